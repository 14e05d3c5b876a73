/*
 * Moves the rotor bodies in the CAD model to model eccentricity: a 3D tilt and axial shift when
 * loc is 1, or a 2D in-plane shift for any other loc. model calls setLastFeature first and
 * createFeatureGroup last, and both use the same name for that loc. In the 3D case, up to three
 * features run in a fixed order: a rotation about x, a rotation about y, then a translation along
 * z. Each one is created only when its SpeedSetEccentricity value is nonzero. In the 2D case, one
 * XY translation is created. Every feature runs as soon as it is built, works in the lab
 * coordinate system and pivots about the origin.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelCoordinate;
import star.cadmodeler.MoveBodyFeature;
import star.cadmodeler.RotateBodyFeature;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.speed.parser.GDFData;

public class SpeedEccentricityModeler {
	
	private Simulation _sim = null;
	private GDFData _data;
	private CadModel _cadModel = null;
	
	
	
	public SpeedEccentricityModeler(Simulation sim, CadModel cadModel, GDFData data) {
		_sim = sim;
		_cadModel = cadModel;
		_data = data;
	}
	
	
	
	/**
	 * loc is compared only with 1, so 0, 2 or any other value all take the 2D path. The
	 * eccentricity flag for that path must also be set, or no body moves.
	 */
	public void model(Vector<Body> basicRotorBodies, SpeedSetEccentricity ssecc, int loc) {
		
		// Runs before any feature is created, while createFeatureGroup runs after the last one, so
		// the call order here must stay as it is.
		setLastFeature(loc);
		
		LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem();

		
		if(loc == 1) {
		
			if(ssecc.getEccentricity3D()) {
				
				// Exact comparison with 0.0 skips the feature for zero, and for -0.0 too, since
				// -0.0 == 0.0 in Java.
				if(ssecc.getDthx() != 0.0) {

					// Rotate rotor bodies about x-axis
					RotateBodyFeature rotateRotorBodiesX = _cadModel.getFeatureManager().createRotateBodyFeature();
					rotateRotorBodiesX.setPresentationName("X-rotation for Rotor 3D-Tilt Eccentricity");
					rotateRotorBodiesX.setBodies(basicRotorBodies);
					
					rotateRotorBodiesX.getAngle().setValue( ssecc.getDthx() );
					
					CadModelCoordinate rotorBodiesAxisX = rotateRotorBodiesX.getAxis();
					rotorBodiesAxisX.setInternalVector(new DoubleVector(new double[] {1, 0, 0}));
					rotorBodiesAxisX.setCoordinateSystem(labCoordinateSystem);
					
					CadModelCoordinate rotorBodiesPositionX = rotateRotorBodiesX.getPosition();
					// The pivot is the origin, so a body whose centre is off the x-axis is also
					// displaced by this tilt.
					rotorBodiesPositionX.setInternalVector(new DoubleVector(new double[] {0, 0, 0}));
					rotorBodiesPositionX.setCoordinateSystem(labCoordinateSystem);

					_cadModel.getFeatureManager().execute(rotateRotorBodiesX);
				}
				

				// This rotation runs after the x-rotation, on bodies that are already tilted.
				// Rotations do not commute, so swapping the two blocks would change the final
				// position.
				if(ssecc.getDthy() != 0.0) {
					
					// Rotate rotor bodies about y-axis
					RotateBodyFeature rotateRotorBodiesY = _cadModel.getFeatureManager().createRotateBodyFeature();
					rotateRotorBodiesY.setPresentationName("Y-rotation for Rotor 3D-Tilt Eccentricity");
					rotateRotorBodiesY.setBodies(basicRotorBodies);
					
					rotateRotorBodiesY.getAngle().setValue( ssecc.getDthy() );
					
					CadModelCoordinate rotorBodiesAxisY = rotateRotorBodiesY.getAxis();
					rotorBodiesAxisY.setInternalVector(new DoubleVector(new double[] {0, 1, 0}));
					rotorBodiesAxisY.setCoordinateSystem(labCoordinateSystem);
					
					CadModelCoordinate rotorBodiesPositionY = rotateRotorBodiesY.getPosition();
					rotorBodiesPositionY.setInternalVector(new DoubleVector(new double[] {0, 0, 0}));
					rotorBodiesPositionY.setCoordinateSystem(labCoordinateSystem);

					_cadModel.getFeatureManager().execute(rotateRotorBodiesY);
				}
				

				// The axial shift is applied last, after both tilts, along the lab z-axis.
				if(ssecc.getDz() != 0.0) {

					// Translate rotor bodies in Z-direction
					MoveBodyFeature moveRotorBodiesZ = _cadModel.getFeatureManager().createMoveBodyFeature();
					moveRotorBodiesZ.setPresentationName("Z-translation for Rotor 3D Eccentricity");
					moveRotorBodiesZ.setBodies(basicRotorBodies);
					moveRotorBodiesZ.setCoordinateSystem(labCoordinateSystem);
					moveRotorBodiesZ.setCoordinateSystemSourceOption(0);
					
					CadModelCoordinate rotorBodiesTranslationZ = moveRotorBodiesZ.getTranslationVector();
					rotorBodiesTranslationZ.setInternalVector(new DoubleVector(new double[] {0, 0, ssecc.getDz()}));
					rotorBodiesTranslationZ.setCoordinateSystem(labCoordinateSystem);

					_cadModel.getFeatureManager().execute(moveRotorBodiesZ);
				}
				
				
				// These lines print whenever 3D eccentricity is enabled, even if all three values
				// are zero and no feature was created.
				System.out.println("Eccentricity Modeler: 3D: Translation of rotor bodies in Z- direction = "	+ ssecc.getDz());
				System.out.println("Eccentricity Modeler: 3D: Rotation of rotor bodies about X- axis = " 		+ ssecc.getDthx());
				System.out.println("Eccentricity Modeler: 3D: Rotation of rotor bodies about Y- axis = " 		+ ssecc.getDthy());

				System.out.println("Eccentricity Modeler: 3D: No. of rotor bodies displaced = " + basicRotorBodies.size() +"\n");
			}
		}
		else {
			
			// Unlike the 3D path, the move is created even when dx and dy are both zero.
			if(ssecc.getEccentricity2D()) {
			
				// Translate rotor bodies in XY-plane direction
				MoveBodyFeature moveRotorBodiesXY = _cadModel.getFeatureManager().createMoveBodyFeature();
				moveRotorBodiesXY.setPresentationName("XY-translation for Rotor 2D Eccentricity");
				moveRotorBodiesXY.setBodies(basicRotorBodies);
				moveRotorBodiesXY.setCoordinateSystem(labCoordinateSystem);
				moveRotorBodiesXY.setCoordinateSystemSourceOption(0);
				
				CadModelCoordinate rotorBodiesTranslationXY = moveRotorBodiesXY.getTranslationVector();
				// The z component is fixed at 0, so the bodies move only within the XY plane.
				rotorBodiesTranslationXY.setInternalVector(new DoubleVector(new double[] {ssecc.getDx(), ssecc.getDy(), 0}));
				rotorBodiesTranslationXY.setCoordinateSystem(labCoordinateSystem);

				_cadModel.getFeatureManager().execute(moveRotorBodiesXY);
				
				System.out.println("Eccentricity Modeler: 2D: Translation of rotor bodies in X- direction = "	+ ssecc.getDx());
				System.out.println("Eccentricity Modeler: 2D: Translation of rotor bodies in Y- direction = "	+ ssecc.getDy());

				System.out.println("Eccentricity Modeler: 2D: No. of rotor bodies displaced = " + basicRotorBodies.size() +"\n");
			}
		}
		
		// Runs even when no feature was created, for example loc 1 with 3D eccentricity disabled.
		createFeatureGroup(loc);
	}
	
	
	
	/**
	 * Each helper builds its own SpeedCreateFeatureGroups, so this class keeps no grouping state
	 * between the two calls.
	 */
	private void setLastFeature(int loc) {
		SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
		
		if(loc == 1) {
			scfg.setLastFeature("Model 3D Eccentricity");
		} else {
			scfg.setLastFeature("Model 2D Eccentricity");
		}
	}
	
	private void createFeatureGroup(int loc) {
		SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
		
		if(loc == 1) {
			scfg.createFeatureGroup("Model 3D Eccentricity");
		} else {
			scfg.createFeatureGroup("Model 2D Eccentricity");
		}
	}
}
