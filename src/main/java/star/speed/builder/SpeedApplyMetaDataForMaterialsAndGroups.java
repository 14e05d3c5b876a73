package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.StringVector;
import star.cadmodeler.SolidModelPart;
import star.common.CompositePart;
import star.common.GeometryPart;
import star.common.MetaData;
import star.common.Simulation;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * Class to set the meta data for materials and groups in the given simulation.
 *
 */
public class SpeedApplyMetaDataForMaterialsAndGroups {
	// the simulation used for getting and setting the meta data of the solid model parts
	private Simulation _sim = null;
	// the GDFData object containing the data of the input gdf file
	private GDFData _data;
	// the vector of the solid model parts
	private Vector<SolidModelPart> _solidModelParts = new Vector<SolidModelPart>();
	// the exterior flag read from the gdf file (1 or 0)
	private int _isExterior;
	// private boolean to print debug information
	private boolean _printDebug = false;
	// private boolean to print debug information for meta data strings
	private boolean _printDebugMetaDataString = false;
	
	// the constructor
	public SpeedApplyMetaDataForMaterialsAndGroups(Simulation sim, GDFData data) {
		// assign class variables with the given objects
		_sim = sim;
		_data = data;

		// get the integer _isExterior from the exterior data of the gdf file
		_isExterior = Integer.parseInt(data.getExterior().getValue("isexterior"));
	}
	
	// the method to collect the solid model parts and set their meta data
	public void apply() {
		// collect the solid model parts
		collectSolidModelParts();
		// set up the meta data for the collected solid model parts
		setMetaData();
	}
	
	// the method to collect the solid model parts
	private void collectSolidModelParts() {
		// a composite part
		CompositePart compositePart = null;
		// iterate through the geometry part manager of the simulation
		for (GeometryPart geometryPart1 : _sim.getGeometryPartManager().getObjects()) {
			// if the current geometry part is a solid model part
			if (geometryPart1 instanceof SolidModelPart) {
				// convert current geometry part to a solid model part and add it to the vector
				final SolidModelPart solidModelPart = (SolidModelPart) geometryPart1;
				// Only three levels are searched: top level, children of a top-level composite,
				// and their children; solid model parts nested deeper are not collected.
				_solidModelParts.add(solidModelPart);

				// print debug information, if set
				if (_printDebug) {
					System.out.println("\tSolid Model Part (Group 1) = " + solidModelPart.getPresentationName());
				}
			}
			// if the current geometry part is a composite part
			else if (geometryPart1 instanceof CompositePart) {
				// convert current geometry part to a composite part
				compositePart = (CompositePart) geometryPart1;

				// print debug information, if set
				if (_printDebug) {
					System.out.println("\tComposite Part (Group 1) = " + compositePart.getPresentationName());
				}

				// iterate through the child geometry parts of the current composite part
				for (GeometryPart geometryPart2 : compositePart.getChildParts().getObjects()) {
					// if the current geometry part is a solid model part
					if (geometryPart2 instanceof SolidModelPart) {
						// convert current geometry part to a solid model part and add it to the vector
						final SolidModelPart solidModelPart = (SolidModelPart) geometryPart2;
						_solidModelParts.add(solidModelPart);

						// print debug information, if set
						if (_printDebug) {
							System.out.println(
									"\tSolid Model Part (Group 1) = " + solidModelPart.getPresentationName());
						}
					}
					// if the current geometry part is a composite part
					else if (geometryPart2 instanceof CompositePart) {
						// convert current geometry part to a composite part
						compositePart = (CompositePart) geometryPart2;

						// print debug information, if set
						if (_printDebug) {
							System.out
									.println("\tComposite Part (Group 2) = " + compositePart.getPresentationName());
						}

						// iterate through the child geometry parts of the current composite part
						for (GeometryPart geometryPart3 : compositePart.getChildParts().getObjects()) {
							// if the current geometry part is a solid model part
							if (geometryPart3 instanceof SolidModelPart) {
								// convert current geometry part to a solid model part and add it to the vector
								final SolidModelPart solidModelPart = (SolidModelPart) geometryPart3;
								_solidModelParts.add(solidModelPart);

								// print debug information, if set
								if (_printDebug) {
									System.out.println("\t\tSolid Model Part (Group 3) = "
											+ solidModelPart.getPresentationName());
								}
							}
						}
					}
				}
			}
		}

		// print debug information, if set
		if (_printDebug) {
			printSolidModelParts(_solidModelParts);
		}
	}
	
