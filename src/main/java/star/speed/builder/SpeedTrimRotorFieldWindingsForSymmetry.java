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

                /**
* The <code>SpeedTrimRotorFieldWindingsForSymmetry</code> class is used for Speed model building
* classes.
* <br>
* The {@code SpeedTrimRotorFieldWindingsForSymmetry} class is used to trim the 
* rotor field windings or cage for symmetry models, either by slicing a
* single cage body or by subtracting an extruded symmetry body.
* 
* 
*/
public class SpeedTrimRotorFieldWindingsForSymmetry
{
    private Simulation _sim = null;
    private CadModel _cadModel = null; // Interactive Model
    private GDFData _data;
    private Units _units;
    private Units _units_m;
    private Units _units_deg;

    private Vector<Body> _rotorFieldWindingBodies = null;


    private int _isExterior;
    private int _ertype_zm;
    private int _ertype_zp;
    private double _angleMinRotor;
    private double _angleMaxRotor;
    private boolean _isHalfMotor;
    private boolean _singleCageBody = false;
    private boolean _trimBySlice = false;
    private boolean _printDebug = false;

    /**
     * Constructor
     */
    public SpeedTrimRotorFieldWindingsForSymmetry(Simulation sim, CadModel cadModel, GDFData data, Units units,
            Vector<Body> rotorFieldWindingBodies)
    {
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
        _units = units;
        _units_m = sim.getUnitsManager().getObject("m");
        _units_deg = sim.getUnitsManager().getObject("deg");
        _rotorFieldWindingBodies = rotorFieldWindingBodies;

        _isExterior = Integer.parseInt(_data.getExterior().getValue("isexterior"));

        _isHalfMotor = data.getHalfMotor();
        // The data holds angles in radians; they are kept in degrees because the slice sketch
        // plane angle is set in degrees.
        _angleMinRotor = (180.0/Math.PI)*data.getAngleMinRotor();
        _angleMaxRotor = (180.0/Math.PI)*data.getAngleMaxRotor();

        if(data.hasCageBodies())
        {
            // Endring1 fills the z-minus type and Endring2 the z-plus type.
            _ertype_zm = Integer.parseInt(_data.getEndrings().getEndring1().getValue("ertype"));
            _ertype_zp = Integer.parseInt(_data.getEndrings().getEndring2().getValue("ertype"));

            // Both end rings of type 0 give a single cage body, which is trimmed by slicing
            if(_ertype_zm == 0 && _ertype_zp == 0)
            {
            _singleCageBody = true;
            }

        } 
    } // end of constructor

    /**
* The {@code build(String cageDomainName)} method is used to trim the 
* rotor field windings or cage for symmetry.  A single cage body is sliced;
* otherwise the bodies are trimmed by subtraction.  The bodies are imprinted
* afterwards.
* 
* 
*/
    public void build(String cageDomainName)
    {
        // Slicing is only used when cage bodies exist and both end rings are type 0; every other
        // case, including models without cage bodies, goes through subtraction.
        if(_data.hasCageBodies() && _singleCageBody)
        {
            trimForSymmetryModelsBySlice(cageDomainName);
            // Set after slicing and only reported in the debug summary.
            _trimBySlice = true;
        }
        else
        {
            trimForSymmetryModelsBySubtraction(cageDomainName);
        }

        // Imprint (Faces) Field Winding or Cage Bodies Parts for Symmetry
        imprint();

        // Always prints, not only when _printDebug is set.
        printForDebug();
    }

    /**
    * The {@code getRotorFieldWindingBodies()} method is used to grab the 
    * _rotorFieldWindingBodies Vector contents of the built objects in the
    * class. 
    * 
    * 
    */
    public Vector<Body> getRotorFieldWindingBodies()
    {
        return _rotorFieldWindingBodies;
    }

