/*
 * Collects the CAD bodies whose subdomain material is 24 and sorts them into rotor-side and
 * stator-side groups. It then unites each group into one body, rebuilds the rotor, stator and
 * imprint body lists, and imprints. set() runs these steps in a fixed order. Collection fills the
 * four group vectors, unite() consumes them and renames the results, and redoBasicBodyVectors()
 * replaces the three basic vectors that the getters return. A body is linked to a GDF subdomain
 * when its presentation name contains the subdomain key, after surrounding quotes are stripped
 * from the key. The isexterior flag decides which side counts as inner or outer.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.UniteBodiesFeature;
import star.common.Simulation;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * Until set() runs, it holds the caller's own body vectors, so clearing them in uniteBodies also
 * empties the vectors the caller passed in.
 */
public class SpeedSlotPermeanceExterior {

	private Simulation _sim = null;
	private CadModel _cadModel = null;
	private GDFData _data;

	private HashMap<String,Vector<Body>> _basicBodies = new HashMap<String, Vector<Body>>();
	/**
	 * This is the constructor's vector until redoBasicBodyVectors() assigns a newly built one, so
	 * read it through the getter only after set().
	 */
	private Vector<Body> _basicBodiesToImprint;
	private Vector<Body> _basicRotorBodies;
	private Vector<Body> _basicStatorBodies;

	/**
	 * Holds every material-24 body, without duplicates. Only the model-subdomain collection path
	 * fills it.
	 */
	private Vector<Body> _airBodies = new Vector<Body>();
  /**
   * For a given isexterior value only two of these four groups can become non-empty: InnerRotor
   * and OuterStator for 0, or OuterRotor and InnerStator for 1.
   */
  private Vector<Body> _airBodiesInnerRotor = new Vector<Body>();
  private Vector<Body> _airBodiesInnerStator = new Vector<Body>();
	private Vector<Body> _airBodiesOuterRotor = new Vector<Body>();
	private Vector<Body> _airBodiesOuterStator = new Vector<Body>();

	/**
	 * Only the values 0 and 1 are handled. Any other value leaves every group empty, so nothing is
	 * united.
	 */
	private int _isExterior;
	private boolean _getMaterialByModelSubdomain = false;

	private boolean _printDebug = false;

	/////////////////////////////////////////////////////

	// CONSTRUCTOR -----------------------------------------------------
	public SpeedSlotPermeanceExterior(Simulation sim, CadModel cadModel, GDFData data,
			Vector<Body> basicRotorBodies,
			Vector<Body> basicStatorBodies,
			Vector<Body> basicBodiesToImprint) {

		_sim = sim;
		_cadModel = cadModel;
		_data = data;

		// Integer.parseInt throws NumberFormatException if the isexterior value is not an integer
		// string.
		_isExterior = Integer.parseInt(data.getExterior().getValue("isexterior"));
		_getMaterialByModelSubdomain = data.getMaterialByModelSubdomain();

		_basicRotorBodies = basicRotorBodies;
		_basicStatorBodies = basicStatorBodies;
		_basicBodiesToImprint = basicBodiesToImprint;
	}

	//--------------------------------------------------------------------

	public Vector<Body> getBasicBodiesToImprint() {
		// Returns whatever vector the field holds at call time, so the result before set() differs
		// from the result after it.
		return _basicBodiesToImprint;
	}

	public Vector<Body> getBasicRotorBodies() {
		return _basicRotorBodies;
	}

	public Vector<Body> getBasicStatorBodies() {
		return _basicStatorBodies;
	}

	//////////////////////////////////////////////////////

	public void set() {

		printForDebug();

		// The model-subdomain path can fall back to basic subdomains for a body, while the basic
		// path looks only at basic subdomains.
		if(_getMaterialByModelSubdomain) {
			collectAirByModelSubdomains();
		} else {
			collectAirByBasicSubdomains();
		}
		// Uniting must come before the rebuild so that the rebuilt vectors see the merged bodies
		// instead of the separate pieces.
		unite();
		redoBasicBodyVectors();
		// Imprinting runs last, on the bodies present in the CAD model after uniting.
		imprint();

		printForDebug();
		if(_printDebug) {
			printForDebugBasicRotorBodies();
			printForDebugBasicStatorBodies();
			printForDebugBasicBodiesToImprint();
		}
	}

	//------------------------------------------------------------------

