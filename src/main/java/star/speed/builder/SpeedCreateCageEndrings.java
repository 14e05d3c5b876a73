/*
 * Builds the end rings of a rotor cage in the CAD model, with optional bar extensions and radial
 * fins, and joins them to the cage bar bodies. build() reads both end definitions and repairs
 * too-small values. It then revolves a profile sketch for each end and extrudes or sweeps
 * extensions from face sketches. Bars are united with their extensions and then united, subtracted
 * or imprinted with each ring according to its end type. Fins are revolved and patterned, bodies
 * are renamed and collected by name, then scanned, trimmed and grouped; most steps share field
 * state, so build()'s call order matters.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.IntVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.BodyCircularPatternMerge;
import star.cadmodeler.BodyNameRefManager;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelCoordinate;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.Imprint;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.RevolveMerge;
import star.cadmodeler.RotateBodyFeature;
import star.cadmodeler.Sketch;
import star.cadmodeler.SubtractBodiesFeature;
import star.cadmodeler.SweepMerge;
import star.cadmodeler.UniteBodiesFeature;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * Each instance gathers bodies and sketches in its own vectors and maps, and nothing in build()
 * clears them, so a second build() call would add to what the first one left.
 */
public class SpeedCreateCageEndrings
{
    //global

    private Simulation _sim = null;
    /**
     * The CAD model that receives every sketch and feature created here; bodies are read back from
     * its body manager by presentation name.
     */
    private CadModel _cadModel = null;
    private GDFData _data = null;
    private Units _units;
    /**
     * Metre units are looked up in setup() and used for every axis, position and extrusion
     * distance, so setup() must run before any sketch is revolved or extruded.
     */
    private Units _units_m = null;
    private Units _units_deg = null;

    /**
     * Supplies the cage's inner and outer coil radii, which become _rminCage and _rmaxCage in
     * setup().
     */
    private SpeedGetRotorFieldCoilOrSlotDepth _sgrfcd;

    /**
     * Raw string values from both end definitions, keyed by parameter name with a _zm or _zp
     * suffix; only the debug print reads them back.
     */
    private HashMap<String, String> _properties = new HashMap();
    /**
     * Z- end face sketches keyed by cage bar body name; these keys are reused in extension body
     * names, which uniteCageBarBodies() later matches against.
     */
    private HashMap<String, FaceSketch> _cageZmFaceSketches = new HashMap();
    private HashMap<String, FaceSketch> _cageZpFaceSketches = new HashMap();
    /**
     * Cage bar bodies keyed by their presentation name at collection time; each key is also the
     * name given to the body that results from uniting that bar with its extensions.
     */
    private HashMap<String, Body> _cageBasicBodies = new HashMap();
    /**
     * Maps each expected cage body name to "found" or "not found"; checkCageBodyNames() renames
     * working bodies for every key left at "not found".
     */
    private HashMap<String, String> _cageBasicBodiesNameCheck = new HashMap();
    private Vector<String> _cageKeys = new Vector();

    /**
     * Rotor bodies passed to the constructor; in this class they are only printed for debugging.
     */
    private Vector<Body> _basicRotorBodies = null;
    /**
     * Snapshot of the last getWorkingBodies() result. checkCageBodyNames() and
     * collectFinalBasicRotorBodies() read this field without refreshing it, so they see whatever
     * the latest call left.
     */
    private Vector<Body> _workingBodies = new Vector();
    /**
     * Filled by revolveEndringSketch(), Z- ring first and Z+ ring second. firstElement() and
     * lastElement() lookups rely on this order to pick each end.
     */
    private Vector<Body> _cageEndringBodies = new Vector();
    /**
     * Extension bodies from both ends, each named "<end> side for <bar name>" right after it is
     * created.
     */
    private Vector<Body> _cageExtensionBodies = new Vector();
    /**
     * One body per cage bar: the bar united with its extensions, or the bar itself when it has no
     * extension.
     */
    private Vector<Body> _cageUnitedBarBodies = new Vector();
    private Vector<Body> _finalBasicRotorBodies = new Vector();
    private Vector<Body> _finalCageBodies = new Vector();
    private Vector<FaceSketch> _cageFaceSketches = new Vector();
    private Vector<Sketch> _cageSeamSketches = new Vector();

    /**
     * Name of the cage conductor taken from the subdomain data; used as a substring to find cage
     * bodies and as the name of united cage bodies.
     */
    private String _cageDomainName = new String();

    /**
     * Parsed as an int in setup(); when the end definition lacks the value, the field keeps Java's
     * default of 0 and the type-0 geometry is used.
     */
    private int _ertype_zm; // 0 = Rectangular Laminated Bars, 1 = Rectangular Laminated Slots, 2 = Rectangular Solid Bars, 3 = Laminated Endrings
    private int _numrfins_zm = 0;
    private int _ertype_zp; // 0 = Rectangular Laminated Bars, 1 = Rectangular Laminated Slots, 2 = Rectangular Solid Bars, 3 = Laminated Endrings
    private int _numrfins_zp = 0;
    private int _symmetry;
    /**
     * Parsed from the exterior data. A value of 1 switches type-0 rings to the other radial layout
     * and forces both rims to zero in checkForZeroDimensions().
     */
    private int _isExterior;

    /**
     * Threshold below which a thickness, diameter, rim or fin dimension counts as unset and is
     * replaced by a default in checkForZeroDimensions().
     */
    private double _minSize = .0005;
    private double _barext_zm; // bar extension at Z minus end
    private double _erthk_zm; // ring thickness at Z minus end
    private double _erledge_zm; // ring ledge at Z minus end
    private double _eridia_zm; // inner ring diameter at Z minus end, if applicable
    private double _erodia_zm; // outer ring diameter at Z minus end, if applicable
    private double _rim_zm; // ring radial ledge at Z minus end
    private double _rfinthk_zm; // fin thickness at Z minus end
    private double _rfinl_zm; // fin axial length at Z minus end
    private double _rfinledge_zm; // fin ledge length at Z minus end
    private double _rfinrim_zm; // fin radial length at Z minus end
    private double _barext_zp; // bar extension at Z plus end
    private double _erthk_zp; // ring thickness at Z plus end
    private double _erledge_zp; // ring ledge at Z plus end
    private double _eridia_zp; // inner ring diameter at Z plus end, if applicable
    private double _erodia_zp; // outer ring diameter at Z plus end, if applicable
    private double _rim_zp; // ring radial ledge at Z plus end
    private double _rfinthk_zp; // fin thickness at Z plus end
    private double _rfinl_zp; // fin axial length at Z plus end
    private double _rfinledge_zp; // fin ledge length at Z plus end
    private double _rfinrim_zp; // fin radial length at Z plus end

    /**
     * Axial ends of the rotor and of the rotor coil and the cage's radial limits, filled in
     * setup(). All ring, extension and fin coordinates are offsets from these values.
     */
    private double _zminusRotor;
    private double _zplusRotor;
    private double _zminusRotorCoil;
    private double _zplusRotorCoil;
    private double _rminCage;
    private double _rmaxCage;

    /**
     * Fixed at false, so createExtensionsStraight() always uses a distance-based extrusion unless
     * this is changed. When true, ends that are not type 1 extrude up to the ring body instead.
     */
    private boolean _allowExtrudeExtensionsToEndring = false; //allow extrude for extensions all the way to endrings
    /**
     * Set only when an extrusion actually ends up in the up-to-body mode; it is only printed
     * afterwards.
     */
    private boolean _extensionsExtrudedToEndring = false;

    // flags for debug printouts

    private boolean _printDebug = false; // master debug flag
    private boolean _printDebugRimY3 = false;
    private boolean _printDebugProperties = false; // for properties hashmap
    private boolean _printDebugUniteCageBars = false; // for cage values
    private boolean _printDebugExtrusionDistance = false; // for cage values

    //constructor

    public SpeedCreateCageEndrings(final Simulation sim,
                                   final CadModel cadModel,
                                   final GDFData data,
                                   final Units units,
                                   Vector<Body> basicRotorBodies,
                                   SpeedGetRotorFieldCoilOrSlotDepth sgrfcd)
    {
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
        _basicRotorBodies = basicRotorBodies;
        _sgrfcd = sgrfcd;
        _units = units;
        // The initial empty vector is replaced by the data's vector, so cage keys come from the
        // parsed data alone.
        _cageKeys = data.getCageKeys();


        // A missing or non-numeric "isexterior" value makes parseInt throw here, before build()
        // can run.
        _isExterior = Integer.parseInt(data.getExterior().getValue("isexterior"));

    }

    // main program

    public void build()
    {
        // Marks the last existing feature under the "Create Cage" label before anything is added,
        // so that createFeatureGroup() at the end can gather the features made in between.
        setLastFeature();

        // setup final values from the GDF file

        setup();
        // Must follow setup(), because the defaults it applies depend on the radii and end types
        // that setup() reads.
        checkForZeroDimensions();

        // create cage endrings

        getCageDomainName();

        // Bar bodies must be collected before any extension exists, so that the map holds only the
        // original bars.
        collectCageBasicBodies();
        // Face sketches are needed by both extension methods, and their keys become part of the
        // extension body names.
        createCageFaceSketches();

        // The Z- ring is revolved first so that it is the first element of _cageEndringBodies and
        // the Z+ ring is the last.
        createEndringZminus();
        createEndringZplus();
        // Extensions are added after the rings exist because a straight extrusion may be bounded
        // by a ring body. Skew modes 1 and 3 select swept extensions; any other mode extrudes
        // straight.
        setEndringNames();

        // add cage bar extensions if required

        if (_barext_zm > 0)
        { if ((_data.getSkewModeRotor() == 1) ||
              (_data.getSkewModeRotor() == 3))    // 1 = linear, 3 = multi-linear
                createExtensionsSkewed("Z-");
            else
                createExtensionsStraight("Z-");
        }

        // A zero or negative Z+ extension, which checkForZeroDimensions() clamps to 0, skips
        // extensions at that end.
        if (_barext_zp > 0)
        { if ((_data.getSkewModeRotor() == 1) ||
              (_data.getSkewModeRotor() == 3))    // 1 = linear, 3 = multi-linear
                createExtensionsSkewed("Z+");
            else
                createExtensionsStraight("Z+");
        }

        // imprint or unite cage bars with endrings

        uniteCageBarBodies();
        // Runs after bars and extensions are united, so each ring meets one body per bar. For
        // type-0 ends the rings and bars merge into one body named after the cage.
        imprintOrUniteCageBarsWithEndrings();  // establishes final cage bodies

        // add cage fins if required

        if (_numrfins_zm > 0) createFinsZminus();
        // Fins come after the ring operations because type-0 fin handling renames the merged cage
        // body, and type-1 patterns interact with a ring body.
        if (_numrfins_zp > 0) createFinsZplus();

        // check for missing body names and add if needed

        checkCageBodyNames();

        // collect final bodies for scans

        collectFinalCageBodies();

        // Scanning uses the cage name and runs on the final cage bodies, before seams, trimming
        // and the final imprint.
        scanCage();

        // Seam sketches are created only for full symmetry with an exterior build and seams
        // enabled; getCageSeamSketches() otherwise returns an empty vector.
        createSeamSketches();

        // trim cage wedge to size if rotor model is not full symmetry

        trimCageForSymmetry();

        // run imprint operation as last step before grouping features

        imprint();

        // Reads the _workingBodies snapshot taken in collectFinalCageBodies(), so bodies changed
        // by trimming or imprinting after that are not re-read.
        collectFinalBasicRotorBodies();

        // Closes the group opened by setLastFeature() at the start of build().
        createFeatureGroup();

        // Prints the resolved dimensions on every run, whatever the debug flags are set to.
        printForDebug();
    }

    //getters

    public Vector<Body> getBasicRotorBodies()
    {
        return _finalBasicRotorBodies;
    }

    public Vector<Sketch> getCageSeamSketches()
    {
        return _cageSeamSketches;
    }

    // local subroutines

