/*
 * Tags the coil parts of a simulation's geometry with phase and go/return direction metadata taken
 * from parsed winding data. apply runs three steps in a fixed order. First it gathers solid model
 * parts up to two composite levels deep. Next it turns each phase's coils into lists of candidate
 * part names for the go and return sides. Last it matches each eligible part against those lists
 * and writes a data table string onto the part's metadata. Material and group strings are read
 * from the shared GDFData object, and the direction and phase tables built here are handed back to
 * it.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.SolidModelPart;
import star.common.CompositePart;
import star.common.GeometryObject;
import star.common.GeometryPart;
import star.common.MetaData;
import star.common.Simulation;
import star.speed.parser.GDFCoil;
import star.speed.parser.GDFCoilList;
import star.speed.parser.GDFData;
import star.speed.parser.GDFPhase;
import star.speed.parser.GDFWinding;

/**
 * The collections are filled by apply and never cleared, so everything built in one run stays in
 * the instance.
 */
public class SpeedApplyMetaDataForCoils {
    private Simulation _sim         = null;
    /**
     * Supplies the winding description and the material and group tables, and receives the
     * direction and phase tables that setMetaData builds.
     */
    private GDFData    _data;

    /**
     * Every solid model part found by collectSolidModelParts, in the order the part managers
     * return them; setMetaData walks this list.
     */
    private Vector<SolidModelPart>          _solidModelParts       = new Vector<SolidModelPart>();
    /**
     * Maps a phase number to the candidate names for the go sides of that phase's coils. Names
     * repeat when coils share a slot, and a repeated phase number replaces the earlier list.
     */
    private HashMap<String, Vector<String>> _phasePartsGo          = new HashMap<String, Vector<String>>();
    /**
     * Return-side counterpart of _phasePartsGo, built from the same coils in the same order.
     */
    private HashMap<String, Vector<String>> _phasePartsRe          = new HashMap<String, Vector<String>>();
    /**
     * The type maps are keyed only by part name, so a name shared by two phases keeps the last
     * type written. They are printed for debugging, and the type is read when the metadata is
     * applied so that only wire names are matched as substrings.
     */
    private HashMap<String, String>         _goPartType            = new HashMap<String, String>();
    private HashMap<String, String>         _rePartType            = new HashMap<String, String>();
    /**
     * Part name to its 'LocalDirectionField' entry, filled only for parts that received metadata
     * and passed to _data at the end of setMetaData.
     */
    private HashMap<String, String>         _metaDataTableDirecStrings  = new HashMap<String, String>();
    /**
     * Part name to its 'Phase' entry, kept in step with _metaDataTableDirecStrings.
     */
    private HashMap<String, String>         _metaDataTablePhaseStrings  = new HashMap<String, String>();

    // Set to true if wanting to view Debug Output on the Console
    private boolean                         _printDebugCollectSMP              = false;
    private boolean                         _printDebugWindingData             = false;
    private boolean                         _printDebugGetEMmagParts           = false;
    private boolean                         _printDebugPhasePartHashMap        = false;
    private boolean                         _printDebugPhasePartTypeHashMap    = false;
    private boolean                         _printDebugPhaseFound              = false;
    private boolean                         _printDebugMetaDataString          = false;


    /**
     * Only stores the references; nothing is read from the simulation until apply.
     */
    public SpeedApplyMetaDataForCoils(Simulation sim, GDFData data) {
        _sim = sim;
        _data = data;
    }

    /**
     * The order matters: setMetaData walks the parts from collectSolidModelParts and looks their
     * names up in the maps built by setPhaseRegions, so either map being empty leaves every part
     * untagged.
     */
    public void apply() {
        collectSolidModelParts();
        setPhaseRegions();
        setMetaData();
    }

