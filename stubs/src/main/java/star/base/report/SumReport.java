// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.report;

import star.common.FieldFunction;
import star.common.FvRepresentation;
import star.common.ObjectSelection;

/** A report that sums a field function over parts; with no mesh its value is 0. */
public class SumReport extends Report {

  private final ObjectSelection _parts = new ObjectSelection();
  private FieldFunction _scalar;
  private FvRepresentation _representation;

  public void setScalar(FieldFunction scalar) {
    _scalar = scalar;
  }

  public ObjectSelection getParts() {
    return _parts;
  }

  public void setRepresentation(FvRepresentation representation) {
    _representation = representation;
  }

  public double monitoredValue() {
    return 0.0;
  }
}
