/*
 * Holds the parsed geometry-description state for one model as one mutable object that other code
 * fills through set and add methods and reads back through get, has and is methods. The
 * collections are filled in two ways. Add methods put entries into, or append them to, maps and
 * vectors this object creates itself. Map setters instead replace the field with the caller's own
 * map, so both sides then share one instance. Getters hand out the live collections and
 * sub-objects rather than copies, so changes made through them show up in later reads. A few
 * getters rewrite their field before returning it, based on the program id or the brush-trim flag,
 * so the order of calls matters there. The journal sees it as a no-argument construction of this
 * class, and printForDebug dumps the main parts to standard output in a fixed order.
 */
package star.speed.parser;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoConstructorArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoJournalObject;
import star.cadmodeler.Body;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.Feature;
import star.cadmodeler.FeatureGroup;
import star.common.GeometryPart;
import star.common.UserFieldFunction;

/**
 * Every object field is created at its declaration except _lastFeature and _xGDFFile, which start
 * null. Readers that run before a setter therefore get an empty map, an empty vector, an empty
 * string or a fresh sub-object rather than null.
 */
public class GDFData extends NeoJournalObject 
{
    /**
     * Named points keyed by the name passed to addPoint. A second point with the same name
     * replaces the first, and the HashMap gives no defined order when printForDebugPoints walks
     * it.
     */
    private HashMap<String, GDFPoint> _points = new HashMap<String, GDFPoint>();
    /**
     * Basic subdomains keyed by each subdomain's own getName(). Of the three basic maps this is
     * the one printForDebug walks; the 2D and 3D maps below are stored and returned but not
     * printed.
     */
    private HashMap<String, GDFSubdomain> _basicSubdomains = new HashMap<String, GDFSubdomain>();
    /**
     * Kept apart from _basicSubdomains: addBasicSubdomain2D and addBasicSubdomain3D each write
     * only into their own map, so a subdomain is in more than one basic map only if it is added to
     * each.
     */
    private HashMap<String, GDFSubdomain> _basicSubdomains2D = new HashMap<String, GDFSubdomain>();
    private HashMap<String, GDFSubdomain> _basicSubdomains3D = new HashMap<String, GDFSubdomain>();
    /**
     * Unlike the basic maps, one name here can hold several subdomains. addModelSubdomain appends
     * to the vector under that name, so entries are kept in call order instead of being replaced.
     */
    private HashMap<String, Vector<GDFSubdomain>> _modelSubdomains = new HashMap<String, Vector<GDFSubdomain>>();
    /**
     * Sketch point lists keyed by subdomain name. The stored Vector is the caller's own object,
     * and a second addSketchPoints call for the same name drops the earlier list.
     */
    private HashMap<String, Vector<DoubleVector>> _sketchPoints = new HashMap<String, Vector<DoubleVector>>();
    /**
     * Replaced as a whole by setCoilSideSubdomainBodyRegNames. The boolean
     * _hasCoilSideSubdomainBodyRegNames has its own setter, and this class does not keep the two
     * in step.
     */
    private HashMap<String, String> _coilSideSubdomainBodyRegNames = new HashMap<String, String>();
    /**
     * Maps the first argument of addWindingSlotNames to the second. Neither name is checked, and a
     * repeated first name keeps only the latest second name.
     */
    private HashMap<String, String> _windingSlotNames = new HashMap<String, String>();
    /**
     * The metadata tables from here to _finalThermalMetaDataStrings start as empty maps and are
     * swapped for the caller's map by their setters. A reader that runs before its setter sees an
     * empty map, not null.
     */
    private HashMap<String, String> _metaDataTableMaterStrings = new HashMap<String, String>();
    private HashMap<String, String> _metaDataTableGroupStrings = new HashMap<String, String>();
    private HashMap<String, String> _metaDataTableDirecStrings = new HashMap<String, String>();
    private HashMap<String, String> _metaDataTablePhaseStrings = new HashMap<String, String>();
    private HashMap<String, String> _finalEmagMetaDataStrings = new HashMap<String, String>();
    private HashMap<String, String> _finalThermalMetaDataStrings = new HashMap<String, String>();
    /**
     * Integer tables, each replaced as a whole by its setter. _spans is read through
     * getWindingSpans, whose name differs from the field's, and it is unrelated to the scalar
     * _spanMin and _spanMax.
     */
    private HashMap<String, Integer> _partCount = new HashMap<String, Integer>();
    private HashMap<String, Integer> _nonMat5MagnetBodies = new HashMap<String, Integer>();
    private HashMap<String, Integer> _spans = new HashMap<String, Integer>();
    private HashMap<String, Integer> _numberOfWindingTurns = new HashMap<String, Integer>();
    /**
     * Turn counts stored as Double, one map for the rotor and one for the stator, each replaced by
     * its own setter and returned by its own getter.
     */
    private HashMap<String, Double> _turnsRotorWFC = new HashMap<String, Double>();
    private HashMap<String, Double> _turnsStatorWFC = new HashMap<String, Double>();
    /**
     * Stator-side winding radius limits and coil or slot depths by key. The same three tables for
     * the rotor follow with a Rotor suffix, and each of the six has its own setter and getter.
     */
    private HashMap<String, Double> _windingRadiusMinimums = new HashMap<String, Double>();
    private HashMap<String, Double> _windingRadiusMaximums = new HashMap<String, Double>();
    private HashMap<String, Double> _windingCoilOrSlotDepths = new HashMap<String, Double>();
    private HashMap<String, Double> _windingRadiusMinimumsRotor = new HashMap<String, Double>();
    private HashMap<String, Double> _windingRadiusMaximumsRotor = new HashMap<String, Double>();
    private HashMap<String, Double> _windingCoilOrSlotDepthsRotor = new HashMap<String, Double>(); 
    /**
     * Cross-section tables for area, perimeter, radius and angle. They are independent maps, so
     * nothing here requires their key sets to match.
     */
    private HashMap<String, Double> _crossSectionalAreas = new HashMap<String, Double>();
    private HashMap<String, Double> _crossSectionalPeris = new HashMap<String, Double>();
    private HashMap<String, Double> _crossSectionalRadii = new HashMap<String, Double>();
    private HashMap<String, Double> _crossSectionalAngles = new HashMap<String, Double>();
    /**
     * Current densities and currents as plain numbers. The two maps after them hold
     * UserFieldFunction objects under their own keys, and no map here is computed from another.
     */
    private HashMap<String, Double> _currentDensities = new HashMap<String, Double>();
    private HashMap<String, Double> _currentsWFC = new HashMap<String, Double>();
    private HashMap<String, Double> _currentsSCoilWFC = new HashMap<String, Double>();
    private HashMap<String, UserFieldFunction> _currentsFFWFC = new HashMap<String, UserFieldFunction>();
    private HashMap<String, UserFieldFunction> _currentsSCoilFFWFC = new HashMap<String, UserFieldFunction>();
    /**
     * Each key holds a whole Vector of Double, stored by reference when setAscalesWFC hands over
     * its map.
     */
    private HashMap<String, Vector<Double>> _ascalesWFC = new HashMap<String, Vector<Double>>();
    /**
     * Each key holds a Vector of String names. setRegnameSubdomains stores the caller's map
     * itself, so the vectors inside are shared too.
     */
    private HashMap<String, Vector<String>> _regnameSubdomains = new HashMap<String, Vector<String>>();
    private HashMap<String, Double> _diamondWindingBodyAngles = new HashMap<String, Double>();
    /**
     * CAD modeller objects for bulk windings: one Body per key, plus a Face and a FaceSketch for
     * each of the Zm and Zp ends. The five maps are set separately and their keys are not
     * cross-checked.
     */
    private HashMap<String, Body> _bulkWindingCoilBodies = new HashMap<String, Body>();
    private HashMap<String, Face> _bulkWindingBodyFacesZm = new HashMap<String, Face>();
    private HashMap<String, Face> _bulkWindingBodyFacesZp = new HashMap<String, Face>();
    private HashMap<String, FaceSketch> _bulkWindingFaceSketchesZm = new HashMap<String, FaceSketch>();
    private HashMap<String, FaceSketch> _bulkWindingFaceSketchesZp = new HashMap<String, FaceSketch>();
    /**
     * Vectors of final bodies by key, swapped in as a whole by setFinalBodiesHashMap and returned
     * live by getFinalBodiesHashMap.
     */
    private HashMap<String, Vector<Body>> _finalBodiesHashMap = new HashMap<String, Vector<Body>>();

    /**
     * B-H materials in the order addMaterialBH receives them. printForDebugMaterials prints them
     * in that same order as the last section before Done.
     */
    private Vector<GDFMaterialBH> _materials = new Vector<GDFMaterialBH>();
    /**
     * Feature groups appended one per addFeatureGroup call. Duplicates are kept and the vector's
     * order is the call order.
     */
    private Vector<FeatureGroup> _featureGroups = new Vector<FeatureGroup>();
    /**
     * Coil depths and centroid radii are appended one value per call to separate vectors. Nothing
     * ties index i of one to index i of the other, so code that pairs them relies on the add calls
     * being made in matching order.
     */
    private Vector<Double> _coilDepths = new Vector<Double>(); 
    private Vector<Double> _coilCentroidRadii = new Vector<Double>();
    /**
     * Replaced as a whole by setAnisotropicKParameters, unlike the append-only vectors around it.
     */
    private Vector<Double> _anisotropicKParameters = new Vector<Double>();
    /**
     * Append-only lists of indices, BH table names, field-function names, table names and keys.
     * Their add methods append one item per call and keep duplicates.
     */
    private Vector<Integer> _ext0indices = new Vector<Integer>();
    private Vector<String> _BHTableNames = new Vector<String>();
    private Vector<String> _goferCurrentsFieldFunctionNames = new Vector<String>();
    private Vector<String> _goferCurrentsTableNames = new Vector<String>();
    private Vector<String> _cageKeys = new Vector<String>();
    private Vector<String> _magnetKeys = new Vector<String>();
    /**
     * Body names split into magnetic and non-magnetic lists. Each add method appends a whole
     * Vector through addAll, so repeated calls build up the list rather than replace it.
     */
    private Vector<String> _magneticMagnetBodyNames = new Vector<String>();
    private Vector<String> _nonMagneticMagnetBodyNames = new Vector<String>();

    /**
     * Region names for rotor, stator and model subdomains, grown by addAll from the caller's
     * vectors. The String elements are shared, but the vectors themselves belong to this object.
     */
    private Vector<String> _regnamesRotor = new Vector<String>();
    private Vector<String> _regnamesStator = new Vector<String>();
    private Vector<String> _regnamesModelSubdomains = new Vector<String>();

    /**
     * Skewed bodies for the rotor, the stator and imprinting, plus emag and thermal geometry
     * parts. Each list grows with addAll, so every call adds to what earlier calls stored.
     */
    private Vector<Body> _basicSkewedRotorBodies = new Vector<Body>();
    private Vector<Body> _basicSkewedStatorBodies = new Vector<Body>();
    private Vector<Body> _basicSkewedBodiesToImprint = new Vector<Body>();
    private Vector<GeometryPart> _emagGeometryParts = new Vector<GeometryPart>();
    private Vector<GeometryPart> _thermalGeometryParts = new Vector<GeometryPart>();
    
    /**
     * Each sub-object is created at declaration, so its getter returns an object even before its
     * setter runs. printForDebug calls printForDebug on every one of them, so none of them may be
     * set to null before a debug dump.
     */
    private GDFPointContacts _pointContacts = new GDFPointContacts();
    private GDFEccentricity _eccentricity = new GDFEccentricity();
    private GDFSkew _skew = new GDFSkew();
    /**
     * _gofer and _goferEC are two separate GDFGofer instances with separate setters and getters.
     * They print under the headers Gofer: and GoferEC:.
     */
    private GDFGofer _gofer = new GDFGofer();
    private GDFGofer _goferEC = new GDFGofer();
    private GDFHousing _housing = new GDFHousing();
    private GDFGotar _gotar = new GDFGotar();
    private GDFGosar _gosar = new GDFGosar();
    private GDFThermalProperties _thermalProperties = new GDFThermalProperties();
    private GDFExterior _exterior = new GDFExterior();
    private GDFWinding _winding = new GDFWinding();
    private GDFEndrings _endrings = new GDFEndrings();

    /**
     * Null until setLastFeature runs. getLastFeature returns it unchanged, so readers must allow
     * for null.
     */
    private Feature _lastFeature = null;
    /**
     * The File and _xGDFPath are set by separate methods. setXGDFFile keeps the File, setXGDFPath
     * keeps only an absolute path string, and neither updates the other.
     */
    private File _xGDFFile = null;
    /**
     * These String fields start as empty strings, so their getters return "" rather than null
     * until a setter runs.
     */
    private String _modelSymmetry = new String();
    private String _unitsString = new String();
    private String _cadModelName = new String();
    private String _xGDFPath = new String();
    private String _CSModelString = new String();
    private String _goferAnalysisLabel = new String();
    private String _program = new String();
    private String _maxCoilDepthSketchNameID = new String();
    private String _maxCoilDepthSketchNameIDRotor = new String();
    /**
     * Both winding-type strings start as "None" rather than empty, the only string defaults here
     * that are not blank.
     */
    private String _windingTypeCreated = "None";
    private String _windingTypeCreatedRotor = "None";

    /**
     * Program id 0 by default. When it is 1, getSpanMin, getSpanMax and getSpanAvg overwrite their
     * fields with 1 before returning them.
     */
    private int _programid = 0;
    private int _goferAnalysis = 0;
    private int _nEndWindingParameterSets = 0;
    /**
     * Slot and coil counts are held twice, as plain values and as GDF-suffixed values. Each has
     * its own setter and getter, and the class does not derive one from the other.
     */
    private int _nSlots = 0;
    private int _nCoils = 0;
    private int _nCoilsModelCount = 0;
    private int _nSlotsGDF = 0;
    private int _nCoilsGDF = 0;
    /**
     * Skew defaults for rotor and stator: mode and symmetry start at 0, while slices, sections and
     * pieces start at 1. Code that divides by or multiplies with these counts gets a factor of one
     * before any setter call.
     */
    private int _skewModeRotor = 0;
    private int _skewModeStator = 0;
    private int _skewSlicesRotor = 1;
    private int _skewSlicesStator = 1;
    private int _skewSectionsRotor = 1;
    private int _skewSectionsStator = 1;
    private int _skewSymmetryRotor = 0;
    private int _skewSymmetryStator = 0;
    private int _skewPiecesRotor = 1;
    private int _skewPiecesStator = 1;
    private int _endWindingType = 0;
    private int _windingImprintOption = 0; 
    private int _rotorFieldWindingImprintOption = 0; 
    private int _nPoles = 0;
    private int _nPhases = 0;
    private int _nCoilsPerPhase = 0;
    private int _nfieldslots = 0;
    private int _nfieldcoils = 0;
    /**
     * Span and turn limits default to 2. The two span values are overridden to 1 by their getters
     * when the program id is 1; _turnMax has no such override.
     */
    private int _spanMin = 2;
    private int _spanMax = 2;
    private int _turnMax = 2;
    private int _renameCoilSideMethod = 0;
    private int _propExteriorOuterGDF = 0;
    /**
     * The face method selectors start at 2 for golf-tee slots and at 1 for full SxS slots, rather
     * than 0.
     */
    private int _golfTeeSlotFaceMethod = 2;
    private int _fullSxSSlotFaceMethod = 1;
    private int _cpOpt = 0;
    private int _spUseCondIndex = 0;
    private int _numberOfModelCoilBodies = 0;
    
