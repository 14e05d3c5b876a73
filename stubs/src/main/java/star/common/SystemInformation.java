// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;

/** The hosts a simulation runs on; here only this machine. */
public class SystemInformation extends ClientServerObject {

  private SystemInformation() {
  }

  /**
   * The index is ignored here, unlike the host.
   */
  public HostInformation getHost(int index) {
    return get(HostInformation.class);
  }
}
