// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.sweptmesher;

import star.base.neo.ClientServerObject;

/** The number of layers a swept mesh puts through the sweep. */
public class DirectedMeshNumLayers extends ClientServerObject {

  private int _layers;

  public void setNumLayers(int layers) {
    _layers = layers;
  }
}
