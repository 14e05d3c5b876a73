/*
 * Saves every body's presentation name so the names can be written back after later CAD operations
 * change them. storeBodyNames builds a name-to-body map of the current model, and
 * retrieveBodyNames takes that map and sets each stored name on its body again.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;

public class SpeedStoreBodyNames {
	
	private CadModel _cadModel = null;
	private boolean _printDebug;
	
	// CONSTRUCTOR ---------------------------------------------------------------------------------------
	
	public SpeedStoreBodyNames(CadModel cadModel) {
		
		_cadModel = cadModel;
		
	}
	
	//=====================================================================================================
	
	public HashMap<String, Body> storeBodyNames(String sid) {
		
		String bodyName;
		HashMap<String, Body> bodyNames = new HashMap<String, Body>();
		
		for(Object o: _cadModel.getBodyManager().getObjects()) {
			Body body = (Body) o;
			bodyName = body.getPresentationName();
			// Bodies that share a name overwrite each other, so only the last one reached with
			// that name is kept and restored.
			bodyNames.put(bodyName, body);
			if(_printDebug) {
				System.out.println("Storing Body Names (storing) in: " + sid + ", " + bodyName);
			}
		}
		if(_printDebug) {
			System.out.println("");
		}
		
		return bodyNames;
	}
	
	//-----------------------------------------------------------------------------------------------------
	
	public void retrieveBodyNames(HashMap<String, Body> bodyNames, String sid) {
		
		String bodyName;
		
		Iterator it = bodyNames.keySet().iterator();
		while(it.hasNext()) {
			bodyName = (String) it.next();
			Body body = bodyNames.get(bodyName);
			// Exceptions from renaming are caught one body at a time, for example when a body has
			// been removed, so the remaining names are still restored.
			try {
				body.setPresentationName(bodyName);
				if(_printDebug) {
					System.out.println("Storing Body Names (retrieving) in: " + sid + ", " + bodyName);
				}
			} catch (Exception e) {
				if(_printDebug) {
					System.out.println("Storing Body Names (retrieving) in: " + sid + ", " + bodyName + " removed, exception caught");
				}
			}
		}
		if(_printDebug) {
			System.out.println("");
		}
		
	}

}
