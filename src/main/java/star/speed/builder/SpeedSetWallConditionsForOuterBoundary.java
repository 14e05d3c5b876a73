/*
 * Applies electromagnetic wall conditions to named boundaries of the outer exterior region, and
 * for sector models also the inner exterior region. The constructor reads the 2D, sector and
 * exterior flags from GDFData. It reads the condition code and value only when exterior outer data
 * is present; otherwise both stay 0. set() builds the list of boundary names to match, walks every
 * region, and dispatches on the code: 1 gives a Neumann condition and any other code a Dirichlet
 * one. Regions and boundaries are matched by exact presentation name, so one with a different name
 * is passed over silently. A summary of the flags is printed at the end.
 */
package star.speed.builder;

import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

import star.common.Boundary;
import star.common.ConstantScalarProfileMethod;
import star.common.ConstantVectorProfileMethod;
import star.common.Region;
import star.common.Simulation;
import star.electromagnetism.common.ElectricCurrentSheetProfile;
import star.electromagnetism.common.ElectricCurrentSheetZProfile;
import star.electromagnetism.magneticpotential.MagneticVectorPotentialProfile;
import star.electromagnetism.magneticpotential.MagneticVectorPotentialWallOption;
import star.electromagnetism.magneticpotential.MagneticVectorPotentialZProfile;
import star.electromagnetism.magneticpotential.MagneticVectorPotentialZWallOption;
import star.speed.parser.GDFData;

public class SpeedSetWallConditionsForOuterBoundary 
{
    private Simulation _sim = null;
    /**
     * Names of boundaries eligible for a condition. set() fills the list and never clears it, so
     * calling set() again appends the names a second time, and each matching boundary is then
     * processed once per copy.
     */
    private Vector<String> _locNames = new Vector<String>();    
    /**
     * Condition code: 1 selects Neumann; 2, 0 or any other value selects Dirichlet.
     */
    private int _propExteriorOuterGDF = 0;
    private double _propValueExteriorOuterGDF = 0.0;
    private boolean _simIs2D;
    private boolean _isSectorModel;
    /**
     * true from initialisation, so in 3D the Top and Bottom boundaries are matched as well.
     */
    private boolean _addTopBottom = true;
    private boolean _exteriorOuterInGDF;
    /**
     * Becomes true once any boundary receives a condition; set() then prints a blank line.
     */
    private boolean _conditionSet = false;
    
    
  public SpeedSetWallConditionsForOuterBoundary(Simulation sim, GDFData dataGDF)
  {
        _sim = sim;      
        _simIs2D = dataGDF.get2DSim();
        _isSectorModel = dataGDF.modelIsSector();
        _exteriorOuterInGDF = dataGDF.getExteriorOuterInGDF();

        // Without exterior outer data, the code stays 0 and the value stays 0.0, which leads set()
        // to apply a Dirichlet condition of 0.0.
        if(_exteriorOuterInGDF)
        {
           _propExteriorOuterGDF = dataGDF.getPropExteriorOuterGDF();
           _propValueExteriorOuterGDF = dataGDF.getPropValueExteriorOuterGDF(); 
        }        
    }
    
   public void set()
  {               
        _locNames.add("Outer");
        _locNames.add("Outer 1");
        _locNames.add("Outer 2");
        _locNames.add("Outer 3");
        _locNames.add("Outer 4");
  
        // In 2D only the five Outer names are matched; 3D adds Top and Bottom.
        if(_addTopBottom && !_simIs2D)
        {
            _locNames.add("Top");
            _locNames.add("Bottom");            
        }

        Collection<Region> regions = _sim.getRegionManager().getObjects();
        for (Region reg : regions)
        {
            String regName = reg.getPresentationName();
                  
            // The match is exact and case-sensitive, so a region with any other name gets no
            // condition from this branch.
            if (regName.equals("Exterior (Outer)"))
            {
                if(_propExteriorOuterGDF==2)                 
                    setDirichletCondition(reg,_propValueExteriorOuterGDF);               
                else if(_propExteriorOuterGDF==1)                 
                    setNeumannCondition(reg,_propValueExteriorOuterGDF);
                else
                    setDirichletCondition(reg,_propValueExteriorOuterGDF);               
            }
                
            // The inner exterior region is handled only for sector models, with the same code and
            // value as the outer one.
            if(_isSectorModel)    
            {
                if (regName.equals("Exterior (Inner)"))
                {
                    if(_propExteriorOuterGDF==2)                 
                        setDirichletCondition(reg,_propValueExteriorOuterGDF);                   
                    else if(_propExteriorOuterGDF==1)                 
                        setNeumannCondition(reg,_propValueExteriorOuterGDF);
                    else
                        setDirichletCondition(reg,_propValueExteriorOuterGDF);       
                }               
            }                
        }
        
        if(_conditionSet)
            System.out.println(""); 
        
        printForDebug();
  }
    
  
  /**
   * For each boundary of reg whose name equals an entry in _locNames, selects wall option index 0
   * and sets a current sheet. In 2D the scalar Z current sheet gets value; in 3D the vector
   * current sheet is set to (0, 0, 0), and value appears only in the log line.
   */
  private void setNeumannCondition(Region reg, double value)
  {
         String regName = reg.getPresentationName();               
         Collection<Boundary> boundaries = reg.getBoundaryManager().getBoundaries();
         for (Boundary b : boundaries)
         {
            String bndName = b.getPresentationName();
            Iterator it = _locNames.iterator();
            while (it.hasNext()) 
            {
                 String locName = (String)it.next();
                 if(bndName.equals(locName))
                 {
                   if(_simIs2D)
                   {
                        MagneticVectorPotentialZWallOption magneticVectorPotentialZWallOption = 
                        (MagneticVectorPotentialZWallOption) b.getConditions().get(MagneticVectorPotentialZWallOption.class);
                        // Index 0 is paired here with the current sheet profile, while
                        // setDirichletCondition selects index 1 and sets the potential profile.
                        magneticVectorPotentialZWallOption.setSelected(0);
                              
                        ElectricCurrentSheetZProfile electricCurrentSheetZProfile =
                        (ElectricCurrentSheetZProfile) b.getValues().get(ElectricCurrentSheetZProfile.class);
                        // The profile is switched to a constant method before that method is
                        // fetched, so the getMethod call on the next line finds it.
                        electricCurrentSheetZProfile.setMethod(ConstantScalarProfileMethod.class);
                              
                        ((ConstantScalarProfileMethod)electricCurrentSheetZProfile.getMethod(ConstantScalarProfileMethod.class)).getQuantity().setValue(value);                              
                              
                        _conditionSet = true;                 
                   }    
                    else 
                   {
                        MagneticVectorPotentialWallOption magneticVectorPotentialWallOption = 
                        (MagneticVectorPotentialWallOption) b.getConditions().get(MagneticVectorPotentialWallOption.class);
                        magneticVectorPotentialWallOption.setSelected(0);
                              
                        ElectricCurrentSheetProfile electricCurrentSheetProfile =
                        (ElectricCurrentSheetProfile) b.getValues().get(ElectricCurrentSheetProfile.class);
                              
                        ((ConstantVectorProfileMethod)electricCurrentSheetProfile.getMethod(ConstantVectorProfileMethod.class)).getQuantity().setComponents(0.0, 0.0, 0.0);
                              
                        _conditionSet = true;                 
                   }
                    
                    // One line is printed per match, so a boundary listed twice in _locNames is
                    // logged and set twice.
                    System.out.println("Set Wall Conditions for Outer Boundary: " + "Boundary: " + bndName + ", of Region: " + regName + ", has Neumann condition at location " + locName + " with Value = " + value);}
            }
         }
                   
  } 
  
