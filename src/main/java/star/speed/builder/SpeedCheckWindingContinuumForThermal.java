package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.NeoProperty;
import star.common.Continuum;
import star.common.PhysicsContinuum;
import star.common.Simulation;

/**
 *  Class to check winding continuum to see if thermal is on
 */

public class SpeedCheckWindingContinuumForThermal {

    private Simulation _sim = null;
    private boolean _thermalOn = false;
    private boolean _printDebug = false;
    
    /*
     * constructor
     * 
     * @param sim gdf simulation object
     * 
     */
    public SpeedCheckWindingContinuumForThermal(Simulation sim) {
        _sim = sim;
    }
    
    /**
     * Public method to get _thermalOn 
     * 
     */
    public boolean getThermalOn() {
        return _thermalOn;
    }
    
    /**
     * Public method to check winding continuum enabled physics models
     * for thermal
     * 
     */
    public void check() {
        
        // Check winding physics continuum for thermal 
        Vector<String> enableModelKeys = new Vector<String>();
        for (Continuum spc : _sim.getContinuumManager().getObjects()) {
            if (spc instanceof PhysicsContinuum) {
                String pcName = spc.getPresentationName();
                // When several continua match, only the last one in manager order decides the
                // result.
                if ((pcName.contains("Coil") || pcName.contains("CS") || pcName.contains("Slot"))
                        && !pcName.contains("Field Coil") && !pcName.contains("Field coil")) {
                    NeoProperty enableModels = spc.getEnabledModels();
                    enableModelKeys = enableModels.getKeys();
                }
            }
        }
        if (_printDebug) {
            System.out.println("\tCheck for Thermal: Enabled Physics Models:");
            Iterator it =  enableModelKeys.iterator();
            while (it.hasNext()) {
                String name = (String) it.next();
                System.out.println("\t" + name);
            }
        }
        // Only the segregated solid energy model turns thermal on; coupled energy models are not
        // checked.
        if (enableModelKeys.contains("star.segregatedenergy.SegregatedSolidEnergyModel")) {
            _thermalOn = true;
        }
        
        printForDebug();
    }
    
    // Print For Debug
    private void printForDebug() {
        
        System.out.println("Check for Thermal: Is thermal calculation = " + _thermalOn + "\n");
    }
}
