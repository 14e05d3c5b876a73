package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.CadModel;
import star.cadmodeler.Feature;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.Sketch;
import star.cadmodeler.SketchPrimitive;
import star.cadmodeler.WireSketchPrimitive;
import star.speed.parser.GDFData;

/**
 * Collects rotor winding sketches from the CAD model, measures each one's radial extent from the
 * origin, and stores per-sketch radii and depths in the GDF data object.
 */
public class SpeedGetCoilOrSlotDepthRotor {

  private CadModel _cadModel = null;    // Declaration of CAD Model
  private GDFData _data;    // Declaration of data object containing data retrieved from GDF file
  private HashMap<String, Double> _windingRadiusMinimums = new HashMap<String, Double>();    // Declaration of hash map for minimum winding radii
  private HashMap<String, Double> _windingRadiusMaximums = new HashMap<String, Double>();    // Declaration of hash map for maximum winding radii
  private HashMap<String, Double> _windingCoilOrSlotDepths = new HashMap<String, Double>();    // Declaration of hash map for winding coil or slot depths
  private Vector<Sketch> _sketches =  new Vector<Sketch>();    // Declaration of vector containing sketches
  /**
   * Holds the values of the last sketch processed, not an aggregate over all sketches.
   */
  private double _radiusMin;    // Declaration of minimum radius of each winding vector
  private double _radiusMax;    // Declaration of maximum radius of each winding vector
  private double _coilDepth;    // Declaration of winding coil or slot depth
  /**
   * Set once any two consecutive sketches differ in depth by more than 1.0e-4; never reset, so a
   * second call keeps it true.
   */
  private boolean _hasVariableSlotDepths = false;    // Variable slot depths exist
  private boolean _printDebug = false;    // Print debug information

  // Class constructor
  public SpeedGetCoilOrSlotDepthRotor(CadModel cadModel, GDFData data) {
    _cadModel = cadModel;    // Get CAD Model
    _data = data;    // Get data
  }

  // Get minimum radius
  public double getRadiusMin() {
    return _radiusMin;    // Return minimum radius
  }

  // Get maximum radius
  public double getRadiusMax() {
    return _radiusMax;    // Return maximum radius
  }

  // Get coil or slot depth
  public double getCoilDepth() {
    return _coilDepth;    // Return coil or slot depth
  }

