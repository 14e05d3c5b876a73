// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Slices bodies with a plane (a sketch plane, else the first face of a slicing body). A body that
 * the plane crosses keeps the part on the plane's normal side (side option 1) or on the other side
 * (side option 2); with side option 0 it keeps the other side and a new body, with the same name
 * made unique, gets the normal side. Points beyond the plane are moved onto it. The feature's
 * bodies are the sliced bodies, each followed by its new part.
 */
public class SliceBodiesFeature extends BodiesFeature {

  private SketchPlane _plane;
  private final List<Body> _sliceBodies = new ArrayList<>();
  private int _sideOption;

  SliceBodiesFeature() {
  }

  public void setSketchPlane(SketchPlane plane) {
    _plane = plane;
  }

  public void setSliceBodies(Collection<?> bodies) {
    _sliceBodies.clear();
    _sliceBodies.addAll(bodiesIn(bodies));
  }

  /**
   * Ignored; only a sketch plane or slice bodies set the plane.
   */
  public void setSliceFaces(Collection<?> faces) {
  }

  /**
   * Ignored; the option does not change how run slices.
   */
  public void setSliceOption(int option) {
  }

  public void setSideOption(int option) {
    _sideOption = option;
  }

  public void setExtendFace(boolean extend) {
  }

  @Override
  void run() {
    double[][] f = _plane != null ? _plane.frame()
        : _sliceBodies.isEmpty() || _sliceBodies.get(0).faces().isEmpty() ? null : _sliceBodies.get(0).faces().get(0).frame();
    for (Body b : bodies()) {
      result(b);
      if (f != null && crosses(b, f)) {
        int side = _sideOption == 1 ? 1 : -1;
        if (_sideOption == 0) {
          newBody(b.movedFaces(p -> clamp(p, f, 1)), b.getPresentationName());
        }
        b.replaceFaces(b.movedFaces(p -> clamp(p, f, side)));
      }
    }
  }

  private static boolean crosses(Body b, double[][] f) {
    boolean above = false;
    boolean below = false;
    for (double[] p : b.points()) {
      double d = Geo.dot(Geo.sub(p, f[0]), f[3]);
      above |= d > 1e-12;
      below |= d < -1e-12;
    }
    return above && below;
  }

  /** p, or its projection on the plane when it lies on the other side than side. */
  private static double[] clamp(double[] p, double[][] f, int side) {
    double d = Geo.dot(Geo.sub(p, f[0]), f[3]);
    return d * side < 0 ? Geo.add(p, f[3], -d) : p;
  }
}
