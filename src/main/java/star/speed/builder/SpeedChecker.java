/*
 * Prints the presentation name of each body in a vector under a label given by the caller,
 * followed by the vector's size.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;

public class SpeedChecker 
{
    
    public SpeedChecker()
    {

    }
        
    /**
     * An empty vector prints only the size line, with a count of 0.
     */
    public void print(Vector<Body> bodies, String label)
    {  
        for (Iterator it = bodies.iterator(); it.hasNext();)
        {
             Body b = (Body) it.next();
             String name = b.getPresentationName();
             System.out.println("\tSpeed Model Builder: " + label + " = "  + name);
        }
        System.out.println("\n\tSpeed Model Builder: vector size = "  + bodies.size() + "\n");                      
    }    
    
}
