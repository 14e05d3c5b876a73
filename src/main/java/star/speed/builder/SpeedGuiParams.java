package star.speed.builder;

import java.io.File;

import star.base.neo.NeoConstructorArg;
import star.base.neo.NeoJournableArgument;
import star.base.neo.NeoJournal;
import star.base.neo.NeoJournalObject;
import star.common.Simulation;

/**
 * SpeedGuiParams is a small class used for passing various GUI parameters data
 * and for journaling them.
 */
public class SpeedGuiParams extends NeoJournalObject {

    /**
     * xGDFFile object is the SPEED GDF File chosen by 
     * the user for the current SPEED Conversion     */
    public File xGDFFile = new File("null");
    
    /**
     * cadModelName is the name of the CAD model used for the conversion.     */    
    public String cadModelName = "";
    
    /**
     * xGDFPath is the file path including the name of the SPEED File with the extension.*/
    public String xGDFPath = "";
    
    /**
     * emagCalc indicates whether the current conversion involves an EMAG 
     * calculation.
     */
    public boolean emagCalc = false;
    
    /**
     * two-dimensional simulation.
     */  
    public boolean twoDSim = false;
    
    /**
     * Z equals Zero plane symmetry (Z = 0) simulation.
     */
    public boolean zEqualsZeroPlaneSymmetrySim = false;
    
    /**
     * creation of new CAD body containing mesh elements.
     */  
    public boolean addCad = false;
    
    /**
     * building exterior domain (sphere or cylinder).
     */  
    public boolean buildExterior = true;
    
    /**
     * exterior domain is cylinder (or sphere if false).
     */  
    public boolean extIsCylinder = true;
    
    /**
     * no customization of exterior domain (use defaults).
     */  
    public boolean extIsCustom = false;
    
    /**
     * custom radius of exterior domain (if being used).
     */  
    public double customRadExtOuter = 0.0;
    
    /**
     * custom minus Z coordinate of exterior domain (if being used).
     */  
    public double customZminusExtOuter = 0.0;
    
    /**
     * custom plus Z coordinate of exterior domain (if being used).
     */  
    public double customZplusExtOuter = 0.0;
    
    /**
     * building stator windings.
     */  
    public boolean buildWindings = false;
    
    /**
     * building rotor windings (true by default).
     */  
    public boolean buildRotorWindings = true;
    
    /**
     * building simple type of windings.
     */  
    public boolean simpleWindings = true;
    
    /**
     * type of end winding.
     */  
    public int endWindingType = 10;
    
    /**
     * endwinding parameter R1.
     */  
    public double endWindingParR1 = 0.0;
    
    /**
     * endwinding parameter E1.
     */  
    public double endWindingParE1 = 0.0;
    
    /**
     * endwinding parameter R2.
     */  
    public double endWindingParR2 = 0.0;
    
    /**
     * Constructor
     */    
    public SpeedGuiParams() {
        super();
    }
 
