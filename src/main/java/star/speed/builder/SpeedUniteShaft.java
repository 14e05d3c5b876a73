/*
 * Finds the CAD bodies that make up a rotor shaft, unites them into one body, and then rebuilds
 * the rotor, stator and imprint body lists. The only public action, unite, runs a fixed sequence:
 * it marks the last feature, collects and unites the shaft bodies, rebuilds the body vectors,
 * wraps the new features in a group and prints a status summary. Bodies are chosen by matching GDF
 * subdomains with material "4" against body names, and also by any body name that contains
 * "shaft". For GDF data below version 2.0 on a half motor model, the largest planar face of the
 * united shaft is split along the YZ plane. The split uses a thicken, slice, imprint and delete
 * sequence. Fields and the shared GDFData object carry state between the steps, and GDFData
 * records whether the unite succeeded.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.NeoObjectVector;
import star.base.neo.StringVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.DeleteBodyFeature;
import star.cadmodeler.Face;
import star.cadmodeler.Imprint;
import star.cadmodeler.SliceBodiesFeature;
import star.cadmodeler.ThickenSheetBodies;
import star.cadmodeler.UniteBodiesFeature;
import star.common.Simulation;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

//******************************************************************************
//******************************************************************************
/**
    <b>Synopsis:</b> This class generates a united shaft of a rotor.<br><br>
*/
//******************************************************************************
//******************************************************************************
public class
SpeedUniteShaft 

