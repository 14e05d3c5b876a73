/*
 * Keeps a coil number and a map of named string properties for one coil, storing and returning
 * each value as the raw string with no parsing or checking.
 */
package star.speed.parser;

import java.util.HashMap;

public class GDFCoil 
{	
	private String _coilNumber;
	private HashMap<String, String> _properties;
	
	public GDFCoil(String coilNumber)
	{
		_coilNumber = new String();
		_properties = new HashMap<String, String>();
		_coilNumber = coilNumber;
	}
	
	public void setCoilNumber(String coilNumber)
	{
		_coilNumber = coilNumber;
	}
	
	// add property to hashmap _properties
	public void addProperty(String name, String value)
	{
		// Both branches put, so a repeated name replaces its earlier value and each name appears
		// once.
		if (_properties.containsKey(name))
		{
			_properties.put(name, value);
		}
		else
			_properties.put(name, value);
	}
	
	public String getCoilNumber()
	{
		return _coilNumber;
	}

	public String getProperty(String name) 
	{
		return _properties.get(name);
	}
	
	/**
	 * Returns the map object held by this coil, so changes the caller makes to it show up here.
	 */
	public HashMap<String,String> getProperties()
	{
		return _properties;
	}
	
	public void printForDebug()
	{
		System.out.println("\t\t\t\t\tCoil Parameters for Coil No. " + _coilNumber);
		// HashMap order is unspecified, so properties print in no fixed order.
		for (String key : _properties.keySet())
			System.out.println("\t\t\t\t\t" + key + ": " + _properties.get(key)); 
	}
}
