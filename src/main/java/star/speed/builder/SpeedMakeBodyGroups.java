package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.BodyGroup;
import star.cadmodeler.CadModel;
import star.cadmodeler.CreateNewBodyGroupFeature;
import star.cadmodeler.DeleteBodyGroupsFeature;
import star.common.Simulation;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

// This class creates a set of nested body groups based upon
// the rotor and stator parts present in the CAD model
public class SpeedMakeBodyGroups {
  public SpeedMakeBodyGroups(Simulation sim, CadModel cadModel, GDFData data) {
    _sim = sim;
    _cadModel = cadModel;
    _data = data;

    _programid = data.getProgramId();

    
    // The final-body map comes from the data object. The two keys below must be present, or the
    // vectors are null and collectBodies throws when it first uses them.
    _finalBodiesHashMap = data.getFinalBodiesHashMap();
    
    _finalEmagBodies = _finalBodiesHashMap.get("EMAG Parts");
    _finalThermalBodies = _finalBodiesHashMap.get("Thermal Model after Windings and Exterior");
  }
  
  // Create the body groups
  public void create() {
    // Look to see if there is an existing feature called
    // "Create Body Groups" and if not set the last feature in the
    // Feature Manager to be the one before this one
    setLastFeature();
    
    // Create body groups for the different parts of the EMAG geometry
    
    // _emagBodiesHashMap is a HashMap (empty to start with) for storing
    // different EMAG bodies in different subgroups as follows:
    //
    // _emagBodiesHashMap key             _emagBodiesHashMap value (vector of bodies)
    // ----------------------             ---------------------------
    // Basic Bodies                  <--  any bodies with names containing
    //                                      stator, phase, epoxy, splug, coolring, rotor but NOT winding,
    //                                      pole, rplug, shoe, barrier, guide, shaft, vh cap,
    //                                      lcb, wsb, s-wedge, s-air, swedge, slot
    // Stator Coils                  <--  any bodies with names containing coil but NOT field
    // Stator Coil Insulators        <--  any uncoupled bodies with names containing ins_S, L, P and W
    // Rotor Coils                   <--  any bodies with names containing field and coil
    // Cage                          <--  any bodies with names containing cage or wfbar
    // Magnets                       <--  any bodies with names containing magnet
    // Commutator                    <--  any bodies with names containing commbar,
    //                                      commbody, mica or brush
    // Stator Windings               <--  any bodies with names containing winding but NOT rotor
    // Rotor Windings                <--  any bodies with names containing rotor and winding
    
    // Create a body group for each of the different EMAG parts
    
    // _finalEmagBodies is a Vector containing the final set of
    // EMAG bodies in the CAD model
    collectBodies("EMAG Parts", _finalEmagBodies);
    // Must follow collectBodies for the same label, because it reads the map that collectBodies
    // fills.
    makeBodyGroups("EMAG Parts", _emagBodiesHashMap);
    
    // For multiple magnets per pole, split the magnet body group into
    // two sub-groups, one containing all of the magnets which are
    // rotated (the tag is present only once) and the other containing
    // all of the magnets which are mirrored (the tag is present twice)
    // Do this only for GDF 1.x, not for 2.0+
    if ((_data.getHasMagnets()) && (_data.getGDFVersion() < 2.0))
    {
      // Needs the "Body Group EMAG Parts" feature and the "Magnets" entry created just above, so
      // it must stay after the EMAG makeBodyGroups call.
      makeEmagMagnetGroups();
    }
    
    // Create a body group for each of the different thermal parts
    
    // _finalThermalBodies is a Vector containing the final set of
    // thermal bodies in the CAD model
    collectBodies("Thermal Model", _finalThermalBodies);
    makeBodyGroups("Thermal Model", _thermalBodiesHashMap);
    
    // Runs after every group has been created so that it also sees empty magnet subgroups.
    deleteEmptyBodyGroups();

    // Create the dummy feature which ends this "Create Body Groups" batch of features
    createFeatureGroup();
  } // end public void create()
  
  
  // Collect all the stator, slot, coil, field, cage, wfbar, phase,
  // epoxy, splug, coolring, rotor, winding, pole, rplug, shoe,
  // barrier, guide, shaft, vh, lcb, wsb, s-wedge, s-air, swedge,
  // commbar, commbody, mica, brush, exterior or endring bodies
  // to be included in the geometry which is exported
  private void collectBodies(String label, Vector<Body> bodies) {
    
    printForDebugVector(label, bodies);
    
    Iterator it = bodies.iterator();
    
    while (it.hasNext()) {    
      Body body = (Body) it.next();
      String bodyName = body.getPresentationName();
      String bodyNameLowerCase = bodyName.toLowerCase();
      
      // The order of these tests sets the priority. A body goes only to the first group whose test
      // it passes. For example "rotor winding" stops at the rotor test and never reaches the
      // "Rotor Windings" branch, and "stator coil" goes to "Basic Bodies". Bodies that match no
      // test go to no sub-group but stay in the top-level group.
      if (bodyNameLowerCase.contains("stator")) {
        // Place all stator bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("slot")) {
        // Place slot bodies in the "Stator Coils" group if there are only slot
        // bodies and no wire bodies, otherwise in the "Basic Bodies" group
        if (_data.hasSlotBodiesOnly() && !_data.hasWireBodies()) {
          fillHashMap("Stator Coils", body, label);
        } else {
          fillHashMap("Basic Bodies", body, label);
        }
      }
      else if (bodyNameLowerCase.contains("coil") && !bodyNameLowerCase.contains("field")) {
        // Inside this branch the name always contains "coil", so for program 4 every such body
        // goes to "Rotor Coils".
        if (_programid == 4) {
          // Program 4 multi-object importer
          if (bodyNameLowerCase.contains("coil"))
            fillHashMap("Rotor Coils", body, label);
        }
        else if (_programid == 64) {
          // Program 64 multi-object importer
          if (bodyNameLowerCase.contains("s-coil"))
            fillHashMap("Stator Coils", body, label);
          else
            fillHashMap("Rotor Coils", body, label);
        }
        else {
          // Split the stator coils by coil side
          if (bodyNameLowerCase.contains("coilsidea"))
            fillHashMap("Stator Coils, Group A", body, label);
          else if (bodyNameLowerCase.contains("coilsideb"))
            fillHashMap("Stator Coils, Group B", body, label);
          else
          fillHashMap("Stator Coils", body, label);
        }
      }
      else if (bodyName.contains("S") && bodyName.contains("_L") && bodyName.contains("_P") && bodyName.contains("_W") && !bodyName.contains("ins_")) {
        // Place all uncoupled stator coil bodies in the "Stator Coils" group
        fillHashMap("Stator Coils", body, label);
      }
      else if (bodyName.contains("ins_S") && bodyName.contains("_L") && bodyName.contains("_P") && bodyName.contains("_W")) {
        // Place all uncoupled stator coil insulator bodies in the "Stator Coil Insulators" group
        fillHashMap("Stator Coil Insulators", body, label);
      }
      else if (bodyName.contains("S") && bodyName.contains("L_") && bodyName.contains("P_") && bodyName.contains("W_") && !bodyName.contains("ins_")) {
        // Place all uncoupled stator coil bodies in the "Stator Coils" group
        fillHashMap("Stator Coils", body, label);
      }
      else if (bodyName.contains("ins_S") && bodyName.contains("L_") && bodyName.contains("P_") && bodyName.contains("W_")) {
        // Place all uncoupled stator coil insulator bodies in the "Stator Coil Insulators" group
        fillHashMap("Stator Coil Insulators", body, label);
      }
      else if (bodyNameLowerCase.contains("coil") && bodyNameLowerCase.contains("field")) {
        // Place all field coil bodies in the "Rotor Coils" group
        fillHashMap("Rotor Coils", body, label);
      }
      else if (bodyNameLowerCase.contains("cage") && !bodyNameLowerCase.contains("endring")) {
        // Place all cage bars in the "Cage" group
        fillHashMap("Cage", body, label);
      }
      else if (bodyNameLowerCase.contains("wfbar")) {
        // Place all fan bars in the "Cage" group
        fillHashMap("Cage", body, label);
      }
      else if (bodyNameLowerCase.contains("phase")) {
        // Place all annular phase ring bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("epoxy")) {
        // Place all end loop epoxy bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("splug")) {
        // Place all stator plug bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("coolring")) {
        // Place all rotor cooling ring bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("rotor") && !bodyNameLowerCase.contains("winding")) {
        // Place all rotor laminations in the Basic Bodies group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("magnet")) {
        // For permanent magnet machines, place all rotor magnet
        // bodies in the "Magnets" group
        fillHashMap("Magnets", body, label);
      }
      else if (bodyNameLowerCase.contains("pole")) {
        // Place all rotor magnet pole bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("rplug")) {
        // Place all rotor magnet chamfer infill bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("shoe")) {
        // Place all rotor magnet retaining shoe bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("barrier")) {
        // Place all sub-cell barrier bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("guide")) {
        // Place all guide bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("shaft")) {
        // Place all shaft bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("vh cap")) {
        // Place all vh capping bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("lcb")) {
        // Place all collector bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("wsb")) {
        // Place all wing shape bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("s-wedge")) {
        // Place all stator wedge bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("s-air")) {
        // Place all stator airgap bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("swedge")) {
        // Place all slot wedge bodies in the "Basic Bodies" group
        fillHashMap("Basic Bodies", body, label);
      }
      else if (bodyNameLowerCase.contains("commbar")) {
        // Place all commutator bars in the "Commutator" group
        fillHashMap("Commutator", body, label);
      }
      else if (bodyNameLowerCase.contains("commbody")) {
        // Place all commutator bodies in the "Commutator" group
        fillHashMap("Commutator", body, label);
      }
      else if (bodyNameLowerCase.contains("mica")) {
        // Place all commutator insulation bodies in the "Commutator" group
        fillHashMap("Commutator", body, label);
      }
      else if (bodyNameLowerCase.contains("brush")) {
        // Place all electric brush bodies in the "Commutator" group
        fillHashMap("Commutator", body, label);
      }
      else if (bodyNameLowerCase.contains("exterior") && _groupExterior) {
        // Place all stator exterior and rotor exterior air bodies in the Air group
        fillHashMap("Air", body, label);
      }
      else if (bodyNameLowerCase.contains("winding") && !bodyNameLowerCase.contains("rotor")) {
        // Place all stator windings in the "Stator Windings" group
        fillHashMap("Stator Windings", body, label);
      }
      else if (bodyNameLowerCase.contains("winding") && bodyNameLowerCase.contains("rotor")) {
        // Place all rotor windings in the "Rotor Windings" group
        fillHashMap("Rotor Windings", body, label);
      }
      else if (bodyNameLowerCase.contains("endring")) {
        // Place all cage endrings  in the "Cage Endrings" group
        fillHashMap("Cage Endrings", body, label);
      }
    } // end while (it.hasNext())
    
    // Any label other than "Thermal Model" is treated as EMAG, the same rule fillHashMap uses.
    if (label.equals("Thermal Model"))
      printForDebugHashMap(label, _thermalBodiesHashMap);
    else
      printForDebugHashMap(label, _emagBodiesHashMap);
  } // end private void collectBodies()
  
  
  // Fill the relevant HashMap with Vector containing appropriate
  // EMAG or thermal parts
  private void fillHashMap(String key, Body body, String label) {
    
    // Picks the target map from the label so that one collectBodies routine serves both models. A
    // key is created the first time a body is added to it, so no key ever maps to an empty vector.
    HashMap<String, Vector<Body>> hashmap = _emagBodiesHashMap;
    
    if (label.equals("Thermal Model"))
      hashmap = _thermalBodiesHashMap;
    
    if (hashmap.containsKey(key)) {
      Vector<Body> bodies = hashmap.get(key);
      bodies.add(body);
    } else {
      Vector<Body> bodies = new Vector<Body>();
      bodies.add(body);
      hashmap.put(key, bodies);
    }
  }
  
  
  // Create the top-level body group (e.g. "EMAG Parts") for all of
  // the relevant CAD model parts and then create sub-groups for
  // each of the different types of EMAG or thermal parts
  private void makeBodyGroups(String label, HashMap<String, Vector<Body>> hashmap) {
    
    // Create the top-level body group for all of the EMAG or thermal
    // parts (e.g. "EMAG Parts" or "Thermal Model")
    CreateNewBodyGroupFeature createNewBodyGroupFeatureTopLevel = _cadModel.getFeatureManager().createNewBodyGroupFeature(false);
    
    // The top-level group gets every final body, including those that matched no sub-group key.
    if (label.equals("Thermal Model"))
      createNewBodyGroupFeatureTopLevel.setBodies(_finalThermalBodies);
    else
      createNewBodyGroupFeatureTopLevel.setBodies(_finalEmagBodies);
    
    createNewBodyGroupFeatureTopLevel.setBodyGroupName(label);
    // A null parent makes this a root body group.
    createNewBodyGroupFeatureTopLevel.setParentBodyGroup(null);
    createNewBodyGroupFeatureTopLevel.setPresentationName("Body Group " + label);
    
    // Execute the feature.
    _cadModel.getFeatureManager().execute(createNewBodyGroupFeatureTopLevel);
    
    // Now iterate over the appropriate HashMap with a view to creating
    // sub-groups for the EMAG or thermal parts which will end up in
    // these body groups
    Iterator keyIt = hashmap.keySet().iterator();
    
    // Repeat for each key in the HashMap
    while (keyIt.hasNext()) {   
      String key = (String) keyIt.next();
      Vector<Body> bodies = hashmap.get(key);
      
      // Create each sub-group body group
      CreateNewBodyGroupFeature createNewBodyGroupFeatureFirstSubGroup = _cadModel.getFeatureManager().createNewBodyGroupFeature(false);
      
      createNewBodyGroupFeatureFirstSubGroup.setBodies(bodies);
      
      createNewBodyGroupFeatureFirstSubGroup.setBodyGroupName(key);
      // The parent group is taken from the top-level feature already executed above, so the top
      // level must exist before any sub-group.
      BodyGroup bodyGroupTopLevel = createNewBodyGroupFeatureTopLevel.getBodyGroup();
      createNewBodyGroupFeatureFirstSubGroup.setParentBodyGroup(bodyGroupTopLevel);
      createNewBodyGroupFeatureFirstSubGroup.setPresentationName("Body Group " + label + " : " + key);
      
      // Execute the feature.
      _cadModel.getFeatureManager().execute(createNewBodyGroupFeatureFirstSubGroup);
    } // end while(keyIt.hasNext())
  } // end private void makeBodyGroups(String label, HashMap<String, Vector<Body>> hashmap)
  
  
  // For multiple magnets per pole, split the magnet body group into
  // two sub-groups, one containing all of the magnets which are
  // rotated (the tag is present only once) and the other containing
  // all of the magnets which are mirrored (the tag is present twice)
  private void makeEmagMagnetGroups() {
    int symmetry;
    int npoles;
    int nmagnetsModel;
    int nmagnetsWhole;
    double magnetMultiplicationFactorDouble;
    int magnetMultiplicationFactorInteger;
    double magnetToPoleRatioDouble;
    int magnetToPoleRatioInteger;
    
    // Vectors and HashMap for magnet parts
    Vector<Body> rotatedMagnetBodies = new Vector<Body>();
    Vector<Body> mirroredMagnetBodies = new Vector<Body>();
    HashMap<String, Integer> nonMat5MagnetBodies = new HashMap<String, Integer>();
    
    // Loop over the subdomains so as to process the magnets
    HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
    Iterator mIt = modelSubdomains.keySet().iterator();
    
    while (mIt.hasNext()) {
      String key = (String) mIt.next();
      Vector<GDFSubdomain> subdomains = modelSubdomains.get(key);
      
      Iterator subdomainIt = subdomains.iterator();
      // Repeat for each subdomain in the Vector
      while (subdomainIt.hasNext()) {
        GDFSubdomain sd = (GDFSubdomain) subdomainIt.next();
        
        // Subdomain names have double quotes around them.  This needs to be removed for
        // the rest of the processing to work, so create a new String called sdNameNew
        // with these double quotes removed
        String sdName = sd.getName();
        // Removes one leading and one trailing double quote only; inner quotes are kept.
        String sdNameNew = sdName.replaceAll("^\"|\"$", "");
        
        // Retrieve the material number of the subdomain
        int material = Integer.parseInt(sd.getProperty("material"));
        if (material == 5){
          // Retrieve the subcell tag number of the subdomain
          String tag = sd.getProperty("tag");
          
          // Retrieve the mirrored status of the subdomain
          int mirrored = Integer.parseInt(sd.getProperty("mirrored"));
          
          // Get the Vector containing the EMAG magnet bodies
          Vector<Body> magnetBodies = _emagBodiesHashMap.get("Magnets");
          // This runs only after makeBodyGroups for the EMAG parts has filled the map. If no body
          // name contained "magnet", get returns null and this throws, so the caller gates on
          // getHasMagnets.
          Iterator mbIt = magnetBodies.iterator();
          
          while(mbIt.hasNext()) {
            Body magnetBody = (Body) mbIt.next();
            String magnetBodyName = magnetBody.getPresentationName();
            
            if (_printForDebugMagnets) {
              System.out.println("\tsd.getName = " + sdName + ", tag = " + tag + ", mirrored = " + mirrored + ", part name = " + magnetBodyName);
            }
            // A body matches a material 5 subdomain only when its name is exactly the unquoted
            // subdomain name, a space and the tag, optionally followed by " 2". Renamed bodies
            // fall into neither magnet group.
            if (magnetBodyName.equals(sdNameNew + " " + tag) || magnetBodyName.equals(sdNameNew + " " + tag + " 2")) {
              // A mirrored value other than 0 or 1 puts the body in neither vector.
              if (mirrored == 0) {
                // Magnet is rotated so add the magnet part to the
                // Vector called rotatedMagnetBodies
                rotatedMagnetBodies.add(magnetBody);
                if (_printForDebugMagnets) 
                  System.out.println("\n\t\tRotated Magnet Parts: Name, Tag No., = " + sd.getName() + ", " + tag + "\n");
                // continue only skips the mirrored test for this body; the loop goes on to the
                // remaining magnet bodies, so one subdomain can collect several bodies.
                continue;
              } else if (mirrored == 1) {
                // Magnet is mirrored so add the magnet part to the
                // Vector called mirroredMagnetBodies
                mirroredMagnetBodies.add(magnetBody);
                if (_printForDebugMagnets) System.out.println("\n\t\tMirrored Magnet Parts: Name, Tag No., = " + sd.getName() + ", " + tag + "\n");
              }
            }
          }// end while(mbIt.hasNext() )
          if (_printForDebugMagnets) System.out.println("\n");
        } else { //Pick up Non Mat 5 magnetParts
          String tag = sd.getProperty("tag");
          Vector<Body> magnetBodies = _emagBodiesHashMap.get("Magnets");
          Iterator mbIt = magnetBodies.iterator();
          
          while(mbIt.hasNext()) {
            Body magnetBody = (Body) mbIt.next();
            String magnetBodyName = magnetBody.getPresentationName();
            
            // This is a contains test, unlike the exact match used for material 5, so a name that
            // merely embeds the subdomain name and tag is also recorded. A later match for the
            // same body name overwrites its material.
            if (magnetBodyName.contains(sdNameNew + " " + tag)) {
              // The non-material 5 map is written to the data object even when no magnet groups
              // are made below.
              nonMat5MagnetBodies.put(magnetBodyName, material);
              if (_printForDebugMagnets) System.out.println("\n\t\tNon-Material 5 Magnet Parts: Name, Mat No., = " + magnetBodyName + ", " + material + "\n");
            }
          }// end while(mbIt.hasNext() )
        }
      }// end while(subdomainIt.hasNext() )
    }// end while(mIt.hasNext() )
  
    // Store the non-material 5 magnet bodies in data
    _data.setNonMat5MagnetBodies(nonMat5MagnetBodies);
    
    // Get the model geometry symmetry and the number of poles
    symmetry = Integer.parseInt(_data.getModelSymmetry());
    npoles = _data.getNPoles();
    
    // Get the number of magnet bodies in the model
    nmagnetsModel = _emagBodiesHashMap.get("Magnets").size();
    
    // These defaults apply when symmetry is 0.
    double modelGeometryRange = 360.0;
    magnetMultiplicationFactorDouble = 1.0;
    magnetMultiplicationFactorInteger = 1;
    
    // Symmetry 0 keeps the defaults of 360 degrees and a factor of 1, so the model is taken as the
    // whole machine and the stator angles are not read.
    if (symmetry != 0 ) {
      // Calculate the magnet multiplication factor as follows
      // (angles are converted from radians to degrees)
      modelGeometryRange = (_data.getAngleMaxStator() - _data.getAngleMinStator()) * 57.29577951308232;
      // The factor is how many copies of the modelled sector make up a full turn. Example: a
      // stator spanning 0 to pi/4 radians gives 45 degrees, a factor of 8.0 and an integer factor
      // of 8. A zero span when symmetry is non-zero gives an infinite factor, which Math.round
      // clamps to Integer.MAX_VALUE.
      magnetMultiplicationFactorDouble = 360.0 / modelGeometryRange;
      magnetMultiplicationFactorInteger = (int) Math.round(magnetMultiplicationFactorDouble);
    }
    
    // Calculate the number of magnets in the whole machine
    nmagnetsWhole = nmagnetsModel * magnetMultiplicationFactorInteger;
    
    // Calculate the magnet to pole ratio as follows
    magnetToPoleRatioDouble = nmagnetsWhole / npoles;
    // magnetToPoleRatioDouble gets an int quotient because nmagnetsWhole / npoles is integer
    // division, so the rounding below never changes it. Example: 10 magnets over 4 poles gives 2,
    // not 2.5. npoles must be non-zero or this throws ArithmeticException.
    magnetToPoleRatioInteger = (int) Math.round(magnetToPoleRatioDouble);
    
    if (_printForDebugMagnets) {
      System.out.println("\tMake Body Groups: No. of poles = " + npoles);
      System.out.println("\tMake Body Groups: Symmetry index = " + symmetry);
      System.out.println("\tMake Body Groups: Model stator starting angle = " + _data.getAngleMinStator() * 57.29577951308232);
      System.out.println("\tMake Body Groups: Model stator ending angle = " + _data.getAngleMaxStator() * 57.29577951308232);
      System.out.println("\tMake Body Groups: Model geometry range = " + modelGeometryRange);
      System.out.println("\tMake Body Groups: Magnet multiplication factor = " + magnetMultiplicationFactorInteger);
      System.out.println("\tMake Body Groups: No. of magnets (model) = " + nmagnetsModel);
      System.out.println("\tMake Body Groups: No. of magnets (whole) = " + nmagnetsWhole);
      System.out.println("\tMake Body Groups: Magnet to pole ratio = " + magnetToPoleRatioInteger);
      System.out.println("\tMake Body Groups: Rotated magnet count = " + rotatedMagnetBodies.size());
      System.out.println("\tMake Body Groups: Mirrored magnet count = " + mirroredMagnetBodies.size() + "\n");
    }
    
    // Only proceed with this processing if there is more than one
    // magnet per pole
    if (magnetToPoleRatioInteger > 1) {
      // Find the existing "EMAG Parts" body group
      CreateNewBodyGroupFeature createNewBodyGroupFeatureEmagParts =  (CreateNewBodyGroupFeature) _cadModel.getFeature("Body Group EMAG Parts");
      BodyGroup bodyGroupEmagParts = createNewBodyGroupFeatureEmagParts.getBodyGroup();
      
      // Create the "Magnet A" subgroup containing the rotated magnets
      CreateNewBodyGroupFeature createNewBodyGroupFeatureMagnetGroupA = _cadModel.getFeatureManager().createNewBodyGroupFeature(false);
      // Magnet A and Magnet B are added beside the existing "Magnets" group, not in place of it,
      // so each magnet body is also in that group. Either vector may be empty; empty groups are
      // removed later by deleteEmptyBodyGroups.
      createNewBodyGroupFeatureMagnetGroupA.setBodies(rotatedMagnetBodies);
      createNewBodyGroupFeatureMagnetGroupA.setBodyGroupName("Magnet A");
      createNewBodyGroupFeatureMagnetGroupA.setParentBodyGroup(bodyGroupEmagParts);
      createNewBodyGroupFeatureMagnetGroupA.setPresentationName("Body Group EMAG Parts : Magnet A");
      // Execute the feature.
      _cadModel .getFeatureManager().execute(createNewBodyGroupFeatureMagnetGroupA);
      
      // Create the "Magnet B" subgroup containing the mirrored magnets
      CreateNewBodyGroupFeature createNewBodyGroupFeatureMagnetGroupB = _cadModel.getFeatureManager().createNewBodyGroupFeature(false);
      createNewBodyGroupFeatureMagnetGroupB.setBodies(mirroredMagnetBodies);
      createNewBodyGroupFeatureMagnetGroupB.setBodyGroupName("Magnet B");
      createNewBodyGroupFeatureMagnetGroupB.setParentBodyGroup(bodyGroupEmagParts);
      createNewBodyGroupFeatureMagnetGroupB.setPresentationName("Body Group EMAG Parts : Magnet B");
      // Execute the feature.
      _cadModel .getFeatureManager().execute(createNewBodyGroupFeatureMagnetGroupB);
    } // if (magnetToPoleRatioInteger > 1)
  } // private void makeEmagMagnetGroups()
  
  
  // Test deletion of the "Magnets" child body group of "EMAG Parts"
  private void deleteEmptyBodyGroupsTest() {
    DeleteBodyGroupsFeature deleteBodyGroupsFeature = _cadModel.getFeatureManager().createDeleteBodyGroupsFeature();
    
    BodyGroup bodyGroupEmagParts = _cadModel.getBodyGroupManager().getBodyGroup("EMAG Parts");
    BodyGroup bodyGroupEmagPartsMagnets = bodyGroupEmagParts.getChildBodyGroupsMgr().getBodyGroup("Magnets");
    
    deleteBodyGroupsFeature.setBodyGroups(new NeoObjectVector(new Object[] {bodyGroupEmagPartsMagnets}));
    
    // Execute the feature.
    _cadModel.getFeatureManager().execute(deleteBodyGroupsFeature);
  } // private void deleteEmptyBodyGroupsTest()
  
  
  // Delete empty body groups
  private void deleteEmptyBodyGroups() {
    
    // Loop over all body groups
    for (BodyGroup bodyGroup : _cadModel.getBodyGroupManager().getObjects()) { 
      String bodyGroupName = bodyGroup.getPresentationName();
       
      if (_printForDebugDeleteEmptyChildGroups)
        System.out.println("\tBody Group " + bodyGroupName + "\n");
      
      // An empty top-level group is deleted whole, and its children are not examined.
      if (bodyGroup.isEmpty()) { 
        System.out.println("Make Body Groups: Body Group " + bodyGroupName + " is empty so delete\n");
        
        DeleteBodyGroupsFeature deleteBodyGroupsFeature = _cadModel.getFeatureManager().createDeleteBodyGroupsFeature();
        
        deleteBodyGroupsFeature.setBodyGroups(new NeoObjectVector(new Object[] {bodyGroup}));
        deleteBodyGroupsFeature.setPresentationName("Delete Empty Body Group " + bodyGroupName);
        
        // Execute the feature.
        _cadModel.getFeatureManager().execute(deleteBodyGroupsFeature);
      } else {
        if (_printForDebugDeleteEmptyChildGroups)
          System.out.println("\tBody Group " + bodyGroupName + " is not empty so find children body groups\n");
        
        Vector<BodyGroup> childBodyGroups = bodyGroup.getChildBodyGroups();
        
        Iterator childBodyGroupIt = childBodyGroups.iterator();
        
        while (childBodyGroupIt.hasNext()) { 
          BodyGroup childBodyGroup = (BodyGroup) childBodyGroupIt.next();
          String childBodyGroupName = childBodyGroup.getPresentationName();
          
          if (childBodyGroup.isEmpty()) { 
            System.out.println("Make Body Groups: Child Body Group " + childBodyGroupName + " is empty so delete\n");
            
            DeleteBodyGroupsFeature deleteBodyGroupsFeature = _cadModel.getFeatureManager().createDeleteBodyGroupsFeature();
            
            deleteBodyGroupsFeature.setBodyGroups(new NeoObjectVector(new Object[] {childBodyGroup}));
            deleteBodyGroupsFeature.setPresentationName("Delete Empty Body Group " + childBodyGroupName);
            
            // Execute the feature.
            _cadModel.getFeatureManager().execute(deleteBodyGroupsFeature);
          } else {
            if (_printForDebugDeleteEmptyChildGroups)
              System.out.println("\tChild Body Group " + childBodyGroupName + " is not empty so do not delete\n");
            
            // A group that is not empty can still hold no bodies in its subtree, so the body count
            // is checked as well.
            Vector<Body> childBodyGroupBodies = childBodyGroup.getAllChildBodies();
            int childBodyGroupBodiesSize = childBodyGroupBodies.size();
            
            Iterator childBodyIt = childBodyGroupBodies.iterator();
            
            while (childBodyIt.hasNext()) {
              Body childBodyGroupBody = (Body) childBodyIt.next();
              String childBodyGroupBodyName = childBodyGroupBody.getPresentationName();
              if (_printForDebugDeleteEmptyChildGroups)  System.out.println("\t\tChild Body Group Body Name = " + childBodyGroupBodyName + "\n");
            }
            
            if (_printForDebugDeleteEmptyChildGroups)
              System.out.println("\tChild Body Group " + childBodyGroupName + " contains " + childBodyGroupBodiesSize + " bodies\n");
            
            // This deletion uses the default presentation name, unlike the two deletions above.
            if (childBodyGroupBodiesSize == 0) {
              DeleteBodyGroupsFeature deleteBodyGroupsFeature = _cadModel.getFeatureManager().createDeleteBodyGroupsFeature();
              
              deleteBodyGroupsFeature.setBodyGroups(new NeoObjectVector(new Object[] {childBodyGroup}));
              
              // Execute the feature.
              _cadModel.getFeatureManager().execute(deleteBodyGroupsFeature);
              
              if (_printForDebugDeleteEmptyChildGroups)
                System.out.println("\tChild Body Group " + childBodyGroupName + " deleted\n");
            } // end if childBodyGroupBodiesSize
          } // end if (childBodyGroup.isEmpty())
        } // end while (childBodyGroupIt.hasNext())
      } // end if (bodyGroup.isEmpty())
    } // for (BodyGroup bodyGroup : _cadModel.getBodyGroupManager().getObjects())
  }// end private void deleteEmptyBodyGroups()

  
  // Set the last feature so that it is the same as that for the previous feature group
  private void setLastFeature() { 
    // Create an instance of the SpeedCreateFeatureGroups class
    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
    
    // Set the last feature in the Feature Manager
    scfg.setLastFeature("Create Body Groups");
  } // private void setLastFeature()
  
  
  // Create a dummy feature that contains no data and ends this
  // batch of features
  private void createFeatureGroup() { 
    // Create an instance of the SpeedCreateFeatureGroups class
    SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
    
    // Create the dummy feature
    scfg.createFeatureGroup("Create Body Groups");
  } // private void createFeatureGroup()
  
  
  // *************************************************************************************
  // Methods used to print stuff for debugging
  // *************************************************************************************
  
