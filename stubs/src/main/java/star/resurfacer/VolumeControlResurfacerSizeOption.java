// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.resurfacer;

import star.base.neo.ClientServerObject;

/** Whether a volume control sets the surface size inside it. */
public class VolumeControlResurfacerSizeOption extends ClientServerObject {

  private boolean _baseSize;

  public void setVolumeControlBaseSizeOption(boolean baseSize) {
    _baseSize = baseSize;
  }
}
