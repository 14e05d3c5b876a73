/*
 * Builds the solid CAD geometry of one coil's diamond-style end winding, at the slot end at
 * _zPlus, and then hands it to helpers that mirror it to the other end, unite, duplicate and
 * rename it. build() fixes the order of the steps. The coil and end-winding inputs are read from
 * GDFData first. Then an arc-shaped elbow is swept out of the go slot face and another out of the
 * return slot face, a semicircular knuckle is swept at the top of the coil, and the elbow end
 * faces are lofted to the knuckle end faces. The fields carry the state between these steps:
 * geometry angles, clamped radii and the bodies and sketches made so far. Because of this the
 * steps only work in build()'s order. The finished winding bodies are appended to the stator body
 * vector that the caller passed in, and they are also available through the getters.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.Chamfer;
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.LoftMerge;
import star.cadmodeler.Sketch;
import star.cadmodeler.Sketch3D;
import star.cadmodeler.SweepMerge;
import star.cadmodeler.TransformSketchPlane;
import star.cadmodeler.UserDesignParameter;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/**
 * One instance serves one phase/coil pair. Construct it, then call build(); the getters return
 * only empty or partly filled vectors until build() has finished.
 */
public class SpeedCreateEndWindingsDiamond1Complex extends SpeedCreateEndWindings {
	
	private Simulation _sim = null;
	private CadModel _cadModel = null;
	private GDFData _data = null;
	private Units _units = null;
	/**
	 * The metre and degree units are looked up in createWindingDesignParameters, and every later
	 * sketch-plane transform and extrusion sets its units from them, so that step must run before
	 * any geometry is created.
	 */
	private Units _units_m = null;
	private Units _units_deg = null;
	/**
	 * Replaced by each face-sketch creation step: first by the go set, then by the return set.
	 * getWindingFaceSketchGo runs inside createElbow1Go before the return set exists, so it still
	 * sees the go sketches.
	 */
	private HashMap<String, FaceSketch> _windingFaceSketches = new HashMap<String, FaceSketch> ();
	private Vector<Sketch> _seamWindingSketches = new Vector<Sketch> ();       // for speed Seam Mesh
	private Vector<Sketch> _elbowSketches = new Vector<Sketch> ();
	private Vector<Sketch3D> _3DSketches = new Vector<Sketch3D> ();
	private Vector<Sketch3D> _3DSketchesSingleCoil = new Vector<Sketch3D>();
	/**
	 * Collects the return elbow's offset plane and the first knuckle plane as they are created.
	 */
	private Vector<TransformSketchPlane> _transformSketchPlanes = new Vector<TransformSketchPlane>();
	/**
	 * This is the caller's own vector, not a copy. redoBasicStatorBodyVector appends the winding
	 * bodies to it, and deleteCoils then receives the extended vector.
	 */
	private Vector<Body> _basicStatorBodies = null;
	/**
	 * Filled by each sweep and loft. Each step takes lastElement() as the body it just created, so
	 * this relies on a feature's new body being the last one the feature reports. createKnuckle
	 * resets the list to the three named bodies, the two lofts add two more, and duplicateWinding
	 * replaces the whole vector.
	 */
	private Vector<Body> _windingElementBodies = new Vector<Body> ();
	private Vector<Body> _windingUnitedBodies = new Vector<Body> ();
	/**
	 * Set by renameWindings. These are the final bodies that the getters and
	 * redoBasicStatorBodyVector expose.
	 */
	private Vector<Body> _windingBodies = new Vector<Body> ();
	private Vector<String> _windingBodyNames = new Vector<String> ();  // for speed Seam Mesh
	private SpeedSetWindingInput _sswi;
	private SpeedGetCoilOrSlotDepth _sgcd;
	/**
	 * Bodies and end-face sketches passed between steps: the elbow end-face sketches and the
	 * knuckle profile sketches become the start and end sections of the two lofts.
	 */
	private Body _bodyElbow1Go = null;
	private Body _bodyElbow1Ret = null;
	private Body _bodyKnuckle = null;
	private Body _bodyLoftGo = null;
	private Body _bodyLoftRet = null;
	private Body _unitedBody = null;
	private FaceSketch _sketchElbow1Go = null;
	private FaceSketch _sketchElbow1Ret = null;
	private Sketch _sketchKnuckleGo = null;
	private Sketch _sketchKnuckleRet = null;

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
	/**
	 * Go and return slot numbers plus their layer locations. In two-layer data a location of 0 is
	 * replaced by a default that depends on the sign of the span.
	 */
	private int _go;
	private int _goLoc;
	private int _ret;
	private int _returnLoc;
	private int _span;
	private int _ewType;
	private int _ewSet;
	private int _coilCounter;
	/**
	 * +1 when _span is positive or zero, -1 when it is negative. It sets the sign of the elbow
	 * twist rotation.
	 */
	private int _throwCCW;
	/**
	 * Stays 0 when the exterior data has no "programid" entry.
	 */
	private int _programid = 0;
	private int _motorType;
	private int _nslots;
	private int _ncoils;
	private int _slotIndex;
	private int _skewMode;
	private int _skewSlices;
	private int _skewSections;
	private int _skewSymmetry;
	/**
	 * acos(-1) is pi, the same value as Math.PI.
	 */
	private double _pi = Math.acos(-1.0);
	/**
	 * Raw end-winding inputs, in model length units after convertInput except alpha. Each falls
	 * back to 0.0 when neither of its property names is present.
	 */
	private double _ewPropR1;
	private double _ewPropZl;
	private double _ewPropRk;
	private double _ewPropAl;
	private double _slotsPerPole;
	private double _pitchFactor;
	private double _zMinus;
	private double _zPlus;
	private double _skewAngle;
	private double _windingSkewAdjustmentFactorForSpan;
	private double _windingSkewAdjustmentFactorForRotate;
	private double _windingSkewAdjustmentFactorForReflect;
	private double _centroidRadiusGo;
	private double _centroidAngleGo;
	private double _centroidRadiusRet;
	private double _centroidAngleRet;
	private double _slotAngle;
	private double _slotOffset;
	/**
	 * Elbow geometry derived in calculateWindingDimensions: the guide arc radius after clamping,
	 * the twist from acos(radius / go centroid radius), its supplement, and the arc's turn angle
	 * from atan(arc length / knuckle height), all in degrees.
	 */
	private double _elbow1Radius;
	private double _elbow1Twist;
	private double _elbow1TwistAngle;
	private double _elbow1TurnAngle;
	/**
	 * Axial rise from the slot end to the knuckle plane, clamped to [3 * coil depth, 1.0].
	 */
	private double _dzKnuckle;
	private double _knuckleRadius;
	private double _alpha;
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
	 * Clamping bounds for _elbow1Radius, recomputed on every calculateWindingDimensions call from
	 * the coil and tooth widths.
	 */
	private double _minR1;
	private double _maxR1;
	private double _optR1; 
	private double _ext0; //axial extension for full top-bottom slot winding
	private boolean _golfTee;
	private boolean _golfTeeSlot;
	/**
	 * Stays false, so the face loops only count faces and give them no name attributes.
	 */
	private boolean _faceAttributes = false;
	private boolean _coilSideBodiesFound = false;
	/**
	 * Gates only the extra body listings and intermediate angle prints; printParameters and
	 * printForDebug print regardless.
	 */
	private boolean _printDebug = false;

