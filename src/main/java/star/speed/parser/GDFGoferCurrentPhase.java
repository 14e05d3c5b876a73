/*
 * Records the current waveform of one phase as an ordered list of points, each pairing an Xth
 * value with a current iw, along with an Nwfm count and the phase label. Points are appended in
 * order and fetched by one-based position. printForDebug numbers them from 1 and tags each one
 * with the phase label.
 */
package star.speed.parser;

import java.util.Iterator;
import java.util.Vector;

public class GDFGoferCurrentPhase {
	private String _phaseString;
	private Vector<GDFGoferCurrentPoint> _goferCurrentPointSets; // a vector of current point information
	private Integer _Nwfm;

	public GDFGoferCurrentPhase(String phaseString)
	{
		_phaseString = new String();
		_goferCurrentPointSets = new Vector<GDFGoferCurrentPoint>();
		// Autoboxed to Integer 0, so getNwfm returns 0 rather than null until setNwfm is called.
		_Nwfm = 0;
		_phaseString = phaseString;
	}
	
	public void setPhaseString(String phaseString)
	{
		_phaseString = phaseString;
	}
	
	public void addGoferCurrentPoint(GDFGoferCurrentPoint goferCurrentPoint)
	{
		_goferCurrentPointSets.add(goferCurrentPoint);
	}
	
	public void setNwfm(Integer Nwfm)
	{
		_Nwfm = Nwfm;
	}	

	public String getPhaseString()
	{
		return _phaseString;
	}
	
	public Vector<GDFGoferCurrentPoint> getGoferCurrentPointSets()
	{
		return _goferCurrentPointSets;
	}
	
	public GDFGoferCurrentPoint getGoferCurrentPoint(Integer goferCurrentPointNumber)
	{
		// Unboxes the argument, so null throws NullPointerException; 1 returns the first point and
		// size returns the last.
		return _goferCurrentPointSets.get(goferCurrentPointNumber - 1);
	}
	
	public Integer getNwfm()
	{
		return _Nwfm;
	}

	public void printForDebug()
	{
		//debug _goferCurrentPointSets
		Iterator goferCurrentPointSetsIt = _goferCurrentPointSets.iterator();
		int i = 0;
		while(goferCurrentPointSetsIt.hasNext())
		{
			System.out.println("\t\t\t\tCurrent point no: " + ++i + " for: " + _phaseString);
			GDFGoferCurrentPoint goferCurrentPoint = (GDFGoferCurrentPoint) goferCurrentPointSetsIt.next();
			goferCurrentPoint.printForDebug();
		}	
	}	

}
