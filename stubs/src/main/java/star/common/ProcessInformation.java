// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;

/** A process of a simulation's host. */
public class ProcessInformation extends ClientServerObject {

  private ProcessInformation() {
  }

  public int getPid() {
    return (int) ProcessHandle.current().pid();
  }
}
