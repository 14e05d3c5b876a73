/*
 * Builds end-winding solids in a CAD model for a stator by sweeping a coil face sketch along an
 * arc (elbow), sweeping that elbow's end face around the machine axis (span), and then extruding
 * the face sketch axially with a draft. Shared state lives in fields: input values are read once,
 * and geometry results such as centroid, slot angle, elbow radius, scale factor and the exported
 * elbow coordinate system are computed during the elbow step and reused by the later steps. The
 * order of calls in build() matters. Finishing steps are handed to helper classes in sequence:
 * completing, reflecting, uniting, deleting coils, scanning, seams, trimming and imprinting. The
 * resulting winding bodies are appended to the caller's stator body vector.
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
import star.cadmodeler.CircularArcSketchPrimitive;
import star.cadmodeler.DeleteBodyFeature;
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.ScaleBodyFeature;
import star.cadmodeler.Sketch;
import star.cadmodeler.Sketch3D;
import star.cadmodeler.SweepMerge;
import star.cadmodeler.TransformSketchPlane;
import star.cadmodeler.UserDesignParameter;
import star.common.CartesianCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/** 
* <p>
* This class forms a Tub or Bulk style winding for a constant cross section model.
* </p>
* 
*/
public class SpeedCreateEndWindingsTubBulk extends SpeedCreateEndWindings {
  //Simulation and geometry specific data used in the class
  private Simulation _sim = null;
  /**
   * CAD model that every feature in this class is created in and executed by.
   */
  private CadModel _cadModel = null;
  /**
   * Shared model data, read for inputs and written with derived values such as the slot angle,
   * elbow radius and Ani-K slice angle.
   */
  private GDFData _data;
  private Units _units;
  /**
   * Metre and degree units, looked up in createWindingDesignParameters; every transform, extrusion
   * and parameter below depends on them being set first.
   */
  private Units _units_m = null;
  private Units _units_deg = null;
  /**
   * Coordinate system exported by createElbow1; createAxialExtension reuses it to scale the
   * first-slot extension.
   */
  private CartesianCoordinateSystem _ccs = null;
  /**
   * Second-level sketch plane; set in createElbow1 and replaced in createAxialExtension when id is
   * 2.
   */
  private TransformSketchPlane _transformSketchPlane2 = null;
  
  //Maps and vectors used between methods in this class
  private HashMap<String, FaceSketch> _windingFaceSketches = new HashMap<String, FaceSketch>();
  /**
   * Per-coil face sketches for variable slot depths; each one gets its own axial extrusion.
   */
  private HashMap<String, FaceSketch> _windingFaceSketchesBulk = new HashMap<String, FaceSketch>();
  private Vector<Sketch> _seamWindingSketches = new Vector<Sketch>();
  /**
   * These sketch vectors are never filled in this class, so get3DSketches and
   * get3DSketchesSingleCoil return whatever they start with.
   */
  private Vector<Sketch> _elbowSketches = new Vector<Sketch>();
  private Vector<Sketch3D> _3DSketches = new Vector<Sketch3D>();
  private Vector<Sketch3D> _3DSketchesSingleCoil = new Vector<Sketch3D>();
  /**
   * The caller's vector, held by reference; redoBasicStatorBodyVector appends the final winding
   * bodies to it.
   */
  private Vector<Body> _basicStatorBodies;
  /**
   * Winding element bodies accumulated from the span and axial extrusions and later handed to the
   * completion, reflection and union helpers.
   */
  private Vector<Body> _windingElementBodies = new Vector<Body>();
  /**
   * Holds the swept elbow body only until deleteElbow1 deletes and clears it, so createSpan's
   * lastElement is always the newest elbow.
   */
  private Vector<Body> _windingTempBodies = new Vector<Body>();
  /**
   * Span bodies; the first one is the intended target body for an up-to-body extrusion.
   */
  private Vector<Body> _windingSpanBodies = new Vector<Body>();
  /**
   * Final winding bodies taken from the union helper and possibly replaced by the symmetry trim.
   */
  private Vector<Body> _windingBodies = new Vector<Body>();
  private Vector<String> _windingBodyNames = new Vector<String>();
  
  //Other programs and objects used in this class
  private SpeedSetWindingInput _sswi;
  /**
   * Supplies the radius bounds kept in getWindingFaceSketchAndCentroid.
   */
  private SpeedGetCoilOrSlotDepth _sgcd;

  //Input variables used throughout the class
  private String _program, _phaseString = null, _coilString = null;
  /**
   * Coil key strings: _goCoilString selects the face sketch, and _goCoilLocString is passed to the
   * face-sketch builder.
   */
  private String _goCoilString = "1", _goCoilLocString = "1";
  private String _reCoilString = "2", _reCoilLocString = "2";
  private String _CSModelString = "Single Layer";
  private int _programid = 0;
  private int _motorType;
  private int _symmetry, _endWindingType;
  private int _nslots, _ncoils, _slotIndex;
  /**
   * Stays 1 throughout this class, so calculateWindingDimensions always applies the single-span
   * radius limits.
   */
  private int _span = 1;
  private int _skewMode, _skewSlices, _skewSections, _skewSymmetry;
  private int _coilCounter = 0;
  /**
   * Maximum span from the data; re-read in calculateWindingDimensions to derive _scaleFactor.
   */
  private int _maxSpan = 1;
  private int _ewType = 1;
  /**
   * Equals pi, used for radian-to-degree conversions.
   */
  private double _pi = Math.acos(-1.0);
  private double _zMinus, _zPlus, _skewAngle;
  private double _windingSkewAdjustmentFactorForSpan;        //Used to adjust coil band length with skew for span 
  private double _windingSkewAdjustmentFactorForRotate;      //Used to adjust coil band length with skew for rotate
  private double _windingSkewAdjustmentFactorForReflect;     //Used to adjust coil band length with skew for reflect
  /**
   * Centroid polar position of the coil face and slot placement angles, filled by
   * getWindingFaceSketchAndCentroid.
   */
  private double _centroidRadius, _centroidAngle, _slotAngle, _slotOffset;
  /**
   * Elbow arc radius, the twist from acos(radius/centroidRadius) in degrees, and elbow plane angle
   * = 180 - twist.
   */
  private double _elbow1Radius, _elbow1Twist, _elbow1Angle;
  private double _zCenter, _dzSlot, _coilAngle;
  /**
   * Face-sketch bounds and centroid coordinates from the centroid helper; the radius bounds are
   * overwritten with _sgcd values.
   */
  private double _radiusMin, _radiusMax, _angleMin, _angleMax, _Cr, _Ct, _Cx, _Cy;
  private double _coilSlotRatio, _coilDepth, _coilWidth, _coilWidthMin, _coilWidthMax;
  private double _coilArea, _slotSpace, _toothWidth;
  /**
   * Elbow radius limits derived from coil and tooth widths; _optR1 is their midpoint.
   */
  private double _minR1, _maxR1, _optR1;
  /**
   * Stretch factor applied along the local x axis of the elbow and extension scaling; it is never
   * below 1.0 once computed.
   */
  private double _scaleFactor;
  /**
   * Chosen in setWindingInput: side-by-side second slots reuse the first span and add only an
   * extension, while top-bottom second slots build their own elbow and span.
   */
  private boolean _doSecondSlotForTwoLayerSxS = false, _doSecondSlotForTwoLayerTB = false;
  private boolean _golfTee, _golfTeeSlot;
  private boolean _faceAttributes = false;
  /**
   * Switches for the non-uniform scaling of the elbow and the axial extension; both stay true
   * here.
   */
  private boolean _doScaleElbow1 = true;
  private boolean _doScaleAxialExtension = true;
  private boolean _coilSideBodiesFound = false;
  private boolean _printDebug = false;

