/*
 * Looks up one coil's face sketch by key and collects the start and end points of its wire
 * primitives. From those points it derives the radial and angular extent, the mean point, and a
 * centroid radius and angle in degrees. getSketch does all the work and fills the fields that the
 * getters return, so the getters give zero until it has run. The centroid radius comes from the
 * depth object given to the constructor rather than from the points. The flag records when the
 * points' radial span differs from that depth span by more than half, and each call prints the
 * results to standard output.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.FaceSketch;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.SketchPrimitive;
import star.cadmodeler.WireSketchPrimitive;

public class SpeedGetRotorFieldWindingFaceSketchAndCentroid
{
	//
	// Class References
	//
	private SpeedGetRotorFieldCoilOrSlotDepth _sgrfcosd;
	
	
	//
	// Class Members
	//
	private HashMap<String,FaceSketch> _rotorFieldWindingFaceSketches = null;
	/**
	 * Key into the sketch map; a missing key makes get return null, and getSketch then throws
	 * NullPointerException when it reads the primitives.
	 */
	private String _coilId;
	private double _radiusMin;
	private double _radiusMax;
	/**
	 * Angle limits are in radians; when the slot straddles the positive x-axis, angleMin can be
	 * below zero.
	 */
	private double _angleMin;
	private double _angleMax;
	private double _Cx;
	private double _Cy;
	/**
	 * _Cr and _Ct are the midpoints of the radius range and the angle range, with _Ct in degrees;
	 * _Cx and _Cy are the plain average of the collected points.
	 */
	private double _Cr;
	private double _Ct;
	private double _centroidRadius;
	private double _centroidAngle;
	/**
	 * Raised in getSketch when the radial span of the points differs from the depth span by more
	 * than 50 percent.
	 */
	private boolean _centroidErrorFlag = false;
	private boolean _printDebug        = false;
	
	
	//
	// Class Methods
	//
	public SpeedGetRotorFieldWindingFaceSketchAndCentroid(
		String coilId, HashMap<String,FaceSketch> rotorFieldWindingFaceSketches,
		SpeedGetRotorFieldCoilOrSlotDepth sgrfcosd)
	{
		this._coilId = coilId;
		this._rotorFieldWindingFaceSketches = rotorFieldWindingFaceSketches;
		this._sgrfcosd = sgrfcosd;
	}

	public double getRadiusMin()        { return _radiusMin; }
	public double getRadiusMax()        { return _radiusMax;       }
	public double getAngleMin()         { return _angleMin; }
	public double getAngleMax()         { return _angleMax;       }
	public double getCx()               { return _Cx; }
	public double getCy()               { return _Cy; }
	public double getCr()               { return _Cr; }
	public double getCt()               { return _Ct; }
	public double getCentroidRadius()   { return _centroidRadius; }
	public double getCentroidAngle()    { return _centroidAngle; }
	public boolean getCentroidErrorFlag() { return _centroidErrorFlag; }
	
	
	/**
	 * Each wire adds both of its end points, so a closed outline of n wires gives 2n points with
	 * every corner listed twice, and shared corners weigh twice in _Cx and _Cy; a sketch with no
	 * wire primitives makes the get(0) below throw.
	 */
	public FaceSketch getSketch()
	{
		
		if (_printDebug)
			this.printDebugFaceSketchHashMap();
		
		FaceSketch sketch = _rotorFieldWindingFaceSketches.get(_coilId);
		
		Vector<Double> xcoord = new Vector<Double>();
		Vector<Double> ycoord = new Vector<Double>();
		
		PointSketchPrimitive psp = null;
		
		for (SketchPrimitive sp : sketch.getSketchPrimitiveManager().getObjects())
		{
			if (sp instanceof WireSketchPrimitive)
			{
				WireSketchPrimitive wsp = (WireSketchPrimitive)sp;
				
				psp = wsp.getStartPoint();
				
				xcoord.add(psp.getBounds().getComponent(0));
				ycoord.add(psp.getBounds().getComponent(1));
				
				psp = wsp.getEndPoint();
				
				xcoord.add(psp.getBounds().getComponent(0));
				ycoord.add(psp.getBounds().getComponent(1));
			}
		}
		
		
		//
		// The rotor field winding that crosses the positive x-axis generally contains points
		// in quadrants I, II, III, and IV. This will trip-up the "slot center angle" calculation
		// unless we take additional steps.
		//
		boolean ptInQ1 = false;
		boolean ptInQ2 = false;
		boolean ptInQ3 = false;
		boolean ptInQ4 = false;
		boolean slotCrossesPosXaxis = false;
		
		Double angle;
		Double radius;
		

		
		for (int i = 0; i < xcoord.size(); i++)
		{
			radius = Math.sqrt( xcoord.get(i)*xcoord.get(i) + ycoord.get(i)*ycoord.get(i) );
			
			// Points on the negative y-axis count as quadrant IV. Other points on an axis,
			// including the origin, fall into the last branch and count as quadrant I.
			if ((ycoord.get(i) > 0) && (xcoord.get(i) < 0) )
				ptInQ2 = true;
			else if ((ycoord.get(i) < 0) && (xcoord.get(i) < 0) )
				ptInQ3 = true;
			else if ((ycoord.get(i) < 0) && (xcoord.get(i) >= 0) )
				ptInQ4 = true;
			else
				ptInQ1 = true;
		}

		
		// Points both in quadrant I, which also takes points on the axes, and below the axis with
		// x >= 0 mean the slot straddles angle zero; this decides below whether quadrant IV angles
		// stay negative.
		if (ptInQ1 && ptInQ4) slotCrossesPosXaxis = true;
		
	
		_radiusMin = Math.sqrt( xcoord.get(0)*xcoord.get(0) + ycoord.get(0)*ycoord.get(0) );
		_radiusMax = _radiusMin;
		
		_angleMin = 1.0e6;
		_angleMax = 0.0;
		
		double sumX = 0;
		double sumY = 0;
		
		for (int i = 0; i < xcoord.size(); i++)
		{
			radius = Math.sqrt( xcoord.get(i)*xcoord.get(i) + ycoord.get(i)*ycoord.get(i) );
			// atan of y/x only covers -90 to 90 degrees, so the branches add a half or full turn
			// to place each point on 0 to 360; a straddling slot keeps quadrant IV points negative
			// so the slot reads as one run around zero, e.g. points at -10 and 10 degrees give a
			// centre of 0.
			angle  = Math.atan( ycoord.get(i)/xcoord.get(i) );
			
			if ((ycoord.get(i) >= 0) && (xcoord.get(i) < 0) )
				angle = angle + Math.PI;
			else if ((ycoord.get(i) < 0) && (xcoord.get(i) < 0) )
				angle = angle + Math.PI;
			else if ((ycoord.get(i) < 0) && (xcoord.get(i) >= 0) && (slotCrossesPosXaxis == false) )
				angle = angle + 2*Math.PI;
		
			if (radius < _radiusMin) _radiusMin = radius;
			if (radius > _radiusMax) _radiusMax = radius;
			if (angle  < _angleMin) _angleMin = angle;
			if (angle  > _angleMax) _angleMax = angle;
			// A range wider than half a turn means the points wrap round zero, so the old maximum
			// becomes the minimum and the old minimum moves up a full turn; in degree terms, 10
			// then 350 gives min 350 and max 370.
			if (Math.abs(_angleMax - _angleMin) > Math.PI)
			{
				double tempAngle = _angleMax;
				_angleMax = _angleMin + 2*Math.PI;
				_angleMin = tempAngle;
			}
			
			sumX = sumX + xcoord.get(i);
			sumY = sumY + ycoord.get(i);
			
			if (_printDebug) System.out.println(
				"\tGet Rotor Field Winding Face Sketch and Centroid: "
				+ i + " " + xcoord.get(i) + " " + ycoord.get(i) + " "
				+ radius + " " + angle*180/Math.PI);
		}
		
		if (_printDebug)
		{
			System.out.println("\tGet Rotor Field Winding Face Sketch and Centroid: angleMin = " + _angleMin*180/Math.PI);
			System.out.println("\tGet Rotor Field Winding Face Sketch and Centroid: angleMax = " + _angleMax*180/Math.PI + "\n");
		}
		
		_Cx = sumX/xcoord.size();
		_Cy = sumY/xcoord.size();
		_Cr = (_radiusMin + _radiusMax)/2;
		_Ct = (180/Math.PI)*(_angleMin + _angleMax)/2;
		
		_centroidRadius = _Cr;
		
		// Use slot depth to adjust centroidRadius.
		_centroidRadius = _sgrfcosd.getRotorCoilRadiusMax() - 0.5 * _sgrfcosd.getRotorCoilDepth();
		
		_centroidAngle = Math.abs(_Ct);
		// Only one turn is removed, e.g. 362.5 becomes 2.5.
		if (_centroidAngle > 360.0) _centroidAngle = _centroidAngle - 360.0;
		
		double deltaRadius = _radiusMax - _radiusMin;
		double deltaRadiusDepth = _sgrfcosd.getRotorCoilRadiusMax() - _sgrfcosd.getRotorCoilRadiusMin();
		// Percentage gap between the depth span and the points' radial span, e.g. a depth span of
		// 10 and a point span of 4 give 60, which raises the flag below.
		double errDepth = Math.abs(deltaRadiusDepth - deltaRadius)/deltaRadiusDepth * 100.0;
		
		if (_printDebug)
		{
			System.out.println("\tGet Rotor Field Winding Face Sketch and Centroid: deltaRadius = " + deltaRadius);
			System.out.println("\tGet Rotor Field Winding Face Sketch and Centroid: deltaRadiusDepth = " + deltaRadiusDepth);
			System.out.println("\tGet Rotor Field Winding Face Sketch and Centroid: errDepth = " + errDepth + "\n");
		}
		
		// Set centroid error flag, if error between "profile" depth and
		// "actual" depth is above 50%.
		if (errDepth  > 50.0) _centroidErrorFlag = true;
		
		
		// Prints on every call, whatever _printDebug says.
		printParameters();
		
		return sketch;
	}
	
	
	private void printParameters()
	{
		System.out.println("Get Rotor Field Winding Face Sketch and Centroid: radiusMin = " + _radiusMin);
		System.out.println("Get Rotor Field Winding Face Sketch and Centroid: radiusMax = " + _radiusMax);
		System.out.println("Get Rotor Field Winding Face Sketch and Centroid: angleMin = " + _angleMin);
		System.out.println("Get Rotor Field Winding Face Sketch and Centroid: angleMax = " + _angleMax);
		System.out.println("Get Rotor Field Winding Face Sketch and Centroid: Cx = " + _Cx);
		System.out.println("Get Rotor Field Winding Face Sketch and Centroid: Cy = " + _Cy);
		System.out.println("Get Rotor Field Winding Face Sketch and Centroid: Cr = " + _Cr);
		System.out.println("Get Rotor Field Winding Face Sketch and Centroid: centroidRadius = " + _centroidRadius);
		System.out.println("Get Rotor Field Winding Face Sketch and Centroid: centroidAngle = " + _centroidAngle);
		System.out.println("Get Rotor Field Winding Face Sketch and Centroid: centroidErrorFlag = " + _centroidErrorFlag + "\n");
	}
	
	
	/**
	 * Lists every key and sketch name in the map, which shows whether _coilId matches one of them.
	 */
	private void printDebugFaceSketchHashMap()
	{
		System.out.println("\tGet Rotor Field Winding Face Sketch and Centroid: coilId = " + _coilId);
		
		for(Iterator it = _rotorFieldWindingFaceSketches.keySet().iterator();it.hasNext();)
		{
			String key = (String)it.next();
			
			FaceSketch fs= _rotorFieldWindingFaceSketches.get(key);
			
			String name = fs.getPresentationName();
			
			System.out.println("\tGet Rotor Field Winding Face Sketch and Centroid: key = " + key + ", name = " + name + "\n");

		}	
	}

}
