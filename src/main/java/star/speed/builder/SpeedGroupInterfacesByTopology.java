/*
 * Sorts the simulation's boundary interfaces into four groups by their selected topology option:
 * in-place, periodic, repeating and indirect. group() walks the interface manager once and adds
 * each boundary interface to one list, chosen by exact match on its option symbol. It then has the
 * interface groups manager create one named group per non-empty list. Finally it prints all four
 * counts.
 */
package star.speed.builder;

import java.util.Vector;

import star.common.BoundaryInterface;
import star.common.EnumeratedOptionInput;
import star.common.Interface;
import star.common.InterfaceConfigurationOption;
import star.common.Simulation;

public class SpeedGroupInterfacesByTopology
{
	private Simulation _sim;
	private boolean _printDebug;

	public SpeedGroupInterfacesByTopology(Simulation sim)
	{
		_sim = null;
		_printDebug = false;

		_sim = sim;
    }
	
	public void group()
	{
		Vector<BoundaryInterface> inplaceInterfaces = new Vector<BoundaryInterface>();
		Vector<BoundaryInterface> periodicInterfaces = new Vector<BoundaryInterface>();
		Vector<BoundaryInterface> repeatingInterfaces = new Vector<BoundaryInterface>();
		Vector<BoundaryInterface> indirectInterfaces = new Vector<BoundaryInterface>();

		// Interfaces that are not BoundaryInterface, and boundary interfaces whose symbol matches
		// none of the four strings, go into no list and so into no group.
		for (Interface intface : _sim.getInterfaceManager().getObjects()) {

			if (intface instanceof BoundaryInterface) {

				BoundaryInterface dbi = (BoundaryInterface) intface;
				String interfaceName = dbi.getPresentationName();
				
				InterfaceConfigurationOption option = dbi.getTopology();
				EnumeratedOptionInput enumOptionInput = option.getSelectedInput();
				String enumOptionInputString = enumOptionInput.getEnumeratedOptionSymbol();

				if (_printDebug) System.out.println("Group Interfaces by Topology: Interface: "+interfaceName+", option = "+ enumOptionInputString);

				// group by interface topology type
				if (enumOptionInputString.equals("InterfaceConfigurationOption.IN_PLACE")) 
				{
					inplaceInterfaces.add(dbi);
				}
				else if (enumOptionInputString.equals("InterfaceConfigurationOption.PERIODIC")) 
				{
					periodicInterfaces.add(dbi);
				}
				else if (enumOptionInputString.equals("InterfaceConfigurationOption.REPEATING")) 
				{
					repeatingInterfaces.add(dbi);
				}
				else if (enumOptionInputString.equals("InterfaceConfigurationOption.INDIRECT")) 
				{
					indirectInterfaces.add(dbi);
				}
			}
		}
		
		if (_printDebug)
			System.out.println("");
			
		// group by interface topology type
		if (!inplaceInterfaces.isEmpty())
			_sim.getInterfaceManager().getGroupsManager().groupObjects("Topology: In-place", inplaceInterfaces, true);

		if (!periodicInterfaces.isEmpty()) 
			_sim.getInterfaceManager().getGroupsManager().groupObjects("Topology: Periodic", periodicInterfaces, true);

		if (!repeatingInterfaces.isEmpty()) 
			_sim.getInterfaceManager().getGroupsManager().groupObjects("Topology: Repeating", repeatingInterfaces, true);
		
		if (!indirectInterfaces.isEmpty()) 
			_sim.getInterfaceManager().getGroupsManager().groupObjects("Topology: Indirect", indirectInterfaces, true);

		// The counts print even when they are zero, so all four lines always appear.
		System.out.println("Group Interfaces by Topology: No. of imprinted interfaces grouped as In-place = " + (inplaceInterfaces.size()));
		System.out.println("Group Interfaces by Topology: No. of imprinted interfaces grouped as Periodic = " + (periodicInterfaces.size()));
		System.out.println("Group Interfaces by Topology: No. of imprinted interfaces grouped as Repeating = " + (repeatingInterfaces.size()));
		System.out.println("Group Interfaces by Topology: No. of imprinted interfaces grouped as Indirect = " + (indirectInterfaces.size())+ "\n");
	}
}
