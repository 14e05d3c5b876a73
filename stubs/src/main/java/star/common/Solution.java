// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;

/** The solution of a simulation. */
public class Solution extends ClientServerObject {

  private boolean _initialized;

  public void initializeSolution() {
    _initialized = true;
  }
}
