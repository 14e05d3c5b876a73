/*
 * Describes one armature slot through its number, a map of named string properties and an ordered
 * list of clv steps, each of which carries its own properties. A repeated property name replaces
 * the stored value, while clv steps are only appended. printForDebug prints the properties first
 * and then walks the steps.
 */
package star.speed.parser;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class GDFGoferArmatureSlot {
	
	private String _slotNumber;
	private Vector<GDFGoferArmatureSlotClv> _clvSets;
	private HashMap<String, String> _properties;
	
	public GDFGoferArmatureSlot(String slotNumber)
	{
		_slotNumber = new String();
		_clvSets = new Vector<GDFGoferArmatureSlotClv>();
		_properties = new HashMap<String, String>();
		_slotNumber = slotNumber;
	}
	
	public void setSlotNumber(String slotNumber)
	{
		_slotNumber = slotNumber;
	}
	
	// add property to hashmap _properties
	public void addProperty(String name, String value)
	{
		if (_properties.containsKey(name))
		{
			_properties.put(name, value);
		}
		else
			_properties.put(name, value);
	}

	public void addClv(GDFGoferArmatureSlotClv clv)
	{
		_clvSets.add(clv);
	}
		
	public String getSlotNumber()
	{
		return _slotNumber;
	}

	public String getProperty(String name) 
	{
		return _properties.get(name);
	}
	
	public HashMap<String,String> getProperties()
	{
		return _properties;
	}
	
	public Vector<GDFGoferArmatureSlotClv> getClvSets()
	{
		return _clvSets;
	}
	
	/**
	 * The string is read as a one-based position: "2" returns the second clv added, whatever step
	 * label that object holds itself.
	 */
	public GDFGoferArmatureSlotClv getClv(String clvStep)
	{
		return _clvSets.get(Integer.parseInt(clvStep) - 1);
	}

	public void printForDebug()
	{
		for (String key : _properties.keySet())
			System.out.println("\t\t\t\t" + key + ": " + _properties.get(key));

		Iterator clvIt = _clvSets.iterator();
		int i = 0;
		while(clvIt.hasNext())
		{
			// The printed step number is the position in _clvSets, which can differ from the clv's
			// own step string.
			System.out.println("\t\t\t\tClv Step: " + ++i + " of Slot No. " + _slotNumber);
			GDFGoferArmatureSlotClv clvSet = (GDFGoferArmatureSlotClv) clvIt.next();
			clvSet.printForDebug();
		}	
	}	
}
