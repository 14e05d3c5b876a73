// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;

/** A three-component value with units. */
public class VectorPhysicalQuantity extends ClientServerObject {

  private final double[] _components = new double[3];
  private Units _units;

  public void setComponents(double x, double y, double z) {
    _components[0] = x;
    _components[1] = y;
    _components[2] = z;
  }

  public void setUnits(Units units) {
    _units = units;
  }
}
