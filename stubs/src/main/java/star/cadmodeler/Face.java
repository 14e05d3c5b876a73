// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import star.base.neo.NeoProperty;

/** A face of a body: the points it was made from, and its plane when it is planar. */
public class Face extends TopologicalEntity {

  private final List<double[]> _points;
  private final double[][] _frame;
  private final boolean _planar;

  /** frame is {origin, u, v, normal}, or null to derive it from the points. */
  Face(List<double[]> points, double[][] frame, boolean planar) {
    _points = new ArrayList<>(points);
    _frame = frame;
    _planar = planar;
  }

  public Body getBody() {
    return (Body) getParent().getParent();
  }

  public NeoProperty getStatistics() {
    return Geo.statistics(_points);
  }

  public boolean isPlanar() {
    return _planar;
  }

  public boolean hasEdge(Edge edge) {
    return false;
  }

  public void setNameAttribute(String name) {
    setPresentationName(name);
  }

  List<double[]> points() {
    return new ArrayList<>(_points);
  }

  double[][] frame() {
    if (_frame != null) {
      return _frame;
    }
    double[] n = Geo.Z;
    for (int i = 2; i < _points.size(); i++) {
      double[] c = Geo.cross(Geo.sub(_points.get(1), _points.get(0)), Geo.sub(_points.get(i), _points.get(0)));
      if (Geo.dot(c, c) > 1e-24) {
        n = Geo.unit(c);
        break;
      }
    }
    double[] a = Math.abs(n[2]) > 0.9 ? Geo.X : Geo.Z;
    double[] u = Geo.unit(Geo.add(a, n, -Geo.dot(a, n)));
    return new double[][] {Geo.centroid(_points), u, Geo.cross(n, u), n};
  }

  /** A copy of this face with every point mapped by f. */
  Face moved(UnaryOperator<double[]> f) {
    double[][] frame = null;
    if (_frame != null) {
      double[] o = f.apply(_frame[0]);
      double[] u = Geo.unit(Geo.sub(f.apply(Geo.add(_frame[0], _frame[1], 1)), o));
      double[] v = Geo.unit(Geo.sub(f.apply(Geo.add(_frame[0], _frame[2], 1)), o));
      frame = new double[][] {o, u, v, Geo.cross(u, v)};
    }
    Face face = new Face(Geo.map(_points, f), frame, _planar);
    face.setPresentationName(getPresentationName());
    return face;
  }
}
