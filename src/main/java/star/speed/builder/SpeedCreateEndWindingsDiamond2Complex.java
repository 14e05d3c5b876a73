package star.speed.builder;
import java.util.HashMap;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalReferenceCoordinateSystem;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.MirrorBodyFeature;
import star.cadmodeler.Sketch;
import star.cadmodeler.Sketch3D;
import star.cadmodeler.TransformSketchPlane;
import star.cadmodeler.UniteBodiesFeature;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/**
 * Title:        class for Creating a Diamond Style end winding
 */
public class SpeedCreateEndWindingsDiamond2Complex extends SpeedCreateEndWindings{

    private Simulation _sim = null;
    private CadModel _cadModel = null;

    private GDFData    _data;
    private Units      _units;
    private Units _units_m = null;
    private Units _units_mm = null;
    private Units _units_deg = null;

    private DoubleVector[] _pointsToArrayGo = null;
    private DoubleVector[] _pointsToArrayRet = null;
    private DoubleVector[] _pointsToArrayKnuckle = null;
    private DoubleVector[] _tspRotationsToArrayGo = null;
    private DoubleVector[] _tspRotationsToArrayRet = null;
    private DoubleVector[] _tspRotationsToArrayKnuckle = null;

    private HashMap<String, Double> _crossSectionalAreas = null;
    private HashMap<String, Double> _crossSectionalPeris = null;
    private HashMap<String, Body> _windingStartingBodies = new HashMap<String, Body>();
    private HashMap<String, Face> _windingStartingBodyFaces = new HashMap<String, Face>();
    private HashMap<String, FaceSketch> _windingFaceSketches = new HashMap<String, FaceSketch>();

    private Vector<DoubleVector> _pointsGo = new Vector<>();             // vector of 3D coordinates of points on guide at go side
    private Vector<DoubleVector> _focalPointsGo = new Vector<>();        // vector of 3D coordinates of focal points at go side
    private Vector<Sketch> _sketchDuplicatesGo = new Vector<>();         // vector of duplicated coil face sketches for go side
    private Vector<TransformSketchPlane> _transformSketchPlanesGo = new Vector<>();   // vector of sketch planes for go side

    private Vector<DoubleVector> _pointsRet = new Vector<>();
    private Vector<DoubleVector> _focalPointsRet = new Vector<>();
    private Vector<Sketch> _sketchDuplicatesRet = new Vector<>();
    private Vector<TransformSketchPlane> _transformSketchPlanesRet = new Vector<>();

    private Vector<DoubleVector> _pointsKnuckle = new Vector<>();
    private Vector<DoubleVector> _focalPointsKnuckle = new Vector<>();
    private Vector<Sketch> _sketchDuplicatesKnuckle = new Vector<>();
    private Vector<TransformSketchPlane> _transformSketchPlanesKnuckle = new Vector<>();

    private Vector<DoubleVector> _pointsAll = new Vector<>();
    private Vector<Sketch> _seamWindingSketches = new Vector<>();
    private Vector<Sketch3D> _3DSketches = new Vector<Sketch3D>();
    private Vector<Sketch3D> _3DSketchesSingleCoil = new Vector<Sketch3D>();

    private Vector<Body> _basicStatorBodies;
    private Vector<Body> _windingElementBodies = new Vector<>();
    private Vector<Body> _windingUnitedBodies = new Vector<>();
    private Vector<Body> _windingBodies = new Vector<>();
    private Vector<String> _windingBodyNames = new Vector<>();

    private SpeedSetWindingInput _sswi;
    private SpeedGetCoilOrSlotDepth _sgcd;

    private Sketch _sketchGo = null;
    private Sketch _sketchRet = null;
    private Sketch _sketchGoNew = null;
    private Sketch _sketchRetNew = null;

    private Sketch3D _3DSketchSingleCoil = null;

    private String _program;
    private String _phaseString;
    private String _coilString;
    private String _ewSetString;
    private String _goCoilString;
    private String _reCoilString;
    private String _goCoilLocString;
    private String _reCoilLocString;

