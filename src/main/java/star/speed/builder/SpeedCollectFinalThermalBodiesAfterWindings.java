/*
 * Gathers the CAD model's bodies, drops those in a collection the caller passes in, and prints the
 * names and count of the bodies that remain. The id argument only chooses the wording of the
 * printed lines: 0 gives "after Windings", and any other value adds "and Exterior".
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;

/**
 * Class collects the final body vector after the endwindings are created.
 */

public class SpeedCollectFinalThermalBodiesAfterWindings
{
    private CadModel _cadModel = null;
    private Vector<Body> _finalBodies = new Vector<Body>();

    public SpeedCollectFinalThermalBodiesAfterWindings(CadModel cadModel)
    {
        _cadModel = cadModel;
    }

    /**
     * removeAll compares bodies with equals and drops every copy of a listed body. With an empty
     * collectedFinalEmagBodies vector, all bodies are kept. _finalBodies is never cleared, so a
     * second call adds the new bodies again.
     */
    public Vector<Body> getFinalBodies(Vector<Body> collectedFinalEmagBodies, int id)
    {
        for (Body b : this._cadModel.getBodyManager().getObjects()) 
        {
            _finalBodies.add(b);
        }
        
        // _cadModel.getBodyManager().getObjects() includes all of the collectedFinalEmagBodies, so remove them so we get only the newly added endwinding bodies
        _finalBodies.removeAll(collectedFinalEmagBodies);
        
        printForDebug(id);
        
        return _finalBodies;
    }

    /**
     * Prints one name line per body before the size line, with the wording chosen by id.
     */
    private void printForDebug(int id)
    {   
        for (Iterator it = _finalBodies.iterator(); it.hasNext();)
        {
             Body b = (Body) it.next();
             String bodyName = b.getPresentationName();
             
             if (id == 0)
             {
                System.out.println("Collect Final Thermal Model Bodies after Windings: bodyName = " + bodyName);             
             }
             else
             {
                System.out.println("Collect Final Thermal Model Bodies after Windings and Exterior: bodyName = " + bodyName);             
             }
        }

        
        if (id == 0)
        {
            System.out.println("Collect Final Thermal Model Bodies after Windings: sizeFinalBodies = "  + _finalBodies.size() + "\n");     
        }            
        else
        {
            System.out.println("Collect Final Thermal Model Bodies after Windings and Exterior: sizeFinalBodies = "  + _finalBodies.size() + "\n");     
        }
        
        

    }
}
