// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import star.common.ScalarPhysicalQuantity;

/** Sweeps a profile sketch along a path sketch into a new body. */
public class SweepMerge extends Feature {

  private final List<Feature> _sketches = new ArrayList<>();
  private final Quantity _twistAngle = new Quantity(0);

  SweepMerge(Collection<?> sketches) {
    setSketches(sketches);
  }

  public void setSketches(Collection<?> sketches) {
    _sketches.clear();
    for (Object o : sketches) {
      if (o instanceof Feature) {
        _sketches.add((Feature) o);
      }
    }
  }

  public void setProfileAndPath(Feature profile, Feature path) {
    _sketches.clear();
    _sketches.add(profile);
    _sketches.add(path);
  }

  /**
   * The twist angle is never applied to the swept body.
   */
  public ScalarPhysicalQuantity getTwistAngle() {
    return _twistAngle;
  }

  public void setPostOption(int option) {
  }

  /** The start face is the profile, the end face the profile moved to the path's end. */
  @Override
  void run() {
    if (_sketches.isEmpty()) {
      return;
    }
    Face start = faceOf(_sketches.get(0));
    List<double[]> path = _sketches.size() < 2 ? List.of() : _sketches.get(1).sketchPoints();
    double[] shift = path.size() < 2 ? Geo.O : Geo.sub(path.get(path.size() - 1), path.get(0));
    newBody(List.of(start, start.moved(p -> Geo.add(p, shift, 1)), new Face(path, null, false)), null);
  }
}
