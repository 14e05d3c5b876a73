/*
 * Builds one end-winding coil for a stator CAD model by sweeping the coil's slot cross-section
 * through a chain of features: a first elbow arc leaving the slot end at _zPlus, a straight radial
 * extrusion, a second elbow and a half-span arc around the machine axis. build() fixes the order:
 * inputs are read and the elbow radii and extension are clamped first, then the geometry grows
 * outward from the slot face. The radial extension, second elbow and span each take their start
 * face from the last body in _windingElementBodies, and the extension and second elbow place their
 * sketch planes relative to the last plane in _transformSketchPlanes. Helper classes then
 * complete, reflect, unite, duplicate, rename, trim and imprint the winding. Later steps read
 * fields that earlier steps set, so the call order in build() must be kept; the final winding
 * bodies are appended to the caller's stator body vector.
 */
package star.speed.builder;

import static java.lang.Math.PI;
import static java.lang.Math.abs;
import static java.lang.Math.atan;
import static java.lang.Math.cos;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import java.util.HashMap;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.Sketch;
import star.cadmodeler.Sketch3D;
import star.cadmodeler.SweepMerge;
import star.cadmodeler.TransformSketchPlane;
import star.cadmodeler.UserDesignParameter;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

//=============================================================
/** This class creates "Out Style" coils,
    which can have either the In-Out style connection
    or the Out-In style connection
*/
//=============================================================

public class SpeedCreateEndWindingsOutIn extends SpeedCreateEndWindings {

  /**
   * Gives access to the units manager and to the simulation's message output used by the reset
   * notes.
   */
  private Simulation _sim = null;
  private CadModel _cadModel = null;
  private GDFData _data;
  private Units _units;
  /**
   * Metre and degree units are looked up in createWindingDesignParameters, and every later
   * transform, arc and extrusion sets them, so that method must run before any geometry step.
   */
  private Units _units_m = null;
  private Units _units_deg = null;

  /**
   * Coil face sketches keyed by coil id string, filled by createWindingFaceSketches and searched
   * by getWindingFaceSketch.
   */
  private HashMap<String,FaceSketch> _windingFaceSketches = new HashMap<String,FaceSketch>();
  private Vector<Sketch> _seamWindingSketches = new Vector<Sketch>();
  /**
   * Holds the elbow 1 arc sketch first and the elbow 2 arc sketch last;
   * create3DsketchesForExcitationCoil relies on that order.
   */
  private Vector<Sketch> _elbowSketches = new Vector<Sketch>();
  /**
   * Both 3D sketch vectors stay empty unless create3DsketchesForExcitationCoil replaces them with
   * the helper's results.
   */
  private Vector<Sketch3D> _3DSketches = new Vector<Sketch3D>();
  private Vector<Sketch3D> _3DSketchesSingleCoil = new Vector<Sketch3D>();
  /**
   * Receives the elbow 1 end plane and then the radial extension plane, so each of the next two
   * steps can build its plane from lastElement().
   */
  private Vector<TransformSketchPlane> _transformSketchPlanes = new Vector<TransformSketchPlane>();
  private Vector<Body> _basicStatorBodies;
  /**
   * Grows by one feature's bodies per geometry step, and is then replaced wholesale by the results
   * of completeWinding and duplicateWinding.
   */
  private Vector<Body> _windingElementBodies = new Vector<Body>();
  private Vector<Body> _windingUnitedBodies = new Vector<Body>();
  /**
   * Set by renameWindings and replaced again by the trimmed bodies when the model uses symmetry.
   */
  private Vector<Body> _windingBodies = new Vector<Body>();
  private Vector<String> _windingBodyNames = new Vector<String>();

  private SpeedSetWindingInput _sswi;
  private SpeedGetCoilOrSlotDepth _sgcd;
  private String _program;

  private String _phaseString = null;
  private String _coilString = null;
  /**
   * Go coil id is "2" when the program id is 1 and "1" otherwise; the return coil id is that
   * number plus one.
   */
  private String _goCoilString;
  private String _reCoilString;
  private String _goCoilLocString = "1";
  private String _reCoilLocString = "1";
  private int _programid = 0;
  private int _motorType;
  private int _endWindingType;
  private int _nslots;
  private int _ncoils;
  private int _slotIndex;
  /**
   * Set to 1 only for end winding type 2; it flips the elbow plane rotations, the clamping limits
   * and the sign of every radial offset.
   */
  private int _inward;
  private int _span = 1; // always 1 for an Out Style coil
  private int _ewType = 1; // always 1 for an Out Style coil
  private int _skewMode;
  private int _skewSlices;
  private int _skewSections;
  private int _skewSymmetry;
  private int _coilCounter = 0;
  private double _zMinus;
  private double _zPlus;
  private double _skewAngle;
  private double _windingSkewAdjustmentFactorForSpan;
  private double _windingSkewAdjustmentFactorForRotate;
  private double _windingSkewAdjustmentFactorForReflect;
  /**
   * Radius and angle of the coil face centroid; the angle is in degrees and is used directly as
   * the rotation of the elbow and span sketch planes.
   */
  private double _centroidRadius;
  private double _centroidAngle;
  private double _slotAngle;
  private double _slotOffset;
  /**
   * Elbow radii and radial extension in metres, read from the input data and possibly overwritten
   * by the clamping in calculateWindingDimensions.
   */
  private double _elbow1Radius;
  private double _radialExtension;
  private double _elbow2Radius;
  private double _elbow2AngleAdjust;
  /**
   * Second elbow sweep angle in degrees, derived from the clamped dimensions and used for the end
   * point of both the elbow 2 arc and the start of the span arc.
   */
  private double _elbow2Angle;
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
  private double _coilSlotRatio;
  private double _coilDepth;
  private double _coilWidth;
  private double _coilWidthMin;
  private double _coilWidthMax;
  private double _coilArea;
  private double _slotSpace;
  private double _toothWidth;
  /**
   * Clamping bounds computed per coil; they are only reported by printParameters after use.
   */
  private double _minR1;
  private double _maxR1;
  private double _minR2;
  private double _maxR2;
  private double _optR2;
  private double _minExt;
  private double _maxExt;

  // axial offset of the first elbow from the slot end, kept at zero
  private double _ext0 = 0;

  private boolean _golfTee;
  private boolean _golfTeeSlot;
  private boolean _faceAttributes = false; // introspection only
  /**
   * Reported by the unite step and passed to deleteCoils, so uniteWinding must run before
   * deleteCoils.
   */
  private boolean _coilSideBodiesFound = false;
  /**
   * Read once from the input data; decides whether build() ends with the excitation coil 3D
   * sketches.
   */
  private boolean _create3DsketchesForExcitationCoil = false;

  private boolean _printDebug = false;

//=============================================================
// Constructor
//=============================================================

