/*
 * Turns the parsed subdomain description in GDFData into CAD bodies. For each model subdomain key,
 * its basic bodies are copied once per entry, using that entry's rotate or mirror transform. The
 * copies are then united per key and can optionally be circular-patterned. create() is the only
 * entry point. It first runs analysis passes that fill shared maps (angles, unite overrides) and
 * set flags on GDFData, then builds and unites bodies key by key, and finally counts and renames
 * parts from the model's body names. The three getters give the final vectors only after create()
 * has run, because redoBasicBodyVectors replaces them at the end.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.BodyCircularPatternMerge;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelCoordinate;
import star.cadmodeler.MirrorBodyFeature;
import star.cadmodeler.RotateBodyFeature;
import star.cadmodeler.UniteBodiesFeature;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;
import star.speed.parser.GDFGeometry;
import star.speed.parser.GDFMatrix2dTransform;
import star.speed.parser.GDFMirrorTransform;
import star.speed.parser.GDFRotateTransform;
import star.speed.parser.GDFSubdomain;

/**
 * An instance is filled in by create() and keeps its maps, vectors and flags afterwards; none of
 * them is cleared. Several fields (_tag, _regname, _group, _material) are work values that carry
 * over from one subdomain to the next. So an entry that lacks one of those properties inherits the
 * value the previous entry left behind.
 */
public class SpeedCreateSubdomainBodies {

  private Simulation _sim = null;
  private CadModel _cadModel = null;
  private GDFData _data;
  private Units _units;
  private HashMap <String, GDFSubdomain> _basicSubdomains = null;
  /**
   * Supplied by the caller. For each model subdomain key (in the same form as the data's keys), it
   * lists the basic bodies that are rotated or mirrored to place each entry. A key that is missing
   * here, or whose vector is empty, produces no copies and therefore has nothing to unite.
   */
  private HashMap <String, Vector<Body>> _basicBodies;
  /**
   * Angular step per subdomain key, in the same units as the transform angles and _angFE.
   * getAngles fills it and getAngle reads it. _angFE divided by a key's step gives the
   * circular-pattern copy count.
   */
  private HashMap <String, Double> _angles = new HashMap <String, Double> ();
  /**
   * Maps the presentation name of each copy whose regname contains coilside to that regname. It is
   * handed to GDFData after every key once it has any entry.
   */
  private HashMap <String, String> _coilSideRegNames = new HashMap <String, String> ();
  /**
   * Part count per unquoted basic key and per regname, built by getPartCount. It is read by
   * renameBodiesAddTagOne and stored in GDFData.
   */
  private HashMap <String, Integer> _partCount = new HashMap <String, Integer> ();
  /**
   * Unite overrides per unquoted key. getSlotUniteMap only ever stores false here, so an entry can
   * block uniting but never force it.
   */
  private HashMap <String, Boolean> _uniteMap = new HashMap <String, Boolean> ();
  /**
   * Volume regnames in order of first appearance. De-duplication uses a per-key list, so a regname
   * that appears under two different keys is added twice.
   */
  private Vector <String> _regNames = new Vector <String> ();
  /**
   * Basic keys for which exactly one body name starts with the key while other body names only
   * contain it; filled in the first pass of getPartCount.
   */
  private Vector <String> _altBodyKeys = new Vector <String> ();
  /**
   * These three vectors are replaced wholesale by redoBasicBodyVectors at the end of create(); the
   * getters return them.
   */
  private Vector <Body> _basicBodiesToImprint = new Vector <Body> ();
  private Vector <Body> _basicRotorBodies = new Vector <Body> ();
  private Vector <Body> _basicStatorBodies = new Vector <Body> ();
  /**
   * Results of circular patterning, split by the group of the key's basic subdomain into
   * rotor-side and other groups.
   */
  private Vector <Body> _basicCircularPatternRotorBodies = new Vector <Body> ();
  private Vector <Body> _basicCircularPatternStatorBodies = new Vector <Body> ();

  private String _program = new String();
  private String _tag = new String();
  private String _regname = new String();

  private int _programid = 0;
  private int _isExterior, _group, _material;
  private int _nslots;
  private int _cpOpt;

  /**
   * Large-motor thresholds for tolerant imprinting, in the same units as _radOuter. The tests
   * before each unite compare _radOuter with this radius (and twice it), and _ratioRtoL with this
   * ratio (and half of it).
   */
  private double _largeMotorRadius = 0.20;
  private double _largeMotorRatioRtoL = 1.0;
  /**
   * Outer radius used when the exterior block has no radouter value. Otherwise the constructor
   * replaces it with the converted input, and in both cases the value is stored in GDFData.
   */
  private double _radOuter = 0.05;
  /**
   * Axial extents of the current subdomain. create() first rewrites them for each basic subdomain,
   * then reloads them from the per-key maps for each model key with a non-zero material.
   */
  private double _zminus = - 0.025;
  private double _zplus = 0.025;
  /**
   * Axial extents of the rotor and stator taken from GDFData. Only the one on the exterior side
   * feeds _ratioRtoL.
   */
  private double _zplusRotor = 0.025;
  private double _zplusStator = 0.025;
  /**
   * _ratioRtoL is _radOuter divided by twice the exterior side's zplus. _angFE is the angle a full
   * set of circular-pattern copies spans, and dividing it by a key's step gives the copy count.
   */
  private double _ratioRtoL, _angFE;
  /**
   * Pole count from the motor block, zero when absent; it is only used for the AngFE fallback.
   */
  private double _NPoles = 0;

  /**
   * Master switch for circular patterns. While it is false, no branch of the _cpOpt switch sets
   * circularPattern, so every copy is built by rotate or mirror only.
   */
  private boolean _doCirclePattern = false;
  private boolean _implementAltMethodForUnitingSlotsOrCoils = true;
  /**
   * When false, every model key listed among the magnet keys keeps its copies separate on the
   * rotor side instead of uniting them.
   */
  private boolean _uniteMagnets = false;
  private boolean _hasPoleBodies = false;
  private boolean _hasSubdomainEndringBodies = false;
  /**
   * Set on the first CoilSideA or CoilSideB entry for which the data reports gapped, old-style
   * tags. It is never reset, so every later coil side entry also gets the swapped tag.
   */
  private boolean _doSwapTagsAB = false;
  /**
   * Becomes true once any unite step finds a large motor. It then stays true for every later key
   * and is also reported to GDFData.
   */
  private boolean _tolImprintForLargeMotors = false;
  /**
   * Debug switches; each one only gates console output and changes no geometry.
   */
  private boolean _printDebug = false;
  private boolean _printDebugABtags = false;
  private boolean _printDebugCP = false;
  private boolean _printDebugDup = false;
  private boolean _printDebugDup2 = false;
  private boolean _printDebugDup3 = false;
  private boolean _printDebugSlotAngleSRD = false;
  private boolean _printDebugUniteMap = false; 

// Constructor Begin

  public SpeedCreateSubdomainBodies(Simulation sim, CadModel cadModel, GDFData data, HashMap <String, Vector<Body>> basicBodies, Units units) {

    // Copies the shared inputs and derives the scalars used later. Slot count, circular-pattern
    // option, program id and endring flag come from GDFData. The exterior side, outer radius,
    // radius-to-length ratio, pole count and _angFE come from the exterior, motor and model
    // property blocks. Any absent property leaves the field default in place.
    _sim = sim;
    _cadModel = cadModel;
    _data = data;
    _basicBodies = basicBodies;
    _units = units;
    // _program is only printed, in printForDebug.
    _program = data.getExterior().getValue("program");
    _nslots = data.getNSlots();
    _cpOpt = data.getCpOpt();
    _hasSubdomainEndringBodies = data.hasSubdomainEndringBodies();
    _programid = data.getProgramId();

    // isexterior picks the side on the outside: 1 takes the rotor's zplus for the ratio below, any
    // other value the stator's. When the property is absent the int field stays 0, which counts as
    // the stator case.
    if(data.getExterior().getValue("isexterior") != null) {
        _isExterior = Integer.parseInt( data.getExterior().getValue("isexterior"));
    }
    
    if(data.getExterior().getValue("radouter") != null) {
        _radOuter = _units.convertInput( Double.parseDouble( data.getExterior().getValue("radouter")));
    }

    // The converted radius, or the 0.05 default, is stored in GDFData so that the value used here
    // and the one held by the data agree.
    _data.setRadOuter(_radOuter);
  
    _zplusRotor = data.getZplusRotor();
    _zplusStator = data.getZplusStator();
    
    // Example: radOuter 0.05 and zplus 0.025 give 0.05/(2*0.025) = 1.0. Because radOuter is under
    // 0.20, the tolerant-imprint tests later stay false anyway.
    if(_isExterior == 1) {
        _ratioRtoL = _radOuter/(2*_zplusRotor);        
    } else {
        _ratioRtoL = _radOuter/(2*_zplusStator);
    }

    // The pole count is needed only for the AngFE fallback below; it is parsed as an integer and
    // held in a double field.
    if( (_data.getGofer().getGoferMotor().getValue("Npoles")) != null) {
        _NPoles = Integer.parseInt( _data.getGofer().getGoferMotor().getValue("Npoles"));
    }

    if( (data.getGofer().getGoferModel().getValue("AngFE")) != null) {
        _angFE = Double.parseDouble( data.getGofer().getGoferModel().getValue("AngFE"));
       
// A zero AngFE falls back to half a pole pitch

       if(_angFE == 0.0) {

         // Example: 8 poles give (360/8)/2 = 22.5. A non-zero AngFE is used exactly as read. An
         // absent AngFE leaves _angFE at 0, which makes every computed copy count 0.
         _angFE = (360.0/_NPoles)/2.0;

       }

    }

  }

// Constructor end

  public Vector <Body> getBasicBodiesToImprint() {
    return _basicBodiesToImprint;
  }

  public Vector <Body> getBasicRotorBodies() {
    return _basicRotorBodies;
  }

  public Vector <Body> getBasicStatorBodies() {
    return _basicStatorBodies;
  }

  /**
   * Fills _angles with one angular step per subdomain key. For a model key, the step is the last
   * positive increase between the rotate angles of its successive tagged entries. Untagged entries
   * write _angFE, which a later positive increase overwrites. Keys with fewer than four tagged
   * entries, and basic keys not already present, end with _angFE. The trailing loop only computes
   * copy counts and prints them when circular patterns are enabled.
   */
  private void getAngles() {   

// First, look at modelSubdomains

    HashMap <String, Vector<GDFSubdomain> > modelSubdomains = _data.getModelSubdomains();
    Iterator it = modelSubdomains.keySet().iterator();

    Integer maxtag = 0;

    while (it.hasNext()) {

     String key = (String) it.next();
     Vector <GDFSubdomain> v_sd = modelSubdomains.get(key);
     int angleFoundCount = 0;
     double angleByProperty = 0, angleByTransform = 0, angle = 0, angleOld = 0;

     Iterator sdIt = v_sd.iterator();

     while(sdIt.hasNext()) { 
                       
       GDFSubdomain sd = (GDFSubdomain)sdIt.next();
       GDFGeometry geom = sd.getGeometry();

       // Every model subdomain entry must carry a numeric material property. A missing one makes
       // parseInt throw, which aborts getAngles and with it create().
       Integer material = Integer.parseInt(sd.getProperty("material"));

       if(sd.getProperty("tag") != null) {
         Integer tag = Integer.parseInt(sd.getProperty("tag"));
         if(tag > maxtag) {
           maxtag = tag;
         }

// angleByProperty is only reported; the angle of a GDFRotateTransform is the one used

          if(sd.getProperty("angle") != null) {
            angleByProperty = Double.parseDouble(sd.getProperty("angle"));
          }
          
          // If an entry's transform is not a rotation, angleByTransform keeps the previous entry's
          // value. That entry then contributes an increment of zero.
          if (geom.getTransform() instanceof GDFRotateTransform) {
  
            GDFRotateTransform transform = (GDFRotateTransform)geom.getTransform();

            angleByTransform = transform.getAngle();
            
          }
          
          angle = angleByTransform;
          angleFoundCount++;
          // Example: rotate angles 0, 15, 30, 45 give increments 0, 15, 15, 15; the first is
          // dropped and the step becomes 15. With angles 0, 30, 15, the last increment is -15,
          // angleOld stays at 30, and the step remains 30.
          Double da = angle - angleOld;
          
          if(_printDebugCP) {
            System.out.println("	Create Subdomain Bodies: key = " + key + ", angFE = " + _angFE);                  

            System.out.println("	Create Subdomain Bodies: key = " + key + ", angleByProperty = " + angleByProperty);                  
            System.out.println("	Create Subdomain Bodies: key = " + key + ", angleByTransform = " + angleByTransform);                  
            System.out.println("	Create Subdomain Bodies: key = " + key + ", angle used = " + angle + "\n");                  
          }
            
// Only keep positive angle increments
            
          if(da > 0.0) {
            angleOld = angle;
            _angles.put(key, da);
          }
          
       } else {
       
// Subdomains without a tag property are set to angFE
       
         _angles.put(key, _angFE);
       
       }
                          
     }

// Set subdomains with fewer than 4 tagged entries to angFE

     if(angleFoundCount < 4) {

       // This override wins over any stored increment. Example: three copies at 0, 10, 20 end with
       // _angFE, not 10.
       _angles.put(key, _angFE);

     }

     if(_printDebugCP) {
      System.out.println("	Create Subdomain Bodies: key = " + key + ", angleFoundCount = " + angleFoundCount + "\n");      
     }

    }
         
// Now BasicSubdomains

    HashMap <String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

    Iterator itbs = basicSubdomains.keySet().iterator();

    while (itbs.hasNext()) {
     
     boolean angleFound = false;      

     String keybs = (String)itbs.next();      

     // Linear scan over the angle keys by exact match. A basic key already present as a model key
     // keeps its derived step; every other basic key gets _angFE.
     Iterator itang = _angles.keySet().iterator();
   
     while (itang.hasNext()) {

       String keyang = (String)itang.next();            
      
       if( keyang.equals( keybs) ) { 

         angleFound = true;
         if(_printDebugCP) {
           System.out.println("	Create Subdomain Bodies: subdomain: " + keybs + " has angle");                
         }
       }
       
     }

// Set basic subdomains with no angle to angFE

     if( ! angleFound) {

       _angles.put(keybs, _angFE);
       if(_printDebugCP) {
         System.out.println("	Create Subdomain Bodies: subdomain: " + keybs + " has tag but no angle, set to angFE");                
       }
     }
   
   }
   
   if(_printDebugCP) {
    System.out.println("");
   }

   // Example: _angFE 22.5 and a step of 7.5 give round(3.0) = 3 copies. A zero step leaves the
   // ratio at 1 instead of dividing. The count is only printed, and only when _doCirclePattern is
   // set.
   it = _angles.keySet().iterator();

   while (it.hasNext()) {

     String key = (String)it.next();
    
     double angle = _angles.get(key).doubleValue();
     
     double ncopiesDouble = 1.0;
     
// Avoid dividing by a zero angle
      
     if(angle != 0) {
      ncopiesDouble = _angFE/angle;
     }
      
     double ncopiesDoubleRound = Math.round(ncopiesDouble); 

     int ncopies = (int)ncopiesDoubleRound;

     if(_doCirclePattern) {

       System.out.println("Create Subdomain Bodies: circle pattern angle = " + angle + ", ncopies = " + ncopies + " for part " + key);

     }
     
   }

   if( ! _angles.isEmpty() ) {

     if(_doCirclePattern) {

       System.out.println("");

     }

   }
   
  } 
  
