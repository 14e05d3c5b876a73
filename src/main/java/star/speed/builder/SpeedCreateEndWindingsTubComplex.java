/*
 * Builds the end winding of one coil as CAD bodies, starting from the coil's entry in the GDF
 * winding data. build() reads the coil and end-winding values, records a length design parameter
 * and makes the face sketches. Only when a face sketch exists for the go coil does it sweep the
 * slot face along an elbow arc, then sweep the elbow's end face along a half-span arc, and hand
 * the growing body list to helpers that complete, reflect and unite the winding. Most state lives
 * in fields: setWindingInput and getWindingFaceSketch fill the values that later steps read, so
 * the call order in build() matters. The results are read through the getters afterwards.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.CircularArcSketchPrimitive;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.Sketch;
import star.cadmodeler.Sketch3D;
import star.cadmodeler.SweepMerge;
import star.cadmodeler.TransformSketchPlane;
import star.cadmodeler.UserDesignParameter;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/**
 * SpeedCreateEndWindingsTubComplex.java
 *
 * A class extending SpeedCreateEndWindings to call all the methods
 * required to create tub-type end windings - complex scheme.
 *
 */

public class SpeedCreateEndWindingsTubComplex extends SpeedCreateEndWindings {

// Pointers

    private Simulation _sim = null;
    /**
     * Both the design-parameter manager and the feature manager of this model are used; every
     * sketch, plane and sweep below is created and executed in it.
     */
    private CadModel _cadModel = null;
    private GDFData _data;
    private Units _units;

// Units

    private Units _units_m = null;
    private Units _units_deg = null;

// Winding Elements

    private HashMap<String, FaceSketch> _windingFaceSketches = new HashMap();
    private Vector<Sketch> _seamWindingSketches = new Vector<Sketch>();
    private Vector<Sketch> _elbowSketches = new Vector<Sketch>();
    /**
     * Holds nothing unless create3DsketchesForExcitationCoil runs; that method replaces this
     * vector and the single-coil one with the helper's results.
     */
    private Vector<Sketch3D> _3DSketches = new Vector<Sketch3D>();
    private Vector<Sketch3D> _3DSketchesSingleCoil = new Vector<Sketch3D>();

    /**
     * Supplied by the caller and handed back unchanged by getBasicStatorBodies.
     */
    private Vector<Body> _basicStatorBodies;
    /**
     * Working list of winding pieces: first the elbow sweep bodies, then the half-span sweep
     * bodies; completeWinding replaces the whole list, and createSpan relies on the elbow body
     * being its last element.
     */
    private Vector<Body> _windingElementBodies = new Vector<Body>();
    private Vector<Body> _windingUnitedBodies = new Vector<Body>();
    /**
     * Replaced by the united bodies in uniteWinding; holds nothing if no go-coil face sketch was
     * found.
     */
    private Vector<Body> _windingBodies = new Vector<Body>();
    private Vector<String> _windingBodyNames = new Vector<String>();

// Winding parameters

    private SpeedSetWindingInput _sswi;
    /**
     * Supplies the radial bounds that getWindingFaceSketch passes on to the dimension calculation.
     */
    private SpeedGetCoilOrSlotDepth _sgcd;

    private String _program;
    private String _phaseString;
    private String _coilString;
    private String _ewSetString;
    private String _goCoilString;
    private String _reCoilString;
    private String _goCoilLocString;
    private String _reCoilLocString;

    private int _phase;
    private int _coil;
    private int _turns;
    private int _go;
    private int _goLoc;
    private int _return;
    private int _returnLoc;
    private int _span;
    private int _ewType;
    private int _ewSet;
    private int _coilCounter;
    /**
     * +1 for a zero or positive span and -1 for a negative one; it sets the rotation direction of
     * the elbow plane, the flip of the span plane and the sign of the slot offset.
     */
    private int _throwCCW;

    private int _programid = 0;
    private int _motorType;
    private int _nslots;
    private int _ncoils;
    private int _slotIndex;
    private int _skewMode;
    private int _skewSlices;
    private int _skewSections;
    private int _skewSymmetry;

    private double _ewPropR1;
    private double _slotsPerPole;
    private double _pitchFactor;
    private double _zMinus;
    private double _zPlus;
    private double _skewAngle;
    private double _windingSkewAdjustmentFactorForSpan;
    private double _windingSkewAdjustmentFactorForRotate;
    private double _windingSkewAdjustmentFactorForReflect;
    private double _centroidRadius;
    private double _centroidAngle;
    private double _slotAngle;
    private double _slotOffset;
    /**
     * Starts as the end-winding set's elbow radius (0.0 when the data has no end-winding
     * parameters) and may be clamped by calculateWindingDimensions.
     */
    private double _elbow1Radius;
    private double _elbow1Twist;
    /**
     * Supplement of the twist, used as the rotation of the second elbow sketch plane.
     */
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
    private double _coilSlotRatio;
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
     * Axial extension returned by the extended-chamfer helper; it stays 0.0 when no extended
     * chamfer is made, and that leaves the elbow plane at _zPlus.
     */
    private double _ext0;

    private boolean _golfTee;
    private boolean _golfTeeSlot;

    /**
     * When true, createSpan labels each face of the elbow body "Face 1", "Face 2" and so on.
     */
    private boolean _faceAttributes = false;
    /**
     * Gates the whole geometry pipeline in build(); only checkForWindingFaceSketch sets it, and it
     * is never reset.
     */
    private boolean _faceSketchExists = false;
    private boolean _create3DsketchesForExcitationCoil = false;
    /**
     * Both debug switches are fixed at false, so their console output appears only if they are
     * changed here.
     */
    private boolean _printDebug = false;
    private boolean _debugSpanLoop = false;

// Constructor