    /**
     * Searches three levels: top-level solid model parts, those inside a top-level composite, and
     * those inside a composite nested one level down. Composites at the third level are not
     * opened, so deeper parts are never collected.
     */
    private void collectSolidModelParts() {
        CompositePart compositePart = null;

        for (GeometryPart geometryPart1 : _sim.getGeometryPartManager().getObjects()) {
            if (geometryPart1 instanceof SolidModelPart) {
                SolidModelPart solidModelPart = (SolidModelPart) geometryPart1;
                _solidModelParts.add(solidModelPart);
                if (_printDebugCollectSMP) {
                    System.out.println("\tSolid Model Part (Group 1) = " + solidModelPart.getPresentationName());
                }
            } else if (geometryPart1 instanceof CompositePart) {
                // The same variable is reused for the nested composite below; each loop reads
                // child parts before reassignment, so the outer iteration is not affected.
                compositePart = (CompositePart) geometryPart1;
                if (_printDebugCollectSMP) {
                    System.out.println("\tComposite Part (Group 1) = " + compositePart.getPresentationName());
                }
                for (GeometryPart geometryPart2 : compositePart.getChildParts().getObjects()) {
                    if (geometryPart2 instanceof SolidModelPart) {
                        SolidModelPart solidModelPart = (SolidModelPart) geometryPart2;
                        _solidModelParts.add(solidModelPart);
                        if (_printDebugCollectSMP) {
                            System.out.println("\tSolid Model Part (Group 1) = " + solidModelPart.getPresentationName());
                        }
                    } else if (geometryPart2 instanceof CompositePart) {
                        compositePart = (CompositePart) geometryPart2;
                        if (_printDebugCollectSMP) {
                            System.out.println("\tComposite Part (Group 2) = " + compositePart.getPresentationName());
                        }
                        for (GeometryPart geometryPart3 : compositePart.getChildParts().getObjects()) {
                            if (geometryPart3 instanceof SolidModelPart) {
                                SolidModelPart solidModelPart = (SolidModelPart) geometryPart3;
                                _solidModelParts.add(solidModelPart);
                                if (_printDebugCollectSMP) {
                                    System.out.println("\t\tSolid Model Part (Group 3) = " + solidModelPart.getPresentationName());
                                }
                            }
                        }
                    }
                }
            }
        }
        if (_printDebugCollectSMP) {printSolidModelParts(_solidModelParts);}
    }

