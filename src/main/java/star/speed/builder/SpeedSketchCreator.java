/*
 * Builds one sketch per GDF subdomain on the CAD model's XY plane, turning the subdomain's ordered
 * segments into lines and circular arcs. createSketch walks the segment list once, creating a
 * point at each segment end and joining it to the previous point. When an end point lands on the
 * current loop's start point, the next start point from the geometry begins a new loop.
 * getDistance supplies the closure and too-short tests, and passCurvature decides whether an arc
 * fits between its end points or falls back to a straight line. The converted points are kept per
 * subdomain name here and also given to the GDFData.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.Sketch;
import star.common.Units;
import star.speed.parser.GDFData;
import star.speed.parser.GDFGeometry;
import star.speed.parser.GDFLineSegment;
import star.speed.parser.GDFPoint;
import star.speed.parser.GDFSubdomain;

/**
 * Creates CAD sketches from the geometry of GDF subdomains.
 */
public class SpeedSketchCreator {

  private CadModel _cadModel = null;
  private GDFData _data;
  /**
   * Maps each subdomain name to the converted points of its latest sketch; creating a sketch for
   * the same name again replaces the earlier entry, and printForDebug reads this map.
   */
  private HashMap<String, Vector<DoubleVector>> _sketchPoints =
      new HashMap<String, Vector<DoubleVector>>();

  /**
   * Each flag is off by default and has no setter; the sketch and check traces are further limited
   * to subdomains whose name contains rotor steel.
   */
  private boolean _printDebug = false;
  private boolean _printDebugSketch = false;
  private boolean _printDebugChecks = false;

  public SpeedSketchCreator(CadModel cadModel, GDFData data) {
    _cadModel = cadModel;
    _data = data;
  }

  /**
   * Creates sketch.  Method is public.  Creates line, point and circular arcs.
   * Input: GDFSubdomain subdomain
   * Output: Sketch newSketch
   */

