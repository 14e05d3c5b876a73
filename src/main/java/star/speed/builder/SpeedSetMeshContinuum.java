/*
 * Configures meshing for a motor model: the constructor reads lengths and flags from the parsed
 * GDF data, and set() turns them into base, minimum, target and prism sizes in millimetres,
 * creates mesh continua with their meshers and assigns regions to them. Every region first goes to
 * one continuum. Because _alwaysTwoMeshes starts true, set() then creates a second continuum and
 * adds regions chosen by subdomain group and by name to it. The fields holding reference values
 * are reused, so they are overwritten when the second continuum is configured. set() ends by
 * printing the sizes and each region's continuum.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;

import star.common.Boundary;
import star.common.Continuum;
import star.common.MeshContinuum;
import star.common.Region;
import star.common.Simulation;
import star.common.Units;
import star.delaunaymesher.DelaunayMesherModel;
import star.dualmesher.DualMesherModel;
import star.extruder.ExtruderModel;
import star.meshing.AbsoluteMinimumSize;
import star.meshing.AbsoluteTargetSize;
import star.meshing.BaseSize;
import star.meshing.GenericAbsoluteSize;
import star.meshing.MeshConditionManager;
import star.meshing.MeshValueManager;
import star.meshing.SurfaceSize;
import star.meshing.SurfaceSizeOption;
import star.prismmesher.CustomizeBoundaryPrismsOption;
import star.prismmesher.NumPrismLayers;
import star.prismmesher.PrismMesherModel;
import star.prismmesher.PrismThickness;
import star.resurfacer.ResurfacerMeshingModel;
import star.resurfacer.SurfaceGrowthRate;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;

/**
 * This will set the mesh continuum for the motor model.
 */

public class SpeedSetMeshContinuum {
	/**
	 * Source of the units, continuum and region managers that set() and every helper work through.
	 */
	private Simulation _sim = null;
	private GDFData _data;
	private MeshContinuum _meshContinuum;
	/**
	 * Second continuum, created only inside the two-mesh branch of set();
	 * assignMeshContinuumToRotor adds to it, so it must exist before that call.
	 */
	private MeshContinuum _meshContinuum2;
	/**
	 * The reference-value fields below first hold the first continuum's values and are overwritten
	 * with the second continuum's values in the two-mesh branch.
	 */
	private NumPrismLayers _numPrismLayers;
	private PrismThickness _prismThickness;
	private GenericAbsoluteSize _genericAbsoluteSize;
	private SurfaceSize _surfaceSize;
	private AbsoluteMinimumSize _absoluteMinimumSize;
	private AbsoluteTargetSize _absoluteTargetSize;
	private SurfaceGrowthRate _surfaceGrowthRate;
	private Units _units_mm = null;
	private int _programid = 0;
	/**
	 * assignMeshContinuumToRotor compares this with 1: a value of 1 selects "Exterior (Outer)" for
	 * the second continuum, and any other value selects "Exterior (Inner)".
	 */
	private int _isExterior;
	private int _symmetry;
	private double _unitsConversionFactor;
	private double _airGap_mm;
	private double _meshBaseSize;
	private double _meshTargetSize;
	private double _meshMinimumSize;
	private double _meshPrismSize;
	/**
	 * One rate shared by both continua's SurfaceGrowthRate settings.
	 */
	private double _meshGrowthRate = 1.3;
	private double _radOuter;
	private boolean _tetFE;
	/**
	 * Initialised true and not reassigned in this class, so both two-mesh conditions in set() hold
	 * whatever the other flags are.
	 */
	private boolean _alwaysTwoMeshes = true;
	/**
	 * Gates the call to customMeshForSlidingInterface at the end of set().
	 */
	private boolean _customSlidingMesh = false;
	/**
	 * Gates only the per-region assignment prints; set() calls printForDebug every time.
	 */
	private boolean _printDebug = false;
	
