/*
 * Builds a swept (directed) mesh for a machine model from parsed GDF data, then shows it in a
 * scene. execute() runs a fixed sequence. It clears old meshes and auto/directed mesh operations,
 * then sorts geometry parts into rotor and stator lists by subdomain group. It reads the outer
 * radius and the CAD bounds for sizing and the view, replaces direct interfaces with mapped ones,
 * and adds a normal-displacement surface segment per region. It then runs one directed mesh
 * operation per non-empty part list, drops extra mesh continua, builds a scene and sets the
 * success flag. State is shared through fields: collect() fills the mesh lists, _radOuter drives
 * both the base size and the view distance, and getPlotCenter() sets the view center.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.NeoObjectVector;
import star.base.neo.StringVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.SolidModelPart;
import star.cadmodeler.TopologicalEntity;
import star.common.BoundaryInterface;
import star.common.ConditionTypeManager;
import star.common.ConstraintSegmentType;
import star.common.Continuum;
import star.common.GeometryPart;
import star.common.Interface;
import star.common.MappedInterface;
import star.common.MeshContinuum;
import star.common.PartContact;
import star.common.PartContactManager;
import star.common.PartSurface;
import star.common.PartSurfaceContactManager;
import star.common.Region;
import star.common.Simulation;
import star.common.SurfaceSegment;
import star.common.Units;
import star.meshing.AutoMeshOperation;
import star.meshing.BaseSize;
import star.meshing.InPlacePartSurfaceContact;
import star.meshing.MeshOperation;
import star.meshing.MeshOperationManager;
import star.meshing.MeshPipelineController;
import star.meshing.PartsMinimumSurfaceSize;
import star.meshing.PartsTargetSurfaceSize;
import star.meshing.PeriodicPartSurfaceContact;
import star.meshing.ProjectToCadOption;
import star.meshing.SurfaceCurvature;
import star.meshing.SurfaceProximity;
import star.meshing.VolumeControlSize;
import star.meshing.VolumeCustomMeshControl;
import star.resurfacer.SurfaceGrowthRate;
import star.resurfacer.VolumeControlResurfacerSizeOption;
import star.solidstress.SolidStressConstraintSegmentOption;
import star.solidstress.SolidStressSourceOption;
import star.solvermeshing.MidSideVertexOption;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;
import star.sweptmesher.DirectedAutoSourceMesh;
import star.sweptmesher.DirectedMeshDistribution;
import star.sweptmesher.DirectedMeshNumLayers;
import star.sweptmesher.DirectedMeshOperation;
import star.sweptmesher.DirectedMeshPartCollection;
import star.vis.CurrentView;
import star.vis.PartDisplayer;
import star.vis.Scene;

/**
 * Used by constructing it with the simulation, CAD model, parsed data and input units, calling
 * execute() once, then reading getSucessfulBuild().
 */
public class SpeedGoSAROperations {
	private Simulation _sim = null;
	private CadModel _cadModel = null;

	private GDFData _data;
	private Units _units;
	/**
	 * Millimetre units, looked up by presentation name; the mesh base size is expressed in these
	 * units.
	 */
	private Units _units_mm = null;

	/**
	 * Filled by collect(); a part whose name matches several subdomain keys is added once per
	 * match.
	 */
	private Vector<GeometryPart> _partsToMeshRotor = new Vector<GeometryPart>();
	private Vector<GeometryPart> _partsToMeshStator = new Vector<GeometryPart>();
	/**
	 * Filled by getPartsToRefine() during each directMesh() call and read only by printForDebug().
	 */
	private Vector<GeometryPart> _partsToRefineRotor = new Vector<GeometryPart>();
	private Vector<GeometryPart> _partsToRefineStator = new Vector<GeometryPart>();

	/**
	 * Relative sizes in percent of the mesh base size: with a base of 1.0 mm, target is 1.0 mm,
	 * minimum 0.1 mm and the volume control size 0.5 mm.
	 */
	private double _targetSizePercent = 100.0;
	private double _minimumSizePercent = 10.0;
	private double _growthRateFactor = 1.3;
	private double _volumeControlSizePercent = 50.0;
	/**
	 * Default outer radius, kept when the exterior data has no "radouter" value.
	 */
	private double _radOuter = 0.05;
	private double _pdist = 0.05;
	/**
	 * View center; stays at the origin when the CAD model has no bodies.
	 */
	private double _cntx = 0.0;
	private double _cnty = 0.0;
	/**
	 * Overwritten by setBaseSize() before any meshing; interpreted in millimetres.
	 */
	private double _meshBaseSize = 1.0;

