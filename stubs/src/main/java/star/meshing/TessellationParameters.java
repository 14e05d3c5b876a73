// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.ClientServerObject;

/** The chord and angle tolerances for tessellating CAD bodies into parts. */
public class TessellationParameters extends ClientServerObject {

  private double _curveChordTolerance;
  private double _curveChordAngle;
  private double _surfacePlaneTolerance;
  private double _surfacePlaneAngle;

  public void setCurveChordTolerance(double tolerance) {
    _curveChordTolerance = tolerance;
  }

  public void setCurveChordAngle(double angle) {
    _curveChordAngle = angle;
  }

  public void setSurfacePlaneTolerance(double tolerance) {
    _surfacePlaneTolerance = tolerance;
  }

  public void setSurfacePlaneAngle(double angle) {
    _surfacePlaneAngle = angle;
  }
}
