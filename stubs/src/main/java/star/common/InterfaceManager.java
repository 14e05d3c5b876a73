// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.Arrays;
import java.util.Collection;
import star.base.neo.ClientServerObject;
import star.base.neo.GroupsManager;
import star.base.neo.NeoObjectVector;

/** The interfaces of a simulation, in order; one made under the name "a/b" joins the regions a and b. */
public class InterfaceManager extends ClientServerObject {

  public Collection<Interface> getObjects() {
    return held(Interface.class);
  }

  public BoundaryInterface createBoundaryInterface(NeoObjectVector contacts, String name) {
    String[] sides = name.split("/", 2);
    return connect(region(sides[0]), region(sides.length > 1 ? sides[1] : sides[0]), name);
  }

  public void deleteInterfaces(Interface... interfaces) {
    forgetAll(Arrays.asList(interfaces));
  }

  public GroupsManager getGroupsManager() {
    return get(GroupsManager.class);
  }

  BoundaryInterface connect(Region region0, Region region1, String name) {
    BoundaryInterface i = keep(new BoundaryInterface(region0, region1));
    i.setPresentationName(name);
    return i;
  }

  void forgetFor(Collection<?> regions) {
    for (BoundaryInterface i : held(BoundaryInterface.class)) {
      if (i.joinsAny(regions)) {
        forget(i);
      }
    }
  }

  private Region region(String name) {
    Region r = getParent() == null ? null : getParent().get(RegionManager.class).getRegion(name);
    if (r == null) {
      r = new Region();
      r.setPresentationName(name);
    }
    return r;
  }
}