  /**
   * Stores the CAD context and the caller's stator body vector, and parses the model symmetry as
   * an integer; a non-integer string throws NumberFormatException. It also records "TubBulk" as
   * the created winding type in the shared data.
   */
  public SpeedCreateEndWindingsTubBulk(Simulation sim, CadModel cadModel, GDFData data, 
                                       Units units, Vector<Body> basicStatorBodies,
                                       SpeedGetCoilOrSlotDepth sgcd)
  {
    _sim = sim;
    _cadModel = cadModel;
    _data = data;
    _units = units;
    _basicStatorBodies = basicStatorBodies;
    _sgcd = sgcd;
    _symmetry = Integer.parseInt(data.getModelSymmetry());
    _scaleFactor = 1.0;
    _data.setWindingTypeCreated("TubBulk");
  }

  /**
   * Runs the whole construction. The elbow must exist before the span, because the span profile is
   * a face of the elbow body. The elbow is deleted only after the span sweep has consumed it.
   */
  public void build()
  {
    //_windingFaceSketches: constructed
    //_windingFaceSketchesBulk: constructed
    //_seamWindingSketches: constructed
    //_basicStatorBodies: constructed
    //_windingElementBodies: constructed
    //_windingTempBodies: constructed
    //_windingSpanBodies: constructed
    //_windingBodies: constructed

    //**********
    //Winding * elbow1 * span * extrusion
    //**********
    setWindingInput();
    // Runs after setWindingInput because the parameter value is the elbow radius read there; it
    // also looks up the metre and degree units used by every later feature.
    createWindingDesignParameters();
    // Chooses the face sketch keys before the sketches are built, so the builder receives the
    // right location string.
    setWindingFaceSketch(1);
    createWindingFaceSketches();
    // Filled before createElbow1 because printParameters, which runs inside it, prints these three
    // factors.
    getWindingSkewAdjustmentFactors();  //fill global 3 skew adjustment variables
    createElbow1(1);
    createSpan(1);
    deleteElbow1(1);
    // Constant-depth slots take the single-sketch path with scaled extensions; variable slot
    // depths take the bulk path that extrudes each per-coil sketch.
    if(!_data.getVariableSlotDepths()){
      createAxialExtension(1);
      completeWinding(1);
      // The side-by-side second slot shares the first span body and only gets a new face sketch,
      // extension and completion.
      if(_doSecondSlotForTwoLayerSxS){
        setWindingFaceSketch(2);
        createWindingFaceSketches();
        createAxialExtension(2);
        completeWinding(2);
      }else if(_doSecondSlotForTwoLayerTB){
        setWindingFaceSketch(2);
        createWindingFaceSketches();
        createElbow1(2);
        createSpan(2);
        deleteElbow1(2);
        createAxialExtension(2);
        completeWinding(2);
      }
    }else{
      // The bulk path still relies on the id 1 elbow and span built above, for _scaleFactor,
      // _elbow1Radius and the span vector.
      createWindingFaceSketchesBulk();
      createAxialExtensionAndCompleteWindingsBulk();
    }

    //create symmetry information
    reflectToOtherSide();

    //unite outgoing wire to the incoming winding element body
    //unite the winding element to the core, and update the core
    uniteWinding();

    // Uses _coilSideBodiesFound, so it has to follow uniteWinding.
    deleteCoils();

    // Scans the end windings through the shared data after the union and coil deletion.
    scanWindings();

    // Seam sketches are made only for a full model (symmetry 0) that builds an exterior with seams
    // enabled.
    if(_symmetry == 0 && _data.getBuildExterior() && _data.getMakeSeams()) createSeamSketches(); 

    //trim winding bodies for symmetry models
    trimWindingsForSymmetry();

    //imprint for symmetry models
    imprint();

    //reset basicStatorBodies after imprinting
    redoBasicStatorBodyVector();

    // Prints a summary every time, whatever the value of _printDebug.
    printForDebug();
  }

  //**********
  // PUBLIC METHODS
  //**********
  public Vector<Body> getBasicStatorBodies(){
    // Returns the caller's own vector, which build() has extended with the winding bodies.
    return _basicStatorBodies;
  }
  
  public Vector<Body> getWindingBodies(){
    // Returns the live field, which trimWindingsForSymmetry may have replaced during build().
    return _windingBodies;
  }
  
  public Vector<String> getWindingBodyNames(){
    return _windingBodyNames;
  }

  public Vector<Sketch> getWindingSeamSketches(){
    // Empty unless createSeamSketches ran during build().
    return _seamWindingSketches;
  }
  
  public Vector<Sketch3D> get3DSketches(){
    return _3DSketches;
  }
  
  public Vector<Sketch3D> get3DSketchesSingleCoil(){
    return _3DSketchesSingleCoil;
  }

  //**********
  // PRIVATE METHODS
  //**********
  private void setWindingInput(){
    // set() must run before any getter, since the z limits, skew settings and motor type are read
    // from its results.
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
    _endWindingType = _data.getEndWindingType();
    _maxSpan = _data.getSpanMax();
    _CSModelString = _data.getCSModelString();
    
    //reset to false if no OutIn windings are present (i.e. GDF winding), 
    //to make sure that each slot gets a winding body
    //for both full machine models or symmetry models
    _data.setHasOutInWindings(false);
    _program = _data.getExterior().getValue("program");
    // The program id must be an integer string; elsewhere, program id 1 changes the face sketch
    // key and the elbow twist formula.
    _programid = Integer.parseInt(_data.getExterior().getValue("programid"));
    _elbow1Radius = _data.getEndWindingParR1();
    // Axial midpoint and slot length; for example, zMinus -0.05 and zPlus 0.05 give zCenter 0 and
    // dzSlot 0.1.
    _zCenter = (_zPlus + _zMinus)/2.0;
    _dzSlot = _zPlus - _zMinus;
    // Angular pitch per slot in degrees; for example, 36 slots give 10.
    _coilAngle = 360.0/_nslots;
    
    // Two layers, a coil-to-slot ratio of exactly 1.0 or a golf-tee slot all request a second slot
    // pass. It is side-by-side by default, and top-bottom only when the model string is exactly
    // "Two Layer, Top-Bottom".
    if(_CSModelString.contains("Two Layer") || _data.getCoilSlotRatio() == 1.0 || _data.getGolfTeeSlot()){
      _doSecondSlotForTwoLayerSxS = true;
      _doSecondSlotForTwoLayerTB = false;
      if(_CSModelString.equals("Two Layer, Top-Bottom")){
        _doSecondSlotForTwoLayerSxS = false;
        _doSecondSlotForTwoLayerTB = true;
      }
    }
  }