	// the method to set the meta data for the solid model parts collected
	private void setMetaData() {
		// a Hash Map containing the meta data table strings for materials
		final HashMap<String, String> metaDataTableMaterStrings = new HashMap<String, String>();
		// a Hash Map containing the meta data table strings for groups
		final HashMap<String, String> metaDataTableGroupStrings = new HashMap<String, String>();
		// the name of the current solid model part
		String smpName = null;
		// the meta data table string for the material of the current solid model part
		String metaDataTableStringMater = null;
		// the meta data table string for the group of the current solid model part
		String metaDataTableStringGroup = null;
		// the meta data table string containing the materials and the groups
		String metaDataTableString = null;
		// the group number of the current solid model part
		String groupNo = null;
		// the material number of the current solid model part
		String matNo = null;

		// iterate through the vector of solid model parts
		final Iterator it = _solidModelParts.iterator();
		// Each part gets a data table string like {'MaterialNumber':'2', 'GroupNumber':'0'};
		// values stay quoted strings here.
		while (it.hasNext()) {
			// get the current solid model part of the vector
			final SolidModelPart smp = (SolidModelPart) it.next();
			// set the name of the current solid model part
			smpName = smp.getPresentationName();

			// get the group number of the current solid model part
			groupNo = getGroupNo(smpName);

			// get the material number of the current solid model part
			matNo = getMatNo(smpName);

			// build the meta data table string for the material of the current solid model
			// part
			metaDataTableStringMater = "'MaterialNumber':'" + matNo + "'";

			// build the meta data table string for the group of the current solid model
			// part
			metaDataTableStringGroup = "'GroupNumber':'" + groupNo + "'";

			// build the meta data table string for the meta data from material and group
			metaDataTableString = "{" + metaDataTableStringMater + ", " + metaDataTableStringGroup + "}";

			// get the meta data of the current solid model part
			final MetaData metaData = smp.getMetaData();

			// set the data table string of the current solid model part
			metaData.setDataTableString(metaDataTableString);

			// store the meta data table string for materials and group in hash map based on
			// solid model part name
			metaDataTableMaterStrings.put(smpName, metaDataTableStringMater);
			// Keyed by presentation name, so two parts with the same name keep only the strings of
			// the later one.
			metaDataTableGroupStrings.put(smpName, metaDataTableStringGroup);

			// print debug information, if set
			if (_printDebugMetaDataString) {
				System.out.println("\t" + "partName = " + smpName + ", metaDataTableStringMater = "
						+ metaDataTableStringMater + ", metaDataTableStringGroup = " + metaDataTableStringGroup
						+ ", metaDataTableString = " + metaDataTableString);
			}

			// print information
			System.out.println("Apply MetaData for Materials and Groups: partName = " + smpName
					+ ", Data Table String = " + metaData.getDataTableString());
		}

		// The blank line is printed only after at least one part was written.
		if (!_solidModelParts.isEmpty())
			System.out.println("");

		// set the hash maps containing the meta data strings
		_data.setMetaDataTableMaterStrings(metaDataTableMaterStrings);
		// Replaces the maps stored in the data object with the ones built in this call.
		_data.setMetaDataTableGroupStrings(metaDataTableGroupStrings);

		// print debug information, if set
		if (_printDebugMetaDataString) {
			printDebugMetaDataStringHashMap("Materials:", _data.getMetaDataTableMaterStrings());
			printDebugMetaDataStringHashMap("Groups:", _data.getMetaDataTableGroupStrings());
		}
	}

