package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.common.ConstantScalarProfileMethod;
import star.common.Region;
import star.common.ScalarProfile;
import star.common.Simulation;
import star.electromagnetism.common.ExcitationCoilAmpereTurnMethod;
import star.electromagnetism.common.ExcitationCoilConductorRelativeArea;
import star.electromagnetism.common.ExcitationCoilConductorRelativeOrAbsoluteArea;
import star.electromagnetism.common.ExcitationCoilElectricCurrentDensityMagnitudeProfile;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * 
 * Class that allows assignment of excitation current densities, read from the Speed GDF files, to the corrresponding regions.
 * 
 */
public class SpeedAssignIDensityToRegions {

	private Simulation _sim = null;
	private GDFData _data;
	private SpeedGUI _sgui;
	private SpeedSetPhysicsContinuaSolids _sspcs;
	private HashMap<String, Boolean> _coilModelIsActive = null;
	private double _coilArea = 1.0e-4;				// Initialisation coil conductor total area (in m**2)
	private int _nturns = 10;						// Initialisation number of turns for the coil
	private int _nsections = 1;						// Initialisation number of sections for the coil
	private double _idensity = 0.0;					// Initialisation coil current density read from GDF data (in A/m**2)
	private double _current = 0.0;					// Initialisation coil current in conductor (in A)
	private double _coilConductorRelativeArea = 30.0;		// Initialise the wire area as a percentage of the coil area (in %)
	private boolean _printDebug = false;


	/**
	 * Constructor.
	 * 
	 * @param sim Simulation object
	 * @param data Speed GDF data
	 * @param sgui GUI object
	 * @param sspcs Object containing the "setup phsyics" methods
	 */
	public SpeedAssignIDensityToRegions(Simulation sim, GDFData data, SpeedGUI sgui, SpeedSetPhysicsContinuaSolids sspcs) {
		//
		// Initialise variables
		//

		this._sim = sim;
		this._data = data;
		this._sgui = sgui;
		// Only the map of coil models is kept from sspcs, so later changes to that object reach
		// this class only if the same map instance is updated.
		this._coilModelIsActive = sspcs.getCoilModelIsActivated();

		//
		// Variables end
		//
	}


	/**
	 * Assign the Engineering Density (i.e. A/m**2) present in Speed GDF maps, for each coil found, to the corresponding regions.
	 * 
	 */
	public void assign() {
		// With windings built, every winding region gets the default excitation; otherwise only
		// coil regions matching an active coil model get GDF-derived values.
		if (this._sgui.getBuildWindings()) {
			assignToWindings();
		} else {
			assignToCoils();
		}
	}

