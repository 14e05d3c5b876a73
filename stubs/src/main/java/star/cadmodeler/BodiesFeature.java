// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A feature that works on a list of bodies. */
abstract class BodiesFeature extends Feature {

  private final List<Body> _bodies = new ArrayList<>();

  BodiesFeature() {
  }

  public void setBodies(Collection<?> bodies) {
    _bodies.clear();
    _bodies.addAll(bodiesIn(bodies));
  }

  List<Body> bodies() {
    return new ArrayList<>(_bodies);
  }

  static List<Body> bodiesIn(Collection<?> objects) {
    List<Body> l = new ArrayList<>();
    for (Object o : objects) {
      if (o instanceof Body) {
        l.add((Body) o);
      }
    }
    return l;
  }
}
