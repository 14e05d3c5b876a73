/*
 * Works out the stator slot count and the coil pitch angle and stores both in GDFData. A positive
 * slot count already in GDFData when the object is built is kept as-is, with no counting or
 * symmetry scaling. Otherwise slot bodies are counted first. If none are found, coil bodies are
 * counted under a naming scheme detected across all bodies, and each slot is taken as two coil
 * bodies where that scheme applies. The count is then scaled for sector models, and the coil angle
 * in degrees comes from the final count.
 */
package star.speed.builder;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.speed.parser.GDFData;

public class SpeedGetNSlots {

	private CadModel _cadModel = null;

	private GDFData _data;

	private SpeedGetSymmetryGeometryRange _sgsgr;

	private int _programid = 0;

	private int _nslots;

	private double _coilAngle;

	private boolean _nslotsInGDF = false;

	private boolean _printDebug = false;

	/**
	 *
	 * This class gets the number of stator slots
	 *
	 * @param cadModel
	 *            The cad model
	 * @param data
	 *            The GDFData object
	 * @param sgsgr
	 *            The SpeedGetSymmetryGeometryRange object
	 *
	 *
	 */

	public SpeedGetNSlots(CadModel cadModel, GDFData data, SpeedGetSymmetryGeometryRange sgsgr) {
		this._cadModel = cadModel;
		this._data = data;
		this._sgsgr = sgsgr;

		this._programid = data.getProgramId();
		// Read at construction, so the GDF count must be set in data before this object is
		// created.
		this._nslots = data.getNSlots();

		if (_nslots > 0) {
			_nslotsInGDF = true;
		}

	}

	/**
	 * 
	 * 
	 * This method gets the number of stator slots (slots)
	 * 
	 * 
	 */

	public void setNSlots() {

		if (_nslotsInGDF == false) {

			if (_nslots == 0) {

				for (Body b : _cadModel.getBodyManager().getObjects()) {
					String bodyName = b.getPresentationName();
					String bodyNameLowerCase = bodyName.toLowerCase();

					if (bodyNameLowerCase.contains("slot")) {
						// A body counts only when its name contains "slot" (any case) and its
						// first space is at index 4. "Slot 1" passes, while "Slots 1" (space at 5)
						// does not.
						if (bodyName.indexOf(" ") == 4) {
							_nslots++;
						}

						if (_printDebug == true) {
							System.out.println("	Attempt 1 (for slots): body = " + bodyName + ", nslots = " + _nslots+"\n");
						}

					}
				}

				// Golf-tee geometry gives two slot bodies per slot, so the count is halved with
				// integer division: 24 gives 12, and 7 gives 3.
				if (_data.getGolfTee()) {
					_nslots = _nslots / 2;
				}

			}

			if (_nslots == 0) {
				int ncoils = 0;

				boolean coilSide = false;

				boolean CS = false;

				boolean SCoil = false;

				// The first pass only records which naming styles appear anywhere, so the second
				// pass can decide per body with the whole model in view.
				for (Body b : _cadModel.getBodyManager().getObjects()) {
					String bodyName = b.getPresentationName();
					String bodyNameLowerCase = bodyName.toLowerCase();

					if (bodyNameLowerCase.contains("coilside")) {
						coilSide = true;
					}
					if (bodyName.contains("CS")) {
						CS = true;
					}
					if (bodyName.contains("S-Coil")) {
						SCoil = true;
					}
				}

				for (Body b : _cadModel.getBodyManager().getObjects()) {
					String bodyName = b.getPresentationName();
					String bodyNameLowerCase = bodyName.toLowerCase();

					boolean countBody = false;

					// "coilside" (any case) or "CS" bodies are always counted. Other coil names
					// count only when no coilside body exists at all. Program 64 then takes just
					// "S-Coil", while others also take any name containing "Coil".
					if (bodyNameLowerCase.contains("coilside") || bodyName.contains("CS")) {
						countBody = true;
					} else {

						if (coilSide == false) {
							if (_programid == 64) {
								if ( bodyName.contains("S-Coil") || bodyName.contains("CS")) {
									countBody = true;
								}
							} else {
								if ( bodyName.contains("S-Coil") || bodyName.contains("CS") || bodyName.contains("Coil")) {
									countBody = true;
								}
							}

						}

					}

					if (countBody == true) {
						ncoils++;
					}
				}

				// Under these conditions each slot holds two coil bodies, so 36 counted coil sides
				// give 18 slots; otherwise one body is one slot.
				if (_programid == 1 || _programid == 64 || coilSide || CS) {
					_nslots = ncoils / 2;
				} else {
					_nslots = ncoils;
				}

				if (_printDebug == true) {
					System.out.println("	Get Number of Slots: Attempt 2: ncoils = " + ncoils+"\n");
				}

				if (_printDebug == true) {
					System.out.println("	Get Number of Slots: Attempt 2: nslots = " + _nslots+"\n");
				}

			}

		}

		else {
			_nslots = _nslots;
		}

		_data.setNSlots(_nslots);

		// Scaling uses the rotor angular span, as pole counting does. With half-slot symmetry one
		// body is dropped first: 7 counted with factor 4 gives 24.
		if ((_nslotsInGDF == false) && (Integer.parseInt(_data.getModelSymmetry()) == 1 || Integer.parseInt(_data.getModelSymmetry()) == -1)) {

			double pi = Math.acos(-1.0);
			double dangle = Math.abs(_data.getAngleMaxRotor() - _data.getAngleMinRotor());
			if (dangle > pi) {
				dangle = dangle - pi;
			}
			double scaleFactorDouble = 2.0 * pi / dangle;
			int scaleFactorInteger = (int) Math.round(scaleFactorDouble);

			if (_data.getHasHalfSlotSymmetry() == true) {
				_nslots = (_nslots - 1) * scaleFactorInteger;
			}

			else {
				_nslots *= scaleFactorInteger;
			}

			_data.setNSlots(_nslots);
		}

		// The coil pitch is a full turn over the slot count, so 36 slots give 10 degrees; zero
		// slots give 0.0.
		if (_data.getNSlots() != 0) {
			_coilAngle = 360.0 / _data.getNSlots();
		}
		else {
			_coilAngle = 0.0;
		}

		_data.setCoilAngle(_coilAngle);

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
		System.out.println("Get Number of Slots: nslotsInGDF = " + _nslotsInGDF);
		System.out.println("Get Number of Slots: hasHalfSlotSymmetry = " + _data.getHasHalfSlotSymmetry());
		System.out.println("Get Number of Slots: nslotsGDF = " + _data.getNSlotsGDF());
		System.out.println("Get Number of Slots: nslots = " + _data.getNSlots());
		System.out.println("Get Number of Slots: coilAngle = " + _data.getCoilAngle()+"\n");

	}

}
