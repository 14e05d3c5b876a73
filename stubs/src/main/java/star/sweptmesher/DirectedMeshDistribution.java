// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.sweptmesher;

import star.base.neo.NamedObject;
import star.meshing.MeshValueManager;

/** How a swept mesh operation distributes its layers. */
public class DirectedMeshDistribution extends NamedObject {

  public MeshValueManager getDefaultValues() {
    return get(MeshValueManager.class);
  }
}
