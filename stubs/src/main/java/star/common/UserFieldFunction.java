// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.IntVector;

/** A field function defined by an expression; its type option selects scalar, vector or array. */
public class UserFieldFunction extends FieldFunction {

  private String _functionName = "";
  private String _definition = "";
  private IntVector _dimensions;

  UserFieldFunction() {
  }

  public EnumeratedOption getTypeOption() {
    return get(EnumeratedOption.class);
  }

  public void setFunctionName(String name) {
    _functionName = name;
  }

  public void setDefinition(String definition) {
    _definition = definition;
  }

  public void setDimensionsVector(IntVector dimensions) {
    _dimensions = dimensions;
  }

  public FieldFunction getMagnitudeFunction() {
    VectorMagnitudeFieldFunction magnitude = get(VectorMagnitudeFieldFunction.class);
    magnitude.setPresentationName(getPresentationName() + "::Magnitude");
    return magnitude;
  }

  @Override
  String functionName() {
    return _functionName;
  }
}
