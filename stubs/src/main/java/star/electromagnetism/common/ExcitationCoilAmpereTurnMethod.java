// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.electromagnetism.common;

import star.base.neo.NamedObject;
import star.common.ScalarPhysicalQuantity;

/** An excitation coil given by its turns, sections, current and conductor area. */
public class ExcitationCoilAmpereTurnMethod extends NamedObject {

  private int _sections = 1;

  public ScalarPhysicalQuantity getNTurns() {
    return get(ScalarPhysicalQuantity.class);
  }

  public void setNSections(int sections) {
    _sections = sections;
  }

  public ExcitationCoilCurrentProfile getCurrentProfile() {
    return get(ExcitationCoilCurrentProfile.class);
  }

  public ExcitationCoilConductorRelativeOrAbsoluteArea getCoilArea() {
    return get(ExcitationCoilConductorRelativeOrAbsoluteArea.class);
  }
}
