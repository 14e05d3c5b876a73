// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A simulation's coordinate systems, starting from the laboratory system. */
public class CoordinateSystemManager extends NamedObject {

  private CoordinateSystemManager() {
    getLabCoordinateSystem().setPresentationName("Laboratory");
  }

  public LabCoordinateSystem getLabCoordinateSystem() {
    return get(LabCoordinateSystem.class);
  }
}
