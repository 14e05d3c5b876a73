package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelCoordinate;
import star.cadmodeler.MirrorBodyFeature;
import star.cadmodeler.RotateBodyFeature;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/*
 * Class SpeedCompleteWinding completes winding pieces by mirroring and rotating the first winding element
 */
public class SpeedCompleteWinding {
	private Simulation _sim = null; // Simulation
	private CadModel _cadModel = null; // CAD Model
	private GDFData _data; // GDFData reference
	private Vector<Body> _windingElementBodies = null; // winding bodies vector
	private int _span; // number of slot-pitches covered by a coil
	private double _ncoils; // number of coils
	private double _nslots; // number of winding slots
	private double _coilSlotRatio; // coils per slot
	private double _slotAngle; // slot angle
	private double _coilAngle; // coil angle
	private double _windingSkewAdjustmentFactorForSpan;
	private double _windingSkewAdjustmentFactorForRotate;
	private double _windingSkewAdjustmentFactorForReflect;
	private boolean _printDebug = false;

	/**
	 * Constructor
	 * 
	 * @param sim
	 *            reference to Simulation
	 * @param cadModel
	 *            reference to CadModel
	 * @param data
	 *            reference to GDFData
	 * @param windingElementBodies
	 *            all the elementary bodies that make up one winding element
	 * @param ncoils
	 *            number of coils
	 * @param coilSlotRatio
	 *            coils per slot
	 * @param span
	 *            number of slot-pitches covered by a coil
	 * @param slotAngle
	 *            slot angle
	 * @param coilAngle
	 *            coil angle
	 */
	public SpeedCompleteWinding(Simulation sim, CadModel cadModel, GDFData data,
			Vector<Body> windingElementBodies, double ncoils, double coilSlotRatio, int span,
			double slotAngle, double coilAngle) {
		_sim = sim;
		_cadModel = cadModel;
		_data = data;
		_windingElementBodies = windingElementBodies;
		_ncoils = ncoils;
		_coilSlotRatio = coilSlotRatio;
		// Slot count is derived as coils divided by coils per slot; for 24 coils at ratio 2 it is
		// 12. A zero ratio gives infinity rather than an exception, since this is double division.
		_nslots = ncoils / coilSlotRatio;
		_span = span;
		_slotAngle = slotAngle;
		_coilAngle = coilAngle;
		_windingSkewAdjustmentFactorForSpan = data.getWindingSkewAdjustmentFactorForSpan();
		_windingSkewAdjustmentFactorForRotate = data.getWindingSkewAdjustmentFactorForRotate();
		_windingSkewAdjustmentFactorForReflect = data.getWindingSkewAdjustmentFactorForReflect();
	}

	/**
	 * complete() creates the rest of the winding pieces by mirroring the first
	 * winding element in slot s = 0 about the first coil beginning to get a
	 * winding element that ends in slot s = 0.5. Then, the mirrored winding bodies
	 * are rotated by (span * coilAngle) degrees to complete the rest of the winding
	 * pieces. Only the complete vector, windingElementBodies, is derived from this
	 * method.
	 * 
	 * @return windingElementBodies the vector of all the winding slot bodies
	 */
	public Vector<Body> complete() {
		// degrees to radians
		double xcomp = -1.0 * Math.sin(0.017453292519943295 * _slotAngle);
		double ycomp = Math.cos(0.017453292519943295 * _slotAngle);
		Units m = _sim.getUnitsManager().getObject("m");

		MirrorBodyFeature mirrorBodyFeature = _cadModel.getFeatureManager()
				.createMirrorBodyFeature();

		CadModelCoordinate mirrorAxis = mirrorBodyFeature.getAxis();
		mirrorAxis.setCoordinate(m, m, m, new DoubleVector(new double[] { xcomp, ycomp, 0.0 }));
		CadModelCoordinate mirrorPosition = mirrorBodyFeature.getPosition();
		mirrorPosition.setCoordinate(m, m, m, new DoubleVector(new double[] { 0.0, 0.0, 0.0 }));
		// Copy mode keeps the originals, so the returned vector holds originals plus mirrored
		// copies.
		mirrorBodyFeature.setCopyOption(1); // 0 = HandleRadioButton::kMove, 1 = HandleRadioButton::kCopy
		mirrorBodyFeature.setBodies(_windingElementBodies);
		mirrorBodyFeature.setPresentationName("Mirror for Winding 1: Elbow 1 and Half Span ");
		_cadModel.getFeatureManager().execute(mirrorBodyFeature);
		// The caller's vector is extended in place; the same object is returned.
		_windingElementBodies.addAll(mirrorBodyFeature.getFeatureBodies());

		Vector<Body> windingElementBodiesToRotate = new Vector<Body>();
		windingElementBodiesToRotate.addAll(mirrorBodyFeature.getFeatureBodies());

		// For program id 64 the span is forced to 0, which skips the rotation below and stays in
		// effect for later calls on this instance.
		if (_data.getProgramId() == 64) {
			_span = 0;
		}

		if (_span * _coilAngle != 0) {
			RotateBodyFeature rotateBodyFeature = _cadModel.getFeatureManager()
					.createRotateBodyFeature();
			rotateBodyFeature.getAngle().setValue(_span * _coilAngle);
			CadModelCoordinate rotateAxis = rotateBodyFeature.getAxis();
			rotateAxis.setCoordinate(m, m, m, new DoubleVector(new double[] { 0.0, 0.0, 1.0 }));
			CadModelCoordinate rotatePosition = rotateBodyFeature.getPosition();
			rotatePosition.setCoordinate(m, m, m, new DoubleVector(new double[] { 0.0, 0.0, 0.0 }));
			// Move mode rotates the mirrored copies already added to the vector, so no new bodies
			// appear.
			rotateBodyFeature.setCopyOption(0); // 0 = HandleRadioButton::kMove, 1 = HandleRadioButton::kCopy
			rotateBodyFeature.setBodies(windingElementBodiesToRotate);
			rotateBodyFeature.setPresentationName("Rotate for Winding 1: Elbow 1 and Half Span");
			_cadModel.getFeatureManager().execute(rotateBodyFeature);

			boolean completeDebug = false;
			if (completeDebug) {
				System.out.println("Complete Winding: sizeWindingElementBodiesToRotate after completing winding = "
						+ windingElementBodiesToRotate.size());
				System.out.println("Complete Winding: sizeWindingElemenBodies after completing winding = "
						+ _windingElementBodies.size() + "\n");
			}
		}

		// Values are always printed, not gated by _printDebug.
		printForDebug();

		return _windingElementBodies;
	}

	/*
	 * printForDebug() prints the winding values to the console
	 */
	private void printForDebug() {
		System.out.println("Complete Winding: ncoils = " + _ncoils);
		System.out.println("Complete Winding: nslots = " + _nslots);
		System.out.println("Complete Winding: coilSlotRatio = " + _coilSlotRatio);
		System.out.println("Complete Winding: slotAngle = " + _slotAngle);
		System.out.println("Complete Winding: coilAngle = " + _coilAngle);
		System.out.println("Complete Winding: windingSkewAdjustmentFactorForSpan = "
				+ _windingSkewAdjustmentFactorForSpan);
		System.out.println("Complete Winding: windingSkewAdjustmentFactorForRotate = "
			+ _windingSkewAdjustmentFactorForRotate);		System.out.println("Complete Winding: windingSkewAdjustmentFactorForReflect = "
			+ _windingSkewAdjustmentFactorForReflect + "\n");
	}
}
