// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.material;

import star.base.neo.ClientServerObject;
import star.base.neo.NamedObject;

/** A property of a material, given by one method; until one is set, by its default method. */
public class MaterialProperty extends NamedObject {

  private final Class<? extends ClientServerObject> _default;
  private ClientServerObject _method;

  protected MaterialProperty(Class<? extends ClientServerObject> defaultMethod) {
    _default = defaultMethod;
  }

  public ClientServerObject getMethod() {
    if (_method == null) {
      setMethod(_default);
    }
    return _method;
  }

  public void setMethod(Class<? extends ClientServerObject> method) {
    _method = get(method);
  }
}
