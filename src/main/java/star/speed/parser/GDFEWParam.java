/*
 * Holds one end-winding parameter set, made of its set number and a map of named string values
 * that addProperty fills and printForDebug prints under that set number.
 */
package star.speed.parser;

import java.util.HashMap;

public class GDFEWParam {	
	private String _setNumber;
	private HashMap<String, String> _properties;

	public GDFEWParam(String setNumber)
	{
		_setNumber = new String();
		_properties = new HashMap<String, String>();
		_setNumber = setNumber;
	}
	
	// add property to hashmap _properties
	public void addProperty(String name, String value)
	{
		// Both branches store the value, so a repeated name overwrites the earlier one.
		if (_properties.containsKey(name))
		{
			_properties.put(name, value);
		}
		else
			_properties.put(name, value);
	}
	
	public String getSetNumber()
	{
		return _setNumber;
	}

	public String getProperty(String name) 
	{
		return _properties.get(name);
	}
	
	public void printForDebug()
	{
		System.out.println("\t\t\t\tEnd Winding Parameters for Set No. " + _setNumber);
		// Keys print in HashMap order, not in the order they were added.
		for (String key : _properties.keySet())
			System.out.println("\t\t\t\t\t" + key + ": " + _properties.get(key)); 
	}
}
