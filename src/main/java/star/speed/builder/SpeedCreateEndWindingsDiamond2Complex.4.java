package star.speed.builder;

import star.base.neo.DoubleVector;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.CircleSketchPrimitive;
import star.cadmodeler.CircularArcSketchPrimitive;
import star.cadmodeler.LineSketchPrimitive;
import star.cadmodeler.ParasolidSketchPrimitive;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.Sketch;
import star.cadmodeler.SketchPrimitive;
import star.cadmodeler.TransformSketchPlane;
import star.cadmodeler.WireSketchPrimitive;
import star.common.Units;

/**
 * End-winding builder that maps face sketches onto transformed planes for the go and return
 * windings, storing the resulting guide sketches in _sketchGoNew and _sketchRetNew.
 */
public class SpeedCreateEndWindingsDiamond2Complex extends SpeedCreateEndWindings {

    private CadModel _cadModel = null; // Booking unit of geometry (local) CadModel object (sometimes useful)
    private Units _units_m = null; // Pointer to unit of length, m (meters)
    private Units _units_deg = null;// Pointer to unit of degrees, deg (degrees)
    private Sketch _sketchGoNew = null;// Pointer to sketch element of the go winding of the mapped (transformed) face plane
    private Sketch _sketchRetNew = null;// Pointer to sketch element of the return winding of the mapped (transformed) face plane
    /**
     * This is the z component of the plane translation, in metres.
     */
    private double _zPlus; // Z offset of the transformed sketch plane
    /**
     * When true, the original and mapped coordinates of each copied primitive are written to
     * standard output.
     */
    private boolean _printDebugMapSketch = false;
    
