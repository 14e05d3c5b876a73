/*
 * Builds the air bodies that surround a motor in a CAD model as a chain of sketch and feature
 * steps run through the CAD feature manager. build() first sketches and extrudes an outer profile
 * and an inner circle into _bodyExteriorOuter and _bodyExteriorInner. Optional steps then add
 * axial caps, tilt and shift the bodies for eccentricity, and imprint seam sketches. Fluid
 * extraction around the rotor and stator bodies follows, then a trim to the symmetry sector for
 * sector models. The results are handed on through the _finalBody fields and through body names,
 * and the returned list is finally collected by those names.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.BodyNameRefManager;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelCoordinate;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.CircleSketchPrimitive;
import star.cadmodeler.CopyBodiesFeature;
import star.cadmodeler.DeleteBodyFeature;
import star.cadmodeler.ExternalFluidExtraction;
import star.cadmodeler.ExtrusionCut;
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.MoveBodyFeature;
import star.cadmodeler.RotateBodyFeature;
import star.cadmodeler.Sketch;
import star.cadmodeler.SketchImprint;
import star.cadmodeler.SliceBodiesFeature;
import star.cadmodeler.SubtractBodiesFeature;
import star.cadmodeler.TopologicalEntity;
import star.cadmodeler.TransformSketchPlane;
import star.cadmodeler.UniteBodiesFeature;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/*
 * Creates the outer and inner exterior air bodies around the motor and returns
 * them as autoExtBodies.
 */

public class SpeedExteriorCreator {

    /**
     * _sim supplies unit lookups, the lab coordinate system and the simulation log used for notes;
     * _cadModel receives every sketch and feature this class creates through its feature manager.
     */
    private Simulation _sim = null;
    private CadModel _cadModel = null;

    /**
     * Parsed motor data; read for flags such as skew, 2D, thermal and windings, and for the radii
     * and axial extents used in the sketch, trim and extraction steps.
     */
    private GDFData _data;

    /**
     * _units is only handed to SpeedSymmetrySketches; _units_m and _units_deg are looked up by
     * name in the constructor and set on distances, tolerances and slice-plane angles so values
     * are read in metres and degrees.
     */
    private Units _units;
    private Units _units_m;
    private Units _units_deg;

    /**
     * Eccentricity settings (tilt angles, offsets, mode) and exterior settings (radii, axial
     * extents, symmetry angles, which part is outside); this class only calls getters on them.
     */
    private SpeedSetEccentricity _ssecc;
    private SpeedSetExterior _ssext;

    private Vector<Body> basicRotorBodies = null;
    private Vector<Body> basicStatorBodies = null;
    /**
     * basicExtBodies holds the freshly extruded exterior bodies with the outer body at index 0 and
     * the inner at 1; basicOuterRotorSection appends two caps, unites the inner pieces and resets
     * it to two entries. basicExtInnerBodies gathers only the inner pieces so they can be united.
     */
    private Vector<Body> basicExtBodies = null;
    private Vector<Body> basicExtInnerBodies = null;

    /**
     * Result list returned by build. buildExteriorOpt1 fills it, but createExteriorBodyVector
     * later replaces it with a fresh vector chosen by body name, so build returns that name-based
     * selection.
     */
    private Vector<Body> _autoExtBodies = new Vector();

    /**
     * Sketches from basicSection in creation order: index 0 is the outer profile sketch and index
     * 1 the inner circle, and symmetrySectionBySubtraction reads index 1.
     */
    private Vector<Sketch> _basicExteriorSketches = new Vector();

    /**
     * Seam sketch lists supplied by the caller and imprinted in build; they must not be null,
     * because build and printForDebug call isEmpty or size on each without a check.
     */
    private Vector<Sketch> _seamOuterSketches = null;
    private Vector<Sketch> _seamInnerSketches = null;
    private Vector<Sketch> _seamWindingSketches = null;
    private Vector<Sketch> _seamRotorFieldWindingSketches = null;

    /**
     * Exterior bodies as first extruded, possibly capped, united, tilted or moved; they are the
     * inputs to extraction or subtraction, and option 1 deletes them once the extracted
     * replacements exist.
     */
    private Body _bodyExteriorOuter = null;
    private Body _bodyExteriorInner = null;

    /**
     * Bodies that carry the exterior after extraction; slicing replaces each with the piece it
     * keeps, and subtraction-based trimming reads them as its targets.
     */
    private Body _finalBodyExteriorOuter = null;
    private Body _finalBodyExteriorInner = null;

    /**
     * Label of the build option chosen in build, used only in the printForDebug output.
     */
    private String  _exteriorOptionString;

    /**
     * Program id from the GDF data; the value 1 is one part of the condition that selects the
     * special sector extrusion, move and subtraction branches.
     */
    private int     _programid;
    /**
     * Flag parsed from the GDF exterior block in the constructor; sliceExterior and the inner
     * extraction in buildExteriorOpt1 test this copy, while the other steps ask
     * _ssext.getIsExterior().
     */
    private int     _isExterior;

    /**
     * Build option dispatched in build, plus the imprint options and non-manifold flags the two
     * extractions settle on; these values are kept only for printForDebug.
     */
    private int     _exteriorOpt;
    private int     _imprintOptionOuter;
    private int     _imprintOptionInner;

    private double  _largeMotorRadius = 0.2;

    private double  _radOuter;

    /**
     * Scale factors for the 2D exterior: the radial factors multiply the outer radius of the
     * circular or square profile, the axial factors scale the rotor and stator end positions in
     * twoDimensionSection. Example: a 0.1 m outer radius times 1.05 gives a 0.105 m circle.
     */
    private double  _2DcyliRadialExpansionFactor = 1.05;
    private double  _2DcartRadialExpansionFactor = 1.05;
    private double  _2DaxialMinusExpansionFactor = 1.0;
    private double  _2DaxialPlusExpansionFactor = 2.0;

    /**
     * When true, each extraction receives an explicit list of inner bodies to subtract; both
     * values are also reported by printForDebug.
     */
    private boolean _setInnerBodiesForOuterEEV = true;
    private boolean _setInnerBodiesForInnerEEV = true;

    /**
     * Chooses slicing at the symmetry angles over subtraction for sector models; the constructor
     * clears it for half motors or equal symmetry ranges.
     */
    private boolean _trimExteriorBySlice = true;
    /**
     * Windings flag from the data; with an external rotor it triggers basicOuterRotorSection and
     * changes how the inner extrusion length is computed in basicSection.
     */
    private boolean _hasOutInWindings;
    /**
     * Set in the constructor when the model symmetry parses to 1 or -1; it enables the sector trim
     * and the extra imprint pass in build.
     */
    private boolean _isSectorModel = false;
    private boolean _isQuarterMotor;
    private boolean _isHalfMotor;
    private boolean _equalSymmetryRanges;

    private boolean _nonManifoldConditionOuter;
    private boolean _nonManifoldConditionInner;

    /**
     * Read from the data; in symmetrySectionBySubtraction it adds a 1e-6 m tolerance to the outer
     * subtractions and prints notes about it.
     */
    private boolean _tolImprintForLargeMotors;

    /**
     * Combined with programid 1, built windings and no out-in windings, this flag selects the
     * alternative branches for the inner extrusion, the eccentric move and the sector subtraction.
     */
    private boolean _specialSRDTub = false;

    /**
     * When true, basicSection names the raw extruded bodies as soon as they exist instead of
     * waiting for extraction to rename the results.
     */
    private boolean _renamePBA = false;

    /**
     * Console debug switches for separate areas: general, extraction, slicing, 2D cutting,
     * commutator trim and the outer radius value.
     */
    private boolean _printDebug = false;
    private boolean _printDebugExtract = false;
    private boolean _printDebugSlice = false;
    private boolean _printDebug2D = false;
    private boolean _printDebugCommutator = false;
    private boolean _printDebugRo = false;

    /**
     * Stores the collaborators and seam sketch lists, looks up metre and degree units, and copies
     * the geometry flags it needs from the data. Integer.parseInt throws NumberFormatException if
     * the isexterior value or the model symmetry is not an integer string, so such data fails here
     * before any geometry is made.
     */
    public SpeedExteriorCreator(Simulation sim, CadModel cadModel, GDFData data, Units units,
            SpeedSetEccentricity ssecc, SpeedSetExterior ssext,
            Vector<Sketch> seamOuterSketches, Vector<Sketch> seamInnerSketches,
            Vector<Sketch> seamWindingSketches, Vector<Sketch> seamRotorFieldWindingSketches) {

        _sim = sim;
        _cadModel = cadModel;
        _data = data;
        _units = units;
        _units_m = sim.getUnitsManager().getObject("m");
        _units_deg = sim.getUnitsManager().getObject("deg");
        _ssecc = ssecc;
        _ssext = ssext;

        _isExterior = Integer.parseInt(data.getExterior().getValue("isexterior"));
        _radOuter = data.getRadOuter();
        _hasOutInWindings = data.getHasOutInWindings();
        _isQuarterMotor = data.getQuarterMotor();
        _isHalfMotor = data.getHalfMotor();
        _equalSymmetryRanges = data.hasEqualSymmetryRanges();
        _tolImprintForLargeMotors = data.getTolImprintForLargeMotors();

        _seamOuterSketches = seamOuterSketches;
        _seamInnerSketches = seamInnerSketches;
        _seamWindingSketches = seamWindingSketches;
        _seamRotorFieldWindingSketches = seamRotorFieldWindingSketches;

        _programid = data.getProgramId();

        // A symmetry value of 1 or -1 marks a sector model; any other integer keeps the full-motor
        // path, where build does no trim and no extra imprint.
        if (Integer.parseInt(_data.getModelSymmetry()) == 1 ||
                Integer.parseInt(_data.getModelSymmetry()) == -1) {
            _isSectorModel = true;
        }

        // Half motors and equal symmetry ranges are trimmed by subtracting extruded symmetry
        // sketches instead of slicing at two angles.
        if (_isHalfMotor || _equalSymmetryRanges == true)
            _trimExteriorBySlice = false;
    }


    /**
     * Runs the stages in a fixed order and returns the exterior bodies. The base sketches and
     * extrusions come first, because every later stage works on _bodyExteriorOuter and
     * _bodyExteriorInner; then come optional caps, tilt and shift, seam imprints, extraction
     * against the given rotor and stator bodies, sector trimming and the final collection by name.
     */
    public Vector<Body> build(Vector<Body> basicRotorBodies, Vector<Body> basicStatorBodies) {
        // For thermal exteriors setLastFeature runs before any feature is created and
        // createFeatureGroup after all of them, both with the same label, so the features in
        // between lie between the two calls.
        if (_data.getThermalExterior()) {
            setLastFeature();
        }

        // The name map captured here is handed back to retrieveBodyNames only after the exterior
        // bodies have been collected, so all exterior feature work happens between the two calls.
        SpeedStoreBodyNames ssbn = new SpeedStoreBodyNames(_cadModel);
        HashMap<String, Body> bodyNames = ssbn.storeBodyNames("Exterior Create");

        basicSection();

        // Axial caps are added only when the rotor is the outer part and the windings flag is set.
        if (_ssext.getIsExterior() == 1 && _hasOutInWindings) {
            basicOuterRotorSection();
        }

        // Tilt and shift of the exterior bodies are applied only for thermal exteriors with
        // eccentricity switched on.
        if (_ssecc.getEccentricity() && _data.getThermalExterior()) {
            eccentricitySection();
        }

        // Seam imprints follow the skew of the part beside each exterior: with isExterior 0 the
        // stator is the outer part, so a skewed stator triggers the outer imprint; with the rotor
        // outside, a skewed rotor does.
        if (_seamOuterSketches.isEmpty() == false) {
            if (_ssext.getIsExterior() == 0) {
                if (_data.getSkewStator()) {
                    imprintOuterSeamSketches();
                }
            }
            else {
                if (_data.getSkewRotor()) {
                    imprintOuterSeamSketches();
                }
            }
        }
        // The inner seam imprint mirrors the outer rule with the parts swapped: rotor skew when
        // isExterior is 0, stator skew otherwise.
        if (_seamInnerSketches.isEmpty() == false) {
            if (_ssext.getIsExterior() == 0) {
                if (_data.getSkewRotor()) {
                    imprintInnerSeamSketches();
                }
            }
            else {
                if (_data.getSkewStator()) {
                    imprintInnerSeamSketches();
                }
            }
        }
        // Winding seam sketches are imprinted whenever any are given, with no skew check.
        if (_seamWindingSketches.isEmpty() == false) {
            imprintWindingSeamSketches();
        }

        if (_seamRotorFieldWindingSketches.isEmpty() == false) {
            imprintRotorFieldWindingSeamSketches();
        }

        if (_data.getSkewMotor()) {
            _exteriorOpt = 1;
        }
        else {
            _exteriorOpt = 1;
        }

        // Dispatch on the option: 1 extracts the exterior as fluid around the part bodies, 2
        // subtracts united copies of the parts, 3 subtracts each copied part in turn; a value
        // outside 1 to 3 builds nothing here.
        switch(_exteriorOpt) {
        case 1 :
            _exteriorOptionString = "Extract Exteror Domain Method";
            buildExteriorOpt1(basicRotorBodies, basicStatorBodies);
            break;
        case 2 :
            _exteriorOptionString = "Subtract Dummy United Body Method";
            buildExteriorOpt2(basicRotorBodies, basicStatorBodies);
            break;
        case 3 :
            _exteriorOptionString = "Subtract Each Part in Succession Method";
            buildExteriorOpt3(basicRotorBodies, basicStatorBodies);
            break;
        }

        // Sector models are cut down to the symmetry sector only after the full exterior exists,
        // either by slicing at the symmetry angles or by subtracting bodies extruded from symmetry
        // sketches.
        if (_isSectorModel) {

            if (_trimExteriorBySlice) {
                symmetrySectionBySlice();
            }
            else {
                symmetrySectionBySubtraction();
            }
        }

        boolean doTwoDimensionSection = false;
        if (_data.get2DSim() && doTwoDimensionSection) {
            twoDimensionSection();
        }

        // Collection by name must follow the trimming steps, because those rename the kept pieces
        // to the outer and inner exterior names; it also picks up any other model body whose name
        // contains those texts.
        createExteriorBodyVector();

        ssbn.retrieveBodyNames(bodyNames, "Exterior Create");

        // Sector models get an imprint pass with mode 1 for 2D and mode 2 for 3D thermal, run
        // after collection so that it sees the trimmed bodies.
        if (_isSectorModel) {
            SpeedImprintBodies sib = new SpeedImprintBodies(_cadModel,_data);
            if (_data.get2DSim()) {
                sib.imprint("Symmetry Model External Air Domain, 2D EMAG",1);
            }
            else {
                sib.imprint("Symmetry Model External Air Domain, 3D Thermal",2);
            }
        }

        if (_data.getThermalExterior()) {
            createFeatureGroup();
        }

        // The diagnostic dump runs on every call, unlike the other debug prints that sit behind
        // flags.
        printForDebug();

        return _autoExtBodies;
    }


