// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.fea.common.fematerials;

import star.base.neo.NamedObject;

/** The material laws model of a continuum; it keeps the laws made through it. */
public class FeMaterialLawsModel extends NamedObject {

  public MaterialLaw createMaterialLaw() {
    return keep(new MaterialLaw());
  }
}
