/*
 * Builds bulk tub-style rotor field windings in a CAD model and then hands the result to a chain
 * of helper classes. The coil face sketch is swept along a quarter-circle elbow arc at the z-plus
 * end. A face of that elbow body is then swept along an arc about the rotor axis to form the span.
 * After that, helpers complete, reflect and unite the pieces, and trim, seam and imprint them
 * depending on the symmetry setting. The steps share state only through the instance fields, so
 * build() must run them in its fixed order: geometry values set while reading the face sketch feed
 * the sketch-plane transforms and arcs, and each sweep appends its body to the element list, which
 * later steps read. The slice angle for the Ani-K parameters is written back into the GDFData.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelCoordinate;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.CircularArcSketchPrimitive;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.ScaleBodyFeature;
import star.cadmodeler.Sketch;
import star.cadmodeler.SweepMerge;
import star.cadmodeler.TransformSketchPlane;
import star.cadmodeler.UserSketchPlane;
import star.common.CartesianCoordinateSystem;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/**
 * Holds input values, derived coil dimensions and created CAD objects as fields that the build
 * steps fill and read in sequence.
 */
public class SpeedCreateRotorFieldWindingsTubBulkSwirl extends SpeedCreateRotorFieldWindings { // fields

  private Simulation _sim = null;
  private CadModel _cadModel = null;
  private GDFData _data;
  private Units _units;
  private Units _units_m = null;
  private Units _units_deg = null;
  private CartesianCoordinateSystem _ccs = null;
  private TransformSketchPlane _transformSketchPlane4 = null;
  private UserSketchPlane _userSketchPlane = null;
  /**
   * Keyed by coil id string; filled by createRotorFieldWindingFaceSketches and read with
   * _goCoilString as the key.
   */
  private HashMap<String, FaceSketch> _rotorFieldWindingFaceSketches = new HashMap<String, FaceSketch>();
  private HashMap<String, FaceSketch> _rotorFieldWindingPoleFaceSketches = new HashMap<String, FaceSketch>();
  private Vector<Sketch> _seamRotorFieldWindingSketches = new Vector<Sketch>();
  /**
   * Order matters: createSpan takes lastElement() as the elbow body, and completeRotorFieldWinding
   * replaces this vector with the helper's result.
   */
  private Vector<Body> _rotorFieldWindingElementBodies = new Vector<Body>(); // end winding elements for case with end windings, full elbows for case without end windings
  /**
   * Set by uniteRotorFieldWinding, possibly replaced by trimRotorFieldWindingsForSymmetry, then
   * appended to _basicRotorBodies.
   */
  private Vector<Body> _rotorFieldWindingBodies = new Vector<Body>(); // winding bodies
  private Vector<Body> _basicRotorBodies;
  private SpeedGetRotorFieldCoilOrSlotDepth _sgrfcd;

  private String _program;
  private String _goCoilString;
  private int _programid = 0;
  private int _isExterior;
  private int _symmetry;
  private int _nfieldslots;
  private int _nfieldcoils;
  private int _slotIndex;
  /**
   * Private and only assigned here, so it stays 1; it feeds spanLimit in
   * calculateRotorFieldWindingDimensions and the completion helper.
   */
  private int _span = 1;

  private int _skewMode;
  private int _skewSlices;
  private int _skewSections;
  private int _skewSymmetry;

  /**
   * acos(-1) equals pi; used for every degree/radian conversion below.
   */
  private double _pi = Math.acos(-1.0);
  private double _zMinus;
  private double _zPlus;
  private double _skewAngle;
  private double _centroidRadius;
  private double _centroidAngle;
  private double _centroidAnglePole;
  private double _slotAngle;
  private double _slotOffset;
  private double _elbow1Radius;
  private double _elbow1Twist;
  private double _elbow1Angle;
  private double _zCenter;
  private double _dzSlot;
  private double _coilAngle;

  private double _radiusMin;
  private double _radiusMax;
  private double _angleMin;
  private double _angleMax;
  private double _Cr;
  private double _Ct;
  private double _Cx;
  private double _Cy;

  private double _fieldCoilSlotRatio;
  private double _coilDepth;
  private double _coilWidth;
  private double _coilWidthMin;
  private double _coilWidthMax;
  private double _coilArea;
  private double _slotSpace;
  private double _toothWidth;
  private double _minR1;
  private double _maxR1;
  private double _optR1;

  /**
   * Applied only to the x axis of _ccs, and only when _doScaleElbow1 is true.
   */
  private double _scaleFactor = 1.0;
  /**
   * Overwritten in createSpan (0.0 in the branch taken there) and then printed by printForDebug.
   */
  private double _spanThrowFactor = 1.5;

  /**
   * These flags gate face naming in createSpan, elbow 1 scaling and extra debug output; all start
   * false.
   */
  private boolean _faceAttributes = false;
  private boolean _doScaleElbow1 = false;
  private boolean _doScaleAxialExtension = false;
  private boolean _centroidErrorFlag = false;
  private boolean _printDebug = false;

  // constructors

