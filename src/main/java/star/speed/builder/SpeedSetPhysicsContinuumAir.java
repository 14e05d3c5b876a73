/*
 * Builds physics continua for air in the simulation from settings held in GDFData. The constructor
 * caches the 2D, electromagnetic, steady, tetrahedral finite-element and exterior flags, and set()
 * decides how many continua to create and what to name them. setup() then creates one continuum
 * and enables a model stack that differs between the 2D and 3D branches. It also swaps the default
 * gas for the database "Air_Gas" material and sets reference values and initial conditions. The
 * chosen steady or unsteady state is written back into GDFData through setSteady, so any later
 * reader of that flag sees the solver choice made here. Each call to setup() creates a new
 * continuum; nothing here looks up or reuses an existing one.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;

import star.common.ConstantScalarProfileMethod;
import star.common.ConstantVectorProfileMethod;
import star.common.ImplicitUnsteadyModel;
import star.common.PhysicsContinuum;
import star.common.Simulation;
import star.common.SteadyModel;
import star.coupledflow.CoupledEnergyModel;
import star.coupledflow.CoupledFlowModel;
import star.electromagnetism.common.ElectricalConductivityProperty;
import star.electromagnetism.common.ElectromagnetismModel;
import star.electromagnetism.common.PermeabilityProperty;
import star.electromagnetism.magneticpotential.EddyCurrentSuppressionModel;
import star.electromagnetism.magneticpotential.MagneticVectorPotentialModel;
import star.electromagnetism.magneticpotential.TransverseMagneticPotentialModel;
import star.electromagnetism.magneticpotential.fem.FiniteElementMagneticVectorPotentialModel;
import star.electromagnetism.ohmicheating.OhmicHeatingModel;
import star.energy.MaximumAllowableTemperature;
import star.energy.MinimumAllowableTemperature;
import star.energy.StaticTemperatureProfile;
import star.flow.ConstantDensityModel;
import star.flow.IdealGasModel;
import star.flow.InitialPressureProfile;
import star.flow.InviscidModel;
import star.flow.ReferencePressure;
import star.flow.VelocityProfile;
import star.keturb.KEpsilonTurbulence;
import star.keturb.KeTwoLayerAllYplusWallTreatment;
import star.keturb.RkeTwoLayerTurbModel;
import star.material.ConstantMaterialPropertyMethod;
import star.material.DataBaseGas;
import star.material.DataBaseMaterialManager;
import star.material.Gas;
import star.material.MaterialDataBase;
import star.material.MaterialDataBaseManager;
import star.material.SingleComponentGasModel;
import star.metrics.ThreeDimensionalModel;
import star.metrics.TwoDimensionalModel;
import star.segregatedenergy.SegregatedFluidEnthalpyModel;
import star.segregatedflow.SegregatedFlowModel;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;
import star.turbulence.RansTurbulenceModel;
import star.turbulence.TurbulenceIntensityProfile;
import star.turbulence.TurbulentModel;
import star.turbulence.TurbulentVelocityScaleProfile;
import star.turbulence.TurbulentViscosityRatioProfile;
import star.walldistance.MinimumAllowableWallDistance;

public class SpeedSetPhysicsContinuumAir
{
    /**
     * Both references are set once in the constructor, and every continuum, model and material
     * lookup goes through _sim.
     */
    private Simulation _sim = null;
    private GDFData _data = null;
    private boolean _simIsEMAG;
    private boolean _simIs2D;
    private boolean _isAnalysisSteady;
    /**
     * Recomputed near the start of each setup() branch and then copied into _data, so after
     * several calls it holds the choice for the most recently built continuum.
     */
    private boolean _steadySolverOn = false;
    private boolean _tetFE;
    private boolean _buildExterior;
    /**
     * Gates the material-24 naming branch in set(); while it is false, every subdomain goes to
     * setup("Exterior").
     */
    private boolean _makeForMat24=false;
        
 
  /**
   * All flags are read from data here, once. Later changes to those flags in data are not seen by
   * set() or setup(); the only link back is the steady flag that setup() writes.
   */
  public SpeedSetPhysicsContinuumAir(Simulation sim, GDFData data)
  {
      _sim = sim;
      _data = data;      
      _simIsEMAG = data.getEmagCalc();
      _simIs2D = data.get2DSim();
      _isAnalysisSteady = data.isAnalysisSteady();
      _tetFE = data.getTetFE();
      _buildExterior = data.getBuildExterior();
  }
    
  
  /**
   * When no exterior is being built, setup() runs once per basic subdomain, so a map of N
   * subdomains yields N continua, and an empty map yields none. When an exterior is built, exactly
   * one continuum named "Exterior" is created.
   */
  public void set()
  { 
    if(!_buildExterior)
    {
        HashMap<String,GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
        
        // A HashMap key set has no defined iteration order, so the continua are created in no
        // fixed order.
        Iterator it = basicSubdomains.keySet().iterator();
        while (it.hasNext()) 
        {
            String key = (String)it.next();
            GDFSubdomain sd = basicSubdomains.get(key);
            String material = sd.getProperty("material");
            // The material property is parsed for every subdomain, before the flag is checked. A
            // value such as "24" parses to 24, but a missing or non-integer value such as "24.0"
            // throws NumberFormatException and stops the loop.
            int mat = Integer.parseInt(sd.getProperty("material"));
            if(mat == 24 && _makeForMat24)
            {
              String sdName = sd.getName();
              // Removes one leading and one trailing double quote. For example, a name stored with
              // surrounding quotes as "Coil" becomes Coil, and a name without quotes is left
              // unchanged.
              String pCName = sdName.replaceAll("^\"|\"$", "");
              setup(pCName);
            }
            else
            {
              setup("Exterior");
            }
        }        
    }
    else
    {
        setup("Exterior");
    }
  }
  

  /**
   * Builds one continuum named pCName. The 2D and 3D branches are independent, and in each the
   * material, reference and initial-condition settings depend on the models enabled earlier in
   * that same branch.
   */
  private void setup(String pCName)
  {    
      if(_simIs2D)
      {
        boolean thermal = false;
        boolean coupledEnergy = true;
        
        PhysicsContinuum physicsContinuumAir = 
          (PhysicsContinuum) _sim.getContinuumManager().createContinuum(PhysicsContinuum.class); 
        physicsContinuumAir.setPresentationName(pCName);
        physicsContinuumAir.enable(TwoDimensionalModel.class); 
        
        // In 2D the time model follows the analysis type directly; in 3D it does so only for
        // electromagnetic runs.
        if(_isAnalysisSteady) 
        {
          physicsContinuumAir.enable(SteadyModel.class);
          _steadySolverOn = true;
        } 
        else 
        {          
          physicsContinuumAir.enable(ImplicitUnsteadyModel.class);
          _steadySolverOn = false;
        }
        
        // Publishes the solver choice to the shared GDFData so that other code holding the same
        // object can read it.
        _data.setSteady(_steadySolverOn); 
         
        physicsContinuumAir.enable(SingleComponentGasModel.class);   
        physicsContinuumAir.enable(CoupledFlowModel.class);
        physicsContinuumAir.enable(ConstantDensityModel.class);
        physicsContinuumAir.enable(InviscidModel.class);
        
        // thermal is fixed to false here, so in 2D neither the coupled energy model nor ohmic
        // heating is enabled, and the steady branch below enables nothing.
        thermal = false;
        if(thermal)
        {
          physicsContinuumAir.enable(CoupledEnergyModel.class);
        }
             
        if(_simIsEMAG)
        {
          physicsContinuumAir.enable(ElectromagnetismModel.class);
          physicsContinuumAir.enable(TransverseMagneticPotentialModel.class);
        }
            
        // In 2D, eddy current suppression is enabled only for unsteady electromagnetic runs.
        if(_steadySolverOn)
        {
            if(thermal)
            {
                physicsContinuumAir.enable(OhmicHeatingModel.class);                 
            }
        }
        else
        {
            if(_simIsEMAG)
            {
              physicsContinuumAir.enable(EddyCurrentSuppressionModel.class);               
            }               
        }  

        // The gas model has to be enabled above before this lookup can find it. The continuum's
        // current gas is then replaced by the database Air_Gas, and the returned material is the
        // one whose properties are edited below.
        SingleComponentGasModel singleComponentGasModelAir = 
                (SingleComponentGasModel)physicsContinuumAir.getModelManager().
                                            getModel(SingleComponentGasModel.class);

        Gas existingGas = (Gas) singleComponentGasModelAir.getMaterial();
        MaterialDataBase materialDataBase = ((MaterialDataBaseManager)_sim.get(
                  MaterialDataBaseManager.class)).getMatlDataBase(MaterialDataBaseManager.cdAdapcoStandardPresentationName);
        
        DataBaseMaterialManager dataBaseGasManager = materialDataBase.getGases();          
        DataBaseGas dataBaseGas = (DataBaseGas)dataBaseGasManager.getMaterial("Air_Gas");          
        Gas airGas = (Gas)singleComponentGasModelAir.replaceMaterial(existingGas,dataBaseGas);
        
        if(_simIsEMAG)
        {
            // Electrical conductivity is overridden with the constant 8e-15 only for transient
            // runs; steady runs keep the value that replaceMaterial brought in.
            if(!_steadySolverOn)
            {
              ConstantMaterialPropertyMethod conductivityMethod = (ConstantMaterialPropertyMethod)
                      ((ElectricalConductivityProperty)airGas.getMaterialProperties().getMaterialProperty(
                                                           ElectricalConductivityProperty.class)).getMethod();
              
              conductivityMethod.getQuantity().setValue(8e-15);            
            }
            
            ConstantMaterialPropertyMethod permeabilityMethod = (ConstantMaterialPropertyMethod)
                ((PermeabilityProperty)airGas.getMaterialProperties().getMaterialProperty(
                                            PermeabilityProperty.class)).getMethod();
            
            // In 2D, permeability is set to 1.256640e-06. The 3D branch uses the same value.
            boolean doThisSetRelativeMagneticPermeability2D = true;
            if(doThisSetRelativeMagneticPermeability2D)
                permeabilityMethod.getQuantity().setValue(1.256640e-06);
            else
                permeabilityMethod.getQuantity().setValue(0.0);
        } 
        
        ((ReferencePressure) physicsContinuumAir.getReferenceValues().get(ReferencePressure.class)).setValue(101325.0);
        // Reference pressure is set to 101325 and the initial pressure profile to a constant 0.
        InitialPressureProfile initialPressureProfileAir = (InitialPressureProfile) physicsContinuumAir.getInitialConditions().get(InitialPressureProfile.class);
        ((ConstantScalarProfileMethod) initialPressureProfileAir.getMethod(ConstantScalarProfileMethod.class)).getQuantity().setValue(0.0);
            
        // The initial velocity is a small constant vector (0, 0.001, 0), nonzero only in its
        // second component.
        VelocityProfile velocityProfileAir = (VelocityProfile) physicsContinuumAir.getInitialConditions().get(VelocityProfile.class);
        ((ConstantVectorProfileMethod) velocityProfileAir.getMethod(ConstantVectorProfileMethod.class)).getQuantity().setComponents(0.0, 0.001, 0.0);
      }
      else
      {
        // With these local switches, the 3D stack is constant density, segregated flow and
        // k-epsilon two-layer turbulence with the all-y+ wall treatment. When thermal ends up
        // true, segregated enthalpy is added; thermal is recomputed below.
        boolean constantDensity = true;
        boolean inviscid = false;
        boolean thermal = false;
        boolean coupledFlow = false;
        boolean coupledEnergy = false;
        
        // Create physics continuum
        PhysicsContinuum physicsContinuumAir = 
          (PhysicsContinuum) _sim.getContinuumManager().createContinuum(PhysicsContinuum.class); 
        physicsContinuumAir.setPresentationName(pCName);
        physicsContinuumAir.enable(ThreeDimensionalModel.class); 
        // Non-electromagnetic 3D runs always get the steady model, whatever isAnalysisSteady says.
        if(_simIsEMAG)
        {
            if(_isAnalysisSteady) 
            {
                physicsContinuumAir.enable(SteadyModel.class);
                _steadySolverOn = true;
            } 
            else 
            {
                physicsContinuumAir.enable(ImplicitUnsteadyModel.class);
                _steadySolverOn = false;
            }
        }
        else
        {
            physicsContinuumAir.enable(SteadyModel.class);    
            _steadySolverOn = true;
        }
                
        _data.setSteady(_steadySolverOn);           
        physicsContinuumAir.enable(SingleComponentGasModel.class);
        if(coupledFlow)
             physicsContinuumAir.enable(CoupledFlowModel.class);
        else
            physicsContinuumAir.enable(SegregatedFlowModel.class);
        
        // Choosing ideal gas would set thermal to true, but the rule that follows reassigns
        // thermal in every case.
        if(constantDensity)
            physicsContinuumAir.enable(ConstantDensityModel.class);
        else
        {
            physicsContinuumAir.enable(IdealGasModel.class);
            thermal = true;
        }
            
        if(inviscid)
         physicsContinuumAir.enable(InviscidModel.class);
        else
        {
         physicsContinuumAir.enable(TurbulentModel.class);
         physicsContinuumAir.enable(RansTurbulenceModel.class);
         physicsContinuumAir.enable(KEpsilonTurbulence.class);
         physicsContinuumAir.enable(RkeTwoLayerTurbModel.class);
         physicsContinuumAir.enable(KeTwoLayerAllYplusWallTreatment.class);
        }            
  
        // thermal depends only on these two flags. It is true for non-electromagnetic runs and for
        // steady electromagnetic runs, and false for transient electromagnetic runs. For example,
        // an electromagnetic unsteady run gets no energy model, no ohmic heating and no
        // temperature settings.
        if(!_simIsEMAG)
            thermal = true;
        else if(_isAnalysisSteady) 
            thermal = true;
        else 
            thermal = false;
        
        if(thermal)
        {
          if(coupledEnergy)
              physicsContinuumAir.enable(CoupledEnergyModel.class);
          else
              physicsContinuumAir.enable(SegregatedFluidEnthalpyModel.class);
        }
             
        if(_simIsEMAG)
        {
            physicsContinuumAir.enable(ElectromagnetismModel.class);
            // _tetFE selects the finite-element magnetic vector potential model instead of the
            // plain magnetic vector potential model.
            if(_tetFE)
                physicsContinuumAir.enable(FiniteElementMagneticVectorPotentialModel.class);
            else
                physicsContinuumAir.enable(MagneticVectorPotentialModel.class);
        }
                    
        // Ohmic heating needs a steady run with an energy model; transient electromagnetic runs
        // get eddy current suppression instead.
        if(_simIsEMAG)
        {
            if(_isAnalysisSteady)
            {
                if(thermal)
                  physicsContinuumAir.enable(OhmicHeatingModel.class);                         
            }
            else 
            {
              physicsContinuumAir.enable(EddyCurrentSuppressionModel.class);                  
            }               
        }
     
        // Done only after all models are enabled, so the material swap applies to the final gas
        // model of this continuum.
        SingleComponentGasModel singleComponentGasModelAir = 
                (SingleComponentGasModel)physicsContinuumAir.getModelManager().
                                            getModel(SingleComponentGasModel.class);

        Gas existingGas = (Gas) singleComponentGasModelAir.getMaterial();
        
        MaterialDataBase materialDataBase = ((MaterialDataBaseManager)_sim.get(
                  MaterialDataBaseManager.class)).getMatlDataBase(MaterialDataBaseManager.cdAdapcoStandardPresentationName);
        
        DataBaseMaterialManager dataBaseGasManager = materialDataBase.getGases();          
        DataBaseGas dataBaseGas = (DataBaseGas)dataBaseGasManager.getMaterial("Air_Gas");          
        Gas airGas = (Gas)singleComponentGasModelAir.replaceMaterial(existingGas,dataBaseGas);
            
        ((ReferencePressure) physicsContinuumAir.getReferenceValues().get(ReferencePressure.class)).setValue(101325.0);
        InitialPressureProfile initialPressureProfileAir = (InitialPressureProfile) physicsContinuumAir.getInitialConditions().get(InitialPressureProfile.class);
        ((ConstantScalarProfileMethod) initialPressureProfileAir.getMethod(ConstantScalarProfileMethod.class)).getQuantity().setValue(0.0);
            
        // In 3D the initial velocity is (0, 0, 0.1), along the third axis, unlike the 2D branch.
        VelocityProfile velocityProfileAir = (VelocityProfile) physicsContinuumAir.getInitialConditions().get(VelocityProfile.class);
        ((ConstantVectorProfileMethod) velocityProfileAir.getMethod(ConstantVectorProfileMethod.class)).getQuantity().setComponents(0.0, 0.0, 0.1);  
        
        // Temperature limits (100 and 1000) and the initial temperature of 300 are set only when
        // an energy model was enabled above, which is when these reference values and the
        // temperature profile are fetched.
        if(thermal)
        {
          ((MinimumAllowableTemperature) physicsContinuumAir.getReferenceValues().get(MinimumAllowableTemperature.class)).setValue(100.);
          ((MaximumAllowableTemperature) physicsContinuumAir.getReferenceValues().get(MaximumAllowableTemperature.class)).setValue(1000.);   
          StaticTemperatureProfile staticTemperatureProfileAir = (StaticTemperatureProfile) physicsContinuumAir.getInitialConditions().get(StaticTemperatureProfile.class);
          ((ConstantScalarProfileMethod) staticTemperatureProfileAir.getMethod(ConstantScalarProfileMethod.class)).getQuantity().setValue(300.0);            
        }
        
        // The wall distance floor and the turbulence initial values are set only when the
        // turbulence models were enabled above.
        if(!inviscid)
        {
          ((MinimumAllowableWallDistance) physicsContinuumAir.getReferenceValues().get(MinimumAllowableWallDistance.class)).setValue(1e-6);
          
          TurbulenceIntensityProfile turbulenceIntensityProfileAir = (TurbulenceIntensityProfile) physicsContinuumAir.getInitialConditions().get(TurbulenceIntensityProfile.class);
          ((ConstantScalarProfileMethod) turbulenceIntensityProfileAir.getMethod(ConstantScalarProfileMethod.class)).getQuantity().setValue(0.01);
                
          TurbulentVelocityScaleProfile turbulentVelocityScaleProfileAir = (TurbulentVelocityScaleProfile) physicsContinuumAir.getInitialConditions().get(TurbulentVelocityScaleProfile.class);
          ((ConstantScalarProfileMethod) turbulentVelocityScaleProfileAir.getMethod(ConstantScalarProfileMethod.class)).getQuantity().setValue(1.0);
            
          TurbulentViscosityRatioProfile turbulentViscosityRatioProfileAir = (TurbulentViscosityRatioProfile) physicsContinuumAir.getInitialConditions().get(TurbulentViscosityRatioProfile.class);
          ((ConstantScalarProfileMethod) turbulentViscosityRatioProfileAir.getMethod(ConstantScalarProfileMethod.class)).getQuantity().setValue(10.0);
        }
            
        // This block gates on _isAnalysisSteady, not _steadySolverOn. In electromagnetic runs the
        // two agree, because _steadySolverOn was copied from it above.
        if(_simIsEMAG)
        {
            if(!_isAnalysisSteady)
            {
              ConstantMaterialPropertyMethod conductivityMethod = (ConstantMaterialPropertyMethod)
                      ((ElectricalConductivityProperty)airGas.getMaterialProperties().getMaterialProperty(
                                                           ElectricalConductivityProperty.class)).getMethod();
              
              conductivityMethod.getQuantity().setValue(8e-15);            
            }
            
            ConstantMaterialPropertyMethod permeabilityMethod = (ConstantMaterialPropertyMethod)
                ((PermeabilityProperty)airGas.getMaterialProperties().getMaterialProperty(
                                            PermeabilityProperty.class)).getMethod();

            // In 3D, permeability is set to the same value as in 2D.
            boolean doThisSetRelativeMagneticPermeability3D = true;
            if(doThisSetRelativeMagneticPermeability3D)
                permeabilityMethod.getQuantity().setValue(1.256640e-06);
            else
                permeabilityMethod.getQuantity().setValue(0.0);
            
        }      
      }
  }

}
