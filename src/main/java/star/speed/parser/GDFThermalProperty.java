/*
 * Holds thermal values as string name/value pairs, where addValue overwrites any earlier value for
 * the same name and getValue returns null for unknown names.
 */
package star.speed.parser;

import java.util.HashMap;
import java.util.Iterator;

public class GDFThermalProperty
{
	private HashMap<String,String> _value = new HashMap<String,String>();

	/**
	 * Exposes the live map, so entries put through it are also seen by getValue and printForDebug.
	 */
	public HashMap<String,String> getProperties()
	{
		return _value;
	}
	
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

	public String getValue(String name)
	{
		return _value.get(name);
	}

	public void printForDebug()
	{
		System.out.println("\t\tProperties:");
		Iterator<String> keyIt = _value.keySet().iterator();
		while (keyIt.hasNext())
		{
			String key = keyIt.next();
			System.out.println("\t\t\t" + key + ": " + _value.get(key));
		}

	}

}
