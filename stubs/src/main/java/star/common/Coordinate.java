// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;

/** A point given as three values in three units. */
public class Coordinate extends ClientServerObject {

  private final Units[] _units = new Units[3];
  private final double[] _values = new double[3];

  public void setCoordinate(Units u0, Units u1, Units u2, DoubleVector values) {
    _units[0] = u0;
    _units[1] = u1;
    _units[2] = u2;
    setValue(values);
  }

  public void setValue(DoubleVector values) {
    for (int i = 0; i < 3; i++) {
      _values[i] = values.get(i);
    }
  }

  public DoubleVector getInternalVector() {
    return new DoubleVector(si());
  }

  double[] si() {
    double[] v = new double[3];
    for (int i = 0; i < 3; i++) {
      v[i] = _units[i] == null ? _values[i] : _units[i].convertInput(_values[i]);
    }
    return v;
  }

  void setSI(double[] v) {
    for (int i = 0; i < 3; i++) {
      _values[i] = _units[i] == null ? v[i] : v[i] / _units[i].getConversion();
    }
  }
}
