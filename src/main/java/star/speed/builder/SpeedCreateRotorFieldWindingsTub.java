/*
 * Builds tub-style rotor field windings in a STAR-CCM+ CAD model from GDF data. One typical
 * winding is modelled as an elbow, swept from the go coil face sketch along a circular arc,
 * followed by a half-span sweep off that elbow. Helper classes then complete, reflect, unite,
 * duplicate, rename, trim and imprint the winding bodies. build() fixes the call order, and each
 * step reads fields left by earlier ones: the pole centroid angle and span, the element-body
 * vector grown by the two sweeps, and the final bodies produced by renaming. The caller's basic
 * rotor body vector is shared and has the final winding bodies appended.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelCoordinate;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.Feature;
import star.cadmodeler.Sketch;
import star.cadmodeler.SweepMerge;
import star.cadmodeler.TransformSketchPlane;
import star.cadmodeler.UniteBodiesFeature;
import star.cadmodeler.UserSketchPlane;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/**
 * The private steps pass data through instance fields rather than arguments, so each depends on
 * the steps that build() runs before it.
 */
public class SpeedCreateRotorFieldWindingsTub extends SpeedCreateRotorFieldWindings
{
// STAR-CCM+ member variables
  private Simulation             _sim                                                 = null;
  private CadModel               _cadModel                                            = null;
  /**
   * Base XY sketch plane made in createElbow1; createSpan derives its own plane from it, so
   * createElbow1 must run first or this is still null.
   */
  private UserSketchPlane        _userSketchPlane                                     = null;
  
// Data from GDF
  private GDFData                _data;
  private Units                  _units;
  /**
   * Metre and degree units are looked up by name once; all sketch plane coordinates, translations
   * and angles below are set in these units, not in the GDF units held in _units.
   */
  private Units                  _units_m                                             = null;
  private Units                  _units_deg                                           = null;
  private String                 _program;
  /**
   * Program id from GDF; together with _isExterior == 1, the value 8 fixes the elbow twist at 90
   * degrees in calculateRotorFieldWindingDimensions, and deleteRotorFieldCoils receives it as
   * well.
   */
  private int                    _programid                                           = 0;
  private double                 _fieldCoilSlotRatio;
  private double                 _zMinus;
  private double                 _zPlus;
  
  private int                    _isExterior;
  /**
   * Parsed model symmetry; the trim and imprint steps run only when it is 1 or -1.
   */
  private int                    _symmetry;
  
// Skew parameters
  private double                 _skewAngle;
  private int                    _skewMode;
  private int                    _skewSlices;
  private int                    _skewSections;
  private int                    _skewSymmetry;
  
// Rotor slot and winding parameters
  private int                    _nfieldslots;
  private int                    _nfieldcoils;
  private int                    _slotIndex;
  /**
   * _zCenter is the mid-plane between _zMinus and _zPlus and is handed to the reflection step;
   * _dzSlot is the axial length. Example: _zMinus -0.1 and _zPlus 0.1 give 0.0 and 0.2.
   */
  private double                 _zCenter;
  private double                 _dzSlot;
  
// Only one typical rotor field winding is built
  private double                 _radiusMin;
  private double                 _radiusMax;
  
  private double                 _angleMin;
  private double                 _angleMax;
  
  private double                 _Cx;
  private double                 _Cy;
  private double                 _Cr;
  private double                 _Ct;
  
  private double                 _centroidRadius;
  private double                 _centroidAngle;
  /**
   * Pole angle in degrees, either the mean of the go and return sketch centroid angles or the
   * angle of one pole face sketch; it stays -9999.0 only when the pole branch finds no pole
   * sketches.
   */
  private double                 _centroidAnglePole;
  
  private double                 _coilAngle;
  private double                 _slotAngle;
  private double                 _slotOffset;
  
  private double                 _coilDepth;
  private double                 _coilWidth;
  private double                 _coilWidthMin;
  private double                 _coilWidthMax;
  private double                 _coilArea;
  
  private double                 _slotSpace;
  private double                 _toothWidth;
  
  /**
   * _elbow1Radius starts at 0.0 and is raised to at least _minR1; _elbow1Twist is
   * acos(_elbow1Radius/_centroidRadius) in degrees, and _elbow1Angle is 180 minus that, the
   * rotation given to the elbow sketch plane.
   */
  private double                 _elbow1Radius;
  private double                 _elbow1Twist;
  private double                 _elbow1Angle;
  
// Flags, hash maps and vectors
  private boolean                _printDebug                                          = false;
  private boolean                _faceAttributes                                      = false;
  private boolean                _deletePoleFaceSketches                              = false;
  private boolean                _centroidErrorFlag                                   = false;
  /**
   * The pole face sketches decide the pole angle only when this flag is true and the GDF data has
   * pole bodies; otherwise the go and return coil sketches decide it.
   */
  private boolean                _usePoleBodiesforWindings                            = false;
  private boolean                _uniteAllRotorFieldWindings                          = false;
  private HashMap<String, FaceSketch>  _rotorFieldWindingFaceSketches                 = new HashMap<String, FaceSketch>();
  private HashMap<String, FaceSketch>  _rotorFieldWindingPoleFaceSketches             = new HashMap<String, FaceSketch>();
  /**
   * Pieces of the typical winding: the elbow and half-span sweeps append here, and the complete
   * and duplicate helpers replace the whole vector with their results; createSpan builds from the
   * last element.
   */
  private Vector<Body>           _rotorFieldWindingElementBodies                      = new Vector<Body>();
  /**
   * Final winding bodies, first from the rename helper and then possibly replaced by the symmetry
   * trim; setHasRotorFieldWindings reads them, and they are appended to _basicRotorBodies.
   */
  private Vector<Body>           _rotorFieldWindingBodies                             = new Vector<Body>();
  /**
   * The caller's vector, kept by reference: redoBasicRotorBodyVector adds to it in place, and
   * getBasicRotorBodies returns this same object.
   */
  private Vector<Body>           _basicRotorBodies                                    = null;

// Analysis functions
  private SpeedGetRotorFieldCoilOrSlotDepth _sgrfcd;
  
// Span parameters
  private String                 _goCoilString                                        = "1";
  /**
   * Keys into _rotorFieldWindingFaceSketches for the go and return coil sketches; both lookups in
   * getRotorPoleCentroid depend on these keys being present in the created map.
   */
  private String                 _retCoilString                                       = "2";
  /**
   * Coil span in slots, starting at 1; getRotorPoleCentroid sets it to 0 when the pole angle is
   * non-negative. It then bounds the elbow radius, sets the half-span arc end, and is passed to
   * the completion and duplication helpers.
   */
  private int                    _span                                                = 1;
  
// Pole body parameters
  private String                 _poleId                                              = new String();
  private int                    _npoleBodies                                         = 0;
  
// Rotor coil end geometry parameters                 
  private double                 _minR1, _maxR1, _optR1;

// Constructor and methods
  public SpeedCreateRotorFieldWindingsTub(Simulation sim, CadModel cadModel, GDFData data, Units units,
                                           Vector<Body> basicRotorBodies, SpeedGetRotorFieldCoilOrSlotDepth sgrfcd)
  {
    _sim              = sim;
    _cadModel         = cadModel;
    
    _data             = data;
    _units            = units;
    
    _units_m          = sim.getUnitsManager().getObject("m");
    _units_deg        = sim.getUnitsManager().getObject("deg");
    
    _basicRotorBodies = basicRotorBodies;
    
    _sgrfcd           = sgrfcd;
    
    // Integer.parseInt throws NumberFormatException if the symmetry string is not a plain integer,
    // so construction fails before any geometry exists.
    _symmetry         = Integer.parseInt(data.getModelSymmetry());
  }

