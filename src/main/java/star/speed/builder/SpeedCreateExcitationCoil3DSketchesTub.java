/*
 * Builds the 3D sketch paths of one tub-style excitation coil in a CAD model and, when simple
 * windings are set, rotated copies for every other coil. build starts from a 2D elbow sketch and
 * lifts a quarter arc into world space. It mirrors that arc across the coil's centre line to get
 * the return elbow and joins the two with a span arc about the z axis. It then mirrors all three
 * to negative z, rotating for skew where set, and joins the two ends with coil sides. Each step
 * looks up earlier points in two shared string-keyed maps, so the call order in build must be
 * kept. Each arc, and each straight coil side, is drawn both in its own sketch, collected in
 * _3DSketches, and in one combined single-coil sketch used for the circular pattern.
 */
package star.speed.builder;

import java.util.HashMap;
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
 * Construct, call build, then read get3DSketches and get3DSketchesSingleCoil; build appends to the
 * vectors without clearing them, so a second build call adds a second set of sketches.
 */
public class SpeedCreateExcitationCoil3DSketchesTub {


	private Simulation _sim = null;
	private CadModel _cadModel = null;

	private GDFData _data;
	private Units _units;
	private SpeedSetWindingInput _sswi;

	/**
	 * Point primitives of the per-part sketches, keyed '<part>_ori', '<part>_pt1' and '<part>_pt2'
	 * (for example 'Elbow1goOS_pt2'); later steps call getPoint on the looked-up value, so a step
	 * that has not run yet leaves a null there.
	 */
	private HashMap <String, PointSketchPrimitive3D> _pointSketchPrimitives3D = new HashMap<String, PointSketchPrimitive3D>();
	/**
	 * Same keys, but for the copies drawn into _3DSketchSingleCoil; the span and coil-side steps
	 * reuse these primitives so the combined sketch's pieces share end points.
	 */
	private HashMap <String, PointSketchPrimitive3D> _pointSketchPrimitivesSingleCoil3D = new HashMap<String, PointSketchPrimitive3D>();
	/**
	 * Mirrored, negative-z sketches; this is the group rotateOtherSideSketches3DforSkew gives a
	 * rotated coordinate system.
	 */
	private Vector <Sketch3D> _3DSketchesZminus = new Vector<Sketch3D>();
	/**
	 * Sketches on the original side, appended to _3DSketches as one block once the span arc
	 * exists.
	 */
	private Vector <Sketch3D> _3DSketchesZplus = new Vector<Sketch3D>();
	/**
	 * All per-part sketches in creation order: three z-plus, three mirrored, then the two straight
	 * coil sides or whatever the skew builder returns.
	 */
	private Vector <Sketch3D> _3DSketches = new Vector<Sketch3D>();
	/**
	 * The combined sketch followed by one rotated duplicate per further coil when the circular
	 * pattern runs.
	 */
	private Vector <Sketch3D> _3DSketchesSingleCoil = new Vector<Sketch3D>();
	/**
	 * Holds every arc and line of the coil; it is created in createSketch3D_elbow1go, so every
	 * later step needs that method to have run first.
	 */
	private Sketch3D _3DSketchSingleCoil = null;
	/**
	 * _skewMode, _skewSymmetry and _skewSections together decide whether the mirrored side is
	 * rotated by _skewAngle.
	 */
	private int _ncoils, _span, _skewMode, _skewSlices, _skewSections, _skewSymmetry;
	/**
	 * _coilAngle, _slotAngle and _skewAngle are in degrees and are converted to radians where
	 * used.
	 */
	private double _zMinus, _zPlus, _skewAngle, _coilAngle, _slotAngle, _elbow1Radius, _ext0, _unitsConversionFactor;

	/**
	 * When true, coordinates are multiplied by _unitsConversionFactor before points are created;
	 * when false, sketch-plane values are used as they come.
	 */
	private boolean _scale = false;
	/**
	 * true: skew is applied by rotating the x and y of each mirrored point as it is made; false:
	 * build instead gives the mirrored sketches a rotated coordinate system.
	 */
	private boolean _pointMethodForSkewRotation = true; 


	public SpeedCreateExcitationCoil3DSketchesTub(Simulation sim,
			CadModel cadModel,
			GDFData data,
			Units units,
			SpeedSetWindingInput sswi,
			int span,
			double coilAngle,
			double slotAngle,
			double elbow1Radius,
			double ext0
			) {
		_sim = sim;
		_cadModel = cadModel;
		_data = data;
		// Coil count from the parsed data; it sets how many copies the circular pattern makes and
		// their angular spacing.
		_ncoils = data.getNCoils();
		_units = units;
		// Reciprocal of the unit conversion, so scale multiplies by 1/conversion; a zero
		// conversion gives Infinity.
		_unitsConversionFactor = 1.0 / units.getConversion();
		_sswi = sswi;
		_zMinus = sswi.getZminus();
		_zPlus = sswi.getZplus();
		_skewMode = sswi.getSkewMode();
		_skewAngle = sswi.getSkewAngle();
		_skewSlices = sswi.getSkewSlices();
		_skewSections = sswi.getSkewSections();
		_skewSymmetry = sswi.getSkewSymmetry();
		_span = span;
		_coilAngle = coilAngle;
		_slotAngle = slotAngle;
		_elbow1Radius = elbow1Radius;
		_ext0 = ext0;
	}


	/**
	 * Steps run in dependency order: each reflection reads keys written by the step before it, and
	 * each span arc needs both elbows on its side. The circular pattern comes last because it
	 * duplicates the finished single-coil sketch.
	 */
	public void build(Sketch  sketch2_elbow1) {
		// Create 3D Sketches (elbows and span on this side, then the same mirrored to the other side)
		// get points from sketch2D winding1 (_elbow1)
		createSketch3D_elbow1go(sketch2_elbow1);
		// get points from _elbow1 coil Go
		createSketch3D_reflectElbow1ToComplete();
		// pull point from _elbow1 coil Ret
		createSketch3D_span();
		// get points from _elbow1 coil Go
		createSketch3D_reflectElbow1ToOtherSide();
		// get points from _elbow1 coil Ret
		createSketch3D_reflectElbow1ToCompleteToOtherSide();
		// pull one point from each existing other-side Elbow1 Coil and create 3DSketches between
		createSketch3D_spanToOtherSide();

		// Runs only when the point method is off; with it on, the two other-side reflection
		// methods have already rotated each point.
		if(!_pointMethodForSkewRotation) {
			// rotate 3D other-side sketches using rotation coordinate system
			rotateOtherSideSketches3DforSkew();
		}

		// with skew the coil sides are built by the skew sketch builder, otherwise by straight lines
		if(_skewMode > 0) {
			// Each call passes the key of an other-side elbow and of its matching original elbow;
			// the second call receives the sketch lists returned by the first.
			createSketch3DforSkew_coilSide("Elbow1goOS", "Elbow1go");
			createSketch3DforSkew_coilSide("Elbow1goCSOS", "Elbow1goCS");
		} else {
			// Go runs before Ret; Ret adds the combined sketch to its list and moves the feature
			// tree, and no more geometry is drawn into it on this path.
			createSketch3D_coilSideGo();
			createSketch3D_coilSideRet();
		}

		// Duplicates the single-coil sketch once per additional coil; with one coil the loop body
		// never runs.
		if(_data.getSimpleWindings()){
			circularPatternSketch3D();
		}

		// print for debug
		printForDebug();

	}

