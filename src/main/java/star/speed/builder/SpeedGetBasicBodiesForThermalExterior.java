package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.cadmodeler.Body;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * This class finds the Basic bodies 
 * sortBodies method goes through the selected bodies list and separates
 * rotor and stator body Names and creates the rotor
 * and stator body Vectors.
 */

public class SpeedGetBasicBodiesForThermalExterior {

	private GDFData _data;
	private Vector<Body> _basicRotorBodies = new Vector<Body>();
	private Vector<Body> _basicStatorBodies = new Vector<Body>();
	private int _programid;
    
    /**
     * Constructor
     */
    
	public SpeedGetBasicBodiesForThermalExterior(GDFData data) {
		_data = data;
		_programid = data.getProgramId();
		// Building this object sets the thermal exterior flag on the shared GDFData as a side
		// effect.
		_data.setThermalExterior(true);
	}
	
    
    /**
     * Get and return the _basicRotorBodies variable.
     * 
     * @return the rotor bodies
     */
    
	public Vector<Body> getBasicRotorBodies() {
    	// Returns the live vector, not a copy. sortBodies also appends to it on every call, so
    	// calling it twice accumulates bodies.
    	return _basicRotorBodies;
    }
	
	
    /**
     * Get and return the _basicStatorBodies variable.
     * 
     * @return the stator bodies
     */
    
	public Vector<Body> getBasicStatorBodies() {
    	return _basicStatorBodies;
    }
    
    
    /**
     * Separates rotor and stator body Names and creates the
     * rotor and stator body Vectors.
     * 
     * @param bodies the bodies to sort
     */
    
