// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.Collection;
import java.util.Vector;
import star.base.neo.ClientServerObject;
import star.base.neo.NeoProperty;

/** The vertices of a body (the stand-in computes none). */
public class VertexManager extends ClientServerObject {

  private VertexManager() {
  }

  public Vector<Vertex> getVertices() {
    return new Vector<>(held(Vertex.class));
  }

  public NeoProperty getVertexProperties(Collection<?> vertices) {
    return new NeoProperty();
  }
}
