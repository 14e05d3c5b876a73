/*
 * Configures the shared data object for a GoSAR build. set() reads the mode, then turns off EMAG,
 * 2D, symmetry, windings and exterior, then prints the resulting settings.
 */
package star.speed.builder;

import star.speed.parser.GDFData;

// Reads the GoSAR mode and resets the build options for a GoSAR model
public class SpeedSetupGoSAR 
{
	private GDFData _data;
	/**
	 * Kept at 0 when the gosarmode key is absent; parseInt throws on a non-integer value.
	 */
	private int _gosarmode;
	
	public SpeedSetupGoSAR(GDFData data) 
	{
		_data = data;
		_gosarmode = 0;
	}
	
	public void set()
	{
		// The mode is only read and printed; resetOptions applies the same settings for any mode.
		storeParameters();
		resetOptions();
		printForDebug();
	}
	
	
	public void storeParameters()
	{
		if (_data.getGosar().getGosarOpen().getValue("gosarmode") != null)
			_gosarmode = Integer.parseInt(_data.getGosar().getGosarOpen().getValue("gosarmode"));
	}
	
	
	public void resetOptions()
	{
		// Steady 3D build without EMAG calculation, endwindings or exterior
		_data.setSteady(true);
		_data.setEmagCalc(false);
		_data.set2DSim(false);
		_data.setZEqualsZeroPlaneSymmetrySim(false);
		_data.setBuildRotorWindings(false);
		_data.setBuildWindings(false);
		_data.setBuildExterior(false);
	}

	
	/**
	 * Reads the flags back from the data object, so it must run after resetOptions.
	 */
	private void printForDebug()
	{
		System.out.println("Setup GoSAR: Setting EMAG calculation to: "+_data.getEmagCalc());
		System.out.println("Setup GoSAR: Setting 2D simulation to: "+_data.get2DSim());
		System.out.println("Setup GoSAR: Setting Z=0 plane symmetry simulation to: "+_data.getZEqualsZeroPlaneSymmetrySim());
		System.out.println("Setup GoSAR: Setting build rotor endwindings to: "+_data.getBuildRotorWindings());
		System.out.println("Setup GoSAR: Setting build stator endwindings to: "+_data.getBuildWindings());
		System.out.println("Setup GoSAR: Setting build exterior to: "+_data.getBuildExterior()+"\n");
		System.out.println("Setup GoSAR: GoSAR Model = "+_gosarmode+"\n");		
	}
}
