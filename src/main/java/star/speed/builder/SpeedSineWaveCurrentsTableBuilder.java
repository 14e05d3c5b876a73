/*
 * Turns the motor and model settings of a parsed GDF data set into sampled sine-wave phase-current
 * tables and matching user field functions in the simulation. build() first copies the settings
 * into fields through setup(). Then, for every (ISP, Gamma) pair of the parameter study, it
 * samples each phase over one mechanical turn and stores the phases in the data's EC gofer. For a
 * three-phase delta connection it rescales them, and it imports each phase as a table through a
 * temporary CSV file. Afterwards it creates scalar field functions for ISP, Gamma and the pole
 * count, plus one time-dependent current expression per phase, and records every table and
 * field-function name back in the data.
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
 * Holds the parsed data, the settings read from it and the simulation objects it creates. Calling
 * build() a second time appends new tables and field functions to the same lists and registers the
 * earlier names in the data again.
 */
public class SpeedSineWaveCurrentsTableBuilder 
{
	/**
	 * Charset for the temporary CSV files written in buildTable.
	 */
	private static final String DEFAULT_ENCODING = "UTF-8";
	
	private Simulation _sim = null;
	private GDFData _data = null;
	/**
	 * Raw setting strings keyed by display name, filled by setup and read only by printForDebug;
	 * the Advance value is stored under the key Gamma.
	 */
	private HashMap<String, String> _properties = new HashMap<String, String>(); 
	/**
	 * Every field function created by sineWaveFormFieldFunction, in creation order;
	 * printForDebugFieldFunctions reports and registers them.
	 */
	private Vector<UserFieldFunction> _goferCurrentsFieldFunctions = new Vector<UserFieldFunction> ();
	/**
	 * Tables imported by buildTable across all study points; printForDebugTables walks them once
	 * the sweep loops finish.
	 */
	private Vector<FileTable> _goferCurrentsTables = new Vector<FileTable> ();
		
	private String _program = new String();
	private int _analysis = 0;
	private int _Drive = 0;
	private int _programid = 0;
	private int _Connex = 0;	// 1: Star, 4: Delta
	private int _Nwfm = 720;	// Number of steps over 360 degrees (0.5 degree cadence)
	private int _NPhases = 0;
	private int _NPoles = 0;
	private int _NPolePairs = 0;
	
	/**
	 * Number of points in the ISP and Gamma sweeps; zero, the default when the model section lacks
	 * the key, makes the table loops run no iterations.
	 */
	private int _NumIpsiISP = 0;
	private int _NumIpsiGamma = 0;
	/**
	 * pi from acos(-1), used to turn degrees into radians.
	 */
	private double _pi = Math.acos(-1.0);
	/**
	 * Mechanical angle covered by one waveform; divided by _Nwfm it gives the 0.5 degree step.
	 */
	private double _domain = 360.0; 
	/**
	 * Read in setup, but the tables take their amplitude and advance from getISP and getGamma
	 * instead of these two fields.
	 */
	private double _ISP = 0.0;
	private double _Gamma = 0.0;
	/**
	 * Bounds of the ISP and Gamma sweeps; getISP and getGamma interpolate linearly between them.
	 */
	private double _FromIpsiI = 0.0;
	private double _ToIpsiI = 0.0;
	private double _FromIpsiGamma = 0.0;
	private double _ToIpsiGamma = 0.0;
	
	private boolean _deleteCSVFiles = true; // Delete the CSV files used to build the Tables
	private boolean _printDebug = false;
	/**
	 * Derived from _printDebug once, when the instance is built, so changing _printDebug later
	 * leaves these flags as they were.
	 */
	private boolean _printDebugDelta = (false|_printDebug);
	private boolean _printDebugLocales = (false|_printDebug);
	private boolean _printDebugTables = (false|_printDebug);
	
	/**
	 * Only stores the references; nothing is read from the data until build() runs setup().
	 */
	public SpeedSineWaveCurrentsTableBuilder(Simulation sim, GDFData data)
	{
		_sim = sim;
		_data = data;
	}
	
	// ***********************************************************************
	// Build Current Tables and store them in Top-Level Table Manager
	// ***********************************************************************
	
	public void build() {
		if (_printDebugLocales) {
			printLocales();
		}
		setup();
		sineWaveFormTable();
		sineWaveFormFieldFunction();
		printForDebug();
		boolean parserPrint = false;
		if (parserPrint) {
			_data.printForDebug();
		}
	}
	
