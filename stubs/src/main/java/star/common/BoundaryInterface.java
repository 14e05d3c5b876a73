// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.Collection;
import star.base.neo.ClientServerObject;

/** An interface between the boundaries of two regions; it keeps the two regions. */
public class BoundaryInterface extends Interface {

  private final Region _region0;
  private final Region _region1;
  private ClientServerObject _type;

  BoundaryInterface(Region region0, Region region1) {
    _region0 = region0;
    _region1 = region1;
  }

  public boolean isDirect() {
    return !getTopology().choice().equals("INDIRECT");
  }

  public boolean isPeriodic() {
    return getTopology().choice().equals("PERIODIC");
  }

  public Region getRegion0() {
    return _region0;
  }

  public Region getRegion1() {
    return _region1;
  }

  public InterfaceConfigurationOption getTopology() {
    return get(InterfaceConfigurationOption.class);
  }

  public InterfacePeriodicTransformSpecification getPeriodicTransform() {
    return get(InterfacePeriodicTransformSpecification.class);
  }

  public ValueManager getValues() {
    return get(ValueManager.class);
  }

  public ConditionManager getConditions() {
    return get(ConditionManager.class);
  }

  public void setInterfaceType(MappedInterface type) {
    _type = type;
  }

  boolean joinsAny(Collection<?> regions) {
    return regions.contains(_region0) || regions.contains(_region1);
  }
}
