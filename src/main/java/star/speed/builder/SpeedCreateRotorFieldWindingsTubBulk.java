/*
 * Builds bulk tub-style rotor field winding solids in a CAD model, with build() running each step
 * in a fixed order. It reads the winding input and creates a face sketch for the go coil. It
 * sweeps that sketch along a quarter-arc guide to form elbow 1, sweeps a face of the elbow around
 * the z axis to form the span, and then deletes the elbow. Next it extrudes the face sketch with
 * draft as an axial extension and passes the element bodies to helper classes that complete,
 * reflect, unite, scan, trim and imprint them. Steps share state through fields: radii, angles and
 * the _ccs frame set while building the elbow are read by later CAD features. The finished winding
 * bodies are appended to the body vector the caller passed in.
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
import star.cadmodeler.DeleteBodyFeature;
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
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
 * This class contains the primary methods for creating
 * bulk tub style rotor field windings.
 */

public class SpeedCreateRotorFieldWindingsTubBulk extends SpeedCreateRotorFieldWindings {

    // Private instance variables

    private  Simulation _sim         = null;
    private  CadModel    _cadModel    = null;

    /**
     * Input data read for counts, program values, symmetry and the exterior and seam build flags.
     */
    private GDFData            _data;
    private Units               _units;
    /**
     * Metre and degree units fetched in the constructor; every CAD length and angle set in this
     * class uses them, while _units is only passed on to helpers.
     */
    private Units               _units_m    = null;
    private Units               _units_deg  = null;

    /**
     * Exported from _transformSketchPlane4 in createElbow1 and used as the frame for both scale
     * features, so createAxialExtension must run after createElbow1.
     */
    private CartesianCoordinateSystem _ccs = null;

    /**
     * Last plane in the chain built by createElbow1; the elbow guide arc is drawn on it.
     */
    private TransformSketchPlane _transformSketchPlane4 = null;

    private UserSketchPlane _userSketchPlane = null;

    /**
     * Face sketches keyed by coil id; the go coil entry is read by the centroid lookup and by
     * createAxialExtension.
     */
    private HashMap<String, FaceSketch>  _rotorFieldWindingFaceSketches  = new HashMap<String, FaceSketch>();
    private HashMap<String, FaceSketch>  _rotorFieldWindingPoleFaceSketches=new HashMap<String, FaceSketch>();

    /**
     * Stays empty unless createSeamSketches finds symmetry 0 with exterior and seams enabled; the
     * getter returns it as is.
     */
    private Vector< Sketch>  _seamRotorFieldWindingSketches = new Vector< Sketch>();

    /**
     * Bodies move through these vectors in stages: the elbow sweep goes to temp bodies and is
     * deleted once the span has been swept from it, the span sweep goes to span bodies, the
     * extrusion plus span bodies form the element bodies for completion, and the united result
     * lands in _rotorFieldWindingBodies.
     */
    private Vector<Body> _rotorFieldWindingElementBodies = new Vector<Body>(); // for single field coil elements
    private Vector<Body> _rotorFieldWindingTempBodies    = new Vector<Body>(); // for temporary bodies
    private Vector<Body> _rotorFieldWindingSpanBodies    = new Vector<Body>(); // for span elements
    private Vector<Body> _rotorFieldWindingBodies        = new Vector<Body>(); // for final united windings

    /**
     * Same vector object the caller passed in; redoBasicRotorBodyVector appends to it, so the
     * caller sees the winding bodies without calling the getter.
     */
    private Vector<Body> _basicRotorBodies;

    private SpeedGetRotorFieldCoilOrSlotDepth _sgrfcd;

    private String      _program;
    private String      _goCoilString;

    /**
     * _programid and _isExterior stay 0 when the exterior values are absent; they choose branches
     * in the elbow twist, draft angle, logging and coil deletion.
     */
    private int           _programid        = 0;
    private int           _isExterior;
    private int           _symmetry;
    private int           _nfieldslots;
    private int           _nfieldcoils;
    private int           _slotIndex;
    /**
     * Fixed at 1 in this class; it bounds _maxR1 through spanLimit and is passed to the completion
     * step.
     */
    private int           _span = 1;

    private int           _skewMode;
    private int           _skewSlices;
    private int           _skewSections;
    private int           _skewSymmetry;

    /**
     * acos(-1) is pi, used to turn Math.acos results from radians into degrees.
     */
    private double        _pi        = Math.acos(-1.0);
    private double        _zMinus, _zPlus, _skewAngle;
    private double        _centroidRadius, _centroidAngle, _centroidAnglePole;
    private double        _slotAngle, _slotOffset, _elbow1Radius, _elbow1Twist, _elbow1Angle;
    private double        _zCenter, _dzSlot, _coilAngle;
    private double        _radiusMin, _radiusMax, _angleMin, _angleMax, _Cr, _Ct, _Cx, _Cy;
    private double        _fieldCoilSlotRatio, _coilDepth, _coilWidth, _coilWidthMin, _coilWidthMax, _coilArea;
    private double        _slotSpace, _toothWidth, _minR1, _maxR1, _optR1;