    private Vector<Body> getWorkingBodies(String method)
    {
        Vector<Body> workingBodies = new Vector<>();
        for(Body body : _cadModel.getBodyManager().getObjects())
            workingBodies.add(body);

        // Remove the "EMAG Parts" bodies from Working Bodies
        Vector<Body> bodiesToRemove = _data.getFinalBodiesHashMap().get("EMAG Parts");
        // Relies on the "EMAG Parts" entry existing in the final bodies map.
        workingBodies.removeAll(bodiesToRemove);

        if(_printDebug)printForDebugWorkingBodies(method, workingBodies);

        return workingBodies;
    }

    private void trimForSymmetryModelsBySlice(String cageDomainName)
    {
        sliceRotorCage(cageDomainName, _angleMinRotor, "Minimum");
        // A half motor is sliced only at the minimum angle; otherwise the maximum angle is sliced
        // as well.
        if(_isHalfMotor)
        {
        }
        else
        {
            sliceRotorCage(cageDomainName, _angleMaxRotor, "Maximum");
        }
    }

    private void sliceRotorCage(String cageDomainName, double angleRotor, String location)
    {
        // The cage is taken to be the last body in the vector; the first slice rebuilds this
        // vector, so the second slice works on a body chosen after the first.
        Body rotorCageBody = _rotorFieldWindingBodies.lastElement();

        // Make Rotation Sketch Plane for the Cage Slice at the given angle
        CanonicalSketchPlane canonicalSketchPlane
                = (CanonicalSketchPlane) (Object) _cadModel.getFeatureManager().getObject("ZX");  // "ZX" is Symmetry Plane, "XY" is plane of the basis

        TransformSketchPlane transformSketchPlane
                = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);


        transformSketchPlane.getTranslationVector().setUnits(_units_m);
        transformSketchPlane.getTranslationVector().setComponents(0.0, 0.0, 0.0);

        transformSketchPlane.getAngle().setUnits(_units_deg);

        // The plane is the ZX plane rotated by the rotor angle in degrees, about the first
        // component axis.
        transformSketchPlane.getAngle().setComponents(angleRotor, 0.0, 0.0);

        transformSketchPlane.setPresentationName("Sketch Plane for Slicing of Rotor Cage at "
                + location + " angle");
        transformSketchPlane.markFeatureForEdit();
        _cadModel.getFeatureManager().execute(transformSketchPlane);


        // Chooses which side of the slice plane is kept; it stays -1 for any location other than
        // "Minimum" or "Maximum".
        int sideOptionIndex = -1;
        if(location.equals("Minimum"))
        {
           // At exactly 90 degrees the minimum slice keeps the opposite side from other minimum
           // angles.
           if(angleRotor == 90.0)
           {
               sideOptionIndex = 2;
           }
           else
           {
               sideOptionIndex = 1;
           }
        }
        else if (location.equals("Maximum"))
        {
            sideOptionIndex = 2;
        }

        SliceBodiesFeature sliceBodiesFeature = _cadModel.getFeatureManager().createSliceBodies();
        sliceBodiesFeature.setBodies(new NeoObjectVector(new Object[] {rotorCageBody}));
        sliceBodiesFeature.setSliceOption(0);
        sliceBodiesFeature.setSketchPlane(transformSketchPlane);
        sliceBodiesFeature.setSliceFaces(new NeoObjectVector(new Object[] {}));
        sliceBodiesFeature.setSliceBodies(new NeoObjectVector(new Object[] {}));
        sliceBodiesFeature.setSideOption(sideOptionIndex);
        sliceBodiesFeature.markFeatureForEdit();
        sliceBodiesFeature.setPresentationName("Slice for Rotor Cage at "
                + location + " angle");
        _cadModel.getFeatureManager().execute(sliceBodiesFeature);

        // Slice into Two (2) Positional Rotor Cage Parts
        Vector<Body> slicedCageBodies = sliceBodiesFeature.getFeatureBodies();
        if(_printDebug)
        {
            System.out.println("\tTrim Rotor Field Windings or Cage for Symmetry: sizeSlicedCageBodies: "
                    + location + ": = " + slicedCageBodies.size());
            printBodyVector("Sliced Rotor Cage", slicedCageBodies);
        }

