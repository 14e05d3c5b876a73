// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.coremodule;

import star.base.neo.ProgressPresenter;
import star.common.Simulation;
import star.common.ui.SimulationProcessNodeManager;

/** The root object of a simulation process: it gives the simulation. */
public class SimulationProcessObject extends RootProcessObject {

  private final Simulation _simulation;

  public SimulationProcessObject(Simulation simulation) {
    _simulation = simulation;
    setPresentationName(simulation.getPresentationName());
    SimulationProcessNodeManager.getSingleton().keep(this);
  }

  public Simulation getSimulation() {
    return _simulation;
  }

  public ProgressPresenter getProgressPresenter() {
    return get(ProgressPresenter.class);
  }
}
