// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.motion;

import star.common.AbstractReferenceFrame;
import star.common.ScalarPhysicalQuantity;
import star.common.VectorPhysicalQuantity;

/** A reference frame rotating about an axis. */
public class UserRotatingReferenceFrame extends AbstractReferenceFrame {

  private final VectorPhysicalQuantity _origin = new VectorPhysicalQuantity();
  private final VectorPhysicalQuantity _direction = new VectorPhysicalQuantity();

  UserRotatingReferenceFrame() {
    _origin.setParent(this);
    _direction.setParent(this);
  }

  public VectorPhysicalQuantity getAxisOrigin() {
    return _origin;
  }

  public VectorPhysicalQuantity getAxisDirection() {
    return _direction;
  }

  public ScalarPhysicalQuantity getRotationRate() {
    return get(ScalarPhysicalQuantity.class);
  }
}
