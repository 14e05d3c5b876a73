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

/**
 * Same mirror and rotate steps as the rotor field winding version. The three skew adjustment
 * factors are read from the data but are only printed, never used in the geometry.
 */
public class SpeedReflectWindingToOtherSide {

    private Simulation         _sim = null;           // global simulation

    private CadModel           _cadModel = null;      // global CadModel to work with

    private GDFData            _data;                 // GDFData class containing everything

    // Winding related data
    private Vector<Body>       _windingElementBodies = null;

    private int                _skewMode;

    private int                _skewSections;

    private int                _skewSymmetry;

    private double             _skewAngle;

    /**
     * Used only by printParameters.
     */
    private double             _windingSkewAdjustmentFactorForSpan;

    private double             _windingSkewAdjustmentFactorForRotate;

    private double             _windingSkewAdjustmentFactorForReflect;

    private double             _zCenter;           // z position of the mirror plane


    public SpeedReflectWindingToOtherSide(
            Simulation sim,
            CadModel cadModel,
            GDFData data,
            Vector<Body> windingElementBodies,
            int skewMode,
            int skewSections,
            int skewSymmetry,
            double skewAngle,
            double zCenter)
    {
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
        _windingElementBodies = windingElementBodies;

        _skewMode = skewMode;
        _skewSections = skewSections;
        _skewSymmetry = skewSymmetry;
        _skewAngle = skewAngle;
        _zCenter = zCenter;

        _windingSkewAdjustmentFactorForSpan = data.getWindingSkewAdjustmentFactorForSpan();
        _windingSkewAdjustmentFactorForRotate = data.getWindingSkewAdjustmentFactorForRotate();
        _windingSkewAdjustmentFactorForReflect = data.getWindingSkewAdjustmentFactorForReflect();
    }

    public void reflect()
    {
        // Specify the required parameters used to create the newbody direction and position
        Units meters = _sim.getUnitsManager().getObject("m");

        MirrorBodyFeature mirrorBodyFeature =
                _cadModel.getFeatureManager().createMirrorBodyFeature();

        CadModelCoordinate mirrorAxis = mirrorBodyFeature.getAxis();
        mirrorAxis.setCoordinate(meters, meters, meters, new DoubleVector(new double[] {0.0, 0.0, 1.0}));

        CadModelCoordinate mirrorPosition = mirrorBodyFeature.getPosition();
        mirrorPosition.setCoordinate(meters, meters, meters, new DoubleVector(new double[] {0.0, 0.0, _zCenter}));

        // Mirror the winding element bodies as copies (copy option 1)
        mirrorBodyFeature.setBodies(_windingElementBodies);
        mirrorBodyFeature.setCopyOption(1);
        mirrorBodyFeature.setPresentationName("Mirror for Winding 1: Same-Side United Winding Pieces");

        // Executing the feature creates the mirrored bodies. They must be read from
        // getFeatureBodies after this call.
        _cadModel.getFeatureManager().execute(mirrorBodyFeature);

        // Add the reflected winding bodies that were created to _windingElementBodies
        _windingElementBodies.addAll(mirrorBodyFeature.getFeatureBodies());


        // Now determine whether to rotate the reflected winding body

        // Store the winding element bodies to rotate
        Vector<Body> windingElementBodiesToRotate = new Vector<Body>();

        // Add only the reflected element winding bodies to windingElementBodiesToRotate
        // The windingElementBodies vector contains all the windings pieces
        // but only those bodies that are newly mirrored=reflected will be rotated here
        windingElementBodiesToRotate.addAll(mirrorBodyFeature.getFeatureBodies());

        // A rotate body feature is only required when there is actually a rotation angle to consider
        double angleToRotate = 0.0;

        // The angle is -skewAngle unless the skew mode is 3 or 4, or the skew is symmetric with an
        // even number of sections, in which case it is 0. For example, a skew angle of 7.5 with 1
        // section and mode 1 gives -7.5.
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
            rotateAxis.setCoordinate(meters, meters, meters, new DoubleVector(new double[] {0.0, 0.0, 1.0}));

            CadModelCoordinate rotatePosition = rotateBodyFeature.getPosition();
            rotatePosition.setCoordinate(meters, meters, meters, new DoubleVector(new double[] {0.0, 0.0, 0.0}));

            rotateBodyFeature.getAngle().setValue(angleToRotate);

            // Copy option 0: rotate the selected bodies themselves rather than copies
            rotateBodyFeature.setCopyOption(0);
            rotateBodyFeature.setBodies(windingElementBodiesToRotate);

            rotateBodyFeature.setPresentationName("Rotate for Winding 1: Same-Side United Winding Pieces");

            _cadModel.getFeatureManager().execute(rotateBodyFeature);

            // Debug output
            boolean reflectDebug = false;
            if (reflectDebug)
            {
                System.out.println("Reflect Winding to Other Side: sizeWindingElementBodiesToRotate after reflecting winding to other side = " + windingElementBodiesToRotate.size());
                System.out.println("Reflect Winding to Other Side: sizeWindingElementBodies after reflecting winding to other side = " + _windingElementBodies.size() + "\n");
            }
        }

        // Always prints, whatever the debug flag.
        printParameters();
    }


    private void printParameters()
    {
        System.out.println("Reflect Winding to Other Side: zCenter = " + _zCenter);

        System.out.println("Reflect Winding to Other Side: skewMode = " + _skewMode);
        System.out.println("Reflect Winding to Other Side: skewSections = " + _skewSections);
        System.out.println("Reflect Winding to Other Side: skewSymmetry = " + _skewSymmetry);

        System.out.println("Reflect Winding to Other Side: skewAngle = " + _skewAngle);

        System.out.println("Reflect Winding to Other Side: windingSkewAdjustmentFactorForSpan = " + _windingSkewAdjustmentFactorForSpan);
        System.out.println("Reflect Winding to Other Side: windingSkewAdjustmentFactorForRotate = " + _windingSkewAdjustmentFactorForRotate);
        System.out.println("Reflect Winding to Other Side: windingSkewAdjustmentFactorForReflect = " + _windingSkewAdjustmentFactorForReflect + "\n");
    }

}