    public SpeedCreateEndWindingsTubComplex(Simulation  sim,
                                            CadModel cadModel,
                                            GDFData data,
                                            String phaseString,
                                            String coilString,
                                            int coilCounter,
                                            Units units,
                                            Vector<Body> basicStatorBodies,
                                            SpeedGetCoilOrSlotDepth sgcd) {
        // The constructor only stores references and flags; no geometry is made until build() is
        // called.
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
        _units = units;
        _phaseString = phaseString;
        _coilString = coilString;
        _coilCounter = coilCounter;
        _basicStatorBodies = basicStatorBodies;
        _sgcd = sgcd;

        // Read once here; it decides whether build() ends with the excitation-coil 3D sketches.
        _create3DsketchesForExcitationCoil = data.getCreate3DsketchesForExcitationCoil();

        // Recorded in the shared data so that later steps and printForDebug can report which
        // winding style was made.
        _data.setWindingTypeCreated("Tub");

    } // SpeedCreateEndWindingsTubComplex

//-------------------------------------------------------------------------------

    // Build endwindings with the build() method.

    @Override
    public void build() {

        // setWindingInput must run first, because the design parameter, the face-sketch lookup key
        // (_goCoilString) and all the derived angles come from it.
        setWindingInput();
        createWindingDesignParameters();
        createWindingFaceSketches();
        checkForWindingFaceSketch(_goCoilString);
        getWindingSkewAdjustmentFactors();

        // With no face sketch for the go coil, nothing is swept; the winding body vectors stay
        // empty and only the supplied stator bodies come back from the getters.
        if (_faceSketchExists) {
            createElbow1();
            createSpan();
            completeWinding();
            reflectToOtherSide();
            uniteWinding();
            if (_create3DsketchesForExcitationCoil) create3DsketchesForExcitationCoil();
            printForDebug();
        }

    } // build

//-------------------------------------------------------------------------------

    // Return objects and sketches.

    @Override
    public Vector<Body> getBasicStatorBodies() {
        // Callers should read these getters after build(); before that they return the initial
        // empty vectors.
        return _basicStatorBodies;
    }

    @Override
    public Vector<Body> getWindingBodies() {
        return _windingBodies;
    }

    @Override
    public Vector<String> getWindingBodyNames() {
        return _windingBodyNames;
    }

    @Override
    public Vector<Sketch> getWindingSeamSketches() {
        return _seamWindingSketches;
    }

    @Override
    public Vector<Sketch3D> get3DSketches() {
        return _3DSketches;
    }

    @Override
    public Vector<Sketch3D> get3DSketchesSingleCoil() {
        return _3DSketchesSingleCoil;
    }

//-------------------------------------------------------------------------------

    // Get all the winding parameters from the GDF file data
    //   and set winding values.

    private void setWindingInput() {

        // The helper derives the motor type, axial slot limits and skew settings from the data in
        // the given units; the fields below copy its results.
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

        _nslots = _data.getNSlots();
        _ncoils = _data.getNCoils();
        _coilSlotRatio = _data.getCoilSlotRatio();
        _golfTee = _data.getGolfTee();
        _golfTeeSlot = _data.getGolfTeeSlot();
        _data.setHasOutInWindings(false);

        _program = _data.getProgram();
        _programid = _data.getProgramId();

        // Each coil property is parsed with Integer.parseInt, so a missing or non-numeric value
        // ends the build with an exception.
        _turns = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Turns"));
        _go = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Go"));
        _goLoc = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("GoLoc"));
        _return = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Return"));
        _returnLoc = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("RetLoc"));
        _span = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Span"));
        _ewType = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("EWtype"));
        // Kept as a string because it is the key for looking up the end-winding parameter set
        // below.
        _ewSetString = _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("EWset");

        if (_data.hasEndWindingParameters()) {
            // The elbow radius from the end-winding set is converted by _units before it is stored
            // as a length.
            _ewPropR1 = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow1radius")));
        } else {
            _ewPropR1 = 0.0d;
        }

        // For two-layer windings a location of 0 means unset: a positive span puts the go side in
        // layer 1 and the return in layer 2, and a negative span swaps them, e.g. span -3 with
        // both locations 0 gives goLoc 2 and returnLoc 1.
        if (_data.hasTwoLayerWindingData()) {
            if (_goLoc == 0) {
                if (_span > 0) {
                    _goLoc = 1;
                } else {
                    _goLoc = 2;
                }
            }
            if (_returnLoc == 0) {
                if (_span > 0) {
                    _returnLoc = 2;
                } else {
                    _returnLoc = 1;
                }
            }
        }

        // Some commonly used string and int equivalents.

        _phase = Integer.parseInt(_phaseString);
        _coil = Integer.parseInt(_coilString);
        _ewSet = Integer.parseInt(_ewSetString);
        _goCoilString = Integer.toString(_go);
        _reCoilString = Integer.toString(_return);
        // These string forms of the go coil and its layer key the face-sketch lookup and name the
        // design parameter.
        _goCoilLocString = Integer.toString(_goLoc);
        _reCoilLocString = Integer.toString(_returnLoc);

        // Other derived winding parameters.

        _slotsPerPole = _data.getNSlotsPerPole();
        // Span as a fraction of a pole pitch, e.g. span 5 with 6 slots per pole gives 0.833; it is
        // only printed here.
        _pitchFactor = (double) _span / _slotsPerPole;
        _elbow1Radius = _ewPropR1;

        _throwCCW = 1;
        if (_span < 0) _throwCCW = -1;

        // Axial middle and length of the slot region, e.g. zMinus -0.05 and zPlus 0.05 give
        // zCenter 0.0 and dzSlot 0.1; zCenter is the plane used to reflect the winding.
        _zCenter = (_zPlus+_zMinus)/2.0d;
        _dzSlot = _zPlus - _zMinus;
        // Angular slot pitch in degrees, e.g. 36 slots give 10 degrees.
        _coilAngle = 360.0d/(double)_nslots;

    } // setWindingInput

