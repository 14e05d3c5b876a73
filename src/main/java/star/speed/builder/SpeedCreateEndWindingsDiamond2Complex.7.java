package star.speed.builder;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.CadModel;
import star.cadmodeler.Sketch;
import star.cadmodeler.Sketch3D;
import star.cadmodeler.TransformSketchPlane;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;

public class SpeedCreateEndWindingsDiamond2Complex extends SpeedCreateEndWindings
{
  
  
  private Simulation _sim = null;
  private CadModel _cadModel = null;
  private Units _units;
   
  private Vector<DoubleVector> _pointsGo = new Vector<DoubleVector> ();
  private Vector<DoubleVector> _pointsRet = new Vector<DoubleVector> ();
  
  private Vector<DoubleVector> _pointsKnuckle = new Vector<DoubleVector> ();
  private Vector<DoubleVector> _focalPointsKnuckle = new Vector<DoubleVector> ();
  
  
  private Vector<Sketch3D> _3DSketches = new Vector<Sketch3D>  ();
  
  
 
  private int _numpointsGoRet;
  private int _numpointsKnuckle;
  
  private double _unitsConversionFactor;
  
  private double _knuckleRadius;

  
  private double _gammaA_rad;
  private double _gammaB_rad;
  
  private double _gammaA;
  private double _gammaB;
  
  private boolean _modify3DsketchAtKnuckleBend = true;
  private boolean _scale = true;
  
  private boolean _printDebug = false;
  private boolean _printDebugPoints = false;
  private boolean _printDebugFocalPoints = false;
  private boolean _printDebugOmitSomeSketchesFromLoft = false;
  
  
  
