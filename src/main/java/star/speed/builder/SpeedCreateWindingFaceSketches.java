/*
 * Finds the body in the CAD model that carries the winding for one coil, picks its face with the
 * highest minimum z, and turns that face into a named face sketch. create first gets working
 * bodies from getWorkingBodies, which drops the bodies listed under "EMAG Parts" in the GDFData.
 * It then matches body names against the coil string and the coil-side flags. Results go into
 * three maps keyed by a tag cut from the body name. The three getters read those maps by the coil
 * string, so they return null before create has run, or when the tag differs from the coil string.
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

public class SpeedCreateWindingFaceSketches {
  private Simulation _sim = null;
  private CadModel _cadModel = null;
  private GDFData _data;
  /**
   * These three maps share keys: create writes all three with the same tag, so one key gives the
   * body, its chosen face and the sketch made on that face.
   */
  private HashMap<String, Body> _windingStartingBodies = new HashMap<String, Body>();
  private HashMap<String, Face> _windingStartingBodyFaces = new HashMap<String, Face>();
  private HashMap<String, FaceSketch> _windingFaceSketches = new HashMap<String, FaceSketch>();
  /**
   * _coilString is the suffix of the body names matched in create and the key the getters use;
   * _coilLocString chooses between the CoilSideA ("1") and CoilSideB ("2") bodies.
   */
  private String _coilString;
  private String _coilLocString;
  private int _programid = 0;
  /**
   * When true, create names every face it scans "Face i", using the same 1-based counter that
   * picks the winding face.
   */
  private boolean _faceAttributes = false;
  /**
   * _printDebug controls the trace output in create; _printDebugWorkingBodies controls the listing
   * in getWorkingBodies.
   */
  private boolean _printDebug = false;
  private boolean _printDebugWorkingBodies = false;

  public SpeedCreateWindingFaceSketches(Simulation sim, CadModel cadModel, GDFData data, String coilString, String coilLocString) {
    this._sim = sim;
    this._cadModel = cadModel;
    this._data = data;
    this._coilString = coilString;
    this._coilLocString = coilLocString;
    this._programid = data.getProgramId();
  }

  /**
   * Looks up by _coilString, while create stores entries under the parsed tag; for a body "Coil 3"
   * with coil string "3" both keys are "3", so the sketch is found.
   */
  public FaceSketch getWindingFaceSketch() {
    return this._windingFaceSketches.get(this._coilString);
  }

  public Body getWindingStartingBody() {
    return this._windingStartingBodies.get(this._coilString);
  }

  public Face getWindingStartingBodyFace() {
    return this._windingStartingBodyFaces.get(this._coilString);
  }

  /**
   * Copies every body of the CAD model into a new vector and removes those in the GDFData's "EMAG
   * Parts" list, so the name matching in create sees only the remaining bodies; the method label
   * is used only in the debug listing.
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
// create the face sketches
  @SuppressWarnings({"unchecked", "rawtypes"})
  public HashMap<String, FaceSketch> create() {
    // ev is reused for every face; create fills the three maps for each matched body and returns
    // the sketch map field itself, not a copy.
    Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
    int length;
    int is;
    String stag;
    Vector<Body> workingBodies = this.getWorkingBodies("createWindingFaceSketches");
    Iterator<Body> it = workingBodies.iterator();
    while (it.hasNext()) {
      Body b = it.next();
      String bodyName = b.getPresentationName();
      // These values are reset for each body: zMin holds the highest face minimum z seen so far
      // and idmax its 1-based face index; 0 means no face has been picked yet.
      double zMin = -1.0E6;
      int idmax = 0;
      boolean doBody = false;
      if ((this._printDebug))
        System.out.println("\tdata.getCoilSide() = "
            + this._data.getCoilSide() + ", _data.isCoilSideModel() = "
            + this._data.isCoilSideModel() + ",  _data.isCoilSideABModel() = "
            + this._data.isCoilSideABModel() + ", bodyName = " + bodyName
            + ", doBody = " + doBody + "\n");
      // With no coil-side model, program id 64 matches only "S-Coil <coil>", and other programs
      // match "Slot", "CS" or "Coil" followed by the coil string. Because this is the first branch
      // of the chain, a body that fails these tests is skipped, and the CoilSide names below are
      // never tried.
      if (!this._data.getCoilSide() && !this._data.isCoilSideModel() && !this._data.isCoilSideABModel()) {
        if (this._programid == 64) {
          if(bodyName.equals("S-Coil " + this._coilString) || bodyName.equals("S-Coil " + this._coilString)) {
              doBody = true;
              if(this._printDebug) System.out.println("\tCreate Winding Face Sketches: Non-CoilSide for " + bodyName + ", coilString = " + this._coilString + "\n");
          }
        }
        else if(bodyName.equals("Slot " + this._coilString) || bodyName.equals("CS " + this._coilString) || bodyName.equals("Coil " + this._coilString)) {
          doBody = true;
          if(this._printDebug) System.out.println("\tCreate Winding Face Sketches: Non-CoilSide for " + bodyName + ", coilString = " + this._coilString + "\n");
        }
      }
      else if (bodyName.equals("CoilSide " + this._coilString)) {
        doBody = true;
        if(this._printDebug) System.out.println("\tCreate Winding Face Sketches: CoilSide for " + bodyName + ", coilString = " + this._coilString + "\n");
      }
      else if (bodyName.equals("CoilSideA " + this._coilString) && this._coilLocString.equals("1")) {
        doBody = true;
        if(this._printDebug) System.out.println("\tCreate Winding Face Sketches: CoilSideA for " + bodyName + ", coilString = " + this._coilString + "\n");
      }
      else if (bodyName.equals("CoilSideB " + this._coilString) && this._coilLocString.equals("2")) {
        doBody = true;
        if(this._printDebug) System.out.println("\tCreate Winding Face Sketches: CoilSideB for " + bodyName + ", coilString = " + this._coilString + "\n");
      }
      
      
      if ( doBody ) {
        // The tag is the text after the first space. It is then cut at the next space up to two
        // more times, while at least two characters follow the last space found. For "Coil 3":
        // length 6, space at 4, tag "3"; 4 + 2 < 6 fails, so "3" stays. For "Slot 1 2" the tag "1
        // 2" is cut again to "2". When no space is left, indexOf gives -1 and substring(0) keeps
        // the text unchanged.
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
        // i counts faces from 1 in iteration order; the strict > keeps the first face when two
        // share the same highest minimum z.
        for (Face f : b.getFaceManager().getObjects()) {
          i++;
          if (this._faceAttributes)
            f.setNameAttribute("Face " + i);
          // ev holds only this face, so index 4 of the returned bounds is read as this single
          // face's minimum z.
          ev.clear();
          ((Vector) ev).add(f);
          double zmin = ((Double) this._cadModel.getSelectedBounds(ev).get(4))
              .doubleValue();
          if (zmin > zMin) {
            zMin = zmin;
            idmax = i;
          }
        }
        if(this._printDebug) System.out.println("\tCreate Winding Face Sketches: Winding Face ID = " + idmax + " for " + bodyName + "\n");
        // The 1-based idmax indexes this array minus one, which relies on the face manager
        // returning faces in the same order as in the loop above.
        Face[] f = (Face[]) b.getFaceManager().getObjects().toArray(new Face[1]);

        // Create a sketch on the face with the highest minimum z
        FaceSketch sketch = null;
        // The sequence is convert, start the edit, name the sketch and the face, stop the edit
        // with true, then roll the feature tree forward to its end before the next body is
        // handled.
        sketch = this._cadModel.getFeatureManager().convertToSketch(f[idmax - 1]);
        this._cadModel.getFeatureManager().startSketchEdit(sketch);
        sketch.setPresentationName("Sketch for Winding Face " + stag + " on "
              + b.getPresentationName());
        f[idmax-1].setNameAttribute("Slot Face for " + b.getPresentationName());
        f[idmax-1].setPresentationName("Slot Face for " + b.getPresentationName());
        this._cadModel.getFeatureManager().stopSketchEdit(sketch, true);
        this._cadModel.getFeatureManager().rollForwardToEnd();
        // If a second body yields the same tag, it overwrites the earlier entries in all three
        // maps.
        this._windingFaceSketches.put(stag, sketch);
        this._windingStartingBodyFaces.put(stag, f[idmax - 1]);
        this._windingStartingBodies.put(stag, b);
        if(this._printDebug) {
          System.out.println("\tCreate Winding Face Sketches: stag = " + stag);
          System.out
              .println("\tCreate Winding Face Sketches: Starting Body = "
                  + b.getPresentationName());
          System.out
            .println("\tCreate Winding Face Sketches: Starting Body Face ID = "
                  + idmax);
        
        
          System.out
              .println("\tCreate Winding Face Sketches: Winding Face Sketch = "
                  + sketch.getPresentationName());
          System.out
              .println("\tCreate Winding Face Sketches: sizeWindingStartingBodies after creating face sketches = "
                  + this._windingStartingBodies.size());
          System.out
              .println("\tCreate Winding Face Sketches: sizeWindingStartingBodyFaces after creating face sketches = "
                  + this._windingStartingBodyFaces.size());
          System.out
              .println("\tCreate Winding Face Sketches: sizeWindingFaceSketches after creating face sketches = "
                  + this._windingFaceSketches.size() + "\n");
        }
      }
    }

    return this._windingFaceSketches;

  }
  
 
  
  /**
   * Prints one line per working body, labelled with the calling method, then a blank line if any
   * were printed.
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
}
