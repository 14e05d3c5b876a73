// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.Collection;
import star.base.neo.NamedObject;

/** A simulation's field functions, in order; the host's own "Volume" is there from the start. */
public class FieldFunctionManager extends NamedObject {

  private int _made;

  private FieldFunctionManager() {
    keep(new PrimitiveFieldFunction("Volume"));
  }

  public UserFieldFunction createFieldFunction() {
    UserFieldFunction ff = keep(new UserFieldFunction());
    ff.setPresentationName("User Field Function " + ++_made);
    return ff;
  }

  public FieldFunction getFunction(String name) {
    for (FieldFunction ff : getObjects()) {
      if (name.equals(ff.functionName())) {
        return ff;
      }
    }
    return (FieldFunction) find(name);
  }

  public Collection<FieldFunction> getObjects() {
    return held(FieldFunction.class);
  }

  public void removeObjects(Collection<? extends FieldFunction> functions) {
    forgetAll(functions);
  }
}
