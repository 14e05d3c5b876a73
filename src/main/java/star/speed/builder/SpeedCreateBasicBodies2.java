/*
 * Turns the model subdomains in a GDFData object into extruded CAD bodies, and writes the axial
 * extents, skew settings and body-kind flags it finds back into that same object. The public
 * create method runs a fixed sequence. First setupForSkew scans every subdomain to find the rotor,
 * stator, coil and shaft z limits, the skew parameters and the per-kind counts. A second scan
 * filters the subdomains, sketches each one with SpeedSketchCreator and extrudes it in makeBodies.
 * The has/is methods then turn the counts and regname lookups into flags. Fields such as _zminus,
 * _zplus and _skewmode are per-subdomain scratch values shared by these passes, so the order of
 * calls matters.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.base.neo.NeoProperty;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Edge;
import star.cadmodeler.EdgeManager;
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.Face;
import star.cadmodeler.Sketch;
import star.cadmodeler.TopologicalEntity;
import star.cadmodeler.Vertex;
import star.cadmodeler.VertexManager;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class SpeedCreateBasicBodies2
{
    private Simulation _sim;
    private CadModel _cadModel;
    private GDFData _data;
    private Units _units;

    private HashMap<String, GDFSubdomain> _basicSubdomains = null;
    /**
     * Maps each quote-stripped regname of the basic subdomains to the quote-stripped keys of the
     * basic subdomains that carry it. createRegnameSubdomainHashMap fills it, regnameFound
     * searches its keys, and the same map object is handed to the data.
     */
    private HashMap<String, Vector<String>> _regnameSubdomains = new HashMap<>();
    /**
     * This map object is what create returns to its caller, so later changes to it are visible
     * there.
     */
    private HashMap<String, Vector<Body>> _basicBodies = new HashMap<>();
    private HashMap<String, Integer> _subdomainBasicCount = new HashMap<>();
    private HashMap<String, Integer> _subdomainBasicCount2D = new HashMap<>();
    private HashMap<String, Integer> _subdomainBasicCount3D = new HashMap<>();
    /**
     * Number of model subdomains stored under each model-subdomain key, as counted by
     * countSubdomains; the keys keep any surrounding quotes.
     */
    private HashMap<String, Integer> _subdomainModelCount = new HashMap<>();
    /**
     * Distinct regnames of rotor-group and group 1 subdomains, in the order setupForSkew first
     * meets them. One shared list of collected names guards both vectors, so a regname seen first
     * on the rotor side is never added to the stator list.
     */
    private Vector<String> _regnamesRotor = new Vector<>();
    private Vector<String> _regnamesStator = new Vector<>();
    /**
     * Bodies from material 2 subdomains, gathered by makeBodies; they are the only bodies whose
     * vertices measureRotorRadius examines.
     */
    private Vector<Body> _rotorBodies = new Vector<>();
    /**
     * These three vectors are cleared and refilled together by redoBasicBodyVectors: rotor bodies
     * first, then stator bodies, with the imprint list holding both.
     */
    private Vector<Body> _basicBodiesToImprint = new Vector<>();
    private Vector<Body> _basicRotorBodies = new Vector<>();
    private Vector<Body> _basicStatorBodies = new Vector<>();
    /**
     * One sketch per subdomain that passed the filter in create, in the order the sketches were
     * built.
     */
    private Vector<Sketch> _sketchesGDF = new Vector<>();
    /**
     * Limits of every subdomain whose key contains Shaft and whose material is nonzero. They are
     * stored after the SlotPermeance snapping but before 2D scaling or the fixed override, and
     * setupForSkew reduces them to one overall minimum and maximum.
     */
    private Vector<Double> _zminusShaftVector = new Vector<>();
    private Vector<Double> _zplusShaftVector = new Vector<>();

    // Variables to be set up from the gdf input file
    private int _programid =  2;
    /**
     * Stays 0 unless the exterior block gives isexterior; measureRotorRadius only reports a larger
     * inner gap radius when it is 0.
     */
    private int _isExterior =  0;
    /**
     * The unsuffixed skew values are scratch, reloaded for each rotor or group 1 subdomain. The
     * Rotor and Stator variants keep the values copied at the moment a subdomain last raised that
     * side's upper z limit.
     */
    private int _skewmode = 0;
    private int _skewmodeRotor = 0;
    private int _skewmodeStator = 0;
    private int _skewslices = 1;
    private int _skewslicesRotor = 1;
    private int _skewslicesStator = 1;
    private int _skewsections = 1;
    private int _skewsectionsRotor = 1;
    private int _skewsectionsStator = 1;
    private int _skewsymmetry = 0;
    private int _skewsymmetryRotor = 0;
    private int _skewsymmetryStator = 0;
    /**
     * Pieces are slices times sections, e.g. 3 slices and 2 sections give 6; they stay 1 until a
     * side's upper limit is set.
     */
    private int _skewpiecesRotor = 1;
    private int _skewpiecesStator = 1;
    /**
     * Counters are raised by setupForSkew from key or regname substrings together with material
     * numbers, and read by the has/is flag methods once all bodies exist.
     */
    private int _countSlot = 0;
    private int _countEpoxy = 0;
    private int _countSlotCentre = 0;
    private int _countPhaseSep = 0;
    private int _countCoil = 0;
    private int _countCoilSide = 0;
    private int _countCoilSideAB = 0;
    private int _countCS = 0;
    private int _countSCoil = 0;
    private int _countWire = 0;
    private int _countWireInsulation = 0;
    private int _countCage = 0;
    private int _countEndRing = 0;
    private int _countShaft = 0;
    private int _countBrush = 0;
    private int _countMagnet = 0;
    private int _countMagnetAir = 0;
    /**
     * Defaults to 0.05 when the exterior block has no radouter; the constructor passes it to the
     * data either way.
     */
    private double _radOuter = 0.05;
    /**
     * The gap radii stay 0.0 when the exterior block omits them.
     */
    private double _radGapInner;
    private double _radGapOuter;
    private double _maxMeasuredRotorRadius = 0.0; // units = m

    // Calculated by this class
    private double _zminus = 1e+6;
    /**
     * Lower limits start at +1e10 and upper limits at -1e10, so the first qualifying subdomain
     * replaces them. A limit still at its sentinel after setupForSkew means no subdomain
     * qualified, and that sentinel is what gets written to the data.
     */
    private double _zminusRotor = 1e+10;
    private double _zminusRotorCoil = 1e+10;
    private double _zminusMagnet = 1e+10;
    private double _zminusShaft = 1e+10;
    /**
     * The 2D lower limits track the negative zminus nearest zero, whereas _zminusRotor and
     * _zminusStator track the most negative one.
     */
    private double _zminusRotor2D = 1e+10;
    private double _zminusStator = 1e+10;
    private double _zminusStatorCoil = 1e+10;
    private double _zminusStator2D = 1e+10;
    private double _zplus = -1e+10;
    private double _zplusRotor = -1e+10;
    private double _zplusRotorCoil = -1e+10;
    private double _zplusMagnet = -1e+10;
    private double _zplusShaft = -1e+10;
    private double _zplusStator = -1e+10;
    private double _zplusStatorCoil = -1e+10;
    /**
     * _zspan is zplus minus zminus after 2D scaling and any override. _zprod is zminus times zplus
     * taken before them: negative when the subdomain straddles z = 0, zero when one end lies on
     * it, and positive when it lies wholly on one side.
     */
    private double _zspan = 0.0;
    private double _zprod = 0.0;
    private double _zlengthRotor = 0.0;
    private double _zlengthStator = 0.0;
    /**
     * Factor and length per side come from the angle, span and sections through the formulas in
     * setupForSkew; modes 3 and 4 double the factor and halve the length.
     */
    private double _skewangle = 0.0;
    private double _skewangleRotor = 0.0;
    private double _skewangleStator = 0.0;
    private double _skewfactor = 0.0;
    private double _skewfactorRotor = 0.0;
    private double _skewfactorStator = 0.0;
    private double _skewlength = 0.0;
    private double _skewlengthRotor = 0.0;
    private double _skewlengthStator = 0.0;
    /**
     * How far the stator coil extends past the stator upper limit, e.g. a coil zplus of 0.03 and a
     * stator zplus of 0.025 give 0.005; it stays 0.0 when no stator is found.
     */
    private double _ext = 0.0; 
    /**
     * Gates both the call to measureRotorRadius in create and the radius block printed by
     * printForDebug2.
     */
    private boolean _measureRotorRadius = false;
    private boolean _getMaterialByModelSubdomain = false;
    private boolean _foundRotor = false;
    private boolean _foundRotorCoil = false;
    private boolean _foundRotorCoilWFC = false; // for wound field coils
    private boolean _foundStator = false;
    private boolean _foundStatorCoil = false;
    private boolean _isSkewedRotor = false;
    private boolean _isSkewedStator = false;
    private boolean _isSkewedMotor = false;
    /**
     * When true, setupForSkew finishes by switching both the rotor and stator seam flags off,
     * whatever the skew settings asked for.
     */
    private boolean _noSeamOveride = false;
    /**
     * These switches gate console output only; none of them changes a computed value.
     */
    private boolean _printZskewMessages = false;
    private boolean _printDebug = false;
    private boolean _printDebug2D = false;
    private boolean _printDebugSkew = false;
    private boolean _printDebugMat = false;
    private boolean _printDebugMat2 = false;
    private boolean _printDebugMaxRotorRadius = false;
    private boolean _printDebugShaftLength = false;


// Constructor begin
    public SpeedCreateBasicBodies2(Simulation sim, CadModel cadModel, GDFData data, Units units)
    {
        // Reads the exterior block once. isexterior is parsed as an int, and the three radii are
        // converted with the given units before they are stored. Malformed text makes
        // Integer.parseInt or Double.parseDouble throw NumberFormatException, which aborts
        // construction.
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
        _units = units;
        _getMaterialByModelSubdomain = data.getMaterialByModelSubdomain();
        _programid = data.getProgramId();
        if (data.getExterior().getValue("isexterior") != null)
            _isExterior = Integer.parseInt(data.getExterior().getValue("isexterior"));
        if (data.getExterior().getValue("radouter") != null)
            _radOuter = _units.convertInput(Double.parseDouble(data.getExterior().getValue("radouter")));
        // Runs whether or not radouter was present, so the data receives either the converted
        // value or the 0.05 default.
        _data.setRadOuter(_radOuter);
        if (data.getExterior().getValue("radgapinner") != null)
            _radGapInner  = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("radgapinner")));
        if (data.getExterior().getValue("radgapouter") != null)
            _radGapOuter = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("radgapouter")));
    } // Constructor end

