// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.List;
import star.common.CoordinateSystem;
import star.common.ScalarPhysicalQuantity;

/** Revolves a sketch about an axis (angle in degrees unless units are set) into a new body. */
public class RevolveMerge extends Feature {

  private Sketch _sketch;
  private final Quantity _angle = new Quantity(360);
  private final Quantity _angleAsymmetric = new Quantity(0);
  private final CadModelCoordinate _axisDirection = new CadModelCoordinate(Geo.Z);
  private final CadModelCoordinate _axisPosition = new CadModelCoordinate(Geo.O);

  RevolveMerge(Sketch sketch) {
    _sketch = sketch;
  }

  public void setSketch(Sketch sketch) {
    _sketch = sketch;
  }

  public ScalarPhysicalQuantity getAngle() {
    return _angle;
  }

  public ScalarPhysicalQuantity getAngleAsymmetric() {
    return _angleAsymmetric;
  }

  public CadModelCoordinate getSpecifiedAxisDirection() {
    return _axisDirection;
  }

  public CadModelCoordinate getSpecifiedAxisPosition() {
    return _axisPosition;
  }

  /**
   * This and the other option setters below ignore their argument. run always revolves about the
   * specified axis position and direction, whatever option is set.
   */
  public void setUseSpecifiedAxis(boolean use) {
  }

  public void setAngleOption(int option) {
  }

  public void setCoordinateSystem(CoordinateSystem coordinateSystem) {
  }

  public void setCoordinateSystemSourceOption(int option) {
  }

  public void setDirectionOption(int option) {
  }

  public void setFeatureInputType(int type) {
  }

  public void setImportedCoordinateSystem(CoordinateSystem coordinateSystem) {
  }

  public void setReferenceCoordinateSystem(CanonicalReferenceCoordinateSystem coordinateSystem) {
  }

  public void setPostOption(int option) {
  }

  public void setRevolvedBodyTypeOption(int option) {
  }

  public void setRotationAxisOption(int option) {
  }

  @Override
  void run() {
    double[] c = _axisPosition.value();
    double[] d = _axisDirection.value();
    double angle = _angle.radians();
    Face start = faceOf(_sketch);
    List<double[]> side = new ArrayList<>();
    // The side face is only the start outline turned to three angles, for example 0, 180 and 360
    // degrees for a full turn, not a true surface of revolution.
    for (double t : new double[] {0, angle / 2, angle}) {
      side.addAll(Geo.map(start.points(), p -> Geo.rotate(p, c, d, t)));
    }
    newBody(List.of(start, start.moved(p -> Geo.rotate(p, c, d, angle)), new Face(side, null, false)), null);
  }
}