  // Compute depth
  public void getDepth() {

    // Select winding sketches according to the GDF version
    if (_data.getGDFVersion() < 2.0) {    // GDF version 1.x

      // Get sketches containing winding vectors through iteration over all features in the model and check if each feature is a sketch
      for (Feature feature : _cadModel.getFeatureManager().getObjects()) {

        if (feature instanceof Sketch) {    // Feature is a sketch

          Sketch sketch = (Sketch) feature;    // Initialize sketch

          // Change the format of the sketch name from "coil" to coil and retrieve all lower case characters
          String sketchName = sketch.getPresentationName();
          // Strips one leading and one trailing double quote only; inner quotes and surrounding
          // spaces remain, so a name like " coil" does not match.
          String sketchNameNew = sketchName.replaceAll("^\"|\"$", "");
          String sketchNameNewLowerCase = sketchNameNew.toLowerCase();

          // Check if sketch contains a winding vector
          if (sketchNameNewLowerCase.equals("coil")) {
            _sketches.add(sketch);    // Add sketch to vector
          }
        }
      }
    } else {    // GDF version 2.x

      // Get sketches containing winding vectors through iteration over all features in the model and check if each feature is a sketch
      for (Feature feature : _cadModel.getFeatureManager().getObjects()) {

        if (feature instanceof Sketch) {    // Feature is a sketch

          Sketch sketch = (Sketch) feature;    // Initialize sketch

          // Change the format of the sketch name from "coil x" to coil x and retrieve all lower case characters
          String sketchName = sketch.getPresentationName();
          String sketchNameNew = sketchName.replaceAll("^\"|\"$", "");
          String sketchNameNewLowerCase = sketchNameNew.toLowerCase();

          // Iterate over coil vectors and add to vector list
          int nslots = _data.getNFieldSlots();    // No. of field slots
          // A slot count of zero would otherwise match no "coil i" name at all; the loop then
          // tries names "coil 1" to "coil 1000" instead.
          if (nslots == 0) {
            nslots = 1000;    // No slot count given, search a wide range of coil numbers
          }
          // Each sketch name matches at most one i, so a sketch is added once; names like "coil 0"
          // or numbers above nslots are skipped.
          for (int i = 1; i <= nslots; ++i) {

            // Check if sketch contains a winding vector
            if (sketchNameNewLowerCase.equals("coil " + Integer.toString(i))) {
              _sketches.add(sketch);    // Add sketch to vector list
            }
          }
        }
      }
    }

    // Iterate over all vector sketches to get geometry of each winding sketch
    double coilDepthOld = -1;
    // Guards the depth comparison so the first sketch, compared against the placeholder -1, never
    // counts as a variation.
    boolean firstSketch = true;
    // Any real depth is non-negative, so the first sketch always replaces this starting value.
    double maxCoilDepth = -9999;
    // Both names stay empty when no winding sketch was found.
    String maxCoilDepthSketchName = new String();
    String maxCoilDepthSketchNameID = new String();
    Iterator it = _sketches.iterator();
    while (it.hasNext()) {
      Sketch sketch = (Sketch) it.next();    // Initialise sketch
      String sketchName = sketch.getPresentationName();    // Get sketch name

      // Create vector of x and y coordinates corresponding to points of each winding vector
      Vector<Double> xcoord = new Vector<Double>();
      Vector<Double> ycoord = new Vector<Double>();

      // Define sketch primitive and initialise point sketch primitive
      for (SketchPrimitive sp : sketch.getSketchPrimitiveManager().getObjects()) {
        // Only wire primitives add points; each adds its start and end point, so shared corners
        // appear twice, which does not change the min or max.
        PointSketchPrimitive psp = null;

        // Retrieve the start and end points of the sketch primitive
        if ((Object) sp instanceof WireSketchPrimitive) {
          WireSketchPrimitive wsp = (WireSketchPrimitive) (Object) sp;

          psp = wsp.getStartPoint();
          xcoord.add(psp.getBounds().getComponent(0));
          ycoord.add(psp.getBounds().getComponent(1));

          psp = wsp.getEndPoint();
          xcoord.add(psp.getBounds().getComponent(0));
          ycoord.add(psp.getBounds().getComponent(1));
        }
      }

      // Skip sketches without wire primitives, as they give no points to measure
      if (xcoord.isEmpty()) {
        continue;
      }

      // Compute minimum and maximum radii of each sketch
      _radiusMin = Math.sqrt(xcoord.get(0)*xcoord.get(0) + ycoord.get(0)*ycoord.get(0));
      _radiusMax = _radiusMin;
      for (int i = 0; i < xcoord.size(); i++) {
        double radius = Math.sqrt(xcoord.get(i)*xcoord.get(i) + ycoord.get(i)*ycoord.get(i));
        if (radius < _radiusMin) {
          _radiusMin = radius;
        }
        if (radius > _radiusMax) {
          _radiusMax = radius;
        }
        if (_printDebug) {
          System.out.println("Get Coil or Slot Depth Rotor: " + i + " " + xcoord.get(i) + " " + ycoord.get(i) + " " + radius + " for sketch " + sketchName);
        }
      }

      // Compute coil depth or height
      _coilDepth = _radiusMax - _radiusMin;

      // Get maximum coil depth
      if (_coilDepth > maxCoilDepth) {
        maxCoilDepth = _coilDepth;
        maxCoilDepthSketchName = sketchName;
        // Keeps only the digits of the name, so "coil 12" gives "12"; a version 1.x "coil" sketch
        // gives an empty ID.
        maxCoilDepthSketchNameID = maxCoilDepthSketchName.replaceAll("[^0-9]", "");
      }

      // Check if slots have varying depths
      if (Math.abs(_coilDepth-coilDepthOld) > 1.0e-4 && firstSketch != true) {
        _hasVariableSlotDepths = true;
      }
      if (_printDebug) {
        System.out.println("Get Coil or Slot Depth Rotor: coilDepth, coilDepthOld, firstSketch, hasVariableSlotDepths = " + _coilDepth + ", " + coilDepthOld + ", " + firstSketch + ", "
            + _hasVariableSlotDepths + "\n");
      }
      coilDepthOld = _coilDepth;
      firstSketch = false;

      // Store minimum radius, maximum radius, and coil or slot depth in hash maps
      _windingRadiusMinimums.put(sketchName, _radiusMin);
      _windingRadiusMaximums.put(sketchName, _radiusMax);
      _windingCoilOrSlotDepths.put(sketchName, _coilDepth);

      // Print information for debug
      printParameters(sketchName);
    }

    // Print information for debug
    System.out.println("Get Coil or Slot Depth Rotor: maxCoilDepth, maxCoilDepthSketchName, maxCoilDepthSketchNameID = " + maxCoilDepth + ", "+ maxCoilDepthSketchName + ", " + maxCoilDepthSketchNameID);

    // Save data
    _data.setWindingRadiusMinimumsRotor(_windingRadiusMinimums);
    _data.setWindingRadiusMaximumsRotor(_windingRadiusMaximums);
    _data.setWindingCoilOrSlotDepthsRotor(_windingCoilOrSlotDepths);
    _data.setVariableSlotDepthsRotor(_hasVariableSlotDepths);
    _data.setMaxCoilDepthSketchNameIDRotor(maxCoilDepthSketchNameID);

    // Print information for debug
    printForDebug();

    // Print hash maps for debug
    if (_printDebug) {
      printHashMaps();
    }
  }