    private int _numpointsGoRet;
    private int _numpointsKnuckle;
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
    private int _numdiv1;
    private int _numdiv2;
    private double _unitsConversionFactor;
    private double _ewPropZlext;
    private double _ewPropZltot;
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
    private double _centroidRadiusRet;
    private double _centroidAngleGo;
    private double _centroidAngleRet;
    private double _slotAngle;
    private double _slotOffset;
    private double _extension;
    private double _height;
    private double _knuckleRadius;
    private double _alpha;
    private double _zCenter;
    private double _dzSlot;
    private double _coilAngle;
    private double _drAlpha;
    private double _alphaRet;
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
    private double _ext0;
    private double _LaBK;
    private double _RaBK;
    private double _Mz;
    private double _Mr;
    private double _Mt;
    private double _Az;
    private double _Ar;
    private double _At;
    private double _Lm;
    private double _alpha_rad;
    private double _alpha0_rad;
    private double _beta_rad;
    private double _alpha2_rad;
    private double _Lb;
    private double _Bz;
    private double _Br;
    private double _Bt;
    private double _gammaA_rad;
    private double _gammaB_rad;
    private double _alpha0;
    private double _beta;
    private double _alpha2;
    private double _gammaA;
    private double _gammaB;
    private double _spacingFactorGoRet;
    private double _spacingFactorKnuckle;

    private boolean _golfTee;
    private boolean _golfTeeSlot;
    private boolean _faceAttributes = false;
    private boolean _create3DsketchesForExcitationCoil = false;
    private boolean _mapFaceSketchProjectMethod = true;
    private boolean _makeChamfersForFullTBSlotWindings = false;
    private boolean _modify3DsketchAtExtensionBend = true;
    private boolean _modify3DsketchAtKnuckleBend = true;
    private boolean _createFocalPoint3DSketches = false;
    private boolean _smoothAtKnuckle = true;
    private boolean _coilSideBodiesFound = false;
    private boolean _scale = true;
    private boolean _omitSomeGuideSketches = true;
    private boolean _printDebug = false;
    private boolean _printDebugSymmetryCheck = false;
    private boolean _printDebugAreaCheck = false;
    private boolean _printDebugMt = false;
    private boolean _printDebugMapSketch = false;
    private boolean _printDebugProjectSketch = false;
    private boolean _printDebugCalculatePositions = false;
    private boolean _printDebugPoints = false;
    private boolean _printDebugFocalPoints = false;
    private boolean _printDebugDistanceComponentsPtToFp = false;
    private boolean _printDebugDistanceComponentsPlToPr = false;
    private boolean _printDebugCrossProducts = false;
    private boolean _printDebugTSPRotations = false;
    private boolean _printDebugPointsToArray = false;
    private boolean _printDebugTSPRotationsToArray = false;
    private boolean _printDebugWinding3Dsketch = false;
    private boolean _printDebugFocalPoint3Dsketch = false;
    private boolean _printDebugSmoothing = false;
    private boolean _printDebugSmoothingAtKnuckle = false;
    private boolean _printDebugOmitSomeSketchesFromLoft = false;

    /**
     * The basicStatorBodies vector is kept as passed rather than copied, and getBasicStatorBodies
     * returns this same field. Any reassignment made during build, such as by
     * redoBasicStatorBodyVector, therefore becomes what callers see.
     */
    public SpeedCreateEndWindingsDiamond2Complex(Simulation sim, CadModel cadModel, GDFData data, String phaseString, String coilString,
                                                int coilCounter, Units units, Vector<Body> basicStatorBodies, SpeedGetCoilOrSlotDepth sgcd) {
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
        _units = units;
        _phaseString = phaseString;
        _coilString = coilString;
        _coilCounter = coilCounter;
        _basicStatorBodies = basicStatorBodies;
        _sgcd = sgcd;
        // This factor is the inverse of the units conversion, so it turns base values into the
        // given units. For example, a conversion of 0.001 gives a factor of 1000.
        _unitsConversionFactor = 1.0/units.getConversion();
        _crossSectionalAreas = data.getCrossSectionalAreas();
        _crossSectionalPeris = data.getCrossSectionalPeris();
        _create3DsketchesForExcitationCoil = data.getCreate3DsketchesForExcitationCoil();
        // Creating this builder records the winding type on the shared data as "Diamond", before
        // build is called.
        _data.setWindingTypeCreated("Diamond");
    }