  /**
   * Runs the steps in a fixed order. First the inputs, face sketches and pole angle, which set
   * _span and the slot angle. Next the elbow and half-span sweeps, sized from those values, then
   * the helpers that complete, reflect, unite and copy the winding. Renaming produces
   * _rotorFieldWindingBodies, so the trim, flag and append steps must follow it. setLastFeature
   * and createFeatureGroup use the same group name and bracket the feature-creating steps.
   */
  @Override
  public void build()
  {
    setLastFeature();
    setRotorFieldWindingInput();
    createRotorFieldWindingFaceSketches();
    getRotorPoleCentroid();
    createElbow1();
    createSpan();
    completeRotorFieldWinding();
    reflectToOtherSide();
    uniteRotorFieldWinding();
    duplicateRotorFieldWinding();
    renameRotorFieldWindings();
    deleteRotorFieldCoils();
    scanRotorFieldWindings();
    if(_uniteAllRotorFieldWindings)
      uniteAllRotorFieldWindings();
    // Runs after renaming so it works on the renamed bodies, and before redoBasicRotorBodyVector
    // so that only the trimmed bodies are appended to the caller's vector.
    trimRotorFieldWindingsForSymmetry();
    imprint();
    setHasRotorFieldWindings();
    redoBasicRotorBodyVector();
    if(_deletePoleFaceSketches)
      deletePoleFaceSketches();
    createFeatureGroup();
    
    printForDebug();
  }
  
  /**
   * Returns the vector passed to the constructor; after build() it also holds the winding bodies.
   */
  @Override
  public Vector<Body> getBasicRotorBodies()
  {
    return _basicRotorBodies;
  }
  
  /**
   * Empty until renameRotorFieldWindings runs; the symmetry trim may later replace it.
   */
  @Override
  public Vector<Body> getRotorFieldWindingBodies()
  {
    return _rotorFieldWindingBodies;
  }
  
  /**
   * HashMap.get returns null when coilId is not a key.
   */
  private FaceSketch getRotorFieldWindingFaceSketch(String coilId)
  {
    return _rotorFieldWindingFaceSketches.get(coilId);
  }

  /**
   * Reads axial limits and skew settings from the input helper and slot and coil counts from the
   * GDF data, then derives the axial centre, slot length and coil pitch. _elbow1Radius is set to
   * 0.0 here, so the later radius limits start from zero.
   */
  private void setRotorFieldWindingInput()
  {
    SpeedSetRotorFieldWindingInput ssrfwi = new SpeedSetRotorFieldWindingInput(_data, _units);
    ssrfwi.set();
    _zMinus          = ssrfwi.getZminus();
    _zPlus           = ssrfwi.getZplus();
    _skewMode        = ssrfwi.getSkewMode();
    _skewAngle       = ssrfwi.getSkewAngle();
    _skewSlices      = ssrfwi.getSkewSlices();
    _skewSections    = ssrfwi.getSkewSections();
    _skewSymmetry    = ssrfwi.getSkewSymmetry();
    
    _nfieldslots     = _data.getNFieldSlots();
    _nfieldcoils     = _data.getNFieldCoils();
    _fieldCoilSlotRatio = _data.getFieldCoilSlotRatio();
    _program         = _data.getProgram();
    _programid       = _data.getProgramId();
    // parseInt throws if the exterior flag read from the GDF data is not an integer string.
    _isExterior      = Integer.parseInt(_data.getExterior().getValue("isexterior"));
    
    _elbow1Radius    = 0.0;
    
    _zCenter         = (_zPlus + _zMinus)/2.0;
    _dzSlot          = _zPlus - _zMinus;
    
    // Angular pitch of one field slot in degrees; for example, 8 slots give 45.0. A zero slot
    // count yields Infinity under double division rather than an exception.
    _coilAngle       = 360.0/_nfieldslots;
  }
  
  /**
   * Replaces the empty map with the helper's result; the lookups by _goCoilString and
   * _retCoilString that follow rely on its keys.
   */
  private void createRotorFieldWindingFaceSketches()
  {
    SpeedCreateRotorFieldWindingFaceSketches scrfwfs = new SpeedCreateRotorFieldWindingFaceSketches(_sim, _cadModel, _data);
    _rotorFieldWindingFaceSketches = scrfwfs.create(_goCoilString, 0);
    if(_printDebug)
      printRotorFieldWindingFaceSketchesHashMap();
  }
  
