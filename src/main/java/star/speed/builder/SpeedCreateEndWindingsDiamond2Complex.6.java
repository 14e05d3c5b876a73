package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.Sketch;
import star.cadmodeler.TransformSketchPlane;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedCreateEndWindingsDiamond2Complex extends SpeedCreateEndWindings {
  //Class Variables
  private Simulation _sim = null;
  private CadModel _cadModel = null;
  private GDFData _data;

  private Units _units_m = null;
  private Units _units_mm = null;
  private Units _units_deg = null;

  private DoubleVector _pointsToArrayGo[] = null;
  private DoubleVector _pointsToArrayRet[] = null;
  private DoubleVector _pointsToArrayKnuckle[] = null;
  private DoubleVector _tspRotationsToArrayGo[] = null;
  private DoubleVector _tspRotationsToArrayRet[] = null;
  private DoubleVector _tspRotationsToArrayKnuckle[] = null;

  private Vector<Sketch> _sketchDuplicatesGo = new Vector();
  private Vector<TransformSketchPlane> _transformSketchPlanesGo = new Vector();
  private Vector<Sketch> _sketchDuplicatesRet = new Vector();
  private Vector<TransformSketchPlane> _transformSketchPlanesRet = new Vector();
  private Vector<Sketch> _sketchDuplicatesKnuckle = new Vector();
  private Vector<TransformSketchPlane> _transformSketchPlanesKnuckle = new Vector();

  private int _numpointsGoRet;
  private int _numpointsKnuckle;
  private int _span;
  private int _numdiv1; //Index of the extension bend point for Go / Return
  private double _centroidRadiusGo;
  private double _centroidRadiusRet;
  private double _extension;
  private double _height;
  private double _knuckleRadius;
  private double _coilAngle;
  private double _coilDepth;
  private double _coilWidthMax;
  private double _Mz;
  private double _Mr;
  private double _Mt;
  private double _spacingFactorGoRet;
  private double _spacingFactorKnuckle;

  private boolean _omitSomeGuideSketches = true; //For loft profiles, default true
  private boolean _printDebugDistanceComponentsPtToFp = false;
  private boolean _printDebugDistanceComponentsPlToPr = false;
  private boolean _printDebugCrossProducts = false;
  private boolean _printDebugTSPRotations = false;
  private boolean _printDebugPointsToArray = false;
  private boolean _printDebugTSPRotationsToArray = false;
  private boolean _printDebugSmoothing = false;
  private boolean _printDebugOmitSomeSketchesFromLoft = false;

  /**
   * Builds one transform sketch plane per point of the given path (Go, Return or Knuckle). Each
   * plane is placed at the point in mm and turned by Euler angles in degrees. The angles come from
   * the direction to the focal point (local x) and the direction along the path (local z). points
   * and focalPoints must each hold at least numpoints entries.
   */
  private void createTransformSketchPlanes(Vector<DoubleVector> points, Vector<DoubleVector> focalPoints, String idString) {
    Vector<TransformSketchPlane> transformSketchPlanes = new Vector();

    DoubleVector distanceComponentsPtToFp = null;
    DoubleVector distanceComponentsPlToPr = null;
    DoubleVector crossProduct = null;
    DoubleVector tspRotations = null;

    Vector<DoubleVector> listOfDistanceComponentsPtToFp = new Vector();
    Vector<DoubleVector> listOfDistanceComponentsPlToPr = new Vector();
    Vector<DoubleVector> listOfCrossProducts = new Vector();
    Vector<DoubleVector> listOfTSPRotations = new Vector();

    int numpoints = _numpointsGoRet;
    if (idString.equals("Knuckle")) {
      numpoints = _numpointsKnuckle;
    }

    // Go and Return skip point 0, so they make one plane fewer than their number of points;
    // Knuckle makes one plane for every point.
    int istart = 1;
    if (idString.equals("Knuckle")) {
      istart = 0;
    }

    double alphaOld = 0;
    for (int i = istart; i < numpoints; i++) {
      DoubleVector p = points.get(i);

      // create transform sketch planes -------------------------------------
      // 1. translation vector components --> coordinates of the points
      // 2. angle components             --> euler angles built from the direction
      //    from the point to its focal point and the direction along the conductor

      // identify the left point, pl, and the right point, pr, for each point, p
      DoubleVector pl = new DoubleVector();
      // At the ends the point stands in for its missing neighbour, so the direction along the
      // conductor becomes a one-sided difference.
      if (i == 0) {
        pl = points.get(i);
      } else {
        pl = points.get(i - 1);
      }

      DoubleVector pr = new DoubleVector();
      if (i == numpoints - 1) {
        pr = points.get(i);
      } else {
        pr = points.get(i + 1);
      }

      DoubleVector fp = focalPoints.get(i);

      distanceComponentsPtToFp = new DoubleVector();
      distanceComponentsPlToPr = new DoubleVector();
      double distanceMagnitudePtToFp = 0.0;
      double distanceMagnitudePlToPr = 0.0;
      for (int j = 0; j < 3; j++) {
        // distance components between p and fp (for the x-axis)
        double distanceComponentPtToFp = (Double) fp.elementAt(j) - (Double) p.elementAt(j);
        distanceComponentsPtToFp.add(distanceComponentPtToFp);
        distanceMagnitudePtToFp += distanceComponentPtToFp * distanceComponentPtToFp;

        // distance components between pl and pr (for the z-axis)
        double distanceComponentPlToPr = (Double) pr.elementAt(j) - (Double) pl.elementAt(j);
        distanceComponentsPlToPr.add(distanceComponentPlToPr);
        distanceMagnitudePlToPr += distanceComponentPlToPr * distanceComponentPlToPr;
      }
      distanceMagnitudePtToFp = Math.sqrt(distanceMagnitudePtToFp);
      distanceMagnitudePlToPr = Math.sqrt(distanceMagnitudePlToPr);
      distanceComponentsPtToFp.add(distanceMagnitudePtToFp);
      distanceComponentsPlToPr.add(distanceMagnitudePlToPr);
      listOfDistanceComponentsPtToFp.add(distanceComponentsPtToFp);
      listOfDistanceComponentsPlToPr.add(distanceComponentsPlToPr);

      // normalize the direction vectors
      for (int j = 0; j < 3; j++) {
        distanceComponentsPtToFp.setComponent(j, (Double) distanceComponentsPtToFp.elementAt(j) / distanceMagnitudePtToFp);
        distanceComponentsPlToPr.setComponent(j, (Double) distanceComponentsPlToPr.elementAt(j) / distanceMagnitudePlToPr);
      }

      // Cross product of the unit vector from p to fp and the unit vector from pl to pr
      // gives the y-axis of the local sketch plane (sign reversed except for Knuckle).
      crossProduct = new DoubleVector();
      tspRotations = new DoubleVector();
      double x0 = (Double) distanceComponentsPtToFp.elementAt(0);
      double x1 = (Double) distanceComponentsPtToFp.elementAt(1);
      double x2 = (Double) distanceComponentsPtToFp.elementAt(2);
      double z0 = (Double) distanceComponentsPlToPr.elementAt(0);
      double z1 = (Double) distanceComponentsPlToPr.elementAt(1);
      double z2 = (Double) distanceComponentsPlToPr.elementAt(2);
      // The sign of the cross product decides which way the local y-axis points. Knuckle uses +1
      // and Go and Return use -1, and beta is then corrected per id.
      double f = -1.0;
      if (idString.equals("Knuckle")) {
        f = 1.0;
      }
      double y0 = f * ((x1 * z2) - (x2 * z1));
      double y1 = f * ((x2 * z0) - (x0 * z2));
      double y2 = f * ((x0 * z1) - (x1 * z0));
      crossProduct.add(y0);
      crossProduct.add(y1);
      crossProduct.add(y2);
      listOfCrossProducts.add(crossProduct);

      // Euler angles
      double alpha = (Math.asin(y2) + (2 * Math.PI)) % (2 * Math.PI);
      double beta = 0.0;
      double gamma = 0.0;
      // When y2 is +1 or -1, the local y-axis lies along global z and beta and gamma are not
      // determined, so both stay 0. The exact test only catches cos(alpha) being exactly zero.
      if (Math.cos(alpha) != 0.0) {
        beta = Math.atan2(-x2, z2);
        // Go planes are turned by a further 180 degrees
        if (idString.equals("Go")) {
          beta += Math.PI;
        }
        // For Knuckle, reverse the sign of beta and subtract Math.PI
        if (idString.equals("Knuckle")) {
          beta = -beta;
          beta -= Math.PI;
        }
        gamma = Math.atan2(-y0, y1);
      }
      gamma = (gamma + (2 * Math.PI)) % (2 * Math.PI);
      beta = (beta + (2 * Math.PI)) % (2 * Math.PI);

      alpha = (180.0 / Math.PI) * alpha;
      beta = (180.0 / Math.PI) * beta;
      gamma = (180.0 / Math.PI) * gamma;

      // Turn the first and last knuckle planes by half the span angle
      if (idString.equals("Knuckle")) {
        if (i == 0) {
          alpha += 0.5 * _span * _coilAngle;
        } else if (i == numpoints - 1) {
          alpha -= 0.5 * _span * _coilAngle;
        }
      }

      // The smoothing needs alpha already in degrees and wrapped into [0, 360), so it must stay
      // after the conversion.
      boolean modifyTSPRotationsAtExtensionBend = true;
      // Smooth alpha at the extension bend by averaging it with the previous value
      if (modifyTSPRotationsAtExtensionBend && (idString.equals("Go") || idString.equals("Return")) && (i == _numdiv1)) {
        // Treat a previous value of zero as 360 when alpha is above 180
        if (alpha > 180 && alphaOld == 0) {
          alphaOld = 360;
        }
        alpha = (alpha + alphaOld) / 2.0;
        if (_printDebugSmoothing) {
          System.out.println("\tNote: alpha changed from " + alphaOld + " to " + alpha + " at extension bend, i = " + i + "\n");
        }
      }

      tspRotations.add(alpha);
      tspRotations.add(beta);
      tspRotations.add(gamma);
      listOfTSPRotations.add(tspRotations);

      alphaOld = alpha;

    }
    if (_printDebugDistanceComponentsPtToFp) {
      printForDebugDistanceComponentsPtToFp(listOfDistanceComponentsPtToFp, idString);
    }
    if (_printDebugDistanceComponentsPlToPr) {
      printForDebugDistanceComponentsPlToPr(listOfDistanceComponentsPlToPr, idString);
    }
    if (_printDebugCrossProducts) {
      printForDebugCrossProducts(listOfCrossProducts, idString);
    }
    if (_printDebugTSPRotations) {
      printForDebugTSPRotations(listOfTSPRotations, idString);
    }

    // For Go and Return, the rotations list holds numpoints - 1 entries because it starts at point
    // 1, so Vector.toArray sets the last slot to null. The plane loop below never reads that slot.
    // The points vector must hold exactly numpoints entries; with more, toArray would fill a new
    // array and leave pointsToArray all null.
    DoubleVector pointsToArray[] = new DoubleVector[numpoints];
    points.toArray(pointsToArray);

    DoubleVector tspRotationsToArray[] = new DoubleVector[numpoints];
    listOfTSPRotations.toArray(tspRotationsToArray);

    for (int i = istart; i < numpoints; i++) {
      // Rotations for Go and Return are stored from point 1 onward, so point i's rotation sits at
      // index i - 1. Knuckle rotations start at point 0, so the index equals i.
      int j = i - 1;
      if (idString.equals("Knuckle")) {
        j = i;
      }
      CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("XY");
      TransformSketchPlane transformSketchPlane = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
      transformSketchPlane.getTranslationVector().setComponents(((Double) pointsToArray[i].elementAt(0)), ((Double) pointsToArray[i].elementAt(1)), ((Double) pointsToArray[i].elementAt(2)));
      transformSketchPlane.getTranslationVector().setUnits(_units_mm);
      transformSketchPlane.getAngle().setComponents(((Double) tspRotationsToArray[j].elementAt(0)), ((Double) tspRotationsToArray[j].elementAt(1)), ((Double) tspRotationsToArray[j].elementAt(2)));
      transformSketchPlane.getAngle().setUnits(_units_deg);
      transformSketchPlane.setPresentationName("Winding_TransformSketchPlane_" + idString + " " + i);
      _cadModel.getFeatureManager().execute(transformSketchPlane);

      transformSketchPlanes.add(transformSketchPlane);
    }
    // Any id other than Knuckle or Return is stored as Go. Planes are appended to the field, so
    // calling this twice with the same id doubles the list.
    if(idString.equals("Knuckle")) {
        _transformSketchPlanesKnuckle.addAll(transformSketchPlanes);
    }
    else if(idString.equals("Return")) {
        _transformSketchPlanesRet.addAll(transformSketchPlanes);
    }
    else {
        _transformSketchPlanesGo.addAll(transformSketchPlanes);
    }

    if (_printDebugPointsToArray) {
      printForDebugPointsToArray(pointsToArray, idString);
    }
    if (_printDebugTSPRotationsToArray) {
      printForDebugTSPRotationsToArray(tspRotationsToArray, idString);
    }
    // These arrays are replaced on every call, unlike the plane and sketch vectors, which grow.
    if(idString.equals("Knuckle")) {
      _pointsToArrayKnuckle = new DoubleVector[numpoints];
      points.toArray(_pointsToArrayKnuckle);
      
      _tspRotationsToArrayKnuckle = new DoubleVector[numpoints];
      listOfTSPRotations.toArray(_tspRotationsToArrayKnuckle);
    }
    else if(idString.equals("Return")) {
      _pointsToArrayRet = new DoubleVector[numpoints];
      points.toArray(_pointsToArrayRet);
      
      _tspRotationsToArrayRet = new DoubleVector[numpoints];
      listOfTSPRotations.toArray(_tspRotationsToArrayRet);
    }
    else {
      _pointsToArrayGo = new DoubleVector[numpoints];
      points.toArray(_pointsToArrayGo);
      
      _tspRotationsToArrayGo = new DoubleVector[numpoints];
      listOfTSPRotations.toArray(_tspRotationsToArrayGo);
    }
  }

  /**
   * Duplicates sketchNew once for each interior point and moves each copy onto its transform
   * plane. The copies are then appended to the guide sketch list for that id, optionally leaving
   * out a few so the loft has fewer profiles.
   */
  private void createGuideSketches(Sketch sketchNew, Vector<TransformSketchPlane> transformSketchPlanes, String idString) {
    Vector<Sketch> sketchDuplicates = new Vector();
    int numpoints = _numpointsGoRet;
    if (idString.equals("Knuckle")) {
      // For Knuckle the upper bound is one less than the point count, so sketches use points 1
      // through count - 2, leaving out both end planes. For Go and Return, plane j = i - 1 is
      // point i, so every plane gets a sketch.
      numpoints = _numpointsKnuckle - 1;
    }
    int istart = 1;
    for (int i = istart; i < numpoints; i++) {
      Sketch sketchDuplicate = sketchNew.duplicate();
      sketchDuplicate.setPresentationName("Winding_GuideSketch_" + idString + " " + i);
      sketchDuplicates.add(sketchDuplicate);
    }

    int kend = sketchDuplicates.size();
    for (int i = istart; i < numpoints; i++) {
      int j = i - 1;
      if (idString.equals("Knuckle")) {
        TransformSketchPlane transformSketchPlane = transformSketchPlanes.get(i);
        Sketch sketchDuplicate = sketchDuplicates.get(j);
        sketchDuplicate.editSketchPlane(transformSketchPlane);
      } else {
        TransformSketchPlane transformSketchPlane = transformSketchPlanes.get(j);
        Sketch sketchDuplicate = sketchDuplicates.get(j);
        sketchDuplicate.editSketchPlane(transformSketchPlane);
      }
    }

    // transfer sketches into array so they can be accessed directly
    Sketch sketchDuplicatesToArray[] = new Sketch[numpoints - 1];
    sketchDuplicates.toArray(sketchDuplicatesToArray);

    if (!_omitSomeGuideSketches) {
      if (idString.equals("Knuckle")) {
        _sketchDuplicatesKnuckle.addAll(sketchDuplicates);
      } else if (idString.equals("Return")) {
        _sketchDuplicatesRet.addAll(sketchDuplicates);
      } else {
        _sketchDuplicatesGo.addAll(sketchDuplicates);
      }
    } else {
      for (int k = 0; k < kend; k++) {
        if (idString.equals("Knuckle")) {
          // Omit the first and last knuckle sketches unless the spacing factor is at least 0.5
          Sketch sketchDuplicate = sketchDuplicatesToArray[k];
          boolean keepAllKnuckleSketches = false;
          // && binds tighter than ||, so interior sketches are always kept. The first and last are
          // kept only when the spacing factor is at least 0.5.
          if ((k != 0) && (k != kend - 1) || (_spacingFactorKnuckle >= 0.5) || keepAllKnuckleSketches) {
            _sketchDuplicatesKnuckle.add(sketchDuplicate);
          } else {
            if (_printDebugOmitSomeSketchesFromLoft) {
              System.out.println("\t\tidString = " + idString + ", Omitted sketch = " + sketchDuplicate.getPresentationName());
            }
          }
        } else {
          Sketch sketchDuplicate = sketchDuplicatesToArray[k];
          boolean keepAllGoRetSketches = false;
          boolean omitSketch = false;
          // Omit the extension bend sketch and the last sketch if the spacingFactorGoRet is < 0.5
          if ((k == _numdiv1 - 1) && (_spacingFactorGoRet < 0.5)) {
            omitSketch = true;
          }
          if ((k == kend - 1) && (_spacingFactorGoRet < 0.5)) {
            omitSketch = true;
          }
          if (keepAllGoRetSketches) {
            omitSketch = false;
          }
          if (!omitSketch) {
            // Only Go and Return are stored in this branch; any other id is dropped here.
            if (idString.equals("Go")) {
              _sketchDuplicatesGo.add(sketchDuplicate);
            } else if (idString.equals("Return")) {
              _sketchDuplicatesRet.add(sketchDuplicate);
            }
          } else {
            if (_printDebugOmitSomeSketchesFromLoft) {
              System.out.println("\t\tidString = " + idString + ", Omitted sketch = " + sketchDuplicate.getPresentationName());
            }
          }
        }
      }
    }
    if (_printDebugOmitSomeSketchesFromLoft) {
      System.out.println("\n\tidString = " + idString);
      System.out.println("\tnumpoints = " + numpoints);
      System.out.println("\tkend = " + kend);
      System.out.println("\tsketchDuplicates size = " + sketchDuplicates.size());
      System.out.println("\tsketchDuplicatesToArray size = " + sketchDuplicatesToArray.length + "\n");
      System.out.println("\tsketchDuplicatesKnuckle size = " + _sketchDuplicatesKnuckle.size());
      System.out.println("\tsketchDuplicatesGo size = " + _sketchDuplicatesGo.size());
      System.out.println("\tsketchDuplicatesRet size = " + _sketchDuplicatesRet.size() + "\n");
    }
  }

  private void checkKnuckleRadius() {
    //Check User Entry of _knuckleRadius against a given multiple of _coildepth
    double factor = 1.5;
    double factorTBfull = 1.2;
    // The minimum is 1.5 times half the coil depth; for example, a depth of 0.02 gives 0.015.
    double minKnuckleRadius = factor * 0.5 * _coilDepth;
    if (_data.isCoilSideABModel()) {
      // For a coil-side AB model, the radial gap between the return and go centroids replaces the
      // depth. A gap of 0.04 gives 0.03, and full TB slot windings raise that to 0.036.
      minKnuckleRadius = factor * 0.5 * Math.abs(_centroidRadiusRet - _centroidRadiusGo);
      if (_data.hasFullTBSlotWindings()) {
        minKnuckleRadius = factorTBfull * minKnuckleRadius;
      }
    }

    // Only too-small values are raised; larger entries are left unchanged.
    if (_knuckleRadius < minKnuckleRadius) {
      resetKnuckleRadius(minKnuckleRadius, "_knuckleRadius < minKnuckleRadius");
    }
  }

  private void resetKnuckleRadius(double newKnuckleRadius, String message) {
    _knuckleRadius = newKnuckleRadius;
    System.out.println("Create Diamond Style End Windings: Note: knuckleRadius has been reset to: " + _knuckleRadius + " because of condition: " + message + "\n");
    _sim.println("Note: GUI parameter \"Knuckle Radius\" has been reset to: " + _knuckleRadius + " because of condition: " + message + "\n");
  }

  private void checkExtension() {
    //Check User Entry of _extension against coilWidthMax
    double minExtension = _coilWidthMax / 2.0;

    if (_extension < minExtension) {
      resetExtension(minExtension, "_extension < minExtension");
    }
  }

  private void resetExtension(double newExtension, String message) {
    _extension = newExtension;
    System.out.println("Create Diamond Style End Windings: Note: extension has been reset to: " + _extension + " because of condition: " + message + "\n");
    _sim.println("Note: GUI parameter \"Extension\" has been reset to: " + _extension + " because of condition: " + message + "\n");
  }

  private void checkHeight() {
    //Replace a non-positive _height by a minimum derived from _extension and _knuckleRadius
    if (_height <= 0.0) {
      // The larger of 2 * extension + 0.01 and knuckleRadius + 0.03 is used. For example,
      // extension 0.02 and radius 0.015 give 0.05 against 0.045, so 0.05. checkExtension and
      // checkKnuckleRadius should run first so both inputs are already raised.
      double minHeight = (2.0 * _extension) + 0.01;
      if (minHeight < _knuckleRadius + 0.03) {
        minHeight = _knuckleRadius + 0.03;
      }
      resetHeight(minHeight, "_height < minHeight");
    }
  }

  private void resetHeight(double newHeight, String message) {
    _height = newHeight;
    System.out.println("Create Diamond Style End Windings: Note: height has been reset to: " + _height + " because of condition: " + message + "\n");
    _sim.println("Note: GUI parameter \"Height\" has been reset to: " + _height + " because of condition: " + message + "\n");
  }

  private void createKnuckle3DSketchAndFocalPoints() {
    //Chain of transform sketch planes that places the Knuckle sketch

    String idString = "Knuckle";

    // TransformSketchPlane 2D
    CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("XY");
    // Each plane is built on the one before it, so the order matters. First comes the axial shift
    // _Mz and the turn _Mt about z, then the radial shift _Mr along the turned x-axis, then a
    // fixed 90/180 degree turn. These use metres, while the per-point planes use mm.
    TransformSketchPlane transformSketchPlane1 = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
    transformSketchPlane1.getTranslationVector().setUnits(_units_m);
    transformSketchPlane1.getTranslationVector().setComponents(0.0, 0.0, _Mz);
    transformSketchPlane1.getAngle().setUnits(_units_deg);
    transformSketchPlane1.getAngle().setComponents(0.0, 0.0, _Mt);
    transformSketchPlane1.setPresentationName("Winding_TransformSketchPlane_Knuckle 1 2D");
    _cadModel.getFeatureManager().execute(transformSketchPlane1);

    TransformSketchPlane transformSketchPlane2 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane1);
    transformSketchPlane2.getTranslationVector().setUnits(_units_m);
    transformSketchPlane2.getTranslationVector().setComponents(_Mr, 0.0, 0.0);
    transformSketchPlane2.getAngle().setUnits(_units_deg);
    transformSketchPlane2.getAngle().setComponents(0.0, 0.0, 0.0);
    transformSketchPlane2.setPresentationName("Winding_TransformSketchPlane_Knuckle 2 2D");
    _cadModel.getFeatureManager().execute(transformSketchPlane2);

    TransformSketchPlane transformSketchPlane3 = _cadModel.getFeatureManager().createTransformSketchPlane(transformSketchPlane2);
    transformSketchPlane3.getTranslationVector().setUnits(_units_m);
    transformSketchPlane3.getTranslationVector().setComponents(0.0, 0.0, 0.0);
    transformSketchPlane3.getAngle().setUnits(_units_deg);
    transformSketchPlane3.getAngle().setComponents(90.0, 180.0, 0.0);
    transformSketchPlane3.setPresentationName("Winding_TransformSketchPlane_Knuckle 3 2D");
    _cadModel.getFeatureManager().execute(transformSketchPlane3);

    // The third plane is the frame the knuckle sketch and its focal points are built in.
    createKnuckle3DSketchAndFocalPointsContinue(transformSketchPlane3, idString);

  }

}
