/*
 * Builds tub-style stator end windings in the CAD model through a fixed chain of steps that
 * build() runs in order, each handing work to a helper object and sharing results through this
 * class's fields and the GDFData record. Winding input and the Go coil's face sketch supply the
 * geometry: radii, centroid, slot angle and coil and tooth widths. From these it clamps the elbow
 * radius, sweeps a quarter-circle elbow, then sweeps a half-span arc off one face of that elbow.
 * The resulting bodies are completed, reflected, united, duplicated and renamed. After that, old
 * coil bodies are deleted, windings are trimmed and imprinted for symmetric models, and the
 * winding bodies are appended to the caller's stator body vector; 3D sketches can also be built
 * from the elbow sketch.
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
 * Each build step reads fields that earlier steps set, so the private steps only work in the order
 * build() calls them.
 */
public class SpeedCreateEndWindingsTub
  extends SpeedCreateEndWindings
{
  // ----------------------
  // class SpeedCreateEndWindingsTub
  // creates tub style end windings:
  //        model parts: Bodies, Features, Sketches, Sketches3D
  // ----------------------
  private Simulation _sim = null;
  private CadModel _cadModel = null;
  /**
   * _units_m and _units_deg stay null until createWindingDesignParameters looks them up. Every
   * sketch-plane transform uses them, so that step must come before createElbow1.
   */
  private Units _units_m = null;
  private Units _units_deg = null;
  
  private GDFData _data;
  private Units _units;
  /**
   * Face sketches keyed by coil id strings. createWindingFaceSketches fills the map once for the
   * Go branch, and getWindingFaceSketch looks sketches up in it.
   */
  private HashMap<String, FaceSketch> _windingFaceSketches = new HashMap<String, FaceSketch>();
  private Vector<Sketch> _seamWindingSketches = new Vector<Sketch>();
  /**
   * Receives the elbow arc sketch from createElbow1. create3DsketchesForExcitationCoil takes the
   * first element.
   */
  private Vector<Sketch> _elbowSketches = new Vector<Sketch>();
  private Vector<Sketch3D> _3DSketches = new Vector<Sketch3D>();
  private Vector<Sketch3D> _3DSketchesSingleCoil = new Vector<Sketch3D>();
  /**
   * This is the same vector object the caller passed in. redoBasicStatorBodyVector appends the
   * winding bodies to it, so the caller sees them too.
   */
  private Vector<Body> _basicStatorBodies; 
  /**
   * Grows as the build runs: first the elbow body, then the span body. After that, completeWinding
   * and duplicateWinding each replace it with the vector they return.
   */
  private Vector<Body> _windingElementBodies = new Vector<Body>(); 
  private Vector<Body> _windingBodies = new Vector<Body>();
  private Vector<String> _windingBodyNames = new Vector<String>();
  private SpeedSetWindingInput _sswi;
  private SpeedGetCoilOrSlotDepth _sgcd;
  private String _program;
  /**
   * _phaseString and _coilString are never assigned here, so SpeedUniteWinding receives null for
   * both.
   */
  private String _phaseString = null;
  private String _coilString = null;
  private String _goCoilString;
  private String _reCoilString;
  /**
   * Both location strings stay "1". Only the Go pair is used to create face sketches.
   */
  private String _goCoilLocString = "1";
  private String _reCoilLocString = "1";
  private int _programid = 0;
  private int _motorType;
  private int _endWindingType;
  private int _nslots;
  private int _ncoils;
  private int _slotIndex;
  /**
   * Never reassigned in this class, so every build uses span 1. calculateWindingDimensions uses it
   * for the span limit of 3 and for the span == 1 clamps.
   */
  private int _span = 1;
  private int _ewType = 0; // Note: always 0 for create tub end windings
  private int _skewMode;
  private int _skewSlices;
  private int _skewSections;
  private int _skewSymmetry;
  /**
   * Stays 0 and is passed as is to the chamfer and unite helpers.
   */
  private int _coilCounter = 0;
  private double _zMinus;
  private double _zPlus;
  private double _skewAngle;
  private double _windingSkewAdjustmentFactorForSpan;
  private double _windingSkewAdjustmentFactorForRotate;
  private double _windingSkewAdjustmentFactorForReflect;
  private double _centroidRadius;
  private double _centroidAngle;
  private double _centroidAngleAdjust;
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
  /**
   * Centroid values read from the Go face sketch. Of these four, only _Cr goes on to the
   * winding-dimension helper.
   */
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
   * Lower bound, upper bound and midpoint of the allowed elbow radius, all set in
   * calculateWindingDimensions.
   */
  private double _minR1;
  private double _maxR1;
  private double _optR1;
  private double _ext0 = 0.0; // note: ext0 is always 0.0 for tub windings
  private boolean _golfTee;
  private boolean _golfTeeSlot;
  private boolean _faceAttributes = false; // used for system debugging
  /**
   * Set by uniteWinding and read by deleteCoils, so uniting must come first.
   */
  private boolean _coilSideBodiesFound = false;
  private boolean _create3DsketchesForExcitationCoil = false;
  // ----------------------
  // debug switches
  // ----------------------
  private boolean _printDebug = false;
  private boolean _printDebugRadMinMax = false;
  private boolean _debugSpanLoop = false;
  // ----------------------

  public SpeedCreateEndWindingsTub(
      Simulation sim,
      CadModel cadModel,
      GDFData data,
      Units units,
      Vector<Body> basicStatorBodies,
      SpeedGetCoilOrSlotDepth sgcd)
  {
    // Only stores references; no CAD work happens until build(). Marking the winding type as "Tub"
    // here lets printForDebug read it back at the end.
    _sim = sim;
    _cadModel = cadModel;
    _data = data;
    _units = units;
    _basicStatorBodies = basicStatorBodies;
    _sgcd = sgcd;

    // get model data for 3D sketches
    _create3DsketchesForExcitationCoil = _data.getCreate3DsketchesForExcitationCoil();
  
    // set winding type created in GDFData
    _data.setWindingTypeCreated("Tub");
  }
    
  @Override
  public void build()
  {
    // The skew factors must be fetched before createElbow1, because printParameters, reached from
    // it through getWindingFaceSketch, prints them. deleteCoils needs the flag from uniteWinding.
    // Trimming must come before redoBasicStatorBodyVector, so the trimmed bodies are the ones
    // appended.
    setWindingInput();                    // get winding input
    // The design parameter takes the elbow radius as read from input, before
    // calculateWindingDimensions may clamp it.
    createWindingDesignParameters();      // create winding design parameters
    createWindingFaceSketches();          // create all of the winding face sketches
    getWindingSkewAdjustmentFactors();    // get winding skew adjustment factors
    createElbow1();
    createSpan();
    completeWinding();
    reflectToOtherSide();
    uniteWinding();
    duplicateWinding();
    renameWindings();
    deleteCoils();
    scanWindings();
    trimWindingsForSymmetry();
    imprint();
    redoBasicStatorBodyVector();
    // 3D sketches are built only when GDFData requested them at construction; otherwise both 3D
    // sketch vectors stay empty.
    if (_create3DsketchesForExcitationCoil)
    {
      create3DsketchesForExcitationCoil();
    }
    printForDebug();
  }
  
  @Override
  public Vector<Body> getBasicStatorBodies()
  {
    // Returns the vector itself, not a copy; after build() it also holds the winding bodies.
    return _basicStatorBodies;
  }
  
  @Override
  public Vector<Body> getWindingBodies()
  {
    // Empty until renameWindings runs; replaced again by trimWindingsForSymmetry when the model
    // symmetry is 1 or -1.
    return _windingBodies;
  }
  
  @Override
  public Vector<String> getWindingBodyNames()
  {
    return _windingBodyNames;
  }
  
  @Override
  public Vector<Sketch> getWindingSeamSketches()
  {
    return _seamWindingSketches;
  }
  
  @Override
  public Vector<Sketch3D> get3DSketches()
  {
    return _3DSketches;
  }
  
  @Override
  public Vector<Sketch3D> get3DSketchesSingleCoil()
  {
    return _3DSketchesSingleCoil;
  }
     
  private void setWindingInput()
  {
    // SpeedSetWindingInput supplies the axial limits and skew settings; the remaining values below
    // come straight from GDFData.
    _sswi = new SpeedSetWindingInput(_data, _units);
    _sswi.set(); // gets winding input via GDFData
    
    _motorType = _sswi.getMotorType();
    _zMinus = _sswi.getZminus();
    _zPlus = _sswi.getZplus();
    _skewMode = _sswi.getSkewMode();
    _skewAngle = _sswi.getSkewAngle();
    _skewSlices = _sswi.getSkewSlices();
    _skewSections = _sswi.getSkewSections();
    _skewSymmetry = _sswi.getSkewSymmetry();
    // get remaining input not included in SpeedSetWindingInput()
    _nslots = _data.getNSlots();
    _ncoils = _data.getNCoils();
    _coilSlotRatio = _data.getCoilSlotRatio();
    _golfTee = _data.getGolfTee();
    _golfTeeSlot = _data.getGolfTeeSlot();
    _endWindingType = _data.getEndWindingType();
    
    // only outer windings here
    _data.setHasOutInWindings(false);
  
    // get program data
    _program = _data.getProgram();
    // The program id picks the Go and Return coil strings. Id 1 gives Go "2" and Return "3"; id 64
    // gives Go "2" and Return "1"; any other id gives Go "1" and Return "2".
    _programid = _data.getProgramId();
  
    // set coil location strings, Go and Return
    if ((_programid == 1) || (_programid == 64))
    {
      // Go is coil 2
      _goCoilString = "2";
    }
    else
    {
      // Go is coil 1
      _goCoilString = "1";
    }
    // set Return string
    if (_programid == 64 )
    {
      // decrement for Return
      _reCoilString = Integer.toString(Integer.parseInt(_goCoilString) - 1);
    }
    else
    {
      // increment for Return
      _reCoilString = Integer.toString(Integer.parseInt(_goCoilString) + 1);
    }
  
    // get winding parameter data
    _elbow1Radius = _data.getEndWindingParR1();
  
    // calculate additional parameters
    _zCenter = (_zPlus + _zMinus)/2.0;
    // _zCenter, the axial midpoint, is later passed to the reflection helper. _dzSlot is only
    // printed.
    _dzSlot = _zPlus - _zMinus;
    // Angular pitch of one slot in degrees; for example, 12 slots give 30.0. Because this is
    // double division, zero slots yields Infinity instead of throwing.
    _coilAngle = 360.0/_nslots;
  }
  
  private void createWindingDesignParameters()
  {
    // Create units
    _units_m = _sim.getUnitsManager().getObject("m");
    _units_deg = _sim.getUnitsManager().getObject("deg");
  
    // Create a design parameter for elbow1 radius
    UserDesignParameter userDesignParameter_elbow1Radius =
      (UserDesignParameter) (Object) _cadModel.getDesignParameterManager().createLengthDesignParameter("Length");
    userDesignParameter_elbow1Radius.getQuantity().setUnits(_units_m);
    // The parameter keeps this input value. Later clamping changes only the field and GDFData, not
    // this parameter.
    userDesignParameter_elbow1Radius.getQuantity().setValue(_elbow1Radius);
    userDesignParameter_elbow1Radius.setPresentationName("_Elbow1Radius");
    userDesignParameter_elbow1Radius.getQuantity().getValue();
  }
  
  private void createWindingFaceSketches()
  {
    // create all of the winding face sketches
    SpeedCreateWindingFaceSketches scwfs = new SpeedCreateWindingFaceSketches(
                                                   _sim,
                                                   _cadModel,
                                                   _data,
                                                   _goCoilString, // always create for Go branch!
                                                   _goCoilLocString // always create for Go branch!
                                                   );
    // Sketches are created only for the Go coil strings; getWindingFaceSketch later picks from
    // this map by coil id.
    _windingFaceSketches = scwfs.create(); // all winding face sketches included here
  }
  
  private FaceSketch getWindingFaceSketch(String coilId)
  {
    // get winding face sketch
    SpeedGetWindingFaceSketchAndCentroid sgwfsac = new SpeedGetWindingFaceSketchAndCentroid(_data, coilId, _windingFaceSketches, _endWindingType);
    // Besides returning the sketch, this method sets most geometric fields and appends to GDFData
    // lists. It runs once per build, from createElbow1.
    FaceSketch sketch = sgwfsac.getSketch();
    
    // get winding min/max radii
    // -------------------------
    // Prefer the radii from the coil or slot depth routines; if those
    // return 0.0, fall back to the values from the winding face sketch
    // -------------------------
    _radiusMin = _sgcd.getRadiusMin();
    if (_printDebugRadMinMax)
    {
      System.out.println("\tusing sgcd first: _radiusMin = " + _radiusMin);
    }
    if (_radiusMin == 0.0)
    {
      _radiusMin = sgwfsac.getRadiusMin();
      if (_printDebugRadMinMax)
      {
        System.out.println("\tuse sgwfsac: _radiusMin = " + _radiusMin);
      }
    }
    
    // The same zero fallback is checked separately from the minimum, so each radius may come from
    // a different source.
    _radiusMax = _sgcd.getRadiusMax();
    if (_printDebugRadMinMax)
    {
      System.out.println("\tusing sgcd first: _radiusMax = " + _radiusMax);
    }
    if (_radiusMax == 0.0)
    {
      _radiusMax = sgwfsac.getRadiusMax();
      if (_printDebugRadMinMax)
      {
        System.out.println("\tuse sgwfsac: _radiusMax = " + _radiusMax);
      }
    }
    // get winding angle min/max
    _angleMin = sgwfsac.getAngleMin();
    _angleMax = sgwfsac.getAngleMax();
    // get winding sketch centroid info
    _Cx = sgwfsac.getCx();
    _Cy = sgwfsac.getCy();
    _Cr = sgwfsac.getCr();
    _Ct = sgwfsac.getCt();
    // The centroid radius and, further down, the coil depth are appended to GDFData lists rather
    // than overwriting a single value.
    _centroidRadius = sgwfsac.getCentroidRadius();
    //--------------------------------
    // Add parameter to _data
    //--------------------------------
    _data.addCoilCentroidRadius(_centroidRadius);
    //--------------------------------
    _centroidAngle = sgwfsac.getCentroidAngle();
    // Get _slotAngle;
    // use _centroidAngle calculated just above for this Go coil
    SpeedGetWindingSlotAngle sgwsa = new SpeedGetWindingSlotAngle(_data,
                                                                  _units,
                                                                  _motorType,
                                                                  _nslots,
                                                                  _zMinus,
                                                                  _zPlus,
                                                                  _skewMode,
                                                                  _skewSections,
                                                                  _skewSymmetry,
                                                                  _skewAngle,
                                                                  _coilAngle,
                                                                  _centroidAngle
                                                                  );
  
    // getSlotInfo must run before the three getters, which return what it computed.
    sgwsa.getSlotInfo();
    _slotAngle = sgwsa.getSlotAngle();
    _slotOffset = sgwsa.getSlotOffset();
    _slotIndex = sgwsa.getSlotIndex();
    // store slot angle in _data
    _data.setSlotAngle(_slotAngle);
  
    // get winding dimensions
    SpeedGetWindingDimensions sgwd = new SpeedGetWindingDimensions(
                                           _programid,
                                           _coilSlotRatio,
                                           _radiusMin,
                                           _radiusMax,
                                           _Cr,
                                           _angleMin,
                                           _angleMax,
                                           _coilAngle,
                                           _data
                                          );
  
    // getDimensions fills the values read below. Coil width and tooth width then set the elbow
    // radius limits.
    sgwd.getDimensions();
    _coilDepth = sgwd.getCoilDepth();
    //--------------------------------
    // Add parameter to _data
    //--------------------------------
    _data.addCoilDepth(_coilDepth);
    //--------------------------------
    _coilWidth = sgwd.getCoilWidth();
    _coilWidthMin = sgwd.getCoilWidthMin();
    _coilWidthMax = sgwd.getCoilWidthMax();
    _coilArea = sgwd.getCoilArea();
    _slotSpace = sgwd.getSlotSpace();
    _toothWidth = sgwd.getToothWidth();
  
    // Needs _coilWidth, _toothWidth and _centroidRadius from above, so it must stay after these
    // reads.
    calculateWindingDimensions();
  
    // Printed after clamping, so the console shows the final elbow radius, twist and limits.
    printParameters();
    return sketch;
  }
  
  private void calculateWindingDimensions()
  {
    // model specific dimension factors
    // --------------------------------
    // these are unitless factors applied internally
    // to user requested winding dimensions
    // --------------------------------
    double r1_min_factor = 1.05;
    if (_programid == 64) // Tubular Model
    {
      r1_min_factor = 1.2;
    }

    double r1_max_factor = 0.85;
    
    if (_golfTeeSlot)
    {
      // increase minimum
      r1_min_factor = 1.1;
    }

    // ------------------------------------------------------------
    // calculate allowable range and optimum for winding parameters
    // ------------------------------------------------------------
    _minR1 = r1_min_factor * _coilWidth/2.0; // factor varies from model to model
    // Span counts at most 3 toward the upper bound.
    int spanLimit = _span; // limit span to 3
    if (_span > 3)
    {
      spanLimit = 3;
    }
    // The two terms sum to spanLimit*(tooth+coil)/2. For example, span 1, coil width 0.010 and
    // tooth width 0.006 give max 0.85*0.008 = 0.0068; with factor 1.05 the min is 0.00525 and the
    // optimum 0.006025.
    _maxR1 =  r1_max_factor*(((_toothWidth + _coilWidth)/2.0) + ((spanLimit - 1)*(_toothWidth + _coilWidth)/2.0));
    _optR1 = (_minR1 + _maxR1)/2.0;
    
    // ------------------------------------------------------------
    // reset winding radius parameters to force end windings
    // to be in range
    // ------------------------------------------------------------
    
    boolean constraints = true; // reset dimension
    // constraints is fixed at true, so the clamps always run.
    if (constraints)

    {
      // The lower bound applies for any span; the upper bound and the crossed-range case apply
      // only to span 1. If min exceeds max, the radius is raised to min, lowered to max, then set
      // to the midpoint, with a note printed each time. For example, min 0.008, max 0.006 and
      // radius 0.005 end at 0.007.
      if (_elbow1Radius < _minR1)
      {
        resetElbow1Radius(_minR1, "_elbow1Radius < _minR1");
      }
      if (_span == 1)
      {
        if (_elbow1Radius > _maxR1)
        {
          resetElbow1Radius(_maxR1, "_elbow1Radius > _maxR1");
        }
        if (_minR1 > _maxR1)
        {
          resetElbow1Radius(_optR1, "_minR1 > _maxR1");
        }
      }
    }
    
    // Twist is acos of elbow radius over centroid radius, in degrees; program 1 scales that ratio
    // by 0.8. For example, 0.006 and 0.05 give acos(0.12) = 83.1 deg, or acos(0.096) = 84.5 deg
    // for program 1. A ratio above 1 makes Math.acos return NaN, which then carries into the elbow
    // angle.
    if (_programid == 1)
    {
      _elbow1Twist =
        180.0/Math.PI*Math.acos(0.8*_elbow1Radius/_centroidRadius);
    }
    else if (_programid == 64) // tubular
    {
      _elbow1Twist =
        180.0/Math.PI*Math.acos(_elbow1Radius/_centroidRadius);
      // Program 64 with fewer than four slots enlarges the twist by 10 percent.
      if(_nslots < 4)
      {
        _elbow1Twist = 1.1*_elbow1Twist;
      }
    }
    else
    {
      _elbow1Twist = 180.0/Math.PI*Math.acos(_elbow1Radius/_centroidRadius); // no adjustment
    }
    // The elbow tilt is the supplement of the twist, for example 180 - 83.1 = 96.9 deg. It becomes
    // the angle of the second sketch plane in createElbow1.
    _elbow1Angle = 180.0 - _elbow1Twist;
 
    // Add centroid angle adjustment if necessary
    if (_programid == 64)
    {
      // Only program 64 with fewer than four slots turns the elbow and span planes a further 5
      // deg; every other case adds 0.
      if(_nslots < 4)
      {
        _centroidAngleAdjust = 5.0;
      }
      else
      {
        _centroidAngleAdjust = 0.0;
      }
    }
    else
    {
      _centroidAngleAdjust = 0.0;
    }
  
    //--------------------------------
    // Add parameter to _data
    //--------------------------------
    _data.setElbow1Radius(_elbow1Radius);
    //--------------------------------
  }
  
  private void getWindingSkewAdjustmentFactors()
  {
    SpeedGetWindingSkewAdjustmentFactors sgwsaf = new SpeedGetWindingSkewAdjustmentFactors(_data);
    // getFactors writes the three factors into GDFData, which is why they are read back from _data
    // and not from the helper.
    sgwsaf.getFactors();
    _windingSkewAdjustmentFactorForSpan = _data.getWindingSkewAdjustmentFactorForSpan();
    _windingSkewAdjustmentFactorForRotate = _data.getWindingSkewAdjustmentFactorForRotate();
    _windingSkewAdjustmentFactorForReflect = _data.getWindingSkewAdjustmentFactorForReflect();
  }
  
  /**
   * Replaces the elbow radius and reports the reason, passed as text in i, both on standard output
   * and through Simulation.println.
   */
  private void resetElbow1Radius(double newElbow1Radius, String i)
  {
    _elbow1Radius = newElbow1Radius;
    System.out.println("Create Tub Style End Windings: Note: elbow1Radius has been reset to: " + _elbow1Radius + " because of condition: " + i + "\n");
    _sim.println("Note: GUI parameter \"Elbow 1 Radius\" has been reset to: " + _elbow1Radius + " because of condition: " + i); 
  }
    
  private void createElbow1()
  {
    // get winding go face sketch
    FaceSketch sketch1 = getWindingFaceSketch(_goCoilString);
    
    // optionally chamfer or shrink the Go face sketch
    if (_data.getGolfTeeSlot())
    {
      // A golf-tee slot face is swapped for a chamfered sketch (method 1) or a shrunk sketch
      // (method 2); any other method keeps the original. The chamfer helper uses _coilDepth and
      // the clamped _elbow1Radius, which getWindingFaceSketch has just set.
      if (_data.getGolfTeeSlotFaceMethod() == 1)
      {
        FaceSketch newSketch1 = createExtendedChamfer(sketch1);
        sketch1 = newSketch1; // replaces original
      }
      else if (_data.getGolfTeeSlotFaceMethod() == 2)
      {
        FaceSketch newSketch1 = shrinkSlotFace(sketch1);
        sketch1 = newSketch1; // replaces original
      }
    }
  
    // Plane 1 is the ZX canonical plane turned by the adjusted centroid angle, so the elbow sits
    // at the coil's angular position.
    CanonicalSketchPlane canonicalSketchPlane =
      (CanonicalSketchPlane) (Object) _cadModel.getFeatureManager().getObject("ZX");
  
    // rotate to the centroid angle
    TransformSketchPlane transformSketchPlane1 =
      _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
      transformSketchPlane1.getTranslationVector().setUnits(_units_m);
      transformSketchPlane1.getTranslationVector().setComponents(0.0, 0.0, 0.0);
      transformSketchPlane1.getAngle().setUnits(_units_deg);

      transformSketchPlane1.getAngle().setComponents(_centroidAngle + _centroidAngleAdjust, 0.0, 0.0);
      transformSketchPlane1.setPresentationName("Sketch Plane 1 for Winding 1: Elbow 1");
    _cadModel.getFeatureManager().execute(transformSketchPlane1);
    
    // translate to the elbow start and tilt to the elbow angle
      TransformSketchPlane transformSketchPlane2 =
      _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);
      transformSketchPlane2.getTranslationVector().setUnits(_units_m);
      // Plane 2 is built from plane 1, so this offset and tilt are in plane 1's frame. _ext0 is
      // 0.0, so the axial offset is _zPlus.
      transformSketchPlane2.getTranslationVector().setComponents(_zPlus + _ext0, _centroidRadius, 0.0);
      transformSketchPlane2.getAngle().setUnits(_units_deg);
      
      transformSketchPlane2.getAngle().setComponents(_elbow1Angle, 0.0, 0.0);
      transformSketchPlane2.setPresentationName("Sketch Plane 2 for Winding 1: Elbow 1");
    _cadModel.getFeatureManager().execute(transformSketchPlane2);
    
    Sketch sketch2 = _cadModel.getFeatureManager().createSketch(transformSketchPlane2);
    _cadModel.getFeatureManager().startSketchEdit(sketch2);

      // With the same center, start, end order as the span arc below, this draws a quarter circle
      // of radius _elbow1Radius. Its center is (0, r1), its start is the plane origin and its end
      // is (r1, r1).
      CircularArcSketchPrimitive circularArcSketchPrimitive =
          sketch2.createCircularArc(new DoubleVector(new double[] {0.0, _elbow1Radius}),
                               new DoubleVector(new double[] {0.0, 0.0}),
                               new DoubleVector(new double[] {_elbow1Radius, _elbow1Radius}));
      sketch2.setPresentationName("Sketch for Winding 1: Elbow 1");
      // Stored for create3DsketchesForExcitationCoil, which uses the first element.
      _elbowSketches.add(sketch2);
    _cadModel.getFeatureManager().stopSketchEdit(sketch2, true);

    _cadModel.getFeatureManager().rollForwardToEnd();
  
    // convert the elbow arc center from local sketch coordinates
    // to global coordinates to get the slicing angle
  
    // get arc center point
    PointSketchPrimitive psp = circularArcSketchPrimitive.getCenterPoint();
    // The arc center is read back from the primitive and mapped to world coordinates through the
    // sketch plane. Only the first two world components are used.
    double xpsp = psp.getPoint().getComponent(0);
    double ypsp = psp.getPoint().getComponent(1);
    DoubleVector sketchPoint =  new DoubleVector(new double []{xpsp, ypsp});
    // get temp center for sliceAngleAniK
    double xo = (Double)sketchPoint.elementAt(0);
    double yo = (Double)sketchPoint.elementAt(1);
    
    // converted local sketch point (xpsp, ypsp) to global sketch point (xog, yog)
    DoubleVector sketchPointGlobals = sketch2.getSketchPlane().getWorldPoint(new double [] {xo, yo});
    double xog = (Double)sketchPointGlobals.elementAt(0);
    double yog = (Double)sketchPointGlobals.elementAt(1);
  
    // Math.atan gives results in the range -90 to 90 deg only. An xog of 0 makes the ratio
    // infinite and the angle 90 deg, or NaN if yog is also 0.
    double sliceAngleAniK = 180.0/Math.PI*Math.atan(yog/xog);
  
    //--------------------------------
    // Add parameter to _data
    //--------------------------------
    _data.setSliceAngleAniK(sliceAngleAniK);
    //--------------------------------
  
    if (_printDebug)
    {
      System.out.println("\t\txpsp = " + xpsp);
      System.out.println("\t\typsp = " + ypsp);
      System.out.println("\t\txo = " + xo);
      System.out.println("\t\tyo = " + yo);
      System.out.println("\t\txog = " + xog);
      System.out.println("\t\tyog = " + yog);
      System.out.println("\t\tsliceAngleAniK = " + sliceAngleAniK + "\n");
    }
  
    // Sweep body
    SweepMerge sweepMerge =
      _cadModel.getFeatureManager().createSweepMerge(
        new NeoObjectVector(new Object[] {sketch1, sketch2}));
      // The face sketch and the elbow arc are passed to the sweep in that order, with post option
      // 0.
      sweepMerge.setSketches(new NeoObjectVector(new Object[] {sketch1, sketch2}));
      sweepMerge.setPostOption(0);
      sweepMerge.setPresentationName("Sweep for Winding 1: Elbow 1");
    // createSpan takes the last stored body as the elbow, so nothing may be appended between the
    // two steps.
    _cadModel.getFeatureManager().execute(sweepMerge);
      
    // store solid elbow body
    _windingElementBodies.addAll(sweepMerge.getFeatureBodies());
  
    if (_printDebug)
    {
      System.out.println("Create Tub Style End Windings: sizeWindingElementBodies after creating elbow 1 = " + _windingElementBodies.size() + "\n");
    }
  }
  
  private FaceSketch createExtendedChamfer(FaceSketch sketch)
  {
    // Hands the sketch to the chamfer helper along with the element bodies stored so far, coil
    // counter 0 and type 0; the helper's sketch is returned in place of the input.
    SpeedCreateExtendedWindingChamfers scxwc =
      new SpeedCreateExtendedWindingChamfers(
         _sim,
         _cadModel,
         _data
      );

    // changed input sketch
    return 
      scxwc.create(
         sketch,
         _windingElementBodies,
         _coilCounter,
         _ewType,
         _coilDepth,
         _elbow1Radius
        );
  }
  
  private FaceSketch shrinkSlotFace(FaceSketch sketch)
  {
    // Only the simulation and CAD model are needed; the shrunk sketch is returned for use in place
    // of the input.
    SpeedShrinkWindingFaces sswfaces =
      new SpeedShrinkWindingFaces(
         _sim,
         _cadModel     
      );

    // changed input sketch
    return 
      sswfaces.shrink(
         sketch
      );
  }
  
  private void createSpan()
  {
      // retrieve solid elbow body
      Body b = _windingElementBodies.lastElement();
  
      // get all faces for select sketching
      // name faces 
      int i = 0;
      // Faces are counted on every run, but named only when _faceAttributes is true.
      for (Face f: b.getFaceManager().getObjects())
      {
        i++;
        if (_faceAttributes)
        {
          f.setNameAttribute("Face " + i); 
        }
      }
  
      // use the second face of the elbow (index 1)
      Face[] f = (Face[]) b.getFaceManager().getObjects().toArray(new Face[1]);
      // The face at index 1 in face-manager order becomes the span's profile. A body with fewer
      // than two faces makes this index throw ArrayIndexOutOfBoundsException, and an empty element
      // vector makes lastElement throw NoSuchElementException.
      FaceSketch sketch1 = _cadModel.getFeatureManager().convertToSketch(f[1]);
      _cadModel.getFeatureManager().startSketchEdit(sketch1);
        sketch1.setPresentationName("Face Sketch for Winding 1: Half Span off Elbow 1");
      _cadModel.getFeatureManager().stopSketchEdit(sketch1, true);
      _cadModel.getFeatureManager().rollForwardToEnd();
  
      // The XY plane is lifted to z = _zPlus and turned by the same adjusted centroid angle as the
      // elbow, so the span is drawn in the slot-end plane.
      CanonicalSketchPlane canonicalSketchPlane =
        (CanonicalSketchPlane) (Object) _cadModel.getFeatureManager().getObject("XY");
      
      // translate
      // rotation angle = centroid angle (plus adjustment)
      // X=0, Y=0, Z=zPlus
      TransformSketchPlane transformSketchPlane =
        _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
          transformSketchPlane.getTranslationVector().setUnits(_units_m);
          transformSketchPlane.getTranslationVector().setComponents(0.0, 0.0, _zPlus);
          transformSketchPlane.getAngle().setUnits(_units_deg);
              transformSketchPlane.getAngle().setComponents(0.0, 0.0, _centroidAngle + _centroidAngleAdjust);
          transformSketchPlane.setPresentationName("Sketch Plane for Winding 1: Half Span off Elbow 1");
      _cadModel.getFeatureManager().execute(transformSketchPlane);
      
      Sketch sketch2 = _cadModel.getFeatureManager().createSketch(transformSketchPlane);
      _cadModel.getFeatureManager().startSketchEdit(sketch2);
        // calc for single tub winding fraction of slot angle
        // (x1,y1)=(centroid radius, elbow1 radius)
        double x1 = _centroidRadius;
        // The start point sits at the centroid radius with the elbow radius as its height, so
        // startTheta = atan(r1/Cr); for example, 0.006/0.05 gives 6.84 deg.
        double y1 = 1.0*_elbow1Radius;
        double startTheta = Math.atan(y1/x1); // coil center height to elbow1 start angle
        // start at elbow1 start
        double addTheta = 0.004363323129985824; // small fixed offset (0.25 deg)
        // end at half the coil span plus slot offset
        double endTheta = 0.017453292519943295*(_coilAngle*Math.abs(_span)/2.0 + _slotOffset) + addTheta;
        // added for tubular only
        if (_programid != 64)
        {
          // add no offset for other models
        }
        else
        {
          // Program 64 recomputes the slot offset, overwriting the field, as slot angle minus the
          // adjusted centroid angle; for example, 20 and 15 deg give 5 deg. Coil pitch and span
          // are ignored, and the offset is multiplied by its own constant instead of the
          // degree-to-radian factor used for other programs.
          _slotOffset = _slotAngle - _centroidAngle - _centroidAngleAdjust;
          endTheta = 0.01832595714594046*(_slotOffset) + addTheta;
        }
  
        // The end point lies on the centroid-radius circle at endTheta. For programs other than
        // 64, a 30 deg pitch, span 1 and zero offset give 15 deg plus the 0.25 deg offset, or
        // 15.25 deg.
        double x2 = _centroidRadius*Math.cos(endTheta);
        double y2 = _centroidRadius*Math.sin(endTheta);
  
        if (_debugSpanLoop)
        {
          System.out.println("\tCreate Tub Style End Windings (Simple): elbow1Radius = " + _elbow1Radius);
          System.out.println("\tCreate Tub Style End Windings (Simple): coilAngle (deg) = " + _coilAngle);
          System.out.println("\tCreate Tub Style End Windings (Simple): span = " + _span);
          System.out.println("\tCreate Tub Style End Windings (Simple): slotAngle (deg) = " + _slotAngle + "\n");
          System.out.println("\tCreate Tub Style End Windings (Simple): centroidAngle (deg) = " + _centroidAngle);
          System.out.println("\tCreate Tub Style End Windings (Simple): centroidAngleAdjust (deg) = " + _centroidAngleAdjust + "\n");
          
          System.out.println("\tCreate Tub Style End Windings (Simple): slotOffset (deg) = " + _slotOffset + "\n");
          
          System.out.println("\tCreate Tub Style End Windings (Simple): skewAdjustment (deg) = " + _windingSkewAdjustmentFactorForSpan);
          System.out.println("\tCreate Tub Style End Windings (Simple): startTheta (deg) = " + 180.0/Math.PI*startTheta);
          System.out.println("\tCreate Tub Style End Windings (Simple): endTheta (deg) = " + 180.0/Math.PI*endTheta);
          System.out.println("\tCreate Tub Style End Windings (Simple): x1 = " + x1);
          System.out.println("\tCreate Tub Style End Windings (Simple): y1 = " + y1);
          System.out.println("\tCreate Tub Style End Windings (Simple): x2 = " + x2);
          System.out.println("\tCreate Tub Style End Windings (Simple): y2 = " + y2 + "\n");
        }
        
        // Raises endTheta in 1 deg steps until it is at least startTheta, so the arc never ends
        // before it starts. For example, start 6.84 deg and end 2.25 deg gives 7.25 deg after five
        // steps.
        while(endTheta < startTheta) // change end span point so that endTheta is not below startTheta
        {
          endTheta = endTheta + 0.017453292519943295; // add d theta to end theta, correct by 1 deg
          if (_debugSpanLoop)
          {
            System.out.println("\t\tCreate Tub Style End Windings (Simple): in loop: endTheta (deg) = " + endTheta*180/Math.PI);
          }
        }
      
        // (0,0) is the arc center, (x1,y1) the arc start and
        // (x2,y2) the arc end for the span
        sketch2.createCircularArc(new DoubleVector(new double[] {0.0, 0.0}),
                               new DoubleVector(new double[] {x1, y1}),
                               new DoubleVector(new double[] {x2, y2}));
        sketch2.setPresentationName("Sketch for Winding 1: Half Span off Elbow 1");
      _cadModel.getFeatureManager().stopSketchEdit(sketch2, true);
      _cadModel.getFeatureManager().rollForwardToEnd();
      
      // sweep
      SweepMerge sweepMerge =
        _cadModel.getFeatureManager().createSweepMerge(
        new NeoObjectVector(new Object[] {sketch1, sketch2}));
        sweepMerge.setSketches(new NeoObjectVector(new Object[] {sketch1, sketch2}));
        sweepMerge.setPostOption(0);
        sweepMerge.setPresentationName("Sweep for Winding 1: Half Span off Elbow 1");
      _cadModel.getFeatureManager().execute(sweepMerge);
      
      // store in elbow body vector
      _windingElementBodies.addAll(sweepMerge.getFeatureBodies());
  
      if (_printDebug)
      {
        System.out.println("Create Tub Style End Windings: sizeWindingElementBodies after creating span = " + _windingElementBodies.size() + "\n");
      }
  }
  
  private void completeWinding()
  {
    SpeedCompleteWinding scpw =
      new SpeedCompleteWinding(
        _sim,
        _cadModel,
        _data,
        _windingElementBodies,
        _ncoils,
        _coilSlotRatio,
        _span,
        _slotAngle,
        _coilAngle
      );
    // The returned vector replaces the element list, so later steps work on the completed set
    // instead of just the elbow and span.
    _windingElementBodies = scpw.complete();
      
  }
  private void reflectToOtherSide()
  {
    SpeedReflectWindingToOtherSide sros =
      new SpeedReflectWindingToOtherSide(
        _sim,
        _cadModel,
        _data,
        _windingElementBodies,
        _skewMode,
        _skewSections,
        _skewSymmetry,
        _skewAngle,
        _zCenter
      );
    // Works on the bodies inside the CAD model; the element vector held here is not reassigned.
    sros.reflect();
    // does not return with anything
  }
  
  
  private void uniteWinding()
  {
    SpeedUniteWinding sunw =
      new SpeedUniteWinding(
          _sim,
          _cadModel,
          _data,
          _windingElementBodies,
          _motorType,
          _skewMode,
          _golfTeeSlot,
          _goCoilString,
          _reCoilString,
          _phaseString,
          _coilString,
          _coilCounter,
          _span
       );
    // Receives the Go and Return strings and the two null strings; the coil-side flag it reports
    // later steers deleteCoils.
    sunw.unite(1);
    // tell parent this info
    _coilSideBodiesFound = sunw.getCoilSideBodiesFound();    
  }

  
  private void duplicateWinding()
  {
    SpeedDuplicateWinding sdpw =
      new SpeedDuplicateWinding(
         _sim,
         _cadModel,
         _data,
         _windingElementBodies
      );
    // The duplicated set replaces the element list.
    _windingElementBodies = sdpw.duplicate();
  }
  
  private void renameWindings()
  {
    SpeedRenameWindings srew =
      new SpeedRenameWindings(
          _cadModel
       );
    // The helper gets only the CAD model, so winding bodies and names are read from the model
    // itself, not from the element vector.
    _windingBodies = srew.rename();
    _windingBodyNames = srew.getWindingBodyNames();
  }
  
  private void deleteCoils()
  {
    SpeedDeleteCoils sdco =
      new SpeedDeleteCoils(
           _cadModel,
           _data,
           _basicStatorBodies
       );
    // Runs before redoBasicStatorBodyVector, so the stator body vector it receives does not yet
    // contain the windings.
    sdco.delete(
         _programid,
         _coilSideBodiesFound
       );
  }
  
  private void scanWindings()
  {
    SpeedScanEndWindings ssew =
      new SpeedScanEndWindings(
       _sim,
       _cadModel,
       _data
       );
    // Works only through the CAD model and GDFData; nothing is read back here.
    ssew.scan();
  }
  
  private void trimWindingsForSymmetry()
  {
    // use symmetry flag and windings to determine trimming action
    if (Integer.parseInt(_data.getModelSymmetry()) == 1)
    {
      ; // ok to trim
    }
    else if (Integer.parseInt(_data.getModelSymmetry()) == -1)
    {
      ; // ok to trim
    }
    else
    {
      return; // not ok to trim
    }

    // Reached only when model symmetry is 1 or -1; any other value returns early. A symmetry
    // string that is not an integer makes parseInt throw NumberFormatException.
    SpeedTrimWindingsForSymmetry stws =
      new SpeedTrimWindingsForSymmetry(
            _sim,
            _cadModel,
            _data,
            _units,
            _windingBodies
      );     
    stws.build(); // does all the work
    // The trimmed bodies replace _windingBodies, so they are what gets appended to the stator
    // vector. _windingBodyNames keeps the list renameWindings produced.
    _windingBodies = stws.getWindingBodies();
  }
  
  private void imprint()
  {
    // use symmetry flag to determine imprint action
    if (Integer.parseInt(_data.getModelSymmetry()) == 1)
    {
      ; // ok to imprint
    }
    else if (Integer.parseInt(_data.getModelSymmetry()) == -1)
    {
      ; // ok to imprint
    }
    else
    {
      return; // not ok to imprint
    }

    // imprint
    SpeedImprintBodies sib =
      new SpeedImprintBodies(
          _cadModel,
          _data
      );
    // Uses the same symmetry gate as trimming; the label and the value 2 go straight to the
    // helper.
    sib.imprint("Create Tub Style End Windings", 2);
    // does not return anything
  }
  
  private void redoBasicStatorBodyVector()
  {
    // Appends to the caller's own vector instead of replacing it, so running it twice would add
    // the windings twice.
    _basicStatorBodies.addAll(_windingBodies);
  }
  
  private void create3DsketchesForExcitationCoil()
  {
    SpeedCreateExcitationCoil3DSketchesTub scec3dst =
      new SpeedCreateExcitationCoil3DSketchesTub(
          _sim,
          _cadModel,
          _data,
          _units,
          _sswi,
          _span,
          _coilAngle,
          _slotAngle,
          _elbow1Radius,
          _ext0
      );
    
      // Needs the elbow arc sketch from createElbow1 and _sswi from setWindingInput; firstElement
      // throws NoSuchElementException if no elbow sketch was stored.
      Sketch sketch2_elbow1 = _elbowSketches.firstElement();
    scec3dst.build(sketch2_elbow1); // does all the work
    // Both result vectors replace the empty ones created with the object.
    _3DSketches = scec3dst.get3DSketches();
    _3DSketchesSingleCoil = scec3dst.get3DSketchesSingleCoil();
  }
  
  /**
   * Prints to standard output whatever the debug switches say; called once per build, from
   * getWindingFaceSketch.
   */
  private void printParameters()
  {
    // print critical parameters for verification
    System.out.println("Create Tub Style End Windings (Simple): program = " + _program);
    System.out.println("Create Tub Style End Windings (Simple): programid = " + _programid);
    System.out.println("Create Tub Style End Windings (Simple): golfTee = " + _golfTee);
    System.out.println("Create Tub Style End Windings (Simple): golfTeeSlot = " + _golfTeeSlot);
    System.out.println("Create Tub Style End Windings (Simple): nslots = " + _nslots);
    System.out.println("Create Tub Style End Windings (Simple): ncoils = " + _ncoils);
    System.out.println("Create Tub Style End Windings (Simple): coilSlotRatio = " + _coilSlotRatio);
    System.out.println("Create Tub Style End Windings (Simple): goCoilString = " + _goCoilString);
    System.out.println("Create Tub Style End Windings (Simple): goCoilLocString = " + _goCoilLocString);
    System.out.println("Create Tub Style End Windings (Simple): reCoilString = " + _reCoilString);
    System.out.println("Create Tub Style End Windings (Simple): reCoilLocString = " + _reCoilLocString);
    System.out.println("Create Tub Style End Windings (Simple): span = " + _span);
    System.out.println("Create Tub Style End Windings (Simple): coilAngle = " + _coilAngle);
    System.out.println("Create Tub Style End Windings (Simple): slotAngle = " + _slotAngle);
    System.out.println("Create Tub Style End Windings (Simple): centroidAngle = " + _centroidAngle);
    System.out.println("Create Tub Style End Windings (Simple): centroidAngleAdjust = " + _centroidAngleAdjust);
    System.out.println("Create Tub Style End Windings (Simple): endWindingType = " + _endWindingType);
    System.out.println("");
    System.out.println("Create Tub Style End Windings (Simple): zCenter = " + _zCenter);
    System.out.println("Create Tub Style End Windings (Simple): dzSlot = " + _dzSlot);
    System.out.println("Create Tub Style End Windings (Simple): zMinus = " + _zMinus);
    System.out.println("Create Tub Style End Windings (Simple): zPlus = " + _zPlus);
    System.out.println("");
    System.out.println("Create Tub Style End Windings (Simple): windingSkewAdjustmentFactorForSpan = " + _windingSkewAdjustmentFactorForSpan);
    System.out.println("Create Tub Style End Windings (Simple): windingSkewAdjustmentFactorForRotate = " + _windingSkewAdjustmentFactorForRotate);
    System.out.println("Create Tub Style End Windings (Simple): windingSkewAdjustmentFactorForReflect = " + _windingSkewAdjustmentFactorForReflect);
    System.out.println("");
    System.out.println("Create Tub Style End Windings (Simple): elbow1Radius = " + _elbow1Radius);
    System.out.println("Create Tub Style End Windings (Simple): elbow1Twist = " + _elbow1Twist);
    System.out.println("Create Tub Style End Windings (Simple): elbow1Angle = " + _elbow1Angle);
    System.out.println("");
    System.out.println("Create Tub Style End Windings (Simple): minR1 = " + _minR1);
    System.out.println("Create Tub Style End Windings (Simple): maxR1 = " + _maxR1);
    System.out.println("Create Tub Style End Windings (Simple): optR1 = " + _optR1 + "\n");
    
  }
  
  /**
   * Runs at the end of every build, not only in debug mode.
   */
  private void printForDebug()
  {
    System.out.println("Create Tub Style End Windings (Simple): Winding type created = " + _data.getWindingTypeCreated());
    System.out.println("Create Tub Style End Windings (Simple): Slicing angle for Ani-K parameters = " + _data.getSliceAngleAniK());
    System.out.println("Create Tub Style End Windings (Simple): Winding imprint option = " + _data.getWindingImprintOption());
    System.out.println("Create Tub Style End Windings (Simple): sizeWindingBodies (final count for winding bodies) = " + _windingBodies.size());
    // The name count comes from renameWindings and is not updated by trimming, unlike the body
    // count above.
    System.out.println("Create Tub Style End Windings (Simple): sizeWindingBodyNames (assuming whole model) = " + _windingBodyNames.size());
    System.out.println("Create Tub Style End Windings (Simple): sizeBasicStatorBodies = " + _basicStatorBodies.size());
    System.out.println("Create Tub Style End Windings (Simple): sizeElbowSketches = " + _elbowSketches.size());
    System.out.println("Create Tub Style End Windings (Simple): create3DsketchesForExcitationCoil = " + _create3DsketchesForExcitationCoil);
    // The single-coil 3D sketch count is printed only when 3D sketches were requested; otherwise a
    // blank line ends the output.
    if (_create3DsketchesForExcitationCoil)
    {
      System.out.println("Create Tub Style End Windings (Simple): size3DSketchesSingleCoil = " + _3DSketchesSingleCoil.size() + "\n");
    }
    else
    {
      System.out.println("");
    }
  }
}