  /**
   * Sets _centroidAnglePole and may set _span to 0. With pole bodies in use, the angle comes from
   * one pole face sketch; otherwise it is the mean of the go and return coil sketch centroid
   * angles after seam correction.
   */
  private void getRotorPoleCentroid()
  {
    if(_data.hasPoleBodies() && _usePoleBodiesforWindings)
    {     
      SpeedCreateRotorFieldWindingPoleFaceSketches scrfwpfs = new SpeedCreateRotorFieldWindingPoleFaceSketches(_cadModel, _data);
      _rotorFieldWindingPoleFaceSketches = scrfwpfs.create();
      if(_printDebug)
        printRotorFieldWindingPoleFaceSketchesHashMap();
      
      // Sentinel kept when no pole face sketch exists, in which case _span stays at its initial 1.
      _centroidAnglePole = -9999.0;
      if(!_rotorFieldWindingPoleFaceSketches.isEmpty())
      {
        // get the first Pole Id only
        
        // alternatively pick the minimum tag
        boolean minTagMethod = false;
        // minTagMethod is fixed false, so the else branch runs and takes the first key a HashMap
        // yields; that order depends on hashing, not on insertion. The other branch would parse
        // every key with Integer.parseInt and keep the smallest.
        if(minTagMethod)
        {
          int poleIdmin = 10000;
          int poleIdint = 0;
          Iterator it = _rotorFieldWindingPoleFaceSketches.keySet().iterator();
          while(it.hasNext())
          {
            _poleId = (String) it.next();
            poleIdint = Integer.parseInt(_poleId);
            if(poleIdint < poleIdmin)
              poleIdmin = poleIdint;
          }
          _poleId = Integer.toString(poleIdmin);
        }
        else
        {
          // just get the first key that comes along in the hash list
          _poleId = _rotorFieldWindingPoleFaceSketches.keySet().iterator().next();
        }
        SpeedGetRotorFieldWindingPoleFaceSketchAndCentroid sgrfwpfsac = new SpeedGetRotorFieldWindingPoleFaceSketchAndCentroid(_poleId, _rotorFieldWindingPoleFaceSketches);
        sgrfwpfsac.getSketch();
        _centroidAnglePole = sgrfwpfsac.getCentroidAngle();
        // A non-negative pole angle sets the span to 0, while a negative one leaves it at 1.
        if(_centroidAnglePole >= 0.0)
          _span = 0;
      }
    }
    else
    {
      // get the centroid angle for the pole face sketch go winding
      SpeedGetRotorFieldWindingPoleFaceSketchAndCentroid sgrfwpfsac = new SpeedGetRotorFieldWindingPoleFaceSketchAndCentroid(_goCoilString, _rotorFieldWindingFaceSketches);
      FaceSketch rotorFieldWindingFaceSketchGo = sgrfwpfsac.getSketch();
      double centroidAngleRotorFieldWindingFaceSketchGo = sgrfwpfsac.getCentroidAngle();
      
      // get the centroid angle for the pole face sketch ret winding
      sgrfwpfsac = new SpeedGetRotorFieldWindingPoleFaceSketchAndCentroid(_retCoilString, _rotorFieldWindingFaceSketches);
      FaceSketch rotorFieldWindingFaceSketchRet = sgrfwpfsac.getSketch();
      double centroidAngleRotorFieldWindingFaceSketchRet = sgrfwpfsac.getCentroidAngle();
      
      // correct centroid angles that lie on either side of the 0/360 degree boundary
      DoubleVector centroidAnglesInitial = new DoubleVector(new double[] {
          centroidAngleRotorFieldWindingFaceSketchGo, centroidAngleRotorFieldWindingFaceSketchRet});     
      DoubleVector centroidAnglesFinal = getFinalRotorFieldWindingPoleFaceSketchCentroidAngles(centroidAnglesInitial);
      centroidAngleRotorFieldWindingFaceSketchGo = centroidAnglesFinal.elementAt(0);
      centroidAngleRotorFieldWindingFaceSketchRet = centroidAnglesFinal.elementAt(1);
      
      // get the average of the pole face sketch centroid angles
      _centroidAnglePole = (centroidAngleRotorFieldWindingFaceSketchGo + centroidAngleRotorFieldWindingFaceSketchRet)/2.0;
      // Snaps rounding noise near zero to exactly 0.0, so a tiny negative mean is not wrapped to
      // nearly 360 by the next step.
      if(Math.abs(_centroidAnglePole) < 1.0e-6) _centroidAnglePole = 0.0;
      // keep the pole centroid angle non-negative
      if(_centroidAnglePole < 0.0)
        _centroidAnglePole += 360.0;
      // After the wrap above, the angle is never negative, so this branch sets _span to 0.
      if(_centroidAnglePole >= 0.0)
        _span = 0;
      
      if(_printDebug)
      {
        System.out.println("\trotorFieldWindingFaceSketchGo = " + rotorFieldWindingFaceSketchGo.getPresentationName());
        System.out.println("\tcentroidAngleRotorFieldWindingFaceSketchGo = " + centroidAngleRotorFieldWindingFaceSketchGo);
        System.out.println("\trotorFieldWindingFaceSketchRet = " + rotorFieldWindingFaceSketchRet.getPresentationName());
        System.out.println("\tcentroidAngleRotorFieldWindingFaceSketchRet = " + centroidAngleRotorFieldWindingFaceSketchRet);
        System.out.println("\tcentroidAnglePole = " + _centroidAnglePole + "\n");
      }
    }
  }
  
  /**
   * Moves one angle down by 360 when the two angles straddle the 0/360 seam (one below 90, the
   * other above 270), so their mean lands between them. Example: go 350 and return 20 become -10
   * and 20, and the mean is 5 instead of 185. Other pairs come back unchanged. The input needs at
   * least two elements, and the result keeps go first, then return.
   */
  private DoubleVector getFinalRotorFieldWindingPoleFaceSketchCentroidAngles(DoubleVector centroidAnglesInitial)
  {
    double centroidAngleRotorFieldWindingFaceSketchGoInitial = centroidAnglesInitial.elementAt(0);
    double centroidAngleRotorFieldWindingFaceSketchRetInitial = centroidAnglesInitial.elementAt(1);
    
    double centroidAngleRotorFieldWindingFaceSketchGoFinal = centroidAngleRotorFieldWindingFaceSketchGoInitial;
    double centroidAngleRotorFieldWindingFaceSketchRetFinal = centroidAngleRotorFieldWindingFaceSketchRetInitial;
    
    if(centroidAngleRotorFieldWindingFaceSketchGoInitial < 90.0 && centroidAngleRotorFieldWindingFaceSketchRetInitial > 270.0)
      centroidAngleRotorFieldWindingFaceSketchRetFinal = centroidAngleRotorFieldWindingFaceSketchRetInitial - 360.0;
    
    if(centroidAngleRotorFieldWindingFaceSketchRetInitial < 90.0 && centroidAngleRotorFieldWindingFaceSketchGoInitial > 270.0)
      centroidAngleRotorFieldWindingFaceSketchGoFinal = centroidAngleRotorFieldWindingFaceSketchGoInitial - 360.0;
    
    return new DoubleVector(new double[] {
        centroidAngleRotorFieldWindingFaceSketchGoFinal, centroidAngleRotorFieldWindingFaceSketchRetFinal});
  }
  
