// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.List;
import star.common.ScalarPhysicalQuantity;

/** Subtracts the other bodies from the first one, which is kept; the tools are removed unless kept. */
public class SubtractBodiesFeature extends BodiesFeature {

  private int _imprintOption;
  private final Quantity _tolerance = new Quantity(0);
  private boolean _keepTools;

  SubtractBodiesFeature() {
  }

  public int getImprintOption() {
    return _imprintOption;
  }

  public void setImprintOption(int option) {
    _imprintOption = option;
  }

  public ScalarPhysicalQuantity getTolerance() {
    return _tolerance;
  }

  public void setImprint(boolean imprint) {
  }

  public void setKeepToolBodies(boolean keep) {
    _keepTools = keep;
  }

  /**
   * The first body keeps its faces; nothing is cut away.
   */
  @Override
  void run() {
    List<Body> bodies = bodies();
    if (bodies.isEmpty()) {
      return;
    }
    Body target = bodies.get(0);
    bodies.removeIf(b -> b == target);
    if (!_keepTools) {
      model().getBodyManager().remove(bodies);
    }
    result(target);
  }
}
