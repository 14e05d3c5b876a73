/*
 * Builds an extrusion cut in the CAD model that trims the brush bodies, sized from the commutator
 * data in GDFData. trim runs four steps in fixed order: a SpeedCreateFeatureGroups.setLastFeature
 * call, a scan that collects the brush bodies and their z extent into fields, the cut itself, and
 * a createFeatureGroup call under the same label. _brushBodies, _zminBrush and _zmaxBrush are
 * filled by the scan and read by the cut, so scanBrushes must run before trimBrushes. The side of
 * the commutator the cut starts from is chosen by the sign of the commutator's middle z.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.BodyNameRefManager;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.ExtrusionCut;
import star.cadmodeler.Sketch;
import star.cadmodeler.TopologicalEntity;
import star.cadmodeler.TransformSketchPlane;
import star.common.Simulation;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * Trim brush bodies outside the symmetry domain
 */
public class SpeedTrimBrushes
{

    private Simulation _sim = null;
    private CadModel _cadModel = null;

    private GDFData _data;

    /**
     * Bodies matched as brushes by scanBrushes and given to the cut as the bodies to trim; one
     * body can appear more than once if several keys or subdomains match it.
     */
    private Vector<Body> _brushBodies = new Vector<Body>();

    /**
     * Combined z extent of all brush bodies from the CAD bounds; both stay 0.0 when no brush body
     * is found, and those zeros still enter the comparisons in trimBrushesNeg and trimBrushesPos.
     */
    private double _zminBrush = 0.0;
    private double _zmaxBrush = 0.0;

    /**
     * Gates only the per-body listing; printForDebug runs regardless.
     */
    private boolean _printDebug = false;


    /**
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // Methods, Setter Methods
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     */


    /**
     * Setting up Java class and setting up initial parameters and data
     */
    public SpeedTrimBrushes(Simulation sim, CadModel cadModel, GDFData data)
    {
        _sim = sim;
        _cadModel = cadModel;
        _data = data;
    }


    /**
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // Methods, Trim Brushes
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     */


    /**
     * Trim brushes
     */
    public void trim()
    {
        // setLastFeature and createFeatureGroup bracket the feature-creating steps with the same
        // label, "Trim Brush Bodies"; scanBrushes must fill the brush fields before trimBrushes
        // reads them.
        setLastFeature();
        scanBrushes();
        trimBrushes();
        createFeatureGroup();
    }

