package star.speed.builder;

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

/**
 *   
 *  This class can be used to build "racetrack style" end winding shapes.<br>
 *  
 *  The following tasks are performed by this Java macro:<br>
 *  
 *  <ol type="1">
 *  	<li>Set some basic values and shortcuts used during winding generation</li>
 *  	<li>Create the user design parameters for the winding to be generated</li>
 *  	<li>Get the existing winding face sketch for the designated slot</li>
 *  	<li>Create TransformSketchPlane for the 1st arc (centroid of Go winding)</li>
 *  	<li>Create the sketch for the 1st arc based on the centroid of the Go winding</li>
 * 	 	<li>Create SweepMerge for the 1st arc end winding element</li>
 *  	<li>
 * 			Create the rest of the winding
 * 			<ol type="a">
 * 				<li>Create TransformSketchPlane for the radial extension off of the 1st arc</li>
 *  			<li>Create ExtrusionMerge for the radial extension</li>
 * 	 			<li>Create TransformSketchPlane for the 2nd arc</li>
 * 	 			<li>Create the sketch for the 2nd arc</li>
 *   			<li>Create SweepMerge for the 2nd arc end winding element</li>
 *   			<li>Create TransformSketchPlane for the span element</li>
 *   			<li>Create the sketch for the span element</li>
 *   			<li>Create SweepMerge for the span element</li>
 *      		<li>Complete the winding</li>
 *	    	</ol>
 *  	</li>
 *  	<li>Reflect the winding to the other side of the slot</li>
 *  	<li>Unite the two sides of the winding</li>
 *  </ol>
 * 
 */
public class SpeedCreateEndWindingsOutInComplex extends SpeedCreateEndWindings {

	// various global values
	
	private Simulation _sim = null;
	private CadModel _cadModel = null;
	private star.speed.parser.GDFData _data;
	private star.common.Units _units;
	private star.common.Units _units_m = null, _units_deg = null;

	private HashMap<String,FaceSketch> _windingFaceSketches = new HashMap<String,FaceSketch>();

	private Vector<Sketch> _seamWindingSketches = new Vector<Sketch>();	
	private Vector<Sketch> _elbowSketches = new Vector<Sketch>();
	private Vector<Sketch3D> _3DSketches = new Vector<Sketch3D>();
	private Vector<Sketch3D> _3DSketchesSingleCoil = new Vector<Sketch3D>();
	private Vector<TransformSketchPlane> _transformSketchPlanes = new Vector<TransformSketchPlane>();
	private Vector<Body> _basicStatorBodies;
	private Vector<Body> _windingElementBodies = new Vector<Body>();	
	private Vector<Body> _windingUnitedBodies = new Vector<Body>();
	private Vector<Body> _windingBodies = new Vector<Body>();
	private Vector<String> _windingBodyNames = new Vector<String>();
	
	private SpeedSetWindingInput _sswi;
	private SpeedGetCoilOrSlotDepth _sgcd;
	
	private String _program;
	private String _phaseString, _coilString, _ewSetString, _goCoilString, _reCoilString, _goCoilLocString, _reCoilLocString;
	private int _phase, _coil, _turns, _go, _goLoc, _return, _returnLoc, _span, _ewType, _ewSet, _coilCounter, _throwCCW;
	private int  _programid = 0, _motorType, _nslots, _ncoils, _slotIndex, _inward;
	private int _skewMode, _skewSlices, _skewSections, _skewSymmetry;
	private double _ewPropR1, _ewPropE1, _ewPropR2, _slotsPerPole, _pitchFactor, _zMinus, _zPlus;
	private double _skewAngle, _windingSkewAdjustmentFactorForSpan, _windingSkewAdjustmentFactorForRotate, _windingSkewAdjustmentFactorForReflect;
	private double _centroidRadius, _centroidAngle, _slotAngle, _slotOffset; 
	private double _elbow1Radius, _radialExtension, _elbow2Radius, _elbow2AngleAdjust, _elbow2Angle, _zCenter, _dzSlot, _coilAngle;
	private double _radiusMin, _radiusMax, _angleMin, _angleMax, _Cr, _Ct, _Cx, _Cy;
	private double _coilSlotRatio, _coilDepth, _coilWidth, _coilWidthMin, _coilWidthMax, _coilArea, _slotSpace, _toothWidth;
	private double _minR1, _maxR1, _minR2, _maxR2, _optR2, _minExt, _maxExt, _ext0 = 0;
	private boolean _golfTee, _golfTeeSlot, _faceAttributes = false, _faceSketchExists = false, _create3DsketchesForExcitationCoil = false;
	private boolean _printDebug = false;

	/**
	 *  construct the "racetrack style" end winding
	 *
	 */
	public SpeedCreateEndWindingsOutInComplex(Simulation sim, CadModel cadModel, star.speed.parser.GDFData data, 
			String phaseString, String coilString, int coilCounter, star.common.Units units, 
			Vector<Body> basicStatorBodies, SpeedGetCoilOrSlotDepth sgcd) {

		// global data
		_sim = sim;
		_cadModel = cadModel;
		_data = data;
		_units = units;
		_phaseString = phaseString;
		_coilString = coilString;
		_coilCounter = coilCounter;
		_basicStatorBodies = basicStatorBodies;
		_sgcd = sgcd;

		_create3DsketchesForExcitationCoil = data.getCreate3DsketchesForExcitationCoil();

		// The winding type is recorded as soon as the object is constructed, even if build() later
		// finds no face sketch.
		_data.setWindingTypeCreated("Out");
	}

