/*
 * Maps each phase of the parsed winding data onto simulation regions and points every matched
 * region's coil excitation current profile at a phase-specific file table or user field function.
 * assign() runs check() to decide from the program id and analysis code whether to act, then
 * setup() for the phase count. Next it fills _phaseRegions, which maps keys of the form "_phase"
 * plus a phase number to region names. The names come either from CAD body names (program id 1) or
 * from the winding coil list. Finally the simulation regions are scanned, matched either by exact
 * name or, for built windings, by a "Phase = N" substring.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.common.FileTable;
import star.common.FunctionScalarProfileMethod;
import star.common.Region;
import star.common.ScalarProfile;
import star.common.Simulation;
import star.common.TimeTabularScalarProfileMethod;
import star.common.UserFieldFunction;
import star.electromagnetism.common.ExcitationCoilAmpereTurnMethod;
import star.electromagnetism.common.ExcitationCoilElectricCurrentDensityMagnitudeProfile;
import star.speed.parser.GDFCoil;
import star.speed.parser.GDFCoilList;
import star.speed.parser.GDFData;
import star.speed.parser.GDFPhase;
import star.speed.parser.GDFWinding;

/**
 * Results build up in _phaseRegions across calls. Calling assign() again reuses that map, and each
 * put replaces the list stored under the same phase key.
 */
public class SpeedAssignPhaseToRegion {
  // Simulation and CadModel
  private Simulation _sim = null;
  private CadModel _cadModel = null;
  
  // Parsed data and names of the current tables and field functions
  private GDFData _data;
  private Vector<String> _goferCurrentsFieldFunctionNames;
  private Vector<String> _goferCurrentsTableNames;
  
  /**
   * Key "_phaseN" maps to candidate region names for phase N. Being a HashMap, the order in which
   * phases are visited by findRegion, findRegionWindings and printHashMap is unspecified.
   */
  private HashMap<String, Vector<String>> _phaseRegions = new HashMap<String, Vector<String>>();
  
  /**
   * Scratch strings describe the coil currently scanned in setPhaseRegionHashMap. They are
   * overwritten for every coil and read back by printScan for debug output.
   */
  private String _phaseString = new String();
  private String _coilString = new String();
  private String _goString = new String();
  private String _goLocString = new String();
  private String _returnString = new String();
  private String _returnLocString = new String();
  
  // Program ID
  private int _programid;
  
  // Analysis
  private int _analysis = -1;
  
  // Number of Phases
  private int _NPhases = 0;
  
  // Current coil settings
  private int _phase;
  /**
   * Integer forms of the same coil properties. The go and return locations may be rewritten from
   * the span sign for two-layer windings.
   */
  private int _coil;
  private int _go;
  private int _goLoc;
  private int _return;
  private int _returnLoc;
  private int _span;
  
 // Proceed Boolean
  private boolean _proceed = false;
  
  // Assign Tables or Field Function Boolean
  private boolean _assignTablesForAmpereTurnModel = false;

  // Print Debug Boolean
  private boolean _printDebug = false;
  /**
   * Gates only the trace output of the switched reluctance routine, separately from _printDebug.
   */
  private boolean _printDebugSRD = false;
  
  // Constructor
  public SpeedAssignPhaseToRegion(Simulation sim, CadModel cadModel, GDFData data) {
    this._sim = sim;
    this._cadModel = cadModel;
    this._data = data;
    // These name lists are searched by substring against each phase key to pick the waveform
    // source for a region.
    this._goferCurrentsFieldFunctionNames = data.getGoferCurrentsFieldFunctionNames();
    this._goferCurrentsTableNames = data.getGoferCurrentsTableNames();
  }
  
