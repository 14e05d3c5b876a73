package star.speed.builder;

import star.speed.parser.GDFData;

/**
 * Decides the circular pattern option (0 or 1 here) from symmetry, RotStart, Npoles and AngFE,
 * then stores it in data.
 */
public class SpeedSetCirclePatternOption {
	
	private GDFData _data;
	
	private String _program = new String();
	private int _programid = 0;
	
	private int _cpOpt = 0;
	
	private int _symmetry = 0;
	private double _rotStart = 0.0;
	private double _angFE = 0.0;
	private double _NPoles = 0.0;
	
	private double _angleMinRotor = 0.0;
	private double _angleMaxRotor = 0.0;
	private double _angleMinStator = 0.0;
	private double _angleMaxStator = 0.0;

	private boolean _gdfHasRangeData = false;
	
	public SpeedSetCirclePatternOption(GDFData data) { // initialize pointers
		
		_data = data;
		_program = data.getProgram();
		_programid = data.getProgramId();
	}
	
	public void set() {
		
		// set default _cpOpt to 0 - no patterning is a safe default
		_cpOpt = 0;
		
		// simulation wedge symmetry
		if(_data.getModelSymmetry() != null) {
			_symmetry = Integer.parseInt(_data.getModelSymmetry());
		}
		
		// starting angle for rotor and stator in wedge simulations
		if(_data.getGofer().getGoferModel().getValue("RotStart") != null) {
			_rotStart = Double.parseDouble(_data.getGofer().getGoferModel().getValue("RotStart"));
		}
		
		// number of motor poles
		if(_data.getGofer().getGoferMotor().getValue("Npoles") != null) {
			// When Npoles is missing, _NPoles stays 0.0, and a zero AngFE then turns into Infinity
			// through 360/0.
			_NPoles = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("Npoles"));
		}
		
		// stator finite element wedge angle
		if(_data.getGofer().getGoferModel().getValue("AngFE") != null) { 
			_angFE = Double.parseDouble(_data.getGofer().getGoferModel().getValue("AngFE"));	
			// if not given, default this value to half the pole pitch angle (360 / NPoles / 2)
			if(_angFE == 0.0) { 
				// This is half the pole pitch; with 8 poles, 360/8/2 = 22.5 degrees.
				_angFE = ((double) 360/_NPoles)/2.0;
			}
		}
	
		// update _gdfHasRangeData flag - true only if data required to calculate angle range data for rotor body
		// based on RotStart and AngFE is available in xGDF file
		if(_data.getGofer().getGoferModel().getValue("RotStart") != null && _data.getGofer().getGoferModel().getValue("AngFE") != null) {
			// Both keys only have to be present; a zero AngFE has already been replaced by the
			// half-pitch value.
			_gdfHasRangeData = true;
		}
		
		// test xGDF to see if there is sufficient data to enable patterning rotor and stator wedges	
		if(_gdfHasRangeData) {
			    
			// set circular pattern option
			_cpOpt = 1;
			
			// calculate angle range based on starting angle for rotor
			if(_rotStart < 0) {
				// Only the minimum is wrapped into 0..360: with RotStart = −10 and AngFE = 22.5,
				// the minimum is 350 and the maximum is 12.5.
				_angleMinRotor = _rotStart + 360;
			} else {
				_angleMinRotor = _rotStart;
			}
			_angleMaxRotor = _rotStart + _angFE;
			
			// calculate angle range for stator wedge based on finite element angle
			_angleMaxStator = _angFE;
			
			// set cpOpt = 0 if the model has symmetry and rotor and stator wedges end at the same angle
			if(_angleMaxRotor == _angleMaxStator) {
				if(_symmetry != 0) {
					_cpOpt = 0;
				}
			}
		}
		
		// discard range data for program id 4; set _cpOpt to 0
		if(_programid == 4) {
			_cpOpt = 0;
		}
		
		// set cpOpt property for data
		_data.setCpOpt(_cpOpt);

		printForDebug();
	}
	
	private void printForDebug() {
		if(_cpOpt == 1) {
			System.out.println("Set Circle Pattern Option: pattern just stator (Mat 2) bodies, cpOpt = " + _cpOpt);
		} else if(_cpOpt == 2) {
			System.out.println("Set Circle Pattern Option: pattern rotor (Mat 2) and stator (Mat 3) bodies, cpOpt = " + _cpOpt);
		} else if(_cpOpt == 3) {
			System.out.println("Set Circle Pattern Option: pattern most rotor and stator bodies, cpOpt = " + _cpOpt);
		} else if(_cpOpt == 4) {
			System.out.println("Set Circle Pattern Option: patterning performed on all bodies, cpOpt = " + _cpOpt);
		} else {
			System.out.println("Set Circle Pattern Option: no patterning performed, cpOpt = " + _cpOpt);
		}
		System.out.println("Set Circle Pattern Option: xGDF has range data = " + _gdfHasRangeData);
		System.out.println("Set Circle Pattern Option: program = " + _program);
		System.out.println("Set Circle Pattern Option: programid = " + _programid);
		System.out.println("Set Circle Pattern Option: angleMinRotor = " + _angleMinRotor);
		System.out.println("Set Circle Pattern Option: angleMaxRotor = " + _angleMaxRotor);
		System.out.println("Set Circle Pattern Option: angleMinStator = " + _angleMinStator);
		System.out.println("Set Circle Pattern Option: angleMaxStator = " + _angleMaxStator + "\n");
	}

}
