/*
 * Holds exterior-region values as name-to-string pairs together with a program-version object,
 * which starts as a fresh instance and can be swapped out with setProgramVersion.
 */
package star.speed.parser;

import java.util.HashMap;

/**
 * Class for simulation exterior region
 * 
 */
public class GDFExterior {
	private GDFProgramVersion _programversion;
	private HashMap<String, String> _value; 
	
	public GDFExterior()
	{
		_programversion = new GDFProgramVersion();
		_value = new HashMap<String, String>();
	}

	public void setProgramVersion(GDFProgramVersion programversion)
	{
		_programversion = programversion;
	}
	
	// add value to hashmap _value
	public void addValue(String name, String value)
	{
		// Both branches put, so a repeated name overwrites the old value.
		if (_value.containsKey(name))
		{
			_value.put(name, value);
		}
		else
			_value.put(name, value);
	}
	
	public GDFProgramVersion getProgramVersion()
	{
		return _programversion;
	}

	public String getValue(String name) 
	{
		return _value.get(name);
	}
	
	public void printForDebug()
	{
		System.out.println("\tExterior:");
		//debug _value
		for (String key : _value.keySet())
			System.out.println("\t\t" + key + ": " + _value.get(key)); 
		// The version prints after all pairs; if setProgramVersion was given null, this call
		// throws NullPointerException.
		_programversion.printForDebug();
	}	
}
