/*
 * Shifts boundary geometry of a 2D sketch in y by a small clamped distance: lines and points on
 * the ray at angle _angleMin move down, and those on _angleMax move up. adjustSketch does all the
 * work in one sketch-edit session. It collects the end points of lines, circles and arcs, fixes
 * circle and arc centres, and merges the first pair of coincident points. It then translates whole
 * lines, then single endpoints, and finally ends the edit and rolls the feature tree forward. The
 * point vectors are never cleared, so a second call on the same instance keeps the earlier points.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.CadModel;
import star.cadmodeler.CircleSketchPrimitive;
import star.cadmodeler.CircularArcSketchPrimitive;
import star.cadmodeler.LineSketchPrimitive;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.Sketch;
import star.cadmodeler.SketchPrimitive;
import star.cadmodeler.WireSketchPrimitive;

public class SpeedAdjustSketchForSkew  {

  private CadModel _cadModel;
  private Sketch   _sketch;
  private String   _sketchName;
  private double   _angleMin;
  private double   _angleMax;
  private double   _skewfactor;
  /**
   * Displacement applied to every moved primitive, set by adjustSketch from the skew factor and
   * clamped to the range 1e-5 to 1e-4.
   */
  private double   _ds;
  /**
   * Every wire endpoint in visiting order; its first entry is the reference that each later point
   * is tested against for coincidence.
   */
  private Vector<PointSketchPrimitive> _pspWirePoints    = new Vector<PointSketchPrimitive>();
  private Vector<PointSketchPrimitive> _pspCenterPoints  = new Vector<PointSketchPrimitive>();
  /**
   * Points within 1e-6 of the first wire point in both x and y; the first wire point always lands
   * here because it matches itself.
   */
  private Vector<PointSketchPrimitive> _pspMergePoints   = new Vector<PointSketchPrimitive>();


  /**
   * angleMin and angleMax are compared against Math.atan output, so they are radians between -π/2
   * and π/2; key is used only in the debug printout.
   */
  public SpeedAdjustSketchForSkew(CadModel cadModel, Sketch sketch, String key, double skewfactor, double angleMin, double angleMax) {
    _cadModel   = cadModel;
    _sketch     = sketch;
    _sketchName = key;
    _skewfactor = skewfactor;
    _angleMin   = angleMin;
    _angleMax   = angleMax;
  }

  public Sketch adjustSketch() {
    double x, y;
    double dr = 1.e-5;
    double drmin = 1.e-5;
    double drmax = 1.e-4;
    double scalarAngle  = 180.0 / 54.0;
    // Skewfactor 1 gives 180/54 * 1e-5 ≈ 3.33e-5, which is kept; 0.1 gives 3.3e-6, raised to 1e-5;
    // 10 gives 3.3e-4, cut to 1e-4.
    _ds = scalarAngle * _skewfactor * dr;
    if (_ds < drmin) _ds = drmin; // Lower limit
    if (_ds > drmax) _ds = drmax; // Upper limit
    // Every collect, merge and translate step below must run between startSketchEdit and
    // stopSketchEdit.
    _cadModel.getFeatureManager().startSketchEdit(_sketch);

    //Collect the sketch elements
    for (SketchPrimitive sp : _sketch.getSketchPrimitiveManager().getObjects()) {
      PointSketchPrimitive psp = null;
      if (sp instanceof WireSketchPrimitive) {
        if (sp instanceof star.cadmodeler.LineSketchPrimitive) {
          LineSketchPrimitive lsp = (LineSketchPrimitive) sp;
          psp = (PointSketchPrimitive) lsp.getStartPoint();
          getMergePoints(psp);
          psp = (PointSketchPrimitive) lsp.getEndPoint();
          getMergePoints(psp);
        } else if (sp instanceof star.cadmodeler.CircleSketchPrimitive) {
          CircleSketchPrimitive csp = (CircleSketchPrimitive) sp;
          psp = (PointSketchPrimitive) csp.getStartPoint();
          getMergePoints(psp);
          psp = (PointSketchPrimitive) csp.getEndPoint();
          getMergePoints(psp);
          x = csp.getCenterPoint().getPoint().getComponent(0);
          y = csp.getCenterPoint().getPoint().getComponent(1);
          double radius = Math.sqrt(x * x + y * y);
          _pspCenterPoints.add(csp.getCenterPoint());
          // Fixing the centre keeps it in place while endpoints and lines are translated
          // afterwards.
          _sketch.createFixationConstraint(csp.getCenterPoint());
        } else if (sp instanceof star.cadmodeler.CircularArcSketchPrimitive) {
          CircularArcSketchPrimitive casp = (CircularArcSketchPrimitive) sp;
          psp = (PointSketchPrimitive) casp.getStartPoint();
          getMergePoints(psp);
          psp = (PointSketchPrimitive) casp.getEndPoint();
          getMergePoints(psp);
          x = casp.getCenterPoint().getPoint().getComponent(0);
          y = casp.getCenterPoint().getPoint().getComponent(1);
          double radius = Math.sqrt(x * x + y * y);
          _pspCenterPoints.add(casp.getCenterPoint());
          _sketch.createFixationConstraint(casp.getCenterPoint());
        } // Extract points
      } // Extract from WireSketch primitive            
    } //- Loop over all sketch primitives

    //Merge points that were collected in _pspMergePoints
    if (_pspMergePoints.size() > 1) {
      // Only entries 0 and 1 are merged: the first wire point and the first later point found
      // coincident with it. Any further coincident points stay separate.
      _sketch.mergePoints(_pspMergePoints.get(0), _pspMergePoints.get(1)); //Merge the two points
    }

    //Move the lines
    for (SketchPrimitive sp : _sketch.getSketchPrimitiveManager().getObjects()) {
      PointSketchPrimitive psp1 = null;
      PointSketchPrimitive psp2 = null;
      if (sp instanceof WireSketchPrimitive) {

        if (sp instanceof star.cadmodeler.LineSketchPrimitive) {
          LineSketchPrimitive lsp = (LineSketchPrimitive) sp;
          psp1 = (PointSketchPrimitive) lsp.getStartPoint();
          psp2 = (PointSketchPrimitive) lsp.getEndPoint();
          // Whole lines are moved before single points, so the point pass below sees the already
          // shifted positions.
          moveLines(_sketch, lsp, psp1, psp2);
        }
      } // Extract from WireSketch primitive            
    } //- Loop over all sketch primitives

    //MovePoints
    for (SketchPrimitive sp : _sketch.getSketchPrimitiveManager().getObjects()) {
      PointSketchPrimitive psp = null;
      if (sp instanceof WireSketchPrimitive) {

        if (sp instanceof star.cadmodeler.LineSketchPrimitive) {
          LineSketchPrimitive lsp = (LineSketchPrimitive) sp;
          psp = (PointSketchPrimitive) lsp.getStartPoint();
          // An endpoint of a line shifted above has a changed y, so its angle generally no longer
          // matches and it is not moved twice. Endpoints still on a boundary ray move by ±_ds.
          movePoints(_sketch, psp);
          psp = (PointSketchPrimitive) lsp.getEndPoint();
          movePoints(_sketch, psp);
        }
      } // Extract from WireSketch primitive            
    } //- Loop over all sketch primitives

    //Stop sketch editing and update
    _cadModel.getFeatureManager().stopSketchEdit(_sketch, false);
    // Rebuilds the features that follow the sketch so they reflect the moved geometry.
    _cadModel.getFeatureManager().rollForwardToEnd();
    
    printForDebug();

    return _sketch;
  }

  private void getMergePoints(PointSketchPrimitive psp) {
    _pspWirePoints.add(psp);

    //Find out if the points are to be merged
    double x0 = _pspWirePoints.firstElement().getPoint().getComponent(0);
    double y0 = _pspWirePoints.firstElement().getPoint().getComponent(1);
    double x  = _pspWirePoints.lastElement().getPoint().getComponent(0);
    double y  = _pspWirePoints.lastElement().getPoint().getComponent(1);
    double dx = Math.abs(x - x0);
    double dy = Math.abs(y - y0);
    double tol = 1.e-6;
    if (dx < tol && dy < tol) {
      _pspMergePoints.add(psp); //Add to Merge list if the points coincide
    }

  }

  private void moveLines(Sketch sketch, LineSketchPrimitive lsp, PointSketchPrimitive psp1, PointSketchPrimitive psp2) {
    double x1, y1, x2, y2;
    x1 = psp1.getPoint().getComponent(0);
    y1 = psp1.getPoint().getComponent(1);
    x2 = psp2.getPoint().getComponent(0);
    y2 = psp2.getPoint().getComponent(1);
    // atan(y/x) gives the same angle for opposite directions. A point at the origin gives NaN,
    // which fails both tests, so such a line is never moved.
    double angle1 = Math.atan(y1 / x1);
    double angle2 = Math.atan(y2 / x2);
    double tol = 1.e-6;
    // Both ends must lie on the ray for the line to move; a line with only one end on it is left
    // to movePoints.
    if (Math.abs(angle1 - _angleMin) < tol && Math.abs(angle2 - _angleMin) < tol) {
      sketch.translateSketchPrimitive(lsp, new DoubleVector(new double[]{0.0, -1.0 * _ds}));
    }
    if (Math.abs(angle1 - _angleMax) < tol && Math.abs(angle2 - _angleMax) < tol) {
      sketch.translateSketchPrimitive(lsp, new DoubleVector(new double[]{0.0, _ds}));
    }
  }

  private void movePoints(Sketch sketch, PointSketchPrimitive psp) {
    double x = psp.getPoint().getComponent(0);
    double y = psp.getPoint().getComponent(1);
    double radius = Math.sqrt(x * x + y * y);
    double dtheta = 1.0;
    double dx = -1.0 * radius * (1.0 - Math.cos(Math.PI / 180. * dtheta));
    double dy = radius * Math.sin(Math.PI / 180. * dtheta);
    double angle = 0.0 * dtheta;
    double tol = 1.e-6;
    // Same angle test as moveLines but for one point, with a tolerance of 1e-6 radians.
    angle = Math.atan(y / x);
    if (Math.abs(angle - _angleMin) < tol) {
      sketch.translateSketchPrimitive(psp, new DoubleVector(new double[]{0.0, -1.0 * _ds}));
    }
    if (Math.abs(angle - _angleMax) < tol) {
      sketch.translateSketchPrimitive(psp, new DoubleVector(new double[]{0.0, _ds}));
    }

    return;
  }

  /**
   * Writes _ds, the two angle limits and the sizes of the three point lists to standard output
   * after each adjustment.
   */
  private void printForDebug() {
    System.out.println("Adjust Sketch for Skew: Sketch Displacement distance = " + _ds);
    System.out.println("Adjust Sketch for Skew: Name = " + _sketchName
        + ", angleMin = " + _angleMin);
    System.out.println("Adjust Sketch for Skew: Name = " + _sketchName
        + ", angleMax = " + _angleMax);
    System.out.println("Adjust Sketch for Skew: Name = " + _sketchName
        + ", sizePspWirePoints = " + _pspWirePoints.size());
    System.out.println("Adjust Sketch for Skew: Name = " + _sketchName
        + ", sizePspCenterPoints = " + _pspCenterPoints.size());
    System.out.println("Adjust Sketch for Skew: Name = " + _sketchName
        + ", sizePspMergePoints = " + _pspMergePoints.size() );
    System.out.println("");
  }
}