	/**
	 * Set only as the last step of execute(), so any exception earlier in the sequence leaves it
	 * false.
	 */
	private boolean _successfulBuild = false;

	/**
	 * When true, the per-step diagnostics are printed; printForDebug() and printForDebugCollect()
	 * print regardless of this flag.
	 */
	private boolean _printDebug = false;

	public SpeedGoSAROperations(Simulation sim, CadModel cadModel, GDFData data, Units units) {
		_sim = sim;
		_cadModel = cadModel;
		_data = data;
		_units = units;

		_units_mm = ((Units) sim.getUnitsManager().getObject("mm"));
	}

	/**
	 * Returns true only after execute() has run through to setFinish().
	 */
	public boolean getSucessfulBuild() {
		return _successfulBuild;
	}
	
	// Execute the sequence of meshing operations
	public void execute() {
		// Remove existing meshes and mesh operations, then collect parts
		removeMesh();
		// Existing meshes and operations are cleared before collection so that directMesh() starts
		// from an empty operation set.
		removeAutoMeshOps();
		// collect() must run before directMesh(), because the rotor and stator lists it fills are
		// the mesh inputs.
		collect();

		// Get plot distance
		getPlotDistance();

		// Get plot center
		getPlotCenter();

		// Remove direct interfaces, create mapped interfaces and surface
		// segments
		removeOriginalInterfaces();
		// Mapped interfaces are created only after the direct ones are deleted, so each part
		// contact ends up with a mapped interface rather than both kinds.
		createMappedInterfaces();
		createSurfaceSegments();

		// Build default mesh
		setBaseSize();
		// An empty list gets no directed mesh operation at all.
		if (!_partsToMeshRotor.isEmpty())
			directMesh(_partsToMeshRotor, "Rotor");
		if (!_partsToMeshStator.isEmpty())
			directMesh(_partsToMeshStator, "Stator");

		// Delete MeshContinua
		deleteMeshContinua();
		
		// Runs unconditionally, not just when _printDebug is set.
		printForDebug();

		// Create and visualize a scene for the mesh
		makeMeshPlot();
		
		// Set builder to finished and successful
		setFinish();
	}

	/**
	 * Deletes every direct boundary interface; other interface kinds are left in place. Interface
	 * groups are dissolved first.
	 */
	private void removeOriginalInterfaces() {
		_sim.getInterfaceManager().getGroupsManager().unGroupObjects();

		for (Interface intface : _sim.getInterfaceManager().getObjects()) {
			if (intface instanceof BoundaryInterface) {
				BoundaryInterface dbi = (BoundaryInterface) intface;
				if (dbi.isDirect()) {
					String dnm = dbi.getPresentationName();
					_sim.getInterfaceManager().deleteInterfaces(new Interface[] { dbi });
				}
			}
		}
	}