  /**
   * Looks up the units and exposes the elbow radius as a user length parameter named
   * "_Elbow1Radius", in metres.
   */
  private void createWindingDesignParameters(){
    //get units
    _units_m = _sim.getUnitsManager().getObject("m");
    _units_deg = _sim.getUnitsManager().getObject("deg");

    //create design parameters for slot and winding
    UserDesignParameter userDesignParameter_elbow1Radius = (UserDesignParameter) _cadModel.getDesignParameterManager().createLengthDesignParameter("Length");
    userDesignParameter_elbow1Radius.getQuantity().setUnits(_units_m);
    userDesignParameter_elbow1Radius.getQuantity().setValue(_elbow1Radius);
    userDesignParameter_elbow1Radius.setPresentationName("_Elbow1Radius");
    userDesignParameter_elbow1Radius.getQuantity().getValue();
  } 

  /**
   * Sets the two key strings for pass id 1 or 2; a full model with program id other than 1 uses
   * key "1", and everything else uses key "2".
   */
  private void setWindingFaceSketch(int id){
    //used to find a winding face sketch by name
    if(_programid != 1 && _symmetry == 0){
      //full machine model for all programs except L2D
      _goCoilString = "1";
    }else{
      //symmetry model for all programs and full machine model for L2D
      _goCoilString = "2";
    }
    
    //used in rollForwardPerformAction during rotation for L2D symmetry models 
    if(_doSecondSlotForTwoLayerSxS || _doSecondSlotForTwoLayerTB){
      // In two-layer cases the passes swap location keys: id 1 uses "2" and id 2 uses "1".
      if(id == 2){
        _goCoilLocString = "1";
      }else{   
        _goCoilLocString = "2";
      }
    }else{
      _goCoilLocString = "1";
    }
    
    //overwrite to use for bulk style with variable slot depths
    if(_data.getVariableSlotDepths()){
      // With variable slot depths, the deepest coil's sketch id becomes the key, so the elbow and
      // span are sized from the largest coil.
      _goCoilString = _data.getMaxCoilDepthSketchNameID();
      _goCoilLocString = "1"; //not used for bulk windings
    }
               
    if(_printDebug){
      System.out.println("\t\tCreate Bulk Tub Style End Windings: doSecondSlotForTwoLayerSxS = " + _doSecondSlotForTwoLayerSxS);
      System.out.println("\t\tCreate Bulk Tub Style End Windings: doSecondSlotForTwoLayerTB = " + _doSecondSlotForTwoLayerTB);
      System.out.println("\t\tCreate Bulk Tub Style End Windings: id = " + id);
      System.out.println("\t\tCreate Bulk Tub Style End Windings: goCoilString = " + _goCoilString);
      System.out.println("\t\tCreate Bulk Tub Style End Windings: _goCoilLocString = " + _goCoilLocString + "\n");
    }
  }

  /**
   * Rebuilds the keyed face sketches for the current keys, replacing the previous map.
   */
  private void createWindingFaceSketches(){
    SpeedCreateWindingFaceSketches scwfs = 
      new SpeedCreateWindingFaceSketches(_sim, _cadModel, _data, _goCoilString, _goCoilLocString);
    _windingFaceSketches = scwfs.create();
  }

  /**
   * The builder stores its sketches in the shared data, and they are read back from there.
   */
  private void createWindingFaceSketchesBulk(){
    SpeedCreateWindingFaceSketchesBulk scwfsb =
      new SpeedCreateWindingFaceSketchesBulk(_sim, _cadModel, _data);
    scwfsb.create();
    _windingFaceSketchesBulk = _data.getBulkWindingFaceSketchesZpHashMap();
  }

  /**
   * Returns null when no sketch exists under that key.
   */
  private FaceSketch getWindingFaceSketch(String coilId){
    return _windingFaceSketches.get(coilId);
  }

  /**
   * Fetches the face sketch and its centroid geometry. It then derives slot placement, then coil
   * dimensions, and finally the elbow radius, twist and scale factor, in that dependent order; the
   * results are stored in fields. Each call also appends a centroid radius and a coil depth to the
   * shared data.
   */
  private FaceSketch getWindingFaceSketchAndCentroid(String coilId, int id){
    SpeedGetWindingFaceSketchAndCentroid sgwfsac = 
      new SpeedGetWindingFaceSketchAndCentroid(_data, coilId, _windingFaceSketches, _endWindingType);
    FaceSketch sketch = sgwfsac.getSketch();
    _radiusMin = sgwfsac.getRadiusMin();
    _radiusMax = sgwfsac.getRadiusMax();
    // The radius bounds kept are the ones supplied by _sgcd.
    _radiusMin = _sgcd.getRadiusMin();
    _radiusMax = _sgcd.getRadiusMax();
    _angleMin = sgwfsac.getAngleMin();
    _angleMax = sgwfsac.getAngleMax();
    _Cx = sgwfsac.getCx();
    _Cy = sgwfsac.getCy();
    _Cr = sgwfsac.getCr();
    _Ct = sgwfsac.getCt();
    _centroidRadius = sgwfsac.getCentroidRadius();
    _data.addCoilCentroidRadius(_centroidRadius);
    _centroidAngle = sgwfsac.getCentroidAngle();

    //set slot angle for the model
    SpeedGetWindingSlotAngle sgwsa = 
      new SpeedGetWindingSlotAngle(_data, _units, _motorType, _nslots, _zMinus, _zPlus, 
                                   _skewMode, _skewSections, _skewSymmetry, _skewAngle, _coilAngle, _centroidAngle);
    // getSlotInfo must run before the slot angle, offset and index getters.
    sgwsa.getSlotInfo();
    _slotAngle = sgwsa.getSlotAngle();
    _data.setSlotAngle(_slotAngle);
    _slotOffset = sgwsa.getSlotOffset();
    _slotIndex = sgwsa.getSlotIndex();

    //get dimensions
    SpeedGetWindingDimensions sgwd = 
      new SpeedGetWindingDimensions(_programid, _coilSlotRatio, _radiusMin, _radiusMax, _Cr, _angleMin, _angleMax, _coilAngle, _data);
    // The coil and tooth widths computed here feed the elbow radius limits in
    // calculateWindingDimensions.
    sgwd.getDimensions();
    _coilDepth = sgwd.getCoilDepth();
    _data.addCoilDepth(_coilDepth); //add to vector for skew style coils
    _coilWidth = sgwd.getCoilWidth();
    _coilWidthMin = sgwd.getCoilWidthMin();
    _coilWidthMax = sgwd.getCoilWidthMax();
    _coilArea = sgwd.getCoilArea();
    _slotSpace = sgwd.getSlotSpace();
    _toothWidth = sgwd.getToothWidth();
    
    calculateWindingDimensions(id);
    printParameters();
    return sketch;
  }

