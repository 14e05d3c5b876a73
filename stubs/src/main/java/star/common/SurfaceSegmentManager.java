// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;

/** The surface segments of a region, in the order they were made. */
public class SurfaceSegmentManager extends ClientServerObject {

  public SurfaceSegment createEmptySurfaceSegment() {
    return keep(new SurfaceSegment());
  }
}