    /**
     * Stays 0.0 until setGDFVersion runs. Within this class it is read only by getGDFVersion.
     */
    private double _gdfVersion = 0.0;
    /**
     * Custom exterior defaults: radius 0.2 and an axial range from -0.2 to 0.2, which is symmetric
     * about z = 0 and 0.4 long. These are plain values with no link to the _extIsCustom flag.
     */
    private double _customRadExtOuter = 0.2;
    private double _customZminusExtOuter = -0.2;
    private double _customZplusExtOuter = 0.2;
    /**
     * End-winding parameters R1, E1 and R2 start at 0.0. _hasEndWindingParameters and
     * _nEndWindingParameterSets are set separately and are not updated by these setters.
     */
    private double _endWindingParR1 = 0.0;
    private double _endWindingParE1 = 0.0;
    private double _endWindingParR2 = 0.0;
    /**
     * Angle ranges for rotor and stator bodies and, separately, for their windings. Each bound has
     * its own setter, and no check keeps a minimum below its maximum.
     */
    private double _angleMinRotor = 0.0;
    private double _angleMaxRotor = 0.0;
    private double _angleMinStator = 0.0;
    private double _angleMaxStator = 0.0;
    private double _angleMinRotorWindings = 0.0;
    private double _angleMaxRotorWindings = 0.0;
    private double _angleMinStatorWindings = 0.0;
    private double _angleMaxStatorWindings = 0.0;
    private double _elbow1Radius = 0.0;
    private double _coilAngle = 0.0;
    private double _slotAngle = 0.0;
    private double _slotAngleSRD = 0.0;
    private double _centroidAngle = 0.0;
    private double _centroidRadius = 0.0;
    private double _minCoilSideAngleABavg = 0.0;
    private double _minCoilSideRadiusABavg = 0.0;
    private double _maxCoilSideRadiusABavg = 0.0;
    private double _fieldCoilAngle = 0.0;
    private double _diamondWindingMinimumBodyAngle = 0.0;
    private double _airGap = 0.0;
    /**
     * Radial and axial limits for the stator windings and, separately, for the rotor field
     * windings. All start at 0.0 until their setters run.
     */
    private double _RmaxWindings = 0.0;
    private double _ZminWindings = 0.0;
    private double _ZmaxWindings = 0.0;
    private double _RmaxRotorFieldWindings = 0.0;
    private double _ZminRotorFieldWindings = 0.0;
    private double _ZmaxRotorFieldWindings = 0.0;
    /**
     * Radii for the outer boundary, the exterior and the air gap. setNewRadGapInner writes
     * _newRadGapInner and setRadGapInnerHasChanged writes the changed flag, but neither touches
     * _radGapInner.
     */
    private double _radOuter = 0.0;
    private double _radExtOuter = 0.0;
    private double _radExtInner = 0.0;
    private double _radGapOuter = 0.0;
    private double _radGapInner = 0.0;
    private double _slotsPerPole = 0.0;
    private double _coilSlotRatio = 0.0;
    private double _coilSlotRatioGDF = 0.0;
    private double _fieldCoilSlotRatio = 0.0;
    /**
     * Written by setCCP and read by getCPP.
     */
    private double _CPP = 0.0;
    /**
     * Average span starts at 2.0, matching the integer span defaults. getSpanAvg replaces it with
     * 1.0 when the program id is 1.
     */
    private double _spanAvg = 2.0;
    private double _skewAngleRotor = 0.0;
    private double _skewAngleStator = 0.0;
    private double _skewFactorRotor = 0.0;
    private double _skewFactorStator = 0.0;
    private double _skewLengthRotor = 0.0;
    private double _skewLengthStator = 0.0;
    /**
     * Written by setPoleZplus and read by getPoleZplus.
     */
    private double _zplusPole = 0.0;
    /**
     * These three factors have no initializer, so Java starts them at 0.0 until their setters run.
     */
    private double _windingSkewAdjustmentFactorForSpan;
    private double _windingSkewAdjustmentFactorForRotate;
    private double _windingSkewAdjustmentFactorForReflect;
    /**
     * Axial bounds per component, each with its own setter. The two fields with a 2D suffix are
     * kept beside the 3D bounds, and nothing here links them.
     */
    private double _zminusRotor = 0.0;
    private double _zminusRotorCoil = 0.0;
    private double _zminusMagnet = 0.0;
    private double _zminusShaft = 0.0;
    private double _zminusRotor2D = 0.0;
    private double _zminusStator = 0.0;
    private double _zminusStatorCoil = 0.0;
    private double _zminusStator2D = 0.0;
    private double _zplusRotor = 0.0;
    private double _zplusRotorCoil = 0.0;
    private double _zplusMagnet = 0.0;
    private double _zplusShaft = 0.0;
    private double _zplusStator = 0.0;
    private double _zplusStatorCoil = 0.0;
    /**
     * Axial lengths are stored as given. The class does not compute them from the matching zminus
     * and zplus bounds.
     */
    private double _zlengthRotor = 0.0;
    private double _zlengthStator = 0.0;
    /**
     * Defaults to 1.0, a neutral scale factor until setScaleFactorAxialLength2D stores another
     * value.
     */
    private double _scaleFactorAxialLength2D = 1.0;
    private double _dzPushIntoBodyFor2DExteriorDomain = 0.0;
    /**
     * Slot permeance bounds for X, Y, R and T, each with its own setter. The class does not derive
     * one pair from another.
     */
    private double _slotPermeanceXmin = 0.0;
    private double _slotPermeanceXmax = 0.0;
    private double _slotPermeanceYmin = 0.0;
    private double _slotPermeanceYmax = 0.0;
    private double _slotPermeanceRmin = 0.0;
    private double _slotPermeanceRmax = 0.0;
    private double _slotPermeanceTmin = 0.0;
    private double _slotPermeanceTmax = 0.0;
    private double _radExteriorOuterGDF = 0.0;
    private double _propValueExteriorOuterGDF = 0.0;
    private double _coilWidth = 0.0;
    /**
     * Written by setRotorCoilOrSlotDepth and read by getRotorCoilOrSlotDepth.
     */
    private double _rotorCoilDepth = 0.0;
    private double _newRadGapInner = 0.0;
    private double _radiCommutator = 0.0;
    private double _zminCommutator = 0.0;
    private double _zmaxCommutator = 0.0;
    /**
     * Starts at 0.0005 and has no setter. getTrimBrushDistance writes 0.0 into it whenever
     * _trimBrush is false, and nothing here restores the starting value afterwards.
     */
    private double _trimBrushDistance = 0.0005;
    /**
     * Both ratios start at 1.0 rather than 0.0, so they act as neutral multipliers until set.
     */
    private double _housingRFactor = 1.0;
    private double _RFWDepthToWidthRatio = 1.0;
    private double _ext = 0.0;
    private double _sliceAngleAniK = 0.0;

    /**
     * Flags default to false. The exceptions, which start true, are _emagCalc, _buildExterior,
     * _simpleWindings, _extIsCylinder, _rotorStatorSameSize, _tolImprintForLargeMotors,
     * _moveFor2D, _getMaterialByModelSubdomain, _thermalExterior, both rotor-position flags and
     * _xGDFHasBasicElementList.
     */
    private boolean _printFeatures = false;
    private boolean _emagCalc = true;
    private boolean _2DSim = false;
    private boolean _tetFE = false;
    private boolean _ZEqualsZeroPlaneSymmetrySim = false;
    private boolean _addCad = false;
    private boolean _buildExterior = true;
    private boolean _buildRotorWindings = false;
    private boolean _buildWindings = false;
    private boolean _simpleWindings = true;
    /**
     * Cylinder and custom exterior are independent flags, so the class allows both to be true or
     * both false.
     */
    private boolean _extIsCylinder = true;
    private boolean _extIsCustom = false;
    private boolean _gotWindingData = false;
    private boolean _hasAdjacentWindings = false;
    private boolean _hasHalfSlotSymmetry = false;
    private boolean _hasHalfCoilSymmetry = false;
    private boolean _hasHalfFieldSlotSymmetry = false;
    private boolean _hasOutInWindings = false;
    private boolean _golfTee = false;
    private boolean _golfTeeSlot = false;
    private boolean _modelIsSector = false;
    /**
     * The quarter and half motor flags are independent of each other and of _modelIsSector.
     */
    private boolean _isQuarterMotor = false;
    private boolean _isHalfMotor = false;
    private boolean _equalSymmetryRanges = false;
    private boolean _rotorStatorSameSize = true;
    /**
     * The motor, stator and rotor skew flags are set separately. _isSkewedMotor is not computed
     * from the other two.
     */
    private boolean _isSkewedMotor = false;
    private boolean _isSkewedStator = false;
    private boolean _isSkewedRotor = false;
    /**
     * These xgdf content flags start false and change only through their own setters.
     */
    private boolean _xGDFcontainsWindingData = false;
    private boolean _xGDFcontainsGoferInfo = false;
    private boolean _xGDFcontainsGoferArmatureInfo = false;
    private boolean _xGDFcontainsHousingInfo = false;
    private boolean _xGDFcontainsGotarInfo = false;
    private boolean _xGDFcontainsGosarInfo = false;
    private boolean _xGDFcontainsThermalPropertiesInfo = false;
    private boolean _xGDFcontainsEndringData = false;
    private boolean _xGDFcontainsPointContacts = false;
    private boolean _hasEndWindingParameters = false;
    /**
     * The winding classification flags are independent booleans. Nothing here stops, for example,
     * single-layer and double-layer from both being true.
     */
    private boolean _windingIsLap = false;
    private boolean _windingIsConcentric = false;
    private boolean _windingIsSingleLayer = false;
    private boolean _windingIsDoubleLayer = false;
    private boolean _windingIsFractional = false;
    private boolean _hasTubTypeWinding = false;
    private boolean _hasOutTypeWinding = false;
    private boolean _hasInTypeWinding = false;
    private boolean _hasDiamondTypeWinding = false;
    /**
     * The three end-turn flags have separate setters and are not kept mutually exclusive.
     */
    private boolean _unmixeEndTurnTypes = false;
    private boolean _mixed2EndTurnTypes = false;
    private boolean _mixed3EndTurnTypes = false;
    private boolean _coilSide = false;
    private boolean _ncoilsIsOdd = false;
    private boolean _ncoilsModelCountIsOdd = false;
    private boolean _nfieldCoilsIsOdd = false;
    private boolean _twoLayerWindingData = false;
    private boolean _fullSxSSlotWindings = false;
    private boolean _fullSxSCoilWindings = false;
    private boolean _fullTBSlotWindings = false;
    private boolean _hasSlotBodies = false;
    private boolean _hasSlotBodiesOnly = false;
    private boolean _hasCoilBodiesOnly = false;
    private boolean _hasEpoxyBodies = false;
    private boolean _hasSlotCentreBodies = false;
    private boolean _hasPhaseSepBodies = false;
    private boolean _hasWireBodies = false;
    private boolean _hasWireInsulationBodies = false;
    private boolean _hasShaftBodies = false;
    private boolean _hasBrushBodies = false;
    private boolean _hasMagnetAirBodies = false;
    private boolean _isCoilSideModel = false;
    private boolean _isCoilSideABModel = false;
    private boolean _coilSideABTagsHaveGaps = false;
    private boolean _hasOldStyleCoilSideABTags = false;
    private boolean _CSnameChanged = false;
    private boolean _slotNameChanged = false;
    private boolean _coilNameChanged = false;
    private boolean _radGapInnerChanged = false;
    private boolean _compressedSlotNames = false;
    private boolean _hasMagnets = false;
    private boolean _hasFullRingTypeMagnets = false;
    private boolean _hasTrapezeTypeMagnets = false;
    private boolean _hasRotorFieldWindings = false;
    private boolean _nidecType = false;
    private boolean _tolImprintForLargeMotors = true;
    private boolean _hasCage = false;
    private boolean _hasCageBodies = false;
    private boolean _hasSubdomainCageBodies = false;
    private boolean _hasSubdomainEndringBodies = false;
    private boolean _hasPoleBodies = false;
    /**
     * Written by setHasRotorCoilWFC and read by hasRotorCoilWFC.
     */
    private boolean _foundRotorCoilWFC = false;
    private boolean _makeSeams = false;
    private boolean _makeSeamsRotor = false;
    private boolean _makeSeamsStator = false;
    private boolean _simIs3DwithExCoil = false;
    private boolean _exteriorOuterInGDF = false;
    private boolean _isSlotPermeance = false;
    private boolean _onlyRotorBodies = false;
    private boolean _imprintOperationExecute = false;
    /**
     * Controls getTrimBrushDistance: while this is false, that getter writes 0.0 into
     * _trimBrushDistance.
     */
    private boolean _trimBrush = false;
    private boolean _uniteErrorSlots = false;
    private boolean _uniteErrorMagnets = false;
    private boolean _uniteMagnetsLoop = false;
    private boolean _unitedRotor = false;
    private boolean _unitedShaft = false;
    private boolean _unitedShaftWedges = false;
    private boolean _unitedStator = false;
    private boolean _cadIsNonManifold = false;
    private boolean _rectHousing = false;
    /**
     * Two separate steady flags with separate accessors, setIsAnalysisSteady with isAnalysisSteady
     * and setSteady with getSteady. Neither is derived from the other.
     */
    private boolean _analysisIsSteady = false;
    private boolean _steady = false;
    private boolean _hasVariableSlotDepths = false;
    private boolean _hasVariableSlotDepthsRotor = false;
    private boolean _moveFor2D = true;
    private boolean _useOldInnerdExteriorMethod = false;
    /**
     * Starts true. It is written by setMaterialByModelSubdomain and read by
     * getMaterialByModelSubdomain.
     */
    private boolean _getMaterialByModelSubdomain = true;
    private boolean _useRegnameForWirePCName = false;
    private boolean _hasCoilSideSubdomainBodyRegNames = false;
    private boolean _thermalExterior = true;
    private boolean _outerBodyAt180deg = false;
    private boolean _innerBodyAt180deg = false;
    private boolean _outerBodyHasPositiveStartingAngle = false;
    private boolean _innerBodyHasPositiveStartingAngle = false;
    /**
     * Both rotor-position flags start true and are set independently.
     */
    private boolean _rotorPositionIsXpos = true;
    private boolean _rotorPositionIsYpos = true;
    private boolean _xGDFHasBasicElementList = true;
    private boolean _create3DsketchesForExcitationCoil = false;
    private boolean _cageOrWindingLargerThanRadGapInner = false;
    
    /**
     * Returns the fully qualified class name as a fixed string, so every instance has the same
     * journal key.
     */
    @Override
    public Object getJournalKey() 
    {
        return "star.speed.parser.GDFData";
    }

    /**
     * Describes this object to the journal as a constructor call on its own class.
     */
    @Override
    public String asJournal(NeoJournal neojournal) 
    {
        // The empty NeoJournableArgument array means the record carries none of the values stored
        // in this object's fields.
        NeoConstructorArg neoconstructorarg = new NeoConstructorArg(getClass(),new NeoJournableArgument[0]);
        return neoconstructorarg.asJournal(neojournal);
    };    
    
    /**
     * Uses HashMap.put, so a point under an existing name replaces the old one.
     */
    public void addPoint(String name, GDFPoint point)
    {
        _points.put(name, point);
    }       
    
