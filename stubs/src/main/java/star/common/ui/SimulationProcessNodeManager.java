// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common.ui;

import java.util.IdentityHashMap;
import java.util.Map;
import star.base.neo.NamedObject;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;

/** The client's nodes, one for each simulation process object made. */
public class SimulationProcessNodeManager extends NamedObject {

  private static final SimulationProcessNodeManager SINGLETON = new SimulationProcessNodeManager();
  private final Map<SimulationProcessObject, SimulationProcessNode> _nodes = new IdentityHashMap<>();

  private SimulationProcessNodeManager() {
  }

  public static SimulationProcessNodeManager getSingleton() {
    return SINGLETON;
  }

  public SimulationProcessNode getSimulationNode(Simulation simulation) {
    for (SimulationProcessObject spo : held(SimulationProcessObject.class)) {
      if (spo.getSimulation() == simulation) {
        return _nodes.computeIfAbsent(spo, SimulationProcessNode::new);
      }
    }
    return null;
  }
}