{
  /**
   * Used to look up the metre unit and to write the Note and Error messages to the simulation
   * output.
   */
  private Simulation _sim;
  /**
   * The CAD model whose bodies are searched and whose feature manager creates and executes every
   * feature in this class.
   */
  private CadModel _cadModel                                    = null;
  /**
   * Supplies the GDF version, the half motor flag and the subdomain maps, and receives the
   * united-shaft flag after a successful unite.
   */
  private GDFData _data;
  /**
   * Subdomains keyed by sdname, with one subdomain per key; read only when the GDF version is
   * below 2.0.
   */
  private HashMap<String,GDFSubdomain> _basicSubdomains         = null;
  /**
   * Subdomains keyed by sdname for GDF version 2.0 and above, where each key maps to a vector of
   * subdomains.
   */
  private HashMap<String,Vector<GDFSubdomain>> _modelSubdomains = null;
  /**
   * The imprint and rotor vectors start as the constructor arguments and the stator vector starts
   * null; redoBasicBodyVectors replaces all three after uniting.
   */
  private Vector<Body> _basicBodiesToImprint;
  private Vector<Body> _basicRotorBodies;
  private Vector<Body> _basicStatorBodies;
  private Vector<Body> _rotorBodiesToUnite                        = new Vector<Body>();
  /**
   * Name given to the united body; it stays empty unless the unite feature returned a body to
   * rename.
   */
  private String _unitedShaftBodyName                             = new String();
  /**
   * Becomes true only after every feature in splitBottomSymmetryFace has executed; printForDebug
   * reports it.
   */
  private boolean _bottomSymmetryFaceSplit                        = false;
  /**
   * When true, each planar face examined in splitBottomSymmetryFace gets the temporary name
   * attribute "Face n", where n is its 1-based position among all faces.
   */
  private boolean _faceAttributes                                 = false;
  /**
   * These two flags gate the console listing of the collected bodies and the per-subdomain search
   * trace respectively.
   */
  private boolean _printDebugUniteShaft                           = false;
  private boolean _printDebug                                     = false;

  /**
   * Stores references only, and no CAD work happens until unite is called; both subdomain maps are
   * fetched here, but later only one is read, chosen by the GDF version.
   */
  public
  SpeedUniteShaft
  (Simulation                cSim,
   CadModel                  cCadModel,
   GDFData                   cData,
   Vector<Body>              cBasicRotorBodies,
   Vector<Body>              cBasicBodiesToImprint
  )

  {
    _sim                   = cSim; 
    _cadModel              = cCadModel;
    _data                  = cData;
    _basicSubdomains       = cData.getBasicSubdomains();
    _modelSubdomains       = cData.getModelSubdomains();
    _basicRotorBodies      = cBasicRotorBodies;
    _basicBodiesToImprint  = cBasicBodiesToImprint;
  }  
  
  /**
   * After unite this returns the vector rebuilt by redoBasicBodyVectors, not the constructor
   * argument.
   */
  public Vector<Body> 
  getBasicRotorBodies()
  {
    return _basicRotorBodies;
  }     
  
  /**
   * Like getBasicRotorBodies, this returns the rebuilt vector once unite has run.
   */
  public Vector<Body> 
  getBasicBodiesToImprint()
  {
    return _basicBodiesToImprint;
  }  

  //****************************************************************************
  //****************************************************************************
  /**
      This method unites all shaft bodies of the model as needed.
   */
  //****************************************************************************
  //****************************************************************************
  
  public void 
  unite
  ()
  {    
    //last feature
    setLastFeature();
    
    //collect shaft bodies
    collectBodies();
    
    //recreate basic body vectors
    redoBasicBodyVectors();  
    
    //create feature group
    createFeatureGroup();
    
    //print
    printForDebug();
  }
  
  //**************************************************************************
  //**************************************************************************
  /**
   * collectBodies :
   * Collects the unique rotor bodies based on the 
   * material number = 4, shaft.
   *
   * 
   */
  //**************************************************************************
  //**************************************************************************
  
  private void
  collectBodies ()
  {
    String bodyName                                                            = new String();   
    
    // Ordered list of the bodies to unite; its first element later decides the fallback name of
    // the united body and is the body used for the face split if the unite returns none.
    Vector<Body> collectedShaftBodies                                          = new Vector<Body>();  
    
    Iterator itb;
      
    // First pass: each body is checked against the subdomain map that fits the GDF version, and
    // the bodyNameFound flag stops a body from being added again by a later matching subdomain.
    for (Body body : _cadModel.getBodyManager().getObjects())
    {
      //body name
      bodyName                                                                 = body.getPresentationName();

      //body name lower case
      String bodyNameLowerCase                                                 = bodyName.toLowerCase();
      
      boolean bodyNameFound                                                    = false;
          
      //New GDF
 
      if (_data.getGDFVersion() < 2.0)
      {          
        // Versions below 2.0 walk the one-subdomain-per-key map; any subdomain without a material
        // property is skipped.
        for (Iterator it = _basicSubdomains.keySet().iterator();it.hasNext();)
        {
          String key=(String)it.next();
          
          //remove " from sdname key
          String keyNew                                                        = key.replaceAll("^\"|\"$", "");
          
          keyNew.toLowerCase();
          
          GDFSubdomain sd=_basicSubdomains.get(key);
          
          //get material, if existing
          if (sd.getProperty("material") != null)
          {
            String material = sd.getProperty("material");
            
            // The material is compared as an exact string, so only the value "4" selects a
            // subdomain as shaft material.
            if (material.equals("4"))
            {
              if (_printDebug)
              {
                System.out.println("\tSearch: keyNew = " + keyNew + ", bodyName = " + bodyName);
              }
              
              // The sdname test is case-sensitive: the key loses one leading and one trailing
              // double quote, so a key of "\"Shaft_A\"" becomes Shaft_A and matches a body named
              // Shaft_A or Shaft_A 2.
              if (bodyName.contains(keyNew) && !bodyNameFound)
              {
                collectedShaftBodies.add(body);
               
                bodyNameFound = true;
                
                if (_printDebug)
                {
                  System.out.println("\t\t\tbodyName = " + bodyName + " collected by sdname");
                }
              }
              else if (sd.getProperty("regname") != null)
              {           
                // The regname fallback runs when the sdname test fails. It needs the
                // quote-stripped, lowercased regname to contain shaft and to appear in the
                // lowercased body name; for example, "\"Rotor_Shaft\"" becomes rotor_shaft and
                // matches a body named Rotor_Shaft_1.
                String regname = sd.getProperty("regname");
                
                //remove " from regname
                String regnameNew                                  = regname.replaceAll("^\"|\"$", "");
                
                //regname lower case
                String regnameNewLowerCase                         = regnameNew.toLowerCase();
                
                if (_printDebug)
                {
                  System.out.println("\t\tSearch: regnameNewLowerCase = " + regnameNewLowerCase + ", bodyName = " + bodyName);
                }
                
                if (regnameNewLowerCase.contains("shaft") && bodyNameLowerCase.contains(regnameNewLowerCase) && !bodyNameFound)
                {
                  collectedShaftBodies.add(body);
                 
                  bodyNameFound = true;
                 
                  if (_printDebug)
                  {
                    System.out.println("\t\t\tbodyName = " + bodyName + " collected by regname");
                  }
                }
              }    
            }
          }
        } 
      }
      else
      {                 
        // Same matching as the branch above, but every subdomain in each key's vector is tested,
        // and they all share the key's quote-stripped sdname.
        for (Iterator mIt = _modelSubdomains.keySet().iterator();mIt.hasNext();)
        {
          String key=(String)mIt.next();
          
          //remove " from sdname key
          String keyNew                                                        = key.replaceAll("^\"|\"$", "");
 
          Vector<GDFSubdomain> v_sd = _modelSubdomains.get(key);
          
          itb = v_sd.iterator();
          
          while(itb.hasNext())
          {
          
            GDFSubdomain sd=(GDFSubdomain)itb.next();
            
            //get material, if existing
            if (sd.getProperty("material") != null)
            {
              String material = sd.getProperty("material");
              
              if (material.equals("4"))
              {    
                if (_printDebug)
                {
                  System.out.println("\tSearch: keyNew = " + keyNew + ", bodyName = " + bodyName);
                }
                
                if (bodyName.contains(keyNew) && !bodyNameFound)
                {
                  collectedShaftBodies.add(body);
                 
                  bodyNameFound = true;
                  
                  if (_printDebug)
                  {
                    System.out.println("\t\t\tbodyName = " + bodyName + " collected by sdname");
                  }
                }
                else if (sd.getProperty("regname") != null)
                { 
                  
                  String regname = sd.getProperty("regname");
                  
                  //remove " from regname
                  String regnameNew                                        = regname.replaceAll("^\"|\"$", "");
                  
                  //regname lower case
                  String regnameNewLowerCase                               = regnameNew.toLowerCase();

                  if (_printDebug)
                  {
                    System.out.println("\t\tSearch: regnameNewLowerCase = " + regnameNewLowerCase + ", bodyName = " + bodyName);
                  }
                  
                  if (regnameNewLowerCase.contains("shaft") && bodyNameLowerCase.contains(regnameNewLowerCase) && !bodyNameFound)
                  {
                    collectedShaftBodies.add(body);
                   
                    bodyNameFound = true;
                    if (_printDebug)
                    {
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
    
    //failsafe search in bodynames
    for (Body body : _cadModel.getBodyManager().getObjects())
    {
      //body name
      bodyName                                                                  = body.getPresentationName();

      //body name lower case
      String bodyNameLowerCase                                                  = body.getPresentationName().toLowerCase();
      
      // Second pass: any body whose lowercased name contains shaft is added whatever its material,
      // and the contains check keeps bodies from the first pass from appearing twice.
      if (bodyNameLowerCase.contains("shaft"))
      {                
        if (!collectedShaftBodies.contains(body))
        {
          collectedShaftBodies.add(body);
          
          if (_printDebug)
          {
            System.out.println("\t\t\tbodyName = " + bodyName + " collected by last chance collection");
          }
        }
      }   
    }

    //more than one body to unite selected
    if (collectedShaftBodies.size() > 1)
    {
      // Uniting happens only when at least two bodies were collected; with zero or one body
      // nothing is united, and the united-shaft flag in _data is left unchanged.
      if (_printDebugUniteShaft)
      {
        //print vector
        printUniteVector(collectedShaftBodies);
      }
      
      //unite shaft bodies
      uniteBodies(collectedShaftBodies);
    }
    else if (_printDebugUniteShaft)
    {
      System.out.println("Unite Shaft: No shaft bodies united\n");
    } 
  }
  
  //**************************************************************************
  //**************************************************************************
  /**
   * uniteBodies :
   * Unites the selected bodies based on the
   * shaft body vector.
   *
   * 
   */
  //**************************************************************************
  //**************************************************************************
  
  private void
  uniteBodies    
  (Vector<Body> collectedShaftBodies    
  )
  {
    //unite shaft bodies
    UniteBodiesFeature uniteBodiesFeature            = _cadModel.getFeatureManager().createUniteBodies();
    
    //set imprint option
    uniteBodiesFeature.setImprintOption(0);
    
    if (uniteBodiesFeature.getImprintOption() > 0)
    {
      uniteBodiesFeature.getTolerance().setUnits(_sim.getUnitsManager().getObject("m"));
      uniteBodiesFeature.getTolerance().setValue(1.0e-06);

      _sim.println("Note: Tolerant option used for uniting shaft bodies");
      _sim.println("Note: Imprinting method = " + uniteBodiesFeature.getImprintOption());
      _sim.println("Note: Imprinting tolerance = " + uniteBodiesFeature.getTolerance().getValue() + " m");
    }
    else
    {
      _sim.println("Note: Precise imprinting option used for uniting shaft bodies");
      _sim.println("Note: Imprinting method = " + uniteBodiesFeature.getImprintOption());      
    }
    
    //input bodies into feature
    uniteBodiesFeature.setBodies(collectedShaftBodies);
    
    //name feature
    uniteBodiesFeature.setPresentationName("Unite Shaft Bodies");
    
    //execute feature
    try
    {
      // Executing inside the try means a failure here, or anywhere in splitBottomSymmetryFace,
      // produces one Error line and leaves the united-shaft flag unset by this call.
      _cadModel.getFeatureManager().execute(uniteBodiesFeature);
      
      //get united shaft body vector
      Vector<Body> unitedShaftBodies                                 = uniteBodiesFeature.getFeatureBodies();

      Body unitedShaftBody                                           = null;

      // If the feature returns bodies, its first body is taken as the united shaft and renamed;
      // otherwise the first collected body is passed to the face split instead.
      if (!unitedShaftBodies.isEmpty())
      {
        //get united body
        unitedShaftBody                                              = unitedShaftBodies.firstElement();

        //get unique body name
        _unitedShaftBodyName                                         = getUnitedShaftBodyName(collectedShaftBodies);
        
        //set new feature body name
        unitedShaftBody.setPresentationName(_unitedShaftBodyName); 
      }
      else
      {
        unitedShaftBody                                              = collectedShaftBodies.firstElement();
      }      
      
      //set shaft flag
      _data.setUnitedShaft(true);      
      
      //split bottom symmetry face, needed for New GDF Parser and half motor model
      if (_data.getGDFVersion() < 2.0 && _data.getHalfMotor())
      {
        // The split runs only when the GDF version is below 2.0 and the model is a half motor;
        // newer data and full models keep the shaft face as united.
        splitBottomSymmetryFace(unitedShaftBody);
      }    
    }
    catch(Exception e)
    {
      // The exception is logged and not rethrown, so unite still rebuilds the body vectors and
      // creates the feature group after a failure.
      _sim.println("Error: Uniting shaft bodies or splitting the shaft bottom symmetry face failed: " + e);
      
    }
  } 
  
  //**************************************************************************
  //**************************************************************************
  /**
   * get feature bodys for unique naming
   * 
   */
  //**************************************************************************
  //**************************************************************************
  
  private String
  getUnitedShaftBodyName
  (Vector<Body> collectedShaftBodies
  )
  {
    String bodyName                                        = new String();
    
    boolean targetNameFound                                = false;
    
    String targetUnitedBodyName                            = new String();  

    // The target list holds the single name Shaft; names are checked in list order, and the first
    // collected body that matches any target wins.
    StringVector targetUnitedBodyNames                     = new StringVector(new String[]{"Shaft"});
      
    Iterator itubn                                         = targetUnitedBodyNames.iterator();
    
    Iterator itcrb;

    //check if a collected body already carries a target name
    while(itubn.hasNext())
    {
      targetUnitedBodyName                                 = (String)itubn.next();
      
      itcrb                                                = collectedShaftBodies.iterator();
      
      while(itcrb.hasNext())
      {
        Body body                                          = (Body)itcrb.next();
        
        bodyName                                           = body.getPresentationName();

        // This is an exact, case-sensitive match, and the flag keeps the first hit. Collected
        // bodies Rotor Shaft and Shaft give Shaft, while Rotor Shaft and shaft give Rotor Shaft
        // through the fallback below.
        if (bodyName.equals(targetUnitedBodyName) && !targetNameFound)
        {
          _unitedShaftBodyName                             = bodyName;
          
          targetNameFound                                  = true;
        }
      }
    }
    
    if (!targetNameFound)
    {
      // With no target match, the first collected body's name is reused, so the united body keeps
      // that body's name.
      _unitedShaftBodyName                                 = (collectedShaftBodies.firstElement()).getPresentationName();    
    }
    
    // The name is also written to _unitedShaftBodyName here as a side effect, and the caller
    // assigns the same value again.
    return _unitedShaftBodyName;
  } 
  
  //**************************************************************************
  //**************************************************************************
  /**
   * splitBottomSymmetryFace:
   * Splits shaft bottom symmetry face.
   *
   * 
   */
  //**************************************************************************
  //**************************************************************************
  
  private void
  splitBottomSymmetryFace
  (Body unitedShaftBody  
  )
  {    
    double area;
    // Starting at 0.0 means only a planar face with positive area can be chosen.
    double areaMax                                        = 0.0;
    
    int i                                                 = 0;
    // 1-based position of the largest planar face found so far; it stays 0 while no planar face
    // has been found.
    int idmax                                             = 0;

    // i counts every face, planar or not, so idmax is a position in the full face list. For
    // example, faces 1 to 4 that are planar 2.0, curved, planar 5.0 and planar 3.0 give idmax 3.
    for (Face f : unitedShaftBody.getFaceManager().getFaces()) 
    {
      //index face
      i                                                   = i + 1;
      
      //check for planar face
      if (f.isPlanar())
      {
        if (_faceAttributes)
        {
          //set temporary attribute number = face number
          f.setNameAttribute("Face " + i);
        }
         
        //area
        area                                              = f.getStatistics().getDouble("Amount");
        
        //max area planar face
        if (area > areaMax) 
        { 
          //assign current face area to max face area                 
          areaMax                                         = area;
            
          //index of face with max face area            
          idmax                                           = i;
        }
      }
    }
    
    // The position is turned back into a face by indexing the face manager's object array at
    // idmax-1, so the example above selects f[2]. Because the comparison is strict, the earlier
    // face wins when two areas tie.
    Face[] f                                              = (Face[])unitedShaftBody.getFaceManager().getObjects().toArray(new Face[1]);
    
    Face bottomSymmetryFace                               = f[idmax-1];
  
    // Marks the chosen face with a name attribute that identifies it as the unsplit bottom
    // symmetry face of the half motor shaft.
    bottomSymmetryFace.setNameAttribute("Half Motor, Non-Split Shaft Bottom Symmetry Face");    
    
    //thicken sheet body feature
    ThickenSheetBodies thickenSheetBodies                 = _cadModel.getFeatureManager().createThickenBodiesFeature(); 

    thickenSheetBodies.setThickenSideOption(0);

    thickenSheetBodies.setThickenInputType(1);

    // Only the chosen face is thickened, and the resulting body is read back below as the first
    // feature body and treated as a dummy.
    thickenSheetBodies.setThickenFaces(new NeoObjectVector(new Object[] {bottomSymmetryFace}));
          
    thickenSheetBodies.setPresentationName("Thicken Half Motor, Non-Split Shaft Bottom Symmetry Face");
        
    _cadModel.getFeatureManager().execute(thickenSheetBodies);
    
    //get feature body
    Body shaftDummyBody                                   = (Body)thickenSheetBodies.getFeatureBodies().firstElement();

    //slice dummy body
    SliceBodiesFeature sliceBodiesFeature                 = _cadModel.getFeatureManager().createSliceBodies2();

    sliceBodiesFeature.setBodies(new NeoObjectVector(new Object[] {shaftDummyBody}));
          
    sliceBodiesFeature.setSliceOption(0);
    
    sliceBodiesFeature.setExtendFace(false);
          
    sliceBodiesFeature.setSideOption(0);

    // The slice plane is the model's canonical YZ plane, fetched by its feature name and cast to
    // CanonicalSketchPlane.
    CanonicalSketchPlane canonicalSketchPlane             = (CanonicalSketchPlane) _cadModel.getFeature("YZ");
          
    sliceBodiesFeature.setSketchPlane(canonicalSketchPlane);

    sliceBodiesFeature.setPresentationName("Slice Dummy Body from Thicknened Shaft Bottom Symmetry Face");
        
    _cadModel.getFeatureManager().execute(sliceBodiesFeature);
    
    Vector<Body> slicedDummyShaftBodies                   = sliceBodiesFeature.getFeatureBodies();  
    
    Vector<Body> shaftBodiesToImprint                     = new Vector<Body>();
    
    // The united shaft is listed first and the sliced dummy pieces follow; they are imprinted
    // together so that the YZ cut through the dummy body carries over to the shaft's touching
    // face.
    shaftBodiesToImprint.add(unitedShaftBody);
    
    shaftBodiesToImprint.addAll(slicedDummyShaftBodies);
    
    Imprint imprint                                       = _cadModel.getFeatureManager().createImprint();
    
    imprint.setBodies(shaftBodiesToImprint);      

    imprint.setImprintOntoToolBodies(true);
        
    imprint.setImprintOption(0);

    imprint.setPresentationName("Imprint United Shaft Body to Sliced Thickened Shaft Dummy Bodies");
        
    _cadModel.getFeatureManager().execute(imprint);   
    
    //delete sliced dummy bodies

    DeleteBodyFeature deleteBodyFeature                   = _cadModel.getFeatureManager().createDeleteBody();
    
    // Only the sliced dummy bodies are deleted, so the imprinted shaft is what this sequence
    // leaves in the model.
    deleteBodyFeature.setDeleteBodyFeatureType(1);
    
    deleteBodyFeature.setBodies(slicedDummyShaftBodies);
    
    deleteBodyFeature.setPresentationName("Delete Sliced Thickened Shaft Dummy Bodies");
    
    _cadModel.getFeatureManager().execute(deleteBodyFeature);
    
    // Set last, so it stays false if any earlier feature throws; the exception then reaches the
    // catch in uniteBodies.
    _bottomSymmetryFaceSplit                              = true;
  }  

  //**************************************************************************
  //**************************************************************************
  /**
   * redoBasicBodyVectors :
   * Recreates the discrete bodies Vector after
   * uniting.
   *
   * 
   */
  //**************************************************************************
  //**************************************************************************
  
  private void
  redoBasicBodyVectors ()
  {
    // Runs after collectBodies because uniting changes which bodies exist; the rotor, stator and
    // imprint vectors are rebuilt from _cadModel and _data and replace the ones the constructor
    // received.
    SpeedRedoAllBodyVectors srabv = new SpeedRedoAllBodyVectors(_cadModel,_data);
    
    srabv.create(0,_data.getGDFVersion());
    
    _basicRotorBodies = srabv.getBasicRotorBodies();
    
    _basicStatorBodies = srabv.getBasicStatorBodies();

    _basicBodiesToImprint = srabv.getBasicBodiesToImprint();
  }  
  
 
  //**************************************************************************
  //**************************************************************************
  /**
   * setLastFeature :
   * Sets the last feature for the shaft uniting feature group.
   *
   * 
   */
  //**************************************************************************
  //**************************************************************************
  
  private void
  setLastFeature ()
  {
    // Called before any shaft feature is created; createFeatureGroup later passes the same group
    // name, so the two strings have to stay identical.
    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel,_data);  

    scfg.setLastFeature("Unite All Shaft Bodies");
  }  
  
  //**************************************************************************
  //**************************************************************************
  /**
   * createFeatureGroup :
   * Creates the feature group for uniting shaft bodies.
   *
   * 
   */
  //**************************************************************************
  //**************************************************************************
  
  private void
  createFeatureGroup ()
  {
    // Runs after uniting and rebuilding, so the group covers the features created since
    // setLastFeature marked the starting point under the same name.
    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel,_data);  

    scfg.createFeatureGroup("Unite All Shaft Bodies");
  }  
  
  //**************************************************************************
  //**************************************************************************
  /**
   * printUniteVector
   * Print Vector of bodies to unite.
   *
   * 
   */
  //**************************************************************************
  //**************************************************************************
  
  private void
  printUniteVector(Vector<Body> collectedShaftBodies)
  { 
    // Lists each collected body by presentation name and then the count; it is called only when
    // _printDebugUniteShaft is set and more than one body was collected.
    Iterator it                                     = collectedShaftBodies.iterator();
 
    while(it.hasNext())
    {
      Body body                                     = (Body)it.next();
      
      String bodyName                               = body.getPresentationName(); 
      
      System.out.println("\tUnite Shaft Bodies for Mat No. 2: bodyname = " + bodyName);
    }
    
    System.out.println("\n\tNo. of shaft bodies for uniting = " + collectedShaftBodies.size() + "\n");
  } 
  
  /**
   * Unlike the other debug output this always prints: the flag, split state and body name when
   * _data reports a united shaft, and only the flag otherwise.
   */
  private void
  printForDebug
  ()
  {
   //print data
    if (_data.getUnitedShaft())
    {
      System.out.println("Unite Shaft Bodies: Shaft was united = " + _data.getUnitedShaft());
      System.out.println("Unite Shaft Bodies: Shaft bottom face split = " + _bottomSymmetryFaceSplit);
      System.out.println("Unite Shaft Bodies: Shaft body name = " + _unitedShaftBodyName + "\n");
    }
    else
    {
      System.out.println("Unite Shaft Bodies: Shaft was united = " + _data.getUnitedShaft() + "\n");      
    }
  }  
}