    /**
     * The key comes from sd.getName(), so sd must not be null. A second subdomain with the same
     * name overwrites the first; the 2D and 3D variants below follow the same rule in their own
     * maps.
     */
    public void addBasicSubdomain(GDFSubdomain sd)
    {
        _basicSubdomains.put(sd.getName(), sd);
    }     
    
    public void addBasicSubdomain2D(GDFSubdomain sd)
    {
        _basicSubdomains2D.put(sd.getName(), sd);
    }     
    
    public void addBasicSubdomain3D(GDFSubdomain sd)
    {
        _basicSubdomains3D.put(sd.getName(), sd);
    }                 
    
    /**
     * Groups subdomains by name instead of overwriting. Example: adding A, then B, then another A
     * leaves "A" mapped to both A entries in call order and "B" mapped to B.
     */
    public void addModelSubdomain(GDFSubdomain sd)
    {
        // An existing vector is changed in place. No second put is needed because the map already
        // holds that same Vector object.
        if (_modelSubdomains.containsKey(sd.getName()))
        {        
            Vector<GDFSubdomain> v_sd = _modelSubdomains.get(sd.getName());
            v_sd.add(sd);
        }
        else 
        {
            // First subdomain with this name: start a fresh vector, add the subdomain, then
            // register the vector under the name.
            Vector<GDFSubdomain> v_sd = new Vector<GDFSubdomain> ();
            v_sd.add(sd);
            _modelSubdomains.put(sd.getName(), v_sd);
        }
    }  
    
    /**
     * Stores the caller's vector itself, so later changes the caller makes to it show through
     * getSketchPoints.
     */
    public void addSketchPoints(String sdName, Vector<DoubleVector> sketchPoints)
    {
        _sketchPoints.put(sdName, sketchPoints);
    }               

    /**
     * Keyed by the first argument. Later calls with the same first argument keep only the newest
     * second argument.
     */
    public void addWindingSlotNames(String wbn, String sbn)
    {
        _windingSlotNames.put(wbn, sbn);
    }              

    /**
     * Stores the caller's map, not a copy, so passing null makes the matching getter return null.
     * The other map setters down to setFinalBodiesHashMap follow the same rule.
     */
    public void setMetaDataTableMaterStrings(HashMap<String, String> metaDataTableMaterStrings)
    {
        _metaDataTableMaterStrings = metaDataTableMaterStrings;
    }         

    public void setMetaDataTableGroupStrings(HashMap<String, String> metaDataTableGroupStrings)
    {
        _metaDataTableGroupStrings = metaDataTableGroupStrings;
    }      
    
    public void setMetaDataTableDirecStrings(HashMap<String, String> metaDataTableDirecStrings)
    {
        _metaDataTableDirecStrings = metaDataTableDirecStrings;
    }              
    
    public void setMetaDataTablePhaseStrings(HashMap<String, String> metaDataTablePhaseStrings)
    {
        _metaDataTablePhaseStrings = metaDataTablePhaseStrings;
    }      

    public void setFinalEmagMetaDataTableStrings(HashMap<String, String> finalEmagMetaDataStrings)
    {
        _finalEmagMetaDataStrings = finalEmagMetaDataStrings;
    }          

    public void setFinalThermalMetaDataTableStrings(HashMap<String, String> finalThermalMetaDataStrings)
    {
        _finalThermalMetaDataStrings = finalThermalMetaDataStrings;
    }                  

    /**
     * Stores into _spans, which getWindingSpans returns.
     */
    public void setWindingSpans(HashMap<String, Integer> spans)
    {
        _spans = spans;        
    } 

    public void setNumberOfWindingTurns(HashMap<String, Integer> numberOfWindingTurns)
    {
        _numberOfWindingTurns = numberOfWindingTurns;        
    }        
    
    /**
     * Replaces the part count table. No counts are merged with entries from an earlier call.
     */
    public void setPartCount(HashMap<String, Integer> partCount)
    {
        _partCount = partCount;
    }       

    public void setNonMat5MagnetBodies(HashMap<String, Integer> nonMat5MagnetBodies)
    {
        _nonMat5MagnetBodies = nonMat5MagnetBodies;
    }      
        
    public void setTurnsRotorWFC(HashMap<String, Double> turnsRotorWFC)
    {
        _turnsRotorWFC = turnsRotorWFC;        
    }      
    
    public void setTurnsStatorWFC(HashMap<String, Double> turnsStatorWFC)
    {
        _turnsStatorWFC = turnsStatorWFC;        
    }          

    /**
     * The stator winding radius and depth setters replace their maps one at a time. A reader may
     * therefore see new minimums beside old maximums if only some of the setters have run.
     */
    public void setWindingRadiusMinimums(HashMap<String, Double> windingRadiusMinimums)
    {
        _windingRadiusMinimums = windingRadiusMinimums;        
    } 

    public void setWindingRadiusMaximums(HashMap<String, Double> windingRadiusMaximums)
    {
        _windingRadiusMaximums = windingRadiusMaximums;        
    }        
    
    public void setWindingCoilOrSlotDepths(HashMap<String, Double> windingCoilOrSlotDepths)
    {
        _windingCoilOrSlotDepths = windingCoilOrSlotDepths;        
    }        

    /**
     * The rotor counterparts of the three setters above, stored in their own maps and never mixed
     * with the stator tables.
     */
    public void setWindingRadiusMinimumsRotor(HashMap<String, Double> windingRadiusMinimumsRotor)
    {
        _windingRadiusMinimumsRotor = windingRadiusMinimumsRotor;        
    } 

    public void setWindingRadiusMaximumsRotor(HashMap<String, Double> windingRadiusMaximumsRotor)
    {
        _windingRadiusMaximumsRotor = windingRadiusMaximumsRotor;        
    }        
    
    public void setWindingCoilOrSlotDepthsRotor(HashMap<String, Double> windingCoilOrSlotDepthsRotor)
    {
        _windingCoilOrSlotDepthsRotor = windingCoilOrSlotDepthsRotor;        
    }            
    
    /**
     * The four cross-section setters replace their maps independently of one another.
     */
    public void setCrossSectionalAreas(HashMap<String, Double> crossSectionalAreas)
    {
        _crossSectionalAreas = crossSectionalAreas;        
    }     
    
    public void setCrossSectionalPeris(HashMap<String, Double> crossSectionalPeris)
    {
        _crossSectionalPeris = crossSectionalPeris;        
    }             
    
    public void setCrossSectionalRadii(HashMap<String, Double> crossSectionalRadii)
    {
        _crossSectionalRadii = crossSectionalRadii;        
    }          
    
    public void setCrossSectionalAngles(HashMap<String, Double> crossSectionalAngles)
    {
        _crossSectionalAngles = crossSectionalAngles;        
    }   
    
    /**
     * Replaces the current density table by reference; later changes to the caller's map are
     * visible through getCurrentDensities.
     */
    public void setCurrentDensities(HashMap<String, Double> currentDensities)
    {        
        _currentDensities = currentDensities;        
    }

    public void setCurrentsWFC(HashMap<String, Double> currentsWFC)
    {        
        _currentsWFC = currentsWFC;        
    }      
    
    public void setCurrentsSCoilWFC(HashMap<String, Double> currentsSCoilWFC)
    {        
        _currentsSCoilWFC = currentsSCoilWFC;        
    }       
    
    public void setCurrentsFFWFC(HashMap<String, UserFieldFunction> currentsFFWFC)
    {        
        _currentsFFWFC = currentsFFWFC;        
    }      
    
    public void setCurrentsSCoilFFWFC(HashMap<String, UserFieldFunction> currentsSCoilFFWFC)
    {        
        _currentsSCoilFFWFC = currentsSCoilFFWFC;        
    }           

    public void setAscalesWFC(HashMap<String, Vector<Double>> ascalesWFC)
    {        
        _ascalesWFC = ascalesWFC;        
    }          

    public void setRegnameSubdomains(HashMap<String, Vector<String>> regnameSubdomains)
    {        
        _regnameSubdomains = regnameSubdomains;        
    }       
    
    public void setDiamondWindingBodyAngles(HashMap<String, Double> diamondWindingBodyAngles)
    {
        _diamondWindingBodyAngles = diamondWindingBodyAngles;
    }                
    
    public void setCoilSideSubdomainBodyRegNames(HashMap<String, String> coilSideSubdomainBodyRegNames)
    {
        _coilSideSubdomainBodyRegNames = coilSideSubdomainBodyRegNames;
    }                      
    
    /**
     * The five bulk winding setters each replace one map. Keys are not compared, so a body may be
     * stored here without a matching face or sketch.
     */
    public void setBulkWindingCoilBodiesHashMap(HashMap<String, Body> bulkWindingCoilBodies)
    {
        _bulkWindingCoilBodies = bulkWindingCoilBodies;
    }           
    
    public void setBulkWindingBodyFacesZmHashMap(HashMap<String, Face>  bulkWindingBodyFacesZm)
    {
        _bulkWindingBodyFacesZm = bulkWindingBodyFacesZm;
    }     
    
    public void setBulkWindingBodyFacesZpHashMap(HashMap<String, Face>  bulkWindingBodyFacesZp)
    {
        _bulkWindingBodyFacesZp = bulkWindingBodyFacesZp;
    }          
    
    public void setBulkWindingFaceSketchesZmHashMap(HashMap<String, FaceSketch>  bulkWindingFaceSketchesZm)
    {
        _bulkWindingFaceSketchesZm = bulkWindingFaceSketchesZm;
    }     
    
    public void setBulkWindingFaceSketchesZpHashMap(HashMap<String, FaceSketch>  bulkWindingFaceSketchesZp)
    {
        _bulkWindingFaceSketchesZp = bulkWindingFaceSketchesZp;
    }          
    
    public void setFinalBodiesHashMap(HashMap<String, Vector<Body>>  finalBodiesHashMap)
    {
        _finalBodiesHashMap = finalBodiesHashMap;
    }               

    /**
     * Appends; duplicates are kept and are printed once for each time they were added.
     */
    public void addMaterialBH(GDFMaterialBH material)
    {
        _materials.add(material);
    }               

    /**
     * Appends the group reference; the group itself is not copied.
     */
    public void addFeatureGroup(FeatureGroup featureGroup)
    {
        _featureGroups.add(featureGroup);
    }  
    
    /**
     * Appends one boxed value. The vector grows by one per call, and its index order is the call
     * order.
     */
    public void addCoilDepth(Double coilDepth)
    {
        _coilDepths.add(coilDepth);
    }  
    
    public void addCoilCentroidRadius(Double coilCentroidRadius)
    {
        _coilCentroidRadii.add(coilCentroidRadius);
    }          
    
    /**
     * Replaces the whole vector with the caller's, unlike addCoilDepth and the other add methods,
     * which append.
     */
    public void setAnisotropicKParameters(Vector<Double> anisotropicKParameters)
    {
        _anisotropicKParameters = anisotropicKParameters;
    }  
    
    /**
     * Appends one index per call; the Ext0 name of the method maps to _ext0indices.
     */
    public void addExt0Indices(Integer ext0index)
    {
        _ext0indices.add(ext0index);
    }             

    public void addBHTableNames(String BHTableName)
    {
        _BHTableNames.add(BHTableName);
    }                 
    
    public void addGoferCurrentsFieldFunctionNames(String goferCurrentsFieldFunctionName)
    {
        _goferCurrentsFieldFunctionNames.add(goferCurrentsFieldFunctionName);
    }         
    
    public void addGoferCurrentsTableNames(String goferCurrentsTableName)
    {
        _goferCurrentsTableNames.add(goferCurrentsTableName);
    }        

    public void addCageKeys(String cageKey)
    {
        _cageKeys.add(cageKey);
    }                

    public void addMagnetKeys(String magnetKey)
    {
        _magnetKeys.add(magnetKey);
    }

    /**
     * Appends every element of bodyNames through addAll. The argument must not be null, because
     * Vector.addAll throws NullPointerException on a null collection. Duplicates across calls are
     * kept.
     */
    public void addMagneticMagnetBodyNames(Vector<String> bodyNames)
    {
        _magneticMagnetBodyNames.addAll(bodyNames);
    }   
    
    public void addNonMagneticMagnetBodyNames(Vector<String> bodyNames)
    {
        _nonMagneticMagnetBodyNames.addAll(bodyNames);
    }         
    
    /**
     * Grows _regnamesRotor by the caller's names. Calling it twice with the same vector lists each
     * name twice.
     */
    public void addRegNamesRotor(Vector<String> regnamesRotor)
    {
        _regnamesRotor.addAll(regnamesRotor);
    }     

    public void addRegNamesStator(Vector<String> regnamesStator)
    {
        _regnamesStator.addAll(regnamesStator);
    }     
    
    public void addRegNamesModelSubdomains(Vector<String> regnamesModelSubdomains)
    {
        _regnamesModelSubdomains.addAll(regnamesModelSubdomains);
    }         

    /**
     * Adds body references to the rotor list. The Body objects are shared, not copied.
     */
    public void addBasicSkewedRotorBodies(Vector<Body> basicSkewedRotorBodies)
    {
        _basicSkewedRotorBodies.addAll(basicSkewedRotorBodies);
    }             

    public void addBasicSkewedStatorBodies(Vector<Body> basicSkewedStatorBodies)
    {
        _basicSkewedStatorBodies.addAll(basicSkewedStatorBodies);
    }         

    public void addBasicSkewedBodiesToImprint(Vector<Body> basicSkewedBodiesToImprint)
    {
        _basicSkewedBodiesToImprint.addAll(basicSkewedBodiesToImprint);
    }         
    
    /**
     * Appends geometry parts for emag use. addThermalGeometryParts fills a separate list, and a
     * part may appear in both.
     */
    public void addEmagGeometryParts(Vector<GeometryPart> emagGeometryParts)
    {
        _emagGeometryParts.addAll(emagGeometryParts);
    }      
    
    public void addThermalGeometryParts(Vector<GeometryPart> thermalGeometryParts)
    {
        _thermalGeometryParts.addAll(thermalGeometryParts);
    }             
        
    /**
     * Printed by printForDebugSymmetry after the label Model Symmetry:.
     */
    public void setModelSymmetry(String symmetry)
    {
        _modelSymmetry = symmetry;
    }        
    
    /**
     * Replaces the sub-object created at construction. The previous instance is dropped, not
     * merged, and a reference taken earlier through the getter still points at it.
     */
    public void setPointContacts(GDFPointContacts pointContacts)
    {
        _pointContacts = pointContacts;
    }  

    public void setGDFEccentricity(GDFEccentricity eccentricity)
    {
        _eccentricity = eccentricity;
    }

    public void setGDFSkew(GDFSkew skew)
    {
        _skew = skew;
    }    
    
    public void setGDFGofer(GDFGofer gofer)
    {
        _gofer = gofer;
    }     
    
    public void setGDFGoferEC(GDFGofer goferEC)
    {
        _goferEC = goferEC;
    }         

    public void setGDFHousing(GDFHousing housing)
    {
        _housing = housing;
    }    
    
    public void setGDFGotar(GDFGotar gotar)
    {
        _gotar = gotar;
    }        

    public void setGDFGosar(GDFGosar gosar)
    {
        _gosar = gosar;
    }         
    
    public void setGDFThermalProperties(GDFThermalProperties thermalProperties)
    {
        _thermalProperties = thermalProperties;
    }              

    public void setGDFExterior(GDFExterior exterior)
    {
        _exterior = exterior;
    }                 

    public void setGDFWinding(GDFWinding winding)
    {
        _winding = winding;
    }            