	// method to find the material number based on the name of the solid model part
	public String getMatNo(final String smpName) {
		// make the solid model part name lower case
		final String smpNameLowerCase = smpName.toLowerCase();

		// initialize material number
		String material = "-1";

		// initialize boolean if a material is found
		boolean matFound = false;

		// get the material from sub domain properties in the data from data struct
		if (_data.getGDFVersion() < 2.0) {
			// get the basic subdomains from the data
			final HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

			// iterate through the basic subdomains
			final Iterator it1 = basicSubdomains.keySet().iterator();
			while (it1.hasNext()) {
				// get the current sub domain
				final String key = (String) it1.next();
				// Keys may carry surrounding double quotes; only one leading and one trailing
				// quote are removed, so "\"Rotor\"" becomes "Rotor" before the substring match
				// against the part name.
				final String keyNew = key.replaceAll("^\"|\"$", "");

				// if the solid model part is in the current subdomain
				if (smpName.contains(keyNew)) {
					final GDFSubdomain sd = basicSubdomains.get(key);

					// if the material was assigned in the current subdomain
					// set it in the variable material
					if (sd.getProperty("material") != null) {
						material = sd.getProperty("material");
						// set the boolean material found
						matFound = true;
					}
				}
			}
		}
		// get the material from sub domain properties in the data from model data
		// struct (in version >= 2.0)
		else {
			// get the model subdomains from the data
			final HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();

			// iterate through the model subdomains
			final Iterator mIt1 = modelSubdomains.keySet().iterator();
			while (mIt1.hasNext()) {
				// get the current sub domain
				final String key = (String) mIt1.next();
				final String keyNew = key.replaceAll("^\"|\"$", "");

				// if the solid model part is in the current subdomain
				if (smpName.contains(keyNew)) {
					final Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);

					// iterate through the subdomains
					final Iterator vIt2 = v_sd.iterator();
					while (vIt2.hasNext()) {
						final GDFSubdomain sd = (GDFSubdomain) vIt2.next();

						// if the material was assigned in the current subdomain
						// set it in the variable material
						if (sd.getProperty("material") != null) {
							material = sd.getProperty("material");
							// set the boolean material found
							matFound = true;
						}
					}
				}
			}
		}

