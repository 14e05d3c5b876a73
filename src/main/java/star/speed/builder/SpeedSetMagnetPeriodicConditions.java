/*
 * Finds direct boundary interfaces that join two regions whose names both contain "Magnet", and
 * sets the topology to option index 1, the periodicity and rotation-axis options to index 0, and
 * then locks the periodic transform. The log reports this as setting periodic interface
 * conditions. In 2D simulations, it also selects index 0 of the magnetic vector potential
 * Z-periodicity condition, logged as PERIODIC, using the 2D flag captured in the constructor.
 */
package star.speed.builder;

import star.common.BoundaryInterface;
import star.common.Interface;
import star.common.InterfacePeriodicTransformSpecification;
import star.common.Simulation;
import star.electromagnetism.magneticpotential.MagneticVectorPotentialZPeriodicityOption;
import star.speed.parser.GDFData;

public class SpeedSetMagnetPeriodicConditions {

	private Simulation _sim = null;
	private boolean _simIs2D;
	/**
	 * Set to true to also print both region names for each matching interface.
	 */
	private boolean _printDebug = false;

	public SpeedSetMagnetPeriodicConditions(Simulation sim, GDFData data){

		_sim = sim;
		_simIs2D = data.get2DSim();				
	}

	public void set() {
		int icount = 0;
		for (Interface intface : _sim.getInterfaceManager().getObjects()) {
			if(intface instanceof BoundaryInterface) {
				BoundaryInterface dbi = (BoundaryInterface) intface;				
				if(dbi.isDirect()){    
					String interfaceName = dbi.getPresentationName();
					String regionName1 = dbi.getRegion0().getPresentationName();
					String regionName2 = dbi.getRegion1().getPresentationName();
					// String.contains is case-sensitive, so a region named "magnet" does not
					// match. Both regions must match, in either order.
					if(regionName1.contains("Magnet") && regionName2.contains("Magnet")){								
						if(_printDebug){
							System.out.println("\tSet Magnet Periodic Conditions 2: regionName1 = " + regionName1 );
							System.out.println("\tSet Magnet Periodic Conditions 2: regionName2 = " + regionName2 + "\n" );
						}
						// Options are chosen by index rather than by symbol, so the result depends
						// on the order of the options.
						dbi.getTopology().setSelected(1);
						InterfacePeriodicTransformSpecification interfacePeriodicTransformSpecification = dbi.getPeriodicTransform();
						interfacePeriodicTransformSpecification.getPeriodicityOption().setSelected(0);
						interfacePeriodicTransformSpecification.getRotationAxisOption().setSelected(0);
						interfacePeriodicTransformSpecification.setLocked(true);
						System.out.println("Set Magnet Periodic Conditions: Periodic interface conditions set for interface: " + interfaceName);
						if(_simIs2D){
							((MagneticVectorPotentialZPeriodicityOption) dbi.getConditions().get(MagneticVectorPotentialZPeriodicityOption.class)).setSelected(0);
							System.out.println("Set Magnet Periodic Conditions: Magnetic Vector Potential ZPeriodicity condition condition is PERIODIC");
						}
						icount++;
					}
				}
			}

		}
		// icount only decides whether a blank line closes the log.
		if(icount > 0){
			System.out.println("");
		}
	}
}