	public void sortBodies(Vector<Body> bodies) {
		
		printForDebugVector("Basic Thermal Model Starting Bodies to Create Exterior Domain", bodies);
		
		// ----
		// Sort Bodies: GDF files before version 2.0
		// Matches bodies against the basic subdomains of the GDF file
		// ----
		if (_data.getGDFVersion() < 2.0) {
			// Each body is compared with every subdomain, so a body matching several subdomains
			// can be tested many times; the contains checks keep the lists free of repeats in this
			// phase.
			for (final Iterator<Body> it = bodies.iterator(); it.hasNext();) {
				final Body body = it.next();
				String bodyName = body.getPresentationName();
				
				// Match the body against each basic subdomain by name or region name
				HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();
				Iterator<String> itBSD = basicSubdomains.keySet().iterator();
				while (itBSD.hasNext()) { 
					String key = itBSD.next();
					// Strips one leading and one trailing double quote so that quoted GDF keys can
					// match plain body names.
					String keyNew = key.replaceAll("^\"|\"$", "");
					GDFSubdomain sd = basicSubdomains.get(key);
					// When a subdomain has no regname, the literal text "null" is used, so a body
					// whose name contains "null" matches that subdomain.
					String regname = "null";
					if (sd.getProperty("regname") != null) {
						regname = sd.getProperty("regname");
						regname = regname.replaceAll("^\"|\"$", "");
					}
					String bodyNameLowerCase = bodyName.toLowerCase();
					if (bodyNameLowerCase.contains("coilside")) {
						if (!_basicStatorBodies.contains(body)) _basicStatorBodies.add(body);
					}
					// The non-short-circuit | evaluates both contains calls; the result is the
					// same as ||.
					if (bodyName.contains(keyNew) | bodyName.contains(regname)) {
						// For program id 64, coil bodies are split by name: "s-coil" goes to the
						// stator and any other coil to the rotor. Non-coil bodies fall back to the
						// group number.
						if (_programid == 64) {
							if (bodyNameLowerCase.contains("coil")) {
								if (bodyNameLowerCase.contains("s-coil")) {
									if (!_basicStatorBodies.contains(body)) _basicStatorBodies.add(body);
								} else {
									if (!_basicRotorBodies.contains(body)) _basicRotorBodies.add(body);
								}
							} else {
								// Subdomain belongs to rotor if defined as group = 0, 5, 7, 8, 10, 11, or 12
								// If group not in that range, assume it is a stator part
								int group = Integer.parseInt(sd.getProperty("group")); 					
								// A body that matches subdomains of different groups can end up in
								// both the rotor and the stator lists.
								if ((group==0) || (group==5) || (group==7) || (group==8) || 
										(group==10) || (group==11) || (group==12)) {
									if (!_basicRotorBodies.contains(body)) _basicRotorBodies.add(body);
								} else {
									if (!_basicStatorBodies.contains(body)) _basicStatorBodies.add(body);
								}
							}
						} else {
							// Subdomain belongs to rotor if defined as group = 0, 5, 7, 8, 10, 11, or 12
							// If group not in that range, assume it is a stator part
							int group = Integer.parseInt(sd.getProperty("group")); 					
							if ((group==0) || (group==5) || (group==7) || (group==8) || 
									(group==10) || (group==11) || (group==12)) {
								if (!_basicRotorBodies.contains(body)) _basicRotorBodies.add(body);
							} else {
								if (!_basicStatorBodies.contains(body)) _basicStatorBodies.add(body);
							}
						}	
					}
				} // while loop for BSD	
			} // for loop for bodies
		} else {
			// ----
			// Sort Bodies: GDF files of version 2.0 and later
			// Matches bodies against the model subdomains of the GDF file
			// ----
			for (final Iterator<Body> it = bodies.iterator(); it.hasNext();) {
				final Body body = it.next();
				String bodyName = body.getPresentationName();
				
				// Match the body against each model subdomain by name or region name
				HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();
				Iterator<String> mIt = modelSubdomains.keySet().iterator();
				while (mIt.hasNext()) { 
					String key = mIt.next();
					// Same matching as the pre-2.0 branch, but each key maps to a vector of
					// subdomains, and every subdomain in it is tested.
					String keyNew = key.replaceAll("^\"|\"$", "");
					Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
					Iterator<GDFSubdomain> vIt = v_sd.iterator();
					while (vIt.hasNext()) {
						GDFSubdomain sd = vIt.next(); 
						String regname = "null";
						if (sd.getProperty("regname") != null) {
							regname = sd.getProperty("regname");
							regname = regname.replaceAll("^\"|\"$", "");
						}
						String bodyNameLowerCase = bodyName.toLowerCase();
						if (bodyNameLowerCase.contains("coilside")) {
							if (!_basicStatorBodies.contains(body)) _basicStatorBodies.add(body);
						}
						if (bodyName.contains(keyNew) | bodyName.contains(regname)) {
							if (_programid == 64) {
								if (bodyNameLowerCase.contains("coil")) {
									if (bodyNameLowerCase.contains("s-coil")) {
										if (!_basicStatorBodies.contains(body)) _basicStatorBodies.add(body);
									} else {
										if (!_basicRotorBodies.contains(body)) _basicRotorBodies.add(body);
									}
								} else {
									// Subdomain belongs to rotor if defined as group = 0, 5, 7, 8, 10, 11, or 12
									// If group not in that range, assume it is a stator part
									int group = Integer.parseInt(sd.getProperty("group")); 					
									if ((group==0) || (group==5) || (group==7) || (group==8) || 
											(group==10) || (group==11) || (group==12)) {
										if (!_basicRotorBodies.contains(body)) _basicRotorBodies.add(body);
									} else {
										if (!_basicStatorBodies.contains(body)) _basicStatorBodies.add(body);
									}
								}
							} else {
								// Subdomain belongs to rotor if defined as group = 0, 5, 7, 8, 10, 11, or 12
								// If group not in that range, assume it is a stator part
								int group = Integer.parseInt(sd.getProperty("group")); 					
								if ((group==0) || (group==5) || (group==7) || (group==8) || 
										(group==10) || (group==11) || (group==12)) {
									if (!_basicRotorBodies.contains(body)) _basicRotorBodies.add(body);
								} else {
									if (!_basicStatorBodies.contains(body)) _basicStatorBodies.add(body);
								}
							}
						}
					} // while loop for v_sd
				} // while loop for MSD	
			} // for loop for bodies
		} // if statement for old vs new GDF version
		
		// Rotor field windings go to the rotor, all other windings to the stator
		for (final Iterator<Body> it = bodies.iterator(); it.hasNext();) {
			final Body body = it.next();
			String bodyName = body.getPresentationName();
			// These two loops add without a contains check, so a body already placed above is
			// added again, and a "Rotor Field Winding" body goes only to the rotor.
			if (bodyName.contains("Rotor Field Winding")) _basicRotorBodies.add(body);
			if (bodyName.contains("Winding")) {
				if (!bodyName.contains("Rotor Field Winding")) _basicStatorBodies.add(body);
			}
		}
		
		// Slot bodies go to the stator
		for (final Iterator<Body> it = bodies.iterator(); it.hasNext();) {
			final Body body = it.next();
			String bodyName = body.getPresentationName();
            String bodyNameLowerCase = bodyName.toLowerCase();
			// The match ignores case, so "Slot", "slot" and similar names all go to the stator,
			// even if already present in either list.
			if (bodyNameLowerCase.contains("slot")) {
				_basicStatorBodies.add(body);
			}
		}
		printForDebugVector("Basic Rotor Bodies for Create Exterior Domain", _basicRotorBodies);
		printForDebugVector("Basic Stator Bodies for Create Exterior Domain", _basicStatorBodies);
	}
	
	
	private void printForDebugVector(String string, Vector<Body> vector) {
		for(final Iterator<Body> iterator = vector.iterator(); iterator.hasNext(); ) {
    		final Body body = iterator.next();
    		String bodyName = body.getPresentationName();
    		System.out.println("Get Basic Bodies For Thermal Exterior: " + string + ", bodyName = " + bodyName);
    	}
		System.out.println("Get Basic Bodies For Thermal Exterior: size = " + vector.size() +"\n");
	}
}
