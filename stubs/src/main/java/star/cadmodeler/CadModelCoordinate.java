// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.common.CoordinateSystem;
import star.common.Units;

/** A point or direction setting of a modeler feature, kept in SI units. */
public class CadModelCoordinate extends ClientServerObject {

  private double[] _value;

  CadModelCoordinate(double[] value) {
    _value = value.clone();
  }

  public void setCoordinate(Units u0, Units u1, Units u2, DoubleVector value) {
    double[] v = Geo.arr(value);
    Units[] units = {u0, u1, u2};
    for (int i = 0; i < 3; i++) {
      v[i] *= units[i] == null ? 1 : units[i].getConversion();
    }
    _value = v;
  }

  public void setInternalVector(DoubleVector value) {
    _value = Geo.arr(value);
  }

  /**
   * Ignored here; values stay in lab axes.
   */
  public void setCoordinateSystem(CoordinateSystem coordinateSystem) {
  }

  double[] value() {
    return _value.clone();
  }
}
