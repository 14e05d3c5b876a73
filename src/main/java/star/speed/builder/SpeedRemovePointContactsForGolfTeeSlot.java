/*
 * Drills one small hole per slot of a golf-tee slot model, through every body in the CAD model.
 * The contact points lie on a circle whose radius is the farthest sketch point of any slot, coil
 * or "cs" region. They start at the data's minimum averaged coil-side angle and step by the coil
 * angle. remove computes the points, sketches a circle at each on the XY plane and subtracts an
 * extrusion cut, all between setLastFeature and createFeatureGroup so the new features form one
 * group.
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
import star.common.Simulation;
import star.common.Units;
import star.speed.parser.GDFData;

public class SpeedRemovePointContactsForGolfTeeSlot {

	private Simulation 				  _sim 	     = null;	
	
	private CadModel 				  _cadModel  = null;
		
	private GDFData                   _data;
	
	/**
	 * Sketch points per region name, already in metres (converted from the file's units when the
	 * sketches were made), so the cuts use them directly.
	 */
	private HashMap<String,Vector<DoubleVector>> _sketchPoints = null;	
	
	private int                    _nslots;
	/**
	 * Set as a side effect of getContactRadius and read by printForDebug, so it stays 0 until
	 * getPointContacts has run.
	 */
	private double                 _contactRadius;
	private double                 _coilAngle;	
	/**
	 * First contact angle in degrees, measured from +y as in getPointContacts.
	 */
	private double                 _startAngle;
	
	/**
	 * Hole diameter in metres; the sketched circle radius is half of it.
	 */
	private double                    _holeSize   = 0.0005;	
	
	private boolean                   _printForDebug     = false;
	
	public SpeedRemovePointContactsForGolfTeeSlot(Simulation sim, CadModel cadModel, GDFData data){
		
		_sim = sim;
		_cadModel = cadModel;
		_data = data;
		
		_nslots       = data.getNSlots();
		_coilAngle    = data.getCoilAngle();
		_startAngle   = data.getMinCoilSideAngleABavg();
		_sketchPoints = data.getSketchPoints();
	}
	
    /**
     * Returns a fresh vector of every body on each call, so repeated calls to remove do not pile
     * up bodies.
     */
    private Vector<Body> getBodiesToCut() {
    	
    	Vector<Body> bodiesToCut = new Vector<Body>();
		
		for(Body body: _cadModel.getBodyManager().getObjects()) {				
			bodiesToCut.add(body);	
		}
		
		if (_printForDebug) printBodiesToCut(bodiesToCut);
		
		return bodiesToCut;
	}
	
	/**
	 * Builds exactly _nslots points, none of them named. Example: _nslots = 12, _startAngle = 15
	 * and _coilAngle = 30 give angles 15, 45, … 345 degrees, each at radius _contactRadius.
	 */
	private Vector<DoubleVector> getPointContacts() {
				
		Vector<DoubleVector> pointContacts = new Vector<DoubleVector>();
		
		_contactRadius = getContactRadius();
		
		for(int i=0; i< _nslots; i++) {
			
			// one point contact per slot, starting at _startAngle and spaced by the coil angle
			double theta = _startAngle+i*_coilAngle;
			
			// 0.017453292519943295 is π/180, converting degrees to radians.
			double thetaRadians = 0.017453292519943295*theta;
						
			// angle measured clockwise from the y axis
			double  x    = _contactRadius*Math.sin(thetaRadians);
			double  y    = _contactRadius*Math.cos(thetaRadians);
			
			if (_printForDebug) System.out.println("\ti, contactRadius, theta, thetaRadians, x, y = " + i + ", " + _contactRadius + ", " + theta +
					", " + thetaRadians + ", " + x + ", " + y);
			
			pointContacts.add(new DoubleVector(new double[] {x,y}));
        }		
		
		// Always prints the points, not only in debug mode.
		printPointContacts(pointContacts);
		
		return pointContacts;
	}	
	
	/**
	 * Scans only regions whose lower-cased name contains "slot", "coil" or "cs" as a substring,
	 * and returns the largest distance from the origin among their points. With no matching
	 * region, or only empty ones, it returns 0 and every contact falls on the origin.
	 */
	private double getContactRadius() {
		
		double radMax = 0.0;
		
		Iterator it = _sketchPoints.keySet().iterator();
		
		while (it.hasNext()) {
			
			String region = (String) it.next();
			
			String regionLowerCase = region.toLowerCase();
			
			if (!regionLowerCase.contains("slot") && !regionLowerCase.contains("coil") && !regionLowerCase.contains("cs")) continue;
			
			Vector<DoubleVector> points = _sketchPoints.get(region);
			
			Iterator itv = points.iterator();
			
			while (itv.hasNext()) {
				
				DoubleVector point = (DoubleVector) itv.next();
				
				// Each point must hold at least two Double elements, x then y; other element types
				// fail the cast.
				double x = (Double) point.elementAt(0);
				double y = (Double) point.elementAt(1);
				
				double radius = Math.sqrt(x*x+y*y);
				
				if (radius > radMax) radMax = radius;	
				
				if (_printForDebug) System.out.println("\tsketch, x, y, radius, radMax = " + region + ", " + x + ", " + y + ", " + radius + ", " + radMax);
			}
		}
		
		// Stored as well as returned, so printForDebug later reports the same radius.
		_contactRadius = radMax;
		
		return _contactRadius;
	}
	
	/**
	 * The body list is taken before the points, but neither depends on the other; only
	 * setLastFeature must come first and createFeatureGroup last.
	 */
	public void remove(Units units) {
		
		setLastFeature();
		
		double r = _holeSize/2;
		
		Vector<Body> bodiesToCut = getBodiesToCut();
		
		Vector<DoubleVector> pointContacts = getPointContacts();
		
		Iterator it = pointContacts.iterator();
		
		int i = 0;	
		
		while (it.hasNext()) {
			
			i = i +1;
			
			DoubleVector pointContact = (DoubleVector) it.next();		
			
			// Used directly as metres, with no units conversion.
			double x = (Double) pointContact.elementAt(0);
			double y = (Double) pointContact.elementAt(1);
			
			if (_printForDebug) System.out.println("\tpoint contact removed: x, y = " + x + ", " + y);				
	    
			Units units_m  = _sim.getUnitsManager().getObject("m");
					
			CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane)
					_cadModel.getFeatureManager().getObject("XY");

			Sketch sketch = _cadModel.getFeatureManager().createSketch(canonicalSketchPlane);
			sketch.setPresentationName("Sketch to Extrude Cut at Contact Point "+i);
			_cadModel.getFeatureManager().startSketchEdit(sketch);    
			sketch.createCircle
					(new DoubleVector(new double[] {x, y}), r);       

			_cadModel.getFeatureManager().stopSketchEdit(sketch, true);
			_cadModel.getFeatureManager().rollForwardToEnd();

			ExtrusionCut extrusionCut = _cadModel.getFeatureManager().createExtrusionCut(sketch);
			extrusionCut.setDirectionOption(0);   //General option
			extrusionCut.setExtrudedBodyTypeOption(0);   //SolidBody option
			extrusionCut.getDistance().setUnits(units_m);
			// The cut reaches 1.5 times getZplusStator, in metres, on each side of the XY plane,
			// using the asymmetric distance option set below.
			extrusionCut.getDistance().setValue(1.5*_data.getZplusStator());
			extrusionCut.getDistanceAsymmetric().setUnits(units_m);            
			extrusionCut.getDistanceAsymmetric().setValue(1.5*_data.getZplusStator());
			extrusionCut.setDistanceOption(2);   //Asymmetric option
			extrusionCut.setCoordinateSystemOption(0);   //Model coordinate system
			extrusionCut.setDraftOption(0);   //No draft
			extrusionCut.setFace(null);
			extrusionCut.setBody(null);					            
			extrusionCut.setSketch(sketch);
			extrusionCut.setExtrusionOption(0);   //Select body faces option.
			
			BodyNameRefManager bodyNameRefManager = extrusionCut.getCutBodies();       
			// Every cut subtracts from every body in the model.
			bodyNameRefManager.setBodies(bodiesToCut);	
			extrusionCut.setSubtractingSelectedCutBodies(true);
			extrusionCut.markFeatureForEdit();                
			_cadModel.getFeatureManager().markDependentNotUptodate(extrusionCut);	
			_cadModel.getFeatureManager().rollForwardToEnd();

			extrusionCut.setPresentationName("Extrude Cut at Point Contact "+i);
			_cadModel.getFeatureManager().execute(extrusionCut);
		}	
		
		// Runs unconditionally after the loop, so the radius and count it prints are the values
		// just used.
		printForDebug(pointContacts);
		
		createFeatureGroup();
	}
	
	private void setLastFeature() {
		
		SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);	 		
		scfg.setLastFeature("Remove Point Contacts for GolfTee Slot");
	}
	
	private void createFeatureGroup() {
		
		SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);	 		
		scfg.createFeatureGroup("Remove Point Contacts for GolfTee Slot");
	}
	
	private void printBodiesToCut(Vector<Body> bodiesToCut) {	
		
		Iterator it = bodiesToCut.iterator();
		
		while (it.hasNext()) {
			
			Body body = (Body) it.next(); 
			
	        String string = body.getPresentationName();
			
			System.out.println("\tRemove Point Contacts for GolfTee Slot: Body to be cut = " + string);
		}
		
		if (!bodiesToCut.isEmpty()) System.out.println("");
	}	
	
	private void printPointContacts(Vector<DoubleVector> pointContacts) {	
		
		Iterator it = pointContacts.iterator();
		
		while (it.hasNext()) {
			
			DoubleVector pointContact = (DoubleVector) it.next(); 
			
			double x = (Double) pointContact.elementAt(0);
			double y = (Double) pointContact.elementAt(1);
			
			System.out.println("Remove Point Contacts for GolfTee Slot: Point contact coordinates: x, y = " + x +", " + y);
		}
		
		if (!pointContacts.isEmpty()) System.out.println("");
	}		
	
	private void printForDebug(Vector<DoubleVector> pointContacts) {
		
	    System.out.println("Remove Point Contacts for GolfTee Slot: No. of slots = " + _nslots);
	    System.out.println("Remove Point Contacts for GolfTee Slot: Slot Radius = " + _contactRadius);
	    System.out.println("Remove Point Contacts for GolfTee Slot: Start angle = " + _startAngle);
	    System.out.println("Remove Point Contacts for GolfTee Slot: Coil angle = " + _coilAngle);
		
		System.out.println("Remove Point Contacts for GolfTee Slot: No. of point contacts removed = " + pointContacts.size());	
    	System.out.println("Remove Point Contacts for GolfTee Slot: Hole diameter (mm) = " + _holeSize*1000 + "\n");       
	}   
	
} //end of SpeedRemovePointContactsForGolfTeeSlot
