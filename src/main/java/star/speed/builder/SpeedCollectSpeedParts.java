/*
 * Returns the geometry parts whose presentation names exactly equal one of the given body names,
 * in the part manager's order, logging each match and the total.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.common.GeometryPart;
import star.common.Simulation;

public class SpeedCollectSpeedParts
{
	private Simulation _sim = null;
	private Vector<String> _speedBodyNames;

	public SpeedCollectSpeedParts( Simulation sim, Vector<String> speedBodyNames )
	{
		_sim = sim;
		_speedBodyNames = speedBodyNames;
	}

	public Vector<GeometryPart> collect()
	{
		// Collect speed parts

		Vector<GeometryPart> speedGeometryParts = new Vector<GeometryPart>();
		for( GeometryPart gp: _sim.getGeometryPartManager().getObjects() )
		{
			// Each part is compared with every name, so a name listed twice adds the same part
			// twice.
			Iterator it = _speedBodyNames.iterator();
			while( it.hasNext() )
			{
				if( gp.getPresentationName().equals( (String)it.next() ) )
				{
					System.out.println("Collect Simcenter SPEED Parts: old Simcenter SPEED part found = " + gp.getPresentationName() );
					speedGeometryParts.add( gp );
				}
			}
		}
		if( !speedGeometryParts.isEmpty() )
			System.out.println("");
		System.out.println("Collect Simcenter SPEED Parts: " + speedGeometryParts.size() + " old Simcenter SPEED parts found" );
		System.out.println("");
		return( speedGeometryParts );
	}

}