	/**
	 * Returns the field itself; after a skew build it is the vector handed back by the skew
	 * builder.
	 */
	public Vector<Sketch3D> get3DSketches() {

		return _3DSketches;
	}

	public Vector<Sketch3D> get3DSketchesSingleCoil() {

		return _3DSketchesSingleCoil;
	}

	/**
	 * Example: with a unit conversion of 0.001 the factor is 1000, so scale(5.0) returns 5000.0.
	 */
	private double scale(double val) {
		return _unitsConversionFactor * val;
	}

	/**
	 * Maps three sketch-plane points into world space: (0, R), (0, 0) and (R, R) with R =
	 * _elbow1Radius. (0, R) is R from both others, so it is stored as the _ori point and the arc
	 * is a quarter circle of radius R. The (0, 0) end is where the coil sides attach and the (R,
	 * R) end is where the span arc starts.
	 */
	private void createSketch3D_elbow1go(Sketch sketch2) {

		// get world coordinate system
		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
		_3DSketchSingleCoil = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

		_3DSketchSingleCoil.setPresentationName("3D Sketch for Winding 1");

		// create 3Dsketch
		Sketch3D sketch3D_elbow1go = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);
		// arc points taken from the 2D elbow sketch in world coordinates

		DoubleVector sketch2_pt1 = sketch2.getSketchPlane().getWorldPoint(new double[] {0.0, _elbow1Radius});
		DoubleVector sketch2_pt2 = sketch2.getSketchPlane().getWorldPoint(new double[] {0.0, 0.0});
		DoubleVector sketch2_pt3 = sketch2.getSketchPlane().getWorldPoint(new double[] {_elbow1Radius, _elbow1Radius});

		double pt1X = (Double) sketch2_pt1.elementAt(0);
		double pt1Y = (Double) sketch2_pt1.elementAt(1);
		double pt1Z = (Double) sketch2_pt1.elementAt(2);
		double pt2X = (Double) sketch2_pt2.elementAt(0);
		double pt2Y = (Double) sketch2_pt2.elementAt(1);
		double pt2Z = (Double) sketch2_pt2.elementAt(2);
		double pt3X = (Double) sketch2_pt3.elementAt(0);
		double pt3Y = (Double) sketch2_pt3.elementAt(1);
		double pt3Z = (Double) sketch2_pt3.elementAt(2);

