/*
 * Sets up armature (rotor slot) and stator-coil excitation in a simulation from parsed GDF data,
 * and pushes the derived per-body values back into that GDFData. set() reads motor and model
 * values, picks the region whose subdomain has material 1, and collects per-slot AScale values
 * from the armature CLV entries. From these it derives per-body turns and currents. It then writes
 * one CSV of rotor angle against AScale per matched rotor body, loads each CSV as a file table,
 * and creates global parameters and user field functions that interpolate those tables at the
 * wrapped rotor angle. The private steps share the instance fields and must run in the order set()
 * uses, because later steps read the names and maps that earlier steps fill.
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
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.common.FileTable;
import star.common.GlobalParameterManager;
import star.common.ScalarGlobalParameter;
import star.common.Simulation;
import star.common.Table;
import star.common.Units;
import star.common.UserFieldFunction;
import star.speed.parser.GDFData;
import star.speed.parser.GDFGoferArmatureSlot;
import star.speed.parser.GDFGoferArmatureSlotClv;
import star.speed.parser.GDFSubdomain;

/**
 * The maps and counters start empty and set() fills them without clearing them, so a second call
 * to set() on the same instance creates a further set of tables, parameters and field functions.
 */
public class SpeedSetArmature {
	private static final String DEFAULT_ENCODING = "UTF-8";
	private Simulation _sim = null;
	private CadModel _cadModel = null;
	private Units _units_deg = null;
	private GDFData _data;
	/**
	 * Maps each rotor body name to its turn count: TCR when _turnsByTCR is set, otherwise the
	 * slot's Turns value, which defaults to 10.
	 */
	private HashMap<String,Double> _turnsRotorWFC = new HashMap<String,Double>();
	private HashMap<String,Double> _turnsStatorWFC = new HashMap<String,Double>();
	/**
	 * The key is the region name, a space and the slot number. The value counts that slot's CLV
	 * entries, which is not the same as its largest step number.
	 */
	private HashMap<String,Integer> _steps = new HashMap<String,Integer>();
	/**
	 * For each rotor body, the AScale values in the order of the slot's CLV entries. Entries
	 * without an AScale are skipped, so a list can be shorter than the CLV count.
	 */
	private HashMap<String,Vector<Double>> _ascales = new HashMap<String,Vector<Double>>();
	/**
	 * For each rotor body, the first AScale times Iapk divided by PathsR.
	 */
	private HashMap<String,Double> _currents = new HashMap<String,Double>();	
	private HashMap<String,Double> _currentsSCoil = new HashMap<String,Double>();	
	private HashMap<String,UserFieldFunction> _currentsFF = new HashMap<String,UserFieldFunction>();
	private HashMap<String,UserFieldFunction> _currentsSCoilFF = new HashMap<String,UserFieldFunction>();
	/**
	 * Only bodies whose CSV was written and loaded without an IOException appear here, so only
	 * they get a current field function.
	 */
	private HashMap<String,Table> _ascaleTables = new HashMap<String,Table>();	
	/**
	 * Holds the region name with its surrounding quotes removed, and stays empty when no subdomain
	 * has material 1.
	 */
	private String _regName = new String();
	private int _PathsS = 0;
	private int _PathsR = 0;	
	private int _RotSteps = 0;
	/**
	 * Starts at 1 and is clamped to at least 1, so NNZi_sgp, which divides the Iapk and Ifpk field
	 * functions, is never zero.
	 */
	private int _NNZi = 1;
	/**
	 * The largest CLV step number over all slots, not a count of entries.
	 */
	private int _maxSteps = 0;
	private double _TCS = 0;
	private double _TCR = 0;	  	
	private double _Ifpk = 0.0;
	private double _Iapk = 0.0;	  	  
	private double _RotStart = 0.0;
	/**
	 * Defaults to a full turn, and a parsed value of 0 is also replaced by 360.
	 */
	private double _Sweep = 360.0;
	private boolean _steady;
	/**
	 * When true, every rotor body takes its turns from TCR instead of its slot's Turns.
	 */
	private boolean _turnsByTCR = false;
	/**
	 * When true, each CSV is removed once the simulation table has been created from it.
	 */
	private boolean _deleteCSVFiles = true;
	private boolean _printDebug = false;
	private boolean _printDebugArmatureGofer = false;
	
	
	/**
	 * Looks up the "deg" units once, for use by the angle parameters, and captures the steady flag
	 * that modifyFieldFunctions reads. Nothing else is built until set() is called.
	 */
	public SpeedSetArmature(Simulation sim, CadModel cadModel, GDFData data) {
		_sim = sim;
		_cadModel = cadModel;
		_data = data;
		_units_deg = ((Units) sim.getUnitsManager().getObject("deg"));
		_steady = data.getSteady();
	}
	
