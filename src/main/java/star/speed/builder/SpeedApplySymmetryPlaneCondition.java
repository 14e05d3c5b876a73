package star.speed.builder;

import star.common.Boundary;
import star.common.Region;
import star.common.Simulation;
import star.common.SymmetryBoundary;
import star.common.WallBoundary;

/**
 * 
 * Class that allows setting of the symmetry plane regions defined by Speed GDF boundary condition definitions. 
 * 
 */
public class SpeedApplySymmetryPlaneCondition {

	private Simulation _sim = null;
	private boolean _printDebug = false;


	/**
	 * Constructor
	 * 
	 * @param sim Simulation object
	 */
	public SpeedApplySymmetryPlaneCondition(Simulation sim) {
		//
		// Initialise variables
		//

		this._sim = sim;

		//
		// Variables end
		//
	}


	/**
	 * Apply the "Symmetry Plane Condition" method for each of the
	 * symmetry plane regions found
	 * 
	 */
	public void apply() {

		//		
		// Apply "symmetry plane" condition for symplane regions
		//

		int boundaryID = 1;

		boolean symplaneFound = false;

		// Go through all the regions.
		//
		int i = 0;
		// Every region is scanned, so the same symmetry-plane name in several regions is converted
		// once per region, and each one adds to the count.
		for (Region r : this._sim.getRegionManager().getObjects())
		{
			String rname = r.getPresentationName();

			if (this._printDebug) System.out.println("\tApply Symmetry Plane Condition: Region = " + rname);

			// For each region go through all its boundaries, and check the name against those which are symplanes.
			// If OK then change from wall to symmetry plane.
			//
			for(Boundary b: r.getBoundaryManager().getBoundaries()) {
				String bname = b.getPresentationName();

				// Only these exact names are matched; the check is case-sensitive and a name with
				// extra text or spacing is left as it is.
				if(bname.equals("Symplane at Rotor Minimum Angle")
						|| bname.equals("Symplane at Rotor Maximum Angle")
						|| bname.equals("Symplane at Stator Minimum Angle")
						|| bname.equals("Symplane at Stator Maximum Angle")
						|| bname.equals("Symplane at Rotor Minimum Angle, Extended for Winding")
						|| bname.equals("Symplane at Rotor Maximum Angle, Extended for Winding")
						|| bname.equals("Symplane at Stator Minimum Angle, Extended for Winding")
						|| bname.equals("Symplane at Stator Maximum Angle, Extended for Winding")
						|| bname.equals("Symplane at Z=0")) {
					// boundaryID is fixed at 1 here, so matched boundaries always become symmetry
					// planes and the wall branch never runs.
					if(boundaryID == 1) {
						b.setBoundaryType(SymmetryBoundary.class);
						System.out.println("Apply Symmetry Plane Condition: for Region \"" + rname +  "\", setting Boundary \"" + bname + "\" to symmetry plane");
					} else {
						b.setBoundaryType(WallBoundary.class);
						System.out.println("Apply Symmetry Plane Condition: for Region \"" + rname +  "\", setting Boundary \"" + bname + "\" to wall plane");
					}
					symplaneFound = true;
					// This counts matched boundaries, not regions, despite the wording of the
					// summary message below.
					i++;
				}
			}
		}
		// Prints a blank separator only when something was converted, so the count line stands
		// apart from the per-boundary messages.
		if(symplaneFound) System.out.println("");

		System.out.println("Apply Symmetry Plane Condition: Number of symmetry plane regions found = " + i +"\n");

	}	
}
