// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** Stops after a number of steps, when used. */
public class StepStoppingCriterion extends NamedObject {

  private boolean _used = true;

  public void setIsUsed(boolean used) {
    _used = used;
  }
}
