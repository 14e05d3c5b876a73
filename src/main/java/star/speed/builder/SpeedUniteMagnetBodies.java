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
 * Unites magnet segment bodies in the CAD model, one magnet key at a time. It groups segments by
 * numeric tag parsed from presentation names like "KEY TAG" and falls back to pairwise union when
 * too few tags exist per body. Bodies whose GDF subdomain is not magnetic are renamed to their
 * regname. Failed unions set the unite-error flag on the GDF data and do not stop the run.
 */
public class SpeedUniteMagnetBodies {

	private CadModel _cadModel = null;
	private GDFData _data;
	
	private HashMap<String, GDFSubdomain> _basicSubdomains = null;

	private HashMap <String, Vector<String>> _notMagnetTags = new HashMap <String, Vector<String>>();
	private HashMap <String, Vector<String>> _notMagnetRegNames = new HashMap <String, Vector<String>>();
	
	private HashMap<String, Vector<Body>> _tagBodies = new HashMap<String, Vector<Body>>();
	private HashMap<String, Vector<Body>> _magnetBodySets = new HashMap<String, Vector<Body>>();
	
	private Vector <Body> _basicRotorBodies;
	private Vector <Body> _basicStatorBodies;
	private Vector <Body> _basicBodiesToImprint;

	//// Gofer Motor xgdf Data ////
	
	private Vector <String> _magnetKeys = null;
	/**
	 * This value is replaced by each key from _magnetKeys in unite() before anything reads it.
	 */
	private String _magnetKey = "A&0#Z"; // Placeholder that is not a GDF magnet key.
	private int _programid = 0;
	private int _pllmag = 0;
	private int _maxtag = 0;
	private int _magnetCount = 0;
	private int _npoles = 0;
	private boolean _uniteMagnetsByTag = true;
	private boolean _uniteMagnetsLoop = false;
	private boolean _bodiesWereUnited = false;
	
	private boolean _hasFullRingTypeMagnets;
	
	private boolean _printDebug = false;
	private boolean _printDebugError = false;
	
	
	
