// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;

/** The solvers of a simulation: one per class. */
public class SolverManager extends ClientServerObject {

  public <T> T getSolver(Class<T> solver) {
    return get(solver);
  }
}
