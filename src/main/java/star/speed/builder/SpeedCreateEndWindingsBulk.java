/*
 * Builds bulk end-winding geometry in a CAD model from parsed machine data. Each coil body gets
 * short axial extrusions from its Z- and Z+ end-face sketches and is united with them. The united
 * coils are then joined to two revolved ring-shaped pieces, one beyond each end of the stator.
 * build runs the steps in a fixed order because each step reads fields that earlier steps fill,
 * such as the radius extremes that size the ring, its fillet and the values handed back to the
 * data object. The ring thickness comes from an area-weighted coil span and from a slot width
 * estimated from the coil face sketches. The result is then scanned, given seam sketches when
 * requested, and trimmed and imprinted according to the model symmetry value.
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
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.Fillet;
import star.cadmodeler.MirrorBodyFeature;
import star.cadmodeler.MoveBodyFeature;
import star.cadmodeler.RevolveMerge;
import star.cadmodeler.Sketch;
import star.cadmodeler.Sketch3D;
import star.cadmodeler.TopologicalEntity;
import star.cadmodeler.UniteBodiesFeature;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/**
 * Keeps the CAD handles, the parsed data and every intermediate result as instance state. The
 * vectors and maps created here are only ever appended to, so their contents reflect every build
 * call made on this instance.
 */
public class SpeedCreateEndWindingsBulk extends SpeedCreateEndWindings {

  private Simulation _sim = null;
  private CadModel _cadModel = null;
  private GDFData _data;
  private Units _units;
  private Units _units_m = null;
  private Units _units_deg = null;
  /**
   * Coil bodies keyed by body name. This map and the four below it are taken from _data after the
   * face-sketch step runs, and all later per-coil loops use these keys.
   */
  private HashMap<String, Body> _windingCoilBodies = null;
  private HashMap<String, Face> _windingBodyFacesZm = null;
  private HashMap<String, Face> _windingBodyFacesZp = null;
  private HashMap<String, FaceSketch> _windingFaceSketchesZm = null;
  private HashMap<String, FaceSketch> _windingFaceSketchesZp = null;
  /**
   * Extrusion bodies keyed by the same body names as _windingCoilBodies, so
   * uniteCoilsWithExtensions can look up the matching pieces for each coil.
   */
  private HashMap<String, Body> _windingExtensionBodiesZm = new HashMap<String, Body>();
  private HashMap<String, Body> _windingExtensionBodiesZp = new HashMap<String, Body>();
  /**
   * Per-body inner and outer radii from the data. Their extremes size the ring piece and feed the
   * coil-width estimate.
   */
  private HashMap<String, Double> _windingRadiusMinimums = null;
  private HashMap<String, Double> _windingRadiusMaximums = null;
  private HashMap<String, Double> _windingCoilOrSlotDepths = null;
  /**
   * Estimated arc width per body name, filled by getSlotWidth. Only its maximum and its count are
   * used afterwards.
   */
  private HashMap<String, Double> _windingCoilWidths = new HashMap<String, Double>();
  /**
   * Every body produced by the coil-plus-extension unites, in iteration order. It is later split
   * by name into the side A and side B vectors below.
   */
  private Vector<Body> _windingUnitedCoilAndExtensionBodies = new Vector<Body>();
  private Vector<Body> _windingUnitedCoilAndExtensionBodiesCoilSideA = new Vector<Body>();
  private Vector<Body> _windingUnitedCoilAndExtensionBodiesCoilSideB = new Vector<Body>();
  /**
   * Holds the revolved Z+ ring first and its mirrored copy last. createToroidalWindingBodies and
   * filletToroidalWindingBody depend on that order.
   */
  private Vector<Body> _windingToroidalBodies = new Vector<Body>();
  private Vector<Body> _windingBodies = new Vector<Body>();
  private Vector<String> _windingBodyNames = new Vector<String>();
  private Vector<Sketch> _seamWindingSketches = new Vector<Sketch>();
  private Vector<Sketch3D> _3DSketches = new Vector<Sketch3D>();
  private Vector<Sketch3D> _3DSketchesSingleCoil = new Vector<Sketch3D>();
  private Vector<Body> _basicStatorBodies;
  private int _symmetry;
  private int _maxSpan;
  private int _maxTurn;
  /**
   * The lengths here are in metres, because every feature that uses them sets its units to m.
   */
  private double _statorClearance = 0.001;
  private double _filletRadius = 0.001;
  /**
   * These scalars start at zero and are written as side effects of the private getters. Code that
   * reads them directly must run after the getter that sets them.
   */
  private double _windingThickness = 0;
  private double _windingRadiusMin = 0;
  private double _windingRadiusMax = 0;
  private double _slotDepth = 0;
  private double _slotWidth = 0;
  private double _zMinusStator;
  private double _zMinusStatorCoil;
  private double _zMinusStatorCoilExtension;
  private double _zPlusStator;
  private double _zPlusStatorCoil;
  private double _zPlusStatorCoilExtension;
  private double _coilAngle;
  private double _slotAngle;
  private double _minCoilSideAngleABavg;
  private double _avgAreaWeightedSpan;
  /**
   * Sum of the data's average minimum coil-side angle and half the coil angle. It is computed once
   * in the constructor and passed back to the data for the Ani-K parameters.
   */
  private double _sliceAngleAniK;
  private boolean _gotWindingData = false;
  private boolean _hasVariableSlotDepths = false;
  private boolean _golfTeeSlot = false;
  /**
   * Set by groupUnitedCoilsWithExtensions and read by build to choose between the one-step and the
   * two-step final unite.
   */
  private boolean _uniteWindingPiecesGroupAthenGroupB = false;
  private boolean _faceAttributes = false;
  private boolean _printDebug = false;
  private boolean _printDebugCoilFaceHashMaps = false;
  private boolean _printDebugCoilExteHashMaps = false;
  private boolean _printDebugCoilSizeHashMaps = false;
  private boolean _printDebugBodyVector = false;
  private boolean _printDebugCoilWidth = false;
  private boolean _printDebugCoilWidthHashMap = false;
  private boolean _printDebugAverageSpan = false;

