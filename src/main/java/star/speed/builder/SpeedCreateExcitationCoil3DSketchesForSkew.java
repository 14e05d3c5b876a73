/*
 * Builds the 3D path of one coil side in a skewed stator. It reads the start points of two named
 * coils from a shared point map and, when asked, drops them onto the stator's axial end faces. It
 * then places a chain of rotated interior points along z and joins everything with lines. The
 * constructor keeps the caller's map and sketch lists by reference, so create() writes its lines
 * and sketches straight into them, and the getters hand the same lists back. Each line goes both
 * into a new per-call sketch and into one shared single-coil sketch, and the two rotation helpers
 * turn a point about the z axis by the skew angle times plus or minus one.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.CadModel;
import star.cadmodeler.PointSketchPrimitive3D;
import star.cadmodeler.Sketch3D;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedCreateExcitationCoil3DSketchesForSkew {

	private Simulation _sim = null; // parameter passed in constructor
	private CadModel _cadModel = null; // parameter passed in constructor
	private GDFData _data; // parameter passed in constructor
	private Units _units; // parameter passed in constructor

	/**
	 * Points are looked up by coil name plus "_pt1". The map belongs to the caller and is held by
	 * reference, not copied.
	 */
	private HashMap<String,PointSketchPrimitive3D> _pointSketchPrimitives3D = null; // parameter passed in constructor
	/**
	 * The caller's list, held by reference. create() appends its per-call sketch once for every
	 * line it draws, so the same sketch object can appear several times.
	 */
	private Vector<Sketch3D> _3DSketches = null; // parameter passed in constructor
	private Vector<Sketch3D> _3DSketchesSingleCoil = new Vector<Sketch3D>(); // parameter passed in constructor
	/**
	 * One sketch shared across calls; every create() adds each of its lines here as well as to its
	 * own new sketch.
	 */
	private Sketch3D _3DSketchSingleCoil = null; // parameter passed in constructor

	/**
	 * Modes 1 and 2 put interior points only at section ends. Modes 3 and 4 put them at section
	 * middles and ends.
	 */
	private int _skewMode;
	private int _skewSlices;
	/**
	 * Number of equal axial core sections between the stator's minus and plus z.
	 */
	private int _skewSections;
	/**
	 * In modes 1 and 2 a value of 1 turns interior points on. In modes 3 and 4 a value of 0 also
	 * flips the rotation direction at section ends.
	 */
	private int _skewSymmetry;

	private double _zMinus;
	private double _zPlus;
	private double _zMinusStator;
	private double _zPlusStator;
	private double _skewAngle;
	/**
	 * A positive value forces both coil ends to be extended to the stator faces, whatever the z
	 * limits are.
	 */
	private double _ext0;
	private double _unitsConversionFactor;

	private boolean _scale = false;
	/**
	 * Set true once the minus end is extended. Nothing resets it, so it stays true for later
	 * create() calls on the same instance.
	 */
	private boolean _extendedCoils = false;
	private boolean _printDebug = false;


	public SpeedCreateExcitationCoil3DSketchesForSkew(Simulation sim, CadModel cadModel, GDFData data, Units units, 
			SpeedSetWindingInput sswi, double ext0, 
			HashMap<String,PointSketchPrimitive3D> pointSketchPrimitives3D, 
			Vector<Sketch3D> sketches3D, 
			Vector<Sketch3D> sketches3DSingleCoil,
			Sketch3D sketch3DSingleCoil) { 
		this._sim = sim;
		this._cadModel = cadModel;
		this._data = data;
		this._units = units;
		// Inverse of the units' conversion. For example, a conversion of 0.001 gives 1000, so
		// scale(0.05) returns 50.
		this._unitsConversionFactor = 1./units.getConversion();
		this._zMinus = sswi.getZminus();
		this._zPlus = sswi.getZplus();
		this._zMinusStator = data.getZminusStator();
		this._zPlusStator = data.getZplusStator();
		this._skewMode = sswi.getSkewMode();
		this._skewAngle = sswi.getSkewAngle();
		this._skewSlices = sswi.getSkewSlices();
		this._skewSections = sswi.getSkewSections();
		this._skewSymmetry = sswi.getSkewSymmetry();
		this._ext0 = ext0;
		this._pointSketchPrimitives3D= pointSketchPrimitives3D;
		this._3DSketches = sketches3D;
		this._3DSketchesSingleCoil = sketches3DSingleCoil;
		this._3DSketchSingleCoil = sketch3DSingleCoil;
	}


	public Vector<Sketch3D> get3DSketches() {
		return this._3DSketches;
	}

	public Vector<Sketch3D> get3DSketchesSingleCoil() {
		return this._3DSketchesSingleCoil;
	}


	private double scale(double val) {
		return this._unitsConversionFactor * val;
	}



	/**
	 * Draws one skewed coil side from coilName1's point to coilName2's point. Both names need a
	 * "_pt1" entry in the map; otherwise get() returns null and getPoint() throws a
	 * NullPointerException.
	 */
	public void create(String coilName1, String coilName2) {

		LabCoordinateSystem labCoordinateSystem = this._sim.getCoordinateSystemManager().getLabCoordinateSystem();
		Sketch3D coilSideSketch = this._cadModel.getFeatureManager().createSketch3D(labCoordinateSystem, true);

		PointSketchPrimitive3D pt1 = this._pointSketchPrimitives3D.get(coilName1 + "_pt1");
		PointSketchPrimitive3D pt1sta = null;
		DoubleVector pt1XYZ = pt1.getPoint();
		double pt1X = pt1XYZ.getComponent(0);
		double pt1Y = pt1XYZ.getComponent(1);
		double pt1Z = pt1XYZ.getComponent(2);
		if(this._scale) {
			pt1X = scale(pt1X);
			pt1Y = scale(pt1Y);
			pt1Z = scale(pt1Z);
		}

		// The minus end is extended when the requested start lies below the stator or an extension
		// is given. pt1sta keeps pt1's x and y but takes the stator's minus z.
		if((_zMinus < _zMinusStator) || (_ext0 > 0.)) {
			double pt1Zsta = this._zMinusStator;
			if(this._scale) {
				pt1Zsta = scale(pt1Zsta);
			}
			pt1sta = coilSideSketch.createPoint3D(new DoubleVector(new double[] { pt1X, pt1Y, pt1Zsta }));
			this._extendedCoils = true;
		}

		PointSketchPrimitive3D pt2 = this._pointSketchPrimitives3D.get(coilName2 + "_pt1");
		PointSketchPrimitive3D pt2sta = null;
		DoubleVector pt2XYZ = pt2.getPoint();
		double pt2X = pt2XYZ.getComponent(0);
		double pt2Y = pt2XYZ.getComponent(1);
		double pt2Z = pt2XYZ.getComponent(2);
		if(this._scale) {
			pt2X = scale(pt2X);
			pt2Y = scale(pt2Y);
			pt2Z = scale(pt2Z);
		}

		// The plus end uses the same rule against the stator's plus z. pt2sta keeps pt2's x and y.
		if((_zPlus > _zPlusStator) || (_ext0 > 0.)) {

			double pt2Zsta = this._zPlusStator;
			if(this._scale) {
				pt2Zsta = scale(pt2Zsta);
			}
			pt2sta = coilSideSketch.createPoint3D(new DoubleVector(new double[] { pt2X, pt2Y, pt2Zsta }));
		} else if(this._extendedCoils) {
			// Extended on the minus side only: the lines to pt2sta end at pt2 itself.
			pt2sta = pt2;
		}


		Vector<Double> zMidCores = new Vector<Double>();
		Vector<Double> zEndCores = new Vector<Double>();

		// Example with 3 sections: modes 3 and 4 give 2*3-1 = 5 points (a middle and an end for
		// each section, less the last end). Modes 1 and 2 with symmetry 1 give 3-1 = 2 points. Any
		// other case gives 0.
		int numInteriorPoints = 0;
		if(this._skewMode > 2) {
			numInteriorPoints = 2*(this._skewSections) - 1;
		} else {
			if(this._skewSymmetry == 1) {
				// one interior point at the end of each core section except the last
				numInteriorPoints = this._skewSections - 1;  
			}
		}

		// Lines join start, interior points and end, so there is one more line than there are
		// points. With zero points only the single straight line drawn further down is made.
		int numInteriorLines = numInteriorPoints + 1;
		if(numInteriorPoints == 0) {
			numInteriorLines = 0;
		}


		double dzSpan = (_zPlusStator - _zMinusStator);
		// Example: stator z from 0 to 0.09 with 3 sections gives dzCore 0.03, middles at 0.015,
		// 0.045 and 0.075, and ends at 0.03, 0.06 and 0.09. The last end equals the stator's plus
		// z.
		double dzCore = dzSpan/(this._skewSections);


		for(int i=1; i<=this._skewSections; i++) {

			double sectionIndex = i;
			double zMidCore = this._zMinusStator + dzCore*(sectionIndex - 0.5);
			double zEndCore = this._zMinusStator + dzCore*(sectionIndex);

			zMidCores.add(zMidCore);
			zEndCores.add(zEndCore);
		}


		Iterator it = zMidCores.iterator();
		int j=1;
		while (it.hasNext()) {
			double zMidCore = (double) it.next();
			if(this._printDebug) {
				System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: Zmidcore for section: " + j++ + " = " + zMidCore);
			}
		}

		if(this._printDebug) {
			System.out.println("");
		}


		it = zEndCores.iterator();
		j=1;
		while (it.hasNext()) {
			double zEndCore = (double) it.next();
			if(this._printDebug) {
				System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: Zendcore for section: " + j++ + " = " + zEndCore);
			}
		}


		if(this._printDebug) {
			System.out.println("\n\tCreate Excitation Coil 3D Sketches for Skew: number of new interior points = " + numInteriorPoints);
			System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: number of new interior lines = " + numInteriorLines + "\n");
		}


		Vector<PointSketchPrimitive3D> pointsInterior = new Vector<PointSketchPrimitive3D>();
		PointSketchPrimitive3D pti = null;
		int index = 0;

		// Starts at +1 and is flipped after rotations, so successive turns swing back and forth
		// instead of piling up in one direction.
		double direction = 1.;
		double newPtiX = 0.;
		double newPtiY = 0.;

		double ptiZ = 0.;


		// Each interior point is the previous point rotated by skewAngle times direction. pt1X and
		// pt1Y are overwritten after both helpers have run, so the angles add up along the chain.
		for(int i=1; i<= numInteriorPoints; i++) {

			// Modes 1 and 2: point i sits at the end of section i. The angles relative to the
			// start go +a, 0, +a and so on.
			if((this._skewMode == 1) || (_skewMode == 2)) {

				newPtiX = rotatePointCoordinateX(pt1X, pt1Y, direction); // rotate drop point based on rotation_angle (direction)
				newPtiY = rotatePointCoordinateY(pt1X, pt1Y, direction); // rotate drop point based on rotation_angle (direction)

				ptiZ = zEndCores.get(i-1);
				if(this._scale) {
					ptiZ = scale(ptiZ);
				}
				pti = coilSideSketch.createPoint3D(new DoubleVector(new double[] { newPtiX, newPtiY, ptiZ }));
				pointsInterior.add(pti);

				pt1X = newPtiX;
				pt1Y = newPtiY;

				if(this._printDebug) {
					System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: direction = " + direction + " for point " + i);
				}

				direction = -direction;	// change direction for next point
			} 


			// Trace with 2 sections: i=1 is the middle of section 1 at +a, and i=2 is the end of
			// section 1, back at 0. With symmetry 0 the direction flips at i=2, so i=3 (middle of
			// section 2) lands at +a. With symmetry 1 it does not flip, so i=3 lands at -a.
			if((this._skewMode == 3) || (_skewMode == 4)) {
				if(i%2 == 0) {  // even value of i: newPt is at the end of a core section

					index = i/2;

					newPtiX = rotatePointCoordinateX(pt1X, pt1Y, direction); // rotate drop point based on rotation_angle (direction)
					newPtiY = rotatePointCoordinateY(pt1X, pt1Y, direction); // rotate drop point based on rotation_angle (direction)

					ptiZ = zEndCores.get(index-1);
					if(this._scale) {
						ptiZ = scale(ptiZ);
					}
					pti = coilSideSketch.createPoint3D(new DoubleVector(new double[] { newPtiX, newPtiY, ptiZ }));
					pointsInterior.add(pti);

					pt1X = newPtiX;
					pt1Y = newPtiY;


					if(this._printDebug) {
						System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: direction = " + direction + " for point " + i);
					}


					if(this._skewSymmetry == 0) {
						direction = -direction;	// change symmetry for next point
					}

				} else {  // odd value of i: newPt is in the middle of a core section

					index = (i+1)/2;

					newPtiX = rotatePointCoordinateX(pt1X, pt1Y, direction); // rotate drop point based on rotation_angle (direction)
					newPtiY = rotatePointCoordinateY(pt1X, pt1Y, direction); // rotate drop point based on rotation_angle (direction)

					ptiZ = zMidCores.get(index-1);
					if(this._scale) {
						ptiZ = scale(ptiZ);
					}
					pti = coilSideSketch.createPoint3D(new DoubleVector(new double[] { newPtiX, newPtiY, ptiZ }));
					pointsInterior.add(pti);

					pt1X = newPtiX;
					pt1Y = newPtiY;

					if(this._printDebug) {
						System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: direction = " + direction + " for point " + i);
					}

					direction = -direction;	// change symmetry for next point
				}
			}


			if(this._printDebug) {
				System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: X = " + newPtiX + " for point " + i);
				System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: Y = " + newPtiY + " for point " + i);
				System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: Z = " + ptiZ + " for point " + i + "\n");
			}



		}
		
		
		// First coil names containing "CS" are labelled as the return coil; all others as the go
		// coil.
		String presentationName = "3D Sketch for Winding 1: Through Go Coil";
		
		if(coilName1.contains("CS")) {
			presentationName = "3D Sketch for Winding 1: Through Ret Coil";
		}
		
	
		PointSketchPrimitive3D pti1 = null;
		PointSketchPrimitive3D pti2 = null;
		
		coilSideSketch.setPresentationName(presentationName);
		
		// With at least one interior point there are at least two lines, so the first and last
		// branches never fall on the same i.
		for(int i=0; i<numInteriorLines; i++) {

			// The first line starts at the stator-face point when the coil is extended, else at
			// the original start point.
			if(i == 0) {
				pti1 = pt1;
				if(this._extendedCoils) {
					pti1 = pt1sta;
				}
				pti2 = pointsInterior.get(i);
				coilSideSketch.createLine3D(pti1, pti2);  // line drawn to first interior point
				this._3DSketches.add(coilSideSketch);
				this._3DSketchSingleCoil.createLine3D(pti1, pti2);  // line drawn to first interior point
				
				
			} else if (i == (numInteriorLines-1)) {
				pti1 = pointsInterior.get(i-1);
				pti2 = pt2;	
				if(this._extendedCoils) {
					pti2 = pt2sta;
				}
				coilSideSketch.createLine3D(pti1, pti2);  // line drawn to  the terminal point of the skewed coil
				this._3DSketches.add(coilSideSketch);
				this._3DSketchSingleCoil.createLine3D(pti1, pti2);  // line drawn to  the terminal point of the skewed coil
				
				
			} else {
				pti1 = pointsInterior.get(i-1);
				pti2 = pointsInterior.get(i);
				coilSideSketch.createLine3D(pti1, pti2);  // lines drawn between remaining interior points
				this._3DSketches.add(coilSideSketch);
				this._3DSketchSingleCoil.createLine3D(pti1, pti2);  // lines drawn between remaining interior points
			}
		}

		
		// Connects the original ends to their stator-face points. The plus stub is skipped when
		// pt2sta is pt2 itself (compared by identity), since that line would have zero length.
		if(this._extendedCoils) {
			coilSideSketch.createLine3D(pt1, pt1sta);
			this._3DSketches.add(coilSideSketch);
			this._3DSketchSingleCoil.createLine3D(pt1, pt1sta);
			if(pt2sta != pt2) {
				coilSideSketch.createLine3D(pt2, pt2sta);
				this._3DSketches.add(coilSideSketch);
				this._3DSketchSingleCoil.createLine3D(pt2, pt2sta);
			}
		}

		// No interior points: one straight line joins the two ends, using the stator-face points
		// when the coil is extended.
		if(numInteriorLines == 0) {
			if(this._extendedCoils) {
				coilSideSketch.createLine3D(pt1sta, pt2sta);
				this._3DSketches.add(coilSideSketch);
				this._3DSketchSingleCoil.createLine3D(pt1sta, pt2sta);
			} else {
				coilSideSketch.createLine3D(pt1, pt2);
				this._3DSketches.add(coilSideSketch);
				this._3DSketchSingleCoil.createLine3D(pt1, pt2);
			}
			
		}
		

		// Runs only after both sketches hold all their lines. Steps the feature history back to
		// the shared sketch and then forward to the new coil-side sketch.
		this._cadModel.getFeatureManager().rollBack(this._3DSketchSingleCoil);
		this._cadModel.getFeatureManager().rollForward(coilSideSketch,true);

		// Only "CS" coils put the shared sketch into the single-coil list, and the same object is
		// appended again on every such call.
		if(coilName1.contains("CS")) { 
		this._3DSketchesSingleCoil.add(this._3DSketchSingleCoil);
		}
		
	}


	/**
	 * X part of a counter-clockwise turn about the origin by skewAngle*direction degrees: x*cos -
	 * y*sin. For example, (1, 0) turned by 90 degrees gives about 0.
	 */
	private double rotatePointCoordinateX(double x, double y, double direction) {

		double rotationAngle = this._skewAngle*direction;
		double rotationAngleRadians = rotationAngle*Math.PI/180.;

		double a11 = 0., a12 = 0.;
		a11 = Math.cos(rotationAngleRadians);
		a12 = -Math.sin(rotationAngleRadians);


		double newPointCoordinate = a11*(x) + a12*(y);


		if(this._printDebug) {
			System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: skewAngle = " + this._skewAngle);
			System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: direction = " + direction);
			System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: rotationAngle = " + rotationAngle);
			System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: rotationAngleRadians = " + rotationAngleRadians);
			System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: a11 = " + a11);
			System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: a12 = " + a12);
			System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: newPointCoordinate X = " + newPointCoordinate + "\n");
		}

		return(newPointCoordinate);

	}


	/**
	 * Y part of the same turn: x*sin + y*cos, so (1, 0) turned by 90 degrees gives 1. Both helpers
	 * must receive the same unrotated x and y.
	 */
	private double rotatePointCoordinateY(double x, double y, double direction) {

		double rotationAngle = this._skewAngle*direction;
		double rotationAngleRadians = rotationAngle*Math.PI/180.;

		double a21 = 0., a22 = 0.;
		a21 = Math.sin(rotationAngleRadians);
		a22 = Math.cos(rotationAngleRadians);

		double newPointCoordinate = a21*(x) + a22*(y);


		if(this._printDebug) {
			System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: skewAngle = " + this._skewAngle);
			System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: direction = " + direction);
			System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: rotationAngle = " + rotationAngle);
			System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: rotationAngleRadians = " + rotationAngleRadians);
			System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: a21 = " + a21);
			System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: a22 = " + a22);
			System.out.println("\tCreate Excitation Coil 3D Sketches for Skew: newPointCoordinate Y = " + newPointCoordinate + "\n");
		}

		return(newPointCoordinate);

	}
}
