/*
 * Detects cage endring bodies that touch a rotor end and reach past the inner air-gap radius,
 * shifts each such endring 0.25 mm along Z away from the rotor, and rebuilds the cage bars so they
 * meet the shifted endrings again. The constructor copies the rotor Z limits and cage keys out of
 * GDFData, and build then runs every step in a fixed order. It first reads the gap radius and cage
 * domain name, collects bar and endring bodies by presentation name, and decides per side whether
 * to move. Only when at least one side qualifies does it move bodies, extrude face sketches by the
 * same distance, unite each bar with its extensions, imprint bars with endrings, repair body names
 * and gather the final cage and rotor bodies. All steps share state through instance fields that
 * are only added to, so a second build call would still see the bodies and flags of the first.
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
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.Imprint;
import star.cadmodeler.MoveBodyFeature;
import star.cadmodeler.TopologicalEntity;
import star.cadmodeler.UniteBodiesFeature;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class SpeedMoveCageEndrings {

  private Simulation _sim = null;
  private CadModel _cadModel = null;
  private GDFData _data = null;
  private Units _units;
  
  private HashMap<String, String> _properties = new HashMap<String, String>();
  
  /**
   * Face sketches returned by SpeedCreateCageFaceSketches for the Z- and Z+ ends, keyed by the
   * name that class reports; createExtensions puts these keys into the extension body names, which
   * uniteCageBarBodies matches against the keys of _cageBasicBodies.
   */
  private HashMap<String, FaceSketch> _cageZmFaceSketches  = new HashMap<String, FaceSketch>();
  private HashMap<String, FaceSketch> _cageZpFaceSketches  = new HashMap<String, FaceSketch>();
  /**
   * Bar bodies whose presentation name contains a cage key, keyed by that full presentation name;
   * a later body with the same name overwrites the earlier entry.
   */
  private HashMap<String, Body> _cageBasicBodies = new HashMap<String, Body>();
  /**
   * Maps each expected name "<cage domain name> <tag>" to the literal "found" or "not found", as
   * filled by checkCageBodyNames.
   */
  private HashMap<String, String> _cageBasicBodiesNameCheck = new HashMap<String, String>();

  private Vector<String> _cageKeys = new Vector<String>();
  /**
   * Every body whose name contains "endring" in any case; used by the location check and the move,
   * and imprinted together with the united bars.
   */
  private Vector<Body> _cageEndringBodies = new Vector<Body>();
  /**
   * Extrusion bodies from both sides, renamed "Z- side for <key>" or "Z+ side for <key>";
   * uniteCageBarBodies strips the 12-character prefix to recover the key.
   */
  private Vector<Body> _cageExtensionBodies = new Vector<Body>();
  private Vector<Body> _cageUnitedBarBodies = new Vector<Body>();
  private Vector<Body> _finalBasicRotorBodies = new Vector<Body>();
  private Vector<Body> _finalCageBodies = new Vector<Body>();
  private Vector<FaceSketch> _cageFaceSketches = new Vector<FaceSketch>();

  private String _cageDomainName;
  /**
   * Used both as the endring shift and as the extrusion length, so the two always stay equal.
   */
  private double _moveDistance = 0.00025; // 0.25 mm
  /**
   * Stays 0.0 if the exterior has no radgapinner value, in which case any endring with a positive
   * bound at index 1 counts as blocking the gap.
   */
  private double _radGapInner;
  private double _zminusRotor;
  private double _zplusRotor;
  private double _rmaxEndringZminus;
  private double _rmaxEndringZplus;
  /**
   * These per-side flags are set only in checkEndringLocation and only ever change from false to
   * true, so one qualifying endring on a side is enough to set them.
   */
  private boolean _zminusEndringContactsRotor = false;
  private boolean _zplusEndringContactsRotor = false;
  private boolean _zminusEndringBlocksAirGap = false;
  private boolean _zplusEndringBlocksAirGap = false;
  /**
   * Gate for every step after checkEndringLocation in build; true when either side needs its
   * endring moved.
   */
  private boolean _moveEndringsExecuted = false;
  private boolean _moveZminusEndring = false;
  private boolean _moveZplusEndring = false;

  private boolean _printDebug = false;
  
  /**
   * Stores the handles and copies the cage keys and rotor Z limits out of data; nothing in the CAD
   * model is touched until build runs.
   */
  public SpeedMoveCageEndrings(Simulation sim, CadModel cadModel, GDFData data, Units units)
  {
    _sim = sim;
    _cadModel = cadModel;
    _data = data;
    _units = units;
    
    _cageKeys = data.getCageKeys();
    _zminusRotor = data.getZminusRotor();
    _zplusRotor = data.getZplusRotor();
  }
  
  /**
   * The order matters: the move flags must exist before moving, extensions must exist before
   * uniting, and names are repaired before the final bodies are collected by name. If neither side
   * qualifies, only the collection steps run and getBasicRotorBodies returns an empty vector.
   */
  public void build() 
  {
    // update Data
    getRadGapInner();
    getCageDomainName();
    
    // collect Cage Basic Bodies
    collectCageBasicBodies();
    
    // collect Endring Cage Basic Bodies
    collectCageEndringBasicBodies();
    
    // Set geometry parameters
    checkEndringLocation();

    if (_moveEndringsExecuted)
    {
      // Move Cage Endrings
      moveCageEndrings();

      // create Cage Face Sketches
      createCageFaceSketches();
      
      // create Z- Extension
      if (_moveZminusEndring)
      {
        // Each side is handled separately; a call reads only the face sketch map of its own side.
        createExtensions("Z-");
      }
      
      // create Z+ Extension
      if (_moveZplusEndring)
      {
        createExtensions("Z+");
      }
      
      // unite Basic Cage Bars with Cage Extensions
      uniteCageBarBodies();
      
      // Imprint Cage Bars with Endrings
      imprintCageBarsWithEndrings();
      
      // Check Cage Body Names
      checkCageBodyNames();
      
      // collect final Cage Bodies
      collectFinalCageBodies();
      
      // collect final Basic Rotor Bodies
      collectFinalBasicRotorBodies();
      
      // for Debug
      printForDebug();
      
    }
    
  }
  
  // get Basic Rotor Bodies
  public Vector<Body> getBasicRotorBodies()
  {
    // Filled only by collectFinalBasicRotorBodies, which build calls only when an endring was
    // moved; the field itself is returned, so callers see the same vector.
    return _finalBasicRotorBodies;
  }

