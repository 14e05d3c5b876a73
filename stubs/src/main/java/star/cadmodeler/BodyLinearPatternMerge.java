// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.List;
import star.base.neo.IntVector;
import star.common.ScalarPhysicalQuantity;

/**
 * Patterns a body along two directions: one new body (the body's name, made unique) holding the
 * copies moved by i steps of distance 1 and j steps of distance 2, except the body's own place.
 */
public class BodyLinearPatternMerge extends Feature {

  private Body _body;
  private final CadModelCoordinate _direction1 = new CadModelCoordinate(Geo.X);
  private final CadModelCoordinate _direction2 = new CadModelCoordinate(Geo.Y);
  private final Quantity _distance1 = new Quantity(0);
  private final Quantity _distance2 = new Quantity(0);
  private final Quantity _numberCopy1 = new Quantity(1);
  private final Quantity _numberCopy2 = new Quantity(1);

  BodyLinearPatternMerge(Body body) {
    _body = body;
  }

  public void setBody(Body body) {
    _body = body;
  }

  public CadModelCoordinate getDirection1() {
    return _direction1;
  }

  public CadModelCoordinate getDirection2() {
    return _direction2;
  }

  public ScalarPhysicalQuantity getDistance1() {
    return _distance1;
  }

  public ScalarPhysicalQuantity getDistance2() {
    return _distance2;
  }

  public ScalarPhysicalQuantity getNumberCopy1() {
    return _numberCopy1;
  }

  public ScalarPhysicalQuantity getNumberCopy2() {
    return _numberCopy2;
  }

  public void setPostOption(int option) {
  }

  public void setSkipPositions(IntVector positions) {
  }

  /**
   * Skip positions and post option are ignored here, unlike in the host's pattern, where skipped
   * positions get no copy.
   */
  @Override
  void run() {
    long n1 = Math.round(_numberCopy1.getValue());
    long n2 = Math.round(_numberCopy2.getValue());
    if (_body == null || n1 * n2 < 2) {
      return;
    }
    double[] d1 = Geo.add(Geo.O, Geo.unit(_direction1.value()), _distance1.si(1));
    double[] d2 = Geo.add(Geo.O, Geo.unit(_direction2.value()), _distance2.si(1));
    List<Face> faces = new ArrayList<>();
    for (int i = 0; i < n1; i++) {
      for (int j = 0; j < n2; j++) {
        double[] shift = Geo.add(Geo.add(Geo.O, d1, i), d2, j);
        if (i + j > 0) {
          faces.addAll(_body.movedFaces(p -> Geo.add(p, shift, 1)));
        }
      }
    }
    newBody(faces, _body.getPresentationName());
  }
}
