// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.List;
import star.common.ScalarPhysicalQuantity;

/** Unites the bodies still in the model into the first of them; the others are removed. */
public class UniteBodiesFeature extends BodiesFeature {

  private int _imprintOption;
  private final Quantity _tolerance = new Quantity(0);

  UniteBodiesFeature() {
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

  @Override
  void run() {
    List<Body> bodies = bodies();
    bodies.removeIf(b -> !b.alive());
    if (bodies.isEmpty()) {
      return;
    }
    Body first = bodies.get(0);
    bodies.removeIf(b -> b == first);
    for (Body b : bodies) {
      // Faces are only collected; no boolean union is made.
      first.addFaces(b.movedFaces(p -> p));
    }
    model().getBodyManager().remove(bodies);
    result(first);
  }
}
