// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.List;
import star.base.neo.DoubleVector;

/** A point of a sketch, in sketch coordinates. */
public class PointSketchPrimitive extends SketchPrimitive {

  private final int _id;
  private double[] _point;

  PointSketchPrimitive(int id, double[] point) {
    _id = id;
    _point = point.clone();
  }

  public int getId() {
    return _id;
  }

  public DoubleVector getPoint() {
    return Geo.dv(_point[0], _point[1]);
  }

  public void setPoint(DoubleVector point) {
    _point = Geo.arr(point);
  }

  public DoubleVector getBounds() {
    return getPoint();
  }

  @Override
  List<double[]> samples() {
    return List.of(_point.clone());
  }

  @Override
  List<PointSketchPrimitive> ends() {
    return List.of(this);
  }

  void moveBy(double[] d) {
    _point = Geo.add(_point, d, 1);
  }
}