//-------------------------------------------------------------------------------

    // Create design parameters that describe this winding.

    private void createWindingDesignParameters() {

        UserDesignParameter userDesignParameter_elbow1Radius;

        // Units

        _units_m = _sim.getUnitsManager().getObject("m");
        // The unit objects are stored in fields because the sketch-plane transforms in
        // createElbow1 and createSpan set their translations and angles in them.
        _units_deg = _sim.getUnitsManager().getObject("deg");

        // Create the design parameters

        userDesignParameter_elbow1Radius = (UserDesignParameter) _cadModel.getDesignParameterManager().createLengthDesignParameter("Length");
        userDesignParameter_elbow1Radius.getQuantity().setUnits(_units_m);
        userDesignParameter_elbow1Radius.getQuantity().setValue(_elbow1Radius);
        userDesignParameter_elbow1Radius.setPresentationName("_Elbow1Radius: Go = " + _goCoilString + ", GoLoc = " + _goCoilLocString);
        userDesignParameter_elbow1Radius.getQuantity().getValue();

    } // createWindingDesignParameters

//-------------------------------------------------------------------------------

    // Create winding face sketches and put in the _windingFaceSketches HashMap.

    private void createWindingFaceSketches() {

        // The returned map is keyed by coil id; checkForWindingFaceSketch and the face-sketch
        // helper look up _goCoilString in it.
        SpeedCreateWindingFaceSketches scwfs = new SpeedCreateWindingFaceSketches(_sim, _cadModel, _data, _goCoilString, _goCoilLocString);
        _windingFaceSketches = scwfs.create();

    } // createWindingFaceSketches

//-------------------------------------------------------------------------------

    // Look in _windingFaceSketches for a match to a specified coilId.

    private void checkForWindingFaceSketch(String coilId) {

        if (_printDebug) System.out.println("\t\tCreate Tub Style End Windings: _coilId = " + coilId + "\n");

        // A missing key leaves _faceSketchExists as it was, and build() then skips all geometry.
        FaceSketch sketch = _windingFaceSketches.get(coilId);

        if (sketch != null) {
            _faceSketchExists = true;
            if (_printDebug) System.out.println("\t\tCreate Tub Style End Windings: Found: coilId = " + coilId + "\n");
        }

    } // checkForWindingFaceSketch

//-------------------------------------------------------------------------------

    // Get the winding face sketch and its centroid.

    private FaceSketch getWindingFaceSketch(String coilId) {

        // Gathers the face sketch plus its radial and angular extents and centroid in Cartesian
        // and polar forms, and stores them in fields for the later elbow and span geometry.
        SpeedGetWindingFaceSketchAndCentroid sgwfsac =
                new SpeedGetWindingFaceSketchAndCentroid(_data, coilId, _windingFaceSketches, _ewType);

        FaceSketch sketch = sgwfsac.getSketch();

        _radiusMin = sgwfsac.getRadiusMin();
        _radiusMax = sgwfsac.getRadiusMax();

        // The radial bounds from _sgcd replace the ones just read, and they are what
        // SpeedGetWindingDimensions receives.
        _radiusMin = _sgcd.getRadiusMin();
        _radiusMax = _sgcd.getRadiusMax();

        _angleMin = sgwfsac.getAngleMin();
        _angleMax = sgwfsac.getAngleMax();

        _Cx = sgwfsac.getCx();
        _Cy = sgwfsac.getCy();
        _Cr = sgwfsac.getCr();
        _Ct = sgwfsac.getCt();

        _centroidRadius = sgwfsac.getCentroidRadius();
        _centroidAngle = sgwfsac.getCentroidAngle();

        // The slot angle, offset and index come from the centroid angle together with the skew
        // settings; _slotOffset later shifts the span end angle.
        SpeedGetWindingSlotAngle sgwsa =
                new SpeedGetWindingSlotAngle(_data, _units, _motorType, _nslots, _zMinus, _zPlus,
                _skewMode, _skewSections, _skewSymmetry, _skewAngle, _coilAngle, _centroidAngle);

        sgwsa.getSlotInfo();

        _slotAngle = sgwsa.getSlotAngle();
        _slotOffset = sgwsa.getSlotOffset();
        _slotIndex = sgwsa.getSlotIndex();

        SpeedGetWindingDimensions sgwd = new SpeedGetWindingDimensions(_programid, _coilSlotRatio, _radiusMin,
                                                                        _radiusMax, _Cr, _angleMin, _angleMax, _coilAngle, _data);

        // Coil depth, width, slot space and tooth width come from the radial and angular extents
        // and the coil/slot ratio.
        sgwd.getDimensions();

        _coilDepth = sgwd.getCoilDepth();
        _coilWidth = sgwd.getCoilWidth();
        _coilWidthMin = sgwd.getCoilWidthMin();
        _coilWidthMax = sgwd.getCoilWidthMax();
        _coilArea = sgwd.getCoilArea();
        _slotSpace = sgwd.getSlotSpace();
        _toothWidth = sgwd.getToothWidth();

        // Must follow the dimension step, because the elbow radius limits use _coilWidth and
        // _toothWidth and the twist uses _centroidRadius.
        calculateWindingDimensions();

        // Runs on every call, with no debug switch; the skew factors it prints were already
        // fetched by build().
        printParameters();

        return sketch;

    } // getWindingFaceSketch