	// build the "racetrack style" end winding
	@Override
	public void build() {

		setWindingInput();
		createWindingDesignParameters();
		createWindingFaceSketches();
		// The build goes ahead only if a face sketch exists for the Go slot. Otherwise build()
		// creates no bodies and all getters return empty vectors.
		checkForWindingFaceSketch(_goCoilString);
		getWindingSkewAdjustmentFactors();

		// get individual shapes and unite them together
		if (_faceSketchExists) {
			// The order matters: each element sweeps from the end face of the body made before it,
			// and every later step reads _windingElementBodies.
			createElbow1();
			createRadialExtension();
			createElbow2();
			createSpan();
			completeWinding();
			reflectToOtherSide();
			uniteWinding();

			// add other stuff if needed
			if (_create3DsketchesForExcitationCoil) create3DsketchesForExcitationCoil();

			// print for debug stuff
			printForDebug();
		}
	}

	// getters 

	@Override
	public Vector<Body> getBasicStatorBodies() {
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

	// start the build process

	// set some winding parameter shortcuts and determine some new ones
	private void setWindingInput() {

		// ensure the winding "universal" shortcut parameters are defined
		_sswi = new SpeedSetWindingInput(_data, _units);
		_sswi.set();
		
		// universal shortcuts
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

		_data.setHasOutInWindings(true);

		// shortcuts for current coil
		_program = _data.getProgram();
		_programid = _data.getProgramId();
		_turns = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Turns"));
		_go = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Go"));
		_goLoc = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("GoLoc"));
		_return = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Return"));
		_returnLoc = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("RetLoc"));
		_span = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Span"));
		_ewType = Integer.parseInt(_data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("EWtype"));
		_ewSetString = _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("EWset");
		
		// get the winding parameter set info, if any exists
		if (_data.hasEndWindingParameters()) { 
			_ewPropR1 = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow1radius")));
			_ewPropE1 = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow1extension")));
			_ewPropR2 = _units.convertInput(Double.parseDouble(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("elbow2radius")));
		} else {
			_ewPropR1 = 0;
			_ewPropE1 = 0;
			_ewPropR2 = 0;
		}

		// fix GoLoc & ReLoc for double-layer windings
		if (_data.hasTwoLayerWindingData()) {
			// In two-layer data, an unset location (0) is filled in from the direction of the
			// span: a positive span puts Go in layer 1 and Return in layer 2, and a negative span
			// the reverse.
			if (_goLoc == 0) {
				if (_span > 0) _goLoc = 1;
				else _goLoc = 2;
			}
			if (_returnLoc == 0) {
				if (_span > 0) _returnLoc = 2;
				else _returnLoc = 1;
			}
		}

		// convert some strings to int or double
		_phase = Integer.parseInt(_phaseString);
		_coil = Integer.parseInt(_coilString);
		_ewSet = Integer.parseInt(_ewSetString);
		_goCoilString = Integer.toString(_go);
		_reCoilString = Integer.toString(_return);
		_goCoilLocString = Integer.toString(_goLoc);
		_reCoilLocString = Integer.toString(_returnLoc);

		// determine values used for winding shape calculations
		_slotsPerPole = _data.getNSlotsPerPole(); 
		// A span of 3 with 3 slots per pole gives a pitch factor of 1.0.
		_pitchFactor = _span / _slotsPerPole;
		
		_elbow1Radius = _ewPropR1;
		_radialExtension = _ewPropE1;
		_elbow2Radius = _ewPropR2;

		_throwCCW = 1;
		// The throw direction is the sign of the span. It sets which way the elbow-2 and span
		// sketch planes turn.
		if (_span < 0) _throwCCW = -1;
		
