// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.ClientServerObject;
import star.common.EnumeratedOption;
import star.common.ScalarPhysicalQuantity;

/** The target surface size of parts, relative to the base size or absolute. */
public class PartsTargetSurfaceSize extends ClientServerObject {

  private final EnumeratedOption _relativeOrAbsolute = new EnumeratedOption();
  private final ScalarPhysicalQuantity _relativeSize = new ScalarPhysicalQuantity();
  private final GenericAbsoluteSize _absoluteSize = new GenericAbsoluteSize();

  public EnumeratedOption getRelativeOrAbsoluteOption() {
    return _relativeOrAbsolute;
  }

  public ScalarPhysicalQuantity getRelativeSizeScalar() {
    return _relativeSize;
  }

  public GenericAbsoluteSize getAbsoluteSize() {
    return _absoluteSize;
  }
}
