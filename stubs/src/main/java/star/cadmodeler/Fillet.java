// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.Collection;
import star.common.ScalarPhysicalQuantity;

/** Rounds the edges of faces (the bodies keep their points). */
public class Fillet extends Feature {

  private final Quantity _radius = new Quantity(0);

  Fillet() {
  }

  public ScalarPhysicalQuantity getRadius() {
    return _radius;
  }

  public void setFaces(Collection<?> faces) {
  }
}