  public SpeedCreateRotorFieldWindingsTubBulkSwirl(final Simulation sim, final CadModel cadModel, final GDFData data,
      final Units units, final Vector<Body> basicRotorBodies, final SpeedGetRotorFieldCoilOrSlotDepth sgrfcd) {
    _sim = sim;
    _cadModel = cadModel;
    _data = data;
    _units = units;
    // Units are looked up by name and used for every coordinate and angle set on sketch planes and
    // sketch points.
    _units_m = (Units) sim.getUnitsManager().getObject("m");
    _units_deg = (Units) sim.getUnitsManager().getObject("deg");
    _basicRotorBodies = basicRotorBodies;
    _sgrfcd = sgrfcd;

    // A non-integer symmetry string throws NumberFormatException here. Later steps treat 0 as full
    // model (coil "2" is not used, seams allowed) and 1 or -1 as trimmed and imprinted.
    _symmetry = Integer.parseInt(data.getModelSymmetry());
  }

  // methods

  /**
   * Build the bulk tub style rotor field windings.
   */
  @Override
  public void build() {
    // Must run first because every later step reads the fields it sets; the face sketches must
    // exist before createElbow1 looks one up.
    this.setRotorFieldWindingInput();
    this.createRotorFieldWindingFaceSketches();
    // Must precede createSpan, which converts a face of the last body appended here into the span
    // profile.
    this.createElbow1();
    this.createSpan();
    this.completeRotorFieldWinding();
    this.reflectToOtherSide();
    // Reads the element bodies after reflection and produces the winding bodies that the remaining
    // steps act on.
    this.uniteRotorFieldWinding();
    this.deleteRotorFieldCoils();
    this.scanRotorFieldWindings();
    this.createSeamSketches();
    // Can replace _rotorFieldWindingBodies, so it must run before redoBasicRotorBodyVector appends
    // them.
    this.trimRotorFieldWindingsForSymmetry();
    this.imprint();
    this.redoBasicRotorBodyVector();
    this.printForDebug();
  }

  @Override
  public Vector<Body> getBasicRotorBodies() {
    // Returns the same Vector given to the constructor, which build() appends the winding bodies
    // to, so the caller's vector changes too.
    return _basicRotorBodies;
  }

  @Override
  public Vector<Body> getRotorFieldWindingBodies() {
    return _rotorFieldWindingBodies;
  }

  public Vector<Sketch> getRotorFieldWindingSeamSketches() {
    return _seamRotorFieldWindingSketches;
  }
  
  /**
   * Set rotor field winding input data.
   */
  private void setRotorFieldWindingInput() {
    // The helper derives the axial extents and the skew settings from the data and units.
    SpeedSetRotorFieldWindingInput ssrfwi = new SpeedSetRotorFieldWindingInput(_data, _units);
    ssrfwi.set();

    _zMinus = ssrfwi.getZminus();
    _zPlus = ssrfwi.getZplus();

    _skewMode = ssrfwi.getSkewMode();
    _skewAngle = ssrfwi.getSkewAngle();
    _skewSlices = ssrfwi.getSkewSlices();
    _skewSections = ssrfwi.getSkewSections();
    _skewSymmetry = ssrfwi.getSkewSymmetry();

    _nfieldslots = _data.getNFieldSlots();
    _nfieldcoils = _data.getNFieldCoils();
    _fieldCoilSlotRatio = _data.getFieldCoilSlotRatio();
    _program = _data.getExterior().getValue("program");
    // programid and isexterior are optional: absent keys leave 0 (the int default), while a
    // non-numeric value throws NumberFormatException.
    if (_data.getExterior().getValue("programid") != null) {
      _programid = Integer.parseInt(_data.getExterior().getValue("programid"));
    }
    if (_data.getExterior().getValue("isexterior") != null) {
      _isExterior = Integer.parseInt(_data.getExterior().getValue("isexterior"));
    }

    // Full-model symmetry 0 picks coil "1"; any other symmetry value picks coil "2" as the coil to
    // build.
    if (_symmetry == 0) {
      _goCoilString = "1";
    } else {
      _goCoilString = "2";
    }

    // for face sketch and guide sketches
    _elbow1Radius = 0.0;
    // Example: zMinus = -0.1 and zPlus = 0.1 give zCenter = 0.0 and dzSlot = 0.2.
    _zCenter = (_zPlus + _zMinus) / 2;
    _dzSlot = _zPlus - _zMinus;
    // Degrees per field slot, e.g. 36 slots gives 10.0; zero slots gives Infinity because the
    // division is done in double.
    _coilAngle = (360.0 / _nfieldslots);
  }

  /**
   * Create rotor field winding coil face sketches.
   */
  private void createRotorFieldWindingFaceSketches() {
    SpeedCreateRotorFieldWindingFaceSketches scrfwfs = new SpeedCreateRotorFieldWindingFaceSketches(_sim, _cadModel, 
        _data);
    // Returns a map of face sketches keyed by coil id, which replaces the empty map from the field
    // initializer.
    _rotorFieldWindingFaceSketches = scrfwfs.create(_goCoilString, 0);

  }