    /**
     * Reads the model values once; nothing is created in the simulation until set() is called.
     */
    public SpeedSetMeshContinuum(Simulation sim, GDFData data, Units units )
    {
    	_sim = sim;
    	_data = data;
     	// Inverse of the units' conversion, e.g. a conversion of 0.001 gives a factor of 1000;
     	// lengths from the data are multiplied by it to get millimetres.
     	_unitsConversionFactor = 1.0 / (units.getConversion());
     	_radOuter = data.getRadOuter();
     	// Integer.parseInt throws NumberFormatException if the value is missing or not numeric, so
     	// "isexterior" and the symmetry string must be present.
     	_isExterior = Integer.parseInt(data.getExterior().getValue("isexterior")); 
     	_symmetry = Integer.parseInt(data.getModelSymmetry());
     	_tetFE = data.getTetFE(); 
     	// "programid" is optional; when it is absent the field keeps its default of 0.
     	if (data.getExterior().getValue("programid")!=null) {
     		_programid = Integer.parseInt(data.getExterior().getValue("programid"));
     	}
     }

    /**
     * Derives the sizes, builds and configures the continua, assigns regions, then prints a
     * summary; each call creates new continua through the continuum manager.
     */
    public void set() {
    	// Local (internal) units are in mm
    	if (_data.getAirGap()>0.) {
    		// Example: an air gap of 0.0007 with a factor of 1000 gives 0.7 mm; a zero or negative
    		// gap falls back to 1.0.
    		_airGap_mm = round(_data.getAirGap() * _unitsConversionFactor);     // in mm
    	} else  	// arbitrary thickness units
    		_airGap_mm = 1.0;

    	if (_data.getBuildExterior()) {
        	// The base size follows the air gap only when an exterior is built and is capped at
        	// 2.0 mm. A 3 mm gap gives base 2.0, minimum 0.5 and prism 0.25; a 0.7 mm gap gives
        	// 0.7, 0.175 and 0.0875.
        	_meshBaseSize = round(_airGap_mm);
    	} else
    		_meshBaseSize = 1.0; 
    	if (_meshBaseSize > 2.0) _meshBaseSize = 2.0;
    	_meshMinimumSize = round(0.25 * _meshBaseSize);
    	_meshPrismSize = round(0.125 * _meshBaseSize);
    	// Uses _radOuter without the units factor, e.g. 0.25 gives floor(2.5) + 1 = 3 mm.
    	_meshTargetSize = Math.floor(_radOuter / 0.1) + 1;

    	// Fetched before any setUnits call below, which all pass this object.
    	_units_mm =_sim.getUnitsManager().getObject("mm");
		/**
		 * Create mesh continuum for all bodies except rotor windings 
		 */
      	_meshContinuum = _sim.getContinuumManager().createContinuum(MeshContinuum.class);
    	_meshContinuum.setPresentationName("Mesh"); 
    	
    	// _tetFE chooses Delaunay (tetrahedral) or Dual volume meshing; the resurfacer, prism and
    	// extruder models are enabled either way.
    	_meshContinuum.enable(ResurfacerMeshingModel.class);
    	if(_tetFE)
    		_meshContinuum.enable(DelaunayMesherModel.class);
    	else
    		_meshContinuum.enable(DualMesherModel.class); 
    	_meshContinuum.enable(PrismMesherModel.class);
    	_meshContinuum.enable(ExtruderModel.class);
    	 	
    	final BaseSize baseSize = 
    	        ((BaseSize) _meshContinuum.getReferenceValues().get(BaseSize.class));    	   
    	baseSize.setUnits(_units_mm);
    	baseSize.setValue(_meshBaseSize);
    	
    	_numPrismLayers =
    	        ((NumPrismLayers) _meshContinuum.getReferenceValues().get(NumPrismLayers.class));
    	_numPrismLayers.setNumLayers(1);
    	_prismThickness = ((PrismThickness) _meshContinuum.getReferenceValues().get(PrismThickness.class));
    	_prismThickness.getRelativeOrAbsoluteOption().setSelected(1);
        // Prism layer thickness becomes an absolute length of 0.125 × base size in mm, with one
        // layer.
        _genericAbsoluteSize = _prismThickness.getAbsoluteSize();   
        _genericAbsoluteSize.getValue().setUnits(_units_mm);
        _genericAbsoluteSize.getValue().setValue(_meshPrismSize);
         
        // Surface minimum is 0.25 × base and target is the radius-derived value, both absolute in
        // mm.
        _surfaceSize = ((SurfaceSize) _meshContinuum.getReferenceValues().get(SurfaceSize.class));
    	_surfaceSize.getRelativeOrAbsoluteOption().setSelected(1);
    	_absoluteMinimumSize = _surfaceSize.getAbsoluteMinimumSize();
    	_absoluteMinimumSize.getValue().setUnits(_units_mm);
    	_absoluteMinimumSize.getValue().setValue(_meshMinimumSize);
    	_absoluteTargetSize = _surfaceSize.getAbsoluteTargetSize();
    	_absoluteTargetSize.getValue().setUnits(_units_mm);
    	_absoluteTargetSize.getValue().setValue(_meshTargetSize);
         
    	_surfaceGrowthRate = ((SurfaceGrowthRate) _meshContinuum.getReferenceValues().get(SurfaceGrowthRate.class));
    	_surfaceGrowthRate.setGrowthRate(_meshGrowthRate);
   	
    	// With _alwaysTwoMeshes true, this is always the name used as written; the other three
    	// conditions matter only if that flag changes.
    	if(_symmetry != 0 || !(_data.getBuildExterior()) || _data.get2DSim() || _alwaysTwoMeshes) {
    		_meshContinuum.setPresentationName("Mesh - Stator");
    	} else { 
    		_meshContinuum.setPresentationName("Mesh");
    	}

    	/**
		 * Assign mesh continuum for to all regions
		 */
    	assignMeshContinuumToAll();

		/**
		 * Create mesh continuum for rotor windings 
		 */
    	if(_symmetry != 0 || !(_data.getBuildExterior()) || _data.get2DSim() || _alwaysTwoMeshes) {
    		// The second continuum repeats the first one's model and size setup, so a change to
    		// one block usually needs the same change in the other. It is created after
    		// assignMeshContinuumToAll has put every region in the first continuum, and only the
    		// chosen regions are then added here.
    		_meshContinuum2 = _sim.getContinuumManager().createContinuum(MeshContinuum.class);
        	_meshContinuum2.setPresentationName("Mesh - Rotor"); 
        	_meshContinuum2.enable(ResurfacerMeshingModel.class);
        	if(_tetFE)
        		_meshContinuum2.enable(DelaunayMesherModel.class);
        	else
        		_meshContinuum2.enable(DualMesherModel.class); 
        	_meshContinuum2.enable(PrismMesherModel.class);
        	_meshContinuum2.enable(ExtruderModel.class);
        	 	
        	final BaseSize baseSize2 = 
        	        ((BaseSize) _meshContinuum2.getReferenceValues().get(BaseSize.class));    	   
        	baseSize2.setValue(_meshBaseSize);
        	
        	_numPrismLayers =
        	        ((NumPrismLayers) _meshContinuum2.getReferenceValues().get(NumPrismLayers.class));
        	_numPrismLayers.setNumLayers(1);
        	_prismThickness = ((PrismThickness) _meshContinuum2.getReferenceValues().get(PrismThickness.class));
        	_prismThickness.getRelativeOrAbsoluteOption().setSelected(1);
            _genericAbsoluteSize = _prismThickness.getAbsoluteSize();   
            _genericAbsoluteSize.getValue().setUnits(_units_mm);
            _genericAbsoluteSize.getValue().setValue(_meshPrismSize);
             
            _surfaceSize = ((SurfaceSize) _meshContinuum2.getReferenceValues().get(SurfaceSize.class));
        	_surfaceSize.getRelativeOrAbsoluteOption().setSelected(1);
        	_absoluteMinimumSize = _surfaceSize.getAbsoluteMinimumSize();
        	_absoluteMinimumSize.getValue().setUnits(_units_mm);
        	_absoluteMinimumSize.getValue().setValue(_meshMinimumSize);
        	_absoluteTargetSize = _surfaceSize.getAbsoluteTargetSize();
        	_absoluteTargetSize.getValue().setUnits(_units_mm);
        	_absoluteTargetSize.getValue().setValue(_meshTargetSize);
             
        	_surfaceGrowthRate = ((SurfaceGrowthRate) _meshContinuum2.getReferenceValues().get(SurfaceGrowthRate.class));
        	_surfaceGrowthRate.setGrowthRate(_meshGrowthRate);
       	
 			/**
			 * Reassign rotor windings to new rotor meshing continuum 
			 */
        	assignMeshContinuumToRotor();
    	}
    	
    	/**
    	 * Apply boundary prism layer modification using custom prisms definition (only interface between rotor and stator)
    	 */
       	boolean doThis = false;
    	if (_data.getBuildExterior() && doThis) {
   			// ------- 	INNER EXTERIOR (ROTOR)  ---------------
    		Region region_inner = _sim.getRegionManager().getRegion("Exterior (Inner)");
    		CustomizeBoundaryPrismsOption cpo1 = ((MeshConditionManager) region_inner.get(MeshConditionManager.class)).get(CustomizeBoundaryPrismsOption.class); 
    		cpo1.setSelected(1);
    		PrismThickness prismThickness_inner = ((MeshValueManager) region_inner.get(MeshValueManager.class)).get(PrismThickness.class);
    		prismThickness_inner.getRelativeOrAbsoluteOption().setSelected(1);
        	GenericAbsoluteSize genericAbsoluteSize_inner = prismThickness_inner.getAbsoluteSize();   
        	genericAbsoluteSize_inner.getValue().setUnits(_units_mm);
        	genericAbsoluteSize_inner.getValue().setValue(_meshPrismSize);
        	NumPrismLayers _numPrismLayers_inner = ((MeshValueManager) region_inner.get(MeshValueManager.class)).get(NumPrismLayers.class);
        	_numPrismLayers_inner.setNumLayers(1);
        	
   			// ------- 	EXTERIOR OUTER  ---------------
    		Region region_outer = _sim.getRegionManager().getRegion("Exterior (Outer)");
    		CustomizeBoundaryPrismsOption cpo2 = ((MeshConditionManager) region_outer.get(MeshConditionManager.class)).get(CustomizeBoundaryPrismsOption.class); 
    		cpo2.setSelected(1);
    		PrismThickness prismThickness_outer = ((MeshValueManager) region_outer.get(MeshValueManager.class)).get(PrismThickness.class);
    		prismThickness_outer.getRelativeOrAbsoluteOption().setSelected(1);
        	GenericAbsoluteSize genericAbsoluteSize_outer = prismThickness_outer.getAbsoluteSize();   
        	genericAbsoluteSize_outer.getValue().setUnits(_units_mm);
        	genericAbsoluteSize_outer.getValue().setValue(_meshPrismSize);
        	NumPrismLayers _numPrismLayers_outer = ((MeshValueManager) region_outer.get(MeshValueManager.class)).get(NumPrismLayers.class);
        	_numPrismLayers_outer.setNumLayers(1);
    	} 
    	
		/**
		 * To set custom surface sizes for sliding interface
		 */
       	if (_customSlidingMesh) 
       		this.customMeshForSlidingInterface();
       	
    	
		// Prints whether or not _printDebug is set.
		this.printForDebug();
    }
    
    
    /**
     * Throws NumberFormatException if a subdomain has no numeric "group" property.
     */
    private int getGroup(GDFSubdomain sd) {
    	return Integer.parseInt((sd.getProperty("group")));
    }
    