	private void collectAirByBasicSubdomains() {

		Body b;
		String bodyName, key, keyNew;

		HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
		int isExterior = Integer.parseInt(_data.getExterior().getValue("isexterior"));

		// Each body is tested against every basic subdomain key, so a body whose name contains
		// several material-24 keys is added to a group once per match.
		for(Object o: _cadModel.getBodyManager().getObjects()) {
			b = (Body) o;
			bodyName = b.getPresentationName();

			basicSubdomains = _data.getBasicSubdomains();
			Iterator it = basicSubdomains.keySet().iterator();
			while(it.hasNext()) {
				key = (String) it.next();
				// Removes one leading and one trailing double quote; for example, a key stored as
				// Slot1 wrapped in quotes becomes Slot1.
				keyNew = key.replaceAll("^\"|\"$", "");

				// This is a substring test, so the key Slot1 also matches a body named Slot10.
				if (bodyName.contains(keyNew)) {
					GDFSubdomain sd = basicSubdomains.get(key);
					// Group and material are parsed before material is checked, so a matching
					// subdomain without numeric values throws NumberFormatException.
					int group = Integer.parseInt(sd.getProperty("group"));
					int material = Integer.parseInt(sd.getProperty("material"));
					if(material == 24) {
						if(_isExterior == 0) {
							// Groups 0, 5, 7, 8, 10, 11 and 12 form the rotor side and group 1 the
							// stator side; other groups are ignored. With isexterior 0 the rotor
							// side is inner and the stator side outer.
							if((group ==  0) || (group ==  5) || (group ==  7) ||
									(group ==  8) || (group == 10) || (group == 11) || (group == 12)) {
								_airBodiesInnerRotor.add(b);
							}
							else if(group == 1) {
								_airBodiesOuterStator.add(b);
							}
						} else if(_isExterior == 1) {
							if((group ==  0) || (group ==  5) || (group ==  7) ||
									(group ==  8) || (group == 10) || (group == 11) || (group == 12)) {
								_airBodiesOuterRotor.add(b);
							}
							else if(group == 1) {
								_airBodiesInnerStator.add(b);
							}
						}
					}
				}
			}
		}

		if(_printDebug) {
			printForDebugCollectedBodies(_airBodiesInnerRotor, "Inner-Rotor");
			printForDebugCollectedBodies(_airBodiesOuterRotor, "Outer-Rotor");
			printForDebugCollectedBodies(_airBodiesInnerStator, "Inner-Stator");
			printForDebugCollectedBodies(_airBodiesOuterStator, "Outer-Stator");
		}
	}

	//--------------------------------------------------------------------------------------------------

