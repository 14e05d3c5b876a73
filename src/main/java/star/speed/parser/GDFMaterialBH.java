/*
 * Holds one BH-curve entry: an index, a name, B and H unit codes, a declared point count and the
 * points themselves. Each field has its own setter, and addBHPoint appends points in the order it
 * is called. printForDebug prints the header fields first and then each point.
 */
package star.speed.parser;

import java.util.Iterator;
import java.util.Vector;

/**
 * The BH-curve
 */

public class GDFMaterialBH
{
	private int _index;
	private String _name = new String();
	private int _bUnits;
	private int _hUnits;
	/**
	 * The declared count is stored exactly as given and is never checked against how many points
	 * addBHPoint has added.
	 */
	private int _numPoints;
	private Vector<GDFBHPoint> _bhPoints = new Vector<GDFBHPoint>();

	public void setIndex(int index)
	{
		_index = index;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public void setBUnits(int bunits)
	{
		_bUnits = bunits;
	}

	public void setHUnits(int hunits)
	{
		_hUnits = hunits;
	}

	public void setNumPoints(int numpoints)
	{
		_numPoints = numpoints;
	}

	public void addBHPoint(GDFBHPoint point)
	{
		_bhPoints.add(point);
	}
	
	public String getName()
	{
		return _name;
	}
	
	public int getIndex()
	{
		return _index;
	}
	
	/**
	 * Returns the live vector rather than a copy, so caller edits change this curve.
	 */
	public Vector<GDFBHPoint> getBHPoints()
	{
		return _bhPoints;
	}
	
	public int getNumPoints()
	{
		return _numPoints;
	}

	public void printForDebug()
	{
		System.out.println("MaterialBH:");
		System.out.println("\tIndex: " + _index);

		System.out.println("\tName: " + _name);
		System.out.println("\tBUnits: " + _bUnits);
		System.out.println("\tHUnits: " + _hUnits);

		System.out.println("\tNumPoints: " + _numPoints);

		// BHPoint....
		Iterator<GDFBHPoint> it = _bhPoints.iterator();
		while (it.hasNext()) { GDFBHPoint point = it.next(); point.printForDebug(); }

	}

}
