/*
 * Holds one named point contact together with string properties. addProperty stores or overwrites
 * a value by key, getProperty returns null for an absent key, and printForDebug prints the name
 * and then each pair.
 */
package star.speed.parser;

import java.util.HashMap;
import java.util.Iterator;

public class GDFPointContact
{
	private String _name = new String();
	private HashMap<String,String> _properties = new HashMap<String,String>();
	
	public GDFPointContact(String name)
	{
		_name = name;
	}
	
	public void setName(String name)
	{
		_name = name;
	}
	
	public void addProperty(String name, String value)
	{
		// Either branch calls put, so only the last value given for a name is kept.
		if (_properties.containsKey(name))
		{
			_properties.put(name,value);
		}
		else
		{
			_properties.put(name,value);
		}

	}

	public String getName()
	{
		return _name;
	}
		
	public String getProperty(String name)
	{
		return _properties.get(name);
	}
	
	/**
	 * Returns the live map, not a copy.
	 */
	public HashMap<String,String> getProperties()
	{
		return _properties;
	}
	
	public void printForDebug()
	{
		System.out.println("\t\t\tPoint Contact Coordinates for Region Name: " + _name);
		Iterator<String> keyIt = _properties.keySet().iterator();
		while (keyIt.hasNext())
		{
			String key = keyIt.next();
			System.out.println("\t\t\t" + key + ": " + _properties.get(key));
		}

	}

}
