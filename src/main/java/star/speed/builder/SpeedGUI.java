/*
 * Holds the settings for building a machine model from a parsed xGDF file: the CAD model name, the
 * file, options for the exterior domain, and rotor and stator end-winding options. It exposes them
 * through setters and getters. journal() copies every setting from a SpeedGUI instance into the
 * simulation's NeoJournal as Java statements. Those statements first declare the object, then
 * define one local constant per setting, then call the matching setter with each constant, so
 * replaying the journal rebuilds an object with the same values. The order matters because the
 * setter calls use the constants by name.
 */
package star.speed.builder;

import java.io.File;

import star.base.neo.NeoConstructorArg;
import star.base.neo.NeoJournal;
import star.base.neo.NeoJournalObject;
import star.common.Simulation;
import star.speed.parser.GDFData;

/**
 * As a NeoJournalObject, the journal refers to instances through getJournalKey, asJournal and the
 * symbol that declare() gives them.
 */
public class SpeedGUI extends NeoJournalObject {
    private GDFData _data; 
    private SpeedGuiParams _guiParams;
    /**
     * Both strings start empty rather than null, so the getters return "" until a setter runs.
     */
    private String _cadModelName = "";
    private String _xGDFPath  = "";
    /**
     * Stays null until a setter runs; journal() checks for null before reading the path.
     */
    private File   _xGDFFile; 
    private int    _endWindingType = 0;
    
    //-- Exterior domain:
    private double _customRadExtOuter    = 0.0;
    /**
     * The custom exterior sizes start at 0.0, and no code here checks them against the exterior
     * flags below.
     */
    private double _customZminusExtOuter = 0.0;
    private double _customZplusExtOuter  = 0.0;
    
    //-- End-winding parameters:
    private double _endWindingParR1 = 0.0;
    private double _endWindingParE1 = 0.0;
    private double _endWindingParR2 = 0.0;
    
    /**
     * These defaults are what an object built with the no-arg constructor reports. _extIsCylinder
     * and _extIsCustom are separate flags, and nothing here keeps them from both being true or
     * both false.
     */
    private boolean _emagCalc        = true;
    private boolean _2DSim           = false;
    private boolean _addCad          = false;
    private boolean _buildExterior   = true;
    private boolean _extIsCylinder   = true;
    private boolean _extIsCustom     = false;
    private boolean _buildRotorWindings= true;
    private boolean _buildWindings   = false;
    private boolean _simpleWindings  = true;
    
    /**
     * All state comes through setters, so asJournal() can rebuild the object with a bare no-arg
     * call.
     */
    public SpeedGUI() 
    {

    }
    
    @Override
    public Object getJournalKey(){
        // Every instance returns the same class-name key, so this key cannot tell two SpeedGUI
        // objects apart.
        return SpeedGUI.class.getName();
    }    
    
    @Override
    public String asJournal() {
        // This is the constructor text written into the journal. It must match a public no-arg
        // constructor, or the replayed macro cannot create the object.
        return "new SpeedGUI()";
    }      
    
