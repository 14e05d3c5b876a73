// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.motion;

import java.util.Collection;
import star.base.neo.ClientServerObject;

/** The motions of a simulation, in the order they were made. */
public class MotionManager extends ClientServerObject {

  public <T extends Motion> T createMotion(Class<T> type, String name) {
    T motion = keep(new ClientServerObject().get(type));
    motion.setPresentationName(name);
    return motion;
  }

  public Motion getObject(String name) {
    return (Motion) find(name);
  }

  public Collection<Motion> getObjects() {
    return held(Motion.class);
  }

  public void removeObjects(Collection<? extends Motion> motions) {
    forgetAll(motions);
  }
}
