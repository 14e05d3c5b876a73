// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.ClientServerObject;
import star.common.ScalarPhysicalQuantity;

/** The cell size inside a volume control, relative to the base size. */
public class VolumeControlSize extends ClientServerObject {

  private final ScalarPhysicalQuantity _relativeSize = new ScalarPhysicalQuantity();

  public ScalarPhysicalQuantity getRelativeSizeScalar() {
    return _relativeSize;
  }
}
