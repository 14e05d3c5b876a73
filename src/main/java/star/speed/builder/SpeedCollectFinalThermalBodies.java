/*
 * Copies every body of the CAD model into a vector, whatever its name, and prints the count.
 */
package star.speed.builder;

import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;

/**
 * Class collects the final body vector before the endwindings are created.
 */

public class SpeedCollectFinalThermalBodies 
{
    private CadModel _cadModel = null;
    private Vector<Body> _finalBodies = new Vector<Body>();

    public SpeedCollectFinalThermalBodies(CadModel cadModel)
    {
        _cadModel = cadModel;
    }

    /**
     * Appends to the same vector on each call, so a second call returns every body twice.
     */
    public Vector<Body> getFinalBodies()
    {
        for (Body b : this._cadModel.getBodyManager().getObjects()) 
        {
            _finalBodies.add(b);
        }
        
        printForDebug();
        
        return _finalBodies;
    }

    private void printForDebug()
    {        
        System.out.println("Collect Final Thermal Model Bodies before Windings: sizeFinalBodies = "  + _finalBodies.size() + "\n");     

    }
}
