// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.Collection;
import star.common.ScalarPhysicalQuantity;

/** Chamfers the edges of faces (the bodies keep their points). */
public class Chamfer extends Feature {

  private final Quantity _distance1 = new Quantity(0);
  private final Quantity _distance2 = new Quantity(0);

  Chamfer() {
  }

  public ScalarPhysicalQuantity getDistance1() {
    return _distance1;
  }

  public ScalarPhysicalQuantity getDistance2() {
    return _distance2;
  }

  /**
   * Ignored here; the host chamfers these faces.
   */
  public void setFaces(Collection<?> faces) {
  }
}