	/**
	 * Prints the same constant in several locales to show which decimal separator each one uses;
	 * the table values are formatted with Locale.ROOT so that separator never varies.
	 */
	private void printLocales() {
		System.out.println("Sine-Wave Currents Table Builder:\n");
		System.out.println("\tDefault Locale = " + Locale.getDefault());
		System.out.printf("\t%.4f: Default locale\n", 3.1415926535);
		System.out.printf(Locale.CANADA, "\t%.4f: Canada locale\n", 3.1415926535);
		System.out.printf(Locale.CHINA, "\t%.4f: China locale\n", 3.1415926535);
		System.out.printf(Locale.FRANCE, "\t%.4f: France locale\n", 3.1415926535);
		System.out.printf(Locale.ITALY, "\t%.4f: Italy locale\n", 3.1415926535);
		System.out.printf(Locale.GERMANY, "\t%.4f: Germany locale\n", 3.1415926535);
		System.out.printf(Locale.JAPAN, "\t%.4f: Japan locale\n", 3.1415926535);
		System.out.printf(Locale.KOREA, "\t%.4f: Korea locale\n", 3.1415926535);
		System.out.printf(Locale.US, "\t%.4f: US locale\n", 3.1415926535);
		System.out.printf(Locale.UK, "\t%.4f: UK locale\n", 3.1415926535);
		
		System.out.println("");
	}
	
