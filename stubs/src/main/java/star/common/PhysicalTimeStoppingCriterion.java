// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** Stops at a physical time. */
public class PhysicalTimeStoppingCriterion extends NamedObject {

  public ScalarPhysicalQuantity getMaximumTime() {
    return get(ScalarPhysicalQuantity.class);
  }
}
