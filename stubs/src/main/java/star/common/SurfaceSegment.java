// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A segment of a region's surface, with its type, conditions and parts. */
public class SurfaceSegment extends NamedObject {

  private ConstraintSegmentType _type;

  public void setSegmentType(ConstraintSegmentType type) {
    _type = type;
  }

  public ConditionManager getConditions() {
    return get(ConditionManager.class);
  }

  public ObjectSelection getParts() {
    return get(ObjectSelection.class);
  }
}
