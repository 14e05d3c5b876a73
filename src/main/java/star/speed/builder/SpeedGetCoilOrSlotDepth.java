package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.CadModel;
import star.cadmodeler.Feature;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.Sketch;
import star.cadmodeler.SketchPrimitive;
import star.cadmodeler.WireSketchPrimitive;
import star.speed.parser.GDFData;

/**
 * Extracts the minimum and maximum radius of curvature values and computes the
 * coil or slot depth from all the GDF coil sketches or slot sketches.
 */
public class SpeedGetCoilOrSlotDepth {

    /**
     * STAR-CCM+ CadModel
     */
    private CadModel _cadModel = null;

    /**
     * Reference to an existing data container.
     */
    private GDFData _data;

    /**
     * Hash map for the minimum winding radius values of each GDF coil. Index
     * is the corresponding coil sketch name string.
     */
    private HashMap<String, Double> _windingRadiusMinimums = new HashMap<>();

    /**
     * Hash map for the maximum winding radius values of each GDF coil. Index
     * is the corresponding coil sketch name string.
     */
    private HashMap<String, Double> _windingRadiusMaximums = new HashMap<>();

    /**
     * Hash map for the winding depth values of each GDF coil (or slot). Index
     * is the corresponding coil sketch name string.
     */
    private HashMap<String, Double> _windingCoilOrSlotDepths = new HashMap<>();

    /**
     * Vector to store the coil sketches.
     */
    private Vector<Sketch> _sketches = new Vector<>();

    /**
     * Minimum radius of curvature extracted from the geometry.
     */
    private double _radiusMin;

    /**
     * Maximum radius of curvature extracted from the geometry.
     */
    private double _radiusMax;

    /**
     * Coil or slot depth.
     */
    private double _coilDepth;

    /**
     * Boolean indicating whether GDF has variable slot depths or not.
     */
    private boolean _hasVariableSlotDepths = false;

    /**
     * Boolean true for debug printouts.
     */
    private boolean _printDebug = false;

    /**
     * Constructor for use with an existing data container.
     *
     * @param cadModel Reference to the STAR-CCM+ CadModel
     * @param data Reference to an existing data container.
     */
    public SpeedGetCoilOrSlotDepth(CadModel cadModel, GDFData data) {
        _cadModel = cadModel;
        _data = data;
    }

    /**
     * Get the minimum radius of curvature.
     *
     * @return _radiusMin
     */
    public double getRadiusMin() {
        return _radiusMin;
    }

    /**
     * Get the maximum radius of curvature.
     *
     * @return _radiusMax
     */
    public double getRadiusMax() {
        return _radiusMax;
    }

    /**
     * Get the coil depth.
     *
     * @return _coilDepth
     */
    public double getCoilDepth() {
        return _coilDepth;
    }

