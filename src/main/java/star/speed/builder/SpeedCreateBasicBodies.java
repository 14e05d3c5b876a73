/*
 * Builds 3D CAD bodies from the basic subdomains of parsed GDF data by sketching each subdomain
 * and extruding it along z, then writes axial extents, skew settings and body-type flags back into
 * the shared GDF data object. create drives the whole sequence: it counts subdomains, maps
 * regnames to subdomain keys, and runs setupForSkew, a first pass that derives rotor and stator z
 * ranges and skew values. A second pass then decides which subdomains become bodies and extrudes
 * them through makeBodies, which clamps coil limits against the ranges from the first pass, so
 * that order is required. Afterwards special bodies are split into rotor and stator lists, and
 * keyword counts set flags on the data object. The fields _zminus, _zplus, _zprod and _skewmode
 * are per-subdomain scratch values shared between passes and overwritten on every visit.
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

/**
 * Holds the state of one body-building run. Counters and collected vectors only accumulate, and
 * nothing resets them before a second call, so create should be called once per instance.
 */
public class SpeedCreateBasicBodies
{
  private Simulation _sim = null;
  private CadModel _cadModel = null;
  private GDFData _data;
  private Units _units;
  /**
   * Filled only by redoBasicBodyVectors; it stays null until rotor radius measuring runs.
   */
  private HashMap<String, GDFSubdomain> _basicSubdomains = null;
  /**
   * Maps each unquoted regname to the unquoted keys of the basic subdomains that carry it. It is
   * built by createRegnameSubdomainHashMap, handed to the data object, and searched by
   * regnameFound.
   */
  private HashMap<String, Vector<String>> _regnameSubdomains = new HashMap<String, Vector<String>> (); 
  /**
   * Subdomain name to the bodies extruded for it, used when the subdomain has a nonzero 3D basic
   * count; this map is what create returns.
   */
  private HashMap<String, Vector<Body>> _basicBodies = new HashMap<String, Vector<Body>> ();
  /**
   * Subdomain name to extruded bodies for subdomains whose 3D basic count is zero;
   * extractSpecialBodies splits it into rotor and stator lists.
   */
  private HashMap<String, Vector<Body>> _specialBodies = new HashMap<String, Vector<Body>> ();
  /**
   * Presence maps filled by countSubdomains: every basic key maps to 1 here, and to 0 or 1 in the
   * 2D and 3D maps depending on whether that key appears in the matching data map.
   */
  private HashMap<String, Integer> _subdomainBasicCount = new HashMap<String, Integer> ();
  private HashMap<String, Integer> _subdomainBasicCount2D = new HashMap<String, Integer> ();
  private HashMap<String, Integer> _subdomainBasicCount3D = new HashMap<String, Integer> ();
  /**
   * Number of model subdomains listed under each model-subdomain key.
   */
  private HashMap<String, Integer> _subdomainModelCount = new HashMap<String, Integer> ();
  /**
   * Regnames in the order first met, split by rotor or stator group; a regname already seen in one
   * group is not added to the other.
   */
  private Vector<String> _regnamesRotor = new Vector<String> ();
  private Vector<String> _regnamesStator = new Vector<String> ();
  /**
   * Bodies extruded from material 2 subdomains; measureRotorRadius reads their vertices.
   */
  private Vector<Body> _rotorBodies = new Vector<Body> ();
  /**
   * Rebuilt by redoBasicBodyVectors as rotor bodies followed by stator bodies.
   */
  private Vector<Body> _basicBodiesToImprint = new Vector<Body> ();
  private Vector<Body> _basicRotorBodies = new Vector<Body> ();
  private Vector<Body> _basicStatorBodies = new Vector<Body> ();
  private Vector<Body> _specialRotorBodies = new Vector<Body> ();
  private Vector<Body> _specialStatorBodies = new Vector<Body> ();
  /**
   * Filled by extractSpecialBodies as special rotor bodies followed by special stator bodies.
   */
  private Vector<Body> _specialBodiesToImprint = new Vector<Body> ();
  /**
   * One sketch per subdomain that was extruded, in the order create visited them.
   */
  private Vector<Sketch> _sketchesGDF = new Vector<Sketch> ();
  /**
   * Shaft z limits gathered in setupForSkew before any 2D scaling; after that loop the minimum and
   * maximum become _zminusShaft and _zplusShaft.
   */
  private Vector<Double> _zminusShaftVector = new Vector<Double> ();
  private Vector<Double> _zplusShaftVector = new Vector<Double> ();
  /**
   * Replaced in the constructor; program id 64 stops "Coil" keys being counted and marks rotor
   * coils as WFC coils.
   */
  private int _programid = 2;
  /**
   * Stays 0 unless the exterior data holds "isexterior"; measureRotorRadius only widens the inner
   * gap radius while this is 0.
   */
  private int _isExterior = 0;
  /**
   * Scratch skew values from the last subdomain handled; the Rotor and Stator variants keep the
   * values copied when a core subdomain set a new z maximum for that side.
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
   * Slices times sections for each side; both stay 1 when no skew is read.
   */
  private int _skewpiecesRotor = 1;
  private int _skewpiecesStator = 1;
  /**
   * Keyword-and-material counters incremented by setupForSkew; the has... and is... methods turn
   * them into flags on the data object.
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
   * Gap radii converted with convertInput in the constructor; each stays 0.0 when the exterior
   * data lacks the value.
   */
  private double _radGapInner;
  private double _radGapOuter;
  /**
   * Largest vertex radius found by measureRotorRadius.
   */
  private double _maxMeasuredRotorRadius = 0.0;
  /**
   * Limits of the subdomain being handled; reset for each subdomain and read by makeBodies just
   * after create sets them.
   */
  private double _zminus = 0.000;
  /**
   * Rotor and stator core limits start at 0.0, so only a negative zminus or a positive zplus from
   * a range that straddles z = 0 can move them outward.
   */
  private double _zminusRotor = 0.000;
  private double _zminusRotorCoil = 0.000;
  private double _zminusMagnet = 0.000;
  private double _zminusShaft = 0.000;
  /**
   * Starts far below any real value so the first negative zminus replaces it; it ends as the
   * negative zminus nearest zero among rotor subdomains.
   */
  private double _zminusRotor2D = -1000000.0;
  private double _zminusStator = 0.000;
  private double _zminusStatorCoil = 0.000;
  private double _zminusStator2D = -1000000.0;
  private double _zplus = 0.000;
  private double _zplusRotor = 0.000;
  private double _zplusRotorCoil = 0.000;
  private double _zplusMagnet = 0.000;
  private double _zplusShaft = 0.000;
  private double _zplusStator = 0.000;
  private double _zplusStatorCoil = 0.000;
  /**
   * _zspan is zplus minus zminus and feeds the skew factor; _zprod is zminus times zplus, negative
   * exactly when the range crosses z = 0.
   */
  private double _zspan = 0.000;
  private double _zprod = 0.000;
  private double _zlengthRotor = 0.000;
  private double _zlengthStator = 0.000;
  private double _skewangle = 0.000;
  private double _skewangleRotor = 0.000;
  private double _skewangleStator = 0.000;
  private double _skewfactor = 0.000;
  private double _skewfactorRotor = 0.000;
  private double _skewfactorStator = 0.000;
  private double _skewlength = 0.000;
  private double _skewlengthRotor = 0.000;
  private double _skewlengthStator = 0.000;
  /**
   * Stator coil overhang beyond the stator at +z.
   */
  private double _ext = 0.000;
  /**
   * measureRotorRadius runs only when this is true.
   */
  private boolean _measureRotorRadius = false;
  /**
   * When true, a subdomain's material is taken from a model subdomain of the same name before
   * falling back to the subdomain's own value.
   */
  private boolean _getMaterialByModelSubdomain = false;
  private boolean _foundRotor = false;
  private boolean _foundRotorCoil = false;
  private boolean _foundStator = false;
  private boolean _foundStatorCoil = false;
  private boolean _foundRotorCoilWFC = false;
  private boolean _isSkewedRotor = false;
  private boolean _isSkewedStator = false;
  private boolean _isSkewedMotor = false;
  /**
   * When true, both seam flags are cleared at the end of setupForSkew whatever the skew modes
   * gave.
   */
  private boolean _noSeamOveride = false;
  private boolean _printZskewMessages = false;
  private boolean _printDebug = false;
  private boolean _printDebug2D = false;
  private boolean _printDebugMat = false;
  private boolean _printDebugMat2 = false;
  private boolean _printDebugMaxRotorRadius = false;
  private boolean _printDebugShaftLength = false;

  /**
   * Copies the inputs and reads optional exterior values. "isexterior" must be an integer string
   * and the radii numeric strings, or parsing throws NumberFormatException.
   */
  public SpeedCreateBasicBodies (Simulation sim, CadModel cadModel, GDFData data, Units units)
  {
    _sim = sim;
    _cadModel = cadModel;
    _data = data;
    _units = units;
    _getMaterialByModelSubdomain = data.getMaterialByModelSubdomain();
    _programid = data.getProgramId();
    if (data.getExterior().getValue("isexterior") != null)
      _isExterior = Integer.parseInt(data.getExterior().getValue("isexterior"));
    if (data.getExterior().getValue("radgapinner") != null)
      _radGapInner= _units.convertInput(Double.parseDouble(_data.getExterior().getValue("radgapinner")));
    if (data.getExterior().getValue("radgapouter") != null)
      _radGapOuter= _units.convertInput(Double.parseDouble(_data.getExterior().getValue("radgapouter")));
  }