    /**
     * Rounds to four decimal places, e.g. 0.123456 → 1234.56 → 1235 → 0.1235.
     */
    private double round(double value)
    {
    	return Math.round(value * 10000.) / 10000.;
    }

    /**
     * Adds every region in the simulation to the first continuum; this must run before the second
     * continuum takes its regions.
     */
    private void assignMeshContinuumToAll() {
		for (Region reg : _sim.getRegionManager().getObjects()) {
			_meshContinuum.add(reg);
	    	if (_printDebug) {
		    	System.out.println("\tSet Mesh Continuum: Region " + reg.getPresentationName() + " assigned to Mesh Continuum: " + _meshContinuum.getPresentationName());
	 		}
		}	
		
    	if (_printDebug) {
    		System.out.println("");
    	}

    }

    
    /**
     * Runs three passes over all regions, each adding matches to _meshContinuum2: subdomain group
     * and name, then one exterior region, then rotor field windings. A region matched by several
     * keys or passes is added more than once.
     */
    private void assignMeshContinuumToRotor() {
    	HashMap<String,GDFSubdomain> basicSubdomains = _data.getBasicSubdomains();

    	for (Region reg : _sim.getRegionManager().getObjects()) {
    		String regName = reg.getPresentationName();
    		// Raw iterator, so each key is cast back to String.
    		Iterator it = basicSubdomains.keySet().iterator();
    		while(it.hasNext()) {
        		String key = (String) it.next();
        		// Strips one leading and one trailing double quote, e.g. "\"Rotor\"" becomes
        		// Rotor, so the key can match region names.
        		String keyNew = key.replaceAll("^\"|\"$", "");
 				GDFSubdomain sd = basicSubdomains.get(key); 
    			// Only subdomains in groups 0, 5, 7, 8, 10, 11 and 12 are considered; the group is
    			// parsed again for each comparison.
    			if(getGroup(sd)==0 || getGroup(sd)==5 || getGroup(sd)==7 || getGroup(sd)==8 || getGroup(sd)==10 ||
    					getGroup(sd)==11 ||	getGroup(sd)==12) {
    				// Matching is by substring, so a short key can pick up several regions. Names
    				// containing "S-Coil" are always excluded.
    				if(regName.contains(keyNew) && !(regName.contains("S-Coil"))) {
    			    	_meshContinuum2.add(reg); // add new mesh continuum to rotor windings only 
	    	         	if (_printDebug) {
		    	        	System.out.println("\tSet Mesh Continuum: key = " + key);
		    	        	System.out.println("\tSet Mesh Continuum: keyNew = " + keyNew);
		    	        	System.out.println("\tSet Mesh Continuum: regName = " + regName);
		    	        	System.out.println("\tSet Mesh Continuum: group = " + getGroup(sd));
		    	        	System.out.println("\tSet Mesh Continuum: Region " + reg.getPresentationName() + " reassigned to Mesh Continuum: " + _meshContinuum2.getPresentationName() + "\n");
		    	     	}
				    }
    			}
    		}
		}	
    	// Adds only the exterior region that _isExterior selects; the other exterior region stays
    	// in the first continuum.
    	for (Region reg : _sim.getRegionManager().getObjects()) {
    		String regName = reg.getPresentationName();
    		if(_isExterior == 1) {
    			if(regName.contains("Exterior (Outer)")) {
	    			_meshContinuum2.add(reg); // add new mesh continuum to exterior only 
	    	        if (_printDebug) {
		    	        System.out.println("\tSet Mesh Continuum: Region " + reg.getPresentationName() + " reassigned to Mesh Continuum: " + _meshContinuum2.getPresentationName() + "\n");
	    	        }
    			} 
    		} else {
    			if(regName.contains("Exterior (Inner)")) {
	    			_meshContinuum2.add(reg); // add new mesh continuum to exterior only 
	    	        if (_printDebug) {
		    	        System.out.println("\tSet Mesh Continuum: Region " + reg.getPresentationName() + " reassigned to Mesh Continuum: " + _meshContinuum2.getPresentationName() + "\n");
	    	        }
    			} 
    		}
		}
    	// Any region whose name contains "Rotor Field Winding" joins the second continuum,
    	// whatever its subdomain group.
    	for (Region reg : _sim.getRegionManager().getObjects()) {
    		String regName = reg.getPresentationName();
			if (regName.contains("Rotor Field Winding")) {
 				_meshContinuum2.add(reg); // add new mesh continuum to rotor windings only 
	    	        if (_printDebug) {
		    	        System.out.println("\tSet Mesh Continuum: Region " + reg.getPresentationName() + " reassigned to Mesh Continuum: " + _meshContinuum2.getPresentationName() + "\n");
				}
			} 
    	}

    }
    
