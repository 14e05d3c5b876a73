// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A profile method giving a vector by a field function. */
public class FunctionVectorProfileMethod extends NamedObject {

  private FieldFunction _function;

  public void setFieldFunction(FieldFunction function) {
    _function = function;
  }
}
