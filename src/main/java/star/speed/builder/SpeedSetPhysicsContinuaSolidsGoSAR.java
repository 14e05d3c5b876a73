/*
 * Creates a solid-stress physics continuum for each simulation region that matches a GDF basic
 * subdomain by name. set() checks every region against every subdomain, keeping only the longest
 * matching name. For each match it enables the solid and finite-element stress models and attaches
 * a linear isotropic elastic material law with fixed constants. It then, when database use is on,
 * swaps the solid for a database material chosen by the subdomain's material ID. Every created
 * continuum is kept in _physicsContinuumSolids and reported by printPhysicsContinua at the end of
 * set().
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.CadModel;
import star.common.PhysicsContinuum;
import star.common.Region;
import star.common.Simulation;
import star.common.SteadyModel;
import star.fea.common.fematerials.FeMaterialLawsModel;
import star.fea.common.fematerials.MaterialLaw;
import star.fea.common.fematerials.MaterialLawProperty;
import star.material.ConstantMaterialPropertyMethod;
import star.material.DataBaseMaterialManager;
import star.material.DataBaseSolid;
import star.material.MaterialDataBase;
import star.material.MaterialDataBaseManager;
import star.material.PoissonRatioProperty;
import star.material.Solid;
import star.material.SolidModel;
import star.material.YoungsModulusProperty;
import star.metrics.ThreeDimensionalModel;
import star.solidstress.FeSolidStressModel;
import star.solidstress.IsotropicLinearElasticMaterialModel;
import star.solidstress.LinearElasticMaterialModel;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class SpeedSetPhysicsContinuaSolidsGoSAR {

    private Simulation _sim = null;
    private CadModel _cadModel = null;
    private GDFData _data = null;
    /**
     * Continua from every set() call build up here, and printPhysicsContinua reports all of them.
     */
    private Vector<PhysicsContinuum> _physicsContinuumSolids = new Vector<>();
    /**
     * When true, each new continuum's solid is replaced by a material from the standard database
     * after the law and constants are set.
     */
    private boolean _useMaterialPropertiesDatabases = true;
    /**
     * Turns on per-match console details, including the group and material IDs.
     */
    private boolean _printDebug = false;

    public SpeedSetPhysicsContinuaSolidsGoSAR(Simulation sim, CadModel cadModel, GDFData data) {

        _sim = sim;
        _cadModel = cadModel;
        _data = data;
    }

    public void set() {
        // Regions are matched by substring. When several subdomain names match a region, only the
        // longest matching name gets a continuum with the region added.
        for (Region reg : _sim.getRegionManager().getObjects()) {
            String regName = reg.getPresentationName();

            // The same subdomain map is read for every region, so the work grows as regions times
            // subdomains.
            HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
            Iterator it = basicSubdomains.keySet().iterator();
            while (it.hasNext()) {
                String key = (String)it.next();
                GDFSubdomain sd = basicSubdomains.get(key);
                String sdName = sd.getName();
                // Strips one leading and one trailing double quote. For example, "\"Rotor\""
                // becomes Rotor, which is then matched against region names.
                String sdNameNew = sdName.replaceAll("^\"|\"$", "");
                // Both IDs are parsed before the match test, so every subdomain needs integer
                // group and material values even when no region matches it. The group is used only
                // in the debug output.
                int group = Integer.parseInt(sd.getProperty("group"));
                int material = Integer.parseInt(sd.getProperty("material"));

                // For region "Rotor_Magnet" with subdomains "Rotor" and "Rotor_Magnet", both names
                // are contained in it. "Rotor" is skipped because a longer name also matches, so
                // only one continuum, named Rotor_Magnet, is created.
                if (regName.contains(sdNameNew) && !hasLongerMatch(regName, sdNameNew, basicSubdomains)) {
                    // Physics Continua Configuration
                    PhysicsContinuum physicsContinuum = (PhysicsContinuum)(_sim.getContinuumManager().
                            createContinuum(PhysicsContinuum.class));
                    physicsContinuum.setPresentationName(sdNameNew);
                    physicsContinuum.add(reg);
                    if (_printDebug) {
                        System.out.println("\tPhysics Continua Solids (GoSAR): regName = " + regName);
                        System.out.println("\tPhysics Continua Solids (GoSAR): sdNameNew = " + sdNameNew);
                        System.out.println("\tPhysics Continua Solids (GoSAR): group = " + group);
                        System.out.println("\tPhysics Continua Solids (GoSAR): material = " + material + "\n");
                    }
                    // These models must be enabled before the getModel lookups below and in
                    // setMaterialProperties, which read the SolidModel and FeMaterialLawsModel
                    // back from the continuum.
                    physicsContinuum.enable(ThreeDimensionalModel.class);
                    physicsContinuum.enable(SteadyModel.class);
                    physicsContinuum.enable(SolidModel.class);
                    physicsContinuum.enable(FeSolidStressModel.class);
                    physicsContinuum.enable(FeMaterialLawsModel.class);
                    SolidModel solidModel = (SolidModel)physicsContinuum.getModelManager().getModel(SolidModel.class);
                    Solid solid = (Solid)solidModel.getMaterial();
                    solid.setPresentationName(sdNameNew);
                    // The material law and constants are set on the continuum's default solid
                    // first. The database swap comes after and receives the solid fetched above.
                    setMaterialProperties(physicsContinuum);
                    if (_useMaterialPropertiesDatabases) {
                        setMaterialPropertiesDatabases(solid, solidModel, material);
                    }
                    _physicsContinuumSolids.add(physicsContinuum);
                }
            }
        }
        printPhysicsContinua();
    }

    /**
     * Returns true if any subdomain's stripped name is strictly longer than sdNameNew and also
     * occurs in regName. The candidate itself never qualifies, and two matching names of equal
     * length do not block each other.
     */
    private boolean hasLongerMatch(String regName, String sdNameNew, HashMap<String, GDFSubdomain> subdomains) {
        for (GDFSubdomain other : subdomains.values()) {
            String otherName = other.getName().replaceAll("^\"|\"$", "");
            if (otherName.length() > sdNameNew.length() && regName.contains(otherName)) {
                return true;
            }
        }
        return false;
    }

    private void setMaterialProperties(PhysicsContinuum physicsContinuum) {
        FeMaterialLawsModel feMaterialLawsModel = (FeMaterialLawsModel)physicsContinuum.getModelManager().getModel(FeMaterialLawsModel.class);

        // A new law is created for each continuum and named after it, so the laws can be told
        // apart in the simulation tree.
        MaterialLaw materialLaw = feMaterialLawsModel.createMaterialLaw();
        materialLaw.enable(LinearElasticMaterialModel.class);
        materialLaw.enable(IsotropicLinearElasticMaterialModel.class);
        materialLaw.setPresentationName("Material Law - " + physicsContinuum.getPresentationName());

        SolidModel solidModel = physicsContinuum.getModelManager().getModel(SolidModel.class);
        Solid solid = (Solid) solidModel.getMaterial();

        // Links the new law to the solid through its material law property.
        MaterialLawProperty materialLawProperty =  solid.getMaterialProperties().getMaterialProperty(MaterialLawProperty.class);
        materialLawProperty.setMaterialLaw(materialLaw);

        PoissonRatioProperty poissonRatioProperty = solid.getMaterialProperties().getMaterialProperty(PoissonRatioProperty.class);
        ConstantMaterialPropertyMethod constantMaterialPropertyMethodPoissonRatio=
		    (ConstantMaterialPropertyMethod) poissonRatioProperty.getMethod();
        // The Poisson ratio and Young's modulus are fixed constants, the same for every continuum.
        // The casts expect both properties to use a constant method.
        constantMaterialPropertyMethodPoissonRatio.getQuantity().setValue(0.2851);
        YoungsModulusProperty youngsModulusProperty = solid.getMaterialProperties().getMaterialProperty(YoungsModulusProperty.class);
        ConstantMaterialPropertyMethod constantMaterialPropertyMethodYoungsModulus=
		    (ConstantMaterialPropertyMethod) youngsModulusProperty.getMethod();
        constantMaterialPropertyMethodYoungsModulus.getQuantity().setValue(1.93);
    }

    private void setMaterialPropertiesDatabases(Solid solid, SolidModel solidModel, int material) {

        MaterialDataBase materialDataBase = ((MaterialDataBaseManager)_sim.get(MaterialDataBaseManager.class)).
            getMatlDataBase(MaterialDataBaseManager.cdAdapcoStandardPresentationName);
        
        DataBaseMaterialManager dataBaseMaterialManager = materialDataBase.getSolids();
        // Al_Solid is the starting choice. IDs 1 and 10 give Cu_Solid, 5 gives Fe_Solid, 99 gives
        // Al_Solid again, and the other listed IDs (2–4, 6–9, 11–15) give UNSS30200_Solid. Any
        // unlisted ID falls to default and keeps Al_Solid.
        DataBaseSolid dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("Al_Solid");
        
        switch(material) {
            case 1:
                dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("Cu_Solid");
                break;
            case 2:
                dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("UNSS30200_Solid");
                break;
            case 3:
                dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("UNSS30200_Solid");
                break;
            case 4:
                dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("UNSS30200_Solid");
                break;
            case 5:
                dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("Fe_Solid");
                break;
            case 6:
                dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("UNSS30200_Solid");
                break;
            case 7:
                dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("UNSS30200_Solid");
                break;
            case 8:
                dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("UNSS30200_Solid");
                break;
            case 9:
                dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("UNSS30200_Solid");
                break;
            case 10:
                dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("Cu_Solid");
                break;
            case 11:
                dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("UNSS30200_Solid");
                break;
            case 12:
                dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("UNSS30200_Solid");
                break;
            case 13:
                dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("UNSS30200_Solid");
                break;
            case 14:
                dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("UNSS30200_Solid");
                break;
            case 15:
                dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("UNSS30200_Solid");
                break;
            case 99:
                dataBaseSolid = (DataBaseSolid) dataBaseMaterialManager.getMaterial("Al_Solid");
                break;
            default:
                break;
        }
        // replaceMaterial swaps the passed solid in the solid model for the chosen database solid.
        Solid newSolid = (Solid) solidModel.replaceMaterial(solid, dataBaseSolid);
    }

    private void printPhysicsContinua() {

        // Prints one line for each region of each created continuum, in creation order.
        Iterator it = _physicsContinuumSolids.iterator();
        while (it.hasNext()) {
            PhysicsContinuum pc = (PhysicsContinuum)it.next();
            Vector<Region> regions = pc.getRegions();
            Iterator itreg = regions.iterator();
            while (itreg.hasNext()) {
                Region region = (Region)itreg.next();
                System.out.println("Physics Continua Solids (GoSAR): Continua: " + pc.getPresentationName() +
                    " created for Region: " + region.getPresentationName());
            }
        }
        // A trailing blank line is added only when at least one continuum was created.
        if (!_physicsContinuumSolids.isEmpty()) {
            System.out.println("");
        }
    }
}
