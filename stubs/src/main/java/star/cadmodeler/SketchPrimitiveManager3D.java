// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.Vector;
import star.base.neo.ClientServerObject;

/** The primitives of a 3D sketch, in the order they were made. */
public class SketchPrimitiveManager3D extends ClientServerObject {

  private SketchPrimitiveManager3D() {
  }

  public Vector<SketchPrimitive3D> getSketchPrimitives() {
    return new Vector<>(held(SketchPrimitive3D.class));
  }

  <T extends SketchPrimitive3D> T add(T p, String label) {
    keep(p).setPresentationName(Geo.next(held(p.getClass()), label));
    return p;
  }
}