    /**
     * Creates one sketch imprint per outer seam sketch, executes it, and names it with a one-based
     * index, so the third sketch is labelled 3; the name is set after execute.
     */
    private void imprintOuterSeamSketches() {
        for (int i=0; i<_seamOuterSketches.size(); i++) {
            int j = i+1;

            SketchImprint sketchImprint = _cadModel.getFeatureManager().createSketchImprint(_seamOuterSketches.get(i));
            sketchImprint.setSketch(_seamOuterSketches.get(i));
            _cadModel.getFeatureManager().execute(sketchImprint);
            sketchImprint.setPresentationName("Sketch Imprint for Skew, Outer Exterior Seam Fluid " + j);
         }
    }


    /**
     * Same pattern as the outer seams: one imprint feature per inner seam sketch, executed in list
     * order and named with a one-based index.
     */
    private void imprintInnerSeamSketches() {
        for (int i=0; i<_seamInnerSketches.size(); i++) {
            int j = i+1;

            SketchImprint sketchImprint = _cadModel.getFeatureManager().createSketchImprint(_seamInnerSketches.get(i));
            sketchImprint.setSketch(_seamInnerSketches.get(i));
            _cadModel.getFeatureManager().execute(sketchImprint);
            sketchImprint.setPresentationName("Sketch Imprint for Skew, Inner Exterior Fluid Seam " + j);
        }
    }


    /**
     * One imprint feature per stator winding seam sketch, executed in list order and named with a
     * one-based index.
     */
    private void imprintWindingSeamSketches() {
        for (int i=0; i<_seamWindingSketches.size(); i++) {
            int j = i+1;

            SketchImprint sketchImprint = _cadModel.getFeatureManager().createSketchImprint(_seamWindingSketches.get(i));
            sketchImprint.setSketch(_seamWindingSketches.get(i));
            _cadModel.getFeatureManager().execute(sketchImprint);
            sketchImprint.setPresentationName("Sketch Imprint for Skew, Stator Windings " + j);
        }
    }


    /**
     * One imprint feature per rotor field winding seam sketch, executed in list order and named
     * with a one-based index.
     */
    private void imprintRotorFieldWindingSeamSketches() {
        for (int i=0; i<_seamRotorFieldWindingSketches.size(); i++) {
            int j = i+1;

            SketchImprint sketchImprint = _cadModel.getFeatureManager().createSketchImprint(_seamRotorFieldWindingSketches.get(i));
            sketchImprint.setSketch(_seamRotorFieldWindingSketches.get(i));
            _cadModel.getFeatureManager().execute(sketchImprint);
            sketchImprint.setPresentationName("Sketch Imprint for Skew, Rotor Windings " + j);
        }
    }


    /**
     * Draws the outer exterior profile (circle or square) and the inner circle on the XY plane,
     * extrudes each between its axial limits, and records the bodies. The outer body must be
     * created first, since later code takes index 0 of basicExtBodies as the outer body and index
     * 1 as the inner.
     */
    private void basicSection() {
        CanonicalSketchPlane canonicalSketchPlane_exterior = (CanonicalSketchPlane)_cadModel.getFeatureManager().getObject("XY");

        Sketch sketch_outer = _cadModel.getFeatureManager().createSketch(canonicalSketchPlane_exterior);
        sketch_outer.setPresentationName("Sketch for Outer Exterior Fluid");

        double r = 0;

        _cadModel.getFeatureManager().startSketchEdit(sketch_outer);

        // A radius given in the GDF takes priority; otherwise 2D uses the scaled outer radius and
        // 3D the exterior outer radius from the settings. Example for a 2D cylinder: 0.1 m gives r
        // = 1.05 x 0.1 = 0.105 m, and a rectangular housing factor of 1.2 makes it 0.105 x 1.2 x
        // 1.05 = 0.1323 m.
        if (_data.getExteriorOuterInGDF()) {
            r = _data.getRadExteriorOuterGDF();
            if (_ssext.getExtIsCylinder()) {
                sketch_outer.createCircle(new DoubleVector(new double[] {0,0}), r);
            }
            else {
                // Square from (-r,-r) to (r,r), so r is its half-width and the square's corners
                // reach about 1.414 r from the axis.
                sketch_outer.createRectangle(new DoubleVector(new double[] {-r,-r}),
                        new DoubleVector(new double[] {r,r}));
            }
        }
        else {
            if (_ssext.getExtIsCylinder()) {
                if (_data.get2DSim()) {
                    r = _2DcyliRadialExpansionFactor * _ssext.getRadOuter();
                    if (_data.isHousingRectangular()) {
                        r = r * _data.getHousingRFactor() * 1.05;
                    }
                }
                else {
                    r = _ssext.getRadExtOuter();
                }
                sketch_outer.createCircle(new DoubleVector(new double[] {0,0}), r);
            }
            else {
                if (_data.get2DSim()) {
                    r = _2DcartRadialExpansionFactor * _ssext.getRadOuter();
                    if (_data.isHousingRectangular()) {
                        r = r * _data.getHousingRFactor() * 1.05;
                    }
                    sketch_outer.createRectangle(new DoubleVector(new double[] {-r,-r}),
                            new DoubleVector(new double[] {r,r}));
                }
                else {
                    r = _ssext.getRadExtOuter();
                    sketch_outer.createRectangle(new DoubleVector(new double[] {-r,-r}),
                            new DoubleVector(new double[] {r,r}));
                }
            }
        }

        if (_printDebugRo) {
            System.out.println("\tExterior Create: Basic: ro = " + r + "\n");
        }

        // Closing the sketch edit and rolling forward to the end makes the finished sketch
        // available before the next sketch or extrusion refers to it.
        _cadModel.getFeatureManager().stopSketchEdit(sketch_outer,true);

        _cadModel.getFeatureManager().rollForwardToEnd();


        Sketch sketch_inner = _cadModel.getFeatureManager().createSketch(canonicalSketchPlane_exterior);
        sketch_inner.setPresentationName("Sketch for Inner Exterior Fluid");
        _cadModel.getFeatureManager().startSketchEdit(sketch_inner);
        // The inner exterior is a circle whatever shape the outer profile has, with the inner
        // exterior radius from the settings.
        sketch_inner.createCircle(new DoubleVector(new double[] {0,0}),_ssext.getRadExtInner());
        _cadModel.getFeatureManager().stopSketchEdit(sketch_inner,true);

        _cadModel.getFeatureManager().rollForwardToEnd();

        basicExtBodies = new Vector();
        basicExtInnerBodies = new Vector();

        ExtrusionMerge extrusionMerge_outer =
                _cadModel.getFeatureManager().createExtrusionMerge(sketch_outer);

        // Distance and asymmetric distance drive the two-sided extrusion (option 2). Normally
        // distance = zplus and asymmetric = -zminus, so zplus 0.05 and zminus -0.03 give 0.05 and
        // 0.03; when both limits are negative the roles swap, so zplus -0.02 and zminus -0.08 give
        // -0.08 and 0.02.
        if (_ssext.getZplusExtOuter() < 0 && _ssext.getZminusExtOuter() < 0) {
            extrusionMerge_outer.getDistance().setValue(1.0 * _ssext.getZminusExtOuter());
            extrusionMerge_outer.getDistanceAsymmetric().setValue(-1.0 * _ssext.getZplusExtOuter());
        }
        else {
            extrusionMerge_outer.getDistance().setValue(1.0 * _ssext.getZplusExtOuter());
            extrusionMerge_outer.getDistanceAsymmetric().setValue(-1.0 * _ssext.getZminusExtOuter());
        }

        extrusionMerge_outer.getDistance().setUnits(_units_m);
        extrusionMerge_outer.getDistanceAsymmetric().setUnits(_units_m);
        extrusionMerge_outer.setDistanceOption(2);
        extrusionMerge_outer.setPostOption(0);
        extrusionMerge_outer.setPresentationName("Extruded Outer Exterior Fluid Body");
        _cadModel.getFeatureManager().execute(extrusionMerge_outer);

        // The extrusion is expected to yield one body; get(0) throws
        // ArrayIndexOutOfBoundsException if it yields none.
        basicExtBodies.addAll(extrusionMerge_outer.getFeatureBodies());

        _bodyExteriorOuter = basicExtBodies.get(0);

        if (_renamePBA) {
            _bodyExteriorOuter.setPresentationName("Exterior (Outer)");
        }


        ExtrusionMerge extrusionMerge_inner =
                _cadModel.getFeatureManager().createExtrusionMerge(sketch_inner);

        // For sector models the inner body takes the outer body's axial limits except in the
        // special branch, so both exteriors start with the same length before the sector trim.
        if (_isSectorModel) {

            if (_ssext.getZplusExtInner() < 0 && _ssext.getZminusExtInner() < 0) {
                extrusionMerge_inner.getDistance().setValue(1.0 * _ssext.getZminusExtOuter());
                extrusionMerge_inner.getDistanceAsymmetric().setValue(-1.0 * _ssext.getZplusExtOuter());
            }
            else if (_programid == 1 &&
                    _data.getBuildWindings() && !_hasOutInWindings && _specialSRDTub) {
                extrusionMerge_inner.getDistance().setValue(1.0 * _ssext.getZplusExtInner());
                extrusionMerge_inner.getDistanceAsymmetric().setValue(-1.0 * _ssext.getZminusExtInner());
            }
            else {
                extrusionMerge_inner.getDistance().setValue(1.0 * _ssext.getZplusExtOuter());
                extrusionMerge_inner.getDistanceAsymmetric().setValue(-1.0 * _ssext.getZminusExtOuter());
            }
        }
        else {
            // With an external rotor and the windings flag, each end is placed midway between the
            // winding end and the stator end: zmaxWindings 0.06 and zplusStaMax 0.04 give 0.05 m
            // on the plus side.
            if (_hasOutInWindings && _ssext.getIsExterior() == 1) {

                if (_ssext.getZplusExtInner() < 0 && _ssext.getZminusExtInner() < 0) {
                    extrusionMerge_inner.getDistance().setValue(1.0 * (_data.getZminWindings() + _ssext.getZminusStaMin())/2.0);
                    extrusionMerge_inner.getDistanceAsymmetric().setValue(-1.0 * (_data.getZmaxWindings() + _ssext.getZplusStaMax())/2.0);
                }
                else {
                    extrusionMerge_inner.getDistance().setValue(1.0 * (_data.getZmaxWindings() + _ssext.getZplusStaMax())/2.0);
                    extrusionMerge_inner.getDistanceAsymmetric().setValue(-1.0 * (_data.getZminWindings() + _ssext.getZminusStaMin())/2.0);
                }
            }
            else {
                // Otherwise the inner body uses its own limits, with the same swap for a pair of
                // negative limits as the outer body.
                if (_ssext.getZplusExtInner() < 0 && _ssext.getZminusExtInner() < 0) {
                    extrusionMerge_inner.getDistance().setValue(1.0 * _ssext.getZminusExtInner());
                    extrusionMerge_inner.getDistanceAsymmetric().setValue(-1.0 * _ssext.getZplusExtInner());
                }
                else {
                    extrusionMerge_inner.getDistance().setValue(1.0 * _ssext.getZplusExtInner());
                    extrusionMerge_inner.getDistanceAsymmetric().setValue(-1.0 * _ssext.getZminusExtInner());
                }
            }
        }

        extrusionMerge_inner.getDistance().setUnits(_units_m);
        extrusionMerge_inner.getDistanceAsymmetric().setUnits(_units_m);
        extrusionMerge_inner.setDistanceOption(2);
        extrusionMerge_inner.setPostOption(0);
        extrusionMerge_inner.setPresentationName("Extruded Inner Exterior Fluid Body");
        _cadModel.getFeatureManager().execute(extrusionMerge_inner);

        // The inner body goes into both lists: basicExtBodies for the index-based lookups and
        // basicExtInnerBodies for the later unite with the caps.
        basicExtBodies.addAll(extrusionMerge_inner.getFeatureBodies());
        basicExtInnerBodies.addAll(extrusionMerge_inner.getFeatureBodies());

        // Index 1 is the inner body only if the outer extrusion produced exactly one body.
        _bodyExteriorInner = basicExtBodies.get(1);

        if (_renamePBA) {
            _bodyExteriorInner.setPresentationName("Exterior (Inner)");
        }


        // The commutator trim applies only to 3D models with a positive commutator radius; it cuts
        // _bodyExteriorInner, so it has to follow the inner extrusion.
        if (!_data.get2DSim() && _data.getRadiCommutator() > 0) {
            trimInnerExteriorForCommutator();
        }


        /*
         * Keep the basic exterior sketches for later use
         */
        _basicExteriorSketches.add(sketch_outer);
        // Added second, so the inner circle sketch sits at index 1, the index
        // symmetrySectionBySubtraction reads.
        _basicExteriorSketches.add(sketch_inner);
    }

    /**
     * Chooses the commutator side from the sign of its axial midpoint and cuts an annulus from the
     * inner exterior. The inner radius adds half the brush trim distance to the commutator radius,
     * e.g. 0.02 m and 0.004 m give ri = 0.022 m; the outer radius is 1.1 times the inner exterior
     * radius, so the annulus reaches past that body.
     */
    private void trimInnerExteriorForCommutator() {
        /*
         * Trim the inner exterior fluid around the commutator, on the side of the
         * rotor where the commutator is placed.
         */
        double ri = _data.getRadiCommutator() + _data.getTrimBrushDistance()/2.0;
        double ro = 1.1*_ssext.getRadExtInner();
        double zmidCommutator = (_data.getZmaxCommutator() + _data.getZminCommutator())/2.0;

        // A midpoint of exactly zero goes to the positive side.
        if (zmidCommutator < 0.0) {
            trimInnerExteriorForCommutatorNeg(ri,ro);
        }
        else {
            trimInnerExteriorForCommutatorPos(ri,ro);
        }
    }