  private FaceSketch getRotorFieldWindingFaceSketch(String coilId) {
    return _rotorFieldWindingFaceSketches.get(coilId);
  }

  /**
   * Get the rotor field winding face sketch for coilId and compute its centroid and dimensions.
   * 
   * @param coilId coil identifier
   */
  private FaceSketch getRotorFieldWindingFaceSketchAndCentroid(String coilId) {
    // The helper finds the sketch for coilId and measures its radial and angular extents and
    // centroid.
    SpeedGetRotorFieldWindingFaceSketchAndCentroid sgwfsac = new SpeedGetRotorFieldWindingFaceSketchAndCentroid(
        coilId, _rotorFieldWindingFaceSketches, _sgrfcd);
    FaceSketch sketch = sgwfsac.getSketch();

    _radiusMin = sgwfsac.getRadiusMin();
    _radiusMax = sgwfsac.getRadiusMax();
    // The second pair of assignments wins, so the kept radial limits come from the coil depth
    // helper rather than from the sketch.
    _radiusMin = _sgrfcd.getRotorCoilRadiusMin();
    _radiusMax = _sgrfcd.getRotorCoilRadiusMax();

    _angleMin = sgwfsac.getAngleMin();
    _angleMax = sgwfsac.getAngleMax();

    _Cx = sgwfsac.getCx();
    _Cy = sgwfsac.getCy();
    _Cr = sgwfsac.getCr();
    _Ct = sgwfsac.getCt();
    _centroidRadius = sgwfsac.getCentroidRadius();
    // Centroid radius becomes the mid-depth below the outer radius, e.g. radiusMax 0.5 and depth
    // 0.04 give 0.48.
    _centroidRadius = _radiusMax - (0.5 * _sgrfcd.getRotorCoilDepth());
    _centroidAngle = sgwfsac.getCentroidAngle();
    _centroidErrorFlag = sgwfsac.getCentroidErrorFlag();

    // Get winding slot angle and slot index
    SpeedGetRotorFieldWindingSlotAngle sgrfwsa = new SpeedGetRotorFieldWindingSlotAngle(_data,
        _nfieldslots, _zMinus, _zPlus, _skewMode, _skewSections, _skewSymmetry, _skewAngle, _coilAngle,
        _centroidAngle, _centroidAnglePole);
    // The slot angle, offset and index are derived from the skew settings and the centroid angle
    // just read.
    sgrfwsa.getSlotInfo();
    _slotAngle = sgrfwsa.getSlotAngle();
    _slotOffset = sgrfwsa.getSlotOffset();
    _slotIndex = sgrfwsa.getSlotIndex();

    // Get coil dimensions
    SpeedGetRotorFieldWindingDimensions sgrfwd = new SpeedGetRotorFieldWindingDimensions(_data, _radiusMin,
        _radiusMax, _centroidRadius, _angleMin, _angleMax, _coilAngle, _centroidErrorFlag);
    // Coil width and tooth width computed here set the allowed elbow radius range in the next
    // step.
    sgrfwd.getDimensions();

    _coilDepth = sgrfwd.getCoilDepth();
    _coilWidth = sgrfwd.getCoilWidth();
    _coilWidthMin = sgrfwd.getCoilWidthMin();
    _coilWidthMax = sgrfwd.getCoilWidthMax();
    _coilArea = sgrfwd.getCoilArea();
    _slotSpace = sgrfwd.getSlotSpace();
    _toothWidth = sgrfwd.getToothWidth();

    // Must follow the assignments above because it reads _coilWidth, _toothWidth and
    // _centroidRadius.
    this.calculateRotorFieldWindingDimensions();

    this.printParameters();
    return sketch;
  }

  /**
   * Calculate rotor field winding dimensions.
   */
  private void calculateRotorFieldWindingDimensions() {
    // Lower elbow bound is 0.6 times the coil width with a floor of 0.0025, e.g. width 0.01 gives
    // 0.006 and width 0.003 gives 0.0025.
    _minR1 = (1.2 * _coilWidth) / 2.0;
    if (_minR1 < 0.0025) {
      _minR1 = 0.0025;
    }
    int spanLimit = _span;
    // Caps how many tooth-plus-coil pitches widen the upper bound to three.
    if (spanLimit > 3) {
      spanLimit = 3;
    }
    // Example with span 1, toothWidth 0.02, coilWidth 0.01: 0.8 * 0.015 = 0.012, so optR1 = (0.006
    // + 0.012) / 2 = 0.009.
    _maxR1 = 0.8 * (((_toothWidth + _coilWidth) / 2.0) + ((spanLimit - 1) * (_toothWidth + _coilWidth) / 2.0));
    _optR1 = (_minR1 + _maxR1) / 2.0;

    boolean constraints = true;
    if (constraints) {
      // _elbow1Radius starts at 0.0, so this reset always fires and sets it to _minR1 on the first
      // pass.
      if (_elbow1Radius < _minR1) {
        this.resetElbow1Radius(_minR1, "_elbow1Radius < _minR1");
      }
      // The upper clamp applies only for span 1 and only when the range is non-empty; after the
      // reset above the radius equals _minR1, so this does not trigger.
      if ((_span == 1) && ((_minR1 < _maxR1) && (_elbow1Radius > _maxR1))) {
        this.resetElbow1Radius(_maxR1, "_elbow1Radius > _maxR1");
      }
    }

    // Program 8 with exterior 1 fixes the twist at acos(0) = 90 degrees; otherwise, e.g. radius
    // 0.012 over centroid 0.48, the ratio 0.025 gives about 88.57 degrees, and a ratio above 1
    // gives NaN.
    if ((_programid == 8) && (_isExterior == 1)) {
      _elbow1Twist = (180 / _pi) * Math.acos(0.0); 
    } else {
      _elbow1Twist = (180 / _pi) * Math.acos(_elbow1Radius / _centroidRadius);
    }

    // Supplement of the twist, e.g. 180 - 88.57 = 91.43 degrees, used as the rotation of the elbow
    // sketch plane.
    _elbow1Angle = 180.0 - _elbow1Twist;

  }

