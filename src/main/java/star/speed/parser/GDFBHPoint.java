/*
 * Holds one B-H pair with its index in plain mutable fields, set one at a time; until a setter is
 * called each field keeps its default of 0 or 0.0, and printForDebug writes all three to standard
 * output.
 */
package star.speed.parser;

/**
 * Class for BH Point
 * 
 */
public class GDFBHPoint
{
	private int _index;
	private double _b;
	private double _h;

	public void setIndex(int index)
	{
		_index = index;
	}
	
	public void setB(double b)
	{
		_b = b;
	}

	public void setH(double h)
	{
		_h = h;
	}

	public int getIndex()
	{
		return _index;
	}
	
	public double getB()
	{
		return _b;
	}

	public double getH()
	{
		return _h;
	}

	public void printForDebug()
	{
		System.out.println("\t\tBHPoint:");
		System.out.println("\t\t\tIndex: " + _index);
		System.out.println("\t\t\tB: " + _b);
		System.out.println("\t\t\tH: " + _h);
	}	
}