    public void setGDFEndrings(GDFEndrings endrings)
    {
        _endrings = endrings;
    }                

    public void setUnits(String unitsString)
    {
        _unitsString = unitsString;
    }    
    
    /**
     * Keeps all but the last five characters, with no check that they are .xgdf. Example:
     * "rotor.xgdf" has length 10, so length becomes 5 and the name becomes "rotor". A name shorter
     * than five characters makes substring throw StringIndexOutOfBoundsException.
     */
    public void setCadModelName(String xGDFFileName)
    {
        int length = xGDFFileName.length() - 5; // removes .xgdf
        _cadModelName = xGDFFileName.substring(0, length);
    }

    public void setLastFeature(Feature lastFeature)
    {
        _lastFeature = lastFeature;
    }
    
    /**
     * Keeps the File as given. _xGDFPath is not updated by this call.
     */
    public void setXGDFFile(File xGDFFile)
    {
        _xGDFFile = xGDFFile;
    }              

    /**
     * Turns the File into its absolute path string, so a relative name is resolved against the
     * current user directory at the time of the call. The File itself is not kept here.
     */
    public void setXGDFPath(File xGDFFile)
    {
        _xGDFPath = xGDFFile.getAbsolutePath();
    }              

    public void setCSModelString(String CSModelString)
    {
        _CSModelString = CSModelString;
    }          

    public void setGoferAnalysisLabel(String goferAnalysisLabel)
    {
        _goferAnalysisLabel = goferAnalysisLabel;
    }      
    
    public void setProgram(String program)
    {
        _program = program;
    }            
    
    public void setMaxCoilDepthSketchNameID(String maxCoilDepthSketchNameID)
    {
        _maxCoilDepthSketchNameID = maxCoilDepthSketchNameID;
    }     
    
    public void setMaxCoilDepthSketchNameIDRotor(String maxCoilDepthSketchNameIDRotor)
    {
        _maxCoilDepthSketchNameIDRotor = maxCoilDepthSketchNameIDRotor;
    }         

    public void setWindingTypeCreated(String windingTypeCreated)
    {
        _windingTypeCreated = windingTypeCreated;
    }                 

    public void setWindingTypeCreatedRotor(String windingTypeCreatedRotor)
    {
        _windingTypeCreatedRotor = windingTypeCreatedRotor;
    }                     
    
    /**
     * Value 1 makes the three span getters override their fields. The override happens when those
     * getters run, not here.
     */
    public void setProgramId(int programid)
    {
        _programid = programid;
    }               
    
    public void setGoferAnalysis(int goferAnalysis)
    {
        _goferAnalysis = goferAnalysis;
    }                   
    
    public void setNSlots(int nSlots)
    {
        _nSlots = nSlots;
    }  

    /**
     * Writes _nEndWindingParameterSets, which getNoEndWindingParameterSets reads back.
     */
    public void setNoEndWindingParameterSets(int nEndWindingParameterSets)
    {
        _nEndWindingParameterSets = nEndWindingParameterSets;
    }              
    
    public void setNCoils(int nCoils)
    {
        _nCoils = nCoils;
    }    
    
    public void setNCoilsModelCount(int nCoilsModelCount)
    {
        _nCoilsModelCount = nCoilsModelCount;
    }        
    
    public void setNSlotsGDF(int nSlotsGDF)
    {
        _nSlotsGDF = nSlotsGDF;
    }          
    
    public void setNCoilsGDF(int nCoilsGDF)
    {
        _nCoilsGDF = nCoilsGDF;
    }      
    
    public void setNFieldSlots(int nfieldslots)
    {
        _nfieldslots = nfieldslots;
    }  
    
    public void setNFieldCoils(int nfieldcoils)
    {
        _nfieldcoils = nfieldcoils;
    }         
    
    public void setEndWindingType(int endWindingType)
    {
        _endWindingType = endWindingType;
    }       
    
    public void setWindingImprintOption(int option)
    {
        _windingImprintOption = option;
    }           
    
    /**
     * The skew setters store values as given. Nothing checks that the slice, section or piece
     * counts stay at least 1.
     */
    public void setSkewModeRotor(int skewModeRotor)
    {
        _skewModeRotor = skewModeRotor;
    }       
    
    public void setSkewModeStator(int skewModeStator)
    {
        _skewModeStator= skewModeStator;
    }      

    public void setSkewSlicesRotor(int skewSlicesRotor)
    {
        _skewSlicesRotor = skewSlicesRotor;
    }          
    
    public void setSkewSlicesStator(int skewSlicesStator)
    {
        _skewSlicesStator = skewSlicesStator;
    }      
    
    public void setSkewSectionsRotor(int skewSectionsRotor)
    {
        _skewSectionsRotor = skewSectionsRotor;
    }          
    
    public void setSkewSectionsStator(int skewSectionsStator)
    {
        _skewSectionsStator = skewSectionsStator;
    }          
    
    public void setSkewSymmetryRotor(int skewSymmetryRotor)
    {
        _skewSymmetryRotor = skewSymmetryRotor;
    }        
    
    public void setSkewSymmetryStator(int skewSymmetryStator)
    {
        _skewSymmetryStator= skewSymmetryStator;
    }      

    public void setSkewPiecesRotor(int skewPiecesRotor)
    {
        _skewPiecesRotor = skewPiecesRotor;
    }              

    public void setSkewPiecesStator(int skewPiecesStator)
    {
        _skewPiecesStator = skewPiecesStator;
    }              

    public void setRotorFieldWindingImprintOption(int option)
    {
        _rotorFieldWindingImprintOption = option;
    }               
    
    public void setNPoles(int nPoles)
    {
        _nPoles = nPoles;
    }        
    
    public void setNPhases(int nPhases)
    {
        _nPhases = nPhases;
    }             
    
    public void setNCoilsPerPhase(int nCoilsPerPhase)
    {
        _nCoilsPerPhase = nCoilsPerPhase;
    }                
    
    /**
     * The stored value is overwritten with 1 by getSpanMin whenever the program id is 1.
     */
    public void setSpanMin(int spanMin)
    {
        _spanMin = spanMin;
    }                  

    /**
     * The stored value is overwritten with 1 by getSpanMax whenever the program id is 1.
     */
    public void setSpanMax(int spanMax)
    {
        _spanMax = spanMax;
    }              
    
    public void setTurnMax(int turnMax)
    {
        _turnMax = turnMax;
    }        
    
    public void setRenameCoilSideMethod(int renameCoilSideMethod)
    {
        _renameCoilSideMethod = renameCoilSideMethod;
    }            
    
    public void setPropExteriorOuterGDF(int propExteriorOuterGDF)
    {
        _propExteriorOuterGDF = propExteriorOuterGDF;
    }        
    
    public void setGolfTeeSlotFaceMethod(int golfTeeSlotFaceMethod)
    {
        _golfTeeSlotFaceMethod = golfTeeSlotFaceMethod;
    }      

    public void setFullSxSSlotFaceMethod(int fullSxSSlotFaceMethod)
    {
        _fullSxSSlotFaceMethod = fullSxSSlotFaceMethod;
    }      
    
    public void setCpOpt(int cpOpt)
    {
        _cpOpt = cpOpt;
    }          
    
    public void setSPUseCondIndex(int spUseCondIndex)
    {
        _spUseCondIndex = spUseCondIndex;
    }    
    
    public void setNumberOfModelCoilBodies(int numberOfModelCoilBodies)
    {
        _numberOfModelCoilBodies = numberOfModelCoilBodies;
    }            
    
    public void setGDFVersion(double gdfVersion)
    {
        _gdfVersion = gdfVersion;
    }     

    /**
     * Overrides the 0.2 default. The two z setters that follow override -0.2 and 0.2.
     */
    public void setCustomRadExtOuter(double customRadExtOuter)
    {
        _customRadExtOuter = customRadExtOuter;
    }             
    
    public void setCustomZminusExtOuter(double customZminusExtOuter)
    {
        _customZminusExtOuter = customZminusExtOuter;
    }      
            
    public void setCustomZplusExtOuter(double customZplusExtOuter)
    {
        _customZplusExtOuter = customZplusExtOuter;
    }          
    
    public void setEndWindingParR1(double endWindingParR1)
    {
        _endWindingParR1 = endWindingParR1;
    }          
    
    public void setEndWindingParE1(double endWindingParE1)
    {
        _endWindingParE1 = endWindingParE1;
    }         
    
    public void setEndWindingParR2(double endWindingParR2)
    {
        _endWindingParR2 = endWindingParR2;
    }       

    public void setAngleMinRotor(double angle)
    {
        _angleMinRotor = angle;
    }                
    
    public void setAngleMaxRotor(double angle)
    {
        _angleMaxRotor = angle;
    }     
            
    public void setAngleMinStator(double angle)
    {
        _angleMinStator = angle;
    }          
    
    public void setAngleMaxStator(double angle)
    {
        _angleMaxStator = angle;
    }           

    public void setAngleMinRotorWindings(double angle)
    {
        _angleMinRotorWindings = angle;
    }                
    
    public void setAngleMaxRotorWindings(double angle)
    {
        _angleMaxRotorWindings = angle;
    }     
            
    public void setAngleMinStatorWindings(double angle)
    {
        _angleMinStatorWindings = angle;
    }          
    
    public void setAngleMaxStatorWindings(double angle)
    {
        _angleMaxStatorWindings = angle;
    }     
    
    public void setElbow1Radius(double elbow1Radius)
    {
        _elbow1Radius = elbow1Radius;
    }              
    
    public void setCoilAngle(double coilAngle)
    {
        _coilAngle = coilAngle;
    }       
    
    public void setSlotAngle(double slotAngle)
    {
        _slotAngle = slotAngle;
    }     
    
    public void setSlotAngleSRD(double slotAngleSRD)
    {
        _slotAngleSRD = slotAngleSRD;
    }    
    
    public void setCentroidAngle(double centroidAngle)
    {
        _centroidAngle = centroidAngle;
    }                  

    public void setCentroidRadius(double centroidRadius)
    {
        _centroidRadius = centroidRadius;
    }   
    
    public void setMinCoilSideAngleABavg(double minCoilSideAngleABavg)
    {
        _minCoilSideAngleABavg = minCoilSideAngleABavg;
    }               

    public void setMinCoilSideRadiusABavg(double minCoilSideRadiusABavg)
    {
        _minCoilSideRadiusABavg = minCoilSideRadiusABavg;
    }   
            
    public void setMaxCoilSideRadiusABavg(double maxCoilSideRadiusABavg)
    {
        _maxCoilSideRadiusABavg = maxCoilSideRadiusABavg;
    }           

    public void setFieldCoilAngle(double fieldCoilAngle)
    {
        _fieldCoilAngle = fieldCoilAngle;
    }            

    public void setDiamondWindingMinimumBodyAngle(double diamondWindingMinimumBodyAngle)
    {
        _diamondWindingMinimumBodyAngle = diamondWindingMinimumBodyAngle;
    }           
    
    public void setAirGap(double airGap)
    {
        _airGap = airGap;
    }         
 
    public void setRmaxWindings(double RmaxWindings)
    {
        _RmaxWindings = RmaxWindings;
    }        
    
    public void setZminWindings(double ZminWindings)
    {
        _ZminWindings = ZminWindings;
    }       
    
    public void setZmaxWindings(double ZmaxWindings)
    {
        _ZmaxWindings = ZmaxWindings;
    }              
    
    public void setRmaxRotorFieldWindings(double RmaxRotorFieldWindings)
    {
        _RmaxRotorFieldWindings = RmaxRotorFieldWindings;
    }        
    
    public void setZminRotorFieldWindings(double ZminRotorFieldWindings)
    {
        _ZminRotorFieldWindings = ZminRotorFieldWindings;
    }       
    
    public void setZmaxRotorFieldWindings(double ZmaxRotorFieldWindings)
    {
        _ZmaxRotorFieldWindings = ZmaxRotorFieldWindings;
    }              

    public void setRadOuter(double radOuter)
    {
        _radOuter = radOuter;
    }          

    public void setRadExtOuter(double radExtOuter)
    {
        _radExtOuter = radExtOuter;
    }                

    public void setRadExtInner(double radExtInner)
    {
        _radExtInner = radExtInner;
    }                    

    public void setRadGapOuter(double radGapOuter)
    {
        _radGapOuter = radGapOuter;
    }                    

    public void setRadGapInner(double radGapInner)
    {
        _radGapInner = radGapInner;
    }  
    
    public void setNSlotsPerPole(double slotsPerPole)
    {
        _slotsPerPole = slotsPerPole;
    }  
    
    public void setCoilSlotRatio(double coilSlotRatio)
    {
        _coilSlotRatio = coilSlotRatio;
    }           
    
    public void setCoilSlotRatioGDF(double coilSlotRatioGDF)
    {
        _coilSlotRatioGDF = coilSlotRatioGDF;
    }             
    
    public void setFieldCoilSlotRatio(double fieldCoilSlotRatio)
    {
        _fieldCoilSlotRatio = fieldCoilSlotRatio;
    }      
    
    /**
     * Stores into _CPP, which getCPP returns.
     */
    public void setCCP(double CPP)
    {
        _CPP = CPP;
    }               
    
    /**
     * A later getSpanAvg call overwrites this value with 1.0 when the program id is 1.
     */
    public void setSpanAvg(double spanAvg)
    {
        _spanAvg = spanAvg;
    }           
    
    public void setSkewAngleRotor(double skewAngleRotor)
    {
        _skewAngleRotor = skewAngleRotor;
    }       
    
    public void setSkewAngleStator(double skewAngleStator)
    {
        _skewAngleStator = skewAngleStator;
    }      

    public void setSkewFactorRotor(double skewFactorRotor)
    {
        _skewFactorRotor = skewFactorRotor;
    }      
    
    public void setSkewFactorStator(double skewFactorStator)
    {
        _skewFactorStator = skewFactorStator;
    }                  
    
    public void setSkewLengthRotor(double skewLengthRotor)
    {
        _skewLengthRotor = skewLengthRotor;
    }       
    
    public void setSkewLengthStator(double skewLengthStator)
    {
        _skewLengthStator = skewLengthStator;
    }              
    
    public void setZminusRotor(double zminusRotor)
    {
        _zminusRotor = zminusRotor;
    }                   

    public void setZminusRotorCoil(double zminusRotorCoil)
    {
        _zminusRotorCoil = zminusRotorCoil;
    }    
    
    public void setZminusMagnet(double zminusMagnet)
    {
        _zminusMagnet = zminusMagnet;
    }    
    
    public void setZminusShaft(double zminusShaft)
    {
        _zminusShaft = zminusShaft;
    }      
    
    public void setZminusRotor2D(double zminusRotor2D)
    {
        _zminusRotor2D = zminusRotor2D;
    }             

    public void setZminusStator(double zminusStator)
    {
        _zminusStator = zminusStator;
    }                

    public void setZminusStatorCoil(double zminusStatorCoil)
    {
        _zminusStatorCoil = zminusStatorCoil;
    }              

    public void setZminusStator2D(double zminusStator2D)
    {
        _zminusStator2D = zminusStator2D;
    }              
    
    public void setZplusRotor(double zplusRotor)
    {
        _zplusRotor = zplusRotor;
    }              
    
    public void setZplusRotorCoil(double zplusRotorCoil)
    {
        _zplusRotorCoil = zplusRotorCoil;
    }           
    
    public void setZplusMagnet(double zplusMagnet)
    {
        _zplusMagnet = zplusMagnet;
    }       
    