  // Assign Phase to Region
  @SuppressWarnings("unused")
  public void assign(){
    // Check Method
    this.check();
    // _proceed becomes true only for the program and analysis pairs accepted in check(). In every
    // other case assign() changes nothing in the simulation.
    if (this._proceed) {
      // Setup Method
      this.setup();
      // Program id 1 derives phases from CAD body names. All other accepted programs read the coil
      // list of the winding data.
      if (_programid == 1) {
        // Set Phase Region HashMap for Switched Reluctance Drive (SRD)
        this.setPhaseRegionSRDHashMap();  
      } else {
        // Set Phase Region HashMap
        this.setPhaseRegionHashMap(); 
      }
      // Print Hash Map
      if (_printDebug) this.printHashMap();
      // Find Region
      if (_data.getBuildWindings() && !_data.getSimpleWindings()) {
        // Built, non-simple windings yield regions named by phase, so they are matched by the
        // "Phase = N" text rather than by the exact names stored in _phaseRegions.
        this.findRegionWindings();
      } else {
        this.findRegion();
      }
    }
  }
  
  // Check Method
  private void check() {
    // The program id is read from the open section first, then from the exterior data. If neither
    // holds it, _programid stays 0 and no switch case matches. Integer.parseInt throws
    // NumberFormatException on a non-integer value.
    if (this._data.getGofer().getGoferOpen().getValue("programid") != null){
      this._programid =  Integer.parseInt(this._data.getGofer().getGoferOpen().getValue("programid"));
    } else if (this._data.getExterior().getValue("programid") != null){
      this._programid =  Integer.parseInt(this._data.getExterior().getValue("programid"));
    }
    // If the analysis code is absent it stays -1, which matches no case below.
    if (this._data.getGofer().getGoferGeneral().getValue("analysis") != null) this._analysis =  Integer.parseInt(this._data.getGofer().getGoferGeneral().getValue("analysis"));
    // Accepted pairs: program 1 with analysis 8, program 2 with analysis 6 or 15, and program 8
    // with analysis 2, 5 or 6.
    switch(this._programid) {
      case 1: // SRD
        if (this._analysis == 8) this._proceed = true;
        break;
      case 2:
        if ((this._analysis == 6) || (this._analysis == 15)) this._proceed = true;
        break;
      case 8:
        if (this._analysis == 2 || this._analysis == 5 || this._analysis == 6) this._proceed = true;
    }
  }
  
  // Setup Method
  private void setup() {
    // Set Number of Phases
    if (this._data.getGofer().getGoferMotor().getValue("NPhases") != null) this._NPhases = Integer.parseInt(this._data.getGofer().getGoferMotor().getValue("NPhases"));
  }
  
