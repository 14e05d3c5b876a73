// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.material;

import star.base.neo.NamedObject;

/** A material database, with its solids and its gases. */
public class MaterialDataBase extends NamedObject {

  private final DataBaseMaterialManager _solids = new DataBaseMaterialManager(DataBaseSolid::new);
  private final DataBaseMaterialManager _gases = new DataBaseMaterialManager(DataBaseGas::new);

  MaterialDataBase() {
    _solids.setParent(this);
    _gases.setParent(this);
  }

  public DataBaseMaterialManager getSolids() {
    return _solids;
  }

  public DataBaseMaterialManager getGases() {
    return _gases;
  }
}
