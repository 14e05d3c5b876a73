/*
 * Turns two 2D elbow sketches into the 3D sketch wireframe of one excitation coil, then optionally
 * copies that coil around the z axis. build fixes the order of the steps. The positive-z end is
 * built first from the elbows. It is then reflected about a radial line to give the return side
 * and joined by radial lines and a span arc about the z axis. Every piece is then mirrored through
 * z = 0, with an optional skew rotation, and the two ends are linked by straight coil sides or by
 * a skew helper. Each piece is drawn twice, once as its own Sketch3D and once into a shared
 * full-coil sketch, and later steps find earlier points by name in two maps, so the steps must run
 * in build's order.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.CadModel;
import star.cadmodeler.PointSketchPrimitive3D;
import star.cadmodeler.Sketch;
import star.cadmodeler.Sketch3D;
import star.common.CartesianCoordinateSystem;
import star.common.Coordinate;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/**
 * SpeedCreateExcitationCoil3DSketchesOutIn.java
 *
 * Define the Excitation Coil  Sketches in 3Space from the speed excitation coil input data for an Out-In configuration
 *
 */

public class SpeedCreateExcitationCoil3DSketchesOutIn {
    /**
     * Supplies the lab coordinate system, which each step fetches again before creating its sketch
     * or a local rotated system.
     */
    private Simulation _sim                     = null;
    /**
     * Its feature manager creates every sketch here and is also used to roll the feature tree back
     * and forward after the return coil side is finished.
     */
    private CadModel _cadModel                  = null;
    /**
     * Gives the coil count, the simple-windings flag that enables the circular pattern and the CAD
     * model name used in the rotated coordinate system names; it is also handed to the skew
     * helper.
     */
    private GDFData _data;
    private Units _units;
    /**
     * Its skew settings are copied into fields in the constructor, and the object itself is handed
     * to the skew helper.
     */
    private SpeedSetWindingInput _sswi;

    /**
     * Points of the per-segment sketches, keyed as segment name plus _ori, _pt1 or _pt2; for arcs,
     * _ori is the first point given to createCircularArc3D. Later steps read earlier entries by
     * these keys, so a step run before the one that stores its keys gets null from get, which the
     * reflect and mirror steps then dereference.
     */
    private HashMap<String, PointSketchPrimitive3D> _pointSketchPrimitives3D            = new HashMap<String, PointSketchPrimitive3D>();
    /**
     * Same keys as the map above, but each value is a primitive of the full-coil sketch, so lines
     * and arcs in that sketch join its own points and never those of the per-segment sketches.
     */
    private HashMap<String, PointSketchPrimitive3D> _pointSketchPrimitivesSingleCoil3D  = new HashMap<String, PointSketchPrimitive3D>();
    /**
     * Per-segment sketches at the mirrored (negated z) end, filled in build order; copied into the
     * combined list by the other-side span step and, in the coordinate-system skew method,
     * reassigned to a rotated coordinate system.
     */
    private Vector<Sketch3D> _3DSketchesZminus                                          = new Vector<Sketch3D>();
    /**
     * Per-segment sketches at the original end, seven in all; copied into the combined list when
     * the span arc is made.
     */
    private Vector<Sketch3D> _3DSketchesZplus                                           = new Vector<Sketch3D>();
    /**
     * Combined per-segment list: both ends and, without skew, the two straight coil sides. In the
     * skew path the whole vector is replaced by the helper's result, so callers must read it after
     * build.
     */
    private Vector<Sketch3D> _3DSketches                                                = new Vector<Sketch3D>();
    /**
     * Full-coil sketches: the one built here, added when the return coil side is made or by the
     * skew helper, then one rotated duplicate per extra coil from the circular pattern.
     */
    private Vector<Sketch3D> _3DSketchesSingleCoil                                      = new Vector<Sketch3D>();
    /**
     * One sketch that receives every arc and line of the coil; it is created by the first elbow
     * step, so no other step may run before that one.
     */
    private Sketch3D _3DSketchSingleCoil                                                = null;

    /**
     * Coil count; the circular pattern makes _ncoils - 1 rotated copies, and none when it is 1 or
     * less.
     */
    private int _ncoils;
    /**
     * Coil span in slots; half of it times _coilAngle, plus _slotAngle, gives the reflection angle
     * in degrees for the return side.
     */
    private int _span;
    /**
     * Any value above zero sends the coil sides to the skew helper, while the point rotation of
     * the mirrored end is applied only for modes 1 and 2.
     */
    private int _skewMode;
    private int _skewSlices;
    /**
     * Only the parity is used here: an odd count turns on rotation of the mirrored end in
     * checker-pattern skew.
     */
    private int _skewSections;
    /**
     * 0 selects continuous skew and 1 checker pattern; any other value leaves the mirrored end
     * unrotated.
     */
    private int _skewSymmetry;

    private double _zMinus;
    private double _zPlus;
    /**
     * Degrees; the mirrored end is rotated by the negative of this angle about the z axis.
     */
    private double _skewAngle;
    /**
     * Degrees; combined with _slotAngle only in the reflection angle.
     */
    private double _coilAngle;
    private double _slotAngle;
    /**
     * Radii in the local units of the 2D elbow sketches; each sets the three points read from its
     * sketch plane.
     */
    private double _elbow1Radius;
    private double _elbow2Radius;
    /**
     * Passed unchanged to the skew helper.
     */
    private double _ext0;

    /**
     * Multiplier applied by scale(); it only affects geometry while _scale is true.
     */
    private double _unitsConversionFactor;

    /**
     * When true, every coordinate read back or derived is multiplied by _unitsConversionFactor
     * before a new point is made; false here, so points keep the values returned by the sketch
     * API.
     */
    private boolean _scale                                      = false;
    /**
     * true selects skew by rotating individual points of the mirrored end; false instead runs
     * rotateOtherSideSketches3DforSkew, which reassigns those sketches to a rotated coordinate
     * system.
     */
    private boolean _pointMethodForSkewRotation                 = true;

    /**
     * Copies geometry inputs and skew settings into fields once; build reads only these copies,
     * except that _sswi and _data are also passed whole to the skew helper. No sketch is created
     * until build.
     */
    public SpeedCreateExcitationCoil3DSketchesOutIn(final Simulation sim, final CadModel cadModel, final GDFData data, final Units units, final SpeedSetWindingInput sswi,
                                                    final int span, final double coilAngle, final double slotAngle, final double elbow1Radius, final double elbow2Radius, final double ext0) {

        _sim                    = sim;
        _cadModel               = cadModel;
        _data                   = data;
        // Copied as a plain int, so a later change in _data does not alter the pattern count.
        _ncoils                 = data.getNCoils();
        _units                  = units;
        // A conversion of 1000 gives a factor of 0.001; a conversion of zero gives Infinity, which
        // only matters while _scale is true.
        _unitsConversionFactor  = 1.0 / units.getConversion();   // Inverse of the units conversion factor
        _sswi                   = sswi;
        _zMinus                 = sswi.getZminus();
        _zPlus                  = sswi.getZplus();
        // Skew settings are read once here; the skew helper is given _sswi itself.
        _skewMode               = sswi.getSkewMode();
        _skewAngle              = sswi.getSkewAngle();
        _skewSlices             = sswi.getSkewSlices();
        _skewSections           = sswi.getSkewSections();
        _skewSymmetry           = sswi.getSkewSymmetry();

        _span                   = span;
        _coilAngle              = coilAngle;
        _slotAngle              = slotAngle;
        _elbow1Radius           = elbow1Radius;
        _elbow2Radius           = elbow2Radius;
        _ext0                   = ext0;
    }

    /**
     * Runs the construction steps in dependency order, since each later step reads points stored
     * under names by earlier ones. The two arguments are the 2D sketches whose planes place the
     * first and second elbow.
     */
    public void build(Sketch sketch2_elbow1, Sketch sketch2_elbow2) {

        // Must come first because it creates the full-coil sketch that every later step draws
        // into.
        createSketch3D_elbow1go(sketch2_elbow1);
        createSketch3D_elbow2go(sketch2_elbow2);
        // Joins the end of elbow 1 to the start of elbow 2 using points stored by the two calls
        // above.
        createSketch3D_radialExtension();
        // These three steps build the return side by reflecting the go-side points about a radial
        // line and joining them.
        createSketch3D_reflectElbow1ToComplete();
        createSketch3D_reflectElbow2ToComplete();
        createSketch3D_radialExtensionToComplete(); 
        // Closes the positive-z end with an arc about the z axis and then copies all seven
        // positive-z sketches into the combined list.
        createSketch3D_span();
        // The next six steps repeat the positive-z side with z negated, reading the go and return
        // points stored above.
        createSketch3D_reflectElbow1ToOtherSide();
        createSketch3D_reflectElbow2ToOtherSide();
        createSketch3D_radialExtensionToOtherSide(); 
        createSketch3D_reflectElbow1ToCompleteToOtherSide();
        createSketch3D_reflectElbow2ToCompleteToOtherSide();
        createSketch3D_radialExtensionToCompleteToOtherSide();
        // Closes the mirrored end and copies its sketches into the combined list.
        createSketch3D_spanToOtherSide();
        
        
        if (!_pointMethodForSkewRotation) {
            rotateOtherSideSketches3DforSkew();  // NOT NEEDED, SKEW CALCULATIONS ARE DONE USING A POINT METHOD 
        }
        
        // Any positive skew mode hands both coil sides to the skew helper, go side first;
        // otherwise straight lines join the ends. The skew branch never calls
        // createSketch3D_coilSideRet, so the full-coil sketch is not added to its list or rolled
        // back by this class there.
        if (_skewMode > 0) { 
           // The first name is the mirrored-end segment and the second its positive-z source; both
           // are key prefixes of the point map the helper receives.
           createSketch3DforSkew_coilSide("Elbow1goOS","Elbow1go"); 
           createSketch3DforSkew_coilSide("Elbow1goCSOS","Elbow1goCS");
        } else {
           // Go side before return side: the return step also registers the full-coil sketch and
           // rolls the feature tree.
           createSketch3D_coilSideGo();
           createSketch3D_coilSideRet();
        }


        // Now create the other coils by pattern matching the 1st coil
        if (_data.getSimpleWindings()) circularPatternSketch3D();

        // Prints the sizes on every build, whatever the debug switches.
        printForDebug();
    }

    /**
     * Returns the field itself, not a copy; in the skew path the field is replaced during build,
     * so a reference taken earlier may not match it.
     */
    public Vector<Sketch3D> get3DSketches() {
        return _3DSketches;
    }

    /**
     * Returns the field itself; like the combined list, it is replaced in the skew path and grows
     * in the circular pattern, so read it after build.
     */
    public Vector<Sketch3D> get3DSketchesSingleCoil() {
        return _3DSketchesSingleCoil;
    }

    /**
     * Multiplies by the inverse units conversion; with a conversion of 1000, 2.5 becomes 0.0025.
     */
    private double scale(final double val) {

        return _unitsConversionFactor*val;
    }