    /**
     * For every coil of every phase, reads the go and return slot numbers and layer locations and
     * builds the part names a matching geometry part may carry. Which name forms are added depends
     * on the layer count and on whether slot or wire bodies exist.
     */
    private void setPhaseRegions() {
        String phaseString    = "0";
        String coilString     = "0";
        String go             = "0";
        String goLoc          = "0";
        // The A/B letters start as A for go and B for return and carry over from the previous coil
        // whenever a location is neither 1 nor 2.
        String goLocAB        = "A";
        String ret            = "0";
        String retLoc         = "0";
        String retLocAB       = "B";
        int    span           = 1;

        GDFWinding          winding   = _data.getWinding();
        GDFCoilList         coillist  = winding.getCoilList();
        Vector<GDFPhase>    phaseSets = coillist.getPhaseSets();
        Iterator<GDFPhase>  phaseIt   = phaseSets.iterator();

        while (phaseIt.hasNext()) {
            // Fresh lists per phase, so each phase's map entry holds only its own coils' names.
            Vector<String> goPartNames        = new Vector<String>();
            Vector<String> rePartNames        = new Vector<String>();

            GDFPhase         phase     = phaseIt.next();
            phaseString = phase.getPhaseNumber();

            Vector<GDFCoil>  coilSets  = phase.getCoilSets();
            Iterator<GDFCoil>  coilIt  = coilSets.iterator();

            while (coilIt.hasNext()) {
                GDFCoil                 coil           = coilIt.next();
                       coilString      = coil.getCoilNumber();
                              // Each property is looked up again through the full path from _data.
                              // parseInt throws NumberFormatException if the Span text is not an
                              // integer, which stops the whole run.
                              go       = _data.getWinding().getCoilList().getPhase(phaseString).getCoil(coilString).getProperty("Go");
                              goLoc    = _data.getWinding().getCoilList().getPhase(phaseString).getCoil(coilString).getProperty("GoLoc");
                              ret      = _data.getWinding().getCoilList().getPhase(phaseString).getCoil(coilString).getProperty("Return");
                              retLoc   = _data.getWinding().getCoilList().getPhase(phaseString).getCoil(coilString).getProperty("RetLoc");
                              span     = Integer.parseInt(_data.getWinding().getCoilList().getPhase(phaseString).getCoil(coilString).getProperty("Span"));
                if (_printDebugWindingData) {System.out.println("\tphaseString = " + phaseString + ", coilString = " + coilString + ", go = " + go + ", goLoc = " + goLoc + ", ret = " + ret + ", retLoc = " + retLoc + ", span = " + span);}

                // With two layers, an unset location is derived from the sign of the span: span 3
                // gives goLoc 1 and retLoc 2, while span -3 gives goLoc 2 and retLoc 1.
                if (_data.hasTwoLayerWindingData()) {
                    if (goLoc.equals("0")) {
                        if (span > 0) { goLoc = "1";}
                        else          { goLoc = "2";}
                    }
                    if (retLoc.equals("0")) {
                        if (span > 0) { retLoc = "2";}
                        else          { retLoc = "1";}
                    }
                }

                // Location 1 maps to layer A and 2 to layer B; for example goLoc 2 gives goLocAB
                // B.
                if (goLoc.equals("1"))     { goLocAB = "A";}
                else if (goLoc.equals("2")){ goLocAB = "B";}
                if (retLoc.equals("1"))    { retLocAB = "A";}
                else if (retLoc.equals("2")) { retLocAB = "B";}
                
                String goPartName = new String();
                String rePartName = new String();

                // Single layer: for go 5 the names are CoilSide 5, Coilside 5, CoilSideA 5,
                // CoilsideA 5, CS 5 and Coil 5, covering the spellings a part may have.
                if (!_data.hasTwoLayerWindingData()) { 
                    goPartName = "CoilSide " +  go; goPartNames.add(goPartName); _goPartType.put(goPartName, "Coil");
                    goPartName = "Coilside " + go;  goPartNames.add(goPartName); _goPartType.put(goPartName, "Coil");
                    goPartName = "CoilSideA " + go; goPartNames.add(goPartName); _goPartType.put(goPartName, "Coil");
                    goPartName = "CoilsideA " + go; goPartNames.add(goPartName); _goPartType.put(goPartName, "Coil");
                    goPartName = "CS " + go;        goPartNames.add(goPartName); _goPartType.put(goPartName, "Coil");
                    goPartName = "Coil " + go;      goPartNames.add(goPartName); _goPartType.put(goPartName, "Coil");
                    
                    rePartName = "CoilSide " + ret;  rePartNames.add(rePartName); _rePartType.put(rePartName, "Coil");
                    rePartName = "Coilside " + ret;  rePartNames.add(rePartName); _rePartType.put(rePartName, "Coil");
                    rePartName = "CoilSideA " + ret; rePartNames.add(rePartName); _rePartType.put(rePartName, "Coil");
                    rePartName = "CoilsideA " + ret; rePartNames.add(rePartName); _rePartType.put(rePartName, "Coil");
                    rePartName = "CS " + ret;        rePartNames.add(rePartName); _rePartType.put(rePartName, "Coil");
                    rePartName = "Coil " + ret;      rePartNames.add(rePartName); _rePartType.put(rePartName, "Coil");
                    
                    // Slot names are added only when slot bodies exist and the model is neither a
                    // coil-side nor a coil-side AB model; for go 5 these are Slot 5 and Slot5.
                    if (_data.hasSlotBodies() && !_data.isCoilSideModel() && !_data.isCoilSideABModel()) {
                        goPartName = "Slot " + go; goPartNames.add(goPartName); _goPartType.put(goPartName, "Coil");
                        goPartName = "Slot" + go;  goPartNames.add(goPartName); _goPartType.put(goPartName, "Coil");
                        rePartName = "Slot " + ret; rePartNames.add(rePartName); _rePartType.put(rePartName, "Coil");
                        rePartName = "Slot" + ret;  rePartNames.add(rePartName); _rePartType.put(rePartName, "Coil");
                    }
                } else {
                    // Two layers: go 5 in layer B gives CoilSideB 5 and CoilsideB 5, and the slot
                    // form below is Slot 5B.
                    goPartName = "CoilSide" + goLocAB + " " +  go; goPartNames.add(goPartName); _goPartType.put(goPartName, "Coil");
                    goPartName = "Coilside" + goLocAB + " " +  go; goPartNames.add(goPartName); _goPartType.put(goPartName, "Coil");

                    rePartName = "CoilSide" + retLocAB + " " +  ret; rePartNames.add(rePartName); _rePartType.put(rePartName, "Coil");
                    rePartName = "Coilside" + retLocAB + " " +  ret; rePartNames.add(rePartName); _rePartType.put(rePartName, "Coil");

                    if (_data.hasSlotBodies() && !_data.isCoilSideModel() && !_data.isCoilSideABModel()) {
                        goPartName = "Slot " + go + goLocAB;  goPartNames.add(goPartName); _goPartType.put(goPartName, "Coil");

                        rePartName = "Slot " + ret + retLocAB; rePartNames.add(rePartName); _rePartType.put(rePartName, "Coil");
                    }
                }

                // Wire names carry both layer forms plus the location form. For go 5, phase 1 and
                // goLoc 2 they are S5_L1_P1, S5_L2_P1 and S_5L_2P_. Only these are typed Wire, so
                // only they may match as substrings later.
                if (_data.hasWireBodies()) {
                    goPartName = "S" + go + "_L1_P" + phaseString; goPartNames.add(goPartName); _goPartType.put(goPartName, "Wire");
                    goPartName = "S" + go + "_L2_P" + phaseString; goPartNames.add(goPartName); _goPartType.put(goPartName, "Wire");
                    goPartName = "S_" + go + "L_" + goLoc + "P_";  goPartNames.add(goPartName); _goPartType.put(goPartName, "Wire");

                    rePartName = "S" + ret + "_L1_P" + phaseString; rePartNames.add(rePartName); _rePartType.put(rePartName, "Wire");
                    rePartName = "S" + ret + "_L2_P" + phaseString; rePartNames.add(rePartName); _rePartType.put(rePartName, "Wire");
                    rePartName = "S_" + ret + "L_" + retLoc + "P_"; rePartNames.add(rePartName); _rePartType.put(rePartName, "Wire");
                }
            }
            // Stored after all coils of the phase are processed; a later phase with the same
            // number overwrites this entry.
            _phasePartsGo.put(phaseString, goPartNames);
            _phasePartsRe.put(phaseString, rePartNames);
        }
        if (_printDebugPhasePartHashMap) {
            printHashMap("Go Phase-Part HashMap", _phasePartsGo);
            printHashMap("Return Phase-Part HashMap", _phasePartsRe);
        }
        if (_printDebugPhasePartTypeHashMap) {
            printHashMapType("Go Phase-Part Type HashMap", _goPartType);
            printHashMapType("Return Phase-Part Type HashMap", _rePartType);
        }
    }

