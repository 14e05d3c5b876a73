// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import star.base.neo.ClientServerObject;

/** The regions, in order: one per part with one boundary per surface; parts in contact get an interface. */
public class RegionManager extends ClientServerObject {

  public Collection<Region> getObjects() {
    return held(Region.class);
  }

  public Region getRegion(String name) {
    return (Region) find(name);
  }

  /**
   * The mode and mapper arguments are ignored here: this stub always makes one region per part and
   * one boundary per surface, whereas the host follows the given modes.
   */
  public void newRegionsFromParts(Collection<? extends GeometryPart> parts, String regionMode,
      Object regionMapper, String boundaryMode, Object boundaryMapper, String curveMode, Object curveMapper,
      boolean ignored) {
    Map<Object, Region> regions = new HashMap<>();
    for (GeometryPart part : parts) {
      Region region = keep(new Region());
      region.setPresentationName(part.getPresentationName());
      for (PartSurface surface : part.getPartSurfaceManager().getObjects()) {
        Boundary boundary = region.getBoundaryManager().keep(new Boundary());
        boundary.setPresentationName(surface.getPresentationName());
      }
      regions.put(part, region);
    }
    if (getParent() == null) {
      return;
    }
    for (PartContact contact : getParent().get(PartContactManager.class).getObjects()) {
      Region region0 = regions.get(contact.getPart1());
      Region region1 = regions.get(contact.getPart2());
      if (region0 != null && region1 != null && region0 != region1) {
        getParent().get(InterfaceManager.class).connect(region0, region1,
            region0.getPresentationName() + "/" + region1.getPresentationName());
      }
    }
  }

  public void removeRegions(Collection<Region> regions) {
    forgetAll(regions);
    if (getParent() != null) {
      getParent().get(InterfaceManager.class).forgetFor(regions);
    }
  }
}
