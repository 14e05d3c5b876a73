// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.material;

import star.base.neo.NamedObject;

/** The gas model of a continuum; it holds one gas material, replaceable by a database one. */
public class SingleComponentGasModel extends NamedObject {

  private Gas _material;

  public Gas getMaterial() {
    if (_material == null) {
      _material = get(Gas.class);
    }
    return _material;
  }

  /**
   * The material argument is ignored here; only the database entry's name is copied onto a fresh
   * Gas.
   */
  public Gas replaceMaterial(Gas material, DataBaseGas replacement) {
    _material = new Gas();
    _material.setParent(this);
    _material.setPresentationName(replacement.getPresentationName());
    return _material;
  }
}
