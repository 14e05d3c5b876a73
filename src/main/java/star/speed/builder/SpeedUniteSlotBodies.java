package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.UniteBodiesFeature;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * This class unites the stator slot bodies with the same tag and material.
 */

public class SpeedUniteSlotBodies {

	// Gets the CadModel
	private CadModel _cadModel = null;
	
	// Gets the GDFData
	private GDFData _data;

	// Basic subdomains from the GDF data.
	private HashMap<String, GDFSubdomain> _basicSubdomains = null;
	

	// Bodies grouped by tag, and the basic body vectors.
	private HashMap<String, Vector<Body>> _tagBodies = new HashMap<String, Vector<Body>>();
	private Vector<Body> _basicRotorBodies;
	private Vector<Body> _basicStatorBodies;
	private Vector<Body> _basicBodiesToImprint;

	
	// Vector of epoxy bodies.
	private Vector<Body> _epoxyBodies = new Vector<Body>();
	
	// Vectors of bodies to unite and bodies resulting from the union.
	private Vector<Body> _uniteBodies = new Vector<Body>();
	private Vector<Body> _unitedBodies = new Vector<Body>();

	// Gets the epoxy regname name.
	private String _epoxyRegnameNameFound = new String();
	

	// Gets the program id number.
	private int _programid = 0;	
	
	// Tags and materials.
	private int _maxtag = 0;
	private int _maxmat = 0;
	
	// Boolean of uniteBodies to debug.
	private boolean _uniteBodiesDebug = true;

	// Boolean for epoxy regname found. 
	private boolean _epoxyRegnameFound = false;	
	
	// Boolean when bodies are united. 
	private boolean _bodiesWereUnited = false;	
		
	// Boolean when coil side A and B are found. 
	private boolean _hasCoilSideAB = false;		
	
	// Set initial state to true to print.
	private boolean _printDebug = false;


	
	/**
	 * 
	 * @param cadModel
	 * @param data
	 * @param basicStatorBodies - basic stator bodies vector.
	 * @param basicBodiesToImprint - basic bodies to imprint vector.
	 */
	
	public SpeedUniteSlotBodies(CadModel cadModel, GDFData data, Vector<Body> basicStatorBodies, Vector<Body> basicBodiesToImprint) {				
		_cadModel = cadModel;
		_data = data;
		
		_basicStatorBodies = basicStatorBodies;
		_basicBodiesToImprint = basicBodiesToImprint;	
		
		// Read once here; it is not used elsewhere in this class.
		_programid = data.getProgramId();
	}
	


	//-----------------------------------------------------------------------
	//-----------------------------------------------------------------------
	//-----------------------------------------------------------------------


	/**
	 * Unites the slot bodies with the same tag and material.
	 */

	public void unite() {		
		
		// Sets the last feature first so the features created below can be gathered into the
		// "Unite All Slot Bodies" group at the end.
		setLastFeature();
		
		if (_printDebug) {
			printForDebugBasicStatorBodies();
		}
		
		// The steps depend on order: the tag maximum bounds the map build, and the map feeds the
		// material maximum and the unions.
		setup();

		makeTagBodiesHashMap();
		
		getMaxMaterial();
		
		collectEpoxyBodies();

		uniteBodies();

		uniteRemainingEpoxyBodies();

		imprint();

		renameSlotBodiesToSlotRegionName();		
		
		// Reset all body vectors again since bodies were united.
		if (_bodiesWereUnited) {
			// Unions replace the original bodies in the model, so the stored vectors would hold
			// stale bodies; they are rebuilt from the model only when a union reported success.
			redoBasicBodyVectors();
		}
						
		createFeatureGroup();
		
		if (_printDebug) {
			printForDebugBasicStatorBodies();
		}
		
		printForDebug();
	}
	
	/**
	 * Get the basic stator bodies
	 * @return basic stator bodies vector.
	 */
	
	public Vector<Body> getBasicStatorBodies() {
		// Returns the rebuilt vector after unite() if any union succeeded, otherwise the one
		// passed in.
		return _basicStatorBodies;
	}	
	
	/**
	 * Get and basic bodies to imprint
	 * @return basic bodies to imprint
	 */
	
