/*
 * For each direct boundary interface whose topology symbol is REPEATING, sets the magnetic vector
 * potential Z-periodicity condition from the model symmetry in the GDFData, but only in 2D
 * simulations. Symmetry -1 selects option index 1, logged as ANTI_PERIODIC, and +1 selects index
 * 0, logged as PERIODIC. Symmetry and dimensionality are read once in the constructor, so set()
 * does not see later changes to the data.
 */
package star.speed.builder;

import star.common.BoundaryInterface;
import star.common.EnumeratedOptionInput;
import star.common.Interface;
import star.common.InterfaceConfigurationOption;
import star.common.Simulation;
import star.electromagnetism.magneticpotential.MagneticVectorPotentialZPeriodicityOption;
import star.speed.parser.GDFData;

public class SpeedSetMVPZPeriodicityOnRepeatingInterfaces {

	private Simulation _sim = null;
	private int _symmetry;
	private boolean _simIs2D;

	public SpeedSetMVPZPeriodicityOnRepeatingInterfaces(Simulation sim, GDFData data){

		_sim = sim;
		// Integer.parseInt throws NumberFormatException if the symmetry string is not a plain
		// integer, so construction fails before any interface is touched.
		_symmetry = Integer.parseInt(data.getModelSymmetry());
		_simIs2D = data.get2DSim();		
	}

	public void set() {
		int icount = 0;
		for (Interface intface : _sim.getInterfaceManager().getObjects()) {
			if(intface instanceof BoundaryInterface) {
				BoundaryInterface dbi = (BoundaryInterface) intface;
				if(dbi.isDirect()){    
					InterfaceConfigurationOption option = dbi.getTopology();
					String interfaceName = dbi.getPresentationName();
					EnumeratedOptionInput enumOptionInput = (EnumeratedOptionInput) option.getSelectedInput();
					String enumOptionInputString = enumOptionInput.getEnumeratedOptionSymbol();
					int is = enumOptionInputString.indexOf(".");
					String enumOptionInputStringTag = enumOptionInputString.substring(is + 1);
					if(enumOptionInputString.equals("InterfaceConfigurationOption.REPEATING")){
						System.out.println("Set MVP Z-Periodicity Condition on Repeating Interfaces: Conditions set for interface: " + interfaceName);
						// In 3D, or with a symmetry other than -1 or +1, the interface is still
						// logged and counted, but no condition is changed.
						if(_simIs2D){
							//For 2D Model Symmetry = -1
							if (_symmetry == -1) {
								((MagneticVectorPotentialZPeriodicityOption) dbi.getConditions().get(MagneticVectorPotentialZPeriodicityOption.class)).setSelected(1);
								System.out.println("Set MVP Z-Periodicity Condition on Repeating Interfaces: Condition is ANTI_PERIODIC");
								//For 2D Model Symmetry = +1
							} else if(_symmetry == 1){
								((MagneticVectorPotentialZPeriodicityOption) dbi.getConditions().get(MagneticVectorPotentialZPeriodicityOption.class)).setSelected(0);
								System.out.println("Set MVP Z-Periodicity Condition on Repeating Interfaces: Condition is PERIODIC");
							}
						}
						// Counts every repeating interface, whether or not a condition was set. It
						// only controls the closing blank line.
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
