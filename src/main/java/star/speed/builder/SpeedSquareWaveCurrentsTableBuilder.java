/*
 * Turns motor and sweep settings read from parsed GDF data into square-wave phase-current tables
 * inside a Simulation, plus user field functions that look those tables up by angle. build() reads
 * the settings in setup(), then samples each phase's current waveform over 720 degrees for every
 * pair of ISP and advance-angle samples. For three-phase delta windings it converts those samples
 * to delta currents, then adds step corners and drops repeated values. It writes each phase to a
 * CSV file that is imported as a FileTable. The GDF data object is shared state: each stage reads
 * the current set stored there and replaces it with its own result, so the order sample, delta,
 * step, shrink, buildTable matters. Field functions for ISP, Gamma, the pole count and one table
 * lookup per phase are created last, and the table and field-function names are registered back on
 * the data.
 */
package star.speed.builder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;

import star.base.neo.IntVector;
import star.common.FileTable;
import star.common.Simulation;
import star.common.UserFieldFunction;
import star.speed.parser.GDFData;
import star.speed.parser.GDFGofer;
import star.speed.parser.GDFGoferCurrentPhase;
import star.speed.parser.GDFGoferCurrentPoint;
import star.speed.parser.GDFGoferCurrents;

/**
 * build() is the public entry that runs the whole sequence. stepVector, shrinkVector,
 * convertCurrentsForDelta and buildTable are also public, and each acts on whatever current set
 * _data holds at the moment of the call.
 */
public class SpeedSquareWaveCurrentsTableBuilder {

	/**
	 * Encoding of the CSV writer only; the numbers are written through PrintWriter.print(double),
	 * which uses Double.toString and so always writes '.' as the decimal point.
	 */
	private static final String DEFAULT_ENCODING = "UTF-8";
	
	private Simulation 						_sim = null;
	/**
	 * Source of every setting, and also the holder of the intermediate current set: each stage
	 * replaces it through setGDFGoferEC, and the next stage reads it back through getGoferEC.
	 */
	private GDFData 							_data = null;
	
	/**
	 * Raw text of each setting that was present, keyed by a display name and printed by
	 * printForDebug; the motor's "Advance" value is stored under "Gamma".
	 */
	private HashMap<String, String> 			_properties = new HashMap<String, String>();
	
	/**
	 * Every field function created by squareWaveFormFieldFunction, in creation order, so that
	 * printForDebugFieldFunctions can print them and register their names.
	 */
	private Vector<UserFieldFunction>   _goferCurrentsFieldFunctions = new Vector<UserFieldFunction>();
	/**
	 * Every imported table across all ISP/gamma pairs and phases, read by printForDebugTables.
	 */
	private Vector<FileTable>           _goferCurrentsTables = new Vector<FileTable>();
	
	private String   						_program = new String("");
	private int      							_analysis = 0;
	private int      							_programid = 0;
	private int      							_Connex = 0;
	/**
	 * Number of sample intervals over _domain: 720 / 1440 gives a 0.5-degree spacing, and because
	 * j runs from 0 to _Nwfm inclusive, each phase gets 1441 points from 0 to 720.
	 */
	private int      							_Nwfm  = 1440;
	private int      							_NPhases = 0;
	private int      							_NPoles = 0;
	private int            _NPolePairs = 0;
	private int      							_NumIpsiISP = 0;
	private int      							_NumIpsiGamma = 0;
	/**
	 * Stays -1 when the value is absent or the motor has three or more phases; _Sw_Ctl_Block then
	 * keeps 90, which selects getIMW090 in the two-phase sampler.
	 */
	private int      							_Sw_Ctl = -1;
	private int      							_Sw_Ctl_Block = 90;
	private double           _pi = Math.acos(-1.0);
	/**
	 * Abscissa span of each table in degrees; stepVector also uses it to place the closing point
	 * at the first Xth plus 720.
	 */
	private double           _domain = 720.0;
	private double           _ISP = 0.0;
	private double           _Gamma = 0.0;
	/**
	 * Bounds of the two linear sweeps that getISP and getGamma interpolate between.
	 */
	private double           _FromIpsiI = 0.0;
	private double           _ToIpsiI = 0.0;
	private double           _FromIpsiGamma = 0.0;
	private double           _ToIpsiGamma = 0.0;
	
	/**
	 * When true, the sampled angle is multiplied by NPoles/2 before a waveform block is chosen;
	 * otherwise the block is chosen from the raw angle.
	 */
	private boolean          _refineTableForNPoles 		= false;
	/**
	 * Post-processing switches applied to each ISP/gamma pair before buildTable: first stepping,
	 * then shrinking, each optional.
	 */
	private boolean          _stepVector 					= true;
	private boolean          _shrinkVector        		= true;
	private boolean          _shrinkVectorMakeStepPoint    = false;
	private boolean          _shrinkVectorMakeLastPoint    = false;
	
	/**
	 * When true, each CSV is removed once its table has been created from it.
	 */
	private boolean          _deleteCSVFiles = true;
	
	private boolean          _printDebug = false;
	private boolean          _printDebugDelta = false;
	private boolean          _printDebugLocales = false;
	private boolean          _printDebugTables = false;
	
	// ---------------------------------------------------------
	// Construction:
	// ---------------------------------------------------------
	
	public SpeedSquareWaveCurrentsTableBuilder(Simulation sim, GDFData data) {
		// Only stores the references; nothing is read from the data until build() calls setup().
		_sim  = sim;
		_data = data;
	}
	
	// ---------------------------------------------------------
	// Methods:
	// ---------------------------------------------------------
	
	public void build() {
		if (_printDebugLocales) {
			printLocales();
		}
		
		// Must run before the samplers, because the phase count, sweep counts, bounds and block
		// width all come from here.
		setup();
		
		// One and two phases both use the two-phase sampler; with one phase only phase1 is
		// sampled. Any other count, including 0 when NPhases is absent, builds no tables, although
		// field functions are still created.
		if (_NPhases == 1) {
			squareWaveFormTwoPhaseTable();
		} else if (_NPhases == 2) {
			squareWaveFormTwoPhaseTable();
		} else if (_NPhases == 3) {
			squareWaveFormThreePhaseTable();
		}
		
		// Runs after the tables exist, because the per-phase definitions name the tables of the
		// last ISP/gamma pair.
		squareWaveFormFieldFunction();
		
		printForDebug();
		
		boolean parserPrint = false;
		if (parserPrint) {
			_data.printForDebug();
		}
	}
	
	private void printLocales() {
		System.out.println("Square-Wave Currents Table Builder:" + "\n");
		System.out.println("\tDefault Locale = " + Locale.getDefault());
		System.out.printf("\t%.4f: Default locale\n",        3.1415926535);
		System.out.printf(Locale.CANADA,  "\t%.4f: Canada locale\n",  3.1415926535);
		System.out.printf(Locale.CHINA,   "\t%.4f: China locale\n",   3.1415926535);
		System.out.printf(Locale.FRANCE,  "\t%.4f: France locale\n",  3.1415926535);
		System.out.printf(Locale.ITALY,   "\t%.4f: Italy locale\n",   3.1415926535);
		System.out.printf(Locale.GERMANY, "\t%.4f: Germany locale\n", 3.1415926535);
		System.out.printf(Locale.JAPAN,   "\t%.4f: Japan locale\n",   3.1415926535);
		System.out.printf(Locale.KOREA,   "\t%.4f: Korea locale\n",   3.1415926535);
		System.out.printf(Locale.US,      "\t%.4f: US locale\n",      3.1415926535);
		System.out.printf(Locale.UK,      "\t%.4f: UK locale\n",      3.1415926535);
		System.out.println("");
	}
	