	/**
	 * Creates one mapped interface per matching surface pair in each part contact. A contact whose
	 * two parts share a name is treated as periodic and uses the part's "Symplane" surfaces.
	 * Otherwise it pairs equally named surfaces from both parts whose names contain both part
	 * names.
	 */
	private void createMappedInterfaces() {
		for (PartContact partContact : ((PartContactManager) _sim.get(PartContactManager.class)).getObjects()) {

			HashMap<String, Vector<PartSurface>> partSurfaceHashMap = new HashMap<String, Vector<PartSurface>>();

			// Find solidmodelparts for speed interfaces
			SolidModelPart smp1 = (SolidModelPart) partContact.getPart1();
			SolidModelPart smp2 = (SolidModelPart) partContact.getPart2();
			String smp1Name = smp1.getPresentationName();
			String smp2Name = smp2.getPresentationName();

			if (_printDebug)
				System.out.println("\tPart Contact between: " + smp1Name + " and " + smp2Name);

			// Find partsurfaces for both parts
			Vector<PartSurface> partSurfaces = new Vector<PartSurface>();

			// Check if periodic
			if (smp1Name.equals(smp2Name)) {
				// Periodic part names
				for (PartSurface partSurface : smp1.getPartSurfaceManager().getPartSurfaces()) {
					String partSurfaceName = partSurface.getPresentationName();
					// Surface names are matched by substring, so any name containing "Symplane"
					// qualifies.
					if (partSurfaceName.contains("Symplane")) {
						partSurfaces.add(partSurface);
						if (_printDebug) {
							System.out.println("\t\tPart Surface: " + partSurfaceName + " for " + smp1Name);
						}
					}
				}

				// Get partsurfaces for this contact
				PartSurface ps1 = partSurfaces.firstElement();
				PartSurface ps2 = partSurfaces.lastElement();

				// Define Periodic Part Surface Contact
				PeriodicPartSurfaceContact periodicPartSurfaceContact = (PeriodicPartSurfaceContact) ((PartSurfaceContactManager) partContact
						.get(PartSurfaceContactManager.class)).getPartSurfaceContact(ps1, ps2);

				// Create a mapped interface for contact
				// Name the interface as desired
				String string = smp1Name + "/" + smp2Name;
				if (_printDebug)
					System.out.println("\t\tPart Surface: " + smp1Name);
				// The interface is first created under the "part1/part2" name, then renamed with a
				// prefix and switched to the mapped type.
				BoundaryInterface boundaryInterface = _sim.getInterfaceManager()
						.createBoundaryInterface(new NeoObjectVector(new Object[] { periodicPartSurfaceContact }),
								string);

				// Name the interface as desired
				boundaryInterface.setPresentationName("Mapped Interface: " + string);

				// Assign this interface as a mapped interface
				MappedInterface mappedInterface = (MappedInterface) ((ConditionTypeManager) _sim
						.get(ConditionTypeManager.class)).get(MappedInterface.class);
				boundaryInterface.setInterfaceType(mappedInterface);
			} else {
				// Every surface name of both parts becomes a map key. All keys share the one
				// partSurfaces vector, which holds only surfaces whose names contain both part
				// names, so the map serves mainly as a set of distinct names.
				for (PartSurface partSurface : smp1.getPartSurfaceManager().getPartSurfaces()) {
					String partSurfaceName = partSurface.getPresentationName();
					if (_printDebug)
						System.out.println("\t\tPart Surface: " + partSurfaceName + " for " + smp1Name);
					if (partSurfaceName.contains(smp1Name) && partSurfaceName.contains(smp2Name)) {
						partSurfaces.add(partSurface);
					}
					partSurfaceHashMap.put(partSurfaceName, partSurfaces);
				}
				for (PartSurface partSurface : smp2.getPartSurfaceManager().getPartSurfaces()) {
					String partSurfaceName = partSurface.getPresentationName();
					if (_printDebug)
						System.out.println("\t\tPart Surface: " + partSurfaceName + " for " + smp2Name);
					if (partSurfaceName.contains(smp1Name) && partSurfaceName.contains(smp2Name)) {
						partSurfaces.add(partSurface);
					}
					partSurfaceHashMap.put(partSurfaceName, partSurfaces);
				}

				// For each distinct name, counts the shared-name surfaces whose name equals it
				// exactly. For parts "A" and "B", each owning a surface "A_B", the key "A_B" finds
				// two matches and yields interface "A/B". Keys found on one part only find zero or
				// one match.
				for (Iterator it = partSurfaceHashMap.keySet().iterator(); it.hasNext();) {
					String key = (String) it.next();
					if (_printDebug)
						System.out.println("\t\t" + key);
					Vector<PartSurface> partSurfaceVector = partSurfaceHashMap.get(key);
					Vector<PartSurface> partSurfacesToPair = new Vector<PartSurface>();

					for (Iterator vIt = partSurfaceVector.iterator(); vIt.hasNext();) {
						PartSurface partSurface = (PartSurface) vIt.next();
						String partSurfaceName = partSurface.getPresentationName();
						if (_printDebug)
							System.out.println("\t\t\tPart Surface Name = " + partSurfaceName);

						if (key.equals(partSurfaceName)) {
							partSurfacesToPair.add(partSurface);
							if (_printDebug)
								System.out.println("\t\t\t\tPart Surface Name to Pair = " + partSurfaceName);
						}
					}
					// A pair needs exactly two same-named surfaces; three or more with one name
					// produce no interface.
					if (partSurfacesToPair.size() == 2) {
						// Get partsurfaces for this contact
						PartSurface ps1 = partSurfacesToPair.firstElement();
						PartSurface ps2 = partSurfacesToPair.lastElement();
						// Define In Place Part Surface Contact
						InPlacePartSurfaceContact inPlacePartSurfaceContact = (InPlacePartSurfaceContact) ((PartSurfaceContactManager) partContact
								.get(PartSurfaceContactManager.class)).getPartSurfaceContact(ps1, ps2);
						// Create a mapped interface for contact
						// Name the interface as desired
						String string = smp1Name + "/" + smp2Name;

						BoundaryInterface boundaryInterface = _sim.getInterfaceManager()
								.createBoundaryInterface(new NeoObjectVector(new Object[] { inPlacePartSurfaceContact }),
										string);
						// Name the interface as desired
						boundaryInterface.setPresentationName("Mapped Interface: " + string);

						// Assign this interface as a mapped interface
						MappedInterface mappedInterface = (MappedInterface) ((ConditionTypeManager) _sim
								.get(ConditionTypeManager.class)).get(MappedInterface.class);
						boundaryInterface.setInterfaceType(mappedInterface);
					}
				}
			}
		}
	}