    public void setSpeedGuiParams(SpeedGuiParams guiParams) {
        _guiParams = guiParams;
    }
    /**
     * The GDFData variants read values from parsed data. The "2" variants take plain values, and
     * they are the ones the journaled statements call during replay.
     */
    public void setCadModelName(GDFData data) {
        _cadModelName = data.getCadModelName();
    }
    public void setXGDFFile(GDFData data) {
        _xGDFFile = data.getXGDFFile();
    }
    public void setXGDFPath(GDFData data) {
        // Throws NullPointerException if data has no xGDF file. A relative file is resolved
        // against the JVM's working directory.
        _xGDFPath = data.getXGDFFile().getAbsolutePath();
    }
    public void setCadModelName2(String cadModelName) {
        _cadModelName = cadModelName;
    }
    public void setXGDFFile2(File xGDFFile) {
        _xGDFFile = xGDFFile;
    }
    public void setXGDFPath2(File xGDFFile) {
        // Like setXGDFPath, this stores an absolute path string; the file itself is not kept here.
        _xGDFPath = xGDFFile.getAbsolutePath();
    }
    public void setEndWindingType(int endWindingType) {
        _endWindingType = endWindingType;
    }
    public void setCustomRadExtOuter(double customRadExtOuter) {
        _customRadExtOuter = customRadExtOuter;
    }    
    public void setCustomZminusExtOuter(double customZminusExtOuter) {
        _customZminusExtOuter = customZminusExtOuter;
    }
    public void setCustomZplusExtOuter(double customZplusExtOuter) {
        _customZplusExtOuter = customZplusExtOuter;
    }
    public void setEndWindingParR1(double endWindingParR1) {
        _endWindingParR1 = endWindingParR1;
    }    
    public void setEndWindingParE1(double endWindingParE1) {
        _endWindingParE1 = endWindingParE1;
    }
    public void setEndWindingParR2(double endWindingParR2) {
        _endWindingParR2 = endWindingParR2;
    }
    public void setEmagCalc(boolean emagCalc)          { _emagCalc = emagCalc; }
    public void set2DSim(boolean twoDSim)              { _2DSim = twoDSim; }
    public void setAddCad(boolean addCad)              { _addCad = addCad; }
    public void setBuildExterior(boolean buildExterior){ _buildExterior = buildExterior; }
    public void setExtIsCylinder(boolean extIsCylinder){ _extIsCylinder = extIsCylinder; }
    public void setExtIsCustom(boolean extIsCustom)    { _extIsCustom   = extIsCustom;   }
    public void setBuildRotorWindings(boolean buildRotorWindings){ _buildRotorWindings = buildRotorWindings; }
    public void setBuildWindings(boolean buildWindings)           { _buildWindings      = buildWindings; }
    public void setSimpleWindings(boolean simpleWindings)         { _simpleWindings     = simpleWindings; }
    
    public SpeedGuiParams getSpeedGuiParams()            { return _guiParams; }
    public String   getCadModelName()                    { return _cadModelName; }
    public File     getXGDFFile()                        { return _xGDFFile; }
    public String   getXGDFPath()                        { return _xGDFPath; }
    public int      getEndWindingType()                  { return _endWindingType; }
    public double getCustomRadExtOuter()                 { return _customRadExtOuter; }
    public double getCustomZminusExtOuter()              { return _customZminusExtOuter; }
    public double getCustomZplusExtOuter()               { return _customZplusExtOuter; }
    public double getEndWindingParR1()                   { return _endWindingParR1; }
    public double getEndWindingParE1()                   { return _endWindingParE1; }
    public double getEndWindingParR2()                   { return _endWindingParR2; }
    public boolean getEmagCalc()                         { return _emagCalc; }
    public boolean get2DSim()                            { return _2DSim; }
    public boolean getAddCad()                           { return _addCad; }
    public boolean getBuildExterior()                    { return _buildExterior; }
    public boolean getExtIsCylinder()                    { return _extIsCylinder; }
    public boolean getExtIsCustom()                      { return _extIsCustom; }
    public boolean getBuildRotorWindings()               { return _buildRotorWindings; }
    public boolean getBuildWindings()                    { return _buildWindings; }
    public boolean getSimpleWindings()                   { return _simpleWindings; }
    
