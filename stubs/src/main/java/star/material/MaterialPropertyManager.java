// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.material;

import star.base.neo.ClientServerObject;

/** The properties of a material; getMaterialProperty(X.class) gives the one of class X. */
public class MaterialPropertyManager extends ClientServerObject {

  public <T> T getMaterialProperty(Class<T> property) {
    return get(property);
  }
}