  public SpeedCreateEndWindingsOutIn(Simulation sim,
                                     CadModel cadModel,
                                     GDFData data,
                                     Units units,
                                     Vector<Body> basicStatorBodies,
                                     SpeedGetCoilOrSlotDepth sgcd) {
    // The caller's stator body vector is kept by reference, so the winding bodies appended at the
    // end of build() appear in it.
    _sim = sim;
    _cadModel = cadModel;
    _data = data;
    _units = units;
    _basicStatorBodies = basicStatorBodies;
    _sgcd = sgcd;
    _create3DsketchesForExcitationCoil = data.getCreate3DsketchesForExcitationCoil();

    // Records the winding style on the shared data object; printForDebug reads it back.
    _data.setWindingTypeCreated("Out");
  }

//=============================================================
// Method
//=============================================================

  @Override
  public void build() {

    // Must run first, because every later step reads the slot count, axial limits, skew settings
    // and raw elbow sizes it stores.
    setWindingInput();
    // Registers the elbow and extension sizes as CAD design parameters and looks up the units the
    // geometry steps need.
    createWindingDesignParameters();
    createWindingFaceSketches();
    // Runs before createElbow1 so that the skew factors are already set when printParameters
    // reports them during the face sketch lookup.
    getWindingSkewAdjustmentFactors();

    // The four geometry steps form a chain: each after the first starts from a face of the body
    // the previous step added last.
    createElbow1();
    createRadialExtension();
    createElbow2();
    createSpan();

    // From here on, helper classes work on the single half coil built above and turn it into the
    // full set of winding bodies.
    completeWinding();
    reflectToOtherSide();
    uniteWinding();
    duplicateWinding();
    renameWindings();

    // Needs the coil side flag reported by uniteWinding.
    deleteCoils();
    scanWindings();

    // Trimming happens before imprinting and before the bodies are appended, so only trimmed
    // bodies reach the stator body vector.
    trimWindingsForSymmetry();

    imprint();
    redoBasicStatorBodyVector();

    if (_create3DsketchesForExcitationCoil) create3DsketchesForExcitationCoil();

    // Prints the final counts; it runs last so the sizes reflect trimming and the optional 3D
    // sketches.
    printForDebug();
  } // build

//=============================================================
// Getters
//=============================================================

  @Override
  public Vector<Body> getBasicStatorBodies() { return _basicStatorBodies; }

  /**
   * Returns the field itself, so callers see later changes to it.
   */
  @Override
  public Vector<Body> getWindingBodies() { return _windingBodies; }

  @Override
  public Vector<String> getWindingBodyNames() { return _windingBodyNames; }

  @Override
  public Vector<Sketch> getWindingSeamSketches() { return _seamWindingSketches; }

  /**
   * Empty unless the excitation coil sketches were requested.
   */
  @Override
  public Vector<Sketch3D> get3DSketches() { return _3DSketches; }

  @Override
  public Vector<Sketch3D> get3DSketchesSingleCoil() { return _3DSketchesSingleCoil; }

//=============================================================
// Methods
//=============================================================

  private void setWindingInput() {

    // set() must be called before any getter of the input helper is read.
    _sswi = new SpeedSetWindingInput(_data, _units);
    _sswi.set();

    _motorType = _sswi.getMotorType();
    _zMinus = _sswi.getZminus();
    _zPlus = _sswi.getZplus();
    _skewMode = _sswi.getSkewMode();
    _skewAngle = _sswi.getSkewAngle();
    _skewSlices = _sswi.getSkewSlices();
    _skewSections = _sswi.getSkewSections();
    _skewSymmetry = _sswi.getSkewSymmetry();
    // Slot count, coil count and coil-to-slot ratio come straight from the parsed data, unlike the
    // skew and axial values that go through the input helper.
    _nslots = _data.getNSlots();
    _ncoils = _data.getNCoils();
    _coilSlotRatio = _data.getCoilSlotRatio();
    _golfTee = _data.getGolfTee();
    _golfTeeSlot = _data.getGolfTeeSlot();
    _endWindingType = _data.getEndWindingType();
    // Flags on the shared data that this model contains Out-In style windings.
    _data.setHasOutInWindings(true);

    _program = _data.getProgram();
    _programid = _data.getProgramId();

    if (_programid == 1) {
      _goCoilString = "2";
    }
    else {
      _goCoilString = "1";
    }

    // The return id is parsed and incremented, e.g. "2" gives "3" and "1" gives "2".
    _reCoilString = Integer.toString(Integer.parseInt(_goCoilString) + 1);
    _elbow1Radius = _data.getEndWindingParR1();
    _radialExtension = _data.getEndWindingParE1();
    _elbow2Radius = _data.getEndWindingParR2();

    // Mid plane and slot length along the axis; e.g. zMinus = -0.05 and zPlus = 0.05 give zCenter
    // = 0 and dzSlot = 0.1.
    _zCenter = (_zPlus + _zMinus) / 2.0;
    _dzSlot = _zPlus - _zMinus;
    // Angular pitch of one slot in degrees; 36 slots give 10 degrees.
    _coilAngle = 360.0 / (double) _nslots;
    _inward = 0; // not in

    if (_endWindingType == 2) _inward = 1;

  } // setWindingInput

  //----------------------------------------------------------

  private void createWindingDesignParameters() {

    // creates the design parameters for the end winding dimensions

    _units_m = _sim.getUnitsManager().getObject("m");
    _units_deg = _sim.getUnitsManager().getObject("deg");

    // Each of the three length parameters gets the value read in setWindingInput, before
    // calculateWindingDimensions may clamp it.
    UserDesignParameter userDesignParameter_elbow1Radius =
      (UserDesignParameter) _cadModel.getDesignParameterManager().
      createLengthDesignParameter("Length");
    userDesignParameter_elbow1Radius.getQuantity().setUnits(_units_m);
    userDesignParameter_elbow1Radius.getQuantity().setValue(_elbow1Radius);
    userDesignParameter_elbow1Radius.setPresentationName("_Elbow1Radius");
    userDesignParameter_elbow1Radius.getQuantity().getValue();

    UserDesignParameter userDesignParameter_radialExtension =
      (UserDesignParameter) _cadModel.getDesignParameterManager().
      createLengthDesignParameter("Length");
    userDesignParameter_radialExtension.getQuantity().setUnits(_units_m);
    userDesignParameter_radialExtension.getQuantity().setValue(_radialExtension);
    userDesignParameter_radialExtension.setPresentationName("_RadialExtension");
    userDesignParameter_radialExtension.getQuantity().getValue();

    UserDesignParameter userDesignParameter_elbow2Radius =
      (UserDesignParameter) _cadModel.getDesignParameterManager().
      createLengthDesignParameter("Length");
    userDesignParameter_elbow2Radius.getQuantity().setUnits(_units_m);
    userDesignParameter_elbow2Radius.getQuantity().setValue(_elbow2Radius);
    userDesignParameter_elbow2Radius.setPresentationName("_Elbow2Radius");
    userDesignParameter_elbow2Radius.getQuantity().getValue();

  } // createWindingDesignParameters

  //----------------------------------------------------------

