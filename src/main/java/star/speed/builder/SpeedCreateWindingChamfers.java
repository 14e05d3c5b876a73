/*
 * Adds chamfers to both axial end faces of each selected winding body in the CAD model, to
 * separate end windings on the positive and negative z sides. The slot and winding flags read from
 * the parsed data at construction decide which bodies are selected. create marks the last feature,
 * then runs two passes. The first chamfers, on each body, the face with the largest element 4 of
 * its bounds; the second chamfers the face with the smallest element 5. It then reports and groups
 * the chamfers. The second pass reads faces after the chamfers of the first pass have been
 * executed.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Chamfer;
import star.cadmodeler.Face;
import star.cadmodeler.TopologicalEntity;
import star.common.Simulation;
import star.speed.parser.GDFData;

public class SpeedCreateWindingChamfers {
    
    private Simulation _sim = null;
    private CadModel _cadModel = null;
    
    private GDFData _data;
    /**
     * Chamfer size set in create; both chamfer distances use it.
     */
    private double _distance;
    private boolean _golfTeeSlot;
    
    /**
     * When true, each scanned face gets the name "Face n", with n counting from 1; it is false
     * here.
     */
    private boolean _faceAttributes = false;
    
    private boolean _fullSxSSlotWindings;
    private boolean _fullSxSCoilWindings;
    private boolean _fullTBSlotWindings;    
    private boolean _hasTwoLayerWindingData;
    
    public SpeedCreateWindingChamfers(Simulation sim, CadModel cadModel, GDFData data) {
        
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
       
        _golfTeeSlot = data.getGolfTeeSlot();
        
        _fullSxSSlotWindings = data.hasFullSxSSlotWindings();
        _fullSxSCoilWindings = data.hasFullSxSCoilWindings();
        _fullTBSlotWindings  = data.hasFullTBSlotWindings();
        _hasTwoLayerWindingData = data.hasTwoLayerWindingData();
    }
    
    public void create() {
        
        // Called before any chamfer is made, with the same label that createFeatureGroup uses at
        // the end of create.
        setLastFeature();
        
        // Every branch sets 0.25, so the size is the same for all winding layouts.
        if (_fullSxSSlotWindings) {
            _distance = 0.25;
        } else if (_fullTBSlotWindings) {
            _distance = 0.25;
        } else {
            _distance = 0.25;
        }
        
        double distance1 = _distance;
        double distance2 = _distance;
        
        Vector<TopologicalEntity> entities = new Vector<TopologicalEntity>();
        
        for (Body body : _cadModel.getBodyManager().getObjects() ) {
            
            String bodyName = body.getPresentationName();
            
            double zMin = -1E6;
            int maxFaceId = 0;
                      
            boolean doBody = false;
            
            // Golf-tee slots take any body whose name contains "Coil", "Slot" or "CS". Otherwise
            // "CoilSide" bodies are taken only if a full or two-layer winding flag is set; with no
            // flag set, no body is chamfered.
            if (_golfTeeSlot) {

                if (bodyName.contains("Coil") || bodyName.contains("Slot")
                    || bodyName.contains("CS") || bodyName.contains("S-Coil")) {
                    doBody = true;
                }
                
            } else if (_fullSxSSlotWindings || _fullSxSCoilWindings || _fullTBSlotWindings || _hasTwoLayerWindingData) {

                if (bodyName.contains("CoilSide")) {
                    doBody = true;
                }
            }
            
            if (doBody) {
                
                int faceIndex = 0;
                
                // Keeps the 1-based index of the face with the largest element 4 of its
                // single-face bounds; ties keep the first face, because the test is strict.
                for (Face face : body.getFaceManager().getObjects() ) {
                    
                    double faceZMin = 0;
                    faceIndex++;
                    
                    if (_faceAttributes) {
                        face.setNameAttribute("Face " + faceIndex);
                    }                    

                    // The shared vector is cleared so the bounds are computed for this face alone.
                    entities.clear();
                    ((Vector) entities).add(face);
                    faceZMin = (double) (Double) _cadModel.getSelectedBounds(entities).get(4);

                    if (faceZMin > zMin) {
                       zMin = faceZMin;
                       maxFaceId = faceIndex;
                    } 
                }
                
                // maxFaceId - 1 maps the 1-based scan index onto this array, provided the manager
                // returns faces in the same order as during the scan.
                Face[] faceArray = (Face[]) body.getFaceManager().getObjects().toArray(new Face[1]);
                
                // The face is passed at creation and again through setFaces; the two distances are
                // equal, which gives an equal-distance chamfer.
                Chamfer chamferZplus = _cadModel.getFeatureManager().createChamfer(new NeoObjectVector(new Object[0]), 
                        new NeoObjectVector(new Object[]{faceArray[maxFaceId-1]}));
                
                chamferZplus.getDistance1().setValue(distance1);
                chamferZplus.getDistance2().setValue(distance2);
                chamferZplus.setFaces(new NeoObjectVector(new Object[]{faceArray[maxFaceId-1]}));
                chamferZplus.setPresentationName("Chamfer to separate positive-side endwindings at " + bodyName);
                
                // Executed per body, so the faces of this body already include this chamfer when
                // the second pass scans it.
                _cadModel.getFeatureManager().execute(chamferZplus);
            }
        }
        
        // Second pass, for the negative z side: same body filter, but it keeps the face with the
        // smallest element 5 of its bounds, starting from 1E6.
        for (Body body : _cadModel.getBodyManager().getObjects() ) {
            
            String bodyName = body.getPresentationName();

            double zMax = 1E6;
            int maxFaceId = 0;
                        
            boolean doBody = false;
            
            if (_golfTeeSlot) {
                if (bodyName.contains("Coil") || bodyName.contains("Slot")
                    || bodyName.contains("CS") || bodyName.contains("S-Coil")) {
                    doBody = true;
                }
                
            } else if (_fullSxSSlotWindings || _fullSxSCoilWindings || _fullTBSlotWindings || _hasTwoLayerWindingData ) {
                    
                if (bodyName.contains("CoilSide")) {            
                    doBody = true; 
                }
            }
            
            if (doBody) {
                
                int faceIndex = 0;
                
                for (Face face : body.getFaceManager().getObjects() ) {
                    
                    double faceZMax = 0;
                    faceIndex++;
                    
                    if (_faceAttributes) {
                        face.setNameAttribute("Face " + faceIndex);
                    }                    

                    entities.clear();
                    ((Vector) entities).add(face);
                    faceZMax = (double) (Double) _cadModel.getSelectedBounds(entities).get(5);

                    if (faceZMax < zMax) {
                       zMax = faceZMax;
                       maxFaceId = faceIndex;
                    }                   
                }
                
                // Same 1-based mapping as in the first pass.
                Face[] faceArray = (Face[]) body.getFaceManager().getObjects().toArray(new Face[1]);
                
                Chamfer chamferZminus = _cadModel.getFeatureManager().createChamfer(new NeoObjectVector(new Object[0]), 
                        new NeoObjectVector(new Object[]{faceArray[maxFaceId-1]}));
                
                chamferZminus.getDistance1().setValue(distance1);
                chamferZminus.getDistance2().setValue(distance2);
                chamferZminus.setFaces(new NeoObjectVector(new Object[]{faceArray[maxFaceId-1]}));
                chamferZminus.setPresentationName("Chamfer to separate negative-side endwindings at " + bodyName);
                
                _cadModel.getFeatureManager().execute(chamferZminus);
            }
        }
        
        // Report
        if (_golfTeeSlot) {
            // Only the golf-tee, full SxS slot and full TB slot cases are reported; the full SxS
            // coil and two-layer cases print nothing.
            System.out.println("Create Winding Chamfers: Note: " + "Chamfer of size " + _distance + " created at all slot faces for GolfTee slots\n");
            _sim.println("Note: Chamfer created at all slot faces for GolfTee slot");
        } else if (_fullSxSSlotWindings) {
            System.out.println("Create Winding Chamfers: Note: " + "Chamfer of size " + _distance + " created at all slot faces for Full SxS slot windings\n");
            _sim.println("Note: Chamfer created at all slot faces for Full SxS slot windings");
        } else if (_fullTBSlotWindings) {
            System.out.println("Create Winding Chamfers: Note: " + "Chamfer of size " + _distance + " created at all slot faces for Full Top-Bottom slot windings\n");
            _sim.println("Note: Chamfer created at all slot faces for Full Top-Bottom slot windings");
        }
        
        // Called last, after every chamfer has been executed.
        createFeatureGroup();
    }
    
    /**
     * Each helper builds its own SpeedCreateFeatureGroups on the same model and data, so this
     * class keeps no state between the two calls.
     */
    private void setLastFeature() {
        
        SpeedCreateFeatureGroups featureGroups = new SpeedCreateFeatureGroups(_cadModel,_data);
        featureGroups.setLastFeature("Create Chamfers for Endwinding Separation");
    }
    
    private void createFeatureGroup() {
        
        SpeedCreateFeatureGroups featureGroups = new SpeedCreateFeatureGroups(_cadModel,_data);
        featureGroups.createFeatureGroup("Create Chamfers for Endwinding Separation");
    }
}
