/*
 * Builds one solid for the rotor's bulk field windings in the CAD model. Each coil body gets a
 * short axial extension at each end and is united with them, and the results are joined to a
 * ring-shaped end piece revolved about the Z axis and to its mirror copy at negative Z. build()
 * fixes the order of the steps, which pass state through fields: the face-sketch maps filled by
 * the sketch helper drive the extrusions, and the extension maps are looked up by the same coil
 * names. The radii, slot width and depth set while sizing the ring are later written back to the
 * GDFData for the Ani-K slice parameters. When symmetry is 1 or -1 the result is trimmed and
 * imprinted, then appended to the caller's rotor body vector.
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
import star.cadmodeler.RevolveMerge;
import star.cadmodeler.Sketch;
import star.cadmodeler.TopologicalEntity;
import star.cadmodeler.UniteBodiesFeature;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedCreateRotorEndWindingsBulk extends SpeedCreateRotorFieldWindings {
    //
    //  myEndWinding classes:
    //
        private Simulation _sim   = null;
        /**
         * Every sketch, extrusion, revolve, unite, mirror and fillet in this class is created and
         * executed through this model's feature manager.
         */
        private CadModel _cadModel = null;
        /**
         * Source of coil geometry, radii, spans, areas and model settings, and also where this
         * class writes the winding type, the Ani-K values and the field-winding flag.
         */
        private GDFData _data;
        private Units _units;
        /**
         * Looked up by name in the constructor; every length given to a feature here is set in
         * metres and every angle in degrees.
         */
        private Units _units_m   = null;
        private Units _units_deg = null;
        
    //
    //  myEndWinding data:
    //
        private HashMap<String, Body>   _windingCoilBodies        = null;
        /**
         * Coil end faces keyed by coil name, taken from the data after the sketch helper runs;
         * here they are only printed for debugging.
         */
        private HashMap<String, Face>   _windingBodyFacesZm       = null;
        private HashMap<String, Face>   _windingBodyFacesZp       = null;
        /**
         * Face sketches on each coil end, keyed by coil name; each sketch becomes one axial
         * extrusion.
         */
        private HashMap<String, FaceSketch> _windingFaceSketchesZm    = null;
        private HashMap<String, FaceSketch> _windingFaceSketchesZp    = null;
        /**
         * Filled here, one extension body per coil name, so a coil and its two extensions can be
         * paired by a shared key.
         */
        private HashMap<String, Body>   _windingExtensionBodiesZm = new HashMap<String, Body>();   
        private HashMap<String, Body>   _windingExtensionBodiesZp = new HashMap<String, Body>(); 
        
        /**
         * Per-coil inner and outer radii from the data; their overall minimum and maximum set the
         * radial extent of the ring piece.
         */
        private HashMap<String, Double> _windingRadiusMinimums    = null;
        private HashMap<String, Double> _windingRadiusMaximums    = null;
        private HashMap<String, Double> _windingCoilOrSlotDepths  = null;
        /**
         * Arc-length width per Zplus face sketch, written by getSlotWidth; put() overwrites by
         * coil name, so repeated calls keep one entry per coil.
         */
        private HashMap<String, Double> _windingCoilWidths        = new HashMap<String, Double>();
        /**
         * One entry per result body of each coil-and-extensions unite, renamed to the coil name so
         * the side A/B grouping can test the name.
         */
        private Vector<Body>            _windingUnitedCoilAndExtensionBodies = new Vector<Body>();
        
        /**
         * Subsets of the united bodies whose lower-cased names contain "coilsidea" or "coilsideb";
         * they are used only when together they cover every united body.
         */
        private Vector<Body> _windingUnitedCoilAndExtensionBodiesCoilSideA = new Vector<Body>();
        private Vector<Body> _windingUnitedCoilAndExtensionBodiesCoilSideB = new Vector<Body>();

        /**
         * Holds the Zplus ring piece from the revolve, followed by its mirrored Zminus copy.
         */
        private Vector<Body> _windingToroidalBodies         = new Vector<Body>();
        /**
         * Final winding bodies; symmetry trimming replaces this vector, and its contents are
         * appended to _basicRotorBodies at the end of build.
         */
        private Vector<Body> _rotorFieldWindingBodies       = new Vector<Body>();
        private Vector<String> _windingBodyNames            = new Vector<String>();
        /**
         * Same vector object the caller passed in, so bodies appended in redoBasicRotorBodyVector
         * are seen by the caller.
         */
        private Vector<Body> _basicRotorBodies              = null;
        /**
         * Parsed from the model symmetry string; only 1 or -1 turns on trimming and imprinting.
         */
        private int          _symmetry;
        /**
         * Span used for the ring thickness unless the area-weighted span is chosen, and the
         * fallback when that average can't be formed.
         */
        private int          _maxSpan                       = 2;
        private int          _maxTurn                       = 2;
        /**
         * Axial gap in metres between _zPlusRotorCoil and the start of the ring piece.
         */
        private double       _rotorClearance                = 0.001;
        /**
         * Exceeds _rotorClearance by 0.5 mm, so an extension reaching this far past a coil end
         * runs into the ring's axial range, giving the unite an overlap to join.
         */
        private double       _extensionDistance             = _rotorClearance + 0.0005; // 1.5 mm
        /**
         * Overwritten by getFilletRadius before the fillet is made; printForDebug shows 0.001 only
         * if that never ran.
         */
        private double       _filletRadius                  = 0.001;
        /**
         * These five values are set as side effects of the getters called while sizing the ring,
         * then read by getSlotWidth, getFilletRadius, setParametersForAniK and printForDebug.
         */
        private double       _windingThickness              = 0.0;
        private double       _windingRadiusMin              = 0.0;
        private double       _windingRadiusMax              = 0.0;
        private double       _slotDepth                     = 0.0;
        private double       _slotWidth                     = 0.0;      
        private double       _zPlusRotor;
        private double       _zPlusRotorCoil;
        /**
         * Coil spacing angle from the data; half of it becomes the Ani-K slice angle.
         */
        private double       _coilAngle;
        private double       _slotAngle;
        /**
         * Starting value, replaced only when getAvgAreaWeightedSpan runs; printForDebug reports
         * whichever value is current.
         */
        private double       _avgAreaWeightedSpan           = 2.0;
        private double       _sliceAngleAniK;
        /**
         * When true, getWindingThickness uses the area-weighted span in place of _maxSpan.
         */
        private boolean      _gotWindingData                = false;

        private boolean      _hasVariableSlotDepths         = false;
        /**
         * Set by groupUnitedCoilsWithExtensions; chooses the two-step unite in build.
         */
        private boolean      _uniteWindingPiecesGroupAthenGroupB = false;

        /**
         * When true, each planar face of the ring piece gets the name attribute "Face n" during
         * the fillet face search.
         */
        private boolean      _faceAttributes                = false; // diagnostic
        private boolean      _printDebug                    = false; // used for debugging and diagnosing unexpected results
        /**
         * The remaining flags only switch on console dumps of single maps or vectors; none of them
         * changes geometry.
         */
        private boolean      _printDebugCoilFaceHashMaps    = false;
        private boolean      _printDebugCoilExteHashMaps    = false;
        private boolean      _printDebugCoilSizeHashMaps    = false;
        private boolean      _printDebugBodyVector          = false;
        private boolean      _printDebugCoilWidth           = false;
        private boolean      _printDebugCoilWidthHashMap    = false;
        private boolean      _printDebugAverageSpan         = false;

    /**
     * Reads the fixed inputs once and records "Bulk" as the rotor winding type in the data before
     * any geometry exists. Integer.parseInt throws NumberFormatException if the model symmetry
     * string is not an integer. The radius maps are kept as references to the data's maps.
     */
    public SpeedCreateRotorEndWindingsBulk(Simulation sim,
                                           CadModel cadModel,
                                           GDFData data,
                                           Units units,
                                           Vector<Body> basicRotorBodies) {
    //
    //  Constructor:
    //
        _sim             = sim;
        _cadModel        = cadModel;
        _data            = data;
        _units           = units;
        _units_m         = sim.getUnitsManager().getObject("m");
        _units_deg       = sim.getUnitsManager().getObject("deg");
        _basicRotorBodies = basicRotorBodies;
        _symmetry        = Integer.parseInt(data.getModelSymmetry());
        _zPlusRotor      = data.getZplusRotor();
        _zPlusRotorCoil  = data.getZplusRotorCoil();
        _windingRadiusMinimums = _data.getWindingRadiusMinimumsRotor();
        _windingRadiusMaximums = _data.getWindingRadiusMaximumsRotor();
        _hasVariableSlotDepths = data.getVariableSlotDepthsRotor();
        _coilAngle       = data.getFieldCoilAngle();
        // Example: a coil angle of 0.5 gives a slice angle of 0.25, which setParametersForAniK
        // stores in the data.
        _sliceAngleAniK  = _coilAngle/2.0;
        _data.setWindingTypeCreatedRotor("Bulk");
    }

    /**
     * Extensions need the face sketches, uniting needs both extension maps, and grouping needs the
     * renamed united bodies. Ring sizing sets _windingRadiusMin, _windingRadiusMax, _slotWidth and
     * _slotDepth, which setParametersForAniK stores afterwards. Trimming replaces
     * _rotorFieldWindingBodies before the flag and body-vector steps read it, so those two must
     * stay after it.
     */
    @Override
    public void build() {
    //
    //  Create the bulk end windings for the rotor:
    //
        setLastFeature();
        createWindingFaceSketchesBulk();
        createWindingAxialExtensionsZminus();
        createWindingAxialExtensionsZplus();
        uniteCoilsWithExtensions();
        groupUnitedCoilsWithExtensions();
        createToroidalWindingBodies();
        // The two-step unite runs only when every united coil body fell into side A or side B;
        // otherwise all pieces go into one unite.
        if (_uniteWindingPiecesGroupAthenGroupB) {
            uniteBulkWindingBodiesGroupAthenGroupB();
        } else {
            uniteBulkWindingBodies();
        }
        scanRotorFieldWindings();
        setParametersForAniK();
        trimRotorFieldWindingsForSymmetry();
        imprint();
        setHasRotorFieldWindings();
        // Runs after trimming, so the caller's vector receives the trimmed bodies.
        redoBasicRotorBodyVector();
        createFeatureGroup();
        printForDebug();
    }

    /**
     * Returns the vector passed to the constructor; after build it also holds the final winding
     * bodies.
     */
    @Override
    public Vector<Body> getBasicRotorBodies() {
        return _basicRotorBodies;
    }

    @Override
    public Vector<Body> getRotorFieldWindingBodies() {
        // Empty before build runs, and stays empty if the single unite throws.
        return _rotorFieldWindingBodies;
    }

    /**
     * Holds the presentation name given to the final united winding body.
     */
    public Vector<String> getWindingBodyNames() {
        return _windingBodyNames;
    }

    /**
     * The helper leaves its results in the data; the maps are read only after create() returns, so
     * they reflect the sketches just made.
     */
    private void createWindingFaceSketchesBulk() {
    //
    //  Create winding face sketches:
    //
        SpeedCreateWindingFaceSketchesBulk scwfsb = new SpeedCreateWindingFaceSketchesBulk(_sim, _cadModel, _data);
        scwfsb.create();
        // These maps come from the data object; this class reads from them and adds nothing to
        // them.
        _windingCoilBodies        = _data.getBulkWindingCoilBodiesHashMap();
        _windingBodyFacesZm       = _data.getBulkWindingBodyFacesZmHashMap();
        _windingBodyFacesZp       = _data.getBulkWindingBodyFacesZpHashMap();
        _windingFaceSketchesZm    = _data.getBulkWindingFaceSketchesZmHashMap();
        _windingFaceSketchesZp    = _data.getBulkWindingFaceSketchesZpHashMap();
        if (_printDebugCoilFaceHashMaps) {
            printFaceSketchHashMaps();
        }
    }

    /**
     * Produces exactly one extension body per key of the Zminus sketch map and stores it under
     * that key.
     */
    private void createWindingAxialExtensionsZminus() {
    //
    //  Create an axial extension in the -Z direction for each face in a face sketch
    //  on the Zminus end of a winding:
    //
        Iterator it = _windingFaceSketchesZm.keySet().iterator();
        while (it.hasNext()) {
            String bodyName = (String) it.next();
            FaceSketch faceSketch = _windingFaceSketchesZm.get(bodyName);
            String faceSketchName = faceSketch.getPresentationName();
        //
        //  Create the extrusion with equal extrusion distances on both sides:
        //
            ExtrusionMerge extrusionMerge = _cadModel.getFeatureManager().createExtrusionMerge(faceSketch);
            extrusionMerge.getDistance().setUnits(_units_m);
            extrusionMerge.getDistance().setValue(_extensionDistance);
            extrusionMerge.setPostOption(0);        // set to none
            extrusionMerge.setExtrusionOption(0);   // set to equal extrusion distances
            extrusionMerge.setPresentationName("Extrude Zminus Coil Axial Extension from " + faceSketchName + " for Bulk Windings");
            _cadModel.getFeatureManager().execute(extrusionMerge);
            Vector<Body> extensionBodies = extrusionMerge.getFeatureBodies();
            // Only the first body of the extrusion is kept; any further bodies are left out of the
            // map.
            Body extensionBody = extensionBodies.firstElement();
            extensionBody.setPresentationName(bodyName + " Z-" + " Extension");
            // Keyed by coil name so uniteCoilsWithExtensions can find this body with the same key
            // it uses for the coil.
            _windingExtensionBodiesZm.put(bodyName, extensionBody);
        }
        if (_printDebugCoilExteHashMaps) {
            printZminusExtensionHashMap();
        }
    }

    /**
     * Mirrors the Zminus method for the Zplus sketches, naming bodies "<coil> Z+ Extension" and
     * filling _windingExtensionBodiesZp.
     */
    private void createWindingAxialExtensionsZplus() {
    //
    //  Create an axial extension in the +Z direction for each face in a face sketch
    //  on the Zplus end of a winding:
    //
        Iterator it = _windingFaceSketchesZp.keySet().iterator();
        while (it.hasNext()) {
            String bodyName = (String) it.next();
            FaceSketch faceSketch = _windingFaceSketchesZp.get(bodyName);
            String faceSketchName = faceSketch.getPresentationName();
        //
        //  Create the extrusion with equal extrusion distances on both sides:
        //
            ExtrusionMerge extrusionMerge = _cadModel.getFeatureManager().createExtrusionMerge(faceSketch);
            extrusionMerge.getDistance().setUnits(_units_m);
            extrusionMerge.getDistance().setValue(_extensionDistance);
            extrusionMerge.setPostOption(0);        // set to none
            extrusionMerge.setExtrusionOption(0);   // set to equal extrusion distances
            extrusionMerge.setPresentationName("Extrude Zplus Coil Axial Extension from " + faceSketchName + " for Bulk Windings");
            _cadModel.getFeatureManager().execute(extrusionMerge);
            Vector<Body> extensionBodies = extrusionMerge.getFeatureBodies();
            Body extensionBody = extensionBodies.firstElement();
            extensionBody.setPresentationName(bodyName + " Z+" + " Extension");
            _windingExtensionBodiesZp.put(bodyName, extensionBody);
        }
        if (_printDebugCoilExteHashMaps) {
            printZplusExtensionHashMap();
        }
    }
    
    /**
     * For each coil name, unites the coil with its Zminus and Zplus extensions. Both extension
     * methods must have run first, because the extensions are fetched by the coil's key.
     */
    private void uniteCoilsWithExtensions() {
    //
    //  Unite the rectangular coil bodies with their Zminus and Zplus extensions:
    //
        Iterator it = _windingCoilBodies.keySet().iterator();
        while (it.hasNext()) {
            String bodyName = (String) it.next();
            Body bodyCoil   = _windingCoilBodies.get(bodyName);
            Body bodyCoilExtZm   = _windingExtensionBodiesZm.get(bodyName);
            Body bodyCoilExtZp   = _windingExtensionBodiesZp.get(bodyName);
            UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
            uniteBodiesFeature.setBodies(new NeoObjectVector(new Object[] {bodyCoil,bodyCoilExtZm,bodyCoilExtZp}));
            uniteBodiesFeature.setImprintOption(0);
            // 0.00001 m, that is 0.01 mm; all the unite features in this class use this tolerance.
            uniteBodiesFeature.getTolerance().setValue(0.00001);
            uniteBodiesFeature.getTolerance().setUnits(_units_m);
            uniteBodiesFeature.setPresentationName("Unite Coil Body with Extensions for " + bodyName);
            _cadModel.getFeatureManager().execute(uniteBodiesFeature);
            Vector<Body> unitedBodies = uniteBodiesFeature.getFeatureBodies();
            Body unitedBody = null;
            if (!unitedBodies.isEmpty()) {
                unitedBody = unitedBodies.firstElement();
                // Renaming back to the coil name matters: groupUnitedCoilsWithExtensions sorts
                // bodies by this name.
                unitedBody.setPresentationName(bodyName);
            }
            // Every result body is added, not just the renamed one; an empty result adds nothing.
            _windingUnitedCoilAndExtensionBodies.addAll(unitedBodies);
        }
        if (_printDebugBodyVector) {
            printBodyVector("Winding United Coil and Extension Bodies", _windingUnitedCoilAndExtensionBodies);
        }        
    }
    
    /**
     * Example: three united bodies whose names contain "coilsidea", "coilsideb" and neither give
     * sizes 1 + 1 = 2, not 3, so the flag stays false and build uses the single unite.
     */
    private void groupUnitedCoilsWithExtensions() {
    //
    //  Group the united coil and extension bodies in preparation for a final unite
    //  command. This grouping strategy will suffice if there is one coil side A followed by one coil side B.
    //  It should cover the case of a number of bulk windings per rotor tooth.
    //
        Iterator it = _windingUnitedCoilAndExtensionBodies.iterator();
        while (it.hasNext()) {
            Body body = (Body) it.next();
            String bodyName = body.getPresentationName();
            String bodyNameLowerCase = bodyName.toLowerCase();
           
            // Side A is tested first, so a name containing both markers goes to side A only.
            if (bodyNameLowerCase.contains("coilsidea")) {
                _windingUnitedCoilAndExtensionBodiesCoilSideA.add(body); 
            } else if (bodyNameLowerCase.contains("coilsideb")) {
                _windingUnitedCoilAndExtensionBodiesCoilSideB.add(body); 
            }
        }
        
        if (!_windingUnitedCoilAndExtensionBodiesCoilSideA.isEmpty() && 
            !_windingUnitedCoilAndExtensionBodiesCoilSideB.isEmpty() ) {
            int sizeA = _windingUnitedCoilAndExtensionBodiesCoilSideA.size();
            int sizeB = _windingUnitedCoilAndExtensionBodiesCoilSideB.size();
            int sizeAB = _windingUnitedCoilAndExtensionBodies.size();
            // Example: two side A and two side B bodies out of four united bodies make 2 + 2 = 4,
            // which selects the two-step unite.
            if (sizeA + sizeB == sizeAB) {
                // Vectors have two subsets, one for side A and another for side B:
                _uniteWindingPiecesGroupAthenGroupB = true;
            }
        }
        
        if (_printDebugBodyVector) {
            printBodyVector("Winding United Coil and Extension Bodies - CoilSide A", _windingUnitedCoilAndExtensionBodiesCoilSideA);
        }        
        if (_printDebugBodyVector) {
            printBodyVector("Winding United Coil and Extension Bodies - CoilSide B", _windingUnitedCoilAndExtensionBodiesCoilSideB);
        }
        
    }

    private void createToroidalWindingBodies() {
    //
    //  This method will create the toroidal shaped pieces of the bulk windings.
    //  The method creates a sketched rectangle in the YZ plane near the Zplus
    //  end of the United Coil and Extension part Winding and then revolves the
    //  rectangle about the Cartesian Z axis through 360 degrees. It then mirrors 
    //  (z -> -z) the piece to form pieces on the Zplus and Zminus ends.
    //
        if (_printDebugCoilSizeHashMaps) {
            printCoilSizeHashMaps();
        }
        // The feature named "YZ" is taken as the sketch plane; rectangle points are (y, z) pairs,
        // so y acts as a radius once the sketch is revolved about Z.
        CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeature("YZ");
        Sketch sketch = _cadModel.getFeatureManager().createSketch(canonicalSketchPlane);
        sketch.setPresentationName("Sketch for Toroidal Bulk Winding Piece");
        _cadModel.getFeatureManager().startSketchEdit(sketch);
        // The rectangle extends 0.2 mm beyond the coil radii on each side. Example: radii from
        // 0.050 to 0.070 and _zPlusRotorCoil 0.100 give y from 0.0498 to 0.0702 and z from 0.101
        // to 0.101 plus the thickness.
        double y1 = getWindingRadiusMin() - 0.0002;
        double y2 = getWindingRadiusMax() + 0.0002;
        double z1 = _zPlusRotorCoil + _rotorClearance;
        // The radius getters must run before getWindingThickness, because getSlotWidth inside it
        // reads the _windingRadiusMin and _windingRadiusMax fields those getters set.
        double z2 = z1 + getWindingThickness();
        sketch.createRectangle(new DoubleVector(new double[] {y1, z1}),
                               new DoubleVector(new double[] {y2, z2}));
        // Sketch editing is closed and the model updated before the sketch is handed to the
        // revolve.
        _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
        _cadModel.getFeatureManager().updateModelAfterFeatureEdited(sketch, null);
//
//      Revolve the sketched rectangle around the z axis to create a Zplus end toroid:
//
        RevolveMerge revolveMerge = _cadModel.getFeatureManager().createRevolveMerge(sketch);
        revolveMerge.setPresentationName("Revolve Sketch to Create Toroidal Bulk Winding Piece");
        revolveMerge.setCoordinateSystemSourceOption(0);
        LabCoordinateSystem labCoordinateSystem = this._sim.getCoordinateSystemManager().getLabCoordinateSystem();
        revolveMerge.setImportedCoordinateSystem(labCoordinateSystem);
        revolveMerge.getSpecifiedAxisDirection().setCoordinateSystem(labCoordinateSystem);
        revolveMerge.getSpecifiedAxisPosition().setCoordinateSystem(labCoordinateSystem);
        revolveMerge.getAngle().setValue(360.0);
        revolveMerge.getAngle().setUnits(_units_deg);
        revolveMerge.getAngleAsymmetric().setValue(90.0);
        revolveMerge.getAngleAsymmetric().setUnits(_units_deg);
        revolveMerge.setAngleOption(0);
        revolveMerge.setRevolvedBodyTypeOption(0);
        revolveMerge.setDirectionOption(0);
        revolveMerge.setRotationAxisOption(0);
        revolveMerge.setCoordinateSystemSourceOption(1);
        CanonicalReferenceCoordinateSystem canonicalReferenceCoordinateSystem = (CanonicalReferenceCoordinateSystem)_cadModel.getFeature("Lab Coordinate System");
        revolveMerge.setReferenceCoordinateSystem(canonicalReferenceCoordinateSystem);
        // Axis direction (0, 0, 1) through the origin together with the 360 degree angle sweeps
        // the rectangle into a full ring about the global Z axis.
        revolveMerge.getSpecifiedAxisDirection().setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0.0, 0.0, 1.0}));
        revolveMerge.getSpecifiedAxisPosition().setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0.0, 0.0, 0.0}));
        revolveMerge.setFeatureInputType(0);
        revolveMerge.setSketch(sketch);
        revolveMerge.setPostOption(0);
        _cadModel.getFeatureManager().markDependentNotUptodate(revolveMerge);
        _cadModel.getFeatureManager().execute(revolveMerge);
        // All revolve bodies are stored first, because filletToroidalWindingBody takes the first
        // element of this vector.
        _windingToroidalBodies.addAll(revolveMerge.getFeatureBodies());

        if (_printDebugBodyVector) {
            printBodyVector("Zplus Toroidal Winding Body", _windingToroidalBodies);
        }
        // The fillet runs before the mirror, so the Zminus copy is made from the filleted body.
        filletToroidalWindingBody();
