// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;

/** A host of a simulation; here only this process runs on it. */
public class HostInformation extends ClientServerObject {

  private HostInformation() {
  }

  public ProcessInformation getProcess(int index) {
    return get(ProcessInformation.class);
  }
}
