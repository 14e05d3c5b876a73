/*
 * Collects phase sets in the order they are added and finds one by a one-based number given as a
 * string; printForDebug numbers each phase from 1 by its position and then delegates to it.
 */
package star.speed.parser;

import java.util.Iterator;
import java.util.Vector;

/**
 * Class for coillist
 * 
 */
public class GDFCoilList {
	private Vector<GDFPhase> _phaseSets; 		// a vector of phase sets
	
	public GDFCoilList()
	{
		_phaseSets = new Vector<GDFPhase>();
	}
	
	public void addPhase(GDFPhase phaseSet)
	{
		_phaseSets.add(phaseSet);
	}
	
	public Vector<GDFPhase> getPhaseSets()
	{
		return _phaseSets;
	}
	
	public GDFPhase getPhase(String phaseNumber)
	{
		// "1" maps to index 0; text that is not an integer throws NumberFormatException, and a
		// number outside 1..size throws ArrayIndexOutOfBoundsException.
		return _phaseSets.get(Integer.parseInt(phaseNumber) - 1);
	}

	public void printForDebug()
	{
		System.out.println("\t\tCoillist Items:");
		System.out.println("\t\t\t_phaseSets.size() = " + _phaseSets.size());
		//debug _phaseSets
		Iterator phaseIt = _phaseSets.iterator();
		int i = 0;
		while(phaseIt.hasNext())
		{
			System.out.println("\t\t\tPhase No: " + ++i);
			GDFPhase phaseSet = (GDFPhase) phaseIt.next();
			phaseSet.printForDebug();
		}	
	}		
}
