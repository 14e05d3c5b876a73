// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.List;
import star.base.neo.DoubleVector;

/** A point of a 3D sketch. */
public class PointSketchPrimitive3D extends SketchPrimitive3D {

  PointSketchPrimitive3D(double[] point) {
    super(List.of(point.clone()));
  }

  public DoubleVector getPoint() {
    return Geo.dv(points().get(0));
  }
}
