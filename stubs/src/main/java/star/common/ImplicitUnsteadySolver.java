// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** The implicit unsteady solver, with its time step and time discretization. */
public class ImplicitUnsteadySolver extends NamedObject {

  public ScalarPhysicalQuantity getTimeStep() {
    return get(ScalarPhysicalQuantity.class);
  }

  public EnumeratedOption getTimeDiscretizationOption() {
    return get(EnumeratedOption.class);
  }
}