  /**
   * Getters return the live internal vectors, not copies, so callers see later changes and their
   * own changes affect this object; the values are meaningful only after create has run.
   */
  public Vector<Body> getBasicBodiesToImprint()
  {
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

  public Vector<Body> getSpecialRotorBodies()
  {
    return _specialRotorBodies;
  }

  public Vector<Body> getSpecialStatorBodies()
  {
    return _specialStatorBodies;
  }

  public Vector<Body> getSpecialBodiesToImprint()
  {
    return _specialBodiesToImprint;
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

  public int getSkewPiecesRotor()
  {
    return _skewpiecesRotor;
  }

  public int getSkewPiecesStator()
  {
    return _skewpiecesStator;
  }

  /**
   * The z, length and skew getters report values fixed by setupForSkew during create; before
   * create they return the field initial values.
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
  
  /**
   * Runs the whole build and returns the basic-body map. The setup calls must come first:
   * setupForSkew fixes the rotor and stator ranges that makeBodies compares against, and
   * createRegnameSubdomainHashMap fills the map that regnameFound searches later.
   */
  public HashMap<String, Vector<Body>> create (Units units)
  {      
    // Both this call and createFeatureGroup at the end use the label "Create Basic Bodies".
    setLastFeature();
    countSubdomains();
    createRegnameSubdomainHashMap();
    setupForSkew(units);
    HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains(); 
    for (Iterator it = basicSubdomains.keySet().iterator(); it.hasNext();) 
    { 
      String key = (String) it.next(); 
      // Removes one leading and one trailing double quote, so a key written as "\"Slot 1\"" gives
      // Slot 1; the raw key is still used for map lookups.
      String keyNew = key.replaceAll ("^\"|\"$", "");
      GDFSubdomain sd = basicSubdomains.get (key);
      // Every basic subdomain must carry a numeric "group", or Integer.parseInt throws.
      int group = Integer.parseInt (sd.getProperty ("group"));
      int material = 0;
      if (_printDebugMat) System.out.println ("\tA: name, material = " + sd.getName() + ", " + material);
      // In model-subdomain mode every model subdomain with the same name is checked and the last
      // match decides; a match without a material resets the value to 0. Only when the result is
      // still 0 is the basic subdomain's own material used, so a model subdomain's material always
      // wins when present.
      if (_getMaterialByModelSubdomain == true)
      {
        HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
        Iterator msdit = modelSubdomains.keySet().iterator();
        while (msdit.hasNext())
        {
          String keyMSD = (String) msdit.next();
          keyMSD.replaceAll ("^\"|\"$", "");
          Vector<GDFSubdomain> v_sd = modelSubdomains.get (keyMSD);
          Iterator msdvsdit = v_sd.iterator();
          while (msdvsdit.hasNext())
          {
            GDFSubdomain msd = (GDFSubdomain) msdvsdit.next();
            if (msd.getName().equals(sd.getName()))
            {
              if (msd.getProperty ("material") != null)
              {
                material = Integer.parseInt (msd.getProperty ("material"));
                if (_printDebugMat) System.out.println ("\t\tB1: name, nameMSD, material = " + sd.getName() + ", " + msd.getName() + ", " + material);
              }
              else
              {
                material = 0;
                if (_printDebugMat) System.out.println ("\t\tB2: name, nameMSD, material = " + sd.getName() + ", " + msd.getName() + ", " + material);
              }
            }
          } // msdvsdit
        } // msdit
        if (material == 0)
        {
          if (sd.getProperty ("material") != null)
          {
            material = Integer.parseInt (sd.getProperty ("material"));
            if (_printDebugMat) System.out.println ("\n\t\tC: name, material = " + sd.getName() + ", " + material);
          }
        }
      } // getMaterialByModelSubdomain
      else
      {
        if (sd.getProperty ("material") != null)
        {
          material = Integer.parseInt (sd.getProperty ("material"));
          if (_printDebugMat) System.out.println ("\t\tD(skew): name, material = " + sd.getName() + ", " + material);
        }
      }
      // Missing limits default to -0.025 and +0.025; these defaults are not passed through
      // convertInput.
      if (sd.getProperty ("zminus") != null) _zminus = units.convertInput (Double.parseDouble (sd.getProperty ("zminus")));
      else  _zminus = -0.025;
      if (sd.getProperty ("zplus") != null) _zplus = units.convertInput (Double.parseDouble (sd.getProperty ("zplus")));
      else  _zplus = 0.025;
      // For a SlotPermeance analysis only the sign of each limit is kept and its size becomes
      // 0.025, so -0.04 and 0.01 become -0.025 and 0.025.
      if (_data.getGoferAnalysisLabel().equals("SlotPermeance"))
      {
        if (_zminus < 0.0) _zminus = -0.025;
        else _zminus = 0.025;
        if (_zplus < 0.0) _zplus = -0.025;
        else _zplus = 0.025;
      }
      // Taken before 2D scaling and the Gosar override; the 2D check below uses it to drop ranges
      // that lie wholly on one side of z = 0.
      _zprod = _zminus * _zplus;
      // Keeps the unscaled limits of a material 5 subdomain; when several exist, the last one
      // visited wins.
      if (material == 5)
      {
        _zminusMagnet = _zminus;
        _zplusMagnet = _zplus;
      }
      if (_data.get2DSim ())
      {
        _zminus *= _data.getScaleFactorAxialLength2D(); 
        _zplus  *= _data.getScaleFactorAxialLength2D(); 
      }
      // Gosar info overrides everything above and gives every subdomain the same thin slab of
      // ±0.0005.
      if (_data.getXGDFcontainsGosarInfo())
      {
        _zminus = -0.0005;
        _zplus  = +0.0005;
      }
      // Later checks override earlier ones. A positive material other than 24 proceeds unless its
      // regname contains "Air" or "air". Material 24 proceeds only when outer air is not in the
      // GDF and the key lacks "Magnet Air". Group 9 always proceeds, except that 2D with a
      // one-sided range and the key OutsideAir veto everything. Example: a group 9 subdomain with
      // material 0 proceeds in 3D, but not in 2D with limits 0.01 and 0.03.
      boolean proceed = false;
      if ((material > 0) && (material != 24)) proceed = true;
      if (material == 24) // Outer air
      {
        if (!_data.getExteriorOuterInGDF()) proceed = true;  // Outer air included
        if (keyNew.contains("Magnet Air"))  proceed = false;
      }
      else // check for air regions by regname
      {
        if (sd.getProperty ("regname") != null)
        {
          String regname = sd.getProperty ("regname");
          if ((regname.contains ("Air")) || (regname.contains ("air")))
          {
            proceed = false;
            if (_printDebugMat2) System.out.println ("\n\tname, regname = " + sd.getName() + ", " + regname);
          }
        }
      }
      if (group == 9) proceed = true;
      if (_data.get2DSim() && (_zprod > 0.0)) proceed = false;
      if (_printDebugMat2) System.out.println ("\n\tname, group, material, 2D, zprod, proceed = " + sd.getName() + ", " + group + ", " + material + ", " + _data.get2DSim() + ", " + _zprod + ", " + proceed + "\n");
      if (keyNew.equals("OutsideAir")) proceed = false;
      if (proceed == true)
      {
        // A new sketch creator is made for each subdomain; the sketch is kept even though the body
        // is made separately.
        SpeedSketchCreator ssc = new SpeedSketchCreator (_cadModel, _data);
        Sketch sketch = ssc.createSketch (sd, units);
        _sketchesGDF.add (sketch);
        // makeBodies reads _zminus and _zplus as set above for this same subdomain, so nothing may
        // change them in between.
        makeBodies (sd, keyNew, group, material, units, sketch);
      } // proceed
    } // basicSubdomains
    // Measuring has to follow the loop because it reads the material 2 bodies the loop extruded.
    if (_measureRotorRadius) measureRotorRadius();
    // Special bodies are sorted first, then the counters are turned into flags. The three
    // full-winding checks must run last because they read flags set by isSlotOnlyModel,
    // isCoilOnlyModel, isCoilSideABModel, hasSlotBodies and hasEpoxyBodies.
    extractSpecialBodies();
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
    isCoilSideModel();
    isCoilSideABModel();
    hasFullSxSSlotWindings ();
    hasFullSxSCoilWindings ();
    hasFullTBSlotWindings ();
    createFeatureGroup ();
    printStringVector ("Rotor <regname> found", _regnamesRotor);
    printStringVector ("Stator <regname> found", _regnamesStator);
    printForDebug2 (); 
    // Only bodies of subdomains with a 3D basic count are in this map; special bodies are
    // reachable through the special getters.
    return _basicBodies; 
  } // create

  /**
   * Rebuilds the basic body lists, then walks each material 2 body from faces to edges to
   * vertices. On the way it names edges "Edge i" per face and vertices "Vertex j of" their edge,
   * then takes the largest radius sqrt(X*X + Y*Y) over the vertex positions. A vertex at (0.03,
   * 0.04) gives 0.05; with an inner gap radius of 0.045 and _isExterior 0, the data gets 0.05 and
   * the changed flag. With no vertices radMax stays at -1000000.0, so the original radius is kept.
   */
  private void measureRotorRadius ()
  {
    redoBasicBodyVectors();
    double X = 0.0, Y = 0.0, radius = 0.0, radMax = -1000000.0;
    String bodyName = "null";
    EdgeManager em;
    VertexManager vm;
    Vector<TopologicalEntity> evFace = new Vector<TopologicalEntity> ();
    Vector<Face> rotorFaces = new Vector<Face> ();
    Vector<Edge> rotorEdges = new Vector<Edge> ();
    Vector<Vertex> rotorVertices = new Vector<Vertex> ();
    for (Iterator it = _rotorBodies.iterator(); it.hasNext();)
    {
      Body body = (Body) it.next(); 
      bodyName = body.getPresentationName();
      for (Face f : body.getFaceManager().getFaces())
      {
        evFace.add(f);
        rotorFaces.add (f);
        Body b = f.getBody();
        em = b.getEdgeManager();
        // i counts edges per face starting at 1, so edge names repeat between faces.
        int i = 0;
        for (Edge e : em.getEdges())
        {
          if (f.hasEdge (e) == true)
          {
            i ++;
            rotorEdges.add (e);
            e.setNameAttribute("Edge " + Integer.toString(i));
            if (_printDebugMaxRotorRadius) System.out.println ("\t\ti = " + i + ", b = " + b.getPresentationName() + ", f = " + f.getPresentationName() + ", e = " + e.getPresentationName());
            vm = body.getVertexManager();
            int j = 0;
            for (Vertex v : vm.getVertices())
            {
              if (e.hasVertex (v) == true)
              {
                j ++;
                rotorVertices.add (v);
                v.setNameAttribute("Vertex " + Integer.toString(j) + " of " + e.getPresentationName());
                if (_printDebugMaxRotorRadius) System.out.println ("\t\tv = " + v.getPresentationName());
              }
            }
          }
        }
      }
      if (_printDebugMaxRotorRadius) System.out.println ("\t\tFinal vector sizes: evFace, rotorFaces, rotorEdges, rotorVertices = " + evFace.size() + ", " + rotorFaces.size() + ", " + rotorEdges.size() + ", " + rotorVertices.size() + "\n");
      // Only vertices whose property set has an entry keyed by their entity id, holding a
      // "Position" vector, are measured; others are skipped.
      String strPositionKey = "Position";    
      for (Vertex vertex : rotorVertices)
      {
        String vertexName = vertex.getPresentationName();
        String key = Integer.toString(vertex.getEntityId());
        NeoProperty vertexProp = body.getVertexManager().getVertexProperties(new NeoObjectVector(new Object[]{vertex}));
        if(vertexProp.containsKey(key)) 
        {
          NeoProperty vertexProperties = vertexProp.getNeoProperty(key);
          if(null != vertexProperties && vertexProperties.containsKey(strPositionKey)) 
          {
            DoubleVector position  = vertexProperties.getDoubleVector (strPositionKey);
            // Only X and Y are used, so the radius is measured about the z axis whatever the
            // vertex height.
            X = (double) position.elementAt(0);
            Y = (double) position.elementAt(1);
            radius = Math.sqrt ((X * X) + (Y *Y));
            if (radius > radMax) radMax = radius;
            if (_printDebugMaxRotorRadius) System.out.println ("\t\tBody = " + bodyName +  ", Vertex = " + vertexName + ", X = " + X + ", Y = " + Y + ", Radius = " + radius);
          }
        }
      }
    }
    _maxMeasuredRotorRadius = radMax;
    // The radius is only ever raised, never lowered: a smaller measured value keeps the original
    // inner radius with the flag false.
    if (_maxMeasuredRotorRadius > _radGapInner && _isExterior == 0)
    {
      _data.setRadGapInnerHasChanged (true);
      _data.setNewRadGapInner (_maxMeasuredRotorRadius);
    }
    else
    {
      _data.setRadGapInnerHasChanged (false);
      _data.setNewRadGapInner (_radGapInner);
    }
  } // measureRotorRadius

  /**
   * Fills the presence maps used later. makeBodies looks up _subdomainBasicCount3D by
   * sd.getName(); that name must be a key here, because an absent entry unboxes null and throws
   * NullPointerException. Keys found only in the 2D or 3D maps are added to those maps but not to
   * _subdomainBasicCount.
   */
  private void countSubdomains ()
  {
    HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
    for (Iterator itbs = basicSubdomains.keySet().iterator(); itbs.hasNext();) // basic subdomains
    {
      String key = (String) itbs.next();
      _subdomainBasicCount.put (key,1);
      // Each basic key starts at 0 in the 2D and 3D maps so that lookups for basic keys never
      // return null; the loops below raise them to 1.
      _subdomainBasicCount2D.put (key,0);
      _subdomainBasicCount3D.put (key,0);
      if (_printDebug) System.out.println ("\tCreate Basic Bodies 0: no. of basic subdomains = " + _subdomainBasicCount.get (key) + " for " + key);
    } 
    if (_printDebug) System.out.println ("");
    HashMap<String, GDFSubdomain> basicSubdomains2D = _data.getBasicSubdomains2D();
    for (Iterator itbs2d = basicSubdomains2D.keySet().iterator(); itbs2d.hasNext();) // basic subdomains 2D
    {
      String key = (String) itbs2d.next();
      _subdomainBasicCount2D.put (key,1);
      if (_printDebug) System.out.println ("\tCreate Basic Bodies 0: no. of 2D basic subdomains = " + _subdomainBasicCount2D.get (key) + " for " + key);
    } 
    if (_printDebug) System.out.println ("");
    HashMap<String, GDFSubdomain> basicSubdomains3D= _data.getBasicSubdomains3D();
    for (Iterator itbs3d = basicSubdomains3D.keySet().iterator(); itbs3d.hasNext();) // basic subdomains 3D
    {
      String key = (String) itbs3d.next();
      _subdomainBasicCount3D.put (key,1);
      if (_printDebug) System.out.println ("\tCreate Basic Bodies 0: no. of 3D basic subdomains = " + _subdomainBasicCount3D.get (key) + " for " + key);
    }
    if (_printDebug) System.out.println ("");
    HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
    for (Iterator itms = modelSubdomains.keySet().iterator(); itms.hasNext();) // model subdomains
    {
      String key = (String) itms.next();
      Vector<GDFSubdomain> v_sd = modelSubdomains.get (key);
      v_sd.iterator();
      // The count is the size of the vector of model subdomains under this key.
      _subdomainModelCount.put (key, v_sd.size());
      if (_printDebug)
      {
        System.out.println ("\tCreate Basic Bodies 1: key = " + key);
        System.out.println ("\tCreate Basic Bodies 1: no. of model subdomains = " + _subdomainModelCount.get (key) + " for " + key);
      }
    }
    if (_printDebug) System.out.println ("");
    for (Iterator itsbc = _subdomainBasicCount.keySet().iterator(); itsbc.hasNext();) // basic subdomain count
    {
      String key = (String) itsbc.next();
      if (_printDebug) 
      {
        System.out.println ("\tCreate Basic Bodies 2: key = " + key);
        System.out.println ("\tCreate Basic Bodies 2: no. of basic subdomains = " + _subdomainBasicCount.get (key));
        System.out.println ("\tCreate Basic Bodies 2: no. of basic 2D subdomains = " + _subdomainBasicCount2D.get (key));
        System.out.println ("\tCreate Basic Bodies 2: no. of basic 3D subdomains = " + _subdomainBasicCount3D.get (key));
      }
    }
    if (_printDebug) System.out.println ("");
  } // countSubdomains

  /**
   * Two passes: the first gathers unquoted regnames from the basic subdomains, with duplicates;
   * the second collects, for each, the unquoted keys whose regname matches. Subdomains A and B
   * both with regname Slot give Slot -> [A, B]. A duplicate regname rebuilds the same list and
   * replaces it, and list order follows HashMap iteration, not file order.
   */
  private void createRegnameSubdomainHashMap () // for basic subdomains
  {
    HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
    Vector<String> regnames = new Vector<String> ();
    for (Iterator it = basicSubdomains.keySet().iterator(); it.hasNext();) 
    { 
      String key = (String) it.next(); 
      key.replaceAll ("^\"|\"$", "");
      GDFSubdomain sd = basicSubdomains.get (key);
      if (sd.getProperty ("regname") != null)
      {
        String regname = sd.getProperty ("regname");
        String regnameNew = regname.replaceAll ("^\"|\"$", "");
        regnames.add (regnameNew);
      }
    } 
    for (Iterator it2 = regnames.iterator(); it2.hasNext();)
    {
      Vector<String> regnameSubomains = new Vector<String> ();
      String regnameKey = (String) it2.next();
      for (Iterator it3 = basicSubdomains.keySet().iterator(); it3.hasNext();) 
      { 
        String key = (String) it3.next(); 
        String keyNew = key.replaceAll ("^\"|\"$", "");
        GDFSubdomain sd = basicSubdomains.get (key);
        if (sd.getProperty ("regname") != null)
        {
          String regname = sd.getProperty ("regname");
          String regnameNew = regname.replaceAll ("^\"|\"$", "");
          if (regnameNew.equals (regnameKey)) regnameSubomains.add (keyNew);
        }
      }
      _regnameSubdomains.put (regnameKey, regnameSubomains);
    }
    // The same map object is shared with the data object, not copied.
    _data.setRegnameSubdomains (_regnameSubdomains);
    if (!_regnameSubdomains.isEmpty()) printHashMap("Regname Subdomains", _regnameSubdomains);
  } // createRegnameSubdomainHashMap

  /**
   * First pass over the basic subdomains that have a nonzero material. It repeats create's limit
   * calculation, counts keyword matches, and for rotor groups (0, 5, 7, 8, 10, 11, 12) and stator
   * group 1 reads skew data. It widens core z ranges from non-coil subdomains that straddle z = 0
   * and records coil limits. It then publishes all of it to the data object and sets seam flags.
   */
  private void setupForSkew(Units units)
  {
    // The skew factor multiplies by units.getConversion() through this reciprocal.
    double unitsConversionFactor = (1.0 / units.getConversion());
    Vector<String> collectedRegnames = new Vector<String>();
    HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains(); 
    for (Iterator it = basicSubdomains.keySet().iterator(); it.hasNext();) 
    { 
      String key = (String) it.next(); 
      String keyNew = key.replaceAll ("^\"|\"$", "");
      GDFSubdomain sd = basicSubdomains.get (key);
      int group = Integer.parseInt (sd.getProperty ("group"));
      int material = 0;
      String regname = "null";
      if (sd.getProperty ("regname") != null) regname = sd.getProperty ("regname");
      if (_printDebugMat) System.out.println ("\tA(skew): name, material = " + sd.getName() + ", " + material);
      if (_getMaterialByModelSubdomain == true)
      {
        HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
        Iterator msdit = modelSubdomains.keySet().iterator();
        while (msdit.hasNext())
        {
          String keyMSD = (String) msdit.next();
          keyMSD.replaceAll ("^\"|\"$", "");
          Vector<GDFSubdomain> v_sd = modelSubdomains.get (keyMSD);
          Iterator msdvsdit = v_sd.iterator();
          while (msdvsdit.hasNext())
          {
            GDFSubdomain msd = (GDFSubdomain) msdvsdit.next();
            if (msd.getName().equals(sd.getName()))
            {
              if (msd.getProperty ("material") != null)
              {
                material = Integer.parseInt (msd.getProperty ("material"));
                if (_printDebugMat) System.out.println ("\t\tB1(skew): name, nameMSD, material = " + sd.getName() + ", " + msd.getName() + ", " + material);
              }
              else
              {
                material = 0;
                if (_printDebugMat) System.out.println ("\t\tB2(skew): name, nameMSD, material = " + sd.getName() + ", " + msd.getName() + ", " + material);
              }
            }
          } // msdvsdit
        } // msdit
        if (material == 0)
        {
          if (sd.getProperty ("material") != null)
          {
            material = Integer.parseInt (sd.getProperty ("material"));
            if (_printDebugMat) System.out.println ("\n\t\tC(skew): name, material = " + sd.getName() + ", " + material);
          }
        }
      } // getMaterialByModelSubdomain
      else
      {
        if (sd.getProperty ("material") != null)
        {
          material = Integer.parseInt (sd.getProperty ("material"));
          if (_printDebugMat) System.out.println ("\t\tD(skew): name, material = " + sd.getName() + ", " + material);
        }
      }
      // Counted before the material check, so Magnet Air subdomains with material 0 still count.
      if (key.contains("Magnet Air"))  _countMagnetAir ++;
      // Subdomains with material 0 add nothing to limits, regnames, skew values or the other
      // counters.
      if (material != 0)
      {
        // Limits are computed with the same steps as in create, so both passes give the same
        // double values for a subdomain; makeBodies relies on that equality.
        if (sd.getProperty ("zminus") != null) _zminus = units.convertInput (Double.parseDouble (sd.getProperty ("zminus")));
        else _zminus = -0.0250;
        if (sd.getProperty ("zplus") != null) _zplus = units.convertInput (Double.parseDouble (sd.getProperty ("zplus")));
        else _zplus = +0.025;
        if (_data.getGoferAnalysisLabel().equals("SlotPermeance"))
        {
          if (_zminus < 0.0) _zminus = -0.025;
          else _zminus = 0.025;
          if (_zplus < 0.0) _zplus = -0.025;
          else _zplus = 0.025;
        }
        // Shaft limits are stored before 2D scaling and before the Gosar override.
        if(key.contains("Shaft"))
        {
          _zminusShaftVector.add (_zminus);
          _zplusShaftVector.add (_zplus); 
        }
        _zprod = _zminus * _zplus;
        if (_data.get2DSim ())
        {
          _zminus *= _data.getScaleFactorAxialLength2D(); 
          _zplus  *= _data.getScaleFactorAxialLength2D(); 
        }
        if (_data.getXGDFcontainsGosarInfo())
        {
          _zminus = -0.0005;
          _zplus  = +0.0005;
        }
        _zspan = _zplus - _zminus;
        if (_printDebugMat) System.out.println ("\t\tE(skew): name, material = " + sd.getName() + ", " + material + "\n");
        // The scaled zplus of any key containing "Pole" is stored; the last such subdomain wins.
        if (key.contains("Pole")) _data.setPoleZplus (_zplus);
        // Substring matches overlap: with program id 2, key "CoilSideA 3" with material 1 adds one
        // each to _countCoil, _countCoilSide and _countCoilSideAB. Likewise "SlotCentre",
        // "SlotInner" and "SlotOuter" with material 23 all feed _countSlotCentre.
        if (key.contains("Slot") && material == 1) _countSlot ++;
        if ((key.contains("Coil")) && (_programid != 64) && material == 1) _countCoil ++;
        if (key.contains("CoilSide") && material == 1) _countCoilSide ++;
        if (key.contains("CoilSideA") && material == 1) _countCoilSideAB ++;
        if (key.contains("CS") && material ==1) _countCS ++;
        if (key.contains("S-Coil") && material ==1) _countSCoil ++;
        if (key.contains("Epoxy") && material == 23) _countEpoxy ++;
        if (key.contains("SlotCentre") && material == 23) _countSlotCentre ++;
        if (key.contains("SlotInner") && material == 23) _countSlotCentre ++; 
        if (key.contains("SlotOuter") && material == 23) _countSlotCentre ++;
        if (key.contains("PhaseSep") && material == 26) _countPhaseSep ++;
        if (key.contains("Cage") && material == 6) _countCage ++;
        if (key.contains("EndRing") && material == 22) _countEndRing ++;
        if (key.contains("Magnet") && material == 5) _countMagnet ++;
        if (key.contains("Shaft") && material == 4) _countShaft ++;
        // Brush-type keys count for any nonzero material.
        if (key.contains("Brush") || key.contains("CommBody") || key.contains("CommBar") || key.contains("Mica")) _countBrush ++;
        // Wire and insulation counts depend on the regname, not the key; "enamel" matches lower
        // case only.
        if (regname.contains("Phase")) _countWire ++;
        if (regname.contains("enamel")) _countWireInsulation ++;
        // rotor groups
        if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group ==12)
        {
          // collectedRegnames is shared by both groups, so a regname met first in the stator is
          // not listed for the rotor.
          if (!regname.equals("null") && !collectedRegnames.contains(regname)) 
          {
            _regnamesRotor.add(regname);
            collectedRegnames.add(regname);
          }
          // When "mode" is present, "angle", "slices", "sections" and "symmetry" must also be
          // present, or parsing throws. 2D runs always use the unskewed defaults.
          if (_data.getSkew().getSkewRotor().getValue ("mode") != null && !_data.get2DSim ())
          {
            _skewmode = Integer.parseInt (_data.getSkew().getSkewRotor().getValue ("mode"));
            _skewangle = Double.parseDouble (_data.getSkew().getSkewRotor().getValue ("angle"));
            _skewslices = Integer.parseInt (_data.getSkew().getSkewRotor().getValue ("slices"));
            _skewsections = Integer.parseInt (_data.getSkew().getSkewRotor().getValue ("sections"));
            _skewsymmetry = Integer.parseInt (_data.getSkew().getSkewRotor().getValue ("symmetry"));
          }
          else
          {
            _skewmode = 0;
            _skewangle = 0.0;
            _skewslices = 1;
            _skewsections = 1;
            _skewsymmetry = 0;
          }
          if (_skewmode > 0) _isSkewedRotor = true;
          // Mode 2 needs at least two slices, so 1 is raised to 2.
          if (_skewmode == 2)
          {
            if (_skewslices < 2) _skewslices = 2;
          }
          // Example: angle 10, zspan 0.1, conversion 1 and 2 sections give a factor of 10 / 0.1 *
          // 1 * 2 = 200 and a length of 10 * 0.1 / 2 = 0.5. Modes 3 and 4 double the factor to 400
          // and halve the length to 0.25.
          _skewfactor = ((_skewangle / _zspan) / unitsConversionFactor) * _skewsections;
          _skewlength = (_skewangle * _zspan) / _skewsections;
          if (_skewmode == 3 || _skewmode == 4)
          {
            _skewfactor = 2.0 * _skewfactor;
            _skewlength = 0.5 * _skewlength;
          }
          boolean isCoilMatRotor = false;
          // Any key containing "Cage" or "Coil" is a rotor coil; the last one visited sets the
          // rotor coil limits, and with program id 64 the data is flagged as having a WFC rotor
          // coil.
          if (keyNew.contains("Cage") || keyNew.contains("Field Coil")|| keyNew.contains("Field coil") || keyNew.contains("Coil"))
          {
            _zminusRotorCoil = _zminus;
            _zplusRotorCoil = _zplus; 
            _foundRotorCoil = true;
            if (_foundRotorCoil == true && _programid == 64)
            {
              _foundRotorCoilWFC = true;
              _data.setHasRotorCoilWFC (true);
            }
            isCoilMatRotor = true;
          }
          // Shaft subdomains do not set rotor limits unless the run is 2D or the old inner
          // exterior method is on.
          if(!key.contains("Shaft") || _data.get2DSim() || _data.useOldInnerdExteriorMethod())
          {
            // Only non-coil subdomains whose range straddles z = 0 move the rotor zminus outward.
            if (_zminus <= _zminusRotor && _zprod < 0.0)
            {
              if (!isCoilMatRotor) 
              {
                _zminusRotor = _zminus;
                _foundRotor = true; 
              }
              else if (_foundRotor == false && !isCoilMatRotor) _zminusRotor = _zminus;
              if (_printDebug2D) System.out.println ("\tkeyNew, _zminus, _zminusRotor = " + keyNew + ", " +_zminus + ", " + _zminusRotor + "\n");
            }
          }   
          // Keeps the negative zminus nearest zero: rotor subdomains at -0.03 and then -0.02 leave
          // -0.02. Coil status and zprod do not matter here.
          if (_zminus >= _zminusRotor2D && _zminus < 0.0)
          {
            _zminusRotor2D = _zminus; 
            if (_printDebug2D) System.out.println ("\tkeyNew, _zminus, _zminusRotor2D = " + keyNew + ", " +_zminus + ", " + _zminusRotor2D + "\n");
          }
          if(!key.contains("Shaft") || _data.get2DSim() || _data.useOldInnerdExteriorMethod())
          {
            // When a non-coil rotor subdomain reaches a new zplus maximum, the current scratch
            // skew values become the rotor values. The length uses _zminusRotor as it stands at
            // that moment, so it is recomputed only when zplus reaches a new maximum.
            if (_zplus >= _zplusRotor && _zprod < 0.0)
            {
              if (!isCoilMatRotor) 
              {
                _foundRotor = true; 
                _zplusRotor = _zplus;
                _zlengthRotor = _zplusRotor - _zminusRotor;
                _skewmodeRotor = _skewmode;
                _skewangleRotor = _skewangle; 
                _skewslicesRotor = _skewslices;
                _skewsectionsRotor = _skewsections;
                _skewsymmetryRotor = _skewsymmetry;
                _skewfactorRotor = _skewfactor;
                _skewlengthRotor = _skewlength;
                // Example: 3 slices and 2 sections give 6 pieces.
                _skewpiecesRotor = _skewslicesRotor * _skewsectionsRotor;
              }
              else if (_foundRotor == false && !isCoilMatRotor)
              {
                _zplusRotor = _zplus;
              }
            }
          }
        }
        if (group == 1)
        {
          if (!regname.equals("null") && !collectedRegnames.contains(regname)) 
          {
            _regnamesStator.add(regname);
            collectedRegnames.add(regname);
          }
          if (_data.getSkew().getSkewStator().getValue ("mode") != null && !_data.get2DSim ())
          {
            _skewmode = Integer.parseInt (_data.getSkew().getSkewStator().getValue ("mode"));
            _skewangle = Double.parseDouble (_data.getSkew().getSkewStator().getValue ("angle"));
            _skewslices = Integer.parseInt (_data.getSkew().getSkewStator().getValue ("slices"));
            _skewsections = Integer.parseInt (_data.getSkew().getSkewStator().getValue ("sections"));
            _skewsymmetry = Integer.parseInt (_data.getSkew().getSkewStator().getValue ("symmetry"));
          }
          else
          {
            _skewmode = 0;
            _skewangle = 0.0;
            _skewslices = 1;
            _skewsections = 1;
            _skewsymmetry = 0;
          }
          if (_skewmode > 0) _isSkewedStator = true;
          if (_skewmode == 2)
          {
            if (_skewslices < 2) _skewslices = 2;
          }
          _skewfactor = ((_skewangle / _zspan) / unitsConversionFactor) * _skewsections;
          _skewlength = (_skewangle * _zspan) / _skewsections;
          if (_skewmode == 3 || _skewmode == 4)
          {
            _skewfactor = 2.0 * _skewfactor;
            _skewlength = 0.5 * _skewlength;
          }
          boolean isCoilMatStator = false;
          // Keys with "Coil", "CS" or "S-Coil" set the stator coil limits, last one winning. A
          // "Slot" key sets them only while no coil has been found, so a coil's limits win
          // whatever the visiting order.
          if (keyNew.contains("Coil") || keyNew.contains("CS") || keyNew.contains("S-Coil"))
          {
            _zminusStatorCoil = _zminus;
            _zplusStatorCoil = _zplus;
            _foundStatorCoil = true;
            isCoilMatStator = true; 
          }
          else if (keyNew.contains("Slot") && _foundStatorCoil == false)
          {
            _zminusStatorCoil = _zminus;
            _zplusStatorCoil = _zplus;
            isCoilMatStator = true; 
          }
          // Same rule as the rotor: only non-coil subdomains straddling z = 0 move the stator
          // limits outward.
          if (_zminus <= _zminusStator && _zprod < 0.0)
          {
            if (!isCoilMatStator)
            {
              _zminusStator = _zminus;
              _foundStator = true;
            }
            else if (_foundStator == false && !isCoilMatStator)
            {
              _zminusStator = _zminus;
              _skewfactorStator = _skewfactor;
            }
            if (_printDebug2D) System.out.println ("\tkeyNew, _zminus, _zminusStator = " + keyNew + ", " + _zminus + ", " + _zminusStator + "\n");
          }
          if (_zminus >= _zminusStator2D && _zminus < 0)
          {
            _zminusStator2D = _zminus;
            if (_printDebug2D) System.out.println ("\tkeyNew, _zminus, _zminusStator2D = " + keyNew + ", " +_zminus + ", " + _zminusStator2D + "\n");
          }
          // A new stator zplus maximum also copies the scratch skew values into the stator values.
          if (_zplus >= _zplusStator && _zprod < 0.0)
          {
            if(!isCoilMatStator)
            {
              _foundStator = true;
              _zplusStator = _zplus;
              _zlengthStator = _zplusStator -_zminusStator;
              // _ext is how far the stator coil extends beyond the stator at +z. It is set again
              // after the loop, once all coil extents are known.
              _ext = _zplusStatorCoil - _zplusStator;
              _skewmodeStator = _skewmode;
              _skewangleStator = _skewangle;
              _skewslicesStator = _skewslices;
              _skewsectionsStator = _skewsections;
              _skewsymmetryStator = _skewsymmetry;
              _skewfactorStator = _skewfactor;
              _skewlengthStator = _skewlength;
              _skewpiecesStator = _skewslicesStator * _skewsectionsStator;
            }
            else if (_foundStator == false && !isCoilMatStator)
            {
              _zplusStator = _zplus;
            }
          }
        }
        // Coil limits still at 0.0 fall back to the core limits after each subdomain; a real coil
        // limit of exactly 0.0 is treated the same way.
        if (_zminusRotorCoil == 0.0) _zminusRotorCoil = _zminusRotor;
        if (_zplusRotorCoil == 0.0) _zplusRotorCoil = _zplusRotor; 
        if (_zminusStatorCoil == 0.0) _zminusStatorCoil = _zminusStator;
        if (_zplusStatorCoil == 0.0) _zplusStatorCoil = _zplusStator;
        if (_isSkewedStator || _isSkewedRotor) _isSkewedMotor = true; 
        _data.setSkewMotor (_isSkewedMotor);
        // Prints for every subdomain with a material, whatever the debug flags.
        printForDebug (sd.getName(), regname, group, material);
      } // material != 0
    } // basicSubdomains loop
    // Shaft limits become the smallest zminus and the largest zplus among shaft subdomains, so
    // shaft zminus values -0.06 and -0.04 give -0.06. They stay 0.0 when no shaft subdomain had a
    // material.
    if (!_zminusShaftVector.isEmpty())
    {
      double zminusShaft = 0.0;
      double zminusMinShaft = 1.0e30;
      for (Iterator itShaftZminus = _zminusShaftVector.iterator(); itShaftZminus.hasNext();)
      {
        zminusShaft = (double) itShaftZminus.next();
        if (_printDebugShaftLength) System.out.println ("\tzminusShaft, zminusMinShaft = " + zminusShaft + ", " + zminusMinShaft + "\n");
        if (zminusShaft < zminusMinShaft) zminusMinShaft = zminusShaft;
      }
      _zminusShaft = zminusMinShaft;
      if (_printDebugShaftLength) System.out.println ("\t_zminusShaft, zminusMinShaft = " + _zminusShaft + ", " + zminusMinShaft + "\n");
    }
    if (!_zplusShaftVector.isEmpty())
    {
      double zplusShaft = 0.0;
      double zplusMaxShaft = -1.0e30;
      for (Iterator itShaftZplus = _zplusShaftVector.iterator(); itShaftZplus.hasNext();)
      {
        zplusShaft = (double) itShaftZplus.next();
        if (_printDebugShaftLength) System.out.println ("\tzplusShaft, zplusMaxShaft = " + zplusShaft + ", " + zplusMaxShaft + "\n");
        if (zplusShaft > zplusMaxShaft) zplusMaxShaft = zplusShaft;
      }
      _zplusShaft = zplusMaxShaft;
      if (_printDebugShaftLength) System.out.println ("\t_zplusShaft, zplusMinShaft = " + _zplusShaft + ", " + zplusMaxShaft + "\n");
    }
    if (!_zminusShaftVector.isEmpty())
    {
      double zminusShaft = 0.0;
      double zminusMinShaft = 1.0e30;
      for (Iterator itShaftZminus = _zminusShaftVector.iterator(); itShaftZminus.hasNext();)
      {
        zminusShaft = (double) itShaftZminus.next();
        if (_printDebugShaftLength) System.out.println ("\tzminusShaft, zminusMinShaft = " + zminusShaft + ", " + zminusMinShaft + "\n");
        if (zminusShaft < zminusMinShaft) zminusMinShaft = zminusShaft;
      }
      _zminusShaft = zminusMinShaft;
      if (_printDebugShaftLength) System.out.println ("\t_zminusShaft, zminusMinShaft = " + _zminusShaft + ", " + zminusMinShaft + "\n");
    }
    if (!_zplusShaftVector.isEmpty())
    {
      double zplusShaft = 0.0;
      double zplusMaxShaft = -1.0e30;
      for (Iterator itShaftZplus = _zplusShaftVector.iterator(); itShaftZplus.hasNext();)
      {
        zplusShaft = (double) itShaftZplus.next();
        if (_printDebugShaftLength) System.out.println ("\tzplusShaft, zplusMaxShaft = " + zplusShaft + ", " + zplusMaxShaft + "\n");
        if (zplusShaft > zplusMaxShaft) zplusMaxShaft = zplusShaft;
      }
      _zplusShaft = zplusMaxShaft;
      if (_printDebugShaftLength) System.out.println ("\t_zplusShaft, zplusMinShaft = " + _zplusShaft + ", " + zplusMaxShaft + "\n");
    }
    // Publishes every derived value to the data object; later steps read them from there rather
    // than from this class.
    _data.addRegNamesRotor (_regnamesRotor);
    _data.addRegNamesStator (_regnamesStator);
    _data.setSkewRotor (_isSkewedRotor);
    _data.setSkewStator (_isSkewedStator);
    _data.setSkewModeRotor (_skewmodeRotor);
    _data.setSkewModeStator (_skewmodeStator);
    _data.setSkewSlicesRotor (_skewslicesRotor);
    _data.setSkewSlicesStator (_skewslicesStator);
    _data.setSkewSectionsRotor (_skewsectionsRotor);
    _data.setSkewSectionsStator (_skewsectionsStator);
    _data.setSkewSymmetryRotor (_skewsymmetryRotor);
    _data.setSkewSymmetryStator (_skewsymmetryStator);
    _data.setSkewPiecesRotor (_skewpiecesRotor);
    _data.setSkewPiecesStator (_skewpiecesStator);
    _data.setSkewAngleRotor (_skewangleRotor);
    _data.setSkewAngleStator (_skewangleStator);
    _data.setSkewFactorRotor (_skewfactorRotor);
    _data.setSkewFactorStator (_skewfactorStator);
    _data.setSkewLengthRotor (_skewlengthRotor);
    _data.setSkewLengthStator (_skewlengthStator);
    _data.setZminusRotor (_zminusRotor);
    _data.setZminusRotorCoil (_zminusRotorCoil);
    _data.setZminusMagnet (_zminusMagnet);
    _data.setZminusShaft (_zminusShaft);
    _data.setZminusStator (_zminusStator);
    _data.setZminusStatorCoil (_zminusStatorCoil);
    _data.setZplusRotor (_zplusRotor);
    _data.setZplusRotorCoil (_zplusRotorCoil);
    _data.setZplusMagnet (_zplusMagnet);
    _data.setZplusShaft (_zplusShaft);
    _data.setZplusStator (_zplusStator);
    _data.setZplusStatorCoil (_zplusStatorCoil);
    _data.setZlengthRotor (_zlengthRotor);
    _data.setZlengthStator (_zlengthStator);
    _data.setZminusRotor2D (_zminusRotor2D);
    _data.setZminusStator2D (_zminusStator2D);
    // Example: stator zplus 0.05 and stator coil zplus 0.07 give an overhang of 0.02.
    if (_foundStator) _ext = _zplusStatorCoil - _zplusStator;
    _data.setExt (_ext);
    // Modes 1 and 3 need at least one section; modes 2 and 4 need two slices or two sections. Mode
    // 2 has already been raised to at least two slices, so it always makes seams. These checks
    // only set the flags to true.
    if ((_skewmodeRotor == 1 || _skewmodeRotor == 3) && _skewsectionsRotor >= 1) _data.setMakeSeamsRotor (true);
    if (_skewmodeRotor == 2 || _skewmodeRotor == 4)
    {
      if (_skewslicesRotor >= 2) _data.setMakeSeamsRotor (true);
      if (_skewsectionsRotor >= 2) _data.setMakeSeamsRotor (true);
    }
    if ((_skewmodeStator == 1 || _skewmodeStator == 3) && _skewsectionsStator >= 1) _data.setMakeSeamsStator (true); 
    if (_skewmodeStator == 2 || _skewmodeStator == 4)
    {
      if (_skewslicesStator >= 2) _data.setMakeSeamsStator (true);
      if (_skewsectionsStator >= 2) _data.setMakeSeamsStator (true); 
    }
    if (_noSeamOveride == true)
    {
      _data.setMakeSeamsRotor (false);
      _data.setMakeSeamsStator (false);
    }
  } // setupForSkew

  /**
   * Extrudes one sketch over the limits create left in _zminus and _zplus and files the bodies as
   * basic or special. For skew modes 1 to 4, a limit equal to a coil limit that differs from the
   * core limit is pulled in to the core limit. With a rotor of -0.05..0.05, a coil of -0.06..0.06
   * and mode 1, the coil is extruded over -0.05..0.05.
   */
  private void makeBodies (GDFSubdomain sd, String keyNew, int group, int material, Units units, Sketch sketch)
  {
    Vector<Body> extrudedBodies = new Vector<Body>();
    if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group ==12)
    {
      // The mode is read again here because _skewmode holds whatever setupForSkew's last subdomain
      // left in it.
      if (_data.getSkew().getSkewRotor().getValue ("mode") != null && !_data.get2DSim ())
      {
        _skewmode = Integer.parseInt (_data.getSkew().getSkewRotor().getValue ("mode"));
      }
      else
      {
        _skewmode = 0;
      }
      if (_zminus == _zminusRotorCoil && _zminusRotorCoil != _zminusRotor)
      {
        if (_skewmode == 1 || _skewmode == 3 || _skewmode == 2 || _skewmode == 4)
        {
          _zminus = _zminusRotor;
          if (_printZskewMessages)
          {
            System.out.println ("Create Basic Bodies: Note: zminus for " + keyNew + " has been reset to " + _zminus +" for skew considerations\n");
            _sim.println ("Note: zminus for " + keyNew + " has been reset to " + _zminus +" for skew considerations");
          }
        }
      }
      if (_zplus == _zplusRotorCoil && _zplusRotorCoil != _zplusRotor)
      {
        if (_skewmode == 1 || _skewmode == 3 || _skewmode == 2 || _skewmode == 4)
        {
          _zplus = _zplusRotor;
          if (_printZskewMessages)
          {
            System.out.println ("Create Basic Bodies: Note: zplus for " + keyNew + " has been reset to " + _zplus +" for skew considerations\n");
            _sim.println ("Note: zplus for " + keyNew + " has been reset to " + _zplus +" for skew considerations");
          }
        }
      }
    }
    if (group == 1)
    {
      if (_data.getSkew().getSkewStator().getValue ("mode") != null && !_data.get2DSim ())
      {
        _skewmode = Integer.parseInt (_data.getSkew().getSkewStator().getValue ("mode"));
      }
      else
      {
        _skewmode = 0;
      }
      if (_zminus == _zminusStatorCoil && _zminusStatorCoil != _zminusStator)
      {
        if (_skewmode == 1 || _skewmode == 3 || _skewmode == 2 || _skewmode == 4)
        {
          _zminus = _zminusStator;
          if (_printZskewMessages)
          {
           System.out.println ("Create Basic Bodies: Note: zminus for " + keyNew + " has been reset to " + _zminus +" for skew considerations\n");
           _sim.println ("Note: zminus for " + keyNew + " has been reset to " + _zminus +" for skew considerations");
          }
        }
      }
      if (_zplus == _zplusStatorCoil && _zplusStatorCoil != _zplusStator)
      {
        if (_skewmode == 1 || _skewmode == 3 || _skewmode == 2 || _skewmode == 4)
        {
          _zplus = _zplusStator;
          if (_printZskewMessages)
          {
           System.out.println ("Create Basic Bodies: Note: zplus for " + keyNew + " has been reset to " + _zplus +" for skew considerations\n");
           _sim.println ("Note: zplus for " + keyNew + " has been reset to " + _zplus +" for skew considerations");
          }
        }
      }
    }
    // Both extrusion distances are tagged as metres.
    Units units_m = _sim.getUnitsManager().getObject("m");
    String sketchName = sketch.getPresentationName();
    sketchName.replaceAll ("^\"|\"$", "");
    ExtrusionMerge extrusionMerge = _cadModel.getFeatureManager().createExtrusionMerge (sketch);
    // A range wholly below z = 0 puts zminus in the main distance, so -0.08..-0.02 gives -0.08 and
    // 0.02. Any other range puts zplus there, so -0.05..0.05 gives 0.05 and 0.05.
    if (_zplus < 0.0 && _zminus < 0.0)
    {
      extrusionMerge.getDistance().setValue (_zminus);
      extrusionMerge.getDistanceAsymmetric().setValue (-_zplus);
    }
    else
    {
      extrusionMerge.getDistance().setValue (_zplus);
      extrusionMerge.getDistanceAsymmetric().setValue (-_zminus);
    }
    extrusionMerge.getDistance().setUnits (units_m);
    extrusionMerge.getDistanceAsymmetric().setUnits (units_m);
    extrusionMerge.setDistanceOption (2);
    extrusionMerge.setPostOption (0);
    extrusionMerge.setPresentationName ("Extrude Basic Body Sketch " + sketchName);
    // The feature must be executed before its bodies can be read.
    _cadModel.getFeatureManager().execute(extrusionMerge);
    extrudedBodies.addAll(extrusionMerge.getFeatureBodies());
    // Only material 2 bodies are kept for radius measuring.
    if (material == 2) _rotorBodies.addAll(extrusionMerge.getFeatureBodies()); 
    if (_printDebug)
    {
      System.out.println ("\tCreate Basic Bodies: key = " + sd.getName());
      System.out.println ("\tCreate Basic Bodies: 3D basic subdomain count = " + _subdomainBasicCount3D.get (sd.getName()) + "\n");
      System.out.println ("\tCreate Basic Bodies: no. of basic or special bodies = " + extrudedBodies.size());
    }
    // A second call for the same name replaces the earlier entry rather than adding to it.
    if (_subdomainBasicCount3D.get (sd.getName()) != 0 )  _basicBodies.put(sd.getName(), extrudedBodies);
    else _specialBodies.put(sd.getName(), extrudedBodies);
    // The last body of a special subdomain takes the unquoted key as its name.
    if (extrudedBodies.size() > 0 &&  _subdomainBasicCount3D.get (sd.getName()) == 0)
    {
      Body b = extrudedBodies.lastElement();
      b.setPresentationName (keyNew);
      if (_printDebug) 
      {
        System.out.println ("\tCreate Basic Bodies: key = " + sd.getName());
        System.out.println ("\tCreate Basic Bodies: 3D basic subdomain count = " + _subdomainBasicCount3D.get (sd.getName()));
        System.out.println ("\tCreate Basic Bodies: new body name = " + b.getPresentationName() + "\n"); 
      }
    }
  } // makeBodies