// Get methods begin
    public Vector<Body> getBasicBodiesToImprint()
    {
        // Stays empty until measureRotorRadius has run, because redoBasicBodyVectors, called from
        // there, is what fills it.
        return _basicBodiesToImprint;
    }

    public Vector<Body> getBasicRotorBodies()
    {
        return _basicRotorBodies;
    }

    public Vector<Body> getBasicStatorBodies()
    {
        return _basicStatorBodies;
    }

    public Vector<Sketch> getSketchesGDF()
    {
        return _sketchesGDF;
    }

    public boolean getSkewRotor()
    {
        return _isSkewedRotor;
    }

    public boolean getSkewStator()
    {
        return _isSkewedStator;
    }

    public boolean getSkewMotor()
    {
        return _isSkewedMotor;
    }

    public int getSkewModeRotor()
    {
        return _skewmodeRotor;
    }

    public int getSkewModeStator()
    {
        return _skewmodeStator;
    }

    public int getSkewSlicesRotor()
    {
        return _skewslicesRotor;
    }

    public int getSkewSlicesStator()
    {
        return _skewslicesStator;
    }

    public int getSkewSectionsRotor()
    {
        return _skewsectionsRotor;
    }

    public int getSkewSectionsStator()
    {
        return _skewsectionsStator;
    }

    public int getSkewSymmetryRotor()
    {
        return _skewsymmetryRotor;
    }

    public int getSkewSymmetryStator()
    {
        return _skewsymmetryStator;
    }

    /**
     * Slices times sections as copied when the rotor upper limit was last raised; stays 1 if no
     * non-coil rotor subdomain straddling z = 0 was found.
     */
    public int getSkewPiecesRotor()
    {
        return _skewpiecesRotor;
    }

    public int getSkewPiecesStator()
    {
        return _skewpiecesStator;
    }

    /**
     * Computed at the moment _zplusRotor last grew, from the _zminusRotor known at that moment; a
     * later, more negative lower limit alone does not update it.
     */
    public double getZlengthRotor()
    {
        return _zlengthRotor;
    }

     public double getZlengthStator()
    {
        return _zlengthStator;
    }

    public double getSkewAngleRotor()
    {
        return _skewangleRotor;
    }

    public double getSkewAngleStator()
    {
        return _skewangleStator;
    }

    public double getSkewFactorRotor()
    {
        return _skewfactorRotor;
    }

    public double getSkewFactorStator()
    {
        return _skewfactorStator;
    }

    public double getSkewLengthRotor()
    {
        return _skewlengthRotor;
    }

    public double getSkewLengthStator()
    {
        return _skewlengthStator;
    }

    public double getZminusRotor()
    {
        return _zminusRotor;
    }

    public double getZminusStator()
    {
        return _zminusStator;
    }

    /**
     * Coil limits come from the last coil subdomain met in the scan, not from a minimum or maximum
     * over all coils.
     */
    public double getZminusRotorCoil()
    {
        return _zminusRotorCoil;
    }

    public double getZminusStatorCoil()
    {
        return _zminusStatorCoil;
    }

    public double getZplusRotor()
    {
        return _zplusRotor;
    }

    public double getZplusStator()
    {
        return _zplusStator;
    }

    public double getZplusRotorCoil()
    {
        return _zplusRotorCoil;
    }

    public double getZplusStatorCoil()
    {
        return _zplusStatorCoil;
    }

// Get methods end
    public HashMap<String, Vector<Body>> create(Units units)
    {
        // Order matters here. The feature label is set before any feature is created, and the
        // counts and regname map are built before the flags that read them. setupForSkew must also
        // fix the rotor and stator limits before makeBodies compares each subdomain against them.
        setLastFeature();
        countSubdomains();
        createRegnameSubdomainHashMap();
        setupForSkew(units);

        // Now for the basic sketches of this output gdf file
        HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
        Iterator mIt = modelSubdomains.keySet().iterator();
        while (mIt.hasNext())
        {
            String key = (String) mIt.next();
            // Strips one leading and one trailing double quote, so a key written with quotes
            // around Rotor 1 becomes Rotor 1. The stripped name is used for the tests below and as
            // the body name.
            String keyNew = key.replaceAll("^\"|\"$", "");
            Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
            Iterator vIt = v_sd.iterator();

            while (vIt.hasNext())
            {
                GDFSubdomain sd = (GDFSubdomain) vIt.next();
                // Every subdomain must carry a numeric group property; if it is missing,
                // Integer.parseInt receives null and throws.
                int group = Integer.parseInt(sd.getProperty("group"));

                // A subdomain without a material property is treated as material 0, which on its
                // own never builds a body.
                int material = 0;
                if (sd.getProperty("material") != null)
                {
                    material = Integer.parseInt(sd.getProperty("material"));
                    if (_printDebugMat)
                        System.out.println("\t\tA: name, material = " + sd.getName() + ", " + material);
                }

                // Limits are read exactly as setupForSkew reads them: missing values default to
                // -0.025 and 0.025, and present ones are converted. This keeps them bit-identical,
                // so the exact equality tests in makeBodies against the stored coil limits can
                // match.
                if (sd.getProperty("zminus") != null)
                    _zminus = units.convertInput(Double.parseDouble(sd.getProperty("zminus")));
                else
                    _zminus = -0.025;
                if (sd.getProperty("zplus") != null)
                    _zplus = units.convertInput(Double.parseDouble(sd.getProperty("zplus")));
                else
                    _zplus = 0.025;

                // SlotPermeance snaps each limit to ±0.025 by its sign: -0.013 becomes -0.025,
                // while 0.0 and 0.04 both become 0.025.
                if (_data.getGoferAnalysisLabel().equals("SlotPermeance"))
                {
                    if (_zminus < 0.0)
                        _zminus = -0.025;
                    else
                        _zminus = 0.025;
                    if (_zplus < 0.0)
                        _zplus = -0.025;
                    else
                        _zplus = 0.025;
                }

                // Taken before the 2D scaling below, so the 2D filter further down tests the
                // unscaled limits.
                _zprod = _zminus * _zplus;
                
                // Magnet limits are copied before 2D scaling or the override, and come from the
                // last material 5 subdomain in the scan.
                if (material == 5)
                {
                    _zminusMagnet = _zminus;
                    _zplusMagnet = _zplus;
                }
                
                // For 2D sim, scale the axial extent
                if (_data.get2DSim())
                {
                    // For example, with a scale factor of 0.1, limits of -0.025 and 0.025 become
                    // -0.0025 and 0.0025.
                    _zminus *= _data.getScaleFactorAxialLength2D();
                    _zplus *= _data.getScaleFactorAxialLength2D();
                }

                // If this gdf file has axial information from GOSAR then always override
                if (_data.getXGDFcontainsGosarInfo())
                {
                    _zminus = -0.0005;
                    _zplus = 0.0005;
                }
                
                // A material=24 subdomain only gives a body when the exterior outer is not in the gdf
                boolean proceed = false;
                // The decisions below run in order, and later ones overrule earlier ones. Material
                // decides first, air regnames veto, group 9 reinstates, then 2D placement and the
                // OutsideAir key veto again. E.g. a group 9 subdomain with material 0 and regname
                // Air is built in 3D, but not in a 2D run if both its limits are positive, and
                // never if its key is OutsideAir.
                if (material > 0 && material != 24)
                    proceed = true;
                if (material == 24)
                {
                    if (!_data.getExteriorOuterInGDF())
                        proceed = true;
                    if (keyNew.contains("Magnet Air"))
                        proceed = false;
                }
                else if (sd.getProperty("regname") != null)
                {
                    // Reached for every material other than 24, including 0. A regname containing
                    // Air or air vetoes the subdomain, and only those two spellings are tested.
                    String regname = sd.getProperty("regname");
                    if (regname.contains("Air") || regname.contains("air"))
                    {
                        proceed = false;
                        if (_printDebugMat2)
                            System.out.println("\n\tname, regname = " + sd.getName() + ", " + regname);
                    }
                }
                if (group == 9)
                    proceed = true;

                // For 2D simulations only subdomains spanning z = 0 are used
                if (_data.get2DSim() && _zprod > 0.0)
                {
                    // Zero counts as spanning: a subdomain from 0.0 to 0.02 has _zprod 0 and is
                    // kept, while one from 0.01 to 0.02 is dropped.
                    proceed = false;
                }

                if (_printDebugMat2)
                    System.out.println("\n\tname, group, material, 2D, zprod, proceed = "
                        + sd.getName() + ", " 
                        + group + ", "
                        + material + ", "
                        + _data.get2DSim() + ", "
                        + _zprod + ", "
                        + proceed + "\n");
                
                // Checked last, so a subdomain keyed OutsideAir is never built, even in group 9.
                if (keyNew.equals("OutsideAir"))
                    proceed = false;

                if (proceed)
                {
                    // A fresh sketch creator per subdomain; each sketch is listed in _sketchesGDF
                    // before it is extruded, in build order.
                    SpeedSketchCreator ssc = new SpeedSketchCreator(_cadModel, _data);
                    Sketch sketch = ssc.createSketch(sd, units);
                    _sketchesGDF.add(sketch);

                    // Note the makeBodies method calls _rotorBodies.addAll(extrusionMerge.getFeatureBodies());
                    makeBodies(sd, keyNew, group, material, units, sketch);

                } // end if loop
            } // end while vIt
        } // end while mIt

        // Measure Rotor Radius here
        if (_measureRotorRadius)
            measureRotorRadius();

        // The flag methods run after every body exists. hasSlotBodies, isSlotOnlyModel and
        // isCoilOnlyModel must precede the two SxS methods, and hasEpoxyBodies and
        // isCoilSideABModel must precede hasFullTBSlotWindings, because those later methods read
        // flags that the earlier ones put on the data.
        hasSlotBodies();
        isSlotOnlyModel();
        isCoilOnlyModel();
        hasEpoxyBodies();
        hasSlotCentreBodies();
        hasPhaseSepBodies();
        hasWireBodies();
        hasWireInsulationBodies();
        hasCageBodies();
        hasEndRingBodies();
        hasShaftBodies();
        hasBrushBodies();
        hasMagnetBodies();
        hasMagnetAirBodies();

        // Cage and magnet keys are read straight from the model subdomains, whether or not those
        // subdomains passed the build filter.
        getCageKeys();
        getMagnetKeys();

        isCoilSideModel();
        isCoilSideABModel();
        hasFullSxSSlotWindings();
        hasFullSxSCoilWindings();
        hasFullTBSlotWindings();

        // Called after the last extrusion, with the same label that setLastFeature used at the
        // start.
        createFeatureGroup();
        
        printStringVector("Rotor <regname> found", _regnamesRotor);
        printStringVector("Stator <regname> found", _regnamesStator);
        printForDebug2();
        return _basicBodies;
    } // End create()