  /**
   * Sets the elbow radius limits, clamps the radius on the first pass, and derives the twist,
   * elbow angle and scale factor. Example with toothWidth 4 and coilWidth 6: minR1 = 1.2*3 = 3.6,
   * maxR1 = 0.85*5 = 4.25, optR1 = 3.925.
   */
  private void calculateWindingDimensions(int id){
    //min & max R1 based on 1/2(coilWidth) and span (coilWidth + toothWidth)
    _minR1 = 1.2*_coilWidth/2.0;
    int spanLimit = _span;
    // Span is capped at 3, so wider spans do not grow maxR1 further.
    if(spanLimit > 3) spanLimit = 3;
    _maxR1 = 0.85*((_toothWidth + _coilWidth)/2.0 + (spanLimit-1)*(_toothWidth + _coilWidth)/2.0);
    _optR1 = (_minR1 + _maxR1)/2.0;
    
    //adjust the default value of elbow1Radius, if necessary (first pass)
    boolean constraints = true;
    // Clamps run in order: raise to minR1, lower to maxR1, then fall back to the midpoint if the
    // limits cross. Example with coilWidth 10 and toothWidth 1: minR1 6, maxR1 4.675, so a radius
    // of 2 becomes 6, then 4.675, then 5.3375.
    if(constraints && id == 1){
      if(_elbow1Radius < _minR1) resetElbow1Radius(_minR1, "_elbow1Radius < _minR1");
      if(_span == 1){
        if(_elbow1Radius > _maxR1) resetElbow1Radius(_maxR1, "_elbow1Radius > _maxR1");
        if(_minR1 > _maxR1) resetElbow1Radius(_optR1, "_minR1 > _maxR1");
      }
    }
    
    //top view winding
    if(_programid == 1){
      // Twist is acos of radius over centroid radius, in degrees. Radius 0.01 with centroid 0.02
      // gives 60 degrees and an elbow angle of 120; for program id 1 the 0.8 factor gives about
      // 66.4 degrees. A radius larger than the centroid radius yields NaN.
      _elbow1Twist = (180.0/_pi)*Math.acos(0.8*_elbow1Radius/_centroidRadius);
    }else{
      _elbow1Twist = (180.0/_pi)*Math.acos(_elbow1Radius/_centroidRadius);
    }
    _elbow1Angle = 180.0 - _elbow1Twist;

    _data.setElbow1Radius(_elbow1Radius);
    _maxSpan = _data.getSpanMax();
    // maxSpan is an int divided by 2.0; span 1 gives 0.5, which is raised to 1.0, and span 5 gives
    // 2.5.
    _scaleFactor = _maxSpan/2.0;
    if(_scaleFactor < 1.0) _scaleFactor = 1.0;
    
    boolean doThisScaling = true;
    if(doThisScaling){
      double sf = 1.5;
      // Two layer, else top-bottom, else golf-tee slot each multiply by 1.5, so span 5 in a
      // two-layer model gives 3.75.
      if(_CSModelString.contains("Two Layer")){
        _scaleFactor = sf*_scaleFactor;
      }else if(_CSModelString.contains("Top-Bottom")){
        _scaleFactor = sf*_scaleFactor;
      }else if(_data.getGolfTeeSlot()){
        _scaleFactor = sf*_scaleFactor;
      }
    }
  }

  /**
   * getFactors writes the three factors into the shared data, and they are read back from there.
   */
  private void getWindingSkewAdjustmentFactors(){
    SpeedGetWindingSkewAdjustmentFactors sgwsaf = 
      new SpeedGetWindingSkewAdjustmentFactors(_data);
    sgwsaf.getFactors();
    _windingSkewAdjustmentFactorForSpan = _data.getWindingSkewAdjustmentFactorForSpan();
    _windingSkewAdjustmentFactorForRotate = _data.getWindingSkewAdjustmentFactorForRotate();
    _windingSkewAdjustmentFactorForReflect = _data.getWindingSkewAdjustmentFactorForReflect();
  }

  /**
   * Overwrites the elbow radius and reports the reset and its reason to both the console and the
   * simulation output.
   */
  private void resetElbow1Radius(double newElbow1Radius, String condition){
    _elbow1Radius = newElbow1Radius;
    System.out.println("Create Bulk Tub Style End Windings: Note: elbow1Radius has been reset to: " + _elbow1Radius + " because of condition: " + condition + "\n");
    _sim.println("Note: GUI parameter \"Elbow 1 Radius\" has been reset to: " + _elbow1Radius + " because of condition: " + condition);
  }
  
  /**
   * Sweeps the coil face sketch along an arc path to form the elbow. It builds a chain of sketch
   * planes: the ZX plane is rotated by the centroid angle, then moved to (zPlus, centroidRadius)
   * and turned by the elbow angle. A third plane yields the scaling system. The swept body goes
   * into the temporary vector and is stretched in that system.
   */
  private void createElbow1(int id){
    //create the winding sweep element by sweeping a sketch from one end to the other
    //need two overall levels of transformation of the plane to create the winding elbows

    //first winding face sketch created above
    FaceSketch sketch1 = getWindingFaceSketchAndCentroid(_goCoilString, id);

    //start with the ZX plane
    CanonicalSketchPlane canonicalSketchPlane = 
		(CanonicalSketchPlane)_cadModel.getFeatureManager().getObject("ZX");

    //1st level transformation from ZX plane to slot plane
    TransformSketchPlane transformSketchPlane1 = 
		_cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
    transformSketchPlane1.getTranslationVector().setUnits(_units_m);
    // z stays 0 here; the axial shift to zPlus is applied in the second-level plane instead.
    transformSketchPlane1.getTranslationVector().setComponents(0,0,0);    //keep z=0 to adjust for skew
    transformSketchPlane1.getAngle().setUnits(_units_deg);
    transformSketchPlane1.getAngle().setComponents(_centroidAngle,0,0);
    transformSketchPlane1.setPresentationName("_W1_transformSketchPlane1, ID = " + id);
    _cadModel.getFeatureManager().execute(transformSketchPlane1);

    //then create 2nd level transformation using 1st level
    _transformSketchPlane2 = 
		_cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);
    _transformSketchPlane2.getTranslationVector().setUnits(_units_m);
    _transformSketchPlane2.getTranslationVector().setComponents(_zPlus,_centroidRadius,0.0); //adjust for skew: z=zPlus
    _transformSketchPlane2.getAngle().setUnits(_units_deg);
    _transformSketchPlane2.getAngle().setComponents(_elbow1Angle,0,0);
    _transformSketchPlane2.setPresentationName("_W1_transformSketchPlane2, ID = " + id);
    _cadModel.getFeatureManager().execute(_transformSketchPlane2);
    
    // Kept in _ccs so that createAxialExtension can scale the first-slot extension in the same
    // frame as the elbow.
    _ccs = (CartesianCoordinateSystem) _transformSketchPlane2.exportCoordinateSystem();
    _ccs.setPresentationName("Bulk Winding Elbow Construction (Cartesian), ID = " + id);

