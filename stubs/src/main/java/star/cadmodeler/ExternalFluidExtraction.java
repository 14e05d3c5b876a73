// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.Collection;
import star.common.ScalarPhysicalQuantity;

/** Extracts the fluid around inner bodies inside an enclosing body, as a new body. */
public class ExternalFluidExtraction extends Feature {

  private Body _body;
  private int _imprintOption;
  private final Quantity _tolerance = new Quantity(0);
  private boolean _nonManifold;
  private boolean _subtractingInner;

  ExternalFluidExtraction(Body body) {
    _body = body;
  }

  public void setBody(Body body) {
    _body = body;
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

  public boolean getNonManifoldCondition() {
    return _nonManifold;
  }

  public void setNonManifoldCondition(boolean nonManifold) {
    _nonManifold = nonManifold;
  }

  public boolean isSubtractingSelectedInnerBodies() {
    return _subtractingInner;
  }

  public void setSubtractingSelectedInnerBodies(boolean subtracting) {
    _subtractingInner = subtracting;
  }

  public void setInnerBodies(Collection<?> bodies) {
  }

  public void setInnerBodiesBodyGroups(Collection<?> groups) {
  }

  public void setInnerBodiesCadFilters(Collection<?> filters) {
  }

  public void setTransferBodyNames(boolean transfer) {
  }

  public void setTransferFaceNames(boolean transfer) {
  }

  /**
   * In this stub, run only copies the enclosing body's faces into a new body and ignores inner
   * bodies, tolerance and imprint settings, unlike the real feature, which extracts the
   * surrounding fluid.
   */
  @Override
  void run() {
    if (_body != null) {
      newBody(_body.movedFaces(p -> p), null);
    }
  }
}
