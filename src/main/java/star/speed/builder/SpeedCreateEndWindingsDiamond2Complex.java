/*
 * Builds one diamond-shaped end winding coil in the CAD model from the Go and Return slot faces of
 * a coil, then passes the lofted body to helper objects for the remaining steps. build() runs a
 * fixed sequence: read coil and end-winding inputs, make face sketches for both slot faces,
 * compute the knuckle geometry, generate 3D centerline points and focal points for the Go leg, the
 * Return leg and the knuckle arc, place a transform sketch plane at each point, copy the face
 * profile onto those planes, smooth the planes around the knuckle and loft one body through all
 * profiles. Nearly all state lives in fields that earlier steps write and later steps read, so the
 * calls in build() must keep their order. The finished winding bodies are appended to the stator
 * body vector passed to the constructor.
 */
package star.speed.builder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalReferenceCoordinateSystem;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.Chamfer;
import star.cadmodeler.CircleSketchPrimitive;
import star.cadmodeler.CircularArcSketchPrimitive;
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.LineSketchPrimitive;
import star.cadmodeler.LoftMerge;
import star.cadmodeler.MirrorBodyFeature;
import star.cadmodeler.ParasolidSketchPrimitive;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.Sketch;
import star.cadmodeler.Sketch3D;
import star.cadmodeler.SketchPrimitive;
import star.cadmodeler.TransformSketchPlane;
import star.cadmodeler.UniteBodiesFeature;
import star.cadmodeler.UserDesignParameter;
import star.cadmodeler.WireSketchPrimitive;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/**
 * Title:        class for Creating a Diamond Style end winding
 */
public class SpeedCreateEndWindingsDiamond2Complex extends SpeedCreateEndWindings{

    private Simulation _sim = null;
    private CadModel _cadModel = null; // Booking unit of geometry (local) CadModel object (sometimes useful)

    /**
     * Shared parser data. The constructor records the winding style on it and setWindingInput
     * clears its out-in flag. The helper steps at the end of build() also receive it.
     */
    private GDFData    _data;
    /**
     * Length units of the input. getConversion() is inverted once into _unitsConversionFactor for
     * storing points, and applied again when a spline is built.
     */
    private Units      _units;
    private Units _units_m = null; // Pointer to unit of length, m (meters)
    /**
     * Used as the translation units of the per-point transform sketch planes. Those planes read
     * the stored, scaled point coordinates directly.
     */
    private Units _units_mm = null;
    private Units _units_deg = null;// Pointer to unit of degrees, deg (degrees)

    /**
     * Array copies of the Go, Return and Knuckle point lists, filled by
     * createTransformSketchPlanes and read by smoothAtKnuckle. Each array keeps its leg's index
     * order.
     */
    private DoubleVector[] _pointsToArrayGo = null;
    private DoubleVector[] _pointsToArrayRet = null;
    private DoubleVector[] _pointsToArrayKnuckle = null;
    /**
     * Plane rotations (alpha, beta, gamma in degrees) matching the point arrays. For Go and
     * Return, rotation k belongs to point k + 1 because point 0 gets no plane. For the knuckle,
     * rotation k belongs to point k.
     */
    private DoubleVector[] _tspRotationsToArrayGo = null;
    private DoubleVector[] _tspRotationsToArrayRet = null;
    private DoubleVector[] _tspRotationsToArrayKnuckle = null;

    /**
     * Slot face area and perimeter keyed by body presentation name, taken from the parser.
     * checkForSymmetry looks the starting bodies up here, so a name that is missing gives null and
     * doubleValue() throws a NullPointerException.
     */
    private HashMap<String, Double> _crossSectionalAreas = null;
    private HashMap<String, Double> _crossSectionalPeris = null;
    /**
     * Keyed by slot number string (Go or Return) and filled by createWindingFaceSketch. Unlike
     * _windingFaceSketches these maps accumulate across calls, so both slots stay available to the
     * symmetry check and the projection step.
     */
    private HashMap<String, Body> _windingStartingBodies = new HashMap<String, Body>();
    private HashMap<String, Face> _windingStartingBodyFaces = new HashMap<String, Face>();
    /**
     * Replaced, not merged, by each createWindingFaceSketch call, so it only holds what the latest
     * call produced.
     */
    private HashMap<String, FaceSketch> _windingFaceSketches = new HashMap<String, FaceSketch>();

    private Vector<DoubleVector> _pointsGo = new Vector<>();             // vector of 3D coordinates of points on guide at go side
    private Vector<DoubleVector> _focalPointsGo = new Vector<>();        // vector of 3D coordinates of focal points at go side
    private Vector<Sketch> _sketchDuplicatesGo = new Vector<>();         // vector of duplicated coil face sketches for go side
    private Vector<TransformSketchPlane> _transformSketchPlanesGo = new Vector<>();   // vector of sketch planes for go side

    /**
     * Return-side counterparts of the Go vectors above, filled in the same order, from the slot
     * face outward to the knuckle.
     */
    private Vector<DoubleVector> _pointsRet = new Vector<>();
    private Vector<DoubleVector> _focalPointsRet = new Vector<>();
    private Vector<Sketch> _sketchDuplicatesRet = new Vector<>();
    private Vector<TransformSketchPlane> _transformSketchPlanesRet = new Vector<>();

    /**
     * Knuckle arc points and their focal points, which are all the arc center. With
     * _modify3DsketchAtKnuckleBend set, the first and last points are copies of the last Go and
     * last Return points.
     */
    private Vector<DoubleVector> _pointsKnuckle = new Vector<>();
    private Vector<DoubleVector> _focalPointsKnuckle = new Vector<>();
    private Vector<Sketch> _sketchDuplicatesKnuckle = new Vector<>();
    private Vector<TransformSketchPlane> _transformSketchPlanesKnuckle = new Vector<>();

    /**
     * Whole coil centerline in spline units: the Go points, then the interior knuckle points, then
     * the Return points reversed. createWinding3DSketch builds it and the excitation coil step
     * receives it.
     */
    private Vector<DoubleVector> _pointsAll = new Vector<>();
    /**
     * Exposed through getWindingSeamSketches.
     */
    private Vector<Sketch> _seamWindingSketches = new Vector<>();
    private Vector<Sketch3D> _3DSketches = new Vector<Sketch3D>();
    private Vector<Sketch3D> _3DSketchesSingleCoil = new Vector<Sketch3D>();

    /**
     * The same Vector object the caller passed in, so the winding bodies that
     * redoBasicStatorBodyVector adds are visible to the caller.
     */
    private Vector<Body> _basicStatorBodies;
    /**
     * Bodies from the thin chamfer extrusions and the loft. The reflect and unite steps receive
     * this vector, and duplicateWinding replaces it with its own result.
     */
    private Vector<Body> _windingElementBodies = new Vector<>();
    private Vector<Body> _windingUnitedBodies = new Vector<>();
    private Vector<Body> _windingBodies = new Vector<>();
    private Vector<String> _windingBodyNames = new Vector<>();

    private SpeedSetWindingInput _sswi;
    private SpeedGetCoilOrSlotDepth _sgcd;

    /**
     * Face sketches on the Go and Return slot faces, or on the chamfered extension face. They
     * start and end the loft; the *New sketches are the mapped profiles that get duplicated onto
     * the guide planes.
     */
    private Sketch _sketchGo = null;
    private Sketch _sketchRet = null;
    private Sketch _sketchGoNew = null;// Pointer to sketch element of the go winding of the mapped (transformed) face plane
    private Sketch _sketchRetNew = null;// Pointer to sketch element of the return winding of the mapped (transformed) face plane

    /**
     * Spline through the whole coil centerline. It is kept out of _3DSketches and handed to the
     * excitation coil step.
     */
    private Sketch3D _3DSketchSingleCoil = null;

    private String _program;
    private String _phaseString;
    private String _coilString;
    private String _ewSetString;
    private String _goCoilString;
    private String _reCoilString;
    private String _goCoilLocString;
    private String _reCoilLocString;

    /**
     * Points per Go or Return leg and points on the knuckle arc. calculatePositions sets them, and
     * they size every later loop and array.
     */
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
    private int _numdiv1; //Index of the extension bend point for Go / Return
    /**
     * Divisions from the extension bend to the knuckle end of a leg. _numdiv1 + _numdiv2 equals
     * _numpointsGoRet - 1.
     */
    private int _numdiv2;
    /**
     * Reciprocal of _units.getConversion(). Points are multiplied by it when stored and by
     * getConversion() again when a spline is built, so with _scale set the spline input equals the
     * unscaled values.
     */
    private double _unitsConversionFactor;
    /**
     * End winding inputs from the parameter set. Extension, height and knuckle radius pass through
     * convertInput; alpha is kept in degrees as read.
     */
    private double _ewPropZlext;
    private double _ewPropZltot;
    private double _ewPropRk;
    private double _ewPropAl;
    private double _slotsPerPole;
    private double _pitchFactor;
    /**
     * Axial ends of the slot. Every leg starts at _zPlus, and _zCenter lies midway between the two
     * ends.
     */
    private double _zMinus;
    private double _zPlus; // Z offset of the transformed sketch plane
    private double _skewAngle;
    private double _windingSkewAdjustmentFactorForSpan;
    private double _windingSkewAdjustmentFactorForRotate;
    private double _windingSkewAdjustmentFactorForReflect;
    /**
     * Polar position of the Go and Return face centroids, with angles in degrees. They are set in
     * getWindingFaceSketch and drive both legs and the knuckle center.
     */
    private double _centroidRadiusGo;
    private double _centroidRadiusRet;
    private double _centroidAngleGo;
    private double _centroidAngleRet;
    private double _slotAngle;
    private double _slotOffset;
    /**
     * Working copies of the inputs. calculatePositions may raise extension, height and knuckle
     * radius through the check methods before any geometry is built.
     */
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
    /**
     * _LaBK is the axial length of the inclined leg between the extension and the knuckle, and
     * _RaBK is its radial rise for the angle alpha.
     */
    private double _LaBK;
    private double _RaBK;
    /**
     * Knuckle arc center M, stored as z, radius and angle. The A and B fields below are the points
     * where the Go and Return legs meet the knuckle circle.
     */
    private double _Mz;
    private double _Mr;
    private double _Mt;
    private double _Az;
    private double _Ar;
    private double _At;
    private double _Lm;
    /**
     * Angles in radians with their degree copies below. alpha0, beta and alpha2 describe the
     * Return leg's tangent to the knuckle circle; gammaA and gammaB are the arc end angles around
     * M.
     */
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
    /**
     * Point density factors from getSFactor. createGuideSketches compares them with 0.5 to decide
     * whether some guide sketches are left out of the loft.
     */
    private double _spacingFactorGoRet;
    private double _spacingFactorKnuckle;

