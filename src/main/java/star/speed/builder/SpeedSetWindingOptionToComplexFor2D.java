package star.speed.builder;

import star.common.Simulation;

/* Prints a note that the Simplified Stator Windings option is turned off
 * for 2D simulations with two-layer winding data.
*/
public class SpeedSetWindingOptionToComplexFor2D
{
	private Simulation _sim;

	public SpeedSetWindingOptionToComplexFor2D(Simulation sim)
	{
		_sim = sim;
	}

	/**
	 * Only prints the note to the console and the simulation log; it changes no simulation
	 * setting.
	 */
	public void set()
	{
		System.out.println("Set Winding Option To Complex For 2D: Note: For 2D Simulations, if two-layer winding data is present in xGDF file,\n"+
		                   "                                      the Simplified Stator Windings option is turned OFF\n");	
		_sim.println("Note: Set Winding Option To Complex For 2D: Note: For 2D Simulations, if two-layer winding data is present in xGDF file,\n"+
		             "                                            the Simplified Stator Windings option is turned OFF");
	}
}
