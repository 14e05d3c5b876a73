// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A unit of measure, with its factor to SI. */
public class Units extends NamedObject {

  private final double _factor;
  private boolean _preferred;

  Units(String name, double factor) {
    setPresentationName(name);
    _factor = factor;
  }

  public double getConversion() {
    return _factor;
  }

  public double convertInput(double value) {
    return value * _factor;
  }

  public void setPreferred(boolean preferred) {
    _preferred = preferred;
  }
}
