// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.prismmesher;

import star.base.neo.ClientServerObject;

/** Which prism layer settings a custom control overrides. */
public class PartsCustomizePrismMeshControls extends ClientServerObject {

  private boolean _numLayers;
  private boolean _totalThickness;

  public void setCustomizeNumLayers(boolean customize) {
    _numLayers = customize;
  }

  public void setCustomizeTotalThickness(boolean customize) {
    _totalThickness = customize;
  }
}