		if(_scale) {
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

		PointSketchPrimitive3D pt1 = sketch3D_elbow1go.createPoint3D(new DoubleVector(new double[] {pt1X, pt1Y, pt1Z}));
		PointSketchPrimitive3D pt2 = sketch3D_elbow1go.createPoint3D(new DoubleVector(new double[] {pt2X, pt2Y, pt2Z}));
		PointSketchPrimitive3D pt3 = sketch3D_elbow1go.createPoint3D(new DoubleVector(new double[] {pt3X, pt3Y, pt3Z}));

		// The same normal (0, 0, -1) is passed for every arc in this class, the mirrored ones
		// included.
		sketch3D_elbow1go.createCircularArc3D(pt1, pt2, pt3, new DoubleVector(new double[] {0.0, 0.0, -1.0}));

		sketch3D_elbow1go.setPresentationName("3D Sketch for Winding 1: Elbow 1, Go");
		// The centre and two ends are recorded for the reflection, mirror, span and coil-side
		// steps.
		_pointSketchPrimitives3D.put("Elbow1go_ori", pt1);
		_pointSketchPrimitives3D.put("Elbow1go_pt1", pt2);
		_pointSketchPrimitives3D.put("Elbow1go_pt2", pt3);
		_3DSketchesZplus.add(sketch3D_elbow1go);

		// Separate primitives with the same coordinates are made in the combined sketch and
		// tracked in the single-coil map.
		PointSketchPrimitive3D pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt1X, pt1Y, pt1Z}));
		PointSketchPrimitive3D pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt2X, pt2Y, pt2Z}));
		PointSketchPrimitive3D pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt3X, pt3Y, pt3Z}));

		_3DSketchSingleCoil.createCircularArc3D(pt1s, pt2s, pt3s, new DoubleVector(new double[] {0.0, 0.0, -1.0}));

		_pointSketchPrimitivesSingleCoil3D.put("Elbow1go_ori", pt1s);
		_pointSketchPrimitivesSingleCoil3D.put("Elbow1go_pt1", pt2s);
		_pointSketchPrimitivesSingleCoil3D.put("Elbow1go_pt2", pt3s);


		// Set to true to print the nine world coordinates.
		boolean print3Dsketch_elbow1go = false;

		if(print3Dsketch_elbow1go) {
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1go_pt1X = " + pt1X);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1go_pt1Y = " + pt1Y);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1go_pt1Z = " + pt1Z);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1go_pt2X = " + pt2X);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1go_pt2Y = " + pt2Y);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1go_pt2Z = " + pt2Z);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1go_pt3X = " + pt3X);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1go_pt3Y = " + pt3Y);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1go_pt3Z = " + pt3Z + "\n");
		}
	}

	/**
	 * Mirrors the go elbow in the x-y plane about the line through the origin at θ =
	 * 0.5*span*coilAngle + slotAngle degrees, leaving z unchanged. The matrix [[cos2θ, sin2θ],
	 * [sin2θ, −cos2θ]] is built from lx = cosθ and ly = sinθ.
	 */
	private void createSketch3D_reflectElbow1ToComplete() {

		// get world coordinate system
		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
		// create 3Dsketch
		Sketch3D sketch3D_elbow1goCS = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

		// reflection matrix about the line through the origin at reflectionAngle
		double reflectionAngle = 0.5 * _span * _coilAngle + _slotAngle;
		// Example: span 2, coilAngle 30 and slotAngle 0 give θ = 30°, so a11 = 0.5, a12 = a21 ≈
		// 0.866 and a22 = −0.5; the point (1, 0) maps to (0.5, 0.866), moving from 0° to 60°, its
		// mirror about 30°.
		double lx = Math.cos(reflectionAngle * Math.PI/180.0);
		double ly = Math.sin(reflectionAngle * Math.PI/180.0);
		double a11 = (lx*lx)-(ly*ly);
		double a12 = 2.0*lx*ly;
		double a21 = 2.0*lx*ly;
		double a22 = (ly*ly)-(lx*lx);

		boolean print3Dsketch_elbow1goCS = false;

		if(print3Dsketch_elbow1goCS) {
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: lx = " + lx);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: ly = " + ly + "\n");
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: a11 = " + a11);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: a12 = " + a12);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: a21 = " + a21);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: a22 = " + a22);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: reflectionAngle = " + reflectionAngle + "\n");
		}

		// Reads the stored primitive's current coordinates, so this needs createSketch3D_elbow1go
		// to have run.
		PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow1go_ori");
		DoubleVector pt1XYZ = pt1.getPoint();
		double pt1X = a11*pt1XYZ.getComponent(0) + a12*pt1XYZ.getComponent(1);
		double pt1Y = a21*pt1XYZ.getComponent(0) + a22*pt1XYZ.getComponent(1);
		double pt1Z = pt1XYZ.getComponent(2);

		if(_scale) {
			pt1X = scale(pt1X);
			pt1Y = scale(pt1Y);
			pt1Z = scale(pt1Z);
		}
		// pt1 now names the new primitive in this sketch; the map still holds the original under
		// the Elbow1go keys.
		pt1 = sketch3D_elbow1goCS.createPoint3D(new DoubleVector(new double[] {pt1X, pt1Y, pt1Z}));

		PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow1go_pt1");
		DoubleVector pt2XYZ = pt2.getPoint();
		double pt2X = a11*pt2XYZ.getComponent(0) + a12*pt2XYZ.getComponent(1);
		double pt2Y = a21*pt2XYZ.getComponent(0) + a22*pt2XYZ.getComponent(1);
		double pt2Z = pt2XYZ.getComponent(2);

		if(_scale) {
			pt2X = scale(pt2X);
			pt2Y = scale(pt2Y);
			pt2Z = scale(pt2Z);
		}
		pt2 = sketch3D_elbow1goCS.createPoint3D(new DoubleVector(new double[] {pt2X, pt2Y, pt2Z}));

		PointSketchPrimitive3D pt3 = _pointSketchPrimitives3D.get("Elbow1go_pt2");
		DoubleVector pt3XYZ = pt3.getPoint();
		double pt3X = a11*pt3XYZ.getComponent(0) + a12*pt3XYZ.getComponent(1);
		double pt3Y = a21*pt3XYZ.getComponent(0) + a22*pt3XYZ.getComponent(1);
		double pt3Z = pt3XYZ.getComponent(2);

		if(_scale) {
			pt3X = scale(pt3X);
			pt3Y = scale(pt3Y);
			pt3Z = scale(pt3Z);
		}
		pt3 = sketch3D_elbow1goCS.createPoint3D(new DoubleVector(new double[] {pt3X, pt3Y, pt3Z}));
		sketch3D_elbow1goCS.createCircularArc3D(pt1, pt2, pt3, new DoubleVector(new double[] {0.0, 0.0, -1.0}));

		sketch3D_elbow1goCS.setPresentationName("3D Sketch for Winding 1: Elbow 1, Ret");
		// The return elbow is stored under Elbow1goCS keys, which the span and other-side steps
		// read.
		_pointSketchPrimitives3D.put("Elbow1goCS_ori", pt1);
		_pointSketchPrimitives3D.put("Elbow1goCS_pt1", pt2);
		_pointSketchPrimitives3D.put("Elbow1goCS_pt2", pt3);
		_3DSketchesZplus.add(sketch3D_elbow1goCS);

		PointSketchPrimitive3D pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt1X, pt1Y, pt1Z}));
		PointSketchPrimitive3D pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt2X, pt2Y, pt2Z}));
		PointSketchPrimitive3D pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt3X, pt3Y, pt3Z}));

		_3DSketchSingleCoil.createCircularArc3D(pt1s, pt2s, pt3s, new DoubleVector(new double[] {0.0, 0.0, -1.0}));

		_pointSketchPrimitivesSingleCoil3D.put("Elbow1goCS_ori", pt1s);
		_pointSketchPrimitivesSingleCoil3D.put("Elbow1goCS_pt1", pt2s);
		_pointSketchPrimitivesSingleCoil3D.put("Elbow1goCS_pt2", pt3s);

		if(print3Dsketch_elbow1goCS) {
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCS_pt1X = " + pt1X);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCS_pt1Y = " + pt1Y);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCS_pt1Z = " + pt1Z);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCS_pt2X = " + pt2X);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCS_pt2Y = " + pt2Y);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCS_pt2Z = " + pt2Z);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCS_pt3X = " + pt3X);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCS_pt3Y = " + pt3Y);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCS_pt3Z = " + pt3Z + "\n");
		}
	}

	/**
	 * Joins the two elbows at the z-plus end with an arc centred on the z axis at the height of
	 * the go elbow's far end, from Elbow1go_pt2 to Elbow1goCS_pt2. Those two ends are the existing
	 * primitives from the elbow sketches, not new points, so the arc shares them.
	 */
	private void createSketch3D_span() {

		// get world coordinate system
		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
		// create 3Dsketch
		Sketch3D sketch3D_span = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

		// arc centred on the z axis from go coil to ret coil

		// Span Points (pt2 & pt3)
		PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow1go_pt2");
		DoubleVector pt2XYZ = pt2.getPoint();
		// Only z is needed because the centre is (0, 0, z). Both ends are equally far from it
		// because the reflection keeps distance from the origin and keeps z.
		double pt2Z = pt2XYZ.getComponent(2);

		if(_scale) {
			pt2Z = scale(pt2Z);
		}

		PointSketchPrimitive3D pt3 = _pointSketchPrimitives3D.get("Elbow1goCS_pt2");

		// Origin Point (pt1)
		PointSketchPrimitive3D pt1 = sketch3D_span.createPoint3D(new DoubleVector(new double[] {0.0, 0.0, pt2Z}));

		sketch3D_span.createCircularArc3D(pt1, pt2, pt3, new DoubleVector(new double[] {0.0, 0.0, -1.0}));

		sketch3D_span.setPresentationName("3D Sketch for Winding 1: Span Elbows");
		_pointSketchPrimitives3D.put("Span_ori", pt1);
		_pointSketchPrimitives3D.put("Span_pt1", pt2);
		_pointSketchPrimitives3D.put("Span_pt2", pt3);
		_3DSketchesZplus.add(sketch3D_span);
		// Adds the three z-plus sketches to the result in creation order: go elbow, return elbow,
		// span.
		_3DSketches.addAll(_3DSketchesZplus);

		PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1go_pt2");
		PointSketchPrimitive3D pt3s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goCS_pt2");

		// In the combined sketch the arc likewise reuses that sketch's own elbow-end primitives.
		PointSketchPrimitive3D pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {0.0, 0.0, pt2Z}));

		_3DSketchSingleCoil.createCircularArc3D(pt1s, pt2s, pt3s, new DoubleVector(new double[] {0.0, 0.0, -1.0}));

		_pointSketchPrimitivesSingleCoil3D.put("Span_ori", pt1s);
		_pointSketchPrimitivesSingleCoil3D.put("Span_pt1", pt2s);
		_pointSketchPrimitivesSingleCoil3D.put("Span_pt2", pt3s);
	}

	/**
	 * Mirrors the go elbow across the z = 0 plane by negating z and keeping x and y. Each point is
	 * then rotated by −skewAngle about z when the point method is on, skewMode is 1 or 2, and
	 * skewSymmetry is 0 or is 1 with an odd skewSections count.
	 */
	private void createSketch3D_reflectElbow1ToOtherSide() {

		// get world coordinate system
		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
		// create 3Dsketch
		Sketch3D sketch3D_elbow1goOS = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

		// mirror about the z = 0 plane
		// Negative Z point (pt1)
		PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow1go_ori");
		PointSketchPrimitive3D pt1s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1go_ori");
		DoubleVector pt1XYZ = pt1.getPoint();

		double pt1X = pt1XYZ.getComponent(0);
		double pt1Y = pt1XYZ.getComponent(1);
		double pt1Z = -pt1XYZ.getComponent(2);

		if(_scale) {
			pt1X = scale(pt1X);
			pt1Y = scale(pt1Y);
			pt1Z = scale(pt1Z);
		}
		// The unrotated point is made first in both sketches; when the skew branch runs, a second,
		// rotated point is made and used for the arc, and the unrotated one stays in the sketch.
		pt1 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[] {pt1X, pt1Y, pt1Z}));
		pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt1X, pt1Y, pt1Z}));

		// rotate for skew if required
		if(_pointMethodForSkewRotation) {
			// Example: skewSymmetry 1 with 3 sections rotates the point; with 4 sections it stays
			// unrotated.
			if(_skewMode == 1 || _skewMode == 2) {
				if(_skewSymmetry == 0) {
					// x and y are both computed from the unrotated values before either is
					// replaced, so the rotated y does not use an already-rotated x.
					double pt1Xnew = rotatePointCoordinateX( pt1X, pt1Y);
					double pt1Ynew = rotatePointCoordinateY( pt1X, pt1Y);
					pt1 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[] {pt1Xnew, pt1Ynew, pt1Z}));
					pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt1Xnew, pt1Ynew, pt1Z}));
				} else if(_skewSymmetry == 1 && (_skewSections % 2) != 0) {
					double pt1Xnew = rotatePointCoordinateX( pt1X, pt1Y);
					double pt1Ynew = rotatePointCoordinateY( pt1X, pt1Y);
					pt1 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[] {pt1Xnew, pt1Ynew, pt1Z}));
					pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt1Xnew, pt1Ynew, pt1Z}));
				} 
			}
		}

		// Negative Z point (pt2)
		PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow1go_pt1");
		PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1go_pt1");
		DoubleVector pt2XYZ = pt2.getPoint();

		double pt2X = pt2XYZ.getComponent(0);
		double pt2Y = pt2XYZ.getComponent(1);
		double pt2Z = -pt2XYZ.getComponent(2);

		if(_scale) {
			pt2X = scale(pt2X);
			pt2Y = scale(pt2Y);
			pt2Z = scale(pt2Z);
		}
		pt2 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[] {pt2X, pt2Y, pt2Z}));
		pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt2X, pt2Y, pt2Z}));

		// rotate for skew if required
		if(_pointMethodForSkewRotation) {
			if(_skewMode == 1 || _skewMode == 2) {
				if(_skewSymmetry == 0) {
					double pt2Xnew = rotatePointCoordinateX( pt2X, pt2Y);
					double pt2Ynew = rotatePointCoordinateY( pt2X, pt2Y);
					pt2 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[] {pt2Xnew, pt2Ynew, pt2Z}));
					pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt2Xnew, pt2Ynew, pt2Z}));
				} else if(_skewSymmetry == 1 && (_skewSections % 2) != 0) {
					double pt2Xnew = rotatePointCoordinateX( pt2X, pt2Y);
					double pt2Ynew = rotatePointCoordinateY( pt2X, pt2Y);
					pt2 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[] {pt2Xnew, pt2Ynew, pt2Z}));
					pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt2Xnew, pt2Ynew, pt2Z}));
				} 
			}
		}

		// Negative Z point (pt3)
		PointSketchPrimitive3D pt3 = _pointSketchPrimitives3D.get("Elbow1go_pt2");
		PointSketchPrimitive3D pt3s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1go_pt2");
		DoubleVector pt3XYZ = pt3.getPoint();

		double pt3X = pt3XYZ.getComponent(0);
		double pt3Y = pt3XYZ.getComponent(1);
		double pt3Z = -pt3XYZ.getComponent(2);

		if(_scale) {
			pt3X = scale(pt3X);
			pt3Y = scale(pt3Y);
			pt3Z = scale(pt3Z);
		}
		pt3 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[] {pt3X, pt3Y, pt3Z}));
		pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt3X, pt3Y, pt3Z}));

		// rotate for skew if required
		if(_pointMethodForSkewRotation) {
			if(_skewMode == 1 || _skewMode == 2) {
				if(_skewSymmetry == 0) {
					double pt3Xnew = rotatePointCoordinateX( pt3X, pt3Y);
					double pt3Ynew = rotatePointCoordinateY( pt3X, pt3Y);
					pt3 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[] {pt3Xnew, pt3Ynew, pt3Z}));
					pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt3Xnew, pt3Ynew, pt3Z}));
				} else if(_skewSymmetry == 1 && (_skewSections % 2) != 0) {
					double pt3Xnew = rotatePointCoordinateX( pt3X, pt3Y);
					double pt3Ynew = rotatePointCoordinateY( pt3X, pt3Y);
					pt3 = sketch3D_elbow1goOS.createPoint3D(new DoubleVector(new double[] {pt3Xnew, pt3Ynew, pt3Z}));
					pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt3Xnew, pt3Ynew, pt3Z}));
				} 
			}
		}

		// The arc uses whichever pt1 to pt3 were made last, rotated or not.
		sketch3D_elbow1goOS.createCircularArc3D(pt1, pt2, pt3, new DoubleVector(new double[] {0.0, 0.0, -1.0}));

		sketch3D_elbow1goOS.setPresentationName("3D Sketch for Winding 1: Elbow 1, Go");
		// Stored under Elbow1goOS keys, read by createSketch3D_coilSideGo and
		// createSketch3D_spanToOtherSide.
		_pointSketchPrimitives3D.put("Elbow1goOS_ori", pt1);
		_pointSketchPrimitives3D.put("Elbow1goOS_pt1", pt2);
		_pointSketchPrimitives3D.put("Elbow1goOS_pt2", pt3);
		// Added to the z-minus group that rotateOtherSideSketches3DforSkew works on.
		_3DSketchesZminus.add(sketch3D_elbow1goOS);

		_3DSketchSingleCoil.createCircularArc3D(pt1s, pt2s, pt3s, new DoubleVector(new double[] {0.0, 0.0, -1.0}));

		_pointSketchPrimitivesSingleCoil3D.put("Elbow1goOS_ori", pt1s);
		_pointSketchPrimitivesSingleCoil3D.put("Elbow1goOS_pt1", pt2s);
		_pointSketchPrimitivesSingleCoil3D.put("Elbow1goOS_pt2", pt3s);

		boolean print3Dsketch_elbow1goOS = false;

		if(print3Dsketch_elbow1goOS) {
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goOS_pt1X = " + pt1X);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goOS_pt1Y = " + pt1Y);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goOS_pt1Z = " + pt1Z);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goOS_pt2X = " + pt2X);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goOS_pt2Y = " + pt2Y);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goOS_pt2Z = " + pt2Z);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goOS_pt3X = " + pt3X);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goOS_pt3Y = " + pt3Y);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goOS_pt3Z = " + pt3Z + "\n");
		}

	}

	/**
	 * Same mirror and optional skew rotation as createSketch3D_reflectElbow1ToOtherSide, applied
	 * to the return elbow, so it needs the Elbow1goCS keys from
	 * createSketch3D_reflectElbow1ToComplete.
	 */
	private void createSketch3D_reflectElbow1ToCompleteToOtherSide() {

		// get world coordinate system
		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
		// create 3Dsketch
		Sketch3D sketch3D_elbow1goCSOS = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

		// Negative Z point (pt1)
		PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow1goCS_ori");
		PointSketchPrimitive3D pt1s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goCS_ori");
		DoubleVector pt1XYZ = pt1.getPoint();

		double pt1X = pt1XYZ.getComponent(0);
		double pt1Y = pt1XYZ.getComponent(1);
		double pt1Z = -pt1XYZ.getComponent(2);

		if(_scale) {
			pt1X = scale(pt1X);
			pt1Y = scale(pt1Y);
			pt1Z = scale(pt1Z);
		}
		pt1 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[] {pt1X, pt1Y, pt1Z}));
		pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt1X, pt1Y, pt1Z}));

		// rotate for skew if required
		if(_pointMethodForSkewRotation) {
			if(_skewMode == 1 || _skewMode == 2) {
				if(_skewSymmetry == 0) {
					double pt1Xnew = rotatePointCoordinateX( pt1X, pt1Y);
					double pt1Ynew = rotatePointCoordinateY( pt1X, pt1Y);
					pt1 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[] {pt1Xnew, pt1Ynew, pt1Z}));
					pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt1Xnew, pt1Ynew, pt1Z}));
				} else if(_skewSymmetry == 1 && (_skewSections % 2) != 0) {
					double pt1Xnew = rotatePointCoordinateX( pt1X, pt1Y);
					double pt1Ynew = rotatePointCoordinateY( pt1X, pt1Y);
					pt1 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[] {pt1Xnew, pt1Ynew, pt1Z}));
					pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt1Xnew, pt1Ynew, pt1Z}));
				} 
			}
		}

		// Negative Z point (pt2)
		PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow1goCS_pt1");
		PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goCS_pt1");
		DoubleVector pt2XYZ = pt2.getPoint();

		double pt2X = pt2XYZ.getComponent(0);
		double pt2Y = pt2XYZ.getComponent(1);
		double pt2Z = -pt2XYZ.getComponent(2);

		if(_scale) {
			pt2X = scale(pt2X);
			pt2Y = scale(pt2Y);
			pt2Z = scale(pt2Z);
		}
		pt2 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[] {pt2X, pt2Y, pt2Z}));
		pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt2X, pt2Y, pt2Z}));

		// rotate for skew if required
		if(_pointMethodForSkewRotation) {
			if(_skewMode == 1 || _skewMode == 2) {
				if(_skewSymmetry == 0) {
					double pt2Xnew = rotatePointCoordinateX( pt2X, pt2Y);
					double pt2Ynew = rotatePointCoordinateY( pt2X, pt2Y);
					pt2 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[] {pt2Xnew, pt2Ynew, pt2Z}));
					pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt2Xnew, pt2Ynew, pt2Z}));
				} else if(_skewSymmetry == 1 && (_skewSections % 2) != 0) {
					double pt2Xnew = rotatePointCoordinateX( pt2X, pt2Y);
					double pt2Ynew = rotatePointCoordinateY( pt2X, pt2Y);
					pt2 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[] {pt2Xnew, pt2Ynew, pt2Z}));
					pt2s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt2Xnew, pt2Ynew, pt2Z}));
				} 
			}
		}

		// Negative Z point (pt3)
		PointSketchPrimitive3D pt3 = _pointSketchPrimitives3D.get("Elbow1goCS_pt2");
		PointSketchPrimitive3D pt3s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goCS_pt2");
		DoubleVector pt3XYZ = pt3.getPoint();

		double pt3X = pt3XYZ.getComponent(0);
		double pt3Y = pt3XYZ.getComponent(1);
		double pt3Z = -pt3XYZ.getComponent(2);

		if(_scale) {
			pt3X = scale(pt3X);
			pt3Y = scale(pt3Y);
			pt3Z = scale(pt3Z);
		}
		pt3 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[] {pt3X, pt3Y, pt3Z}));
		pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt3X, pt3Y, pt3Z}));

		// rotate for skew if required
		if(_pointMethodForSkewRotation) {
			if(_skewMode == 1 || _skewMode == 2) {
				if(_skewSymmetry == 0) {
					double pt3Xnew = rotatePointCoordinateX( pt3X, pt3Y);
					double pt3Ynew = rotatePointCoordinateY( pt3X, pt3Y);
					pt3 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[] {pt3Xnew, pt3Ynew, pt3Z}));
					pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt3Xnew, pt3Ynew, pt3Z}));
				} else if(_skewSymmetry == 1 && (_skewSections % 2) != 0) {
					double pt3Xnew = rotatePointCoordinateX( pt3X, pt3Y);
					double pt3Ynew = rotatePointCoordinateY( pt3X, pt3Y);
					pt3 = sketch3D_elbow1goCSOS.createPoint3D(new DoubleVector(new double[] {pt3Xnew, pt3Ynew, pt3Z}));
					pt3s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {pt3Xnew, pt3Ynew, pt3Z}));
				} 
			}
		}

		sketch3D_elbow1goCSOS.createCircularArc3D(pt1, pt2, pt3, new DoubleVector(new double[] {0.0, 0.0, -1.0}));

		sketch3D_elbow1goCSOS.setPresentationName("3D Sketch for Winding 1: Elbow 1, Ret");
		// Elbow1goCSOS keys feed the return coil side and the other-side span.
		_pointSketchPrimitives3D.put("Elbow1goCSOS_ori", pt1);
		_pointSketchPrimitives3D.put("Elbow1goCSOS_pt1", pt2);
		_pointSketchPrimitives3D.put("Elbow1goCSOS_pt2", pt3);
		_3DSketchesZminus.add(sketch3D_elbow1goCSOS);

		_3DSketchSingleCoil.createCircularArc3D(pt1s, pt2s, pt3s, new DoubleVector(new double[] {0.0, 0.0, -1.0}));

		_pointSketchPrimitivesSingleCoil3D.put("Elbow1goCSOS_ori", pt1s);
		_pointSketchPrimitivesSingleCoil3D.put("Elbow1goCSOS_pt1", pt2s);
		_pointSketchPrimitivesSingleCoil3D.put("Elbow1goCSOS_pt2", pt3s);

		boolean print3Dsketch_elbow1goOS = false;

		if(print3Dsketch_elbow1goOS) {
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCSOS_pt1X = " + pt1X);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCSOS_pt1Y = " + pt1Y);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCSOS_pt1Z = " + pt1Z);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCSOS_pt2X = " + pt2X);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCSOS_pt2Y = " + pt2Y);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCSOS_pt2Z = " + pt2Z);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCSOS_pt3X = " + pt3X);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCSOS_pt3Y = " + pt3Y);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: elbow1goCSOS_pt3Z = " + pt3Z + "\n");
		}
	}

	/**
	 * Mirror-side counterpart of createSketch3D_span: the centre is (0, 0, z) at the mirrored go
	 * elbow's far-end height, and the arc joins Elbow1goOS_pt2 to Elbow1goCSOS_pt2. When skew
	 * rotation ran, both ends turned by the same angle about z, so they stay equally far from the
	 * centre.
	 */
	private void createSketch3D_spanToOtherSide() {

		// get world coordinate system
		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
		// create 3Dsketch
		Sketch3D sketch3D_spanToOtherSide = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

		// Span Points (pt2 & pt3)
		PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow1goOS_pt2");
		DoubleVector pt2XYZ = pt2.getPoint();
		double pt2Z = pt2XYZ.getComponent(2);

		if(_scale) {
			pt2Z = scale(pt2Z);
		}

		PointSketchPrimitive3D pt3 = _pointSketchPrimitives3D.get("Elbow1goCSOS_pt2");

		// Origin Point (pt1)
		PointSketchPrimitive3D pt1 = sketch3D_spanToOtherSide.createPoint3D(new DoubleVector(new double[] {0.0, 0.0, pt2Z}));

		sketch3D_spanToOtherSide.createCircularArc3D(pt1, pt2, pt3, new DoubleVector(new double[] {0.0, 0.0, -1.0}));

		sketch3D_spanToOtherSide.setPresentationName("3D Sketch for Winding 1: Span Elbows");
		_pointSketchPrimitives3D.put("SpanToOtherSide_ori", pt1);
		_pointSketchPrimitives3D.put("SpanToOtherSide_pt1", pt2);
		_pointSketchPrimitives3D.put("SpanToOtherSide_pt2", pt3);
		_3DSketchesZminus.add(sketch3D_spanToOtherSide);
		// Appends the three z-minus sketches after the z-plus block added in createSketch3D_span.
		_3DSketches.addAll(_3DSketchesZminus);

		PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goOS_pt2");
		PointSketchPrimitive3D pt3s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goCSOS_pt2");

		PointSketchPrimitive3D pt1s = _3DSketchSingleCoil.createPoint3D(new DoubleVector(new double[] {0.0, 0.0, pt2Z}));

		_3DSketchSingleCoil.createCircularArc3D(pt1s, pt2s, pt3s, new DoubleVector(new double[] {0.0, 0.0, -1.0}));

		_pointSketchPrimitivesSingleCoil3D.put("SpanToOtherSide_ori", pt1s);
		_pointSketchPrimitivesSingleCoil3D.put("SpanToOtherSide_pt1", pt2s);
		_pointSketchPrimitivesSingleCoil3D.put("SpanToOtherSide_pt2", pt3s);
	}

	/**
	 * Makes a new local Cartesian system and assigns it to every z-minus sketch. The angle is
	 * −skewAngle under the same skewMode, skewSymmetry and skewSections test as the point method,
	 * and 0 otherwise. At 0 the system is still created but its origin and bases are not set and
	 * no sketch is changed.
	 */
	private void rotateOtherSideSketches3DforSkew() {

		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
		CartesianCoordinateSystem rotationCoordinateSystem = (CartesianCoordinateSystem)(labCoordinateSystem.getLocalCoordinateSystemManager()
				.createLocalCoordinateSystem(CartesianCoordinateSystem.class, "Cartesian"));
		Coordinate rotationCoordinateSystemOrigin = rotationCoordinateSystem.getOrigin();

		double rotationAngle = 0.0;
		if(_skewMode == 1 || _skewMode == 2) {
			if(_skewSymmetry == 0) {
				rotationAngle = -_skewAngle;
			} else if(_skewSymmetry == 1 && (_skewSections % 2) != 0) {
				rotationAngle = -_skewAngle;
			}
		}

		if(rotationAngle != 0.0) {

			// reduce angles above 360 degrees by whole turns
			double rev = rotationAngle / 360.0;
			// irev becomes the number of whole turns to remove: rounding and then stepping down
			// gives the floor for positive values, and negatives clamp to 0. Example: 540 gives
			// rev 1.5, round 2 > 1.5, so irev 1 and the angle becomes 180; 400 gives 40. Negative
			// angles pass through unchanged.
			int irev = (int)Math.round(rev);
			if(irev > rev) {
				irev = irev - 1;
			}
			if(irev < 0) {
				irev = 0;
			}
			if(rotationAngle > 360.0) {
				rotationAngle = rotationAngle - (irev*360.0);
			}

			// convert degrees to radians
			double rotationAngleRadians = rotationAngle * Math.PI / 180.0;
			double x0 = Math.cos(rotationAngleRadians);
			double y0 = Math.sin(rotationAngleRadians);
			double y1 = 1.0;

			// y1 is −1 for angles in (90, 270] and 1 otherwise, and it sets basis1 to (0, y1, 0).
			if(rotationAngle > 90.0 && rotationAngle <= 270.0) {
				y1 = -1.0;
			} 

			rotationCoordinateSystemOrigin.setValue(new DoubleVector(new double[] {0.0, 0.0, 0.0}));
			rotationCoordinateSystem.setBasis0(new DoubleVector(new double[] {x0, y0, 0.0}));
			rotationCoordinateSystem.setBasis1(new DoubleVector(new double[] {0.0, y1, 0.0}));

			boolean printRotateOtherSideSketches3DforSkew = false;

			for(Sketch3D sketch3DZminus : _3DSketchesZminus) {

				// Every z-minus sketch is re-based on this one shared system.
				sketch3DZminus.setCoordinateSystem(rotationCoordinateSystem);

				if(printRotateOtherSideSketches3DforSkew) {
					System.out.println("\tCreate Tub Style End Windings: sketch = " + sketch3DZminus.getPresentationName() + " rotated " + rotationAngle + " deg for skew");
				}
			}

			if(printRotateOtherSideSketches3DforSkew) {
				System.out.println("");
			}
		}
	} 

	/**
	 * Straight go coil side: a line from the go elbow's (0, 0) end on the z-plus side to the same
	 * end mirrored to z-minus, reusing both existing primitives so the line meets both arcs.
	 */
	private void createSketch3D_coilSideGo() {

		// get world coordinate system
		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
		// create 3Dsketch
		Sketch3D sketch3D_coilSideGo = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

		// line on linear portion of go coil side and corresponding point on linear portion of go other side coil side
		// get points from sketch3D _elbow1go and sketch3D _elbow1goOS
		PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow1go_pt1");
		PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow1goOS_pt1");

		sketch3D_coilSideGo.createLine3D(pt1, pt2);

		sketch3D_coilSideGo.setPresentationName("3D Sketch for Winding 1: through Go Coil");
		_3DSketches.add(sketch3D_coilSideGo);

		PointSketchPrimitive3D pt1s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1go_pt1");
		PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goOS_pt1");

		_3DSketchSingleCoil.createLine3D(pt1s, pt2s);
	}

	/**
	 * Straight return coil side, joining the (0, 0) ends of the Elbow1goCS and Elbow1goCSOS arcs;
	 * it is the last piece drawn into the combined sketch on the straight path.
	 */
	private void createSketch3D_coilSideRet() {

		// get world coordinate system
		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
		// create 3Dsketch
		Sketch3D sketch3D_coilSideRet = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

		// line on linear portion of ret coil side and corresponding point on linear portion of ret other side coil side
		// get points from sketch3D _elbow1goCS and sketch3D _elbow1goCSOS
		PointSketchPrimitive3D pt1 = _pointSketchPrimitives3D.get("Elbow1goCS_pt1");
		PointSketchPrimitive3D pt2 = _pointSketchPrimitives3D.get("Elbow1goCSOS_pt1");

		sketch3D_coilSideRet.createLine3D(pt1, pt2);

		sketch3D_coilSideRet.setPresentationName("3D Sketch for Winding 1: through Ret Coil");
		_3DSketches.add(sketch3D_coilSideRet);

		PointSketchPrimitive3D pt1s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goCS_pt1");
		PointSketchPrimitive3D pt2s = _pointSketchPrimitivesSingleCoil3D.get("Elbow1goCSOS_pt1");

		_3DSketchSingleCoil.createLine3D(pt1s, pt2s);

		// Only the straight path adds the combined sketch to the list here, ahead of any pattern
		// copies; on the skew path the lists come from the skew builder. The feature manager is
		// then rolled back to the combined sketch and forward again to this return coil-side
		// sketch, the last feature this path creates.
		_3DSketchesSingleCoil.add(_3DSketchSingleCoil);
		// Roll back to the single coil 3D sketch
		_cadModel.getFeatureManager().rollBack(_3DSketchSingleCoil);
		// Resume at end of the ret coil side sketch
		_cadModel.getFeatureManager().rollForward(sketch3D_coilSideRet, true);
	}

	/**
	 * For coils 2 to ncoils, duplicates the combined sketch and gives the copy a new local
	 * Cartesian system rotated by i*360/ncoils degrees about z, with basis0 = (cos, sin, 0) and
	 * basis1 = (−sin, cos, 0). Example: with ncoils 4, i = 1 gives 90°, basis0 (0, 1, 0) and
	 * basis1 (−1, 0, 0), and i = 2 gives 180°.
	 */
	private void circularPatternSketch3D() {

		for(int i = 1; i < _ncoils; i++) {

			// calculate rotational angle
			double rotationAngle = i * 360.0 / _ncoils;

			// reduce angles above 360 degrees by whole turns
			double rev = rotationAngle / 360.0;
			// Since i < ncoils the angle stays below 360, so this reduction leaves it unchanged
			// here.
			int irev = (int)Math.round(rev);
			if(irev > rev) {
				irev = irev - 1;
			}
			if(irev < 0) {
				irev = 0;
			}
			if(rotationAngle > 360.0) {
				rotationAngle = rotationAngle - (irev*360.0);
			}

			// convert degrees to radians
			double rotationAngleRadians = rotationAngle * Math.PI / 180.0;
			double x0 = Math.cos(rotationAngleRadians);
			double y0 = Math.sin(rotationAngleRadians);
			double y1 = 1.0;

			if(rotationAngle > 90.0 && rotationAngle <= 270.0) {
				y1 = -1.0;
			} 

			LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
			CartesianCoordinateSystem rotationCoordinateSystem = (CartesianCoordinateSystem)(labCoordinateSystem.getLocalCoordinateSystemManager()
					.createLocalCoordinateSystem(CartesianCoordinateSystem.class, "Cartesian"));
			Coordinate rotationCoordinateSystemOrigin = rotationCoordinateSystem.getOrigin();

			rotationCoordinateSystemOrigin.setValue(new DoubleVector(new double[] {0.0, 0.0, 0.0}));
			rotationCoordinateSystem.setBasis0(new DoubleVector(new double[] {x0, y0, 0.0}));
			rotationCoordinateSystem.setBasis1(new DoubleVector(new double[] {-y0, x0, 0.0}));
			// Named per coil, so i = 1 gives 'Winding 2', because coil 1 is the original sketch.
			rotationCoordinateSystem.setPresentationName("Rotate3DSketch for CAD model: " + _data.getCadModelName() + ", Winding " + (i+1));

			// Each copy is taken from the original combined sketch, not the previous copy, so
			// rotations do not build on each other.
			Sketch3D newSketch = _3DSketchSingleCoil.duplicate();
			newSketch.setCoordinateSystem(rotationCoordinateSystem);
			_3DSketchesSingleCoil.add(newSketch);

			boolean printCircularPatternSketch3D = false;

			if(printCircularPatternSketch3D) {
				System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: rotationAngle = " + rotationAngle + " for i = " + i);
				System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: rotationAngleRadians = " + rotationAngleRadians);
				System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: x0 = " + x0);
				System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: y0 = " + y0);
				System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: y1 = " + y1 + "\n");
			}
		}
	}

	/**
	 * Hands one skewed coil side to a new skew builder along with the shared point map and the
	 * current sketch lists, then adopts the lists it returns.
	 */
	private void createSketch3DforSkew_coilSide(String sketchKey, String baseKey) {

		// the skewed coil side sketches are created by the skew builder, which returns the updated sketch lists

		SpeedCreateExcitationCoil3DSketchesForSkew scec3Dsfs = new SpeedCreateExcitationCoil3DSketchesForSkew(_sim, 
				_cadModel, 
				_data,
				_units,
				_sswi,
				_ext0,
				_pointSketchPrimitives3D,
				_3DSketches,
				_3DSketchesSingleCoil,
				_3DSketchSingleCoil);
		scec3Dsfs.create(sketchKey, baseKey);

		_3DSketches = scec3Dsfs.get3DSketches();
		_3DSketchesSingleCoil = scec3Dsfs.get3DSketchesSingleCoil();
	}

	/**
	 * x row of a rotation by −skewAngle about z: x' = cos(−α)x − sin(−α)y. Example: α = 10° and
	 * (1, 0) give x' ≈ 0.985.
	 */
	private double rotatePointCoordinateX(double x, double y) {

		// Rotate through negative of angle
		double rotationAngle = -_skewAngle;
		// convert degrees to radians
		double rotationAngleRadians = rotationAngle * Math.PI / 180.0;
		double a11 = 0.0;
		double a12 = 0.0;

		// first row of the 2D rotation matrix
		a11 = Math.cos(rotationAngleRadians);
		a12 = -Math.sin(rotationAngleRadians);

		double newPointCoordinate = (a11*x)+(a12*y);

		boolean printRotatePointCoordinateX = false;

		if(printRotatePointCoordinateX) {
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: skewAngle = " + _skewAngle);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: rotationAngle = " + rotationAngle);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: rotationAngleRadians = " + rotationAngleRadians);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: a11 = " + a11);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: a12 = " + a12);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: newPointCoordinate X = " + newPointCoordinate + "\n");
		}

		return newPointCoordinate;
	}

	/**
	 * y row of the same rotation: y' = sin(−α)x + cos(−α)y. For α = 10° and (1, 0), y' ≈ −0.174,
	 * so points turn clockwise viewed from +z.
	 */
	private double rotatePointCoordinateY(double x, double y) {

		// Rotate through negative of angle
		double rotationAngle = -_skewAngle;
		// convert degrees to radians
		double rotationAngleRadians = rotationAngle * Math.PI / 180.0;
		double a21 = 0.0;
		double a22 = 0.0;

		// second row of the 2D rotation matrix
		a21 = Math.sin(rotationAngleRadians);
		a22 = Math.cos(rotationAngleRadians);

		double newPointCoordinate = (a21*x)+(a22*y);

		boolean printRotatePointCoordinateY = false;

		if(printRotatePointCoordinateY) {
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: skewAngle = " + _skewAngle);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: rotationAngle = " + rotationAngle);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: rotationAngleRadians = " + rotationAngleRadians);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: a21 = " + a21);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: a22 = " + a22);
			System.out.println("\tCreate Tub Style Excitation Coil 3D Sketches: newPointCoordinate Y = " + newPointCoordinate + "\n");
		}

		return newPointCoordinate;
	}

	/**
	 * Runs at the end of every build call and prints the scale flag, the size of the per-part
	 * point map and the sizes of the sketch lists.
	 */
	private void printForDebug() {

		System.out.println("Create Tub Style Excitation Coil 3D Sketches: scale = " + _scale);
		System.out.println("Create Tub Style Excitation Coil 3D Sketches: sizePointSketchPrimitives3D = " + _pointSketchPrimitives3D.size());
		System.out.println("Create Tub Style Excitation Coil 3D Sketches: size3DSketchesZminus = " + _3DSketchesZminus.size());
		System.out.println("Create Tub Style Excitation Coil 3D Sketches: size3DSketchesZplus = " + _3DSketchesZplus.size());
		System.out.println("Create Tub Style Excitation Coil 3D Sketches: size3DSketches = " + _3DSketches.size());
		System.out.println("Create Tub Style Excitation Coil 3D Sketches: size3DSketchesSingleCoil = " + _3DSketchesSingleCoil.size() + "\n");
	}
}