		// Region names are only consulted when no subdomain matched with a material property; each
		// subdomain with a regname can overwrite the running value, so again the last matching
		// region in iteration order wins.
		if (!matFound) {
			// get the material from regions in the data from data struct
			String regnameNewLowerCase = new String();
			
			if (_data.getGDFVersion() < 2.0) {
				// get the basic subdomains from the data
				final HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

				// iterate through the basic subdomains
				final Iterator it2 = basicSubdomains.keySet().iterator();
				while (it2.hasNext()) {
					// get the current sub domain
					final String key = (String) it2.next();
					final GDFSubdomain sd = basicSubdomains.get(key);

					// if the subdomain has a region specified
					if (sd.getProperty("regname") != null) {
						// get the region name and only the string without quotation marks
						final String regname = sd.getProperty("regname");
						final String regnameNew = regname.replaceAll("^\"|\"$", "");

						// make the region name lower case
						regnameNewLowerCase = regnameNew.toLowerCase();
						// Passes the current value in so a non-matching region leaves it
						// unchanged.
						material = getMatNoContinue(material, smpName, regnameNewLowerCase);
					}
				}
			}
			// get the material from regions in the data from model data struct (in
			// version >= 2.0)
			else {
				// get the model subdomains from the data
				final HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();

				// iterate through the model subdomains
				final Iterator mIt2 = modelSubdomains.keySet().iterator();
				while (mIt2.hasNext()) {
					// get the current sub domain
					final String key = (String) mIt2.next();
					final Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);

					// iterate through the subdomains
					final Iterator vIt2 = v_sd.iterator();
					while (vIt2.hasNext()) {
						final GDFSubdomain sd = (GDFSubdomain) vIt2.next();

						// if the subdomain has a region specified
						if (sd.getProperty("regname") != null) {
							final String regname = sd.getProperty("regname");
							final String regnameNew = regname.replaceAll("^\"|\"$", "");

							// make the region name lower case
							regnameNewLowerCase = regnameNew.toLowerCase();
							material = getMatNoContinue(material, smpName, regnameNewLowerCase);
						}
					}
				}
			}
		}

		// The rotor/stator fallback is tested only when neither subdomains nor regions gave a
		// material; "rotor" is checked first, so a name containing both
		// words gets material "2".
		if (!matFound && material.equals("-1")) {
			if (smpNameLowerCase.contains("rotor")) {
				material = "2";
			} else if (smpNameLowerCase.contains("stator")) {
				material = "3";
			}
		}

		// This chain runs after the subdomain, region and rotor/stator lookups and overrides them,
		// so a name keyword such as "Exterior" or "Coil" always wins over gdf data; order matters
		// because "Rotor Field Winding" must not be caught by the plain "Winding" branch.
		if (smpName.contains("Exterior")) {
			material = "0";
		} else if (smpName.contains("Coil") && _data.getProgramId() != 64) {
			material = "1";
		} else if (smpName.contains("Slot") && !smpName.contains("SlotCentre")) {
			material = "1";
		} else if (smpName.contains("Winding") && !smpName.contains("Rotor Field")) {
			material = "1";
		} else if (smpName.contains("Rotor Field Winding")) {

			material = "10";
		} else if (smpName.contains("Cage") && !smpName.contains("Endring")) {
			material = "6";
		} else if (smpName.contains("Endring")) {
			material = "22";
		} else if (smpName.contains("Epoxy")) {
			material = "23";
		}

		else if (smpName.contains("ins_S") && smpName.contains("_L") && smpName.contains("_P")
				&& smpName.contains("_W")) {
			material = "27";
		}

		// special coil materials for program id 64
		if (_data.getProgramId() == 64) {
			// With program id 64 the generic "Coil" branch above is skipped, so coils are decided
			// only here; "S-Coil" is tested first because it also contains "Coil".
			if (smpName.contains("S-Coil")) {
				material = "10";
			} else if (smpName.contains("Coil") && !smpName.contains("S-Coil")) {
				material = "1";
			}
		}

		// for non material 5 magnets.. special material case
		final HashMap<String, Integer> nonMat5MagnetBodies = _data.getNonMat5MagnetBodies();
		// Runs last, so a magnet body listed here overrides every earlier rule; the test is
		// key.contains(smpName), meaning the key must contain the part name, not the other way
		// round.
		final Iterator it = nonMat5MagnetBodies.keySet().iterator();
		while (it.hasNext()) {
			final String key = (String) it.next();
			if (key.contains(smpName))
				material = Integer.toString(nonMat5MagnetBodies.get(key));
		}

		// if no material was set print the name of the solid model part
		if (material.equals("-1")) {
			System.out.println("Apply MetaData for Materials and Groups: Material No. not found for partName = "
					+ smpName);
		}

		// Returns "-1" only when no rule matched; callers write that string into the data table as
		// is.
		return material;
	}

	// method to help find the material number based on the name of the solid model
	// part
	private String getMatNoContinue(String material, final String smpName, final String regnameNewLowerCase) {
		// make the solid model part name lower case
		final String smpNameLowerCase = smpName.toLowerCase();

		// Only the first keyword contained in the region name is tested, so a region named like
		// "rotor steel slot" is treated as rotor steel; the part name must contain the whole
		// lowercased region name, not just the keyword.
		if (regnameNewLowerCase.contains("rotor steel")) {
			if (smpNameLowerCase.contains(regnameNewLowerCase)) {
				material = "2";
			}
		} else if (regnameNewLowerCase.contains("stator steel")) {
			if (smpNameLowerCase.contains(regnameNewLowerCase)) {
				material = "3";
			}
		} else if (regnameNewLowerCase.contains("shoe")) {
			if (smpNameLowerCase.contains(regnameNewLowerCase)) {
				material = "8";
			}
		} else if (regnameNewLowerCase.contains("slot")) {
			if (smpNameLowerCase.contains(regnameNewLowerCase)) {
				material = "23";
			}
		} else if (regnameNewLowerCase.contains("epoxy")) {
			if (smpNameLowerCase.contains(regnameNewLowerCase)) {
				material = "23";
			}
		} else if (regnameNewLowerCase.contains("air")) {
			if (smpNameLowerCase.contains(regnameNewLowerCase)) {
				material = "24";
			}
		} else if (regnameNewLowerCase.contains("enamel")) {
			if (smpNameLowerCase.contains(regnameNewLowerCase)) {
				material = "27";
			}
		} else if (regnameNewLowerCase.contains("phase")) {
			if (smpNameLowerCase.contains(regnameNewLowerCase)) {
				material = "28";
			}
		}

		return material;
	}

	// method to find the group number based on the name of the solid model part
	public String getGroupNo(final String smpName) {
		// make the solid model part name lower case
		final String smpNameLowerCase = smpName.toLowerCase();

		// initialize group number
		String group = "-1";

		// initialize boolean if a group is found
		boolean groupFound = false;

		// get the group from sub domain properties in the data from data struct
		if (_data.getGDFVersion() < 2.0) {
			// get the basic subdomains from the data
			final HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

			// iterate through the basic subdomains
			final Iterator it1 = basicSubdomains.keySet().iterator();
			while (it1.hasNext()) {
				// get the current sub domain
				final String key = (String) it1.next();
				final String keyNew = key.replaceAll("^\"|\"$", "");

				// if the solid model part is in the current subdomain
				if (smpName.contains(keyNew)) {
					final GDFSubdomain sd = basicSubdomains.get(key);

					// if the group was assigned in the current subdomain
					// set it in the variable group
					if (sd.getProperty("group") != null) {
						group = sd.getProperty("group");
						groupFound = true;
					}
				}
			}
		}
		// get the group from sub domain properties in the data from model data
		// struct (in version >= 2.0)
		else {
			// get the model subdomains from the data
			final HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();

			// iterate through the model subdomains
			final Iterator mIt1 = modelSubdomains.keySet().iterator();
			while (mIt1.hasNext()) {
				// get the current sub domain
				final String key = (String) mIt1.next();
				final String keyNew = key.replaceAll("^\"|\"$", "");

				// if the solid model part is in the current subdomain
				if (smpName.contains(keyNew)) {
					final Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);

					// iterate through the subdomains
					final Iterator vIt2 = v_sd.iterator();
					while (vIt2.hasNext()) {
						final GDFSubdomain sd = (GDFSubdomain) vIt2.next();

						// if the group was assigned in the current subdomain
						// set it in the variable group
						if (sd.getProperty("group") != null) {
							group = sd.getProperty("group");
							groupFound = true;
						}
					}
				}
			}
		}

		// if the group could not be found previously get it from regions
		if (!groupFound) {
			// get the group from regions in the data from data struct
			String regnameNewLowerCase = new String();
			
			if (_data.getGDFVersion() < 2.0) {
				// get the basic subdomains from the data
				final HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

				// iterate through the basic subdomains
				final Iterator it2 = basicSubdomains.keySet().iterator();
				while (it2.hasNext()) {
					// get the current sub domain
					final String key = (String) it2.next();
					final GDFSubdomain sd = basicSubdomains.get(key);

					// if the subdomain has a region specified
					if (sd.getProperty("regname") != null) {
						// get the region name and only the string without quotation marks
						final String regname = sd.getProperty("regname");
						final String regnameNew = regname.replaceAll("^\"|\"$", "");

						// make the region name lower case
						regnameNewLowerCase = regnameNew.toLowerCase();
						group = getGroupNoContinue(group, smpName, regnameNewLowerCase);
					}
				}
			}
			// get the group from regions in the data from model data struct (in version
			// >= 2.0)
			else {
				// get the model subdomains from the data
				final HashMap<String, Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains();

				// iterate through the model subdomains
				final Iterator mIt2 = modelSubdomains.keySet().iterator();
				while (mIt2.hasNext()) {
					// get the current sub domain
					final String key = (String) mIt2.next();
					final Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);

					// iterate through the subdomains
					final Iterator vIt2 = v_sd.iterator();
					while (vIt2.hasNext()) {
						final GDFSubdomain sd = (GDFSubdomain) vIt2.next();

						// if the subdomain has a region specified
						if (sd.getProperty("regname") != null) {
							final String regname = sd.getProperty("regname");
							final String regnameNew = regname.replaceAll("^\"|\"$", "");

							// make the region name lower case
							regnameNewLowerCase = regnameNew.toLowerCase();
							group = getGroupNoContinue(group, smpName, regnameNewLowerCase);
						}
					}
				}
			}
		}

		// if no group was set previously look for a group depending on the part name
		if (!groupFound) {
			if (smpNameLowerCase.contains("rotor")) {
				group = "0";
			} else if (smpNameLowerCase.contains("stator")) {
				group = "1";
			}
		}

		if (smpName.contains("Exterior")) {
			// For Exterior parts the Inner/Outer group depends on the exterior flag: with 1, Inner
			// is group 1 and Outer group 0; with 0 the two swap; any other flag value leaves the
			// group from earlier steps.
			if (_isExterior == 1) {
				if (smpName.contains("Inner"))
					group = "1";
				else if (smpName.contains("Outer"))
					group = "0";
			} else if (_isExterior == 0) {
				if (smpName.contains("Inner"))
					group = "0";
				else if (smpName.contains("Outer"))
					group = "1";
			}
		}
		else if (smpName.contains("Coil") && _data.getProgramId() != 64)
			group = "1";
		else if (smpName.contains("Slot") && !smpName.contains("SlotCentre"))
			group = "1";
		else if (smpName.contains("Winding") && !smpName.contains("Rotor Field"))
			group = "1";
		else if (smpName.contains("Rotor Field Winding"))
			group = "0";
		else if (smpName.contains("Cage"))
			group = "0";
		else if (smpName.contains("Endring"))
			group = "0";
		else if (smpName.contains("CommBar"))
			group = "0";
		else if (smpName.contains("CommBody"))
			group = "0";
		else if (smpName.contains("Mica"))
			group = "0";
		else if (smpName.contains("Shaft"))
			group = "0";
		else if (smpName.contains("ins_S") && smpName.contains("_L") && smpName.contains("_P")
				&& smpName.contains("_W"))
			group = "1";

		// special coil groups for program id 64
		if (_data.getProgramId() == 64) {
			if (smpName.contains("S-Coil"))
				group = "1";
			else if (smpName.contains("Coil") && !smpName.contains("S-Coil"))
				group = "0";
		}

		// for alternative rotating winding group numbers
		final StringVector altRotatingGroupNos = new StringVector(
				new String[] { "10", "11", "12" });
		final Iterator itAltRotatingGroupNos = altRotatingGroupNos.iterator();
		while (itAltRotatingGroupNos.hasNext()) {
			final String altRotatingGroupNo = (String) itAltRotatingGroupNos.next();
			if (group.equals(altRotatingGroupNo))
				group = "0";
		}

		// if no group was set print the name of the solid model part
		if (group.equals("-1")) {
			System.out.println("Apply MetaData for Materials and Groups: Group No. not found for partName = " + smpName);
		}

		return group;
	}

	// method to help find the group number based on the name of the solid model part
	private String getGroupNoContinue(String group, final String smpName, final String regnameNewLowerCase) {
		// make the solid model part name lower case
		final String smpNameLowerCase = smpName.toLowerCase();

		// Mirrors getMatNoContinue with the same keyword order; only the first keyword contained
		// in the region name is considered.
		if (regnameNewLowerCase.contains("rotor steel")) {
			if (smpNameLowerCase.contains(regnameNewLowerCase)) {
				group = "0";
			}
		} else if (regnameNewLowerCase.contains("stator steel")) {
			if (smpNameLowerCase.contains(regnameNewLowerCase)) {
				group = "1";
			}
		} else if (regnameNewLowerCase.contains("shoe")) {
			if (smpNameLowerCase.contains(regnameNewLowerCase)) {
				group = "0";
			}
		} else if (regnameNewLowerCase.contains("slot")) {
			if (smpNameLowerCase.contains(regnameNewLowerCase)) {
				group = "1";
			}
		} else if (regnameNewLowerCase.contains("epoxy")) {
			if (smpNameLowerCase.contains(regnameNewLowerCase)) {
				group = "1";
			}
		} else if (regnameNewLowerCase.contains("air")) {
			if (smpNameLowerCase.contains(regnameNewLowerCase)) {
				group = "1";
			}
		} else if (regnameNewLowerCase.contains("enamel")) {
			if (smpNameLowerCase.contains(regnameNewLowerCase)) {
				group = "1";
			}
		} else if (regnameNewLowerCase.contains("phase")) {
			if (smpNameLowerCase.contains(regnameNewLowerCase)) {
				group = "1";
			}
		}

		return group;
	}

	// method to print solid model parts
	private void printSolidModelParts(final Vector<SolidModelPart> vector) {
		String partName = null;

		final Iterator it = vector.iterator();
		while (it.hasNext()) {
			final SolidModelPart smp = (SolidModelPart) it.next();
			partName = smp.getPresentationName();

			System.out.println("\t" + "Apply MetaData for Materials and Groups: partName = " + partName);
		}

		if (!vector.isEmpty())
			System.out.println("");
	}

	// method to print debug meta data strings
	private void printDebugMetaDataStringHashMap(final String title, final HashMap<String, String> hashmap) {
		System.out.println("\n\t" + title);

		Iterator it = null;
		String partName = null;
		String metaDataString = null;

		it = hashmap.keySet().iterator();
		while (it.hasNext()) {
			partName = (String) it.next();
			metaDataString = hashmap.get(partName);

			System.out.println("\t\t" + "Part Name = " + partName + ", MetaData String = " + metaDataString);
		}

		if (!hashmap.isEmpty())
			System.out.println("");
	}
}
