// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.Vector;
import star.base.neo.ClientServerObject;

/** The faces of a body, in the order they were made. */
public class FaceManager extends ClientServerObject {

  private FaceManager() {
  }

  public Vector<Face> getObjects() {
    return new Vector<>(held(Face.class));
  }

  public Vector<Face> getFaces() {
    return getObjects();
  }
}
