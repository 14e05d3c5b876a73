// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.List;
import star.common.ScalarPhysicalQuantity;

/**
 * An extrusion of a sketch along its plane's normal (reversed by direction option 1): distance
 * option 0 goes from 0 to the distance, 1 is symmetric about the plane, 2 goes from minus the
 * asymmetric distance to the distance; extrusion option 3 goes up to the given body.
 */
abstract class Extrusion extends Feature {

  private Sketch _sketch;
  private final Quantity _distance = new Quantity(0);
  private final Quantity _distanceAsymmetric = new Quantity(0);
  private int _distanceOption;
  private int _directionOption;
  private int _extrusionOption;
  private Body _body;

  Extrusion(Sketch sketch) {
    _sketch = sketch;
  }

  public void setSketch(Sketch sketch) {
    _sketch = sketch;
  }

  public ScalarPhysicalQuantity getDistance() {
    return _distance;
  }

  public ScalarPhysicalQuantity getDistanceAsymmetric() {
    return _distanceAsymmetric;
  }

  public void setDistanceOption(int option) {
    _distanceOption = option;
  }

  public void setDirectionOption(int option) {
    _directionOption = option;
  }

  public void setExtrusionOption(int option) {
    _extrusionOption = option;
  }

  public int getExtrusionOption() {
    return _extrusionOption;
  }

  public void setDraftOption(int option) {
  }

  public void setBody(Body body) {
    _body = body;
  }

  /** The faces of the extruded body: the two ends (planar), then one side per wire. */
  List<Face> extrude() {
    double[][] f = _sketch.frame();
    double[] n = _directionOption == 1 ? Geo.add(Geo.O, f[3], -1) : f[3];
    double d = _distance.si(1);
    if (_extrusionOption == 3 && _body != null && !_body.points().isEmpty()) {
      d = -Double.MAX_VALUE;
      for (double[] p : _body.points()) {
        d = Math.max(d, Geo.dot(Geo.sub(p, f[0]), n));
      }
    }
    double a = _distanceOption == 1 ? -d / 2 : _distanceOption == 2 ? -_distanceAsymmetric.si(1) : 0;
    double b = _distanceOption == 1 ? d / 2 : d;
    double lo = Math.min(a, b);
    double hi = Math.max(a, b);
    List<double[]> outline = _sketch.outline();
    List<Face> faces = new ArrayList<>();
    faces.add(end(f, n, lo, outline, -1));
    faces.add(end(f, n, hi, outline, 1));
    for (WireSketchPrimitive w : _sketch.wires()) {
      List<double[]> pts = new ArrayList<>();
      for (double t : new double[] {lo, hi}) {
        pts.addAll(Geo.map(w.samples(), q -> Geo.add(SketchPlane.world(f, q[0], q[1]), n, t)));
      }
      faces.add(new Face(pts, null, w instanceof LineSketchPrimitive));
    }
    return faces;
  }

  private static Face end(double[][] f, double[] n, double t, List<double[]> outline, int side) {
    double[] normal = Geo.add(Geo.O, n, side);
    double[][] frame = {Geo.add(f[0], n, t), f[1], Geo.cross(normal, f[1]), normal};
    return new Face(Geo.map(outline, q -> Geo.add(SketchPlane.world(f, q[0], q[1]), n, t)), frame, true);
  }
}