//-------------------------------------------------------------------------------

    // Calculate minimum acceptable and maximum desirable values of elbow radii.

    private void calculateWindingDimensions() {

        // f1 gives the minimum radius some margin over half the coil width (less margin for
        // golf-tee slots); f2 keeps the maximum short of the tooth-plus-coil distance.
        double f1 = 1.15d;
        double f2 = 0.85d;

        if (_golfTeeSlot) f1 = 1.1d;

        // Example: a coil width of 0.01 gives minR1 = 1.15 * 0.005 = 0.00575.
        _minR1 = f1*_coilWidth/2.0d;

        // Only the upper side is capped at 3; a negative span stays negative, but the maximum is
        // only enforced when the span is exactly 1.
        int spanLimit = _span;
        if (spanLimit > 3) spanLimit = 3;

        // Example: tooth width 0.008 and coil width 0.01 give 0.85 * 0.009 = 0.00765 for span 1,
        // and 0.85 * (0.009 + 2 * 0.009) = 0.02295 for span 3 or more.
        _maxR1 = f2*((_toothWidth + _coilWidth)/2.0d +
                (double)(spanLimit-1)*(_toothWidth + _coilWidth)/2.0d);
        _optR1 = (_minR1+_maxR1)/2.0d;

        // Keep elbow1Radius within the constraints.

        boolean constraints = true;

        if (constraints) {

            // Checks run in order and each later reset overrides the earlier ones, so the 3-range
            // clearance below has the final say.
            if (_elbow1Radius < _minR1) {
                resetElbow1Radius(_minR1, "_elbow1Radius < _minR1");
            }
            // Example for span 1: minR1 0.00575, maxR1 0.00765 and a requested radius of 0.01
            // reset it to 0.00765; if minR1 exceeded maxR1, the midpoint optR1 would be used.
            if (_span == 1) {
                if (_elbow1Radius > _maxR1) {
                    resetElbow1Radius(_maxR1, "_elbow1Radius > _maxR1");
                }
                if (_minR1 > _maxR1) {
                    resetElbow1Radius(_optR1, "_minR1 > _maxR1");
                }
            }
            // With mixed three-range end turns the radius is raised to at least 1.75 times minR1,
            // even above maxR1.
            if (_data.getMixed3EndTurnTypes() && (_elbow1Radius < 1.75*_minR1)) {
                resetElbow1Radius(1.75*_minR1, "clearance for 3-range endturns");
            }
        }

        // Elbow twist angle; program id 1 uses 0.8 times the elbow radius.

        if (_programid == 1) {
            // Math.acos needs the ratio within [-1, 1], so a radius (or 0.8 times it) larger than
            // the centroid radius yields NaN; example: radius 0.01 and centroid radius 0.05 give
            // acos(0.2) = 78.46 degrees.
            _elbow1Twist = 180.0d/Math.PI*Math.acos((0.8d*_elbow1Radius)/_centroidRadius);
        } else {
            _elbow1Twist = 180.0d/Math.PI*Math.acos(_elbow1Radius/_centroidRadius);
        }

        // Example: a twist of 78.46 degrees gives an elbow angle of 101.54 degrees.
        _elbow1Angle = 180.0 - _elbow1Twist;

        // Publishes the final clamped radius to the shared data for other builders.
        _data.setElbow1Radius(_elbow1Radius);

    } // calculateWindingDimensions

//-------------------------------------------------------------------------------

    // Determine winding skew adjustment factors if there is end winding
    // skewing and get them placed in the data object.

    private void getWindingSkewAdjustmentFactors() {

        // The helper writes the factors into _data; they are read back from there, not from the
        // helper.
        SpeedGetWindingSkewAdjustmentFactors sgwsaf = new SpeedGetWindingSkewAdjustmentFactors(_data);
        sgwsaf.getFactors();

        _windingSkewAdjustmentFactorForSpan = _data.getWindingSkewAdjustmentFactorForSpan();
        _windingSkewAdjustmentFactorForRotate = _data.getWindingSkewAdjustmentFactorForRotate();
        _windingSkewAdjustmentFactorForReflect = _data.getWindingSkewAdjustmentFactorForReflect();

    } // getWindingSkewAdjustmentFactors

//-------------------------------------------------------------------------------

    // Reset elbow1Radius to a new value and print a message with the reason.

    private void resetElbow1Radius(double newElbow1Radius, String condition) {

        // The change is reported both on the console and in the simulation output so the user sees
        // the adjusted GUI value.
        _elbow1Radius = newElbow1Radius;
        System.out.println("Create Tub Style End Windings: Note: elbow1Radius has been reset to: " + _elbow1Radius +
                " because of condition: " + condition + "\n");
        _sim.println("Note: GUI parameter \"Elbow 1 Radius\" has been reset to: " + _elbow1Radius +
                " because of condition: " + condition);

    } // resetElbow1Radius

