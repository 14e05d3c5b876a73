package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.CadModel;
import star.cadmodeler.CircleSketchPrimitive;
import star.cadmodeler.CircularArcSketchPrimitive;
import star.cadmodeler.LineSketchPrimitive;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.Sketch;
import star.cadmodeler.SketchPrimitive;
import star.cadmodeler.WireSketchPrimitive;
import star.common.Units;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * Extracts the minimum and maximum angle values of the basic sketches from the
 * GDF basic subdomains.
 */
public class SpeedGetBasicSketchRange {

    /**
     * STAR-CCM+ CadModel
     */
    private CadModel _cadModel = null;

    /**
     * Reference to an existing data container.
     */
    private GDFData _data;

    /**
     * Reference to a GDFSubdomain object.
     */
    private GDFSubdomain sd;

    /**
     * Vector to store the rotor sketches.
     */
    private Vector<Sketch> _rotorSketches = new Vector<>();
    /**
     * Vector to store the stator sketches.
     */
    private Vector<Sketch> _statorSketches = new Vector<>();

    /**
     * Key values used to navigate over the basicSubdomains HashMap.
     */
    private String key;

    /**
     * Material variable.
     */
    private int material;

    /**
     * Group variable.
     */
    private int group;

    /**
     * Angle value in rads.
     */
    private double _angle;

    /**
     * Minimum angle value in rads.
     */
    private double _angleMin;

    /**
     * Maximum angle in rads.
     */
    private double _angleMax;

    /**
     * Minimum rotor angle value in rads.
     */
    private double _angleMinRotor = 1.0E30;

    /**
     * Maximum rotor angle value in rads.
     */
    private double _angleMaxRotor = -1.0E30;

    /**
     * Minimum stator angle value in rads.
     */
    private double _angleMinStator = 1.0E30;

    /**
     * Maximum stator angle value in rads.
     */
    private double _angleMaxStator = -1.0E30;

    /**
     * Put true to remove objects (rotor and stator) at the end of the
     * program.
     */
    private boolean _removeObjects = false;

    /**
     * Boolean true for debug printouts.
     */
    private boolean _printDebug = false;

    /**
     * Constructor for use with an existing GDF data container.
     *
     * @param cadModel Reference to the STAR-CCM+ CadModel
     * @param data Reference to an existing data container.
     */
    public SpeedGetBasicSketchRange(CadModel cadModel, GDFData data) {
        _cadModel = cadModel;
        _data = data;
    }

    /**
     * Get the geometry range for the rotor and the stator separately.
     *
     * @param units GDF length units
     */
    public void getGeometryRange(Units units) {
        // Get the subdomains from gdfFile
        HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

        // Iterate over the HashMap
        for (Iterator it = basicSubdomains.keySet().iterator(); it.hasNext();) {
            key = (String) it.next();
            sd = basicSubdomains.get(key);

            // Both properties are parsed as integers, so a subdomain lacking either one, or
            // holding a non-numeric value, throws NumberFormatException and ends the whole scan.
            material = Integer.parseInt(sd.getProperty("material"));
            group = Integer.parseInt(sd.getProperty("group"));

            // Subdomains with material 0 get no sketch and count for neither the rotor nor the
            // stator range.
            if (material != 0) {
                // Create sketch
                SpeedSketchCreator ssc = new SpeedSketchCreator(_cadModel, _data);
                Sketch sketch = ssc.createSketch(sd, units);

                // Add the sketch to the rotor or stator Vector
                // rotor: either rotor group (0, 5, 7, 8, 10, 11, 12)
                // stator: either stator group (1)
                if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12) {
                    _rotorSketches.add(sketch);
                } else if (group == 1) {
                    _statorSketches.add(sketch);
                }

                if (_printDebug) {
                    printForDebug();
                }
            }
        }

        // Get the rotor geometry range
        _angleMin = 1.0E30;
        _angleMax = -1.0E30;
        // With no rotor sketches the loop never runs, so the rotor range is left at the sentinels
        // 1.0E30 and -1.0E30, with min above max.
        for (Iterator it = _rotorSketches.iterator(); it.hasNext();) {
            Sketch sketch = (Sketch) it.next();
            scanSketch(sketch);
        }
        // _angleMin and _angleMax are shared scratch fields for scanSketch, so they must be copied
        // out here before being reset for the stator pass.
        _angleMinRotor = _angleMin;
        _angleMaxRotor = _angleMax;
        printMinMaxAngles("Rotor", _angleMinRotor, _angleMaxRotor);

        // Get the stator geometry range
        _angleMin = 1.0E30;
        _angleMax = -1.0E30;
        // With no stator sketches the stator range likewise stays at the sentinels 1.0E30 and
        // -1.0E30.
        for (Iterator it = _statorSketches.iterator(); it.hasNext();) {
            Sketch sketch = (Sketch) it.next();
            scanSketch(sketch);
        }
        _angleMinStator = _angleMin;
        _angleMaxStator = _angleMax;
        printMinMaxAngles("Stator", _angleMinStator, _angleMaxStator);

        // Separation
        System.out.println("");