  public Sketch createSketch(GDFSubdomain subdomain, Units units) {

    // Create the sketch on the XY plane
    CanonicalSketchPlane canonicalSketchPlane =
        ((CanonicalSketchPlane) _cadModel.getFeatureManager().
            getObject("XY"));
    // The sketch is created on the plane found under the name XY in the feature manager.
    Sketch newSketch = _cadModel.getFeatureManager().
        createSketch(canonicalSketchPlane);

    newSketch.setPresentationName(subdomain.getName());
    PointSketchPrimitive startPt;
    PointSketchPrimitive lsPt;
    PointSketchPrimitive previousPt;

    // All points, lines and arcs below are created between this start and the stop call at the end
    // of the method.
    _cadModel.getFeatureManager().startSketchEdit(newSketch);

    // Starting points of patch; one per loop of the subdomain

    // Start new sketch for floating patches
    GDFGeometry geometry = subdomain.getGeometry();
    Vector<DoubleVector> points = new Vector<DoubleVector>();

    // At least one start point is required, because the first is taken without a hasNext check, so
    // an empty list makes the iterator's next throw.
    Vector<GDFPoint> startPoints = geometry.getStartPoints();
    int numStartPoints = startPoints.size();
    Iterator itSP = startPoints.iterator();
    int spcounter = 1;
    GDFPoint sp = (GDFPoint) itSP.next();
    double startX = sp.getX();
    // Every coordinate read from the geometry goes through units.convertInput first, so all sketch
    // points, and the distances measured between them, are in converted units.
    startX = units.convertInput(startX);
    double startY = sp.getY();
    startY = units.convertInput(startY);

    if (_printDebugSketch) {
      System.out.println("\tSize of starting point vector for " + subdomain.getName() +
                             " = " + numStartPoints + "\n");
    }
    // Only the first loop's start point is recorded in points; start points of later loops are
    // created in the sketch but not added to this list.
    points.add(new DoubleVector(new double[] { startX, startY}));

    // Start point of the first loop
    startPt = newSketch.createPoint(new DoubleVector(new double[] { startX, startY }));
    // Segments are used in list order; each contributes only its end point, and its start is the
    // previous point of the loop being drawn.
    Vector<GDFLineSegment> lineSegments = geometry.getLineSegments();
    Iterator itLS = lineSegments.iterator();
    previousPt = startPt;

    double distance, distanceFromStartPt;
    boolean skipDraw = false;
    boolean sketchClosed = false; // True if sketch ends with loop
    boolean sketchClosedLast = false;

    while (itLS.hasNext()) {
      GDFLineSegment ls = (GDFLineSegment) itLS.next();
      double x = ls.getEndPoint().getX();
      x = units.convertInput(x);
      double y = ls.getEndPoint().getY();
      y = units.convertInput(y);

      // The end point is recorded even when the segment itself is not drawn below.
      points.add(new DoubleVector(new double[] { x, y}));

      lsPt = newSketch.createPoint(
                                       new DoubleVector(new double[] { x, y}));
      if (_printDebugSketch && subdomain.getName().toLowerCase().contains("rotor steel")) {
        System.out.println("\tStart creating sketch for " + subdomain.getName() +
                               " with starting point (x,y) " +
                               spcounter + " of " + numStartPoints +
                               " = " + startX +
                               ", " + startY +
                               " with last point coordinates (x,y) = " + x + ", " +
                               y);
      }
      // Set sketch closed flag
      // If the loop is closed, start a new one with the next starting point.
      // If not, continue on with the same loop.

      distanceFromStartPt = getDistance("from starting point", subdomain, startPt, lsPt);

      // Check if sketch closed
      if (distanceFromStartPt < 1.0e-6) { // things are considered sketch closed
        // For example, an end point at (0.0000005, 0) against a start point at (0, 0) is within
        // 1.0e-6 and so closes the loop.
        sketchClosed = true;
      } else {
        sketchClosed = false;
      }
      if (_printDebugSketch && subdomain.getName().toLowerCase().contains("rotor steel")) {
        if (subdomain.getName().toLowerCase().contains("rotor steel")) {
          System.out.println("\tsketch closed = " + sketchClosed +
                                 " after line segment point (x,y) = " +
                                 lsPt.getPoint().getComponent(0) +
                                 ", " + lsPt.getPoint().getComponent(1));
          System.out.println("\tsketch closed last = " + sketchClosedLast);
        }
      }

      // If distance between last two points are too close, do not draw
      distance = getDistance("from last point", subdomain, previousPt, lsPt);

      // Straight segments have curvature 0.0 and skip the check; for curved segments,
      // passCurvature tests whether the given radius can span the chord from the previous point.
      boolean passedCurvature = true;
      if (ls.getCurvature() != 0.0) {
        passedCurvature = passCurvature(subdomain, ls.getCurvature(), distance,units);
      }

      // Do not draw the segment that follows a just closed loop
      skipDraw = false;
      if (!sketchClosed &&
          sketchClosedLast) { // skip sketchClosed = false from previous
        skipDraw = true; // one iteration, with sketchClosed = True
      } else {
        skipDraw = false;
      }

      if (_printDebugSketch && subdomain.getName().toLowerCase().contains("rotor steel")) {
        System.out.println("\tskipDraw = " + skipDraw +
                               " with sketchClosed, sketchClosedLast = " +
                               sketchClosed +
                               ", " + sketchClosedLast + "\n");
      }

      // If distance between last two points are too close, do not draw
      if (distance > 1.0e-6 && !skipDraw) {
        // Negative curvature creates the arc from previousPt to lsPt about the converted centre,
        // and positive curvature swaps the two end points; a segment that failed the curvature
        // check is drawn as a straight line instead.
        if (ls.getCurvature() < 0.0 && passedCurvature) {
          double xcen = ls.getCentre().getX();
          xcen = units.convertInput(xcen);
          double ycen = ls.getCentre().getY();
          ycen = units.convertInput(ycen);
          newSketch.createCircularArc(
              new DoubleVector(new double[] { xcen, ycen }),
              previousPt, lsPt);
        } else if (ls.getCurvature() > 0.0 && passedCurvature) {
          double xcen = ls.getCentre().getX();
          xcen = units.convertInput(xcen);
          double ycen = ls.getCentre().getY();
          ycen = units.convertInput(ycen);
          newSketch.createCircularArc(
              new DoubleVector(new double[] { xcen, ycen }), lsPt,
              previousPt);
        } else {
          newSketch.createLine(previousPt, lsPt);
        }
      }

      // If the loop is closed, start a new one from the next
      // starting point. If not, continue on with the same loop.
      if (distanceFromStartPt < 1.0e-6) {
        // A new loop starts only while unused start points remain, so a closure after the last
        // start point starts nothing new.
        if (spcounter < numStartPoints) { // Start a new floating sketch
          GDFPoint spNext = (GDFPoint) itSP.next();
          spcounter++;
          startX = spNext.getX();
          startX = units.convertInput(startX);
          startY = spNext.getY();
          startY = units.convertInput(startY);
          // The new start point becomes both the closure target and the previous point, so the
          // next segment is drawn from it.
          startPt =
          newSketch.createPoint(new DoubleVector(new double[] { startX, startY }));
          previousPt = startPt;
          sketchClosedLast = false;

          if (_printDebugSketch && subdomain.getName().toLowerCase().contains("rotor steel") ) {
            System.out.println("\tNote: Start new floating inner sketch for " +
                                   subdomain.getName());
            System.out.println("\t\tdistanceFromStartPt = " + distanceFromStartPt);
            System.out.println("\t\tsketchClosed = " + sketchClosed);
            System.out.println("\t\tnew starting point coordinates (x,y) = " +
                                   startX + ", " + startY);
            System.out.println("\t\tnew starting point counter = " + spcounter +
                                   " out of " + numStartPoints + "\n");

          }
        }
      } else { // sketch not closed
        // While the loop stays open, this segment's end point becomes the start of the next
        // segment.
        previousPt = lsPt;
        sketchClosedLast = sketchClosed;
      }
    }


    // Closes the edit opened above, then rolls the feature tree forward so that the new sketch
    // takes part in the model.
    _cadModel.getFeatureManager().stopSketchEdit(newSketch, true);

    _cadModel.getFeatureManager().rollForwardToEnd();
   _sketchPoints.put(subdomain.getName(), points);
    // The points are also handed to the GDFData under the subdomain name.
    _data.addSketchPoints(subdomain.getName(), points);

    if (_printDebug) {
      printForDebug();
    }

    return newSketch;
  }