//-------------------------------------------------------------------------------

    // Create the first elbow feature for a specified winding coil.

    private void createElbow1() {

        // Get the winding face sketch of the go coil.

        FaceSketch sxsSketch = getWindingFaceSketch(_goCoilString);

        // Extend or shrink the slot face if required.

        if (_data.getGolfTeeSlot()) {
            // Golf-tee slots take precedence over full side-by-side slot windings, which take
            // precedence over single-layer windings; method 1 makes an extended chamfer (and sets
            // _ext0), method 2 shrinks the face, and any other method value keeps the face sketch
            // unchanged.
            if (_data.getGolfTeeSlotFaceMethod() == 1) {
                FaceSketch newSketch = createExtendedChamfer(sxsSketch);
                sxsSketch = newSketch;
            } else if (_data.getGolfTeeSlotFaceMethod() == 2) {
                FaceSketch newSketch = shrinkSlotFace(sxsSketch);
                sxsSketch = newSketch;
            }
        } else if (_data.hasFullSxSSlotWindings()) {
            if (_data.getFullSxSSlotFaceMethod() == 1) {
                FaceSketch newSketch = createExtendedChamfer(sxsSketch);
                sxsSketch = newSketch;
            } else if (_data.getFullSxSSlotFaceMethod() == 2) {
                FaceSketch newSketch = shrinkSlotFace(sxsSketch);
                sxsSketch = newSketch;
            }
        } else if (_data.getWindingIsSingleLayer()) {
            // Single-layer windings always get the extended chamfer.
            FaceSketch newSketch = createExtendedChamfer(sxsSketch);
            sxsSketch = newSketch;
        }

        // Create a sketch plane from the zx-plane rotated by the centroid angle. Then rotate the sketch plane to form elbow.

        CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("ZX");

        // The first plane turns the ZX plane by the centroid angle so that it passes through the
        // coil's centroid.
        TransformSketchPlane transformSketchPlane1 = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
        transformSketchPlane1.getTranslationVector().setUnits(_units_m);
        transformSketchPlane1.getTranslationVector().setComponents(0.0, 0.0, 0.0);
        transformSketchPlane1.getAngle().setUnits(_units_deg);
        transformSketchPlane1.getAngle().setComponents(_centroidAngle, 0.0, 0.0);
        transformSketchPlane1.setPresentationName("Sketch Plane 1 for Winding 1: Elbow 1");
        _cadModel.getFeatureManager().execute(transformSketchPlane1);

        // The second plane moves out axially to _zPlus + _ext0 and radially to the centroid
        // radius, then turns by the elbow angle in the throw direction.
        TransformSketchPlane transformSketchPlane2 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);
        transformSketchPlane2.getTranslationVector().setUnits(_units_m);
        transformSketchPlane2.getTranslationVector().setComponents(_zPlus + _ext0, _centroidRadius, 0.0);
        transformSketchPlane2.getAngle().setUnits(_units_deg);
        transformSketchPlane2.getAngle().setComponents(_throwCCW*_elbow1Angle, 0.0, 0.0);
        transformSketchPlane2.setPresentationName("Sketch Plane 2 for Winding 1: Elbow 1");
        _cadModel.getFeatureManager().execute(transformSketchPlane2);

        // Create the start and end arc points of the elbow 1 curve.

        Sketch sketch = _cadModel.getFeatureManager().createSketch(transformSketchPlane2);
        // The arc must be drawn between startSketchEdit and stopSketchEdit; rolling forward
        // afterwards makes the feature tree current before the sweep uses it.
        _cadModel.getFeatureManager().startSketchEdit(sketch);

        // Quarter arc of radius R1 centred at the local origin: the middle argument is taken as
        // the centre.
        CircularArcSketchPrimitive circularArcSketchPrimitive =
                sketch.createCircularArc(
                        new DoubleVector(new double[] {0.0d, _elbow1Radius}),
                        new DoubleVector(new double[] {0.0d, 0.0d}),
                        new DoubleVector(new double[] {_elbow1Radius, _elbow1Radius}));

        sketch.setPresentationName("Sketch for Winding 1: Elbow 1");
        // The elbow sketch is kept so that the excitation-coil 3D sketches can be built on the
        // first one.
        _elbowSketches.add(sketch);

        _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
        _cadModel.getFeatureManager().rollForwardToEnd();

        // Get the arc center point in the local coordinates of the elbow sketch.

        PointSketchPrimitive psp = circularArcSketchPrimitive.getCenterPoint();
        // The centre point is read back from the created primitive and mapped to world coordinates
        // below.
        double xpsp = psp.getPoint().getComponent(0);
        double ypsp = psp.getPoint().getComponent(1);
        DoubleVector sketchPoint = new DoubleVector(new double[] {xpsp, ypsp});
        double xo = (Double) sketchPoint.elementAt(0);
        double yo = (Double) sketchPoint.elementAt(1);

        // Get the world coordinates for this point. This will extract slice angle for Ani-K type parameters.

        DoubleVector sketchPointGlobals = sketch.getSketchPlane().getWorldPoint(new double[]{xo, yo});
        // Math.atan of y/x gives an angle between -90 and 90 degrees and cannot tell opposite
        // quadrants apart; a point at x = 0 gives +/-90, or NaN if y is also 0.
        double xog = (Double) sketchPointGlobals.elementAt(0);
        double yog = (Double) sketchPointGlobals.elementAt(1);
        double sliceAngleAniK = 180.0d/Math.PI*Math.atan(yog/xog);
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

        // Use sweep feature with both sketches to create elbow1.

        SweepMerge sweepMerge = _cadModel.getFeatureManager().createSweepMerge(new NeoObjectVector(new Object[] {sxsSketch, sketch}));
        // The slot face sketch is swept along the elbow arc, giving the first winding element.
        sweepMerge.setSketches(new NeoObjectVector(new Object[] {sxsSketch, sketch}));
        sweepMerge.setPostOption(0);
        sweepMerge.setPresentationName("Sweep for Winding 1: Elbow 1");
        _cadModel.getFeatureManager().execute(sweepMerge);

        // Appended last, because createSpan takes the last body as the elbow.
        _windingElementBodies.addAll(sweepMerge.getFeatureBodies());
        if (_printDebug) System.out.println("Create Tub Style End Windings: sizeWindingElementBodies after creating elbow 1 = " +
                _windingElementBodies.size() + "\n");

    } // createElbow1