    public void setZplusShaft(double zplusShaft)
    {
        _zplusShaft = zplusShaft;
    }           
    
    public void setZplusStator(double zplusStator)
    {
        _zplusStator = zplusStator;
    }            
    
    public void setZplusStatorCoil(double zplusStatorCoil)
    {
        _zplusStatorCoil = zplusStatorCoil;
    }         
    
    /**
     * Writes _zplusPole, which getPoleZplus returns.
     */
    public void setPoleZplus(double zplusPole)
    {
        _zplusPole = zplusPole;
    }                 
           
    public void setWindingSkewAdjustmentFactorForSpan(double windingSkewAdjustmentFactorForSpan)
    {
        _windingSkewAdjustmentFactorForSpan = windingSkewAdjustmentFactorForSpan;
    }             

    public void setWindingSkewAdjustmentFactorForRotate(double windingSkewAdjustmentFactorForRotate)
    {
        _windingSkewAdjustmentFactorForRotate = windingSkewAdjustmentFactorForRotate;
    }            

    public void setWindingSkewAdjustmentFactorForReflect(double windingSkewAdjustmentFactorForReflect)
    {
        _windingSkewAdjustmentFactorForReflect = windingSkewAdjustmentFactorForReflect;
    }            

    public void setZlengthRotor(double zlengthRotor)
    {
        _zlengthRotor = zlengthRotor;
    }              
    
    public void setZlengthStator(double zlengthStator)
    {
        _zlengthStator = zlengthStator;
    }            
    
    public void setScaleFactorAxialLength2D(double scaleFactorAxialLength2D)
    {
        _scaleFactorAxialLength2D = scaleFactorAxialLength2D;
    }         
    
    public void setDzPushIntoBodyFor2DExteriorDomain(double dzPushIntoBodyFor2DExteriorDomain)
    {
        _dzPushIntoBodyFor2DExteriorDomain = dzPushIntoBodyFor2DExteriorDomain;
    }     
    
    public void setSlotPermeanceXmin(double slotPermeanceXmin)
    {
        _slotPermeanceXmin = slotPermeanceXmin;
    }              

    public void setSlotPermeanceXmax(double slotPermeanceXmax)
    {
        _slotPermeanceXmax = slotPermeanceXmax;
    }              

    public void setSlotPermeanceYmin(double slotPermeanceYmin)
    {
        _slotPermeanceYmin = slotPermeanceYmin;
    }      
    
    public void setSlotPermeanceYmax(double slotPermeanceYmax)
    {
        _slotPermeanceYmax = slotPermeanceYmax;
    }              

    public void setSlotPermeanceRmin(double slotPermeanceRmin)
    {
        _slotPermeanceRmin = slotPermeanceRmin;
    }                

    public void setSlotPermeanceRmax(double slotPermeanceRmax)
    {
        _slotPermeanceRmax = slotPermeanceRmax;
    }              

    public void setSlotPermeanceTmin(double slotPermeanceTmin)
    {
        _slotPermeanceTmin = slotPermeanceTmin;
    }                

    public void setSlotPermeanceTmax(double slotPermeanceTmax)
    {
        _slotPermeanceTmax = slotPermeanceTmax;
    }             
    
    public void setRadExteriorOuterGDF(double radExteriorOuterGDF)
    {
        _radExteriorOuterGDF = radExteriorOuterGDF;
    }          
    
    public void setPropValueExteriorOuterGDF(double propValueExteriorOuterGDF)
    {
        _propValueExteriorOuterGDF = propValueExteriorOuterGDF;
    }              

    /**
     * Writes _rotorCoilDepth, which getRotorCoilOrSlotDepth returns.
     */
    public void setRotorCoilOrSlotDepth(double rotorCoilDepth)
    {
        _rotorCoilDepth = rotorCoilDepth;
    }                 

    /**
     * Stores the new inner gap radius on its own. _radGapInner and the changed flag keep their
     * values.
     */
    public void setNewRadGapInner(double newRadGapInner)
    {
        _newRadGapInner = newRadGapInner;
    }            

    public void setCoilWidth(double coilWidth)
    {
        _coilWidth = coilWidth;
    }

    public void setRadiCommutator(double radiCommutator)
    {
        _radiCommutator = radiCommutator;
    }

    public void setZminCommutator(double zminCommutator)
    {
        _zminCommutator = zminCommutator;
    }

    public void setZmaxCommutator(double zmaxCommutator)
    {
        _zmaxCommutator = zmaxCommutator;
    }

    public void setHousingRFactor(double housingRFactor)
    {
        _housingRFactor = housingRFactor;
    }       
    
    public void setRFWDepthToWidthRatio(double RFWDepthToWidthRatio)
    {
        _RFWDepthToWidthRatio = RFWDepthToWidthRatio;
    }          
    
    public void setExt(double ext)
    {
        _ext = ext;
    }                        
    
    public void setSliceAngleAniK(double sliceAngleAniK)
    {
        _sliceAngleAniK = sliceAngleAniK;
    }              

    public void setPrintFeatures(boolean status)
    {
        _printFeatures = status;
    }  
    
    public void setEmagCalc(boolean status)
    {
        _emagCalc = status;
    }         
    
    public void set2DSim(boolean status)
    {
        _2DSim = status;
    }         
    
    public void setTetFE(boolean status)
    {
        _tetFE = status;
    }             

    public void setZEqualsZeroPlaneSymmetrySim(boolean status)
    {
        _ZEqualsZeroPlaneSymmetrySim = status;
    }             
    
    public void setAddCad(boolean status)
    {
        _addCad = status;
    }     
    
    public void setBuildExterior(boolean status)
    {
        _buildExterior = status;
    }            
    
    public void setBuildRotorWindings(boolean status)
    {
        _buildRotorWindings = status;
    }     

    public void setBuildWindings(boolean status)
    {
        _buildWindings = status;
    }     
    
    public void setSimpleWindings(boolean status)
    {
        _simpleWindings = status;
    }           
    
    public void setExtIsCylinder(boolean status)
    {
        _extIsCylinder = status;
    }          

    public void setExtIsCustom(boolean status)
    {
        _extIsCustom = status;
    }         

    public void setGotWindingData(boolean status)
    {
        _gotWindingData = status;
    }  
    
    public void setHasAdjacentWindings(boolean status)
    {
        _hasAdjacentWindings = status;
    } 

    public void setHasHalfSlotSymmetry(boolean status)
    {
        _hasHalfSlotSymmetry = status;
    }            

    public void setHasHalfCoilSymmetry(boolean status)
    {
        _hasHalfCoilSymmetry = status;
    }            
    
    public void setHasHalfFieldSlotSymmetry(boolean status)
    {
        _hasHalfFieldSlotSymmetry = status;
    }            

    public void setHasOutInWindings(boolean status)
    {
        _hasOutInWindings = status;
    }              
    
    public void setGolfTee(boolean status)
    {
        _golfTee = status;
    }       
    
    public void setGolfTeeSlot(boolean status)
    {
        _golfTeeSlot  = status;
    }            

    public void setModelIsSector(boolean status)
    {
        _modelIsSector = status;
    }    
    
    /**
     * Writes _isQuarterMotor. setHalfMotor writes a separate flag, and neither setter clears the
     * other.
     */
    public void setQuarterMotor(boolean status)
    {
        _isQuarterMotor = status;
    }         
    
    public void setHalfMotor(boolean status)
    {
        _isHalfMotor = status;
    }             
    
    public void setHasEqualSymmetryRanges(boolean status)
    {
        _equalSymmetryRanges = status;
    }           
    
    public void setRotorStatorSameSize(boolean status)
    {
        _rotorStatorSameSize = status;
    }           
    
    /**
     * Writes only _isSkewedMotor. The stator and rotor skew flags keep their own values.
     */
    public void setSkewMotor(boolean status)
    {
        _isSkewedMotor = status;
    }         

    public void setSkewStator(boolean status)
    {
        _isSkewedStator = status;
    }            
    
    public void setSkewRotor(boolean status)
    {
        _isSkewedRotor = status;
    }            

    public void setXGDFcontainsWindingData(boolean status)
    {
        _xGDFcontainsWindingData = status;
    }                
    
    public void setXGDFcontainsGoferInfo(boolean status)
    {
        _xGDFcontainsGoferInfo = status;
    }                
    
    public void setXGDFcontainsGoferArmatureInfo(boolean status)
    {
        _xGDFcontainsGoferArmatureInfo = status;
    }                
    
    public void setXGDFcontainsHousingInfo(boolean status)
    {
        _xGDFcontainsHousingInfo= status;
    }                
      
    public void setXGDFcontainsGotarInfo(boolean status)
    {
        _xGDFcontainsGotarInfo = status;
    }          

    public void setXGDFcontainsGosarInfo(boolean status)
    {
        _xGDFcontainsGosarInfo = status;
    }          
    
    public void setXGDFcontainsThermalPropertiesInfo(boolean status)
    {
        _xGDFcontainsThermalPropertiesInfo= status;
    }          

    public void setXGDFcontainsEndringData(boolean status)
    {
        _xGDFcontainsEndringData = status;
    }                      

    public void setXGDFcontainsPointContacts(boolean status)
    {
        _xGDFcontainsPointContacts = status;
    }                      
    
    public void setHasEndWindingParameters(boolean status)
    {
        _hasEndWindingParameters = status;
    }                       
    
    public void setWindingIsLap(boolean status)
    {
        _windingIsLap = status;
    }              

    public void setWindingIsConcentric(boolean status)
    {
        _windingIsConcentric = status;
    }                  

    public void setWindingIsSingleLayer(boolean status)
    {
        _windingIsSingleLayer = status;
    }           
    
    public void setWindingIsDoubleLayer(boolean status)
    {
        _windingIsDoubleLayer = status;
    }               

    public void setWindingIsFractional(boolean status)
    {
        _windingIsFractional = status;
    }               

    public void setHasTubTypeWinding(boolean status)
    {
        _hasTubTypeWinding = status;
    }                 

    public void setHasOutTypeWinding(boolean status)
    {
        _hasOutTypeWinding = status;
    }                 

    public void setHasInTypeWinding(boolean status)
    {
        _hasInTypeWinding = status;
    }                 

    public void setHasDiamondTypeWinding(boolean status)
    {
        _hasDiamondTypeWinding = status;
    }                   

    public void setUnmixeEndTurnTypes(boolean status)
    {
        _unmixeEndTurnTypes = status;
    }              

    public void setMixed2EndTurnTypes(boolean status)
    {
        _mixed2EndTurnTypes = status;
    }              

    public void setMixed3EndTurnTypes(boolean status)
    {
        _mixed3EndTurnTypes = status;
    }              
    
    public void setCoilSide(boolean status)
    {
        _coilSide = status;
    }         
    
    public void setNCoilsIsOdd(boolean status)
    {
        _ncoilsIsOdd = status;
    }         
    
    public void setNCoilsModelCountIsOdd(boolean status)
    {
        _ncoilsModelCountIsOdd = status;
    }     
    
    public void setNFieldCoilsIsOdd(boolean status)
    {
        _nfieldCoilsIsOdd = status;
    }          
    
    public void setTwoLayerWindingData(boolean status)
    {
        _twoLayerWindingData = status;
    }        

    public void setFullSxSSlotWindings(boolean status)
    {
        _fullSxSSlotWindings = status;
    }               

    public void setFullSxSCoilWindings(boolean status)
    {
        _fullSxSCoilWindings = status;
    }               
    
    public void setFullTBSlotWindings(boolean status)
    {
        _fullTBSlotWindings = status;
    }               

    /**
     * The body-presence setters drop the has prefix: this one writes _hasSlotBodies, read by
     * hasSlotBodies. The setters down to setMagnetAirBodies follow the same pattern.
     */
    public void setSlotBodies(boolean status)
    {
        _hasSlotBodies = status;
    }                 

    public void setSlotBodiesOnly(boolean status)
    {
        _hasSlotBodiesOnly = status;
    }              

    public void setCoilBodiesOnly(boolean status)
    {
        _hasCoilBodiesOnly = status;
    }              
    
    public void setEpoxyBodies(boolean status)
    {
        _hasEpoxyBodies = status;
    }             

    public void setSlotCentreBodies(boolean status)
    {
        _hasSlotCentreBodies = status;
    }       
    
    public void setPhaseSepBodies(boolean status)
    {
        _hasPhaseSepBodies = status;
    }              

    public void setWireBodies(boolean status)
    {
        _hasWireBodies = status;
    }               

    public void setWireInsulationBodies(boolean status)
    {
        _hasWireInsulationBodies = status;
    }       
    
    public void setShaftBodies(boolean status)
    {
        _hasShaftBodies = status;
    }              

    public void setBrushBodies(boolean status)
    {
        _hasBrushBodies = status;
    }              

    public void setMagnetAirBodies(boolean status)
    {
        _hasMagnetAirBodies = status;
    }                  

    public void setCoilSideModel(boolean status)
    {
        _isCoilSideModel = status;
    }              
    
    public void setCoilSideABModel(boolean status)
    {
        _isCoilSideABModel = status;
    }                  
    
    public void setHasOldStyleCoilSideABTags(boolean status)
    {
        _hasOldStyleCoilSideABTags = status;
    }               
    
    public void setCoilSideABTagsHaveGaps(boolean status)
    {
        _coilSideABTagsHaveGaps = status;
    }       
    
    public void setCSnameChanged(boolean status)
    {
        _CSnameChanged = status;
    }                

    public void setSlotNameChanged(boolean status)
    {
        _slotNameChanged = status;
    }             

    public void setCoilNameChanged(boolean status)
    {
        _coilNameChanged = status;
    }             

    /**
     * Writes _radGapInnerChanged, read back by radGapInnerHasChanged.
     */
    public void setRadGapInnerHasChanged(boolean status)
    {
        _radGapInnerChanged = status;
    }              
    
    public void setCompressedSlotNames(boolean status)
    {
        _compressedSlotNames = status;
    }              

    public void setHasCage(boolean status)
    {
        _hasCage = status;
    }                  
    
    public void setHasCageBodies(boolean status)
    {
        _hasCageBodies = status;
    }      
    
    public void setSubdomainCageBodies(boolean status)
    {
        _hasSubdomainCageBodies = status;
    }                     
    
    public void setSubdomainEndringBodies(boolean status)
    {
        _hasSubdomainEndringBodies = status;
    }        
    
    public void setHasPoleBodies(boolean status)
    {
        _hasPoleBodies = status;
    }      
    
    public void setHasMagnets(boolean status)
    {
        _hasMagnets = status;
    }      
    
    /**
     * Writes _foundRotorCoilWFC.
     */
    public void setHasRotorCoilWFC(boolean status)
    {
        _foundRotorCoilWFC = status;
    }              

    public void setHasFullRingTypeMagnets(boolean status)
    {
        _hasFullRingTypeMagnets = status;
    }               
    
    public void setHasTrapezeTypeMagnets(boolean status)
    {
        _hasTrapezeTypeMagnets = status;
    }               

    public void setHasRotorFieldWindings(boolean status)
    {
        _hasRotorFieldWindings = status;
    }      
    
    public void setNidecType(boolean status)
    {
        _nidecType= status;
    }     
    
    public void setTolImprintForLargeMotors(boolean status)
    {
        _tolImprintForLargeMotors= status;
    }                 

    public void setMakeSeams(boolean status)
    {
        _makeSeams = status;
    }     
    
    public void setMakeSeamsRotor(boolean status)
    {
        _makeSeamsRotor = status;
    }     
    
