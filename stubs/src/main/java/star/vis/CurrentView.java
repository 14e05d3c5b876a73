// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;

/** A scene's camera: focal point, position, view-up, scale, projection and view angle. */
public class CurrentView extends ClientServerObject {

  private DoubleVector _focalPoint = new DoubleVector(new double[] {0.0, 0.0, 0.0});
  private DoubleVector _position = new DoubleVector(new double[] {0.0, 0.0, 1.0});
  private DoubleVector _viewUp = new DoubleVector(new double[] {0.0, 1.0, 0.0});
  private double _parallelScale = 1.0;
  private int _projection;
  private double _viewAngle = 30.0;

  public void setInput(DoubleVector focalPoint, DoubleVector position, DoubleVector viewUp, double parallelScale,
      int projection) {
    _focalPoint = focalPoint;
    _position = position;
    _viewUp = viewUp;
    _parallelScale = parallelScale;
    _projection = projection;
  }

  public void setInput(DoubleVector focalPoint, DoubleVector position, DoubleVector viewUp, double parallelScale,
      int projection, double viewAngle) {
    setInput(focalPoint, position, viewUp, parallelScale, projection);
    _viewAngle = viewAngle;
  }

  public DoubleVector getFocalPoint() {
    DoubleVector copy = new DoubleVector();
    copy.addAll(_focalPoint);
    return copy;
  }
}
