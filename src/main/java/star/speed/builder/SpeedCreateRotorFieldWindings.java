/*
 * Declares the builder contract: build the geometry, then supply the basic rotor bodies and the
 * rotor field winding bodies.
 */
package star.speed.builder;

import java.util.Vector;

import star.cadmodeler.Body;

public abstract class SpeedCreateRotorFieldWindings {
   
    public abstract void build();
        
    public abstract Vector<Body> getBasicRotorBodies();
    public abstract Vector<Body> getRotorFieldWindingBodies(); 
    
}
