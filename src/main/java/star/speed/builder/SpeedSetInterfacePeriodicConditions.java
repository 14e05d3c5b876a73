/*
 * Configures every direct boundary interface that reports itself as periodic. It selects
 * periodicity option 1 and rotation-axis option 0 on the interface's periodic transform, then
 * locks the transform. In a 2D simulation, the model symmetry from the GDF data also sets the
 * magnetic vector potential Z periodicity condition. A value of -1 makes it anti-periodic and 1
 * makes it periodic; any other value leaves it as it was.
 */
package star.speed.builder;

import star.common.BoundaryInterface;
import star.common.Interface;
import star.common.InterfacePeriodicTransformSpecification;
import star.common.Simulation;
import star.electromagnetism.magneticpotential.MagneticVectorPotentialZPeriodicityOption;
import star.speed.parser.GDFData;

public class SpeedSetInterfacePeriodicConditions {
	
	private Simulation _sim = null;
	/**
	 * Parsed in the constructor from the GDF model symmetry string; parseInt throws if that string
	 * is not an integer.
	 */
	private int _symmetry;
	private boolean _simIs2D;
	
	public SpeedSetInterfacePeriodicConditions(Simulation sim, GDFData data){
		_sim = sim;
		_symmetry = Integer.parseInt(data.getModelSymmetry());
		_simIs2D = data.get2DSim();
	}
	
	public void set(){
		//
		// Set interfaces for periodic conditions
		//
		int icount = 0;
		for (Interface intface : _sim.getInterfaceManager().getObjects()) {
			if ( intface instanceof BoundaryInterface ) {
				BoundaryInterface dbi = (BoundaryInterface) intface;
				// Interfaces that are not direct, or that are direct but not periodic, are left
				// untouched.
				if ( dbi.isDirect()) {
					if ( dbi.isPeriodic() ){
						String interfaceName = dbi.getPresentationName();
						// set periodic conditions and rotation axis
						InterfacePeriodicTransformSpecification periodicTransform = dbi.getPeriodicTransform();
						periodicTransform.getPeriodicityOption().setSelected(1);
						periodicTransform.getRotationAxisOption().setSelected(0);
						// lock periodic transform conditions
						periodicTransform.setLocked(true);
						System.out.println("Set Interface Periodic Conditions: Periodic interface conditions set for interface: " + interfaceName);
						if ( _simIs2D ) {
							// Symmetry -1 selects option index 1, logged as ANTI_PERIODIC, and
							// symmetry 1 selects index 0, logged as PERIODIC.
							if ( _symmetry == -1 ){
								((MagneticVectorPotentialZPeriodicityOption) dbi.getConditions().get(MagneticVectorPotentialZPeriodicityOption.class)).setSelected(1);
								System.out.println("Set Interface Periodic Conditions: Magnetic Vector Potential ZPeriodicity condition is ANTI_PERIODIC");
							} else if ( _symmetry == 1 ){
								((MagneticVectorPotentialZPeriodicityOption) dbi.getConditions().get(MagneticVectorPotentialZPeriodicityOption.class)).setSelected(0);
								System.out.println("Set Interface Periodic Conditions: Magnetic Vector Potential ZPeriodicity condition condition is PERIODIC");
							}
						}
						icount++;
					}
				}
			}
		}
		// Prints a separator only when at least one periodic interface was configured.
		if ( icount > 0 ) System.out.println("");
	}

}