	/**
	 * Every region is switched to a specified solid-stress source and linear mid-side
	 * interpolation. Each region then gets one constraint segment with normal displacement on the
	 * "Bottom" and "Symplane" surfaces of the parts whose names contain the region name.
	 */
	private void createSurfaceSegments() {
		for (Region reg : _sim.getRegionManager().getObjects()) {
			String regName = reg.getPresentationName();
			((SolidStressSourceOption) reg.getConditions().get(SolidStressSourceOption.class))
					.setSelected(SolidStressSourceOption.Type.SPECIFIED);
			((MidSideVertexOption) reg.getConditions().get(MidSideVertexOption.class))
					.setSelected(MidSideVertexOption.Type.LINEAR_INTERPOLATION);

			SurfaceSegment surfaceSegment = reg.getSegmentManager().createEmptySurfaceSegment();
			ConstraintSegmentType constraintSegmentType = (ConstraintSegmentType) ((ConditionTypeManager) _sim
					.get(ConditionTypeManager.class)).get(ConstraintSegmentType.class);
			surfaceSegment.setSegmentType(constraintSegmentType);
			((SolidStressConstraintSegmentOption) surfaceSegment.getConditions()
					.get(SolidStressConstraintSegmentOption.class))
							.setSelected(SolidStressConstraintSegmentOption.Type.NORMALDISPLACEMENT);
			// Clears the selection query so the segment's parts come from the explicit list set
			// below.
			surfaceSegment.getParts().setQuery(null);

			// Name the segment as desired
			surfaceSegment.setPresentationName("Surface Segment - " + reg.getPresentationName());

			// Find partsurfaces for the surface segment
			Vector<PartSurface> partSurfaces = new Vector<PartSurface>();

			for (GeometryPart gp : _sim.getGeometryPartManager().getObjects()) {
				if (gp instanceof SolidModelPart) {
					SolidModelPart solidModelPart = (SolidModelPart) gp;

					String partName = solidModelPart.getPresentationName();
					for (PartSurface partSurface : solidModelPart.getPartSurfaceManager().getObjects()) {
						String partSurfaceName = partSurface.getPresentationName();
						// Bottom and symmetry plane surfaces of this region's parts
						if (partName.contains(regName)
								&& (partSurfaceName.contains("Bottom") || partSurfaceName.contains("Symplane"))) {
							partSurfaces.add(partSurface);
							if (_printDebug)
								System.out.println("\t\tSegments: PartSurface: " + partSurfaceName + " for part "
										+ partName);
						}
					}
				}
			}

			// Then set the input parts to the surface segments
			if (!partSurfaces.isEmpty())
				surfaceSegment.getParts().setObjects(partSurfaces);
		}
	}

	private void removeMesh() {
		MeshPipelineController meshPipelineController = (MeshPipelineController) _sim
				.get(MeshPipelineController.class);

		meshPipelineController.clearGeneratedMeshes();
	}