	private void setup() {
		// Each block overwrites its default only when the key is present; malformed text makes
		// Integer.parseInt or Double.parseDouble throw NumberFormatException, which ends build()
		// before any table is made.
		if ((_data.getGofer().getGoferGeneral().getValue("analysis")) != null) {
			_analysis = Integer.parseInt(_data.getGofer().getGoferGeneral().getValue("analysis"));
			_properties.put ("Analysis", _data.getGofer().getGoferGeneral().getValue("analysis"));
		}
		
		// The open section is checked first and the exterior section is only a fallback;
		// _programid, parsed the same way, later picks branches where it equals 8.
		if (_data.getGofer().getGoferOpen().getValue("program") != null) {
			_program = _data.getGofer().getGoferOpen().getValue("program");
		} else if (_data.getExterior().getValue("program") != null) {
			_program = _data.getExterior().getValue("program");
		}
		
		if (_data.getGofer().getGoferOpen().getValue("programid") != null) {
			_programid = Integer.parseInt(_data.getGofer().getGoferOpen().getValue("programid"));
		} else if (_data.getExterior().getValue("programid") != null) {
			_programid = Integer.parseInt(_data.getExterior().getValue("programid"));
		}
		
		if ((_data.getGofer().getGoferMotor().getValue("NPhases")) != null) {
			_NPhases = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("NPhases"));
			_properties.put ("NPhases", _data.getGofer().getGoferMotor().getValue("NPhases"));
		}
		