    /**
     * Starts 10 percent beyond the inner exterior's minus end and stops midway between the
     * commutator's upper end and the lower of the rotor and field-winding minus ends. Example:
     * zminusExtInner -0.1 gives zstart -0.11; with zmaxCommutator -0.06, rotor -0.04 and windings
     * -0.05, zend = (-0.06 - 0.05)/2 = -0.055 and zdist = 0.055.
     */
    private void trimInnerExteriorForCommutatorNeg(double ri, double ro) {
        double zstart = 1.1*_ssext.getZminusExtInner();
        double zminusRotor = _data.getZminusRotor();
        double zminusRotorFieldWindings = _data.getZminRotorFieldWindings();
        double zmaxCommutator = _data.getZmaxCommutator();
        double zend = (zmaxCommutator + zminusRotorFieldWindings)/2.0;

        // If the rotor minus end lies lower than the field-winding end, the midpoint is taken to
        // the rotor end instead.
        if (zminusRotor < zminusRotorFieldWindings) {
            zend = (zmaxCommutator + zminusRotor)/2.0;
        }


        double zdist = zend - zstart;

        trimInnerExteriorForCommutator(ri,ro,zstart,zdist);


        // The overlap check only prints a message after the cut has been made; the build carries
        // on.
        if (zmaxCommutator >= zminusRotorFieldWindings) {
            System.out.println("Exterior Create: Error. Rotor field windings extend beyond commutator");
        }


        if (_printDebugCommutator) {
            System.out.println("\tExterior Create: zstart = " + zstart);
            System.out.println("\tExterior Create: zminusRotor = " + zminusRotor);
            System.out.println("\tExterior Create: zminusRotorFieldWindings = " + zminusRotorFieldWindings);
            System.out.println("\tExterior Create: zmaxCommutator = " + zmaxCommutator);
            System.out.println("\tExterior Create: zend = " + zend);
            System.out.println("\tExterior Create: zdist = " + zdist + "\n");
        }
    }


    /**
     * Mirror of the negative side: starts at 1.1 times the plus end and stops midway between the
     * commutator's lower end and the higher of the rotor and field-winding plus ends. Example:
     * zplusExtInner 0.1, zminCommutator 0.06, rotor 0.04 and windings 0.05 give zstart 0.11, zend
     * 0.055 and zdist -0.055.
     */
    private void trimInnerExteriorForCommutatorPos(double ri, double ro) {
        double zstart = 1.1*_ssext.getZplusExtInner();
        double zplusRotor = _data.getZplusRotor();
        double zplusRotorFieldWindings = _data.getZmaxRotorFieldWindings();
        double zminCommutator = _data.getZminCommutator();
        double zend = (zminCommutator + zplusRotorFieldWindings)/2.0;

        // If the rotor plus end lies higher than the field-winding end, the midpoint is taken to
        // the rotor end instead.
        if (zplusRotor > zplusRotorFieldWindings) {
            zend = (zminCommutator + zplusRotor)/2.0;
        }

        double zdist = zend - zstart;

        trimInnerExteriorForCommutator(ri,ro,zstart,zdist);


        // As on the negative side, the overlap check only prints a message and does not stop the
        // build.
        if (zminCommutator <= zplusRotorFieldWindings) {
            System.out.println("Exterior Create: Error. Rotor field windings extend beyond commutator");
        }


        if (_printDebugCommutator) {
            System.out.println("\tExterior Create: zstart = " + zstart);
            System.out.println("\tExterior Create: zplusRotor = " + zplusRotor);
            System.out.println("\tExterior Create: zplusRotorFieldWindings = " + zplusRotorFieldWindings);
            System.out.println("\tExterior Create: zminCommutator = " + zminCommutator);
            System.out.println("\tExterior Create: zend = " + zend);
            System.out.println("\tExterior Create: zdist = " + zdist + "\n");
        }
    }


    /**
     * Makes a sketch plane shifted to zstart, sketches two concentric circles so the ring between
     * them is the profile, and extrusion-cuts zdist metres from that plane. zdist is positive from
     * the negative-side caller and negative from the positive-side caller, as the worked examples
     * above show.
     */
    private void trimInnerExteriorForCommutator(double ri, double ro, double zstart, double zdist) {
        CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("XY");
        TransformSketchPlane tsp = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
        tsp.getTranslationVector().setUnits(_units_m);
        tsp.getTranslationVector().setComponents(0.0, 0.0, zstart);
        tsp.setPresentationName("Sketch Plane for Commutator");
        _cadModel.getFeatureManager().execute(tsp);

        Sketch sketch = _cadModel.getFeatureManager().createSketch(tsp);
        sketch.setPresentationName("Sketch to Extrusion Cut Commutator");

        _cadModel.getFeatureManager().startSketchEdit(sketch);

        CircleSketchPrimitive csp = sketch.createCircle(new DoubleVector(new double[] {0,0}),ri);
        csp = sketch.createCircle(new DoubleVector(new double[] {0,0}),ro);

        _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
        _cadModel.getFeatureManager().rollForwardToEnd();

        ExtrusionCut extrusionCut = _cadModel.getFeatureManager().createExtrusionCut(sketch);

        extrusionCut.setSketch(sketch);
        extrusionCut.setDirectionOption(0);
        extrusionCut.setExtrudedBodyTypeOption(0);
        extrusionCut.getDistance().setUnits(_sim.getUnitsManager().getObject("m"));
        extrusionCut.getDistance().setValue(zdist);
        extrusionCut.setDistanceOption(0);
        extrusionCut.setExtrusionOption(0);
        extrusionCut.setCoordinateSystemOption(0);
        extrusionCut.setDraftOption(0);
        extrusionCut.setFace(null);
        extrusionCut.setBody(null);
        extrusionCut.setSubtractingSelectedCutBodies(true);
        extrusionCut.setPresentationName("Extrusion Cut Inner Exterior Fluid");
        BodyNameRefManager bodyNameRefManager = extrusionCut.getCutBodies();
        // Only _bodyExteriorInner is listed as a cut body, so the outer exterior and the motor
        // parts are not touched by this cut.
        bodyNameRefManager.setBodies(new NeoObjectVector(new Object[] {_bodyExteriorInner}));

        extrusionCut.markFeatureForEdit();
        _cadModel.getFeatureManager().execute(extrusionCut);
    }


    /**
     * For external-rotor models with the windings flag, extrudes a circle 5 percent wider than the
     * winding radius above and below the stator, then unites both caps with the inner exterior
     * into one body. Afterwards basicExtBodies again holds just the outer and the united inner
     * body, the two-entry layout later steps expect.
     */
    private void basicOuterRotorSection() {

        CanonicalSketchPlane canonicalSketchPlane_exterior = (CanonicalSketchPlane)_cadModel.getFeatureManager().getObject("XY");

        Sketch sketch_inner2 = _cadModel.getFeatureManager().createSketch(canonicalSketchPlane_exterior);
        sketch_inner2.setPresentationName("Inner2");
        _cadModel.getFeatureManager().startSketchEdit(sketch_inner2);
        sketch_inner2.createCircle(new DoubleVector(new double[] {0,0}), 1.05*_data.getRmaxWindings());
        _cadModel.getFeatureManager().stopSketchEdit(sketch_inner2, true);
        _cadModel.getFeatureManager().rollForwardToEnd();

        ExtrusionMerge extrusionMerge_inner2p = _cadModel.getFeatureManager().createExtrusionMerge(sketch_inner2);

        // Distance is 1.1 times the winding top and the asymmetric distance is taken from the
        // stator plus end with an extra 0.0005 m; the minus cap below uses the winding bottom and
        // the stator minus end the same way.
        extrusionMerge_inner2p.getDistance().setValue(1.1*_data.getZmaxWindings());
        extrusionMerge_inner2p.getDistanceAsymmetric().setValue(-1.0 * _ssext.getZplusStaMax() - 0.0005);
        extrusionMerge_inner2p.getDistance().setUnits(_units_m);
        extrusionMerge_inner2p.getDistanceAsymmetric().setUnits(_units_m);
        extrusionMerge_inner2p.setDistanceOption(2);
        extrusionMerge_inner2p.setPostOption(0);
        extrusionMerge_inner2p.setPresentationName("Extrude Zplus Outer Rotor, Inner Exterior Fluid");
        _cadModel.getFeatureManager().execute(extrusionMerge_inner2p);
        basicExtBodies.addAll(extrusionMerge_inner2p.getFeatureBodies());
        basicExtInnerBodies.addAll(extrusionMerge_inner2p.getFeatureBodies());

        // Index 2 is this cap only because basicSection left exactly two bodies in the list; index
        // 3 below likewise depends on this cap yielding exactly one body.
        Body bodyExteriorInner2p = basicExtBodies.get(2);
        bodyExteriorInner2p.setPresentationName("Exterior (Inner 2p)");

        ExtrusionMerge extrusionMerge_inner2m = _cadModel.getFeatureManager().createExtrusionMerge(sketch_inner2);

        extrusionMerge_inner2m.getDistance().setValue(1.1*_data.getZminWindings());
        extrusionMerge_inner2m.getDistanceAsymmetric().setValue(-1.0 * _ssext.getZminusStaMin() + 0.0005);
        extrusionMerge_inner2m.getDistance().setUnits(_units_m);
        extrusionMerge_inner2m.getDistanceAsymmetric().setUnits(_units_m);
        extrusionMerge_inner2m.setDistanceOption(2);
        extrusionMerge_inner2m.setPostOption(0);
        extrusionMerge_inner2m.setPresentationName("Extrude Zminus Outer Rotor, Inner Exterior Fluid");
        _cadModel.getFeatureManager().execute(extrusionMerge_inner2m);
        basicExtBodies.addAll(extrusionMerge_inner2m.getFeatureBodies());
        basicExtInnerBodies.addAll(extrusionMerge_inner2m.getFeatureBodies());

        Body bodyExteriorInner2m = basicExtBodies.get(3);
        bodyExteriorInner2m.setPresentationName("Exterior (Inner 2m)");


        Vector<Body> unitedBasicExtInnerBodies = new Vector();

        // The unite merges the original inner exterior with both caps; if it returns nothing,
        // _bodyExteriorInner stays the uncapped inner body.
        UniteBodiesFeature uniteBodiesFeature_inner = _cadModel.getFeatureManager().createUniteBodies();
        uniteBodiesFeature_inner.setBodies(basicExtInnerBodies);

        _cadModel.getFeatureManager().execute(uniteBodiesFeature_inner);

        unitedBasicExtInnerBodies.addAll(uniteBodiesFeature_inner.getFeatureBodies());

        if (!unitedBasicExtInnerBodies.isEmpty()) {
            _bodyExteriorInner = unitedBasicExtInnerBodies.get(0);
            _bodyExteriorInner.setPresentationName("Exterior (Inner)");
        }


        // Reset so the list holds only the outer and the united inner exterior, the set
        // eccentricitySection rotates and moves when the rotor is outside.
        basicExtBodies.clear();

        basicExtBodies.add(_bodyExteriorOuter);
        basicExtBodies.add(_bodyExteriorInner);
    }


