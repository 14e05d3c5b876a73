// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.NamedObject;

/** The stopping criteria: "Maximum Inner Iterations", "Maximum Physical Time", "Maximum Steps". */
public class SolverStoppingCriterionManager extends ClientServerObject {

  SolverStoppingCriterionManager() {
    keep(new InnerIterationStoppingCriterion()).setPresentationName("Maximum Inner Iterations");
    keep(new PhysicalTimeStoppingCriterion()).setPresentationName("Maximum Physical Time");
    keep(new StepStoppingCriterion()).setPresentationName("Maximum Steps");
  }

  public NamedObject getSolverStoppingCriterion(String name) {
    return (NamedObject) find(name);
  }
}
