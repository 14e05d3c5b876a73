// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.resurfacer;

import star.base.neo.ClientServerObject;
import star.common.ScalarPhysicalQuantity;

/** How fast surface cells grow from small to large. */
public class SurfaceGrowthRate extends ClientServerObject {

  private final ScalarPhysicalQuantity _growthRate = new ScalarPhysicalQuantity();

  public ScalarPhysicalQuantity getGrowthRateScalar() {
    return _growthRate;
  }

  public void setGrowthRate(double rate) {
    _growthRate.setValue(rate);
  }
}