  private void createWindingFaceSketches() {

    // Face sketches are created for the go coil only; the returned map replaces the empty one made
    // at field initialisation.
    SpeedCreateWindingFaceSketches scwfs =
      new SpeedCreateWindingFaceSketches(_sim, _cadModel, _data,
                                         _goCoilString, _goCoilLocString);
    _windingFaceSketches = scwfs.create();

  } // createWindingFaceSketches

  //----------------------------------------------------------

  private FaceSketch getWindingFaceSketch(String coilId) {

    // gets the face sketch of the coil and sets its centroid,
    // slot and dimension parameters

    SpeedGetWindingFaceSketchAndCentroid sgwfsac =
      new SpeedGetWindingFaceSketchAndCentroid(_data, coilId,
                                               _windingFaceSketches,
                                               _endWindingType);
    // Besides returning the sketch, this lookup sets the centroid and angular extent fields that
    // the slot angle and dimension helpers below depend on.
    FaceSketch sketch = sgwfsac.getSketch();

    _radiusMin = sgwfsac.getRadiusMin();
    _radiusMax = sgwfsac.getRadiusMax();

    // The radii from the coil or slot depth helper replace those just read from the face helper,
    // so only the former reach the dimension calculation.
    _radiusMin = _sgcd.getRadiusMin();
    _radiusMax = _sgcd.getRadiusMax();

    _angleMin = sgwfsac.getAngleMin();
    _angleMax = sgwfsac.getAngleMax();
    _Cx = sgwfsac.getCx();
    _Cy = sgwfsac.getCy();
    _Cr = sgwfsac.getCr();
    _Ct = sgwfsac.getCt();
    _centroidRadius = sgwfsac.getCentroidRadius();
    // Each call appends another centroid radius to the shared data.
    _data.addCoilCentroidRadius(_centroidRadius);
    _centroidAngle = sgwfsac.getCentroidAngle();

    // Derives the slot angle, offset and index from the centroid angle, the slot pitch and the
    // skew settings; the slot offset later shifts the span end angle.
    SpeedGetWindingSlotAngle sgwsa =
      new SpeedGetWindingSlotAngle(_data, _units, _motorType, _nslots, _zMinus,
                                   _zPlus, _skewMode, _skewSections,
                                   _skewSymmetry, _skewAngle, _coilAngle,
                                   _centroidAngle);
    sgwsa.getSlotInfo();
    _slotAngle = sgwsa.getSlotAngle();
    _data.setSlotAngle(_slotAngle);
    _slotOffset = sgwsa.getSlotOffset();
    _slotIndex = sgwsa.getSlotIndex();

    // Computes coil depth, width, area, slot space and tooth width from the radial limits and the
    // angular extent.
    SpeedGetWindingDimensions sgwd =
      new SpeedGetWindingDimensions(_programid, _coilSlotRatio, _radiusMin,
                                    _radiusMax, _Cr, _angleMin, _angleMax,
                                    _coilAngle, _data);
    sgwd.getDimensions();

    _coilDepth = sgwd.getCoilDepth();
    _data.addCoilDepth(_coilDepth);
    _coilWidth = sgwd.getCoilWidth();
    _coilWidthMin = sgwd.getCoilWidthMin();
    _coilWidthMax = sgwd.getCoilWidthMax();
    _coilArea = sgwd.getCoilArea();
    _slotSpace = sgwd.getSlotSpace();
    _toothWidth = sgwd.getToothWidth();

    // Must follow the dimension helper because the clamping limits use the coil depth, coil width,
    // tooth width and centroid radius it just produced.
    calculateWindingDimensions();
    // Prints after clamping, so the logged elbow sizes are the ones the geometry will use.
    printParameters();

    return sketch;

  } // getWindingFaceSketch

  //----------------------------------------------------------

  private void calculateWindingDimensions() {
    // sets parameters for end winding calculations with constraints

    _minR1 = 1.05 * _coilDepth / 2.0;
    // The first elbow radius must exceed half the coil depth by 5%, e.g. a depth of 0.01 m gives
    // minR1 = 0.00525 m; its upper limit is the centroid radius, or a quarter of it when turning
    // inward.
    _maxR1 = _centroidRadius;
    if (_inward == 1) _maxR1 = _centroidRadius / 4.0;

    // Half the diagonal of a square of the coil width, e.g. width 0.004 m gives minR2 of about
    // 0.00283 m.
    _minR2 = sqrt(2.0) / 2.0 * _coilWidth;
    // Because _span is 1, the span term drops out and maxR2 is 0.9 of half the tooth width plus
    // minR2; a tooth width of 0.006 m gives about 0.00525 m.
    _maxR2 = 0.9 * (_toothWidth / 2.0 + _minR2 + (_span - 1) *
        (_minR2 + _toothWidth) / 2.0);
    if (_inward == 1) _maxR2 = 0.95 * (_toothWidth / 2.0 + _minR2 +
        (_span - 1) * (_minR2 + _toothWidth) / 2.0);

    // The midpoint of the second elbow range is only printed.
    _optR2 = (_minR2 + _maxR2) / 2.0;

    // clamp elbow radii and radial extension to their allowed ranges

    boolean constraints = true;
    if (constraints) {

      // Minimum checks come before maximum checks, and the last check restores the minimum when
      // the range is inverted; e.g. minR1 0.006, maxR1 0.005 and input 0.004 become 0.006, then
      // 0.005, then 0.006 again.
      if (_elbow1Radius < _minR1) resetElbow1Radius(_minR1,
            "_elbow1Radius < _minR1");

      if (_span == 1) {
        if (_elbow1Radius > _maxR1) resetElbow1Radius(_maxR1,
              "_elbow1Radius > _maxR1");
        if (_minR1 > _maxR1) resetElbow1Radius(_minR1, "_minR1 > _maxR1");
      }

      // The same order applies to the second elbow radius, so an inverted range leaves it at
      // minR2.
      if (_elbow2Radius < _minR2) resetElbow2Radius(_minR2,
            "_elbow2Radius < _minR2");

      if (_span == 1) {
        if (_elbow2Radius > _maxR2) resetElbow2Radius(_maxR2,
              "_elbow2Radius > _maxR2");
        if (_minR2 > _maxR2) resetElbow2Radius(_minR2, "_minR2 > _maxR2");
      }

      // Lower bound of the radial extension is 0.5 mm expressed in metres; the upper bound is the
      // centroid radius.
      _minExt = 0.5 / 1000.0; // 0.5 mm
      _maxExt = _centroidRadius;

      // Turning inward caps the extension at a tenth of the centroid radius, and at the minimum
      // when either elbow was pushed to its exact maximum above.
      if (_inward == 1) {
        _maxExt = _centroidRadius / 10.0;
        if (_elbow1Radius == _maxR1 || _elbow2Radius == _maxR2) _maxExt =
              _minExt;
      }

      // Here the maximum is applied last, so it wins when the bounds cross; e.g. an inward coil at
      // centroid radius 0.004 m ends with an extension of 0.0004 m.
      if (_radialExtension < _minExt) resetRadialExtension(_minExt,
            "_radialExtension < _minExt");

      if (_radialExtension > _maxExt) resetRadialExtension(_maxExt,
            "_radialExtension > _maxExt");

      // The second elbow angle is set only inside this block; inward the arctangent uses the
      // centroid radius minus the first elbow and extension, giving an angle at or below zero.
      if (_inward == 1) {
        _elbow2AngleAdjust = (180.0 / PI) * atan((_centroidRadius - _elbow1Radius - _radialExtension) / _elbow2Radius);
        _elbow2Angle       = _elbow2AngleAdjust - 90.0;
      }
      else {
        // Outward, e.g. centroid 0.05, R1 0.006, extension 0.002 and R2 0.005 give atan(11.6),
        // about 85.07 degrees, so elbow2Angle is about 4.93 degrees.
        _elbow2AngleAdjust = (180.0 / PI) * atan((_centroidRadius + _elbow1Radius + _radialExtension) / _elbow2Radius);
        _elbow2Angle       = 90.0 - _elbow2AngleAdjust;
      }
    }

  } // calculateWindingDimensions

