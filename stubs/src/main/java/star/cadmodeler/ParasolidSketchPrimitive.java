// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

/** A projected curve of a sketch. */
public class ParasolidSketchPrimitive extends WireSketchPrimitive {

  ParasolidSketchPrimitive(PointSketchPrimitive start, PointSketchPrimitive end) {
    super(start, end);
  }
}
