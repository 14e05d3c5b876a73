// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.material;

import star.base.neo.NamedObject;
import star.common.ScalarPhysicalQuantity;

/** A material property method giving one constant; its name is "Constant". */
public class ConstantMaterialPropertyMethod extends NamedObject {

  protected ConstantMaterialPropertyMethod() {
    setPresentationName("Constant");
  }

  public ScalarPhysicalQuantity getQuantity() {
    return get(ScalarPhysicalQuantity.class);
  }
}
