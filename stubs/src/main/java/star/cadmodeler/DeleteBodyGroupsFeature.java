// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Removes body groups (their bodies stay in the model). */
public class DeleteBodyGroupsFeature extends Feature {

  private final List<BodyGroup> _groups = new ArrayList<>();

  DeleteBodyGroupsFeature() {
  }

  public void setBodyGroups(Collection<?> groups) {
    _groups.clear();
    for (Object o : groups) {
      if (o instanceof BodyGroup) {
        _groups.add((BodyGroup) o);
      }
    }
  }

  @Override
  void run() {
    for (BodyGroup g : _groups) {
      if (g.getParent() != null) {
        g.getParent().forget(g);
      }
    }
  }
}
