// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

import java.util.Arrays;
import java.util.Vector;

/** A vector of host objects, handed to the host's calls as a collection. */
public class NeoObjectVector extends Vector<Object> {

  public NeoObjectVector(Object[] objects) {
    addAll(Arrays.asList(objects));
  }
}
