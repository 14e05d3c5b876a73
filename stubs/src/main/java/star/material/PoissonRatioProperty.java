// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.material;

/** A material property; its method is constant unless set otherwise. */
public class PoissonRatioProperty extends MaterialProperty {

  PoissonRatioProperty() {
    super(ConstantMaterialPropertyMethod.class);
  }
}
