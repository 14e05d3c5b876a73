// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.DoubleVector;
import star.base.neo.NamedObject;

/** A coordinate system: an origin and basis vectors, all in laboratory coordinates (SI). */
public class CoordinateSystem extends NamedObject {

  double[] _basis0 = {1.0, 0.0, 0.0};
  double[] _basis1 = {0.0, 1.0, 0.0};

  public LocalCoordinateSystemManager getLocalCoordinateSystemManager() {
    return get(LocalCoordinateSystemManager.class);
  }

  public Coordinate getOrigin() {
    return get(Coordinate.class);
  }

  public DoubleVector getOriginVector() {
    return getOrigin().getInternalVector();
  }

  public void setBasis0(DoubleVector v) {
    _basis0 = array(v);
  }

  public void setBasis1(DoubleVector v) {
    _basis1 = array(v);
  }

  public DoubleVector getBasis0() {
    return new DoubleVector(_basis0);
  }

  public DoubleVector getBasis1() {
    return new DoubleVector(_basis1);
  }

  public DoubleVector getBasis2() {
    return new DoubleVector(basis2());
  }

  double[] basis2() {
    double[] a = _basis0;
    double[] b = _basis1;
    double[] c = {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
    double n = Math.sqrt(c[0] * c[0] + c[1] * c[1] + c[2] * c[2]);
    return n == 0.0 ? c : new double[] {c[0] / n, c[1] / n, c[2] / n};
  }

  private static double[] array(DoubleVector v) {
    return new double[] {v.get(0), v.get(1), v.get(2)};
  }
}
