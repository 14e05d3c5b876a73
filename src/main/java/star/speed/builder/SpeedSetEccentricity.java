/*
 * Reads the eccentricity mode, the dx, dy and dz offsets and the dthx and dthy angles from the
 * parsed data, and prints them. For 2D simulations it forces dz, dthx and dthy to zero. All the
 * work happens in the constructor, so the values seen through the getters and status checks are
 * fixed after construction.
 */
package star.speed.builder;

import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedSetEccentricity {
	
	private Simulation _sim = null;
	private GDFData _data;
	
	// eccentricity
	private int _mode; // eccentricity mode from xGDF
	private double _dx; // eccentricity in x-direction
	private double _dy; // eccentricity in y-direction
	private double _dz; // eccentricity in z-direction
	private double _dthx; // angular eccentricity about x-axis
	private double _dthy; // angular eccentricity about y-axis

	public SpeedSetEccentricity(Simulation sim, GDFData data, Units units) {
		_sim = sim;
		_data = data;
		_mode = Integer.parseInt(data.getEccentricity().getValue("mode"));
		// Only the three offsets pass through units.convertInput; a missing entry makes
		// Double.parseDouble throw before any field is used.
		_dx = units.convertInput(Double.parseDouble(data.getEccentricity().getValue("dx")));
		_dy = units.convertInput(Double.parseDouble(data.getEccentricity().getValue("dy")));
		_dz = units.convertInput(Double.parseDouble(data.getEccentricity().getValue("dz")));
		// angles are read without unit conversion
		_dthx = Double.parseDouble(data.getEccentricity().getValue("dthx"));
		_dthy = Double.parseDouble(data.getEccentricity().getValue("dthy"));
		
		// set off-axis (dz, dthx and dthy) eccentricity properties to zero for 2D simulations
		if(data.get2DSim()) {
			// Each value is reset only when it is nonzero, so a note goes to both the console and
			// the simulation log only when something actually changes.
			if(_dz != 0.0) {
				_dz = 0.0;
				System.out.println("Set Eccentricity: dz changed to: " + _dz + " for 2D simulation");
				_sim.println("Note: dz changed to: " + _dz + " for 2D simulation");
			}
			if(_dthx != 0.0) {
				_dthx = 0.0;
				System.out.println("Set Eccentricity: dthx changed to: " + _dthx + " for 2D simulation");
				_sim.println("Note: dthx changed to: " + _dthx + " for 2D simulation");
			}
			if(_dthy != 0.0) {
				_dthy = 0.0;
				System.out.println("Set Eccentricity: dthy changed to: " + _dthy + " for 2D simulation");
				_sim.println("Note: dthy changed to: " + _dthy + " for 2D simulation");
			}
		}
		
		printForDebug();
	}
	
	public int getMode() { return _mode; }
	public double getDx() { return _dx; }
	public double getDy() { return _dy; }
	public double getDz() { return _dz; }
	public double getDthx() { return _dthx; }
	public double getDthy() { return _dthy; }
	/**
	 * Magnitude of the in-plane offset: dx 3 and dy 4 give dr 5.
	 */
	public double getDr() {
		return Math.sqrt((this.getDx()*this.getDx()) + (this.getDy()*this.getDy()));
	}
	public boolean getEccentricity() {
		boolean status = false;
		// Any nonzero component of the five makes this true; mode is not considered.
		if(_dx != 0.0 || _dy != 0.0 || _dz != 0.0 || _dthx != 0.0 || _dthy != 0.0) {
			status = true;
		}
		return status;
	}
	public boolean getEccentricity2D() {
		boolean status = false;
		if(_dx != 0.0 || _dy != 0.0) {
			status = true;
		}
		return status;
	}
	public boolean getEccentricity3D() {
		boolean status = false;
		// For a 2D simulation the constructor has already zeroed all three of these values, so
		// this is always false there.
		if(_dthx != 0.0 || _dthy != 0.0 || _dz != 0.0) {
			status = true;
		}
		return status;
	}

	private void printForDebug() {
		System.out.println("Set Eccentricity: 2D simulation = " + _data.get2DSim());
		System.out.println("Set Eccentricity: mode = " + _mode);
		System.out.println("Set Eccentricity: dx = " + _dx);
		System.out.println("Set Eccentricity: dy = " + _dy);
		System.out.println("Set Eccentricity: dz = " + _dz);
		System.out.println("Set Eccentricity: dthx = " + _dthx);
		System.out.println("Set Eccentricity: dthy = " + _dthy);
		System.out.println("Set Eccentricity: dr = " + this.getDr());
		System.out.println("Set Eccentricity: isEccentric = " + this.getEccentricity());
		System.out.println("Set Eccentricity: is2DEccentric = " + this.getEccentricity2D());
		System.out.println("Set Eccentricity: is3DEccentric = " + this.getEccentricity3D() + "\n");
	}

}
