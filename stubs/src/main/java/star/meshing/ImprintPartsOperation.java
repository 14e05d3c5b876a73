// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.common.ScalarPhysicalQuantity;

/** The operation that imprints parts on each other, within a tolerance. */
public class ImprintPartsOperation extends MeshOperation {

  private final ScalarPhysicalQuantity _tolerance = new ScalarPhysicalQuantity();
  private boolean _linkOutputPartName = true;

  public ImprintMergeImprintMethodOption getMergeImprintMethod() {
    return get(ImprintMergeImprintMethodOption.class);
  }

  public ScalarPhysicalQuantity getTolerance() {
    return _tolerance;
  }

  public void setLinkOutputPartName(boolean link) {
    _linkOutputPartName = link;
  }
}