  /**
   * Builds _uniteMap for slot and coil keys. For each selected key it walks the entries that have
   * a tag or an angle. It records false as soon as an entry repeats the previous entry's angle
   * with a different tag, i.e. two differently tagged copies at the same angle. Keys that never
   * meet this condition get no entry, which create() treats as no override. The map is printed at
   * the end.
   */
  private void getSlotUniteMap() {   

// Only slots and coils are looked at.
// Bodies sharing an angle but with different tags are not united.

    HashMap <String, Vector<GDFSubdomain> > modelSubdomains = _data.getModelSubdomains();
    Iterator it = modelSubdomains.keySet().iterator();

    while (it.hasNext()) {   

      boolean keyFound = false;

      String key = (String) it.next();
      
      // Strips one leading and one trailing double quote; the same stripping is applied to keys
      // throughout this class before comparing them with body names or data key lists.
      String keyNew = key.replaceAll("^\"|\"$", "");       
      String keyNewLowerCase = keyNew.toLowerCase();  
      
//	Check if it has coil and not rotor
//	Check if it has cs 
//	Check if it has slot and not cent and not rotor

      if(keyNewLowerCase.contains("coil") && ! keyNewLowerCase.contains("rotor")) {

         // Selection is tested in this order on the lower-cased key: contains coil but not rotor;
         // otherwise contains cs anywhere; otherwise contains slot but neither cent nor rotor. For
         // example, RotorCoil and SlotCent are skipped, while StatorSlot is taken.
         keyFound = true;

      }
      
      if( ! keyFound) {

	if(keyNewLowerCase.contains("cs")) {

          keyFound = true;

        }

      }
     
      if( ! keyFound) {

	if(keyNewLowerCase.contains("slot") && ! keyNewLowerCase.contains("cent") && ! keyNewLowerCase.contains("rotor")) {

          keyFound = true;

        }

      }
      
      if(keyFound) {
  	       	  
        boolean uniteBodies = true;        

	String tagOld = new String(), angleOld = new String();

        Vector <GDFSubdomain> v_sd = modelSubdomains.get(key);
            
        Iterator sdIt = v_sd.iterator();
      
        while(sdIt.hasNext()) { 
                       
          GDFSubdomain sd = (GDFSubdomain)sdIt.next();          
          GDFGeometry geom = sd.getGeometry();

// Skip subdomains without tag and angle

  	  if(sd.getProperty("tag") != null || sd.getProperty("angle") != null) {	
	    String tag = sd.getProperty("tag");	            
	    String angle = sd.getProperty("angle");	            
	
	    // Example: entries (tag 3, angle 30) then (tag 4, angle 30) set the key to false. The
	    // pairs (tag 3, angle 30) then (tag 3, angle 30), or (tag 4, angle 45), leave it alone.
	    // Once a key is false it stays false, whatever later pairs look like.
	    if(angle != null && angle.equals(angleOld) && tag != null && ! tag.equals(tagOld) ) { 	      
	 
	      uniteBodies = false;
	      _uniteMap.put(keyNew, uniteBodies);	
	
	    }		     	
	
            if(_printDebugUniteMap) {
	      System.out.println("	Create Subdomain Bodies: Unite Map: keyNew, angle, angleOld, tag, tagOld, uniteBodies = " + keyNew + ", " + angle + ", " + angleOld + ", " + tag + ", " + tagOld + ", " + uniteBodies + "\n");
	    }
            // The previous tag and angle only advance over entries that have at least one of the
            // two properties. Entries lacking both therefore do not reset the comparison.
            tagOld = tag;
            angleOld = angle;	    	   
	  }

	}
      }
    }
    printUniteMap();
  }

  /**
   * Marks every basic subdomain with material 6 as a cage: it sets GDFData's cage flag and adds
   * the unquoted key to its cage keys, which printForDebug lists.
   */
  private void getCageKeys() {   

    HashMap <String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

    Iterator bsIt = basicSubdomains.keySet().iterator();
      
    while (bsIt.hasNext()) {   

     String key = (String) bsIt.next();

     String keyNew = key.replaceAll("^\"|\"$", ""); 

     GDFSubdomain bsd = basicSubdomains.get(key);  
      
     // A subdomain without a material property reuses the value that the previously visited key
     // left in the shared _material field; visiting follows HashMap order.
     if(bsd.getProperty("material") != null) {
      _material = Integer.parseInt( bsd.getProperty("material"));
     }

// Cage material = 6

      if(_material == 6) {

        String cageKey = keyNew;

        _data.setHasCage(true);
        _data.addCageKeys(cageKey);

      }
    }
  }

  /**
   * Same scan as getCageKeys but for material 5. Each matching unquoted key is added to the data's
   * magnet keys and sets its magnet flag. hasFullRingTypeMagnets and the unite decision in
   * create() read these, so this must run first.
   */
  private void getMagnetKeys() {   

    HashMap <String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

    Iterator bsIt = basicSubdomains.keySet().iterator();
      
    while (bsIt.hasNext()) {   

     String key = (String) bsIt.next();

     String keyNew = key.replaceAll("^\"|\"$", ""); 

     GDFSubdomain bsd = basicSubdomains.get(key);  
      
     if(bsd.getProperty("material") != null) {
      _material = Integer.parseInt( bsd.getProperty("material"));
     }

// Magnet material = 5

      if(_material == 5) {

        String magnetKey = keyNew;

        _data.setHasMagnets(true);
        _data.addMagnetKeys(magnetKey);

      }
    }
  }

  /**
   * Counts basic keys whose unquoted name contains Pole or pole. If there is at least one, it sets
   * the pole-body flag both locally and on GDFData. Only these two spellings match, so a key
   * spelled POLE is not counted.
   */
  private void countPoleSubdomains() {   

    int npoleBodies = 0;

    HashMap <String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

    Iterator bsIt = basicSubdomains.keySet().iterator();
      
    while (bsIt.hasNext()) {   

     String key = (String) bsIt.next();

     String keyNew = key.replaceAll("^\"|\"$", "");

// Pole bodies are found by name only

       if(keyNew.contains("Pole") || keyNew.contains("pole")){

         npoleBodies++;

       }
    
    }

    if(npoleBodies > 0) {
    
      _hasPoleBodies = true;
      _data.setHasPoleBodies(true);

    }

  }

  /**
   * Starts from true and clears the flag in two cases. The first is when the data has no magnets.
   * The second is when a basic subdomain in one of the listed groups has a material other than 0,
   * 4 or 24 and is not itself a magnet key. When magnets exist, every basic subdomain must carry
   * both material and group properties, or parseInt throws.
   */
  private void hasFullRingTypeMagnets() {   

    _data.setHasFullRingTypeMagnets(true);

    if(_data.getHasMagnets()) {

       HashMap <String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

       Iterator bsIt = basicSubdomains.keySet().iterator();
      
       while (bsIt.hasNext()) {   

         String key = (String) bsIt.next();

         String keyNew = key.replaceAll("^\"|\"$", "");

         GDFSubdomain bsd = basicSubdomains.get(key);  
      
         int material = Integer.parseInt( bsd.getProperty("material"));
         int group = Integer.parseInt( bsd.getProperty("group"));

// Any other rotor-side body (group 0, 5, 7, 8, 10, 11 or 12) that is not a magnet
// means the magnets are not full ring type

         if( material != 0 && material != 4 && material != 24 ) {
	  	 
	   if( group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12 ) {

             // Example: a key in group 0 with material 3 that is not a magnet key clears the flag.
             // The same key with material 4 is ignored.
             if( ! _data.getMagnetKeys().contains(keyNew) ) {

               _data.setHasFullRingTypeMagnets(false);

             }
           }	
         }
       }
     } else {

       _data.setHasFullRingTypeMagnets(false);

     }
  }

