/*
 * Scans the CAD model for bodies whose name contains "Winding", keeping each match and its name in
 * two parallel vectors. getWindingBodies does the scan and fills both, so getWindingBodyNames
 * returns an empty vector until that method has run.
 */
package star.speed.builder;

import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;

/**
 * SpeedCollectEndWindings finds the bodies and names of the endwindings
 */

public class SpeedCollectEndWindings 
{
    private CadModel _cadModel = null;
    private Vector<Body> _windingBodies = new Vector<Body>();
    /**
     * Entry i is the name of entry i in _windingBodies.
     */
    private Vector<String> _windingBodyNames = new Vector<String>();

    public SpeedCollectEndWindings(CadModel cadModel)
    {
        _cadModel = cadModel;
    }
    
    public Vector<String> getWindingBodyNames()
    {
        return _windingBodyNames;
    }
    
    /**
     * The vectors are never cleared, so each call appends the matches again and the returned
     * vector grows.
     */
    public Vector<Body> getWindingBodies()
    {
        for (Body b : this._cadModel.getBodyManager().getObjects()) 
        {
            String bodyName = b.getPresentationName();
            if ( (bodyName.contains("Winding")) )
            {       
                _windingBodies.add(b);
                _windingBodyNames.add(bodyName);    
            }                             
        }
        
        printForDebug();
        
        return _windingBodies;
    }
    
    private void printForDebug()
    { 
        System.out.println("Collect Endwindings: sizeWindingBodies (final count for winding bodies) = "  + _windingBodies.size() + "\n");
    }

}
