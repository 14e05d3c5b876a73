/*
 * Holds rotor skew values as string name/value pairs; addValue replaces any earlier value under
 * the same name.
 */
package star.speed.parser;

import java.util.HashMap;
import java.util.Iterator;

public class GDFSkewRotor
{
	private HashMap<String,String> _value = new HashMap<String,String>();
	
	public void addValue(String name, String value)
	{
		if (_value.containsKey(name))
		{
			_value.put(name,value);
		}
		else
		{
			_value.put(name,value);
		}

	}

	/**
	 * Returns null for a name never added.
	 */
	public String getValue(String name)
	{
		return _value.get(name);
	}

	public void printForDebug()
	{
		System.out.println("\t\tSkew Parameters for Rotor:");
		// Output follows HashMap iteration order, not the order the values were added.
		Iterator<String> keyIt = _value.keySet().iterator();
		while (keyIt.hasNext())
		{
			String key = keyIt.next();
			System.out.println("\t\t\t" + key + ": " + _value.get(key));
		}

	}

}