  /**
   * Runs the whole build, and the analysis passes must come first. getAngles feeds the copy
   * counts, getSlotUniteMap the unite overrides, and getMagnetKeys the magnet checks used by
   * hasFullRingTypeMagnets and the unite decision. Each model key then has its basic bodies copied
   * per entry, is checked for whether it may be united, is united in passes, and is optionally
   * circular-patterned. Finally the part counts, names and body vectors are rebuilt from the CAD
   * model's bodies.
   */
  public void create() {   
    
    // Called before any feature is created here. It is paired with createFeatureGroup at the end
    // of create(), and both use the label Create Subdomain Bodies.
    setLastFeature();    

    getAngles();

    getSlotUniteMap();

    getCageKeys();

    getMagnetKeys();

    countPoleSubdomains();

    hasFullRingTypeMagnets();

    HashMap <String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

    HashMap <String, Integer> basicGroup = new HashMap <String, Integer> ();
    HashMap <String, Integer> basicMaterial = new HashMap <String, Integer> ();
    HashMap <String, Double> basicZplus = new HashMap <String, Double> ();
    HashMap <String, Double> basicZminus = new HashMap <String, Double> ();

    Iterator bsIt = basicSubdomains.keySet().iterator();
      
    // Collects group, material and axial extents per basic subdomain into maps keyed by the raw
    // key. The model loop later looks them up with its own raw key, so the two key sets must
    // match.
    while (bsIt.hasNext()) {   

     String key = (String) bsIt.next();

     String keyNew = key.replaceAll("^\"|\"$", "");

     GDFSubdomain bsd = basicSubdomains.get(key);  
      
     if(bsd.getProperty("group") != null) {
      _group = Integer.parseInt( bsd.getProperty("group"));
     }
     if(bsd.getProperty("material") != null) {
      _material = Integer.parseInt( bsd.getProperty("material"));
     }
     // For 2D simulations each extent is multiplied by the data's 2D scale factor after unit
     // conversion. A missing zminus or zplus becomes 0.0 rather than keeping the previous key's
     // value.
     if(bsd.getProperty("zminus") != null) {
       _zminus = _units.convertInput( Double.parseDouble(bsd.getProperty("zminus")));   

       if(_data.get2DSim()) {
        _zminus *= _data.getScaleFactorAxialLength2D();
       }

     } else {
       _zminus = 0.0;
     }

     if(bsd.getProperty("zplus") != null) {
       _zplus = _units.convertInput( Double.parseDouble(bsd.getProperty("zplus")));

       if(_data.get2DSim()) {
         _zplus *= _data.getScaleFactorAxialLength2D();
       }
     } else {
       _zplus = 0.0; 
     }

     // Unlike the extents, group and material fall back to whatever the previous key left in
     // _group and _material when the property is absent.
     basicGroup.put(key, _group);
     basicMaterial.put(key, _material);
     basicZminus.put(key, _zminus);
     basicZplus.put(key, _zplus);

    }

    if(_printDebug) {
      System.out.println("	Create Subdomain Bodies: isExterior  = " + _isExterior);
      System.out.println("	Create Subdomain Bodies: radouter = " + _radOuter + "\n");

      Iterator itDebug = basicZplus.keySet().iterator();
      
      while (itDebug.hasNext()) {   

        String key = (String) itDebug.next();

        System.out.println("	Create Subdomain Bodies: group = " + basicGroup.get(key) + " for " + key);               
        System.out.println("	Create Subdomain Bodies: material = " + basicMaterial.get(key) + " for " + key);                
        System.out.println("	Create Subdomain Bodies: zminus = " + basicZminus.get(key) + " for " + key);                
        System.out.println("	Create Subdomain Bodies: zplus = " + basicZplus.get(key) + " for " + key + "\n");                
      }
    } 

    HashMap <String, Vector<GDFSubdomain> > modelSubdomains = _data.getModelSubdomains();
    Iterator it = modelSubdomains.keySet().iterator();

    while (it.hasNext()) {   

      boolean circularPattern = false;

      String key = (String) it.next();

      Vector <GDFSubdomain> v_sd = modelSubdomains.get(key);
      
      String keyNew = key.replaceAll("^\"|\"$", "");       

      Iterator sdIt = v_sd.iterator();      
      
      Vector <Body> subdomainBodies = new Vector <Body> ();

      // The key's material is taken from its first entry only, so v_sd must be non-empty, since
      // firstElement throws on an empty vector. When that entry has no material, the key is
      // treated as material 0 and skips the extent lookup.
      GDFSubdomain v_sd_firstElement = v_sd.firstElement();

      int material = 0;

      if(v_sd_firstElement.getProperty("material") != null) {
        material = Integer.parseInt( v_sd_firstElement.getProperty("material"));
      }
      
// Look up the axial extents for parts with a non-zero material
      
      if(material != 0) {

	if(_printDebug) {

	  System.out.println("	Create Subdomain Bodies: key = " + key);
	  System.out.println("	Create Subdomain Bodies: material = " + material);
	  System.out.println("	Create Subdomain Bodies: zplus = " + _zplus);
	  System.out.println("	Create Subdomain Bodies: zminus = " + _zminus);
	  System.out.println("	Create Subdomain Bodies: no. of subdomains = " + v_sd.size() + "\n");
	  
        } 

      // For a model key with no basic subdomain of the same name, unboxing the null lookup throws.
      // The message is printed, and the key proceeds with the extents left over from before.
      try {
       _zplus = basicZplus.get(key).doubleValue();
       _zminus = basicZminus.get(key).doubleValue();      
      }
      catch (Exception e) {
       System.out.println("Create Subdomain Bodies: Exception caught: " + key + " is not a true three-dimensional part" + "\n");
      }

      }
      
      // _cpOpt decides which materials may be circular-patterned. In every case circularPattern
      // becomes true only when _doCirclePattern is also set, and an unknown option behaves like 0.
      switch( _cpOpt) {

// 0 = No circular pattern

        case 0:

	circularPattern = false;
        
	break;
	
// 1 = Circular pattern material 3 only

        case 1:

        if( material == 3) {
          if( _doCirclePattern) {
            circularPattern = true;
          }
	}
        
	break;

// 2 = Circular pattern materials 2, 3, 4 and 21

        case 2:
        
	if( material == 2 || material == 3 || material == 4 || material == 21) {
          if( _doCirclePattern) {
            circularPattern = true;
          }
	}

	break;
        
// 3 = Circular pattern all materials except 1, 5, 6, 10 and 23

        case 3:
        
	if( material != 1 && material != 5 && material != 6 && material != 10 && material != 23) {
	 if( _doCirclePattern) {
           circularPattern = true;
          }
	}

	break;

// 4 = Circular Pattern everything 

        case 4:

        if( _doCirclePattern) {
          circularPattern = true;
        }
       
	break;

	default:
	
	break;
      }

      if(circularPattern) {

        double angle = getAngle(key);

        // Example: _angFE 22.5 with a step of 7.5 gives 3 copies. That is under 5, so the key
        // falls back to copying every entry. A step of 3.75 gives 6 copies and keeps the pattern.
        double ncopiesDouble = _angFE/angle;

        double ncopiesDoubleRound = Math.round(ncopiesDouble);

// Turn off circular pattern when fewer than 5 copies would be made

	int ncopies = (int)ncopiesDoubleRound;
	if(ncopies < 5) {
	  circularPattern = false;
	}
      } 

      boolean stopCopying = false;

      int icounter = 0;

      // Names of the copies made by rotation and by mirroring. They are used to classify the first
      // body of each unite pass and for debug listing. regNameList keeps _regNames free of repeats
      // within this key only.
      Vector <String> duplicatedBodyNamesRotate = new Vector <String> ();
      Vector <String> duplicatedBodyNamesMirror = new Vector <String> ();
      Vector <String> regNameList = new Vector <String> ();

      // These flags and counters track whether successive copies share a regname, or a tag when
      // there is no regname. They are split by basic group 0 and group 1, and they are reported in
      // the debug output.
      boolean uniteBodiesRotorAltMethod = true;
      boolean uniteBodiesStatorAltMethod = true;

      int countUniteBodiesRotorAltMethodIsTrue = 0;
      int countUniteBodiesStatorAltMethodIsTrue = 0;

      while(sdIt.hasNext()) { 

        icounter++;
                        
        GDFSubdomain sd = (GDFSubdomain)sdIt.next();
        
        GDFGeometry geom = sd.getGeometry();

        // The same basic bodies are duplicated for every entry of the key. A null or empty vector
        // means the entry makes no copy.
        Vector <Body> basicBodiesToDuplicate = _basicBodies.get(key);      

        // Values left by the previous entry, or by the previous key for the first entry. They are
        // compared with the new values when setting the flags below.
        String oldRegName = _regname;
        String oldTag = _tag;

        keyNew = key.replaceAll("^\"|\"$", "");
         
// Read tag and regname used to name the duplicated basic bodies

        if(sd.getProperty("tag") != null) {

	  // _tag and _regname are only reassigned on tagged entries. An untagged entry therefore
	  // reuses the previous tag and regname when its copy is named.
	  _tag = sd.getProperty("tag");
	  _regname = sd.getProperty("regname");

// Add Volume Regname to regNames Vector
// Avoid adding duplicates	  

          if(_regname != null && ! regNameList.contains(_regname) ) {

	     _regNames.add(_regname);
	     regNameList.add(_regname);

          }
          
// Alternative coil side tag: ceil(tag / 2) - 1, with 0 wrapped to the slot count

          double newTagDouble = (Math.ceil( Double.parseDouble(_tag)/2 ) - 1.0);
          // Example: tag 5 gives ceil(2.5) - 1 = 2 and tag 6 gives 3 - 1 = 2, so consecutive A and
          // B tags share a number. Tags 1 and 2 give 0, which wraps to _nslots.
          int newTagInteger = (int)newTagDouble;
          if(newTagInteger == 0) {
            newTagInteger = _nslots;
          } 

          String newTag = Integer.toString( newTagInteger );

          // Only the keys CoilSideA and CoilSideB, compared after quote stripping, can have their
          // tag replaced by the derived one.
          if( keyNew.equals("CoilSideA") || keyNew.equals("CoilSideB") ) {

            if(_printDebugABtags) {

              System.out.println("\n	Create Subdomain Bodies: Tags: keyNew = " + keyNew + ", tag = " + _tag + ", newTagDouble = " + newTagDouble + ", newTag = " + newTag + ", CoilSideABTagsHaveGaps = " + _data.getCoilSideABTagsHaveGaps());
            
            }

// Swap tags for old style coil side tags with gaps

            if( _data.getCoilSideABTagsHaveGaps() ) {

              if(_data.hasOldStyleCoilSideABTags() ) {

                _doSwapTagsAB = true;

              }

            }

            if(_doSwapTagsAB) {

              _tag = newTag; 
              
            }
          }         
        }
        
 	// When the key is circular-patterned, only its first two entries are copied. stopCopying turns
 	// on at the third entry, and the other positions come from the pattern built after uniting.
 	if(circularPattern && icounter > 2) {

          stopCopying = true;

        }
                      
        // No copy is made when the key has no basic bodies or copying has stopped. The entry is
        // then skipped without adding anything to subdomainBodies.
        if(basicBodiesToDuplicate != null && ! basicBodiesToDuplicate.isEmpty() && ! stopCopying) {

	  Vector <Body> duplicatedBodies = new Vector <Body> ();

          if (geom.getTransform() instanceof GDFRotateTransform) {
  
            GDFRotateTransform transform = (GDFRotateTransform)geom.getTransform();

            // Rotates the key's basic bodies by the entry's angle with copy option 1. The
            // feature's bodies are then read back as this entry's copies.
            RotateBodyFeature rotateBodyFeature = _cadModel.getFeatureManager().createRotateBodyFeature();
            rotateBodyFeature.setBodies(basicBodiesToDuplicate);
          
            rotateBodyFeature.getAngle().setValue(transform.getAngle());
            rotateBodyFeature.setCopyOption(1); 
	    rotateBodyFeature.setPresentationName("Rotate Basic Body (key, tag): " + keyNew + " " + _tag);

            if(_printDebugDup) {

              System.out.println("\n	LDB(R): A: rotateBodyFeature.setPresentationName (keyNew + _tag) = " + keyNew + ", " + _tag + "\n");

            }
 	    _cadModel.getFeatureManager().execute(rotateBodyFeature);
  	    duplicatedBodies = rotateBodyFeature.getFeatureBodies();  

  	    // Only the last feature body is renamed. When a key has several basic bodies, the other
  	    // copies keep their names. lastElement also requires the feature to have produced at least
  	    // one body.
  	    Body lastDuplicatedBody = duplicatedBodies.lastElement();       
        
	    if(_regname != null) {

// Coil side bodies are named by regname, all others by key and tag
            
              String regnameLowerCase = _regname.toLowerCase();              
              
              // Example: regname CoilSideA3 names the copy CoilSideA3 and records it in
              // _coilSideRegNames. Any other regname, or none, names it by key and tag, e.g. Slot
              // 7.
              if( regnameLowerCase.contains("coilside") ) {

	        lastDuplicatedBody.setPresentationName(_regname);

                if(_printDebugDup) {

                  System.out.println("		LDB(R): B1: (regname not null and coilside - presentation name = regname), regname = " + _regname + ", " + _tag + "\n");

	        }

// Save body name and regname

                _coilSideRegNames.put(lastDuplicatedBody.getPresentationName(), _regname);
              
              } else {

	        lastDuplicatedBody.setPresentationName(keyNew + " " + _tag);

                if(_printDebugDup) {

                  System.out.println("		LDB(R): B2: (regname not null and not coilside - presentation name = keyNew + _tag), regname, tag = " + _regname + ", " + _tag + "\n");

	        }

              }
              
	    } else {
        
              lastDuplicatedBody.setPresentationName(keyNew + " " + _tag);

              if(_printDebugDup) {

                System.out.println("		LDB(R): B3: (regname null - presentation name = keyNew + _tag), keyNew, tag = " + keyNew + ", " + _tag + "\n");

	      }

            }
            
	    // The final name is recorded, so the unite loop can later match the first body of each
	    // pass against it.
	    duplicatedBodyNamesRotate.add(lastDuplicatedBody.getPresentationName());

            if(_printDebugDup) {

              System.out.println("	LDB(R): C: (adding to duplicatedBodyNamesRotate:lastDuplicatedBody.getPresentationName()} " + lastDuplicatedBody.getPresentationName() + ", regname =  " + _regname + "\n");
 
	    }
  
	    // A regname equal to the previous entry's (or an equal tag when the regname is null) sets
	    // the flag for the key's group and increments its counter. A change clears the flag.
	    // Groups other than 0 and 1 touch neither flag.
	    if(_regname != null) {

              if(_regname.equals(oldRegName)) {

                if(basicGroup.get(key) == 0) {

                  uniteBodiesRotorAltMethod = true;
                  countUniteBodiesRotorAltMethodIsTrue++;

                } else if( basicGroup.get(key) == 1) {

                  uniteBodiesStatorAltMethod = true;
                  countUniteBodiesStatorAltMethodIsTrue++;

                }
 
              } else {

                if(basicGroup.get(key) == 0) {

                  uniteBodiesRotorAltMethod = false;

                } else if( basicGroup.get(key) == 1) {

                  uniteBodiesStatorAltMethod = false;

                }   
                          
	      }
            } else {

              if(_tag.equals(oldTag)) {

                 if(basicGroup.get(key) == 0) {

                   uniteBodiesRotorAltMethod = true;
		   countUniteBodiesRotorAltMethodIsTrue++;
                 
                 } else if( basicGroup.get(key) == 1) {

                   uniteBodiesStatorAltMethod = true;
		   countUniteBodiesStatorAltMethodIsTrue++;
                   
		}

              } else {

                if(basicGroup.get(key) == 0) {

                  uniteBodiesRotorAltMethod = false;

                } else if( basicGroup.get(key) == 1) {

                  uniteBodiesStatorAltMethod = false;

                }            

              }  
            }
	
            if(_printDebugDup2) {
              if(_regname != null) {
                System.out.println("		regame is not null, regname = " + _regname + ", regname (old) = " + oldRegName + ", tag = " + _tag + ", tag (old) = " + oldTag + ", group = " + basicGroup.get(key) + ", LDB(R) = " + lastDuplicatedBody.getPresentationName() + ", uniteBodiesRotorAltMethod = " + uniteBodiesRotorAltMethod + ", uniteBodiesStatorAltMethod = " + uniteBodiesStatorAltMethod + "\n");
              } else {
                System.out.println("		regame is null, regname = " + _regname + ", regname (old) = " + oldRegName + ", tag = " + _tag + ", tag (old) = " + oldTag + ", group = " + basicGroup.get(key) + ", LDB(R) = " + lastDuplicatedBody.getPresentationName() + ", uniteBodiesRotorAltMethod = " + uniteBodiesRotorAltMethod + ", uniteBodiesStatorAltMethod = " + uniteBodiesStatorAltMethod + "\n");
              }       
            }        

          } else if (geom.getTransform() instanceof GDFMirrorTransform) {
  
            // Mirrors a copy of the basic bodies using position (0, 0, 0) and axis (0, 1, 0). It
            // names the last result the same way as the rotate branch, then rotates the mirrored
            // copies by the transform's rotate angle.
            GDFMirrorTransform transform = (GDFMirrorTransform)geom.getTransform();

// Mirror about the Y axis 
            
            MirrorBodyFeature mirrorBodyFeature = _cadModel.getFeatureManager().createMirrorBodyFeature();
            mirrorBodyFeature.setBodies(basicBodiesToDuplicate);
	                  	  
            CadModelCoordinate cadModelCoordinatePosition = mirrorBodyFeature.getPosition();	    
            cadModelCoordinatePosition.setInternalVector(new DoubleVector(new double[] {0.0, 0.0, 0.0})); 

            CadModelCoordinate cadModelCoordinateAxis = mirrorBodyFeature.getAxis();	    
            cadModelCoordinateAxis.setInternalVector(new DoubleVector(new double[] {0.0, 1.0, 0.0})); 

            mirrorBodyFeature.setCopyOption(1); 
	    mirrorBodyFeature.setPresentationName("Mirror Basic Body (key, tag): " + keyNew + " " + _tag);

            if(_printDebugDup) {

              System.out.println("\n	LDB(M): A: rotateBodyFeature.setPresentationName (keyNew + _tag) = " + keyNew + ", " + _tag + "\n");

            }

 	    _cadModel.getFeatureManager().execute(mirrorBodyFeature);

   	    duplicatedBodies = mirrorBodyFeature.getFeatureBodies();  
        
   	    Body lastDuplicatedBody = duplicatedBodies.lastElement();       
   
	    if(_regname != null) {

              String regnameLowerCase = _regname.toLowerCase();               
              
              if( regnameLowerCase.contains("coilside") ) {

	        lastDuplicatedBody.setPresentationName(_regname);

// Save body name and regname

                _coilSideRegNames.put(lastDuplicatedBody.getPresentationName(), _regname);                  

                if(_printDebugDup) {

                  System.out.println("		LDB(M): B1: (regname not null and coilside - presentation name = regname), regname = " + _regname + ", " + _tag + "\n");

	        }

              } else {

	        lastDuplicatedBody.setPresentationName(keyNew + " " + _tag);

                if(_printDebugDup) {

                  System.out.println("		LDB(M): B2: (regname not null and not coilside - presentation name = keyNew + _tag), regname, tag = " + _regname + ", " + _tag + "\n");

	        }

              }

	    } else {
        
              lastDuplicatedBody.setPresentationName(keyNew + " " + _tag);

              if(_printDebugDup) {

                System.out.println("		LDB(M): B3: (regname null - presentation name = keyNew + _tag), keyNew, tag = " + keyNew + ", " + _tag + "\n");

	      }
            }
	    
            duplicatedBodyNamesMirror.add(lastDuplicatedBody.getPresentationName());

            if(_printDebugDup) {

              System.out.println("	LDB(M): C: (adding to duplicatedBodyNamesRotate:lastDuplicatedBody.getPresentationName()} " + lastDuplicatedBody.getPresentationName() + ", regname =  " + _regname + "\n");

	    }
  
            // The mirrored copies themselves are rotated. This feature's own bodies are not read,
            // so duplicatedBodies still holds the mirror feature's bodies when they are added to
            // subdomainBodies.
            RotateBodyFeature rotateBodyFeature = _cadModel.getFeatureManager().createRotateBodyFeature();
            rotateBodyFeature.setBodies(duplicatedBodies);          
            rotateBodyFeature.getAngle().setValue(transform.getRotate());

	    rotateBodyFeature.setPresentationName("Rotate after Mirror Basic Body (key, tag): " + keyNew + " " + _tag);
 	    _cadModel.getFeatureManager().execute(rotateBodyFeature);
  
	    if(_regname != null) {

              if(_regname.equals(oldRegName)) {

                if(basicGroup.get(key) == 0) {

                  uniteBodiesRotorAltMethod = true;
                  countUniteBodiesRotorAltMethodIsTrue++;

                } else if( basicGroup.get(key) == 1) {

                  uniteBodiesStatorAltMethod = true;
                  countUniteBodiesStatorAltMethodIsTrue++;

                }
 
              } else {

                if(basicGroup.get(key) == 0) {

                  uniteBodiesRotorAltMethod = false;

                } else if( basicGroup.get(key) == 1) {

                  uniteBodiesStatorAltMethod = false;

                }   
                          
	      }
            } else {

              if(_tag.equals(oldTag)) {

                 if(basicGroup.get(key) == 0) {

                   uniteBodiesRotorAltMethod = true;
		   countUniteBodiesRotorAltMethodIsTrue++;
                 
                 } else if( basicGroup.get(key) == 1) {

                   uniteBodiesStatorAltMethod = true;
		   countUniteBodiesStatorAltMethodIsTrue++;
                   
		}

              } else {

                if(basicGroup.get(key) == 0) {

                  uniteBodiesRotorAltMethod = false;

                } else if( basicGroup.get(key) == 1) {

                  uniteBodiesStatorAltMethod = false;

                }            

              }  

            }

            if(_printDebugDup2) {
              if(_regname != null) {
                System.out.println("		regame is not null, regname = " + _regname + ", regname (old) = " + oldRegName + ", tag = " + _tag + ", tag (old) = " + oldTag + ", group = " + basicGroup.get(key) + ", LDB(M) = " + lastDuplicatedBody.getPresentationName() + ", uniteBodiesRotorAltMethod = " + uniteBodiesRotorAltMethod + ", uniteBodiesStatorAltMethod = " + uniteBodiesStatorAltMethod + "\n");
              } else {
                System.out.println("		regame is null, regname = " + _regname + ", regname (old) = " + oldRegName + ", tag = " + _tag + ", tag (old) = " + oldTag + ", group = " + basicGroup.get(key) + ", LDB(M) = " + lastDuplicatedBody.getPresentationName() + ", uniteBodiesRotorAltMethod = " + uniteBodiesRotorAltMethod + ", uniteBodiesStatorAltMethod = " + uniteBodiesStatorAltMethod + "\n");
              }       
            }
            
          } else if (geom.getTransform() instanceof GDFMatrix2dTransform) {

// Matrix 2D transforms are not duplicated
          
          }

          // For a matrix transform duplicatedBodies stays empty, so such entries add nothing.
          subdomainBodies.addAll( duplicatedBodies ); 

        }
      }

      // _regNames accumulates over all keys, so GDFData receives the full list so far after every
      // key. The coil side map is likewise handed over again whenever it has entries.
      _data.addRegNamesModelSubdomains(_regNames);

      if( ! _coilSideRegNames.isEmpty()) {

        _data.setCoilSideSubdomainBodyRegNames(_coilSideRegNames);
        _data.setHasCoilSideSubdomainBodyRegNames(true);        
 
      }
      
      if(_printDebugDup) {

         printForDebugSubdomainBodyNames(subdomainBodies);
         printForDebugRotateDuplicatedBodyNames(duplicatedBodyNamesRotate);
         printForDebugMirrorDuplicatedBodyNames(duplicatedBodyNamesMirror);

      }

// Unite (imprint)

      boolean uniteBodies = true;
      // Each check below can only clear a flag. The key is united only if both the rotor and the
      // stator flag survive.
      boolean uniteBodiesRotor = true, uniteBodiesStator = true;

// Do not unite stator slots for fullsxs or coil sides for fullsxs

      if(material == 1) {
        // These tests use the raw key. When hasFullSxSSlotWindings holds, material-1 keys
        // containing Slot but not SlotCent stay as separate copies. hasFullSxSCoilWindings does
        // the same for keys containing Coil.
        if( _data.hasFullSxSSlotWindings()) {
          if( key.contains("Slot") && ! key.contains("SlotCent")) {
            uniteBodiesStator = false;
          }
        }
        if( _data.hasFullSxSCoilWindings()) {
          if( key.contains("Coil") && ! key.contains("SlotCent")) {
            uniteBodiesStator = false;
          }
        }        
      }

// Do not unite rotor shaft or optionally magnets 

      if( material == 4) {
        // Only the key named exactly Shaft with material 4 is exempt; other material-4 keys are
        // united.
        if( keyNew.equals("Shaft")) {
          uniteBodiesRotor = false;
        }        
      }

      // Magnet keys are compared after quote stripping. While _uniteMagnets is false, each listed
      // magnet key keeps its copies separate.
      if( ! _uniteMagnets && _data.getHasMagnets()) {

        String keyNewMagnet = key.replaceAll("^\"|\"$", "");

        Vector<String> magnetKeys = _data.getMagnetKeys();
        Iterator itMagnet = magnetKeys.iterator();  
      
        while (itMagnet.hasNext()) {

          String magnetKey = (String) itMagnet.next();

          if( keyNewMagnet.equals(magnetKey) ) {

            uniteBodiesRotor = false;

          }   
        }
      }
             
// Use uniteMap as an override mechanism
      
        Iterator itUM = _uniteMap.keySet().iterator();      

	// Because _uniteMap holds only false, it can veto uniting for a group 0 or group 1 key but
	// never force it. Keys of other groups ignore it.
	while (itUM.hasNext()) {

          String keyUM = (String)itUM.next();

          if( keyUM.equals(keyNew) ) {

            boolean unite = _uniteMap.get(keyUM).booleanValue();
            
            if(basicGroup.get(key) == 0) {

              if( ! unite) {

                uniteBodiesRotor = false;

              }   
            } else if(basicGroup.get(key) == 1) {

              if( ! unite) {

                uniteBodiesStator = false;

              }   
            }
          
            if(_printDebugUniteMap) {

              System.out.println("	Create Subdomain Bodies: keyNew = " + keyNew + ", unite = " + unite + ", group = " + basicGroup.get(key));

            }
          }
	}

	// Clearing either flag blocks uniting for this key, whatever its group.
	if( ! uniteBodiesStator || ! uniteBodiesRotor) {

	  uniteBodies = false;

	}
          
        if(_printDebug || _printDebugDup2) {

          System.out.println("	Create Subdomain Bodies: Pre-Uniting: key = " + key + ", uniteBodiesRotor = " + uniteBodiesRotor);
          System.out.println("	Create Subdomain Bodies: Pre-Uniting: key = " + key + ", uniteBodiesStator = " + uniteBodiesStator);

          System.out.println("	Create Subdomain Bodies: Pre-Uniting: key = " + key + ", countUniteBodiesRotorAltMethodIsTrue = " + countUniteBodiesRotorAltMethodIsTrue);
          System.out.println("	Create Subdomain Bodies: Pre-Uniting: key = " + key + ", countUniteBodiesStatorAltMethodIsTrue = " + countUniteBodiesStatorAltMethodIsTrue);
          System.out.println("	Create Subdomain Bodies: Pre-Uniting: key = " + key + ", uniteBodies = " + uniteBodies);
          System.out.println("	Create Subdomain Bodies: Pre-Uniting: key = " + key + ", sizeSubdomainBodies = " + subdomainBodies.size() + "\n");
          
        }
          
        if(_printDebugDup) {

          System.out.println("\n		_data.getSimpleWindings() = " + _data.getSimpleWindings()); 
          System.out.println("		_data.hasFullSxSSlotWindings() = " + _data.hasFullSxSSlotWindings()); 
          System.out.println("		_data.hasFullSxSCoilWindings() = " + _data.hasFullSxSCoilWindings()); 
          System.out.println("		key = " + key); 
          System.out.println("		uniteBodiesStator = " + uniteBodiesStator); 

          System.out.println("		uniteBodiesRotor = " + uniteBodiesRotor);

          System.out.println("		uniteBodies = " + uniteBodies + "\n");       
        }

        // Uniting runs in passes. Each pass unites every body still in subdomainBodies, removes
        // the bodies that went into the result and any left unconnected, and repeats until the
        // vector is empty. A pass whose unite yields no bodies handles the remaining bodies one by
        // one and ends the loop.
        if (uniteBodies) {

          int icnt = 0;

          while ( ! subdomainBodies.isEmpty()) {

            boolean targetBodyIsRotated = true;

            Body targetBody = subdomainBodies.firstElement();

            String targetBodyName = targetBody.getPresentationName();

            if( duplicatedBodyNamesRotate.contains( targetBodyName ) ) {

              targetBodyIsRotated = true;
              if(_printDebugDup) {
                System.out.println("	Target body name: " + targetBody + " is rotated body, targetBodyIsRotated = " + targetBodyIsRotated);
              }

            } else if( duplicatedBodyNamesMirror.contains( targetBodyName ) ) {

              targetBodyIsRotated = false;
              if(_printDebugDup) {
                System.out.println("	Target body name: " + targetBody + " is mirrored body, targetBodyIsRotated = " + targetBodyIsRotated);

              }

            }
            
            icnt++;
	    
            // Feature names number the passes per key: key Slot gives Slot 1, Slot 2 and so on.
            // The symmetry pairing below also draws numbers from icnt.
            String uniteString = keyNew + " " + Integer.toString(icnt);
            String uniteStringLowerCase = uniteString.toLowerCase();

            UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
            uniteBodiesFeature.setBodies(subdomainBodies);
            uniteBodiesFeature.setPresentationName("Unite Bodies of Subdomain Key: " + uniteString);

// 0 = no imprint, 2 = tolerant imprint
                                  
            uniteBodiesFeature.setImprintOption(0); 

            // The group is looked up by the raw key and decides which side gets tolerant
            // imprinting.
            int group = basicGroup.get(key);

            if(_printDebug) {
              System.out.println("	Create Subdomain Bodies: key = " + key);
              System.out.println("	Create Subdomain Bodies: group = " + group);
              System.out.println("	Create Subdomain Bodies: isExterior = " + _isExterior);
              System.out.println("	Create Subdomain Bodies: radOuter = " + _radOuter);
            }

	    // Taken together, the three tests reduce to _radOuter above 0.20 with _ratioRtoL above
	    // 0.5. Example: radOuter 0.25 and zplus 0.2 give a ratio of 0.25/0.4 = 0.625, so tolerant
	    // imprinting turns on. A radOuter of 0.15 never turns it on.
	    if(_radOuter > _largeMotorRadius && _ratioRtoL > 0.5*_largeMotorRatioRtoL) {
              _tolImprintForLargeMotors = true;
            }

	    if(_radOuter > _largeMotorRadius && _ratioRtoL > _largeMotorRatioRtoL) {
              _tolImprintForLargeMotors = true;
            }

	    if(_radOuter > 2*_largeMotorRadius && _ratioRtoL > 0.5*_largeMotorRatioRtoL) {
              _tolImprintForLargeMotors = true;
            }
            
            if(_tolImprintForLargeMotors) {

              _data.setTolImprintForLargeMotors(_tolImprintForLargeMotors);

            }

// Use tolerant option for large motors

            if(_tolImprintForLargeMotors) {

// Large motor

              if(_isExterior == 0) {

// Outer stator: imprint the stator (group 1)
 
                if( group == 1) {

                  uniteBodiesFeature.setImprintOption(2);
                  uniteBodiesFeature.getTolerance().setUnits(_sim.getUnitsManager().getObject("m"));
                  uniteBodiesFeature.getTolerance().setValue(1.0e-07);         

		  if(_printDebug) {
                   _sim.println("Note: Tolerant option used for uniting: " + key);
                   _sim.println("Note: Reason: Large motor with outer stator");                
                   _sim.println("Note: radOuter = " + _radOuter + ", ratioRtoL = " + _ratioRtoL);                
                   _sim.println("Note: Imprinting method = " + uniteBodiesFeature.getImprintOption());                
                   _sim.println("Note: Imprinting tolerance = " + uniteBodiesFeature.getTolerance().getValue() + " m");                

		  }

                }
              } else if(_isExterior == 1) {

// Outer rotor: imprint the rotor-side groups

                if( group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12) {

                  uniteBodiesFeature.setImprintOption(2);
                  uniteBodiesFeature.getTolerance().setUnits(_sim.getUnitsManager().getObject("m"));
                  uniteBodiesFeature.getTolerance().setValue(1.0e-07);         

		  if(_printDebug) {
                   _sim.println("Note: Tolerant option used for uniting: " + key);
                   _sim.println("Note: Reason: Large motor with outer rotor");                
                   _sim.println("Note: radOuter = " + _radOuter + ", ratioRtoL = " + _ratioRtoL);                
                   _sim.println("Note: Imprinting method = " + uniteBodiesFeature.getImprintOption());                
                   _sim.println("Note: Imprinting tolerance = " + uniteBodiesFeature.getTolerance().getValue() + " m");                

		  }

                }
              }
            }

            // For golf-tee models nothing is united here. uniteBodies goes false and stays false
            // for every later pass of the key. Unite strings containing slot but not centre, inner
            // or outer are reported.
            if( _data.getGolfTee() ) {

              uniteBodies = false;

              if(uniteStringLowerCase.contains("slot") && ! uniteStringLowerCase.contains("centre") && ! uniteStringLowerCase.contains("inner") && ! uniteStringLowerCase.contains("outer") ) {

	        System.out.println("Create Subdomain Bodies, Abort Unite String found for GolfTee: string = " + uniteString + ", unitebodies = " + uniteBodies + "\n");              

              }
            } else if( _data.hasSlotCentreBodies()) {

              // With slot-centre bodies, only a unite string that lower-cases to slot 1 blocks
              // uniting, i.e. the first pass of the key Slot. Since uniteBodies is not reset,
              // later passes of that key stay blocked too.
              if(uniteStringLowerCase.contains("slot") && ! uniteStringLowerCase.contains("centre") && ! uniteStringLowerCase.contains("inner") && ! uniteStringLowerCase.contains("outer") ) {

		if(uniteStringLowerCase.equals("slot 1")) {
		  uniteBodies = false;
	        }

		System.out.println("Create Subdomain Bodies, Abort Unite String found for SlotCentre: string = " + uniteString + ", unitebodies = " + uniteBodies + "\n");

              }
            }

            boolean hasMagnetPointContacts = false;

            if(hasMagnetPointContacts) {

              uniteBodies = false;

              if(uniteStringLowerCase.contains("magnet")) {

	        System.out.println("Create Subdomain Bodies, Abort Slot String found: string = " + uniteString + ", unitebodies = " + uniteBodies + "\n");

              }

            }

            // A failing unite is caught so the key can continue. For magnets (material 5), the
            // failure is also flagged on GDFData.
            try {

	      if(_printDebug) {
                System.out.println("	Create Subdomain Bodies 2: Uniting: key = " + key + ", sizeSubdomainBodies = " + subdomainBodies.size());   
              } 
	      
	      if(uniteBodies) {
	             	        
                _cadModel.getFeatureManager().execute(uniteBodiesFeature);

	      }
	                    
	    }  
	    catch (Exception e) {
	      System.out.println("Create Subdomain Bodies: Exception caught at Stage 1: Error uniting Material: " + material + "\n");
              if(material == 5) {
                _data.setUniteErrorMagnets(true);
              }
            }

            // An empty result sends this pass to the symmetry pairing and then to the per-body
            // branch below.
            Vector <Body> unitedBodies = uniteBodiesFeature.getFeatureBodies();

            if(_printDebugDup3) {
              if(_regname != null) {

                String regnameNew = _regname.replaceAll("^\"|\"$", ""); 
                String regnameNewLowerCase = regnameNew.toLowerCase();              

                System.out.println("");
                System.out.println("key, regnameNew = " + key + ", " + regnameNew);
                System.out.println("Size of subdomainBodies vector = " + subdomainBodies.size());
                System.out.println("Size of unitedBodies vector = " + unitedBodies.size());
                System.out.println("");
              }
            }

            if( ! unitedBodies.isEmpty()) {

              Body unitedBody = unitedBodies.lastElement();
              
              if(_regname != null) {

                String regnameNew = _regname.replaceAll("^\"|\"$", ""); 
                String regnameNewLowerCase = regnameNew.toLowerCase();              

                // Only regnames containing coil or epoxy rename the united body. _regname here is
                // the value from the key's last tagged entry, not from a particular copy.
                if( regnameNewLowerCase.contains("coil") || regnameNewLowerCase.contains("epoxy") ) {

	          unitedBody.setPresentationName(regnameNew);

                }
              }

              if(_printDebugDup) {
                System.out.println("	United body = " + unitedBody.getPresentationName());
              }
            }

            if(_printDebug) {
              System.out.println("	Create Subdomain Bodies: Uniting: key = " + key + ", sizeUnitedBodies = " + unitedBodies.size() + "\n"); 
              System.out.println("	Create Subdomain Bodies: Uniting: key = " + key + ", sizeSubdomainBodies = " + subdomainBodies.size() + "\n"); 
            }      

// Symmetric models: unite pairs of bodies named "<name>" and "<name> 2"

            if( Integer.parseInt(_data.getModelSymmetry()) == 1 || Integer.parseInt(_data.getModelSymmetry()) == -1 ) {
               
              // With symmetry 1 or -1 and nothing united, bodies are united two at a time where a
              // name is directly followed by the same name plus 2. getModelSymmetry must parse as
              // an integer.
              if( unitedBodies.isEmpty()) {

                Vector <Body> subdomainBodiesForSectorModels = new Vector <Body> ();

                // sLast holds the name of the body before index i; for index 0 it starts from a
                // fixed initial value.
                String sLast = "#$3";

                for (int i=0; i<subdomainBodies.size(); i++) {

                  String s = subdomainBodies.get(i).getPresentationName();

                  String sCheck = sLast + " 2";

                  if(_printDebug) {

                    System.out.println("	Create Subdomain Bodies: Uniting Again: index = " + i + ", key  = " + key + ", body name = " + s);
                    System.out.println("	Create Subdomain Bodies: Uniting Again: index = " + i + ", key  = " + key + ", body name last = " + sLast);
                    System.out.println("	Create Subdomain Bodies: Uniting Again: index = " + i + ", key  = " + key + ", body name check = " + sCheck);

                  }
                  
                  // Example: the sequence Slot 3, Slot 3 2, Slot 4 pairs only the first two
                  // bodies. Slot 4 would need Slot 4 2 directly after it.
                  if( s.equals(sCheck)) {

                    subdomainBodiesForSectorModels.add( subdomainBodies.get(i-1) );
                    subdomainBodiesForSectorModels.add( subdomainBodies.get(i) );

                    String bs1 = subdomainBodiesForSectorModels.firstElement().getPresentationName();
                    String bs2 = subdomainBodiesForSectorModels.lastElement().getPresentationName();

                    // The first body's name sets half-symmetry flags on GDFData. Slot, CS or
                    // S-Coil mark half-slot symmetry, plus half-coil when the model has slot
                    // bodies only. CS or S-Coil also mark half-coil. Field Coil, Field coil or
                    // Cage mark half-field-slot. All matching is case-sensitive.
                    if( bs1.contains("Slot") || bs1.contains("CS") || bs1.contains("S-Coil")){
                      _data.setHasHalfSlotSymmetry(true);

// For models with slot bodies only, treat coils like slots

                    if(_data.hasSlotBodiesOnly()) {

                      _data.setHasHalfCoilSymmetry(true);                  

                    }
                  }

                    if( bs1.contains("CS") || bs1.contains("S-Coil")){
                      _data.setHasHalfCoilSymmetry(true);                  
                    }
                    if( bs1.contains("Field Coil") || bs1.contains("Field coil")  || bs1.contains("Cage") ){

                      _data.setHasHalfFieldSlotSymmetry(true);

                    }

                    // A name containing Coil also sets flags: half-field-slot for program id 64,
                    // otherwise both half-slot and half-coil.
                    if( bs1.contains("Coil")){

                      if (_programid == 64){
                           _data.setHasHalfFieldSlotSymmetry(true);
                      } else {
                      
                           _data.setHasHalfSlotSymmetry(true);
                           _data.setHasHalfCoilSymmetry(true);                  
                      }
                    }
                    
// Remove the pair from unitedBodies

		    unitedBodies.removeElement( subdomainBodies.get(i-1) );
		    unitedBodies.removeElement( subdomainBodies.get(i) );

                    if(_printDebug) {

		      System.out.println("	Create Subdomain Bodies: Uniting Again: index = " + i + ", key  = " + key + ", Match Found");
		      System.out.println("	Create Subdomain Bodies: Uniting Again: index = " + i + ", key  = " + key + ", sizeSubdomainBodiesForSectorModels = " + subdomainBodiesForSectorModels.size());
		      System.out.println("	Create Subdomain Bodies: Uniting Again: index = " + i + ", key  = " + key + ", body 1 to unite = " + bs1);
		      System.out.println("	Create Subdomain Bodies: Uniting Again: index = " + i + ", key  = " + key + ", body 2 to unite = " + bs2);

                    }

                    UniteBodiesFeature uniteBodiesFeature2 = _cadModel.getFeatureManager().createUniteBodies();
                    uniteBodiesFeature2.setBodies(subdomainBodiesForSectorModels);
                    uniteBodiesFeature2.setImprintOption(0); 

                    // The pair gets tolerant imprinting under the same large-motor flag. For an
                    // outer stator this applies to group 1; for an outer rotor it applies to every
                    // group other than 1.
                    if(_tolImprintForLargeMotors && _isExterior == 0 && basicGroup.get(key) == 1) {
                      uniteBodiesFeature2.setImprintOption(2);
                      uniteBodiesFeature2.getTolerance().setUnits(_sim.getUnitsManager().getObject("m"));
                      uniteBodiesFeature2.getTolerance().setValue(1.0e-07);         
                    } 

                    if(_tolImprintForLargeMotors && _isExterior == 1 && basicGroup.get(key) != 1) {
                      uniteBodiesFeature2.setImprintOption(2);
                      uniteBodiesFeature2.getTolerance().setUnits(_sim.getUnitsManager().getObject("m"));
                      uniteBodiesFeature2.getTolerance().setValue(1.0e-07);         
                    }

                    icnt++;
            
                    uniteBodiesFeature2.setPresentationName("Unite Bodies of Subdomain Key: " + keyNew + " " + Integer.toString(icnt));

                    try {

		      if(_printDebug) {
                        System.out.println("	Create Subdomain Bodies: Uniting: key = " + key + " sizeSubdomainBodiesForSectorModels = " + subdomainBodiesForSectorModels.size());   
                      } 

                      _cadModel.getFeatureManager().execute(uniteBodiesFeature2);

	    	    }  
	    	    catch (Exception e) {
	      	      System.out.println("Create Subdomain Bodies: Exception caught at Stage 2: Error uniting Material: " + material + "\n");
            	    }

                    Vector <Body> unitedBodies2 = uniteBodiesFeature2.getFeatureBodies();

                    // Each pair's result joins unitedBodies. A non-empty list after the scan sends
                    // this pass to the else branch, which removes those bodies from
                    // subdomainBodies.
                    unitedBodies.addAll( unitedBodies2 );

		    if(_printDebug) {

                      System.out.println("	Create Subdomain Bodies: Uniting Again: key = " + key + ", sizeUnitedBodies2 = " + unitedBodies2.size());                


                    }
                  }

                  if(_printDebug) {
                    System.out.println("");
                  }

                  sLast = s;
                  // The pair list is cleared after every index, so each unite receives exactly the
                  // two matched bodies.
                  subdomainBodiesForSectorModels.clear();

                }
              }
            }

            // Nothing was united. Each remaining body is kept as it is, or circular-patterned when
            // enabled, and the loop ends with the break below. Without the break, the next pass
            // would see the same bodies again.
            if( unitedBodies.isEmpty()) {

	    if(_printDebugCP) {   
              System.out.println("\n	111: key = " + key + ", sizeSubdomainBodies = " + subdomainBodies.size());                
              System.out.println("	111: key = " + key + ", sizeUnitedBodies = " + unitedBodies.size());                
            }

              if( subdomainBodies.isEmpty()) {

                // An empty vector exits the loop before any per-body work.
                break;

              }

	      Iterator uIt = subdomainBodies.iterator();
      
              while (uIt.hasNext()) {

                 Body b = (Body)uIt.next();
         
                 // Each body needs a basic subdomain under the same raw key that carries a group
                 // property; otherwise this lookup throws.
                 GDFSubdomain sd = basicSubdomains.get(key);
  
                 int _group = Integer.parseInt( sd.getProperty("group") );
  
		 if(circularPattern) {
		   if(_printDebugCP) {   
                    System.out.println("	111: CP this body: key = " + key + ", body = " + b.getPresentationName());                
                   }
                 }
                 
	         boolean doCircularPatternForEmptyUnitedBodies = false;
                 
                 if(_doCirclePattern){        	    	 
                   doCircularPatternForEmptyUnitedBodies = true;
                 }
      
                  Body unitedCircularPatternBody = null;
                  
                  // The pattern makes ncopies copies of b spaced by the key's step. b itself is
                  // appended, and all of them are united into one body with the same
                  // tolerant-imprint rules as the main unite.
                  if(circularPattern) {

                   double angle = getAngle(key);
                   
                   double ncopiesDouble = _angFE/angle;
                   double ncopiesDoubleRound = Math.round(ncopiesDouble); 
                   int ncopies = (int)ncopiesDoubleRound;

                   BodyCircularPatternMerge bodyCircularPatternMerge = _cadModel.getFeatureManager().createBodyCircularPatternMerge(b);

                   bodyCircularPatternMerge.setBody(b);
                  
                   bodyCircularPatternMerge.getNumberCopy().setValue(ncopies);
                
                   bodyCircularPatternMerge.setIsEven(false);

                   bodyCircularPatternMerge.getAngle().setValue(angle);

                   bodyCircularPatternMerge.setPostOption(0);

                   bodyCircularPatternMerge.setPresentationName("Circular Pattern Bodies of Subdomain Key: " + keyNew);

                   _cadModel.getFeatureManager().execute(bodyCircularPatternMerge);
                  
  	           Vector <Body> circularPatternBodies = bodyCircularPatternMerge.getFeatureBodies();      

                   // b is appended after the pattern's bodies, so the unite joins the original
                   // with its copies.
                   circularPatternBodies.add(b);

                   UniteBodiesFeature uniteCircularPatternBodies = _cadModel.getFeatureManager().createUniteBodies();
                   uniteCircularPatternBodies.setBodies(circularPatternBodies);
                   uniteCircularPatternBodies.setPresentationName("Unite Circular Patterned Bodies of Subdomain Key: " + keyNew);

	           if(_radOuter > _largeMotorRadius && _ratioRtoL > 0.5*_largeMotorRatioRtoL) {
                     _tolImprintForLargeMotors = true;
                   }

	           if(_radOuter > _largeMotorRadius && _ratioRtoL > _largeMotorRatioRtoL) {
                     _tolImprintForLargeMotors = true;
                   }

	           if(_radOuter > 2*_largeMotorRadius && _ratioRtoL > 0.5*_largeMotorRatioRtoL) {
                     _tolImprintForLargeMotors = true;
                   }
            
                   if(_tolImprintForLargeMotors) {

                     _data.setTolImprintForLargeMotors(_tolImprintForLargeMotors);

                   }

// Use tolerant option for large motors

                   if(_tolImprintForLargeMotors) {

// Large motor

                     if(_isExterior == 0) {

// Outer stator: imprint the stator (group 1)
 
                       if( group == 1) {

                         uniteCircularPatternBodies.setImprintOption(2);
                         uniteCircularPatternBodies.getTolerance().setUnits(_sim.getUnitsManager().getObject("m"));
                         uniteCircularPatternBodies.getTolerance().setValue(1.0e-07);         

		         if(_printDebug) {
                          _sim.println("Note: Tolerant option used for uniting: " + key);
                          _sim.println("Note: Reason: Large motor with outer stator");                
                          _sim.println("Note: radOuter = " + _radOuter + ", ratioRtoL = " + _ratioRtoL);                
                          _sim.println("Note: Imprinting method = " + uniteCircularPatternBodies.getImprintOption());                
                          _sim.println("Note: Imprinting tolerance = " + uniteCircularPatternBodies.getTolerance().getValue() + " m");                

		         }

                        }
                      } else if(_isExterior == 1) {

// Outer rotor: imprint the rotor-side groups

                        if( group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12) {
                          
                          uniteCircularPatternBodies.setImprintOption(2);
                          uniteCircularPatternBodies.getTolerance().setUnits(_sim.getUnitsManager().getObject("m"));
                          uniteCircularPatternBodies.getTolerance().setValue(1.0e-07);         

		          if(_printDebug) {
                            _sim.println("Note: Tolerant option used for uniting: " + key);
                            _sim.println("Note: Reason: Large motor with outer rotor");                
                            _sim.println("Note: radOuter = " + _radOuter + ", ratioRtoL = " + _ratioRtoL);                
                            _sim.println("Note: Imprinting method = " + uniteCircularPatternBodies.getImprintOption());                
                            _sim.println("Note: Imprinting tolerance = " + uniteCircularPatternBodies.getTolerance().getValue() + " m");                

		          }

                        }
                      }
                    }

                    try {

                      _cadModel.getFeatureManager().execute(uniteCircularPatternBodies);

                      Vector <Body> unitedCircularPatternBodies = uniteCircularPatternBodies.getFeatureBodies();

                      // If the pattern unite yields nothing, the last body in the list, which is b
                      // itself, is stored instead.
                      if(unitedCircularPatternBodies.isEmpty()) {

                        unitedCircularPatternBody = circularPatternBodies.lastElement();

                      } else {

                        unitedCircularPatternBody = unitedCircularPatternBodies.firstElement();

                      }
                    }  
	            catch (Exception e) {
	              System.out.println("Create Subdomain Bodies: Exception caught at Stage 3: Error uniting Material: " + material + "\n");
            	    }
                  }
                  
                  // Without a pattern, b is not added to any vector here. The body vectors are
                  // rebuilt from the whole CAD model at the end of create().
                  Body bodyToStore = b;
                  
                  if(circularPattern) {

                    bodyToStore = unitedCircularPatternBody;

                    if(_group != 0 && _group != 5 && _group != 7 && group != 8 && _group != 10 && _group != 11 && _group != 12) {                    

                      _basicCircularPatternStatorBodies.add(bodyToStore);

                      if(_printDebug) {

		        System.out.println("	Create Subdomain Bodies: adding body to basicCircularPatternStatorBodies: 2 = "  + b.getPresentationName());                
		        System.out.println("	Create Subdomain Bodies: sizeBasicCircularPatternStatorBodies = "  + _basicCircularPatternStatorBodies.size() + "\n");                
                      }

                    } else {

                      _basicCircularPatternRotorBodies.add(bodyToStore);

                      if(_printDebug) {

		        System.out.println("	Create Subdomain Bodies: adding body to basicCircularPatternRotorBodies: 2 = "  + b.getPresentationName());                
		        System.out.println("	Create Subdomain Bodies: sizeBasicCircularPatternRotorBodies = "  + _basicCircularPatternRotorBodies.size() + "\n");                
                      }

                    }
                  }
      
                }

               break;

            } else {
            
	      // Something was united. Each result body is optionally circular-patterned exactly as in
	      // the branch above, with this._group refreshed from the key's basic subdomain to choose
	      // the rotor or stator list.
	      Iterator uIt = unitedBodies.iterator();
      
              while (uIt.hasNext()) {

                 Body b = (Body)uIt.next();
         
                 GDFSubdomain sd = basicSubdomains.get(key);
  
                 this._group = Integer.parseInt( sd.getProperty("group") );

                 Body unitedCircularPatternBody = null;

		 if(circularPattern) {

                   double angle = getAngle(key);
                   
                   double ncopiesDouble = _angFE/angle;

                   double ncopiesDoubleRound = Math.round(ncopiesDouble);
                    
                   int ncopies = (int)ncopiesDoubleRound;
                   
                   BodyCircularPatternMerge bodyCircularPatternMerge = _cadModel.getFeatureManager().createBodyCircularPatternMerge(b);

                   bodyCircularPatternMerge.setBody(b);
                  
                   bodyCircularPatternMerge.getNumberCopy().setValue(ncopies);
                
                   bodyCircularPatternMerge.setIsEven(false);
                   bodyCircularPatternMerge.getAngle().setValue(angle);

                   bodyCircularPatternMerge.setPostOption(0);

                   bodyCircularPatternMerge.setPresentationName("Circular Pattern Bodies of Subdomain Key: " + keyNew);

                   _cadModel.getFeatureManager().execute(bodyCircularPatternMerge);
                  
  	           Vector <Body> circularPatternBodies = bodyCircularPatternMerge.getFeatureBodies();      

                   circularPatternBodies.add(b);

                   UniteBodiesFeature uniteCircularPatternBodies = _cadModel.getFeatureManager().createUniteBodies();
                   uniteCircularPatternBodies.setBodies(circularPatternBodies);
                   uniteCircularPatternBodies.setPresentationName("Unite Circular Patterned Bodies of Subdomain Key: " + keyNew);

	          if(_radOuter > _largeMotorRadius && _ratioRtoL > 0.5*_largeMotorRatioRtoL) {
                    _tolImprintForLargeMotors = true;
                  }

	          if(_radOuter > _largeMotorRadius && _ratioRtoL > _largeMotorRatioRtoL) {
                    _tolImprintForLargeMotors = true;
                  }

	          if(_radOuter > 2*_largeMotorRadius && _ratioRtoL > 0.5*_largeMotorRatioRtoL) {
                    _tolImprintForLargeMotors = true;
                  }
            
                  if(_tolImprintForLargeMotors) {

                    _data.setTolImprintForLargeMotors(_tolImprintForLargeMotors);

                  }

// Use tolerant option for large motors

                  if(_tolImprintForLargeMotors) {

// Large motor

                    if(_isExterior == 0) {

// Outer stator: imprint the stator (group 1)
 
                       if( group == 1) {

                        uniteCircularPatternBodies.setImprintOption(2);
                        uniteCircularPatternBodies.getTolerance().setUnits(_sim.getUnitsManager().getObject("m"));
                        uniteCircularPatternBodies.getTolerance().setValue(1.0e-07);         

		        if(_printDebug) {
                          _sim.println("Note: Tolerant option used for uniting: " + key);
                          _sim.println("Note: Reason: Large motor with outer stator");                
                          _sim.println("Note: radOuter = " + _radOuter + ", ratioRtoL = " + _ratioRtoL);                
                          _sim.println("Note: Imprinting method = " + uniteCircularPatternBodies.getImprintOption());                
                          _sim.println("Note: Imprinting tolerance = " + uniteCircularPatternBodies.getTolerance().getValue() + " m");                

		        }

                       }
                     } else if(_isExterior == 1) {

// Outer rotor: imprint the rotor-side groups

                       if( group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12) {
                          
                         uniteCircularPatternBodies.setImprintOption(2);
                         uniteCircularPatternBodies.getTolerance().setUnits(_sim.getUnitsManager().getObject("m"));
                         uniteCircularPatternBodies.getTolerance().setValue(1.0e-07);         

		         if(_printDebug) {
                           _sim.println("Note: Tolerant option used for uniting: " + key);
                           _sim.println("Note: Reason: Large motor with outer rotor");                
                           _sim.println("Note: radOuter = " + _radOuter + ", ratioRtoL = " + _ratioRtoL);                
                           _sim.println("Note: Imprinting method = " + uniteCircularPatternBodies.getImprintOption());                
                           _sim.println("Note: Imprinting tolerance = " + uniteCircularPatternBodies.getTolerance().getValue() + " m");                

		         }

                       }
                     }
                   }

                    try {

                      _cadModel.getFeatureManager().execute(uniteCircularPatternBodies);

                      Vector <Body> unitedCircularPatternBodies = uniteCircularPatternBodies.getFeatureBodies();

                      if(unitedCircularPatternBodies.isEmpty()) {

                        unitedCircularPatternBody = circularPatternBodies.lastElement();

                      } else {

                        unitedCircularPatternBody = unitedCircularPatternBodies.firstElement();

                      }
                    }  
	            catch (Exception e) {
	              System.out.println("Create Subdomain Bodies: Exception caught at Stage 4: Error uniting Material: " + material + "\n");
            	    }
                  }
                  
                  Body bodyToStore = b;
                  
                  if(circularPattern) {

                    bodyToStore = unitedCircularPatternBody;

                    if(this._group != 0 && this._group != 5  && this._group != 7 && group != 8 && this._group != 10 && this._group != 11 && this._group != 12) {                    

                      _basicCircularPatternStatorBodies.add(bodyToStore);

                      if(_printDebug) {

		        System.out.println("	Create Subdomain Bodies: adding body to basicCircularPatternStatorBodies: 2 = "  + b.getPresentationName());                
		        System.out.println("	Create Subdomain Bodies: sizeBasicCircularPatternStatorBodies = "  + _basicCircularPatternStatorBodies.size() + "\n");                
                      }

                    } else {

                      _basicCircularPatternRotorBodies.add(bodyToStore);

                      if(_printDebug) {

		        System.out.println("	Create Subdomain Bodies: adding body to basicCircularPatternRotorBodies: 2 = "  + b.getPresentationName());                
		        System.out.println("	Create Subdomain Bodies: sizeBasicCircularPatternRotorBodies = "  + _basicCircularPatternRotorBodies.size() + "\n");                
                      }

                    }
                  }
                }

              // Bodies consumed by this pass leave subdomainBodies, along with any whose
              // isConnected() is false. The loop then starts another pass with whatever remains.
              subdomainBodies.removeAll( unitedBodies );

// Remove bodies that are no longer connected

              Vector <Body> bodiesToRemove = new Vector <Body> ();

              for (int i=0; i<subdomainBodies.size(); i++) {

                if( ! subdomainBodies.get(i).isConnected()) {

                  bodiesToRemove.add( subdomainBodies.get(i) );
                
                }
              }
              subdomainBodies.removeAll( bodiesToRemove );
            }
          }
        }
      }

// Move endrings created as subdomain for cage model

    if(_hasSubdomainEndringBodies) {
      moveCageEndrings();
    }

// Get the part count after imprinting, combining:
// 1) part name from key
// 2) part name with tag
// 3) part name with regname
    
    getPartCount();       
    // Part counting and renaming read body names from the whole CAD model, so they run only after
    // every key is united. getPartCount must come before renameBodiesAddTagOne, which reads its
    // counts.
    removeTagNumberIfDomainHasOnlyOnePart();
    renameBodiesAddTagOne();

    // Swapping runs after renaming, so it acts on the final Slot names.
    if( _data.getGolfTee() ) {

      swapGolfTeeSlots();

    }
    
    checkForEpoxyBodies();
    // Replaces the three exposed body vectors with those SpeedRedoAllBodyVectors builds from the
    // model after uniting.
    redoBasicBodyVectors();
    createFeatureGroup();  

    if(_printDebug) {  
      printForDebugBasicRotorBodies();
      printForDebugBasicStatorBodies(); 
      printForDebugBasicImprintBodies();
    }
    // These summaries print on every run, not only when the debug switches are on.
    printAllRegNames();
    printCoilSideRegNames();
    printPartCount();
    printForDebug();     

  }

// Create Subdomain Bodies End

