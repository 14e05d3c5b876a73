// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.electromagnetism.common;

import star.base.neo.NamedObject;
import star.common.EnumeratedOption;

/** The conductor area of a coil, relative (0) or absolute (1). */
public class ExcitationCoilConductorRelativeOrAbsoluteArea extends NamedObject {

  public EnumeratedOption getRelativeOrAbsoluteOption() {
    return get(EnumeratedOption.class);
  }

  public ExcitationCoilConductorRelativeArea getRelativeArea() {
    return get(ExcitationCoilConductorRelativeArea.class);
  }

  public ExcitationCoilConductorAbsoluteArea getAbsoluteArea() {
    return get(ExcitationCoilConductorAbsoluteArea.class);
  }
}
