// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.material;

import java.util.function.Supplier;
import star.base.neo.ClientServerObject;
import star.base.neo.NamedObject;

/** The solids or the gases of a material database, found by name (made on first use). */
public class DataBaseMaterialManager extends ClientServerObject {

  private final Supplier<NamedObject> _kind;

  DataBaseMaterialManager(Supplier<NamedObject> kind) {
    _kind = kind;
  }

  public NamedObject getMaterial(String name) {
    NamedObject material = (NamedObject) find(name);
    if (material == null) {
      material = keep(_kind.get());
      material.setPresentationName(name);
    }
    return material;
  }
}
