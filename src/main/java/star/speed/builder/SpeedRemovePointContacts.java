/*
 * Drills small holes through CAD bodies at the point contacts held in the GDF data. Each contact
 * gets a circle sketched on the XY plane and an extrusion cut that subtracts it from the chosen
 * bodies. remove is the only public entry: it records the feature marker, fills _bodyNamesToCut
 * and _bodiesToCut, optionally appends rotated copies of a contact for sector models, then makes
 * one sketch and one cut per contact and groups the new features. The expansion appends to the
 * contact vector inside _data, and both body vectors are only ever appended to, so a second call
 * to remove adds to all of them again.
 */
package star.speed.builder;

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
import star.speed.parser.GDFPointContact;
import star.speed.parser.GDFPointContacts;

public class SpeedRemovePointContacts {

	private Simulation 				  _sim 	     = null;	
	
	private CadModel 				  _cadModel  = null;
		
	private GDFData                   _data;
	
	private Vector<String>            _bodyNamesToCut = new Vector<String>();
	private Vector<Body>              _bodiesToCut    = new Vector<Body>();
	
	/**
	 * Hole diameter in metres; remove sketches circles of half this radius, and printForDebug
	 * shows it times 1000 as millimetres (0.0005 gives 0.5 mm).
	 */
	private double                    _holeSize   = 0.0005;	
	
	/**
	 * Parsed from the model symmetry string; any non-zero value makes remove expand the contacts
	 * around the full circle.
	 */
	private int                       _symmetry;
	private int                       _nslots;
	/**
	 * Angular pitch in degrees, used both to count and to space the expanded contacts.
	 */
	private double                    _coilAngle;
	
	/**
	 * When true, every body is cut and the contact names play no part in choosing bodies; the
	 * name-matching path runs only when false.
	 */
	private boolean                   _cutAllBodies = true;	
	
	//for debug
    private boolean                    _printForDebugExpandedPointContactsForSymmetry     = false;    
    private boolean                    _printForDebug     = false;
    
	public SpeedRemovePointContacts(Simulation sim, CadModel cadModel, GDFData data){
		
		_sim = sim;
		_cadModel = cadModel;
		_data = data;
		
		// Integer.parseInt throws NumberFormatException here if the symmetry string is not a plain
		// integer.
		_symmetry     = Integer.parseInt(data.getModelSymmetry());
		_nslots   = data.getNSlots();
		_coilAngle    = data.getCoilAngle();		
	}
	
	/**
	 * Collects one name per point contact, drops case-insensitive duplicates and appends the rest
	 * to _bodyNamesToCut, which getBodiesToCut then matches against body names.
	 */
	private void getBodyNamesToCut() {
		
		Vector<String> vector = new Vector<String>();
		
		GDFPointContacts pointContacts = _data.getPointContacts();
		
		Vector<GDFPointContact> pointContactVector = pointContacts.getPointContacts();
		
		Iterator pointContactIt = pointContactVector.iterator();
		
		while (pointContactIt.hasNext()) {
			
			GDFPointContact pointContact = (GDFPointContact) pointContactIt.next();
				
				String subdomainName = pointContact.getName();
				
				vector.add(subdomainName);
		}
		
		_bodyNamesToCut.addAll(removeDuplicates(vector));	
	
		if (_printForDebug) printBodyNamesToCutVector();
	}
	
	/**
	 * Keeps only the last occurrence of each name, comparing untrimmed strings case-insensitively
	 * and storing the kept one trimmed. Example: ["Rotor", "ROTOR", "Stator"] drops index 0
	 * because index 1 matches, giving ["ROTOR", "Stator"]; "Rotor" and "Rotor " both survive,
	 * since the trailing space makes them differ.
	 */
	private static Vector removeDuplicates(Vector names){
        int i=0,j;
        boolean duplicates = false;
        Vector unique = new Vector();
        for(i=0;i<names.size();i++){
            duplicates = false;
            for(j=i+1;j<names.size();j++){
                if (names.elementAt(i).toString().equalsIgnoreCase(names.elementAt(j).toString())) duplicates = true;
            }
            if(!duplicates){
                unique.addElement(names.elementAt(i).toString().trim());
            }
        }
        return unique;
    }	
	
	/**
	 * Substring match, case-sensitive unlike the dedupe, so one name can pick several bodies, and
	 * a body whose name contains two listed names is added twice.
	 */
	private void getBodiesToCut() {		
	
		Iterator it = _bodyNamesToCut.iterator();
	
		while (it.hasNext()) {
			String subdomainName = (String) it.next();
		
			for(Body body: _cadModel.getBodyManager().getObjects()) {				
				if (body.getPresentationName().contains(subdomainName)) {			
					_bodiesToCut.add(body);
				}						
			}
		}		

		if (_printForDebug) printBodiesToCutVector();
	}
	
