// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.UnaryOperator;
import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.base.neo.NeoProperty;

/** Point arithmetic and naming shared by the modeler's objects. */
final class Geo {

  static final double[] X = {1, 0, 0};
  static final double[] Y = {0, 1, 0};
  static final double[] Z = {0, 0, 1};
  static final double[] O = {0, 0, 0};

  private Geo() {
  }

  static double[] add(double[] a, double[] b, double s) {
    return new double[] {a[0] + s * b[0], a[1] + s * b[1], a[2] + s * b[2]};
  }

  static double[] sub(double[] a, double[] b) {
    return add(a, b, -1);
  }

  static double dot(double[] a, double[] b) {
    return a[0] * b[0] + a[1] * b[1] + a[2] * b[2];
  }

  static double[] cross(double[] a, double[] b) {
    return new double[] {a[1] * b[2] - a[2] * b[1], a[2] * b[0] - a[0] * b[2], a[0] * b[1] - a[1] * b[0]};
  }

  static double[] unit(double[] a) {
    double n = Math.sqrt(dot(a, a));
    return n == 0 ? a.clone() : add(O, a, 1 / n);
  }

  /** p turned by angle (radians) about the axis through c with direction d. */
  static double[] rotate(double[] p, double[] c, double[] d, double angle) {
    if (dot(d, d) == 0) {
      return p.clone();
    }
    double[] k = unit(d);
    double[] r = sub(p, c);
    double cos = Math.cos(angle);
    double[] t = add(add(add(O, r, cos), cross(k, r), Math.sin(angle)), k, dot(k, r) * (1 - cos));
    return add(c, t, 1);
  }

  static double[] mirror(double[] p, double[] c, double[] n) {
    double[] k = unit(n);
    return add(p, k, -2 * dot(sub(p, c), k));
  }

  static double[] arr(List<Double> v) {
    double[] a = new double[3];
    for (int i = 0; i < Math.min(3, v.size()); i++) {
      a[i] = v.get(i);
    }
    return a;
  }

  static DoubleVector dv(double... a) {
    return new DoubleVector(a.clone());
  }

  static List<double[]> map(List<double[]> pts, UnaryOperator<double[]> f) {
    List<double[]> l = new ArrayList<>();
    for (double[] p : pts) {
      l.add(f.apply(p));
    }
    return l;
  }

  static double[] centroid(List<double[]> pts) {
    double[] c = new double[3];
    for (double[] p : pts) {
      c = add(c, p, 1.0 / pts.size());
    }
    return c;
  }

  /** The statistics of a face or body: centre of gravity from its points, no measures. */
  static NeoProperty statistics(List<double[]> pts) {
    NeoProperty p = new NeoProperty();
    p.put("CenterOfGravity", dv(centroid(pts)));
    p.put("Amount", 0.0);
    p.put("Periphery", 0.0);
    p.put("Mass", 0.0);
    return p;
  }

  /** Six numbers: xmin, xmax, ymin, ymax, zmin, zmax (zeros when there are no points). */
  static DoubleVector bounds(List<double[]> pts) {
    double[] b = new double[6];
    for (int i = 0; i < pts.size(); i++) {
      for (int k = 0; k < 3; k++) {
        double x = pts.get(i)[k];
        b[2 * k] = i == 0 ? x : Math.min(b[2 * k], x);
        b[2 * k + 1] = i == 0 ? x : Math.max(b[2 * k + 1], x);
      }
    }
    return new DoubleVector(b);
  }

  /** name, or "name 2", "name 3", ... if another of the peers already has it. */
  static String unique(ClientServerObject self, Collection<? extends ClientServerObject> peers, String name) {
    String n = name;
    for (int i = 2; taken(self, peers, n); i++) {
      n = name + " " + i;
    }
    return n;
  }

  /** The lowest free "prefix n" among the peers. */
  static String next(Collection<? extends ClientServerObject> peers, String prefix) {
    String n = prefix + " 1";
    for (int i = 2; taken(null, peers, n); i++) {
      n = prefix + " " + i;
    }
    return n;
  }

  private static boolean taken(ClientServerObject self, Collection<? extends ClientServerObject> peers, String n) {
    for (ClientServerObject o : peers) {
      if (o != self && n.equals(o.getPresentationName())) {
        return true;
      }
    }
    return false;
  }
}
