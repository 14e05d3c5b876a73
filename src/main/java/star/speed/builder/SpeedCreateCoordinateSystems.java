/*
 * Builds the rotor's local coordinate systems in a simulation from the eccentricity settings of
 * parsed GDF data. The constructor reads the offsets dx, dy, dz and the tilt angles dthx, dthy,
 * and forces dz and both angles to zero for a 2D simulation. set then turns the angles into a
 * rotation matrix and creates cylindrical and Cartesian systems under the lab system. Each set
 * call appends a rotor system and a rotation system to each of two vectors, which the getters
 * return. Constructing the object creates nothing, so set must run before the getters yield any
 * systems.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.common.CartesianCoordinateSystem;
import star.common.Coordinate;
import star.common.CylindricalCoordinateSystem;
import star.common.LabCoordinateSystem;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedCreateCoordinateSystems {

	private Simulation _sim = null;
	/**
	 * Always the simulation's "m" units, not the units passed to the constructor; it is used only
	 * when placing origins in set.
	 */
	private Units _units;
  private int _mode;
	private double _dx;
	private double _dy;
	private double _dz;
	private double _dthx;
	private double _dthy;
	private Vector<CylindricalCoordinateSystem> cylindricalCoordinateSystems = new Vector<CylindricalCoordinateSystem>();
	private Vector<CartesianCoordinateSystem> cartesianCoordinateSystems = new Vector<CartesianCoordinateSystem>();
	
  public SpeedCreateCoordinateSystems(Simulation sim, GDFData data, Units units) {
		_sim = sim;
		_units = sim.getUnitsManager().getObject("m");
		_mode =  Integer.parseInt(data.getEccentricity().getValue("mode"));
    // The offsets pass through the passed-in units' convertInput before storage, while set later
    // applies them with the "m" units.
    _dx = units.convertInput(Double.parseDouble(data.getEccentricity().getValue("dx")));
    _dy = units.convertInput(Double.parseDouble(data.getEccentricity().getValue("dy")));
    _dz = units.convertInput(Double.parseDouble(data.getEccentricity().getValue("dz")));
    // The angles are not unit-converted; set treats them as degrees, multiplying by pi/180.
    _dthx = Double.parseDouble(data.getEccentricity().getValue("dthx"));
    _dthy = Double.parseDouble(data.getEccentricity().getValue("dthy"));
    
    // In a 2D simulation any nonzero dz, dthx or dthy is reset to 0 and reported both on standard
    // output and in the simulation's output, so set builds an untilted basis with no z offset.
    if (data.get2DSim()) {
    	if (_dz != 0.0) {
    		_dz = 0.0;
    		System.out.println("Create Coordinate Systems: dz changed to: " + _dz + " for 2D simulation");
        _sim.println("Note: dz changed to: " + _dz + " for 2D simulation");
    	}
    	if (_dthx != 0.0) {
    		_dthx = 0.0;
    		System.out.println("Create Coordinate Systems: dthx changed to: " + _dthx + " for 2D simulation");
        _sim.println("Note: dthx changed to: " + _dthx + " for 2D simulation");
    	}
    	if (_dthy != 0.0) {
    		_dthy = 0.0;
    		System.out.println("Create Coordinate Systems: dthy changed to: " + _dthy + " for 2D simulation");
        _sim.println("Note: dthy changed to: " + _dthy + " for 2D simulation");
    	}
    }
	}
	
	/**
	 * Each call creates four systems and appends two to each vector: the rotor system first, then
	 * the rotation system. Calling it again adds another four rather than replacing the earlier
	 * ones. isEccentric only counts when the mode read from the data is 0; in every other case the
	 * rotation systems use the lab axes at the origin.
	 */
	public void set(boolean isEccentric) {
		// acos(-1) gives pi.
		double pi = Math.acos(-1.0);
		double phi = pi/180.0*_dthx;
		double tht = pi/180.0*_dthy;
		// With the third angle psi fixed at 0, sin_psi is 0 and cos_psi is 1, so the matrix below
		// reduces to a11 = cos_tht, a12 = sin_phi*sin_tht, a13 = cos_phi*sin_tht, a21 = 0, a22 =
		// cos_phi, a23 = -sin_phi.
		double psi = 0.0;
		double sin_phi = Math.sin(phi);
		double sin_tht = Math.sin(tht);
		double sin_psi = Math.sin(psi);
		double cos_phi = Math.cos(phi);
		double cos_tht = Math.cos(tht);
		double cos_psi = Math.cos(psi);
		double a11 = cos_tht*cos_psi;
		double a12 = -1.0*cos_phi*sin_psi + sin_phi*sin_tht*cos_psi;
		double a13 = sin_phi*sin_psi + cos_phi*sin_tht*cos_psi;
		double a21 = cos_tht*sin_psi;
		double a22 = cos_phi*cos_psi + sin_phi*sin_tht*sin_psi;
		double a23 = -1.0*sin_phi*cos_psi + cos_phi*sin_tht*sin_psi;
		double a31 = -1.0*sin_tht;
		double a32 = sin_phi*cos_tht;
		double a33 = cos_phi*cos_tht;
		// Applying the matrix to the unit vector (0, 0, 1) reduces Vxf, Vyf, Vzf to the third
		// column a13, a23, a33.
		double Vxo = 0.0;
		double Vyo = 0.0;
		double Vzo = 1.0;
		double Vxf = a11*Vxo + a12*Vyo + a13*Vzo;
		double Vyf = a21*Vxo + a22*Vyo + a23*Vzo;
		double Vzf = a31*Vxo + a32*Vyo + a33*Vzo;
    
		LabCoordinateSystem labCoordinateSystemCylindricalRotor =   _sim.getCoordinateSystemManager().getLabCoordinateSystem();
    CylindricalCoordinateSystem cylindricalCoordinateSystemRotor = (CylindricalCoordinateSystem) labCoordinateSystemCylindricalRotor.getLocalCoordinateSystemManager().createLocalCoordinateSystem(CylindricalCoordinateSystem.class, "Cylindrical"); 
    Coordinate coordinateCylindricalRotor = cylindricalCoordinateSystemRotor.getOrigin();    
    // The basis vectors are the matrix's first two rows with the third component negated. Zero
    // angles give (1, 0, 0) and (0, 1, 0); dthx = 0, dthy = 90 gives a11 about 0, a12 = 0, a13 =
    // 1, so Basis0 is about (0, 0, -1) and Basis1 is (0, 1, 0); dthx = 90, dthy = 0 gives Basis0
    // (1, 0, 0) and Basis1 about (0, 0, 1).
    cylindricalCoordinateSystemRotor.setBasis0(new DoubleVector(new double[] {a11, a12, -1.0*a13}));    
    cylindricalCoordinateSystemRotor.setBasis1(new DoubleVector(new double[] {a21, a22, -1.0*a23})); 		
    // The origin is the offset (dx, dy, dz), with the "m" units given for all three components.
    coordinateCylindricalRotor.setCoordinate(_units, _units, _units, new DoubleVector(new double[] {_dx, _dy, _dz}));
    cylindricalCoordinateSystemRotor.setPresentationName("Rotor Axis (Cylindrical)");
    cylindricalCoordinateSystems.add(cylindricalCoordinateSystemRotor);
    
    // Values are read back from the created system for logging; Basis2 is never set here, so the
    // printed value is whatever the system holds after the two bases are set.
    DoubleVector rotorOrign = cylindricalCoordinateSystemRotor.getOriginVector();
    DoubleVector rotorRaxis = cylindricalCoordinateSystemRotor.getBasis0();
    DoubleVector rotorTaxis = cylindricalCoordinateSystemRotor.getBasis1();
    DoubleVector rotorZaxis = cylindricalCoordinateSystemRotor.getBasis2();
    System.out.println("Create Coordinate Systems: rotorOrigin = "+rotorOrign.get(0)+", "+rotorOrign.get(1)+", "+rotorOrign.get(2));
    System.out.println("Create Coordinate Systems: rotorRaxis = "+rotorRaxis.get(0)+", "+rotorRaxis.get(1)+", "+rotorRaxis.get(2));
    System.out.println("Create Coordinate Systems: rotorTaxis = "+rotorTaxis.get(0)+", "+rotorTaxis.get(1)+", "+rotorTaxis.get(2));
    System.out.println("Create Coordinate Systems: rotorZaxis = "+rotorZaxis.get(0)+", "+rotorZaxis.get(1)+", "+rotorZaxis.get(2));    
    
    // Cylindrical Rotation Axis
    if (_mode == 0 && isEccentric) {   
  		LabCoordinateSystem labCoordinateSystemCylindricalRotation =   _sim.getCoordinateSystemManager().getLabCoordinateSystem();
      CylindricalCoordinateSystem cylindricalCoordinateSystemRotation = (CylindricalCoordinateSystem) labCoordinateSystemCylindricalRotation.getLocalCoordinateSystemManager().createLocalCoordinateSystem(CylindricalCoordinateSystem.class, "Cylindrical"); 
      Coordinate coordinateCylindricalRotation = cylindricalCoordinateSystemRotation.getOrigin();        
      cylindricalCoordinateSystemRotation.setBasis0(new DoubleVector(new double[] {a11, a12, -1.0*a13}));    
      cylindricalCoordinateSystemRotation.setBasis1(new DoubleVector(new double[] {a21, a22, -1.0*a23}));     		
      coordinateCylindricalRotation.setCoordinate(_units, _units, _units, new DoubleVector(new double[] {_dx, _dy, _dz}));
      cylindricalCoordinateSystemRotation.setPresentationName("Rotor Axis of Rotation (Cylindrical)");
      cylindricalCoordinateSystems.add(cylindricalCoordinateSystemRotation);
      
      DoubleVector rotationOrign = cylindricalCoordinateSystemRotation.getOriginVector();
      DoubleVector rotationRaxis = cylindricalCoordinateSystemRotation.getBasis0();
      DoubleVector rotationTaxis = cylindricalCoordinateSystemRotation.getBasis1();
      DoubleVector rotationZaxis = cylindricalCoordinateSystemRotation.getBasis2();
      System.out.println("Create Coordinate Systems: rotationOrigin = "+rotationOrign.get(0)+", "+rotationOrign.get(1)+", "+rotationOrign.get(2));
      System.out.println("Create Coordinate Systems: rotationRaxis = "+rotationRaxis.get(0)+", "+rotationRaxis.get(1)+", "+rotationRaxis.get(2));
      System.out.println("Create Coordinate Systems: rotationRaxis = "+rotationTaxis.get(0)+", "+rotationTaxis.get(1)+", "+rotationTaxis.get(2));
      System.out.println("Create Coordinate Systems: rotationZaxis = "+rotationZaxis.get(0)+", "+rotationZaxis.get(1)+", "+rotationZaxis.get(2)); 
    } else {
  		LabCoordinateSystem labCoordinateSystemCylindricalRotation =   _sim.getCoordinateSystemManager().getLabCoordinateSystem();
      CylindricalCoordinateSystem cylindricalCoordinateSystemRotation = (CylindricalCoordinateSystem) labCoordinateSystemCylindricalRotation.getLocalCoordinateSystemManager().createLocalCoordinateSystem(CylindricalCoordinateSystem.class, "Cylindrical"); 
      Coordinate coordinateCylindricalRotation = cylindricalCoordinateSystemRotation.getOrigin();        
      cylindricalCoordinateSystemRotation.setBasis0(new DoubleVector(new double[] {1.0, 0.0, 0.0}));    
      cylindricalCoordinateSystemRotation.setBasis1(new DoubleVector(new double[] {0.0, 1.0, 0.0}));    		
      coordinateCylindricalRotation.setCoordinate(_units, _units, _units, new DoubleVector(new double[] {0.0, 0.0, 0.0}));
      cylindricalCoordinateSystemRotation.setPresentationName("Rotor Axis of Rotation (Cylindrical)");
      cylindricalCoordinateSystems.add(cylindricalCoordinateSystemRotation);    	
      
      DoubleVector rotationOrign = cylindricalCoordinateSystemRotation.getOriginVector();
      DoubleVector rotationRaxis = cylindricalCoordinateSystemRotation.getBasis0();
      DoubleVector rotationTaxis = cylindricalCoordinateSystemRotation.getBasis1();
      DoubleVector rotationZaxis = cylindricalCoordinateSystemRotation.getBasis2();
      System.out.println("Create Coordinate Systems: rotationOrigin = "+rotationOrign.get(0)+", "+rotationOrign.get(1)+", "+rotationOrign.get(2));
      System.out.println("Create Coordinate Systems: rotationRaxis = "+rotationRaxis.get(0)+", "+rotationRaxis.get(1)+", "+rotationRaxis.get(2));
      System.out.println("Create Coordinate Systems: rotationRaxis = "+rotationTaxis.get(0)+", "+rotationTaxis.get(1)+", "+rotationTaxis.get(2));
      System.out.println("Create Coordinate Systems: rotationZaxis = "+rotationZaxis.get(0)+", "+rotationZaxis.get(1)+", "+rotationZaxis.get(2)); 
    }
    
    // Cartesian Rotor Axis
  	LabCoordinateSystem labCoordinateSystemCartesianRotor =   _sim.getCoordinateSystemManager().getLabCoordinateSystem();
    CartesianCoordinateSystem cartesianCoordinateSystemRotor = (CartesianCoordinateSystem) labCoordinateSystemCartesianRotor.getLocalCoordinateSystemManager().createLocalCoordinateSystem(CartesianCoordinateSystem.class, "Cartesian"); 
    Coordinate coordinateCartesianRotor = cartesianCoordinateSystemRotor.getOrigin();    
    cartesianCoordinateSystemRotor.setBasis0(new DoubleVector(new double[] {a11, a12, -1.0*a13}));    
    cartesianCoordinateSystemRotor.setBasis1(new DoubleVector(new double[] {a21, a22, -1.0*a23})); 		
    coordinateCartesianRotor.setCoordinate(_units, _units, _units, new DoubleVector(new double[] {_dx, _dy, _dz}));
    cartesianCoordinateSystemRotor.setPresentationName("Rotor Axis (Cartesian)");
    cartesianCoordinateSystems.add(cartesianCoordinateSystemRotor); 
    
    // Cartesian Rotation Axis
    if (_mode == 0 && isEccentric) {
  		LabCoordinateSystem labCoordinateSystemCartesianRotation =   _sim.getCoordinateSystemManager().getLabCoordinateSystem();
      CartesianCoordinateSystem cartesianCoordinateSystemRotation = (CartesianCoordinateSystem) labCoordinateSystemCartesianRotation.getLocalCoordinateSystemManager().createLocalCoordinateSystem(CartesianCoordinateSystem.class, "Cartesian"); 
      Coordinate coordinateCartesianRotation = cartesianCoordinateSystemRotation.getOrigin();        
      cartesianCoordinateSystemRotation.setBasis0(new DoubleVector(new double[] {a11, a12, -1.0*a13}));    
      cartesianCoordinateSystemRotation.setBasis1(new DoubleVector(new double[] {a21, a22, -1.0*a23}));     	
      coordinateCartesianRotation.setCoordinate(_units, _units, _units, new DoubleVector(new double[] {_dx, _dy, _dz}));
      cartesianCoordinateSystemRotation.setPresentationName("Rotor Axis of Rotation (Cartesian)");
      cartesianCoordinateSystems.add(cartesianCoordinateSystemRotation);
    } else {
  		LabCoordinateSystem labCoordinateSystemCartesianRotation =   _sim.getCoordinateSystemManager().getLabCoordinateSystem();
      CartesianCoordinateSystem cartesianCoordinateSystemRotation = (CartesianCoordinateSystem) labCoordinateSystemCartesianRotation.getLocalCoordinateSystemManager().createLocalCoordinateSystem(CartesianCoordinateSystem.class, "Cartesian"); 
      Coordinate coordinateCartesianRotation = cartesianCoordinateSystemRotation.getOrigin();        
      cartesianCoordinateSystemRotation.setBasis0(new DoubleVector(new double[] {1.0, 0.0, 0.0}));    
      cartesianCoordinateSystemRotation.setBasis1(new DoubleVector(new double[] {0.0, 1.0, 0.0}));    		
      coordinateCartesianRotation.setCoordinate(_units, _units, _units, new DoubleVector(new double[] {0.0, 0.0, 0.0}));
      cartesianCoordinateSystemRotation.setPresentationName("Rotor Axis of Rotation (Cartesian)");
      cartesianCoordinateSystems.add(cartesianCoordinateSystemRotation);
    }
    
    // After a single call both sizes are 2; each further call adds 2 to each.
    System.out.println("Create Coordinate Systems: sizeCylindricalCoordinateSystems = " + cylindricalCoordinateSystems.size());
    System.out.println("Create Coordinate Systems: sizeCartesianCoordinateSystems = " + cartesianCoordinateSystems.size() + "\n");
	}
	
	/**
	 * Returns the live vector, not a copy: after the first set call the rotor system is at index 0
	 * and the rotation system at index 1, and changes made through it show up here.
	 */
	public Vector<CylindricalCoordinateSystem> getCylindricalCoordinateSystems() {		
		return cylindricalCoordinateSystems;
	}
	
	/**
	 * Same layout as the cylindrical vector, with the Cartesian rotor system at index 0 and the
	 * Cartesian rotation system at index 1.
	 */
	public Vector<CartesianCoordinateSystem> getCartesianCoordinateSystems() {		
		return cartesianCoordinateSystems;
	}

}
