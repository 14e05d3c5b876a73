// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

/** An edge of a body. */
public class Edge extends TopologicalEntity {

  private Edge() {
  }

  public int getEntityId() {
    return 0;
  }

  /**
   * Always false here; the host checks the edge's vertices.
   */
  public boolean hasVertex(Vertex vertex) {
    return false;
  }

  public void setNameAttribute(String name) {
    setPresentationName(name);
  }
}
