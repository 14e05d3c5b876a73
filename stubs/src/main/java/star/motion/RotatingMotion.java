// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.motion;

import star.common.ObjectSelection;
import star.common.ScalarPhysicalQuantity;
import star.common.VectorPhysicalQuantity;

/** A rotation about an axis; it moves its managed coordinate systems with it. */
public class RotatingMotion extends Motion {

  private final VectorPhysicalQuantity _origin = new VectorPhysicalQuantity();
  private final VectorPhysicalQuantity _direction = new VectorPhysicalQuantity();

  RotatingMotion() {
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

  public ObjectSelection getManagedCoordinateSystems() {
    return get(ObjectSelection.class);
  }
}
