// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.report;

import java.util.Collection;

import star.base.neo.ClientServerObject;

/** The simulation's monitors. */
public class MonitorManager extends ClientServerObject {

  public Collection<Monitor> getObjects() {
    return held(Monitor.class);
  }

  public void removeObjects(Collection<? extends Monitor> monitors) {
    forgetAll(monitors);
  }
}
