// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import star.common.ObjectSelection;
import star.common.Part;

/** A plane cut through its input parts. */
public class PlaneSection extends Part {

  private final ObjectSelection _inputParts = new ObjectSelection();

  public ObjectSelection getInputParts() {
    return _inputParts;
  }
}
