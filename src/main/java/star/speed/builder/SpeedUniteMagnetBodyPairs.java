package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.UniteBodiesFeature;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class SpeedUniteMagnetBodyPairs {
  private CadModel _cadModel = null;
  private GDFData _data;
  private HashMap<String,GDFSubdomain> _basicSubdomains = null;
  private HashMap<String,Vector<Body>> _magnetBodySets = new HashMap<String,Vector<Body>>();
  private Vector<Body> _basicRotorBodies;
  private Vector<Body> _basicStatorBodies;
  private Vector<Body> _basicBodiesToImprint;
  private Vector<String> _magnetKeys = null;
  private String _magnetKey = "A&0#Z";
  private boolean _bodiesWereUnited = false;
  private boolean _printDebug = false;

  //---------------------------------------------------------------------------
  /**
   * The constructor for <code>SpeedUniteMagnetBodyPairs</code>
   *
   * @param cadModel
   * @param data
   * @param basicRotorBodies
   * @param basicStatorBodies
   * @param basicBodiesToImprint
   */
  public SpeedUniteMagnetBodyPairs(
    CadModel cadModel,
    GDFData data,
    Vector<Body> basicRotorBodies,
    Vector<Body> basicStatorBodies,
    Vector<Body> basicBodiesToImprint)
  {
    _cadModel = cadModel;
    _data = data;
    _basicRotorBodies = basicRotorBodies;
    _basicStatorBodies = basicStatorBodies;
    _basicBodiesToImprint = basicBodiesToImprint;
    // The magnet keys are read once, here, and every later pass uses this same list.
    _magnetKeys = data.getMagnetKeys();
  }

  //---------------------------------------------------------------------------
  /**
   * This method
   * executes every internal method of this
   * class and reassigns all the
   * body-containing vectors.
   */
  public void unite()
  {
    // Order matters here. Names are normalised before collecting, so collecting sees the suffixed
    // names. Pairs are united before the second rename, and the body vectors are rebuilt only
    // after uniting.
    setLastFeature();
    if(_printDebug) {
      printForDebugBasicRotorBodies();
      printForDebugBasicStatorBodies();
    } //#DEBUG
    // This first rename gives untagged magnet bodies a " 1" suffix before they are grouped by key.
    renameMagnetBodies();
    if(_printDebug) {
      printForDebugBasicRotorBodies();
      printForDebugBasicStatorBodies();
    } //#DEBUG
    collectMagnetBodies();
    uniteMagnetBodies();
    // This second pass applies the same rename rule to the bodies that exist after uniting.
    renameMagnetBodies();
    if(_bodiesWereUnited) {
      // This only reassigns the body vectors:
      redoBasicBodyVectors();
    }
    createFeatureGroup();
    if(_printDebug) {
      printForDebugBasicRotorBodies();
      printForDebugBasicStatorBodies();
    } //#DEBUG
    printForDebug(); //#DEBUG
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the collection of
   * basic rotor bodies.
   */
  public Vector<Body> getBasicRotorBodies()
  {
    return _basicRotorBodies;
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the collection of
   * basic stator bodies.
   */
  public Vector<Body> getBasicStatorBodies()
  {
    return _basicStatorBodies;
  }

  //---------------------------------------------------------------------------
  /**
   * Returns the collection of
   * basic bodies to imprint.
   */
  public Vector<Body> getBasicBodiesToImprint()
  {
    return _basicBodiesToImprint;
  }

  //---------------------------------------------------------------------------
  /**
   * This method
   * renames the magnet bodies:
   * if the part of the magnet body name after its
   * first space contains no further space,
   * then " 1" is appended to the name.
   */
  private void renameMagnetBodies()
  {
    // Tag a body name if it has a token corresponding
    // to a magnet subdomain:
    for (Body b : _cadModel.getBodyManager().getObjects()) {
      String bodyName = b.getPresentationName();
      Iterator it = _magnetKeys.iterator();
      while(it.hasNext()) {
        String magnetKey = (String)it.next();
        // Assumption:
        // no more than one magnet name per body:
        if(bodyName.contains(magnetKey)) {
          // If the name has no space, or starts with one, the tag stays "1". It then holds no
          // space, so the body gets " 1" appended.
          String tag = "1";
          int is = bodyName.indexOf(" ");
          // Worked examples of the rule: "M1 Rotor" has tag "Rotor" with no space, so it becomes
          // "M1 Rotor 1". "M1 Rotor 2" has tag "Rotor 2", which holds a space, so it is unchanged.
          // "M1" becomes "M1 1".
          if(is > 0) {
            tag = bodyName.substring(is + 1);
          }
          is = tag.indexOf(" ");
          if(is > 0) {
            // Does nothing:
            tag = tag.substring(0, is);
          }
          else {
            // The new name is built from bodyName as read before the key loop. A body matching two
            // keys is therefore set to the same new name twice, not suffixed twice.
            b.setPresentationName(bodyName + " 1");
          }
        } // ==> end "if(bodyName.contains(magnetKey))" ---
      } // ==> end "while(it.hasNext())" ---
    } // ==> end "for (Body b : _cadModel.getBodyManager().getObjects())" ---
  }

  //---------------------------------------------------------------------------
  /**
   * This method collects the magnet
   * bodies in a HashMap, that maps the
   * magnet key (in <code>_magnetKeys</code>) to
   * the set of magnet bodies.
   */
  private void collectMagnetBodies()
  {
    Iterator it = _magnetKeys.iterator();
    while(it.hasNext()) {
      String key = (String)it.next();
      // Collection for bodies with this magnet name:
      Vector<Body> magnetBodies = new Vector<Body>();
      // Look for this key among the body names:
      for (Body body : _cadModel.getBodyManager().getObjects()) {
        String bodyName = body.getPresentationName();
        // Assumption:
        // no more than one magnet name per body:
        if(bodyName.contains(key)) {
          magnetBodies.add(body);
        }
      } // ==> end "for (Body b : _cadModel.getBodyManager().getObjects())" ---
      // Every key gets an entry, even when no body matched, in which case it holds an empty
      // vector. A body whose name contains two keys lands in both sets.
      _magnetBodySets.put(key, magnetBodies);
    } // ==> end "while(it.hasNext())" ---
    if(_printDebug) {
      printForDebugMagnetBodiesHashMap();
    } //#DEBUG
  }

  //---------------------------------------------------------------------------
  /**
   * This method collects the bodies whose
   * names contain one of the magnet keys.
   *
   * @return the collected magnet bodies
   */
  private Vector<Body> getTargetTrimmedMagnetBodies()
  {
    // A body matching more than one key is added once per key, so the result can hold duplicates.
    Vector<Body> targetTrimmedMagnetBodies = new Vector<Body>();
    Iterator it = _magnetKeys.iterator();
    while(it.hasNext()) {
      String magnetKey = (String)it.next();
      for (Body body : _cadModel.getBodyManager().getObjects()) {
        String bodyName = body.getPresentationName();
        // Assumption:
        // no more than one magnet name per body:
        if(bodyName.contains(magnetKey)) {
          targetTrimmedMagnetBodies.add(body);
        }
      }// ==> end "for (Body b : _cadModel.getBodyManager().getObjects())" ---
    } // ==> end "while(it.hasNext())" ---
    return targetTrimmedMagnetBodies;
  }

  //---------------------------------------------------------------------------
  /**
   * This method is to unite the bodies in the HashMap.
   */
  private void uniteMagnetBodies()
  {
    // HashMap key order is unspecified, so the order in which key sets are united is not fixed.
    Iterator it = _magnetBodySets.keySet().iterator();
    while(it.hasNext()) {
      String key = (String)it.next();
      Vector<Body> magnetBodies = _magnetBodySets.get(key);
      //  * Transfer bodies at this key to an array:
      int magnetBodiesSize = magnetBodies.size();
      Body[] magnetBodiesToArray = new Body[magnetBodiesSize];
      magnetBodies.toArray(magnetBodiesToArray);
      if(_printDebug) {
        printForDebugMagnetBodiesArray(key,magnetBodiesToArray);
      } //#DEBUG

      int magnetBodiesLength = magnetBodiesToArray.length;
      Vector<Body> magnetBodyPairs = new Vector<Body>();

      // Counts the united pairs for the feature names:
      int j = 0;
      // Bodies are paired in array order: 0 with 1, 2 with 3, and so on. With 5 bodies, 2 features
      // are made and body 4 stays un-united. Sets of 0 or 1 bodies produce no feature.
      for (int i = 0; i < magnetBodiesLength; i++) {
        Body magnetBody = magnetBodiesToArray[i];
        if(i % 2 == 0) {
          // The same Vector instance is cleared and refilled for every pair.
          magnetBodyPairs.clear();
        }
        magnetBodyPairs.add(magnetBody);
        if(i % 2 != 0) {
          if(_printDebug) {
            printForDebugMagnetBoyPairsToUnite(
              key,
              i,
              magnetBodyPairs );
          } //#DEBUG
          j++;
          // The call is made only on odd i, when the vector holds exactly two bodies.
          uniteMagnetBodiesContinue(magnetBodyPairs, j);
        }// ==> end "if(i % 2 != 0)" ---
      } // ==> end "for (int i = 0; i < magnetBodiesLength; i++)" ---
    } // ==> end "while(it.hasNext())" ---
  }

  //---------------------------------------------------------------------------
  /**
   * This method continues the uniting of magnet bodies.
   *
   * @param magnetBodyPairs
   * @param id
   */
  private void uniteMagnetBodiesContinue(
    Vector<Body> magnetBodyPairs,
    int id)
  {
    //  * Unite the two bodies,
    //  with the first body as master:
    UniteBodiesFeature uniteBodiesFeature =
      _cadModel.getFeatureManager().createUniteBodies();
    // The first body of the pair is listed first and treated as master.
    uniteBodiesFeature.setBodies(magnetBodyPairs);
    uniteBodiesFeature.setImprintOption(0);
    uniteBodiesFeature.setPresentationName(
      "Unite Magnet Body Pairs, id = " + id);
    try {
      // execute() returns a boolean:
      boolean status = _cadModel.getFeatureManager().execute(uniteBodiesFeature);
      // The flag is only ever set to true, never back. One successful pair is enough to trigger
      // the rebuild of the body vectors.
      if(status) {
        // If the execute() call returns true,
        // the body vectors have to be reassigned:
        _bodiesWereUnited = true;
      }

      Vector<Body> unitedBodies = uniteBodiesFeature.getFeatureBodies();
      Body unitedBody = null;
      // The first resulting feature body is taken only when the feature reports more than one.
      // Otherwise the pair's first body is used.
      if(unitedBodies.size() > 1) {
        unitedBody = unitedBodies.firstElement();
      }
      else {
        unitedBody = magnetBodyPairs.firstElement();
      }
      unitedBody.getPresentationName();
    }
    catch(Exception e) {
      // Problems with the uniting of the bodies
      // are ignored and not reported in the GUI.
    }
  }

  //---------------------------------------------------------------------------
  /**
   * This method
   * reassigns the basic body vectors.
   */
  private void redoBasicBodyVectors()
  {
    SpeedRedoAllBodyVectors srabv =
      new SpeedRedoAllBodyVectors(_cadModel, _data);
    srabv.create(0, _data.getGDFVersion());
    _basicRotorBodies = srabv.getBasicRotorBodies();
    _basicStatorBodies = srabv.getBasicStatorBodies();
    _basicBodiesToImprint = srabv.getBasicBodiesToImprint();
  }

  //---------------------------------------------------------------------------
  /**
   * This method
   * sets the last feature before
   * <code>UniteBodiesFeature</code>,
   * for feature ordering purposes.
   */
  private void setLastFeature()
  {
    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
    scfg.setLastFeature("Unite All Magnet Bodies");
  }

  //---------------------------------------------------------------------------
  /**
   * This method
   * creates the feature group.
   */
  private void createFeatureGroup()
  {
    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
    scfg.createFeatureGroup("Unite All Magnet Bodies");
  }

  //---------------------------------------------------------------------------
  /**
   * This method
   * prints magnetBodies in a HashMap.
   * This method is for debugging purposes only.
   */
  private void printForDebugMagnetBodiesHashMap() {
    Iterator it = _magnetBodySets.keySet().iterator();
    while(it.hasNext()) {
      String key = (String)it.next();
      Vector<Body> v_b = _magnetBodySets.get(key);
      Iterator vIt = v_b.iterator();
      while(vIt.hasNext()) {
        Body b = (Body)vIt.next();
        System.out.println(
          "\tUnite Magnet Body Pairs: HashMap: key = " +
          key +
          ", bodyName = " +
          b.getPresentationName() );
      }
    }
    // The blank separator line is printed only when at least one key was stored.
    if(!_magnetBodySets.isEmpty()) {
      System.out.println("");
    }
  }

  //---------------------------------------------------------------------------
  /**
   * This method
   * prints magnetBodies in an array.
   * This method is for debugging purpose only.
   * @param key
   * @param magnetBodiesToArray
   */
  private void printForDebugMagnetBodiesArray(
    String key,
    Body[] magnetBodiesToArray)
  {
    int magnetBodiesLength = magnetBodiesToArray.length;
    for (int i = 0; i < magnetBodiesLength; i++) {
      Body magnetBody = magnetBodiesToArray[i];
      String bodyName = magnetBody.getPresentationName();
      System.out.println(
        "\tUnite Magnet Body Pairs: Array: key = " +
        key + ", body = " + bodyName );
    }
    if(magnetBodiesToArray.length > 0) {
      System.out.println("");
    }
  }

  //---------------------------------------------------------------------------
  /**
   * This method
   * prints the two (2) magnet
   * bodies that are to be united.
   * This method is for debugging purpose only.
   * @param key
   * @param i
   * @param magnetBodyPairs
   */
  private void printForDebugMagnetBoyPairsToUnite(
    String key,
    int i,
    Vector<Body> magnetBodyPairs ) {
    Iterator it = magnetBodyPairs.iterator();
    while(it.hasNext()) {
      Body b = (Body)it.next();
      String s = b.getPresentationName();
      System.out.println("\tUnite Magnet Body Pairs: key = " +
        key +
        ", i = " +
        i +
        ", body = " +
        s );
    }
    if(!magnetBodyPairs.isEmpty()) {
      System.out.println("");
    }
  }

  //---------------------------------------------------------------------------
  /**
   * This method
   * prints the basic rotor bodies collection.
   * This method is for debugging purpose only.
   */
  private void printForDebugBasicRotorBodies() {
    Iterator brbit = _basicRotorBodies.iterator();
    while(brbit.hasNext()) {
      Body b = (Body)brbit.next();
      String s = b.getPresentationName();
      System.out.println("\tUnite Magnet Body Pairs: basic rotor body = " + s);
    }
    // The size is printed after the names, so an empty vector still gives one size line.
    System.out.println("\n\tUnite Magnet Body Pairs: sizeBasicRotorBodies = = " +
      _basicRotorBodies.size() +
      "\n");
  }
  //--- end of the printForDebugBasicRotorBodies() method ------------------------------------

  //---------------------------------------------------------------------------
  /**
   * This method
   * prints the basic stator bodies collection.
   * This method is for debugging purpose only.
   */
  private void printForDebugBasicStatorBodies() {
    Iterator bsbit = _basicStatorBodies.iterator();
    while(bsbit.hasNext()) {
      Body b = (Body)bsbit.next();
      String s = b.getPresentationName();
      System.out.println("\tUnite Magnet Bodies: basic stator body = " + s);
    }
    System.out.println("\n\tUnite Magnet Body Pairs: sizeBasicStatorBodies = = " +
      _basicStatorBodies.size() +
      "\n");
  }
  //--- end of the printForDebugBasicStatorBodies() method ------------------------------------

  //---------------------------------------------------------------------------
  /**
   * This method
   * prints the essential UniteMagnetBody results.
   * This method is for debugging purpose only.
   */
  private void printForDebug()
  {
    Iterator it = _magnetKeys.iterator();
    while(it.hasNext()) {
      String magnetKey = (String)it.next();
      System.out.println("Unite Magnet Body Pairs: magnet key = " + magnetKey);
    }
    System.out.println(
      "Unite Magnet Body Pairs: Magnets were trimmed = " +
      _data.hasMagnetAirBodies() );
    System.out.println(
      "Unite Magnet Body Pairs: bodiesWereUnited = " +
      _bodiesWereUnited );
    System.out.println(
      "Unite Magnet Body Pairs: sizeBasicRotorBodies = " +
        _basicRotorBodies.size() );
    System.out.println(
      "Unite Magnet Body Pairs: sizeBasicStatorBodies = " +
      _basicStatorBodies.size() );
    System.out.println(
      "Unite Magnet Body Pairs: sizeBasicBodiesToImprint = " +
      _basicBodiesToImprint.size() +
      "\n");
  }
}
// ==> end of the SpeedUniteMagnetBodyPairs class method ---