    @Override
    public void build() {

        setWindingInput();
        createWindingDesignParameters();
        getWindingSkewAdjustmentFactors();

        createWindingFaceSketch(_goCoilString, _goCoilLocString);
        setupForFaceSketch(_goCoilString,"Go");
        createWindingFaceSketch(_reCoilString, _reCoilLocString);
        setupForFaceSketch(_reCoilString,"Return");
        boolean isSymmetry = checkForSymmetry(_goCoilString, _reCoilString);

        boolean continueCreating = true;

        // In the symmetry case the return coil body is mirrored and united with its mirror copy,
        // and then the return face sketch is rebuilt on the result. continueCreating is set false
        // and back to true inside this block, so the shared build steps below always run after it.
        if(isSymmetry){

            /////// Begin section for symmetrical model ///////

            continueCreating = false;

            Units units_m = _sim.getUnitsManager().getObject("m");

            if(_printDebugSymmetryCheck) {
                System.out.println("goCoilString, goCoilLocString = " + _goCoilString + ", " + _goCoilLocString);
                System.out.println("reCoilString, reCoilLocString = " + _reCoilString + ", " + _reCoilLocString);
            }

            Body goCoilBody = _windingStartingBodies.get(_goCoilString);
            String goCoilBodyName = goCoilBody.getPresentationName();
            Body reCoilBody = _windingStartingBodies.get(_reCoilString);
            String reCoilBodyName = reCoilBody.getPresentationName();

            if(_printDebugSymmetryCheck) {
                System.out.println("size of windingStartingBodies = " + _windingStartingBodies.size());
                System.out.println("goCoilBodyName, reCoilBodyName = " + goCoilBodyName + ", " + reCoilBodyName + "\n");
            }

            // Mirror the return coil body about the x axis of the lab coordinate system
            MirrorBodyFeature mirrorBodyFeature = _cadModel.getFeatureManager().createMirrorBodyFeature();
            // The mirror plane is taken from the lab coordinate system, with axis (1,0,0) through
            // the origin in metres. With copy option 1 the mirrored result is kept as extra
            // feature bodies, which are then added to the unite list beside the original.
            mirrorBodyFeature.setCoordinateSystemSourceOption(1);
            CanonicalReferenceCoordinateSystem refCsys = (CanonicalReferenceCoordinateSystem) (Object) _cadModel.getFeature("Lab Coordinate System");
            mirrorBodyFeature.setReferenceCoordinateSystem(refCsys);
            LabCoordinateSystem labCsys = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
            mirrorBodyFeature.setImportedCoordinateSystem(labCsys);
            mirrorBodyFeature.getAxis().setCoordinateSystem(labCsys);
            mirrorBodyFeature.getPosition().setCoordinateSystem(labCsys);
            mirrorBodyFeature.getAxis().setCoordinate(units_m, units_m, units_m, new DoubleVector(new double[] {1.0, 0.0, 0.0}));
            mirrorBodyFeature.getPosition().setCoordinate(units_m, units_m, units_m, new DoubleVector(new double[] {0.0, 0.0, 0.0}));
            mirrorBodyFeature.setCopyOption(1);
            mirrorBodyFeature.setBodies(new NeoObjectVector(new Object[] {reCoilBody}));
            _cadModel.getFeatureManager().execute(mirrorBodyFeature);

            Vector<Body> reCoilBodiesToUnite = new Vector<Body>();
            reCoilBodiesToUnite.add(reCoilBody);
            reCoilBodiesToUnite.addAll(mirrorBodyFeature.getFeatureBodies());  // Add mirror bodies to list for use to create United Body Feature

            UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
            uniteBodiesFeature.setImprintOption(0);
            uniteBodiesFeature.setBodies(reCoilBodiesToUnite);
            uniteBodiesFeature.setPresentationName("Unite Return Coil Bodies");
            _cadModel.getFeatureManager().execute(uniteBodiesFeature);

            Vector<Body> unitedReCoilBodies = uniteBodiesFeature.getFeatureBodies();

            // If the unite feature reports no bodies, the original return body stands in, so
            // unitedReCoilBody is never null here, although it is not used further in this method.
            Body unitedReCoilBody = null;
            if (unitedReCoilBodies.size() > 0)
                unitedReCoilBody = unitedReCoilBodies.firstElement();
            else
                unitedReCoilBody = reCoilBodiesToUnite.firstElement();

            // Delete the return face sketch and create it again
            FaceSketch faceSketch_1 = (FaceSketch) _cadModel.getFeature("SlotFace 9");
            _cadModel.getFeatureManager().delete(faceSketch_1);

            // Running these two calls again overwrites the return entries made before the symmetry
            // check, so the later steps work from the rebuilt sketch.
            createWindingFaceSketch(_reCoilString, _reCoilLocString);
            setupForFaceSketch(_reCoilString,"Return");

            continueCreating = true;

            /////// End section for symmetrical model ///////

        }

        if(continueCreating){
            // The order below matters. Positions come first, then each side's 3D sketch and focal
            // points, its mapped face sketch, its transform sketch planes and its guide sketches.
            // The knuckle step reuses _sketchGoNew and the go and return point arrays, so it must
            // follow both sides.
            calculatePositions();

            create3DSketch(_centroidAngleGo, _centroidRadiusGo, "Go");
            createFocalPointsMethod1(_centroidAngleGo, _centroidRadiusGo, "Go");
            if(_mapFaceSketchProjectMethod)
                mapFaceSketchProjectMethod(_centroidRadiusGo, _centroidAngleGo, _goCoilString, "Go");
            else
                mapFaceSketchPointMethod(_centroidRadiusGo, _centroidAngleGo, _sketchGo, "Go");

            // Create Transform Sketch Plane points and normals for Go side
            createTransformSketchPlanes(_pointsGo, _focalPointsGo, "Go");
            // Create Guide Sketches for Go side
            createGuideSketches(_sketchGoNew, _transformSketchPlanesGo, "Go");

            create3DSketch(_centroidAngleRet, _centroidRadiusRet, "Return");
            createFocalPointsMethod1(_centroidAngleRet, _centroidRadiusRet, "Return");
            if(_mapFaceSketchProjectMethod)
                mapFaceSketchProjectMethod(_centroidRadiusRet, _centroidAngleRet, _reCoilString, "Return");
            else
                mapFaceSketchPointMethod(_centroidRadiusRet, _centroidAngleRet, _sketchRet, "Return");

            // Create Transform Sketch Plane points and normals for Return side
            createTransformSketchPlanes(_pointsRet, _focalPointsRet, "Return");
            // Create Guide Sketches for Return side
            createGuideSketches(_sketchRetNew, _transformSketchPlanesRet, "Return");

            // Create Knuckle
            createKnuckle3DSketchAndFocalPoints();
            // Create Transform Sketch Plane points and normals for Knuckle
            createTransformSketchPlanes(_pointsKnuckle, _focalPointsKnuckle, "Knuckle");
            // Create Guide Sketch Points for Knuckle
            createGuideSketches(_sketchGoNew, _transformSketchPlanesKnuckle, "Knuckle");

            if(_printDebugSmoothingAtKnuckle) {
                // for debugging spline smoothing at knuckle
                printForDebugPointsToArray(_pointsToArrayGo, "Go");
                printForDebugPointsToArray(_pointsToArrayRet, "Return");
                printForDebugPointsToArray(_pointsToArrayKnuckle, "Knuckle");
                printForDebugTSPRotationsToArray(_tspRotationsToArrayGo, "Go");
                printForDebugTSPRotationsToArray(_tspRotationsToArrayRet, "Return");
                printForDebugTSPRotationsToArray(_tspRotationsToArrayKnuckle, "Knuckle");
            }

            // Smoothing at the knuckle must come after all three point and rotation arrays exist,
            // and before the loft in createWindingBody uses the guide sketches.
            if(_smoothAtKnuckle)
                smoothAtKnuckle();

            // The return duplicates are passed in reversed order, so the loft runs go, knuckle,
            // then return without doubling back.
            Vector<Sketch> newSketchDuplicatesRet = reverseSketchDuplicates(_sketchDuplicatesRet);

            createWindingBody(_sketchGo,_sketchDuplicatesGo,_sketchDuplicatesKnuckle,newSketchDuplicatesRet,_sketchRet,"Coil 1 - Zplus");
            createWinding3DSketch();
            if (_createFocalPoint3DSketches) {
                createGoFocalPoints3DSketch();
                createRetFocalPoints3DSketch();
            }
            // These steps depend on each other in sequence. The first coil body is reflected, then
            // united, then duplicated, and only then named. After that the stator body vector is
            // rebuilt and the coil bodies are deleted.
            reflectToOtherSide();
            uniteWinding();
            duplicateWinding();
            renameWindings();
            redoBasicStatorBodyVector();
            deleteCoils();

            if (_create3DsketchesForExcitationCoil)
                create3DsketchesForExcitationCoil();
            printParameters();
            printForDebug();
        }
    }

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

