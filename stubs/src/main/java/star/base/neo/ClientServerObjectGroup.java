// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

/** A named group of objects. */
public class ClientServerObjectGroup extends NamedObject {

  public GroupsManager getGroupsManager() {
    return get(GroupsManager.class);
  }
}