	/**
	 * Takes every body in the model, in body-manager order, whatever the contacts are.
	 */
	private void getAllBodiesToCut() {	
			
		for(Body body: _cadModel.getBodyManager().getObjects()) {	
			_bodyNamesToCut.add(body.getPresentationName());
			_bodiesToCut.add(body);
		}
	
		if (_printForDebug) printBodyNamesToCutVector();
		if (_printForDebug) printBodiesToCutVector();
	}
	
    /**
     * Finds the contact with the smallest atan2(x, y) angle, which is measured from +y and lies in
     * -π..π, and keeps its radius. It then appends floor(360 / _coilAngle) new contacts at that
     * radius, stepping _coilAngle degrees from it. The originals stay in the list, so the i = 0
     * copy repeats the starting contact. With an empty list, radius stays 0 and every new contact
     * lands at the origin.
     */
    private void expandPointContactsForSectorModels(Units units) {
    	
    	GDFPointContacts pointContacts = _data.getPointContacts();
    	
    	// Vector containing all point contacts in sector model
    	Vector<GDFPointContact> pointContactVector = pointContacts.getPointContacts();
    	
		// Prints unconditionally and before the expansion, so the count shown is the sector's own
		// contact count.
		printForDebug(pointContactVector.size());
		
		Iterator pointContactIt = pointContactVector.iterator();
		
		double minAngle = 1.0e30;
		double minPtX   = 1.0e30;
		double minPtY   = 1.0e30;
		double radius   = 0.0;
		
		
		//get radius of point contacts
		while (pointContactIt.hasNext()) {
			
			GDFPointContact pointContact = (GDFPointContact) pointContactIt.next();
			
			@SuppressWarnings("unused")
			String subdomainName = pointContact.getName();
			
			double x = units.convertInput(Double.parseDouble(pointContact.getProperty("x")));
			double y = units.convertInput(Double.parseDouble(pointContact.getProperty("y")));
			
			// angle measured from the y axis
			double pointAngle = Math.atan2(x,y);
			
			if (pointAngle < minAngle) {
				minAngle = pointAngle;
				minPtX = x;
				minPtY = y;
				radius = Math.sqrt(x*x+y*y);
			}					
		}
		
		if (_printForDebugExpandedPointContactsForSymmetry) System.out.println("\tRemove Point Contacts: starting point contact (x,y) for domain  = " + minPtX +", " + minPtY + " with radius = " + radius + " and angle = " +minAngle*180/Math.PI + " deg\n");		
		
		// Truncated by the int cast: 360 / 45 gives 8 points, while 360 / 50 = 7.2 gives 7.
		double numPtsDouble = 360.0/_coilAngle;	
		
		int numPts = (int)numPtsDouble;
		
		for(int i=0; i< numPts; i++) {
			
			// minAngle is in radians and _coilAngle in degrees, hence the π/180 on the step only.
			double angle = minAngle+i*_coilAngle*Math.PI/180.0;
			
			double x     = radius*Math.sin(angle);
			double y     = radius*Math.cos(angle);
			
			if (_printForDebugExpandedPointContactsForSymmetry) System.out.println("\t\tRemove Point Contacts: point contact (x,y) for domain  = " + x +", " + y + " with radius = " + radius + " and angle = " +angle*180/Math.PI + " deg\n");		
			
			String name              = "New Contact "+Integer.toString(i+1);
			
			GDFPointContact newPointContact = new GDFPointContact(name);
			
			// Dividing by convertInput(1.0) puts the value back in input units, so remove's later
			// convertInput returns the metre value computed here.
			newPointContact.addProperty("x",Double.toString(x/units.convertInput(1.0)));
			newPointContact.addProperty("y",Double.toString(y/units.convertInput(1.0)));
			
			pointContactVector.add(newPointContact);			
		}
	}
	