    //create the differently scaled csys origin for the winding elbow
    //for two layer TB winding, offset the id=2 origin so the winding doesn't use the same shared vertices
    double offset = 0.0;
    if(_doSecondSlotForTwoLayerTB){
      // Only the top-bottom second pass is offset along local z, by 0.9*coilDepth/2; for example,
      // depth 0.01 gives 0.0045.
      if(id == 2) offset = 0.9*_coilDepth/2.0;
    }
    TransformSketchPlane transformSketchPlane3 = 
		_cadModel.getFeatureManager().createTransformSketchPlane(_transformSketchPlane2);
    transformSketchPlane3.getTranslationVector().setUnits(_units_m);
    transformSketchPlane3.getTranslationVector().setComponents(0.0,0.0,offset);    
    transformSketchPlane3.getAngle().setUnits(_units_deg);
    transformSketchPlane3.getAngle().setComponents(0,0,0);
    transformSketchPlane3.setPresentationName("_W1_transformSketchPlane3, ID = " + id);
    _cadModel.getFeatureManager().execute(transformSketchPlane3);

    CartesianCoordinateSystem csysStretch = 
		(CartesianCoordinateSystem) transformSketchPlane3.exportCoordinateSystem();
    csysStretch.setPresentationName("Bulk Winding Elbow Scaling (Cartesian), ID = " + id);
        
    //create the sketch on the new transformed sketch plane
    Sketch sketch2 = _cadModel.getFeatureManager().createSketch(_transformSketchPlane2);

    //start sketch edit mode, create the circular arc, and stop sketch edit mode
    _cadModel.getFeatureManager().startSketchEdit(sketch2);
    // Arc sized by _elbow1Radius in plane-local coordinates; it becomes the sweep path, with the
    // face sketch as profile.
    CircularArcSketchPrimitive circularArcSketchPrimitive = 
      sketch2.createCircularArc(new DoubleVector(new double[] {0.0, _elbow1Radius}),  //tangent end 
                                new DoubleVector(new double[] {0.0, 0.0}),            //center
                                new DoubleVector(new double[] {_elbow1Radius ,_elbow1Radius})); //arc end
    sketch2.setPresentationName("_W1_guideSketch2");
    _cadModel.getFeatureManager().stopSketchEdit(sketch2, true);
    // Rolling forward makes the sketch plane final before its local points are mapped to world
    // coordinates below.
    _cadModel.getFeatureManager().rollForwardToEnd();

    //get point position from the sketch primitive
    PointSketchPrimitive psp = circularArcSketchPrimitive.getCenterPoint();
    double xpsp = psp.getPoint().getComponent(0);
    double ypsp = psp.getPoint().getComponent(1);
    DoubleVector sketchPoint = new DoubleVector(new double[] {xpsp, ypsp});

    //local x,y of arc center, converted to world coordinates
    double xo = (Double) sketchPoint.elementAt(0);
    double yo = (Double) sketchPoint.elementAt(1);
    // Arc centre converted to world coordinates, so the slice angle is measured about the machine
    // axis.
    DoubleVector sketchPointGlobals = sketch2.getSketchPlane().getWorldPoint(new double[]{xo, yo});
    double xog = (Double) sketchPointGlobals.elementAt(0);
    double yog = (Double) sketchPointGlobals.elementAt(1);
    
    // atan of y/x in degrees lies between -90 and 90, so opposite quadrants give the same value;
    // for example, x equal to y gives 45.
    double sliceAngleAniK = (180.0/_pi)*(Math.atan(yog/xog));
    _data.setSliceAngleAniK(sliceAngleAniK);

    if(_printDebug){
      System.out.println("\t\txpsp = " + xpsp);
      System.out.println("\t\typsp = " + ypsp);
      System.out.println("\t\txo = " + xo);
      System.out.println("\t\tyo = " + yo);
      System.out.println("\t\txog = " + xog);
      System.out.println("\t\tyog = " + yog);
      System.out.println("\t\tsliceAngleAniK = " + sliceAngleAniK + "\n");
    }

    //create the winding sweep merge command
    SweepMerge sweepMerge = 
      _cadModel.getFeatureManager().createSweepMerge(new NeoObjectVector(new Object[] {sketch1, sketch2}));
    sweepMerge.setSketches(new NeoObjectVector(new Object[] {sketch1, sketch2}));
    sweepMerge.setProfileAndPath(sketch1,sketch2);
    sweepMerge.setPostOption(0);
    sweepMerge.setPresentationName("_W1_sweep2");
    _cadModel.getFeatureManager().execute(sweepMerge);

    //create temporary winding element from the sweep
    _windingTempBodies.addAll(sweepMerge.getFeatureBodies());
    
    if(_printDebug){
      System.out.println("\tCreate Bulk Tub Style End Windings: sizeWindingElementBodies after creating elbow 1 = " 
                         + _windingElementBodies.size() + ", id = " + id);
      System.out.println("\tCreate Bulk Tub Style End Windings: sizeTempElementBodies after creating elbow 1 = " 
                         + _windingTempBodies.size() + ", id = " + id);
      System.out.println("\tCreate Bulk Tub Style End Windings: sizeSpanElementBodies after creating elbow 1 = " 
                         + _windingSpanBodies.size() + ", id = " + id + "\n");
    }
    
