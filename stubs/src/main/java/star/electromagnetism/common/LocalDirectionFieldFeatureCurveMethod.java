// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.electromagnetism.common;

import star.base.neo.NamedObject;
import star.common.EnumeratedOption;
import star.common.ObjectSelection;

/** A local direction field along the part curves it is given, optionally flipped. */
public class LocalDirectionFieldFeatureCurveMethod extends NamedObject {

  public ObjectSelection getParts() {
    return get(ObjectSelection.class);
  }

  public EnumeratedOption getFlipOption() {
    return get(EnumeratedOption.class);
  }
}
