// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** The partitioning solver. */
public class PartitioningSolver extends NamedObject {

  private boolean _frozen;

  public void setFrozen(boolean frozen) {
    _frozen = frozen;
  }
}