	/**
	 * Matches each region against the coil model keys by substring, then against GDF subdomains by
	 * exact name built as the unquoted model key, a space and the tag.
	 */
	private void assignToCoils() {
		//
		// Get the initial Engineering Density values from the GDF file,
		// and then assign to corresponding regions
		//

		// Go through all the regions and select the coils
		//
		for (Region sreg : this._sim.getRegionManager().getObjects())
		{
			String regName = sreg.getPresentationName();

			// Update Coil regions with Engineering Density (in A/m**2)
			//
			Iterator<String> itCoilModel = this._coilModelIsActive.keySet().iterator();			
			while(itCoilModel.hasNext()) {
				String keyCoilModel = itCoilModel.next();

				// A region containing several coil model keys is set up once for each active
				// match.
				if(regName.contains(keyCoilModel)) {
					if (!this._coilModelIsActive.get(keyCoilModel)) continue;	// Coil model is not activated, so don't set values

					if (this._printDebug) System.out.println("\tSetting excitation method to windings: coilModelIsActive for Region = " + regName + "\n");

					// Get Idensity (in A/m**2) from GDF data and then set a value for the current given the area of each turn.
					// Assign current to coil regions
					//
					this._idensity = 0.0;
					this._current = 0.0;
					HashMap<String, Vector<GDFSubdomain>> modelSubdomains = this._data.getModelSubdomains();			
					Iterator<String> msdIt = modelSubdomains.keySet().iterator();
					while(msdIt.hasNext()) {
						String key = msdIt.next();
						Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);			
						Iterator<GDFSubdomain> sdIt = v_sd.iterator();

						while(sdIt.hasNext()) {
							GDFSubdomain sd = sdIt.next();

							// Strips one leading and one trailing double quote from the GDF key so
							// it can match a region name.
							String keyNew = key.replaceAll("^\"|\"$", "");

							if(sd.getProperty("tag") != null &&
									sd.getProperty("idensity") != null) {

								String  tag = sd.getProperty("tag");
								String regNameGDF = keyNew + " " + tag;

								if(regName.equals(regNameGDF)) {

									// Get Idensity (in A/m**2) from GDF data and then set a value for the current given the area of each turn
									//
									this._idensity = Double.parseDouble(sd.getProperty("idensity"));
									// Current is density times the fixed coil area, e.g. 2.0e6
									// A/m**2 * 1.0e-4 m**2 = 200 A.
									this._current = (this._idensity * this._coilArea);

									if (this._printDebug) System.out.println("\tAssign CD to Regions: idensity found for Region = " + regName);
									if (this._printDebug) System.out.println("\tAssign CD to Regions: idensity = " + this._idensity + "\n");

								}
							}
						}
					}
					//
					// Get Idensity (in A/m**2) from GDF data and then set a value for the current given the area of each turn. End



					// Assign current to coil region. Update the region with the excitation parameters (current, number of
					// turns, number of sections, relative area).
					//
					setupExcitationCoil(sreg);

				}
			}
		}
	}

	private void assignToWindings() {
		// Go through all the regions and select the windings
		//
		for (Region sreg : this._sim.getRegionManager().getObjects()) {
			String regName = sreg.getPresentationName();
			// Rotor field windings are excluded; every other region with "Winding" in its name
			// gets the current held in the fields, which assignToWindings never sets from GDF
			// data.
			if (regName.contains("Winding") && !regName.contains("Rotor Field Winding")) {
				setupExcitationCoil(sreg);
			}
		}
	}

	/**
	 * Configures the ampere-turn method with the stored turns, sections and current, and selects
	 * the relative-area option before setting its percentage.
	 */
	private void setupExcitationCoil(Region region) {
		ExcitationCoilElectricCurrentDensityMagnitudeProfile excitationCoilElectricCurrentDensityMagnitudeProfile =
				(ExcitationCoilElectricCurrentDensityMagnitudeProfile) region.getValues().get(ExcitationCoilElectricCurrentDensityMagnitudeProfile.class);
		ExcitationCoilAmpereTurnMethod excitationCoilAmpereTurnMethod =
				(ExcitationCoilAmpereTurnMethod) excitationCoilElectricCurrentDensityMagnitudeProfile.getMethod(ExcitationCoilAmpereTurnMethod.class);
		excitationCoilAmpereTurnMethod.getNTurns().setValue((double)this._nturns);									// Set number of turns for the coil
		excitationCoilAmpereTurnMethod.setNSections(this._nsections);												// Set number of sections for the coil

		ScalarProfile scalarProfile = excitationCoilAmpereTurnMethod.getCurrentProfile();
		ConstantScalarProfileMethod constantScalarProfileMethod =
				(ConstantScalarProfileMethod) scalarProfile.getMethod(ConstantScalarProfileMethod.class);
		constantScalarProfileMethod.getQuantity().setValue(this._current);											// Set current for the coil, in A

		ExcitationCoilConductorRelativeOrAbsoluteArea excitationCoilConductorRelativeOrAbsoluteArea = excitationCoilAmpereTurnMethod.getCoilArea();
		// Option index 0 selects the relative area; the percentage set below applies only under
		// that choice.
		excitationCoilConductorRelativeOrAbsoluteArea.getRelativeOrAbsoluteOption().setSelected(0);					// Radio button to set Coil Conductor Relative Area
		ExcitationCoilConductorRelativeArea excitationCoilConductorRelativeArea =
				excitationCoilConductorRelativeOrAbsoluteArea.getRelativeArea();
		excitationCoilConductorRelativeArea.setPercentage(this._coilConductorRelativeArea);

		printForDebug(region.getPresentationName());
	}

	private void printForDebug(String regName) {
		System.out.println("Assign Current to Regions: Region = " + regName);
		System.out.println("Assign Current to Regions: Current Density = " + this._idensity);
		System.out.println("Assign Current to Regions: Total Current = " + this._current);
		System.out.println("Assign Current to Regions: Frontal Area = " + this._coilArea);
		System.out.println("Assign Current to Regions: No. of Turns = " + this._nturns);
		System.out.println("Assign Current to Regions: No. of Sections = " + this._nsections);
		System.out.println("Assign Current to Regions: Coil Conductor Relative Area = " + this._coilConductorRelativeArea + "\n");
	}
}
