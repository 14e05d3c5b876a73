/*
 * Turns one end face of each rotor field winding body in the thermal model into a named face
 * sketch and returns the sketches keyed by a tag taken from the body name. For each body in the
 * "Thermal Model" list of final bodies, create decides from the program id and the body name
 * whether the body qualifies. It then strips up to three leading words to form the tag and finds
 * the face with the smallest or largest bound value, as chosen by zopt. That face is converted to
 * a sketch and renamed, and the feature tree is rolled forward. Results accumulate in one map
 * field that is returned and never cleared.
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

public class SpeedCreateRotorFieldWindingFaceSketches {
  
  private Simulation _sim = null;
  private CadModel _cadModel = null;
  private GDFData _data;
  /**
   * Filled across every create call and returned as is, so a later call adds to or replaces
   * entries from an earlier one.
   */
  private HashMap<String, FaceSketch> _rotorFieldWindingFaceSketches = new HashMap<String, FaceSketch>();
  private int _programid = 0;
  /**
   * Fixed at false, so faces get no "Face n" name attribute during the scan.
   */
  private boolean _faceAttributes = false;
  private boolean _printDebug = false;
  
  public SpeedCreateRotorFieldWindingFaceSketches (Simulation sim, CadModel cadModel, GDFData data) {
    
    _sim = sim;
    _cadModel = cadModel;
    _data = data;
    _programid = data.getProgramId();
    
  } // Constructor

  /**
   * zopt 1 picks the face with the smallest bound value and names the sketch Zminus; any other
   * value picks the largest and names it Zplus. coilString is used only in a debug message.
   */
  public HashMap<String, FaceSketch> create (String coilString, int zopt) {
    
    int index = 0;
    Vector<TopologicalEntity> selectedFaces = new Vector<TopologicalEntity>();  
    Vector<Body> thermalBodies = _data.getFinalBodiesHashMap().get("Thermal Model");
    
    Iterator it = thermalBodies.iterator();
    
    while (it.hasNext()) {
      
      String tag = null;
      Body body = null;
      body = (Body) it.next();
      String bodyName = body.getPresentationName();
      String bodyNameLowerCase = bodyName.toLowerCase();
      
      int idmax = 0;
      double zMin = -1000000;
      
      if (zopt == 1){
        zMin = 1000000;
      }
      
      boolean doBody = false;
      
      // For program ids other than 4 and 64, bodies whose lower-case name contains "cage" or
      // "field coil" qualify. For 4 and 64, any "coil" body qualifies except "s-coil" ones.
      if ((_programid != 4) && (_programid != 64)) {
        if (bodyNameLowerCase.contains("cage") || bodyNameLowerCase.contains("field coil")) {
          doBody = true;
        }
      } else {
        if (bodyNameLowerCase.contains("coil") && !bodyNameLowerCase.contains("s-coil")) {
          doBody = true;
        }
      }
      
      if (_printDebug) {
        System.out.println("\tCreate Rotor Field Winding Face Sketches: Non-CoilSide for " + bodyName + ", coilString = " + coilString + "\n");
      }
      
      if (doBody) {
        
        // Strip up to three leading space-separated words from the body name to get the tag
        int length = bodyName.length();
        // Example: "Rotor Field Coil 1" becomes "Field Coil 1", then "Coil 1", then "1". "Cage 3"
        // becomes "3" and stops, because 4 + 2 is not below 6. A name with no space keeps the
        // whole name, since indexOf returns -1 and substring(0) is the full string.
        int spaceIndex = bodyName.indexOf(" ");
        tag = bodyName.substring(spaceIndex + 1);
        
        if (_printDebug) {
          System.out.println("\tCreate Rotor Field Winding Face Sketches: length = " + length + ", is = " + spaceIndex + ", stag = " + tag + " for " + bodyName + "\n");
        }
        
        if (spaceIndex + 2 < length) {
          length = tag.length();
          spaceIndex = tag.indexOf(" ");
          tag = tag.substring(spaceIndex + 1);
          if (_printDebug) {
            System.out.println("\tCreate Rotor Field Winding Face Sketches: length = " + length + ", is = " + spaceIndex + ", stag = " + tag + " for " + bodyName + "\n");
          } // if _printDebug
        }
        
        if (spaceIndex + 2 < length) {
          length = tag.length();
          spaceIndex = tag.indexOf(" ");
          tag = tag.substring(spaceIndex + 1);
          if (_printDebug) {
            System.out.println("\tCreate Rotor Field Winding Face Sketches: length = " + length + ", is = " + spaceIndex + ", stag = " + tag + " for " + bodyName + "\n");
          } // if _printDebug
        }
        
        if (_printDebug) {
          System.out.println("\tCreate Rotor Field Winding Face Sketches: final stag = " + tag + " for " + bodyName + "\n");
        }
        
        int faceIndex = 0;
        
        // Find the face lying furthest toward the requested Z side
        for (Face face : body.getFaceManager().getObjects()) {
          
          faceIndex++;
          
          if (_faceAttributes) {
            face.setNameAttribute("Face " + faceIndex);
          }
          
          // The list is reused for each face and cleared first, so getSelectedBounds sees only the
          // current face.
          selectedFaces.clear();
          ((Vector) selectedFaces).add(face);
          
          if (zopt == 1) {
            // For zopt 1, element 5 of the bounds is tracked at its smallest; otherwise element 4
            // is tracked at its largest. idmax records the 1-based position of the winning face.
            double zmin = (Double) _cadModel.getSelectedBounds(selectedFaces).get(5);
            if (zmin < zMin) {
              zMin = zmin;
              idmax = faceIndex;
            }
          } else {
            double zmin = (Double) _cadModel.getSelectedBounds(selectedFaces).get(4);
            if (zmin > zMin) {
              zMin = zmin;
              idmax = faceIndex;
            }
          } // else
        } // for face
        
        if (_printDebug) {
          System.out.println("\tCreate Rotor Field Winding Face Sketches: Winding Face ID = "+ idmax + " for " + bodyName + "\n");
        }
        
        // faceIndex counted from 1 in getObjects order, so idmax - 1 picks the same face provided
        // the manager returns the faces in the same order.
        Face[] faces = body.getFaceManager().getObjects().toArray(new Face[1]);
        FaceSketch sketch = null;
        
        sketch = _cadModel.getFeatureManager().convertToSketch(faces[idmax - 1]);
        
        _cadModel.getFeatureManager().startSketchEdit(sketch);
        
        if (zopt == 1){
          sketch.setPresentationName("Face Sketch for Zminus Side of Rotor Field Winding " + tag);
        } else {
          sketch.setPresentationName("Face Sketch for Zplus Side of Rotor Field Winding " + tag);
        }
        
        _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
        _cadModel.getFeatureManager().rollForwardToEnd();
        
        // Bodies that yield the same tag overwrite each other, leaving the last body's sketch.
        _rotorFieldWindingFaceSketches.put(tag, sketch);
        
        if (_printDebug) {
          System.out.println("\tCreate Rotor Field Winding Face Sketches: sizeRotorFieldWindingFaceSketches after creating face sketches = " + _rotorFieldWindingFaceSketches.size() + "\n");
        }
        
      } // if doBody
    } // while it.hasNext
    
    return _rotorFieldWindingFaceSketches;
    
  } // create
  
} // SpeedCreateRotorFieldWindingFaceSketches
