/*
 * Names the bottom faces of the given bodies "Bottom": these are planar faces whose centre of
 * gravity has a z within 1e-4 of zero. search() walks every face of every body, sets the name
 * attribute on each match and counts them. It always prints the final count, and it prints
 * per-face lines only when _printDebug is set, which starts false.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Face;

public class SpeedMarkBottomFacesFor2DSims {
	private CadModel _cadModel = null;
	private boolean _printDebug = false;
  
	public SpeedMarkBottomFacesFor2DSims(CadModel cadModel) {
		_cadModel = cadModel;
	}
	
	public void search(Vector<Body> collectedFinalEmagBodies) {
		int icount = 0;
		// The band is open on both ends, so a centre at z = 5e-5 is marked while one at z = 2e-4
		// or exactly 1e-4 is not.
		double tolZ = 1e-4;

		for (Iterator it = collectedFinalEmagBodies.iterator(); it.hasNext();) {
			Body body = (Body) it.next();
			String bodyName = body.getPresentationName();

			int i = 0;
			for (Face f : body.getFaceManager().getFaces()) {
				i++;

				boolean isPlanar = f.isPlanar();
				if (isPlanar) {
					DoubleVector COG = (DoubleVector) f.getStatistics().getDoubleVector("CenterOfGravity");
					double cgz = (double) COG.elementAt(2);

					// A planar face whose centre lies at z = 0 is a bottom face
					boolean isBottomFace = (cgz > -1.0 * tolZ) && (cgz < tolZ);
					if (isBottomFace) {
						icount++;
						f.setNameAttribute("Bottom");
						if (_printDebug) System.out.println("\tMark Bottom Faces: Bottom face found for " + bodyName + " with zplus = " + cgz + " m");
					}
				}
			}
		}

		if (_printDebug && icount > 0) System.out.println("");
		// The total is printed even when debug output is off, and it is printed when it is zero.
		System.out.println("Mark Bottom Faces for 2D Simulations: No. of bottom faces found = " + icount + "\n");
	}
}