  // Set Phase Region SRD HasMap
  private void setPhaseRegionSRDHashMap() {
    // Declare Variables
    int numCoils = 0;
    int phaseNoMultiplier = 0;
    int i,j;

    Vector<Integer> phaseNosUnSorted = new Vector<Integer>();

    // Bodies are visited in body manager order, and the phase multiplier below depends on that
    // order.
    for (Body body : this._cadModel.getBodyManager().getObjects()) {
      String bodyName = body.getPresentationName();

      // Only bodies whose name contains "Coil" and has text after the first space are used. That
      // suffix is parsed as a double, and parseDouble throws if it is not numeric.
      if (bodyName.contains("Coil")) {

        int spaceIndex = bodyName.indexOf(" ");
        if (spaceIndex > 0) {
          String coilNoString = bodyName.substring(spaceIndex+1);
          double coilNo = Double.parseDouble(coilNoString);

          // Phase number from half the coil number, offset by the completed phase cycles
          double cnd2 = coilNo/2;
          double cnd2Round = Math.round(cnd2);
          double cnd2dph = cnd2 / this._NPhases;
          // Example with 3 phases and bodies Coil 1 to Coil 7 in order. Math.round halves upward,
          // giving phases 1,1,2,2,3,3. After coil 6 the multiplier becomes 1, so coil 7 gives
          // round(3.5)=4 minus 3, which is phase 1.
          double phaseNoDouble = cnd2Round - this._NPhases * phaseNoMultiplier;
          int phaseNo = (int) phaseNoDouble;
          phaseNosUnSorted.add(phaseNo);

          numCoils = numCoils + 1;

          if (_printDebugSRD) {
            System.out.println("\tAssign Phase to Region: " + "Region: "+ bodyName
                + ", Coil No. = " + coilNo
                + ", cnd2 = "+ cnd2
                + ", cnd2Round = "+ cnd2Round
                + ", phaseNoMultiplier = "+ phaseNoMultiplier
                + ", cnd2dph = "+ cnd2dph
                + ", phaseNo = "+ phaseNo);
          }
          // The multiplier advances only after this coil's phase is computed. That happens when
          // half the coil number is an exact multiple of NPhases, which is exact for whole-number
          // doubles.
          if (cnd2 % this._NPhases == 0) phaseNoMultiplier = phaseNoMultiplier + 1;
        }
      }
    }

    if (this._printDebugSRD) {
      System.out.println("\n\tAssign Phase to Region: " + "numCoils: "+ numCoils);
      System.out.println("\tAssign Phase to Region: " + "NPhases: "+ this._NPhases);
      System.out.println("\tAssign Phase to Region: " + "SizePhaseNosUnSorted: "+ phaseNosUnSorted.size() + "\n");
    }

    int coilNo;
    Vector<Integer> phaseNosSorted = new Vector<Integer>();
    int newPhaseNo = 0;

    // This second pass reassigns phases by list position, not by the parsed body number. With 3
    // phases, [1,1,2,2,3,3] becomes [3,1,1,2,2,3], which pairs coils 2 and 3 to phase 1, coils 4
    // and 5 to phase 2, and the last and first coils to phase 3.
    for (i = 0; i < phaseNosUnSorted.size(); ++i) {
      int phaseNo = phaseNosUnSorted.get(i);

      coilNo = i + 1;

      if (coilNo == 1) {
        newPhaseNo = this._NPhases;
      } else if (coilNo == phaseNosUnSorted.size()) {
        newPhaseNo = this._NPhases;
      } else if (coilNo % 2 != 0) {
        newPhaseNo = phaseNo - 1;
        // An odd position whose phase drops below 1 wraps around to the highest phase.
        if (newPhaseNo < 1) newPhaseNo = this._NPhases;
      } else if (coilNo % 2 == 0) {
        newPhaseNo = phaseNo;
      }

      String phaseString = Integer.toString(newPhaseNo);
      String tableKey = "_phase" + this._phaseString;

      if (this._printDebugSRD) {
        System.out.println("\tAssign Phase to Region: " + "coilNo =  "+ coilNo);
        System.out.println("\tAssign Phase to Region: " + "phaseNo =  "+ phaseNo);
        System.out.println("\tAssign Phase to Region: " + "newphaseNo =  "+ newPhaseNo);
        System.out.println("\tAssign Phase to Region: " + "phaseString =  "+ phaseString + "\n");
      }

      phaseNosSorted.add(newPhaseNo);
    }

    // Every phase from 1 to NPhases gets an entry, possibly an empty list. Region names are
    // rebuilt as "Coil " plus the one-based position in the sorted list.
    for (j=1; j<=this._NPhases; ++j){

      String tableKey = "_phase" + Integer.toString(j);

      Vector<String> regionNames = new Vector<String>();


      Iterator phaseNosSortedIt = phaseNosSorted.iterator();

      i = 0;
      while(phaseNosSortedIt.hasNext()){
        ++i;
        coilNo = i;
      int phaseNo = ((Integer) phaseNosSortedIt.next()).intValue();


      // Set Coil Number String
      String coilNoString = Integer.toString(coilNo);
      // Get the region name of Coil to be excited
      String regionName = "Coil "+coilNoString;
      // Set Phase Number String
      String phaseNoString = Integer.toString(phaseNo);
      // Get the phase key of the Coil
      String phaseString = "_phase"+phaseNoString;

      if (phaseString.equals(tableKey)) {
        regionNames.add(regionName);

        if (this._printDebugSRD) {
          System.out.println("\tAssign Phase to Region: " + "Region: "+ regionName
              + ", phaseString = "+ phaseString
              + ", tableKey = "+ tableKey);
        }
      }
      }     
      // put replaces any list left under the same key by an earlier build.
      this._phaseRegions.put(tableKey, regionNames);
      
      if (this._printDebug) System.out.println("");
    }
  }
  