    /**
     * Makes the first elbow arc from three points of the 2D sketch plane and creates the full-coil
     * sketch. getWorldPoint maps each local (u, v) pair to x, y, z; local (0, r) is at distance r
     * from both (0, 0) and (r, r), so it is passed first and stored as _ori, while the other two
     * are the arc ends.
     */
    private void createSketch3D_elbow1go(final Sketch sketch2) {
        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

        // Create "Full Coil" Sketch, each coil will be fully defined, there will be one full coil sketch for each of winding 1 and winding 2.
        _3DSketchSingleCoil = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);
        // The full-coil sketch is created and named for winding 1 here; circular pattern copies
        // are told apart only through their coordinate system names.
        _3DSketchSingleCoil.setPresentationName("3D Sketch for Winding 1");


        // Separate per-segment sketch holding only this arc.
        Sketch3D sketch3D_elbow1go = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);


        // Create circular arc
        DoubleVector sketch2_pt1 = sketch2.getSketchPlane().getWorldPoint(new double[]{0.0, _elbow1Radius});  // in local c.s.
        // Local (0, 0) becomes _pt1, the start of the coil side; (r, r) becomes _pt2, where the
        // radial extension begins.
        DoubleVector sketch2_pt2 = sketch2.getSketchPlane().getWorldPoint(new double[]{0.0, 0.0});            // in local c.s.
        DoubleVector sketch2_pt3 = sketch2.getSketchPlane().getWorldPoint(new double[]{_elbow1Radius, _elbow1Radius}); // in local c.s.

        double pt1X, pt1Y, pt1Z, pt2X, pt2Y, pt2Z, pt3X, pt3Y, pt3Z;

        // elementAt returns an element that is cast to Double and unboxed; indices 0, 1 and 2 are
        // x, y and z.
        pt1X = (Double)sketch2_pt1.elementAt(0);
        pt1Y = (Double)sketch2_pt1.elementAt(1);
        pt1Z = (Double)sketch2_pt1.elementAt(2);
        pt2X = (Double)sketch2_pt2.elementAt(0);
        pt2Y = (Double)sketch2_pt2.elementAt(1);
        pt2Z = (Double)sketch2_pt2.elementAt(2);
        pt3X = (Double)sketch2_pt3.elementAt(0);
        pt3Y = (Double)sketch2_pt3.elementAt(1);
        pt3Z = (Double)sketch2_pt3.elementAt(2);

        // Applied here, and the later steps that read these points back through getPoint multiply
        // again whenever _scale is true.
        if (_scale) { // Extra conversions
            pt1X = scale(pt1X);
            pt1Y = scale(pt1Y);
            pt1Z = scale(pt1Z);
            pt2X = scale(pt2X);
            pt2Y = scale(pt2Y);
            pt2Z = scale(pt2Z);
            pt3X = scale(pt3X);
            pt3Y = scale(pt3Y);
            pt3Z = scale(pt3Z);
        }

        // Created in the per-segment sketch; the full-coil sketch gets its own points with the
        // same coordinates below.
        PointSketchPrimitive3D pt1 = sketch3D_elbow1go.createPoint3D(new DoubleVector(new double[]{pt1X,pt1Y,pt1Z}));
        PointSketchPrimitive3D pt2 = sketch3D_elbow1go.createPoint3D(new DoubleVector(new double[]{pt2X,pt2Y,pt2Z}));
        PointSketchPrimitive3D pt3 = sketch3D_elbow1go.createPoint3D(new DoubleVector(new double[]{pt3X,pt3Y,pt3Z}));

        // Every arc in this class is given this same -z direction vector, at either end of the
        // coil.
        sketch3D_elbow1go.createCircularArc3D(pt1, pt2, pt3, new DoubleVector(new double[]{0.0, 0.0, -1.0}));
        sketch3D_elbow1go.setPresentationName("3D Sketch for Winding 1: Elbow 1, Go");

        // Save the points for the following sketches
        _pointSketchPrimitives3D.put("Elbow1go_ori", pt1);
        // These keys are read by the radial extension, the reflect steps, the other-side steps and
        // the straight go coil side.
        _pointSketchPrimitives3D.put("Elbow1go_pt1", pt2);
        _pointSketchPrimitives3D.put("Elbow1go_pt2", pt3);

        // First entry of the positive-z list.
        _3DSketchesZplus.add(sketch3D_elbow1go);


        // Same coordinates but new primitives owned by the full-coil sketch, so its arcs and lines
        // never reference the per-segment sketches' points.
        PointSketchPrimitive3D pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt1X,pt1Y,pt1Z}));
        PointSketchPrimitive3D pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt2X,pt2Y,pt2Z}));
        PointSketchPrimitive3D pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt3X,pt3Y,pt3Z}));

        _3DSketchSingleCoil.createCircularArc3D(pt1s, pt2s, pt3s, new DoubleVector(new double[]{0.0, 0.0, -1.0}));

        // Same keys in the full-coil map.
        _pointSketchPrimitivesSingleCoil3D.put("Elbow1go_ori", pt1s);
        _pointSketchPrimitivesSingleCoil3D.put("Elbow1go_pt1", pt2s);
        _pointSketchPrimitivesSingleCoil3D.put("Elbow1go_pt2", pt3s);
        

       
        // Local switch; set true to print the nine coordinates after they are stored.
        boolean print3Dsketch_elbow1go = false;
        if (print3Dsketch_elbow1go) {
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1go_pt1X = " + pt1X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1go_pt1Y = " + pt1Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1go_pt1Z = " + pt1Z);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1go_pt2X = " + pt2X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1go_pt2Y = " + pt2Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1go_pt2Z = " + pt2Z);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1go_pt3X = " + pt3X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1go_pt3Y = " + pt3Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1go_pt3Z = " + pt3Z + "\n");
        }

    }



    /**
     * Same construction as the first elbow, using the second 2D sketch and _elbow2Radius; it only
     * appends to the full-coil sketch that the first elbow step created.
     */
    private void createSketch3D_elbow2go(final Sketch sketch2) {
        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();


        // Per-segment sketch for elbow 2 alone.
        Sketch3D sketch3D_elbow2go = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

        // Create circular arc
        DoubleVector sketch2_pt1 = sketch2.getSketchPlane().getWorldPoint(new double[]{0.0, _elbow2Radius});
        // Local (0, 0) becomes this elbow's _pt1, the end met by the radial extension; (r, r)
        // becomes _pt2, where the span arc starts.
        DoubleVector sketch2_pt2 = sketch2.getSketchPlane().getWorldPoint(new double[]{0.0, 0.0});
        DoubleVector sketch2_pt3 = sketch2.getSketchPlane().getWorldPoint(new double[]{_elbow2Radius, _elbow2Radius});

        double pt1X, pt1Y, pt1Z, pt2X, pt2Y, pt2Z, pt3X, pt3Y, pt3Z;


        pt1X = (Double)sketch2_pt1.elementAt(0);
        pt1Y = (Double)sketch2_pt1.elementAt(1);
        pt1Z = (Double)sketch2_pt1.elementAt(2);
        pt2X = (Double)sketch2_pt2.elementAt(0);
        pt2Y = (Double)sketch2_pt2.elementAt(1);
        pt2Z = (Double)sketch2_pt2.elementAt(2);
        pt3X = (Double)sketch2_pt3.elementAt(0);
        pt3Y = (Double)sketch2_pt3.elementAt(1);
        pt3Z = (Double)sketch2_pt3.elementAt(2);


        if (_scale) { // Extra conversions
            pt1X = scale(pt1X);
            pt1Y = scale(pt1Y);
            pt1Z = scale(pt1Z);
            pt2X = scale(pt2X);
            pt2Y = scale(pt2Y);
            pt2Z = scale(pt2Z);
            pt3X = scale(pt3X);
            pt3Y = scale(pt3Y);
            pt3Z = scale(pt3Z);
        }

        PointSketchPrimitive3D pt1 = sketch3D_elbow2go.createPoint3D(new DoubleVector(new double[]{pt1X, pt1Y, pt1Z}));
        PointSketchPrimitive3D pt2 = sketch3D_elbow2go.createPoint3D(new DoubleVector(new double[]{pt2X, pt2Y, pt2Z}));
        PointSketchPrimitive3D pt3 = sketch3D_elbow2go.createPoint3D(new DoubleVector(new double[]{pt3X, pt3Y, pt3Z}));


        // Centre point first, matching the first elbow.
        sketch3D_elbow2go.createCircularArc3D(pt1, pt2, pt3, new DoubleVector(new double[]{0.0, 0.0, -1.0}));

        sketch3D_elbow2go.setPresentationName("3D Sketch for Winding 1: Elbow 2, Go");


        // Save the points for the following sketches
        _pointSketchPrimitives3D.put("Elbow2go_ori", pt1);
        // Elbow2go_pt2 later supplies both the start of the span arc and its z height.
        _pointSketchPrimitives3D.put("Elbow2go_pt1", pt2);
        _pointSketchPrimitives3D.put("Elbow2go_pt2", pt3);

        // Second entry of the positive-z list.
        _3DSketchesZplus.add(sketch3D_elbow2go);
        
        
        
        // Full-coil copies, stored under the same keys in the single-coil map.
        PointSketchPrimitive3D pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt1X,pt1Y,pt1Z}));
        PointSketchPrimitive3D pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt2X,pt2Y,pt2Z}));
        PointSketchPrimitive3D pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt3X,pt3Y,pt3Z}));

        _3DSketchSingleCoil.createCircularArc3D(pt1s, pt2s, pt3s, new DoubleVector(new double[]{0.0, 0.0, -1.0}));

        _pointSketchPrimitivesSingleCoil3D.put("Elbow2go_ori", pt1s);
        _pointSketchPrimitivesSingleCoil3D.put("Elbow2go_pt1", pt2s);
        _pointSketchPrimitivesSingleCoil3D.put("Elbow2go_pt2", pt3s);
        
        


        boolean print3Dsketch_elbow2go = false;
        if (print3Dsketch_elbow2go) {
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2go_pt1X = " + pt1X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2go_pt1Y = " + pt1Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2go_pt1Z = " + pt1Z);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2go_pt2X = " + pt2X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2go_pt2Y = " + pt2Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2go_pt2Z = " + pt2Z);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2go_pt3X = " + pt3X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2go_pt3Y = " + pt3Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2go_pt3Z = " + pt3Z + "\n");
        }

    }


    /**
     * Draws a straight line from the end of elbow 1 to the start of elbow 2, reusing the stored
     * primitives; no new point is created.
     */
    private void createSketch3D_radialExtension() {
        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

        Sketch3D sketch3D_radialExtension = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);


        // Create line between the two elbows
        PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow1go_pt2");
        PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow2go_pt1");

        // The two points belong to the elbow sketches, not to this one; only the line is new.
        sketch3D_radialExtension.createLine3D(pt1, pt2);
        sketch3D_radialExtension.setPresentationName("3D Sketch for Winding 1: Elbow 1, Go Radial Extension");


        // Third entry of the positive-z list.
        _3DSketchesZplus.add(sketch3D_radialExtension);
        
        
        
        // The full-coil line joins the full-coil copies of the same two points.
        PointSketchPrimitive3D pt1s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1go_pt2");
        PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow2go_pt1");

        _3DSketchSingleCoil.createLine3D(pt1s, pt2s);


    }


    /**
     * Builds the return-side elbow 1 by reflecting the three go-side points across a line through
     * the origin at reflectionAngle degrees in the xy plane, keeping z. A reflection keeps all
     * distances, so the reflected centre and ends still form an arc of the same radius.
     */
    private void createSketch3D_reflectElbow1ToComplete() {

        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();


        // Create new sketch
        Sketch3D sketch3D_elbow1goCS = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

        // Reflection about the line at reflectionAngle
        double reflectionAngle = (((double) _span)/2.0)*_coilAngle + _slotAngle;
        // Unit vector (lx, ly) along the mirror line. Example: span 6, coilAngle 10 and slotAngle
        // 0 give 30 degrees, so lx = 0.866 and ly = 0.5.
        double lx              = Math.cos(reflectionAngle * Math.PI / 180.0);
        double ly              = Math.sin(reflectionAngle * Math.PI / 180.0);

        // Reflection matrix [[cos 2a, sin 2a], [sin 2a, -cos 2a]]. For 30 degrees a11 = 0.5, a12 =
        // a21 = 0.866 and a22 = -0.5, so point (1, 0) goes to (0.5, 0.866), at 60 degrees, twice
        // the mirror angle.
        double a11             = lx*lx-ly*ly;
        double a12             = 2.0*lx*ly;
        double a21             = 2.0*lx*ly;
        double a22             = ly*ly-lx*lx;

        boolean print3Dsketch_elbow1goCS = false;
        if (print3Dsketch_elbow1goCS) {
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: lx = " + lx);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: ly = " + ly + "\n");
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: a11 = " + a11);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: a12 = " + a12);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: a21 = " + a21);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: a22 = " + a22);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: reflectionAngle = " + reflectionAngle + "\n");
        }

        PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow1go_ori");
        DoubleVector pt1XYZ = pt1.getPoint();
        // x and y go through the matrix, using the coordinates the go-side primitive returns from
        // getPoint.
        double  pt1X = a11*pt1XYZ.getComponent(0)+a12*pt1XYZ.getComponent(1);
        double  pt1Y = a21*pt1XYZ.getComponent(0)+a22*pt1XYZ.getComponent(1);
        // z is kept, so the return elbow sits at the same axial position as the go elbow.
        double  pt1Z = pt1XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt1X = scale(pt1X);
          pt1Y = scale(pt1Y);
          pt1Z = scale(pt1Z);
        }

        // pt1 now refers to a new point in the return-side sketch; the go-side primitive is not
        // changed.
        pt1 = sketch3D_elbow1goCS.createPoint3D(new DoubleVector(new double[]{pt1X,pt1Y,pt1Z}));  // Construct new point

        // Reflected start of the coil side; it later becomes the positive-z end of the straight
        // return coil side.
        PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow1go_pt1");
        DoubleVector pt2XYZ = pt2.getPoint();
        double  pt2X = a11*pt2XYZ.getComponent(0)+a12*pt2XYZ.getComponent(1);
        double  pt2Y = a21*pt2XYZ.getComponent(0)+a22*pt2XYZ.getComponent(1);
        double  pt2Z = pt2XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt2X = scale(pt2X);
          pt2Y = scale(pt2Y);
          pt2Z = scale(pt2Z);
        }

        pt2 = sketch3D_elbow1goCS.createPoint3D(new DoubleVector(new double[]{pt2X,pt2Y,pt2Z}));

        // Reflected radial end; it starts the return radial extension.
        PointSketchPrimitive3D pt3 = _pointSketchPrimitives3D.get("Elbow1go_pt2");
        DoubleVector pt3XYZ = pt3.getPoint();
        double  pt3X = a11*pt3XYZ.getComponent(0)+a12*pt3XYZ.getComponent(1);
        double  pt3Y = a21*pt3XYZ.getComponent(0)+a22*pt3XYZ.getComponent(1);
        double  pt3Z = pt3XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt3X = scale(pt3X);
          pt3Y = scale(pt3Y);
          pt3Z = scale(pt3Z);
        }

        pt3 = sketch3D_elbow1goCS.createPoint3D(new DoubleVector(new double[]{pt3X,pt3Y,pt3Z}));


        // Same point order as the go arc: reflected centre, reflected coil-side end, reflected
        // radial end.
        sketch3D_elbow1goCS.createCircularArc3D(pt1, pt2, pt3, new DoubleVector(new double[]{0.0, 0.0, -1.0}));
        sketch3D_elbow1goCS.setPresentationName("3D Sketch for Winding 1: Elbow 1, Ret");


        // The CS keys feed the return radial extension, the return coil side and the mirrored
        // return elbow.
        _pointSketchPrimitives3D.put("Elbow1goCS_ori", pt1);
        _pointSketchPrimitives3D.put("Elbow1goCS_pt1", pt2);
        _pointSketchPrimitives3D.put("Elbow1goCS_pt2", pt3);

        // Fourth entry of the positive-z list.
        _3DSketchesZplus.add(sketch3D_elbow1goCS);
        
        
        // The full-coil sketch gets its own reflected points from the same computed coordinates.
        PointSketchPrimitive3D pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt1X,pt1Y,pt1Z}));
        PointSketchPrimitive3D pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt2X,pt2Y,pt2Z}));
        PointSketchPrimitive3D pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt3X,pt3Y,pt3Z}));

        _3DSketchSingleCoil.createCircularArc3D(pt1s, pt2s, pt3s, new DoubleVector(new double[]{0.0, 0.0, -1.0}));

        _pointSketchPrimitivesSingleCoil3D.put("Elbow1goCS_ori", pt1s);
        _pointSketchPrimitivesSingleCoil3D.put("Elbow1goCS_pt1", pt2s);
        _pointSketchPrimitivesSingleCoil3D.put("Elbow1goCS_pt2", pt3s);
        
        


        // Reuses the switch above to print the reflected coordinates.
        if (print3Dsketch_elbow1goCS) {
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCS_pt1X = " + pt1X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCS_pt1Y = " + pt1Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCS_pt1Z = " + pt1Z);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCS_pt2X = " + pt2X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCS_pt2Y = " + pt2Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCS_pt2Z = " + pt2Z);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCS_pt3X = " + pt3X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCS_pt3Y = " + pt3Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCS_pt3Z = " + pt3Z + "\n");
        }

    }


    /**
     * Same reflection as for elbow 1, applied to the three elbow 2 points; the angle and matrix
     * are recomputed from the same fields, so both elbows share one mirror line.
     */
    private void createSketch3D_reflectElbow2ToComplete() {

        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();


        // Create new sketch
        Sketch3D sketch3D_elbow2goCS = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

        // Reflection about the line at reflectionAngle
        double reflectionAngle = (((double) _span)/2.0)*_coilAngle + _slotAngle;
        double lx              = Math.cos(reflectionAngle * Math.PI / 180.0);
        double ly              = Math.sin(reflectionAngle * Math.PI / 180.0);

        double a11             = lx*lx-ly*ly;
        double a12             = 2.0*lx*ly;
        double a21             = 2.0*lx*ly;
        double a22             = ly*ly-lx*lx;
                                                                           
        boolean print3Dsketch_elbow2goCS = false;
        if (print3Dsketch_elbow2goCS) {
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: lx = " + lx);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: ly = " + ly + "\n");
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: a11 = " + a11);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: a12 = " + a12);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: a21 = " + a21);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: a22 = " + a22);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: reflectionAngle = " + reflectionAngle + "\n");
        }

        // Centre, radial-side end and span-side end of the go elbow 2 are reflected in that order.
        PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow2go_ori");
        DoubleVector pt1XYZ = pt1.getPoint();
        double  pt1X = a11*pt1XYZ.getComponent(0)+a12*pt1XYZ.getComponent(1);
        double  pt1Y = a21*pt1XYZ.getComponent(0)+a22*pt1XYZ.getComponent(1);
        double  pt1Z = pt1XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt1X = scale(pt1X);
          pt1Y = scale(pt1Y);
          pt1Z = scale(pt1Z);
        }

        pt1 = sketch3D_elbow2goCS.createPoint3D(new DoubleVector(new double[]{pt1X,pt1Y,pt1Z}));  // Construct new point

        // Reflected radial-side end, met by the return radial extension.
        PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow2go_pt1");
        DoubleVector pt2XYZ = pt2.getPoint();
        double  pt2X = a11*pt2XYZ.getComponent(0)+a12*pt2XYZ.getComponent(1);
        double  pt2Y = a21*pt2XYZ.getComponent(0)+a22*pt2XYZ.getComponent(1);
        double  pt2Z = pt2XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt2X = scale(pt2X);
          pt2Y = scale(pt2Y);
          pt2Z = scale(pt2Z);
        }


        pt2 = sketch3D_elbow2goCS.createPoint3D(new DoubleVector(new double[]{pt2X,pt2Y,pt2Z}));

        // Reflected span-side end, later the far end of the span arc.
        PointSketchPrimitive3D pt3 = _pointSketchPrimitives3D.get("Elbow2go_pt2");
        DoubleVector pt3XYZ = pt3.getPoint();
        double  pt3X = a11*pt3XYZ.getComponent(0)+a12*pt3XYZ.getComponent(1);
        double  pt3Y = a21*pt3XYZ.getComponent(0)+a22*pt3XYZ.getComponent(1);
        double  pt3Z = pt3XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt3X = scale(pt3X);
          pt3Y = scale(pt3Y);
          pt3Z = scale(pt3Z);
        }

        pt3 = sketch3D_elbow2goCS.createPoint3D(new DoubleVector(new double[]{pt3X,pt3Y,pt3Z}));


        sketch3D_elbow2goCS.createCircularArc3D(pt1, pt2, pt3, new DoubleVector(new double[]{0.0, 0.0, -1.0}));
        sketch3D_elbow2goCS.setPresentationName("3D Sketch for Winding 1: Elbow 2, Ret");


        // Elbow2goCS_pt2 becomes the end of the span arc, and _pt1 the end of the return radial
        // extension.
        _pointSketchPrimitives3D.put("Elbow2goCS_ori", pt1);
        _pointSketchPrimitives3D.put("Elbow2goCS_pt1", pt2);
        _pointSketchPrimitives3D.put("Elbow2goCS_pt2", pt3);

        // Fifth entry of the positive-z list.
        _3DSketchesZplus.add(sketch3D_elbow2goCS);
        
        
        // Full-coil copies under the same keys in the single-coil map.
        PointSketchPrimitive3D pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt1X,pt1Y,pt1Z}));
        PointSketchPrimitive3D pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt2X,pt2Y,pt2Z}));
        PointSketchPrimitive3D pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt3X,pt3Y,pt3Z}));

        _3DSketchSingleCoil.createCircularArc3D(pt1s, pt2s, pt3s, new DoubleVector(new double[]{0.0, 0.0, -1.0}));

        _pointSketchPrimitivesSingleCoil3D.put("Elbow2goCS_ori", pt1s);
        _pointSketchPrimitivesSingleCoil3D.put("Elbow2goCS_pt1", pt2s);
        _pointSketchPrimitivesSingleCoil3D.put("Elbow2goCS_pt2", pt3s);
        

        if (print3Dsketch_elbow2goCS) {
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCS_pt1X = " + pt1X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCS_pt1Y = " + pt1Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCS_pt1Z = " + pt1Z);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCS_pt2X = " + pt2X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCS_pt2Y = " + pt2Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCS_pt2Z = " + pt2Z);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCS_pt3X = " + pt3X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCS_pt3Y = " + pt3Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCS_pt3Z = " + pt3Z + "\n");
        }

    }


    /**
     * Return-side counterpart of the radial extension, joining the reflected elbow points, again
     * without new points.
     */
    private void createSketch3D_radialExtensionToComplete() {
        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

        Sketch3D sketch3D_radialExtensionCS = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

        // Create line between the two elbows
        PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow1goCS_pt2");
        PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow2goCS_pt1");

        // Line between two points owned by the reflected elbow sketches.
        sketch3D_radialExtensionCS.createLine3D(pt1, pt2);
        sketch3D_radialExtensionCS.setPresentationName("3D Sketch for Winding 1: Elbow 1, Ret Radial Extension");


        // Sixth entry of the positive-z list.
        _3DSketchesZplus.add(sketch3D_radialExtensionCS);
        
        
        // Full-coil version, joining points from the single-coil map.
        PointSketchPrimitive3D pt1s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goCS_pt2");
        PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow2goCS_pt1");

        _3DSketchSingleCoil.createLine3D(pt1s, pt2s);

    }


    /**
     * Closes the positive-z end with an arc about the z axis from the go elbow 2 end to its
     * reflected twin. The reflection keeps distance to the origin and z, so both ends lie on one
     * circle centred on the axis at their shared height.
     */
    private void createSketch3D_span() {
        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

        Sketch3D sketch3D_span = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

        // Go elbow 2's span-side end; it starts the arc.
        PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow2go_pt2");
        DoubleVector pt2XYZ = pt2.getPoint();
        // Only z is read, to put the centre on the axis at this height.
        double  pt2Z = pt2XYZ.getComponent(2);
        if(_scale) { // Extra conversions
          pt2Z = scale(pt2Z);
        }

        // The reflected end point is reused as the arc's far end.
        PointSketchPrimitive3D pt3 = _pointSketchPrimitives3D.get("Elbow2goCS_pt2");

        
        // New centre (0, 0, z); the two ends come from the elbow sketches.
        PointSketchPrimitive3D pt1 = sketch3D_span.createPoint3D(new DoubleVector(new double[]{0.0, 0.0, pt2Z}));

        // Arc about the axis with the same -z direction vector as the elbows.
        sketch3D_span.createCircularArc3D(pt1, pt2, pt3, new DoubleVector(new double[]{0.0, 0.0, -1.0}));
        sketch3D_span.setPresentationName("3D Sketch for Winding 1: Span Elbows");

        _pointSketchPrimitives3D.put("Span_ori", pt1);
        _pointSketchPrimitives3D.put("Span_pt1", pt2);
        _pointSketchPrimitives3D.put("Span_pt2", pt3);

        // Seventh and last positive-z sketch, so the copy below gets the complete end.
        _3DSketchesZplus.add(sketch3D_span);
        // Must follow the add above, or the span arc would be left out of the combined list.
        _3DSketches.addAll(_3DSketchesZplus);
        
        
        // The full-coil arc uses the single-coil copies of the same end points and a new centre at
        // the same height.
        PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow2go_pt2");

        PointSketchPrimitive3D pt3s = _pointSketchPrimitivesSingleCoil3D.get("Elbow2goCS_pt2");

        
        PointSketchPrimitive3D pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{0.0, 0.0, pt2Z}));

        _3DSketchSingleCoil.createCircularArc3D(pt1s, pt2s, pt3s, new DoubleVector(new double[]{0.0, 0.0, -1.0}));

        _pointSketchPrimitivesSingleCoil3D.put("Span_ori", pt1s);
        _pointSketchPrimitivesSingleCoil3D.put("Span_pt1", pt2s);
        _pointSketchPrimitivesSingleCoil3D.put("Span_pt2", pt3s);

    }


    /**
     * Builds elbow 1 at the other end by negating z of each go point and, when the point skew
     * method applies, rotating x and y by -_skewAngle about the z axis. The unrotated point is
     * created first; when the rotation applies, a second point is created from the rotated
     * coordinates, and only that one is used for the arc and stored.
     */
    private void createSketch3D_reflectElbow1ToOtherSide() {
        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

        // Create new sketch
        Sketch3D sketch3D_elbow1goOS = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

        // Both maps are read, and pt1s is then reassigned to a new point in the full-coil sketch.
        PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow1go_ori");
        PointSketchPrimitive3D pt1s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1go_ori");
        DoubleVector pt1XYZ = pt1.getPoint();
        double  pt1X = pt1XYZ.getComponent(0);
        double  pt1Y = pt1XYZ.getComponent(1);
        // Mirror through the z = 0 plane; x and y are kept.
        double  pt1Z = -pt1XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt1X = scale(pt1X);
          pt1Y = scale(pt1Y);
          pt1Z = scale(pt1Z);
        }

        // Mirrored but not yet rotated point.
        pt1 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[]{pt1X,pt1Y,pt1Z}));
        
        // Its full-coil counterpart at the same coordinates.
        pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt1X,pt1Y,pt1Z}));
        

        // Rotation applies for skew modes 1 and 2 only: always for continuous skew, and for
        // checker pattern only with an odd section count. Example: 3 sections give 3 % 2 = 1, so
        // the point rotates; 4 sections leave it at the mirrored position.
        if (_pointMethodForSkewRotation) { // Skew is applied by rotating the points

            // For skew mode 1 and 2 ONLY,  construct the skew using a point and line method
            if ((_skewMode == 1 || _skewMode == 2)) {

                // Continuous skew turns the whole other end by the full skew angle.
                if (_skewSymmetry == 0) {  // Continuous skew
                    // Construct point along skew rotation to reflect to position of first skew.

                    double pt1Xnew = rotatePointCoordinateX(pt1X, pt1Y);
                    // Both helpers take the unrotated x and y, so neither coordinate is
                    // overwritten before the other is computed.
                    double pt1Ynew = rotatePointCoordinateY(pt1X, pt1Y);

                    // Rotated point in the per-segment sketch; the same coordinates go into the
                    // full-coil sketch next.
                    pt1 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[]{pt1Xnew,pt1Ynew,pt1Z}));
                    pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt1Xnew,pt1Ynew,pt1Z}));

                } else if (_skewSymmetry == 1) {  // Checker pattern skew

                    if (_skewSections%2 != 0.0) { // Only for an odd number of sections

                        double pt1Xnew = rotatePointCoordinateX(pt1X, pt1Y);
                        double pt1Ynew = rotatePointCoordinateY(pt1X, pt1Y);

                        pt1 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[]{pt1Xnew,pt1Ynew,pt1Z}));

                        pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt1Xnew,pt1Ynew,pt1Z}));
                    }

                }
            }
        }

        // The second and third points pass through the same mirror-then-rotate steps, so all three
        // turn by the same angle and the arc keeps its shape.
        PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow1go_pt1");
        PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1go_pt1");
        DoubleVector pt2XYZ = pt2.getPoint();
        double  pt2X = pt2XYZ.getComponent(0);
        double  pt2Y = pt2XYZ.getComponent(1);
        double  pt2Z = -pt2XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt2X = scale(pt2X);
          pt2Y = scale(pt2Y);
          pt2Z = scale(pt2Z);
        }

        pt2 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[]{pt2X,pt2Y,pt2Z}));
        pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt2X,pt2Y,pt2Z}));
        

        if (_pointMethodForSkewRotation) { // Skew is applied by rotating the points

            // For skew mode 1 and 2 ONLY,  construct the skew using a point and line method
            if ((_skewMode == 1 || _skewMode == 2)) {

                if (_skewSymmetry == 0) {  // Continuous skew
                    // Construct point along skew rotation to reflect to position of first skew.


                    double pt2Xnew = rotatePointCoordinateX(pt2X, pt2Y);
                    double pt2Ynew = rotatePointCoordinateY(pt2X, pt2Y);

                    pt2 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[]{pt2Xnew,pt2Ynew,pt2Z}));
                    pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt2Xnew,pt2Ynew,pt2Z}));


                } else if (_skewSymmetry == 1) {  // Checker pattern skew

                    if (_skewSections%2 != 0.0) { // Only for an odd number of sections


                        double pt2Xnew = rotatePointCoordinateX(pt2X, pt2Y);
                        double pt2Ynew = rotatePointCoordinateY(pt2X, pt2Y);

                        pt2 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[]{pt2Xnew,pt2Ynew,pt2Z}));
                        pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt2Xnew,pt2Ynew,pt2Z}));

                    }

                }
            }
        }

        // Radial-side end of the go elbow, mirrored; the other-end radial line starts here.
        PointSketchPrimitive3D pt3 = _pointSketchPrimitives3D.get("Elbow1go_pt2");
        PointSketchPrimitive3D pt3s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1go_pt2");
        DoubleVector pt3XYZ = pt3.getPoint();
        double  pt3X = pt3XYZ.getComponent(0);
        double  pt3Y = pt3XYZ.getComponent(1);
        double  pt3Z = -pt3XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt3X = scale(pt3X);
          pt3Y = scale(pt3Y);
          pt3Z = scale(pt3Z);
        }

        // Mirrored radial-side end before any skew rotation.
        pt3 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[]{pt3X,pt3Y,pt3Z}));
        pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt3X,pt3Y,pt3Z}));
        


        if (_pointMethodForSkewRotation) { // Skew is applied by rotating the points

            // For skew mode 1 and 2 ONLY,  construct the skew using a point and line method
            if ((_skewMode == 1 || _skewMode == 2)) {

                if (_skewSymmetry == 0) {  // Continuous skew


                    double pt3Xnew = rotatePointCoordinateX(pt3X, pt3Y);
                    double pt3Ynew = rotatePointCoordinateY(pt3X, pt3Y);

                    pt3 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[]{pt3Xnew,pt3Ynew,pt3Z}));
                    pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt3Xnew,pt3Ynew,pt3Z}));


                } else if (_skewSymmetry == 1) {  // Checker pattern skew

                    if (_skewSections%2 != 0.0) { // Only for an odd number of sections


                        double pt3Xnew = rotatePointCoordinateX(pt3X, pt3Y);
                        double pt3Ynew = rotatePointCoordinateY(pt3X, pt3Y);

                        pt3 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[]{pt3Xnew,pt3Ynew,pt3Z}));
                        pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt3Xnew,pt3Ynew,pt3Z}));

                    }

                }
            }
        }

        // Arc through the mirrored, possibly rotated points, in the same order as the source arc.
        sketch3D_elbow1goOS.createCircularArc3D(pt1, pt2, pt3, new DoubleVector(new double[]{0.0, 0.0, -1.0}));
        sketch3D_elbow1goOS.setPresentationName("3D Sketch for Winding 1: Elbow 1, Go");

        // OS keys feed the other-end radial extension and the straight go coil side, and the
        // Elbow1goOS prefix is named to the skew helper.
        _pointSketchPrimitives3D.put("Elbow1goOS_ori", pt1);
        _pointSketchPrimitives3D.put("Elbow1goOS_pt1", pt2);
        _pointSketchPrimitives3D.put("Elbow1goOS_pt2", pt3);

        // First entry of the mirrored-end list.
        _3DSketchesZminus.add(sketch3D_elbow1goOS);
        
        
        // Full-coil arc from the full-coil copies.
        _3DSketchSingleCoil.createCircularArc3D(pt1s, pt2s, pt3s, new DoubleVector(new double[]{0.0, 0.0, -1.0}));

        _pointSketchPrimitivesSingleCoil3D.put("Elbow1goOS_ori", pt1s);
        _pointSketchPrimitivesSingleCoil3D.put("Elbow1goOS_pt1", pt2s);
        _pointSketchPrimitivesSingleCoil3D.put("Elbow1goOS_pt2", pt3s);
     


        // Local switch; it prints the mirrored coordinates from before any skew rotation.
        boolean print3Dsketch_elbow1goOS = false;
        if (print3Dsketch_elbow1goOS) {
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goOS_pt1X = " + pt1X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goOS_pt1Y = " + pt1Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goOS_pt1Z = " + pt1Z);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goOS_pt2X = " + pt2X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goOS_pt2Y = " + pt2Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goOS_pt2Z = " + pt2Z);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goOS_pt3X = " + pt3X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goOS_pt3Y = " + pt3Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goOS_pt3Z = " + pt3Z + "\n");
        }
    }


    /**
     * Other-end elbow 2, built exactly as elbow 1 there: z negated, then the same optional skew
     * rotation of x and y.
     */
    private void createSketch3D_reflectElbow2ToOtherSide() {
        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();


        // Create new sketch
        Sketch3D sketch3D_elbow2goOS = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

        PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow2go_ori");
        PointSketchPrimitive3D pt1s = _pointSketchPrimitivesSingleCoil3D.get("Elbow2go_ori");
        DoubleVector pt1XYZ = pt1.getPoint();
        double  pt1X = pt1XYZ.getComponent(0);
        double  pt1Y = pt1XYZ.getComponent(1);
        // Mirror through z = 0.
        double  pt1Z = -pt1XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt1X = scale(pt1X);
          pt1Y = scale(pt1Y);
          pt1Z = scale(pt1Z);
        }

        pt1 = sketch3D_elbow2goOS.createPoint3D(new DoubleVector(new double[]{pt1X,pt1Y,pt1Z}));
        pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt1X,pt1Y,pt1Z}));
        
        

        // Same skew conditions as for elbow 1, so both elbows at this end turn together.
        if (_pointMethodForSkewRotation) { // Skew is applied by rotating the points

            // For skew mode 1 and 2 ONLY,  construct the skew using a point and line method
            if ((_skewMode == 1 || _skewMode == 2)) {

                if (_skewSymmetry == 0) {  // Continuous skew
                    // Construct point along skew rotation to reflect to position of first skew.

                    double pt1Xnew = rotatePointCoordinateX(pt1X, pt1Y);
                    double pt1Ynew = rotatePointCoordinateY(pt1X, pt1Y);

                    pt1 = sketch3D_elbow2goOS.createPoint3D(new DoubleVector(new double[]{pt1Xnew,pt1Ynew,pt1Z}));
                    pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt1Xnew,pt1Ynew,pt1Z}));

                } else if (_skewSymmetry == 1) {  // Checker pattern skew

                    if (_skewSections%2 != 0.0) { // Only for an odd number of sections

                        double pt1Xnew = rotatePointCoordinateX(pt1X, pt1Y);
                        double pt1Ynew = rotatePointCoordinateY(pt1X, pt1Y);

                        pt1 = sketch3D_elbow2goOS.createPoint3D(new DoubleVector(new double[]{pt1Xnew,pt1Ynew,pt1Z}));

                        pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt1Xnew,pt1Ynew,pt1Z}));
                    }

                }
            }
        }

        PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow2go_pt1");
        PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow2go_pt1");
        DoubleVector pt2XYZ = pt2.getPoint();
        double  pt2X = pt2XYZ.getComponent(0);
        double  pt2Y = pt2XYZ.getComponent(1);
        double  pt2Z = -pt2XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt2X = scale(pt2X);
          pt2Y = scale(pt2Y);
          pt2Z = scale(pt2Z);
        }

        pt2 = sketch3D_elbow2goOS.createPoint3D(new DoubleVector(new double[]{pt2X,pt2Y,pt2Z}));
        pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt2X,pt2Y,pt2Z}));


        if (_pointMethodForSkewRotation) { // Skew is applied by rotating the points

            // For skew mode 1 and 2 ONLY,  construct the skew using a point and line method
            if ((_skewMode == 1 || _skewMode == 2)) {

                if (_skewSymmetry == 0) {  // Continuous skew
                    // Construct point along skew rotation to reflect to position of first skew.


                    double pt2Xnew = rotatePointCoordinateX(pt2X, pt2Y);
                    double pt2Ynew = rotatePointCoordinateY(pt2X, pt2Y);

                    pt2 = sketch3D_elbow2goOS.createPoint3D(new DoubleVector(new double[]{pt2Xnew,pt2Ynew,pt2Z}));
                    pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt2Xnew,pt2Ynew,pt2Z}));


                } else if (_skewSymmetry == 1) {  // Checker pattern skew

                    if (_skewSections%2 != 0.0) { // Only for an odd number of sections


                        double pt2Xnew = rotatePointCoordinateX(pt2X, pt2Y);
                        double pt2Ynew = rotatePointCoordinateY(pt2X, pt2Y);

                        pt2 = sketch3D_elbow2goOS.createPoint3D(new DoubleVector(new double[]{pt2Xnew,pt2Ynew,pt2Z}));
                        pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt2Xnew,pt2Ynew,pt2Z}));

                    }

                }
            }
        }

        // Go elbow 2's span-side end; once mirrored it starts the other-end span arc.
        PointSketchPrimitive3D pt3 = _pointSketchPrimitives3D.get("Elbow2go_pt2");
        PointSketchPrimitive3D pt3s = _pointSketchPrimitivesSingleCoil3D.get("Elbow2go_pt2");
        DoubleVector pt3XYZ = pt3.getPoint();
        double  pt3X = pt3XYZ.getComponent(0);
        double  pt3Y = pt3XYZ.getComponent(1);
        double  pt3Z = -pt3XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt3X = scale(pt3X);
          pt3Y = scale(pt3Y);
          pt3Z = scale(pt3Z);
        }

        pt3 = sketch3D_elbow2goOS.createPoint3D(new DoubleVector(new double[]{pt3X,pt3Y,pt3Z}));
        pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt3X,pt3Y,pt3Z}));
        

        if (_pointMethodForSkewRotation) { // Skew is applied by rotating the points

            // For skew mode 1 and 2 ONLY,  construct the skew using a point and line method
            if ((_skewMode == 1 || _skewMode == 2)) {

                if (_skewSymmetry == 0) {  // Continuous skew


                    double pt3Xnew = rotatePointCoordinateX(pt3X, pt3Y);
                    double pt3Ynew = rotatePointCoordinateY(pt3X, pt3Y);

                    pt3 = sketch3D_elbow2goOS.createPoint3D(new DoubleVector(new double[]{pt3Xnew,pt3Ynew,pt3Z}));
                    pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt3Xnew,pt3Ynew,pt3Z}));


                } else if (_skewSymmetry == 1) {  // Checker pattern skew

                    if (_skewSections%2 != 0.0) { // Only for an odd number of sections


                        double pt3Xnew = rotatePointCoordinateX(pt3X, pt3Y);
                        double pt3Ynew = rotatePointCoordinateY(pt3X, pt3Y);

                        pt3 = sketch3D_elbow2goOS.createPoint3D(new DoubleVector(new double[]{pt3Xnew,pt3Ynew,pt3Z}));
                        pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt3Xnew,pt3Ynew,pt3Z}));


                    }

                }
            }
        }

        // Arc order: centre, radial-side end, span-side end.
        sketch3D_elbow2goOS.createCircularArc3D(pt1, pt2, pt3, new DoubleVector(new double[]{0.0, 0.0, -1.0}));
        sketch3D_elbow2goOS.setPresentationName("3D Sketch for Winding 1: Elbow 2, Go");

        _pointSketchPrimitives3D.put("Elbow2goOS_ori", pt1);
        _pointSketchPrimitives3D.put("Elbow2goOS_pt1", pt2);
        _pointSketchPrimitives3D.put("Elbow2goOS_pt2", pt3);

        // Second entry of the mirrored-end list.
        _3DSketchesZminus.add(sketch3D_elbow2goOS);
        
        
        _3DSketchSingleCoil.createCircularArc3D(pt1s, pt2s, pt3s, new DoubleVector(new double[]{0.0, 0.0, -1.0}));

        _pointSketchPrimitivesSingleCoil3D.put("Elbow2goOS_ori", pt1s);
        _pointSketchPrimitivesSingleCoil3D.put("Elbow2goOS_pt1", pt2s);
        _pointSketchPrimitivesSingleCoil3D.put("Elbow2goOS_pt2", pt3s);

        boolean print3Dsketch_elbow2goOS = false;
        if (print3Dsketch_elbow2goOS) {
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goOS_pt1X = " + pt1X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goOS_pt1Y = " + pt1Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goOS_pt1Z = " + pt1Z);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goOS_pt2X = " + pt2X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goOS_pt2Y = " + pt2Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goOS_pt2Z = " + pt2Z);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goOS_pt3X = " + pt3X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goOS_pt3Y = " + pt3Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goOS_pt3Z = " + pt3Z + "\n");
        }
    }




    /**
     * Radial line at the other end between the two mirrored go elbows, reusing their stored
     * points, so it takes on whatever skew rotation they received.
     */
    private void createSketch3D_radialExtensionToOtherSide() {
        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

        Sketch3D sketch3D_radialExtensionOS = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

        // Create line between the two elbows
        PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow1goOS_pt2");
        PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow2goOS_pt1");

        // No new points; the line runs between the other-end elbow points.
        sketch3D_radialExtensionOS.createLine3D(pt1, pt2);
        sketch3D_radialExtensionOS.setPresentationName("3D Sketch for Winding 1: Elbow 1, Go Radial Extension");


        // Third entry of the mirrored-end list.
        _3DSketchesZminus.add(sketch3D_radialExtensionOS);
        
            
        // The single-coil sketch gets its line from its own points below.
        
        
        PointSketchPrimitive3D pt1s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goOS_pt2");
        PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow2goOS_pt1");

        // Same line in the full-coil sketch.
        _3DSketchSingleCoil.createLine3D(pt1s, pt2s);
        

    }


    /**
     * Other-end return elbow 1: mirrors the reflected points from the positive-z end, with the
     * same optional skew rotation as the other-end go elbows.
     */
    private void createSketch3D_reflectElbow1ToCompleteToOtherSide() {
        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

        // Create new sketch
        Sketch3D sketch3D_elbow1goCSOS = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

        PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow1goCS_ori");
        PointSketchPrimitive3D pt1s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goCS_ori");
        DoubleVector pt1XYZ = pt1.getPoint();
        double  pt1X = pt1XYZ.getComponent(0);
        double  pt1Y = pt1XYZ.getComponent(1);
        // z is negated after the xy reflection done at the positive-z end, so these points are
        // reflected in xy and mirrored in z.
        double  pt1Z = -pt1XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt1X = scale(pt1X);
          pt1Y = scale(pt1Y);
          pt1Z = scale(pt1Z);
        }


        pt1 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[]{pt1X,pt1Y,pt1Z}));
        pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt1X,pt1Y,pt1Z}));
        

        // Same skew conditions, so the return side turns by the same angle as the go side.
        if (_pointMethodForSkewRotation) { // Skew is applied by rotating the points

            // For skew mode 1 and 2 ONLY,  construct the skew using a point and line method
            if ((_skewMode == 1 || _skewMode == 2)) {

                if (_skewSymmetry == 0) {  // Continuous skew
                    // Construct point along skew rotation to reflect to position of first skew.

                    double pt1Xnew = rotatePointCoordinateX(pt1X, pt1Y);
                    double pt1Ynew = rotatePointCoordinateY(pt1X, pt1Y);

                    pt1 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[]{pt1Xnew,pt1Ynew,pt1Z}));
                    pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt1Xnew,pt1Ynew,pt1Z}));

                } else if (_skewSymmetry == 1) {  // Checker pattern skew

                    if (_skewSections%2 != 0.0) { // Only for an odd number of sections


                        double pt1Xnew = rotatePointCoordinateX(pt1X, pt1Y);
                        double pt1Ynew = rotatePointCoordinateY(pt1X, pt1Y);

                        pt1 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[]{pt1Xnew,pt1Ynew,pt1Z}));
                        pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt1Xnew,pt1Ynew,pt1Z}));

                    }

                }
            }
        }

        PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow1goCS_pt1");
        PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goCS_pt1");
        DoubleVector pt2XYZ = pt2.getPoint();
        double  pt2X = pt2XYZ.getComponent(0);
        double  pt2Y = pt2XYZ.getComponent(1);
        double  pt2Z = -pt2XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt2X = scale(pt2X);
          pt2Y = scale(pt2Y);
          pt2Z = scale(pt2Z);
        }

        pt2 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[]{pt2X,pt2Y,pt2Z}));
        pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt2X,pt2Y,pt2Z}));
        

        if (_pointMethodForSkewRotation) { // Skew is applied by rotating the points

            // For skew mode 1 and 2 ONLY,  construct the skew using a point and line method
            if ((_skewMode == 1 || _skewMode == 2)) {

                if (_skewSymmetry == 0) {  // Continuous skew
                    // Construct point along skew rotation to reflect to position of first skew.


                    double pt2Xnew = rotatePointCoordinateX(pt2X, pt2Y);
                    double pt2Ynew = rotatePointCoordinateY(pt2X, pt2Y);

                    pt2 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[]{pt2Xnew,pt2Ynew,pt2Z}));
                    pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt2Xnew,pt2Ynew,pt2Z}));


                } else if (_skewSymmetry == 1) {  // Checker pattern skew

                    if (_skewSections%2 != 0.0) { // Only for an odd number of sections


                        double pt2Xnew = rotatePointCoordinateX(pt2X, pt2Y);
                        double pt2Ynew = rotatePointCoordinateY(pt2X, pt2Y);

                        pt2 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[]{pt2Xnew,pt2Ynew,pt2Z}));
                        pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt2Xnew,pt2Ynew,pt2Z}));

                    }

                }
            }
        }

        PointSketchPrimitive3D pt3 = _pointSketchPrimitives3D.get("Elbow1goCS_pt2");
        PointSketchPrimitive3D pt3s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goCS_pt2");
        DoubleVector pt3XYZ = pt3.getPoint();
        double  pt3X = pt3XYZ.getComponent(0);
        double  pt3Y = pt3XYZ.getComponent(1);
        double  pt3Z = -pt3XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt3X = scale(pt3X);
          pt3Y = scale(pt3Y);
          pt3Z = scale(pt3Z);
        }

        pt3 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[]{pt3X,pt3Y,pt3Z}));
        pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt3X,pt3Y,pt3Z}));
        

        if (_pointMethodForSkewRotation) { // Skew is applied by rotating the points

            // For skew mode 1 and 2 ONLY,  construct the skew using a point and line method
            if ((_skewMode == 1 || _skewMode == 2)) {

                if (_skewSymmetry == 0) {  // Continuous skew


                    double pt3Xnew = rotatePointCoordinateX(pt3X, pt3Y);
                    double pt3Ynew = rotatePointCoordinateY(pt3X, pt3Y);

                    pt3 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[]{pt3Xnew,pt3Ynew,pt3Z}));
                    pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt3Xnew,pt3Ynew,pt3Z}));


                } else if (_skewSymmetry == 1) {  // Checker pattern skew

                    if (_skewSections%2 != 0.0) { // Only for an odd number of sections


                        double pt3Xnew = rotatePointCoordinateX(pt3X, pt3Y);
                        double pt3Ynew = rotatePointCoordinateY(pt3X, pt3Y);

                        pt3 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[]{pt3Xnew,pt3Ynew,pt3Z}));
                        pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt3Xnew,pt3Ynew,pt3Z}));


                    }

                }
            }
        }

        // Arc from the mirrored return points.
        sketch3D_elbow1goCSOS.createCircularArc3D(pt1, pt2, pt3, new DoubleVector(new double[]{0.0, 0.0, -1.0}));
        sketch3D_elbow1goCSOS.setPresentationName("3D Sketch for Winding 1: Elbow 1, Ret");

        // Elbow1goCSOS_pt1 is the far end of the straight return coil side, and the Elbow1goCSOS
        // prefix is also named to the skew helper.
        _pointSketchPrimitives3D.put("Elbow1goCSOS_ori", pt1);
        _pointSketchPrimitives3D.put("Elbow1goCSOS_pt1", pt2);
        _pointSketchPrimitives3D.put("Elbow1goCSOS_pt2", pt3);

        // Fourth entry of the mirrored-end list.
        _3DSketchesZminus.add(sketch3D_elbow1goCSOS);
        
        
        _3DSketchSingleCoil.createCircularArc3D(pt1s, pt2s, pt3s, new DoubleVector(new double[]{0.0, 0.0, -1.0}));

        _pointSketchPrimitivesSingleCoil3D.put("Elbow1goCSOS_ori", pt1s);
        _pointSketchPrimitivesSingleCoil3D.put("Elbow1goCSOS_pt1", pt2s);
        _pointSketchPrimitivesSingleCoil3D.put("Elbow1goCSOS_pt2", pt3s);
        
        


        boolean print3Dsketch_elbow1goOS = false;
        if (print3Dsketch_elbow1goOS) {
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCSOS_pt1X = " + pt1X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCSOS_pt1Y = " + pt1Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCSOS_pt1Z = " + pt1Z);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCSOS_pt2X = " + pt2X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCSOS_pt2Y = " + pt2Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCSOS_pt2Z = " + pt2Z);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCSOS_pt3X = " + pt3X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCSOS_pt3Y = " + pt3Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow1goCSOS_pt3Z = " + pt3Z + "\n");
        }

    }



    /**
     * Other-end return elbow 2, built like the other mirrored elbows from the reflected elbow 2
     * points.
     */
    private void createSketch3D_reflectElbow2ToCompleteToOtherSide() {
        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

        // Create new sketch
        Sketch3D sketch3D_elbow2goCSOS = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

        PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow2goCS_ori");
        PointSketchPrimitive3D pt1s = _pointSketchPrimitivesSingleCoil3D.get("Elbow2goCS_ori");
        DoubleVector pt1XYZ = pt1.getPoint();
        double  pt1X = pt1XYZ.getComponent(0);
        double  pt1Y = pt1XYZ.getComponent(1);
        // Mirror through z = 0.
        double  pt1Z = -pt1XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt1X = scale(pt1X);
          pt1Y = scale(pt1Y);
          pt1Z = scale(pt1Z);
        }

        pt1 = sketch3D_elbow2goCSOS.createPoint3D(new DoubleVector(new double[]{pt1X,pt1Y,pt1Z}));
        pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt1X,pt1Y,pt1Z}));
        

        // Same skew conditions as the other mirrored elbows.
        if (_pointMethodForSkewRotation) { // Skew is applied by rotating the points

            // For skew mode 1 and 2 ONLY,  construct the skew using a point and line method
            if ((_skewMode == 1 || _skewMode == 2)) {

                if (_skewSymmetry == 0) {  // Continuous skew
                    // Construct point along skew rotation to reflect to position of first skew.

                    double pt1Xnew = rotatePointCoordinateX(pt1X, pt1Y);
                    double pt1Ynew = rotatePointCoordinateY(pt1X, pt1Y);

                    pt1 = sketch3D_elbow2goCSOS.createPoint3D(new DoubleVector(new double[]{pt1Xnew,pt1Ynew,pt1Z}));
                    pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt1Xnew,pt1Ynew,pt1Z}));

                } else if (_skewSymmetry == 1) {  // Checker pattern skew

                    if (_skewSections%2 != 0.0) { // Only for an odd number of sections


                        double pt1Xnew = rotatePointCoordinateX(pt1X, pt1Y);
                        double pt1Ynew = rotatePointCoordinateY(pt1X, pt1Y);

                        pt1 = sketch3D_elbow2goCSOS.createPoint3D(new DoubleVector(new double[]{pt1Xnew,pt1Ynew,pt1Z}));
                        pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt1Xnew,pt1Ynew,pt1Z}));

                    }

                }
            }
        }

        PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow2goCS_pt1");
        PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow2goCS_pt1");
        DoubleVector pt2XYZ = pt2.getPoint();
        double  pt2X = pt2XYZ.getComponent(0);
        double  pt2Y = pt2XYZ.getComponent(1);
        double  pt2Z = -pt2XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt2X = scale(pt2X);
          pt2Y = scale(pt2Y);
          pt2Z = scale(pt2Z);
        }

        pt2 = sketch3D_elbow2goCSOS.createPoint3D(new DoubleVector(new double[]{pt2X,pt2Y,pt2Z}));
        pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt2X,pt2Y,pt2Z}));
        

        if (_pointMethodForSkewRotation) { // Skew is applied by rotating the points

            // For skew mode 1 and 2 ONLY,  construct the skew using a point and line method
            if ((_skewMode == 1 || _skewMode == 2)) {

                if (_skewSymmetry == 0) {  // Continuous skew
                    // Construct point along skew rotation to reflect to position of first skew.


                    double pt2Xnew = rotatePointCoordinateX(pt2X, pt2Y);
                    double pt2Ynew = rotatePointCoordinateY(pt2X, pt2Y);

                    pt2 = sketch3D_elbow2goCSOS.createPoint3D(new DoubleVector(new double[]{pt2Xnew,pt2Ynew,pt2Z}));
                    pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt2Xnew,pt2Ynew,pt2Z}));


                } else if (_skewSymmetry == 1) {  // Checker pattern skew

                    if (_skewSections%2 != 0.0) { // Only for an odd number of sections


                        double pt2Xnew = rotatePointCoordinateX(pt2X, pt2Y);
                        double pt2Ynew = rotatePointCoordinateY(pt2X, pt2Y);

                        pt2 = sketch3D_elbow2goCSOS.createPoint3D(new DoubleVector(new double[]{pt2Xnew,pt2Ynew,pt2Z}));
                        pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt2Xnew,pt2Ynew,pt2Z}));

                    }

                }
            }
        }

        PointSketchPrimitive3D pt3 = _pointSketchPrimitives3D.get("Elbow2goCS_pt2");
        PointSketchPrimitive3D pt3s = _pointSketchPrimitivesSingleCoil3D.get("Elbow2goCS_pt2");
        DoubleVector pt3XYZ = pt3.getPoint();
        double  pt3X = pt3XYZ.getComponent(0);
        double  pt3Y = pt3XYZ.getComponent(1);
        double  pt3Z = -pt3XYZ.getComponent(2);

        if(_scale) { // Extra conversions
          pt3X = scale(pt3X);
          pt3Y = scale(pt3Y);
          pt3Z = scale(pt3Z);
        }

        pt3 = sketch3D_elbow2goCSOS.createPoint3D(new DoubleVector(new double[]{pt3X,pt3Y,pt3Z}));
        pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt3X,pt3Y,pt3Z}));
        

        if (_pointMethodForSkewRotation) { // Skew is applied by rotating the points

            // For skew mode 1 and 2 ONLY,  construct the skew using a point and line method
            if ((_skewMode == 1 || _skewMode == 2)) {

                if (_skewSymmetry == 0) {  // Continuous skew


                    double pt3Xnew = rotatePointCoordinateX(pt3X, pt3Y);
                    double pt3Ynew = rotatePointCoordinateY(pt3X, pt3Y);

                    pt3 = sketch3D_elbow2goCSOS.createPoint3D(new DoubleVector(new double[]{pt3Xnew,pt3Ynew,pt3Z}));
                    pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt3Xnew,pt3Ynew,pt3Z}));


                } else if (_skewSymmetry == 1) {  // Checker pattern skew

                    if (_skewSections%2 != 0.0) { // Only for an odd number of sections


                        double pt3Xnew = rotatePointCoordinateX(pt3X, pt3Y);
                        double pt3Ynew = rotatePointCoordinateY(pt3X, pt3Y);

                        pt3 = sketch3D_elbow2goCSOS.createPoint3D(new DoubleVector(new double[]{pt3Xnew,pt3Ynew,pt3Z}));
                        pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{pt3Xnew,pt3Ynew,pt3Z}));


                    }

                }
            }
        }

        // Its _pt2 becomes the far end of the other-end span arc.
        sketch3D_elbow2goCSOS.createCircularArc3D(pt1, pt2, pt3, new DoubleVector(new double[]{0.0, 0.0, -1.0}));
        sketch3D_elbow2goCSOS.setPresentationName("3D Sketch for Winding 1: Elbow 2, Ret");

        _pointSketchPrimitives3D.put("Elbow2goCSOS_ori", pt1);
        _pointSketchPrimitives3D.put("Elbow2goCSOS_pt1", pt2);
        _pointSketchPrimitives3D.put("Elbow2goCSOS_pt2", pt3);

        // Fifth entry of the mirrored-end list.
        _3DSketchesZminus.add(sketch3D_elbow2goCSOS);
        
        
        _3DSketchSingleCoil.createCircularArc3D(pt1s, pt2s, pt3s, new DoubleVector(new double[]{0.0, 0.0, -1.0}));

        _pointSketchPrimitivesSingleCoil3D.put("Elbow2goCSOS_ori", pt1s);
        _pointSketchPrimitivesSingleCoil3D.put("Elbow2goCSOS_pt1", pt2s);
        _pointSketchPrimitivesSingleCoil3D.put("Elbow2goCSOS_pt2", pt3s);

        boolean print3Dsketch_elbow2goCSOS = false;
        if (print3Dsketch_elbow2goCSOS) {
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCSOS_pt1X = " + pt1X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCSOS_pt1Y = " + pt1Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCSOS_pt1Z = " + pt1Z);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCSOS_pt2X = " + pt2X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCSOS_pt2Y = " + pt2Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCSOS_pt2Z = " + pt2Z);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCSOS_pt3X = " + pt3X);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCSOS_pt3Y = " + pt3Y);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: elbow2goCSOS_pt3Z = " + pt3Z + "\n");
        }
    }



    /**
     * Return-side radial line at the other end, joining the mirrored reflected elbows without new
     * points.
     */
    private void createSketch3D_radialExtensionToCompleteToOtherSide() {
        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

        Sketch3D sketch3D_radialExtensionCSOS = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

        // Create line between the two elbows
        PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow1goCSOS_pt2");
        PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow2goCSOS_pt1");

        // Line between existing points.
        sketch3D_radialExtensionCSOS.createLine3D(pt1, pt2);
        sketch3D_radialExtensionCSOS.setPresentationName("3D Sketch for Winding 1: Elbow 1, Ret Radial Extension");


        // Sixth entry of the mirrored-end list.
        _3DSketchesZminus.add(sketch3D_radialExtensionCSOS);
        
            
        
        
        // Full-coil version from the single-coil map.
        PointSketchPrimitive3D pt1s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goCSOS_pt2");
        PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow2goCSOS_pt1");

        _3DSketchSingleCoil.createLine3D(pt1s, pt2s);

    }



    /**
     * Closes the mirrored end with an arc about the z axis. Rotation about z keeps each point's
     * distance from the axis, so the two ends still lie on one circle centred on the axis even
     * after skew.
     */
    private void createSketch3D_spanToOtherSide() {
        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

        Sketch3D sketch3D_spanToOtherSide = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

        // Start of the other-end span: the mirrored, possibly rotated go elbow 2 end.
        PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow2goOS_pt2");
        DoubleVector pt2XYZ = pt2.getPoint();
        // Already negative, since it comes from the mirrored elbow.
        double  pt2Z = pt2XYZ.getComponent(2);
        if(_scale) { // Extra conversions
          pt2Z = scale(pt2Z);
        }

        // Far end: the mirrored return elbow 2 end.
        PointSketchPrimitive3D pt3 = _pointSketchPrimitives3D.get("Elbow2goCSOS_pt2");


        // New centre on the axis at the mirrored height.
        PointSketchPrimitive3D pt1 = sketch3D_spanToOtherSide.createPoint3D(new DoubleVector(new double[]{0.0, 0.0, pt2Z}));

        // Arc about the axis at the mirrored end.
        sketch3D_spanToOtherSide.createCircularArc3D(pt1, pt2, pt3, new DoubleVector(new double[]{0.0, 0.0, -1.0}));
        sketch3D_spanToOtherSide.setPresentationName("3D Sketch for Winding 1: Span Elbows");

        _pointSketchPrimitives3D.put("SpanToOtherSide_ori", pt1);
        _pointSketchPrimitives3D.put("SpanToOtherSide_pt1", pt2);
        _pointSketchPrimitives3D.put("SpanToOtherSide_pt2", pt3);
        // Seventh and last mirrored-end sketch.
        _3DSketchesZminus.add(sketch3D_spanToOtherSide);
        // Copied after the span is added; the combined list now holds 14 sketches, positive-z end
        // first.
        _3DSketches.addAll(_3DSketchesZminus);
        
        
        PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow2goOS_pt2");

        PointSketchPrimitive3D pt3s = _pointSketchPrimitivesSingleCoil3D.get("Elbow2goCSOS_pt2");
        
        
        // Full-coil centre at the same height.
        PointSketchPrimitive3D pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[]{0.0, 0.0, pt2Z}));

        _3DSketchSingleCoil.createCircularArc3D(pt1s, pt2s, pt3s, new DoubleVector(new double[]{0.0, 0.0, -1.0}));

        _pointSketchPrimitivesSingleCoil3D.put("SpanToOtherSide_ori", pt1s);
        _pointSketchPrimitivesSingleCoil3D.put("SpanToOtherSide_pt1", pt2s);
        _pointSketchPrimitivesSingleCoil3D.put("SpanToOtherSide_pt2", pt3s);

        

    }

    /**
     * Alternative skew method: creates a local Cartesian coordinate system turned by -_skewAngle
     * about z and assigns it to every sketch in the mirrored-end list instead of rotating points.
     * build runs it only when _pointMethodForSkewRotation is false, after all mirrored sketches
     * exist.
     */
    private void rotateOtherSideSketches3DforSkew() {
        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

        CartesianCoordinateSystem rotationCoordinateSystem;
        // A new local coordinate system is created on every call, even when no rotation turns out
        // to be needed.
        rotationCoordinateSystem    = (CartesianCoordinateSystem) labCoordinateSystem.getLocalCoordinateSystemManager().createLocalCoordinateSystem(CartesianCoordinateSystem.class, "Cartesian");

        Coordinate rotationCoordinateSystemOrigin = rotationCoordinateSystem.getOrigin();

        // Stays 0 unless a skew condition below matches, and at 0 no sketch is reassigned.
        double rotationAngle = 0.0;

        // For skew mode 1 and 2 Only, rotate the other side the right direction
        if ((_skewMode == 1 || _skewMode == 2)) {

            // Same conditions as the point method: modes 1 and 2, continuous always, checker
            // pattern only with an odd section count.
            if (_skewSymmetry == 0) {  // Continuous skew
                rotationAngle = -_skewAngle; //  (-z direction)

            } else if (_skewSymmetry == 1) {  // Checker pattern skew

                if (_skewSections%2 != 0.0) { // Only for an odd number of sections
                    rotationAngle = - _skewAngle;
                }
            }
        }


        if (rotationAngle != 0.0) {    // This is the rotate the other side for the skew.

            // Turn count is rounded, pushed down and clamped at zero. Examples: 370 gives rev
            // 1.03, irev 1 and angle 10; -10 gives irev -1, clamped to 0, angle kept at -10;
            // exactly 360 stays, since only angles above 360 are reduced.
            double rev = rotationAngle/360.0;
            int irev = (int)Math.round(rev);
            if (irev > rev) irev--;    // make sure round-off is negative (or zero if within + or - 180 deg.)
            if (irev < 0) irev = 0;
            if (rotationAngle > 360.0) rotationAngle = rotationAngle - irev*360.0;


            double rotationAngleRadians = rotationAngle*Math.PI/180.0;

            // Basis0 is the lab x axis turned by the angle; for -10 degrees it is (0.985, -0.174,
            // 0).
            double x0 = Math.cos(rotationAngleRadians);
            double y0 = Math.sin(rotationAngleRadians);
            double y1 = 1.0;
            // y1 flips sign only for angles in (90, 270]; for small negative skew angles it stays
            // 1.
            if (rotationAngle > 90.0 && rotationAngle <= 270.0) {
                y1 = y1 * -1;   // orthonormal so make sure both vectors are correct
            }


            // Method to rotate using coordinate system
            rotationCoordinateSystemOrigin.setValue(new DoubleVector(new double[]{0.0, 0.0, 0.0}));
            // Origin at the lab origin, so the turn is about the z axis through it.
            rotationCoordinateSystem.setBasis0(new DoubleVector(new double[]{x0, y0, 0.0}));
            rotationCoordinateSystem.setBasis1(new DoubleVector(new double[]{0.0, y1, 0.0}));

            boolean printRotateOtherSideSketches3DforSkew = false;

            // Each mirrored-end sketch is reassigned to the rotated system; the positive-z
            // sketches keep the lab system.
            for (final Iterator it = _3DSketchesZminus.iterator(); it.hasNext();) {

                Sketch3D sketch3DZminus = (Sketch3D) it.next();
                // Only the coordinate system is changed; no point is rewritten here.
                sketch3DZminus.setCoordinateSystem(rotationCoordinateSystem);

                if (printRotateOtherSideSketches3DforSkew) {
                    System.out.println("\tCreate Out Style End Windings: sketch = " + sketch3DZminus.getPresentationName() + " rotated " + rotationAngle + " deg for skew");
                }
            }

            if (printRotateOtherSideSketches3DforSkew) System.out.println("");
        }
    }

    /**
     * Straight go coil side for the unskewed case: a line from the go elbow's _pt1 at the
     * positive-z end to its mirror at the other end, parallel to z while _scale is off, since x
     * and y then match.
     */
    private void createSketch3D_coilSideGo() {
        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

        Sketch3D sketch3D_coilSideGo = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

        // Start of the go coil side at the positive-z end.
        PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow1go_pt1");

        // Mirrored go start; without point rotation, its x and y equal those of the start.
        PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow1goOS_pt1");

        // Both ends are existing elbow points; only the line is new.
        sketch3D_coilSideGo.createLine3D(pt1, pt2);
        sketch3D_coilSideGo.setPresentationName("3D Sketch for Winding 1: through Go Coil");

        // Appended after the 14 end sketches.
        _3DSketches.add(sketch3D_coilSideGo);
        
        
        // Full-coil line between the full-coil copies.
        PointSketchPrimitive3D pt1s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1go_pt1");
        PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goOS_pt1");
        
        _3DSketchSingleCoil.createLine3D(pt1s, pt2s);
        

    }


    /**
     * Straight return coil side, which also finishes the full coil: it registers the full-coil
     * sketch as the first entry of its list and moves the feature tree position.
     */
    private void createSketch3D_coilSideRet() {
        // Get default Lab Coordinate System
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

        Sketch3D sketch3D_coilSideRet = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

        // Reflected go-side start at the positive-z end.
        PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow1goCS_pt1");

        // Its mirror at the other end.
        PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow1goCSOS_pt1");

        sketch3D_coilSideRet.createLine3D(pt1, pt2);
        sketch3D_coilSideRet.setPresentationName("3D Sketch for Winding 1: through Ret Coil");

        // Last per-segment sketch in the unskewed path, giving 16 in the combined list.
        _3DSketches.add(sketch3D_coilSideRet);
        
        
        PointSketchPrimitive3D pt1s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goCS_pt1");
        PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goCSOS_pt1");

        // Last line of the full-coil sketch; after it the coil is complete.
        _3DSketchSingleCoil.createLine3D(pt1s, pt2s);


        // Add the full coil to the lap sketches
        _3DSketchesSingleCoil.add(_3DSketchSingleCoil);
        
        
        // Roll back to the single coil sketch and forward again to the return coil side sketch
        _cadModel.getFeatureManager().rollBack(_3DSketchSingleCoil);
        _cadModel.getFeatureManager().rollForward(sketch3D_coilSideRet, true);

    }


    /**
     * Makes _ncoils - 1 copies of the full-coil sketch, each assigned to a new local coordinate
     * system turned by i * 360 / _ncoils degrees about z. Example: 4 coils give copies at 90, 180
     * and 270 degrees. With 1 coil or fewer the loop does not run. It must follow the step that
     * finishes the full-coil sketch.
     */
    private void circularPatternSketch3D() {
        // i starts at 1 because the original full-coil sketch is coil 1.
        for (int i = 1; i < _ncoils; i++) {
            // Calculate the new coordinate system parameters

            double rotationAngle = i*360.0/(double)_ncoils;
            // Since i < _ncoils, the angle stays below 360 for a positive coil count, so the
            // reduction leaves it unchanged; for 270, rev is 0.75 and irev goes from 1 to 0.
            double rev = rotationAngle/360.0;
            int irev = (int)Math.round(rev);
            if (irev > rev) irev--;    // make sure round-off is negative (or zero if within + or - 180 deg.)
            if (irev < 0) irev = 0;
            if (rotationAngle > 360.0) rotationAngle = rotationAngle - irev*360.0;


            double rotationAngleRadians = rotationAngle*Math.PI/180.0;

            // Basis0 is the lab x axis turned by the angle; for 90 degrees it is (0, 1, 0).
            double x0 = Math.cos(rotationAngleRadians);
            double y0 = Math.sin(rotationAngleRadians);
            double y1 = 1.0;
            // y1 is only printed below. Basis1 is basis0 turned by +90 degrees about z, so the two
            // stay orthogonal at every angle, 90 and 270 included.
            if (rotationAngle > 90.0 && rotationAngle <= 270.0) y1 = y1 * -1;   // orthonormal so make sure both vectors are correct

            // Get default Lab Coordinate System
            LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

            CartesianCoordinateSystem rotationCoordinateSystem;
            // A new local system per copy, so each duplicate keeps its own rotation.
            rotationCoordinateSystem    = (CartesianCoordinateSystem) labCoordinateSystem.getLocalCoordinateSystemManager().createLocalCoordinateSystem(CartesianCoordinateSystem.class, "Cartesian");

            Coordinate rotationCoordinateSystemOrigin = rotationCoordinateSystem.getOrigin();

            // Method to rotate using coordinate system
            rotationCoordinateSystemOrigin.setValue(new DoubleVector(new double[]{0.0, 0.0, 0.0}));
            // For 90 degrees the basis pair is (0, 1, 0) and (-1, 0, 0).
            rotationCoordinateSystem.setBasis0(new DoubleVector(new double[]{x0, y0, 0.0}));
            rotationCoordinateSystem.setBasis1(new DoubleVector(new double[]{-y0, x0, 0.0}));
            
            
            // Names use i + 1, so the copies are windings 2 to _ncoils.
            rotationCoordinateSystem.setPresentationName("Rotate3DSketch for CAD model: " + _data.getCadModelName() + ", Winding " + (i + 1));

            // duplicate and rotate sketch 
            Sketch3D newSketch = _3DSketchSingleCoil.duplicate();
            // The duplicate is placed through the rotated system, while the original stays in the
            // lab system.
            newSketch.setCoordinateSystem(rotationCoordinateSystem);

            // Copies follow the original in the full-coil list, in increasing angle.
            _3DSketchesSingleCoil.add(newSketch);
            
            
            boolean printCircularPatternSketch3D = false;
            if (printCircularPatternSketch3D) {
                System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: rotationAngle = " + rotationAngle + " for i = " + i);
                System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: rotationAngleRadians = " + rotationAngleRadians);
                System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: x0 = " + x0);
                System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: y0 = " + y0);
                System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: y1 = " + y1 + "\n");
            }
        }
    }

    /**
     * Delegates a skewed coil side to the skew helper, handing it this object's point map, lists
     * and full-coil sketch, then replaces both lists with what the helper returns. build calls it
     * twice, go side first, so the second call receives the lists returned by the first.
     */
    private void  createSketch3DforSkew_coilSide (String otherSideName, String sourceName) {

        // A new helper is built on each call from the current fields.
        SpeedCreateExcitationCoil3DSketchesForSkew scec3Dsfs  = new SpeedCreateExcitationCoil3DSketchesForSkew(_sim, _cadModel, _data, _units, _sswi, _ext0, _pointSketchPrimitives3D, _3DSketches, _3DSketchesSingleCoil, _3DSketchSingleCoil);

        scec3Dsfs.create(otherSideName, sourceName);

        // The field is replaced, so an earlier reference from get3DSketches may no longer match
        // it.
        _3DSketches = scec3Dsfs.get3DSketches();
        _3DSketchesSingleCoil = scec3Dsfs.get3DSketchesSingleCoil();
    }

    /**
     * X part of a rotation by -_skewAngle degrees about z: x cos a - y sin a, with a =
     * -_skewAngle. Example: a skew of 10 degrees takes point (1, 0) to x = 0.985.
     */
    private double rotatePointCoordinateX(double x, double y) {

        // This is for the whole points construction representation of the skew

        double rotationAngle = -_skewAngle;
        double rotationAngleRadians = rotationAngle*Math.PI/180.0;

        double a11 = 0.0;
        double a12 = 0.0;

        // First row of the standard 2D rotation matrix for angle a.
        a11 =  Math.cos(rotationAngleRadians);
        a12 = -Math.sin(rotationAngleRadians);

        double newPointCoordinate  = a11*x+a12*y;

        boolean printRotatePointCoordinateX = false;
        if (printRotatePointCoordinateX) {
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: skewAngle = " + _skewAngle);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: rotationAngle = " + rotationAngle);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: rotationAngleRadians = " + rotationAngleRadians);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: a11 = " + a11);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: a12 = " + a12);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: newPointCoordinate X = " + newPointCoordinate + "\n");
        }
        return newPointCoordinate;
    }


    /**
     * Y part of the same rotation: x sin a + y cos a. Example: a skew of 10 degrees takes point
     * (1, 0) to y = -0.174, so a positive skew turns points clockwise seen from +z.
     */
    private double rotatePointCoordinateY(double x, double y) {

        // This is for the whole points construction representation of the skew

        double rotationAngle = -_skewAngle;
        double rotationAngleRadians = rotationAngle*Math.PI/180.0;

        double a21 = 0.0;
        double a22 = 0.0;

        // Second row of the rotation matrix, matching rotatePointCoordinateX.
        a21 = Math.sin(rotationAngleRadians);
        a22 = Math.cos(rotationAngleRadians);

        double newPointCoordinate = a21*x + a22*y;

        boolean printRotatePointCoordinateY = false;
        if (printRotatePointCoordinateY) {
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: skewAngle = " + _skewAngle);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: rotationAngle = " + rotationAngle);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: rotationAngleRadians = " + rotationAngleRadians);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: a21 = " + a21);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: a22 = " + a22);
            System.out.println("\tCreate Out Style Excitation Coil 3D Sketches: newPointCoordinate Y = " + newPointCoordinate + "\n");
        }
        return newPointCoordinate;
    }

    /**
     * Prints five values each build. In the unskewed path these are 30 stored points, 7 and 7 end
     * sketches and 16 combined sketches; the full-coil count is _ncoils with simple windings on
     * and a coil count of at least 1, and 1 otherwise.
     */
    private void printForDebug() {
        System.out.println("Create Out Style Excitation Coil 3D Sketches: scale = " + _scale);

        System.out.println("Create Out Style Excitation Coil 3D Sketches: sizePointSketchPrimitives3D = " + _pointSketchPrimitives3D.size());
        System.out.println("Create Out Style Excitation Coil 3D Sketches: size3DSketchesZminus = " + _3DSketchesZminus.size());
        System.out.println("Create Out Style Excitation Coil 3D Sketches: size3DSketchesZplus = " + _3DSketchesZplus.size());
        System.out.println("Create Out Style Excitation Coil 3D Sketches: size3DSketches = " + _3DSketches.size());
        System.out.println("Create Out Style Excitation Coil 3D Sketches: size3DSketchesSingleCoil = " + _3DSketchesSingleCoil.size() + "\n");
    }


}
