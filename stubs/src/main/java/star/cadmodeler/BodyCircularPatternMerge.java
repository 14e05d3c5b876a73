// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.List;
import star.base.neo.IntVector;
import star.common.CoordinateSystem;
import star.common.ScalarPhysicalQuantity;

/**
 * Patterns a body about an axis: one new body (the body's name, made unique) holding the copies
 * turned by 1, 2, ... n-1 steps; the step is the angle (degrees unless units are set), or 360/n
 * when the copies are spread evenly.
 */
public class BodyCircularPatternMerge extends Feature {

  private Body _body;
  private final Quantity _angle = new Quantity(0);
  private final Quantity _numberCopy = new Quantity(1);
  private final CadModelCoordinate _direction = new CadModelCoordinate(Geo.Z);
  private final CadModelCoordinate _position = new CadModelCoordinate(Geo.O);
  private final BodyNameRefManager _interactionBodies = new BodyNameRefManager();
  private boolean _even;

  BodyCircularPatternMerge(Body body) {
    _body = body;
  }

  public void setBody(Body body) {
    _body = body;
  }

  public ScalarPhysicalQuantity getAngle() {
    return _angle;
  }

  public ScalarPhysicalQuantity getNumberCopy() {
    return _numberCopy;
  }

  public CadModelCoordinate getDirection() {
    return _direction;
  }

  public CadModelCoordinate getPosition() {
    return _position;
  }

  public BodyNameRefManager getInteractionBodies() {
    return _interactionBodies;
  }

  public void setIsEven(boolean even) {
    _even = even;
  }

  public void setCoordinateSystem(CoordinateSystem coordinateSystem) {
  }

  public void setPostOption(int option) {
  }

  public void setSkipPositions(IntVector positions) {
  }

  /**
   * The skip positions, post option and coordinate system setters above are ignored here, while
   * the host's pattern applies them.
   */
  @Override
  void run() {
    int n = (int) Math.round(_numberCopy.getValue());
    if (_body == null || n < 2) {
      return;
    }
    double step = _even ? 2 * Math.PI / n : _angle.radians();
    List<Face> faces = new ArrayList<>();
    for (int k = 1; k < n; k++) {
      double a = k * step;
      faces.addAll(_body.movedFaces(p -> Geo.rotate(p, _position.value(), _direction.value(), a)));
    }
    newBody(faces, _body.getPresentationName());
  }
}