  private void moveCageEndrings() {   

// Move endrings created as subdomain for cage model
    SpeedMoveCageEndrings smcer = new SpeedMoveCageEndrings(_sim, _cadModel, _data, _units);

    smcer.build();

  }

  /**
   * Counts CAD bodies per basic key and per regname into _partCount and hands the map to GDFData.
   * Keys with material 0 or 24 are skipped. Four passes run over the body names: find alternative
   * keys, count exact matches, count the remaining bodies that contain the key, and count regname
   * matches.
   */
  private void getPartCount() {   

    HashMap <String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

    Iterator it1 = basicSubdomains.keySet().iterator();

    while (it1.hasNext()) {   

      String key = (String) it1.next();
      String keyNew = key.replaceAll("^\"|\"$", "");
      
      int count = 0, countAlt = 0;

      GDFSubdomain sd = basicSubdomains.get(key);  
      _material = Integer.parseInt( sd.getProperty("material"));
      
      if(_material != 0 && _material != 24) {

        for( Body b: _cadModel.getBodyManager().getObjects() ) {

          String bname = b.getPresentationName();

          // Example: for key Magnet, the bodies Magnet 1 and MagnetB 1 give count 2 and countAlt
          // 1, since only Magnet 1 has Magnet before its first space. Magnet therefore becomes an
          // alternative key.
          if(bname.contains(keyNew)) {
            count++;
            int is = bname.indexOf(" ");
            if(is > 0) {
              String bnameCore = bname.substring(0,is);
              if(bnameCore.equals(keyNew)) {
                countAlt++;
              }
            }
          }
        }

        // countAlt must be exactly 1 and differ from count. A key whose containing bodies all
        // start with it, e.g. Slot 1 and Slot 2, is not an alternative key.
        if(countAlt != count && countAlt == 1) {
          _altBodyKeys.add(keyNew);
        }
      }

      // Any alternative key sets the related type flag on GDFData; the flag is never cleared here.
      if( ! _altBodyKeys.isEmpty() ) {

        _data.setNidecType(true);

      }

    }
    
    // Bodies matched exactly in the next pass are remembered here, so the pass after it counts
    // only the others.
    Vector <Body> countedBodies = new Vector <Body> ();
    
    Iterator it2 = basicSubdomains.keySet().iterator();

    while (it2.hasNext()) {   

      String key = (String) it2.next();
      String keyNew = key.replaceAll("^\"|\"$", ""); 
      
      int count = 0;

      GDFSubdomain sd = basicSubdomains.get(key);  
      _material = Integer.parseInt( sd.getProperty("material"));
      
      if(_material != 0 && _material != 24) {

              
        for( Body b: _cadModel.getBodyManager().getObjects() ) {

          String bname = b.getPresentationName();
          String bnameCore = bname;
          int is = bname.indexOf(" ");
          
          if(is > 0) {
            bnameCore = bname.substring(0,is);
          }
          
          // A body counts when its full name, or its text before the first space, equals the key.
          // For key Rotor, Rotor and Rotor 3 count but RotorBar 1 does not.
          if(bname.equals(keyNew) || bnameCore.equals(keyNew)) {
            count++;
            countedBodies.add(b);
          }
        } 
        if(count > 0) {

          _partCount.put(keyNew, count);

        }
      }
      
    }
    
// Count bodies containing the key that were not counted above

    Iterator it3 = basicSubdomains.keySet().iterator();

    while (it3.hasNext()) {   

      String key = (String) it3.next();
      String keyNew = key.replaceAll("^\"|\"$", "");
      
      int count = 0, countAlt = 0;

      GDFSubdomain sd = basicSubdomains.get(key);  
      _material = Integer.parseInt( sd.getProperty("material"));
      
      if(_material != 0 && _material != 24) {

        for( Body b: _cadModel.getBodyManager().getObjects() ) {

          String bname = b.getPresentationName();
          
          // Counts bodies that merely contain the key and were not matched above. A non-zero count
          // here replaces the exact-match count for the key. Example: Rotor 1, Rotor 2 and
          // RotorBar 1 for key Rotor end with a count of 1.
          if(bname.contains(keyNew) && ! countedBodies.contains(b) ) {
            count++;
            int is = bname.indexOf(" ");
            if(is > 0) {
              String bnameCore = bname.substring(0,is);
              if(bnameCore.equals(keyNew)) {
                countAlt++;
              }
            }
          }
        } 
        if( count > 0) {

            _partCount.put(keyNew, count);

        }
      }
    }
    
    Vector <Body> foundBodies = new Vector <Body> ();

    // Each body is credited to the first regname, in _regNames order, whose text it contains.
    // foundBodies keeps a body from also counting toward a later regname.
    Iterator itRegNames = _regNames.iterator();

    while (itRegNames.hasNext()) {   

      int count = 0;
      
      String regname = (String) itRegNames.next();
      
      for( Body b: _cadModel.getBodyManager().getObjects() ) {

        if( b.getPresentationName().contains(regname) && ! foundBodies.contains(b) ) {
          
          foundBodies.add(b);
          count++;
        }
      }

      if( count > 0) {

          _partCount.put(regname, count);

      }
    }

    _data.setPartCount(_partCount);

  }

// End of getPartCount