    /**
     * Reads every value from sGUI, not from this object, so one instance can journal another. The
     * steps run in a fixed order: enable journalling, declare the object, define the constants,
     * then call the setters. The setter lines refer to the constant names and to the declared
     * symbol, so moving them earlier would make the replayed code fail to compile.
     */
    public void journal(star.common.Simulation sim, SpeedGUI sGUI) {
        
        //-- Initialize constants to be replaced 
        String   cadModelName           = sGUI.getCadModelName();
        File     xGDFFile               = sGUI.getXGDFFile();
        boolean  emagCalc               = sGUI.getEmagCalc();
        boolean  twoDimensionalSim      = sGUI.get2DSim();
        boolean  addCad                 = sGUI.getAddCad();
        boolean  buildExterior          = sGUI.getBuildExterior();
        boolean  extIsCylinder          = sGUI.getExtIsCylinder();
        boolean  extIsCustom            = sGUI.getExtIsCustom();
        double  customRadExtOuter       = sGUI.getCustomRadExtOuter();
        double  customZminusExtOuter    = sGUI.getCustomZminusExtOuter();
        double  customZplusExtOuter     = sGUI.getCustomZplusExtOuter();
        boolean  buildRotorWindings     = sGUI.getBuildRotorWindings();
        boolean  buildWindings          = sGUI.getBuildWindings();
        boolean  simpleWindings         = sGUI.getSimpleWindings();
        int      endWindingType         = sGUI.getEndWindingType();
        double  endWindingParR1         = sGUI.getEndWindingParR1();
        double  endWindingParE1         = sGUI.getEndWindingParE1();
        double  endWindingParR2         = sGUI.getEndWindingParR2();
        
        // path stays empty when sGUI has no file; otherwise it holds the absolute path, escaped
        // for a Java literal.
        String path = new String();
        
        if (xGDFFile != null) {
            // For example, C:\m\a.xgdf is written as C:\\m\\a.xgdf inside the literal, which the
            // replayed code reads back as C:\m\a.xgdf.
            path = getResolvedPath(xGDFFile.getAbsolutePath());
        }
        
        //-- Set journalling enable
        NeoJournal.getJournal(sim).setJournalEnable(true);    
        
        //-- Commands for initialising class object 
        NeoJournal.getJournal(sim).declare(sGUI);
        
        //-- Log 'constants' used in this macro
        NeoJournal.getJournal(sim).add("String cadModelName = \"" + cadModelName + "\";");
        // Unlike the file path, cadModelName is inserted between the quotes exactly as stored.
        NeoJournal.getJournal(sim).add("java.io.File xGDFFile = new java.io.File(\"" + path + "\");");
        // Booleans and doubles rely on Java's string conversion, which yields valid literals. For
        // example, true gives "true", 0.0 gives "0.0", and 0.0001 gives "1.0E-4".
        NeoJournal.getJournal(sim).add("boolean emagCalc = " + emagCalc + ";");
        NeoJournal.getJournal(sim).add("boolean twoDimensionalSim = " + twoDimensionalSim + ";");
        NeoJournal.getJournal(sim).add("boolean addCad = " + addCad + ";");
        NeoJournal.getJournal(sim).add("boolean buildExterior = " + buildExterior + ";");
        NeoJournal.getJournal(sim).add("boolean extIsCylinder = " + extIsCylinder + ";");
        NeoJournal.getJournal(sim).add("boolean extIsCustom = " + extIsCustom + ";");
        NeoJournal.getJournal(sim).add("double customRadExtOuter = " + customRadExtOuter + ";");
        NeoJournal.getJournal(sim).add("double customZminusExtOuter = " + customZminusExtOuter + ";");
        NeoJournal.getJournal(sim).add("double customZplusExtOuter = " + customZplusExtOuter + ";");
        NeoJournal.getJournal(sim).add("boolean buildRotorWindings = " + buildRotorWindings + ";");
        NeoJournal.getJournal(sim).add("boolean buildWindings = " + buildWindings + ";");
        NeoJournal.getJournal(sim).add("boolean simpleWindings = " + simpleWindings + ";");
        // Numbers written here are replayed as Java literals, so a double such as NaN would print
        // as the bare word NaN.
        NeoJournal.getJournal(sim).add("int endWindingType = " + endWindingType + ";");
        NeoJournal.getJournal(sim).add("double endWindingParR1 = " + endWindingParR1 + ";");
        NeoJournal.getJournal(sim).add("double endWindingParE1 = " + endWindingParE1 + ";");
        NeoJournal.getJournal(sim).add("double endWindingParR2 = " + endWindingParR2 + ";");
        
        //-- Commands for journalling properties within macro
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setCadModelName2(cadModelName);");
        // asJournalSymbol() returns the name given to sGUI by the earlier declare() call. Each
        // statement below passes one constant defined above to the setter of the same name, with
        // setXGDFFile2 receiving the File rebuilt from the escaped path.
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setXGDFFile2(xGDFFile);");
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setEmagCalc(emagCalc);");
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".set2DSim(twoDimensionalSim);");
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setAddCad(addCad);");
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setBuildExterior(buildExterior);");
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setExtIsCylinder(extIsCylinder);");
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setExtIsCustom(extIsCustom);");
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setCustomRadExtOuter(customRadExtOuter);");
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setCustomZminusExtOuter(customZminusExtOuter);");
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setCustomZplusExtOuter(customZplusExtOuter);");
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setBuildRotorWindings(buildRotorWindings);");
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setBuildWindings(buildWindings);");
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setSimpleWindings(simpleWindings);");
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setEndWindingType(endWindingType);");
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setEndWindingParR1(endWindingParR1);");
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setEndWindingParE1(endWindingParE1);");
        NeoJournal.getJournal(sim).add(sGUI.asJournalSymbol()+ ".setEndWindingParR2(endWindingParR2);");
    }
    
    /**
     * Doubles each backslash so the path survives inside a quoted Java string literal.
     * methodWindows is fixed to true, so the forward-slash branch is not taken. A path with no
     * backslash, such as /home/m/a.xgdf, is returned unchanged.
     */
    private String getResolvedPath(String path) {
        String newPath = path;
        if ( path.contains("\\")  ) {
            boolean methodWindows = true;
            
            if (methodWindows) {
                //-- Escape backslashes for a Java string literal:
                newPath = path.replace("\\", "\\\\");
            } else {
                //-- Use forward slashes instead:
                newPath = path.replace("\\", "/");
            }            
        } else {
            //-- No change to the String
            newPath = path;
        }
        return newPath;
    }

    /**
     * Writes this object's fields to standard output, one per line, and ends with a blank line. It
     * omits the path string and the SpeedGuiParams.
     */
    public void printForDebug() {
        System.out.println("SpeedGUI: xGDF file: " + _xGDFFile);
        System.out.println("SpeedGUI: Cad model name: " + _cadModelName);
        System.out.println("SpeedGUI: Is this an EMAG calculation? " + _emagCalc);
        System.out.println("SpeedGUI: Is this a 2D Simulation? " + _2DSim);
        System.out.println("SpeedGUI: Automatically create exterior domain? " + _buildExterior);
        System.out.println("SpeedGUI: Is exterior domain cylindrical? " + _extIsCylinder);
        System.out.println("SpeedGUI: Customize size of exterior domain? " + _extIsCustom);
        System.out.println("SpeedGUI: Custom-size radius of exterior domain = " + _customRadExtOuter);
        System.out.println("SpeedGUI: Custom-size -Z-coordinate of exterior = " + _customZminusExtOuter);
        System.out.println("SpeedGUI: Custom-size +Z-coordinate of exterior = " + _customZplusExtOuter);
        System.out.println("SpeedGUI: Build rotor endwindings? " + _buildRotorWindings);
        System.out.println("SpeedGUI: Build stator endwindings? " + _buildWindings);
        System.out.println("SpeedGUI: Are stator endwindings simple-type? " + _simpleWindings);
        System.out.println("SpeedGUI: Stator endwinding type = " + _endWindingType);
        System.out.println("SpeedGUI: Stator endwinding parameter R1 = " + _endWindingParR1);
        System.out.println("SpeedGUI: Stator endwinding parameter E1 = " + _endWindingParE1);
        System.out.println("SpeedGUI: Stator endwinding parameter R2 = " + _endWindingParR2 + "\n");
    }
    
    /**
     * Builds the journal text for this object from its runtime class through NeoConstructorArg, so
     * a subclass is written as that subclass.
     */
    @Override
    public String asJournal(NeoJournal journal) {
        return new NeoConstructorArg(this.getClass()).asJournal(journal);
    }    
    
}