    private Vector<Body> getWorkingBodies(final String method)
    {
        // Starts from every body in the CAD model, then drops those listed under "EMAG Parts".
        // What is left is the pool searched by name for cage and rotor bodies.
        Vector<Body> workingBodies = new Vector();

        for (Body body : _cadModel.getBodyManager().getObjects())
           workingBodies.add(body);

        // This map entry must exist; iterating a missing vector would throw before the snapshot is
        // updated.
        Vector<Body> emagBodies = _data.getFinalBodiesHashMap().get("EMAG Parts");
        Iterator iteb = emagBodies.iterator();
        while (iteb.hasNext())
        { Body body = (Body) iteb.next();
          workingBodies.remove(body);
        }

        // Refreshes the shared snapshot as a side effect, so callers that read _workingBodies
        // later see the result of the latest call here.
        _workingBodies.clear();
        _workingBodies.addAll(workingBodies);

        if (_printDebug) printForDebugWorkingBodies(method, workingBodies);

        return workingBodies;
    }

    /**
     * Copies each value of both end definitions into fields. Lengths pass through
     * _units.convertInput, and the raw strings are kept in _properties. A missing value leaves the
     * field at its Java default of 0, except fin ledge (set to 0) and fin rim (set to the ring
     * rim).
     */
    private void setup() {
        //endring1
        if (_data.getEndrings().getEndring1().getValue("ertype") != null) {
            _ertype_zm = Integer.parseInt(_data.getEndrings().getEndring1().getValue("ertype"));
            _properties.put("ertype_zm", _data.getEndrings().getEndring1().getValue("ertype"));
        }

        if (_data.getEndrings().getEndring1().getValue("barext") != null) {
            // A non-numeric string makes parseDouble throw and stops setup() at this point.
            _barext_zm = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring1().getValue("barext")));
            _properties.put("barext_zm", _data.getEndrings().getEndring1().getValue("barext"));
            // A zero extension at either end asks the data to run the imprint operation later;
            // negative values do not set this flag.
            if (_barext_zm == 0)
            {
                _data.setImprintOperationExecute(true);
            }
        }

        if (_data.getEndrings().getEndring1().getValue("erthk") != null) {
            _erthk_zm = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring1().getValue("erthk")));
            _properties.put("erthk_zm", _data.getEndrings().getEndring1().getValue("erthk"));
        }

        if (_data.getEndrings().getEndring1().getValue("erledge") != null) {
            _erledge_zm = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring1().getValue("erledge")));
            _properties.put("erledge_zm", _data.getEndrings().getEndring1().getValue("erledge"));
        }

        if (_data.getEndrings().getEndring1().getValue("rim") != null) {
            _rim_zm = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring1().getValue("rim")));
            _properties.put("rim_zm", _data.getEndrings().getEndring1().getValue("rim"));
        }

        if (_data.getEndrings().getEndring1().getValue("eridia") != null) {
            _eridia_zm = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring1().getValue("eridia")));
            _properties.put("eridia_zm", _data.getEndrings().getEndring1().getValue("eridia"));
        }

        if (_data.getEndrings().getEndring1().getValue("erodia") != null) {
            _erodia_zm = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring1().getValue("erodia")));
            _properties.put("erodia_zm", _data.getEndrings().getEndring1().getValue("erodia"));
        }

        if (_data.getEndrings().getEndring1().getValue("numrfins") != null) {
            _numrfins_zm = Integer.parseInt(_data.getEndrings().getEndring1().getValue("numrfins"));
            _properties.put("numrfins_zm", _data.getEndrings().getEndring1().getValue("numrfins"));
        }

        if (_data.getEndrings().getEndring1().getValue("rfinthk") != null) {
            _rfinthk_zm = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring1().getValue("rfinthk")));
            _properties.put("rfinthk_zm", _data.getEndrings().getEndring1().getValue("rfinthk"));
        }

        if (_data.getEndrings().getEndring1().getValue("rfinl") != null) {
            _rfinl_zm = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring1().getValue("rfinl")));
            _properties.put("rfinl_zm", _data.getEndrings().getEndring1().getValue("rfinl"));
        }

        if (_data.getEndrings().getEndring1().getValue("rfinledge") != null) {
            _rfinledge_zm = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring1().getValue("rfinledge")));
            _properties.put("rfinledge_zm", _data.getEndrings().getEndring1().getValue("rfinledge"));
        } else {
            // The fin ledge defaults explicitly to 0, and the default is recorded in _properties
            // so that the debug print shows it.
            _rfinledge_zm = 0;
            _properties.put("rfinledge_zm", Double.toString(_rfinledge_zm));
        }

        if (_data.getEndrings().getEndring1().getValue("rfinrim") != null) {
            _rfinrim_zm = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring1().getValue("rfinrim")));
            _properties.put("rfinrim_zm", _data.getEndrings().getEndring1().getValue("rfinrim"));
        } else {
            // The fin rim defaults to the ring rim as read so far. If the rim is also unset, both
            // are 0 here, and checkForZeroDimensions() repairs the fin rim after fixing the rim.
            _rfinrim_zm = _rim_zm;
            _properties.put("rfinrim_zm", Double.toString(_rfinrim_zm));
        }

        //endring2
        if (_data.getEndrings().getEndring2().getValue("ertype") != null) {
            _ertype_zp = Integer.parseInt(_data.getEndrings().getEndring2().getValue("ertype"));
            _properties.put("ertype_zp", _data.getEndrings().getEndring2().getValue("ertype"));
        }

        if (_data.getEndrings().getEndring2().getValue("barext") != null) {
            _barext_zp = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring2().getValue("barext")));
            _properties.put("barext_zp", _data.getEndrings().getEndring2().getValue("barext"));
            if (_barext_zp == 0)
            {
                _data.setImprintOperationExecute(true);
            }
        }

        if (_data.getEndrings().getEndring2().getValue("erthk") != null) {
            _erthk_zp = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring2().getValue("erthk")));
            _properties.put("erthk_zp", _data.getEndrings().getEndring2().getValue("erthk"));
        }

        if (_data.getEndrings().getEndring2().getValue("erledge") != null) {
            _erledge_zp = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring2().getValue("erledge")));
            _properties.put("erledge_zp", _data.getEndrings().getEndring2().getValue("erledge"));
        }

        if (_data.getEndrings().getEndring2().getValue("rim") != null) {
            _rim_zp = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring2().getValue("rim")));
            _properties.put("rim_zp", _data.getEndrings().getEndring2().getValue("rim"));
        }

        if (_data.getEndrings().getEndring2().getValue("eridia") != null) {
            _eridia_zp = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring2().getValue("eridia")));
            _properties.put("eridia_zp", _data.getEndrings().getEndring2().getValue("eridia"));
        }

        if (_data.getEndrings().getEndring2().getValue("erodia") != null) {
            _erodia_zp = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring2().getValue("erodia")));
            _properties.put("erodia_zp", _data.getEndrings().getEndring2().getValue("erodia"));
        }

        if (_data.getEndrings().getEndring2().getValue("numrfins") != null) {
            _numrfins_zp = Integer.parseInt(_data.getEndrings().getEndring2().getValue("numrfins"));
            _properties.put("numrfins_zp", _data.getEndrings().getEndring2().getValue("numrfins"));
        }

        if (_data.getEndrings().getEndring2().getValue("rfinthk") != null) {
            _rfinthk_zp = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring2().getValue("rfinthk")));
            _properties.put("rfinthk_zp", _data.getEndrings().getEndring2().getValue("rfinthk"));
        }

        if (_data.getEndrings().getEndring2().getValue("rfinl") != null) {
            _rfinl_zp = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring2().getValue("rfinl")));
            _properties.put("rfinl_zp", _data.getEndrings().getEndring2().getValue("rfinl"));
        }

        if (_data.getEndrings().getEndring2().getValue("rfinledge") != null) {
            _rfinledge_zp = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring2().getValue("rfinledge")));
            _properties.put("rfinledge_zp", _data.getEndrings().getEndring2().getValue("rfinledge"));
        } else {
            _rfinledge_zp = 0;
            _properties.put("rfinledge_zp", Double.toString(_rfinledge_zp));
        }

        if (_data.getEndrings().getEndring2().getValue("rfinrim") != null) {
            _rfinrim_zp = _units.convertInput(Double.parseDouble(_data.getEndrings().getEndring2().getValue("rfinrim")));
            _properties.put("rfinrim_zp", _data.getEndrings().getEndring2().getValue("rfinrim"));
        } else {
            _rfinrim_zp = _rim_zp;
            _properties.put("rfinrim_zp", Double.toString(_rfinrim_zp));
        }

        // Rotor and coil axial limits come from the data, while the cage radii come from the
        // slot-depth helper.
        _zminusRotor = _data.getZminusRotor();
        _zplusRotor = _data.getZplusRotor();
        _zminusRotorCoil = _data.getZminusRotorCoil();
        _zplusRotorCoil = _data.getZplusRotorCoil();
        _rminCage = _sgrfcd.getRotorCoilRadiusMin();
        _rmaxCage = _sgrfcd.getRotorCoilRadiusMax();
        // Symmetry decides later steps: 0 allows seam sketches, and 1 or -1 triggers trimming and
        // imprinting.
        _symmetry = Integer.parseInt(_data.getModelSymmetry());
        // Unit objects are looked up by name in the simulation's unit manager.
        _units_m = _sim.getUnitsManager().getObject("m");
        _units_deg = _sim.getUnitsManager().getObject("deg");

        if(_printDebugProperties) printForDebugPropertiesHashMap();
        if(_printDebug) printForDebugInitialBasicRotorBodies();
    }

    /**
     * Replaces missing or too-small dimensions with working values and reports each change. Order
     * matters: each rim is fixed before its fin rim, which copies the fixed rim. For example, with
     * both rims unset, rim_zm becomes slot depth plus ledge, and then rfinrim_zm takes that value.
     */
    private void checkForZeroDimensions()
    {
        if (_barext_zm < 0) { _barext_zm = 0.0; messageForZeroDimension("barext_zm", _barext_zm); }
        // A ring thinner than _minSize becomes 0.01 after unit conversion; for example, an erthk
        // of 0.0002 is raised to 0.01.
        if (_erthk_zm < _minSize) { _erthk_zm = 0.01; messageForZeroDimension("erthk_zm", _erthk_zm); }
        // Ring diameters are only needed for type 3. They default to the cage's inner and outer
        // diameters, for example rminCage 0.04 and rmaxCage 0.06, which give 0.08 and 0.12.
        if ((_eridia_zm < _minSize) && (_ertype_zm == 3))  { _eridia_zm = 2 * _rminCage; messageForZeroDimension("eridia_zm", _eridia_zm); }
        if ((_erodia_zm < _minSize) && (_ertype_zm == 3))  { _erodia_zm = 2 * _rmaxCage; messageForZeroDimension("erodia_zm", _erodia_zm); }

        // Interior layouts derive a missing rim. Exterior layouts always end with a rim of 0, and
        // a non-zero entry is reset with its own message.
        if (_isExterior != 1)
        { if (_rim_zm < _minSize)
          {
            // Default rim is the slot depth plus the ring ledge. Type 3 overrides this with the
            // ring's radial span minus the ledge: eridia 0.08, erodia 0.12 and ledge 0.002 give
            // 0.02 - 0.002 = 0.018.
            _rim_zm = _data.getRotorCoilOrSlotDepth() + _erledge_zm;
            if (_ertype_zm == 3)
                _rim_zm = (_erodia_zm - _eridia_zm) / 2.0 - _erledge_zm;
            messageForZeroDimension("rim_zm", _rim_zm);
          }
        }
        else
        { if (_rim_zm != 0.0) { _rim_zm = 0.0; messageForZeroDimensionOuterRotor("rim_zm", _rim_zm); } }

        // Fin dimensions are repaired only when fins are requested at that end; thickness and
        // length fall back to _minSize, and the fin rim falls back to the ring rim.
        if ((_rfinl_zm < _minSize) && (_numrfins_zm > 0)) { _rfinl_zm = _minSize; messageForZeroDimension("rfinl_zm", _rfinl_zm); }
        if ((_rfinthk_zm < _minSize) && (_numrfins_zm > 0)) { _rfinthk_zm = _minSize; messageForZeroDimension("rfinthk_zm", _rfinthk_zm); }
        if ((_rfinrim_zm < _minSize) && (_numrfins_zm > 0)) { _rfinrim_zm = _rim_zm; messageForZeroDimension("rfinrim_zm", _rfinrim_zm); }
        if (_barext_zp < 0) { _barext_zp = 0.0; messageForZeroDimension("barext_zp", _barext_zp); }
        if (_erthk_zp < _minSize) { _erthk_zp = 0.01; messageForZeroDimension("erthk_zp", _erthk_zp); }
        if ((_eridia_zp < _minSize) && (_ertype_zp == 3))  { _eridia_zp = 2 * _rminCage; messageForZeroDimension("eridia_zp", _eridia_zp); }
        if ((_erodia_zp < _minSize) && (_ertype_zp == 3))  { _erodia_zp = 2 * _rmaxCage; messageForZeroDimension("erodia_zp", _erodia_zp); }

        // The Z+ checks repeat the Z- rules using the Z+ fields, so each end is repaired on its
        // own.
        if (_isExterior != 1)
        { if (_rim_zp < _minSize)
          {
            _rim_zp = _data.getRotorCoilOrSlotDepth() + _erledge_zp;
            if (_ertype_zp == 3)
                _rim_zp = (_erodia_zp - _eridia_zp) / 2.0 - _erledge_zp;
            messageForZeroDimension("rim_zp", _rim_zp);
          }
        }
        else
        { if (_rim_zp != 0.0) { _rim_zp = 0.0; messageForZeroDimensionOuterRotor("rim_zp", _rim_zp); } }

        if ((_rfinl_zp < _minSize) && (_numrfins_zp > 0)) { _rfinl_zp = _minSize; messageForZeroDimension("rfinl_zp", _rfinl_zp); }
        if ((_rfinthk_zp < _minSize) && (_numrfins_zp > 0)) { _rfinthk_zp = _minSize; messageForZeroDimension("rfinthk_zp", _rfinthk_zp); }
        if ((_rfinrim_zp < _minSize) && (_numrfins_zp > 0)) { _rfinrim_zp = _rim_zp; messageForZeroDimension("rfinrim_zp", _rfinrim_zp); }
    }

    /**
     * Reports a replaced dimension both on standard output and in the simulation's output window.
     */
    private void messageForZeroDimension(String parameter, double value)
    {
        System.out.println("Create Cage Endrings: Note: parameter " + parameter + " has been reset to: " + value + " for zero value entry\n" );

        _sim.println("Note: parameter " + parameter + " has been reset to: " + value  + " for zero value entry");
    }

    private void messageForZeroDimensionOuterRotor(String parameter, double value)
    {
        System.out.println("Create Cage Endrings: Note: parameter " + parameter + " has been reset to: " + value + " for non-zero value entry\n" );

        _sim.println("Note: parameter " + parameter + " has been reset to: " + value  + " for non-zero value entry");
    }

    /**
     * Finds the cage conductor name from subdomains whose "material" property is 6. Both branches
     * loop over hash maps, so when more than one subdomain matches, the one visited last sets the
     * name. The regex strips one leading and one trailing double quote.
     */
    private void getCageDomainName()
    { HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
      Iterator it = basicSubdomains.keySet().iterator();

      // GDF data older than version 2.0 keeps subdomains in a flat map and uses the whole key.
      // Newer data groups them in vectors per key, and the key is split at spaces.
      if (_data.getGDFVersion() < 2.0)
      { while (it.hasNext())
        { String key = (String) it.next();
          GDFSubdomain sd = basicSubdomains.get(key);
          int material = Integer.parseInt(sd.getProperty("material"));
          if (material == 6)
              _cageDomainName = key.replaceAll("^\"|\"$", "");
        }
      }
      else
      { HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
        Iterator mIt = modelSubdomains.keySet().iterator();
        while (mIt.hasNext())
        { String key = (String) mIt.next();
          Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
          Iterator vIt = v_sd.iterator();
          while (vIt.hasNext())
          { GDFSubdomain sd = (GDFSubdomain) vIt.next();
            int material = Integer.parseInt(sd.getProperty("material"));
            if (material == 6)
            { String cageName = key.replaceAll("^\"|\"$", "");
              // if conductor name has a tag, extract it as name
              String stag = "1";
              // A name such as "Cage 2 bar" gives part1 "Cage" and stag "2 bar". Its second word
              // "2" is numeric, so the name becomes "Cage 2", while "Cage bar x" becomes "Cage". A
              // name with one space or none, such as "Cage 3", leaves _cageDomainName as it was.
              int is = cageName.indexOf(" ");
              if (is > 0)
              {
                String cageNamePart1 = cageName.substring(0, is);
                stag = cageName.substring(is + 1);
                is = stag.indexOf(" ");
                if (is > 0)
                { String cageNamePart2 = stag.substring(0, is);
                  if (cageNamePart2.matches("[0-9]+"))
                      _cageDomainName = cageNamePart1 + " " + cageNamePart2;
                  else
                      _cageDomainName = cageNamePart1;
                }
              }
            }
          }
        }
      }

      if (_printDebug) System.out.println("\tCreate Cage Endrings: cageDomainName = " + _cageDomainName + "\n");
    }

    /**
     * For each cage key, every working body whose name contains the key is stored under its own
     * name. A body matching several keys is stored once, because the map key is the body name.
     */
    private void collectCageBasicBodies()
    {
        if(_printDebug) System.out.println("\tCreate Cage Endrings: collectCageBasicBodies, Vector size of cageKeys = " + _cageKeys.size() + "\n");

        Iterator it = _cageKeys.iterator();
        while (it.hasNext())
        { String cageDomainName = (String) it.next(); 

          // The working-body list is rebuilt for every cage key. The bodies do not change inside
          // this loop, so each pass sees the same set.
          Vector<Body> workingBodies = getWorkingBodies("collectCageBasicBodies");
          Iterator itwb = workingBodies.iterator();
          while (itwb.hasNext())
          { Body body = (Body) itwb.next();
            String bodyName = body.getPresentationName(); 
            if (bodyName.contains(cageDomainName))
                _cageBasicBodies.put(bodyName, body);
          }
        }
        if(_printDebug) printForDebugCageBasicBodiesHashMap();
    }

    /**
     * Builds the Z- and Z+ face sketches for each cage key through SpeedCreateCageFaceSketches,
     * passing 1 for the Z- map and 0 for the Z+ map. Sketches for later keys overwrite earlier
     * ones that share a body name.
     */
    private void createCageFaceSketches()
    {
      if(_printDebug) System.out.println("\tCreate Cage Endrings: createCageFaceSketches, Vector size of cageKeys = " + _cageKeys.size() + "\n");

        Iterator it = _cageKeys.iterator();
        while (it.hasNext())
        { String cageDomainName = (String) it.next();

          SpeedCreateCageFaceSketches sccagefszm = new SpeedCreateCageFaceSketches(_sim, _cadModel, _data);
          HashMap<String, FaceSketch> cageZmFaceSketches = sccagefszm.create(cageDomainName, 1);
          _cageZmFaceSketches.putAll(cageZmFaceSketches);

          SpeedCreateCageFaceSketches sccagefszp = new SpeedCreateCageFaceSketches(_sim, _cadModel, _data);
          HashMap<String, FaceSketch> cageZpFaceSketches = sccagefszp.create(cageDomainName, 0);
          _cageZpFaceSketches.putAll(cageZpFaceSketches);

          if(_printDebug) { printForDebugZmFaceSkecthesHashMap(); printForDebugZpFaceSkecthesHashMap();}
        }
    }

    /**
     * Fills four corners of the Z- ring profile in the sketch plane, y radial and z axial. Each
     * profile starts at the rotor end minus the bar extension and reaches erthk further out. An
     * end type outside 0 to 3 leaves all corners at 0 and still creates the sketch.
     */
    private void createEndringZminus()
    {
        double y1 = 0.; double z1 = 0.;
        double y2 = 0.; double z2 = 0.;
        double y3 = 0.; double z3 = 0.;
        double y4 = 0.; double z4 = 0.;

        switch (_ertype_zm)
        {
            case 0: // Rectangular Laminated Bars - at rmaxCage

                // Exterior type 0 is a rectangle from rminCage to rmaxCage plus the ledge. For
                // example, rmin 0.04, rmax 0.06, ledge 0.002, zminusRotor 0, barext 0.01 and erthk
                // 0.01 give a rectangle from y 0.04 to 0.062 and z -0.01 to -0.02.
                if (_isExterior == 1)
                {
                    y1 = _rminCage;
                    z1 = _zminusRotor - _barext_zm;
                    y2 = _rmaxCage + _erledge_zm;
                    z2 = _zminusRotor - _barext_zm;
                    y3 = _rmaxCage + _erledge_zm;
                    z3 = _zminusRotor - _barext_zm - _erthk_zm;
                    y4 = _rminCage;
                    z4 = _zminusRotor - _barext_zm - _erthk_zm;
                }
                else
                {
                    // Interior type 0 runs from rminCage minus the ledge to rmaxCage on the face
                    // toward the rotor, but only from rmaxCage minus rim to rmaxCage on the outer
                    // face, which makes a trapezoid.
                    y1 = _rminCage - _erledge_zm;
                    z1 = _zminusRotor - _barext_zm;
                    y2 = _rmaxCage;
                    z2 = _zminusRotor - _barext_zm;
                    y3 = _rmaxCage;
                    z3 = _zminusRotor - _barext_zm - _erthk_zm;
                    y4 = _rmaxCage - _rim_zm;
                    z4 = _zminusRotor - _barext_zm - _erthk_zm;
                }

                break;

            case 1: // Rectangular Laminated Slots - at rminCage
                // Type 1 is a rectangle rim wide starting at rminCage minus the ledge; for
                // example, rmin 0.04, ledge 0.002 and rim 0.01 span y 0.038 to 0.048.
                y1 = _rminCage - _erledge_zm;
                z1 = _zminusRotor - _barext_zm;
                y2 = _rminCage - _erledge_zm + _rim_zm;
                z2 = _zminusRotor - _barext_zm;
                y3 = _rminCage - _erledge_zm + _rim_zm;
                z3 = _zminusRotor - _barext_zm - _erthk_zm;
                y4 = _rminCage - _erledge_zm;
                z4 = _zminusRotor - _barext_zm - _erthk_zm;

                break;

            case 2: // Rectangular Solid Bars - at rminCage & rmaxCage

                // Type 2 uses the same corners as interior type 0, whatever the value of
                // _isExterior.
                y1 = _rminCage - _erledge_zm;
                z1 = _zminusRotor - _barext_zm;
                y2 = _rmaxCage;
                z2 = _zminusRotor - _barext_zm;
                y3 = _rmaxCage;
                z3 = _zminusRotor - _barext_zm - _erthk_zm;
                y4 = _rmaxCage - _rim_zm;
                z4 = _zminusRotor - _barext_zm - _erthk_zm;

                break;

            case 3: // Laminated Endrings - at eridia and erodia

                // Type 3 spans the two ring radii on the face toward the rotor. The outer face
                // runs from eridia/2 plus the ledge to that plus the rim.
                y1 = _eridia_zm/2.0;
                z1 = _zminusRotor - _barext_zm;
                y2 = _erodia_zm/2.0;
                z2 = _zminusRotor - _barext_zm;
                y3 = _eridia_zm/2.0 + _erledge_zm + _rim_zm;
                z3 = _zminusRotor - _barext_zm - _erthk_zm;
                y4 = _eridia_zm/2.0 + _erledge_zm;
                z4 = _zminusRotor - _barext_zm - _erthk_zm;

                // Only the outer-face outer corner y3 is limited by the inner air-gap radius. The
                // adjustment also shrinks the rim field, which later fin coordinates reuse.
                if (y3 > _data.getRadGapInner())
                { y3 = adjustEndRingSketchOuterRadiusTypeD( "Endring", "1");
                }

                break;

           default:
                break;
        }

        // Ring "1" is the Z- end; the sketch is revolved immediately into a full ring body.
        createSketch("Endring", "1", y1, z1, y2, z2, y3, z3, y4, z4);
    }

    /**
     * Z+ counterpart of createEndringZminus(): the same corner rules, with axial offsets added
     * past zplusRotor instead of subtracted.
     */
    private void createEndringZplus()
    {
        double y1 = 0.; double z1 = 0.;
        double y2 = 0.; double z2 = 0.;
        double y3 = 0.; double z3 = 0.;
        double y4 = 0.; double z4 = 0.;

        switch (_ertype_zp)
        {
            case 0: // Rectangular Laminated Bars - at rmaxCage

                if (_isExterior == 1)
                {
                    y1 = _rminCage;
                    // For example, zplusRotor 0.1, barext 0.01 and erthk 0.01 put the face toward
                    // the rotor at z 0.11 and the outer face at 0.12.
                    z1 = _zplusRotor + _barext_zp;
                    y2 = _rmaxCage + _erledge_zp;
                    z2 = _zplusRotor + _barext_zp;
                    y3 = _rmaxCage + _erledge_zp;
                    z3 = _zplusRotor + _barext_zp + _erthk_zp;
                    y4 = _rminCage;
                    z4 = _zplusRotor + _barext_zp + _erthk_zp;
                }
                else
                {
                    y1 = _rminCage - _erledge_zp;
                    z1 = _zplusRotor + _barext_zp;
                    y2 = _rmaxCage;
                    z2 = _zplusRotor + _barext_zp;
                    y3 = _rmaxCage;
                    z3 = _zplusRotor + _barext_zp + _erthk_zp;
                    y4 = _rmaxCage - _rim_zp;
                    z4 = _zplusRotor + _barext_zp + _erthk_zp;
                }

                break;

            case 1: // Rectangular Laminated Slots - at rminCage
                y1 = _rminCage - _erledge_zp;
                z1 = _zplusRotor + _barext_zp;
                y2 = _rminCage - _erledge_zp + _rim_zp;
                z2 = _zplusRotor + _barext_zp;
                y3 = _rminCage - _erledge_zp + _rim_zp;
                z3 = _zplusRotor + _barext_zp + _erthk_zp;
                y4 = _rminCage - _erledge_zp;
                z4 = _zplusRotor + _barext_zp + _erthk_zp;

                break;

            case 2: // Rectangular Solid Bars - at rminCage & rmaxCage

                y1 = _rminCage - _erledge_zp;
                z1 = _zplusRotor + _barext_zp;
                y2 = _rmaxCage;
                z2 = _zplusRotor + _barext_zp;
                y3 = _rmaxCage;
                z3 = _zplusRotor + _barext_zp + _erthk_zp;
                y4 = _rmaxCage - _rim_zp;
                z4 = _zplusRotor + _barext_zp + _erthk_zp;

                break;

            case 3: // Laminated Endrings - at eridia and erodia

                y1 = _eridia_zp/2.0;
                z1 = _zplusRotor + _barext_zp;
                y2 = _erodia_zp/2.0;
                z2 = _zplusRotor + _barext_zp;
                y3 = _eridia_zp/2.0 + _erledge_zp + _rim_zp;
                z3 = _zplusRotor + _barext_zp + _erthk_zp;
                y4 = _eridia_zp/2.0 + _erledge_zp;
                z4 = _zplusRotor + _barext_zp + _erthk_zp;

                // As at the Z- end, a type-3 outer corner beyond the air gap is pulled back and
                // _rim_zp is reduced by the same amount.
                if (y3 > _data.getRadGapInner())
                {
                    y3 = adjustEndRingSketchOuterRadiusTypeD( "Endring", "2");
                }

                break;

            default:
                break;
        }

        createSketch("Endring", "2", y1, z1, y2, z2, y3, z3, y4, z4);
    }

    /**
     * Returns the inner air-gap radius as the new y3 and reduces the chosen end's rim by the
     * overshoot. Any ringNo other than "1" or "2" changes nothing but still returns the gap
     * radius.
     */
    private double adjustEndRingSketchOuterRadiusTypeD(String part, String ringNo)
    {
      double error = 0.0;
      double newValue = 0.0;

      if (ringNo.equals("1"))
      {
           // Overshoot of the outer corner beyond the gap. For example, eridia 0.08 (0.04 radius),
           // ledge 0.002, rim 0.01 and gap 0.05 give 0.052 - 0.05 = 0.002, so rim_zm becomes
           // 0.008.
           error = _eridia_zm/2.0 + _erledge_zm + _rim_zm - _data.getRadGapInner();
           newValue = _rim_zm - error;
           _rim_zm = newValue;
           messageForNewRimValue("rim_zm", _rim_zm);
      }
      else if (ringNo.equals("2"))
      {
           error = _eridia_zp/2.0 + _erledge_zp + _rim_zp - _data.getRadGapInner();
           newValue = _rim_zp - error;
           _rim_zp = newValue;
           messageForNewRimValue("rim_zp", _rim_zp);
      }

      if (_printDebugRimY3)
      {
           System.out.println("\tCreate Cage Endrings: part = " + part);
           System.out.println("\tCreate Cage Endrings: ringNo = " + ringNo);
           System.out.println("\tCreate Cage Endrings: error = " + error);
           System.out.println("\tCreate Cage Endrings: newValue = " + newValue);
      }
      return _data.getRadGapInner();
    }

    private void messageForNewRimValue(String parameter, double value)
    {
        System.out.println("Create Cage Endrings: Note: parameter " + parameter + " has been reset to: " + value + " because specified value makes cage extend beyond air gap which is not allowed\n" );

        _sim.println("Note: parameter " + parameter + " has been reset to: " + value  + " because specified value makes cage extend beyond air gap which is not allowed");
    }

    /**
     * Draws a closed four-sided profile on the canonical "YZ" plane and revolves it. A part name
     * of "Fin" gives a thin revolved fin, and any other name gives a full 360-degree ring.
     */
    private void createSketch(String part, String ringNo, double y1, double z1, double y2, double z2, double y3, double z3, double y4, double z4)
    {
        // create geometry

        CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("YZ");

        Sketch sketch = _cadModel.getFeatureManager().createSketch(canonicalSketchPlane);

        _cadModel.getFeatureManager().startSketchEdit(sketch);

        sketch.setPresentationName("Sketch for " + part + " No. " + ringNo);

        // The first sketch coordinate is the radial y value and the second is the axial z value,
        // matching the corner variables of the callers.
        PointSketchPrimitive psp1 = sketch.createPoint(new DoubleVector(new double[] {y1, z1}));
        PointSketchPrimitive psp2 = sketch.createPoint(new DoubleVector(new double[] {y2, z2}));
        PointSketchPrimitive psp3 = sketch.createPoint(new DoubleVector(new double[] {y3, z3}));
        PointSketchPrimitive psp4 = sketch.createPoint(new DoubleVector(new double[] {y4, z4}));

        // Lines join the corners in the order 1-2-3-4-1. Callers must therefore pass the corners
        // in order around the outline, or the edges would cross.
        sketch.createLine(psp1, psp2);
        sketch.createLine(psp2, psp3);
        sketch.createLine(psp3, psp4);
        sketch.createLine(psp4, psp1);

        // make sure work doesn't get lost

        _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
        // Rolls the feature tree forward so the finished sketch is available to the revolve
        // created next.
        _cadModel.getFeatureManager().rollForwardToEnd();

        // revolve sketch into 3-D

        if (part.equals("Fin"))
        { revolveEndringFinSketch(ringNo, sketch); }
        else
        { revolveEndringSketch(ringNo, sketch); }
    }

    /**
     * Revolves the ring profile a full 360 degrees about the lab z axis through the origin and
     * appends the resulting bodies to _cageEndringBodies.
     */
    private void revolveEndringSketch(String ringNo, Sketch sketch)
    {
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
        RevolveMerge revolveMerge = _cadModel.getFeatureManager().createRevolveMerge(sketch);

        revolveMerge.setSketch(sketch);
        // A full turn makes a closed ring, unlike fins, which turn only through their thickness
        // angle.
        revolveMerge.getAngle().setValue(360.);
        revolveMerge.setRevolvedBodyTypeOption(0);
        revolveMerge.setDirectionOption(0);
        revolveMerge.setUseSpecifiedAxis(true);
        revolveMerge.setCoordinateSystem(labCoordinateSystem);
        revolveMerge.setCoordinateSystemSourceOption(0);
        revolveMerge.setPostOption(0);
        revolveMerge.setPresentationName("Revolve Endring No. " + ringNo);

        CadModelCoordinate cadModelCoordinate = revolveMerge.getSpecifiedAxisDirection();
        cadModelCoordinate.setCoordinateSystem(labCoordinateSystem);
        cadModelCoordinate.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0.,0.,1.}));

        CadModelCoordinate cadModelCoordinate2 = revolveMerge.getSpecifiedAxisPosition();
        cadModelCoordinate2.setCoordinateSystem(labCoordinateSystem);
        cadModelCoordinate2.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0.,0.,0.}));

        _cadModel.getFeatureManager().execute(revolveMerge);

        // All bodies from the revolve are appended, so the firstElement/lastElement convention
        // holds only while each revolve yields exactly one body.
        _cageEndringBodies.addAll(revolveMerge.getFeatureBodies());

        if(_printDebug) System.out.println("\tCreate Cage Endrings: ringNo = " + ringNo + ", sketch = " + sketch.getPresentationName() + "\n");
    }

    /**
     * Names the rings after the cage, but only when exactly two ring bodies exist; any other count
     * leaves the revolve's default names.
     */
    private void setEndringNames()
    {
        if (_cageEndringBodies.size() == 2)
        {
            _cageEndringBodies.firstElement().setPresentationName(_cageDomainName + " Endring 1");
            _cageEndringBodies.lastElement().setPresentationName(_cageDomainName + " Endring 2");
        }

        if(_printDebug) printForDebugCageEndringBodies();
    }

    /**
     * Extrudes each face sketch of one end along the axis to form bar extensions. Each body is
     * named "<end> side for <bar name>" so that uniteCageBarBodies() can match it back to its bar.
     * An end string other than "Z-" or "Z+" uses an empty sketch map and creates nothing.
     */
    private void createExtensionsStraight(final String motorEnd)
    {
        HashMap<String, FaceSketch> cageFaceSketches = new HashMap();
        double zstart = 0.0;
        double zend = 0.0;

        if (motorEnd.equals("Z-"))
        {
            cageFaceSketches = _cageZmFaceSketches;
            // The extrusion starts at the coil end, or at the rotor end when the rotor is skewed,
            // and ends at the ring's face toward the rotor.
            zstart = _zminusRotorCoil;
            if (_data.getSkewRotor())
                zstart = _zminusRotor;
            zend = _zminusRotor - _barext_zm;
        }
        else if (motorEnd.equals("Z+"))
        {
            cageFaceSketches = _cageZpFaceSketches;
            zstart = _zplusRotorCoil;
            if (_data.getSkewRotor())
                zstart = _zplusRotor;
            zend = _zplusRotor + _barext_zp;
        }

        Iterator it = cageFaceSketches.keySet().iterator();
        while (it.hasNext())
        {
            String bodyName = (String) it.next();
            FaceSketch faceSketch = cageFaceSketches.get(bodyName);

            // Extrude
            Body upToBody = null;

            int ertype = -1;
            int extrusionOption = 0;
            double extrusionDistance = 0.0;
            // A 0.0001 overlap is added to distance-based extrusions. For example, a start at 0
            // and an end at -0.01 give 0.01 + 0.0001 = 0.0101.
            double extrusionDistanceFudge = 0.0001;
            if (motorEnd.equals("Z-"))
            {
            	upToBody = _cageEndringBodies.firstElement();
            	ertype = _ertype_zm;
            	extrusionDistance = Math.abs(zend - zstart);
            	// Type 1 extensions run through the whole ring thickness and get no overlap. For
            	// example, 0.01 plus erthk 0.01 gives 0.02.
            	if (ertype == 1)
            	{
	            	extrusionDistance = extrusionDistance + _erthk_zm;
	            	extrusionDistanceFudge = 0.0;
            	}
            }
            else if (motorEnd.equals("Z+"))
            {
            	upToBody = _cageEndringBodies.lastElement();
            	ertype = _ertype_zp ;
            	extrusionDistance = Math.abs(zend - zstart);
            	if (ertype == 1)
            	{
	            	extrusionDistance = extrusionDistance + _erthk_zp ;
	            	extrusionDistanceFudge = 0.0;
            	}
            }
            // Up-to-body mode is chosen only when allowed and the end is not type 1. It takes the
            // ring body instead of a distance.
            if ((ertype != 1) && (_allowExtrudeExtensionsToEndring) )
            {
            	extrusionOption = 3;
            }
            ExtrusionMerge extrusionMerge = (ExtrusionMerge) _cadModel.getFeatureManager().createExtrusionMerge(faceSketch);
            extrusionMerge.setExtrusionOption(extrusionOption);
            // The option is read back from the feature, so the flag and zero overlap follow what
            // the feature actually holds.
            if (extrusionMerge.getExtrusionOption() == 3)
            {
            	_extensionsExtrudedToEndring = true;
            	extrusionDistanceFudge = 0.0;
            }
           	extrusionMerge.setSketch(faceSketch);
           	extrusionMerge.setPostOption(0);
           	extrusionMerge.setDraftOption(0);
           	extrusionMerge.setPresentationName("Extrusion for Cage Endring on " + motorEnd + " Side for " + bodyName);
            if (extrusionOption == 3)
            	extrusionMerge.setBody(upToBody);
           	else
           	{	extrusionMerge.getDistance().setUnits(_units_m);
           		extrusionMerge.getDistance().setValue(extrusionDistance + extrusionDistanceFudge);
           	}

            // draft angle for bar extensions of endring types above 1

            if (ertype > 1)
            {
            	// Type 2 and 3 ends get a draft. Distances up to 0.01 use 1, longer ones use 50 ×
            	// (0.03 − distance), and anything below 0.1 is clamped to 0.1. For example, 0.02
            	// gives 0.5 and 0.03 or more gives 0.1.
            	double draftAngle = 1;
            	if (extrusionDistance > 0.01)
            		draftAngle= 50*(0.03 - extrusionDistance);
            	if (draftAngle < 0.1)
            		draftAngle = 0.1;
	            extrusionMerge.setDraftOption(1);
	            extrusionMerge.getDraftAngle().setValue(draftAngle);
            }

            if (_printDebugExtrusionDistance)
            { double distance = extrusionDistance + extrusionDistanceFudge;
            	System.out.println("\tCreate Cage Endrings: ertype, zstart, zend, extrDistance, extrDistFudge, finalExtruDist = " + 
            						ertype + ", " + zstart + ", " + zend + ", " + extrusionDistance + ", " + 
              					extrusionDistanceFudge + ", " + distance + " for " + motorEnd + "\n");

	        }

            _cadModel.getFeatureManager().execute(extrusionMerge);

            // The last body added is taken as this bar's extension, so each extrusion is assumed
            // to add at least one body.
            _cageExtensionBodies.addAll(extrusionMerge.getFeatureBodies());

	        	Body cageExtensionBody = _cageExtensionBodies.lastElement();
	        	cageExtensionBody.setPresentationName(motorEnd + " side for " + bodyName);

	        	if(_printDebug) System.out.println("\tCreate Cage Endrings: Vector size if CageExtensionBodies = " + _cageExtensionBodies.size() + " after extrusion for " + motorEnd);
        }

        if(_printDebug && !_cageExtensionBodies.isEmpty()) System.out.println("");
    }

    /**
     * Scales the rotor skew angle by the extension length relative to one skew section, so the
     * extension keeps twisting at the rotor's rate. In mode 3 the section length is halved.
     */
    private double getCageBarExtensionSkewAngle(double sweepDistanceExtension, final String motorEnd)
    {
    	int skewMode = _data.getSkewModeRotor();
    	int skewSections = _data.getSkewSectionsRotor();
    	double skewangle = _data.getSkewAngleRotor();
    	double sign = 1.0;

    	if (motorEnd.equals("Z-"))
            sign = -1.0;

    	// For example, rotor ends 0 and 0.1 with one section give 0.1. A Z- sweep of -0.0101 times
    	// sign -1 gives a factor of 0.101, so a skew of 10 becomes 1.01. With no skew sections
    	// this division is by zero.
    	double sweepDistanceRotor = (_zplusRotor - _zminusRotor)/skewSections;

    	if (_data.getSkewModeRotor() == 3)
    		sweepDistanceRotor = sweepDistanceRotor/2.0;

    	double skewAdjustFactor = sign * sweepDistanceExtension / sweepDistanceRotor ;
    	return skewAdjustFactor * skewangle;
    }

    /**
     * Sweeps each face sketch of one end along an axial line while twisting it, so the extension
     * follows a skewed bar. Bodies are named the same way as straight extensions so that they
     * unite with their bars.
     */
    private void createExtensionsSkewed(final String motorEnd)
    {
        Vector<Body> cageExtensionBodies = new Vector();
        HashMap<String, FaceSketch> cageFaceSketches = new HashMap();

        int ertype = -1;
        double zstart = 0.0;
        double zend = 0.0;
        double sweepDistance = 0.0;
        double sweepDistanceFudge = 0.0001;

        if (motorEnd.equals("Z-"))
        {
            cageFaceSketches = _cageZmFaceSketches;
            zstart = _zminusRotor ;
            // The sweep starts at the rotor end and goes 0.0001 past the ring face. Type 1 goes
            // through the ring thickness, and there the overlap is taken back out.
            zend = _zminusRotor - _barext_zm - sweepDistanceFudge;
            ertype = _ertype_zm;
            if (ertype == 1)
            	zend = zend - _erthk_zm + sweepDistanceFudge;
            // The sweep distance is signed: negative at Z- and positive at Z+.
            // getCageBarExtensionSkewAngle() applies its end sign to this value.
            sweepDistance = zend - zstart;

        }
        else if (motorEnd.equals("Z+"))
        {
            cageFaceSketches = _cageZpFaceSketches;
            zstart = _zplusRotor;
            zend = _zplusRotor + _barext_zp + sweepDistanceFudge;
            ertype = _ertype_zp;
            if (ertype == 1)
            	zend = zend + _erthk_zp - sweepDistanceFudge;
            sweepDistance = zend - zstart;
        }

        Iterator it = cageFaceSketches.keySet().iterator();
        while (it.hasNext())
        {
            String bodyName = (String) it.next();
            FaceSketch faceSketch = cageFaceSketches.get(bodyName);

            // create a Axis of Rotation sketch along which original face sketches of the extension are to be swept along z axis as they are
        	  // rotated about z axis

            CanonicalSketchPlane canonicalSketchPlaneAorR = (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("ZX");
            Sketch sketchAoR = _cadModel.getFeatureManager().createSketch(canonicalSketchPlaneAorR);
            _cadModel.getFeatureManager().startSketchEdit(sketchAoR);
            // On the "ZX" plane the first coordinate is z, so this line lies on the rotation axis
            // from zstart to zend.
            sketchAoR.createLine(new DoubleVector(new double[] {zstart, 0}), new DoubleVector(new double[] {zend, 0}));
            sketchAoR.setPresentationName("Sketch for Axis of Rotation, Linear Skew for " + bodyName + " Extension");
            _cadModel.getFeatureManager().stopSketchEdit(sketchAoR, true);
            _cadModel.getFeatureManager().rollForwardToEnd();

            SweepMerge sweepMerge = _cadModel.getFeatureManager().createSweepMerge(
                            new NeoObjectVector(new Object[] {faceSketch, sketchAoR}));

            // The face sketch is the profile and the axis sketch is the path; the twist angle
            // rotates the profile over the sweep length.
            sweepMerge.setSketches(new NeoObjectVector(new Object[] {faceSketch, sketchAoR}));
            double sweepAngle = getCageBarExtensionSkewAngle(sweepDistance, motorEnd);
            sweepMerge.getTwistAngle().setValue(sweepAngle);

            sweepMerge.setPostOption(0);
            sweepMerge.setPresentationName("Sweep Extrusion, Linear Skew for " + bodyName + " Extension");

            if(_printDebugExtrusionDistance){
            	System.out.println("\tCreate Cage Endrings: ertype, zstart, zend, sweepDistance, sweepAngle = " + ertype + ", " + zstart + ", " + zend + ", " + sweepDistance + ", " + sweepAngle + " for " + motorEnd + "\n");
            }
            _cadModel.getFeatureManager().execute(sweepMerge);

            // As in the straight case, the last body added is assumed to be this sketch's sweep
            // result when it is renamed.
            _cageExtensionBodies.addAll(sweepMerge.getFeatureBodies());

        	Body cageExtensionBody = _cageExtensionBodies.lastElement();
        	cageExtensionBody.setPresentationName(motorEnd + " side for " + bodyName);

        	if(_printDebug) System.out.println("\tCreate Cage Endrings: Vector size if CageExtensionBodies = " + _cageExtensionBodies.size() + " after extrusion for " + motorEnd);
        }

        if(_printDebug && !_cageExtensionBodies.isEmpty()) System.out.println("");
    }

    /**
     * For each bar, gathers the bar and any extensions whose name tag matches it, and unites them
     * into one body named like the bar. A bar with no extension passes through unchanged, so
     * _cageUnitedBarBodies gets one entry per bar.
     */
    private void uniteCageBarBodies()
    {
        // isolate cage basic bodies, add corresponding extension bodies if any, and unite
    	
        Iterator itCageBasicBodies = _cageBasicBodies.keySet().iterator();
        while (itCageBasicBodies.hasNext())
        {
        	Vector<Body> tripleBodiesToUnite = new Vector();
            String key = (String) itCageBasicBodies.next();
            Body basicCageBody = _cageBasicBodies.get(key);
            tripleBodiesToUnite.add(basicCageBody);
            Iterator itCageExtensionBodies = _cageExtensionBodies.iterator();
            while (itCageExtensionBodies.hasNext())
            { 
            	Body cageExtensionBody = (Body) itCageExtensionBodies.next();
                String cageExtensionBodyName = cageExtensionBody.getPresentationName(); 
                // Extension names start with a two-character end and " side for ", which is 12
                // characters, so substring(12) leaves the bar name. For example, "Z- side for Bar
                // 1" gives "Bar 1".
                String cageExtensionBodyNameTag = cageExtensionBodyName.substring(12); 
               
                if (cageExtensionBodyNameTag.equals(key))
                { 
                	tripleBodiesToUnite.add(cageExtensionBody);
                }
            }
            	// Uniting needs at least two bodies; with extensions at both ends, three bodies
            	// are united.
            	if (tripleBodiesToUnite.size() > 1)
            	{
	            UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
	            uniteBodiesFeature.setBodies(tripleBodiesToUnite);
	            uniteBodiesFeature.setImprintOption(0);
	            uniteBodiesFeature.setPresentationName("Unite Cage Bodies for " + key);
	            if (_printDebugUniteCageBars){
	            	System.out.println("\tCreate Cage Endrings: Key = " + key + ", Vector size of tripleBodiesToUnite = " + tripleBodiesToUnite.size());
	            }
	            Iterator it = tripleBodiesToUnite.iterator();
	            while (it.hasNext())
	            {
	            	Body body = (Body) it.next();
	            	String bodyName = body.getPresentationName();
		            	if (_printDebugUniteCageBars){
		            		System.out.println("\t\tBody Name = " + bodyName);
		            	}
		            }
		            if (_printDebugUniteCageBars && !_cageBasicBodies.isEmpty()) System.out.println("");
	
	            _cadModel.getFeatureManager().execute(uniteBodiesFeature);
	
	            Vector<Body> tripleBodiesUnited = uniteBodiesFeature.getFeatureBodies();
	            Body unitedTripletBody = null;
	            // If the unite returns no bodies, the bar body itself is kept and renamed instead.
	            if (!tripleBodiesUnited.isEmpty())
	            	unitedTripletBody = tripleBodiesUnited.firstElement();
	
	            else
	            	unitedTripletBody = tripleBodiesToUnite.firstElement();
	
	            unitedTripletBody.setPresentationName(key);
	
	            _cageUnitedBarBodies.add(unitedTripletBody);
            	}
            else
            {
    	        _cageUnitedBarBodies.add(basicCageBody);
            }
        }
        if (_printDebugUniteCageBars)
        	printForDebugCageUnitedBarBodies();
    }

    /**
     * Processes ring 1 (Z-) and then ring 2 (Z+) using each end's type. Type 0 unites the ring
     * with the bars, type 1 subtracts the rings from the bars and keeps the rings, and types 2 and
     * up imprint the ring with the bars. Once ring 1 is united, ring 2 works with that single
     * merged body instead of the separate bars.
     */
    private void imprintOrUniteCageBarsWithEndrings()
    {
    	 int ertype = -1;
    	
    	 boolean firstEndringWasUnited = false;
    	 Body unitedCageBody = null;

    	
    	 // The bound is re-read each pass. With two rings the loop runs twice, and with a single
    	 // ring only end type Z- is applied.
    	 for (int i = 1; i <= _cageEndringBodies.size(); i++)
    	 { if (i == 1)
    		 ertype = _ertype_zm; 

    	   else if (i == 2)
    		 ertype = _ertype_zp;

            Vector<Body> cageBodiesToImprintOrUnite = new Vector();

    	    cageBodiesToImprintOrUnite.add(_cageEndringBodies.get(i-1));
    	    // After a type-0 first ring, the bars already sit inside the merged body, so only that
    	    // body is paired with ring 2.
    	    if (firstEndringWasUnited)
    	    	cageBodiesToImprintOrUnite.add(unitedCageBody);
    	    else
    	    	cageBodiesToImprintOrUnite.addAll(_cageUnitedBarBodies);
            if (_printDebug)
                System.out.println("\tCreate Cage Endrings: Vector size of cageBodiesToImprintOrUnite prior to imprint/unite = " + cageBodiesToImprintOrUnite.size() + "\n");

            if (ertype == 0)
            {
                Vector<Body> unitedCageBodies = new Vector();
                UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
                uniteBodiesFeature.setBodies(cageBodiesToImprintOrUnite);
                uniteBodiesFeature.setImprintOption(0);
                uniteBodiesFeature.setPresentationName("Unite Cage Endring " + i + " with Cage Bars");

                _cadModel.getFeatureManager().execute(uniteBodiesFeature);

                unitedCageBodies = uniteBodiesFeature.getFeatureBodies(); // fall back to the first input body if unite returned no bodies
                if (unitedCageBodies.size() > 0)
                	unitedCageBody = unitedCageBodies.firstElement();
                else
                	unitedCageBody = cageBodiesToImprintOrUnite.firstElement();

                // The merged ring-and-bar body takes the cage name, which later name searches for
                // _cageDomainName rely on.
                unitedCageBody.setPresentationName(_cageDomainName);
                
                if (i == 1)
                	firstEndringWasUnited = true;
                
                // The working-body snapshot is refreshed here because the unite replaced the bar
                // and ring bodies.
                getWorkingBodies("imprintOrUniteCageBarsWithEndrings " + i);
            }
            else if (ertype == 1) // subtract the endring from all bars
               { 
            	// When ring 1 was united, the bar list is reduced to the merged body and the ring
            	// list to ring 2. After this, firstElement and lastElement of _cageEndringBodies
            	// both return the Z+ ring.
            	if (firstEndringWasUnited)
            	{
            		_cageUnitedBarBodies.clear();
            		_cageUnitedBarBodies.add(unitedCageBody);
            		Body cageEndringBody2 = _cageEndringBodies.lastElement();
            		_cageEndringBodies.clear();
            		_cageEndringBodies.add(cageEndringBody2);
            	}
            	// Subtracts every body in _cageEndringBodies from every body in
            	// _cageUnitedBarBodies, so with both rings still listed, a type-1 ring 1 cuts both
            	// rings from the bars.
            	completeEndringTypeB();
               }
            else if (ertype >= 2) // imprint at cage/endring interface
            {
                // Imprinting shares faces at the ring and bar contact but keeps them as separate
                // bodies.
                Imprint imprint = _cadModel.getFeatureManager().createImprint();
                imprint.setBodies(cageBodiesToImprintOrUnite);
                imprint.setImprintOption(0);
                imprint.setPresentationName("Imprint Cage Endring " + i + " with Cage Bars");
                _cadModel.getFeatureManager().execute(imprint);
            }
        }
    }

    /**
     * Runs one subtract feature for each ring and bar pair, with the ring as tool. Tool bodies are
     * kept, so the rings survive, and the cut faces are imprinted onto the bars.
     */
    private void completeEndringTypeB()
    {
        // subtract each endring body from each united cage bar body, keeping the endring bodies

        Iterator itCageEndringBodies = _cageEndringBodies.iterator();
        while (itCageEndringBodies.hasNext())
        {
        	Body toolBody = (Body) itCageEndringBodies.next();
            Iterator itCageUnitedBarBodies = _cageUnitedBarBodies.iterator();
            while (itCageUnitedBarBodies.hasNext())
            {
            	Body targetBody = (Body) itCageUnitedBarBodies.next();
            	SubtractBodiesFeature subtractBodiesFeature = _cadModel.getFeatureManager().createSubtractBodies();
            	subtractBodiesFeature.setBodies(new NeoObjectVector(new Object[] {targetBody, toolBody}));
            	subtractBodiesFeature.setKeepToolBodies(true);
            	subtractBodiesFeature.setImprint(true);
            	_cadModel.getFeatureManager().execute(subtractBodiesFeature);
            }
        }
    }


    /**
     * Builds the Z- fin profile on the ring's outer face and extends it rfinl further along the
     * axis. The inner corner moves out by the fin ledge, and the outer corner by ledge plus fin
     * rim. The profile is then revolved through the fin thickness angle and patterned. An unknown
     * end type leaves all corners at 0.
     */
    private void createFinsZminus()
    {
        // fin sketch is created at YZ plane and revolved by the fin thickness angle at the mean cage radius

        double y1 = 0.; double z1 = 0.;
        double y2 = 0.; double z2 = 0.;
        double y3 = 0.; double z3 = 0.;
        double y4 = 0.; double z4 = 0.;

        switch (_ertype_zm)
        {
            case 0: // Rectangular Laminated Bars - at rmaxCage

                // For example, rmax 0.06, rim 0.01, zminusRotor 0, barext 0.01, erthk 0.01,
                // rfinledge 0, rfinrim 0.01 and rfinl 0.005 give corners (0.05,-0.02),
                // (0.06,-0.02), (0.06,-0.025) and (0.05,-0.025).
                y1 = _rmaxCage - _rim_zm;
                z1 = _zminusRotor - _barext_zm - _erthk_zm;
                y2 = _rmaxCage;
                z2 = _zminusRotor - _barext_zm - _erthk_zm;
                y3 = y1 + _rfinledge_zm + _rfinrim_zm;
                z3 = z2 - _rfinl_zm;
                y4 = y1 + _rfinledge_zm;
                z4 = z1 - _rfinl_zm;

                break;

            case 1: // Rectangular Laminated Slots - at rminCage
                y1 = _rminCage - _erledge_zm;
                z1 = _zminusRotor - _barext_zm - _erthk_zm;
                y2 = _rminCage - _erledge_zm + _rim_zm;
                z2 = _zminusRotor - _barext_zm - _erthk_zm;;
                y3 = y1 + _rfinledge_zm + _rfinrim_zm;
                z3 = z2  - _rfinl_zm;
                y4 = y1 + _rfinledge_zm;
                z4 = z1 - _rfinl_zm;

                break;

            case 2: // Rectangular Solid Bars - at rminCage & rmaxCage

                y1 = _rmaxCage - _rim_zm;
                z1 = _zminusRotor - _barext_zm - _erthk_zm;
                y2 = _rmaxCage;
                z2 = _zminusRotor - _barext_zm - _erthk_zm;
                y3 = y1 + _rfinledge_zm + _rfinrim_zm;
                z3 = z2 - _rfinl_zm;
                y4 = y1 + _rfinledge_zm;
                z4 = z1 - _rfinl_zm;

                break;

            case 3: // Laminated Endrings - at eridia and erodia

                // Type 3 fins start on the ring's outer face using the rim as already adjusted for
                // the air gap.
                y1 = _eridia_zm/2.0 + _erledge_zm;
                z1 = _zminusRotor - _barext_zm - _erthk_zm;
                y2 = _eridia_zm/2.0 + _erledge_zm + _rim_zm;
                z2 = _zminusRotor - _barext_zm - _erthk_zm;
                y3 = y1 + _rfinledge_zm + _rfinrim_zm;
                z3 = z2 - _rfinl_zm;
                y4 = y1 + _rfinledge_zm;
                z4 = z1 - _rfinl_zm;

                // Only the fin's outer corner is checked against the air gap. An overshoot reduces
                // _rfinrim_zm and places the corner at the gap radius.
                if (y3 > _data.getRadGapInner())
                {
                    y3 = adjustEndRingFinSketchOuterRadiusTypeD( "Fin", "1", y3);
                }

                break;

           default:
                break;
        }

        createSketch("Fin", "1", y1, z1, y2, z2, y3, z3, y4, z4);
    }

    /**
     * Z+ counterpart of createFinsZminus(): the same corner rules, with the fin extending past the
     * Z+ ring's outer face in +z.
     */
    private void createFinsZplus()
    {
        // fin sketch is created at YZ plane and revolved by the fin thickness angle at the mean cage radius

        double y1 = 0.; double z1 = 0.;
        double y2 = 0.; double z2 = 0.;
        double y3 = 0.; double z3 = 0.;
        double y4 = 0.; double z4 = 0.;

        switch (_ertype_zp)
        {
            case 0: // Rectangular Laminated Bars - at rmaxCage

                y1 = _rmaxCage - _rim_zp;
                // For example, zplusRotor 0.1, barext 0.01 and erthk 0.01 put the fin base at z
                // 0.12, and rfinl 0.005 puts its tip at 0.125.
                z1 = _zplusRotor + _barext_zp + _erthk_zp;
                y2 = _rmaxCage;
                z2 = _zplusRotor + _barext_zp + _erthk_zp;
                y3 = y1 + _rfinledge_zp + _rfinrim_zp;
                z3 = z2 + _rfinl_zp;
                y4 = y1 + _rfinledge_zp;
                z4 = z1 + _rfinl_zp;

                break;

            case 1: // Rectangular Laminated Slots - at rminCage

                y1 = _rminCage - _erledge_zp;
                z1 = _zplusRotor + _barext_zp + _erthk_zp;
                y2 = _rminCage - _erledge_zp + _rim_zp;
                z2 = _zplusRotor + _barext_zp + _erthk_zp;;
                y3 = y1 + _rfinledge_zp + _rfinrim_zp;
                z3 = z2  + _rfinl_zp;
                y4 = y1 + _rfinledge_zp;
                z4 = z1 + _rfinl_zp;

                break;

            case 2: // Rectangular Solid Bars - at rminCage & rmaxCage

                y1 = _rmaxCage - _rim_zp;
                z1 = _zplusRotor + _barext_zp + _erthk_zp;
                y2 = _rmaxCage;
                z2 = _zplusRotor + _barext_zp + _erthk_zp;
                y3 = y1 + _rfinledge_zp + _rfinrim_zp;
                z3 = z2 + _rfinl_zp;
                y4 = y1 + _rfinledge_zp;
                z4 = z1 + _rfinl_zp;

                break;

            case 3: // Laminated Endrings - at eridia and erodia

                y1 = _eridia_zp/2.0 + _erledge_zp;
                z1 = _zplusRotor + _barext_zp + _erthk_zp;
                y2 = _eridia_zp/2.0 + _erledge_zp + _rim_zp;
                z2 = _zplusRotor + _barext_zp + _erthk_zp;
                y3 = y1 + _rfinledge_zp + _rfinrim_zp;
                z3 = z2 + _rfinl_zp;
                y4 = y1 + _rfinledge_zp;
                z4 = z1 + _rfinl_zp;

                if (y3 > _data.getRadGapInner())
                {
                    y3 = adjustEndRingFinSketchOuterRadiusTypeD( "Fin", "2", y3);
                }

                break;

           default:
                break;
        }

        createSketch("Fin", "2", y1, z1, y2, z2, y3, z3, y4, z4);
    }

    /**
     * Returns the air-gap radius as the new fin corner and reduces the chosen end's fin rim by the
     * overshoot. Any ringNo other than "1" or "2" leaves both fin rims unchanged.
     */
    private double adjustEndRingFinSketchOuterRadiusTypeD(String part, String ringNo, double y3)
    {
      // For example, a y3 of 0.053 with a gap of 0.05 gives an error of 0.003, so a fin rim of
      // 0.011 becomes 0.008.
      double error = y3 - _data.getRadGapInner();
      double newValue = 0.0;

      if (ringNo.equals("1"))
      {
           newValue = _rfinrim_zm - error;
           _rfinrim_zm = newValue;
           messageForNewRimValue("rfinrim_zm", _rfinrim_zm);
      }
      else if (ringNo.equals("2"))
      {
           newValue = _rfinrim_zp - error;
           _rfinrim_zp = newValue;
           messageForNewRimValue("rfinrim_zp", _rfinrim_zp);
      }

      if (_printDebugRimY3)
      {
           System.out.println("\tCreate Cage Endrings: part = " + part);
           System.out.println("\tCreate Cage Endrings: ringNo = " + ringNo);
           System.out.println("\tCreate Cage Endrings: error = " + error);
           System.out.println("\tCreate Cage Endrings: newValue = " + newValue);
      }
      return _data.getRadGapInner();
    }

    /**
     * Revolves the fin profile through an angle that turns the fin thickness into an arc at the
     * mean cage radius. It then rotates the fin back by half that angle so it is centred on the YZ
     * plane, and hands it to the circular pattern.
     */
    private void revolveEndringFinSketch(String ringNo, Sketch sketch)
    {
        double rfinthk = _rfinthk_zm;
        if (ringNo.equals("2")) rfinthk = _rfinthk_zp;
        double rmeanCage = (_rminCage + _rmaxCage) / 2.0;

        // The factor converts radians to degrees. For example, thickness 0.005 and mean radius
        // 0.05 give 0.1 rad, or about 5.73 degrees.
        double revolveAngle = 57.29577951308232 * rfinthk / rmeanCage; // fin thickness as angle in degrees at mean cage radius

        Vector<Body> cageEndringFinBodies = new Vector();

        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
        RevolveMerge revolveMerge = _cadModel.getFeatureManager().createRevolveMerge(sketch);

        revolveMerge.setSketch(sketch);
        revolveMerge.getAngle().setValue(revolveAngle);
        revolveMerge.setRevolvedBodyTypeOption(0);
        revolveMerge.setDirectionOption(0);
        revolveMerge.setUseSpecifiedAxis(true);
        revolveMerge.setCoordinateSystem(labCoordinateSystem);
        revolveMerge.setCoordinateSystemSourceOption(0);
        revolveMerge.setPostOption(0);
        revolveMerge.setPresentationName("Revolve for Endring Fin No. " + ringNo );

        CadModelCoordinate cadModelCoordinate = revolveMerge.getSpecifiedAxisDirection();
        cadModelCoordinate.setCoordinateSystem(labCoordinateSystem);
        cadModelCoordinate.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0.,0.,1.}));

        CadModelCoordinate cadModelCoordinate2 = revolveMerge.getSpecifiedAxisPosition();
        cadModelCoordinate2.setCoordinateSystem(labCoordinateSystem);
        cadModelCoordinate2.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0.,0.,0.}));

        _cadModel.getFeatureManager().execute(revolveMerge);

        cageEndringFinBodies.addAll(revolveMerge.getFeatureBodies());
        // The last body of the revolve is taken as the single fin to rotate and pattern.
        Body finBody = cageEndringFinBodies.lastElement();

        RotateBodyFeature rotateBodyFeature = _cadModel.getFeatureManager().createRotateBodyFeature();

        // Without this half-angle rotation the fin would lie entirely on one side of the YZ plane;
        // for example, a 5.73-degree fin is turned back by about 2.86 degrees.
        rotateBodyFeature.getAngle().setValue(-revolveAngle/2.0); // set original fin center at YZ plane

        CadModelCoordinate cadModelCoordinate1 = rotateBodyFeature.getAxis();
        cadModelCoordinate1.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0., 0., 1.}));

        CadModelCoordinate cadModelCoordinate22 = rotateBodyFeature.getPosition();
        cadModelCoordinate22.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0., 0., 0.}));

        // The rotation moves the fin body itself, since the copy option is set to 0.
        rotateBodyFeature.setCopyOption(0);
        rotateBodyFeature.setBodies(new NeoObjectVector(new Object[] {finBody}));
        rotateBodyFeature.setPresentationName("Rotate for Endring Fin No. " + ringNo);

        _cadModel.getFeatureManager().execute(rotateBodyFeature);

        // Patterning must follow the rotation so that all copies keep the centred placement.
        createEndringFins(ringNo, finBody);

        if(_printDebug)
        { System.out.println("\tCreate Cage Endrings: ringNo = " + ringNo);
          System.out.println("\tCreate Cage Endrings: rfinthk = " + rfinthk);
          System.out.println("\tCreate Cage Endrings: rmeanCage = " + rmeanCage);
          System.out.println("\tCreate Cage Endrings: revolveAngle = " + revolveAngle + "\n");
        }
    }

    /**
     * Copies the fin evenly around the z axis, numrfins times in total, through a circular pattern
     * about the lab origin. Type 1 ends pattern with post option 3 and the end's ring as
     * interaction body. For type 0 the single cage body is renamed to the cage name afterwards.
     */
    private void createEndringFins(String ringNo, Body finBody)
    {
        double numrfins = _numrfins_zm;
        if (ringNo.equals("2")) numrfins = _numrfins_zp;

        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
        BodyCircularPatternMerge bodyCircularPatternMerge = _cadModel.getFeatureManager().createBodyCircularPatternMerge(finBody);

        bodyCircularPatternMerge.setBody(finBody);
        // The count is passed as a double because the pattern's copy count is set through a
        // numeric value.
        bodyCircularPatternMerge.getNumberCopy().setValue(numrfins);
        bodyCircularPatternMerge.setIsEven(true);
        bodyCircularPatternMerge.setCoordinateSystem(labCoordinateSystem);

        CadModelCoordinate cadModelCoordinate = bodyCircularPatternMerge.getDirection();
        cadModelCoordinate.setCoordinateSystem(labCoordinateSystem);
        cadModelCoordinate.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0., 0., 1.}));

        CadModelCoordinate cadModelCoordinate2 = bodyCircularPatternMerge.getPosition();
        cadModelCoordinate2.setCoordinateSystem(labCoordinateSystem);
        cadModelCoordinate2.setCoordinate(_units_m, _units_m, _units_m, new DoubleVector(new double[] {0., 0., 0.}));
        bodyCircularPatternMerge.setSkipPositions(new IntVector(new int[] {}));
        bodyCircularPatternMerge.setPostOption(1);
        bodyCircularPatternMerge.setPresentationName("Circular Pattern Endring Fin No. " + ringNo);

        int ertype = _ertype_zm;
        if (ringNo.equals("2")) ertype = _ertype_zp;

        if (ertype == 1)
        {
            bodyCircularPatternMerge.setPostOption(3);

            BodyNameRefManager bodyNameRefManager = bodyCircularPatternMerge.getInteractionBodies();

            // After a type-0 ring 1 followed by type 1, only ring 2 remains in the list, so both
            // ends resolve to that body here.
            Body endringBody = _cageEndringBodies.firstElement();
            if (ringNo.equals("2"))
                endringBody = _cageEndringBodies.lastElement();

            bodyNameRefManager.setBodies(new NeoObjectVector(new Object[] {endringBody}));
        }

        _cadModel.getFeatureManager().execute(bodyCircularPatternMerge);

        // A type-0 end refreshes the working bodies and looks for bodies whose name contains the
        // cage name. Only when exactly one matches is it renamed to the bare cage name; two or
        // more matches leave names unchanged.
        if (ertype == 0)
        {
            Vector<Body> cageBodies = new Vector();
            // loop through working bodies and collect cage bodies

            Vector<Body> workingBodies = getWorkingBodies("createEndringFins " + ringNo);
            Iterator itwb = workingBodies.iterator();
            while (itwb.hasNext())
            { Body body = (Body) itwb.next();
              String bodyName = body.getPresentationName();
              if (bodyName.contains(_cageDomainName))
                  cageBodies.add(body);
            }

            if (cageBodies.size() == 1)
            {
	            Body cageBody = cageBodies.firstElement();
	            cageBody.setPresentationName(_cageDomainName);
            }
        }
    }

    /**
     * Collects every working body whose name contains the cage name as the final cage. It
     * refreshes the _workingBodies snapshot that collectFinalBasicRotorBodies() later reads. An
     * empty cage name matches every working body.
     */
    private void collectFinalCageBodies()
    {
        Vector<Body> workingBodies = getWorkingBodies("collectFinalCageBodies");
        Iterator itwb = workingBodies.iterator();
        while (itwb.hasNext())
        { Body body = (Body) itwb.next();
          String bodyName = body.getPresentationName(); 
          if (bodyName.contains(_cageDomainName))
              _finalCageBodies.add(body);
        }

        // Tells the shared data that cage bodies exist only when at least one was found.
        if (!_finalCageBodies.isEmpty()) _data.setHasCageBodies(true);
        if(_printDebug) printForDebugFinalCageBodies();
    }

    /**
     * Checks that each expected cage body name exists among the working bodies. It uses subdomain
     * tags before GDF version 2.0 and quote-stripped model subdomain keys from 2.0 on. When both
     * ends are type 0, the bare cage key is checked instead. Names left "not found" are then given
     * to any working body whose name contains them.
     */
    private void checkCageBodyNames()
    {
       Iterator it = _cageKeys.iterator();

       // This branch looks up the subdomain vector under the quoted _cageDomainName. That entry
       // must exist, or iterating it would throw.
       if (_data.getGDFVersion() < 2.0)
       { while (it.hasNext())
         { String cageDomainName = (String) it.next(); 
           // If both ends are non-type-0, bars remain separate bodies, and each bar's tagged name
           // is expected. Otherwise the bars were merged into one body named after the cage.
           if ((_ertype_zm != 0) && (_ertype_zp != 0)) // no type 0 endring
           { HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
             Vector<GDFSubdomain> v_sd = modelSubdomains.get("\"" + _cageDomainName + "\"");
             Iterator sdIt = v_sd.iterator();
             while (sdIt.hasNext())
             {
               GDFSubdomain sd = (GDFSubdomain) sdIt.next();
               String tag = new String();
               String key = new String();
               if (sd.getProperty("tag") != null)
               {
                   tag = sd.getProperty("tag");
                   key = _cageDomainName + " " + tag;
                   _cageBasicBodiesNameCheck.put(key, "not found");
                   Iterator itwb = _workingBodies.iterator();
                   while (itwb.hasNext())
                   { Body body = (Body) itwb.next();
                     String bodyName = body.getPresentationName();
                     if ((_ertype_zm != 0) && (_ertype_zp != 0)) // no type 0 endring
                       { if (bodyName.equals(key))
                           _cageBasicBodiesNameCheck.put(key, "found");
                       }
                   }
               }
             }
            }
            else // type 0
            { Iterator itwb = _workingBodies.iterator();
              while (itwb.hasNext())
              { Body body = (Body) itwb.next();
                String bodyName = body.getPresentationName();
                if (bodyName.equals(cageDomainName))
                    _cageBasicBodiesNameCheck.put(cageDomainName, "found");
              }
           }
         }
        }
        else
        { while (it.hasNext())
          { String cageDomainName = (String) it.next();
            // Version 2.0 and later compares quote-stripped model subdomain keys that contain the
            // cage key against working body names.
            if ((_ertype_zm != 0) && (_ertype_zp != 0)) // no type 0 endring
            { HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
              Iterator mIt = modelSubdomains.keySet().iterator();
              while (mIt.hasNext())
              { String key = (String) mIt.next();
                String keyNew = key.replaceAll("^\"|\"$", "");
                if (keyNew.contains(cageDomainName))
                { Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
                Iterator vIt = v_sd.iterator();
                while (vIt.hasNext())
                { GDFSubdomain sd = (GDFSubdomain) vIt.next();
                  // Each key is first marked "not found" and then upgraded if an exact name match
                  // exists. A later subdomain of the same key runs the same check again with the
                  // same result.
                  _cageBasicBodiesNameCheck.put(keyNew, "not found");
                  Iterator itwb = _workingBodies.iterator();
                  while (itwb.hasNext())
                  { Body body = (Body) itwb.next();
                    String bodyName = body.getPresentationName();
                    if (bodyName.equals(keyNew))
                        _cageBasicBodiesNameCheck.put(keyNew, "found");
                  }
                }
                }
              }
            }
            else // type 0
            { Iterator itwb = _workingBodies.iterator();
              while (itwb.hasNext())
              { Body body = (Body) itwb.next();
                String bodyName = body.getPresentationName();
                if (bodyName.equals(cageDomainName))
                    _cageBasicBodiesNameCheck.put(cageDomainName, "found");
              }
            }
          }
       }

       if(_printDebug) printForDebugCageBasicBodiesNameCheckHashMap();

      // set names for bodies which were not found

       Iterator itck = _cageBasicBodiesNameCheck.keySet().iterator();
       // Each missing name is applied to every working body whose name contains it. For example, a
       // body named "Cage 2 Bar 1 (copy)" is renamed to "Cage 2 Bar 1" if that key was not found.
       while (itck.hasNext())
       { String key = (String) itck.next();
         String status = _cageBasicBodiesNameCheck.get(key);
         if (status.equals("not found"))
         { Iterator itwb = _workingBodies.iterator();
           while (itwb.hasNext())
           { Body body = (Body) itwb.next();
             String bodyName = body.getPresentationName();
             if (bodyName.contains(key))
             { body.setPresentationName(key);
               if(_printDebug) System.out.println("\tCreate Cage Endrings: Body name changed from " + bodyName + " to: " + body.getPresentationName() + "\n");
             }
           }
       }
      }
    }

    /**
     * Gathers, as the final rotor bodies, the working bodies whose names contain a basic subdomain
     * key whose group is in a fixed set. A body matching several keys is added once for each key.
     */
    private void collectFinalBasicRotorBodies()
    {
        HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
        Iterator it = basicSubdomains.keySet().iterator();

        while (it.hasNext())
        { String key = (String) it.next();
          GDFSubdomain sd = basicSubdomains.get(key);
          int group = Integer.parseInt(sd.getProperty("group"));
          // Group values outside this list are left out of the returned rotor bodies.
          if ((group == 0) || (group == 5) || (group == 7) || (group == 8) || (group == 10) || (group == 11)
              || (group == 12))
          {
              // Keys carry surrounding quotes in the data, so they are stripped before comparing
              // with body names.
              String keyNew = key.replaceAll("^\"|\"$", "");
              Iterator itwb = _workingBodies.iterator();
              while (itwb.hasNext())
              { Body body = (Body) itwb.next();
                String bodyName = body.getPresentationName();
                if (bodyName.contains(keyNew))
                    _finalBasicRotorBodies.add(body);
              }
          }
        }

        if(_printDebug) printForDebugFinalBasicRotorBodies();
    }

    /**
     * Hands the cage name to SpeedScanRotorFieldWindings, which scans the CAD model for the cage.
     */
    private void scanCage()
    {
        SpeedScanRotorFieldWindings ssrfw = new SpeedScanRotorFieldWindings(_sim, _cadModel, _data);
        ssrfw.scan(_cageDomainName);
    }

    /**
     * Seam sketches are created only for symmetry 0 when the exterior is built and seams are
     * requested; otherwise the field keeps its empty vector.
     */
    private void createSeamSketches()
    {
        if ((_symmetry == 0) && (_data.getBuildExterior()) && _data.getMakeSeams())
        {
            SpeedSeamSketchesForRotorFieldWindings sssfrfw = new SpeedSeamSketchesForRotorFieldWindings(_sim, _cadModel, _data, _units);
            sssfrfw.create();
            _cageSeamSketches = sssfrfw.getRotorFieldWindingSeamSketches();
        }
    }

    /**
     * For symmetry 1 or -1, trims the final cage bodies with
     * SpeedTrimRotorFieldWindingsForSymmetry and replaces _finalCageBodies with its result.
     */
    private void trimCageForSymmetry()
    {
        if ((_symmetry == 1) || (_symmetry == -1))
        {
            SpeedTrimRotorFieldWindingsForSymmetry strfws = new SpeedTrimRotorFieldWindingsForSymmetry(_sim, _cadModel, _data, _units, _finalCageBodies);
            strfws.build(_cageDomainName);
            _finalCageBodies = strfws.getRotorFieldWindingBodies();
        }
    }

    /**
     * Imprints bodies through SpeedImprintBodies under this step's label with argument 2, and only
     * for symmetry 1 or -1.
     */
    private void imprint()
    {
        if ((_symmetry == 1) || (_symmetry == -1))
        {
            SpeedImprintBodies sib = new SpeedImprintBodies(_cadModel, _data);
            sib.imprint("Create Cage Endrings", 2);
        }
    }

    /**
     * Records the current last feature under the "Create Cage" label; createFeatureGroup() must
     * use the same label to close the group.
     */
    private void setLastFeature()
    {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.setLastFeature("Create Cage");
    }

    private void createFeatureGroup()
    {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.createFeatureGroup("Create Cage");
    }

    // printout routines

    private void printForDebugPropertiesHashMap()
    {
        Iterator it = _properties.keySet().iterator();
        while (it.hasNext())
        { String propertyName = (String) it.next();
          String propertyValue = _properties.get(propertyName);
          System.out.println("\tCreate Cage Endrings: " + propertyName + " = " + propertyValue);
        }
        if(!_properties.isEmpty()) System.out.println("");
    }

    private void printForDebugCageBasicBodiesHashMap()
    {
        Iterator it = _cageBasicBodies.keySet().iterator();
        while (it.hasNext())
        { String key = (String) it.next();
          String bodyName = _cageBasicBodies.get(key).getPresentationName();
          System.out.println("\tCreate Cage Endrings: " + key + ", " + bodyName);
        }
        if(!_cageBasicBodies.isEmpty()) System.out.println("");
    }

    private void printForDebugZmFaceSkecthesHashMap()
    {
        Iterator it = _cageZmFaceSketches.keySet().iterator();
        while (it.hasNext())
        { String bodyName = (String) it.next();;
          String faceSketchName = _cageZmFaceSketches.get(bodyName).getPresentationName();
          System.out.println("\tCreate Cage Endrings: " + bodyName + " = " + faceSketchName);
        }
        if(!_cageZmFaceSketches.isEmpty()) System.out.println("");
    }

    private void printForDebugZpFaceSkecthesHashMap()
    {
        Iterator it = _cageZpFaceSketches.keySet().iterator();
        while (it.hasNext())
        { String bodyName = (String) it.next();;
          String faceSketchName = _cageZpFaceSketches.get(bodyName).getPresentationName();
          System.out.println("\tCreate Cage Endrings: " + bodyName + " = " + faceSketchName);
        }
        if(!_cageZpFaceSketches.isEmpty()) System.out.println("");
    }

    /**
     * Lists each body's name with the calling method's label; getWorkingBodies() calls it only
     * when the master debug flag is on.
     */
    private void printForDebugWorkingBodies(final String method, final Vector<Body> workingBodies)
    {
        Iterator it = workingBodies.iterator();
        while (it.hasNext())
        { Body body = (Body) it.next();
          String bodyName = body.getPresentationName();
          System.out.println("\tCreate Cage Endrings: Method = " + method + ", Working Body Name = " + bodyName);
        }
        if(!workingBodies.isEmpty()) System.out.println("");
    }

    private void printForDebugInitialBasicRotorBodies()
    {
        Iterator it = _basicRotorBodies.iterator();
        while (it.hasNext())
        { Body body = (Body) it.next();
          String bodyName = body.getPresentationName();
          System.out.println("\tCreate Cage Endrings: Initial Basic Rotor Body Name = " + bodyName);
        }
        if(!_basicRotorBodies.isEmpty()) System.out.println("");
    }

    private void printForDebugCageEndringBodies()
    {
        Iterator it = _cageEndringBodies.iterator();
        while (it.hasNext())
        { Body body = (Body) it.next();
          String bodyName = body.getPresentationName();
          System.out.println("\tCreate Cage Endrings: Endring Body Name = " + bodyName);
        }
        if(!_cageEndringBodies.isEmpty()) System.out.println("");
    }

    private void printForDebugCageUnitedBarBodies()
    {
        Iterator it = _cageUnitedBarBodies.iterator();
        while (it.hasNext())
        { Body body = (Body) it.next();
          String bodyName = body.getPresentationName();
          System.out.println("\tCreate Cage Endrings: United Bar Body Name = " + bodyName);
        }
        if(!_cageUnitedBarBodies.isEmpty()) System.out.println("");
    }

    private void printForDebugFinalBasicRotorBodies()
    {
        Iterator it = _finalBasicRotorBodies.iterator();
        while (it.hasNext())
        { Body body = (Body) it.next();
          String bodyName = body.getPresentationName();
          System.out.println("\tCreate Cage Endrings: Final Basic Rotor Body Name = " + bodyName);
        }
        if(!_finalBasicRotorBodies.isEmpty()) System.out.println("");
    }

    private void printForDebugFinalCageBodies()
    {
        Iterator it = _finalCageBodies.iterator();
        while (it.hasNext())
        { Body body = (Body) it.next();
          String bodyName = body.getPresentationName();
          System.out.println("\tCreate Cage Endrings: Final Cage Body Name = " + bodyName);
        }
        if(!_finalCageBodies.isEmpty()) System.out.println("");
    }

    private void printForDebugCageBasicBodiesNameCheckHashMap()
    {
        Iterator it = _cageBasicBodiesNameCheck.keySet().iterator();
        while (it.hasNext())
          { String key = (String) it.next();
            String status = _cageBasicBodiesNameCheck.get(key);
            System.out.println("\tCreate Cage Endrings: " + key + ", " + status);
          }
        if(!_cageBasicBodiesNameCheck.isEmpty()) System.out.println("");
    }

    /**
     * Prints both ends' resolved dimensions after all defaults and air-gap adjustments. Ring
     * diameters appear only for type 3 and fin values only when fins were requested.
     */
    private void printForDebug()
    {
        System.out.println("Create Cage Endrings: ertype_zm = " + _ertype_zm);
        System.out.println("Create Cage Endrings: barext_zm = " + _barext_zm);
        System.out.println("Create Cage Endrings: erthk_zm = " + _erthk_zm);
        System.out.println("Create Cage Endrings: erledge_zm = " + _erledge_zm);
        System.out.println("Create Cage Endrings: rim_zm = " + _rim_zm);
        if (_ertype_zm == 3)
          { System.out.println("Create Cage Endrings: eridia_zm = " + _eridia_zm);
            System.out.println("Create Cage Endrings: erodia_zm = " + _erodia_zm);
          }
        if(_numrfins_zm > 0)
        { System.out.println("Create Cage Endrings: numrfins_zm = " + _numrfins_zm);
          System.out.println("Create Cage Endrings: rfinthk_zm = " + _rfinthk_zm);
          System.out.println("Create Cage Endrings: rfinl_zm = " + _rfinl_zm);
          System.out.println("Create Cage Endrings: rfinledge_zm = " + _rfinledge_zm);
          System.out.println("Create Cage Endrings: rfinrim_zm = " + _rfinrim_zm + "\n");
        }
        else
          System.out.println("");

        System.out.println("Create Cage Endrings: ertype_zp = " + _ertype_zp);
        System.out.println("Create Cage Endrings: barext_zp = " + _barext_zp);
        System.out.println("Create Cage Endrings: erthk_zp = " + _erthk_zp);
        System.out.println("Create Cage Endrings: erledge_zp = " + _erledge_zp);
        System.out.println("Create Cage Endrings: rim_zp = " + _rim_zp);
        if (_ertype_zp == 3)
          { System.out.println("Create Cage Endrings: eridia_zp = " + _eridia_zp);
            System.out.println("Create Cage Endrings: erodia_zp = " + _erodia_zp);
          }
         if(_numrfins_zp > 0)
          { System.out.println("Create Cage Endrings: numrfins_zp = " + _numrfins_zp);
              System.out.println("Create Cage Endrings: rfinthk_zp = " + _rfinthk_zp);
              System.out.println("Create Cage Endrings: rfinl_zp = " + _rfinl_zp);
              System.out.println("Create Cage Endrings: rfinledge_zp = " + _rfinledge_zp);
              System.out.println("Create Cage Endrings: rfinrim_zp = " + _rfinrim_zp + "\n");
          }
          else
          System.out.println("");

        System.out.println("Create Cage Endrings: isExterior = " + _isExterior);
        System.out.println("Create Cage Endrings: zminusRotor = " + _zminusRotor);
        System.out.println("Create Cage Endrings: zplusRotor = " + _zplusRotor);
        System.out.println("Create Cage Endrings: zminusRotorCoil = " + _zminusRotorCoil);
        System.out.println("Create Cage Endrings: zplusRotorCoil = " + _zplusRotorCoil);
        System.out.println("Create Cage Endrings: rminCage = " + _rminCage);
        System.out.println("Create Cage Endrings: rmaxCage = " + _rmaxCage);
        System.out.println("Create Cage Endrings: drCage = " + (_rmaxCage - _rminCage));
        System.out.println("Create Cage Endrings: allowExtrudeExtensionsToEndring = " + _allowExtrudeExtensionsToEndring);
        System.out.println("Create Cage Endrings: extensionsExtrudedToEndring = " + _extensionsExtrudedToEndring);
        System.out.println("Create Cage Endrings: imprintOperationExecute = " + _data.getImprintOperationExecute() + "\n");
    }
}
