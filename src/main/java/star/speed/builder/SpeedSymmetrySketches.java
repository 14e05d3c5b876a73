/*
 * Builds, for one named part of a motor model, two closed sketches on the XY plane of a CAD model
 * that bound the inner and outer bodies' angular symmetry sectors. Both sketch names read "Sketch
 * for Removing <part> outside … Symmetry Domain". The constructor caches the simulation, CAD
 * model, parsed GDF data and input units, and reads the exterior and half- or quarter-motor flags
 * once. makeSketches picks a sketch radius from the part ID and derives rotor and stator angle
 * limits. It maps those limits to the inner and outer bodies and draws each sketch between a start
 * and a stop of sketch editing. Along the way it writes stator windings angles and body-position
 * flags back into the shared GDFData.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.CircularArcSketchPrimitive;
import star.cadmodeler.LineSketchPrimitive;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.Sketch;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/**
 * One instance can serve any number of makeSketches calls, and each call adds two new sketches to
 * the CAD model, so repeating a call with the same ID creates a second pair.
 */
public class SpeedSymmetrySketches {
    private Simulation _sim   = null;
    private CadModel _cadModel   = null;
    /**
     * Both read and written: makeSketches stores stator windings angles and the 180-degree and
     * positive-start flags on this object.
     */
    private GDFData _data;
    /**
     * Converts the raw radouter string from the exterior section into a model length in the
     * fallback radius case.
     */
    private Units    _units     = null;
    private Units    _units_m   = null;
    private Units    _units_deg = null;

    /**
     * Parsed from the exterior section's isexterior entry. The value 1 makes the stator the inner
     * body and the rotor the outer body, and any other value does the reverse, while the
     * sketch-shape branches test only for 0 versus non-zero.
     */
    private int    _isExterior;
    private boolean _isQuarterMotor;
    private boolean _isHalfMotor;

    /**
     * Gates the detailed per-call tracing; the summary block at the end of makeSketches prints
     * regardless.
     */
    private boolean _printDebug = false;

    /**
     * Requires the units manager to hold objects named m and deg and the exterior data to hold an
     * integer isexterior value; Integer.parseInt throws NumberFormatException if that value is not
     * an integer.
     */
    public SpeedSymmetrySketches(Simulation sim, CadModel cadModel, GDFData data, Units units)
    {
        _sim       = sim;
        _cadModel  = cadModel;
        _data      = data;
        _units     = units;
        _units_m   = sim.getUnitsManager().getObject("m");                     // length units
        _units_deg = sim.getUnitsManager().getObject("deg");                     // angular units

        _isExterior   = Integer.parseInt(_data.getExterior().getValue("isexterior"));
        _isQuarterMotor = data.getQuarterMotor();
        _isHalfMotor =  data.getHalfMotor();
    }

