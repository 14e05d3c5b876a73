// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.electromagnetism.common;

import star.base.neo.NamedObject;
import star.common.ScalarPhysicalQuantity;

/** The reference height of a two-dimensional coil. */
public class ExcitationCoilReferenceHeight extends NamedObject {

  public ScalarPhysicalQuantity getHeight() {
    return get(ScalarPhysicalQuantity.class);
  }
}
