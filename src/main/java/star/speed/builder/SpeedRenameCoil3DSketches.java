/*
 * Renames the given 3D sketches in place, pairing them with the winding body names by position,
 * then always prints the new names and both vector sizes.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Sketch3D;

/*
 * Renames the 3D sketches of a single coil after the winding body names.
 */
public class SpeedRenameCoil3DSketches {
	
	// Names of the winding bodies
	private Vector<String>  _windingBodyNames = null;	

	// 3D sketches of a single coil
	private Vector<Sketch3D> _sketches3DSingleCoil      = null;
	
	private boolean _printDebug = false;
	
	public SpeedRenameCoil3DSketches (Vector<String> windingBodyNames,
			Vector<Sketch3D> sketches3DSingleCoil){
		
		_windingBodyNames  = windingBodyNames;	
		_sketches3DSingleCoil     = sketches3DSingleCoil;		
		
	}
		
	/**
	 * The i-th sketch takes the i-th name, e.g. "Coil A" becomes "3D Sketch for Coil A". Names
	 * beyond the sketch count are ignored, but fewer names than sketches makes get throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void rename() {
		
		int i = 0;
		
		Iterator it = _sketches3DSingleCoil.iterator();
		
		while (it.hasNext()) {
			
			Sketch3D sketch3D = (Sketch3D) it.next(); 
			
			sketch3D.setPresentationName("3D Sketch for "+ _windingBodyNames.get(i++));
		}
		
		printForDebug();
	}
	
	/**
	 * Runs on every rename even though _printDebug is false.
	 */
	private void printForDebug() {
		
		Iterator it = _sketches3DSingleCoil.iterator();
		
		while (it.hasNext()) {
			
			Sketch3D sketch3D = (Sketch3D) it.next(); 
			
			String sketchName = sketch3D.getPresentationName();
			
			System.out.println("Rename Coil 3D Sketches: Single Coil 3D sketch name renamed to: " + sketchName);
		}
		
		System.out.println("Rename Coil 3D Sketches: sizeWindingBodyNames = " + _windingBodyNames.size());
		System.out.println("Rename Coil 3D Sketches: sizeSketches3DSingleCoil = " + _sketches3DSingleCoil.size() +"\n");	
	}
}
