package star.speed.builder;

import star.common.Units;

/**
* This class holds the variables used in the GUI.
* Depending on user actions in the GUI, the values of
* these variables will either be set to defaults below or to user set values.
*/

public class SpeedGUIst {
	private String cadModelName;
	// Boolean - Is this a EMAG (static) or Thermal (temperature) calculation?
	private boolean _emagCalc = false; 
	private boolean _addCad = false;
	private boolean _buildExterior = true;
	private boolean _extIsCylinder = true;
	private boolean _extIsCustom = false;
	// By default, make custom-sized exterior radius 100,
	// with z-coordinate +/- 300
	private double _customRadExtOuter = 100;
	private double _customZplusExtOuter = 300;
	/**
	 * With the defaults the exterior spans z = -300 to +300, symmetric about z = 0, with radius
	 * 100.
	 */
	private double _customZminusExtOuter = -300;
	private int _motorType = 0;
	// By default do not build end windings
	private boolean _buildEndWindings = false; 
	// By default set endwinding type to 10
	private int _endWindingType = 10; 
	// Endwinding revolution parameters
	private double _endWindingParR1 = 0.0;
	private double _endWindingParE1 = 0.0;
	private double _endWindingParR2 = 0.0;
	private Units units;
	
	/**
	 * Constructor - used to create on entry with all defaults
	 */

	public SpeedGUIst () {
    }

	/**
	 * Constructor -- Used to set all user input values at the same time.
	 */
	
	public SpeedGUIst (boolean emagCalc, boolean addCad, boolean buildExterior, 
			boolean extIsCylinder, boolean extIsCustom, double customRadExtOuter, 
			double customZplusExtOuter, double customZminusExtOuter, 
			int motorType, boolean buildEndWindings, int endWindingType, 
			double endWindingParR1, double endWindingParE1, double endWindingParR2, Units units) {
		_emagCalc = emagCalc;
		_addCad = addCad;
		_buildExterior = buildExterior;
		_extIsCylinder = extIsCylinder; 
		_extIsCustom = extIsCustom;
		// Only the three custom exterior sizes are passed through units.convertInput here; the end
		// winding parameters are stored exactly as given.
		_customRadExtOuter = units.convertInput(customRadExtOuter);
		_customZplusExtOuter = units.convertInput(customZplusExtOuter);
		_customZminusExtOuter = units.convertInput(customZminusExtOuter);
		_motorType = motorType;
		_buildEndWindings = buildEndWindings;
		_endWindingType = endWindingType;
		_endWindingParR1 = endWindingParR1;
		_endWindingParE1 = endWindingParE1;
		_endWindingParR2 = endWindingParR2;
    }
	
	/**
	 * Set methods follow -- Use these methods to set user input choices one at a time
	 * (depending on selections made in the GUI). Method name reflects variable they set.
	 * For example, setEmagCalc sets _emagCalc.
	 */
	
	public void setEmagCalc(boolean emagCalc) {  _emagCalc = emagCalc; }
	public void setAddCad(boolean addCad) { _addCad = addCad; }
	public void setBuildExterior(boolean buildExterior){ _buildExterior = buildExterior; }
	public void setExtIsCylinder(boolean extIsCylinder) { _extIsCylinder = extIsCylinder; }
	public void setExtIsCustom(boolean extIsCustom) { _extIsCustom = extIsCustom; }
	public void setCustomRadExtOuter(double customRadExtOuter, Units units) { 
		_customRadExtOuter = units.convertInput(customRadExtOuter); }
	/**
	 * Unlike setCustomRadExtOuter, the two Z setters store the value as given, with no unit
	 * conversion, so callers must pass values already in internal units.
	 */
	public void setCustomZplusExtOuter(double customZplusExtOuter) { 
		_customZplusExtOuter = customZplusExtOuter; }
	public void setCustomZminusExtOuter(double customZminusExtOuter) { 
		_customZminusExtOuter = customZminusExtOuter; }
	public void setMotorType(int motorType) { _motorType = motorType; }
	public void setBuildEndWindings(boolean buildEndWindings) { 
		_buildEndWindings = buildEndWindings; }
	public void setEndWindingType(int endWindingType) { 
		_endWindingType = endWindingType; }
	public void setEndWindingParR1(double endWindingParR1) { 
		_endWindingParR1 = endWindingParR1; }
	public void setEndWindingParE1(double endWindingParE1) { 
		_endWindingParE1 = endWindingParE1; }
	public void setEndWindingParR2(double endWindingParR2) { 
		_endWindingParR2 = endWindingParR2; }

	public boolean getEmagCalc() { return _emagCalc; }
	public boolean getAddCad() { return _addCad; }
	public boolean getBuildExterior() { return _buildExterior; }
	public boolean getExtIsCylinder() { return _extIsCylinder; } 
	public boolean getExtIsCustom() { return _extIsCustom; }
	public double getCustomRadExtOuter() { return _customRadExtOuter; }
	public double getCustomZplusExtOuter() { return _customZplusExtOuter; }
	public double getCustomZminusExtOuter() { return _customZminusExtOuter; }
	public int getMotorType() { return _motorType; }
	public boolean getBuildEndWindings() { return _buildEndWindings; }
	public int getEndWindingType() { return _endWindingType; }
	public double getEndWindingParR1() { return _endWindingParR1; }
	public double getEndWindingParE1() { return _endWindingParE1; }
	public double getEndWindingParR2() { return _endWindingParR2; }
	
	/**
	 * Prints the flags, exterior sizes, motor type and end winding type, but not the R1/E1/R2
	 * parameters.
	 */
	public void printForDebug() {
		System.out.println("");
		System.out.println("GUI Input: Is this an EMAG calculation? " + _emagCalc);
		System.out.println("GUI Input: Adding CAD not created in SPEED? " + _addCad);
		System.out.println("GUI Input: Automatically create exterior domain? " + _buildExterior);
		System.out.println("GUI Input: Is exterior domain cylindrical? " + _extIsCylinder);
		System.out.println("GUI Input: Customize size of exterior domain? " + _extIsCustom);
		System.out.println("GUI Input: Custom-size radius of exterior domain = " + _customRadExtOuter);
		System.out.println("GUI Input: Custom-size +Z-coordinate of exterior = " + _customZplusExtOuter);
		System.out.println("GUI Input: Custom-size -Z-coordinate of exterior = " + _customZminusExtOuter);
		System.out.println("GUI Input: Motor type = " + _motorType);
		System.out.println("GUI Input: Build end windings? " + _buildEndWindings);
		System.out.println("GUI Input: End winding type = " + _endWindingType);
		System.out.println("");
	}
	
}