  private void removeTagNumberIfDomainHasOnlyOnePart() {   
    
    boolean debugRemoveTag = false;
    boolean debugRemoveTagLong = false;
    String keyNew;

    Iterator itpc = _partCount.keySet().iterator();

    while (itpc.hasNext()) {  

      keyNew = (String)itpc.next();

      String keyNewLowerCase = keyNew.toLowerCase();

      for( Body b: _cadModel.getBodyManager().getObjects() ) {

        String bname = b.getPresentationName();
        int count = _partCount.get(keyNew);

        if(debugRemoveTagLong) {
          System.out.println("	keyNew = " + keyNew + ", bname = " + bname + ", count = " + count);
        }

        if( bname.contains(keyNew) && ! keyNewLowerCase.contains("coil") ) {

          if(count == 1) {

            if(debugRemoveTag) {
              System.out.println("	Renaming from: " + b.getPresentationName() + " to: " + keyNew);
            }

// Bodies are not renamed here

          }
        }
      } 
    }
    
    String altBodyKey;
    
    Iterator itabk = _altBodyKeys.iterator();
      
    while (itabk.hasNext()) {
     altBodyKey = (String)itabk.next();

     for( Body b: _cadModel.getBodyManager().getObjects() ) {

      String bodyName = b.getPresentationName();
      
      int is = bodyName.indexOf(" ");
      if(is > 0) {

        String bodyNameCore = bodyName.substring(0,is);
        
        if( bodyNameCore.contains(altBodyKey) ) {          

          if(debugRemoveTag) {
            System.out.println("	Renaming from: " + bodyName + " to: " + b.getPresentationName());
          }

// Bodies are not renamed here

        }
      }
     }
    }

  }

// End of removeTagNumberIfDomainHasOnlyOnePart

