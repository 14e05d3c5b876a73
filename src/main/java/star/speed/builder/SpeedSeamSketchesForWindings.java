/*
 * Builds one closed rectangular seam sketch on the ZX plane that encloses the windings, with
 * points given as (z, radius), and collects it for the caller. The constructor reads the windings'
 * maximum radius and axial limits plus the exterior block's radii and isExterior flag. create()
 * then sets ri and ro, draws the rectangle from them and prints the values, so the getter stays
 * empty until create() runs. In setRadii the isExterior == 1 branch compares against radgapouter
 * and every other value against radouter.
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

public class SpeedSeamSketchesForWindings {
	
	private Simulation _sim = null;
	private CadModel _cadModel = null;
	private GDFData _data;
	private Units _units;
	
	/**
	 * The getter hands out this same Vector, so later create() calls add to a list the caller may
	 * already hold.
	 */
	private Vector<Sketch> _seamWindingSketches = new Vector<Sketch>(); // seam sketches for windings in xGDF
	private int _isExterior;

	private int _irOpt = 2; // defines how inner radius of settings works
	private double _radRmaxWindings;
	private double _radOuterExterior;
	private double _radInnerExterior;
	private double _ri;
	private double _ro;
	private double _zminus;
	private double _zplus;
	private double _extn = 0.02; // define seam thickness at inner edge of windings
	private double _tol = 0.001; // define tolerance at rotor/stator interface
	
	public SpeedSeamSketchesForWindings(Simulation sim, CadModel cadModel, GDFData data, Units units) {

		_sim = sim;
		_cadModel = cadModel;
		_data = data;
		_units = units;
		
		_radRmaxWindings = data.getRmaxWindings();
		
		// get properties from xGDF exterior data block
		_radOuterExterior = units.convertInput(Double.parseDouble(_data.getExterior().getValue("radouter")));
		_radInnerExterior = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("radgapouter")));
		
		_zminus = data.getZminWindings();
		_zplus = data.getZmaxWindings();
		
		// Integer.parseInt throws NumberFormatException on a non-integer entry; only the value 1
		// selects the radgapouter branches below.
		_isExterior = Integer.parseInt(_data.getExterior().getValue("isexterior"));
	}
	
	public Vector<Sketch> getWindingSeamSketches() {
		return _seamWindingSketches;
	}
	
	public void create() {
		setRadii();
		makeWindingSeamSketches();
		printForDebug();
	}
	
	private void setRadii() {
		
		// ro
		if(_isExterior == 1) {
			// ro is the larger radius plus _tol: with isExterior 1, Rmax 0.08 and radgapouter
			// 0.07, ro = 0.081. In the radouter branch, Rmax 0.08 and radouter 0.1 give ro =
			// 0.101.
			if(_radRmaxWindings > _radInnerExterior) {
				_ro = _radRmaxWindings + _tol;
			} else {
				_ro = _radInnerExterior + _tol;
			}
		} else {
			if(_radRmaxWindings > _radOuterExterior) {
				_ro = _radRmaxWindings + _tol;
			} else {
				_ro = _radOuterExterior + _tol;
			}
		}
		
		// ri
		if(_isExterior == 1) {
			if(_irOpt == 1) { // seam starts at the axis
				_ri = 0.0;
			} else if(_irOpt == 2) { // tries to place seams at inner edge of windings
				// With the default _irOpt of 2 and Rmax 0.08, ri = 0.08 - 0.02 = 0.06 in either
				// branch; Rmax below 0.02 makes ri negative.
				_ri = _radRmaxWindings - _extn;
			} else {
				_ri = 0.0;
			}
		} else {
			if(_irOpt == 1) { // tries to place seam just inside inner edge of stator
				_ri = _radInnerExterior - _tol;
			} else if(_irOpt == 2) { // tries to place seam inside outer radius of windings
				_ri = _radRmaxWindings - _extn;
			} else {
				_ri = 0.0;
			}
		}
	}
	
	private void makeWindingSeamSketches() { // seam sketches for Speed simulations
		Units m = (Units) _sim.getUnitsManager().getObject("m");
		Units deg = (Units) _sim.getUnitsManager().getObject("deg");
		
		CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane) _cadModel.getFeatureManager().getObject("ZX");
		Sketch sketch = _cadModel.getFeatureManager().createSketch(canonicalSketchPlane);
		
		_cadModel.getFeatureManager().startSketchEdit(sketch);
		
			// rectangle in the (z, radius) plane
			PointSketchPrimitive psp1 = sketch.createPoint(new DoubleVector(new double[] {_zminus-_tol, _ri}));
			PointSketchPrimitive psp2 = sketch.createPoint(new DoubleVector(new double[] {_zplus+_tol, _ri}));
			PointSketchPrimitive psp3 = sketch.createPoint(new DoubleVector(new double[] {_zplus+_tol, _ro}));
			PointSketchPrimitive psp4 = sketch.createPoint(new DoubleVector(new double[] {_zminus-_tol, _ro}));
			
			// The lines join psp1 through psp4 and back to psp1, closing the rectangle, whose z
			// ends extend _tol past the windings.
			sketch.createLine(psp1, psp2);
			sketch.createLine(psp2, psp3);
			sketch.createLine(psp3, psp4);
			sketch.createLine(psp4, psp1);
			
		_cadModel.getFeatureManager().stopSketchEdit(sketch, true);
			
		// The name is fixed, so every create() call yields a sketch with the same presentation
		// name.
		sketch.setPresentationName("windingSeam_Sketch");
		_seamWindingSketches.add(sketch);
	}
	
	private void printForDebug() {
		System.out.println("Seam Sketches For Windings: ri = " + _ri);
		System.out.println("Seam Sketches For Windings: ro = " + _ro);
		System.out.println("Seam Sketches For Windings: zminus = " + _zminus);
		System.out.println("Seam Sketches For Windings: zplus = " + _zplus);
		System.out.println("Seam Sketches For Windings: isExterior = " + _isExterior);
		System.out.println("Seam Sketches For Windings: sizeSeamWindingSketches = " + 
                           _seamWindingSketches.size()); System.out.println("");
	}

}
