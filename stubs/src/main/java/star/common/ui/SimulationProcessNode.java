// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common.ui;

import star.base.neo.NamedObject;
import star.coremodule.SimulationProcessObject;

/** The client's node for a simulation process. */
public class SimulationProcessNode extends NamedObject {

  private final SimulationProcessObject _process;

  SimulationProcessNode(SimulationProcessObject process) {
    _process = process;
    setPresentationName(process.getPresentationName());
  }

  public SimulationProcessObject getSimulationProcessObject() {
    return _process;
  }
}
