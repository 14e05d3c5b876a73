/*
 * Names the bottom faces of every body in a CAD model. For each body it takes the lowest Z from
 * the model's bounds, then gives the name attribute Bottom to each planar face whose center of
 * gravity lies within 1e-4 of that Z. It then prints how many faces were marked across all bodies.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Face;
import star.cadmodeler.TopologicalEntity;

public class SpeedMarkBottomFacesForGoSAR {
	private CadModel _cadModel = null;
	private boolean _printDebug = false;

	// Constructors.
	public SpeedMarkBottomFacesForGoSAR(CadModel cadModel) {
		_cadModel = cadModel;

	}

	public void search() {
		int icount = 0;
		double tolZ = 1.0E-4; // Tol only Z

		// Bodies
		for (Body b : _cadModel.getBodyManager().getObjects()) {
			double zminus = 1.0E6;
			String bodyName = b.getPresentationName();

			Vector<TopologicalEntity> ev = new Vector<TopologicalEntity>();
			ev.add(b);

			// Calculate bounds of the Body
			if (!ev.isEmpty()) {
				// Element 4 of the bounds list is read as the body's lowest Z; ev always holds the
				// body, so this branch is always taken.
				zminus = (Double) _cadModel.getSelectedBounds(ev).get(4);
				if (_printDebug)
					System.out.println("\tMark Bottom Faces: Z- = " + zminus + " m");
			}

			int i = 0;
			for (Face f : b.getFaceManager().getFaces()) {
				// Count the faces
				i++;

				// Only planar faces
				if (f.isPlanar()) {
					// Calculate Center Of Gravity
					DoubleVector COG = f.getStatistics().getDoubleVector("CenterOfGravity");
					double cgz = (Double) COG.elementAt(2);

					// The bounds are strict, so with a lowest Z of 0.02 a face at 0.02005 is
					// marked but one at 0.0202 is not.
					if (cgz > zminus - tolZ && cgz < zminus + tolZ) {
						icount++;

						// Name attribute
						f.setNameAttribute("Bottom");
						// Calculate the area.
						double area = f.getStatistics().getDouble("Amount");
						// Calculate the perimeter.
						double perimeter = f.getStatistics().getDouble("Periphery");
						if (_printDebug)
							System.out.println("\tMark Bottom Faces: " + bodyName + ", area = " + area
									+ " m, perimeter = " + perimeter + " m");

					}
				}

			}

		} // End bodies iterator.

		System.out.println("Mark Bottom Faces for GoSAR: No. of bottom faces found = " + icount + "\n");

	}

}
