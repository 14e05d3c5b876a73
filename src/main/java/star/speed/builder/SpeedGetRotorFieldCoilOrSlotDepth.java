/*
 * Measures the radial depth of the rotor field coils or cage slots from sketch geometry and stores
 * it in GDFData. It scans every Sketch whose name, with surrounding quotes stripped, contains
 * "cage" or equals "field coil" or "field coil 1", ignoring any case, and skips those named with
 * "BodyFaceForSymmetry". The start and end points of each wire primitive give radii from the
 * origin. The smallest minimum and the largest maximum over all matching sketches set the overall
 * depth. The three getters return meaningful values only after getDepth has run.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.CadModel;
import star.cadmodeler.Feature;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.Sketch;
import star.cadmodeler.SketchPrimitive;
import star.cadmodeler.WireSketchPrimitive;
import star.speed.parser.GDFData;

public class SpeedGetRotorFieldCoilOrSlotDepth {

	private CadModel _cadModel = null;

	private GDFData _data;

	private int _programid = 0;

	/**
	 * Sentinels that any real radius replaces. If no sketch matches, they stay, and the stored
	 * depth becomes -1.0e10 - 1.0e10 = -2.0e10.
	 */
	private double _minRotorCoilRadiusMin = 1.0e10;
	private double _maxRotorCoilRadiusMax = -1.0e10;
	private double _maxRotorCoilDepth = 0.0;

	private boolean _printDebug = false;

	/**
	 *
	 * This class gets the rotor coil depth or cage slot depth
	 *
	 * @param cadModel
	 *            The cad model
	 * @param data
	 *            The GDFData object
	 * @param programid
	 *            The program id
	 *
	 *
	 */

	public SpeedGetRotorFieldCoilOrSlotDepth(CadModel cadModel, GDFData data, int programid) {
		this._cadModel = cadModel;
		this._data = data;
		this._programid = programid;
	}

	/**
	 * 
	 * 
	 * This gets the rotor coil radius minimum
	 * 
	 * @return _minRotorCoilRadiusMin
	 * 
	 * 
	 */

	public double getRotorCoilRadiusMin() {
		// Before getDepth runs, this returns the 1.0e10 sentinel.
		return _minRotorCoilRadiusMin;
	}

	/**
	 * 
	 * 
	 * This gets the rotor coil radius maximum
	 * 
	 * @return _maxRotorCoilRadiusMax
	 * 
	 * 
	 */

	public double getRotorCoilRadiusMax() {
		return _maxRotorCoilRadiusMax;
	}

	/**
	 * 
	 * 
	 * This gets the rotor coil depth maximum
	 * 
	 * @return _maxRotorCoilDepth
	 * 
	 * 
	 */

	public double getRotorCoilDepth() {
		return _maxRotorCoilDepth;
	}

	/**
	 * 
	 * 
	 * This gets the rotor coil depth or cage slot depth (from the radii of the sketch wire end points)
	 * 
	 * 
	 */

	public void getDepth() {
		Vector<Double> rotorCoilRadiusMinimums = new Vector<Double>();
		Vector<Double> rotorCoilRadiusMaximums = new Vector<Double>();

		for (Feature feature : _cadModel.getFeatureManager().getObjects()) {
			if (feature instanceof Sketch) {
				Sketch sketch = (Sketch) feature;

				String sketchName = sketch.getPresentationName();
				// Removes one leading and one trailing double quote, so "\"Field Coil\"" becomes
				// Field Coil before the name is compared.
				String sketchNameNew = sketchName.replaceAll("^\"|\"$", "");
				String sketchNameNewLowerCase = sketchNameNew.toLowerCase();

				boolean doSketch = false;

				// Both branches test the same names, so the chosen sketches are the same for every
				// program id.
				if (_programid == 4 || _programid == 64) {
					if (sketchNameNewLowerCase.contains("cage") 
							|| sketchNameNewLowerCase.equals("field coil") 
							|| sketchNameNewLowerCase.equals("field coil 1")) {
						doSketch = true;
					}
				} else {
					if (sketchNameNewLowerCase.contains("cage") 
							|| sketchNameNewLowerCase.equals("field coil") 
							|| sketchNameNewLowerCase.equals("field coil 1")) {
						doSketch = true;
					}
				}
				
				//BodyFaceForSymmetry sketches are not used for the slot measurement
				if (sketchNameNew.contains("BodyFaceForSymmetry")){
					// This case-sensitive check overrides any match made above.
					doSketch = false;
				}

				if (doSketch == true) {

					Vector<Double> xcoord = new Vector<Double>();
					Vector<Double> ycoord = new Vector<Double>();

					for (SketchPrimitive sp : sketch.getSketchPrimitiveManager().getObjects()) {
						PointSketchPrimitive psp = null;

						// Only wire primitives add points: two per wire, taking bound components 0
						// and 1 as x and y. Any third coordinate is ignored.
						if (sp instanceof WireSketchPrimitive) {
							WireSketchPrimitive wsp = (WireSketchPrimitive) sp;

							psp = wsp.getStartPoint();
							xcoord.add(psp.getBounds().getComponent(0));
							ycoord.add(psp.getBounds().getComponent(1));

							psp = wsp.getEndPoint();
							xcoord.add(psp.getBounds().getComponent(0));
							ycoord.add(psp.getBounds().getComponent(1));

						}

					}

					// A matching sketch with no wire primitives gives no points and is skipped.
					if (xcoord.isEmpty()) {
						continue;
					}
					// The radius is the distance from the origin in the sketch plane; the point
					// (3, 4) gives 5. Seeding with the first point lets the loop start at index 0
					// without special cases.
					double rotorCoilRadiusMin = Math.sqrt(xcoord.get(0) * xcoord.get(0) + ycoord.get(0) * ycoord.get(0));
					double rotorCoilRadiusMax = rotorCoilRadiusMin;
					double radius = 0.0;

					for (int i = 0; i < xcoord.size(); i++) {
						radius = Math.sqrt(xcoord.get(i) * xcoord.get(i) + ycoord.get(i) * ycoord.get(i));
						if (radius < rotorCoilRadiusMin) {
							rotorCoilRadiusMin = radius;
						}
						if (radius > rotorCoilRadiusMax) {
							rotorCoilRadiusMax = radius;
						}

						if (_printDebug == true) {
							System.out.println("	Get Rotor Field Coil or Slot Depth: " + i + " " + xcoord.get(i) + " " + ycoord.get(i) + " " + radius + " for sketch " + sketchName);
						}
					}

					// The per-sketch depth is only printed; the stored depth is rebuilt from the
					// per-sketch extremes below.
					double rotorCoilDepth = rotorCoilRadiusMax - rotorCoilRadiusMin;

					printLocalParameters(sketchName, rotorCoilRadiusMin, rotorCoilRadiusMax, rotorCoilDepth);

					rotorCoilRadiusMinimums.add(rotorCoilRadiusMin);
					rotorCoilRadiusMaximums.add(rotorCoilRadiusMax);

				}

			}
		}

		// The global depth can span two sketches. With radii 10–20 in one sketch and 12–25 in
		// another, the depth is 25 − 10 = 15, not the larger single-sketch depth of 13.
		Iterator<Double> itmin = rotorCoilRadiusMinimums.iterator();
		while (itmin.hasNext()) {
			double rotorCoilRadiusMin = itmin.next();
			if (rotorCoilRadiusMin < _minRotorCoilRadiusMin) {
				_minRotorCoilRadiusMin = rotorCoilRadiusMin;
			}
		}

		Iterator<Double> itmax = rotorCoilRadiusMaximums.iterator();
		while (itmax.hasNext()) {
			double rotorCoilRadiusMax = itmax.next();
			if (rotorCoilRadiusMax > _maxRotorCoilRadiusMax) {
				_maxRotorCoilRadiusMax = rotorCoilRadiusMax;
			}
		}

		_maxRotorCoilDepth = _maxRotorCoilRadiusMax - _minRotorCoilRadiusMin;

		// Overwrites any earlier depth in GDFData on each call. The fields are not reset, so a
		// repeat call can only widen the range.
		_data.setRotorCoilOrSlotDepth(_maxRotorCoilDepth);
		printGlobalParameters();

	}

	/**
	 * 
	 * 
	 * Print local parameters for checking
	 * 
	 * 
	 */

	private void printLocalParameters(String sketchName, double rotorCoilRadiusMin, double rotorCoilRadiusMax, double rotorCoilDepth) {
		System.out.println("Get Rotor Field Coil or Cage Slot Depth: rotorCoilRadiusMin for " + sketchName + " = " + rotorCoilRadiusMin);
		System.out.println("Get Rotor Field Coil or Cage Slot Depth: rotorCoilRadiusMax for " + sketchName + " = " + rotorCoilRadiusMax);
		System.out.println("Get Rotor Field Coil or Cage Slot Depth: rotorCoilDepth for " + sketchName + " = " + rotorCoilDepth+"\n");

	}

	/**
	 * 
	 * 
	 * Print global parameters for checking
	 * 
	 * 
	 */

	private void printGlobalParameters() {
		System.out.println("Get Rotor Field Coil or Cage Slot Depth: minRotorCoilRadiusMin = " + _minRotorCoilRadiusMin);
		System.out.println("Get Rotor Field Coil or Cage Slot Depth: maxRotorCoilRadiusMin = " + _maxRotorCoilRadiusMax);
		System.out.println("Get Rotor Field Coil or Cage Slot Depth: maxRotorCoilDepth = " + _maxRotorCoilDepth+"\n");

	}

}