	private void collectAirByModelSubdomains() {

		Body b;
		String bodyName, keyMSD, keyNewMSD, keyBSD, keyNewBSD;

		HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();

		for(Object o: _cadModel.getBodyManager().getObjects()) {

			// Reset for each body but kept across all of that body's matching model subdomain
			// keys, so it holds the last material parsed for this body.
			int material = 0;
			b = (Body) o;
			bodyName = b.getPresentationName();
			if(_printDebug) {
				System.out.println("\tbodyName = " + bodyName + "\n");
			}

			modelSubdomains = _data.getModelSubdomains();
			Iterator msdit = modelSubdomains.keySet().iterator();
			while(msdit.hasNext()) {
				keyMSD = (String) msdit.next();
				keyNewMSD = keyMSD.replaceAll("^\"|\"$", "");
				if(_printDebug) {
					System.out.println("\tkeyMSD = " + keyMSD);
				}
				if(_printDebug) {
					System.out.println("\tkeyNewMSD = " + keyNewMSD + "\n");
				}

				if (bodyName.contains(keyNewMSD)) {

					Vector<GDFSubdomain> v_sd = modelSubdomains.get(keyMSD);
					Iterator msdvsdit = v_sd.iterator();
					while(msdvsdit.hasNext()) {
						GDFSubdomain msd = (GDFSubdomain) msdvsdit.next();

						// A subdomain without a material property leaves the previous value
						// unchanged.
						if(msd.getProperty("material") != null) {
							material = Integer.parseInt(msd.getProperty("material"));
							if(_printDebug) {
								System.out.println("\t\tmaterial (model subdomain) = " + material + "\n");
							}
							if(material == 24) {
								if(!_airBodies.contains(b)) {
									_airBodies.add(b);
									if(_printDebug) {
										System.out.println("\t\t\tMat24 body (model subdomain) = " + bodyName + "\n");
									}
								}
							}
						}
					}

					// Falls back to basic subdomains when material is 0 at this point. That
					// happens when no material property has been seen yet for this body, or when
					// the last one parsed was 0.
					if(material == 0) {

						HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
						Iterator it = basicSubdomains.keySet().iterator();
						while(it.hasNext()) {
							String key = (String) it.next();
							String keyNew = key.replaceAll("^\"|\"$", "");

							if (bodyName.contains(keyNew)) {
								GDFSubdomain sd = basicSubdomains.get(key);

								if(sd.getProperty("material") != null) {
									material = Integer.parseInt(sd.getProperty("material"));
									if(_printDebug) {
										System.out.println("\t\tmaterial (basic subdomain) = " + material + "\n");
									}
									if(material == 24) {
										if(!_airBodies.contains(b)) {
											_airBodies.add(b);
											if(_printDebug) {
												System.out.println("\t\t\tMat24 body (basic subdomain) = " + bodyName + "\n");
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

		HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
		int isExterior = Integer.parseInt(_data.getExterior().getValue("isexterior"));

		// The second pass assigns the collected bodies to groups by the group of their basic
		// subdomain. A body whose name contains no basic subdomain key joins no group.
		Iterator airbodyit = _airBodies.iterator();
		while(airbodyit.hasNext()) {
			b = (Body) airbodyit.next();
			bodyName = b.getPresentationName();
			basicSubdomains = _data.getBasicSubdomains();
			Iterator bsdit = basicSubdomains.keySet().iterator();
			while(bsdit.hasNext()) {
				keyBSD = (String) bsdit.next();
				keyNewBSD = keyBSD.replaceAll("^\"|\"$", "");
				// A body is not checked for presence here, so one whose name contains several
				// rotor-group or stator-group keys enters a group vector more than once.
				if (bodyName.contains(keyNewBSD)) {
					GDFSubdomain bsd = basicSubdomains.get(keyBSD);
					int group = Integer.parseInt(bsd.getProperty("group"));
					if(_printDebug) {
						System.out.println("\t\t\t\tbodyName, group = " + bodyName + ", " + group + "\n");
					}
					// Uses the same group-to-side mapping as collectAirByBasicSubdomains.
					if(_isExterior == 0) {
						if((group ==  0) || (group ==  5) || (group ==  7) ||
								(group ==  8) || (group == 10) || (group == 11) || (group == 12)) {
							_airBodiesInnerRotor.add(b);
						}
						else if(group == 1) {
							_airBodiesOuterStator.add(b);
						}
					} else if(_isExterior == 1) {
						if((group ==  0) || (group ==  5) || (group ==  7) ||
								(group ==  8) || (group == 10) || (group == 11) || (group == 12)) {
							_airBodiesOuterRotor.add(b);
						}
						else if(group == 1) {
							_airBodiesInnerStator.add(b);
						}
					}
				}
			}
		}

		if(_printDebug) {
			printForDebugCollectedBodies(_airBodies, "All");
			printForDebugCollectedBodies(_airBodiesInnerRotor, "Inner-Rotor");
			printForDebugCollectedBodies(_airBodiesOuterRotor, "Outer-Rotor");
			printForDebugCollectedBodies(_airBodiesInnerStator, "Inner-Stator");
			printForDebugCollectedBodies(_airBodiesOuterStator, "Outer-Stator");
		}
	}

	//----------------------------------------------------------------------

	private void unite() {
		// Each non-empty group is merged on its own. The name passed here later decides whether
		// the result counts as rotor or stator in uniteBodies.
		if(!this._airBodiesInnerRotor.isEmpty()) {
			uniteBodies(_airBodiesInnerRotor, "Exterior (Inner)");
		}

		if(!this._airBodiesOuterRotor.isEmpty()) {
			uniteBodies(_airBodiesOuterRotor, "Exterior (Outer)");
		}

		if(!this._airBodiesInnerStator.isEmpty()) {
			uniteBodies(_airBodiesInnerStator, "Exterior (Inner)");
		}

		if(!this._airBodiesOuterStator.isEmpty()) {
			uniteBodies(_airBodiesOuterStator, "Exterior (Outer)");
		}
	}

	//-------------------------------------------------------------------

	private void uniteBodies(Vector<Body> uniteBodies, String unitedBodyName) {

		// The vectors are cleared on every call, so when two groups are united only the second
		// united body remains. redoBasicBodyVectors() rebuilds these lists afterwards.
		_basicRotorBodies.clear();
		_basicStatorBodies.clear();
		_basicBodiesToImprint.clear();

		Vector<Body> unitedBodies = new Vector<Body>();

		UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
		uniteBodiesFeature.setBodies(uniteBodies);
		// Every unite feature gets imprint option 0 and the same presentation name.
		uniteBodiesFeature.setImprintOption(0);
		uniteBodiesFeature.setPresentationName("UnitingSlotPermeanceAirBodies");
		_cadModel.getFeatureManager().execute(uniteBodiesFeature);
		unitedBodies = uniteBodiesFeature.getFeatureBodies();

		Body unitedBody = null;
		// When the feature returns more than one body, the first is taken; otherwise the first
		// input body is used and renamed. The input vector must be non-empty or firstElement
		// throws, and unite() guarantees this.
		if(unitedBodies.size() > 1) {
			unitedBody = unitedBodies.firstElement();
		} else {
			unitedBody = uniteBodies.firstElement();
		}

		unitedBody.setPresentationName(unitedBodyName);
		printForDebug(unitedBody.getPresentationName());

		// For example, isexterior 1 with the name Exterior (Outer) puts the body in the rotor
		// vector, because with that setting the rotor side is outer.
		if(_isExterior == 0) {
			if(unitedBodyName.contains("Inner")) {
				_basicRotorBodies.add(unitedBody);
			} else if (unitedBodyName.contains("Outer")) {
				_basicStatorBodies.add(unitedBody);
			}
		} else if(_isExterior == 1) {
			if(unitedBodyName.contains("Inner")) {
				_basicStatorBodies.add(unitedBody);
			} else if (unitedBodyName.contains("Outer")) {
				_basicRotorBodies.add(unitedBody);
			}
		}

		// Every united body is listed for imprinting, whatever the isexterior value.
		_basicBodiesToImprint.add(unitedBody);
	}

	//-----------------------------------------------------------------

	private void redoBasicBodyVectors() {

		// Rebuilds the lists from the current CAD model using 0 and the GDF version. The new
		// vectors replace the fields but not the caller's original objects.
		SpeedRedoAllBodyVectors srabv = new SpeedRedoAllBodyVectors(_cadModel, _data);
		srabv.create(0, _data.getGDFVersion());

		_basicRotorBodies = srabv.getBasicRotorBodies();
		_basicStatorBodies = srabv.getBasicStatorBodies();
		_basicBodiesToImprint = srabv.getBasicBodiesToImprint();
	}

	//-----------------------------------------------------------------

	private void imprint() {	
		// Imprints using the label Slot Permeance Exterior and 0 as the second argument.
		SpeedImprintBodies sib = new SpeedImprintBodies(_cadModel, _data);
		sib.imprint("Slot Permeance Exterior", 0);
	}

	//======================================================================

	private void printForDebug() {
		System.out.println("Slot Permeance Exterior: isExterior = " + _isExterior);
		System.out.println("Slot Permeance Exterior: getMaterialByModelSubdomain = " + _getMaterialByModelSubdomain + "\n");
	}

	//-----------------------------------------------------------------

	private void printForDebugCollectedBodies(Vector<Body> bodies, String idString) {

		Body body;
		Iterator it = bodies.iterator();
		// The pre-increment in the print gives 1-based numbering.
		int ii = 0;
		System.out.println("\t" + idString + " Collected MAT 24 Bodies:");
		while(it.hasNext()) {
			body = (Body) it.next();
			System.out.println("\t\t" + ++ii + " " + body.getPresentationName());
		}
		System.out.println("");
	}

	//------------------------------------------------------------------------

	private void printForDebugBasicRotorBodies() {

		Body b;
		String s;
		Iterator it = this._basicRotorBodies.iterator();

		while(it.hasNext()) {
			b = (Body) it.next();
			s = b.getPresentationName();
			System.out.println("\tSpeed Slot Permeance Exterior: basic rotor body = " + s);
		}
		System.out.println("\n\tSpeed Slot Permeance Exterior: sizeBasicRotorBodies = " + _basicRotorBodies.size() + "\n");
	}

	//------------------------------------------------------------------------

	private void printForDebugBasicStatorBodies() {

		Body b;
		String s;
		Iterator it = this._basicStatorBodies.iterator();

		while(it.hasNext()) {
			b = (Body) it.next();
			s = b.getPresentationName();
			System.out.println("\tSlot Permeance Exterior: basic stator body = " + s);
		}
		System.out.println("\n\tSlot Permeance Exterior: sizeBasicStatorBodies = " + _basicStatorBodies.size() + "\n");
	}

	//------------------------------------------------------------------------

	private void printForDebugBasicBodiesToImprint() {

		Body b;
		String s;
		Iterator it = this._basicBodiesToImprint.iterator();

		while(it.hasNext()) {
			b = (Body) it.next();
			s = b.getPresentationName();
			System.out.println("\tSlot Permeance Exterior: basic body to imprint = " + s);
		}
		System.out.println("\n\tSlot Permeance Exterior: sizeBasicBodiesToImprint = " + _basicBodiesToImprint.size() + "\n");
	}

	//-------------------------------------------------------------------

	private void printForDebug(String extBodyName) {
		System.out.println("Slot Permeance Exterior: Exterior body " + extBodyName + " created \n");
	}

}