        // Name the last sliced body as the cage domain
        Body finalCageBody = null;
        if(!slicedCageBodies.isEmpty())
        {
            // The last body returned by the slice is taken as the kept part and renamed to the
            // cage domain name, so the name search below finds it.
            finalCageBody = slicedCageBodies.lastElement();
            finalCageBody.setPresentationName(cageDomainName);
        }

        // Rebuild the Rotor Field Winding Body Set
        _rotorFieldWindingBodies.clear();

        // Build a new set of active bodies.
        Vector<Body> workingBodies = getWorkingBodies("trimForSymmetryModelsBySlice: sliceRotorCage");

        Iterator it = workingBodies.iterator();
        while (it.hasNext())
        {
            Body body = (Body)it.next();
            String bodyName = body.getPresentationName();
            if(bodyName.contains(cageDomainName))
            {
                _rotorFieldWindingBodies.add(body);
            }
        }
    }

    private void trimForSymmetryModelsBySubtraction(String cageDomainName)
    {
        // Make rotor field windings / cage for symmetry sketches.
        SpeedSymmetrySketches sss
                = new SpeedSymmetrySketches(_sim, _cadModel, _data, _units);
        Vector<Sketch> symmetrySketches
                = sss.makeSketches("Rotor Field Windings or Cage");

        Sketch sketch = null;
        Sketch sketchUnused = null;
        // Only value 1 counts as exterior; it takes the last symmetry sketch, and any other value
        // takes the first.
        if(_isExterior == 1)
        {
            sketch = symmetrySketches.lastElement();
            sketchUnused = symmetrySketches.firstElement();
        }
        else
        {
            sketch = symmetrySketches.firstElement();
            sketchUnused = symmetrySketches.lastElement();
        }

        // Make Subtractor Extruded Body from the symmetry sketch
        Vector<Body> subtractorBodies = new Vector<>();

        double distance = _data.getZmaxRotorFieldWindings()
                        - _data.getZminRotorFieldWindings();

        // A zero or reversed Z range would give no valid extrusion, so 1.0 m is used instead.
        if(distance <= 0.0)
        {
            // Make sure that we have at least one Z-length for extrusion sketch
            distance = 1.0;
        }

        // Create Extrusion from the symmetry sketch
        ExtrusionMerge extrusionMerge
                = _cadModel.getFeatureManager().createExtrusionMerge(sketch);

        // Set sketch in prepared way
        extrusionMerge.setSketch(sketch);

        // Set uniform z-distance
        extrusionMerge.getDistance().setUnits(_sim.getUnitsManager().getObject("m"));
        extrusionMerge.getDistance().setValue(distance);
        extrusionMerge.setDistanceOption(1);
        extrusionMerge.setPostOption(0);

        extrusionMerge.setPresentationName("Extruded Rotor Field Winding or Cage Subtractor Body for Symmetry");

        // Make the bodies
        _cadModel.getFeatureManager().execute(extrusionMerge);

        // Get the body reference
        subtractorBodies.addAll(extrusionMerge.getFeatureBodies());

        // Only the first body of the extrusion is used as the subtractor.
        Body bodySubtractor = subtractorBodies.get(0);
        bodySubtractor.setPresentationName("Rotor Field Winding or Cage Subtractor");

        int icnt = 0;
        Iterator wit = _rotorFieldWindingBodies.iterator();
        while (wit.hasNext())
        {
            icnt++;

            // Copy the subtractor body for the current winding body
            Vector<Body> copiedSubtractorBodies = new Vector<>();
            // A fresh copy is made for each winding body, so every subtraction has its own tool
            // body and the original stays for the next one.
            CopyBodiesFeature copyBodiesFeature
                    = _cadModel.getFeatureManager().createCopyBodies();
            copyBodiesFeature.setBodies(new NeoObjectVector(new Object[] {bodySubtractor}));
            copyBodiesFeature.setPresentationName("Copied Extruded Rotor Field Winding or Cage Subtractor Body for Symmetry "
                            + icnt);
            _cadModel.getFeatureManager().execute(copyBodiesFeature);

            copiedSubtractorBodies = copyBodiesFeature.getFeatureBodies();
            Body bodySubtractorCopy = copiedSubtractorBodies.get(0);

            // The winding body is fetched after the copy; icnt counts from 1, matching the copy
            // and subtraction names.
            Body wb = (Body)wit.next();

            SubtractBodiesFeature subtractBodiesFeature
                    = _cadModel.getFeatureManager().createSubtractBodies();
            subtractBodiesFeature.setBodies(new NeoObjectVector(
                    new Object[] {wb, bodySubtractorCopy}));
            subtractBodiesFeature.setPresentationName("Subtracted Extruded Rotor Field Winding or Cage Subtractor Body for Symmetry "
                            + icnt);
            _cadModel.getFeatureManager().execute(subtractBodiesFeature);
        } // end for winding bodies trimmed by subtractor body

        // The original subtractor is removed once every winding body has been trimmed.
        DeleteBodyFeature deleteBodyFeature
                = _cadModel.getFeatureManager().createDeleteBody();
        deleteBodyFeature.setBodies(new NeoObjectVector(new Object[] {bodySubtractor}));
        deleteBodyFeature.setPresentationName("Delete Extruded Rotor Field Winding or Cage Subtractor Body for Symmetry");
        _cadModel.getFeatureManager().execute(deleteBodyFeature);

        // Rebuild the Rotor Field Winding Body Set
        _rotorFieldWindingBodies.clear();

        // Build a new set of active bodies.
        Vector<Body> workingBodies = getWorkingBodies("trimForSymmetryModelsBySubtraction");

        Iterator it = workingBodies.iterator();
        while (it.hasNext())
        {
            Body body = (Body)it.next();
            String bodyName = body.getPresentationName();
            if(bodyName.contains(cageDomainName))
            {
                _rotorFieldWindingBodies.add(body);
            }
        }

        // Delete the unused symmetry sketch
        System.out.println("Trim Rotor Field Windings or Cage for Symmetry: deleting unused sketch: "
                + sketchUnused.getPresentationName() + "\n");

        // The unused sketch is deleted only after the extrusion from the other sketch has been
        // built.
        _cadModel.getFeatureManager().delete(new NeoObjectVector(new Object[] {sketchUnused}));
    }

    private void imprint()
    {
        SpeedImprintBodies sib
                = new SpeedImprintBodies(_cadModel, _data);
        // The label is used for output and 2 is passed to the imprint without further meaning
        // shown here.
        sib.imprint("Trim Rotor Field Windings or Cage for Symmetry", 2);
    }

    private void printBodyVector(String label, Vector<Body> vector)
    {
        Iterator it = vector.iterator();
        while (it.hasNext())
        {
            Body b = (Body)it.next();
            System.out.println("\tTrim Rotor Field Windings or Cage for Symmetry: Slicing: " + label + ", body name = " + b.getPresentationName());
        }
        System.out.println("");
    }

    private void printForDebugWorkingBodies(String method, Vector<Body> workingBodies)
    {

        Iterator it = workingBodies.iterator();
        while (it.hasNext())
        {
            Body body = (Body)it.next();
            String bodyName = body.getPresentationName();
            System.out.println("\tTrim Rotor Field Windings or Cage for Symmetry: Method = "
                    + method + ", Working Body Name = " + bodyName);
        }
        if(!workingBodies.isEmpty())System.out.println("");
    }

    private void printForDebug()
    {
        System.out.println("Trim Rotor Field Windings or Cage for Symmetry: trimBySlice = " + _trimBySlice);
        System.out.println("Trim Rotor Field Windings or Cage for Symmetry: sizeRotorFieldWindingBodies (final count for symmetry rotor field winding bodies) = "
                + _rotorFieldWindingBodies.size() + "\n");
    }

}