	public Vector<Body> getBasicBodiesToImprint() {
		return _basicBodiesToImprint;
	}	
	
	
	//-----------------------------------------------------------------------
	//-----------------------------------------------------------------------
	//-----------------------------------------------------------------------
	
	/**
	 * Find the maximum tag of the slot, epoxy and coil bodies.
	 */
	
	private void setup() {	
		_maxtag = 0;
		
		Iterator bsbit = _basicStatorBodies.iterator();
		while (bsbit.hasNext()) {
			Body b = (Body) bsbit.next();
			
			boolean doBody = false;
			String bodyName = b.getPresentationName();	
			
			String bodyNameLowerCase = bodyName.toLowerCase();
			// The "s-coil" test can never be reached because any name containing it also contains
			// "coil"; names matching "cs" are taken too, so unrelated names with those letters are
			// included.
			if (bodyNameLowerCase.contains("slot")) {
				doBody = true;
			} else if (bodyNameLowerCase.contains("epoxy")) {
				doBody = true;
			} else if (bodyNameLowerCase.contains("coil")) {
				doBody = true;
			} else if (bodyNameLowerCase.contains("s-coil")) {
				doBody = true;
			} else if (bodyNameLowerCase.contains("cs")) {
				doBody = true;
			}

			if (doBody) {
				String score = bodyName;
				String stag = "1";					
				// Names are parsed as "<prefix> <tag>" or "<prefix> <tag> <rest>"; a name with no
				// space keeps prefix = whole name and tag "1". Example: "Slot 3 A" gives prefix
				// "Slot" and tag "3".
				int is = bodyName.indexOf(" ");
				if (is > 0) {
					score = bodyName.substring(0, is);
					stag = bodyName.substring(is+1);
				}				 
				is = stag.indexOf(" ");
				if (is > 0) {
					String stag1 = stag.substring(0,is);
					String stag2 = stag.substring(is+1);
					stag = stag1;	
					if (stag.matches("[0-9]+")) {
						int itag = Integer.parseInt(stag);	
						if (itag > _maxtag) {
							_maxtag = itag;
						}
						if (_printDebug) {
							System.out.println("\tUnite Slot Bodies: is = " + is + ", score = " + score + ", stag = " + stag + ", stag1 = " + stag1  + ", stag2 = " + stag2 + " for " + bodyName);
						}
					}
				} else {
					if (stag.matches("[0-9]+")) {
						int itag = Integer.parseInt(stag);
						if (itag > _maxtag) {
							_maxtag = itag;
						}
						if (_printDebug) {
							System.out.println("\tUnite Slot Bodies: is = " + is + ", score = " + score + ", stag = " + stag + " for " + bodyName);
						}
					}
				}
			}

		}
	}
	
	/**
	 * Make the HashMap of body tags and the associated vector of bodies.
	 */
	
	private void makeTagBodiesHashMap() {

		// One pass over all stator bodies per tag value from 1 to _maxtag; the map key is the tag
		// text as written, so "03" and "3" give separate keys holding separate vectors.
		for (int i=1; i<=_maxtag; i++) {
			Vector dumpedBodies = new Vector();
			Iterator bsbit = _basicStatorBodies.iterator();
			while (bsbit.hasNext()) {
				Body b = (Body) bsbit.next();
				
				boolean doBody = false;
				String bodyName = b.getPresentationName();	
				
				String bodyNameLowerCase = bodyName.toLowerCase();
				if (bodyNameLowerCase.contains("slot")) {
					doBody = true;
				} else if (bodyNameLowerCase.contains("epoxy")) {
					doBody = true;
				} else if (bodyNameLowerCase.contains("coil")) {
					doBody = true;
				} else if (bodyNameLowerCase.contains("s-coil")) {
					doBody = true;
				} else if (bodyNameLowerCase.contains("cs")) {
					doBody = true;
				}

				if (doBody) {
					String score = bodyName;
					String stag = "1";					
					int is = bodyName.indexOf(" ");
					if (is > 0) {
						score = bodyName.substring(0, is);
						stag = bodyName.substring(is+1);
					}				 
					is = stag.indexOf(" ");
					if (is > 0) {
						String stag1 = stag.substring(0,is);
						String stag2 = stag.substring(is+1);
						stag = stag1;	
						if (stag.matches("[0-9]+")) {
							int itag = Integer.parseInt(stag);	
							if (itag == i) {	
								dumpedBodies.add(b);
								// The same vector is put again for each matching body; the key
								// only gets an entry when at least one body has that tag, so tags
								// with no bodies stay absent.
								_tagBodies.put(stag,dumpedBodies);					
							}
						}
					} else {
						if (stag.matches("[0-9]+")) {
							int itag = Integer.parseInt(stag);
							if (itag == i) {
								dumpedBodies.add(b);
								_tagBodies.put(stag,dumpedBodies);
							}
						}
					}
				}
			}
		}
		
		if (_printDebug) {
			printForDebugTagBodiesHashMap();
		}
	}	
	
