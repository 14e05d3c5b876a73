// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.Vector;
import star.base.neo.ClientServerObject;

/** The body groups of a model, or the child groups of a group. */
public class BodyGroupManager extends ClientServerObject {

  private BodyGroupManager() {
  }

  public Vector<BodyGroup> getObjects() {
    return new Vector<>(held(BodyGroup.class));
  }

  public BodyGroup getBodyGroup(String name) {
    return (BodyGroup) find(name);
  }
}
