package star.speed.builder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Chamfer;
import star.cadmodeler.ExtrusionMerge;
import star.cadmodeler.Face;
import star.cadmodeler.FaceSketch;
import star.cadmodeler.Sketch3D;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedCreateEndWindingsDiamond2Complex extends SpeedCreateEndWindings {
  private Simulation _sim = null;
  private CadModel _cadModel = null;
  private GDFData _data;
  private Units _units;
  private Units _units_m = null;
  private HashMap<String, FaceSketch> _windingFaceSketches = new HashMap<String, FaceSketch>();
  private Vector<DoubleVector> _pointsGo = new Vector<DoubleVector>();
  private Vector<DoubleVector> _focalPointsGo = new Vector<DoubleVector>();
  private Vector<DoubleVector> _pointsRet = new Vector<DoubleVector>();
  private Vector<DoubleVector> _focalPointsRet = new Vector<DoubleVector>();
  private Vector<Sketch3D> _3DSketches = new Vector<Sketch3D>();
  private Vector<Body> _windingElementBodies = new Vector<Body>();
  private SpeedGetCoilOrSlotDepth _sgcd;
  private int _numpointsGoRet;
  private int _span;
  private int _ewType;
  private int _programid = 0;
  private int _motorType;
  private int _nslots;
  private int _slotIndex;
  private int _skewMode;
  private int _skewSections;
  private int _skewSymmetry;
  private int _numdiv1;
  private int _numdiv2;
  private double _unitsConversionFactor;
  private double _zMinus;
  private double _zPlus;
  private double _skewAngle;
  private double _centroidRadiusGo;
  private double _centroidRadiusRet;
  private double _centroidAngleGo;
  private double _centroidAngleRet;
  private double _slotAngle;
  private double _slotOffset;
  private double _extension;
  private double _height;
  private double _knuckleRadius;
  private double _coilAngle;
  private double _radiusMin;
  private double _radiusMax;
  private double _angleMin;
  private double _angleMax;
  private double _Cr;
  private double _Ct;
  private double _Cx;
  private double _Cy;
  private double _coilSlotRatio;
  private double _coilDepth;
  private double _coilWidth;
  private double _coilWidthMin;
  private double _coilWidthMax;
  private double _coilArea;
  private double _slotSpace;
  private double _toothWidth;
  private double _Mt;
  private double _Az;
  private double _Ar;
  private double _alpha_rad;
  private double _alpha2_rad;
  private double _Bz;
  private double _Br;
  private boolean _faceAttributes = false;
  private boolean _makeChamfersForFullTBSlotWindings = false;
  private boolean _modify3DsketchAtExtensionBend = true;
  private boolean _modify3DsketchAtKnuckleBend = true;
  private boolean _scale = true;
  private boolean _printDebug = false;
  private boolean _printDebugPoints = false;
  private boolean _printDebugFocalPoints = false;
  private boolean _printDebugSmoothing = false;

  private FaceSketch getWindingFaceSketch(String coilId, String idString) {
    SpeedGetWindingFaceSketchAndCentroid sgwfsac =
      new SpeedGetWindingFaceSketchAndCentroid(_data, coilId, _windingFaceSketches, _ewType);
    FaceSketch sketch = sgwfsac.getSketch();
    String sketchName = sketch.getPresentationName();
    _radiusMin = sgwfsac.getRadiusMin();
    _radiusMax = sgwfsac.getRadiusMax();
    // These overwrite the face-sketch radii just read two lines above, so the radial limits passed
    // to SpeedGetWindingDimensions always come from _sgcd; _sgcd must be set before this method
    // runs.
    _radiusMin = _sgcd.getRadiusMin();
    _radiusMax = _sgcd.getRadiusMax();
    _angleMin = sgwfsac.getAngleMin();
    _angleMax = sgwfsac.getAngleMax();
    _Cx = sgwfsac.getCx();
    _Cy = sgwfsac.getCy();
    _Cr = sgwfsac.getCr();
    _Ct = sgwfsac.getCt();
    // Slot position and coil dimensions are worked out only for the Go side; the Return side
    // reuses them, so Go must be processed first.
    if (idString.equals("Go")) {
      _centroidRadiusGo = sgwfsac.getCentroidRadius();
      _centroidAngleGo = sgwfsac.getCentroidAngle();
      SpeedGetWindingSlotAngle sgwsa =
          new SpeedGetWindingSlotAngle(_data, _units, _motorType, _nslots, _zMinus, _zPlus, _skewMode,
                                       _skewSections, _skewSymmetry, _skewAngle, _coilAngle, _centroidAngleGo);
      sgwsa.getSlotInfo();
      _slotAngle = sgwsa.getSlotAngle();
      _slotOffset = sgwsa.getSlotOffset();
      _slotIndex = sgwsa.getSlotIndex();
      SpeedGetWindingDimensions sgwd =
          new SpeedGetWindingDimensions(_programid, _coilSlotRatio, _radiusMin, _radiusMax, _Cr, 
                                        _angleMin, _angleMax, _coilAngle, _data);
      sgwd.getDimensions();
      _coilDepth = sgwd.getCoilDepth();
      _coilWidth = sgwd.getCoilWidth();
      _coilWidthMin = sgwd.getCoilWidthMin();
      _coilWidthMax = sgwd.getCoilWidthMax();
      _coilArea = sgwd.getCoilArea();
      _slotSpace = sgwd.getSlotSpace();
      _toothWidth = sgwd.getToothWidth();
    } else {
      _centroidRadiusRet = sgwfsac.getCentroidRadius();
      _centroidAngleRet = sgwfsac.getCentroidAngle();      
    }
    // Full top-bottom slot windings need a thin extruded, chamfered stub, and its chamfered face
    // replaces the slot face as the sketch used from here on.
    if (_data.hasFullTBSlotWindings() || _makeChamfersForFullTBSlotWindings) {
      FaceSketch newSketch = createAxialExtension(sketch, idString);
      sketch = newSketch;
      sketch.setPresentationName("Winding_ChamferGuideSketch_"+sketchName);
    }
    return sketch;
  }

  private FaceSketch createAxialExtension(FaceSketch sketch, String idString) {
    FaceSketch newSketch = sketch;
    // The stub is 0.1 mm thick, always in metres through _units_m, whatever model units are
    // active.
    double dist_m = 0.0001; //thickness in m
    System.out.println("Create Diamond Style End Windings: Axial Extension for Full Top-Bottom"+
                         " Double-Layer Winding = "+dist_m+"\n");
    ExtrusionMerge extrusionMerge = _cadModel.getFeatureManager().
                                        createExtrusionMerge(sketch);
    extrusionMerge.getDistance().setUnits(_units_m); 
    extrusionMerge.getDistance().setValue(dist_m); 
    extrusionMerge.setPostOption(0);
    extrusionMerge.setPresentationName("Winding_Chamfer_Extrusion_"+sketch.getPresentationName());
    _cadModel.getFeatureManager().execute(extrusionMerge);
    // The chamfer below relies on the extruded body being the last element added to the list.
    _windingElementBodies.addAll(extrusionMerge.getFeatureBodies());
    _windingElementBodies.lastElement().
                 setPresentationName("Winding Chamfer "+idString+" "+
                                        sketch.getPresentationName());
    if (_printDebug) {
      System.out.println("Create Diamond Style End Windings: sizeWindingElementBodies after adding "+
                            idString+" axial extension = "+_windingElementBodies.size()+"\n");
    }
    Body b = _windingElementBodies.lastElement();
    int i = 0;
    for (Face f : b.getFaceManager().getObjects()) {
      i++;
      if (_faceAttributes) {
        f.setNameAttribute("Face "+i);
      }
    }
    // The chamfered face is picked by its position, second to last in the face manager's order, so
    // a change in the extrusion's face ordering would chamfer a different face.
    Face[] f = (Face[])b.getFaceManager().getObjects().toArray(new Face[1]);
    // chamfer the second-to-last face of the extruded body
    Chamfer chamfer =  _cadModel.getFeatureManager().createChamfer(new NeoObjectVector(new Object[] {}), 
                          new NeoObjectVector(new Object[] {f[f.length-2] }));
    // This chamfer distance is set without explicit units, unlike the extrusion depth.
    double distance = 0.1;
    chamfer.getDistance1().setValue(distance);
    chamfer.getDistance2().setValue(distance);
    chamfer.setFaces(new NeoObjectVector(new Object[] {f[f.length-2] }));
    chamfer.setPresentationName("Winding_Chamfer_"+sketch.getPresentationName());
    _cadModel.getFeatureManager().execute(chamfer);
    System.out.println("Create Diamond Style End Windings: Note: Chamfer of size "+
                               distance+" created at slot face for Full Top-Bottom slot winding"+"\n");
    _sim.println("Note: Chamfer created at slot face for Full Top-Bottom slot winding");
    // The chamfered face becomes a new sketch; the empty edit session and the roll forward run so
    // that the model includes it before the sweep uses it.
    newSketch = _cadModel.getFeatureManager().convertToSketch(f[f.length-2]);
    _cadModel.getFeatureManager().startSketchEdit(newSketch);
    _cadModel.getFeatureManager().stopSketchEdit(newSketch, true);
    _cadModel.getFeatureManager().rollForwardToEnd();
    return newSketch;
  }

  private void create3DSketch(double centroidAngle, double centroidRadius, String idString) {
    Vector<DoubleVector> points = new Vector<DoubleVector>();
    DoubleVector point = new DoubleVector();
    // A point count of N gives N-1 intervals shared between the axial extension (numdiv1) and the
    // run to the apex (numdiv2). Example: 21 points, height 50, knuckle radius 10 and extension 8
    // give dz12 = 2, numdiv1 = 4 and numdiv2 = 16.
    int numdiv = _numpointsGoRet - 1;
    double dz12 = (_height - _knuckleRadius)/numdiv;
    int numdiv1min = 2;
    int numdiv1 = numdiv1min;
    if (_extension > 0.0) {
      numdiv1 = (int)Math.round(_extension/dz12);
    }
    // At least two extension intervals are kept even when the extension is zero or very short, so
    // the bend index numdiv1 never falls on the first point.
    if (numdiv1 < numdiv1min) {
      numdiv1 = numdiv1min;
    }
    // numdiv2 is used as a divisor below and in createFocalPointsMethod1; if numdiv1 reaches
    // numdiv, the divisions give infinity or NaN, so the point count has to be larger than the
    // extension intervals.
    int numdiv2 = numdiv - numdiv1;
    // Stored in fields because createFocalPointsMethod1 reads them, so this method must run before
    // the focal points are built, with the same point count.
    _numdiv1 = numdiv1;
    _numdiv2 = numdiv2;
    double lz1 = _extension;
    double lr1 = 0.0;
    double la1 = 0.0;
    double dz1 = lz1/numdiv1;
    double dr1 = lr1/numdiv1;
    double da1 = la1/numdiv1;
    double lz2 = 0.0;
    double lr2 = 0.0; 
    double la2 = 0.0;
    double dz2 = 0.0;
    double dr2 = 0.0;
    double da2 = 0.0;
    if (idString.equals("Go")) {
      lz2 = _Az - (_zPlus + _extension);
      lr2 = _Ar - _centroidRadiusGo;
      la2 = 0.5 * _span * _coilAngle;
      dz2 = lz2/numdiv2;
      dr2 = lr2/numdiv2;
      da2 = la2/numdiv2;
    } else if (idString.equals("Return")) {
      lz2 = _Bz - (_zPlus + _extension);
      lr2 = _Br - _centroidRadiusRet;
      la2 = -(0.5 * _span * _coilAngle);
      dz2 = lz2/numdiv2;
      dr2 = lr2/numdiv2;
      da2 = la2/numdiv2;
    }
    if (_printDebug) {
      System.out.println("\t"+idString+" 3D Sketch Point Division Parameters:");
      System.out.println("\t\tdz12 = "+dz12+", dz1 = "+dz1+", dz2 = "+dz2);
      System.out.println("\t\tnumdiv = "+numdiv+", numdiv1 = "+numdiv1+", numdiv2 = "+numdiv2);
      System.out.println("\t\tlz1 = "+lz1+", lz2 = "+lz2);
      System.out.println("\t\tlr1 = "+lr1+", lr2 = "+lr2);
      System.out.println("\t\tla1 = "+la1+", la2 = "+la2);
      System.out.println("\t\tdz1 = "+dz1+", dz2 = "+dz2);
      System.out.println("\t\tdr1 = "+dr1+", dr2 = "+dr2);
      System.out.println("\t\tda1 = "+da1+", da2 = "+da2);
      System.out.println("\t\tcoilWidth = "+_coilWidth+", coilWidthMin = "+_coilWidthMin+
         ", coilWidthMax = "+_coilWidthMax+"\n");
    }
    double z0 = _zPlus;
    double radius0 = centroidRadius;
    double theta0 = centroidAngle; //center point
    double z = z0;
    double dz = dz1;
    double da = da1;
    double dr = dr1;
    for (int i = 0; i < _numpointsGoRet; i++) {
      // Point numdiv1 still uses the extension step; the apex step starts only after the bend.
      if (i > numdiv1) {
        dz = dz2;
        dr = dr2;
        da = da2;
      }
      // z moves forward from the previous point, so the first two iterations share the same step;
      // point 0 is then set back to zPlus.
      z += _unitsConversionFactor * dz;
      if (i == 0) {
        z = _unitsConversionFactor * z0;
      }
      // The angle and radius are measured from the bend point, so every extension point has i -
      // numdiv1 <= 0. With da1 and dr1 both zero, the extension stays at the slot centroid, and
      // the apex run turns by up to plus or minus half the span angle.
      double theta = theta0 + (i - numdiv1) * da;
      // A small twist at the extension bend, 2% of the half-span angle, with the sign reversed for
      // Return, softens the corner the spline has to pass through.
      if (_modify3DsketchAtExtensionBend && (idString.equals("Go") ||
          idString.equals("Return")) && i == _numdiv1) {
        double thetaOld = theta;
        double f = 0.02; //fraction
        double dtheta = f * (0.5 * _span * _coilAngle);
        if (idString.equals("Return")) {
          dtheta = -dtheta;
        }
        theta += dtheta;
        if (_printDebugSmoothing) {
          System.out.println("\tNote: theta changed from "+thetaOld+" to "+theta+
            " at extension bend, i = "+i+"\n");
        }
      }
      // At the last point, the knuckle end, the twist is 3% of the half-span angle in the opposite
      // direction from the extension-bend twist.
      if (_modify3DsketchAtKnuckleBend && (idString.equals("Go") ||
          idString.equals("Return")) && i == _numdiv1+_numdiv2) {
        double thetaOld = theta;
        double f = -0.03; //fraction
        double dtheta = f * (0.5 * _span * _coilAngle);
        if (idString.equals("Return")) {
          dtheta = -dtheta;
        }
        theta += dtheta;
        if (_printDebugSmoothing) {
          System.out.println("\tNote: theta changed from "+thetaOld+" to "+theta+
            " at extension bend, i = "+i+"\n");
        }
      }
      // Angles are in degrees here and are converted to radians only for cos and sin.
      double radius = _unitsConversionFactor * (radius0 + (i-numdiv1) * dr);
      double x = radius * Math.cos(Math.PI/180.0*theta);
      double y = radius * Math.sin(Math.PI/180.0*theta);
      point = new DoubleVector(new double[] {x, y, z});
      points.add(point);
    }
    // Points are appended, not replaced, so repeated calls for the same side build up in the field
    // lists.
    if (idString.equals("Return")) {
      _pointsRet.addAll(points);      
    } else {
      _pointsGo.addAll(points);
    }
    if (_printDebug) {
      if (idString.equals("Return")) {
        DoubleVector lastRetPoint = _pointsRet.lastElement();
        Double lastRetPointX = (Double)lastRetPoint.elementAt(0);
        Double lastRetPointY = (Double)lastRetPoint.elementAt(1);
        Double lastRetPointZ = (Double)lastRetPoint.elementAt(2);
        System.out.println("\t\tlastRetPointX = "+lastRetPointX+", lastRetPointY = "+lastRetPointY+
                           ", lastRetPointZ = "+lastRetPointZ+"\n");  
      } else {
        DoubleVector lastGoPoint = _pointsGo.lastElement();
        Double lastGoPointX = (Double)lastGoPoint.elementAt(0);
        Double lastGoPointY = (Double)lastGoPoint.elementAt(1);
        Double lastGoPointZ = (Double)lastGoPoint.elementAt(2);
        System.out.println("\t\tlastGoPointX = "+lastGoPointX+", lastGoPointY = "+lastGoPointY+
                           ", lastGoPointZ = "+lastGoPointZ+"\n");  
      }      
    }
    Vector<Double> xyzlist = new Vector<Double>();
    Iterator pointsIt = points.iterator();
    while (pointsIt.hasNext()) {
      point = (DoubleVector)pointsIt.next();
      // When scaling is on, the conversion of _units is applied on top of _unitsConversionFactor,
      // which was already used on z and the radius.
      if (_scale) {
        xyzlist.add(_units.getConversion() * ((Double)point.elementAt(0)).doubleValue());
        xyzlist.add(_units.getConversion() * ((Double)point.elementAt(1)).doubleValue());
        xyzlist.add(_units.getConversion() * ((Double)point.elementAt(2)).doubleValue());
      } else {
        xyzlist.add((Double)point.elementAt(0));
        xyzlist.add((Double)point.elementAt(1));
        xyzlist.add((Double)point.elementAt(2));
      }
    }
    LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
    Sketch3D sketch3D = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);
    DoubleVector xyzlistDoubleVector = new DoubleVector(xyzlist);
    // One 3D spline runs through every point in order, in the lab coordinate system.
    sketch3D.createSpline3D(false, null, false, null, xyzlistDoubleVector, false,
                                             true);
    sketch3D.setPresentationName("_W1_Winding_3Dsketch_"+idString);
    _3DSketches.add(sketch3D);
    if (_printDebugPoints) {
      printForDebugPoints(points, idString);
    }
  }

  /**
   * Reuses _numdiv1 and _numdiv2 from create3DSketch, so it must be called after that method for
   * the same side; otherwise the divisions use stale or zero counts.
   */
  private void createFocalPointsMethod1(double centroidAngle, double centroidRadius, String idString) {
    Vector<DoubleVector> focalPoints = new Vector<DoubleVector>();
    DoubleVector focalPoint = new DoubleVector();
    int numdiv = _numpointsGoRet - 1;
    double lz2a = 0.0;
    double lz2b = 0.0;
    double lz2c = 0.0;
    double fpZmax = 0.0;
    if (idString.equals("Go")) {
      lz2a = _Az - (_zPlus + _extension);
      // The apex run is lengthened axially by the height gained along the cone angle, from the
      // apex radius in to the centroid and then on to the axis.
      lz2b = (_Ar - _centroidRadiusGo) * Math.tan(_alpha_rad);
      lz2c = _centroidRadiusGo * Math.tan(_alpha_rad);
      fpZmax = _Az + lz2b + lz2c;
    } else if (idString.equals("Return")) {
      lz2a = _Bz - (_zPlus + _extension);
      lz2b = (_Br - _centroidRadiusRet) * Math.tan(_alpha2_rad);
      lz2c = _centroidRadiusRet * Math.tan(_alpha2_rad);
      fpZmax = _Bz + lz2b + lz2c;
    }
    double lz1 = _extension;
    double lz2 = lz2a + lz2b + lz2c;
    double lz12 = lz1 + lz2;
    double dz12 = lz12/numdiv;
    double lr1 = 0.0;
    double la1 = 0.0;
    double lr2 = 0.0;
    double la2 = 0.0;
    double dz1 = lz1/_numdiv1;
    double dr1 = lr1/_numdiv1;
    double da1 = la1/_numdiv1;
    double dz2 = lz2/_numdiv2;
    double dr2 = lr2/_numdiv2;
    double da2 = la2/_numdiv2;
    // Zext is computed from the Go apex values for both sides and is not used further here.
    double Zext = _Az + lz2b;
    if (_printDebug) {
      System.out.println("\t"+idString+" 3D Sketch Focal Point Division Parameters:");
      System.out.println("\t\tdz12 = "+dz12+", dz1 = "+dz1+", dz2 = "+dz2);
      System.out.println("\t\tnumdiv = "+numdiv+", numdiv1 = "+_numdiv1+", numdiv2 = "+_numdiv2);
      System.out.println("\t\tlz1 = "+lz1+", lz2 = "+lz2+", lz2a = "+lz2a+", lz2b = "+lz2b+
         ", lz2c = "+lz2c);
      System.out.println("\t\tlr1 = "+lr1+", lr2 = "+lr2);
      System.out.println("\t\tla1 = "+la1+", la2 = "+la2);
      System.out.println("\t\tdz1 = "+dz1+", dz2 = "+dz2);
      System.out.println("\t\tdr1 = "+dr1+", dr2 = "+dr2);
      System.out.println("\t\tda1 = "+da1+", da2 = "+da2);
      System.out.println("\t\tfpZmax = "+fpZmax+"\n");
    }
    double z0 = _zPlus;
    // This mean radius is overwritten straight away, so every focal point has x = y = 0 and only z
    // varies.
    double radius0 = (_centroidRadiusGo + _centroidRadiusRet)/2.0;
    // focal points lie on the axis
    radius0 = 0.0;
    double theta0 = _Mt;
    double z = z0;
    double dz = dz1;
    double dr = dr1;
    double da = da1;
    for (int i = 0; i < _numpointsGoRet; i++) {
      if (i > _numdiv1) {
        dz = dz2;
        dr = dr2;
        da = da2;
      }
      z += _unitsConversionFactor * dz;
      if (i == 0) {
        z = _unitsConversionFactor * z0;
      }
      double theta = theta0 + (i - _numdiv1) * da;
      double radius = _unitsConversionFactor * (radius0 + (i-_numdiv1) * dr);
      double x = radius * Math.cos(Math.PI/180.0*theta);
      double y = radius * Math.sin(Math.PI/180.0*theta);
      focalPoint = new DoubleVector(new double[] {x, y, z});
      focalPoints.add(focalPoint);
    }
    if (idString.equals("Return")) {
      _focalPointsRet.addAll(focalPoints);
    } else {
      _focalPointsGo.addAll(focalPoints);
    }
    if (_printDebugFocalPoints) {
      printForDebugFocalPoints(focalPoints, idString);
    }
  }
}
