// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

/** Cuts an extruded sketch out of the selected cut bodies, which keep their points. */
public class ExtrusionCut extends Extrusion {

  private final BodyNameRefManager _cutBodies = new BodyNameRefManager();
  private final CadModelCoordinate _directionAxis = new CadModelCoordinate(Geo.Z);
  private boolean _selectedOnly;

  ExtrusionCut(Sketch sketch) {
    super(sketch);
  }

  public BodyNameRefManager getCutBodies() {
    return _cutBodies;
  }

  public CadModelCoordinate getDirectionAxis() {
    return _directionAxis;
  }

  public void setFace(Face face) {
  }

  public void setCoordinateSystemOption(int option) {
  }

  public void setExtrudedBodyTypeOption(int option) {
  }

  public void setSubtractingSelectedCutBodies(boolean selected) {
    _selectedOnly = selected;
  }

  @Override
  void run() {
    for (Body b : _cutBodies.bodies()) {
      if (_selectedOnly && b.alive()) {
        result(b);
      }
    }
  }
}
