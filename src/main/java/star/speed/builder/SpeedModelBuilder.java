/*
 * Turns parsed GDF motor data into CAD bodies and then simulation parts, building a thermal model,
 * a 2D electromagnetic (EMAG) model and a 3D thermal model with windings and exterior, all inside
 * one CAD model. build() calls the private createCAD(), which runs a long, fixed sequence of
 * helper objects, each built from the shared _sim, _cadModel, _data and _units. Rotor, stator and
 * imprint body vectors are handed to one step and read back from its getters before the next step
 * runs. Between phases, createCAD switches flags on _data (2D, EMAG, windings, exterior) so that
 * the same helpers build the right variant. Each phase's bodies are recorded in
 * _finalBodiesHashMap, and a two-pass parts loop at the end sets the two success flags that
 * build() combines into its result.
 */
package star.speed.builder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import star.base.neo.NeoConstructorArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoJournalObject;
import star.base.neo.NeoJournalObjectArg;
import star.base.neo.ProgressPresenter;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Sketch;
import star.cadmodeler.SolidModelManager;
import star.common.Simulation;
import star.common.Units;
import star.common.ui.SimulationProcessNode;
import star.common.ui.SimulationProcessNodeManager;
import star.coremodule.SimulationProcessObject;
import star.meshing.ImprintPartsOperation;
import star.speed.parser.GDFData;
import star.vis.Scene;

/**
 * Extends NeoJournalObject so that creating a builder can be written to the journal as a
 * constructor call (see asJournal); the import work itself is started only through build().
 */
public class SpeedModelBuilder extends NeoJournalObject {

    
    /**
     * _sim and _data come from the constructor; _cadModel and _units are assigned inside
     * createCAD, so both are null until build() has run.
     */
    private Simulation _sim;
    private CadModel _cadModel;
    private GDFData _data;
    private Scene _scene;
    private Units _units;
    
    /**
     * Stays null when the simulation has no process node or no process object. Every progress call
     * below checks for null first, so the build runs the same way when no progress presenter is
     * available.
     */
    private ProgressPresenter _spp = null;
    
    // checker class includes print method to check contents of bodies vectors between vector operations
    private SpeedChecker _smbchk = new SpeedChecker();
    
    // create a hash map to store the final bodies that will be stored in present simulation
    private HashMap<String, Vector<Body>> _finalBodiesHashMap = new HashMap();
    
    // _sguiParams holds the GUI data parameters
    private SpeedGuiParams _sguiParams;

    // _scbb is used to create basic bodies - used by parser <v2.0
    private SpeedCreateBasicBodies _scbb = null;
    // _scbb2 is used to create basic bodies - used by parser >=v2.0
    private SpeedCreateBasicBodies2 _scbb2 = null;
    
    // _scew is passed to the stator winding builder
    private SpeedCreateEndWindings _scew = null;
    
    // _ssext is used to set up the exterior parameter boundaries 
    private SpeedSetExterior _ssext = null;

    // This is the final number of progress bar that will be added to stage it indicates when model is finished
    private int _sppMax = 31;
    
    // _devMode is used by development team locally to track down bugs and perform other checks
    private boolean _devMode = false;
    
    // Check that the model conforms to requirements for current build process
    private boolean _successfulBuild2D = false;
    /**
     * _successfulBuild2D is written only by the EMAG pass of the parts loop and _successfulBuild3D
     * only by the thermal pass. Both start false and stay false when createCAD returns early,
     * which is how build() reports an aborted import.
     */
    private boolean _successfulBuild3D = false;

    // Check various model features
    private boolean _modelIsSector = false;
    private boolean _modelIsGoTAR = false;
    /**
     * Filled once from SpeedGotWindingData early in createCAD. When false, the coil/slot ratio,
     * winding layer, single-tooth, coil-side, span and turn scans are all skipped.
     */
    private boolean _gotWindingData = false;
    
    // Various debugging checks
    private boolean _bodiesDebug = false;
    /**
     * When true, a line starting with "SMB: exiting" is printed to standard output after each step
     * of createCAD, so the last such line shows which step was reached before a failure.
     */
    private boolean _smbTracker = false;  // debug checks set up to follow code (SMB stands for SpeedModelBuilder)
    
    
    // notes: SpeedModelBuilder is the main controlling method that uses:
    //
    // _sim: simulation structure
    // _data: gdf data structure of motor model
    
    
    public SpeedModelBuilder(Simulation sim, GDFData data) {
        // Only stores the inputs and looks up the progress presenter; no CAD work happens until
        // build() is called. The lookup goes from simulation node to process object to presenter
        // and stops at the first null, leaving _spp null in that case.
        _sim = sim;
        _data = data;
        SimulationProcessNode spn = SimulationProcessNodeManager.getSingleton().getSimulationNode(_sim);
        if (spn != null) {
            SimulationProcessObject spo = spn.getSimulationProcessObject();
            if (spo != null)
                _spp = spo.getProgressPresenter();
        }
    }


    /**
     * Returns the fully qualified class name as a fixed string literal; it does not follow the
     * class if the class is renamed or moved.
     */
    @Override
    public Object getJournalKey() {
            return "star.speed.builder.SpeedModelBuilder";
    }


