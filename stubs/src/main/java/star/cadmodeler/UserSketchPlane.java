// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.common.CoordinateSystem;

/** A plane given by an origin and two axes. */
public class UserSketchPlane extends SketchPlane {

  private final CadModelCoordinate _origin = new CadModelCoordinate(Geo.O);
  private final CadModelCoordinate _xAxis = new CadModelCoordinate(Geo.X);
  private final CadModelCoordinate _yAxis = new CadModelCoordinate(Geo.Y);

  UserSketchPlane() {
  }

  public CadModelCoordinate getLocalOrigin() {
    return _origin;
  }

  public CadModelCoordinate getLocalXAxis() {
    return _xAxis;
  }

  public CadModelCoordinate getLocalYAxis() {
    return _yAxis;
  }

  /**
   * Ignored; the origin and axes stay in lab coordinates.
   */
  public void setLocalCoordinateSystem(CoordinateSystem coordinateSystem) {
  }

  @Override
  double[][] frame() {
    double[] u = Geo.unit(_xAxis.value());
    double[] y = _yAxis.value();
    double[] v = Geo.unit(Geo.add(y, u, -Geo.dot(y, u)));
    return new double[][] {_origin.value(), u, v, Geo.cross(u, v)};
  }
}
