// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;

/** A displayer's colour legend: its lookup table and layout. */
public class Legend extends ClientServerObject {

  private BlueRedLookupTable _lookupTable;
  private DoubleVector _position = new DoubleVector(new double[] {0.0, 0.0});
  private double _width;
  private double _height;
  private int _orientation;

  public void setLookupTable(BlueRedLookupTable lookupTable) {
    _lookupTable = lookupTable;
  }

  public void updateLayout(DoubleVector position, double width, double height, int orientation) {
    _position = position;
    _width = width;
    _height = height;
    _orientation = orientation;
  }
}
