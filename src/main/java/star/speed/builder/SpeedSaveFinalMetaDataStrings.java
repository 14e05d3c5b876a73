/*
 * Collects the metadata table string of each geometry part in the simulation, down to three levels
 * of composite nesting. Each string goes into an EMAG or a thermal map keyed by part name, chosen
 * by the top-level composite the part sits under. apply runs this walk, then writes each map to a
 * CSV file in dev mode. It then stores both maps in the shared GDF data and prints them. Strings
 * of two characters or fewer are never stored.
 */
package star.speed.builder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.common.CompositePart;
import star.common.GeometryPart;
import star.common.Simulation;
import star.common.SimulationPartManager;
import star.speed.parser.GDFData;

public class SpeedSaveFinalMetaDataStrings {

  /**
   * Charset used by the writer in exportToFile.
   */
  private static final String DEFAULT_ENCODING = "UTF-8";
  private Simulation _sim = null;
  private GDFData _data = null;
  /**
   * Keyed by part name; a later part with the same name overwrites the earlier entry.
   */
  private HashMap<String, String> _finalEmagMetaDataStrings = new HashMap<String, String>();
  private HashMap<String, String> _finalThermalMetaDataStrings = new HashMap<String, String>();
  /**
   * When true, apply also writes both maps to CSV files.
   */
  private boolean _devMode;
  private boolean _printDebug = false;

  public SpeedSaveFinalMetaDataStrings(Simulation sim, GDFData data, boolean devMode) {
    this._sim = sim;
    this._data = data;
    this._devMode = devMode;
  }

  /**
   * store must run first because the export and the handover to the data class read the maps it
   * fills; a second call adds to the same maps rather than starting fresh.
   */
  public void apply() {

    // go through all parts and store final metadata strings
    store();

    // export to text file
    if (_devMode) {
      exportToFile("EmagModel", _finalEmagMetaDataStrings);
      exportToFile("ThermalModel", _finalThermalMetaDataStrings);
    }

    // store in data class
    _data.setFinalEmagMetaDataTableStrings(_finalEmagMetaDataStrings);
    _data.setFinalThermalMetaDataTableStrings(_finalThermalMetaDataStrings);

    // debug
    printDebugMetaDataStringHashMap("EMAG Parts", _data.getFinalEmagMetaDataTableStrings());
    printDebugMetaDataStringHashMap("Thermal Model", _data.getFinalThermalMetaDataTableStrings());
  }

