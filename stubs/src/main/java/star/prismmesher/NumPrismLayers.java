// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.prismmesher;

import star.base.neo.ClientServerObject;

/** The number of prism layers. */
public class NumPrismLayers extends ClientServerObject {

  private int _layers;

  public void setNumLayers(int layers) {
    _layers = layers;
  }
}