		_zCenter = (_zPlus + _zMinus) / 2.;
		_dzSlot = _zPlus - _zMinus;
		// Angular pitch of one slot. For example, 36 slots gives 10 deg.
		_coilAngle = 360. / _nslots;
		_inward = 0;
		// Only end winding type 2 is built inward. Every other type is treated as outward.
		if (_ewType == 2) _inward = 1;
	}

	// create some "user design parameters" for the current winding
	private void createWindingDesignParameters() {

		// create some "user design parameters" for the designated winding
		
		_units_m = (star.common.Units) _sim.getUnitsManager().getObject("m");
		_units_deg = (star.common.Units) _sim.getUnitsManager().getObject("deg");

		UserDesignParameter userDesignParameter_elbow1Radius = (UserDesignParameter) _cadModel.getDesignParameterManager().createLengthDesignParameter("Length");
		userDesignParameter_elbow1Radius.getQuantity().setUnits(_units_m);
		userDesignParameter_elbow1Radius.getQuantity().setValue(_elbow1Radius);
		userDesignParameter_elbow1Radius.setPresentationName("_Elbow1Radius: Go = " + _goCoilString + ", GoLoc = " + _goCoilLocString);
		// The value is read back and discarded. The quantity is left set in metres, and the radii
		// come from parameter sets converted through convertInput.
		userDesignParameter_elbow1Radius.getQuantity().getValue(); 
		
		UserDesignParameter userDesignParameter_radialExtension = (UserDesignParameter) _cadModel.getDesignParameterManager().createLengthDesignParameter("Length");
		userDesignParameter_radialExtension.getQuantity().setUnits(_units_m);
		userDesignParameter_radialExtension.getQuantity().setValue(_radialExtension);
		userDesignParameter_radialExtension.setPresentationName("_RadialExtension: Go = " + _goCoilString + ", GoLoc = " + _goCoilLocString);
		userDesignParameter_radialExtension.getQuantity().getValue();         
		
		UserDesignParameter userDesignParameter_elbow2Radius = (UserDesignParameter) _cadModel.getDesignParameterManager().createLengthDesignParameter("Length");
		userDesignParameter_elbow2Radius.getQuantity().setUnits(_units_m);
		userDesignParameter_elbow2Radius.getQuantity().setValue(_elbow2Radius);
		userDesignParameter_elbow2Radius.setPresentationName("_Elbow2Radius: Go = " + _goCoilString + ", GoLoc = " + _goCoilLocString);
		userDesignParameter_elbow2Radius.getQuantity().getValue();    
	}

	// ensure that all trapezoidal winding shapes are defined in same sketch
	private void createWindingFaceSketches() {

		// get the existing winding sketch
		SpeedCreateWindingFaceSketches scwfs = new SpeedCreateWindingFaceSketches(_sim, _cadModel, _data, _goCoilString, _goCoilLocString);
		// Maps coil id strings to face sketches. The Go coil id is the key used for lookup later.
		_windingFaceSketches = scwfs.create();
	}

	// check if the one and only winding sketch exists
	private void checkForWindingFaceSketch(String coilId) {

		// check if the winding is present for the designated slot

		if (_printDebug) System.out.println("\t\tCreate Out Style End Windings: _coilId = " + coilId + "\n");
		// A missing key leaves _faceSketchExists false, so build() skips all geometry.
		FaceSketch sketch = _windingFaceSketches.get(coilId);

		// set face sketch status
		if (sketch != null) {
			_faceSketchExists = true;
			if (_printDebug) System.out.println("\t\tCreate Out Style End Windings: Found: coilId = " + coilId + "\n");
		} 
	}

	// get the winding FaceSketch required to construct this end winding
	private FaceSketch getWindingFaceSketch(String coilId) {

		// get the FaceSketch and its centroid data

		SpeedGetWindingFaceSketchAndCentroid sgwfsac = 
				new SpeedGetWindingFaceSketchAndCentroid(_data, coilId, _windingFaceSketches, _ewType);
		FaceSketch sketch = sgwfsac.getSketch();


		// get some data from face sketch; the radial limits are then taken from the coil or slot depth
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
		_centroidRadius = sgwfsac.getCentroidRadius();
		_centroidAngle = sgwfsac.getCentroidAngle();

		// get some processed info related to the FaceSketch slot
		
		// the slot number associated with the winding coil
		SpeedGetWindingSlotAngle sgwsa = new SpeedGetWindingSlotAngle(_data, _units, _motorType, _nslots,
				_zMinus, _zPlus, _skewMode, _skewSections, _skewSymmetry, _skewAngle,
				_coilAngle, _centroidAngle);
		sgwsa.getSlotInfo();
		_slotAngle = sgwsa.getSlotAngle();
		_slotOffset = sgwsa.getSlotOffset();
		_slotIndex = sgwsa.getSlotIndex();

		SpeedGetWindingDimensions sgwd = new SpeedGetWindingDimensions(_programid, _coilSlotRatio, _radiusMin, 
				_radiusMax, _Cr, _angleMin, _angleMax, _coilAngle, _data);
		sgwd.getDimensions();
		_coilDepth = sgwd.getCoilDepth();
		_coilWidth = sgwd.getCoilWidth();
		_coilWidthMin = sgwd.getCoilWidthMin();
		_coilWidthMax = sgwd.getCoilWidthMax();
		_coilArea = sgwd.getCoilArea();
		_slotSpace = sgwd.getSlotSpace();
		_toothWidth = sgwd.getToothWidth();

		// calculate values used to scale the end-traverse extensions
		calculateWindingDimensions();

		printParameters();

		return sketch;
	}

	// calculate dimensions for this slot
	private void calculateWindingDimensions() {    
		
		// end traverse values
		_minR1 = 1.05 * _coilDepth / 2.;
		_maxR1 = _centroidRadius;
		if (_inward == 1) _maxR1 = _centroidRadius / 4.;

		// The smallest elbow-2 radius is half the coil width times √2, i.e. half the diagonal of a
		// square of that width. For example, a width of 0.01 gives about 0.00707.
		_minR2 = Math.sqrt(2) / 2. * _coilWidth;
		// The largest elbow-2 radius grows with the span: 90% of half a tooth, plus minR2, plus
		// half a slot pitch for each extra slot. Inward windings use 95%.
		_maxR2 = 0.9 * (_toothWidth / 2. + _minR2 + (_span - 1) * (_minR2 + _toothWidth) / 2.);
		if (_inward == 1) _maxR2 = 0.95 * (_toothWidth / 2. + _minR2 + (_span - 1) * (_minR2 + _toothWidth) / 2.);
		_optR2 = (_minR2 + _maxR2) / 2.;
		
		boolean constraints = true;
		if (constraints) {
			// constraints on elbow 1
			if (_elbow1Radius < _minR1) resetElbow1Radius(_minR1, "_elbow1Radius < _minR1");
			// The upper limits apply only to span 1. If minR1 exceeds maxR1, the minimum wins
			// because it is applied last.
			if (_span == 1) {
				if (_elbow1Radius > _maxR1) resetElbow1Radius(_maxR1, "_elbow1Radius > _maxR1");
				if (_minR1 > _maxR1) resetElbow1Radius(_minR1, "_minR1 > _maxR1");
			}
			// constraints on elbow 2
			if (_elbow2Radius < _minR2) resetElbow2Radius(_minR2, "_elbow2Radius < _minR2");
			if (_span == 1) {
				if (_elbow2Radius > _maxR2) resetElbow2Radius(_maxR2, "_elbow2Radius > _maxR2");
				if (_minR2 > _maxR2) resetElbow2Radius(_minR2, "_minR2 > _maxR2");
			}
			// Minimum extension in model length units, so the extrusion never has zero length.
			_minExt = 0.0005;
			_maxExt = _centroidRadius;
			if (_inward == 1) {
				_maxExt = _centroidRadius / 5;
				// if either elbow is at its max value, limit the radial extension to its min value
				if (_elbow1Radius == _maxR1 || _elbow2Radius == _maxR2) _maxExt = _minExt;
			}
			// constraints on radial extension 1
			if (_radialExtension < _minExt) resetRadialExtension(_minExt, "_radialExtension < _minExt");
			if (_radialExtension > _maxExt) resetRadialExtension(_maxExt, "_radialExtension > _maxExt");
			 
			// define parameters used for specific portions of winding
			if (_inward == 1) {
				// subtract from centroid radius to get elbow 2 angle for inward end windings
				_elbow2AngleAdjust = 180. / Math.PI * Math.atan((_centroidRadius - _elbow1Radius - _radialExtension) / _elbow2Radius);
				_elbow2Angle = _elbow2AngleAdjust - 90;
			}
			else {
				// add to centroid radius to get elbow 2 angle for outward end windings
				_elbow2AngleAdjust = 180. / Math.PI * Math.atan((_centroidRadius + _elbow1Radius + _radialExtension) / _elbow2Radius);
				_elbow2Angle = 90 - _elbow2AngleAdjust;
			}
		}
	}
	
	// get the winding skew adjustment factors
	private void getWindingSkewAdjustmentFactors() {
		SpeedGetWindingSkewAdjustmentFactors sgwsaf = new SpeedGetWindingSkewAdjustmentFactors(_data);
		sgwsaf.getFactors();
		_windingSkewAdjustmentFactorForSpan = _data.getWindingSkewAdjustmentFactorForSpan();
		_windingSkewAdjustmentFactorForRotate = _data.getWindingSkewAdjustmentFactorForRotate();
		_windingSkewAdjustmentFactorForReflect = _data.getWindingSkewAdjustmentFactorForReflect();
	}

	// resetElbow1Radius
	private void resetElbow1Radius(double newElbow1Radius, String condition) {
		_elbow1Radius = newElbow1Radius;
		System.out.println("Create Out Style End Windings: Note: elbow1Radius has been reset to: " + _elbow1Radius
				+ " because of condition: " + condition + "\n" );
		_sim.println("Note: GUI parameter \"Elbow 1 Radius\" has been reset to: " + _elbow1Radius
				+ " because of condition: " + condition);
	}

	// resetElbow2Radius
	private void resetElbow2Radius(double newElbow2Radius, String condition) {
		_elbow2Radius = newElbow2Radius;
		System.out.println("Create Out Style End Windings: Note: elbow2Radius has been reset to: " + _elbow2Radius
				+ " because of condition: " + condition + "\n" );
		_sim.println("Note: GUI parameter \"Elbow 2 Radius\" has been reset to: " + _elbow2Radius
				+ " because of condition: " + condition);
	}

	// resetRadialExtension
	private void resetRadialExtension(double newRadialExtension, String condition) {
		_radialExtension = newRadialExtension;
		System.out.println("Create Out Style End Windings: Note: radialExtension has been reset to: " + _radialExtension
				+ " because of condition: " + condition + "\n" );
		_sim.println("Note: GUI parameter \"Extension 1 Length\" has been reset to: " + _radialExtension
				+ " because of condition: " + condition);
	}

	// create elbow 1 of the winding
	private void createElbow1() {

		// pick or convert the FaceSketch to be used for the sweep

		FaceSketch sketch1 = getWindingFaceSketch(_goCoilString);

		// Only one face method applies, checked in this order: golf tee slot, then full
		// side-by-side slot, then single layer. A converted sketch may set _ext0.
		if (_data.getGolfTeeSlot()) {
			// if slot is a golf tee slot
			if (_data.getGolfTeeSlotFaceMethod() == 1) {
				FaceSketch newSketch1 = createExtendedChamfer(sketch1);
				sketch1 = newSketch1;
			}
			else if (_data.getGolfTeeSlotFaceMethod() == 2) {
				FaceSketch newSketch1 = shrinkSlotFace(sketch1);
				sketch1 = newSketch1;
			}
		}
		else if (_data.hasFullSxSSlotWindings()) {
			// if winding is on full slot and it is a 2-layer winding
			if (_data.getFullSxSSlotFaceMethod() == 1) {
				FaceSketch newSketch1 = createExtendedChamfer(sketch1);
				sketch1 = newSketch1;
			}
			else if (_data.getFullSxSSlotFaceMethod() == 2) {
				FaceSketch newSketch1 = shrinkSlotFace(sketch1);
				sketch1 = newSketch1;
			}
		}
		else if (_data.getWindingIsSingleLayer()) {
			// if winding is on full slot and it is a single-layer winding
			FaceSketch newSketch1 = createExtendedChamfer(sketch1);
			sketch1 = newSketch1;
		}

		CanonicalSketchPlane canonicalSketchPlane = 
				(CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("ZX");
		TransformSketchPlane transformSketchPlane1 = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
		transformSketchPlane1.getTranslationVector().setUnits(_units_m);
		transformSketchPlane1.getTranslationVector().setComponents(0, 0, 0);
		transformSketchPlane1.getAngle().setUnits(_units_deg);
		transformSketchPlane1.getAngle().setComponents(_centroidAngle, 0, 0);
		_cadModel.getFeatureManager().execute(transformSketchPlane1);
		transformSketchPlane1.setPresentationName("Sketch Plane 1 for Winding 1: Elbow 1");

		TransformSketchPlane transformSketchPlane2 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);
		transformSketchPlane2.getTranslationVector().setUnits(_units_m);
		// _ext0 is added to account for the extended chamfer, if one was created
		transformSketchPlane2.getTranslationVector().setComponents((_zPlus + _ext0), _centroidRadius, 0);
		transformSketchPlane2.getAngle().setUnits(_units_deg);
		if (_inward == 1) transformSketchPlane2.getAngle().setComponents(180., 0, 0);
		else transformSketchPlane2.getAngle().setComponents(0, 0, 0);
		transformSketchPlane2.setPresentationName("Sketch Plane 2 for Winding 1: Elbow 1");
		_cadModel.getFeatureManager().execute(transformSketchPlane2);
		_transformSketchPlanes.add(transformSketchPlane2);

		// create a sketch within the sketch plane
		Sketch sketch2 = _cadModel.getFeatureManager().createSketch(transformSketchPlane2);
		_cadModel.getFeatureManager().startSketchEdit(sketch2);

		// draw the geometry of the elbow for 1st end winding element
		sketch2.createCircularArc(new DoubleVector(new double[] {0, _elbow1Radius}), 
				new DoubleVector(new double[] {0.0, 0.0}), new DoubleVector(new double[] {_elbow1Radius, _elbow1Radius}));
		sketch2.setPresentationName("Sketch for Winding 1: Elbow 1");
		_elbowSketches.add(sketch2);

		// stop sketch edit
		_cadModel.getFeatureManager().stopSketchEdit(sketch2, true);
		_cadModel.getFeatureManager().rollForwardToEnd();

		// give sketch specifications to sweep feature
		SweepMerge sweepMerge = _cadModel.getFeatureManager().createSweepMerge(new star.base.neo.NeoObjectVector(
				new Object[] { sketch1, sketch2}));
		sweepMerge.setSketches(new NeoObjectVector(new Object[] { sketch1, sketch2}));
		sweepMerge.setPostOption(0);
		sweepMerge.setPresentationName("Sweep for Winding 1: Elbow 1");
		_cadModel.getFeatureManager().execute(sweepMerge);
		_windingElementBodies.addAll(sweepMerge.getFeatureBodies());
		
		if (_printDebug) System.out.println("Create Out Style End Windings: sizeWindingElementBodies after creating elbow 1 = " + 
				_windingElementBodies.size() + "\n");
	}

	// create a chamfer of a winding element
	private FaceSketch createExtendedChamfer(FaceSketch sketch) {
		
		SpeedCreateExtendedWindingChamfers scxwc = new SpeedCreateExtendedWindingChamfers(_sim, _cadModel, _data);
		FaceSketch newSketch = scxwc.create(sketch, _windingElementBodies, _coilCounter, _ewType, 
				_coilDepth, _elbow1Radius);
		// _ext0 stays 0 unless a chamfer is created. It moves later sketch planes and is also
		// passed to the excitation-coil sketches.
		_ext0 = scxwc.getExt0();

		return newSketch;
	}

	// make the existing slot face slightly smaller
	private FaceSketch shrinkSlotFace(FaceSketch sketch) {
		
		SpeedShrinkWindingFaces sswfaces = new SpeedShrinkWindingFaces(_sim, _cadModel);
		return sswfaces.shrink(sketch);
	}

	// create radial extension off the end of elbow 1
	private void createRadialExtension() {

		// get the elbow perimeter from last Body added to Body List

		Body b = _windingElementBodies.lastElement();

		// get the end face of the elbow
		int i = 0;
		for (Face f : b.getFaceManager().getObjects()) {
			i++;
			if (_faceAttributes) f.setNameAttribute("Face " + i);
		}
		// The array passed in is sized 1 only to give the type; toArray returns a larger array
		// when there are more faces.
		Face f[] = b.getFaceManager().getObjects().toArray(new Face[1]);
		// Face index 1 is taken as the far end of the elbow-1 sweep, which becomes the profile for
		// the extrusion.
		FaceSketch sketch1 = (FaceSketch) _cadModel.getFeatureManager().convertToSketch(f[1]);
		_cadModel.getFeatureManager().startSketchEdit(sketch1);
		sketch1.setPresentationName("Face Sketch for Winding 1: Radial Extension off Elbow 1");
		_cadModel.getFeatureManager().stopSketchEdit(sketch1, true);
		_cadModel.getFeatureManager().rollForwardToEnd();

		// define the sketch for the profiles plane
		TransformSketchPlane transformSketchPlane = _cadModel.getFeatureManager()
				.createTransformSketchPlane(_transformSketchPlanes.lastElement());
		transformSketchPlane.getTranslationVector().setUnits(_units_m);
		transformSketchPlane.getTranslationVector().setComponents(_elbow1Radius, _elbow1Radius, 0);
		transformSketchPlane.getAngle().setUnits(_units_deg);
		transformSketchPlane.getAngle().setComponents(0, 0, 90.);
		transformSketchPlane.setPresentationName("Sketch Plane for Winding 1: Radial Extension off Elbow 1");
		_cadModel.getFeatureManager().execute(transformSketchPlane);
		_transformSketchPlanes.add(transformSketchPlane);

		// use EXTRUSION feature and give specifications
		ExtrusionMerge extrusionMerge = _cadModel.getFeatureManager().createExtrusionMerge(sketch1);
		extrusionMerge.getDistance().setUnits(_units_m);
		extrusionMerge.getDistance().setValue(_radialExtension);
		extrusionMerge.setPostOption(0);
		extrusionMerge.setPresentationName("Extrusion for Radial Extension off Elbow 1");
		_cadModel.getFeatureManager().execute(extrusionMerge);
		_windingElementBodies.addAll(extrusionMerge.getFeatureBodies());
		
		if (_printDebug) System.out.println("Create Out Style End Windings: sizeWindingElementBodies after adding radial extension = " + 
				_windingElementBodies.size() + "\n");
	}

	// create elbow 2 of the winding
	private void createElbow2() {

		// get the elbow perimeter from last Body added to Body List

		Body b = _windingElementBodies.lastElement();

		// get individual face from the sketch block
		int i = 0;
		for (Face f : b.getFaceManager().getObjects()) {
			i++;
			if (_faceAttributes) f.setNameAttribute("Face " + i);
		}

		// get the end face of the radial extension
		Face f[] = b.getFaceManager().getObjects().toArray(new Face[1]);
		// The second-to-last face is taken as the end cap of the extrusion. This depends on the
		// face ordering of the extrusion body.
		FaceSketch sketch1 = (FaceSketch) _cadModel.getFeatureManager().convertToSketch(f[f.length - 2]);
		_cadModel.getFeatureManager().startSketchEdit(sketch1);
		sketch1.setPresentationName("Face Sketch for Winding 1: Elbow 2 off Radial Extension");
		_cadModel.getFeatureManager().stopSketchEdit(sketch1, true);
		_cadModel.getFeatureManager().rollForwardToEnd();

		// define the sketch for the profile plane
		TransformSketchPlane transformSketchPlane = _cadModel.getFeatureManager()
				.createTransformSketchPlane(_transformSketchPlanes.lastElement());
		transformSketchPlane.getTranslationVector().setUnits(_units_m);
		transformSketchPlane.getTranslationVector().setComponents(_radialExtension, 0, 0);
		transformSketchPlane.getAngle().setUnits(_units_deg);

		// Inward windings turn the opposite way, and the throw sign sets whether the turn is
		// clockwise or counter-clockwise.
		if (_inward == 1) transformSketchPlane.getAngle().setComponents(-90. * _throwCCW, 0, 0);
		else transformSketchPlane.getAngle().setComponents(90. * _throwCCW, 0, 0);
		transformSketchPlane.setPresentationName("Sketch Plane for Winding 1: Elbow 2 off Radial Extension");
		_cadModel.getFeatureManager().execute(transformSketchPlane);

		// create a sketch within the sketch plane
		Sketch sketch2 = _cadModel.getFeatureManager().createSketch(transformSketchPlane);
		_cadModel.getFeatureManager().startSketchEdit(sketch2);

		double x = _elbow2Radius * Math.cos(Math.PI / 180. * _elbow2Angle); 
		// End point of elbow 2 on a circle of radius r centred at (0, r), at elbow2Angle. For
		// example, at 0 deg it is (r, r): a full quarter turn.
		double y = _elbow2Radius * (1 + Math.sin(Math.PI / 180. * _elbow2Angle));

		sketch2.createCircularArc(new DoubleVector(new double[] {0, _elbow2Radius}),
				new DoubleVector(new double[] {0.0, 0.0}), new DoubleVector(new double[] {x, y}));

		sketch2.setPresentationName("Sketch for Winding 1: Elbow 2 off Radial Extension");
		_elbowSketches.add(sketch2);

		// stop sketch edit
		_cadModel.getFeatureManager().stopSketchEdit(sketch2, true);
		_cadModel.getFeatureManager().rollForwardToEnd();

		// use SWEEP feature and give specifications
		SweepMerge sweepMerge = _cadModel.getFeatureManager().createSweepMerge(new star.base.neo.NeoObjectVector(
				new Object[] { sketch1, sketch2}));
		sweepMerge.setSketches(new NeoObjectVector(new Object[] { sketch1, sketch2}));
		sweepMerge.setPostOption(0);
		sweepMerge.setPresentationName("Sweep for Winding 1: Elbow 2 off Radial Extension");
		_cadModel.getFeatureManager().execute(sweepMerge);
		_windingElementBodies.addAll(sweepMerge.getFeatureBodies());
		
		if (_printDebug) System.out.println("Create Out Style End Windings: sizeWindingElementBodies after creating elbow 2 = " + 
				_windingElementBodies.size() + "\n");

	}

	// create span of the winding
	@SuppressWarnings("unused")
	private void createSpan() {

		// get the elbow perimeter from last Body added to Body List

		Body b = _windingElementBodies.lastElement();

		// get individual face from the sketch block
		int i = 0;
		for (Face f : b.getFaceManager().getObjects()) {
			i++;
			if (_faceAttributes) f.setNameAttribute("Face " + i);
		}

		// get the end face of elbow 2
		Face f[] = b.getFaceManager().getObjects().toArray(new Face[1]);
		// Face index 1 is taken as the end face of the elbow-2 sweep. This relies on the order in
		// which the face manager lists faces; if that order changes, a different face is used.
		FaceSketch sketch1 = (FaceSketch) _cadModel.getFeatureManager().convertToSketch(f[1]);
		_cadModel.getFeatureManager().startSketchEdit(sketch1);
		sketch1.setPresentationName("Face Sketch for Winding 1: Half Span off Elbow 2");
		_cadModel.getFeatureManager().stopSketchEdit(sketch1, true);
		_cadModel.getFeatureManager().rollForwardToEnd();

		// define the sketch for the profiles plane
		CanonicalSketchPlane canonicalSketchPlane = 
				(CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("XY");
		TransformSketchPlane transformSketchPlane = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
		transformSketchPlane.getTranslationVector().setUnits(_units_m);
		transformSketchPlane.getTranslationVector().setComponents(0, 0, _zPlus);
		transformSketchPlane.getAngle().setUnits(_units_deg);
		// A negative throw flips the plane by 180 degrees, so the span is drawn in the clockwise
		// direction.
		if (_throwCCW < 0) transformSketchPlane.getAngle().setComponents(180., 0, _centroidAngle);
		else transformSketchPlane.getAngle().setComponents(0, 0, _centroidAngle);
		transformSketchPlane.setPresentationName("Sketch Plane for Winding 1: Half Span off Elbow 2");
		_cadModel.getFeatureManager().execute(transformSketchPlane);

		// create a sketch within the sketch plane
		Sketch sketch2 = _cadModel.getFeatureManager().createSketch(transformSketchPlane);
		_cadModel.getFeatureManager().startSketchEdit(sketch2);

		double sweepRadius;
		// Radius of the span arc. It is the centroid radius moved by both elbows and the
		// extension: inward for inward windings, outward otherwise.
		if (_inward == 1) sweepRadius = _centroidRadius - _elbow1Radius - _radialExtension - _elbow2Radius;
		else sweepRadius = _centroidRadius + _elbow1Radius + _radialExtension + _elbow2Radius;

		// get the offset of each end from the radius of the span and also the
		// angle changes
		double x = _elbow2Radius * Math.cos(Math.PI / 180. * _elbow2Angle); 
		double y = _elbow2Radius * (1 + Math.sin(Math.PI / 180. * _elbow2Angle));
		// These offsets locate the end of elbow 2 relative to its arc centre. They use the same x
		// and y as the elbow-2 arc, so the span arc starts exactly where that sweep ended.
		double addToX = Math.abs(x - _elbow2Radius);
		double addToY = Math.abs(y - _elbow2Radius);

		boolean debugSpanLoop = false;
		if (debugSpanLoop) {
			System.out.println("\tCreate Out Style End Windings (Complex): coilAngle (deg) = " + _coilAngle);
			System.out.println("\tCreate Out Style End Windings (Complex): span = " + _span);
			System.out.println("\tCreate Out Style End Windings (Complex): throwCCW = " + _throwCCW);
			System.out.println("\tCreate Out Style End Windings (Complex): slotOffset (deg) = " + _slotOffset);
		}

		// Angle at which elbow 2 ends, seen from the machine axis. For this arc to be the intended
		// start point, sweepRadius must be greater than addToX.
		double startTheta = Math.atan((_elbow2Radius + addToY) / (sweepRadius - addToX));
		// End angle of the half span: half the coil pitch plus the slot offset, signed by the
		// throw direction. For example, with 36 slots the coil angle is 10 deg, so span 4 gives 20
		// deg plus or minus the offset.
		double endTheta = Math.PI / 180. * (_coilAngle * Math.abs(_span) / 2. + _throwCCW * _slotOffset);
		double addTheta = 0.5 * (endTheta - startTheta);
		double maxAddTheta = Math.PI / 180. * (0.5);

		// The overshoot past the end angle is half of the remaining sweep, but never more than
		// half a degree. Note that it is taken before the loop below moves endTheta, so it may be
		// negative or out of step with the final end angle.
		if (addTheta > maxAddTheta) addTheta = maxAddTheta;

		if (debugSpanLoop) {
			System.out.println("\tCreate Out Style End Windings (Complex): startTheta (deg) = " + 
					180. / Math.PI * startTheta);
			System.out.println("\tCreate Out Style End Windings (Complex): endTheta (deg) = " + 
					180. / Math.PI * endTheta);
			System.out.println("\tCreate Out Style End Windings (Complex): addTheta (deg) = " + 
					180. / Math.PI * addTheta + "\n");
		}

		// Inward windings bend the other way, so the start angle is recomputed with the offsets
		// reversed. addTheta above was already derived from the outward start angle.
		if (_inward == 1) startTheta = Math.atan((_elbow2Radius - addToY) / (sweepRadius + addToX));

		// The loop pushes the end of the span arc forward in 1-degree steps until it lies at least
		// one degree beyond the start angle. Without it, a short span could give an arc that ends
		// before it starts. For example, a start of 4.3 deg and an end of 3.0 deg moves the end to
		// 4.0, then 5.0, and stops there.
		while (endTheta - Math.PI / 180. < startTheta) {
			endTheta += Math.PI / 180.;
			if (debugSpanLoop) System.out.println("\t\tCreate Out Style End Windings (Complex): in loop: endTheta (deg) = " + 
					endTheta * 180. / Math.PI);
		}


		if (_inward == 1) {  
			sketch2.createCircularArc(new DoubleVector(new double[] {0, 0}),
					new DoubleVector(new double[] {sweepRadius + addToX, _elbow2Radius - addToY}), new DoubleVector(new double[] {sweepRadius * 
							Math.cos(endTheta + addTheta), sweepRadius  * Math.sin(endTheta + addTheta)}));
		}
		else {
			sketch2.createCircularArc(new DoubleVector(new double[] {0, 0}),
					new DoubleVector(new double[] {sweepRadius - addToX, _elbow2Radius + addToY}), new DoubleVector(new double[] {sweepRadius * 
							Math.cos(endTheta + addTheta), sweepRadius  * Math.sin(endTheta + addTheta)}));
		}

		sketch2.setPresentationName("Sketch for Winding 1: Half Span off Elbow 2");

		// stop sketch edit
		_cadModel.getFeatureManager().stopSketchEdit(sketch2, true);
		_cadModel.getFeatureManager().rollForwardToEnd();

		// use SWEEP feature and give specifications
		SweepMerge sweepMerge = _cadModel.getFeatureManager().createSweepMerge(new star.base.neo.NeoObjectVector(
				new Object[] { sketch1, sketch2}));
		sweepMerge.setSketches(new NeoObjectVector(new Object[] { sketch1, sketch2}));
		sweepMerge.setPostOption(0);
		sweepMerge.setPresentationName("Sweep for Winding 1: Half Span off Elbow 2");
		_cadModel.getFeatureManager().execute(sweepMerge);
		_windingElementBodies.addAll(sweepMerge.getFeatureBodies());
		
		if (_printDebug) System.out.println("Create Out Style End Windings: sizeWindingElementBodies after creating span = " + 
				_windingElementBodies.size());
	}

	// complete the winding from the created end winding elements
	private void completeWinding() {
		
		SpeedCompleteWinding scpw = new SpeedCompleteWinding(_sim, _cadModel, _data, _windingElementBodies, 
				_ncoils, _coilSlotRatio, _span, _slotAngle, _coilAngle);
		// The list is replaced with the bodies returned for the finished winding. Steps after this
		// work on that list, not on the individual elements.
		_windingElementBodies = scpw.complete();
	}

	// reflect End Winding to other side of Span
	private void reflectToOtherSide() {
		
		// reflect the winding to the other side of the span
		SpeedReflectWindingToOtherSide sros = new SpeedReflectWindingToOtherSide(_sim, _cadModel, _data, 
				_windingElementBodies, _skewMode, _skewSections, _skewSymmetry, _skewAngle, _zCenter);
		sros.reflect();
	}

	// unite the two sides of the coil together
	private void uniteWinding() {

		// unite the complete winding
		// TODO: get new Go and Return values for two-layer complex style end windings

		SpeedUniteWinding sunw = new SpeedUniteWinding(_sim, _cadModel, _data, _windingElementBodies, 
				_motorType, _skewMode, _golfTeeSlot, _goCoilString, _reCoilString, _phaseString, 
				_coilString, _coilCounter, _span);
		// The argument 2 passed to unite is kept as it stands.
		sunw.unite(2);
		_windingBodies = sunw.getWindingUnitedBodies();
		_windingBodyNames.add(_windingBodies.firstElement().getPresentationName());
	}	

	// create _3DSketches for excitation coil
	private void create3DsketchesForExcitationCoil() {
		
		SpeedCreateExcitationCoil3DSketchesOutIn scec3dsoi = 
				new SpeedCreateExcitationCoil3DSketchesOutIn(_sim, _cadModel, _data, 
						_units, _sswi, _span, _coilAngle, _slotAngle, _elbow1Radius, _elbow2Radius, _ext0);

		// The first sketch is elbow 1 and the last is elbow 2. This holds because createElbow1 and
		// createElbow2 add exactly one each, in that order.
		Sketch sketch2_elbow1 = _elbowSketches.firstElement();
		Sketch sketch2_elbow2 = _elbowSketches.lastElement();

		scec3dsoi.build(sketch2_elbow1, sketch2_elbow2);
		_3DSketches = scec3dsoi.get3DSketches();
		_3DSketchesSingleCoil = scec3dsoi.get3DSketchesSingleCoil();
	}

	// Print out some stuff to ensure processing is correct
	private void printParameters() {
		System.out.println("Create Out Style End Windings (Complex): program = " + _program);
		System.out.println("Create Out Style End Windings (Complex): programid = " + _programid);
		System.out.println("Create Out Style End Windings (Complex): golfTee = " + _golfTee);
		System.out.println("Create Out Style End Windings (Complex): golfTeeSlot = " + _golfTeeSlot);
		System.out.println("Create Out Style End Windings (Complex): nslots = " + _nslots);
		System.out.println("Create Out Style End Windings (Complex): ncoils = " + _ncoils);
		System.out.println("Create Out Style End Windings (Complex): coilSlotRatio = " + _coilSlotRatio);
		System.out.println("Create Out Style End Windings (Complex): pitchFactor = " + _pitchFactor);
		System.out.println("Create Out Style End Windings (Complex): inward = " + _inward);
		System.out.println("Create Out Style End Windings (Complex): coilCounter = " + _coilCounter);
		System.out.println("Create Out Style End Windings (Complex): phase = " + _phase);
		System.out.println("Create Out Style End Windings (Complex): coil = " + _coil);
		System.out.println("Create Out Style End Windings (Complex): turns = " + _turns);
		System.out.println("Create Out Style End Windings (Complex): go = " + _go);
		System.out.println("Create Out Style End Windings (Complex): goLoc = " + _goLoc);
		System.out.println("Create Out Style End Windings (Complex): return = " + _return);
		System.out.println("Create Out Style End Windings (Complex): returnLoc = " + _returnLoc);
		System.out.println("Create Out Style End Windings (Complex): span = " + _span);
		System.out.println("Create Out Style End Windings (Complex): coilAngle = " + _coilAngle);
		System.out.println("Create Out Style End Windings (Complex): throwCCW = " + _throwCCW);
		System.out.println("");
		System.out.println("Create Out Style End Windings (Complex): ewType = " + _ewType);
		System.out.println("Create Out Style End Windings (Complex): ewSet = " + _ewSet);
		System.out.println("Create Out Style End Windings (Complex): ewPropR1 = " + _ewPropR1);
		// The labels here read ewPropR1 while the values printed are E1 and R2.
		System.out.println("Create Out Style End Windings (Complex): ewPropR1 = " + _ewPropE1);
		System.out.println("Create Out Style End Windings (Complex): ewPropR1 = " + _ewPropR2);
		System.out.println("");
		System.out.println("Create Out Style End Windings (Complex): zCenter = " + _zCenter);
		System.out.println("Create Out Style End Windings (Complex): dzSlot = " + _dzSlot);
		System.out.println("Create Out Style End Windings (Complex): zMinus = " + _zMinus);
		System.out.println("Create Out Style End Windings (Complex): zPlus = " + _zPlus);
		System.out.println("");
		System.out.println("Create Out Style End Windings (Complex): windingSkewAdjustmentFactorForSpan = " + _windingSkewAdjustmentFactorForSpan);
		System.out.println("Create Out Style End Windings (Complex): windingSkewAdjustmentFactorForRotate = " + _windingSkewAdjustmentFactorForRotate);
		System.out.println("Create Out Style End Windings (Complex): windingSkewAdjustmentFactorForReflect = " + _windingSkewAdjustmentFactorForReflect);
		System.out.println("");
		System.out.println("Create Out Style End Windings (Complex): elbow1Radius = " + _elbow1Radius);
		System.out.println("Create Out Style End Windings (Complex): radialExtension = " + _radialExtension);
		System.out.println("Create Out Style End Windings (Complex): elbow2Radius = " + _elbow2Radius);
		System.out.println("Create Out Style End Windings (Complex): elbow2AngleAdjust = " + _elbow2AngleAdjust);
		System.out.println("Create Out Style End Windings (Complex): elbow2Angle = " + _elbow2Angle);
		System.out.println("");
		System.out.println("Create Out Style End Windings (Complex): minR1 = " + _minR1);
		System.out.println("Create Out Style End Windings (Complex): maxR1 = " + _maxR1);
		System.out.println("Create Out Style End Windings (Complex): minR2 = " + _minR2);
		System.out.println("Create Out Style End Windings (Complex): maxR2 = " + _maxR2);
		System.out.println("Create Out Style End Windings (Complex): optR2 = " + _optR2);
		System.out.println("Create Out Style End Windings (Complex): minExt = " + _minExt);
		System.out.println("Create Out Style End Windings (Complex): maxExt = " + _maxExt + "\n");
	}

	// Print out some stuff for debugging
	private void printForDebug() {
		System.out.println("Create Out Style End Windings (Complex): Winding type created = " + _data.getWindingTypeCreated());
		System.out.println("Create Out Style End Windings (Complex): sizeElbowSketches = " + _elbowSketches.size());
		System.out.println("Create Out Style End Windings (Complex): create3DsketchesForExcitationCoil = " + 
				_create3DsketchesForExcitationCoil);
		if (_create3DsketchesForExcitationCoil) {
			System.out.println("Create Out Style End Windings (Complex): size3DSketchesSingleCoil = " + 
					_3DSketchesSingleCoil.size() + "\n");
		}
		else System.out.println("");
	}
}
