// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.energy;

import star.base.neo.NamedObject;

/** The thermal conductivity tensor of a region; getMethod(X.class) gives its method of class X. */
public class AnisotropicThermalConductivity extends NamedObject {

  private Object _method;

  public void setMethod(Class<?> method) {
    _method = get(method);
  }

  public <T> T getMethod(Class<T> method) {
    return get(method);
  }
}