    /**
     * Returns a two-element vector with the inner-body sketch at index 0 and the outer-body sketch
     * at index 1. ssid selects the radius and the windings angle shift and appears in both sketch
     * names; an unrecognised ID falls back to 1.5 times the exterior outer radius.
     */
    public Vector<Sketch> makeSketches(String ssid)
    {
        double radius;

        // The Windings and Exterior cases also need their build flags, so with a flag off the ID
        // drops through to the radouter fallback. The 1.1 and 1.5 factors place the arc and corner
        // points beyond that radius, e.g. windings reaching 0.05 give a sketch radius of 0.055.
        if ((ssid).equals("Windings") && _data.getBuildWindings()){
            radius  = 1.1 * _data.getRmaxWindings();
        }
        else if ((ssid).equals("Rotor Field Windings")){
            radius  = 1.1 * _data.getRmaxRotorFieldWindings();
        }
        else if ((ssid).equals("Exterior") && _data.getBuildExterior()){
            radius  = 1.5 * _data.getRadExtOuter(); // make sketch bigger than external radius
        }
        else radius  = 1.5 * _units.convertInput(Double.parseDouble(_data.getExterior().getValue("radouter")));

        // All limits are radians, since they are passed straight to Math.cos and Math.sin below.
        double angleMinRotor = _data.getAngleMinRotor();
        double angleMaxRotor = _data.getAngleMaxRotor();
        double angleMinStator = _data.getAngleMinStator();
        double angleMaxStator = _data.getAngleMaxStator();


        // For Windings with half-coil symmetry in an electromagnetic run, the stator limits move
        // by coilAngle·π/360. The start always decreases, while the end decreases for an odd
        // modelled coil count and increases for an even one. E.g. coilAngle 30 moves each limit by
        // about 0.2618.
        if (_data.getHasHalfCoilSymmetry() && _data.getBuildWindings() && _data.getEmagCalc() && (ssid).equals("Windings")){

            angleMinStator = (angleMinStator - (_data.getCoilAngle() * Math.PI)/360.0);

            if (_printDebug) System.out.println("\tSymmetry Sketches: ncoilsModelCountIsOdd = " + _data.getNCoilsModelCountIsOdd() + "\n");

            if (_data.getNCoilsModelCountIsOdd()){
                angleMaxStator = (angleMaxStator - (_data.getCoilAngle() * Math.PI)/360.0);
            }
            else{
                angleMaxStator = (angleMaxStator + (_data.getCoilAngle() * Math.PI)/360.0);
            }

            // Only these wrapped copies go to _data, so the sketches below still use the local,
            // unwrapped limits, which may lie below 0 or above 2π. Each side gets one correction:
            // a start below 0 gains 2π and an end above 2π loses 2π, e.g. -0.1 becomes about
            // 6.183.
            double angleMinStatorWindings = angleMinStator;
            double angleMaxStatorWindings = angleMaxStator;

            if (angleMinStatorWindings < 0.0) angleMinStatorWindings = angleMinStatorWindings + 2.0 * Math.PI;
            if (angleMaxStatorWindings > 2.0 * Math.PI) angleMaxStatorWindings = angleMaxStatorWindings - 2.0 * Math.PI;

             _data.setAngleMinStatorWindings(angleMinStatorWindings);
             _data.setAngleMaxStatorWindings(angleMaxStatorWindings);

        }

        double angleMinInner, angleMaxInner;

        double angleMinOuter, angleMaxOuter;

        // Assigns rotor and stator limits to the inner and outer sketches; only isexterior equal
        // to 1 puts the stator limits on the inner sketch.
        if (_isExterior == 1){
            angleMinInner = angleMinStator;
            angleMaxInner = angleMaxStator;
            angleMinOuter = angleMinRotor;
            angleMaxOuter = angleMaxRotor;
        }
        else{
            angleMinInner = angleMinRotor;
            angleMaxInner = angleMaxRotor;
            angleMinOuter = angleMinStator;
            angleMaxOuter = angleMaxStator;
        }

        PointSketchPrimitive psp1 = null;
        PointSketchPrimitive psp2 = null;
        PointSketchPrimitive psp3 = null;
        PointSketchPrimitive psp4 = null;
        PointSketchPrimitive psp5 = null;
        PointSketchPrimitive psp6 = null;
        PointSketchPrimitive psp7 = null;

        LineSketchPrimitive    lsp1 = null;
        LineSketchPrimitive    lsp2 = null;
        LineSketchPrimitive    lsp3 = null;
        LineSketchPrimitive    lsp4 = null;
        LineSketchPrimitive    lsp5 = null;
        LineSketchPrimitive    lsp6 = null;

        CircularArcSketchPrimitive casp1 = null;
        CircularArcSketchPrimitive casp2 = null;

        // Outer points: the origin, the two sector-edge points on the circle of the chosen radius,
        // and the top-left, bottom-left and bottom-right corners of the square of half-width
        // radius.
        double x1Outer = 0.0;
        double y1Outer = 0.0;
        double x2Outer = radius * Math.cos(angleMinOuter);
        double y2Outer = radius * Math.sin(angleMinOuter);
        double x3Outer = radius * Math.cos(angleMaxOuter);
        double y3Outer = radius * Math.sin(angleMaxOuter);
        double x4Outer = -radius;
        double y4Outer = radius;
        double x5Outer = -radius;
        double y5Outer = -radius;
        double x6Outer = radius;
        double y6Outer = -radius;

        // True when both sector-edge points lie at or left of the y axis within 1e-6. E.g. limits
        // of 90 and 270 degrees give cosines of about 6e-17 and -2e-16, so the flag is set. This
        // method only ever sets the shared flag to true and never clears it, so a true from an
        // earlier call stays.
        boolean outerBodyAt180deg = false;
        if ((x2Outer < 0.000001) && (x3Outer < 0.000001)) {
            outerBodyAt180deg = true;
            _data.setOuterBodyAt180deg(true);
        }
        // Set only for a start angle strictly between 0 and 180 degrees; a start of exactly 0, or
        // a start shifted below 0 by the windings adjustment, leaves it false.
        boolean outerBodyHasPositiveStartingAngle = false;
        if ((angleMinOuter * 180.0/Math.PI > 0.0 ) &&(angleMinOuter * 180.0/Math.PI < 180.0)) {
            outerBodyHasPositiveStartingAngle = true;
            _data.setOuterBodyHasPositiveStartingAngle(true);
        }

        if (_printDebug){
            System.out.println("\n\tSymmetry Sketches: Outer: ssid = " + ssid);
            System.out.println("\tSymmetry Sketches: Outer: radius = " + radius);
            System.out.println("\tSymmetry Sketches: Outer: data.getAngleMinRotor() = " + _data.getAngleMinRotor()*180.0/Math.PI);
            System.out.println("\tSymmetry Sketches: Outer: data.getAngleMaxRotor() = " + _data.getAngleMaxRotor()*180.0/Math.PI);
            System.out.println("\tSymmetry Sketches: Outer: data.getAngleMinStator() = " + _data.getAngleMinStator()*180.0/Math.PI);
            System.out.println("\tSymmetry Sketches: Outer: data.getAngleMaxStator() = " + _data.getAngleMaxStator()*180.0/Math.PI);

            System.out.println("\tSymmetry Sketches: Outer: isExterior = " + _isExterior);
            System.out.println("\tSymmetry Sketches: Outer: isHalfMotor = " + _isHalfMotor);
            System.out.println("\tSymmetry Sketches: Outer: isQuarterMotor = " + _isQuarterMotor);
            System.out.println("\tSymmetry Sketches: Outer: rotorPositionIsXpos = " + _data.getRotorPositionIsXpos());
            System.out.println("\tSymmetry Sketches: Outer: rotorPositionIsYpos = " + _data.getRotorPositionIsYpos());

            System.out.println("\tSymmetry Sketches: Outer: angleMinOuter = " + angleMinOuter*180.0/Math.PI);
            System.out.println("\tSymmetry Sketches: Outer: angleMaxOuter = " + angleMaxOuter*180.0/Math.PI);
            System.out.println("\tSymmetry Sketches: Outer: outerBodyAt180deg = " + outerBodyAt180deg);
            System.out.println("\tSymmetry Sketches: Outer: outerBodyHasPositiveStartingAngle = " + outerBodyHasPositiveStartingAngle);
            System.out.println("");

            System.out.println("\tSymmetry Sketches: Outer: x1Outer = " + x1Outer + ", y1Outer = " + y1Outer);
            System.out.println("\tSymmetry Sketches: Outer: x2Outer = " + x2Outer + ", y2Outer = " + y2Outer);
            System.out.println("\tSymmetry Sketches: Outer: x3Outer = " + x3Outer + ", y3Outer = " + y3Outer);
            System.out.println("\tSymmetry Sketches: Outer: x4Outer = " + x4Outer + ", y4Outer = " + y4Outer);
            System.out.println("\tSymmetry Sketches: Outer: x5Outer = " + x5Outer + ", y5Outer = " + y5Outer);
            System.out.println("\tSymmetry Sketches: Outer: x6Outer = " + x6Outer + ", y6Outer = " + y6Outer + "\n");
        }

        // Records which traversal order the outer sector used; it is only printed in the summary.
        boolean swapOuter = false;

        CanonicalSketchPlane canonicalSketchPlane = null;
        // Both sketches go on the canonical XY plane, looked up by name from the feature manager.
        canonicalSketchPlane = (CanonicalSketchPlane)_cadModel.getFeatureManager().getObject("XY");
        Sketch sketchOuter = _cadModel.getFeatureManager().createSketch(canonicalSketchPlane);
        // Primitives are added only between startSketchEdit and stopSketchEdit, followed by
        // rollForwardToEnd; the inner sketch repeats this start, add, stop, roll-forward order
        // after this one is closed.
        _cadModel.getFeatureManager().startSketchEdit(sketchOuter);

        psp1 = sketchOuter.createPoint(new DoubleVector(new double[]{x1Outer, y1Outer}));
        psp2 = sketchOuter.createPoint(new DoubleVector(new double[]{x2Outer, y2Outer}));
        psp3 = sketchOuter.createPoint(new DoubleVector(new double[]{x3Outer, y3Outer}));
        // The square corners exist only for a non-cylindrical exterior; for a cylinder psp4 to
        // psp6 stay null and only the sector branch below reads points.
        if (!_data.getExtIsCylinder()){
            psp4 = sketchOuter.createPoint(new DoubleVector(new double[]{x4Outer, y4Outer}));
            psp5 = sketchOuter.createPoint(new DoubleVector(new double[]{x5Outer, y5Outer}));
            psp6 = sketchOuter.createPoint(new DoubleVector(new double[]{x6Outer, y6Outer}));
        }

        // Cylindrical exteriors and the Windings ID get a closed sector of two radial lines and an
        // arc about the origin. Unswapped, the loop runs origin, max-angle point, arc to min-angle
        // point, origin. Swapped, it runs origin, min-angle point, arc to max-angle point, origin,
        // drawing the arc in the opposite direction between the same end points.
        if (_data.getExtIsCylinder() || ssid.equals("Windings")){
            if (outerBodyAt180deg){

                // With isexterior 0 the unswapped order is kept whatever the rotor position.
                if (_isExterior == 0){
                    lsp1 = sketchOuter.createLine(psp1, psp3);
                    casp1 = sketchOuter.createCircularArc(new DoubleVector(new double[]{0, 0}), psp3, psp2);
                    lsp2 = sketchOuter.createLine(psp2, psp1);
                    swapOuter = false;
                }

                else if (_data.getRotorPositionIsXpos() && _isHalfMotor){
                    // Swap only when the rotor position is +x and the model is a half motor.
                    lsp1 = sketchOuter.createLine(psp1, psp2);
                    casp1 = sketchOuter.createCircularArc(new DoubleVector(new double[]{0, 0}), psp2, psp3);
                    lsp2 = sketchOuter.createLine(psp3, psp1);
                    swapOuter = true;
                }
                else{
                    lsp1 = sketchOuter.createLine(psp1, psp3);
                    casp1 = sketchOuter.createCircularArc(new DoubleVector(new double[]{0, 0}), psp3, psp2);
                    lsp2 = sketchOuter.createLine(psp2, psp1);
                    swapOuter = false;
                }
            }
            else{
                // Off 180 degrees with a non-zero isexterior, a half motor whose rotor position is
                // not +y takes the swapped order.
                if (_isExterior != 0){
                    if (!_data.getRotorPositionIsYpos() && _isHalfMotor){
                        lsp1 = sketchOuter.createLine(psp1, psp2);
                        casp1 = sketchOuter.createCircularArc(new DoubleVector(new double[]{0, 0}), psp2, psp3);
                        lsp2 = sketchOuter.createLine(psp3, psp1);
                        swapOuter = true;
                    }
                    else{
                        lsp1 = sketchOuter.createLine(psp1, psp3);
                        casp1 = sketchOuter.createCircularArc(new DoubleVector(new double[]{0, 0}), psp3, psp2);
                        lsp2 = sketchOuter.createLine(psp2, psp1);
                        swapOuter = false;
                    }
                }
                else{
                    lsp1 = sketchOuter.createLine(psp1, psp3);
                    casp1 = sketchOuter.createCircularArc(new DoubleVector(new double[]{0, 0}), psp3, psp2);
                    lsp2 = sketchOuter.createLine(psp2, psp1);
                    swapOuter = false;
                }
            }
        }
        else if (_isQuarterMotor){ // rectangular sketch through the corners of the rectangular outside domain, moving ccw
            // Quarter motors with a square exterior: a six-line loop from the origin to the
            // max-angle point, round the three square corners and back through the min-angle
            // point. E.g. limits 0 and 90 degrees with radius 1 visit (0,1), (-1,1), (-1,-1),
            // (1,-1) and (1,0), enclosing the square minus the first quadrant.
            lsp1 = sketchOuter.createLine(psp1, psp3);
            lsp2 = sketchOuter.createLine(psp3, psp4);
            lsp3 = sketchOuter.createLine(psp4, psp5);
            lsp4 = sketchOuter.createLine(psp5, psp6);
            lsp5 = sketchOuter.createLine(psp6, psp2);
            lsp6 = sketchOuter.createLine(psp2, psp1);
        }
        else if((angleMinOuter ==0) || (angleMinOuter == Math.PI/4.0)){ // single extra segment, moving ccw
            // The test compares floating values exactly, so only a start angle of exactly 0 or π/4
            // skips the top-left corner, giving a five-line loop through the bottom-left and
            // bottom-right corners only.
            lsp1 = sketchOuter.createLine(psp1, psp3);
            lsp2 = sketchOuter.createLine(psp3, psp5);
            lsp3 = sketchOuter.createLine(psp5, psp6);
            lsp4 = sketchOuter.createLine(psp6, psp2);
            lsp5 = sketchOuter.createLine(psp2, psp1);
        }
        else{ // two extra segments, moving ccw
            // Any other start angle uses the same six-line loop as the quarter-motor case.
            lsp1 = sketchOuter.createLine(psp1, psp3);
            lsp2 = sketchOuter.createLine(psp3, psp4);
            lsp3 = sketchOuter.createLine(psp4, psp5);
            lsp4 = sketchOuter.createLine(psp5, psp6);
            lsp5 = sketchOuter.createLine(psp6, psp2);
            lsp6 = sketchOuter.createLine(psp2, psp1);
        }
        // The name embeds ssid, so each part's outer sketch carries its own name.
        sketchOuter.setPresentationName("Sketch for Removing " + ssid + " outside Outer Symmetry Domain");
        _cadModel.getFeatureManager().stopSketchEdit(sketchOuter, true);
        _cadModel.getFeatureManager().rollForwardToEnd();

        // symmetry boundaries for inner body

        double x1Inner = 0.0;
        double y1Inner = 0.0;
        // The inner sketch never uses the square corners; it is always a sector bounded by the
        // inner limits at the same radius.
        double x2Inner = radius * Math.cos(angleMinInner);
        double y2Inner = radius * Math.sin(angleMinInner);
        double x3Inner = radius * Math.cos(angleMaxInner);
        double y3Inner = radius * Math.sin(angleMaxInner);

        // Same 1e-6 test and true-only shared flag as for the outer body, applied to the inner
        // limits.
        boolean innerBodyAt180deg = false;
        if ((x2Inner < 0.000001) && (x3Inner < 0.000001)) {
            innerBodyAt180deg = true;
            _data.setInnerBodyAt180deg(true);
        }
        boolean innerBodyHasPositiveStartingAngle = false;
        if ((angleMinInner * 180.0/Math.PI > 0.0 ) &&(angleMinInner * 180.0/Math.PI < 180.0)) {
            innerBodyHasPositiveStartingAngle = true;
            _data.setInnerBodyHasPositiveStartingAngle(true);
        }

        if (_printDebug) {
            System.out.println("\tSymmetry Sketches: Inner: ssid = " + ssid);
            System.out.println("\tSymmetry Sketches: Inner: radius = " + radius);
            System.out.println("\tSymmetry Sketches: Inner: data.getAngleMinRotor() = " + _data.getAngleMinRotor()*180.0/Math.PI);
            System.out.println("\tSymmetry Sketches: Inner: data.getAngleMaxRotor() = " + _data.getAngleMaxRotor()*180.0/Math.PI);
            System.out.println("\tSymmetry Sketches: Inner: data.getAngleMinStator() = " + _data.getAngleMinStator()*180.0/Math.PI);
            System.out.println("\tSymmetry Sketches: Inner: data.getAngleMaxStator() = " + _data.getAngleMaxStator()*180.0/Math.PI);

            System.out.println("\tSymmetry Sketches: Inner: isExterior = " + _isExterior);
            System.out.println("\tSymmetry Sketches: Inner: isHalfMotor = " + _isHalfMotor);
            System.out.println("\tSymmetry Sketches: Inner: isQuarterMotor = " + _isQuarterMotor);
            System.out.println("\tSymmetry Sketches: Inner: rotorPositionIsXpos = " + _data.getRotorPositionIsXpos());
            System.out.println("\tSymmetry Sketches: Inner: rotorPositionIsYpos = " + _data.getRotorPositionIsYpos());
            System.out.println("\tSymmetry Sketches: Inner: angleMinInner = " + angleMinInner*180.0/Math.PI);
            System.out.println("\tSymmetry Sketches: Inner: angleMaxInner = " + angleMaxInner*180.0/Math.PI);
            System.out.println("\tSymmetry Sketches: Inner: innerBodyAt180deg = " + innerBodyAt180deg);
            System.out.println("\tSymmetry Sketches: Inner: innerBodyHasPositiveStartingAngle = " + innerBodyHasPositiveStartingAngle);
            System.out.println("");

            System.out.println("\tSymmetry Sketches: Inner: x1Inner = " + x1Inner + ", y1Inner = " + y1Inner);
            System.out.println("\tSymmetry Sketches: Inner: x2Inner = " + x2Inner + ", y2Inner = " + y2Inner);
            System.out.println("\tSymmetry Sketches: Inner: x3Inner = " + x3Inner + ", y3Inner = " + y3Inner + "\n");
        }

        boolean swapInner = false;

        // A new sketch is started only after the outer sketch's edit has been stopped and rolled
        // forward.
        canonicalSketchPlane = (CanonicalSketchPlane)_cadModel.getFeatureManager().getObject("XY");

        Sketch sketchInner = _cadModel.getFeatureManager().createSketch(canonicalSketchPlane);
        _cadModel.getFeatureManager().startSketchEdit(sketchInner);

        // psp1 to psp3 are reassigned to the inner sketch's own points; psp4 to psp6 keep whatever
        // the outer sketch left in them.
        psp1 = sketchInner.createPoint(new DoubleVector(new double[]{x1Inner, y1Inner}));
        psp2 = sketchInner.createPoint(new DoubleVector(new double[]{x2Inner, y2Inner}));
        psp3 = sketchInner.createPoint(new DoubleVector(new double[]{x3Inner, y3Inner}));

        // Swap rules mirror the outer ones with the isexterior test inverted. Only isexterior 0 in
        // a half motor can swap: with rotor position +x when the body is at 180 degrees, and with
        // rotor position not +y otherwise.
        if (innerBodyAt180deg){
            if (_isExterior == 0){
                if (_data.getRotorPositionIsXpos() && (_isHalfMotor)){
                    lsp1 = sketchInner.createLine(psp1, psp2);
                    casp1 = sketchInner.createCircularArc(new DoubleVector(new double[]{0, 0}), psp2, psp3);
                    lsp2 = sketchInner.createLine(psp3, psp1);
                    swapInner = true;
                }
                else{
                    lsp1 = sketchInner.createLine(psp1, psp3);
                    casp1 = sketchInner.createCircularArc(new DoubleVector(new double[]{0, 0}), psp3, psp2);
                    lsp2 = sketchInner.createLine(psp2, psp1);
                    swapInner = false;
                }
            }
            else{
                lsp1 = sketchInner.createLine(psp1, psp3);
                casp1 = sketchInner.createCircularArc(new DoubleVector(new double[]{0, 0}), psp3, psp2);
                lsp2 = sketchInner.createLine(psp2, psp1);
                swapInner = false;
            }
        }
        else{
            if (_isExterior == 0){
                if (!_data.getRotorPositionIsYpos() && (_isHalfMotor)){
                    lsp1 = sketchInner.createLine(psp1, psp2);
                    casp1 = sketchInner.createCircularArc(new DoubleVector(new double[]{0, 0}), psp2, psp3);
                    lsp2 = sketchInner.createLine(psp3, psp1);
                    swapInner = true;
                }
                else{
                    lsp1 = sketchInner.createLine(psp1, psp3);
                    casp1 = sketchInner.createCircularArc(new DoubleVector(new double[]{0, 0}), psp3, psp2);
                    lsp2 = sketchInner.createLine(psp2, psp1);
                    swapInner = false;
                }
            }
            else{
                lsp1 = sketchInner.createLine(psp1, psp3);
                casp1 = sketchInner.createCircularArc(new DoubleVector(new double[]{0, 0}), psp3, psp2);
                lsp2 = sketchInner.createLine(psp2, psp1);
                swapInner = false;
            }
        }

        sketchInner.setPresentationName("Sketch for Removing " + ssid + " outside Inner Symmetry Domain");

        _cadModel.getFeatureManager().stopSketchEdit(sketchInner, true);
        _cadModel.getFeatureManager().rollForwardToEnd();

        // The order is fixed: inner sketch first, outer sketch second.
        Vector<Sketch> symmetrySketches = new Vector<>();

        symmetrySketches.add(sketchInner);
        symmetrySketches.add(sketchOuter);

        if (_printDebug) System.out.println("\tSymmetry Sketches: sizeSymmetrySketches = " + symmetrySketches.size() + " for ID " + ssid + "\n");

        // This summary always prints to standard output. The body-position flags are read back
        // from _data, so they may show a true left by an earlier call. radExtOuter reports the
        // sketch radius chosen above, and the stator limits shown are the local, possibly shifted
        // values.
        System.out.println("Symmetry Sketches: ssid = " + ssid);
        System.out.println("Symmetry Sketches: isExterior = " + _isExterior);
        System.out.println("Symmetry Sketches: isHalfMotor = " + _isHalfMotor);
        System.out.println("Symmetry Sketches: isQuarterMotor = " + _isQuarterMotor);
        System.out.println("Symmetry Sketches: radExtOuter = " + radius);
        System.out.println("Symmetry Sketches: rotorPositionIsXpos = " + _data.getRotorPositionIsXpos());
        System.out.println("Symmetry Sketches: rotorPositionIsYpos = " + _data.getRotorPositionIsYpos());
        System.out.println("Symmetry Sketches: outerBodyAt180deg = " + _data.getOuterBodyAt180deg());
        System.out.println("Symmetry Sketches: outerBodyHasPositiveStartingAngle = " + _data.getOuterBodyHasPositiveStartingAngle());
        System.out.println("Symmetry Sketches: swapOuter = " + swapOuter);
        System.out.println("Symmetry Sketches: innerBodyAt180deg = " + _data.getInnerBodyAt180deg());
        System.out.println("Symmetry Sketches: innerBodyHasPositiveStartingAngle = " + _data.getInnerBodyHasPositiveStartingAngle());
        System.out.println("Symmetry Sketches: swapInner = " + swapInner);
        System.out.println("Symmetry Sketches: angleMinRotor = " + angleMinRotor*(180.0/Math.PI));
        System.out.println("Symmetry Sketches: angleMaxRotor = " + angleMaxRotor*(180.0/Math.PI));
        System.out.println("Symmetry Sketches: angleMinStator = " + angleMinStator*(180.0/Math.PI));
        System.out.println("Symmetry Sketches: angleMaxStator = " + angleMaxStator*(180.0/Math.PI));
        System.out.println("Symmetry Sketches: angleMinRotorWindings = " + _data.getAngleMinRotorWindings()*(180.0/Math.PI));
        System.out.println("Symmetry Sketches: angleMaxRotorWindings = " + _data.getAngleMaxRotorWindings()*(180.0/Math.PI));
        System.out.println("Symmetry Sketches: angleMinStatorWindings = " + _data.getAngleMinStatorWindings()*(180.0/Math.PI));
        System.out.println("Symmetry Sketches: angleMaxStatorWindings = " + _data.getAngleMaxStatorWindings()*(180.0/Math.PI) + "\n");

        return symmetrySketches;
    }
}