    //scale elbow 1 in the stretch coordinate system
    if(_doScaleElbow1){
      ScaleBodyFeature sbfElbow1 = _cadModel.getFeatureManager().createScaleBodyFeature();
      sbfElbow1.setScaleAll(false);
      if(_doSecondSlotForTwoLayerTB){
        sbfElbow1.setScale(new DoubleVector(new double[] {_scaleFactor, 1.0, 1.2}));
      }else{
        sbfElbow1.setScale(new DoubleVector(new double[] {_scaleFactor, 1.0, 1.0}));
      }
      sbfElbow1.setCoordinateSystem(csysStretch);
      sbfElbow1.setCoordinateSystemSourceOption(0);  //created from the lab frame (>=0) or features (<0)
      // Only the newest elbow body is scaled, so an elbow from an earlier pass is not scaled
      // again.
      sbfElbow1.setBodies(new NeoObjectVector(new Object[] {_windingTempBodies.lastElement()}));
      sbfElbow1.setPresentationName("_W1_scaleElbow1");
      _cadModel.getFeatureManager().execute(sbfElbow1);
      
      // The note is printed only when the xGDF data carries winding data.
      if(_data.getXGDFcontainsWindingData()){
        System.out.println("Create Bulk Tub Style End Windings: Note: elbow1 has been scaled by a factor of: " + _scaleFactor + 
                           " because maximum span in xGDF winding data = " + _data.getSpanMax() + " and CSModel = " + _CSModelString + "\n");
        _sim.println("Note: elbow1 has been scaled by a factor of: " + _scaleFactor + 
                     " because maximum span in xGDF winding data = " + _data.getSpanMax() + " and CSModel = " + _CSModelString);
      }
    }
  }
  
  /**
   * Turns one face of the newest elbow into a sketch and sweeps it along a full circle about the
   * axis at z = zPlus to form the span body. The result goes into both the span and element
   * vectors.
   */
  private void createSpan(int id){
    //**********
    //select the latest temporary winding element body (elbow 1)
    //add the span winding element body
    //set end of span element
    //**********

    Body b = _windingTempBodies.lastElement();
    
    int i = 0;
    for (Face f : b.getFaceManager().getObjects()){
      i++;
      if(_faceAttributes) f.setNameAttribute("Face " + i);
      if(_faceAttributes) f.setPresentationName("Face " + i);
    }

    // The face at index 1 of the face manager's list becomes the span profile, so this depends on
    // the order in which the elbow's faces are returned.
    Face[] f = (Face[]) b.getFaceManager().getObjects().toArray(new Face[1]);
    FaceSketch sketch1 = _cadModel.getFeatureManager().convertToSketch(f[1]);

    _cadModel.getFeatureManager().startSketchEdit(sketch1);
    sketch1.setPresentationName("_W1_faceSketch3");
    _cadModel.getFeatureManager().stopSketchEdit(sketch1, true);
    _cadModel.getFeatureManager().rollForwardToEnd();

    //adjust to correct slot location for skew
    CanonicalSketchPlane canonicalSketchPlane = 
		(CanonicalSketchPlane)_cadModel.getFeatureManager().getObject("XY");

    // XY plane raised to zPlus and turned by the centroid angle, so the path circle lies in the
    // end plane of the slot.
    TransformSketchPlane transformSketchPlane = 
      _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
    transformSketchPlane.getTranslationVector().setUnits(_units_m);
    transformSketchPlane.getTranslationVector().setComponents(0,0,_zPlus);
    transformSketchPlane.getAngle().setUnits(_units_deg);
    transformSketchPlane.getAngle().setComponents(0,0,_centroidAngle);
    transformSketchPlane.setPresentationName("_W1_transformSketchPlaneSpan, ID = " + id);
    _cadModel.getFeatureManager().execute(transformSketchPlane);

    Sketch sketch2 = _cadModel.getFeatureManager().createSketch(transformSketchPlane);
    _cadModel.getFeatureManager().startSketchEdit(sketch2);

    double x = _centroidRadius;
    double y = _elbow1Radius;
    // Path radius is the hypotenuse of the centroid radius and the elbow radius; for example, 0.03
    // and 0.04 give 0.05.
    double r = Math.sqrt(x*x+y*y);

    //create span extension circle, center located at the origin...
    sketch2.createCircle(new DoubleVector(new double[] {0.0, 0.0}), r);
    sketch2.setPresentationName("_W1_guideSketch3");

    _cadModel.getFeatureManager().stopSketchEdit(sketch2, true);
    _cadModel.getFeatureManager().rollForwardToEnd();

    SweepMerge sweepMerge = 
      _cadModel.getFeatureManager().createSweepMerge(new NeoObjectVector(new Object[] {sketch1, sketch2}));
    sweepMerge.setSketches(new NeoObjectVector(new Object[] {sketch1, sketch2}));
    // Here the face sketch is the profile and the circle is the path, as in the elbow sweep.
    sweepMerge.setProfileAndPath(sketch1,sketch2);
    sweepMerge.setPostOption(0);
    sweepMerge.setPresentationName("_W1_sweep3");

    _cadModel.getFeatureManager().execute(sweepMerge);
    // Span bodies are kept separately as the up-to-body target, and they are also added to the
    // element bodies that make up the winding.
    _windingSpanBodies.addAll(sweepMerge.getFeatureBodies());
    _windingElementBodies.addAll(_windingSpanBodies);
    
    if(_printDebug){
      System.out.println("\tCreate Bulk Tub Style End Windings: sizeWindingElementBodies after creating span = " 
                         + _windingElementBodies.size() + ", id = " + id);
      System.out.println("\tCreate Bulk Tub Style End Windings: sizeWindingTempBodies after creating span = " 
                         + _windingTempBodies.size() + ", id = " + id);
      System.out.println("\tCreate Bulk Tub Style End Windings: sizeWindingSpanBodies after creating span = " 
                         + _windingSpanBodies.size() + ", id = " + id + "\n");
    }
  }

  /**
   * Deletes the elbow from the CAD model and then clears the vector, so the next createElbow1 pass
   * starts empty.
   */
  private void deleteElbow1(int id){
    //delete the temporary winding element bodies
    DeleteBodyFeature deleteBodyFeature = _cadModel.getFeatureManager().createDeleteBody();
    deleteBodyFeature.setBodies(_windingTempBodies);
    _cadModel.getFeatureManager().execute(deleteBodyFeature);
    _windingTempBodies.clear();

    if(_printDebug){
      System.out.println("\tCreate Bulk Tub Style End Windings: sizeWindingElementBodies after deleting elbow 1 = " 
                         + _windingElementBodies.size() + ", id = " + id);
      System.out.println("\tCreate Bulk Tub Style End Windings: sizeWindingTempBodies after deleting elbow 1 = " 
                         + _windingTempBodies.size() + ", id = " + id);
      System.out.println("\tCreate Bulk Tub Style End Windings: sizeWindingSpanBodies after deleting elbow 1 = " 
                         + _windingSpanBodies.size() + ", id = " + id + "\n");
    }
  }
    
  /**
   * Extrudes the keyed coil face sketch with a 2 degree draft and then scales the result. Pass 1
   * scales in the elbow's coordinate system; pass 2 builds a new frame at the second slot's angle.
   */
  private void createAxialExtension(int id){
    //**********
    //axial end extension
    //select the winding face sketch from the hash map
    //add the extruded winding element body
    //**********
    FaceSketch faceSketch = getWindingFaceSketch(_goCoilString);

    //span body used as the target for the toBody extrusion type
    Body body = _windingSpanBodies.firstElement();

    //extrude the winding face sketch with a draft angle
    Body extrudedBody = null;
    ExtrusionMerge extrusionMerge = _cadModel.getFeatureManager().createExtrusionMerge(faceSketch);
    extrusionMerge.getDistance().setUnits(_units_m);
    // The blind length is half the elbow radius, before scaling.
    extrusionMerge.getDistance().setValue(0.5*_elbow1Radius);
    extrusionMerge.setPostOption(0);
    double draftAngle = 2.0;  //use 2 degrees for both toBody and blind draft

    boolean upToBody = false;
    if(upToBody){
      extrusionMerge.setExtrusionOption(3);
      extrusionMerge.setDraftOption(1);
      extrusionMerge.getDraftAngle().setUnits(_units_deg);
      extrusionMerge.getDraftAngle().setValue(draftAngle);
      extrusionMerge.setBody(body);
      extrusionMerge.setPresentationName("_W1_extrusion4");
      _cadModel.getFeatureManager().execute(extrusionMerge);
      _windingElementBodies.addAll(extrusionMerge.getFeatureBodies());
      // lastElement is the body just added by the extrusion, and it is the one scaled below.
      extrudedBody = _windingElementBodies.lastElement();
      System.out.println("Create Bulk Tub Style End Windings: toBody extrusion method used\n");
    }else{
      extrusionMerge.setExtrusionOption(0);
      extrusionMerge.setDraftOption(1);
      extrusionMerge.getDraftAngle().setUnits(_units_deg);
      extrusionMerge.getDraftAngle().setValue(draftAngle);
      extrusionMerge.setPresentationName("_W1_extrusion4");
      _cadModel.getFeatureManager().execute(extrusionMerge);
      _windingElementBodies.addAll(extrusionMerge.getFeatureBodies());
      extrudedBody = _windingElementBodies.lastElement();
      System.out.println("Create Bulk Tub Style End Windings: Blind with draft extrusion method used\n");
    }
    

    if(_printDebug){
      System.out.println("\tCreate Bulk Tub Style End Windings: sizeWindingElementBodies after creating axial extension = " 
                         + _windingElementBodies.size() + ", id = " + id);
      System.out.println("\tCreate Bulk Tub Style End Windings: sizeWindingTempBodies after creating axial extension = " 
                         + _windingTempBodies.size() + ", id = " + id);
      System.out.println("\tCreate Bulk Tub Style End Windings: sizeWindingSpanBodies after creating axial extension = " 
                         + _windingSpanBodies.size() + ", id = " + id + "\n");
    }
    
    //set winding csys
    CartesianCoordinateSystem csysStretch = _ccs;
    // The second-slot frame is placed at slotAngle + slotOffset, and _transformSketchPlane2 is
    // replaced in the process.
    if(id == 2){
      //new, different csys on plane for the second slot winding
      double centroidAngle = _slotAngle + _slotOffset;
      CanonicalSketchPlane canonicalSketchPlane = 
		  (CanonicalSketchPlane)_cadModel.getFeatureManager().getObject("ZX");
      TransformSketchPlane transformSketchPlane1 = 
		  _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
      transformSketchPlane1.getTranslationVector().setUnits(_units_m);
      transformSketchPlane1.getTranslationVector().setComponents(0,0,0);    //keep z=0 to adjust for skew
      transformSketchPlane1.getAngle().setUnits(_units_deg);
      transformSketchPlane1.getAngle().setComponents(centroidAngle,0,0);
      transformSketchPlane1.setPresentationName("_W1_transformSketchPlane4, ID = " + id);
      _cadModel.getFeatureManager().execute(transformSketchPlane1);

      //then create 2nd level transformation using 1st level
      _transformSketchPlane2 = 
		  _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);
      _transformSketchPlane2.getTranslationVector().setUnits(_units_m);
      _transformSketchPlane2.getTranslationVector().setComponents(_zPlus,_centroidRadius,0.0); //adjust for skew: z=zPlus
      _transformSketchPlane2.getAngle().setUnits(_units_deg);
      _transformSketchPlane2.getAngle().setComponents(_elbow1Angle,0,0);
      _transformSketchPlane2.setPresentationName("_W1_transformSketchPlane5, ID = " + id);
      _cadModel.getFeatureManager().execute(_transformSketchPlane2);
      
      csysStretch = (CartesianCoordinateSystem) _transformSketchPlane2.exportCoordinateSystem();
    }
    csysStretch.setPresentationName("Bulk Winding Axial Extension Scaling (Cartesian), ID = " + id);

    if(_doScaleAxialExtension){
      ScaleBodyFeature sbfAxialExtension = _cadModel.getFeatureManager().createScaleBodyFeature();
      double shrinkFactor = 0.9;
      // Extensions shrink to 0.9 across the local y and z axes unless the model symmetry is 1 or
      // -1, in which case they keep full size.
      if(Integer.parseInt(_data.getModelSymmetry()) == 1 || Integer.parseInt(_data.getModelSymmetry()) == -1) shrinkFactor = 1.0;
      sbfAxialExtension.setScaleAll(false);
      // Local x stretches by _scaleFactor to match the elbow, while y and z use the shrink factor.
      sbfAxialExtension.setScale(new DoubleVector(new double[] {_scaleFactor, shrinkFactor, shrinkFactor}));
      sbfAxialExtension.setCoordinateSystem(csysStretch);
      sbfAxialExtension.setCoordinateSystemSourceOption(0);  //created from the lab frame (>=0) or features (<0)
      sbfAxialExtension.setCopyOption(0);
      sbfAxialExtension.setBodies(new NeoObjectVector(new Object[] {extrudedBody}));
      sbfAxialExtension.setPresentationName("Slot Extension " + Integer.toString(id));
      _cadModel.getFeatureManager().execute(sbfAxialExtension);
    }
  }
  
  /**
   * Extrudes every per-coil bulk face sketch blind by _scaleFactor*_elbow1Radius with a draft,
   * then appends each body to the element bodies. HashMap iteration order is unspecified, so the
   * order of the bodies is too.
   */
  private void createAxialExtensionAndCompleteWindingsBulk(){
    Iterator it = _windingFaceSketchesBulk.keySet().iterator();

    //span body used as the target for the toBody extrusion type
    Body body = _windingSpanBodies.firstElement();
    boolean upToBody = false;
    double draftAngle = 2.0;
    // The draft rises from 2 to 5 degrees when the model symmetry is 1 or -1.
    if(Integer.parseInt(_data.getModelSymmetry()) == 1 || Integer.parseInt(_data.getModelSymmetry()) == -1) draftAngle = 5.0;
    while(it.hasNext()) {
      String key = (String) it.next();
      FaceSketch faceSketch = _windingFaceSketchesBulk.get(key);
      
      Body extrudedBody = null;
      ExtrusionMerge extrusionMerge = _cadModel.getFeatureManager().createExtrusionMerge(faceSketch);
      extrusionMerge.getDistance().setUnits(_units_m);
      // Example: a scale factor of 1.5 and a radius of 0.01 give an extrusion length of 0.015.
      extrusionMerge.getDistance().setValue(_scaleFactor*_elbow1Radius);  //same deep dimension, dimension normal to paper in top view
      extrusionMerge.setPostOption(0);
      if(upToBody){     
        extrusionMerge.setExtrusionOption(3);
        extrusionMerge.setDraftOption(1);
        extrusionMerge.getDraftAngle().setUnits(_units_deg);
        extrusionMerge.getDraftAngle().setValue(draftAngle);
        extrusionMerge.setBody(body);
        extrusionMerge.setPresentationName("_W1_extrusion4");
        _cadModel.getFeatureManager().execute(extrusionMerge);
        _windingElementBodies.addAll(extrusionMerge.getFeatureBodies());
        extrudedBody = _windingElementBodies.lastElement();
      }else{
        extrusionMerge.setExtrusionOption(0);
        extrusionMerge.setDraftOption(1);
        extrusionMerge.getDraftAngle().setUnits(_units_deg);
        extrusionMerge.getDraftAngle().setValue(draftAngle);
        extrusionMerge.setPresentationName("_W1_extrusion4");
        _cadModel.getFeatureManager().execute(extrusionMerge);
        _windingElementBodies.addAll(extrusionMerge.getFeatureBodies());
        extrudedBody = _windingElementBodies.lastElement();
      }

    }
    if(upToBody) System.out.println("Create Bulk Tub Style End Windings - Variable Slot Depths: toBody extrusion method used\n");
    else System.out.println("Create Bulk Tub Style End Windings - Variable Slot Depths: blind extrusion method used\n");

    if(_printDebug){
      System.out.println("\tCreate Bulk Tub Style End Windings - Variable Slot Depths: sizeWindingElementBodies after creating axial extensions = " 
                         + _windingElementBodies.size() + "\n");
    }
  }

  /**
   * The helper returns a new element body vector, which replaces the field for the later
   * reflection and union steps.
   */
  private void completeWinding(int id){
    SpeedCompleteWinding scpw = 
      new SpeedCompleteWinding(_sim, _cadModel, _data, _windingElementBodies, _ncoils,
                                  _coilSlotRatio, _span, _slotAngle, _coilAngle);
    _windingElementBodies = scpw.complete();
  }
  
  private void reflectToOtherSide(){
    // The axial midpoint _zCenter is passed along with the skew settings.
    SpeedReflectWindingToOtherSide sros = 
      new SpeedReflectWindingToOtherSide(_sim, _cadModel, _data, _windingElementBodies,
                                         _skewMode, _skewSections, _skewSymmetry, _skewAngle, _zCenter);
    sros.reflect();
  }
  
  private void uniteWinding(){
    SpeedUniteWinding sunw = 
      new SpeedUniteWinding(_sim, _cadModel, _data, _windingElementBodies, _motorType, _skewMode, _golfTeeSlot,
                            _goCoilString, _reCoilString, _phaseString, _coilString, _coilCounter, _span);
    // Afterwards the united bodies become the winding bodies, and the coil-side flag is read for
    // deleteCoils.
    sunw.unite(0);
    _windingBodies = sunw.getWindingUnitedBodies();
    _coilSideBodiesFound = sunw.getCoilSideBodiesFound();
  }
  
  private void deleteCoils(){
    SpeedDeleteCoils sdco = new SpeedDeleteCoils(_cadModel, _data, _basicStatorBodies);
    
    // Passes the program id and the flag from uniteWinding.
    sdco.delete(_programid, _coilSideBodiesFound);
  }
  
  private void scanWindings(){
    SpeedScanEndWindings ssew = 
      new SpeedScanEndWindings(_sim, _cadModel, _data);
    ssew.scan();
  }

  private void createSeamSketches(){
    SpeedSeamSketchesForWindings sssfw = 
      new SpeedSeamSketchesForWindings(_sim, _cadModel, _data, _units);
    sssfw.create();
    _seamWindingSketches = sssfw.getWindingSeamSketches();
  }

  private void trimWindingsForSymmetry(){
    // Trimming applies only to symmetry models (1 or -1), and the trimmed bodies replace
    // _windingBodies.
    if(Integer.parseInt(_data.getModelSymmetry()) == 1 || Integer.parseInt(_data.getModelSymmetry()) == -1){
      SpeedTrimWindingsForSymmetry stws = 
        new SpeedTrimWindingsForSymmetry(_sim, _cadModel, _data, _units, _windingBodies);
      stws.build();
      _windingBodies = stws.getWindingBodies();
    }
  }

  private void imprint(){
    // Imprinting uses the same symmetry condition; option 2 is passed with the caller label.
    if(Integer.parseInt(_data.getModelSymmetry()) == 1 || Integer.parseInt(_data.getModelSymmetry()) == -1){
      SpeedImprintBodies sib = new SpeedImprintBodies(_cadModel, _data);
      sib.imprint("Create Bulk Tub Style End Windings", 2);
    }
  }

  /**
   * Appends to the caller's vector, which getBasicStatorBodies then returns with the windings
   * included.
   */
  private void redoBasicStatorBodyVector(){
    _basicStatorBodies.addAll(_windingBodies);
  }
  
  /**
   * Runs once per getWindingFaceSketchAndCentroid call, that is once per elbow pass, and always
   * prints.
   */
  private void printParameters(){
    System.out.println("Create Bulk Tub Style End Windings: program = " + _program);
    System.out.println("Create Bulk Tub Style End Windings: programid = " + _programid);
    System.out.println("Create Bulk Tub Style End Windings: golfTee = " + _golfTee);
    System.out.println("Create Bulk Tub Style End Windings: golfTeeSlot = " + _golfTeeSlot);
    System.out.println("Create Bulk Tub Style End Windings: nslots = " + _nslots);
    System.out.println("Create Bulk Tub Style End Windings: ncoils = " + _ncoils);
    System.out.println("Create Bulk Tub Style End Windings: coilSlotRatio = " + _coilSlotRatio);
    System.out.println("Create Bulk Tub Style End Windings: goCoilString = " + _goCoilString);
    System.out.println("Create Bulk Tub Style End Windings: goCoilLocString = " + _goCoilLocString);
    System.out.println("Create Bulk Tub Style End Windings: span = " + _span);
    System.out.println("Create Bulk Tub Style End Windings: coilAngle = " + _coilAngle);
    System.out.println("Create Bulk Tub Style End Windings: endWindingType = " + _endWindingType);
    System.out.println("");
    System.out.println("Create Bulk Tub Style End Windings: zCenter = " + _zCenter);
    System.out.println("Create Bulk Tub Style End Windings: dzSlot = " + _dzSlot);
    System.out.println("Create Bulk Tub Style End Windings: zMinus = " + _zMinus);
    System.out.println("Create Bulk Tub Style End Windings: zPlus = " + _zPlus);
    System.out.println("");
    System.out.println("Create Bulk Tub Style End Windings: windingSkewAdjustmentFactorForSpan = " + _windingSkewAdjustmentFactorForSpan);
    System.out.println("Create Bulk Tub Style End Windings: windingSkewAdjustmentFactorForRotate = " + _windingSkewAdjustmentFactorForRotate);
    System.out.println("Create Bulk Tub Style End Windings: windingSkewAdjustmentFactorForReflect = " + _windingSkewAdjustmentFactorForReflect);
    System.out.println("");
    System.out.println("Create Bulk Tub Style End Windings: elbow1Radius = " + _elbow1Radius);
    System.out.println("Create Bulk Tub Style End Windings: elbow1Twist = " + _elbow1Twist);
    System.out.println("Create Bulk Tub Style End Windings: elbow1Angle = " + _elbow1Angle);
    System.out.println("");
    System.out.println("Create Bulk Tub Style End Windings: minR1 = " + _minR1);
    System.out.println("Create Bulk Tub Style End Windings: maxR1 = " + _maxR1);
    System.out.println("Create Bulk Tub Style End Windings: optR1 = " + _optR1 + "\n");
  }

  /**
   * Reports final counts and derived values, including the scale factor and the Ani-K slice angle
   * stored by createElbow1.
   */
  private void printForDebug(){
    System.out.println("Create Bulk Tub Style End Windings: Winding type created = " + _data.getWindingTypeCreated());
    System.out.println("Create Bulk Tub Style End Windings: CSModel = " + _CSModelString);
    System.out.println("Create Bulk Tub Style End Windings: Coil to slot ratio = " + _data.getCoilSlotRatio());
    System.out.println("Create Bulk Tub Style End Windings: Maximum winding span = " + _maxSpan);
    System.out.println("Create Bulk Tub Style End Windings: Scale factor = " + _scaleFactor);
    System.out.println("Create Bulk Tub Style End Windings: Slicing angle for Ani-K parameters= " + _data.getSliceAngleAniK());
    System.out.println("Create Bulk Tub Style End Windings: Winding imprint option = " + _data.getWindingImprintOption());
    System.out.println("Create Bulk Tub Style End Windings: sizeWindingBodies (final count for winding bodies) = " + _windingBodies.size());
    System.out.println("Create Bulk Tub Style End Windings: sizeBasicStatorBodies = " + _basicStatorBodies.size() + "\n");
  }

}