//
// sd == subdomain
//
    private void measureRotorRadius()
    {
        // Rebuilds the rotor and stator body lists first, which may also set the only-rotor-bodies
        // flag on the data; the measurement itself walks _rotorBodies, the material 2 bodies
        // gathered by makeBodies.
        redoBasicBodyVectors();

        // Starts below any real radius. If there are no rotor bodies the result stays -1e6, which
        // cannot exceed a gap radius of zero or more, so the data is told the gap radius is
        // unchanged.
        double radMax = -1.0e+6; // large negative number
        // These lists live outside the body loop, so they accumulate across all rotor bodies.
        Vector<TopologicalEntity> evFace = new Vector<>();
        Vector<Face> rotorFaces = new Vector<>();
        Vector<Edge> rotorEdges = new Vector<>();
        Vector<Vertex> rotorVertices = new Vector<>();
        
        Iterator it = _rotorBodies.iterator();
        while (it.hasNext())
        {
            Body body = (Body) it.next();
            String bodyName = body.getPresentationName();
            // Rename the edges and vertices of the rotor faces
            
            // FaceManager.getFaces() gets all the faces of this body
            for (Face f : body.getFaceManager().getFaces())
            {
                evFace.add(f);
                rotorFaces.add(f);

                Body b = f.getBody();
                // We need to get the edges
                EdgeManager em = b.getEdgeManager();

                // Face.hasEdge(Edge e) selects the edges bounding face f
                int i = 0; // identifies the edge index with a face
                // Edges are numbered per face: the first edge found bounding a face is named Edge
                // 1, the next Edge 2, and so on. An edge shared by two faces is renamed by
                // whichever face comes later.
                for (Edge e : em.getEdges())
                {
                    if (f.hasEdge(e))
                    {
                        i++;
                        rotorEdges.add(e);
                        e.setNameAttribute("Edge " + Integer.toString(i));
                        if (_printDebugMaxRotorRadius)
                            System.out.println("\t\ti = " + i + ", b = " + b.getPresentationName() + ", f = " + f.getPresentationName() + ", e = " + e.getPresentationName());

                        // We can now get the vertices of this edge
                        VertexManager vm = body.getVertexManager();
                        int j = 0;
                        // Vertices are numbered per edge and named with that edge's presentation
                        // name. A vertex shared by several edges is added to rotorVertices once
                        // per edge and keeps the last name given.
                        for (Vertex v : vm.getVertices())
                        {
                            if (e.hasVertex(v))
                            {
                                j++;
                                rotorVertices.add(v);
                                v.setNameAttribute("Vertex " + Integer.toString(j) + " of " + e.getPresentationName());
                                if (_printDebugMaxRotorRadius)
                                    System.out.println("\t\tv = " + v.getPresentationName());
                            } // End if loop
                        } // End for v : vm.getVertices() loop
                    } // End if loop f.hasEdge(e)
                } // End for loop Edge e : em.getEdges()
            } // End for loop Face f : body.getFaceManager().getFaces()
            if (_printDebugMaxRotorRadius)
            {
                System.out.println("\t\tFinal vector sizes: evFace, rotorFaces, rotorEdges, rotorVertices = "
                        + evFace.size() + ", "
                        + rotorFaces.size() + ", "
                        + rotorEdges.size() + ", "
                        + rotorVertices.size()
                        + "\n");
            }
            
            // Get the positions of the collected vertices and the largest radius
            String strPositionKey = "Position";
            // rotorVertices is not cleared per body, so this pass re-reads every vertex collected
            // so far, querying through the current body's vertex manager. Only entries whose
            // entity id appears as a key in the returned properties are measured.
            for(Vertex vertex : rotorVertices)
            {
                String vertexName = vertex.getPresentationName();
                String key = Integer.toString(vertex.getEntityId());
                // The returned property set is keyed by the vertex entity id as a string, and each
                // matching entry is expected to hold a Position vector.
                NeoProperty vertexProp = body.getVertexManager().getVertexProperties(new NeoObjectVector(new Object[]{vertex}));

                if (vertexProp.containsKey(key))
                {
                    NeoProperty vertexProperties = vertexProp.getNeoProperty(key);
                    if (null != vertexProperties && vertexProperties.containsKey(strPositionKey))
                    {
                        DoubleVector position = vertexProperties.getDoubleVector(strPositionKey);
                        double X = (Double) position.elementAt(0); // units = m
                        double Y = (Double) position.elementAt(1); // units = m
                        // Radius in the x-y plane only, ignoring z; e.g. X = 0.03 and Y = 0.04
                        // give 0.05.
                        double radius = Math.sqrt(X*X + Y*Y); // units = m
                        if (radius > radMax)
                            radMax = radius;

                        if (_printDebugMaxRotorRadius)
                            System.out.println("\t\tBody = " + bodyName
                                + ", Vertex = " + vertexName
                                + ", X = " + X
                                + ", Y = " + Y
                                + ", Radius = " + radius
                            );
                    } // End if loop
                } // End if loop containskey
            } // End for vertex : rotorVertices loop
        } // End rotorbodies iterator
        _maxMeasuredRotorRadius = radMax;

        // The data gets the measured radius as the new inner gap radius only when it exceeds the
        // configured one and _isExterior is 0. Otherwise it gets the configured radius back with
        // the changed flag cleared. E.g. configured 0.040 and measured 0.041 give changed = true
        // and a new value of 0.041.
        if (_maxMeasuredRotorRadius > _radGapInner && _isExterior == 0)
        {
            _data.setRadGapInnerHasChanged(true);
            _data.setNewRadGapInner(_maxMeasuredRotorRadius);
        }
        else
        {
            _data.setRadGapInnerHasChanged(false);
            _data.setNewRadGapInner(_radGapInner);
        }

    } // end measureRotorRadius()
    
    
    /**
     * Records how many model subdomains each key holds, e.g. a key with three subdomains maps to
     * 3; keys are stored as given, quotes included.
     */
    private void countSubdomains()
    {
        HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
        // Count the model subdomains for each key
        Iterator itms = modelSubdomains.keySet().iterator();

        while (itms.hasNext())
        {
            String key = (String) itms.next();
            Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
            Iterator vItms = v_sd.iterator();
            _subdomainModelCount.put(key, v_sd.size());
            if (_printDebug)
            {
                System.out.println("\tCreate Basic Bodies 1: key = " + key);
                System.out.println("\tCreate Basic Bodies 1: no. of model subdomains = " + _subdomainModelCount.get(key) + " for " + key);
            }
        }

        if (_printDebug)
            System.out.println("");
    }

