/*
 * Describes one named subdomain as a set of string properties plus a geometry object. The geometry
 * is created empty along with the subdomain and has no setter, so callers fill it in place through
 * getGeometry.
 */
package star.speed.parser;

import java.util.HashMap;
import java.util.Iterator;

public class GDFSubdomain
{
	private String _name = new String();
	private HashMap<String,String> _properties = new HashMap<String,String>();
	private GDFGeometry _geometry = new GDFGeometry();
	
	public GDFSubdomain(String name)
	{
		_name = name;
	}

	/**
	 * Both branches call put, so a repeated property name keeps only its last value.
	 */
	public void addProperty(String name, String value)
	{
		if (_properties.containsKey(name))
		{
			_properties.put(name, value);
		}
		else
		{
			_properties.put(name,value);
		}

	}

	/**
	 * Returns null for a property that was never added.
	 */
	public String getProperty(String name)
	{
		return _properties.get(name);
	}

	public String getName()
	{
		return _name;
	}
	
	public GDFGeometry getGeometry()
	{
		return _geometry;
	}
	
	public void printForDebug()
	{
		System.out.println("Subdomain:");
		System.out.println("\tname:" + _name);
		System.out.println("\tProperties:");
		Iterator<String> propIt = _properties.keySet().iterator();
		while (propIt.hasNext())
		{
			String key = propIt.next();
			System.out.println("\t\t" + key + ": " + _properties.get(key));
		}
		// Geometry output follows the property block.
		_geometry.printForDebug();
	}
	
	
}
