// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import star.base.neo.ClientServerObject;
import star.base.neo.IntVector;
import star.common.ObjectSelection;

/** Where streamlines start: seed parts and a grid of points on them. */
public class SourceSeed extends ClientServerObject {

  private final ObjectSelection _seedParts = new ObjectSelection();
  private boolean _random;
  private IntVector _gridPoints = new IntVector(new int[] {0, 0});

  public ObjectSelection getSeedParts() {
    return _seedParts;
  }

  public void setRandom(boolean random) {
    _random = random;
  }

  public void setNGridPoints(IntVector gridPoints) {
    _gridPoints = gridPoints;
  }
}
