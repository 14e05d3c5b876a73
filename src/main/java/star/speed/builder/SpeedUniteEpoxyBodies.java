/*
 * Merges pairs of per-slot epoxy bodies in a CAD model into one body per slot, then rebuilds the
 * caller's body lists. unite() first counts bodies whose names contain "Epoxy". When that count
 * differs from the slot count in GDFData, it runs a uniting pass, counts again, and if the counts
 * still differ runs a second pass that also accepts names ending in " 2". If any unite feature
 * reported success, the stator and imprint vectors given to the constructor are cleared and
 * refilled in place, so the getters and the caller both see the new contents.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.UniteBodiesFeature;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class SpeedUniteEpoxyBodies
{
	// *** VARIABLES ***
	
	private CadModel _cadModel = null; 
	private GDFData _data;
	/**
	 * Null until redoBasicBodyVectors fills it from GDFData; nothing else reads it.
	 */
	private HashMap<String, GDFSubdomain> _basicSubdomains = null;
	private Vector<Body> _basicBodiesToImprint;
	private Vector<Body> _basicStatorBodies;
	
	/**
	 * Gates the unite features: when false, both passes still collect matching bodies but never
	 * create or execute a unite.
	 */
	private boolean _uniteBodiesDebug = true;
	private boolean _uniteBodies = false;
	/**
	 * Set only when an executed unite feature returns true, and it alone decides whether unite()
	 * rebuilds the body vectors.
	 */
	private boolean _epoxyBodiesWereUnited = false;

	private boolean _printDebug = false;
	
	// *** CONSTRUCTOR ***

	public SpeedUniteEpoxyBodies(CadModel cadModel, GDFData data, Vector<Body> basicBodiesToImprint, Vector<Body> basicStatorBodies) {
		_cadModel = cadModel;
		_data = data;
		// The vectors are stored by reference, so redoBasicBodyVectors clears and refills the
		// caller's own lists.
		_basicBodiesToImprint = basicBodiesToImprint;
		_basicStatorBodies = basicStatorBodies;
	}
	
	// *** GET METHODS FOR VECTORS ***
	
	public Vector<Body> getBasicBodiesToImprint() {
		return _basicBodiesToImprint;
	}
	public Vector<Body> getBasicStatorBodies() {
		return _basicStatorBodies;
	}
	
	// *** PUBLIC UNITE METHOD ***

	public void unite() {
		// The count is taken again before each pass because the first pass changes the body set;
		// with 24 slots and 48 epoxy bodies the first pass runs, and if it leaves 24 bodies the
		// second pass is skipped.
		this.countEpoxyBodies();
		if(_uniteBodies) { uniteBodies(); }    

		this.countEpoxyBodies();
		if(_uniteBodies) { this.uniteBodiesAgain(); } 

		if(_epoxyBodiesWereUnited) {this.redoBasicBodyVectors(); }
		this.printForDebug();
	}

	// *** PRIVATE METHODS ***

	private void uniteBodies() {
		Vector<Body> uniteEpoxyBodiesAll = new Vector<Body>();
		// Slots run from 1 to getNSlots() inclusive, matching the numeric suffix in names such as
		// "Epoxy 3" and "Epoxy2 3".
		for (int i = 1; i <= _data.getNSlots(); i++) {
			Vector<Body> uniteEpoxyBodies = new Vector<Body>();
			Vector<Body> unitedEpoxyBodies = new Vector<Body>();
			for (Body b : _cadModel.getBodyManager().getObjects()) {
				String bodyName = b.getPresentationName();
				String catchName1 = "Epoxy " + Integer.toString(i);
				String catchName2 = "Epoxy2 " + Integer.toString(i);
				if (bodyName.equals(catchName1) || bodyName.equals(catchName2)) {
					if (_printDebug) {
						System.out.println("\tUnite Epoxy Bodies: uniting step 1, bodyName = " + bodyName);
					}
					uniteEpoxyBodies.add(b);
					uniteEpoxyBodiesAll.add(b);
					String b1 = uniteEpoxyBodies.firstElement().getPresentationName();
					String b2 = uniteEpoxyBodies.lastElement().getPresentationName();
					// A unite is built only at the moment the second match for this slot is added;
					// a third match for the same slot is collected but not united in this pass.
					if (_uniteBodiesDebug && uniteEpoxyBodies.size() ==2) {
						UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
						uniteBodiesFeature.setBodies(uniteEpoxyBodies);
						uniteBodiesFeature.setImprintOption(0);
						uniteBodiesFeature.setPresentationName(b1 + "_with_" + b2);
						boolean status = _cadModel.getFeatureManager().execute(uniteBodiesFeature);
						unitedEpoxyBodies = uniteBodiesFeature.getFeatureBodies();
						Body body = null;
						// If the feature produced no body, the first input body is renamed
						// instead, so the slot still ends up with a body called "Epoxy i".
						if (unitedEpoxyBodies.size() > 0) {
							body = unitedEpoxyBodies.firstElement();
						} else {
							body = uniteEpoxyBodies.firstElement();
						}
						body.setPresentationName(catchName1);
						if (status) {
							_epoxyBodiesWereUnited = true;
						}
						if (_printDebug) {
							System.out.println("\n\tUnite Epoxy Bodies: status unite 1 = " + status);
						}
					}
				}
			}
			if (_printDebug) {
				System.out.println("\n\tUnite Epoxy Bodies: sizeUniteEpoxyBodies = " + uniteEpoxyBodies.size() + "\n");
				System.out.println("\tUnite Epoxy Bodies: sizeUniteEpoxyBodiesAll = " + uniteEpoxyBodiesAll.size() + "\n");
			}
		}
	  }

	/**
	 * Sets _uniteBodies instead of returning a value; unite() reads the flag right after each
	 * call.
	 */
	private void countEpoxyBodies() {
		int ecount = 0;
		for (Body b : _cadModel.getBodyManager().getObjects()) {
			if (b.getPresentationName().contains("Epoxy")) {
				ecount++;
			}
		}
		// The comparison uses the count before the post-increment. Names are matched with
		// contains, so "Epoxy" and "Epoxy2" bodies both count, and equality with the slot count
		// means one body per slot and no uniting.
		if (ecount++ == _data.getNSlots()) { _uniteBodies = false; } else { _uniteBodies = true; }
		if(_printDebug) { System.out.println("\tUnite Epoxy Bodies: uniteBodies = " + _uniteBodies + "\n"); }
	}

	/**
	 * Same steps as the first pass, but names "Epoxy i 2" also match, and the resulting body is
	 * again named "Epoxy i".
	 */
	private void uniteBodiesAgain() {
		Vector<Body> uniteEpoxyBodiesAll = new Vector<Body>();
		for (int i = 1; i <= _data.getNSlots(); i++) {
			Vector<Body> uniteEpoxyBodies = new Vector<Body>();
			Vector<Body> unitedEpoxyBodies = new Vector<Body>();
			for (Body b : _cadModel.getBodyManager().getObjects()) {
				String bodyName = b.getPresentationName();
				String catchName1 = "Epoxy " + Integer.toString(i);
				String catchName2 = "Epoxy2 " + Integer.toString(i);
				// Also catch names that carry an appended " 2"
				if (bodyName.equals(catchName1) || bodyName.equals(catchName2) || bodyName.equals(catchName1 + " 2")) {
					if (_printDebug) {
						System.out.println("\tUnite Epoxy Bodies: uniting step 2, bodyName = " + bodyName);
					}
					uniteEpoxyBodies.add(b);
					uniteEpoxyBodiesAll.add(b);
					String b1 = uniteEpoxyBodies.firstElement().getPresentationName();
					String b2 = uniteEpoxyBodies.lastElement().getPresentationName();
					if(_uniteBodiesDebug && uniteEpoxyBodies.size() == 2) {
						UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
						uniteBodiesFeature.setBodies(uniteEpoxyBodies);
						uniteBodiesFeature.setImprintOption(0);
						uniteBodiesFeature.setPresentationName(b1 + "_with_" + b2);
						boolean status = _cadModel.getFeatureManager().execute(uniteBodiesFeature);
						unitedEpoxyBodies = uniteBodiesFeature.getFeatureBodies();
						Body body = null;
						if(unitedEpoxyBodies.size()>0) { body =  unitedEpoxyBodies.firstElement(); } else { body =  uniteEpoxyBodies.firstElement(); }
						body.setPresentationName(catchName1);
						if (_printDebug) {
							System.out.println("\n\tUnite Epoxy Bodies: status unite 2 = " + status);
						}
						if (status) { _epoxyBodiesWereUnited = true; }
					}
				}
			}
			if (_printDebug) {
				System.out.println("\n\tUnite Epoxy Bodies: sizeUniteEpoxyBodies = " + uniteEpoxyBodies.size() + "\n");
				System.out.println("\tUnite Epoxy Bodies: sizeUniteEpoxyBodiesAll = " + uniteEpoxyBodiesAll.size() + "\n");	
			}
		}
	}

	/**
	 * Every body in the model ends up in _basicBodiesToImprint, whether or not it matched a
	 * subdomain; only the stator list depends on the matching below.
	 */
	private void redoBasicBodyVectors() {
		_basicStatorBodies.clear();
		_basicBodiesToImprint.clear();
		_basicSubdomains = _data.getBasicSubdomains();
		// get basic statorBodies here
		for (Body b : _cadModel.getBodyManager().getObjects()) {
			String bodyName = b.getPresentationName();	
			// The coilside test sits inside the subdomain loop, so it runs only when there is at
			// least one subdomain; the contains check keeps a body from being added once per key.
			Iterator bsIt = _basicSubdomains.keySet().iterator();
 			while (bsIt.hasNext()) {
				String key = (String) bsIt.next();
				String keyNew = key.replaceAll("^\"|\"$", ""); // Remove quotes
				GDFSubdomain sd = _basicSubdomains.get(key);
				// When a subdomain has no regname property, the literal text "null" is used in the
				// name match.
				String regname = "null";
    			if (sd.getProperty("regname") != null) {
    			    regname = sd.getProperty("regname");
    				regname = regname.replaceAll("^\"|\"$", ""); // Remove quotes
    			}
    			String bodyNameLowerCase = bodyName.toLowerCase( );
    			if (bodyNameLowerCase.contains("coilside") && !_basicStatorBodies.contains(b)) {
    				_basicStatorBodies.add(b);
    			}
    			if (bodyName.contains(keyNew) || bodyName.contains(regname)) {
    				// The group property must parse as an integer or parseInt throws
    				// NumberFormatException; groups 0, 5, 7, 8, 10, 11 and 12 stay out of the
    				// stator list, and any other group puts the body into it.
    				int group = Integer.parseInt(sd.getProperty("group"));
    				if (group != 0 && group != 5 && group != 7 && group != 8 && group != 10 && group != 11 && group != 12) {
    					if (!_basicStatorBodies.contains(b)) { _basicStatorBodies.add(b); }
    				}
    			}
			}
			_basicBodiesToImprint.add(b);
		}
	}
	
	/**
	 * Prints on every unite() call, independent of _printDebug.
	 */
	private void printForDebug() {
		System.out.println("Unite Epoxy Bodies: epoxyBodiesWereUnited = " + _epoxyBodiesWereUnited);
		System.out.println("Unite Epoxy Bodies: sizeBasicStatorBodies = " + _basicStatorBodies.size());
		System.out.println("Unite Epoxy Bodies: sizeBasicBodiesToImprint = " + _basicBodiesToImprint.size());
		System.out.println("");	
	}
}
