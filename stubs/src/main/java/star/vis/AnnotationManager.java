// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import java.util.Collection;

import star.base.neo.ClientServerObject;

/** The simulation's annotations. */
public class AnnotationManager extends ClientServerObject {

  public Collection<Annotation> getObjects() {
    return held(Annotation.class);
  }

  public void removeObjects(Collection<? extends Annotation> annotations) {
    forgetAll(annotations);
  }
}