	/**
	 * Get the max material.
	 */
	
	private void getMaxMaterial() {
		// Only bodies already placed in the tag map are checked, so the material range covers just
		// tagged slot, epoxy and coil bodies.
		_maxmat = 0;
		Iterator it = _tagBodies.keySet().iterator();
		while (it.hasNext()) {
			String tag = (String) it.next();  	
			Vector<Body> v_b = _tagBodies.get(tag);
			Iterator vIt = v_b.iterator();
			while (vIt.hasNext()) {
				Body b = (Body) vIt.next();	
				String bodyName = b.getPresentationName();	
				int is = bodyName.indexOf(" ");
				String score = bodyName;
				if (is > 0) {
					score = bodyName.substring(0, is);
				}

				_basicSubdomains = _data.getBasicSubdomains();
				Iterator bsIt = _basicSubdomains.keySet().iterator();
				while (bsIt.hasNext()) {
					String key = (String) bsIt.next();
					GDFSubdomain bsd = _basicSubdomains.get(key);	
					// Subdomain keys may carry surrounding double quotes, so they are stripped
					// before comparing with the body name prefix.
					String keyNew = key.replaceAll("^\"|\"$", "");	    		
					if (score.equals(keyNew)) {
						// Integer.parseInt throws NumberFormatException if the material property
						// is missing or not a whole number; nothing here catches it, so unite()
						// stops.
						int imat = Integer.parseInt(bsd.getProperty("material"));	
						if (imat > _maxmat) {
							_maxmat = imat;
						}
						if (_printDebug) {
							System.out.println("\tUnite Slot Bodies: tag = " + tag  + ", material = " + imat + ", bodyName = " + b.getPresentationName());
						}
					}
				}
			}
		}
		if (_printDebug) {
			System.out.println("");
		}
	}
	

	/**
	 * Collect all the epoxy bodies.
	 */
	
	private void collectEpoxyBodies() {
		// Epoxy bodies are matched by name only, whether or not they have a numeric tag.
		Iterator bsbit = _basicStatorBodies.iterator();
		while (bsbit.hasNext()) {
			Body b = (Body) bsbit.next();	
			String bodyName = b.getPresentationName();
			String bodyNameLowerCase = bodyName.toLowerCase();
			if (bodyNameLowerCase.contains("epoxy")) {
				_epoxyBodies.add(b);
			}				 
		}
	}
	
	/**
	 * Unite the slot bodies with the same tag and material.
	 */
	
