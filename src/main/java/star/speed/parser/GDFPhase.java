/*
 * Groups the coils of one phase under a phase number string, keeping coils in the order they are
 * added and looking them up by 1-based position.
 */
package star.speed.parser;

import java.util.Iterator;
import java.util.Vector;

public class GDFPhase
{
	
	private String _phaseNumber = new String();
	private Vector<GDFCoil> _coilSets = new Vector<GDFCoil>();
	
	public GDFPhase(String phaseNumber)
	{
		_phaseNumber = phaseNumber;
	}

	public void setPhaseNumber(String phaseNumber)
	{
		_phaseNumber = phaseNumber;
	}
	
	public void addCoil(GDFCoil coil)
	{
		_coilSets.add(coil);
	}
	
	public String getPhaseNumber()
	{
		return _phaseNumber;
	}

	public Vector<GDFCoil> getCoilSets()
	{
		return _coilSets;
	}
	
	/**
	 * "2" maps to index 1; a non-numeric string throws NumberFormatException, and a value outside
	 * 1..size throws ArrayIndexOutOfBoundsException.
	 */
	public GDFCoil getCoil(String coilNumber)
	{
		return _coilSets.get(Integer.parseInt(coilNumber)-1);
	}

	public void printForDebug()
	{
		Iterator<GDFCoil> coilIt = _coilSets.iterator();
		int count = 0;
		// Pre-increment makes labels start at 1, matching what getCoil accepts.
		while (coilIt.hasNext()) { System.out.println("\t\t\t\tCoil No: " + ++count + " of Phase No. " + _phaseNumber); GDFCoil coil = coilIt.next(); coil.printForDebug(); }
	}


}
