// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.ClientServerObject;
import star.common.ScalarPhysicalQuantity;

/** A mesh size given as a length. */
public class GenericAbsoluteSize extends ClientServerObject {

  private final ScalarPhysicalQuantity _value = new ScalarPhysicalQuantity();

  public ScalarPhysicalQuantity getValue() {
    return _value;
  }
}
