/*
 * Sets the local direction field that orients excitation in winding regions and in regions of
 * active coils. set chooses the method once from the GDF buildWindings flag. When windings are
 * built, the direction follows the part curve named Default on the solid model part that has the
 * region's name; otherwise it is a constant unit vector along z. A region qualifies if its name
 * contains Winding but not Rotor Field Winding, or, for all other regions, if its name contains a
 * key flagged active in the coil-model map from SpeedSetPhysicsContinuaSolids.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;

import star.cadmodeler.SolidModelPart;
import star.common.ConstantVectorProfileMethod;
import star.common.PartCurve;
import star.common.Region;
import star.common.Simulation;
import star.common.SimulationPartManager;
import star.electromagnetism.common.LocalDirectionFieldFeatureCurveMethod;
import star.electromagnetism.common.LocalDirectionFieldProfile;
import star.speed.parser.GDFData;

public class SpeedSetExcitationPartCurveToWinding {
	
	private Simulation _sim = null;
	private GDFData _data;
	/**
	 * Fetched from SpeedSetPhysicsContinuaSolids in the constructor, so that object must have set
	 * its activation flags first.
	 */
	private HashMap<String, Boolean> _coilModelIsActive = null;
	private boolean _printDebug = false;
	
	public SpeedSetExcitationPartCurveToWinding(Simulation sim, GDFData data, SpeedSetPhysicsContinuaSolids sspcs){
		_sim = sim;
		_data = data;
		_coilModelIsActive = sspcs.getCoilModelIsActivated();
	}
	
	public void set(){
		//
		// Set attribute local direction field from feature curve method
		//
		int directionMethod = 0;
		if ( _data.getBuildWindings() ) {
			directionMethod = 1;
		}
		for (Region reg : _sim.getRegionManager().getObjects()) { 
			String regName = reg.getPresentationName();
			if ( regName.contains("Winding") ) {
				// Regions whose names contain Rotor Field Winding are skipped; because they fall
				// in the Winding branch, they are never checked against coil-model keys either.
				if ( ! regName.contains("Rotor Field Winding" ) ) {
					if ( _printDebug ) {
						System.out.println("\tSetting excitation method to windings: Region = " + regName);
					}
					if ( directionMethod == 1 ) {
						partCurveMethod( reg, regName );
					} else {
						// set local direction field from constant vector, flux z-direction
						constantProfileMethod( reg, regName );
					}
				}
			} else {
				// Other regions qualify only through an active coil-model key found in their name;
				// a region containing two active keys is configured twice.
				Iterator it = _coilModelIsActive.keySet().iterator();
				while ( it.hasNext() ) {
					String key = (String) it.next();
					if ( regName.contains(key) && _coilModelIsActive.get(key))  {
						if ( _printDebug ) {
							System.out.println("\tSetting excitation method to windings: Region = " + regName);
						}
						if ( directionMethod == 1 ) {
							partCurveMethod( reg, regName );
						} else {
							// set local direction field from constant vector, flux z-direction
							constantProfileMethod( reg, regName );
						}
					}
				}
			}
		}
		// Prints a separator after the run, even when no region qualified.
		System.out.println("");
	}
	
	private void constantProfileMethod(Region reg, String regName){
		// set local direction field from constant vector, flux z-direction
		LocalDirectionFieldProfile localDirectionFieldProfile 
			= ((LocalDirectionFieldProfile) reg.getValues().get(LocalDirectionFieldProfile.class));
		// setMethod switches the profile to the constant method before getMethod fetches that
		// method object, on which (0, 0, 1) is written.
		localDirectionFieldProfile.setMethod(ConstantVectorProfileMethod.class);
		((ConstantVectorProfileMethod) localDirectionFieldProfile.getMethod(ConstantVectorProfileMethod.class)).
				getQuantity().setComponents(0.0, 0.0, 1.0);
		System.out.println("Setting Constant Profile Excitation to Region: " + regName);
	}
	
	private void partCurveMethod(Region reg, String regName){
		// Looks the part up by the region's presentation name, so region and part must share a
		// name; the result is cast to SolidModelPart.
		SolidModelPart solidModelPart = (SolidModelPart) 
				((SimulationPartManager) _sim.get(SimulationPartManager.class)).
				getPart(regName);
		PartCurve partCurve = 
				(PartCurve) solidModelPart.getPartCurveManager().getObject("Default");
		LocalDirectionFieldProfile localDirectionFieldProfile 
			= ((LocalDirectionFieldProfile) reg.getValues().get(LocalDirectionFieldProfile.class));
		// The method is selected before it is fetched; the curve and flip option index 0 are then
		// both written on that method object.
		localDirectionFieldProfile.setMethod(LocalDirectionFieldFeatureCurveMethod.class);
		((LocalDirectionFieldFeatureCurveMethod) localDirectionFieldProfile.
                getMethod(LocalDirectionFieldFeatureCurveMethod.class)).getParts().setObjects( partCurve );
		((LocalDirectionFieldFeatureCurveMethod) localDirectionFieldProfile.
		getMethod(LocalDirectionFieldFeatureCurveMethod.class)).getFlipOption().setSelected(0);
		System.out.println("Setting Excitation Part Curve to Region: " + regName + ", Part Curve = " 
				+ partCurve.getPresentationName());
	}

}