	private void removeAutoMeshOps() {
		// Matching operations are gathered first and removed in a single call, not during the
		// iteration over the manager. Other operation types are kept.
		Vector<MeshOperation> meshOperations = new Vector<MeshOperation>();
		for (MeshOperation meshOp : ((MeshOperationManager) _sim.get(MeshOperationManager.class)).getObjects()) {
			if (meshOp instanceof AutoMeshOperation || meshOp instanceof DirectedMeshOperation)
				meshOperations.add(meshOp);
		}
		if (!meshOperations.isEmpty())
			((MeshOperationManager) _sim.get(MeshOperationManager.class)).removeObjects(meshOperations);
	}

	/**
	 * Assigns parts to the rotor or stator lists by comparing each part name with every basic
	 * subdomain key. Leading and trailing double quotes are stripped, so key "\"Magnet\"" matches
	 * "Magnet" anywhere in a part name.
	 */
	private void collect() {
		HashMap<String, GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

		// Collect rotor and stator parts
		for (GeometryPart gp : _sim.getGeometryPartManager().getObjects()) {
			String partName = gp.getPresentationName();
			// Reset only once per part, so a subdomain without a "regname" property reuses the
			// previous subdomain's value within the same part.
			String regname = new String();
			String regnameNew = new String();
			for (Iterator it = basicSubdomains.keySet().iterator(); it.hasNext();) {
				String key = (String) it.next();
				String keyNew = key.replaceAll("^\"|\"$", "");
				GDFSubdomain sd = basicSubdomains.get(key);
				// Both "group" and "material" must be numeric, or parseInt throws
				// NumberFormatException and the build stops.
				int group = Integer.parseInt(sd.getProperty("group"));
				int material = Integer.parseInt(sd.getProperty("material"));
				if (sd.getProperty("regname") != null) {
					regname = sd.getProperty("regname");
					regnameNew = regname.replaceAll("^\"|\"$", "");
				}
				// Add rotor parts
				if (group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11
						|| group == 12) {
					if (partName.contains(keyNew) && !partName.contains("S-Coil")) {
						printForDebugCollect("Rotor", partName);
						_partsToMeshRotor.add(gp);
					}
				}
				// Add stator parts
				else if (group == 1) {
					if (partName.contains(keyNew) || partName.equals(regnameNew)) {
						printForDebugCollect("Stator", partName);
						_partsToMeshStator.add(gp);
					} else if (partName.contains("Slot")) {
						printForDebugCollect("Stator", partName);
						_partsToMeshStator.add(gp);
					}

				}
			}
		}
	}

	private void getPlotDistance() {
		// The "radouter" string is parsed as a double and converted through the input units;
		// without it the default radius stays.
		if (_data.getExterior().getValue("radouter") != null)
			_radOuter = _units.convertInput(Double.parseDouble(_data.getExterior().getValue("radouter")));

		// set distance for visualization purposes to the radOuter value
		_pdist = _radOuter;
		if (_printDebug) {
			System.out.println("\n\tGoSAR Operations: Automesh: radOuter = " + _radOuter);
			System.out.println("\tGoSAR Operations: Automesh: pdist = " + _pdist + "\n");
		}
	}

	/**
	 * Sets the view center to the midpoint of the bounding box of all CAD bodies. For x from -0.1
	 * to 0.1 and y from 0 to 0.2, the center is (0, 0.1). The diagonal is computed only for the
	 * debug output.
	 */
	private void getPlotCenter() {
		Vector<TopologicalEntity> entities = new Vector<TopologicalEntity>();

		for (Body b : _cadModel.getBodyManager().getObjects())
			entities.add(b);
		if (!entities.isEmpty()) {
			// Indices 0 to 3 of the returned bounds are read as xmin, xmax, ymin and ymax.
			double xmin = (Double) _cadModel.getSelectedBounds(entities).get(0);
			double xmax = (Double) _cadModel.getSelectedBounds(entities).get(1);
			double ymin = (Double) _cadModel.getSelectedBounds(entities).get(2);
			double ymax = (Double) _cadModel.getSelectedBounds(entities).get(3);
			double xdis = xmax - xmin;
			double ydis = ymax - ymin;
			double xmid = (xmax + xmin) / 2.0;
			double ymid = (ymax + ymin) / 2.0;
			double diag = Math.sqrt((xdis * xdis) + (ydis * ydis));

			_cntx = xmid;
			_cnty = ymid;
			if (_printDebug) {
				System.out.println("\tGoSAR Operations: Automesh: xmin = " + xmin);
				System.out.println("\tGoSAR Operations: Automesh: xmin = " + xmin);
				System.out.println("\tGoSAR Operations: Automesh: ymin = " + ymin);
				System.out.println("\tGoSAR Operations: Automesh: ymax = " + ymax);
				System.out.println("\tGoSAR Operations: Automesh: xmid = " + xmid);
				System.out.println("\tGoSAR Operations: Automesh: ymid = " + ymid);
				System.out.println("\tGoSAR Operations: Automesh: diag = " + diag + "\n");
			}
		}
	}

