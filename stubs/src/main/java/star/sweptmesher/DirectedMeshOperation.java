// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.sweptmesher;

import star.common.ObjectSelection;
import star.meshing.MeshOperation;

/** A swept mesh operation: a surface mesh on the source surfaces swept to the target surfaces. */
public class DirectedMeshOperation extends MeshOperation {

  private final ObjectSelection _sources = new ObjectSelection();
  private final ObjectSelection _targets = new ObjectSelection();

  public ObjectSelection getSourceSurfaceGroup() {
    return _sources;
  }

  public ObjectSelection getTargetSurfaceGroup() {
    return _targets;
  }

  public GuidedMeshPartCollectionManager getGuidedMeshPartCollectionManager() {
    return get(GuidedMeshPartCollectionManager.class);
  }

  public GuidedSurfaceMeshBaseManager getGuidedSurfaceMeshBaseManager() {
    return get(GuidedSurfaceMeshBaseManager.class);
  }

  public DirectedMeshDistributionManager getDirectedMeshDistributionManager() {
    return get(DirectedMeshDistributionManager.class);
  }
}
