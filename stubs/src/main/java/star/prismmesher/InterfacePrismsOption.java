// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.prismmesher;

import star.base.neo.ClientServerObject;

/** Whether prism layers are grown on an interface. */
public class InterfacePrismsOption extends ClientServerObject {

  private boolean _enabled;

  public void setPrismsEnabled(boolean enabled) {
    _enabled = enabled;
  }
}