	public SpeedUniteMagnetBodies(CadModel cadModel, GDFData data, Vector <Body> basicRotorBodies, Vector <Body> basicBodiesToImprint) {
		_cadModel = cadModel;
		_data = data;
		_basicRotorBodies = basicRotorBodies;
		_basicBodiesToImprint = basicBodiesToImprint;

		_programid = data.getProgramId();
		_magnetKeys = data.getMagnetKeys();
		
		_hasFullRingTypeMagnets = data.hasFullRingTypeMagnets();

		// Npoles and PllMag are parsed only when present and otherwise stay 0. A non-numeric value
		// throws NumberFormatException from the constructor.
		if (data.getGofer().getGoferMotor().getValue("Npoles") != null) {
			_npoles = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("Npoles"));
		}
		if (data.getGofer().getGoferMotor().getValue("PllMag") != null) {
			_pllmag = Integer.parseInt(_data.getGofer().getGoferMotor().getValue("PllMag"));
		}
	}
	
	public Vector <Body> getBasicRotorBodies() {
		return _basicRotorBodies;
	}
	
	public Vector <Body> getBasicBodiesToImprint() {
		return _basicBodiesToImprint;
	}
	
	private void renameMagnetBodies() {
		
		for(Body b: _cadModel.getBodyManager().getObjects())
		{
			String bodyName = b.getPresentationName();
			
			// Matching uses contains(), so a key that is a substring of another key, or of any
			// other body name, also matches those bodies.
			Iterator it = _magnetKeys.iterator();
			while(it.hasNext()){
				String magnetKey = (String) it.next();
				
				if (bodyName.contains(magnetKey)) {
					String tag = "1";
					int is = bodyName.indexOf(" ");

					// The tag is the text after the first space: "A 3" gives tag "3". With no
					// space, indexOf returns -1 and the tag stays "1". A leading space gives index
					// 0 and is treated the same as no space.
					if (is > 0) { tag = bodyName.substring(is+1); }
																								
					is = tag.indexOf(" ");
					// If the tag itself has no space, only one space-separated part follows the
					// key, so " 1" is appended. For example, "A_1 A" becomes "A_1 A 1", while "V A
					// 1" is left unchanged.
					if (is > 0) {
						tag = tag.substring(0, is);
					} else {
						b.setPresentationName(bodyName + " 1");
					}
				}
			}
		}

	}
	
	/**
	 * Rebuilds the rotor, stator and imprint body lists from the current CAD model using the GDF
	 * version.
	 */
	private void redoBasicBodyVectors() {
		SpeedRedoAllBodyVectors srabv = new SpeedRedoAllBodyVectors(_cadModel, _data);
		srabv.create(0, _data.getGDFVersion());
		_basicRotorBodies = srabv.getBasicRotorBodies();
		_basicStatorBodies = srabv.getBasicStatorBodies();
		_basicBodiesToImprint = srabv.getBasicBodiesToImprint();
	}
	
	// Main method
	public void unite() {
		
		// The last feature is marked before any unite feature is created, so createFeatureGroup()
		// at the end can gather exactly the features added here.
		setLastFeature();
		
		// For debug only.
		if (_printDebug){
			printForDebugBasicRotorBodies();
		}
		
		//// Magnet bodies should not be immediately united. ////
		//// The GDF files can be used to get information from the STAR Model ////
		//// subdomain names to decide which magnet bodies should be united. ////

		//Make sure that each magnet segment is named like "TAG #i" where i counts from 1 to nMagnets.
		renameMagnetBodies();
		
		// For debug only.
		if (_printDebug){
			printForDebugBasicRotorBodies();
		}
		
		boolean uniteLoopNeeded = false;
		Vector<String> tagUnitedKeys = new Vector<String>();
		
		//Iterate over all magnet keys, unite separately. 
		Iterator it = _magnetKeys.iterator(); 
		while(it.hasNext()){
			_magnetKey = (String) it.next();
			
			// This tells the program which magnets should not be United 
			// (or assumed to be unitied, if correctly named) based on the 
			// subdomain Material numbers in the GDF file.
			findNonMagnetTags();
			
			// figure out how many bodies per tag (that is, how many magnet segments).
			setup();
			
			// Make the Tag Bodies HashMap
			makeTagBodiesHashMap();
			
			// Unite bodies in the tag-body pairings:
			if (_uniteMagnetsByTag) {
				uniteBodiesByTag();
				tagUnitedKeys.add(_magnetKey);
			} else {
				uniteLoopNeeded = true;
			}
			
		}		
		
		// Unite the magnet bodies of each key that did not use tag-based union pairwise.
		if (uniteLoopNeeded) {
			collectMagnetBodiesLoop();
			_magnetBodySets.keySet().removeAll(tagUnitedKeys);
			uniteMagnetBodiesLoop();
		}
		
		//Make sure magnets named like "TAG #i" where i counts from 1 to nMagnets.
		renameMagnetBodies();
	
		
		//  Now trim the magnets against magnetAir mesh volumes:
		if (_pllmag == 1 && _programid == 4 && _data.hasMagnetAirBodies() && !_data.getXGDFcontainsPointsContacts()) {
			SpeedTrimMagnets strimmags = new SpeedTrimMagnets(_cadModel, _data);
			strimmags.trim();
		}
		
		// The body vectors are rebuilt only after at least one successful union, because uniting
		// can replace the bodies they hold. _basicStatorBodies is set only on this path.
		if (_bodiesWereUnited) {
			redoBasicBodyVectors();
		}

		createFeatureGroup();

		// Print if user wants information for debugging.
		if (_printDebug) {
			printForDebugBasicRotorBodies();
		}

		printForDebug();
	}	
	
	
	// This tells the program which magnets should not be United 
	// (or assumed to be unitied, if correctly named) based on the 
	// subdomain Material numbers in the GDF file.
	private void findNonMagnetTags() {
		
		HashMap <String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
		// Subdomains are stored under the key wrapped in double quotes. When no entry exists for
		// the key, v_sd is null and the iterator call below throws.
		Vector <GDFSubdomain> v_sd = modelSubdomains.get("\"" + _magnetKey + "\"");
		
		Vector <String> dumpedTagStrings = new Vector <String>();
		Vector <String> dumpedRegNameStrings = new Vector <String>();
		Vector <String> nonMagneticMagnetBodyNames = new Vector <String>();
		Vector <String> magneticMagnetBodyNames = new Vector <String>();
		
		Iterator sdIt = v_sd.iterator();
		while(sdIt.hasNext()) {
			GDFSubdomain sd = (GDFSubdomain) sdIt.next();

			String material = new String();
			String tag = new String();
			
			if (sd.getProperty("material") != null) {
				material = sd.getProperty("material");
			}
			
			// Material "5" marks a magnetic magnet subdomain. A missing material becomes the empty
			// string, so that subdomain counts as non-magnetic.
			if (material.equals("5")) { // if the magnet body is actually magnetic ...
				if (sd.getProperty("tag") != null) {
					tag = sd.getProperty("tag");
					
					magneticMagnetBodyNames.add(_magnetKey+" "+tag);				
					
					String regname = sd.getProperty("regname");
					if (_printDebug){
						System.out.println("\tUnite Magnet Bodies: magnetKey = " + _magnetKey +", magnetic tag = " + tag +", regname = " + regname);
					}
					
					// DO NOT DUMP the tag to notMagneticTags, as the magnet is actually magnetic!!!
					// DO NOT DUMP the regname to notMagnetRegNames, as the magnet is actually magnetic!!!
					
				}	
			} else if (sd.getProperty("tag") != null && sd.getProperty("regname") != null)  {
					
					tag = sd.getProperty("tag");

					nonMagneticMagnetBodyNames.add(_magnetKey+" "+tag);				

					dumpedTagStrings.add(tag);
					// One vector collects all non-magnetic tags for this key. Putting it again on
					// each match just re-stores the same vector.
					_notMagnetTags.put(_magnetKey, dumpedTagStrings);
					
					String regname = sd.getProperty("regname");
					
					// Make a HashMap of dumped magnet body presentation names for setting them back
					// to the original names after the union, if the material number from the GDF parser
					// tells us the magnet is not actually magnetic.
					
					dumpedRegNameStrings.add(regname);
					// Keyed by tag alone, not by key and tag, so the same tag under another magnet
					// key replaces this entry. Each tag gets its own copy, whose last element is
					// this tag's regname.
					_notMagnetRegNames.put(tag, new Vector<String>(dumpedRegNameStrings));
					
					if (_printDebug){
						System.out.println("\tUnite Magnet Bodies: magnetKey = " + _magnetKey +", non-magnetic tag = " + tag +", regname = " + regname);
					}
				
			}
			
		}

		_data.addMagneticMagnetBodyNames(magneticMagnetBodyNames);
		_data.addNonMagneticMagnetBodyNames(nonMagneticMagnetBodyNames);
				
		// For debug only.
		if (_printDebug){
			printForDebugNotMagnetTagsHashMap();
			printForDebugNotMagnetRegNamesHashMap();
			printStringVector("Magnetic Magnet Body Names", magneticMagnetBodyNames);
			printStringVector("Non-Magnetic Magnet Body Names", nonMagneticMagnetBodyNames);
		}

}


	private void setup() {
		
		Vector<Body> magnetBodies = new Vector<Body>(); // format: "V 1" for IPM type, or... 1, 2, 3, etc for Full Ring type
		
		// _maxtag is reset for each magnet key, so it reflects only the bodies containing the
		// current key.
		_maxtag = 0;
		for(Body b: _cadModel.getBodyManager().getObjects())
		{
			final String bodyName = b.getPresentationName();
			int is;
			
			if (bodyName.contains(_magnetKey)) {

				magnetBodies.add(b);
				
				String score = bodyName; // init to presentation name
				//score = A_1
				String stag = "1"; // init to 1 for single segment "magnets", if the presentation name has no spaces wherein this value will be replaced
				is = bodyName.indexOf(" ");
				
				//	 This acounts for magnet names, i.e. key + " " + stag, like "A_1 A", and score is the trapezeMagnet number. 
				if (is > 0) { // assume new magnet naming convention					
					score = bodyName.substring(0, is); // used for Trapeze Magnets only
					stag = bodyName.substring(is+1);
				} 

				// This accounts for both Trapeze Magnet names and for ordinary magnet parts, i.e. key + tag + " " + i,, like "V A 1".
				is = stag.indexOf(" ");
				
				// A tag that is not a number belongs to a body whose name only contains the key; it
				// counts as 0, so it neither raises _maxtag nor joins a tag's union.
				if (is <= 0) {
					//	 This is for either an old naming convention, or, ordinary magnet parts, like A 1 or V A 1. 
					int itag = stag.matches("[0-9]+") ? Integer.parseInt(stag) : 0;
					if (itag > _maxtag) {
						_maxtag = itag;
					}

					if (_printDebug){
						System.out.println("\tUnite Magnet Bodies: is = " + is +", score = " + score +", stag = " + stag +" for " + bodyName);
					}					
				} else {
					//	 This is for ordinary magnet parts using the new naming convention, like B V 1. In this case, score = B  
					// 	 and stag = V 1 and stag needs to be split into two stags, stag1 (=V) and stag2 (=1), then compare 
					//	 score + " " + stag1 to magnetKey. 
					
					final String stag1 = stag.substring(0, is);
					final String stag2 = stag.substring(is+1);	

					final String testKey = score + " " + stag1;
					// For a three-part name, the number is whichever part does not belong to the
					// key. With key "B V" and name "B V 1", testKey is "B V", so stag becomes "1".
					// If the key is not the first two parts, the middle part is parsed instead.
					if (testKey.equals(_magnetKey)) {
						stag = stag2;
					} else {
						stag = stag1;
					}
					
					int itag = stag.matches("[0-9]+") ? Integer.parseInt(stag) : 0;
					if (itag > _maxtag) {
						_maxtag = itag;
					}


					if (_printDebug){
						System.out.println("\tUnite Magnet Bodies: is = " + is +", score = " + score +", stag = " + stag +", stag1 = " + stag1 +", stag2 = " + stag2 +" for " + bodyName);
					}

				}

			}	
		}
		
		// Integer division happens before Math.round, so an odd count rounds down: 7 magnet bodies
		// give 3, and 0 or 1 bodies give 0, which is then raised to 1.
		_magnetCount = Math.round(magnetBodies.size()/2);
		if (_magnetCount < 1) {
			_magnetCount = 1;
		}
		
		// Chooses the union method for the current key: with 20 magnet bodies, _magnetCount is 10
		// and 10/4.0 = 2.5, so a _maxtag of 2 or less switches to the pairwise loop, and 3 or more
		// keeps tag-based union.
		if ((_magnetCount/4.0) > _maxtag) {
			_uniteMagnetsByTag = false;
			_uniteMagnetsLoop = true;		
		} else {
			_uniteMagnetsByTag = true;
			_uniteMagnetsLoop = false;
		}
		
		// TRAPEZE Magnet test is done with maxtag versus number of magnet keys.
		if (_maxtag < _magnetKeys.size()) {
			_data.setHasTrapezeTypeMagnets(true);
		}
		
		// Only the decision made for the last magnet key in _magnetKeys is stored on _data,
		// because setup() runs once per key and overwrites it.
		_data.setUniteMagnetsLoop(_uniteMagnetsLoop);
	}	
	
	
	private void makeTagBodiesHashMap(){
		
		final int maxTag = _maxtag;
		// This scans every body once per tag value, so the cost is _maxtag times the body count.
		// _tagBodies is cleared first, so only tags of the current key remain.
		_tagBodies.clear();
		for (int i = 1; i <= maxTag; i++){
			Vector<Body> dumpedBodies = new Vector<Body>();
			for(Body b: _cadModel.getBodyManager().getObjects())
			{
				final String bodyName = b.getPresentationName();
				int is;
				if (bodyName.contains(_magnetKey)) {
					
					String score = bodyName; // init to presentation name
					//score = A_1
					String stag = "1"; // init to 1 for single segment "magnets", if the presentation name has no spaces wherein this value will be replaced
					is = bodyName.indexOf(" ");
					
					if (is > 0) { // assume new magnet naming convention
						score = bodyName.substring(0, is); // used for Trapeze Magnets only
						stag = bodyName.substring(is+1);
					}
					
					is = stag.indexOf(" ");
					
					if (is <= 0) {
						int itag = stag.matches("[0-9]+") ? Integer.parseInt(stag) : 0;
						if (itag == i) {
							dumpedBodies.add(b);
							// The same vector is put again for every match, so the map ends up
							// holding one vector per tag string. A tag with no matching body gets
							// no entry.
							_tagBodies.put(stag, dumpedBodies);
						}						
					} else {
						final String stag1 = stag.substring(0,is);
						final String stag2 = stag.substring(is+1);	

						final String testKey = score + " " + stag1;
						
						if (testKey.equals(_magnetKey)) {
							stag = stag2;
						} else {
							stag = stag1;
						}
						int itag = stag.matches("[0-9]+") ? Integer.parseInt(stag) : 0;
						if (itag == i) {
							dumpedBodies.add(b);
							_tagBodies.put(stag, dumpedBodies);
						}						
					}
				}
			}
		}
		
		if (_printDebug){
			printForDebugTagBodiesHashMap();
		}		
	}
	
	private void uniteBodiesByTag(){
		
		Iterator ithm = _tagBodies.keySet().iterator(); 
		while(ithm.hasNext()){
			
			final String tag = (String) ithm.next();
			final Vector<Body> bodiesToUnite = _tagBodies.get(tag);
			
			Iterator itv = bodiesToUnite.iterator();
			if (itv.hasNext()){
							
				final Body targetBody = (Body) itv.next();
				// The first body in a tag group is the target and is united with every other one
				// in turn. With 3 bodies that is 2 unite features.
				final Vector<Body> toolBodies = new Vector<Body>(bodiesToUnite);
				toolBodies.remove(targetBody);
				
				Iterator ittool = toolBodies.iterator();
				while(ittool.hasNext()){
					final Body toolBody = (Body) ittool.next();
										
					uniteTheseMagnetBodiesByTag(targetBody, toolBody, tag);
				}
			}
			
		}
		
	}
	
	private void uniteTheseMagnetBodiesByTag(Body targetBody, Body toolBody, String tag) {
		
		final String targetBodyName = targetBody.getPresentationName();
		final String toolBodyName = toolBody.getPresentationName();

		final Vector<Body> uniteBodies = new Vector<Body>();
		uniteBodies.add(targetBody);
		uniteBodies.add(toolBody);

		if (_printDebug){
			printBodyVector("\tUnite these Two Bodies:", uniteBodies);
		}
		
		final UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
		uniteBodiesFeature.setBodies(uniteBodies);
		
		// The imprint option 0 means imprints are not preserved.
		uniteBodiesFeature.setImprintOption(0); // 0 DO NOT preserve imprint, 1 DO preserve imprint		
		uniteBodiesFeature.getTolerance().setValue(0.000001);
		
		uniteBodiesFeature.setPresentationName("Unite Magnet Bodies, " + targetBodyName + " with " + toolBodyName);
		
		try {
			if (_printDebug){
				System.out.println("\t\tTool, Target = " + targetBodyName + ", " + toolBodyName + "\n");
			} 
			boolean status = _cadModel.getFeatureManager().execute(uniteBodiesFeature);
			
			final Vector <Body> unitedBodies = uniteBodiesFeature.getFeatureBodies();
			
			Body unitedBody = null;
			
			if (!unitedBodies.isEmpty()){
			
				// The united body is taken from the input pair, uniteBodies, which is always
				// non-empty. The feature's output list is used only to decide whether the rename
				// happens.
				unitedBody = uniteBodies.firstElement();
			
				// Set this back to targetBodyName again in case Unite sets the name to toolBodyName.
				unitedBody.setPresentationName(targetBodyName);
			}
			
			if (status) {
				_bodiesWereUnited = true;
			}

			// Rename the united body if the GDF file defines its subdomain as not actually magnetic.
			checkForNonMagnetsByTag(unitedBody, tag);
			
		} catch (Exception e) {
			_data.setUniteErrorMagnets(true);
			if (_printDebug){
				System.out.println("\t\tException Caught Uniting by SPEED-2264 Method:: Tool, Target = " + targetBodyName + ", " + toolBodyName + "\n");
			}
		}
		
	}
	
	
	// This sets magnet bodies name with the correct magnetic type designator if the GDF file defined the body as not actually magnetic.
	private void checkForNonMagnetsByTag(final Body unitedBody, String tag){
	
		// Keep in mind that unitedBody might be null.
		
		final String bodyName = unitedBody.getPresentationName();
		//score = A_1
		int is = bodyName.indexOf(" ");
		
		String score = bodyName;
		//	 This acounts for naming like A ... and thus score is the trapezeMagnet number. 
		if (is > 0) { // assume new magnet naming convention					
		    score = bodyName.substring(0, is); // used for Trapeze Magnets only
		} 
		
		// The rename happens only when this tag was marked non-magnetic for the current key.
		final Vector<String> notMagnetTags = _notMagnetTags.get(_magnetKey);
		if (notMagnetTags != null && notMagnetTags.contains(tag)) {
		
			final String scoreOld = score;
			
			final Vector<String>  notMagnetRegNames = _notMagnetRegNames.get(tag);

			if (_printDebug){
				Iterator it2 = notMagnetRegNames.iterator();
				while(it2.hasNext()){
					String s = (String) it2.next();
					System.out.println("\n\ts = " + s + "\n");
				}
			}

			// Only the last regname in the vector is used, which is the regname recorded for this
			// tag.
			score = notMagnetRegNames.lastElement();

			//   Strip off any double quotation marks:
			final String scoreNew = score.replaceAll("^\"|\"$", "");
			score = scoreNew;
			
			System.out.println("Unite Magnet Bodies: Note: magnet body: " + scoreOld + " " + tag + " changed to: " + score + " " + tag + " because Material No. is not equal to 5 \n");
			
			// This message prints regardless of _printDebug, so every rename is always reported.
			unitedBody.setPresentationName(score + " " + tag);
		}
		
	}
	
	
	// Collects, for each magnet key, all bodies whose presentation name contains that key.
	// magnetBodys are named like "A 1" or "V A 1" :  
	private void collectMagnetBodiesLoop(){
		
		final Iterator it = _magnetKeys.iterator();
		while(it.hasNext()){
			final String key = (String) it.next();
			Vector<Body> magnetBodies = new Vector<Body>();
		
			for(Body body: _cadModel.getBodyManager().getObjects())
			{
				final String bodyName = body.getPresentationName();
				
				// Same substring match as elsewhere. A body can land in more than one key's set
				// when one key contains another.
				if (bodyName.contains(key)) {
					magnetBodies.add(body);
				}
			}
			
			_magnetBodySets.put(key, magnetBodies);
		}
		
		if (_printDebug){
			printForDebugMagnetBodiesHashMap();
		}
	}
	
	private void uniteMagnetBodiesLoop(){
		
		final Iterator it = _magnetBodySets.keySet().iterator();
		while(it.hasNext()){
			final String key = (String) it.next();
			final Vector<Body> magnetBodies = _magnetBodySets.get(key);
			final int magnetBodiesSize = magnetBodies.size();
			
			final Body [] magnetBodiesToArray = new Body[magnetBodiesSize];
			magnetBodies.toArray(magnetBodiesToArray);
			
			if (_printDebug){
				printForDebugMagnetBodiesArray(key, magnetBodiesToArray);
			}
			
			final int magnetBodiesLength = magnetBodiesToArray.length;
			
			final Vector <Body> magnetBodyPairs = new Vector <Body>();
			
			for (int i=0; i<magnetBodiesLength; i++) {
				
				final Body magnetBody = magnetBodiesToArray[i];
				
				// j is reset on every iteration, so every pair is passed an id of 1 and every
				// feature gets the same presentation name.
				int j = 0;
				
				// Bodies are paired by position: 0 with 1, 2 with 3, and so on. With an odd count,
				// the last body stays alone and is never united.
				if (i%2 == 0) {
					magnetBodyPairs.clear();
				}
				magnetBodyPairs.add(magnetBody);
				
				if (i%2 != 0) {
				
					if (_printDebug){
						printForDebugMagnetBoyPairsToUnite(key, i, magnetBodyPairs);
					}
					
					j++;
					uniteMagnetBodiesContinueLoop(magnetBodyPairs, j);
				}
				
			}
		}	
	}
	
	private void uniteMagnetBodiesContinueLoop(Vector <Body> magnetBodyPairs, int id) {
		
		final UniteBodiesFeature uniteBodiesFeature = _cadModel.getFeatureManager().createUniteBodies();
		uniteBodiesFeature.setBodies(magnetBodyPairs);
		
		uniteBodiesFeature.setImprintOption(0); // 0 DO NOT preserve imprint, 1 DO preserve imprint
		
		uniteBodiesFeature.setPresentationName("Unite Magnet Body Pairs, id = " + id);

		try {
			final boolean status = _cadModel.getFeatureManager().execute(uniteBodiesFeature);

			if (status) {
				_bodiesWereUnited = true;
			}
			
			Vector <Body> unitedBodies =  uniteBodiesFeature.getFeatureBodies();
			Body unitedBody = null;
			
			// The feature's first output body is used only when there are two or more. Otherwise
			// the first body of the input pair is used.
			if (unitedBodies.size() > 1){
				unitedBody = unitedBodies.firstElement();
			} else {
				unitedBody = magnetBodyPairs.firstElement();
			}
			
			unitedBody.getPresentationName();
			
		} catch (Exception e) {
			_data.setUniteErrorMagnets(true);
			if (_printDebug){
				System.out.println("\t\tException Caught Uniting by Loop Method\n");
			}
		}
		
	}
	
	// Set star last feature before the magnet unite features
	private void setLastFeature() {
		SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
		scfg.setLastFeature("Unite All Magnet Bodies");
	}

	// Make a feature group of the magnet unite features
	private void createFeatureGroup() {
		SpeedCreateFeatureGroups scfg = new SpeedCreateFeatureGroups(_cadModel, _data);
		scfg.createFeatureGroup("Unite All Magnet Bodies");
	}

	// Print information about this HashMap for debug purposes.
	private void printForDebugNotMagnetTagsHashMap()
	{
		System.out.println("");
		Iterator it = _notMagnetTags.keySet().iterator();
		
		while (it.hasNext()) {
			String magnetKey = (String) it.next();
			Vector <String> notMagnetTags = _notMagnetTags.get(magnetKey);
			
			Iterator vIt = notMagnetTags.iterator();
			while(vIt.hasNext()){
				String notMagnetTag = (String) vIt.next();
				
				System.out.println("\tUnite Magnet Bodies: NotMagnetTagsHashMap: magnetKey = " + magnetKey + ", notMagnetTag = " + notMagnetTag);
			}
		}
		
		System.out.println("");
	}
	
	// Print information about this HashMap for debug purposes.
	private void printForDebugNotMagnetRegNamesHashMap()
	{
		Iterator it = _notMagnetRegNames.keySet().iterator();
		
		while (it.hasNext()) {
			String tag = (String) it.next();
			Vector <String> notMagnetRegNames = _notMagnetRegNames.get(tag);
			
			Iterator vIt = notMagnetRegNames.iterator();
			while(vIt.hasNext()){
				String notMagnetRegName = (String) vIt.next();
				
				System.out.println("\tUnite Magnet Bodies: NotMagnetRegNamesHashMap: notMagnetTag = " + tag + ", notMagnetRegName = " + notMagnetRegName);
			}
		}
		
		System.out.println("");
	}

	// Print information about this HashMap for debug purposes.
	private void printForDebugTagBodiesHashMap()
	{
		System.out.println("");
		Iterator it = _tagBodies.keySet().iterator();
		
		while (it.hasNext()) {
			String tag = (String) it.next();
			Vector <Body> uniteBodies = _tagBodies.get(tag);

			Iterator vIt = uniteBodies.iterator();
			while(vIt.hasNext()){
				Body b = (Body) vIt.next();
				System.out.println("\tUnite Magnet Bodies: TagBodiesHashMap: tag = " + tag + ", bodyName = " + b.getPresentationName());
			}
		}

		System.out.println("");
	}
	
	// Print information about this HashMap for debug purposes.
	private void printForDebugMagnetBodiesHashMap()
	{
		Iterator it = _magnetBodySets.keySet().iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			Vector <Body> v_b = _magnetBodySets.get(key);
			
			Iterator vIt = v_b.iterator();
			while(vIt.hasNext()){
				Body b = (Body) vIt.next();
				System.out.println("\tUnite Magnet Body Pairs: HashMap: key = " + key + ", bodyName = " + b.getPresentationName());
			}
		}
		
		if(!_magnetBodySets.isEmpty()){
			System.out.println("");
		}
	}

	// Print information about this Array element for debug purposes.
	private void printForDebugMagnetBodiesArray(String key, Body [] magnetBodiesToArray)
	{
		int magnetBodiesLength = magnetBodiesToArray.length;
		
		// The loop stops one short, so the last body of the array is never printed.
		for(int i=0; i<magnetBodiesLength-1; i++){
			Body magnetBody = magnetBodiesToArray[i];
			String bodyName = magnetBody.getPresentationName();
			System.out.println("\tUnite Magnet Body Pairs: Array: key = " + key + ", body = " + bodyName);
		}
		
		if (magnetBodiesToArray.length > 0) {
			System.out.println("");
		}									
	}

	// Print information about this vector element for debug purposes.
	private void printForDebugMagnetBoyPairsToUnite(String key, int i, Vector<Body> magnetBodyPairs)
	{							
		Iterator it = magnetBodyPairs.iterator();
		while(it.hasNext()){
			Body b = (Body) it.next();
			String s = b.getPresentationName();
			System.out.println("\tUnite Magnet Body Pairs: key = " + key +", i = " + i  + ", body = " + s);							
		}
		
		if(!magnetBodyPairs.isEmpty()){
			System.out.println("");
		}						
	}

	// Print information about This Basic Vector Rotor Bodies
	private void printForDebugBasicRotorBodies()
	{
		Iterator brbit = _basicRotorBodies.iterator();
		while(brbit.hasNext()){
			Body b = (Body) brbit.next();
			String s = b.getPresentationName();
			System.out.println("\tUnite Magnet Bodies: basic rotor body = " + s);
		}
		
		System.out.println("\n\tUnite Magnet Bodies: sizeBasicRotorBodies = = " + _basicRotorBodies.size() + "\n");
	}

	// Prints bodies information on a vector for debug purposes.
	private void printBodyVector(String string, Vector<Body> vector) {
		System.out.println(string);
		Iterator it = vector.iterator();
		 while(it.hasNext()){
			Body body = (Body) it.next();
			String bodyName = body.getPresentationName();
			System.out.println("\t\tBody = " + bodyName);
		}
		
		if(!vector.isEmpty()){
			System.out.println("");
		}		
	}

	// Prints string information on a vector for debug purposes.
	private void printStringVector(String string, Vector<String> vector) {
		System.out.println(string);
		Iterator it = vector.iterator();
		 while(it.hasNext()){
			String bodyName = (String) it.next();
			System.out.println("\t\tBody = " + bodyName);
		}
		
		if(!vector.isEmpty()){
			System.out.println("");
		}		
	}

	private void printForDebug() {
		Iterator it = _magnetKeys.iterator();
		while(it.hasNext()){
			String magnetKey = (String) it.next();
			System.out.println("Unite Magnet Bodies: magnet key = " + magnetKey);
		}
			
		System.out.println("Unite Magnet Bodies: programid = " + _programid);
		System.out.println("Unite Magnet Bodies: pllmag = " + _pllmag);
		System.out.println("Unite Magnet Bodies: maxtag = " + _maxtag);
		System.out.println("Unite Magnet Bodies: magnetCount = " + _magnetCount);
		System.out.println("Unite Magnet Bodies: npoles by parsing = " + _npoles);
		System.out.println("Unite Magnet Bodies: trapezeMagnets = " + _data.hasTrapezeTypeMagnets());
		System.out.println("Unite Magnet Bodies: uniteMagnetsSpeed2264 = " + _uniteMagnetsByTag);
		System.out.println("Unite Magnet Bodies: uniteMagnetsLoop = " + _data.getUniteMagnetsLoop());
		System.out.println("Unite Magnet Bodies: uniteErrorMagnets = " + _data.getUniteErrorMagnets());
		System.out.println("Unite Magnet Bodies: bodiesWereUnited = " + _bodiesWereUnited);
		System.out.println("Unite Magnet Bodies: hasFullRingTypeMagnets = " + _hasFullRingTypeMagnets);
		System.out.println("Unite Magnet Bodies: xGDFcontainsPointsContacts = " + _data.getXGDFcontainsPointsContacts());
		System.out.println("Unite Magnet Bodies: sizeBasicRotorBodies = " + _basicRotorBodies.size());
		System.out.println("Unite Magnet Bodies: sizeBasicBodiesToImprint = " + _basicBodiesToImprint.size() + "\n");
	}
				
}
