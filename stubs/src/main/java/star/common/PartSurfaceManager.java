// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.Collection;
import star.base.neo.NamedObject;

/** A part's surfaces, in order. */
public class PartSurfaceManager extends NamedObject {

  private PartSurfaceManager() {
  }

  public Collection<PartSurface> getObjects() {
    return held(PartSurface.class);
  }

  public Collection<PartSurface> getPartSurfaces() {
    return getObjects();
  }
}
