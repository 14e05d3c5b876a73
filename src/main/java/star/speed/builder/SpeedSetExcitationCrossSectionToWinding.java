/*
 * Points the excitation coil reference cross-section of each matching region at a winding plane
 * section. The plane sections come from SpeedCoilSectionPlaneCreator and the coil activation flags
 * from SpeedSetPhysicsContinuaSolids, both fetched in the constructor, so both objects must be
 * filled before this one is built. set picks winding mode or coil mode. In winding mode, any
 * region whose name equals a plane-section key is set. Coil mode also requires the region name to
 * contain an active coil-model key.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;

import star.common.Region;
import star.common.Simulation;
import star.electromagnetism.common.ExcitationCoilReferenceCrossSection;
import star.speed.parser.GDFData;
import star.vis.PlaneSection;

public class SpeedSetExcitationCrossSectionToWinding
{

	private Simulation _sim = null;
	private GDFData _data = null;
	/**
	 * Keyed by region presentation name; a key must equal the region name exactly for its section
	 * to be applied.
	 */
	private HashMap<String, PlaneSection> _windingPlaneSections = null;
	/**
	 * Maps coil-model key to an activation flag; a false flag excludes, in coil mode, every region
	 * whose name contains that key.
	 */
	private HashMap<String, Boolean> _coilModelIsActive = null;
	
	public SpeedSetExcitationCrossSectionToWinding(Simulation sim, GDFData data, SpeedCoilSectionPlaneCreator scspc, SpeedSetPhysicsContinuaSolids sspcs){
		_sim = sim;
		_data = data;
		_windingPlaneSections = scspc.getWindingPlaneSections();
		_coilModelIsActive = sspcs.getCoilModelIsActivated();
	}
	
	public void set(){
		// The GDF buildWindings flag alone chooses which path runs.
		if ( _data.getBuildWindings() ) {
			setForWindings();
		} else {
			setForCoils();
		}
	}
	
	private void setForCoils(){
		int icount = 0;
		for (Region sreg : _sim.getRegionManager().getObjects()) {
			String regName = sreg.getPresentationName();
			Iterator itcm = _coilModelIsActive.keySet().iterator();
			while ( itcm.hasNext() ) {
				String keycm = (String) itcm.next();
				// If a region name contains several active keys, the inner search runs once for
				// each key, so the same plane section is set again and icount rises each time.
				if ( regName.contains(keycm) && _coilModelIsActive.get(keycm) ) {
					Iterator itwps = _windingPlaneSections.keySet().iterator();
					while ( itwps.hasNext() ) {
						String keywps = (String) itwps.next();
						if ( regName.equals(keywps) ) {
							ExcitationCoilReferenceCrossSection excitationCoilReferenceCrossSection = 
									(ExcitationCoilReferenceCrossSection) sreg.getValues().get(ExcitationCoilReferenceCrossSection.class);
							PlaneSection ps = _windingPlaneSections.get(regName);
							// Replaces the cross-section parts with this single plane section.
							excitationCoilReferenceCrossSection.getParts().setObjects(ps);
							System.out.println("Setting Excitation Cross-Section to Region: " + regName);
							icount++;
						}
					}
				}
			}
		}
		// Prints a separator line only when at least one region was set.
		if ( icount > 0 ) System.out.println("");
	}
	
	private void setForWindings(){
		int icount = 0;
		for (Region sreg : _sim.getRegionManager().getObjects()) {
			String regName = sreg.getPresentationName();
			Iterator itwps = _windingPlaneSections.keySet().iterator();
			while ( itwps.hasNext() ) {
				String keywps = (String) itwps.next();
				if ( regName.equals(keywps) ) {
					ExcitationCoilReferenceCrossSection excitationCoilReferenceCrossSection = 
							(ExcitationCoilReferenceCrossSection) sreg.getValues().get(ExcitationCoilReferenceCrossSection.class);
					PlaneSection ps = _windingPlaneSections.get(regName);
					excitationCoilReferenceCrossSection.getParts().setObjects(ps);
					System.out.println("Setting Excitation Cross-Section to Region: " + regName);
					icount++;
				}
			}
		}
		if ( icount > 0 ) System.out.println("");
	}

}