	private void setBaseSize() {
		// Base size is twenty times the outer radius, rounded to one decimal: radOuter 0.0837
		// gives 1.674, which rounds to 1.7.
		_meshBaseSize = round(20.0 * _radOuter);
	}

	private double round(double value) {
		// Math.round rounds half up at the first decimal, so 0.25 becomes 0.3 and 0.24 becomes
		// 0.2.
		return Math.round(value * 10.0) / 10.0;
	}

	/**
	 * Sweeps the given parts from their "Bottom" surfaces to their "Top" surfaces. It uses a quad
	 * auto-mesher on the source surfaces, and a volume control refines the steel parts for this
	 * location. A constant distribution gives a single layer, and the operation is executed
	 * immediately.
	 */
	private void directMesh(Vector<GeometryPart> partsToMesh, String location) {
		DirectedMeshOperation directedMeshOperation = (DirectedMeshOperation) ((MeshOperationManager) _sim
				.get(MeshOperationManager.class)).createDirectedMeshOperation(new NeoObjectVector(new Object[] {}));

		directedMeshOperation.getInputGeometryObjects().setObjects(partsToMesh);

		directedMeshOperation.getSourceSurfaceGroup().setObjects(getPartSurces(partsToMesh, "Bottom"));
		directedMeshOperation.getTargetSurfaceGroup().setObjects(getPartSurces(partsToMesh, "Top"));

		// Grab main part group and apply default autosource mesher
		DirectedMeshPartCollection directedMeshPartCollection = (DirectedMeshPartCollection) directedMeshOperation
				.getGuidedMeshPartCollectionManager().getObject("Connected Part");
		// The auto source mesh is attached to the operation's "Connected Part" collection, which
		// is fetched by name just above.
		directedMeshOperation.getGuidedSurfaceMeshBaseManager().createAutoSourceMesh(
				new StringVector(new String[] { "star.twodmesher.QuadAutoMesher2d" }),
				new NeoObjectVector(new Object[] { directedMeshPartCollection }));

		DirectedAutoSourceMesh directedAutoSourceMesh = (DirectedAutoSourceMesh) directedMeshOperation
				.getGuidedSurfaceMeshBaseManager().getObject("Auto Mesh");
		((BaseSize) directedAutoSourceMesh.getDefaultValues().get(BaseSize.class)).setUnits(_units_mm);
		((BaseSize) directedAutoSourceMesh.getDefaultValues().get(BaseSize.class)).setValue(_meshBaseSize);

		// Project to CAD on for default
		ProjectToCadOption projectToCadOption = (ProjectToCadOption) directedAutoSourceMesh.getDefaultValues()
				.get(ProjectToCadOption.class);
		projectToCadOption.setProjectToCad(true);

		// 'Target' surface size
		PartsTargetSurfaceSize partsTargetSurfaceSize = (PartsTargetSurfaceSize) directedAutoSourceMesh
				.getDefaultValues().get(PartsTargetSurfaceSize.class);
		partsTargetSurfaceSize.getRelativeSizeScalar().setValue(_targetSizePercent);

		// 'Minimum' surface size
		PartsMinimumSurfaceSize partsMinimumSurfaceSize = (PartsMinimumSurfaceSize) directedAutoSourceMesh
				.getDefaultValues().get(PartsMinimumSurfaceSize.class);
		partsMinimumSurfaceSize.getRelativeSizeScalar().setValue(_minimumSizePercent);

		// Surface curvature
		// set to 36
		SurfaceCurvature surfaceCurvature = (SurfaceCurvature) directedAutoSourceMesh.getDefaultValues()
				.get(SurfaceCurvature.class);
		// Curvature refinement uses 36 points around a full circle, and proximity requires 6
		// points across a gap.
		surfaceCurvature.setNumPointsAroundCircle(36.0);

		// Surface proximity
		// set to 6
		SurfaceProximity surfaceProximity = (SurfaceProximity) directedAutoSourceMesh.getDefaultValues()
				.get(SurfaceProximity.class);
		surfaceProximity.setNumPointsInGap(6.0);

		// Surface growth rate
		SurfaceGrowthRate surfaceGrowthRate = (SurfaceGrowthRate) directedAutoSourceMesh.getDefaultValues()
				.get(SurfaceGrowthRate.class);
		surfaceGrowthRate.getGrowthRateScalar().setValue(_growthRateFactor);

		// Create volume control based on steels
		// Create a volume control
		VolumeCustomMeshControl volumeCustomMeshControl = directedAutoSourceMesh.getCustomMeshControls()
				.createVolumeControl();

		// Assign parts to volume control
		volumeCustomMeshControl.getGeometryObjects().setObjects(getPartsToRefine(location));

		// Enable the volume control size option
		VolumeControlResurfacerSizeOption volumeControlResurfacerSizeOption = (VolumeControlResurfacerSizeOption) volumeCustomMeshControl
				.getCustomConditions().get(VolumeControlResurfacerSizeOption.class);
		// Enables a custom base size for the controlled volume; the relative value set below is
		// then applied to it.
		volumeControlResurfacerSizeOption.setVolumeControlBaseSizeOption(true);

		// Select option
		// Change percentage as per requirement
		VolumeControlSize volumeControlSize = (VolumeControlSize) volumeCustomMeshControl.getCustomValues()
				.get(VolumeControlSize.class);
		volumeControlSize.getRelativeSizeScalar().setValue(_volumeControlSizePercent);

		// Create a constant directed mesh distribution

		directedMeshOperation.getDirectedMeshDistributionManager().createDirectedMeshDistribution(
				new NeoObjectVector(new Object[] { directedMeshPartCollection }), "Constant");

		// Use a single layer
		DirectedMeshDistribution directedMeshDistribution = (DirectedMeshDistribution) directedMeshOperation
				.getDirectedMeshDistributionManager().getObject("Volume Distribution");
		DirectedMeshNumLayers directedMeshNumLayers = (DirectedMeshNumLayers) directedMeshDistribution
				.getDefaultValues().get(DirectedMeshNumLayers.class);

		// One layer between source and target surfaces gives a single cell through the extrusion.
		directedMeshNumLayers.setNumLayers(1);

		directedMeshOperation.execute();
	}