  /**
   * Looks up the face sketch for coilId and loads the geometry into fields in order. First come
   * the radial and angular bounds and centroid, then the slot angle and offset (which need
   * _centroidAngle and _centroidAnglePole), then the coil and slot dimensions, and finally the
   * elbow radius and twist. It must run after getRotorPoleCentroid and before createElbow1 builds
   * any plane.
   */
  private FaceSketch getRotorFieldWindingFaceSketchPlus(String coilId)
  {
    SpeedGetRotorFieldWindingFaceSketchAndCentroid sgwfsac = new SpeedGetRotorFieldWindingFaceSketchAndCentroid(coilId, _rotorFieldWindingFaceSketches, _sgrfcd);
    FaceSketch sketch = sgwfsac.getSketch();
    _radiusMin = sgwfsac.getRadiusMin();
    _radiusMax = sgwfsac.getRadiusMax();
    // The radius bounds passed on to the dimension helper are the ones reported by the coil-depth
    // analyser.
    _radiusMin = _sgrfcd.getRotorCoilRadiusMin();
    _radiusMax = _sgrfcd.getRotorCoilRadiusMax();
    
    _angleMin  = sgwfsac.getAngleMin();
    _angleMax  = sgwfsac.getAngleMax();
    
    _Cx = sgwfsac.getCx();
    _Cy = sgwfsac.getCy();
    _Cr = sgwfsac.getCr();
    _Ct = sgwfsac.getCt();
    
    _centroidRadius = sgwfsac.getCentroidRadius();
    // The centroid radius used by the elbow and span is half the analyser's coil depth inside the
    // outer coil radius; for example, outer 0.10 and depth 0.02 give 0.09.
    _centroidRadius = _radiusMax - 0.5 * _sgrfcd.getRotorCoilDepth();
    _centroidAngle  = sgwfsac.getCentroidAngle();
    _centroidErrorFlag = sgwfsac.getCentroidErrorFlag();
    
    SpeedGetRotorFieldWindingSlotAngle sgrfwsa = new SpeedGetRotorFieldWindingSlotAngle(_data, _nfieldslots, _zMinus, _zPlus, _skewMode, _skewSections, _skewSymmetry, _skewAngle, _coilAngle, _centroidAngle, _centroidAnglePole);
    sgrfwsa.getSlotInfo();
    
    _slotAngle  = sgrfwsa.getSlotAngle();
    _slotOffset = sgrfwsa.getSlotOffset();
    _slotIndex  = sgrfwsa.getSlotIndex();
    
    SpeedGetRotorFieldWindingDimensions sgrfwd = new SpeedGetRotorFieldWindingDimensions(_data, _radiusMin, _radiusMax, _Cr, _angleMin, _angleMax, _coilAngle, _centroidErrorFlag);
    sgrfwd.getDimensions();
    
    _coilDepth      = sgrfwd.getCoilDepth();
    _coilWidth      = sgrfwd.getCoilWidth();
    _coilWidthMin   = sgrfwd.getCoilWidthMin();
    _coilWidthMax   = sgrfwd.getCoilWidthMax();
    _coilArea       = sgrfwd.getCoilArea();
    
    _slotSpace      = sgrfwd.getSlotSpace();
    _toothWidth     = sgrfwd.getToothWidth();
    
    // Calculate rotor coil dimensions
    calculateRotorFieldWindingDimensions();
    // Printed on every call, whatever _printDebug holds.
    printParameters();
    
    return sketch;
  }
  
  /**
   * Derives elbow radius limits from the coil and tooth widths. _minR1 is 60 percent of the coil
   * width, _maxR1 is 80 percent of the span (capped at 3) times half the tooth-plus-coil width,
   * and _optR1 is their mean. Example: toothWidth 0.01, coilWidth 0.02 and span 2 give min 0.012,
   * max 0.8*(0.015+0.015)=0.024 and opt 0.018. A span of 0 makes _maxR1 zero.
   */
  private void calculateRotorFieldWindingDimensions()
  {
    _minR1 = 1.2*_coilWidth/2.0;
    // limit span to 3 when calculating maxR1
    int spanLimit = _span;
    if(_span > 3) spanLimit = 3;
    _maxR1 = 0.8*((_toothWidth + _coilWidth)/2.0 + ((double)spanLimit - 1.0)*(_toothWidth + _coilWidth)/2.0);
    _optR1 = (_minR1 + _maxR1)/2.0;
    
    // perform calculations
    boolean constraints = true;
    if(constraints)
    {
      // Starting from 0.0, any positive _minR1 replaces the elbow radius. The upper clamp and the
      // crossed-limits fallback apply only when the span is exactly 1, so with span 0 the radius
      // ends at _minR1.
      if(_elbow1Radius < _minR1)
        resetElbow1Radius(_minR1, "_elbow1Radius < _minR1");
      if(_span == 1)
      {
        if(_elbow1Radius > _maxR1)
          resetElbow1Radius(_maxR1, "_elbow1Radius > _maxR1");
        // Checked after the upper clamp, so when the limits cross, the result is _optR1 rather
        // than _maxR1.
        if(_minR1 > _maxR1)
          resetElbow1Radius(_optR1, "_minR1 > _maxR1");
      }
    }
    
    // 57.29577951308232 is degrees per radian. For program id 8 with an exterior rotor, the twist
    // is acos(0), i.e. 90 degrees, making the elbow angle 90. Otherwise it is acos(r/R) in
    // degrees: r 0.012 and R 0.024 give 60 degrees and an elbow angle of 120. A ratio above 1
    // makes Math.acos return NaN.
    if(_programid == 8 && _isExterior == 1)
      _elbow1Twist = 57.29577951308232 * Math.acos(0.0);
    else
      _elbow1Twist = 57.29577951308232 * Math.acos(_elbow1Radius/_centroidRadius);
    
    _elbow1Angle = 180.0 - _elbow1Twist;
  }
  
