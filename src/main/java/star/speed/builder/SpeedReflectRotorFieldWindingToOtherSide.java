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

/**
 * Mirrors rotor field winding bodies across the plane z = _zCenter, then may rotate the new copies
 * about the z axis to undo the skew. The vector passed in is the caller's own and grows by the
 * mirrored bodies.
 */
public class SpeedReflectRotorFieldWindingToOtherSide {

    private Simulation         _sim = null;       // global simulation

    private CadModel           _cadModel = null;  // global CadModel to work with

    private Vector<Body>       _rotorFieldWindingElementBodies = null;

    private int                _skewMode;

    private int                _skewSections;

    private int                _skewSymmetry;

    private double             _skewAngle;

    private double             _zCenter;           // z position of the mirror plane

    public SpeedReflectRotorFieldWindingToOtherSide(
            Simulation sim,
            CadModel cadModel,
            Vector<Body> rotorFieldWindingElementBodies,
            int skewMode,
            int skewSections,
            int skewSymmetry,
            double skewAngle,
            double zCenter
            )
    {
        // Constructor

        _sim = sim;
        _cadModel = cadModel;
        _rotorFieldWindingElementBodies = rotorFieldWindingElementBodies;
        _skewMode = skewMode;
        _skewSections = skewSections;
        _skewSymmetry = skewSymmetry;
        _skewAngle = skewAngle;
        _zCenter = zCenter;
    }

    public void reflect()
    {
        // Execute everything for this class

        // Specify the required parameters used to create the newbody direction and position
        Units meters = _sim.getUnitsManager().getObject("m");

        MirrorBodyFeature mirrorBodyFeature =
                _cadModel.getFeatureManager().createMirrorBodyFeature();

        CadModelCoordinate mirrorAxis = mirrorBodyFeature.getAxis();
        // The mirror normal is +z, so the mirror plane is perpendicular to the axis at z =
        // _zCenter.
        mirrorAxis.setCoordinate(meters, meters, meters, new DoubleVector(new double[] {0.0, 0.0, 1.0}));

        CadModelCoordinate mirrorPosition = mirrorBodyFeature.getPosition();
        mirrorPosition.setCoordinate(meters, meters, meters, new DoubleVector(new double[] {0.0, 0.0, _zCenter}));

        // Mirror the rotor field winding element bodies as copies (copy option 1)
        mirrorBodyFeature.setBodies(_rotorFieldWindingElementBodies);
        // Copy option 1 keeps the source bodies, so only the new bodies come back from
        // getFeatureBodies.
        mirrorBodyFeature.setCopyOption(1);
        mirrorBodyFeature.setPresentationName("Mirror for Rotor Field Winding 1: Same-Side United Winding Pieces");

        _cadModel.getFeatureManager().execute(mirrorBodyFeature);

        // Add the reflected rotor field winding bodies that were created to _rotorFieldWindingElementBodies
        _rotorFieldWindingElementBodies.addAll(mirrorBodyFeature.getFeatureBodies());


        // Now determine whether to rotate the reflected winding body

        // Store the rotor field winding element bodies to rotate
        Vector<Body> rotorFieldWindingElementBodiesToRotate = new Vector<Body>();

        // Add only the reflected element winding bodies to rotorFieldWindingElementBodiesToRotate
        // The rotorFieldWindingElementBodies vector contains all the windings pieces
        // but only those bodies that are newly mirrored=reflected will be rotated here
        rotorFieldWindingElementBodiesToRotate.addAll(mirrorBodyFeature.getFeatureBodies());

        // A rotate body feature is only required when there is actually a rotation angle to consider
        double angleToRotate = 0.0;

        // The angle is -skewAngle except in skew modes 3 and 4, and for symmetric skew with an
        // even section count, where it is 0. For example, 3 symmetric sections with a skew angle
        // of 5 gives -5; 4 symmetric sections gives 0.
        if (_skewSections > 1)
        {
            // Multi-section cases

            if (_skewSymmetry == 0)
            {
                // No skew symmetry: rotate the reflected winding body back by the skew angle
                if (_skewMode == 3 || _skewMode == 4)
                {
                    // Skew modes 3 and 4: no rotation
                    angleToRotate = 0.0;
                }
                else
                {
                    angleToRotate = -1.0 * _skewAngle;
                }
            }
            else
            {
                if (_skewSections % 2 != 0)
                {
                    // Odd number of sections: rotate the reflected winding body back by the skew angle
                    if (_skewMode == 3 || _skewMode == 4)
                    {
                        // Skew modes 3 and 4: no rotation
                        angleToRotate = 0.0;
                    }
                    else
                    {
                        angleToRotate = -1.0 * _skewAngle;
                    }
                }
                else
                {
                    // Even number of sections: no need to rotate reflected element winding
                    angleToRotate = 0.0;
                }
            }
        }
        else
        {
            // One section: rotate the reflected winding body back by the skew angle
            if (_skewMode == 3 || _skewMode == 4)
            {
                // Skew modes 3 and 4: no rotation
                angleToRotate = 0.0;
            }
            else
            {
                angleToRotate = -1.0 * _skewAngle;
            }
        }

        // Rotate but only if angleToRotate is not zero
        if (angleToRotate != 0.0)
        {
            RotateBodyFeature rotateBodyFeature =
                    _cadModel.getFeatureManager().createRotateBodyFeature();

            CadModelCoordinate rotateAxis = rotateBodyFeature.getAxis();
            // The rotation axis passes through the origin, not through _zCenter. For a rotation
            // about z the axial offset does not change the result.
            rotateAxis.setCoordinate(meters, meters, meters, new DoubleVector(new double[] {0.0, 0.0, 1.0}));

            CadModelCoordinate rotatePosition = rotateBodyFeature.getPosition();
            rotatePosition.setCoordinate(meters, meters, meters, new DoubleVector(new double[] {0.0, 0.0, 0.0}));

            rotateBodyFeature.getAngle().setValue(angleToRotate);

            // Copy option 0: rotate the selected bodies themselves rather than copies
            rotateBodyFeature.setCopyOption(0);
            rotateBodyFeature.setBodies(rotorFieldWindingElementBodiesToRotate);

            rotateBodyFeature.setPresentationName("Rotate for Rotor Field Winding 1: Same-Side United Winding Pieces");

            _cadModel.getFeatureManager().execute(rotateBodyFeature);

            // Debug output
            boolean reflectDebug = false;
            if (reflectDebug)
            {
                System.out.println("Reflect Rotor Field Winding to Other Side: sizeRotorFieldWindingElementBodiesToRotate after reflecting rotor field winding to other side = " + rotorFieldWindingElementBodiesToRotate.size());
                System.out.println("Reflect Rotor Field Winding to Other Side: sizeRotorFieldWindingElementBodies after reflecting rotor field winding to other side = " + _rotorFieldWindingElementBodies.size() + "\n");
            }
        }
    }

}
