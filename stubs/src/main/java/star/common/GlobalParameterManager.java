// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A simulation's global parameters, in order. */
public class GlobalParameterManager extends NamedObject {

  private GlobalParameterManager() {
  }

  public ScalarGlobalParameter createGlobalParameter(Class<ScalarGlobalParameter> kind, String name) {
    ScalarGlobalParameter p = keep(new ScalarGlobalParameter());
    p.setPresentationName(name);
    return p;
  }

  public ScalarGlobalParameter getObject(String name) {
    return (ScalarGlobalParameter) find(name);
  }
}