    /**
     * Returns true when the go and return starting bodies are judged a symmetry pair from their
     * stored cross-sectional areas. Both coil strings must have been through
     * createWindingFaceSketch, because their bodies are read from _windingStartingBodies.
     */
    private boolean checkForSymmetry(String goCoilString, String reCoilString) {

        Body goCoilBody = _windingStartingBodies.get(goCoilString);
        Body reCoilBody = _windingStartingBodies.get(reCoilString);
        String goCoilBodyName = goCoilBody.getPresentationName();
        String reCoilBodyName = reCoilBody.getPresentationName();

        // Each lookup unboxes its map entry, so a body whose presentation name has no area or
        // perimeter entry throws a NullPointerException here. The bodies must already be
        // registered by createWindingFaceSketch, or the get calls above return null first.
        double goCoilBodyArea = _crossSectionalAreas.get(goCoilBodyName).doubleValue();        // find in hash map by body presentation name
        double reCoilBodyArea = _crossSectionalAreas.get(reCoilBodyName).doubleValue();        // find in hash map by body presentation name
        double goCoilBodyPeri = _crossSectionalPeris.get(goCoilBodyName).doubleValue();        // find in hash map by body presentation name
        double reCoilBodyPeri = _crossSectionalPeris.get(reCoilBodyName).doubleValue();        // find in hash map by body presentation name

        double difAreas = Math.abs(goCoilBodyArea - reCoilBodyArea);
        // The perimeter difference and its tolerance are computed and printed but never used in
        // the decision below; only the areas decide symmetry.
        double difPeris = Math.abs(goCoilBodyPeri - reCoilBodyPeri);
        // Both tolerances scale with the go body alone, so swapping the go and return strings can
        // change the result when the two areas differ a lot. A go area of 200 gives an area
        // tolerance of 0.2.
        double tolAreas = 0.001 * goCoilBodyArea;       // use 0.1% tolerance
        double tolPeris = 0.001 * goCoilBodyPeri;       // use 0.1% tolerance

        if(_printDebugSymmetryCheck) {
            System.out.println("\tCreate Diamond Style End Windings: Symmetry Check: goCoilBody = " + goCoilBody.getPresentationName());
            System.out.println("\tCreate Diamond Style End Windings: Symmetry Check: reCoilBody = " + reCoilBody.getPresentationName());
            System.out.println("\tCreate Diamond Style End Windings: Symmetry Check: Area goCoilBody = " + goCoilBodyArea);
            System.out.println("\tCreate Diamond Style End Windings: Symmetry Check: Area reCoilBody = " + reCoilBodyArea);
            System.out.println("\tCreate Diamond Style End Windings: Symmetry Check: Perimeter goCoilBody = " + goCoilBodyPeri);
            System.out.println("\tCreate Diamond Style End Windings: Symmetry Check: Perimeter reCoilBody = " + reCoilBodyPeri);
            System.out.println("\tCreate Diamond Style End Windings: Symmetry Check: Area Tolerance = " + tolAreas);
            System.out.println("\tCreate Diamond Style End Windings: Symmetry Check: Perimeter Tolerance  = " + tolPeris);
            System.out.println("\tCreate Diamond Style End Windings: Symmetry Check: Area Difference  = " + difAreas);
            System.out.println("\tCreate Diamond Style End Windings: Symmetry Check: Perimeter Difference  = " + difPeris + "\n");
        }

        boolean isSymmetryModel = false;

        // The test is true when one body's area is within 0.1% of the difference between the two
        // areas, which only happens when the other body's area is near zero relative to it. For
        // example, go area 200 and return area 0.1 give a difference of 199.9, and |199.9 - 200| =
        // 0.1 is below the tolerance of 0.2, so the model counts as a symmetry model. Two equal
        // bodies give a difference of zero and return false.
        if(Math.abs(difAreas - goCoilBodyArea) < tolAreas || Math.abs(difAreas - reCoilBodyArea) < tolAreas)
            isSymmetryModel = true;

        if(_printDebugSymmetryCheck)
            System.out.println("\tCreate Diamond Style End Windings: isSymmetryModel  = " + isSymmetryModel + "\n");

        return isSymmetryModel;
    }

}