  private void renameBodiesAddTagOne() {   

// This excludes any coils   

    boolean debugAddTagOne = false;
    String regname;

    Iterator it = _regNames.iterator();

    while (it.hasNext()) {
      
      regname = (String)it.next();

      String regnameLowerCase = regname.toLowerCase();

      for( Body b: _cadModel.getBodyManager().getObjects() ) {

        String bodyName = b.getPresentationName();
          
        // Example: regname Epoxy with a part count of 3 renames the body named exactly Epoxy to
        // Epoxy 1. Regnames containing coil, and counts of 0 or 1, are left alone.
        if( bodyName.equals(regname) && ! regnameLowerCase.contains("coil") ) {

// Add tag 1 when the regname has more than one part

          if( _partCount.get(regname) != null && _partCount.get(regname) > 1) {

            String newName = regname + " 1";

            b.setPresentationName(newName);

            if(debugAddTagOne) {

              System.out.println("	Renaming from: " + regname + " to: " + newName);

            }
          }
        }
      } 
    }

  }

// End of renameBodiesAddTagOne

  private void swapGolfTeeSlots() {

    // Swaps the names of the last slot pair in golf-tee models and records on GDFData whether any
    // slot pair exists.
    Vector <Body> slotBodies = new Vector <Body> ();

    int nslotbodies = 0;
    
    for (Body b: _cadModel.getBodyManager().getObjects()) {

      String bodyName = b.getPresentationName();
         
      if( bodyName.contains( "Slot") ) {
             
        slotBodies.add(b); 
        nslotbodies++;
      }
    } 

    // Halving truncates, so 12 or 13 Slot bodies both give 6 and the swap targets Slot 6 and Slot
    // 6 2. Fewer than two such bodies give 0, which clears the golf-tee slot flag.
    nslotbodies /= 2; 

    if(nslotbodies > 0) {

      _data.setGolfTeeSlot(true);

    } else {

      _data.setGolfTeeSlot(false);

    }

    String key1, key2;
    String nslotsString = Integer.toString(nslotbodies);

// Swap the names of the last slot pair, using temporary names

    key1 = "Slot " + nslotsString;
    key2 = "Slot " + nslotsString + " 2";   

    // In the first pass both bodies take temporary names, so the second pass can rename each one
    // without its new name matching the other's old name. Example: Slot 6 goes to key2 and then to
    // Slot 6 2, while Slot 6 2 goes to key1 and then to Slot 6.
    for (Body b: _cadModel.getBodyManager().getObjects()) {

      String bodyName = b.getPresentationName();
         
      if( bodyName.equals(key2) ) {
        b.setPresentationName("key1");
      }
      if( bodyName.equals(key1) ) {
        b.setPresentationName("key2");
      }
    }

    for (Body b: _cadModel.getBodyManager().getObjects()) {

      String bodyName = b.getPresentationName();
         
      if( bodyName.equals("key1") ) {
        b.setPresentationName(key1);
      }
      if( bodyName.equals("key2") ) {
        b.setPresentationName(key2);
      }
    }
  }

// swapGolfTeeSlots End

