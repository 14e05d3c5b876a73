// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

/** An automated 2D mesh operation with its meshers, default values and custom controls. */
public class AutoMeshOperation2d extends MeshOperation {

  public MesherManager getMeshers() {
    return get(MesherManager.class);
  }

  public MeshValueManager getDefaultValues() {
    return get(MeshValueManager.class);
  }

  public CustomMeshControlManager getCustomMeshControls() {
    return get(CustomMeshControlManager.class);
  }
}
