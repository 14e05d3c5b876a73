// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.ClientServerObject;

/** Runs the simulation's mesh operations. There is no mesher: it makes and clears nothing. */
public class MeshPipelineController extends ClientServerObject {

  public void generateVolumeMesh() {
  }

  public void clearGeneratedMeshes() {
  }
}
