// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.Collection;
import star.base.neo.DoubleVector;
import star.base.neo.NamedObject;
import star.base.neo.NeoException;
import star.base.neo.NeoObjectVector;

/** The coordinate systems defined inside a coordinate system; it can move and turn them. */
public class LocalCoordinateSystemManager extends NamedObject {

  private LocalCoordinateSystemManager() {
  }

  public <T extends CoordinateSystem> T createLocalCoordinateSystem(Class<T> kind, String name) {
    T cs;
    try {
      java.lang.reflect.Constructor<T> k = kind.getDeclaredConstructor();
      k.setAccessible(true);
      cs = k.newInstance();
    } catch (ReflectiveOperationException e) {
      throw new NeoException(e);
    }
    CoordinateSystem parent = (CoordinateSystem) getParent();
    cs.setPresentationName(name);
    cs._basis0 = parent._basis0.clone();
    cs._basis1 = parent._basis1.clone();
    cs.getOrigin().setSI(parent.getOrigin().si());
    return keep(cs);
  }

  public Collection<CoordinateSystem> getObjects() {
    return held(CoordinateSystem.class);
  }

  public void removeObjects(Collection<? extends CoordinateSystem> systems) {
    forgetAll(systems);
  }

  public void translateLocalCoordinateSystems(NeoObjectVector systems, DoubleVector offset, NeoObjectVector units, CoordinateSystem in) {
    double[] d = lab(in, offset, units);
    for (Object o : systems) {
      Coordinate origin = ((CoordinateSystem) o).getOrigin();
      double[] p = origin.si();
      origin.setSI(new double[] {p[0] + d[0], p[1] + d[1], p[2] + d[2]});
    }
  }

  public void rotateLocalCoordinateSystems(NeoObjectVector systems, DoubleVector axis, NeoObjectVector units, double angle, CoordinateSystem in) {
    double[] k = lab(in, axis, null);
    double n = Math.sqrt(k[0] * k[0] + k[1] * k[1] + k[2] * k[2]);
    if (n == 0.0) {
      return;
    }
    k = new double[] {k[0] / n, k[1] / n, k[2] / n};
    double[] centre = in.getOrigin().si();
    for (Object o : systems) {
      CoordinateSystem cs = (CoordinateSystem) o;
      cs._basis0 = turn(cs._basis0, k, angle);
      cs._basis1 = turn(cs._basis1, k, angle);
      double[] p = cs.getOrigin().si();
      double[] r = turn(new double[] {p[0] - centre[0], p[1] - centre[1], p[2] - centre[2]}, k, angle);
      cs.getOrigin().setSI(new double[] {r[0] + centre[0], r[1] + centre[1], r[2] + centre[2]});
    }
  }

  private static double[] lab(CoordinateSystem in, DoubleVector v, NeoObjectVector units) {
    double[][] b = {in._basis0, in._basis1, in.basis2()};
    double[] out = new double[3];
    for (int i = 0; i < 3; i++) {
      double c = v.get(i);
      if (units != null && units.get(i) instanceof Units) {
        c = ((Units) units.get(i)).convertInput(c);
      }
      for (int j = 0; j < 3; j++) {
        out[j] += c * b[i][j];
      }
    }
    return out;
  }

  private static double[] turn(double[] v, double[] k, double angle) {
    double cos = Math.cos(angle);
    double sin = Math.sin(angle);
    double dot = k[0] * v[0] + k[1] * v[1] + k[2] * v[2];
    double[] x = {k[1] * v[2] - k[2] * v[1], k[2] * v[0] - k[0] * v[2], k[0] * v[1] - k[1] * v[0]};
    double[] r = new double[3];
    for (int i = 0; i < 3; i++) {
      r[i] = v[i] * cos + x[i] * sin + k[i] * dot * (1.0 - cos);
    }
    return r;
  }
}
