/*
 * Works out the number of rotor field slots and the field coil angle, and stores both in the
 * GDFData object. It first reads an "nfieldslots" exterior value, and counts coil-named CAD bodies
 * only if that value is missing or zero. For a sector model (symmetry 1 or -1), it scales the
 * count up to the full machine using the half/quarter flags or the stator angular span. Last, it
 * turns the final count into an angle in degrees.
 */
package star.speed.builder;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.speed.parser.GDFData;

public class SpeedGetNFieldSlots {

	private CadModel _cadModel = null;

	private GDFData _data;

	private SpeedGetSymmetryGeometryRange _sgsgr;

	private int _programid;

	private double _fieldCoilAngle;

	private boolean _printDebug = false;

	/**
	 *
	 * This class gets the number of rotor field slots (poles)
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

	public SpeedGetNFieldSlots(CadModel cadModel, GDFData data, SpeedGetSymmetryGeometryRange sgsgr) {
		this._cadModel = cadModel;
		this._data = data;
		this._sgsgr = sgsgr;
		this._programid = data.getProgramId();
	}

	/**
	 * 
	 * 
	 * This method gets the number of rotor field slots (fpoles)
	 * 
	 * 
	 */

	public void setNFieldSlots() {
		int nfieldslots = 0;

		// Integer.parseInt throws NumberFormatException on a non-numeric value; a stored "0"
		// leaves the count at zero, so body counting below still runs.
		if (_data.getExterior().getValue("nfieldslots") != null) {
			nfieldslots = Integer.parseInt(_data.getExterior().getValue("nfieldslots"));
			_data.setNFieldSlots(nfieldslots);
			if (_printDebug == true) {
				System.out.println("Attempt 1: nfieldslots = " + nfieldslots);
			}
		}

		if (nfieldslots == 0) {
			for (Body body : _cadModel.getBodyManager().getObjects()) {
				String bodyName = body.getPresentationName();
				String bodyNameLowerCase = bodyName.toLowerCase();

				// Programs 4 and 64 count every body whose name contains "coil" apart from
				// "s-coil" bodies; other programs need the phrase "field coil". Matching is
				// case-insensitive.
				if (_programid == 4 || _programid == 64) {
					if (bodyNameLowerCase.contains("coil") && !bodyNameLowerCase.contains("s-coil")) {
						nfieldslots++;
					}
				} else {
					if (bodyNameLowerCase.contains("field coil")) {
						nfieldslots++;
					}
				}

			}

			_data.setNFieldSlots(nfieldslots);
			if (_printDebug == true) {
				System.out.println("Attempt 2 for PC-WFC: nfieldslots = " + _data.getNFieldSlots());
			}

		}

		if (nfieldslots > 0) {
			// The scale factor is how many copies of the modelled sector make a full turn: 2 for a
			// half motor, 4 for a quarter motor, otherwise 2π divided by the stator angular span,
			// rounded (a span of π/3 gives 6).
			if (Integer.parseInt(_data.getModelSymmetry()) == 1 || Integer.parseInt(_data.getModelSymmetry()) == -1) {
				int scaleFactorInteger = 1;
				if (_data.getHalfMotor()) {
					scaleFactorInteger = 2;

				} else if (_data.getQuarterMotor()) {
					scaleFactorInteger = 4;

				} else {
					double pi = Math.acos(-1.0);
					double dangle = Math.abs(_data.getAngleMaxStator() - _data.getAngleMinStator());
					double scaleFactorDouble = 2.0 * pi / dangle;
					scaleFactorInteger = (int) Math.round(scaleFactorDouble);
				}

				// With half field-slot symmetry, one counted body is dropped before scaling, so 5
				// counted with factor 4 gives 16 rather than 20.
				if (_data.getHasHalfFieldSlotSymmetry()) {
					nfieldslots = (nfieldslots - 1) * scaleFactorInteger;
				} else {
					nfieldslots *= scaleFactorInteger;
				}

				_data.setNFieldSlots(nfieldslots);

			}
		}

		// Non-4/64 programs get half the slot pitch, so 8 slots give 22.5 degrees; programs 4 and
		// 64 get the full 45. A zero count gives 0.0 instead of dividing by zero.
		if (nfieldslots > 0) {
			if (_programid != 4 && _programid != 64) {
				_fieldCoilAngle = 360.0 / nfieldslots / 2.0;
			} else {
				_fieldCoilAngle = 360.0 / nfieldslots;
			}
		}
		else {
			_fieldCoilAngle = 0.0;
		}

		_data.setFieldCoilAngle(_fieldCoilAngle);

		// Prints the summary on every call, whatever _printDebug holds.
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

		System.out.println("Get Number of Rotor Field Slots: nfieldslots = " + _data.getNFieldSlots());
		System.out.println("Get Number of Rotor Field Slots: fieldCoilAngle = " + _data.getFieldCoilAngle());
		System.out.println("Get Number of Rotor Field Slots: hasHalfFieldSlotSymmetry = " + _data.getHasHalfFieldSlotSymmetry()+"\n");

	}

}
