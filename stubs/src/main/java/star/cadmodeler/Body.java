// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;
import star.base.neo.NeoProperty;

/** A body of a modeler model: faces made from the points it was built from. */
public class Body extends TopologicalEntity {

  Body() {
  }

  public FaceManager getFaceManager() {
    return get(FaceManager.class);
  }

  public EdgeManager getEdgeManager() {
    return get(EdgeManager.class);
  }

  public VertexManager getVertexManager() {
    return get(VertexManager.class);
  }

  public NeoProperty getStatistics() {
    return Geo.statistics(points());
  }

  /**
   * Always true here; the host's body reports whether it is one connected piece.
   */
  public boolean isConnected() {
    return true;
  }

  @Override
  public void setPresentationName(String name) {
    super.setPresentationName(getParent() == null ? name : Geo.unique(this, getParent().held(Body.class), name));
  }

  /** Whether the body is still in its model. */
  boolean alive() {
    return getParent() != null && getParent().held(Body.class).contains(this);
  }

  List<Face> faces() {
    return getFaceManager().held(Face.class);
  }

  List<double[]> points() {
    List<double[]> l = new ArrayList<>();
    for (Face f : faces()) {
      l.addAll(f.points());
    }
    return l;
  }

  void addFaces(List<Face> faces) {
    for (Face f : faces) {
      getFaceManager().keep(f);
    }
  }

  /** The faces of this body with every point mapped by f. */
  List<Face> movedFaces(UnaryOperator<double[]> f) {
    List<Face> l = new ArrayList<>();
    for (Face face : faces()) {
      l.add(face.moved(f));
    }
    return l;
  }

  void replaceFaces(List<Face> faces) {
    getFaceManager().forgetAll(faces());
    addFaces(faces);
  }
}
