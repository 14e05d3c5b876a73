// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.List;
import star.base.neo.NamedObject;

/** A point, line, arc or spline of a 3D sketch, with the points it was made from. */
public class SketchPrimitive3D extends NamedObject {

  private final List<double[]> _points;

  SketchPrimitive3D(List<double[]> points) {
    _points = new ArrayList<>(points);
  }

  List<double[]> points() {
    return new ArrayList<>(_points);
  }
}
