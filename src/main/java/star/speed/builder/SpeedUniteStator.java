package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.StringVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.UniteBodiesFeature;
import star.common.Simulation;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * Splits the stator pieces out of the CAD model and unites them into one stator body, then
 * rebuilds the basic body vectors and files the new feature in a feature group.
 */
public class SpeedUniteStator {

    // Objects
    private Simulation _sim;
    private CadModel _cadModel = null;
    private GDFData _data;
    private HashMap<String,GDFSubdomain> _basicSubdomains = null;
    private HashMap<String,Vector<GDFSubdomain>> _modelSubdomains = null;

    // Vectors
    private Vector<Body> _basicBodiesToImprint;
    private Vector<Body> _basicRotorBodies;
    private Vector<Body> _basicStatorBodies;
    /**
     * Shared by both GDF branches of collectBodies and read by uniteBodies and
     * getUnitedStatorBodyName, so it must hold exactly the bodies of the current unite pass.
     */
    private Vector<Body> _statorBodiesToUnite = new Vector<>();

    // Body
    private Body _unitedStatorBody;

    // Strings
    private String _key = "Stator Steel";
    /**
     * Stays empty unless a unite feature yields at least one body, so printForDebug can print an
     * empty name.
     */
    private String _unitedStatorBodyName = new String();

    // Booleans
    private boolean _printDebug = false;

    /**
     * Constructor.
     * <ul>
     * <li>
     *      INPUT:
     *      <ul>
     *      <li> 1. Simulation
     *      <li> 2. CadModel
     *      <li> 3. GDFData
     *      <li> 4. Vector[Body] containing the basic stator bodies
     *      <li> 5. Vector[Body] containing the basic body to imprint
     *      </ul>
     * <li>
 *          OUTPUT:
     *      <ul>
     *      <li> 1. Void
     *      </ul>
 *      </ul>
     */
    public SpeedUniteStator(Simulation sim, 
                            CadModel cadModel, 
                            GDFData data, 
                            Vector<Body> basicStatorBodies, 
                            Vector<Body> basicBodiesToImprint) {
        _sim                      = sim;
        _cadModel                 = cadModel;
        _data                     = data;
        // The data is read here, once, so subdomains added to the GDFData after construction are
        // not seen by collectBodies.
        _basicSubdomains          = data.getBasicSubdomains();
        _modelSubdomains          = data.getModelSubdomains();
        _basicStatorBodies        = basicStatorBodies;
        _basicBodiesToImprint     = basicBodiesToImprint;
    }
    // return vectors statorBodies, bodiesToImprint

    public Vector<Body> getBasicStatorBodies()    {
        return _basicStatorBodies;
    }
    public Vector<Body> getBasicBodiesToImprint() { 
        return _basicBodiesToImprint;    
    }

    /** 
     * This method unites the stator bodies.
     * The stator body's will be united depending on the material integer.
     * <ul>
     * <li>
     *      INPUT:
     *      <ul>
     *      <li>NONE
     *      </ul>
     * <li>
     *      OUTPUT:
     *      <ul>
     *      <li> 1. It creates a feature that unites the stator bodies.
     *      </ul>
     * </ul>
     */
    public void unite() {
        // The order matters: the last feature is set before any unite feature is created, and the
        // body vectors are rebuilt only after uniting, so they see the renamed and united bodies.
        setLastFeature();
        collectBodies();
        redoBasicBodyVectors();
        createFeatureGroup();
        printForDebug();
    }

