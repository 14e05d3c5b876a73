// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.Collection;

/** Geometry parts kept in order: a composite's children, or a simulation's top-level parts. */
public class GeometryPartManager extends GeometryObject {

  GeometryPartManager() {
  }

  public Collection<GeometryPart> getObjects() {
    return held(GeometryPart.class);
  }

  public GeometryPart getPart(String name) {
    for (GeometryPart p : getObjects()) {
      if (p.getPresentationName().equals(name)) {
        return p;
      }
    }
    return null;
  }
}