  // Set fixed region names in a debug mode. 
  @SuppressWarnings("unused")
  private void setPhaseRegionSRDHashMapDebug(){
    // Fills a fixed three-phase, twelve-coil layout. Phase k gets coils 2k-1 and 2k+5 as go sides
    // and 2k and 2k+6 as return sides.
    String goRegionName = new String();
    String reRegionName = new String();
   

    Vector<String> regionNames = new Vector<String>();
    goRegionName = "Coil 1";
    regionNames.add(goRegionName);
    goRegionName = "Coil 7";
    regionNames.add(goRegionName);
    reRegionName = "Coil 2";
    regionNames.add(reRegionName);
    reRegionName = "Coil 8";
    regionNames.add(reRegionName);
    
    this._phaseRegions.put("_phase1", regionNames);
        
    regionNames = new Vector<String>();
    goRegionName = "Coil 3";
    regionNames.add(goRegionName);
    goRegionName = "Coil 9";
    regionNames.add(goRegionName);
    reRegionName = "Coil 4";
    regionNames.add(reRegionName);
    reRegionName = "Coil 10";
    regionNames.add(reRegionName);      
    
    this._phaseRegions.put("_phase2", regionNames);
 
    regionNames = new Vector<String>();
    goRegionName = "Coil 5";
    regionNames.add(goRegionName);
    goRegionName = "Coil 11";
    regionNames.add(goRegionName);
    reRegionName = "Coil 6";
    regionNames.add(reRegionName);
    reRegionName = "Coil 12";
    regionNames.add(reRegionName);

    this._phaseRegions.put("_phase3", regionNames);
    
  }
 
