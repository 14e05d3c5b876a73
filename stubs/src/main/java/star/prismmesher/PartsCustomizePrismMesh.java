// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.prismmesher;

import star.base.neo.ClientServerObject;
import star.common.EnumeratedOption;

/** How a custom control changes the prism layers: its option and which settings it overrides. */
public class PartsCustomizePrismMesh extends ClientServerObject {

  private final EnumeratedOption _options = new EnumeratedOption();
  private final PartsCustomizePrismMeshControls _controls = new PartsCustomizePrismMeshControls();

  public EnumeratedOption getCustomPrismOptions() {
    return _options;
  }

  public PartsCustomizePrismMeshControls getCustomPrismControls() {
    return _controls;
  }
}
