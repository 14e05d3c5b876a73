// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.common.CoordinateSystem;

/** Mirrors bodies, or copies of them, in the plane through a position with the axis as normal. */
public class MirrorBodyFeature extends TransformBodiesFeature {

  private final CadModelCoordinate _axis = new CadModelCoordinate(Geo.Z);
  private final CadModelCoordinate _position = new CadModelCoordinate(Geo.O);

  MirrorBodyFeature() {
  }

  public CadModelCoordinate getAxis() {
    return _axis;
  }

  public CadModelCoordinate getPosition() {
    return _position;
  }

  public void setCoordinateSystemSourceOption(int option) {
  }

  public void setImportedCoordinateSystem(CoordinateSystem coordinateSystem) {
  }

  public void setReferenceCoordinateSystem(CanonicalReferenceCoordinateSystem coordinateSystem) {
  }

  @Override
  double[] map(double[] p) {
    return Geo.mirror(p, _position.value(), _axis.value());
  }
}
