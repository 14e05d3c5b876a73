/*
 * Rebuilds the slot region of a CAD model so that each epoxy or slot body no longer contains the
 * wires. It then sorts bodies by name and by GDF subdomain material into lists, merges bottom and
 * top enamel pairs, and imprints the result. subtract() runs these steps in a fixed order. The
 * helper calls that set the last feature and create the feature group use the same group name and
 * bracket every feature made here. The body lists are instance state that collectSlotBodies fills
 * and that later steps read; nothing clears them, so a second subtract() on one instance appends
 * to them again.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.DeleteBodyFeature;
import star.cadmodeler.ExternalFluidExtraction;
import star.cadmodeler.UniteBodiesFeature;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

//    SUBTRACT WIRES FROM EPOXY BODIES
public class SpeedSubtractWiresFromEpoxy
{
  private CadModel _cadModel = null;
  private GDFData _data;
  
  /**
   * Bottom enamel bodies whose names contain insB and whose material number is 27;
   * uniteEnamelBodies pairs them with _enamelTBodies.
   */
  private Vector<Body> _enamelBBodies = new Vector<>();
  private Vector<Body> _enamelTBodies = new Vector<>();
  /**
   * Results of uniting each insB and insT pair, or the bottom body itself when the unite feature
   * returns no body.
   */
  private Vector<Body> _enamelUBodies = new Vector<>();
  private Vector<Body> _epoxyBodies = new Vector<>();
  private Vector<Body> _coilsideBodies = new Vector<>();
  /**
   * Copper bodies collected by the two material passes (1 and 28); they are only counted in
   * printForDebug.
   */
  private Vector<Body> _wireBodies = new Vector<>();

  /**
   * Gates the per-body output only; printForDebug still prints its counts when this is false.
   */
  private boolean _printDebug = false;
  
  public SpeedSubtractWiresFromEpoxy(CadModel cadModel, GDFData data)
  {
    _cadModel = cadModel;
    _data     = data;
  }

  //  EXECUTE SUBTRACTING WIRES FROM EPOXY BODIES
  public void subtract()
  {
    // Runs before any feature is created, so the group made at the end can cover the extraction,
    // unite and imprint features.
    setLastFeature();
    subtractWireBodies();
    // For the Epoxy and Coilside locations the material number is ignored; matching uses
    // lower-cased name substrings only.
    collectSlotBodies("Epoxy", "epoxy", 23);
    /////////////////////////////////////////////////////////////////////////////
    collectSlotBodies("Coilside", "coil", 1);
    // Two passes add wire bodies whose name equals a subdomain key and whose material is 1, then
    // 28.
    collectSlotBodies("Copper", "Phase", 1);
    collectSlotBodies("Copper", "Phase", 28);
    /////////////////////////////////////////////////////////////////////////////
    collectSlotBodies("Insulation", "enamel", 27);
    uniteEnamelBodies();
    imprint();
    createFeatureGroup();
    // Called whatever the value of _printDebug.
    printForDebug();
  }
  
  ////////////////////////////////////////////////////////////////////////////////////////////////
    
  //  SUBTRACT WIRES FROM EPOXY BODIES
  private void subtractWireBodies()
  {
    for (Body b : _cadModel.getBodyManager().getObjects())
    {
      String bodyName = b.getPresentationName();
      String bodyNameLowerCase = bodyName.toLowerCase();
      
      // Uses the same test as the Epoxy branch of collectSlotBodies, so bodies named "slot" are
      // treated as epoxy bodies too.
      if (bodyNameLowerCase.contains("epoxy") || bodyNameLowerCase.contains("slot"))
      {
        ExternalFluidExtraction eev = _cadModel.getFeatureManager().createExternalFluidExtraction(b);

        eev.setBody(b);
        eev.setImprintOption(0);
        eev.setNonManifoldCondition(false);
        eev.setInnerBodies(new NeoObjectVector(new Object[] {}));
        eev.setInnerBodiesBodyGroups(new NeoObjectVector(new Object[] {}));
        eev.setInnerBodiesCadFilters(new NeoObjectVector(new Object[] {}));
        eev.setSubtractingSelectedInnerBodies(false);
        eev.setTransferFaceNames(false);
        eev.setTransferBodyNames(false);
        eev.setPresentationName("Extract Wire Body from Epoxy Body: " + bodyName);

        _cadModel.allowMakingPartDirty(false);

        _cadModel.getFeatureManager().execute(eev);

        // The original body is deleted only after the extraction has run, so the extracted body
        // replaces it.
        DeleteBodyFeature deleteEpoxy = _cadModel.getFeatureManager().createDeleteBody();
        deleteEpoxy.setBodies(new NeoObjectVector(new Object[] {b}));
        deleteEpoxy.setPresentationName("Delete Original Epoxy Body: " + bodyName);
        _cadModel.getFeatureManager().execute(deleteEpoxy);

        // Vector.firstElement throws NoSuchElementException if the extraction produced no body.
        Body extractedWireBody = (Body) eev.getFeatureBodies().firstElement();
        // Gives the extracted body the original name so that later name and GDF-key matching still
        // finds it.
        extractedWireBody.setPresentationName(bodyName);
      }
    }
  }

  /////////////////////////////////////////////////////////////////////////////////////////
  
  //    COLLECT SLOT BODIES 
  private void collectSlotBodies(String location, String regName, int matNo)
  {
    for (Body b : _cadModel.getBodyManager().getObjects())
    {
      String bodyName = b.getPresentationName();    
      
      if (location.equals("Epoxy"))
      {
        String bodyNameLowerCase = bodyName.toLowerCase();
        
        if (bodyNameLowerCase.contains("epoxy") || bodyNameLowerCase.contains("slot"))
        {
          _epoxyBodies.add(b);
          if (_printDebug)
          {
            System.out.println("\tSubtract Wires From Epoxy: epoxy body = " + bodyName);
          }
        }
      }

      if (location.equals("Coilside"))
      {
        String bodyNameLowerCase = bodyName.toLowerCase();
        if (bodyNameLowerCase.contains("coil"))
        {
            _coilsideBodies.add(b);
            if (_printDebug)
            {
              System.out.println("\tSubtract Wires From Epoxy: coilside body = " + bodyName);
            }
        }
      }
      
      // For every body, all basic subdomains are scanned, even on the Epoxy and Coilside passes.
      HashMap<String,GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
                
      Set<String> keys = basicSubdomains.keySet();
      Iterator it = keys.iterator();

      while(it.hasNext())
      {
        
        String key = (String)it.next();
        // Strips only one leading and one trailing double quote. For example, a key stored as
        // "\"A\"" becomes A for comparison with the body name.
        String keyNew = key.replaceAll("^\"|\"$", "");
        GDFSubdomain sd = basicSubdomains.get(key);
        
        // Parsed on every pass, so a missing or non-numeric property throws NumberFormatException
        // even when the location is Epoxy.
        int group = Integer.parseInt(sd.getProperty("group"));
        int material = Integer.parseInt(sd.getProperty("material"));
        
        // The literal text "null" is only shown in the debug output.
        String regname = "null"; 
        if (sd.getProperty("regname") != null)
        {
          regname = sd.getProperty("regname");
        }
          
        if (location.equals("Copper"))
        {
          if ((bodyName.equals(keyNew)) && (material == matNo))
          {
            _wireBodies.add(b);
            if (_printDebug)
            {
              System.out.println("\tSubtract Wires From Epoxy:: wire body = " + b.getPresentationName()
                                 + ", keyNew = " + keyNew 
                                 + ", mat no = " + material 
                                 + ", regname = " + regname + "\n" );
            }
          }
        }
        else if (location.equals("Insulation"))
        {
          if ((bodyName.equals(keyNew)) && (material == matNo))
          {
            // insB is tested first, so a name containing both tags goes to the bottom list; a
            // matching name with neither tag is not stored.
            if      (bodyName.contains("insB"))
            {
              _enamelBBodies.add(b);
            }
            else if (bodyName.contains("insT"))
            {
              _enamelTBodies.add(b);
            }
            if (_printDebug)
            {
              System.out.println("\tSubtract Wires From Epoxy:: enamel body = " + b.getPresentationName() 
                                 + ", keyNew = " + keyNew 
                                 + ", mat no = " + material 
                                 + ", regname = " + regname + "\n" );
            }
          }
        }
      }
    }    
  }

  /*
   * This function scans all the about-to-be-united bodies and unite them
   * without imprint.
   */
  private void uniteEnamelBodies()
  {
    // Each bottom body is compared with every top body; the match is the top whose name equals the
    // bottom name with all insB replaced by insT. For example, S1_insB pairs with S1_insT, and the
    // result is renamed S1_ins.
    Iterator itB = _enamelBBodies.iterator();
    
    while(itB.hasNext())
    {
      Body bodyB = (Body)itB.next();
      
      String bodyNameB = bodyB.getPresentationName();

      Iterator itT = _enamelTBodies.iterator();
    
      while (itT.hasNext())
      {
        Body bodyT = (Body)itT.next();
        String bodyNameT = bodyT.getPresentationName();
        
        String bodyNameTtarget = bodyNameB.replace("insB", "insT");
        
        if (bodyNameT.equals(bodyNameTtarget))
        {
          Vector<Body> bodyPairsToUnite = new Vector<>();
          bodyPairsToUnite.add(bodyB);
          bodyPairsToUnite.add(bodyT);

          if (_printDebug)
          {
            printBodyVector("Body Pairs to Unite:", bodyPairsToUnite);
          }
        
          UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();

          uniteBodiesFeature.setBodies(bodyPairsToUnite);
          uniteBodiesFeature.setImprintOption(0);
          uniteBodiesFeature.setPresentationName("Unite " + bodyNameB + " with " + bodyNameT);

          _cadModel.getFeatureManager().execute(uniteBodiesFeature);

          Body unitedBody = null;
          Vector<Body> unitedBodies = uniteBodiesFeature.getFeatureBodies();
          
          // If the unite yields no body, the bottom body is renamed and recorded instead.
          if (unitedBodies.size() > 0)
          {
            unitedBody = unitedBodies.firstElement();
          }
          else
          {
            //  fall back to the bottom enamel body
            unitedBody = bodyPairsToUnite.firstElement();
          }
          // String.replace changes every occurrence of insB, matching the way the top name was
          // built.
          String bodyNameU = bodyNameB.replace("insB", "ins");
          unitedBody.setPresentationName(bodyNameU);
          
          // A bottom body with no matching top name adds nothing here, so this list can be shorter
          // than _enamelBBodies.
          _enamelUBodies.add(unitedBody);
        }
      }
    }
    
    if (_printDebug)
    {
      printBodyVector("Final Enamel Bodies:", _enamelUBodies);
    }
  }
  
  //    IMPRINT DISCONNECTED BODIES TO MAKE A SINGLE VOLUME
  private void imprint()
  {
    SpeedImprintBodies sib = new SpeedImprintBodies(_cadModel, _data);
    sib.imprint("Insulators and Conductors", 0);
  }
  
  // set last created feature of this builder module
  private void setLastFeature()
  {
    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
    // Records the feature that marks the start of this module; it must be set before any feature
    // below is created.
    scfg.setLastFeature("Extract Conducting Wires from Epoxy");
  }
  
  // add created features in a feature group in the simulation file tree
  private void createFeatureGroup()
  {
    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
    // Uses the same name as setLastFeature and must run after every feature here has been
    // executed.
    scfg.createFeatureGroup("Extract Conducting Wires from Epoxy");
  }
        
  //  PRINT THE BODY VECTOR
  private void printBodyVector(String string, Vector<Body> vector)
  {
    System.out.println(string);

    Iterator it = vector.iterator();

    while (it.hasNext())
    {
      Body body = (Body)it.next();
      String bodyName = body.getPresentationName();

      System.out.println("\t\tBody = " + bodyName );
    }

    // The trailing blank line is printed only when at least one body was listed.
    if (!vector.isEmpty())
    {
      System.out.println("");
    }
  }

  /**
   * Prints the size of each of the six body lists as a summary after all steps have run.
   */
  private void printForDebug()
  {
    System.out.println("Subtract Wires From Epoxy: no. of epoxy bodies = " + _epoxyBodies.size());
    System.out.println("Subtract Wires From Epoxy: no. of coilside bodies = " + _coilsideBodies.size());
    System.out.println("Subtract Wires From Epoxy: no. of wire bodies = " + _wireBodies.size());
    System.out.println("Subtract Wires From Epoxy: no. of bot enamel bodies = " + _enamelBBodies.size());
    System.out.println("Subtract Wires From Epoxy: no. of top enamel bodies = " + _enamelTBodies.size());
    System.out.println("Subtract Wires From Epoxy: no. of final enamel bodies = " + _enamelUBodies.size() + "\n");
  }
}
