/*
 * Finds the CAD bodies that belong to GDF subdomains whose "material" property is "4" and keeps
 * those whose centre of gravity lies strictly between the stator z limits. It merges them into one
 * body, first by repeated pairwise unite features and then by one final sweep. unite() fixes the
 * order: it marks the last feature, collects and unites the bodies, rebuilds the rotor, stator and
 * imprint body vectors from the changed model, and then groups the features. The chosen body name
 * is kept in _unitedShaftBodyName, and success is flagged on the shared GDFData object, which
 * printForDebug reads back.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.StringVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.UniteBodiesFeature;
import star.common.Simulation;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

public class SpeedUniteShaftWedges {

	private Simulation _sim = null;
	private CadModel _cadModel = null;
	private GDFData _data = null;
	
	/**
	 * Both maps come from the GDF data and are keyed by subdomain name; keys may carry surrounding
	 * double quotes, which are stripped before any name match.
	 */
	private HashMap<String, GDFSubdomain> _basicSubdomains = null;
	private HashMap<String, Vector<GDFSubdomain>> _modelSubdomains = null;
	
	private Vector<Body> _basicBodiesToImprint = null;
	private Vector<Body> _basicRotorBodies = null;
	private Vector<Body> _basicStatorBodies = null;
	
	private Vector<Body> _rotorBodiesToUnite = new Vector<Body>();
	/**
	 * Stays empty unless the wedge bodies are reduced to exactly one; printForDebug only prints it
	 * when the united flag is set.
	 */
	private String _unitedShaftBodyName = new String();
	
	private boolean _printDebugUniteShaft = false;
	private boolean _printDebug = false;
	
	// Constructor
	public SpeedUniteShaftWedges(Simulation sim, CadModel cadModel, GDFData data, Vector<Body> basicRotorBodies, Vector<Body> basicBodiesToImprint) {
		_sim = sim;
		_cadModel = cadModel;
		_data = data;
		_basicSubdomains = data.getBasicSubdomains();
		_modelSubdomains = data.getModelSubdomains();
		_basicRotorBodies = basicRotorBodies;
		_basicBodiesToImprint = basicBodiesToImprint;
	}
	
	/**
	 * Returns the vector given to the constructor until unite() replaces it with the one rebuilt
	 * by redoBasicBodyVectors.
	 */
	public Vector<Body> getBasicRotorBodies() {
		return _basicRotorBodies;
	}
	
	public Vector<Body> getBasicBodiesToImprint() {
		return _basicBodiesToImprint;
	}
	
	/**
	 * The vectors must be rebuilt after uniting, because the unite features replace the bodies
	 * that the old vectors referenced.
	 */
	public void unite() {
		setLastFeature();
		collectBodies();
		redoBasicBodyVectors();
		createFeatureGroup();
		printForDebug();
	}
	
	/**
	 * A body is collected when the unquoted key of a material "4" subdomain appears in its name
	 * (case-sensitive). Failing that, it is collected when the subdomain's unquoted regname
	 * contains "shaft" and the lowercase body name contains that lowercase regname. bodyNameFound
	 * keeps a body from being added twice when several subdomains match it.
	 */
	private void collectBodies() {
		Vector<Body> collectedShaftBodies = new Vector<Body>();
		for (Body body : _cadModel.getBodyManager().getObjects()) {
			String bodyName = body.getPresentationName();
			String bodyNameLowerCase = bodyName.toLowerCase();
			boolean bodyNameFound = false;
			for (Iterator<String> it = _basicSubdomains.keySet().iterator(); it.hasNext();) {
				String key = it.next();
				// The pattern removes one leading and one trailing double quote, so the key
				// "\"Shaft1\"" becomes Shaft1.
				String keyNew = key.replaceAll("^\"|\"$", "");
				String keyLowerCase = keyNew.toLowerCase();
				GDFSubdomain sd = _basicSubdomains.get(key);
				if (sd.getProperty("material") != null) {
					String material = sd.getProperty("material");
					if (material.equals("4")) {
						if (_printDebug) {
							System.out.println("	Search: keyNew = " + keyNew + ", bodyName = " + bodyName);
						}
						if (bodyName.contains(keyNew) && !bodyNameFound) {
							collectedShaftBodies.add(body);
							bodyNameFound = true;
							if (_printDebug) {
								System.out.println("			bodyName = " + bodyName + " collected by sdname");
							}
						}
						else {
							if (sd.getProperty("regname") != null) {
								String regname = sd.getProperty("regname");
								String regnameNew = regname.replaceAll("^\"|\"$", "");
								String regnameNewLowerCase = regnameNew.toLowerCase();
								if (_printDebug) {
									System.out.println("		Search: regnameNewLowerCase = " + regnameNewLowerCase + ", bodyName = " + bodyName);
								}
								if (regnameNewLowerCase.contains("shaft")) {
									if (bodyNameLowerCase.contains(regnameNewLowerCase)) {
										if (!bodyNameFound) {
											collectedShaftBodies.add(body);
											bodyNameFound = true;
											if (_printDebug) {
												System.out.println("			bodyName = " + bodyName + " collected by regname");
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// With no matching bodies nothing is united, and the united flag on _data is left as it
		// was.
		if (!collectedShaftBodies.isEmpty()) {
			if (_printDebugUniteShaft) {
				printBodyVector("Initial Collected Shaft Bodies (with Wedges)", collectedShaftBodies);
			}
			uniteBodies(collectedShaftBodies);
		}
		else {
			if (_printDebugUniteShaft) {
				System.out.println("	Unite Shaft Wedges: No shaft bodies united\n");
			}
		}
	}
	
	/**
	 * Only bodies whose centre-of-gravity z lies strictly inside the stator z range take part.
	 * Their names are recorded before any unite, so that finalUnite can find bodies that still
	 * carry a starting name afterwards.
	 */
	private void uniteBodies(Vector<Body> collectedShaftBodies) {
		
		Vector<Body> wedgeShaftBodies = new Vector<Body>();
		Vector<String> startingWedgeShaftBodyNames = new Vector<String>();	
		for (Iterator<Body> it = collectedShaftBodies.iterator(); it.hasNext();) {
			Body body = it.next();
			String bodyName = body.getPresentationName();
			DoubleVector COGbody = body.getStatistics().getDoubleVector("CenterOfGravity");
			double zbody = (double)COGbody.elementAt(2);
			if (zbody > _data.getZminusStator() &&
				zbody < _data.getZplusStator()) {
				wedgeShaftBodies.add(body);
				startingWedgeShaftBodyNames.add(bodyName);
			}
		}
		
		// Unite wedge shaft bodies
		int icnt = 0;
		// Each pass unites neighbouring pairs. For example, four bodies give two after pass 1 and
		// one after pass 2, if every pair merges.
		while (wedgeShaftBodies.size() > 1) {
			icnt++;
			Vector<Body> unitedWedgeShaftBodies = UniteWedgeShaftBodies(Integer.toString(icnt), wedgeShaftBodies);
			// A pass that does not lower the count ends the loop, so pairs that never merge cannot
			// make it spin forever.
			if (unitedWedgeShaftBodies.size() >= wedgeShaftBodies.size()) {
				break;
			}
			wedgeShaftBodies = unitedWedgeShaftBodies;
		}
		
		// Naming and the final sweep happen only when exactly one body remains; zero or several
		// leave the united flag unset.
		if (wedgeShaftBodies.size() == 1) {
			// collectedShaftBodies is non-empty here because collectBodies only calls this method
			// with a non-empty vector.
			_unitedShaftBodyName = getUnitedShaftBodyName(collectedShaftBodies);
			
			Body unitedBody = wedgeShaftBodies.lastElement();
			unitedBody.setPresentationName(_unitedShaftBodyName);
			
			// Final unite
			finalUnite(startingWedgeShaftBodyNames, unitedBody);
			
			_data.setUnitedShaftWedges(true);
			if (_printDebugUniteShaft) {
				System.out.println("	Unite Shaft Wedges: United body presentation name = " + _unitedShaftBodyName + "\n");
			}
		}
	}
	
	/**
	 * Gathers every model body whose name exactly equals a starting wedge name, plus the united
	 * body. It unites them in one more feature when there are at least two, and gives the result
	 * the united name.
	 */
	private void finalUnite(Vector<String> startingWedgeShaftBodyNames, Body unitedBody) {
		
		Vector<Body> wedgeShaftBodiesFinalToUnite = new Vector<Body>();
		for (Body body : _cadModel.getBodyManager().getObjects()) {
			String bodyName = body.getPresentationName();
			if (startingWedgeShaftBodyNames.contains(bodyName)) {
				wedgeShaftBodiesFinalToUnite.add(body);
			}
		}
		// The united body was already renamed, so its new name may equal a starting name and put
		// it in the list already; this check avoids adding it twice.
		if (!wedgeShaftBodiesFinalToUnite.contains(unitedBody)) {
			wedgeShaftBodiesFinalToUnite.add(unitedBody);
		}
		
		if (_printDebugUniteShaft) {
			printBodyVector("Wedge Shaft Bodies - Before Final Unite", wedgeShaftBodiesFinalToUnite);
		}
		
		if (wedgeShaftBodiesFinalToUnite.size() > 1) {		
			UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
			uniteBodiesFeature.setBodies(wedgeShaftBodiesFinalToUnite);
			uniteBodiesFeature.setPresentationName("Unite Wedge Shaft Bodies Final Sweep");
			_cadModel.getFeatureManager().execute(uniteBodiesFeature);
			Vector<Body> finalUnitedWedgeShaftBodies = uniteBodiesFeature.getFeatureBodies();
			
			Body finalUnitedBody = null;
			// If the feature reports no bodies, the first input body is renamed instead.
			if (!finalUnitedWedgeShaftBodies.isEmpty()) {	
				finalUnitedBody = finalUnitedWedgeShaftBodies.firstElement();
			}
			else {
				finalUnitedBody = wedgeShaftBodiesFinalToUnite.firstElement();
			}
			finalUnitedBody.setPresentationName(_unitedShaftBodyName);
			
			if (_printDebugUniteShaft) {
				printBodyVector("Wedge Shaft Bodies - After Final Unite", finalUnitedWedgeShaftBodies);
			}
		}
	}
	
	/**
	 * Walks the bodies in order and unites each consecutive pair in its own feature. With an odd
	 * count, the last body stays in bodyPairsToUnite and is not added to the returned list.
	 */
	private Vector<Body> UniteWedgeShaftBodies(String id, Vector<Body> currentWedgeShaftBodies) {
		
		Vector<Body> wedgeShaftBodiesAfterUnite = new Vector<Body>();
		Vector<Body> bodyPairsToUnite = new Vector<Body>();
		for (Iterator<Body> it = currentWedgeShaftBodies.iterator(); it.hasNext();) {
			Body body = it.next();
			String bodyName = body.getPresentationName();
			
			bodyPairsToUnite.add(body);
			
			if (bodyPairsToUnite.size() == 2) {
				
				UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
				uniteBodiesFeature.setBodies(bodyPairsToUnite);
				// The Body objects themselves are concatenated, so the feature label uses their
				// string form rather than their presentation names.
				uniteBodiesFeature.setPresentationName("Unite Wedge Shaft Bodies: " + bodyPairsToUnite.firstElement() + " with " + bodyPairsToUnite.lastElement());
				_cadModel.getFeatureManager().execute(uniteBodiesFeature);
				Vector<Body> unitedShaftBodies = uniteBodiesFeature.getFeatureBodies();
				
				// The result list holds whatever bodies the feature reports. If a pair does not
				// merge into one, both can come back, and the outer loop stops once a pass no
				// longer reduces the number of bodies.
				wedgeShaftBodiesAfterUnite.addAll(unitedShaftBodies);
				
				// Clearing makes the next two bodies form a fresh pair.
				bodyPairsToUnite.clear();
			}
		}
		
		if (_printDebugUniteShaft) {
			printBodyVector("Wedge Shaft Bodies - After Unite No. " + id, wedgeShaftBodiesAfterUnite);
		}
		
		return wedgeShaftBodiesAfterUnite;
	}
	
	/**
	 * Returns the unquoted keys of all material "4" subdomains, in the map's iteration order.
	 */
	private StringVector getTargetUnitedShaftBodyNames() {
		
		StringVector targetUnitedBodyNames = new StringVector(new String[]{});
				
		for (Iterator<String> it = _basicSubdomains.keySet().iterator(); it.hasNext();) {
			String key = it.next();
			String keyNew = key.replaceAll("^\"|\"$", "");
			GDFSubdomain sd = _basicSubdomains.get(key);
			if (sd.getProperty("material") != null) {
				String material = sd.getProperty("material");
				if (material.equals("4")) {
					targetUnitedBodyNames.add(keyNew);
				}
			}
		}
		
		return targetUnitedBodyNames;
	}
	
	/**
	 * The first target name, in map iteration order, that occurs inside any collected body name
	 * wins. For example, the target Shaft and the body Shaft_Wedge2 give Shaft. With no hit, the
	 * first collected body's name is used. The field is set here as well as returned.
	 */
	private String getUnitedShaftBodyName(Vector<Body> collectedShaftBodies) {
		
		boolean targetNameFound = false;
		StringVector targetUnitedBodyNames = getTargetUnitedShaftBodyNames();
		for (Iterator<String> itubn =  targetUnitedBodyNames.iterator(); itubn.hasNext();) {
			String targetUnitedBodyName = itubn.next();
			for (Iterator<Body> itcrb = collectedShaftBodies.iterator(); itcrb.hasNext();) {
				Body body = itcrb.next();
				String bodyName = body.getPresentationName();
				if (bodyName.contains(targetUnitedBodyName)) {
					if (!targetNameFound) {
						_unitedShaftBodyName = targetUnitedBodyName;
						targetNameFound = true;
					}
				}	
			}
		}
		
		if (!targetNameFound) {
			_unitedShaftBodyName = collectedShaftBodies.firstElement().getPresentationName();
		}
		
		return _unitedShaftBodyName;
	}
	
	/**
	 * The rebuilt rotor, stator and imprint vectors replace the ones held by this object.
	 */
	private void redoBasicBodyVectors() {
		SpeedRedoAllBodyVectors srabv = new SpeedRedoAllBodyVectors(_cadModel,_data);
		srabv.create(0,_data.getGDFVersion());
		_basicRotorBodies = srabv.getBasicRotorBodies();
		_basicStatorBodies = srabv.getBasicStatorBodies();
		_basicBodiesToImprint = srabv.getBasicBodiesToImprint();
	}
	
	private void setLastFeature() {
		SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel,_data);
		scfg.setLastFeature("Unite Wedge Shaft Bodies");
	}
	
	private void createFeatureGroup() {
		SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel,_data);
		scfg.createFeatureGroup("Unite Wedge Shaft Bodies");
	}
	
	private void printBodyVector(String label, Vector<Body> vector) {
		System.out.println("	Shaft Body Collection: " + label);
		for (Iterator<Body> it = vector.iterator(); it.hasNext();) {
			Body body = it.next();
			String bodyName = body.getPresentationName();
			System.out.println("		Shaft bodyname = " + bodyName);
		}
		System.out.println("\n	No. of shaft bodies = " + vector.size() + "\n");
	}
	
	/**
	 * Prints whenever unite() runs, independent of the two debug flags.
	 */
	private void printForDebug() {
		if (_data.getUnitedShaftWedges()) {
			System.out.println("Unite Wedge Shaft Bodies: Shaft was united = " + _data.getUnitedShaftWedges());
			System.out.println("Unite Wedge Shaft Bodies: Shaft body name = " + _unitedShaftBodyName + "\n");
		}
		else {
			System.out.println("Unite Wedge Shaft Bodies: Shaft was united = " + _data.getUnitedShaftWedges() + "\n");
		}
	}
}