  //----------------------------------------------------------

  private void getWindingSkewAdjustmentFactors() {
    // The helper stores the three factors on the shared data, from which they are read back; in
    // this class they are only printed.
    SpeedGetWindingSkewAdjustmentFactors sgwsaf = new SpeedGetWindingSkewAdjustmentFactors(_data);
    sgwsaf.getFactors();
    _windingSkewAdjustmentFactorForSpan = _data.getWindingSkewAdjustmentFactorForSpan();
    _windingSkewAdjustmentFactorForRotate = _data.getWindingSkewAdjustmentFactorForRotate();
    _windingSkewAdjustmentFactorForReflect = _data.getWindingSkewAdjustmentFactorForReflect();
  } // getWindingSkewAdjustmentFactors

  //----------------------------------------------------------

  private void resetElbow1Radius(double newElbow1Radius, String i) {
    // Each reset overwrites the field and reports the reason both to standard output and to the
    // simulation's message output under the matching GUI parameter name.
    _elbow1Radius = newElbow1Radius;
    System.out.println("Create Out Style End Windings: Note: elbow1Radius has " +
                       "been reset to: " + _elbow1Radius +
                       " because of condition: " + i + "\n");

    _sim.println("Note: GUI parameter \"Elbow 1 Radius\" has " +
                 "been reset to: " + _elbow1Radius +
                 " because of condition: " + i);
  } // resetElbow1Radius

  //----------------------------------------------------------

  private void resetElbow2Radius(double newElbow2Radius, String i) {
    _elbow2Radius = newElbow2Radius;
    System.out.println("Create Out Style End Windings: Note: elbow2Radius has " +
                       "been reset to: " + _elbow2Radius +
                       " because of condition: " + i + "\n");

    _sim.println("Note: GUI parameter \"Elbow 2 Radius\" has " +
                 "been reset to: " + _elbow2Radius +
                 " because of condition: " + i);
  } // resetElbow2Radius

  //----------------------------------------------------------

  private void resetRadialExtension(double newRadialExtension, String i) {
    _radialExtension = newRadialExtension;
    System.out.println("Create Out Style End Windings: Note: radialExtension has " +
                       "been reset to: " + _radialExtension +
                       " because of condition: " + i + "\n");

    _sim.println("Note: GUI parameter \"Extension 1 Length\" has " +
                 "been reset to: " + _radialExtension +
                 " because of condition: " + i);
  } // resetRadialExtension

  //----------------------------------------------------------

  private void createElbow1() {

    //  Snake first elbow using the winding sketch
    // and an arc sketch. Translate and rotate the winding sketch using
    // a transform sketch plane.

    FaceSketch sketch1 = getWindingFaceSketch(_goCoilString);

    // Golf tee slots replace the slot face sketch with an extended chamfer for method 1 or a
    // shrunken face for method 2; any other method keeps the original sketch.
    if ((_data.getGolfTeeSlot())) {
      if (_data.getGolfTeeSlotFaceMethod() == 1) {
        FaceSketch newSketch1 = createExtendedChamfer(sketch1);
        sketch1 = newSketch1;
      }
      else if (_data.getGolfTeeSlotFaceMethod() == 2) {
        FaceSketch newSketch1 = shrinkSlotFace(sketch1);
        sketch1 = newSketch1;
      }
    }

    // create sketch plane by transforming the canonical Z-X plane

    CanonicalSketchPlane canonicalSketchPlane =
      (CanonicalSketchPlane)_cadModel.getFeatureManager().getObject("ZX");
    // The first plane only rotates the Z-X plane about its first axis by the centroid angle, so
    // the following plane can be placed in that rotated frame.
    TransformSketchPlane transformSketchPlane1 =
      _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
    transformSketchPlane1.getTranslationVector().setUnits(_units_m);
    transformSketchPlane1.getTranslationVector().setComponents(0.0, 0.0, 0.0);
    transformSketchPlane1.getAngle().setUnits(_units_deg);
    transformSketchPlane1.getAngle().setComponents(_centroidAngle, 0.0, 0.0);

    _cadModel.getFeatureManager().execute(transformSketchPlane1);
    transformSketchPlane1.setPresentationName("Sketch Plane 1 for Winding 1: Elbow 1");

    // Shifts the plane to the slot end at zPlus plus the zero first elbow offset and out to the
    // centroid radius; inward coils turn it 180 degrees so the elbow bends toward the axis.
    TransformSketchPlane transformSketchPlane2 =
      _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);
    transformSketchPlane2.getTranslationVector().setUnits(_units_m);

    transformSketchPlane2.getTranslationVector().
      setComponents(_zPlus + _ext0, _centroidRadius, 0.0);

    transformSketchPlane2.getAngle().setUnits(_units_deg);

    if (_inward == 1) {
      transformSketchPlane2.getAngle().setComponents(180.0, 0.0, 0.0);
    }
    else {
      transformSketchPlane2.getAngle().setComponents(0.0, 0.0, 0.0);
    }

    transformSketchPlane2.setPresentationName("Sketch Plane 2 for Winding 1: Elbow 1");

    // The plane is stored so the radial extension can be placed relative to it.
    _cadModel.getFeatureManager().execute(transformSketchPlane2);
    _transformSketchPlanes.add(transformSketchPlane2);
    Sketch sketch2 =
      _cadModel.getFeatureManager().createSketch(transformSketchPlane2);
    _cadModel.getFeatureManager().startSketchEdit(sketch2);

    // All three arc points are built from the clamped first elbow radius, so the arc scales with
    // it; e.g. R1 = 0.006 gives (0, 0.006), (0, 0) and (0.006, 0.006).
    sketch2.createCircularArc(new DoubleVector(new double[]
                                               {0, _elbow1Radius}),
                              new DoubleVector(new double[]
                                               {0, 0}),
                              new DoubleVector(new double[]
                                               {_elbow1Radius, _elbow1Radius}));

