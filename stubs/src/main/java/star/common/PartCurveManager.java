// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A part's curves; every part has the curve "Default". */
public class PartCurveManager extends NamedObject {

  private PartCurveManager() {
    keep(new PartCurve()).setPresentationName("Default");
  }

  public PartCurve getObject(String name) {
    return (PartCurve) find(name);
  }
}
