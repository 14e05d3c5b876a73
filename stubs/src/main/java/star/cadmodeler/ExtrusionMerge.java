// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.common.ScalarPhysicalQuantity;

/** Extrudes a sketch into a new body. */
public class ExtrusionMerge extends Extrusion {

  private final Quantity _draftAngle = new Quantity(0);

  ExtrusionMerge(Sketch sketch) {
    super(sketch);
  }

  public ScalarPhysicalQuantity getDraftAngle() {
    return _draftAngle;
  }

  public void setPostOption(int option) {
  }

  @Override
  void run() {
    newBody(extrude(), null);
  }
}