    /**
     * Tags each collected part whose grandparent is named EMAG Parts and whose material number is
     * 1 or 28, then publishes the direction and phase tables to _data.
     */
    private void setMetaData() {
        boolean goPhaseFound = false;
        boolean rePhaseFound = false;
        Iterator<SolidModelPart> it = _solidModelParts.iterator();
        while(it.hasNext()) {
            SolidModelPart   smp                = it.next();
            String           smpName            = smp.getPresentationName();
            // The grandparent is reached through the part's own parent object, so the name test
            // below checks the group two levels above the part.
            GeometryObject   smpParent          = smp.hasOrHasParent();
            String           smpParentName      = smpParent.getPresentationName();
            if (_printDebugGetEMmagParts) {System.out.println("\tsmpParentName = " + smpParentName + " for " + smpName);}
            GeometryObject   smpGrandParent     = smpParent.parentGeometryObject();
            String           smpGrandParentName = smpGrandParent.getPresentationName();
            if (_printDebugGetEMmagParts) {System.out.println("\tsmpGrandParentName = " + smpGrandParentName + " for " + smpName);}

            if (smpGrandParentName.equals("EMAG Parts")) {
                //    Find Part Name in _phasePartsGo or _phasePartsRe and add MetaData with Phase
                String matNo = getMatNo(smpName);
                if (matNo.equals("1") || matNo.equals("28")) {
                    rePhaseFound = false;
                    // Go is tried first and Return only when no go name matched, so a part whose
                    // name is in both lists is tagged Go.
                    goPhaseFound = findAndSetMetaDataGo(smp);
                    if (! goPhaseFound) {
                        rePhaseFound = findAndSetMetaDataRe(smp);
                    }
                    if (_printDebugPhaseFound) {System.out.println("\tPart Name, goPhaseFound, rePhaseFound = " + smpName + ", " + goPhaseFound + ", " + rePhaseFound);}
                }
            }
        }
        // Prints a blank separator line after the per-part output whenever any part was collected.
        if (! _solidModelParts.isEmpty()) { System.out.println("");}
        // Hands over the whole tables, including entries from earlier runs on this instance.
        _data.setMetaDataTableDirecStrings(_metaDataTableDirecStrings);
        _data.setMetaDataTablePhaseStrings(_metaDataTablePhaseStrings);
        if (_printDebugMetaDataString) {
            printDebugMetaDataStringHashMap("Materials:", _data.getMetaDataTableMaterStrings());
            printDebugMetaDataStringHashMap("Groups:", _data.getMetaDataTableGroupStrings());
            printDebugMetaDataStringHashMap("Local Direction Field:", _data.getMetaDataTableDirecStrings());
            printDebugMetaDataStringHashMap("Phases:", _data.getMetaDataTablePhaseStrings());
        }
    }

