/*
 * Converts one face of each cage body in a CAD model into a face sketch. create copies the model's
 * bodies and drops those listed under "EMAG Parts" in the parsed GDF data. For each remaining body
 * whose name contains the given domain name, it queries the bounds of each face in turn and picks
 * the face with the extreme bound value. That face is converted to a sketch, renamed inside an
 * edit session, and stored in a map keyed by body name; the map persists across calls and is
 * returned.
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

public class SpeedCreateCageFaceSketches {
	private Simulation _sim = null;
	private CadModel _cadModel = null;
  private GDFData _data;	
	/**
	 * Shared result of every create call: entries are only added, never cleared, so a later call
	 * returns the same map holding earlier sketches too, and a repeated body name replaces the
	 * earlier sketch.
	 */
	private HashMap<String, FaceSketch> _cageFaceSketches = new HashMap<String, FaceSketch>();
	private boolean _faceAttributes = false;
	private boolean _printDebug = false;
	
	public SpeedCreateCageFaceSketches(Simulation sim, CadModel cadModel, GDFData data) {
		_sim = sim;
		_cadModel = cadModel;
		_data = data;
	}
	
	/**
	 * zopt == 1 picks the face with the smallest bounds element 5 and names the sketch for the
	 * Zminus side; any other value picks the face with the largest bounds element 4 and names it
	 * for the Zplus side.
	 */
	public HashMap<String, FaceSketch> create(String cageDomainName, int zopt) {
		int face_number = 0;
		double zmin = 0.0;
		Vector<TopologicalEntity> selection = new Vector<TopologicalEntity>();
		Vector<Body> workingBodies = new Vector<Body>();
		for (Body body : _cadModel.getBodyManager().getObjects()) {
			workingBodies.add(body);
		}
		// The data must hold an "EMAG Parts" entry; its bodies are removed so they are never
		// converted, even when their names contain cageDomainName.
		Vector<Body> emagBodies = _data.getFinalBodiesHashMap().get("EMAG Parts");		
    for (Iterator ir = emagBodies.iterator(); ir.hasNext();) {			
			Body body = (Body)ir.next();
			workingBodies.remove(body);
		}
		
    for (Iterator ir = workingBodies.iterator(); ir.hasNext();) {			
			Body body = (Body)ir.next();
			String bodyName = body.getPresentationName();
			int idmax = 0;
			// Start values of plus or minus 1.0e6 mean a face is chosen only if its bound beats
			// them; if none does, idmax stays 0.
			double zMin = -1.0e6;
			if (zopt == 1) zMin = 1.0e6;
			boolean doBody = false;
			if (bodyName.contains(cageDomainName)) {
				doBody = true;
			}
			if (doBody == true) {
				// Up to three leading space-separated words are cut off to form tag, which only
				// feeds the debug output. For "Cage Bar 3", tag is "Bar 3" after the first cut and
				// "3" after the second, and the third cut is skipped because 3+2 is not below 5.
				int length = bodyName.length();
				int spaceIndex = bodyName.indexOf(" ");
				String tag = bodyName.substring(spaceIndex+1);
				if (_printDebug) System.out.println("\tCreate Cage Face Sketches: length = " + length + ", is = " + spaceIndex + ", stag = " + tag + " for " + bodyName + "\n");
				if (spaceIndex+2 < length) {
					length = tag.length();
					spaceIndex = tag.indexOf(" ");
					tag = tag.substring(spaceIndex+1);
					if (_printDebug) System.out.println("\tCreate Cage Face Sketches: length = " + length + ", is = " + spaceIndex + ", stag = " + tag + " for " + bodyName + "\n");
				}	
				if (spaceIndex+2 < length) {
					length = tag.length();
					spaceIndex = tag.indexOf(" ");
					tag = tag.substring(spaceIndex+1);
					if (_printDebug) System.out.println("\tCreate Cage Face Sketches: length = " + length + ", is = " + spaceIndex + ", stag = " + tag + " for " + bodyName + "\n");
				}
        if (_printDebug) System.out.println("\tCreate Cage Face Sketches: final stag = " + tag + " for " + bodyName + "\n");       
				// Get the faces within this body and find out the min/max properties.
				face_number = 0;
				for (Face face : body.getFaceManager().getObjects()) {
					face_number += 1;
					if (_faceAttributes) {
						face.setNameAttribute("Face " + face_number);
					}
					selection.clear();
          ((Vector)selection).add(face);									
					if (zopt == 1) {
						zmin = (double)_cadModel.getSelectedBounds(selection).get(5);
						// The strict comparison keeps the first face when several share the
						// extreme value; the else branch does the same.
						if (zmin < zMin) {
							zMin = zmin;
							idmax = face_number;
						}
					} else {
						zmin = (double)_cadModel.getSelectedBounds(selection).get(4);
						if (zmin > zMin) {
							zMin = zmin;
							idmax = face_number;
						}		
					}					
				}				
				if (_printDebug) System.out.println("\tCreate Cage Face Sketches: Winding Face ID = " + idmax + " for " + bodyName + "\n");
        // Convert the selected Zminus or Zplus face to a sketch
        Face[] faces = body.getFaceManager().getObjects().toArray(new Face[1]);
        FaceSketch sketch = null;
        sketch = (FaceSketch)_cadModel.getFeatureManager().convertToSketch(faces[idmax-1]);
        _cadModel.getFeatureManager().startSketchEdit(sketch);				
        if (zopt == 1) {
        	sketch.setPresentationName("Face Sketch for Zminus side of " + bodyName);
        } else {
        	sketch.setPresentationName("Face Sketch for Zplus side of " + bodyName);
        }	
        _cadModel.getFeatureManager().stopSketchEdit(sketch,true);
        _cadModel.getFeatureManager().rollForwardToEnd();
        _cageFaceSketches.put(bodyName,sketch);
        if (_printDebug) System.out.println("\tCreate Cage Face Sketches: sizeCageFaceSketches after creating face sketches = " + _cageFaceSketches.size() + "\n");        
			}		   
		}
		return _cageFaceSketches;
  }
 
}
