/*
 * Builds the 3D sketches of one diamond-style excitation coil and patterns them around the Z axis
 * for every coil. build() takes the supplied Zplus end-turn sketch and its points and derives the
 * Zminus end turn by rotating each point about Z and negating z. It then joins the two end turns
 * with straight coil sides or, when skew is on, with sketches made by
 * SpeedCreateExcitationCoil3DSketchesForSkew. Every part is also drawn into one combined
 * single-coil sketch, which circularPatternSketch3D duplicates onto rotated local coordinate
 * systems and then renames after matching winding bodies. The steps share the point lists, the
 * sketch vectors and a map of endpoint primitives, so the Zplus step must run before Zminus, and
 * both before the coil sides.
 */
package star.speed.builder;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Feature;
import star.cadmodeler.PointSketchPrimitive3D;
import star.cadmodeler.Sketch3D;
import star.cadmodeler.SketchPrimitive3D;
import star.cadmodeler.SketchPrimitiveManager3D;
import star.common.CartesianCoordinateSystem;
import star.common.Coordinate;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedCreateExcitationCoil3DSketchesDiamond {
	
	private Simulation _sim = null;
	private CadModel _cadModel = null;
	private GDFData _data;
	private Units _units;
	private SpeedSetWindingInput _sswi;
	/**
	 * Endpoint primitives under the keys "GoZplus_pt1", "RetZplus_pt1", "GoZminus_pt1" and
	 * "RetZminus_pt1". The Go entries are the first point of each end turn and the Ret entries the
	 * last; the map is handed to the skew helper.
	 */
	private HashMap<String, PointSketchPrimitive3D> _pointSketchPrimitives3D = new HashMap<String, PointSketchPrimitive3D>(); //key, point
	/**
	 * Part sketches of coil 1 in creation order: Zplus end turn, Zminus end turn, then the coil
	 * sides. In skew mode this field is replaced by the vector the helper returns.
	 */
	private Vector<Sketch3D> _3DSketches = new Vector<Sketch3D>();
	/**
	 * Filled by circularPatternSketch3D: the combined coil sketch first, then one rotated
	 * duplicate per further coil.
	 */
	private Vector<Sketch3D> _3DSketchesSingleCoil = new Vector<Sketch3D>();
	/**
	 * Holds every part of coil 1 in one sketch, named "3DCurve 1" so renameSingleCoil3DSketches
	 * can match it to a winding body.
	 */
	private Sketch3D _3DSketchSingleCoil = null;
	private Sketch3D _3DSketchZplus = null;
	private Sketch3D _3DSketchZminus = null;	
	private Sketch3D _3DSketchCoilGo = null;
	private Sketch3D _3DSketchCoilRet = null;
	private Vector<DoubleVector> _pointsZplus = new Vector<DoubleVector>();
	/**
	 * Derived from _pointsZplus in createSketch3D_Zminus, one point per Zplus point and in the
	 * same order.
	 */
	private Vector<DoubleVector> _pointsZminus = new Vector<DoubleVector>();
	private Vector<DoubleVector> _pointsCoilGo = new Vector<DoubleVector>();
	private Vector<DoubleVector> _pointsCoilRet = new Vector<DoubleVector>();
	private int _ncoils;
	private int _skewMode;
	private int _skewSlices;
	private int _skewSections;
	private int _skewSymmetry;
	private double _zMinus;
	private double _zPlus;
	private double _skewAngle;
	/**
	 * Reciprocal of units.getConversion(); for example, a conversion of 1000 gives 0.001. It is
	 * applied only by scale(), when _scale is set.
	 */
	private double _unitsConversionFactor;
	private boolean _scale = false;
	/**
	 * Debug switches, all false here; each one turns on console dumps in the step it names.
	 */
	private boolean _print3DsketchZplus = false;
	private boolean _print3DsketchZminus = false;
	private boolean _print3DsketchSingleCoil = false;
	private boolean _printRotateZminusSketches3DforSkew = false;
	private boolean _printCreateSketch3DcoilSideGo = false;
	private boolean _printCreateSketch3DcoilSideRet = false;
	private boolean _printCircularPatternSketch3D = false;
	
	/**
	 * Reads the coil count and all skew settings once, so later changes to data or sswi are not
	 * seen. pointsZplus must be non-empty, because its first and last elements are read.
	 */
	public SpeedCreateExcitationCoil3DSketchesDiamond(Simulation sim, CadModel cadModel, GDFData data, Units units, SpeedSetWindingInput sswi,
			Sketch3D threeDSketchZplus, Vector<DoubleVector> pointsZplus) {
		_sim = sim;
		_cadModel = cadModel;
		_data = data;
		_ncoils = data.getNCoils();
		_units = units;
		_unitsConversionFactor = 1./units.getConversion();
		_sswi = sswi;
		_zMinus = sswi.getZminus();
		_zPlus = sswi.getZplus();
		_skewMode = sswi.getSkewMode();
		_skewAngle = sswi.getSkewAngle();
		_skewSlices = sswi.getSkewSlices();
		_skewSections = sswi.getSkewSections();
		_skewSymmetry = sswi.getSkewSymmetry();
		_3DSketchZplus = threeDSketchZplus;
		_pointsZplus = pointsZplus;
	}
	
	public void build() {
		 // The order matters: Zminus is derived from the Zplus points, and the coil sides read
		 // both point lists and the endpoint map.
		 createSketch3D_Zplus();
		 createSketch3D_Zminus();
		 // Any positive skew mode hands the coil sides to the skew helper; zero or a negative mode
		 // draws straight lines between the end-turn endpoints.
		 if (_skewMode > 0) {
			 createSketch3DforSkew_coilSide("GoZminus","GoZplus");
			 createSketch3DforSkew_coilSide("RetZminus","RetZplus");
		 }
		 else {
			 createSketch3D_coilSideGo();
			 createSketch3D_coilSideRet();
		 }
		 if (_print3DsketchSingleCoil) {
			 printForDebugSketchPoints(_3DSketchSingleCoil,"SingleCoil");
		 }
		 // Runs after every part is in the single-coil sketch, so each rotated duplicate carries
		 // the complete coil.
		 circularPatternSketch3D();
		 printForDebug();
	}
	
	public Vector<Sketch3D> get3DSketches() {
		return _3DSketches;
	}
	
	public Vector<Sketch3D> get3DSketchesSingleCoil() {
		return _3DSketchesSingleCoil;
	}
	
	private double scale(double val) {
		return _unitsConversionFactor*val;
	}
	
	/**
	 * Registers the given Zplus sketch as the first part, seeds the single-coil sketch from it and
	 * records its endpoint primitives.
	 */
	private void createSketch3D_Zplus() {
		
		_3DSketches.add(_3DSketchZplus);
        // The copy is taken before setupForSkewZplus adds endpoint primitives, which are created
        // on the original _3DSketchZplus.
        _3DSketchSingleCoil = _3DSketchZplus.duplicate(); 
        _3DSketchSingleCoil.setPresentationName("3DCurve 1");
        setupForSkewZplus();
		if (_print3DsketchZplus) {
			printForDebugPoints(_pointsZplus,"Zplus");
	        printForDebugSketchPoints(_3DSketchZplus,"Zplus");
		}
	}
	
	private void createSketch3D_Zminus() {
		//Rotate the _pointsZplus about Z and mirror them in z to get _pointsZminus and place them into _3DSketchZminus

        int numpointsAll = _pointsZplus.size();
        // Vector.firstElement throws on an empty vector, so setupForSkewZminus later requires at
        // least one point here.
        DoubleVector[] pointsToArrayZplus = new DoubleVector[numpointsAll];
        _pointsZplus.toArray(pointsToArrayZplus);
        
        for (int i = 0; i < numpointsAll; i++) {
        	
	    	//rotate point into the Zminus plane
			double x = (double) pointsToArrayZplus[i].elementAt(0);
			double y = (double) pointsToArrayZplus[i].elementAt(1);
			double z = (double) pointsToArrayZplus[i].elementAt(2);
			
			// Both helpers take the original x and y, so the rotation uses unmodified inputs.
			// Example with skewAngle 90 in a rotating case: (1, 0, 5) becomes (0, −1, −5).
			double xp = rotatePointCoordinateX(x,y);
			double yp = rotatePointCoordinateY(x,y);
			
			x = xp;
			y = yp;
			
			// Negating z mirrors the end turn through the z = 0 plane; for example, a Zplus point
			// at z = 5 lands at z = −5.
			_pointsZminus.add(new DoubleVector(new double[] {x, y, -z}));
        }
        

        // Flattens the points into x0, y0, z0, x1, ... which is the layout createSpline3D expects.
        Vector<Double> xyzlistZminus = new Vector<>();
		Iterator pointsZminusIt = _pointsZminus.iterator();
        while (pointsZminusIt.hasNext()) {
            // Cast the object to a point
			DoubleVector pointZminus = (DoubleVector) pointsZminusIt.next();
            xyzlistZminus.add((double) pointZminus.elementAt(0));
            xyzlistZminus.add((double) pointZminus.elementAt(1));
            xyzlistZminus.add((double) pointZminus.elementAt(2));
        }
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
        
        _3DSketchZminus = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);
        
        //A Sketch3D curve or spline is modelled as a 3D curve Spline formed from a set of Point3D objects generated from a set of x, y, z co-ordinate triplets.
        //Create a curve (spline) through a set of data points, Formatted as x0, y0, z0, x1, y1, z1, ..., xn, yn, zn
        DoubleVector xyzlistZminusDoubleVector = new DoubleVector(xyzlistZminus);
        _3DSketchZminus.createSpline3D(false, null, false, null, xyzlistZminusDoubleVector, false, true);
    	_3DSketchZminus.setPresentationName("_W1_endturnZminus_3Dsketch");
		_3DSketches.add(_3DSketchZminus);
		
		// The same spline data goes into the single-coil sketch, so that sketch now holds both end
		// turns.
		_3DSketchSingleCoil.createSpline3D(false, null, false, null, xyzlistZminusDoubleVector, false, true);
		
		// Must follow the creation of _3DSketchZminus, because the endpoint primitives are created
		// on that sketch.
		setupForSkewZminus();
		
		if (_print3DsketchZminus) {
			printForDebugPoints(_pointsZminus,"Zminus");
			printForDebugSketchPoints(_3DSketchZminus,"Zminus");

		}
	}
	

	/**
	 * Assigns the sketch a new local Cartesian system whose first basis vector is turned about Z
	 * by the angle chosen with the same rule as rotatePointCoordinateX.
	 */
	private void rotateSketch3DForSkewCsysMethod(Sketch3D sketch3D) {
		
		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
		CartesianCoordinateSystem rotationCoordinateSystem = (CartesianCoordinateSystem) labCoordinateSystem.getLocalCoordinateSystemManager().createLocalCoordinateSystem(CartesianCoordinateSystem.class, "Cartesian");
	    Coordinate rotationCoordinateSystemOrigin = rotationCoordinateSystem.getOrigin();

		double rotationAngle = 0.;// rotationangle
		// Rotation applies only for skew modes 1 and 2, with no symmetry, or with half-symmetry
		// and an odd section count; for example, symmetry 1 with 4 sections leaves the angle at 0.
		if (_skewMode == 1 || _skewMode == 2) {
			//skewmode 1,2 = diamond
			if (_skewSymmetry == 0) {
				//no symmetry
				//skew angle
				rotationAngle = -_skewAngle;
			}
			else if (_skewSymmetry == 1 && _skewSections%2 != 0) {
				//half-symmetry with odd
				rotationAngle = -_skewAngle;
			}
		}
		
		if (rotationAngle != 0.) {
			//rotate sketch for Zminus for the slice skew
			double rev = rotationAngle/360.;
			// For a non-negative angle, the rounding and clamp give floor(rev). For example, 400°
			// gives rev 1.11 and irev 1, so 40° is kept; rev 2.8 rounds to 3 and drops back to 2.
			int irev = (int) Math.round(rev);
			if (irev > rev) {
				//round up and needs to be reduced by one
				irev = irev - 1;
			}
			if (irev < 0) {
				irev = 0;
			}
			//subtract off whole revolutions
			if (rotationAngle > 360.) {
				rotationAngle = rotationAngle - irev*360.;
			}
			
			double rotationAngleRadians = rotationAngle*Math.PI/180.;
			
			//For speed, skew will be rotation around Z
			//Create the rotation unit vectors with the rotation around z
			
			double x0 = Math.cos(rotationAngleRadians);
			double y0 = Math.sin(rotationAngleRadians);
			double y1 = 1.;
			if (rotationAngle > 90. && rotationAngle <= 270.) {
				//switch geometry range sign
				y1 = -1.;
			}
			//rotate around origin
			//must set origin first before basis
			rotationCoordinateSystemOrigin.setValue(new DoubleVector(new double[] {0., 0., 0.}));
			rotationCoordinateSystem.setBasis0(new DoubleVector(new double[] {x0, y0, 0}));
			rotationCoordinateSystem.setBasis1(new DoubleVector(new double[] {0, y1, 0}));
			//set sketch
			sketch3D.setCoordinateSystem(rotationCoordinateSystem);
			
			if (_printRotateZminusSketches3DforSkew) {
				System.out.println("\tCreate Excitation Coil 3D Sketches: sketch = " + sketch3D.getPresentationName() + " rotated "+ rotationAngle + " deg for skew\n");
			}
		}
	}


	
	/**
	 * This branch runs only with skewMode ≤ 0, where no rotation was applied to the Zminus points.
	 * The line therefore joins (x, y, −z) to (x, y, z) from the first end-turn points and runs
	 * parallel to Z.
	 */
	private void createSketch3D_coilSideGo() {
		// Create Sketch3D point from _pointsZminus and _pointsZplus

		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
		
		_3DSketchCoilGo = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);
		
		//Take the first point of Zminus and the first point of Zplus and make a line
		
		DoubleVector pointPt1 = _pointsZminus.firstElement();
		DoubleVector pointPt2 = _pointsZplus.firstElement();
		double xPt1 = (double) pointPt1.elementAt(0);
		double yPt1 = (double) pointPt1.elementAt(1);
		double zPt1 = (double) pointPt1.elementAt(2);
		double xPt2 = (double) pointPt2.elementAt(0);
		double yPt2 = (double) pointPt2.elementAt(1);
		double zPt2 = (double) pointPt2.elementAt(2);
	    
        PointSketchPrimitive3D pt1 = _3DSketchCoilGo.createPoint3D(new DoubleVector(new double[] {xPt1, yPt1, zPt1}));
        PointSketchPrimitive3D pt2 = _3DSketchCoilGo.createPoint3D(new DoubleVector(new double[] {xPt2, yPt2, zPt2}));

        _3DSketchCoilGo.createLine3D(pt1, pt2); 
        
    	_3DSketchCoilGo.setPresentationName("_W1_coilsideGo_3Dsketch");
		_3DSketches.add(_3DSketchCoilGo);
		
		// Reuses pt1 and pt2, which were created on _3DSketchCoilGo, to draw the same side in the
		// single-coil sketch.
		_3DSketchSingleCoil.createLine3D(pt1, pt2); 

		if (_printCreateSketch3DcoilSideGo) {
			System.out.println("\tCreate Excitation Coil 3D Sketches: coilsideGo Points = " + xPt1 + " " + yPt1 + " " + zPt1);
			System.out.println("\tCreate Excitation Coil 3D Sketches: coilsideGo Points = " + xPt2 + " " + yPt2 + " " + zPt2 + "\n");
		}
	}
	
	/**
	 * Mirrors the Go side but uses the last point of each end turn, closing the coil at the
	 * opposite end of the splines.
	 */
	private void createSketch3D_coilSideRet() {
		// Create Sketch3D point from _pointsZminus and _pointsZplus

		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
		
		_3DSketchCoilRet = _cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);
		
		//Take the last point of Zminus and the last point of Zplus and make a line
		
		DoubleVector pointPt1 = _pointsZminus.lastElement();
		DoubleVector pointPt2 = _pointsZplus.lastElement();
		double xPt1 = (double) pointPt1.elementAt(0);
		double yPt1 = (double) pointPt1.elementAt(1);
		double zPt1 = (double) pointPt1.elementAt(2);
		double xPt2 = (double) pointPt2.elementAt(0);
		double yPt2 = (double) pointPt2.elementAt(1);
		double zPt2 = (double) pointPt2.elementAt(2);
	    
        PointSketchPrimitive3D pt1 = _3DSketchCoilRet.createPoint3D(new DoubleVector(new double[] {xPt1, yPt1, zPt1}));
        PointSketchPrimitive3D pt2 = _3DSketchCoilRet.createPoint3D(new DoubleVector(new double[] {xPt2, yPt2, zPt2}));

        _3DSketchCoilRet.createLine3D(pt1, pt2); 
        
        _3DSketchCoilRet.setPresentationName("_W1_coilsideRet_3Dsketch");
		_3DSketches.add(_3DSketchCoilRet);
		
		_3DSketchSingleCoil.createLine3D(pt1, pt2); 

		if (_printCreateSketch3DcoilSideRet) {
			System.out.println("\tCreate Excitation Coil 3D Sketches: coilsideRet Points = " + xPt1 + " " + yPt1 + " " + zPt1);
			System.out.println("\tCreate Excitation Coil 3D Sketches: coilsideRet Points = " + xPt2 + " " + yPt2 + " " + zPt2 + "\n");
		}
	}


	/**
	 * Stores the primitives so the skew helper can start and end its coil-side lines on existing
	 * end-turn points. The keys are built as side prefix, plus end, plus "_pt1".
	 */
	private void setupForSkewZplus() {
		
		//Take the first point of Zplus and the last point of Zplus and save them to _pointSketchPrimitives3D
		
		DoubleVector point1 = _pointsZplus.firstElement();
		double x1 = (double) point1.elementAt(0);
		double y1 = (double) point1.elementAt(1);
		double z1 = (double) point1.elementAt(2);
	    
        PointSketchPrimitive3D pt1 = _3DSketchZplus.createPoint3D(new DoubleVector(new double[] {x1, y1, z1}));

        _pointSketchPrimitives3D.put("GoZplus_pt1", pt1);
		
		DoubleVector point2 = _pointsZplus.lastElement();
		double x2 = (double) point2.elementAt(0);
		double y2 = (double) point2.elementAt(1);
		double z2 = (double) point2.elementAt(2);
	    
        PointSketchPrimitive3D pt2 = _3DSketchZplus.createPoint3D(new DoubleVector(new double[] {x2, y2, z2}));

        _pointSketchPrimitives3D.put("RetZplus_pt1", pt2);
	}
	
	/**
	 * Same as setupForSkewZplus but for the Zminus sketch; it needs _pointsZminus filled and
	 * _3DSketchZminus created.
	 */
	private void setupForSkewZminus() {
		
		//Take the first point of Zminus and the last point of Zminus and save them to _pointSketchPrimitives3D
		
		DoubleVector point1 = _pointsZminus.firstElement();
		double x1 = (double) point1.elementAt(0);
		double y1 = (double) point1.elementAt(1);
		double z1 = (double) point1.elementAt(2);
	    
        PointSketchPrimitive3D pt1 = _3DSketchZminus.createPoint3D(new DoubleVector(new double[] {x1, y1, z1}));

        _pointSketchPrimitives3D.put("GoZminus_pt1", pt1);
		
		DoubleVector point2 = _pointsZminus.lastElement();
		double x2 = (double) point2.elementAt(0);
		double y2 = (double) point2.elementAt(1);
		double z2 = (double) point2.elementAt(2);
	    
        PointSketchPrimitive3D pt2 = _3DSketchZminus.createPoint3D(new DoubleVector(new double[] {x2, y2, z2}));

        _pointSketchPrimitives3D.put("RetZminus_pt1", pt2);
	}
		
	/**
	 * startKey and endKey are the prefixes "GoZminus"/"GoZplus" or "RetZminus"/"RetZplus",
	 * matching the names stored in _pointSketchPrimitives3D.
	 */
	private void createSketch3DforSkew_coilSide(String startKey, String endKey) {
		// Create skew sketches on the fly using sketch line with existing Point3D primitives
		
		double pitches = 0.;
		
		// The helper gets this object's vectors and single-coil sketch; pitches is passed as 0.
		SpeedCreateExcitationCoil3DSketchesForSkew scec3DSfS = new SpeedCreateExcitationCoil3DSketchesForSkew(_sim, _cadModel, _data, _units, _sswi, pitches, _pointSketchPrimitives3D, _3DSketches, _3DSketchesSingleCoil, _3DSketchSingleCoil);
		scec3DSfS.create(startKey, endKey);
		
		// Takes back the helper's vectors, so the later pattern and count printing see the
		// sketches it added.
		_3DSketches = scec3DSfS.get3DSketches();
		_3DSketchesSingleCoil = scec3DSfS.get3DSketchesSingleCoil();
	}
	
	/**
	 * Returns x' = cos(a)·x − sin(a)·y, where a is −skewAngle in the rotating cases and 0
	 * otherwise. With a = 0 it returns x unchanged.
	 */
	private double rotatePointCoordinateX(double x, double y) {

		double rotationAngle = 0.;// rotationangle
		if (_skewMode == 1 || _skewMode == 2) {
			//skewmode 1,2 = diamond
			if (_skewSymmetry == 0) {
				//no symmetry
				//skew angle
				rotationAngle = -_skewAngle;
			}
			else if (_skewSymmetry == 1 && _skewSections%2 != 0) {
				//half-symmetry with odd
				rotationAngle = -_skewAngle;
			}
		}
		double rotationAngleRadians = rotationAngle*Math.PI/180.;
		
		//For diamond style skew will be rotation around Z in XY plane
		//rotate the x and y coordinates to get the sketch in the correct plane with the correct skew angle
		double a11 = 0.;
		double a12 = 0.;
		a11 = Math.cos(rotationAngleRadians);
		a12 = -Math.sin(rotationAngleRadians);
		double newPointCoordinate = a11*x + a12*y;
		
		boolean printRotatePointCoordinateX = false;
		if (printRotatePointCoordinateX) {
			System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: skewAngle = " + _skewAngle);
			System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: rotationAngle = " + rotationAngle);
			System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: rotationAngleRadians = " + rotationAngleRadians);
			System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: a11 = " + a11);
			System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: a12 = " + a12);
			System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: newPointCoordinate X = " + newPointCoordinate + "\n");
		}
		return newPointCoordinate;
	}
	
	/**
	 * Returns y' = sin(a)·x + cos(a)·y with the same a as rotatePointCoordinateX. Together the two
	 * form a rotation about Z by a; for example, a = −90° maps (1, 0) to (0, −1).
	 */
	private double rotatePointCoordinateY(double x, double y) {

		double rotationAngle = 0.;// rotationangle
		if (_skewMode == 1 || _skewMode == 2) {
			//skewmode 1,2 = diamond
			if (_skewSymmetry == 0) {
				//no symmetry
				//skew angle
				rotationAngle = -_skewAngle;
			}
			else if (_skewSymmetry == 1 && _skewSections%2 != 0) {
				//half-symmetry with odd
				rotationAngle = -_skewAngle;
			}
		}
		double rotationAngleRadians = rotationAngle*Math.PI/180.;
		
		//For diamond style skew will be rotation around Z in XY plane
		//rotate the x and y coordinates to get the sketch in the correct plane with the correct skew angle
		double a21 = 0.;
		double a22 = 0.;
		a21 = Math.sin(rotationAngleRadians);
		a22 = Math.cos(rotationAngleRadians);
		double newPointCoordinate = a21*x + a22*y;
		
		boolean printRotatePointCoordinateY = false;
		if (printRotatePointCoordinateY) {
			System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: skewAngle = " + _skewAngle);
			System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: rotationAngle = " + rotationAngle);
			System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: rotationAngleRadians = " + rotationAngleRadians);
			System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: a21 = " + a21);
			System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: a22 = " + a22);
			System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: newPointCoordinate Y = " + newPointCoordinate + "\n");
		}
		return newPointCoordinate;
	}
	
	/**
	 * Coil 1 is the single-coil sketch itself; each further coil is a duplicate placed on a
	 * rotated local system. With _ncoils of 1 or less, only the original is added.
	 */
	private void circularPatternSketch3D() {
		
		// Circular Pattern using Rotations with LCSs of the _3DSketchSingleCoil sketch
		
		_3DSketchesSingleCoil.add(_3DSketchSingleCoil);
		//already done with one coil so start at i=1 and create for additional coils
		for (int i=1; i < _ncoils; i++) 
		{
			// Coils are spaced evenly; for example, _ncoils = 3 gives 120° for i = 1 and 240° for
			// i = 2.
			double rotationAngle = i*360./_ncoils;
			double rev = rotationAngle/360.;
			int irev = (int) Math.round(rev);
			if (irev > rev) {
				//round up and needs to be reduced by one
				irev = irev - 1;
			}
			if (irev < 0) {
				irev = 0;
			}
			//subtract off whole revolutions
			if (rotationAngle > 360.) {
				rotationAngle = rotationAngle - irev*360.;
			}
			
			double rotationAngleRadians = rotationAngle*Math.PI/180.;
			
			//Create the rotation unit vectors with the rotation around z
			
			double x0 = Math.cos(rotationAngleRadians);
			double y0 = Math.sin(rotationAngleRadians);
			double y1 = 1.;
			if (rotationAngle > 90. && rotationAngle <= 270.) {
				//switch geometry range sign
				y1 = -1.;
			}
			//rotate around origin
	        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();
			CartesianCoordinateSystem rotationCoordinateSystem = (CartesianCoordinateSystem) labCoordinateSystem.getLocalCoordinateSystemManager().createLocalCoordinateSystem(CartesianCoordinateSystem.class, "Cartesian");
		    Coordinate rotationCoordinateSystemOrigin = rotationCoordinateSystem.getOrigin();
			//must set origin first before basis
			rotationCoordinateSystemOrigin.setValue(new DoubleVector(new double[] {0., 0., 0.}));
			// Basis0 = (cos, sin, 0) and basis1 = (−sin, cos, 0) are the lab x and y axes turned
			// by the angle. At 120° this gives (−0.5, 0.866, 0) and (−0.866, −0.5, 0).
			rotationCoordinateSystem.setBasis0(new DoubleVector(new double[] {x0, y0, 0}));
			rotationCoordinateSystem.setBasis1(new DoubleVector(new double[] {-y0, x0, 0}));
		    // Winding numbers in the name start at 2, because i = 0 is the unrotated coil.
		    rotationCoordinateSystem.setPresentationName("Rotate3DSketch for CAD model: " + _data.getCadModelName() + ", Winding " + (i+1));
            //Duplicate the _3DSketchSingleCoil with new coordinate system for each rotation
		    Sketch3D newSketch = _3DSketchSingleCoil.duplicate();
		    newSketch.setCoordinateSystem(rotationCoordinateSystem);
			_3DSketchesSingleCoil.add(newSketch);
			
			if (_printCircularPatternSketch3D) {
				//for debug
				System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: rotationAngle = " + rotationAngle + " for i = " + i);
				System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: rotationAngleRadians = " + rotationAngleRadians);
				System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: x0 = " + x0);
				System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: y0 = " + y0);
				System.out.println("\tCreate Diamond Style Excitation Coil 3D Sketches: y1 = " + y1 + "\n");
			}
		}
		// Must run after the pattern, so that every "3DCurve" sketch it matches already exists.
		renameSingleCoil3DSketches(); //renames the single coil 3D sketches after the matching winding bodies

	}
	

	/**
	 * Scans every Sketch3D in the CAD model whose name contains "3DCurve", not only the sketches
	 * made here, and gives it the name of the Winding body with the same number.
	 */
	private void renameSingleCoil3DSketches() {
		//search Cad model for 3D sketches and rename their default name
		
		Iterator i = _cadModel.getFeatureManager().getObjects().iterator();
		while (i.hasNext()) {
		    Feature feature = (Feature) i.next();
		    if (feature instanceof Sketch3D) {
	            Sketch3D sketch3D = (Sketch3D) feature;
	            String sketch3DName = sketch3D.getPresentationName();
	            String sketch3DNameId = new String();
	            if (sketch3DName.contains("3DCurve")) {
	                // The text after the first space becomes the id, for example "1" from "3DCurve
	                // 1"; with no space, the id stays empty.
	                int is = sketch3DName.indexOf(" ");
	                if (is > 0) {
	            	    sketch3DNameId = sketch3DName.substring(is+1);
	                }
	    	        Iterator itBodies =  _cadModel.getBodyManager().getObjects().iterator();
	    	        while (itBodies.hasNext()) {
	    	            Body b = (Body) itBodies.next();
	    	            String bodyName = b.getPresentationName();
	    	            if (bodyName.contains("Winding")) {
	                        is = bodyName.indexOf(":");
	                        if (is > 0) {
	                    	    // Skips the first 8 characters, so "Winding 2: Coil" with ':' at
	                    	    // index 9 yields "2", which matches a sketch named "3DCurve 2".
	                    	    String bodyNameId = bodyName.substring(8,is); //extract number from Winding Number: from body name
	                    	    if (sketch3DNameId.equals(bodyNameId)) {
	                        	    sketch3D.setPresentationName(bodyName);
	                        	    System.out.println("Create Diamond Style Excitation Coil 3D Sketches: Single Coil 3D sketch name renamed from: " + sketch3DName + " to " + bodyName);
	                            }
	                    	}
	                    }
	                }
	            }
		    }
		}
	}
	
	/**
	 * Prints one numbered line per point; the blank separator line is printed only when the list
	 * is non-empty.
	 */
	private void printForDebugPoints(Vector<DoubleVector> points, String idString) {
		
		Iterator pointsIt = points.iterator();
        
        int ii = 0;

		System.out.println("\t" + idString + " 3D Sketch Points:");
		
        while (pointsIt.hasNext()) {
            // Cast the object to a point

			DoubleVector point = (DoubleVector) pointsIt.next();
            
    		System.out.println("\t\t" + ii++ + " " + point.elementAt(0) + " " + point.elementAt(1) + " " + point.elementAt(2) );
        }
		if (!points.isEmpty()) {
			System.out.println("");
		}	
	}
	
	/**
	 * Lists only the point primitives of the sketch; the index counts points alone, and values are
	 * scaled when _scale is set.
	 */
	private void printForDebugSketchPoints(Sketch3D sketch3D, String idString) {

		SketchPrimitiveManager3D sketchPrimitiveManager3D = sketch3D.getSketchPrimitiveManager3D();
		Collection<SketchPrimitive3D> sketchPrimitive3DCollection = sketchPrimitiveManager3D.getSketchPrimitives();
        Iterator it = sketchPrimitive3DCollection.iterator();
        int ii = 0;

		System.out.println("\t" + idString + " 3D Sketch Points using SketchPrimitiveManager3D:");

        while (it.hasNext()) {
            
            // Cast the object to a SketchPrimitive3D
			SketchPrimitive3D sp3D = (SketchPrimitive3D) it.next(); 
            
            if (sp3D instanceof PointSketchPrimitive3D) {
            	
            	PointSketchPrimitive3D psp3D = (PointSketchPrimitive3D) sp3D;
            	DoubleVector point = psp3D.getPoint();
                double x = (double) point.elementAt(0);
                if (_scale) {
                	x = scale(x);
                }
                double y = (double) point.elementAt(1);
                if (_scale) {
                	y = scale(y);
                }
                double z = (double) point.elementAt(2);
                if (_scale) {
                	z = scale(z);
                }
                
        		System.out.println("\t\t" + ii++ + " " + x + " " + y + " " + z );
        		
            }
        }
		// The separator follows a non-empty primitive collection even if none of its primitives
		// were points.
		if (!sketchPrimitive3DCollection.isEmpty()) {
			System.out.println("");
        }
	}
	
	/**
	 * Always prints, whatever the debug switches; the counts show the map entries and the sizes of
	 * both sketch vectors after build.
	 */
	private void printForDebug() {
		
		System.out.println("Create Diamond Style Excitation Coil 3D Sketches: scale = " + _scale);
		System.out.println("Create Diamond Style Excitation Coil 3D Sketches: sizePointSketchPrimitives3D = " + _pointSketchPrimitives3D.size());
		System.out.println("Create Diamond Style Excitation Coil 3D Sketches: size3DSketches = " + _3DSketches.size());
		System.out.println("Create Diamond Style Excitation Coil 3D Sketches: size3DSketchesSingleCoil = " + _3DSketchesSingleCoil.size() + "\n");
	}

}