  // Print contents of a Vector for debugging
  private void printForDebugVector(String label, Vector<Body> vector) {
    // Prints on every run, not only when a debug flag is set.
    System.out.println("Make Body Groups: " + label + " Vector, size = " + vector.size());
    
    Iterator it = vector.iterator();
    while (it.hasNext()) {
      Body body = (Body) it.next();
      String bodyName = body.getPresentationName();
      
      System.out.println("\tMake Body Groups: " + label + ", bodyName = " + bodyName);
    }
    System.out.println("");
  } // end private void printForDebugVector()
  
  
  // Print contents of a HashMap for debugging
  private void printForDebugHashMap(String label, HashMap<String, Vector<Body>> hashmap) {
    System.out.println("Make Body Groups: " + label + " HashMap, size = " + hashmap.size());
    
    Iterator it = hashmap.keySet().iterator();
    
    while (it.hasNext()) {
      String key = (String) it.next();
      Vector<Body> bodies = hashmap.get(key);
      
      Iterator bodyIt = bodies.iterator();
      
      while (bodyIt.hasNext()) {
        Body body = (Body) bodyIt.next();
        String bodyName = body.getPresentationName();
        
        System.out.println("\tMake Body Groups: key = " + key + ", bodyName = " + bodyName);
      } // end while(bodyIt.hasNext())
    } // end while (it.hasNext())
    System.out.println("");
  } // end private void printForDebugHashMap()
  
  
  // Data Members
  private Simulation _sim = null;
  private CadModel _cadModel = null;
  private GDFData _data;
  private HashMap<String, Vector<Body>> _finalBodiesHashMap = null;
  private Vector<Body> _finalEmagBodies = null;
  private Vector<Body> _finalThermalBodies = null;
  /**
   * These maps start empty and are filled only by fillHashMap. A second call to create would add
   * the same bodies again.
   */
  private HashMap<String, Vector<Body>> _emagBodiesHashMap = new HashMap<String, Vector<Body>>();
  private HashMap<String, Vector<Body>> _thermalBodiesHashMap = new HashMap<String, Vector<Body>>();
  // Program id
  private int _programid;
  private boolean _groupExterior = true;
  private boolean _printForDebugMagnets = false;
  private boolean _printForDebugDeleteEmptyChildGroups = false;
  
} // end public class SpeedMakeBodyGroups
