// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.coremodule.actions;

import star.coremodule.SimulationProcessObject;

/** An operation run with its simulation locked, on the calling thread. */
public abstract class SimulationLockOperation {

  private final SimulationProcessObject _simDataObj;

  public SimulationLockOperation(SimulationProcessObject simDataObj) {
    _simDataObj = simDataObj;
  }

  protected abstract void performAction();

  public void execute() {
    synchronized (_simDataObj.getSimulation()) {
      performAction();
    }
  }
}
