// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.Vector;
import star.base.neo.ClientServerObject;

/** The primitives of a sketch, in the order they were made. */
public class SketchPrimitiveManager extends ClientServerObject {

  private int _ids;

  private SketchPrimitiveManager() {
  }

  public Vector<SketchPrimitive> getObjects() {
    return new Vector<>(held(SketchPrimitive.class));
  }

  public SketchPrimitive getObject(String name) {
    return (SketchPrimitive) find(name);
  }

  /** Keeps p under the first free "label n". */
  <T extends SketchPrimitive> T add(T p, String label) {
    keep(p).setPresentationName(Geo.next(held(p.getClass()), label));
    return p;
  }

  PointSketchPrimitive point(double[] p) {
    return add(new PointSketchPrimitive(++_ids, p), "Point");
  }
}
