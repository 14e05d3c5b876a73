/*
 * A fixed pair of an Xth value and a current iw, with no setters; the no-argument constructor
 * gives 0.0 for both.
 */
package star.speed.parser;

public class GDFGoferCurrentPoint {
	private double _Xth;
	private double _iw;

	public GDFGoferCurrentPoint()
	{
		_Xth = 0d;
		_iw = 0d;
	}
	
	public GDFGoferCurrentPoint(double Xth, double iw)
	{
		_Xth = Xth;
		_iw = iw;
	}
	
	public double getXth()
	{
		return _Xth;
	}

	public double getIw()
	{
		return _iw;
	}

	public void printForDebug()
	{
		System.out.println("\t\t\t\t\tXth: " + _Xth);
		System.out.println("\t\t\t\t\tiw: " + _iw);
	}
}