    private void uniteBodies() {
    	String tag = new String();
    	String mat = new String();
    	String regname = new String();
    	String regnameLowerCase = new String();
    	int itag = -1;
    	int imat = -1;
    	
		// Unite the slot bodies.
		_uniteBodies = new Vector();
		_unitedBodies = new Vector();
    	// Each tag and material pair from 1 up to the maxima is tried in turn, so the work grows
    	// with _maxtag times _maxmat times the number of bodies and subdomains.
    	for (int i=1; i<=_maxtag; i++) {
    		
    		for (int j=1; j<=_maxmat; j++) {

    			// Both vectors are cleared per pair, so a union never mixes bodies from different
    			// tag and material pairs.
    			_uniteBodies.clear();
    			_unitedBodies.clear();
				Iterator it = _tagBodies.keySet().iterator();
				while (it.hasNext()) {
					tag = (String) it.next();
					if (tag.matches("[0-9]+")) {
						itag = Integer.parseInt(tag);

						// Add the basic stator body to the vector.    		
						Vector<Body> v_b = _tagBodies.get(tag);
						Iterator vIt = v_b.iterator();
						while (vIt.hasNext()) {
							Body b = (Body) vIt.next();
							String bodyName = b.getPresentationName();	
							int is = bodyName.indexOf(" ");
							String score = bodyName;
							if (is > 0) {
								score = bodyName.substring(0, is);
							}

							_basicSubdomains = _data.getBasicSubdomains();
							Iterator bsIt = _basicSubdomains.keySet().iterator();
							while (bsIt.hasNext()) {
								String key = (String) bsIt.next();
								GDFSubdomain bsd = _basicSubdomains.get(key);	
								String keyNew = key.replaceAll("^\"|\"$", "");	 
								
								// Remember the regname if it includes the term "epoxy" in lower case.
								
								if (bsd.getProperty("regname") != null) {
									regname = bsd.getProperty("regname");
									regnameLowerCase = regname.toLowerCase();
									if (regnameLowerCase.contains("epoxy")) {
										_epoxyRegnameFound = true;
										_epoxyRegnameNameFound = regname;
									} 
								}
								
								if (score.equals(keyNew)) {
									mat = bsd.getProperty("material");	
									imat = Integer.parseInt(mat);			

									if (itag == i && imat == j) {
										_uniteBodies.add(b);	
										// Called after every single body is added, so the union
										// runs as soon as the vector holds two bodies, and its
										// result replaces the vector contents so later bodies are
										// added onto the united body.
										uniteTheseBodies(tag,mat);
									}
								}
							}
						}
					}
				}
			}
		}
    }
    

	/**
	 * This method sends the bodies into a feature unite bodies which have the same tag & material.
	 * @params tag - tag number.
	 * @params mat - material number.
	 */

    private void uniteTheseBodies(String tag, String mat) {
    	// This flag starts true and is never changed, so this guard always passes.
    	if (_uniteBodiesDebug) {
			// A single body has nothing to unite with, so no feature is created for it.
			if (_uniteBodies.size() > 1) {
				boolean hasCoilSideA = false;
				boolean hasCoilSideB = false;
				Iterator ubit = _uniteBodies.iterator();
				while (ubit.hasNext()) {
					Body b = (Body) ubit.next();
					String s = b.getPresentationName();	
					if (s.contains("CoilSideA")) {
						hasCoilSideA = true;
					}
					if (s.contains("CoilSideB")) {
						hasCoilSideB = true;
					}
					if (_printDebug) {
						System.out.println("\tUnite Slot Bodies: Uniting these bodies = " + s);
					}
				}
				if (hasCoilSideA && hasCoilSideB) {
					// Records that some group held both coil sides; only such a group is skipped
					// below.
					_hasCoilSideAB = true;
				}		
				if (_printDebug) {
					System.out.println("\tUnite Slot Bodies: hasCoilSideAB = " + _hasCoilSideAB  + "\n");
				}
				
				// If both coil sides were found, or the windings are adjacent without slot centre bodies,
				// then we do not unite the winding bodies.
				
				boolean proceed = true;
				if (hasCoilSideA && hasCoilSideB) {
					proceed = false;
				}
				if (_data.hasAdjacentWindings()) {
					if (!_data.hasSlotCentreBodies()) {
						proceed = false;
					}
				}
				
				if (proceed) {
					UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();	
					// Collected epoxy bodies are added to the union; they are merged into the first
					// group whose union succeeds.
					_uniteBodies.addAll(_epoxyBodies);
					boolean withEpoxy = false;
					for (Body b : _uniteBodies) {
						if (b.getPresentationName().toLowerCase().contains("epoxy")) withEpoxy = true;
					}
					uniteBodiesFeature.setBodies(_uniteBodies);
					uniteBodiesFeature.setImprintOption(0);
					uniteBodiesFeature.setPresentationName("Unite Slot Bodies with Tag No. " + tag + " and Mat No. " + mat);	


					try {
						boolean status = _cadModel.getFeatureManager().execute(uniteBodiesFeature);
						if (status) {
							_bodiesWereUnited = true;
							_epoxyBodies.clear();
						}
						// If the feature returns no bodies, the first input body is renamed
						// instead so the naming below still has a target.
						_unitedBodies = uniteBodiesFeature.getFeatureBodies();
						Body unitedBody = null;

						if (_unitedBodies.size() > 0) {
							unitedBody = _unitedBodies.firstElement();
						} else {
							unitedBody = _uniteBodies.firstElement();
						}

						// Name the united body after the first body's name and the tag
						String bodyName = _uniteBodies.firstElement().getPresentationName();
						int is = bodyName.indexOf(" ");
						String score = bodyName;
						if (is > 0) {
							score = bodyName.substring(0, is);
						}
						// The united body is named "<prefix> <tag>"; an epoxy regname overrides
						// that name for a union that holds epoxy bodies, and surrounding quotes
						// are then removed.
						unitedBody.setPresentationName(score + " " +  tag);

						if (_epoxyRegnameFound && withEpoxy) {
							unitedBody.setPresentationName(_epoxyRegnameNameFound);
						}
						String unitedBodyName = unitedBody.getPresentationName();
						String unitedBodyNameFinal = unitedBodyName.replaceAll("^\"|\"$", "");
						unitedBody.setPresentationName(unitedBodyNameFinal);

						if (_printDebug) {
							System.out.println("\n\tUnite Slot Bodies: status unite = " + status);
							System.out.println("\tUnite Slot Bodies: tag = " + tag + ", material = " + mat + ", sizeUniteBodies = " + _uniteBodies.size());	
						}
						
						_uniteBodies.clear();
						// The vector is left holding only the united body so the next call in the
						// same pair unites onto it.
						_uniteBodies.add(unitedBody);
					} catch (Exception e) {
						System.out.println("Unite Slot Bodies: unite failed for tag = " + tag + ", material = " + mat + ": " + e);
					}	
				}
			}
    	}
    }
    
    
	/**
	 * Unite any remaining epoxy bodies.
	 */
    
