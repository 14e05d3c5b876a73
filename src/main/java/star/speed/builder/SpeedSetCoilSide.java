/*
 * Sets the data's coil-side flag to true when any CAD body's presentation name contains the
 * case-sensitive text "CoilSide", and to false otherwise, then prints it. The loop checks every
 * body without stopping early, so once a match is found the flag stays true.
 */
package star.speed.builder;

import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.speed.parser.GDFData;

public class SpeedSetCoilSide {
	
	private CadModel _cadModel = null;
	private GDFData _data;
	
	public SpeedSetCoilSide(CadModel cadModel, GDFData data) { // initialize pointers
		_cadModel = cadModel;
		_data = data;
	}
	
	public void set() { // check for CoilSide bodies
		
		boolean coilSide = false;
		for(Body b : _cadModel.getBodyManager().getObjects()) {
			String bodyName = b.getPresentationName();
			if(bodyName.contains("CoilSide")) {
				coilSide = true;
			}
		}
		
		_data.setCoilSide(coilSide);
		
		printForDebug();
	}
	
	private void printForDebug() {
		System.out.println("Set CoilSide: hasCoilSide = " + _data.getCoilSide() + "\n");
	}

}
