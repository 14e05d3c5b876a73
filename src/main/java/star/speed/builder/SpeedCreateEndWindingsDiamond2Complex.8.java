package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.CadModel;
import star.cadmodeler.TransformSketchPlane;

public class SpeedCreateEndWindingsDiamond2Complex extends SpeedCreateEndWindings {

   private CadModel _cadModel = null;

   private DoubleVector[] _pointsToArrayGo = null;
   private DoubleVector[] _pointsToArrayRet = null;
   private DoubleVector[] _pointsToArrayKnuckle = null;
   private DoubleVector[] _tspRotationsToArrayGo = null;
   private DoubleVector[] _tspRotationsToArrayRet = null;
   private DoubleVector[] _tspRotationsToArrayKnuckle = null;

   private Vector<TransformSketchPlane> _transformSketchPlanesGo = new Vector<>();
   private Vector<TransformSketchPlane> _transformSketchPlanesRet = new Vector<>();
   private Vector<TransformSketchPlane> _transformSketchPlanesKnuckle = new Vector<>();

   private int _numpointsGoRet, _numpointsKnuckle;
   private boolean _printDebugSmoothingAtKnuckle = false;;


   // Smooths the winding transform sketch planes at the knuckle points by recomputing their
   // translations and rotations from neighbouring points.
   private void smoothAtKnuckle() {
      // Vector.toArray fills this array only when the vector fits in it; its return value is
      // dropped, so a larger vector leaves these entries null. The sketch-plane arrays hold one
      // entry fewer than the point arrays, so plane i and rotation i belong to point i+1.
      TransformSketchPlane[] transformSketchPlanesToArrayGo = new TransformSketchPlane[_numpointsGoRet - 1];
      _transformSketchPlanesGo.toArray(transformSketchPlanesToArrayGo);
      TransformSketchPlane[] transformSketchPlanesToArrayRet = new TransformSketchPlane[_numpointsGoRet - 1];
      _transformSketchPlanesRet.toArray(transformSketchPlanesToArrayRet);
      // The knuckle planes are indexed the same as the knuckle points, with no offset of one.
      TransformSketchPlane[] transformSketchPlanesToArrayKnuckle = new TransformSketchPlane[_numpointsKnuckle];
      _transformSketchPlanesKnuckle.toArray(transformSketchPlanesToArrayKnuckle);

      TransformSketchPlane tsp = null;

      // With f1 = 1 the smoothed translation is always the point's own position (f2 = 0), so
      // translations are rewritten unchanged. For example, x0 = 5, x1 = 3 and x2 = 9 give xn = 1*5
      // + 0*(3+9)/2 = 5.
      double f1 = 1.0;
      double f2 = 1.0 - f1;
      // With fr1 = 0 the stored rotation of the plane is ignored and the new rotation is the plain
      // mean of the two neighbouring rotations (fr2 = 1). For example, ry1 = 20 and ry2 = 40 give
      // ryn = 30.
      double fr1 = 0.0;
      double fr2 = 1.0 - fr1;
      double x0 = 0.0;
      double y0 = 0.0;
      double z0 = 0.0;
      double x1 = 0.0;
      double y1 = 0.0;
      double z1 = 0.0;
      double x2 = 0.0;
      double y2 = 0.0;
      double z2 = 0.0;
      double xn = 0.0;
      double yn = 0.0;
      double zn = 0.0;
      double rx0 = 0.0;
      double ry0 = 0.0;
      double rz0 = 0.0;
      double rx1 = 0.0;
      double ry1 = 0.0;
      double rz1 = 0.0;
      double rx2 = 0.0;
      double ry2 = 0.0;
      double rz2 = 0.0;
      double rx12 = 0.0;
      double ry12 = 0.0;
      double rz12 = 0.0;
      double rxn = 0.0;
      double ryn = 0.0;
      double rzn = 0.0;
      // These quadrant values are reset in every step before use. Their starting value only
      // reaches the debug output if a step runs without setting them, which never happens.
      int Qry1 = 1;
      int Qry2 = 1;
      // adjustRyn shifts the mean Y rotation by half a turn when the two neighbours lie in
      // quadrants 1 and 4.
      double adjustRyn = 0.0;

      // The debug flag is false unless it is changed here, so this output is off by default.
      if (_printDebugSmoothingAtKnuckle) {
         System.out.println("\tSmoothing at Knuckle:");
      }

      // Second-to-last _pointsGo
      if (_numpointsGoRet-4 >= 0) {
         x0 = (Double) _pointsToArrayGo[_numpointsGoRet-2].elementAt(0);
         y0 = (Double) _pointsToArrayGo[_numpointsGoRet-2].elementAt(1);
         z0 = (Double) _pointsToArrayGo[_numpointsGoRet-2].elementAt(2);
         x1 = (Double) _pointsToArrayGo[_numpointsGoRet-3].elementAt(0);
         y1 = (Double) _pointsToArrayGo[_numpointsGoRet-3].elementAt(1);
         z1 = (Double) _pointsToArrayGo[_numpointsGoRet-3].elementAt(2);
         x2 = (Double) _pointsToArrayGo[_numpointsGoRet-1].elementAt(0);
         y2 = (Double) _pointsToArrayGo[_numpointsGoRet-1].elementAt(1);
         z2 = (Double) _pointsToArrayGo[_numpointsGoRet-1].elementAt(2);
         xn = f1*x0 + f2*(x1+x2)/2.0;
         yn = f1*y0 + f2*(y1+y2)/2.0;
         zn = f1*z0 + f2*(z1+z2)/2.0;

         // Rotations are indexed one below the points. Rotation _numpointsGoRet-3 belongs to point
         // _numpointsGoRet-2, which is the plane being edited.
         rx0 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-3].elementAt(0);
         ry0 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-3].elementAt(1);
         rz0 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-3].elementAt(2);
         rx1 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-4].elementAt(0);
         ry1 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-4].elementAt(1);
         rz1 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-4].elementAt(2);
         rx2 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-2].elementAt(0);
         ry2 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-2].elementAt(1);
         rz2 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-2].elementAt(2);

         // The neighbour mean is formed before the angle checks, so rx0 is checked against the
         // unadjusted mean of rx1 and rx2.
         rx12 = (rx1+rx2)/2.0;
         ry12 = (ry1+ry2)/2.0;
         rz12 = (rz1+rz2)/2.0;
         // Each angle is checked against its partner value: the centre angle against the mean, and
         // each neighbour against the other. The check000 pass runs on all nine angles before any
         // check360 call, so check360 sees values that check000 has already changed.
         rx0 = check000(rx0, rx12);
         ry0 = check000(ry0, ry12);
         rz0 = check000(rz0, rz12);
         rx1 = check000(rx1, rx2);
         ry1 = check000(ry1, ry2);
         rz1 = check000(rz1, rz2);
         rx2 = check000(rx2, rx1);
         ry2 = check000(ry2, ry1);
         rz2 = check000(rz2, rz1);
         rx0 = check360(rx0, rx12);
         ry0 = check360(ry0, ry12);
         rz0 = check360(rz0, rz12);
         rx1 = check360(rx1, rx2);
         ry1 = check360(ry1, ry2);
         rz1 = check360(rz1, rz2);
         rx2 = check360(rx2, rx1);
         ry2 = check360(ry2, ry1);
         rz2 = check360(rz2, rz1);

         // Only the Y rotation gets the quadrant test. The X and Z means are never shifted.
         Qry1 = getQuadrant(ry1);
         Qry2 = getQuadrant(ry2);

         adjustRyn = 0.0;
         // For example, ry1 = 10 in quadrant 1 and ry2 = 350 in quadrant 4 give (10+350)/2 + 180 =
         // 360 in place of 180. The reverse order subtracts 180 instead.
         if (Qry1==1 && Qry2==4) {adjustRyn = 180.0;}
         else if (Qry1==4 && Qry2==1) {adjustRyn = -180.0;}

         rxn = fr1*rx0 + fr2*(rx1+rx2)/2.0;
         ryn = fr1*ry0 + fr2*((ry1+ry2)/2.0+adjustRyn);
         rzn = fr1*rz0 + fr2*(rz1+rz2)/2.0;

         // Plane _numpointsGoRet-3 is the plane of point _numpointsGoRet-2, the point read as x0.
         tsp = transformSketchPlanesToArrayGo[_numpointsGoRet - 3];

         // The feature tree is rolled back to this plane before it is edited, so the new values
         // apply at the plane's position in the history.
         _cadModel.getFeatureManager().rollBack(tsp);

         tsp.getTranslationVector().setComponents(xn, yn, zn);

         tsp.getAngle().setComponents(rxn, ryn, rzn);

         // Both the plane and the features that depend on it are marked stale. Without this,
         // rolling forward would not rebuild the features that follow the edited plane.
         tsp.markFeatureForEdit();
         _cadModel.getFeatureManager().markDependentNotUptodate(tsp);

         // Each plane edit rolls forward to the end of the tree before the next rollBack, so every
         // step starts from a fully rebuilt model.
         _cadModel.getFeatureManager().rollForwardToEnd();

         if (_printDebugSmoothingAtKnuckle) {
            printDebugSmoothingAtKnuckle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                                         xn, yn, zn,
                                         rx0, ry0, rz0, rx1, ry1, rz1, rx2, ry2, rz2,
                                         rxn, ryn, rzn,
                                         Qry1, Qry2, adjustRyn, "Second to Last Go Point");
         }
      }


      // Last _pointsGo
      if (_numpointsGoRet-3 >= 0) {
         x0 = (Double) _pointsToArrayGo[_numpointsGoRet-1].elementAt(0);
         y0 = (Double) _pointsToArrayGo[_numpointsGoRet-1].elementAt(1);
         z0 = (Double) _pointsToArrayGo[_numpointsGoRet-1].elementAt(2);
         x1 = (Double) _pointsToArrayGo[_numpointsGoRet-2].elementAt(0);
         y1 = (Double) _pointsToArrayGo[_numpointsGoRet-2].elementAt(1);
         z1 = (Double) _pointsToArrayGo[_numpointsGoRet-2].elementAt(2);
         x2 = (Double) _pointsToArrayKnuckle[1].elementAt(0);
         y2 = (Double) _pointsToArrayKnuckle[1].elementAt(1);
         z2 = (Double) _pointsToArrayKnuckle[1].elementAt(2);
         xn = f1*x0 + f2*(x1+x2)/2.0;
         yn = f1*y0 + f2*(y1+y2)/2.0;
         zn = f1*z0 + f2*(z1+z2)/2.0;

         // Rotation _numpointsGoRet-2 belongs to the last Go point, which matches plane
         // _numpointsGoRet-2 edited below.
         rx0 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-2].elementAt(0);
         ry0 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-2].elementAt(1);
         rz0 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-2].elementAt(2);
         rx1 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-3].elementAt(0);
         ry1 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-3].elementAt(1);
         rz1 = (Double) _tspRotationsToArrayGo[_numpointsGoRet-3].elementAt(2);
         rx2 = (Double) _tspRotationsToArrayKnuckle[1].elementAt(0);
         ry2 = (Double) _tspRotationsToArrayKnuckle[1].elementAt(1);
         rz2 = (Double) _tspRotationsToArrayKnuckle[1].elementAt(2);

         rx12 = (rx1+rx2)/2.0;
         ry12 = (ry1+ry2)/2.0;
         rz12 = (rz1+rz2)/2.0;
         rx0 = check000(rx0, rx12);
         ry0 = check000(ry0, ry12);
         rz0 = check000(rz0, rz12);
         rx1 = check000(rx1, rx2);
         ry1 = check000(ry1, ry2);
         rz1 = check000(rz1, rz2);
         rx2 = check000(rx2, rx1);
         ry2 = check000(ry2, ry1);
         rz2 = check000(rz2, rz1);
         rx0 = check360(rx0, rx12);
         ry0 = check360(ry0, ry12);
         rz0 = check360(rz0, rz12);
         rx1 = check360(rx1, rx2);
         ry1 = check360(ry1, ry2);
         rz1 = check360(rz1, rz2);
         rx2 = check360(rx2, rx1);
         ry2 = check360(ry2, ry1);
         rz2 = check360(rz2, rz1);

         Qry1 = getQuadrant(ry1);
         Qry2 = getQuadrant(ry2);

         adjustRyn = 0.0;
         if (Qry1==1 && Qry2==4) {adjustRyn = 180.0;}
         else if (Qry1==4 && Qry2==1) {adjustRyn = -180.0;}

         rxn = fr1*rx0 + fr2*(rx1+rx2)/2.0;
         ryn = fr1*ry0 + fr2*((ry1+ry2)/2.0+adjustRyn);
         rzn = fr1*rz0 + fr2*(rz1+rz2)/2.0;

         // The last Go plane is edited. Its smoothed rotation becomes the first neighbour of the
         // next knuckle step.
         tsp = transformSketchPlanesToArrayGo[_numpointsGoRet - 2];

         _cadModel.getFeatureManager().rollBack(tsp);

         tsp.getTranslationVector().setComponents(xn, yn, zn);

         tsp.getAngle().setComponents(rxn, ryn, rzn);

         tsp.markFeatureForEdit();
         _cadModel.getFeatureManager().markDependentNotUptodate(tsp);

         _cadModel.getFeatureManager().rollForwardToEnd();

         if (_printDebugSmoothingAtKnuckle) {
            printDebugSmoothingAtKnuckle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                                         xn, yn, zn,
                                         rx0, ry0, rz0, rx1, ry1, rz1, rx2, ry2, rz2,
                                         rxn, ryn, rzn,
                                         Qry1, Qry2, adjustRyn, "Last Go Point");
         }
      }


      // First _pointsKnuckle on the Go Side
      if (_numpointsKnuckle >= 2) {
         x0 = (Double) _pointsToArrayKnuckle[1].elementAt(0);
         y0 = (Double) _pointsToArrayKnuckle[1].elementAt(1);
         z0 = (Double) _pointsToArrayKnuckle[1].elementAt(2);
         // Because f1 = 1, xn here equals the last Go point's own position. The rotation, however,
         // is the smoothed one written just above.
         x1 = xn;
         y1 = yn;
         z1 = zn;
         x2 = (Double) _pointsToArrayKnuckle[2].elementAt(0);
         y2 = (Double) _pointsToArrayKnuckle[2].elementAt(1);
         z2 = (Double) _pointsToArrayKnuckle[2].elementAt(2);
         xn = f1*x0 + f2*(x1+x2)/2.0;
         yn = f1*y0 + f2*(y1+y2)/2.0;
         zn = f1*z0 + f2*(z1+z2)/2.0;

         rx0 = (Double) _tspRotationsToArrayKnuckle[1].elementAt(0);
         ry0 = (Double) _tspRotationsToArrayKnuckle[1].elementAt(1);
         rz0 = (Double) _tspRotationsToArrayKnuckle[1].elementAt(2);
         rx1 = rxn;
         ry1 = ryn;
         rz1 = rzn;
         rx2 = (Double) _tspRotationsToArrayKnuckle[2].elementAt(0);
         ry2 = (Double) _tspRotationsToArrayKnuckle[2].elementAt(1);
         rz2 = (Double) _tspRotationsToArrayKnuckle[2].elementAt(2);

         rx12 = (rx1+rx2)/2.0;
         ry12 = (ry1+ry2)/2.0;
         rz12 = (rz1+rz2)/2.0;
         rx0 = check000(rx0, rx12);
         ry0 = check000(ry0, ry12);
         rz0 = check000(rz0, rz12);
         rx1 = check000(rx1, rx2);
         ry1 = check000(ry1, ry2);
         rz1 = check000(rz1, rz2);
         rx2 = check000(rx2, rx1);
         ry2 = check000(ry2, ry1);
         rz2 = check000(rz2, rz1);
         rx0 = check360(rx0, rx12);
         ry0 = check360(ry0, ry12);
         rz0 = check360(rz0, rz12);
         rx1 = check360(rx1, rx2);
         ry1 = check360(ry1, ry2);
         rz1 = check360(rz1, rz2);
         rx2 = check360(rx2, rx1);
         ry2 = check360(ry2, ry1);
         rz2 = check360(rz2, rz1);

         Qry1 = getQuadrant(ry1);
         Qry2 = getQuadrant(ry2);

         adjustRyn = 0.0;
         if (Qry1==1 && Qry2==4) {adjustRyn = 180.0;}
         else if (Qry1==4 && Qry2==1) {adjustRyn = -180.0;}

         rxn = fr1*rx0 + fr2*(rx1+rx2)/2.0;
         ryn = fr1*ry0 + fr2*((ry1+ry2)/2.0+adjustRyn);
         rzn = fr1*rz0 + fr2*(rz1+rz2)/2.0;

         // The knuckle planes are not offset, so plane 1 goes with knuckle point 1.
         tsp = transformSketchPlanesToArrayKnuckle[1];

         _cadModel.getFeatureManager().rollBack(tsp);

         tsp.getTranslationVector().setComponents(xn, yn, zn);

         tsp.getAngle().setComponents(rxn, ryn, rzn);

         tsp.markFeatureForEdit();
         _cadModel.getFeatureManager().markDependentNotUptodate(tsp);

         _cadModel.getFeatureManager().rollForwardToEnd();

         if (_printDebugSmoothingAtKnuckle) {
            printDebugSmoothingAtKnuckle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                                         xn, yn, zn,
                                         rx0, ry0, rz0, rx1, ry1, rz1, rx2, ry2, rz2,
                                         rxn, ryn, rzn,
                                         Qry1, Qry2, adjustRyn, "First Knuckle Point (Go Side)");
         }
      }


      // Second _pointsKnuckle on the Go Side
      if (_numpointsKnuckle >= 3) {
         x0 = (Double) _pointsToArrayKnuckle[2].elementAt(0);
         y0 = (Double) _pointsToArrayKnuckle[2].elementAt(1);
         z0 = (Double) _pointsToArrayKnuckle[2].elementAt(2);
         x1 = xn;
         y1 = yn;
         z1 = zn;
         x2 = (Double) _pointsToArrayKnuckle[3].elementAt(0);
         y2 = (Double) _pointsToArrayKnuckle[3].elementAt(1);
         z2 = (Double) _pointsToArrayKnuckle[3].elementAt(2);
         xn = f1*x0 + f2*(x1+x2)/2.0;
         yn = f1*y0 + f2*(y1+y2)/2.0;
         zn = f1*z0 + f2*(z1+z2)/2.0;

         rx0 = (Double) _tspRotationsToArrayKnuckle[2].elementAt(0);
         ry0 = (Double) _tspRotationsToArrayKnuckle[2].elementAt(1);
         rz0 = (Double) _tspRotationsToArrayKnuckle[2].elementAt(2);
         rx1 = rxn;
         ry1 = ryn;
         rz1 = rzn;
         rx2 = (Double) _tspRotationsToArrayKnuckle[3].elementAt(0);
         ry2 = (Double) _tspRotationsToArrayKnuckle[3].elementAt(1);
         rz2 = (Double) _tspRotationsToArrayKnuckle[3].elementAt(2);

         rx12 = (rx1+rx2)/2.0;
         ry12 = (ry1+ry2)/2.0;
         rz12 = (rz1+rz2)/2.0;
         rx0 = check000(rx0, rx12);
         ry0 = check000(ry0, ry12);
         rz0 = check000(rz0, rz12);
         rx1 = check000(rx1, rx2);
         ry1 = check000(ry1, ry2);
         rz1 = check000(rz1, rz2);
         rx2 = check000(rx2, rx1);
         ry2 = check000(ry2, ry1);
         rz2 = check000(rz2, rz1);
         rx0 = check360(rx0, rx12);
         ry0 = check360(ry0, ry12);
         rz0 = check360(rz0, rz12);
         rx1 = check360(rx1, rx2);
         ry1 = check360(ry1, ry2);
         rz1 = check360(rz1, rz2);
         rx2 = check360(rx2, rx1);
         ry2 = check360(ry2, ry1);
         rz2 = check360(rz2, rz1);

         Qry1 = getQuadrant(ry1);
         Qry2 = getQuadrant(ry2);

         adjustRyn = 0.0;
         if (Qry1==1 && Qry2==4) {adjustRyn = 180.0;}
         else if (Qry1==4 && Qry2==1) {adjustRyn = -180.0;}

         rxn = fr1*rx0 + fr2*(rx1+rx2)/2.0;
         ryn = fr1*ry0 + fr2*((ry1+ry2)/2.0+adjustRyn);
         rzn = fr1*rz0 + fr2*(rz1+rz2)/2.0;

         // Here the Go-side walk into the knuckle stops after two knuckle planes. The return side
         // handles the far end of the knuckle.
         tsp = transformSketchPlanesToArrayKnuckle[2];

         _cadModel.getFeatureManager().rollBack(tsp);

         tsp.getTranslationVector().setComponents(xn, yn, zn);

         tsp.getAngle().setComponents(rxn, ryn, rzn);

         tsp.markFeatureForEdit();
         _cadModel.getFeatureManager().markDependentNotUptodate(tsp);

         _cadModel.getFeatureManager().rollForwardToEnd();

         if (_printDebugSmoothingAtKnuckle) {
            printDebugSmoothingAtKnuckle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                                         xn, yn, zn,
                                         rx0, ry0, rz0, rx1, ry1, rz1, rx2, ry2, rz2,
                                         rxn, ryn, rzn,
                                         Qry1, Qry2, adjustRyn, "Second Knuckle Point (Go Side)");
         }
      }


      // Second-to-last _pointsRet
      if (_numpointsGoRet-4 >= 0) {
         x0 = (Double) _pointsToArrayRet[_numpointsGoRet-2].elementAt(0);
         y0 = (Double) _pointsToArrayRet[_numpointsGoRet-2].elementAt(1);
         z0 = (Double) _pointsToArrayRet[_numpointsGoRet-2].elementAt(2);
         x1 = (Double) _pointsToArrayRet[_numpointsGoRet-3].elementAt(0);
         y1 = (Double) _pointsToArrayRet[_numpointsGoRet-3].elementAt(1);
         z1 = (Double) _pointsToArrayRet[_numpointsGoRet-3].elementAt(2);
         x2 = (Double) _pointsToArrayRet[_numpointsGoRet-1].elementAt(0);
         y2 = (Double) _pointsToArrayRet[_numpointsGoRet-1].elementAt(1);
         z2 = (Double) _pointsToArrayRet[_numpointsGoRet-1].elementAt(2);
         xn = f1*x0 + f2*(x1+x2)/2.0;
         yn = f1*y0 + f2*(y1+y2)/2.0;
         zn = f1*z0 + f2*(z1+z2)/2.0;

         rx0 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-3].elementAt(0);
         ry0 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-3].elementAt(1);
         rz0 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-3].elementAt(2);
         rx1 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-4].elementAt(0);
         ry1 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-4].elementAt(1);
         rz1 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-4].elementAt(2);
         rx2 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-2].elementAt(0);
         ry2 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-2].elementAt(1);
         rz2 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-2].elementAt(2);

         rx12 = (rx1+rx2)/2.0;
         ry12 = (ry1+ry2)/2.0;
         rz12 = (rz1+rz2)/2.0;
         rx0 = check000(rx0, rx12);
         ry0 = check000(ry0, ry12);
         rz0 = check000(rz0, rz12);
         rx1 = check000(rx1, rx2);
         ry1 = check000(ry1, ry2);
         rz1 = check000(rz1, rz2);
         rx2 = check000(rx2, rx1);
         ry2 = check000(ry2, ry1);
         rz2 = check000(rz2, rz1);
         rx0 = check360(rx0, rx12);
         ry0 = check360(ry0, ry12);
         rz0 = check360(rz0, rz12);
         rx1 = check360(rx1, rx2);
         ry1 = check360(ry1, ry2);
         rz1 = check360(rz1, rz2);
         rx2 = check360(rx2, rx1);
         ry2 = check360(ry2, ry1);
         rz2 = check360(rz2, rz1);

         Qry1 = getQuadrant(ry1);
         Qry2 = getQuadrant(ry2);

         adjustRyn = 0.0;
         if (Qry1==1 && Qry2==4) {adjustRyn = 180.0;}
         else if (Qry1==4 && Qry2==1) {adjustRyn = -180.0;}

         rxn = fr1*rx0 + fr2*(rx1+rx2)/2.0;
         ryn = fr1*ry0 + fr2*((ry1+ry2)/2.0+adjustRyn);
         rzn = fr1*rz0 + fr2*(rz1+rz2)/2.0;

         tsp = transformSketchPlanesToArrayRet[_numpointsGoRet - 3];

         _cadModel.getFeatureManager().rollBack(tsp);

         tsp.getTranslationVector().setComponents(xn, yn, zn);

         tsp.getAngle().setComponents(rxn, ryn, rzn);

         tsp.markFeatureForEdit();
         _cadModel.getFeatureManager().markDependentNotUptodate(tsp);

         _cadModel.getFeatureManager().rollForwardToEnd();

         if (_printDebugSmoothingAtKnuckle) {
            printDebugSmoothingAtKnuckle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                                         xn, yn, zn,
                                         rx0, ry0, rz0, rx1, ry1, rz1, rx2, ry2, rz2,
                                         rxn, ryn, rzn,
                                         Qry1, Qry2, adjustRyn, "Second to Last Return Point");
         }
      }


      // Last _pointsRet
      if (_numpointsGoRet-3 >= 0) {
         x0 = (Double) _pointsToArrayRet[_numpointsGoRet-1].elementAt(0);
         y0 = (Double) _pointsToArrayRet[_numpointsGoRet-1].elementAt(1);
         z0 = (Double) _pointsToArrayRet[_numpointsGoRet-1].elementAt(2);
         x1 = (Double) _pointsToArrayRet[_numpointsGoRet-2].elementAt(0);
         y1 = (Double) _pointsToArrayRet[_numpointsGoRet-2].elementAt(1);
         z1 = (Double) _pointsToArrayRet[_numpointsGoRet-2].elementAt(2);
         x2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-2].elementAt(0);
         y2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-2].elementAt(1);
         z2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-2].elementAt(2);
         xn = f1*x0 + f2*(x1+x2)/2.0;
         yn = f1*y0 + f2*(y1+y2)/2.0;
         zn = f1*z0 + f2*(z1+z2)/2.0;

         rx0 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-2].elementAt(0);
         ry0 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-2].elementAt(1);
         rz0 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-2].elementAt(2);
         rx1 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-3].elementAt(0);
         ry1 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-3].elementAt(1);
         rz1 = (Double) _tspRotationsToArrayRet[_numpointsGoRet-3].elementAt(2);
         rx2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-2].elementAt(0);
         ry2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-2].elementAt(1);
         rz2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-2].elementAt(2);

         rx12 = (rx1+rx2)/2.0;
         ry12 = (ry1+ry2)/2.0;
         rz12 = (rz1+rz2)/2.0;
         rx0 = check000(rx0, rx12);
         ry0 = check000(ry0, ry12);
         rz0 = check000(rz0, rz12);
         rx1 = check000(rx1, rx2);
         ry1 = check000(ry1, ry2);
         rz1 = check000(rz1, rz2);
         rx2 = check000(rx2, rx1);
         ry2 = check000(ry2, ry1);
         rz2 = check000(rz2, rz1);
         rx0 = check360(rx0, rx12);
         ry0 = check360(ry0, ry12);
         rz0 = check360(rz0, rz12);
         rx1 = check360(rx1, rx2);
         ry1 = check360(ry1, ry2);
         rz1 = check360(rz1, rz2);
         rx2 = check360(rx2, rx1);
         ry2 = check360(ry2, ry1);
         rz2 = check360(rz2, rz1);

         Qry1 = getQuadrant(ry1);
         Qry2 = getQuadrant(ry2);

         adjustRyn = 0.0;
         if (Qry1==1 && Qry2==4) {adjustRyn = 180.0;}
         else if (Qry1==4 && Qry2==1) {adjustRyn = -180.0;}

         rxn = fr1*rx0 + fr2*(rx1+rx2)/2.0;
         ryn = fr1*ry0 + fr2*((ry1+ry2)/2.0+adjustRyn);
         rzn = fr1*rz0 + fr2*(rz1+rz2)/2.0;

         // This smoothed rotation becomes the first neighbour of the return-side knuckle steps
         // that follow, so this step must run before them.
         tsp = transformSketchPlanesToArrayRet[_numpointsGoRet - 2];

         _cadModel.getFeatureManager().rollBack(tsp);

         tsp.getTranslationVector().setComponents(xn, yn, zn);

         tsp.getAngle().setComponents(rxn, ryn, rzn);

         tsp.markFeatureForEdit();
         _cadModel.getFeatureManager().markDependentNotUptodate(tsp);

         _cadModel.getFeatureManager().rollForwardToEnd();

         if (_printDebugSmoothingAtKnuckle) {
            printDebugSmoothingAtKnuckle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                                         xn, yn, zn,
                                         rx0, ry0, rz0, rx1, ry1, rz1, rx2, ry2, rz2,
                                         rxn, ryn, rzn,
                                         Qry1, Qry2, adjustRyn, "Last Return Point");
         }
      }


      // Last _pointsKnuckle on the Return Side
      if (_numpointsKnuckle-3 >= 0) {
         x0 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-2].elementAt(0);
         y0 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-2].elementAt(1);
         z0 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-2].elementAt(2);
         // Because f1 = 1, this position is the last Return point's own position, carried over
         // through xn.
         x1 = xn;
         y1 = yn;
         z1 = zn;
         x2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-3].elementAt(0);
         y2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-3].elementAt(1);
         z2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-3].elementAt(2);
         xn = f1*x0 + f2*(x1+x2)/2.0;
         yn = f1*y0 + f2*(y1+y2)/2.0;
         zn = f1*z0 + f2*(z1+z2)/2.0;

         rx0 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-2].elementAt(0);
         ry0 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-2].elementAt(1);
         rz0 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-2].elementAt(2);
         rx1 = rxn;
         ry1 = ryn;
         rz1 = rzn;
         rx2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-3].elementAt(0);
         ry2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-3].elementAt(1);
         rz2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-3].elementAt(2);

         rx12 = (rx1+rx2)/2.0;
         ry12 = (ry1+ry2)/2.0;
         rz12 = (rz1+rz2)/2.0;
         rx0 = check000(rx0, rx12);
         ry0 = check000(ry0, ry12);
         rz0 = check000(rz0, rz12);
         rx1 = check000(rx1, rx2);
         ry1 = check000(ry1, ry2);
         rz1 = check000(rz1, rz2);
         rx2 = check000(rx2, rx1);
         ry2 = check000(ry2, ry1);
         rz2 = check000(rz2, rz1);
         rx0 = check360(rx0, rx12);
         ry0 = check360(ry0, ry12);
         rz0 = check360(rz0, rz12);
         rx1 = check360(rx1, rx2);
         ry1 = check360(ry1, ry2);
         rz1 = check360(rz1, rz2);
         rx2 = check360(rx2, rx1);
         ry2 = check360(ry2, ry1);
         rz2 = check360(rz2, rz1);

         Qry1 = getQuadrant(ry1);
         Qry2 = getQuadrant(ry2);

         adjustRyn = 0.0;
         if (Qry1==1 && Qry2==4) {adjustRyn = 180.0;}
         else if (Qry1==4 && Qry2==1) {adjustRyn = -180.0;}

         rxn = fr1*rx0 + fr2*(rx1+rx2)/2.0;
         ryn = fr1*ry0 + fr2*((ry1+ry2)/2.0+adjustRyn);
         rzn = fr1*rz0 + fr2*(rz1+rz2)/2.0;

         // The knuckle plane index equals the point index, so this edits the plane of knuckle
         // point _numpointsKnuckle-2.
         tsp = transformSketchPlanesToArrayKnuckle[_numpointsKnuckle-2];

         _cadModel.getFeatureManager().rollBack(tsp);

         tsp.getTranslationVector().setComponents(xn, yn, zn);

         tsp.getAngle().setComponents(rxn, ryn, rzn);

         tsp.markFeatureForEdit();
         _cadModel.getFeatureManager().markDependentNotUptodate(tsp);

         _cadModel.getFeatureManager().rollForwardToEnd();

         if (_printDebugSmoothingAtKnuckle) {
            printDebugSmoothingAtKnuckle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                                         xn, yn, zn,
                                         rx0, ry0, rz0, rx1, ry1, rz1, rx2, ry2, rz2,
                                         rxn, ryn, rzn,
                                         Qry1, Qry2, adjustRyn, "Last Knuckle Point (Return Side)");
         }
      }


      // Second-to-last _pointsKnuckle on the Return Side
      if (_numpointsKnuckle-4 >= 0) {
         x0 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-3].elementAt(0);
         y0 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-3].elementAt(1);
         z0 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-3].elementAt(2);
         x1 = xn;
         y1 = yn;
         z1 = zn;
         // The walk moves one knuckle point further inward. With only a few knuckle points, this
         // can touch a plane that the Go side already smoothed, and the later value is the one
         // kept.
         x2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-4].elementAt(0);
         y2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-4].elementAt(1);
         z2 = (Double) _pointsToArrayKnuckle[_numpointsKnuckle-4].elementAt(2);
         xn = f1*x0 + f2*(x1+x2)/2.0;
         yn = f1*y0 + f2*(y1+y2)/2.0;
         zn = f1*z0 + f2*(z1+z2)/2.0;

         rx0 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-3].elementAt(0);
         ry0 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-3].elementAt(1);
         rz0 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-3].elementAt(2);
         rx1 = rxn;
         ry1 = ryn;
         rz1 = rzn;
         rx2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-4].elementAt(0);
         ry2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-4].elementAt(1);
         rz2 = (Double) _tspRotationsToArrayKnuckle[_numpointsKnuckle-4].elementAt(2);

         rx12 = (rx1+rx2)/2.0;
         ry12 = (ry1+ry2)/2.0;
         rz12 = (rz1+rz2)/2.0;
         rx0 = check000(rx0, rx12);
         ry0 = check000(ry0, ry12);
         rz0 = check000(rz0, rz12);
         rx1 = check000(rx1, rx2);
         ry1 = check000(ry1, ry2);
         rz1 = check000(rz1, rz2);
         rx2 = check000(rx2, rx1);
         ry2 = check000(ry2, ry1);
         rz2 = check000(rz2, rz1);
         rx0 = check360(rx0, rx12);
         ry0 = check360(ry0, ry12);
         rz0 = check360(rz0, rz12);
         rx1 = check360(rx1, rx2);
         ry1 = check360(ry1, ry2);
         rz1 = check360(rz1, rz2);
         rx2 = check360(rx2, rx1);
         ry2 = check360(ry2, ry1);
         rz2 = check360(rz2, rz1);

         Qry1 = getQuadrant(ry1);
         Qry2 = getQuadrant(ry2);

         adjustRyn = 0.0;
         if (Qry1==1 && Qry2==4) {adjustRyn = 180.0;}
         else if (Qry1==4 && Qry2==1) {adjustRyn = -180.0;}

         rxn = fr1*rx0 + fr2*(rx1+rx2)/2.0;
         ryn = fr1*ry0 + fr2*((ry1+ry2)/2.0+adjustRyn);
         rzn = fr1*rz0 + fr2*(rz1+rz2)/2.0;

         // This is the last edit. After it the model has been rolled forward to the end, so
         // callers see a fully rebuilt tree.
         tsp = transformSketchPlanesToArrayKnuckle[_numpointsKnuckle-3];

         _cadModel.getFeatureManager().rollBack(tsp);

         tsp.getTranslationVector().setComponents(xn, yn, zn);

         tsp.getAngle().setComponents(rxn, ryn, rzn);

         tsp.markFeatureForEdit();
         _cadModel.getFeatureManager().markDependentNotUptodate(tsp);

         _cadModel.getFeatureManager().rollForwardToEnd();

         if (_printDebugSmoothingAtKnuckle) {
            printDebugSmoothingAtKnuckle(x0, y0, z0, x1, y1, z1, x2, y2, z2,
                                         xn, yn, zn,
                                         rx0, ry0, rz0, rx1, ry1, rz1, rx2, ry2, rz2,
                                         rxn, ryn, rzn,
                                         Qry1, Qry2, adjustRyn, "Second to Last Knuckle Point (Return Side)");
         }
      }

   }

}
