// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.base.neo.DoubleVector;
import star.common.CoordinateSystem;

/** Scales bodies, or copies of them, about the lab origin. */
public class ScaleBodyFeature extends TransformBodiesFeature {

  private double[] _scale = {1, 1, 1};

  ScaleBodyFeature() {
  }

  public void setScale(DoubleVector scale) {
    _scale = Geo.arr(scale);
  }

  /**
   * Ignored here; scaling always applies to all components.
   */
  public void setScaleAll(boolean all) {
  }

  /**
   * Ignored; scaling stays about the lab origin.
   */
  public void setCoordinateSystem(CoordinateSystem coordinateSystem) {
  }

  public void setCoordinateSystemSourceOption(int option) {
  }

  @Override
  double[] map(double[] p) {
    return new double[] {p[0] * _scale[0], p[1] * _scale[1], p[2] * _scale[2]};
  }
}
