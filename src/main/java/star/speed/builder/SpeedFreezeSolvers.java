/*
 * Freezes solvers once the case is set up. The coupled implicit solver's flow is frozen only for a
 * 2D case with an exterior, and the partitioning solver is frozen in every case. The three flags
 * are read from the GDF data in the constructor, so data changes after construction do not affect
 * set.
 */
package star.speed.builder;

import star.common.PartitioningSolver;
import star.common.Simulation;
import star.coupledflow.CoupledImplicitSolver;
import star.speed.parser.GDFData;

public class SpeedFreezeSolvers
{
	private Simulation _sim = null;
	private boolean _simIsEMAG;
	private boolean _simIs2D;
	private boolean _buildExterior;

	public SpeedFreezeSolvers( Simulation sim, GDFData data )
	{
		_sim = sim;
		_simIsEMAG = data.getEmagCalc();
		_simIs2D = data.get2DSim();
		_buildExterior = data.getBuildExterior();
	}

	public void set()
	{
		// For 2D with exterior, freeze the fluid flow

		if( _buildExterior && _simIs2D )
		{
			CoupledImplicitSolver coupledImplicitSolver = (CoupledImplicitSolver) _sim.getSolverManager().getSolver( CoupledImplicitSolver.class );
			coupledImplicitSolver.setFreezeFlow( true );
		}

		// For both 2D and 3D, always freeze partitioning solve

		PartitioningSolver partitioningSolver = (PartitioningSolver) _sim.getSolverManager().getSolver( PartitioningSolver.class );
		// Runs whatever the dimension or exterior flags, unlike the flow freeze above.
		partitioningSolver.setFrozen( true );
	}

}
