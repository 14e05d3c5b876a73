// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.fea.common.fematerials;

import star.base.neo.NamedObject;

/** The material-law property of a material. */
public class MaterialLawProperty extends NamedObject {

  private MaterialLaw _law;

  public void setMaterialLaw(MaterialLaw law) {
    _law = law;
  }
}