//
//      Mirror the Zplus toroid to form a Zminus toroid:
//
        MirrorBodyFeature mirrorBodyFeature = _cadModel.getFeatureManager().createMirrorBodyFeature();
        mirrorBodyFeature.setPresentationName("Mirror Zplus Toroidal Bulk Winding Piece to Zminus Side");
        mirrorBodyFeature.setImportedCoordinateSystem(labCoordinateSystem);
        mirrorBodyFeature.getAxis().setCoordinateSystem(labCoordinateSystem);
        mirrorBodyFeature.getPosition().setCoordinateSystem(labCoordinateSystem);
        // Axis (0, 0, 1) at the origin reflects z to -z; a piece spanning z 0.101 to 0.111 yields
        // one spanning -0.111 to -0.101.
        mirrorBodyFeature.getAxis().setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0.0, 0.0, 1.0}));
        mirrorBodyFeature.getPosition().setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0.0, 0.0, 0.0}));
        mirrorBodyFeature.setCopyOption(1);
        // Only the revolve's bodies are mirrored, so the vector is not mirrored twice.
        mirrorBodyFeature.setBodies(revolveMerge.getFeatureBodies());
        _cadModel.getFeatureManager().execute(mirrorBodyFeature);
        _windingToroidalBodies.addAll(mirrorBodyFeature.getFeatureBodies());
        if (_printDebugBodyVector) {
            printBodyVector("All Toroidal Winding Bodies", _windingToroidalBodies);
        }
    }

    /**
     * Works on the first toroidal body, so it must run after the revolve bodies are stored and
     * before the mirror adds more.
     */
    private void filletToroidalWindingBody() {
    //
    //  This method will fillet the planar face of the Zplus winding body farthest from the rotor:
    //
        Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
        // Starting far below any real bound means the first planar face always beats it.
        double zMin = -1000000; // start at an absurdly low number
        int idmax = 0;
        Body body = _windingToroidalBodies.firstElement();
        int i = 0; // enumerate the body faces starting from one (1, not 0)
        for(Face f : body.getFaceManager().getObjects()) {
            i++;
            if(f.isPlanar()){
                if (_faceAttributes) {
                    f.setNameAttribute("Face " + i);
                }
                // ev holds this face alone, so the bound read below is for this face.
                ev.clear();
                ev.add(f);
                // The value at index 4 of the selected bounds is compared; strict ">" keeps the
                // earlier face when two faces tie.
                double zmin = (double) _cadModel.getSelectedBounds(ev).get(4);
                if(zmin > zMin){
                    zMin  = zmin;
                    idmax = i;
                }
            }
        }
        // Faces are listed again in the same face-manager order; idmax counts from 1, hence
        // idmax-1. If no face was planar, idmax stays 0 and f[-1] throws
        // ArrayIndexOutOfBoundsException.
        Face [] f = body.getFaceManager().getObjects().toArray(new Face[1]);
        Fillet fillet = _cadModel.getFeatureManager().createFillet(new NeoObjectVector(new Object[] {}), new NeoObjectVector(new Object[] {f[idmax-1]}));
        // getFilletRadius also sets _slotDepth, which setParametersForAniK later stores.
        fillet.getRadius().setValue(getFilletRadius());
        fillet.getRadius().setUnits(this._units_m);
        fillet.setFaces(new NeoObjectVector(new Object[] {f[idmax-1]}));
        fillet.setPresentationName("Fillet for Toroidal Winding Bodies");
        _cadModel.getFeatureManager().execute(fillet);
    }

    /**
     * Minimum over all coil inner radii; the 1000000.0 start is replaced by the first value.
     * Example: {a: 0.052, b: 0.050} gives 0.050. An empty map returns the field unchanged, 0.0
     * unless set before.
     */
    private double getWindingRadiusMin() {
        if (!_windingRadiusMinimums.isEmpty()) {
            double radiusInner = 0.0;
            _windingRadiusMin = 1000000.0;
            Iterator it = _windingRadiusMinimums.keySet().iterator();
            while (it.hasNext()) {
               String bodyName = (String) it.next();
               radiusInner = _windingRadiusMinimums.get(bodyName).doubleValue();
               if (radiusInner < _windingRadiusMin) {
                   _windingRadiusMin = radiusInner;
               }
            }
        }
        return _windingRadiusMin ;
    }

    /**
     * Maximum over all coil outer radii, starting from 0, so only positive radii can raise it.
     * Example: {a: 0.068, b: 0.070} gives 0.070. An empty map returns the field unchanged.
     */
    private double getWindingRadiusMax() {
        if (!_windingRadiusMaximums.isEmpty()) {
            double radiusOuter = 0.0;
            _windingRadiusMax = 0;
            Iterator it = _windingRadiusMaximums.keySet().iterator();
            while (it.hasNext()) {
               String bodyName = (String) it.next();
               radiusOuter = _windingRadiusMaximums.get(bodyName).doubleValue();
               if (radiusOuter > _windingRadiusMax) {
                   _windingRadiusMax = radiusOuter;
               }
            }
        }
        return _windingRadiusMax ;
    }

    /**
     * Each Zplus sketch's angular extent is turned into an arc width at the mean of the inner and
     * outer radii, and the largest such width becomes the slot width. The radius fields must
     * already be set, or every width comes out 0.
     */
    private double getSlotWidth() {
        Iterator it1 = _windingFaceSketchesZp.keySet().iterator();
        while (it1.hasNext()) {
            String bodyName = (String) it1.next();
            SpeedGetWindingFaceSketchAndCentroid sgwfsac =
            new SpeedGetWindingFaceSketchAndCentroid(_data, bodyName, _windingFaceSketchesZp, 10);
            FaceSketch sketch = sgwfsac.getSketch();
            double angleMin = sgwfsac.getAngleMin();
            double angleMax = sgwfsac.getAngleMax();
            // The angles are in radians, as the debug print converts them with 180/π. Example:
            // radii 0.05 and 0.07 with an extent of 0.1 give 0.005 and 0.007, averaged to 0.006 m.
            double coilWidthMin = _windingRadiusMin * (angleMax - angleMin);
            double coilWidthMax = _windingRadiusMax * (angleMax - angleMin);
            double coilWidth = (coilWidthMin + coilWidthMax) / 2.0; // meters
            _windingCoilWidths.put(bodyName, coilWidth);
            // This per-coil value is overwritten by the maximum width further down.
            _slotWidth = coilWidth;
            if (_printDebugCoilWidth) {
               System.out.println("\tCreate Rotor Bulk Windinga: face sketch name = " + sketch.getPresentationName());
               System.out.println("\tCreate Rotor Bulk Windings: angleMin = " + (angleMin*180.0/Math.PI));
               System.out.println("\tCreate Rotor Bulk Windings: angleMax = " + (angleMax*180.0/Math.PI));
               System.out.println("\tCreate Rotor Bulk Windings: coilWidthMin = " + coilWidthMin);
               System.out.println("\tCreate Rotor Bulk Windings: coilWidthMax = " + coilWidthMax);
               System.out.println("\tCreate Rotor Bulk Windings: coilWidth = " + coilWidth + "\n");
            }
        }
        if (_printDebugCoilWidthHashMap) {
            printZplusCoilWidthHashMap();
        }
        int count = 0;
        double sumWidth = 0.0;
        double maxWidth = 0.0;
        Iterator it2 =_windingCoilWidths.keySet().iterator();
        while (it2.hasNext()) {
            count++;
            String bodyName   = (String) it2.next();
            double coilWidth = _windingCoilWidths.get(bodyName).doubleValue();
            sumWidth = sumWidth + coilWidth;
            if(coilWidth > maxWidth)
                maxWidth = coilWidth;
        }
        // A zero maximum, for example from an empty sketch map, becomes 0.005 m so the ring never
        // gets zero thickness from the width.
        if(maxWidth == 0.0) {
            maxWidth = 0.005;
            System.out.println("Create Rotor Bulk Windings: Error: maximum slot width = 0, resetting maxWidth to "
                                + maxWidth + "\n");
        }
        double avgWidth = 0.0;
        if(count != 0) {
            if(sumWidth != 0.0)
                avgWidth = sumWidth / count;
            else{
                avgWidth = 0.005;
                System.out.println("Create Rotor Bulk Windings: Error: sum of coil widths = 0, resetting avgWidth to "
                                    + avgWidth + "\n");
            }
        } else {
            avgWidth = 0.005;
            System.out.println("Create Rotor Bulk Windings: Error: coil width count = 0, resetting avgWidth to "
                                + avgWidth + "\n");
        }
        // The widest coil sets the slot width; for example, 0.006 m stays 0.006, or becomes 0.012
        // when the model string contains "Side-by-Side".
        _slotWidth = maxWidth;
        // In Side-by-Side models the slot width is twice as large as the coil width.
        if(_data.getCSModelString().contains("Side-by-Side")) {
            _slotWidth = 2.0 * _slotWidth;
        }
        if(_slotWidth == 0.0) {
            _slotWidth = 0.005;
            System.out.println("Create Rotor Bulk Windings: Error: slot width = 0, resetting slotWidth to "
                                + _slotWidth + "\n");
        }
        return _slotWidth;
    }

    /**
     * Gives the mean of |span| weighted by cross-sectional area, over the coil names present in
     * both maps. Names matched by equals in a nested loop. Example: spans {a: 2, b: -3} with areas
     * {a: 1e-4, b: 2e-4} give (2e-4 + 6e-4) / 3e-4 ≈ 2.667.
     */
    private double getAvgAreaWeightedSpan() {
        HashMap<String, Integer> spans              = _data.getWindingSpans();
        HashMap<String, Double>  crossSectionalAreas = _data.getCrossSectionalAreas();
        double sumArea     = 0.0;
        double sumSpanxArea = 0.0;
        Iterator itSpans = spans.keySet().iterator();
        while(itSpans.hasNext()) {
            String bodyNameFromSpans = (String) itSpans.next();
            if(_printDebugAverageSpan) {
                System.out.println("\n\t\tbodyNameFromSpans = " + bodyNameFromSpans);
            }
            Iterator itAreas = crossSectionalAreas.keySet().iterator();
            while(itAreas.hasNext()) {
                String bodyNameFromAreas = (String) itAreas.next();
                if(_printDebugAverageSpan) {
                    System.out.println("\t\t\tbodyNameFromArea = " + bodyNameFromAreas);
                }
                if(bodyNameFromAreas.equals(bodyNameFromSpans)) {
                        int span = spans.get(bodyNameFromSpans).intValue();
                        double area = crossSectionalAreas.get(bodyNameFromAreas).doubleValue();
                    // Math.abs makes a negative span count by its size, so spans of opposite sign
                    // do not cancel.
                    double spanxarea = Math.abs(span) * area;
                    sumSpanxArea = spanxarea + sumSpanxArea;
                    sumArea = area + sumArea;
                    if(_printDebugAverageSpan) {
                        System.out.println("\tCreate Rotor Bulk Windings: bodyName = " + bodyNameFromSpans
                        + ", span = " + span + ", area = " + area);
                    }
                }
            }
        }
        // Both sums must be nonzero. Otherwise the result falls back to _maxSpan, 2 by default, or
        // to 2.0 if _maxSpan is 0, and the error lines are printed.
        if(sumSpanxArea != 0.0 && sumArea != 0.0) {
            _avgAreaWeightedSpan = sumSpanxArea / sumArea;
        } else {
            if(sumArea == 0.0) {
                System.out.println("Create Rotor Bulk Windings: Error: sum of coil areas = 0\n");
            }
            if(sumSpanxArea == 0.0) {
                System.out.println("Create Rotor Bulk Windings: Error: sum of span times coil areas = 0\n");
            }
            if(_maxSpan != 0) {
                _avgAreaWeightedSpan = _maxSpan;
            } else {
                _avgAreaWeightedSpan = 2.0;
                System.out.println("Create Rotor Bulk Windings: Error: maximum span = 0, resetting avgAreaWeightedSpan to "
                                    + _avgAreaWeightedSpan + "\n");
            }
            System.out.println("Create Rotor Bulk Windings: Error: area weighted span = 0, resetting avgAreaWeightedSpan to maxSpan or "
                               + _avgAreaWeightedSpan + "\n");
        }
        return _avgAreaWeightedSpan;
    }

    /**
     * Thickness = 2 × (span/2) × (width/2), which equals span × width / 2. Example: span 2 and
     * width 0.012 give 0.012 m; a zero result becomes 0.02 m.
     */
    private double getWindingThickness() {
        double span = _maxSpan;
        double fudgeFactor = 2.0;
        double width;
        if(_gotWindingData) {
            span = getAvgAreaWeightedSpan();
        }
        // Each call re-runs getSlotWidth, which recomputes every coil width and updates
        // _slotWidth.
        width = getSlotWidth();
        _windingThickness = fudgeFactor * (span / 2.0) * (width / 2.0);
        if(_windingThickness == 0.0) {
            _windingThickness = 0.02;
            System.out.println("\nCreate Rotor Bulk Windings: Error: winding thickess = 0, resetting windingThickness to "
                                + _windingThickness + "\n");
        }
        return _windingThickness;
    }

    /**
     * Depth is the radial extent of the coils and the fillet radius a quarter of it. Example:
     * 0.070 - 0.050 = 0.020 gives 0.005 m. It reads the radius fields, so it must follow the
     * radius getters.
     */
    private double getFilletRadius() {
        _slotDepth = _windingRadiusMax - _windingRadiusMin;
        _filletRadius = _slotDepth / 4.0;
        return _filletRadius;
    }

    /**
     * Unites both ring pieces and every united coil body in one feature and names the result
     * "Rotor Field Windings".
     */
    private void uniteBulkWindingBodies() {
        Vector<Body> windingBodiesToUnite = new Vector<Body>();
        windingBodiesToUnite.addAll(_windingToroidalBodies);
        windingBodiesToUnite.addAll(_windingUnitedCoilAndExtensionBodies);

        if (_printDebugBodyVector) {
            printBodyVector("Final Winding Pieces to Unite", windingBodiesToUnite);
        }

        // Unite the toroidal and coil winding pieces:
        UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
        uniteBodiesFeature.setBodies(windingBodiesToUnite);
        uniteBodiesFeature.setImprintOption(0);
        uniteBodiesFeature.getTolerance().setValue(0.00001);
        uniteBodiesFeature.getTolerance().setUnits(_units_m);
        uniteBodiesFeature.setPresentationName("Unite Coil and Toroidal Bulking Winding Bodies");
//      Try to unite the winding bodies and if the unite fails, catch the exception to prevent it from blowing up:

        try {
            _cadModel.getFeatureManager().execute(uniteBodiesFeature);
            Vector<Body> unitedBodies = uniteBodiesFeature.getFeatureBodies();
            Body unitedBody = null;
            if (!unitedBodies.isEmpty()) {
                unitedBody = unitedBodies.firstElement();
            } else {
                // With no result body, the first input is used instead, which is the Zplus ring
                // piece because toroidal bodies were added first.
                unitedBody = windingBodiesToUnite.firstElement();
            }
            unitedBody.setPresentationName("Rotor Field Windings");
            _rotorFieldWindingBodies.add(unitedBody);
            _windingBodyNames.add(unitedBody.getPresentationName());
        } catch (Exception e) {

        }
        
        if (_printDebugBodyVector) {
            printBodyVector("Final Bulk Winding Body", _rotorFieldWindingBodies);
        }        
    }

    /**
     * Unites in two stages: both ring pieces with side A, then that body with side B. Unlike the
     * single unite, no exception is caught here, so a failed unite ends build.
     */
    private void uniteBulkWindingBodiesGroupAthenGroupB() {

        // Unite the Coil Side A elements with the toroidal bodies:
        Vector<Body> windingBodiesToUniteStep1 = new Vector<Body>();
        windingBodiesToUniteStep1.addAll(_windingToroidalBodies);
        windingBodiesToUniteStep1.addAll(_windingUnitedCoilAndExtensionBodiesCoilSideA);

        if (_printDebugBodyVector) {
            printBodyVector("Final Winding Pieces to Unite - Step 1", windingBodiesToUniteStep1);
        }

        UniteBodiesFeature uniteBodiesFeatureStep1 = _cadModel.getFeatureManager().createUniteBodies();
        uniteBodiesFeatureStep1.setBodies(windingBodiesToUniteStep1);
        uniteBodiesFeatureStep1.setImprintOption(0);
        uniteBodiesFeatureStep1.getTolerance().setValue(0.00001);
        uniteBodiesFeatureStep1.getTolerance().setUnits(_units_m);
        uniteBodiesFeatureStep1.setPresentationName("Unite Coil and Toroidal Bulking Winding Bodies - Step 1");
        _cadModel.getFeatureManager().execute(uniteBodiesFeatureStep1);
        Vector<Body> unitedBodiesStep1 = uniteBodiesFeatureStep1.getFeatureBodies();
        Body unitedBodyStep1 = null;
        if (!unitedBodiesStep1.isEmpty()) {
            unitedBodyStep1 = unitedBodiesStep1.firstElement();
        } else {
            // As in the single unite, an empty result falls back to the first input, the Zplus
            // ring piece.
            unitedBodyStep1 = windingBodiesToUniteStep1.firstElement();
        }
        unitedBodyStep1.setPresentationName("Windings - Step 1");

        // Unite the progeny of Coil Side A elements with the Coil Side B elements:
        Vector<Body> windingBodiesToUniteStep2 = new Vector<Body>();
        // Only one body from step 1 is carried into step 2, so any extra bodies from step 1 are
        // left out.
        windingBodiesToUniteStep2.add(unitedBodyStep1);
        windingBodiesToUniteStep2.addAll(_windingUnitedCoilAndExtensionBodiesCoilSideB);

        if (_printDebugBodyVector) {
            printBodyVector("Final Winding Pieces to Unite - Step 2", windingBodiesToUniteStep2);
        }

        UniteBodiesFeature uniteBodiesFeatureStep2 = _cadModel.getFeatureManager().createUniteBodies();
        uniteBodiesFeatureStep2.setBodies(windingBodiesToUniteStep2);
        uniteBodiesFeatureStep2.setImprintOption(0);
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

        // Named "Windings", unlike the single-unite path's "Rotor Field Windings";
        // _windingBodyNames records whichever name was used.
        unitedBodyStep2.setPresentationName("Windings");
        _rotorFieldWindingBodies.add(unitedBodyStep2);
        _windingBodyNames.add(unitedBodyStep2.getPresentationName());

        if (_printDebugBodyVector) {
            printBodyVector("Final Bulk Winding Body", _rotorFieldWindingBodies);
        }
   }

    private void scanRotorFieldWindings() {
        SpeedScanRotorFieldWindings ssrfw = new SpeedScanRotorFieldWindings(_sim, _cadModel, _data);
        // The same tag string is passed to the symmetry trimmer's build call.
        ssrfw.scan("A&0#Z");
    }

    /**
     * Centroid radius is the mean of the coil radius extremes, for example (0.050 + 0.070) / 2 =
     * 0.060. Depth and width come from the fields set while sizing the ring, so this must run
     * after createToroidalWindingBodies.
     */
    private void setParametersForAniK() {
        double centroidRadius = (_windingRadiusMin + _windingRadiusMax) / 2.0;
        _data.addCoilCentroidRadius(centroidRadius);
        _data.addCoilDepth(_slotDepth);
        _data.setCoilWidth(_slotWidth);
        _data.setSliceAngleAniK(_sliceAngleAniK);
    }

    /**
     * Only for symmetry 1 or -1; the vector is then replaced by the one the trimmer returns, so
     * later steps see the trimmed bodies.
     */
    private void trimRotorFieldWindingsForSymmetry() {
        if(_symmetry == 1 || _symmetry == -1) {
            SpeedTrimRotorFieldWindingsForSymmetry strfws
            = new SpeedTrimRotorFieldWindingsForSymmetry(_sim, _cadModel, _data, _units, _rotorFieldWindingBodies);
            strfws.build("A&0#Z");
            _rotorFieldWindingBodies = strfws.getRotorFieldWindingBodies();
        }
    }

    /**
     * Same symmetry condition as trimming; imprinting runs after the winding bodies are final.
     */
    private void imprint() {
        if(_symmetry == 1 || _symmetry == -1) {
            SpeedImprintBodies sib = new SpeedImprintBodies(_cadModel, _data);
            sib.imprint("Create Rotor Bulk Windings", 2);
        }
    }

    /**
     * Appends to the caller's vector in place rather than building a new one.
     */
    private void redoBasicRotorBodyVector() {
        _basicRotorBodies.addAll(_rotorFieldWindingBodies);
    }

    /**
     * Sets the flag only to true, never to false; with no winding bodies the data's flag is left
     * as it was.
     */
    private void setHasRotorFieldWindings() {
        if(!_rotorFieldWindingBodies.isEmpty()) {
            _data.setHasRotorFieldWindings(true);
        }
    }

    /**
     * Called first in build, before any feature here is created, with the same label that
     * createFeatureGroup uses at the end.
     */
    private void setLastFeature() {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.setLastFeature("Create Rotor Windings");
    }

    /**
     * Runs after every geometry step of build, so all features made above exist when the group is
     * created.
     */
    private void createFeatureGroup() {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.createFeatureGroup("Create Rotor Windings");
    }

    /**
     * Prints each coil-body, face and face-sketch map as "name, presentation name" pairs, one map
     * after another.
     */
    private void printFaceSketchHashMaps() {
    //
    //  Print out the face sketches in the HashMaps:
    //
        Iterator it1 = _windingCoilBodies.keySet().iterator();
        while (it1.hasNext()) {
            String bodyName =  (String) it1.next();
            Body body = _windingCoilBodies.get(bodyName);
            System.out.println("\tCreate Rotor Bulk Windings: bodyName, body = " + bodyName + ", " + body.getPresentationName());
        }
        if(!_windingCoilBodies.isEmpty()) {
            System.out.println("");
        }
        Iterator it2 = _windingBodyFacesZm.keySet().iterator();
        while (it2.hasNext()) {
            String bodyName =  (String) it2.next();
            Face   face     = _windingBodyFacesZm.get(bodyName);
            System.out.println("\tCreate Rotor Bulk Windings: bodyName, Zminus Face = " + bodyName + ", " + face.getPresentationName());
        }
        if(!_windingBodyFacesZm.isEmpty()) {
            System.out.println("");
        }
        Iterator it3 = _windingBodyFacesZp.keySet().iterator();
        while (it3.hasNext()) {
            String bodyName =  (String) it3.next();
            Face   face     = _windingBodyFacesZp.get(bodyName);
            System.out.println("\tCreate Rotor Bulk Windings: bodyName, Zplus Face = " + bodyName + ", " + face.getPresentationName());
        }
        if(!_windingBodyFacesZp.isEmpty()) {
            System.out.println("");
        }
        Iterator it4 = _windingFaceSketchesZm.keySet().iterator();
        while (it4.hasNext()) {
            String  bodyName         =  (String)      it4.next();
            FaceSketch faceSketch    = _windingFaceSketchesZm.get(bodyName);
            System.out.println("\tCreate Rotor Bulk Windings: bodyName, Zminus faceSketch = " + bodyName + ", " + faceSketch.getPresentationName());
        }
        if(!_windingBodyFacesZm.isEmpty()) {
            System.out.println("");
        }
        Iterator it5 = _windingFaceSketchesZp.keySet().iterator();
        while (it5.hasNext()) {
            String  bodyName         =  (String)      it5.next();
            FaceSketch faceSketch    = _windingFaceSketchesZp.get(bodyName);
            System.out.println("\tCreate Rotor Bulk Windings: bodyName, Zplus faceSketch = " + bodyName + ", " + faceSketch.getPresentationName());
        }
        if(!_windingBodyFacesZp.isEmpty()) {
            System.out.println("");
        }
    }

    /**
     * Called at the start of the ring creation, before the radius getters, so the raw per-coil
     * values can be checked.
     */
    private void printCoilSizeHashMaps() {
    //
    //  Print out the coil minima and maxima to check that they are properly populated:
    //
        Iterator it1 = _windingRadiusMinimums.keySet().iterator();
        while (it1.hasNext()) {
            String  key           =  (String)    it1.next();
            double radiusInner   = _windingRadiusMinimums.get(key).doubleValue();
            System.out.println("\tCreate Rotor Bulk Windings: key, Rmin = " + key + ", " + radiusInner);
        }
        if(!_windingRadiusMinimums.isEmpty()) {
            System.out.println("");
        }
        Iterator it2 = _windingRadiusMaximums.keySet().iterator();
        while (it2.hasNext()) {
            String  key          =  (String) it2.next();
            double radiusOuter   = _windingRadiusMaximums.get(key).doubleValue();
            System.out.println("\tCreate Rotor Bulk Windings: key, Rmax = " + key + ", " + radiusOuter);
        }
        if(!_windingRadiusMaximums.isEmpty()) {
            System.out.println("");
        }
    }

    /**
     * Debug dump of each Zminus extension body and the coil name it is stored under.
     */
    private void printZminusExtensionHashMap() {
    //
    //  Print out the Zminus axial extension bodies in the HashMap:
    //
        Iterator it = _windingExtensionBodiesZm.keySet().iterator();
        while (it.hasNext()) {
            String bodyName =  (String) it.next();
            Body body = _windingExtensionBodiesZm.get(bodyName);
            System.out.println("\tCreate Rotor Bulk Windings: bodyName, body = " + bodyName + ", " + body.getPresentationName());
        }
        if(!_windingExtensionBodiesZm.isEmpty()) {
            System.out.println("");
        }
    }

    /**
     * Debug dump of each Zplus extension body and the coil name it is stored under.
     */
    private void printZplusExtensionHashMap() {
    //
    //  Print out the Zplus axial extension bodies in the HashMap:
    //
    Iterator it = _windingExtensionBodiesZp.keySet().iterator();
    while (it.hasNext()) {
        String bodyName =  (String) it.next();
        Body body = _windingExtensionBodiesZp.get(bodyName);
        System.out.println("\tCreate Rotor Bulk Windings: bodyName, body = " + bodyName + ", " + body.getPresentationName());
    }
    if(!_windingExtensionBodiesZp.isEmpty()) {
        System.out.println("");
    }       
    }

    /**
     * Debug dump of the arc-length width computed for each coil.
     */
    private void printZplusCoilWidthHashMap() {
    //
    //  Print out the Zplus coil widths in the HashMap:
    //
        Iterator it = _windingCoilWidths.keySet().iterator();
        while (it.hasNext()) {
            String bodyName =  (String) it.next();
            double coilWidth = _windingCoilWidths.get(bodyName).doubleValue();
            System.out.println("\tCreate Rotor Bulk Windings: bodyName, coilWidth = " + bodyName + ", " + coilWidth);
        }
        if(!_windingCoilWidths.isEmpty()) {
            System.out.println("");
        }
    }

    /**
     * Prints a title, then one line per body name, and a blank line only when the vector is not
     * empty.
     */
    private void printBodyVector(String title, Vector<Body> vector) {
    //
    //  Print out the names of bodies in the vector:
    //
        System.out.println("\t" + title);
        Iterator it = vector.iterator();
        while (it.hasNext()) {
            Body body = (Body) it.next();
            String bodyName = body.getPresentationName();
            System.out.println("\t\tBody = " + bodyName);
        }
        if(!vector.isEmpty()) {
            System.out.println("");
        }
    }

    /**
     * Not gated by a debug flag, so it prints on every build. The values shown are those left in
     * the fields; for example, _windingThickness stays 0.0 if the thickness getter never ran.
     */
    private void printForDebug() {
        System.out.println("Create Rotor Bulk Windings: CSModelString = " + _data.getCSModelString());
        System.out.println("Create Rotor Bulk Windings: extensionDistance = " + _extensionDistance);
        System.out.println("Create Rotor Bulk Windings: rotorClearance = " + _rotorClearance);
        System.out.println("Create Rotor Bulk Windings: windingRadiusMin = " + _windingRadiusMin);
        System.out.println("Create Rotor Bulk Windings: windingRadiusMax = " + _windingRadiusMax);
        System.out.println("Create Rotor Bulk Windings: slotDepth = " + _slotDepth);
        System.out.println("Create Rotor Bulk Windings: slotWidth = " + _slotWidth);
        System.out.println("Create Rotor Bulk Windings: windingThickness = " + _windingThickness);
        System.out.println("Create Rotor Bulk Windings: filletRadius = " + _filletRadius);
        System.out.println("Create Rotor Bulk Windings: zPlusRotor = " + _zPlusRotor);
        System.out.println("Create Rotor Bulk Windings: zPlusRotorCoil = " + _zPlusRotorCoil);
        System.out.println("Create Rotor Bulk Windings: Average winding span (area-weighted) = " + _avgAreaWeightedSpan);
        System.out.println("Create Rotor Bulk Windings: Maximum winding span = " + _maxSpan);
        System.out.println("Create Rotor Bulk Windings: Maximum winding turns = " + _maxTurn);
        System.out.println("Create Rotor Bulk Windings: Has variable slot depths = " + _hasVariableSlotDepths);
        System.out.println("Create Rotor Bulk Windings: Coil angle (spacing) = " + _coilAngle);
        System.out.println("Create Rotor Bulk Windings: Slicing angle for Ani-K parameters = " + _data.getSliceAngleAniK());
        System.out.println("Create Rotor Bulk Windings: Unite Winding Pieces Group A then Group B = " + _uniteWindingPiecesGroupAthenGroupB);
        System.out.println("Create Rotor Bulk Windings: Winding Type Created = " + _data.getWindingTypeCreatedRotor() +"\n");

      }
}