//Hashmaps can contain duplicate values and only unique keys. Values can be re - assigned to keys
    private void createRegnameSubdomainHashMap()
    {
        // Loop through the basic subdomains and gather all the <regname>
        HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
        
        // Builds the regname map in two passes over the basic subdomains. The first pass lists
        // regnames with repeats. The second rescans every basic subdomain for each listed regname,
        // so a regname used by n subdomains is rebuilt n times, and put replaces the list with an
        // equal one. E.g. A and B both tagged Phase 1+ give Phase 1+ mapped to A and B. Subdomains
        // without a regname are left out.
        Vector<String> regnames = new Vector<>();
        Iterator it = basicSubdomains.keySet().iterator();

        while (it.hasNext())
        {
            String key = (String) it.next();
            String keyNew = key.replaceAll("^\"|\"$", "");
            GDFSubdomain sd = basicSubdomains.get(key);
            
            if (sd.getProperty("regname") != null)
            {
                String regname = sd.getProperty("regname");
                String regnameNew = regname.replaceAll("^\"|\"$", "");
                regnames.add(regnameNew);
            }
        }
        // Now loop through each regname and collect its subdomains
        Iterator it2 = regnames.iterator();

        // Get the regname
        while (it2.hasNext())
        {
            // Subdomains of this regname
            Vector<String> regnameSubomains = new Vector<>();
            String regnameKey = (String) it2.next(); // e.g. Phase 1+ or Phase 1-
            
            // now loop through the basic subdomains
            Iterator it3 = basicSubdomains.keySet().iterator();

            while (it3.hasNext())
            {
                String key = (String) it3.next();
                String keyNew = key.replaceAll("^\"|\"$", "");
                GDFSubdomain sd = basicSubdomains.get(key);
                
                if (sd.getProperty("regname") != null)
                {
                    String regname = sd.getProperty("regname");
                    String regnameNew = regname.replaceAll("^\"|\"$", "");
                    // if it equals the key add it to a string vector
                    if (regnameNew.equals(regnameKey))
                        regnameSubomains.add(keyNew);
                }
            }
            // Place the regname subomains into the main HashMap
            _regnameSubdomains.put(regnameKey, regnameSubomains);
        }
        // store in the data for later use
        _data.setRegnameSubdomains(_regnameSubdomains);
        if (!_regnameSubdomains.isEmpty())
            printHashMap("Regname Subdomains", _regnameSubdomains);

    } // end createRegnameSubdomainHashMap()

    /**
     * First pass over all model subdomains, run before any body is built. For each subdomain with
     * a nonzero material it reads the z limits as create does and updates the per-kind counters.
     * For rotor groups or group 1 it also reloads that side's skew settings and widens that side's
     * limits. It ends by reducing the shaft limits and writing every limit, skew value and seam
     * choice into the data.
     */
    private void setupForSkew(Units units)
    {
        if (_printDebugSkew)
        {
            System.out.println("\n\tStart; _zminusStator = " + _zminusStator +
                               ", _zplusStator = " + _zplusStator +
                               ", _skewfactorStator = " + _skewfactorStator + "\n");

        }
        
        // Reciprocal of the units conversion, used to scale the skew factor; e.g. if
        // getConversion() returns 2.0, this is 0.5.
        double unitsConversionFactor = 1.0 / units.getConversion();

        Vector<String> collectedRegnames = new Vector<>();
        HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
        Iterator mIt = modelSubdomains.keySet().iterator();
        while (mIt.hasNext())
        {
            String key = (String) mIt.next();
            String keyNew = key.replaceAll("^\"|\"$", "");
            if (_printDebugSkew)
            {
                System.out.println("\n\tStart Skew: key = " + key +
                               ", _zminusStator = " + _zminusStator +
                               ", _zplusStator = " + _zplusStator +
                               ", _skewfactorStator = " + _skewfactorStator + "\n");                
            }
            Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
            Iterator vIt = v_sd.iterator();

            while (vIt.hasNext())
            {
                GDFSubdomain sd = (GDFSubdomain) vIt.next();

                int group = Integer.parseInt(sd.getProperty("group"));

                int material = 0;
                String regname = "null";
                if (sd.getProperty("regname") != null)
                {
                    regname = sd.getProperty("regname");
                }

                if (sd.getProperty("material") != null)
                {
                    material = Integer.parseInt(sd.getProperty("material"));
                    if (_printDebugMat)
                        System.out.println("\t\tA(skew): name, material = " + sd.getName() + ", " + material);
                }

                // Counted for every subdomain, material 0 included, since this test sits outside
                // the material check below.
                if (key.contains("Magnet Air"))
                    _countMagnetAir++;

                // Subdomains with material 0, or with no material property, take no part in the
                // limits, counts, skew or debug output below.
                if (material != 0)
                {
                    if (sd.getProperty("zminus") != null)
                        _zminus = units.convertInput(Double.parseDouble(sd.getProperty("zminus")));
                    else
                        _zminus = -0.025; // default
                    if (sd.getProperty("zplus") != null)
                        _zplus = units.convertInput(Double.parseDouble(sd.getProperty("zplus")));
                    else
                        _zplus = 0.025; // default

                    if (_data.getGoferAnalysisLabel().equals("SlotPermeance"))
                    {
                        if (_zminus < 0.0)
                            _zminus = -0.025;
                        else
                            _zminus = 0.025;
                        if (_zplus < 0.0)
                            _zplus = -0.025;
                        else
                            _zplus = 0.025;                        
                    }

                    // Shaft limits are recorded after SlotPermeance snapping but before 2D scaling
                    // and the override that follow.
                    if (key.contains("Shaft"))
                    {
                        _zminusShaftVector.add(_zminus);
                        _zplusShaftVector.add(_zplus);
                    }

                    _zprod = _zminus * _zplus;

                    // For 2D sim, scale the axial extent
                    if (_data.get2DSim())
                    {
                        _zminus *= _data.getScaleFactorAxialLength2D();
                        _zplus *= _data.getScaleFactorAxialLength2D();
                    }

                    // If this gdf file has axial information from GOSAR then always override
                    if (_data.getXGDFcontainsGosarInfo())
                    {
                        _zminus = -0.0005;
                        _zplus = 0.0005;
                    }

                    // The span uses the limits after scaling or override, so the skew factor
                    // follows those lengths. A zero span makes the division below produce
                    // Infinity, or NaN when the angle is also 0, without any exception.
                    _zspan = _zplus - _zminus;
                    if (_printDebugMat)
                         System.out.println("\t\tE(skew): name, material = " + sd.getName() + ", " + material + "\n");

                    // Every Pole subdomain overwrites the pole upper limit in the data, so the
                    // last one scanned wins.
                    if (key.contains("Pole"))
                    {
                        _data.setPoleZplus(_zplus);
                    }
                    // Counters match substrings of the key, so one key can feed several of them. A
                    // material 1 key containing CoilSideA raises the CoilSideA, CoilSide and,
                    // unless the program id is 64, Coil counts. A SlotCentre key counts as Slot
                    // only with material 1, and as slot centre only with material 23.
                    if (key.contains("Slot") && material == 1)
                        _countSlot++;

                    if (key.contains("Coil") && _programid != 64 && material == 1)
                        _countCoil++;

                    if (key.contains("CoilSide") && material == 1)
                        _countCoilSide++;

                    if (key.contains("CoilSideA") && material == 1)
                        _countCoilSideAB++;

                    // CS matches any key containing those two capitals in sequence, wherever they
                    // appear.
                    if (key.contains("CS") && material == 1)
                        _countCS++;

                    if (key.contains("S-Coil") && material == 1)
                        _countSCoil++;

                    if (key.contains("Epoxy") && material == 23)
                        _countEpoxy++;

                    if (key.contains("SlotCentre") && material == 23)
                        _countSlotCentre++;

                    if (key.contains("SlotInner") && material == 23)
                        _countSlotCentre++;

                    if (key.contains("SlotOuter") && material == 23)
                        _countSlotCentre++;

                    if (key.contains("PhaseSep") && material == 26)
                        _countPhaseSep++;

                    if (key.contains("Cage") && material == 6)
                        _countCage++;

                    if (key.contains("EndRing") && material == 22)
                        _countEndRing++;

                    if (key.contains("Magnet") && material == 5)
                        _countMagnet++;

                    if (key.contains("Shaft") && material == 4)
                        _countShaft++;

                    // Brush-type keys are counted whatever their material, as long as it is
                    // nonzero.
                    if ((key.contains("Brush") || key.contains("CommBody") || key.contains("CommBar") || key.contains("Mica")))
                        _countBrush++;

                    // Wire counts test the regname rather than the key: any regname containing
                    // Phase, or enamel for insulation. A missing regname is the string null here,
                    // which matches neither.
                    if (regname.contains("Phase"))
                        _countWire++;
                    if (regname.contains("enamel"))
                        _countWireInsulation++;

                    // Rotor groups
                    if ((group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12)
                        && !(group == 6))
                    {
                        // Don't want the regnames collected by groups to be included and avoid duplicated regnames.
                        if (!regname.equals("null") && !collectedRegnames.contains(regname))
                        {
                            // The string null stands for a missing regname and is never collected.
                            _regnamesRotor.add(regname);
                            collectedRegnames.add(regname);
                        }

                        // Rotor branch (groups 0, 5, 7, 8, 10, 11 and 12). Skew settings are
                        // reloaded from the rotor skew block for every rotor subdomain, and reset
                        // to mode 0, angle 0 and one slice and section in a 2D run or when the
                        // block has no mode. When mode is present, angle, slices, sections and
                        // symmetry must all parse, or an exception is thrown.
                        if (_data.getSkew().getSkewRotor().getValue("mode") != null && !_data.get2DSim()) // 2DSim = false
                        {
                            _skewmode = Integer.parseInt(_data.getSkew().getSkewRotor().getValue("mode"));
                            _skewangle = Double.parseDouble(_data.getSkew().getSkewRotor().getValue("angle"));
                            _skewslices = Integer.parseInt(_data.getSkew().getSkewRotor().getValue("slices"));
                            _skewsections = Integer.parseInt(_data.getSkew().getSkewRotor().getValue("sections"));
                            _skewsymmetry = Integer.parseInt(_data.getSkew().getSkewRotor().getValue("symmetry"));
                        }
                        else
                        {
                            _skewmode = 0;
                            _skewangle = 0.0;
                            _skewslices = 1;
                            _skewsections = 1;
                            _skewsymmetry = 0;
                        }
                        if (_skewmode > 0)
                            _isSkewedRotor = true;

                        // Mode 2 needs at least two slices, so a value of 0 or 1 is raised to 2
                        // before the factor and the copied rotor values use it.
                        if (_skewmode == 2)
                        {
                            if (_skewslices < 2)
                                _skewslices = 2;
                        }
                        
                        // Note: Don't calculate Rotor length in this loop, do so with mode.
                        _skewfactor = _skewangle / _zspan / unitsConversionFactor * _skewsections;
                        // Worked example: angle 10, span 0.05, sections 2 and a units conversion
                        // of 2.0 (so the factor above is 0.5) give _skewfactor = 10 / 0.05 / 0.5 ×
                        // 2 = 800 and _skewlength = 10 × 0.05 / 2 = 0.25. Modes 3 and 4 then
                        // double the factor to 1600 and halve the length to 0.125.
                        _skewlength = _skewangle * _zspan / _skewsections;
                        if (_skewmode == 3 || _skewmode == 4)
                        {
                            _skewfactor = 2 * _skewfactor;
                            _skewlength = 0.5 * _skewlength;
                        }
                        
                        // A key containing Cage, Field Coil, Field coil or Coil marks a rotor
                        // coil. Each match overwrites the rotor coil limits, so they come from the
                        // last such subdomain scanned; with program id 64, a match also sets the
                        // WFC flag on the data.
                        boolean isCoilMatRotor = false;
                        if (keyNew.contains("Cage")
                            || keyNew.contains("Field Coil")
                            || keyNew.contains("Field coil")
                            || keyNew.contains("Coil"))
                        {
                            _foundRotorCoil = true;
                            _zminusRotorCoil = _zminus;
                            _zplusRotorCoil = _zplus;
                            if (_foundRotorCoil && _programid == 64) // wound field coil (program id = 64)
                            {
                                _foundRotorCoilWFC = true;
                                _data.setHasRotorCoilWFC(true);
                            }

                            isCoilMatRotor = true;
                        }

                        // Shaft keys are kept out of the rotor limits unless get2DSim or
                        // useOldInnerdExteriorMethod is true. Only subdomains straddling z = 0
                        // (_zprod below 0) and not marked as coils can lower _zminusRotor.
                        if ((!key.contains("Shaft") || _data.get2DSim() || _data.useOldInnerdExteriorMethod()))
                        {
                            if (_zminus <= _zminusRotor && _zprod < 0.0)
                            {
                                if (!isCoilMatRotor)
                                {
                                    _foundRotor = true;
                                    _zminusRotor = _zminus;
                                }
                                else if (!_foundRotor && !isCoilMatRotor) // if no copper or magnets have been found yet
                                    _zminusRotor = _zminus;
                                if (_printDebug2D)
                                    System.out.println("\tkeyNew, _zminus, _zminusRotor = " + keyNew + ", " + _zminus + ", " + _zminusRotor + "\n");
                            }
                        }
                        // Keeps the negative lower limit nearest zero, from any rotor subdomain
                        // including coils and shafts. E.g. -0.03 then -0.01 gives -0.01, and a
                        // later -0.02 leaves it at -0.01.
                        if ((_zminus >= _zminusRotor2D || _zminusRotor2D == 1e+10) && _zminus < 0.0)
                        {
                            _zminusRotor2D = _zminus;
                            if (_printDebug2D)
                                System.out.println("\tkeyNew, _zminus, _zminusRotor2D = " + keyNew + ", " + _zminus + ", " + _zminusRotor2D + "\n");
                        }
                        // The upper limit follows the same shaft and straddle rules, and ties go
                        // to the later subdomain since the test is >=. When a non-coil subdomain
                        // raises it, the rotor length and all rotor skew values are copied from
                        // the current subdomain. E.g. iron from -0.02 to 0.02, then a magnet from
                        // -0.025 to 0.025, give limits -0.025 and 0.025 and a length of 0.05.
                        if ((!key.contains("Shaft") || _data.get2DSim() || _data.useOldInnerdExteriorMethod()) && _zplus >= _zplusRotor && _zprod < 0.0)
                        {
                            // But only if the subdomain is not a coil
                            if (!isCoilMatRotor)
                            {
                                _foundRotor = true;
                                _zplusRotor = _zplus;
                                // Lengths
                                _zlengthRotor = _zplusRotor - _zminusRotor;
                                // Set current skew faces at _zplusRotor
                                _skewmodeRotor = _skewmode;
                                _skewangleRotor = _skewangle;
                                _skewslicesRotor = _skewslices;
                                _skewsectionsRotor = _skewsections;
                                _skewsymmetryRotor = _skewsymmetry;
                                _skewfactorRotor = _skewfactor;
                                _skewlengthRotor = _skewlength;
                                _skewpiecesRotor = _skewslicesRotor * _skewsectionsRotor;
                            }
                            else if (!_foundRotor && !isCoilMatRotor)
                                _zplusRotor = _zplus;
                        }
                    }
                    else
                    {
                        // Stator branch for group 1 only; any other group outside the rotor list,
                        // such as 9, feeds the counts but neither side's limits nor skew.
                        if (group == 1)
                        {
                            if (_printDebugSkew)
                            {
                                System.out.println("\n\t\tStart Group 1: key = " + key +
                                               ", _zminusStator = " + _zminusStator +
                                               ", _zplusStator = " + _zplusStator +
                                               ", _skewfactorStator = " + _skewfactorStator + "\n");                
                            }
                            // Don't want the regnames collected by groups to be included and avoid duplicated regnames.
                            if (!regname.equals("null") && !collectedRegnames.contains(regname))
                            {
                                _regnamesStator.add(regname);
                                collectedRegnames.add(regname);
                            }
                            // Same reload rule as the rotor, taken from the stator skew block.
                            if (_data.getSkew().getSkewStator().getValue("mode") != null && !_data.get2DSim())
                            {
                                _skewmode = Integer.parseInt(_data.getSkew().getSkewStator().getValue("mode"));
                                _skewangle = Double.parseDouble(_data.getSkew().getSkewStator().getValue("angle"));
                                _skewslices = Integer.parseInt(_data.getSkew().getSkewStator().getValue("slices"));
                                _skewsections = Integer.parseInt(_data.getSkew().getSkewStator().getValue("sections"));
                                _skewsymmetry = Integer.parseInt(_data.getSkew().getSkewStator().getValue("symmetry"));
                            }
                            else
                            {
                                _skewmode = 0;
                                _skewangle = 0.0;
                                _skewslices = 1;
                                _skewsections = 1;
                                _skewsymmetry = 0;
                            }
                            if (_skewmode > 0)
                                _isSkewedStator = true;

                         if (_skewmode == 2)
                            {
                                if (_skewslices < 2)
                                    _skewslices = 2;
                            }

                            _skewfactor = _skewangle / _zspan / unitsConversionFactor * _skewsections;
                            _skewlength = _skewangle * _zspan / _skewsections;
                            if (_skewmode == 3 || _skewmode == 4)
                            {
                                _skewfactor = 2 * _skewfactor;
                                _skewlength = 0.5 * _skewlength;
                            }
                            // Keys with Coil, CS or S-Coil mark stator coils and overwrite the
                            // stator coil limits. A Slot key sets them too, but only until a coil
                            // has been found, so coil limits win once one appears. A Slot key met
                            // after that is treated as an ordinary stator subdomain and can widen
                            // the stator limits.
                            boolean isCoilMatStator = false;
                            if (keyNew.contains("Coil") || keyNew.contains("CS") || keyNew.contains("S-Coil"))
                            {
                                _foundStatorCoil = true;
                                _zminusStatorCoil = _zminus;
                                _zplusStatorCoil = _zplus;
                                isCoilMatStator = true;
                            }
                            else if (keyNew.contains("Slot") && !_foundStatorCoil)
                            {
                                _zminusStatorCoil = _zminus;
                                _zplusStatorCoil = _zplus;
                                isCoilMatStator = true;
                            }

                            if (_printDebugSkew)
                            {
                                System.out.println("\n\t\tA-: key = " + key +
                                               ", _zminus = " + _zminus +
                                               ", _zminusStator = " + _zminusStator +
                                               ", foundStator = " + _foundStator +
                                               ", _isCoilMatStator = " + isCoilMatStator + "\n");
                            }

                            // The lower stator limit is the most negative zminus among straddling
                            // non-coil group 1 subdomains. _skewfactorStator is also taken from
                            // the subdomain that lowers it, while the other stator skew values
                            // change only in the upper-limit branch.
                            if (_zminus <= _zminusStator && _zprod < 0.0)
                            {
                                if (!isCoilMatStator)
                                {
                                    _foundStator = true;
                                    _zminusStator = _zminus;
                                    
                                    if (_printDebugSkew)
                                    {
                                        System.out.println("\n\t\tB-: key = " + key +
                                                       ", _zminus = " + _zminus +
                                                       ", zminusStator = " + _zminusStator +
                                                       ", foundStator = " + _foundStator +
                                                       ", _isCoilMatStator = " + isCoilMatStator + "\n");
                                        System.out.println("\n\t\tC-: key = " + key +
                                                       ", _zminus = " + _zminus +
                                                       ", zminusStator = " + _zminusStator +
                                                       ", foundStator = " + _foundStator +
                                                       ", _isCoilMatStator = " + isCoilMatStator +
                                                       ", _skewfactorStator = " + _skewfactorStator + "\n");
                                    }

                                    _skewfactorStator = _skewfactor;
                                    
                                    if (_printDebugSkew)
                                    {
                                        System.out.println("\n\t\tD-: key = " + key +
                                                       ", _zminus = " + _zminus +
                                                       ", zminusStator = " + _zminusStator +
                                                       ", foundStator = " + _foundStator +
                                                       ", _isCoilMatStator = " + isCoilMatStator +
                                                       ", _skewfactorStator = " + _skewfactorStator + "\n");
                                    }
                                }
                                else if (!_foundStator && !isCoilMatStator) // if no copper has been found yet
                                {
                                    _zminusStator = _zminus;
                                    
                                    if (_printDebugSkew)
                                    {
                                        System.out.println("\n\t\tE-: key = " + key +
                                                       ", _zminus = " + _zminus +
                                                       ", zminusStator = " + _zminusStator +
                                                       ", foundStator = " + _foundStator +
                                                       ", _isCoilMatStator = " + isCoilMatStator +
                                                       ", _skewfactorStator = " + _skewfactorStator + "\n");
                                    }
                                    _skewfactorStator = _skewfactor;
                                    
                                    if (_printDebugSkew)
                                    {
                                        System.out.println("\n\t\tF-: key = " + key +
                                                       ", _zminus = " + _zminus +
                                                       ", zminusStator = " + _zminusStator +
                                                       ", foundStator = " + _foundStator +
                                                       ", _isCoilMatStator = " + isCoilMatStator +
                                                       ", _skewfactorStator = " + _skewfactorStator + "\n");
                                    }
                                } // if no copper has been found yet
                                if (_printDebug2D)
                                    System.out.println("\tkeyNew, _zminus, _zminusStator = " + keyNew + ", " + _zminus + ", " + _zminusStator + "\n");

                            } // if (_zminus <= _zminusStator && _zprod < 0.0)

                            // Same nearest-to-zero rule as the rotor 2D limit, applied to group 1
                            // subdomains.
                            if ((_zminus >= _zminusStator2D || _zminusStator2D == 1e+10) && _zminus < 0.0)
                            {
                                _zminusStator2D = _zminus;
                                if (_printDebug2D)
                                    System.out.println("\tkeyNew, _zminus, _zminusStator2D = " + keyNew + ", " + _zminus + ", " + _zminusStator2D + "\n");
                            }
                            if (_printDebugSkew)
                            {
                                System.out.println("\n\t\tA+: key = " + key +
                                               ", _zplus = " + _zplus +
                                               ", _zplusStator = " + _zplusStator +
                                               ", foundStator = " + _foundStator +
                                               ", _isCoilMatStator = " + isCoilMatStator + "\n");
                            }
                            // Raising _zplusStator recomputes the stator length from the current
                            // _zminusStator, recomputes _ext from the coil limit known so far, and
                            // copies all stator skew values from this subdomain.
                            if (_zplus >= _zplusStator && _zprod < 0.0)
                            {
                                if (!isCoilMatStator)
                                {
                                    _foundStator = true;
                                    _zplusStator = _zplus;
                                    // Lengths
                                    _zlengthStator = _zplusStator - _zminusStator;
                                    // _ext uses the stator coil extent known so far. It is set
                                    // again after the loop, once all coil extents are known.
                                    _ext = _zplusStatorCoil - _zplusStator; // extension of the stator coil beyond the stator
                                    // Set current skew faces at _zplusStator
                                    _skewmodeStator = _skewmode;
                                    _skewangleStator = _skewangle;
                                    _skewslicesStator = _skewslices;
                                    _skewsectionsStator = _skewsections;
                                    _skewsymmetryStator = _skewsymmetry;
                                    
                                    // Debug
                                    if (_printDebugSkew)
                                    {
                                        System.out.println("\n\t\tB+: key = " + key +
                                                           ", _zplus = " + _zplus +
                                                           ", zplusStator = " + _zplusStator +
                                                           ", foundStator = " + _foundStator +
                                                           ", _isCoilMatStator = " + isCoilMatStator + "\n");
                                        System.out.println("\n\t\tC+: key = " + key +
                                                           ", _zplus = " + _zplus +
                                                           ", zplusStator = " + _zplusStator +
                                                           ", foundStator = " + _foundStator +
                                                           ", _isCoilMatStator = " + isCoilMatStator +
                                                           ", _skewfactorStator = " + _skewfactorStator + "\n");
                                    }

                                    _skewfactorStator = _skewfactor;
                                    
                                    if (_printDebugSkew)
                                    {
                                        System.out.println("\n\t\tD+: key = " + key +
                                                       ", _zplus = " + _zplus +
                                                       ", zplusStator = " + _zplusStator +
                                                       ", foundStator = " + _foundStator +
                                                       ", _isCoilMatStator = " + isCoilMatStator +
                                                       ", _skewfactorStator = " + _skewfactorStator + "\n");
                                    }
                                    
                                    _skewlengthStator = _skewlength;
                                    // For example, 3 slices times 2 sections give 6 stator pieces.
                                    _skewpiecesStator = _skewslicesStator * _skewsectionsStator;
                                }
                                else if (!_foundStator && !isCoilMatStator) // if no copper has been found yet
                                {
                                    _zplusStator = _zplus;
                                    
                                    if (_printDebugSkew)
                                    {
                                        System.out.println("\n\t\tE+: key = " + key +
                                                       ", _zplus = " + _zplus +
                                                       ", zplusStator = " + _zplusStator +
                                                       ", foundStator = " + _foundStator +
                                                       ", _isCoilMatStator = " + isCoilMatStator +
                                                       ", _skewfactorStator = " + _skewfactorStator + "\n");
                                    }
                                    _skewfactorStator = _skewfactor;
                                    
                                    if (_printDebugSkew)
                                    {
                                         System.out.println("\n\t\tF+: key = " + key +
                                                            ", _zplus = " + _zplus +
                                                            ", zplusStator = " + _zplusStator +
                                                            ", foundStator = " + _foundStator +
                                                            ", _isCoilMatStator = " + isCoilMatStator +
                                                            ", _skewfactorStator = " + _skewfactorStator + "\n");
                                    }
                                } // if no copper has been found yet
                            } // end if loop
                        } // end if group 1 loop
                    } // end if loop group = 0, 5, 7, 8, 10, 11, 12

                    // A coil limit sitting exactly at 0.0 is replaced by the matching core limit
                    // found so far. The ±1e10 sentinels are not 0.0, so a side with no coil
                    // subdomain keeps its sentinel coil limits.
                    if (_zminusRotorCoil == 0.0)
                        _zminusRotorCoil = _zminusRotor;
                    if (_zplusRotorCoil == 0.0)
                        _zplusRotorCoil = _zplusRotor;
                    if (_zminusStatorCoil == 0.0)
                        _zminusStatorCoil = _zminusStator;
                    if (_zplusStatorCoil == 0.0)
                        _zplusStatorCoil = _zplusStator;

                    // Latches true once either side is skewed; the data's motor skew flag is
                    // updated after every subdomain with a nonzero material.
                    if (_isSkewedStator || _isSkewedRotor)
                        _isSkewedMotor = true;

                    _data.setSkewMotor(_isSkewedMotor);

                    // Printed for every subdomain with a nonzero material, whatever the debug
                    // switches are set to.
                    printForDebug(sd.getName(), regname, group, material);

                } // end if loop
            } // end while subdomains iterator
        } // end modelSubdomain while loop

        // Find the minumum _zminusShaft
        if (!_zminusShaftVector.isEmpty()) // if shaft exists
        {
            // The shaft limits reduce to the extremes over all Shaft subdomains. E.g. ranges from
            // -0.03 to 0.03 and from -0.05 to 0.01 give -0.05 and 0.03; with no shaft, the fields
            // keep their ±1e10 sentinels.
            double zminusMinShaft = 1.0e+30;
            Iterator itShaftZminus = _zminusShaftVector.iterator();
            while (itShaftZminus.hasNext())
            {
                double zminusShaft = (Double) itShaftZminus.next();
                
                if (_printDebugShaftLength)
                    System.out.println("\tzminusShaft, zminusMinShaft = " + zminusShaft + ", " + zminusMinShaft + "\n");
                
                if (zminusShaft < zminusMinShaft)
                    zminusMinShaft = zminusShaft;
            }
            _zminusShaft = zminusMinShaft;
            
            if (_printDebugShaftLength)
                System.out.println("\t_zminusShaft, zminusMinShaft = " + _zminusShaft + ", " + zminusMinShaft + "\n");     
            
        }
        
        // Find the maximum _zplusShaft
        if (!_zplusShaftVector.isEmpty()) // if shaft exists
        {
            // Mirror of the minimum search above, starting from -1e30.
            double zplusMaxShaft = -1.0E30;
            Iterator itShaftZplus = _zplusShaftVector.iterator();
            while (itShaftZplus.hasNext())
            {
                double zplusShaft = (Double) itShaftZplus.next();
                
                if (_printDebugShaftLength)
                    System.out.println("\tzplusShaft, zplusMaxShaft = " + zplusShaft + ", " + zplusMaxShaft + "\n");
                
                if (zplusShaft > zplusMaxShaft)
                    zplusMaxShaft = zplusShaft;
            }
            _zplusShaft = zplusMaxShaft;
            
            if (_printDebugShaftLength)
                System.out.println("\t_zplusShaft, zplusMinShaft = " + _zplusShaft + ", " + zplusMaxShaft + "\n");    
        }
        
        // Every derived value is published to the data once, after the full scan, including the
        // sentinel for any limit that no subdomain set.
        _data.addRegNamesRotor(_regnamesRotor);
        _data.addRegNamesStator(_regnamesStator);
        _data.setSkewRotor(_isSkewedRotor);
        _data.setSkewStator(_isSkewedStator);
        _data.setSkewModeRotor(_skewmodeRotor);
        _data.setSkewModeStator(_skewmodeStator);
        _data.setSkewSlicesRotor(_skewslicesRotor);
        _data.setSkewSlicesStator(_skewslicesStator);
        _data.setSkewSectionsRotor(_skewsectionsRotor);
        _data.setSkewSectionsStator(_skewsectionsStator);
        _data.setSkewSymmetryRotor(_skewsymmetryRotor);
        _data.setSkewSymmetryStator(_skewsymmetryStator);
        _data.setSkewPiecesRotor(_skewpiecesRotor);
        _data.setSkewPiecesStator(_skewpiecesStator);
        _data.setSkewAngleRotor(_skewangleRotor);
        _data.setSkewAngleStator(_skewangleStator);
        _data.setSkewFactorRotor(_skewfactorRotor);
        _data.setSkewFactorStator(_skewfactorStator);
        _data.setSkewLengthRotor(_skewlengthRotor);
        _data.setSkewLengthStator(_skewlengthStator);
        _data.setZminusRotor(_zminusRotor);
        _data.setZminusRotorCoil(_zminusRotorCoil);
        _data.setZminusMagnet(_zminusMagnet);
        _data.setZminusShaft(_zminusShaft);
        _data.setZminusStator(_zminusStator);
        _data.setZminusStatorCoil(_zminusStatorCoil);
        _data.setZplusRotor(_zplusRotor);
        _data.setZplusRotorCoil(_zplusRotorCoil); 
        _data.setZplusMagnet(_zplusMagnet);
        _data.setZplusShaft(_zplusShaft);
        _data.setZplusStator(_zplusStator);
        _data.setZplusStatorCoil(_zplusStatorCoil);
        _data.setZlengthRotor(_zlengthRotor);
        _data.setZlengthStator(_zlengthStator);
        _data.setZminusRotor2D(_zminusRotor2D);
        _data.setZminusStator2D(_zminusStator2D);

        // For translation (move along z)
        if (_foundStator)
            _ext = _zplusStatorCoil - _zplusStator; // extension of the stator coil beyond the stator
        // Without a stator, _ext stays 0.0, because only the branch that sets _foundStator ever
        // assigns it.
        _data.setExt(_ext);

        // Apart from the override below, the seam flags are only ever set to true here. Twisted
        // modes 1 and 3 ask for seams with one or more sections; stacked modes 2 and 4 need two or
        // more slices or sections. E.g. rotor mode 4 with one slice and one section asks for none,
        // while mode 2 always does, because its slices were raised to at least 2.
        if (_skewmodeRotor == 1 || _skewmodeRotor == 3) // twisted
        {
            if (_skewsectionsRotor >= 1)
                _data.setMakeSeamsRotor(true);
        }
        if (_skewmodeRotor == 2 || _skewmodeRotor == 4) // stacked
        {
            if (_skewslicesRotor >= 2)
                _data.setMakeSeamsRotor(true);
            if (_skewsectionsRotor >= 2)
                _data.setMakeSeamsRotor(true);
        }
        if (_skewmodeStator == 1 || _skewmodeStator == 3) // twisted
        {
            if (_skewsectionsStator >= 1)
                _data.setMakeSeamsStator(true);
        }
        if (_skewmodeStator == 2 || _skewmodeStator == 4) // stacked
        {
            if (_skewslicesStator >= 2)
                _data.setMakeSeamsStator(true);
            if (_skewsectionsStator >= 2)
                _data.setMakeSeamsStator(true);
        }
        // Overide the seams for rotor and stator
        if (_noSeamOveride)
        {
            _data.setMakeSeamsRotor(false);
            _data.setMakeSeamsStator(false);
        }
    } // end setupForSkew()

    /**
     * Extrudes one sketch along z using the _zminus and _zplus that create just set for this
     * subdomain, after possibly clamping them. For a rotor or group 1 subdomain, a limit equal to
     * that side's coil limit is replaced by the core limit when the two differ and the side's skew
     * mode is 1 to 4. E.g. rotor core from -0.02 to 0.02, coil from -0.03 to 0.03, mode 1: the
     * coil body is extruded from -0.02 to 0.02.
     */
    private void makeBodies(GDFSubdomain sd, String keyNew, int group, int material, Units units, Sketch sketch)
    {
        Vector<Body> extrudedBodies = new Vector<>();
        
        if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12)
        {
            // The initalisation of _skewmode is performed in setupForSkew()
            if (_data.getSkew().getSkewRotor().getValue("mode") != null && !_data.get2DSim())
                _skewmode = Integer.parseInt(_data.getSkew().getSkewRotor().getValue("mode"));
            else
                _skewmode = 0;
            // The comparison is exact, so any rotor subdomain whose lower limit equals the stored
            // coil limit is clamped, coil or not.
            if (_zminus == _zminusRotorCoil && _zminusRotorCoil != _zminusRotor)
            {
                if (_skewmode == 1 || _skewmode == 3 || _skewmode == 2 || _skewmode == 4) // includes mode = 3 (twist and multi-slice) and 4 (stack and multi-slice)
                {
                    _zminus = _zminusRotor;
                    if (_printZskewMessages)
                    {
                        System.out.println("Create Basic Bodies 2: Note: zminus for " + keyNew + " has been reset to " + _zminus + " for skew considerations\n");
                        _sim.println("Note: zminus for " + keyNew + " has been reset to " + _zminus + " for skew considerations");
                    }
                }
            }
            if (_zplus == _zplusRotorCoil && _zplusRotorCoil != _zplusRotor)
            {
                if (_skewmode == 1 || _skewmode == 3 || _skewmode == 2 || _skewmode == 4) // includes mode = 3 (twist and multi-slice) and 4 (stack and multi-slice)
                {
                    _zplus = _zplusRotor;
                    if (_printZskewMessages)
                    {
                        System.out.println("Create Basic Bodies 2: Note: zplus for " + keyNew + " has been reset to " + _zplus + " for skew considerations\n");
                        _sim.println("Note: zplus for " + keyNew + " has been reset to " + _zplus + " for skew considerations");
                    }
                }
            }
        }
        else if (group == 1)
        {
            if (_data.getSkew().getSkewStator().getValue("mode") != null && !_data.get2DSim())
                _skewmode = Integer.parseInt(_data.getSkew().getSkewStator().getValue("mode"));
            else
                _skewmode = 0;
            if (_zminus == _zminusStatorCoil && _zminusStatorCoil != _zminusStator)
            {
                if (_skewmode == 1 || _skewmode == 3 || _skewmode == 2 || _skewmode == 4) // includes mode = 3 (twist and multi-slice) and 4 (stack and multi-slice)
                {
                    _zminus = _zminusStator;
                    if (_printZskewMessages)
                    {
                        System.out.println("Create Basic Bodies 2: Note: zminus for " + keyNew + " has been reset to " + _zminus + " for skew considerations\n");
                        _sim.println("Note: zminus for " + keyNew + " has been reset to " + _zminus + " for skew considerations");
                    }
                }
            }
            if (_zplus == _zplusStatorCoil && _zplusStatorCoil != _zplusStator)
            {
                if (_skewmode == 1 || _skewmode == 3 || _skewmode == 2 || _skewmode == 4) // includes mode = 3 (twist and multi-slice) and 4 (stack and multi-slice)
                {
                    _zplus = _zplusStator;
                    if (_printZskewMessages)
                    {
                        System.out.println("Create Basic Bodies 2: Note: zplus for " + keyNew + " has been reset to " + _zplus + " for skew considerations\n");
                        _sim.println("Note: zplus for " + keyNew + " has been reset to " + _zplus + " for skew considerations");
                    }
                }
            }
        }

        Units units_m = _sim.getUnitsManager().getObject("m"); // use SI declaration
        
        String sketchName = sketch.getPresentationName();
        sketchName.replaceAll("^\"|\"$", "");
        ExtrusionMerge extrusionMerge = _cadModel.getFeatureManager().createExtrusionMerge(sketch);

        // Distance and asymmetric distance come from the limits. Normally distance = zplus and
        // asymmetric = -zminus, so -0.02 to 0.03 gives 0.03 and 0.02. When both limits are
        // negative the roles swap, so -0.04 to -0.01 gives -0.04 and 0.01.
        if (_zplus < 0.0 && _zminus < 0.0)
        {
            extrusionMerge.getDistance().setValue(_zminus);
            extrusionMerge.getDistanceAsymmetric().setValue(-_zplus);
        }
        else
        {
            extrusionMerge.getDistance().setValue(_zplus);
            extrusionMerge.getDistanceAsymmetric().setValue(-_zminus);
        }

        extrusionMerge.getDistance().setUnits(units_m);
        extrusionMerge.getDistanceAsymmetric().setUnits(units_m);
        extrusionMerge.setDistanceOption(2);
        extrusionMerge.setPostOption(0);
        extrusionMerge.setPresentationName("Extrude Basic Body Sketch " + sketchName);
        _cadModel.getFeatureManager().execute(extrusionMerge);

        // The last feature body is named with the stripped subdomain key; redoBasicBodyVectors
        // later finds bodies by testing whether their names contain a key or regname.
        Body extrudedBody = (Body) extrusionMerge.getFeatureBodies().lastElement();
        extrudedBody.setPresentationName(keyNew);

        extrudedBodies.addAll(extrusionMerge.getFeatureBodies());

        // Collect the material 2 bodies for the rotor radius measurement
        if (material == 2)
            _rotorBodies.addAll(extrusionMerge.getFeatureBodies());
    }

    /**
     * Raised when a material 1 key contains Slot or a basic regname is exactly Slot; like every
     * has/is method here, it only raises flags and never clears them.
     */
    private void hasSlotBodies()
    {
        if (_countSlot > 0)
            _data.setSlotBodies(true);

        if (regnameFound("Slot"))
            _data.setSlotBodies(true);
    }

    /**
     * Slot-only means slot subdomains exist with no slot-centre, coil, CS or S-Coil ones; e.g. 12
     * slots and none of the rest sets it.
     */
    private void isSlotOnlyModel()
    {
        if (_countSlot > 0 && _countSlotCentre == 0 && _countCoil == 0 && _countCS == 0 && _countSCoil == 0)
            _data.setSlotBodiesOnly(true);
    }

    /**
     * Coil-only needs coils and no slot-centre, phase-separator or CoilSideA subdomains; slots do
     * not prevent it.
     */
    private void isCoilOnlyModel()
    {
        if (_countCoil > 0 && _countSlotCentre == 0 && _countPhaseSep == 0 && _countCoilSideAB == 0)
            _data.setCoilBodiesOnly(true);
    }

    /**
     * Epoxy comes from material 23 keys containing Epoxy, or from a basic regname that is exactly
     * Epoxy.
     */
    private void hasEpoxyBodies()
    {
        if (_countEpoxy > 0)
            _data.setEpoxyBodies(true);

        if (regnameFound("Epoxy"))
            _data.setEpoxyBodies(true);
    }

    /**
     * The slot-centre count includes material 23 SlotInner and SlotOuter keys, while the regname
     * test needs exactly SlotCentre.
     */
    private void hasSlotCentreBodies()
    {
        if (_countSlotCentre > 0)
            _data.setSlotCentreBodies(true);
        
        if (regnameFound("SlotCentre"))
            _data.setSlotCentreBodies(true);
    }

    private void hasPhaseSepBodies()
    {
        if (_countPhaseSep > 0)
            _data.setPhaseSepBodies(true);
    }

    /**
     * Raised by any nonzero-material subdomain whose regname contains Phase.
     */
    private void hasWireBodies()
    {
        if (_countWire > 0)
            _data.setWireBodies(true);
    }

    private void hasWireInsulationBodies()
    {
        if (_countWireInsulation > 0)
            _data.setWireInsulationBodies(true);
    }

    /**
     * Needs material 6 keys containing Cage; the separate has-cage flag raised by getCageKeys
     * needs material 6 only.
     */
    private void hasCageBodies()
    {
        if (_countCage > 0)
            _data.setSubdomainCageBodies(true);        
    }

    private void hasEndRingBodies()
    {
        if (_countEndRing > 0)
            _data.setSubdomainEndringBodies(true);
    }

    /**
     * Needs material 4 Shaft keys, or a regname that is exactly Shaft, although the shaft limit
     * vectors in setupForSkew take Shaft keys of any nonzero material.
     */
    private void hasShaftBodies()
    {
        if (_countShaft > 0)
            _data.setShaftBodies(true);
        
        if (regnameFound("Shaft"))
            _data.setShaftBodies(true);
    }

    /**
     * Brush-type keys raise the brush flag and the trim flag together.
     */
    private void hasBrushBodies()
    {
        if (_countBrush > 0)
        {
            _data.setBrushBodies(true);
            _data.setTrimBrush(true);
        }        
    }

    /**
     * Needs a material 5 key containing Magnet; getMagnetKeys later raises the same flag for any
     * material 5 subdomain, whatever its key.
     */
    private void hasMagnetBodies()
    {
        if (_countMagnet > 0)
            _data.setHasMagnets(true);
    }

    /**
     * Magnet Air is counted from keys of any material, or found as a basic regname that is exactly
     * Magnet Air.
     */
    private void hasMagnetAirBodies()
    {
        if (_countMagnetAir > 0)
            _data.setMagnetAirBodies(true);
        
        if (regnameFound("Magnet Air"))
            _data.setMagnetAirBodies(true);
    }

    /**
     * Exact, case-sensitive comparison against the quote-stripped regnames, so Slot matches only a
     * regname that is exactly Slot, not Slot 1 or slot. The loop keeps scanning after a match, and
     * an empty map returns false.
     */
    private boolean regnameFound(String region)
    {
        boolean regNameFound = false;

        Iterator it = _regnameSubdomains.keySet().iterator();

        while (it.hasNext())
        {
            String regname = (String) it.next(); // e.g. Phase 1+ or Phase 1-

            if (regname.equals(region))
                regNameFound = true;
        }

        return regNameFound;
    }

    /**
     * Derives cage keys from material 6 model-subdomain names by splitting on spaces. The result
     * is the first word, plus the second word when it is all digits, and only when a second space
     * follows. E.g. Cage Rotor 136 gives Cage and Cage 2 Bar gives Cage 2, while Cage and Cage 1
     * give no key but still set the has-cage flag.
     */
    private void getCageKeys()
    {
        // Get the cage keys
        Vector<String> collectedCageKeys = new Vector<>();
        HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
        
        Iterator mIt = modelSubdomains.keySet().iterator();
        while (mIt.hasNext())
        {
            String key = (String) mIt.next();
            Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
            Iterator vIt = v_sd.iterator();

            while (vIt.hasNext())
            {
                GDFSubdomain sd = (GDFSubdomain) vIt.next();

                // We will need to know which keys are to be processed
                // e.g. "Cage" or "Cage 1" or "Cage Rotor 136" or something similar
                int material = 0;
                if (sd.getProperty("material") != null)
                    material = Integer.parseInt(sd.getProperty("material"));

                if (material == 6)
                {
                    String cageKey = new String();
                    String cageName = key.replaceAll("^\"|\"$", "");
                    String stag = "1";
                    int is = cageName.indexOf(" ");
                    
                    // Note: cage rotor keys may contain spaces
                    if (is > 0)
                    {
                        // e.g. "Cage Rotor 136"
                        String cageNamePart1 = cageName.substring(0, is);
                        stag = cageName.substring(is + 1);
                        is = stag.indexOf(" ");

                        if (is > 0)
                        {
                            String cageNamePart2 = stag.substring(0, is);
                            if (cageNamePart2.matches("[0-9]+"))
                                cageKey = cageNamePart1 + " " + cageNamePart2;
                            else
                                cageKey = cageNamePart1;

                            // Duplicates within this scan are skipped, e.g. Cage Rotor 1 and Cage
                            // Rotor 2 both yield Cage, which is added once.
                            if (!collectedCageKeys.contains(cageKey))
                            {
                                collectedCageKeys.add(cageKey);
                                _data.addCageKeys(cageKey);
                            }
                        }
                    }
                    _data.setHasCage(true);
                } // end if loop material == 6
            }
        } // end while loop
    } // end getCageKeys()

    /**
     * Same parsing as getCageKeys, applied to material 5 subdomains: Magnet Rotor 136 gives Magnet
     * and Magnet 3 N gives Magnet 3. Every material 5 subdomain raises the has-magnets flag.
     */
    private void getMagnetKeys()
    {
        // Get the magnet keys
        Vector<String> collectedMagnetKeys = new Vector<>();
        HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
        
        Iterator mIt = modelSubdomains.keySet().iterator();
        while (mIt.hasNext())
        {
            String key = (String) mIt.next();
            Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
            Iterator vIt = v_sd.iterator();

            while (vIt.hasNext())
            {
                GDFSubdomain sd = (GDFSubdomain) vIt.next();

                // We will need to know which keys are to be processed
                // e.g. "Magnet" or "Magnet 1" or "Magnet Rotor 136" or something similar
                int material = 0;
                if (sd.getProperty("material") != null)
                    material = Integer.parseInt(sd.getProperty("material"));

                if (material == 5)
                {
                    String magnetKey = new String();
                    String magnetName = key.replaceAll("^\"|\"$", "");
                    String stag = "1";
                    int is = magnetName.indexOf(" ");
                    
                    // Note: magnet rotor keys may contain spaces
                    if (is > 0)
                    {
                        // e.g. "Magnet Rotor 136"
                        String magnetNamePart1 = magnetName.substring(0, is);
                        stag = magnetName.substring(is + 1);
                        is = stag.indexOf(" ");

                        if (is > 0)
                        {
                            String magnetNamePart2 = stag.substring(0, is);
                            if (magnetNamePart2.matches("[0-9]+"))
                                magnetKey = magnetNamePart1 + " " + magnetNamePart2;
                            else
                                magnetKey = magnetNamePart1;

                            if (!collectedMagnetKeys.contains(magnetKey))
                            {
                                collectedMagnetKeys.add(magnetKey);
                                _data.addMagnetKeys(magnetKey);
                            }
                        }
                    }
                    _data.setHasMagnets(true);
                } // end if loop material == 5
            }
        } // end while loop
    } // end getMagnetKeys()

    /**
     * Set when CoilSide keys exist and none contains CoilSideA, so this flag and the CoilSideA
     * model flag below are never both raised by this class.
     */
    private void isCoilSideModel()
    {
        if (_countCoilSide > 0 && _countCoilSideAB == 0)
        {
            _data.setCoilSideModel(true);
        }
    }

    private void isCoilSideABModel()
    {
        if (_countCoilSideAB > 0)
        {
            _data.setCoilSideABModel(true);
        }
    }

    /**
     * Needs both two-layer winding data and the slot-only flag; a slot-only model without
     * two-layer data keeps this off.
     */
    private void hasFullSxSSlotWindings()
    {
        if (_data.hasTwoLayerWindingData() && _data.hasSlotBodiesOnly())
        {
            _data.setFullSxSSlotWindings(true);
        }
    }

    private void hasFullSxSCoilWindings()
    {
        if (_data.hasTwoLayerWindingData() && _data.hasCoilBodiesOnly())
        {
            _data.setFullSxSCoilWindings(true);
        }
    }

    /**
     * TB slot windings need two-layer data and the CoilSideA model, with neither slot nor epoxy
     * bodies present.
     */
    private void hasFullTBSlotWindings()
    {
        if (_data.hasTwoLayerWindingData() && _data.isCoilSideABModel() && !_data.hasSlotBodies() && !_data.hasEpoxyBodies())
        {
            _data.setFullTBSlotWindings(true);
        }
    }

    /**
     * Reclassifies every body in the CAD model, not just those made here, by name. A body whose
     * name contains a stripped model key, or a subdomain's stripped regname, goes to the rotor
     * side for groups 0, 5, 7, 8, 10, 11 and 12 and to the stator otherwise. Names containing
     * coilside in any case always go to the stator, and with program id 64 a coil name goes to the
     * rotor unless it contains s-coil.
     */
    private void redoBasicBodyVectors()
    {
        // For Imprint
        _basicRotorBodies.clear();
        _basicStatorBodies.clear();
        _basicBodiesToImprint.clear();

        for (Body body : _cadModel.getBodyManager().getObjects())
        {
            String bodyName = body.getPresentationName();

            HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
            Iterator mIt = modelSubdomains.keySet().iterator();
            while (mIt.hasNext())
            {
                String key = (String) mIt.next();
                String keyNew = key.replaceAll("^\"|\"$", "");
                Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
                Iterator vIt = v_sd.iterator();

                while (vIt.hasNext())
                {
                    GDFSubdomain sd = (GDFSubdomain) vIt.next();

                    String regname = "null";
                    if (sd.getProperty("regname") != null)
                    {
                        regname = sd.getProperty("regname");
                        regname = regname.replaceAll("^\"|\"$", "");
                    }

                    // A body can match several subdomains. Each list skips duplicates, but a body
                    // matching subdomains of both sides lands in both lists.
                    String bodyNameLowerCase = bodyName.toLowerCase();
                    // CoilSide bodies are stator bodies
                    if (bodyNameLowerCase.contains("coilside"))
                        if (!_basicStatorBodies.contains(body))
                            _basicStatorBodies.add(body);

                    // Note that the bodyName has been given the subdomain key name
                    if (bodyName.contains(keyNew) || bodyName.contains(regname))
                    {
                        // Substring matching means a short key such as Slot also matches a body
                        // named SlotCentre 1.
                        if (_programid == 64)
                        {
                            if (bodyNameLowerCase.contains("coil"))
                            {
                                if (bodyNameLowerCase.contains("s-coil"))
                                {
                                    if (!_basicStatorBodies.contains(body))
                                        _basicStatorBodies.add(body);                                    
                                }
                                else
                                {
                                    if (!_basicRotorBodies.contains(body))
                                        _basicRotorBodies.add(body);
                                }
                            }
                            else
                            {
                                int group = Integer.parseInt(sd.getProperty("group"));
                                if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12)
                                {
                                    if (!_basicRotorBodies.contains(body))
                                        _basicRotorBodies.add(body);
                                }
                                else
                                {
                                    if (!_basicStatorBodies.contains(body))
                                        _basicStatorBodies.add(body);
                                }
                            }
                        }
                        else
                        {
                            int group = Integer.parseInt(sd.getProperty("group"));
                            if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12)
                            {
                                if (!_basicRotorBodies.contains(body))
                                    _basicRotorBodies.add(body);
                            }
                            else
                            {
                                if (!_basicStatorBodies.contains(body))
                                    _basicStatorBodies.add(body);
                            }
                        } // end if loop
                    } // end if loop bodyName.contains
                } // end while subdomains iterator
            } // end modelSubdomain while loop
        } // end for loop _cadModel.getBodyManager().getObjects()

        // Rotor bodies come first in the imprint list, then stator bodies; a body present in both
        // lists appears twice.
        _basicBodiesToImprint.addAll(_basicRotorBodies);
        _basicBodiesToImprint.addAll(_basicStatorBodies);
        
        // Only raises the only-rotor flag; it is not cleared when stator bodies exist.
        if (_basicStatorBodies.isEmpty() && !_basicRotorBodies.isEmpty())
        {
            _data.setOnlyRotorBodies(true);
        }

        if (_printDebug)
        {
            if (!_basicBodiesToImprint.isEmpty())
                System.out.println("");
        }

    } // end redoBasicBodyVectors()

    /**
     * Runs before any sketch or extrusion, with the same label that createFeatureGroup uses after
     * the last one.
     */
    private void setLastFeature()
    {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.setLastFeature("Create Basic Bodies");
    } // end setLastFeature();

    private void createFeatureGroup()
    {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.createFeatureGroup("Create Basic Bodies");
    } // end createFeatureGroup()

