/*
 * Returns every geometry part in the simulation that is not in the given list of SPEED parts, and
 * logs both counts. Passing the result of SpeedCollectSpeedParts.collect gives its complement.
 */
package star.speed.builder;

import java.util.Vector;

import star.common.GeometryPart;
import star.common.Simulation;

public class SpeedCollectUserParts
{
	private Simulation _sim = null;
	private Vector<GeometryPart> _speedGeometryParts;

	public SpeedCollectUserParts( Simulation sim, Vector<GeometryPart> speedGeometryParts )
	{
		_sim = sim;
		_speedGeometryParts = speedGeometryParts;
	}

	public Vector<GeometryPart> collect()
	{
		// Collect user created parts

		Vector<GeometryPart> userGeometryParts = new Vector<GeometryPart>();
		for( GeometryPart gp: _sim.getGeometryPartManager().getObjects() )
		{
			// Membership is checked with equals on the part objects, not by comparing names.
			if( !_speedGeometryParts.contains( gp ) )
			{
				System.out.println("Collect User Parts: User part found = " + gp.getPresentationName() );
				userGeometryParts.add( gp );
			}
		}
		System.out.println("Collect User Parts: " + userGeometryParts.size() + " User parts found" );
		System.out.println("Collect User Parts: " + _speedGeometryParts.size() + " old Simcenter SPEED parts found" );
		System.out.println("");
		return( userGeometryParts );
	}

}