    /**
     * Method that maps a sketch on the CanonicalSketchPlane to a new TransformSketchPlane, translated to the
     * centroid position and rotated by the centroid angle, and copies the line, circle and circular arc
     * sketch primitives onto a new sketch on that plane.
     */
    private void mapFaceSketchPointMethod(final double centroidRadius, final double centroidAngle, Sketch oldSketch, String idString) {
        // Compute the following transformations:
        // translation vector is T <- (r_centroid, theta_centroid, 0+zPlus) in (x,y,z) = (r cos(theta), r sin(theta), z)
        final double dx, dy;
        // centroidAngle is in degrees and is converted to radians here. For example, r = 0.1 m at
        // 90 degrees gives dx of about 0 and dy = 0.1.
        dx = centroidRadius * Math.cos(centroidAngle * Math.PI/180.0);
        dy = centroidRadius * Math.sin(centroidAngle * Math.PI/180.0);
        // The match is exact and case-sensitive. Any idString other than "Go", including "Return",
        // leaves beta at 0.
        double beta = 0.0;// beta = 180.0 degrees for the go winding, 0.0 degrees otherwise
        if (idString.equals("Go")) {
            beta = 180.0;
        }
    
        // Get the canonical sketch plane and create the new transform sketch plane object:
        final CanonicalSketchPlane canonicalSketchPlane;
        // This requires _cadModel to be set and to hold a canonical plane named "XY".
        canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager()
            .getObject("XY");
            /*
             * Translate plane to the origin of new (translated) coordinate system
             */
        final TransformSketchPlane transformSketchPlane;
        // A new transform plane is created on every call. The plane and sketch names depend only
        // on idString, so repeated calls reuse the same names.
        transformSketchPlane = _cadModel.getFeatureManager()
                .createTransformSketchPlane(canonicalSketchPlane);
        transformSketchPlane.getTranslationVector()
           .setComponents(dx, dy, _zPlus);
        transformSketchPlane.getTranslationVector()
           .setUnits(_units_m);
        // The angles are in degrees (see _units_deg on the next line). The z rotation is
        // centroidAngle + 180, so a centroid at 30 degrees gives 210. The y rotation is beta,
        // which is 180 only for "Go".
        transformSketchPlane.getAngle().setComponents(0.0, beta,
            centroidAngle + 180.0);
        transformSketchPlane.getAngle()
           .setUnits(_units_deg);
        transformSketchPlane
           .setPresentationName("Winding_TransformSketchPlane_" + idString + " 0");
        // The plane is executed before sketchNew is created on it, so the sketch is attached to a
        // plane that already exists.
        _cadModel.getFeatureManager().execute(transformSketchPlane);
    
        // Get the new sketch plane position by creating a new (empty) sketch on the new mapped and
        // translated position for guiding the extrude operations through the sketchs device
        final Sketch sketchNew;
        sketchNew = _cadModel.getFeatureManager().createSketch(transformSketchPlane);
        sketchNew.setPresentationName("Winding_GuideSketch_" + idString + " 0");
        // Sketch editing stays open through the whole copy loop and is closed at the end of this
        // method.
        _cadModel.getFeatureManager().startSketchEdit(sketchNew);
    
        // Loop over the existing sketch in local coordinates (in CanonicalSketchPlane)
        // and copy it to sketchNew, which is on a new transformSketchPlane
        //
        if (_printDebugMapSketch) {
            System.out.println("\tFace Sketch Mapping Statistics:\n");
        }
        // If oldSketch has no primitives, or none of a mapped type, the empty guide sketch is
        // still created and stored.
        for (SketchPrimitive sp : oldSketch.getSketchPrimitiveManager().getObjects()) {
            final double dr, da;//(r, theta) = (dr, da) where (dr,da) are the components from (r,theta) = (0,0) to the centroid locn
            // These values are the same on every iteration. dr is a length and da is the centroid
            // angle in radians.
            dr = centroidRadius;
            da = centroidAngle * Math.PI/180.0;
            //
            // Only wireframe sketch elements (or sketch primitives in Simcenter STAR-CCM+ terminology) are mapped
            //
            if (sp instanceof WireSketchPrimitive) { 
                //
                // Wireframe geometry is mapped if it is a line, circle or circular arc element;
                // other curves (e.g. B-splines) are skipped
                //                         
                if (sp instanceof LineSketchPrimitive) { // Wireframe consists of only 1 line element (2 parametric points)
                    final LineSketchPrimitive lsp = (LineSketchPrimitive) sp;
                    final double x1lsp, y1lsp, x2lsp, y2lsp;
                    x1lsp = lsp.getStartPoint().getPoint().getComponent(0);
                    y1lsp = lsp.getStartPoint().getPoint().getComponent(1);
                    x2lsp = lsp.getEndPoint().getPoint().getComponent(0);
                    y2lsp = lsp.getEndPoint().getPoint().getComponent(1);
                    final double x1lspNew, y1lspNew, x2lspNew, y2lspNew;
                    // This is fixed at 0, so the by-hand branch below is the one that runs.
                    // Setting it to 1 takes the world coordinates from transformSketchPlane
                    // instead.
                    int newPointMethod = 0;
                    //
                    // Method to use getWorldPointByLocal on the line sketch primitive's points in local ref. systm
                    // to get the world coordinates of the input point on the mapped object.
                    //
                    if (newPointMethod == 1) {
                        DoubleVector lineSketchPointStart = transformSketchPlane.getWorldPointByLocal(new double[]{x1lsp, y1lsp, 0.0});
                        DoubleVector lineSketchPointEnd = transformSketchPlane.getWorldPointByLocal(new double[]{x2lsp, y2lsp, 0.0});
                        x1lspNew = lineSketchPointStart.elementAt(0);
                        y1lspNew = lineSketchPointStart.elementAt(1);
                        x2lspNew = lineSketchPointEnd.elementAt(0);
                        y2lspNew = lineSketchPointEnd.elementAt(1);
                    }
                    //
                    // Method to apply simple by-hand transformation to the line sketch
                    // primitive's points in local ref. systm
                    // => rotate local coordinate system through an angle (da, or -da)
                    // => locate the origin of the local rotated coordinate at a relative distance (-dr,0)
                    // from the origin of the fixed world coordinate system
                    //
                    else {
                        // The point is rotated by -da and then shifted by -dr along x. With da =
                        // 90 degrees, the local point (1, 0) maps to (-dr, -1), and the local
                        // origin always maps to (-dr, 0). Because this is only a rotation plus a
                        // translation, lengths and radii are kept.
                        x1lspNew = x1lsp * Math.cos(da) + y1lsp * Math.sin(da) - dr;
                        y1lspNew = -x1lsp * Math.sin(da) + y1lsp * Math.cos(da);
                        x2lspNew = x2lsp * Math.cos(da) + y2lsp * Math.sin(da) - dr;
                        y2lspNew = -x2lsp * Math.sin(da) + y2lsp * Math.cos(da);
                    }
                    //
                    // Create the mapped points and the line between them on the new sketch
                    //
                    PointSketchPrimitive pspNew1 = sketchNew.createPoint(
                            new DoubleVector(new double[] {x1lspNew, y1lspNew}));
                    // The end points are created as separate points, so lines that shared a point
                    // in oldSketch get two distinct points here.
                    PointSketchPrimitive pspNew2 = sketchNew.createPoint(
                            new DoubleVector(new double[] {x2lspNew, y2lspNew}));
                    sketchNew.createLine(pspNew1, pspNew2);
                    //
                    if (_printDebugMapSketch) {
                        System.out.println("\t\t" + idString + " Line Element: x1lsp = " + x1lsp + ", y1lsp = " + y1lsp + ", x2lsp = " + x2lsp + ", y2lsp = " + y2lsp);
                        System.out.println("\t\t" + idString + " Line Element: x1lspNew = " + x1lspNew + ", y1lspNew = " + y1lspNew + ", x2lspNew = " + x2lspNew + ", y2lspNew = " + y2lspNew + "\n");
                    }
                }
                else if (sp instanceof CircleSketchPrimitive) { // Wireframe consists of only 1 circle element (3 parametric points)
                    final CircleSketchPrimitive csp = (CircleSketchPrimitive) sp;
                    final double x1csp, y1csp, x2csp, y2csp, xccsp, yccsp;
                    // For a full circle the start and end coincide, so only the start point is
                    // used for the radius.
                    x1csp = csp.getStartPoint().getPoint().getComponent(0);// == x2csp
                    y1csp = csp.getStartPoint().getPoint().getComponent(1);// == y2csp
                    x2csp = csp.getEndPoint().getPoint().getComponent(0); 
                    y2csp = csp.getEndPoint().getPoint().getComponent(1);
                    xccsp = csp.getCenterPoint().getPoint().getComponent(0);
                    yccsp = csp.getCenterPoint().getPoint().getComponent(1);
                    //
                    // Set the radius of the circular sketch element to its original size since no scaling in the go/return coordinate system mapping:
                    //
                    final double radius;
                    // The radius is the distance from the start point to the centre. It is reused
                    // unchanged after mapping, since the mapping has no scaling.
                    radius = Math.sqrt((x1csp - xccsp) * (x1csp - xccsp) + (y1csp - yccsp) * (y1csp - yccsp));
                    //
                    // Map the 3 circle parameters (point1 == point2 and centre)
                    //
                    final double x1cspNew, y1cspNew, x2cspNew, y2cspNew, xccspNew, yccspNew;
                    int newPointMethod = 0;
                    //
                    // Method to use getWorldPointByLocal on the circle sketch primitive's points in local ref. systm
                    // to get the world coordinates of the input point on the mapped object.
                    //
                    if (newPointMethod == 1) {
                        DoubleVector circleSketchPointStart = transformSketchPlane.getWorldPointByLocal(new double[]{x1csp, y1csp, 0.0});
                        DoubleVector circleSketchPointEnd = transformSketchPlane.getWorldPointByLocal(new double[]{x2csp, y2csp, 0.0});
                        DoubleVector circleSketchPointOrigin = transformSketchPlane.getWorldPointByLocal(new double[]{xccsp, yccsp, 0.0});
                        x1cspNew = circleSketchPointStart.elementAt(0);
                        y1cspNew = circleSketchPointStart.elementAt(1);
                        x2cspNew = circleSketchPointEnd.elementAt(0);
                        y2cspNew = circleSketchPointEnd.elementAt(1);
                        xccspNew = circleSketchPointOrigin.elementAt(0);
                        yccspNew = circleSketchPointOrigin.elementAt(1);
                    }
                    //
                    // Method to apply simple by-hand transformation to the circle sketch
                    // primitive's points in local ref. systm
                    // => rotate local coordinate system through an angle (da, or -da)
                    // => locate the origin of the local rotated coordinate at a relative distance (-dr,0)
                    // from the origin of the fixed world coordinate system
                    //
                    else {
                        x1cspNew = x1csp * Math.cos(da) + y1csp * Math.sin(da) - dr;
                        y1cspNew = -x1csp * Math.sin(da) + y1csp * Math.cos(da);
                        x2cspNew = x2csp * Math.cos(da) + y2csp * Math.sin(da) - dr;
                        y2cspNew = -x2csp * Math.sin(da) + y2csp * Math.cos(da);
                        xccspNew = xccsp * Math.cos(da) + yccsp * Math.sin(da) - dr;
                        yccspNew = -xccsp * Math.sin(da) + yccsp * Math.cos(da);
                    }
                    //
                    // Create the mapped points and the circle around the mapped centre on the new sketch
                    //
                    sketchNew.createPoint(new DoubleVector(new double[] {x1cspNew, y1cspNew}));
                    sketchNew.createPoint(new DoubleVector(new double[] {x2cspNew, y2cspNew}));
                    PointSketchPrimitive pspNewC = sketchNew.createPoint(
                            new DoubleVector(new double[] {xccspNew, yccspNew}));
                    sketchNew.createCircle(pspNewC, radius);
                    //
                    if (_printDebugMapSketch) {
                        System.out.println("\t\t" + idString + " Circular Arc Element: x1csp = " + x1csp + ", y1csp = " + y1csp + ", x2csp = " + x2csp + ", y2csp = " + y2csp);
                        System.out.println("\t\t" + idString + " Circular Arc Element: xccsp = " + xccsp + ", yccsp = " + yccsp);
                        System.out.println("\t\t" + idString + " Circular Arc Element: x1cspNew = " + x1cspNew + ", y1cspNew = " + y1cspNew + ", x2cspNew = " + x2cspNew + ", y2cspNew = " + y2cspNew);
                        System.out.println("\t\t" + idString + " Circular Arc Element: xccspNew = " + xccspNew + ", yccspNew = " + yccspNew + "\n");
                    }
                }
                else if (sp instanceof CircularArcSketchPrimitive) { // Wireframe consists of only 1 circular arc element (= 3 parametric points)
                    final CircularArcSketchPrimitive casp = (CircularArcSketchPrimitive) sp;
                    final double x1casp, y1casp, x2casp, y2casp, xccasp, yccasp;
                    x1casp = casp.getStartPoint().getPoint().getComponent(0);// != x2casp  
                    y1casp = casp.getStartPoint().getPoint().getComponent(1);// != y2casp
                    x2casp = casp.getEndPoint().getPoint().getComponent(0);
                    y2casp = casp.getEndPoint().getPoint().getComponent(1);
                    xccasp = casp.getCenterPoint().getPoint().getComponent(0);
                    yccasp = casp.getCenterPoint().getPoint().getComponent(1);
                    
                    //
                    // Map the 3 arc parameters (point1, point2 and centre)
                    //
                    final double x1caspNew, y1caspNew, x2caspNew, y2caspNew, xccaspNew, yccaspNew;
                    int newPointMethod = 0;
                    //
                    // Method to use getWorldPointByLocal on the circular arc sketch primitive's points in local ref. systm
                    // to get the world coordinates of the input point on the mapped object.
                    //
                    if (newPointMethod == 1) {
                        DoubleVector circularArcSketchPointStart = transformSketchPlane.getWorldPointByLocal(new double[]{x1casp, y1casp, 0.0});
                        DoubleVector circularArcSketchPointEnd = transformSketchPlane.getWorldPointByLocal(new double[]{x2casp, y2casp, 0.0});
                        DoubleVector circularArcSketchPointOrigin = transformSketchPlane.getWorldPointByLocal(new double[]{xccasp, yccasp, 0.0});
                        x1caspNew = circularArcSketchPointStart.elementAt(0);
                        y1caspNew = circularArcSketchPointStart.elementAt(1);
                        x2caspNew = circularArcSketchPointEnd.elementAt(0);
                        y2caspNew = circularArcSketchPointEnd.elementAt(1);
                        xccaspNew = circularArcSketchPointOrigin.elementAt(0);
                        yccaspNew = circularArcSketchPointOrigin.elementAt(1);
                    }
                    //
                    // Method to apply simple by-hand transformation to the circular sketch
                    // primitive's points in local ref. systm
                    // => rotate local coordinate system through an angle (da)
                    // => locate the origin of the local rotated coordinate at a relative distance (-dr,0)
                    // from the origin of the fixed world coordinate system
                    //
                    else {
                        x1caspNew = x1casp * Math.cos(da) + y1casp * Math.sin(da) - dr;
                        y1caspNew = -x1casp * Math.sin(da) + y1casp * Math.cos(da);
                        x2caspNew = x2casp * Math.cos(da) + y2casp * Math.sin(da) - dr;
                        y2caspNew = -x2casp * Math.sin(da) + y2casp * Math.cos(da);
                        xccaspNew = xccasp * Math.cos(da) + yccasp * Math.sin(da) - dr;
                        yccaspNew = -xccasp * Math.sin(da) + yccasp * Math.cos(da);
                    }
                    //
                    // Create the mapped points and the circular arc through them on the new sketch
                    //
                    PointSketchPrimitive pspNew1 = sketchNew.createPoint(new DoubleVector(new double[] {x1caspNew, y1caspNew}));
                    PointSketchPrimitive pspNew2 = sketchNew.createPoint(new DoubleVector(new double[] {x2caspNew, y2caspNew}));
                    PointSketchPrimitive pspNewC = sketchNew.createPoint(new DoubleVector(new double[] {xccaspNew, yccaspNew}));
                    // The arguments are given in the order centre, start, end. Swapping start and
                    // end would trace the complementary arc.
                    sketchNew.createCircularArc(pspNewC, pspNew1, pspNew2);
                    //
                    if (_printDebugMapSketch) {
                        System.out.println("\t\t" + idString + " Circular Arc Element: x1casp = " + x1casp + ", y1casp = " + y1casp + ", x2casp = " + x2casp + ", y2casp = " + y2casp);
                        System.out.println("\t\t" + idString + " Circular Arc Element: xccasp = " + xccasp + ", yccasp = " + yccasp);
                        System.out.println("\t\t" + idString + " Circular Arc Element: x1caspNew = " + x1caspNew + ", y1caspNew = " + y1caspNew + ", x2caspNew = " + x2caspNew + ", y2caspNew = " + y2caspNew);
                        System.out.println("\t\t" + idString + " Circular Arc Element: xccaspNew = " + xccaspNew + ", yccaspNew = " + yccaspNew + "\n");
                    }
                }
                else if (sp instanceof ParasolidSketchPrimitive) { // Parasolid elements are not mapped
                    if (_printDebugMapSketch) {
                        System.out.println("\t\tWarning: Parasolid Sketch Primitive\n");
                    }
                }
                else {
                    if (_printDebugMapSketch) {
                        System.out.println("\t\tWarning: No Line, Circle, or Circular Arc Wireframe found. Most likely curve is B-Spline\n");
                    }
                }
            }
        }
        // This must come after every create call on sketchNew, because primitives are only added
        // between startSketchEdit and stopSketchEdit.
        _cadModel.getFeatureManager().stopSketchEdit(sketchNew, false);
        // Rolls the feature tree forward so that the new plane and sketch are current before later
        // features use them.
        _cadModel.getFeatureManager().rollForwardToEnd();

        // Only the exact string "Return" fills _sketchRetNew. Any other id replaces _sketchGoNew,
        // and a repeated call replaces the earlier sketch.
        if (idString.equals("Return")) {
            _sketchRetNew = sketchNew;
        } 
        else { // Default is "Go"
              _sketchGoNew = sketchNew;
        }
    }
}