  /**
   * Mirrors setNeumannCondition but selects wall option index 1 and sets the magnetic vector
   * potential. In 2D the Z potential gets value; in 3D the vector potential is set to (0, 0, 0).
   */
  private void setDirichletCondition(Region reg, double value)
  { 
         String regName = reg.getPresentationName();             
         Collection<Boundary> boundaries = reg.getBoundaryManager().getBoundaries();
         for (Boundary b : boundaries)
         {
            String bndName = b.getPresentationName();
            Iterator it = _locNames.iterator();
            while (it.hasNext()) 
            {
                 String locName = (String)it.next();
                 if(bndName.equals(locName))
                 {
                    if(_simIs2D)
                   {
                        MagneticVectorPotentialZWallOption magneticVectorPotentialZWallOption = 
                        (MagneticVectorPotentialZWallOption) b.getConditions().get(MagneticVectorPotentialZWallOption.class);
                        magneticVectorPotentialZWallOption.setSelected(1);
                              
                        MagneticVectorPotentialZProfile magneticVectorPotentialZProfile =
                        (MagneticVectorPotentialZProfile) b.getValues().get(MagneticVectorPotentialZProfile.class);
                        // As in the Neumann case, the constant method is set first so that the
                        // next getMethod call returns it.
                        magneticVectorPotentialZProfile.setMethod(ConstantScalarProfileMethod.class);
                              
                        
                        ((ConstantScalarProfileMethod)magneticVectorPotentialZProfile.getMethod(ConstantScalarProfileMethod.class)).getQuantity().setValue(value);                              
                              
                        _conditionSet = true;                 
                   }        
                    else 
                   {
                        MagneticVectorPotentialWallOption magneticVectorPotentialWallOption = 
                        (MagneticVectorPotentialWallOption) b.getConditions().get(MagneticVectorPotentialWallOption.class);
                        magneticVectorPotentialWallOption.setSelected(1);
                              
                        // The 3D potential is always zero here, whatever value was passed in.
                        MagneticVectorPotentialProfile magneticVectorPotentialProfile =
                        (MagneticVectorPotentialProfile) b.getValues().get(MagneticVectorPotentialProfile.class);
                              
                        ((ConstantVectorProfileMethod)magneticVectorPotentialProfile.getMethod(ConstantVectorProfileMethod.class)).getQuantity().setComponents(0.0, 0.0, 0.0);
                              
                        _conditionSet = true;                 
                    }
                    
                    System.out.println("Set Wall Conditions for Outer Boundary: " + "Boundary: " + bndName + ", of Region: " + regName + ", has Dirichlet condition at location " + locName + " with Value = " + value);              
                 
                 }
            }
        }          
    
  } 
    
    /**
     * Prints the sector flag, the exterior flag, the condition code and the condition value, each
     * with the class's log prefix; set() calls it on every run.
     */
    public void printForDebug()
    {
        System.out.println("Set Wall Conditions for Outer Boundary: " + "isSectorModel = " + _isSectorModel);  
        System.out.println("Set Wall Conditions for Outer Boundary: " + "exteriorOuterInGDF = " + _exteriorOuterInGDF);    
        System.out.println("Set Wall Conditions for Outer Boundary: " + "propExteriorOuterGDF = " + _propExteriorOuterGDF);   
        System.out.println("Set Wall Conditions for Outer Boundary: " + "propExteriorOuterGDF = " + _propValueExteriorOuterGDF + "\n");
    }
    
}
