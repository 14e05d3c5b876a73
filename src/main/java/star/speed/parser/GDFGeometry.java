/*
 * Gathers the geometry of one region: a seed point, a single start point, an ordered list of start
 * points, ordered line segments, an optional transform and a rotate angle. Points and segments are
 * only ever appended, so their order is the order the caller adds them. setTransform turns a
 * keyword into one of four transform objects, and printForDebug prints what is set, skipping null
 * points and a missing transform.
 */
package star.speed.parser;

import java.util.Iterator;
import java.util.Vector;

/**
 * Class for geometry
 * 
 */
public class GDFGeometry {
	private GDFPoint _seedPt;
	private GDFPoint _start;
	/**
	 * Kept apart from _start: addStartPoints appends here, while setStartPoint replaces the single
	 * point.
	 */
	private Vector<GDFPoint> _startPoints;
	private Vector<GDFLineSegment> _lineSegments;
	private GDFTransform _transform;
	private double _rotateAngle;
	
	public GDFGeometry()
	{
		_startPoints = new Vector<GDFPoint>();
		_lineSegments = new Vector<GDFLineSegment>();
		// Stays null until setTransform sees a known keyword; _rotateAngle stays 0.0 until it is
		// set.
		_transform = null;
	}
	
	public void setSeedPoint(GDFPoint point)
	{
		_seedPt = point;
	}

	public void setStartPoint(GDFPoint point)
	{
		_start = point;
	}
	
	public void addStartPoints(GDFPoint point)
	{
		_startPoints.add(point);
	}

	public void addLineSegment(GDFLineSegment lineSegment)
	{
		_lineSegments.add(lineSegment);
	}

	public void setTransform(String transform)
	{
		// Matching is exact and case-sensitive; an unknown keyword leaves the earlier transform in
		// place, and a null argument throws NullPointerException.
		if (transform.equals("rotate"))
			_transform = new GDFRotateTransform();
		else if (transform.equals("mirror"))
			_transform = new GDFMirrorTransform();
		else if (transform.equals("translate"))
			_transform = new GDFTranslateTransform();
		else if (transform.equals("matrix2d"))
			_transform = new GDFMatrix2dTransform();
	}

	public void setRotateAngle(double angle)
	{
		_rotateAngle = angle;
	}

	public GDFPoint getSeedPoint()
	{
		return _seedPt;
	}

	public GDFPoint getStartPoint()
	{
		return _start;
	}
	
	public Vector<GDFPoint> getStartPoints()
	{
		return _startPoints;
	}
	
	public Vector<GDFLineSegment> getLineSegments()
	{
		return _lineSegments;
	}
	
	public GDFTransform getTransform()
	{
		return _transform;
	}
	
	public double getRotateAngle()
	{
		return _rotateAngle;
	}

	public void printForDebug()
	{
		System.out.println("\tGeometry:");
		// debug seedPt
		if (_seedPt != null)
			System.out.println("\t\tSeed Pt:" + _seedPt.getX() + "," + _seedPt.getY());
		// debug rotate angle
		System.out.println("\t\tRotate Angle:" + _rotateAngle);
		// debug startPoints
		Iterator spIt = _startPoints.iterator();
		while(spIt.hasNext())
		{
			GDFPoint gdfsp = (GDFPoint) spIt.next();
			if (gdfsp != null)
				System.out.println("\t\tStart Pt:" + gdfsp.getX() + "," + gdfsp.getY());
		}
		// debug lineSegments
		Iterator lsIt = _lineSegments.iterator();
		while(lsIt.hasNext())
		{
			GDFLineSegment gdfls = (GDFLineSegment) lsIt.next();
			gdfls.printForDebug();
		}
		// debug transform
		if (_transform != null)
			_transform.printForDebug();
	}		
}
