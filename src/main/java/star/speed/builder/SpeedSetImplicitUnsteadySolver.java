/*
 * Sets up the implicit unsteady solver and its stopping criteria so that simulation parameters
 * drive a transient run. The time step comes from the expression $_TimeStep and the end time from
 * $_TimeSpan. Inner iterations are capped at 50 per time step, and the step-count criterion is
 * disabled so that the number of steps does not end the run.
 */
package star.speed.builder;

import star.common.ImplicitUnsteadySolver;
import star.common.InnerIterationStoppingCriterion;
import star.common.PhysicalTimeStoppingCriterion;
import star.common.Simulation;
import star.common.StepStoppingCriterion;

public class SpeedSetImplicitUnsteadySolver {
	
	private Simulation _sim = null;
	
	public SpeedSetImplicitUnsteadySolver(Simulation sim){
		_sim = sim;	
	}	
	
	public void set(){
		// implicit unsteady solver time step from the time step parameter
		ImplicitUnsteadySolver implicitUnsteadySolver = (ImplicitUnsteadySolver) _sim.getSolverManager().getSolver(ImplicitUnsteadySolver.class);
	    // Definitions are expressions, so parameters named $_TimeStep and $_TimeSpan must exist in
	    // the simulation for them to evaluate.
	    implicitUnsteadySolver.getTimeStep().setDefinition("$_TimeStep");
	    implicitUnsteadySolver.getTimeDiscretizationOption().setSelected(1);
		// maximum number of iterations 50 per time step
		InnerIterationStoppingCriterion innerIterationStoppingCriterion = 
		    (InnerIterationStoppingCriterion) _sim.getSolverStoppingCriterionManager().getSolverStoppingCriterion("Maximum Inner Iterations");
		innerIterationStoppingCriterion.setMaximumNumberInnerIterations(50);
		// maximum physical time set to time span
		PhysicalTimeStoppingCriterion  physicalTimeStoppingCriterion = 
				(PhysicalTimeStoppingCriterion) _sim.getSolverStoppingCriterionManager().getSolverStoppingCriterion("Maximum Physical Time");
		physicalTimeStoppingCriterion.getMaximumTime().setDefinition("$_TimeSpan");
		// turn off maximum steps
		StepStoppingCriterion stepStoppingCriterion = 
				(StepStoppingCriterion) _sim.getSolverStoppingCriterionManager().getSolverStoppingCriterion("Maximum Steps");
		stepStoppingCriterion.setIsUsed(false);
	}

}
