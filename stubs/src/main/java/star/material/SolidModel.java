// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.material;

import star.base.neo.NamedObject;

/** The solid model of a continuum; it holds one solid material, replaceable by a database one. */
public class SolidModel extends NamedObject {

  private Solid _material;

  public Solid getMaterial() {
    if (_material == null) {
      _material = get(Solid.class);
    }
    return _material;
  }

  /**
   * The material argument is ignored here; only the database entry's name is copied onto a fresh
   * Solid.
   */
  public Solid replaceMaterial(Solid material, DataBaseSolid replacement) {
    _material = new Solid();
    _material.setParent(this);
    _material.setPresentationName(replacement.getPresentationName());
    return _material;
  }
}
