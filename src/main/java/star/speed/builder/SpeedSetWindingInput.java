/*
 * Derives the stator winding settings from parsed GDF data: a motor type code, stator skew
 * parameters and the winding's axial extent. The constructor captures the stator and stator-coil Z
 * limits. set() maps the program id, reads the stator skew block, copies the stator-coil limits as
 * the winding zminus and zplus and prints the results, which the getters then return.
 */
package star.speed.builder;

import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedSetWindingInput
{
	private GDFData _data;
	private Units _units;

	private String _program;
	private String _key;
	private int _programid;
	private int _motortype;
	private int _nslots;

	private int _skewmode;
	private int _skewslices;
	private int _skewsections;
	private int _skewsymmetry;

	private double _slotAngle;
	private double _coilAngle;
	private double _coilSlotRatio;
	private double _zminus;
	private double _zminusStator;
	private double _zminusStatorCoil;
	private double _zplus;
	private double _zplusStator;
	private double _zplusStatorCoil;
	private double _skewangle;

	private boolean _skewsafety;

	public SpeedSetWindingInput(GDFData data, Units units)
	{
		_programid = 0;
		// False here and not read anywhere in this class.
		_skewsafety = false;
		_data = data;
		_units = units;
		// Copied once at construction; set() uses only the two coil limits.
		_zminusStator = data.getZminusStator();
		_zminusStatorCoil = data.getZminusStatorCoil();
		_zplusStator = data.getZplusStator();
		_zplusStatorCoil = data.getZplusStatorCoil();
	}

	public int getMotorType()
	{
		return _motortype;
	}

	public int getSkewMode()
	{
		return _skewmode;
	}

	public int getSkewSlices()
	{
		return _skewslices;
	}

	public int getSkewSections()
	{
		return _skewsections;
	}

	public int getSkewSymmetry()
	{
		return _skewsymmetry;
	}

	public double getZminus()
	{
		return _zminus;
	}

	public double getZplus()
	{
		return _zplus;
	}

	public double getSkewAngle()
	{
		return _skewangle;
	}

	public void set()
	{
		_program = _data.getProgram();
		// Same exact-match table as the rotor field winding: an unlisted id, or one with several
		// bits set, gives motor type 0.
		_programid = _data.getProgramId();

		// Map the program id to the motor type
		if (_programid == 0x0001) {
			_motortype = 1;  // PM 2D
		}
		else if (_programid == 0x0002) {
			_motortype = 0;  // I 2D
		}
		else if (_programid == 0x0004) {
			_motortype = 2;  // I 3P
		}
		else if (_programid == 0x0008) {
			_motortype = 3;  // SP 
		}
		else if (_programid == 0x0010) {
			_motortype = 4;  // SPSP 
		}
		else if (_programid == 0x0020) {
			_motortype = 5;  // SPCS  
		}
		else if (_programid == 0x0040) {
			_motortype = 6;  // PerM3PhAC   
		}
		else if (_programid == 0x0080) {
			_motortype = 7;  // VPMM  
		}
		else if (_programid == 0x0100) {
			_motortype = 8;  // LM 
		}
		else if (_programid == 0x0200) {
			_motortype = 9;  // GAMM    
		}
		else if (_programid == 0x0400) {
			_motortype = 10;  // SEVPMM     
		}
		else {
			_motortype = 0;
		}

		// Setup Skew Settings
		if (_data.getSkew().getSkewStator().getValue("mode") != null) {
			_skewmode = Integer.parseInt(_data.getSkew().getSkewStator().getValue("mode"));
			if (_skewmode > 0) {
				_skewangle = Double.parseDouble(_data.getSkew().getSkewStator().getValue("angle"));
				_skewslices = Integer.parseInt(_data.getSkew().getSkewStator().getValue("slices"));
				_skewsections = Integer.parseInt(_data.getSkew().getSkewStator().getValue("sections"));
				_skewsymmetry = Integer.parseInt(_data.getSkew().getSkewStator().getValue("symmetry"));
				// Skew mode 2 needs at least two slices
				if (_skewmode == 2 && _skewslices < 2) {
					_skewslices = 2;
				}
			} else {
				_skewangle = 0.0;
				_skewslices = 1;
				_skewsections = 1;
				_skewsymmetry = 0;
			}
		}

		// Winding Section
		_zminus = _zminusStatorCoil;
		_zplus = _zplusStatorCoil;

		// Writes to standard output.
		printParameters();

	}

	private void printParameters()
	{
		System.out.println("Set Winding Input: program = " + _program);
		System.out.println("Set Winding Input: programid = " + _programid);
		System.out.println("Set Winding Input: motortype = " + _motortype);
		System.out.println("Set Winding Input: zminus = " + _zminus);
		System.out.println("Set Winding Input: zplus = " + _zplus);
		System.out.println("Set Winding Input: skewmode = " + _skewmode);
		System.out.println("Set Winding Input: skewangle = " + _skewangle);
		System.out.println("Set Winding Input: skewslices = " + _skewslices);
		System.out.println("Set Winding Input: skewsections = " + _skewsections);
		System.out.println("Set Winding Input: skewsymmetry = " + _skewsymmetry + "\n");
	}

}
