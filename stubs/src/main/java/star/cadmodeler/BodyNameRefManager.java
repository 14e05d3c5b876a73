// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import star.base.neo.ClientServerObject;

/** A feature's selection of bodies. */
public class BodyNameRefManager extends ClientServerObject {

  private final List<Body> _bodies = new ArrayList<>();

  BodyNameRefManager() {
  }

  public void setBodies(Collection<?> bodies) {
    _bodies.clear();
    _bodies.addAll(BodiesFeature.bodiesIn(bodies));
  }

  List<Body> bodies() {
    return new ArrayList<>(_bodies);
  }
}