  private double getAngle(String key) {
  
    // Returns the step getAngles stored for the key. A key absent from _angles makes the unboxing
    // throw.
    return _angles.get(key).doubleValue();

  }

  private void checkForEpoxyBodies() {

    // Sets the data's epoxy flag if any body name contains Epoxy, matched case-sensitively. It
    // never clears the flag.
    for (Body b: _cadModel.getBodyManager().getObjects()) {

      if( b.getPresentationName().contains("Epoxy") ) {

        _data.setEpoxyBodies(true);

      }
    }
    
  }

  private void redoBasicBodyVectors() {

// Redo all the body vectors after uniting bodies

    SpeedRedoAllBodyVectors srabv = new SpeedRedoAllBodyVectors(_cadModel, _data);
    
    srabv.create(0, _data.getGDFVersion());
    
    _basicRotorBodies = srabv.getBasicRotorBodies();
    _basicStatorBodies = srabv.getBasicStatorBodies();
    _basicBodiesToImprint = srabv.getBasicBodiesToImprint();

  }

  private void setLastFeature() {

    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);

    scfg.setLastFeature("Create Subdomain Bodies");

  }

  private void createFeatureGroup() {  

    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);

    scfg.createFeatureGroup("Create Subdomain Bodies"); 

  }

  /**
   * Debug listing of the rotor vector as rebuilt by redoBasicBodyVectors, followed by its size.
   */
  private void printForDebugBasicRotorBodies() {

    Iterator brbit = _basicRotorBodies.iterator();

    while (brbit.hasNext()) {    

      Body b = (Body)brbit.next();
      String s = b.getPresentationName();

      System.out.println("	Create Subdomain Bodies: basic rotor body = "  + s);   
    }
    System.out.println("\n	Create Subdomain Bodies: sizeBasicRotorBodies = "  + _basicRotorBodies.size() + "\n");    
  }

  private void printForDebugBasicStatorBodies() {

    Iterator bsbit = _basicStatorBodies.iterator();

    while (bsbit.hasNext()) {    

      Body b = (Body)bsbit.next();
      String s = b.getPresentationName();

      System.out.println("	Create Subdomain Bodies: basic stator body = "  + s);   
    }
    System.out.println("\n	Create Subdomain Bodies: sizeBasicStatorBodies = "  + _basicStatorBodies.size() + "\n");    
  }

  /**
   * Lists one key's copies before uniting; called only when _printDebugDup is set.
   */
  private void printForDebugSubdomainBodyNames(Vector <Body> subdomainBodies) {

    Iterator bsbit = subdomainBodies.iterator();

    while (bsbit.hasNext()) {    

      Body b = (Body)bsbit.next();
      String s = b.getPresentationName();

      System.out.println("	Create Subdomain Bodies: duplicated BodyNames: subdomainBodies = "  + s);   

    }

    System.out.println("\n	Create Subdomain Bodies: sizeSubdomainBodies = "  + subdomainBodies.size() + "\n");    

  }

  private void printForDebugRotateDuplicatedBodyNames(Vector <String> duplicatedBodyNamesRotate) {

    Iterator bsbit = duplicatedBodyNamesRotate.iterator();

    while (bsbit.hasNext()) {    

      String s = (String)bsbit.next();

      System.out.println("	Create Subdomain Bodies: duplicated BodyNames: Rotate = "  + s);   

    }

    System.out.println("\n	Create Subdomain Bodies: sizeDuplicatedBodyNamesRotate = "  + duplicatedBodyNamesRotate.size() + "\n");    

  }

  private void printForDebugMirrorDuplicatedBodyNames(Vector <String> duplicatedBodyNamesMirror) {

    Iterator bsbit = duplicatedBodyNamesMirror.iterator();

    while (bsbit.hasNext()) {    

      String s = (String)bsbit.next();

      System.out.println("	Create Subdomain Bodies: duplicated BodyNames Mirror = "  + s);   

    }

    System.out.println("	Create Subdomain Bodies: sizeDuplicatedBodyNamesMirror = "  + duplicatedBodyNamesMirror.size() + "\n");    

  }

  private void printForDebugBasicImprintBodies() {

    Iterator bibit = _basicBodiesToImprint.iterator();

    while (bibit.hasNext()) {    

      Body b = (Body)bibit.next();
      String s = b.getPresentationName();

      System.out.println("	Create Subdomain Bodies: basic body to imprint = "  + s);   
    }
    System.out.println("\n	Create Subdomain Bodies: sizeBasicBodiesToImprint = "  + _basicBodiesToImprint.size() + "\n");    
  }

  /**
   * Prints every collected regname, including repeats that come from different keys.
   */
  private void printAllRegNames() {

    Iterator it = _regNames.iterator();

    while (it.hasNext()) {

      String regname = (String)it.next();

      System.out.println("Create Subdomain Bodies: regname " + regname + " found");
    }

    if( ! _regNames.isEmpty() ) {

      System.out.println("");

    }
  }

  /**
   * Prints each coil side body name with the regname it was given.
   */
  private void printCoilSideRegNames() {

    Iterator it = _coilSideRegNames.keySet().iterator();

    while (it.hasNext()) {

      String bodyname = (String)it.next();
      String regname = _coilSideRegNames.get(bodyname);

      if(regname != null) {

        System.out.println ("Create Subdomain Bodies: body " + bodyname + " has regname " + regname);      

      }
    }

    if( ! _coilSideRegNames.isEmpty() ) {

      System.out.println("");

    }
  }

  /**
   * Prints each domain's final part count in HashMap order, then the alternative body keys.
   */
  private void printPartCount() {

    Iterator itpc = _partCount.keySet().iterator();

    while (itpc.hasNext()) {
  
      String key = (String)itpc.next();
      
      int count = _partCount.get(key);

      System.out.println("Create Subdomain Bodies: partCount: domain = " + key + ", count = " + count);

    }
    
    if( ! _partCount.isEmpty() ) {

      System.out.println("");

    }
        
    Iterator itabk = _altBodyKeys.iterator();
      
    while (itabk.hasNext()) {
     String key = (String)itabk.next();

     System.out.println("Create Subdomain Bodies: alt body key = " + key);

    }

    if( ! _altBodyKeys.isEmpty() ) {

      System.out.println("");

    }
    
  }
  
  /**
   * Prints the unite overrides; every listed status is false, since getSlotUniteMap stores only
   * false.
   */
  private void printUniteMap() {

    Iterator it = _uniteMap.keySet().iterator();

    while (it.hasNext()) {

      String key = (String)it.next();
      boolean status = _uniteMap.get(key);

      System.out.println("Create Subdomain Bodies: key: unite status = " + key + ", unite = " + status);      
    }

    if( ! _uniteMap.isEmpty() ) {

      System.out.println("");

    }
  }

  /**
   * Summary of the scalars and GDFData flags after the build; most values are read back from
   * GDFData rather than from this object's fields.
   */
  private void printForDebug() {     
  
    System.out.println("Create Subdomain Bodies: program = " + _program);
    System.out.println("Create Subdomain Bodies: programid = " + _programid);
    System.out.println("Create Subdomain Bodies: isExterior = " + _isExterior);
    System.out.println("Create Subdomain Bodies: NPoles = " + _NPoles);
    System.out.println("Create Subdomain Bodies: angFE = " + _angFE);
    System.out.println("Create Subdomain Bodies: radOuter = " + _radOuter); 
    System.out.println("Create Subdomain Bodies: ratioRtoL = " + _ratioRtoL);
    System.out.println("Create Subdomain Bodies: slotAngleSRD = " + _data.getSlotAngleSRD());
    System.out.println("Create Subdomain Bodies: tolImprintForLargeMotors = " + _data.getTolImprintForLargeMotors());
    System.out.println("Create Subdomain Bodies: cpOpt = " + _data.getCpOpt());
    System.out.println("Create Subdomain Bodies: hasCage = " + _data.hasCage());
    if(_data.hasCage()) {  
     Iterator it = _data.getCageKeys().iterator();
      
     while (it.hasNext()) {
      String cageKey = (String)it.next();
      System.out.println("Create Subdomain Bodies: cageKey = " + cageKey);
     }
    }
    System.out.println("Create Subdomain Bodies: hasMagnets = " + _data.getHasMagnets());
    System.out.println("Create Subdomain Bodies: hasFullRingTypeMagnets = " + _data.hasFullRingTypeMagnets());
    if(_data.getHasMagnets()) {  
     Iterator it = _data.getMagnetKeys().iterator();
      
     while (it.hasNext()) {
      String magnetKey = (String)it.next();
      System.out.println("Create Subdomain Bodies: magnetKey = " + magnetKey);
     }
    }
    System.out.println("Create Subdomain Bodies: nslots = " + _nslots);
    System.out.println("Create Subdomain Bodies: golfTee = " + _data.getGolfTee()); 
    System.out.println("Create Subdomain Bodies: golfTeeSlot = " + _data.getGolfTeeSlot()); 
    System.out.println("Create Subdomain Bodies: hasSlotCentreBodies = " + _data.hasSlotCentreBodies());
    System.out.println("Create Subdomain Bodies: onlyRotorBodies = " + _data.getOnlyRotorBodies()); 
    System.out.println("Create Subdomain Bodies: doCirclePattern = " + _doCirclePattern);
    System.out.println("Create Subdomain Bodies: implementAltMethodForUnitingSlotsOrCoils = " + _implementAltMethodForUnitingSlotsOrCoils);
    System.out.println("Create Subdomain Bodies: uniteMagnets = " + _uniteMagnets);
    System.out.println("Create Subdomain Bodies: hasPoleBodies = " + _data.hasPoleBodies());
    System.out.println("Create Subdomain Bodies: hasSubdomainEndringBodies = " + _data.hasSubdomainEndringBodies());
    System.out.println("Create Subdomain Bodies: nidecType = " + _data.getNidecType());
    System.out.println("Create Subdomain Bodies: isRotorSkewed = " + _data.getSkewRotor());
    System.out.println("Create Subdomain Bodies: isStatorSkewed = " + _data.getSkewStator());
    System.out.println("Create Subdomain Bodies: hasHalfSlotSymmetry = " + _data.getHasHalfSlotSymmetry());
    System.out.println("Create Subdomain Bodies: hasHalfCoilSymmetry = " + _data.getHasHalfCoilSymmetry());
    System.out.println("Create Subdomain Bodies: hasTwoLayerWindingData = " + _data.hasTwoLayerWindingData());
    System.out.println("Create Subdomain Bodies: isCoilSideModel = " + _data.isCoilSideModel());
    System.out.println("Create Subdomain Bodies: isCoilSideABModel = " + _data.isCoilSideABModel());
    System.out.println("Create Subdomain Bodies: hasFullSxSCoilWindings = " + _data.hasFullSxSCoilWindings());
    System.out.println("Create Subdomain Bodies: hasFullSxSSlotWindings = " + _data.hasFullSxSSlotWindings());
    System.out.println("Create Subdomain Bodies: hasFullTBSlotWindings = " + _data.hasFullTBSlotWindings());
    System.out.println("Create Subdomain Bodies: coilSideABTagsHaveGaps = " + _data.getCoilSideABTagsHaveGaps());
    System.out.println("Create Subdomain Bodies: hasOldStyleCoilSideABTags = " + _data.hasOldStyleCoilSideABTags());
    System.out.println("Create Subdomain Bodies: coilSideABTagsHaveGaps = " + _data.getCoilSideABTagsHaveGaps());
    System.out.println("Create Subdomain Bodies: doSwapTagsAB = " + _doSwapTagsAB);
    System.out.println("Create Subdomain Bodies: hasCoilSideSubdomainBodyRegNames = " + _data.hasCoilSideSubdomainBodyRegNames());
    System.out.println("Create Subdomain Bodies: uniteErrorMagnets = " + _data.getUniteErrorMagnets());
    System.out.println("Create Subdomain Bodies: uniteErrorSlots = " + _data.getUniteErrorSlots());
    System.out.println("Create Subdomain Bodies: No. of rotor bodies = " + _basicRotorBodies.size());
    System.out.println("Create Subdomain Bodies: No. of stator bodies = " + _basicStatorBodies.size());
    System.out.println("Create Subdomain Bodies: No. of bodies to imprint = " + _basicBodiesToImprint.size() + "\n");
  }  

}
