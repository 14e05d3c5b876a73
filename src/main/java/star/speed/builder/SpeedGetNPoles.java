/*
 * Works out the pole count and whether the model has pole bodies, and writes both to GDFData. A
 * non-zero "Npoles" gofer motor value is used as given. Otherwise bodies named with "Magnet" or
 * "Pole" are counted and, for symmetry 1 or -1 models, multiplied by how many rotor sectors fill a
 * full turn. Bodies named with "Pole" are then counted separately, whatever the method, to set the
 * pole-body flag.
 */
package star.speed.builder;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.speed.parser.GDFData;

public class SpeedGetNPoles {

	private CadModel _cadModel = null;

	private GDFData _data;

	private String _methodString = "null";

	/**
	 * Both counters are fields, so a second setNPoles call on the same instance starts from the
	 * earlier results; _npoleBodies in particular keeps growing.
	 */
	private int _npoles = 0;

	private int _npoleBodies = 0;

	private boolean _printDebug = false;

	/**
	 * 
	 * 
	 * This class gets the number of poles (poles)
	 * 
	 * @param cadModel
	 *            The cad model
	 * @param data
	 *            The GDFData object
	 * 
	 * 
	 */

	public SpeedGetNPoles(CadModel cadModel, GDFData data) {
		this._cadModel = cadModel;
		this._data = data;
	}

	/**
	 * 
	 * 
	 * This method gets the number of poles (magnet or pole bodies)
	 * 
	 * 
	 */

	public void setNPoles() {
		// A stored "0" leaves _npoles at zero, so the counting path still runs.
		if (_data.getGofer().getGoferMotor().getValue("Npoles") != null) {
			_npoles = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("Npoles"));
			_methodString = "parsing method";
		}

		if (_npoles == 0) {
			for (Body b : _cadModel.getBodyManager().getObjects()) {
				String bodyName = b.getPresentationName();

				// Case-sensitive match, and a name holding both words is counted once.
				if (bodyName.contains("Magnet") || bodyName.contains("Pole")) {
					_npoles++;
				}

			}

			if (_printDebug == true) {
				System.out.println("	Get Number of Poles: before symmetry: npoles = " + _npoles + "\n");
			}

			// A rotor span above π has π subtracted before the factor is taken: a span of 1.5π
			// becomes 0.5π, giving 2π/0.5π = 4 copies.
			if (Integer.parseInt(_data.getModelSymmetry()) == 1 || Integer.parseInt(_data.getModelSymmetry()) == -1) {
				double pi = Math.acos(-1.0);
				double dangle = Math.abs(_data.getAngleMaxRotor() - _data.getAngleMinRotor());
				if (dangle > pi) {
					dangle = dangle - pi;
				}
				double scaleFactorDouble = 2.0 * pi / dangle;
				int scaleFactorInteger = (int) Math.round(scaleFactorDouble);

				_npoles *= scaleFactorInteger;

				if (_printDebug == true) {
					System.out.println("	Get Number of Poles: AngleMinRotor  = " + _data.getAngleMinRotor());
					System.out.println("	Get Number of Poles: AngleMaxRotor  = " + _data.getAngleMaxRotor());
					System.out.println("	Get Number of Poles: scaleFactorDouble  = " + scaleFactorDouble);
					System.out.println("	Get Number of Poles: scaleFactorInteger  = " + scaleFactorInteger);
					System.out.println("	Get Number of Poles: after symmetry: npoles = " + _npoles+"\n");
				}
			}

			_methodString = "counting method";

		}

		_data.setNPoles(_npoles);

    	// Only "Pole" names count here, so a model with magnets alone sets the flag to false.
    	for (Body b : _cadModel.getBodyManager().getObjects()) {
    		String bodyName = b.getPresentationName();
    		
    		if(bodyName.contains("Pole")) {
    			_npoleBodies++;
    		}
    	}
    	
    	if(_npoleBodies > 0) {
    		_data.setHasPoleBodies(true);
    	}
    	else {
    		_data.setHasPoleBodies(false);
    	}

		printForDebug();

	}

	/**
	 * 
	 * 
	 * Print parameters for checking
	 * 
	 * 
	 */

	private void printForDebug() {
		System.out.println("Get Number of Poles: npoles = " + _data.getNPoles() + " by " + _methodString);
		System.out.println("Get Number of Poles: hasPoleBodies = " + _data.hasPoleBodies());
		System.out.println("Get Number of Poles: npoleBodies = " + _npoleBodies+"\n");
	}

}