	/**
	 * Collects, from each SolidModelPart in the list, the surfaces whose names contain the
	 * location text as a substring. Other part types are skipped.
	 */
	private Vector<PartSurface> getPartSurces(Vector<GeometryPart> partsToMesh, String location) {
		Vector<PartSurface> partSurfaces = new Vector<PartSurface>();
		for (Iterator it = partsToMesh.iterator(); it.hasNext();) {
			GeometryPart gp = (GeometryPart) it.next();
			if (gp instanceof SolidModelPart) {
				SolidModelPart smp = (SolidModelPart) gp;
				for (PartSurface ps : smp.getPartSurfaceManager().getObjects()) {
					if (ps.getPresentationName().contains(location)) {
						partSurfaces.add(ps);
						if (_printDebug)
							System.out.println("\tGoSAR Operations: Found PartSurface: " + ps.getPresentationName()
									+ " for Part: " + gp.getPresentationName() + " at location " + location);
					}
				}
			}
		}
		return partSurfaces;
	}

	/**
	 * Selects parts whose names contain "Rotor Steel" or "Stator Steel" for the given location;
	 * any other location text selects nothing. The result is also appended to the matching refine
	 * list, which feeds the counts in printForDebug().
	 */
	private Vector<GeometryPart> getPartsToRefine(String location) {
		Vector<GeometryPart> partsToRefine = new Vector<GeometryPart>();
		for (GeometryPart gp : _sim.getGeometryPartManager().getObjects()) {
			// Assign parts to volume control
			String partName = gp.getPresentationName();
			if (location.equals("Rotor")) {
				if (partName.contains("Rotor Steel")) {
					partsToRefine.add(gp);
					printForDebugCollect("Refined", partName);
				}
			} else if (location.equals("Stator")) {
				if (partName.contains("Stator Steel")) {
					partsToRefine.add(gp);
					printForDebugCollect("Refined", partName);
				}
			}
		}

		if (location.equals("Rotor"))
			_partsToRefineRotor.addAll(partsToRefine);
		else if (location.equals("Stator"))
			_partsToRefineStator.addAll(partsToRefine);

		return partsToRefine;
	}

