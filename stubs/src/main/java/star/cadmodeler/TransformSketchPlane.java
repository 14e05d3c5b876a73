// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.base.neo.DoubleVector;
import star.common.CartesianCoordinateSystem;
import star.common.CoordinateSystem;
import star.common.VectorPhysicalQuantity;

/**
 * A plane made from a reference plane or face: turned by the three angles about the reference's
 * own axes, in turn, and moved by the translation given in the reference's axes.
 */
public class TransformSketchPlane extends SketchPlane {

  private Object _reference;
  private final VectorQuantity _translation = new VectorQuantity();
  private final VectorQuantity _angle = new VectorQuantity();

  TransformSketchPlane(Object reference) {
    _reference = reference;
  }

  public VectorPhysicalQuantity getTranslationVector() {
    return _translation;
  }

  public VectorPhysicalQuantity getAngle() {
    return _angle;
  }

  public void setRefSketchPlane(SketchPlane reference) {
    _reference = reference;
  }

  public DoubleVector getWorldPointByLocal(double[] local) {
    double[][] f = frame();
    return Geo.dv(Geo.add(world(f, local[0], local[1]), f[3], local.length > 2 ? local[2] : 0));
  }

  public DoubleVector getNormal() {
    return Geo.dv(frame()[3]);
  }

  public CoordinateSystem exportCoordinateSystem() {
    CartesianCoordinateSystem c = model().simulation().getCoordinateSystemManager()
        .getLabCoordinateSystem().getLocalCoordinateSystemManager()
        .createLocalCoordinateSystem(CartesianCoordinateSystem.class, "Cartesian");
    double[][] f = frame();
    c.getOrigin().setValue(Geo.dv(f[0]));
    c.setBasis0(Geo.dv(f[1]));
    c.setBasis1(Geo.dv(f[2]));
    return c;
  }

  @Override
  double[][] frame() {
    double[][] r = frameOf(_reference);
    double[] t = _translation.si(1);
    double[] a = _angle.si(Math.PI / 180);
    double[][] axes = {r[1], r[2], r[3]};
    for (int i = 0; i < 3; i++) {
      for (int k = 0; k < 3; k++) {
        axes[k] = Geo.rotate(axes[k], Geo.O, r[i + 1], a[i]);
      }
    }
    double[] o = Geo.add(Geo.add(Geo.add(r[0], r[1], t[0]), r[2], t[1]), r[3], t[2]);
    return new double[][] {o, axes[0], axes[1], axes[2]};
  }
}
