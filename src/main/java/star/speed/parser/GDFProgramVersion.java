/*
 * Stores program version details as string name/value pairs, where a repeated name replaces the
 * old value and getProperty returns null for an unknown name.
 */
package star.speed.parser;

import java.util.HashMap;
import java.util.Iterator;

public class GDFProgramVersion
{
	
	private HashMap<String,String> _properties = new HashMap<String,String>();

	public void addProperty(String name, String value)
	{
		if (_properties.containsKey(name))
		{
			_properties.put(name,value);
		}
		else
		{
			_properties.put(name,value);
		}

	}

	public String getProperty(String name)
	{
		return _properties.get(name);
	}
	
	/**
	 * Returns the live map rather than a copy.
	 */
	public HashMap<String,String> getProperties()
	{
		return _properties;
	}
	
	public void printForDebug()
	{
		System.out.println("\n\t\tProgram Version Parameters");
		// Pairs come out in HashMap iteration order, not insertion order.
		Iterator<String> keyIt = _properties.keySet().iterator();
		while (keyIt.hasNext())
		{
			String key = keyIt.next();
			System.out.println("\t\t\t" + key + ": " + _properties.get(key));
		}

	}

}
