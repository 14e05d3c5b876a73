// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

import java.util.Arrays;
import java.util.Vector;

/** A vector of strings. */
public class StringVector extends Vector<String> {

  public StringVector() {
  }

  public StringVector(String[] values) {
    addAll(Arrays.asList(values));
  }
}