  /**
   * For each special-body name, finds the basic subdomain's group and files its bodies as rotor
   * (groups 0, 5, 7, 8, 10, 11, 12) or stator (group 1). Other groups go into neither list and so
   * are not imprinted.
   */
  private void extractSpecialBodies()
  {
    for (Iterator itsb = _specialBodies.keySet().iterator(); itsb.hasNext();)
    {
      String keySB = (String) itsb.next();
      if (_printDebug) System.out.println ("\tCreate Basic Bodies: keySB = " + keySB);
      HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains(); 
      for (Iterator itbs = basicSubdomains.keySet().iterator(); itbs.hasNext();)
      {
        String keyBS = (String) itbs.next();
        if (_printDebug) System.out.println ("\tCreate Basic Bodies: keyBS = " + keyBS);
        if (keyBS == keySB)
        {
          GDFSubdomain sd = basicSubdomains.get (keyBS);
          int group = Integer.parseInt (sd.getProperty ("group"));
          if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group ==12)
          {
            Vector<Body> v_sb = _specialBodies.get (keySB);
            for (Iterator itv_sb = v_sb.iterator(); itv_sb.hasNext();)
            {
              Body b = (Body) itv_sb.next();
              _specialRotorBodies.add (b);
              if (_printDebug)
              {
                System.out.println ("\tCreate Basic Bodies: keySB = " + keySB);
                System.out.println ("\tCreate Basic Bodies: Special rotor body name = " + b.getPresentationName() + "\n");
              }
            }
          }
          if (group == 1)
          {
            Vector<Body> v_sb = _specialBodies.get (keySB);
            for (Iterator itv_sb = v_sb.iterator(); itv_sb.hasNext();)
            {
              Body b = (Body) itv_sb.next();
              _specialStatorBodies.add (b);
              if (_printDebug)
              {
                System.out.println ("\tCreate Basic Bodies: keySB = " + keySB);
                System.out.println ("\tCreate Basic Bodies: Special stator body name = " + b.getPresentationName() + "\n");
              }
            }
          }
        }
      }
    }
    // Rotor bodies come before stator bodies in the imprint list.
    _specialBodiesToImprint.addAll(_specialRotorBodies);
    _specialBodiesToImprint.addAll(_specialStatorBodies);
  } // extractSpecialBodies

  /**
   * The regname check needs an exact match, so regname "Slot" counts but "Slots" does not.
   */
  private void hasSlotBodies()
  {
    if (_countSlot > 0) _data.setSlotBodies (true);
    if (regnameFound("Slot") == true) _data.setSlotBodies (true);
  } // hasSlotBodies

  /**
   * True only for slot bodies with no slot-centre, coil, CS or S-Coil bodies; for example three
   * Slot subdomains and nothing else.
   */
  private void isSlotOnlyModel()
  {
    if (_countSlot > 0 && _countSlotCentre == 0 && _countCoil == 0 && _countCS == 0 && _countSCoil == 0)
      _data.setSlotBodiesOnly (true);
  } // isSlotOnlyModel

  /**
   * Coil bodies with no slot-centre, phase-separator or A-side coil-side bodies.
   */
  private void isCoilOnlyModel()
  {
    if (_countCoil > 0 && _countSlotCentre == 0 && _countPhaseSep == 0 && _countCoilSideAB == 0)
      _data.setCoilBodiesOnly (true);
  } // isCoilOnlyModel

  private void hasEpoxyBodies()
  {
    if (_countEpoxy > 0) _data.setEpoxyBodies (true);
    if (regnameFound("Epoxy") == true) _data.setEpoxyBodies (true);
  } // hasEpoxyBodies

  private void hasSlotCentreBodies()
  {
    if (_countSlotCentre > 0) _data.setSlotCentreBodies (true);
    if (regnameFound("SlotCentre") == true) _data.setSlotCentreBodies (true);
  } // hasSlotCentreBodies
  
  private void hasPhaseSepBodies()
  {
    if (_countPhaseSep > 0) _data.setPhaseSepBodies (true);
  } // hasPhaseSepBodies

  private void hasWireBodies()
  {
    if (_countWire > 0) _data.setWireBodies (true);
  } // hasWireBodies

  private void hasWireInsulationBodies()
  {
    if (_countWireInsulation > 0) _data.setWireInsulationBodies (true);
  } // hasWireInsulationBodies

  private void hasCageBodies()
  {
    if (_countCage > 0) _data.setSubdomainCageBodies (true);
  } // hasCageBodies

  private void hasEndRingBodies()
  {
    if (_countEndRing > 0) _data.setSubdomainEndringBodies (true);
  } // hasEndRingBodies

  private void hasShaftBodies()
  {
    if (_countShaft > 0) _data.setShaftBodies (true);
    if (regnameFound("Shaft") == true) _data.setShaftBodies (true);
  } // hasShaftBodies

  /**
   * Brush bodies also switch on brush trimming.
   */
  private void hasBrushBodies()
  {
    if (_countBrush > 0)
    {
      _data.setBrushBodies (true);
      _data.setTrimBrush (true);
    }
  } // hasBrushBodies

  private void hasMagnetBodies()
  {
    if (_countMagnet > 0) _data.setHasMagnets (true);
  } // hasMagnetBodies

  private void hasMagnetAirBodies()
  {
    if (_countMagnetAir > 0) _data.setMagnetAirBodies (true);
    if (regnameFound("Magnet Air") == true) _data.setMagnetAirBodies (true);
  } // hasMagnetAirBodies

  /**
   * Exact, case-sensitive comparison against every regname key; the whole key set is scanned even
   * after a match.
   */
  private boolean regnameFound (String region)
  {
    boolean regNameFound = false;
    for (Iterator it = _regnameSubdomains.keySet().iterator(); it.hasNext();)
    {
      String regname = (String) it.next();
      if (regname.equals (region))  regNameFound = true;
    }
    return regNameFound;
  } // regnameFound

  /**
   * Coil-side bodies count as a plain coil-side model only when no A-side coil-side body exists.
   */
  private void isCoilSideModel()
  {
    if (_countCoilSide > 0 && _countCoilSideAB == 0) _data.setCoilSideModel (true);
  } // isCoilSideModel

  private void isCoilSideABModel()
  {
    if (_countCoilSideAB > 0) _data.setCoilSideABModel (true);
  } // isCoilSideABModel

  /**
   * Reads the slot-only flag, so isSlotOnlyModel must run before this.
   */
  private void hasFullSxSSlotWindings()
  {
    if (_data.hasTwoLayerWindingData() && _data.hasSlotBodiesOnly()) _data.setFullSxSSlotWindings (true);
  } //hasFullSxSSlotWindings

  /**
   * Reads the coil-only flag, so isCoilOnlyModel must run before this.
   */
  private void hasFullSxSCoilWindings()
  {
    if (_data.hasTwoLayerWindingData() && _data.hasCoilBodiesOnly()) _data.setFullSxSCoilWindings (true);
  } //hasFullSxSCoilWindings

  /**
   * Needs two-layer winding data and an A/B coil-side model with no slot or epoxy bodies.
   */
  private void hasFullTBSlotWindings()
  {
    if (
         (_data.hasTwoLayerWindingData() && _data.isCoilSideABModel())
            && !_data.hasSlotBodies()
               && !_data.hasEpoxyBodies()
       )
      _data.setFullTBSlotWindings (true);
  } //hasFullTBSlotWindings

  /**
   * Rebuilds the basic rotor and stator lists from every body in the CAD model. A body is matched
   * when its name contains an unquoted basic key as a substring, so a body named "Slot 10" also
   * matches key "Slot 1". Rotor groups go to the rotor list; every other group, including 9, goes
   * to the stator list. A model with rotor bodies only is flagged on the data object.
   */
  private void redoBasicBodyVectors()
  {
    _basicRotorBodies.clear();
    _basicStatorBodies.clear();
    _basicBodiesToImprint.clear();
    _basicSubdomains = _data.getBasicSubdomains();
    for (Body b : _cadModel.getBodyManager().getObjects())
    {
      String bodyName = b.getPresentationName();
      for (Iterator bsIt = _basicSubdomains.keySet().iterator(); bsIt.hasNext();)
      {
        String key = (String) bsIt.next();
        String keyNew = key.replaceAll ("^\"|\"$", "");
        GDFSubdomain sd = _basicSubdomains.get(key); 
        if (bodyName.contains(keyNew))
        {
          int group = Integer.parseInt (sd.getProperty ("group"));
          if (!_basicRotorBodies.contains(b))
          {
            if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group ==12)
            {
              _basicRotorBodies.add(b); 
              if (_printDebug) System.out.println ("\tCreate Subdomains: bodyName for rotor bodies vector = " + bodyName);
            }
            else
            {
              _basicStatorBodies.add(b); 
              if (_printDebug) System.out.println ("\tCreate Subdomains: bodyName for stator bodies vector = " + bodyName);
            }
          }
        }
       }
    }
    _basicBodiesToImprint.addAll(_basicRotorBodies);
    _basicBodiesToImprint.addAll(_basicStatorBodies);
    if (_basicStatorBodies.isEmpty() && !_basicRotorBodies.isEmpty()) _data.setOnlyRotorBodies (true);
    if (_printDebug && !_basicBodiesToImprint.isEmpty()) System.out.println ("");
  } // redoBasicBodyVectors

  /**
   * Each call makes a fresh feature-group helper; only the label ties it to createFeatureGroup.
   */
  private void setLastFeature()
  {
    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups (_cadModel, _data); 
    scfg.setLastFeature("Create Basic Bodies");
  } // setLastFeature

  private void createFeatureGroup()
  {
    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups (_cadModel, _data); 
    scfg.createFeatureGroup("Create Basic Bodies");
  } // createFeatureGroup


  private void printAngles(SpeedGetBasicSketchRange sgbsr)
  {
    System.out.println ("Create Basic Bodies: angleMinRotor = " + sgbsr.getAngleMinRotor());
    System.out.println ("Create Basic Bodies: angleMaxRotor = " + sgbsr.getAngleMaxRotor());
    System.out.println ("Create Basic Bodies: angleMinStator = " + sgbsr.getAngleMinStator());
    System.out.println ("Create Basic Bodies: angleMaxStator = " + sgbsr.getAngleMaxStator());
    System.out.println ("");
  } // printAngles

  /**
   * Prints each entry under the title, or "none found" when the vector is empty.
   */
  private void printStringVector (String title, Vector<String> vector)
  {
    System.out.println ("Create Basic Bodies: " + title);
    for (Iterator it = vector.iterator(); it.hasNext();)
    {
      String name = (String) it.next(); 
      System.out.println ("Create Basic Bodies: regname = " + name);
    }
    if (vector.isEmpty()) System.out.println ("Create Basic Bodies: none found");
    System.out.println ("");
  } // printStringVector

  /**
   * Prints one line per regname and subdomain pair, then a blank line after each regname.
   */
  private void printHashMap (String hashmapName, HashMap<String, Vector<String>> hashmap)
  {
    for (Iterator it = hashmap.keySet().iterator(); it.hasNext();)
    {
      String key = (String) it.next();
      Vector<String> subdomains = hashmap.get (key);
      for (Iterator itv = subdomains.iterator(); itv.hasNext();)
      {
        String name = (String) itv.next(); 
        System.out.println ("Create Basic Bodies: regname, subdomain = " + key + ", " + name);
      }
      if (!hashmap.isEmpty())System.out.println ("");
    }
  } // printHashMap

  /**
   * Prints the current scratch values, so it must be called after this subdomain's limits and skew
   * values are set.
   */
  private void printForDebug (String name, String regname, int group, int material)
  {
    System.out.println ("Create Basic Bodies: Subdomain name = " + name);
    System.out.println ("Create Basic Bodies: regname = " + regname);
    System.out.println ("Create Basic Bodies: group = " + group);
    System.out.println ("Create Basic Bodies: material = " + material);
    System.out.println ("Create Basic Bodies: zminus = " + _zminus);
    System.out.println ("Create Basic Bodies: zplus = " + _zplus);
    System.out.println ("Create Basic Bodies: zprod = " + _zprod);
    System.out.println ("Create Basic Bodies: skewmode = " + _skewmode);
    System.out.println ("Create Basic Bodies: skewangle = " + _skewangle);
    System.out.println ("Create Basic Bodies: skewslices = " + _skewslices);
    System.out.println ("Create Basic Bodies: skewsections = " + _skewsections);
    System.out.println ("Create Basic Bodies: skewsymmetry = " + _skewsymmetry);
    System.out.println ("Create Basic Bodies: skewfactor = " + _skewfactor);
    System.out.println ("Create Basic Bodies: skewlength = " + _skewlength);
    if (_data.get2DSim ()) System.out.println ("Create Basic Bodies: scaleFactorAxialLength2D = " + _data.getScaleFactorAxialLength2D() );
    System.out.println ("");
  } // printForDebug

  /**
   * Printed after every create, whatever the debug flags. Magnet and shaft limits appear only when
   * those flags are set on the data object, and the radius block only when measuring ran.
   */
  private void printForDebug2 ()
  { 
    System.out.println ("Create Basic Bodies: xGDFHasBasicElementList = " + _data.xGDFHasBasicElementList());
    System.out.println ("Create Basic Bodies: getMaterialByModelSubdomain = " + _getMaterialByModelSubdomain);
    System.out.println ("Create Basic Bodies: hasSlotBodies = " + _data.hasSlotBodies());
    System.out.println ("Create Basic Bodies: hasSlotOnly = " + _data.hasSlotBodiesOnly());
    System.out.println ("Create Basic Bodies: hasCoilOnly = " + _data.hasCoilBodiesOnly());
    System.out.println ("Create Basic Bodies: hasEpoxyBodies = " + _data.hasEpoxyBodies());
    System.out.println ("Create Basic Bodies: hasSlotCentreBodies = " + _data.hasSlotCentreBodies());
    System.out.println ("Create Basic Bodies: hasPhaseSepBodies = " + _data.hasPhaseSepBodies());
    System.out.println ("Create Basic Bodies: hasWireBodies = " + _data.hasWireBodies());
    System.out.println ("Create Basic Bodies: hasWireInsulationBodies = " + _data.hasWireInsulationBodies());
    System.out.println ("Create Basic Bodies: hasCageBodies = " + _data.hasSubdomainCageBodies());
    System.out.println ("Create Basic Bodies: hasEndRingBodies = " + _data.hasSubdomainEndringBodies());
    System.out.println ("Create Basic Bodies: hasMagnetBodies = " + _data.getHasMagnets());
    System.out.println ("Create Basic Bodies: hasMagnetAirBodies = " + _data.hasMagnetAirBodies());
    System.out.println ("Create Basic Bodies: hasShaftBodies = " + _data.hasShaftBodies());
    System.out.println ("Create Basic Bodies: hasBrushBodies = " + _data.hasBrushBodies());
    if (_data.hasBrushBodies())System.out.println ("Create Basic Bodies: trimBrushes = " + _data.getTrimBrush());
    System.out.println ("Create Basic Bodies: isCoilSideModel = " + _data.isCoilSideModel());
    System.out.println ("Create Basic Bodies: isCoilSideABModel = " + _data.isCoilSideABModel());
    System.out.println ("Create Basic Bodies: hasFullSxSSlotWindings = " + _data.hasFullSxSSlotWindings());
    System.out.println ("Create Basic Bodies: hasFullSxSCoilWindings = " + _data.hasFullSxSCoilWindings());
    System.out.println ("Create Basic Bodies: hasFullTBSlotWindings = " + _data.hasFullTBSlotWindings());
    System.out.println ("Create Basic Bodies: useOldInnerdExteriorMethod = " + _data.useOldInnerdExteriorMethod());
    System.out.println ("");
    System.out.println ("Create Basic Bodies: isExterior = " + _isExterior);
    System.out.println ("Create Basic Bodies: foundRotor = " + _foundRotor);
    System.out.println ("Create Basic Bodies: foundRotorCoil = " + _foundRotorCoil);
    System.out.println ("Create Basic Bodies: foundRotorCoilWFC = " + _foundRotorCoilWFC);
    System.out.println ("Create Basic Bodies: foundStator = " + _foundStator);
    System.out.println ("Create Basic Bodies: foundStatorCoil = " + _foundStatorCoil);
    System.out.println ("Create Basic Bodies: isSkewedMotor = " + _isSkewedMotor);
    System.out.println ("Create Basic Bodies: isSkewedRotor = " + _isSkewedRotor);
    System.out.println ("Create Basic Bodies: skewModeRotor = " + _skewmodeRotor);
    System.out.println ("Create Basic Bodies: skewAngleRotor = " + _skewangleRotor);
    System.out.println ("Create Basic Bodies: skewSlicesRotor = " + _skewslicesRotor);
    System.out.println ("Create Basic Bodies: skewSectionsRotor = " + _skewsectionsRotor);
    System.out.println ("Create Basic Bodies: skewPiecesRotor = " + _skewpiecesRotor);
    System.out.println ("Create Basic Bodies: skewSymmetryRotor = " + _skewsymmetryRotor);
    System.out.println ("Create Basic Bodies: skewFactorRotor = " + _skewfactorRotor);
    System.out.println ("Create Basic Bodies: skewLengthRotor = " + _skewlengthRotor);
    System.out.println ("Create Basic Bodies: zminusRotor = " + _zminusRotor);
    System.out.println ("Create Basic Bodies: zminusRotor2D = " + _zminusRotor2D);
    System.out.println ("Create Basic Bodies: zminusRotorCoil = " + _zminusRotorCoil);
    if (_data.getHasMagnets()) System.out.println ("Create Basic Bodies: zminusMagnet = " + _zminusMagnet);
    if (_data.hasShaftBodies()) System.out.println ("Create Basic Bodies: zminusShaft = " + _zminusShaft);
    System.out.println ("Create Basic Bodies: zplusRotor = " + _zplusRotor);
    System.out.println ("Create Basic Bodies: zplusRotorCoil = " + _zplusRotorCoil);
    if (_data.getHasMagnets()) System.out.println ("Create Basic Bodies: zplusMagnet = " + _zplusMagnet);
    if (_data.hasShaftBodies()) System.out.println ("Create Basic Bodies: zplusShaft = " + _zplusShaft);
    System.out.println ("Create Basic Bodies: zlengthRotor = " + _zlengthRotor);
    System.out.println ("");
    System.out.println ("Create Basic Bodies: isSkewedStator = " + _isSkewedStator);
    System.out.println ("Create Basic Bodies: skewModeStator = " + _skewmodeStator);
    System.out.println ("Create Basic Bodies: skewAngleStator = " + _skewangleStator);
    System.out.println ("Create Basic Bodies: skewSlicesStator = " + _skewslicesStator);
    System.out.println ("Create Basic Bodies: skewSectionsStator = " + _skewsectionsStator);
    System.out.println ("Create Basic Bodies: skewPiecesStator = " + _skewpiecesStator);
    System.out.println ("Create Basic Bodies: skewSymmetryStator = " + _skewsymmetryStator);
    System.out.println ("Create Basic Bodies: skewFactorStator = " + _skewfactorStator);
    System.out.println ("Create Basic Bodies: skewLengthStator = " + _skewlengthStator);
    System.out.println ("Create Basic Bodies: zminusStator = " + _zminusStator);
    System.out.println ("Create Basic Bodies: zminusStator2D = " + _zminusStator2D);
    System.out.println ("Create Basic Bodies: zminusStatorCoil = " + _zminusStatorCoil);
    System.out.println ("Create Basic Bodies: zplusStator = " + _zplusStator);
    System.out.println ("Create Basic Bodies: zplusStatorCoil = " + _zplusStatorCoil);
    System.out.println ("Create Basic Bodies: zlengthStator = " + _zlengthStator);
    System.out.println ("Create Basic Bodies: ext = " + _ext);
    System.out.println ("Create Basic Bodies: measureRotorRadius = " + _measureRotorRadius);
    System.out.println ("");
    if (_measureRotorRadius)
    {
      System.out.println ("Create Basic Bodies: No. of rotor bodies to measure = " + _rotorBodies.size());
      System.out.println ("Create Basic Bodies: radGapInner = " + _radGapInner);
      System.out.println ("Create Basic Bodies: radGapOuter = " + _radGapOuter);
      System.out.println ("Create Basic Bodies: maxMeasuredRotorRadius = " + _maxMeasuredRotorRadius);
      System.out.println ("Create Basic Bodies: radGapInnerHasChanged = " + _data.radGapInnerHasChanged());
      System.out.println ("Create Basic Bodies: newRadGapInner = " + _data.getNewRadGapInner());
      System.out.println ("");
    }
    System.out.println ("Create Basic Bodies: No. of cap-type rotor bodies = " + _specialRotorBodies.size());
    System.out.println ("Create Basic Bodies: No. of cap-type stator bodies = " + _specialStatorBodies.size());
    System.out.println ("Create Basic Bodies: No. of cap-type bodies to imprint = " + _specialBodiesToImprint.size());
    System.out.println ("");
    System.out.println ("Create Basic Bodies: Make Rotor Seams = " + _data.getMakeSeamsRotor());
    System.out.println ("Create Basic Bodies: Make Stator Seams = " + _data.getMakeSeamsStator());
    System.out.println ("Create Basic Bodies: Make Winding/Cage Seams = " + _data.getMakeSeams());
    System.out.println ("");
  } // printForDebug2
} // SpeedCreateBasicBodies
