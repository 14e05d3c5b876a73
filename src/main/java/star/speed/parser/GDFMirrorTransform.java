/*
 * A transform variant holding an angle and a rotate value, both 0.0 until their setters are
 * called, printed at the transform indent.
 */
package star.speed.parser;

public class GDFMirrorTransform extends GDFTransform
{

	private double _angle;
	private double _rotate;

	public void setAngle(double angle)
	{
		_angle = angle;
	}

	public void setRotate(double rotate)
	{
		_rotate = rotate;
	}

	public double getAngle()
	{
		return _angle;
	}

	public double getRotate()
	{
		return _rotate;
	}

	public void printForDebug()
	{
		System.out.println("\t\tTransform: Mirror");
		System.out.println("\t\t\tAngle:" + _angle);
		System.out.println("\t\t\tRotate:" + _rotate);
	}

}