    /**
     * Records this object as a call to the two-argument constructor with _sim and _data, so
     * replaying the journal recreates the builder. Only those two arguments are written; GUI
     * parameters set later through setSpeedGUIDataParams are not part of the entry.
     */
    @Override
    public String asJournal(NeoJournal journal) {
            // The capacity of 2 matches the two constructor arguments, and the order sim then data
            // must match the constructor's parameter order for the replayed call to resolve.
            List<NeoJournableArgument> args = new ArrayList<NeoJournableArgument>(2);
            args.add(new NeoJournalObjectArg(_sim));
            args.add(new NeoJournalObjectArg(_data));
            return new NeoConstructorArg(this.getClass(), args).asJournal(journal);
    }
    
    
    /**
     * Call this before build(): createCAD hands _sguiParams to SpeedEncapsulateGUI, which copies
     * the GUI choices into _data. The parameters are also printed for debugging together with the
     * name of the xGDF file held by _data, so _data must already carry that file when this is
     * called.
     */
    public void setSpeedGUIDataParams(SpeedGuiParams uiDataParams) {
        _sguiParams = uiDataParams;
        _sguiParams.printForDebug(_sim, _data.getXGDFFile().getName());
    }

    
    /**
     * Returns true only when both the EMAG (2D) and thermal (3D) flags were set true in the parts
     * loop at the end of createCAD. Any early return from createCAD (GDF version 3.0 or above,
     * unsupported program ID, skewed sector model, unequal rotor and stator symmetry domains)
     * skips that loop and yields false. Example: a 2D pass whose Speed2DOperations reports failure
     * gives 2D=false and 3D=true, so the method returns false.
     */
    public boolean build() {
        createCAD();
        boolean successfulBuild = false;
        if (_successfulBuild2D == true && _successfulBuild3D == true) {
            successfulBuild = true;
        }
        // The result is reported twice, first on standard output and then in the simulation's own
        // output window below.
        System.out.println("Simcenter STAR-CCM+ MOTOR TOOL, Successful Build: " + "Electromagnetic Parts = " + _successfulBuild2D);
        System.out.println("Simcenter STAR-CCM+ MOTOR TOOL, Successful Build: " + "Thermal Model = " + _successfulBuild3D); 
        System.out.println("Simcenter STAR-CCM+ MOTOR TOOL, Successful Build: " + "Final = " + successfulBuild + "\n");
        _sim.println("\u001B[0mSimcenter STAR-CCM+ MOTOR TOOL, Successful Build: " + "Electromagnetic Parts = " + _successfulBuild2D);  // restore to default color
        _sim.println("\u001B[0mSimcenter STAR-CCM+ MOTOR TOOL, Successful Build: " + "Thermal Model = " + _successfulBuild3D);         // restore to default color
        _sim.println("\u001B[0mSimcenter STAR-CCM+ MOTOR TOOL, Successful Build: " + "Final = " + successfulBuild + "\n");           // restore to default color
        return successfulBuild;     
    }
    
    
    /**
     * Runs the whole import in a fixed order: validation of the GDF data, basic and subdomain
     * bodies, uniting of slot, magnet, stator, rotor, shaft and cage bodies, the 2D EMAG model,
     * the 3D thermal model with skew, windings and exterior, and finally conversion to parts plus
     * metadata. Many steps read counts, depths and flags that earlier steps stored in _data, so
     * reordering them can leave a later step working on values that are not yet set. The method
     * returns nothing; its outcome is seen only through the two build flags.
     */
    private void createCAD() {

        // print extracted gdf info
        // this is for review purpose and can highlight any issues in the parse phase of the build
        boolean parserPrint = false;
        if (parserPrint) {
            _data.printForDebug();
        }
        _data.setPrintFeatures(false);
                
        // Initialize GoTAR, 2D and EMAG build flags to false
        _modelIsGoTAR = false;
        // Every build starts from the same flag state in _data, whatever a previous run left
        // there; these resets happen before the GUI values are copied into _data by the
        // encapsulation step further down.
        _data.setXGDFcontainsGosarInfo(false);
        _data.setAddCad(false);
        _data.set2DSim(false);
        _data.setEmagCalc(false);
        _data.setBuildWindings(false);
        _data.setBuildRotorWindings(false);
        _data.setBuildExterior(false);
        
        // The banner is printed before the GUI values are applied, so it shows the freshly reset
        // flags rather than the options chosen by the user.
        System.out.println("\n" + "======================================================================");
        System.out.println("Start of Thermal Model CAD Phase");
        System.out.println("\t2D Simulation = " + _data.get2DSim());
        System.out.println("\tElectromagnetic Simulation = " + _data.getEmagCalc());    
        System.out.println("\t" + "Build Windings = " + _data.getBuildWindings());    
        System.out.println("\t" + "Build Rotor Windings or Cage = " + _data.getBuildRotorWindings());    
        System.out.println("\t" + "Build Exterior = " + _data.getBuildExterior());   
        System.out.println("======================================================================" + "\n");  
        
        // setting up progress bar for model build process
        if (_spp != null) {
            // The bar runs from 0 to _sppMax (31): each stage below sets a value from 1 to 30 as
            // it starts, and the last lines of createCAD set 31 and call finished().
            _spp.setTitle("Model Import from Simcenter STAR-CCM+");
            _spp.setMaximum(_sppMax);
            _spp.setValue(0);
        }
        if (_spp != null) 
            _spp.setMessage("Preliminary Setup");
        
        // if this build is coming from the GUI then parse it into the _data gdf class
        SpeedEncapsulateGUI sencap =  new SpeedEncapsulateGUI(_data, _sguiParams);
        // Runs ahead of every helper that reads _data below, so all of them see the GUI values
        // instead of the reset defaults.
        sencap.set();
        
        // set the imported units as the preferred units
        _units = _sim.getUnitsManager().getObject(_data.getUnitsString());
        if (_units != null) _units.setPreferred(true);

        // create a new CAD model and set the name
        String cadModelName = _data.getCadModelName();
        // A new solid model is created on every build; all bodies below are made inside it, and
        // editing of it is ended just before the parts loop.
        _cadModel = ((SolidModelManager) _sim.get(SolidModelManager.class)).createSolidModel();
        _cadModel.setPresentationName(cadModelName);
        
        // if gofer for gotar model included: read in the information from gofer and set the environment attributes
        if (_data.getXGDFcontainsGotarInfo()) {
            SpeedSetupGoTAR ssgotar = new SpeedSetupGoTAR(_data);
            ssgotar.set();

            _modelIsGoTAR = false;
        }        

        // apply GDF version method
        SpeedGetGDFVersion sggdfv = new SpeedGetGDFVersion(_data);
        sggdfv.getInfo();
        double gdfVersion = sggdfv.getVersion();
        // The version read here picks, throughout the method, between the helpers for versions
        // below 2.0 and those for 2.0 and above; values of 3.0 or more end the build at this
        // point. Example: 1.5 goes through SpeedCreateBasicBodies, 2.4 through
        // SpeedCreateBasicBodies2, and 3.0 returns here with both build flags still false.
        if (gdfVersion >= 3.0) {
            System.out.println("Simcenter STAR-CCM+ Program Aborted. Restricted to GDF versions less than 2.0");
            System.out.println("Simcenter STAR-CCM+ Imported GDF Version No. = " + gdfVersion + "\n");
            _sim.println("\u001B[31mSimcenter STAR-CCM+ Program Aborted. Restricted to GDF versions less than 2.0");
            _sim.println("\u001B[31mSimcenter STAR-CCM+ Imported GDF Version No. = " + gdfVersion); 
            _sim.println("\u001B[0m");  // restore to default color
            return;
        }           
        
        // apply speed program method to read type of program
        SpeedGetSpeedProgram sgsp = new SpeedGetSpeedProgram(_data);
        sgsp.getInfo();
        String program = sgsp.getProgram();
        int programid = sgsp.getProgramID();
        // Only program IDs 1, 2, 8 and 64 pass this check; any other ID prints the program name in
        // red and returns, leaving the CAD model created above empty. Later steps branch on these
        // same IDs (64 for WFC brush and rotor depth handling, 8 to skip field coil counting, 1
        // for anisotropic conductivity).
        if (programid != 1 && programid != 2 && programid != 8 && programid != 64) {
            System.out.println("Simcenter STAR-CCM+ Program Aborted. Currently restricted to BDC, SRD, IMD, and WFC motors");
            System.out.println("Simcenter STAR-CCM+ Imported Motor Program = " + program + "\n");
            _sim.println("\u001B[31mSimcenter STAR-CCM+ Program Aborted. Currently restricted to BDC, SRD, IMD, and WFC motors"); 
            _sim.println("\u001B[31mSimcenter STAR-CCM+ Imported Motor Program = " + program); 
            _sim.println("\u001B[0m");  // restore to default color
            return;
        }           
                
        // apply gofer analysis method to read type of gofer analysis
        SpeedGetGoferAnalysis sgsga = new SpeedGetGoferAnalysis(_data);
        sgsga.getInfo();
        sgsga.getGoferAnalysisDesc();          
        // The label is later compared with the exact string "SlotPermeance" to decide on the
        // symmetry range step and the slot permeance exterior.
        String goferAnalysisLabel = sgsga.getGoferAnalysisLabel();        

        // apply simulation domain method to read if goferanalysis is whole machine or pole pair geometry
        SpeedGetSimulationDomain sgsimd = new SpeedGetSimulationDomain(_data);
        // A true result marks a sector model; this flag then drives the skew check just below, the
        // symmetry range step, brush trimming, symmetry plane faces and periodic conditions in the
        // parts loop.
        _modelIsSector = sgsimd.getInfo();
                
        // determine the skew flags from the gdf data
        SpeedDetermineSkew sdetskew = new SpeedDetermineSkew(_data);
        // Sets the skew flag in _data that the sector check on the next lines reads, so it must
        // run first.
        sdetskew.getInfo();       
        
        // check if model is full 360 motor or is a pole pair geometry and send error if skew is set on a sector motor
        if (_modelIsSector == true && _data.getSkewMotor() == true) {
            System.out.println("Simcenter STAR-CCM+ Program Aborted. Sector model geometry cannot be skewed."); 
            System.out.println("Simcenter STAR-CCM+ Please select Whole Machine as the Solution domain in Simcenter SPEED." + "\n"); 
            _sim.println("\u001B[31mSimcenter STAR-CCM+ Program Aborted. Sector model geometry cannot be skewed.");
            _sim.println("\u001B[31mSimcenter STAR-CCM+ Please select Whole Machine as the Solution domain in Simcenter SPEED.");     
            _sim.println("\u001B[0m");  // restore to default color
            return;
        }           

        // set the circle pattern option for GDF versions below 2.0
        if (gdfVersion < 2.0) {
            SpeedSetCirclePatternOption scpo = new SpeedSetCirclePatternOption(_data);
            scpo.set();
        }        

        // Check if model is axial and otherwise search for the radial exterior outer value in the GDF
        int isAxial = 0;
        // The exterior's "isaxial" value is parsed as an integer, and a value that is not an
        // integer makes Integer.parseInt throw. The radial outer search runs only when the key
        // exists and is not 1: "0" runs the search, "1" skips it, and a missing key leaves isAxial
        // at 0 but also skips it.
        if (_data.getExterior().getValue("isaxial") != null) {
            isAxial = Integer.parseInt(_data.getExterior().getValue("isaxial"));
            if (isAxial != 1) {
                SpeedSearchForRadExteriorOuterInGDF ssfrxo = new SpeedSearchForRadExteriorOuterInGDF(_data, _units);
                ssfrxo.getInfo();
            }
        }        

        
        ////////////////////////////////  Preliminary Checks on Model Parameters  //////////////////////////////
        
        // preliminary search for winding information in GDF
        SpeedGotWindingData sgwd = new SpeedGotWindingData(_data);
        _gotWindingData = sgwd.getInfo();  
        
        // scan the GDF document to determine no. of slots in the current model
        if (_spp != null) 
            _spp.setMessage("Scanning xGDF to determine  no. of slots");
        // This scan works on the xGDF content alone, before any CAD body exists.
        SpeedScanGDFGetNSlots ssgdfs = new SpeedScanGDFGetNSlots(_data);
        ssgdfs.scan();
        
        // preliminary search for gaps in the coil side A/B tags
        SpeedScanCoilSideABTagsForGaps sscsabtfg = new SpeedScanCoilSideABTagsForGaps(_data);        
        sscsabtfg.scan();         
        
        // scan the GDF document for the coil/slot ratio if this model has winding data
        if (_gotWindingData) {
            if (_spp != null) 
                _spp.setMessage("Scanning xGDF for coil/slot information");
            SpeedScanGDFGetCoilSlotRatio ssgdfcsr = new SpeedScanGDFGetCoilSlotRatio(_data);
            ssgdfcsr.scan();
        }
        
        // scan the GDF document to determine the no. of winding layers
        if (_gotWindingData) {
            if (_spp != null) 
                _spp.setMessage("Scanning xGDF for initial winding scheme information");
            SpeedScanGDFGetWindingLayers ssgdfwl = new SpeedScanGDFGetWindingLayers(_data);
            ssgdfwl.scan();
        } 
        
        // search for single tooth windings
        if (_gotWindingData) {
            if (_spp != null) 
                _spp.setMessage("Scanning xGDF for single-tooth winding scheme");
            SpeedHasSingleToothWindings shasstw = new SpeedHasSingleToothWindings(_data);
            shasstw.scan();
        }         
                
        // set the winding slot angle for SRD models
        SpeedGetWindingSlotAngleForSRD sgwsasrd = new SpeedGetWindingSlotAngleForSRD(_data);
        sgwsasrd.setSlotAngle();
        
        boolean doThisSetWindingOptionToComplexFor2D = false;
        if (doThisSetWindingOptionToComplexFor2D) {
            if (_data.get2DSim() && _data.hasTwoLayerWindingData() && _data.getSimpleWindings()) {
                SpeedSetWindingOptionToComplexFor2D sswotcf2D = new SpeedSetWindingOptionToComplexFor2D(_sim);
                sswotcf2D.set();
                _data.setSimpleWindings(false);  // automatically make that change here to false
            }        
        }

        
        ////////////////////////////////  Create Motor Model from Scratch  //////////////////////////////
        

        // Phase #1: Create Full Model Subdomain Bodies
        // stage report
        if (_spp != null) 
            _spp.setValue(1);
        if (_spp != null) 
            _spp.setMessage("Creating Basic Subdomain Bodies");
        
        // Initialize the HashMap to store the basic bodies
        HashMap<String, Vector<Body>> basicBodies = new HashMap();
        
        // All six vectors start empty so that the later addAll calls and getters work whichever
        // version branch runs. The three special-body vectors are filled only on the below-2.0
        // path and stay empty for version 2.0 and above.
        Vector<Body> specialRotorBodies = new Vector();
        Vector<Body> specialStatorBodies = new Vector();
        Vector<Body> specialBodiesToImprint = new Vector();
        Vector<Body> basicRotorBodies = new Vector();
        Vector<Body> basicStatorBodies = new Vector();
        Vector<Body> basicBodiesToImprint = new Vector();
                
        // Do only for gdfVersion < 2.0
        if (gdfVersion < 2.0) {
            _scbb = new SpeedCreateBasicBodies(_sim, _cadModel, _data, _units);
            // getSkewRotor and getSkewStator are called ahead of create(); their values are not
            // used here, but the same getters are asked again in the 3D phase to decide whether
            // SpeedSkewMotor runs.
            _scbb.getSkewRotor();
            _scbb.getSkewStator();
            // create() returns the basic bodies keyed by string, and the rotor, stator, imprint
            // and special-body vectors are then read from the same object, so these getters must
            // come after create().
            basicBodies = _scbb.create(_units);
            
            specialRotorBodies = _scbb.getSpecialRotorBodies();
            specialStatorBodies = _scbb.getSpecialStatorBodies(); 
            specialBodiesToImprint = _scbb.getSpecialBodiesToImprint();
            basicRotorBodies = _scbb.getBasicRotorBodies();
            basicStatorBodies = _scbb.getBasicStatorBodies();
            basicBodiesToImprint = _scbb.getBasicBodiesToImprint();
        }
        
        // Do only for gdfVersion >= 2.0
        else {
            _scbb2 = new SpeedCreateBasicBodies2(_sim, _cadModel, _data, _units);
            _scbb2.getSkewRotor();
            _scbb2.getSkewStator();
            basicBodies = _scbb2.create(_units);
            basicRotorBodies = _scbb2.getBasicRotorBodies();
            basicStatorBodies = _scbb2.getBasicStatorBodies();
            basicBodiesToImprint = _scbb2.getBasicBodiesToImprint();
        }         
        

        // for WFC motors with brushes the Z plane symmetry option is deactivated
        if (programid == 64) {
            if (_data.hasBrushBodies() && _data.getZEqualsZeroPlaneSymmetrySim()) {
                // The change is made on _data, so the axial symmetric half-model step near the end
                // of the thermal phase is skipped for these motors.
                _data.setZEqualsZeroPlaneSymmetrySim(false);
                System.out.println("Simcenter STAR-CCM+ Z=0 Plane Symmetry deactivated for WFC motors.");
                System.out.println("Simcenter STAR-CCM+ Selection incompatible with motors with commutators." + "\n"); 
                _sim.println("\u001B[31mSimcenter STAR-CCM+ Z=0 Plane Symmetry deactivated for WFC motors.");
                _sim.println("\u001B[31mSimcenter STAR-CCM+ Selection incompatible with motors with commutators." + "\n"); 
                _sim.println("\u001B[0m");  // restore to default color
            }        
        }        
        
        
        // apply golf tee slot method to define if slot design is a golf tee slot
        if (gdfVersion < 2.0 && _data.getVariableSlotDepths() != true && _data.hasFullSxSSlotWindings() != true ) {
            SpeedDetermineGolfTeeBySlotSketch sdgtbss = new SpeedDetermineGolfTeeBySlotSketch(_data);
            sdgtbss.set();
        }        
              
        
        // stage report
        if (_spp != null) 
            _spp.setValue(2);
        if (_spp != null) 
            _spp.setMessage("Creating Full Model Subdomain Bodies");
        
        // uses basicBodies to create all subdomain bodies in this one place
        // Do only for gdfVersion < 2.0
        if (gdfVersion < 2.0) {
            // Builds the full set of subdomain bodies from basicBodies and replaces the three
            // working vectors with its own lists.
            SpeedCreateSubdomainBodies scsb = new SpeedCreateSubdomainBodies(_sim, _cadModel, _data, basicBodies, _units);
            scsb.create();
            basicRotorBodies = scsb.getBasicRotorBodies();
            basicStatorBodies = scsb.getBasicStatorBodies();
            basicBodiesToImprint = scsb.getBasicBodiesToImprint();
        }         

        // Do only for gdfVersion < 2.0
        if (gdfVersion < 2.0) {
            // The special bodies are appended after the reassignment above, so they end up in the
            // vectors that every later step receives.
            basicRotorBodies.addAll(specialRotorBodies);
            basicStatorBodies.addAll(specialStatorBodies);
            basicBodiesToImprint.addAll(specialBodiesToImprint);
        }  
        
        if (_bodiesDebug) {
            _smbchk.print(basicRotorBodies, "Basic rotor bodies after creating subdomain bodies");
            _smbchk.print(basicStatorBodies, "Basic stator bodies after creating creating subdomain bodies");
        }
        
        // create empty seam Sketch vectors
        Vector<Sketch> seamOuterSketches = new Vector();
        Vector<Sketch> seamInnerSketches = new Vector();
        Vector<Sketch> seamWindingSketches = new Vector();
        Vector<Sketch> seamRotorFieldWindingSketches = new Vector();

        
        // Phase #2: Deletion of BasicBodies
        if (_spp != null) 
            _spp.setValue(3);
        if (_spp != null) 
            _spp.setMessage("Deleting Basic Bodies");

        // Do only for gdfVersion < 2.0
        if (gdfVersion < 2.0) {
            SpeedDeleteBasicBodies sdbb = new SpeedDeleteBasicBodies(_cadModel, _data);
            // The basic bodies are deleted only after SpeedCreateSubdomainBodies has used them;
            // the 2.0-and-above path does not call this step.
            sdbb.delete(basicBodies);
        }         
        
        // scan for housing body
        SpeedScanMotorHousing ssmh = new SpeedScanMotorHousing(_cadModel, _data, _units);
        ssmh.scan();
        
        // scan for commutator
        if (programid == 64) {
            SpeedScanCommutator sscom = new SpeedScanCommutator(_cadModel, _data);
            sscom.scan();
            
            if (_smbTracker) System.out.println("SMB: exiting SpeedScanCommutator" + "\n");
            
            // trim brushes for sector models
            if (_data.getTrimBrush() && _modelIsSector) {
                SpeedTrimBrushes stbru = new SpeedTrimBrushes(_sim, _cadModel, _data);
                stbru.trim();
            }
            
            if (_smbTracker) System.out.println("SMB: exiting SpeedTrimBrushes" + "\n");
        }
        

        // Phase #3: Get Symmetry Geometry Range
        if (_spp != null) 
            _spp.setValue(4);
        if (_spp != null) 
            _spp.setMessage("Getting Symmetry Geometry Range");
        SpeedGetSymmetryGeometryRange sgsgr = null;
        // sgsgr stays null unless the model is a sector, a slot permeance analysis or program 64.
        // It is later passed to SpeedGetNSlots and SpeedGetNFieldSlots, which therefore receive
        // null for whole-machine models of the other programs.
        if (_modelIsSector || goferAnalysisLabel.equals("SlotPermeance") || programid == 64){
            sgsgr = new SpeedGetSymmetryGeometryRange(_cadModel, _data);
            sgsgr.getGeometryRange();
            
            // rotor and stator must have the same symmetry domains
            if (!_data.areRotorStatorSameSize()) {
                System.out.println("Simcenter STAR-CCM+ Program Aborted. Rotor and Stator Symmetry Domains are not equal");  
                _sim.println("\u001B[31mSimcenter STAR-CCM+ Program Aborted. Rotor and Stator Symmetry Domains are not equal");   
                _sim.println("\u001B[0m");  // restore to default color
                // This abort, unlike the earlier ones, also drives the progress bar to its end and
                // marks it finished before returning.
                if (_spp != null) {
                    _spp.setValue(_sppMax);
                    _spp.finished();
                }
                return;
            }         
        }  
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedGetSymmetryGeometryRange" + "\n");            

        // Phase #3.5: Create Slot Permeance Specific Exterior
        if (goferAnalysisLabel.equals("SlotPermeance")) {
            // Adds the slot permeance exterior and replaces all three working vectors with the
            // ones it returns, so the later unite steps see the extra bodies.
            SpeedSlotPermeanceExterior sspext = new SpeedSlotPermeanceExterior(_sim, _cadModel, _data, basicRotorBodies, basicStatorBodies, basicBodiesToImprint);
            sspext.set();
            basicRotorBodies = sspext.getBasicRotorBodies();
            basicStatorBodies = sspext.getBasicStatorBodies();
            basicBodiesToImprint = sspext.getBasicBodiesToImprint();
            if (_bodiesDebug) {
                _smbchk.print(basicRotorBodies, "Basic rotor bodies after creating slot permeance exterior");
                _smbchk.print(basicStatorBodies, "Basic stator bodies after creating slot permeance exterior");
            }
        }  
        if (_smbTracker) System.out.println("SMB: exiting SpeedSlotPermeanceExterior" + "\n");            
        

        // Phase #4: Get Various Motor Parts  
        if (_spp != null) 
            _spp.setValue(5);
        if (_spp != null) 
            _spp.setMessage("Counting Various Motor Parts");

        
        // simplified windings are turned off for two-layer slot configurations
        if (_data.getBuildWindings() && _data.getSimpleWindings() && _data.hasTwoLayerWindingData()) {
            if (_data.isCoilSideABModel() || _data.isCoilSideModel()) {
                _data.setSimpleWindings(false);
                System.out.println("Note: Turning Simplified Winding option OFF due to two-layer slot configuration" + "\n");
                _sim.println("Note: Turning Simplified Winding option OFF due to two-layer slot configuration");
            }        
        }      

        // Declared outside the block because sgcd and sgrfcd are handed on later (golf tee
        // modification, stator winding builder, cage or rotor field winding builder); each stays
        // null when its step does not run.
        SpeedGetNSlots sgns = null;
        SpeedGetNCoils sgnc = null;
        SpeedGetNFieldSlots sgnfs = null;
        SpeedGetNFieldCoils sgnfc = null;
        SpeedGetCoilOrSlotDepth sgcd = null;
        SpeedGetCoilOrSlotDepthRotor sgcdrot = null;
        SpeedGetRotorFieldCoilOrSlotDepth sgrfcd = null;        
        
        // After the earlier program check, programid here is 1, 2, 8 or 64, so this block runs for
        // every build that reaches this point.
        if (programid != 1024 && programid != 0) {
            // count the various types of objects and set these numbers for the gdf model
            sgns = new SpeedGetNSlots(_cadModel, _data, sgsgr);
            sgns.setNSlots();

            if (_smbTracker) System.out.println("SMB: exiting SpeedGetNSlots" + "\n");          

            sgnc = new SpeedGetNCoils(_cadModel, _data);
            sgnc.setNCoils();
            
            if (_smbTracker) System.out.println("SMB: exiting SpeedGetNCoils" + "\n");                      
            
            sgnfs = new SpeedGetNFieldSlots(_cadModel, _data, sgsgr);
            sgnfs.setNFieldSlots();
            
            if (_smbTracker) System.out.println("SMB: exiting SpeedGetNFieldSlots" + "\n");
            
            // count field coils on the rotor
            if (programid != 8) {
                sgnfc = new SpeedGetNFieldCoils(_cadModel, _data);
                sgnfc.setNFieldCoils();           
            }
             
            if (_smbTracker) System.out.println("SMB: exiting SpeedGetNFieldCoils" + "\n");
            

            // get the stator coil or slot depth
            if (_data.getNSlots() > 0.0) {
                sgcd = new SpeedGetCoilOrSlotDepth(_cadModel, _data);
                sgcd.getDepth();                 
            }
            
            if (_smbTracker) System.out.println("SMB: exiting SpeedGetCoilOrSlotDepth" + "\n");            
            
            // rotor side depths
            if (_data.getNFieldSlots() > 0.0 || _data.hasCage() || _data.hasSubdomainCageBodies()) {
                sgrfcd = new SpeedGetRotorFieldCoilOrSlotDepth(_cadModel, _data, programid);
                sgrfcd.getDepth();
                
                if (_smbTracker) System.out.println("SMB: exiting SpeedGetRotorFieldCoilOrSlotDepth" + "\n");                
            }
            

            // get WFC coil or slot depth
            if (programid == 64) {
                sgcdrot = new SpeedGetCoilOrSlotDepthRotor(_cadModel, _data);
                sgcdrot.getDepth();
                
                if (_smbTracker) System.out.println("SMB: exiting SpeedGetCoilOrSlotDepthRotor" + "\n");            
            }        
        }
            
        
        
        // Phase #4.1: Process Point Contacts
        if (gdfVersion < 2.0) {
            // Below version 2.0, point contacts are removed only when the xGDF flags that it
            // contains them; for 2.0 and above the V2 remover always runs and does its own checks.
            if (_data.getXGDFcontainsPointsContacts()) {
                SpeedRemovePointContacts srpc = new SpeedRemovePointContacts(_sim, _cadModel, _data);  
                srpc.remove(_units);
                
                if (_smbTracker) System.out.println("SMB: exiting SpeedRemovePointContacts" + "\n");            
            }        
        }
        else {  // version 2+
            SpeedRemovePointContactsV2 srpcv2 = new SpeedRemovePointContactsV2(_sim, _cadModel, _data);  
            srpcv2.remove();
            
            if (_smbTracker) System.out.println("SMB: exiting SpeedRemovePointContactsV2" + "\n");                                
        }
        
        // point contacts for golf tees
        if (_data.getGolfTeeSlot()) {
            // Golf tee slots get their own point contact removal, independent of the GDF version
            // checks above.
            SpeedRemovePointContactsForGolfTeeSlot srpcgt = new SpeedRemovePointContactsForGolfTeeSlot(_sim, _cadModel, _data);  
            srpcgt.remove(_units);
        }        
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedRemovePointContactsForGolfTeeSlot" + "\n");        

        
        // Phase #4.2: Unite Slot Bodies
        if (_spp != null) 
            _spp.setValue(6); 
        if (_spp != null) 
            _spp.setMessage("Uniting Slot Bodies");

        // do not unite the slots if this is being used for a golf tee slot sketch
        if (gdfVersion < 2.0 && !_data.getGolfTeeSlot()) {
            // Only the stator and imprint vectors are replaced by the united ones; the rotor
            // vector is not passed in, which is why only those two getters are read back.
            SpeedUniteSlotBodies susb = new SpeedUniteSlotBodies(_cadModel, _data, basicStatorBodies, basicBodiesToImprint);
            susb.unite();
            basicStatorBodies = susb.getBasicStatorBodies();
            basicBodiesToImprint = susb.getBasicBodiesToImprint();
            if (_bodiesDebug) {
                _smbchk.print(basicRotorBodies, "Basic rotor bodies after creating uniting slot bodies");
                _smbchk.print(basicStatorBodies, "Basic stator bodies after creating uniting slot bodies");
            }
        }        
        if (_smbTracker) System.out.println("SMB: exiting SpeedUniteSlotBodies" + "\n");  
        
        // modify the golf tee geometry for thermal models with windings
        if (_data.getGolfTeeSlot() && !_data.getEmagCalc() && _data.getBuildWindings() && _data.getNSlots() > 0.0) {
            // The slot count check mirrors the one that created sgcd, so sgcd is set whenever this
            // runs, as long as the count in _data has not changed in between.
            SpeedModifyGolfTee smgt = new SpeedModifyGolfTee(_sim, _cadModel, _data, sgcd);
            smgt.modify();            
        }
        if (_smbTracker) System.out.println("SMB: exiting SpeedModifyGolfTee" + "\n");          

        
        // Phase #4.3: Unite Magnet Bodies
        if (_spp != null) 
            _spp.setValue(7);
        if (_spp != null) 
            _spp.setMessage("Uniting Magnet Bodies");
        
        boolean uniteMotorsolveMagnets = false;  // only for motorsolve version 2+
        if (_data.getHasMagnets()) {
             
            if (gdfVersion < 2.0) {
                // Below version 2.0 the magnet bodies are united here and the rotor and imprint
                // vectors replaced; for 2.0 and above the vectors are left as they are.
                SpeedUniteMagnetBodies sumb = new SpeedUniteMagnetBodies(_cadModel, _data, basicRotorBodies, basicBodiesToImprint);
                sumb.unite();
                basicRotorBodies = sumb.getBasicRotorBodies();
                basicBodiesToImprint = sumb.getBasicBodiesToImprint();            
            }

            else if (_data.getProgram().equals("motorsolve") && uniteMotorsolveMagnets) {  // only for motorsolve
                SpeedUniteMagnetBodiesV2 sumbv2 = new SpeedUniteMagnetBodiesV2(_cadModel, _data, basicRotorBodies, basicBodiesToImprint);
                sumbv2.unite();
                basicRotorBodies = sumbv2.getBasicRotorBodies();
                basicBodiesToImprint = sumbv2.getBasicBodiesToImprint();                         
            }
            
            if (_bodiesDebug) {
                _smbchk.print(basicRotorBodies, "Basic rotor bodies after creating uniting magnet bodies");
                _smbchk.print(basicStatorBodies, "Basic stator bodies after creating uniting magnet bodies");
            }
        }
  
        SpeedGetNPoles sgnp = new SpeedGetNPoles(_cadModel, _data);
        // Runs for every model after the magnet step, whether or not the model has magnets.
        sgnp.setNPoles();

        if (_smbTracker) System.out.println("SMB: exiting SpeedGetNPoles" + "\n");    
        
        // scan the coil side winding data for simplified thermal windings
        if (_gotWindingData) {
            // The coil-side scan needs simple thermal windings and no EMAG calculation, and it
            // follows the step above that may have turned simple windings off.
            if (_data.getSimpleWindings() && !_data.getEmagCalc()) {
                SpeedScanWindingCSModelData sswdCS = new SpeedScanWindingCSModelData(_data, _units);
                sswdCS.scan();
            }        
        } 
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedScanWindingCSModelData" + "\n");    
        
        // compress body names
        if (gdfVersion < 2.0 && !_data.get2DSim()) {
            SpeedCompressBodyNames scombn = new SpeedCompressBodyNames(_cadModel, _data);
            scombn.compress();
            
            if (_smbTracker) System.out.println("SMB: exiting SpeedCompressBodyNames" + "\n");            
            
            // rename SxS slots to coil sides
            if (!_data.getVariableSlotDepths() && _data.hasAdjacentWindings()) {
                if (_data.hasFullSxSSlotWindings() || _data.getGolfTeeSlot()) {
                    SpeedRenameSlotsToCoilSide srstocs = new SpeedRenameSlotsToCoilSide(_cadModel, _data);
                    srstocs.rename();                
                    
                    if (_smbTracker) System.out.println("SMB: exiting SpeedRenameSlotsToCoilSide" + "\n");                                
                }
                
                // rename SxS coils to coil sides for coil based definition
                if (_data.hasFullSxSCoilWindings() && !_data.hasCoilSideSubdomainBodyRegNames()) {
                    SpeedRenameCoilsToCoilSide srctocs = new SpeedRenameCoilsToCoilSide(_cadModel, _data);
                    srctocs.rename();  
                    
                    if (_smbTracker) System.out.println("SMB: exiting SpeedRenameCoilsToCoilSide" + "\n");            
                }               
                
                // rename the coil sides based only on slots
                if (!_data.isCoilSideABModel() && !_data.hasCoilSideSubdomainBodyRegNames() && _data.getCoilSlotRatio() == 1.0) {
                    SpeedRenameCoilSideBodiesForSxSWindings srcsbsxsw = new SpeedRenameCoilSideBodiesForSxSWindings(_cadModel, _data);
                    srcsbsxsw.rename();  
                    
                    if (_smbTracker) System.out.println("SMB: exiting SpeedRenameCoilSideBodiesForSxSWindings" + "\n");            
                }            
                
            }
        }
        
        // Unite coil side bodies with the same region name
        if (gdfVersion < 2.0) {  // version 1 for now
            // Coil side bodies that share a region name are merged into one; this runs only for
            // versions below 2.0.
            SpeedUniteCoilSideBodiesWithSameRegName sucsbwsr = new SpeedUniteCoilSideBodiesWithSameRegName(_sim, _cadModel, _data);
            sucsbwsr.unite();          
        }
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedUniteCoilSideBodiesWithSameRegName" + "\n");                            
        
        // subtract the wire bodies from the encapsulation bodies that surround them
        if (_data.hasWireBodies() || _data.hasWireInsulationBodies()) {
            // Wire bodies are subtracted from the encapsulation bodies that surround them when
            // either wires or wire insulation bodies are present.
            SpeedSubtractWiresFromEpoxy sswfe = new SpeedSubtractWiresFromEpoxy(_cadModel, _data);
            sswfe.subtract();   
        }
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedSubtractWiresFromEpoxy" + "\n");            
            
        // Phase #5: Setting Eccentricity Info
        if (_spp != null) 
            _spp.setValue(8);
        if (_spp != null) 
            _spp.setMessage("Setting Eccentricity");
        SpeedSetEccentricity ssecc;
        // Only constructed here. ssecc is then asked for getEccentricity by the coordinate systems
        // and by both eccentricity modelling steps, and it is passed to SpeedSetExterior,
        // SpeedCreate2DModel and the face marking steps.
        ssecc = new SpeedSetEccentricity(_sim, _data, _units);
            
        if (_smbTracker) System.out.println("SMB: exiting SpeedSetEccentricity" + "\n");  
        
        // Phase #6: Create CSys Classes to handle cartesian and cylindrical coordinate data
        if (_spp != null) 
            _spp.setValue(9); 
        if (_spp != null) 
            _spp.setMessage("Creating Coordinate Systems");
        SpeedCreateCoordinateSystems scsys = new SpeedCreateCoordinateSystems(_sim, _data, _units);
        // set() must run before the two getters on the next lines.
        scsys.set(ssecc.getEccentricity());
        // build the coordinate systems from the data saved in the class
        scsys.getCylindricalCoordinateSystems();
        scsys.getCartesianCoordinateSystems();
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedCreateCoordinateSystems" + "\n");            
        
        
        // Phase #7: Scan Winding Span Data
        if (_spp != null) 
            _spp.setValue(10);
        if (_spp != null) 
            _spp.setMessage("Scanning Winding Span Data");
        
        if (_gotWindingData) {
            // Span data is scanned from the CAD model and _data only when winding data was found.
            SpeedScanWindingSpanData sswds = new SpeedScanWindingSpanData(_cadModel, _data);
            sswds.scan();
        }
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedScanWindingSpanData" + "\n");          
        
        
        // Phase #7.5: Scan Winding Data for Turn Parameters
        if (_spp != null) 
            _spp.setValue(11);
        if (_spp != null) 
            _spp.setMessage("Scanning Winding Turn Data");        
        
        if (_gotWindingData) {
            SpeedScanWindingDataTurnData sswdsd = new SpeedScanWindingDataTurnData(_cadModel, _data);
            sswdsd.scan();
            
            if (_smbTracker) System.out.println("SMB: exiting SpeedScanWindingDataTurnData" + "\n");              
        }        
        
        // Phase #8: Get Motor Cross Sectional Areas
        if (_spp != null) 
            _spp.setValue(12);
        if (_spp != null) 
            _spp.setMessage("Getting Motor Cross-Sectional Areas");
        // Stores the motor cross-sectional areas taken from the CAD model at this stage, before
        // stator and rotor bodies are united.
        SpeedGetMotorCrossSectionalAreas sgmxsa = new SpeedGetMotorCrossSectionalAreas(_cadModel, _data);
        sgmxsa.store();  
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedGetMotorCrossSectionalAreas" + "\n");          
        
        
        // Phase #9: Unite All Stator Bodies
        if (_spp != null) 
            _spp.setValue(13);
        if (_spp != null) 
            _spp.setMessage("Uniting All Stator Bodies");
        // Unites all stator bodies and replaces the stator and imprint vectors; the rotor vector
        // passes through unchanged.
        SpeedUniteStator susta = new SpeedUniteStator(_sim, _cadModel, _data, basicStatorBodies, basicBodiesToImprint);
        susta.unite();
        basicStatorBodies = susta.getBasicStatorBodies();
        basicBodiesToImprint = susta.getBasicBodiesToImprint();            
        if (_bodiesDebug) {
            _smbchk.print(basicRotorBodies, "Basic rotor bodies after uniting stator bodies");
            _smbchk.print(basicStatorBodies, "Basic stator bodies after uniting stator bodies");
        }
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedUniteStator" + "\n");                  
        
        
        // Phase #10: Unite All Rotor Bodies
        if (_spp != null) 
            _spp.setValue(14);
        if (_spp != null) 
            _spp.setMessage("Uniting All Rotor Bodies");
        // Same pattern for the rotor: the rotor and imprint vectors are replaced, the stator
        // vector is left as it is.
        SpeedUniteRotor surot = new SpeedUniteRotor(_sim, _cadModel, _data, basicRotorBodies, basicBodiesToImprint);
        surot.unite();
        basicRotorBodies = surot.getBasicRotorBodies();
        basicBodiesToImprint = surot.getBasicBodiesToImprint();      
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedUniteRotor" + "\n");                  
        
        
        // Phase #11: Unite All Shaft Bodies
        if (_spp != null) 
            _spp.setValue(15);
        if (_spp != null) 
            _spp.setMessage("Uniting All Shaft Bodies");
        
        // Shaft wedges are united only below version 2.0, and then unless NoShaft is present with
        // a non-zero value. Example: NoShaft "0" unites them, "1" skips them, and a missing
        // NoShaft unites them; an entry that is not an integer makes parseInt throw.
        if (_data.getGofer().getGoferModel().getValue("NoShaft") != null) {
            if (gdfVersion < 2.0 && Integer.parseInt(_data.getGofer().getGoferModel().getValue("NoShaft")) == 0) {
                
                // Unite the shaft wedges if they exist 
                SpeedUniteShaftWedges sushaftwedges = new SpeedUniteShaftWedges(_sim, _cadModel, _data, basicRotorBodies, basicBodiesToImprint);
                sushaftwedges.unite();
                basicRotorBodies = sushaftwedges.getBasicRotorBodies();
                basicBodiesToImprint = sushaftwedges.getBasicBodiesToImprint();            
                
            }
        }
        else {  // no shaft parameter in the model
            // Unite the shaft wedges if they exist 
            
            if (gdfVersion < 2.0) {
                SpeedUniteShaftWedges sushaftwedges = new SpeedUniteShaftWedges(_sim, _cadModel, _data, basicRotorBodies, basicBodiesToImprint);
                sushaftwedges.unite();
                basicRotorBodies = sushaftwedges.getBasicRotorBodies();
                basicBodiesToImprint = sushaftwedges.getBasicBodiesToImprint();            
            }
            
        }        
        if (_smbTracker) System.out.println("SMB: exiting SpeedUniteShaftWedges" + "\n");                  
            
        // Unite the Shaft itself
        SpeedUniteShaft sushaft = new SpeedUniteShaft(_sim, _cadModel, _data, basicRotorBodies, basicBodiesToImprint);
        sushaft.unite();
        basicRotorBodies = sushaft.getBasicRotorBodies();
        basicBodiesToImprint = sushaft.getBasicBodiesToImprint();            
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedUniteShaft" + "\n");                  
        
        // Unite all cage bodies
        if (_data.hasCage()) {
            // Cage bodies are united only when _data reports a cage, replacing the rotor and
            // imprint vectors.
            SpeedUniteCageBodies sucage = new SpeedUniteCageBodies(_cadModel, _data, basicRotorBodies, basicBodiesToImprint);
            sucage.unite();
            basicRotorBodies = sucage.getBasicRotorBodies();
            basicBodiesToImprint = sucage.getBasicBodiesToImprint(); 
        }         
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedUniteCageBodies" + "\n");                  
        
        if (_bodiesDebug) {
            _smbchk.print(basicRotorBodies, "Basic rotor bodies after uniting rotor bodies");
            _smbchk.print(basicStatorBodies, "Basic stator bodies after uniting rotor bodies");
        }
        
        // Redo all Body Vectors
        SpeedRedoAllBodyVectors srabv = new SpeedRedoAllBodyVectors(_cadModel, _data);
        // Rebuilds all three vectors from the current CAD model instead of relying on the lists
        // carried through the unite steps. The first argument is 0 here and 1 in the second call
        // just before the skew step.
        srabv.create(0, gdfVersion);
        basicRotorBodies = srabv.getBasicRotorBodies();
        basicStatorBodies = srabv.getBasicStatorBodies();
        basicBodiesToImprint = srabv.getBasicBodiesToImprint();
        if (_bodiesDebug) {
            _smbchk.print(basicRotorBodies, "Basic rotor bodies after redoing all body vectors");
            _smbchk.print(basicStatorBodies, "Basic stator bodies after redoing all body vectors");
        }        
        if (_smbTracker) System.out.println("SMB: exiting SpeedRedoAllBodyVectors" + "\n"); 
        
        
        // Phase #12: Eccentricity Modeling for the 2D layout
        if (_spp != null) 
            _spp.setValue(16);
        if (_spp != null) 
            _spp.setMessage("Creating Eccentricity Model");
        // The eccentricity model is applied to the rotor bodies only when eccentricity is set; the
        // final argument is 0 for this 2D-layout call and 1 for the 3D call later.
        if (ssecc.getEccentricity()) {
            SpeedEccentricityModeler seccm = new SpeedEccentricityModeler(_sim, _cadModel, _data);
            seccm.model(basicRotorBodies, ssecc, 0);
            
            if (_smbTracker) System.out.println("SMB: exiting SpeedEccentricityModeler for 2D" + "\n");                               
        }  
        
        // Phase #13: Create Magnet Construction Coordinate Systems
        if (_spp != null) 
            _spp.setValue(17);
        if (_spp != null) 
            _spp.setMessage("Creating Magnet Coordinate Systems");
        SpeedCreateMagnetCoordinateSystems scmcs = new SpeedCreateMagnetCoordinateSystems(_sim, _cadModel, _data, _units);
        // create() must come before getMagnetCoordinateSystems() on the next line.
        scmcs.create();
        scmcs.getMagnetCoordinateSystems();      
         
        if (_smbTracker) System.out.println("SMB: exiting SpeedCreateMagnetCoordinateSystems" + "\n");  
        
        
        if (_bodiesDebug) {
            _smbchk.print(basicRotorBodies, "Basic rotor bodies before creating rotor field windings or cage (uses vector redo)");
            _smbchk.print(basicStatorBodies, "Basic stator bodies before creating rotor field windings or cage (uses vector redo)");
        }         
        
        // collect the final bodies of the thermal model
        SpeedCollectFinalThermalBodies scftb = new SpeedCollectFinalThermalBodies(_cadModel);
        // Collects the bodies of the thermal model as they stand in the CAD model. The map is
        // handed to _data again after each new entry, keyed by phase name: "Thermal Model", "EMAG
        // Parts", "Thermal Model After Windings" and "Thermal Model after Windings and Exterior";
        // lookups must use these exact strings, capitals included.
        Vector<Body> collectedFinalThermalBodies = scftb.getFinalBodies();
        _finalBodiesHashMap.put("Thermal Model", collectedFinalThermalBodies);
        _data.setFinalBodiesHashMap(_finalBodiesHashMap);
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedCollectFinalThermalBodies" + "\n");  
        
        System.out.println("\n" + "======================================================================");
        System.out.println("End of Create Thermal Model CAD Phase");
        System.out.println("\t" + "No. of CAD Bodies (Vector) = " + collectedFinalThermalBodies.size());
        System.out.println("\t" + "No. of CAD Bodies (HashMap) = " + _finalBodiesHashMap.get("Thermal Model"));
        System.out.println("======================================================================" + "\n");
               

        ////////////////////////////////  Create 2D EMAG Model  //////////////////////////////
        
        // set the booleans for the 2D EMAG model
        _data.set2DSim(true);
        // These flags switch the shared helpers to the 2D EMAG variant: no stator or rotor
        // windings, and an exterior that is a cylinder and not custom sized.
        _data.setEmagCalc(true);

        
        // adjust builder parameters for device
        _data.setBuildWindings(false);    // turn off windings
        _data.setBuildRotorWindings(false);  // turn off rotor windings
        _data.setBuildExterior(true);
        _data.setExtIsCylinder(true);
        _data.setExtIsCustom(false);
        
        
        System.out.println("\n" + "======================================================================");
        System.out.println("Start of EMAG Model CAD Phase");
        System.out.println("\t2D Simulation = " + _data.get2DSim());
        System.out.println("\tElectromagnetic Simulation = " + _data.getEmagCalc());    
        System.out.println("\t" + "Build Windings = " + _data.getBuildWindings());    
        System.out.println("\t" + "Build Rotor Windings or Cage = " + _data.getBuildRotorWindings());   
        System.out.println("\t" + "Build Exterior = " + _data.getBuildExterior());   
        System.out.println("\t" + "Exterior is Cylinder = " + _data.getExtIsCylinder()); 
        System.out.println("\t" + "Exterior is Custom Sized = " + _data.getExtIsCustom());   
        System.out.println("======================================================================" + "\n");         
        
        if (_spp != null) 
            _spp.setValue(18); 
        if (_spp != null) 
            _spp.setMessage("Setting Exterior Domain Parameters");
        // An exterior parameter object is built for this 2D phase and built again in the thermal
        // phase after the flags change, so each phase gets parameters that match its flags.
        _ssext = new SpeedSetExterior(_sim, _cadModel, _data, _units, ssecc);

        if (_spp != null) 
            _spp.setValue(19); 
        if (_spp != null) 
            _spp.setMessage("2D Model Specific Setup");
        
        // create the 2D model
        SpeedCreate2DModel sc2dm = new SpeedCreate2DModel(_sim, _cadModel, _data, _units, ssecc, _ssext, seamOuterSketches, seamInnerSketches, seamWindingSketches, seamRotorFieldWindingSketches, collectedFinalThermalBodies);
        sc2dm.create();
        Vector<Body> collectedFinalEmagBodies = sc2dm.getFinalBodies();
        _finalBodiesHashMap.put("EMAG Parts", collectedFinalEmagBodies);
        _data.setFinalBodiesHashMap(_finalBodiesHashMap);        
        
        // The 2D flag was set true above, so this block depends on it still being true after
        // SpeedCreate2DModel has run.
        if (_data.get2DSim()) {        
            // for sector or slot permeance models find the symmetry plane faces
            if ((_modelIsSector) || (_data.getSlotPermeance())) {
                SpeedFindSymmetryPlaneFaces sfspf = new SpeedFindSymmetryPlaneFaces(_cadModel, _data);
                // Both find(0) and find(1) run here for the 2D model, while the 3D phase calls
                // find(0) before its exterior is built and find(1) after it.
                sfspf.find(0);
                sfspf.find(1);
                
                if (_smbTracker) System.out.println("SMB: exiting SpeedFindSymmetryPlaneFaces" + "\n");  
            }            
            
            SpeedMarkSlidingFaces smsf = new SpeedMarkSlidingFaces(_cadModel, _data, ssecc, _ssext);
            // The "2D" argument selects the 2D variant; the 3D phase calls the same class with
            // "3D".
            smsf.search("2D") ;
            
            if (_smbTracker) System.out.println("SMB: exiting SpeedMarkSlidingFaces" + "\n"); 

            SpeedMarkBottomFacesFor2DSims smbf2ds = new SpeedMarkBottomFacesFor2DSims(_cadModel); 
            // Bottom and top faces are searched only among the EMAG bodies, not among the thermal
            // bodies.
            smbf2ds.search(collectedFinalEmagBodies);
            
            if (_smbTracker) System.out.println("SMB: exiting SpeedMarkBottomFacesFor2DSims" + "\n"); 
            
            SpeedMarkTopFacesFor2DSims smtf2ds = new SpeedMarkTopFacesFor2DSims(_cadModel); 
            smtf2ds.search(collectedFinalEmagBodies);
            
            if (_smbTracker) System.out.println("SMB: exiting SpeedMarkTopFacesFor2DSims" + "\n"); 
            
            if (_data.getSlotPermeance()) {
                SpeedMarkFacesForSlotPermeance smffsp = new SpeedMarkFacesForSlotPermeance(_cadModel, _data);
                smffsp.search();
                
                if (_smbTracker) System.out.println("SMB: exiting SpeedMarkFacesForSlotPermeance" + "\n");                  
            }
        
        }
        
        System.out.println("\n" + "======================================================================");
        System.out.println("End of Create EMAG Model CAD Phase");
        System.out.println("\t" + "No. of CAD Bodies (Vector) = " + collectedFinalEmagBodies.size());
        System.out.println("\t" + "No. of CAD Bodies (HashMap) = " + _finalBodiesHashMap.get("EMAG Parts"));
        System.out.println("======================================================================" + "\n");  


        ////////////////////////////////  Create Thermal Model with Windings and Exterior  //////////////////////////////
        
        // set the booleans for the 3D thermal model
        _data.set2DSim(false);
        // These flags switch the shared helpers to the 3D thermal variant with stator and rotor
        // windings, simple windings and end winding type 10; the banner marks the last two as
        // values that later steps may change.
        _data.setEmagCalc(false);
        
        // adjust builder parameters for device
        _data.setBuildRotorWindings(true);
        _data.setBuildWindings(true);
        _data.setSimpleWindings(true);
        _data.setEndWindingType(10);
        _data.setBuildExterior(true);
        _data.setExtIsCylinder(true);
        _data.setExtIsCustom(false);
        
        System.out.println("\n" + "======================================================================");
        System.out.println("Start of Create Thermal Model with Windings and Exterior CAD Phase");
        System.out.println("\t2D Simulation = " + _data.get2DSim());
        System.out.println("\tElectromagnetic Simulation = " + _data.getEmagCalc());    
        System.out.println("\t" + "Build Windings = " + _data.getBuildWindings());    
        System.out.println("\t" + "Simple Windings (may change) = " + _data.getSimpleWindings()); 
        System.out.println("\t" + "Winding Type (may change) = " + _data.getEndWindingType());  
        System.out.println("\t" + "Build Exterior = " + _data.getBuildExterior());   
        System.out.println("\t" + "Exterior is Cylinder = " + _data.getExtIsCylinder());  
        System.out.println("\t" + "Exterior is Custom Sized = " + _data.getExtIsCustom());  
        System.out.println("\t" + "======================================================================");
        System.out.println("\t" + "No. of CAD Bodies (Vector) = " + collectedFinalThermalBodies.size());
        System.out.println("\t" + "No. of CAD Bodies (HashMap) = " + _finalBodiesHashMap.get("Thermal Model"));
        System.out.println("======================================================================" + "\n");         
        
        if (_spp != null) 
            _spp.setValue(20); 
        if (_spp != null) 
            _spp.setMessage("Creating Skewed Model");
        
        // redo all body vectors to account for the number of parts created when other methods called
        SpeedRedoAllBodyVectors srabv2 = new SpeedRedoAllBodyVectors(_cadModel, _data);
        // The second rebuild (argument 1) picks up the bodies made by the 2D phase before the 3D
        // steps start.
        srabv2.create(1, gdfVersion);
        basicRotorBodies = srabv2.getBasicRotorBodies();
        basicStatorBodies = srabv2.getBasicStatorBodies();
        basicBodiesToImprint = srabv2.getBasicBodiesToImprint();  
        
        boolean procedeSkew = false;
        if (!_data.get2DSim()) {
            
            // _scbb exists only when the version is below 2.0 and _scbb2 only for 2.0 and above,
            // so the same version test picks whichever was created.
            if (gdfVersion < 2.0) {
                if (_scbb.getSkewRotor() || _scbb.getSkewStator()) {
                    procedeSkew = true;
                }                        
            }
            else {
                if (_scbb2.getSkewRotor() || _scbb2.getSkewStator()) {
                    procedeSkew = true;
                }
            }
            if (procedeSkew) {
                SpeedSkewMotor ssmot = new SpeedSkewMotor(_sim, _cadModel, _data, _units, basicRotorBodies, basicStatorBodies, basicBodiesToImprint);
                ssmot.skew();
                basicRotorBodies = ssmot.getBasicRotorBodies();
                basicStatorBodies = ssmot.getBasicStatorBodies();
                basicBodiesToImprint = ssmot.getBasicBodiesToImprint();                  
                // Only the outer and inner seam sketches come from the skew step; without skew
                // they stay empty.
                seamOuterSketches = ssmot.getOuterSeamSketches();
                seamInnerSketches = ssmot.getInnerSeamSketches();

            }
        }
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedSkewMotor" + "\n");         

        if (_spp != null) 
            _spp.setValue(21); 
        if (_spp != null) 
            _spp.setMessage("Creating Eccentricity Model");
        if (ssecc.getEccentricity()) {
            SpeedEccentricityModeler seccm = new SpeedEccentricityModeler(_sim, _cadModel, _data);
            // Same eccentricity modeller as in the 2D phase, now with argument 1 and the rebuilt
            // rotor vector.
            seccm.model(basicRotorBodies, ssecc, 1);
            
            if (_smbTracker) System.out.println("SMB: exiting SpeedEccentricityModeler for 3D" + "\n");             
        }        
        
        // create the cage or rotor field windings
        if (_spp != null) 
            _spp.setValue(22); 
        if (_spp != null) 
            _spp.setMessage("Creating Cage or Rotor Field Windings");
        // sgrfcd may be null here when no rotor-side depth step ran above.
        SpeedCageRFWBuilder scrfwb = new SpeedCageRFWBuilder(_sim, _cadModel, _data, _units, basicRotorBodies, sgrfcd);
        scrfwb.build();
        seamRotorFieldWindingSketches = scrfwb.getSeamRotorFieldWindingSketches();
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedCageRFWBuilder" + "\n"); 
        
        // create the stator end windings
        if (_spp != null) 
            _spp.setValue(23); 
        if (_spp != null) 
            _spp.setMessage("Creating Stator End Windings");
        // sgcd may be null here for models without slots.
        SpeedWindingBuilder swb = new SpeedWindingBuilder(_sim, _cadModel, _data, _units, basicStatorBodies, _scew, sgcd);
        swb.build();
        seamWindingSketches = swb.getSeamWindingSketches();
        
        // collect the final thermal bodies after the windings were built
        SpeedCollectFinalThermalBodiesAfterWindings scftbaw = new SpeedCollectFinalThermalBodiesAfterWindings(_cadModel);
        // Gathers the thermal bodies after the windings, with the EMAG bodies passed in; the
        // integer is 0 here and 1 in the later call made after the exterior is built.
        Vector<Body> collectedFinalThermalBodiesAfterWindings = scftbaw.getFinalBodies(collectedFinalEmagBodies, 0);
        _finalBodiesHashMap.put("Thermal Model After Windings", collectedFinalThermalBodiesAfterWindings);
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedCollectFinalThermalBodiesAfterWindings" + "\n");
        
        _data.setFinalBodiesHashMap(_finalBodiesHashMap);

        // find the symmetry plane faces for sector and slot permeance models
        if ((_modelIsSector) || (_data.getSlotPermeance())) {
            SpeedFindSymmetryPlaneFaces sfspf = new SpeedFindSymmetryPlaneFaces(_cadModel, _data);
            sfspf.find(0);
        }  
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedFindSymmetryPlaneFaces" + "\n");  
        
        // prepare for anisotropic thermal conductivity for bulk windings, adjacent windings or BDC motors
        boolean proceed = false;
 
        if (_data.getWindingTypeCreated().equals("Bulk")) {
            proceed = true;
        }
        if (_data.hasAdjacentWindings()) {
            proceed = true;
        }
        if (programid == 1) {
            proceed = true;
        }
        
        if (proceed) {
            SpeedPrepareForAnisotropicThermalConductivity spatk = new SpeedPrepareForAnisotropicThermalConductivity(_sim, _cadModel, _data);
            spatk.prepare();                    
        }
                
        if (_smbTracker) System.out.println("SMB: exiting SpeedPrepareForAnisotropicThermalConductivity" + "\n");           

        if (_spp != null) 
            _spp.setValue(24); 
        if (_spp != null) 
            _spp.setMessage("Building Exterior for Thermal Model");
        
        // sort the bodies for exterior creation
        SpeedGetBasicBodiesForThermalExterior sgbbfte = new SpeedGetBasicBodiesForThermalExterior(_data);
        // The rotor and stator vectors are re-sorted from the bodies after windings; the imprint
        // vector is not refreshed here.
        sgbbfte.sortBodies(collectedFinalThermalBodiesAfterWindings);
        basicRotorBodies = sgbbfte.getBasicRotorBodies();
        basicStatorBodies = sgbbfte.getBasicStatorBodies();
    
        // Rebuilt after the flags were switched to the 3D thermal phase, so the face markers below
        // use thermal exterior parameters.
        _ssext = new SpeedSetExterior(_sim, _cadModel, _data, _units, ssecc);                
        
        // create the exterior
        SpeedExteriorCreator sextc = new SpeedExteriorCreator(_sim, _cadModel, _data, _units, ssecc, _ssext, seamOuterSketches, seamInnerSketches, seamWindingSketches, seamRotorFieldWindingSketches);
        // Builds the exterior around the sorted rotor and stator bodies, using every seam sketch
        // gathered in the 3D phase; the complete body set is collected again from the CAD model
        // just after.
        Vector<Body> autoExtBodies = sextc.build(basicRotorBodies, basicStatorBodies);  // this is an exterior parts vector
            if (_bodiesDebug) {
                _smbchk.print(autoExtBodies, "All Exterior Bodies");
            }
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedExteriorCreator" + "\n"); 
        
        // Collect the complete set of final bodies for the overall model
        scftbaw = new SpeedCollectFinalThermalBodiesAfterWindings(_cadModel);
        // Second collection with argument 1, now including the exterior bodies.
        Vector<Body> collectedFinalThermalBodiesAfterWindingsAndExterior = scftbaw.getFinalBodies(collectedFinalEmagBodies, 1);
        _finalBodiesHashMap.put("Thermal Model after Windings and Exterior", collectedFinalThermalBodiesAfterWindingsAndExterior);
        
        _data.setFinalBodiesHashMap(_finalBodiesHashMap);
        
        // for sector or slot permeance models find the symmetry plane faces of the exterior
        if ((_modelIsSector) || (_data.getSlotPermeance())) {
            SpeedFindSymmetryPlaneFaces sfspf = new SpeedFindSymmetryPlaneFaces(_cadModel, _data);
            sfspf.find(1);
        }  
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedFindSymmetryPlaneFaces - Exterior" + "\n");  
        
        if (_spp != null) 
            _spp.setValue(25); 
        if (_spp != null) 
            _spp.setMessage("Mark Sliding Faces");
        
        SpeedMarkSlidingFaces smsf = new SpeedMarkSlidingFaces(_cadModel, _data, ssecc, _ssext);
        // Sliding faces are marked again with "3D" for the thermal model, now that the exterior
        // exists.
        smsf.search("3D") ;
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedMarkSlidingFaces" + "\n"); 

        SpeedMarkOuterExteriorFaces smoef = new SpeedMarkOuterExteriorFaces(_cadModel, _data, ssecc, _ssext);
        // Outer exterior faces are marked only after the exterior and its sliding faces are in
        // place.
        smoef.search();
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedMarkOuterExteriorFaces" + "\n");         
        
        // build the axial symmetric half-model if the Z=0 plane symmetry option is set
        if (_spp != null) 
            _spp.setValue(26); 
        if (_spp != null) 
            _spp.setMessage("Creating Axial-Symmetric Half-Model");
        
        if (_data.getZEqualsZeroPlaneSymmetrySim()) {
            // The half-model is built only while Z=0 plane symmetry is still on; WFC motors with
            // brushes had it switched off earlier.
            SpeedMakeAxialSymmetryModel smasm = new SpeedMakeAxialSymmetryModel(_cadModel, _data);
            smasm.build();
        }        
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedMakeAxialSymmetryModel" + "\n"); 
        
        System.out.println("\n" + "======================================================================");
        System.out.println("End of Create Thermal Model with Windings and Exterior CAD Phase");
        System.out.println("\t" + "No. of CAD Bodies (Vector) = " + collectedFinalThermalBodiesAfterWindingsAndExterior.size());
        System.out.println("\t" + "No. of CAD Bodies (HashMap) = " + _finalBodiesHashMap.get("Thermal Model after Windings and Exterior"));
        System.out.println("======================================================================" + "\n");   


        // Create Body Groups
        if (_spp != null) 
            _spp.setValue(27); 
        if (_spp != null) 
            _spp.setMessage("Creating Body Groups");

        // Body groups are created before editing of the CAD model is ended on the next lines; any
        // CAD change has to come before that call.
        SpeedMakeBodyGroups smbg = new SpeedMakeBodyGroups(_sim, _cadModel, _data);
        smbg.create();
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedMakeBodyGroups" + "\n"); 

        // finish editing cad model
        ((SolidModelManager) _sim.get(SolidModelManager.class)).endEditCadModel(_cadModel);
        
        
        // Get the parts loaded into the simulation, get meta data, and plot parts and summarize info
        if (_spp != null) 
            _spp.setValue(28); 
        if (_spp != null) 
            _spp.setMessage("Closing CAD Scene");    

        
        String label = new String();
        
        // start on PARTS loop
        for (int i = 0; i <= 1; i++)  {  // one pass for the thermal and one for the EMAG parts
        // Pass i=0 is "Thermal" with the 3D flags and i=1 is "EMAG" with the 2D flags; j only
        // gives the printed pass number, 1 or 2. The flags are set per pass because the 2D checks
        // later in the loop read them.
        int j = i + 1;
        String loopCounter = Integer.toString(j);
        
            // set labels here appropriately
            if (i == 0) {
                label = "Thermal";
                _data.set2DSim(false);
                _data.setEmagCalc(false);                
            }
            else {
                label = "EMAG";
                _data.set2DSim(true);
                _data.setEmagCalc(true);
            }

            if (_spp != null) 
                _spp.setValue(29);
            if (_spp != null) 
                _spp.setMessage("Converting CAD to Parts");
           
            System.out.println("\n" + "========================================================================");
            System.out.println("Start PARTS Loop: " + loopCounter + ", label = " + label);	
            System.out.println("\t2D Simulation = " + _data.get2DSim());
            System.out.println("\tElectromagnetic Simulation = " + _data.getEmagCalc());    
            System.out.println("========================================================================" + "\n"); 
            
            // convert the CAD bodies into parts
            SpeedBodiesToParts sbtp = new SpeedBodiesToParts(_sim, _cadModel, _data);

            // The label decides which group of CAD bodies is converted into parts in this pass.
            sbtp.convert(label);
            
            if (_smbTracker) System.out.println("SMB: exiting SpeedBodiesToParts" + "\n"); 
            
            // Periodic conditions are created for sector models or when the xGDF is marked as
            // carrying that information.
            if ((_modelIsSector) || (_data.getXGDFcontainsGosarInfo())) {
                SpeedCreatePeriodicCondition scpc = new SpeedCreatePeriodicCondition(_sim, _data);
                scpc.create(label);
                
                if (_smbTracker) System.out.println("SMB: exiting SpeedCreatePeriodicCondition" + "\n"); 
            }  
            
            // Sliding and Weak Contact conditions
            SpeedCreateSlidingWeakContactCondition scswcc = new SpeedCreateSlidingWeakContactCondition(_sim, _data);
            // Sliding and weak contact conditions are created in both passes, for the parts with
            // the current label.
            scswcc.create(label);
            
            if (_smbTracker) System.out.println("SMB: exiting SpeedCreateSlidingWeakContactCondition" + "\n"); 
            
            if (_devMode) {
                SpeedPrintGeometryParts spgp = new SpeedPrintGeometryParts(_data);
                spgp.print(label);
                
                if (_smbTracker) System.out.println("SMB: exiting SpeedPrintGeometryParts" + "\n"); 
            }
        
            // 2D operations - Part 1
            if (_data.get2DSim()) {
                // Part 1 and part 2 of the 2D operations use separate instances; only the part 2
                // instance reports the success flag.
                Speed2DOperations s2Dops = new Speed2DOperations(_sim, _data, _units);
                s2Dops.execute(1);
                
                if (_smbTracker) System.out.println("SMB: exiting Speed2DOperations - Part 1" + "\n"); 
            }            

            // 2D operations - Part 2
            if (_data.get2DSim()) {
                Speed2DOperations s2Dops = new Speed2DOperations(_sim, _data, _units);
                s2Dops.execute(2);
                _successfulBuild2D = s2Dops.getSucessfulBuild();
                
                if (_smbTracker) System.out.println("SMB: exiting Speed2DOperations - Part 2" + "\n"); 
            } 
            
            // imprint the 3D parts if requested
            else if (_data.getImprintOperationExecute()) {
                SpeedPartsImprintingOperation spimo = new SpeedPartsImprintingOperation(_sim, _data);
                ImprintPartsOperation ipo = spimo.imprintSetup();
                spimo.execute(ipo);
                _successfulBuild3D = spimo.getSucessfulBuild();
                
                if (_smbTracker) System.out.println("SMB: exiting SpeedPartsImprintingOperation" + "\n"); 
            }  
            // else its a 3D model
            else {
                _successfulBuild3D = true;
            }
           
            System.out.println("\n" + "========================================================================");
            System.out.println("End PARTS Loop: " + loopCounter + ", label = " + label);	
            System.out.println("\t2D Simulation = " + _data.get2DSim());
            System.out.println("\tElectromagnetic Simulation = " + _data.getEmagCalc());    
            System.out.println("========================================================================" + "\n");            
            
        // end on PARTS loop
        } 
        

        if (_spp != null) 
            _spp.setValue(30); 
        if (_spp != null) 
            _spp.setMessage("SPEED Geometry Import Complete"); 
        
        // Deal with MetaData for Material and Body Group Parts
        SpeedApplyMetaDataForMaterialsAndGroups smetamag = new SpeedApplyMetaDataForMaterialsAndGroups(_sim, _data);
        smetamag.apply();
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedApplyMetaDataForMaterialsAndGroups" + "\n"); 
        
        // Apply meta data for coils
        SpeedApplyMetaDataForCoils smetac = new SpeedApplyMetaDataForCoils(_sim, _data);
        smetac.apply();
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedApplyMetaDataForCoils" + "\n"); 
        
        // Transfer the strings that store gdf info for booleans and numbers into proper object types
        SpeedApplyMetaDataTransferNumberStringsIntoNumberObjects smetat = new SpeedApplyMetaDataTransferNumberStringsIntoNumberObjects(_sim);
        smetat.apply();
        
        if (_smbTracker) System.out.println("SMB: exiting SpeedApplyMetaDataTransferNumberStringsIntoNumberObjects" + "\n"); 
        
        SpeedSaveFinalMetaDataStrings ssfmds = new SpeedSaveFinalMetaDataStrings(_sim, _data, _devMode);
        // The final metadata strings are saved after the number transfer; _devMode is passed on to
        // this step.
        ssfmds.apply();
        if (_smbTracker) System.out.println("SMB: exiting SpeedSaveFinalMetaDataStrings" + "\n"); 
            
        SpeedPlotAndSummarizeParts spasp = new SpeedPlotAndSummarizeParts(_sim, _data);
        // Plots and summarizes the parts as the last step before the progress bar is completed.
        spasp.plot();
        if (_smbTracker) System.out.println("SMB: exiting SpeedPlotAndSummarizeParts" + "\n"); 
        
        // last progress bar indicator
        if (_spp != null) 
            _spp.setValue(_sppMax);
        if (_spp != null) 
            _spp.finished();
    }
  
}