	/**
	 * Creates a geometry scene and fetches it by the name "Mesh Scene 1", assuming that numbered
	 * name. The "Mesh 1" displayer is adjusted only if it exists.
	 */
	private void makeMeshPlot() {
		//create a geometry scene
		_sim.getSceneManager().createGeometryScene("Mesh Scene", "Outline", "Mesh", 3);
		Scene scene = _sim.getSceneManager().getScene("Mesh Scene 1");
		scene.initializeAndWait();
		scene.setBackgroundColorMode(0);
		scene.open(true);

		//get the creator PartDisplayer
		PartDisplayer creatorDisplayer = (PartDisplayer)scene.getCreatorDisplayer();
		creatorDisplayer.initialize();
		
		//set up the PartDisplayer for the mesh part
		if ((PartDisplayer)scene.getDisplayerManager().getDisplayer("Mesh 1") != null ) {
			PartDisplayer meshDisplayer = (PartDisplayer)scene.getDisplayerManager().getDisplayer("Mesh 1");
			meshDisplayer.initialize();
			meshDisplayer.setOutline(true);
			meshDisplayer.setFeatures(true);
			meshDisplayer.setFeatureAngle(85.0);

			meshDisplayer.setColorMode(2);
			meshDisplayer.setOpacity(1.0);			
		}

		//set current view
		CurrentView currentView = scene.getCurrentView();
		// Camera looks from (cx, cy, pdist) down the z axis at (cx, cy, 0) with y up; pdist 0.05
		// gives a view scale of 0.0125.
		currentView.setInput(new DoubleVector(new double[] { _cntx, _cnty, 0.0 }), new DoubleVector(new double[] { _cntx, _cnty, _pdist }), new DoubleVector(new double[] { 0.0, 1.0, 0.0 }), _pdist / 4.0, 1 ); 
	}

	/**
	 * Removes every mesh continuum except the one named "Parts Meshes"; physics continua are
	 * untouched.
	 */
	private void deleteMeshContinua() {
		for (Continuum continuum : _sim.getContinuumManager().getObjects()) {
			if ((continuum instanceof MeshContinuum) &&
					(!continuum.getPresentationName().equals("Parts Meshes")))
				_sim.getContinuumManager().remove(continuum);				
		}
	}

	private void setFinish() {
		_successfulBuild = true;
	}

	private void printForDebugCollect(String location, String name) {
		System.out.println("GoSAR Operations: Collect: " + location + " part found = " + name);
	}

	/**
	 * Prints the sizing parameters and the part-list counts; the refine counts sum over every
	 * directMesh() call.
	 */
	private void printForDebug() {
		// Print mesh settings and part counts
		System.out.println("\nGoSAR Operations: DirectedMesh: radOuter (m) = " + _radOuter);
		System.out.println("GoSAR Operations: DirectedMesh: Base mesh size (mm) = " + _meshBaseSize);
		System.out.println("GoSAR Operations: DirectedMesh: Target Size Percent = " + _targetSizePercent);
		System.out.println("GoSAR Operations: DirectedMesh: Minimum Size Percent = " + _minimumSizePercent);
		System.out.println("GoSAR Operations: DirectedMesh: Volume Control Size Percent = " + _volumeControlSizePercent);
		System.out.println("GoSAR Operations: DirectedMesh: Growth Rate Factor = " + _growthRateFactor);
		System.out.println("GoSAR Operations: DirectedMesh: Number of rotor parts meshed = " + _partsToMeshRotor.size());
		System.out.println(
				"GoSAR Operations: DirectedMesh: Number of rotor parts mesh refined = " + _partsToRefineRotor.size());
		System.out.println(
				"GoSAR Operations: DirectedMesh: Number of stator parts meshed = " + _partsToMeshStator.size());
		System.out.println(
				"GoSAR Operations: DirectedMesh: Number of stator parts mesh refined = " + _partsToRefineStator.size() + "\n");
	}
}