  // Compute length between two points in x,y plane
  private double getDistance(String label, GDFSubdomain subdomain, PointSketchPrimitive psp1,
                             PointSketchPrimitive psp2) {
    double distance;
    // Only the first two components are used, so any third coordinate is ignored; for example, (0,
    // 0) to (3, 4) gives sqrt(9 + 16) = 5.
    double x1 = psp1.getPoint().getComponent(0);
    double y1 = psp1.getPoint().getComponent(1);
    double x2 = psp2.getPoint().getComponent(0);
    double y2 = psp2.getPoint().getComponent(1);
    double lx = x2 - x1;
    double ly = y2 - y1;
    distance = Math.sqrt(lx * lx + ly * ly);

    if (_printDebugChecks && subdomain.getName().toLowerCase().contains("rotor steel")) {
      System.out.println("\tdistance " + label + " = " + distance);
    }
    return distance;
  }

  // Check curvature versus distance between the two points
  private boolean passCurvature(GDFSubdomain subdomain, double curv, double distance, Units units) {
    double radius;
    double minRadius;
    boolean passedCurvature = true;
    // The caller passes only nonzero curvature, so this division stays finite; for example,
    // curvature 2 gives radius 0.5 when conversion leaves values unchanged, and a chord of 1.2
    // sets the minimum to 0.6, so the check fails.
    radius = (1.0 / Math.abs(curv));
    radius = units.convertInput(radius);
    // Half the chord is the smallest radius of any circle through both end points.
    minRadius = distance / 2.0;

    if (radius < minRadius) {
      passedCurvature = false;
    }
    if (_printDebugChecks && subdomain.getName().toLowerCase().contains("rotor steel")) {
      System.out.println("\tradius = " + radius +
                             ", minR = " + minRadius +
                             ", passedCurvature = " + passedCurvature);

    }
    return passedCurvature;
  }

  // Print for Debugging
  private void printForDebug() {
    // Regions print in the HashMap's iteration order, which is not tied to the order in which
    // sketches were created.
    Iterator it = _sketchPoints.keySet().iterator();
    while (it.hasNext()) {
      String region = (String) it.next();
      Vector<DoubleVector> points = _sketchPoints.get(region);
      Iterator itv = points.iterator();
      double x, y;
      System.out.println("\nSketch Creator: region = " + region);
      while (itv.hasNext()) {
        DoubleVector point = (DoubleVector) itv.next();
        // Components are read back as Double, matching the two doubles that createSketch stores
        // for each point.
        x = (Double) point.elementAt(0);
        y = (Double) point.elementAt(1);
        System.out.println("\tx, y = " + x + ", " + y);
      }
      if (_sketchPoints.isEmpty() == false) {
        System.out.println("");
      }
    }
  }

};