    /**
     * Tilts the exterior bodies about the x axis by dthx and then about the y axis by dthy, both
     * through the origin, and adds a move feature: mode 0 shifts by (dx, dy, 0) in the lab system,
     * mode 1 sets a zero shift. With isExterior nonzero the whole exterior set turns; with 0 only
     * the inner exterior does.
     */
    private void eccentricitySection() {

        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

        RotateBodyFeature rotateRotorExtBodies_x =
                _cadModel.getFeatureManager().createRotateBodyFeature();

        rotateRotorExtBodies_x.setPresentationName("Rotate Rotor External Fluid for X-axis, 3D-Tilt Eccentricity");

        if (_ssext.getIsExterior() != 0) {
            rotateRotorExtBodies_x.setBodies(basicExtBodies); //@ external
        }
        else {
            // The stator is the outer part and the rotor is the inner part.
            rotateRotorExtBodies_x.setBodies(new NeoObjectVector(new Object[] {_bodyExteriorInner})); //@ internal
        }
        rotateRotorExtBodies_x.getAngle().setValue(_ssecc.getDthx());
        CadModelCoordinate rotorExtBodiesCoordinate_x1 = rotateRotorExtBodies_x.getAxis();
        rotorExtBodiesCoordinate_x1.setInternalVector(new DoubleVector(new double[] {1.0,0.0,0.0}));
        CadModelCoordinate rotorExtBodiesCoordinate_x2 = rotateRotorExtBodies_x.getPosition();
        rotorExtBodiesCoordinate_x2.setInternalVector(new DoubleVector(new double[] {0.0,0.0,0.0}));

        // The y tilt is created after this feature executes, so it acts on bodies already turned
        // about x.
        _cadModel.getFeatureManager().execute(rotateRotorExtBodies_x);


        RotateBodyFeature rotateRotorExtBodies_y =
                _cadModel.getFeatureManager().createRotateBodyFeature();

        rotateRotorExtBodies_y.setPresentationName("Rotate Rotor External Fluid for Y-axis, 3D-Tilt Eccentricity");

        if (_ssext.getIsExterior() != 0) {
            rotateRotorExtBodies_y.setBodies(basicExtBodies); //@ external
        }
        else {
            // The stator is the outer part and the rotor is the inner part.
            rotateRotorExtBodies_y.setBodies(new NeoObjectVector(new Object[] {_bodyExteriorInner})); //@ internal
        }

        rotateRotorExtBodies_y.getAngle().setValue(_ssecc.getDthy());
        CadModelCoordinate rotorExtBodiesCoordinate_y1 = rotateRotorExtBodies_y.getAxis();
        rotorExtBodiesCoordinate_y1.setInternalVector(new DoubleVector(new double[] {0.0,1.0,0.0}));
        CadModelCoordinate rotorExtBodiesCoordinate_y2 = rotateRotorExtBodies_y.getPosition();
        rotorExtBodiesCoordinate_y2.setInternalVector(new DoubleVector(new double[] {0.0,0.0,0.0}));

        _cadModel.getFeatureManager().execute(rotateRotorExtBodies_y);

        // Mode 0 applies the radial offset; the z component stays 0, so the shift is in the XY
        // plane only.
        if (_ssecc.getMode() == 0) {
            MoveBodyFeature moveRotorExtBodies = _cadModel.getFeatureManager().createMoveBodyFeature();

            moveRotorExtBodies.setPresentationName("Move Rotor External Fluid for Z-plane, Mode 0, Eccentricity");

            moveRotorExtBodies.setCoordinateSystem(labCoordinateSystem);

            moveRotorExtBodies.setCoordinateSystemSourceOption(0);

            if (_ssext.getIsExterior() != 0) {
                moveRotorExtBodies.setBodies(basicExtBodies);
            }
            else {
                // The stator is the outer part and the rotor is the inner part.
                moveRotorExtBodies.setBodies(new NeoObjectVector(new Object[] {_bodyExteriorInner}));
            }


            if (_isSectorModel) {
                if ((_programid == 1 && _data.getBuildWindings()) && !_hasOutInWindings && _specialSRDTub) {
                    CadModelCoordinate rotorExtBodiesCoordinate =
                            (CadModelCoordinate)moveRotorExtBodies.getTranslationVector();
                    rotorExtBodiesCoordinate.setCoordinateSystem(labCoordinateSystem);
                    rotorExtBodiesCoordinate.setInternalVector(new DoubleVector(new double[] {
                            _ssecc.getDx(),
                            _ssecc.getDy(),
                            0}));
                }
                else {
                    CadModelCoordinate rotorExtBodiesCoordinate =
                            (CadModelCoordinate)moveRotorExtBodies.getTranslationVector();
                    rotorExtBodiesCoordinate.setCoordinateSystem(labCoordinateSystem);
                    rotorExtBodiesCoordinate.setInternalVector(new DoubleVector(new double[] {
                            _ssecc.getDx(),
                            _ssecc.getDy(),
                            0}));
                }
            }
            else {
                CadModelCoordinate rotorExtBodiesCoordinate =
                        (CadModelCoordinate)moveRotorExtBodies.getTranslationVector();
                rotorExtBodiesCoordinate.setCoordinateSystem(labCoordinateSystem);
                rotorExtBodiesCoordinate.setInternalVector(new DoubleVector(new double[] {
                        _ssecc.getDx(),
                        _ssecc.getDy(),
                        0}));
            }

            _cadModel.getFeatureManager().execute(moveRotorExtBodies);
        }
        else if (_ssecc.getMode() == 1) {

            MoveBodyFeature moveRotorExtBodies = _cadModel.getFeatureManager().createMoveBodyFeature();

            moveRotorExtBodies.setPresentationName("Move Rotor External Fluid for Z-plane, Mode 1, Eccentricity");

            moveRotorExtBodies.setCoordinateSystem(labCoordinateSystem);

            moveRotorExtBodies.setCoordinateSystemSourceOption(0);

            if (_ssext.getIsExterior() != 0) {
                moveRotorExtBodies.setBodies(basicExtBodies);
            }
            else {
                // The stator is the outer part and the rotor is the inner part.
                moveRotorExtBodies.setBodies(new NeoObjectVector(new Object[] {_bodyExteriorInner}));
            }

            if (_isSectorModel) {
                if ((_programid == 1 && _data.getBuildWindings()) && !_hasOutInWindings && _specialSRDTub) {
                    CadModelCoordinate rotorExtBodiesCoordinate =
                            (CadModelCoordinate)moveRotorExtBodies.getTranslationVector();
                    rotorExtBodiesCoordinate.setCoordinateSystem(labCoordinateSystem);
                    rotorExtBodiesCoordinate.setInternalVector(new DoubleVector(new double[] {
                            0.0,
                            0.0,
                            0.0}));
                }
            }
            else {
                CadModelCoordinate rotorExtBodiesCoordinate =
                        (CadModelCoordinate)moveRotorExtBodies.getTranslationVector();
                rotorExtBodiesCoordinate.setCoordinateSystem(labCoordinateSystem);
                rotorExtBodiesCoordinate.setInternalVector(new DoubleVector(new double[] {
                        0.0,
                        0.0,
                        0.0}));
            }

            _cadModel.getFeatureManager().execute(moveRotorExtBodies);
        }
    }


    /**
     * Builds the final exterior by extraction: the outer extraction subtracts the outer part's
     * bodies and the whole inner exterior, the inner extraction subtracts the inner part's bodies;
     * each source body is deleted afterwards and the kept results are renamed. The outer
     * extraction lists _bodyExteriorInner as an inner body, so it must run before that body is
     * deleted.
     */
    private void buildExteriorOpt1(Vector<Body> basicRotorBodies, Vector<Body> basicStatorBodies) {

        Vector<Body> extractedExteriorBodies = new Vector();
        Vector<Body> extractedExteriorOuterBodies = new Vector();
        Vector<Body> extractedExteriorInnerBodies = new Vector();


        ExternalFluidExtraction externalFluidExtractionExternalOuter =
                _cadModel.getFeatureManager().createExternalFluidExtraction(_bodyExteriorOuter);

        externalFluidExtractionExternalOuter.setBody(_bodyExteriorOuter);

        // Precise imprinting without the non-manifold condition is the starting setup for the
        // outer extraction.
        externalFluidExtractionExternalOuter.setImprintOption(0); //@ unspecified (precise compare first)
        externalFluidExtractionExternalOuter.setNonManifoldCondition(false);
        externalFluidExtractionExternalOuter.setPresentationName("External Fluid Extraction for Outer Bodies");


        if (_data.getThermalExterior()) {
            if (_ssext.getIsExterior() == 1) {
                if (_data.getSkewRotor() && _data.getSkewModeRotor() > 0) {
                    externalFluidExtractionExternalOuter.setImprintOption(0); //@ unspecified (precise compare first)
                    externalFluidExtractionExternalOuter.setNonManifoldCondition(false);
                }
            }
            else {
                if (_data.getSkewStator() && _data.getSkewModeStator() > 0) {
                    externalFluidExtractionExternalOuter.setImprintOption(0); //@ unspecified (precise compare first)
                    externalFluidExtractionExternalOuter.setNonManifoldCondition(false);
                }
            }
        }


        // A tolerance of 1e-5 m is set only when the imprint option is above 0; the notes written
        // to the simulation log record which case was used.
        if (externalFluidExtractionExternalOuter.getImprintOption() > 0) {
            externalFluidExtractionExternalOuter.getTolerance().setUnits(_sim.getUnitsManager().getObject("m"));
            externalFluidExtractionExternalOuter.getTolerance().setValue(1.0e-05);

            _sim.println("Note: Tolerant imprinting option used for exterior extraction (Outer)");
            _sim.println("Note: Imprinting method = " + externalFluidExtractionExternalOuter.getImprintOption());
            _sim.println("Note: Imprinting tolerance = " + externalFluidExtractionExternalOuter.getTolerance().getValue() + " m");
        }
        else {
            _sim.println("Note: Precise imprinting option used for exterior extraction (Outer)");
            _sim.println("Note: Imprinting method = " + externalFluidExtractionExternalOuter.getImprintOption());
        }
        _sim.println("Note: Non-Manifold Condition = " + externalFluidExtractionExternalOuter.getNonManifoldCondition());

        _imprintOptionOuter = externalFluidExtractionExternalOuter.getImprintOption();
        _nonManifoldConditionOuter = externalFluidExtractionExternalOuter.getNonManifoldCondition();



        // The outer extraction removes the outer part's bodies (rotor when it is outside, stator
        // otherwise) plus the whole inner exterior body.
        Vector<Body> innerBodiesOEV = new Vector();

        if (_ssext.getIsExterior() == 1)
            innerBodiesOEV.addAll(basicRotorBodies); //@ external
        else
            innerBodiesOEV.addAll(basicStatorBodies); //@ external

        innerBodiesOEV.add(_bodyExteriorInner); //@ external and internal fluids

        // Inner bodies are handed over only when subtraction of selected inner bodies is on, so
        // with the flag off innerBodiesOEV is not given to the feature.
        externalFluidExtractionExternalOuter.setSubtractingSelectedInnerBodies(_setInnerBodiesForOuterEEV);

        if (externalFluidExtractionExternalOuter.isSubtractingSelectedInnerBodies()) {
            externalFluidExtractionExternalOuter.setInnerBodies(innerBodiesOEV);
        }

        _sim.println("Note: Subtract Selected Inner Bodies option used for exterior extraction (Outer) = " +
                externalFluidExtractionExternalOuter.isSubtractingSelectedInnerBodies());


        if (_printDebugExtract && externalFluidExtractionExternalOuter.isSubtractingSelectedInnerBodies()) {
            printBodyVector("\nFluidExtractionExternalOuter:  innerBodies: 2D = " + _data.get2DSim(), innerBodiesOEV);
        }


        _cadModel.getFeatureManager().execute(externalFluidExtractionExternalOuter);

        extractedExteriorOuterBodies.addAll(externalFluidExtractionExternalOuter.getFeatureBodies());
        extractedExteriorBodies.addAll(externalFluidExtractionExternalOuter.getFeatureBodies());


        Iterator ito2 = extractedExteriorOuterBodies.iterator();
        while(ito2.hasNext()) {
            Body b = (Body) ito2.next();
            String s = b.getPresentationName();

            if (_printDebugExtract) {
                System.out.println("\n\tSuccessfully Extracted Exterior Outer Feature Bodies = " + s + "\n");
            }
        }


        // The last extracted body is taken as the outer exterior; an empty result makes
        // lastElement throw NoSuchElementException.
        _finalBodyExteriorOuter = extractedExteriorOuterBodies.lastElement();
        _finalBodyExteriorOuter.setPresentationName("Exterior (Outer)");


        // Deleting the source body leaves the extracted body as the one carrying the outer
        // exterior name.
        DeleteBodyFeature deleteBodyFeatureExternalOuter =
                _cadModel.getFeatureManager().createDeleteBody();
        deleteBodyFeatureExternalOuter.setBodies(new NeoObjectVector(new Object[] {_bodyExteriorOuter}));
        deleteBodyFeatureExternalOuter.setPresentationName("Delete Source Outer Exterior Body");
        _cadModel.getFeatureManager().execute(deleteBodyFeatureExternalOuter);


        ExternalFluidExtraction externalFluidExtractionExternalInner =
                _cadModel.getFeatureManager().createExternalFluidExtraction(_bodyExteriorInner);

        externalFluidExtractionExternalInner.setBody(_bodyExteriorInner);

        externalFluidExtractionExternalInner.setImprintOption(0); //@ unspecified (precise compare first)
        externalFluidExtractionExternalInner.setNonManifoldCondition(false);
        externalFluidExtractionExternalInner.setPresentationName("External Fluid Extraction for Inner Bodies");


        // Thermal exteriors choose the inner imprint setup: option 2 with non-manifold when
        // end-ring subdomain bodies exist, otherwise precise. A skewed inner part then forces
        // option 0 and turns non-manifold on only for skew mode 2 or 4 with more than 6 pieces:
        // mode 4 with 8 pieces gives true, mode 4 with 6 gives false.
        if (_data.getThermalExterior()) {
            if (_data.hasSubdomainEndringBodies()) {
                externalFluidExtractionExternalInner.setImprintOption(2); //@ general
                externalFluidExtractionExternalInner.setNonManifoldCondition(true);
            }
            else {
                externalFluidExtractionExternalInner.setImprintOption(0);
                externalFluidExtractionExternalInner.setNonManifoldCondition(false);
            }

            if (_ssext.getIsExterior() == 1) {
                //@ Rotor is External
                if (_data.getSkewStator()) {
                    externalFluidExtractionExternalInner.setImprintOption(0); //@ unspecified (precise compare first)

                    //TODO expand the test range to include other cases
                    externalFluidExtractionExternalInner.setNonManifoldCondition(false);

                    if ((_data.getSkewModeStator() == 2 || _data.getSkewModeStator() == 4) && _data.getSkewPiecesStator() > 6) {
                        externalFluidExtractionExternalInner.setNonManifoldCondition(true);
                    }
                }
            }
            else {
                //@ Stator is External
                if (_data.getSkewRotor()) {
                    externalFluidExtractionExternalInner.setImprintOption(0); //@ unspecified (precise compare first)

                    //TODO expand the test range to include other cases
                    externalFluidExtractionExternalInner.setNonManifoldCondition(false);

                    if ((_data.getSkewModeRotor() == 2 || _data.getSkewModeRotor() == 4) && _data.getSkewPiecesRotor() > 6) {
                        externalFluidExtractionExternalInner.setNonManifoldCondition(true);
                    }
                }
            }
        }
        else {
            externalFluidExtractionExternalInner.setImprintOption(0); //@ unspecified (precise compare first)
            externalFluidExtractionExternalInner.setNonManifoldCondition(false);
        }


        // As for the outer extraction, the 1e-5 m tolerance is set only for an imprint option
        // above 0, which here happens only with option 2 for end-ring bodies.
        if (externalFluidExtractionExternalInner.getImprintOption() > 0) {
            externalFluidExtractionExternalInner.getTolerance().setUnits(_sim.getUnitsManager().getObject("m"));
            externalFluidExtractionExternalInner.getTolerance().setValue(1.0e-05);

            _sim.println("Note: Tolerant imprinting option used for exterior extraction (Inner)");
            _sim.println("Note: Imprinting method = " + externalFluidExtractionExternalInner.getImprintOption());
            _sim.println("Note: Imprinting tolerance = " + externalFluidExtractionExternalInner.getTolerance().getValue() + " m");
        }
        else {
            _sim.println("Note: Precise imprinting option used for exterior extraction (Inner)");
            _sim.println("Note: Imprinting method = " + externalFluidExtractionExternalInner.getImprintOption());
        }
        _sim.println("Note: Non-Manifold Condition = " + externalFluidExtractionExternalInner.getNonManifoldCondition());

        _imprintOptionInner = externalFluidExtractionExternalInner.getImprintOption();
        _nonManifoldConditionInner = externalFluidExtractionExternalInner.getNonManifoldCondition();


        // The inner extraction removes the inner part's bodies; this choice reads _isExterior from
        // the constructor, not _ssext, so both sources must agree for the two extractions to use
        // opposite parts.
        Vector<Body> innerBodiesIEV = new Vector();

        if (_isExterior == 1)
            innerBodiesIEV.addAll(basicStatorBodies); //@ external
        else
            innerBodiesIEV.addAll(basicRotorBodies); //@ external


        externalFluidExtractionExternalInner.setSubtractingSelectedInnerBodies(_setInnerBodiesForInnerEEV);

        if (externalFluidExtractionExternalInner.isSubtractingSelectedInnerBodies()) {
            externalFluidExtractionExternalInner.setInnerBodies(innerBodiesIEV);
        }

        _sim.println("Note: Subtract Selected Inner Bodies option used for exterior extraction (Inner) = " +
                externalFluidExtractionExternalInner.isSubtractingSelectedInnerBodies());

        if (_printDebugExtract && externalFluidExtractionExternalInner.isSubtractingSelectedInnerBodies()) {
            printBodyVector("\nFluidExtractionExternalInner:  innerBodies: 2D = " + _data.get2DSim(), innerBodiesIEV);
        }


        _cadModel.getFeatureManager().execute(externalFluidExtractionExternalInner);

        extractedExteriorInnerBodies.addAll(externalFluidExtractionExternalInner.getFeatureBodies());
        extractedExteriorBodies.addAll(externalFluidExtractionExternalInner.getFeatureBodies());


        Iterator iti2 = extractedExteriorInnerBodies.iterator();
        int i=0;
        while(iti2.hasNext()) {
            Body b = (Body) iti2.next();
            String s = b.getPresentationName();

            if (_printDebugExtract) {
                System.out.println("\n\tSuccessfully Extracted Exterior Inner Feature Bodies = " + s + "\n");
            }
        }


        // Exactly one result is used as is; with none, the lastElement call below throws
        // NoSuchElementException.
        if (extractedExteriorInnerBodies.size() == 1) {
            _finalBodyExteriorInner = extractedExteriorInnerBodies.lastElement();
        }


        /*
         * The following may not be necessary, but it is good to double check.
         */

        Body biggestBody = extractedExteriorInnerBodies.lastElement();

        // A body replaces the current pick only when its corner radius is larger than that of
        // every body before it in the list, so the body with the largest corner radius is picked.
        // Example: radii 0.05, 0.12, 0.08 pick the second body.
        if (extractedExteriorInnerBodies.size() > 1) {

            // radiusOld starts at 0, so any body with a positive corner radius replaces the
            // initial pick. Bounds at index 1 and 3 are read as the body's maximum x and y, and
            // their hypotenuse is the corner radius: xmax 0.09 and ymax 0.12 give 0.15.
            double radiusOld = 0.0;
            Iterator iti3 = extractedExteriorInnerBodies.iterator();
            while(iti3.hasNext()) {

                Body b = (Body) iti3.next();

                Vector<TopologicalEntity> topologicalEntity = new Vector();
                ((Vector) topologicalEntity).add(b);

                double xmax = ((Double) _cadModel.getSelectedBounds(topologicalEntity).get(1));
                double ymax = ((Double) _cadModel.getSelectedBounds(topologicalEntity).get(3));

                double radius = Math.sqrt(xmax*xmax + ymax*ymax);

                if (radius > radiusOld) {
                    biggestBody = b;
                    radiusOld = radius;
                }
            }

            _finalBodyExteriorInner = biggestBody;
        }


        // Only the source inner body is deleted; extra inner pieces besides the picked one stay in
        // the model and are still added to _autoExtBodies below.
        DeleteBodyFeature deleteBodyFeatureExternalInner =
                _cadModel.getFeatureManager().createDeleteBody();
        deleteBodyFeatureExternalInner.setBodies(new NeoObjectVector(new Object[] {_bodyExteriorInner}));
        deleteBodyFeatureExternalInner.setPresentationName("Delete Source Inner Exterior Body");
        _cadModel.getFeatureManager().execute(deleteBodyFeatureExternalInner);
        _finalBodyExteriorInner.setPresentationName("Exterior (Inner)");


        if (_printDebugExtract) {
            Iterator itio = extractedExteriorBodies.iterator();
            while(itio.hasNext()) {
                Body b = (Body) itio.next();
                String s = b.getPresentationName();

                if (_printDebugExtract) {
                    System.out.println("\tExterior Create: Extracted Exterior Feature Bodies = " + s);
                }
            }

            if (_printDebugExtract) {
                System.out.println("\tExterior Create: sizeExtractedExteriorBodies = " + extractedExteriorBodies.size() + "\n");
            }
        }


        // The outer body goes first, then every inner extraction result, including pieces other
        // than the picked one.
        _autoExtBodies.add(_finalBodyExteriorOuter);
        _autoExtBodies.addAll(extractedExteriorInnerBodies);


        if (_printDebugExtract) {
            Iterator itf = _autoExtBodies.iterator();
            while(itf.hasNext()) {
                Body b = (Body) itf.next();
                String s = b.getPresentationName();

                if (_printDebugExtract) {
                    System.out.println("\tExterior Create: Final Exterior Feature Bodies (autoExtBodies) = " + s);
                }
            }
            System.out.println("\tExterior Create: sizeAutoExtBodies = " + _autoExtBodies.size() + "\n");
        }
    }


