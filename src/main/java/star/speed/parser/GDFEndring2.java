/*
 * Stores the parameters of end ring 2 as name-to-string pairs; adding a name again overwrites its
 * value, an unknown name reads as null, and pairs print in HashMap order.
 */
package star.speed.parser;

import java.util.HashMap;

/**
 * Class for simulation Endring 2
 * 
 */
public class GDFEndring2 {
	private HashMap<String, String> _value; 
	
	public GDFEndring2()
	{
		_value = new HashMap<String, String>();
	}

	// add value to hashmap _value
	public void addValue(String name, String value)
	{
		if (_value.containsKey(name))
		{
			_value.put(name, value);
		}
		else
			_value.put(name, value);
	}

	public String getValue(String name) 
	{
		return _value.get(name);
	}
	
	public void printForDebug()
	{
		System.out.println("\t\tParameters for Endring 2:");
		//debug _value
		for (String key : _value.keySet())
			System.out.println("\t\t\t" + key + ": " + _value.get(key)); 
	}	
}