	/**
	 * Copies settings from the gofer's general, motor and model sections into typed fields. A
	 * field changes only when its key is present, so absent keys keep the defaults above.
	 * Integer.parseInt and Double.parseDouble throw NumberFormatException on non-numeric text,
	 * which ends build() before any table is made.
	 */
	private void setup() {
		if (_data.getGofer().getGoferGeneral().getValue("analysis") != null) {
			_analysis = Integer.parseInt(_data.getGofer().getGoferGeneral().getValue("analysis")); // integer type
			_properties.put("Analysis", _data.getGofer().getGoferGeneral().getValue("analysis"));
		}
		if (_data.getGofer().getGoferMotor().getValue("Drive") != null) {
			_Drive = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("Drive")); // integer type
			_properties.put("Drive", _data.getGofer().getGoferMotor().getValue("Drive"));
		}
		// Program: from the Open section, otherwise from the exterior data
		if (_data.getGofer().getGoferOpen().getValue("program") != null) {
			_program = _data.getGofer().getGoferOpen().getValue("program");
		}
		else if (_data.getExterior().getValue("program") != null) { 
			_program = _data.getExterior().getValue("program");
		}
		// Program id: from the Open section, otherwise from the exterior data
		if (_data.getGofer().getGoferOpen().getValue("programid") != null) {
			_programid = Integer.parseInt(_data.getGofer().getGoferOpen().getValue("programid"));
		}
		else if (_data.getExterior().getValue("programid") != null) { 
			_programid = Integer.parseInt(_data.getExterior().getValue("programid"));
		}
		if (_data.getGofer().getGoferMotor().getValue("NPhases") != null) {
			_NPhases = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("NPhases")); // integer type
			_properties.put("NPhases", _data.getGofer().getGoferMotor().getValue("NPhases"));
		}
		if (_data.getGofer().getGoferMotor().getValue("Npoles") != null) {
			_NPoles = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("Npoles")); // integer type
			_properties.put("Npoles", _data.getGofer().getGoferMotor().getValue("Npoles"));
		}
		if (_data.getGofer().getGoferMotor().getValue("NPolePairs") != null) {
			_NPolePairs = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("NPolePairs")); // integer type
			_properties.put("NPolePairs", _data.getGofer().getGoferMotor().getValue("NPolePairs"));
		}
		if (_data.getGofer().getGoferMotor().getValue("Connex") != null) {
			_Connex = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("Connex")); // integer type
			_properties.put("Connex", _data.getGofer().getGoferMotor().getValue("Connex"));
		}
		if (_data.getGofer().getGoferMotor().getValue("ISP") != null) {
			_ISP = Double.parseDouble(_data.getGofer().getGoferMotor().getValue("ISP")); // double type
			_properties.put("ISP", _data.getGofer().getGoferMotor().getValue("ISP"));
		}
		// The Advance key feeds _Gamma and is recorded under the name Gamma.
		if (_data.getGofer().getGoferMotor().getValue("Advance") != null) {
			_Gamma = Double.parseDouble(_data.getGofer().getGoferMotor().getValue("Advance")); // double type
			_properties.put("Gamma", _data.getGofer().getGoferMotor().getValue("Advance"));
		}
		// These sweep sizes and bounds drive the loops in sineWaveFormTable and the values
		// returned by getISP and getGamma.
		if (_data.getGofer().getGoferModel().getValue("NumIpsiISP") != null) {
			_NumIpsiISP = Integer.parseInt(_data.getGofer().getGoferModel().getValue("NumIpsiISP")); // integer type 
			_properties.put("NumIpsiISP", _data.getGofer().getGoferModel().getValue("NumIpsiISP"));
		}
		if (_data.getGofer().getGoferModel().getValue("NumIpsiGamma") != null) {
			_NumIpsiGamma = Integer.parseInt(_data.getGofer().getGoferModel().getValue("NumIpsiGamma")); // integer type			
			_properties.put("NumIpsiGamma", _data.getGofer().getGoferModel().getValue("NumIpsiGamma"));
		}
		if (_data.getGofer().getGoferModel().getValue("FromIpsiI") != null) {
			_FromIpsiI = Double.parseDouble(_data.getGofer().getGoferModel().getValue("FromIpsiI"));		// double type	
			_properties.put("FromIpsiI", _data.getGofer().getGoferModel().getValue("FromIpsiI"));
		}
		if (_data.getGofer().getGoferModel().getValue("ToIpsiI") != null) {
			_ToIpsiI = Double.parseDouble(_data.getGofer().getGoferModel().getValue("ToIpsiI"));		// double type
			_properties.put("ToIpsiI", _data.getGofer().getGoferModel().getValue("ToIpsiI"));
		}
		if (_data.getGofer().getGoferModel().getValue("FromIpsiGamma") != null) {
			_FromIpsiGamma = Double.parseDouble(_data.getGofer().getGoferModel().getValue("FromIpsiGamma"));		// double type	
			_properties.put("FromIpsiGamma", _data.getGofer().getGoferModel().getValue("FromIpsiGamma"));
		}
		if (_data.getGofer().getGoferModel().getValue("ToIpsiGamma") != null) {
			_ToIpsiGamma = Double.parseDouble(_data.getGofer().getGoferModel().getValue("ToIpsiGamma"));		// double type	
			_properties.put("ToIpsiGamma", _data.getGofer().getGoferModel().getValue("ToIpsiGamma"));
		}
	}
	
	/**
	 * For each sweep pair (iisp, igam), both counted from 1, samples every phase at _Nwfm+1
	 * mechanical angles from 0 to 360 inclusive, so with the default 720 steps each phase holds
	 * 721 points. The gofer is stored in _data after each phase, because convertCurrentsForDelta
	 * and buildTable read the phases from _data and not from these locals.
	 */
	private void sineWaveFormTable() {
		GDFGofer gofer = new GDFGofer();
		GDFGoferCurrents goferCurrents = new GDFGoferCurrents();
		Vector<GDFGoferCurrentPhase> goferWaves = new Vector<GDFGoferCurrentPhase> ();
		// 1) Iterate over ISP parameter study
		// 2) Iterate over Gamma parameter study
		for (int iisp = 1; iisp <= _NumIpsiISP; iisp++) {
			for (int igam = 1; igam <= _NumIpsiGamma; igam++) {
				// 3) Calculate the currents for each phase
				// 3a) For each phase index 'i', create a Gofer Current Phase
				// 3b) For each step index 'j', create a Gofer Current Point 
				// 3c) Set the Gofer Current Point into the Gofer Current Phase 
				for (int i = 1; i <= _NPhases; i++) {
					String iString = Integer.toString(i); 
					String goferPhaseString = "phase" + iString;
					GDFGoferCurrentPhase goferCurrentPhase = new GDFGoferCurrentPhase(goferPhaseString);  // *Current* Table for Current Phase_i
					for (int j = 0; j <= _Nwfm; j++) {
						// Example: with the default 720 steps, j = 10 gives 0.5 * 10 = 5
						// mechanical degrees.
						double Xth = (_domain/_Nwfm) * j; // *MECHANICAL* Angle
						double XthElec; // ELECTRIC Angle (= e.g. twice the Mechanical Angle when Npoles = 4) 
						if (_programid == 8) { // IMD
							// With Npoles = 4, five mechanical degrees become ten electrical
							// degrees.
							XthElec = Xth * (_NPoles/2.0); // convert mechanical to electrical angle
						}
						else {
							XthElec = Xth * (_NPoles/2.0); // convert mechanical to electrical angle
						}
						double XthBetaOffset = getPhaseOffset(i);
						// The loop counters start at 1 while getGamma and getISP take zero-based
						// indices, hence the minus one.
						double Gamma = getGamma(igam-1); // also add Gamma (Advance) to XthBeta
						// Worked example: Gamma = 0, Xth = 5, Npoles = 4, phase 2 of three gives 0
						// + 90 + 10 - 120 = -20 degrees, so iw = ISP * cos(-20 deg), about 0.9397
						// * ISP. The 90 degree shift makes the wave equal to -ISP * sin of the
						// remaining angle.
						double XthBeta = Gamma + 90.0 + XthElec + XthBetaOffset;
						double XthBetaRad = _pi/180.0*(XthBeta); // Convert to Radians
						double ISP = getISP(iisp-1);
						double iw = ISP * Math.cos(XthBetaRad);
						if (_printDebugTables) {
							System.out.println("\tNisp = " + iisp + ", Ngam = " + igam + ", phase = " + i + ", iw = " + iw);
						}
						// Rounds to four decimals through a Locale.ROOT string, so the decimal
						// point is always '.', which Double.parseDouble requires; for example
						// 0.123456 becomes 0.1235.
						String iwString = String.format(Locale.ROOT, "%.4f", iw);
						iw = Double.parseDouble(iwString);
						GDFGoferCurrentPoint goferCurrentPoint = new GDFGoferCurrentPoint(Xth, iw);
						goferCurrentPhase.setPhaseString(goferPhaseString);
						goferCurrentPhase.addGoferCurrentPoint(goferCurrentPoint);
						if (_printDebug) {
							System.out.println("\tgoferPhaseString = " + goferPhaseString + ", Xth = " + Xth + ", iw = " + iw + ", XthBetaOffset = " + XthBetaOffset + ", XthBeta = " + XthBeta + ", XthBetaRad = " + XthBetaRad + ", Gamma = " + Gamma + ", ISP = " + ISP);
						}						
					}
					// Set table for current
					goferCurrents.addGoferCurrentPhase(goferPhaseString, goferCurrentPhase);
					// The gofer in _data is replaced after every phase, so once the phase loop
					// ends it holds every phase added for this pair.
					gofer.setGDFGoferCurrents(goferCurrents);
					_data.setGDFGoferEC(gofer);
					if (_printDebug) {
						System.out.println("");
					}					
				}
				// 4a) Check if we need to convert the star-equivalent currents into Delta Currents
				// 4b) If so, convert the currents for the delta configuration
				if (_Connex == 4 && _NPhases == 3) {  // 4 = delta configuration (1 = star configuration)
					convertCurrentsForDelta(iisp, igam);
				}
				// 5) Save the Current Phase Table to Tabular Manager
				// 5a) Export the Current Phase Table into CSV file
				// 5b) Import the Current Phase Table from CSV file
				buildTable(iisp, igam);
			}
		}
		// Reports and registers the table names once every pair has been built.
		printForDebugTables();
	}
	
	/**
	 * Linear sweep: with From = 0, To = 100 and five points, the step is 25 and index 2 gives 50.
	 * With one point the step stays zero, so the result is From and no division by zero happens.
	 * With zero points, the index -1 passed by sineWaveFormFieldFunction gives From + (To - From)
	 * = To.
	 */
	private double getISP(int i) { // ISP (Current) for the parameter study
		double stepISP = 0.0;
		if (_NumIpsiISP != 1) { stepISP = (_ToIpsiI - _FromIpsiI) / (_NumIpsiISP-1); }
		return _FromIpsiI + i*stepISP;		
	}
	
	/**
	 * Same interpolation as getISP over the Gamma bounds; for example From = -30, To = 30 and
	 * three points give -30, 0 and 30.
	 */
	private double getGamma(int i) {  // Gamma (Advance) for the parameter study
		double stepGamma = 0.0;
		if (_NumIpsiGamma != 1) { stepGamma = (_ToIpsiGamma - _FromIpsiGamma) / (_NumIpsiGamma-1); }
		return _FromIpsiGamma + i*stepGamma;
	}
		
	/**
	 * Electrical phase shift in degrees: 0 and -90 for two phases, 0, -120 and +120 for three.
	 * These shifts match the ones written into the phase field-function expressions in
	 * sineWaveFormFieldFunction.
	 */
	private double getPhaseOffset(int phaseNo) { // angular offset of the phase
		// NPhases:
		// 2 = Two-Phase Wound-Field Synchronous Machine
		// 3 = Three-Phase Wound-Field Synchronous Machine
		// other = no offset
		double XthBetaOffset = 0.0;
		switch (_NPhases) {
			case 2: // 2-Phase Wound-Field Synchronous Machine
				switch(phaseNo) {
					case 1:
						XthBetaOffset = 0.0;
						break;
					case 2:
						XthBetaOffset = -90.0;
						break;
				}
				break;
			case 3: // 3-Phase Wound-Field Synchronous Machine
				switch(phaseNo) {
					case 1: 
						XthBetaOffset = 0.0;
						break;
					case 2:
						XthBetaOffset = -120.0;
						break;
					case 3:
						XthBetaOffset = 120.0;
						break;
				}
				break;
		}
		return XthBetaOffset;		
	}
	
	/**
	 * Reads the star-equivalent phases currently stored in _data, divides every sample by sqrt(3)
	 * and stores a fresh gofer holding only the rescaled phase1 to phase3. All three phases need
	 * the same number of points: a phase2 or phase3 list shorter than phase1 makes Vector.get
	 * throw ArrayIndexOutOfBoundsException.
	 */
	public void convertCurrentsForDelta(int iisp, int igam) {
		
		// 1. collect the points of all phases
		// 1a. Xth values
		// 1b. Phase currents
		
		Vector<Double> Xths = new Vector<Double> ();
		Vector<Double> iwsPhase1 = new Vector<Double> ();
		Vector<Double> iwsPhase2 = new Vector<Double> ();
		Vector<Double> iwsPhase3 = new Vector<Double> ();
		
		String iisps = Integer.toString(iisp);
		String igams = Integer.toString(igam);
		HashMap<String, GDFGoferCurrentPhase> goferCurrentPhaseSets = _data.getGoferEC().getGoferCurrents().getGoferCurrentPhaseSets();
		Iterator goferCurrentPhaseSetsIt = goferCurrentPhaseSets.keySet().iterator();
		// HashMap key order is not defined, so the phases are visited in any order; only the
		// per-phase current lists depend on the phase name.
		while (goferCurrentPhaseSetsIt.hasNext()) {
			String goferPhaseString = (String) goferCurrentPhaseSetsIt.next();
			GDFGoferCurrentPhase goferCurrentPhase = goferCurrentPhaseSets.get(goferPhaseString);
			Vector<GDFGoferCurrentPoint> goferCurrentPointSets = goferCurrentPhase.getGoferCurrentPointSets();
			Iterator goferCurrentPointSetsIt = goferCurrentPointSets.iterator();
			while (goferCurrentPointSetsIt.hasNext()) {
				GDFGoferCurrentPoint goferCurrentPoint = (GDFGoferCurrentPoint) goferCurrentPointSetsIt.next();
				double Xth = goferCurrentPoint.getXth();
				// Xths receives the points of every phase in turn, so it is three times as long as
				// one phase. The loops below read only its first entries, which form one full
				// angle grid because every phase was sampled at the same angles.
				Xths.add(Xth);
				double iw = goferCurrentPoint.getIw(); // the original phase currents (as if star-connected)
				if (goferPhaseString.equals("phase1")) {
					iwsPhase1.add(iw);
				}
				else if (goferPhaseString.equals("phase2")) {
					iwsPhase2.add(iw);
				}
				else if (goferPhaseString.equals("phase3")) {
					iwsPhase3.add(iw);
				}
			}	
		}
		
		// 2. convert star-connected currents to delta-connected currents
		
		Vector<Double> iwsPhase1Delta = new Vector<Double> ();
		Vector<Double> iwsPhase2Delta = new Vector<Double> ();
		Vector<Double> iwsPhase3Delta = new Vector<Double> ();
		
		// scale each phase current by 1/sqrt(3)
		for (int i = 0; i <= iwsPhase1.size()-1; i++) {
			double iwPhase1Delta = (iwsPhase1.get(i)) / Math.sqrt(3.0);
			double iwPhase2Delta = (iwsPhase2.get(i)) / Math.sqrt(3.0);
			double iwPhase3Delta = (iwsPhase3.get(i)) / Math.sqrt(3.0);
			iwsPhase1Delta.add(iwPhase1Delta);
			iwsPhase2Delta.add(iwPhase2Delta);
			iwsPhase3Delta.add(iwPhase3Delta);
			if (_printDebugDelta) {
				System.out.println("\ti = " + i 
						+ ", Xth = " + Xths.get(i) 
						+ ", iw1 = " + iwsPhase1.get(i) 
						+ ", iw2 = " + iwsPhase2.get(i) 
						+ ", iw3 = " + iwsPhase3.get(i) 
						+ ", iwd1 = " + iwPhase1Delta 
						+ ", iwd2 = " + iwPhase2Delta 
						+ ", iwd3 = " + iwPhase3Delta
				);
			}
		}
		if (_printDebugDelta) {
			System.out.println("\n\tSizeIwDPhase1 = " + iwsPhase1Delta.size());
			System.out.println("\tSizeIwDPhase2 = " + iwsPhase2Delta.size());
			System.out.println("\tSizeIwDPhase3 = " + iwsPhase3Delta.size() + "\n");
		}
			
		// 3. Rebuild the phases (phase1, phase2, phase3) with the Delta-converted currents
		// 3a. Initialize the holders for the new Delta-converted currents
		
		GDFGofer gofer = new GDFGofer();
		GDFGoferCurrents goferCurrents = new GDFGoferCurrents();
		Vector<GDFGoferCurrentPhase> goferWaves = new Vector<GDFGoferCurrentPhase> ();
						
		// 3b. reconstruct the phases from the Delta-converted currents
		for (int i = 1; i <= _NPhases; i++) {
			// Define the Gofer Phase String
			String iString = Integer.toString(i);			 
			String goferPhaseString = "phase" + iString;
			GDFGoferCurrentPhase goferCurrentPhase = new GDFGoferCurrentPhase(goferPhaseString);  // *Current* Table for Current Phase_i
			for (int j = 0; j <= iwsPhase1.size()-1; j++) {
				double Xth = Xths.get(j);
				double iwd1 = iwsPhase1Delta.get(j);
				double iwd2 = iwsPhase2Delta.get(j);
				double iwd3 = iwsPhase3Delta.get(j);				
				GDFGoferCurrentPoint goferCurrentPoint = new GDFGoferCurrentPoint(0.0, 0.0);
				if (goferPhaseString.equals("phase1") ) { // create PHASE1 Point
					goferCurrentPoint = new GDFGoferCurrentPoint(Xth, iwd1);
				}
				else if (goferPhaseString.equals("phase2") ) { // create PHASE2 Point
					goferCurrentPoint = new GDFGoferCurrentPoint(Xth, iwd2);
				}
				else if (goferPhaseString.equals("phase3") ) { // create PHASE3 Point
					goferCurrentPoint = new GDFGoferCurrentPoint(Xth, iwd3);				
				}				
				goferCurrentPhase.setPhaseString(goferPhaseString);
				goferCurrentPhase.addGoferCurrentPoint(goferCurrentPoint);
			}
			// Set table for current
			goferCurrents.addGoferCurrentPhase(goferPhaseString, goferCurrentPhase);
			gofer.setGDFGoferCurrents(goferCurrents);
			_data.setGDFGoferEC(gofer); // will overwrite previous GoferEC set by GoferCurrents from previous XY Grid point
		}
	}
	
	/**
	 * Writes each phase stored in _data to a CSV file with the header "Xth","iw" and one "Xth,iw,"
	 * row per point. It then imports the file through the simulation's table manager, renames the
	 * table and keeps it for reporting. Each phase has its own try block, so an IOException on one
	 * file is printed and the remaining phases still run.
	 */
	public void buildTable(int iisp, int igam) { 
		String iisps = Integer.toString(iisp);
		String igams = Integer.toString(igam);
		HashMap<String, GDFGoferCurrentPhase> goferCurrentPhaseSets = _data.getGoferEC().getGoferCurrents().getGoferCurrentPhaseSets();
		Iterator goferCurrentPhaseSetsIt = goferCurrentPhaseSets.keySet().iterator();
		while(goferCurrentPhaseSetsIt.hasNext()) {
			String goferPhaseString = (String) goferCurrentPhaseSetsIt.next();
			// Example: model name M, pair (2, 1) and phase3 give
			// M_goferCurrents_IpsiISP=2_IpsiGamma=1_phase3.csv.
			String fileName = _data.getCadModelName() + "_goferCurrents_IpsiISP=" + iisps + "_IpsiGamma=" + igams + "_" + goferPhaseString + ".csv"; // CSV file name			
			String absoFileName = getWorkDir() + File.separator + fileName; // CSV directed file name
			// The CSV is written under the bare file name, which resolves against the working
			// directory, the same place absoFileName points to; the resolved path is the one
			// handed to the table manager.
			String path = getResolvedPath(absoFileName);
			GDFGoferCurrentPhase goferCurrentPhase = goferCurrentPhaseSets.get(goferPhaseString);
			
			Vector<GDFGoferCurrentPoint> goferCurrentPointSets = goferCurrentPhase.getGoferCurrentPointSets();
			Iterator goferCurrentPointSetsIt = goferCurrentPointSets.iterator();
			try {
				// I. Output the Text file with the XY-coordinates necessary to build Table
				FileOutputStream fout = new FileOutputStream(fileName);
				OutputStreamWriter osw = new OutputStreamWriter(fout, DEFAULT_ENCODING);
				PrintWriter out = new PrintWriter(osw);
				// 1. Print header
				out.print("\"Xth\",\"iw\"");
				out.println(); // for headers
				while (goferCurrentPointSetsIt.hasNext()) {
					GDFGoferCurrentPoint goferCurrentPoint = (GDFGoferCurrentPoint) goferCurrentPointSetsIt.next();
					out.print(goferCurrentPoint.getXth());
					out.print(",");
					out.print(goferCurrentPoint.getIw());
					out.print(",");
					out.println();					
				}
				// Closing flushes the writer, so the file is complete before the table manager
				// reads it.
				out.close();
				
				// II. Build and Label the Table in Siemens Star CCM+
				// II-a. Import Table
				printForDebugFileNames(path);
				FileTable table = (FileTable) _sim.getTableManager().createFromFile(path);
				// Table names follow the CSV names with SineWaveCurrents in place of goferCurrents
				// and no extension, for example M_SineWaveCurrents_IpsiISP=2_IpsiGamma=1_phase3.
				String tableName = _data.getCadModelName() + "_SineWaveCurrents_IpsiISP=" + iisps + "_IpsiGamma=" + igams + "_" + goferPhaseString;
				table.setPresentationName(tableName);
				_goferCurrentsTables.add(table);
					
				// II-b. Delete the CSV files if necessary
				if (_deleteCSVFiles) {
					File f = new File(fileName);
					if (f.exists()) { f.delete(); };
				}										
			}
			// Catch when the file could not be written
			catch (IOException e) {
				System.out.println("Sine-Wave Currents Table Builder: File \"" + path + "\" could not be written: " + e.getMessage());
			}
		}
	}
	
	/**
	 * Creates constant field functions ISP, Gamma and a pole count, then one per phase whose
	 * definition refers to them as $ISP, $Gamma and $NPoles together with $Time and $_Omega. The
	 * phase expressions therefore depend on the constants created first. The constants take the
	 * last point of each sweep.
	 */
	private void sineWaveFormFieldFunction() {
		
		// Field Function: ISP
		double ISP = getISP(_NumIpsiISP-1);
		String ISPString =  Double.toString(ISP);
		
		UserFieldFunction ff_ISP = _sim.getFieldFunctionManager().createFieldFunction();
		ff_ISP.getTypeOption().setSelected(0);
		ff_ISP.setFunctionName("ISP");
		ff_ISP.setDefinition(ISPString);
		ff_ISP.setPresentationName("ISP");
        ff_ISP.setDimensionsVector(new IntVector(new int[] {0, 0, 0, 0, 1 /*Current-related field function*/, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
		_goferCurrentsFieldFunctions.add(ff_ISP);
		
		// Field Function: Gamma
		double Gamma = getGamma(_NumIpsiGamma-1);
		String GammaString =  Double.toString(Gamma);	
		UserFieldFunction ff_Gamma = _sim.getFieldFunctionManager().createFieldFunction();
		ff_Gamma.getTypeOption().setSelected(0);
		ff_Gamma.setFunctionName("Gamma");
		ff_Gamma.setDefinition(GammaString);
		ff_Gamma.setPresentationName("Gamma");
        ff_Gamma.setDimensionsVector(new IntVector(new int[] {0, 0, 0, 0, 0, 0, 0, 1 /*Angle-related field function*/, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
        _goferCurrentsFieldFunctions.add(ff_Gamma);
        
        // Field Function: NPolePairs or NPoles
        boolean usePolePairsForIMD = false;
        if (_programid == 8 && usePolePairsForIMD) { // programid = 8 -> Induction Machine Designer (IMD) Solver 
        	double NPolePairs = _NPolePairs;
        	String NPolePairsString = Double.toString(NPolePairs);
        	UserFieldFunction ff_NPolePairs = _sim.getFieldFunctionManager().createFieldFunction();
        	ff_NPolePairs.getTypeOption().setSelected(0);
        	ff_NPolePairs.setFunctionName("NPolePairs");
        	ff_NPolePairs.setDefinition(NPolePairsString);
        	ff_NPolePairs.setPresentationName("NPolePairs");
        	ff_NPolePairs.setDimensionsVector(new IntVector(new int[] {0, 0, 0, 0, 0, 0, 0, 1 /*Angle-related field function*/, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
        	_goferCurrentsFieldFunctions.add(ff_NPolePairs);
        }
        else {
        	// The pole count is written as a double string, for example 4 becomes "4.0".
        	double NPoles = _NPoles;
        	String NPolesString = Double.toString(NPoles);
        	UserFieldFunction ff_NPoles = _sim.getFieldFunctionManager().createFieldFunction();
        	ff_NPoles.getTypeOption().setSelected(0);
        	ff_NPoles.setFunctionName("NPoles");
        	ff_NPoles.setDefinition(NPolesString);
        	ff_NPoles.setPresentationName("NPoles");
        	ff_NPoles.setDimensionsVector(new IntVector(new int[] {0, 0, 0, 0, 0, 0, 0, 1 /*Angle-related field function*/, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
        	_goferCurrentsFieldFunctions.add(ff_NPoles);
        }
		
		// Field Function: Current Phases
		
		Vector<UserFieldFunction> goferCurrentsPhasesFieldFunctions = new Vector<UserFieldFunction> ();
		String iisps = Integer.toString(_NumIpsiISP);
		String igams = Integer.toString(_NumIpsiGamma);
		// These names carry the sweep sizes, not single pair indices, for example
		// M_SineWaveCurrents_IpsiISP=5_IpsiGamma=3_phase1.
		String ffName = _data.getCadModelName() + "_SineWaveCurrents_IpsiISP=" + iisps + "_IpsiGamma=" + igams + "_phase"; 
		for (int i = 1; i <= _NPhases; i++) {
			UserFieldFunction ff = _sim.getFieldFunctionManager().createFieldFunction();
			ff.getTypeOption().setSelected(0);
			ff.setFunctionName(ffName + Integer.toString(i));
			ff.setPresentationName(ffName + Integer.toString(i));
	        ff.setDimensionsVector(new IntVector(new int[] {0, 0, 0, 0, 1 /*Current-related field function*/, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
			goferCurrentsPhasesFieldFunctions.add(ff);
		}
		
		// Set the definitions of the first three current phase field functions
		Iterator goferCurrentsPhasesFieldFunctionsIt = goferCurrentsPhasesFieldFunctions.iterator();
		int i = 0;
		while(goferCurrentsPhasesFieldFunctionsIt.hasNext()) {
			i++;
			UserFieldFunction ff = (UserFieldFunction) goferCurrentsPhasesFieldFunctionsIt.next();
			String s1 = new String();
			String s2 = new String();
			String s3 = new String();
			boolean stefanWay = true;
			// Angle in degrees is converted either with the <1 deg> unit or with acos(-1)/180.0
			if (_programid == 8 && usePolePairsForIMD) {
				if (stefanWay) {
					s1 = "$ISP*cos($_Omega*$Time*$NPolePairs + <1 deg>*(90.0 + $Gamma))";
					s2 = "$ISP*cos($_Omega*$Time*$NPolePairs + <1 deg>*(90.0 + $Gamma" + (_NPhases == 2 ? " - 90.0" : " - 120.0") + "))"; 	
					s3 = "$ISP*cos($_Omega*$Time*$NNPolePairs + <1 deg>*(90.0 + $Gamma + 120.0))";
				}
				else {
					s1 = "$ISP*cos($_Omega*$Time*$NPolePairs + acos(-1)/180.0*(90.0 + $Gamma))"; 
					s2 = "$ISP*cos($_Omega*$Time*$NPolePairs + acos(-1)/180.0*(90.0 + $Gamma" + (_NPhases == 2 ? " - 90.0" : " - 120.0") + "))"; 	
					s3 = "$ISP*cos($_Omega*$Time*$NPolePairs + acos(-1)/180.0*(90.0 + $Gamma + 120.0))";
				}
			}
			else {
				if (stefanWay) {
					// For three phases, phase2 reads $ISP*cos($_Omega*$Time*$NPoles/2 + <1
					// deg>*(90.0 + $Gamma - 120.0)). The electrical angle is the mechanical angle
					// $_Omega*$Time scaled by half the pole count, as in the tables, and the phase
					// shifts match getPhaseOffset.
					s1 = "$ISP*cos($_Omega*$Time*$NPoles/2 + <1 deg>*(90.0 + $Gamma))"; 
					s2 = "$ISP*cos($_Omega*$Time*$NPoles/2 + <1 deg>*(90.0 + $Gamma" + (_NPhases == 2 ? " - 90.0" : " - 120.0") + "))"; 	
					s3 = "$ISP*cos($_Omega*$Time*$NPoles/2 + <1 deg>*(90.0 + $Gamma + 120.0))";
				}
				else {
					s1 = "$ISP*cos($_Omega*$Time*$NPoles/2 + acos(-1)/180.0*(90.0 + $Gamma))"; 
					s2 = "$ISP*cos($_Omega*$Time*$NPoles/2 + acos(-1)/180.0*(90.0 + $Gamma" + (_NPhases == 2 ? " - 90.0" : " - 120.0") + "))"; 	
					s3 = "$ISP*cos($_Omega*$Time*$NPoles/2 + acos(-1)/180.0*(90.0 + $Gamma + 120.0))";
				}
			}
			// The definition is chosen by position in the list; with more than three phases the
			// remaining field functions keep no definition.
			if (i == 1) { 
				ff.setDefinition(s1);
			}
			else if (i == 2) {
				ff.setDefinition(s2);			
			}
			else if (i == 3) {
				ff.setDefinition(s3);
			}
		}
		// Phase functions are appended after ISP, Gamma and the pole function, so the report lists
		// the constants first.
		_goferCurrentsFieldFunctions.addAll(goferCurrentsPhasesFieldFunctions);
		
				
		// Display debugging information
		printForDebugFieldFunctions();
	}
	
	// ***********************************************************************
	// PRIVATE TOOLS 
	// ***********************************************************************
	
	private String getResolvedPath(String path) {
		// Doubles every backslash, so C:\work\a.csv becomes C:\\work\\a.csv; paths without
		// backslashes come back unchanged.
		String newPath = path;
		if (path.contains("\\")) {
			boolean methodWindows = true;
			if (methodWindows) {
				newPath = path.replace( "\\", "\\\\");		// for W32/W64
			}
			else {
				newPath = path.replace("\\", "/");		// for linux-based (Mac Terminal/Linux/Unix)
			}
		}
		else {
			newPath = path;
		}
		return newPath;
	}
	
	/**
	 * The absolute form of the empty path is the JVM's current working directory.
	 */
	private String getWorkDir() {
		Path currentRelativePath = Paths.get("");
		return currentRelativePath.toAbsolutePath().toString();
	}
	
	private void printForDebugFileNames(String path) {
		 System.out.println("Sine-Wave Currents Table Builder: File \"" + path + "\" created");
	}
	
	/**
	 * Besides printing, adds every table name to _data, so it must run once, after all tables
	 * exist. The local name list only decides whether a blank line follows.
	 */
	private void printForDebugTables() {
		// debug
		Vector<String> goferCurrentsTableNames = new Vector<String> ();
		Iterator goferCurrentsTablesIt = _goferCurrentsTables.iterator();
		while(goferCurrentsTablesIt.hasNext()) {
			FileTable ft = (FileTable) goferCurrentsTablesIt.next();
			String goferCurrentsTableName = ft.getPresentationName();
			goferCurrentsTableNames.add(goferCurrentsTableName);
			_data.addGoferCurrentsTableNames(goferCurrentsTableName);
			System.out.println("Sine-Wave Currents Table Builder: Table \"" + goferCurrentsTableName + "\" created");
		}
		if (!goferCurrentsTableNames.isEmpty()) { System.out.println(""); }
	}
	
	/**
	 * Besides printing, adds every field-function name to _data, in the order they were created.
	 */
	private void printForDebugFieldFunctions() {
		// debug
		Vector<String> goferCurrentsFieldFunctionNames = new Vector<String> ();
		Iterator goferCurrentsFieldFunctionsIt = _goferCurrentsFieldFunctions.iterator();
		while(goferCurrentsFieldFunctionsIt.hasNext()) {
			UserFieldFunction ff = (UserFieldFunction) goferCurrentsFieldFunctionsIt.next();
			String goferCurrentsFieldFunctionName = ff.getPresentationName();
			goferCurrentsFieldFunctionNames.add(goferCurrentsFieldFunctionName);
			_data.addGoferCurrentsFieldFunctionNames(goferCurrentsFieldFunctionName);
			System.out.println("Sine-Wave Currents Table Builder: Field Function \"" + goferCurrentsFieldFunctionName + "\" created");
		}
		if (!goferCurrentsFieldFunctionNames.isEmpty()) { System.out.println(""); }
	}
	
	/**
	 * Prints each setting read by setup as name = raw text in HashMap order, followed by a blank
	 * line when at least one was found.
	 */
	private void printForDebug() {
		// debug
		Iterator it = _properties.keySet().iterator();
		while (it.hasNext()) {
			String propertyName = (String) it.next();
			String propertyValue = _properties.get(propertyName);
			System.out.println("Sine-Wave Currents Table Builder: " + propertyName + " = " + propertyValue);
		}
		if (!_properties.isEmpty()) { System.out.println(""); }
	}
	
}