  public SpeedCreateEndWindingsBulk(
    Simulation sim,
    CadModel cadModel,
    GDFData data,
    Units units
  ) {
    _sim = sim;
    _cadModel = cadModel;
    _data = data;
    _units = units;
    _units_m = sim.getUnitsManager().getObject("m");
    _units_deg = sim.getUnitsManager().getObject("deg");
    _gotWindingData = data.gotWindingData();
    // Throws NumberFormatException if the data's symmetry string is not an integer. The same
    // string is parsed again in trimWindingsForSymmetry and imprint.
    _symmetry = Integer.parseInt(data.getModelSymmetry());
    _zMinusStator = data.getZminusStator();
    _zMinusStatorCoil = data.getZminusStatorCoil();
    // The extension is the axial gap between the stator end and the coil end on each side. For
    // example, a stator end at 0.05 and a coil end at 0.06 give 0.01. Math.abs keeps the value
    // positive on the Z- side, where both positions can be negative.
    _zMinusStatorCoilExtension = Math.abs(_zMinusStatorCoil - _zMinusStator);
    _zPlusStator = data.getZplusStator();
    _zPlusStatorCoil = data.getZplusStatorCoil();
    _zPlusStatorCoilExtension = Math.abs(_zPlusStatorCoil - _zPlusStator);
    _maxSpan = data.getSpanMax();
    _maxTurn = data.getTurnMax();
    _windingRadiusMinimums = _data.getWindingRadiusMinimums();
    _windingRadiusMaximums = _data.getWindingRadiusMaximums();
    _hasVariableSlotDepths = data.getVariableSlotDepths();
    _golfTeeSlot = data.getGolfTeeSlot();
    _coilAngle = data.getCoilAngle();
    _slotAngle = data.getSlotAngle();
    _minCoilSideAngleABavg = data.getMinCoilSideAngleABavg();
    // For example, a minimum coil-side angle of 0.1 and a coil angle of 0.2 give a slice angle of
    // 0.1 + 0.1 = 0.2, in whatever angle unit the data supplies.
    _sliceAngleAniK = _minCoilSideAngleABavg + (_coilAngle / 2.0);
    // Records in the shared data object that the bulk variant of the windings was built, so that
    // later code and the debug print can report it.
    _data.setWindingTypeCreated("Bulk");
  }

  @Override
  public void build() {
    // Must run first, because it loads the coil-body and face-sketch maps that the two extrusion
    // steps and the coil unite iterate over.
    createWindingFaceSketchesBulk();
    createWindingAxialExtensionsZminus();
    createWindingAxialExtensionsZplus();
    // Each coil is united with its two extensions before grouping. Grouping reads the names that
    // this unite assigns.
    uniteCoilsWithExtensions();
    groupUnitedCoilsWithExtensions();
    // Building the ring calls the radius and thickness getters, which set _windingRadiusMin,
    // _windingRadiusMax, _slotDepth and _slotWidth. setParametersForAniK reads those fields later,
    // so this call must come before it.
    createToroidalWindingBodies();
    if (_uniteWindingPiecesGroupAthenGroupB) {
      uniteBulkWindingBodiesGroupAthenGroupB();
    } else {
      uniteBulkWindingBodies();
    }
    scanWindings();
    // Hands the centroid radius, slot depth, slot width and slice angle to the data object. It
    // must follow createToroidalWindingBodies, which computes them.
    setParametersForAniK();
    // Seam sketches are made only for a symmetry value of 0, when the data asks for both an
    // exterior build and seams.
    if (
      _symmetry == 0 && _data.getBuildExterior() && _data.getMakeSeams()
    ) {
      createSeamSketches();
    }
    // Trimming and imprinting act only for a symmetry value of 1 or -1. They must follow the final
    // unite, because the trimmer receives _windingBodies.
    trimWindingsForSymmetry();
    imprint();
    printForDebug();
  }

  @Override
  public Vector<Body> getBasicStatorBodies() {
    return _basicStatorBodies;
  }

