// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.fea.common.fematerials;

import star.base.neo.NamedObject;

/** A material law; it keeps the models enabled on it. */
public class MaterialLaw extends NamedObject {

  public void enable(Class<?> model) {
    for (Object m : held(model)) {
      if (m.getClass() == model) {
        return;
      }
    }
    keep(get(model));
  }
}