  /**
   * Reset elbow 1 radius.
   * 
   * @param newElbow1Radius new elbow 1 radius
   * @param i reason for the reset value
   */
  private void resetElbow1Radius(double newElbow1Radius, String i) {
    _elbow1Radius = newElbow1Radius;
    // The reset is reported both on standard output and in the simulation output window.
    System.out
        .println("Create Bulk Tub Style Rotor Field Windings: Note: elbow1Radius has been reset to: " + _elbow1Radius + " because of condition: " + i + "\n");
    _sim.println("Note: GUI parameter \"Elbow 1 Radius\" has been reset to: " + _elbow1Radius + " because of condition: " + i);
  }

  /**
   * Create the first elbow of the rotor field winding.
   * 
   */
  private void createElbow1() {
    // Must come first because it fills the centroid, radius and elbow values the plane transforms
    // and guide arc below use.
    FaceSketch sketch1 = this.getRotorFieldWindingFaceSketchAndCentroid(_goCoilString);
    LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager()
        .getLabCoordinateSystem();
    // The user plane starts at the lab origin with lab x and y axes, giving a known base for the
    // chained transforms.
    _userSketchPlane = _cadModel.getFeatureManager().createUserSketchPlane();
    _userSketchPlane.setLocalCoordinateSystem(labCoordinateSystem);

    CadModelCoordinate cadModelCoordinate1 = _userSketchPlane.getLocalOrigin();
    cadModelCoordinate1.setCoordinateSystem(labCoordinateSystem);
    cadModelCoordinate1.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] { 0.0, 0.0, 0.0 }));

    CadModelCoordinate cadModelCoordinate2 = _userSketchPlane.getLocalXAxis();
    cadModelCoordinate2.setCoordinateSystem(labCoordinateSystem);
    cadModelCoordinate2.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] { 1.0, 0.0, 0.0 }));

    CadModelCoordinate cadModelCoordinate3 = _userSketchPlane.getLocalYAxis();
    cadModelCoordinate3.setCoordinateSystem(labCoordinateSystem);
    cadModelCoordinate3.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] { 0.0, 1.0, 0.0 }));

    _userSketchPlane.setPresentationName("_RFW1_userSketchPlane");

    _cadModel.getFeatureManager().execute(_userSketchPlane);

    // Each transform plane is built on the previous one, so its rotations and translation compose
    // in this order.
    TransformSketchPlane transformSketchPlane1 = _cadModel.getFeatureManager()
        .createTransformSketchPlane(_userSketchPlane);

    transformSketchPlane1.getTranslationVector().setUnits(_units_m);
    transformSketchPlane1.getTranslationVector().setComponents(0.0, 0.0, 0.0);

    transformSketchPlane1.getAngle().setUnits(_units_deg);
    transformSketchPlane1.getAngle().setComponents(0, 0, 0);

    transformSketchPlane1.setPresentationName("_RFW1_transformSketchPlane1");

    _cadModel.getFeatureManager().execute(transformSketchPlane1);

    TransformSketchPlane transformSketchPlane2 = _cadModel.getFeatureManager()
        .createTransformSketchPlane(transformSketchPlane1);

    transformSketchPlane2.getTranslationVector().setUnits(_units_m);
    transformSketchPlane2.getTranslationVector().setComponents(0.0, 0.0, 0.0);

    transformSketchPlane2.getAngle().setUnits(_units_deg);
    // Reorients the chain with fixed -90 degree rotations before the centroid-angle rotation is
    // applied.
    transformSketchPlane2.getAngle().setComponents(0, -90, -90);

    transformSketchPlane2.setPresentationName("_RFW1_transformSketchPlane2");

    _cadModel.getFeatureManager().execute(transformSketchPlane2);

    TransformSketchPlane transformSketchPlane3 = _cadModel.getFeatureManager()
        .createTransformSketchPlane(transformSketchPlane2);
    transformSketchPlane3.getTranslationVector().setUnits(_units_m);
    transformSketchPlane3.getTranslationVector().setComponents(0.0, 0.0, 0.0);

    transformSketchPlane3.getAngle().setUnits(_units_deg);
    // Rotates by the coil centroid angle so the elbow sits at the coil's angular position.
    transformSketchPlane3.getAngle().setComponents(_centroidAngle, 0, 0);

    transformSketchPlane3.setPresentationName("_RFW1_transformSketchPlane3");

    _cadModel.getFeatureManager().execute(transformSketchPlane3);

    // Kept as a field because the stretching coordinate system _ccs is exported from it later in
    // this method.
    _transformSketchPlane4 = _cadModel.getFeatureManager()
        .createTransformSketchPlane(transformSketchPlane3);

    _transformSketchPlane4.getTranslationVector().setUnits(_units_m);
    // Moves the plane to the z-plus end at the centroid radius, then turns it by _elbow1Angle.
    _transformSketchPlane4.getTranslationVector().setComponents(_zPlus, _centroidRadius, 0);

    _transformSketchPlane4.getAngle().setUnits(_units_deg);
    _transformSketchPlane4.getAngle().setComponents(_elbow1Angle, 0, 0);

    _transformSketchPlane4.setPresentationName("_RFW1_transformSketchPlane4");

    _cadModel.getFeatureManager().execute(_transformSketchPlane4);

    // create, edit, and grab guide sketch
    Sketch sketch2 = _cadModel.getFeatureManager().createSketch(_transformSketchPlane4);
    _cadModel.getFeatureManager().startSketchEdit(sketch2);

    // Arc centered at (0, r) from (0, 0) to (r, r): a quarter circle of radius _elbow1Radius
    // starting at the plane origin.
    CircularArcSketchPrimitive circularArcSketchPrimitive = sketch2.createCircularArc(
        new DoubleVector(new double[] { 0, _elbow1Radius }),
        new DoubleVector(new double[] { 0, 0 }),
        new DoubleVector(new double[] { _elbow1Radius, _elbow1Radius }));

    sketch2.setPresentationName("_RFW1_guideSketch2");
    _cadModel.getFeatureManager().stopSketchEdit(sketch2, true);

    // Rolls the feature tree forward so the new sketch is active before its points are read and
    // the sweep is built.
    _cadModel.getFeatureManager().rollForwardToEnd();

    // Slice angle for Ani-K parameters
    PointSketchPrimitive psp = circularArcSketchPrimitive.getCenterPoint();
    double xpsp = psp.getPoint().getComponent(0);
    double ypsp = psp.getPoint().getComponent(1);
    DoubleVector sketchPoint = new DoubleVector(new double[] { xpsp, ypsp });
    double xo = ((Double) sketchPoint.elementAt(0)).doubleValue();
    double yo = ((Double) sketchPoint.elementAt(1)).doubleValue();
    DoubleVector sketchPointGlobals = sketch2.getSketchPlane().getWorldPoint(new double[] { xo, yo });
    double xog = ((Double) sketchPointGlobals.elementAt(0)).doubleValue();
    double yog = ((Double) sketchPointGlobals.elementAt(1)).doubleValue();
    double sliceAngleAniK = (180.0 / _pi) * Math.atan(yog / xog);
    _data.setSliceAngleAniK(sliceAngleAniK);
    if (_printDebug) {
      System.out.println("\t\txpsp = " + xpsp);
      System.out.println("\t\typsp = " + ypsp);
      System.out.println("\t\txo = " + xo);
      System.out.println("\t\tyo = " + yo);
      System.out.println("\t\txog = " + xog);
      System.out.println("\t\tyog = " + yog);
      System.out.println("\t\tsliceAngleAniK = " + sliceAngleAniK + "\n");
    }

    // create, edit, and grab sweep feature
    SweepMerge sweepMerge = _cadModel.getFeatureManager()
        .createSweepMerge(new NeoObjectVector(new Object[] { sketch1, sketch2 }));
    sweepMerge.setSketches(new NeoObjectVector(new Object[] { sketch1, sketch2 }));
    sweepMerge.setPostOption(0);
    sweepMerge.setPresentationName("_RFW1_sweep2");

    _cadModel.getFeatureManager().execute(sweepMerge);

    _rotorFieldWindingElementBodies.addAll(sweepMerge.getFeatureBodies());
    // get the last submitted body and prepare for scaling by a coordinate system
    Body body = _rotorFieldWindingElementBodies.lastElement();
    body.setPresentationName("RTFbulk_Elbow1Body");

    // the boolean value "false" is meant to be for debugging purposes
    boolean printDebug = false;
    if (printDebug) {
      System.out
          .println("\tCreate Bulk Tub Style Rotor Field Windings: sizeRotorFieldWindingElementBodies after creating elbow 1 = "
              + _rotorFieldWindingElementBodies.size());
    }

    // coordinate system for elbow 1 tests
    _ccs = (CartesianCoordinateSystem) _transformSketchPlane4.exportCoordinateSystem();
    _ccs.setPresentationName("Bulk Winding Stretching Axis (Cartesian)");

    if (_doScaleElbow1) {
      ScaleBodyFeature sbfElbow1 = _cadModel.getFeatureManager().createScaleBodyFeature();
      sbfElbow1.setScaleAll(false);
      // Scales only along x of _ccs, leaving the other two directions unchanged.
      sbfElbow1.setScale(new DoubleVector(new double[] { _scaleFactor, 1.0, 1.0 }));
      sbfElbow1.setCoordinateSystem(_ccs);
      sbfElbow1.setCoordinateSystemSourceOption(0);
      sbfElbow1.setCopyOption(0);
      sbfElbow1.setBodies(new NeoObjectVector(new Object[] { _rotorFieldWindingElementBodies.lastElement() }));
      _cadModel.getFeatureManager().execute(sbfElbow1);
      System.out
          .println("Create Bulk Tub Style Rotor Field Windings: Note: elbow1 has been scaled by a factor of: " + _scaleFactor + "\n");
      _sim.println("Note: elbow1 has been scaled by a factor of: " + _scaleFactor);
    }

  }

  /**
   * Create the main span of the winding.
   */
  private void createSpan() {
    // create sketch 3
    Body b = _rotorFieldWindingElementBodies.lastElement();

    int i = 0;
    // Face numbering starts at 1 and is applied only when _faceAttributes is true.
    for (Face f : b.getFaceManager().getObjects()) {
      i++;
      if (_faceAttributes) {
        f.setNameAttribute("Face " + i);
      }
      if (_faceAttributes) {
        f.setPresentationName("Face " + i);
      }
    }
    // The second face in the manager's order becomes the span profile; a body with fewer than two
    // faces throws ArrayIndexOutOfBoundsException at f[1].
    Face[] f = b.getFaceManager().getObjects().toArray(new Face[1]);

    FaceSketch sketch1 = _cadModel.getFeatureManager().convertToSketch(f[1]);
    _cadModel.getFeatureManager().startSketchEdit(sketch1);
    sketch1.setPresentationName("_RFW1_faceSketch3");
    _cadModel.getFeatureManager().stopSketchEdit(sketch1, true);
    _cadModel.getFeatureManager().rollForwardToEnd();

    // transform xy plane from z plus to plane of origin for sketch 4
    CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager()
        .getObject("XY");
    // The XY plane is moved to z = zPlus and rotated about the axis by the centroid angle, so the
    // arc below is drawn around the rotor axis.
    TransformSketchPlane transformSketchPlane = _cadModel.getFeatureManager()
        .createTransformSketchPlane(canonicalSketchPlane);
    transformSketchPlane.getTranslationVector().setUnits(_units_m);
    transformSketchPlane.getTranslationVector().setComponents(0.0, 0.0, _zPlus);
    transformSketchPlane.getAngle().setUnits(_units_deg);
    transformSketchPlane.getAngle().setComponents(0, 0, _centroidAngle);
    transformSketchPlane.setPresentationName("_RFW1_transformSketchPlaneSpan");
    _cadModel.getFeatureManager().execute(transformSketchPlane);

    // create, edit, and grab span sketch
    Sketch sketch2 = _cadModel.getFeatureManager().createSketch(transformSketchPlane);
    _cadModel.getFeatureManager().startSketchEdit(sketch2);

    // Start point (centroidRadius, elbow1Radius), e.g. (0.48, 0.012), giving startTheta =
    // atan(0.025) = about 1.432 degrees.
    double x = _centroidRadius;
    double y = _elbow1Radius;

    // Initial theta of the end-turns 
    double startTheta = Math.atan(y / x);
    
    // Final theta of end-turns 
    double endTheta = 0.0;
    
    // Apply regular end-turn swirl at the end
    double addTheta = 0.0;
    
    // To move the entire coil by the desired span
    // loop directly over to the other side
    boolean variableThrowMethod = false;
    // The flag is false, so the fixed two-slot throw in the else branch is always used.
    if (variableThrowMethod) {
      _spanThrowFactor = (1.5 + (100.0 * _elbow1Radius));
      endTheta = (_pi / 180.0) * ((_coilAngle * (double)_span) + _slotOffset) * _spanThrowFactor;
      // Apply regular end-turn swirl at the end
      addTheta = 0.5 * (_pi / 180.0);
    } else {
      // To move the entire coil by the desired span
      // add an angle of two coil slots for every end-winding
      // AND a minimum regular end-turn swirl at the end
      _spanThrowFactor = 0.0; 
      // Example: coilAngle 10 gives endTheta about 1.432 + 20 = 21.43 degrees; addTheta is 0
      // because the factor was just set to 0.
      endTheta = startTheta + ((_pi / 180.0) * (2.0 * _coilAngle));
      addTheta = (_pi / 180.0) * (_spanThrowFactor * _coilAngle);
    }

    // the boolean value "false" below is meant to be for debugging purposes
    boolean debugSpanLoop = false;
    if (debugSpanLoop) {
      System.out.println("\tCreate Bulk Tub Style Rotor Field Windings: startTheta (deg) = " + 180.0 * startTheta / _pi);
      System.out.println("\tCreate Bulk Tub Style Rotor Field Windings: endTheta (deg) = " + 180.0 * endTheta / _pi);
      System.out.println("\tCreate Bulk Tub Style Rotor Field Windings: addTheta (deg) = " + 180.0 * addTheta / _pi + "\n");
    }
    // Steps endTheta up by whole degrees until it is no smaller than startTheta; with a positive
    // _coilAngle the else branch already satisfies this.
    while (endTheta < startTheta) {
      endTheta += (_pi / 180.0);
      if (debugSpanLoop) {
        System.out.println("In loop: endTheta = " + 180.0 * endTheta / _pi);
      }
    }
    // Arc centered on the axis, from the start point to centroid radius at endTheta + addTheta.
    sketch2.createCircularArc(new DoubleVector(new double[] { 0.0, 0.0 }),
        new DoubleVector(new double[] { x, y }), 
        new DoubleVector(new double[] { _centroidRadius * Math.cos(endTheta + addTheta), _centroidRadius * Math.sin(endTheta + addTheta) }));
    
    sketch2.setPresentationName("_RFW1_guideSketch3");
    _cadModel.getFeatureManager().stopSketchEdit(sketch2, true);

    _cadModel.getFeatureManager().rollForwardToEnd();

    // create, edit, and grab sweep feature
    SweepMerge sweepMerge = _cadModel.getFeatureManager()
        .createSweepMerge(new NeoObjectVector(new Object[] { sketch1, sketch2 }));
    // Sweeps the elbow face along the span arc; its body is appended after the elbow body.
    sweepMerge.setSketches(new NeoObjectVector(new Object[] { sketch1, sketch2 }));
    sweepMerge.setPostOption(0);
    sweepMerge.setPresentationName("_RFW1_sweep3");

    _cadModel.getFeatureManager().execute(sweepMerge);

    _rotorFieldWindingElementBodies.addAll(sweepMerge.getFeatureBodies());
    Body body = _rotorFieldWindingElementBodies.lastElement();
    body.setPresentationName("RTFbulk_SpanBody");
    
    // the boolean value "false" is meant to be for debugging purposes
    boolean printDebug = false;
    if (printDebug) {
      // Renames the first two element bodies; this needs at least two, which holds after elbow and
      // span are appended.
      _rotorFieldWindingElementBodies.get(0).setPresentationName("rotorFieldWindingElementBodiesFirstBody");
      _rotorFieldWindingElementBodies.get(1).setPresentationName("rotorFieldWindingElementBodiesSecondBody");
      System.out
          .println("\tCreate Bulk Tub Style Rotor Field Windings: sizeRotorFieldWindingElementBodies after creating span = "
              + _rotorFieldWindingElementBodies.size() + "\n");
    }

  }

  /**
   * Complete the rotor field winding from the span and elbow1 of the first coil.
   */
  private void completeRotorFieldWinding() {
    SpeedCompleteRotorFieldWinding scrfw = new SpeedCompleteRotorFieldWinding(_sim, _cadModel, 
        _data, _rotorFieldWindingElementBodies, _nfieldslots, _span, _slotAngle, _coilAngle);
    // The helper's returned vector replaces the element list, so later steps see the completed
    // set.
    _rotorFieldWindingElementBodies = scrfw.completeBulk(2);
  }

  /**
   * Reflect the rotor winding geometry to the other side of the rotor.
   */
  private void reflectToOtherSide() {
    // reflect rotor field winding elements
    SpeedReflectRotorFieldWindingToOtherSide sros = new SpeedReflectRotorFieldWindingToOtherSide(_sim, _cadModel, 
        _rotorFieldWindingElementBodies, _skewMode, _skewSections, _skewSymmetry, _skewAngle, _zCenter);
    sros.reflect();
  }
  
  /**
   * Unite rotor field winding elements to create the winding bodies.
   */
  private void uniteRotorFieldWinding() {
    SpeedUniteRotorFieldWinding sunrfw = new SpeedUniteRotorFieldWinding(_sim, 
        _cadModel, _data, _basicRotorBodies, _rotorFieldWindingElementBodies, _skewMode, _goCoilString);
    sunrfw.unite();
    // The united bodies become the winding body list used by trimming, appending and the final
    // count.
    _rotorFieldWindingBodies = sunrfw.getWindingUnitedBodies();
  }
  
  /**
   * Delete any user defined field coils from basic rotor vector.
   */
  private void deleteRotorFieldCoils() {
    SpeedDeleteRotorFieldCoils sdrfco = new SpeedDeleteRotorFieldCoils(_cadModel, _data, _basicRotorBodies);
    // Acts on the basic rotor vector with _programid, before the winding bodies are appended to
    // it.
    sdrfco.delete(_programid);
  }
  
  /**
   * Scan rotor field coils for potential issue.
   */
  private void scanRotorFieldWindings() {
    SpeedScanRotorFieldWindings ssrfw = new SpeedScanRotorFieldWindings(_sim, _cadModel, _data);
    // The string argument is passed to the helper as is.
    ssrfw.scan("A&0#Z");
  }
  
  /**
   * If the model is a full wheel and seams are requested, create the seam sketches for the winding bodies.
   */
  private void createSeamSketches() {
    // Seams are built only for symmetry 0 with both exterior building and seams enabled; otherwise
    // the seam vector stays empty.
    if ((_symmetry == 0) && (_data.getBuildExterior()) && (_data.getMakeSeams())) {
      SpeedSeamSketchesForRotorFieldWindings sssfrfw = new SpeedSeamSketchesForRotorFieldWindings(_sim, _cadModel,
          _data, _units);
      sssfrfw.create();
      _seamRotorFieldWindingSketches = sssfrfw.getRotorFieldWindingSeamSketches();
    }
  }

  /**
   * If the model symmetry is 1 or -1, trim the winding bodies to the symmetry wedge.
   */
  private void trimRotorFieldWindingsForSymmetry() {
    if ((_symmetry == 1) || (_symmetry == -1)) {
      // The trimmed bodies returned by the helper replace the winding list.
      SpeedTrimRotorFieldWindingsForSymmetry strfws = new SpeedTrimRotorFieldWindingsForSymmetry(_sim, _cadModel, _data, _units, _rotorFieldWindingBodies);
      strfws.build("A&0#Z");
      _rotorFieldWindingBodies = strfws.getRotorFieldWindingBodies();
    }
  }
  
  /**
   * Imprint the bodies if the model symmetry is 1 or -1.
   */
  private void imprint() {
    if ((_symmetry == 1) || (_symmetry == -1)) {
      SpeedImprintBodies sib = new SpeedImprintBodies(_cadModel, _data);
      // Same symmetry condition as trimming; the label and option 2 are passed to the helper.
      sib.imprint("Create Bulk Tub Style Rotor Field Windings", 2);
    }
  }
  
  /**
   * Add the rotor field winding bodies to the basic rotor bodies.
   */
  private void redoBasicRotorBodyVector() {
    // Appends in place to the caller's vector; build() calls this once, so no body is added twice.
    _basicRotorBodies.addAll(_rotorFieldWindingBodies);
  }
  
  /**
   * Print parameters.
   */
  private void printParameters() {
    // Called from getRotorFieldWindingFaceSketchAndCentroid after the elbow limits are computed,
    // so the printed values include any radius reset.
    System.out.println("Create Bulk Tub Style Rotor Field Windings: program = " + _program);
    System.out.println("Create Bulk Tub Style Rotor Field Windings: programid = " + _programid);
    System.out.println("Create Bulk Tub Style Rotor Field Windings: nfieldslots = " + _nfieldslots);
    System.out.println("Create Bulk Tub Style Rotor Field Windings: nfieldcoils = " + _nfieldcoils);
    System.out.println("Create Bulk Tub Style Rotor Field Windings: fieldCoilSlotRatio = " + _fieldCoilSlotRatio);
    System.out.println("Create Bulk Tub Style Rotor Field Windings: goCoilString = " + _goCoilString);
    System.out.println("Create Bulk Tub Style Rotor Field Windings: span = " + _span);
    System.out.println("Create Bulk Tub Style Rotor Field Windings: zCenter = " + _zCenter);
    System.out.println("Create Bulk Tub Style Rotor Field Windings: dzSlot = " + _dzSlot);
    System.out.println("Create Bulk Tub Style Rotor Field Windings: coilAngle = " + _coilAngle);
    System.out.println("Create Bulk Tub Style Rotor Field Windings: elbow1Radius = " + _elbow1Radius);
    System.out.println("Create Bulk Tub Style Rotor Field Windings: elbow1Twist = " + _elbow1Twist);
    System.out.println("Create Bulk Tub Style Rotor Field Windings: elbow1Angle = " + _elbow1Angle);
    System.out.println("Create Bulk Tub Style Rotor Field Windings: minR1 = " + _minR1);
    System.out.println("Create Bulk Tub Style Rotor Field Windings: maxR1 = " + _maxR1);
    System.out.println("Create Bulk Tub Style Rotor Field Windings: optR1 = " + _optR1 + "\n");
  }
  
  /**
   * Print some necessary values for debugging purposes.
   */
  private void printForDebug() {
    // Runs last, so the basic body count already includes the appended winding bodies.
    System.out.println("Create Bulk Tub Style Rotor Field Windings: span throw swirl factor = " + _spanThrowFactor);
    System.out.println("Create Bulk Tub Style End Windings: Slicing angle for Ani-K parameters= " + _data.getSliceAngleAniK());
    System.out.println("Create Bulk Tub Style Rotor Field Windings: rotor field winding imprint option = " + _data.getRotorFieldWindingImprintOption());
    System.out.println("Create Bulk Tub Style Rotor Field Windings: sizeRotorFieldWindingBodies (final count for winding bodies) = " + _rotorFieldWindingBodies.size());
    System.out.println("Create Bulk Tub Style Rotor Field Windings: sizeBasicRotorBodies = " + _basicRotorBodies.size() + "\n");
  }
  
} // end of SpeedCreateRotorFieldWindingsTubBulkSwirl