  private void store() {

    HashMap<String, String> hashmap = new HashMap<String, String>();
    HashMap<String, Vector<String>> hashmapVector = new HashMap<String, Vector<String>>();
    String name = new String();
    // Holds the name of the last top-level composite seen; it starts empty, so a plain part
    // reached before any composite matches neither model name and is dropped.
    String topLevelName = new String();
    String metadata = new String();
    for (GeometryPart geometryPart: _sim.get(SimulationPartManager.class).getObjects()) {
      // A top-level composite sets the model name that decides which map its whole subtree goes
      // into.
      if (geometryPart instanceof CompositePart) {
        // 1st level = model composite, e.g. EMAG Parts or Thermal Model
        CompositePart compositePart = (CompositePart) geometryPart;
        name = compositePart.getPresentationName();
        topLevelName = name;
        // The composite's own metadata is stored under its own name as well as its children's.
        metadata = compositePart.getMetaData().getDataTableString();
        fillHashMaps(topLevelName, name, metadata);
        if (_printDebug && metadata.length()>2) {
          System.out.println("\tSave Final MetaData Strings: Model, Part, MetaData = " + topLevelName + ", " + name + ", " + metadata + ", " +  metadata.length());
        }

        // The walk stops at the third level: children of a third-level composite are never
        // visited.
        for (GeometryPart childPart : compositePart.getChildParts().getObjects()) {
          // 2nd level child
          if (childPart instanceof CompositePart) {
            // Composite Part Class
            CompositePart childComposite = (CompositePart) childPart;
            name = childComposite.getPresentationName();
            metadata = childComposite.getMetaData().getDataTableString();
            fillHashMaps(topLevelName, name, metadata);
            if (_printDebug && metadata.length()>2) {
              System.out.println("\tSave Final MetaData Strings: Model, Part, MetaData = " + topLevelName + ", " + name + ", " + metadata + ", " +  metadata.length());
            }
            for (GeometryPart grandChildPart : childComposite.getChildParts().getObjects()) {
              // 3rd level grandchild
              if (grandChildPart instanceof CompositePart) {
                // Composite Part Class
                CompositePart grandChildComposite = (CompositePart) grandChildPart;
                name = grandChildComposite.getPresentationName();
                metadata = grandChildComposite.getMetaData().getDataTableString();
                fillHashMaps(topLevelName, name, metadata);
                if (_printDebug && metadata.length()>2) {
                  System.out.println("\tSave Final MetaData Strings: Model, Part, MetaData = " + topLevelName + ", " + name + ", " + metadata + ", " +  metadata.length());
                }
              }
              else {
                // base class
                name = grandChildPart.getPresentationName();
                metadata = grandChildPart.getMetaData().getDataTableString();
                fillHashMaps(topLevelName, name, metadata);
                if (_printDebug && metadata.length()>2) {
                  System.out.println("\tSave Final MetaData Strings: Model, Part, MetaData = " + topLevelName + ", " + name + ", " + metadata + ", " +  metadata.length());
                }
              }
            }
          }
          else {
            // base class
            name = childPart.getPresentationName();
            metadata = childPart.getMetaData().getDataTableString();
            fillHashMaps(topLevelName, name, metadata);
            if (_printDebug && metadata.length()>2) {
              System.out.println("\tSave Final MetaData Strings: Model, Part, MetaData = " + topLevelName + ", " + name + ", " + metadata + ", " +  metadata.length());
            }
          }
        }
      }
      else {
        // base class = 1st level
        name = geometryPart.getPresentationName();
        metadata = geometryPart.getMetaData().getDataTableString();
        fillHashMaps(topLevelName, name, metadata);
        if (_printDebug && metadata.length()>2) {
          System.out.println("\tSave Final MetaData Strings: Model, Part, MetaData = " + topLevelName + ", " + name + ", " + metadata + ", " +  metadata.length());
        }
      }
    }
  }

  private void fillHashMaps(String modelName, String partName, String metadataString) {
    // The length test skips short strings such as an empty table string; parts under any model
    // name other than these two are never stored.
    if (metadataString.length()>2) {
      if (modelName.equals("EMAG Parts")) {
        _finalEmagMetaDataStrings.put(partName, metadataString);
      }
      else if (modelName.equals("Thermal Model")) {
        _finalThermalMetaDataStrings.put(partName, metadataString);
      }
    }
  }

  private void exportToFile(String label, HashMap<String, String> hashmap) {
    // The relative name puts the file in the working directory; a CAD model named M and the label
    // EmagModel give metaData_M_EmagModel.csv.
    String fileName = "metaData_" +  _data.getCadModelName() + "_" + label + ".csv";
    try {
      FileOutputStream fout = new FileOutputStream(fileName);
      OutputStreamWriter osw = new OutputStreamWriter(fout, DEFAULT_ENCODING);
      PrintWriter out = new PrintWriter(osw);
      Iterator<String> it = hashmap.keySet().iterator();
      while (it.hasNext()) {
        String partName = it.next();
        String metaDataString = hashmap.get(partName);
        // Each line is the part name, a comma and a space, then the metadata string unquoted, in
        // the map's iteration order.
        out.print(partName + ", " + metaDataString);
        out.println();
      }
      out.close();
    }
    catch (IOException e) {

    }
    System.out.println("Save Final MetaData Strings: printing to file: " + fileName + ", " + hashmap.size() + " total parts\n");
  }

  /**
   * Prints one line per entry in the map's iteration order, then a blank line only when the map is
   * not empty.
   */
  private void printDebugMetaDataStringHashMap(String title, HashMap<String, String> hashmap) {

    Iterator<String> it = hashmap.keySet().iterator();
    while (it.hasNext()) {
      String partName = it.next();
      String metaDataString = hashmap.get(partName);
      System.out.println("Save Final MetaData Strings: " + title + ": partname = " + partName + ", Data Table String = " + metaDataString);
    }
    if (!hashmap.isEmpty()) {
      System.out.println("");
    }
  }
}
