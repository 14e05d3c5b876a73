/*
 * Holds the properties of one clv step of a slot as name-to-string pairs, and keeps the step label
 * as a string.
 */
package star.speed.parser;

import java.util.HashMap;

public class GDFGoferArmatureSlotClv {
	private String _clvStep;
	private HashMap<String, String> _properties;

	public GDFGoferArmatureSlotClv(String clvStep)
	{
		_clvStep = new String();
		_properties = new HashMap<String, String>();
		_clvStep = clvStep;
	}
	
	public void setClvStep(String clvStep)
	{
		_clvStep = clvStep;
	}
	
	// add property to hashmap _properties
	public void addProperty(String name, String value)
	{
		// Both branches store the value, so a repeated name keeps only its last value.
		if (_properties.containsKey(name))
		{
			_properties.put(name, value);
		}
		else
			_properties.put(name, value);
	}
	
	public String getClvStep()
	{
		return _clvStep;
	}

	public String getProperty(String name) 
	{
		return _properties.get(name);
	}
	
	/**
	 * Returns the map object itself rather than a copy, so caller edits change this step.
	 */
	public HashMap<String,String> getProperties()
	{
		return _properties;
	}
	
	public void printForDebug()
	{
		System.out.println("\t\t\t\t\tCLV Parameters for CLV Step " + _clvStep);
		for (String key : _properties.keySet())
			System.out.println("\t\t\t\t\t" + key + ": " + _properties.get(key)); 
	}
}
