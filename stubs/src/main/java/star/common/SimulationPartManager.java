// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.Collection;

/** A simulation's top-level geometry parts. */
public class SimulationPartManager extends GeometryPartManager {

  private SimulationPartManager() {
  }

  public void removeParts(Collection<? extends GeometryPart> parts) {
    forgetAll(parts);
  }
}
