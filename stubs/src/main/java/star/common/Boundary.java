// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A boundary of a region; it keeps its type, values and conditions. */
public class Boundary extends NamedObject {

  private Class<?> _type = WallBoundary.class;

  public ValueManager getValues() {
    return get(ValueManager.class);
  }

  public ConditionManager getConditions() {
    return get(ConditionManager.class);
  }

  public void setBoundaryType(Class<?> type) {
    _type = type;
  }
}
