// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.report;

import star.base.neo.IntVector;

/** A report whose value is an expression. */
public class ExpressionReport extends Report {

  private String _definition = "";
  private IntVector _dimensions = new IntVector(new int[0]);

  public void setDefinition(String definition) {
    _definition = definition;
  }

  public void setDimensionsVector(IntVector dimensions) {
    _dimensions = dimensions;
  }
}