    /**
     * This method collects the body names to unite based on the material number
     * and the body names, depending on the GDF version.
     * <ul>
     * <li>
     *      INPUT:
     *      <ul>
     *      <li>NONE
     *      </ul>
     * <li>
     *      OUTPUT:
     *      <ul>
     *      <li> 1. It unites the collected stator body pieces into a single
     *      stator body, or renames a single stator body.
     *      </ul>
     * </ul>
     */
    private void collectBodies() {

        // Strings
        String bodyNameForStatorSteelSingleBody                     = "Stator Steel";

        // Files below version 2.0 group stator pieces by material number 1 to 50; later files use
        // the model subdomains and only material "3".
        if (_data.getGDFVersion() < 2.0) {

             // Note that this is the loop over all material numbers
            for (int imatID = 1; imatID <= 50; imatID++) {
                // The map iterator has no fixed order, so when several subdomain names look like
                // stator steel, the single body name ends up as whichever of them comes last.
                Iterator it               = _basicSubdomains.keySet().iterator();
                boolean keyFound          = false;
                                           // Cleared on every material number, so each material
                                           // gets its own unite pass and its own feature.
                                           _statorBodiesToUnite.clear();
                Vector<Body> collectedStatorBodies = new Vector<>();

                while(it.hasNext()) {
                    String sdName         = (String) it.next();
                    String sdNameNew      = sdName.replaceAll("^\"|\"$", "");
                    if ((sdNameNew.contains("tator")) && (sdNameNew.contains("teel"))) {
                        // Quotes are stripped first, so a key like "\"Stator Steel\"" still
                        // matches and becomes the name used when only one body is found.
                        bodyNameForStatorSteelSingleBody = sdNameNew;
                    }
                    GDFSubdomain sd       = _basicSubdomains.get(sdName);
                    String regname        = new String();
                    // Throws NumberFormatException if the material property is missing or not an
                    // integer, and this aborts the whole unite.
                    int imat              = Integer.parseInt(sd.getProperty("material"));
                    if (sd.getProperty("regname") != null) {
                        regname           = sd.getProperty("regname");
                        regname           = regname.replaceAll("^\"|\"$", "");     
                    }
                    if (imat == imatID)    {    
                        if (_printDebug) {
                            System.out.println("\n\t\timatID = " + imatID);
                            System.out.println("\t\timat = " + imat); 
                            System.out.println("\t\tkey  = " + _key);
                            System.out.println("\t\tregname  = " + regname);
                            System.out.println("\t\tsdName  = " + sdName);
                            System.out.println("\t\tsdNameNew  = " + sdNameNew + "\n");
                        }
                        if ((regname.contains("Stator Steel")) || (sdNameNew.equals("Stator Steel"))) {
                        for (Body b : _cadModel.getBodyManager().getObjects()) {
                            String bodyName   = b.getPresentationName();

                            if (_printDebug)
                            {
                                System.out.println("\tA: Unite Stator: body = " + bodyName +
                                                  ", Mat No = " + imat +
                                                  ", regname = " + regname + 
                                                  ", sdName = " + sdName +
                                                  ", sdNameNew = " + sdNameNew );
                            }

                            // This is a substring test, so "Stator Steel" also matches "Stator
                            // Steel 1" and "Stator Steel 2". A body that matches more than one
                            // subdomain name is added only once.
                            if (bodyName.contains(sdNameNew)) {
                                if (!collectedStatorBodies.contains(b)) {
                                    collectedStatorBodies.add(b);
                                    _statorBodiesToUnite.add(b);
                                }
                                if (_printDebug) {
                                        System.out.println("\tB: Unite Stator: body = " + bodyName +
                                                          ", Mat No = " + imat +
                                                          ", regname = " + regname);
                                }
                                boolean doThis = true;
                                // An exact "Stator Steel" or a name variant with "1" sets
                                // keyFound. After that, later bodies can no longer replace the key
                                // with their own name.
                                if ((doThis) && (bodyName.contains("tator") && (bodyName.contains("teel")))) {
                                    if (bodyName.equals("Stator Steel")) {
                                        _key = "Stator Steel";
                                        keyFound = true;
                                    } else if ((bodyName.contains("Stator Steel")) && (bodyName.contains("1"))) {
                                        _key = "Stator Steel 1";
                                        keyFound = true;
                                    } else if ((bodyName.contains("Stator steel")) && (bodyName.contains("1"))) {
                                        _key = "Stator steel 1";
                                        keyFound = true;
                                    } else if ((bodyName.contains("stator Steel")) && (bodyName.contains("1"))) {
                                        _key = "stator Steel 1";
                                        keyFound = true;
                                    } else if ((bodyName.contains("stator steel")) && (bodyName.contains("1"))) {
                                        _key = "stator steel 1";
                                        keyFound = true;
                                    } else if (!keyFound) {
                                        _key = bodyName;
                                    }
                                }
                            }
                        }
                        }
                    }
                }
                
                // Now we have stator body array and a string
                if (_statorBodiesToUnite.size() > 1) {
                    // _key holds over from earlier material numbers, and the printout is its only
                    // use.
                    System.out.println("Unite Stator: Region name used for uniting stator = " + _key);
                    System.out.println("Unite Stator: Mat. No. for stator bodies for uniting = " + imatID);
                    System.out.println("Unite Stator: No. of stator bodies for uniting = " + _statorBodiesToUnite.size() + "\n");
                    if (_printDebug) {
                        printUniteVector(imatID);
                    }
                    // At least two bodies are needed for a unite; one body is only renamed, and
                    // zero does nothing.
                    uniteBodies();
                } else if (_statorBodiesToUnite.size() == 1) {
                    Body statorBody           = _statorBodiesToUnite.firstElement();
                    String statorBodyName     = statorBody.getPresentationName();
                    // The name comes from the last subdomain name seen that contains "tator" and
                    // "teel", or "Stator Steel" if there was none.
                    statorBody.setPresentationName(bodyNameForStatorSteelSingleBody);
                    if (_printDebug) {
                        System.out.println("\tUnite Stator: No stator bodies united for " + imatID);
                        System.out.println("\tUnite Stator: Stator body renamed from " + statorBodyName 
                            + " to " + statorBody.getPresentationName() + "\n");
                    }
                } 
            }
        } else {

            // _statorBodiesToUnite is not cleared in this branch. It relies on starting empty,
            // which holds only the first time unite is called on an instance.
            Vector<Body> collectedStatorBodies = new Vector<>();

            for (Body body : _cadModel.getBodyManager().getObjects())
            {
                String bodyName = body.getPresentationName();
                String bodyNameLowerCase = bodyName.toLowerCase();

                Iterator mIt = _modelSubdomains.keySet().iterator();
                while(mIt.hasNext()) {
                    String key = (String) mIt.next();
                    String keyNew = key.replaceAll("^\"|\"$", "");
                    Vector<GDFSubdomain> v_sd = _modelSubdomains.get(key);
                    Iterator vIt = v_sd.iterator();
                    while(vIt.hasNext())
                    {    
                        GDFSubdomain sd = (GDFSubdomain) vIt.next();
                        if (sd.getProperty("material") != null) {
                            String material = sd.getProperty("material");
                            // Only material "3" counts as stator here, compared as text, so "03"
                            // does not match.
                            if (material.equals("3")) {
                                if (_printDebug) {
                                    System.out.println("\tSearch: keyNew = " + keyNew + ", bodyName = " + bodyName);
                                }
                                // The body is first matched by subdomain key. The regname is
                                // checked only when that fails, and only a regname that mentions
                                // "stator steel" in any case is used.
                                if (bodyName.contains(keyNew)) {
                                    if (!collectedStatorBodies.contains(body)) {
                                        collectedStatorBodies.add(body);
                                        _statorBodiesToUnite.add(body);
                                    }
                                    if (_printDebug) {
                                        System.out.println("\t\t\tbodyName = " + bodyName + " collected by sdname");
                                    }
                                } else {
                                    if (sd.getProperty("regname") != null) {
                                        String regname = sd.getProperty("regname");
                                        String regnameNew = regname.replaceAll("^\"|\"$", "");
                                        String regnameNewLowerCase = regnameNew.toLowerCase();
                                        if (_printDebug) {
                                            System.out.println("\t\tSearch: regnameNewLowerCase = " + regnameNewLowerCase + ", bodyName = " + bodyName);
                                        }
                                        if ((regnameNewLowerCase.contains("stator steel")) && (bodyNameLowerCase.contains(regnameNewLowerCase))) {
                                            if (!collectedStatorBodies.contains(body)) {
                                                collectedStatorBodies.add(body);
                                                _statorBodiesToUnite.add(body);
                                            }
                                            if (_printDebug) {
                                                System.out.println("\t\t\tbodyName = " + bodyName + " collected by regname");
                                            }
                                         }
                                    }
                                }
                            }
                       }
                    }
                }
            }

            if (_statorBodiesToUnite.size() > 1) {
                if (_printDebug) {
                    printUniteVector(3);
                }
                // In this branch a single body is left under its own name, unlike the
                // older-version branch.
                uniteBodies();
            } else {
               if (_printDebug) {
                   System.out.println("Unite Stator: No stator bodies united\n");
               }
            }
        }
    }

