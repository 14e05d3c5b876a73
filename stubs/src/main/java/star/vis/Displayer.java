// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import star.base.neo.NamedObject;
import star.common.ObjectSelection;
import star.meshing.PartRepresentation;

/** A displayer of a scene: the parts it shows, from which representation, and how. */
public class Displayer extends NamedObject {

  private final ObjectSelection _inputParts = new ObjectSelection();
  private PartRepresentation _representation;
  private Object _visibilityOverride = 0;

  /**
   * Empty here; the host program sets up the displayer.
   */
  public void initialize() {
  }

  public ObjectSelection getInputParts() {
    return _inputParts;
  }

  public void setRepresentation(PartRepresentation representation) {
    _representation = representation;
  }

  public void setVisibilityOverrideMode(int mode) {
    _visibilityOverride = mode;
  }

  public void setVisibilityOverrideMode(DisplayerVisibilityOverride mode) {
    _visibilityOverride = mode;
  }

  public Legend getLegend() {
    return get(Legend.class);
  }
}
