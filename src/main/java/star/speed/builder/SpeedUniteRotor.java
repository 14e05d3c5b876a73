package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.StringVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.UniteBodiesFeature;
import star.common.Simulation;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

  /**
   * Collects the material "2" bodies of the CAD model by name, unites them into one body, then
   * rebuilds the body vectors and, for sector models, records on which side of the x and y axes
   * the rotor lies.
   */
  public class SpeedUniteRotor
{   
  private Simulation _sim;
  private CadModel _cadModel = null;
  
  private GDFData _data;
  private HashMap<String, GDFSubdomain> _basicSubdomains = null; 
  private HashMap<String, Vector<GDFSubdomain>> _modelSubdomains = null; 
  
  private Vector<Body> _basicBodiesToImprint;
  private Vector<Body> _basicRotorBodies;
  private Vector<Body> _basicStatorBodies;
    
  private Vector<Body> _rotorBodiesToUnite = new Vector<Body>();
    
  private String _unitedRotorBodyName = new String();
 
  private boolean _printDebugRotorLocation = false;
  private boolean _printDebug = false; 

 
public SpeedUniteRotor(
  Simulation sim, 
  CadModel cadModel,
  GDFData data,
  Vector<Body> basicRotorBodies,
  Vector<Body> basicBodiesToImprint)
{
  // The vectors passed in here are replaced in redoBasicBodyVectors, so the getters return the
  // rebuilt vectors once unite() has run.
  _sim = sim;
  _cadModel = cadModel;
  
  _data = data;
  _basicSubdomains = data.getBasicSubdomains();
  _modelSubdomains = data.getModelSubdomains();
       
  _basicRotorBodies = basicRotorBodies;
  _basicBodiesToImprint = basicBodiesToImprint; 
}

public Vector<Body> getBasicRotorBodies()
{
  return _basicRotorBodies;
}

public Vector<Body> getBasicBodiesToImprint()
{
  return _basicBodiesToImprint;
}



public void unite()
{
  // The order matters. The last feature is set before the unite feature exists, so the later
  // feature group starts after it. The body vectors are rebuilt after uniting because the united
  // body replaces the pieces. The rotor position is read from the rebuilt vectors.
  setLastFeature();
  collectBodies();
  redoBasicBodyVectors();
  if (_data.modelIsSector())
    getRotorPosition();
  
  createFeatureGroup();
  
  printForDebug(); 
}
 
private void collectBodies()
{    
  Vector<Body> collectedRotorBodies = new Vector<Body>();
  // loop over all bodies in the CAD model.
  // branch over GDF version:
  // GDF data before version 2.0 is looked up in the basic subdomains.
  // From GDF version 2.0 on a new data structure is used, where each model subdomain key holds a vector of subdomains.
  
  for (Body body : _cadModel.getBodyManager().getObjects()) 
  {
    String bodyName = body.getPresentationName();
    String bodyNameLowerCase = bodyName.toLowerCase();
    
    // The version is checked for every body. Below 2.0 each key maps to one subdomain; from 2.0 on
    // each key maps to a vector of subdomains, and the matching rules are the same.
    if (_data.getGDFVersion() < 2.0) // GDF data before version 2.0:
    {
      Iterator it = _basicSubdomains.keySet().iterator(); // to loop bodywise over all tokens one by one
      // check for all tokens of each body whether body shall be united
      while (it.hasNext()) // loop over subdomain data
      {         
        String key = (String) it.next();
        // Strips at most one leading and one trailing double quote, e.g. "\"Rotor\"" becomes
        // Rotor. The match on the key below compares case-sensitively against the body name.
        String keyNew = key.replaceAll("^\"|\"$", ""); // no case needed: string
        keyNew.toLowerCase();
        GDFSubdomain sd = _basicSubdomains.get(key);
        if (sd.getProperty("material") != null)
        {       
          String material = sd.getProperty("material");
          
          // Only subdomains whose material property is the string "2" are treated as rotor parts;
          // a missing material property skips the subdomain.
          if (material.equals("2")) // rotor
          {
              if(_printDebug)
                System.out.println("\tSearch: keyNew = " + keyNew + ", bodyName = " + bodyName);
              
              if (bodyName.contains(keyNew))
              {
                // add rotor body to stored vector
                collectedRotorBodies.add(body);
                if(_printDebug)
                  System.out.println("\t\t\tbodyName = " + bodyName + " collected by sdname");
                // The continue moves on to the next subdomain key for the same body, not to the
                // next body.
                continue;
              }
              else 
              {
                // objects like "Rotor VH Steel" and "Rotor VH Cap" should also be united                 
                if(sd.getProperty("regname") != null)
                {

                  String regname = sd.getProperty("regname");
                  String regnameNew = regname.replaceAll("^\"|\"$", ""); // remove quotation marks from string
                  String regnameNewLowerCase = regnameNew.toLowerCase();
                  
                  if(_printDebug)
                    System.out.println("\t\tSearch: regnameNewLowerCase = " + regnameNewLowerCase + ", bodyName = " + bodyName);
                  
                  // The regname fallback applies only when the unquoted, lower-cased regname
                  // contains "rotor steel". A body then matches if its lower-cased name contains
                  // that regname, "rotor vh steel" or "vh cap".
                  if(regnameNewLowerCase.contains("rotor steel"))
                  {
                    if(bodyNameLowerCase.contains(regnameNewLowerCase))
                    {
                      collectedRotorBodies.add(body);
                      if(_printDebug)
                        System.out.println("\t\t\tbodyName = " + bodyName + " collected by regname");
                      continue;
                    }
                    else if(bodyNameLowerCase.contains("rotor vh steel"))
                    {
                      collectedRotorBodies.add(body);
                      if(_printDebug)
                        System.out.println("\t\t\tbodyName = " + bodyName + " collected by rotor vh steel");
                      continue;
                    }
                    else if(bodyNameLowerCase.contains("vh cap"))
                    {
                      collectedRotorBodies.add(body);
                      if(_printDebug)
                        System.out.println("\t\t\tbodyName = " + bodyName + " collected by vh cap");
                    }
                  }
                }
              }
          }
        }
      }      
    }
    else // 2.0+ GDF data:
    {
      Iterator mIt = _modelSubdomains.keySet().iterator();  // loop over hash map _modelSubdomains
      // right here, we have all the subdomains in a vector
      while (mIt.hasNext())
      {
        String key = (String)mIt.next(); // because of the string magic for keys in hash maps inside vectors in hash maps
        String keyNew = key.replaceAll ("^\"|\"$", ""); // no case needed: string
        Vector<GDFSubdomain> v_sd = _modelSubdomains.get(key); // now it's a vector of subdomains.        

        Iterator vIt = v_sd.iterator();  // loop over vector v_sd
        while (vIt.hasNext())
        {
          GDFSubdomain sd = (GDFSubdomain)vIt.next();
          
          if (sd.getProperty("material") != null) // there is supposed to be a material information.
          {
            String material = sd.getProperty("material");
   
            if (material.equals("2")) // saliency rotor
            {
                if(_printDebug)
                  System.out.println("\tSearch: keyNew = " + keyNew + ", bodyName = " + bodyName);
                
                // The same case-sensitive substring match on the unquoted key as in the pre-2.0
                // branch.
                if (bodyName.contains(keyNew))
                {
                  // add rotor body to stored vector
                  collectedRotorBodies.add(body);
                  if(_printDebug)
                    System.out.println("\t\t\tbodyName = " + bodyName + " collected by sdname");
                  
                  continue;
                }
                else // objects like "Rotor VH Steel" and "Rotor VH Cap" should also be united,
                     // e.g. based on regname which should contain "rotor steel"
                {
                  if(sd.getProperty("regname") != null)
                  {

                    String regname = sd.getProperty("regname");
                    String regnameNew = regname.replaceAll("^\"|\"$", ""); // remove quotation marks from string
                    String regnameNewLowerCase = regnameNew.toLowerCase();
                    
                    if(_printDebug) // debug
                      System.out.println("\t\tSearch: regnameNewLowerCase = " + regnameNewLowerCase + ", bodyName = " + bodyName);
                    
                    // The same regname fallback as in the pre-2.0 branch, applied to each
                    // subdomain of the vector.
                    if(regnameNewLowerCase.contains("rotor steel"))
                    {
                      if(bodyNameLowerCase.contains(regnameNewLowerCase))
                      {
                        collectedRotorBodies.add(body);
                        if(_printDebug)
                          System.out.println("\t\t\tbodyName = " + bodyName + " collected by regname");
                        
                        continue;
                      }
                      else if(bodyNameLowerCase.contains("rotor vh steel"))
                      {
                        collectedRotorBodies.add(body);
                        if(_printDebug)
                          System.out.println("\t\t\tbodyName = " + bodyName + " collected by rotor vh steel");
                        
                        continue;
                      }
                      else if(bodyNameLowerCase.contains("vh cap"))
                      {
                        collectedRotorBodies.add(body);
                        if(_printDebug)
                          System.out.println("\t\t\tbodyName = " + bodyName + " collected by vh cap");
                      }
                    }
                  }
                }
            }
          }
        }
      }
    }
  }
  
  // a body matched by several keys or subdomains is kept only once, in its first position
  collectedRotorBodies = new Vector<Body>(new LinkedHashSet<Body>(collectedRotorBodies));
  
  // With zero or one collected body no feature is created, and the united-rotor flag in _data is
  // not set here.
  if (collectedRotorBodies.size() > 1) // unite only if there is more than one body to be united
  {
    if(_printDebug)
      printUniteVector(collectedRotorBodies);
    
    uniteBodies(collectedRotorBodies);
  }
  else
  {
    if(_printDebug)
      System.out.println("Unite Rotor: No rotor bodies united\n");
  }
}

private void uniteBodies(Vector<Body> collectedRotorBodies)
{
  // creating Unite 1 feature
  UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
  // set use precise imprinting option
  
  uniteBodiesFeature.setImprintOption(0);  // 0 = precise imprinting

  // If this feature is being used to imprint internal faces of bodies (e.g. 
  // imprint corresponding coil bodies with each other), 
  // the tolerant option could be used as well.

  if(uniteBodiesFeature.getImprintOption() > 0) // 0 = precise, 1 = tolerant, 2 = coarse, 3 = very coarse
  {
    uniteBodiesFeature.getTolerance().setUnits(_sim.getUnitsManager().getObject("m"));
    // 1.0E-6 m is a tolerance of one micrometre.
    uniteBodiesFeature.getTolerance().setValue(1.0E-6);
    _sim.println("Note: Tolerant option used for uniting rotor bodies");
    _sim.println("Note: Imprinting method = " + uniteBodiesFeature.getImprintOption());
    _sim.println("Note: Imprinting tolerance = " + uniteBodiesFeature.getTolerance().getValue() + " m");
  }
  else
  {
    _sim.println("Note: Precise imprinting option used for uniting rotor bodies");
    _sim.println("Note: Imprinting method = " + uniteBodiesFeature.getImprintOption());
  }
  
  // setting its bodies and presentation name
  uniteBodiesFeature.setBodies(collectedRotorBodies);            
  uniteBodiesFeature.setPresentationName("Unite Rotor Bodies");
  // executing the feature
  try
  {
  // Any exception from executing the feature is caught below. setUnitedRotor(true) is reached only
  // when execution and renaming succeed.
  _cadModel.getFeatureManager().execute(uniteBodiesFeature);
      
  Vector<Body> unitedRotorBodies = uniteBodiesFeature.getFeatureBodies();
  Body unitedRotorBody = null;
   
  // If the feature returns no bodies, the first collected body is kept under its own name and
  // _unitedRotorBodyName keeps its previous value, an empty string on the first run.
  if (!unitedRotorBodies.isEmpty())
  {
    unitedRotorBody = unitedRotorBodies.firstElement();
    _unitedRotorBodyName = getUnitedRotorBodyName(collectedRotorBodies);
    
    unitedRotorBody.setPresentationName(_unitedRotorBodyName);
  }
  else
  {
    unitedRotorBody = collectedRotorBodies.firstElement();
  }
       
  _data.setUnitedRotor(true);
  }
  catch(Exception e){
    // a failed execution leaves the rotor bodies not united
    _sim.println("Error: Uniting rotor bodies failed: " + e);
  }

  return;
}

/**
 * Besides returning the name, this also assigns _unitedRotorBodyName.
 */
private String getUnitedRotorBodyName(Vector<Body> collectedRotorBodies)
{
  // finding name of united rotor body
  if (_data.getProgram().equals("motorsolve"))
  {
    // For motorsolve the targets are tried in priority order: "Rotor Steel", then "Rotor Core",
    // then "Rotor Back Iron". Each must equal a collected body name exactly, case included. If
    // none matches, the first collected body's name is used.
    boolean targetNameFound = false;
    StringVector targetUnitedBodyNames = new StringVector(new String[] {"Rotor Steel", "Rotor Core", "Rotor Back Iron"});
    
    Iterator itubn = targetUnitedBodyNames.iterator();
    while (itubn.hasNext())
    {
      String targetUnitedBodyName = (String) itubn.next();
      
      Iterator itcrb = collectedRotorBodies.iterator();
      while (itcrb.hasNext())
      {
        final Body body = (Body) itcrb.next();
        final String bodyName = body.getPresentationName();
            
        if (bodyName.equals(targetUnitedBodyName) && ! targetNameFound)
        {
          _unitedRotorBodyName = bodyName;
          targetNameFound = true; // only the first matching target name is used
        }
      }
    }
    
    if (! targetNameFound)
      _unitedRotorBodyName = collectedRotorBodies.firstElement().getPresentationName();
  }
  else // other programs: the united rotor body is named "Rotor Steel"
  {
    _unitedRotorBodyName = "Rotor Steel";
  }
  
  return _unitedRotorBodyName;
}



/**
 * Records the sign of the mean centre of gravity in x and y. Elements 0 and 1 of "CenterOfGravity"
 * are taken as x and y. Bodies whose name contains "rotor steel" are used if any exist; otherwise
 * all rotor bodies are used. For example, x values of -0.02 and 0.01 give a mean of -0.005, so
 * rotorPositionIsXpos becomes false.
 */
private void getRotorPosition()
{
  boolean rotorSteelFound = false;
  
  int cntCOG = 0; // number of all rotor bodies to compute mean center of gravity of x- and y-direction
  double sumXcog = 0.0; // sum of center of gravity of x-direction
  double sumYcog = 0.0; // sum of center of gravity of y-direction
  double avgXcog = 0.0; // center of gravity of all rotor bodies in x-direction
  double avgYcog = 0.0; // center of gravity of all rotor bodies in y-direction
  
  
  Iterator it = _basicRotorBodies.iterator();
//  loop to search for rotor steel
//  if found - use the cog of Rotor Steel (rotorSteelFound)
  while (it.hasNext())
  {
    Body body = (Body) it.next();
    
    String bodyName = body.getPresentationName();
      
    if (bodyName.toLowerCase().contains("rotor steel"))
    {
      rotorSteelFound = true;
      DoubleVector COGbody = body.getStatistics().getDoubleVector("CenterOfGravity");
      
      double cogX = (double) COGbody.elementAt(0);
      double cogY = (double) COGbody.elementAt(1);
      
      sumXcog += cogX;
      sumYcog += cogY;
      cntCOG = cntCOG + 1;
      
      if(_printDebugRotorLocation)
        System.out.println("\tbodyName, cogX, cogY = " + bodyName + ", " + cogX + ", " + cogY + "\n");
    }
  }
  
//  if rotor steel is not found (rotorSteelFound is still false) rotor pieces are evaluated

  if (! rotorSteelFound)
  {
    it = _basicRotorBodies.iterator(); // reset iterator
    while (it.hasNext())
    {
      Body body = (Body) it.next();
      String bodyName = body.getPresentationName();
      
      DoubleVector COGbody = body.getStatistics().getDoubleVector("CenterOfGravity");
      
      double cogX = (double) COGbody.elementAt(0);
      double cogY = (double) COGbody.elementAt(1);
      
      sumXcog += cogX;
      sumYcog += cogY;
      cntCOG = cntCOG + 1;
      
      if(_printDebugRotorLocation)
        System.out.println("\tbodyName, cogX, cogY = " + bodyName + ", " + cogX + ", " + cogY + "\n");
    }
  }
  
  // With no rotor bodies both means stay 0.0, which counts as the positive side on both axes.
  if (cntCOG > 0)
  {
    avgXcog = sumXcog/cntCOG;
    avgYcog = sumYcog/cntCOG;
  }
  
  // Zero counts as positive, so a centre of gravity exactly on an axis sets the flag to true.
  if (avgXcog < 0.0)
    _data.setRotorPositionIsXpos(false);
  else
    _data.setRotorPositionIsXpos(true);
  
  if (avgYcog < 0.0)
    _data.setRotorPositionIsYpos(false);
  else
    _data.setRotorPositionIsYpos(true);
  
  
  if(_printDebugRotorLocation)
    System.out.println("\tGet rotor position: rotorSteelFound = " + rotorSteelFound + ", avgXcog = " + avgXcog + ", avgYcog = " + avgYcog + ", sumXcog = " + sumXcog + ", sumYcog = " + sumYcog + ", cntCOG = " + cntCOG +"\n");
  
  return;
} 

private void redoBasicBodyVectors()
{
  // since all rotor bodies are newly united, body vectors need to be "redone" for further processing
  SpeedRedoAllBodyVectors srabv = new SpeedRedoAllBodyVectors(_cadModel, _data);
  
  // The rotor, stator and imprint vectors are all rebuilt from the current CAD model, so none of
  // them still refers to the pieces consumed by the unite.
  srabv.create(0 , _data.getGDFVersion());
  _basicRotorBodies = srabv.getBasicRotorBodies();
  _basicStatorBodies = srabv.getBasicStatorBodies();
  _basicBodiesToImprint = srabv.getBasicBodiesToImprint();   
}


private void setLastFeature()
{
  SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
  // This name must match the one passed to createFeatureGroup, so the group can be built from the
  // features added since this point.
  scfg.setLastFeature("Unite All Rotor Bodies"); // set last feature for later feature group creation in SpeedCreateFeatureGroups
}

private void createFeatureGroup()
{
  SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
  scfg.createFeatureGroup("Unite All Rotor Bodies");  // to avoid feature tree connection errors
}

private void printUniteVector(Vector<Body> collectedRotorBodies)
{
  // only print debug
  Iterator it = collectedRotorBodies.iterator();
  
  while (it.hasNext())
  {
    Body body = (Body) it.next();
    String bodyName = body.getPresentationName();

    System.out.println("\tUnite Rotor Bodies for Mat No. 2: bodyname = " + bodyName);
  }
  System.out.println("\n\tNo. of rotor bodies for uniting = " + collectedRotorBodies.size() + "\n");
}

private void printForDebug()
{
  // only print debug
  if (_data.modelIsSector())
  {
    System.out.println("Unite Rotor Bodies: rotorPositionIsXpos = " + _data.getRotorPositionIsXpos());
    System.out.println("Unite Rotor Bodies: rotorPositionIsYpos = " + _data.getRotorPositionIsYpos());
  }
  
  if (_data.getUnitedRotor()) // if the rotor WAS united
  {
    System.out.println("Unite Rotor Bodies: Rotor was united = " + _data.getUnitedRotor());
    System.out.println("Unite Rotor Bodies: Rotor body name = " + _unitedRotorBodyName + "\n");
  }
  else
    System.out.println("Unite Rotor Bodies: Rotor was united = " + _data.getUnitedRotor() + "\n");
}
}
