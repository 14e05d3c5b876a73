/*
 * Assigns each simulation region to a physics continuum by matching region presentation names
 * against continuum names and against tables taken from the parsed GDF data, then tidies up the
 * continua. The constructor caches the subdomain maps and program id from the GDF data. assign()
 * then runs a fixed sequence: a name-based first pass, several override passes, merging CoilSideB
 * regions into CoilSideA, renaming CoilSideA to CoilSide, optionally removing continua with no
 * regions, and printing a report. Each pass calls setContinuum again, so for a region matched by
 * several passes the last pass wins. Every step rereads the live region and continuum lists, so
 * the order matters: the merge must come before the rename, which only looks for "CoilSideA".
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.NeoObjectVector;
import star.base.neo.NeoProperty;
import star.common.Continuum;
import star.common.PhysicsContinuum;
import star.common.Region;
import star.common.Simulation;
import star.energy.ConstantSpecificHeat;
import star.energy.SpecificHeatProperty;
import star.energy.ThermalConductivityProperty;
import star.flow.ConstantDensityProperty;
import star.material.ConstantMaterialPropertyMethod;
import star.material.Gas;
import star.material.SingleComponentGasModel;
import star.material.Solid;
import star.material.SolidModel;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 *  Class to assign physics to regions 
 */

public class SpeedAssignPhysicsToRegions {

    /**
     * Simulation whose region and continuum managers are both read and modified by every step of
     * assign().
     */
    private Simulation _sim = null;
    /**
     * Parsed GDF data, queried during assignment for the wire-naming option and for the
     * model-subdomain region names.
     */
    private GDFData _data = null;
    /**
     * Subdomain map; the wire branch looks entries up with keys of the form quote + region name +
     * quote and reads their "regname" property.
     */
    private HashMap<String, GDFSubdomain> _basicSubdomains = null;
    /**
     * Maps a regname to a list of subdomain names; only the "Epoxy" entry is read, in the epoxy
     * pass.
     */
    private HashMap<String, Vector<String>> _regnameSubdomains = null;
    private HashMap<String, Integer> _pcRegionCount = new HashMap<String, Integer>();
    private Vector<String> _regnamesModelSubdomains = null;
    /**
     * Stays 0 when the exterior has no "programid" value; ids 4 and 64 widen which continua a
     * rotor field winding region may join.
     */
    private int _programid = 0;
    
    /**
     * When true, assign() removes every physics continuum left with no regions after the merge and
     * rename.
     */
    private boolean _deleteEmptyPhysicsContinua = true;
    /**
     * Enables one console line per region assignment and per continuum region count.
     */
    private boolean _printDebug = false;
    /**
     * Enables printing of the layer, phase and wire substrings parsed from wire region names.
     */
    private boolean _printDebugWire = false;
    /**
     * Enables listing of each continuum's enabled model keys in printForDebug.
     */
    private boolean _printDebugModels = false;

    /*
     * constructor
     * 
     * @param sim gdf simulation object
     * @param data gdf data object
     * 
     */
    public SpeedAssignPhysicsToRegions(Simulation sim, GDFData data) {
        _sim = sim;
        _data = data;
        _basicSubdomains = data.getBasicSubdomains();
        // The value is parsed with Integer.parseInt, so a non-numeric programid throws
        // NumberFormatException and construction fails.
        if (data.getExterior().getValue("programid") != null) {
            _programid = Integer.parseInt(data.getExterior().getValue("programid"));
        }
        _regnameSubdomains = data.getRegnameSubdomains();
        _regnamesModelSubdomains = data.getRegNamesModelSubdomains();
    }
    
    /**
     * Public method to assign regions to physics continua.
     * 
     */
    public void assign() {
        
        // get regions and assign to physics continuum according to their names
        assignRegionToContinuum();

        // move region(s) of coilside B physics continuum to coilside A if both continua exist
        switchCoilSideBtoCoilSideAContinuum();

        // rename coilside A physics continuum to coilside
        renameCoilSideAPhysicsContinuum();
 
        // count regions in each physics continuum and delete empty physics continua
        if (_deleteEmptyPhysicsContinua) {
            // Runs after the merge and rename, so continua emptied by the override passes are also
            // caught here.
            countRegionsPerContinuumAndDeleteEmpty();
        }

        // Runs regardless of the debug flags, so the final continuum and region summary is printed
        // on every call to assign().
        printForDebug();
    }
    