	/**
	 * getRegName must run before getMaxSteps and assignDataToBodies, which build body names from
	 * _regName. makeTables needs _ascales, and makeFieldFunctions needs the tables.
	 * modifyFieldFunctions writes definitions naming Sweep and CLVsteps_sgp, which the two steps
	 * before it create. The debug summary prints on every call, whatever _printDebug is set to.
	 */
	public void set() {
		getData();
		getRegName();
		getMaxSteps();
		assignDataToBodies();
		assignDataToSCoilBodies();
		makeTables();
		makeScalarGlobalParameters();
		makeFieldFunctions();
		modifyFieldFunctions();
		printForDebug();
	}

	/**
	 * Each key is optional, and a missing key leaves the field at its default. TCS, TCR, PathsS,
	 * PathsR, RotSteps and NNZi go through Integer.parseInt, so a decimal string such as "2.5"
	 * throws NumberFormatException, even though TCS and TCR are stored as doubles.
	 */
	private void getData() {
		if(_data.getGofer().getGoferMotor().getValue("TCS") != null) {
			_TCS = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("TCS"));
		}		
		if(_data.getGofer().getGoferMotor().getValue("TCR") != null) {
			_TCR = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("TCR"));
		}
		if(_data.getGofer().getGoferMotor().getValue("PathsS") != null) {
			_PathsS = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("PathsS"));
		}
		if(_data.getGofer().getGoferMotor().getValue("PathsR") != null) {
			_PathsR = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("PathsR"));
		}
		if(_data.getGofer().getGoferMotor().getValue("Ifpk") != null) {
			_Ifpk = Double.parseDouble(_data.getGofer().getGoferMotor().getValue("Ifpk"));
		}
		if(_data.getGofer().getGoferMotor().getValue("Iapk") != null) {	
			_Iapk = Double.parseDouble(_data.getGofer().getGoferMotor().getValue("Iapk"));
		}	
		if(_data.getGofer().getGoferModel().getValue("RotStart") != null) {
			_RotStart = Double.parseDouble(_data.getGofer().getGoferModel().getValue("RotStart"));
		}		
		if(_data.getGofer().getGoferModel().getValue("RotSteps") != null) {
			_RotSteps = Integer.parseInt(_data.getGofer().getGoferModel().getValue("RotSteps"));
		}
		if(_data.getGofer().getGoferModel().getValue("NNZi") != null) {
			// A given NNZi of 0 or -3 becomes 1.
			_NNZi = Integer.parseInt(_data.getGofer().getGoferModel().getValue("NNZi"));
			if(_NNZi<1) _NNZi = 1;
		}
		if(_data.getGofer().getGoferModel().getValue("Sweep") != null) {
			_Sweep = Double.parseDouble(_data.getGofer().getGoferModel().getValue("Sweep"));
			// An explicit Sweep of 0 is treated as a full turn of 360 degrees.
			if(_Sweep == 0.0) {
				_Sweep = 360.0;
			}				
		}
	}

	/**
	 * Scans every basic subdomain. When more than one has material 1, the one visited last in
	 * HashMap iteration order wins, and that order is not defined. Each subdomain needs a numeric
	 * material property, because Integer.parseInt throws on null or non-numeric text.
	 */
	private void getRegName() {	
		HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
		Iterator it = basicSubdomains.keySet().iterator();
		while(it.hasNext()) {
			String key = (String) it.next();
			// Strips one leading and one trailing double quote, so a key written as "Coil" with
			// quotes becomes Coil, while inner quotes are kept.
			String keyNew = key.replaceAll("^\"|\"$", "");
			
			GDFSubdomain sd = basicSubdomains.get(key);			
			int material = Integer.parseInt(sd.getProperty("material"));
			
			if(material == 1) {	
				_regName = keyNew;
			}
		}
	}	
	
	/**
	 * Needs _regName to be set first, because each key is built as the region name, a space and
	 * the slot number. For example, region Coil and slot 3 give "Coil 3", the same form that
	 * assignDataToBodies matches body names against.
	 */
	private void getMaxSteps() {	
		Vector<GDFGoferArmatureSlot> goferArmatureSlotSets = _data.getGofer().getGoferArmature().getSlotSets();		
		Iterator goferArmatureSlotSetsIt = goferArmatureSlotSets.iterator();
		
		while(goferArmatureSlotSetsIt.hasNext()) {
			GDFGoferArmatureSlot goferArmatureSlot = (GDFGoferArmatureSlot) goferArmatureSlotSetsIt.next();			
			String slotNo = goferArmatureSlot.getSlotNumber();		
			Vector<GDFGoferArmatureSlotClv> goferArmatureSlotClvSets = goferArmatureSlot.getClvSets();			
			Iterator goferArmatureSlotClvSetsIt = goferArmatureSlotClvSets.iterator();
			// The count is reset for each slot, while _maxSteps spans all slots. A slot whose
			// entries are numbered 0 to 11 stores 12 here but raises _maxSteps only to 11.
			int steps = 0;
			
			while(goferArmatureSlotClvSetsIt.hasNext()) {
				GDFGoferArmatureSlotClv goferArmatureSlotClv = (GDFGoferArmatureSlotClv) goferArmatureSlotClvSetsIt.next();
				String clvStep = goferArmatureSlotClv.getClvStep();
				int clvStepNo = Integer.parseInt(clvStep);
				
				if(clvStepNo > _maxSteps) {
					_maxSteps = clvStepNo;
				}
				steps+=1;
				
				HashMap<String, String> goferArmatureSlotClvProperties = goferArmatureSlotClv.getProperties();				 
				Iterator goferArmatureSlotClvPropertiesIt = goferArmatureSlotClvProperties.keySet().iterator();
					
				// This loop only prints each property when _printDebugArmatureGofer is set, and it
				// changes no state.
				while(goferArmatureSlotClvPropertiesIt.hasNext()) {
					String propertyString = (String) goferArmatureSlotClvPropertiesIt.next();
					String propertyValue = goferArmatureSlotClvProperties.get(propertyString);
					
					if(_printDebugArmatureGofer) System.out.println("\tSet Armature: Slot No, CLV Step, Name, Value = " + slotNo + ", " + clvStep + ", " + propertyString + ", " + propertyValue);						
				}
			}		
			String bodyName = _regName + " " + slotNo;
			_steps.put(bodyName,steps);
			
			if(_printDebugArmatureGofer) System.out.println("\tSet Armature: No. of CLV step found for " + bodyName + " = " + steps);
		}	
	}
	
	/**
	 * Handles each CAD body whose name, up to its first space, equals _regName. For example,
	 * region Coil and body "Coil 3" give stag 3, which selects the armature slot. A body with no
	 * space, or with a space at index 0, is skipped. A region name that contains a space can never
	 * match, because only the text before the first space is compared.
	 */
	private void assignDataToBodies() {
		for (Body b : _cadModel.getBodyManager().getObjects()) {	
			String bodyName = b.getPresentationName();
			String scoreBody = new String();
			int isb = bodyName.indexOf(" ");
			if (isb>0) {
				scoreBody = bodyName.substring(0,isb);
				if (scoreBody.equals(_regName)) {
				   int is = _regName.length();
				   String sreg = bodyName.substring(0,is);
				   String stag = bodyName.substring(is+1);
				   double ascale = 0.0;
				   // Used as the turn count when the slot has no Turns property.
				   int turns = 10;
				   Vector<Double> ascales = new Vector<Double>();
				   
					GDFGoferArmatureSlot goferArmatureSlot = _data.getGofer().getGoferArmature().getSlot(stag);	
				   
					Vector<GDFGoferArmatureSlotClv> goferArmatureSlotClvSets = goferArmatureSlot.getClvSets();
					
					Iterator goferArmatureSlotClvSetsIt = goferArmatureSlotClvSets.iterator();
					
					while(goferArmatureSlotClvSetsIt.hasNext()) {
						GDFGoferArmatureSlotClv goferArmatureSlotClv = (GDFGoferArmatureSlotClv) goferArmatureSlotClvSetsIt.next();
						String clvStep = goferArmatureSlotClv.getClvStep();
						// Only CLV entries that carry an AScale add to the list, and they keep
						// their CLV order.
						if (goferArmatureSlotClv.getProperty("AScale") != null) {
							ascale = Double.parseDouble(goferArmatureSlotClv.getProperty("AScale"));
							ascales.add(ascale);
						}
					  }	
				   // Turns must be an integer string, because Integer.parseInt throws on decimals.
				   if(_data.getGofer().getGoferArmature().getSlot(stag).getProperty("Turns") != null) {
					  turns = Integer.parseInt(_data.getGofer().getGoferArmature().getSlot(stag).getProperty("Turns"));
				  }
				   // firstElement throws NoSuchElementException when none of the slot's CLV
				   // entries has an AScale. The same happens in the current calculation below,
				   // even with debugging off.
				   if(_printDebug) System.out.println("\tSet Armature: body = " + bodyName + ", stag = " + stag + ", AScale = " + ascales.firstElement() + ", Turns = " + turns);
					_ascales.put(bodyName,ascales);
					// The full maps are sent to _data again after each matched body, rather than
					// once at the end.
					_data.setAscalesWFC(_ascales);
					if (_turnsByTCR) {
						_turnsRotorWFC.put(bodyName,1.0*_TCR);
					}
					else {
						_turnsRotorWFC.put(bodyName,1.0*turns);
					}
					_data.setTurnsRotorWFC(_turnsRotorWFC);
					// For example, a first AScale of 0.5, Iapk 100 and PathsR 2 give 25. With
					// PathsR 0 the double division gives Infinity or NaN instead of throwing.
					_currents.put(bodyName,(ascales.firstElement().doubleValue())*_Iapk/_PathsR);
					_data.setCurrentsWFC(_currents);
				}
			}
		}
	}
	
	/**
	 * Every body whose name contains S-Coil anywhere gets TCS turns, the Ifpk current and its own
	 * field function. Unlike the rotor bodies, these are not checked against _regName. The three
	 * maps go to _data once after the loop, even when they are empty.
	 */
	private void assignDataToSCoilBodies() {
		for (Body b : _cadModel.getBodyManager().getObjects()) {	
			String bodyName = b.getPresentationName();

			if(bodyName.contains("S-Coil")) {
				String SCoilFFName = _data.getCadModelName() + "_statorCoilCurrents_" + bodyName;
				_turnsStatorWFC.put(bodyName,_TCS);
				_currentsSCoil.put(bodyName,_Ifpk);

				UserFieldFunction ff = _sim.getFieldFunctionManager().createFieldFunction();
				ff.getTypeOption().setSelected(0);
				ff.setFunctionName(SCoilFFName);
				ff.setPresentationName(SCoilFFName);	
				// Uses the same dimension vector as the Iapk and Ifpk field functions.
				ff.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
				// The definition names the Ifpk field function and the PathsS_sgp parameter, which
				// set() creates later. For example, IfpkMax 10, PathsS 2 and ISPindex equal to
				// NNZi give 5.
				ff.setDefinition("${Ifpk}/${PathsS_sgp}");
				_currentsSCoilFF.put(bodyName,ff);
			}			
		}

		_data.setCurrentsSCoilWFC(_currentsSCoil);
		_data.setTurnsStatorWFC(_turnsStatorWFC);
		_data.setCurrentsSCoilFFWFC(_currentsSCoilFF);
	}	
	
	/**
	 * Writes one CSV per rotor body in _ascales, loads it as a simulation table, and records the
	 * table under the body name.
	 */
	private void makeTables() {		
		Iterator it = _ascales.keySet().iterator();		
		while(it.hasNext()) {
			int i = 0;
			String key = (String) it.next();
			
			String fileName = _data.getCadModelName() + "_armatureCurrents_" + key + ".csv";
			// The file is opened by its bare name, relative to the working directory, while path
			// is the absolute form of the same location with backslashes escaped, and is used to
			// load the table.
			String absoFileName = getWorkDir()+File.separator+fileName;
			String path = getResolvedPath(absoFileName);
					
			Vector<Double> ascales = _ascales.get(key);				
			Iterator itv = ascales.iterator();		
			
			try {	
				FileOutputStream fout = new FileOutputStream(fileName);				
				OutputStreamWriter osw = new OutputStreamWriter(fout, DEFAULT_ENCODING);				
				PrintWriter out = new PrintWriter(osw);			

				out.print("\"Xth\",\"AScale\"");
				out.println();			

				while(itv.hasNext()) {	
					// Row i pairs the i-th AScale with RotStart + (Sweep/RotSteps)*i, and i is
					// incremented after use. For example, RotStart 0, Sweep 360 and RotSteps 36
					// give 0, 10, 20 and so on. The row count equals the AScale count, not
					// RotSteps. With RotSteps 0 the first angle is NaN and the later ones are
					// Infinity.
					double rotorAngle = _RotStart + _Sweep/_RotSteps*i++;
					double ascale = (double)itv.next();;
						
					if(_printDebug) System.out.println("\tSet Armature: Body = " + key + ", rotangle = " + rotorAngle + ", AScale = " + ascale);			
						
					// Each row ends with a trailing comma after the AScale value.
					out.print(rotorAngle);
					out.print(",");
					out.print(ascale); 
					out.print(",");
					out.println();
				}
				
				// Closing flushes the writer, so the table loader reads the complete file.
				out.close();
				printForDebugFileNames(path);			
				FileTable table = (FileTable) _sim.getTableManager().createFromFile(path);
				// The table name is the file name without .csv, and makeFieldFunctions reuses it
				// both as the field function name and in the @Table reference.
				String tableName = _data.getCadModelName() + "_armatureCurrents_" + key;
				table.setPresentationName(tableName);
				_ascaleTables.put(key,table);
				
				// The file is deleted only after the table has been created from it.
				if(_deleteCSVFiles) {
					File f = new File(fileName); 
					if(f.exists()) { 
						f.delete();
					}				
				}				
			} catch (IOException e) {
				System.out.println("Set Armature: File \"" + path + "\" could not be written: " + e.getMessage());
			}			
		}	
	}

	/**
	 * Each of the nine blocks creates a parameter under the temporary name "Scalar", looks it up
	 * by that name, and renames it at once. The rename has to happen before the next creation, so
	 * that the lookup can match only the parameter just made.
	 */
	private void makeScalarGlobalParameters(){
		((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).createGlobalParameter(ScalarGlobalParameter.class, "Scalar");
		ScalarGlobalParameter sgpIapkMax = (ScalarGlobalParameter) ((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).getObject("Scalar");	
		sgpIapkMax.setPresentationName("IapkMax_sgp");
		sgpIapkMax.getQuantity().setValue(_Iapk);
		sgpIapkMax.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));

		((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).createGlobalParameter(ScalarGlobalParameter.class, "Scalar");
		ScalarGlobalParameter sgpIfpkMax = (ScalarGlobalParameter) ((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).getObject("Scalar");	
		sgpIfpkMax.setPresentationName("IfpkMax_sgp");
		sgpIfpkMax.getQuantity().setValue(_Ifpk);
		sgpIfpkMax.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
		
		((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).createGlobalParameter(ScalarGlobalParameter.class, "Scalar");
		ScalarGlobalParameter sgpCLVsteps = (ScalarGlobalParameter) ((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).getObject("Scalar");	
		sgpCLVsteps.setPresentationName("CLVsteps_sgp");
		// Holds the largest CLV step number, not the number of entries.
		sgpCLVsteps.getQuantity().setValue(_maxSteps);
		sgpCLVsteps.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
		
		((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).createGlobalParameter(ScalarGlobalParameter.class, "Scalar");
		ScalarGlobalParameter sgpPathsR = (ScalarGlobalParameter) ((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).getObject("Scalar");	
		sgpPathsR.setPresentationName("PathsR_sgp");
		sgpPathsR.getQuantity().setValue(_PathsR);
		sgpPathsR.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));

		((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).createGlobalParameter(ScalarGlobalParameter.class, "Scalar");
		ScalarGlobalParameter sgpPathsS = (ScalarGlobalParameter) ((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).getObject("Scalar");	
		sgpPathsS.setPresentationName("PathsS_sgp");
		sgpPathsS.getQuantity().setValue(_PathsS);		
		
		((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).createGlobalParameter(ScalarGlobalParameter.class, "Scalar");
		ScalarGlobalParameter sgpRotStart = (ScalarGlobalParameter) ((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).getObject("Scalar");	
		sgpRotStart.setPresentationName("RotStart_sgp");
		sgpRotStart.getQuantity().setValue(_RotStart);
		// RotStart_sgp and Sweep_sgp are the only parameters given degree units.
		sgpRotStart.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
		sgpRotStart.getQuantity().setUnits(_units_deg);
		
		((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).createGlobalParameter(ScalarGlobalParameter.class, "Scalar");
		ScalarGlobalParameter sgpSweep = (ScalarGlobalParameter) ((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).getObject("Scalar");	
		sgpSweep.setPresentationName("Sweep_sgp");
		sgpSweep.getQuantity().setValue(_Sweep);
		sgpSweep.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
		sgpSweep.getQuantity().setUnits(_units_deg);
		
		((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).createGlobalParameter(ScalarGlobalParameter.class, "Scalar");
		ScalarGlobalParameter sgpNNZi = (ScalarGlobalParameter) ((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).getObject("Scalar");	
		sgpNNZi.setPresentationName("NNZi_sgp");
		sgpNNZi.getQuantity().setValue(_NNZi);
		sgpNNZi.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));

		((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).createGlobalParameter(ScalarGlobalParameter.class, "Scalar");
		ScalarGlobalParameter sgpISPindex = (ScalarGlobalParameter) ((GlobalParameterManager) _sim.get(GlobalParameterManager.class)).getObject("Scalar");	
		sgpISPindex.setPresentationName("ISPindex_sgp");
		// ISPindex_sgp starts equal to NNZi, so the Iapk and Ifpk field functions first evaluate
		// to the full IapkMax and IfpkMax. If NNZi were 4 and ISPindex were set to 2, they would
		// give half.
		sgpISPindex.getQuantity().setValue(_NNZi);
		sgpISPindex.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
		}		
	
	/**
	 * Creates the shared angle and current functions, then one current function per loaded AScale
	 * table, and hands the per-body map to _data.
	 */
	private void makeFieldFunctions(){
		UserFieldFunction ff_sweep = _sim.getFieldFunctionManager().createFieldFunction();
		ff_sweep.getTypeOption().setSelected(0);
		ff_sweep.setFunctionName("Sweep");
		// Sweep is stored as literal text, such as "360.0", so a later change to Sweep_sgp does
		// not change this function.
		ff_sweep.setDefinition(Double.toString(_Sweep));
		ff_sweep.setPresentationName("Sweep");				
		ff_sweep.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
		
		UserFieldFunction ff_angleRotCycle = _sim.getFieldFunctionManager().createFieldFunction();
		ff_angleRotCycle.getTypeOption().setSelected(0);
		ff_angleRotCycle.setFunctionName("AngleRotorCycle");
		// Turns the rotor angle into degrees and wraps it into one sweep. An _Angle of 400 deg
		// with Sweep 360 gives 40, and 100 deg with Sweep 90 gives 10.
		ff_angleRotCycle.setDefinition("fmod(${_Angle}/<1 deg>, ${Sweep})");
		ff_angleRotCycle.setPresentationName("AngleRotorCycle");		
		ff_angleRotCycle.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
		

		UserFieldFunction ff_Iapk = _sim.getFieldFunctionManager().createFieldFunction();
		ff_Iapk.getTypeOption().setSelected(0);
		ff_Iapk.setFunctionName("Iapk");
		// Scales the peak by ISPindex_sgp/NNZi_sgp. NNZi_sgp is at least 1, so it never divides by
		// zero.
		ff_Iapk.setDefinition("${ISPindex_sgp}*${IapkMax_sgp}/${NNZi_sgp}");
		ff_Iapk.setPresentationName("Iapk");		
		ff_Iapk.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));

		UserFieldFunction ff_Ifpk = _sim.getFieldFunctionManager().createFieldFunction();
		ff_Ifpk.getTypeOption().setSelected(0);
		ff_Ifpk.setFunctionName("Ifpk");
		ff_Ifpk.setDefinition("${ISPindex_sgp}*${IfpkMax_sgp}/${NNZi_sgp}");
		ff_Ifpk.setPresentationName("Ifpk");		
		ff_Ifpk.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
				
		Iterator it = _ascaleTables.keySet().iterator();
		
		while(it.hasNext()) {
			String key = (String) it.next();
			Table table = _ascaleTables.get(key);
			String tableName = table.getPresentationName();
			
			UserFieldFunction ff = _sim.getFieldFunctionManager().createFieldFunction();
			ff.getTypeOption().setSelected(0);
			ff.setFunctionName(tableName);
			ff.setPresentationName(tableName);
			ff.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
			// The parts join into interpolateTable(@Table("name"), "Xth", LINEAR, "AScale",
			// ${AngleRotorCycle})*${Iapk}/${PathsR_sgp}, with the split between s3 and s4 falling
			// inside ${Iapk}. An interpolated AScale of 0.5, Iapk 100 and PathsR 2 give 25.
			String s1 = "interpolateTable(@Table(\"";
			String s2 = tableName;
			String s3 = "\"), \"Xth\", LINEAR, \"AScale\", ${AngleRotorCycle})*${Iapk";
			String s4 = "}/${PathsR_sgp}";			
			ff.setDefinition(s1 + s2 + s3 + s4);
			_currentsFF.put(key,ff);			
			double turns = _turnsRotorWFC.get(key).doubleValue();		
		}
		_data.setCurrentsFFWFC(_currentsFF);
	}
	
	/**
	 * Rewrites the _Angle, _NumRev and _DegStep functions, which must already exist in the
	 * simulation as user field functions, since the casts and the calls on them depend on that.
	 */
	private void modifyFieldFunctions(){
		UserFieldFunction ff_angle = (UserFieldFunction)_sim.getFieldFunctionManager().getFunction("_Angle");
		// In the steady case the angle stays at 0, so AngleRotorCycle and every table lookup use
		// the first angle row.
		if (_steady) {
			ff_angle.setDefinition("0");		
		}
		else {
			// In the unsteady case the angle grows with the time level, at _Omega times _TimeStep
			// per level.
			ff_angle.setDefinition("$_Omega*$_TimeStep*$TimeLevel");		
		}
		ff_angle.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
		
		UserFieldFunction ff_numRev = (UserFieldFunction)_sim.getFieldFunctionManager().getFunction("_NumRev");
		// A sweep of 180 gives 0.5 revolutions.
		ff_numRev.setDefinition("$Sweep/360.0");
		ff_numRev.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
		
		UserFieldFunction ff_degStep = (UserFieldFunction)_sim.getFieldFunctionManager().getFunction("_DegStep");
		// For example, Sweep 360 and a CLVsteps_sgp of 35 give 10 degrees per step.
		ff_degStep.setDefinition("$Sweep/($CLVsteps_sgp+1)");
		ff_degStep.setDimensionsVector(new IntVector(new int[]{0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));		
	}
	
	/**
	 * methodWindows is fixed to true, so every backslash is doubled: C:\work\a.csv becomes
	 * C:\\work\\a.csv. A path with no backslash comes back unchanged.
	 */
	private String getResolvedPath(String path) {
		String newPath = path;
		boolean methodWindows = true;
		if(path.contains("\\")) {
			if(methodWindows) {
				newPath = path.replace("\\", "\\\\");
			}
			else {
				newPath = path.replace("\\", "/");
			}
		}
		else {
			newPath = path;
		}
		return newPath;		
	}
	
	/**
	 * An empty path made absolute resolves to the JVM working directory, the same place the
	 * bare-named CSV is written.
	 */
	private String getWorkDir() {
		Path currentRelativePath = Paths.get("");
		return currentRelativePath.toAbsolutePath().toString();
	}
	
	/**
	 * Each debug printer walks its map in HashMap order and adds a blank line only when the map is
	 * not empty.
	 */
	private void printForDebugTurns() {
		Iterator it = _turnsRotorWFC.keySet().iterator();		
		while(it.hasNext()) {
			String key = (String) it.next();			
			double turns = _turnsRotorWFC.get(key).doubleValue();
			System.out.println("Set Armature: Turns: Body = " + key + ", Turns = " + turns);			
		}
		if(!_turnsRotorWFC.isEmpty()) System.out.println("");
	}
	
	private void printForDebugSteps() {
		Iterator it = _steps.keySet().iterator();		
		while(it.hasNext()) {
			String key = (String) it.next();			
			int steps = _steps.get(key).intValue();
			System.out.println("Set Armature: Steps: Body = " + key + ", Steps = " + steps);			
		}			
		if(!_steps.isEmpty()) System.out.println("");
	}
	
	private void printForDebugAscales() {
		Iterator it = _ascales.keySet().iterator();		
		while(it.hasNext()) {
			String key = (String) it.next();			
			Vector<Double> ascales = _ascales.get(key);
			Iterator itv = ascales.iterator();
			while(itv.hasNext()) {	
				double ascale = (double)itv.next();;
					System.out.println("Set Armature: AScales: Body = " + key + ", AScale = " + ascale);			
			}
		}	
		if(!_ascales.isEmpty()) System.out.println("");
	}

	private void printForDebugCurrents() {
		Iterator it = _currents.keySet().iterator();		
		while(it.hasNext()) {
			String key = (String) it.next();			
			double current = _currents.get(key).doubleValue();
			System.out.println("Set Armature: Currents: Body = " + key + ", Current = " + current);			
		}			
		if(!_currents.isEmpty()) System.out.println("");
	}
	
	private void printForDebugSCoilCurrents() {
		Iterator it = _currentsSCoil.keySet().iterator();		
		while(it.hasNext()) {
			String key = (String) it.next();			
			double current = _currentsSCoil.get(key).doubleValue();
			System.out.println("Set Armature: S-Coil Currents: Body = " + key + ", Current = " + current);			
		}			
		if(!_currentsSCoil.isEmpty()) System.out.println("");
	}	
	
	private void printForDebugAscaleTables() {
		Iterator it = _ascaleTables.keySet().iterator();
		while(it.hasNext()) {
			String key = (String) it.next();			
			String tableName = _ascaleTables.get(key).getPresentationName();
			System.out.println("Set Armature: AScale Tables: Body = " + key + ", Name = " + tableName);			
		}	
		if(!_ascaleTables.isEmpty()) System.out.println("");
	}	
	
	private void printForDebugCurrentFieldFunctions() {
		Iterator it = _currentsFF.keySet().iterator();
		while(it.hasNext()) {
			String key = (String) it.next();			
			String ffName = _currentsFF.get(key).getPresentationName();
			System.out.println("Set Armature: Current Field Functions: Body = " + key + ", Name = " + ffName);			
		}		
		if(!_currentsFF.isEmpty()) System.out.println("");
	}
	
	/**
	 * Prints the stator-coil functions under the same label the rotor function printer uses.
	 */
	private void printForDebugSCoilCurrentFieldFunctions() {
		Iterator it = _currentsSCoilFF.keySet().iterator();
		while(it.hasNext()) {
			String key = (String) it.next();			
			String ffName = _currentsSCoilFF.get(key).getPresentationName();
			System.out.println("Set Armature: Current Field Functions: Body = " + key + ", Name = " + ffName);			
		}		
		if(!_currentsSCoilFF.isEmpty()) System.out.println("");
	}	
	
	/**
	 * Called once for each CSV, after it has been closed and before it is loaded.
	 */
	private void printForDebugFileNames(String path) {	
		System.out.println("Set Armature: File \"" + path + "\" created");
	}

	/**
	 * set() calls this unconditionally, so the summary of counters and maps appears on every run.
	 */
	private void printForDebug() {
		printForDebugTurns();
		printForDebugSteps();
		printForDebugAscales();
		printForDebugCurrents();
		printForDebugSCoilCurrents();
		printForDebugAscaleTables();
		printForDebugCurrentFieldFunctions();
		printForDebugSCoilCurrentFieldFunctions();
		System.out.println("Set Armature: Coil Region Name = " + _regName);
		System.out.println("Set Armature: TCS = " + _TCS);
		System.out.println("Set Armature: TCR = " + _TCR);		  
		System.out.println("Set Armature: PathsS = " + _PathsS);  
		System.out.println("Set Armature: PathsR = " + _PathsR);
		System.out.println("Set Armature: Ifpk = " + _Ifpk);	  
		System.out.println("Set Armature: Iapk = " + _Iapk);
		System.out.println("Set Armature: RotStart = " + _RotStart);
		System.out.println("Set Armature: RotSteps = " + _RotSteps);	  	  
		System.out.println("Set Armature: Max CLV Steps = " + _maxSteps);
		System.out.println("Set Armature: Sweep = " + _Sweep);
		System.out.println("Set Armature: NNZi = " + _NNZi + "\n");
	}
}