    /**
     * Multiplies only the x axis of _ccs when scaling elbow 1; 0.8 times it is used for the axial
     * extension, and y and z stay 1.0.
     */
    private double        _scaleFactor      = 1.0;

    private boolean       _faceAttributes        = false;
    /**
     * These two flags gate the scale features in createElbow1 and createAxialExtension.
     */
    private boolean       _doScaleElbow1          = true;
    private boolean       _doScaleAxialExtension  = true;
    private boolean       _centroidErrorFlag     = false;

    // Class Constructors

    public SpeedCreateRotorFieldWindingsTubBulk(Simulation sim,
                                        CadModel cadModel,
                                        GDFData data,
                                        Units units,
                                        Vector<Body> basicRotorBodies,
                                        SpeedGetRotorFieldCoilOrSlotDepth sgrfcd) {
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
        _units = units;
        // Fixed metre and degree units, so geometry values passed to the CAD features must already
        // be in these units.
        _units_m = sim.getUnitsManager().getObject("m");
        _units_deg = sim.getUnitsManager().getObject("deg");
        _basicRotorBodies = basicRotorBodies;
        _sgrfcd = sgrfcd;
        // Integer.parseInt throws NumberFormatException if the symmetry string is not an integer;
        // the value picks the go coil id and decides whether seams, trimming and imprinting run.
        _symmetry = Integer.parseInt(data.getModelSymmetry());
    }

    @Override
    public void build() {
        // Order matters because steps share fields: the input and face sketches must exist before
        // the elbow, the span is swept from an elbow face before the elbow is deleted, and the
        // extension reuses _ccs and _elbow1Radius from the elbow step.
        setRotorFieldWindingInput();
        createRotorFieldWindingFaceSketches();
        createElbow1();
        createSpan();
        // Elbow 1 only serves as a source for the span profile, so it is removed once the span
        // exists.
        deleteElbow1();
        createAxialExtension();
        // From here helper classes take over: completion and reflection act on the element bodies,
        // uniting produces _rotorFieldWindingBodies, and coil deletion and the scan act on the CAD
        // model.
        completeRotorFieldWinding();
        reflectToOtherSide();
        uniteRotorFieldWinding();
        deleteRotorFieldCoils();
        scanRotorFieldWindings();
        // Seams need symmetry 0 and trimming needs 1 or -1, so these two steps never both run.
        createSeamSketches();
        trimRotorFieldWindingsForSymmetry();
        imprint();
        // Appending comes after trimming so the caller's vector receives the trimmed bodies when
        // trimming ran.
        redoBasicRotorBodyVector();
        printForDebug();
    } // build

    // Get methods

    @Override
    public Vector<Body> getBasicRotorBodies() {
        // Returns the constructor's vector itself, which build has extended with the winding
        // bodies.
        return (_basicRotorBodies);
    }

    @Override
    public Vector< Body>  getRotorFieldWindingBodies() {
        // Empty until build reaches uniteRotorFieldWinding, then replaced by the trimmed set when
        // symmetry is 1 or -1.
        return (_rotorFieldWindingBodies);
    }

    public Vector< Sketch> getRotorFieldWindingSeamSketches() {
        return (_seamRotorFieldWindingSketches);
    }

    // Private methods

    private void setRotorFieldWindingInput() {

        // Axial limits and skew settings come from this helper; the slot and coil counts and the
        // program values are read straight from _data.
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
        // programid and isexterior are optional: when absent the fields keep 0, and a present but
        // non-integer value throws NumberFormatException.
        if (_data.getExterior().getValue("programid") != null) {
            _programid = Integer.parseInt(_data.getExterior().getValue("programid"));
        }
        if (_data.getExterior().getValue("isexterior") != null) {
            _isExterior = Integer.parseInt(_data.getExterior().getValue("isexterior"));
        }

        // Symmetry 0 uses coil "1" and any other value uses coil "2"; this id selects the face
        // sketch and is passed to the uniting step.
        if (_symmetry == 0) {
            _goCoilString = "1";
        } else {
            _goCoilString = "2";
        }

        // Starting at 0.0 means the first constraint check in calculateRotorFieldWindingDimensions
        // lifts the radius to _minR1, which is at least 0.0025.
        _elbow1Radius = 0.0;
        // Example: _zMinus = -0.05 and _zPlus = 0.05 give _zCenter = 0.0, passed to the reflection
        // helper, and _dzSlot = 0.1, which is only logged.
        _zCenter = (_zPlus+_zMinus)/2.0;
        _dzSlot = _zPlus-_zMinus;
        // Double division: 24 slots give 15.0 degrees per slot, and zero slots give Infinity
        // instead of an exception.
        _coilAngle = 360.0/_nfieldslots;
    } // setRotorFieldWindingInput

    private void createRotorFieldWindingFaceSketches() {
        SpeedCreateRotorFieldWindingFaceSketches scrfwfs =
            new SpeedCreateRotorFieldWindingFaceSketches(_sim, _cadModel, _data);
        // Style 0 is passed to the helper, and the returned map replaces the empty one set at the
        // field.
        _rotorFieldWindingFaceSketches = scrfwfs.create(_goCoilString, 0); // rotorFieldWindingStyle = 0
    } // createRotorFieldWindingFaceSketches

