/*
 * Finds one end face on each rotor pole body whose element 4 of its bounds matches the pole z-plus
 * value from the parsed data, then turns the face at the smallest polar angle into a named face
 * sketch. create makes three passes. First it picks bodies by name, derives a tag for each and
 * scans their faces, storing matching faces in a map. Next it computes the angle of each planar
 * stored face's centre of gravity in the xy-plane. Last it converts the winning face to a sketch.
 * Both maps are fields, so repeated calls to create add to the results of earlier calls.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.TopologicalEntity;
import star.speed.parser.GDFData;

public class SpeedCreateRotorFieldWindingPoleFaceSketches {
    
    private CadModel _cadModel = null;
    
    private GDFData _data;
        
    // Rotor Field Pole Faces
    private HashMap<String,Face> _rotorFieldWindingPoleFaces = new HashMap<String,Face>();
    
    // Rotor Field Pole FaceSketches
    private HashMap<String,FaceSketch> _rotorFieldWindingPoleFaceSketches = new HashMap<String,FaceSketch>();
    /**
     * Set for each selected body inside create and read later in the same iteration to choose the
     * map key; after create returns it holds the value of the last selected body.
     */
    private int _tagMethod = 0;
    
    /**
     * When true, each scanned face gets the name attribute "Face n", with n counting from 1 in
     * face-manager order; it is false here and nothing in this class changes it.
     */
    private boolean _faceAttributes = false;
    private boolean _printDebug = false;
    
    public SpeedCreateRotorFieldWindingPoleFaceSketches(CadModel cadModel, GDFData data) {
        
        _cadModel = cadModel;
        _data     = data;
    }
    
    public HashMap<String,FaceSketch> create() {
        
        int index = 0;
        
        Vector<TopologicalEntity> entities = new Vector<TopologicalEntity>();
        
        for (Body body : _cadModel.getBodyManager().getObjects() ) {
            
            String bodyName = body.getPresentationName();
            
            // zMin starts far below any expected coordinate so the first face normally replaces
            // it; maxFaceId 0 means no face has been picked yet.
            double zMin = -1E6;
            int maxFaceId = 0;
            
            boolean doBody = false;
            
            // Bodies named "Pole ..." use tag method 1,
            // bodies named "... Pole face ..." use tag method 2
            if (bodyName.contains("Pole") && !bodyName.contains("Pole face")) {
                doBody = true; _tagMethod = 1;
            } else if (bodyName.contains("Pole face")) {
                doBody = true; _tagMethod = 2;
            }
            
            if (doBody) {
                
                if (_printDebug) {
                    System.out.println("\tCreate Rotor Field Winding Pole Face Sketches: bodyName = " + bodyName 
                        + ", tag method = " + _tagMethod);
                }
                
                // Default tag when the name yields none, for example a tag-method-1 name with no
                // space such as "Pole".
                String stag = "1";
                
                if ( _tagMethod == 1 ) {
                    
                    int length = bodyName.length();
                    // Takes the text after the first space, then cuts it at its next space: "Pole
                    // 3" gives "3" and "Pole 3 A" gives "3 A" and then "3"; a space at index 0
                    // also keeps the default, because the test needs spaceIndex above zero.
                    int spaceIndex = bodyName.indexOf(" ");  
                    
                    if ( spaceIndex > 0 ) {
                        stag = bodyName.substring(spaceIndex+1);
                    } 
                    
                    if (_printDebug) {
                        System.out.println("\tCreate Rotor Field Winding Pole Face Sketches: length = " + length 
                            + ", is = " + spaceIndex + ", stag = " + stag + " for " + bodyName);
                    }  
                    
                    spaceIndex = stag.indexOf(" ");
                    
                    if ( spaceIndex > 0 ) {
                        stag = stag.substring(0,spaceIndex);
                    }
                    
                    if (_printDebug) {
                        System.out.println("\tCreate Rotor Field Winding Pole Face Sketches: length = " + length 
                            + ", is = " + spaceIndex + ", stag = " + stag + " for " + bodyName);
                        System.out.println("\tCreate Rotor Field Winding Pole Face Sketches: final stag = " + stag
                            + " for " + bodyName);
                    }
                    
                } else if ( _tagMethod == 2 ) {
                    
                    // Skips two words and keeps what follows, cut at its next space: "Pole face 2"
                    // gives "face 2" and then "2". This tag is only printed; the map key below is
                    // the full body name.
                    int length = bodyName.length();
                    int spaceIndex = bodyName.indexOf(" ");
                    String bodyNameNextWord = bodyName.substring(spaceIndex+1);
                    
                    length = bodyNameNextWord.length(); 
                    spaceIndex = bodyNameNextWord.indexOf(" ");
                    
                    stag = bodyNameNextWord.substring(spaceIndex+1);
                    
                    if (_printDebug) {
                        System.out.println("\tCreate Rotor Field Winding Pole Face Sketches: length = " + length 
                            + ", is = " + spaceIndex + ", stag = " + stag + " for " + bodyName);
                    }
                    
                    spaceIndex = stag.indexOf(" ");
                    
                    if ( spaceIndex > 0 ) {
                        stag = stag.substring(0,spaceIndex);
                    }
                    
                    if (_printDebug) {
                        System.out.println("\tCreate Rotor Field Winding Pole Face Sketches: length = " + length 
                            + ", is = " + spaceIndex + ", stag = " + stag + " for " + bodyName);
                        System.out.println("\tCreate Rotor Field Winding Pole Face Sketches: final stag = " + stag
                            + " for " + bodyName);
                    }                    
                }
                
                if (doBody) {
                    
                    int faceIndex = 0;
                
                    // Scans faces in face-manager order with a 1-based index and keeps the face
                    // whose element 4 of the single-face bounds is largest; with equal values the
                    // first such face is kept, because the test is strict.
                    for (Face face : body.getFaceManager().getObjects() ) {

                        double faceZMin = 0;
                        faceIndex++;

                        if (_faceAttributes) {
                            face.setNameAttribute("Face " + faceIndex);
                        }

                        // The scratch vector is reused for every face, so it is cleared first and
                        // the bounds then cover just this one face.
                        entities.clear();
                        ((Vector) entities).add(face);
                        faceZMin = (double) (Double) _cadModel.getSelectedBounds(entities).get(4);

                        if (faceZMin > zMin) {
                            zMin = faceZMin;
                            maxFaceId = faceIndex;
                        }
                    }
                    
                    if (_printDebug) {
                        System.out.println("\tCreate Rotor Field Winding Pole Face Sketches: zMin = " + zMin  
                            + " for " + bodyName);
                        System.out.println("\tCreate Rotor Field Winding Pole Face Sketches: zplusPole = "  
                            + _data.getPoleZplus() + " for " + bodyName);
                    }
                    
                    // A body contributes only when its selected bound lies within 0.001 of the
                    // pole z-plus value: 0.0495 against 0.05 gives 0.0005 and is accepted, while
                    // 0.048 gives 0.002 and is skipped.
                    double zDiff = Math.abs(zMin - _data.getPoleZplus());

                    if (zDiff < 0.001) {
                        
                        if (_printDebug) {
                            System.out.println("\tCreate Rotor Field Winding Pole Face Sketches: Winding Face ID = " 
                                + maxFaceId + " for " + bodyName + ", zMin = " + zMin + ", zplusPole = " + _data.getPoleZplus());
                            System.out.println("\tCreate Rotor Field Winding Pole Face Sketches: stag = " 
                                + stag + " for " + bodyName + "\n");
                        }

                        // faceIndex counted from 1, so maxFaceId - 1 addresses the same face in
                        // this array, provided the manager returns faces in the same order as
                        // during the scan.
                        Face[] faceArray = (Face[]) body.getFaceManager().getObjects().toArray(new Face[1]);
                        Face faceSketchFace = faceArray[maxFaceId - 1];

                        // put Face into HashMap
                        if ( _tagMethod == 1 ) {
                            // A later body with the same tag replaces the earlier face stored
                            // under that key.
                            _rotorFieldWindingPoleFaces.put(stag, faceSketchFace);
                        } else {
                            // tag method 2 is keyed by the full body name
                            _rotorFieldWindingPoleFaces.put(bodyName, faceSketchFace);
                        }
                    }
                }
            }
        }
        
        // Calculate polar angles of all the pole faces and get the min
        double angleMin = 1E6;
        
        // Stays empty if no stored face is planar.
        String poleId = "";
   
        // HashMap iteration order is unspecified, so when two faces have the same angle, the one
        // visited first wins.
        Iterator it = _rotorFieldWindingPoleFaces.keySet().iterator();

        while(it.hasNext()) {

            String stag = (String) it.next();
            Face faceSketchFace = _rotorFieldWindingPoleFaces.get(stag);

            // Non-planar faces are left out of the choice of pole.
            if (faceSketchFace.isPlanar()) {

                DoubleVector COG  = faceSketchFace.getStatistics().getDoubleVector("CenterOfGravity");
                double cgx = (Double)COG.elementAt(0);
                double cgy = (Double)COG.elementAt(1);

                // atan of |y|/|x| gives 0..90 degrees, and the branches below move it into 0..360
                // by quadrant: (1,1) stays 45, (-1,1) becomes 135, (-1,-1) 225 and (1,-1) 315.
                // With cgx 0 the ratio is infinite, so (0,1) gives 90 and (0,-1) gives 270.
                double angle = 180.0D / Math.PI * Math.atan( Math.abs(cgy)/Math.abs(cgx) );

                if ( cgx < 0.0D && cgy >= 0.0D ) {
                    angle = 180.0D - angle;
                } else if ( cgx <= 0.0D && cgy < 0.0D ) {
                    angle = 180.0D + angle;
                } else if ( cgx > 0.0D && cgy <= 0.0D ) {
                    angle = 360.0D - angle;
                }
                
                if ( angle < angleMin ) {
                    angleMin = angle;
                    poleId = stag;
                    
                    if (_printDebug) {
                        System.out.println("\tCreate Rotor Field Winding Pole Face Sketches: angleMin = " + angleMin);
                        System.out.println("\tCreate Rotor Field Winding Pole Face Sketches: poleId = " + poleId + "\n");
                    }
                }
            }
        }
        
        // create Face Sketch in Pole Id with Minimum angle
        if (!_rotorFieldWindingPoleFaces.isEmpty()) {
            
            // Only the face with the smallest angle becomes a sketch; the other stored faces get
            // none.
            Face facePoleId = _rotorFieldWindingPoleFaces.get(poleId);
            FaceSketch sketch = null;
            sketch = _cadModel.getFeatureManager().convertToSketch(facePoleId);
            // The sketch is renamed between the start and the stop of its edit, and stopSketchEdit
            // is called with true before the model rolls forward to the end of its features.
            _cadModel.getFeatureManager().startSketchEdit(sketch);
            sketch.setPresentationName("Face Sketch for Rotor Field Winding Pole " + poleId);
            _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
            _cadModel.getFeatureManager().rollForwardToEnd();
            _rotorFieldWindingPoleFaceSketches.put(poleId,sketch);
            
            if (_printDebug) {
                System.out.println("\tCreate Rotor Field Winding Pole Face Sketches: sizeRotorFieldWindingPoleFaces after creating faces = " 
                    + _rotorFieldWindingPoleFaces.size());
                System.out.println("\tCreate Rotor Field Winding Pole Face Sketches: sizeRotorFieldWindingPoleFaceSketches after creating face sketches = " 
                    + _rotorFieldWindingPoleFaceSketches.size() + "\n");
            }
        }
        
        // Each call adds at most one sketch, keyed by the pole tag or, under tag method 2, by the
        // full body name.
        return _rotorFieldWindingPoleFaceSketches;
    }
}
