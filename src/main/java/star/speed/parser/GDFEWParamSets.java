/*
 * Indexes end-winding parameter sets by their set number string, so lookup is by exact key rather
 * than by position; printForDebug prints each key and then that set's own dump.
 */
package star.speed.parser;

import java.util.HashMap;
import java.util.Iterator;

public class GDFEWParamSets
{
	private HashMap<String, GDFEWParam> _ewparamSets; 		// a hashmap of sets of EW parameters with setNumber being key

	public GDFEWParamSets()
	{
		_ewparamSets = new HashMap<String, GDFEWParam>();
	}
	
	public void addEWParam(String setNumber, GDFEWParam ewparamSet)
	{
		// The key is passed apart from the set, so it need not equal ewparamSet.getSetNumber();
		// adding a key again replaces the earlier set.
		_ewparamSets.put(setNumber, ewparamSet);
	}
	
	public HashMap<String, GDFEWParam> getEwparamSets()
	{
		return _ewparamSets;
	}
	
	public GDFEWParam getEWParam(String setNumber)
	{
		// Returns null for a set number that was never added.
		return _ewparamSets.get(setNumber);
	}

	public void printForDebug()
	{
		System.out.println("\t\tEnd Winding Parameters Sets:");
		//debug _ewparamSets
		Iterator ewparamIt = _ewparamSets.keySet().iterator();
		while(ewparamIt.hasNext())
		{
			String setNumber = (String) ewparamIt.next();
			System.out.println("\t\t\tSet No: " + setNumber);
			GDFEWParam ewparamSet = _ewparamSets.get(setNumber);
			ewparamSet.printForDebug();
		}	
	}
}
