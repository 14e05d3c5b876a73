// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import star.base.neo.DoubleVector;

/** A 2D sketch on a sketch plane; its wires give the outline that features build bodies from. */
public class Sketch extends Feature {

  private SketchPlane _plane;

  Sketch(SketchPlane plane) {
    _plane = plane;
  }

  public SketchPlane getSketchPlane() {
    return _plane;
  }

  public void editSketchPlane(SketchPlane plane) {
    _plane = plane;
  }

  public SketchPrimitiveManager getSketchPrimitiveManager() {
    return get(SketchPrimitiveManager.class);
  }

  public PointSketchPrimitive createPoint(DoubleVector point) {
    return getSketchPrimitiveManager().point(Geo.arr(point));
  }

  public LineSketchPrimitive createLine(DoubleVector start, DoubleVector end) {
    return createLine(createPoint(start), createPoint(end));
  }

  public LineSketchPrimitive createLine(PointSketchPrimitive start, PointSketchPrimitive end) {
    return getSketchPrimitiveManager().add(new LineSketchPrimitive(start, end), "Line");
  }

  public CircularArcSketchPrimitive createCircularArc(DoubleVector center, DoubleVector start, DoubleVector end) {
    return createCircularArc(center, createPoint(start), createPoint(end));
  }

  public CircularArcSketchPrimitive createCircularArc(DoubleVector center, PointSketchPrimitive start,
      PointSketchPrimitive end) {
    return createCircularArc(createPoint(center), start, end);
  }

  public CircularArcSketchPrimitive createCircularArc(PointSketchPrimitive center, PointSketchPrimitive start,
      PointSketchPrimitive end) {
    return getSketchPrimitiveManager().add(new CircularArcSketchPrimitive(center, start, end), "CircularArc");
  }

  public CircleSketchPrimitive createCircle(DoubleVector center, double radius) {
    return createCircle(createPoint(center), radius);
  }

  public CircleSketchPrimitive createCircle(PointSketchPrimitive center, double radius) {
    PointSketchPrimitive rim = new PointSketchPrimitive(0, Geo.add(center.samples().get(0), Geo.X, radius));
    return getSketchPrimitiveManager().add(new CircleSketchPrimitive(center, rim, radius), "Circle");
  }

  /**
   * Empty body in this stub: no fixation constraint is made, and the point stays free to move.
   */
  public void createFixationConstraint(PointSketchPrimitive point) {
  }

  public void createRectangle(DoubleVector corner1, DoubleVector corner2) {
    double[] a = Geo.arr(corner1);
    double[] b = Geo.arr(corner2);
    PointSketchPrimitive p1 = createPoint(corner1);
    PointSketchPrimitive p2 = createPoint(Geo.dv(b[0], a[1]));
    PointSketchPrimitive p3 = createPoint(corner2);
    PointSketchPrimitive p4 = createPoint(Geo.dv(a[0], b[1]));
    createLine(p1, p2);
    createLine(p2, p3);
    createLine(p3, p4);
    createLine(p4, p1);
  }

  public void mergePoints(PointSketchPrimitive keep, PointSketchPrimitive merged) {
    for (WireSketchPrimitive w : getSketchPrimitiveManager().held(WireSketchPrimitive.class)) {
      w.replace(merged, keep);
    }
    getSketchPrimitiveManager().forget(merged);
  }

  public void translateSketchPrimitive(SketchPrimitive primitive, DoubleVector by) {
    for (PointSketchPrimitive p : primitive.ends()) {
      p.moveBy(Geo.arr(by));
    }
  }

  /**
   * Ignored in this stub: the sketch keeps no up-to-date flag.
   */
  public void setIsUptoDate(boolean upToDate) {
  }

  public Sketch duplicate() {
    Sketch s = new Sketch(_plane);
    s.addOutline(sketchPoints());
    return getParent() == null ? s : ((FeatureManager) getParent()).add(s, getPresentationName());
  }

  public void getProjectedSketchPrimitives(Collection<?> c1, Collection<?> c2, Collection<?> c3, Collection<?> c4,
      Collection<?> c5) {
    // Only Face items are used, each added as a closed outline. All other items are ignored, and
    // the five collections are not told apart, unlike the modeler's projection of edges and
    // curves.
    for (Collection<?> c : List.of(c1, c2, c3, c4, c5)) {
      for (Object o : c) {
        if (o instanceof Face) {
          addOutline(((Face) o).points());
        }
      }
    }
  }

  /**
   * Empty body: no offset wires are created in this stub.
   */
  public void offsetSketchPrimitives(Collection<?> primitives, double distance, int option, boolean flag) {
  }

  /**
   * Empty body: no primitives are converted in this stub.
   */
  public void convertToSketchPrimitives(Collection<?> primitives) {
  }

  /** The outline in sketch coordinates: the wires' points in order, else the loose points. */
  List<double[]> outline() {
    List<double[]> l = new ArrayList<>();
    List<SketchPrimitive> all = getSketchPrimitiveManager().held(SketchPrimitive.class);
    boolean wires = !getSketchPrimitiveManager().held(WireSketchPrimitive.class).isEmpty();
    for (SketchPrimitive p : all) {
      if (wires == p instanceof WireSketchPrimitive) {
        for (double[] q : p.samples()) {
          if (l.isEmpty() || Geo.dot(Geo.sub(q, l.get(l.size() - 1)), Geo.sub(q, l.get(l.size() - 1))) > 1e-24) {
            l.add(q);
          }
        }
      }
    }
    return l;
  }

  /** The wires of this sketch, in order. */
  List<WireSketchPrimitive> wires() {
    return getSketchPrimitiveManager().held(WireSketchPrimitive.class);
  }

  double[][] frame() {
    return _plane.frame();
  }

  @Override
  List<double[]> sketchPoints() {
    double[][] f = frame();
    return Geo.map(outline(), q -> SketchPlane.world(f, q[0], q[1]));
  }

  /** Adds a closed polyline through the given world points, projected onto this sketch's plane. */
  void addOutline(List<double[]> world) {
    double[][] f = frame();
    List<PointSketchPrimitive> pts = new ArrayList<>();
    for (double[] w : world) {
      double[] d = Geo.sub(w, f[0]);
      pts.add(getSketchPrimitiveManager().point(new double[] {Geo.dot(d, f[1]), Geo.dot(d, f[2]), 0}));
    }
    for (int i = 0; i < pts.size() && pts.size() > 1; i++) {
      createLine(pts.get(i), pts.get((i + 1) % pts.size()));
    }
  }
}