//-------------------------------------------------------------------------------

    // Create an extended chamfer if required.

    private FaceSketch createExtendedChamfer(FaceSketch sketch) {

        // The helper receives the element body list, coil counter, end-winding type, coil depth
        // and elbow radius; _ext0 changes only on this path.
        SpeedCreateExtendedWindingChamfers scxwc = new SpeedCreateExtendedWindingChamfers(_sim, _cadModel, _data);
        FaceSketch newSketch = scxwc.create(sketch, _windingElementBodies, _coilCounter, _ewType, _coilDepth, _elbow1Radius);
        _ext0 = scxwc.getExt0();
        return newSketch;

    } // createExtendedChamfer

//-------------------------------------------------------------------------------

    // Create a shrink slot winding if required.

    private FaceSketch shrinkSlotFace(FaceSketch sketch) {

        // Shrinking leaves _ext0 unchanged, so the elbow plane then starts at _zPlus plus any
        // earlier extension.
        SpeedShrinkWindingFaces sswfaces = new SpeedShrinkWindingFaces(_sim, _cadModel);
        return sswfaces.shrink(sketch);

    } // shrinkSlotFace

//-------------------------------------------------------------------------------

    // Create a winding span.

    private void createSpan() {

        // Get the spanning arc face of winding 1(equal to the end face of elbow 1).

        Body b = _windingElementBodies.lastElement();

        // Face names are set only when _faceAttributes is true, numbered from 1 in the face
        // manager's order.
        int i = 0;
        for (Face f : b.getFaceManager().getObjects()) {
            i++;
            if (_faceAttributes) f.setNameAttribute("Face " + i);
        }

        // f[1], the second face in the face manager's order, is taken as the elbow's end face;
        // fewer than two faces would end the build with an ArrayIndexOutOfBoundsException.
        Face[] f = b.getFaceManager().getObjects().toArray(new Face[1]);

        // Convert spanning arc face into sketch1.

        FaceSketch sketch1 = _cadModel.getFeatureManager().convertToSketch(f[1]);
        // Opened and closed only to set the name; rolling forward refreshes the model before the
        // new plane is built on it.
        _cadModel.getFeatureManager().startSketchEdit(sketch1);
        sketch1.setPresentationName("Face Sketch for Winding 1: Half Span off Elbow 1");
        _cadModel.getFeatureManager().stopSketchEdit(sketch1, true);
        _cadModel.getFeatureManager().rollForwardToEnd();

        // Create a sketch plane on which to construct sketch2.
        // It is the xy plane moved to z = _zPlus and rotated by the centroid angle,
        // flipped by 180 degrees for a negative throw.

        CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("XY");

        // Only _zPlus is used here, not _zPlus + _ext0; the plane is turned by the centroid angle
        // about its third axis.
        TransformSketchPlane transformSketchPlane = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
        transformSketchPlane.getTranslationVector().setUnits(_units_m);
        transformSketchPlane.getTranslationVector().setComponents(0.0, 0.0, _zPlus);
        transformSketchPlane.getAngle().setUnits(_units_deg);
        // For a negative throw, the extra 180-degree turn about the first axis mirrors the plane
        // so that positive sketch angles run the other way around the axis.
        if (_throwCCW < 0) {
            transformSketchPlane.getAngle().setComponents(180.0,0.0,_centroidAngle);
        } else {
            transformSketchPlane.getAngle().setComponents(0.0, 0.0, _centroidAngle);
        }

        transformSketchPlane.setPresentationName("Sketch Plane for Winding 1: Half Span off Elbow 1");
        _cadModel.getFeatureManager().execute(transformSketchPlane);

        // Create a sketch on the plane, based at the point (0.0, 0,0).
        // Create the half span begin and end arc points.

        Sketch sketch2 = _cadModel.getFeatureManager().createSketch(transformSketchPlane);
        _cadModel.getFeatureManager().startSketchEdit(sketch2);

        // Start point at the elbow radius, end point at half the span.

        double x1 = _centroidRadius;
        // The start point sits on the centroid radius, offset sideways by the elbow radius, to
        // meet the elbow's end.
        double y1 =1.0d*_elbow1Radius;
        double pushStartPointIntoBodyFactor = 0.0;
        // Example: centroid radius 0.05 and elbow radius 0.01 give atan(0.2) = 11.31 degrees; the
        // zero push factor leaves it unchanged.
        double startTheta = Math.atan(y1/x1);
        startTheta += (Math.PI/180.d*pushStartPointIntoBodyFactor);
        // Half the span's angular reach plus the slot offset in the throw direction, e.g. a 10
        // degree coil angle, span 3 and zero offset give 15 degrees.
        double endTheta = (Math.PI/180.d)*(_coilAngle*Math.abs(_span)/2.0d + _throwCCW*_slotOffset);

        // Extends the end by half the gap, at most 0.5 degrees: (15 - 11.31) / 2 = 1.85 degrees is
        // capped to 0.5, giving 15.5 degrees; a negative gap is not capped, so the end then moves
        // further back.
        double addTheta = 0.5d*(endTheta-startTheta);
        double maxAddTheta = 0.5d*Math.PI/180.0d;
        if (addTheta > maxAddTheta) addTheta = maxAddTheta;
        endTheta += addTheta;

        // The end point lies on the centroid circle at endTheta as it stands here.
        double x2 = _centroidRadius*Math.cos(endTheta);
        double y2 = _centroidRadius*Math.sin(endTheta);

        if (_debugSpanLoop) {
            System.out.println("\tCreate Tub Style End Windings (Complex): elbow1Radius = " + _elbow1Radius);
            System.out.println("\tCreate Tub Style End Windings (Complex): coilAngle (deg) = " + _coilAngle);
            System.out.println("\tCreate Tub Style End Windings (Complex): span = " + _span);
            System.out.println("\tCreate Tub Style End Windings (Complex): throwCCW = " + _throwCCW);
            System.out.println("\tCreate Tub Style End Windings (Complex): slotOffset (deg) = " + _slotOffset + "\n");
            System.out.println("\tCreate Tub Style End Windings (Complex): startTheta (deg) = " + 180.0d/Math.PI*startTheta);
            System.out.println("\tCreate Tub Style End Windings (Complex): windingSkewAdjustmentFactorForSpan (deg) = " + _windingSkewAdjustmentFactorForSpan);
            System.out.println("\tCreate Tub Style End Windings (Complex): addTheta (deg) = " + 180.0d/Math.PI*addTheta);
            System.out.println("\tCreate Tub Style End Windings (Complex): endTheta (deg) = " + 180.0d/Math.PI*endTheta);
            System.out.println("\tCreate Tub Style End Windings (Complex): x1 = " + x1);
            System.out.println("\tCreate Tub Style End Windings (Complex): y1 = " + y1);
            System.out.println("\tCreate Tub Style End Windings (Complex): x2 = " + x2);
            System.out.println("\tCreate Tub Style End Windings (Complex): y2 = " + y2 + "\n");
        }

        // Step endTheta up in one degree increments until it is not below startTheta.

        while (endTheta < startTheta) {
            endTheta += Math.PI/180.d;
            if (_debugSpanLoop) System.out.println("\t\tCreate Tub Style End Windings (Complex): in loop: endTheta (deg) = " +
                    endTheta*180.0d/Math.PI);
        }

        // The arc receives the local origin and the two points computed above.
        sketch2.createCircularArc(
                        new DoubleVector(new double[] {0.0d, 0.0d}),
                        new DoubleVector(new double[] {x1, y1}),
                        new DoubleVector(new double[] {x2, y2}));

        sketch2.setPresentationName("Sketch for Winding 1: Half Span off Elbow 1");
        // Closing the edit and rolling forward make sketch2 usable by the sweep.
        _cadModel.getFeatureManager().stopSketchEdit(sketch2, true);
        _cadModel.getFeatureManager().rollForwardToEnd();

        // Use sweep feature with both sketches to create winding span.

        SweepMerge sweepMerge = _cadModel.getFeatureManager().createSweepMerge(new NeoObjectVector(new Object[] {sketch1, sketch2}));
        // The elbow's end face is swept along the half-span arc.
        sweepMerge.setSketches(new NeoObjectVector(new Object[] {sketch1, sketch2}));
        sweepMerge.setPostOption(0);
        sweepMerge.setPresentationName("Sweep for Winding 1: Half Span off Elbow 1");
        _cadModel.getFeatureManager().execute(sweepMerge);

        // The span bodies follow the elbow body, and this list of two pieces is what
        // completeWinding receives.
        _windingElementBodies.addAll(sweepMerge.getFeatureBodies());
        if (_printDebug) System.out.println("Create Tub Style End Windings: sizeWindingElementBodies after creating span = " +
                _windingElementBodies.size() + "\n");

    } // createSpan

