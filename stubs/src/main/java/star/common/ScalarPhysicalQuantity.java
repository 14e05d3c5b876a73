// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;

/** A scalar value with units, or a definition (an expression). */
public class ScalarPhysicalQuantity extends ClientServerObject {

  private double _value;
  private Units _units;
  private String _definition = "";

  public void setValue(double value) {
    _value = value;
  }

  public double getValue() {
    return _value;
  }

  public double getSIValue() {
    return _units == null ? _value : _value * _units.getConversion();
  }

  public void setUnits(Units units) {
    _units = units;
  }

  public void setDefinition(String definition) {
    _definition = definition;
  }
}
