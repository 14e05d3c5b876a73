/*
 * Builds one closed rectangular seam sketch on the YZ plane that encloses the rotor field windings
 * in (radius, z), padded by small tolerances, and collects it for the caller. The constructor
 * reads the windings' maximum radius and axial limits and the exterior block's radii and
 * isExterior flag, converting the exterior radii with the given units. create() must run before
 * the getter returns anything. It sets ri and ro first because the corners depend on them, then
 * draws the rectangle and prints the values.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.DoubleVector;
import star.cadmodeler.CadModel;
import star.cadmodeler.CanonicalSketchPlane;
import star.cadmodeler.PointSketchPrimitive;
import star.cadmodeler.Sketch;
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedSeamSketchesForRotorFieldWindings {
	
	private Simulation _sim = null;
	private CadModel _cadModel = null;
	private GDFData _data;
	private Units _units;
	
	/**
	 * The getter returns this same Vector, so a sketch added by a later create() call appears in a
	 * list the caller already holds.
	 */
	private Vector<Sketch> _seamRotorFieldWindingSketches = new Vector<Sketch>(); // seam sketches for field windings in xGDF
	private int _isExterior;

	private int _irOpt = 2; // defines how inner radius of settings works
	private double _radRmaxRotorFieldWindings;
	private double _radOuterExterior;
	private double _radInnerExterior;
	private double _ri;
	private double _ro;
	private double _zminus;
	private double _zplus;
	/**
	 * Both _extn and _tol are added directly to the radii and axial limits, so they are in the
	 * same length units as those values.
	 */
	private double _extn = 0.02; // define seam thickness at inner edge of windings
	private double _tol = 0.001; // define tolerance at rotor/stator interface
	
	public SpeedSeamSketchesForRotorFieldWindings(Simulation sim, CadModel cadModel, GDFData data, Units units) {

		_sim = sim;
		_cadModel = cadModel;
		_data = data;
		_units = units;
		
		_radRmaxRotorFieldWindings = data.getRmaxRotorFieldWindings();
		
		// get properties from xGDF exterior data block
		_radOuterExterior = units.convertInput(Double.parseDouble(_data.getExterior().getValue("radouter")));
		_radInnerExterior = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("radgapouter")));
		
		_zminus = data.getZminRotorFieldWindings();
		_zplus = data.getZmaxRotorFieldWindings();
		
		// Integer.parseInt throws NumberFormatException if the entry is not a plain integer;
		// setRadii treats every value other than 1 as an internal motor.
		_isExterior = Integer.parseInt(_data.getExterior().getValue("isexterior"));
	}
	
	public Vector<Sketch> getRotorFieldWindingSeamSketches() {
		return _seamRotorFieldWindingSketches;
	}
	
	public void create() {
		setRadii();
		makeRotorFieldWindingSeamSketches();
		printForDebug();
	}
	
	private void setRadii() {
		
		// ro
		if(_isExterior != 1) { // internal motor
			// ro is the larger of the windings' radius and radgapouter, plus _tol: Rmax 0.05 and
			// radgapouter 0.06 give ro = 0.061. A tie takes the else branch and gives the same
			// result.
			if(_radRmaxRotorFieldWindings > _radInnerExterior) {
				_ro = _radRmaxRotorFieldWindings + _tol;
			} else {
				_ro = _radInnerExterior + _tol;
			}
		} else { // external motor
			if(_radRmaxRotorFieldWindings > _radOuterExterior) {
				_ro = _radRmaxRotorFieldWindings + _tol;
			} else {
				_ro = _radOuterExterior + _tol;
			}
		}
		
		// ri
		if(_isExterior != 1) { // internal motor
			if(_irOpt == 1) { // seam starts at the axis
				_ri = 0.0;
			} else if(_irOpt == 2) { // tries to place seams at inner edge of windings
				// With the default _irOpt of 2 and Rmax 0.05, ri = 0.05 - 0.02 = 0.03; a windings
				// radius below 0.02 makes ri negative, since nothing here clamps it.
				_ri = _radRmaxRotorFieldWindings - _extn;
			} else {
				_ri = 0.0;
			}
		} else { // external motor
			if(_irOpt == 1) { // tries to place seam just inside inner edge of stator
				_ri = _radInnerExterior - _tol;
			} else if(_irOpt == 2) { // tries to place seam inside outer radius of windings
				_ri = _radRmaxRotorFieldWindings - _extn;
			} else {
				_ri = 0.0;
			}
		}
	}
	
	private void makeRotorFieldWindingSeamSketches() { // seam sketches for Speed simulations
		Units m = (Units) _sim.getUnitsManager().getObject("m");
		Units deg = (Units) _sim.getUnitsManager().getObject("deg");
		
		CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("YZ");
		Sketch sketch = _cadModel.getFeatureManager().createSketch(canonicalSketchPlane);
		
		_cadModel.getFeatureManager().startSketchEdit(sketch);
		
			// rectangle in the (radius, z) plane
			PointSketchPrimitive psp1 = sketch.createPoint(new DoubleVector(new double[] {_ri, _zminus-_tol}));
			PointSketchPrimitive psp2 = sketch.createPoint(new DoubleVector(new double[] {_ri, _zplus+_tol}));
			PointSketchPrimitive psp3 = sketch.createPoint(new DoubleVector(new double[] {_ro, _zplus+_tol}));
			PointSketchPrimitive psp4 = sketch.createPoint(new DoubleVector(new double[] {_ro, _zminus-_tol}));
			
			// The four lines join the corners psp1, psp2, psp3, psp4 and back to psp1, closing the
			// rectangle; each z end lies _tol beyond the windings' axial limits.
			sketch.createLine(psp1, psp2);
			sketch.createLine(psp2, psp3);
			sketch.createLine(psp3, psp4);
			sketch.createLine(psp4, psp1);
			
		_cadModel.getFeatureManager().stopSketchEdit(sketch, true);
			
		// The name is fixed, so repeated create() calls give sketches with identical presentation
		// names.
		sketch.setPresentationName("rotorFieldWindingSeam_Sketch");
		_seamRotorFieldWindingSketches.add(sketch);
	}
	
	private void printForDebug() {
		System.out.println("Seam Sketches For Rotor Field Windings: ri = " + _ri);
		System.out.println("Seam Sketches For Rotor Field Windings: ro = " + _ro);
		System.out.println("Seam Sketches For Rotor Field Windings: zminus = " + _zminus);
		System.out.println("Seam Sketches For Rotor Field Windings: zplus = " + _zplus);
		System.out.println("Seam Sketches For Rotor Field Windings: isExterior = " + _isExterior);
		System.out.println("Seam Sketches For Rotor Field Windings: sizeSeamRotorFieldWindingSketches = " + 
                           _seamRotorFieldWindingSketches.size()); System.out.println("");
	}

}