    sketch2.setPresentationName("Sketch for Winding 1: Elbow 1");

    // Becomes the first elbow sketch, which the excitation coil step reads back.
    _elbowSketches.add(sketch2);

    // The sketch edit is closed and the feature tree rolled forward before the sweep is created
    // from it.
    _cadModel.getFeatureManager().stopSketchEdit(sketch2, true);
    _cadModel.getFeatureManager().rollForwardToEnd();

    // Sweeps the coil face sketch along the arc to form the first elbow body.
    SweepMerge sweepMerge =
      _cadModel.getFeatureManager().createSweepMerge(new NeoObjectVector(new Object[]
                                                                         {sketch1,
                                                                          sketch2}));
    sweepMerge.setSketches(new NeoObjectVector(new Object[]
                                               {sketch1,
                                                sketch2}));
    sweepMerge.setPostOption(0);
    sweepMerge.setPresentationName("Sweep for Winding 1: Elbow 1");

    _cadModel.getFeatureManager().execute(sweepMerge);

    // The elbow bodies go to the end of the element list, where createRadialExtension looks for
    // them.
    _windingElementBodies.addAll(sweepMerge.getFeatureBodies());

    if (_printDebug) {
      System.out.println("Create Out Style End Windings: " +
                         "sizeWindingElementBodies after creating elbow 1 = " +
                         _windingElementBodies.size() + "\n");
    }

  } // createElbow1

  //----------------------------------------------------------

  private FaceSketch createExtendedChamfer(FaceSketch sketch) {
    // Uses the element body list, which is still empty because this runs before the first sweep,
    // and the already clamped first elbow radius.
    SpeedCreateExtendedWindingChamfers scxwc =
      new SpeedCreateExtendedWindingChamfers(_sim, _cadModel, _data);
    return scxwc.create(sketch, _windingElementBodies,
                                        _coilCounter, _ewType, _coilDepth,
                                        _elbow1Radius);

  } // createExtendedChamfer

  //----------------------------------------------------------

  private FaceSketch shrinkSlotFace(FaceSketch sketch) {

    // Returns a replacement face sketch; the original is not reused by createElbow1 afterwards.
    SpeedShrinkWindingFaces sswfaces =
      new SpeedShrinkWindingFaces(_sim, _cadModel);
    return sswfaces.shrink(sketch);

  } // shrinkSlotFace

  //----------------------------------------------------------

  private void createRadialExtension() {

    // Introspect elbow loop to obtain face for radial extension.
    // Sketch it then extrude the face to create the body.

    Body b = _windingElementBodies.lastElement();
    // The loop only counts faces, because face naming happens only when _faceAttributes is true.
    int i = 0;
    for (Face f : b.getFaceManager().getObjects()) {
      i++;
      if (_faceAttributes) f.setNameAttribute("Face " + i);
    }

    // The second face in the face manager's order is taken as the elbow's end face, so the elbow
    // body must have at least two faces.
    Face[] f = (Face[]) b.getFaceManager().
      getObjects().toArray(new Face[1]);

    // convert face to FaceSketch

    FaceSketch sketch1 =
      _cadModel.getFeatureManager().convertToSketch(f[1]);
    // The converted sketch is opened and closed only to rename it, then the tree is rolled forward
    // so the extrusion sees it.
    _cadModel.getFeatureManager().startSketchEdit(sketch1);
    sketch1.setPresentationName("Face Sketch for Winding 1: Radial Extension off Elbow 1");
    _cadModel.getFeatureManager().stopSketchEdit(sketch1, true);
    _cadModel.getFeatureManager().rollForwardToEnd();

    // new sketch plane located from the elbow 1 sketch plane

    TransformSketchPlane transformSketchPlane =
      _cadModel.getFeatureManager().
      createTransformSketchPlane(_transformSketchPlanes.lastElement());

    // The offset of (R1, R1) matches the arc's third point in the elbow 1 plane, and the 90 degree
    // turn about the third axis aligns the frame with the extension direction.
    transformSketchPlane.getTranslationVector().setUnits(_units_m);
    transformSketchPlane.getTranslationVector().
      setComponents(_elbow1Radius, _elbow1Radius, 0.0);

    transformSketchPlane.getAngle().setUnits(_units_deg);
    transformSketchPlane.getAngle().setComponents(0.0, 0.0, 90.0);
    transformSketchPlane.setPresentationName("Sketch Plane for Winding 1: Radial Extension off Elbow 1");

    _cadModel.getFeatureManager().execute(transformSketchPlane);

    // This plane is not used by the extrusion itself; it is stored so createElbow2 can build its
    // plane from it.
    _transformSketchPlanes.add(transformSketchPlane);

    // create ExtrusionMerge

    ExtrusionMerge extrusionMerge =
      _cadModel.getFeatureManager().createExtrusionMerge(sketch1);

    // The extrusion length is the clamped radial extension.
    extrusionMerge.getDistance().setUnits(_units_m);
    extrusionMerge.getDistance().setValue(_radialExtension);
    extrusionMerge.setPostOption(0);
    extrusionMerge.setPresentationName("Extrusion for Radial Extension off Elbow 1");

    _cadModel.getFeatureManager().execute(extrusionMerge);
    // The extension body is now last in the list, where createElbow2 looks for it.
    _windingElementBodies.addAll(extrusionMerge.getFeatureBodies());

    if (_printDebug) {
      System.out.println("Create Out Style End Windings: " +
                         "sizeWindingElementBodies after adding radial extension = " +
                         _windingElementBodies.size() + "\n");
    }

  } // createRadialExtension

  //----------------------------------------------------------

  private void createElbow2() {

    // Snake last elbow using the Body face and an arc sketch.
    // Translate and rotate this face using a transform sketch plane.

    Body b = _windingElementBodies.lastElement();
    int i = 0;
    for (Face f : b.getFaceManager().getObjects()) {
      i++;
      if (_faceAttributes) f.setNameAttribute("Face " + i);
    }

    // The second to last face in the face manager's order is taken as the far end of the
    // extrusion.
    Face[] f = (Face[]) b.getFaceManager().
      getObjects().toArray(new Face[1]);

    FaceSketch sketch1 =
      _cadModel.getFeatureManager().convertToSketch(f[f.length - 2]);
    _cadModel.getFeatureManager().startSketchEdit(sketch1);
    sketch1.setPresentationName("Face Sketch for Winding 1: Elbow 2 off Radial Extension");
    _cadModel.getFeatureManager().stopSketchEdit(sketch1, true);
    _cadModel.getFeatureManager().rollForwardToEnd();

    // transform sketch plane is now located by a translation from
    // the last sketch plane

    TransformSketchPlane transformSketchPlane =
    _cadModel.getFeatureManager().createTransformSketchPlane(_transformSketchPlanes.lastElement());

    // Moves along the first axis by the extension length from the extension plane, then turns 90
    // degrees outward or -90 degrees inward.
    transformSketchPlane.getTranslationVector().setUnits(_units_m);
    transformSketchPlane.getTranslationVector().
      setComponents(_radialExtension, 0.0, 0.0);

    transformSketchPlane.getAngle().setUnits(_units_deg);

    if (_inward == 1) {
      transformSketchPlane.getAngle().setComponents(-90.0, 0.0, 0.0);
    }
    else {
      transformSketchPlane.getAngle().setComponents(90.0, 0.0, 0.0);
    }

    transformSketchPlane.setPresentationName("Sketch Plane for Winding 1: Elbow 2 off Radial Extension");

    _cadModel.getFeatureManager().execute(transformSketchPlane);

    // The second elbow plane is not added to _transformSketchPlanes, because the span step builds
    // its plane from the canonical X-Y plane.
    Sketch sketch2 =
      _cadModel.getFeatureManager().createSketch(transformSketchPlane);
    _cadModel.getFeatureManager().startSketchEdit(sketch2);

    // Arc end point from the elbow angle; with R2 0.005 and 4.93 degrees it is about (0.004982,
    // 0.005430), while an inward negative angle gives y below R2.
    double x = _elbow2Radius * cos((PI / 180.0) * _elbow2Angle);
    double y = _elbow2Radius * (1.0 + sin((PI / 180.0) * _elbow2Angle));
    sketch2.createCircularArc(new DoubleVector(new double[]{0, _elbow2Radius}),
                              new DoubleVector(new double[]{0, 0}),
                              new DoubleVector(new double[]{x, y}));
    sketch2.setPresentationName("Sketch for Winding 1: Elbow 2 off Radial Extension");

    // Becomes the last elbow sketch, read back by the excitation coil step.
    _elbowSketches.add(sketch2);

    _cadModel.getFeatureManager().stopSketchEdit(sketch2, true);
    _cadModel.getFeatureManager().rollForwardToEnd();

    SweepMerge sweepMerge =
      _cadModel.getFeatureManager().createSweepMerge(new NeoObjectVector(new Object[]{sketch1, sketch2}));
    sweepMerge.setSketches(new NeoObjectVector(new Object[]{sketch1, sketch2}));
    sweepMerge.setPostOption(0);
    sweepMerge.setPresentationName("Sweep for Winding 1: Elbow 2 off Radial Extension");

    _cadModel.getFeatureManager().execute(sweepMerge);

    // The elbow 2 body is now last in the list, where createSpan looks for it.
    _windingElementBodies.addAll(sweepMerge.getFeatureBodies());

    if (_printDebug) {
      System.out.println("Create Out Style End Windings: " +
                         "sizeWindingElementBodies after creating elbow 2 = " +
                         _windingElementBodies.size() + "\n");
    }

  } // createElbow2

  //----------------------------------------------------------

  private void createSpan() {

    // introspect the previous body to obtain the face at the end,
    // sketch it and sweep it along an arc to create the half span

    Body b = _windingElementBodies.lastElement();
    int i = 0;
    for (Face f : b.getFaceManager().getObjects()) {
      i++;
      if (_faceAttributes) f.setNameAttribute("Face " + i);
    }

    Face[] f = (Face[]) b.getFaceManager().
      getObjects().toArray(new Face[1]);

    // The second face of the elbow 2 body in the face manager's order is taken as the start of the
    // span.
    FaceSketch sketch1 =
      _cadModel.getFeatureManager().convertToSketch(f[1]);
    _cadModel.getFeatureManager().startSketchEdit(sketch1);
    sketch1.setPresentationName("Face Sketch for Winding 1: Half Span off Elbow 2");
    _cadModel.getFeatureManager().stopSketchEdit(sketch1, true);
    _cadModel.getFeatureManager().rollForwardToEnd();

    // The span arc lies in an X-Y plane moved to the slot end at zPlus and rotated about the axis
    // by the centroid angle, so its origin is on the machine axis.
    CanonicalSketchPlane canonicalSketchPlane =
      (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("XY");

    TransformSketchPlane transformSketchPlane =
      _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);

    transformSketchPlane.getTranslationVector().setUnits(_units_m);
    transformSketchPlane.getTranslationVector().setComponents(0.0, 0.0, _zPlus);
    transformSketchPlane.getAngle().setUnits(_units_deg);
    transformSketchPlane.getAngle().setComponents(0.0, 0.0, _centroidAngle);
    transformSketchPlane.setPresentationName("Sketch Plane for Winding 1: Half Span off Elbow 2");

    _cadModel.getFeatureManager().execute(transformSketchPlane);

    Sketch sketch2 =
      _cadModel.getFeatureManager().createSketch(transformSketchPlane);
    _cadModel.getFeatureManager().startSketchEdit(sketch2);

    // The sweep radius sums the radial offsets outward and subtracts them inward; e.g. 0.05 +
    // 0.006 + 0.002 + 0.005 = 0.063 m.
    double sweepRadius;

    if (_inward == 1) {
      sweepRadius = _centroidRadius - _elbow1Radius - _radialExtension -
        _elbow2Radius;
    }
    else {
      sweepRadius = _centroidRadius + _elbow1Radius + _radialExtension +
        _elbow2Radius;
    }

    // Recomputes the elbow 2 arc end point so the span arc starts where that elbow ended.
    double x = _elbow2Radius * cos((PI / 180.0) * _elbow2Angle);
    double y = _elbow2Radius * (1.0 + sin((PI / 180.0) * _elbow2Angle));

    // Distances of that end point from (R2, R2); with the numbers above about 0.0000185 and
    // 0.00043.
    double addToX = abs(x - _elbow2Radius);
    double addToY = abs(y - _elbow2Radius);

    boolean debugSpanLoop = false;

    if (debugSpanLoop) {
      System.out.println("\tCreate Out Style End Windings (Simple): coilAngle (deg) = " + _coilAngle);
      System.out.println("\tCreate Out Style End Windings (Simple): span = " + _span);
      System.out.println("\tCreate Out Style End Windings (Simple): slotOffset (deg) = " + _slotOffset);
    }

    // Angle of the span start seen from the axis; with the numbers above atan(0.00543 / 0.06298)
    // is about 4.94 degrees.
    double startTheta = atan((_elbow2Radius + addToY) / (sweepRadius - addToX));

    // Target angle is half the slot pitch times the span plus the slot offset; 10 degrees and zero
    // offset give 5 degrees.
    double endTheta =
      (PI / 180.0) * (_coilAngle * abs(_span) / 2.0 + 1 * _slotOffset);

    // Extra sweep beyond the end angle, half the gap to the start angle but at most half a degree;
    // the example gives about 0.03 degrees.
    double addTheta = 0.5 * (endTheta - startTheta);

    double maxAddTheta = 0.5 * (PI / 180.0);

    if (addTheta > maxAddTheta) addTheta = maxAddTheta;

    if (debugSpanLoop) {
      System.out.println("\tCreate Out Style End Windings (Simple): startTheta (deg) = " + (180.0 / PI) * startTheta);
      System.out.println("\tCreate Out Style End Windings (Simple): endTheta (deg) = " + (180.0 / PI) * endTheta);
      System.out.println("\tCreate Out Style End Windings (Simple): addTheta (deg) = " + (180.0 / PI) * addTheta + "\n");
    }

    // Inward coils recompute the start angle with the signs reversed, after addTheta has already
    // been derived from the outward formula.
    if (_inward == 1) {
      startTheta = atan((_elbow2Radius - addToY) / (sweepRadius + addToX));
    }

    // step endTheta in 1 degree increments until it lies past startTheta

    while(endTheta - 1 * (PI / 180.0)  < startTheta) {
      endTheta += 1 * (PI / 180.0);
      if (debugSpanLoop) System.out.println(
                           "\t\tCreate Out Style End Windings (Simple): in loop: endTheta (deg) = " +
                           endTheta * 180.0 / PI);
    }

    // The three arc points are the axis origin, the elbow 2 end point expressed in this plane, and
    // a point on the sweep circle at the end angle plus the extra sweep.
    if (_inward == 1) {
      sketch2.createCircularArc(new DoubleVector(new double[]{0, 0}),
                                new DoubleVector(new double[]{sweepRadius + addToX, _elbow2Radius - addToY}),
                                new DoubleVector(new double[]{sweepRadius * cos(endTheta + addTheta), sweepRadius * sin(endTheta + addTheta)}));
    }
    else {
      sketch2.createCircularArc(new DoubleVector(new double[]{0, 0}),
                                new DoubleVector(new double[]{sweepRadius - addToX, _elbow2Radius + addToY}),
                                new DoubleVector(new double[]{sweepRadius * cos(endTheta + addTheta), sweepRadius * sin(endTheta + addTheta)}));
    }

    sketch2.setPresentationName("Sketch for Winding 1: Half Span off Elbow 2");

    _cadModel.getFeatureManager().stopSketchEdit(sketch2, true);
    _cadModel.getFeatureManager().rollForwardToEnd();

    // Sweeping the elbow 2 end face along this arc forms the half span, the last body of the half
    // coil.
    SweepMerge sweepMerge =
      _cadModel.getFeatureManager().createSweepMerge(new NeoObjectVector(new Object[]{sketch1, sketch2}));
    sweepMerge.setSketches(new NeoObjectVector(new Object[]{sketch1, sketch2}));
    sweepMerge.setPostOption(0);
    sweepMerge.setPresentationName("Sweep for Winding 1: Half Span off Elbow 2");

    _cadModel.getFeatureManager().execute(sweepMerge);

    _windingElementBodies.addAll(sweepMerge.getFeatureBodies());

    if (_printDebug) {
      System.out.println("Create Out Style End Windings: " +
                         "sizeWindingElementBodies after creating span = " +
                         _windingElementBodies.size() + "\n");
    }

  } // createSpan

  //----------------------------------------------------------

  private void completeWinding() {

    // The returned list replaces the half coil element bodies and is what the later steps reflect
    // and unite.
    SpeedCompleteWinding scpw =
      new SpeedCompleteWinding(_sim, _cadModel, _data, _windingElementBodies,
                               _ncoils, _coilSlotRatio, _span, _slotAngle,
                               _coilAngle);
    _windingElementBodies = scpw.complete();

  } // completeWinding

  //----------------------------------------------------------

  private void reflectToOtherSide() {

    // reflect the winding to the other side about zCenter

    SpeedReflectWindingToOtherSide sros =
      new SpeedReflectWindingToOtherSide(_sim, _cadModel, _data, _windingElementBodies,
                                         _skewMode, _skewSections, _skewSymmetry,
                                         _skewAngle, _zCenter);
    // No result is stored, so the unite step receives the same element list object.
    sros.reflect();

  } // reflectToOtherSide

  //----------------------------------------------------------

  private void uniteWinding() {

    // unite the winding element bodies

    SpeedUniteWinding sunw =
      new SpeedUniteWinding(_sim, _cadModel, _data, _windingElementBodies,
                            _motorType, _skewMode, _golfTeeSlot,
                            _goCoilString, _reCoilString, _phaseString,
                            _coilString, _coilCounter, _span);
    // Passes the go and return coil ids and the null phase and coil strings along with the element
    // bodies.
    sunw.unite(1);

    // Read back here so deleteCoils can use it.
    _coilSideBodiesFound = sunw.getCoilSideBodiesFound();

  } // uniteWinding

  //----------------------------------------------------------

  private void duplicateWinding() {

    SpeedDuplicateWinding sdpw =
      new SpeedDuplicateWinding(_sim, _cadModel, _data, _windingElementBodies);
    // The duplicated bodies replace the element list.
    _windingElementBodies = sdpw.duplicate();

  } // duplicateWinding

  //----------------------------------------------------------

  private void renameWindings() {

    SpeedRenameWindings srew =
      new SpeedRenameWindings(_cadModel);
    // Built only from the CAD model, so it works on the bodies present in the model; its result
    // becomes the winding body list.
    _windingBodies = srew.rename();

    // Name count refers to the whole model, as printForDebug notes, even if trimming later reduces
    // the bodies.
    _windingBodyNames = srew.getWindingBodyNames();

  } // renameWindings

  //----------------------------------------------------------

  private void deleteCoils() {

    SpeedDeleteCoils sdco =
      new SpeedDeleteCoils(_cadModel, _data, _basicStatorBodies);
    // Depends on both the program id and whether the unite step found coil side bodies.
    sdco.delete(_programid, _coilSideBodiesFound);

  } // deleteCoils

  //----------------------------------------------------------

  private void scanWindings() {

    SpeedScanEndWindings ssew =
      new SpeedScanEndWindings(_sim, _cadModel, _data);
    ssew.scan();

  } // scanWindings

  //----------------------------------------------------------

  private void trimWindingsForSymmetry() {

    // The model symmetry string is parsed as an integer, so a non-numeric value throws
    // NumberFormatException; only values 1 and -1 trigger trimming.
    if (Integer.parseInt(_data.getModelSymmetry()) == 1 ||
        Integer.parseInt(_data.getModelSymmetry()) == -1) {
      SpeedTrimWindingsForSymmetry stws =
        new SpeedTrimWindingsForSymmetry(_sim, _cadModel, _data, _units,
                                         _windingBodies);
      stws.build();
      // The trimmed bodies replace the winding body list that is later appended to the stator
      // bodies.
      _windingBodies = stws.getWindingBodies();
    }

  } // trimWindingsForSymmetry

  //----------------------------------------------------------

  private void imprint() {

    // Uses the same symmetry test as trimWindingsForSymmetry, so imprinting happens only when
    // trimming did.
    if (Integer.parseInt(_data.getModelSymmetry()) == 1 ||
        Integer.parseInt(_data.getModelSymmetry()) == -1) {
      SpeedImprintBodies sib =
        new SpeedImprintBodies(_cadModel, _data);
      sib.imprint("Create Out Style End Windings", 2);
    }

  } // imprint

  //----------------------------------------------------------

  private void redoBasicStatorBodyVector() {

    // append the winding bodies to the basic stator bodies

    _basicStatorBodies.addAll(_windingBodies);

  } // redoBasicStatorBodyVector

  //----------------------------------------------------------

  private void create3DsketchesForExcitationCoil() {

    // Receives the clamped elbow radii and the zero first elbow offset, so the 3D sketches follow
    // the same dimensions as the solid winding.
    SpeedCreateExcitationCoil3DSketchesOutIn scec3dsoi =
      new SpeedCreateExcitationCoil3DSketchesOutIn(_sim, _cadModel, _data, _units,
                                                   _sswi, _span, _coilAngle,
                                                   _slotAngle,
                                                   _elbow1Radius,
                                                   _elbow2Radius,
                                                   _ext0);

    // the first and last elbow sketches generate the 3D sketches

    Sketch sketch2_elbow1 = _elbowSketches.firstElement();
    // Relies on createElbow1 and createElbow2 having filled the sketch list; firstElement or
    // lastElement on an empty Vector would throw NoSuchElementException.
    Sketch sketch2_elbow2 = _elbowSketches.lastElement();
    scec3dsoi.build(sketch2_elbow1, sketch2_elbow2);

    // The helper's vectors replace the empty ones held until now.
    _3DSketches = scec3dsoi.get3DSketches();
    _3DSketchesSingleCoil = scec3dsoi.get3DSketchesSingleCoil();

  } // create3DsketchesForExcitationCoil

  //----------------------------------------------------------

  private void printParameters() {
    // Called from getWindingFaceSketch after clamping, so the printed radii, extension and limits
    // are the values used to build the geometry.
    System.out.println("Create Out Style End Windings (Simple): program = " + _program);
    System.out.println("Create Out Style End Windings (Simple): programid = " + _programid);
    System.out.println("Create Out Style End Windings (Simple): golfTee = " + _golfTee);
    System.out.println("Create Out Style End Windings (Simple): golfTeeSlot = " + _golfTeeSlot);
    System.out.println("Create Out Style End Windings (Simple): nslots = " + _nslots);
    System.out.println("Create Out Style End Windings (Simple): ncoils = " + _ncoils);
    System.out.println("Create Out Style End Windings (Simple): coilSlotRatio = " + _coilSlotRatio);
    System.out.println("Create Out Style End Windings (Simple): goCoilString = " + _goCoilString);
    System.out.println("Create Out Style End Windings (Simple): goCoilLocString = " + _goCoilLocString);
    System.out.println("Create Out Style End Windings (Simple): reCoilString = " + _reCoilString);
    System.out.println("Create Out Style End Windings (Simple): reCoilLocString = " + _reCoilLocString);
    System.out.println("Create Out Style End Windings (Simple): inward = " + _inward);
    System.out.println("Create Out Style End Windings (Simple): span = " + _span);
    System.out.println("Create Out Style End Windings (Simple): coilAngle = " + _coilAngle);
    System.out.println("Create Out Style End Windings (Simple): endWindingType = " + _endWindingType);
    System.out.println("");
    System.out.println("Create Out Style End Windings (Simple): zCenter = " + _zCenter);
    System.out.println("Create Out Style End Windings (Simple): dzSlot = " + _dzSlot);
    System.out.println("Create Out Style End Windings (Simple): zMinus = " + _zMinus);
    System.out.println("Create Out Style End Windings (Simple): zPlus = " + _zPlus);
    System.out.println("");
    System.out.println("Create Out Style End Windings (Simple): windingSkewAdjustmentFactorForSpan = " + _windingSkewAdjustmentFactorForSpan);
    System.out.println("Create Out Style End Windings (Simple): windingSkewAdjustmentFactorForRotate = " + _windingSkewAdjustmentFactorForRotate);
    System.out.println("Create Out Style End Windings (Simple): windingSkewAdjustmentFactorForReflect = " + _windingSkewAdjustmentFactorForReflect);
    System.out.println("");
    System.out.println("Create Out Style End Windings (Simple): elbow1Radius = " + _elbow1Radius);
    System.out.println("Create Out Style End Windings (Simple): radialExtension = " + _radialExtension);
    System.out.println("Create Out Style End Windings (Simple): elbow2Radius = " + _elbow2Radius);
    System.out.println("Create Out Style End Windings (Simple): elbow2AngleAdjust = " + _elbow2AngleAdjust);
    System.out.println("Create Out Style End Windings (Simple): elbow2Angle = " + _elbow2Angle);
    System.out.println("");
    System.out.println("Create Out Style End Windings (Simple): minR1 = " + _minR1);
    System.out.println("Create Out Style End Windings (Simple): maxR1 = " + _maxR1);
    System.out.println("Create Out Style End Windings (Simple): minR2 = " + _minR2);
    System.out.println("Create Out Style End Windings (Simple): maxR2 = " + _maxR2);
    System.out.println("Create Out Style End Windings (Simple): optR2 = " + _optR2);

    System.out.println("Create Out Style End Windings (Simple): minExt = " + _minExt);
    System.out.println("Create Out Style End Windings (Simple): maxExt = " + _maxExt + "\n");

  } // printParameters

  //----------------------------------------------------------

  private void printForDebug() {

    // Reports final state after trimming, imprinting and the optional 3D sketches.
    System.out.println("Create Out Style End Windings (Simple): " +
                       "Winding type created = " + _data.getWindingTypeCreated());
    System.out.println("Create Out Style End Windings (Simple): " +
                       "winding imprint option = " + _data.getWindingImprintOption());
    System.out.println("Create Out Style End Windings (Simple): " +
                       "sizeWindingBodies (final count for winding bodies) = " +
                       _windingBodies.size());
    // This count can exceed the winding body count when symmetry trimming removed bodies.
    System.out.println("Create Out Style End Windings (Simple): " +
                       "sizeWindingBodyNames (assuming whole model) = " + _windingBodyNames.size());
    System.out.println("Create Out Style End Windings (Simple): " +
                       "sizeBasicStatorBodies = " + _basicStatorBodies.size());
    System.out.println("Create Out Style End Windings (Simple): " +
                       "sizeElbowSketches = " + _elbowSketches.size());
    System.out.println("Create Out Style End Windings (Simple): " +
                       "create3DsketchesForExcitationCoil = " + _create3DsketchesForExcitationCoil);

    // The single coil sketch count is printed only when those sketches were requested.
    if (_create3DsketchesForExcitationCoil) {
      System.out.println("Create Out Style End Windings (Simple): " +
                         "size3DSketchesSingleCoil = " + _3DSketchesSingleCoil.size() + "\n");
    }
    else {
      System.out.println("");
    }

  } // printForDebug

} // SpeedCreateEndWindingsOutIn
