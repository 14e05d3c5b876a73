/*
 * Runs the simulation's mesh pipeline to generate the volume mesh, using the Simulation given at
 * construction on every build call.
 */
package star.speed.builder;

import star.common.Simulation;
import star.meshing.MeshPipelineController;

public class SpeedMeshGenerator {
	
	private Simulation _sim = null;

	public SpeedMeshGenerator(Simulation sim) {
		_sim = sim;
	}
	
	public void build(){
		MeshPipelineController meshPipelineController = _sim.get(MeshPipelineController.class);
		meshPipelineController.generateVolumeMesh();
		return;
	}

}
