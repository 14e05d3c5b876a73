// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.energy;

import star.material.ConstantMaterialPropertyMethod;

/** A constant specific heat; its name is "Constant". */
public class ConstantSpecificHeat extends ConstantMaterialPropertyMethod {
}