    public void setMakeSeamsStator(boolean status)
    {
        _makeSeamsStator = status;
    }                

    public void setSimIs3DwithExCoil(boolean status)
    {
        _simIs3DwithExCoil = status;
    }                    

    public void setExteriorOuterInGDF(boolean status)
    {
        _exteriorOuterInGDF = status;
    }                        

    public void setSlotPermeance(boolean status)
    {
        _isSlotPermeance = status;
    }           

    public void setOnlyRotorBodies(boolean status)
    {
        _onlyRotorBodies = status;
    }                      

    public void setImprintOperationExecute(boolean status)
    {
        _imprintOperationExecute = status;
    }                    
    
    /**
     * Setting this to true does not restore _trimBrushDistance once getTrimBrushDistance has
     * zeroed it while the flag was false.
     */
    public void setTrimBrush(boolean status)
    {
        _trimBrush = status;
    }                  

    public void setUniteErrorSlots(boolean status)
    {
        _uniteErrorSlots = status;
    }             

    public void setUniteErrorMagnets(boolean status)
    {
        _uniteErrorMagnets = status;
    }                   
    
    public void setUniteMagnetsLoop(boolean status)
    {
        _uniteMagnetsLoop = status;
    }               

    public void setUnitedRotor(boolean status)
    {
        _unitedRotor = status;
    }             
    
    public void setUnitedShaft(boolean status)
    {
        _unitedShaft = status;
    }                

    public void setUnitedShaftWedges(boolean status)
    {
        _unitedShaftWedges = status;
    }                    

    public void setUnitedStator(boolean status)
    {
        _unitedStator = status;
    }             
    
    public void setCadIsNonManifold(boolean status)
    {
        _cadIsNonManifold = status;
    }       
    
    public void setIsHousingRectangular(boolean status)
    {
        _rectHousing = status;
    }             
    
    /**
     * Writes _analysisIsSteady, which is separate from the flag written by setSteady.
     */
    public void setIsAnalysisSteady(boolean status)
    {
        _analysisIsSteady = status;
    }  
    
    public void setSteady(boolean status)
    {
        _steady = status;
    }            
    
    public void setVariableSlotDepths(boolean status)
    {
        _hasVariableSlotDepths = status;
    }          

    public void setVariableSlotDepthsRotor(boolean status)
    {
        _hasVariableSlotDepthsRotor = status;
    }     
    
    public void setMoveFor2D(boolean status)
    {
        _moveFor2D = status;
    }             
    
    public void setUseOldInnerdExteriorMethod(boolean status)
    {
        _useOldInnerdExteriorMethod = status;
    }                
    
    /**
     * Writes _getMaterialByModelSubdomain.
     */
    public void setMaterialByModelSubdomain(boolean status)
    {
        _getMaterialByModelSubdomain = status;
    }       
    
    public void setUseRegnameForWirePCName(boolean status)
    {
        _useRegnameForWirePCName = status;
    }               

    public void setHasCoilSideSubdomainBodyRegNames(boolean status)
    {
        _hasCoilSideSubdomainBodyRegNames = status;
    }                     
    
    public void setThermalExterior(boolean status)
    {
        _thermalExterior = status;
    }                 

    public void setOuterBodyAt180deg(boolean status)
    {
        _outerBodyAt180deg = status;
    }     
    
    public void setInnerBodyAt180deg(boolean status)
    {
        _innerBodyAt180deg = status;
    }     
    
    public void setOuterBodyHasPositiveStartingAngle(boolean status)
    {
        _outerBodyHasPositiveStartingAngle = status;
    }     
    
    public void setInnerBodyHasPositiveStartingAngle(boolean status)
    {
        _innerBodyHasPositiveStartingAngle = status;
    }     

    public void setRotorPositionIsXpos(boolean status)
    {
        _rotorPositionIsXpos = status;
    }     
    
    public void setRotorPositionIsYpos(boolean status)
    {
        _rotorPositionIsYpos = status;
    }     

    public void setXGDFHasBasicElementList(boolean status)
    {
        _xGDFHasBasicElementList = status;
    }     

    public void setCreate3DsketchesForExcitationCoil(boolean status)
    {
        _create3DsketchesForExcitationCoil = status;
    }     
    
    public void setCageOrWindingLargerThanRadGapInner(boolean status)
    {
        _cageOrWindingLargerThanRadGapInner = status;
    }    
    
    /**
     * Returns the live map, so callers that add or remove entries change what this object holds.
     * The map and vector getters below behave the same way.
     */
    public HashMap<String, GDFPoint> getPoints()
    {
        return _points;
    }           
    
    public HashMap<String, GDFSubdomain> getBasicSubdomains()
    {
        return _basicSubdomains;
    }     

    public HashMap<String, GDFSubdomain> getBasicSubdomains2D()
    {
        return _basicSubdomains2D;
    }         
    
    public HashMap<String, GDFSubdomain> getBasicSubdomains3D()
    {
        return _basicSubdomains3D;
    }             

    /**
     * Each vector in the returned map is the one addModelSubdomain appends to, so later adds are
     * visible to code that fetched the map earlier.
     */
    public HashMap<String, Vector<GDFSubdomain>> getModelSubdomains()
    {
        return _modelSubdomains;
    }           

    public HashMap<String, Vector<DoubleVector>> getSketchPoints()
    {
        return _sketchPoints;
    }              

    public HashMap<String, String> getWindingSlotNames()
    {
        return _windingSlotNames;
    }                 

    public HashMap<String, Integer> getNumberOfWindingTurns()
    {
        return _numberOfWindingTurns;
    }               
    
    public HashMap<String, String> getMetaDataTableMaterStrings()
    {
        return _metaDataTableMaterStrings;
    }        
    
    public HashMap<String, String> getMetaDataTableGroupStrings()
    {
        return _metaDataTableGroupStrings;
    }    
    
    public HashMap<String, String> getMetaDataTableDirecStrings()
    {
        return _metaDataTableDirecStrings;
    }            
    
    public HashMap<String, String> getMetaDataTablePhaseStrings()
    {
        return _metaDataTablePhaseStrings;
    }      
    
    public HashMap<String, String> getFinalEmagMetaDataTableStrings()
    {
        return _finalEmagMetaDataStrings;
    }           

    public HashMap<String, String> getFinalThermalMetaDataTableStrings()
    {
        return _finalThermalMetaDataStrings;
    }                            
    
    /**
     * Returns _spans, the table stored by setWindingSpans.
     */
    public HashMap<String, Integer> getWindingSpans()
    {
        return _spans;
    }         
    
    public HashMap<String, Integer> getPartCount()
    {
        return _partCount;
    }     
    
    public HashMap<String, Integer> getNonMat5MagnetBodies()
    {
        return _nonMat5MagnetBodies;
    }             

    public HashMap<String, Double> getTurnsRotorWFC()
    {
        return _turnsRotorWFC;
    }      
    
    public HashMap<String, Double> getTurnsStatorWFC()
    {
        return _turnsStatorWFC;
    }           

    public HashMap<String, Double> getWindingRadiusMinimums()
    {
        return _windingRadiusMinimums;
    }    
    
    public HashMap<String, Double> getWindingRadiusMaximums()
    {
        return _windingRadiusMaximums;
    }     
    
    public HashMap<String, Double> getWindingCoilOrSlotDepths()
    {
        return _windingCoilOrSlotDepths;
    }          

    public HashMap<String, Double> getWindingRadiusMinimumsRotor()
    {
        return _windingRadiusMinimumsRotor;
    }    
    
    public HashMap<String, Double> getWindingRadiusMaximumsRotor()
    {
        return _windingRadiusMaximumsRotor;
    }     
     
    public HashMap<String, Double> getWindingCoilOrSlotDepthsRotor()
    {
        return _windingCoilOrSlotDepthsRotor;
    }              
    
    public HashMap<String, Double> getCrossSectionalAreas()
    {
        return _crossSectionalAreas;
    }      
    
    public HashMap<String, Double> getCrossSectionalPeris()
    {
        return _crossSectionalPeris;
    }             
    
    public HashMap<String, Double> getCrossSectionalRadii()
    {
        return _crossSectionalRadii;
    }              
    
    public HashMap<String, Double> getCrossSectionalAngles()
    {
        return _crossSectionalAngles;
    }               

    public HashMap<String, Double> getCurrentDensities()
    {
        return _currentDensities;
    }     
    
    public HashMap<String, Double> getCurrentsWFC()
    {
        return _currentsWFC;
    }          

    public HashMap<String, Double> getCurrentsSCoilWFC()
    {
        return _currentsSCoilWFC;
    }           
    
    public HashMap<String, UserFieldFunction> getCurrentsFFWFC()
    {
        return _currentsFFWFC;
    }          

    public HashMap<String, UserFieldFunction> getCurrentsSCoilFFWFC()
    {
        return _currentsSCoilFFWFC;
    }        

    public HashMap<String, Vector<Double>> getAscalesWFC()
    {
        return _ascalesWFC;
    }             
    
    public HashMap<String, Vector<String>> getRegnameSubdomains()
    {
        return _regnameSubdomains;
    }           
    
    public HashMap<String, Double> getDiamondWindingBodyAngles()
    {
        return _diamondWindingBodyAngles;
    }               

    public HashMap<String, String> getCoilSideSubdomainBodyRegNames()
    {
        return _coilSideSubdomainBodyRegNames;
    }                     

    public HashMap<String, Body> getBulkWindingCoilBodiesHashMap()
    {
        return _bulkWindingCoilBodies;
    }        

    public HashMap<String, Face> getBulkWindingBodyFacesZmHashMap()
    {
        return _bulkWindingBodyFacesZm;
    }          

    public HashMap<String, Face> getBulkWindingBodyFacesZpHashMap()
    {
        return _bulkWindingBodyFacesZp;
    }          

    public HashMap<String, FaceSketch> getBulkWindingFaceSketchesZmHashMap()
    {
        return _bulkWindingFaceSketchesZm;
    }        

    public HashMap<String, FaceSketch> getBulkWindingFaceSketchesZpHashMap()
    {
        return _bulkWindingFaceSketchesZp;
    }          

    public HashMap<String, Vector<Body>> getFinalBodiesHashMap()
    {
        return _finalBodiesHashMap;
    }           
    
    public Vector<GDFMaterialBH> getMaterials()
    {
        return _materials;
    }                 

    public Vector<FeatureGroup> getFeatureGroups()
    {
        return _featureGroups;
    }        
    
    public Vector<Double> getCoilDepths()
    {
        return _coilDepths;
    }       

    public Vector<Double> getCoilCentroidRadii()
    {
        return _coilCentroidRadii;
    }    
    
    public Vector<Double> getAnisotropicKParameters()
    {
        return _anisotropicKParameters;
    }               

    public Vector<Integer> getExt0Indices()
    {
        return _ext0indices;
    }           
    
    public Vector<String> getBHTableNames()
    {
        return _BHTableNames;
    }           

    public Vector<String> getGoferCurrentsFieldFunctionNames()
    {
        return _goferCurrentsFieldFunctionNames;
    }     
    
    public Vector<String> getGoferCurrentsTableNames()
    {
        return _goferCurrentsTableNames;
    }           

    public Vector<String> getCageKeys()
    {
        return _cageKeys;
    }                     
    
    public Vector<String> getMagnetKeys()
    {
        return _magnetKeys;
    }             

    public Vector<String> getMagneticMagnetBodyNames()
    {
        return _magneticMagnetBodyNames;
    }        
    
    public Vector<String> getNonMagneticMagnetBodyNames()
    {
        return _nonMagneticMagnetBodyNames;
    }        
    
    public Vector<String> getRegNamesRotor()
    {
        return _regnamesRotor;
    }        

    public Vector<String> getRegNamesStator()
    {
        return _regnamesStator;
    }            
    
    public Vector<String> getRegNamesModelSubdomains()
    {
        return _regnamesModelSubdomains;
    }             

    public Vector<Body> getBasicSkewedRotorBodies()
    {
        return _basicSkewedRotorBodies;
    }               

    public Vector<Body> getBasicSkewedStatorBodies()
    {
        return _basicSkewedStatorBodies;
    }            
    
    public Vector<Body> getBasicSkewedBodiesToImprint()
    {
        return _basicSkewedBodiesToImprint;
    }               
    
    public Vector<GeometryPart> getEmagGeometryParts()
    {
        return _emagGeometryParts;
    }                  

    public Vector<GeometryPart> getThermalGeometryParts()
    {
        return _thermalGeometryParts;
    }                       

    public String getModelSymmetry()
    {
        return _modelSymmetry;
    }               

    /**
     * Returns the current instance. A later setter call swaps the instance, so a reference taken
     * now keeps pointing at the old one.
     */
    public GDFPointContacts getPointContacts()
    {
        return _pointContacts;
    }        

    public GDFEccentricity getEccentricity()
    {
        return _eccentricity;
    }

    public GDFSkew getSkew()
    {
        return _skew;
    }      
    
    public GDFGofer getGofer()
    {
        return _gofer;
    }                  
    
    public GDFGofer getGoferEC()
    {
        return _goferEC;
    }       
    
    public GDFHousing getHousing()
    {
        return _housing;
    }      
    
    public GDFGotar getGotar()
    {
        return _gotar;
    }        
    
    public GDFGosar getGosar()
    {
        return _gosar;
    }              

    public GDFThermalProperties getThermalProperties()
    {
        return _thermalProperties;
    }                   

    public GDFExterior getExterior()
    {
        return _exterior;
    }                       

    public GDFWinding getWinding()
    {
        return _winding;
    }                  

    public GDFEndrings getEndrings()
    {
        return _endrings;
    }                      
    
    public String getUnitsString()
    {
        return _unitsString;
    }     
    
    /**
     * Empty string until setCadModelName runs.
     */
    public String getCadModelName()
    {
        return _cadModelName;
    }     
    
    /**
     * Null until setLastFeature runs.
     */
    public Feature getLastFeature()
    {
        return _lastFeature;
    }           
    
    /**
     * Null until setXGDFFile runs.
     */
    public File getXGDFFile()
    {
        return _xGDFFile;
    }  
    
    /**
     * Empty string until setXGDFPath runs. It does not follow setXGDFFile.
     */
    public String getXGDFPath()
    {
        return _xGDFPath;
    }           
    
    public String getCSModelString()
    {
        return _CSModelString;
    }         
    
    public String getGoferAnalysisLabel()
    {
        return _goferAnalysisLabel;
    }       
    
    public String getProgram()
    {
        return _program;
    }          
    
    public String getMaxCoilDepthSketchNameID()
    {
        return _maxCoilDepthSketchNameID;
    }           

    public String getMaxCoilDepthSketchNameIDRotor()
    {
        return _maxCoilDepthSketchNameIDRotor;
    }                  
    
    /**
     * Returns "None" until setWindingTypeCreated stores something else.
     */
    public String getWindingTypeCreated()
    {
        return _windingTypeCreated;
    } 
    
    public String getWindingTypeCreatedRotor()
    {
        return _windingTypeCreatedRotor;
    } 

    public int getNoEndWindingParameterSets()
    {
        return _nEndWindingParameterSets;
    }       
    
    public int getProgramId()
    {
        return _programid;
    }          
    
    public int getGoferAnalysis()
    {
        return _goferAnalysis ;
    }                   
    
    public int getNSlots()
    {
        return _nSlots;
    }       

    public int getNCoils()
    {
        return _nCoils;
    }                      
    
    public int getNCoilsModelCount()
    {
        return _nCoilsModelCount;
    }                        

