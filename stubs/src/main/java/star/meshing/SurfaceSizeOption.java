// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.ClientServerObject;

/** Whether a boundary has its own surface size. */
public class SurfaceSizeOption extends ClientServerObject {

  private boolean _custom;

  public void setSurfaceSizeOption(boolean custom) {
    _custom = custom;
  }
}
