// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.energy;

import star.material.MaterialProperty;

/** A material property; its method is a constant specific heat unless set otherwise. */
public class SpecificHeatProperty extends MaterialProperty {

  SpecificHeatProperty() {
    super(ConstantSpecificHeat.class);
  }
}
