/*
 * Wraps one thermal property set, which starts empty and can be swapped out through
 * setGDFThermalProperty; printForDebug prints a heading and then that set.
 */
package star.speed.parser;

public class GDFThermalProperties
{

	private GDFThermalProperty _thermalProperty = new GDFThermalProperty();

	public void setGDFThermalProperty(GDFThermalProperty thermalProperty)
	{
		_thermalProperty = thermalProperty;
	}

	public GDFThermalProperty getThermalProperty()
	{
		return _thermalProperty;
	}

	public void printForDebug()
	{
		System.out.println("\tThermalProperties:");
		_thermalProperty.printForDebug();
	}

}
