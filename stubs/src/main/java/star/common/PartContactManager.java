// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.Collection;
import star.base.neo.ClientServerObject;
import star.base.neo.NamedObject;
import star.base.neo.NeoObjectVector;
import star.meshing.PeriodicPartSurfaceContact;

/** A simulation's part contacts, in order. */
public class PartContactManager extends NamedObject {

  private PartContactManager() {
  }

  public Collection<PartContact> getObjects() {
    return held(PartContact.class);
  }

  public PartContact getPartContact(GeometryPart part1, GeometryPart part2) {
    for (PartContact c : getObjects()) {
      if (c.joins(part1, part2)) {
        return c;
      }
    }
    return keep(new PartContact(part1, part2));
  }

  public void createPeriodic(PartSurface surface1, PartSurface surface2) {
    PartContact c = getPartContact(part(surface1), part(surface2));
    c.get(PartSurfaceContactManager.class).add(surface1, surface2, new PeriodicPartSurfaceContact());
  }

  public void createWeakInPlaceContact(NeoObjectVector surfaces) {
    getPartContact(part((PartSurface) surfaces.get(0)), part((PartSurface) surfaces.get(surfaces.size() - 1)));
  }

  private static GeometryPart part(PartSurface surface) {
    ClientServerObject p = surface.getParent();
    while (p != null && !(p instanceof GeometryPart)) {
      p = p.getParent();
    }
    return (GeometryPart) p;
  }
}