    /**
     * Searches the go lists of all phases for the part's name and writes the metadata for the
     * first phase that matches, returning whether any did. The material and group entries are
     * read, not built, here, so they must already be in _data when apply runs.
     */
    private boolean findAndSetMetaDataGo(SolidModelPart smp) {
        String           smpName                  = smp.getPresentationName();
        String           dirString                = "Go";
        
        String           metaDataTableStringMater = getMatNoMetaDataString(smpName);
        String           metaDataTableStringGroup = getGroupNoMetaDataString(smpName);
        String           metaDataTableStringDirec = new String();

        String           metaDataTableStringPhase = new String();
        boolean          found                    = false;

        // HashMap keys come back in no defined order, so when several phases list the same name,
        // which phase is written depends on that order.
        Iterator<String> it = _phasePartsGo.keySet().iterator();
        while (it.hasNext()) {
            String phase = it.next();
            Vector<String> partNames = _phasePartsGo.get(phase);
            Iterator<String> itv     = partNames.iterator();
            // proceed is reset per phase but not per name, so once one name matches it stays true;
            // found then blocks every later write.
            boolean proceed = false;
            while (itv.hasNext()){
                String partName = itv.next();
                // A part matches on the exact name, the name followed by " 2", or, only for Wire
                // names when wire bodies exist, a substring. For example, a part named S5_L1_P1
                // Body matches the wire name S5_L1_P1.
                if     (smpName.equals(partName)) { proceed = true;}
                else if (smpName.equals(partName + " 2")) { proceed = true;}
                else if (smpName.contains(partName) && _data.hasWireBodies() && "Wire".equals(_goPartType.get(partName))) { proceed = true;}
                if (proceed && !found) {
                    metaDataTableStringDirec = "'LocalDirectionField':'" + dirString + "'";
                    metaDataTableStringPhase = "'Phase':'" + phase + "'";
                    // The result has the form {material, group, 'LocalDirectionField':'Go',
                    // 'Phase':'1'}, with the first two entries taken as stored in _data.
                    String metaDataTableString =  "{" + metaDataTableStringMater + ", "
                                                      + metaDataTableStringGroup + ", "
                                                      + metaDataTableStringDirec + ", "
                                                      + metaDataTableStringPhase + "}";
                    MetaData metaData = smp.getMetaData();
                    metaData.setDataTableString(metaDataTableString);
                    // Recorded under the part's own name, so a later part with the same name
                    // replaces the entry.
                    _metaDataTableDirecStrings.put(smpName, metaDataTableStringDirec);
                    _metaDataTablePhaseStrings.put(smpName, metaDataTableStringPhase);
                    System.out.println("Apply MetaData for Coils: partName = " + smpName + ", Data Table String = " + metaData.getDataTableString());
                    found = true;
                }
            }
        }
        return found;
    }

    /**
     * Same search and write as findAndSetMetaDataGo, but over the return lists and with direction
     * Return; it is only called when the go search found nothing.
     */
    private boolean findAndSetMetaDataRe(SolidModelPart smp) {
        String           smpName                  = smp.getPresentationName();
        String           dirString                = "Return";

        String           metaDataTableStringMater = getMatNoMetaDataString(smpName);
        String           metaDataTableStringGroup = getGroupNoMetaDataString(smpName);
        String           metaDataTableStringDirec = new String();

        String           metaDataTableStringPhase = new String();
        boolean          found                    = false;

        // Phase order here is also undefined, so the first matching phase in HashMap order wins.
        Iterator<String> it = _phasePartsRe.keySet().iterator();
        while (it.hasNext()) {
                String phase = it.next();
                Vector<String> partNames = _phasePartsRe.get(phase);
                Iterator<String> itv = partNames.iterator();
                boolean proceed = false;
                while (itv.hasNext()){
                    String partName = itv.next();
                    if     (smpName.equals(partName)) {proceed = true;}
                    else if (smpName.equals(partName + " 2")) {proceed = true;}
                    else if (smpName.contains(partName) && _data.hasWireBodies() && "Wire".equals(_rePartType.get(partName))) { proceed = true;}
                    if (proceed && !found) {
                        metaDataTableStringDirec = "'LocalDirectionField':'" + dirString + "'";
                        metaDataTableStringPhase = "'Phase':'" + phase + "'";
                        String metaDataTableString =  "{" + metaDataTableStringMater + ", "
                                                          + metaDataTableStringGroup + ", "
                                                          + metaDataTableStringDirec + ", "
                                                          + metaDataTableStringPhase + "}";
                        MetaData metaData = smp.getMetaData();
                        metaData.setDataTableString(metaDataTableString);
                        _metaDataTableDirecStrings.put(smpName, metaDataTableStringDirec);
                        _metaDataTablePhaseStrings.put(smpName, metaDataTableStringPhase);
                        System.out.println("Apply MetaData for Coils: partName = " + smpName + ", Data Table String = " + metaData.getDataTableString());
                        found = true;
                    }
                }
            }
        return found;
    }

