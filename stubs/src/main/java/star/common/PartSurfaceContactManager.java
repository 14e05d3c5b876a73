// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.ArrayList;
import java.util.List;
import star.base.neo.NamedObject;

/** The surface contacts of a part contact, each between two part surfaces. */
public class PartSurfaceContactManager extends NamedObject {

  private final List<Object[]> _contacts = new ArrayList<>();

  private PartSurfaceContactManager() {
  }

  public Object getPartSurfaceContact(PartSurface surface1, PartSurface surface2) {
    for (Object[] c : _contacts) {
      if ((c[0] == surface1 && c[1] == surface2) || (c[0] == surface2 && c[1] == surface1)) {
        return c[2];
      }
    }
    return null;
  }

  public void remove(Object contact) {
    _contacts.removeIf(c -> c[2] == contact);
  }

  void add(PartSurface surface1, PartSurface surface2, Object contact) {
    _contacts.add(new Object[] {surface1, surface2, contact});
  }
}
