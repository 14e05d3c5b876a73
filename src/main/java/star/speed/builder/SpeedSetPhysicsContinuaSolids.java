/*
 * Builds solid physics continua in the simulation from parsed GDF subdomain data, one per distinct
 * continuum name derived from the subdomains, and sets the models and constant or tabulated
 * material properties of each. The constructor copies the run flags from GDFData once. set() must
 * run checkForEndrings and getMurs first, because they add an endring subdomain and fill the _murs
 * permeability map; it then calls makePhysicsContinuum for each new name. makePhysicsContinuum
 * records each continuum's excitation coil status in _coilModelIsActive. cleanup() then may rename
 * a 3D "Slot" continuum to "Coil" and move its entry, and callers read that map through
 * getCoilModelIsActivated after set().
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.common.ConstantScalarProfileMethod;
import star.common.Continuum;
import star.common.FileTable;
import star.common.ImplicitUnsteadyModel;
import star.common.PhysicsContinuum;
import star.common.Simulation;
import star.common.SteadyModel;
import star.coupledflow.CoupledSolidEnergyModel;
import star.electromagnetism.common.BandHInterpolationTable;
import star.electromagnetism.common.ElectricalConductivityProperty;
import star.electromagnetism.common.ElectromagnetismModel;
import star.electromagnetism.common.MagneticRemanenceFluxDensityProperty;
import star.electromagnetism.common.PermeabilityProperty;
import star.electromagnetism.common.PermeabilityTableMethod;
import star.electromagnetism.magneticpotential.EddyCurrentSuppressionModel;
import star.electromagnetism.magneticpotential.ExcitationCoilModel;
import star.electromagnetism.magneticpotential.MagneticVectorPotentialModel;
import star.electromagnetism.magneticpotential.PermanentMagnetModel;
import star.electromagnetism.magneticpotential.TransverseMagneticPotentialModel;
import star.electromagnetism.magneticpotential.fem.FiniteElementMagneticVectorPotentialModel;
import star.electromagnetism.ohmicheating.OhmicHeatingModel;
import star.energy.ConstantSpecificHeat;
import star.energy.MaximumAllowableTemperature;
import star.energy.MinimumAllowableTemperature;
import star.energy.SpecificHeatProperty;
import star.energy.StaticTemperatureProfile;
import star.energy.ThermalConductivityProperty;
import star.flow.ConstantDensityModel;
import star.flow.ConstantDensityProperty;
import star.material.ConstantMaterialPropertyMethod;
import star.material.DataBaseMaterialManager;
import star.material.DataBaseSolid;
import star.material.MaterialDataBase;
import star.material.MaterialDataBaseManager;
import star.material.Solid;
import star.material.SolidModel;
import star.metrics.GradientsModel;
import star.metrics.ThreeDimensionalModel;
import star.metrics.TwoDimensionalModel;
import star.segregatedenergy.SegregatedSolidEnergyModel;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class SpeedSetPhysicsContinuaSolids {

/////////////////////////////////
//
//  Global variables
//
/////////////////////////////////

  private Simulation                    _sim = null;
  /**
   * Used only by checkForEndrings, to find CAD bodies whose names mark endrings.
   */
  private CadModel                      _cadModel = null;
  private GDFData                       _data = null;
  private SpeedCreateCoordinateSystems  _scsys;
  /**
   * Subdomains keyed by their GDF name; set(), checkForEndrings and makePhysicsContinuum all
   * iterate this map, and HashMap order is unspecified, so which subdomain first claims a shared
   * continuum name is not fixed.
   */
  private HashMap<String, GDFSubdomain> _basicSubdomains = null;
  /**
   * Excitation coil status keyed by continuum name ("Slot" for compressed slots, plus "CoilSide",
   * "CoilSideA" and "CoilSideB" entries); cleanup may move the "Slot" entry to "Coil".
   */
  private HashMap<String, Boolean>      _coilModelIsActive = new HashMap<String, Boolean>();
  /**
   * Relative permeabilities keyed by quote-stripped model subdomain name, filled by getMurs and
   * looked up by solid presentation name, so an entry only applies when those two names are equal.
   */
  private HashMap<String, Double>       _murs = new HashMap<String, Double>();
  /**
   * Thermal property name to string value; only the "ct_liner" entry is read, for the Epoxy
   * conductivity.
   */
  private HashMap<String, String>       _thermalProperties = null;
  /**
   * Names of simulation tables holding B-H curves; the last character of each name is matched
   * against a subdomain's material string.
   */
  private Vector<String>                _BHTableNames ;
  /**
   * Every continuum this class creates, kept only for the summary printed by printPCContinua.
   */
  private Vector<PhysicsContinuum>      _physicsContinuumSolids = new Vector<PhysicsContinuum>();

  /**
   * Read from the exterior "programid" value, 0 when absent; 64 changes both excitation coil
   * selection and stator coil name detection.
   */
  private int     _programid = 0;
  private int     _analysis = -1;
  private boolean _simIsEMAG;
  private boolean _simIs2D;
  private boolean _simIs3DwithExCoil;
  private boolean _isAnalysisSteady;
  private boolean _tetFE;
  private boolean _buildWindings;
  private boolean _buildRotorWindings;
  /**
   * Shared across calls to makePhysicsContinuum: it is only reassigned inside the 2D or 3D
   * excitation coil branch, so otherwise it keeps the value left by the previously built
   * continuum.
   */
  private boolean _coilModelIsActivated = false;
  private boolean _compressedSlotNames = false;
  private boolean _hasStatorCoilpcName = false;
  private boolean _hasRotorCoilpcName = false;
  private boolean _pcSlotNameChangedToCoil = false;
  private boolean _pcCageNameChangedToFieldCoil = false;
  /**
   * Recomputed for each continuum, but only from constructor flags, so it comes out the same every
   * time.
   */
  private boolean _thermalCalc = false;
  private boolean _coupledSolidEnergy = true;
  private boolean _useMaterialPropertiesDatabases = false;
  

  private boolean _printDebug = false;
  private boolean _printDebugMurs = false;
  private boolean _printDebugBHTables = false;

  //
  // Constructor
  //

  public SpeedSetPhysicsContinuaSolids(final Simulation sim, final CadModel cadModel, final GDFData data, final SpeedCreateCoordinateSystems scsys) {

    // All flags are snapshotted here, so later changes to the GDFData object do not affect the
    // continua set() builds.
    _sim = sim;
    _cadModel = cadModel;
    _data = data;

    _basicSubdomains = data.getBasicSubdomains();
    _simIsEMAG = data.getEmagCalc();
    _simIs2D = data.get2DSim();
    _simIs3DwithExCoil = data.getSimIs3DwithExCoil();
    _isAnalysisSteady = data.isAnalysisSteady();
    _tetFE = data.getTetFE();
    _buildWindings = data.getBuildWindings();
    _buildRotorWindings = data.getBuildRotorWindings();
    _compressedSlotNames = data.getCompressedSlotNames();

    _thermalProperties = data.getThermalProperties().getThermalProperty().getProperties();

    _scsys = scsys;

    // Integer.parseInt throws NumberFormatException if programid is present but not an integer.
    if(data.getExterior().getValue("programid") != null) {
      _programid = Integer.parseInt(data.getExterior().getValue("programid"));
    }

    _BHTableNames = data.getBHTableNames();

    if(_printDebugBHTables)
      printBHTableNames();
  }


