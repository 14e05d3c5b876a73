// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.flow;

import star.material.ConstantMaterialPropertyMethod;
import star.material.MaterialProperty;

/** A material property; its method is constant unless set otherwise. */
public class ConstantDensityProperty extends MaterialProperty {

  ConstantDensityProperty() {
    super(ConstantMaterialPropertyMethod.class);
  }
}
