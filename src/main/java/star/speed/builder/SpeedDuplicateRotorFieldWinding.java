/*
 * Copies the first rotor field winding body around the z axis through the origin with a circular
 * pattern feature, then appends the new bodies to the caller's list. The pattern angle and copy
 * count come from constructor values. The original body is renamed "Rotor Field Winding" when its
 * name lacks that text. duplicate returns the same list it was given, now holding the original
 * bodies followed by the pattern bodies.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.IntVector;
import star.cadmodeler.Body;
import star.cadmodeler.BodyCircularPatternMerge;
import star.cadmodeler.CadModel;
import star.cadmodeler.CadModelCoordinate;
import star.common.Simulation;
import star.common.Units;

public class SpeedDuplicateRotorFieldWinding
{
    private Simulation _sim = null;

    private CadModel _cadModel = null;

    /**
     * Caller-owned list that must not be empty, since firstElement throws NoSuchElementException
     * on an empty Vector.
     */
    private Vector<Body> _rotorFieldWindingElementBodies = null;

    /**
     * Passed to the pattern as its number of copies.
     */
    private double _nfieldcoils;

    private int _span;

    private double _fieldCoilSlotRatio;

    private double _coilAngle;

    public SpeedDuplicateRotorFieldWinding(Simulation sim, CadModel cadModel, Vector<Body> rotorFieldWindingElementBodies, double nfieldcoils, double fieldCoilSlotRatio, int span, double coilAngle)
    {
        _sim = sim;

        _cadModel = cadModel;

        _rotorFieldWindingElementBodies = rotorFieldWindingElementBodies;

        _nfieldcoils = nfieldcoils;

        _fieldCoilSlotRatio = fieldCoilSlotRatio;

        _span = span;

        _coilAngle = coilAngle;
    }

    public Vector<Body> duplicate()
    {
        Units units_m = _sim.getUnitsManager().getObject("m");

        Body bodyToCopy = _rotorFieldWindingElementBodies.firstElement();

        BodyCircularPatternMerge bodyCircularPatternMerge = (BodyCircularPatternMerge) _cadModel.getFeatureManager().createBodyCircularPatternMerge(bodyToCopy);

        bodyCircularPatternMerge.setBody(bodyToCopy);

        // Reduces to coilAngle / fieldCoilSlotRatio; coilAngle 30 with ratio 2 gives 15.
        bodyCircularPatternMerge.getAngle().setValue(2.0 * _coilAngle / (2.0 * _fieldCoilSlotRatio));
        bodyCircularPatternMerge.getNumberCopy().setValue(_nfieldcoils);
        bodyCircularPatternMerge.setIsEven(false);

        CadModelCoordinate cadModelCoordinate1 = bodyCircularPatternMerge.getDirection();
        cadModelCoordinate1.setCoordinate(units_m, units_m, units_m, new DoubleVector(new double[] {0.0, 0.0, 1.0}));

        CadModelCoordinate cadModelCoordinate2 = bodyCircularPatternMerge.getPosition();
        cadModelCoordinate2.setCoordinate(units_m, units_m, units_m, new DoubleVector(new double[] {0.0, 0.0, 0.0}));

        // An empty skip list means no pattern position is left out.
        bodyCircularPatternMerge.setSkipPositions(new IntVector(new int[] {}));

        bodyCircularPatternMerge.setPostOption(0);

        bodyCircularPatternMerge.setPresentationName("Circular Pattern " + bodyToCopy.getPresentationName());

        _cadModel.getFeatureManager().execute(bodyCircularPatternMerge);

        // Renamed after the pattern runs; the test is a case-sensitive text match on the current
        // name.
        if (bodyToCopy.getPresentationName().contains("Rotor Field Winding") == false)
        {
            bodyToCopy.setPresentationName("Rotor Field Winding");
        }

        // The caller passed in this same list object, so the caller also sees the appended bodies.
        _rotorFieldWindingElementBodies.addAll(bodyCircularPatternMerge.getFeatureBodies());

        boolean duplicateDebug = false;
        if (duplicateDebug == true)
        {
            System.out.println("Duplicate Rotor Field Winding: sizeRotorFieldWindingElementBodies after copying initial winding = " + _rotorFieldWindingElementBodies.size() + "\n");
        }

        return _rotorFieldWindingElementBodies;
    }
}