    /**
     * Only when an exterior is built: each boundary named exactly "Sliding" in a region whose name
     * contains "Exterior" gets a custom surface size overriding the continuum default.
     */
    private void customMeshForSlidingInterface() {
    	if (_data.getBuildExterior()) {
        	for (Region reg: _sim.getRegionManager().getObjects()) {
    			String regName = reg.getPresentationName();
    			if (regName.contains("Exterior")) {
    	 	    	for (Boundary b : reg.getBoundaryManager().getBoundaries()) {
    	 	    		String bname = b.getPresentationName();
    	 	    		if (bname.equals("Sliding")) {
    	 	    			SurfaceSizeOption surfaceSizeOption = ((MeshConditionManager) b.get(MeshConditionManager.class)).get(SurfaceSizeOption.class);
    	 	    			surfaceSizeOption.setSurfaceSizeOption(true); // enable custom mesh
    	 	    			SurfaceSize surfaceSize = ((MeshValueManager) b.get(MeshValueManager.class)).get(SurfaceSize.class);
    	 	    			surfaceSize.getRelativeOrAbsoluteOption().setSelected(1);
    	 	    			AbsoluteMinimumSize absoluteMinimumSize = surfaceSize.getAbsoluteMinimumSize();
    	 	    			absoluteMinimumSize.getValue().setUnits(_units_mm);
    	 	    			absoluteMinimumSize.getValue().setValue(_meshMinimumSize);
    	 	    			AbsoluteTargetSize absoluteTargetSize = surfaceSize.getAbsoluteTargetSize();
    	 	    			absoluteTargetSize.getValue().setUnits(_units_mm);
    	 	    			// Target is set to the minimum size as well, so sliding faces mesh at
    	 	    			// one size, e.g. 0.5 mm when the base is 2.0.
    	 	    			absoluteTargetSize.getValue().setValue(_meshMinimumSize);
    	 	    		}
    	 	    	} 
    			}
        	}
    	}
    }
    
