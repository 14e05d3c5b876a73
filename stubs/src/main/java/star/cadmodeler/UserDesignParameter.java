// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.base.neo.NamedObject;
import star.common.ScalarPhysicalQuantity;

/** A named design parameter of a model. */
public class UserDesignParameter extends NamedObject {

  private final Quantity _quantity = new Quantity(0);

  UserDesignParameter() {
  }

  public ScalarPhysicalQuantity getQuantity() {
    return _quantity;
  }
}