  private void createKnuckle3DSketchAndFocalPointsContinue(TransformSketchPlane transformSketchPlane, String idString) {

    // Vectors holding the 3D centerline points of the knuckle and the matching focal points (the arc center).
    Vector <DoubleVector> points = new Vector <DoubleVector> (); 
    Vector <DoubleVector> focalPoints = new Vector <DoubleVector> (); 

    
    // Number of arc segments; _numpointsKnuckle must be at least 2. With 1 the span is divided by
    // zero and the loop adds no points, and with 0 or less the loop never runs.
    int numdiv = _numpointsKnuckle-1;
    
    // The knuckle arc runs from gammaA through (pi - gammaA) + gammaB and is split into numdiv segments.
    double angle0_rad = _gammaA_rad;
    // Worked example: gammaA = 30 degrees and gammaB = 20 degrees give a span of 150 + 20 = 170
    // degrees, so with 5 knuckle points each of the 4 segments covers 42.5 degrees, ending at 200
    // degrees.
    double angleSpan_rad = (Math.PI - _gammaA_rad) + _gammaB_rad; 
    double da_rad =  angleSpan_rad/numdiv;
    double angleF_rad = angle0_rad + angleSpan_rad;
    
    double angle0 = 180.0/Math.PI*angle0_rad;
    double angleSpan = 180.0/Math.PI*angleSpan_rad;
    double angleF = 180.0/Math.PI*angleF_rad;
    
    double da = 180.0/Math.PI*da_rad;
    
    if (_printDebug) {
      System.out.println("\tKnuckle 2D Sketch Point Division Parameters:");
      System.out.println("\t\tgammaA_rad = " + _gammaA_rad + ", gammaA = " + _gammaA);
      System.out.println("\t\tgammaB_rad = " + _gammaB_rad + ", gammaB = " + _gammaB);
      System.out.println("\t\tangle0_rad = " + angle0_rad + ", angle0 = " + angle0);
      System.out.println("\t\tangleF_rad = " + angleF_rad + ", angleF = " + angleF);
      System.out.println("\t\tangleSpan_rad = " + angleSpan_rad + ", angleSpan = " + angleSpan);
      System.out.println("\t\tda_rad = " + da_rad + ", da = " + da + "\n");
    }

    
    double x1;
    double x2;
    double y1;
    double y2;
    
    double angle1_rad;
    double angle2_rad;
    
    double angle1;
    double angle2;
    
    for (int i=0; i<numdiv; i++) { 
    
      angle1_rad = angle0_rad + i*da_rad;
      angle2_rad = angle0_rad + (i+1)*da_rad;
      
      
      //The sketch is created with the origin at the center of the knuckle arc.  
      //Thus, the x and y point coordinates are referenced to the center of the knuckle.
      
      x1 = _knuckleRadius*Math.cos(angle1_rad);
      y1 = _knuckleRadius*Math.sin(angle1_rad);
      x2 = _knuckleRadius*Math.cos(angle2_rad);
      y2 = _knuckleRadius*Math.sin(angle2_rad);
      
      angle1 = 180.0/Math.PI*angle1_rad;
      angle2 = 180.0/Math.PI*angle2_rad;
      
      if (_printDebug) {
        System.out.println("\t\ti = " + i + ", angle1_rad = " + angle1_rad + ", angle2_rad = " + angle2_rad);
        System.out.println("\t\ti = " + i + ", angle1 = " + angle1 + ", angle2 = " + angle2);
        System.out.println("\t\ti = " + i + ", x1 = " + x1 + ", y1 = " + y1);
        System.out.println("\t\ti = " + i + ", x2 = " + x2 + ", y2 = " + y2);
      }
      
      if (_printDebug) System.out.println("");
      
      
      
      //NOTE: The 2D sketch is placed on the same transformSketchPlane as the body recessed edit sketches.
      //This way all of the sketches are defined in the same coordinate system
      
      //create a 2D sketch to hold this knuckle centerline arc segment
      Sketch sketch = _cadModel.getFeatureManager().createSketch(transformSketchPlane);
      sketch.setPresentationName("Winding_KnuckleCenterlineSegment "+ Integer.toString(i+1));
      
      _cadModel.getFeatureManager().startSketchEdit(sketch);
      
      sketch.createCircularArc(new DoubleVector(new double[] {0., 0.}), new DoubleVector(new double[] {x1, y1}), new DoubleVector(new double[] {x2, y2}));
      
      
      //Transform the sketch points to get 3D coordinates of the points defined by the sketches
      DoubleVector point0 = sketch.getSketchPlane().getWorldPoint(new double[] {0.0, 0.0});
      DoubleVector point1 = sketch.getSketchPlane().getWorldPoint(new double[] {x1, y1});
      DoubleVector point2 = sketch.getSketchPlane().getWorldPoint(new double[] {x2, y2});
      
      // World points are multiplied by _unitsConversionFactor before being stored, so
      // _pointsKnuckle is held in that scaled unit while the 2D sketch stays in sketch units.
      double x03D = _unitsConversionFactor*((Double)(point0.elementAt(0))).doubleValue();
      double y03D = _unitsConversionFactor*((Double)(point0.elementAt(1))).doubleValue();
      double z03D = _unitsConversionFactor*((Double)(point0.elementAt(2))).doubleValue();
      
      double x13D = _unitsConversionFactor*((Double)(point1.elementAt(0))).doubleValue();
      double y13D = _unitsConversionFactor*((Double)(point1.elementAt(1))).doubleValue();
      double z13D = _unitsConversionFactor*((Double)(point1.elementAt(2))).doubleValue();
      
      double x23D = _unitsConversionFactor*((Double)(point2.elementAt(0))).doubleValue();
      double y23D = _unitsConversionFactor*((Double)(point2.elementAt(1))).doubleValue();
      double z23D = _unitsConversionFactor*((Double)(point2.elementAt(2))).doubleValue();  
      
      
      
      
      DoubleVector knuckle3Dpoint0 = new DoubleVector(new double[] { x03D, y03D, z03D });
      DoubleVector knuckle3Dpoint1 = new DoubleVector(new double[] { x13D, y13D, z13D });
      DoubleVector knuckle3Dpoint2 = new DoubleVector(new double[] { x23D, y23D, z23D });
      
      // Join the knuckle ends to the last points of the "Go" and "Ret" windings
      if (_modify3DsketchAtKnuckleBend) {
        if (i == 0) {
          
          // On the first segment the arc start point is replaced by the last "Go" point, so the
          // spline joins the straight winding exactly instead of at the computed arc position;
          // this reads _pointsGo.lastElement() and throws if that vector is empty.
          knuckle3Dpoint1 = new DoubleVector(new double[] { ((Double)(_pointsGo.lastElement().elementAt(0))).doubleValue(), ((Double)(_pointsGo.lastElement().elementAt(1))).doubleValue(), ((Double)(_pointsGo.lastElement().elementAt(2))).doubleValue()});
         
         
        } else if (i == numdiv-1) {
          
          // On the last segment the arc end point is replaced by the last "Ret" point. Because
          // this is an else-if, a knuckle with only one segment (numdiv == 1) gets only the "Go"
          // join and keeps its computed end point.
          knuckle3Dpoint2 = new DoubleVector(new double[] { ((Double)(_pointsRet.lastElement().elementAt(0))).doubleValue(), ((Double)(_pointsRet.lastElement().elementAt(1))).doubleValue(), ((Double)(_pointsRet.lastElement().elementAt(2))).doubleValue()});
         
        }
      
      }
      
      //Each segment contributes its start point; the last segment also contributes its end point.
      //The arc center is the focal point for every point.
      points.add(knuckle3Dpoint1);         
      focalPoints.add(knuckle3Dpoint0);
      
      if (i == numdiv-1) {
        // Only the last segment adds its end point, so the knuckle yields numdiv + 1 points with
        // no duplicates at the shared segment ends.
        points.add(knuckle3Dpoint2);
        focalPoints.add(knuckle3Dpoint0);
      }
 
      //Now stop editing the 2d sketch
      _cadModel.getFeatureManager().stopSketchEdit(sketch, false);
      
      // Rollforward to the end of the tree
      _cadModel.getFeatureManager().rollForwardToEnd();
    
    
    } //end big loop over the segments that make up the end winding knuckle
    
    
    // The knuckle points are appended to the class-wide lists after any earlier knuckles, so
    // callers relying on their order must call this method in winding order.
    _pointsKnuckle.addAll(points);
    _focalPointsKnuckle.addAll(focalPoints);
    
    
    // Add the vector of points to create the 3D sketch
    
    // extract the coordinates from the points and put them into the flat xyzlist
    Vector <Double> xyzlist = new Vector <Double>();
    double px, py, pz;
    
    Iterator pointsIt =  points.iterator();
  
    while (pointsIt.hasNext()) {
      
      DoubleVector point  = (DoubleVector)pointsIt.next();
      
      if (_scale) {
        
        // When _scale is set, every coordinate is multiplied again, this time by
        // _units.getConversion(), on top of _unitsConversionFactor applied above. Both factors
        // therefore end up in the spline coordinates.
        double _conv = _units.getConversion();
        
        px = _conv*(Double)point.elementAt(0);
        py = _conv*(Double)point.elementAt(1);
        pz = _conv*(Double)point.elementAt(2);
      
        xyzlist.add(px);
        xyzlist.add(py);
        xyzlist.add(pz);
      } else {
        px = (Double)point.elementAt(0);
        py = (Double)point.elementAt(1);
        pz = (Double)point.elementAt(2);
      
        xyzlist.add(px);
        xyzlist.add(py);
        xyzlist.add(pz);
    
      }
    }
    
       
    LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
    // The spline is built in the lab coordinate system because its points were already converted
    // to world coordinates through getWorldPoint.
    Sketch3D sketch3D = _cadModel.getFeatureManager().createSketch3D (labCoordinateSystem, true);
    DoubleVector xyzlistDoubleVector = new DoubleVector(xyzlist);
    // Each point takes three consecutive entries in xyzlist as x, y, z, so the list length is
    // always 3 * (numdiv + 1).
    sketch3D.createSpline3D(false, null, false, null, xyzlistDoubleVector, false, true);
    
    
    sketch3D.setPresentationName("_W1_Winding_3Dsketch_" + idString);
        
    _3DSketches.add(sketch3D);
    
    // print the sketch points coordinates to the java console
    if (_printDebugPoints) printForDebugPoints(points, idString);
    
    //print the DoubleVector (list of focal points) to the Java console 
    if (_printDebugFocalPoints) printForDebugFocalPoints(focalPoints, idString);
  }
  
   
  //To change the order in which the locations of the "return" sketches are given in the vector sketchDuplicates. 
  private Vector<Sketch> reverseSketchDuplicates(Vector<Sketch> sketchDuplicates) {
    
    if (_printDebugOmitSomeSketchesFromLoft) printForDebugLoftGuideSketches(sketchDuplicates, "before reverseSketchDuplicates");
  
  // The reversal builds a new vector and leaves sketchDuplicates unchanged; an empty input gives
  // an empty result.
  int size = sketchDuplicates.size();
  
  if (_printDebugOmitSomeSketchesFromLoft) {
    System.out.println("\tnumpointsGoRet = " + _numpointsGoRet);
    System.out.println("\tsize of sketchDuplicates vector = " + size + "\n");
  }
  
  
  
  Vector<Sketch> newSketchDuplicates = new Vector<Sketch>();
  
  Sketch sketchDuplicatesToArray[] = new Sketch[size];    
    
  sketchDuplicates.toArray(sketchDuplicatesToArray);
  
  Sketch sketchA;
  
  if (_printDebug) System.out.println("\tReversing Return Guide Sketch Order:");
  
  for (int i=0; i<size; i++) {
    
    int j = size - i - 1;
    sketchA = sketchDuplicatesToArray[j];
    
    if (_printDebug) System.out.println("\t\tCreate Diamond Style End Windings: sketch = " + sketchA.getPresentationName());
    
    newSketchDuplicates.add(sketchA);
  }
  
  if (_printDebug) System.out.println("");
    
    

  if (_printDebugOmitSomeSketchesFromLoft) printForDebugLoftGuideSketches(newSketchDuplicates, "after reverseSketchDuplicates");
  
  return newSketchDuplicates;        
    
}   
    

 
  //Returns 360 for an angle a near zero when the other angle b is beyond 180 degrees, otherwise a unchanged.
  private double check000(double a, double b) {
  
    // The single & evaluates both comparisons, which makes no difference here because neither side
    // has side effects. Example: a = 0.0 with b = 270 gives 360, so a and b lie on the same side
    // of the wrap.
    if (a < 0.01 & b > 180.0) {
      a = 360.0;
    } 
    return a;
  }
  
  //Returns 0 for an angle a near 360 when the other angle b is at most 180 degrees, otherwise a unchanged.
  private double check360(double a, double b) {
  
    // Example: a = 360.0 with b = 90 gives 0, folding the angle back to the start of the circle.
    if (a > 359.99 & b <=180.0) {
      a = 0.0;
    }
    return a;
  }
  
  //return the quadrant of the vector that is located at an angle ry (degrees).   1 <= Q <=4 
  //Angles above 360 give quadrant 4, negative angles give quadrant 1.
  private int getQuadrant(double ry) {
    int Qry = 1;
    
    if (0.0 <= ry && ry < 90.0) {
      Qry = 1;
    } else if (90.0 <= ry && ry < 180.0) {   
      Qry = 2;
    } else if (180.0 <= ry && ry < 270.0) {
      Qry = 3;
    } else if (270.0 <= ry && ry <= 360.0) {
      Qry = 4;
    } else if (ry > 360.0) { 
      Qry = 4;
    } else if (ry < 0.0) {
      Qry = 1;
    }
    
    return Qry;
  }  


}
