/*
 * Cuts one small circular notch per slot into the windings of a CAD model. A circle is drawn on
 * the XY plane near a maximum radius taken from a SpeedGetCoilOrSlotDepth, and all circles are
 * extruded together as a cut along Z over the stator coil extent plus a tolerance. The constructor
 * reads the slot count, angular pitch, radius and Z bounds once. modify() then runs in order: set
 * the last feature, sketch, cut, and group the new features under one shared name.
 */
package star.speed.builder;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.cadmodeler.BodyNameRefManager;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.ExtrusionCut;
import star.cadmodeler.Sketch;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

/**
 * Creates Sketch on the XY Carnonical Plane and Cuts all the slots
 */
public class SpeedModifyGolfTee {
    // class variables
    private Simulation _sim = null;
    private CadModel _cadModel = null;
    private GDFData _data;

    private Units _units_m;

    //class variables
    private int _nslots;

    /**
     * Angular pitch between successive slots in degrees; modify() converts it to radians for each
     * circle.
     */
    private double _coilAngle;
    /**
     * Radius near which the circles are placed; each circle centre is inset from it by half of r.
     */
    private double _R;
    private double _zminusStatorCoil;
    private double _zplusStatorCoil;

    /**
     * Creates a new instance of SpeedModifyGolfTee
     * @param sim (Simulation)
     * @param cadModel (CadModel)
     * @param data (GDFData)
     * @param sgcd (SpeedGetCoilOrSlotDepth)
     */

    public SpeedModifyGolfTee(Simulation sim, CadModel cadModel, GDFData data, SpeedGetCoilOrSlotDepth sgcd) {
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
        _nslots = data.getNSlots();
        _coilAngle = data.getCoilAngle();
        _R = sgcd.getRadiusMax();
        _zminusStatorCoil = data.getZminusStatorCoil();
        _zplusStatorCoil = data.getZplusStatorCoil();
    }
    
    /**
     * Adds circles to all the windings created
     */

    public void modify() {
        // DEBUG INFO
        this.printForDebug();

        // Set last feature
        this.setLastFeature();

        // Windings parameters
        double r = 0.000050;
        // Added to both extrusion distances so the cut reaches 0.5 mm past each end of the coil's
        // Z range.
        double tol = 0.0005;

        // Windings done with circles on XY Plane
        // Create Sketch on Cad
        CanonicalSketchPlane canonicalSketchPlane =
                (CanonicalSketchPlane) _cadModel.getFeature("XY");
        Sketch sketch = _cadModel.getFeatureManager().
                createSketch(canonicalSketchPlane);

        // Start Sketch Editing
        _cadModel.getFeatureManager().startSketchEdit(sketch);
        // Slot i sits at angle i times _coilAngle. For example, with a 30 degree pitch, i = 3
        // gives 90 degrees, so the centre lands at (0, _R - r/2).
        for (int i = 0 ; i < _nslots ; i++) {
            Double angle = i * _coilAngle * (Math.PI / 180.0);
            
            // Create Circle
            double X = (_R - r / 2) * Math.cos(angle); 
            double Y = (_R - r / 2) * Math.sin(angle);
            sketch.createCircle(new DoubleVector(new double[] {X, Y}), r);
        }

        // end marker
        sketch.markFeatureForEdit();

        // Stop editing Sketch
        _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
        sketch.setIsUptoDate(true);
        sketch.setPresentationName("Sketch to Modify GolfTee Type Windings");

        // Roll the features ahead the edited part
        _cadModel.getFeatureManager().rollForwardToEnd();

        // Create Extrusion
        ExtrusionCut extrusionCut =
                _cadModel.getFeatureManager().createExtrusionCut(sketch);
        // Sketch stays open from the loop until stopSketchEdit, and the cut is created only after
        // rollForwardToEnd, so the extrusion sees the finished circles.
        extrusionCut.setSketch(sketch);

        // Define extrusion options
        extrusionCut.setExtrusionOption(0);
        extrusionCut.setDirectionOption(0);
        extrusionCut.setDistanceOption(2);
        
        extrusionCut.getDistance().setUnits(_sim.getUnitsManager().getObject("m"));
        // Positive Z side of the cut, in metres as set just above.
        extrusionCut.getDistance().setValue(_zplusStatorCoil + tol);

        extrusionCut.getDistanceAsymmetric().setUnits(_sim.getUnitsManager().getObject("m"));
        // Lower bound is negated to give a length, so a _zminusStatorCoil of -0.05 m yields 0.0505
        // m with the tolerance.
        extrusionCut.getDistanceAsymmetric().setValue(-_zminusStatorCoil + tol);
        
        // get Direction Axis
        extrusionCut.getDirectionAxis();
        // set no Cut Bodies

        BodyNameRefManager bodyNameRefManager = extrusionCut.getCutBodies();
        // Empty body list with subtraction disabled, so no bodies are singled out for the cut.
        bodyNameRefManager.setBodies(new NeoObjectVector(new Object[]{}));
        extrusionCut.setSubtractingSelectedCutBodies(false);

        extrusionCut.markFeatureForEdit();
        extrusionCut.setPresentationName("Extrude Cut to Modify GolfTee Type Windings");
        // Executing applies the cut only after every option above is set.
        _cadModel.getFeatureManager().execute(extrusionCut);

        // Uses the same group name that setLastFeature registered before the sketch was made.
        this.createFeatureGroup();
    }

    /**
     * Each helper builds its own SpeedCreateFeatureGroups; they are linked only by the shared name
     * string.
     */
    private void setLastFeature() {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.setLastFeature("Modify GolfTee Windings");
    }

    private void createFeatureGroup() {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.createFeatureGroup("Modify GolfTee Windings");

    }

    private void printForDebug() {
        System.out.println("Modify GolfTee Windings: nslots = " + _nslots);
        System.out.println("Modify GolfTee Windings: coilAngle = " + _coilAngle);
        System.out.println("Modify GolfTee Windings: zminusStatorCoil = " + _zminusStatorCoil);
        System.out.println("Modify GolfTee Windings: zplusStatorCoil = " + _zplusStatorCoil);
        System.out.println("Modify GolfTee Windings: R = " + _R + "\n");
    }
}