    /**
     * Unites copies of the stator bodies and of the rotor bodies into one dummy body each, then
     * subtracts the dummy on each side from the matching exterior body. The unite and subtract act
     * on the copies rather than on the bodies passed in, and an empty unite result falls back to
     * the first copied body as the dummy.
     */
    private void buildExteriorOpt2(Vector<Body> basicRotorBodies, Vector<Body> basicStatorBodies) {

        Vector<Body> copiedBasicStatorBodies = new Vector();
        CopyBodiesFeature copyBodiesFeatureStator = _cadModel.getFeatureManager().createCopyBodies();
        copyBodiesFeatureStator.setBodies(basicStatorBodies);
        copyBodiesFeatureStator.setPresentationName("Copied Stator Bodies");
        _cadModel.getFeatureManager().execute(copyBodiesFeatureStator);
        copiedBasicStatorBodies = copyBodiesFeatureStator.getFeatureBodies();

        if (_printDebug) {
            System.out.println("\tExterior Create: sizeCopiedBasicStatorBodies = " + copiedBasicStatorBodies.size());
            printBodyVector("Opt 2, copiedBasicStatorBodies Vector", copiedBasicStatorBodies);
        }


        Vector<Body> unitedStatorBodies = new Vector();
        UniteBodiesFeature uniteBodiesFeatureStator = _cadModel.getFeatureManager().createUniteBodies();
        uniteBodiesFeatureStator.setBodies(copiedBasicStatorBodies);
        uniteBodiesFeatureStator.setImprintOption(0);
        uniteBodiesFeatureStator.setPresentationName("United Stator Bodies");
        _cadModel.getFeatureManager().execute(uniteBodiesFeatureStator);
        unitedStatorBodies = uniteBodiesFeatureStator.getFeatureBodies();

        if (_printDebug) {
            System.out.println("\tExterior Create: sizeUnitedStatorBodies = " + unitedStatorBodies.size());
            System.out.println("\tExterior Create: sizeBasicStatorBodies = " + basicStatorBodies.size());
        }

        Body dummyBodyStator = null;
        // If the copied list is empty as well, firstElement throws NoSuchElementException.
        if (unitedStatorBodies.size() > 0) {
            dummyBodyStator = unitedStatorBodies.firstElement();

            if (_printDebug) {
                System.out.println("\tExterior Create: United Stator = " + dummyBodyStator.getPresentationName() + "\n");
            }
        }
        else {
            dummyBodyStator = copiedBasicStatorBodies.firstElement();

            if (_printDebug) {
                System.out.println("\tExterior Create: Basic Stator = " + dummyBodyStator.getPresentationName() + "\n");
            }
        }
        dummyBodyStator.setPresentationName("dummyStator");



        Vector<Body> copiedBasicRotorBodies = new Vector();
        CopyBodiesFeature copyBodiesFeatureRotor = _cadModel.getFeatureManager().createCopyBodies();
        copyBodiesFeatureRotor.setBodies(basicRotorBodies);
        copyBodiesFeatureRotor.setPresentationName("Copied Rotor Bodies");
        _cadModel.getFeatureManager().execute(copyBodiesFeatureRotor);
        copiedBasicRotorBodies = copyBodiesFeatureRotor.getFeatureBodies();

        if (_printDebug) {
            System.out.println("\tExterior Create: sizeCopiedBasicRotorBodies = " + copiedBasicRotorBodies.size());
            printBodyVector("Opt 2, copiedBasicRotorBodies Vector", copiedBasicRotorBodies);
        }


        Vector<Body> unitedRotorBodies = new Vector();
        UniteBodiesFeature uniteBodiesFeatureRotor = _cadModel.getFeatureManager().createUniteBodies();
        uniteBodiesFeatureRotor.setBodies(copiedBasicRotorBodies);
        uniteBodiesFeatureRotor.setImprintOption(0);
        uniteBodiesFeatureRotor.setPresentationName("United Rotor Bodies");
        _cadModel.getFeatureManager().execute(uniteBodiesFeatureRotor);
        unitedRotorBodies = uniteBodiesFeatureRotor.getFeatureBodies();

        if (_printDebug) {
            System.out.println("\tExterior Create: sizeUnitedRotorBodies = " + unitedRotorBodies.size());
            System.out.println("\tExterior Create: sizeBasicRotorBodies = " + basicRotorBodies.size());
        }

        Body dummyBodyRotor = null;
        if (unitedRotorBodies.size() > 0) {
            dummyBodyRotor = unitedRotorBodies.firstElement();

            if (_printDebug) {
                System.out.println("\tExterior Create: United Rotor = " + dummyBodyRotor.getPresentationName() + "\n");
            }
        }
        else {
            dummyBodyRotor = copiedBasicRotorBodies.firstElement();

            if (_printDebug) {
                System.out.println("\tExterior Create: Basic Rotor = " + dummyBodyRotor.getPresentationName() + "\n");
            }
        }
        dummyBodyRotor.setPresentationName("dummyRotor");



        Body dummyBodyOuter = null;
        Body dummyBodyInner = null;

        // The pairing follows which part is outside: the outer exterior loses the outer part and
        // the inner exterior the inner part.
        if (_ssext.getIsExterior() == 1) {
            dummyBodyOuter = dummyBodyRotor; //@ external
            dummyBodyInner = dummyBodyStator;
        }
        else {
            dummyBodyOuter = dummyBodyStator; //@ external
            dummyBodyInner = dummyBodyRotor;
        }


        SubtractBodiesFeature subtractBodiesFeatureOuter =
                _cadModel.getFeatureManager().createSubtractBodies();
        subtractBodiesFeatureOuter.setBodies(
                new NeoObjectVector(new Object[] {_bodyExteriorOuter, dummyBodyOuter}));
        subtractBodiesFeatureOuter.setPresentationName("Subtracted Outer Bodies");
        _cadModel.getFeatureManager().execute(subtractBodiesFeatureOuter);

        Vector<Body> finalOuterBodies = new Vector();
        finalOuterBodies = subtractBodiesFeatureOuter.getFeatureBodies();
        // Only the first subtraction result is kept and named; with an empty result the field
        // keeps its earlier value.
        if (!finalOuterBodies.isEmpty()) {
            _finalBodyExteriorOuter = finalOuterBodies.get(0);
            _finalBodyExteriorOuter.setPresentationName("Exterior (Outer)");
        }


        SubtractBodiesFeature subtractBodiesFeatureInner =
                _cadModel.getFeatureManager().createSubtractBodies();
        subtractBodiesFeatureInner.setBodies(
                new NeoObjectVector(new Object[] {_bodyExteriorInner, dummyBodyInner}));
        subtractBodiesFeatureInner.setPresentationName("Subtracted Inner Bodies");
        _cadModel.getFeatureManager().execute(subtractBodiesFeatureInner);

        Vector<Body> finalInnerBodies = new Vector();
        finalInnerBodies = subtractBodiesFeatureInner.getFeatureBodies();
        if (!finalInnerBodies.isEmpty()) {
            _finalBodyExteriorInner = finalInnerBodies.get(0);
            _finalBodyExteriorInner.setPresentationName("Exterior (Inner)");
        }

        // An imprint pass runs here as well as in build for sector models, with mode 1 for 2D and
        // mode 2 otherwise.
        SpeedImprintBodies sib = new SpeedImprintBodies(_cadModel,_data);
        if (_data.get2DSim()) {
            sib.imprint("Symmetry Model External Air Domain, 2D EMAG",1);
        }
        else {
            sib.imprint("Symmetry Model External Air Domain, 3D Thermal",2);
        }


        // Inner is added before outer here, the reverse of option 1's order.
        _autoExtBodies.add(_finalBodyExteriorInner);
        _autoExtBodies.add(_finalBodyExteriorOuter);
    }


