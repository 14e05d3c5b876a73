/*
 * Derives the rotor field-winding settings from parsed GDF data: a motor type code, rotor skew
 * parameters and the axial extent (zminus, zplus) of the winding. The constructor captures the
 * rotor and rotor-coil Z limits once, and set() must then run before the getters return anything
 * but zero defaults. set() maps the program id, reads the rotor skew block, then scans the winding
 * subdomains. The skew mode it has just read decides whether those Z values are pulled out to the
 * rotor limits. The results go to standard output and stay readable through the getters.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.common.Units;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class SpeedSetRotorFieldWindingInput
{
	private GDFData _data;
	private Units _units;

	private String _program;
	private int _programid;
	private int _motortype;

	private int _skewmode;
	private int _skewslices;
	private int _skewsections;
	private int _skewsymmetry;

	private double _zminus;
	private double _zminusRotor;
	private double _zminusRotorCoil;
	private double _zplus;
	private double _zplusRotor;
	private double _zplusRotorCoil;
	private double _skewangle;

	/**
	 * Set to true in the constructor and not changed here, so the rotor-limit adjustment in set()
	 * runs whenever the skew mode is above zero.
	 */
	private boolean _skewsafety;

	/**
	 * Rotor and rotor-coil Z limits are copied now, so set() does not see later changes in data.
	 */
	public SpeedSetRotorFieldWindingInput(GDFData data, Units units)
	{
		_programid = 0;
		_skewsafety = true;
		_data = data;
		_units = units;
		_zminusRotor = data.getZminusRotor();
		_zminusRotorCoil = data.getZminusRotorCoil();
		_zplusRotor = data.getZplusRotor();
		_zplusRotorCoil = data.getZplusRotorCoil();
	}

	/**
	 * Returns 0 until set() runs, the same value as the 0x0002 and unknown-id cases.
	 */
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
		if (_data.getSkew().getSkewRotor().getValue("mode") != null) {
			_skewmode = Integer.parseInt(_data.getSkew().getSkewRotor().getValue("mode"));
			if (_skewmode > 0) {
				// Once the mode is above zero, angle, slices, sections and symmetry must all be
				// present and numeric, or the parse call throws.
				_skewangle = Double.parseDouble(_data.getSkew().getSkewRotor().getValue("angle"));
				_skewslices = Integer.parseInt(_data.getSkew().getSkewRotor().getValue("slices"));
				_skewsections = Integer.parseInt(_data.getSkew().getSkewRotor().getValue("sections"));
				_skewsymmetry = Integer.parseInt(_data.getSkew().getSkewRotor().getValue("symmetry"));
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

		// Winding Subdomains
		if (_data.getGDFVersion() < 2.0) {
			HashMap<String, GDFSubdomain> mapSubdomains = _data.getBasicSubdomains();
			Iterator mIt = mapSubdomains.keySet().iterator();
			while (mIt.hasNext()) {
				String key = (String)mIt.next();
				GDFSubdomain sd = mapSubdomains.get(key);
				int material = 0;
				// A missing material property counts as 0, and a subdomain with material 0 is
				// never taken as a winding.
				if (sd.getProperty("material") != null) {
					material = Integer.parseInt(sd.getProperty("material"));
				}
				if (material != 0) {
					boolean doSubdomain = false;
					// Strips one leading and one trailing double quote, so a name stored with
					// quotes as Field Coil A becomes field coil a after lowercasing and matches
					// the non-AC branch.
					String keyNew = key.replaceAll("^\"|\"$", "");
					String keyNewLowerCase = keyNew.toLowerCase();
					if ((_programid ==0x0004) || (_programid ==0x0040)) {   // Asynch 3 ph. or PerM AC
						// Here any name containing coil is taken except those containing s-coil:
						// r-coil 1 matches, s-coil 1 does not.
						if (keyNewLowerCase.contains("coil") && !keyNewLowerCase.contains("s-coil")) {
							doSubdomain = true;
						}
					} else {
						if (keyNewLowerCase.contains("cage") || keyNewLowerCase.contains("field coil")) {
							doSubdomain = true;
						}
					}
					if (doSubdomain) {
						// Each matching subdomain overwrites both values, so with several matches
						// the last one visited in HashMap order decides; with none, the values
						// from before this call remain.
						_zminus = _units.convertInput(Double.parseDouble(sd.getProperty("zminus")));
						_zplus = _units.convertInput(Double.parseDouble(sd.getProperty("zplus")));

						// Safety to set winding Z values to rotor Z values
						if ((_skewmode>0) && (_skewsafety)) {
							// The converted winding value is compared exactly with the rotor-coil
							// limit. For example, a zminus of 0.01 that equals the rotor-coil
							// zminus of 0.01, with a rotor zminus of 0.012, becomes 0.012.
							if ((_zminus == _zminusRotorCoil) && (_zminusRotorCoil != _zminusRotor)) {
								_zminus = _zminusRotor;    // Set zminus for field winding to length of rotor if coil same
							}
							if ((_zplus == _zplusRotorCoil) && (_zplusRotorCoil != _zplusRotor)) {
								_zplus = _zplusRotor;    // Set zplus for field winding to length of rotor if coil same
							}	
						}
					}
				}
			}
		} else {
			HashMap<String, Vector<GDFSubdomain>> mapSubdomains = _data.getModelSubdomains();
			Iterator mIt1 = mapSubdomains.keySet().iterator();
			while (mIt1.hasNext()) {
				String key = (String)mIt1.next();
				Vector<GDFSubdomain> v_sd = mapSubdomains.get(key);
				Iterator vIt2 = v_sd.iterator();
				while (vIt2.hasNext()) {
					GDFSubdomain sd = (GDFSubdomain)vIt2.next();
					int material = 0;
					if (sd.getProperty("material") != null) {
						material = Integer.parseInt(sd.getProperty("material"));
					}
					if (material != 0) {
						boolean doSubdomain = false;
						String keyNew = key.replaceAll("^\"|\"$", "");
						String keyNewLowerCase = keyNew.toLowerCase();
						if ((_programid ==0x0004) || (_programid ==0x0040)) {   // Asynch 3 ph. or PerM AC
							if (keyNewLowerCase.contains("coil") && !keyNewLowerCase.contains("s-coil")) {
								doSubdomain = true;
							}
						} else {
							if (keyNewLowerCase.contains("cage") || keyNewLowerCase.contains("field coil")) {
								doSubdomain = true;
							}
						}
						if (doSubdomain) {
							// Same selection, conversion and rotor-limit adjustment as the pre-2.0
							// branch, applied to each Vector entry.
							_zminus = _units.convertInput(Double.parseDouble(sd.getProperty("zminus")));
							_zplus = _units.convertInput(Double.parseDouble(sd.getProperty("zplus")));

							// Safety to set winding Z values to rotor Z values
							if ((_skewmode>0) && (_skewsafety)) {
								if ((_zminus == _zminusRotorCoil) && (_zminusRotorCoil != _zminusRotor)) {
									_zminus = _zminusRotor;    // Set zminus for field winding to length of rotor if coil same
								}
								if ((_zplus == _zplusRotorCoil) && (_zplusRotorCoil != _zplusRotor)) {
									_zplus = _zplusRotor;    // Set zplus for field winding to length of rotor if coil same
								}	
							}
						}
					}
				}
			}
		}

		// Logs the final values to standard output once per call.
		printParameters();
	}

	private void printParameters()
	{
		System.out.println("Set Rotor Field Winding Input: program = " + _program);
		System.out.println("Set Rotor Field Winding Input: programid = " + _programid);
		System.out.println("Set Rotor Field Winding Input: motortype = " + _motortype);
		System.out.println("Set Rotor Field Winding Input: zminus = " + _zminus);
		System.out.println("Set Rotor Field Winding Input: zplus = " + _zplus);
		System.out.println("Set Rotor Field Winding Input: skewmode = " + _skewmode);
		System.out.println("Set Rotor Field Winding Input: skewangle = " + _skewangle);
		System.out.println("Set Rotor Field Winding Input: skewslices = " + _skewslices);
		System.out.println("Set Rotor Field Winding Input: skewsections = " + _skewsections);
		System.out.println("Set Rotor Field Winding Input: skewsymmetry = " + _skewsymmetry + "\n");
	}

}
