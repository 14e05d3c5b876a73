// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.electromagnetism.common;

import star.common.CoordinateSystem;
import star.common.VectorProfile;

/** The magnetization direction of a magnet region, in a coordinate system. */
public class MagnetizationDirectionProfile extends VectorProfile {

  private CoordinateSystem _coordinateSystem;

  public void setCoordinateSystem(CoordinateSystem coordinateSystem) {
    _coordinateSystem = coordinateSystem;
  }
}
