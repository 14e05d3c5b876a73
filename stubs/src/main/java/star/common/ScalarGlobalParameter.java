// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.IntVector;
import star.base.neo.NamedObject;

/** A named scalar parameter of a simulation, with its value and dimensions. */
public class ScalarGlobalParameter extends NamedObject {

  private IntVector _dimensions;

  ScalarGlobalParameter() {
  }

  public ScalarPhysicalQuantity getQuantity() {
    return get(ScalarPhysicalQuantity.class);
  }

  public void setDimensionsVector(IntVector dimensions) {
    _dimensions = dimensions;
  }
}
