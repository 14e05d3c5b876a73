// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.motion;

import star.base.neo.NamedObject;
import star.common.AbstractReferenceFrame;

/** The motion or reference frame of a region. */
public class MotionSpecification extends NamedObject {

  private Motion _motion;
  private AbstractReferenceFrame _frame;

  public void setMotion(Motion motion) {
    _motion = motion;
  }

  public void setReferenceFrame(AbstractReferenceFrame frame) {
    _frame = frame;
  }
}