	/**
	 * setLastFeature runs before any feature is created and createFeatureGroup after the last cut,
	 * so the group spans exactly this method's sketches and cuts.
	 */
	public void remove(Units units) {
		
		setLastFeature();
		
		if (_cutAllBodies) {			
			getAllBodiesToCut();
		} else {			
			getBodyNamesToCut();
			getBodiesToCut();				
		}
		
		// Must run after the body lists are built: getBodyNamesToCut reads the contact list, and
		// this call only adds unnamed "New Contact n" entries.
		if (_symmetry != 0) expandPointContactsForSectorModels(units);

		GDFPointContacts pointContacts = _data.getPointContacts();		
		Vector<GDFPointContact> pointContactVector = pointContacts.getPointContacts();
		
		printForDebug(pointContactVector.size());
		
		Iterator pointContactIt = pointContactVector.iterator();
		
		int i =0;
		
		double r = _holeSize/2;
		
		while (pointContactIt.hasNext()) {   
			
			i = i +1;
			
			GDFPointContact pointContact = (GDFPointContact) pointContactIt.next();
			
			String subdomainName = pointContact.getName();
			
			// Contact coordinates are strings in input units; convertInput turns them into metres
			// for the sketch. A missing or non-numeric property makes parseDouble throw.
			double x = units.convertInput(Double.parseDouble(pointContact.getProperty("x")));
			double y = units.convertInput(Double.parseDouble(pointContact.getProperty("y")));
			
			if (_printForDebug) System.out.println("\tpoint contact removed: name, x, y = " + subdomainName +", " + x + ", " + y);				
	    
			Units units_m  = _sim.getUnitsManager().getObject("m");
					
			CanonicalSketchPlane canonicalSketchPlane = (CanonicalSketchPlane)
					_cadModel.getFeatureManager().getObject("XY");

			// Every contact gets its own sketch and cut, both numbered from 1 by i.
			Sketch sketch = _cadModel.getFeatureManager().createSketch(canonicalSketchPlane);
			sketch.setPresentationName("Sketch to Extrude Cut at Contact Point "+i);
			_cadModel.getFeatureManager().startSketchEdit(sketch);    
			sketch.createCircle
					(new DoubleVector(new double[] {x, y}), r);       

			_cadModel.getFeatureManager().stopSketchEdit(sketch, true);
			// Rolling forward after closing the sketch lets createExtrusionCut see the finished
			// sketch.
			_cadModel.getFeatureManager().rollForwardToEnd();

			ExtrusionCut extrusionCut = _cadModel.getFeatureManager().createExtrusionCut(sketch);
			extrusionCut.setDirectionOption(0);   //General option
			extrusionCut.setExtrudedBodyTypeOption(0);   //SolidBody option
			extrusionCut.getDistance().setUnits(units_m);
			// Both sides of the XY plane get 1.5 times getZplusStator, in metres, with distance
			// option 2 making the two lengths independent.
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
			// The same _bodiesToCut vector goes to every cut, so each hole is subtracted from the
			// same set of bodies.
			bodyNameRefManager.setBodies(_bodiesToCut);	
			extrusionCut.setSubtractingSelectedCutBodies(true);
			extrusionCut.markFeatureForEdit();                
			// Marking dependents stale and rolling forward before execute brings later features up
			// to date with the new cut.
			_cadModel.getFeatureManager().markDependentNotUptodate(extrusionCut);	
			_cadModel.getFeatureManager().rollForwardToEnd();

			extrusionCut.setPresentationName("Extrude Cut at Point Contact "+i);
			_cadModel.getFeatureManager().execute(extrusionCut);
		}		

		if (!pointContactVector.isEmpty() && _printForDebug)
			System.out.println("");	
		
		createFeatureGroup();
	}
	
	private void setLastFeature() {
		
		SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);	 		
		scfg.setLastFeature("Remove Point Contacts");
	}
	
	private void createFeatureGroup() {
		
		SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);	 		
		scfg.createFeatureGroup("Remove Point Contacts");
	}
	
	private void printBodyNamesToCutVector() {	
		
		Iterator it = _bodyNamesToCut.iterator();
		
		while (it.hasNext()) {
			
			String string = (String) it.next(); 
			
			System.out.println("\tRemove Point Contacts: Subdomain to be cut = " + string);
		}
		
		if (!_bodyNamesToCut.isEmpty()) System.out.println("");
	}
		
	private void printBodiesToCutVector() {	
		
		Iterator it = _bodiesToCut.iterator();
		
		while (it.hasNext()) {
			
			Body body = (Body) it.next(); 
			
	        String string = body.getPresentationName();
			
			System.out.println("\tRemove Point Contacts: Body to be cut = " + string);
		}
		
		if (!_bodiesToCut.isEmpty()) System.out.println("");
	}	
	
	/**
	 * Prints on every call whatever the debug flags are; the hole size is shown in millimetres.
	 */
	private void printForDebug(int size) {
		
		System.out.println("Remove Point Contacts: symmetry = " + _symmetry);	
		
		if (_symmetry != 0) {			
		    System.out.println("Remove Point Contacts: nslots = " + _nslots);
		    System.out.println("Remove Point Contacts: coilAngle = " + _coilAngle);		
		}
		
		System.out.println("Remove Point Contacts: No. of point contacts removed = " + size);
		System.out.println("Remove Point Contacts: Cut all bodies = " + _cutAllBodies);		
    	System.out.println("Remove Point Contacts: Hole diameter (mm) = " + _holeSize*1000 + "\n");		
	}
	
} //end of SpeedRemovePointContacts
