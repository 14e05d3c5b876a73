/*
 * Adds three plane sections, normal to the x, y and z axes, each cutting every region that exists
 * when set is called, so set must run after the regions are created. Each plane is named after its
 * axis.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.common.Region;
import star.common.Simulation;
import star.vis.PlaneSection;

public class SpeedSectionPlaneCreator {
	
	private Simulation _sim = null;
	
	public SpeedSectionPlaneCreator(Simulation sim) {
		_sim = sim;
	}
	
	public void set() {
		
		// ----------------------------------------------------------------------------------------
		// Create 3 section plane parts near X, Y and Z = 0 on all regions
		double offset = 0.0001;

		// Created with an empty input list; the regions are attached afterwards.
		PlaneSection planeSectionX = (PlaneSection) _sim.getPartManager().createImplicitPart(new NeoObjectVector(new Object[] {}),
			new DoubleVector(new double[] {1.0, 0.0, 0.0}), new DoubleVector(new double[] {offset, 0.0, 0.0}), 0, 1,
			new DoubleVector(new double[] {0.0}));

		PlaneSection planeSectionY = (PlaneSection) _sim.getPartManager().createImplicitPart(new NeoObjectVector(new Object[] {}),
			new DoubleVector(new double[] {0.0, 1.0, 0.0}), new DoubleVector(new double[] {0.0, offset, 0.0}), 0, 1,
			new DoubleVector(new double[] {0.0}));
		
		PlaneSection planeSectionZ = (PlaneSection) _sim.getPartManager().createImplicitPart(new NeoObjectVector(new Object[] {}),
			new DoubleVector(new double[] {0.0, 0.0, 1.0}), new DoubleVector(new double[] {0.0, 0.0, offset}), 0, 1,
			new DoubleVector(new double[] {0.0}));

		Vector<Region> regions = new Vector<Region>();
		// Regions created after this call are not covered by the sections.
		for (final Region reg : _sim.getRegionManager().getObjects()) {
			regions.add(reg);
		}

		planeSectionX.getInputParts().setObjects(regions);
		planeSectionY.getInputParts().setObjects(regions);
		planeSectionZ.getInputParts().setObjects(regions);
		
		planeSectionX.setPresentationName("X=0");
		planeSectionY.setPresentationName("Y=0");
		planeSectionZ.setPresentationName("Z=0");
		
		return;
	}

}
