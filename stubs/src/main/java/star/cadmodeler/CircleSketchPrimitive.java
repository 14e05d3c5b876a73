// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.List;

/** A circle of a sketch; its start and end point is the point at angle 0. */
public class CircleSketchPrimitive extends WireSketchPrimitive {

  private PointSketchPrimitive _center;
  private final double _radius;

  CircleSketchPrimitive(PointSketchPrimitive center, PointSketchPrimitive rim, double radius) {
    super(rim, rim);
    _center = center;
    _radius = radius;
  }

  public PointSketchPrimitive getCenterPoint() {
    return _center;
  }

  @Override
  List<double[]> samples() {
    double[] c = _center.samples().get(0);
    return List.of(Geo.add(c, Geo.X, _radius), Geo.add(c, Geo.Y, _radius), Geo.add(c, Geo.X, -_radius),
        Geo.add(c, Geo.Y, -_radius));
  }

  @Override
  List<PointSketchPrimitive> ends() {
    return List.of(_center);
  }

  @Override
  void replace(PointSketchPrimitive old, PointSketchPrimitive by) {
    _center = _center == old ? by : _center;
  }
}
