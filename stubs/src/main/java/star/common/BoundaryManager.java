// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.Collection;
import star.base.neo.ClientServerObject;

/** The boundaries of a region, in the order they were made. */
public class BoundaryManager extends ClientServerObject {

  public Collection<Boundary> getBoundaries() {
    return held(Boundary.class);
  }
}
