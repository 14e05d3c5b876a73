package star.speed.builder;

import star.common.BoundaryInterface;
import star.common.Interface;
import star.common.Simulation;

/**
 * Deletes direct boundary interfaces named exactly "Exterior (Inner)/Exterior (Outer) 2". Every
 * interface with that name is removed, and all others are kept.
 */
public class SpeedRemoveDuplicateExteriorInterface {

    private Simulation         _sim = null;    // global simulation

    public SpeedRemoveDuplicateExteriorInterface(Simulation sim)
    {
        // Constructor

        _sim = sim;
    }

    public void remove()
    {
        // Execute everything for this class

        for (Interface intface: _sim.getInterfaceManager().getObjects())
        {
            if (intface instanceof BoundaryInterface)
            {
                BoundaryInterface dbi = ((BoundaryInterface) intface);

                // Only direct interfaces are checked, so an indirect interface with this name is
                // kept.
                if (dbi.isDirect())
                {
                    // Get the name of the interface
                    String interfaceName = dbi.getPresentationName();

                    // Duplicate exterior interface carries the default name suffix 2
                    if (interfaceName.equals("Exterior (Inner)/Exterior (Outer) 2"))
                    {
                        // Deleting while iterating over getObjects may be unsafe if that call
                        // returns the live collection.
                        _sim.getInterfaceManager().deleteInterfaces(new Interface[] {dbi});
                        System.out.println("Remove Duplicate Exterior Interface: Duplicate interface: " + interfaceName + " deleted \n");
                    }

                } // end if dbi is direct
            }   // end if interface is boundaryinterface
        }   // end for intface
    }

}
