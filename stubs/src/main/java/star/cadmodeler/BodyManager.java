// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.Collection;
import java.util.List;
import java.util.Vector;
import star.base.neo.ClientServerObject;

/** The bodies of a modeler model, in the order they were made. */
public class BodyManager extends ClientServerObject {

  private BodyManager() {
  }

  public Vector<Body> getObjects() {
    return new Vector<>(held(Body.class));
  }

  public Body getObject(String name) {
    return (Body) find(name);
  }

  /** Makes a body from faces, named name (made unique) or "Body n" when name is null. */
  Body add(List<Face> faces, String name) {
    Body b = keep(new Body());
    b.setPresentationName(name == null ? Geo.next(held(Body.class), "Body") : name);
    b.addFaces(faces);
    return b;
  }

  void remove(Collection<?> bodies) {
    forgetAll(bodies);
  }
}