///////////////////////////////////////////////////////////
  // methods
  
  // get radGapInner
  private void getRadGapInner()
  {
    if (_data.getExterior().getValue("radgapinner") != null) 
    {
      // The raw string is parsed as a double and converted through _units.convertInput; a
      // non-numeric value makes Double.parseDouble throw NumberFormatException.
      _radGapInner = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("radgapinner")));
    }  
  }
  
  // get Cage Domain Name
  private void getCageDomainName()
  {
    // The subdomain whose material is 6 is taken as the cage; if several match, the last one in
    // HashMap iteration order wins, and if none match _cageDomainName stays null.
    HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
    
    // go through GDF Subdomains
    Iterator<String> it = basicSubdomains.keySet().iterator();
    while (it.hasNext())
    {
      String key = it.next();
      GDFSubdomain sd = basicSubdomains.get(key);
      int material = Integer.parseInt(sd.getProperty("material"));
      
      if (material == 6)
      {
        // Strips one leading and one trailing double quote, e.g. "\"Cage\"" becomes "Cage", so the
        // name can be matched against body presentation names.
        _cageDomainName = key.replaceAll("^\"|\"$", "");
      }
    }
    
    if (_printDebug) System.out.println("\tMove Cage Endrings: cageDomainName = " + _cageDomainName + "\n");
  }
  
  // collect Cage Basic Bodies
  private void collectCageBasicBodies()
  {
    // go through Keys
    Iterator<String> it = _cageKeys.iterator();
    while (it.hasNext())
    {
      String cageDomainName = it.next();
      
      // find Cage Basic Bodies through PresentationName
      for (Body b : _cadModel.getBodyManager().getObjects())
      {
        String bodyName = b.getPresentationName();

        // Substring match, so a key "Cage" picks up "Cage 1", "Cage 12" and any other name
        // containing it.
        if (bodyName.contains(cageDomainName))
        {
          _cageBasicBodies.put(bodyName, b);
        }
      }
    }
    
    // for Debug
    if (_printDebug) this.printForDebugCageBasicBodiesHashMap();
  }
  
  // collect Cage Endring Basic Bodies
  private void collectCageEndringBasicBodies()
  {
    // find Endring Basic Bodies through PresentationName
    for (Body b : _cadModel.getBodyManager().getObjects())
    {
      String bodyName = b.getPresentationName();
      String bodyNameLowerCase = bodyName.toLowerCase();

      // Case-insensitive test, so "Endring", "ENDRING" and "endring" all qualify, whatever cage
      // key the body belongs to.
      if (bodyNameLowerCase.contains("endring"))
      {
        _cageEndringBodies.add(b);
      }
    }
    
    // for Debug
    if (_printDebug) this.printForDebugCageEndringBodies();
  }
  
  // check Location of Endrings, if they contact rotor and block the airgap (must be within 1e-6 m)
  private void checkEndringLocation()
  {    
    // go through Endring Bodies
    Iterator<Body> it = _cageEndringBodies.iterator();
    while (it.hasNext())
    {
      Body body = it.next();
      body.getPresentationName();
      
      DoubleVector COGbody = body.getStatistics().getDoubleVector("CenterOfGravity");
      // The side comes from the Z coordinate of the center of gravity: negative means Z-, zero or
      // positive means Z+.
      double zbody = COGbody.elementAt(2);
      
      // Z-
      if (zbody < 0.0 ) 
      {
        Vector<TopologicalEntity> topologicalEntities = new Vector<TopologicalEntity>();
        ((Vector) topologicalEntities).add(body);
        // getSelectedBounds returns six values in the order listed below; index 5 is the largest Z
        // of the body.
        double zmax = (Double) _cadModel.getSelectedBounds(topologicalEntities).get(5);
        
        // Contact means the bound lies within 1e-6 of the rotor end, e.g. zmax = -0.0500004
        // against _zminusRotor = -0.05 differs by 4e-7 and counts as contact.
        if (Math.abs(zmax - _zminusRotor) < 1e-6)
        {
          _zminusEndringContactsRotor = true;
        }
        
        // it's not important how far the Endring intrudes into the Airgap, if it blocks it, it must move
        // $xmin,  $xmax,  $ymin,  $ymax,  $zmin,  $zmax);
        _rmaxEndringZminus = (Double) _cadModel.getSelectedBounds(topologicalEntities).get(1);
        // If several endrings lie on this side, the last one processed leaves its value here, but
        // the blocking flag stays true once any of them set it.
        if (_rmaxEndringZminus > _radGapInner)
        {
          _zminusEndringBlocksAirGap = true;
        }
      }
      // Z+
      else
      {
        Vector<TopologicalEntity> topologicalEntities = new Vector<TopologicalEntity>();
        ((Vector) topologicalEntities).add(body);
        // On the Z+ side the smallest Z, at index 4, is the bound compared with the rotor end.
        double zmin = (Double) _cadModel.getSelectedBounds(topologicalEntities).get(4);
        
        if (Math.abs(zmin - _zplusRotor) < 1e-6)
        {
          _zplusEndringContactsRotor = true;
        }

        // it's not important how far the Endring intrudes into the Airgap, if it blocks it, it must move
        // $xmin,  $xmax,  $ymin,  $ymax,  $zmin,  $zmax);
        _rmaxEndringZplus = (Double) _cadModel.getSelectedBounds(topologicalEntities).get(1);
        // Same test as on the Z- side: the flag is set once and never cleared.
        if (_rmaxEndringZplus > _radGapInner)
        {
          _zplusEndringBlocksAirGap = true;
        }
      }
    }

    // set Conditions for Move
    if (_zminusEndringContactsRotor && _zminusEndringBlocksAirGap)
    {
      _moveZminusEndring = true;
    }
    
    if (_zplusEndringContactsRotor && _zplusEndringBlocksAirGap)
    {
      _moveZplusEndring = true;
    }
    
    if (_moveZminusEndring || _moveZplusEndring)
    {
        _moveEndringsExecuted = true;
    }

  }
    
  // move the flagged Cage Endrings away from Rotor (in Z direction by _moveDistance)
  private void moveCageEndrings()
  {    
    // go through Endring Bodies
    Iterator<Body> it = _cageEndringBodies.iterator();
    while (it.hasNext())
    {
      Body body = it.next();
      String bodyName = body.getPresentationName();
      
      DoubleVector COGbody = body.getStatistics().getDoubleVector("CenterOfGravity");
      // The side is recomputed from the center of gravity with the same zero-goes-to-Z+ rule as
      // checkEndringLocation, so every endring on a flagged side is moved.
      double zbody = COGbody.elementAt(2);
      double distance = _moveDistance; // 0.25 mm
      
      boolean doThisBody = false;
      
      // find out Z- or Z+ Endring
      // set the direction to negative if it's Z- 
      if (zbody < 0.0 ) 
      {
        if (_moveZminusEndring)
        {
          doThisBody = true;
        }
        // Z- endrings get -0.00025 m and Z+ endrings +0.00025 m, so each one moves further out
        // along Z from the rotor end it touched.
        distance = -1.0 * distance;
      }
      else
      {
        if (_moveZplusEndring)
        {
          doThisBody = true;
        }
      } 

      if (doThisBody)
      {
        // Move the Bodies
        CanonicalReferenceCoordinateSystem canonicalReferenceCoordinateSystem = (CanonicalReferenceCoordinateSystem) _cadModel.getFeature("Lab Coordinate System");
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
        Units units_m = _sim.getUnitsManager().getObject("m");
        
        MoveBodyFeature moveBodyFeature = _cadModel.getFeatureManager().createMoveBodyFeature();
        moveBodyFeature.setDirectionOption(0);
        moveBodyFeature.setCoordinateSystemSourceOption(1);
        moveBodyFeature.setReferenceCoordinateSystem(canonicalReferenceCoordinateSystem);
        moveBodyFeature.setImportedCoordinateSystem(labCoordinateSystem);
        moveBodyFeature.getTranslationVector().setCoordinateSystem(labCoordinateSystem);
        // move by distance along Z
        moveBodyFeature.getTranslationVector().setCoordinate(units_m, units_m, units_m, new DoubleVector(new double[] {0.0, 0.0, distance}));    
        moveBodyFeature.setCopyOption(0);
        moveBodyFeature.setBodies(new NeoObjectVector(new Object[]{body}));
        // The feature is named after the body so each move appears separately in the feature tree.
        moveBodyFeature.setPresentationName("Move " + bodyName + " to avoid contact with Rotor");
        _cadModel.getFeatureManager().execute(moveBodyFeature);
      }
    }
    
  }
  
  // create Cage Face Sketches
  private void createCageFaceSketches()
  {
    // go through Keys
    Iterator<String> it = _cageKeys.iterator();
    while (it.hasNext())
    {
      String cageDomainName = it.next();

      // create Z- Face Sketches
      if (_moveZminusEndring)
      {
        // A new SpeedCreateCageFaceSketches is built for each key and side, with 1 passed for Z-
        // and 0 for Z+; the returned maps are merged, so a later key reporting an equal name
        // overwrites an earlier entry.
        SpeedCreateCageFaceSketches sccagefszm = new SpeedCreateCageFaceSketches(_sim, _cadModel, _data);
        HashMap<String, FaceSketch> cageZmFaceSketches = sccagefszm.create(cageDomainName, 1);
        _cageZmFaceSketches.putAll(cageZmFaceSketches);
      }

      // create Z+ Face Sketches
      if (_moveZplusEndring)
      {
        SpeedCreateCageFaceSketches sccagefszp = new SpeedCreateCageFaceSketches(_sim, _cadModel, _data);
        HashMap<String, FaceSketch> cageZpFaceSketches = sccagefszp.create(cageDomainName, 0);
        _cageZpFaceSketches.putAll(cageZpFaceSketches);
      }

      if (_printDebug)
      {
        this.printForDebugZmFaceSkecthesHashMap();
        this.printForDebugZpFaceSkecthesHashMap();
      }
   }
  }
  
  // create Extensions
  private void createExtensions(String motorEnd)
  {
    // Face Sketches
    HashMap<String, FaceSketch> cageFaceSketches = new HashMap<String, FaceSketch>();
    // Any motorEnd other than "Z-" or "Z+" leaves the map empty, so nothing is extruded.
    if (motorEnd.equals("Z-"))
    {
      cageFaceSketches = _cageZmFaceSketches;
    }
    else if (motorEnd.equals("Z+"))
    {
      cageFaceSketches = _cageZpFaceSketches;
    }    
    
    // go through Face Sketches
    Iterator<String> it = cageFaceSketches.keySet().iterator();
    while (it.hasNext())
    {
      String bodyName = it.next();
      FaceSketch faceSketch = cageFaceSketches.get(bodyName);
      
      // extrude each Face Sketch by _moveDistance
      ExtrusionMerge extrusionMerge = _cadModel.getFeatureManager().createExtrusionMerge(faceSketch);
      extrusionMerge.setExtrusionOption(0);
      extrusionMerge.setSketch(faceSketch);
      extrusionMerge.setPostOption(0);
      extrusionMerge.setDraftOption(0);
      extrusionMerge.setPresentationName("Extrusion for Cage Endring on " + motorEnd + " Side for " + bodyName);
      Units units_m = _sim.getUnitsManager().getObject("m");
      extrusionMerge.getDistance().setValue(_moveDistance);
      extrusionMerge.getDistance().setUnits(units_m);
      _cadModel.getFeatureManager().execute(extrusionMerge);
      
      // collect new Bodies
      _cageExtensionBodies.addAll(extrusionMerge.getFeatureBodies());
      // Only the last body in the vector is renamed; the name "<motorEnd> side for <key>" carries
      // the face sketch key that uniteCageBarBodies matches on.
      Body cageExtensionBody = _cageExtensionBodies.lastElement();
      cageExtensionBody.setPresentationName(motorEnd + " side for " + bodyName);
      if (_printDebug) System.out.println("\tMove Cage Endrings: sizeCageExtensionBodies = " + _cageExtensionBodies.size() + " after extrusion for " + motorEnd);
    }
    if (_printDebug && !_cageExtensionBodies.isEmpty())
    {
      System.out.println("");
    }
    
  }
    
  // unite Cage Bar Bodies
  private void uniteCageBarBodies()
  {
    // go through Hash Map with Basic Cage Bodies
    Iterator<String> keysIt = _cageBasicBodies.keySet().iterator();
    // Each basic cage body is united with every extension whose tag equals its map key, so with
    // both sides moved a bar and its Z- and Z+ extensions form a triple; one UniteBodiesFeature
    // per bar keeps each result separately nameable.
    while (keysIt.hasNext())
    {
      Vector<Body> tripleBodiesToUnite = new Vector<Body>();
      Vector<Body> tripleBodiesUnited = new Vector<Body>();
      
      // Cage Basic Body
      String key = keysIt.next();
      Body basicCageBody = _cageBasicBodies.get(key);
      tripleBodiesToUnite.add(basicCageBody);
      
      // go through all created Cage Extensions
      Iterator<Body> itCageExtensionBodies = _cageExtensionBodies.iterator();
      while (itCageExtensionBodies.hasNext())
      {
        Body cageExtensionBody = itCageExtensionBodies.next();
        String cageExtensionBodyName = cageExtensionBody.getPresentationName();
        // strip the "Z- side for " / "Z+ side for " prefix
        String cageExtensionBodyNameTag = cageExtensionBodyName.substring(12);
        
        // if Cage Basic Body and Extension Name Tag match then unite both Bodies
        if (cageExtensionBodyNameTag.equals(key))
        {
          tripleBodiesToUnite.add(cageExtensionBody);
        }
      }
            
      // Unite Bodies with one Unite Body Feature per Body to unite (to check each Body name later)
      UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
      uniteBodiesFeature.setBodies(tripleBodiesToUnite);
      uniteBodiesFeature.setImprintOption(0);
      uniteBodiesFeature.setPresentationName("Unite Cage Bodies for " + key);
      
      if (_printDebug)
      {
        Iterator<Body> it = tripleBodiesToUnite.iterator();
        while (it.hasNext())
        {
          Body body = it.next();
          String bodyName = body.getPresentationName();
          System.out.println("\tMove Cage Endrings: Key = " + key + ", Body Name = " + bodyName);
        }
        System.out.println("\tMove Cage Endrings: key = " + key + ", sizeTripleBodiesToUnite = " + tripleBodiesToUnite.size());
      }

      _cadModel.getFeatureManager().execute(uniteBodiesFeature);
      tripleBodiesUnited = uniteBodiesFeature.getFeatureBodies();
      
      Body unitedTripletBody = null;
      
      // check if united Body or original Body must be taken
      if (tripleBodiesUnited.size() > 0)
      {
        unitedTripletBody = tripleBodiesUnited.firstElement();
      }
      else
      {
        unitedTripletBody = tripleBodiesToUnite.firstElement();
      }
      
      unitedTripletBody.setPresentationName(key);
      
      // collect 
      _cageUnitedBarBodies.add(unitedTripletBody);
    }
    
    if (_printDebug && !_cageBasicBodies.isEmpty())
    {
      System.out.println("");
    }
    
    // for Debug
    if (_printDebug) this.printForDebugCageUnitedBarBodies();

  }
  
  // imprint Cage Bar Bodies with Endrings
  private void imprintCageBarsWithEndrings()
  {
    // A single Imprint feature covers all united bars and every endring, including endrings on a
    // side that was not moved.
    Vector<Body> cageBodiesToImprint = new Vector<Body>();
    cageBodiesToImprint.addAll(_cageUnitedBarBodies);
    cageBodiesToImprint.addAll(_cageEndringBodies);
    
    if (_printDebug) System.out.println("\tMove Cage Endrings: sizeCageBodiesToImprint = " + cageBodiesToImprint.size() + "\n");
    
    // Imprint Cage Bodies (including Extensions) with Endring Bodies
    Imprint imprint = _cadModel.getFeatureManager().createImprint();
    imprint.setBodies(cageBodiesToImprint);
    imprint.setImprintOption(0);
    imprint.setPresentationName("Imprint Cage Endrings with Cage Bars");
    _cadModel.getFeatureManager().execute(imprint);
    
  }
  
  // collect final Cage Bodies
  private void collectFinalCageBodies()
  {
    // find Cage Bodies through Presentation Name
    for (Body b : _cadModel.getBodyManager().getObjects())
    {
      String bodyName = b.getPresentationName();

      // Substring match on the cage domain name after renaming; finding at least one body marks
      // the data as having cage bodies.
      if (bodyName.contains(_cageDomainName))
      {
        _finalCageBodies.add(b);
      }
    }
    
    if (!_finalCageBodies.isEmpty())
    {
      _data.setHasCageBodies(true);
    }
    
    // for Debug
    if (_printDebug) this.printForDebugFinalCageBodies();
  }  
  
  // check Cage Body Names
  private void checkCageBodyNames() 
  {
    // go through Keys
    Iterator<String> it = _cageKeys.iterator();
    // For every subdomain with a tag listed under the quoted cage domain name in the model
    // subdomains, builds the expected name "<cage domain name> <tag>" and records whether a body
    // of exactly that name exists.
    while (it.hasNext())
    {
      String cageDomainName = it.next();
      
      // find corresponding Subdomain
      HashMap<String,Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
      // Model subdomains are keyed with surrounding quotes, so the quotes stripped in
      // getCageDomainName are added back here.
      Vector<GDFSubdomain> v_sd = modelSubdomains.get("\"" + _cageDomainName + "\"");
      
      Iterator<GDFSubdomain> sdIt = v_sd.iterator();
      while (sdIt.hasNext())
      {
        GDFSubdomain sd = sdIt.next();
        String tag = new String();
        String key = new String();

        if (sd.getProperty("tag") != null) 
        {
          tag = sd.getProperty("tag");
          key = _cageDomainName + " " + tag;

          // collect Body Names for Check
          _cageBasicBodiesNameCheck.put(key, "not found");

          for (Body b : _cadModel.getBodyManager().getObjects())
          {
            String bodyName = b.getPresentationName();

            if (bodyName.equals(key))
            {
              _cageBasicBodiesNameCheck.put(key, "found");
            }
          }          
        }
      }
    }

    // for Debug
    if (_printDebug) this.printForDebugCageBasicBodiesNameCheckHashMap();
    
    // check names
    Iterator<String> itck = _cageBasicBodiesNameCheck.keySet().iterator();
    while (itck.hasNext())
    {
      String key = itck.next();
      String status = _cageBasicBodiesNameCheck.get(key);
      
      if (status.equals("not found"))
      {
        // Look though all Bodies again if name contains the key
        for (Body b : _cadModel.getBodyManager().getObjects())
        {
          String bodyName = b.getPresentationName();
          
          if (bodyName.contains(key))
          {
            b.setPresentationName(key);
            if (_printDebug) System.out.println("\tMove Cage Endrings: Body name changed from " + bodyName + " to: " + b.getPresentationName() + "\n");
          }
        }
      }
    }
  }
    
  // collect final Rotor Bodies
  private void collectFinalBasicRotorBodies()
  {
    HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
    
    // go through GDF Subdomains
    Iterator<String> it = basicSubdomains.keySet().iterator();
    while (it.hasNext())
    {
      String key = it.next();
      GDFSubdomain sd = basicSubdomains.get(key);
      
      // Integer.parseInt throws NumberFormatException if the group property is missing or not
      // numeric.
      int group = Integer.parseInt(sd.getProperty("group"));
      
      // only subdomains of the rotor groups
      if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12)
      {
        String keyNew = key.replaceAll("^\"|\"$", "");
        
        // find Basic Rotor Bodies through Presentation Name
        for (Body b : _cadModel.getBodyManager().getObjects())
        {
          String bodyName = b.getPresentationName();

          // Substring match after stripping quotes, so a body whose name contains two subdomain
          // keys is added twice.
          if (bodyName.contains(keyNew))
          {
            _finalBasicRotorBodies.add(b);
          }
        }
      }
    }
    
    // for Debug
    if (_printDebug) this.printForDebugFinalBasicRotorBodies();

  }
      
    ///////////////////////////////////////////////////////////
    // methods for debug

  private void printForDebugPropertiesHashMap()
  {
    // Prints each entry of _properties as "name = value", then a blank line if there were any.
    Iterator<String> it = _properties.keySet().iterator();
    while (it.hasNext())
    {
      String propertyName = it.next();
      String propertyValue = _properties.get(propertyName);

      System.out.println("\tMove Cage Endrings: " + propertyName + " = " + propertyValue);
    }
    if (!_properties.isEmpty())
    {
      System.out.println("");
    }
  }
  
  /**
   * Prints the key and current presentation name of every collected bar; right after collection
   * the two are equal.
   */
  private void printForDebugCageBasicBodiesHashMap()
  {
    // print _cageBasicBodies for Debug
    Iterator<String> it = _cageBasicBodies.keySet().iterator();
    while (it.hasNext())
    {
      String key = it.next();
      String bodyName = _cageBasicBodies.get(key).getPresentationName();
      System.out.println("\tMove Cage Endrings: " + key + ", " + bodyName);
    }
    
    if (!_cageBasicBodies.isEmpty())
    {
      System.out.println("");
    }
  }

  /**
   * Prints each Z- face sketch key with the sketch's presentation name, followed by a blank line
   * when the map is not empty.
   */
  private void printForDebugZmFaceSkecthesHashMap()
  {
    Iterator<String> it = _cageZmFaceSketches.keySet().iterator();
    while (it.hasNext())
    {
      String bodyName = it.next();
      String faceSketchName = _cageZmFaceSketches.get(bodyName).getPresentationName();

      System.out.println("\tMove Cage Endrings: " + bodyName + " = " + faceSketchName);
    }

    if (!_cageZmFaceSketches.isEmpty())
    {
      System.out.println("");
    }
  }
  
  /**
   * Same output as the Z- version, for the Z+ face sketch map.
   */
  private void printForDebugZpFaceSkecthesHashMap()
  {
    Iterator<String> it = _cageZpFaceSketches.keySet().iterator();
    while (it.hasNext())
    {
      String bodyName = it.next();
      String faceSketchName = _cageZpFaceSketches.get(bodyName).getPresentationName();

      System.out.println("\tMove Cage Endrings: " + bodyName + " = " + faceSketchName);
    }

    if (!_cageZpFaceSketches.isEmpty())
    {
      System.out.println("");
    }
  }

  /**
   * Lists the name of every body found by the "endring" test.
   */
  private void printForDebugCageEndringBodies()
  {
    Iterator<Body> it = _cageEndringBodies.iterator();
    while (it.hasNext())
    {
      Body body = it.next();
      String bodyName = body.getPresentationName();
      System.out.println("\tMove Cage Endrings: Endring Body Name = " + bodyName);
    }
    
    if (!_cageEndringBodies.isEmpty())
    {
      System.out.println("");
    }
  }
  
  /**
   * Lists the united bar bodies, which by now carry their map keys as names.
   */
  private void printForDebugCageUnitedBarBodies()
  {
    // print _cageUnitedBarBodies for Debug
    Iterator<Body> it = _cageUnitedBarBodies.iterator();
    while (it.hasNext())
    {
      Body body = it.next();
      String bodyName = body.getPresentationName();
      System.out.println("\tMove Cage Endrings: United Bar Body Name = " + bodyName);
      
    }
    if (!_cageUnitedBarBodies.isEmpty())
    {
      System.out.println("");
    }
  }
  
  /**
   * Lists the rotor bodies gathered from the rotor groups, duplicates included.
   */
  private void printForDebugFinalBasicRotorBodies()
  {
    Iterator<Body> it = _finalBasicRotorBodies.iterator();
    while (it.hasNext())
    {
      Body body = it.next();
      String bodyName = body.getPresentationName();
      System.out.println("\tMove Cage Endrings: Final Basic Rotor Body Name = " + bodyName);
    }
    if (!_finalBasicRotorBodies.isEmpty())
    {
      System.out.println("");
    }  
  }

  /**
   * Lists every body matched by the cage domain name after renaming.
   */
  private void printForDebugFinalCageBodies()
  {
    Iterator<Body> it = _finalCageBodies.iterator();
    while (it.hasNext())
    {
      Body body = it.next();
      String bodyName = body.getPresentationName();
      System.out.println("\tMove Cage Endrings: Final Cage Body Name = " + bodyName);
    }
    if (!_finalCageBodies.isEmpty())
    {
      System.out.println("");
    }
  }
  
  /**
   * Prints each expected cage body name with its "found" or "not found" status.
   */
  private void printForDebugCageBasicBodiesNameCheckHashMap()
  {
    Iterator<String> it = _cageBasicBodiesNameCheck.keySet().iterator();
    while (it.hasNext())
    {
      String key = it.next();
      String status = _cageBasicBodiesNameCheck.get(key);
      System.out.println("\tMove Cage Endrings: " + key + ", " + status);
    }
    if (!_cageBasicBodiesNameCheck.isEmpty())
    {
      System.out.println("");
    }
  }

  private void printForDebug()
  {
    // Prints the per-side results of checkEndringLocation; build calls this whenever an endring
    // was moved, without checking _printDebug.
    System.out.println("Move Cage Endrings: rmaxEndringZminus = " + _rmaxEndringZminus);
    System.out.println("Move Cage Endrings: radGapInner = " + _radGapInner);
    System.out.println("Move Cage Endrings: zminusRotor = " + _zminusRotor);
    System.out.println("Move Cage Endrings: zminusEndringContactsRotor = " + _zminusEndringContactsRotor);
    System.out.println("Move Cage Endrings: zminusEndringBlocksAirGap = " + _zminusEndringBlocksAirGap);
    System.out.println("Move Cage Endrings: moveZminusEndring = " + _moveZminusEndring + "\n");
    System.out.println("Move Cage Endrings: rmaxEndringZplus = " + _rmaxEndringZplus);
    System.out.println("Move Cage Endrings: zplusRotor = " + _zplusRotor);
    System.out.println("Move Cage Endrings: zplusEndringContactsRotor = " + _zplusEndringContactsRotor);
    System.out.println("Move Cage Endrings: zplusEndringBlocksAirGap = " + _zplusEndringBlocksAirGap);
    System.out.println("Move Cage Endrings: moveZplusEndring = " + _moveZplusEndring);
    System.out.println("Move Cage Endrings: moveEndringsExecuted = " + _moveEndringsExecuted + "\n");
  }
}
