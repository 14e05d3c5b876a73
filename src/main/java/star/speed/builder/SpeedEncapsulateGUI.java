/*
 * Copies the GUI's Z=0 plane-symmetry flag into the GDF data, then prints it.
 */
package star.speed.builder;

import star.speed.parser.GDFData;

public class SpeedEncapsulateGUI {
	
	private GDFData _data;
	private SpeedGuiParams _sguiParams;

	
	public SpeedEncapsulateGUI(GDFData data, SpeedGuiParams sguiParams) {
		_data = data;
		_sguiParams = sguiParams;
	}
	
	
	public void set() {
		
		// Set Speed Encapsulated booleans
		_data.setZEqualsZeroPlaneSymmetrySim(_sguiParams.zEqualsZeroPlaneSymmetrySim);
		
		
		printForDebug();
	}


	private void printForDebug() {
		
		// Reads the flag back from _data, so it prints the stored value.
		System.out.println("Encapsulate GUI: Is this a Z=0 plane symmetry simulation? " + _data.getZEqualsZeroPlaneSymmetrySim());
	}

}
