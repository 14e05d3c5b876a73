// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

/** A vertex of a body. */
public class Vertex extends TopologicalEntity {

  private Vertex() {
  }

  /**
   * Every vertex gives 0 here, unlike real entity ids.
   */
  public int getEntityId() {
    return 0;
  }

  public void setNameAttribute(String name) {
    setPresentationName(name);
  }
}
