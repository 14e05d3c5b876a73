package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.common.CartesianCoordinateSystem;
import star.common.ConstantVectorProfileMethod;
import star.common.CylindricalCoordinateSystem;
import star.common.Region;
import star.common.Simulation;
import star.electromagnetism.common.MagnetizationDirectionEnumeratedOption;
import star.electromagnetism.common.MagnetizationDirectionProfile;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * 
 * Class that allows assignment of the magnet remanent flux densities, read from the Speed GDF files, to the corrresponding regions.
 * 
 */
public class SpeedAssignMagnetisationToRegions {

	private Simulation _sim = null;
	private GDFData _data;
	private SpeedCreateCoordinateSystems _scsys;
	private SpeedCreateMagnetCoordinateSystems _scmcs;
	private Vector<CartesianCoordinateSystem> _cartesianCoordinateSystems = null;
	private Vector<CylindricalCoordinateSystem> _cylindricalCoordinateSystems = null;
	private HashMap<String, CartesianCoordinateSystem> _magnetCoordinateSystems = null;
	private int _skewmodeRotor;
	private boolean _printDebug = false;
	private boolean _printDebugFoundRegionsVector = false;


	/**
	 * Constructor.
	 * 
	 * @param sim Simulation object
	 * @param data Speed GDF data
	 * @param scsys Object containing the coordinate systems
	 * @param scmcs Object containing the magnet coordinate systems
	 */
	public SpeedAssignMagnetisationToRegions(Simulation sim, GDFData data, SpeedCreateCoordinateSystems scsys, SpeedCreateMagnetCoordinateSystems scmcs) {
		//
		// Initialise variables
		//

		this._sim = sim;
		this._data = data;
		this._scsys = scsys;
		this._scmcs = scmcs;
		this._cartesianCoordinateSystems = scsys.getCartesianCoordinateSystems();
		this._cylindricalCoordinateSystems = scsys.getCylindricalCoordinateSystems();
		this._magnetCoordinateSystems = scmcs.getMagnetCoordinateSystems();

		// Set the mode specification used for rotor skew
		//
		if (data.getSkew().getSkewRotor().getValue("mode") != null) {
			// Throws NumberFormatException if the rotor skew mode is not an integer; a missing
			// mode defaults to 0.
			this._skewmodeRotor = Integer.parseInt(data.getSkew().getSkewRotor().getValue("mode"));
		} else {
			this._skewmodeRotor = 0;
		}
		//
		// Variables end
	}

	/**
	 * Returns the integer immediately after the first matching magnet key and a space in the
	 * region name, or -1 when no key matches or no space follows the tag.
	 */
	public int getRegNameTagID(String regName) {

		//
		// Extract the numeric tag that follows a magnet key in the region name.
		// Returns -1 if no tag is found.
		//

		String regNameTag = new String();
		int iregNameTag = -1;

		Iterator<String> it = this._data.getMagnetKeys().iterator();			
		while(it.hasNext()) {
			String magnetKey = it.next();

			if (this._printDebug) System.out.println("\tregName,  magnetKey = " + regName + ", " + magnetKey);

			if(regName.contains(magnetKey)) {
				// Removes the key and its trailing space, e.g. "Magnet 3 Part" with key "Magnet"
				// leaves "3 Part", giving tag 3.
				String regNameTagIndex = regName.replace(magnetKey + " ", "");

				int is = regNameTagIndex.indexOf(" ");
				// The first cut already stops at the first space, so the nested checks below
				// always fall through to parsing the same string.
				if(is > 0) {
					regNameTag = regNameTagIndex.substring(0, is);

					is = regNameTag.indexOf(" ");
					if(is > 0) {
						regNameTag = regNameTag.substring(0, is);

						is = regNameTag.indexOf(" ");
						if(is > 0) {
							regNameTag = regNameTag.substring(0, is);

							is = regNameTag.indexOf(" ");
							if(is > 0) {
								regNameTag = regNameTag.substring(0, is);

								// Throws NumberFormatException if the text before the space is not
								// an integer.
								iregNameTag = Integer.parseInt(regNameTag);
							} else {
								iregNameTag = Integer.parseInt(regNameTag);
							}
						} else {
							iregNameTag = Integer.parseInt(regNameTag);
						}
					} else {
						iregNameTag = Integer.parseInt(regNameTag);
					}
				}

				if (this._printDebug) System.out.println("\tgetRegNameTag: regNameTagIndex, regNameTag = " + regNameTagIndex + ", " + regNameTag + "\n");

			}
		}
		if (this._printDebug) System.out.println("");

		// When several keys match, the last matching key's tag wins.
		return iregNameTag;
	}

