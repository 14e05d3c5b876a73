// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.sweptmesher;

import star.base.neo.NamedObject;
import star.meshing.CustomMeshControlManager;
import star.meshing.MeshValueManager;

/** The automated surface mesh on the source surfaces of a swept mesh operation. */
public class DirectedAutoSourceMesh extends NamedObject {

  public MeshValueManager getDefaultValues() {
    return get(MeshValueManager.class);
  }

  public CustomMeshControlManager getCustomMeshControls() {
    return get(CustomMeshControlManager.class);
  }
}
