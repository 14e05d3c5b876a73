/*
 * Finds one pole's face sketch by key and collects the start and end points of its wire
 * primitives. From those points it derives the radial and angular extent, the mean point, and a
 * centroid radius and angle in degrees. getSketch computes everything and stores it in the fields
 * the getters read, so they return zero until it has run; it also records the sketch's
 * presentation name for printing. Unlike the coil class above, the centroid radius is simply the
 * middle of the points' radius range. Angles below the x-axis are always moved up a full turn, and
 * a wrap flag keeps a range that runs through zero continuous.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.FaceSketch;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.SketchPrimitive;
import star.cadmodeler.WireSketchPrimitive;

public class SpeedGetRotorFieldWindingPoleFaceSketchAndCentroid
{
	//
	// Class Members
	//
	private String _faceSketchName = new String();
	private String _poleId      = new String();
	private HashMap<String,FaceSketch> _rotorFieldWindingPoleFaceSketches = null;
	private double _radiusMin;
	private double _radiusMax;
	private double _angleMin;
	private double _angleMax;
	private double _Cx;
	private double _Cy;
	/**
	 * _Cr is the midpoint of the radius range; _Cx and _Cy are the plain average of the points, so
	 * corners shared by two wires count twice.
	 */
	private double _Cr;
	private double _Ct;
	private double _centroidRadius;
	private double _centroidAngle;
	private boolean _printDebug = false;
	/**
	 * Turns on the step-by-step trace of the angle handling, with steps labelled A to F.
	 */
	private boolean _printDebugCentroidAngle = false;
	
	
	//
	// Class Methods
	//
	public SpeedGetRotorFieldWindingPoleFaceSketchAndCentroid(
		String poleId,
		HashMap<String,FaceSketch> rotorFieldWindingPoleFaceSketches
		)
	{
		this._poleId = poleId;
		this._rotorFieldWindingPoleFaceSketches = rotorFieldWindingPoleFaceSketches;
	}

	public double getRadiusMin()      { return _radiusMin; }
	public double getRadiusMax()      { return _radiusMax; }
	public double getAngleMin()       { return _angleMin; }
	public double getAngleMax()       { return _angleMax; }
	public double getCx()             { return _Cx; }
	public double getCy()             { return _Cy; }
	public double getCr()             { return _Cr; }
	public double getCt()             { return _Ct; }
	public double getCentroidRadius() { return _centroidRadius; }
	public double getCentroidAngle()  { return _centroidAngle; }
	
	
	/**
	 * A missing _poleId gives null from the map, and reading its presentation name then throws
	 * NullPointerException; a sketch with no wire primitives makes the get(0) below throw.
	 */
	public FaceSketch getSketch()
	{
		
		if (_printDebug)
			this.printDebugFaceSketchHashMap();
		
		FaceSketch sketch = _rotorFieldWindingPoleFaceSketches.get(_poleId);
		
		_faceSketchName = sketch.getPresentationName();
		
		Vector<Double> xcoord = new Vector<Double>();
		Vector<Double> ycoord = new Vector<Double>();
		
		PointSketchPrimitive psp = null;
		
		// Each wire adds both of its end points, so a closed outline of n wires yields 2n points.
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
		// in quadrants I, II, III, and IV. This will trip-up the "pole center angle" calculation
		// unless we take additional steps.
		//
		boolean ptInQ1 = false;
		boolean ptInQ2 = false;
		boolean ptInQ3 = false;
		boolean ptInQ4 = false;
		boolean slotCrossesPosXaxis = false;
		
		double angle = 0;
		double radius = 0;
		
		
		// Points on the positive x-axis, at the origin and on the negative y-axis all fall to the
		// last branch and count as quadrant I, since quadrant IV here needs x strictly above zero.
		for (int i = 0; i < xcoord.size(); i++)
		{
			radius = Math.sqrt(xcoord.get(i)*xcoord.get(i) + ycoord.get(i)*ycoord.get(i));
			
			if ((ycoord.get(i) > 0) && (xcoord.get(i) < 0) )
				ptInQ2 = true;
			else if ((ycoord.get(i) < 0) && (xcoord.get(i) < 0) )
				ptInQ3 = true;
			else if ((ycoord.get(i) < 0) && (xcoord.get(i) > 0) )
				ptInQ4 = true;
			else
				ptInQ1 = true;
		}
		
		if (ptInQ1 && ptInQ4) slotCrossesPosXaxis = true;
		
		if (_printDebugCentroidAngle) System.out.println("\n\t\tStart: slotCrossesPosXaxis = " + slotCrossesPosXaxis + "\n");
		
		
		_radiusMin = Math.sqrt(xcoord.get(0)*xcoord.get(0) + ycoord.get(0)*ycoord.get(0));
		_radiusMax = _radiusMin;
		
		// Seed values that the first angle replaces. All angles below start between -90 and 360
		// degrees.
		_angleMin = 1.0e6;
		_angleMax = 0.0;
		
		double sumX = 0;
		double sumY = 0;
		boolean angleWrapped = false;
		
		for (int i = 0; i < xcoord.size(); i++)
		{
			radius = Math.sqrt(xcoord.get(i)*xcoord.get(i) + ycoord.get(i)*ycoord.get(i));
			angle  = Math.atan(ycoord.get(i)/xcoord.get(i));
			
			if (_printDebugCentroidAngle)
			{
				System.out.println("\t\tA: xcoord.get(i) = " + xcoord.get(i));
				System.out.println("\t\tA: ycoord.get(i) = " + ycoord.get(i));
				System.out.println("\t\tA: angle = " + angle + " radians or " + angle*180/Math.PI + " degrees");
				System.out.println("\t\tA: ptInQ1 = " + ptInQ1);
				System.out.println("\t\tA: ptInQ2 = " + ptInQ2);
				System.out.println("\t\tA: ptInQ3 = " + ptInQ3);
				System.out.println("\t\tA: ptInQ4 = " + ptInQ4 + "\n");
			}
			
			// atan covers only -90 to 90 degrees, so adding a half turn for x < 0 and a full turn
			// for y < 0 with x >= 0 puts every angle on 0 to 360, e.g. the point (1, -1) gives -45
			// + 360 = 315 degrees.
			if ((ycoord.get(i) >= 0) && (xcoord.get(i) < 0) )
			{
				angle = angle + Math.PI;
				if (_printDebugCentroidAngle) System.out.println("\t\t\tB: adjusted angle = " + angle + " radians or " + angle*180/Math.PI + " degrees\n");
			}
			else if ((ycoord.get(i) < 0) && (xcoord.get(i) < 0) )
			{
				angle = angle + Math.PI;
				if (_printDebugCentroidAngle) System.out.println("\t\t\tC: adjusted angle = " + angle + " radians or " + angle*180/Math.PI + " degrees\n");
			}
			else if ((ycoord.get(i) < 0) && (xcoord.get(i) >= 0) )
			{
				angle = angle + 2*Math.PI;
				if (_printDebugCentroidAngle) System.out.println("\t\t\tD: adjusted angle = " + angle + " radians or " + angle*180/Math.PI + " degrees\n");
			}
			
			
			
			
			if (radius < _radiusMin) _radiusMin = radius;
			if (radius > _radiusMax) _radiusMax = radius;
			// Once the range has wrapped through 0, low angles are compared a full turn up.
			if (angleWrapped && angle < Math.PI) angle = angle + 2*Math.PI;
			if (angle  < _angleMin) _angleMin = angle;
			if (angle  > _angleMax) _angleMax = angle;
			// A span past half a turn means the points run through zero, so the old maximum
			// becomes the minimum and the old minimum moves up a full turn; in degree terms, 5
			// then 345 gives min 345 and max 365. angleWrapped then lifts later angles below 180,
			// so a third point at 20 becomes 380, giving max 380 and a centre of 362.5.
			if (Math.abs(_angleMax - _angleMin) > Math.PI)
			{
				double tempAngle = _angleMax;
				_angleMax = _angleMin + 2*Math.PI;
				_angleMin = tempAngle;
				angleWrapped = true;
			}
			
			sumX = sumX + xcoord.get(i);
			sumY = sumY + ycoord.get(i);
			
			if (_printDebug)
				System.out.println(
				"\tGet Rotor Field Winding Pole Face Sketch and Centroid: " +
				i + " " + xcoord.get(i) + " " + ycoord.get(i) + " " + radius + " " + angle*180/Math.PI);
		}
		
		if (_printDebug)
		{
			System.out.println("\tGet Rotor Field Winding Pole Face Sketch and Centroid: angleMin = " + _angleMin*180/Math.PI);
			System.out.println("\tGet Rotor Field Winding Pole Face Sketch and Centroid: angleMax = " + _angleMax*180/Math.PI + "\n");
		}
		
		_Cx = sumX/xcoord.size();
		_Cy = sumY/xcoord.size();
		_Cr = (_radiusMin + _radiusMax)/2;
		// Midpoint of the possibly lifted angle range in degrees, so it can exceed 360.
		_Ct = (180/Math.PI)*(_angleMin + _angleMax)/2;
		
		_centroidRadius = _Cr;
		_centroidAngle  = Math.abs(_Ct);
		
		if (_printDebugCentroidAngle)
		{
			System.out.println("\tE: _Cx = " + _Cx);
			System.out.println("\tE: _Cy = " + _Cy);
			System.out.println("\tE: _Cr = " + _Cr);
			System.out.println("\tE: centroidRadius = " + _centroidRadius);
			System.out.println("\tE: _angleMin = " + _angleMin + " radians or " + _angleMin*180/Math.PI + " degrees");
			System.out.println("\tE: _angleMax = " + _angleMax + " radians or " + _angleMax*180/Math.PI + " degrees");
			System.out.println("\tE: _Ct (deg) = " + _Ct);
			System.out.println("\tE: centroidAngle (deg) = (abs(_Ct)) = " + _centroidAngle + "\n");
		}
		
		// Bring a centroid angle beyond 360 degrees back into range
		if ( _centroidAngle > 360.0)
		{
			// Only one turn is taken off, e.g. 362.5 becomes 2.5.
			_centroidAngle = _centroidAngle - 360.0;
			if (_printDebugCentroidAngle) System.out.println("\t\t\tF: centroidAngle (deg) = (abs(_Ct) - 360.0) = " + _centroidAngle + "\n");
		}
		
		
		// Prints on every call, whatever _printDebug says.
		printParameters();
		
		return sketch;
	}
	
	
	private void printParameters()
	{
		System.out.println("Get Rotor Field Winding Pole Face Sketch and Centroid: faceSketchName = " + _faceSketchName);
		System.out.println("Get Rotor Field Winding Pole Face Sketch and Centroid: poleId = " + _poleId);
		System.out.println("Get Rotor Field Winding Pole Face Sketch and Centroid: radiusMin = " + _radiusMin);
		System.out.println("Get Rotor Field Winding Pole Face Sketch and Centroid: radiusMax = " + _radiusMax);
		System.out.println("Get Rotor Field Winding Pole Face Sketch and Centroid: angleMin = " + _angleMin);
		System.out.println("Get Rotor Field Winding Pole Face Sketch and Centroid: angleMax = " + _angleMax);
		System.out.println("Get Rotor Field Winding Pole Face Sketch and Centroid: Cx = " + _Cx);
		System.out.println("Get Rotor Field Winding Pole Face Sketch and Centroid: Cy = " + _Cy);
		System.out.println("Get Rotor Field Winding Pole Face Sketch and Centroid: centroidRadius = " + _centroidRadius);
		System.out.println("Get Rotor Field Winding Pole Face Sketch and Centroid: centroidAngle = " + _centroidAngle + "\n");
	}
	
	
	/**
	 * Runs at the start of getSketch, before _faceSketchName is set, so it shows the previous
	 * call's name, or an empty one on the first call.
	 */
	private void printDebugFaceSketchHashMap()
	{
		System.out.println("\tGet Rotor Field Winding Pole Face Sketch and Centroid: faceSketchName, poleId = " + _faceSketchName + ", " + _poleId);
		
		for(Iterator it = _rotorFieldWindingPoleFaceSketches.keySet().iterator();it.hasNext();)
		{
			String key = (String)it.next();
			
			FaceSketch fs= _rotorFieldWindingPoleFaceSketches.get(key);
			
			String name = fs.getPresentationName();
			
			System.out.println("\tGet Rotor Field Winding Pole Face Sketch and Centroid: key = " + key + ", name = " + name);
			
		}	
	}

}