    /**
     * Read from the parser data. _golfTeeSlot is also passed to the unite step.
     */
    private boolean _golfTee;
    private boolean _golfTeeSlot;
    /**
     * Fixed switches that choose construction paths: face projection or point mapping, bend
     * nudges, focal point sketches, knuckle smoothing and spline scaling.
     */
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
    private boolean _omitSomeGuideSketches = true; //For loft profiles, default true
    /**
     * Debug switches. Each one only turns on console output for one step.
     */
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
     * Stores the inputs and reads the area, perimeter and excitation-coil settings from the parser
     * data; all geometry work waits for build().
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
        // Example: a getConversion() of 0.001 gives a factor of 1000, so a stored coordinate is
        // 1000 times the model value.
        _unitsConversionFactor = 1.0/units.getConversion();
        _crossSectionalAreas = data.getCrossSectionalAreas();
        _crossSectionalPeris = data.getCrossSectionalPeris();
        _create3DsketchesForExcitationCoil = data.getCreate3DsketchesForExcitationCoil();
        // Marks the parser data with the winding style being built; printForDebug reads this back.
        _data.setWindingTypeCreated("Diamond");
    }

    /**
     * Runs the full construction for one coil. setWindingInput must come first because it fills
     * the slot strings the face sketch calls use. Each createWindingFaceSketch must be followed by
     * its setupForFaceSketch because the face sketch map is replaced on every call. Both legs must
     * exist before the knuckle, because the knuckle joins their last points.
     */
    @Override
    public void build() {

        setWindingInput();
        // The design parameters hold the input values as read. The range checks in
        // calculatePositions run later and change only the fields.
        createWindingDesignParameters();
        getWindingSkewAdjustmentFactors();

        // Go is set up first because getWindingFaceSketch computes the slot angle and coil
        // dimensions only on the Go call. The knuckle radius and extension checks rely on those
        // dimensions.
        createWindingFaceSketch(_goCoilString, _goCoilLocString);
        setupForFaceSketch(_goCoilString,"Go");
        createWindingFaceSketch(_reCoilString, _reCoilLocString);
        setupForFaceSketch(_reCoilString,"Return");
        // Compares the starting body areas recorded by the two face sketch calls above.
        boolean isSymmetry = checkForSymmetry(_goCoilString, _reCoilString);

        boolean continueCreating = true;

        // In the symmetric case the return starting body is mirrored and united with its mirror.
        // The return face sketch is then rebuilt, so _sketchRet and the Return centroid come from
        // the new sketches.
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

            // The unite input is the original return body plus every body the mirror produced.
            Vector<Body> reCoilBodiesToUnite = new Vector<Body>();
            reCoilBodiesToUnite.add(reCoilBody);
            reCoilBodiesToUnite.addAll(mirrorBodyFeature.getFeatureBodies());  // Add mirror bodies to list for use to create United Body Feature

            UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
            uniteBodiesFeature.setImprintOption(0);
            uniteBodiesFeature.setBodies(reCoilBodiesToUnite);
            uniteBodiesFeature.setPresentationName("Unite Return Coil Bodies");
            _cadModel.getFeatureManager().execute(uniteBodiesFeature);

            Vector<Body> unitedReCoilBodies = uniteBodiesFeature.getFeatureBodies();

            // Falls back to the original body when the unite feature reports no bodies.
            Body unitedReCoilBody = null;
            if (unitedReCoilBodies.size() > 0)
                unitedReCoilBody = unitedReCoilBodies.firstElement();
            else
                unitedReCoilBody = reCoilBodiesToUnite.firstElement();

            // Delete the return face sketch and create it again
            FaceSketch faceSketch_1 = (FaceSketch) _cadModel.getFeature("SlotFace 9");
            // The face sketch is looked up by its fixed presentation name and deleted before
            // createWindingFaceSketch makes a new one.
            _cadModel.getFeatureManager().delete(faceSketch_1);

            createWindingFaceSketch(_reCoilString, _reCoilLocString);
            // Re-reads _sketchRet and the Return centroid radius and angle from the new face
            // sketches.
            setupForFaceSketch(_reCoilString,"Return");

            continueCreating = true;

            /////// End section for symmetrical model ///////

        }

        if(continueCreating){
            // Needs both centroids from setupForFaceSketch. It sets the knuckle geometry and the
            // point counts that every later step uses.
            calculatePositions();

            // create3DSketch sets _numdiv1 and _numdiv2, which createFocalPointsMethod1 divides
            // by, so it must run first for each side.
            create3DSketch(_centroidAngleGo, _centroidRadiusGo, "Go");
            createFocalPointsMethod1(_centroidAngleGo, _centroidRadiusGo, "Go");
            // Either path sets _sketchGoNew. build() later duplicates that profile onto every Go
            // plane and every knuckle plane.
            if(_mapFaceSketchProjectMethod)
                mapFaceSketchProjectMethod(_centroidRadiusGo, _centroidAngleGo, _goCoilString, "Go");
            else
                mapFaceSketchPointMethod(_centroidRadiusGo, _centroidAngleGo, _sketchGo, "Go");

            // Create Transform Sketch Plane points and normals for Go side
            createTransformSketchPlanes(_pointsGo, _focalPointsGo, "Go");
            // Create Guide Sketches for Go side
            createGuideSketches(_sketchGoNew, _transformSketchPlanesGo, "Go");

            // The Return leg repeats the Go steps with the Return centroid. Its points end at B
            // instead of A and turn the other way.
            create3DSketch(_centroidAngleRet, _centroidRadiusRet, "Return");
            // Overwrites _numdiv1 and _numdiv2 again with Return values, which equal the Go values
            // because the counts depend only on height, knuckle radius and extension.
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

            // Dumps the arrays that smoothAtKnuckle is about to read.
            if(_printDebugSmoothingAtKnuckle) {
                // for debugging spline smoothing at knuckle
                printForDebugPointsToArray(_pointsToArrayGo, "Go");
                printForDebugPointsToArray(_pointsToArrayRet, "Return");
                printForDebugPointsToArray(_pointsToArrayKnuckle, "Knuckle");
                printForDebugTSPRotationsToArray(_tspRotationsToArrayGo, "Go");
                printForDebugTSPRotationsToArray(_tspRotationsToArrayRet, "Return");
                printForDebugTSPRotationsToArray(_tspRotationsToArrayKnuckle, "Knuckle");
            }

            // Must follow all three createTransformSketchPlanes calls, since it reads the stored
            // point and rotation arrays of all three parts and edits their planes.
            if(_smoothAtKnuckle)
                smoothAtKnuckle();

            // The Return guide sketches were made from the slot face outward, but the loft needs
            // them running from the knuckle back to the slot face.
            Vector<Sketch> newSketchDuplicatesRet = reverseSketchDuplicates(_sketchDuplicatesRet);

            // Loft order: Go slot face, Go guides, knuckle guides, reversed Return guides, Return
            // slot face.
            createWindingBody(_sketchGo,_sketchDuplicatesGo,_sketchDuplicatesKnuckle,newSketchDuplicatesRet,_sketchRet,"Coil 1 - Zplus");
            // Built from the point vectors, not the planes, so the knuckle smoothing does not
            // change this spline.
            createWinding3DSketch();
            if (_createFocalPoint3DSketches) {
                createGoFocalPoints3DSketch();
                createRetFocalPoints3DSketch();
            }
            // From here the loft bodies go to helper objects. duplicateWinding replaces the body
            // vector, renameWindings sets _windingBodies, and redoBasicStatorBodyVector appends
            // those to the stator list.
            reflectToOtherSide();
            uniteWinding();
            duplicateWinding();
            renameWindings();
            redoBasicStatorBodyVector();
            // Uses _coilSideBodiesFound, which uniteWinding sets.
            deleteCoils();

            // Replaces both 3D sketch lists with the excitation coil builder's lists, built from
            // _pointsAll and the single-coil spline.
            if (_create3DsketchesForExcitationCoil)
                create3DsketchesForExcitationCoil();
            printParameters();
            printForDebug();
        }
    }

    /**
     * Returns the caller's own vector, which build() extends with the winding bodies.
     */
    @Override
    public Vector<Body> getBasicStatorBodies() {
        return _basicStatorBodies;
    }

    /**
     * Filled by renameWindings. It stays empty if build() has not run.
     */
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

    /**
     * Holds the Go, Return and Knuckle splines unless the excitation coil step replaced the list.
     */
    @Override
    public Vector<Sketch3D> get3DSketches() {
        return _3DSketches;
    }

    /**
     * Filled only by the excitation coil step, so it stays empty when that step is off.
     */
    @Override
    public Vector<Sketch3D> get3DSketchesSingleCoil() {
        return _3DSketchesSingleCoil;
    }

    /**
     * Decides from slot face areas whether to take the mirrored path in build(). The test passes
     * when the area difference is within 0.1% of the Go area of either area. That happens when one
     * area is near zero or near twice the other: Go 100 and Return 200 give difAreas 100, which
     * equals the Go area. The perimeters and their tolerance are only printed.
     */
    private boolean checkForSymmetry(String goCoilString, String reCoilString) {

        Body goCoilBody = _windingStartingBodies.get(goCoilString);
        Body reCoilBody = _windingStartingBodies.get(reCoilString);
        String goCoilBodyName = goCoilBody.getPresentationName();
        String reCoilBodyName = reCoilBody.getPresentationName();

        // A name missing from the map gives null, and doubleValue() then throws a
        // NullPointerException.
        double goCoilBodyArea = _crossSectionalAreas.get(goCoilBodyName).doubleValue();        // find in hash map by body presentation name
        double reCoilBodyArea = _crossSectionalAreas.get(reCoilBodyName).doubleValue();        // find in hash map by body presentation name
        double goCoilBodyPeri = _crossSectionalPeris.get(goCoilBodyName).doubleValue();        // find in hash map by body presentation name
        double reCoilBodyPeri = _crossSectionalPeris.get(reCoilBodyName).doubleValue();        // find in hash map by body presentation name

        double difAreas = Math.abs(goCoilBodyArea - reCoilBodyArea);
        double difPeris = Math.abs(goCoilBodyPeri - reCoilBodyPeri);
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

        // Example: equal areas of 100 give difAreas 0, which is 100 away from both areas against a
        // tolerance of 0.1, so the result is false.
        if(Math.abs(difAreas - goCoilBodyArea) < tolAreas || Math.abs(difAreas - reCoilBodyArea) < tolAreas)
            isSymmetryModel = true;

        if(_printDebugSymmetryCheck)
            System.out.println("\tCreate Diamond Style End Windings: isSymmetryModel  = " + isSymmetryModel + "\n");

        return isSymmetryModel;
    }

    private boolean checkCoilShapes(final String goCoilString, final String reCoilString) {

        boolean continueCreating = true;

        Body goCoilBody = _windingStartingBodies.get(goCoilString);
        Body reCoilBody = _windingStartingBodies.get(reCoilString);

        String goCoilBodyName = goCoilBody.getPresentationName();
        String reCoilBodyName = reCoilBody.getPresentationName();

        double goCoilBodyArea = _crossSectionalAreas.get(goCoilBodyName).doubleValue();
        double reCoilBodyArea = _crossSectionalAreas.get(reCoilBodyName).doubleValue();
        double goCoilBodyPeri = _crossSectionalPeris.get(goCoilBodyName).doubleValue();
        double reCoilBodyPeri = _crossSectionalPeris.get(reCoilBodyName).doubleValue();

        double difAreas = Math.abs(goCoilBodyArea - reCoilBodyArea);
        double difPeris = Math.abs(goCoilBodyPeri - reCoilBodyPeri);

        double tolAreas = 0.001 * goCoilBodyArea; // 0.1% error allowed
        double tolPeris = 0.001 * goCoilBodyPeri; // 0.1% error allowed

        if(_printDebugAreaCheck == true) {
            System.out.println("\tCreate Diamond Style End Windings: Area Check: goCoilBody = "+goCoilBody.getPresentationName());
            System.out.println("\tCreate Diamond Style End Windings: Area Check: reCoilBody = "+reCoilBody.getPresentationName());
            System.out.println("\tCreate Diamond Style End Windings: Area Check: Area goCoilBody = "+goCoilBodyArea);
            System.out.println("\tCreate Diamond Style End Windings: Area Check: Area reCoilBody = "+reCoilBodyArea);
            System.out.println("\tCreate Diamond Style End Windings: Area Check: Perimeter goCoilBody = "+goCoilBodyPeri);
            System.out.println("\tCreate Diamond Style End Windings: Area Check: Perimeter reCoilBody = "+reCoilBodyPeri);
            System.out.println("\tCreate Diamond Style End Windings: Area Check: Area Tolerance = "+tolAreas);
            System.out.println("\tCreate Diamond Style End Windings: Area Check: Perimeter Tolerance  = "+tolPeris);
            System.out.println("\tCreate Diamond Style End Windings: Area Check: Area Difference  = "+difAreas);
            System.out.println("\tCreate Diamond Style End Windings: Area Check: Perimeter Difference  = "+difPeris +"\n");
        }

        if(difAreas > tolAreas || difPeris > tolPeris) {
            System.out.println("Create Diamond Style End Windings: Area Check: Note: Aborting winding creation due to unequal sized Go and Return coil faces \n");
            _sim.println("Note: Aborting winding creation due to unequal sized Go and Return coil faces");
            _data.setBuildWindings(false);
            continueCreating = false;
        }

        if(_printDebugAreaCheck == true) {
            System.out.println("\tCreate Diamond Style End Windings: continueCreating  = "+continueCreating +"\n");
        }

        return continueCreating;

    }

    /**
     * Loads all coil and end-winding inputs into fields and derives the slot strings and angles
     * that the other steps use. Integer.parseInt throws a NumberFormatException on a missing or
     * non-numeric coil property, so the coil entry must carry every property read below.
     */
    private void setWindingInput() {

        _sswi = new SpeedSetWindingInput(_data, _units);

        // Set the input data
        _sswi.set();
        // Get winding data
        _motorType         = _sswi.getMotorType();
        _zMinus            = _sswi.getZminus();
        _zPlus             = _sswi.getZplus();
        _skewMode          = _sswi.getSkewMode();
        _skewAngle         = _sswi.getSkewAngle();
        _skewSlices        = _sswi.getSkewSlices();
        _skewSections      = _sswi.getSkewSections();
        _skewSymmetry      = _sswi.getSkewSymmetry();
        _nslots            = _data.getNSlots();
        _ncoils            = _data.getNCoils();
        _coilSlotRatio     = _data.getCoilSlotRatio();
        _golfTee           = _data.getGolfTee();
        _golfTeeSlot       = _data.getGolfTeeSlot();
        // This style always tells the shared data that there are no out-in windings.
        _data.setHasOutInWindings(false);

        _program           = _data.getProgram();
        _programid         = _data.getProgramId();

        // Each coil property is looked up again through the same chain: phase, then coil, then
        // property name.
        _turns             = Integer.parseInt( _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Turns"));
        _go                = Integer.parseInt( _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Go"));
        _goLoc             = Integer.parseInt( _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("GoLoc"));
        _return            = Integer.parseInt( _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Return"));
        _returnLoc         = Integer.parseInt( _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("RetLoc"));
        _span              = Integer.parseInt( _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("Span"));
        _ewType            = Integer.parseInt( _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("EWtype"));
        // Kept as a string because it keys the end-winding parameter set lookup below.
        _ewSetString       = _data.getWinding().getCoilList().getPhase(_phaseString).getCoil(_coilString).getProperty("EWset");

        if(_data.hasEndWindingParameters() == true) {
            // The extension comes from "ext", or from "extension" when "ext" is absent or converts
            // to zero. Lengths pass through convertInput, while alpha stays as read.
            if(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("ext") != null) {
                _ewPropZlext  = _units.convertInput(Double.parseDouble( _data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("ext")));
            }
            else {
                _ewPropZlext = 0.0;
            }
            if(_ewPropZlext == 0.0) {
                if(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("extension") != null) {
                    _ewPropZlext  = _units.convertInput(Double.parseDouble( _data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("extension")));
                }
                else {
                    _ewPropZlext = 0.0;
                }
            }
            if(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("height") != null) {
                _ewPropZltot  = _units.convertInput(Double.parseDouble( _data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("height")));
            }
            else {
                _ewPropZltot = 0.0;
            }
            if(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("knuckleradius") != null) {
                _ewPropRk     = _units.convertInput(Double.parseDouble( _data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("knuckleradius")));
            }
            else {
                _ewPropRk = 0.0;
            }
            if(_data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("alpha") != null) {
                _ewPropAl     = Double.parseDouble( _data.getWinding().getEWParamSets().getEWParam(_ewSetString).getProperty("alpha"));
            }
            else {
                _ewPropAl = 0.0;
            }
        }
        else {
            // Without end winding parameters all four start at zero. calculatePositions then
            // raises knuckle radius, extension and height to their minima, and an alpha of 0 gives
            // a leg with no radial rise.
            _ewPropZlext  = 0.0;
            _ewPropZltot  = 0.0;
            _ewPropRk     = 0.0;
            _ewPropAl     = 0.0;
        }
        // For two-layer data a location of 0 is filled in from the throw direction: a positive
        // span puts Go in location 1 and Return in location 2, and a negative span does the
        // reverse.
        if(_data.hasTwoLayerWindingData() == true) {
            if(_goLoc == 0) {
                if(_span > 0) {
                    _goLoc = 1;
                }
                else {
                    _goLoc = 2;
                }
            }
            if(_returnLoc == 0) {
                if(_span > 0) {
                    _returnLoc = 2;
                }
                else {
                    _returnLoc = 1;
                }
            }
        }

        _phase              = Integer.parseInt(_phaseString);       // phase number
        _coil               = Integer.parseInt(_coilString);        // coil number
        _ewSet              = Integer.parseInt(_ewSetString);       // endwinding design set number
        _goCoilString       = Integer.toString(_go);                // slot number of Go coil
        _reCoilString       = Integer.toString(_return);            // slot number of Return coil
        _goCoilLocString    = Integer.toString(_goLoc);             // location in slot of Go coil
        _reCoilLocString    = Integer.toString(_returnLoc);         // location in slot of Return coil
        _slotsPerPole       = _data.getNSlotsPerPole();             // slots per pole
        // This is a double division because _slotsPerPole is a double, so span 5 with 6 slots per
        // pole gives about 0.833. The value is only printed.
        _pitchFactor        = _span/_slotsPerPole;
        _extension          = _ewPropZlext;                         // extension of the end-winding part of the coil beyond the slot ends of the lamination
        _height             = _ewPropZltot;                         // height of the end winding beyond the slot end
        _knuckleRadius      = _ewPropRk;                            // Radius of knuckle curvature
        _alpha              = _ewPropAl;                            // leg inclination angle in degrees
        _throwCCW           = 1;                                    // Go in CCW direction
        if(_span < 0) {
            _throwCCW       = -1;                                   // Go in CW direction
        }
        // _zCenter is passed to the reflect step; _dzSlot is only printed.
        _zCenter            = (_zPlus + _zMinus) / 2.0;               // z coordinate of the axial center of the slot
        _dzSlot             = _zPlus - _zMinus;                       // z length of a slot
        // Example: 36 slots give 10 degrees, so the half-span angle 0.5 * span * coilAngle used
        // throughout is 25 degrees for span 5. An _nslots of 0 gives infinity, since the division
        // is done in double.
        _coilAngle          = 360.0/_nslots;                        // angular pitch between slots in degrees

    }

    /**
     * Runs the knuckle radius, extension and height checks first, in that order, so that
     * checkHeight sees the raised values. It then computes the knuckle center M, the Go tangent
     * point A and the Return tangent point B in z, radius and angle form, and finally the point
     * counts. Every later geometry step reads these fields.
     */
    private void calculatePositions() {

        // Check input knuckle radius
        checkKnuckleRadius();

        // Check input extension
        checkExtension();

        // Check input height
        checkHeight();

        // Leg along BK centerline
        _alpha_rad = _alpha*Math.PI/180.0;
        // Example: height 0.05, extension 0.01 and knuckle radius 0.01 give LaBK = 0.03; with
        // alpha 30 degrees, RaBK = 0.03 * tan 30 = 0.0173.
        _LaBK = _height - _extension - _knuckleRadius;
        _RaBK = _LaBK*Math.tan(_alpha*Math.PI/180.0);
        // M
        _Mz = _zPlus + _height - _knuckleRadius;
        _Mr = _centroidRadiusGo + _RaBK + _knuckleRadius;
        // Mt is the mean of the two centroid angles, corrected in getMt when they wrap through
        // zero.
        _Mt = getMt();
        // A
        _Az = _Mz + _knuckleRadius*Math.sin(_alpha*Math.PI/180.0);
        _Ar = _Mr - _knuckleRadius*Math.cos(_alpha*Math.PI/180.0);
        // _At and _Bt lie half a span from each centroid. They are only printed; create3DSketch
        // applies the legs' angular sweep itself.
        _At = _centroidAngleGo + 0.5*_span*_coilAngle;
        // B
        _Lm = Math.sqrt(_LaBK*_LaBK + (_Mr-_centroidRadiusRet)*(_Mr-_centroidRadiusRet));
        _alpha0_rad = Math.atan((_Mr-_centroidRadiusRet)/_LaBK);
        _beta_rad = Math.asin(_knuckleRadius/_Lm);
        _alpha2_rad = _alpha0_rad + _beta_rad;
        _Lb  = _Lm*Math.cos(_beta_rad);
        _Bz = _zPlus + _extension + _Lb*Math.cos(_alpha2_rad);
        _Br = _centroidRadiusRet + _Lb*Math.sin(_alpha2_rad);
        _Bt = _centroidAngleRet - 0.5*_span*_coilAngle;
        // Knuckle radians
        _gammaA_rad = Math.asin((_Az-_Mz)/_knuckleRadius);
        _gammaB_rad = Math.asin((_Mz-_Bz)/_knuckleRadius);
        // Degrees
        _alpha0 = (180.0/Math.PI)*_alpha0_rad;
        _beta   = (180.0/Math.PI)*_beta_rad;
        _alpha2 = (180.0/Math.PI)*_alpha2_rad;
        _gammaA = (180.0/Math.PI)*_gammaA_rad;
        _gammaB = (180.0/Math.PI)*_gammaB_rad;

        // Set number of points along the Go and Return legs
        setNumPointsGoRet();

        // Set number of points in knuckle segments
        setNumPointsKnuckle();

        if(_printDebugCalculatePositions == true) {
            printForDebugCalculatePositions();
        }

    }

    /**
     * The point count per leg grows with the leg's axial length, height - knuckleRadius, at a
     * density from getSFactor. Example: a length of 0.04 gives a factor of 0.679, so with a
     * conversion factor of 1000, floor(0.679 * 0.04 * 1000) + 1 = 28 points. create3DSketch needs
     * at least numdiv1 + 2 points to get a positive numdiv2.
     */
    private void setNumPointsGoRet() {

        double sfactor = getSFactor(0.03,0.75,0.10,0.25,"GoRet");
        _spacingFactorGoRet = sfactor;
        _numpointsGoRet = (int) Math.floor(sfactor*(_height-_knuckleRadius)*_unitsConversionFactor) + 1;
    }

    /**
     * The knuckle count scales with the arc diameter and has no +1. Example: radius 0.01 gives a
     * factor of 1 - 75 * (0.01 - 0.005) = 0.625, so floor(0.625 * 0.02 * 1000) = 12 points for a
     * conversion factor of 1000. A count below 2 leaves the knuckle segment loop with nothing to
     * do.
     */
    private void setNumPointsKnuckle() {
        double sfactor = getSFactor(0.005,1.0,0.015,0.25,"Knuckle");
        _spacingFactorKnuckle = sfactor;
        _numpointsKnuckle = (int) Math.floor(sfactor*2.0*_knuckleRadius*_unitsConversionFactor);
    }

    /**
     * Linear interpolation through (x1, y1) and (x2, y2), evaluated at the knuckle radius for
     * "Knuckle" and at height - knuckleRadius otherwise, then clamped to [y2, y1]. The clamp
     * assumes y1 > y2, which both callers pass, so short lengths get the dense factor y1 and long
     * ones the sparse factor y2. Example for GoRet: slope -0.5 / 0.07 = -7.14, so x = 0.04 gives
     * 0.75 - 0.0714 = 0.679.
     */
    private double getSFactor(double x1, double y1, double x2, double y2, String location) {

        double m = (y2-y1)/(x2-x1);
        double x = _knuckleRadius;
        if(location.equals("Knuckle") == false) {
            x = _height - _knuckleRadius;
        }
        double y = m*(x-x1) + y1;

        if(y > y1) y = y1;
        if(y < y2) y = y2;

        if(_printDebug == true) {
            System.out.println("\n\tCalculate Number of Points for: "+location);
            System.out.println("\t\tx1 = "+x1 +", y1 = "+y1);
            System.out.println("\t\tx2 = "+x2 +", y2 = "+y2);
            System.out.println("\t\tm = "+m);
            System.out.println("\t\tx = "+x);
            System.out.println("\t\tsfactor = "+y +"\n");
        }

        return y;

    }

    /**
     * Creates four user design parameters holding extension, height, knuckle radius and alpha,
     * named after the Go slot and location so that each coil gets its own set. The values come
     * from the fields before calculatePositions may raise them.
     */
    private void createWindingDesignParameters() {

        _units_m   = _sim.getUnitsManager().getObject("m");
        _units_mm  = _sim.getUnitsManager().getObject("mm");
        _units_deg = _sim.getUnitsManager().getObject("deg");

        UserDesignParameter userDesignParameter_extension = (UserDesignParameter) (Object) _cadModel.getDesignParameterManager().createLengthDesignParameter("Length");
        userDesignParameter_extension.getQuantity().setUnits(_units_m);
        // Set value
        userDesignParameter_extension.getQuantity().setValue(_extension);
        userDesignParameter_extension.setPresentationName("_Extension: Go = "+_goCoilString+", GoLoc = "+_goCoilLocString);
        userDesignParameter_extension.getQuantity().getValue();

        UserDesignParameter userDesignParameter_height = (UserDesignParameter) (Object) _cadModel.getDesignParameterManager().createLengthDesignParameter("Length");
        userDesignParameter_height.getQuantity().setUnits(_units_m);
        // Set value
        userDesignParameter_height.getQuantity().setValue(_height);
        userDesignParameter_height.setPresentationName("_Height: Go = "+_goCoilString+", GoLoc = "+_goCoilLocString);
        userDesignParameter_height.getQuantity().getValue();

        UserDesignParameter userDesignParameter_knuckleRadius = (UserDesignParameter) (Object) _cadModel.getDesignParameterManager().createLengthDesignParameter("Length");
        userDesignParameter_knuckleRadius.getQuantity().setUnits(_units_m);
        // Set value
        userDesignParameter_knuckleRadius.getQuantity().setValue(_knuckleRadius);
        userDesignParameter_knuckleRadius.setPresentationName("_KnuckleRadius: Go = "+_goCoilString+", GoLoc = "+_goCoilLocString);
        userDesignParameter_knuckleRadius.getQuantity().getValue();

        UserDesignParameter userDesignParameter_alpha = (UserDesignParameter) (Object) _cadModel.getDesignParameterManager().createAngleDesignParameter("Angle");
        userDesignParameter_alpha.getQuantity().setUnits(_units_deg);
        // Set value
        userDesignParameter_alpha.getQuantity().setValue(_alpha);
        userDesignParameter_alpha.setPresentationName("_Alpha: Go = "+_goCoilString+", GoLoc = "+_goCoilLocString);
        userDesignParameter_alpha.getQuantity().getValue();

    }

    /**
     * getFactors() writes the three factors into the shared data object, and they are read back
     * from there. In this class they are only printed.
     */
    private void getWindingSkewAdjustmentFactors() {

        SpeedGetWindingSkewAdjustmentFactors sgwsaf = new SpeedGetWindingSkewAdjustmentFactors(_data);
        sgwsaf.getFactors();
        _windingSkewAdjustmentFactorForSpan    = _data.getWindingSkewAdjustmentFactorForSpan();
        _windingSkewAdjustmentFactorForRotate  = _data.getWindingSkewAdjustmentFactorForRotate();
        _windingSkewAdjustmentFactorForReflect = _data.getWindingSkewAdjustmentFactorForReflect();

    }

    /**
     * Returns the angle of the knuckle center, midway between the two centroids. When the Go
     * centroid plus half the span differs from the Return centroid minus half the span, angles
     * above 180 are first shifted down by 360. Example: Go 350, Return 10, span 2 and coil angle
     * 10 give range 10, testGo 360 and testRet 0, so Go becomes -10 and Mt is 0 instead of 180.
     * With Go 20 and Return 40 both tests equal 30 and Mt stays 30.
     */
    private double getMt() {

        double range = 0.5*_span*_coilAngle;
        double centroidAngleGo = _centroidAngleGo;
        double centroidAngleRet = _centroidAngleRet;
        double Mt = (centroidAngleGo+centroidAngleRet)/2.0;

        // Handle crossover of zero degrees
        double testGo  = centroidAngleGo  + range;
        double testRet = centroidAngleRet - range;
        if(testGo != testRet) {
            if(centroidAngleGo > 180.0) centroidAngleGo   = _centroidAngleGo  - 360.0;
            if(centroidAngleRet > 180.0) centroidAngleRet = _centroidAngleRet - 360.0;
            Mt = (centroidAngleGo+centroidAngleRet)/2.0;
        }
        if(_printDebugMt == true) {
            System.out.println("\trange = "+range);
            System.out.println("\tcentroidAngleGo = "+centroidAngleGo);
            System.out.println("\tcentroidAngleRet = "+centroidAngleRet);
            System.out.println("\tMt = "+Mt+"\n");
        }

        return Mt;

    }

    /**
     * Builds the slot face sketches for one slot and location through
     * SpeedCreateWindingFaceSketches. The sketch map is replaced on each call, while the starting
     * body and face maps accumulate under the slot string, so setupForFaceSketch reads the map
     * from the call just before it.
     */
    private void createWindingFaceSketch(String coilString, String coilLocString) {

        SpeedCreateWindingFaceSketches scwfs = new SpeedCreateWindingFaceSketches(_sim, _cadModel, _data, coilString, coilLocString);
        _windingFaceSketches = scwfs.create();

        Body startingBody = scwfs.getWindingStartingBody();
        _windingStartingBodies.put(coilString, startingBody);

        Face startingBodyFace = scwfs.getWindingStartingBodyFace();
        _windingStartingBodyFaces.put(coilString, startingBodyFace);

        if(_printDebugProjectSketch == true) {
            System.out.println("\tCreate Diamond Style End Windings: coilString = "+coilString);
            System.out.println("\tCreate Diamond Style End Windings: windingFaceSketch = "+_windingFaceSketches.get(coilString).getPresentationName());
            System.out.println("\tCreate Diamond Style End Windings: windingStartingBody = "+_windingStartingBodies.get(coilString).getPresentationName());
            System.out.println("\tCreate Diamond Style End Windings: windingStartingBodyFace = "+_windingStartingBodyFaces.get(coilString).getPresentationName());
            System.out.println("\tCreate Diamond Style End Windings: sizeWindingFaceSketches = "+_windingFaceSketches.size());
            System.out.println("\tCreate Diamond Style End Windings: sizeWindingStartingBodies = "+_windingStartingBodies.size());
            System.out.println("\tCreate Diamond Style End Windings: sizeWindingStartingBodyFaces = "+_windingStartingBodyFaces.size() + "\n");
        }

    }

    /**
     * Stores the face sketch as _sketchRet for "Return" and as _sketchGo for any other id.
     * getWindingFaceSketch also updates the centroid fields as a side effect.
     */
    private void setupForFaceSketch(String coilString, String idString) {

        FaceSketch faceSketch = getWindingFaceSketch(coilString, idString);

        if(idString.equals("Return")) {
            _sketchRet = faceSketch;
        }
        else {
            _sketchGo = faceSketch;
        }

    }

  /**
   * Finds the face sketch for one slot and stores its centroid. On the Go call it also stores the
   * slot angle and coil dimensions. The radius limits end up taken from _sgcd, replacing the
   * values just read from the face. With full top-bottom slot windings, or with the chamfer switch
   * on, the returned sketch comes from a thin chamfered extrusion and carries the original sketch
   * name.
   */
  private FaceSketch getWindingFaceSketch(String coilId, String idString) {
    SpeedGetWindingFaceSketchAndCentroid sgwfsac =
      new SpeedGetWindingFaceSketchAndCentroid(_data, coilId, _windingFaceSketches, _ewType);
    FaceSketch sketch = sgwfsac.getSketch();
    String sketchName = sketch.getPresentationName();
    _radiusMin = sgwfsac.getRadiusMin();
    _radiusMax = sgwfsac.getRadiusMax();
    _radiusMin = _sgcd.getRadiusMin();
    _radiusMax = _sgcd.getRadiusMax();
    // Angle limits and centroid coordinates are overwritten on each call, and the dimension helper
    // receives them on the Go call.
    _angleMin = sgwfsac.getAngleMin();
    _angleMax = sgwfsac.getAngleMax();
    _Cx = sgwfsac.getCx();
    _Cy = sgwfsac.getCy();
    _Cr = sgwfsac.getCr();
    _Ct = sgwfsac.getCt();
    if (idString.equals("Go")) {
      _centroidRadiusGo = sgwfsac.getCentroidRadius();
      _centroidAngleGo = sgwfsac.getCentroidAngle();
      // The slot angle, offset and index come from the Go centroid only.
      SpeedGetWindingSlotAngle sgwsa =
          new SpeedGetWindingSlotAngle(_data, _units, _motorType, _nslots, _zMinus, _zPlus, _skewMode,
                                       _skewSections, _skewSymmetry, _skewAngle, _coilAngle, _centroidAngleGo);
      sgwsa.getSlotInfo();
      _slotAngle = sgwsa.getSlotAngle();
      _slotOffset = sgwsa.getSlotOffset();
      _slotIndex = sgwsa.getSlotIndex();
      // The coil depth and maximum width computed here set the minimum knuckle radius and the
      // minimum extension in calculatePositions.
      SpeedGetWindingDimensions sgwd =
          new SpeedGetWindingDimensions(_programid, _coilSlotRatio, _radiusMin, _radiusMax, _Cr, 
                                        _angleMin, _angleMax, _coilAngle, _data);
      sgwd.getDimensions();
      _coilDepth = sgwd.getCoilDepth();
      _coilWidth = sgwd.getCoilWidth();
      _coilWidthMin = sgwd.getCoilWidthMin();
      _coilWidthMax = sgwd.getCoilWidthMax();
      _coilArea = sgwd.getCoilArea();
      _slotSpace = sgwd.getSlotSpace();
      _toothWidth = sgwd.getToothWidth();
    } else {
      _centroidRadiusRet = sgwfsac.getCentroidRadius();
      _centroidAngleRet = sgwfsac.getCentroidAngle();      
    }
    if (_data.hasFullTBSlotWindings() || _makeChamfersForFullTBSlotWindings) {
      FaceSketch newSketch = createAxialExtension(sketch, idString);
      sketch = newSketch;
      sketch.setPresentationName("Winding_ChamferGuideSketch_"+sketchName);
    }
    return sketch;
  }

  /**
   * Extrudes the face sketch 0.0001 m into a thin body, chamfers that body's second-to-last face
   * by 0.1, and converts the same face into a new face sketch, which replaces the slot face sketch
   * for the loft. The extrusion body goes into _windingElementBodies, so it reaches the reflect
   * and unite helpers. The chamfer distance is set without units here, and the face order comes
   * from the face manager.
   */
  private FaceSketch createAxialExtension(FaceSketch sketch, String idString) {
    FaceSketch newSketch = sketch;
    double dist_m = 0.0001; //thickness in m
    System.out.println("Create Diamond Style End Windings: Axial Extension for Full Top-Bottom"+
                         " Double-Layer Winding = "+dist_m+"\n");
    ExtrusionMerge extrusionMerge = _cadModel.getFeatureManager().
                                        createExtrusionMerge(sketch);
    extrusionMerge.getDistance().setUnits(_units_m); 
    extrusionMerge.getDistance().setValue(dist_m); 
    extrusionMerge.setPostOption(0);
    extrusionMerge.setPresentationName("Winding_Chamfer_Extrusion_"+sketch.getPresentationName());
    _cadModel.getFeatureManager().execute(extrusionMerge);
    // The extrusion may add more than one body; only the last one is renamed and chamfered.
    _windingElementBodies.addAll(extrusionMerge.getFeatureBodies());
    _windingElementBodies.lastElement().
                 setPresentationName("Winding Chamfer "+idString+" "+
                                        sketch.getPresentationName());
    if (_printDebug) {
      System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after adding "+
                            idString+" axial extension = "+_windingElementBodies.size()+"\n");
    }
    Body b = _windingElementBodies.lastElement();
    int i = 0;
    // The loop only names faces when _faceAttributes is set.
    for (Face f : b.getFaceManager().getObjects()) {
      i++;
      if (_faceAttributes) {
        f.setNameAttribute("Face "+i);
      }
    }
    // toArray returns a new array when there is more than one face. The body needs at least two
    // faces for the index f.length - 2 used below.
    Face[] f = (Face[])b.getFaceManager().getObjects().toArray(new Face[1]);
    // chamfer the second-to-last face of the extruded body
    Chamfer chamfer =  _cadModel.getFeatureManager().createChamfer(new NeoObjectVector(new Object[] {}), 
                          new NeoObjectVector(new Object[] {f[f.length-2] }));
    double distance = 0.1;
    chamfer.getDistance1().setValue(distance);
    chamfer.getDistance2().setValue(distance);
    chamfer.setFaces(new NeoObjectVector(new Object[] {f[f.length-2] }));
    chamfer.setPresentationName("Winding_Chamfer_"+sketch.getPresentationName());
    _cadModel.getFeatureManager().execute(chamfer);
    System.out.println("Create Diamond Style End Windings: Note: Chamfer of size "+
                               distance+" created at slot face for Full Top-Bottom slot winding"+"\n");
    _sim.println("Note: Chamfer created at slot face for Full Top-Bottom slot winding");
    newSketch = _cadModel.getFeatureManager().convertToSketch(f[f.length-2]);
    _cadModel.getFeatureManager().startSketchEdit(newSketch);
    _cadModel.getFeatureManager().stopSketchEdit(newSketch, true);
    _cadModel.getFeatureManager().rollForwardToEnd();
    return newSketch;
  }

  /**
   * Generates _numpointsGoRet centerline points for one leg and a spline through them. Points 0 to
   * numdiv1 run straight along the axis from zPlus through the extension at the centroid radius
   * and angle. The remaining points move linearly in z, radius and angle to A (Go) or B (Return),
   * turning half a span forward for Go and backward for Return. Points are stored times
   * _unitsConversionFactor.
   */
  private void create3DSketch(double centroidAngle, double centroidRadius, String idString) {
    Vector<DoubleVector> points = new Vector<DoubleVector>();
    DoubleVector point = new DoubleVector();
    int numdiv = _numpointsGoRet - 1;
    // Example: 28 points give numdiv 27 and dz12 = 0.04 / 27 = 0.00148, so an extension of 0.01
    // gives numdiv1 = round(6.75) = 7 and numdiv2 = 20.
    double dz12 = (_height - _knuckleRadius)/numdiv;
    int numdiv1min = 2;
    int numdiv1 = numdiv1min;
    if (_extension > 0.0) {
      numdiv1 = (int)Math.round(_extension/dz12);
    }
    // The extension gets at least two divisions, even when it is zero. numdiv2 must stay positive
    // because the second-stage steps divide by it.
    if (numdiv1 < numdiv1min) {
      numdiv1 = numdiv1min;
    }
    int numdiv2 = numdiv - numdiv1;
    _numdiv1 = numdiv1;
    _numdiv2 = numdiv2;
    // The extension stage has no radial or angular change, so dr1 and da1 are zero.
    double lz1 = _extension;
    double lr1 = 0.0;
    double la1 = 0.0;
    double dz1 = lz1/numdiv1;
    double dr1 = lr1/numdiv1;
    double da1 = la1/numdiv1;
    double lz2 = 0.0;
    double lr2 = 0.0; 
    double la2 = 0.0;
    double dz2 = 0.0;
    double dr2 = 0.0;
    double da2 = 0.0;
    // Go ends at A and turns by plus half a span; Return ends at B and turns by minus half a span.
    // Any other id leaves the second stage with zero steps.
    if (idString.equals("Go")) {
      lz2 = _Az - (_zPlus + _extension);
      lr2 = _Ar - _centroidRadiusGo;
      la2 = 0.5 * _span * _coilAngle;
      dz2 = lz2/numdiv2;
      dr2 = lr2/numdiv2;
      da2 = la2/numdiv2;
    } else if (idString.equals("Return")) {
      lz2 = _Bz - (_zPlus + _extension);
      lr2 = _Br - _centroidRadiusRet;
      la2 = -(0.5 * _span * _coilAngle);
      dz2 = lz2/numdiv2;
      dr2 = lr2/numdiv2;
      da2 = la2/numdiv2;
    }
    if (_printDebug) {
      System.out.println("\t"+idString+" 3D Sketch Point Division Parameters:");
      System.out.println("\t\tdz12 = "+dz12+", dz1 = "+dz1+", dz2 = "+dz2);
      System.out.println("\t\tnumdiv = "+numdiv+", numdiv1 = "+numdiv1+", numdiv2 = "+numdiv2);
      System.out.println("\t\tlz1 = "+lz1+", lz2 = "+lz2);
      System.out.println("\t\tlr1 = "+lr1+", lr2 = "+lr2);
      System.out.println("\t\tla1 = "+la1+", la2 = "+la2);
      System.out.println("\t\tdz1 = "+dz1+", dz2 = "+dz2);
      System.out.println("\t\tdr1 = "+dr1+", dr2 = "+dr2);
      System.out.println("\t\tda1 = "+da1+", da2 = "+da2);
      System.out.println("\t\tcoilWidth = "+_coilWidth+", coilWidthMin = "+_coilWidthMin+
         ", coilWidthMax = "+_coilWidthMax+"\n");
    }
    double z0 = _zPlus;
    double radius0 = centroidRadius;
    double theta0 = centroidAngle; //center point
    double z = z0;
    double dz = dz1;
    double da = da1;
    double dr = dr1;
    // Steps switch to the second stage only after index numdiv1. So the extension stage ends
    // exactly at zPlus + extension at i = numdiv1, and the last point lands at the z of A or B.
    for (int i = 0; i < _numpointsGoRet; i++) {
      if (i > numdiv1) {
        dz = dz2;
        dr = dr2;
        da = da2;
      }
      z += _unitsConversionFactor * dz;
      // Point 0 is pinned at zPlus, replacing the increment added just above.
      if (i == 0) {
        z = _unitsConversionFactor * z0;
      }
      // Angle and radius are measured from the bend point. (i - numdiv1) is negative in the
      // extension stage, where da1 and dr1 are zero, and reaches numdiv2 at the last point.
      double theta = theta0 + (i - numdiv1) * da;
      // Nudges the bend point by 2% of the half span in the turning direction. Example: span 5 and
      // coil angle 10 give 0.02 * 25 = 0.5 degrees, negated on the Return side.
      if (_modify3DsketchAtExtensionBend && (idString.equals("Go") ||
          idString.equals("Return")) && i == _numdiv1) {
        double thetaOld = theta;
        double f = 0.02; //fraction
        double dtheta = f * (0.5 * _span * _coilAngle);
        if (idString.equals("Return")) {
          dtheta = -dtheta;
        }
        theta += dtheta;
        if (_printDebugSmoothing) {
          System.out.println("\tNote: theta changed from "+thetaOld+" to "+theta+
            " at extension bend, i = "+i+"\n");
        }
      }
      // Pulls the last point back by 3% of the half span, -0.75 degrees for the same example, so
      // the leg ends short of its full turn. With the same switch set, the knuckle reuses this
      // point as its first or last point.
      if (_modify3DsketchAtKnuckleBend && (idString.equals("Go") ||
          idString.equals("Return")) && i == _numdiv1+_numdiv2) {
        double thetaOld = theta;
        double f = -0.03; //fraction
        double dtheta = f * (0.5 * _span * _coilAngle);
        if (idString.equals("Return")) {
          dtheta = -dtheta;
        }
        theta += dtheta;
        if (_printDebugSmoothing) {
          System.out.println("\tNote: theta changed from "+thetaOld+" to "+theta+
            " at extension bend, i = "+i+"\n");
        }
      }
      // The centroid radius is a model value and is scaled here, so x and y are in the same scaled
      // units as z.
      double radius = _unitsConversionFactor * (radius0 + (i-numdiv1) * dr);
      double x = radius * Math.cos(Math.PI/180.0*theta);
      double y = radius * Math.sin(Math.PI/180.0*theta);
      point = new DoubleVector(new double[] {x, y, z});
      points.add(point);
    }
    // Points are appended, not replaced, so each side can be built only once per builder object.
    if (idString.equals("Return")) {
      _pointsRet.addAll(points);      
    } else {
      _pointsGo.addAll(points);
    }
    if (_printDebug) {
      if (idString.equals("Return")) {
        DoubleVector lastRetPoint = _pointsRet.lastElement();
        Double lastRetPointX = (Double)lastRetPoint.elementAt(0);
        Double lastRetPointY = (Double)lastRetPoint.elementAt(1);
        Double lastRetPointZ = (Double)lastRetPoint.elementAt(2);
        System.out.println("\t\tlastRetPointX = "+lastRetPointX+", lastRetPointY = "+lastRetPointY+
                           ", lastRetPointZ = "+lastRetPointZ+"\n");  
      } else {
        DoubleVector lastGoPoint = _pointsGo.lastElement();
        Double lastGoPointX = (Double)lastGoPoint.elementAt(0);
        Double lastGoPointY = (Double)lastGoPoint.elementAt(1);
        Double lastGoPointZ = (Double)lastGoPoint.elementAt(2);
        System.out.println("\t\tlastGoPointX = "+lastGoPointX+", lastGoPointY = "+lastGoPointY+
                           ", lastGoPointZ = "+lastGoPointZ+"\n");  
      }      
    }
    Vector<Double> xyzlist = new Vector<Double>();
    Iterator pointsIt = points.iterator();
    while (pointsIt.hasNext()) {
      point = (DoubleVector)pointsIt.next();
      // With _scale set, the stored scaling is undone, so the spline gets the unscaled
      // coordinates.
      if (_scale) {
        xyzlist.add(_units.getConversion() * ((Double)point.elementAt(0)).doubleValue());
        xyzlist.add(_units.getConversion() * ((Double)point.elementAt(1)).doubleValue());
        xyzlist.add(_units.getConversion() * ((Double)point.elementAt(2)).doubleValue());
      } else {
        xyzlist.add((Double)point.elementAt(0));
        xyzlist.add((Double)point.elementAt(1));
        xyzlist.add((Double)point.elementAt(2));
      }
    }
    LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
    Sketch3D sketch3D = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);
    DoubleVector xyzlistDoubleVector = new DoubleVector(xyzlist);
    sketch3D.createSpline3D(false, null, false, null, xyzlistDoubleVector, false,
                                             true);
    sketch3D.setPresentationName("_W1_Winding_3Dsketch_"+idString);
    // Added to the list that get3DSketches returns.
    _3DSketches.add(sketch3D);
    if (_printDebugPoints) {
      printForDebugPoints(points, idString);
    }
  }

  /**
   * Creates one focal point per leg point, all on the z axis. createTransformSketchPlanes aims
   * each plane's local x axis from the leg point toward its focal point. The focal points rise
   * through the extension with the leg, then faster: lz2 over numdiv2 steps, ending at fpZmax. It
   * depends on _numdiv1 and _numdiv2 from the create3DSketch call for the same side.
   */
  private void createFocalPointsMethod1(double centroidAngle, double centroidRadius, String idString) {
    Vector<DoubleVector> focalPoints = new Vector<DoubleVector>();
    DoubleVector focalPoint = new DoubleVector();
    int numdiv = _numpointsGoRet - 1;
    double lz2a = 0.0;
    double lz2b = 0.0;
    double lz2c = 0.0;
    double fpZmax = 0.0;
    if (idString.equals("Go")) {
      lz2a = _Az - (_zPlus + _extension);
      // For Go, lz2b + lz2c = Ar * tan(alpha), so the last focal point sits that far above A.
      // Return uses Br and alpha2 instead.
      lz2b = (_Ar - _centroidRadiusGo) * Math.tan(_alpha_rad);
      lz2c = _centroidRadiusGo * Math.tan(_alpha_rad);
      fpZmax = _Az + lz2b + lz2c;
    } else if (idString.equals("Return")) {
      lz2a = _Bz - (_zPlus + _extension);
      lz2b = (_Br - _centroidRadiusRet) * Math.tan(_alpha2_rad);
      lz2c = _centroidRadiusRet * Math.tan(_alpha2_rad);
      fpZmax = _Bz + lz2b + lz2c;
    }
    double lz1 = _extension;
    double lz2 = lz2a + lz2b + lz2c;
    double lz12 = lz1 + lz2;
    double dz12 = lz12/numdiv;
    double lr1 = 0.0;
    double la1 = 0.0;
    double lr2 = 0.0;
    double la2 = 0.0;
    double dz1 = lz1/_numdiv1;
    double dr1 = lr1/_numdiv1;
    double da1 = la1/_numdiv1;
    double dz2 = lz2/_numdiv2;
    double dr2 = lr2/_numdiv2;
    double da2 = la2/_numdiv2;
    double Zext = _Az + lz2b;
    if (_printDebug) {
      System.out.println("\t"+idString+" 3D Sketch Focal Point Division Parameters:");
      System.out.println("\t\tdz12 = "+dz12+", dz1 = "+dz1+", dz2 = "+dz2);
      System.out.println("\t\tnumdiv = "+numdiv+", numdiv1 = "+_numdiv1+", numdiv2 = "+_numdiv2);
      System.out.println("\t\tlz1 = "+lz1+", lz2 = "+lz2+", lz2a = "+lz2a+", lz2b = "+lz2b+
         ", lz2c = "+lz2c);
      System.out.println("\t\tlr1 = "+lr1+", lr2 = "+lr2);
      System.out.println("\t\tla1 = "+la1+", la2 = "+la2);
      System.out.println("\t\tdz1 = "+dz1+", dz2 = "+dz2);
      System.out.println("\t\tdr1 = "+dr1+", dr2 = "+dr2);
      System.out.println("\t\tda1 = "+da1+", da2 = "+da2);
      System.out.println("\t\tfpZmax = "+fpZmax+"\n");
    }
    double z0 = _zPlus;
    // The mean radius is replaced at once by 0. Every focal point therefore has x = y = 0 whatever
    // theta is, and dr stays zero.
    double radius0 = (_centroidRadiusGo + _centroidRadiusRet)/2.0;
    // focal points lie on the axis
    radius0 = 0.0;
    double theta0 = _Mt;
    double z = z0;
    double dz = dz1;
    double dr = dr1;
    double da = da1;
    for (int i = 0; i < _numpointsGoRet; i++) {
      if (i > _numdiv1) {
        dz = dz2;
        dr = dr2;
        da = da2;
      }
      // Same stepping as create3DSketch: point 0 is pinned at zPlus, and the larger second-stage
      // steps start after index _numdiv1.
      z += _unitsConversionFactor * dz;
      if (i == 0) {
        z = _unitsConversionFactor * z0;
      }
      double theta = theta0 + (i - _numdiv1) * da;
      double radius = _unitsConversionFactor * (radius0 + (i-_numdiv1) * dr);
      double x = radius * Math.cos(Math.PI/180.0*theta);
      double y = radius * Math.sin(Math.PI/180.0*theta);
      focalPoint = new DoubleVector(new double[] {x, y, z});
      focalPoints.add(focalPoint);
    }
    if (idString.equals("Return")) {
      _focalPointsRet.addAll(focalPoints);
    } else {
      _focalPointsGo.addAll(focalPoints);
    }
    if (_printDebugFocalPoints) {
      printForDebugFocalPoints(focalPoints, idString);
    }
  }

    /**
     * Method that maps a sketch on the CanonicalSketchPlane to a new TransformSketchPlane, translated to the
     * centroid position and rotated by the centroid angle, and copies the line, circle and circular arc
     * sketch primitives onto a new sketch on that plane.
     */
    private void mapFaceSketchPointMethod(final double centroidRadius, final double centroidAngle, Sketch oldSketch, String idString) {
        // Compute the following transformations:
        // translation vector is T <- (r_centroid, theta_centroid, 0+zPlus) in (x,y,z) = (r cos(theta), r sin(theta), z)
        final double dx, dy;
        // The plane origin is the face centroid at zPlus, in meters.
        dx = centroidRadius * Math.cos(centroidAngle * Math.PI/180.0);
        dy = centroidRadius * Math.sin(centroidAngle * Math.PI/180.0);
        double beta = 0.0;// beta = 180.0 degrees for the go winding, 0.0 degrees otherwise
        if (idString.equals("Go")) {
            beta = 180.0;
        }
    
        // Get the canonical sketch plane and create the new transform sketch plane object:
        final CanonicalSketchPlane canonicalSketchPlane;
        canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager()
            .getObject("XY");
            /*
             * Translate plane to the origin of new (translated) coordinate system
             */
        final TransformSketchPlane transformSketchPlane;
        transformSketchPlane = _cadModel.getFeatureManager()
                .createTransformSketchPlane(canonicalSketchPlane);
        transformSketchPlane.getTranslationVector()
           .setComponents(dx, dy, _zPlus);
        transformSketchPlane.getTranslationVector()
           .setUnits(_units_m);
        // Same placement as in mapFaceSketchProjectMethod, so both paths put guide sketch 0 on
        // planes set up the same way.
        transformSketchPlane.getAngle().setComponents(0.0, beta,
            centroidAngle + 180.0);
        transformSketchPlane.getAngle()
           .setUnits(_units_deg);
        transformSketchPlane
           .setPresentationName("Winding_TransformSketchPlane_" + idString + " 0");
        _cadModel.getFeatureManager().execute(transformSketchPlane);
    
        // Get the new sketch plane position by creating a new (empty) sketch on the new mapped and
        // translated position for guiding the extrude operations through the sketchs device
        final Sketch sketchNew;
        sketchNew = _cadModel.getFeatureManager().createSketch(transformSketchPlane);
        sketchNew.setPresentationName("Winding_GuideSketch_" + idString + " 0");
        _cadModel.getFeatureManager().startSketchEdit(sketchNew);
    
        // Loop over the existing sketch in local coordinates (in CanonicalSketchPlane)
        // and copy it to sketchNew, which is on a new transformSketchPlane
        //
        if (_printDebugMapSketch) {
            System.out.println("\tFace Sketch Mapping Statistics:\n");
        }
        // dr and da are the same on every pass even though they are set inside the loop.
        for (SketchPrimitive sp : oldSketch.getSketchPrimitiveManager().getObjects()) {
            final double dr, da;//(r, theta) = (dr, da) where (dr,da) are the components from (r,theta) = (0,0) to the centroid locn
            dr = centroidRadius;
            da = centroidAngle * Math.PI/180.0;
            //
            // Only wireframe sketch elements (or sketch primitives in Simcenter STAR-CCM+ terminology) are mapped
            //
            if (sp instanceof WireSketchPrimitive) { 
                //
                // Wireframe geometry is mapped if it is a line, circle or circular arc element;
                // other curves (e.g. B-splines) are skipped
                //                         
                if (sp instanceof LineSketchPrimitive) { // Wireframe consists of only 1 line element (2 parametric points)
                    final LineSketchPrimitive lsp = (LineSketchPrimitive) sp;
                    final double x1lsp, y1lsp, x2lsp, y2lsp;
                    x1lsp = lsp.getStartPoint().getPoint().getComponent(0);
                    y1lsp = lsp.getStartPoint().getPoint().getComponent(1);
                    x2lsp = lsp.getEndPoint().getPoint().getComponent(0);
                    y2lsp = lsp.getEndPoint().getPoint().getComponent(1);
                    final double x1lspNew, y1lspNew, x2lspNew, y2lspNew;
                    int newPointMethod = 0;
                    //
                    // Method to use getWorldPointByLocal on the line sketch primitive's points in local ref. systm
                    // to get the world coordinates of the input point on the mapped object.
                    //
                    if (newPointMethod == 1) {
                        DoubleVector lineSketchPointStart = transformSketchPlane.getWorldPointByLocal(new double[]{x1lsp, y1lsp, 0.0});
                        DoubleVector lineSketchPointEnd = transformSketchPlane.getWorldPointByLocal(new double[]{x2lsp, y2lsp, 0.0});
                        x1lspNew = lineSketchPointStart.elementAt(0);
                        y1lspNew = lineSketchPointStart.elementAt(1);
                        x2lspNew = lineSketchPointEnd.elementAt(0);
                        y2lspNew = lineSketchPointEnd.elementAt(1);
                    }
                    //
                    // Method to apply simple by-hand transformation to the line sketch
                    // primitive's points in local ref. systm
                    // => rotate local coordinate system through an angle (da, or -da)
                    // => locate the origin of the local rotated coordinate at a relative distance (-dr,0)
                    // from the origin of the fixed world coordinate system
                    //
                    else {
                        // Rotating by -da and shifting by -dr moves the face centroid to the
                        // origin of the new sketch. Example: a point at (dr cos da, dr sin da)
                        // gives x' = dr (cos² da + sin² da) - dr = 0 and y' = -dr cos da sin da +
                        // dr sin da cos da = 0.
                        x1lspNew = x1lsp * Math.cos(da) + y1lsp * Math.sin(da) - dr;
                        y1lspNew = -x1lsp * Math.sin(da) + y1lsp * Math.cos(da);
                        x2lspNew = x2lsp * Math.cos(da) + y2lsp * Math.sin(da) - dr;
                        y2lspNew = -x2lsp * Math.sin(da) + y2lsp * Math.cos(da);
                    }
                    //
                    // Create the mapped points and the line between them on the new sketch
                    //
                    PointSketchPrimitive pspNew1 = sketchNew.createPoint(
                            new DoubleVector(new double[] {x1lspNew, y1lspNew}));
                    PointSketchPrimitive pspNew2 = sketchNew.createPoint(
                            new DoubleVector(new double[] {x2lspNew, y2lspNew}));
                    sketchNew.createLine(pspNew1, pspNew2);
                    //
                    if (_printDebugMapSketch) {
                        System.out.println("\t\t" + idString + " Line Element: x1lsp = " + x1lsp + ", y1lsp = " + y1lsp + ", x2lsp = " + x2lsp + ", y2lsp = " + y2lsp);
                        System.out.println("\t\t" + idString + " Line Element: x1lspNew = " + x1lspNew + ", y1lspNew = " + y1lspNew + ", x2lspNew = " + x2lspNew + ", y2lspNew = " + y2lspNew + "\n");
                    }
                }
                else if (sp instanceof CircleSketchPrimitive) { // Wireframe consists of only 1 circle element (3 parametric points)
                    final CircleSketchPrimitive csp = (CircleSketchPrimitive) sp;
                    final double x1csp, y1csp, x2csp, y2csp, xccsp, yccsp;
                    x1csp = csp.getStartPoint().getPoint().getComponent(0);// == x2csp
                    y1csp = csp.getStartPoint().getPoint().getComponent(1);// == y2csp
                    x2csp = csp.getEndPoint().getPoint().getComponent(0); 
                    y2csp = csp.getEndPoint().getPoint().getComponent(1);
                    xccsp = csp.getCenterPoint().getPoint().getComponent(0);
                    yccsp = csp.getCenterPoint().getPoint().getComponent(1);
                    //
                    // Set the radius of the circular sketch element to its original size since no scaling in the go/return coordinate system mapping:
                    //
                    final double radius;
                    // The radius is measured from the start point to the center. The circle is
                    // rebuilt from the mapped center and this radius, since the mapping is a
                    // rotation plus a shift and keeps lengths.
                    radius = Math.sqrt((x1csp - xccsp) * (x1csp - xccsp) + (y1csp - yccsp) * (y1csp - yccsp));
                    //
                    // Map the 3 circle parameters (point1 == point2 and centre)
                    //
                    final double x1cspNew, y1cspNew, x2cspNew, y2cspNew, xccspNew, yccspNew;
                    int newPointMethod = 0;
                    //
                    // Method to use getWorldPointByLocal on the circle sketch primitive's points in local ref. systm
                    // to get the world coordinates of the input point on the mapped object.
                    //
                    if (newPointMethod == 1) {
                        DoubleVector circleSketchPointStart = transformSketchPlane.getWorldPointByLocal(new double[]{x1csp, y1csp, 0.0});
                        DoubleVector circleSketchPointEnd = transformSketchPlane.getWorldPointByLocal(new double[]{x2csp, y2csp, 0.0});
                        DoubleVector circleSketchPointOrigin = transformSketchPlane.getWorldPointByLocal(new double[]{xccsp, yccsp, 0.0});
                        x1cspNew = circleSketchPointStart.elementAt(0);
                        y1cspNew = circleSketchPointStart.elementAt(1);
                        x2cspNew = circleSketchPointEnd.elementAt(0);
                        y2cspNew = circleSketchPointEnd.elementAt(1);
                        xccspNew = circleSketchPointOrigin.elementAt(0);
                        yccspNew = circleSketchPointOrigin.elementAt(1);
                    }
                    //
                    // Method to apply simple by-hand transformation to the circle sketch
                    // primitive's points in local ref. systm
                    // => rotate local coordinate system through an angle (da, or -da)
                    // => locate the origin of the local rotated coordinate at a relative distance (-dr,0)
                    // from the origin of the fixed world coordinate system
                    //
                    else {
                        x1cspNew = x1csp * Math.cos(da) + y1csp * Math.sin(da) - dr;
                        y1cspNew = -x1csp * Math.sin(da) + y1csp * Math.cos(da);
                        x2cspNew = x2csp * Math.cos(da) + y2csp * Math.sin(da) - dr;
                        y2cspNew = -x2csp * Math.sin(da) + y2csp * Math.cos(da);
                        xccspNew = xccsp * Math.cos(da) + yccsp * Math.sin(da) - dr;
                        yccspNew = -xccsp * Math.sin(da) + yccsp * Math.cos(da);
                    }
                    //
                    // Create the mapped points and the circle around the mapped centre on the new sketch
                    //
                    sketchNew.createPoint(new DoubleVector(new double[] {x1cspNew, y1cspNew}));
                    sketchNew.createPoint(new DoubleVector(new double[] {x2cspNew, y2cspNew}));
                    PointSketchPrimitive pspNewC = sketchNew.createPoint(
                            new DoubleVector(new double[] {xccspNew, yccspNew}));
                    sketchNew.createCircle(pspNewC, radius);
                    //
                    if (_printDebugMapSketch) {
                        System.out.println("\t\t" + idString + " Circular Arc Element: x1csp = " + x1csp + ", y1csp = " + y1csp + ", x2csp = " + x2csp + ", y2csp = " + y2csp);
                        System.out.println("\t\t" + idString + " Circular Arc Element: xccsp = " + xccsp + ", yccsp = " + yccsp);
                        System.out.println("\t\t" + idString + " Circular Arc Element: x1cspNew = " + x1cspNew + ", y1cspNew = " + y1cspNew + ", x2cspNew = " + x2cspNew + ", y2cspNew = " + y2cspNew);
                        System.out.println("\t\t" + idString + " Circular Arc Element: xccspNew = " + xccspNew + ", yccspNew = " + yccspNew + "\n");
                    }
                }
                else if (sp instanceof CircularArcSketchPrimitive) { // Wireframe consists of only 1 circular arc element (= 3 parametric points)
                    final CircularArcSketchPrimitive casp = (CircularArcSketchPrimitive) sp;
                    final double x1casp, y1casp, x2casp, y2casp, xccasp, yccasp;
                    x1casp = casp.getStartPoint().getPoint().getComponent(0);// != x2casp  
                    y1casp = casp.getStartPoint().getPoint().getComponent(1);// != y2casp
                    x2casp = casp.getEndPoint().getPoint().getComponent(0);
                    y2casp = casp.getEndPoint().getPoint().getComponent(1);
                    xccasp = casp.getCenterPoint().getPoint().getComponent(0);
                    yccasp = casp.getCenterPoint().getPoint().getComponent(1);
                    
                    //
                    // Map the 3 arc parameters (point1, point2 and centre)
                    //
                    final double x1caspNew, y1caspNew, x2caspNew, y2caspNew, xccaspNew, yccaspNew;
                    int newPointMethod = 0;
                    //
                    // Method to use getWorldPointByLocal on the circular arc sketch primitive's points in local ref. systm
                    // to get the world coordinates of the input point on the mapped object.
                    //
                    if (newPointMethod == 1) {
                        DoubleVector circularArcSketchPointStart = transformSketchPlane.getWorldPointByLocal(new double[]{x1casp, y1casp, 0.0});
                        DoubleVector circularArcSketchPointEnd = transformSketchPlane.getWorldPointByLocal(new double[]{x2casp, y2casp, 0.0});
                        DoubleVector circularArcSketchPointOrigin = transformSketchPlane.getWorldPointByLocal(new double[]{xccasp, yccasp, 0.0});
                        x1caspNew = circularArcSketchPointStart.elementAt(0);
                        y1caspNew = circularArcSketchPointStart.elementAt(1);
                        x2caspNew = circularArcSketchPointEnd.elementAt(0);
                        y2caspNew = circularArcSketchPointEnd.elementAt(1);
                        xccaspNew = circularArcSketchPointOrigin.elementAt(0);
                        yccaspNew = circularArcSketchPointOrigin.elementAt(1);
                    }
                    //
                    // Method to apply simple by-hand transformation to the circular sketch
                    // primitive's points in local ref. systm
                    // => rotate local coordinate system through an angle (da)
                    // => locate the origin of the local rotated coordinate at a relative distance (-dr,0)
                    // from the origin of the fixed world coordinate system
                    //
                    else {
                        x1caspNew = x1casp * Math.cos(da) + y1casp * Math.sin(da) - dr;
                        y1caspNew = -x1casp * Math.sin(da) + y1casp * Math.cos(da);
                        x2caspNew = x2casp * Math.cos(da) + y2casp * Math.sin(da) - dr;
                        y2caspNew = -x2casp * Math.sin(da) + y2casp * Math.cos(da);
                        xccaspNew = xccasp * Math.cos(da) + yccasp * Math.sin(da) - dr;
                        yccaspNew = -xccasp * Math.sin(da) + yccasp * Math.cos(da);
                    }
                    //
                    // Create the mapped points and the circular arc through them on the new sketch
                    //
                    PointSketchPrimitive pspNew1 = sketchNew.createPoint(new DoubleVector(new double[] {x1caspNew, y1caspNew}));
                    PointSketchPrimitive pspNew2 = sketchNew.createPoint(new DoubleVector(new double[] {x2caspNew, y2caspNew}));
                    PointSketchPrimitive pspNewC = sketchNew.createPoint(new DoubleVector(new double[] {xccaspNew, yccaspNew}));
                    // The arc is rebuilt from the mapped center, start and end points.
                    sketchNew.createCircularArc(pspNewC, pspNew1, pspNew2);
                    //
                    if (_printDebugMapSketch) {
                        System.out.println("\t\t" + idString + " Circular Arc Element: x1casp = " + x1casp + ", y1casp = " + y1casp + ", x2casp = " + x2casp + ", y2casp = " + y2casp);
                        System.out.println("\t\t" + idString + " Circular Arc Element: xccasp = " + xccasp + ", yccasp = " + yccasp);
                        System.out.println("\t\t" + idString + " Circular Arc Element: x1caspNew = " + x1caspNew + ", y1caspNew = " + y1caspNew + ", x2caspNew = " + x2caspNew + ", y2caspNew = " + y2caspNew);
                        System.out.println("\t\t" + idString + " Circular Arc Element: xccaspNew = " + xccaspNew + ", yccaspNew = " + yccaspNew + "\n");
                    }
                }
                else if (sp instanceof ParasolidSketchPrimitive) { // Parasolid elements are not mapped
                    if (_printDebugMapSketch) {
                        System.out.println("\t\tWarning: Parasolid Sketch Primitive\n");
                    }
                }
                else {
                    if (_printDebugMapSketch) {
                        System.out.println("\t\tWarning: No Line, Circle, or Circular Arc Wireframe found. Most likely curve is B-Spline\n");
                    }
                }
            }
        }
        _cadModel.getFeatureManager().stopSketchEdit(sketchNew, false);
        _cadModel.getFeatureManager().rollForwardToEnd();

        // Any id other than "Return" is stored as the Go sketch.
        if (idString.equals("Return")) {
            _sketchRetNew = sketchNew;
        } 
        else { // Default is "Go"
              _sketchGoNew = sketchNew;
        }
    }

	/*
	 * Projects the starting face of the given coil onto a new guide sketch placed on a
	 * transformed XY plane and stores the sketch as the "Go" or "Return" guide sketch.
	 */
	private void mapFaceSketchProjectMethod(
			double centroidRadius, double centroidAngle, String coilString, String idString
		) {
		
		// The plane origin is the face centroid at zPlus, placed exactly as in
		// mapFaceSketchPointMethod.
		double dx = centroidRadius*Math.cos(centroidAngle*Math.PI /180.0);		
		double dy = centroidRadius*Math.sin(centroidAngle*Math.PI /180.0);
		
		double beta = 0.0;
		if(idString.equals("Go")) {
			beta = 180.0;
		}		
		
		CanonicalSketchPlane canonicalSketchPlane = 
				(CanonicalSketchPlane)
					_cadModel.getFeatureManager().getObject("XY");
		
		TransformSketchPlane transformSketchPlane = 
				_cadModel.getFeatureManager().
					createTransformSketchPlane(canonicalSketchPlane);
		
		transformSketchPlane.getTranslationVector().setComponents(dx,dy,_zPlus);
		transformSketchPlane.getTranslationVector().setUnits(_units_m);
		
		transformSketchPlane.getAngle().setComponents(0,beta,centroidAngle+180);
		transformSketchPlane.getAngle().setUnits(_units_deg);
		
		transformSketchPlane.setPresentationName("Winding_TransformSketchPlane_" + idString + " 0");		
		_cadModel.getFeatureManager().execute(transformSketchPlane);
		
		Sketch sketchNew = 
				_cadModel.getFeatureManager().createSketch(transformSketchPlane);
		
		sketchNew.setPresentationName("Winding_GuideSketch_" + idString + " 0");
		_cadModel.getFeatureManager().startSketchEdit(sketchNew);
		
		// Both come from the maps that createWindingFaceSketch filled for this slot string.
		Body startingBody = _windingStartingBodies.get(coilString);
		Face startingBodyFace = _windingStartingBodyFaces.get(coilString);

		if(_printDebugProjectSketch) {
			System.out.println("\tFace Sketch Projecting Statistics:\n");
			System.out.println("\t\tCreate Diamond Style End Windings 2: coilString = " + coilString);
			System.out.println("\t\tCreate Diamond Style End Windings 2: windingStartingBody = " + startingBody.getPresentationName());
			System.out.println("\t\tCreate Diamond Style End Windings 2: windingStartingBodyFace = " + startingBodyFace.getPresentationName() + "\n");
		}
       
		// Projects the slot face of the starting body onto the new sketch plane. The projected
		// primitives are then sorted by type below.
		sketchNew.getProjectedSketchPrimitives(
				new NeoObjectVector(new Object[]{}),
                new NeoObjectVector(new Object[]{}),
                new NeoObjectVector(new Object[]{}),
                new NeoObjectVector(new Object[]{}),
                new NeoObjectVector(new Object[] {startingBodyFace}));
       
     
        Vector<SketchPrimitive> newSketchPrimitives = new Vector<SketchPrimitive>();
        
        // Collects line, circle, circular arc and parasolid primitives. Other wire types and
        // non-wire primitives stay out of the list.
        for(SketchPrimitive sp : 
        				sketchNew.getSketchPrimitiveManager().getObjects()) {
        	
        	if(sp instanceof WireSketchPrimitive) {        		
        		        		
        		if(sp instanceof LineSketchPrimitive) {        			
        			newSketchPrimitives.add(sp);  
        			
        			if(_printDebugProjectSketch) {
        				System.out.println("\t\tLine Sketch Primitive found: name = " + sp.getPresentationName()); 
        			}	
            	}
            	else if(sp instanceof CircleSketchPrimitive) {            		            		
            		newSketchPrimitives.add(sp);        
            		
            		if(_printDebugProjectSketch) {
            			System.out.println("\t\tParasolid Sketch Primitive found: name = " + sp.getPresentationName());
            		}
            	}
            	else if(sp instanceof CircularArcSketchPrimitive) {            		            		
            		newSketchPrimitives.add(sp);        
            		
            		if(_printDebugProjectSketch) {
            			System.out.println("\t\tParasolid Sketch Primitive found: name = " + sp.getPresentationName());
            		}
            	}
            	else if(sp instanceof ParasolidSketchPrimitive) {
            		newSketchPrimitives.add(sp);          
            		
            		if(_printDebugMapSketch) {
            			System.out.println("\t\tParasolid Sketch Primitive found: name = " + sp.getPresentationName());
            		}
            	}
            	else {
            		if(_printDebugMapSketch) {
                		System.out.println("\t\tPrimitive Type not found: name = " + sp.getPresentationName());
                	}
            	}
            }            	
        }
        
        if(_printDebugMapSketch) {
	        System.out.println("\n\t\tList Sketch Primitives Vector:");
	        
	        Iterator<SketchPrimitive> it = newSketchPrimitives.iterator();
			while(it.hasNext()) {
				SketchPrimitive sp = it.next();
				
				System.out.println("\t\tSketch primitive after projection = " + sp.getPresentationName());
			}
			System.out.println("\t\tNo. of Sketch Primitives found = " + newSketchPrimitives.size() + "\n");		       	
        }
        
        // Conversion, closing the sketch edit and rolling forward happen only when at least one
        // primitive was found.
        if(!newSketchPrimitives.isEmpty()) {
        	sketchNew.convertToSketchPrimitives(newSketchPrimitives);
        	sketchNew.markFeatureForEdit();
        	_cadModel.getFeatureManager().stopSketchEdit(sketchNew, true);
        	_cadModel.getFeatureManager().rollForwardToEnd();
        }
        
        // In either case the sketch becomes the profile that the guide sketch steps duplicate.
        if(idString.equals("Return"))
			_sketchRetNew = sketchNew;
		else
			_sketchGoNew = sketchNew;
				
        int caseNo = 0;
        
        if(caseNo == 1) {
		     if(idString.equals("Return")) {
		    	 ParasolidSketchPrimitive ps1 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 1");
		    	 LineSketchPrimitive l1 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 1");
		    	 ParasolidSketchPrimitive ps2 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 2");
		    	 LineSketchPrimitive l2 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 2");
		    				    			    	
		    	sketchNew.convertToSketchPrimitives(
		    						new NeoObjectVector(new Object[] {ps1,l1,ps2,l2}));
		    	sketchNew.markFeatureForEdit();
		    	_cadModel.getFeatureManager().stopSketchEdit(sketchNew, true);
		    	_cadModel.getFeatureManager().rollForwardToEnd();
		    	_sketchRetNew = sketchNew;
		     }
		     else {
		    	 CircularArcSketchPrimitive c = 
		    			 (CircularArcSketchPrimitive) 
		    			 	sketchNew.getSketchPrimitiveManager().getObject("CircularArc 1");
		    	 
		    	 LineSketchPrimitive l1 =  
		    			(LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 1");
		    	 
		    	 ParasolidSketchPrimitive ps1 = 
		    			 (ParasolidSketchPrimitive) 
		    			 	sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 1");
		    			    			    			    	
		    	 LineSketchPrimitive l2 =  
		    			(LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 2");
		    	 
		    	sketchNew.convertToSketchPrimitives(
		    				new NeoObjectVector(new Object[] {c,l1,ps1,l2}));
		    	sketchNew.markFeatureForEdit();
		    	_cadModel.getFeatureManager().stopSketchEdit(sketchNew,true);
		    	_cadModel.getFeatureManager().rollForwardToEnd();
		    	_sketchGoNew = sketchNew;
		     }
        }
        else if (caseNo == 2) {
        	if(idString.equals("Return")) {
        		ParasolidSketchPrimitive ps1 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 1");
	 	    	ParasolidSketchPrimitive ps2 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 2");
	 	    	ParasolidSketchPrimitive ps3 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 3");
	 	    	ParasolidSketchPrimitive ps4 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 4");
	 	    				    	
        		sketchNew.convertToSketchPrimitives(
        				new NeoObjectVector(new Object[]{ps1,ps2,ps3,ps4}));
        		sketchNew.markFeatureForEdit();
        		_cadModel.getFeatureManager().stopSketchEdit(sketchNew,true);
        		_cadModel.getFeatureManager().rollForwardToEnd();
        		_sketchRetNew = sketchNew;
        	}
        	else {
        		ParasolidSketchPrimitive ps1 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 1");
	 	    	ParasolidSketchPrimitive ps2 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 2");
	 	    	ParasolidSketchPrimitive ps3 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 3");
	 	    	ParasolidSketchPrimitive ps4 = (ParasolidSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("ParasolidSketchPrimitive 4");
	 	    				    	
        		sketchNew.convertToSketchPrimitives(
        				new NeoObjectVector(new Object[]{ps1,ps2,ps3,ps4}));
        		
        		sketchNew.markFeatureForEdit();
        		_cadModel.getFeatureManager().stopSketchEdit(sketchNew,true);
        		_cadModel.getFeatureManager().rollForwardToEnd();
        		_sketchGoNew = sketchNew;
        	}
        }	
        else if (caseNo == 3) {
	       	if(idString.equals("Return")) {
	       		LineSketchPrimitive l1 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 1");
		    	LineSketchPrimitive l2 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 2");
		    	LineSketchPrimitive l3 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 3");
		    	LineSketchPrimitive l4 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 4");
		    				    	
        		sketchNew.convertToSketchPrimitives(
        				new NeoObjectVector(new Object[]{l1,l2,l3,l4}));
        		sketchNew.markFeatureForEdit();
        		_cadModel.getFeatureManager().stopSketchEdit(sketchNew,true);
        		_cadModel.getFeatureManager().rollForwardToEnd();
        		_sketchRetNew = sketchNew;
        	}
        	else {
        		LineSketchPrimitive l1 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 1");
		    	LineSketchPrimitive l2 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 2");
		    	LineSketchPrimitive l3 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 3");
		    	LineSketchPrimitive l4 = (LineSketchPrimitive) sketchNew.getSketchPrimitiveManager().getObject("Line 4");
		    				    	
        		sketchNew.convertToSketchPrimitives(
        				new NeoObjectVector(new Object[]{l1,l2,l3,l4}));
        		
        		sketchNew.markFeatureForEdit();
        		_cadModel.getFeatureManager().stopSketchEdit(sketchNew,true);
        		_cadModel.getFeatureManager().rollForwardToEnd();
        		_sketchGoNew = sketchNew;
        	}
        }		
					
	}

  /**
   * Builds one transform sketch plane per point, placed at the point and oriented by two
   * directions: the unit vector from the point to its focal point, and the unit tangent from the
   * previous point to the next. Go and Return start at index 1 because point 0 lies on the slot
   * face, where the face sketch already sits; the knuckle starts at 0. Points and rotations are
   * also copied into the arrays that smoothAtKnuckle reads.
   */
  private void createTransformSketchPlanes(Vector<DoubleVector> points, Vector<DoubleVector> focalPoints, String idString) {
    Vector<TransformSketchPlane> transformSketchPlanes = new Vector();

    DoubleVector distanceComponentsPtToFp = null;
    DoubleVector distanceComponentsPlToPr = null;
    DoubleVector crossProduct = null;
    DoubleVector tspRotations = null;

    Vector<DoubleVector> listOfDistanceComponentsPtToFp = new Vector();
    Vector<DoubleVector> listOfDistanceComponentsPlToPr = new Vector();
    Vector<DoubleVector> listOfCrossProducts = new Vector();
    Vector<DoubleVector> listOfTSPRotations = new Vector();

    int numpoints = _numpointsGoRet;
    if (idString.equals("Knuckle")) {
      numpoints = _numpointsKnuckle;
    }

    int istart = 1;
    if (idString.equals("Knuckle")) {
      istart = 0;
    }

    double alphaOld = 0;
    for (int i = istart; i < numpoints; i++) {
      DoubleVector p = points.get(i);

      // create transform sketch planes -------------------------------------
      // 1. translation vector components --> coordinates of the points
      // 2. angle components             --> euler angles built from the direction
      //    from the point to its focal point and the direction along the conductor

      // identify the left point, pl, and the right point, pr, for each point, p
      DoubleVector pl = new DoubleVector();
      // Interior points use a central difference from the previous point to the next. The first
      // and last points use themselves as one end, which gives a one-sided difference.
      if (i == 0) {
        pl = points.get(i);
      } else {
        pl = points.get(i - 1);
      }

      DoubleVector pr = new DoubleVector();
      if (i == numpoints - 1) {
        pr = points.get(i);
      } else {
        pr = points.get(i + 1);
      }

      // focalPoints needs an entry for every index up to numpoints - 1.
      DoubleVector fp = focalPoints.get(i);

      distanceComponentsPtToFp = new DoubleVector();
      distanceComponentsPlToPr = new DoubleVector();
      double distanceMagnitudePtToFp = 0.0;
      double distanceMagnitudePlToPr = 0.0;
      for (int j = 0; j < 3; j++) {
        // distance components between p and fp (for the x-axis)
        double distanceComponentPtToFp = (Double) fp.elementAt(j) - (Double) p.elementAt(j);
        distanceComponentsPtToFp.add(distanceComponentPtToFp);
        distanceMagnitudePtToFp += distanceComponentPtToFp * distanceComponentPtToFp;

        // distance components between pl and pr (for the z-axis)
        double distanceComponentPlToPr = (Double) pr.elementAt(j) - (Double) pl.elementAt(j);
        distanceComponentsPlToPr.add(distanceComponentPlToPr);
        distanceMagnitudePlToPr += distanceComponentPlToPr * distanceComponentPlToPr;
      }
      distanceMagnitudePtToFp = Math.sqrt(distanceMagnitudePtToFp);
      distanceMagnitudePlToPr = Math.sqrt(distanceMagnitudePlToPr);
      // The magnitude is appended as a fourth element for the debug print only. Just the first
      // three components are normalized next.
      distanceComponentsPtToFp.add(distanceMagnitudePtToFp);
      distanceComponentsPlToPr.add(distanceMagnitudePlToPr);
      listOfDistanceComponentsPtToFp.add(distanceComponentsPtToFp);
      listOfDistanceComponentsPlToPr.add(distanceComponentsPlToPr);

      // normalize the direction vectors
      for (int j = 0; j < 3; j++) {
        // A point that coincides with its focal point, or with both of its neighbours, gives a
        // zero magnitude and NaN components.
        distanceComponentsPtToFp.setComponent(j, (Double) distanceComponentsPtToFp.elementAt(j) / distanceMagnitudePtToFp);
        distanceComponentsPlToPr.setComponent(j, (Double) distanceComponentsPlToPr.elementAt(j) / distanceMagnitudePlToPr);
      }

      // Cross product of the unit vector from p to fp and the unit vector from pl to pr
      // gives the y-axis of the local sketch plane (sign reversed except for Knuckle).
      crossProduct = new DoubleVector();
      tspRotations = new DoubleVector();
      double x0 = (Double) distanceComponentsPtToFp.elementAt(0);
      double x1 = (Double) distanceComponentsPtToFp.elementAt(1);
      double x2 = (Double) distanceComponentsPtToFp.elementAt(2);
      double z0 = (Double) distanceComponentsPlToPr.elementAt(0);
      double z1 = (Double) distanceComponentsPlToPr.elementAt(1);
      double z2 = (Double) distanceComponentsPlToPr.elementAt(2);
      // The cross product is negated for Go and Return but not for the knuckle, whose focal point
      // is the arc center instead of a point on the axis.
      double f = -1.0;
      if (idString.equals("Knuckle")) {
        f = 1.0;
      }
      double y0 = f * ((x1 * z2) - (x2 * z1));
      double y1 = f * ((x2 * z0) - (x0 * z2));
      double y2 = f * ((x0 * z1) - (x1 * z0));
      crossProduct.add(y0);
      crossProduct.add(y1);
      crossProduct.add(y2);
      listOfCrossProducts.add(crossProduct);

      // Euler angles
      double alpha = (Math.asin(y2) + (2 * Math.PI)) % (2 * Math.PI);
      double beta = 0.0;
      double gamma = 0.0;
      // When cos(alpha) is exactly zero, beta and gamma stay 0.
      if (Math.cos(alpha) != 0.0) {
        beta = Math.atan2(-x2, z2);
        // Go planes are turned by a further 180 degrees
        if (idString.equals("Go")) {
          beta += Math.PI;
        }
        // For Knuckle, reverse the sign of beta and subtract Math.PI
        if (idString.equals("Knuckle")) {
          beta = -beta;
          beta -= Math.PI;
        }
        gamma = Math.atan2(-y0, y1);
      }
      gamma = (gamma + (2 * Math.PI)) % (2 * Math.PI);
      beta = (beta + (2 * Math.PI)) % (2 * Math.PI);

      alpha = (180.0 / Math.PI) * alpha;
      beta = (180.0 / Math.PI) * beta;
      gamma = (180.0 / Math.PI) * gamma;

      // Turn the first and last knuckle planes by half the span angle
      if (idString.equals("Knuckle")) {
        if (i == 0) {
          // Example: span 5 and coil angle 10 add 25 degrees at the first knuckle plane and
          // subtract 25 at the last.
          alpha += 0.5 * _span * _coilAngle;
        } else if (i == numpoints - 1) {
          alpha -= 0.5 * _span * _coilAngle;
        }
      }

      // Always on here. The averaging affects only the extension bend point, i == _numdiv1, of Go
      // and Return.
      boolean modifyTSPRotationsAtExtensionBend = true;
      // Smooth alpha at the extension bend by averaging it with the previous value
      if (modifyTSPRotationsAtExtensionBend && (idString.equals("Go") || idString.equals("Return")) && (i == _numdiv1)) {
        // Treat a previous value of zero as 360 when alpha is above 180
        if (alpha > 180 && alphaOld == 0) {
          alphaOld = 360;
        }
        // Example: an alpha of 350 after a previous value of exactly 0 is averaged with 360,
        // giving 355 instead of 175. alphaOld holds the final value of the point before, after its
        // own adjustments.
        alpha = (alpha + alphaOld) / 2.0;
        if (_printDebugSmoothing) {
          System.out.println("\tNote: alpha changed from " + alphaOld + " to " + alpha + " at extension bend, i = " + i + "\n");
        }
      }

      tspRotations.add(alpha);
      tspRotations.add(beta);
      tspRotations.add(gamma);
      listOfTSPRotations.add(tspRotations);

      // Stored after the bend averaging, so the next point sees the averaged angle.
      alphaOld = alpha;

    }
    if (_printDebugDistanceComponentsPtToFp) {
      printForDebugDistanceComponentsPtToFp(listOfDistanceComponentsPtToFp, idString);
    }
    if (_printDebugDistanceComponentsPlToPr) {
      printForDebugDistanceComponentsPlToPr(listOfDistanceComponentsPlToPr, idString);
    }
    if (_printDebugCrossProducts) {
      printForDebugCrossProducts(listOfCrossProducts, idString);
    }
    if (_printDebugTSPRotations) {
      printForDebugTSPRotations(listOfTSPRotations, idString);
    }

    // The rotation array is sized numpoints even though Go and Return have one rotation fewer.
    // Vector.toArray sets the slot just after the last element to null.
    DoubleVector pointsToArray[] = new DoubleVector[numpoints];
    points.toArray(pointsToArray);

    DoubleVector tspRotationsToArray[] = new DoubleVector[numpoints];
    listOfTSPRotations.toArray(tspRotationsToArray);

    // j maps the plane index to the rotation index. For Go and Return, rotation i - 1 was computed
    // for point i; for the knuckle, rotation i belongs to point i.
    for (int i = istart; i < numpoints; i++) {
      int j = i - 1;
      if (idString.equals("Knuckle")) {
        j = i;
      }
      CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("XY");
      TransformSketchPlane transformSketchPlane = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
      transformSketchPlane.getTranslationVector().setComponents(((Double) pointsToArray[i].elementAt(0)), ((Double) pointsToArray[i].elementAt(1)), ((Double) pointsToArray[i].elementAt(2)));
      // The stored scaled point values are read as millimeters.
      transformSketchPlane.getTranslationVector().setUnits(_units_mm);
      transformSketchPlane.getAngle().setComponents(((Double) tspRotationsToArray[j].elementAt(0)), ((Double) tspRotationsToArray[j].elementAt(1)), ((Double) tspRotationsToArray[j].elementAt(2)));
      transformSketchPlane.getAngle().setUnits(_units_deg);
      transformSketchPlane.setPresentationName("Winding_TransformSketchPlane_" + idString + " " + i);
      // Each execute adds a feature to the tree. smoothAtKnuckle later edits some of these planes
      // by their index in the side's vector.
      _cadModel.getFeatureManager().execute(transformSketchPlane);

      transformSketchPlanes.add(transformSketchPlane);
    }
    if(idString.equals("Knuckle")) {
        _transformSketchPlanesKnuckle.addAll(transformSketchPlanes);
    }
    else if(idString.equals("Return")) {
        _transformSketchPlanesRet.addAll(transformSketchPlanes);
    }
    else {
        _transformSketchPlanesGo.addAll(transformSketchPlanes);
    }

    if (_printDebugPointsToArray) {
      printForDebugPointsToArray(pointsToArray, idString);
    }
    if (_printDebugTSPRotationsToArray) {
      printForDebugTSPRotationsToArray(tspRotationsToArray, idString);
    }
    // New array copies for smoothAtKnuckle. For Go and Return, rotation index k belongs to point k
    // + 1.
    if(idString.equals("Knuckle")) {
      _pointsToArrayKnuckle = new DoubleVector[numpoints];
      points.toArray(_pointsToArrayKnuckle);
      
      _tspRotationsToArrayKnuckle = new DoubleVector[numpoints];
      listOfTSPRotations.toArray(_tspRotationsToArrayKnuckle);
    }
    else if(idString.equals("Return")) {
      _pointsToArrayRet = new DoubleVector[numpoints];
      points.toArray(_pointsToArrayRet);
      
      _tspRotationsToArrayRet = new DoubleVector[numpoints];
      listOfTSPRotations.toArray(_tspRotationsToArrayRet);
    }
    else {
      _pointsToArrayGo = new DoubleVector[numpoints];
      points.toArray(_pointsToArrayGo);
      
      _tspRotationsToArrayGo = new DoubleVector[numpoints];
      listOfTSPRotations.toArray(_tspRotationsToArrayGo);
    }
  }

  /**
   * Duplicates the profile sketch once per plane, moves each copy onto its plane, and adds the
   * copies to the side's loft list. Some copies are left out when _omitSomeGuideSketches is set
   * and the spacing factor is below 0.5. For the knuckle, copy k sits on knuckle plane k + 1, so
   * planes 0 and _numpointsKnuckle - 1, which share positions with the leg ends, get no copy.
   */
  private void createGuideSketches(Sketch sketchNew, Vector<TransformSketchPlane> transformSketchPlanes, String idString) {
    Vector<Sketch> sketchDuplicates = new Vector();
    int numpoints = _numpointsGoRet;
    if (idString.equals("Knuckle")) {
      numpoints = _numpointsKnuckle - 1;
    }
    int istart = 1;
    // For Go and Return, copy k ends up on plane k, which sits at point k + 1.
    for (int i = istart; i < numpoints; i++) {
      Sketch sketchDuplicate = sketchNew.duplicate();
      sketchDuplicate.setPresentationName("Winding_GuideSketch_" + idString + " " + i);
      sketchDuplicates.add(sketchDuplicate);
    }

    // kend is the copy count: _numpointsGoRet - 1 for a leg and _numpointsKnuckle - 2 for the
    // knuckle.
    int kend = sketchDuplicates.size();
    for (int i = istart; i < numpoints; i++) {
      int j = i - 1;
      if (idString.equals("Knuckle")) {
        TransformSketchPlane transformSketchPlane = transformSketchPlanes.get(i);
        Sketch sketchDuplicate = sketchDuplicates.get(j);
        sketchDuplicate.editSketchPlane(transformSketchPlane);
      } else {
        TransformSketchPlane transformSketchPlane = transformSketchPlanes.get(j);
        Sketch sketchDuplicate = sketchDuplicates.get(j);
        sketchDuplicate.editSketchPlane(transformSketchPlane);
      }
    }

    // transfer sketches into array so they can be accessed directly
    Sketch sketchDuplicatesToArray[] = new Sketch[numpoints - 1];
    sketchDuplicates.toArray(sketchDuplicatesToArray);

    if (!_omitSomeGuideSketches) {
      if (idString.equals("Knuckle")) {
        _sketchDuplicatesKnuckle.addAll(sketchDuplicates);
      } else if (idString.equals("Return")) {
        _sketchDuplicatesRet.addAll(sketchDuplicates);
      } else {
        _sketchDuplicatesGo.addAll(sketchDuplicates);
      }
    } else {
      for (int k = 0; k < kend; k++) {
        if (idString.equals("Knuckle")) {
          // Omit the first and last knuckle sketches unless the spacing factor is at least 0.5
          Sketch sketchDuplicate = sketchDuplicatesToArray[k];
          boolean keepAllKnuckleSketches = false;
          // Read as ((k != 0) && (k != kend - 1)) || ...: interior copies are always kept, and the
          // two end copies only when the knuckle spacing factor is at least 0.5.
          if ((k != 0) && (k != kend - 1) || (_spacingFactorKnuckle >= 0.5) || keepAllKnuckleSketches) {
            _sketchDuplicatesKnuckle.add(sketchDuplicate);
          } else {
            if (_printDebugOmitSomeSketchesFromLoft) {
              System.out.println("\t\tidString = " + idString + ", Omitted sketch = " + sketchDuplicate.getPresentationName());
            }
          }
        } else {
          Sketch sketchDuplicate = sketchDuplicatesToArray[k];
          boolean keepAllGoRetSketches = false;
          boolean omitSketch = false;
          // Omit the extension bend sketch and the last sketch if the spacingFactorGoRet is < 0.5
          if ((k == _numdiv1 - 1) && (_spacingFactorGoRet < 0.5)) {
            omitSketch = true;
          }
          if ((k == kend - 1) && (_spacingFactorGoRet < 0.5)) {
            omitSketch = true;
          }
          if (keepAllGoRetSketches) {
            omitSketch = false;
          }
          if (!omitSketch) {
            if (idString.equals("Go")) {
              _sketchDuplicatesGo.add(sketchDuplicate);
            } else if (idString.equals("Return")) {
              _sketchDuplicatesRet.add(sketchDuplicate);
            }
          } else {
            if (_printDebugOmitSomeSketchesFromLoft) {
              System.out.println("\t\tidString = " + idString + ", Omitted sketch = " + sketchDuplicate.getPresentationName());
            }
          }
        }
      }
    }
    if (_printDebugOmitSomeSketchesFromLoft) {
      System.out.println("\n\tidString = " + idString);
      System.out.println("\tnumpoints = " + numpoints);
      System.out.println("\tkend = " + kend);
      System.out.println("\tsketchDuplicates size = " + sketchDuplicates.size());
      System.out.println("\tsketchDuplicatesToArray size = " + sketchDuplicatesToArray.length + "\n");
      System.out.println("\tsketchDuplicatesKnuckle size = " + _sketchDuplicatesKnuckle.size());
      System.out.println("\tsketchDuplicatesGo size = " + _sketchDuplicatesGo.size());
      System.out.println("\tsketchDuplicatesRet size = " + _sketchDuplicatesRet.size() + "\n");
    }
  }

  /**
   * Raises the knuckle radius to 0.75 times the coil depth. When isCoilSideABModel() is true, the
   * minimum is instead 0.75 times the radial gap between the two centroids, or 0.9 times it with
   * full top-bottom windings. Example: a coil depth of 0.02 gives a minimum of 0.015, so an input
   * of 0.01 is reset to 0.015. Larger inputs are left unchanged.
   */
  private void checkKnuckleRadius() {
    //Check User Entry of _knuckleRadius against a given multiple of _coildepth
    double factor = 1.5;
    double factorTBfull = 1.2;
    double minKnuckleRadius = factor * 0.5 * _coilDepth;
    if (_data.isCoilSideABModel()) {
      minKnuckleRadius = factor * 0.5 * Math.abs(_centroidRadiusRet - _centroidRadiusGo);
      if (_data.hasFullTBSlotWindings()) {
        minKnuckleRadius = factorTBfull * minKnuckleRadius;
      }
    }

    if (_knuckleRadius < minKnuckleRadius) {
      resetKnuckleRadius(minKnuckleRadius, "_knuckleRadius < minKnuckleRadius");
    }
  }

  /**
   * Changes only the field. The design parameter created earlier keeps the input value. The change
   * is reported on both the console and the simulation output.
   */
  private void resetKnuckleRadius(double newKnuckleRadius, String message) {
    _knuckleRadius = newKnuckleRadius;
    System.out.println("Create Diamond Style End Windings: Note: knuckleRadius has been reset to: " + _knuckleRadius + " because of condition: " + message + "\n");
    _sim.println("Note: GUI parameter \"Knuckle Radius\" has been reset to: " + _knuckleRadius + " because of condition: " + message + "\n");
  }

  /**
   * Example: a maximum coil width of 0.03 forces an extension of at least 0.015.
   */
  private void checkExtension() {
    //Check User Entry of _extension against coilWidthMax
    double minExtension = _coilWidthMax / 2.0;

    if (_extension < minExtension) {
      resetExtension(minExtension, "_extension < minExtension");
    }
  }

  /**
   * Like resetKnuckleRadius, this leaves the design parameter at its input value.
   */
  private void resetExtension(double newExtension, String message) {
    _extension = newExtension;
    System.out.println("Create Diamond Style End Windings: Note: extension has been reset to: " + _extension + " because of condition: " + message + "\n");
    _sim.println("Note: GUI parameter \"Extension\" has been reset to: " + _extension + " because of condition: " + message + "\n");
  }

  private void checkHeight() {
    //Replace a non-positive _height by a minimum derived from _extension and _knuckleRadius
    if (_height <= 0.0) {
      // Example: extension 0.01 and knuckle radius 0.02 give 0.03 from the first rule but 0.05
      // from the second, so height becomes 0.05. A positive height below these values is kept.
      double minHeight = (2.0 * _extension) + 0.01;
      if (minHeight < _knuckleRadius + 0.03) {
        minHeight = _knuckleRadius + 0.03;
      }
      resetHeight(minHeight, "_height < minHeight");
    }
  }

  /**
   * Changes only the field, and reports the change on both outputs.
   */
  private void resetHeight(double newHeight, String message) {
    _height = newHeight;
    System.out.println("Create Diamond Style End Windings: Note: height has been reset to: " + _height + " because of condition: " + message + "\n");
    _sim.println("Note: GUI parameter \"Height\" has been reset to: " + _height + " because of condition: " + message + "\n");
  }

  /**
   * Three chained planes, each built on the one before. The first lifts the XY plane to Mz and
   * turns it by Mt. The second shifts it by Mr along its own x axis. The third only rotates it.
   * The segment sketches are all drawn on the third plane with the arc center at their origin.
   */
  private void createKnuckle3DSketchAndFocalPoints() {
    //Chain of transform sketch planes that places the Knuckle sketch

    String idString = "Knuckle";

    // TransformSketchPlane 2D
    CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("XY");
    TransformSketchPlane transformSketchPlane1 = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
    transformSketchPlane1.getTranslationVector().setUnits(_units_m);
    transformSketchPlane1.getTranslationVector().setComponents(0.0, 0.0, _Mz);
    transformSketchPlane1.getAngle().setUnits(_units_deg);
    transformSketchPlane1.getAngle().setComponents(0.0, 0.0, _Mt);
    transformSketchPlane1.setPresentationName("Winding_TransformSketchPlane_Knuckle 1 2D");
    _cadModel.getFeatureManager().execute(transformSketchPlane1);

    TransformSketchPlane transformSketchPlane2 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);
    transformSketchPlane2.getTranslationVector().setUnits(_units_m);
    transformSketchPlane2.getTranslationVector().setComponents(_Mr, 0.0, 0.0);
    transformSketchPlane2.getAngle().setUnits(_units_deg);
    transformSketchPlane2.getAngle().setComponents(0.0, 0.0, 0.0);
    transformSketchPlane2.setPresentationName("Winding_TransformSketchPlane_Knuckle 2 2D");
    _cadModel.getFeatureManager().execute(transformSketchPlane2);

    TransformSketchPlane transformSketchPlane3 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane2);
    transformSketchPlane3.getTranslationVector().setUnits(_units_m);
    transformSketchPlane3.getTranslationVector().setComponents(0.0, 0.0, 0.0);
    transformSketchPlane3.getAngle().setUnits(_units_deg);
    transformSketchPlane3.getAngle().setComponents(90.0, 180.0, 0.0);
    transformSketchPlane3.setPresentationName("Winding_TransformSketchPlane_Knuckle 3 2D");
    _cadModel.getFeatureManager().execute(transformSketchPlane3);

    createKnuckle3DSketchAndFocalPointsContinue(transformSketchPlane3, idString);

  }

  /**
   * Splits the knuckle arc into _numpointsKnuckle - 1 segments. Each segment is drawn as a
   * circular arc sketch on the given plane, and its end points are read back in world coordinates
   * to give the knuckle centerline points. The arc runs from gammaA over the top of the circle to
   * pi + gammaB. Every point gets the arc center as its focal point, and a spline through the
   * points is added to the 3D sketch list.
   */
  private void createKnuckle3DSketchAndFocalPointsContinue(TransformSketchPlane transformSketchPlane, String idString) {

    // Vectors holding the 3D centerline points of the knuckle and the matching focal points (the arc center).
    Vector <DoubleVector> points = new Vector <DoubleVector> (); 
    Vector <DoubleVector> focalPoints = new Vector <DoubleVector> (); 

    
    int numdiv = _numpointsKnuckle-1;
    
    // The knuckle arc runs from gammaA through (pi - gammaA) + gammaB and is split into numdiv segments.
    double angle0_rad = _gammaA_rad;
    // Example: gammaA 30 and gammaB 20 degrees give a span of 150 + 20 = 170 degrees, so 12 points
    // give 11 segments of about 15.45 degrees each.
    double angleSpan_rad = (Math.PI - _gammaA_rad) + _gammaB_rad; 
    double da_rad =  angleSpan_rad/numdiv;
    double angleF_rad = angle0_rad + angleSpan_rad;
    
    double angle0 = 180.0/Math.PI*angle0_rad;
    double angleSpan = 180.0/Math.PI*angleSpan_rad;
    double angleF = 180.0/Math.PI*angleF_rad;
    
    double da = 180.0/Math.PI*da_rad;
    
    if (_printDebug) {
      System.out.println("\tKnuckle 2D Sketch Point Division Parameters:");
      System.out.println("\t\tgammaA_rad = " + _gammaA_rad + ", gammaA = " + _gammaA);
      System.out.println("\t\tgammaB_rad = " + _gammaB_rad + ", gammaB = " + _gammaB);
      System.out.println("\t\tangle0_rad = " + angle0_rad + ", angle0 = " + angle0);
      System.out.println("\t\tangleF_rad = " + angleF_rad + ", angleF = " + angleF);
      System.out.println("\t\tangleSpan_rad = " + angleSpan_rad + ", angleSpan = " + angleSpan);
      System.out.println("\t\tda_rad = " + da_rad + ", da = " + da + "\n");
    }

    
    double x1;
    double x2;
    double y1;
    double y2;
    
    double angle1_rad;
    double angle2_rad;
    
    double angle1;
    double angle2;
    
    for (int i=0; i<numdiv; i++) { 
    
      angle1_rad = angle0_rad + i*da_rad;
      angle2_rad = angle0_rad + (i+1)*da_rad;
      
      
      //The sketch is created with the origin at the center of the knuckle arc.  
      //Thus, the x and y point coordinates are referenced to the center of the knuckle.
      
      x1 = _knuckleRadius*Math.cos(angle1_rad);
      // Local coordinates use the unscaled knuckle radius. The world points are multiplied by
      // _unitsConversionFactor below to match the leg points.
      y1 = _knuckleRadius*Math.sin(angle1_rad);
      x2 = _knuckleRadius*Math.cos(angle2_rad);
      y2 = _knuckleRadius*Math.sin(angle2_rad);
      
      angle1 = 180.0/Math.PI*angle1_rad;
      angle2 = 180.0/Math.PI*angle2_rad;
      
      if (_printDebug) {
        System.out.println("\t\ti = " + i + ", angle1_rad = " + angle1_rad + ", angle2_rad = " + angle2_rad);
        System.out.println("\t\ti = " + i + ", angle1 = " + angle1 + ", angle2 = " + angle2);
        System.out.println("\t\ti = " + i + ", x1 = " + x1 + ", y1 = " + y1);
        System.out.println("\t\ti = " + i + ", x2 = " + x2 + ", y2 = " + y2);
      }
      
      if (_printDebug) System.out.println("");
      
      
      
      //NOTE: The 2D sketch is placed on the same transformSketchPlane as the body recessed edit sketches.
      //This way all of the sketches are defined in the same coordinate system
      
      //create a 2D sketch to hold this knuckle centerline arc segment
      Sketch sketch = _cadModel.getFeatureManager().createSketch(transformSketchPlane);
      // Each segment sketch stays in the model; only its world points are used afterward.
      sketch.setPresentationName("Winding_KnuckleCenterlineSegment "+ Integer.toString(i+1));
      
      _cadModel.getFeatureManager().startSketchEdit(sketch);
      
      sketch.createCircularArc(new DoubleVector(new double[] {0., 0.}), new DoubleVector(new double[] {x1, y1}), new DoubleVector(new double[] {x2, y2}));
      
      
      //Transform the sketch points to get 3D coordinates of the points defined by the sketches
      DoubleVector point0 = sketch.getSketchPlane().getWorldPoint(new double[] {0.0, 0.0});
      DoubleVector point1 = sketch.getSketchPlane().getWorldPoint(new double[] {x1, y1});
      DoubleVector point2 = sketch.getSketchPlane().getWorldPoint(new double[] {x2, y2});
      
      double x03D = _unitsConversionFactor*((Double)(point0.elementAt(0))).doubleValue();
      double y03D = _unitsConversionFactor*((Double)(point0.elementAt(1))).doubleValue();
      double z03D = _unitsConversionFactor*((Double)(point0.elementAt(2))).doubleValue();
      
      double x13D = _unitsConversionFactor*((Double)(point1.elementAt(0))).doubleValue();
      double y13D = _unitsConversionFactor*((Double)(point1.elementAt(1))).doubleValue();
      double z13D = _unitsConversionFactor*((Double)(point1.elementAt(2))).doubleValue();
      
      double x23D = _unitsConversionFactor*((Double)(point2.elementAt(0))).doubleValue();
      double y23D = _unitsConversionFactor*((Double)(point2.elementAt(1))).doubleValue();
      double z23D = _unitsConversionFactor*((Double)(point2.elementAt(2))).doubleValue();  
      
      
      
      
      DoubleVector knuckle3Dpoint0 = new DoubleVector(new double[] { x03D, y03D, z03D });
      DoubleVector knuckle3Dpoint1 = new DoubleVector(new double[] { x13D, y13D, z13D });
      DoubleVector knuckle3Dpoint2 = new DoubleVector(new double[] { x23D, y23D, z23D });
      
      // Join the knuckle ends to the last points of the "Go" and "Ret" windings
      if (_modify3DsketchAtKnuckleBend) {
        // Using the stored leg end points makes the knuckle spline and planes meet the Go and
        // Return legs exactly, including the 3% pull-back those points got in create3DSketch.
        if (i == 0) {
          
          knuckle3Dpoint1 = new DoubleVector(new double[] { ((Double)(_pointsGo.lastElement().elementAt(0))).doubleValue(), ((Double)(_pointsGo.lastElement().elementAt(1))).doubleValue(), ((Double)(_pointsGo.lastElement().elementAt(2))).doubleValue()});
         
         
        } else if (i == numdiv-1) {
          
          knuckle3Dpoint2 = new DoubleVector(new double[] { ((Double)(_pointsRet.lastElement().elementAt(0))).doubleValue(), ((Double)(_pointsRet.lastElement().elementAt(1))).doubleValue(), ((Double)(_pointsRet.lastElement().elementAt(2))).doubleValue()});
         
        }
      
      }
      
      //Each segment contributes its start point; the last segment also contributes its end point.
      //The arc center is the focal point for every point.
      points.add(knuckle3Dpoint1);         
      focalPoints.add(knuckle3Dpoint0);
      
      // Example: 11 segments give 11 start points plus this final end point, 12 in all.
      if (i == numdiv-1) {
        points.add(knuckle3Dpoint2);
        focalPoints.add(knuckle3Dpoint0);
      }
 
      //Now stop editing the 2d sketch
      _cadModel.getFeatureManager().stopSketchEdit(sketch, false);
      
      // Rollforward to the end of the tree
      _cadModel.getFeatureManager().rollForwardToEnd();
    
    
    } //end big loop over the segments that make up the end winding knuckle
    
    
    // Appended, not replaced. createTransformSketchPlanes reads indices 0 to _numpointsKnuckle -
    // 1.
    _pointsKnuckle.addAll(points);
    _focalPointsKnuckle.addAll(focalPoints);
    
    
    // Add the vector of points to create the 3D sketch
    
    // extract the coordinates from the points and put them into the flat xyzlist
    Vector <Double> xyzlist = new Vector <Double>();
    double px, py, pz;
    
    Iterator pointsIt =  points.iterator();
  
    while (pointsIt.hasNext()) {
      
      DoubleVector point  = (DoubleVector)pointsIt.next();
      
      if (_scale) {
        
        // Undoes the stored scaling, as for the leg splines.
        double _conv = _units.getConversion();
        
        px = _conv*(Double)point.elementAt(0);
        py = _conv*(Double)point.elementAt(1);
        pz = _conv*(Double)point.elementAt(2);
      
        xyzlist.add(px);
        xyzlist.add(py);
        xyzlist.add(pz);
      } else {
        px = (Double)point.elementAt(0);
        py = (Double)point.elementAt(1);
        pz = (Double)point.elementAt(2);
      
        xyzlist.add(px);
        xyzlist.add(py);
        xyzlist.add(pz);
    
      }
    }
    
       
    LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
    Sketch3D sketch3D = _cadModel.getFeatureManager().createSketch3D (labCoordinateSystem, true);
    DoubleVector xyzlistDoubleVector = new DoubleVector(xyzlist);
    sketch3D.createSpline3D(false, null, false, null, xyzlistDoubleVector, false, true);
    
    
    sketch3D.setPresentationName("_W1_Winding_3Dsketch_" + idString);
        
    _3DSketches.add(sketch3D);
    
    // print the sketch points coordinates to the java console
    if (_printDebugPoints) printForDebugPoints(points, idString);
    
    //print the DoubleVector (list of focal points) to the Java console 
    if (_printDebugFocalPoints) printForDebugFocalPoints(focalPoints, idString);
  }

  //To change the order in which the locations of the "return" sketches are given in the vector sketchDuplicates. 
  private Vector<Sketch> reverseSketchDuplicates(Vector<Sketch> sketchDuplicates) {
    
    if (_printDebugOmitSomeSketchesFromLoft) printForDebugLoftGuideSketches(sketchDuplicates, "before reverseSketchDuplicates");
  
  int size = sketchDuplicates.size();
  
  if (_printDebugOmitSomeSketchesFromLoft) {
    System.out.println("\tnumpointsGoRet = " + _numpointsGoRet);
    System.out.println("\tsize of sketchDuplicates vector = " + size + "\n");
  }
  
  
  
  // Builds a new vector and leaves the input untouched. Example: copies R1, R2, R3 come back as
  // R3, R2, R1, so the loft reaches the Return copy nearest the knuckle first.
  Vector<Sketch> newSketchDuplicates = new Vector<Sketch>();
  
  Sketch sketchDuplicatesToArray[] = new Sketch[size];    
    
  sketchDuplicates.toArray(sketchDuplicatesToArray);
  
  Sketch sketchA;
  
  if (_printDebug) System.out.println("\tReversing Return Guide Sketch Order:");
  
  for (int i=0; i<size; i++) {
    
    int j = size - i - 1;
    sketchA = sketchDuplicatesToArray[j];
    
    if (_printDebug) System.out.println("\t\tCreate Diamond Style End Windings: sketch = " + sketchA.getPresentationName());
    
    newSketchDuplicates.add(sketchA);
  }
  
  if (_printDebug) System.out.println("");
    
    

  if (_printDebugOmitSomeSketchesFromLoft) printForDebugLoftGuideSketches(newSketchDuplicates, "after reverseSketchDuplicates");
  
  return newSketchDuplicates;        
    
}   

  //Returns 360 for an angle a near zero when the other angle b is beyond 180 degrees, otherwise a unchanged.
  private double check000(double a, double b) {
  
    // Example: check000(0.005, 350) gives 360, while check000(0.005, 170) returns 0.005 unchanged.
    // The single & evaluates both comparisons and gives the same result as && here.
    if (a < 0.01 & b > 180.0) {
      a = 360.0;
    } 
    return a;
  }

  //Returns 0 for an angle a near 360 when the other angle b is at most 180 degrees, otherwise a unchanged.
  private double check360(double a, double b) {
  
    // Example: check360(359.995, 90) gives 0, while check360(359.995, 200) is unchanged. With
    // check000, this moves a value sitting at the wrap point onto the side of its partner before
    // averaging.
    if (a > 359.99 & b <=180.0) {
      a = 0.0;
    }
    return a;
  }

  //return the quadrant of the vector that is located at an angle ry (degrees).   1 <= Q <=4 
  //Angles above 360 give quadrant 4, negative angles give quadrant 1.
  private int getQuadrant(double ry) {
    // Example: 95 gives 2, exactly 360 gives 4, and -5 gives 1. A NaN fails every test and keeps
    // the initial 1.
    int Qry = 1;
    
    if (0.0 <= ry && ry < 90.0) {
      Qry = 1;
    } else if (90.0 <= ry && ry < 180.0) {   
      Qry = 2;
    } else if (180.0 <= ry && ry < 270.0) {
      Qry = 3;
    } else if (270.0 <= ry && ry <= 360.0) {
      Qry = 4;
    } else if (ry > 360.0) { 
      Qry = 4;
    } else if (ry < 0.0) {
      Qry = 1;
    }
    
    return Qry;
  }  

   // Smooths the winding transform sketch planes at the knuckle points by recomputing their
   // translations and rotations from neighbouring points.
   private void smoothAtKnuckle() {
      // The array sizes match the plane counts: one fewer than the points for each leg, and one
      // per point for the knuckle.
      TransformSketchPlane[] transformSketchPlanesToArrayGo = new TransformSketchPlane[_numpointsGoRet - 1];
      _transformSketchPlanesGo.toArray(transformSketchPlanesToArrayGo);
      TransformSketchPlane[] transformSketchPlanesToArrayRet = new TransformSketchPlane[_numpointsGoRet - 1];
      _transformSketchPlanesRet.toArray(transformSketchPlanesToArrayRet);
      TransformSketchPlane[] transformSketchPlanesToArrayKnuckle = new TransformSketchPlane[_numpointsKnuckle];
      _transformSketchPlanesKnuckle.toArray(transformSketchPlanesToArrayKnuckle);

      TransformSketchPlane tsp = null;

      // With f1 = 1 each plane keeps its own position (xn = x0). With fr1 = 0 each rotation
      // becomes the mean of its two neighbours' rotations. Changing these weights blends the
      // plane's own values back in.
      double f1 = 1.0;
      double f2 = 1.0 - f1;
      double fr1 = 0.0;
      double fr2 = 1.0 - fr1;
      double x0 = 0.0;
      double y0 = 0.0;
      double z0 = 0.0;
      double x1 = 0.0;
      double y1 = 0.0;
      double z1 = 0.0;
      double x2 = 0.0;
      double y2 = 0.0;
      double z2 = 0.0;
      double xn = 0.0;
      double yn = 0.0;
      double zn = 0.0;
      double rx0 = 0.0;
      double ry0 = 0.0;
      double rz0 = 0.0;
      double rx1 = 0.0;
      double ry1 = 0.0;
      double rz1 = 0.0;
      double rx2 = 0.0;
      double ry2 = 0.0;
      double rz2 = 0.0;
      double rx12 = 0.0;
      double ry12 = 0.0;
      double rz12 = 0.0;
      double rxn = 0.0;
      double ryn = 0.0;
      double rzn = 0.0;
      int Qry1 = 1;
      int Qry2 = 1;
      double adjustRyn = 0.0;

      if (_printDebugSmoothingAtKnuckle) {
         System.out.println("\tSmoothing at Knuckle:");
      }

      // Second-to-last _pointsGo
      if (_numpointsGoRet-4 >= 0) {
         x0 = (Double) _pointsToArrayGo[_numpointsGoRet-2].elementAt(0);
         y0 = (Double) _pointsToArrayGo[_numpointsGoRet-2].elementAt(1);
         z0 = (Double) _pointsToArrayGo[_numpointsGoRet-2].elementAt(2);
         x1 = (Double) _pointsToArrayGo[_numpointsGoRet-3].elementAt(0);
         y1 = (Double) _pointsToArrayGo[_numpointsGoRet-3].elementAt(1);
         z1 = (Double) _pointsToArrayGo[_numpointsGoRet-3].elementAt(2);
         x2 = (Double) _pointsToArrayGo[_numpointsGoRet-1].elementAt(0);
         y2 = (Double) _pointsToArrayGo[_numpointsGoRet-1].elementAt(1);
         z2 = (Double) _pointsToArrayGo[_numpointsGoRet-1].elementAt(2);
         xn = f1*x0 + f2*(x1+x2)/2.0;
         yn = f1*y0 + f2*(y1+y2)/2.0;
         zn = f1*z0 + f2*(z1+z2)/2.0;

         rx0 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-3].elementAt(0);
         ry0 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-3].elementAt(1);
         rz0 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-3].elementAt(2);
         rx1 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-4].elementAt(0);
         ry1 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-4].elementAt(1);
         rz1 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-4].elementAt(2);
         rx2 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-2].elementAt(0);
         ry2 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-2].elementAt(1);
         rz2 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-2].elementAt(2);

         rx12 = (rx1+rx2)/2.0;
         ry12 = (ry1+ry2)/2.0;
         rz12 = (rz1+rz2)/2.0;
         // check000 and check360 move a neighbour sitting at 0 or 360 onto the same side of the
         // wrap as its partner before the averages are taken.
         rx0 = check000(rx0, rx12);
         ry0 = check000(ry0, ry12);
         rz0 = check000(rz0, rz12);
         rx1 = check000(rx1, rx2);
         ry1 = check000(ry1, ry2);
         rz1 = check000(rz1, rz2);
         rx2 = check000(rx2, rx1);
         ry2 = check000(ry2, ry1);
         rz2 = check000(rz2, rz1);
         rx0 = check360(rx0, rx12);
         ry0 = check360(ry0, ry12);
         rz0 = check360(rz0, rz12);
         rx1 = check360(rx1, rx2);
         ry1 = check360(ry1, ry2);
         rz1 = check360(rz1, rz2);
         rx2 = check360(rx2, rx1);
         ry2 = check360(ry2, ry1);
         rz2 = check360(rz2, rz1);

         Qry1 = getQuadrant(ry1);
         Qry2 = getQuadrant(ry2);

         adjustRyn = 0.0;
         // When the two y rotations sit on opposite sides of 0/360, their plain mean points the
         // opposite way, so it is shifted by 180. Example: ry1 10 and ry2 350 give (10 + 350) / 2
         // + 180 = 360, the same direction as 0; ry1 350 and ry2 10 give 180 - 180 = 0.
         if (Qry1==1 && Qry2==4) {adjustRyn = 180.0;}
         else if (Qry1==4 && Qry2==1) {adjustRyn = -180.0;}

         rxn = fr1*rx0 + fr2*(rx1+rx2)/2.0;
         ryn = fr1*ry0 + fr2*((ry1+ry2)/2.0+adjustRyn);
         rzn = fr1*rz0 + fr2*(rz1+rz2)/2.0;

         // Plane index _numpointsGoRet - 3 holds point _numpointsGoRet - 2.
         tsp = transformSketchPlanesToArrayGo[_numpointsGoRet - 3];

         // The plane is rolled back to, edited and its dependents marked out of date before
         // rolling forward. This regenerates the guide sketch moved onto it, and the features
         // after it, with the new rotation.
         _cadModel.getFeatureManager().rollBack(tsp);

         tsp.getTranslationVector().setComponents(xn, yn, zn);

         tsp.getAngle().setComponents(rxn, ryn, rzn);

         tsp.markFeatureForEdit();
         _cadModel.getFeatureManager().markDependentNotUptodate(tsp);

         _cadModel.getFeatureManager().rollForwardToEnd();

         if (_printDebugSmoothingAtKnuckle) {
            printDebugSmoothingAtKnuckle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                                         xn, yn, zn,
                                         rx0, ry0, rz0, rx1, ry1, rz1, rx2, ry2, rz2,
                                         rxn, ryn, rzn,
                                         Qry1, Qry2, adjustRyn, "Second to Last Go Point");
         }
      }


      // Last _pointsGo
      if (_numpointsGoRet-3 >= 0) {
         x0 = (Double) _pointsToArrayGo[_numpointsGoRet-1].elementAt(0);
         y0 = (Double) _pointsToArrayGo[_numpointsGoRet-1].elementAt(1);
         z0 = (Double) _pointsToArrayGo[_numpointsGoRet-1].elementAt(2);
         x1 = (Double) _pointsToArrayGo[_numpointsGoRet-2].elementAt(0);
         y1 = (Double) _pointsToArrayGo[_numpointsGoRet-2].elementAt(1);
         z1 = (Double) _pointsToArrayGo[_numpointsGoRet-2].elementAt(2);
         x2 = (Double) _pointsToArrayKnuckle[1].elementAt(0);
         y2 = (Double) _pointsToArrayKnuckle[1].elementAt(1);
         z2 = (Double) _pointsToArrayKnuckle[1].elementAt(2);
         xn = f1*x0 + f2*(x1+x2)/2.0;
         yn = f1*y0 + f2*(y1+y2)/2.0;
         zn = f1*z0 + f2*(z1+z2)/2.0;

         rx0 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-2].elementAt(0);
         ry0 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-2].elementAt(1);
         rz0 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-2].elementAt(2);
         rx1 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-3].elementAt(0);
         ry1 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-3].elementAt(1);
         rz1 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-3].elementAt(2);
         rx2 = (Double) _tspRotationsToArrayKnuckle[1].elementAt(0);
         ry2 = (Double) _tspRotationsToArrayKnuckle[1].elementAt(1);
         rz2 = (Double) _tspRotationsToArrayKnuckle[1].elementAt(2);

         rx12 = (rx1+rx2)/2.0;
         ry12 = (ry1+ry2)/2.0;
         rz12 = (rz1+rz2)/2.0;
         rx0 = check000(rx0, rx12);
         ry0 = check000(ry0, ry12);
         rz0 = check000(rz0, rz12);
         rx1 = check000(rx1, rx2);
         ry1 = check000(ry1, ry2);
         rz1 = check000(rz1, rz2);
         rx2 = check000(rx2, rx1);
         ry2 = check000(ry2, ry1);
         rz2 = check000(rz2, rz1);
         rx0 = check360(rx0, rx12);
         ry0 = check360(ry0, ry12);
         rz0 = check360(rz0, rz12);
         rx1 = check360(rx1, rx2);
         ry1 = check360(ry1, ry2);
         rz1 = check360(rz1, rz2);
         rx2 = check360(rx2, rx1);
         ry2 = check360(ry2, ry1);
         rz2 = check360(rz2, rz1);

         Qry1 = getQuadrant(ry1);
         Qry2 = getQuadrant(ry2);

         adjustRyn = 0.0;
         if (Qry1==1 && Qry2==4) {adjustRyn = 180.0;}
         else if (Qry1==4 && Qry2==1) {adjustRyn = -180.0;}

         rxn = fr1*rx0 + fr2*(rx1+rx2)/2.0;
         ryn = fr1*ry0 + fr2*((ry1+ry2)/2.0+adjustRyn);
         rzn = fr1*rz0 + fr2*(rz1+rz2)/2.0;

         tsp = transformSketchPlanesToArrayGo[_numpointsGoRet - 2];

         _cadModel.getFeatureManager().rollBack(tsp);

         tsp.getTranslationVector().setComponents(xn, yn, zn);

         tsp.getAngle().setComponents(rxn, ryn, rzn);

         tsp.markFeatureForEdit();
         _cadModel.getFeatureManager().markDependentNotUptodate(tsp);

         _cadModel.getFeatureManager().rollForwardToEnd();

         if (_printDebugSmoothingAtKnuckle) {
            printDebugSmoothingAtKnuckle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                                         xn, yn, zn,
                                         rx0, ry0, rz0, rx1, ry1, rz1, rx2, ry2, rz2,
                                         rxn, ryn, rzn,
                                         Qry1, Qry2, adjustRyn, "Last Go Point");
         }
      }


      // First _pointsKnuckle on the Go Side
      if (_numpointsKnuckle >= 3) {
         x0 = (Double) _pointsToArrayKnuckle[1].elementAt(0);
         y0 = (Double) _pointsToArrayKnuckle[1].elementAt(1);
         z0 = (Double) _pointsToArrayKnuckle[1].elementAt(2);
         x1 = xn;
         y1 = yn;
         z1 = zn;
         x2 = (Double) _pointsToArrayKnuckle[2].elementAt(0);
         y2 = (Double) _pointsToArrayKnuckle[2].elementAt(1);
         z2 = (Double) _pointsToArrayKnuckle[2].elementAt(2);
         xn = f1*x0 + f2*(x1+x2)/2.0;
         yn = f1*y0 + f2*(y1+y2)/2.0;
         zn = f1*z0 + f2*(z1+z2)/2.0;

         rx0 = (Double) _tspRotationsToArrayKnuckle[1].elementAt(0);
         ry0 = (Double) _tspRotationsToArrayKnuckle[1].elementAt(1);
         rz0 = (Double) _tspRotationsToArrayKnuckle[1].elementAt(2);
         rx1 = rxn;
         ry1 = ryn;
         rz1 = rzn;
         rx2 = (Double) _tspRotationsToArrayKnuckle[2].elementAt(0);
         ry2 = (Double) _tspRotationsToArrayKnuckle[2].elementAt(1);
         rz2 = (Double) _tspRotationsToArrayKnuckle[2].elementAt(2);

         rx12 = (rx1+rx2)/2.0;
         ry12 = (ry1+ry2)/2.0;
         rz12 = (rz1+rz2)/2.0;
         rx0 = check000(rx0, rx12);
         ry0 = check000(ry0, ry12);
         rz0 = check000(rz0, rz12);
         rx1 = check000(rx1, rx2);
         ry1 = check000(ry1, ry2);
         rz1 = check000(rz1, rz2);
         rx2 = check000(rx2, rx1);
         ry2 = check000(ry2, ry1);
         rz2 = check000(rz2, rz1);
         rx0 = check360(rx0, rx12);
         ry0 = check360(ry0, ry12);
         rz0 = check360(rz0, rz12);
         rx1 = check360(rx1, rx2);
         ry1 = check360(ry1, ry2);
         rz1 = check360(rz1, rz2);
         rx2 = check360(rx2, rx1);
         ry2 = check360(ry2, ry1);
         rz2 = check360(rz2, rz1);

         Qry1 = getQuadrant(ry1);
         Qry2 = getQuadrant(ry2);

         adjustRyn = 0.0;
         if (Qry1==1 && Qry2==4) {adjustRyn = 180.0;}
         else if (Qry1==4 && Qry2==1) {adjustRyn = -180.0;}

         rxn = fr1*rx0 + fr2*(rx1+rx2)/2.0;
         ryn = fr1*ry0 + fr2*((ry1+ry2)/2.0+adjustRyn);
         rzn = fr1*rz0 + fr2*(rz1+rz2)/2.0;

         tsp = transformSketchPlanesToArrayKnuckle[1];

         _cadModel.getFeatureManager().rollBack(tsp);

         tsp.getTranslationVector().setComponents(xn, yn, zn);

         tsp.getAngle().setComponents(rxn, ryn, rzn);

         tsp.markFeatureForEdit();
         _cadModel.getFeatureManager().markDependentNotUptodate(tsp);

         _cadModel.getFeatureManager().rollForwardToEnd();

         if (_printDebugSmoothingAtKnuckle) {
            printDebugSmoothingAtKnuckle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                                         xn, yn, zn,
                                         rx0, ry0, rz0, rx1, ry1, rz1, rx2, ry2, rz2,
                                         rxn, ryn, rzn,
                                         Qry1, Qry2, adjustRyn, "First Knuckle Point (Go Side)");
         }
      }


      // Second _pointsKnuckle on the Go Side
      if (_numpointsKnuckle >= 4) {
         x0 = (Double) _pointsToArrayKnuckle[2].elementAt(0);
         y0 = (Double) _pointsToArrayKnuckle[2].elementAt(1);
         z0 = (Double) _pointsToArrayKnuckle[2].elementAt(2);
         x1 = xn;
         y1 = yn;
         z1 = zn;
         x2 = (Double) _pointsToArrayKnuckle[3].elementAt(0);
         y2 = (Double) _pointsToArrayKnuckle[3].elementAt(1);
         z2 = (Double) _pointsToArrayKnuckle[3].elementAt(2);
         xn = f1*x0 + f2*(x1+x2)/2.0;
         yn = f1*y0 + f2*(y1+y2)/2.0;
         zn = f1*z0 + f2*(z1+z2)/2.0;

         rx0 = (Double) _tspRotationsToArrayKnuckle[2].elementAt(0);
         ry0 = (Double) _tspRotationsToArrayKnuckle[2].elementAt(1);
         rz0 = (Double) _tspRotationsToArrayKnuckle[2].elementAt(2);
         rx1 = rxn;
         ry1 = ryn;
         rz1 = rzn;
         rx2 = (Double) _tspRotationsToArrayKnuckle[3].elementAt(0);
         ry2 = (Double) _tspRotationsToArrayKnuckle[3].elementAt(1);
         rz2 = (Double) _tspRotationsToArrayKnuckle[3].elementAt(2);

         rx12 = (rx1+rx2)/2.0;
         ry12 = (ry1+ry2)/2.0;
         rz12 = (rz1+rz2)/2.0;
         rx0 = check000(rx0, rx12);
         ry0 = check000(ry0, ry12);
         rz0 = check000(rz0, rz12);
         rx1 = check000(rx1, rx2);
         ry1 = check000(ry1, ry2);
         rz1 = check000(rz1, rz2);
         rx2 = check000(rx2, rx1);
         ry2 = check000(ry2, ry1);
         rz2 = check000(rz2, rz1);
         rx0 = check360(rx0, rx12);
         ry0 = check360(ry0, ry12);
         rz0 = check360(rz0, rz12);
         rx1 = check360(rx1, rx2);
         ry1 = check360(ry1, ry2);
         rz1 = check360(rz1, rz2);
         rx2 = check360(rx2, rx1);
         ry2 = check360(ry2, ry1);
         rz2 = check360(rz2, rz1);

         Qry1 = getQuadrant(ry1);
         Qry2 = getQuadrant(ry2);

         adjustRyn = 0.0;
         if (Qry1==1 && Qry2==4) {adjustRyn = 180.0;}
         else if (Qry1==4 && Qry2==1) {adjustRyn = -180.0;}

         rxn = fr1*rx0 + fr2*(rx1+rx2)/2.0;
         ryn = fr1*ry0 + fr2*((ry1+ry2)/2.0+adjustRyn);
         rzn = fr1*rz0 + fr2*(rz1+rz2)/2.0;

         tsp = transformSketchPlanesToArrayKnuckle[2];

         _cadModel.getFeatureManager().rollBack(tsp);

         tsp.getTranslationVector().setComponents(xn, yn, zn);

         tsp.getAngle().setComponents(rxn, ryn, rzn);

         tsp.markFeatureForEdit();
         _cadModel.getFeatureManager().markDependentNotUptodate(tsp);

         _cadModel.getFeatureManager().rollForwardToEnd();

         if (_printDebugSmoothingAtKnuckle) {
            printDebugSmoothingAtKnuckle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                                         xn, yn, zn,
                                         rx0, ry0, rz0, rx1, ry1, rz1, rx2, ry2, rz2,
                                         rxn, ryn, rzn,
                                         Qry1, Qry2, adjustRyn, "Second Knuckle Point (Go Side)");
         }
      }


      // Second-to-last _pointsRet
      if (_numpointsGoRet-4 >= 0) {
         x0 = (Double) _pointsToArrayRet[_numpointsGoRet-2].elementAt(0);
         y0 = (Double) _pointsToArrayRet[_numpointsGoRet-2].elementAt(1);
         z0 = (Double) _pointsToArrayRet[_numpointsGoRet-2].elementAt(2);
         x1 = (Double) _pointsToArrayRet[_numpointsGoRet-3].elementAt(0);
         y1 = (Double) _pointsToArrayRet[_numpointsGoRet-3].elementAt(1);
         z1 = (Double) _pointsToArrayRet[_numpointsGoRet-3].elementAt(2);
         x2 = (Double) _pointsToArrayRet[_numpointsGoRet-1].elementAt(0);
         y2 = (Double) _pointsToArrayRet[_numpointsGoRet-1].elementAt(1);
         z2 = (Double) _pointsToArrayRet[_numpointsGoRet-1].elementAt(2);
         xn = f1*x0 + f2*(x1+x2)/2.0;
         yn = f1*y0 + f2*(y1+y2)/2.0;
         zn = f1*z0 + f2*(z1+z2)/2.0;

         rx0 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-3].elementAt(0);
         ry0 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-3].elementAt(1);
         rz0 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-3].elementAt(2);
         rx1 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-4].elementAt(0);
         ry1 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-4].elementAt(1);
         rz1 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-4].elementAt(2);
         rx2 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-2].elementAt(0);
         ry2 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-2].elementAt(1);
         rz2 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-2].elementAt(2);

         rx12 = (rx1+rx2)/2.0;
         ry12 = (ry1+ry2)/2.0;
         rz12 = (rz1+rz2)/2.0;
         rx0 = check000(rx0, rx12);
         ry0 = check000(ry0, ry12);
         rz0 = check000(rz0, rz12);
         rx1 = check000(rx1, rx2);
         ry1 = check000(ry1, ry2);
         rz1 = check000(rz1, rz2);
         rx2 = check000(rx2, rx1);
         ry2 = check000(ry2, ry1);
         rz2 = check000(rz2, rz1);
         rx0 = check360(rx0, rx12);
         ry0 = check360(ry0, ry12);
         rz0 = check360(rz0, rz12);
         rx1 = check360(rx1, rx2);
         ry1 = check360(ry1, ry2);
         rz1 = check360(rz1, rz2);
         rx2 = check360(rx2, rx1);
         ry2 = check360(ry2, ry1);
         rz2 = check360(rz2, rz1);

         Qry1 = getQuadrant(ry1);
         Qry2 = getQuadrant(ry2);

         adjustRyn = 0.0;
         if (Qry1==1 && Qry2==4) {adjustRyn = 180.0;}
         else if (Qry1==4 && Qry2==1) {adjustRyn = -180.0;}

         rxn = fr1*rx0 + fr2*(rx1+rx2)/2.0;
         ryn = fr1*ry0 + fr2*((ry1+ry2)/2.0+adjustRyn);
         rzn = fr1*rz0 + fr2*(rz1+rz2)/2.0;

         tsp = transformSketchPlanesToArrayRet[_numpointsGoRet - 3];

         _cadModel.getFeatureManager().rollBack(tsp);

         tsp.getTranslationVector().setComponents(xn, yn, zn);

         tsp.getAngle().setComponents(rxn, ryn, rzn);

         tsp.markFeatureForEdit();
         _cadModel.getFeatureManager().markDependentNotUptodate(tsp);

         _cadModel.getFeatureManager().rollForwardToEnd();

         if (_printDebugSmoothingAtKnuckle) {
            printDebugSmoothingAtKnuckle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                                         xn, yn, zn,
                                         rx0, ry0, rz0, rx1, ry1, rz1, rx2, ry2, rz2,
                                         rxn, ryn, rzn,
                                         Qry1, Qry2, adjustRyn, "Second to Last Return Point");
         }
      }


      // Last _pointsRet
      if (_numpointsGoRet-3 >= 0) {
         x0 = (Double) _pointsToArrayRet[_numpointsGoRet-1].elementAt(0);
         y0 = (Double) _pointsToArrayRet[_numpointsGoRet-1].elementAt(1);
         z0 = (Double) _pointsToArrayRet[_numpointsGoRet-1].elementAt(2);
         x1 = (Double) _pointsToArrayRet[_numpointsGoRet-2].elementAt(0);
         y1 = (Double) _pointsToArrayRet[_numpointsGoRet-2].elementAt(1);
         z1 = (Double) _pointsToArrayRet[_numpointsGoRet-2].elementAt(2);
         x2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-2].elementAt(0);
         y2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-2].elementAt(1);
         z2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-2].elementAt(2);
         xn = f1*x0 + f2*(x1+x2)/2.0;
         yn = f1*y0 + f2*(y1+y2)/2.0;
         zn = f1*z0 + f2*(z1+z2)/2.0;

         rx0 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-2].elementAt(0);
         ry0 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-2].elementAt(1);
         rz0 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-2].elementAt(2);
         rx1 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-3].elementAt(0);
         ry1 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-3].elementAt(1);
         rz1 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-3].elementAt(2);
         rx2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-2].elementAt(0);
         ry2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-2].elementAt(1);
         rz2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-2].elementAt(2);

         rx12 = (rx1+rx2)/2.0;
         ry12 = (ry1+ry2)/2.0;
         rz12 = (rz1+rz2)/2.0;
         rx0 = check000(rx0, rx12);
         ry0 = check000(ry0, ry12);
         rz0 = check000(rz0, rz12);
         rx1 = check000(rx1, rx2);
         ry1 = check000(ry1, ry2);
         rz1 = check000(rz1, rz2);
         rx2 = check000(rx2, rx1);
         ry2 = check000(ry2, ry1);
         rz2 = check000(rz2, rz1);
         rx0 = check360(rx0, rx12);
         ry0 = check360(ry0, ry12);
         rz0 = check360(rz0, rz12);
         rx1 = check360(rx1, rx2);
         ry1 = check360(ry1, ry2);
         rz1 = check360(rz1, rz2);
         rx2 = check360(rx2, rx1);
         ry2 = check360(ry2, ry1);
         rz2 = check360(rz2, rz1);

         Qry1 = getQuadrant(ry1);
         Qry2 = getQuadrant(ry2);

         adjustRyn = 0.0;
         if (Qry1==1 && Qry2==4) {adjustRyn = 180.0;}
         else if (Qry1==4 && Qry2==1) {adjustRyn = -180.0;}

         rxn = fr1*rx0 + fr2*(rx1+rx2)/2.0;
         ryn = fr1*ry0 + fr2*((ry1+ry2)/2.0+adjustRyn);
         rzn = fr1*rz0 + fr2*(rz1+rz2)/2.0;

         tsp = transformSketchPlanesToArrayRet[_numpointsGoRet - 2];

         _cadModel.getFeatureManager().rollBack(tsp);

         tsp.getTranslationVector().setComponents(xn, yn, zn);

         tsp.getAngle().setComponents(rxn, ryn, rzn);

         tsp.markFeatureForEdit();
         _cadModel.getFeatureManager().markDependentNotUptodate(tsp);

         _cadModel.getFeatureManager().rollForwardToEnd();

         if (_printDebugSmoothingAtKnuckle) {
            printDebugSmoothingAtKnuckle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                                         xn, yn, zn,
                                         rx0, ry0, rz0, rx1, ry1, rz1, rx2, ry2, rz2,
                                         rxn, ryn, rzn,
                                         Qry1, Qry2, adjustRyn, "Last Return Point");
         }
      }


      // Last _pointsKnuckle on the Return Side
      if (_numpointsKnuckle-3 >= 0) {
         x0 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-2].elementAt(0);
         y0 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-2].elementAt(1);
         z0 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-2].elementAt(2);
         x1 = xn;
         y1 = yn;
         z1 = zn;
         x2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-3].elementAt(0);
         y2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-3].elementAt(1);
         z2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-3].elementAt(2);
         xn = f1*x0 + f2*(x1+x2)/2.0;
         yn = f1*y0 + f2*(y1+y2)/2.0;
         zn = f1*z0 + f2*(z1+z2)/2.0;

         rx0 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-2].elementAt(0);
         ry0 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-2].elementAt(1);
         rz0 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-2].elementAt(2);
         rx1 = rxn;
         ry1 = ryn;
         rz1 = rzn;
         rx2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-3].elementAt(0);
         ry2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-3].elementAt(1);
         rz2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-3].elementAt(2);

         rx12 = (rx1+rx2)/2.0;
         ry12 = (ry1+ry2)/2.0;
         rz12 = (rz1+rz2)/2.0;
         rx0 = check000(rx0, rx12);
         ry0 = check000(ry0, ry12);
         rz0 = check000(rz0, rz12);
         rx1 = check000(rx1, rx2);
         ry1 = check000(ry1, ry2);
         rz1 = check000(rz1, rz2);
         rx2 = check000(rx2, rx1);
         ry2 = check000(ry2, ry1);
         rz2 = check000(rz2, rz1);
         rx0 = check360(rx0, rx12);
         ry0 = check360(ry0, ry12);
         rz0 = check360(rz0, rz12);
         rx1 = check360(rx1, rx2);
         ry1 = check360(ry1, ry2);
         rz1 = check360(rz1, rz2);
         rx2 = check360(rx2, rx1);
         ry2 = check360(ry2, ry1);
         rz2 = check360(rz2, rz1);

         Qry1 = getQuadrant(ry1);
         Qry2 = getQuadrant(ry2);

         adjustRyn = 0.0;
         if (Qry1==1 && Qry2==4) {adjustRyn = 180.0;}
         else if (Qry1==4 && Qry2==1) {adjustRyn = -180.0;}

         rxn = fr1*rx0 + fr2*(rx1+rx2)/2.0;
         ryn = fr1*ry0 + fr2*((ry1+ry2)/2.0+adjustRyn);
         rzn = fr1*rz0 + fr2*(rz1+rz2)/2.0;

         tsp = transformSketchPlanesToArrayKnuckle[_numpointsKnuckle-2];

         _cadModel.getFeatureManager().rollBack(tsp);

         tsp.getTranslationVector().setComponents(xn, yn, zn);

         tsp.getAngle().setComponents(rxn, ryn, rzn);

         tsp.markFeatureForEdit();
         _cadModel.getFeatureManager().markDependentNotUptodate(tsp);

         _cadModel.getFeatureManager().rollForwardToEnd();

         if (_printDebugSmoothingAtKnuckle) {
            printDebugSmoothingAtKnuckle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                                         xn, yn, zn,
                                         rx0, ry0, rz0, rx1, ry1, rz1, rx2, ry2, rz2,
                                         rxn, ryn, rzn,
                                         Qry1, Qry2, adjustRyn, "Last Knuckle Point (Return Side)");
         }
      }


      // Second-to-last _pointsKnuckle on the Return Side
      if (_numpointsKnuckle-4 >= 0) {
         x0 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-3].elementAt(0);
         y0 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-3].elementAt(1);
         z0 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-3].elementAt(2);
         x1 = xn;
         y1 = yn;
         z1 = zn;
         x2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-4].elementAt(0);
         y2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-4].elementAt(1);
         z2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-4].elementAt(2);
         xn = f1*x0 + f2*(x1+x2)/2.0;
         yn = f1*y0 + f2*(y1+y2)/2.0;
         zn = f1*z0 + f2*(z1+z2)/2.0;

         rx0 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-3].elementAt(0);
         ry0 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-3].elementAt(1);
         rz0 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-3].elementAt(2);
         rx1 = rxn;
         ry1 = ryn;
         rz1 = rzn;
         rx2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-4].elementAt(0);
         ry2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-4].elementAt(1);
         rz2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-4].elementAt(2);

         rx12 = (rx1+rx2)/2.0;
         ry12 = (ry1+ry2)/2.0;
         rz12 = (rz1+rz2)/2.0;
         rx0 = check000(rx0, rx12);
         ry0 = check000(ry0, ry12);
         rz0 = check000(rz0, rz12);
         rx1 = check000(rx1, rx2);
         ry1 = check000(ry1, ry2);
         rz1 = check000(rz1, rz2);
         rx2 = check000(rx2, rx1);
         ry2 = check000(ry2, ry1);
         rz2 = check000(rz2, rz1);
         rx0 = check360(rx0, rx12);
         ry0 = check360(ry0, ry12);
         rz0 = check360(rz0, rz12);
         rx1 = check360(rx1, rx2);
         ry1 = check360(ry1, ry2);
         rz1 = check360(rz1, rz2);
         rx2 = check360(rx2, rx1);
         ry2 = check360(ry2, ry1);
         rz2 = check360(rz2, rz1);

         Qry1 = getQuadrant(ry1);
         Qry2 = getQuadrant(ry2);

         adjustRyn = 0.0;
         if (Qry1==1 && Qry2==4) {adjustRyn = 180.0;}
         else if (Qry1==4 && Qry2==1) {adjustRyn = -180.0;}

         rxn = fr1*rx0 + fr2*(rx1+rx2)/2.0;
         ryn = fr1*ry0 + fr2*((ry1+ry2)/2.0+adjustRyn);
         rzn = fr1*rz0 + fr2*(rz1+rz2)/2.0;

         tsp = transformSketchPlanesToArrayKnuckle[_numpointsKnuckle-3];

         _cadModel.getFeatureManager().rollBack(tsp);

         tsp.getTranslationVector().setComponents(xn, yn, zn);

         tsp.getAngle().setComponents(rxn, ryn, rzn);

         tsp.markFeatureForEdit();
         _cadModel.getFeatureManager().markDependentNotUptodate(tsp);

         _cadModel.getFeatureManager().rollForwardToEnd();

         if (_printDebugSmoothingAtKnuckle) {
            printDebugSmoothingAtKnuckle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                                         xn, yn, zn,
                                         rx0, ry0, rz0, rx1, ry1, rz1, rx2, ry2, rz2,
                                         rxn, ryn, rzn,
                                         Qry1, Qry2, adjustRyn, "Second to Last Knuckle Point (Return Side)");
         }
      }

   }

