// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

/** A geometry part: it has metadata, part surfaces and part curves. */
public class GeometryPart extends GeometryObject {

  public MetaData getMetaData() {
    return get(MetaData.class);
  }

  public PartSurfaceManager getPartSurfaceManager() {
    return get(PartSurfaceManager.class);
  }

  public PartCurveManager getPartCurveManager() {
    return get(PartCurveManager.class);
  }

  public GeometryObject hasOrHasParent() {
    return parentGeometryObject();
  }
}
