// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.List;

/** A circular arc of a sketch, counter-clockwise from its start point to its end point. */
public class CircularArcSketchPrimitive extends WireSketchPrimitive {

  private PointSketchPrimitive _center;

  CircularArcSketchPrimitive(PointSketchPrimitive center, PointSketchPrimitive start, PointSketchPrimitive end) {
    super(start, end);
    _center = center;
  }

  public PointSketchPrimitive getCenterPoint() {
    return _center;
  }

  @Override
  List<double[]> samples() {
    double[] c = _center.samples().get(0);
    double[] s = Geo.sub(_start.samples().get(0), c);
    double[] e = Geo.sub(_end.samples().get(0), c);
    double a0 = Math.atan2(s[1], s[0]);
    double sweep = Math.atan2(e[1], e[0]) - a0;
    sweep = sweep <= 0 ? sweep + 2 * Math.PI : sweep;
    double r = Math.hypot(s[0], s[1]);
    double[] m = {c[0] + r * Math.cos(a0 + sweep / 2), c[1] + r * Math.sin(a0 + sweep / 2), 0};
    return List.of(Geo.add(c, s, 1), m, Geo.add(c, e, 1));
  }

  @Override
  List<PointSketchPrimitive> ends() {
    return List.of(_start, _end, _center);
  }

  @Override
  void replace(PointSketchPrimitive old, PointSketchPrimitive by) {
    super.replace(old, by);
    _center = _center == old ? by : _center;
  }
}
