// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.Collection;
import star.base.neo.ClientServerObject;

/** The plots of a simulation. */
public class PlotManager extends ClientServerObject {

  public Collection<StarPlot> getObjects() {
    return held(StarPlot.class);
  }

  public void removeObjects(Collection<? extends StarPlot> plots) {
    forgetAll(plots);
  }
}