//////////////////////////////////
// Diagnostic output
////////////////////////////////
    private void printAngles(SpeedGetBasicSketchRange sgbsr)
    {
        System.out.println("Create Basic Bodies 2: angleMinRotor = " + sgbsr.getAngleMinRotor());
        System.out.println("Create Basic Bodies 2: angleMaxRotor = " + sgbsr.getAngleMaxRotor());
        System.out.println("Create Basic Bodies 2: angleMinStator = " + sgbsr.getAngleMinStator());
        System.out.println("Create Basic Bodies 2: angleMaxStator = " + sgbsr.getAngleMaxStator());
        System.out.println("");
    } // end printAngles()

    /**
     * Always prints, whatever the debug switches are set to; an empty list prints none found.
     */
    private void printStringVector(String title, Vector<String> vector)
    {
        System.out.println("Create Basic Bodies 2: " + title);
        Iterator it = vector.iterator();
        while (it.hasNext())
        {
            String name = (String) it.next();
            System.out.println("Create Basic Bodies 2: regname = " + name);
        }
        if (vector.isEmpty())
            System.out.println("Create Basic Bodies 2: none found");
        System.out.println("");
    } // end printStringVector()

    /**
     * Prints one line per regname and subdomain pair, with a blank line after each regname's
     * group.
     */
    private void printHashMap(String hashmapName, HashMap<String, Vector<String>> hashmap)
    {
        Iterator it = hashmap.keySet().iterator();

        while (it.hasNext())
        {
            String key = (String) it.next(); // e.g. Phase 1+ or Phase 1-
            Vector<String> subdomains = hashmap.get(key);
            Iterator itv = subdomains.iterator();
            while (itv.hasNext())
            {
                String name = (String) itv.next(); // e.g. Phase 1+ or Phase 1- sub domain names
                System.out.println("Create Basic Bodies 2: regname, subdomain = " + key + ", " + name);
            }
            if (!hashmap.isEmpty())
                System.out.println("");
        }
    } // end printHashMap()

    /**
     * Shows the scratch values as they stand for the current subdomain: limits after scaling or
     * override, _zprod from before them, and the skew values just loaded.
     */
    private void printForDebug(String name, String regname, int group, int material)
    {
        System.out.println("Create Basic Bodies 2: Subdomain name = " + name);
        System.out.println("Create Basic Bodies 2: regname = " + regname);
        System.out.println("Create Basic Bodies 2: group = " + group);
        System.out.println("Create Basic Bodies 2: material = " + material);
        System.out.println("Create Basic Bodies 2: zminus = " + _zminus);
        System.out.println("Create Basic Bodies 2: zplus = " + _zplus);
        System.out.println("Create Basic Bodies 2: zprod = " + _zprod);
        System.out.println("Create Basic Bodies 2: skewmode = " + _skewmode);
        System.out.println("Create Basic Bodies 2: skewangle = " + _skewangle);
        System.out.println("Create Basic Bodies 2: skewslices = " + _skewslices);
        System.out.println("Create Basic Bodies 2: skewsections = " + _skewsections);
        System.out.println("Create Basic Bodies 2: skewsymmetry = " + _skewsymmetry);
        System.out.println("Create Basic Bodies 2: skewfactor = " + _skewfactor);
        System.out.println("Create Basic Bodies 2: skewlength = " + _skewlength);
        if (_data.get2DSim())
            System.out.println("Create Basic Bodies 2: scaleFactorAxialLength2D = " + _data.getScaleFactorAxialLength2D());
        System.out.println("");
    } // end printForDebug()

    /**
     * Unconditional summary at the end of create; most flags are read back from the data rather
     * than from this class's fields.
     */
    private void printForDebug2()
    {
        System.out.println("Create Basic Bodies 2: xGDFHasBasicElementList = " + _data.xGDFHasBasicElementList());
        System.out.println("Create Basic Bodies 2: getMaterialByModelSubdomain = " + _getMaterialByModelSubdomain);

        System.out.println("Create Basic Bodies 2: hasSlotBodies = " + _data.hasSlotBodies());
        System.out.println("Create Basic Bodies 2: hasSlotOnly = " + _data.hasSlotBodiesOnly());
        System.out.println("Create Basic Bodies 2: hasCoilOnly = " + _data.hasCoilBodiesOnly());
        System.out.println("Create Basic Bodies 2: hasEpoxyBodies = " + _data.hasEpoxyBodies());
        System.out.println("Create Basic Bodies 2: hasSlotCentreBodies = " + _data.hasSlotCentreBodies());
        System.out.println("Create Basic Bodies 2: hasPhaseSepBodies = " + _data.hasPhaseSepBodies());
        System.out.println("Create Basic Bodies 2: hasWireBodies = " + _data.hasWireBodies());
        System.out.println("Create Basic Bodies 2: hasWireInsulationBodies = " + _data.hasWireInsulationBodies());
        System.out.println("Create Basic Bodies 2: hasCage = " + _data.hasCage());
        System.out.println("Create Basic Bodies 2: hasSubdomainCage = " + _data.hasSubdomainCageBodies());
        System.out.println("Create Basic Bodies 2: hasEndRingBodies = " + _data.hasSubdomainEndringBodies());
        System.out.println("Create Basic Bodies 2: hasMagnetBodies = " + _data.getHasMagnets());
        System.out.println("Create Basic Bodies 2: hasMagnetAirBodies = " + _data.hasMagnetAirBodies());
        System.out.println("Create Basic Bodies 2: hasShaftBodies = " + _data.hasShaftBodies());
        System.out.println("Create Basic Bodies 2: hasBrushBodies = " + _data.hasBrushBodies());
        if (_data.hasBrushBodies())
            System.out.println("Create Basic Bodies 2: trimBrushes = " + _data.getTrimBrush());

        if (_data.hasCage())
        {
            Iterator it = _data.getCageKeys().iterator();

            while (it.hasNext())
            {
                String cageKey = (String) it.next();
                System.out.println("Create Basic Bodies 2: cageKey = " + cageKey);
            }
        }

        System.out.println("Create Basic Bodies 2: hasMagnets = " + _data.getHasMagnets());
        System.out.println("Create Basic Bodies 2: hasMagnetAirBodies = " + _data.hasMagnetAirBodies());
        if (_data.getHasMagnets())
        {
            Iterator it = _data.getMagnetKeys().iterator();

            while (it.hasNext())
            {
                String magnetKey = (String) it.next();
                System.out.println("Create Basic Bodies 2: magnetKey = " + magnetKey);
            }
        }

        System.out.println("Create Basic Bodies 2: isCoilSideModel = " + _data.isCoilSideModel());
        System.out.println("Create Basic Bodies 2: isCoilSideABModel = " + _data.isCoilSideABModel());
        System.out.println("Create Basic Bodies 2: hasFullSxSSlotWindings = " + _data.hasFullSxSSlotWindings());
        System.out.println("Create Basic Bodies 2: hasFullSxSCoilWindings = " + _data.hasFullSxSCoilWindings());
        System.out.println("Create Basic Bodies 2: hasFullTBSlotWindings = " + _data.hasFullTBSlotWindings());
        System.out.println("Create Basic Bodies 2: useOldInnerdExteriorMethod = " + _data.useOldInnerdExteriorMethod());
        System.out.println("");
        System.out.println("Create Basic Bodies 2: isExterior = " + _isExterior);
        System.out.println("Create Basic Bodies 2: foundRotor = " + _foundRotor);
        System.out.println("Create Basic Bodies 2: foundRotorCoil = " + _foundRotorCoil);
        System.out.println("Create Basic Bodies 2: foundRotorCoilWFC = " + _foundRotorCoilWFC);
        System.out.println("Create Basic Bodies 2: foundStator = " + _foundStator);
        System.out.println("Create Basic Bodies 2: foundStatorCoil = " + _foundStatorCoil);

        System.out.println("Create Basic Bodies 2: isSkewedMotor = " + _isSkewedMotor);
        System.out.println("Create Basic Bodies 2: isSkewedRotor = " + _isSkewedRotor);
        System.out.println("Create Basic Bodies 2: skewModeRotor = " + _skewmodeRotor);
        System.out.println("Create Basic Bodies 2: skewAngleRotor = " + _skewangleRotor);
        System.out.println("Create Basic Bodies 2: skewSlicesRotor = " + _skewslicesRotor);
        System.out.println("Create Basic Bodies 2: skewSectionsRotor = " + _skewsectionsRotor);
        System.out.println("Create Basic Bodies 2: skewPiecesRotor = " + _skewpiecesRotor);
        System.out.println("Create Basic Bodies 2: skewSymmetryRotor = " + _skewsymmetryRotor);
        System.out.println("Create Basic Bodies 2: skewFactorRotor = " + _skewfactorRotor);
        System.out.println("Create Basic Bodies 2: skewLengthRotor = " + _skewlengthRotor);
        System.out.println("Create Basic Bodies 2: zminusRotor = " + _zminusRotor);
        System.out.println("Create Basic Bodies 2: zminusRotor2D = " + _zminusRotor2D);
        System.out.println("Create Basic Bodies 2: zminusRotorCoil = " + _zminusRotorCoil);
        if (_data.getHasMagnets())
            System.out.println("Create Basic Bodies 2: zminusMagnet = " + _zminusMagnet);
        if (_data.hasShaftBodies())
            System.out.println("Create Basic Bodies 2: zminusShaft = " + _zminusShaft);
        System.out.println("Create Basic Bodies 2: zplusRotor = " + _zplusRotor);
        System.out.println("Create Basic Bodies 2: zplusRotorCoil = " + _zplusRotorCoil);
        if (_data.getHasMagnets())
            System.out.println("Create Basic Bodies 2: zplusMagnet = " + _zplusMagnet);
        if (_data.hasShaftBodies())
            System.out.println("Create Basic Bodies 2: zplusShaft = " + _zplusShaft);
        System.out.println("Create Basic Bodies 2: zlengthRotor = " + _zlengthRotor);
        System.out.println("");
        System.out.println("Create Basic Bodies 2: isSkewedStator = " + _isSkewedStator);
        System.out.println("Create Basic Bodies 2: skewModeStator = " + _skewmodeStator);
        System.out.println("Create Basic Bodies 2: skewAngleStator = " + _skewangleStator);
        System.out.println("Create Basic Bodies 2: skewSlicesStator = " + _skewslicesStator);
        System.out.println("Create Basic Bodies 2: skewSectionsStator = " + _skewsectionsStator);
        System.out.println("Create Basic Bodies 2: skewPiecesStator = " + _skewpiecesStator);
        System.out.println("Create Basic Bodies 2: skewSymmetryStator = " + _skewsymmetryStator);
        System.out.println("Create Basic Bodies 2: skewFactorStator = " + _skewfactorStator);
        System.out.println("Create Basic Bodies 2: skewLengthStator = " + _skewlengthStator);
        System.out.println("Create Basic Bodies 2: zminusStator = " + _zminusStator);
        System.out.println("Create Basic Bodies 2: zminusStator2D = " + _zminusStator2D);
        System.out.println("Create Basic Bodies 2: zminusStatorCoil = " + _zminusStatorCoil);
        System.out.println("Create Basic Bodies 2: zplusStator = " + _zplusStator);
        System.out.println("Create Basic Bodies 2: zplusStatorCoil = " + _zplusStatorCoil);
        System.out.println("Create Basic Bodies 2: zlengthStator = " + _zlengthStator);
        System.out.println("Create Basic Bodies 2: ext = " + _ext);
        System.out.println("Create Basic Bodies 2: measureRotorRadius = " + _measureRotorRadius + "\n");
        // The radius details appear only when the measurement was switched on.
        if (_measureRotorRadius)
        {
            System.out.println("Create Basic Bodies 2: No. of rotor bodies to measure = " + _rotorBodies.size());
            System.out.println("Create Basic Bodies 2: radOuter = " + _radOuter);
            System.out.println("Create Basic Bodies 2: radGapInner = " + _radGapInner);
            System.out.println("Create Basic Bodies 2: radGapOuter = " + _radGapOuter);
            System.out.println("Create Basic Bodies 2: maxMeasuredRotorRadius = " + _maxMeasuredRotorRadius);
            System.out.println("Create Basic Bodies 2: radGapInnerHasChanged = " + _data.radGapInnerHasChanged());
            System.out.println("Create Basic Bodies 2: newRadGapInner = " + _data.getNewRadGapInner() + "\n");
        }
        System.out.println("Create Basic Bodies 2: Make Rotor Seams = " + _data.getMakeSeamsRotor());
        System.out.println("Create Basic Bodies 2: Make Stator Seams = " + _data.getMakeSeamsStator());
        System.out.println("Create Basic Bodies 2: Make Winding/Cage Seams = " + _data.getMakeSeams() + "\n");
    } // end printForDebug2()

} // end SpeedCreateBasicBodies2
