/*
 * Walks every interface in the simulation and, for direct boundary interfaces whose topology is
 * in-place, periodic or repeating, sets the interface tolerance to 0.05 and logs the interface
 * name, new tolerance and topology. The topology is identified by comparing the symbol of the
 * selected enumerated option as a string. The constructor only stores the simulation, and set()
 * does all the work, writing the same value again if it is rerun.
 */
package star.speed.builder;

import star.common.BoundaryInterface;
import star.common.EnumeratedOptionInput;
import star.common.Interface;
import star.common.InterfaceConfigurationOption;
import star.common.InterfaceToleranceCondition;
import star.common.Simulation;

public class SpeedSetInterfaceTolerance {

	private Simulation _sim = null;

	public SpeedSetInterfaceTolerance(Simulation sim){

		_sim = sim;		
	}

	//'Interface Tolerance' is set only on REPEATING, PERIODIC and IN_PLACE interfaces
	public void set() {
		// Counts the interfaces changed, and is used only to decide whether a blank line is
		// printed after the log block.
		int icount = 0;
		for (Interface intface : _sim.getInterfaceManager().getObjects()) {
			if(intface instanceof BoundaryInterface) {
				BoundaryInterface dbi = (BoundaryInterface) intface;
				// Fetched for every boundary interface before the direct check, though it is read
				// only in the matching branches below.
				InterfaceToleranceCondition interfaceToleranceCondition = dbi.getValues().get(InterfaceToleranceCondition.class);				
				if(dbi.isDirect()){    
					InterfaceConfigurationOption option = dbi.getTopology();
					String interfaceName = dbi.getPresentationName();
					EnumeratedOptionInput enumOptionInput = (EnumeratedOptionInput) option.getSelectedInput();
					String enumOptionInputString = enumOptionInput.getEnumeratedOptionSymbol();
					int is = enumOptionInputString.indexOf(".");
					// Strips the class prefix for the log. For
					// "InterfaceConfigurationOption.PERIODIC", is = 28 and the tag is "PERIODIC".
					// With no dot, indexOf returns -1 and the whole symbol is kept.
					String enumOptionInputStringTag = enumOptionInputString.substring(is + 1);
					// Matches on the full, case-sensitive symbol. Any other topology leaves the
					// tolerance untouched and is not counted.
					if(enumOptionInputString.equals("InterfaceConfigurationOption.IN_PLACE")){
						interfaceToleranceCondition.setTolerance(.05);
						System.out.println("Set Interface Tolerance: Tolerance for interface: " + interfaceName 
								+ " = " + interfaceToleranceCondition.getTolerance() + ", topology = " + enumOptionInputStringTag);
						icount++;
					}else if(enumOptionInputString.equals("InterfaceConfigurationOption.PERIODIC")){
						interfaceToleranceCondition.setTolerance(.05);
						System.out.println("Set Interface Tolerance: Tolerance for interface: " + interfaceName 
								+ " = " + interfaceToleranceCondition.getTolerance() + ", topology = " + enumOptionInputStringTag);
						icount++;
					}else if(enumOptionInputString.equals("InterfaceConfigurationOption.REPEATING")){
						interfaceToleranceCondition.setTolerance(.05);
						System.out.println("Set Interface Tolerance: Tolerance for interface: " + interfaceName 
								+ " = " + interfaceToleranceCondition.getTolerance() + ", topology = " + enumOptionInputStringTag);
						icount++;
					}
				}
				
			}
			
		}
		if(icount > 0){
			System.out.println("");
		}
	}
}