    private void scanBrushes()
    {
        double zmin = 0.0;
        double zmax = 0.0;

        // GDF versions below 2.0 keep one subdomain per key; newer ones keep a vector of
        // subdomains per key, handled in the else branch with the same matching rule.
        if (_data.getGDFVersion() < 2.0) {
            HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

            Vector<TopologicalEntity> brushEntities = new Vector<TopologicalEntity>();

            Iterator it = basicSubdomains.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                // Strips one leading and one trailing double quote from the key before matching,
                // e.g. "\"Brush1\"" becomes Brush1.
                String keyNew = key.replaceAll("^\"|\"$", "");
                GDFSubdomain sd = basicSubdomains.get(key);
                // Only subdomains whose group property parses to 9 count as brushes; a non-integer
                // group value throws NumberFormatException out of trim.
                if (sd.getProperty("group") != null) {
                    int group = Integer.parseInt(sd.getProperty("group"));
                    if (group == 9) {
                        for (Body b : _cadModel.getBodyManager().getObjects()) {
                            String bodyName = b.getPresentationName();
                            // Matching is by substring, so every body whose name contains the key
                            // is taken, e.g. key Brush1 also matches a body named Brush10; the raw
                            // Vector cast adds the Body without the generic check of
                            // Vector<TopologicalEntity>.
                            if (bodyName.contains(keyNew)) {
                                ((Vector) brushEntities).add(b);
                                _brushBodies.add(b);
                            }
                        }
                    }
                }
            }

            if (!brushEntities.isEmpty()) {
                // Elements 4 and 5 of the combined bounds of all matched bodies are stored as the
                // brushes' z minimum and maximum.
                _zminBrush = (double) _cadModel.getSelectedBounds(brushEntities).get(4);
                _zmaxBrush = (double) _cadModel.getSelectedBounds(brushEntities).get(5);
            }
        } else {
            HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();

            Vector<TopologicalEntity> brushEntities = new Vector<TopologicalEntity>();

            Iterator mIt = modelSubdomains.keySet().iterator();
            while (mIt.hasNext()) {
                String key = (String) mIt.next();
                String keyNew = key.replaceAll("^\"|\"$", "");
                Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
                Iterator vIt = v_sd.iterator();
                while (vIt.hasNext()) {
                    GDFSubdomain sd = (GDFSubdomain) vIt.next();

                    // Each subdomain under a key is tested separately, so a key with two group-9
                    // subdomains adds its matching bodies twice.
                    if (sd.getProperty("group") != null) {
                        int group = Integer.parseInt(sd.getProperty("group"));
                        if (group == 9) {
                            for (Body b : _cadModel.getBodyManager().getObjects()) {
                                String bodyName = b.getPresentationName();
                                if (bodyName.contains(keyNew)) {
                                    ((Vector) brushEntities).add(b);
                                    _brushBodies.add(b);
                                }
                            }
                        }
                    }
                }
            }

            if (!brushEntities.isEmpty()) {
                _zminBrush = (double) _cadModel.getSelectedBounds(brushEntities).get(4);
                _zmaxBrush = (double) _cadModel.getSelectedBounds(brushEntities).get(5);
            }
        }

        if (_printDebug) {
            printForDebugBrushBodies();
        }

