// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

import java.util.Vector;

/** A vector of ints. */
public class IntVector extends Vector<Integer> {

  public IntVector(int[] values) {
    for (int v : values) {
      add(v);
    }
  }
}
