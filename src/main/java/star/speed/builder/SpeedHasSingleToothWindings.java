/*
 * Decides whether the winding uses only single-tooth coils. scan() walks every coil of every phase
 * in the GDF data and keeps the largest "Span" property, then stores the verdict on the same
 * GDFData through setHasAdjacentWindings and prints it. The GDFData passed to the constructor is
 * shared and is changed in place.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.speed.parser.GDFCoil;
import star.speed.parser.GDFCoilList;
import star.speed.parser.GDFData;
import star.speed.parser.GDFPhase;
import star.speed.parser.GDFWinding;

public class SpeedHasSingleToothWindings {
    
    private GDFData _data;
    
    public SpeedHasSingleToothWindings(GDFData data) {
        
        _data = data;
    }
    
    public void scan() {     
        
        // Starting at 0 means a winding with no coils ends with maxSpan 0 and is marked as not
        // adjacent.
        int maxSpan = 0;
        
        GDFWinding winding = _data.getWinding();                
        GDFCoilList coillist = winding.getCoilList();
        
        Vector<GDFPhase> phaseSets = coillist.getPhaseSets();
       
        Iterator phaseIt = phaseSets.iterator();
        while (phaseIt.hasNext()) {
            GDFPhase phase = (GDFPhase) phaseIt.next();
            String phaseString = phase.getPhaseNumber();
            Vector<GDFCoil> coilSets = phase.getCoilSets();
            Iterator coilIt = coilSets.iterator();
            
            while (coilIt.hasNext()) {
                GDFCoil coil = (GDFCoil) coilIt.next();
                String coilString = coil.getCoilNumber();
                // The span is fetched again by looking up the phase and coil numbers, then parsed
                // as an integer; a non-numeric value makes parseInt throw NumberFormatException.
                int span = Integer.parseInt(_data.getWinding()
                    .getCoilList().getPhase(phaseString)
                    .getCoil(coilString).getProperty("Span"));
                if (span > maxSpan) {
                    maxSpan = span;
                }
            }       
        }
        
        // Only a largest span of exactly 1 counts: spans 1, 1, 1 give true, while spans 1, 3 give
        // maxSpan 3 and false.
        if (maxSpan == 1) {
            _data.setHasAdjacentWindings(true);
        }
        else {
            _data.setHasAdjacentWindings(false);
        }
        
        printForDebug();
    }

    /**
     * printForDebug prints the results of processing.
     */    
    private void printForDebug() {
        System.out.println("Has Single Tooth (Adjacent) Windings = " + _data.hasAdjacentWindings() + "\n");

    }
}
