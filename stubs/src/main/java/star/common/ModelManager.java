// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.List;
import star.base.neo.ClientServerObject;

/** The models enabled on a continuum, in the order they were enabled. */
public class ModelManager extends ClientServerObject {

  public <T> T getModel(Class<T> model) {
    List<T> enabled = held(model);
    return enabled.isEmpty() ? null : enabled.get(0);
  }

  void enable(Class<?> model) {
    for (Object m : held(model)) {
      if (m.getClass() == model) {
        return;
      }
    }
    keep(get(model));
  }
}
