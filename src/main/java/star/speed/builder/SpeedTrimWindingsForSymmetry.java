/*
 * Trims the stator winding bodies in the CAD model to the symmetry sector, then imprints the
 * bodies. build() chooses one of two paths from the end-winding type. For types 10 and up it
 * slices the last winding body with a plane rotated to the minimum stator angle, and for a full
 * motor also to the maximum angle. For other types it extrudes a symmetry sketch into a subtractor
 * body, subtracts a fresh copy of it from each winding body, and then deletes the subtractor. Both
 * paths clear and refill _windingBodies from the body manager by presentation name, so
 * getWindingBodies() returns the trimmed set only after build().
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.CopyBodiesFeature;
import star.cadmodeler.DeleteBodyFeature;
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.Sketch;
import star.cadmodeler.SliceBodiesFeature;
import star.cadmodeler.SubtractBodiesFeature;
import star.cadmodeler.TransformSketchPlane;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedTrimWindingsForSymmetry
{
    private Simulation _sim = null;
    private CadModel _cadModel = null;
    private GDFData _data;
    private Units _units;
    private Units _units_m;
    private Units _units_deg;
            
    /**
     * This is the caller's own vector, not a copy, so the clear-and-refill steps below also change
     * what the caller holds.
     */
    private Vector<Body>    _windingBodies;
    /**
     * Parsed from the GDF exterior value "isexterior". Integer.parseInt throws
     * NumberFormatException if that value is not an integer string. A value of 1 selects the first
     * symmetry sketch.
     */
    private int             _isExterior;
    private int             _endWindingType;
    private double          _angleMinStator;
    private double          _angleMaxStator;
    private boolean         _isHalfMotor;
    
    /**
     * Set only on the slice path and read only by printForDebug.
     */
    private boolean         _trimBySlice = false;

    private boolean         _printDebug = false;    
    
    public SpeedTrimWindingsForSymmetry(Simulation sim, CadModel cadModel, GDFData data, Units units, Vector<Body> windingBodies)
    {
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
        _units = units;
        _units_m = sim.getUnitsManager().getObject("m");
        _units_deg = sim.getUnitsManager().getObject("deg");
        _windingBodies = windingBodies;
        
        _isExterior = Integer.parseInt(_data.getExterior().getValue("isexterior"));
        _isHalfMotor = data.getHalfMotor();
        _endWindingType = data.getEndWindingType();
        // The GDF angles are in radians, but the sketch plane angle is set in degrees below. For
        // example, a stator angle of π/4 rad is stored as 45.0.
        _angleMinStator = (180.0/Math.PI)*data.getAngleMinStator();
        _angleMaxStator = (180.0/Math.PI)*data.getAngleMaxStator();
    }
        
    public void build()
    {   
        // The end-winding type alone picks the method: a type of 10 or higher slices, and any
        // lower type subtracts.
        if (_endWindingType >= 10) {
            trimForSymmetryModelsBySlice();  
            _trimBySlice = true;
        } else {
            trimForSymmetryModelsBySubtraction();
        }
        // Imprinting runs after trimming on both paths, so it acts on the already trimmed bodies.
        imprint();
        printForDebug();        
    }
    
    public Vector<Body> getWindingBodies()
    {
        return _windingBodies;
    }
          
    private void trimForSymmetryModelsBySlice()
    {
         sliceStatorWindings(_angleMinStator, "Minimum");

         // A half motor is cut only at the minimum angle. A full motor gets a second cut at the
         // maximum angle, made on the body left by the first cut.
         if (_isHalfMotor == false) // slice on both sides only needed for full motor
         {
            sliceStatorWindings(_angleMaxStator, "Maximum");  
         }
     }
        
    private void sliceStatorWindings(double angleStator, String location)
    {
        // Only the last winding body is sliced. lastElement throws NoSuchElementException if the
        // vector is empty. On the second call, the vector has already been rebuilt from bodies
        // named "Windings", so the last of those is cut.
        Body windingBody = _windingBodies.lastElement();

        // Create Sketch Plane for Slice
        CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("ZX");

        // The plane is the canonical ZX plane with zero translation, rotated by angleStator in
        // degrees, so each cut passes through the origin at the stator angle.
        TransformSketchPlane transformSketchPlane = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
        transformSketchPlane.getTranslationVector().setUnits(_units_m);
        transformSketchPlane.getTranslationVector().setComponents(0.0,0.0,0.0);
        transformSketchPlane.getAngle().setUnits(_units_deg);
        transformSketchPlane.getAngle().setComponents(angleStator,0.0,0.0);
        transformSketchPlane.setPresentationName("Sketch Plane for Slicing of Stator Bulk Windings at "+location+" angle");                    
        transformSketchPlane.markFeatureForEdit();
        _cadModel.getFeatureManager().execute(transformSketchPlane);

        // Slice Bodies
        int sideOptionIndex = 1;
        // The two cuts use different side options: 1 at the minimum angle and 2 at the maximum.
        if (location.equals("Maximum")) sideOptionIndex = 2;
        
        SliceBodiesFeature sliceBodiesFeature = _cadModel.getFeatureManager().createSliceBodies();
        sliceBodiesFeature.setBodies(new NeoObjectVector(new Object[] {windingBody}));
        sliceBodiesFeature.setSliceOption(0);
        sliceBodiesFeature.setSketchPlane(transformSketchPlane);
        // The face and tool-body lists are empty, so the sketch plane set above is the only
        // cutting object.
        sliceBodiesFeature.setSliceFaces(new NeoObjectVector(new Object[] {}));
        sliceBodiesFeature.setSliceBodies(new NeoObjectVector(new Object[] {}));  
        sliceBodiesFeature.setSideOption(sideOptionIndex);
        sliceBodiesFeature.markFeatureForEdit();
        sliceBodiesFeature.setPresentationName("Slice for Stator Bulk Windings at "+location+" angle"); 
        _cadModel.getFeatureManager().execute(sliceBodiesFeature);

        Vector<Body> slicedWindingBodies = sliceBodiesFeature.getFeatureBodies();
        
        if (_printDebug) {
            System.out.println("\tTrim Windings for Symmetry: sizeSlicedWindingBodies: "+location+": = "+slicedWindingBodies.size());
            printBodyVector("Sliced Stator Bulk Windings: ", slicedWindingBodies);
        }
        
        // get final winding body and set name for the final actual winding body for boundary naming
        Body finalWindingBody = null;
        // If the slice returns no bodies, nothing is renamed, and the rebuild below collects only
        // bodies already named "Windings".
        if (!slicedWindingBodies.isEmpty()) {
            // Only the last resulting body gets the name "Windings". The rebuild below matches
            // that name exactly, so any other pieces from the slice drop out of _windingBodies.
            finalWindingBody = slicedWindingBodies.lastElement();
            finalWindingBody.setPresentationName("Windings");
        }

        _windingBodies.clear();       
        for (Body b: _cadModel.getBodyManager().getObjects()) 
        {
            if (b.getPresentationName().equals("Windings")) _windingBodies.add(b);
        }   
    }
    
    private void trimForSymmetryModelsBySubtraction()
    {
        // get symmetry sketches for winding, and subtract off copies, then delete subtractor body and remaining sketch
        
        SpeedSymmetrySketches sss = new SpeedSymmetrySketches(_sim, _cadModel, _data, _units);
        // The choice below depends on the order of the two sketches returned: an exterior model
        // extrudes the first sketch, and any other model extrudes the last. The sketch not chosen
        // is deleted at the end.
        Vector<Sketch> s = sss.makeSketches("Windings");
        
        Sketch sketch = null, sketchUnused = null;
        if (_isExterior == 1)
        {
            sketch = s.firstElement();
            sketchUnused = s.lastElement();
        }
        else
        {
            sketch = s.lastElement();
            sketchUnused = s.firstElement();
        }

        Vector<Body> subtractorBodies = new Vector<Body>();
        
        // The extrusion length is the axial extent of the windings. For example, zmin 0.01 m and
        // zmax 0.05 m give 0.04 m. A zero or negative extent falls back to 1.0 m, so a body is
        // still made.
        double distance = _data.getZmaxWindings() - _data.getZminWindings();
        if (distance <= 0.0) distance = 1.0; // make something if not enough info
        
        ExtrusionMerge extrusionMerge = _cadModel.getFeatureManager().createExtrusionMerge(sketch);
        extrusionMerge.setSketch(sketch);

        extrusionMerge.getDistance().setUnits(_sim.getUnitsManager().getObject("m"));
        extrusionMerge.getDistance().setValue(distance);
        extrusionMerge.setDistanceOption(1);
        extrusionMerge.setPostOption(0);
        extrusionMerge.setPresentationName("Extruded Stator Winding Subtractor Body for Symmetry");

        _cadModel.getFeatureManager().execute(extrusionMerge);
        subtractorBodies.addAll(extrusionMerge.getFeatureBodies());

        // get(0) throws ArrayIndexOutOfBoundsException if the extrusion produced no body.
        Body bodySubtractor = subtractorBodies.get(0);
        bodySubtractor.setPresentationName("Winding Subtractor");
        
        // make copies and subtract them from the remaining winding bodies
        
        int icnt = 0;
        // A new copy of the subtractor is made for each winding body and used as the tool. The
        // original is never a subtraction tool and is deleted once after the loop. icnt numbers
        // the feature names from 1.
        for (Iterator wit = _windingBodies.iterator(); wit.hasNext();) {
                        
            icnt++;        
            Vector<Body> copiedSubtractorBodies = new Vector<Body>(); 
            CopyBodiesFeature copyBodiesFeature = _cadModel.getFeatureManager().createCopyBodies();
            copyBodiesFeature.setBodies(new NeoObjectVector(new Object[] {bodySubtractor} ));
            copyBodiesFeature.setPresentationName("Copied Extruded Stator Winding Subtractor Body for Symmetry "+icnt);
            _cadModel.getFeatureManager().execute(copyBodiesFeature);
            copiedSubtractorBodies = copyBodiesFeature.getFeatureBodies();
            Body bodySubtractorCopy = copiedSubtractorBodies.get(0);
            
            Body wb = (Body) wit.next();
            SubtractBodiesFeature subtractBodiesFeature = _cadModel.getFeatureManager().createSubtractBodies();
            subtractBodiesFeature.setBodies(new NeoObjectVector(new Object[] {wb, bodySubtractorCopy} ));
            subtractBodiesFeature.setPresentationName("Subtracted Extruded Stator Winding Subtractor Body for Symmetry "+icnt);
            _cadModel.getFeatureManager().execute(subtractBodiesFeature);            
        }
        
        // The original subtractor is deleted only after every winding body has been cut by its own
        // copy.
        DeleteBodyFeature deleteBodyFeature = _cadModel.getFeatureManager().createDeleteBody();
        deleteBodyFeature.setBodies(new NeoObjectVector(new Object[] {bodySubtractor} ));
        deleteBodyFeature.setPresentationName("Delete Extruded Stator Winding Subtractor Body for Symmetry");
        _cadModel.getFeatureManager().execute(deleteBodyFeature);
          
        // redo _windingBodies
        
        _windingBodies.clear();       
        // Unlike the slice path's exact match on "Windings", this rebuild keeps any body whose
        // name contains "Winding".
        for (Body b: _cadModel.getBodyManager().getObjects()) 
        {
            if (b.getPresentationName().contains("Winding")) _windingBodies.add(b);
        }                            
        
        // delete unused sketch
        System.out.println("Trim Windings for Symmetry: deleting unused sketch: "+sketchUnused.getPresentationName()+"\n");
        _cadModel.getFeatureManager().delete(new NeoObjectVector(new Object[] {sketchUnused})); 
    }
    
    private void imprint()
    {
        SpeedImprintBodies sib = new SpeedImprintBodies(_cadModel, _data);
        // The label and the value 2 are passed as given to SpeedImprintBodies.
        sib.imprint("Trim Windings for Symmetry",2);
    }  

    private void printBodyVector(String label, Vector<Body> bodies)
    {
        for (Iterator it = bodies.iterator(); it.hasNext();) 
        {
            Body b = (Body) it.next();
            System.out.println("\tTrim Windings for Symmetry: Slicing: "+label+", body name = "+b.getPresentationName());
        }
        System.out.println("");
    }    
    
    // ====== for debug ======
    private void printForDebug()
    {   
        // These two lines print on every build, unlike the slice trace, which is guarded by
        // _printDebug.
        System.out.println("Trim Windings for Symmetry: trimBySlice = "+_trimBySlice);
        System.out.println("Trim Windings for Symmetry: sizeWindingBodies (final count for symmetry winding bodies) = "+_windingBodies.size()+"\n");
    }
}