    public int getNSlotsGDF()
    {
        return _nSlotsGDF;
    }                 
    
    public int getNCoilsGDF()
    {
        return _nCoilsGDF;
    }                 

    public int getNFieldSlots()
    {
        return _nfieldslots;
    }              

    public int getNFieldCoils()
    {
        return _nfieldcoils;
    }              
    
    public int getEndWindingType()
    {
        return _endWindingType;
    }                 

    public int getWindingImprintOption()
    {
        return _windingImprintOption;
    }                    

    public int getSkewModeRotor()
    {
        return _skewModeRotor;
    }      
    
    public int getSkewModeStator()
    {
        return _skewModeStator; 
    }              

    public int getSkewSlicesRotor()
    {
        return _skewSlicesRotor;
    }              
    
    public int getSkewSlicesStator()
    {
        return _skewSlicesStator; 
    }              
    
    public int getSkewSectionsRotor()
    {
        return _skewSectionsRotor;
    }              
    
    public int getSkewSectionsStator()
    {
        return _skewSectionsStator; 
    }              
    
    public int getSkewSymmetryRotor()
    {
        return _skewSymmetryRotor;
    }     
    
    public int getSkewSymmetryStator()
    {
        return _skewSymmetryStator; 
    }           

    public int getSkewPiecesRotor()
    {
        return _skewPiecesRotor;
    }           
    
    public int getSkewPiecesStator()
    {
        return _skewPiecesStator; 
    }         
    
    public int getRotorFieldWindingImprintOption()
    {
        return _rotorFieldWindingImprintOption;
    }                    

    public int getNPoles()
    {
        return _nPoles;
    }                 
    
    public int getNPhases()
    {
        return _nPhases;
    }                    
    
    public int getNCoilsPerPhase()
    {
        return _nCoilsPerPhase;
    }                     

    /**
     * Reads the program id through getProgramId and, when it is 1, writes 1 into _spanMin before
     * returning it. The override stays in the field: spanMin set to 3 with program id 1 returns 1,
     * and still returns 1 after setProgramId(0).
     */
    public int getSpanMin()
    {
        if (getProgramId() == 1)
        {
            _spanMin = 1;
        }
        return _spanMin;
    }                 

    /**
     * Same rule as getSpanMin: with program id 1 it returns 1 and leaves 1 stored in _spanMax.
     */
    public int getSpanMax()
    {
        if (getProgramId() == 1)
        {
            _spanMax = 1;
        }
        return _spanMax;
    }                   
    
    public int getTurnMax()
    {
        return _turnMax;
    }          
    
    public int getRenameCoilSideMethod()
    {
        return _renameCoilSideMethod;
    }           
    
    public int getPropExteriorOuterGDF()
    {
        return _propExteriorOuterGDF;
    }               
    
    public int getGolfTeeSlotFaceMethod()
    {
        return _golfTeeSlotFaceMethod;
    }             
    
    public int getFullSxSSlotFaceMethod()
    {
        return _fullSxSSlotFaceMethod;
    }                   
    
    public int getCpOpt()
    {
        return _cpOpt;
    }                
    
    public int getSPUseCondIndex()
    {
        return _spUseCondIndex;
    }                       
    
    public int getNumberOfModelCoilBodies()
    {
        return _numberOfModelCoilBodies;
    }                       
    
    public double getGDFVersion()
    {
        return _gdfVersion;
    }              
    
    public double getAngleMinRotor()
    {
        return _angleMinRotor;
    }      
  
    public double getCustomRadExtOuter()
    {
        return _customRadExtOuter;
    }                    
    
    public double getCustomZminusExtOuter()
    {
        return _customZminusExtOuter;
    }             
    
    public double getCustomZplusExtOuter()
    {
        return _customZplusExtOuter;
    }                 
    
    public double getEndWindingParR1()
    {
        return _endWindingParR1;
    }                 
    
    public double getEndWindingParE1()
    {
        return _endWindingParE1;
    }                
    
    public double getEndWindingParR2()
    {
        return _endWindingParR2;
    }              
    
    public double getAngleMaxRotor()
    {
        return _angleMaxRotor;
    }             
    
    public double getAngleMinStator()
    {
        return _angleMinStator;
    }                  
    
    public double getAngleMaxStator()
    {
        return _angleMaxStator;
    }        
    
    public double getAngleMinRotorWindings()
    {
        return _angleMinRotorWindings;
    }   
    
    public double getAngleMaxRotorWindings()
    {
        return _angleMaxRotorWindings;
    }  
    
    public double getAngleMinStatorWindings()
    {
        return _angleMinStatorWindings;
    }  
   
    public double getAngleMaxStatorWindings()
    {
        return _angleMaxStatorWindings;
    }     
            
    public double getElbow1Radius()
    {
        return _elbow1Radius;
    }           
    
    public double getCoilAngle()
    {
        return _coilAngle;
    }     
    
    public double getSlotAngle()
    {
        return _slotAngle;
    }            
    
    public double getSlotAngleSRD()
    {
        return _slotAngleSRD;
    }         
    
    public double getCentroidAngle()
    {
        return _centroidAngle;
    }                   
    
    public double getCentroidRadius()
    {
        return _centroidRadius;
    }     
    
    public double getMinCoilSideAngleABavg()
    {
        return _minCoilSideAngleABavg;
    }           
    
    public double getMinCoilSideRadiusABavg()
    {
        return _minCoilSideRadiusABavg;
    }     
    
    public double getMaxCoilSideRadiusABavg()
    {
        return _maxCoilSideRadiusABavg;
    }     
    
    public double getFieldCoilAngle()
    {
        return _fieldCoilAngle;
    }                
    
    public double getDiamondWindingMinimumBodyAngle()
    {
        return _diamondWindingMinimumBodyAngle;
    }              
           
    public double getAirGap()
    {
        return _airGap;
    }                  
    
    public double getRmaxWindings()
    {
        return _RmaxWindings;
    }          
    
    public double getZminWindings()
    {
        return _ZminWindings;
    }              
    
    public double getZmaxWindings()
    {
        return _ZmaxWindings;
    }                 
    
    public double getRmaxRotorFieldWindings()
    {
        return _RmaxRotorFieldWindings;
    }          
    
    public double getZminRotorFieldWindings()
    {
        return _ZminRotorFieldWindings;
    }              
    
    public double getZmaxRotorFieldWindings()
    {
        return _ZmaxRotorFieldWindings;
    }              

    public double getRadOuter()
    {
        return _radOuter;
    }                   
    
    public double getRadExtOuter()
    {
        return _radExtOuter;
    }                 

    public double getRadExtInner()
    {
        return _radExtInner;
    }               
    
    public double getRadGapOuter()
    {
        return _radGapOuter;
    }              

    public double getRadGapInner()
    {
        return _radGapInner;
    }   
    
    public double getNSlotsPerPole()
    {
        return _slotsPerPole;
    }       
    
    public double getCoilSlotRatio()
    {
        return _coilSlotRatio;
    }        
    
    public double getCoilSlotRatioGDF()
    {
        return _coilSlotRatioGDF;
    }                 
    
    public double getFieldCoilSlotRatio()
    {
        return _fieldCoilSlotRatio;
    }           
    
    public double getCPP()
    {
        return _CPP;
    }               
    
    /**
     * Same rule with 1.0: program id 1 replaces _spanAvg, default 2.0, with 1.0 for this call and
     * every later one.
     */
    public double getSpanAvg()
    {
        if (getProgramId() == 1)
        {
            _spanAvg = 1.0;
        }
        return _spanAvg;
    }            
    
    public double getSkewAngleRotor()
    {
        return _skewAngleRotor;
    }            
    
    public double getSkewAngleStator()
    {
        return _skewAngleStator;
    }                  

    public double getSkewFactorRotor()
    {
        return _skewFactorRotor;
    }      
    
    public double getSkewFactorStator()
    {
        return _skewFactorStator;
    }      
    
    public double getSkewLengthRotor()
    {
        return _skewLengthRotor;
    }                  

    public double getSkewLengthStator()
    {
        return _skewLengthStator;
    }       
    
    public double getPoleZplus()
    {
        return _zplusPole;
    }                   
       
    public double getWindingSkewAdjustmentFactorForSpan()
    {
        return _windingSkewAdjustmentFactorForSpan;
    }           

    public double getWindingSkewAdjustmentFactorForRotate()
    {
        return _windingSkewAdjustmentFactorForRotate;
    }           

    public double getWindingSkewAdjustmentFactorForReflect()
    {
        return _windingSkewAdjustmentFactorForReflect;
    }           

    public double getZminusRotor()
    {
        return _zminusRotor;
    }                 
    
    public double getZminusRotorCoil()
    {
        return _zminusRotorCoil;
    }          
    
    public double getZminusMagnet()
    {
        return _zminusMagnet;
    }    
    
    public double getZminusShaft()
    {
        return _zminusShaft;
    }           
    
    public double getZminusRotor2D()
    {
        return _zminusRotor2D;
    }           
    
    public double getZminusStator()
    {
        return _zminusStator;
    }      
    
    public double getZminusStatorCoil()
    {
        return _zminusStatorCoil;
    }        
    
    public double getZminusStator2D()
    {
        return _zminusStator2D;
    }        

    public double getZplusRotor()
    {
        return _zplusRotor;
    }             
    
    public double getZplusRotorCoil()
    {
        return _zplusRotorCoil;
    }                  
    
    public double getZplusMagnet()
    {
        return _zplusMagnet;
    }         
    
    public double getZplusShaft()
    {
        return _zplusShaft;
    }             
    
    public double getZplusStator()
    {
        return _zplusStator; 
    }         
    
    public double getZplusStatorCoil()
    {
        return _zplusStatorCoil;
    }               
    
    public double getZlengthRotor()
    {
        return _zlengthRotor;
    }               
    
    public double getZlengthStator()
    {
        return _zlengthStator;
    }            
    
    public double getScaleFactorAxialLength2D()
    {
        return _scaleFactorAxialLength2D;
    }           
    
    public double getDzPushIntoBodyFor2DExteriorDomain()
    {
        return _dzPushIntoBodyFor2DExteriorDomain;
    }            
    
    public double getSlotPermeanceXmin()
    {
        return _slotPermeanceXmin;
    }           

    public double getSlotPermeanceXmax()
    {
        return _slotPermeanceXmax;
    }           
    
    public double getSlotPermeanceYmin()
    {
        return _slotPermeanceYmin;
    }        
    
    public double getSlotPermeanceYmax()
    {
        return _slotPermeanceYmax;
    }          
    
    public double getSlotPermeanceRmin()
    {
        return _slotPermeanceRmin;
    }          
    
    public double getSlotPermeanceRmax()
    {
        return _slotPermeanceRmax;
    }           

    public double getSlotPermeanceTmin()
    {
        return _slotPermeanceTmin;
    }           
    
    public double getSlotPermeanceTmax()
    {
        return _slotPermeanceTmax;
    }                 
    
    public double getRadExteriorOuterGDF()
    {
        return _radExteriorOuterGDF;
    }                
    
    public double getPropValueExteriorOuterGDF()
    {
        return _propValueExteriorOuterGDF;
    }               

    public double getRotorCoilOrSlotDepth()
    {
        return _rotorCoilDepth;
    }                       

    public double getNewRadGapInner()
    {
        return _newRadGapInner;
    }                  

    public double getCoilWidth()
    {
        return _coilWidth;
    }

    public double getRadiCommutator()
    {
        return _radiCommutator;
    }     
    
    public double getZminCommutator()
    {
        return _zminCommutator;
    }                

    /**
     * Returns 0.0005 while _trimBrush is true and the field is untouched. Once a call finds
     * _trimBrush false it writes 0.0 into the field, so later calls return 0.0 even after
     * setTrimBrush(true).
     */
    public double getTrimBrushDistance()
    {
        if (!_trimBrush)
        {
            _trimBrushDistance = 0.0;
        }
        return _trimBrushDistance;
    }              

    public double getZmaxCommutator()
    {
        return _zmaxCommutator;
    }    

    public double getHousingRFactor()
    {
        return _housingRFactor;
    }                    

    public double getRFWDepthToWidthRatio()
    {
        return _RFWDepthToWidthRatio;
    }                    
    
    public double getExt()
    {
        return _ext;
    }              

    public double getSliceAngleAniK()
    {
        return _sliceAngleAniK;
    }            

    public boolean getPrintFeatures()
    {
        return _printFeatures;
    }                
    
    public boolean getEmagCalc()
    {
        return _emagCalc;
    }           
    
    public boolean get2DSim()
    {
        return _2DSim;
    }           
    
    public boolean getTetFE()
    {
        return _tetFE;
    }           
    
    public boolean getZEqualsZeroPlaneSymmetrySim()
    {
        return _ZEqualsZeroPlaneSymmetrySim;
    }         
    
    public boolean getAddCad()
    {
        return _addCad;
    }             

    public boolean getBuildExterior()
    {
        return _buildExterior;
    }          
    
    public boolean getBuildRotorWindings()
    {
        return _buildRotorWindings;
    }          
    
    public boolean getBuildWindings()
    {
        return _buildWindings;
    }          
    
    public boolean getSimpleWindings()
    {
        return _simpleWindings;
    }       
    
    public boolean getExtIsCylinder()
    {
        return _extIsCylinder;
    }   
    
    public boolean getExtIsCustom()
    {
        return _extIsCustom;
    }         

    /**
     * Returns the flag stored by setGotWindingData. It is not computed from the winding maps.
     */
    public boolean gotWindingData()
    {
        return _gotWindingData;
    }                  
    
    public boolean hasAdjacentWindings()
    {
        return _hasAdjacentWindings;
    }  

    public boolean getHasHalfSlotSymmetry()
    {
        return _hasHalfSlotSymmetry;
    }            

    public boolean getHasHalfCoilSymmetry()
    {
        return _hasHalfCoilSymmetry;
    }         
    
    public boolean getHasHalfFieldSlotSymmetry()
    {
        return _hasHalfFieldSlotSymmetry;
    }               

    public boolean getHasOutInWindings()
    {
        return _hasOutInWindings;
    }                
    
    public boolean getGolfTee()
    {
        return _golfTee;
    }        
    
    public boolean getGolfTeeSlot()
    {
        return _golfTeeSlot;
    }        

    public boolean modelIsSector()
    {
        return _modelIsSector;
    }                

    public boolean getQuarterMotor()
    {
        return _isQuarterMotor;
    }     
    
    public boolean getHalfMotor()
    {
        return _isHalfMotor;
    }     
    
    public boolean hasEqualSymmetryRanges()
    {
        return _equalSymmetryRanges;
    }      
    
    public boolean areRotorStatorSameSize()
    {
        return _rotorStatorSameSize;
    }      
    
    public boolean getSkewMotor()
    {
        return _isSkewedMotor;
    }            
    
    public boolean getSkewStator()
    {
        return _isSkewedStator;
    }                  

    public boolean getSkewRotor()
    {
        return _isSkewedRotor;
    }             
    
    public boolean getXGDFcontainsWindingData()
    {
        return _xGDFcontainsWindingData;  // from the *.xgdf file
    }         

    public boolean getXGDFcontainsGoferInfo()
    {
        return _xGDFcontainsGoferInfo;  // from the *.xgdf file
    }                 

    public boolean getXGDFcontainsGoferArmatureInfo()
    {
        return _xGDFcontainsGoferArmatureInfo;  // from the *.xgdf file
    }                 

