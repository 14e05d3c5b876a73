/*
 * For every working body whose lower-cased name marks it as a winding, sketches two end faces: the
 * face lying lowest in z and the face lying highest. Working bodies come from getWorkingBodies,
 * which drops the GDFData's "EMAG Parts". create fills five maps keyed by full body name. Once
 * every body is done, it passes all five maps to the GDFData setters for later steps to read, and
 * returns nothing. printHashMaps can dump those maps for debugging.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.TopologicalEntity;
import star.common.Simulation;
import star.speed.parser.GDFData;

public class SpeedCreateWindingFaceSketchesBulk {
  private Simulation _sim = null;
  private CadModel _cadModel = null;
  private GDFData _data;
  /**
   * All five maps use the body's presentation name as key, so a body appears under the same key in
   * each; a later body with a duplicate name replaces the earlier entries.
   */
  private HashMap<String, Body> _windingCoilBodies = new HashMap<String, Body>();
  /**
   * The Zm maps hold the face with the lowest maximum z and its sketch; the Zp maps hold the face
   * with the highest minimum z and its sketch.
   */
  private HashMap<String, Face> _windingBodyFacesZm = new HashMap<String, Face>();
  private HashMap<String, Face> _windingBodyFacesZp = new HashMap<String, Face>();
  private HashMap<String, FaceSketch> _windingFaceSketchesZm = new HashMap<String, FaceSketch>();
  private HashMap<String, FaceSketch> _windingFaceSketchesZp = new HashMap<String, FaceSketch>();
  private Vector<Body> _collectedFinalThermalBodies = null;
  private int _programid = 0;
  private boolean _faceAttributes = false;
  private boolean _printDebug = false;
  private boolean _printDebugWorkingBodies = false;
  private boolean _printDebugHashMaps = false;

  public SpeedCreateWindingFaceSketchesBulk(Simulation sim, CadModel cadModel, GDFData data) {
    this._sim = sim;
    this._cadModel = cadModel;
    this._data = data;
    this._programid = data.getProgramId();
  }
  
  /**
   * Lists every body of the CAD model except those under "EMAG Parts" in the GDFData, and
   * optionally prints the result under the method label.
   */
  @SuppressWarnings("unchecked")
  private Vector<Body> getWorkingBodies(String method) {
    Vector<Body> workingBodies = new Vector<Body>();
    Iterator<Body> it = this._cadModel.getBodyManager().getObjects().iterator();
    while (it.hasNext()) {
      Body body = it.next();
      workingBodies.add(body);
    }

    // Exclude the EMAG parts
    Vector<Body> bodiesToRemove = this._data.getFinalBodiesHashMap().get("EMAG Parts");
    workingBodies.removeAll(bodiesToRemove);
    if( this._printDebugWorkingBodies ) {
      this.printForDebugWorkingBodies(method, workingBodies);
    }

    return workingBodies;
  }

  /**
   * Body selection, face picking and sketching happen in one pass over the working bodies; the
   * GDFData setters run only after the loop, once every matched body has its entries.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public void create() {
    Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
    int length;
    int is;
    String stag;
    Vector<Body> workingBodies = this.getWorkingBodies("createWindingFaceSketchesBulk");
    Iterator<Body> it = workingBodies.iterator();
    while (it.hasNext()) {
      Body b = it.next();
      String bodyName = b.getPresentationName();
      // The tests below use the lower-cased name with contains, so they ignore case and accept any
      // name holding the key text, not only exact coil names.
      String bodyNameLowerCase = bodyName.toLowerCase();
      int idmin = 0;
      int idmax = 0;
      // zmin starts high and tracks the lowest face maximum z, kept with idmin; zmax starts low
      // and tracks the highest face minimum z, kept with idmax.
      double zmin = 1E6;
      double zmax = -1.0E6;
      boolean doBody = false;
      // In a coil-side model, only names containing "coilside" qualify.
      if (this._data.getCoilSide()) {
        if((bodyNameLowerCase.contains("coilside"))) {
          doBody = true;
          if(this._printDebug) System.out.println("\tCreate Winding Face Sketches: CoilSide for " + bodyName + "\n");
        }
      }
      else {
        // Program id 64 takes names containing "coil" but not "s-coil", for example "Coil 1" but
        // not "S-Coil 1".
        if(this._programid == 64) {
          if((bodyNameLowerCase.contains("coil") && !(bodyNameLowerCase.contains("s-coil")))) {
            doBody = true;
            if(this._printDebug) System.out.println("\tCreate Winding Face Sketches: Non-CoilSide, Rotor for " + bodyName + "\n");
          } 
        }
        else {
          // The two tests are combined with OR: a name qualifies if it contains "s-coil", "slot"
          // or "cs", or if it contains "coil" without "field". The debug line below prints for
          // every body in this branch, matched or not.
          if((bodyNameLowerCase.contains("s-coil") || (bodyNameLowerCase.contains("slot"))) || (bodyNameLowerCase.contains("cs"))) {
            doBody = true;
          }
          if((bodyNameLowerCase.contains("coil")) && !(bodyNameLowerCase.contains("field"))) {
            doBody = true;
          }
          if(this._printDebug) System.out.println("\tCreate Winding Face Sketches: Non-CoilSide for " + bodyName + "\n");
        }
      }

      if (doBody) {
        // The tag is cut as after the first space and up to two more spaces; here it appears only
        // in debug output, since the maps are keyed by the full body name.
        length = bodyName.length();
        is = bodyName.indexOf(" ");
        stag = bodyName.substring(is + 1);
        if(this._printDebug) System.out.println("\tCreate Winding Face Sketches: length = " + length + ", is = " + is + ", stag = "
            + stag + " for " + bodyName + "\n");
        if (is + 2 < length) {
          length = stag.length();
          is = stag.indexOf(" ");
          stag = stag.substring(is + 1);
          if(this._printDebug) System.out.println("\tCreate Winding Face Sketches: length = " + length + ", is = " + is
              + ", stag = " + stag + " for " + bodyName + "\n");
        }
        if (is + 2 < length) {
          length = stag.length();
          is = stag.indexOf(" ");
          stag = stag.substring(is + 1);
          if(this._printDebug) System.out.println("\tCreate Winding Face Sketches: length = " + length + ", is = " + is
              + ", stag = " + stag + " for " + bodyName + "\n");
        }
        if(this._printDebug) System.out.println("\tCreate Winding Face Sketches: final stag = " + stag + " for " + bodyName + "\n");
        int i = 0;  
        // ev is refilled with this face alone. Index 5 of the bounds (maximum z) drives idmin, and
        // index 4 (minimum z) drives idmax. Take faces in order bottom z 0..0, side 0..10, top
        // 10..10: the bottom's maximum 0 sets idmin = 1, the top's minimum 10 sets idmax = 3, and
        // the side wins neither. The strict comparisons keep the earliest face on ties.
        for (Face f : b.getFaceManager().getObjects()) {
          i++;
          if (this._faceAttributes)
            f.setNameAttribute("Face " + i);
            ev.clear();
            ((Vector) ev).add(f);
            double zfaceMax = ((Double) this._cadModel.getSelectedBounds(ev).get(5)).doubleValue();
            if (zfaceMax < zmin) {
              zmin = zfaceMax;
              idmin = i;
            }
            double zfaceMin = ((Double) this._cadModel.getSelectedBounds(ev).get(4)).doubleValue();
            if (zfaceMin > zmax) {
              zmax = zfaceMin;
              idmax = i;
            }
        }
        if(this._printDebug) System.out.println("\tCreate Winding Face Sketches: Winding Face ID = " + idmax + " for " + bodyName + "\n");
        // The array is indexed with the 1-based ids minus one, which assumes the face manager
        // yields faces in the same order as in the loop.
        Face[] f = (Face[]) b.getFaceManager().getObjects().toArray(new Face[1]);

        // Create a sketch on the face with the lowest maximum z
        FaceSketch sketchZm = null;
        // Each sketch follows the same sequence: convert the face, open the edit, name the sketch
        // and the face, close the edit with true, then roll forward to the end. On a single-face
        // body, idmin and idmax are both 1, so both sketches sit on that face and the Zplus names
        // replace the Zminus names on it.
        sketchZm = this._cadModel.getFeatureManager().convertToSketch(f[idmin - 1]);
        this._cadModel.getFeatureManager().startSketchEdit(sketchZm);
        sketchZm.setPresentationName("Face Sketch for Zminus Winding Face for " 
           + bodyName);
        f[idmin-1].setNameAttribute("Face for Zminus Winding Face for " + bodyName);
        f[idmin-1].setPresentationName("Face for Zminus Winding Face for " + bodyName);
        this._cadModel.getFeatureManager().stopSketchEdit(sketchZm, true);
        this._cadModel.getFeatureManager().rollForwardToEnd();

        this._windingBodyFacesZm.put(bodyName, f[idmin - 1]);
        this._windingFaceSketchesZm.put(bodyName, sketchZm);
        
        // Create a sketch on the face with the highest minimum z
        FaceSketch sketchZp = null;
        sketchZp = this._cadModel.getFeatureManager().convertToSketch(f[idmax - 1]);
        this._cadModel.getFeatureManager().startSketchEdit(sketchZp);
        sketchZp.setPresentationName("Face Sketch for Zplus Winding Face for " 
           + bodyName);
        f[idmax-1].setNameAttribute("Face for Zplus Winding Face for " + bodyName);
        f[idmax-1].setPresentationName("Face for Zplus Winding Face for " + bodyName);
        this._cadModel.getFeatureManager().stopSketchEdit(sketchZp, true);
        this._cadModel.getFeatureManager().rollForwardToEnd();

        this._windingBodyFacesZp.put(bodyName, f[idmax - 1]);
        this._windingFaceSketchesZp.put(bodyName, sketchZp);

        this._windingCoilBodies.put(bodyName, b);
        
      }
    }
    
    // The GDFData receives these map objects only after all bodies are processed, and later steps
    // find each body under the same name key in every map.
    this._data.setBulkWindingCoilBodiesHashMap(this._windingCoilBodies);
    this._data.setBulkWindingBodyFacesZmHashMap(this._windingBodyFacesZm);
    this._data.setBulkWindingBodyFacesZpHashMap(this._windingBodyFacesZp);
    this._data.setBulkWindingFaceSketchesZmHashMap(this._windingFaceSketchesZm);
    this._data.setBulkWindingFaceSketchesZpHashMap(this._windingFaceSketchesZp);
    if(this._printDebugHashMaps) this.printHashMaps();
  }
  
  /**
   * Prints one line per working body, labelled with the calling method, then a blank line if the
   * list was not empty.
   */
  private void printForDebugWorkingBodies(String method, Vector<Body>workingBodies) {
    Iterator<Body> it = workingBodies.iterator();
    while(it.hasNext()) {
      Body body = it.next();
      String bodyName = body.getPresentationName();
      System.out.println("\tCreate Bulk Winding Face Sketches: Method = " + method +", Working Body Name = " + bodyName);
    }
    if(!workingBodies.isEmpty()) System.out.println("");
  }
  
  /**
   * Prints each of the five maps as pairs of key and value presentation name, one block per map,
   * separated by blank lines.
   */
  private void printHashMaps() {
    String bodyName;
    Body body;
    Face face;
    FaceSketch faceSketch;
    Iterator<String> it1 = this._windingCoilBodies.keySet().iterator();
    while(it1.hasNext()) {
      bodyName = it1.next();
      body = this._windingCoilBodies.get(bodyName);
      System.out.println("\tCreate Bulk Winding Face Sketches: bodyName, body = " + bodyName + ", " + body.getPresentationName());
    }
    if(!this._windingCoilBodies.isEmpty()) System.out.println("");
    
    Iterator<String> it2 = this._windingBodyFacesZm.keySet().iterator();
    while(it2.hasNext()) {
      bodyName = it2.next();
      face = this._windingBodyFacesZm.get(bodyName);
      System.out.println("\tCreate Bulk Winding Face Sketches: bodyName, Zminus Face = " + bodyName + ", " + face.getPresentationName());
    }
    if(!this._windingBodyFacesZm.isEmpty()) System.out.println("");
    
    Iterator<String> it3 = this._windingBodyFacesZp.keySet().iterator();
    while(it3.hasNext()) {
      bodyName = it3.next();
      face = this._windingBodyFacesZp.get(bodyName);
      System.out.println("\tCreate Bulk Winding Face Sketches: bodyName, Zplus Face = " + bodyName + ", " + face.getPresentationName());
    }
    if(!this._windingBodyFacesZp.isEmpty()) System.out.println("");
    
    Iterator<String> it4 = this._windingFaceSketchesZm.keySet().iterator();
    while(it4.hasNext()) {
      bodyName = it4.next();
      faceSketch = this._windingFaceSketchesZm.get(bodyName);
      System.out.println("\tCreate Bulk Winding Face Sketches: bodyName, Zminus faceSketch = " + bodyName + ", " + faceSketch.getPresentationName());
    }
    if(!this._windingBodyFacesZm.isEmpty()) System.out.println("");
    
    Iterator<String> it5 = this._windingFaceSketchesZp.keySet().iterator();
    while(it5.hasNext()) {
      bodyName = it5.next();
      faceSketch = this._windingFaceSketchesZp.get(bodyName);
      System.out.println("\tCreate Bulk Winding Face Sketches: bodyName, Zplus faceSketch = " + bodyName + ", " + faceSketch.getPresentationName());
    }
    if(!this._windingBodyFacesZp.isEmpty()) System.out.println("");
  }
}
