/*
 * Renames each CAD body whose name contains "Coil" but not "CoilSide" by replacing every "Coil"
 * with "CoilSide" and logs each change. It sets the coil-name-changed flag on the shared data when
 * at least one body was renamed.
 */
package star.speed.builder;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.speed.parser.GDFData;

public class SpeedRenameCoilsToCoilSide {

	
	private CadModel _cadModel = null;
	private GDFData _data;

	public SpeedRenameCoilsToCoilSide( CadModel cadModel, GDFData data) {
		
		_cadModel = cadModel;
		_data = data;
		
    }
	
	public void rename() {
		
    	boolean bodyFound = false;
    	
		for (Body b : _cadModel.getBodyManager().getObjects()) {
    		
			String 	bodyName 	= b.getPresentationName();       				
					
        	// Excluding "CoilSide" stops a repeat run from producing "CoilSideSide"; for example,
        	// "Coil 3" becomes "CoilSide 3".
        	if (bodyName.contains("Coil") && !bodyName.contains("CoilSide") ) {
        		bodyFound = true;
        		String newBodyName = bodyName.replace("Coil", "CoilSide");
        		b.setPresentationName(newBodyName);
    			System.out.println("Rename Coils to CoilSide: body name changed from " + bodyName + " to " + b.getPresentationName());
        		
         	}
		}
		
		if (bodyFound) {
				
			_data.setCoilNameChanged(true);
			System.out.println("");
		}	
	} 

}