        // Runs on every scan, logging the z extent even when no brush matched.
        printForDebug();
    }

    private void trimBrushes()
    {
        // The cut radius is the commutator radius plus the trim distance, e.g. 0.015 + 0.005 =
        // 0.02; a commutator midpoint of exactly 0.0 goes to the positive case.
        double radi = _data.getRadiCommutator() + _data.getTrimBrushDistance();
        double zmidCommutator = (_data.getZmaxCommutator() + _data.getZminCommutator()) / 2.0;

        if (zmidCommutator < 0.0) {
            trimBrushesNeg(radi);
        } else {
            trimBrushesPos(radi);
        }
    }

    private void trimBrushesNeg(double radi)
    {
        // Negative side: the plane sits at 1.1 times the commutator's lower z, or the brushes'
        // lower z when it is lower; the far end is 0.2·radi above the commutator top, or 0.1·radi
        // above the brushes' top. E.g. commutator z from -0.05 to -0.01, radi 0.02, brushes
        // inside: zstart = -0.055, zend = -0.006, zdist = 0.049.
        double zstart = 1.1 * _data.getZminCommutator();
        if (_zminBrush < _data.getZminCommutator()) {
            zstart = 1.1 * _zminBrush;
        }
        double zend = _data.getZmaxCommutator() + 0.2 * radi;
        if (_zmaxBrush > _data.getZmaxCommutator()) {
            zend = _zmaxBrush + 0.1 * radi;
        }
        double zdist = zend - zstart;

        trimBrushesContinue(radi, zstart, zdist);
    }

    private void trimBrushesPos(double radi)
    {
        // Mirror of the negative case: the start is 1.1 times the higher of the commutator and
        // brush tops, the end lies below the lower z. E.g. commutator z from 0.01 to 0.05, radi
        // 0.02, brushes inside: zstart = 0.055, zend = 0.006, so zdist = -0.049, the opposite sign
        // to the negative case.
        double zstart = 1.1 * _data.getZmaxCommutator();
        if (_zmaxBrush > _data.getZmaxCommutator()) {
            zstart = 1.1 * _zmaxBrush;
        }
        double zend = _data.getZminCommutator() - 0.2 * radi;
        if (_zminBrush < _data.getZminCommutator()) {
            zend = _zminBrush - 0.1 * radi;
        }
        double zdist = zend - zstart;

        trimBrushesContinue(radi, zstart, zdist);
    }

    private void trimBrushesContinue(double radi, double zstart, double zdist)
    {
        // The cut plane is the canonical XY plane shifted to z = zstart in metres, so the GDF
        // lengths used here are taken as metres; the plane is executed before a sketch is created
        // on it.
        CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("XY");
        TransformSketchPlane tsp = _cadModel.getFeatureManager().createTransformSketchPlane(canonicalSketchPlane);
        tsp.getTranslationVector().setUnits(_sim.getUnitsManager().getObject("m"));
        tsp.getTranslationVector().setComponents(0.0, 0.0, zstart);
        tsp.setPresentationName("Sketch Plane for Trimming Brushes");
        _cadModel.getFeatureManager().execute(tsp);

        Sketch sketch = _cadModel.getFeatureManager().createSketch(tsp);
        sketch.setPresentationName("Sketch to Remove Brushes outside Symmetry Domain");
        // The circle of radius radi centred on the z axis is drawn between startSketchEdit and
        // stopSketchEdit, and the feature tree is rolled forward to its end before the cut is
        // added.
        _cadModel.getFeatureManager().startSketchEdit(sketch);
        sketch.createCircle(new DoubleVector(new double[]{0.0, 0.0}), radi);
        _cadModel.getFeatureManager().stopSketchEdit(sketch, true);
        _cadModel.getFeatureManager().rollForwardToEnd();

        // create extrude cut feature
        ExtrusionCut extrusionCut = _cadModel.getFeatureManager().createExtrusionCut(sketch);
        // The extrusion distance is zdist in metres, with its sign set by trimBrushesNeg or
        // trimBrushesPos; the numeric options are passed as given.
        extrusionCut.setSketch(sketch);
        extrusionCut.setDirectionOption(0);
        extrusionCut.setExtrudedBodyTypeOption(0);
        extrusionCut.getDistance().setUnits(_sim.getUnitsManager().getObject("m"));
        extrusionCut.getDistance().setValue(zdist);
        extrusionCut.setDistanceOption(0);
        extrusionCut.setExtrusionOption(0);
        extrusionCut.setCoordinateSystemOption(0);
        extrusionCut.setDraftOption(0);
        extrusionCut.setFace(null);
        extrusionCut.setBody(null);
        extrusionCut.setSubtractingSelectedCutBodies(true);
        extrusionCut.setPresentationName("Extrude Cut to Remove Brushes outside Symmetry Domain");
        // set brush bodies
        BodyNameRefManager bodyNameRefManager = extrusionCut.getCutBodies();
        // Only the bodies collected by scanBrushes are given as cut bodies, with subtraction of
        // selected cut bodies switched on above.
        bodyNameRefManager.setBodies(_brushBodies);
        extrusionCut.markFeatureForEdit();

        _cadModel.getFeatureManager().execute(extrusionCut);
    }

    private void setLastFeature()
    {
        // Each helper builds its own SpeedCreateFeatureGroups; setLastFeature and
        // createFeatureGroup share only the label, not an instance.
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.setLastFeature("Trim Brush Bodies");
    }

    private void createFeatureGroup()
    {
        SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
        scfg.createFeatureGroup("Trim Brush Bodies");
    }


    /**
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // Methods, Print Data for Debugging
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     */


    private void printForDebugBrushBodies()
    {
        Iterator it = _brushBodies.iterator();
        while (it.hasNext()) {
            Body b = (Body) it.next();
            String s = b.getPresentationName();

            System.out.println("\tTrim Brushes: body = " + s);
        }
    }

    public void printForDebug()
    {
        System.out.println("Trim Brushes: Zmin = " + _zminBrush);
        System.out.println("Trim Brushes: Zmax = " + _zmaxBrush + "\n");
    }

}
