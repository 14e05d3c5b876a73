/*
 * Draws one small circle sketch for every point in the sketch-point map taken from GDFData, keyed
 * by region name. Each circle goes into a new sketch on the model's XY canonical plane, and the
 * feature tree is rolled forward after each one. printForDebug lists the same points by region,
 * and create() calls it only when _printDebug is set, which starts false.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.Sketch;
import star.common.Simulation;
import star.speed.parser.GDFData;

public class SpeedMakeStressVolumeSources {
	
	private Simulation _sim = null;
	private CadModel _cadModel = null;
	/**
	 * Maps a region name to its points; only elements 0 and 1 of each point are read, as x and y.
	 */
	private HashMap<String, Vector<DoubleVector>> _sketchPoints = null;
	private boolean _printDebug = false;
	
	public SpeedMakeStressVolumeSources(Simulation sim, CadModel cadModel, GDFData data) {
		_sim = sim;
		_cadModel = cadModel;
		_sketchPoints = data.getSketchPoints();
	}
	
	public void create() {
		for (Iterator it = _sketchPoints.keySet().iterator(); it.hasNext();) {
    		String region = ((String) it.next());
    		Vector<DoubleVector> points = _sketchPoints.get(region);
    		
    		for (Iterator itv = points.iterator(); itv.hasNext();) {
    			DoubleVector point = (DoubleVector) itv.next();
    			double x = (double) point.elementAt(0);
    			double y = (double) point.elementAt(1);
    			
    			// The plane is looked up again for every point, because each point gets its own
    			// new sketch rather than sharing one.
    			CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeature("XY");
    			Sketch sketch = _cadModel.getFeatureManager().createSketch(canonicalSketchPlane);
    			// The circle must be created between startSketchEdit and stopSketchEdit;
    			// rollForwardToEnd then brings the feature tree up to the new sketch before the
    			// next point is handled.
    			_cadModel.getFeatureManager().startSketchEdit(sketch);
    			// The radius of 0.001 is fixed, so every source has the same size whatever its
    			// region.
    			sketch.createCircle(new DoubleVector(new double[]{x, y}), 0.001);
    			sketch.markFeatureForEdit();
    			_cadModel.getFeatureManager().stopSketchEdit(sketch, true);
    			sketch.setIsUptoDate(true);
    			_cadModel.getFeatureManager().rollForwardToEnd();
    		}
    	}
		
		if (_printDebug) printForDebug();
	}
	
	public void printForDebug() {
		for (Iterator it = _sketchPoints.keySet().iterator(); it.hasNext();) {
    		String region = ((String) it.next());
    		Vector<DoubleVector> points = _sketchPoints.get(region);
    		
    		System.out.println("Make Stree Volume Sources: region = " + region);
    		for (Iterator itv = points.iterator(); itv.hasNext();) {
    			DoubleVector point = (DoubleVector) itv.next();
    			double x = (double) point.elementAt(0);
    			double y = (double) point.elementAt(1);
    			System.out.println("\tx, y = " + x + ", " + y);
    		}
    		
    		// Inside this loop the map holds at least the current region, so the test is always
    		// true and a blank line follows each region's points.
    		if (!_sketchPoints.isEmpty()) {
    			System.out.println("");
    		}
    	}
	}

}
