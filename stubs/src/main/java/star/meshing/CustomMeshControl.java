// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.NamedObject;
import star.common.ObjectSelection;

/** A custom mesh control: the objects it applies to and its own conditions and values. */
class CustomMeshControl extends NamedObject {

  private final ObjectSelection _geometryObjects = new ObjectSelection();

  public ObjectSelection getGeometryObjects() {
    return _geometryObjects;
  }

  public MeshConditionManager getCustomConditions() {
    return get(MeshConditionManager.class);
  }

  public MeshValueManager getCustomValues() {
    return get(MeshValueManager.class);
  }
}
