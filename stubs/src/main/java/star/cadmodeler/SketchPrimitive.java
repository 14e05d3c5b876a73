// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.List;
import star.base.neo.NamedObject;

/** A point or wire of a sketch. */
public class SketchPrimitive extends NamedObject {

  SketchPrimitive() {
  }

  /** The points of this primitive in sketch coordinates, in order along it. */
  List<double[]> samples() {
    return List.of();
  }

  /** The point primitives this primitive is made from. */
  List<PointSketchPrimitive> ends() {
    return List.of();
  }
}
