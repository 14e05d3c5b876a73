/*
 * Measures the radial and axial extent of the rotor field winding or cage bodies and stores it in
 * the GDF data. It then flags an interior machine whose windings reach past the inner gap radius.
 * scan drops the bodies listed under "EMAG Parts" and keeps those whose names match. It takes
 * their bounding box and mirrors it about the origin so the radius equals the farthest reach.
 * Results are printed afterwards.
 */
package star.speed.builder;

import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.TopologicalEntity;
import star.common.Simulation;
import star.speed.parser.GDFData;

public class SpeedScanRotorFieldWindings {
	
	 private Simulation _sim = null;
	 private CadModel _cadModel = null;
	 private GDFData _data;

	 private int _isExterior;
	
	 private double _RmaxRotorFieldWindings = 0.0;
	 private double _ZminRotorFieldWindings = 0.0;
	 private double _ZmaxRotorFieldWindings = 0.0;
		
	public SpeedScanRotorFieldWindings(Simulation sim, CadModel cadModel, GDFData data) {

		_sim = sim;
		_cadModel = cadModel;
		_data = data;
		// Parsed at construction, so a non-numeric isexterior throws NumberFormatException before
		// any scan.
		_isExterior = Integer.parseInt(data.getExterior().getValue("isexterior"));
	}
	
	public void scan(String cageDomainName) {

		Vector<TopologicalEntity> rotorFieldWindingEntities = new Vector<TopologicalEntity>();
 
		Vector<Body> workingBodies = new Vector<Body>();
		for (Body body : _cadModel.getBodyManager().getObjects()) {
			workingBodies.add(body);
		}
		
		// The final bodies map needs an entry for this key, since Vector.removeAll throws
		// NullPointerException on a null argument.
		Vector <Body> bodiesToRemove = _data.getFinalBodiesHashMap().get("EMAG Parts");
		workingBodies.removeAll(bodiesToRemove);
		
		Iterator it = workingBodies.iterator();
		
		while (it.hasNext()){
			Body body = (Body) it.next();
			String bodyName = body.getPresentationName();
			String bodyNameLowerCase = bodyName.toLowerCase();
			
			// The "rotor field winding" match ignores case, but the cage domain name must match
			// exactly.
			if (bodyNameLowerCase.contains("rotor field winding") || bodyName.contains(cageDomainName)){
				rotorFieldWindingEntities.add(body);
			}	
		}
			
		if (!rotorFieldWindingEntities.isEmpty()) {

			double xmin = (Double) (_cadModel.getSelectedBounds(rotorFieldWindingEntities)).get(0);
			double xmax = (Double) (_cadModel.getSelectedBounds(rotorFieldWindingEntities)).get(1);
			double ymin = (Double) (_cadModel.getSelectedBounds(rotorFieldWindingEntities)).get(2);
			double ymax = (Double) (_cadModel.getSelectedBounds(rotorFieldWindingEntities)).get(3);
			double zmin = (Double) (_cadModel.getSelectedBounds(rotorFieldWindingEntities)).get(4);
			double zmax = (Double) (_cadModel.getSelectedBounds(rotorFieldWindingEntities)).get(5);

			// Mirrors the x range about the origin, e.g. xmin -0.03 and xmax 0.05 become -0.05 and
			// 0.05, so the half-width 0.05 is the farther reach.
			if (Math.abs(xmin) > xmax) {
				xmax = -1.0*xmin;
			} else {
				xmin = -1.0*xmax;
			}

			if (Math.abs(ymin) > ymax) {
				ymax = -1.0*ymin;
			} else {
				ymin = -1.0*ymax;
			}

			// After mirroring, each half-width equals the larger of the absolute minimum and the
			// maximum.
			double rMaxX = (xmax - xmin) / 2.0;
			double rMaxY = (ymax - ymin) / 2.0;
			
			_RmaxRotorFieldWindings = rMaxX;
			if (rMaxY > rMaxX) {
				_RmaxRotorFieldWindings = rMaxY;
			}
			_ZminRotorFieldWindings = zmin;
			_ZmaxRotorFieldWindings = zmax;
			
		}
		
		// With no matching bodies, zeros are stored for all three values.
		_data.setRmaxRotorFieldWindings(_RmaxRotorFieldWindings);
		_data.setZminRotorFieldWindings(_ZminRotorFieldWindings);
		_data.setZmaxRotorFieldWindings(_ZmaxRotorFieldWindings);
		
		// Only machines with isExterior other than 1 are compared; the 1e-6 tolerance keeps equal
		// radii from being flagged, and the flag is only ever set to true here.
		if(_isExterior != 1){
			if (_data.getRmaxRotorFieldWindings() - 0.000001 > _data.getRadGapInner()) {
				_data.setCageOrWindingLargerThanRadGapInner(true);
			}
		}
	
		printForDebug();
		
	}

	/**
	 * Values are read back from the data, so they show what scan stored.
	 */
	public void printForDebug() {
		
		System.out.println("Scan Rotor Field Windings or Cage: isExterior = " + _isExterior);
		System.out.println("Scan Rotor Field Windings or Cage: Rmax = " + _data.getRmaxRotorFieldWindings());
		System.out.println("Scan Rotor Field Windings or Cage: Zmin = " + _data.getZminRotorFieldWindings());
		System.out.println("Scan Rotor Field Windings or Cage: Zmax = " + _data.getZmaxRotorFieldWindings());

		System.out.println("Scan Rotor Field Windings or Cage: RadGapInner = " + _data.getRadGapInner());
		System.out.println("Scan Rotor Field Windings or Cage: CageOrWindingLargerThanRadExtInner = " + _data.getCageOrWindingLargerThanRadGapInner() + "\n");

	}
}