    /**
     * Plain map lookup; the result is null when no sketch exists for the id.
     */
    private FaceSketch getRotorFieldWindingFaceSketch(String coilId) {
        FaceSketch sketch = _rotorFieldWindingFaceSketches.get(coilId);
        return(sketch);
    } // getRotorFieldWindingFaceSketch

    private FaceSketch getRotorFieldWindingFaceSketchAndCentroid(String coilId) {

        // Three helpers run in turn: centroid geometry of the face sketch, then slot angle and
        // index from the skew settings, then coil dimensions from the radii and angles; each
        // stores its results in fields before the next helper reads them.
        SpeedGetRotorFieldWindingFaceSketchAndCentroid sgwfsac =
            new SpeedGetRotorFieldWindingFaceSketchAndCentroid(coilId,
                                                               _rotorFieldWindingFaceSketches,
                                                               _sgrfcd);
        FaceSketch sketch = sgwfsac.getSketch();

        _radiusMin = sgwfsac.getRadiusMin();
        _radiusMax = sgwfsac.getRadiusMax();
        // The radial limits used downstream are the coil radii from _sgrfcd.
        _radiusMin = _sgrfcd.getRotorCoilRadiusMin();
        _radiusMax = _sgrfcd.getRotorCoilRadiusMax();
        _angleMin = sgwfsac.getAngleMin();
        _angleMax = sgwfsac.getAngleMax();
        _Cx = sgwfsac.getCx();
        _Cy = sgwfsac.getCy();
        _Cr = sgwfsac.getCr();
        _Ct = sgwfsac.getCt();
        _centroidRadius = sgwfsac.getCentroidRadius();
        // The centroid radius used downstream lies half a coil depth inside the outer coil radius;
        // for example, an outer radius of 0.12 and a depth of 0.04 give 0.10.
        _centroidRadius = _radiusMax - 0.5 * _sgrfcd.getRotorCoilDepth();
        _centroidAngle = sgwfsac.getCentroidAngle();
        _centroidErrorFlag = sgwfsac.getCentroidErrorFlag();

        SpeedGetRotorFieldWindingSlotAngle sgrfwsa =
            new SpeedGetRotorFieldWindingSlotAngle(_data,
                                                   _nfieldslots,
                                                   _zMinus,
                                                   _zPlus,
                                                   _skewMode,
                                                   _skewSections,
                                                   _skewSymmetry,
                                                   _skewAngle,
                                                   _coilAngle,
                                                   _centroidAngle,
                                                   _centroidAnglePole);
        sgrfwsa.getSlotInfo();

        _slotAngle = sgrfwsa.getSlotAngle();
        _slotOffset = sgrfwsa.getSlotOffset();
        _slotIndex = sgrfwsa.getSlotIndex();

        SpeedGetRotorFieldWindingDimensions sgrfwd =
            new SpeedGetRotorFieldWindingDimensions(_data,
                                                    _radiusMin,
                                                    _radiusMax,
                                                    _centroidRadius,
                                                    _angleMin,
                                                    _angleMax,
                                                    _coilAngle,
                                                    _centroidErrorFlag);
        sgrfwd.getDimensions();

        _coilDepth = sgrfwd.getCoilDepth();
        _coilWidth = sgrfwd.getCoilWidth();
        _coilWidthMin = sgrfwd.getCoilWidthMin();
        _coilWidthMax = sgrfwd.getCoilWidthMax();
        _coilArea = sgrfwd.getCoilArea();
        _slotSpace = sgrfwd.getSlotSpace();
        _toothWidth = sgrfwd.getToothWidth();

        // The elbow limits need _coilWidth and _toothWidth, and the twist needs _centroidRadius,
        // so this call must stay after the dimension helper.
        calculateRotorFieldWindingDimensions();
        // Logged after the constraints, so the output shows the final elbow radius, twist and
        // angle.
        printParameters();

        return(sketch);
    } // getRotorFieldWindingFaceSketchAndCentroid

    private void calculateRotorFieldWindingDimensions() {

        // Calculate the bulk tub dimensions

        _minR1 = 1.2*_coilWidth/2.0;
        // The minimum elbow radius is 60% of the coil width with a floor of 0.0025; width 0.01
        // gives 0.006, while width 0.002 gives 0.0012, which is raised to 0.0025.
        if (_minR1 < 0.0025) {
            _minR1 = 0.0025;
        }
        int spanLimit = _span;
        // Span counts above 3 are treated as 3 when sizing the maximum radius.
        if (spanLimit > 3) {
            spanLimit = 3;
        }
        // 80% of half a tooth-plus-coil pitch for each spanned slot; tooth 0.02 and coil 0.01 give
        // 0.8*0.015 = 0.012 for span 1 and 0.8*(0.015+0.03) = 0.036 for span 3.
        _maxR1 = 0.8*((_toothWidth+_coilWidth)/2.0 + (spanLimit-1)*(_toothWidth+_coilWidth)/2.0);
        // The midpoint is only logged.
        _optR1 = (_minR1 + _maxR1)/2.0;

        // Keep the elbow 1 radius within the allowed range

        boolean constraints = true;
        if (constraints) {
            // The lower bound is applied first, and the upper bound only for span 1 with a
            // non-empty range, so _minR1 wins when the two limits cross.
            if (_elbow1Radius < _minR1) {
                resetElbow1Radius(_minR1, "_elbow1Radius < _minR1");
            }
            if (_span == 1 && _minR1 < _maxR1 && _elbow1Radius > _maxR1) {
                resetElbow1Radius(_maxR1, "_elbow1Radius > _maxR1");
            }
        }

        // acos(0) is pi/2, so this case fixes the twist at 90 degrees and the elbow angle at 90.
        if (_programid == 8 && _isExterior == 1) {
            _elbow1Twist = 180.0/_pi*Math.acos(0.0);
        } else  {
            // Degrees of acos(elbow radius / centroid radius): 0.006/0.1 gives about 86.56, so
            // _elbow1Angle is about 93.44; a ratio outside [-1, 1] makes Math.acos return NaN.
            _elbow1Twist = 180.0/_pi*Math.acos(_elbow1Radius/_centroidRadius);
        }
        _elbow1Angle = 180.0 - _elbow1Twist;

    } // calculateRotorFieldWindingDimensions

