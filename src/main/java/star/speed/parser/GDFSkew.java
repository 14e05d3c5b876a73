/*
 * Pairs the rotor and stator skew value sets. Both start as empty objects, so printForDebug can
 * print them without null checks unless a setter is given null.
 */
package star.speed.parser;

public class GDFSkew
{

	private GDFSkewRotor _skewrotor = new GDFSkewRotor();
	private GDFSkewStator _skewstator = new GDFSkewStator();

	public void setGDFSkewRotor(GDFSkewRotor skewrotor)
	{
		_skewrotor = skewrotor;
	}

	public void setGDFSkewStator(GDFSkewStator skewstator)
	{
		_skewstator = skewstator;
	}

	public GDFSkewRotor getSkewRotor()
	{
		return _skewrotor;
	}

	public GDFSkewStator getSkewStator()
	{
		return _skewstator;
	}
	
	public void printForDebug()
	{
		System.out.println("\tSkew:");
		// Rotor values always print before stator values.
		_skewrotor.printForDebug();
		_skewstator.printForDebug();
		
	}

}
