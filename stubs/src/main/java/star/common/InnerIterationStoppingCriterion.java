// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** Stops after a number of inner iterations. */
public class InnerIterationStoppingCriterion extends NamedObject {

  private int _maximum;

  public void setMaximumNumberInnerIterations(int maximum) {
    _maximum = maximum;
  }
}