    /**
     * Extracts the minimum and maximum radius of curvature values and computes
     * the coil or slot depth from all the GDF coil sketches or slot sketches.
     */
    public void getDepth() {

        // Get coil sketches names and store reference to them in a vector
        // Different versions and different sources require different naming
        // conventions.
        // Start with direct checks for the defaults. Move to more generalized
        // search.
        if (_data.getGDFVersion() < 2.0) {

            // GDF file version < 2.0 adheres to less strict naming convention
            for (Iterator it = _cadModel.getFeatureManager().getObjects().iterator(); it.hasNext();) {
                Feature feature = (Feature) it.next();

                if (feature instanceof Sketch) {
                    Sketch sketch = (Sketch) feature;
                    String sketchName = sketch.getPresentationName();
                    // Strips one double quote at the start and one at the end so that quoted
                    // presentation names still match.
                    String sketchNameNew = sketchName.replaceAll("^\"|\"$", "");
                    String sketchNameNewLowerCase = sketchNameNew.toLowerCase();

                    // For program id 64, "s-coil" is accepted in place of "coil".
                    if (_data.getProgramId() == 64) {
                        if (sketchNameNewLowerCase.equals("cs")
                                || sketchNameNewLowerCase.equals("s-coil")
                                || sketchNameNewLowerCase.equals("coilside")
                                || sketchNameNewLowerCase.equals("coilsidea")
                                || sketchNameNewLowerCase.equals("coilsideb")) {
                            _sketches.add(sketch);
                        }
                    } else if (sketchNameNewLowerCase.equals("cs")
                            || sketchNameNewLowerCase.equals("coil")
                            || sketchNameNewLowerCase.equals("coilside")
                            || sketchNameNewLowerCase.equals("coilsidea")
                            || sketchNameNewLowerCase.equals("coilsideb")) {

                        _sketches.add(sketch);
                    }
                }
            }

            // Check if sketches found, try another convention
            if (_sketches.isEmpty()) {
                for (Iterator it = _cadModel.getFeatureManager().getObjects().iterator(); it.hasNext();) {
                    Feature feature = (Feature) it.next();

                    if (feature instanceof Sketch) {
                        Sketch sketch = (Sketch) feature;
                        String sketchName = sketch.getPresentationName();
                        String sketchNameNew = sketchName.replaceAll("^\"|\"$", "");
                        String sketchNameNewLowerCase = sketchNameNew.toLowerCase();

                        if (sketchNameNewLowerCase.equals("slot")) {
                            _sketches.add(sketch);
                        }
                    }
                }
            }

            // Check if sketches found, try another convention
            if (_sketches.isEmpty()) {
                for (Iterator it = _cadModel.getFeatureManager().getObjects().iterator(); it.hasNext();) {
                    Feature feature = (Feature) it.next();

                    if (feature instanceof Sketch) {
                        Sketch sketch = (Sketch) feature;
                        String sketchName = sketch.getPresentationName();
                        String sketchNameNew = sketchName.replaceAll("^\"|\"$", "");
                        String sketchNameNewLowerCase = sketchNameNew.toLowerCase();

                        // A substring match, so any sketch whose name contains "slot" is accepted
                        // as a last resort.
                        if (sketchNameNewLowerCase.contains("slot")) {
                            _sketches.add(sketch);
                        }
                    }
                }
            }

        } else { // GDF file version >= 2.0 adheres to stricter naming convention

            for (Iterator it = _cadModel.getFeatureManager().getObjects().iterator(); it.hasNext();) {
                Feature feature = (Feature) it.next();

                if (feature instanceof Sketch) {
                    Sketch sketch = (Sketch) feature;
                    String sketchName = sketch.getPresentationName();
                    String sketchNameNew = sketchName.replaceAll("^\"|\"$", "");
                    String sketchNameNewLowerCase = sketchNameNew.toLowerCase();

                    // Number of slots
                    int nslots = _data.getNSlots();
                    // When the slot count is 0, numbers up to 1000 are tried instead; higher
                    // numbers are never matched.
                    if (nslots == 0) {
                        nslots = 1000;
                    }

                    // Looping over all slots
                    for (int i = 1; i <= nslots; i++) {
                        // One sketch name can match at most one i, so each sketch is added at most
                        // once.
                        if (_data.getProgramId() == 64) {
                            if (sketchNameNewLowerCase.equals("cs " + Integer.toString(i))
                                    || sketchNameNewLowerCase.equals("s-coil " + Integer.toString(i))
                                    || sketchNameNewLowerCase.equals("coilside " + Integer.toString(i))
                                    || sketchNameNewLowerCase.equals("coilsidea " + Integer.toString(i))
                                    || sketchNameNewLowerCase.equals("coilsideb " + Integer.toString(i))) {
                                _sketches.add(sketch);
                            }
                        } else if (sketchNameNewLowerCase.equals("cs " + Integer.toString(i))
                                || sketchNameNewLowerCase.equals("coil " + Integer.toString(i))
                                || sketchNameNewLowerCase.equals("coilside " + Integer.toString(i))
                                || sketchNameNewLowerCase.equals("coilsidea " + Integer.toString(i))
                                || sketchNameNewLowerCase.equals("coilsideb " + Integer.toString(i))) {

                            _sketches.add(sketch);
                        }
                    }
                }
            }

            // Check if sketches found, try another convention
            // NOTE: change the checks to catch different naming conventions 
            // as they come. For the time being bounding everything inside the
            // else loop
            if (_sketches.isEmpty()) {
                for (Iterator it = _cadModel.getFeatureManager().getObjects().iterator(); it.hasNext();) {
                    Feature feature = (Feature) it.next();

                    if (feature instanceof Sketch) {
                        Sketch sketch = (Sketch) feature;
                        String sketchName = sketch.getPresentationName();
                        String sketchNameNew = sketchName.replaceAll("^\"|\"$", "");
                        String sketchNameNewLowerCase = sketchNameNew.toLowerCase();

                        // Number of slots
                        int nslots = _data.getNSlots();
                        if (nslots == 0) {
                            nslots = 1000;
                        }

                        // Looping over all slots
                        for (int i = 1; i <= nslots; i++) {
                            if (sketchNameNewLowerCase.equals("slot " + Integer.toString(i))) {
                                _sketches.add(sketch);
                            }
                        }
                    }
                }
            }

            // Check if sketches found, try another convention
            // NOTE: change the checks to catch different naming conventions 
            // as they come. For the time being bounding everything inside the
            // else loop
            if (_sketches.isEmpty()) {
                for (Iterator it = _cadModel.getFeatureManager().getObjects().iterator(); it.hasNext();) {
                    Feature feature = (Feature) it.next();

                    if (feature instanceof Sketch) {
                        Sketch sketch = (Sketch) feature;
                        String sketchName = sketch.getPresentationName();
                        String sketchNameNew = sketchName.replaceAll("^\"|\"$", "");
                        String sketchNameNewLowerCase = sketchNameNew.toLowerCase();

                        // Number of slots
                        int nslots = _data.getNSlots();
                        if (nslots == 0) {
                            nslots = 1000;
                        }

                        // Looping over all slots
                        for (int i = 1; i <= nslots; i++) {
                            // Matches names such as "slot 1 3", where the first number is always
                            // 1.
                            if (sketchNameNewLowerCase.equals("slot 1 " + Integer.toString(i))) {
                                _sketches.add(sketch);
                            }
                        }
                    }
                }
            }

            // Check if sketches found, try another convention
            // NOTE: change the checks to catch different naming conventions 
            // as they come. For the time being bounding everything inside the
            // else loop
            if (_sketches.isEmpty()) {
                for (Iterator it = _cadModel.getFeatureManager().getObjects().iterator(); it.hasNext();) {
                    Feature feature = (Feature) it.next();

                    if (feature instanceof Sketch) {
                        Sketch sketch = (Sketch) feature;
                        String sketchName = sketch.getPresentationName();
                        String sketchNameNew = sketchName.replaceAll("^\"|\"$", "");
                        String sketchNameNewLowerCase = sketchNameNew.toLowerCase();

                        // Number of slots
                        int nslots = _data.getNSlots();
                        if (nslots == 0) {
                            nslots = 1000;
                        }

                        // Looping over all slots
                        for (int i = 1; i <= nslots; i++) {
                            // Matches names where the same number appears twice, as in "slot3 3".
                            if (sketchNameNewLowerCase.equals("slot" + Integer.toString(i)
                                    + " " + Integer.toString(i))) {
                                _sketches.add(sketch);
                            }
                        }
                    }
                }
            }

        }

        // Iterate over coil sketches and extract the minimum and maximum 
        // radius of curvature values to define the coil depth        
        double coilDepthOld = -1;
        boolean firstSketch = true;

        // Helper variables to get the maximum coil depth
        double maxCoilDepth = -9999;
        String maxCoilDepthSketchName = new String();
        String maxCoilDepthSketchNameID = new String();

        for (Iterator it = _sketches.iterator(); it.hasNext();) {
            Sketch sketch = (Sketch) it.next();

            // Sketch name
            String sketchName = sketch.getPresentationName();

            // Vectors to store sketch vertices
            Vector<Double> xcoord = new Vector<>();
            Vector<Double> ycoord = new Vector<>();

            for (SketchPrimitive sp : sketch.getSketchPrimitiveManager().getObjects()) {

                PointSketchPrimitive psp = null; // Temporary variable

                // We expect from the import all the sketch primitives to be 
                // wires, so we dont need to check for other primitives
                if (!(sp instanceof WireSketchPrimitive)) {
                    // pass
                } else {
                    // Line, arc or circle
                    WireSketchPrimitive wsp = (WireSketchPrimitive) sp;

                    psp = wsp.getStartPoint();
                    // Bounds of a point primitive are read as its x and y coordinates.
                    xcoord.add(psp.getBounds().getComponent(0));
                    ycoord.add(psp.getBounds().getComponent(1));

                    psp = wsp.getEndPoint();
                    xcoord.add(psp.getBounds().getComponent(0));
                    ycoord.add(psp.getBounds().getComponent(1));
                }
            }

            // A sketch without wire primitives gives no points to measure
            if (xcoord.isEmpty()) {
                continue;
            }

            // Minimum and maximum radii
            _radiusMin = Math.sqrt(xcoord.get(0) * xcoord.get(0) + ycoord.get(0) * ycoord.get(0));
            _radiusMax = _radiusMin;

            // Calculate minimum and maximum radii
            for (int i = 0; i < xcoord.size(); i++) {
                // Radius is measured from the origin; e.g. the point (3, 4) gives 5.
                double radius = Math.sqrt(xcoord.get(i) * xcoord.get(i) + ycoord.get(i) * ycoord.get(i));

                if (radius < _radiusMin) {
                    _radiusMin = radius;
                }
                if (radius > _radiusMax) {
                    _radiusMax = radius;
                }

                if (_printDebug) {
                    System.out.println("Get Coil or Slot Depth: " + i + " "
                            + xcoord.get(i) + " " + ycoord.get(i) + " " + radius + " for sketch " + sketchName);
                }
            }

            // Coil or slot depth
            _coilDepth = _radiusMax - _radiusMin;

            // Get the maximum depth and the sketchNameID of the corresponding sketch
            if (_coilDepth > maxCoilDepth) {
                maxCoilDepth = _coilDepth;
                maxCoilDepthSketchName = sketchName;
                // Keeps only the digits, so "Coil 12" gives "12", and "slot3 3" gives "33".
                maxCoilDepthSketchNameID = maxCoilDepthSketchName.replaceAll("[^0-9]", "");
            }

            // Check for variable slot depths
            if (Math.abs(_coilDepth - coilDepthOld) > 0.0001 && !firstSketch) {
                _hasVariableSlotDepths = true;
            }

            if (_printDebug) {
                System.out.println("Get Coil or Slot Depth: coilDepth, coilDepthOld, "
                        + "firstSketch, hasVariableSlotDepths = " + _coilDepth + ", "
                        + coilDepthOld + ", " + firstSketch + ", " + _hasVariableSlotDepths + "\n");
            }

            coilDepthOld = _coilDepth;
            firstSketch = false;

            // Store the radii to hash maps
            _windingRadiusMinimums.put(sketchName, _radiusMin);
            _windingRadiusMaximums.put(sketchName, _radiusMax);
            _windingCoilOrSlotDepths.put(sketchName, _coilDepth);

            // Other function calls
            printParameters(sketchName);
        }

        System.out.println("Get Coil or Slot Depth: maxCoilDepth, maxCoilDepthSketchName, maxCoilDepthSketchNameID = "
                + maxCoilDepth + ", " + maxCoilDepthSketchName + ", " + maxCoilDepthSketchNameID);

        // -------------------------------------------------------------------
        // Put hash maps to comprehensive data container
        _data.setWindingRadiusMinimums(_windingRadiusMinimums);
        _data.setWindingRadiusMaximums(_windingRadiusMaximums);
        _data.setWindingCoilOrSlotDepths(_windingCoilOrSlotDepths);

        // Put bool to comprehensive data container
        _data.setVariableSlotDepths(_hasVariableSlotDepths);

        // Put string to comprehensive data container
        _data.setMaxCoilDepthSketchNameID(maxCoilDepthSketchNameID);

        // -------------------------------------------------------------------
        // Other function calls
        printForDebug();
        if (_printDebug) {
            printHashMaps();
        }

    }

