// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.common.CoordinateSystem;

/** Translates bodies, or copies of them. */
public class MoveBodyFeature extends TransformBodiesFeature {

  private final CadModelCoordinate _translation = new CadModelCoordinate(Geo.O);

  MoveBodyFeature() {
  }

  public CadModelCoordinate getTranslationVector() {
    return _translation;
  }

  public void setCoordinateSystem(CoordinateSystem coordinateSystem) {
  }

  public void setCoordinateSystemSourceOption(int option) {
  }

  public void setDirectionOption(int option) {
  }

  public void setImportedCoordinateSystem(CoordinateSystem coordinateSystem) {
  }

  public void setReferenceCoordinateSystem(CanonicalReferenceCoordinateSystem coordinateSystem) {
  }

  @Override
  double[] map(double[] p) {
    return Geo.add(p, _translation.value(), 1);
  }
}