		if ((_data.getGofer().getGoferMotor().getValue("Npoles")) != null) {
			_NPoles = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("Npoles"));
			_properties.put ("Npoles", _data.getGofer().getGoferMotor().getValue("Npoles"));
		}
		
		if ((_data.getGofer().getGoferMotor().getValue("NPolePairs")) != null) {
			_NPolePairs = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("NPolePairs"));
			_properties.put ("NPolePairs", _data.getGofer().getGoferMotor().getValue("NPolePairs"));
		}
		
		if ((_data.getGofer().getGoferMotor().getValue("Connex")) != null) {
			_Connex = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("Connex"));
			_properties.put ("Connex", _data.getGofer().getGoferMotor().getValue("Connex"));
		}
		
		// The switching control is read only for fewer than three phases. Values 0 and 2 give a
		// 120-degree block, 12 and 14 give 180, and any other value gives 90. The three-phase
		// sampler always uses its own fixed pattern.
		if (_NPhases < 3) {
			if ((_data.getGofer().getGoferMotor().getValue("Sw_Ctl")) != null) {
				_Sw_Ctl = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("Sw_Ctl"));
				_properties.put ("Sw_Ctl", _data.getGofer().getGoferMotor().getValue("Sw_Ctl"));
				if (_Sw_Ctl == 0 || _Sw_Ctl == 2) {
					_Sw_Ctl_Block = 120;
				} else if (_Sw_Ctl == 12 || _Sw_Ctl == 14) {
					_Sw_Ctl_Block = 180;
				} else {
					_Sw_Ctl_Block = 90;
				}
				_properties.put ("Sw_Ctl_Block", Integer.toString(_Sw_Ctl_Block));
			}
		}
		
		if ((_data.getGofer().getGoferMotor().getValue("ISP")) != null) {
			_ISP = Double.parseDouble( _data.getGofer().getGoferMotor().getValue("ISP"));
			_properties.put ("ISP", _data.getGofer().getGoferMotor().getValue("ISP"));
		}
		
		// The sampled tables take their advance offsets from FromIpsiGamma/ToIpsiGamma through
		// getGamma, not from this value.
		if ((_data.getGofer().getGoferMotor().getValue("Advance")) != null) {
			_Gamma = Double.parseDouble(_data.getGofer().getGoferMotor().getValue("Advance"));
			_properties.put ("Gamma", _data.getGofer().getGoferMotor().getValue("Advance"));
		}
		
		if ((_data.getGofer().getGoferModel().getValue("NumIpsiISP")) != null) {
			_NumIpsiISP = Integer.parseInt(_data.getGofer().getGoferModel().getValue("NumIpsiISP"));
			_properties.put ("NumIpsiISP", _data.getGofer().getGoferModel().getValue("NumIpsiISP"));
		}
		
		if ((_data.getGofer().getGoferModel().getValue("NumIpsiGamma")) != null) {
			_NumIpsiGamma = Integer.parseInt(_data.getGofer().getGoferModel().getValue("NumIpsiGamma"));
			_properties.put ("NumIpsiGamma", _data.getGofer().getGoferModel().getValue("NumIpsiGamma"));
		}
		
		if ((_data.getGofer().getGoferModel().getValue("FromIpsiI")) != null) {
			_FromIpsiI = Double.parseDouble(_data.getGofer().getGoferModel().getValue("FromIpsiI"));
			_properties.put ("FromIpsiI", _data.getGofer().getGoferModel().getValue("FromIpsiI"));
		}
		
		if ((_data.getGofer().getGoferModel().getValue("ToIpsiI")) != null) {
			_ToIpsiI = Double.parseDouble(_data.getGofer().getGoferModel().getValue("ToIpsiI"));
			_properties.put ("ToIpsiI", _data.getGofer().getGoferModel().getValue("ToIpsiI"));
		}
		
		if ((_data.getGofer().getGoferModel().getValue("FromIpsiGamma")) != null) {
			_FromIpsiGamma = Double.parseDouble(_data.getGofer().getGoferModel().getValue("FromIpsiGamma"));
			_properties.put ("FromIpsiGamma", _data.getGofer().getGoferModel().getValue("FromIpsiGamma"));
		}
		
		if ((_data.getGofer().getGoferModel().getValue("ToIpsiGamma")) != null) {
			_ToIpsiGamma = Double.parseDouble(_data.getGofer().getGoferModel().getValue("ToIpsiGamma"));
			_properties.put ("ToIpsiGamma", _data.getGofer().getGoferModel().getValue("ToIpsiGamma"));
		}
		
		// Analysis 15 forces a single sample in each sweep, so only the From bounds are used:
		// getISP(0) returns FromIpsiI whatever ToIpsiI holds.
		if (_analysis == 15) {
			_NumIpsiISP = 1;
			_NumIpsiGamma = 1;
		}
	}
	
	/**
	 * Produces one table per phase for every ISP/gamma pair, using the block pattern picked in
	 * setup(); each waveform value is -1, 0 or +1 times the ISP sample.
	 */
	private void squareWaveFormTwoPhaseTable() {
		GDFGofer                       gofer = new GDFGofer();
		GDFGoferCurrents        goferCurrents = new GDFGoferCurrents();
		Vector<GDFGoferCurrentPoint>  goferCurrentPoints = new  Vector<GDFGoferCurrentPoint>();
		
		// Sample indices are 1-based here because they appear in the file and table names; getISP
		// and getGamma receive them 0-based.
		for (int iisp=1; iisp<=_NumIpsiISP; iisp++) {
			for (int igam=1; igam<=_NumIpsiGamma; igam++) {
				for (int i=1; i<=_NPhases; i++) {
					
					String iString = Integer.toString(i);
					String goferPhaseString = "phase"+iString;
					
					// A fresh phase object per pair and phase, so points from an earlier pair are
					// never appended to it.
					GDFGoferCurrentPhase goferCurrentPhase = new GDFGoferCurrentPhase(goferPhaseString);
					
					for (int j=0; j<=_Nwfm; j++) {
						// Abscissa of sample j, e.g. j = 3 gives 1.5 degrees and j = 1440 gives
						// 720.
						double Xth = (_domain / _Nwfm) * j ;
						// XthElec equals Xth unless _refineTableForNPoles is set, in which case it
						// is scaled by NPoles/2, e.g. NPoles 8 and Xth 10 give 40.
						double XthElec;
						if (_programid == 8) {
							if (_refineTableForNPoles) {
								XthElec = Xth * _NPoles / 2.0; 
							} else {
								XthElec = Xth;
							}
						} else {
							if (_refineTableForNPoles) {
								XthElec = Xth * _NPoles / 2.0; 
							} else {
								XthElec = Xth;
							}
						}
						double Gamma = getGamma(igam-1);
						double XthBeta = Gamma + XthElec;
						// Folds the shifted angle into [0, 360) so the block tests can compare
						// against one period. For example, Gamma 30 and Xth 700 give 730, then
						// 1090 % 360 = 10; Gamma -20 and Xth 0 give 340. Java's % keeps the
						// dividend's sign, so this holds for sums down to -360.
						XthBeta = (XthBeta+360.0) % 360.0;
						double iwm = 0.0;
						
						// There is no default case; setup() only ever leaves 90, 120 or 180 in
						// _Sw_Ctl_Block, so exactly one branch runs and iwm is never left at its
						// initial 0 by a missing case.
						switch (_Sw_Ctl_Block) {
							case 90:
								iwm = getIMW090(i, XthBeta);
								break;
							case 120:
								iwm = getIMW120(i, XthBeta);
								break;
							case 180:
								iwm = getIMW180(i, XthBeta);
								break;
						}
						
						double ISP = getISP(iisp-1);
						// Scales the unit pattern to the sample's amplitude, e.g. iwm -1 with ISP
						// 12.5 gives -12.5.
						double iw = iwm * ISP;
						
						if (_printDebugTables) {
							System.out.println("\tNisp = "  + (iisp) + ", Ngam = " + (igam) + ", phase = " + (i) + ", iw = " + iw);
						}
						
						// at most 4-digit
						String iwString = String.format(Locale.ROOT, "%.4f", iw);
						// Locale.ROOT makes the formatted text use '.' so parseDouble reads it
						// back under any default locale; e.g. 2.34567 becomes "2.3457" and then
						// 2.3457.
						iw = Double.parseDouble(iwString);
						
						// The point keeps the unshifted Xth on the 0.5-degree grid; the advance
						// angle only shifts which block value lands at that abscissa.
						GDFGoferCurrentPoint goferCurrentPoint = new GDFGoferCurrentPoint(Xth, iw);
						
						goferCurrentPhase.setPhaseString(goferPhaseString);
						goferCurrentPhase.addGoferCurrentPoint(goferCurrentPoint);
						
						if (_printDebug) {
							System.out.println("\tPre-Step: goferPhaseString = " + goferPhaseString + ", Xth = " + Xth + ", iw = " + iw + ", XthBeta = " + XthBeta + ", Gamma = " + Gamma + ", ISP = " + ISP);
						}
					}
					
					goferPhaseString = goferCurrentPhase.getPhaseString();
					goferCurrentPoints = goferCurrentPhase.getGoferCurrentPointSets();
					
					// goferCurrents is created once and shared by every pair and phase, and gofer
					// is put back on _data after each phase. stepVector and shrinkVector replace
					// _data's set with new objects, so this is what restores the accumulator, with
					// each phase of the next pair added again under its key.
					goferCurrents.addGoferCurrentPhase(goferPhaseString, goferCurrentPhase);
					gofer.setGDFGoferCurrents(goferCurrents);
					_data.setGDFGoferEC(gofer);
					
					if (_printDebug) {
						System.out.println("");
					}
				}
				
				// Stepping runs before shrinking, because shrinkVector keeps the change points,
				// and those include the corners that stepVector inserts.
				if (_stepVector) {
					stepVector();
				}
				
				if (_shrinkVector) {
					shrinkVector();
				}
				
				// Writes and imports whatever set _data holds now: the stepped and shrunk one when
				// both flags are on, otherwise the raw samples.
				buildTable(iisp, igam);
			}
		}
		
		// Also registers every created table name on _data, so this call is needed for more than
		// output.
		printForDebugTables();
	}
	
	/**
	 * Two-phase pattern with 90-degree blocks offset by 45 degrees. Phase 1 is 0 on [0,45), -1 on
	 * [45,135), 0 on [135,225), +1 on [225,315) and 0 from 315 on. Every other phase index follows
	 * the same sequence shifted by 90 degrees, +1, 0, -1, 0, +1, e.g. 130 degrees gives -1 for
	 * phase 1 and 0 for phase 2.
	 */
	private double getIMW090(int i, double XthBeta) {
		double iwm = 0.0;
		
		if (XthBeta < 45.0) {
			if (i == 1) iwm =  0.0; else iwm =  1.0;
		} else if (XthBeta >= 45.0 && XthBeta < 135.0) {
			if (i == 1) iwm = -1.0; else iwm =  0.0;
		} else if (XthBeta >= 135.0 && XthBeta < 225.0) {
			if (i == 1) iwm =  0.0; else iwm = -1.0;
		} else if (XthBeta >= 225.0 && XthBeta < 315.0) {
			if (i == 1) iwm =  1.0; else iwm =  0.0;
		} else if (XthBeta >= 315.0) {
			if (i == 1) iwm =  0.0; else iwm =  1.0;
		} 
		
		return iwm;
	}
	
	/**
	 * 120-degree blocks. Phase 1 is -1 on [30,150) and +1 on [210,330), and 0 elsewhere. The other
	 * phase is +1 on [0,60) and [300,360), 0 on [60,120) and [240,300), and -1 on [120,240), so at
	 * 130 degrees both phases are -1.
	 */
	private double getIMW120(int i, double XthBeta) {
		double iwm = 0.0;
		
		if (XthBeta < 30.0) {
			if (i == 1) iwm =  0.0; else iwm =  1.0;
		} else if (XthBeta >= 30.0 && XthBeta < 60.0) {
			if (i == 1) iwm = -1.0; else iwm =  1.0;
		} else if (XthBeta >= 60.0 && XthBeta < 120.0) {
			if (i == 1) iwm = -1.0; else iwm =  0.0;
		} else if (XthBeta >= 120.0 && XthBeta < 150.0) {
			if (i == 1) iwm = -1.0; else iwm = -1.0;
		} else if (XthBeta >= 150.0 && XthBeta < 210.0) {
			if (i == 1) iwm =  0.0; else iwm = -1.0;
		} else if (XthBeta >= 210.0 && XthBeta < 240.0) {
			if (i == 1) iwm =  1.0; else iwm = -1.0;
		} else if (XthBeta >= 240.0 && XthBeta < 300.0) {
			if (i == 1) iwm =  1.0; else iwm =  0.0;
		} else if (XthBeta >= 300.0 && XthBeta < 330.0) {
			if (i == 1) iwm =  1.0; else iwm =  1.0;
		} else if (XthBeta >= 330.0) {
			if (i == 1) iwm =  0.0; else iwm =  1.0;
		} 
		
		return iwm;
	}
	
	/**
	 * 180-degree blocks with no zero gap. Phase 1 is -1 below 180 and +1 from 180 on. The other
	 * phase is +1 below 90, -1 on [90,270) and +1 from 270 on.
	 */
	private double getIMW180(int i, double XthBeta) {
		double iwm = 0.0;
		
		if (XthBeta < 90.0) {
			if (i == 1) iwm = -1.0; else iwm =  1.0;
		} else if (XthBeta >= 90.0 && XthBeta < 180.0) {
			if (i == 1) iwm = -1.0; else iwm = -1.0;
		} else if (XthBeta >= 180.0 && XthBeta < 270.0) {
			if (i == 1) iwm =  1.0; else iwm = -1.0;
		} else if (XthBeta >= 270.0) { 
			if (i == 1) iwm =  1.0; else iwm =  1.0;
		} 
		
		return iwm;
	}
	
	/**
	 * Same sampling loop as the two-phase builder, but with a fixed 120-degree three-phase pattern
	 * and an optional delta conversion before stepping.
	 */
	private void squareWaveFormThreePhaseTable() {
		GDFGofer                       gofer = new GDFGofer();
		GDFGoferCurrents        goferCurrents = new GDFGoferCurrents();
		Vector<GDFGoferCurrentPoint>  goferCurrentPoints = new  Vector<GDFGoferCurrentPoint>();
		
		for (int iisp=1; iisp<=_NumIpsiISP; iisp++) {
			for (int igam=1; igam<=_NumIpsiGamma; igam++) {
				for (int i=1; i<=_NPhases; i++) {
					
					String iString = Integer.toString(i);
					String goferPhaseString = "phase"+iString;
					
					GDFGoferCurrentPhase goferCurrentPhase = new GDFGoferCurrentPhase(goferPhaseString);
					
					for (int j=0; j<=_Nwfm; j++) {
						double Xth = (_domain / _Nwfm) * j ;
						double XthElec;
						if (_programid == 8) {
							if (_refineTableForNPoles) {
								XthElec = Xth * _NPoles / 2.0; 
							} else {
								XthElec = Xth;
							}
						} else {
							if (_refineTableForNPoles) {
								XthElec = Xth * _NPoles / 2.0; 
							} else {
								XthElec = Xth;
							}
						}
						double Gamma = getGamma(igam-1);
						double XthBeta = Gamma + XthElec;
						XthBeta = (XthBeta+360.0) % 360.0;
						double iwm = 0.0;
						
						// Phase 1 is -1 on [30,150) and +1 on [210,330); the last phase is +1 on
						// [90,210) and -1 from 270 through 30; the middle phase is +1 from 330
						// through 90 and -1 on [150,270). In every 60-degree band exactly one
						// phase is +1, one is -1 and one is 0, so the three currents always sum to
						// zero.
						if (XthBeta < 30.0) {
							if (i == 1) iwm =  0.0; else if (i == _NPhases) iwm = -1.0; else iwm =  1.0;
						} else if (XthBeta >= 30.0 && XthBeta < 90.0) {
							if (i == 1) iwm = -1.0; else if (i == _NPhases) iwm =  0.0; else iwm =  1.0;
						} else if (XthBeta >= 90.0 && XthBeta < 150.0) {
							if (i == 1) iwm = -1.0; else if (i == _NPhases) iwm =  1.0; else iwm =  0.0;
						} else if (XthBeta >= 150.0 && XthBeta < 210.0) {
							if (i == 1) iwm =  0.0; else if (i == _NPhases) iwm =  1.0; else iwm = -1.0;
						} else if (XthBeta >= 210.0 && XthBeta < 270.0) {
							if (i == 1) iwm =  1.0; else if (i == _NPhases) iwm =  0.0; else iwm = -1.0;
						} else if (XthBeta >= 270.0 && XthBeta < 330.0) {
							if (i == 1) iwm =  1.0; else if (i == _NPhases) iwm = -1.0; else iwm =  0.0;
						} else if (XthBeta >= 330.0) {
							if (i == 1) iwm =  0.0; else if (i == _NPhases) iwm = -1.0; else iwm =  1.0;
						} 
						
						double ISP = getISP(iisp-1);
						double iw = iwm * ISP;
						
						if (_printDebugTables) {
							System.out.println("\tNisp = "  + (iisp) + ", Ngam = " + (igam) + ", phase = " + (i) + ", iw = " + iw);
						}
						
						// at most 4-digit
						String iwString = String.format(Locale.ROOT, "%.4f", iw);
						iw = Double.parseDouble(iwString);
						
						GDFGoferCurrentPoint goferCurrentPoint = new GDFGoferCurrentPoint(Xth, iw);
						
						goferCurrentPhase.setPhaseString(goferPhaseString);
						goferCurrentPhase.addGoferCurrentPoint(goferCurrentPoint);
						
						if (_printDebug) {
							System.out.println("\tPre-Step: goferPhaseString = " + goferPhaseString + ", Xth = " + Xth + ", iw = " + iw + ", XthBeta = " + XthBeta + ", Gamma = " + Gamma + ", ISP = " + ISP);
						}
					}
					
					goferPhaseString = goferCurrentPhase.getPhaseString();
					goferCurrentPoints = goferCurrentPhase.getGoferCurrentPointSets();
					
					goferCurrents.addGoferCurrentPhase(goferPhaseString, goferCurrentPhase);
					gofer.setGDFGoferCurrents(goferCurrents);
					_data.setGDFGoferEC(gofer);
					
					if (_printDebug) {
						System.out.println("");
					}
				}
				
				// The conversion runs before stepping, while all three phases still hold the same
				// 1441-point grid; convertCurrentsForDelta pairs the phases by index and depends
				// on that.
				if (_Connex == 4 && _NPhases == 3) {
					convertCurrentsForDelta(iisp, igam);
				}
				
				if (_stepVector) {
					stepVector();
				}
				
				if (_shrinkVector) {
					shrinkVector();
				}
				
				buildTable(iisp, igam);
			}
		}
		
		printForDebugTables();
	}
	
	/**
	 * Linear sweep from FromIpsiI to ToIpsiI over _NumIpsiISP samples; the count-1 case avoids
	 * dividing by zero. For example, From 0, To 100 and 5 samples give a step of 25 and indices
	 * 0..4 return 0, 25, 50, 75 and 100.
	 */
	private double getISP(int i) {
		double stepISP = 0.0;
		
		if (_NumIpsiISP == 1) {
			stepISP = 0.0;
		} else {
			stepISP = (_ToIpsiI - _FromIpsiI) / (_NumIpsiISP - 1);
		}
		
		return _FromIpsiI + i * stepISP;
	}
	
	/**
	 * Same linear spacing for the advance angle, e.g. From -10, To 10 and 3 samples return -10, 0
	 * and 10.
	 */
	private double getGamma(int i) {
		double stepGamma = 0.0;
		
		if (_NumIpsiGamma == 1) {
			stepGamma = 0.0;
		} else {
			stepGamma = (_ToIpsiGamma - _FromIpsiGamma) / (_NumIpsiGamma - 1);
		}
		
		return _FromIpsiGamma + i * stepGamma;
	}
	
	/**
	 * Rebuilds each phase so that every value change gets a corner point at the same abscissa.
	 * Samples (0.5,0),(1,5) become (0.5,0),(1,0), and then the next pair contributes (1,5), so the
	 * curve jumps vertically at 1 instead of ramping over 0.5 degrees.
	 */
	public void stepVector() {
		GDFGofer                      goferStep = new GDFGofer();
		GDFGoferCurrents       goferCurrentsStep = new GDFGoferCurrents();
		Vector<GDFGoferCurrentPoint> goferCurrentPointsStep = new  Vector<GDFGoferCurrentPoint>();
		
		// The map is fetched once; although _data is pointed at goferStep inside the loop, the
		// iteration keeps walking the original phases through this reference.
		HashMap<String, GDFGoferCurrentPhase> goferCurrentPhaseSets = _data.getGoferEC().getGoferCurrents().getGoferCurrentPhaseSets();
		Iterator goferCurrentPhaseSetsIt = goferCurrentPhaseSets.keySet().iterator();
		
		while (goferCurrentPhaseSetsIt.hasNext()) {
			String goferPhaseString = (String)goferCurrentPhaseSetsIt.next();
			GDFGoferCurrentPhase goferCurrentPhase = goferCurrentPhaseSets.get(goferPhaseString);
			
			Vector<GDFGoferCurrentPoint> goferCurrentPointSets = goferCurrentPhase.getGoferCurrentPointSets();
			Iterator goferCurrentPointSetsIt = goferCurrentPointSets.iterator();
			
			int size = goferCurrentPointSets.size();
			
			GDFGoferCurrentPhase goferCurrentPhaseStep = new GDFGoferCurrentPhase(goferPhaseString);
			
			GDFGoferCurrentPoint goferCurrentPointStep = new GDFGoferCurrentPoint(0.0,0.0);
			
			// The last original point is never pt1, so it is not copied here; the closing point
			// added after the loop stands in for it.
			for (int i=0; i<size-1; i++) {
				GDFGoferCurrentPoint pt1 = goferCurrentPointSets.get(i);
				GDFGoferCurrentPoint pt2 = goferCurrentPointSets.get(i+1);
				
				double Xth1 = pt1.getXth();
				double iw1 = pt1.getIw();
				double Xth2 = pt2.getXth();
				double iw2 = pt2.getIw();
				
				goferCurrentPointStep = new GDFGoferCurrentPoint(Xth1, iw1);
				
				goferCurrentPhaseStep.addGoferCurrentPoint(goferCurrentPointStep);
				
				if (_printDebug) {
					System.out.println("\tPost-Step: goferPhaseString = " + goferPhaseString + ", Xth = " + Xth1 + ", iw = " + iw1);
				}
				
				// Repeats the old value at the new abscissa; the (Xth2, iw2) point follows when
				// the next pair is handled.
				if (iw1 != iw2) {
					goferCurrentPointStep = new GDFGoferCurrentPoint(Xth2, iw1);
					
					goferCurrentPhaseStep.addGoferCurrentPoint(goferCurrentPointStep);
					
					if (_printDebug) {
						System.out.println("\tPost-Step: goferPhaseString = " + goferPhaseString + ", Xth = " + Xth2 + ", iw = " + iw1);
					}
				}
			}
			
			GDFGoferCurrentPoint pt0 = goferCurrentPointSets.firstElement();
			GDFGoferCurrentPoint ptN = goferCurrentPointSets.lastElement();
			
			double Xth0 = pt0.getXth();
			double iw0 = pt0.getIw();
			
			// The closing abscissa is taken from the first point plus the span; with sampling
			// starting at 0 it lands on 720 and carries the last sample's value.
			double XthN = Xth0 + _domain;
			double iwN = ptN.getIw();
			
			goferCurrentPointStep = new GDFGoferCurrentPoint(XthN, iwN);
			
			goferCurrentPhaseStep.addGoferCurrentPoint(goferCurrentPointStep);
			
			if (_printDebug) {
				System.out.println("\tPost-Step: goferPhaseString = " + goferPhaseString + ", Xth = " + XthN + ", iw = " + iwN + "\n");
			}
			
			goferCurrentPointsStep = goferCurrentPhaseStep.getGoferCurrentPointSets();
			
			goferCurrentsStep.addGoferCurrentPhase(goferPhaseString, goferCurrentPhaseStep);
			goferStep.setGDFGoferCurrents(goferCurrentsStep);
			// Called once per phase with the same goferStep, which gains one phase each pass, so
			// after the loop _data holds the full stepped set.
			_data.setGDFGoferEC(goferStep);
		}
	}
	
	/**
	 * Keeps the first point of each phase and then only the points where the value changes. For
	 * example, the stepped (0,0),(0.5,0),(1,0),(1,5),(720,5) shrinks to (0,0),(1,5); with
	 * _shrinkVectorMakeStepPoint on, (1,0) is kept before (1,5).
	 */
	public void shrinkVector() {
		GDFGofer                      goferShrink = new GDFGofer();
		GDFGoferCurrents       goferCurrentsShrink = new GDFGoferCurrents();
		Vector<GDFGoferCurrentPoint> goferCurrentPointsShrink = new  Vector<GDFGoferCurrentPoint>();
		
		HashMap<String, GDFGoferCurrentPhase> goferCurrentPhaseSets = _data.getGoferEC().getGoferCurrents().getGoferCurrentPhaseSets();
		Iterator goferCurrentPhaseSetsIt = goferCurrentPhaseSets.keySet().iterator();
		
		while (goferCurrentPhaseSetsIt.hasNext()) {
			String goferPhaseString = (String)goferCurrentPhaseSetsIt.next();
			GDFGoferCurrentPhase goferCurrentPhase = goferCurrentPhaseSets.get(goferPhaseString);
			
			Vector<GDFGoferCurrentPoint> goferCurrentPointSets = goferCurrentPhase.getGoferCurrentPointSets();
			Iterator goferCurrentPointSetsIt = goferCurrentPointSets.iterator();
			
			int size = goferCurrentPointSets.size();
			
			GDFGoferCurrentPhase goferCurrentPhaseShrink = new GDFGoferCurrentPhase(goferPhaseString);
			
			GDFGoferCurrentPoint pt0 = goferCurrentPointSets.firstElement();
			
			double Xth0 = pt0.getXth();
			double iw0 = pt0.getIw();
			
			GDFGoferCurrentPoint goferCurrentPointShrink = new GDFGoferCurrentPoint(Xth0, iw0);
			
			goferCurrentPhaseShrink.addGoferCurrentPoint(goferCurrentPointShrink);
			
			if (_printDebug) {
				System.out.println("\tPost-Shrink: goferPhaseString = " + goferPhaseString + ", Xth = " + Xth0 + ", iw = " + iw0);
			}
			
			for (int i=0; i<size-1; i++) {
				GDFGoferCurrentPoint pt1 = goferCurrentPointSets.get(i);
				GDFGoferCurrentPoint pt2 = goferCurrentPointSets.get(i+1);
				
				double Xth1 = pt1.getXth();
				double iw1 = pt1.getIw();
				double Xth2 = pt2.getXth();
				double iw2 = pt2.getIw();
				
				if (iw1 != iw2) {
					if (_shrinkVectorMakeStepPoint) {
						goferCurrentPointShrink = new GDFGoferCurrentPoint(Xth1, iw1);
						goferCurrentPhaseShrink.addGoferCurrentPoint(goferCurrentPointShrink);
					}
					
					goferCurrentPointShrink = new GDFGoferCurrentPoint(Xth2, iw2);
					goferCurrentPhaseShrink.addGoferCurrentPoint(goferCurrentPointShrink);
					
					if (_printDebug) {
						System.out.println("\tPost-Shrink: goferPhaseString = " + goferPhaseString + ", Xth = " + Xth1 + ", iw = " + iw1);
					}
					
					if (_printDebug) {
						System.out.println("\tPost-Shrink: goferPhaseString = " + goferPhaseString + ", Xth = " + Xth2 + ", iw = " + iw2);
					}
				}
			}
			
			// Unless _shrinkVectorMakeLastPoint is set, the closing point at 720 is kept only if
			// it is itself a change point.
			GDFGoferCurrentPoint ptN = goferCurrentPointSets.lastElement();
			
			double XthN = ptN.getXth();
			double iwN = ptN.getIw();
			
			if (_shrinkVectorMakeLastPoint) {
				goferCurrentPointShrink = new GDFGoferCurrentPoint(XthN, iwN);
				goferCurrentPhaseShrink.addGoferCurrentPoint(goferCurrentPointShrink);
			}
			
			if (_printDebug) {
				System.out.println("\tPost-Shrnik: goferPhaseString = " + goferPhaseString + ", Xth = " + XthN + ", iw = " + iwN + "\n");
			}
			
			goferCurrentPointsShrink = goferCurrentPhaseShrink.getGoferCurrentPointSets();
			
			goferCurrentsShrink.addGoferCurrentPhase(goferPhaseString, goferCurrentPhaseShrink);
			goferShrink.setGDFGoferCurrents(goferCurrentsShrink);
			// As in stepVector, the local map keeps the old phases in reach while _data is
			// repointed at the growing shrunk set.
			_data.setGDFGoferEC(goferShrink);
		}
	}
	
	public void convertCurrentsForDelta(int iisp, int igam) {
		// Converts the square-wave phase currents for a delta connection of the windings:
		// each delta current is the difference of two adjacent phase currents divided by 3.

		Vector<Double> Xths = new Vector<Double>();
		// Xths receives every phase's abscissas one phase after another. Because all phases share
		// one grid at this point, the first N entries (N = phase1's size) are that grid, whichever
		// key the HashMap iterator returns first.
		Vector<Double> iwsPhase1 = new Vector<Double>();
		Vector<Double> iwsPhase2 = new Vector<Double>();
		Vector<Double> iwsPhase3 = new Vector<Double>();
		
		String iisps = Integer.toString(iisp);
		String igams = Integer.toString(igam);
		
		HashMap<String, GDFGoferCurrentPhase>          goferCurrentPhaseSets = _data.getGoferEC().getGoferCurrents().getGoferCurrentPhaseSets();
		Iterator                                     goferCurrentPhaseSetsIt = goferCurrentPhaseSets.keySet().iterator();
		
		String goferPhaseString = new String();
		
		while (goferCurrentPhaseSetsIt.hasNext()) {
			goferPhaseString = (String)goferCurrentPhaseSetsIt.next();
			GDFGoferCurrentPhase goferCurrentPhase = goferCurrentPhaseSets.get(goferPhaseString);
			
			Vector<GDFGoferCurrentPoint>        goferCurrentPointSets = goferCurrentPhase.getGoferCurrentPointSets();
			Iterator<GDFGoferCurrentPoint>   goferCurrentPointSetsIt = goferCurrentPointSets.iterator();
			
			while (goferCurrentPointSetsIt.hasNext()) {
				GDFGoferCurrentPoint goferCurrentPoint = goferCurrentPointSetsIt.next();
				
				double Xth = goferCurrentPoint.getXth();
				Xths.add(Xth);
				
				double iw = goferCurrentPoint.getIw();
				// Only keys phase1 to phase3 are collected; the loop below expects all three to be
				// present with at least phase1's length, or Vector.get throws
				// ArrayIndexOutOfBoundsException.
				if (goferPhaseString.equals("phase1")) {
					iwsPhase1.add(iw);
				} else if (goferPhaseString.equals("phase2")) {
					iwsPhase2.add(iw);
				} else if (goferPhaseString.equals("phase3")) {
					iwsPhase3.add(iw);
				}
			}
		}
		
		Vector<Double> iwsPhase1Delta = new Vector<Double>();
		Vector<Double> iwsPhase2Delta = new Vector<Double>();
		Vector<Double> iwsPhase3Delta = new Vector<Double>();
		
		for (int i=0; i<=iwsPhase1.size()-1; i++) {
			// For example, with ISP 10 on [30,90) the phase currents -10, 10 and 0 give -20/3,
			// 10/3 and 10/3, which still sum to zero. These values are not rounded to four digits
			// as the samples were.
			double iwPhase1Delta = (iwsPhase1.get(i) - iwsPhase2.get(i)) / 3.0;
			double iwPhase2Delta = (iwsPhase2.get(i) - iwsPhase3.get(i)) / 3.0;
			double iwPhase3Delta = (iwsPhase3.get(i) - iwsPhase1.get(i)) / 3.0;
			
			iwsPhase1Delta.add(iwPhase1Delta);
			iwsPhase2Delta.add(iwPhase2Delta);
			iwsPhase3Delta.add(iwPhase3Delta);
			
			if (_printDebugDelta) {
				System.out.println("\ti = " + i + ", Xth = " + Xths.get(i) + ", iw1 = " + iwsPhase1.get(i) + ", iw2 = " + iwsPhase2.get(i) + ", iw3 = " + iwsPhase3.get(i) + ", iwd1 = " + iwPhase1Delta + ", iwd2 = " + iwPhase2Delta + ", iwd3 = " + iwPhase3Delta);
			}
		}
		
		if (_printDebugDelta) {
			System.out.println("\n\tSizeIwDPhase1 = " + iwsPhase1Delta.size());
			System.out.println("\tSizeIwDPhase2 = " + iwsPhase2Delta.size());
			System.out.println("\tSizeIwDPhase3 = " + iwsPhase3Delta.size() + "\n");
		}

		GDFGofer                       gofer = new GDFGofer();
		GDFGoferCurrents        goferCurrents = new GDFGoferCurrents();
		Vector<GDFGoferCurrentPoint>  goferCurrentPoints = new  Vector<GDFGoferCurrentPoint>();
		
		// Builds a new set that replaces the accumulated one on _data, so stepVector and
		// buildTable see delta currents from here on.
		for (int i=1; i<=_NPhases; i++) {
			String iString = Integer.toString(i);
			
			goferPhaseString = "phase"+iString;
			
			GDFGoferCurrentPhase goferCurrentPhase = new GDFGoferCurrentPhase(goferPhaseString);
			
			for (int j=0; j<=iwsPhase1.size()-1; j++) {
				double Xth = Xths.get(j);
				double iwd1 = iwsPhase1Delta.get(j);
				double iwd2 = iwsPhase2Delta.get(j);
				double iwd3 = iwsPhase3Delta.get(j);
				
				// The (0,0) placeholder is always replaced, because this method only runs with
				// three phases, so the name is always phase1, phase2 or phase3.
				GDFGoferCurrentPoint goferCurrentPoint = new GDFGoferCurrentPoint(0.0,0.0);
				
				if (goferPhaseString.equals("phase1")) {
					goferCurrentPoint = new GDFGoferCurrentPoint(Xth, iwd1);
				} else if (goferPhaseString.equals("phase2")) {
					goferCurrentPoint = new GDFGoferCurrentPoint(Xth, iwd2);
				} else if (goferPhaseString.equals("phase3")) {
					goferCurrentPoint = new GDFGoferCurrentPoint(Xth, iwd3);
				} 
				
				goferCurrentPhase.setPhaseString(goferPhaseString);
				goferCurrentPhase.addGoferCurrentPoint(goferCurrentPoint);
			}

			goferCurrents.addGoferCurrentPhase(goferPhaseString, goferCurrentPhase);
			gofer.setGDFGoferCurrents(goferCurrents);
			_data.setGDFGoferEC(gofer);
		}
	}
	
	/**
	 * Writes one CSV per phase of the current set, imports it as a table named after the model,
	 * the sample indices and the phase, and records the table.
	 */
	public void buildTable(int iisp, int igam) {
		String iisps = Integer.toString(iisp);
		String igams = Integer.toString(igam);

		HashMap<String, GDFGoferCurrentPhase>          goferCurrentPhaseSets = _data.getGoferEC().getGoferCurrents().getGoferCurrentPhaseSets();
		Iterator                                     goferCurrentPhaseSetsIt = goferCurrentPhaseSets.keySet().iterator();

		String goferPhaseString = new String();

		while (goferCurrentPhaseSetsIt.hasNext()) {
			goferPhaseString = (String)goferCurrentPhaseSetsIt.next();

			// For example, model "M", iisp 1, igam 2 and phase1 give
			// "M_goferCurrents_IpsiISP=1_IpsiGamma=2_phase1.csv".
			String fileName = _data.getCadModelName() + "_goferCurrents_IpsiISP="+iisps+"_IpsiGamma="+igams+"_"+goferPhaseString+".csv";
			
			String absoFileName = getWorkDir() + File.separator + fileName;
			String path = getResolvedPath(absoFileName);

			GDFGoferCurrentPhase goferCurrentPhase = goferCurrentPhaseSets.get(goferPhaseString);

			Vector<GDFGoferCurrentPoint>        goferCurrentPointSets = goferCurrentPhase.getGoferCurrentPointSets();
			Iterator<GDFGoferCurrentPoint>   goferCurrentPointSetsIt = goferCurrentPointSets.iterator();

			try {
				// A relative name resolves against the process working directory, which getWorkDir
				// also returns, so the file written here and path name the same file.
				FileOutputStream fout = new FileOutputStream(fileName);
				OutputStreamWriter osw = new OutputStreamWriter(fout, DEFAULT_ENCODING);
				PrintWriter out = new PrintWriter(osw);
				
				// The column names Xth and iw are the ones the per-phase field-function
				// definitions pass to interpolateTable.
				out.print("\"Xth\",\"iw\"");
				out.println();

				while (goferCurrentPointSetsIt.hasNext()) {
					GDFGoferCurrentPoint goferCurrentPoint = goferCurrentPointSetsIt.next();
					
					// Each row is written as abscissa, value and a trailing comma, e.g.
					// "0.5,-10.0,".
					out.print(goferCurrentPoint.getXth());
					out.print(",");
					out.print(goferCurrentPoint.getIw());
					out.print(",");
					out.println();
				}
				
				// Closing flushes the writer, and that must happen before createFromFile reads the
				// file.
				out.close();

				printForDebugFileNames(path);
				
				FileTable table = (FileTable) _sim.getTableManager().createFromFile(path);

				// Same pattern as the per-phase field-function names, so the lookups in
				// squareWaveFormFieldFunction find the tables of the last ISP/gamma pair by this
				// name.
				String tableName = _data.getCadModelName() + "_SquareWaveCurrents_IpsiISP=" + iisps + "_IpsiGamma=" + igams + "_" + goferPhaseString;

				table.setPresentationName(tableName);

				_goferCurrentsTables.add(table);
				
				// The table has already been created from the file, so removing the CSV here
				// leaves the table in place.
				if (_deleteCSVFiles) {
					File f = new File(fileName);
					if (f.exists()) { 
						f.delete();
					}
				}
				
			} catch (IOException e) {
				System.out.println("Square-Wave Currents Table Builder: File \"" + path + "\" could not be written: " + e.getMessage());
			}
		}
	}
	
	private void squareWaveFormFieldFunction() {
		// The last sweep sample is used, ToIpsiI when there are several samples and FromIpsiI when
		// there is one; Gamma below follows the same rule.
		double ISP  = getISP(_NumIpsiISP-1);
		String ISPString = Double.toString(ISP);
		
		UserFieldFunction ff_ISP = _sim.getFieldFunctionManager().createFieldFunction();
		ff_ISP.getTypeOption().setSelected(0);
		ff_ISP.setFunctionName("ISP");
		ff_ISP.setDefinition(ISPString);
		ff_ISP.setPresentationName("ISP");
		// The ISP function and the per-phase current functions are given the same dimensions
		// vector; Gamma and the pole count share another.
		ff_ISP.setDimensionsVector(new IntVector(new int[] {0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
		
		_goferCurrentsFieldFunctions.add(ff_ISP);
		
		double Gamma = getGamma(_NumIpsiGamma-1);
		String GammaString = Double.toString(Gamma);
		
		UserFieldFunction ff_Gamma = _sim.getFieldFunctionManager().createFieldFunction();
		ff_Gamma.getTypeOption().setSelected(0);
		ff_Gamma.setFunctionName("Gamma");
		ff_Gamma.setDefinition(GammaString);
		ff_Gamma.setPresentationName("Gamma");
		ff_Gamma.setDimensionsVector(new IntVector(new int[] {0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
		
		_goferCurrentsFieldFunctions.add(ff_Gamma);
		
		boolean usePolePairsForIMD = false;
		if (_programid == 8 && usePolePairsForIMD) {
			double NPolePairs = (double) _NPolePairs;
			String NPolePairsString = Double.toString(NPolePairs);
			
			UserFieldFunction ff_NPolePairs = _sim.getFieldFunctionManager().createFieldFunction();
			ff_NPolePairs.getTypeOption().setSelected(0);
			ff_NPolePairs.setFunctionName("NPolePairs");
			ff_NPolePairs.setDefinition(NPolePairsString);
			ff_NPolePairs.setPresentationName("NPolePairs");
			ff_NPolePairs.setDimensionsVector(new IntVector(new int[] {0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
			
			_goferCurrentsFieldFunctions.add(ff_NPolePairs);
		} else {
			// Defines the constant that the per-phase definitions read as $NPoles, e.g. 8 becomes
			// "8.0".
			double NPoles = (double) _NPoles;
			String NPolesString = Double.toString(NPoles);
			
			UserFieldFunction ff_NPoles = _sim.getFieldFunctionManager().createFieldFunction();
			ff_NPoles.getTypeOption().setSelected(0);
			ff_NPoles.setFunctionName("NPoles");
			ff_NPoles.setDefinition(NPolesString);
			ff_NPoles.setPresentationName("NPoles");
			ff_NPoles.setDimensionsVector(new IntVector(new int[] {0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
			
			_goferCurrentsFieldFunctions.add(ff_NPoles);
		}
		
		Vector<UserFieldFunction> goferCurrentsPhasesFieldFunctions = new Vector<UserFieldFunction>();
		
		// The names use the final sample counts, so the field functions look up only the tables of
		// the last ISP/gamma pair; tables of earlier pairs stay in the simulation with no field
		// function pointing at them.
		String iisps = Integer.toString(_NumIpsiISP);
		String igams = Integer.toString(_NumIpsiGamma);
		
		String ffName = _data.getCadModelName() + "_SquareWaveCurrents_IpsiISP=" + iisps + "_IpsiGamma=" + igams + "_phase";
		
		// Each phase function is created and named first; its definition is filled in by the loop
		// below from its presentation name.
		for (int i=1; i<=_NPhases; i++) {
			UserFieldFunction ff = _sim.getFieldFunctionManager().createFieldFunction();
			
			ff.getTypeOption().setSelected(0);
			ff.setFunctionName(ffName + Integer.toString(i));
			ff.setPresentationName(ffName + Integer.toString(i));
			ff.setDimensionsVector(new IntVector(new int[] {0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
			
			goferCurrentsPhasesFieldFunctions.add(ff);
		}
		
		Iterator goferCurrentsPhasesFieldFunctionsIt = goferCurrentsPhasesFieldFunctions.iterator();
		
		int i=0;
		
		// Each definition looks up the table that shares the function's name, at the angle in
		// degrees times NPoles/2. For example, NPoles 4 and an angle of 90 degrees look up Xth 180
		// in the Xth/iw columns written by buildTable.
		while (goferCurrentsPhasesFieldFunctionsIt.hasNext()) {
			i++;
			UserFieldFunction ff = (UserFieldFunction)goferCurrentsPhasesFieldFunctionsIt.next();
			String definitionStart = "interpolateTable(@Table(" + "\"";
			String tableNameText = ff.getPresentationName();
			String definitionEnd = new String();
			
			if (_programid == 8 && usePolePairsForIMD) {
				definitionEnd = "\"), \"Xth\", STEP, \"iw\", $_Angle/<1 deg>*$NPolePairs)";
				
			} else {
				definitionEnd = "\"), \"Xth\", STEP, \"iw\", $_Angle/<1 deg>*$NPoles/2)";
			}
			
			String definition = definitionStart + tableNameText + definitionEnd;
			
			ff.setDefinition(definition);
		}
		
		// Appended after ISP, Gamma and the pole-count function, so they print and register in
		// that order.
		_goferCurrentsFieldFunctions.addAll(goferCurrentsPhasesFieldFunctions);
		
		printForDebugFieldFunctions();
	}
	
	/**
	 * Doubles every backslash when one is present and returns other paths unchanged, e.g.
	 * C:\work\a.csv becomes C:\\work\\a.csv before createFromFile receives it.
	 */
	private String getResolvedPath(String path) {

		String newPath = path;

		if (path.contains("\\")) {
			boolean methodWindows = true;

			if (methodWindows) {
				// method 1:
				newPath = path.replace("\\", "\\\\");
			} else {
				// method 2:
				newPath = path.replace("\\", "/");
			}

		} else {
			// no change
			newPath = path;
		}

		return newPath;
	}
	
	private String getWorkDir() {

		// absolute path of the current working directory
		Path currentRelativePath = Paths.get("");
		// An empty path made absolute resolves to the directory the JVM was started in, the same
		// base FileOutputStream uses for relative names.
		return currentRelativePath.toAbsolutePath().toString();
	}
	
	private void printForDebugFileNames(String path) {
		System.out.println("Square-Wave Table Builder: File \"" + path + "\" created");
	}
	
	/**
	 * Besides printing, this adds each table name to _data, so the names of tables from every
	 * ISP/gamma pair reach the data object only through this call.
	 */
	private void printForDebugTables() {
		Vector<String> goferCurrentsTableNames = new Vector<String>();
		
		Iterator goferCurrentsTablesIt = _goferCurrentsTables.iterator();
		
		while (goferCurrentsTablesIt.hasNext()) {
			FileTable ft = (FileTable)goferCurrentsTablesIt.next();
			String goferCurrentsTableName = ft.getPresentationName();
			goferCurrentsTableNames.add(goferCurrentsTableName);
			_data.addGoferCurrentsTableNames(goferCurrentsTableName);
			
			System.out.println("Square-Wave Currents Table Builder: Table \"" + goferCurrentsTableName + "\" created");
		}
		
		if (!goferCurrentsTableNames.isEmpty()) {
			System.out.println("");
		}
	}
	
	/**
	 * Like printForDebugTables, this also registers each field-function name on _data rather than
	 * only printing it.
	 */
	private void printForDebugFieldFunctions() {
		Vector<String> goferCurrentsFieldFunctionNames = new Vector<String>();
		
		Iterator goferCurrentsFieldFunctionsIt = _goferCurrentsFieldFunctions.iterator();
		
		while (goferCurrentsFieldFunctionsIt.hasNext()) {
			UserFieldFunction ff = (UserFieldFunction)goferCurrentsFieldFunctionsIt.next();
			String goferCurrentsFieldFunctionName = ff.getPresentationName();
			goferCurrentsFieldFunctionNames.add(goferCurrentsFieldFunctionName);
			_data.addGoferCurrentsFieldFunctionNames(goferCurrentsFieldFunctionName);
			
			System.out.println("Square-Wave Currents Table Builder: Field Function \"" + goferCurrentsFieldFunctionName + "\" created");
		}
		
		if (!goferCurrentsFieldFunctionNames.isEmpty()) {
			System.out.println("");
		}
	}
	
	/**
	 * Prints each setting stored by setup(); HashMap iteration gives no fixed order, so lines may
	 * come out in any sequence.
	 */
	private void printForDebug() {
		Iterator it = _properties.keySet().iterator();
		
		while (it.hasNext()) {
			String propertyName = (String)it.next();
			String propertyValue = _properties.get(propertyName);
			
			System.out.println("Square-Wave Currents Table Builder: " + propertyName + " = " + propertyValue);
		}
		
		if (!_properties.isEmpty()) {
			System.out.println("");
		}
	}

}
