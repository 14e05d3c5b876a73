// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;

/** The server that runs a simulation. */
public class SimulationServer extends ClientServerObject {

  private SimulationServer() {
  }

  public ServerProxy getServerProxy() {
    return get(ServerProxy.class);
  }
}
