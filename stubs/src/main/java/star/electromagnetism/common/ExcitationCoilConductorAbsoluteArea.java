// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.electromagnetism.common;

import star.base.neo.NamedObject;
import star.common.ScalarPhysicalQuantity;

/** The conductor area of a coil as an area. */
public class ExcitationCoilConductorAbsoluteArea extends NamedObject {

  public ScalarPhysicalQuantity getValue() {
    return get(ScalarPhysicalQuantity.class);
  }
}
