package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;

import star.base.report.SumReport;
import star.common.FvRepresentation;
import star.common.PrimitiveFieldFunction;
import star.common.Region;
import star.common.Simulation;

/**
 * Measures the volume of each region by summing the cell "Volume" field function over the "Volume
 * Mesh" representation.
 */
public class SpeedGetVolumes {
    private Simulation _sim = null;
    private boolean _printDebug = false;
    
    public SpeedGetVolumes(Simulation sim) {
        _sim = sim;

    }
    
    /**
     * Returns a map from region presentation name to volume. Regions with the same presentation
     * name overwrite each other's entry.
     */
    public HashMap<String, Double> get() {
        //-- Get the volume for all existing regions in the STARCCM+ simulation.
        HashMap<String, Double> partVolumes = new HashMap<String, Double>();        

        //-- Loop over Regions:
        for (Region sreg : _sim.getRegionManager().getObjects()) {
            
            //Get Region name as it appears in STARCCM+
            String regName = sreg.getPresentationName();
            
            //-- Sum the cell volumes with a temporary report
            SumReport sumReport = (SumReport) _sim.getReportManager().createReport(SumReport.class);
            PrimitiveFieldFunction primitiveFieldFunction = (PrimitiveFieldFunction) _sim.getFieldFunctionManager().getFunction("Volume");
            sumReport.setScalar(primitiveFieldFunction);
        
            //-- Restrict the report to this region
            sumReport.getParts().setObjects(sreg);
            
            FvRepresentation fvRepresentation = (FvRepresentation) _sim.getRepresentationManager().getObject("Volume Mesh");
            sumReport.setRepresentation(fvRepresentation);
            double partVolume = sumReport.monitoredValue();
            
            //-- Write to hashmap
            partVolumes.put(regName,partVolume);

            //-- Delete sumReport
            _sim.getReportManager().removeObjects(sumReport);
        }

       if (_printDebug) {
           printForDebug(partVolumes);
       } 
       
       return partVolumes;
    }
    
    public void printForDebug(HashMap<String, Double> partVolumes) {
        
        Iterator itpv = partVolumes.keySet().iterator();

        //-- Print out results.
        while (itpv.hasNext()) {
            // Retrieve the next key and value from the volume map and print them out.
            String key = (String) itpv.next();
            
            double partVolume = partVolumes.get(key);
            
            System.out.println("Volume for part " + key + " = " + partVolume);
        }
        if (!partVolumes.isEmpty()) {
            System.out.println("");
        }
        
    }
}
