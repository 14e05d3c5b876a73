// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.List;

/** A wire of a sketch between two points. */
public class WireSketchPrimitive extends SketchPrimitive {

  PointSketchPrimitive _start;
  PointSketchPrimitive _end;

  WireSketchPrimitive(PointSketchPrimitive start, PointSketchPrimitive end) {
    _start = start;
    _end = end;
  }

  public PointSketchPrimitive getStartPoint() {
    return _start;
  }

  public PointSketchPrimitive getEndPoint() {
    return _end;
  }

  @Override
  List<double[]> samples() {
    return List.of(_start.samples().get(0), _end.samples().get(0));
  }

  @Override
  List<PointSketchPrimitive> ends() {
    return List.of(_start, _end);
  }

  void replace(PointSketchPrimitive old, PointSketchPrimitive by) {
    _start = _start == old ? by : _start;
    _end = _end == old ? by : _end;
  }
}