        // Remove objects to keep STAR-CCM+ tree cleaner
        if (_removeObjects) {
            // Sketches are removed only after both ranges have been scanned, since scanSketch
            // needs them in the feature tree.
            _cadModel.getFeatureManager().removeObjects(_rotorSketches);
            _cadModel.getFeatureManager().removeObjects(_statorSketches);
        }
    }

    /**
     * Get the minimum angle for the basic sketches.
     *
     * @return _angleMinRotor
     */
    public double getAngleMinRotor() {
        // Holds 1.0E30 until getGeometryRange has run, or when it found no rotor sketches.
        return _angleMinRotor;
    }

    /**
     * Get the maximum angle for the basic sketches.
     *
     * @return _angleMaxRotor
     */
    public double getAngleMaxRotor() {
        return _angleMaxRotor;
    }

    /**
     * Get the minimum angle for the basic sketches.
     *
     * @return _angleMinStator
     */
    public double getAngleMinStator() {
        // Holds 1.0E30 until getGeometryRange has run, or when it found no stator sketches.
        return _angleMinStator;
    }

    /**
     * Get the maximum angle for the basic sketches.
     *
     * @return _angleMaxStator
     */
    public double getAngleMaxStator() {
        return _angleMaxStator;
    }

    /**
     * Scan geometry for minimum and maximum angle ranges.
     *
     * @param sketch Reference to the sketch needs scanning.
     */
    private void scanSketch(Sketch sketch) {
        if (_printDebug) {
            System.out.println("Scanning sketch: " + sketch.getPresentationName());
        }
        // Start sketch editing. Required to access the sketch primitives.
        _cadModel.getFeatureManager().startSketchEdit(sketch);

        // We make the assumption that all the sketch primitives are wires.
        for (SketchPrimitive sp : sketch.getSketchPrimitiveManager().getObjects()) {

            PointSketchPrimitive psp = null; // Temporary variable

            // Non-wire primitives contribute no points to the range.
            if (!(sp instanceof WireSketchPrimitive)) {
                // pass
            } else {
                if (sp instanceof LineSketchPrimitive) {
                    LineSketchPrimitive lsp = (LineSketchPrimitive) sp;

                    // Get range
                    psp = lsp.getStartPoint();
                    // Only the two end points are sampled, so a circular arc bulging past its end
                    // points can reach angles outside the reported range.
                    getRange(psp);

                    psp = lsp.getEndPoint();
                    getRange(psp);

                } else if (sp instanceof CircleSketchPrimitive) {
                    CircleSketchPrimitive csp = (CircleSketchPrimitive) sp;

                    // Get range
                    psp = csp.getStartPoint();
                    getRange(psp);
                    
                    psp = csp.getEndPoint();
                    getRange(psp);

                } else if (sp instanceof CircularArcSketchPrimitive) {
                    CircularArcSketchPrimitive casp = (CircularArcSketchPrimitive) sp;

                    // Get range
                    psp = casp.getStartPoint();
                    getRange(psp);
                    
                    psp = casp.getEndPoint();
                    getRange(psp);

                }
            }
        }

        // Stop sketch editing
        _cadModel.getFeatureManager().stopSketchEdit(sketch, false);
        // Rolling forward returns the feature tree to its last feature after each edit.
        _cadModel.getFeatureManager().rollForwardToEnd();
    }

    /**
     * Get minimum and maximum ranges for angles.
     *
     * @param psp Sketch point whose angle is taken into account.
     */
    private void getRange(PointSketchPrimitive psp) {

        // Get angle. A point on the origin has no angle and is left out.
        double x = psp.getPoint().getComponent(0);
        double y = psp.getPoint().getComponent(1);
        if (x == 0.0 && y == 0.0) {
            return;
        }
        _angle = Math.atan2(y, x);

        // Get minimum and maximum values
        if (_angle < _angleMin) {
            // The two tests are separate, not else-if, so the first point sets both min and max
            // from the sentinels.
            _angleMin = _angle;
        }
        if (_angle > _angleMax) {
            _angleMax = _angle;
        }

        // Other function calls
        if (_printDebug) {
            printPointAngles(_angle);
        }

    }

    /**
     * Internal function to print angle values in degrees.
     *
     * @param angle Angle value in rads.
     */
    private void printPointAngles(double angle) {
        // Convert to degrees
        double angleDeg = (180 / Math.PI) * angle;

        System.out.println("angle = " + angle + " rad = " + angleDeg + " deg");
    }

    /**
     * Internal function to print the minimum and maximum range angles.
     *
     * @param part Name of the part.
     * @param angleMin Minimum angle value in rads.
     * @param angleMax Maximum angle value in rads.
     */
    private void printMinMaxAngles(String part, double angleMin, double angleMax) {
        // Convert to degrees
        double angleDegMin = (180 / Math.PI) * angleMin;
        double angleDegMax = (180 / Math.PI) * angleMax;

        System.out.println("Get Basic Sketch Range: Part = " + part + ", Minimum sketch angle in degrees = " + angleDegMin);
        System.out.println("Get Basic Sketch Range: Part = " + part + ", Maximum sketch angle in degrees = " + angleDegMax);
    }

    /**
     * Internal function used for debugging.
     */
    private void printForDebug() {
        // Reads the key, sd, material and group fields from the current loop iteration.
        System.out.println("Get Basic Sketch Range: Key = " + key);
        System.out.println("Get Basic Sketch Range: Subdomain = " + sd.getName());
        System.out.println("Get Basic Sketch Range: material = " + material);
        System.out.println("Get Basic Sketch Range: group = " + group);

        System.out.println("Get Basic Sketch Range: sizeRotorSketches = " + _rotorSketches.size());
        System.out.println("Get Basic Sketch Range: sizeStatorSketches = " + _statorSketches.size() + "\n");
    }
}
