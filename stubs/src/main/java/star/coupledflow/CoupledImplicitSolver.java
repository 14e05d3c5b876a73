// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.coupledflow;

import star.base.neo.NamedObject;

/** The coupled implicit solver. */
public class CoupledImplicitSolver extends NamedObject {

  private boolean _freezeFlow;

  public void setFreezeFlow(boolean freeze) {
    _freezeFlow = freeze;
  }
}
