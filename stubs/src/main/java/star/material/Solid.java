// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.material;

import star.base.neo.NamedObject;

/** A solid material with its properties. */
public class Solid extends NamedObject {

  public MaterialPropertyManager getMaterialProperties() {
    return get(MaterialPropertyManager.class);
  }
}
