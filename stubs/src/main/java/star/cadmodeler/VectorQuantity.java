// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.common.Units;
import star.common.VectorPhysicalQuantity;

/** A feature's three-component setting that remembers what was given. */
class VectorQuantity extends VectorPhysicalQuantity {

  private final double[] _values = new double[3];
  private double _factor = 1;
  private boolean _hasUnits;

  @Override
  public void setComponents(double x, double y, double z) {
    super.setComponents(x, y, z);
    _values[0] = x;
    _values[1] = y;
    _values[2] = z;
  }

  @Override
  public void setUnits(Units units) {
    super.setUnits(units);
    _hasUnits = units != null;
    _factor = _hasUnits ? units.getConversion() : 1;
  }

  /** The components in SI units; without units they are taken times the default factor. */
  double[] si(double defaultFactor) {
    return Geo.add(Geo.O, _values, _hasUnits ? _factor : defaultFactor);
  }
}
