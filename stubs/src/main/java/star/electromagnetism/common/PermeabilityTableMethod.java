// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.electromagnetism.common;

import star.base.neo.NamedObject;

/** A permeability method given by a B-H table. */
public class PermeabilityTableMethod extends NamedObject {

  public BandHInterpolationTable getBandHInterpolationTable() {
    return get(BandHInterpolationTable.class);
  }
}