    /**
     * journal() copies the GDF file and CAD model name from sGuiParams
     * and writes the parameters of sGuiParams to the journal.
     */
    public void journal(Simulation sim, SpeedGuiParams sGuiParams) {
        
        // The file and CAD model name are copied onto this object, not onto sGuiParams; the
        // journal lines below read every other field from sGuiParams.
        this.xGDFFile = sGuiParams.xGDFFile;

        this.cadModelName = sGuiParams.cadModelName;
        
        // path is computed but not written to the journal or returned by this method.
        String path = new String();
        // xGDFFile comes from sGuiParams here, so a null file there leaves path empty instead of
        // throwing.
        if (xGDFFile!=null)
        path = getResolvedPath(xGDFFile.getAbsolutePath());        	

        
        // Journaling is switched on before declare() so the declaration and the assignments that
        // follow are all recorded.
        NeoJournal.getJournal(sim).setJournalEnable(true);
        
        // The object has to be declared first so its journal symbol exists before any of the field
        // assignments below refer to it.
        NeoJournal.getJournal(sim).declare(sGuiParams);
        
        // Each line is written as a statement "symbol.field = value;", so replaying the journal
        // sets the same values on a fresh object.
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".emagCalc = " + sGuiParams.emagCalc + ";");
        
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".twoDSim = " + sGuiParams.twoDSim + ";");
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".zEqualsZeroPlaneSymmetrySim = " + 
        		sGuiParams.zEqualsZeroPlaneSymmetrySim + ";");
        
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".addCad = " + sGuiParams.addCad + ";");
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".buildExterior = " + sGuiParams.buildExterior + ";");
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".extIsCylinder = " + sGuiParams.extIsCylinder + ";");
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".extIsCustom = " + sGuiParams.extIsCustom + ";");
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".customRadExtOuter = " + sGuiParams.customRadExtOuter + ";");
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".customZminusExtOuter = " + sGuiParams.customZminusExtOuter + ";");
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".customZplusExtOuter = " + sGuiParams.customZplusExtOuter + ";");
        
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".buildRotorWindings = " + sGuiParams.buildRotorWindings + ";");
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".buildWindings = " + sGuiParams.buildWindings + ";");
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".simpleWindings = " + sGuiParams.simpleWindings + ";");
        // endWindingType is written as a plain int; its default is 10.
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".endWindingType = " + sGuiParams.endWindingType + ";");
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".endWindingParR1 = " + sGuiParams.endWindingParR1 + ";");
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".endWindingParE1 = " + sGuiParams.endWindingParE1 + ";");
        NeoJournal.getJournal(sim).add(sGuiParams.asJournalSymbol() + ".endWindingParR2 = " + sGuiParams.endWindingParR2 + ";");
    }
    
    /**
     * The key is the fully qualified class name as a fixed string, so renaming or moving the class
     * does not change it.
     */
    public Object getJournalKey() {
        return "star.speed.builder.SpeedGuiParams";
    }
 
    /**
     * Records this object as a constructor call without arguments.
     */
    public String asJournal(NeoJournal journal) {
        // An empty argument array means replay creates the object with the no-argument
        // constructor, and the journaled assignments then fill in the fields.
        return new NeoConstructorArg(this.getClass(), new NeoJournableArgument[0]).asJournal(journal);
    }

    /** 
    * getResolvedPath(): boolean parameter "methodWindows" tells 
    * the code whether it works on a Windows machine or not.
    */
    private String getResolvedPath(String path) { 
       // Paths without a backslash come back unchanged.
       String newPath = path; 
       if (path.contains("\\") == true) {
           // methodWindows is a constant true, so only the doubling branch runs as written.
           boolean methodWindows = true; // manually change to fit machine and needs
           if (methodWindows == true) {
                // Each backslash is doubled, e.g. C:\a\b becomes C:\\a\\b, which is the escaped
                // form needed inside a quoted string literal.
                newPath = path.replace("\\", "\\\\"); // Manual override for Windows machines if necessary
           }

           else {    
                // This branch turns backslashes into forward slashes, e.g. C:\a\b becomes C:/a/b.
                newPath = path.replace("\\", "/");     
           }
       }
       else {
           newPath = path;
       }  
       return newPath;        
    }

    /**
     * printForDebug prints the GUI parameters.
     */       
    public void printForDebug(Simulation sim, String xGDFfileName) {
        
        // Only the file name goes to the simulation output; the full list below goes to standard
        // output.
        sim.println("\nImported Geometry Definition File (GDF): " + xGDFfileName + "\n");
        System.out.println("SpeedGuiParams: Geometry Definition File (GDF): " + xGDFfileName);
        System.out.println("SpeedGuiParams: CAD model name: " + cadModelName);       
        System.out.println("SpeedGuiParams: Is this an EMAG calculation? " + emagCalc);
        System.out.println("SpeedGuiParams: Is this a 2D simulation? " + twoDSim);
        System.out.println("SpeedGuiParams: Is this a Z=0 plane symmetry simulation? " + 
        	zEqualsZeroPlaneSymmetrySim);
        System.out.println("SpeedGuiParams: Automatically create exterior domain? " + buildExterior);
        System.out.println("SpeedGuiParams: Is exterior domain cylindrical? " + extIsCylinder);
        System.out.println("SpeedGuiParams: Customize size of exterior domain? " + extIsCustom);
        System.out.println("SpeedGuiParams: Custom-size radius of exterior domain = " + customRadExtOuter);
        System.out.println("SpeedGuiParams: Custom-size -Z-coordinate of exterior = " + customZminusExtOuter);
        System.out.println("SpeedGuiParams: Custom-size +Z-coordinate of exterior = " + customZplusExtOuter);
        System.out.println("SpeedGuiParams: Build rotor endwindings? " + buildRotorWindings);
        System.out.println("SpeedGuiParams: Build stator endwindings? " + buildWindings);
        System.out.println("SpeedGuiParams: Are stator endwindings simple-type? " + simpleWindings);
        System.out.println("SpeedGuiParams: Stator endwinding type = " + endWindingType);
        System.out.println("SpeedGuiParams: Stator endwinding parameter R1 = " + endWindingParR1);
        System.out.println("SpeedGuiParams: Stator endwinding parameter E1 = " + endWindingParE1);
        System.out.println("SpeedGuiParams: Stator endwinding parameter R2 = " + endWindingParR2);
    }
    
}
