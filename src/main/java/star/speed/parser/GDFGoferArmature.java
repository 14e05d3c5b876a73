/*
 * Keeps armature slot sets in the order added and finds one by a one-based number in string form;
 * printForDebug numbers the slots by position, not by each slot's own number.
 */
package star.speed.parser;

import java.util.Iterator;
import java.util.Vector;

/**
 * Class for armature
 * 
 */
public class GDFGoferArmature {
	private Vector<GDFGoferArmatureSlot> _slotSets; 		// a vector of slot sets
	
	public GDFGoferArmature()
	{
		_slotSets = new Vector<GDFGoferArmatureSlot>();
	}
	
	public void addSlot(GDFGoferArmatureSlot slotSet)
	{
		_slotSets.add(slotSet);
	}
	
	public Vector<GDFGoferArmatureSlot> getSlotSets()
	{
		return _slotSets;
	}
	
	public GDFGoferArmatureSlot getSlot(String slotNumber)
	{
		// "1" gives the first slot; text that is not an integer throws NumberFormatException, and
		// a number outside 1..size throws ArrayIndexOutOfBoundsException.
		return _slotSets.get(Integer.parseInt(slotNumber) - 1);
	}

	public void printForDebug()
	{
		System.out.println("\t\tArmature Items:");
		//debug _slotSets
		Iterator slotIt = _slotSets.iterator();
		int i = 0;
		while(slotIt.hasNext())
		{
			System.out.println("\t\t\tSlot No: " + ++i);
			GDFGoferArmatureSlot slotSet = (GDFGoferArmatureSlot) slotIt.next();
			slotSet.printForDebug();
		}	
	}	
}