//-------------------------------------------------------------------------------

    // Complete the winding.

    private void completeWinding() {

        // The helper gets the elbow and half-span bodies and the slot geometry; the returned list
        // replaces the working list.
        SpeedCompleteWinding scpw = new SpeedCompleteWinding(_sim, _cadModel, _data, _windingElementBodies,
                                _ncoils, _coilSlotRatio, _span, _slotAngle, _coilAngle);

        _windingElementBodies = scpw.complete();

    } // completeWinding

//-------------------------------------------------------------------------------

    // Reflect the complete winding to the other side.

    private void reflectToOtherSide() {

        // Reflection uses _zCenter and the skew settings; nothing is read back here, and
        // uniteWinding next works on _windingElementBodies.
        SpeedReflectWindingToOtherSide sros = new SpeedReflectWindingToOtherSide(_sim, _cadModel, _data, _windingElementBodies,
                                                        _skewMode, _skewSections, _skewSymmetry, _skewAngle, _zCenter);

        sros.reflect();

    } // reflectToOtherSide

//-------------------------------------------------------------------------------

    // Unite the winding bodies.

    private void uniteWinding() {

        SpeedUniteWinding sunw = new SpeedUniteWinding(_sim, _cadModel, _data, _windingElementBodies,
                                    _motorType, _skewMode, _golfTeeSlot, _goCoilString, _reCoilString,
                                    _phaseString, _coilString, _coilCounter, _span);

        // The united bodies become the winding bodies returned to the caller.
        sunw.unite(2);
        _windingBodies = sunw.getWindingUnitedBodies();
        // Only the first united body's name is recorded; an empty result would throw
        // NoSuchElementException here.
        _windingBodyNames.add(_windingBodies.firstElement().getPresentationName());

    } // uniteWinding

