/*
 * Reduces a set of single-coil 3D sketches to those whose names exactly match a winding body's
 * name, and deletes the rest from the CAD model. trim runs in order. It gathers winding body
 * names, then takes every sketch that matches a name off a removal list that starts as a copy of
 * all sketches. It then drops the unmatched sketches from the caller's sketch vector and deletes
 * each of them as a CAD feature. The sketch vector passed to the constructor is edited in place,
 * so after trim both get3DSketchesSingleCoil and the caller see only the kept sketches.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.base.neo.NeoObjectVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.Sketch3D;

/**
 * Trim 3D Sketches for Coil Model
 */
public class SpeedTrimCoil3DSketches
{

    private CadModel _cadModel = null;

    private Vector<Body> _windingBodies = null;

    /**
     * The caller's vector, kept by reference; reset3DSketchesVector removes from it, so the
     * caller's list changes too.
     */
    private Vector<Sketch3D> _sketches3DSingleCoil = null;
    /**
     * Starts as a copy of all sketches and shrinks to the unmatched ones; it is both what gets
     * dropped from _sketches3DSingleCoil and what gets deleted from the model.
     */
    private Vector<Sketch3D> _sketches3DSingleCoilToRemove = new Vector<Sketch3D>();

    /**
     * Winding body names filled by trim; the list is never cleared, so a second trim appends the
     * names again, which leaves the exact-match test unchanged.
     */
    private Vector<String> _windingBodyNames = new Vector<String>();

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
    public SpeedTrimCoil3DSketches(CadModel cadModel, Vector<Body> windingBodies, Vector<Sketch3D> sketches3DSingleCoil)
    {
        _cadModel = cadModel;

        _windingBodies = windingBodies;

        _sketches3DSingleCoil = sketches3DSingleCoil;
        // The removal list is a copy, not an alias, so taking sketches off it does not touch the
        // caller's vector.
        _sketches3DSingleCoilToRemove.addAll(sketches3DSingleCoil);
    }


    /**
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // Methods, Getter Methods
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     */


    /**
     * Return the vector with the 3D sketches for the single coil
     */
    public Vector<Sketch3D> get3DSketchesSingleCoil()
    {
        // Returns the same vector passed to the constructor; after trim it holds only sketches
        // whose names match a winding body.
        return _sketches3DSingleCoil;
    }


    /**
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // Methods, Trim Coil 3D Sketches
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     * // ---------------------------------------------------------------------------------------------------------- //
     */


    /**
     * Trim 3D Sketches for Coil Model
     */
    public void trim()
    {
        // Names must be gathered before matching, and matching must finish before the vector is
        // reduced and sketches are deleted. E.g. sketches A, B, C with winding bodies A and C: the
        // removal list becomes [B], the vector keeps [A, C], and B is deleted from the model.
        getWindingBodyNames();
        if (_printDebug) {
            printForDebugWindingBodies();
        }

        collect3DSketchesToRemove();
        if (_printDebug) {
            printForDebugCollectSketchesToRemove();
        }

        reset3DSketchesVector();

        remove3DSketches();

        // The final listing and both sizes print on every run, not only in debug mode.
        printForDebugRemainingSketches();
    }

    private void getWindingBodyNames()
    {
        Iterator it = _windingBodies.iterator();
        while (it.hasNext()) {
            Body b = (Body) it.next();
            _windingBodyNames.add(b.getPresentationName());
        }
    }

    private void collect3DSketchesToRemove()
    {
        Iterator it = _sketches3DSingleCoil.iterator();
        while (it.hasNext()) {
            Sketch3D sketch3D = (Sketch3D) it.next();
            String sketchName = sketch3D.getPresentationName();

            Iterator itnames = _windingBodyNames.iterator();
            while (itnames.hasNext()) {
                String windingBodyName = (String) itnames.next();
                // Names must be exactly equal, case included; a sketch matching any winding body
                // name is kept. Vector.remove takes out the first occurrence and does nothing if
                // the sketch is already gone.
                if (sketchName.equals(windingBodyName)) {
                    _sketches3DSingleCoilToRemove.remove(sketch3D);
                }
            }
        }
    }

    private void reset3DSketchesVector()
    {
        // removeAll drops every occurrence of each listed sketch from the caller's vector, leaving
        // only the matched ones.
        _sketches3DSingleCoil.removeAll(_sketches3DSingleCoilToRemove);
    }

    private void remove3DSketches()
    {
        Iterator it = _sketches3DSingleCoilToRemove.iterator();
        while (it.hasNext()) {
            Sketch3D sketch3D = (Sketch3D) it.next();
            // Each sketch is deleted in its own call, wrapped in a one-element NeoObjectVector.
            _cadModel.getFeatureManager().delete(new NeoObjectVector(new Object[]{sketch3D}));
        }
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


    private void printForDebugWindingBodies()
    {
        // Lists the collected winding body names, then the sizes of both sketch lists.
        Iterator it = _windingBodyNames.iterator();
        while (it.hasNext()) {
            String windingBodyNameTag = (String) it.next();
            System.out.println("\tTrim Coil 3D Sketches: Single Coil 3D sketch name: " + windingBodyNameTag);
        }

        System.out.println("\tTrim Coil 3D Sketches: sizeSketches3DSingleCoil = " + _sketches3DSingleCoil.size());
        System.out.println("\tTrim Coil 3D Sketches: sizeSketches3DSingleCoilToRemove = " + _sketches3DSingleCoilToRemove.size() + "\n");
    }

    private void printForDebugCollectSketchesToRemove()
    {
        Iterator it = _sketches3DSingleCoilToRemove.iterator();
        while (it.hasNext()) {
            Sketch3D sketch3D = (Sketch3D) it.next();
            String sketchName = sketch3D.getPresentationName();

            System.out.println("\tTrim Coil 3D Sketches: Single Coil 3D sketch to remove: " + sketchName);
        }

        System.out.println("\tTrim Coil 3D Sketches: sizeSketches3DSingleCoil = " + _sketches3DSingleCoil.size());
        System.out.println("\tTrim Coil 3D Sketches: sizeSketches3DSingleCoilToRemove = " + _sketches3DSingleCoilToRemove.size() + "\n");
    }

    private void printForDebugRemainingSketches()
    {
        Iterator it = _sketches3DSingleCoil.iterator();
        while (it.hasNext()) {
            Sketch3D sketch3D = (Sketch3D) it.next();
            String sketchName = sketch3D.getPresentationName();

            System.out.println("Trim Coil 3D Sketches: Single Coil 3D sketch (final): " + sketchName);
        }

        System.out.println("Trim Coil 3D Sketches: sizeSketches3DSingleCoil = " + _sketches3DSingleCoil.size());
        System.out.println("Trim Coil 3D Sketches: sizeSketches3DSingleCoilToRemove = " + _sketches3DSingleCoilToRemove.size() + "\n");
    }

}