	/**
	 * Only stores references and tags the data as a Diamond winding; no CAD features are created
	 * until build() is called.
	 */
	public SpeedCreateEndWindingsDiamond1Complex (Simulation sim, CadModel cadModel, GDFData data, String phaseString,
			String coilString, int coilCounter, Units units, Vector<Body> basicStatorBodies, SpeedGetCoilOrSlotDepth sgcd) { 
		
		_sim = sim;
		_cadModel = cadModel;
		_data = data;
		_units = units;
		_phaseString = phaseString;
		_coilString = coilString;
		_coilCounter = coilCounter;
		_basicStatorBodies = basicStatorBodies;
		_sgcd = sgcd;
		// printForDebug reads this tag back at the end of build().
		_data.setWindingTypeCreated("Diamond");
	}
	
	/**
	 * The order matters. Inputs and units must come before any geometry. The go elbow must be
	 * built while _windingFaceSketches still holds the go set. The knuckle needs both elbows,
	 * because it looks them up by name and uses the return centroid radius. The lofts need the
	 * elbow and knuckle face sketches. The stator vector is extended only after renaming has
	 * produced the final bodies.
	 */
	public void build() {
		
		setWindingInput();
		createWindingDesignParameters();
		createWindingFaceSketchGo();
		getWindingSkewAdjustmentFactors();
        createElbow1Go();
        // Overwrites the go face-sketch map, which is why it follows createElbow1Go and not
        // createWindingFaceSketchGo.
        createWindingFaceSketchRet();
        createElbow1Ret();       
        createKnuckle();
		createLoftGo();
		createLoftRet();
		reflectToOtherSide();
		uniteWinding();
		duplicateWinding();
		renameWindings();
		// Appends the renamed winding bodies to the caller's stator vector before deleteCoils sees
		// it.
		redoBasicStatorBodyVector();
	    // Uses _coilSideBodiesFound, which uniteWinding set earlier in build().
	    deleteCoils();
	    printForDebug();
	}
	
	public Vector<Body> getBasicStatorBodies() {
		return _basicStatorBodies;
	}
	
	public Vector<Body> getWindingBodies() {
		return _windingBodies;
	}
	
	public Vector<String> getWindingBodyNames () {     // for speed Seam Mesh 
		return _windingBodyNames;
	}

	public Vector<Sketch> getWindingSeamSketches() {    // for speed Seam Mesh 
		return _seamWindingSketches;
	}
	
	public Vector<Sketch3D> get3DSketches() {
		return _3DSketches;
	}
	
	public Vector<Sketch3D> get3DSketchesSingleCoil() {
		return _3DSketchesSingleCoil;
	}
	
