// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.Collection;
import star.common.ScalarPhysicalQuantity;

/** Extends a body at faces (the bodies keep their points). */
public class ExtendSolidFeature extends Feature {

  private final Quantity _offset = new Quantity(0);

  ExtendSolidFeature() {
  }

  public ScalarPhysicalQuantity getOffset() {
    return _offset;
  }

  public void setDirectionOption(int option) {
  }

  public void setExtendDirection(int direction) {
  }

  /**
   * Ignored here; the host extends these faces.
   */
  public void setFaces(Collection<?> faces) {
  }
}
