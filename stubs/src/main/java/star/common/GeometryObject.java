// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;
import star.base.neo.NamedObject;

/** An object of the geometry tree (parts and composites). */
public class GeometryObject extends NamedObject {

  /** The composite that holds this part; for a top-level part, the simulation's part manager. */
  public GeometryObject parentGeometryObject() {
    ClientServerObject p = getParent();
    while (p != null && (!(p instanceof GeometryObject)
        || p instanceof GeometryPartManager && !(p instanceof SimulationPartManager))) {
      p = p.getParent();
    }
    return (GeometryObject) p;
  }
}
