// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.common.ScalarPhysicalQuantity;

/** Turns bodies, or copies of them, about an axis (angle in degrees unless units are set). */
public class RotateBodyFeature extends TransformBodiesFeature {

  private final Quantity _angle = new Quantity(0);
  private final CadModelCoordinate _axis = new CadModelCoordinate(Geo.Z);
  private final CadModelCoordinate _position = new CadModelCoordinate(Geo.O);

  RotateBodyFeature() {
  }

  public ScalarPhysicalQuantity getAngle() {
    return _angle;
  }

  public CadModelCoordinate getAxis() {
    return _axis;
  }

  public CadModelCoordinate getPosition() {
    return _position;
  }

  @Override
  double[] map(double[] p) {
    return Geo.rotate(p, _position.value(), _axis.value(), _angle.radians());
  }
}
