/*
 * Turns the per-phase winding current waveforms held in a GDFData into simulation file tables and
 * user field functions. build first reads motor and model settings from the data into fields.
 * dynamicWaveFormTable then reorders each phase's points around the _FromIpsiGamma angle, appends
 * a 360 degree point and stores the result back in the data as a new GDFGofer. buildTable writes
 * that result to one CSV per phase and imports each CSV as a table. dynamicWaveFormFieldFunction
 * then creates constant field functions for ISP, Gamma and the pole count, plus one per phase that
 * interpolates its table by rotor angle. The names of the created tables and field functions are
 * recorded in the data and printed.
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

public class SpeedGoferCurrentsTableBuilder {
	private Simulation _sim = null;
	private GDFData _data = null;
	/**
	 * Raw string copies of each motor and model setting that setup found, keyed by the same names
	 * used in the data.
	 */
	private HashMap<String, String> _properties = new HashMap<String, String>(); // properties

	/**
	 * Every field function made by dynamicWaveFormFieldFunction, in creation order;
	 * printForDebugFieldFunctions walks it to record names in the data.
	 */
	private Vector<UserFieldFunction> _goferCurrentsFieldFunctions = new Vector<UserFieldFunction>();
	/**
	 * Tables imported by buildTable, one per phase; printForDebugTables reads it to register the
	 * table names.
	 */
	private Vector<FileTable> _goferCurrentsTables = new Vector<FileTable>();
	private String _program = new String();
	private int _programid = 0;
	/**
	 * The numeric settings below keep their zero defaults when setup finds no value for them.
	 */
	private int _NPhases = 0;
	private int _NPoles = 0;
	private int _NPolePairs = 0;
	private int _NumIpsiISP = 0;
	private int _NumIpsiGamma = 0;
	/**
	 * _ISP is the single current used when _NumIpsiISP is 1; the From/To pairs bound the evenly
	 * spaced sweeps in getISP and getGamma, and _FromIpsiGamma is also the angle at which waveform
	 * points are split.
	 */
	private double _ISP = 0.0;
	private double _FromIpsiI = 0.0;
	private double _ToIpsiI = 0.0;
	private double _FromIpsiGamma = 0.0;
	private double _ToIpsiGamma = 0.0;
	/**
	 * When true, buildTable removes each CSV once the simulation has imported it as a table.
	 */
	private boolean _deleteCSVFiles = true;
	private boolean _printDebug = false;

	private static final String DEFAULT_ENCODING = "UTF-8";

	public SpeedGoferCurrentsTableBuilder(Simulation sim, GDFData data) {
		_sim = sim;
		_data = data;
	}

	/**
	 * setup must run first, since the later steps read the angle threshold, sweep bounds, phase
	 * count and pole count it fills in; the tables must exist before the field functions, whose
	 * definitions refer to them by name.
	 */
	public void build() {
		setup();
		dynamicWaveFormTable();
		dynamicWaveFormFieldFunction();

		boolean parserPrint = false;

		if (parserPrint) {
			_data.printForDebug();
		}
	}

	/**
	 * Setup.
	 */
	private void setup() {
		// program and programid come from the gofer open block when present, else from the
		// exterior block; numeric settings go through parseInt or parseDouble, so a non-numeric
		// value throws NumberFormatException and stops the build.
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

		if (_data.getGofer().getGoferMotor().getValue("NPhases") != null) {
			_NPhases = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("NPhases"));
			_properties.put("NPhases", _data.getGofer().getGoferMotor().getValue("NPhases"));
		}

		if (_data.getGofer().getGoferMotor().getValue("Npoles") != null) {
			_NPoles = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("Npoles"));
			_properties.put("Npoles", _data.getGofer().getGoferMotor().getValue("Npoles"));
		}

		if (_data.getGofer().getGoferMotor().getValue("NPolePairs") != null) {
			_NPolePairs = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("NPolePairs"));
			_properties.put("NPolePairs", _data.getGofer().getGoferMotor().getValue("NPolePairs"));
		}

		if (_data.getGofer().getGoferMotor().getValue("ISP") != null) {
			_ISP = Double.parseDouble(_data.getGofer().getGoferMotor().getValue("ISP"));
			_properties.put("ISP", _data.getGofer().getGoferMotor().getValue("ISP"));
		}

		if (_data.getGofer().getGoferModel().getValue("NumIpsiISP") != null) {
			_NumIpsiISP = Integer.parseInt(_data.getGofer().getGoferModel().getValue("NumIpsiISP"));
			_properties.put("NumIpsiISP", _data.getGofer().getGoferModel().getValue("NumIpsiISP"));
		}

		if (_data.getGofer().getGoferModel().getValue("NumIpsiGamma") != null) {
			_NumIpsiGamma = Integer.parseInt(_data.getGofer().getGoferModel().getValue("NumIpsiGamma"));
			_properties.put("NumIpsiGamma", _data.getGofer().getGoferModel().getValue("NumIpsiGamma"));
		}

		if (_data.getGofer().getGoferModel().getValue("FromIpsiI") != null) {
			_FromIpsiI = Double.parseDouble(_data.getGofer().getGoferModel().getValue("FromIpsiI"));
			_properties.put("FromIpsiI", _data.getGofer().getGoferModel().getValue("FromIpsiI"));
		}

		if (_data.getGofer().getGoferModel().getValue("ToIpsiI") != null) {
			_ToIpsiI = Double.parseDouble(_data.getGofer().getGoferModel().getValue("ToIpsiI"));
			_properties.put("ToIpsiI", _data.getGofer().getGoferModel().getValue("ToIpsiI"));
		}

		if (_data.getGofer().getGoferModel().getValue("FromIpsiGamma") != null) {
			_FromIpsiGamma = Double.parseDouble(_data.getGofer().getGoferModel().getValue("FromIpsiGamma"));
			_properties.put("FromIpsiGamma", _data.getGofer().getGoferModel().getValue("FromIpsiGamma"));
		}

		if (_data.getGofer().getGoferModel().getValue("ToIpsiGamma") != null) {
			_ToIpsiGamma = Double.parseDouble(_data.getGofer().getGoferModel().getValue("ToIpsiGamma"));
			_properties.put("ToIpsiGamma", _data.getGofer().getGoferModel().getValue("ToIpsiGamma"));
		}

	}

	/**
	 * Splits the current points of each phase into two sets, closes the
	 * waveform at 360 degrees and builds the tables from the result.
	 */
	public void dynamicWaveFormTable() {
		// goferCurrentsAB is shared by all loop passes, so each pass adds one rebuilt phase to it,
		// while the original phases in getGofer are not modified.
		GDFGofer goferAB = new GDFGofer();
		GDFGoferCurrents goferCurrentsAB = new GDFGoferCurrents();

		Vector<GDFGoferCurrentPoint> goferCurrentPointSetsA = new Vector<GDFGoferCurrentPoint>();
		Vector<GDFGoferCurrentPoint> goferCurrentPointSetsB = new Vector<GDFGoferCurrentPoint>();

		HashMap<String, GDFGoferCurrentPhase> goferCurrentPhaseSets = _data.getGofer().getGoferCurrents()
				.getGoferCurrentPhaseSets();

		Iterator goferCurrentPhaseSetsIt = goferCurrentPhaseSets.keySet().iterator();

		while (goferCurrentPhaseSetsIt.hasNext()) {
			String goferPhaseString = (String) goferCurrentPhaseSetsIt.next();
			GDFGoferCurrentPhase goferCurrentPhase = goferCurrentPhaseSets.get(goferPhaseString);

			Vector<GDFGoferCurrentPoint> goferCurrentPointSets = goferCurrentPhase.getGoferCurrentPointSets();
			Iterator goferCurrentPointSetsIt = goferCurrentPointSets.iterator();

			GDFGoferCurrentPhase goferCurrentPhaseA = new GDFGoferCurrentPhase(goferPhaseString);
			GDFGoferCurrentPhase goferCurrentPhaseB = new GDFGoferCurrentPhase(goferPhaseString);

			// Split Vector<GDFGoferCurrentPoints> in two point sets A and B
			while (goferCurrentPointSetsIt.hasNext()) {
				GDFGoferCurrentPoint goferCurrentPoint = (GDFGoferCurrentPoint) goferCurrentPointSetsIt.next();
				// Points with Xth above _FromIpsiGamma go to B and the rest to A, each set keeping
				// input order, so A then B moves low-angle points to the front; with
				// _FromIpsiGamma 30 and input angles 40, 50, 0, 20 the result is 0, 20, 40, 50.
				double Xth = goferCurrentPoint.getXth();
				double iw = goferCurrentPoint.getIw();

				// Calculate Point B
				if (Xth > _FromIpsiGamma) {
					GDFGoferCurrentPoint goferCurrentPointB = new GDFGoferCurrentPoint(Xth, iw);
					goferCurrentPhaseB.addGoferCurrentPoint(goferCurrentPointB);
				}
				// Calculate Point A
				else {
					GDFGoferCurrentPoint goferCurrentPointA = new GDFGoferCurrentPoint(Xth, iw);
					goferCurrentPhaseA.addGoferCurrentPoint(goferCurrentPointA);
				}
			}

			goferCurrentPointSetsA = goferCurrentPhaseA.getGoferCurrentPointSets();
			goferCurrentPointSetsB = goferCurrentPhaseB.getGoferCurrentPointSets();

			// Get Angle 0 from A and repeat at 360 degree.
			GDFGoferCurrentPoint goferCurrentPoint0 = goferCurrentPointSetsA.firstElement();
			// The closing point copies the current of A's first point at 360 degrees so the
			// waveform wraps around; if no point has Xth at or below _FromIpsiGamma, A is empty
			// and firstElement throws NoSuchElementException.
			double Xth360 = 360.0;
			double iw360 = goferCurrentPoint0.getIw();
			GDFGoferCurrentPoint goferCurrentPoint360 = new GDFGoferCurrentPoint(Xth360, iw360);

			// Union of sets A and B.
			Vector<GDFGoferCurrentPoint> goferCurrentPointSetsAB = new Vector<GDFGoferCurrentPoint>();
			goferCurrentPointSetsAB.addAll(goferCurrentPointSetsA);
			goferCurrentPointSetsAB.addAll(goferCurrentPointSetsB);
			// The 360 degree point is appended after both sets, so it is always the last row
			// written to the CSV.
			goferCurrentPointSetsAB.add(goferCurrentPoint360);

			GDFGoferCurrentPhase goferCurrentPhaseAB = new GDFGoferCurrentPhase(goferPhaseString);

			Iterator goferCurrentPointSetsABIt = goferCurrentPointSetsAB.iterator();
			while (goferCurrentPointSetsABIt.hasNext()) {
				GDFGoferCurrentPoint goferCurrentPointAB = (GDFGoferCurrentPoint) goferCurrentPointSetsABIt.next();
				goferCurrentPhaseAB.addGoferCurrentPoint(goferCurrentPointAB);
			}

			// Each pass stores the same growing GDFGofer in the data, so after the loop getGoferEC
			// holds every reworked phase.
			goferCurrentsAB.addGoferCurrentPhase(goferPhaseString, goferCurrentPhaseAB);
			goferAB.setGDFGoferCurrents(goferCurrentsAB);
			_data.setGDFGoferEC(goferAB);
			
			if (_printDebug) {
				System.out.println("\tGofer Dynamic Currents (Xth-iw) Table Builder: Phase = " + goferPhaseString
						+ ", SizeGoferCurrentPointSetsA = " + goferCurrentPointSetsA.size());
				System.out.println("\tGofer Dynamic Currents (Xth-iw) Table Builder: Phase = " + goferPhaseString
						+ ", SizeGoferCurrentPointSetsB = " + goferCurrentPointSetsB.size());
				System.out.println("\tGofer Dynamic Currents (Xth-iw) Table Builder: Phase = " + goferPhaseString
						+ ", SizeGoferCurrentPointSetsAB = " + goferCurrentPointSetsAB.size() + "\n");
			}
		}
		// buildTable reads from getGoferEC, so it must run after the loop has stored the reworked
		// phases.
		buildTable();

	}

	/**
	 * Returns the i-th current of an evenly spaced sweep from _FromIpsiI to _ToIpsiI with
	 * _NumIpsiISP values, or _ISP when the count is 1. For example From 0, To 100 and 5 values
	 * give a step of 25, so i 4 yields 100. With a count of 0 the divisor is -1, and i -1 also
	 * yields _ToIpsiI.
	 */
	private double getISP(int i) {

		double ISP = 0.0;
		double stepISP = 0.0;

		if (_NumIpsiISP != 1) {
			stepISP = (_ToIpsiI - _FromIpsiI) / (_NumIpsiISP - 1);
			ISP = _FromIpsiI + i * stepISP;
		}

		else {
			ISP = _ISP;

		}

		return ISP;
	}

	/**
	 * Returns the i-th angle of an evenly spaced sweep from _FromIpsiGamma to _ToIpsiGamma; with
	 * one value the step stays zero, so every i gives _FromIpsiGamma. For example From 0, To 60
	 * and 4 values give a step of 20, so i 3 yields 60.
	 */
	private double getGamma(int i) {

		double stepGamma = 0.0;

		if (_NumIpsiGamma != 1) {
			stepGamma = (_ToIpsiGamma - _FromIpsiGamma) / (_NumIpsiGamma - 1);
		}

		return _FromIpsiGamma + i * stepGamma;
	}

	/**
	 * This method builds tables for a phase from a waveForm.
	 * 
	 */
	public void buildTable() {
		// Both indices are fixed at 1, so file and table names always carry IpsiISP=1 and
		// IpsiGamma=1 whatever the sweep settings; dynamicWaveFormFieldFunction builds its names
		// on the same basis.
		int iisp = 1;
		int igam = 1;
		String iisps = Integer.toString(iisp);
		String igams = Integer.toString(igam);

		HashMap<String, GDFGoferCurrentPhase> goferCurrentPhaseSets = _data.getGoferEC().getGoferCurrents()
				.getGoferCurrentPhaseSets();

		Iterator goferCurrentPhaseSetsIt = goferCurrentPhaseSets.keySet().iterator();

		// HashMap key order is unspecified, so tables are created and listed in no fixed phase
		// order.
		while (goferCurrentPhaseSetsIt.hasNext()) {
			String goferPhaseString = (String) goferCurrentPhaseSetsIt.next();
			// The phase key becomes the name suffix, e.g. model M and phase key phase1 give
			// M_goferCurrents_IpsiISP=1_IpsiGamma=1_phase1.csv.
			String fileName = _data.getCadModelName() + "_goferCurrents" + "_IpsiISP=" + iisps + "_IpsiGamma=" + igams
					+ "_" + goferPhaseString + ".csv";

			String absoFileName = getWorkDir() + File.separator + fileName;

			// The absolute path, with backslashes doubled, is used only for the table import and
			// messages; the file is opened by its bare name, which resolves against the same
			// current directory that getWorkDir returns.
			String path = getResolvedPath(absoFileName);

			GDFGoferCurrentPhase goferCurrentPhase = goferCurrentPhaseSets.get(goferPhaseString);
			Vector<GDFGoferCurrentPoint> goferCurrentPointSets = goferCurrentPhase.getGoferCurrentPointSets();
			Iterator goferCurrentPointSetsIt = goferCurrentPointSets.iterator();

			try {
				FileOutputStream fout = new FileOutputStream(fileName);
				OutputStreamWriter osw = new OutputStreamWriter(fout, DEFAULT_ENCODING);
				PrintWriter out = new PrintWriter(osw);
				// The header names the columns Xth and iw, which the phase field functions look up
				// in interpolateTable; each data row then prints the angle, the current and a
				// trailing comma.
				out.print("\"" + "Xth" + "\"" + "," + "\"" + "iw" + "\"");
				out.println();

				while (goferCurrentPointSetsIt.hasNext()) {
					GDFGoferCurrentPoint goferCurrentPoint = (GDFGoferCurrentPoint) goferCurrentPointSetsIt.next();

					out.print(goferCurrentPoint.getXth());
					out.print(",");
					out.print(goferCurrentPoint.getIw());
					out.print(",");

					// Println
					out.println();
				}

				// Closing flushes the writer so the whole file is on disk before the table is
				// imported from it.
				out.close();

				printForDebugFileNames(path);

				// Table
				FileTable table = (FileTable) _sim.getTableManager().createFromFile(path);

				// The table name uses _DynamicCurrents in place of _goferCurrents and has no
				// extension; the phase field functions must use exactly this name.
				String tableName = _data.getCadModelName() + "_DynamicCurrents" + "_IpsiISP=" + iisps + "_IpsiGamma="
						+ igams + "_" + goferPhaseString;
				table.setPresentationName(tableName);

				_goferCurrentsTables.add(table);

				// Delete the csv files
				if (_deleteCSVFiles) {
					// Deletion comes after createFromFile so the import has read the CSV first.
					File f = new File(fileName);
					if (f.exists()) {
						f.delete();
					}
				}

			} catch (IOException e) {
				// A write failure for one phase is only logged; the loop goes on with the next
				// phase, which leaves that phase without a table.
				System.out.println("Gofer Dynamic Currents (Xth-iw) Table Builder: File \"" + path + "\" could not be written: " + e.getMessage());
			}
		}

		/*
		 * For Debug
		 */
		printForDebugTables();

	}

	/**
	 * Builds the field functions for ISP, Gamma, the poles and each phase
	 * current.
	 */
	private void dynamicWaveFormFieldFunction() {

		// Passing the last index gives the end of the sweep, _ToIpsiI, or _ISP when the count is
		// 1; the value becomes a constant definition string.
		double ISP = getISP(_NumIpsiISP - 1);
		String ISPString = Double.toString(ISP);

		// ISP
		UserFieldFunction ff_ISP = _sim.getFieldFunctionManager().createFieldFunction();
		ff_ISP.getTypeOption().setSelected(0);
		ff_ISP.setFunctionName("ISP");
		ff_ISP.setDefinition(ISPString);
		ff_ISP.setPresentationName("ISP");
		ff_ISP.setDimensionsVector(
				new IntVector(new int[] { 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }));

		_goferCurrentsFieldFunctions.add(ff_ISP);

		// Likewise the last index gives _ToIpsiGamma, or _FromIpsiGamma when _NumIpsiGamma is 1.
		double Gamma = getGamma(_NumIpsiGamma - 1);
		String GammaString = Double.toString(Gamma);

		// Gamma
		UserFieldFunction ff_Gamma = _sim.getFieldFunctionManager().createFieldFunction();
		ff_Gamma.getTypeOption().setSelected(0);
		ff_Gamma.setFunctionName("Gamma");
		ff_Gamma.setDefinition(GammaString);
		ff_Gamma.setPresentationName("Gamma");
		ff_Gamma.setDimensionsVector(
				new IntVector(new int[] { 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }));

		_goferCurrentsFieldFunctions.add(ff_Gamma);

		boolean usePolePairsForIMD = false;

		// usePolePairsForIMD is a local false, so the else branch creating NPoles is the one taken
		// whatever _programid holds.
		if (_programid == 8 && usePolePairsForIMD) {

			// Number of Pole Pairs
			double NPolePairs = _NPolePairs;
			String NPolePairsString = Double.toString(NPolePairs);

			UserFieldFunction ff_NPolePairs = _sim.getFieldFunctionManager().createFieldFunction();
			ff_NPolePairs.getTypeOption().setSelected(0);
			ff_NPolePairs.setFunctionName("NPolePairs");
			ff_NPolePairs.setDefinition(NPolePairsString);
			ff_NPolePairs.setPresentationName("NPolePairs");
			ff_NPolePairs.setDimensionsVector(
					new IntVector(new int[] { 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }));

			_goferCurrentsFieldFunctions.add(ff_NPolePairs);
		} else {

			// Number of Poles
			double NPoles = _NPoles;
			String NPolesString = Double.toString(NPoles);

			UserFieldFunction ff_NPoles = _sim.getFieldFunctionManager().createFieldFunction();
			ff_NPoles.getTypeOption().setSelected(0);
			ff_NPoles.setFunctionName("NPoles");
			ff_NPoles.setDefinition(NPolesString);
			ff_NPoles.setPresentationName("NPoles");
			ff_NPoles.setDimensionsVector(
					new IntVector(new int[] { 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }));

			_goferCurrentsFieldFunctions.add(ff_NPoles);
		}

		Vector<UserFieldFunction> goferCurrentsPhasesFieldFunctions = new Vector<UserFieldFunction>();

		String iisps = Integer.toString(1);
		String igams = Integer.toString(1);

		// Each phase function name must equal the table name made in buildTable, because the
		// definition looks up the table by this name. Both use index 1, as buildTable always
		// does.
		String ffName = _data.getCadModelName() + "_DynamicCurrents" + "_IpsiISP=" + iisps + "_IpsiGamma=" + igams
				+ "_phase";

		// Functions are named ffName plus 1 to _NPhases, so each one finds its table only when the
		// data's phase keys are phase1, phase2 and so on; with _NPhases 0 no phase functions are
		// made.
		for (int i = 1; i <= _NPhases; i++) {
			UserFieldFunction ff = _sim.getFieldFunctionManager().createFieldFunction();
			ff.getTypeOption().setSelected(0);
			ff.setFunctionName(ffName + Integer.toString(i));
			ff.setPresentationName(ffName + Integer.toString(i));
			ff.setDimensionsVector(
					new IntVector(new int[] { 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }));

			goferCurrentsPhasesFieldFunctions.add(ff);
		}

		// Definitions are set in a second pass, each using the function's own presentation name as
		// the table name.
		Iterator goferCurrentsPhasesFieldFunctionsIt = goferCurrentsPhasesFieldFunctions.iterator();
		int i = 0;
		// Set Definition for each Phase Field Function
		while (goferCurrentsPhasesFieldFunctionsIt.hasNext()) {
			i++;
			UserFieldFunction ff = (UserFieldFunction) goferCurrentsPhasesFieldFunctionsIt.next();

			String s1 = "interpolateTable(@Table(\"";
			String s2 = ff.getPresentationName();
			String s3 = new String();

			if (_programid == 8 && usePolePairsForIMD) {
				s3 = "\"), \"Xth\", LINEAR, \"iw\", $_Angle/<1 deg>*$NPolePairs)";
			} else {
				// The lookup angle is the angle in degrees times half the pole count, so with 8
				// poles a 10 degree angle reads the row at Xth 40; $NPoles refers to the field
				// function created above.
				s3 = "\"), \"Xth\", LINEAR, \"iw\", $_Angle/<1 deg>*$NPoles/2)";
			}

			String s4 = s1 + s2 + s3;

			// Set Field Function definition
			ff.setDefinition(s4);
		}
		// Phase functions come after ISP, Gamma and NPoles, which is the order in which their
		// names are registered and printed.
		_goferCurrentsFieldFunctions.addAll(goferCurrentsPhasesFieldFunctions);

		/*
		 * For Debug.
		 */
		printForDebugFieldFunctions();
	}

	/**
	 * Get new Path.
	 */
	private String getResolvedPath(String path) {
		// Doubles every backslash, e.g. C:\work\a.csv becomes C:\\work\\a.csv; paths without
		// backslashes come back unchanged. methodWindows is a local true, so the forward-slash
		// branch is never taken.
		String newPath = path;

		if (path.contains("\\")) {
			boolean methodWindows = true;
			if (methodWindows) {
				newPath = path.replace("\\", "\\\\");
			} else {
				newPath = path.replace("\\", "/");
			}

		} else {
			newPath = path;
		}

		return newPath;
	}

	/**
	 * Get current Working Directory.
	 */
	private String getWorkDir() {

		// Paths
		Path currentRelativePath = Paths.get("");
		// An empty path made absolute yields the process's current directory.
		return currentRelativePath.toAbsolutePath().toString();

	}

	/**
	 * For Debug.
	 */
	private void printForDebugFileNames(String path) {
		System.out.println("Dynamic Currents Table Builder: File " + "\"" + path + "\"" + " created");
	}

	/**
	 * For Debug.
	 */
	private void printForDebugTables() {

		// Besides printing, this loop registers every table name with the data, so removing the
		// call in buildTable also removes that registration.
		Vector<String> goferCurrentsTableNames = new Vector<String>();

		Iterator goferCurrentsTablesIt = _goferCurrentsTables.iterator();
		while (goferCurrentsTablesIt.hasNext()) {
			FileTable ft = (FileTable) goferCurrentsTablesIt.next();

			String goferCurrentsTableName = ft.getPresentationName();
			goferCurrentsTableNames.add(goferCurrentsTableName);

			// Register the table name with the data
			_data.addGoferCurrentsTableNames(goferCurrentsTableName);

			System.out.println("Dynamic Currents Table Builder: Table " + "\"" + goferCurrentsTableName + "\""
					+ " created");
		}

		if (!goferCurrentsTableNames.isEmpty()) {
			System.out.println("");
		}
	}

	/**
	 * For Debug.
	 */
	private void printForDebugFieldFunctions() {

		Vector<String> goferCurrentsFieldFunctionNames = new Vector<String>();

		Iterator goferCurrentsFieldFunctionsIt = _goferCurrentsFieldFunctions.iterator();
		while (goferCurrentsFieldFunctionsIt.hasNext()) {
			UserFieldFunction ff = (UserFieldFunction) goferCurrentsFieldFunctionsIt.next();

			// As with the tables, this loop is where each field function name is registered with
			// the data, not only printed.
			String goferCurrentsFieldFunctionName = ff.getPresentationName();
			goferCurrentsFieldFunctionNames.add(goferCurrentsFieldFunctionName);

			// Register the field function name with the data
			_data.addGoferCurrentsFieldFunctionNames(goferCurrentsFieldFunctionName);

			System.out.println("Dynamic Currents Table Builder: Field Function " + "\"" + goferCurrentsFieldFunctionName
					+ "\"" + " created");
		}

		if (!goferCurrentsFieldFunctionNames.isEmpty()) {
			System.out.println("");
		}

	}

}