  // Set Phase Region HashMap
  @SuppressWarnings("unused")
  private void setPhaseRegionHashMap(){
    String goRegionName = new String();
    String reRegionName = new String();
    
    // The outer loop reads phases and coils from the coil list. The property lookups below fetch
    // the same coil again through its phase and coil number strings.
    GDFWinding winding = this._data.getWinding();
    GDFCoilList coillist = winding.getCoilList();
    Vector<GDFPhase> phaseSets = coillist.getPhaseSets();
    Iterator phaseIt = phaseSets.iterator(); 
    // Loop Through each Phase
    while(phaseIt.hasNext()){
      // Declare Region Names Vectors
      Vector<String> regionNames = new Vector<String>();
      GDFPhase phase = (GDFPhase) phaseIt.next();
      // The phase number string becomes the key suffix and is also used for the per-coil property
      // lookup.
      this._phaseString = phase.getPhaseNumber();
      String tableKey = "_phase"+this._phaseString;
      Vector<GDFCoil> coilSets = phase.getCoilSets(); 
      Iterator coilIt = coilSets.iterator(); 
      // Loop Through each Coil
      while(coilIt.hasNext()){
        GDFCoil coil = (GDFCoil) coilIt.next();
        this._coilString = coil.getCoilNumber();
        
        // Each property is parsed with Integer.parseInt. A missing or non-numeric value throws
        // NumberFormatException and aborts the whole build.
        this._go = Integer.parseInt(this._data.getWinding().getCoilList().getPhase(this._phaseString).getCoil(this._coilString).getProperty("Go"));
        this._goLoc = Integer.parseInt(this._data.getWinding().getCoilList().getPhase(this._phaseString).getCoil(this._coilString).getProperty("GoLoc"));
        this._return = Integer.parseInt(this._data.getWinding().getCoilList().getPhase(this._phaseString).getCoil(this._coilString).getProperty("Return"));
        this._returnLoc = Integer.parseInt(this._data.getWinding().getCoilList().getPhase(this._phaseString).getCoil(this._coilString).getProperty("RetLoc"));
        this._span = Integer.parseInt(this._data.getWinding().getCoilList().getPhase(this._phaseString).getCoil(this._coilString).getProperty("Span"));
        this._phase = Integer.parseInt(this._phaseString);
        this._coil = Integer.parseInt(this._coilString);
        // Set Go String
        this._goString = Integer.toString(this._go);
        // Set Return String
        this._returnString = Integer.toString(this._return);
        // For two-layer data, a location of 0 is derived from the span sign. A positive span puts
        // go in layer 1 (A) and return in layer 2 (B); a zero or negative span swaps them.
        if (this._data.hasTwoLayerWindingData()) {
          if (this._goLoc == 0) {
            if (this._span > 0) {
              this._goLoc = 1;
            } else {
              this._goLoc = 2;
            }
          }
          if (this._returnLoc == 0) {
            if (this._span > 0) {
              this._returnLoc = 2;
            } else {
              this._returnLoc = 1;
            }
        }
        }
        // Set Go Loc String
        if (this._goLoc == 1) {
          this._goLocString = "A";
        } else if (this._goLoc == 2){
          this._goLocString = "B";
        }
        // Set Return Loc String
        if (this._returnLoc == 1) {
          this._returnLocString = "A";
        } else if (this._returnLoc == 2) {
          this._returnLocString = "B";
        }
        
        // Single layer
        if (!this._data.hasTwoLayerWindingData()){
          
          // Get the region name of Coil to be excited
          goRegionName = "CoilSide "+this._goString;
          regionNames.add(goRegionName);
          // Get the region name of Coil as return
          reRegionName = "CoilSide "+this._returnString;
          regionNames.add(reRegionName);
          // Set CS Go and Return Region Names
          goRegionName = "CS "+this._goString;
          regionNames.add(goRegionName);
          reRegionName = "CS "+this._returnString;
          regionNames.add(reRegionName);
          // Set Coil Go and Return Region Names
          goRegionName = "Coil "+this._goString;
          regionNames.add(goRegionName);
          reRegionName = "Coil "+this._returnString;
          regionNames.add(reRegionName);        
          if (this._data.hasSlotBodies()){
            // Coil-side models get no slot names. Other models with slot bodies also get "Slot 3"
            // and "Slot3" style names, with and without the space.
            if (this._data.isCoilSideModel() || this._data.isCoilSideABModel()
                ){
              
            } else {
              // Set Slot Go and Return Region Names
              goRegionName = "Slot "+this._goString;
              regionNames.add(goRegionName);
              reRegionName = "Slot "+this._returnString;
              regionNames.add(reRegionName);
              goRegionName = "Slot"+this._goString;
              regionNames.add(goRegionName);
              reRegionName = "Slot"+this._returnString;
              regionNames.add(reRegionName);
            }

          }
          
        } else {
          // Two layer
          goRegionName = "CoilSide"+this._goLocString+" "+this._goString;
          regionNames.add(goRegionName);
          reRegionName = "CoilSide"+this._returnLocString+" "+this._returnString;
          regionNames.add(reRegionName);        
          if (this._data.hasSlotBodies()){
            if (this._data.isCoilSideModel() || this._data.isCoilSideABModel()
                ){
              
            } else {
              // Set Slot Go and Return Region Names
              goRegionName = "Slot "+this._goString+this._goLocString;
              regionNames.add(goRegionName);
              reRegionName = "Slot "+this._returnString+this._returnLocString;
              regionNames.add(reRegionName);
            }
          }
        }
        
        if (this._printDebug) printScan();  
      }
      // One list per phase collects the names of all its coils. A repeated phase number replaces
      // the list stored for the earlier one.
      this._phaseRegions.put(tableKey, regionNames);
    }
    if (this._printDebug){
      if (!phaseSets.isEmpty()) System.out.println("");
    }
  }
  