  /**
   * Sets the elbow radius and reports the reason both on standard output and in the simulation's
   * output window.
   */
  private void resetElbow1Radius(double newElbow1Radius, String condition)
  {
    _elbow1Radius = newElbow1Radius;
    System.out.println("Create Tub Style Rotor Field Windings: Note: elbow1Radius has been reset to: " + _elbow1Radius + " because of condition: " + condition + "\n");
    _sim.println("Note: GUI parameter \"Elbow 1 Radius\" has been reset to: " + _elbow1Radius + " because of condition: " + condition);
  }
  
  /**
   * Sweeps the go coil face sketch along an arc to form the first elbow. The sketch plane is a
   * chain: an XY plane in lab coordinates, then each TransformSketchPlane built on the previous
   * one, so their rotations and translations compose in order. The last plane is translated by
   * _zPlus and _centroidRadius and turned by _centroidAngle and _elbow1Angle.
   */
  private void createElbow1()
  {
    // Must come first, since it fills _centroidAngle, _centroidRadius, _elbow1Radius and
    // _elbow1Angle, which the planes and arc below use.
    FaceSketch sketch1 = getRotorFieldWindingFaceSketchPlus(_goCoilString);
    
    LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
    
    _userSketchPlane = _cadModel.getFeatureManager().createUserSketchPlane();
    _userSketchPlane.setLocalCoordinateSystem(labCoordinateSystem);
    
    CadModelCoordinate cadModelCoordinate1 = _userSketchPlane.getLocalOrigin();
    cadModelCoordinate1.setCoordinateSystem(labCoordinateSystem);
    // An origin at zero plus unit X and Y axes, in metres, make the lab XY plane the base of the
    // chain.
    cadModelCoordinate1.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {
        0.0, 0.0, 0.0}));
    
    CadModelCoordinate cadModelCoordinate2 = _userSketchPlane.getLocalXAxis();
    cadModelCoordinate2.setCoordinateSystem(labCoordinateSystem);
    cadModelCoordinate2.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {
        1.0, 0.0, 0.0}));
    
    CadModelCoordinate cadModelCoordinate3 = _userSketchPlane.getLocalYAxis();
    cadModelCoordinate3.setCoordinateSystem(labCoordinateSystem);
    cadModelCoordinate3.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {
        0.0, 1.0, 0.0}));
    _userSketchPlane.setPresentationName("Sketch Plane 1 for Rotor Field Winding 1: Elbow 1");
    _cadModel.getFeatureManager().execute(_userSketchPlane);
    
    TransformSketchPlane transformSketchPlane1 = _cadModel.getFeatureManager().createTransformSketchPlane(_userSketchPlane);
    transformSketchPlane1.getTranslationVector().setUnits(_units_m);
    transformSketchPlane1.getTranslationVector().setComponents(0.0, 0.0, 0.0);
    transformSketchPlane1.getAngle().setUnits(_units_deg);
    transformSketchPlane1.getAngle().setComponents(0.0, 0.0, 0.0);
    transformSketchPlane1.setPresentationName("Sketch Plane 2 for Rotor Field Winding 1: Elbow 1");
    _cadModel.getFeatureManager().execute(transformSketchPlane1);
    
    TransformSketchPlane transformSketchPlane2 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);
    transformSketchPlane2.getTranslationVector().setUnits(_units_m);
    transformSketchPlane2.getTranslationVector().setComponents(0.0, 0.0, 0.0);
    transformSketchPlane2.getAngle().setUnits(_units_deg);
    transformSketchPlane2.getAngle().setComponents(0.0, -90.0, -90.0);
    transformSketchPlane2.setPresentationName("Sketch Plane 3 for Rotor Field Winding 1: Elbow 1");
    _cadModel.getFeatureManager().execute(transformSketchPlane2);
    
    TransformSketchPlane transformSketchPlane3 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane2);
    transformSketchPlane3.getTranslationVector().setUnits(_units_m);
    transformSketchPlane3.getTranslationVector().setComponents(0.0, 0.0, 0.0);
    transformSketchPlane3.getAngle().setUnits(_units_deg);
    transformSketchPlane3.getAngle().setComponents(_centroidAngle, 0.0, 0.0);
    transformSketchPlane3.setPresentationName("Sketch Plane 4 for Rotor Field Winding 1: Elbow 1");
    _cadModel.getFeatureManager().execute(transformSketchPlane3);
    
    TransformSketchPlane transformSketchPlane4 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane3);
    transformSketchPlane4.getTranslationVector().setUnits(_units_m);
    // Places the elbow plane at the axial end _zPlus and at _centroidRadius, turned by the elbow
    // angle from calculateRotorFieldWindingDimensions.
    transformSketchPlane4.getTranslationVector().setComponents(_zPlus, _centroidRadius, 0.0);
    transformSketchPlane4.getAngle().setUnits(_units_deg);
    transformSketchPlane4.getAngle().setComponents(_elbow1Angle, 0.0, 0.0);
    transformSketchPlane4.setPresentationName("Sketch Plane 5 for Rotor Field Winding 1: Elbow 1");
    _cadModel.getFeatureManager().execute(transformSketchPlane4);
    
    Sketch sketch2 = _cadModel.getFeatureManager().createSketch(transformSketchPlane4);
    _cadModel.getFeatureManager().startSketchEdit(sketch2);
    // With r = _elbow1Radius, the arc points are (0, r), (0, 0) and (r, r) in the last plane of
    // the chain.
    sketch2.createCircularArc(new DoubleVector(new double[] {
        0.0, _elbow1Radius}), new DoubleVector(new double[] {
        0.0, 0.0}), new DoubleVector(new double[] {
        _elbow1Radius, _elbow1Radius}));
    sketch2.setPresentationName("Sketch for Rotor Field Winding 1: Elbow 1");
    _cadModel.getFeatureManager().stopSketchEdit(sketch2, true);
    // Sketch editing is closed and the feature manager rolled to its end before the sweep that
    // uses both sketches is created.
    _cadModel.getFeatureManager().rollForwardToEnd();
    
    // Now use XZ sketch as base and circumferential sketch as sweep target
    SweepMerge sweepMerge = _cadModel.getFeatureManager().createSweepMerge(new NeoObjectVector(new Object[] {
        sketch1, sketch2}));
    sweepMerge.setSketches(new NeoObjectVector(new Object[] {
        sketch1, sketch2}));      
    sweepMerge.setPostOption(0);
    sweepMerge.setPresentationName("Sweep for Rotor Field Winding 1: Elbow 1");    	
    // After execution, the sweep's bodies are appended to the element list; createSpan takes the
    // last of them as the elbow body.
    _cadModel.getFeatureManager().execute(sweepMerge);
    
    // add to rotorFieldWinding Element Bodies
    _rotorFieldWindingElementBodies.addAll(sweepMerge.getFeatureBodies());
    boolean printDebug = false;
    if(printDebug)
    {
      System.out.println("Create Tub Style Rotor Field Windings: sizeRotorFieldWindingElementBodies after creating elbow 1 = " + _rotorFieldWindingElementBodies.size() + "\n"); 
    }
  }
  
  /**
   * Continues the elbow with a half-span sweep. The second face of the elbow body becomes the
   * profile. An arc, in a plane at _zPlus turned by _centroidAngle, runs from the elbow end to the
   * span end angle and is the path. The swept bodies are appended to
   * _rotorFieldWindingElementBodies.
   */
  private void createSpan()
  {
    // Face sketch is from face 2
    Body b = _rotorFieldWindingElementBodies.lastElement();
    
    int i = 0;
    // Faces are numbered from 1 as name attributes only when _faceAttributes is true, which is not
    // its initial value.
    for (Face f : b.getFaceManager().getObjects())
    {
      i++;
      if(_faceAttributes)
        f.setNameAttribute("Face " + i);
    }
    
    Face[] f = b.getFaceManager().getObjects().toArray(new Face[1]);
    // f[1] is the second face in the manager's order; a body with fewer than two faces would throw
    // ArrayIndexOutOfBoundsException here.
    FaceSketch sketch1 = _cadModel.getFeatureManager().convertToSketch(f[1]);
    _cadModel.getFeatureManager().startSketchEdit(sketch1);
    sketch1.setPresentationName("Face Sketch for Rotor Field Winding 1: Half Span off Elbow 1");
    _cadModel.getFeatureManager().stopSketchEdit(sketch1, true);
    _cadModel.getFeatureManager().rollForwardToEnd();
    
    // Derived from the base plane made in createElbow1, not from the elbow chain: shifted by
    // _zPlus on its third component and turned by _centroidAngle on its third angle.
    TransformSketchPlane transformSketchPlane = _cadModel.getFeatureManager().createTransformSketchPlane(_userSketchPlane);
    transformSketchPlane.getTranslationVector().setUnits(_units_m);
    transformSketchPlane.getTranslationVector().setComponents(0.0, 0.0, _zPlus);
    transformSketchPlane.getAngle().setUnits(_units_deg);
    transformSketchPlane.getAngle().setComponents(0.0, 0.0, _centroidAngle);
    transformSketchPlane.setPresentationName("Sketch Plane for Rotor Field Winding 1: Half Span off Elbow 1");
    _cadModel.getFeatureManager().execute(transformSketchPlane);
    
    Sketch sketch2 = _cadModel.getFeatureManager().createSketch(transformSketchPlane);
    _cadModel.getFeatureManager().startSketchEdit(sketch2);
    
    double x = _centroidRadius;
    double y = _elbow1Radius;
    // startTheta is the angle, in radians, of the elbow end point (_centroidRadius, _elbow1Radius)
    // in this plane.
    double startTheta = Math.atan(y/x);
    // 0.017453292519943295 is radians per degree. The end angle is half the span pitch plus the
    // slot offset, so with _span 0 only _slotOffset remains.
    double endTheta = 0.017453292519943295 * (_coilAngle*_span/2.0 + _slotOffset);
    // half a degree in radians
    double addTheta = 0.008726646259971648;
    boolean debugSpanLoop = false;
    if(debugSpanLoop)
    {
      System.out.println("\tCreate Tub Rotor Field Windings: in loop: startTheta (deg) = " + 57.29577951308232 * startTheta + " with slotOffset = " + _slotOffset + " and coilAngle = " + _coilAngle);
      System.out.println("\tCreate Tub Rotor Field Windings: in loop: endTheta (deg) = " + 57.29577951308232 * endTheta + " with slotOffset = " + _slotOffset + " and coilAngle = " + _coilAngle);
      System.out.println("\tCreate Tub Rotor Field Windings: in loop: addTheta (deg) = " + 57.29577951308232 * addTheta + " with slotOffset = " + _slotOffset + " and coilAngle = " + _coilAngle + "\n");
    }
    
    // Raises endTheta one degree at a time until it is no longer below startTheta, so the arc
    // never runs backwards. Example: elbow 0.012 on radius 0.05 gives startTheta about 13.5
    // degrees, and an endTheta of 3 degrees stops after 11 steps at 14.
    while(endTheta < startTheta)
    {
      endTheta += 0.017453292519943295;
      if(debugSpanLoop)
        System.out.println("\t\tCreate Tub Rotor Field Windings: in loop: endTheta (deg) = " + endTheta * 180.0/Math.PI);
    }
    // The arc starts at the elbow end point and ends on radius _centroidRadius at endTheta plus
    // half a degree, e.g. 14.5 degrees in the example above.
    sketch2.createCircularArc(new DoubleVector(new double[] {
        0.0, 0.0}), new DoubleVector(new double[] {
        x, y}), new DoubleVector(new double[] {
        _centroidRadius * Math.cos(endTheta + addTheta), _centroidRadius * Math.sin(endTheta + addTheta)}));
    sketch2.setPresentationName("Sketch for Rotor Field Winding 1: Half Span off Elbow 1");
    _cadModel.getFeatureManager().stopSketchEdit(sketch2, true);
    _cadModel.getFeatureManager().rollForwardToEnd();
    
    // Now use sketches as sweep target
    SweepMerge sweepMerge = _cadModel.getFeatureManager().createSweepMerge(new NeoObjectVector(new Object[] {
        sketch1, sketch2}));
    sweepMerge.setSketches(new NeoObjectVector(new Object[] {
        sketch1, sketch2}));      
    sweepMerge.setPostOption(0);
    sweepMerge.setPresentationName("Sweep for Rotor Field Winding 1:  Half Span off Elbow 1");    	
    _cadModel.getFeatureManager().execute(sweepMerge);
    
    // add to rotorFieldWinding Element Bodies
    _rotorFieldWindingElementBodies.addAll(sweepMerge.getFeatureBodies());
    
    boolean printDebug = false;
    if(printDebug)
    {
      System.out.println("Create Tub Style Rotor Field Windings: sizeRotorFieldWindingElementBodies after creating span = " + _rotorFieldWindingElementBodies.size() + "\n"); 
    }
  }
  
  private void completeRotorFieldWinding()
  {
    // Hands over the elbow and span pieces with the coil count, span and angles; the returned
    // vector replaces the element list.
    SpeedCompleteRotorFieldWinding scrfw = new SpeedCompleteRotorFieldWinding(_sim, _cadModel, _data, _rotorFieldWindingElementBodies, _nfieldcoils, _span, _slotAngle, _coilAngle);
    _rotorFieldWindingElementBodies = scrfw.complete();
  }
  
  private void reflectToOtherSide()
  {
    // Passes the pieces, skew settings and _zCenter to the reflection helper; unlike the complete
    // and duplicate steps, the element vector is not replaced here.
    SpeedReflectRotorFieldWindingToOtherSide sros = new SpeedReflectRotorFieldWindingToOtherSide(_sim, _cadModel, _rotorFieldWindingElementBodies, _skewMode, _skewSections, _skewSymmetry, _skewAngle, _zCenter);
    sros.reflect();
  }
  
  private void uniteRotorFieldWinding()
  {
    SpeedUniteRotorFieldWinding sunrfw = new SpeedUniteRotorFieldWinding(_sim, _cadModel, _data, _basicRotorBodies, _rotorFieldWindingElementBodies, _skewMode, _goCoilString);
    sunrfw.unite();
  }
  
  private void duplicateRotorFieldWinding()
  {
    // Passes the coil count, coil-to-slot ratio, span and pitch to the duplication helper; its
    // result replaces the element list.
    SpeedDuplicateRotorFieldWinding sdprfw = new SpeedDuplicateRotorFieldWinding(_sim, _cadModel, _rotorFieldWindingElementBodies, _nfieldcoils, _fieldCoilSlotRatio, _span, _coilAngle);
    _rotorFieldWindingElementBodies = sdprfw.duplicate();
  }
  
  private void renameRotorFieldWindings()
  {
    SpeedRenameRotorFieldWindings srrfw = new SpeedRenameRotorFieldWindings(_cadModel);
    // The helper receives only the CAD model, so the returned bodies are found there rather than
    // in the element list.
    _rotorFieldWindingBodies = srrfw.rename();
  }
  
  private void deleteRotorFieldCoils()
  {
    SpeedDeleteRotorFieldCoils sdrfco = new SpeedDeleteRotorFieldCoils(_cadModel, _data, _basicRotorBodies);
    // The removal depends on _programid and also receives the caller's basic rotor body vector.
    sdrfco.delete(_programid);
  }
  
  private void scanRotorFieldWindings()
  {
    SpeedScanRotorFieldWindings ssrfw = new SpeedScanRotorFieldWindings(_sim, _cadModel, _data);
    ssrfw.scan("A&0#Z");
  }
  
  /**
   * Collects every body in the model whose name contains "Rotor Field Winding" and unites them in
   * one feature; build only calls this when _uniteAllRotorFieldWindings is true.
   */
  private void uniteAllRotorFieldWindings()
  {
    // get the winding bodies into a vector
    Vector<Body> allWindingBodies = new Vector<Body>();
    for (Body b : _cadModel.getBodyManager().getObjects())
    {
      if(b.getPresentationName().contains("Rotor Field Winding"))
        allWindingBodies.add(b);
    }
    // take all winding bodies and unite
    UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();     
    uniteBodiesFeature.setBodies(allWindingBodies);
    uniteBodiesFeature.setPresentationName("Unite All Rotor Field Windings");
    _cadModel.getFeatureManager().execute(uniteBodiesFeature);
  }
  
  private void trimRotorFieldWindingsForSymmetry()
  {
    // Only for symmetry values 1 and -1; the helper's trimmed bodies replace
    // _rotorFieldWindingBodies.
    if(_symmetry == 1 || _symmetry == -1)
    {
      SpeedTrimRotorFieldWindingsForSymmetry strfws = new SpeedTrimRotorFieldWindingsForSymmetry(_sim, _cadModel, _data, _units, _rotorFieldWindingBodies);
      strfws.build("A&0#Z");
      _rotorFieldWindingBodies = strfws.getRotorFieldWindingBodies();
    }
  }
  
  private void imprint()
  {
    // Uses the same symmetry condition as the trim, so imprinting happens only in runs that also
    // trimmed.
    if(_symmetry == 1 || _symmetry == -1)
    {
      SpeedImprintBodies sib = new SpeedImprintBodies(_cadModel, _data);
      sib.imprint("Create Tub Style Rotor Field Windings", 2);
    }
   }
  
  private void redoBasicRotorBodyVector()
  {
    // Appends in place to the caller's vector; calling it a second time would add the same bodies
    // twice.
    _basicRotorBodies.addAll(_rotorFieldWindingBodies);
  }
  
  /**
   * Deletes each sketch whose name contains "RotorFieldCoilPoleFace", one delete call per sketch,
   * and prints a blank separator line only if at least one was deleted.
   */
  private void deletePoleFaceSketches()
  {
    int featureCount = 0;
    for (Feature feature : _cadModel.getFeatureManager().getObjects())
    {
      if (feature instanceof Sketch)
      {
        Sketch sketch       = (Sketch) feature;
        String sketchName   = sketch.getPresentationName();
        if (sketchName.contains("RotorFieldCoilPoleFace"))
        {
          System.out.println("Create Tub Style Rotor Field Windings: deleting Rotor facesketch: " + sketchName);
          _cadModel.getFeatureManager().delete(new NeoObjectVector(new Object[] {
              sketch}));
          featureCount++;
        }
      }
    }
    if(featureCount > 0)
      System.out.println("");
  }
  
  private void setHasRotorFieldWindings() 
  {
    // Only ever sets the flag to true; an empty result leaves the GDF flag unchanged.
    if(!_rotorFieldWindingBodies.isEmpty())
      _data.setHasRotorFieldWindings(true);
  }
  
  /**
   * Uses the same group name as createFeatureGroup; build runs this before any feature is created.
   */
  private void setLastFeature()
  {
    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
    scfg.setLastFeature("Create Rotor Windings");
  }
  
  private void createFeatureGroup()
  {
    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
    scfg.createFeatureGroup("Create Rotor Windings");
  }
  
  /**
   * Debug listing of each key with its sketch name, in HashMap order, plus a blank line after a
   * non-empty map.
   */
  private void printRotorFieldWindingFaceSketchesHashMap()
  {
    Iterator it = _rotorFieldWindingFaceSketches.keySet().iterator();
    while(it.hasNext())
    {
      String key = (String) it.next();
      FaceSketch faceSketch = _rotorFieldWindingFaceSketches.get(key);
      System.out.println("\tkey = " + key + ", Rotor Field Winding Face Sketch Name = " + faceSketch.getPresentationName());
    }
    if(!_rotorFieldWindingFaceSketches.isEmpty())
      System.out.println("");
  }
  
  /**
   * Same listing for the pole face sketch map, called only from the pole branch of
   * getRotorPoleCentroid.
   */
  private void printRotorFieldWindingPoleFaceSketchesHashMap()
  {
    Iterator it = _rotorFieldWindingPoleFaceSketches.keySet().iterator();
    while(it.hasNext())
    {
      String key = (String) it.next();
      FaceSketch faceSketch = _rotorFieldWindingPoleFaceSketches.get(key);
      System.out.println("\tkey = " + key + ", Pole Face Sketch Name = " + faceSketch.getPresentationName());
    }
    if(!_rotorFieldWindingPoleFaceSketches.isEmpty())
      System.out.println("");
  }
  
  /**
   * Prints the inputs and derived elbow values; it is called from
   * getRotorFieldWindingFaceSketchPlus, so the span and pole values shown are those in effect when
   * the elbow was sized.
   */
  private void printParameters()
  {
    System.out.println("Create Tub Style Rotor Field Windings: program = " + _program);
    System.out.println("Create Tub Style Rotor Field Windings: programid = " + _programid);
    System.out.println("Create Tub Style Rotor Field Windings: hasPolesBodies = " + _data.hasPoleBodies());
    // The pole id stays an empty string unless the pole branch of getRotorPoleCentroid assigned
    // it.
    if(_data.hasPoleBodies())
      System.out.println("Create Tub Style Rotor Field Windings: poleId = " + _poleId);
    System.out.println("Create Tub Style Rotor Field Windings: usePoleBodiesforWindings = " + _usePoleBodiesforWindings);
    System.out.println("Create Tub Style Rotor Field Windings: uniteAllRotorFieldWindings = " + _uniteAllRotorFieldWindings);
    System.out.println("Create Tub Style Rotor Field Windings: nfieldslots = " + _nfieldslots);
    System.out.println("Create Tub Style Rotor Field Windings: nfieldcoils = " + _nfieldcoils);
    System.out.println("Create Tub Style Rotor Field Windings: centroidAnglePole = " + _centroidAnglePole);
    System.out.println("Create Tub Style Rotor Field Windings: slotOffset = " + _slotOffset);
    System.out.println("Create Tub Style Rotor Field Windings: slotIndex = " + _slotIndex);
    System.out.println("Create Tub Style Rotor Field Windings: slotAngle = " + _slotAngle);
    System.out.println("Create Tub Style Rotor Field Windings: fieldCoilSlotRatio = " + _fieldCoilSlotRatio);     
    System.out.println("Create Tub Style Rotor Field Windings: goCoilString = " + _goCoilString);
    System.out.println("Create Tub Style Rotor Field Windings: retCoilString = " + _retCoilString);
    System.out.println("Create Tub Style Rotor Field Windings: span = " + _span);
    System.out.println("Create Tub Style Rotor Field Windings: zCenter = " + _zCenter);
    System.out.println("Create Tub Style Rotor Field Windings: dzSlot = " + _dzSlot);
    System.out.println("Create Tub Style Rotor Field Windings: coilAngle = " + _coilAngle);
    System.out.println("Create Tub Style Rotor Field Windings: elbow1Radius = " + _elbow1Radius);
    System.out.println("Create Tub Style Rotor Field Windings: elbow1Twist = " + _elbow1Twist);
    System.out.println("Create Tub Style Rotor Field Windings: elbow1Angle = " + _elbow1Angle);
    System.out.println("Create Tub Style Rotor Field Windings: minR1 = " + _minR1);
    System.out.println("Create Tub Style Rotor Field Windings: maxR1 = " + _maxR1);
    System.out.println("Create Tub Style Rotor Field Windings: optR1 = " + _optR1 + "\n");
  }
  
  /**
   * Summary printed at the end of every build, after the flag, append and group steps, whatever
   * _printDebug holds.
   */
  private void printForDebug()
  {
    System.out.println("Create Tub Style Rotor Field Windings: rotor field winding imprint option = " + _data.getRotorFieldWindingImprintOption());     
    System.out.println("Create Tub Style Rotor Field Windings: hasRotorFieldWindings = " + _data.hasRotorFieldWindings());
    System.out.println("Create Tub Style Rotor Field Windings: sizeRotorFieldWindingWindingBodies (final count for rotor field winding bodies) = " + _rotorFieldWindingBodies.size());
    System.out.println("Create Tub Style Rotor Field Windings: sizeBasicRotorBodies = " + _basicRotorBodies.size() + "\n");
  }
}
