// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.prismmesher;

import star.base.neo.ClientServerObject;
import star.common.EnumeratedOption;
import star.meshing.GenericAbsoluteSize;

/** The total prism layer thickness, relative to the base size or absolute. */
public class PrismThickness extends ClientServerObject {

  private final EnumeratedOption _relativeOrAbsolute = new EnumeratedOption();
  private final GenericAbsoluteSize _absoluteSize = new GenericAbsoluteSize();

  public EnumeratedOption getRelativeOrAbsoluteOption() {
    return _relativeOrAbsolute;
  }

  public GenericAbsoluteSize getAbsoluteSize() {
    return _absoluteSize;
  }
}
