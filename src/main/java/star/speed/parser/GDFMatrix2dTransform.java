/*
 * A transform variant that keeps its settings as name/value strings instead of typed fields, with
 * printForDebug listing every stored pair.
 */
package star.speed.parser;

import java.util.HashMap;
import java.util.Iterator;

public class GDFMatrix2dTransform extends GDFTransform
{
	
	private HashMap<String,String> _properties = new HashMap<String,String>();
	
	public void setProperty(String name, String value)
	{
		// Both branches call put, so a repeated name replaces its earlier value.
		if (_properties.containsKey(name))
		{
			_properties.put(name,value);
		}
		else
		{
			_properties.put(name,value);
		}

	}
	
	/**
	 * Returns the live map, so edits made through it change this transform.
	 */
	public HashMap<String,String> getProperties()
	{
		return _properties;
	}

	@Override
	public void printForDebug()
	{
		System.out.println("\t\tTransform: Matrix2d:");
		Iterator<String> keyIt = _properties.keySet().iterator();
		while (keyIt.hasNext())
		{
			String key = keyIt.next();
			System.out.println("\t\t\t" + key + ": " + _properties.get(key));
		}

	}

}