    private String getMatNo(String smpName) {
        // A new helper is built for each call and asked for the material number of the named part.
        SpeedApplyMetaDataForMaterialsAndGroups smetamag = new SpeedApplyMetaDataForMaterialsAndGroups(_sim, _data);
        return smetamag.getMatNo(smpName);
    }

    private String getMatNoMetaDataString(String smpName) {
        HashMap<String, String> hashMap                   = _data.getMetaDataTableMaterStrings();
        // Returns null when the table has no entry for the name.
        return hashMap.get(smpName);
    }

    private String getGroupNoMetaDataString(String smpName) {
        HashMap<String, String> hashMap                   = _data.getMetaDataTableGroupStrings();
        return hashMap.get(smpName);
    }

    /**
     * Looks the name up in the direction table held by _data, returning null when absent.
     */
    private String getDirectionMetaDataString(String smpName) {
        HashMap<String, String> hashMap                   = _data.getMetaDataTableDirecStrings();
        return hashMap.get(smpName);
    }

    /**
     * Looks the name up in the phase table held by _data, returning null when absent.
     */
    private String getPhaseNoMetaDataString(String smpName) {
        HashMap<String, String> hashMap                   = _data.getMetaDataTablePhaseStrings();
        return hashMap.get(smpName);
    }

    /**
     * Prints each collected part name, with a trailing blank line only when the list is not empty.
     */
    private void printSolidModelParts(Vector<SolidModelPart> vector){
        Iterator<SolidModelPart> it = vector.iterator();
        while(it.hasNext()){
            SolidModelPart smp     = it.next();
            String         smpName = smp.getPresentationName();
            System.out.println("\tPart Name = " + smpName);
        }
        if (! vector.isEmpty()) { System.out.println("");}
    }

    /**
     * Prints every phase key followed by its candidate part names, in the map's iteration order.
     */
    private void printHashMap(String title, HashMap<String, Vector<String>> hashmap){
        System.out.println("\n\t" + title);
        Iterator<String> it = hashmap.keySet().iterator();
        while (it.hasNext()) {
                String phase = it.next();
                Vector<String> partNames = hashmap.get(phase);
                Iterator<String> itv = partNames.iterator();
                System.out.println("\t\tPhase = " + phase);
                while (itv.hasNext()){
                    String partName = itv.next();
                    System.out.println("\t\t\tPart Name = " + partName);
                }
            }
    }

    /**
     * Prints each candidate name with its Coil or Wire type.
     */
    private void printHashMapType(String title, HashMap<String, String> hashmap){
        System.out.println("\n\t" + title);
        Iterator<String> it = hashmap.keySet().iterator();
        while (it.hasNext()) {
                String partName = it.next();
                String partType = hashmap.get(partName);
                System.out.println("\t\tPart Name = " + partName + ", Type = " + partType);
            }
    }

    /**
     * Prints each part name with its metadata string, adding a blank line only when the map holds
     * entries.
     */
    private void printDebugMetaDataStringHashMap(String title, HashMap<String, String> hashmap){
        System.out.println("\n\t" + title);
        Iterator<String> it = hashmap.keySet().iterator();
        while (it.hasNext()) {
                String partName = it.next();
                String metaDataString = hashmap.get(partName);
                System.out.println("\t\tPart Name = " + partName + ", MetaData String = " + metaDataString);
            }
        if (! hashmap.isEmpty()) { System.out.println("");}
    }

}
