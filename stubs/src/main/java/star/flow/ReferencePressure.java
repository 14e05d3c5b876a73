// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.flow;

import star.base.neo.NamedObject;

/** A reference value of a continuum. */
public class ReferencePressure extends NamedObject {

  private double _value;

  public void setValue(double value) {
    _value = value;
  }
}
