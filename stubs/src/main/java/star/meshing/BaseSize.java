// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.ClientServerObject;
import star.common.Units;

/** The base mesh size that relative sizes refer to. */
public class BaseSize extends ClientServerObject {

  private double _value;
  private Units _units;

  public void setValue(double value) {
    _value = value;
  }

  public void setUnits(Units units) {
    _units = units;
  }
}