    /** 
     * This method unites the stator bodies.
     * <ul>
     * <li>
     *      INPUT:
     *      <ul>
     *      <li>NONE
     *      </ul>
     * <li>
     *      OUTPUT:
     *      <ul>
     *      <li> 1. It creates a feature that unites the stator bodies.
     *      </ul>
     * </ul>
     */
    private void uniteBodies() {
        UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
        // Option 0 is set just above, so the tolerant branch below never runs, and the 1e-6 m
        // tolerance is never applied.
        uniteBodiesFeature.setImprintOption(0);

        if (uniteBodiesFeature.getImprintOption() > 0){
                uniteBodiesFeature.getTolerance().setUnits(_sim.getUnitsManager().getObject("m"));
                uniteBodiesFeature.getTolerance().setValue(0.000001);
                _sim.println("Note: Tolerant option used for uniting stator bodies");
                _sim.println("Note: Imprinting method = " + uniteBodiesFeature.getImprintOption());
                _sim.println("Note: Imprinting tolerance = " + uniteBodiesFeature.getTolerance().getValue() + " m");
            } else {
                _sim.println("Note: Precise imprinting option used for uniting stator bodies");
                _sim.println("Note: Imprinting method = " + uniteBodiesFeature.getImprintOption());
            }

        uniteBodiesFeature.setBodies(_statorBodiesToUnite);
        uniteBodiesFeature.setPresentationName("Unite Stator Bodies");
        // If execute throws, the united-stator flag is not set, so no renaming is done and
        // printForDebug reports that the stator was not united.
        try {_cadModel.getFeatureManager().execute(uniteBodiesFeature);
        
            Vector<Body> unitedStatorBodies = uniteBodiesFeature.getFeatureBodies();
            if (!unitedStatorBodies.isEmpty()) {
                _unitedStatorBody = unitedStatorBodies.firstElement();
                _unitedStatorBodyName = getUnitedStatorBodyName();
                _unitedStatorBody.setPresentationName(_unitedStatorBodyName);
            } else {
                // Falls back to the first input body when the feature returns no bodies, so the
                // later code always has a body to name.
                _unitedStatorBody = _statorBodiesToUnite.firstElement();
            } 
            _data.setUnitedStator(true);
        } catch (Exception e) {
            _sim.println("Error: Uniting stator bodies failed: " + e);
        }

        if(_data.getUnitedStator()) {
            HashMap<String,Vector<String>> regnameSubdomains = _data.getRegnameSubdomains();
            if ((_printDebug) && !regnameSubdomains.isEmpty()) {
                printHashMap("Regname Subdomains", regnameSubdomains);
            }
            Iterator it = regnameSubdomains.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String keyLowerCase = key.toLowerCase();
                // Every body whose name contains "stator", in any case, is renamed to each key
                // containing "stator". With several such keys, the last one in hash order wins.
                if (keyLowerCase.contains("stator")) {
                      for (Body b : _cadModel.getBodyManager().getObjects()) {
                          String bodyName   = b.getPresentationName();
                          String bodyNameLowerCase   = bodyName.toLowerCase();
                          if (bodyNameLowerCase.contains("stator")) {
                             b.setPresentationName(key);
                          }
                    }
                }
            }
        }
    }

    /** 
     * This method creates the united stator body name. The name will depend on
     * which program is used, MotorSolve or other.
     * <ul>
     * <li>
     *      INPUT:
     *      <ul>
     *      <li>NONE
     *      </ul>
     * <li>
     *      OUTPUT:
     *      <ul>
     *      <li> 1. It returns String unitedStatorBodyName
     *      </ul>
     * </ul>
     */
   private String getUnitedStatorBodyName() {
       
      // Throws NullPointerException if getProgram returns null.
      if (_data.getProgram().equals("motorsolve")) {
          boolean targetNameFound = false;
          StringVector targetUnitedBodyNames = new StringVector (
              new String[] {
                      "Stator Steel",
                      "Stator Back Iron"
              }
          );

          // "Stator Steel" is checked before "Stator Back Iron", and the first match is kept, so
          // "Stator Steel" wins when both names are present.
          Iterator itubn = targetUnitedBodyNames.iterator();
          while(itubn.hasNext()) {
              String targetUnitedBodyName = (String) itubn.next();
              Iterator itcsb = _statorBodiesToUnite.iterator();
              while(itcsb.hasNext()) {
                  Body body = (Body) itcsb.next();
                  String bodyName = body.getPresentationName();
                  if (bodyName.equals(targetUnitedBodyName)) {
                      if (!targetNameFound) {
                          _unitedStatorBodyName = bodyName;
                          targetNameFound = true;
                      }
                  }
              }
          }
          if (!targetNameFound) {
              // Called only after a unite of two or more bodies, so firstElement does not throw
              // here.
              _unitedStatorBodyName = _statorBodiesToUnite.firstElement().getPresentationName();
          }
      } else {
          _unitedStatorBodyName = "Stator Steel";
      }
      return _unitedStatorBodyName;
   }

   /**
    * This method creates and executes SpeedRedoAllBodyVectors 
    * to fix bodies to produce _basicRotorBodies, _basicStatorBodies,
    * _basicBodiesToImprint
    * <ul>
    * <li>
    *      INPUT:
    *      <ul>
    *      <li>NONE
    *      </ul>
    * <li>
    *      OUTPUT:
    *      <ul>
    *      <li> 1. It modifies and then assigns the appropriate collection
    *      of bodies to _basicRotorBodies, _basicStatorBodies, _basicBodiesToImprint
    *      </ul>
    * </ul>
    */
   private void redoBasicBodyVectors() {
       SpeedRedoAllBodyVectors srabv = new SpeedRedoAllBodyVectors(_cadModel, _data);
       // Called with mode 0 and the GDF version. It replaces all three basic body vectors,
       // including those given to the constructor.
       srabv.create(0, _data.getGDFVersion());
       _basicRotorBodies    = srabv.getBasicRotorBodies();
       _basicStatorBodies   = srabv.getBasicStatorBodies();
       _basicBodiesToImprint = srabv.getBasicBodiesToImprint();
   }

    /** 
     * This method prints the stator bodies to be united based on the material number
     * and the body names.
     * <ul>
     * <li>
     *      INPUT:
     *      <ul>
     *      <li> 1. int assigned to the material number
     *      </ul>
     * <li>
     *      OUTPUT:
     *      <ul>
     *      <li> 1. It prints the stator bodies to be united based on the material number
     *      and the body names.
     *      </ul>
     * </ul>
     */
    private void printUniteVector(int imatID) {
        Iterator it = _statorBodiesToUnite.iterator();
        while(it.hasNext()) {
            Body b = (Body) it.next();
            String s = b.getPresentationName();
            System.out.println("\tUnite Stator Bodies for Mat No: " + imatID + ", bodyname = " + s);
        }
        System.out.println("");
    }

    /** 
     * This method sets the last feature so that stator united
     * bodies can be put into a feature group.
     * <ul>
     * <li>
     *      INPUT:
     *      <ul>
     *      <li> NONE
     *      </ul>
     * <li>
     *      OUTPUT:
     *      <ul>
     *      <li> 1. It sets the last feature be ordered as the last feature in the 
     *      chain of modified bodies.
     *      </ul>
     * </ul>
     */
    private void setLastFeature() {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        // Must use the same group name as createFeatureGroup, or the unite features will not fall
        // inside the group.
        scfg.setLastFeature("Unite All Stator Bodies");
    }

    /** 
     * This method creates and executes SpeedCreateFeatureGroups for the
     * stator.
     * <ul>
     * <li>
     *      INPUT:
     *      <ul>
     *      <li> NONE
     *      </ul>
     * <li>
     *      OUTPUT:
     *      <ul>
     *      <li> 1. It creates the feature group for the united stator bodies.
     *      </ul>
     * </ul>
     */
   private void createFeatureGroup() {
       SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
       scfg.createFeatureGroup("Unite All Stator Bodies");
   }

    /** 
     * This method prints the HashMap<String,Vector<String>> in the format
     * key = regname and key = subdomain
     * <ul>
     * <li>
     *      INPUT:
     *      <ul>
     *      <li> 1. String description of contents of hashmap
     *      <li> 2. HashMap object to be printed
     *      </ul>
     * <li>
     *      OUTPUT:
     *      <ul>
     *      <li> 1. It prints the HashMap in a particular format
     *      </ul>
     * </ul>
     */
    private void printHashMap(String hashmapName, HashMap<String,Vector<String>> hashmap) {
        Iterator it = hashmap.keySet().iterator();
        while(it.hasNext()) {
            String key        = (String) it.next();
            Vector<String> subdomains = hashmap.get(key);
            Iterator itv = subdomains.iterator();
            while(itv.hasNext()) {
                String name = (String) itv.next();
                System.out.println("\tUnite Stator Bodies : regname, subdomain = " + key + ", " + name );
            }
        }
    }

    /** 
     * This method prints:
     * System.out.println for stator united bodies.
     * <ul>
     * <li>
     *      INPUT:
     *      <ul>
     *      <li>NONE
     *      </ul>
     * <li>
     *      OUTPUT:
     *      <ul>
     *      <li>1. It prints if the stator was united and stator body name.
     *      </ul>
     * </ul>
     */
    private void printForDebug() {

        if (_data.getUnitedStator()) {
            System.out.println("Unite Stator Bodies: Stator was united = " + _data.getUnitedStator());
            System.out.println("Unite Stator Bodies: Stator body name = " + _unitedStatorBodyName + "\n");
        } else {
            System.out.println("Unite Stator Bodies: Stator was united = " + _data.getUnitedStator() + "\n");
        }
    }
}
