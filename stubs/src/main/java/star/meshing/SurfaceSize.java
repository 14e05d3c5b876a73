// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.ClientServerObject;
import star.common.EnumeratedOption;

/** The minimum and target surface sizes of a mesh continuum or boundary. */
public class SurfaceSize extends ClientServerObject {

  private final EnumeratedOption _relativeOrAbsolute = new EnumeratedOption();
  private final AbsoluteMinimumSize _minimum = new AbsoluteMinimumSize();
  private final AbsoluteTargetSize _target = new AbsoluteTargetSize();

  public EnumeratedOption getRelativeOrAbsoluteOption() {
    return _relativeOrAbsolute;
  }

  public AbsoluteMinimumSize getAbsoluteMinimumSize() {
    return _minimum;
  }

  public AbsoluteTargetSize getAbsoluteTargetSize() {
    return _target;
  }
}