    /**
     * Reports the new radius and the triggering condition to standard output and to the simulation
     * output.
     */
    private void resetElbow1Radius(double newElbow1Radius, String condition) {
        _elbow1Radius = newElbow1Radius;
        System.out.println("Create Bulk Tub Style Rotor Field Windings: " +
            "Note: elbow1Radius has been reset to: " +
            _elbow1Radius + " because of condition: " + condition + "\n");
        _sim.println("Note: GUI parameter \"Elbow 1 Radius\" " +
            "has been reset to: " +
            _elbow1Radius + " because of condition: " + condition);
    } // resetElbow1Radius

    /**
     * Places a quarter-circle guide at the coil end through a chain of sketch planes, sweeps the
     * coil face sketch along it, and keeps the final plane frame as _ccs.
     */
    private void createElbow1() {

        // Must come first because it sets _centroidAngle, _centroidRadius and _elbow1Angle, which
        // the planes below use.
        FaceSketch sketch1 = getRotorFieldWindingFaceSketchAndCentroid(_goCoilString);

        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

        // A user plane aligned with the lab axes at the origin is the root; each
        // TransformSketchPlane is created from the previous one, so the transforms compose in
        // order.
        _userSketchPlane = _cadModel.getFeatureManager().createUserSketchPlane();
        _userSketchPlane.setLocalCoordinateSystem(labCoordinateSystem);

        CadModelCoordinate cadModelCoordinate1 = _userSketchPlane.getLocalOrigin();
        cadModelCoordinate1.setCoordinateSystem(labCoordinateSystem);
        cadModelCoordinate1.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0.0, 0.0, 0.0}));

        CadModelCoordinate cadModelCoordinate2 = _userSketchPlane.getLocalXAxis();
        cadModelCoordinate2.setCoordinateSystem(labCoordinateSystem);
        cadModelCoordinate2.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {1.0, 0.0, 0.0}));

        CadModelCoordinate cadModelCoordinate3 = _userSketchPlane.getLocalYAxis();
        cadModelCoordinate3.setCoordinateSystem(labCoordinateSystem);
        cadModelCoordinate3.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0.0, 1.0, 0.0}));

        _userSketchPlane.setPresentationName("_RFW1_userSketchPlane");
        _cadModel.getFeatureManager().execute(_userSketchPlane);

        TransformSketchPlane transformSketchPlane1 =
            _cadModel.getFeatureManager().createTransformSketchPlane(_userSketchPlane);

        transformSketchPlane1.getTranslationVector().setUnits(_units_m);
        transformSketchPlane1.getTranslationVector().setComponents(0.0, 0.0, 0.0);
        transformSketchPlane1.getAngle().setUnits(_units_deg);
        transformSketchPlane1.getAngle().setComponents(0.0, 0.0, 0.0);
        transformSketchPlane1.setPresentationName("_RFW1_transformSketchPlane1");
        _cadModel.getFeatureManager().execute(transformSketchPlane1);

        TransformSketchPlane transformSketchPlane2 =
            _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);

        transformSketchPlane2.getTranslationVector().setUnits(_units_m);
        transformSketchPlane2.getTranslationVector().setComponents(0.0, 0.0, 0.0);
        transformSketchPlane2.getAngle().setUnits(_units_deg);
        transformSketchPlane2.getAngle().setComponents(0.0, -90.0, -90.0);
        transformSketchPlane2.setPresentationName("_RFW1_transformSketchPlane2");
        _cadModel.getFeatureManager().execute(transformSketchPlane2);

        TransformSketchPlane transformSketchPlane3 =
            _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane2);

        transformSketchPlane3.getTranslationVector().setUnits(_units_m);
        transformSketchPlane3.getTranslationVector().setComponents(0.0, 0.0, 0.0);
        transformSketchPlane3.getAngle().setUnits(_units_deg);
        // Turns the frame by the coil centroid angle so the next translation lands on the coil.
        transformSketchPlane3.getAngle().setComponents(_centroidAngle, 0.0, 0.0);
        transformSketchPlane3.setPresentationName("_RFW1_transformSketchPlane3");
        _cadModel.getFeatureManager().execute(transformSketchPlane3);

        _transformSketchPlane4 =
            _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane3);

        _transformSketchPlane4.getTranslationVector().setUnits(_units_m);
        // Moves to axial position _zPlus and radius _centroidRadius in the turned frame, then
        // tilts by _elbow1Angle.
        _transformSketchPlane4.getTranslationVector().setComponents(_zPlus, _centroidRadius, 0.0);
        _transformSketchPlane4.getAngle().setUnits(_units_deg);
        _transformSketchPlane4.getAngle().setComponents(_elbow1Angle, 0.0, 0.0);
        _transformSketchPlane4.setPresentationName("_RFW1_transformSketchPlane4");
        _cadModel.getFeatureManager().execute(_transformSketchPlane4);

        Sketch sketch2 = _cadModel.getFeatureManager().createSketch(_transformSketchPlane4);
        _cadModel.getFeatureManager().startSketchEdit(sketch2);

        // With R = _elbow1Radius, the points (0, 0) and (R, R) are both R from (0, R) and 90
        // degrees apart around it, so the arc is a quarter circle of radius R.
        sketch2.createCircularArc(new DoubleVector(new double[]{0.0, _elbow1Radius}),
                                  new DoubleVector(new double[]{0.0, 0.0}),
                                  new DoubleVector(new double[]{_elbow1Radius, _elbow1Radius}));
        sketch2.setPresentationName("_RFW1_guideSketch2");

        // Ending the edit and rolling forward makes the sketch usable as a sweep path.
        _cadModel.getFeatureManager().stopSketchEdit(sketch2, true);
        _cadModel.getFeatureManager().rollForwardToEnd();

        SweepMerge sweepMerge =
        _cadModel.getFeatureManager().createSweepMerge(
                new NeoObjectVector(new Object[] {sketch1, sketch2}));
        sweepMerge.setSketches(new NeoObjectVector(new Object[] {sketch1, sketch2}));
        // The coil face sketch is the profile and the arc is the path.
        sweepMerge.setProfileAndPath(sketch1, sketch2);
        sweepMerge.setPostOption(0); // 0 = "Do Not Include in any Part (Temporary)"
        sweepMerge.setPresentationName("_RFW1_sweep2");
        _cadModel.getFeatureManager().execute(sweepMerge);

        // Every body from the sweep goes to the temp vector; the scale below and createSpan use
        // its last element.
        _rotorFieldWindingTempBodies.addAll(sweepMerge.getFeatureBodies());

        boolean printDebug = false;
        if (printDebug) {
            System.out.println("Create Bulk Tub Style Rotor Field Windings: " +
                "sizeRotorFieldWindingElementBodies after creating elbow 1 = "
                + _rotorFieldWindingElementBodies.size());
            System.out.println("Create Bulk Tub Style Rotor Field Windings: " +
                "sizeTempElementBodies after creating elbow 1 = "
                + _rotorFieldWindingTempBodies.size());
            System.out.println("Create Bulk Tub Style Rotor Field Windings: " +
                "sizeSpanElementBodies after creating elbow 1 = "
                + _rotorFieldWindingSpanBodies.size() + "\n");
        }

        // The final plane frame becomes a named Cartesian system; its x axis is the only direction
        // the scale features change.
        _ccs = (CartesianCoordinateSystem)_transformSketchPlane4.exportCoordinateSystem();
        _ccs.setPresentationName("Bulk Winding Stretching Axis (Cartesian)");

        // Scale elbow1 to the desired dimensions

        if (_doScaleElbow1) {
            ScaleBodyFeature sbfElbow1 = _cadModel.getFeatureManager().createScaleBodyFeature();
            sbfElbow1.setScaleAll(false);
            sbfElbow1.setScale(new DoubleVector(new double[]{_scaleFactor, 1.0, 1.0}));
            sbfElbow1.setCoordinateSystem(_ccs);
            sbfElbow1.setCoordinateSystemSourceOption(0); // 0 = "From: Coordinate System"
            sbfElbow1.setCopyOption(0); // 0 = "Transform to new part"
            // Only the newest temp body, the elbow just swept, is given to the scale feature.
            sbfElbow1.setBodies(new NeoObjectVector(new Object[]{ _rotorFieldWindingTempBodies.lastElement() }));
            _cadModel.getFeatureManager().execute(sbfElbow1);
            System.out.println("Create Bulk Tub Style Rotor Field Windings: " +
                "Note: elbow1 has been scaled by a factor of: "
                + _scaleFactor + "\n");
            _sim.println("Note: elbow1 has been scaled by a factor of: "
                + _scaleFactor);
        }
    } // createElbow1

    /**
     * Needs the temp body from createElbow1; a face of it is swept around a circle centred on the
     * z axis to form the span.
     */
    private void createSpan() {

        Body body = _rotorFieldWindingTempBodies.lastElement();

        int faceIndex = 0;
        for (Face face : body.getFaceManager().getObjects()) {
            faceIndex++;
            if (_faceAttributes) { face.setNameAttribute("Face " + faceIndex); }
            if (_faceAttributes) { face.setPresentationName("Face " + faceIndex); }
        }

        // Array order follows the face manager, and faces[1] is the second face, so the body needs
        // at least two faces or the index fails.
        Face[] faces = body.getFaceManager().getObjects().toArray(new Face[1]);

        FaceSketch sketch1 = _cadModel.getFeatureManager().convertToSketch(faces[1]);
        _cadModel.getFeatureManager().startSketchEdit(sketch1);
        sketch1.setPresentationName("_RFW1_faceSketch3");
        _cadModel.getFeatureManager().stopSketchEdit(sketch1, true);
        _cadModel.getFeatureManager().rollForwardToEnd();

        // The canonical XY plane is the base here, not the elbow plane chain, so the circle is
        // centred on the z axis at z = _zPlus.
        CanonicalSketchPlane canonicalSketchPlane =
            (CanonicalSketchPlane)_cadModel.getFeatureManager().getObject("XY");

        // Create new xy coordinate system @ 0,0,_zPlus, rotated about the z-axis by _centroidAngle deg

        TransformSketchPlane transformSketchPlane =
            _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
        transformSketchPlane.getTranslationVector().setUnits(_units_m);
        transformSketchPlane.getTranslationVector().setComponents(0.0, 0.0, _zPlus);
        transformSketchPlane.getAngle().setUnits(_units_deg);
        transformSketchPlane.getAngle().setComponents(0.0, 0.0, _centroidAngle);
        transformSketchPlane.setPresentationName("_RFW1_transformSketchPlaneSpan");
        _cadModel.getFeatureManager().execute(transformSketchPlane);

        Sketch sketch2 = _cadModel.getFeatureManager().createSketch(transformSketchPlane);
        _cadModel.getFeatureManager().startSketchEdit(sketch2);

        // r = sqrt(_centroidRadius^2 + _elbow1Radius^2); for example, 0.1 and 0.006 give about
        // 0.10018.
        double r = Math.sqrt(_centroidRadius*_centroidRadius + _elbow1Radius*_elbow1Radius);

        sketch2.createCircle(new DoubleVector(new double[]{0.0, 0.0}), r);
        sketch2.setPresentationName("_RFW1_guideSketch3");

        _cadModel.getFeatureManager().stopSketchEdit(sketch2, true);
        _cadModel.getFeatureManager().rollForwardToEnd();

        SweepMerge sweepMerge =
        _cadModel.getFeatureManager().createSweepMerge(
                new NeoObjectVector(new Object[] {sketch1, sketch2}));
        sweepMerge.setSketches(new NeoObjectVector(new Object[] {sketch1, sketch2}));
        // Here the elbow face sketch is the profile and the circle is the path, as in the
        // sweep in createElbow1.
        sweepMerge.setProfileAndPath(sketch1, sketch2);
        sweepMerge.setPostOption(0); // 0 = "Do Not Include in any Part (Temporary)"
        sweepMerge.setPresentationName("_RFW1_sweep3");
        _cadModel.getFeatureManager().execute(sweepMerge);

        // The span goes into its own vector so that deleting the temp bodies next leaves it
        // intact.
        _rotorFieldWindingSpanBodies.addAll(sweepMerge.getFeatureBodies());

        boolean printDebug = false;
        if (printDebug) {
            System.out.println("Create Bulk Tub Style Rotor Field Windings: " +
                "sizeRotorFieldWindingElementBodies after creating span = " +
                _rotorFieldWindingElementBodies.size());
            System.out.println("Create Bulk Tub Style Rotor Field Windings: " +
                "sizeRotorFieldWindingTempBodies after creating span = " +
                _rotorFieldWindingTempBodies.size());
            System.out.println("Create Bulk Tub Style Rotor Field Windings: " +
                "sizeRotorFieldWindingSpanBodies after creating span = " +
                _rotorFieldWindingSpanBodies.size() + "\n");
        }
    } // createSpan

    /**
     * Deletes every temp body and then clears the vector so it holds no deleted bodies; it must
     * run after createSpan, which reads a face of the elbow.
     */
    private void deleteElbow1() {

        DeleteBodyFeature deleteBodyFeature = _cadModel.getFeatureManager().createDeleteBody();
        deleteBodyFeature.setBodies(_rotorFieldWindingTempBodies);
        _cadModel.getFeatureManager().execute(deleteBodyFeature);
        _rotorFieldWindingTempBodies.clear();

        boolean printDebug = false;
        if (printDebug) {
            System.out.println("Create Bulk Tub Style Rotor Field Windings: " +
                "sizeRotorFieldWindingElementBodies after deleting elbow 1 = " +
                _rotorFieldWindingElementBodies.size());
            System.out.println("Create Bulk Tub Style Rotor Field Windings: " +
                    "sizeRotorFieldWindingTempBodies after deleting elbow 1 = " +
                    _rotorFieldWindingTempBodies.size());
            System.out.println("Create Bulk Tub Style Rotor Field Windings: " +
                    "sizeRotorFieldWindingSpanBodies after deleting elbow 1 = " +
                    _rotorFieldWindingSpanBodies.size() + "\n");
        }
    } // deleteElbow1

    /**
     * Extrudes the go coil face sketch with draft and then shrinks the extruded body along the
     * _ccs x axis.
     */
    private void createAxialExtension() {

        FaceSketch faceSketch = getRotorFieldWindingFaceSketch(_goCoilString);

        // Vector.firstElement throws NoSuchElementException if the span sweep produced no body;
        // the body is used only as the target in the to-body branch.
        Body body = _rotorFieldWindingSpanBodies.firstElement();
        Body extrudedBody = null;

        ExtrusionMerge extrusionMerge =
            _cadModel.getFeatureManager().createExtrusionMerge(faceSketch);
        extrusionMerge.getDistance().setUnits(_units_m);
        // The extrusion distance equals the elbow radius, for example 0.006.
        extrusionMerge.getDistance().setValue(_elbow1Radius);

        extrusionMerge.setPostOption(0); // 0 = Do Not Include in any Part (Temporary)

        // Draft is 2 degrees, except for program ids 4 and 64, which get 15.
        double draftAngle = 2.0;
        if (_programid == 4 || _programid == 64) {
            draftAngle = 15.0;
        }

        // option 1 use toBody
        boolean upToBody = false;
        if (upToBody) {
            extrusionMerge.setExtrusionOption(3); // 3 = To Body
            extrusionMerge.setDraftOption(1); // 1 = Apply Draft
            extrusionMerge.getDraftAngle().setUnits(_units_deg);
            extrusionMerge.getDraftAngle().setValue(draftAngle);
            extrusionMerge.setBody(body);
            extrusionMerge.setPresentationName("_RFW1_extrusion4");
            _cadModel.getFeatureManager().execute(extrusionMerge);
            _rotorFieldWindingElementBodies.addAll(extrusionMerge.getFeatureBodies());
            _rotorFieldWindingElementBodies.addAll(_rotorFieldWindingSpanBodies);
            System.out.println("Create Bulk Tub Style Rotor Field Windings: toBody extrusion method used\n");
        } else // option 2 use blind with draft
        {
            extrusionMerge.setExtrusionOption(0); // 0 = Blind
            extrusionMerge.setDraftOption(1); // 1 = Apply Draft
            extrusionMerge.getDraftAngle().setUnits(_units_deg);
            extrusionMerge.getDraftAngle().setValue(draftAngle);
            extrusionMerge.setPresentationName("_RFW1_extrusion4");
            _cadModel.getFeatureManager().execute(extrusionMerge);
            _rotorFieldWindingElementBodies.addAll(extrusionMerge.getFeatureBodies());

            // Taken before the span bodies are appended, so this is the last extrusion body and
            // not a span body.
            extrudedBody = _rotorFieldWindingElementBodies.lastElement();

            // The element vector now holds the extrusion bodies followed by the span bodies, which
            // is the set handed to completion.
            _rotorFieldWindingElementBodies.addAll(_rotorFieldWindingSpanBodies);
            System.out.println("Create Bulk Tub Style Rotor Field Windings: Blind with draft extrusion method used\n");
        }

        boolean printDebug = false;
        if (printDebug) {
            System.out.println("Create Bulk Tub Style Rotor Field Windings: " +
                "sizeRotorFieldWindingElementBodies after creating axial extension = " +
                _rotorFieldWindingElementBodies.size());
            System.out.println("Create Bulk Tub Style Rotor Field Windings: " +
                "sizeRotorFieldWindingTempBodies after creating axial extension = " +
                _rotorFieldWindingTempBodies.size());
            System.out.println("Create Bulk Tub Style Rotor Field Windings: " +
                "sizeRotorFieldWindingSpanBodies after creating axial extension = " +
                _rotorFieldWindingSpanBodies.size() + "\n");
        }

        if (_doScaleAxialExtension) {
        ScaleBodyFeature sbfAxialExtension = _cadModel.getFeatureManager().createScaleBodyFeature();
        double shrinkFactor = 1.0;
        sbfAxialExtension.setScaleAll(false);
        // Only the _ccs x axis shrinks, by 0.8 times _scaleFactor (0.8 with the default 1.0); y
        // and z keep shrinkFactor 1.0.
        sbfAxialExtension.setScale(new DoubleVector(new double[]{0.8*_scaleFactor, shrinkFactor, shrinkFactor}));
        sbfAxialExtension.setCoordinateSystem(_ccs);
        sbfAxialExtension.setCoordinateSystemSourceOption(0); // 0 = "From: Coordinate System"
        sbfAxialExtension.setCopyOption(0); // 0 = "Transform to new part"
        sbfAxialExtension.setBodies(new NeoObjectVector(new Object[]{ extrudedBody }));
            _cadModel.getFeatureManager().execute(sbfAxialExtension);
        }
    } // createAxialExtension

    private void completeRotorFieldWinding() {

        SpeedCompleteRotorFieldWinding scrfw
            = new SpeedCompleteRotorFieldWinding(_sim,
                                                 _cadModel,
                                                 _data,
                                                 _rotorFieldWindingElementBodies,
                                                 _nfieldslots,
                                                 _span,
                                                 _slotAngle,
                                                 _coilAngle);
        // The returned vector replaces the element bodies, so reflection and uniting see only the
        // completed set.
        _rotorFieldWindingElementBodies = scrfw.completeBulk(0); // 0 = _rotorFieldWindingStyle
    } // completeRotorFieldWinding

    private void reflectToOtherSide() {
        SpeedReflectRotorFieldWindingToOtherSide sros
            = new SpeedReflectRotorFieldWindingToOtherSide(_sim,
                                                           _cadModel,
                                                           _rotorFieldWindingElementBodies,
                                                           _skewMode,
                                                           _skewSections,
                                                           _skewSymmetry,
                                                           _skewAngle,
                                                           _zCenter);
        // No result is read back; the next step passes the same element vector to the uniting
        // helper.
        sros.reflect();
    } // reflectToOtherSide

    private void uniteRotorFieldWinding() {
        SpeedUniteRotorFieldWinding sunrfw =
            new SpeedUniteRotorFieldWinding(_sim,
                                            _cadModel,
                                            _data,
                                            _basicRotorBodies,
                                            _rotorFieldWindingElementBodies,
                                            _skewMode,
                                            _goCoilString);
        sunrfw.unite();
        // The united bodies become the winding result; the basic rotor bodies and the go coil id
        // are also passed to the helper.
        _rotorFieldWindingBodies = sunrfw.getWindingUnitedBodies();
    } // uniteRotorFieldWinding

    private void deleteRotorFieldCoils() {
        SpeedDeleteRotorFieldCoils sdrfco =
            new SpeedDeleteRotorFieldCoils(_cadModel, _data,
                                           _basicRotorBodies);
        // Acts on the basic rotor bodies given at construction, with the program id as its
        // argument.
        sdrfco.delete(_programid);
    } // deleteRotorFieldCoils

    private void scanRotorFieldWindings() {
            SpeedScanRotorFieldWindings ssrfw
                = new SpeedScanRotorFieldWindings(_sim, _cadModel, _data);
            // The scan and the trimming step pass the same fixed string argument.
            ssrfw.scan("A&0#Z");
    } // scanRotorFieldWindings

    private void createSeamSketches() {
        // All three conditions must hold; otherwise the seam vector keeps its empty initial value.
        if (_symmetry  == 0 && _data.getBuildExterior() && _data.getMakeSeams()) {
            SpeedSeamSketchesForRotorFieldWindings sssfrfw
                    = new SpeedSeamSketchesForRotorFieldWindings(_sim, _cadModel, _data, _units);
            sssfrfw.create();
            _seamRotorFieldWindingSketches = sssfrfw.getRotorFieldWindingSeamSketches();
        }
    } // createSeamSketches

    private void trimRotorFieldWindingsForSymmetry() {
        // For symmetry 1 or -1 the trimmed bodies replace the united ones; for any other value the
        // united bodies are kept.
        if (_symmetry == 1 || _symmetry == -1) {
            SpeedTrimRotorFieldWindingsForSymmetry strfws
                = new SpeedTrimRotorFieldWindingsForSymmetry(_sim, _cadModel, _data, _units, _rotorFieldWindingBodies);
            strfws.build("A&0#Z");
            _rotorFieldWindingBodies = strfws.getRotorFieldWindingBodies();
        }
    } // trimRotorFieldWindingsForSymmetry

    private void imprint() {
        if (_symmetry == 1 || _symmetry == -1) {
            SpeedImprintBodies sib = new SpeedImprintBodies(_cadModel, _data);
            // Runs under the same symmetry test as trimming and after it in build.
            sib.imprint("Create Bulk Tub Style Rotor Field Windings", 2);
        }
    } // imprint

    private void redoBasicRotorBodyVector() {
        // Vector.addAll does not check for duplicates, so each call appends the whole winding set
        // again.
        _basicRotorBodies.addAll(_rotorFieldWindingBodies);
    } // redoBasicRotorBodyVector

    private void printParameters() {
        System.out.println("Create Bulk Tub Style Rotor Field Windings: program = " + _program);
        System.out.println("Create Bulk Tub Style Rotor Field Windings: programid = " + _programid);
        System.out.println("Create Bulk Tub Style Rotor Field Windings: nfieldslots = " + _nfieldslots);
        // nfieldcoils and fieldCoilSlotRatio are left out of the log for program id 8.
        if (_programid != 8) {
            System.out.println("Create Bulk Tub Style Rotor Field Windings: nfieldcoils = " + _nfieldcoils);
            System.out.println("Create Bulk Tub Style Rotor Field Windings: fieldCoilSlotRatio = " + _fieldCoilSlotRatio);
        }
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
    } // printParameters

    private void printForDebug() {
        System.out.println("Create Bulk Tub Style Rotor Field Windings: rotor field winding imprint option = " + _data.getRotorFieldWindingImprintOption());
        // Runs last, so the counts reflect trimming and the appended winding bodies.
        System.out.println("Create Bulk Tub Style Rotor Field Windings: sizeRotorFieldWindingBodies (final count for winding bodies) = " + _rotorFieldWindingBodies.size());
        System.out.println("Create Bulk Tub Style Rotor Field Windings: sizeBasicRotorBodies = " + _basicRotorBodies.size() + "\n");
    } // printForDebug

} // SpeedCreateRotorFieldWindingsTubBulk class