  // Find the regions of each phase and assign the driving current waveform
  @SuppressWarnings("unused")
  private void findRegion() {
    // Booleans
    boolean tableFound = false;
    boolean fieldFunctionFound = false;
    // Loop Through all regions
    for (Region reg: this._sim.getRegionManager().getObjects()) {
      // Retrieve region pName
      String regionPName = reg.getPresentationName();          
      Iterator it = this._phaseRegions.keySet().iterator();
      // Loop Through each phase key
      while (it.hasNext()){
        String tableKey = (String) it.next();
        
        // Region names of this phase
        Vector<String> regionNames = this._phaseRegions.get(tableKey);
        
        Iterator itv = regionNames.iterator();            
        while(itv.hasNext()){
          String regionName = (String) itv.next();
          if(regionPName.equals(regionName)){
           // When true, file tables are applied; otherwise user field functions are. The flag
           // starts false here.
           if (this._assignTablesForAmpereTurnModel) {
            // Loop through the names in _goferCurrentsTableNames
            Iterator itTable = this._goferCurrentsTableNames.iterator();
            while(itTable.hasNext()) {
              // Get Table Name
              String tableName = (String) itTable.next();
              // Matching is by substring, so every table whose name contains the key is applied in
              // vector order. The last one applied is the one that stays.
              if(tableName.contains(tableKey)){
                // Get the Named Table
                FileTable fileTable = (FileTable) this._sim.getTableManager().getTable(tableName);
                // Set Ampere Turn Model for the Table
                this.setAmpereTurnModelForTable(reg, fileTable);
                tableFound = true;
              }
            }
           } else {
            // Loop through the names in _goferCurrentsFieldFunctionNames
            Iterator itFieldFunction = this._goferCurrentsFieldFunctionNames.iterator();
            while(itFieldFunction.hasNext()) {
              // Get Field Function Name
              String fieldFunctionName = (String) itFieldFunction.next();
              // Field functions follow the same substring rule as tables. Each match re-points the
              // region's current profile.
              if (fieldFunctionName.contains(tableKey)) {
                // Get the Named Field Function
                UserFieldFunction fieldFunction = (UserFieldFunction)this._sim.getFieldFunctionManager().getFunction(fieldFunctionName);                            
                // Set Ampere Turn Model for the Field Function
                this.setAmpereTurnModelForFieldFunction(reg, fieldFunction);
                fieldFunctionFound = true;
              } 
            }
           }
          }
        }
      }          
    }
    // The blank line that closes the log is printed only if at least one assignment was made.
    if (tableFound || fieldFunctionFound) System.out.println("");
  }
  
  // Find the winding regions of each phase and assign the driving current waveform
  private void findRegionWindings() {
    // Booleans
    boolean tableFound = false;
    boolean fieldFunctionFound = false;
    // Loop Through all regions
    for (Region reg: this._sim.getRegionManager().getObjects()) {
      // Retrieve region pName
      String regionPName = reg.getPresentationName();  
      // Only regions whose name contains "Winding" are considered, and the rotor field winding is
      // excluded, so it never receives a phase waveform.
      if (regionPName.contains("Winding")){
        if (!regionPName.contains("Rotor Field Winding")){
          Iterator it = this._phaseRegions.keySet().iterator();
          // Loop Through each phase key
          while (it.hasNext()){
            String tableKey = (String) it.next();
            // Phase number follows the "_phase" prefix
            String tableKeyWindings = "Phase = "+tableKey.substring(6);
            if (regionPName.contains(tableKeyWindings)){
             if (this._assignTablesForAmpereTurnModel) {
              // Loop through the names in _goferCurrentsTableNames
              Iterator itTable = this._goferCurrentsTableNames.iterator();
              while(itTable.hasNext()) {
                // Get Table Name
                String tableName = (String) itTable.next();
                if(tableName.contains(tableKey)){
                  // Get the Named Table
                  FileTable fileTable = (FileTable) this._sim.getTableManager().getTable(tableName);
                  // Set Ampere Turn Model for the Table
                  this.setAmpereTurnModelForTable(reg, fileTable);
                  tableFound = true;
                }
              }
             } else {
              // Loop through the names in _goferCurrentsFieldFunctionNames
              Iterator itFieldFunction = this._goferCurrentsFieldFunctionNames.iterator();
              while(itFieldFunction.hasNext()) {
                // Get Field Function Name
                String fieldFunctionName = (String) itFieldFunction.next();
                if (fieldFunctionName.contains(tableKey)) {
                  // Get the Named Field Function
                  UserFieldFunction fieldFunction = (UserFieldFunction)this._sim.getFieldFunctionManager().getFunction(fieldFunctionName);                            
                  // Set Ampere Turn Model for the Field Function
                  this.setAmpereTurnModelForFieldFunction(reg, fieldFunction);
                  fieldFunctionFound = true;
                } 
              }
             }
            }          
          }        
        }
      }

    }       
    if (tableFound || fieldFunctionFound) System.out.println("");
  }
  