  @Override
  public Vector<Body> getWindingBodies() {
    // Holds the single united "Windings" body, or nothing if the one-step unite threw. After
    // trimming it may be the vector returned by the trimmer.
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

  private void createWindingFaceSketchesBulk() {
    // The face-sketch builder shares _data with this class. The five maps are read back from _data
    // after create(), so they reflect whatever that call stored there.
    SpeedCreateWindingFaceSketchesBulk scwfsb = new SpeedCreateWindingFaceSketchesBulk(_sim,_cadModel,_data);
    scwfsb.create();
    _windingCoilBodies = _data.getBulkWindingCoilBodiesHashMap();
    _windingBodyFacesZm = _data.getBulkWindingBodyFacesZmHashMap();
    _windingBodyFacesZp = _data.getBulkWindingBodyFacesZpHashMap();
    _windingFaceSketchesZm = _data.getBulkWindingFaceSketchesZmHashMap();
    _windingFaceSketchesZp = _data.getBulkWindingFaceSketchesZpHashMap();
    if (_printDebugCoilFaceHashMaps) {
      printFaceSketchHashMaps();
    }
  }

  /**
   * Without skew, the extrusion length is the clearance plus a 0.0005 m overlap, for example 0.001
   * + 0.0005 = 0.0015 m. With a skewed stator, the coil-to-stator gap is added too, so a gap of
   * 0.002 gives 0.0035 m.
   */
  private double getExtensionDistanceZminus() {
    double extensionDistance = 0.0;
    if (_data.getSkewStator()) {
      extensionDistance = _zMinusStatorCoilExtension + _statorClearance + 0.0005;
    } else {
      extensionDistance = _statorClearance + 0.0005;
    }
    return extensionDistance;
  }

  private double getExtensionDistanceZplus() {
    double extensionDistance = 0.0;
    if (_data.getSkewStator()) {
      extensionDistance = _zPlusStatorCoilExtension + _statorClearance + 0.0005;
    } else {
      extensionDistance = _statorClearance + 0.0005;
    }
    return extensionDistance;
  }

  private void createWindingAxialExtensionsZminus() {

    // HashMap iteration order is unspecified, so the order in which extrusion features are created
    // can differ between runs. Results are stored by key, so later lookups do not depend on it.
    for (Iterator it = _windingFaceSketchesZm.keySet().iterator(); it.hasNext();) {
      String bodyName = (String) it.next();
      FaceSketch faceSketch = _windingFaceSketchesZm.get(bodyName);
      String faceSketchName = faceSketch.getPresentationName();

      //Extrude the face sketch to the extension location
      ExtrusionMerge extrusionMerge = _cadModel
        .getFeatureManager()
        .createExtrusionMerge(faceSketch);
      extrusionMerge.getDistance().setUnits(_units_m);
      extrusionMerge.getDistance().setValue(getExtensionDistanceZminus());
      // The extrusion must produce a separate body so it can be united with its coil in
      // uniteCoilsWithExtensions.
      extrusionMerge.setPostOption(0); // 0 = create body, 1 = create thin shell, 2 = offset
      extrusionMerge.setExtrusionOption(0); //typeOfExtrusion 0=extrudeToDistance, 1=extrudeThrough, 2=extrudeThroughNext
      extrusionMerge.setPresentationName("Extrude Zminus Coil Axial Extension from " + faceSketchName + " for Bulk Windings");
      _cadModel.getFeatureManager().execute(extrusionMerge);

      Vector<Body> extensionBodies = extrusionMerge.getFeatureBodies();
      // Only the first body of the extrusion is kept. The extrusion is expected to yield one solid
      // per face sketch.
      Body extensionBody = extensionBodies.firstElement();
      extensionBody.setPresentationName(bodyName + " Z- Extension");
      // Keyed by the coil's body name, so the coil unite can pair each coil with its own
      // extension.
      _windingExtensionBodiesZm.put(bodyName, extensionBody);
    }
    if (_printDebugCoilExteHashMaps) {
      printZminusExtensionHashMap();
    }
  }

  private void createWindingAxialExtensionsZplus() {

    // Mirrors the Z- step but uses the Z+ sketches and distance. Both maps must cover every key of
    // _windingCoilBodies, otherwise the unite below receives a null extension body.
    for (Iterator it = _windingFaceSketchesZp.keySet().iterator(); it.hasNext();) {
      String bodyName = (String) it.next();
      FaceSketch faceSketch = _windingFaceSketchesZp.get(bodyName);
      String faceSketchName = faceSketch.getPresentationName();

      //Extrude the face sketch to the extension location
      ExtrusionMerge extrusionMerge = _cadModel
        .getFeatureManager()
        .createExtrusionMerge(faceSketch);
      extrusionMerge.getDistance().setUnits(_units_m);
      // Uses the Z+ coil-to-stator gap when the stator is skewed, so the two sides can extend by
      // different lengths.
      extrusionMerge.getDistance().setValue(getExtensionDistanceZplus());
      extrusionMerge.setPostOption(0); // 0 = create body, 1 = create thin shell, 2 = offset.
      extrusionMerge.setExtrusionOption(0); //typeOfExtrusion 0=extrudeToDistance, 1=extrudeThrough, 2=extrudeThroughNext
      extrusionMerge.setPresentationName("Extrude Zplus Coil Axial Extension from " + faceSketchName + " for Bulk Windings");
      _cadModel.getFeatureManager().execute(extrusionMerge);

      Vector<Body> extensionBodies = extrusionMerge.getFeatureBodies();
      Body extensionBody = extensionBodies.firstElement();
      // The " Z+ Extension" suffix keeps these bodies apart from the Z- ones in the model tree.
      // The unite then replaces both with a body named after the coil.
      extensionBody.setPresentationName(bodyName + " Z+ Extension");
      _windingExtensionBodiesZp.put(bodyName, extensionBody);
    }
    if (_printDebugCoilExteHashMaps) {
      printZplusExtensionHashMap();
    }
  }

  private void uniteCoilsWithExtensions() {
    //Unite coil with coil Zm and Zp extensions
    for (Iterator it = _windingCoilBodies.keySet().iterator(); it.hasNext();) {
      String bodyName = (String) it.next();
      Body bodyCoil = _windingCoilBodies.get(bodyName);
      // These lookups use the coil's key. A key missing from either extension map yields null
      // here.
      Body bodyCoilExtZm = _windingExtensionBodiesZm.get(bodyName);
      Body bodyCoilExtZp = _windingExtensionBodiesZp.get(bodyName);

      //Unite the Coil Body and Coil Extensions Bodies together
      UniteBodiesFeature uniteBodiesFeature = _cadModel
        .getFeatureManager()
        .createUniteBodies();
      uniteBodiesFeature.setBodies(
        new NeoObjectVector(new Object[]{bodyCoil, bodyCoilExtZm, bodyCoilExtZp})
      );
      // The tolerance of 1e-5 m allows the coil and its extensions to be merged even if they meet
      // with a very small gap.
      uniteBodiesFeature.setImprintOption(0); //0 means no imprint
      uniteBodiesFeature.getTolerance().setValue(0.00001);
      uniteBodiesFeature.getTolerance().setUnits(_units_m);
      uniteBodiesFeature.setPresentationName(
        "Unite Coil Body with Extensions for " + bodyName
      );
      _cadModel.getFeatureManager().execute(uniteBodiesFeature);

      Vector<Body> unitedBodies = uniteBodiesFeature.getFeatureBodies();
      Body unitedBody = null;
      // Only the first united body takes the coil's name. Any further bodies keep the names the
      // CAD tool gives them, and all of them are still collected below.
      if (!unitedBodies.isEmpty()) {
        unitedBody = unitedBodies.firstElement();
        // Reusing the coil's body name is what lets groupUnitedCoilsWithExtensions sort the result
        // into side A or side B by substring.
        unitedBody.setPresentationName(bodyName);
      }
      _windingUnitedCoilAndExtensionBodies.addAll(unitedBodies);
    }
    if (_printDebugBodyVector) {
      printBodyVector("Winding United Coil and Extension Bodies",_windingUnitedCoilAndExtensionBodies);
    }
  }

  private void groupUnitedCoilsWithExtensions() {
    //Create two vectors: one for side A radial face coil bodies and one for side B radial face coil bodies
    for (Iterator it = _windingUnitedCoilAndExtensionBodies.iterator(); it.hasNext();) {
      // The match ignores case, and the side A test runs first. A name containing both markers
      // therefore counts as side A, and a name containing neither goes into no group.
      Body body = (Body) it.next();
      String bodyName = body.getPresentationName();
      String bodyNameLowerCase = bodyName.toLowerCase();
      if (bodyNameLowerCase.contains("coilsidea")) {
        _windingUnitedCoilAndExtensionBodiesCoilSideA.add(body);
      } else if (bodyNameLowerCase.contains("coilsideb")) {
        _windingUnitedCoilAndExtensionBodiesCoilSideB.add(body);
      }
    }

    //Unite in two groups only when every united body belongs to side A or side B
    if ((!_windingUnitedCoilAndExtensionBodiesCoilSideA.isEmpty()) && (!_windingUnitedCoilAndExtensionBodiesCoilSideB.isEmpty())) {
      int sizeA = _windingUnitedCoilAndExtensionBodiesCoilSideA.size();
      int sizeB = _windingUnitedCoilAndExtensionBodiesCoilSideB.size();
      int sizeAB = _windingUnitedCoilAndExtensionBodies.size();
      if ((sizeA + sizeB) == sizeAB) {
        _uniteWindingPiecesGroupAthenGroupB = true;
      }
    }
    if (_printDebugBodyVector) {
      printBodyVector("Winding United Coil and Extension Bodies - CoilSide A",_windingUnitedCoilAndExtensionBodiesCoilSideA);
    }
    if (_printDebugBodyVector) {
      printBodyVector("Winding United Coil and Extension Bodies - CoilSide B",_windingUnitedCoilAndExtensionBodiesCoilSideB);
    }
  }

  private void createToroidalWindingBodies() {
    if (_printDebugCoilSizeHashMaps) {
      printCoilSizeHashMaps();
    }

    //Create a rectangle sketch in the YZ-plane
    CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeature("YZ");
    Sketch sketch = _cadModel.getFeatureManager().createSketch(canonicalSketchPlane);
    sketch.setPresentationName("Sketch for Toroidal Bulk Winding Piece");
    _cadModel.getFeatureManager().startSketchEdit(sketch);
    // Widens the profile by 0.0002 m inside and outside the extreme coil radii, so the ring covers
    // every coil's radial extent. For example, radii of 0.05 and 0.07 give 0.0498 to 0.0702.
    double y1 = getWindingRadiusMin() - 0.0002;
    double y2 = getWindingRadiusMax() + 0.0002;
    // The ring starts one stator clearance beyond the Z+ coil end. This matches where the Z+
    // extensions reach in the non-skewed case, which is 0.0005 m short of the extension's overlap.
    double z1 = _zPlusStatorCoil + _statorClearance; //use z plus coils (Zp). Assume a constant distance from coils to end of stator in z-plus direction
    // This must stay after the two radius calls above. getWindingThickness reaches getSlotWidth,
    // which reads _windingRadiusMin and _windingRadiusMax as those calls left them.
    double z2 = z1 + getWindingThickness();

    sketch.createRectangle(
      new DoubleVector(new double[]{y1, z1}),
      new DoubleVector(new double[]{y2, z2})
    );
    _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
    // Finishing the sketch edit and updating the model commits the rectangle before the revolve
    // reads the sketch.
    _cadModel.getFeatureManager().updateModelAfterFeatureEdited(sketch, null);

    //Now revolve the sketch to form 360 degrees of the winding bulk piece
    RevolveMerge revolveMerge = _cadModel
      .getFeatureManager()
      .createRevolveMerge(sketch);

    revolveMerge.setPresentationName("Revolve Sketch to Create Toroidal Bulk Winding Piece");
    revolveMerge.setCoordinateSystemSourceOption(0); //0 = lab, 1 = reference
    LabCoordinateSystem labCoordinateSystem = _sim
      .getCoordinateSystemManager()
      .getLabCoordinateSystem();
    revolveMerge.setImportedCoordinateSystem(labCoordinateSystem);
    revolveMerge.getSpecifiedAxisDirection().setCoordinateSystem(labCoordinateSystem);
    revolveMerge.getSpecifiedAxisPosition().setCoordinateSystem(labCoordinateSystem);
    // A full 360-degree revolve gives a closed ring. The asymmetric angle set next is a separate
    // setting of the feature.
    revolveMerge.getAngle().setValue(360);
    revolveMerge.getAngle().setUnits(_units_deg);
    revolveMerge.getAngleAsymmetric().setValue(90);
    revolveMerge.getAngleAsymmetric().setUnits(_units_deg);
    revolveMerge.setAngleOption(0);
    revolveMerge.setRevolvedBodyTypeOption(0);
    revolveMerge.setDirectionOption(0);
    revolveMerge.setRotationAxisOption(0);
    // The coordinate source is set a second time here and now points at the CAD model's lab
    // reference system. This later value is the one in force when the feature executes.
    revolveMerge.setCoordinateSystemSourceOption(1);
    CanonicalReferenceCoordinateSystem canonicalReferenceCoordinateSystem = (CanonicalReferenceCoordinateSystem) (Object) _cadModel.getFeature("Lab Coordinate System");
    revolveMerge.setReferenceCoordinateSystem(canonicalReferenceCoordinateSystem);
    // An axis direction of (0,0,1) through (0,0,0) makes the ring revolve about the machine's Z
    // axis.
    revolveMerge.getSpecifiedAxisDirection().setCoordinate(
      _units_m,
      _units_m,
      _units_m,
      new DoubleVector(new double[]{0, 0, 1})
    );
    revolveMerge.getSpecifiedAxisPosition().setCoordinate(
      _units_m,
      _units_m,
      _units_m,
      new DoubleVector(new double[]{0, 0, 0})
    );
    revolveMerge.setFeatureInputType(0);// 0 = sketch input
    revolveMerge.setSketch(sketch);
    revolveMerge.setPostOption(0); // 0 = create body, 1 = create thin shell, 2 = offset
    // Marks the revolve's dependents as not up to date before it executes, so the feature manager
    // rebuilds them from the new revolve.
    _cadModel.getFeatureManager().markDependentNotUptodate(revolveMerge);
    _cadModel.getFeatureManager().execute(revolveMerge);
    // The revolved Z+ piece is added first. filletToroidalWindingBody uses firstElement and
    // expects this body.
    _windingToroidalBodies.addAll(revolveMerge.getFeatureBodies());
    if (_printDebugBodyVector) {
      printBodyVector("Zplus Toroidal Winding Body", _windingToroidalBodies);
    }

    //Fillet toroidal winding body
    filletToroidalWindingBody();
    //Mirror winding body about xy-plane
    MirrorBodyFeature mirrorBodyFeature = _cadModel
      .getFeatureManager()
      .createMirrorBodyFeature();
    mirrorBodyFeature.setPresentationName("Mirror Zplus Toroidal Bulk Winding Piece to Zminus Side");
    mirrorBodyFeature.setImportedCoordinateSystem(labCoordinateSystem);
    mirrorBodyFeature.getAxis().setCoordinateSystem(labCoordinateSystem);
    mirrorBodyFeature.getPosition().setCoordinateSystem(labCoordinateSystem);
    // Mirroring about the plane through the origin with normal Z copies the Z+ ring to the same
    // distance on the negative side.
    mirrorBodyFeature.getAxis().setCoordinate(
      _units_m,
      _units_m,
      _units_m,
      new DoubleVector(new double[]{0, 0, 1})
    );
    mirrorBodyFeature.getPosition().setCoordinate(
      _units_m,
      _units_m,
      _units_m,
      new DoubleVector(new double[]{0, 0, 0})
    );
    // Copy mode keeps the original Z+ ring and adds a new body, so the vector ends up holding both
    // rings.
    mirrorBodyFeature.setCopyOption(1);// 0 = move, 1 = copy
    // Reads revolveMerge's bodies again. These are the bodies the fillet feature acted on.
    mirrorBodyFeature.setBodies(revolveMerge.getFeatureBodies());
    _cadModel.getFeatureManager().execute(mirrorBodyFeature);
    _windingToroidalBodies.addAll(mirrorBodyFeature.getFeatureBodies());
    if (_printDebugBodyVector) {
      printBodyVector("All Toroidal Winding Bodies",_windingToroidalBodies);
    }

    //Move the Zminus winding bulk piece to its correct location in the Zminus direction
    double distance = _zPlusStatorCoil + _zMinusStatorCoil; //assumes model has z-center at z=0 and that zMinusStator and zMinusStatorCoil are negative values
    // When the coil ends are symmetric about z=0, the mirrored ring is already in place, so no
    // move feature is created.
    if (distance != 0) {
      // The mirrored copy is the last body added to the vector.
      Body bulkWindingPieceZminus = _windingToroidalBodies.lastElement();
      Units units_m = _sim.getUnitsManager().getObject("m");
      MoveBodyFeature moveBodyFeature = _cadModel
        .getFeatureManager()
        .createMoveBodyFeature();
      moveBodyFeature.setDirectionOption(0);
      moveBodyFeature.setCoordinateSystemSourceOption(1);
      moveBodyFeature.setReferenceCoordinateSystem(
        canonicalReferenceCoordinateSystem
      );
      moveBodyFeature.setImportedCoordinateSystem(
        labCoordinateSystem
      );
      moveBodyFeature.getTranslationVector().setCoordinateSystem(labCoordinateSystem);
      moveBodyFeature.getTranslationVector().setCoordinate(
        units_m,
        units_m,
        units_m,
        new DoubleVector(new double[]{0, 0, distance})
      );
      // Move rather than copy, so the Z- ring is repositioned and not duplicated.
      moveBodyFeature.setCopyOption(0); // 0 = move, 1 = copy
      moveBodyFeature.setBodies(new NeoObjectVector(new Object[]{bulkWindingPieceZminus}));
      moveBodyFeature.setPresentationName("Reposition Zminus Side Bulk Winding Piece");
      _cadModel.getFeatureManager().execute(moveBodyFeature);
    }
  }

  private void filletToroidalWindingBody() {
    // Reused list that holds one face at a time, so getSelectedBounds measures each planar face on
    // its own.
    Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
    double zMin = -1e6;
    int idmax = 0;
    // This is the revolved Z+ ring, because the revolve output is added to the vector first.
    Body body = _windingToroidalBodies.firstElement();

    int i = 0;
    for (Face f : body.getFaceManager().getObjects()) {
      // The counter is 1-based and advances for every face, planar or not. That keeps idmax
      // aligned with the face's position in the manager's list.
      i++;
      if (f.isPlanar()) {
        if (_faceAttributes) {
          f.setNameAttribute("Face " + i);
        }
        ev.clear();
        ((Vector) ev).add(f);
        // Takes entry 4 of the face's selected bounds. The loop keeps the planar face with the
        // largest such value, and a later face wins only if its value is strictly greater.
        double zmin = (double) _cadModel.getSelectedBounds(ev).get(4);
        if (zmin > zMin) {
          zMin = zmin;
          idmax = i;
        }
      }
    }

    // Uses idmax - 1 to turn the 1-based counter into an array index. This relies on getObjects
    // returning the faces in the same order as in the loop above.
    Face[] f = body.getFaceManager().getObjects().toArray(new Face[1]);
    Fillet fillet = _cadModel
      .getFeatureManager()
      .createFillet(
        new NeoObjectVector(new Object[0]),
        new NeoObjectVector(new Object[]{f[idmax - 1]})
      );
    // The radius is a quarter of the radial coil depth. getFilletRadius also sets _slotDepth,
    // which is later passed to the data.
    fillet.getRadius().setValue(getFilletRadius());
    fillet.getRadius().setUnits(_units_m);
    fillet.setFaces(new NeoObjectVector(new Object[]{f[idmax - 1]}));
    fillet.setPresentationName("Fillet for Toroidal Winding Bodies");
    _cadModel.getFeatureManager().execute(fillet);
  }

  private double getWindingRadiusMin() {
    // When the map has entries, the field is reset and set to the smallest inner radius. When the
    // map is empty, the field keeps its previous value, which starts at 0.
    if (!_windingRadiusMinimums.isEmpty()) {
      _windingRadiusMin = 1e6;
      for (Iterator it = _windingRadiusMinimums.keySet().iterator(); it.hasNext();) {
        String bodyName = (String) it.next();
        double radiusInner = _windingRadiusMinimums.get(bodyName);
        // For example, inner radii of 0.052, 0.050 and 0.051 leave 0.050.
        if (radiusInner < _windingRadiusMin) {
          _windingRadiusMin = radiusInner;
        }
      }
    }
    return _windingRadiusMin;
  }

  private double getWindingRadiusMax() {
    // The maximum search starts from 0, so it assumes the outer radii are positive. An empty map
    // returns the field's earlier value.
    if (!_windingRadiusMaximums.isEmpty()) {
      _windingRadiusMax = 0;
      for (Iterator it = _windingRadiusMaximums.keySet().iterator(); it.hasNext();) {
        String bodyName = (String) it.next();
        double radiusOuter = _windingRadiusMaximums.get(bodyName);
        if (radiusOuter > _windingRadiusMax) {
          _windingRadiusMax = radiusOuter;
        }
      }
    }
    return _windingRadiusMax;
  }

  private double getSlotWidth() {
    /* Each coil width is the average of the inner and outer arc lengths spanned by its face sketch.
     * The slot width is the largest coil width, doubled for a golf tee slot.
     */
    for (Iterator it1 = _windingFaceSketchesZp.keySet().iterator(); it1.hasNext();) {
      String bodyName = (String) it1.next();
      // Sketch and angle extents come from the Z+ sketches only. The last argument, 10, is passed
      // as given.
      SpeedGetWindingFaceSketchAndCentroid sgwfsac = new SpeedGetWindingFaceSketchAndCentroid(_data,bodyName,_windingFaceSketchesZp,10); //just use _windingFaceSketchesZp here; we could pull Zm or Zp or both
      FaceSketch sketch = sgwfsac.getSketch();
      double angleMin = sgwfsac.getAngleMin();
      double angleMax = sgwfsac.getAngleMax();
      // Arc length is radius times angle span. For example, radii 0.05 and 0.07 with a span of 0.1
      // give 0.005 and 0.007, averaging 0.006. This relies on the radius fields already being set
      // by getWindingRadiusMin and getWindingRadiusMax.
      double coilWidthMin = (_windingRadiusMin * (angleMax - angleMin));
      double coilWidthMax = (_windingRadiusMax * (angleMax - angleMin));
      double coilWidth = (coilWidthMin + coilWidthMax)/2;
      _windingCoilWidths.put(bodyName, coilWidth);
      _slotWidth = coilWidth;
      if (_printDebugCoilWidth) {
        System.out.println("\tCreate Bulk Windings: face sketch name = "+sketch.getPresentationName());
        // The debug output converts the angles to degrees by multiplying by 180/π, so getAngleMin
        // and getAngleMax are in radians.
        System.out.println("\tCreate Bulk Windings: angleMin = "+angleMin*180/Math.PI);
        System.out.println("\tCreate Bulk Windings: angleMax = "+angleMax*180/Math.PI);
        System.out.println("\tCreate Bulk Windings: coilWidthMin = "+coilWidthMin);
        System.out.println("\tCreate Bulk Windings: coilWidthMax = "+coilWidthMax);
        System.out.println("\tCreate Bulk Windings: coilWidth = "+coilWidth+"\n");
      }
    }

    if (_printDebugCoilWidthHashMap) {
      printZplusCoilWidthHashMap();
    }
    // The second pass over all stored widths finds their maximum. Only the maximum is used for the
    // slot width returned below.
    int count = 0;
    double sumWidth = 0;
    double maxWidth = 0;
    double coilWidth;
    String bodyName;
    for (Iterator it2 = _windingCoilWidths.keySet().iterator(); it2.hasNext();) {
      count++;
      bodyName = (String) it2.next();
      coilWidth = _windingCoilWidths.get(bodyName);
      sumWidth += coilWidth;
      if (coilWidth > maxWidth) {
        maxWidth = coilWidth;
      }
    }
    // Falls back to 0.005 m when no positive width was found, including the case of an empty
    // sketch map.
    if (maxWidth == 0) {
      maxWidth = 0.005;
      System.out.println("Create Bulk Windings: Error: maximum slot width = 0, resetting maxWidth to " + maxWidth + "\n");
    }
    double avgWidth = 0.0;
    if (count != 0) {
      if (sumWidth != 0) {
        avgWidth = sumWidth / count;
      } else {
        avgWidth = 0.005;
        System.out.println("Create Bulk Windings: Error: sum of coil widths = 0, resetting avgWidth to " + avgWidth + "\n");
      }
    } else {
      avgWidth = 0.005;
      System.out.println("Create Bulk Windings: Error: coil width count = 0, resetting avgWidth to " + avgWidth + "\n");
    }

    //The GDF does not provide the slot width for a golf tee slot, so it is estimated from the coil width
    _slotWidth = maxWidth;
    if (_golfTeeSlot) {
      _slotWidth = 2.0 * _slotWidth;
    }
    // Catches a zero slot width and returns 0.005 m instead, because a zero width would make the
    // winding thickness zero.
    if (_slotWidth == 0) {
      _slotWidth = 0.005;
      System.out.println("Create Bulk Windings: Error: slot width = 0, resetting slotWidth to " + _slotWidth + "\n");
    }
    return _slotWidth;
  }

  private double getAvgAreaWeightedSpan() {
    // Spans and areas are separate maps. Only body names present in both contribute, and the
    // nested loops find those matches by comparing names.
    HashMap<String, Integer> spans = _data.getWindingSpans();
    HashMap<String, Double> crossSectionalAreas = _data.getCrossSectionalAreas();

    double sumArea = 0;
    double sumSpanxArea = 0;

    for (Iterator itSpans = spans.keySet().iterator(); itSpans.hasNext();) {
      String bodyNameFromSpans = (String) itSpans.next();
      if (_printDebugAverageSpan) {
        System.out.println("\n\t\tbodyNameFromSpans = " + bodyNameFromSpans);
      }
      for (Iterator itAreas = crossSectionalAreas.keySet().iterator(); itAreas.hasNext();) {
        String bodyNameFromAreas = (String) itAreas.next();
        if (_printDebugAverageSpan) {
          System.out.println("\t\t\tbodyNameFromArea = " + bodyNameFromAreas);
        }
        if (bodyNameFromAreas.equals(bodyNameFromSpans)) {
          int span = spans.get(bodyNameFromSpans);
          double area = crossSectionalAreas.get(bodyNameFromAreas);
          // The span's sign is dropped, so only its magnitude sets the weight. For example, spans
          // 3 and -5 with areas 2e-5 and 1e-5 give (6e-5 + 5e-5) / 3e-5 ≈ 3.67.
          double spanxarea = Math.abs(span) * area;
          sumSpanxArea = spanxarea + sumSpanxArea;
          sumArea = area + sumArea;
          if (_printDebugAverageSpan) {
            System.out.println("\tCreate Bulk Windings: bodyName = " + bodyNameFromSpans + ", span = " + span + ", area = " + area);
          }
        }
      }
    }

    // Divides only when both sums are non-zero. Otherwise it uses the maximum span, or 2 when that
    // is also 0.
    if (((sumSpanxArea != 0) && (sumArea != 0))) {
      _avgAreaWeightedSpan = sumSpanxArea / sumArea;
    } else {
      if (sumArea == 0) {
        System.out.println("Create Bulk Windings: Error: sum of coil areas = 0\n");
      }
      if (sumSpanxArea == 0) {
        System.out.println("Create Bulk Windings: Error: sum of span times coil areas = 0\n");
      }

      if (_maxSpan != 0) {
        _avgAreaWeightedSpan = _maxSpan;
      } else {
        _avgAreaWeightedSpan = 2;
        System.out.println("Create Bulk Windings: Error: maximum span = 0, resetting avgAreaWeightedSpan to " + _avgAreaWeightedSpan + "\n");
      }
      System.out.println("Create Bulk Windings: Error: area weighted span = 0, resetting avgAreaWeightedSpan to maxSpan or " + _avgAreaWeightedSpan + "\n");
    }
    return _avgAreaWeightedSpan;
  }

  private double getWindingThickness() {
    // Uses the maximum span unless the data has winding data. In that case it uses the
    // area-weighted average span.
    double span = _maxSpan;
    if (_gotWindingData) {
      span = getAvgAreaWeightedSpan();
    }
    double width = getSlotWidth();
    // Thickness is half the span times half the slot width. For example, a span of 4 and a width
    // of 0.01 give 2 × 0.005 = 0.01 m.
    _windingThickness = (span / 2.0) * (width / 2.0);

    // A zero thickness would give a flat rectangle, so 0.02 m is used instead.
    if (_windingThickness == 0) {
      _windingThickness = 0.02;
      System.out.println("\nCreate Bulk Windings: Error: winding thickess = 0, resetting windingThickness to " + _windingThickness + "\n");
    }
    return _windingThickness;
  }

  private double getFilletRadius() {
    // Reads the radius fields directly, so it must be called after getWindingRadiusMin and
    // getWindingRadiusMax. For example, 0.07 - 0.05 = 0.02 gives a fillet radius of 0.005.
    _slotDepth = _windingRadiusMax - _windingRadiusMin;
    _filletRadius = _slotDepth / 4.0; //arbitrarily set the fillet radius to be some fraction of the slot depth
    return _filletRadius;
  }

  private void uniteBulkWindingBodies() {
    Vector<Body> windingBodiesToUnite = new Vector<Body>();
    // The rings come first. If the unite returns no bodies, firstElement falls back to the Z+
    // ring, which is then renamed "Windings".
    windingBodiesToUnite.addAll(_windingToroidalBodies);
    windingBodiesToUnite.addAll(_windingUnitedCoilAndExtensionBodies);
    if (_printDebugBodyVector) {
      printBodyVector("Final Winding Pieces to Unite",windingBodiesToUnite);
    }
    //Unite toroidal winding pieces and the supercoil end extension winding pieces together
    UniteBodiesFeature uniteBodiesFeature = _cadModel
      .getFeatureManager()
      .createUniteBodies();
    uniteBodiesFeature.setBodies(windingBodiesToUnite);
    uniteBodiesFeature.setImprintOption(0); //0 means no imprint
    uniteBodiesFeature.getTolerance().setValue(0.00001);
    uniteBodiesFeature.getTolerance().setUnits(_units_m);
    uniteBodiesFeature.setPresentationName("Unite Coil and Toroidal Bulking Winding Bodies");
    //A failed unite is reported; no winding body is recorded in that case
    try {
      _cadModel.getFeatureManager().execute(uniteBodiesFeature);

      Vector<Body> unitedBodies = uniteBodiesFeature.getFeatureBodies();
      Body unitedBody = null;
      if (!unitedBodies.isEmpty()) {
        unitedBody = unitedBodies.firstElement();
      } else {
        unitedBody = windingBodiesToUnite.firstElement();
      }
      unitedBody.setPresentationName("Windings");
      _windingBodies.add(unitedBody);
      _windingBodyNames.add(unitedBody.getPresentationName());
    } catch (Exception e) {
      _sim.println("Error: Uniting bulk winding bodies failed: " + e);
    }
    if (_printDebugBodyVector) {
      printBodyVector("Final Bulk Winding Body",_windingBodies);
    }
  }

  private void uniteBulkWindingBodiesGroupAthenGroupB() {
    //Unite Step 1: Unite toroidal winding pieces with CoilSideA supercoil end extension winding pieces together
    Vector<Body> windingBodiesToUniteStep1 = new Vector<Body>();
    // Step 1 unites both rings with all side A coils, and step 2 adds the side B coils to that
    // result. build uses this route only when every united coil falls in one of the two groups.
    windingBodiesToUniteStep1.addAll(_windingToroidalBodies);
    windingBodiesToUniteStep1.addAll(_windingUnitedCoilAndExtensionBodiesCoilSideA);
    if (_printDebugBodyVector) {
      printBodyVector("Final Winding Pieces to Unite - Step 1",windingBodiesToUniteStep1);
    }
    UniteBodiesFeature uniteBodiesFeatureStep1 = _cadModel
      .getFeatureManager()
      .createUniteBodies();
    uniteBodiesFeatureStep1.setBodies(windingBodiesToUniteStep1);
    uniteBodiesFeatureStep1.setImprintOption(0); //0 means no imprint
    uniteBodiesFeatureStep1.getTolerance().setValue(0.00001);
    uniteBodiesFeatureStep1.getTolerance().setUnits(_units_m);
    uniteBodiesFeatureStep1.setPresentationName("Unite Coil and Toroidal Bulking Winding Bodies - Step 1");
    _cadModel.getFeatureManager().execute(uniteBodiesFeatureStep1);

    Vector<Body> unitedBodiesStep1 = uniteBodiesFeatureStep1.getFeatureBodies();
    Body unitedBodyStep1 = null;
    if (!unitedBodiesStep1.isEmpty()) {
      unitedBodyStep1 = unitedBodiesStep1.firstElement();
    } else {
      unitedBodyStep1 = windingBodiesToUniteStep1.firstElement();
    }
    // The intermediate name marks the step 1 result. It is renamed "Windings" only if step 2
    // returns no bodies and this body is used as the fallback.
    unitedBodyStep1.setPresentationName("Windings - Step 1");

    //Unite Step 2: Unite united toroidal and CoilSideA winding pieces with CoilSideB supercoil end extension winding pieces together
    Vector<Body> windingBodiesToUniteStep2 = new Vector<Body>();
    // The step 1 result is placed first, so it becomes the fallback if the step 2 unite returns no
    // bodies.
    windingBodiesToUniteStep2.add(unitedBodyStep1);
    windingBodiesToUniteStep2.addAll(_windingUnitedCoilAndExtensionBodiesCoilSideB);
    if (_printDebugBodyVector) {
      printBodyVector("Final Winding Pieces to Unite - Step 2",windingBodiesToUniteStep2);
    }
    UniteBodiesFeature uniteBodiesFeatureStep2 = _cadModel
      .getFeatureManager()
      .createUniteBodies();
    uniteBodiesFeatureStep2.setBodies(windingBodiesToUniteStep2);
    uniteBodiesFeatureStep2.setImprintOption(0); //0 means no imprint
    uniteBodiesFeatureStep2.getTolerance().setValue(0.00001);
    uniteBodiesFeatureStep2.getTolerance().setUnits(_units_m);
    uniteBodiesFeatureStep2.setPresentationName("Unite Coil and Toroidal Bulking Winding Bodies - Step 2");
    _cadModel.getFeatureManager().execute(uniteBodiesFeatureStep2);

    Vector<Body> unitedBodiesStep2 = uniteBodiesFeatureStep2.getFeatureBodies();
    Body unitedBodyStep2 = null;
    if (!unitedBodiesStep2.isEmpty()) {
      unitedBodyStep2 = unitedBodiesStep2.firstElement();
    } else {
      unitedBodyStep2 = windingBodiesToUniteStep2.firstElement();
    }
    unitedBodyStep2.setPresentationName("Windings");
    _windingBodies.add(unitedBodyStep2);
    _windingBodyNames.add(unitedBodyStep2.getPresentationName());
    if (_printDebugBodyVector) {
      printBodyVector("Final Bulk Winding Body",_windingBodies);
    }
  }

  private void scanWindings() {
    // The scanner receives only the shared CAD model and data. It does not receive the winding
    // bodies collected here.
    SpeedScanEndWindings ssew = new SpeedScanEndWindings(_sim,_cadModel,_data);
    ssew.scan();
  }

  private void setParametersForAniK() {
    // The centroid radius is the midpoint of the extreme radii. For example, 0.05 and 0.07 give
    // 0.06.
    double centroidRadius = (_windingRadiusMin + _windingRadiusMax)/ 2.0;
    _data.addCoilCentroidRadius(centroidRadius);
    // Passes the slot depth computed by getFilletRadius and the slot width from getSlotWidth, so
    // this must run after createToroidalWindingBodies.
    _data.addCoilDepth(_slotDepth);
    _data.setCoilWidth(_slotWidth);
    _data.setSliceAngleAniK(_sliceAngleAniK);
  }

  private void createSeamSketches() {
    SpeedSeamSketchesForWindings sssfw = new SpeedSeamSketchesForWindings(_sim,_cadModel,_data,_units);
    sssfw.create();
    // Replaces the vector created at construction with the one the seam builder returns.
    // getWindingSeamSketches exposes this vector.
    _seamWindingSketches = sssfw.getWindingSeamSketches();
  }

  private void trimWindingsForSymmetry() {
    // Model symmetry values of 1 and -1 are the only ones that trigger trimming. For any other
    // value, _windingBodies keeps the united body.
    if ((Integer.parseInt(_data.getModelSymmetry()) == 1) || (Integer.parseInt(_data.getModelSymmetry())) == -1) {
      SpeedTrimWindingsForSymmetry stws = new SpeedTrimWindingsForSymmetry(_sim,_cadModel,_data,_units,_windingBodies);
      stws.build();
      // The trimmer's vector replaces the field, so later callers of getWindingBodies see the
      // trimmed bodies.
      _windingBodies = stws.getWindingBodies();
    }
  }

  private void imprint() {
    if ((Integer.parseInt(_data.getModelSymmetry()) == 1) || (Integer.parseInt(_data.getModelSymmetry()) == -1)) {
      SpeedImprintBodies sib = new SpeedImprintBodies(_cadModel, _data);
      // Uses the same symmetry test as trimming, so imprinting happens only when the windings were
      // trimmed. The label and 2 are passed to the imprinter as given.
      sib.imprint("Create Bulk Windings", 2);
    }
  }

  private void printFaceSketchHashMaps() {
    // Each loop prints one map as key and presentation-name pairs. A blank line follows each
    // non-empty map to separate the groups.
    for (Iterator it1 = _windingCoilBodies.keySet().iterator(); it1.hasNext();) {
      String key1 = (String) it1.next();
      Body value1 = _windingCoilBodies.get(key1);
      System.out.println("\tCreate Bulk Windings: bodyName, body = " + key1 + ", " + value1.getPresentationName());
    }
    if (!_windingCoilBodies.isEmpty()) {
      System.out.println("");
    }
    for (Iterator it2 = _windingBodyFacesZm.keySet().iterator(); it2.hasNext();) {
      String key2 = (String) it2.next();
      Face value2 = _windingBodyFacesZm.get(key2);
      System.out.println("\tCreate Bulk Windings: bodyName, Zminus Face = " + key2 + ", " + value2.getPresentationName());
    }
    if (!_windingBodyFacesZm.isEmpty()) {
      System.out.println("");
    }
    for (Iterator it3 = _windingBodyFacesZp.keySet().iterator(); it3.hasNext();) {
      String key3 = (String) it3.next();
      Face value3 = _windingBodyFacesZp.get(key3);
      System.out.println("\tCreate Bulk Windings: bodyName, Zplus Face = " + key3 + ", " + value3.getPresentationName());
    }
    if (!_windingBodyFacesZp.isEmpty()) {
      System.out.println("");
    }
    for (Iterator it4 = _windingFaceSketchesZm.keySet().iterator(); it4.hasNext();) {
      String key4 = (String) it4.next();
      FaceSketch value4 = _windingFaceSketchesZm.get(key4);
      System.out.println("\tCreate Bulk Windings: bodyName, Zminus faceSketch = " + key4 + ", " + value4.getPresentationName());
    }
    if (!_windingBodyFacesZm.isEmpty()) {
      System.out.println("");
    }
    for (Iterator it5 = _windingFaceSketchesZp.keySet().iterator(); it5.hasNext();) {
      String key5 = (String) it5.next();
      FaceSketch value5 = _windingFaceSketchesZp.get(key5);
      System.out.println("\tCreate Bulk Windings: bodyName, Zplus faceSketch = " + key5 + ", " + value5.getPresentationName());
    }
    if (!_windingBodyFacesZp.isEmpty()) {
      System.out.println("");
    }
  }

  private void printCoilSizeHashMaps() {
    // Prints the per-body radius maps that the ring size is derived from. It is called before the
    // ring is built, while the fields still hold their initial values.
    for (Iterator it1 = _windingRadiusMinimums.keySet().iterator(); it1.hasNext();) {
      String key1 = (String) it1.next();
      double radiusInner = _windingRadiusMinimums.get(key1);
      System.out.println("\tCreate Bulk Windings: key, Rmin = " + key1 + ", " + radiusInner);
    }
    if (!_windingRadiusMinimums.isEmpty()) {
      System.out.println("");
    }
    for (Iterator it2 = _windingRadiusMaximums.keySet().iterator(); it2.hasNext();) {
      String key2 = (String) it2.next();
      double radiusOuter = _windingRadiusMaximums.get(key2);
      System.out.println("\tCreate Bulk Windings: key, Rmax = " + key2 + ", " + radiusOuter);
    }
    if (!_windingRadiusMaximums.isEmpty()) {
      System.out.println("");
    }
  }

  private void printZminusExtensionHashMap() {
    for (Iterator it = _windingExtensionBodiesZm.keySet().iterator(); it.hasNext();) {
      String key = (String) it.next();
      Body value = _windingExtensionBodiesZm.get(key);
      System.out.println("\tCreate Bulk Windings: bodyName, body = " + key + ", " + value.getPresentationName());
    }
    if (!_windingExtensionBodiesZm.isEmpty()) {
      System.out.println("");
    }
  }

  private void printZplusExtensionHashMap() {
    for (Iterator it = _windingExtensionBodiesZp.keySet().iterator(); it.hasNext();) {
      String key = (String) it.next();
      Body value = _windingExtensionBodiesZp.get(key);
      System.out.println("\tCreate Bulk Windings: bodyName, body = " + key + ", " + value.getPresentationName());
    }
    if (!_windingExtensionBodiesZp.isEmpty()) {
      System.out.println("");
    }
  }

  private void printZplusCoilWidthHashMap() {
    for (Iterator it = _windingCoilWidths.keySet().iterator(); it.hasNext();) {
      String key = (String) it.next();
      double value = _windingCoilWidths.get(key);
      System.out.println("\tCreate Bulk Windings: bodyName, coilWidth = " + key + ", " + value);
    }
    if (!_windingCoilWidths.isEmpty()) {
      System.out.println("");
    }
  }

  /**
   * Prints a title and then every body's presentation name, so each build step's body list can be
   * inspected.
   */
  private void printBodyVector(String title, Vector<Body> vector) {
    System.out.println("\t"+title);
    for (Iterator it = vector.iterator(); it.hasNext();) {
      Body body = (Body) it.next();
      String bodyName = body.getPresentationName();
      System.out.println("\t\tBody = " + bodyName);
    }
    if (!vector.isEmpty()) {
      System.out.println("");
    }
  }

  private void printForDebug() {
    // Runs unconditionally at the end of build and prints the final scalar values. Fields that a
    // skipped step never set show their initial values.
    System.out.println("Create Bulk Windings: CSModelString = " + _data.getCSModelString());
    System.out.println("Create Bulk Windings: statorClearance = " + _statorClearance);
    System.out.println("Create Bulk Windings: windingRadiusMin = " + _windingRadiusMin);
    System.out.println("Create Bulk Windings: windingRadiusMax = " + _windingRadiusMax);
    System.out.println("Create Bulk Windings: slotDepth = " + _slotDepth);
    System.out.println("Create Bulk Windings: slotWidth = " + _slotWidth);
    System.out.println("Create Bulk Windings: windingThickness = " + _windingThickness);
    System.out.println("Create Bulk Windings: filletRadius = " + _filletRadius);
    System.out.println("Create Bulk Windings: zMinusStator = " + _zMinusStator);
    System.out.println("Create Bulk Windings: zMinusStatorCoil = " + _zMinusStatorCoil);
    System.out.println("Create Bulk Windings: zMinusStatorCoilExtension = " + _zMinusStatorCoilExtension);
    System.out.println("Create Bulk Windings: zPlusStator = " + _zPlusStator);
    System.out.println("Create Bulk Windings: zPlusStatorCoil = " + _zPlusStatorCoil);
    System.out.println("Create Bulk Windings: zPlusStatorCoilExtension = " + _zPlusStatorCoilExtension);
    System.out.println("Create Bulk Windings: xGDF has winding data = " + _data.gotWindingData());
    System.out.println("Create Bulk Windings: Average winding span (area-weighted) = " + _avgAreaWeightedSpan);
    System.out.println("Create Bulk Windings: Maximum winding span = " + _maxSpan);
    System.out.println("Create Bulk Windings: Maximum winding turns = " + _maxTurn);
    System.out.println("Create Bulk Windings: Has variable slot depths = " + _hasVariableSlotDepths);
    System.out.println("Create Bulk Windings: Has GolfTee Slot = " + _data.getGolfTeeSlot());
    System.out.println("Create Bulk Windings: Coil angle (spacing) = " + _coilAngle);
    System.out.println("Create Bulk Windings: Slot angle (first slot location) = " + _slotAngle);
    System.out.println("Create Bulk Windings: Starting slot angle = " + _data.getMinCoilSideAngleABavg());
    // Prints the slice angle stored back in the data by setParametersForAniK, not the field on
    // this object. The two agree only after that call.
    System.out.println("Create Bulk Windings: Slicing angle for Ani-K parameters = " + _data.getSliceAngleAniK());
    System.out.println("Create Bulk Windings: Unite Winding Pieces Group A then Group B = " + _uniteWindingPiecesGroupAthenGroupB);
    System.out.println("Create Bulk Windings: Winding imprint option = " + _data.getWindingImprintOption());
    System.out.println("Create Bulk Windings: Make Seams = " + _data.getMakeSeams());
    System.out.println("Create Bulk Windings: Winding Type Created = " + _data.getWindingTypeCreated() + "\n");
  }
}