    /**
     * Subtracts each copied stator body in turn from the exterior beside the stator, then each
     * copied rotor body from the exterior beside the rotor. The target on each side is chosen once
     * from isExterior and named in every subtraction of that loop.
     */
    private void buildExteriorOpt3(Vector<Body> basicRotorBodies, Vector<Body> basicStatorBodies) {
        Body targetBodyRotor = null;
        Body targetBodyStator = null;

        if (_ssext.getIsExterior() == 1) {
            targetBodyRotor = _bodyExteriorOuter; //@ external
            targetBodyStator = _bodyExteriorInner;
        }
        else {
            targetBodyRotor = _bodyExteriorInner;
            targetBodyStator = _bodyExteriorOuter; //@ external
        }


        Vector<Body> copiedBasicStatorBodies = new Vector();
        CopyBodiesFeature copyBodiesFeatureStator = _cadModel.getFeatureManager().createCopyBodies();
        copyBodiesFeatureStator.setBodies(basicStatorBodies);
        copyBodiesFeatureStator.setPresentationName("Copied Stator Bodies");
        _cadModel.getFeatureManager().execute(copyBodiesFeatureStator);
        copiedBasicStatorBodies = copyBodiesFeatureStator.getFeatureBodies();

        if (_printDebug) {
            System.out.println("\tExterior Create: sizeCopiedBasicStatorBodies = " + copiedBasicStatorBodies.size());
            printBodyVector("Opt 3, copiedBasicStatorBodies Vector", copiedBasicStatorBodies);
        }


        Iterator sit = copiedBasicStatorBodies.iterator();
        while(sit.hasNext()) {
            Body sb = (Body) sit.next();

            if (_printDebug) {
                System.out.println("\tExterior Create: copied stator body name = " + sb.getPresentationName());
            }

            SubtractBodiesFeature subtractBodiesFeatureExteriorStator =
                    _cadModel.getFeatureManager().createSubtractBodies();
            subtractBodiesFeatureExteriorStator.setBodies(new NeoObjectVector(new Object[] {targetBodyStator, sb}));
            subtractBodiesFeatureExteriorStator.setPresentationName("Subtracted Stator Bodies");
            _cadModel.getFeatureManager().execute(subtractBodiesFeatureExteriorStator);
        }
        if (_printDebug) {
            System.out.println("");
        }


        Vector<Body> copiedBasicRotorBodies = new Vector();
        CopyBodiesFeature copyBodiesFeatureRotor = _cadModel.getFeatureManager().createCopyBodies();
        copyBodiesFeatureRotor.setBodies(basicRotorBodies);
        copyBodiesFeatureRotor.setPresentationName("Copied Rotor Bodies");
        _cadModel.getFeatureManager().execute(copyBodiesFeatureRotor);
        copiedBasicRotorBodies = copyBodiesFeatureRotor.getFeatureBodies();

        if (_printDebug) {
            System.out.println("\tExterior Create: sizeCopiedBasicRotorBodies = " + copiedBasicRotorBodies.size());
            printBodyVector("Opt 3, copiedBasicRotorBodies Vector", copiedBasicRotorBodies);
        }


        Iterator rit = copiedBasicRotorBodies.iterator();
        while(rit.hasNext()) {
            Body rb = (Body) rit.next();

            if (_printDebug) {
                System.out.println("\tExterior Create: copied rotor body name = " + rb.getPresentationName());
            }

            SubtractBodiesFeature subtractBodiesFeatureExteriorRotor =
                    _cadModel.getFeatureManager().createSubtractBodies();
            subtractBodiesFeatureExteriorRotor.setBodies(new NeoObjectVector(new Object[] {targetBodyRotor, rb}));
            subtractBodiesFeatureExteriorRotor.setPresentationName("Subtracted Rotor Bodies");
            _cadModel.getFeatureManager().execute(subtractBodiesFeatureExteriorRotor);
        }
        if (_printDebug) {
            System.out.println("");
        }

        SpeedImprintBodies sib = new SpeedImprintBodies(_cadModel,_data);
        if (_data.get2DSim()) {
            sib.imprint("Symmetry Model External Air Domain, 2D EMAG",1);
        }
        else {
            sib.imprint("Symmetry Model External Air Domain, 3D Thermal",2);
        }
    }


    /**
     * Cuts both exteriors to the sector by subtracting bodies extruded from the symmetry sketches:
     * the first sketch serves the inner exterior and the last the outer. The kept pieces are
     * renamed but not stored back in the final-body fields, so later steps find them by name.
     */
    private void symmetrySectionBySubtraction() {
        SpeedSymmetrySketches sss = new SpeedSymmetrySketches(_sim,_cadModel,_data,_units);
        Vector<Sketch> symmetrySketches = sss.makeSketches("Exterior");

        Sketch sketchInner = symmetrySketches.firstElement();
        Sketch sketchOuter = symmetrySketches.lastElement();

        Vector<Body> subtractorOuterExteriorBodies = new Vector();
        Vector<Body> subtractorInnerExteriorBodies = new Vector();


        // Extrusion length is the outer exterior's axial span, e.g. zplus 0.1 and zminus -0.05
        // give 0.15 m.
        double distance = (_ssext.getZplusExtOuter() - _ssext.getZminusExtOuter());

        // A span of zero or less falls back to a 10 m extrusion so the subtractor body has a
        // positive length.
        if (distance <=0) {
            distance = 10;
        }


        /*
         * Outer exterior
         */

        ExtrusionMerge extrusionMergeOuter = _cadModel.getFeatureManager().createExtrusionMerge(sketchOuter);

        extrusionMergeOuter.setSketch(sketchOuter);
        extrusionMergeOuter.getDistance().setUnits(_sim.getUnitsManager().getObject("m"));

        extrusionMergeOuter.getDistance().setValue(distance);
        extrusionMergeOuter.setDistanceOption(1);
        extrusionMergeOuter.setPostOption(0);
        extrusionMergeOuter.setPresentationName("Extruded Outer Exterior Subtractor Body");
        _cadModel.getFeatureManager().execute(extrusionMergeOuter);

        subtractorOuterExteriorBodies.addAll(extrusionMergeOuter.getFeatureBodies());
        Body bodyOuterExteriorSubtractor = subtractorOuterExteriorBodies.get(0);
        bodyOuterExteriorSubtractor.setPresentationName("Outer Exterior Subtractor");

        SubtractBodiesFeature subtractOuterExteriorBodiesFeature =
                _cadModel.getFeatureManager().createSubtractBodies();
        subtractOuterExteriorBodiesFeature.setBodies(
                new NeoObjectVector(new Object[] {_finalBodyExteriorOuter, bodyOuterExteriorSubtractor}));

        if (_tolImprintForLargeMotors) {
            subtractOuterExteriorBodiesFeature.setImprintOption(0); //@ precise
            subtractOuterExteriorBodiesFeature.getTolerance().setUnits(_units_m);
            subtractOuterExteriorBodiesFeature.getTolerance().setValue(1e-06);

            _sim.println("Note: Tolerant imprinting option used for subtraction method (Outer)");
            _sim.println("Note: Imprinting method = " + subtractOuterExteriorBodiesFeature.getImprintOption());
            _sim.println("Note: Imprinting tolerance = " + subtractOuterExteriorBodiesFeature.getTolerance().getValue() + " m");
        }
        else {
            subtractOuterExteriorBodiesFeature.setImprintOption(0); //@ precise
        }

        subtractOuterExteriorBodiesFeature.setPresentationName("Subtracted Outer Exterior Bodies");
        _cadModel.getFeatureManager().execute(subtractOuterExteriorBodiesFeature);

        Vector<Body> subtractOuterExteriorBodies = subtractOuterExteriorBodiesFeature.getFeatureBodies();
        Body bodyOuter = null;
        // The last subtraction result is kept; with none, the untrimmed outer body receives the
        // outer name instead.
        if (!subtractOuterExteriorBodies.isEmpty()) {
            bodyOuter = subtractOuterExteriorBodies.lastElement();
        }
        else {
            bodyOuter = _finalBodyExteriorOuter;
        }

        bodyOuter.setPresentationName("Exterior (Outer)");


        // Special branch: subtracts a second body, extruded from the basic inner circle sketch
        // with the same span rule, from the trimmed outer exterior.
        if((_programid == 1 && _data.getBuildWindings()) && !_hasOutInWindings && _specialSRDTub) {


            Sketch sketch_inner;

            sketch_inner = _basicExteriorSketches.get(1);

            Vector<Body> subtractorOuterExteriorBodiesForSRDSector = new Vector();

            double distance1 = (_ssext.getZplusExtOuter() - _ssext.getZminusExtOuter());

            if (distance1 <=0) {
                distance1 = 10;
            }

            ExtrusionMerge extrusionMergeOuterForSRDSector = _cadModel.getFeatureManager().createExtrusionMerge(sketch_inner);

            extrusionMergeOuterForSRDSector.setSketch(sketch_inner);
            extrusionMergeOuterForSRDSector.getDistance().setUnits(_sim.getUnitsManager().getObject("m"));
            extrusionMergeOuterForSRDSector.getDistance().setValue(distance1);
            extrusionMergeOuterForSRDSector.setDistanceOption(1);
            extrusionMergeOuterForSRDSector.setPostOption(0);
            extrusionMergeOuterForSRDSector.setPresentationName("Extruded Outer for SRD Sector Exterior Subtractor Body");
            _cadModel.getFeatureManager().execute(extrusionMergeOuterForSRDSector);

            subtractorOuterExteriorBodiesForSRDSector.addAll(extrusionMergeOuterForSRDSector.getFeatureBodies());
            Body bodyOuterExteriorForSRDSectorSubtractor = subtractorOuterExteriorBodiesForSRDSector.get(0);
            bodyOuterExteriorForSRDSectorSubtractor.setPresentationName("Outer Exterior For SRD Sector Subtractor");

            SubtractBodiesFeature subtractOuterExteriorBodiesFeatureForSRDSector =
                    _cadModel.getFeatureManager().createSubtractBodies();
            subtractOuterExteriorBodiesFeatureForSRDSector.setBodies(
                    new NeoObjectVector(new Object[] {bodyOuter, bodyOuterExteriorForSRDSectorSubtractor}));

            if (_tolImprintForLargeMotors) {
                subtractOuterExteriorBodiesFeatureForSRDSector.setImprintOption(0); //@ precise
                subtractOuterExteriorBodiesFeatureForSRDSector.getTolerance().setUnits(_units_m);
                subtractOuterExteriorBodiesFeatureForSRDSector.getTolerance().setValue(1e-06);

                _sim.println("Note: Tolerant imprinting option used for subtraction method (Outer)");
                _sim.println("Note: Imprinting method = " + subtractOuterExteriorBodiesFeatureForSRDSector.getImprintOption());
                _sim.println("Note: Imprinting tolerance = " + subtractOuterExteriorBodiesFeatureForSRDSector.getTolerance().getValue() + " m");
            }
            else {
                subtractOuterExteriorBodiesFeatureForSRDSector.setImprintOption(0); //@ precise
            }

            subtractOuterExteriorBodiesFeatureForSRDSector.setPresentationName("Subtracted Outer Exterior for SRD Sector Bodies");
            _cadModel.getFeatureManager().execute(subtractOuterExteriorBodiesFeatureForSRDSector);

            Vector<Body> subtractOuterExteriorBodiesForSRDSector = subtractOuterExteriorBodiesFeatureForSRDSector.getFeatureBodies();
            bodyOuter = null;
            if (!subtractOuterExteriorBodiesForSRDSector.isEmpty()) {
                bodyOuter = subtractOuterExteriorBodiesForSRDSector.lastElement();
            }

            bodyOuter.setPresentationName("Exterior (Outer)");
        }



        /*
         * Inner exterior
         */

        ExtrusionMerge extrusionMergeInner = _cadModel.getFeatureManager().createExtrusionMerge(sketchInner);

        extrusionMergeInner.setSketch(sketchInner);
        extrusionMergeInner.getDistance().setUnits(_sim.getUnitsManager().getObject("m"));
        extrusionMergeInner.getDistance().setValue(distance);
        extrusionMergeInner.setDistanceOption(1);
        extrusionMergeInner.setPostOption(0);
        extrusionMergeInner.setPresentationName("Extruded Inner Exterior Subtractor Body");
        _cadModel.getFeatureManager().execute(extrusionMergeInner);

        subtractorInnerExteriorBodies.addAll(extrusionMergeInner.getFeatureBodies());
        Body bodyInnerExteriorSubtractor = subtractorInnerExteriorBodies.get(0);
        bodyInnerExteriorSubtractor.setPresentationName("Inner Exterior Subtractor");

        SubtractBodiesFeature subtractInnerExteriorBodiesFeature =
                _cadModel.getFeatureManager().createSubtractBodies();
        subtractInnerExteriorBodiesFeature.setBodies(
                new NeoObjectVector(new Object[] {_finalBodyExteriorInner, bodyInnerExteriorSubtractor}));
        subtractInnerExteriorBodiesFeature.setPresentationName("Subtracted Inner Exterior Bodies");
        subtractInnerExteriorBodiesFeature.setImprintOption(0); //@ precise
        _cadModel.getFeatureManager().execute(subtractInnerExteriorBodiesFeature);

        // As on the outer side, the last result or else the untrimmed inner body receives the
        // inner name that createExteriorBodyVector later matches.
        Vector<Body> subtractInnerExteriorBodies = subtractInnerExteriorBodiesFeature.getFeatureBodies();
        Body bodyInner = null;
        if (!subtractInnerExteriorBodies.isEmpty()) {
            bodyInner = subtractInnerExteriorBodies.lastElement();
        }
        else {
            bodyInner = _finalBodyExteriorInner;
        }

        bodyInner.setPresentationName("Exterior (Inner)");
    }


    /**
     * Converts the stored angles from radians to degrees (the factor is 180/pi) and slices at the
     * minimum angle; the maximum angle is sliced too unless the model is a half motor.
     */
    private void symmetrySectionBySlice() {

        double angleMinRotor = 57.29577951308232 * _ssext.getAngleMinRotor();
        double angleMaxRotor = 57.29577951308232 * _ssext.getAngleMaxRotor();

        double angleMinStator = 57.29577951308232 * _ssext.getAngleMinStator();
        double angleMaxStator = 57.29577951308232 * _ssext.getAngleMaxStator();


        sliceExterior(angleMinRotor,angleMinStator,"Minimum");

        if (!_isHalfMotor) {
            sliceExterior(angleMaxRotor,angleMaxStator,"Maximum");
        }
    }