	/**
	 * Assign the Magnet Magnetisation present in Speed GDF maps to the corresponding regions.
	 * 
	 */
	public void assign() {


		// Keep track of all the found regions.
		//
		Vector<String> regionsFound = new Vector<String>();


		//
		// Get the Magnet magnetisation direction from the GDF file,
		// and then assign to corresponding regions
		//

		// Go through all the regions and select the magnets to drive
		//
		for (Region sreg : this._sim.getRegionManager().getObjects()) {

			String regName = sreg.getPresentationName();

			// Placeholder chosen so it never equals a real region name on the first comparison.
			String regNameOld = "A#$%^";
			int iregNameTag = getRegNameTagID(regName);
			// Together with regNameOld, ensures the magnetisation is written at most once per
			// region even if several subdomains match.
			boolean regNameDone = false;


			// Update Magnet regions with magnetisation components for each radial value
			//
			HashMap<String, Vector<GDFSubdomain>> modelSubdomains = this._data.getModelSubdomains();					
			Iterator<String> it = modelSubdomains.keySet().iterator();
			while(it.hasNext()) {
				String key = it.next();
				Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);			
				Iterator<GDFSubdomain> sdIt = v_sd.iterator();

				while(sdIt.hasNext()) {
					GDFSubdomain sd = sdIt.next();

					String keyNew = key.replaceAll("^\"|\"$", "");				


					// Make sure material is a magnet
					//
					if(sd.getProperty("material") != null) {
						int material = Integer.parseInt(sd.getProperty("material"));

						// Only subdomains with material code 5 and a tag are treated as magnets
						// here.
						if(material == 5 &&
								sd.getProperty("tag") != null) {

							String tag = sd.getProperty("tag");
							int itag = Integer.parseInt(tag);

							if (regName.contains("agnet") && this._printDebug) System.out.println("\tSearch: regName = " + regName + ", keyNew = " + keyNew + ", tag = " + tag);

							String regNameGDF = new String();
							if (this._printDebug) System.out.println("\titag, iregNameTag = " + itag + ", " + iregNameTag);
							// Subdomains whose tag is below the region's tag are skipped; with -1,
							// all tags pass.
							if(itag >= iregNameTag) {
								regNameGDF = keyNew + " " + tag;

								if (sd.getProperty("radial") != null) {

									// Get radial data from GDF data and then set a value for the components of the 
									// remanent magnetic flux density, given the direction on the coil
									//
									int radial = Integer.parseInt(sd.getProperty("radial"));


									// Assign radial magnetisation to corresponding region
									if ((regName.contains(regNameGDF) || regName.equals(keyNew)) && !regionsFound.contains(regNameGDF)) {

										if(this._printDebugFoundRegionsVector) printFoundRegionsVector(regName, regionsFound);
										regionsFound.add(regName);

										// Assign the data only once per region
										if(!regNameDone && !regName.equals(regNameOld)) {
											regNameDone = true;
											regNameOld = regName;

											// Get the corresponding region
											//
											Region region = this._sim.getRegionManager().getRegion(regName);

											if (this._printDebug) System.out.println("\t\tFound: Assign Mag: regName = " + regName + ", regNameGDF = " + regNameGDF);
											if (this._printDebug) System.out.println("\t\tFound: Assign Mag: regName = " + regName + ", keyNew = " + keyNew);
											if (this._printDebug) System.out.println("\t\tFound: Assign Mag: regName = " + regName + ", tag = " + tag + "\n");


											((MagnetizationDirectionEnumeratedOption)region.getConditions().get(MagnetizationDirectionEnumeratedOption.class)).setSelected(1);
											MagnetizationDirectionProfile remanentMagneticFluxDensityProfile =
													(MagnetizationDirectionProfile) region.getValues().get(MagnetizationDirectionProfile.class);


											// Cylindrical coordinate system of the selected rotor
											//
											CylindricalCoordinateSystem rotorCylindricalCoordinateSystem = this._cylindricalCoordinateSystems.lastElement();
											CartesianCoordinateSystem rotorCartesianCoordinateSystem = this._cartesianCoordinateSystems.lastElement();


											double b1 = 0.0;
											double b2 = 0.0;
											double brmag = 0.0;


											// radial 1 reads br and bt in the rotor cylindrical
											// system; any other value reads bx and by in the
											// region's own magnet system.
											if(radial == 1) {

												if(sd.getProperty("br") != null &&
														sd.getProperty("bt") != null) {

													b1 = Double.parseDouble(sd.getProperty("br"));
													b2 = Double.parseDouble(sd.getProperty("bt"));

													// Note the following line is *critical* to get the correct magnetisation to define
													// Proper magnet orientation from Speed to STAR magnets
													//
													remanentMagneticFluxDensityProfile.setCoordinateSystem(rotorCylindricalCoordinateSystem);

												}
											} else {

												if(sd.getProperty("bx") != null &&
														sd.getProperty("by") != null) {


													b1 = Double.parseDouble(sd.getProperty("bx"));
													b2 = Double.parseDouble(sd.getProperty("by"));

													remanentMagneticFluxDensityProfile.setCoordinateSystem(this._magnetCoordinateSystems.get(regName));
												}
											}

											// If neither pair of components is present, brmag is 0
											// and the division below gives NaN components.
											brmag = Math.sqrt(b1*b1 + b2*b2);


											// Normalise
											b1 = b1 / brmag; 
											b2 = b2 / brmag;


											ConstantVectorProfileMethod constantVectorProfileMethod =
													(ConstantVectorProfileMethod)remanentMagneticFluxDensityProfile.getMethod(ConstantVectorProfileMethod.class);
											constantVectorProfileMethod.getQuantity().setComponents(b1, b2, 0.0); // magnetisation direction


											// This fetches the same profile class as above, so
											// both calls write the same components to it.
											MagnetizationDirectionProfile magnetizationDirectionProfile =
													(MagnetizationDirectionProfile) region.getValues().get(MagnetizationDirectionProfile.class);
											ConstantVectorProfileMethod constantVectorProfileMethodScaling =
													(ConstantVectorProfileMethod)magnetizationDirectionProfile.getMethod(ConstantVectorProfileMethod.class);
											constantVectorProfileMethodScaling.getQuantity().setComponents(b1, b2, 0.0); // scaling vector


											System.out.println("Assign Magnetisation to Regions: radial = " + radial + " for Region " + regName);
											System.out.println("Assign Magnetisation to Regions: b1 = " + b1 + " for Region " + regName);
											System.out.println("Assign Magnetisation to Regions: b2 = " + b2 + " for Region " + regName + "\n");
										}
									}
								}
							}
						}
					}
				}
			}
			if (this._printDebug && regName.contains("agnet")) System.out.println("\n\n\n");
		}

		// Display info for debug
		//
		printForDebug();

	}


	private void printFoundRegionsVector(String regName, Vector<String> vector) {
		System.out.println("");
		Iterator<String> it = vector.iterator();			
		while(it.hasNext()) {
			String regionNamesDone = it.next();
			System.out.println("\t\tRegions done list: Working on region, previously found region names = " + regName + "; " + regionNamesDone);
		}
		System.out.println("");
	}

	private void printForDebug() {
		System.out.println("Assign Magnetisation to Regions: No. of cartesian coordinate systems = " + this._cartesianCoordinateSystems.size());
		System.out.println("Assign Magnetisation to Regions: No. of cylindrical coordinate systems = " + this._cylindricalCoordinateSystems.size());
		System.out.println("Assign Magnetisation to Regions: No. of magnet coordinate systems = " + this._magnetCoordinateSystems.size() + "\n");
	}
}
