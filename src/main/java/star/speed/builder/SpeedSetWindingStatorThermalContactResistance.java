package star.speed.builder;

import java.util.HashMap;

import star.common.BoundaryInterface;
import star.common.ConstantScalarProfileMethod;
import star.common.Interface;
import star.common.Simulation;
import star.common.Units;
import star.energy.ThermalContactResistanceProfile;
import star.speed.parser.GDFData;

/**
 * Sets the thermal contact resistance on direct winding-stator interfaces from the slot liner
 * thickness and the liner conductivity.
 */
public class SpeedSetWindingStatorThermalContactResistance 
{
	private Simulation _sim;
	private GDFData _data;
	private HashMap<String, String> _thermalProperties;
	private double _unitsConversionFactor;
	private boolean _hasThermalPropertiesInfo;
	private boolean _printDebug;
	
	// Constructor
	public SpeedSetWindingStatorThermalContactResistance(Simulation sim, GDFData data, Units units) 
	{
		_printDebug = false;
		
	    _sim = null;
	    _sim = sim;
	    
	    _data = data;
	    
	    _thermalProperties = null;
	    
		// Stores the inverse of the units conversion, so dividing by it below multiplies by
		// units.getConversion().
		_unitsConversionFactor = 1.0 / units.getConversion();
		
		_thermalProperties = data.getThermalProperties().getThermalProperty().getProperties();
		
		_hasThermalPropertiesInfo = data.getXGDFcontainsThermalPropertiesInfo();
	}
	
	
	public void set( )
	{
		// Set a contact resistance between winding segment and stator as measured by slot liner thickness / slot liner thermal conductivity
		
		// Models with Epoxy bodies get no contact resistance
		if ((! _data.hasEpoxyBodies()))
		{
			setContactResistance();
		}
		else
		{
			System.out.println("Set Winding Stator Thermal Contact Resistance: Motor contains Epoxy between Windings and Stator. No contact resistance applied\n");
		}
	}
	
	
	// Set a contact resistance between winding segment and stator as measured by slot liner thickness / slot liner thermal conductivity
	private void setContactResistance()
	{
		int icount = 0;
		
		for (Interface intface : _sim.getInterfaceManager().getObjects())
			if (intface instanceof BoundaryInterface)
			{
				BoundaryInterface dbi = (BoundaryInterface) intface;

				if (dbi.isDirect())
				{
					String interfaceName = dbi.getPresentationName();
					
					String regionName1 = dbi.getRegion0().getPresentationName();
					String regionName2 = dbi.getRegion1().getPresentationName();
					
					if (_printDebug) System.out.println("\tinterfaceName = "+interfaceName+", regName1 = "+regionName1+", regName2 = "+regionName2);
					
					// Only interfaces whose names contain both "Winding" and "Stator" are changed;
					// the value is the same for every match.
					if (interfaceName.contains("Winding") && interfaceName.contains("Stator"))
					{
						double thermalContactResistance = getThermalContactResistance();
						

						// Set contact resistance value
						ThermalContactResistanceProfile thermalContactResistanceProfile = 
							(ThermalContactResistanceProfile) dbi.getValues().get(ThermalContactResistanceProfile.class);

						
						ConstantScalarProfileMethod constantScalarProfileMethod = 
							(ConstantScalarProfileMethod) thermalContactResistanceProfile.getMethod(ConstantScalarProfileMethod.class);
					
						constantScalarProfileMethod.getQuantity().setValue(thermalContactResistance);

						System.out.println("Set Winding Stator Thermal Contact Resistance: Interface name =  "+interfaceName+", Contact Resistance = "+thermalContactResistance);
						
						icount++;
					}
				}
			}
		
		if (icount>0) System.out.println("");
	}
	
	
	private double getThermalContactResistance()
	{
		// Set a contact resistance between winding segment and stator as measured by slot liner thickness / slot liner thermal conductivity
		
		double contactResistance = 0.0;
		
		// Returns 0 when there is no thermal property info, a zero ct_liner or a zero factor. A
		// missing "ct_liner" or "Liner" key makes parseDouble throw.
		if (_hasThermalPropertiesInfo)
		{
			double ct_liner = Double.parseDouble(_thermalProperties.get("ct_liner"));
			double dx_liner = Double.parseDouble(_thermalProperties.get("Liner"));
			
			if (ct_liner != 0.0 && _unitsConversionFactor != 0.0)
			{
				// Resistance = thickness / conductivity x conversion; for example, Liner 0.3 and
				// ct_liner 0.15 with conversion 0.001 give 2 x 0.001 = 0.002.
				contactResistance = (dx_liner / ct_liner) / _unitsConversionFactor;
			}
		}
		
		return contactResistance;
	}
	
}
