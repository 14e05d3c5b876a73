// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

/** A continuum of physics models. */
public class PhysicsContinuum extends Continuum {

  public InitialConditionManager getInitialConditions() {
    return get(InitialConditionManager.class);
  }

  public void disableModel(Object model) {
    getModelManager().forget(model);
  }
}
