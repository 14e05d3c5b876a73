// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A vector quantity given by one of its methods; getMethod(X.class) gives its method of class X. */
public class VectorProfile extends NamedObject {

  private Object _method;

  public void setMethod(Class<?> method) {
    _method = get(method);
  }

  public Object getMethod() {
    return _method;
  }

  public <T> T getMethod(Class<T> method) {
    return get(method);
  }
}
