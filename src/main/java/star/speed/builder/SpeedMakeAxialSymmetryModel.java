/*
 * build() runs five steps in a fixed order: mark the last feature, slice, delete the lower bodies,
 * tag the Z = 0 faces, and create the feature group. The two SpeedCreateFeatureGroups calls share
 * the label "Create Axial Half-Model" and come before and after the CAD features this class adds,
 * so both labels must change together. Deletion and face tagging each read the body manager again,
 * so they see the bodies left by the step before.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.DeleteBodyFeature;
import star.cadmodeler.Face;
import star.cadmodeler.SliceBodiesFeature;
import star.cadmodeler.TopologicalEntity;
import star.speed.parser.GDFData;

/**
 * Class SpeedMakeAxialSymmetryModel turns the CAD model into an
 * axial half-model: it slices all bodies at the XY plane, deletes
 * the bodies below Z = 0 and names the planar faces at Z = 0.
 */
public class SpeedMakeAxialSymmetryModel {
    
    private CadModel _cadModel = null;
    private GDFData _data;
    private boolean _printDebug = false;
    
    public SpeedMakeAxialSymmetryModel(CadModel cadModel, GDFData data) {
        
        _cadModel = cadModel;
        _data = data;
    }

    public void build() {       
            
        setLastFeature();
        
        sliceBodies();
        
        deleteBodies();   
        
        makeSymmetryFaces();
        
        createFeatureGroup();
       
    }    
    
    private void sliceBodies() {
        
        // Every body in the model is passed to the slice feature; none are filtered out.
        Vector<Body> bodiesToSlice = new Vector<Body>();

        /* Not sure if the order of subcomponents might be different here causing inconsistent results */
        for (Body b: _cadModel.getBodyManager().getObjects()) { 
                bodiesToSlice.add(b);
                if (_printDebug) {
                    System.out.println("\tMake Axial Symmetry Model: Body to slice = " + b.getPresentationName());
                }
        }
        
        if (_printDebug && !bodiesToSlice.isEmpty()) {
            System.out.println("");
        } 
        SliceBodiesFeature sliceBodiesFeature = _cadModel.getFeatureManager().createSliceBodies();
                    
        sliceBodiesFeature.setBodies(bodiesToSlice);
            
        // The canonical XY plane is looked up by name and cast. It lies at Z = 0, the level the
        // delete and face steps later test against.
        CanonicalSketchPlane csp = (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("XY");            
        sliceBodiesFeature.setSketchPlane(csp);
        
        // Both lists are set to empty vectors; the cut is given by the sketch plane set above.
        sliceBodiesFeature.setSliceFaces(new NeoObjectVector(new Object[] {}));
        sliceBodiesFeature.setSliceBodies(new NeoObjectVector(new Object[] {}));
                
        sliceBodiesFeature.setSideOption(1);

        sliceBodiesFeature.setPresentationName("Slice for Axial Symmetry");
                    
        _cadModel.getFeatureManager().execute(sliceBodiesFeature);
        
        System.out.println("Make Axial Symmetry Model: No. of bodies sliced = " + bodiesToSlice.size());
        
    }
    
    private void deleteBodies() {
        
        // A one-element list is reused for each body and cleared at the end of each pass, so
        // getSelectedBounds measures only the current body.
        Vector<TopologicalEntity> TopologicalEntities = new Vector<TopologicalEntity>();
        Vector<Body> bodiesToDelete = new Vector<Body>();

        /* Not sure if the order of subcomponents might be different here causing inconsistent results */
        for (Body b: _cadModel.getBodyManager().getObjects()) { 
            
            TopologicalEntities.add(b);

            // Elements 4 and 5 of the bounds list are read as the body's Z minimum and maximum.
            double zmin = (Double) _cadModel.getSelectedBounds(TopologicalEntities).get(4);
            double zmax = (Double) _cadModel.getSelectedBounds(TopologicalEntities).get(5);
            double zavg = (zmin + zmax)/2.0;
            
            // A body is deleted when the midpoint of its Z range is below zero. A body from Z =
            // -0.02 to 0.0 has zavg -0.01 and is deleted; one from 0.0 to 0.02 has zavg 0.01 and
            // is kept.
            if (zavg < 0.0) {
                bodiesToDelete.add(b);
                if (_printDebug) {
                    System.out.println("\tMake Axial Symmetry Model: Body to delete = " + b.getPresentationName() + "\n");
                }
            }

            TopologicalEntities.clear();
        }
        
        // The delete feature is created only when at least one body qualifies, so no empty feature
        // is added.
        if (!bodiesToDelete.isEmpty()) {
           DeleteBodyFeature deleteBodyFeature = _cadModel.getFeatureManager().createDeleteBody();
           deleteBodyFeature.setBodies(bodiesToDelete);
           deleteBodyFeature.setPresentationName("Delete Bodies for Axial Symmetry");
           _cadModel.getFeatureManager().execute(deleteBodyFeature);
        }
        
        System.out.println("Make Axial Symmetry Model: No. of bodies deleted = " + bodiesToDelete.size());

    }
    
    private void makeSymmetryFaces() {
        
        int icount = 0;
        
        // Absolute tolerance on the Z coordinate of a face's centre of gravity.
        double tolZ = 1.0e-4;
        
        /* Not sure if the order of subcomponents might be different here causing inconsistent results */
        for (Body b: _cadModel.getBodyManager().getObjects()) { 
            
            String bodyName = b.getPresentationName();
            int i = 0;
            
            for (Face f: b.getFaceManager().getFaces()) {
                i++;                
                // Only planar faces are tested. A face is tagged when its centre of gravity Z lies
                // strictly inside (-1e-4, 1e-4), so 5e-5 qualifies and 2e-4 does not.
                if (f.isPlanar()) {
                    DoubleVector COG = (DoubleVector) f.getStatistics().getDoubleVector("CenterOfGravity");
                    double cgz = (Double) COG.elementAt(2);
                    
                    if (cgz > -tolZ && cgz < tolZ) {
                        icount++;
                        // Every qualifying face on every remaining body gets the same name
                        // attribute, and icount counts faces, not bodies.
                        f.setNameAttribute("Symplane at Z=0");
                        if (_printDebug) {
                            System.out.println("\tMake Axial Symmetry Model: Symmetry face found for " + bodyName);
                        }
                    }
                }
            }
        }
                
        if (_printDebug && icount > 0) {
            System.out.println("");
        } 
        System.out.println("Make Axial Symmetry Model: No. of symmetry faces found = " + icount + "\n");

    }
    
    /**
     * Called first in build(), before any CAD feature of this class is created.
     */
    private void setLastFeature() {
        
            SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
            scfg.setLastFeature("Create Axial Half-Model");
        }
        
        /**
         * Called last in build(), with the same label that setLastFeature uses.
         */
        private void createFeatureGroup() {
        
            SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
            scfg.createFeatureGroup("Create Axial Half-Model");
        }
    
}
