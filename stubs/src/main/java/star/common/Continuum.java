// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.Vector;
import star.base.neo.NamedObject;
import star.base.neo.NeoProperty;

/** A set of models that regions are put in; its enabled models are keyed by class name. */
public class Continuum extends NamedObject {

  public void enable(Class<?> model) {
    getModelManager().enable(model);
  }

  public ModelManager getModelManager() {
    return get(ModelManager.class);
  }

  public NeoProperty getEnabledModels() {
    NeoProperty models = new NeoProperty();
    for (Object m : getModelManager().held(Object.class)) {
      models.put(m.getClass().getName(), m);
    }
    return models;
  }

  public ReferenceValueManager getReferenceValues() {
    return get(ReferenceValueManager.class);
  }

  public void add(Region region) {
    region.setContinuum(this);
  }

  public Vector<Region> getRegions() {
    Vector<Region> regions = new Vector<>();
    if (getParent() != null && getParent().getParent() != null) {
      for (Region r : getParent().getParent().get(RegionManager.class).getObjects()) {
        if (r.isIn(this)) {
          regions.add(r);
        }
      }
    }
    return regions;
  }
}
