// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

/** A displayer that colours parts by a scalar field function. */
public class ScalarDisplayer extends Displayer {

  private int _fillMode;

  public void setFillMode(int mode) {
    _fillMode = mode;
  }

  public DisplayQuantity getScalarDisplayQuantity() {
    return get(DisplayQuantity.class);
  }
}