/////////////////////////////////
//
//  Getters
//
/////////////////////////////////

  public HashMap<String, Boolean> getCoilModelIsActivated() {
    return _coilModelIsActive;
  }


/////////////////////////////////
//
//  Set
//
/////////////////////////////////

  public void set() {

    // Check if Endring exists
    checkForEndrings();

    // Collect the relative magnetic permeabilities from the GDF model subdomains
    getMurs();

    // Once the first compressed-slot continuum exists, later subdomains whose keys contain "Slot"
    // are skipped so all slots share one continuum.
    boolean madeNewPCforCompressedSlots = false;
    // Continuum names created so far; a subdomain whose final name is already here adds no
    // continuum and configures nothing.
    Vector<String> pCNames = new Vector<String>();

    Iterator it = _basicSubdomains.keySet().iterator();

    while(it.hasNext()) {
      boolean makeNewPC = true;
      String key = (String)it.next();
      GDFSubdomain sd = _basicSubdomains.get(key);
      // The same material property is kept both as a string, for B-H table matching, and as an
      // int, for model selection; parseInt throws if it is missing.
      String matString = sd.getProperty("material");
      int group = Integer.parseInt(sd.getProperty("group"));
      int material = Integer.parseInt(sd.getProperty("material"));
      int radial = -1;
      String regname = new String();
      if(sd.getProperty("radial") != null) radial = Integer.parseInt(sd.getProperty("radial"));
      if(sd.getProperty("regname") != null) { 
        regname = sd.getProperty("regname");
        // Strips one leading and one trailing double quote, e.g. "\"Phase A\"" becomes "Phase A".
        regname = regname.replaceAll("^\"|\"$", "");
      }
      if( key.contains("Slot") && _compressedSlotNames && madeNewPCforCompressedSlots)
        makeNewPC = false;
      // Material 0 subdomains never get a continuum.
      if(material == 0)
        makeNewPC = false;
      if(material == 24)// space entity
        makeNewPC = false;
      if(makeNewPC) {
        String sdName = sd.getName();
        // if has Regname use this as name
        if( (sd.getProperty("regname")) != null ) {
          sdName = sd.getProperty("regname");
        }
        // Name resolution order: regname if present, quotes stripped, then any name containing
        // "Phase" becomes "Conductors" unless the data asks to keep regnames, then "CS", "Slot" or
        // "Coil" become "CoilSide" when the matching rename flag is set.
        String sdNameNew = sdName.replaceAll("^\"|\"$", "");
        if( ! _data.useRegnameForWirePCName() ) {
          if( sdNameNew.contains("Phase") ) 
            sdNameNew = "Conductors";
        }
        if( sdNameNew.equals("CS")   && _data.getCSnameChanged() )    sdNameNew ="CoilSide";
        if( sdNameNew.equals("Slot") && _data.getSlotNameChanged() )  sdNameNew ="CoilSide";
        if( sdNameNew.equals("Coil") && _data.getCoilNameChanged() )  sdNameNew ="CoilSide";
        // For example, two subdomains with regnames "Phase A" and "Phase B" both resolve to
        // "Conductors", so only the first one met builds the continuum.
        if( !pCNames.contains(sdNameNew) ) {
          PhysicsContinuum pC = _sim.getContinuumManager().createContinuum(PhysicsContinuum.class);
          _physicsContinuumSolids.add(pC);
          // A compressed slot continuum is shown as "Slot", but pCNames records its resolved name,
          // so the madeNewPCforCompressedSlots flag is what stops further slots.
          if( key.contains("Slot") && _compressedSlotNames) {
            pC.setPresentationName("Slot");
            madeNewPCforCompressedSlots = true;
          } else {
            pC.setPresentationName(sdNameNew);
          }
          // The original sdName is passed alongside sdNameNew, but only sdNameNew and regname
          // drive naming and model choices inside.
          makePhysicsContinuum(pC,key,sd,sdName,sdNameNew,regname,group,material,matString,radial);
          pCNames.add(sdNameNew);
        }
      }
    }

    // If stator is United create united stator here
    Iterator itStator = _basicSubdomains.keySet().iterator();

    // Builds one extra continuum named "Stator Steel" from the first key, in map order, containing
    // that text; pCNames is not consulted here, so this runs even when the main loop already used
    // that name.
    if (_data.getUnitedStator()) {
      String keyTarget = "Stator Steel";
      boolean found = false;
      while(itStator.hasNext()) {
        String key = (String) itStator.next();
        GDFSubdomain sd = _basicSubdomains.get(key);

        if (key.contains(keyTarget) && !found) {
          PhysicsContinuum pC = createPCforUnitedStator(keyTarget);
          String sdName = sd.getName();
          String sdNameNew = sdName.replaceAll("^\"|\"$", "");
          String matString = sd.getProperty("material");
          // Same property parsing as in the main loop, repeated for the chosen stator subdomain.
          int group = Integer.parseInt(sd.getProperty("group"));
          int material = Integer.parseInt(sd.getProperty("material"));
          int radial = -1;
          String regname = new String();
          if(sd.getProperty("radial") != null) radial = Integer.parseInt(sd.getProperty("radial"));
          if(sd.getProperty("regname") != null) {
            regname = sd.getProperty("regname");
            regname = regname.replaceAll("^\"|\"$", "");
          }
          makePhysicsContinuum(pC,key,sd,sdName,sdNameNew,regname,group,material,matString,radial);

          _physicsContinuumSolids.add(pC);
          found = true;
        }
      }
    }
    // Rename slot continua and update the coil model status
    cleanup();
  }

  /**
   * Configures one continuum in a fixed order: time and dimension models, solid and gradients,
   * energy, then electromagnetic models, then material properties of the continuum's solid;
   * properties are set only after the models that create them are enabled.
   */
  private void makePhysicsContinuum(PhysicsContinuum pC,String key, GDFSubdomain sd, String sdName, String sdNameNew, String regname, int group, int material,String matString, int radial) {

    ///////////////////////////////////////
    //
    //  Physics Continuum Solids
    //
    ///////////////////////////////////////

    _scsys.getCylindricalCoordinateSystems();
    _scsys.getCartesianCoordinateSystems();

    Vector<ConstantMaterialPropertyMethod> constantMaterialPropertyMethod = new Vector<ConstantMaterialPropertyMethod>();

    Vector<StaticTemperatureProfile> staticTemperatureProfile = new Vector<StaticTemperatureProfile>();

    // Unsteady time stepping is used only for transient EMAG runs; the choice is written back to
    // the GDF data as well.
    if(_simIsEMAG) {
      if(_isAnalysisSteady) {
        pC.enable(SteadyModel.class);
        _data.setSteady(true);
      } else {
        pC.enable(ImplicitUnsteadyModel.class);
        _data.setSteady(false);
      }
    } else {
      pC.enable(SteadyModel.class);
      _data.setSteady(true);
    }

    if(_simIs2D) {
      pC.enable(TwoDimensionalModel.class);
    } else {
      pC.enable(ThreeDimensionalModel.class);
    }

    pC.enable(SolidModel.class);
    pC.enable(GradientsModel.class);

    // The energy model is left out only for 3D transient EMAG runs; in every other case thermal
    // properties and temperatures are set below.
    if(_simIs2D) {
      _thermalCalc = true;
    } else if(! _simIsEMAG) {
      _thermalCalc = true;
    } else if(_isAnalysisSteady) {
      _thermalCalc = true;
    } else {
      _thermalCalc = false;
    }

    // 2D runs use the coupled solid energy model and 3D runs the segregated one.
    if(_simIs2D) {
      _coupledSolidEnergy = true;
    } else {
      _coupledSolidEnergy = false;
    }

    if(_thermalCalc) {
      if(_coupledSolidEnergy) {
        pC.enable(CoupledSolidEnergyModel.class);
      } else {
        pC.enable(SegregatedSolidEnergyModel.class);
      }
      pC.enable(ConstantDensityModel.class);
    }

    if(_simIsEMAG) { // 2D or 3D
      pC.enable(ElectromagnetismModel.class);
      if(_simIs2D) {
        pC.enable(TransverseMagneticPotentialModel.class);
      } else {
        // In 3D the finite element vector potential model is used when tetFE is set, otherwise the
        // default vector potential model.
        if(_tetFE) {
          pC.enable(FiniteElementMagneticVectorPotentialModel.class);
        } else { // dflt
          pC.enable(MagneticVectorPotentialModel.class);
        }
      }

      // Enable Excitation Coil Model if 2D or 3D EMAG Excitation Coil sim
      // Disable the Eddy Current Suppression Model when mat = 1 and regname contains "Phase" or is "Conductors"
      if(_simIs2D||_simIs3DwithExCoil) {
        // Material 1 regions named as phase conductors lose eddy current suppression and get no
        // coil model; other material 1 regions become excitation coils. The test uses regname, not
        // the resolved continuum name.
        if(material == 1) {
          if(regname.contains("Phase")||regname.equals("Conductors")) {
            EddyCurrentSuppressionModel eddyCurrentSuppressionModel = (EddyCurrentSuppressionModel) pC.getModelManager().getModel(EddyCurrentSuppressionModel.class);
            pC.disableModel(eddyCurrentSuppressionModel);
            _coilModelIsActivated = false;
          } else {
            pC.enable(ExcitationCoilModel.class);
            _coilModelIsActivated = true;
          }
        } else if(material == 10 && _programid == 64) {
          pC.enable(ExcitationCoilModel.class);
          _coilModelIsActivated = true;
        } else {
          _coilModelIsActivated = false;
        }
      }

      // Save out status of hasExcitationCoil
      if(key.contains("Slot") && _compressedSlotNames) {
        _coilModelIsActive.put("Slot", _coilModelIsActivated);
      } else {
        _coilModelIsActive.put(sdNameNew, _coilModelIsActivated);
      }

      // If CoilSide then also record the status for CoilSide A and B
      if(sdNameNew.equals("CoilSide")) {
        _coilModelIsActive.put(sdNameNew + "A", _coilModelIsActivated);
        _coilModelIsActive.put(sdNameNew + "B", _coilModelIsActivated);
      }

      if(_printDebug) System.out.println("\t\nPhysics Continua Solids: subdomain = " + key + ", material = " + material);
      if(_printDebug) System.out.println("\tPhysics Continua Solids: continuum (sdNameNew) = " + sdNameNew);
      if(_printDebug) System.out.println("\tPhysics Continua Solids: coilModelIsActivated = " + _coilModelIsActivated + "\n");

      // Material 5 gets the permanent magnet model, whose remanence is set further down.
      if(material==5) {
        pC.enable(PermanentMagnetModel.class);
      }
    }

    // Enable Ohmic Heating for steady EMAG simulations with a thermal model
    if(_simIsEMAG) {
      // Ohmic heating is added for every continuum in a steady EMAG run with a thermal model, and
      // for phase conductors in all EMAG runs.
      if( (_isAnalysisSteady) && (_thermalCalc) ) {
        pC.enable(OhmicHeatingModel.class);
      }
      // Phase conductors always get Ohmic Heating
      if(regname.contains("Phase") || regname.equals("Conductors")) {
        pC.enable(OhmicHeatingModel.class);
      }
    }

    ///////////////////////////////////////
    //
    //  Solids
    //
    ///////////////////////////////////////

    SolidModel sM = pC.getModelManager().getModel(SolidModel.class);
    // The solid is named like its continuum, which is also the key used for the _murs lookup
    // below.
    Solid s = (Solid) sM.getMaterial();

    if(key.contains("Slot") && _compressedSlotNames) {
      s.setPresentationName("Slot");
    } else {
      s.setPresentationName(sdNameNew);
    }

    ///////////////////////////////////////
    //
    //  Density
    //
    ///////////////////////////////////////

    if(_thermalCalc) {
      ConstantMaterialPropertyMethod cMPMDensity = (ConstantMaterialPropertyMethod) ((ConstantDensityProperty)s.getMaterialProperties().getMaterialProperty(ConstantDensityProperty.class)).getMethod();
      constantMaterialPropertyMethod.add(cMPMDensity);
      double densKg = 7870.;
      // Density defaults to 7870 unless the subdomain gives denskg; an "Epoxy" continuum always
      // gets 1600, overriding denskg.
      if(sd.getProperty("denskg") != null ) densKg = Double.parseDouble(sd.getProperty("denskg"));
      if(sdNameNew.equals("Epoxy")) densKg = 1600.;
      cMPMDensity.getQuantity().setValue(densKg);
    }

    ///////////////////////////////////////
    //
    //  Thermal Conductivity
    //
    ///////////////////////////////////////

    if(_thermalCalc) {
      ((ThermalConductivityProperty)s.getMaterialProperties().getMaterialProperty(ThermalConductivityProperty.class)).setMethod(ConstantMaterialPropertyMethod.class);
      ConstantMaterialPropertyMethod cMPMThermalK = (ConstantMaterialPropertyMethod) ((ThermalConductivityProperty)s.getMaterialProperties().getMaterialProperty(ThermalConductivityProperty.class)).getMethod();
      constantMaterialPropertyMethod.add(cMPMThermalK);
      // Conductivity defaults to 80; Epoxy starts at 1 and is replaced by the "ct_liner" thermal
      // property when that key exists, since only that name passes all three tests.
      double thermalK = 80.;
      if(sdNameNew.equals("Epoxy")) {
        thermalK = 1.;
        for(Iterator it =  _thermalProperties.keySet().iterator(); it.hasNext();) {
          String name = (String)it.next();
          if(name.contains("liner") && !name.contains("fliner")) {
            if(name.equals("ct_liner")) { // Epoxy uses the conductivity of the ct_liner
            thermalK = Double.parseDouble(_thermalProperties.get(name));
            }
          }
        }
      }
      cMPMThermalK.getQuantity().setValue(thermalK);
    }

    ///////////////////////////////////////
    //
    //  Specific Heat
    //
    ///////////////////////////////////////

    if(_thermalCalc) {
      ((SpecificHeatProperty)s.getMaterialProperties().getMaterialProperty(SpecificHeatProperty.class)).setMethod(ConstantSpecificHeat.class);
      ConstantSpecificHeat cSH = (ConstantSpecificHeat) ((SpecificHeatProperty)s.getMaterialProperties().getMaterialProperty(SpecificHeatProperty.class)).getMethod();
      // Specific heat defaults to 448, or 1000 for Epoxy; no subdomain value is read.
      double specificHeat = 448.;
      if(sdNameNew.equals("Epoxy")) specificHeat = 1000.;
      cSH.getQuantity().setValue(specificHeat);
    }

    ///////////////////////////////////////
    //
    //  EMAG stuff
    //
    ///////////////////////////////////////

    if(_simIsEMAG) {
      //
      //  Remanence Flux Density
      //

      if(material==5) {
        // permanent magnets
        double b1 = 0.;
        double b2 = 0.;

        // radial 0 reads Cartesian components bx and by, radial 1 reads br and bt; any other
        // value, or a missing component, leaves both at zero and gives a remanence of 0.
        if(radial == 0) {
          if( sd.getProperty("bx") != null && sd.getProperty("by") != null ) {
            b1 = Double.parseDouble(sd.getProperty("bx"));
            b2 = Double.parseDouble(sd.getProperty("by"));
          }
        } else if(radial == 1) {
          if( sd.getProperty("br") != null && sd.getProperty("bt") != null ) {
            b1 = Double.parseDouble(sd.getProperty("br"));
            b2 = Double.parseDouble(sd.getProperty("bt"));
          }
        }

        // Only the magnitude is set here, e.g. bx = 0.6 and by = 0.8 give 1.0 T.
        double Brmag = Math.sqrt( b1*b1 + b2*b2 );
        ((MagneticRemanenceFluxDensityProperty)s.getMaterialProperties().getMaterialProperty(MagneticRemanenceFluxDensityProperty.class)).setMethod(ConstantMaterialPropertyMethod.class);
        ConstantMaterialPropertyMethod cMPMMagneticRemanenceFluxDensity = (ConstantMaterialPropertyMethod) ((MagneticRemanenceFluxDensityProperty)s.getMaterialProperties().getMaterialProperty(MagneticRemanenceFluxDensityProperty.class)).getMethod();
        cMPMMagneticRemanenceFluxDensity.getQuantity().setValue(Brmag);

        System.out.println("Physics Continua Solids: Solid: " + s.getPresentationName() + ": radial = " + radial + ": setting constant remanence flux density of " + Brmag + " T");
      }

      // Uses the coil flag as left by the model section above for this continuum.
      if(_coilModelIsActivated) {
        // Electrical conductivity of ex coils as a percentage of Cu conductivity, given in the GDF file (Pccond)
        // or defaulting to 0.1 %
        ((ElectricalConductivityProperty)s.getMaterialProperties().getMaterialProperty(ElectricalConductivityProperty.class)).setMethod(ConstantMaterialPropertyMethod.class);
        ConstantMaterialPropertyMethod cMPMElectricalK = (ConstantMaterialPropertyMethod) ((ElectricalConductivityProperty)s.getMaterialProperties().getMaterialProperty(ElectricalConductivityProperty.class)).getMethod();
        constantMaterialPropertyMethod.add(cMPMElectricalK);
        double percentCuElecCond = 0.1;
        double cuElecCond = 5.8e7;
        if(sd.getProperty("pccond") != null) percentCuElecCond = Double.parseDouble(sd.getProperty("pccond"));
        // Conductivity is pccond percent of 5.8e7 S/m: the default 0.1 gives 5.8e4 S/m, and pccond
        // 50 gives 2.9e7 S/m.
        double sigma = percentCuElecCond*cuElecCond/100.;
        cMPMElectricalK.getQuantity().setValue(sigma);
        System.out.println("Physics Continua Solids: Solid: " + s.getPresentationName() + ": setting constant electrical conductivity of " + sigma + " S/m");
      }

      //
      //  Magnetic Permeability
      //

      boolean constantMaterialPropertyMethodForPermeability = true;
      String BHTableNameUsed = new String();
      if( !_BHTableNames.isEmpty() ) {
        for(Iterator itBH = _BHTableNames.iterator(); itBH.hasNext();) {
          String BHTableName = (String) itBH.next();
          int BHTableNameLength = BHTableName.length();
          // Compares only the last character of each table name with the whole material string, so
          // only a single-character material string can match; for example a table ending in "3"
          // matches material "3". If several tables match, the last one in the vector wins.
          String matIndexString = BHTableName.substring(BHTableNameLength-1,BHTableNameLength);
          if (matString.equals(matIndexString)) {
            BHTableNameUsed = BHTableName;
            constantMaterialPropertyMethodForPermeability = false;
            System.out.println("Physics Continua Solids: Solid: " + s.getPresentationName() + ": using magnetic permeability (B-H) table \"" + BHTableNameUsed + "\" for magnetic permeability properties");
          }
          if(_printDebugBHTables) {
            System.out.println("\tPhysics Continua Solids: PC = " + pC.getPresentationName());
            System.out.println("\tPhysics Continua Solids: Solid = " + s.getPresentationName());
            System.out.println("\tPhysics Continua Solids: BHTableName = " + BHTableName);
            System.out.println("\tPhysics Continua Solids: matString = " + matString);
            System.out.println("\tPhysics Continua Solids: matIndexString = " + matIndexString);
            System.out.println("\tPhysics Continua Solids: BHTableNameUsed = " + BHTableNameUsed + "\n");
          }
        }
      }
      if(constantMaterialPropertyMethodForPermeability) {
        ((PermeabilityProperty)s.getMaterialProperties().getMaterialProperty(PermeabilityProperty.class)).setMethod(ConstantMaterialPropertyMethod.class);
        ConstantMaterialPropertyMethod cMPMMagneticPermeability = (ConstantMaterialPropertyMethod) ((PermeabilityProperty)s.getMaterialProperties().getMaterialProperty(PermeabilityProperty.class)).getMethod();
        constantMaterialPropertyMethod.add(cMPMMagneticPermeability);
        // Constant permeability is mur times 1.25664e-06 H/m (the vacuum permeability); mur comes
        // from _murs or defaults to 1, so mur 1.05 gives about 1.3195e-06 H/m.
        double relativeMagneticPermeability = 1.;
        double magneticPermeabilityConstant = 1.25664e-06;
        String keyMur = s.getPresentationName();
        if(_murs.get(keyMur) != null) relativeMagneticPermeability = (double)(_murs.get(keyMur));
        boolean doThisSetRelativeMagneticPermeability = true;
        // doThisSetRelativeMagneticPermeability is always true, so the else branch never runs.
        if(doThisSetRelativeMagneticPermeability) {
          double magneticPermeability = relativeMagneticPermeability*magneticPermeabilityConstant;
          cMPMMagneticPermeability.getQuantity().setValue(magneticPermeability);
          System.out.println("Physics Continua Solids: Solid: " + s.getPresentationName() + ": setting constant magnetic permeability of " + magneticPermeability + " H/m using relative magnetic permeability of " + relativeMagneticPermeability);
        } else {
          cMPMMagneticPermeability.getQuantity().setValue(1.25664e-06);
        }
      } else {
        ((PermeabilityProperty)s.getMaterialProperties().getMaterialProperty(PermeabilityProperty.class)).setMethod(PermeabilityTableMethod.class);
        PermeabilityTableMethod permeabilityTableMethod = (PermeabilityTableMethod)((PermeabilityProperty)s.getMaterialProperties().getMaterialProperty(PermeabilityProperty.class)).getMethod();
        BandHInterpolationTable bandHInterpolationTable = permeabilityTableMethod.getBandHInterpolationTable();
        // The B-H table is fetched from the simulation table manager by the matched name and read
        // through its "B" and "H" columns.
        FileTable fileTable = ((FileTable)_sim.getTableManager().getTable(BHTableNameUsed));
        bandHInterpolationTable.setTable(fileTable);
        bandHInterpolationTable.setB("B");
        bandHInterpolationTable.setH("H");
      }
    }

    ///////////////////////////////////////
    //
    //  Temperature - physics continuum
    //
    ///////////////////////////////////////
    if(_thermalCalc) {
      ((MinimumAllowableTemperature)pC.getReferenceValues().get(MinimumAllowableTemperature.class)).setValue(100.);
      ((MaximumAllowableTemperature)pC.getReferenceValues().get(MaximumAllowableTemperature.class)).setValue(1000.);

      StaticTemperatureProfile sTP = (StaticTemperatureProfile) pC.getInitialConditions().get(StaticTemperatureProfile.class);
      staticTemperatureProfile.add(sTP);
      ((ConstantScalarProfileMethod) sTP.getMethod(ConstantScalarProfileMethod.class)).getQuantity().setValue(300.);
    }

    // _useMaterialPropertiesDatabases is false and never changed in this class, so this
    // replacement does not run.
    if(_useMaterialPropertiesDatabases) {
      setMaterialPropertiesDatabases(s,sM,material);
    }

  }

  //
  // Cleanup: rename slot continua and update the coil model status
  //

  private void cleanup() {

    // Check whether a stator coil continuum already exists
    for (Continuum spc : _sim.getContinuumManager().getObjects() ) {
      // First pass: flags that a stator coil continuum already exists. The plain "Coil" test is
      // dropped when programid is 64, and "Coil" also matches names such as "CoilSide".
      if(spc instanceof PhysicsContinuum) {
        String pcName = spc.getPresentationName();
        if(_programid == 64) {
          if(pcName.contains("S-Coil") || pcName.contains("CS") ) {
            _hasStatorCoilpcName = true;
          }
        } else {
          if(pcName.contains("S-Coil") ||  pcName.contains("CS") || pcName.contains("Coil") ) {
            _hasStatorCoilpcName = true;
          }
        }
      }
    }
    // Second pass: in 3D with windings and no stator coil continuum, a continuum named exactly
    // "Slot" is renamed "Coil".
    for (Continuum spc : _sim.getContinuumManager().getObjects() ) {
      if(spc instanceof PhysicsContinuum) {
        String pcName = spc.getPresentationName();
        if( (pcName.equals("Slot")) && (_hasStatorCoilpcName == false) && (_buildWindings) ) {
          if(!_simIs2D) {
            spc.setPresentationName("Coil");
            _pcSlotNameChangedToCoil = true;
          }
        }
      }
    }
    // doThis is false, so the rotor coil scan below never runs and _hasRotorCoilpcName stays
    // false.
    boolean doThis = false;
    if(doThis) {
      for (Continuum spc : _sim.getContinuumManager().getObjects() ) {
        if(spc instanceof PhysicsContinuum) {
          String pcName = spc.getPresentationName();
          if(_programid == 64) {
            if(pcName.contains("Field Coil") || pcName.contains("Field coil") || pcName.contains("Coil")  ) {
              _hasRotorCoilpcName = true;
            }
          } else {
            if(pcName.contains("Field Coil") || pcName.contains("Field coil") ) {
              _hasRotorCoilpcName = true;
            }
          }
        }
      }
    }

    //
    // Change status of coilModelIsActive if continuum was renamed to make global ex coil
    //

    boolean updateCoilModelIsActiveHashMap = false;

    Iterator it = _basicSubdomains.keySet().iterator();

    // Moves the status to "Coil" only if the "Slot" entry is true and that continuum was renamed;
    // a false "Slot" entry stays unchanged.
    it = _coilModelIsActive.keySet().iterator();
    while(it.hasNext()) {
       String key1 = (String)it.next();
       if(_coilModelIsActive.get(key1)) {
         if(key1.equals("Slot") && _pcSlotNameChangedToCoil) updateCoilModelIsActiveHashMap = true;
       }
    }

    if(updateCoilModelIsActiveHashMap) {
      _coilModelIsActive.put("Coil",true);
      _coilModelIsActive.remove("Slot");
    }

    // print
    printCoilModelIsActiveStatus();
  }

  //
  // Check for ENDRINGS
  //

  private void checkForEndrings() {

    // Every basic subdomain must carry a material property, or parseInt throws. If several
    // subdomains have material 6, the last one in map order names the cage.
    String cageDomainName = new String();
    String targetEndringBodyName = new String();
    boolean mat6found = false;
    boolean endringsFound = false;

    Iterator it2 = _basicSubdomains.keySet().iterator();

      while(it2.hasNext()) {
        String key = (String)it2.next();
        GDFSubdomain sd = _basicSubdomains.get(key);
        int material = Integer.parseInt(sd.getProperty("material"));
        if(material == 6) {
          // The cage name is stripped of quotes before a CAD body name like "<cage> Endring" is
          // searched for.
          cageDomainName = key.replaceAll("^\"|\"$", "");
          mat6found = true;
        }
      }

      if(mat6found) {
        for (Body b : _cadModel.getBodyManager().getObjects()) {
          String bodyName = b.getPresentationName();
          targetEndringBodyName = cageDomainName + " Endring";
          if(bodyName.contains(targetEndringBodyName)) {
            endringsFound = true;
         }
       }
       if(endringsFound) {
          // The added subdomain name is quoted like GDF names, with group 0 and material 99, so it
          // reaches set() through the same parsing path.
          GDFSubdomain endringSubdomain = new GDFSubdomain("\"" + targetEndringBodyName + "\"");
          endringSubdomain.addProperty("group", "0");
          endringSubdomain.addProperty("material", "99");
          _data.addBasicSubdomain(endringSubdomain);
       }
      }
  }

  //
  // Get the relative magnetic permeabilities of material 5 subdomains from the GDF model subdomains
  //

  private void getMurs() {

    // Scans every model subdomain, not only the basic ones; a material 5 entry with missing or
    // zero mur is stored as 1, so any magnet name found here has an entry.
    double relativeMagneticPermeability = 1.0;
    HashMap<String,Vector<GDFSubdomain> > modelSubdomains = _data.getModelSubdomains();
    Iterator msit = modelSubdomains.keySet().iterator();
    while(msit.hasNext()) {
      String key = (String)msit.next();
      Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
      Iterator sdIt = v_sd.iterator();
      while(sdIt.hasNext()) {
        GDFSubdomain msd = (GDFSubdomain)sdIt.next();
        // If two model subdomain keys strip to the same name, the later one read overwrites the
        // earlier value.
        String keyNew = key.replaceAll("^\"|\"$", "");
        if( msd.getProperty("material") != null ) {
          int material = Integer.parseInt(msd.getProperty("material"));
          if(material == 5) {
            // permanent magnets

            if( msd.getProperty("mur") != null ) {
              relativeMagneticPermeability = Double.parseDouble(msd.getProperty("mur"));
              if(relativeMagneticPermeability == 0.) relativeMagneticPermeability = 1.;
              _murs.put(keyNew,relativeMagneticPermeability);
              if(_printDebugMurs) System.out.println("\tPhysics Continua Solids: keyNew = " + keyNew + ", relativeMagneticPermeability = " + relativeMagneticPermeability);
            } else {
              relativeMagneticPermeability = 1.;
              _murs.put(keyNew,relativeMagneticPermeability);
            }
          }
        }
      }
    }
    if(_printDebugMurs) printForDebugMursHashMap();
  }

  //
  // Create single PC for United Stator
  //

  private PhysicsContinuum createPCforUnitedStator(String name) {
    // The returned continuum is configured by the caller, which adds it to _physicsContinuumSolids
    // again.
    PhysicsContinuum pC = _sim.getContinuumManager().createContinuum(PhysicsContinuum.class);
    pC.setPresentationName(name);
    _physicsContinuumSolids.add(pC);

    return pC;
  }

  //
  // Set Material Properties Databases
  //

  private void setMaterialPropertiesDatabases(Solid s, SolidModel sM, int material) {

    // Picks a database solid by material code, falling back to "Al_Solid" for any code not listed,
    // and swaps it into the solid model in place of the current material.
    MaterialDataBase materialDataBase = _sim.get(MaterialDataBaseManager.class).getMatlDataBase(MaterialDataBaseManager.cdAdapcoStandardPresentationName);
    DataBaseMaterialManager dataBaseMaterialManager = materialDataBase.getSolids();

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
    }

    // The returned material is not used; the swap happens inside replaceMaterial.
    Solid sNew = (Solid) sM.replaceMaterial(s, dataBaseSolid);

  }

  //
  // Print currently set Coil Model Is Activated
  //

  private void printCoilModelIsActiveStatus() {

    // Prints only entries whose status is true; icount reports when none are active.
    int icount = 0;
    Iterator it = _coilModelIsActive.keySet().iterator();

    if(_simIsEMAG) System.out.println("");
    while(it.hasNext()) {
      String key = (String)it.next();
      if(_coilModelIsActive.get(key)) {
        System.out.println("Physics Continua Solids: Continuum = " + key +  ", coilModelIsActive = " + _coilModelIsActive.get(key));
        icount++;
      }
    }
    
    if(icount == 0) {
      System.out.println("Physics Continua Solids: Excitation coil model not activated anywhere in the model");
    }

    // Prints the created continua and the flags that drove the slot rename, for checking the
    // naming outcome.
    printPCContinua();

    System.out.println("Physics Continua Solids: compressedSlotNames = " + _compressedSlotNames);
    System.out.println("Physics Continua Solids: hasStatorCoilpcName = " + _hasStatorCoilpcName);
    System.out.println("Physics Continua Solids: pcSlotNameChangedToCoil = " + _pcSlotNameChangedToCoil  + "\n");
  }

  //
  // Print out the magnetic permeability (B-H) table names
  //

  private void printBHTableNames() {
    // Debug listing, called from the constructor only when _printDebugBHTables is set.
    Iterator itBH = _BHTableNames.iterator();
    while(itBH.hasNext()) {
      String ftName = (String) itBH.next();
      System.out.println("\tPhysics Continua Solids: Magnetic Permeability (B-H) Table Name = " + ftName);
    }
    if( !_BHTableNames.isEmpty()) System.out.println("");
  }

  //
  // Print out the mursHashMap
  //

  private void printForDebugMursHashMap() {
    // Debug listing of the _murs map, printed after getMurs when _printDebugMurs is set.
    Iterator it = _murs.keySet().iterator();
    while(it.hasNext()) {
      String key = (String)it.next();
      Double mur = _murs.get(key);
      System.out.println("\tPhysics Continua Solids: key = " + key + ", mur = " + mur);
    }
    if( !_murs.isEmpty()) System.out.println("");
  }

  //
  // Print out the PC
  //

  private void printPCContinua() {
    // Lists every continuum recorded in _physicsContinuumSolids, in creation order.
    System.out.println("");
    Iterator it = _physicsContinuumSolids.iterator();
    while(it.hasNext()) {
      PhysicsContinuum pc = (PhysicsContinuum)it.next();
      System.out.println("Physics Continua Solids: Continua created = " + pc.getPresentationName());
    }
    if( !_physicsContinuumSolids.isEmpty()) System.out.println("");
  }
}
