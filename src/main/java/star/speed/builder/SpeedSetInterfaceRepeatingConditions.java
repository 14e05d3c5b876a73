/*
 * Sets the topology of direct boundary interfaces between the inner and outer exterior regions, or
 * between their air gaps, to option index 2, matching by substring on the interface presentation
 * name. Other interfaces keep their topology, and the count of changes only decides whether a
 * trailing blank line is printed.
 */
package star.speed.builder;

import star.common.BoundaryInterface;
import star.common.Interface;
import star.common.InterfaceConfigurationOption;
import star.common.Simulation;

public class SpeedSetInterfaceRepeatingConditions {
	
	private Simulation _sim = null;
	
	public SpeedSetInterfaceRepeatingConditions(Simulation sim){
		_sim = sim;
	}

	public void set(){
		//
		// Set interfaces for repeating conditions
		//
		int icount = 0;
		for (Interface intface : _sim.getInterfaceManager().getObjects()) {
			if ( intface instanceof BoundaryInterface ) {
				BoundaryInterface dbi = (BoundaryInterface) intface;
				if ( dbi.isDirect()) {
					String interfaceName = dbi.getPresentationName();
					dbi.getRegion0().getPresentationName();
					dbi.getRegion1().getPresentationName();
					// The order of names matters here: an interface named Exterior
					// (Outer)/Exterior (Inner) does not match either test.
					if ( interfaceName.contains("Exterior (Inner)/Exterior (Outer)") || interfaceName.contains("Exterior (Inner) Air Gap/Exterior (Outer) Air Gap") ) {
						System.out.println("Set Interface Repeating Conditions: Repeating interface condition set for interface: " + interfaceName);
						InterfaceConfigurationOption option = dbi.getTopology();
						option.setSelected(2);
						icount++;
					}
				}
			}
		}
		if ( icount > 0 ) System.out.println("");
	}
	

}