// debug
	private void printDebugSmoothingAtKnuckle(double x0, double y0, double z0, double x1, double y1, double z1,
			double x2, double y2, double z2, double xn, double yn, double zn,
			double rx0, double ry0, double rz0, double rx1, double ry1, double rz1, double rx2, double ry2, double rz2, double rxn, double ryn, double rzn,
			int Qry1, int Qry2, double adjustRyn, String location) {
		// Prints the inputs and the result of one smoothing block.
		System.out.println("		Location = " + location);
		System.out.println("			x0, y0, z0 = " + x0 + " " + y0 + " " + z0);
		System.out.println("			x1, y1, z1 = " + x1 + " " + y1 + " " + z1);
		System.out.println("			x2, y2, z2 = " + x2 + " " + y2 + " " + z2);
		System.out.println("			xn, yn, zn = " + xn + " " + yn + " " + zn);
		
		System.out.println("			rx0, ry0, rz0 = " + rx0 + " " + ry0 + " " + rz0);
		System.out.println("			rx1, ry1, rz1 = " + rx1 + " " + ry1 + " " + rz1);
		System.out.println("			rx2, ry2, rz2 = " + rx2 + " " + ry2 + " " + rz2);
		System.out.println("			rxn, ryn, rzn = " + rxn + " " + ryn + " " + rzn);
		
		System.out.println("");
		System.out.println("			ry1 = " + ry1 + ", ry2 = " + ry2);
		System.out.println("			Qry1 = " + Qry1 + ", Qry2 = " + Qry2 + ", adjustRyn = " + adjustRyn + "\n");
		return;
	}

	/**
	 * Lofts one body through the ordered profile list. The list order is the path of the coil, so
	 * the Return copies must already be reversed. Guide curves and tangency are off and vertices
	 * are matched automatically. The new bodies are appended to _windingElementBodies, and the
	 * last body is renamed with the id.
	 */
	private void createWindingBody(Sketch sketchStart, Vector<Sketch> sketchDuplicatesGo, Vector<Sketch> sketchDuplicatesKnuckle, Vector<Sketch> sketchDuplicatesRet, Sketch sketchEnd, String idString) {
		Vector<Sketch> allSketches = new Vector<Sketch>(); 
		
		allSketches.add(sketchStart);
		if (_printDebugOmitSomeSketchesFromLoft) { printForDebugLoftGuideSketches(allSketches, "after adding sketchStart sketch"); }
		
		allSketches.addAll(sketchDuplicatesGo);
		if (_printDebugOmitSomeSketchesFromLoft) { printForDebugLoftGuideSketches(allSketches, "after adding sketchDuplicatesGo sketches"); }
		
		allSketches.addAll(sketchDuplicatesKnuckle);
		if (_printDebugOmitSomeSketchesFromLoft) { printForDebugLoftGuideSketches(allSketches, "after adding sketchDuplicatesKnuckle sketches"); }

		allSketches.addAll(sketchDuplicatesRet);
		if (_printDebugOmitSomeSketchesFromLoft) { printForDebugLoftGuideSketches(allSketches, "after adding sketchDuplicatesRet sketches"); }

		allSketches.add(sketchEnd);
		if (_printDebugOmitSomeSketchesFromLoft) { printForDebugLoftGuideSketches(allSketches, "after adding sketchEnd sketches"); }

		//   Loft feature through all sketches of the winding
		LoftMerge loftMerge = _cadModel.getFeatureManager().createLoftMerge(new NeoObjectVector(allSketches.toArray()));

		loftMerge.setSketches(new NeoObjectVector(allSketches.toArray()));
		loftMerge.setLoftedBodyTypeOption(0);

		loftMerge.setGuided(false);
		loftMerge.setTangentStartFace(false);
		loftMerge.setTangentEndFace(false);

		loftMerge.setAutoVerticesMatch(true);
		loftMerge.setPostOption(0);

		loftMerge.setPresentationName("Winding_Loft_" + idString);

		_cadModel.getFeatureManager().execute(loftMerge);

		_windingElementBodies.addAll(loftMerge.getFeatureBodies());

		// lastElement() throws NoSuchElementException if the vector is still empty.
		_windingElementBodies.lastElement().setPresentationName("Winding Loft " + idString);
		if (_printDebug) {
			System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after " + idString + " loft = " + _windingElementBodies.size() + "\n");
		}

		return;
	}

	private void createGoOrRetArmWindingBody(Sketch sketchNew, Vector<Sketch> sketchDuplicates, String idString) {
		Vector<Sketch> allSketches = new Vector<Sketch>(); 
		
		allSketches.add(sketchNew);
		allSketches.addAll(sketchDuplicates);

		LoftMerge loftMerge = _cadModel.getFeatureManager().createLoftMerge(new NeoObjectVector(allSketches.toArray()));
		
		loftMerge.setSketches(new NeoObjectVector(allSketches.toArray()));
		loftMerge.setLoftedBodyTypeOption(0);

		loftMerge.setGuided(false);
		loftMerge.setTangentStartFace(false);
		loftMerge.setTangentEndFace(false);

		loftMerge.setAutoVerticesMatch(true);
		loftMerge.setPostOption(0);

		loftMerge.setPresentationName("Winding_Loft_" + idString);

		_cadModel.getFeatureManager().execute(loftMerge);

		_windingElementBodies.addAll(loftMerge.getFeatureBodies());

		_windingElementBodies.lastElement().setPresentationName("Winding Loft " + idString);
		if (_printDebug) {
			System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after " + idString + " loft = " + _windingElementBodies.size() + "\n");
		}

		return;
	}

	private void createKnuckleWindingBody(Vector<Sketch> sketchDuplicates, String idString) {
		Vector<Sketch> allSketches = new Vector<Sketch>(); 
		
		allSketches.add(_sketchDuplicatesGo.lastElement());
		allSketches.addAll(sketchDuplicates);
		allSketches.add(_sketchDuplicatesRet.lastElement());

		LoftMerge loftMerge = _cadModel.getFeatureManager().createLoftMerge(new NeoObjectVector(allSketches.toArray()));

		loftMerge.setSketches(new NeoObjectVector(allSketches.toArray()));
		loftMerge.setLoftedBodyTypeOption(0);

		loftMerge.setGuided(false);
		loftMerge.setTangentStartFace(true);
		loftMerge.setTangentEndFace(true);

		loftMerge.setAutoVerticesMatch(true);
		loftMerge.setPostOption(0);

		loftMerge.setPresentationName("Winding_Loft_" + idString);

		_cadModel.getFeatureManager().execute(loftMerge);

		_windingElementBodies.addAll(loftMerge.getFeatureBodies());

		_windingElementBodies.lastElement().setPresentationName("Winding Loft " + idString);
		if (_printDebug) {
			System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after " + idString + " loft = " + _windingElementBodies.size() + "\n");
		}

		return;
	}

	private void createGoOrRetConnectKnuckleToArmBody(Vector<Sketch> sketchDuplicatesArms, Vector<Sketch> sketchDuplicatesKnuckle, String idString) {
		Vector<Sketch> allSketches = new Vector<Sketch>(); 

		Sketch sketchArm = sketchDuplicatesArms.lastElement();

		Sketch sketchKnuckle = null;
		if (idString.equals("Go")) {
			sketchKnuckle = sketchDuplicatesKnuckle.firstElement();
		}
		else if (idString.equals("Return")) {
			sketchKnuckle = sketchDuplicatesKnuckle.lastElement();
		}
		
		allSketches.add(sketchArm);
		allSketches.add(sketchKnuckle);
		
		LoftMerge loftMerge = _cadModel.getFeatureManager().createLoftMerge(new NeoObjectVector(allSketches.toArray()));

		loftMerge.setSketches(new NeoObjectVector(allSketches.toArray()));
		loftMerge.setLoftedBodyTypeOption(0);
		
		loftMerge.setGuided(false);
		loftMerge.setTangentStartFace(false);
		loftMerge.setTangentEndFace(false);

		loftMerge.setPostOption(0);

		loftMerge.setPresentationName("Winding_Connector_2_Loft_" + idString);

		loftMerge.setAutoVerticesMatch(true);
		
		boolean autoVerticesMatchOption = true;
		if (!autoVerticesMatchOption) {
			loftMerge.setAutoVerticesMatch(false);
			PointSketchPrimitive pointSketchPrimitiveArm = (PointSketchPrimitive) sketchArm.getSketchPrimitiveManager().getObject("Point 1 1");
			PointSketchPrimitive pointSketchPrimitiveKnuckle = (PointSketchPrimitive) sketchKnuckle.getSketchPrimitiveManager().getObject("Point 1 1");
			loftMerge.setStartMatchVertices(new NeoObjectVector(new Object[] {pointSketchPrimitiveArm, pointSketchPrimitiveKnuckle}));
		}
		_cadModel.getFeatureManager().execute(loftMerge);
		
		_windingElementBodies.addAll(loftMerge.getFeatureBodies());

		_windingElementBodies.lastElement().setPresentationName("Winding Connector Loft 2 " + idString);
		if (_printDebug) {
			System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after " + idString + " connector loft = " + _windingElementBodies.size() + "\n");
		}

		return;
	}

	private void createGoOrRetConnectCoilToArmBody(Sketch sketch, Vector<Sketch> sketchDuplicatesArms, String idString) {
		Vector<Sketch> allSketches = new Vector<Sketch>(); 

		Sketch sketchArm = sketchDuplicatesArms.firstElement();
		
		allSketches.add(sketch);
		allSketches.add(sketchArm);
		
		LoftMerge loftMerge = _cadModel.getFeatureManager().createLoftMerge(new NeoObjectVector(allSketches.toArray()));

		loftMerge.setSketches(new NeoObjectVector(allSketches.toArray()));
		loftMerge.setLoftedBodyTypeOption(0);
		
		loftMerge.setGuided(false);
		
		loftMerge.setTangentStartFace(true);
		loftMerge.setTangentEndFace(true);

		loftMerge.setAutoVerticesMatch(true);
		loftMerge.setPostOption(0);

		loftMerge.setPresentationName("Winding_Connector_Loft_1_" + idString);

		_cadModel.getFeatureManager().execute(loftMerge);
		_windingElementBodies.addAll(loftMerge.getFeatureBodies());			

		_windingElementBodies.lastElement().setPresentationName("Winding Connector Loft 1 " + idString);
		if (_printDebug) {
			System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after " + idString + " connector loft = " + _windingElementBodies.size() + "\n");
		}

		return;
	}

	/**
	 * Builds a single spline along the whole coil: all Go points from the slot to A, the knuckle
	 * points except the first and last (which repeat the leg ends), then the Return points from
	 * the knuckle back to the slot. Points go into _pointsAll after multiplying by getConversion()
	 * when _scale is set. Example: 28 leg points and 12 knuckle points give 2 * 28 + 12 - 2 = 66
	 * points.
	 */
	private void createWinding3DSketch() {
		DoubleVector[] pointsToArrayGo = new DoubleVector[_numpointsGoRet];
		DoubleVector[] pointsToArrayRet = new DoubleVector[_numpointsGoRet];
		DoubleVector[] pointsToArrayKnuckle = new DoubleVector[_numpointsKnuckle];				
		
		DoubleVector[] pointsToArrayRetReverse = new DoubleVector[_numpointsGoRet];

		_pointsGo.toArray(pointsToArrayGo);
		_pointsRet.toArray(pointsToArrayRet);
		_pointsKnuckle.toArray(pointsToArrayKnuckle);

		for (int i=0; i<_numpointsGoRet; i++) {
			double x = pointsToArrayGo[i].elementAt(0); if (_scale) {x = x * _units.getConversion();};
			double y = pointsToArrayGo[i].elementAt(1); if (_scale) {y = y * _units.getConversion();};
			double z = pointsToArrayGo[i].elementAt(2); if (_scale) {z = z * _units.getConversion();};
			_pointsAll.add(new DoubleVector(new double[] {x, y, z}));
		}

		//----------------------------
		// Knuckle loop
		// Skips the first and last knuckle points, which coincide with the go and return end points
		for (int i=1; i<_numpointsKnuckle-1; i++) {

			double x = pointsToArrayKnuckle[i].elementAt(0); if (_scale) {x = x * _units.getConversion();};
			double y = pointsToArrayKnuckle[i].elementAt(1); if (_scale) {y = y * _units.getConversion();};
			double z = pointsToArrayKnuckle[i].elementAt(2); if (_scale) {z = z * _units.getConversion();};

			_pointsAll.add(new DoubleVector(new double[] { x, y, z} ));
		}			

		//--------------
		// For the return coil points, reverse point order for Create 3D Sketch
		// Put the last point first in the vector
		// Put the first point last in the vector
		for (int i=0; i<_numpointsGoRet; i++) {
			// j runs from the last Return point down to point 0, which puts the Return leg in
			// knuckle-to-slot order.
			int j = _numpointsGoRet - i - 1;

			double x = pointsToArrayRet[j].elementAt(0); if (_scale) {x = x * _units.getConversion();};
			double y = pointsToArrayRet[j].elementAt(1); if (_scale) {y = y * _units.getConversion();};
			double z = pointsToArrayRet[j].elementAt(2); if (_scale) {z = z * _units.getConversion();};

			DoubleVector point =  new DoubleVector(new double[] {x, y, z});
			pointsToArrayRetReverse[i] = point;
		}

		//--------------
		// For the return coil points, transfer to pointsAll order, without additional units scaling	
		for (int i=0; i<_numpointsGoRet; i++) {
			double x = pointsToArrayRetReverse[i].elementAt(0);
			double y = pointsToArrayRetReverse[i].elementAt(1);
			double z = pointsToArrayRetReverse[i].elementAt(2);

			_pointsAll.add(new DoubleVector(new double[] {x, y, z}));
		}

		//----------------
		// Debug
		int numpointsAll = 2*_numpointsGoRet + _numpointsKnuckle - 2;				
		DoubleVector[] pointsToArrayAll = new DoubleVector[numpointsAll];
		_pointsAll.toArray(pointsToArrayAll);

		if (_printDebugWinding3Dsketch) { System.out.println("	All 3D Sketch Points to Array:"); }
		for (int i=0; i< numpointsAll; i++) { 
			double x = pointsToArrayAll[i].elementAt(0); 
			double y = pointsToArrayAll[i].elementAt(1); 
			double z = pointsToArrayAll[i].elementAt(2); 
			if (_printDebugWinding3Dsketch) { System.out.println("		" + i + " " + x + " " + y + " " + z); }
		}
		if (_printDebugWinding3Dsketch && !_pointsAll.isEmpty()) { System.out.println(""); }

		Vector<Double> xyzlistAll = new Vector<Double>();

		Iterator iPointsAll = _pointsAll.iterator();
		while (iPointsAll.hasNext()) {
			DoubleVector point = (DoubleVector) iPointsAll.next();

			xyzlistAll.add(point.elementAt(0));
			xyzlistAll.add(point.elementAt(1));
			xyzlistAll.add(point.elementAt(2));
		}
		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

		// Kept in a field instead of the 3D sketch list. The excitation coil step receives it
		// together with _pointsAll.
		_3DSketchSingleCoil = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);   

		DoubleVector xyzlistAllDoubleVector = new DoubleVector(xyzlistAll);
		_3DSketchSingleCoil.createSpline3D(false, null, false, null, xyzlistAllDoubleVector, false, true);

		_3DSketchSingleCoil.setPresentationName("_W1_endturnZplus_3Dsketch");

		return;
	}

	/**
	 * Spline through the Go focal points only, which all lie on the z axis. build() calls this
	 * only when _createFocalPoint3DSketches is set. The header line prints every time; the point
	 * lines print only with the debug switch.
	 */
	private void createGoFocalPoints3DSketch() {
		Vector<DoubleVector> pointsAll = new Vector<DoubleVector>();

		DoubleVector[] focalPointsToArrayGo = new DoubleVector[_numpointsGoRet];
		DoubleVector[] focalPointsToArrayRet = new DoubleVector[_numpointsGoRet];
		DoubleVector[] focalPointsToArrayKnuckle = new DoubleVector[_numpointsKnuckle];				
		
		_focalPointsGo.toArray(focalPointsToArrayGo);
		_focalPointsRet.toArray(focalPointsToArrayRet);
		_focalPointsKnuckle.toArray(focalPointsToArrayKnuckle);

		for (int i=0; i<_numpointsGoRet; i++) {
			double x = focalPointsToArrayGo[i].elementAt(0); if (_scale) {x = x * _units.getConversion();};
			double y = focalPointsToArrayGo[i].elementAt(1); if (_scale) {y = y * _units.getConversion();};
			double z = focalPointsToArrayGo[i].elementAt(2); if (_scale) {z = z * _units.getConversion();};
			pointsAll.add(new DoubleVector(new double[] {x, y, z}));
		}

		//----------------
		// Debug
		int numpointsAll = _numpointsGoRet;			
		DoubleVector[] pointsToArrayAll = new DoubleVector[numpointsAll];

		pointsAll.toArray(pointsToArrayAll);

		System.out.println("	All 3D Sketch Go Focal Points to Array:");
		for (int i=0; i< numpointsAll; i++) { 
			double x = pointsToArrayAll[i].elementAt(0); 
			double y = pointsToArrayAll[i].elementAt(1); 
			double z = pointsToArrayAll[i].elementAt(2); 
			if (_printDebugFocalPoint3Dsketch) { System.out.println("		" + i + " " + x + " " + y + " " + z); }
		}
		if (_printDebugFocalPoint3Dsketch && !pointsAll.isEmpty()) { System.out.println(""); }

		Vector<Double> xyzlistAll = new Vector<Double>();

		Iterator iPointsAll = pointsAll.iterator();
		while (iPointsAll.hasNext()) {
			DoubleVector point = (DoubleVector) iPointsAll.next();

			xyzlistAll.add(point.elementAt(0));
			xyzlistAll.add(point.elementAt(1));
			xyzlistAll.add(point.elementAt(2));
		}

		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

		Sketch3D focalPoint3Dsketch = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);   

		DoubleVector xyzlistAllDoubleVector = new DoubleVector(xyzlistAll);
		focalPoint3Dsketch.createSpline3D(false, null, false, null, xyzlistAllDoubleVector, false, true);

		focalPoint3Dsketch.setPresentationName("_W1_FocalPointGo_3Dsketch_Zplus");

		return;
	}

	/**
	 * Return counterpart of createGoFocalPoints3DSketch. The sketch is not added to any list this
	 * class returns.
	 */
	private void createRetFocalPoints3DSketch() {
		Vector<DoubleVector> pointsAll = new Vector<DoubleVector>();

		DoubleVector[] focalPointsToArrayGo = new DoubleVector[_numpointsGoRet];
		DoubleVector[] focalPointsToArrayRet = new DoubleVector[_numpointsGoRet];
		DoubleVector[] focalPointsToArrayKnuckle = new DoubleVector[_numpointsKnuckle];				
		
		_focalPointsGo.toArray(focalPointsToArrayGo);
		_focalPointsRet.toArray(focalPointsToArrayRet);
		_focalPointsKnuckle.toArray(focalPointsToArrayKnuckle);

		for (int i=0; i<_numpointsGoRet; i++) {
			double x = focalPointsToArrayRet[i].elementAt(0); if (_scale) {x = x * _units.getConversion();};
			double y = focalPointsToArrayRet[i].elementAt(1); if (_scale) {y = y * _units.getConversion();};
			double z = focalPointsToArrayRet[i].elementAt(2); if (_scale) {z = z * _units.getConversion();};
			pointsAll.add(new DoubleVector(new double[] {x, y, z}));
		}

		//----------------
		// Debug
		int numpointsAll = _numpointsGoRet;			
		DoubleVector[] pointsToArrayAll = new DoubleVector[numpointsAll];

		pointsAll.toArray(pointsToArrayAll);

		System.out.println("	All 3D Sketch Return Focal Points to Array:");
		for (int i=0; i< numpointsAll; i++) { 
			double x = pointsToArrayAll[i].elementAt(0); 
			double y = pointsToArrayAll[i].elementAt(1); 
			double z = pointsToArrayAll[i].elementAt(2); 
			if (_printDebugFocalPoint3Dsketch) { System.out.println("		" + i + " " + x + " " + y + " " + z); }
		}
		if (_printDebugFocalPoint3Dsketch && !pointsAll.isEmpty()) { System.out.println(""); }

		Vector<Double> xyzlistAll = new Vector<Double>();

		Iterator iPointsAll = pointsAll.iterator();
		while (iPointsAll.hasNext()) {
			DoubleVector point = (DoubleVector) iPointsAll.next();

			xyzlistAll.add(point.elementAt(0));
			xyzlistAll.add(point.elementAt(1));
			xyzlistAll.add(point.elementAt(2));
		}

		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

		Sketch3D focalPoint3Dsketch = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);   

		DoubleVector xyzlistAllDoubleVector = new DoubleVector(xyzlistAll);
		focalPoint3Dsketch.createSpline3D(false, null, false, null, xyzlistAllDoubleVector, false, true);

		focalPoint3Dsketch.setPresentationName("_W1_FocalPointRet_3Dsketch_Zplus");

		return;
	}

    /**
     * Passes the loft bodies, the skew settings and the slot's axial center to the reflect helper,
     * before the bodies are united.
     */
    private void reflectToOtherSide() {
        
        SpeedReflectWindingToOtherSide sros = new SpeedReflectWindingToOtherSide(_sim, _cadModel, _data, _windingElementBodies,
                                                _skewMode, _skewSections, _skewSymmetry, _skewAngle, _zCenter );
        sros.reflect();
    }

    /**
     * Records whether the helper found coil side bodies. deleteCoils passes this flag on.
     */
    private void uniteWinding() {
            
        SpeedUniteWinding sunw = new SpeedUniteWinding( _sim, _cadModel, _data, _windingElementBodies,
                _motorType, _skewMode, _golfTeeSlot,
                _goCoilString, _reCoilString, _phaseString, _coilString, _coilCounter, _span);
        
        sunw.unite(2);
        
        _coilSideBodiesFound = sunw.getCoilSideBodiesFound();
    }

    /**
     * Replaces _windingElementBodies with the helper's result.
     */
    private void duplicateWinding() {
        
        SpeedDuplicateWinding sdpw = new SpeedDuplicateWinding(_sim, _cadModel, _data, _windingElementBodies );
        
        _windingElementBodies = sdpw.duplicate();
    }

    /**
     * Sets _windingBodies, which getWindingBodies returns and redoBasicStatorBodyVector appends.
     */
    private void renameWindings() {
        
        SpeedRenameWindingsDiamond srew = new SpeedRenameWindingsDiamond(_cadModel, _data );
        
        _windingBodies = srew.rename();
    }

    /**
     * Runs after the winding bodies were appended to the stator list, with the program id and the
     * flag from uniteWinding.
     */
    private void deleteCoils() {
            
        SpeedDeleteCoils sdco = new SpeedDeleteCoils(_cadModel, _data, _basicStatorBodies);
        
        sdco.delete(_programid, _coilSideBodiesFound);
    }

    /**
     * Appends to the caller's vector, so the winding bodies join the stator body list seen
     * outside. A second call would add them again.
     */
    private void redoBasicStatorBodyVector() {
        
        _basicStatorBodies.addAll(_windingBodies);
    }

    /**
     * Hands the single-coil spline and the full centerline points to the excitation coil helper,
     * then takes both 3D sketch lists from it, replacing the lists collected earlier.
     */
    private void create3DsketchesForExcitationCoil() {

        SpeedCreateExcitationCoil3DSketchesDiamond scec3dsd = new SpeedCreateExcitationCoil3DSketchesDiamond(
                _sim, _cadModel, _data, _units, _sswi, _3DSketchSingleCoil, _pointsAll );
        scec3dsd.build();
        _3DSketches = scec3dsd.get3DSketches();
        _3DSketchesSingleCoil = scec3dsd.get3DSketchesSingleCoil();
    }

    private void printWindingElementBodiesVector()  {
        String s;        
        Iterator it = _windingElementBodies.iterator();
        while (it.hasNext() ) {
            Body b = (Body)it.next();            
            s =  b.getPresentationName();
            System.out.println("\tListing of windingElementBodies: winding body = " + s );
        }        
        System.out.println(""); //newline
    }

    private void printBasicStatorBodiesVector()  {
        String s;        
        Iterator it = _basicStatorBodies.iterator();
        while (it.hasNext() ) {
            Body b = (Body)it.next();            
            s =  b.getPresentationName();
            System.out.println("\tListing of basicStatorBodies: stator body = " + s );
        }        
        System.out.println(""); //newline
    }

    /**
     * Console summary of the inputs and derived values for this coil, printed after construction.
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
        System.out.println("Create Diamond Style End Windings: return = " + _return);
        System.out.println("Create Diamond Style End Windings: returnLoc = " + _returnLoc);          
        System.out.println("Create Diamond Style End Windings: span = " + _span);      
        System.out.println("Create Diamond Style End Windings: coilAngle = " + _coilAngle);      
        System.out.println("Create Diamond Style End Windings: throwCCW = " + _throwCCW);     
        System.out.println("Create Diamond Style End Windings: top-bottom slots = " + _data.isCoilSideABModel() );      
        System.out.println(""); //newline
       
        System.out.println("Create Diamond Style End Windings: ewType = " + _ewType);   
        System.out.println("Create Diamond Style End Windings: ewSet = " + _ewSet);   
        System.out.println("Create Diamond Style End Windings: extension = " + _extension);      
        System.out.println("Create Diamond Style End Windings: height = " + _height);  
        System.out.println("Create Diamond Style End Windings: knuckleRadius = " + _knuckleRadius);  
        System.out.println("Create Diamond Style End Windings: alpha = " + _alpha);   
        System.out.println(""); //newline
       
        System.out.println("Create Diamond Style End Windings: zCenter = " + _zCenter);  
        System.out.println("Create Diamond Style End Windings: dzSlot = " + _dzSlot);  
        System.out.println("Create Diamond Style End Windings: zMinus = " + _zMinus);  
        System.out.println("Create Diamond Style End Windings: zPlus = " + _zPlus);        
        System.out.println(""); //newline

        System.out.println("Create Tub Style End Windings: windingSkewAdjustmentFactorForSpan = " + _windingSkewAdjustmentFactorForSpan); 
        System.out.println("Create Tub Style End Windings: windingSkewAdjustmentFactorForRotate = " + _windingSkewAdjustmentFactorForRotate);  
        System.out.println("Create Tub Style End Windings: windingSkewAdjustmentFactorForReflect = " + _windingSkewAdjustmentFactorForReflect);         
        System.out.println(""); //newline

        System.out.println("Create Diamond Style End Windings: alphaRet = " + _alphaRet);       
        System.out.println("Create Diamond Style End Windings: drAlpha = " + _drAlpha + "\n");       
    }

    /**
     * Prints the Go and Return start positions, both at zPlus, followed by the quantities from
     * calculatePositions and the point counts.
     */
    private void printForDebugCalculatePositions() {
        
        System.out.println("\tGz = " + _zPlus);            
        System.out.println("\tGr = " + _centroidRadiusGo );            
        System.out.println("\tGt = " + _centroidAngleGo );   
        System.out.println("\tRz = " + _zPlus);            
        System.out.println("\tRr = " + _centroidRadiusRet );            
        System.out.println("\tRt = " + _centroidAngleRet );
        
        System.out.println(""); //newline
        System.out.println("\theight = " + _height );                
        System.out.println("\textension = " + _extension );
        System.out.println("\tknuckleRadius = " + _knuckleRadius );
        System.out.println("\talpha = " + _alpha );  
        System.out.println(""); //newline
        System.out.println("\talpha_rad = " + _alpha_rad );                 
        System.out.println("\tLaBK = " + _LaBK );  
        System.out.println("\tRaBK = " + _RaBK );
        System.out.println("\tLm = " + _Lm );
        System.out.println("\talpha0 = " + _alpha0 );
        System.out.println("\tbeta = " + _beta );
        System.out.println("\talpha2 = " + _alpha2 );
        System.out.println("\tLb = " + _Lb );        
        System.out.println(""); //newline  
        System.out.println("\tBz = " + _Bz );
        System.out.println("\tBr = " + _Br );
        System.out.println("\tBt = " + _Bt ); 
        System.out.println("\tMz = " + _Mz );   
        System.out.println("\tMr = " + _Mr ); 
        System.out.println("\tMt = " + _Mt );         
        System.out.println("\tAz = " + _Az );  
        System.out.println("\tAr = " + _Ar );
        System.out.println("\tAt = " + _At );
        System.out.println(""); //newline
        System.out.println("\tgammaA(alpha) = " + _gammaA );                 
        System.out.println("\tgammaB (alpha2) = " + _gammaB );  
        System.out.println(""); //newline  
        System.out.println("\tnumpointsGoRet = " + _numpointsGoRet );
        System.out.println("\tnumpointsKnuckle = " + _numpointsKnuckle + "\n" );                
        
    }

    /**
     * Prints each point as its index and x y z in the stored, scaled coordinates.
     */
    private void printForDebugPoints(Vector<DoubleVector> points, String idString) {    
        
        Iterator pointsIt = points.iterator();
        DoubleVector point;      

        int ii = 0;
        System.out.println("\t" + idString + " 3D Sketch Points:"); 
        while (pointsIt.hasNext()) {
            point = ((DoubleVector) pointsIt.next());
            System.out.println("\t\t" + ii++ + " " + point.elementAt(0) + " " + point.elementAt(1) + " " + point.elementAt(2));
        }
        if (!points.isEmpty()) {System.out.println("");}
        
    }

    /**
     * Same layout as printForDebugPoints, for focal points.
     */
    private void printForDebugFocalPoints(Vector<DoubleVector> focalPoints, String idString) {    
        
        Iterator focalPointsIt = focalPoints.iterator();
        DoubleVector focalPoint;        

        int ii = 0;
        System.out.println("\t" + idString + " Focal Points:");   
        while (focalPointsIt.hasNext()) {
            focalPoint = ((DoubleVector) focalPointsIt.next());
            System.out.println("\t\t" + ii++ + " " + focalPoint.elementAt(0) + " " + focalPoint.elementAt(1) + " " + focalPoint.elementAt(2));
        }
        if (!focalPoints.isEmpty()) {System.out.println("");}
        
    }

    /**
     * Each entry has four elements: the three normalized components, then the magnitude taken
     * before normalization.
     */
    private void printForDebugDistanceComponentsPtToFp(Vector<DoubleVector> listOfDistanceComponentsPtToFp, String idString) {    
        
        Iterator listOfDistanceComponentsPtToFpIt = listOfDistanceComponentsPtToFp.iterator();
        DoubleVector distanceComponentsPtToFp;        

        int ii = 0;
        System.out.println("\t" + idString + " Distance Components and Magnitude - Pt to Fp:");   
        while (listOfDistanceComponentsPtToFpIt.hasNext()) {
            distanceComponentsPtToFp= ((DoubleVector) listOfDistanceComponentsPtToFpIt.next());
            System.out.println("\t\t" + ii++ + " " + distanceComponentsPtToFp.elementAt(0) + " " + distanceComponentsPtToFp.elementAt(1) + " " + distanceComponentsPtToFp.elementAt(2) + " " + distanceComponentsPtToFp.elementAt(3));
        }
        if (!listOfDistanceComponentsPtToFp.isEmpty()) {System.out.println("");}        
    }

    /**
     * Same four-element layout, for the tangent from the previous point to the next.
     */
    private void printForDebugDistanceComponentsPlToPr(Vector<DoubleVector> listOfDistanceComponentsPlToPr, String idString) {    
        
        Iterator listOfDistanceComponentsPlToPrIt = listOfDistanceComponentsPlToPr.iterator();
        DoubleVector distanceComponentsPlToPr;        

        int ii = 0;
        System.out.println("\t" + idString + " Distance Components and Magnitude - Pl to Pr:");   
        while (listOfDistanceComponentsPlToPrIt.hasNext()) {
            distanceComponentsPlToPr= ((DoubleVector) listOfDistanceComponentsPlToPrIt.next());
            System.out.println("\t\t" + ii++ + " " + distanceComponentsPlToPr.elementAt(0) + " " + distanceComponentsPlToPr.elementAt(1) + " " + distanceComponentsPlToPr.elementAt(2) + " " + distanceComponentsPlToPr.elementAt(3));
        }
        if (!listOfDistanceComponentsPlToPr.isEmpty()) {System.out.println("");}        
    }

    private void printForDebugCrossProducts(Vector<DoubleVector> listOfCrossProducts, String idString) {    
        
        Iterator listOfCrossProductsIt = listOfCrossProducts.iterator();
        DoubleVector crossProduct;        

        int ii = 0;
        System.out.println("\t" + idString + " Cross-Product Components:");   
        while (listOfCrossProductsIt.hasNext()) {
            crossProduct= ((DoubleVector) listOfCrossProductsIt.next());
            System.out.println("\t\t" + ii++ + " " + crossProduct.elementAt(0) + " " + crossProduct.elementAt(1) + " " + crossProduct.elementAt(2));
        }
        if (!listOfCrossProducts.isEmpty()) {System.out.println("");}        
    }

    /**
     * Rotations in degrees after wrapping, the knuckle end turns and the bend averaging.
     */
    private void printForDebugTSPRotations(Vector<DoubleVector> listOfTSPRotations, String idString) {    
        
        Iterator listOfTSPRotationsIt = listOfTSPRotations.iterator();
        DoubleVector tspRotations;        

        int ii = 0;
        System.out.println("\t" + idString + " TransformSketchPlane Angle Rotation Components:");   
        while (listOfTSPRotationsIt.hasNext()) {
            tspRotations = ((DoubleVector) listOfTSPRotationsIt.next());
            System.out.println("\t\t" + ii++ + " " + tspRotations.elementAt(0) + " " + tspRotations.elementAt(1) + " " + tspRotations.elementAt(2));
        }
        if (!listOfTSPRotations.isEmpty()) {System.out.println("");}        
        
    } 

    /**
     * Iterates _numpointsGoRet entries, or _numpointsKnuckle for the knuckle. The trailing blank
     * line depends on _pointsGo, not on the array passed in.
     */
    private void printForDebugPointsToArray(DoubleVector[] pointsToArray, String idString) {  

        double x;
        double y;
        double z;
        int numpoints = _numpointsGoRet;
        if (idString.equals("Knuckle")) {numpoints = _numpointsKnuckle;}

        System.out.println("\t" + idString + " 3D Sketch Points to Array:");
        for (int i = 0; i < numpoints; i++) {
            x = ((Double) pointsToArray[i].elementAt(0)).doubleValue();
            y = ((Double) pointsToArray[i].elementAt(1)).doubleValue();
            z = ((Double) pointsToArray[i].elementAt(2)).doubleValue();
            System.out.println("\t\t" + i + " " + x + " " + y + " " + z);
        }
        if (!_pointsGo.isEmpty()) {System.out.println("");}
    }

    /**
     * Prints numpoints - 1 rows. For a leg that is _numpointsGoRet - 1, matching its rotation
     * count; for the knuckle, numpoints is set one higher, so all _numpointsKnuckle rows print.
     */
    private void printForDebugTSPRotationsToArray(DoubleVector[] tspRotationsToArray, String idString) {   
        
        double rx;
        double ry;
        double rz;
        
        int numpoints = _numpointsGoRet ;
        if (idString.equals("Knuckle")) {numpoints = _numpointsKnuckle + 1;}

        System.out.println("\t" + idString + " TransformSketchPlane Angle Rotation Components to Array:");
        for (int i = 0 ; i < numpoints - 1; i++) {
            rx = ((Double) tspRotationsToArray[i].elementAt(0)).doubleValue();
            ry = ((Double) tspRotationsToArray[i].elementAt(1)).doubleValue();
            rz = ((Double) tspRotationsToArray[i].elementAt(2)).doubleValue();
            System.out.println("\t\t" + i + " " + rx + " " + ry + " " + rz);
        }
        if (!_transformSketchPlanesGo.isEmpty()) {System.out.println("");}

    }

    /**
     * Lists the sketch names in order, numbered from 1.
     */
    private void printForDebugLoftGuideSketches(Vector<Sketch> vector, String string) {  
        
        System.out.println("\tGuide Sketch Vector for Lofting " + string);   
        Iterator it = vector.iterator();
        Sketch sketch;
        int ii = 0;
        while (it.hasNext() ) {
            sketch = (Sketch)it.next();                 
            System.out.println("\t\t" + ++ii + ", guide sketch = " + sketch.getPresentationName() );
        }
        if (!vector.isEmpty()) {System.out.println("");}
        
    }

    /**
     * Summary of switches, spacing factors and vector sizes. The 3D sketch list sizes print only
     * when the excitation coil step is on.
     */
    private void printForDebug() {
                
        System.out.println("Create Diamond Style End Windings: Winding type created = " + _data.getWindingTypeCreated());        
        System.out.println("Create Diamond Style End Windings: smoothAtKnuckle = " + _smoothAtKnuckle);
        System.out.println("Create Diamond Style End Windings: omitSomeGuideSketches = " + _omitSomeGuideSketches);
        System.out.println("Create Diamond Style End Windings: spacingFactorGoRet = " + _spacingFactorGoRet);
        System.out.println("Create Diamond Style End Windings: spacingFactorKnuckle = " + _spacingFactorKnuckle); 
        System.out.println("Create Diamond Style End Windings: sizePointsGo = " + _pointsGo.size()); 
        System.out.println("Create Diamond Style End Windings: sizeFocalPointsGo = " + _focalPointsGo.size()); 
        System.out.println("Create Diamond Style End Windings: sizeSketchDuplicatesGo = " + _sketchDuplicatesGo.size());
        System.out.println("Create Diamond Style End Windings: sizeTransformSketchPlanesGo = " + _transformSketchPlanesGo.size());

        System.out.println("Create Diamond Style End Windings: sizePointsRet = " + _pointsRet.size()); 
        System.out.println("Create Diamond Style End Windings: sizeFocalPointsRet = " + _focalPointsRet.size()); 
        System.out.println("Create Diamond Style End Windings: sizeSketchDuplicatesRet = " + _sketchDuplicatesRet.size());
        System.out.println("Create Diamond Style End Windings: sizeTransformSketchPlanesRet = " + _transformSketchPlanesRet.size());

        System.out.println("Create Diamond Style End Windings: sizePointsKnuckle = " + _pointsKnuckle.size()); 
        System.out.println("Create Diamond Style End Windings: sizeFocalPointsKnuckle = " + _focalPointsKnuckle.size()); 
        System.out.println("Create Diamond Style End Windings: sizeSketchDuplicatesKnuckle = " + _sketchDuplicatesKnuckle.size());
        System.out.println("Create Diamond Style End Windings: sizeTransformSketchPlanesKnuckle = " + _transformSketchPlanesKnuckle.size()); 
        
        System.out.println("Create Diamond Style End Windings: create3DsketchesForExcitationCoil = " + _create3DsketchesForExcitationCoil); 
        if (_create3DsketchesForExcitationCoil) {
            System.out.println("Create Diamond Style End Windings: size3DSketches = " + _3DSketches.size());  
            System.out.println("Create Diamond Style End Windings: size3DSketchesSingleCoil = " + _3DSketchesSingleCoil.size() + "\n");  
        }

    }

}