    private void uniteRemainingEpoxyBodies() {
		Vector<Body> remainingEpoxyBodies = new Vector<Body>();		
		// Scans every body in the model, not just stator bodies, so epoxy bodies left over from
		// the slot unions are joined into one body.
		for (Body b: _cadModel.getBodyManager().getObjects()) {
			String bodyName = b.getPresentationName();
			String bodyNameLowerCase = bodyName.toLowerCase();
			if (bodyNameLowerCase.contains("epoxy")) {
			    remainingEpoxyBodies.add(b); 	
			}
		}
		if (_printDebug) {
			Iterator it = remainingEpoxyBodies.iterator();
			while (it.hasNext()) {
				Body b = (Body) it.next();
				String s = b.getPresentationName();	
				System.out.println("\tremainingEpoxyBodiesbody = " + s);
			}
			System.out.println("\tsize of remainingEpoxyBodies = " + remainingEpoxyBodies.size() + "\n");
		}	
		if (!remainingEpoxyBodies.isEmpty()) {
			UniteBodiesFeature uniteBodiesFeatureEpoxy = _cadModel.getFeatureManager().createUniteBodies();	
			uniteBodiesFeatureEpoxy.setBodies(remainingEpoxyBodies);
			uniteBodiesFeatureEpoxy.setImprintOption(0);
			// A tolerance of 0.001 is set for this union only; the slot unions keep the feature
			// default.
			uniteBodiesFeatureEpoxy.getTolerance().setValue(0.001);		
			uniteBodiesFeatureEpoxy.setPresentationName("Unite Epoxy Bodies");

			try {
				if (_cadModel.getFeatureManager().execute(uniteBodiesFeatureEpoxy)) {
					_bodiesWereUnited = true;
				}
				Vector<Body> unitedEpoxyBodies = uniteBodiesFeatureEpoxy.getFeatureBodies();
				Body unitedBody = null;
				if (unitedEpoxyBodies.size() > 0) {
					unitedBody = unitedEpoxyBodies.firstElement();
				} else {
					unitedBody = remainingEpoxyBodies.firstElement();
				}
			} catch (Exception e) {
				System.out.println("Unite Slot Bodies: unite of remaining epoxy bodies failed: " + e);
			}
		}
    }


	/**
	 * Imprint the objects.
	 */

	private void imprint() {
		// imprint after union has been completed
		SpeedImprintBodies sib = new SpeedImprintBodies(_cadModel, _data);
		// Imprinting runs only after all unions so the united bodies share faces with their
		// neighbours.
		sib.imprint("Unite Slot Bodies", 0);	
	}


	/**
	 * Rename the slot bodies to slot region names.
	 */

