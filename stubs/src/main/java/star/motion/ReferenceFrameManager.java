// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.motion;

import java.util.Collection;
import star.base.neo.ClientServerObject;
import star.common.AbstractReferenceFrame;

/** The reference frames of a simulation, in the order they were made. */
public class ReferenceFrameManager extends ClientServerObject {

  public <T extends AbstractReferenceFrame> T createReferenceFrame(Class<T> type, String name) {
    T frame = keep(new ClientServerObject().get(type));
    frame.setPresentationName(name);
    return frame;
  }

  public AbstractReferenceFrame getObject(String name) {
    return (AbstractReferenceFrame) find(name);
  }

  public Collection<AbstractReferenceFrame> getObjects() {
    return held(AbstractReferenceFrame.class);
  }

  public void removeObjects(Collection<? extends AbstractReferenceFrame> frames) {
    forgetAll(frames);
  }
}
