/*
 * A transform variant holding x and y offsets, both 0.0 until set, each printed on its own line by
 * printForDebug.
 */
package star.speed.parser;

public class GDFTranslateTransform extends GDFTransform
{

	private double _dx;
	private double _dy;

	public void setDx(double dx)
	{
		_dx = dx;
	}

	public void setDy(double dy)
	{
		_dy = dy;
	}

	public double getDx()
	{
		return _dx;
	}

	public double getDy()
	{
		return _dy;
	}

	public void printForDebug()
	{
		System.out.println("\t\tTransform: Translate");
		System.out.println("\t\t\tDx:" + _dx);
		System.out.println("\t\t\tDy:" + _dy);

	}

}
