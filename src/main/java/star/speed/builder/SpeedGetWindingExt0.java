package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.speed.parser.GDFCoil;
import star.speed.parser.GDFCoilList;
import star.speed.parser.GDFData;
import star.speed.parser.GDFPhase;
import star.speed.parser.GDFWinding;

/**
 * Assigns each coil an end-turn index, ext0, in the order of phases and then coils, and appends
 * each index to both the local vector and the data.
 */
public class SpeedGetWindingExt0
{
private GDFData _data;
private Vector<Integer> _ext0indices = new Vector<Integer>();
private String _phaseString;
private String _coilString;
private int _phase;
private int _coil;
private int _ewType;
private int _CPPint;
/**
 * This value carries over between coils, so a coil that matches no branch reuses the previous
 * coil's index.
 */
private int _ext0index = 0;
private double _CPP;
private boolean _windingIsLap;
private boolean _windingIsConcentric;
private boolean _windingIsFractional;
private boolean _mixedWindingTypes;

public SpeedGetWindingExt0(GDFData data) 
{
    this._data = data;
}

public Vector<Integer> getExt0Indices() 
{
    return this._ext0indices;
}

public void getIndices() 
{
    this._CPP = this._data.getCPP();        // Number of coils per pole
    // Truncation is used here; for example, a CPP of 2.5 gives 2.
    this._CPPint = (int) _CPP;
    this._windingIsFractional = this._data.getWindingIsFractional(); 
    GDFWinding winding = this._data.getWinding();
    GDFCoilList coillist = winding.getCoilList();
    Vector<GDFPhase> phaseSets = coillist.getPhaseSets();
    Iterator phaseIt = phaseSets.iterator();

    while (phaseIt.hasNext()) // Loop on each phase
    {
    GDFPhase phase = (GDFPhase)phaseIt.next();
    this._phaseString = phase.getPhaseNumber();
    
    Vector<GDFCoil> coilSets = phase.getCoilSets();
    Iterator coilIt = coilSets.iterator();
    while (coilIt.hasNext()) 
        {
        GDFCoil coil = (GDFCoil)coilIt.next();
        this._coilString = coil.getCoilNumber();
        this._phase = Integer.parseInt(this._phaseString);
        this._coil = Integer.parseInt(this._coilString);
        this._ewType = Integer.parseInt(this._data.getWinding().getCoilList().getPhase(this._phaseString).getCoil(this._coilString).getProperty("EWtype"));
        
        if (this._data.getUnmixeEndTurnTypes())      // all coils in the model share one end-turn type
        {
            if (this._data.getWindingIsLap())
                getIndicesLap();
            else if (this._data.getWindingIsConcentric())
                getIndicesConcentric();
        }
        else if (this._data.getMixed2EndTurnTypes())
            getIndicesMixed2EndTurnTypes();          
        else if (this._data.getMixed3EndTurnTypes())
            getIndicesMixed3EndTurnTypes();
        
        // A span of exactly one slot overrides whatever index the end-turn type chose above.
        if (this._data.getSpanMin() == 1 && this._data.getSpanMax() == 1)           // all coils span a single slot
            getIndicesSimple();
        
        this._ext0indices.add(this._ext0index);
        this._data.addExt0Indices(this._ext0index);
        printParameters();
        }
    }

    System.out.println("");
    boolean printVector = false;
    if (printVector)
        printExt0Vector();            
    }

   private void getIndicesLap()
       {    
       if (this._phase % 2 != 0)   //odd phases
       {
           this._ext0index = this._coil - 1;
       }
       else    // even phases
       {
           // Even phases count in reverse. For example, with 6 coils per phase, coil 1 gets 5 and
           // coil 6 gets 0.
           this._ext0index = this._data.getNCoilsPerPhase() - this._coil;
       }
       }
    
   private void getIndicesConcentric()
       {
       
       if (!_windingIsFractional)
       {           
           if (this._phase % 2 != 0)   //odd phases
           {
               // For example, with CPP = 3, coils 1 to 3 give 0, 0 and 0 after the correction, and
               // coil 4 gives 1.
               this._ext0index = this._coil / this._CPPint; // this formula gives 1 higher index for coil 1 to _CPPint
               if (this._coil % this._CPPint == 0)      // since number of coils per pole is integral, a coil index that is an integral multiple of CPP would give a ext0index = coil/CPP but it really should be lower by 1
                   this._ext0index--;
           }
           else // even phase
           {
               // For example, with CPP = 3, coils 1 to 3 give 2, 2 and 1 after the correction,
               // which is 3 minus 0 or 1, minus 1 when the coil is not a multiple of 3.
               this._ext0index = this._CPPint -  this._coil / this._CPPint; //this formula gives -1 to get index 0 for the coils near N pole
               if (this._coil % this._CPPint != 0)                          // for the coils near S pole; this is because integral number of coils per pole
                   this._ext0index--;
           }
       }
       else      // fractional slot windings: index from the coil number divided by the fractional coils per pole
       {        
           double ext0indexDouble = 0.0;
           if (this._phase % 2 != 0)   //odd phases
           {
               ext0indexDouble = (this._coil-1) / this._CPP;            
           }
           else     //even phases
           {
               ext0indexDouble = (this._coil-1) / this._CPP;
           }
           // For example, with CPP = 2.5, coil 4 gives 3 / 2.5 = 1.2, which becomes 1.
           this._ext0index = (int) ext0indexDouble;
       }
       }
    
   private void getIndicesMixed2EndTurnTypes()
       {     
       // assumption for how the coils per pole are assigned for mixed winding
       if (_ewType == 0)    // N pole
           this._ext0index = 1;
       else if (_ewType == 1 || _ewType == 2)    // S pole 
           this._ext0index = 0;
       }
    
   private void getIndicesSimple()
       {
       this._ext0index = 0;
       }
    
   private void getIndicesMixed3EndTurnTypes()
       {
       // assumption for how the coils per pole are assigned for mixed winding
       if (_ewType == 0)    // N pole
           this._ext0index = 1;
       else if (_ewType == 1 || _ewType == 2)    // S pole
           this._ext0index = 0;
       }
    
   private void printParameters() 
       {
       System.out.println("Get Winding Ext0: phase = " + this._phase + ", coil = " + this._coil + ", ext0index = " + this._ext0index);
       }
    
   private void printExt0Vector() 
       {
       Iterator it = this._ext0indices.iterator();
       int coilCounter = 0;
       
       while (it.hasNext()) 
           {
           coilCounter++;
           System.out.println("Get Winding Ext0: coilCounter = " + coilCounter + ", ext0index = " + it.next());
           }
       System.out.println("");
       }
   }