    public boolean getXGDFcontainsHousingInfo()
    {
        return _xGDFcontainsHousingInfo;  // from the *.xgdf file
    }                 

    public boolean getXGDFcontainsGotarInfo()
    {
        return _xGDFcontainsGotarInfo;  // from the *.xgdf file
    }              
    
    public boolean getXGDFcontainsGosarInfo()
    {
        return _xGDFcontainsGosarInfo;  // from the *.xgdf file
    }               
    
    public boolean getXGDFcontainsThermalPropertiesInfo()
    {
        return _xGDFcontainsThermalPropertiesInfo;  // from the *.xgdf file
    }              

    public boolean getXGDFcontainsEndringData()
    {
        return _xGDFcontainsEndringData;  // from the *.xgdf file
    }               

    /**
     * Reads the flag written by setXGDFcontainsPointContacts.
     */
    public boolean getXGDFcontainsPointsContacts()
    {
        return _xGDFcontainsPointContacts;  // from the *.xgdf file
    }               

    public boolean hasEndWindingParameters()
    {
        return _hasEndWindingParameters;
    }               

    public boolean getWindingIsLap()
    {
        return _windingIsLap;
    }                         

    public boolean getWindingIsConcentric()
    {
        return _windingIsConcentric;
    }                         

    public boolean getWindingIsSingleLayer()
    {
        return _windingIsSingleLayer;
    }              
    
    public boolean getWindingIsDoubleLayer()
    {
        return _windingIsDoubleLayer;
    }                  

    public boolean getWindingIsFractional()
    {
        return _windingIsFractional;
    }                  
    
    public boolean getHasTubTypeWinding()
    {
        return _hasTubTypeWinding;
    }               
    
    public boolean getHasOutTypeWinding()
    {
        return _hasOutTypeWinding;
    }             
    
    public boolean getHasInTypeWinding()
    {
        return _hasInTypeWinding;
    }               
    
    public boolean getHasDiamondTypeWinding()
    {
        return _hasDiamondTypeWinding;
    }                              

    public boolean getUnmixeEndTurnTypes()
    {
        return _unmixeEndTurnTypes;
    }                 

    public boolean getMixed2EndTurnTypes()
    {
        return _mixed2EndTurnTypes;
    }                 

    public boolean getMixed3EndTurnTypes()
    {
        return _mixed3EndTurnTypes;
    }                 
    
    public boolean getCoilSide()
    {
        return _coilSide;
    }           
    
    public boolean getNCoilsIsOdd()
    {
        return _ncoilsIsOdd;
    }       
    
    public boolean getNCoilsModelCountIsOdd()
    {
        return _ncoilsModelCountIsOdd;
    }        
    
    public boolean getNFieldCoilsIsOdd()
    {
        return _nfieldCoilsIsOdd;
    }        
    
    public boolean hasTwoLayerWindingData()
    {
        return _twoLayerWindingData;
    }        

    public boolean hasFullSxSSlotWindings()
    {
        return _fullSxSSlotWindings;
    }               
    
    public boolean hasFullSxSCoilWindings()
    {
        return _fullSxSCoilWindings;
    }               
    
    public boolean hasFullTBSlotWindings()
    {
        return _fullTBSlotWindings;
    }               

    /**
     * Reads _hasSlotBodies. The slot-only and coil-only flags after it are separate values, not
     * derived from this one.
     */
    public boolean hasSlotBodies()
    {
        return _hasSlotBodies;
    }               
    
    public boolean hasSlotBodiesOnly()
    {
        return _hasSlotBodiesOnly;
    }                    
    
    public boolean hasCoilBodiesOnly()
    {
        return _hasCoilBodiesOnly;
    }                    
    
    public boolean hasEpoxyBodies()
    {
        return _hasEpoxyBodies;
    }                
    
    public boolean hasSlotCentreBodies()
    {
        return _hasSlotCentreBodies;
    }           

    public boolean hasPhaseSepBodies()
    {
        return _hasPhaseSepBodies;
    }               

    public boolean hasWireBodies()
    {
        return _hasWireBodies;
    }               

    public boolean hasWireInsulationBodies()
    {
        return _hasWireInsulationBodies;
    }                   

    public boolean hasShaftBodies()
    {
        return _hasShaftBodies;
    }                    
    
    public boolean hasBrushBodies()
    {
        return _hasBrushBodies;
    }                  

    public boolean hasMagnetAirBodies()
    {
        return _hasMagnetAirBodies;
    }                  

    public boolean isCoilSideModel()
    {
        return _isCoilSideModel;
    }             
    
    public boolean isCoilSideABModel()
    {
        return _isCoilSideABModel;
    }                  
    
    public boolean getCoilSideABTagsHaveGaps()
    {
        return _coilSideABTagsHaveGaps;
    }                      
    
    public boolean hasOldStyleCoilSideABTags()
    {
        return _hasOldStyleCoilSideABTags;
    }                 

    public boolean getCSnameChanged()
    {
        return _CSnameChanged;
    }             
    
    public boolean getSlotNameChanged()
    {
        return _slotNameChanged;
    }              
    
    public boolean getCoilNameChanged()
    {
        return _coilNameChanged;
    }      
   
    public boolean radGapInnerHasChanged()
    {
        return _radGapInnerChanged;
    }            
    
    public boolean getCompressedSlotNames()
    {
        return _compressedSlotNames;
    }          

    public boolean hasCage()
    {
        return _hasCage;
    }
    
    public boolean hasCageBodies()
    {
        return _hasCageBodies;
    }         

    public boolean hasSubdomainCageBodies()
    {
        return _hasSubdomainCageBodies;
    }         

    public boolean hasSubdomainEndringBodies()
    {
        return _hasSubdomainEndringBodies;
    }         
    
    public boolean hasPoleBodies()
    {
        return _hasPoleBodies;
    }       
    
    public boolean getHasMagnets()
    {
        return _hasMagnets;
    }        
    
    /**
     * Reads _foundRotorCoilWFC, written by setHasRotorCoilWFC.
     */
    public boolean hasRotorCoilWFC()
    {
        return _foundRotorCoilWFC;
    }      

    public boolean hasFullRingTypeMagnets()
    {
        return _hasFullRingTypeMagnets;
    }                 
    
    public boolean hasTrapezeTypeMagnets()
    {
        return _hasTrapezeTypeMagnets;
    }      
    
    public boolean hasRotorFieldWindings()
    {
        return _hasRotorFieldWindings;
    }       
        
    public boolean getNidecType()
    {
        return _nidecType;
    }      
    
    public boolean getTolImprintForLargeMotors()
    {
        return _tolImprintForLargeMotors;
    }                   
    
    public boolean getMakeSeams()
    {
        return _makeSeams;
    }               
    
    public boolean getMakeSeamsRotor()
    {
        return _makeSeamsRotor;
    }               
    
    public boolean getMakeSeamsStator()
    {
        return _makeSeamsStator;
    }                  

    public boolean getSimIs3DwithExCoil()
    {
        return _simIs3DwithExCoil;
    }               

    public boolean getExteriorOuterInGDF()
    {
        return _exteriorOuterInGDF;
    }               

    public boolean getSlotPermeance()
    {
        return _isSlotPermeance;
    }                  

    public boolean getOnlyRotorBodies()
    {
        return _onlyRotorBodies;
    }                     

    public boolean getImprintOperationExecute()
    {
        return _imprintOperationExecute;
    }                             

    public boolean getTrimBrush()
    {
        return _trimBrush;
    }                    

    public boolean getUniteErrorSlots()
    {
        return _uniteErrorSlots;
    }                       

    public boolean getUniteErrorMagnets()
    {
        return _uniteErrorMagnets;
    }             

    public boolean getUniteMagnetsLoop()
    {
        return _uniteMagnetsLoop;
    }             
    
    public boolean getUnitedRotor()
    {
        return _unitedRotor;
    }   
    
    public boolean getUnitedShaft()
    {
        return _unitedShaft;
    }                  

    public boolean getUnitedShaftWedges()
    {
        return _unitedShaftWedges;
    }                          
    
    public boolean getUnitedStator()
    {
        return _unitedStator;
    }                     

    public boolean getCadIsNonManifold()
    {
        return _cadIsNonManifold;
    }         
    
    public boolean isHousingRectangular()
    {
        return _rectHousing;
    }             
    
    public boolean isAnalysisSteady()
    {
        return _analysisIsSteady;
    }             
    
    public boolean getSteady()
    {
        return _steady;
    }         

    public boolean getVariableSlotDepths()
    {
        return _hasVariableSlotDepths;
    }                 

    public boolean getVariableSlotDepthsRotor()
    {
        return _hasVariableSlotDepthsRotor;
    }                
    
    public boolean getMoveFor2D()
    {
        return _moveFor2D;
    }                          
    
    public boolean useOldInnerdExteriorMethod()
    {
        return _useOldInnerdExteriorMethod;
    }                   
    
    public boolean getMaterialByModelSubdomain()
    {
        return _getMaterialByModelSubdomain;
    }             
    
    public boolean useRegnameForWirePCName()
    {
        return _useRegnameForWirePCName;
    }                  

    public boolean hasCoilSideSubdomainBodyRegNames()
    {
        return _hasCoilSideSubdomainBodyRegNames;
    }                        

    public boolean getThermalExterior()
    {
        return _thermalExterior;
    }                    

    public boolean getOuterBodyAt180deg()
    {
        return _outerBodyAt180deg;
    }              

    public boolean getInnerBodyAt180deg()
    {
        return _innerBodyAt180deg;
    }               

    public boolean getOuterBodyHasPositiveStartingAngle()
    {
        return _outerBodyHasPositiveStartingAngle;
    }              

    public boolean getInnerBodyHasPositiveStartingAngle()
    {
        return _innerBodyHasPositiveStartingAngle;
    }                   

    public boolean getRotorPositionIsXpos()
    {
        return _rotorPositionIsXpos;
    }                   

    public boolean getRotorPositionIsYpos()
    {
        return _rotorPositionIsYpos;
    }                   
    
    public boolean xGDFHasBasicElementList()
    {
        return _xGDFHasBasicElementList;
    }            

    public boolean getCreate3DsketchesForExcitationCoil()
    {
        return _create3DsketchesForExcitationCoil;
    }            

    public boolean getCageOrWindingLargerThanRadGapInner()
    {
        return _cageOrWindingLargerThanRadGapInner;
    }                      
    
    /**
     * Prints sections in a fixed order, file name first and Done last. Points and subdomains come
     * from HashMaps, so their order within a section is unspecified. It calls printForDebug on
     * every sub-object, so none of them may be null.
     */
    public void printForDebug()
    {
        printForDebugGDFFile();
        printForDebugPoints();        
        printForDebugBasicSubdomains();        
        // Model subdomains print every entry under each name, not one per name.
        printForDebugModelSubdomains();                
        printForDebugSymmetry();
        printForDebugPointContacts();
        printForDebugEccentricity();
        printForDebugSkew();
        printForDebugExterior();
        printForDebugEndrings();
        printForDebugHousing();
        printForDebugWindings();
        printForDebugGofer(); 
        printForDebugGoferEC();
        printForDebugThermalProperties();
        printForDebugGotar();
        printForDebugGosar();
        // Materials come last before the closing line, in addMaterialBH order.
        printForDebugMaterials();
        printForDebugDone();
    }

    /**
     * Prints the stripped model name under the xGDFFileName label; it is empty if setCadModelName
     * has not run.
     */
    private void printForDebugGDFFile()
    {
        System.out.println("xGDFFileName:" + getCadModelName());        
    }
    
    /**
     * Prints one tab-indented line per point. For example, a point P1 at (0.1, 0.2) prints as
     * name:P1, point:0.1,0.2.
     */
    private void printForDebugPoints()
    {
        System.out.println("Points:");
        
        for(String key:_points.keySet())
        {                
            GDFPoint point = _points.get(key);
            System.out.println("\tname:" + key + ", point:" + point.getX() + "," + point.getY());
        }                       
    }

    /**
     * Walks _basicSubdomains only, so the 2D and 3D maps are not part of the dump. Each subdomain
     * prints itself through its own printForDebug, with no header line here.
     */
    private void printForDebugBasicSubdomains()
    {
        // Uses a raw Iterator, so each key needs the String cast on the next line. The map holds
        // only String keys, so the cast holds.
        for (Iterator bIt = _basicSubdomains.keySet().iterator(); bIt.hasNext();)         
        {
            String key = (String) bIt.next();
            GDFSubdomain sd = _basicSubdomains.get(key);
            sd.printForDebug();
        }
    }   

    /**
     * Two nested loops, outer over names and inner over the vector under each name. A name holding
     * three subdomains prints three of them.
     */
    private void printForDebugModelSubdomains()
    {
        for (Iterator mIt = _modelSubdomains.keySet().iterator(); mIt.hasNext();)         
        {
            String key = (String) mIt.next();
            Vector<GDFSubdomain> v_sd = _modelSubdomains.get(key);
            
            for (Iterator vIt = v_sd.iterator(); vIt.hasNext();)         
            {
                GDFSubdomain sd = (GDFSubdomain) vIt.next();
                sd.printForDebug();
            }
        }
    }       
    
    private void printForDebugSymmetry()
    {
        // Prints the symmetry string, which is blank if setModelSymmetry has not run.
        System.out.println("Model Symmetry: "+ _modelSymmetry);
    }             

    /**
     * Each section printer from here on writes a header line and then hands off to the
     * sub-object's own printForDebug.
     */
    private void printForDebugPointContacts()
    {
        System.out.println("Point Contacts:");
        _pointContacts.printForDebug();
    }

    private void printForDebugEccentricity()
    {
        System.out.println("Eccentricity:");
        _eccentricity.printForDebug();
    }
    
    private void printForDebugSkew()
    {
        System.out.println("Skew:");
        _skew.printForDebug();
    }       
      
    private void printForDebugGofer()
    {
        System.out.println("Gofer:");
        _gofer.printForDebug();
    }                
    
    private void printForDebugGoferEC()
    {
        System.out.println("GoferEC:");
        _goferEC.printForDebug();
    }                    
    
    private void printForDebugHousing()
    {
        System.out.println("Housing:");
        _housing.printForDebug();
    }                       
    
    /**
     * The Gotar, Gosar and ThermalProperties headers have no trailing colon, unlike the other
     * section headers.
     */
    private void printForDebugGotar()
    {
        System.out.println("Gotar");
        _gotar.printForDebug();
    }                             
    
    private void printForDebugGosar()
    {
        System.out.println("Gosar");
        _gosar.printForDebug();
    }                       
    
    private void printForDebugThermalProperties()
    {
        System.out.println("ThermalProperties");
        _thermalProperties.printForDebug();
    }                            
    
    private void printForDebugWindings()
    {
        System.out.println("Windings:");
        _winding.printForDebug();
    }                     

    private void printForDebugExterior()
    {
        System.out.println("Exterior:");
        _exterior.printForDebug();
    }          

    private void printForDebugEndrings()
    {
        System.out.println("Endrings:");
        _endrings.printForDebug();
    }                      

    /**
     * Materials print in insertion order with no header line; an empty list prints nothing.
     */
    private void printForDebugMaterials()
    {
        for (Iterator matIt = _materials.iterator(); matIt.hasNext();)         
        {
            GDFMaterialBH mat = (GDFMaterialBH) matIt.next();
            mat.printForDebug();
        }
    }       
            
    private void printForDebugDone()
    {       
        // println after the embedded newline leaves a blank line after Done.
        System.out.println("Done\n");
    }                  
}
