/*
 * Maps each phase label to that phase's current waveform, so phases are found by exact label
 * rather than by position; printForDebug prints each label and then that phase's point dump.
 */
package star.speed.parser;

import java.util.HashMap;
import java.util.Iterator;

public class GDFGoferCurrents {
	private HashMap<String, GDFGoferCurrentPhase> _goferCurrentPhaseSets; // a hashmap of current info taking phaseString as key

	public GDFGoferCurrents()
	{
		_goferCurrentPhaseSets = new HashMap<String, GDFGoferCurrentPhase>(); 
	}
	
	public void addGoferCurrentPhase(String goferPhaseString, GDFGoferCurrentPhase goferCurrentPhase)
	{
		// The key is given apart from the phase object, so it need not match getPhaseString();
		// adding a label again replaces the earlier phase.
		_goferCurrentPhaseSets.put(goferPhaseString,goferCurrentPhase);
	}
	
	public HashMap<String, GDFGoferCurrentPhase> getGoferCurrentPhaseSets()
	{
		return _goferCurrentPhaseSets;
	}
	
	public GDFGoferCurrentPhase getGoferCurrentPhase(String phaseString)
	{
		// Returns null for a label that was never added.
		return _goferCurrentPhaseSets.get(phaseString);
	}
	
	public void printForDebug()
	{
		System.out.println("\t\tCurrents:");
		//debug _goferCurrentPhaseSets
		Iterator goferCurrentPhaseIt = _goferCurrentPhaseSets.keySet().iterator();
		// Phases print in HashMap order, not in insertion order.
		while(goferCurrentPhaseIt.hasNext())
		{
			String phaseString = (String) goferCurrentPhaseIt.next();
			System.out.println("\t\t\tPhase: " + phaseString);
			GDFGoferCurrentPhase goferCurrentPhase = _goferCurrentPhaseSets.get(phaseString);
			goferCurrentPhase.printForDebug();
		}	
	}	
}
