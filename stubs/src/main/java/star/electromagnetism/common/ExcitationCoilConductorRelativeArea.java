// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.electromagnetism.common;

import star.base.neo.NamedObject;

/** The conductor area of a coil as a percentage of the coil area. */
public class ExcitationCoilConductorRelativeArea extends NamedObject {

  private double _percentage;

  public void setPercentage(double percentage) {
    _percentage = percentage;
  }
}
