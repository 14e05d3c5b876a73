// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

/** A straight line of a sketch. */
public class LineSketchPrimitive extends WireSketchPrimitive {

  LineSketchPrimitive(PointSketchPrimitive start, PointSketchPrimitive end) {
    super(start, end);
  }
}