    /**
     * Creates two sketch planes from ZX, turned by the rotor and stator angles in degrees, and
     * slices the outer and inner exteriors with the plane of the part each faces. The last slice
     * result replaces the final-body field, so the maximum-angle call slices what the
     * minimum-angle call kept.
     */
    private void sliceExterior(double angleRotor, double angleStator, String location) {
        double tol = 1.0e-07;

        tol = 0.0;

        double dxr=0, dyr=0, dzr=0;
        double dxs=0, dys=0, dzs=0;

        if (angleRotor == 0 || angleRotor == 180) {
            dxr=0;      dyr=0;      dzr=tol;
        }
        else if (angleRotor == 90) {
            dxr=0;      dyr=tol;    dzr=0;
        }

        if (angleStator == 0 || angleStator == 180) {
            dxs=0;      dys=0;      dzs=tol;
        }
        else if (angleStator == 90) {
            dxs=0;      dys=tol;    dzs=0;
        }


        boolean debugSlicePlaneOffsets = false;
        if (debugSlicePlaneOffsets) {
            System.out.println("\tangleRotor = " + angleRotor +
                    ", angleStator = " + angleStator + ", location = " + location);
            System.out.println("\ttol = " + tol);
            System.out.println("\tdxr = " + dxr + ", dyr = " + dyr + ", dzr = " + dzr);
            System.out.println("\tdxs = " + dxs + ", dys = " + dys + ", dzs = " + dzs);
        }

        // The angle is given in degrees in the first component, matching the converted values from
        // symmetrySectionBySlice.
        CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("ZX");
        TransformSketchPlane transformSketchPlaneRotor = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
        transformSketchPlaneRotor.getTranslationVector().setUnits(_units_m);
        transformSketchPlaneRotor.getTranslationVector().setComponents(dxr,dyr,dzr);
        transformSketchPlaneRotor.getAngle().setUnits(_units_deg);
        transformSketchPlaneRotor.getAngle().setComponents(angleRotor,0,0);
        transformSketchPlaneRotor.setPresentationName("Sketch Plane for Slicing Rotor Exterior at " + location + " angle");
        transformSketchPlaneRotor.markFeatureForEdit();
        _cadModel.getFeatureManager().execute(transformSketchPlaneRotor);

        TransformSketchPlane transformSketchPlaneStator = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
        transformSketchPlaneStator.getTranslationVector().setUnits(_units_m);
        transformSketchPlaneStator.getTranslationVector().setComponents(dxs,dys,dzs);
        transformSketchPlaneStator.getAngle().setUnits(_units_deg);
        transformSketchPlaneStator.getAngle().setComponents(angleStator,0,0);
        transformSketchPlaneStator.setPresentationName("Sketch Plane for Slicing Stator Exterior at " + location + " angle");
        transformSketchPlaneStator.markFeatureForEdit();
        _cadModel.getFeatureManager().execute(transformSketchPlaneStator);


        // Side option 1 is used at the minimum angle and 2 at the maximum angle; any other
        // location text gets 1.
        int sideOptionIndex = 1;
        if (location.equals("Maximum")) {
            sideOptionIndex = 2;
        }


        /*
         * Outer exterior
         */

        TransformSketchPlane transformSketchPlaneOuter;
        // This pairing reads _isExterior, the same copy the inner extraction uses, so both steps
        // agree on which part is outside.
        transformSketchPlaneOuter = transformSketchPlaneStator; //@@ Stator is the outer part
        if (_isExterior == 1) {
            transformSketchPlaneOuter = transformSketchPlaneRotor; //@@ Rotor is the outer part
        }

        SliceBodiesFeature sliceBodiesFeatureOuter = _cadModel.getFeatureManager().createSliceBodies();
        sliceBodiesFeatureOuter.setBodies(new NeoObjectVector(new Object[] {_finalBodyExteriorOuter}));
        sliceBodiesFeatureOuter.setSliceOption(0); //extrude to create slice body
        sliceBodiesFeatureOuter.setSketchPlane(transformSketchPlaneOuter);
        sliceBodiesFeatureOuter.setSliceFaces(new NeoObjectVector(new Object[]{}));
        sliceBodiesFeatureOuter.setSliceBodies(new NeoObjectVector(new Object[]{}));
        sliceBodiesFeatureOuter.setSideOption(sideOptionIndex);
        sliceBodiesFeatureOuter.markFeatureForEdit();
        sliceBodiesFeatureOuter.setPresentationName("Slice for Outer Exterior at " + location + " Angle");
        _cadModel.getFeatureManager().execute(sliceBodiesFeatureOuter);


        Vector<Body> slicedOuterExteriorBodies = sliceBodiesFeatureOuter.getFeatureBodies();

        if (_printDebugSlice) {
            System.out.println("\tExterior Create: sizeSlicedOuterExteriorBodies: " + location
                    + ": = " + slicedOuterExteriorBodies.size());
            printBodyVector("Sliced Outer Exterior Bodies: ", slicedOuterExteriorBodies);
        }

        // If slicing yields nothing, the field keeps the unsliced body with its existing name.
        if (!slicedOuterExteriorBodies.isEmpty()) {
            _finalBodyExteriorOuter = slicedOuterExteriorBodies.lastElement();
            _finalBodyExteriorOuter.setPresentationName("Exterior (Outer)");
        }


        /*
         * Inner exterior
         */

        TransformSketchPlane transformSketchPlaneInner;
        transformSketchPlaneInner = transformSketchPlaneRotor; //@@ Rotor is the inner part
        if (_isExterior == 1) {
            transformSketchPlaneInner = transformSketchPlaneStator; //@@ Stator is the inner part
        }

        SliceBodiesFeature sliceBodiesFeatureInner = _cadModel.getFeatureManager().createSliceBodies();
        sliceBodiesFeatureInner.setBodies(new NeoObjectVector(new Object[] {_finalBodyExteriorInner}));
        sliceBodiesFeatureInner.setSliceOption(0); //extrude to create slice body
        sliceBodiesFeatureInner.setSketchPlane(transformSketchPlaneInner);
        sliceBodiesFeatureInner.setSliceFaces(new NeoObjectVector(new Object[]{}));
        sliceBodiesFeatureInner.setSliceBodies(new NeoObjectVector(new Object[]{}));
        sliceBodiesFeatureInner.setSideOption(sideOptionIndex);
        sliceBodiesFeatureInner.markFeatureForEdit();
        sliceBodiesFeatureInner.setPresentationName("Slice for Inner Exterior at " + location + " Angle");
        _cadModel.getFeatureManager().execute(sliceBodiesFeatureInner);


        Vector<Body> slicedInnerExteriorBodies = sliceBodiesFeatureInner.getFeatureBodies();

        if (_printDebugSlice) {
            System.out.println("\tExterior Create: sizeSlicedInnerExteriorBodies: " + location
                    + ": = " + slicedInnerExteriorBodies.size());
            printBodyVector("Sliced Inner Exterior Bodies: ", slicedInnerExteriorBodies);
        }

        // Same rule as the outer side: the last sliced piece becomes the inner exterior, otherwise
        // the field is unchanged.
        if (!slicedInnerExteriorBodies.isEmpty()) {
            _finalBodyExteriorInner = slicedInnerExteriorBodies.lastElement();
            _finalBodyExteriorInner.setPresentationName("Exterior (Inner)");
        }
    }


    /**
     * Trims the 2D exterior axially: a cutter profile 10 percent larger than the basic outer
     * profile is extrusion-cut at each end, then, only when both axial factors are 1.0, the
     * remaining pieces are named inner or outer by size. Example: outer radius 0.1 m with factors
     * 1.05 and 1.1 gives a 0.1155 m cutter.
     */
    private void twoDimensionSection() {
        CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane)_cadModel.getFeatureManager().getObject("XY");

        Sketch sketch = _cadModel.getFeatureManager().createSketch(canonicalSketchPlane);
        sketch.setPresentationName("Sketch for Exterior Cutter");

        double r = 0;
        double dr = 1.1;

        _cadModel.getFeatureManager().startSketchEdit(sketch);

        if (_data.getExteriorOuterInGDF()) {
            r =  dr*_data.getRadExteriorOuterGDF();
            if (_ssext.getExtIsCylinder()) {
                sketch.createCircle(new DoubleVector(new double[] {0,0}), r);
            }
            else {
                sketch.createRectangle(new DoubleVector(new double[] {-r,-r}),
                        new DoubleVector(new double[] {r,r}));
            }
        }
        else {
            if (_ssext.getExtIsCylinder()) {
                r =  dr*_2DcyliRadialExpansionFactor*_ssext.getRadOuter();
                if(_data.getExtIsCylinder() && _data.isHousingRectangular()) {
                    r = r * _data.getHousingRFactor() * 1.05;
                }
                sketch.createCircle(new DoubleVector(new double[] {0,0}), r);
            }
            else {
                r =  dr*_2DcartRadialExpansionFactor*_ssext.getRadOuter();
                if(_data.isHousingRectangular()) {
                    r = r * _data.getHousingRFactor() * 1.05;
                }
                sketch.createRectangle(new DoubleVector(new double[] {-r,-r}),
                        new DoubleVector(new double[] {r,r}));
            }
        }

        if (_printDebugRo) {
            System.out.println("\n\tExterior Create: Cutter : rc = " + r + "\n");
        }


        double zminusExtInner = _ssext.getZminusExtInner();
        double zplusExtInner = _ssext.getZplusExtInner();

        double dzMinus = 0;
        double dzPlus = 0;

        double dzPushIntoBody = 0.0;
        // Stores the push-in distance of 0 m on the data object; the same value is added to
        // dzMinus below.
        _data.setDzPushIntoBodyFor2DExteriorDomain(dzPushIntoBody);

        // dzMinus takes the larger of the rotor and stator 2D minus ends, scaled by the minus
        // factor: rotor -0.02 and stator -0.03 give -0.02 with factor 1.0.
        if (_data.getZminusRotor2D() > _data.getZminusStator2D()) {
            dzMinus = _2DaxialMinusExpansionFactor*_data.getZminusRotor2D() + dzPushIntoBody;
        }
        else {
            dzMinus = _2DaxialMinusExpansionFactor*_data.getZminusStator2D() + dzPushIntoBody;
        }


        // dzPlus takes the larger plus end scaled by the plus factor: rotor 0.05 and stator 0.04
        // give 0.1 with factor 2.0.
        if (_data.getZplusRotor() > _data.getZplusStator()) {
            dzPlus = _2DaxialPlusExpansionFactor*_data.getZplusRotor();
        }
        else {
            dzPlus = _2DaxialPlusExpansionFactor*_data.getZplusStator();
        }


        if (_printDebug2D) {
            System.out.println("\tdata.getZminusRotor() = " + _data.getZminusRotor());
            System.out.println("\tdata.getZminusStator() = " + _data.getZminusStator());
            System.out.println("\tdata.getZminusRotor2D() = " + _data.getZminusRotor2D());
            System.out.println("\tdata.getZminusStator2D() = " + _data.getZminusStator2D());
            System.out.println("\tdata.getZplusRotor() = " + _data.getZplusRotor());
            System.out.println("\tdata.getZplusStator() = " + _data.getZplusStator());
            System.out.println("\tzminusExtInner = " + zminusExtInner);
            System.out.println("\tzplusExtInner = " + zplusExtInner);
            System.out.println("\tdzMinus = " + dzMinus);
            System.out.println("\tdzPlus = " + dzPlus + "\n");
        }


        boolean adjustDzMinus = false;
        if (adjustDzMinus) {
            if (dzMinus <= zminusExtInner) {
                if (_printDebug2D) {
                    System.out.println("\tAdjusting dzMinus");
                }
                dzMinus = 0.99*zminusExtInner;
            }
        }


        boolean adjustDzPlus = true;
        if (adjustDzPlus) {
            // The plus limit is capped just inside the inner exterior's plus end: dzPlus 0.1 with
            // zplusExtInner 0.08 becomes 0.079.
            if (dzPlus >= zplusExtInner) {
                dzPlus = 0.99*zplusExtInner;

                if (_printDebug2D) {
                    System.out.println("\tdzPlus has been adjusted to: " + dzPlus + "\n");
                }
            }
        }


        ExtrusionCut extrusionCutMinus = _cadModel.getFeatureManager().createExtrusionCut(sketch);

        extrusionCutMinus.setDirectionOption(0);
        extrusionCutMinus.setExtrudedBodyTypeOption(0);
        extrusionCutMinus.getDistance().setUnits(_sim.getUnitsManager().getObject("m"));
        // The cut length is 1.5 times the outer minus extent; the asymmetric side is -dzMinus only
        // when the model is moved for 2D, otherwise 0.
        extrusionCutMinus.getDistance().setValue(1.5*_ssext.getZminusExtOuter()); //@ Intentionally longer



        extrusionCutMinus.getDistanceAsymmetric().setUnits(_sim.getUnitsManager().getObject("m"));
        extrusionCutMinus.getDistanceAsymmetric().setValue(-1.0*dzMinus);


        if (_data.getMoveFor2D()) {
            extrusionCutMinus.getDistanceAsymmetric().setValue(-1.0*dzMinus);
        }
        else {
            extrusionCutMinus.getDistanceAsymmetric().setValue(0.0);
        }


        extrusionCutMinus.setDistanceOption(2);
        extrusionCutMinus.setCoordinateSystemOption(0);
        extrusionCutMinus.setDraftOption(0);
        extrusionCutMinus.setFace(null);
        extrusionCutMinus.setBody(null);
        extrusionCutMinus.setSketch(sketch);
        extrusionCutMinus.setExtrusionOption(0);
        extrusionCutMinus.setPresentationName("Extrusion Cut, Zminus");
        _cadModel.getFeatureManager().execute(extrusionCutMinus);

        Vector<Body> extrusionCutMinusBodies = extrusionCutMinus.getFeatureBodies();
        if (_printDebug2D) {
            printBodyVector("extrusionCutMinusBodies", extrusionCutMinusBodies);
        }


        boolean extrudeZplus = true;

        Vector<Body> extrusionCutPlusBodies = new Vector();

        if (extrudeZplus) {

            ExtrusionCut extrusionCutPlus = _cadModel.getFeatureManager().createExtrusionCut(sketch);

            extrusionCutPlus.setDirectionOption(0);
            extrusionCutPlus.setExtrudedBodyTypeOption(0);
            extrusionCutPlus.getDistance().setUnits(_sim.getUnitsManager().getObject("m"));
            // The plus cut mirrors the minus cut, with 1.5 times the outer plus extent and -dzPlus
            // on the asymmetric side.
            extrusionCutPlus.getDistance().setValue(1.5*_ssext.getZplusExtOuter()); //@ Intentionally longer



            extrusionCutPlus.getDistanceAsymmetric().setUnits(_sim.getUnitsManager().getObject("m"));
            extrusionCutPlus.getDistanceAsymmetric().setValue(-1.0*dzPlus);


            extrusionCutPlus.setDistanceOption(2);
            extrusionCutPlus.setCoordinateSystemOption(0);
            extrusionCutPlus.setDraftOption(0);
            extrusionCutPlus.setFace(null);
            extrusionCutPlus.setBody(null);
            extrusionCutPlus.setSketch(sketch);
            extrusionCutPlus.setExtrusionOption(0);
            extrusionCutPlus.setPresentationName("Extrudsion Cut, Zplus");
            _cadModel.getFeatureManager().execute(extrusionCutPlus);

            extrusionCutPlusBodies = extrusionCutPlus.getFeatureBodies();
            if (_printDebug2D) {
                printBodyVector("extrusionCutPlusBodies", extrusionCutPlusBodies);
            }

        }


