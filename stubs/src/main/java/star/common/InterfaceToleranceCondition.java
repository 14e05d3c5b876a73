// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** The matching tolerance of an interface. */
public class InterfaceToleranceCondition extends NamedObject {

  private double _tolerance;

  public void setTolerance(double tolerance) {
    _tolerance = tolerance;
  }

  public double getTolerance() {
    return _tolerance;
  }
}