//-------------------------------------------------------------------------------

    // Create 3D sketches for the excitation coil.

    private void create3DsketchesForExcitationCoil() {

        // Uses _sswi from setWindingInput, plus the final elbow radius and _ext0, so it has to run
        // after the winding geometry.
        SpeedCreateExcitationCoil3DSketchesTub scec3dst =
                       new SpeedCreateExcitationCoil3DSketchesTub(_sim, _cadModel, _data, _units, _sswi,
                                                _span, _coilAngle, _slotAngle, _elbow1Radius, _ext0);

        // createElbow1 adds exactly one sketch, so this is the elbow 1 sketch.
        Sketch sketch2_elbow1 = _elbowSketches.firstElement();
        scec3dst.build(sketch2_elbow1);
        // Both vectors are replaced by the helper's results.
        _3DSketches = scec3dst.get3DSketches();
        _3DSketchesSingleCoil = scec3dst.get3DSketchesSingleCoil();

    } // create3DsketchesForExcitationCoil

//-------------------------------------------------------------------------------

    // Print winding parameters.

    private void printParameters() {

        // Prints the values derived so far; it is called from getWindingFaceSketch, after the
        // elbow radius has been clamped.
        System.out.println("Create Tub Style End Windings (Complex): program = " + _program);
        System.out.println("Create Tub Style End Windings (Complex): programid = " + _programid);
        System.out.println("Create Tub Style End Windings (Complex): golfTee = " + _golfTee);
        System.out.println("Create Tub Style End Windings (Complex): golfTeeSlot = " + _golfTeeSlot);
        System.out.println("Create Tub Style End Windings (Complex): nslots = " + _nslots);
        System.out.println("Create Tub Style End Windings (Complex): ncoils = " + _ncoils);
        System.out.println("Create Tub Style End Windings (Complex): coilSlotRatio = " + _coilSlotRatio);
        System.out.println("Create Tub Style End Windings (Complex): pitchFactor = " + _pitchFactor);
        System.out.println("Create Tub Style End Windings (Complex): coilCounter = " + _coilCounter);
        System.out.println("Create Tub Style End Windings (Complex): phase = " + _phase);
        System.out.println("Create Tub Style End Windings (Complex): coil = " + _coil);
        System.out.println("Create Tub Style End Windings (Complex): turns = " + _turns);
        System.out.println("Create Tub Style End Windings (Complex): go = " + _go);
        System.out.println("Create Tub Style End Windings (Complex): goLoc = " + _goLoc);
        System.out.println("Create Tub Style End Windings (Complex): return = " + _return);
        System.out.println("Create Tub Style End Windings (Complex): returnLoc = " + _returnLoc);
        System.out.println("Create Tub Style End Windings (Complex): span = " + _span);
        System.out.println("Create Tub Style End Windings (Complex): coilAngle = " + _coilAngle);
        System.out.println("Create Tub Style End Windings (Complex): throwCCW = " + _throwCCW);
        System.out.println("");
        System.out.println("Create Tub Style End Windings (Complex): ewType = " + _ewType);
        System.out.println("Create Tub Style End Windings (Complex): ewSet = " + _ewSet);
        System.out.println("Create Tub Style End Windings (Complex): ewPropR1 = " + _ewPropR1);
        System.out.println("");
        System.out.println("Create Tub Style End Windings (Complex): zCenter = " + _zCenter);
        System.out.println("Create Tub Style End Windings (Complex): dzSlot = " + _dzSlot);
        System.out.println("Create Tub Style End Windings (Complex): zMinus = " + _zMinus);
        System.out.println("Create Tub Style End Windings (Complex): zPlus = " + _zPlus);
        System.out.println("");
        System.out.println("Create Tub Style End Windings (Complex): windingSkewAdjustmentFactorForSpan = " + _windingSkewAdjustmentFactorForSpan);
        System.out.println("Create Tub Style End Windings (Complex): windingSkewAdjustmentFactorForRotate = " + _windingSkewAdjustmentFactorForRotate);
        System.out.println("Create Tub Style End Windings (Complex): windingSkewAdjustmentFactorForReflect = " + _windingSkewAdjustmentFactorForReflect);
        System.out.println("");
        System.out.println("Create Tub Style End Windings (Complex): elbow1Radius = " + _elbow1Radius);
        System.out.println("Create Tub Style End Windings (Complex): elbow1Twist = " + _elbow1Twist);
        System.out.println("Create Tub Style End Windings (Complex): elbow1Angle = " + _elbow1Angle);
        System.out.println("");
        System.out.println("Create Tub Style End Windings (Complex): minR1 = " + _minR1);
        System.out.println("Create Tub Style End Windings (Complex): maxR1 = " + _maxR1);
        System.out.println("Create Tub Style End Windings (Complex): optR1 = " + _optR1 + "\n");

    } // printParameters

//-------------------------------------------------------------------------------

    // Print miscellaneous parameters for debugging.

    private void printForDebug() {

        // Called at the end of every successful build, with no debug switch.
        System.out.println("Create Tub Style End Windings (Complex): Winding type created = " + _data.getWindingTypeCreated());
        System.out.println("Create Tub Style End Windings (Complex): Slicing angle for Ani-K parameters = " + _data.getSliceAngleAniK());
        System.out.println("Create Tub Style End Windings (Complex): sizeElbowSketches = " + _elbowSketches.size());
        System.out.println("Create Tub Style End Windings (Complex): create3DsketchesForExcitationCoil = " + _create3DsketchesForExcitationCoil);

        // The single-coil sketch count is printed only when those sketches were requested;
        // otherwise only a blank line follows.
        if (_create3DsketchesForExcitationCoil) {
            System.out.println("Create Tub Style End Windings (Complex): size3DSketchesSingleCoil = " + _3DSketchesSingleCoil.size() +"\n");
        } else {
            System.out.println("");
        }

    } // printForDebug

//-------------------------------------------------------------------------------

}
