// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.List;
import star.base.neo.DoubleVector;
import star.common.CoordinateSystem;

/** A sketch of points, lines, arcs and splines in space. */
public class Sketch3D extends Feature {

  Sketch3D() {
  }

  public SketchPrimitiveManager3D getSketchPrimitiveManager3D() {
    return get(SketchPrimitiveManager3D.class);
  }

  public PointSketchPrimitive3D createPoint3D(DoubleVector point) {
    return getSketchPrimitiveManager3D().add(new PointSketchPrimitive3D(Geo.arr(point)), "Point");
  }

  public void createLine3D(PointSketchPrimitive3D start, PointSketchPrimitive3D end) {
    List<double[]> l = new ArrayList<>(start.points());
    l.addAll(end.points());
    getSketchPrimitiveManager3D().add(new SketchPrimitive3D(l), "Line");
  }

  /**
   * The normal is ignored. The arc is kept only as its three points, so sketchPoints returns them
   * as three loose positions.
   */
  public void createCircularArc3D(PointSketchPrimitive3D p1, PointSketchPrimitive3D p2, PointSketchPrimitive3D p3,
      DoubleVector normal) {
    List<double[]> l = new ArrayList<>(p1.points());
    l.addAll(p2.points());
    l.addAll(p3.points());
    getSketchPrimitiveManager3D().add(new SketchPrimitive3D(l), "CircularArc");
  }

  /**
   * All flags and objects are ignored. Only xyz is read, three numbers to a point, and any
   * leftover one or two numbers are dropped.
   */
  public void createSpline3D(boolean b1, Object o1, boolean b2, Object o2, DoubleVector xyz, boolean b3, boolean b4) {
    List<double[]> l = new ArrayList<>();
    for (int i = 0; i + 2 < xyz.size(); i += 3) {
      l.add(new double[] {xyz.get(i), xyz.get(i + 1), xyz.get(i + 2)});
    }
    getSketchPrimitiveManager3D().add(new SketchPrimitive3D(l), "Spline");
  }

  /**
   * Ignored in this stub: points stay in lab coordinates.
   */
  public void setCoordinateSystem(CoordinateSystem coordinateSystem) {
  }

  public Sketch3D duplicate() {
    Sketch3D s = new Sketch3D();
    for (SketchPrimitive3D p : getSketchPrimitiveManager3D().held(SketchPrimitive3D.class)) {
      SketchPrimitive3D q = p instanceof PointSketchPrimitive3D
          ? new PointSketchPrimitive3D(p.points().get(0)) : new SketchPrimitive3D(p.points());
      s.getSketchPrimitiveManager3D().keep(q).setPresentationName(p.getPresentationName());
    }
    return ((FeatureManager) getParent()).add(s, getPresentationName());
  }

  @Override
  List<double[]> sketchPoints() {
    List<double[]> l = new ArrayList<>();
    for (SketchPrimitive3D p : getSketchPrimitiveManager3D().held(SketchPrimitive3D.class)) {
      l.addAll(p.points());
    }
    return l;
  }
}