        /*
         * Set default names based on radial sizes.
         */

        if (_2DaxialMinusExpansionFactor == 1.0 && _2DaxialPlusExpansionFactor == 1.0) {

            // While the plus cut runs, only the bodies it returns are named by the steps below.
            Vector<Body> newExteriorBodies = new Vector();

            if(extrudeZplus) {
                newExteriorBodies.addAll(extrusionCutPlusBodies);
            }
            else {
                newExteriorBodies.addAll(extrusionCutMinusBodies);
            }


            /*
             * Initial Set Name
             */

            Iterator it = newExteriorBodies.iterator();
            // Temporary names Exterior 1, 2, and so on give each piece a name before
            // classification.
            int i = 0;
            while(it.hasNext()) {
                Body b = (Body) it.next();
                i++;
                b.setPresentationName("Exterior " + i);
            }
            if (_printDebug2D) {
                printBodyVector("newExteriorBodies 1", newExteriorBodies);
            }



            //TODO: Make sure this uses the max/min coordinates of the outer exterior body (stator)

            it = newExteriorBodies.iterator();
            int j = 0;
            int k = 0;
            while(it.hasNext()) {
                Body b = (Body) it.next();
                Vector<TopologicalEntity> topologicalEntity = new Vector();
                ((Vector) topologicalEntity).add(b);

                double xmin = ((Double) _cadModel.getSelectedBounds(topologicalEntity).get(0));
                double xmax = ((Double) _cadModel.getSelectedBounds(topologicalEntity).get(1));
                double ymin = ((Double) _cadModel.getSelectedBounds(topologicalEntity).get(2));
                double ymax = ((Double) _cadModel.getSelectedBounds(topologicalEntity).get(3));

                // Bounds are mirrored about the axis so each half-extent uses the farther side:
                // xmin -0.02 and xmax 0.07 become -0.07 and 0.07, giving rMaxX 0.07; Rmax is then
                // the larger of the x and y half-extents.
                if (Math.abs(xmin) > xmax) {
                    xmax = -xmin;
                }
                else {
                    xmin = -xmax;
                }

                if (Math.abs(ymin) > ymax) {
                    ymax = -ymin;
                }
                else {
                    ymin = -ymax;
                }

                double rMaxX = (xmax - xmin)/2.0;
                double rMaxY = (ymax - ymin)/2.0;
                double Rmax = rMaxX;
                if (rMaxY > rMaxX) { //Rmax may not necessarily be the x direction
                    Rmax = rMaxY;
                }
                if (_printDebug2D) {
                    System.out.println("\tExterior Create: Rmax = " + Rmax + ", body name = " + b.getPresentationName());
                }

                // Pieces whose half-extent is below the outer gap radius are named inner, the rest
                // outer, each with its own one-based counter.
                if (Rmax < _ssext.getRadGapOuter()) {
                    j++;
                    b.setPresentationName("Exterior (Inner) " + j);
                }
                else {
                    k++;
                    b.setPresentationName("Exterior (Outer) " + k);
                }
            }
            if (_printDebug2D) {
                printBodyVector("newExteriorBodies 2", newExteriorBodies);
            }


            /*
             * Adjust Set Name to account for air gaps
             */


            it = newExteriorBodies.iterator();

            double radGapInner = _ssext.getRadGapInner();
            double radGapOuter = _ssext.getRadGapOuter();
            // An inner piece within 0.001 of the mean gap radius is renamed as the inner air gap,
            // e.g. gap radii 0.05 and 0.051 give 0.0505; an outer piece whose half-extent is under
            // 1.2 times the outer gap radius is renamed as the outer air gap.
            double radGap = (radGapOuter + radGapInner)/2.0;

            double tolInner = 0.001;
            double tolOuter = 1.2;

            while(it.hasNext()) {
                Body b = (Body) it.next();
                Vector<TopologicalEntity> topologicalEntity = new Vector();
                ((Vector) topologicalEntity).add(b);

                double xmin = ((Double) _cadModel.getSelectedBounds(topologicalEntity).get(0));
                double xmax = ((Double) _cadModel.getSelectedBounds(topologicalEntity).get(1));
                double ymin = ((Double) _cadModel.getSelectedBounds(topologicalEntity).get(2));
                double ymax = ((Double) _cadModel.getSelectedBounds(topologicalEntity).get(3));

                if (Math.abs(xmin) > xmax) {
                    xmax = -1.0*xmin;
                }
                else {
                    xmin = -1.0*xmax;
                }

                if (Math.abs(ymin) > ymax) {
                    ymax = -1.0*ymin;
                }
                else {
                    ymin = -1.0*ymax;
                }

                double rMaxX = (xmax - xmin)/2.0;
                double rMaxY = (ymax - ymin)/2.0;
                double Rmax = rMaxX;
                if (rMaxY > rMaxX) {
                    Rmax = rMaxY;
                }
                if (_printDebug2D) {
                    System.out.println("\tExterior Create: Rmax = " + Rmax + ", body name = " + b.getPresentationName());
                }

                // The air-gap names keep the inner or outer text, so createExteriorBodyVector
                // still collects these bodies.
                if (b.getPresentationName().contains("Exterior (Inner)")) {
                    if (Math.abs(Rmax - radGap) < tolInner) {
                        b.setPresentationName("Exterior (Inner) Air Gap");
                    }
                }
                else if (b.getPresentationName().contains("Exterior (Outer)")) {
                    if (Math.abs(Rmax/radGapOuter) < tolOuter) {
                        b.setPresentationName("Exterior (Outer) Air Gap");
                    }
                }
            }
            if (_printDebug2D) {
                printBodyVector("newExteriorBodies 3", newExteriorBodies);
            }
        }
    }


    /**
     * Rebuilds the result from scratch by scanning every body in the model and keeping those whose
     * names contain the inner or outer exterior text, in body-manager order. Any body renamed that
     * way by earlier steps is included, such as extra extraction pieces or air-gap pieces.
     */
    private void createExteriorBodyVector() {
        _autoExtBodies = new Vector();

        for (Body b: _cadModel.getBodyManager().getObjects()) {
            String bodyName = b.getPresentationName();

            if (bodyName.contains("Exterior (Outer)") || bodyName.contains("Exterior (Inner)")) {
                if (_printDebug2D) {
                    System.out.println("\tExterior Create: body name = " + bodyName);
                }
                _autoExtBodies.add(b);
            }
        }
    }


    /**
     * Delegates to SpeedCreateFeatureGroups with the label shared with createFeatureGroup; build
     * calls it before creating any exterior feature.
     */
    private void setLastFeature() {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel,_data);
        scfg.setLastFeature("Create External Air Domain");
    }


    /**
     * Called at the end of build for thermal exteriors, with the same label as setLastFeature.
     */
    private void createFeatureGroup() {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel,_data);
        scfg.createFeatureGroup("Create External Air Domain");
    }


    /**
     * Prints one line per body with the given label, then a blank line; an empty vector prints
     * only the blank line.
     */
    private void printBodyVector(String string, Vector<Body> vector) {
        Iterator it = vector.iterator();
        while(it.hasNext()) {
            Body b = (Body) it.next();
            System.out.println("\tExterior Create: " + string + ", body name = " + b.getPresentationName());
        }
        System.out.println("");
    }


    /**
     * Prints the chosen build settings, extraction options, data flags and list sizes to standard
     * output. The commutator lines appear only for 3D models with a commutator, the angle lines
     * only when slicing is chosen, and those angles are converted to degrees as in
     * symmetrySectionBySlice.
     */
    private void printForDebug() {
        System.out.println("Exterior Create: domain is for Thermal Model: " + _data.getThermalExterior());
        System.out.println("Exterior Create: build option = " + _exteriorOpt + ", " + _exteriorOptionString);
        System.out.println("Exterior Create: fluid extraction imprint option (Outer) = " + _imprintOptionOuter);
        System.out.println("Exterior Create: fluid extraction non-manifold option (Outer) = " + _nonManifoldConditionOuter);
        System.out.println("Exterior Create: fluid extraction imprint option (Inner) = " + _imprintOptionInner);
        System.out.println("Exterior Create: fluid extraction non-manifold option (Inner) = " + _nonManifoldConditionInner);
        System.out.println("Exterior Create: fluid extraction set inner bodies option for EEV (Outer) = " + _setInnerBodiesForOuterEEV);
        System.out.println("Exterior Create: fluid extraction set inner bodies option for EEV (Inner) = " + _setInnerBodiesForInnerEEV);
        System.out.println("Exterior Create: winding imprint option = " + _data.getWindingImprintOption());
        System.out.println("Exterior Create: isExterior = " + _ssext.getIsExterior());
        System.out.println("Exterior Create: hasSubdomainEndringBodies = " + _data.hasSubdomainEndringBodies());
        System.out.println("Exterior Create: rectHousing = " + _data.isHousingRectangular());
        System.out.println("Exterior Create: golfTee = " + _data.getGolfTee());
        System.out.println("Exterior Create: golfTeeSlot = " + _data.getGolfTeeSlot());
        System.out.println("Exterior Create: uniteErrorMagnets = " + _data.getUniteErrorMagnets());
        System.out.println("Exterior Create: uniteErrorSlots = " + _data.getUniteErrorSlots());
        System.out.println("Exterior Create: cadIsNonManifold = " + _data.getCadIsNonManifold());
        System.out.println("Exterior Create: isSkewedMotor = " + _data.getSkewMotor());
        System.out.println("Exterior Create: isSkewedRotor = " + _data.getSkewRotor());
        System.out.println("Exterior Create: isSkewedStator = " + _data.getSkewStator());
        System.out.println("Exterior Create: skewModeRotor = " + _data.getSkewModeRotor());
        System.out.println("Exterior Create: skewModeStator = " + _data.getSkewModeStator());
        System.out.println("Exterior Create: skewSlicesRotor = " + _data.getSkewSlicesRotor());
        System.out.println("Exterior Create: skewSlicesStator = " + _data.getSkewSlicesStator());
        System.out.println("Exterior Create: skewSectionsRotor = " + _data.getSkewSectionsRotor());
        System.out.println("Exterior Create: skewSectionsStator = " + _data.getSkewSectionsStator());
        System.out.println("Exterior Create: skewPiecesRotor = " + _data.getSkewPiecesRotor());
        System.out.println("Exterior Create: skewPiecesStator = " + _data.getSkewPiecesStator());
        System.out.println("Exterior Create: skewFactorRotor = " + _data.getSkewFactorRotor());
        System.out.println("Exterior Create: skewFactorStator = " + _data.getSkewFactorStator());

        System.out.println("Exterior Create: hasOutInWindings = " + _hasOutInWindings);

        System.out.println("Exterior Create: isSectorModel = " + _isSectorModel);
        System.out.println("Exterior Create: symmetry = " + _ssext.getSymmetry());
        System.out.println("Exterior Create: isQuarterMotor = " + _isQuarterMotor);
        System.out.println("Exterior Create: isHalfMotor = " + _isHalfMotor);
        System.out.println("Exterior Create: equalSymmetryRanges = " + _equalSymmetryRanges);
        System.out.println("Exterior Create: tolImprintForLargeMotors = " + _data.getTolImprintForLargeMotors());
        System.out.println("Exterior Create: trimExteriorBySlice = " + _trimExteriorBySlice);

        if (_trimExteriorBySlice) {
            System.out.println("Exterior Create: angleMinRotor = " + 57.29577951308232 * _ssext.getAngleMinRotor());
            System.out.println("Exterior Create: angleMinStator = " + 57.29577951308232 * _ssext.getAngleMinStator());

            if (!_isHalfMotor) {
                System.out.println("Exterior Create: angleMaxRotor = " + 57.29577951308232 * _ssext.getAngleMaxRotor());
                System.out.println("Exterior Create: angleMaxStator = " + 57.29577951308232 * _ssext.getAngleMaxStator());
            }
        }
        if (!_data.get2DSim() && _data.getRadiCommutator() > 0) {
            System.out.println("Exterior Create: zminusExtInner = " + _ssext.getZminusExtInner());
            System.out.println("Exterior Create: zplusExtInner = " + _ssext.getZplusExtInner());
            System.out.println("Exterior Create: radiExtInner = " + _ssext.getRadExtInner());
            System.out.println("Exterior Create: radiCommutator = " + _data.getRadiCommutator());
            System.out.println("Exterior Create: zminCommutator = " + _data.getZminCommutator());
            System.out.println("Exterior Create: zmaxCommutator = " + _data.getZmaxCommutator());
        }

        if (_data.get2DSim()) {
            System.out.println("Exterior Create: 2D cylindrical radial expansion factor = " + _2DcyliRadialExpansionFactor);
            System.out.println("Exterior Create: 2D cartesian radial expansion factor = " + _2DcartRadialExpansionFactor);
            System.out.println("Exterior Create: 2D axial minus expansion factor = " + _2DaxialMinusExpansionFactor);
            System.out.println("Exterior Create: 2D axial plus expansion factor = " + _2DaxialPlusExpansionFactor);
        }

        System.out.println("Exterior Create: sizeBasicExteriorSketches = " + _basicExteriorSketches.size());
        System.out.println("Exterior Create: sizeSeamOuterSketches = " + _seamOuterSketches.size());
        System.out.println("Exterior Create: sizeSeamInnerSketches = " + _seamInnerSketches.size());
        System.out.println("Exterior Create: sizeSeamWindingSketches = " + _seamWindingSketches.size());
        System.out.println("Exterior Create: sizeSeamRotorFieldWindingSketches = " + _seamRotorFieldWindingSketches.size());
        System.out.println("Exterior Create: sizeAutoExtBodies = " + _autoExtBodies.size() + "\n");
    }

}
