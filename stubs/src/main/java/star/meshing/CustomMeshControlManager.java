// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.ClientServerObject;

/** The custom mesh controls of a mesh operation, in the order they were made. */
public class CustomMeshControlManager extends ClientServerObject {

  public SurfaceCustomMeshControl createSurfaceControl() {
    return keep(new SurfaceCustomMeshControl());
  }

  public VolumeCustomMeshControl createVolumeControl() {
    return keep(new VolumeCustomMeshControl());
  }

  public void remove(Object control) {
    forget(control);
  }
}