    // Assign Regions To Continuum 
    private void assignRegionToContinuum() {

        // First approximation to assign regions to physics continuum  
        for (Region sreg : _sim.getRegionManager().getObjects()) {
            // First pass: for each region, continua are tried in manager order until one gives a
            // firm match.
            String regName = sreg.getPresentationName();
            // Set only by firm matches; the provisional match in case 2 leaves it false, so a
            // later continuum can still replace that choice.
            boolean regionDone = false;
            // find physics continuum
            for (Continuum spc : _sim.getContinuumManager().getObjects()) {
                if (spc instanceof PhysicsContinuum) {
                    String pcName = spc.getPresentationName();
                    if (!regionDone) {
                        // find region belongs to physics continuum by name
                        if (regName.contains(pcName)) {
                            // get core string of regname
                            int is = regName.indexOf(" ");
                            // find string before " " if any
                            if (is > 0) {
                                String regNameCore = regName.substring(0, is);
                                if (regNameCore.equals(pcName)) {
                                    sreg.setContinuum(spc);
                                    regionDone = true;
                                    if (_printDebug) {
                                        System.out.println("\tAssign Physics to Regions: 1: Region "
                                                + regName + " assigned to Physics Continuum: " + pcName + "\n");
                                    }
                                    
                                // core string differs, assign anyway but keep looking for a better match
                                } else {
                                    regNameCore.indexOf(" ");
                                    if (is > 0) {
                                        if (regName.contains(pcName)) {
                                            // Provisional assignment: the continuum name occurs
                                            // inside the region name but is not its first word.
                                            sreg.setContinuum(spc);
                                            if (_printDebug) {
                                                System.out.println("\tAssign Physics to Regions: 2: Region "
                                                        + regName + " assigned to Physics Continuum: " + pcName + "\n");
                                            }
                                        }
                                    }
                                }
                                
                            // region name without " "
                            } else {
                                // Without a space only an exact name counts, so region "Magnet2"
                                // does not join continuum "Magnet" here, although it contains that
                                // name.
                                if (regName.equals(pcName)) {
                                    sreg.setContinuum(spc);
                                    regionDone = true;
                                    if (_printDebug) {
                                        System.out.println("\tAssign Physics to Regions: 3: Region "
                                                + regName + " assigned to Physics Continuum: " + pcName + "\n");
                                    }
                                }
                            }
                        
                        // get wire regions
                        } else if (regName.contains("S") && regName.contains("_L") && regName.contains("_P") && regName.contains("_W")) {                                 
                            // Reached only when the region name does not contain this continuum's
                            // name. Names containing "S", "_L", "_P" and "_W" are treated as wire
                            // or insulation regions and matched against a computed target
                            // continuum name.
                            String targetPCname = "null";
                            //check first for enamel
                            if (regName.startsWith("ins")) {
                                // Region names starting with "ins" go to the continuum named
                                // exactly "enamel".
                                targetPCname = "enamel";
                                if (_printDebugWire) {
                                    System.out.println("\t\tpcName = " + pcName + ", targetPCname = " + targetPCname + "\n");
                                }
                                
                            // if not enamel, deal here with wires
                            } else {
                                // Default target for wire regions, replaced below by the matching
                                // subdomain's regname when the GDF option is on and a match
                                // exists.
                                targetPCname = "Conductors";
                                // use the subdomain regname as physics continuum name for wires
                                if (_data.useRegnameForWirePCName()) {
                                    // get the string
                                    // layername
                                    String layerString = regName.substring(3,5);
                                    String layerNoString = layerString.replaceAll("[^0-9]", "");
                                    // phasename
                                    String phaseString = regName.substring(6,8);
                                    String phaseNoString = phaseString.replaceAll("[^0-9]", "");
                                    // wirename
                                    String wireString = regName.substring(9);
                                    String wireNoString = wireString.replaceAll("[^0-9]", "");
                                    // Subdomain keys hold names wrapped in double quotes, so the
                                    // region name is quoted the same way before comparing.
                                    String sdKey = "\"" + regName + "\"";
                                    Iterator it = _basicSubdomains.keySet().iterator();
                                    // Scans every entry; because HashMap keys are unique, at most
                                    // one key can equal sdKey and set the target.
                                    while (it.hasNext()) {
                                        String key = (String) it.next();
                                        GDFSubdomain sd = _basicSubdomains.get(key);                            
                                        // take the regname of the matching subdomain as target physics continuum
                                        if (sd.getProperty("regname") != null) {
                                            // remove surrounding quotes
                                            String regname = sd.getProperty("regname");
                                            // Strips one leading and one trailing double quote,
                                            // e.g. "\"Phase A\"" becomes "Phase A", so the value
                                            // compares directly with continuum names.
                                            regname = regname.replaceAll("^\"|\"$", "");
                                            if (key.equals(sdKey)) {
                                                targetPCname = regname;
                                            }
                                        }
                                    }
                                    if (_printDebugWire) {
                                        System.out.println("\t\tphaseString = " + phaseString + ", phaseNoString = " + phaseNoString);
                                        System.out.println("\t\tlayerString = " + layerString + ", layerNoString = " + layerNoString);
                                        System.out.println("\t\twireString = " + wireString + ", wireNoString = " + wireNoString);
                                        System.out.println("\t\tpcName = " + pcName + ", targetPCname = " + targetPCname + "\n");
                                    }
                                }
                            }
                            // The region joins this continuum only if its name equals the computed
                            // target; otherwise the outer loop tries the next continuum.
                            if (pcName.equals(targetPCname)) {
                                sreg.setContinuum(spc);
                                regionDone = true;
                                if (_printDebug) {
                                    System.out.println("\tAssign Physics to Regions: 4: Region "
                                            + regName + " assigned to Physics Continuum: " + pcName + "\n");
                                }
                            }
                            
                        // find coil side and assign to coil side physics continuum                        
                        } else {
                            // Coil-side branch: the region name must be in the GDF model-subdomain
                            // list and contain "Coilside" (lower-case s), and the continuum must
                            // be named exactly "CoilSide".
                            Vector<String> _regnamesModelSubdomains = _data.getRegNamesModelSubdomains();
                            if (_regnamesModelSubdomains.contains(regName)) {
                                if (regName.contains("Coilside")) {
                                    if (pcName.equals("CoilSide")) {
                                        sreg.setContinuum(spc);
                                        regionDone = true;
                                        if (_printDebug) {
                                            System.out.println("\tAssign Physics to Regions: 5: Region "
                                                    + regName + " assigned to Physics Continuum: " + pcName + "\n");
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // find exterior and assign to exterior continuum
        for (Continuum spc : _sim.getContinuumManager().getObjects()) {
            // Exterior pass: every region whose name contains "Exterior" goes to the continuum
            // named exactly "Exterior", replacing any first-pass result.
            if (spc instanceof PhysicsContinuum) {
                String pcName = spc.getPresentationName();
                if (pcName.equals("Exterior")) {
                    for (Region sreg : _sim.getRegionManager().getObjects()) {
                        String regName = sreg.getPresentationName();
                        if (regName.contains("Exterior")) {
                            sreg.setContinuum(spc);
                            if (_printDebug) {
                                System.out.println("\tAssign Physics to Regions: Region "
                                        + regName + " assigned to Physics Continuuum: " + pcName + "\n");
                            }
                        }
                    }
                }
            }
        }

        // find rotor field winding and assign to field winding continuum
        for (Region sreg : _sim.getRegionManager().getObjects()) {
            // Field-winding pass: each region whose name contains "Rotor Field Winding" is tested
            // against every continuum, so the last matching continuum in manager order wins. With
            // no match, the region keeps its earlier assignment.
            String regName = sreg.getPresentationName();
            for (Continuum spc : _sim.getContinuumManager().getObjects()) {
                if (spc instanceof PhysicsContinuum) {
                    String pcName = spc.getPresentationName();
                    if (regName.contains("Rotor Field Winding")) {
                        // program ids 4 and 64 also accept any coil continuum
                        if (_programid == 4 || _programid == 64) {
                            // For program ids 4 and 64, any continuum whose name contains "Coil"
                            // is accepted, not only field-coil continua.
                            if (pcName.contains("Coil") || pcName.contains("Field Coil") || pcName.contains("Field coil")) {
                                sreg.setContinuum(spc);
                                if (_printDebug) {
                                    System.out.println("\tAssign Physics to Regions: Region "
                                            + regName + " assigned to Physics Continuuum: " + pcName + "\n");
                                }
                            }
                        } else {
                            // For all other program ids, only a continuum named with "Field Coil"
                            // or "Field coil" is accepted.
                            if (pcName.contains("Field Coil") || pcName.contains("Field coil")) {
                                sreg.setContinuum(spc);
                                if (_printDebug) {
                                    System.out.println("\tAssign Physics to Regions: Region "
                                            + regName + " assigned to Physics Continuuum: " + pcName + "\n");
                                }
                            }
                        }
                    }
                }
            }
        }

        // find winding and assign to winding continuum, "Rotor Field Winding" is handled above
        for (Region sreg : _sim.getRegionManager().getObjects()) {
            // Winding pass: regions whose names contain "Winding" join a coil continuum. The last
            // matching continuum in manager order wins.
            String regName = sreg.getPresentationName();
            for (Continuum spc : _sim.getContinuumManager().getObjects()) {
                if (spc instanceof PhysicsContinuum) {
                    String pcName = spc.getPresentationName();
                    if (regName.contains("Winding")) {
                        // Rotor field windings are excluded so the field-coil choice from the
                        // previous pass is not overwritten.
                        if (!regName.contains("Rotor Field Winding")) {
                            // The continuum must look like a stator coil ("Coil" or "CS" in the
                            // name) and must not be a field-coil continuum.
                            if ((pcName.contains("Coil") || pcName.contains("CS") || pcName.contains("S-Coil"))
                                    && !pcName.contains("Field Coil") && !pcName.contains("Field coil")) {
                                sreg.setContinuum(spc);
                                if (_printDebug) {
                                    System.out.println("\tAssign Physics to Regions: Region "
                                            + regName + " assigned to Physics Continuuum: " + pcName + "\n");
                                }
                            }
                        }
                    } 
                }
            }
        }
        
        // find epoxy and assign to epoxy continuum
        for (Continuum spc : _sim.getContinuumManager().getObjects()) {
            // Epoxy pass, run last so it overrides earlier passes: regions named after any
            // subdomain listed under the "Epoxy" key join the continuum named exactly "Epoxy".
            if (spc instanceof PhysicsContinuum) {
                String pcName = spc.getPresentationName();
                if (pcName.equals("Epoxy")) {
                    for (Region sreg : _sim.getRegionManager().getObjects()) {
                        String regName = sreg.getPresentationName();
                        Iterator it = _regnameSubdomains.keySet().iterator();
                        while (it.hasNext()) {
                            String key = (String) it.next();
                            // check for epoxy in HashMap
                            if (key.equals("Epoxy")) {
                                Vector<String> epoxySubdomains = _regnameSubdomains.get(key);
                                Iterator it2 = epoxySubdomains.iterator();
                                while (it2.hasNext()) {
                                    String epoxySubdomain = (String) it2.next();
                                    // Substring match, so a listed subdomain "E1" would also pull
                                    // in a region named "E10".
                                    if (regName.contains(epoxySubdomain)) {
                                        sreg.setContinuum(spc);
                                        if (_printDebug) {
                                            System.out.println("\tAssign Physics to Regions: Region "
                                                    + regName + " assigned to Physics Continuuum: " + pcName + "\n");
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
    
    // Switch Coil Side B To Coil Side A Continuum
    private void switchCoilSideBtoCoilSideAContinuum() {
        
        // Starts empty so the move loop does nothing unless CoilSideB is found below.
        Vector<Region> regionsCoilSideB = new Vector<Region>();
        String stringCoilSideA = "CoilSideA";
        String stringCoilSideB = "CoilSideB";
        
        boolean foundA = false;
        boolean foundB = false;
        boolean doSwitchAB = false;
        for (Continuum spc : _sim.getContinuumManager().getObjects()) {
            if (spc instanceof PhysicsContinuum) {
                String pcName = spc.getPresentationName();
                if (pcName.equals(stringCoilSideA)) {
                    foundA = true;
                }
                if (pcName.equals(stringCoilSideB)) {
                    foundB = true;
                }
            }
        }
        // The merge runs only when both continua exist; if only CoilSideB exists it is left
        // unchanged, and the rename step then finds no CoilSideA.
        if (foundA && foundB) {
            doSwitchAB = true;
        }
        if (doSwitchAB) {
            // get regions of CoilSideB and change to CoilSideA
            for (Continuum spc : _sim.getContinuumManager().getObjects()) {
                if (spc instanceof PhysicsContinuum) {
                    String pcName = spc.getPresentationName();
                    if (pcName.equals(stringCoilSideB)) {
                        // The region list is taken from CoilSideB before any region is moved away.
                        regionsCoilSideB = spc.getRegions();
                    }
                }
            }
            // Looked up by presentation name; the loop above has already confirmed it exists.
            PhysicsContinuum spcCoilSideA = (PhysicsContinuum) _sim.getContinuumManager().getContinuum(stringCoilSideA);
            for (Region reg : regionsCoilSideB) {
                // .addToContinuum(NeoObjectVector objects, PhysicsContinuum continuum)
                _sim.getContinuumManager().addToContinuum(new NeoObjectVector(new Object[] {reg}), spcCoilSideA);
                if (_printDebug) {
                    System.out.println("\tAssign Physics to Regions: Region = " + reg.getPresentationName() + " changed to: " + spcCoilSideA.getPresentationName() + "\n");
                }
            }
            // remove CoilSideB after getting all regions
            PhysicsContinuum spcCoilSideB = (PhysicsContinuum) _sim.getContinuumManager().getContinuum(stringCoilSideB);
            // Removed only after all its regions have been moved, so no region is left without a
            // continuum.
            _sim.getContinuumManager().remove(spcCoilSideB);
        }
    }
    
    // Rename Coil Side A Physics Continuum
    private void renameCoilSideAPhysicsContinuum() {
        
        for (Continuum spc : _sim.getContinuumManager().getObjects()) {
            if (spc instanceof PhysicsContinuum) {
                String pcName = spc.getPresentationName();
                if (pcName.equals("CoilSideA")) {
                    // After the merge the surviving continuum carries the name "CoilSide", the
                    // same name the coil-side branch of the first pass looks for.
                    spc.setPresentationName("CoilSide");
                }
            }
        }
    }
    
    // Count Regions Per Continuum And Delete Empty
    private void countRegionsPerContinuumAndDeleteEmpty() {
        
        for (Continuum spc : _sim.getContinuumManager().getObjects()) {
            Vector<Region> regions = new Vector<Region>();
            if (spc instanceof PhysicsContinuum) {
                String pcName = spc.getPresentationName();
                // The count is used only for the debug line; removal depends on isEmpty.
                regions = spc.getRegions();
                int count = regions.size();                
                if (_printDebug) {
                    System.out.println("\tAssign Physics to Regions: Physics Continuum = " + pcName + ", Region count = " + count + "\n");
                }
                // delete physics continuum if no regions attached
                if (regions.isEmpty()) {
                    // Also removes continua emptied by the override passes, e.g. a continuum whose
                    // only region was moved by the epoxy pass.
                    _sim.getContinuumManager().remove(spc);
                }
            }
        }
    }
    
    // Print For Debug
    private void printForDebug() {
        
        // Report of final continua with material values, followed by the region-to-continuum map.
        System.out.println("");
        
        // for debug - list of continua with enabled models
        for (Continuum spc : _sim.getContinuumManager().getObjects()) {
            if (spc instanceof PhysicsContinuum) {
                // These defaults are printed unchanged when a property method is not "Constant" or
                // the required models are missing, so a printed 0.0 can mean "not read".
                double density = 0.000000;
                double thermalConductivity = 0.000000;
                double specificHeat = 0.000000;
                // Set to "Anisotropic" when the thermal conductivity method reports that name; the
                // print below then shows the word instead of a number.
                String thermalConductivityString = "null";
                String pcName = spc.getPresentationName();
                System.out.println("Assign Physics to Regions: Final physics continuum = " + pcName);
                NeoProperty enableModels = spc.getEnabledModels();
                Vector<String> enableModelKeys = enableModels.getKeys();
                if (_printDebugModels) {
                    System.out.println("\tEnabled Physics Models for Physics Continuum " + pcName);
                    Iterator it = enableModelKeys.iterator();
                    while (it.hasNext()) {
                        String modelName = (String) it.next();
                        System.out.println("\t\t" + modelName);
                    }
                }
                
                // Enabled-model keys are fully qualified class names, so the tests below compare
                // against full package paths.
                if (enableModelKeys.contains("star.material.SingleComponentGasModel")) {
                    // get gas model for getting density value
                    SingleComponentGasModel scgM = spc.getModelManager().getModel(SingleComponentGasModel.class);
                    // get material for getting density value
                    Gas gas = (Gas) scgM.getMaterial();
                    // Density is read only with the constant density model enabled and a method
                    // whose toString is "Constant"; the cast to ConstantMaterialPropertyMethod
                    // relies on that check.
                    if (enableModelKeys.contains("star.flow.ConstantDensityModel")) {
                        // get density values from the material
                        String propertyMethod = (gas.getMaterialProperties().getMaterialProperty(ConstantDensityProperty.class).getMethod()).toString();
                        if (propertyMethod.equals("Constant")) {
                            ConstantMaterialPropertyMethod cMPMDensity = (ConstantMaterialPropertyMethod) ((ConstantDensityProperty) gas.getMaterialProperties().getMaterialProperty(ConstantDensityProperty.class)).getMethod();
                            density = cMPMDensity.getQuantity().getSIValue();
                        }
                    }
                    // Gas thermal values are read only when a fluid enthalpy energy model,
                    // segregated or coupled, is enabled.
                    if (enableModelKeys.contains("star.segregatedenergy.SegregatedFluidEnthalpyModel") ||
                            enableModelKeys.contains("star.coupledenergy.CoupledFluidEnthalpyModel")) {
                        // get thermal conductivity values from the material
                        String propertyMethod = (gas.getMaterialProperties().getMaterialProperty(ThermalConductivityProperty.class).getMethod()).toString();
                        if (propertyMethod.equals("Constant")) {
                            ConstantMaterialPropertyMethod cMPMThermalK = (ConstantMaterialPropertyMethod) ((ThermalConductivityProperty) gas.getMaterialProperties().getMaterialProperty(ThermalConductivityProperty.class)).getMethod();
                            thermalConductivity = cMPMThermalK.getQuantity().getSIValue();
                        } else if (propertyMethod.equals("Anisotropic")) {
                            thermalConductivityString = "Anisotropic";
                        }
                    }
                    if (enableModelKeys.contains("star.segregatedenergy.SegregatedFluidEnthalpyModel") ||
                            enableModelKeys.contains("star.coupledenergy.CoupledFluidEnthalpyModel")) {
                        // get specific heat values from the material
                        String propertyMethod = (gas.getMaterialProperties().getMaterialProperty(SpecificHeatProperty.class).getMethod()).toString();
                        if (propertyMethod.equals("Constant")) {
                            ConstantSpecificHeat cSH = (ConstantSpecificHeat) ((SpecificHeatProperty) gas.getMaterialProperties().getMaterialProperty(SpecificHeatProperty.class)).getMethod();
                            specificHeat = cSH.getQuantity().getSIValue();
                        }
                    }
                } else if (enableModelKeys.contains("star.material.SolidModel")) {
                    // get solid model for getting density value
                    SolidModel sM = spc.getModelManager().getModel(SolidModel.class);
                    // get material for getting density value
                    Solid solid = (Solid) sM.getMaterial();
                    if (enableModelKeys.contains("star.flow.ConstantDensityModel")) {
                        // get density values from the material
                        String propertyMethod = (solid.getMaterialProperties().getMaterialProperty(ConstantDensityProperty.class).getMethod()).toString();
                        if (propertyMethod.equals("Constant")) {
                            ConstantMaterialPropertyMethod cMPMDensity = (ConstantMaterialPropertyMethod) ((ConstantDensityProperty) solid.getMaterialProperties().getMaterialProperty(ConstantDensityProperty.class)).getMethod();
                            density = cMPMDensity.getQuantity().getSIValue();
                        }
                    }
                    if (enableModelKeys.contains("star.segregatedenergy.SegregatedSolidEnergyModel") ||
                            enableModelKeys.contains("star.coupledenergy.CoupledSolidEnergyModel")) {
                        // get thermal conductivity values from the material
                        String propertyMethod = (solid.getMaterialProperties().getMaterialProperty(ThermalConductivityProperty.class).getMethod()).toString();
                        if (propertyMethod.equals("Constant")) {
                            ConstantMaterialPropertyMethod cMPMThermalK = (ConstantMaterialPropertyMethod) ((ThermalConductivityProperty) solid.getMaterialProperties().getMaterialProperty(ThermalConductivityProperty.class)).getMethod();
                            thermalConductivity = cMPMThermalK.getQuantity().getSIValue();
                        } else if (propertyMethod.equals("Anisotropic")) {
                            thermalConductivityString = "Anisotropic";
                        }
                    }
                    if (enableModelKeys.contains("star.segregatedenergy.SegregatedSolidEnergyModel") ||
                            enableModelKeys.contains("star.coupledenergy.CoupledSolidEnergyModel")) {
                        // get specific heat values from the material
                        String propertyMethod = (solid.getMaterialProperties().getMaterialProperty(SpecificHeatProperty.class).getMethod()).toString();
                        if (propertyMethod.equals("Constant")) {
                            ConstantSpecificHeat cSH = (ConstantSpecificHeat) ((SpecificHeatProperty) solid.getMaterialProperties().getMaterialProperty(SpecificHeatProperty.class)).getMethod();
                            specificHeat = cSH.getQuantity().getSIValue();
                        }
                    }
                }
                // Printed for any continuum with constant density enabled, so a continuum with
                // neither material model shows 0.0.
                if (enableModelKeys.contains("star.flow.ConstantDensityModel")) {
                    System.out.println("\tAssign Physics to Regions: Density = " + density + " kg/m^3");
                }
                // Print conditions mirror the read conditions above, so values are printed only
                // for the model combination that reads them.
                if (enableModelKeys.contains("star.material.SingleComponentGasModel") &&
                        (enableModelKeys.contains("star.segregatedenergy.SegregatedFluidEnthalpyModel") ||
                                enableModelKeys.contains("star.coupledenergy.CoupledFluidEnthalpyModel"))) {
                    if (thermalConductivityString.equals("Anisotropic")) {
                        System.out.println("\tAssign Physics to Regions: Thermal Conductivity = " + thermalConductivityString);
                    } else {
                        System.out.println("\tAssign Physics to Regions: Thermal Conductivity = " + thermalConductivity + " W/m-K");
                    }
                    System.out.println("\tAssign Physics to Regions: Specific Heat = " + specificHeat + " J/kg-K\n");
                }
                if (enableModelKeys.contains("star.material.SolidModel") &&
                        (enableModelKeys.contains("star.segregatedenergy.SegregatedSolidEnergyModel") ||
                                enableModelKeys.contains("star.coupledenergy.CoupledSolidEnergyModel"))) {
                    if (thermalConductivityString.equals("Anisotropic")) {
                        System.out.println("\tAssign Physics to Regions: Thermal Conductivity = " + thermalConductivityString);
                    } else {
                        System.out.println("\tAssign Physics to Regions: Thermal Conductivity = " + thermalConductivity + " W/m-K");
                    }
                    System.out.println("\tAssign Physics to Regions: Specific Heat = " + specificHeat + " J/kg-K\n");
                }
            
            }
        }
        
        System.out.println("");
        
        for (Region reg : _sim.getRegionManager().getObjects()) {
            PhysicsContinuum continuum = reg.getPhysicsContinuum();
            // Prints the region through its toString together with the presentation name of the
            // continuum it finally ended up in.
            System.out.println("Assign Physics to Regions: Region: " + reg + " assigned to Physics Continuum: " + continuum.getPresentationName());
        }
        
        System.out.println("");
        
    }
    
}
