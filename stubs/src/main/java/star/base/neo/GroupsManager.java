// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

import java.util.Collection;

/**
 * The groups of a manager's objects. A group's own groups manager holds the group's objects;
 * ungrouping them dissolves the group.
 */
public class GroupsManager extends ClientServerObject {

  public void groupObjects(String name, Collection<?> objects, boolean ignored) {
    ClientServerObjectGroup group = keep(new ClientServerObjectGroup());
    group.setPresentationName(name);
    group.getGroupsManager()._held.addAll(objects);
  }

  public Object getObject(String name) {
    return find(name);
  }

  public void unGroupObjects() {
    _held.clear();
    ClientServerObject group = getParent();
    if (group != null && group.getParent() != null) {
      group.getParent().forget(group);
    }
  }
}