    /**
     * Internal function to print parameter values. Used for debugging.
     */
    private void printHashMaps() {
        String sketchName;
        double radiusMin, radiusMax, coilDepth;

        // -------------------------------------------------------------------
        // radiusMin
        for (Iterator it = _windingRadiusMinimums.keySet().iterator(); it.hasNext();) {
            sketchName = (String) it.next();

            radiusMin = _windingRadiusMinimums.get(sketchName).doubleValue();

            System.out.println("\tGet Coil or Slot Depth: radiusMin for " + sketchName
                    + " = " + radiusMin);
        }
        if (!_windingRadiusMinimums.isEmpty()) {
            System.out.println("");
        }

        // -------------------------------------------------------------------
        // radiusMax
        for (Iterator it = _windingRadiusMaximums.keySet().iterator(); it.hasNext();) {
            sketchName = (String) it.next();

            radiusMax = _windingRadiusMaximums.get(sketchName).doubleValue();

            System.out.println("\tGet Coil or Slot Depth: radiusMax for " + sketchName
                    + " = " + radiusMax);
        }
        if (!_windingRadiusMaximums.isEmpty()) {
            System.out.println("");
        }

        // -------------------------------------------------------------------
        // coilDepth
        for (Iterator it = _windingCoilOrSlotDepths.keySet().iterator(); it.hasNext();) {
            sketchName = (String) it.next();

            coilDepth = _windingCoilOrSlotDepths.get(sketchName).doubleValue();

            System.out.println("\tGet Coil or Slot Depth: coilDepth for " + sketchName
                    + " = " + coilDepth);
        }
        if (!_windingCoilOrSlotDepths.isEmpty()) {
            System.out.println("");
        }

    }

    /**
     * Internal function to print parameter values. Used for debugging.
     *
     * @param sketchName Reference to the coil sketch name.
     */
    private void printParameters(String sketchName) {
        System.out.println("Get Coil or Slot Depth: radiusMin for " + sketchName
                + " = " + _radiusMin);
        System.out.println("Get Coil or Slot Depth: radiusMax for " + sketchName
                + " = " + _radiusMax);
        System.out.println("Get Coil or Slot Depth: coilDepth for " + sketchName
                + " = " + _coilDepth + "\n");

    }

    /**
     * Internal function to print for debug.
     */
    private void printForDebug() {
        System.out.println("Get Coil or Slot Depth: No. of slots = " + _data.getNSlots());

        System.out.println("Get Coil or Slot Depth: hasVariableSlotDepths = "
                + _data.getVariableSlotDepths() + "\n");
    }
}
