// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

/** One of the lab planes XY, YZ and ZX that every model starts with. */
public class CanonicalSketchPlane extends SketchPlane {

  private final double[][] _frame;

  CanonicalSketchPlane(double[] u, double[] v) {
    _frame = new double[][] {Geo.O, u, v, Geo.cross(u, v)};
  }

  @Override
  double[][] frame() {
    return _frame;
  }
}