  // Set Ampere Turn Model for Table
  private void setAmpereTurnModelForTable(Region reg, FileTable fileTable) {
    // The region must carry an excitation coil current density profile that uses the ampere-turn
    // method. The method's current profile is switched to time-tabular, reading column "iw" of the
    // given table.
    ExcitationCoilElectricCurrentDensityMagnitudeProfile ex =
        ((ExcitationCoilElectricCurrentDensityMagnitudeProfile)reg.getValues().get(ExcitationCoilElectricCurrentDensityMagnitudeProfile.class));
    ScalarProfile scalarProfile = ((ExcitationCoilAmpereTurnMethod)ex.getMethod(ExcitationCoilAmpereTurnMethod.class)).getCurrentProfile();
    scalarProfile.setMethod(TimeTabularScalarProfileMethod.class);
    ((TimeTabularScalarProfileMethod)scalarProfile.getMethod(TimeTabularScalarProfileMethod.class)).setTable(fileTable);
    ((TimeTabularScalarProfileMethod)scalarProfile.getMethod(TimeTabularScalarProfileMethod.class)).setData("iw");
    System.out.println("Assign Phase to Region: "+"Region: "+ reg.getPresentationName() + " will use Table: " + fileTable.getPresentationName()  + " for driving current waveform" );
  }
  
  // Set Ampere Turn Model for Field Function
  private void setAmpereTurnModelForFieldFunction(Region reg, UserFieldFunction fieldFunction) {
    ExcitationCoilElectricCurrentDensityMagnitudeProfile ex =
        ((ExcitationCoilElectricCurrentDensityMagnitudeProfile)reg.getValues().get(ExcitationCoilElectricCurrentDensityMagnitudeProfile.class));
    ScalarProfile scalarProfile = ((ExcitationCoilAmpereTurnMethod)ex.getMethod(ExcitationCoilAmpereTurnMethod.class)).getCurrentProfile();
    // The same current profile is switched to be driven by the given field function, replacing any
    // table method set earlier.
    scalarProfile.setMethod(FunctionScalarProfileMethod.class);
    ((FunctionScalarProfileMethod)scalarProfile.getMethod(FunctionScalarProfileMethod.class)).setFieldFunction(fieldFunction);
    System.out.println("Assign Phase to Region: "+"Region: "+ reg.getPresentationName() + " will use Field Function: " + fieldFunction.getPresentationName()  + " for driving current waveform" );
  }
  
  // Print Scan in Debug Mode
  private void printScan() {  
    // Prints the scratch fields, which hold the values of the coil just processed in
    // setPhaseRegionHashMap.
    System.out.println("\tAssign Phase to Region: " + "phase: "+this._phaseString
        + ", coilString: "+ this._coilString
        + ", goString: "+ this._goString
        + ", goLocString: "+ this._goLocString
        + ", returnString: "+ this._returnString
        + ", returnLocString: "+ this._returnLocString
        );
  }
  
  // Print Region Names if Debug Mode
  private void printRegionNames(String tableKey, String goRegionName, String reRegionName) {
    // Prints one phase key with its go and return region names, all taken from the arguments.
    System.out.println("\tAssign Phase to Region: " + "tableKey: "+ tableKey
        + ", goRegionName: " + goRegionName
        + ", reRegionName: "+ reRegionName);
  }
  
  // Print Hash Map In Debug Mode
  private void printHashMap() {
    // Lists every phase key with its region names, in HashMap order, and prints a blank line after
    // each non-empty list.
    Iterator it = this._phaseRegions.keySet().iterator(); 
    while (it.hasNext()){
      String tableKey = (String) it.next();
      Vector<String> regionNames = this._phaseRegions.get(tableKey);
      Iterator itv = regionNames.iterator();
      System.out.println("\tAssign Phase to Region: " + "tableKey = " + tableKey);
      while(itv.hasNext()){
        String regionName = (String) itv.next();
        System.out.println("\t\tAssign Phase to Region: " + "Region = " + regionName);          
      }
      if (!regionNames.isEmpty()) System.out.println("");
    }
  }
  
  
}
