// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.ClientServerObject;

/** How many cells the surface mesh puts across a narrow gap. */
public class SurfaceProximity extends ClientServerObject {

  private double _pointsInGap;

  public void setNumPointsInGap(double points) {
    _pointsInGap = points;
  }
}
