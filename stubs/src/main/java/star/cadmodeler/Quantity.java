// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.common.ScalarPhysicalQuantity;
import star.common.Units;

/** A feature's scalar setting that remembers whether units were given. */
class Quantity extends ScalarPhysicalQuantity {

  private boolean _hasUnits;

  Quantity(double value) {
    setValue(value);
  }

  @Override
  public void setUnits(Units units) {
    super.setUnits(units);
    _hasUnits = units != null;
  }

  /** The value in SI units; without units the value is taken times the default factor. */
  double si(double defaultFactor) {
    return _hasUnits ? getSIValue() : getValue() * defaultFactor;
  }

  /** An angle in radians; without units the value is in degrees. */
  double radians() {
    return si(Math.PI / 180);
  }
}
