/*
 * A transform variant holding one rotation angle, which stays 0.0 until setRotateAngle is called
 * and is returned by getAngle.
 */
package star.speed.parser;

public class GDFRotateTransform extends GDFTransform
{
	
	private double _rotateAngle;
	
	public void setRotateAngle(double angle)
	{
		_rotateAngle = angle;
	}
	
	public double getAngle()
	{
		return _rotateAngle;
	}
	
	public void printForDebug()
	{
		System.out.println("\t\tTransform: Rotate");
		System.out.println("\t\t\tRotate Angle:" + _rotateAngle);
	}	
}
