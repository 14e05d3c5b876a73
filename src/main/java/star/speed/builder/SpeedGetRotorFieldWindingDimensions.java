/*
 * Turns the radii and angles of a rotor field winding coil, passed in at construction, into depth,
 * widths, area, slot pitch, tooth width and depth-to-width ratio. Only the ratio is written back
 * to GDFData. The other results are held for the getters, which return 0.0 until getDimensions has
 * run. The angle limits are in radians, while coilAngle is in degrees and is converted with π/180.
 */
package star.speed.builder;

import star.speed.parser.GDFData;

/**
 * 
 * This class gets the rotor field winding dimensions (including area and depth to width ratio)
 *
 */

public class SpeedGetRotorFieldWindingDimensions {

	private GDFData _data = null;

	private double _radiusMin;
	private double _radiusMax;
	private double _centroidRadius;
	private double _angleMin;
	private double _angleMax;
	private double _coilAngle;

	private double _coilAngleSpan;
	private double _coilDepth;
	private double _coilWidth;
	private double _coilWidthMin;
	private double _coilWidthMax;
	private double _depthToWidthRatio;
	private double _coilArea;
	private double _slotSpace;
	private double _toothWidth;
	private double _slotArcLength;
	private boolean _centroidErrorFlag;
	
	
	
	/**
	 * 
	 * 
	 * Stores the winding geometry used to compute the dimensions
	 * 
	 *
	 */
	
	public SpeedGetRotorFieldWindingDimensions(GDFData data, double radiusMin, double radiusMax, double centroidRadius, double angleMin, double angleMax, double coilAngle, boolean centroidErrorFlag) {
		_data = data;
		_radiusMin = radiusMin;
		_radiusMax = radiusMax;
		_centroidRadius = centroidRadius;
		_angleMin = angleMin;
		_angleMax = angleMax;
		_coilAngle = coilAngle;
		_centroidErrorFlag = centroidErrorFlag;
	}

	public double getCoilDepth() {
		return _coilDepth;
	}

	public double getCoilWidth() {
		return _coilWidth;
	}

	public double getCoilWidthMin() {
		return _coilWidthMin;
	}

	public double getCoilWidthMax() {
		return _coilWidthMax;
	}

	public double getCoilArea() {
		return _coilArea;
	}

	public double getSlotSpace() {
		return _slotSpace;
	}

	public double getToothWidth() {
		return _toothWidth;
	}

	public double getSlotArclength() {
		return _slotArcLength;
	}

	/**
	 * 
	 * 
	 * This method obtains the dimensions of a rotor field winding coil
	 * 
	 * 
	 */

	public void getDimensions() {

        // Both factors are 1.0, so they leave every product below unchanged.
        double f = 1.0;
		double CSModelFactor = 1.0;
		
		_coilDepth = (_radiusMax - _radiusMin);
		// The width is the arc length at the centroid radius. A centroid radius of 50 with a 0.1
		// rad span gives 5.
		_coilWidth = (_centroidRadius * (_angleMax - _angleMin)*f);

		
		//fall back to the coil depth when the centroid is flagged as unreliable
		if (_centroidErrorFlag) {
			// With an unreliable centroid, the coil is treated as square: the ratio becomes 1 and
			// the area becomes the depth squared.
			_coilWidth = _coilDepth;
		}
		
		_coilAngleSpan = _angleMax - _angleMin;
		
		// Arc widths at the inner and outer radius over the same span. They are not used in the
		// area or the ratio.
		_coilWidthMin = _radiusMin * _coilAngleSpan*f;
		_coilWidthMax = _radiusMax * _coilAngleSpan*f;
		
		_coilArea = _coilDepth * _coilWidth;

		// The slot pitch at the centroid radius. A radius of 50 and a 30-degree coil angle give
		// 50·π/6 ≈ 26.18, and a 5-wide coil leaves a tooth width of about 21.18.
		_slotSpace = _centroidRadius*Math.PI/180.0*_coilAngle*f;
		
		_toothWidth= _slotSpace - CSModelFactor*_coilWidth;
		
		// With f at 1.0 this equals _slotSpace.
		_slotArcLength = _centroidRadius*_coilAngle*Math.PI/180.0;
		
		// Double division does not throw. A zero width gives an infinite ratio, or NaN if the
		// depth is also zero, and that value is still stored.
		_depthToWidthRatio = _coilDepth / _coilWidth;
		
		_data.setRFWDepthToWidthRatio(_depthToWidthRatio);
		
		printParameters();
	}

	private void printParameters() {
		
		System.out.println("Get Rotor Field Winding Dimensions: coilDepth = " + _coilDepth);
		System.out.println("Get Rotor Field Winding Dimensions: centroidRadius = " + _centroidRadius);
		System.out.println("Get Rotor Field Winding Dimensions: coilAngleSpan = " + _coilAngleSpan*180.0/Math.PI);
		System.out.println("Get Rotor Field Winding Dimensions: coilWidth = " + _coilWidth);
		System.out.println("Get Rotor Field Winding Dimensions: coilWidthMin = " + _coilWidthMin);
		System.out.println("Get Rotor Field Winding Dimensions: coilWidthMax = " + _coilWidthMax);
		System.out.println("Get Rotor Field Winding Dimensions: depthToWidthRatio = " + _depthToWidthRatio);
		System.out.println("Get Rotor Field Winding Dimensions: coilArea = " + _coilArea);
		System.out.println("Get Rotor Field Winding Dimensions: slotSpace = " + _slotSpace);
		System.out.println("Get Rotor Field Winding Dimensions: toothWidth = " + _toothWidth);
		System.out.println("Get Rotor Field Winding Dimensions: coilAngle = " + _coilAngle);
		System.out.println("Get Rotor Field Winding Dimensions: slotArcLength = " + _slotArcLength);
		System.out.println("Get Rotor Field Winding Dimensions: centroidErrorFlag = " + _centroidErrorFlag+"\n");

	}

}