	private void renameSlotBodiesToSlotRegionName() {

		/////////////////////////////////////////////////////////////////////
		// Find any slot bodies
		/////////////////////////////////////////////////////////////////////

		for (Body b: _cadModel.getBodyManager().getObjects()) {   	

			String bodyName = b.getPresentationName();
			String bodyNameLowerCase = bodyName.toLowerCase();
			// Renaming runs after imprint so the names set by the unions are the ones replaced;
			// every subdomain key found inside the body name is swapped for its regname, so a
			// short key can also match part of a longer one.
			if (bodyNameLowerCase.contains("slot")) {

				HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
				Iterator it = basicSubdomains.keySet().iterator();
				while (it.hasNext()) {

					String key = (String) it.next();

					// The key could have quotes around it, so this code removes any potential quotes.            	
					String keyNew = key.replaceAll("^\"|\"$", "");	          	

					if (bodyName.contains(keyNew)) {

						// Check if the region name is set
						GDFSubdomain sd = basicSubdomains.get(key);
						if (sd.getProperty("regname") != null) {

							String regname = sd.getProperty("regname");
							String regnameNew = regname.replaceAll("^\"|\"$", "");
							// String.replace changes every occurrence of the key text in the name,
							// not just the prefix.
							String newBodyName = bodyName.replace(keyNew, regnameNew);	            	
							b.setPresentationName(newBodyName);

							// This line prints on every rename regardless of _printDebug.
							System.out.println("Unite Slot Bodies: " + bodyName + " renamed to " + b.getPresentationName() );
						}	            	
					}
				}
			}
		}
	}


	/**
	 * Redo all basic body vectors
	 */

	private void redoBasicBodyVectors() {

		SpeedRedoAllBodyVectors srabv = new SpeedRedoAllBodyVectors(_cadModel,_data);
		srabv.create(0, _data.getGDFVersion());
		_basicRotorBodies = srabv.getBasicRotorBodies();
		_basicStatorBodies = srabv.getBasicStatorBodies();
		_basicBodiesToImprint = srabv.getBasicBodiesToImprint();
	}

	
	/**
	 * Set the last feature
	 */
	
	private void setLastFeature() {
		SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
		scfg.setLastFeature("Unite All Slot Bodies");		
	}
	
	
	/**
	 * Create feature groups
	 */
	
	private void createFeatureGroup() {			
		SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
		scfg.createFeatureGroup("Unite All Slot Bodies");
	}
    
    
	/**
	 * Print statements for debugging.
	 */
    
    private void printForDebugTagBodiesHashMap() {
		System.out.println("");		
		Iterator it = _tagBodies.keySet().iterator();
		while (it.hasNext()) {
			String tag = (String) it.next();  	
			Vector<Body> v_b = _tagBodies.get(tag);
			Iterator vIt = v_b.iterator();
			while (vIt.hasNext()) {
				Body b = (Body) vIt.next();	
				System.out.println("\tUnite Slot Bodies: tag = " + tag  + ", bodyName = " + b.getPresentationName());
			}
		}
		System.out.println("");
    }
    
    private void printForDebugBasicStatorBodies() {
		Iterator bsbit = _basicStatorBodies.iterator();
		while (bsbit.hasNext()) {
			Body b = (Body) bsbit.next();	
			String s = b.getPresentationName();
			System.out.println("\tUnite Slot Bodies: basic stator body = " + s);	
		}
		System.out.println("\n\tUnite Slot Bodies: sizeBasicStatorBodies = = " + _basicStatorBodies.size() + "\n");
    }
    
    private void printForDebug() {
		System.out.println("Unite Slot Bodies: maxtag = " + _maxtag);	    	
		System.out.println("Unite Slot Bodies: maxmat = " + _maxmat);		
    	System.out.println("Unite Slot Bodies: hasCoilSideAB = " + _hasCoilSideAB);
    	System.out.println("Unite Slot Bodies: bodiesWereUnited = " + _bodiesWereUnited);
		System.out.println("Unite Slot Bodies: sizeBasicStatorBodies = " + _basicStatorBodies.size());
		System.out.println("Unite Slot Bodies: sizeBasicBodiesToImprint = " + _basicBodiesToImprint.size() + "\n");
    }
	
}
