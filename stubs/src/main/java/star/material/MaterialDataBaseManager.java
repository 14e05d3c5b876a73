// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.material;

import star.base.neo.ClientServerObject;

/** The material databases, found by name (made on first use). */
public class MaterialDataBaseManager extends ClientServerObject {

  public static final String cdAdapcoStandardPresentationName = "Standard";

  public MaterialDataBase getMatlDataBase(String name) {
    MaterialDataBase base = (MaterialDataBase) find(name);
    if (base == null) {
      base = keep(new MaterialDataBase());
      base.setPresentationName(name);
    }
    return base;
  }
}
