// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.ClientServerObject;

/** How finely the surface mesh follows curvature. */
public class SurfaceCurvature extends ClientServerObject {

  private double _pointsAroundCircle;

  public void setNumPointsAroundCircle(double points) {
    _pointsAroundCircle = points;
  }
}
