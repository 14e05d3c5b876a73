// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

/** A displayer that draws streamlines, coloured by a scalar field function. */
public class StreamDisplayer extends Displayer {

  private double _lineWidth;
  private double _width;
  private int _mode;

  public void setLineWidth(double width) {
    _lineWidth = width;
  }

  public void setWidth(double width) {
    _width = width;
  }

  public void setMode(int mode) {
    _mode = mode;
  }

  public DisplayQuantity getScalarDisplayQuantity() {
    return get(DisplayQuantity.class);
  }
}