	/**
	 * Reads every per-coil input from GDFData into fields. Integer properties go through
	 * Integer.parseInt, so a non-integer Turns, Go, Return, Span, EWtype, EWset, phase or coil
	 * string throws NumberFormatException and build() stops before any geometry exists.
	 */
	private void setWindingInput() {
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
		_program = _data.getExterior().getValue("program");
		// programid is optional; without it _programid keeps its default of 0, which is later
		// passed to SpeedGetWindingDimensions and deleteCoils.
		if(_data.getExterior().getValue("programid") != null) {
			_programid = Integer.parseInt(_data.getExterior().getValue("programid"));
		}
		_turns = Integer.parseInt (_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Turns"));
		_go = Integer.parseInt (_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Go"));
		_goLoc = Integer.parseInt (_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("GoLoc")); 
		_ret = Integer.parseInt (_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Return"));
		_returnLoc = Integer.parseInt (_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("RetLoc")); 
		_span = Integer.parseInt (_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Span"));
		_ewType = Integer.parseInt (_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("EWtype"));
		_ewSetString = _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("EWset"); 
		// Each geometric input has a preferred name and a fallback name: elbow1radius, then
		// height; axiallength, then extension. knuckleradius and alpha have none. alpha is the
		// only value parsed without _units.convertInput.
		if (_data.hasEndWindingParameters()) {
			if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow1radius") != null) {
				_ewPropR1 = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow1radius")));
			}
			else if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("height") != null) {
				_ewPropR1 = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("height")));
			}
			else {
				_ewPropR1 = 0.0; 
			}
			if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("axiallength") != null) {
				_ewPropZl = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("axiallength")));
			}
			else if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("extension") != null) {
				_ewPropZl = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("extension")));
			}
			else {
				_ewPropZl = 0.0;
			}
			if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("knuckleradius") != null ) {
				_ewPropRk = _units.convertInput(Double.parseDouble (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("knuckleradius")));
			}
			else {
				_ewPropRk = 0.0;
			}
			if (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("alpha") != null ) {
				_ewPropAl = Double.parseDouble (_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("alpha"));
			}
			else {
				_ewPropAl = 0.0;
			}
		}
		else {
			_ewPropR1 = 0.0;
			_ewPropZl = 0.0;
			_ewPropRk = 0.0;
			_ewPropAl = 0.0;
		}
		// In two-layer data a location of 0 means unset. Span 5 gives go in layer 1 and return in
		// layer 2. A negative span reverses this, and a span of 0 is treated like a negative one
		// (go 2, return 1).
		if (_data.hasTwoLayerWindingData()) {
			if (_goLoc == 0) {
				if (_span > 0) {
					_goLoc = 1;
				}
				else {
					_goLoc = 2;
				}
			}
			if (_returnLoc == 0) {
				if (_span > 0) {
					_returnLoc = 2;
				}
				else {
					_returnLoc  = 1;
				}    
			}
		}
		_phase = Integer.parseInt(_phaseString);
		_coil = Integer.parseInt(_coilString);
		_ewSet = Integer.parseInt(_ewSetString);
		_goCoilString = Integer.toString(_go);
		// A golf-tee slot replaces the numeric go id with "1A". That string names the go face
		// sketches and appears in the design-parameter names and knuckle lookups.
		if (_golfTeeSlot) {
			_goCoilString = "1A";
		}
		_reCoilString = Integer.toString(_ret);
		_goCoilLocString = Integer.toString(_goLoc);
		_reCoilLocString = Integer.toString(_returnLoc);
		_slotsPerPole = _data.getNSlotsPerPole();               
		// Span over slots per pole, e.g. span 5 with 6 slots per pole gives 0.833. The cast keeps
		// the division in double.
		_pitchFactor = (double)(_span)/_slotsPerPole;
		_elbow1Radius = _ewPropR1;
		_dzKnuckle = _ewPropZl;
		_knuckleRadius = _ewPropRk;
		_alpha = _ewPropAl;
		_throwCCW = 1;
		if (_span < 0) {
			_throwCCW = -1;  // throw towards decreasing tangential coordinate
		}
		// Midpoint and length of the slot, e.g. _zMinus -0.05 and _zPlus 0.05 give a center of 0.0
		// and a length of 0.1. The center is later handed to the reflection step.
		_zCenter = (_zPlus + _zMinus)/2.0;
		_dzSlot = _zPlus - _zMinus;
		// Angular pitch of one slot in degrees, e.g. 36 slots give 10.0. Double division means
		// _nslots of 0 yields Infinity rather than an exception.
		_coilAngle = 360.0/_nslots;
	}
	
	/**
	 * Registers three length design parameters, in metres, labeled with the go coil and location.
	 * They hold the raw inputs, because calculateWindingDimensions clamps those values only later,
	 * during createElbow1Go.
	 */
	private void createWindingDesignParameters() {
        _units_m = _sim.getUnitsManager().getObject("m");
        _units_deg = _sim.getUnitsManager().getObject("deg");

        UserDesignParameter userDesignParameter_elbow1Radius = (UserDesignParameter) _cadModel.getDesignParameterManager().createLengthDesignParameter("Length");
        userDesignParameter_elbow1Radius.getQuantity().setUnits(_units_m);
        userDesignParameter_elbow1Radius.getQuantity().setValue(_elbow1Radius);
        userDesignParameter_elbow1Radius.setPresentationName("_Elbow1Radius: Go = " + _goCoilString + ", GoLoc = " + _goCoilLocString);
        // The getValue() results are discarded; these calls only read the quantities back.
        userDesignParameter_elbow1Radius.getQuantity().getValue();

		UserDesignParameter userDesignParameter_dzKnuckle = (UserDesignParameter) _cadModel.getDesignParameterManager().createLengthDesignParameter("Length");
        userDesignParameter_dzKnuckle.getQuantity().setUnits(_units_m);
        userDesignParameter_dzKnuckle.getQuantity().setValue(_dzKnuckle);
        userDesignParameter_dzKnuckle.setPresentationName("_AxialLength: Go = " + _goCoilString + ", GoLoc = " + _goCoilLocString);
        userDesignParameter_dzKnuckle.getQuantity().getValue();

		UserDesignParameter userDesignParameter_knuckleRadius = (UserDesignParameter) _cadModel.getDesignParameterManager().createLengthDesignParameter("Length");
        userDesignParameter_knuckleRadius.getQuantity().setUnits(_units_m);
        userDesignParameter_knuckleRadius.getQuantity().setValue(_knuckleRadius);
        userDesignParameter_knuckleRadius.setPresentationName("_KnuckleRadius: Go = " + _goCoilString + ", GoLoc = " + _goCoilLocString);
        userDesignParameter_knuckleRadius.getQuantity().getValue();
	}
	
	/**
	 * Creates the go coil's slot face sketches and replaces the shared map with them.
	 */
	private void createWindingFaceSketchGo() {
		SpeedCreateWindingFaceSketches scwfs = new SpeedCreateWindingFaceSketches(_sim, _cadModel, _data, _goCoilString, _goCoilLocString);	
		_windingFaceSketches = scwfs.create();
	}
	
	/**
	 * Same as the go version but for the return slot and layer. The map is overwritten, so later
	 * go lookups would see return sketches.
	 */
	private void createWindingFaceSketchRet() {
		SpeedCreateWindingFaceSketches scwfs = new SpeedCreateWindingFaceSketches(_sim, _cadModel, _data, _reCoilString, _reCoilLocString);	
		_windingFaceSketches = scwfs.create();
	}
	
	/**
	 * Looks up the slot face sketch for coilId, then fills the shared geometry fields from it.
	 * These are the go centroid radius and angle, the slot angle data, and the coil and tooth
	 * dimensions from SpeedGetWindingDimensions. It finishes by clamping the elbow inputs and
	 * deriving the elbow angles, so it must run before the go elbow's planes are set.
	 */
	private FaceSketch getWindingFaceSketchGo(String coilId) {
		SpeedGetWindingFaceSketchAndCentroid sgwfsac = new SpeedGetWindingFaceSketchAndCentroid(_data, coilId, _windingFaceSketches, _ewType);
		FaceSketch sketch = sgwfsac.getSketch();
		_radiusMin = sgwfsac.getRadiusMin();
		_radiusMax = sgwfsac.getRadiusMax();
		// The radial extent comes from _sgcd, replacing the values just read from the face helper;
		// those feed SpeedGetWindingDimensions below.
		_radiusMin = _sgcd.getRadiusMin();
		_radiusMax = _sgcd.getRadiusMax();    
		_angleMin = sgwfsac.getAngleMin();
		_angleMax = sgwfsac.getAngleMax();
		_Cx = sgwfsac.getCx();
		_Cy = sgwfsac.getCy();
		_Cr = sgwfsac.getCr();
		_Ct = sgwfsac.getCt();
		_centroidRadiusGo = sgwfsac.getCentroidRadius();
		_centroidAngleGo = sgwfsac.getCentroidAngle();
		// The slot angle, offset and index are derived from the go centroid angle, taking the skew
		// settings into account.
		SpeedGetWindingSlotAngle sgwsa = new SpeedGetWindingSlotAngle(_data, _units, _motorType, _nslots, _zMinus, _zPlus, 
				_skewMode, _skewSections, _skewSymmetry, _skewAngle, _coilAngle, _centroidAngleGo);
		sgwsa.getSlotInfo();
		_slotAngle = sgwsa.getSlotAngle();
		_slotOffset = sgwsa.getSlotOffset();
		_slotIndex = sgwsa.getSlotIndex();
		SpeedGetWindingDimensions sgwd = new SpeedGetWindingDimensions(_programid, _coilSlotRatio, _radiusMin, _radiusMax, _Cr, _angleMin, _angleMax, _coilAngle, _data);
		sgwd.getDimensions();
		_coilDepth = sgwd.getCoilDepth();
		_coilWidth = sgwd.getCoilWidth();
		_coilWidthMin = sgwd.getCoilWidthMin();
		_coilWidthMax = sgwd.getCoilWidthMax();
		_coilArea = sgwd.getCoilArea();
		_slotSpace = sgwd.getSlotSpace();
		_toothWidth = sgwd.getToothWidth();
		calculateWindingDimensions();
		printParameters();
		return sketch;
	}
	
	/**
	 * Refreshes only the sketch, the extent and centroid fields and the return centroid. Coil
	 * width, depth and tooth width keep their go values, and calculateWindingDimensions still uses
	 * _centroidRadiusGo, so the angles it derives match the go side once _elbow1Radius has been
	 * clamped.
	 */
	private FaceSketch getWindingFaceSketchRet(String coilId) {
		SpeedGetWindingFaceSketchAndCentroid sgwfsac = new SpeedGetWindingFaceSketchAndCentroid(_data, coilId, _windingFaceSketches, _ewType);
		FaceSketch sketch = sgwfsac.getSketch();
		_radiusMin = sgwfsac.getRadiusMin();
		_radiusMax = sgwfsac.getRadiusMax();
		_radiusMin = _sgcd.getRadiusMin();
		_radiusMax = _sgcd.getRadiusMax();    
		_angleMin = sgwfsac.getAngleMin();
		_angleMax = sgwfsac.getAngleMax();
		_Cx = sgwfsac.getCx();
		_Cy = sgwfsac.getCy();
		_Cr = sgwfsac.getCr();
		_Ct = sgwfsac.getCt();
		_centroidRadiusRet = sgwfsac.getCentroidRadius();
		_centroidAngleRet = sgwfsac.getCentroidAngle();
		calculateWindingDimensions();
		printParameters();
		return sketch;
	}
	
	/**
	 * Clamps the elbow radius and knuckle height, then derives the elbow angles. Example for span
	 * 1, tooth width 0.006, coil width 0.004 and input radius 0: minR1 = 0.004 and maxR1 = 0.003.
	 * The radius is first raised to 0.004, then lowered to 0.003. Because minR1 > maxR1 it finally
	 * becomes optR1 = 0.0035.
	 */
	private void calculateWindingDimensions() {
		double tol = 0.002;
		_minR1 = _coilWidth/2. + tol;
		// Caps a positive span at 3 for the upper bound. A negative span is left as it is.
		int spanLimit = _span;                   
		if (_span > 3) {
			spanLimit = 3;
		}
		// Equivalent to (tooth + coil width) / 2 * (1 + 0.95 * (spanLimit - 1)) - tol. For span 3
		// with the widths above it gives 0.005 + 0.0095 - 0.002 = 0.0125.
		_maxR1 = (_toothWidth + _coilWidth)/2. + 0.95*(spanLimit-1)*(_toothWidth + _coilWidth)/2. - tol;
		_optR1 = (_minR1 + _maxR1)/2.;
		boolean constraints = true;
		if (constraints) {
			if (_elbow1Radius < _minR1) resetElbow1Radius (_minR1, "_elbow1Radius < _minR1");
			// The upper bound, and the fallback to the midpoint, apply only when the span is
			// exactly 1. Wider spans are only bounded below.
			if (_span == 1) {
				if (_elbow1Radius > _maxR1) resetElbow1Radius (_maxR1, "_elbow1Radius > _maxR1");
				if (_minR1 > _maxR1) resetElbow1Radius (_optR1, "_minR1 > _maxR1"); 
			}
			// The knuckle height is raised to 3 * coil depth (a depth of 0.01 gives 0.03) and then
			// capped at 1.0. If 3 * depth exceeds 1.0 the cap wins.
			double minDzKnuckle = 3.0*_coilDepth;
			if (_dzKnuckle < minDzKnuckle ) resetDzKnuckle (minDzKnuckle, "_dzKnuckle < minDzKnuckle");
			double maxDzKnuckle = 1.0;
			if (_dzKnuckle > maxDzKnuckle) resetDzKnuckle (maxDzKnuckle, "_dzKnuckle > maxDzKnuckle");
		}
		// Example: span 5 and 10-degree slots give theta = 25. With a centroid radius of 0.1 the
		// arc length is s ≈ 0.0436, and a height of 0.05 gives a turn angle of atan(0.873) ≈ 41.1.
		// An elbow radius of 0.01 gives a twist of acos(0.1) ≈ 84.26 and a twist angle ≈ 95.74. A
		// radius larger than the centroid radius makes acos return NaN.
		double theta = Math.abs(_span)*_coilAngle/2.;
		double s = _centroidRadiusGo*theta*(_pi/180.); 
		_elbow1Twist = (180./_pi)*Math.acos(_elbow1Radius/_centroidRadiusGo);
		_elbow1TwistAngle = 180. - _elbow1Twist;
		_elbow1TurnAngle = (180./_pi)*Math.atan(s/_dzKnuckle);
		if (_printDebug) {
			System.out.println("	Create Diamond Style End Windings: _dzKnuckle = " + _dzKnuckle);
			System.out.println("	Create Diamond Style End Windings: _knuckleRadius = " + _knuckleRadius);
			System.out.println("	Create Diamond Style End Windings: theta = " + theta);
			System.out.println("	Create Diamond Style End Windings: s = " + s);
			System.out.println("	Create Diamond Style End Windings: _pi = " + _pi);
			System.out.println("	Create Diamond Style End Windings: _elbow1TurnAngle = " + _elbow1TurnAngle + "\n");			
		}
		printParameters();
	}
	
	/**
	 * The helper writes the three factors into GDFData, and they are read back from there.
	 */
	private void getWindingSkewAdjustmentFactors() {
		SpeedGetWindingSkewAdjustmentFactors sgwsaf = new SpeedGetWindingSkewAdjustmentFactors(_data);
		sgwsaf.getFactors();
		_windingSkewAdjustmentFactorForSpan = _data.getWindingSkewAdjustmentFactorForSpan();
		_windingSkewAdjustmentFactorForRotate = _data.getWindingSkewAdjustmentFactorForRotate();
		_windingSkewAdjustmentFactorForReflect = _data.getWindingSkewAdjustmentFactorForReflect();
	}
	
	/**
	 * The reset is reported both on standard output and in the simulation output, naming the rule
	 * that triggered it.
	 */
	private void resetElbow1Radius(double newElbow1Radius, String condition) {
		_elbow1Radius = newElbow1Radius;
		System.out.println("Create Diamond Style End Windings: Note: elbow1Radius has been reset to: " + _elbow1Radius + " because of condition: " + condition + "\n");
		_sim.println("Note: GUI parameter \"Elbow 1 Radius\" has been reset to: " + _elbow1Radius + " because of condition: " + condition);
	}
	
	private void resetDzKnuckle(double newDzKnuckle, String condition) {
		_dzKnuckle = newDzKnuckle;
		System.out.println("Create Diamond Style End Windings: Note: Knuckle Axial Displacement has been reset to: " + _dzKnuckle + " because of condition: " + condition + "\n");
		_sim.println("Note: GUI parameter \"Knuckle Axial Displacement\" has been reset to: " + _dzKnuckle + " because of condition: " + condition);
	}
	
	private void resetKnuckleRadius(double newKnuckleRadius, String condition) {
		_knuckleRadius = newKnuckleRadius;
		System.out.println("Create Diamond Style End Windings: Note: knuckleRadius has been reset to: " + _knuckleRadius + " because of condition: " + condition + "\n");
		_sim.println("Note: GUI parameter \"Knuckle Radius\" has been reset to: " + _knuckleRadius + " because of condition: " + condition);
	}
	
	/**
	 * Extrudes the slot face by 0.00025 and chamfers the extrusion's second-to-last face by 0.25.
	 * It then turns that face into a new sketch to sweep from. This depends on the face manager
	 * listing the slot-side face second to last.
	 */
	private FaceSketch createAxialExtension(FaceSketch sketch1) {
		FaceSketch newSketch1 = sketch1;
		double ext0 = 0.00025;
		System.out.println("Create Diamond Style End Windings: Axial Extension for Full Top-Bottom Double-Layer Winding = " + ext0 + "\n");
		ExtrusionMerge extrusionMerge = _cadModel.getFeatureManager().createExtrusionMerge(sketch1);
		extrusionMerge.getDistance().setUnits(_units_m);
		extrusionMerge.getDistance().setValue(ext0); 
		extrusionMerge.setPostOption(0);
		extrusionMerge.setPresentationName("_W1_extrusion1");
		_cadModel.getFeatureManager().execute(extrusionMerge);
		_windingElementBodies.addAll(extrusionMerge.getFeatureBodies());
		boolean printDebug = false;
		if (printDebug) System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after adding axial extension = " + _windingElementBodies.size() + "\n");
		// Picks the extrusion body, assuming the body just added is the last element.
		Body b = _windingElementBodies.lastElement();
		int i = 0;
		for (Face f: b.getFaceManager().getObjects()) {
			i++;
			if (_faceAttributes) f.setNameAttribute("Face "+i);
			if (_faceAttributes) f.setPresentationName("Face "+i);
		}   
		Face f[] = b.getFaceManager().getObjects().toArray(new Face[1]);
		Chamfer chamfer = _cadModel.getFeatureManager().createChamfer(new NeoObjectVector(new Object[] {}), new NeoObjectVector(new Object[] {f[f.length-2]}));
		double distance = .25;
		chamfer.getDistance1().setValue(distance);
		chamfer.getDistance2().setValue(distance);
		chamfer.setFaces(new NeoObjectVector(new Object[] {f[f.length-2]}));
		_cadModel.getFeatureManager().execute(chamfer);
		System.out.println("Create Diamond Style End Windings: Note: Chamfer of size " + distance + " created at slot face for Full Top-Bottom slot winding\n");
		_sim.println("Note: Chamfer created at slot face for Full Top-Bottom slot winding");
		newSketch1 = _cadModel.getFeatureManager().convertToSketch(f[f.length-2]);
		_cadModel.getFeatureManager().startSketchEdit(newSketch1);
		_cadModel.getFeatureManager().stopSketchEdit(newSketch1, true);
		_cadModel.getFeatureManager().rollForwardToEnd();
		return newSketch1;	
	}
	
	/**
	 * Sweeps the go slot face along a circular guide arc of radius _elbow1Radius to make the first
	 * elbow. Two chained planes place the arc. The first turns the ZX plane by the go centroid
	 * angle. The second offsets it by (_zPlus, go centroid radius) and tilts it by the signed
	 * twist angle. The elbow's second face becomes the loft start section.
	 */
	private void createElbow1Go() {
		FaceSketch sketch1 = getWindingFaceSketchGo(_goCoilString);
		boolean extendFullTBSlotWindings = false;
		// Both the data flag and the local flag must be true before the slot face is replaced by
		// the extended, chamfered face.
		if (_data.hasFullTBSlotWindings() && extendFullTBSlotWindings) {
			FaceSketch newSketch1 = createAxialExtension(sketch1);
			sketch1 = newSketch1;
		}
		CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane)_cadModel.getFeatureManager().getObject("ZX");
		TransformSketchPlane transformSketchPlane1 = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
		transformSketchPlane1.getTranslationVector().setUnits(_units_m);
		transformSketchPlane1.getTranslationVector().setComponents(0., 0., 0.);
		transformSketchPlane1.getAngle().setUnits(_units_deg);
		transformSketchPlane1.getAngle().setComponents(_centroidAngleGo, 0.0, 0.0);  
		transformSketchPlane1.setPresentationName("_W1_transformSketchPlane1Go");
		_cadModel.getFeatureManager().execute(transformSketchPlane1);
		TransformSketchPlane transformSketchPlane2 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);
		transformSketchPlane2.getTranslationVector().setUnits(_units_m);
		transformSketchPlane2.getTranslationVector().setComponents(_zPlus, _centroidRadiusGo, 0.0); 
		transformSketchPlane2.getAngle().setUnits(_units_deg);
		// The return elbow uses the opposite sign, so the two elbows twist in mirrored directions
		// about their planes.
		transformSketchPlane2.getAngle().setComponents(_throwCCW*_elbow1TwistAngle, 0.0, 0.0);
		transformSketchPlane2.setPresentationName("_W1_transformSketchPlane2Go");
		_cadModel.getFeatureManager().execute(transformSketchPlane2);
		Sketch sketch2 = _cadModel.getFeatureManager().createSketch(transformSketchPlane2);
		_cadModel.getFeatureManager().startSketchEdit(sketch2);
		// Both (0,0) and the end point lie at distance _elbow1Radius from (0, _elbow1Radius), so
		// this is an arc about that point that starts at the plane origin and turns through
		// _elbow1TurnAngle. For a radius of 0.01 and 41.1 degrees it ends near (0.00657, 0.00247).
		sketch2.createCircularArc(new DoubleVector(new double[] {0.0, _elbow1Radius}),  new DoubleVector(new double[] {0.0, 0.0}), new DoubleVector(new double[] {_elbow1Radius*Math.sin(_elbow1TurnAngle*_pi/180.), _elbow1Radius*(1.0 - Math.cos(_elbow1TurnAngle*_pi/180.))}));
		sketch2.setPresentationName("_W1_guideSketchGo");
		_cadModel.getFeatureManager().stopSketchEdit(sketch2, true);
		_cadModel.getFeatureManager().rollForwardToEnd();
		SweepMerge sweepMerge = _cadModel.getFeatureManager().createSweepMerge(new NeoObjectVector(new Object[] {sketch1, sketch2}));
		sweepMerge.setSketches(new NeoObjectVector(new Object[] {sketch1, sketch2}));
		sweepMerge.setPostOption(0);
		sweepMerge.setPresentationName("_W1_sweepGo");
		_cadModel.getFeatureManager().execute(sweepMerge);
		_windingElementBodies.addAll(sweepMerge.getFeatureBodies());
		// The sweep body is taken as the last element of the list; it is named so that
		// createKnuckle can find it by name later.
		_bodyElbow1Go = _windingElementBodies.lastElement();
		_bodyElbow1Go.setPresentationName("Elbow1 Go"); 
		if (_printDebug) {
			printWindingElementBodiesVector();
			System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after creating elbow 1 Go = " + _windingElementBodies.size() + "\n");	
		}
		Body b = _bodyElbow1Go;
		int i = 0;
		for (Face f: b.getFaceManager().getObjects()) {
			i++;
			if (_faceAttributes) f.setNameAttribute("Face "+i);
			if (_faceAttributes) f.setPresentationName("Face "+i);
		}
		Face f[] = b.getFaceManager().getObjects().toArray(new Face[1]);
		// Face index 1 is taken as the elbow's far end face; the loft start depends on that face
		// order.
		_sketchElbow1Go = _cadModel.getFeatureManager().convertToSketch(f[1]);
		_cadModel.getFeatureManager().startSketchEdit(_sketchElbow1Go);
		_sketchElbow1Go.setPresentationName("_W1_faceSketchElbow1Go");
		_cadModel.getFeatureManager().stopSketchEdit(_sketchElbow1Go, true);
		_cadModel.getFeatureManager().rollForwardToEnd(); 
	}
	
	/**
	 * Mirrors createElbow1Go for the return slot. It uses the return centroid angle and radius and
	 * the negated twist, but the same radius and turn angle.
	 */
	private void createElbow1Ret() {
		FaceSketch sketch1 = getWindingFaceSketchRet(_reCoilString);
		boolean extendFullTBSlotWindings = false;
		if (_data.hasFullTBSlotWindings() && extendFullTBSlotWindings) {
			FaceSketch newSketch1 = createAxialExtension(sketch1);
			sketch1 = newSketch1;
		}
		CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane)_cadModel.getFeatureManager().getObject("ZX");
		TransformSketchPlane transformSketchPlane1 = _cadModel.getFeatureManager().createTransformSketchPlane (canonicalSketchPlane);
		transformSketchPlane1.getTranslationVector().setUnits(_units_m);
		transformSketchPlane1.getTranslationVector().setComponents(0., 0., 0.);
		transformSketchPlane1.getAngle().setUnits(_units_deg);
		transformSketchPlane1.getAngle().setComponents(_centroidAngleRet, 0.0, 0.0);
		_cadModel.getFeatureManager().execute(transformSketchPlane1);
		transformSketchPlane1.setPresentationName("_W1_transformSketchPlane1Ret");
		TransformSketchPlane transformSketchPlane2 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);
		transformSketchPlane2.getTranslationVector().setUnits(_units_m);
		transformSketchPlane2.getTranslationVector().setComponents(_zPlus, _centroidRadiusRet, 0.0); 
		transformSketchPlane2.getAngle().setUnits(_units_deg);
		transformSketchPlane2.getAngle().setComponents(-1.*_throwCCW*_elbow1TwistAngle, 0.0, 0.0);
		transformSketchPlane2.setPresentationName("_W1_transformSketchPlane2Ret");
		_cadModel.getFeatureManager().execute(transformSketchPlane2);
		_transformSketchPlanes.add(transformSketchPlane2);
		Sketch sketch2 = _cadModel.getFeatureManager().createSketch(transformSketchPlane2);
		_cadModel.getFeatureManager().startSketchEdit(sketch2);
		sketch2.createCircularArc(new DoubleVector(new double[] {0.0, _elbow1Radius}),  new DoubleVector(new double[] {0.0, 0.0}), new DoubleVector(new double[] {_elbow1Radius*Math.sin(_elbow1TurnAngle*_pi/180.), _elbow1Radius*(1.0 - Math.cos(_elbow1TurnAngle*_pi/180.))}));
		sketch2.setPresentationName("_W1_guideSketchRet");
		_cadModel.getFeatureManager().stopSketchEdit(sketch2, true);
		_cadModel.getFeatureManager().rollForwardToEnd();
		SweepMerge sweepMerge = _cadModel.getFeatureManager().createSweepMerge(new NeoObjectVector(new Object[] {sketch1, sketch2}));
		sweepMerge.setSketches(new NeoObjectVector(new Object[] {sketch1, sketch2}));
		sweepMerge.setPostOption(0);
		sweepMerge.setPresentationName("_W1_sweepRet");
		_cadModel.getFeatureManager().execute(sweepMerge);
		_windingElementBodies.addAll(sweepMerge.getFeatureBodies());
		_bodyElbow1Ret = _windingElementBodies.lastElement();
		_bodyElbow1Ret.setPresentationName("Elbow1 Return");
		if (_printDebug) {
			printWindingElementBodiesVector();
			System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after creating elbow 1 Ret = " + _windingElementBodies.size() + "\n");	
		}
		Body b = _bodyElbow1Ret;
		int i = 0;
		for (Face f: b.getFaceManager().getObjects()) {
			i++;
			if (_faceAttributes) f.setNameAttribute("Face "+i);
			if (_faceAttributes) f.setPresentationName("Face "+i);
		}
		Face f[] = b.getFaceManager().getObjects().toArray(new Face[1]);
		_sketchElbow1Ret = _cadModel.getFeatureManager().convertToSketch(f[1]);
		_cadModel.getFeatureManager().startSketchEdit(_sketchElbow1Ret);
		_sketchElbow1Ret.setPresentationName("_W1_faceSketchElbow1Ret");
		_cadModel.getFeatureManager().stopSketchEdit(_sketchElbow1Ret, true);
		_cadModel.getFeatureManager().rollForwardToEnd();
	}

	/**
	 * Clamps the knuckle radius, then sweeps a copy of the go slot profile along a semicircle. The
	 * semicircle sits at height _zPlus + _dzKnuckle, half a coil throw around from the go slot.
	 * The knuckle's second face becomes the return loft's end section.
	 */
	private void createKnuckle() {
		double tol = 0.002;
		// The default bounds are [0.5 * coil depth + 0.002, 5 * that], e.g. a depth of 0.01 gives
		// [0.007, 0.035]. Top-bottom (AB) models instead use the radial gap between the return and
		// go centroids, e.g. 0.10 and 0.12 give [0.02, 0.1]. Equal radii there force the radius to
		// 0.
		double minKnuckleRadius = 0.5*_coilDepth + tol;
		double maxKnuckleRadius = 5.0*minKnuckleRadius;
		if (_data.isCoilSideABModel()) {
			minKnuckleRadius = Math.abs(_centroidRadiusRet - _centroidRadiusGo);       
			maxKnuckleRadius = 5.0*minKnuckleRadius;
		}
		if (_knuckleRadius < minKnuckleRadius) resetKnuckleRadius (minKnuckleRadius, "_knuckleRadius < minKnuckleRadius");
		if (_knuckleRadius > maxKnuckleRadius) resetKnuckleRadius (maxKnuckleRadius, "_knuckleRadius > maxKnuckleRadius");
		CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane)_cadModel.getFeatureManager().getObject("XY");
		TransformSketchPlane transformSketchPlane1 = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
		transformSketchPlane1.getTranslationVector().setUnits(_units_m);
		transformSketchPlane1.getTranslationVector().setComponents(0., 0., _zPlus + _dzKnuckle);  
		transformSketchPlane1.getAngle().setUnits(_units_deg);
		// Rotates by half the signed coil throw, e.g. span 5 with 10-degree slots gives 25
		// degrees, so the knuckle sits midway between go and return.
		transformSketchPlane1.getAngle().setComponents(0.0, 0.0, _coilAngle*_span/2.0);
		transformSketchPlane1.setPresentationName("_W1_transformSketchPlane1Knuckle1");
		_cadModel.getFeatureManager().execute(transformSketchPlane1);
		_transformSketchPlanes.add(transformSketchPlane1);
		TransformSketchPlane transformSketchPlane2 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);
		transformSketchPlane2.getTranslationVector().setUnits(_units_m);
		transformSketchPlane2.getTranslationVector().setComponents(0.0, 0.0, 0.0);
		transformSketchPlane2.getAngle().setUnits(_units_deg);
		transformSketchPlane2.getAngle().setComponents(0.0, 0.0, _centroidAngleGo); 
		transformSketchPlane2.setPresentationName("_W1_transformSketchPlane1Knuckle2");
		_cadModel.getFeatureManager().execute(transformSketchPlane2);
		TransformSketchPlane transformSketchPlane3 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane2);
		transformSketchPlane3.getTranslationVector().setUnits(_units_m);
		// Moving out by centroid radius plus knuckle radius puts the semicircle's ends at the go
		// centroid radius and at that radius plus twice the knuckle radius.
		transformSketchPlane3.getTranslationVector().setComponents(_centroidRadiusGo + _knuckleRadius, 0.0, 0.0);
		transformSketchPlane3.getAngle().setUnits(_units_deg);
		transformSketchPlane3.getAngle().setComponents(0.0, 0.0, 0.0); 
		transformSketchPlane3.setPresentationName("_W1_transformSketchPlane1Knuckle3");
		_cadModel.getFeatureManager().execute(transformSketchPlane3);
		TransformSketchPlane transformSketchPlane4 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane3);
		transformSketchPlane4.getTranslationVector().setUnits(_units_m);
		transformSketchPlane4.getTranslationVector().setComponents(0.0, 0.0, 0.0);
		transformSketchPlane4.getAngle().setUnits(_units_deg);
		transformSketchPlane4.getAngle().setComponents(90.0, 0.0, 0.0); 
		transformSketchPlane4.setPresentationName("_W1_transformSketchPlane1Knuckle4");
		_cadModel.getFeatureManager().execute(transformSketchPlane4);
		// Relies on the face sketch named "SlotFace " plus the go id existing from
		// createWindingFaceSketchGo. The duplicate is moved onto the first knuckle plane to serve
		// as the sweep profile and the go loft's end section.
		FaceSketch sketch1 = (FaceSketch)_cadModel.getFeatureManager().getObject("SlotFace " + _goCoilString);
		_sketchKnuckleGo = sketch1.duplicate();
		_sketchKnuckleGo.editSketchPlane(transformSketchPlane1);
		_sketchKnuckleGo.setPresentationName("_W1_faceSketchKnuckleGo");
		_cadModel.getFeatureManager().markDependentNotUptodate(_sketchKnuckleGo);
		_cadModel.getFeatureManager().rollForwardToEnd();           
		Sketch sketch2 = _cadModel.getFeatureManager().createSketch(transformSketchPlane4);
		_cadModel.getFeatureManager().startSketchEdit(sketch2);
		// The arc is centered at the plane origin and runs from +radius to -radius on the first
		// axis, making a semicircle.
		sketch2.createCircularArc(new DoubleVector(new double[] {0.0, 0.0}), new DoubleVector(new double[] {_knuckleRadius, 0.0}), new DoubleVector(new double[] {-1.0*_knuckleRadius, 0.0}));
		sketch2.setPresentationName("_W1_guideKnuckle");
		_cadModel.getFeatureManager().stopSketchEdit(sketch2, false);
		_cadModel.getFeatureManager().rollForwardToEnd();
		SweepMerge sweepMerge = _cadModel.getFeatureManager().createSweepMerge(new NeoObjectVector(new Object[] {_sketchKnuckleGo, sketch2}));
		sweepMerge.setSketches(new NeoObjectVector(new Object[] {_sketchKnuckleGo, sketch2}));
		sweepMerge.setPostOption(0);
		sweepMerge.setPresentationName("_W1_sweepKnuckle");
		_cadModel.getFeatureManager().execute(sweepMerge);
		_windingElementBodies.addAll(sweepMerge.getFeatureBodies());
		_bodyKnuckle = _windingElementBodies.lastElement();
		_bodyKnuckle.setPresentationName("Knuckle");
		Body bodyElbow1Go = (Body)_cadModel.getBodyManager().getObject("Elbow1 Go");
		Body bodyElbow1Ret = (Body)_cadModel.getBodyManager().getObject("Elbow1 Return");
		Body bodyKnuckle = (Body)_cadModel.getBodyManager().getObject("Knuckle");
		// The list is rebuilt from the three bodies fetched by name. This drops any other bodies
		// that earlier features added, so the later steps receive exactly elbow go, elbow return
		// and knuckle.
		_windingElementBodies.clear();
		_windingElementBodies.add (bodyElbow1Go);
		_windingElementBodies.add (bodyElbow1Ret);
		_windingElementBodies.add (bodyKnuckle);
		if (_printDebug) {
			printWindingElementBodiesVector();
			System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after creating knuckle = " + _windingElementBodies.size() + "\n");				
		}
		Body b = _bodyKnuckle;
		int i = 0;
		for (Face f: b.getFaceManager().getObjects()) {
			i++;
			if (_faceAttributes) f.setNameAttribute("Face "+i);
			if (_faceAttributes) f.setPresentationName("Face "+i);
		}
		Face f[] = b.getFaceManager().getObjects().toArray(new Face[1]);
		_sketchKnuckleRet = _cadModel.getFeatureManager().convertToSketch(f[1]);
		_cadModel.getFeatureManager().startSketchEdit(_sketchKnuckleRet);
		_sketchKnuckleRet.setPresentationName("_W1_faceSketchKnuckleRet");
		_cadModel.getFeatureManager().stopSketchEdit(_sketchKnuckleRet, true);
		_cadModel.getFeatureManager().rollForwardToEnd();
	}
	
	/**
	 * Lofts from the go elbow's end face to the knuckle's go profile, tangent at both ends so that
	 * the surfaces join smoothly. The result is added as the fourth element body.
	 */
	private void createLoftGo() {   
		LoftMerge loftMerge = _cadModel.getFeatureManager().createLoftMerge(new NeoObjectVector(new Object[] {_sketchElbow1Go, _sketchKnuckleGo}));
		loftMerge.setSketches(new NeoObjectVector(new Object[] {_sketchElbow1Go, _sketchKnuckleGo}));
		loftMerge.setLoftedBodyTypeOption(0);    // 0 = Sheet Body; 1 = Solid Body
		loftMerge.setGuided(false);
		loftMerge.setTangentStartFace(true);
		loftMerge.setTangentEndFace(true);
		loftMerge.setPostOption(0);   // 0 = normal option
		loftMerge.setPresentationName("_W1_GoLoft");
		loftMerge.setAutoVerticesMatch(true); 
		_cadModel.getFeatureManager().execute(loftMerge);
		_windingElementBodies.addAll(loftMerge.getFeatureBodies());
		_bodyLoftGo = _windingElementBodies.lastElement();
		_bodyLoftGo.setPresentationName("Loft Go");
		if (_printDebug) {
			printWindingElementBodiesVector();
			System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after creating Loft Go = " + _windingElementBodies.size() + "\n");			
		}
	}
	
	/**
	 * Same as the go loft, but bridges the return elbow's end face to the knuckle's far face.
	 */
	private void createLoftRet() {   
		LoftMerge loftMerge = _cadModel.getFeatureManager().createLoftMerge(new NeoObjectVector(new Object[] {_sketchElbow1Ret, _sketchKnuckleRet}));
		loftMerge.setSketches(new NeoObjectVector(new Object[] {_sketchElbow1Ret, _sketchKnuckleRet}));
		loftMerge.setLoftedBodyTypeOption(0);    // 0 = Sheet Body; 1 = Solid Body
		loftMerge.setGuided(false);
		loftMerge.setTangentStartFace(true);
		loftMerge.setTangentEndFace(true);
		loftMerge.setPostOption(0);   // 0 = normal option
		loftMerge.setPresentationName("_W1_RetLoft");
		loftMerge.setAutoVerticesMatch(true); 
		_cadModel.getFeatureManager().execute(loftMerge);
		_windingElementBodies.addAll(loftMerge.getFeatureBodies());
		_bodyLoftRet = _windingElementBodies.lastElement();
		_bodyLoftRet.setPresentationName("Loft Return");
		if (_printDebug) {
			printWindingElementBodiesVector();
			System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after creating Loft Ret = " + _windingElementBodies.size() + "\n");			
		}
	}
	
	/**
	 * All the work happens in the helper's constructor; it gets the element bodies and the slot
	 * midpoint _zCenter and returns nothing here.
	 */
	private void reflectToOtherSide() {
		new SpeedReflectWindingToOtherSide(_sim, _cadModel, _data, _windingElementBodies, _skewMode, _skewSections, _skewSymmetry, _skewAngle, _zCenter); 
	}
	
	/**
	 * Mode 2 unites everything. The flag it reports decides how deleteCoils removes coil bodies.
	 */
	private void uniteWinding() {
		SpeedUniteWinding sunw = new SpeedUniteWinding(_sim, _cadModel, _data, _windingElementBodies, _motorType, 
				_skewMode, _golfTeeSlot, _goCoilString, _reCoilString, _phaseString, _coilString, _coilCounter, _span);
		/* l = 0 ==> unite just the slot winding
		 * l = 1  ==> unite just the loft winding
		 * l = 2  ==> unite everything 
		 */
		sunw.unite(2);
		_coilSideBodiesFound = sunw.getCoilSideBodiesFound();
	}
	
	/**
	 * The duplicated set replaces the element list entirely.
	 */
	private void duplicateWinding() {
		SpeedDuplicateWinding sdpw = new SpeedDuplicateWinding(_sim, _cadModel, _data, _windingElementBodies);
		_windingElementBodies = sdpw.duplicate();
	}
	
	/**
	 * The renamed bodies become the final winding bodies returned by getWindingBodies.
	 */
	private void renameWindings() {
		SpeedRenameWindingsDiamond srew = new SpeedRenameWindingsDiamond(_cadModel, _data);
		_windingBodies = srew.rename();
	}
	
	/**
	 * Gets the program id and the coil-side flag from uniteWinding, together with the stator
	 * vector that already holds the new winding bodies.
	 */
	private void deleteCoils() {
		SpeedDeleteCoils sdco = new SpeedDeleteCoils(_cadModel, _data, _basicStatorBodies);
		sdco.delete(_programid, _coilSideBodiesFound);
	}
	
	private void redoBasicStatorBodyVector() {
		_basicStatorBodies.addAll(_windingBodies);
	}
	
	private void printWindingElementBodiesVector() {
		Iterator it=_windingElementBodies.iterator();
		while (it.hasNext()) {
			Body b = (Body)it.next();
			String s = b.getPresentationName();
			System.out.println("	Listing of windingElementBodies: winding body = " + s);
		}
		System.out.println("");
	}
	
	private void printBasicStatorBodiesVector() {
		Iterator it=_basicStatorBodies.iterator();
		while (it.hasNext()) {
			Body b = (Body)it.next();
			String s = b.getPresentationName();
			System.out.println("	Listing of basicStatorBodies: stator body = " + s);
		}
		System.out.println("");
	}
	
	/**
	 * Prints unconditionally. getWindingFaceSketchGo and getWindingFaceSketchRet each call it
	 * directly and again through calculateWindingDimensions, so one build() prints this block four
	 * times.
	 */
	private void printParameters() {
		System.out.println("Create Diamond Style End Windings: program = " + _program);
		System.out.println("Create Diamond Style End Windings: programid = " + _programid);
        System.out.println("Create Diamond Style End Windings: golfTee = " + _golfTee);
        System.out.println("Create Diamond Style End Windings: golfTeeSlot = " + _golfTeeSlot);
		System.out.println("Create Diamond Style End Windings: nslots = " + _nslots);
		System.out.println("Create Diamond Style End Windings: ncoils = " + _ncoils);
		System.out.println("Create Diamond Style End Windings: coilSlotRatio = " + _coilSlotRatio);
		System.out.println("Create Diamond Style End Windings: pitchFactor = " + _pitchFactor);
		System.out.println("Create Diamond Style End Windings: coilCounter = " + _coilCounter);
		System.out.println("Create Diamond Style End Windings: phase = " + _phase);
		System.out.println("Create Diamond Style End Windings: coil = " + _coil);
		System.out.println("Create Diamond Style End Windings: turns = " + _turns);
		System.out.println("Create Diamond Style End Windings: go = " + _go);
		System.out.println("Create Diamond Style End Windings: goLoc = " + _goLoc);
		System.out.println("Create Diamond Style End Windings: return = " + _ret);
		System.out.println("Create Diamond Style End Windings: returnLoc = " + _returnLoc);
		System.out.println("Create Diamond Style End Windings: span = " + _span);
		System.out.println("Create Diamond Style End Windings: coilAngle = " + _coilAngle);
		System.out.println("Create Diamond Style End Windings: throwCCW = " + _throwCCW);
		System.out.println("Create Diamond Style End Windings: top-bottom slots = " + _data.isCoilSideABModel());
		System.out.println("");
		System.out.println("Create Diamond Style End Windings: ewType = " + _ewType);
		System.out.println("Create Diamond Style End Windings: ewSet = " + _ewSet);
		System.out.println("Create Diamond Style End Windings: ewPropR1 = " + _ewPropR1);
		System.out.println("Create Diamond Style End Windings: knuckleRadius = " + _knuckleRadius);
		System.out.println("Create Diamond Style End Windings: alpha = " + _alpha);
		System.out.println("");
		System.out.println("Create Diamond Style End Windings: zCenter = " + _zCenter);
		System.out.println("Create Diamond Style End Windings: dzSlot = " + _dzSlot);
		System.out.println("Create Diamond Style End Windings: zMinus = " + _zMinus);
		System.out.println("Create Diamond Style End Windings: zPlus = " + _zPlus);
		System.out.println("");
		System.out.println("Create Diamond Style End Windings: zCenter = " + _zCenter);
		System.out.println("Create Diamond Style End Windings: dzSlot = " + _dzSlot);
		System.out.println("Create Diamond Style End Windings: zMinus = " + _zMinus);
		System.out.println("Create Diamond Style End Windings: zPlus = " + _zPlus);
		System.out.println("");
		System.out.println("Create Diamond Style End Windings: elbow1Radius = " + _elbow1Radius); 
		System.out.println("Create Diamond Style End Windings: elbow1Twist = " + _elbow1Twist);
		System.out.println("Create Diamond Style End Windings: elbow1TwistAngle = " + _elbow1TwistAngle);
		System.out.println("Create Diamond Style End Windings: elbow1TurnAngle = " + _elbow1TurnAngle);
		System.out.println("Create Diamond Style End Windings: dzKnuckle = " + _dzKnuckle);
		System.out.println("");
	    System.out.println("Create Diamond Style End Windings: minR1 = " + _minR1);
	    System.out.println("Create Diamond Style End Windings: maxR1 = " + _maxR1);
	    System.out.println("Create Diamond Style End Windings: optR1 = " + _optR1 + "\n");  

	}
	
	/**
	 * Runs last in build() and prints whether or not _printDebug is set.
	 */
	private void printForDebug() {
		System.out.println("Create Diamond Style End Windings: Winding type created = " + _data.getWindingTypeCreated());
		System.out.println("Create Diamond Style End Windings: sizeElbowSketches = " + _elbowSketches.size());
		System.out.println("Create Diamond Style End Windings: size3DSketchesSingleCoil = " + _3DSketchesSingleCoil.size() + '\n');
	}
}
