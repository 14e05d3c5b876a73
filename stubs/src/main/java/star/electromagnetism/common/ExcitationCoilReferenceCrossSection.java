// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.electromagnetism.common;

import star.base.neo.NamedObject;
import star.common.ObjectSelection;

/** The section parts through which a coil's current is measured. */
public class ExcitationCoilReferenceCrossSection extends NamedObject {

  public ObjectSelection getParts() {
    return get(ObjectSelection.class);
  }
}
