/*
 * Applies a constant Z current density user source to regions of the simulation, taking the values
 * from the density map in the parsed GDF data. A caller builds it with a Simulation and GDFData
 * and calls set, which can print the density map and then reads programid and analysis to decide
 * whether to assign at all. The assignment pairs every region with every basic subdomain whose
 * material property is 6 or 10. A region whose presentation name contains that subdomain key, with
 * its surrounding quotes removed, gets its user-source option selected and its density written.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;

import star.common.ConstantScalarProfileMethod;
import star.common.Region;
import star.common.Simulation;
import star.electromagnetism.common.ElectricCurrentDensityUserSourceOption;
import star.electromagnetism.common.ElectricCurrentDensityZUserSource;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class SpeedSetCurrentDensityUserSources {
	
	private Simulation _sim = null;
	private GDFData _data;
	/**
	 * Maps region name to density and is read once in the constructor; assign looks entries up by
	 * exact region name only.
	 */
	private HashMap<String, Double> _currentDensities = null;
	/**
	 * If neither data source gives a value, _programid stays 0 and _analysis stays -1, and neither
	 * default matches any branch in setup, so nothing is assigned.
	 */
	private int _programid = 0, _analysis = -1;
	/**
	 * Fixed at false here, so set skips the debug listing unless this value is changed.
	 */
	private boolean printDebug = false;
	
	public SpeedSetCurrentDensityUserSources(Simulation sim, GDFData data){
		_sim = sim;
		_data = data;
		_currentDensities = data.getCurrentDensities();
	}
	
	public void set(){
		if ( printDebug ) {
			printForDebugCurrentDensities();
		}
		setup();
	}
	
	private void setup(){
		//
		// Get program id
		//
		if ( _data.getGofer().getGoferOpen().getValue("programid") != null ) {
			_programid = Integer.parseInt(_data.getGofer().getGoferOpen().getValue("programid"));
		} else if( _data.getExterior().getValue("programid") != null ){
			_programid = Integer.parseInt(_data.getExterior().getValue("programid"));
		}
		//
		// Get analysis type
		//
		if ( _data.getGofer().getGoferGeneral().getValue("analysis") != null ) {
			_analysis = Integer.parseInt(_data.getGofer().getGoferGeneral().getValue("analysis"));
		}
		// Only these pairs lead to assign: programid 2 with analysis 0 or 19, 4 with 0, and 8 with
		// 0 or 1. For example, programid 4 with analysis 1 leaves every region unchanged.
		if ( _programid == 2 ) {
			if ( _analysis == 0 || _analysis == 19 ) assign();	
		} else if ( _programid == 4 ) {
			if ( _analysis == 0 ) assign();
		} else if ( _programid == 8 ) {
			if ( _analysis == 0 || _analysis == 1 ) assign();
		}
	}
	
	private void assign(){
		//
		// Set user source current densities on regions of materials 6 and 10
		//
		boolean matFound = false;
		for (Region reg : _sim.getRegionManager().getObjects()) {
			String regName = reg.getPresentationName();
			HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
			Iterator itSD = basicSubdomains.keySet().iterator();
			while ( itSD.hasNext() ) {
				String keySD = (String) itSD.next();
				GDFSubdomain sd = basicSubdomains.get(keySD);
				// parseInt throws if the subdomain's material property is not an integer string.
				int mat = Integer.parseInt(sd.getProperty("material"));
				if ( mat == 6 || mat == 10 ) {
					matFound = true;
					// The regex removes one leading and one trailing double quote, so a key stored
					// with quotes around it is compared as its bare text.
					String keyNewSD = keySD.replaceAll("^\"|\"$", "");
					// This is a substring test, not equality, so one region can match several
					// subdomains and is then set again, with the same density, once for each.
					if ( regName.contains(keyNewSD) ) {
						boolean idensityFound = false;
						double idensity = 0.0;
						// Looks for an exact region-name match in the density map; a region absent
						// from the map keeps idensity 0.0, and that zero is still written.
						Iterator it = _currentDensities.keySet().iterator();
						while ( it.hasNext() ) {
							String key = (String) it.next();
							if ( regName.equals(key) ) {
								idensity = _currentDensities.get(regName);
								idensityFound = true;
							}
						}
						// set current density, zero if not found in xGDF file
						ElectricCurrentDensityUserSourceOption electricCurrentDensityUserSourceOption = 
								(ElectricCurrentDensityUserSourceOption) reg.getConditions().get(ElectricCurrentDensityUserSourceOption.class);
						// Selects option index 1 on the region's user-source condition, then
						// writes the density as the constant profile of the Z component.
						electricCurrentDensityUserSourceOption.setSelected(1);
						ElectricCurrentDensityZUserSource electricCurrentDensityZUserSource = 
								(ElectricCurrentDensityZUserSource) reg.getValues().get(ElectricCurrentDensityZUserSource.class);
						ConstantScalarProfileMethod constantScalarProfileMethod = 
								(ConstantScalarProfileMethod) electricCurrentDensityZUserSource.getMethod(ConstantScalarProfileMethod.class);
						constantScalarProfileMethod.getQuantity().setValue(idensity);
						System.out.println("Set Current Density User Sources: Region = " + regName + ", Current Density (A/m^2) = " 
								+ idensity + ", Current Density found in xGDF = " + idensityFound);
						continue;
					}
				}
			}
		}
		// Prints a blank separator after the per-region log, only when a qualifying material was
		// seen.
		if ( matFound ) System.out.println("");
	}
	
	private void printForDebugCurrentDensities(){
		// Prints every map entry, or a single notice line when the map is empty.
		if ( !_currentDensities.isEmpty() ) {
			// from xGDF
			Iterator it = _currentDensities.keySet().iterator();
			while ( it.hasNext() ) {
				String key = (String) it.next();
				double idensity = _currentDensities.get(key);
				System.out.println("Set Current Density User Sources: Region = " + key + ", Current Density = " + idensity);
			}
			System.out.println("");
		} else {
			System.out.println("Set Current Density User Sources: No current densities found \n");
		}
	}
	

}
