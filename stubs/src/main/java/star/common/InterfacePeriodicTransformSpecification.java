// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** How a periodic interface maps one side onto the other. */
public class InterfacePeriodicTransformSpecification extends NamedObject {

  private final EnumeratedOption _periodicity = new EnumeratedOption();
  private final EnumeratedOption _rotationAxis = new EnumeratedOption();
  private boolean _locked;

  InterfacePeriodicTransformSpecification() {
    _periodicity.setParent(this);
    _rotationAxis.setParent(this);
  }

  public EnumeratedOption getPeriodicityOption() {
    return _periodicity;
  }

  public EnumeratedOption getRotationAxisOption() {
    return _rotationAxis;
  }

  public void setLocked(boolean locked) {
    _locked = locked;
  }
}