  // Print hash map information for debug
  private void printHashMaps() {
    // Print minimum winding radii
    Iterator it = _windingRadiusMinimums.keySet().iterator();
    while (it.hasNext()) {
      String sketchName = (String) it.next();
      double radiusMin = _windingRadiusMinimums.get(sketchName);
      System.out.println("\tGet Coil or Slot Depth Rotor: radiusMin for " + sketchName + " = " + radiusMin);
    }
    if (!_windingRadiusMinimums.isEmpty()) {
      System.out.println("");
    }

    // Print maximum winding radii
    it = _windingRadiusMaximums.keySet().iterator();
    while (it.hasNext()) {
      String sketchName = (String) it.next();
      double radiusMax = _windingRadiusMaximums.get(sketchName);
      System.out.println("\tGet Coil or Slot Depth Rotor: radiusMax for " + sketchName + " = " + radiusMax);
    }
    if (!_windingRadiusMaximums.isEmpty()) {
      System.out.println("");
    }

    // Print slot or coil depths
    it = _windingCoilOrSlotDepths.keySet().iterator();
    while (it.hasNext()) {
      String sketchName = (String) it.next();
      double coilDepth = _windingCoilOrSlotDepths.get(sketchName);
      System.out.println("\tGet Coil or Slot Depth Rotor: coilDepth for " + sketchName + " = " + coilDepth);
    }
    if (!_windingCoilOrSlotDepths.isEmpty()) {
      System.out.println("");
    }
  }

  // Print information for debug
  private void printParameters(String sketchName) {
    System.out.println("Get Coil or Slot Depth Rotor: radiusMin for " + sketchName + " = " + _radiusMin);
    System.out.println("Get Coil or Slot Depth Rotor: radiusMax for " + sketchName + " = " + _radiusMax);
    System.out.println("Get Coil or Slot Depth Rotor: coilDepth for " + sketchName + " = " + _coilDepth + "\n");
  }

  // Print information for debug
  private void printForDebug() {
    System.out.println("Get Coil or Slot Depth Rotor: No. of rotor slots = " + _data.getNFieldSlots());
    System.out.println("Get Coil or Slot Depth Rotor: hasVariableSlotDepthsRotor = " + _data.getVariableSlotDepthsRotor() + "\n");
  }
}
