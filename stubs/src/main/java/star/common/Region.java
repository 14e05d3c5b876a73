// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A region made from a part; it keeps its boundaries and the continua it is in. */
public class Region extends NamedObject {

  private PhysicsContinuum _physics;
  private MeshContinuum _mesh;

  public BoundaryManager getBoundaryManager() {
    return get(BoundaryManager.class);
  }

  public ValueManager getValues() {
    return get(ValueManager.class);
  }

  public ConditionManager getConditions() {
    return get(ConditionManager.class);
  }

  public SurfaceSegmentManager getSegmentManager() {
    return get(SurfaceSegmentManager.class);
  }

  public void setContinuum(Continuum continuum) {
    if (continuum instanceof MeshContinuum) {
      _mesh = (MeshContinuum) continuum;
    } else if (continuum instanceof PhysicsContinuum) {
      _physics = (PhysicsContinuum) continuum;
    }
  }

  public PhysicsContinuum getPhysicsContinuum() {
    return _physics;
  }

  public MeshContinuum getMeshContinuum() {
    return _mesh;
  }

  boolean isIn(Continuum continuum) {
    return continuum == _physics || continuum == _mesh;
  }

  void leave(Continuum continuum) {
    if (continuum == _physics) {
      _physics = null;
    }
    if (continuum == _mesh) {
      _mesh = null;
    }
  }
}