    private void printForDebug() {
		int i = 0;
		// Counts only mesh continua, numbered from 1 through the pre-increment.
		for (Continuum continuum : _sim.getContinuumManager().getObjects()) {
			 if (continuum instanceof MeshContinuum) {
			    	System.out.println("Set Mesh Continuum: Mesh Continuum No. " + ++i + " = " + continuum.getPresentationName());
		    }
		}
    	System.out.println("Set Mesh Continuum: Tetrahedral meshing option = " + _tetFE);
    	// Unlike the target-size formula, the radius is printed multiplied by the units factor.
    	System.out.println("Set Mesh Continuum: Outer motor radius (mm) = " + (_radOuter * _unitsConversionFactor));
    	if (_data.getBuildExterior()) {
    		System.out.println("Set Mesh Continuum: Air gap size (mm) = " + _airGap_mm);
    	}
    	System.out.println("Set Mesh Continuum: Base mesh size (mm) = " + _meshBaseSize);
    	System.out.println("Set Mesh Continuum: Target mesh size (mm) = " + _meshTargetSize);
    	System.out.println("Set Mesh Continuum: Minimum mesh size (mm) = " + _meshMinimumSize);
    	System.out.println("Set Mesh Continuum: Prism layer thickness size (mm) = " + _meshPrismSize);
     	System.out.println("Set Mesh Continuum: Mesh growth rate  = " + _meshGrowthRate);
    	System.out.println("Set Mesh Continuum: Customized mesh at sliding interface = " + _customSlidingMesh+"\n");

    	for (Region reg : _sim.getRegionManager().getObjects()) {
        	// Reports the continuum each region ended with after the three assignment passes.
        	MeshContinuum continuum = reg.getMeshContinuum();
 			System.out.println("Set Mesh Continuum: Region: " + reg + " assigned to Mesh Continuum: " + continuum.getPresentationName());		 
 		}
    	System.out.println("");
    }
    
}
