// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.Vector;

/** Removes bodies from the model. */
public class DeleteBodyFeature extends BodiesFeature {

  DeleteBodyFeature() {
  }

  public Vector<Body> getBodies() {
    return new Vector<>(bodies());
  }

  public void setDeleteBodyFeatureType(int type) {
  }

  @Override
  void run() {
    model().getBodyManager().remove(bodies());
  }
}
