/*
 * Holds a Simulation and, when initialize is called, has its solution initialize itself.
 */
package star.speed.builder;

import star.common.Simulation;
import star.common.Solution;

public class SpeedInitializeSolution {
	private Simulation _sim = null;

	public SpeedInitializeSolution(Simulation sim) {
		_sim = sim;
	}

	public void initialize() {
		Solution solution = _sim.getSolution();
		solution.initializeSolution();
	}

}
