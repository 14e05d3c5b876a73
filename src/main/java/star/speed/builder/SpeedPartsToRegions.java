/*
 * Turns every geometry part in the simulation that is not in the user part list into regions,
 * using one region per part, one boundary per part surface and one feature curve. Each part name
 * and the counts are printed first.
 */
package star.speed.builder;

import java.util.Vector;

import star.common.GeometryPart;
import star.common.Simulation;

public class SpeedPartsToRegions {
	
	private Simulation _sim = null;
	private Vector<GeometryPart> _userGeometryParts;
	
	public SpeedPartsToRegions(Simulation sim, Vector<GeometryPart> userGeometryParts) {
		_sim = sim;
		_userGeometryParts = userGeometryParts;
	}
	
	public void convert() {
		// ----------------------------------------------------------------------------------------
		// Convert all new gp to regions excluding the userGeometryParts
		Vector<GeometryPart> partsToConvert = new Vector<GeometryPart>();
		// Unlike SpeedPartsImprinting, this takes parts of any type, not only solid model parts;
		// user parts are excluded through Vector.contains.
		for (final GeometryPart gp : _sim.getGeometryPartManager().getObjects()) {
			if (!_userGeometryParts.contains(gp)) {
				System.out.println("Parts to Regions: " + gp.getPresentationName());
				partsToConvert.add(gp);
			}
		}
		System.out.println("");
		System.out.println("Parts to Regions: " + partsToConvert.size() + " new Simcenter SPEED parts found to convert");
		System.out.println("Parts to Regions: " + _userGeometryParts.size() + " User parts were omitted from conversion");
		System.out.println("");
		
		// ----------------------------------------------------------------------------------------
		_sim.getRegionManager().newRegionsFromParts(
		    partsToConvert,
		    "OneRegionPerPart", null, // MappingMode RegionBoundaryMapper
		    "OneBoundaryPerPartSurface", null, // MappingMode SurfaceBoundaryMapper
		    "OneFeatureCurve", null, // MappingMode FeatureCurveBoundaryMapper
		    true);
				
		return;
	}

	
}
