// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import star.base.neo.NamedObject;

/** A named group of bodies, with child groups. */
public class BodyGroup extends NamedObject {

  private final List<Body> _bodies = new ArrayList<>();

  BodyGroup() {
  }

  public BodyGroupManager getChildBodyGroupsMgr() {
    return get(BodyGroupManager.class);
  }

  public Vector<BodyGroup> getChildBodyGroups() {
    return getChildBodyGroupsMgr().getObjects();
  }

  /** The bodies of this group and of all its child groups that are still in the model. */
  public Vector<Body> getAllChildBodies() {
    Vector<Body> v = new Vector<>(bodies());
    for (BodyGroup g : getChildBodyGroups()) {
      for (Body b : g.getAllChildBodies()) {
        if (!v.contains(b)) {
          v.add(b);
        }
      }
    }
    return v;
  }

  public boolean isEmpty() {
    return bodies().isEmpty() && getChildBodyGroups().isEmpty();
  }

  @Override
  public void setPresentationName(String name) {
    super.setPresentationName(getParent() == null ? name : Geo.unique(this, getParent().held(BodyGroup.class), name));
  }

  /** The group's own bodies that are still in the model. */
  List<Body> bodies() {
    List<Body> l = new ArrayList<>();
    for (Body b : _bodies) {
      if (b.alive()) {
        l.add(b);
      }
    }
    return l;
  }

  void setBodies(List<Body> bodies) {
    _bodies.clear();
    _bodies.addAll(bodies);
  }
}
