// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.Vector;
import star.base.neo.ClientServerObject;

/** The edges of a body (the stand-in computes none). */
public class EdgeManager extends ClientServerObject {

  private EdgeManager() {
  }

  public Vector<Edge> getEdges() {
    return new Vector<>(held(Edge.class));
  }
}
