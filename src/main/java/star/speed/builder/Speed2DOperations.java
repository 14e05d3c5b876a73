/*
 * Builds the 2D mesh for a machine model inside a simulation, driven by parsed geometry data.
 * execute chooses one of three paths. The first re-creates and runs a 2D prepare operation over
 * all geometry parts. The second clears existing meshes and automesh operations, sorts each
 * geometry part into a rotor or stator list, checks that every part was sorted, derives mesh sizes
 * from the air gap, and creates one automesh operation per list. The third only flags success.
 * collect fills the part vectors that partCollectionCheck, the size printout and autoMesh later
 * read, and setup loads the Maxwell flag and torque radii that autoMesh needs, so both must run
 * before meshing.
 */
package star.speed.builder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import star.base.neo.DoubleVector;
import star.base.neo.StringVector;
import star.cadmodeler.SolidModelPart;
import star.common.GeometryPart;
import star.common.PartSurface;
import star.common.Simulation;
import star.common.Units;
import star.meshing.AutoMeshOperation2d;
import star.meshing.BaseSize;
import star.meshing.GenericAbsoluteSize;
import star.meshing.ImprintMergeImprintMethodOption;
import star.meshing.ImprintPartsOperation;
import star.meshing.MeshOperation;
import star.meshing.MeshOperationManager;
import star.meshing.MeshPipelineController;
import star.meshing.PartsMinimumSurfaceSize;
import star.meshing.PartsTargetSurfaceSize;
import star.meshing.PartsTargetSurfaceSizeOption;
import star.meshing.PrepareFor2dOperation;
import star.meshing.SurfaceCustomMeshControl;
import star.prismmesher.CustomPrismValuesManager;
import star.prismmesher.NumPrismLayers;
import star.prismmesher.PartsCustomizePrismMesh;
import star.prismmesher.PartsCustomizePrismMeshControls;
import star.prismmesher.PrismAutoMesher;
import star.prismmesher.PrismThickness;
import star.resurfacer.SurfaceGrowthRate;
import star.speed.parser.GDFData;
import star.speed.parser.GDFSubdomain;
import star.twodmesher.DualAutoMesher2d;
import star.vis.CurrentView;
import star.vis.PartDisplayer;
import star.vis.Scene;

/**
 * The part vectors are filled by collect and are not cleared anywhere in this class, so they grow
 * with each collect call made on one instance.
 */
public class Speed2DOperations {
	/**
	 * Class containing Meshing operations specific to the 2D.
	 * 
	 * Operation types:
	 *                Operation 0: removal of prepare operations and run prepare operations
	 *                Operation 1: removal of automesh, imprint, and mesh and run imprint and automesh operations
	 *                Operation 2: no meshing, build is marked as successful
	 */
	
	// the sim
	private Simulation _sim = null;
	
	// GDF data
	private GDFData _data;
	
	// units
	private Units _units_mm = null;
	
	// solid model parts
	private HashMap<String, SolidModelPart> _emagExteriorParts = new HashMap<String, SolidModelPart>();
	
	// vectors
	private Vector<String> _regnamesRotor = null;
	/**
	 * Region names from the data that getPartNameFound uses as its second test, after the
	 * subdomain key match: a part whose full presentation name is in the rotor list goes to the
	 * rotor, and one in the stator list goes to the stator.
	 */
	private Vector<String> _regnamesStator = null;
	/**
	 * Every geometry part the data supplies; collect walks this list and adds each entry to
	 * _partsToImprint, so its size becomes the total that partCollectionCheck compares against.
	 */
	private Vector<GeometryPart> _emagGeometryParts = null;
	/**
	 * Receives every part from collect, whether or not it was sorted; it is the input to prepare,
	 * imprint and the single-continuum automesh call.
	 */
	private Vector<GeometryPart> _partsToImprint = new Vector<GeometryPart>();
	/**
	 * Parts sorted to the rotor side by collect; when _meshTwoContinua is true, autoMesh builds a
	 * separate operation for each non-empty side list.
	 */
	private Vector<GeometryPart> _partsToMeshRotor = new Vector<GeometryPart>(); 
	private Vector<GeometryPart> _partsToMeshStator = new Vector<GeometryPart>(); 
	
	// program
	private String _program = new String();

	// model parameters
	private int _programid = 0;
	/**
	 * A value of 1 meshes the "Exterior (Outer)" part with the rotor and the "Exterior (Inner)"
	 * part with the stator; any other value reverses that assignment.
	 */
	private int _isExterior; 
	/**
	 * A value of 1 (or the presence of wire bodies) lowers the minimum size to 0.15 of the base
	 * size and gives the stator a 15 percent gap fill and a 0.25 near-core aspect ratio.
	 */
	private int _useSPCondIndex;
	/**
	 * Loaded by setup from the general settings. A value of 1 resets both gap fills to 30 and
	 * enables the torque-radius prism override at the sliding interface.
	 */
	private int _DoMaxwell = 0;
	
	// constants
	private int _numPrismLayers = 1;
	/**
	 * Layer count used only by the sliding-interface prism override; the main prism settings use
	 * _numPrismLayers, which is 1.
	 */
	private int _numPrismLayersSurfaceCustomMesh = 2; 
	
	// conversron factors  
	private double _unitsConversionFactor;
	
	// model parameters 
	private double _airGap_mm;
	
	// mesh parameters 
	private double _meshBaseSize = 1.0;
	/**
	 * Set by setMeshSize from _radOuter alone, unrounded and independent of the air gap.
	 */
	private double _meshTargetSize;
	private double _meshMinimumSize;
	private double _meshPrismSize;
	/**
	 * Applied as the surface growth rate of every automesh operation this class creates.
	 */
	private double _meshGrowthRate = 1.3;
	/**
	 * The constructor overwrites this initializer and the next one with values from the data.
	 */
	private double _radOuter = 0.05;
	private double _radExtOuter = 0.05;
	/**
	 * Multiplied by _unitsConversionFactor before it is compared with the torque radii in
	 * getPrismSizeSurfaceCustomMesh.
	 */
	private double _radExtInner;
	/**
	 * These are fields rather than locals, so a value autoMesh writes for the stator remains for
	 * later autoMesh calls and for the printout.
	 */
	private double _gapFillPercentRotor = 30.0;
	private double _gapFillPercentStator = 30.0;
	/**
	 * Torque radii for the rotor (1) and the stator (2). They stay 0.0 when the settings lack
	 * them, and then checkRadTq returns 0, which keeps the Maxwell prism override off.
	 */
	private double _RadTq1 = 0.0; 
	private double _RadTq2 = 0.0; 
	
	// plotting
	private double _pdist;
	/**
	 * Camera scale paired with the camera distance _pdist; makeMeshPlot replaces both fields for a
	 * slot permeance analysis.
	 */
	private double _ps;

	// booleans for generating meshes
	private boolean _successfulBuild = false;
	/**
	 * Each flag is set only when the matching exterior part is a SolidModelPart; autoMesh adds the
	 * sliding-interface control only when both are true.
	 */
	private boolean _exteriorOuterPartFound = false;
	private boolean _exteriorInnerPartFound = false;
	private boolean _isSlotPermeance = false;
	private boolean _hasWireBodies = false;
	private boolean _hasWireInsulationBodies = false;
	private boolean _hasSlotCentreBodies = false;
	/**
	 * autoMesh configures its operation regardless of this flag. It executes the operation, draws
	 * the mesh scene and sets success only when the flag is false.
	 */
	private boolean _skipAutoMeshExecution = true;
	/**
	 * Gates both the removal of old imprint operations and the creation of a new one in execute.
	 */
	private boolean _doImprint = false;
	/**
	 * When false, one operation meshes every part in _partsToImprint under the label "Rotor and
	 * Stator".
	 */
	private boolean _meshTwoContinua = true; 
	/**
	 * Set by partCollectionCheck; execute meshes only when this is true.
	 */
	private boolean _allPartsCollectedForMeshing = false;
	
	// for debug
	private boolean _printDebug = false; 
	/**
	 * Enables the extra traces in collect and getPartNameFound; the one-line messages from
	 * printForDebugCollect print whatever this flag holds.
	 */
	private boolean _printDebugCollect = false; 

    /**
     * Copies the parts, region names and radii out of the data and inverts the units' conversion
     * factor; data lengths are multiplied by that inverse wherever they are set beside the mm
     * sizes. parseInt throws NumberFormatException if the isexterior value is missing or is not an
     * integer.
     */
    public Speed2DOperations(Simulation sim, GDFData data, Units units) {
    	_sim                      = sim;
    	_data                     = data;
    	_emagGeometryParts        = data.getEmagGeometryParts();
    	_unitsConversionFactor    = 1.0/units.getConversion();
    	_regnamesRotor            = data.getRegNamesRotor();
    	_regnamesStator           = data.getRegNamesStator();
    	_radOuter                 = data.getRadOuter();
    	_radExtOuter              = data.getRadExtOuter();
    	_radExtInner              = data.getRadExtInner();
    	_isExterior               = Integer.parseInt(_data.getExterior().getValue("isexterior"));
    	_useSPCondIndex           = data.getSPUseCondIndex();
    	_isSlotPermeance          = data.getSlotPermeance();
    	_hasWireBodies            = data.hasWireBodies();
    	_hasWireInsulationBodies  = data.hasWireInsulationBodies();
    	_hasSlotCentreBodies      = data.hasSlotCentreBodies();
    	_program                  = data.getProgram();
    	// Default camera placement comes from the outer exterior radius: for example, 0.05 gives a
    	// distance of 0.25 and a scale of 0.0625.
    	_pdist = 5.0*_radExtOuter; 
    	_ps = _pdist/4.0;
    	
    }
    
    /**
     * Returns the flag that execute or autoMesh sets; it stays false until one of them sets it.
     */
    public boolean getSucessfulBuild() {
    	return _successfulBuild;
	}
    
    
    /**
     * Any opt other than 0, 1 or 2 does nothing and leaves the success flag unchanged.
     */
    public void execute(int opt) {
    	
    	if(opt==0) {
    		// Existing prepare operations are removed first, so the one created by prepare is not
    		// added alongside older ones.
    		removePrepareOps(); 
    		collect(); 
    		prepare();
    	}
    	else if(opt==1) { 
    		// Generated meshes are cleared before any operations are removed. The removals search
    		// the simulation's operation manager, so they also delete operations left by earlier
    		// runs.
    		removeMesh();
    		if(_doImprint) {
        		removeImprintOps();
    		}
			removeAutoMeshOps();
			// setup must come before setMeshSize and autoMesh, because it loads _DoMaxwell,
			// _RadTq1 and _RadTq2, which both of them read.
			setup();
    		collect();
    		// Sets _allPartsCollectedForMeshing; execute meshes nothing unless the sorted counts
    		// match the total number of parts.
    		partCollectionCheck();
    		
    		// perform meshing parts / rotor and stator separately 
    		if(_doImprint) {
    			imprint();	
    		}
    		// Sizes are computed and printed even when the collection check has failed and no
    		// meshing follows.
    		setMeshSize();
    		if(_allPartsCollectedForMeshing) {
    			if(_meshTwoContinua) {
    				// A side with no parts gets no operation, so a model with only stator parts
    				// creates a single operation.
    				if(!_partsToMeshRotor.isEmpty()) {
    					autoMesh(_partsToMeshRotor,"Rotor");
    				}
    				if(!_partsToMeshStator.isEmpty()) {
    					autoMesh(_partsToMeshStator,"Stator");
    				}
    			}
    			else {
    				autoMesh(_partsToImprint,"Rotor and Stator");
    			}
    			// At this point the build counts as successful once the operations exist, whether
    			// or not autoMesh executed them.
    			_successfulBuild = true;
    		}
    		else {
    			_successfulBuild = false;
    		}
       	} 
    	else if(opt==2) {
    		_successfulBuild = true;
    	}
    	
    }
    
    /**
     * Each setting is parsed only when present, so a missing key keeps its default of 0. A value
     * that is present but not numeric throws NumberFormatException.
     */
    private void setup() {
    	if(_data.getGofer().getGoferGeneral().getValue("DoMaxwell")!=null) {
    		_DoMaxwell = Integer.parseInt(_data.getGofer().getGoferGeneral().getValue("DoMaxwell"));
    	}
    	if(_data.getGofer().getGoferMotor().getValue("RadTq1")!=null) {
    		_RadTq1 = Double.parseDouble(_data.getGofer().getGoferMotor().getValue("RadTq1"));
    	}    	
    	if(_data.getGofer().getGoferMotor().getValue("RadTq2")!=null) {
    		_RadTq2 = Double.parseDouble(_data.getGofer().getGoferMotor().getValue("RadTq2"));
    	}
    }

    /**
     * Clears the generated meshes from the pipeline; the mesh operations themselves stay in place
     * until the removal methods run.
     */
    private void removeMesh() {
    	// Remove existing meshes
    	MeshPipelineController meshPipelineController = _sim.get(MeshPipelineController.class);
    	meshPipelineController.clearGeneratedMeshes();	
    }
    
    /**
     * Collects the matching operations first and removes them in a single call after the loop,
     * rather than removing while iterating the manager's list; removeObjects is skipped when
     * nothing matched.
     */
    private void removeImprintOps() {
    	Vector<MeshOperation> meshOperations = new Vector<MeshOperation>(); 
    	for (MeshOperation meshOp : _sim.get(MeshOperationManager.class).getObjects()) {
            if (meshOp instanceof ImprintPartsOperation) {
                meshOperations.add(meshOp);
            }
        }
    	if(!meshOperations.isEmpty()) {
    		_sim.get(MeshOperationManager.class).removeObjects(meshOperations);
    	}
    }
    
    /**
     * Uses the same two-step removal as removeImprintOps, here for PrepareFor2dOperation.
     */
    private void removePrepareOps() {
    	Vector<MeshOperation> meshOperations = new Vector<MeshOperation>(); 
    	for (MeshOperation meshOp : _sim.get(MeshOperationManager.class).getObjects()) {
            if (meshOp instanceof PrepareFor2dOperation) {
                meshOperations.add(meshOp);
            }
        }
    	if(!meshOperations.isEmpty()) {
    		_sim.get(MeshOperationManager.class).removeObjects(meshOperations);
    	}
    }
    
    /**
     * Uses the same two-step removal, here for AutoMeshOperation2d, so each run of execute starts
     * from no automesh operations.
     */
    private void removeAutoMeshOps() {
    	Vector<MeshOperation> meshOperations = new Vector<MeshOperation>(); 
    	for (MeshOperation meshOp : _sim.get(MeshOperationManager.class).getObjects()) {
            if (meshOp instanceof AutoMeshOperation2d) {
                meshOperations.add(meshOp);
            }
        }
    	if(!meshOperations.isEmpty()) {
    		_sim.get(MeshOperationManager.class).removeObjects(meshOperations);
    	}
    }
    
    /**
     * Sorts each part in three stages: subdomain keys and groups from the data, then exact or
     * partial matches against model subdomain region names, then the exterior and coil name
     * fragments. A later stage runs only when the earlier stages left the part unsorted.
     */
    private void collect() {
    	if(_printDebugCollect) {
    		// for debug 
    		printAllRegNames(); 
    	}
    	
    	// Whether or not a part is sorted, the bottom of this loop adds it to _partsToImprint.
    	for (Iterator<GeometryPart> itp = _emagGeometryParts.iterator(); itp.hasNext();) { 
    		GeometryPart gp = itp.next(); 
      		String partName = gp.getPresentationName(); 
      		String partNameLowerCase = partName.toLowerCase();
      		String regname = new String(); 
      		String regnameNew = new String();
      		boolean partNameFound = false; 
    		// Data older than version 2 maps each key to one subdomain, while newer data maps each
    		// key to a vector of subdomains; the two loops differ only in that inner iteration.
    		if(_data.getGDFVersion() < 2f){
    			HashMap<String,GDFSubdomain> basicSubdomains = _data.getBasicSubdomains(); // basic subdomains for v1.0 model edit
        	    Iterator<String> it = basicSubdomains.keySet().iterator();
        	    while (it.hasNext()) {
        	    	String key = it.next();
      		    	// The regex strips one leading and one trailing double quote, so a key stored
      		    	// as Rotor Core wrapped in quote characters becomes Rotor Core without them.
      		    	String keyNew = key.replaceAll("^\"|\"$", "");
        	        GDFSubdomain sd = basicSubdomains.get(key);
      	      		// parseInt throws if a subdomain lacks a numeric group property.
      	      		int group = Integer.parseInt(sd.getProperty("group"));
      	      		// regnameNew keeps its previous value when a subdomain has no regname;
      	      		// getPartNameFound uses it only in debug output.
      	      		if(sd.getProperty("regname")!=null) {
      	      			regname = sd.getProperty("regname");
      	      			regnameNew = regname.replaceAll("^\"|\"$", "");
      	      		}
      	      		// Once a match is found, the remaining subdomains are still iterated but no
      	      		// longer tested.
      	      		if(partNameFound==false) {
      	      			partNameFound = getPartNameFound(gp, keyNew, group, regnameNew); 
      	      		}
        	    }
    		}	
    		else {
        		HashMap<String,Vector<GDFSubdomain>> modelSubdomains = _data.getModelSubdomains(); // model subdomains for v2.0 model edit
        	    Iterator<String> mIt = modelSubdomains.keySet().iterator(); 
        	    while(mIt.hasNext()) {
        	    	String key = mIt.next();
      		    	String keyNew = key.replaceAll("^\"|\"$", "");
            		Vector<GDFSubdomain> v_sd = modelSubdomains.get(key);
            		Iterator<GDFSubdomain> vIt = v_sd.iterator();
            		while(vIt.hasNext()) {
    	        	    GDFSubdomain sd = vIt.next(); 
    	      			int group = Integer.parseInt(sd.getProperty("group"));
    	      			if(sd.getProperty("regname")!=null) {
    	      				regname = sd.getProperty("regname");
  	      					regnameNew = regname.replaceAll("^\"|\"$", "");
    	      			}
    	      			if(partNameFound==false) {
    	      				partNameFound = getPartNameFound(gp, keyNew, group, regnameNew);
    	      			}
            		}
        	    }
    		}
    		// Fallback stage: compare the part name with each quote-stripped model subdomain
    		// region name, and stop at the first one that sorts the part.
    		if(partNameFound==false) {
    			Vector<String> foundModelSubdomainRegNames = new Vector<String>();  
    			Vector<String> regNames = _data.getRegNamesModelSubdomains(); 
    			Iterator<String> itRegNames = regNames.iterator(); 
    			while(itRegNames.hasNext() && !partNameFound){
    				String regnameModelSubdomain = itRegNames.next(); 
        			String regnameModelSubdomainNew = regnameModelSubdomain.replaceAll("^\"|\"$", "");
        			String regnameModelSubdomainNewLowerCase = regnameModelSubdomainNew.toLowerCase();
    				// Exact match. The keywords are tested in this order, so a region name
    				// containing both "stator" and "rotor" goes to the stator. A name containing
    				// none of the keywords leaves the part unsorted, and the loop moves on to the
    				// next region name.
    				if(partName.equals(regnameModelSubdomainNew) && !foundModelSubdomainRegNames.contains(regnameModelSubdomain)) {
    					foundModelSubdomainRegNames.add(regnameModelSubdomain);
            			if(regnameModelSubdomainNewLowerCase.contains("stator")) {
            				_partsToMeshStator.add(gp); 
            				partNameFound = true; 
            				printForDebugCollect("Stator", partName); 
    	    			}
    	    			else if (regnameModelSubdomainNewLowerCase.contains("coilside")) {
    						_partsToMeshStator.add(gp);
    						partNameFound = true;
    						printForDebugCollect("Stator", partName);
    					}    				
            			else if (regnameModelSubdomainNewLowerCase.contains("epoxy")) {
    						_partsToMeshStator.add(gp);
    						partNameFound = true;
    						printForDebugCollect("Stator", partName);
    					}  		
        				else if(regnameModelSubdomainNewLowerCase.contains("rotor")) {
    						_partsToMeshRotor.add(gp);
    						partNameFound = true;
    						printForDebugCollect("Rotor", partName);
    					}     				
            			else if(regnameModelSubdomainNewLowerCase.contains("magnet")) {
    						_partsToMeshRotor.add(gp);
    						partNameFound = true;
    						printForDebugCollect("Rotor", partName);
    					}  	
        				else if(regnameModelSubdomainNewLowerCase.contains("cage")) {
    						_partsToMeshRotor.add(gp);
    						partNameFound = true;
    						printForDebugCollect("Rotor", partName);
    					}   		
        				else if(regnameModelSubdomainNewLowerCase.contains("shaft")) {
    						_partsToMeshRotor.add(gp);
    						partNameFound = true;
    						printForDebugCollect("Rotor", partName);
    					}  
        				else if(regnameModelSubdomainNewLowerCase.contains("rplug")) {
    						_partsToMeshRotor.add(gp);
    						partNameFound = true;
    						printForDebugCollect("Rotor", partName);
    					}  
    				}   
    				else if(partName.contains(regnameModelSubdomainNew) && !foundModelSubdomainRegNames.contains(regnameModelSubdomain)) {
    					foundModelSubdomainRegNames.add(regnameModelSubdomain);
            			if(_printDebugCollect) {
            				System.out.println("\n\tE: partName, regnameModelSubdomain, regnameModelSubdomainNew, regnameModelSubdomainNewLowerCase = " + 
            						partName + ", " + regnameModelSubdomain + ", " + regnameModelSubdomainNew + ", " + regnameModelSubdomainNewLowerCase);
            			}
    					if (regnameModelSubdomainNewLowerCase.contains("coilside")) {
    						_partsToMeshStator.add(gp);
    						partNameFound = true;
    						printForDebugCollect("Stator", partName);
    					}  	
    					else if (regnameModelSubdomainNewLowerCase.contains("epoxy")) {
    						_partsToMeshStator.add(gp);
    						partNameFound = true;
    						printForDebugCollect("Stator", partName);
    					}    				
    					else if (regnameModelSubdomainNewLowerCase.contains("cage")) {
    						_partsToMeshRotor.add(gp);
    						partNameFound = true;
    						printForDebugCollect("Rotor", partName);
    					}   
    					else if (regnameModelSubdomainNewLowerCase.contains("shaft")) {
    						_partsToMeshRotor.add(gp);
    						partNameFound = true;
    						printForDebugCollect("Rotor", partName);
    					}  
        				else if(regnameModelSubdomainNewLowerCase.contains("rplug")) {
    						_partsToMeshRotor.add(gp);
    						partNameFound = true;
    						printForDebugCollect("Rotor", partName);
    					}
    				}
    			}
    		}
  			// Last-resort stage using literal name fragments. These checks are case-sensitive,
  			// unlike the keyword tests above, and are not chained with else, so a name containing
  			// several fragments adds the part to several lists.
  			if(partNameFound==false) {
  				if(_isExterior==1) {
	      			if(partName.contains("Exterior (Outer)")) {
	      				printForDebugCollect("Rotor", partName);
						_partsToMeshRotor.add(gp);
						// Only a SolidModelPart is remembered for the sliding-interface control; a
						// part of another type is still sorted but leaves the found flag false.
						if(gp instanceof SolidModelPart){
                			SolidModelPart solidModelPart = (SolidModelPart) gp;
                			_emagExteriorParts.put("Rotor", solidModelPart);
                			_exteriorOuterPartFound = true; 
                		}	
	      			}
	      			if(partName.contains("Exterior (Inner)")) {
	      				printForDebugCollect("Stator", partName);
						_partsToMeshStator.add(gp);
						if(gp instanceof SolidModelPart){
                			SolidModelPart solidModelPart = (SolidModelPart) gp;
                			_emagExteriorParts.put("Stator", solidModelPart);
                			_exteriorInnerPartFound = true; 
                		}	
	      			}
  				}
  				else {
  	      			if(partName.contains("Exterior (Outer)")) {
  	      				printForDebugCollect("Stator", partName);
  						_partsToMeshStator.add(gp);
						if(gp instanceof SolidModelPart){
                			SolidModelPart solidModelPart = (SolidModelPart) gp;
                			_emagExteriorParts.put("Stator", solidModelPart);
                			_exteriorOuterPartFound = true; 
                		}	  				
  	      			}
  	      			if(partName.contains("Exterior (Inner)")) {
  	      				printForDebugCollect("Rotor", partName);
						_partsToMeshRotor.add(gp);
						if(gp instanceof SolidModelPart){
                			SolidModelPart solidModelPart = (SolidModelPart) gp;
                			_emagExteriorParts.put("Rotor", solidModelPart);
                			_exteriorInnerPartFound = true; 
                		}	
  	      			}
  				}
				if(partName.contains("CoilSide")) {
					printForDebugCollect("Stator", partName);
					_partsToMeshStator.add(gp); 
				}
				// A "Slot" part goes to the stator here only when the data's type flag returns
				// true.
				if(partName.contains("Slot")&&_data.getNidecType()) {
					printForDebugCollect("Stator", partName);
					_partsToMeshStator.add(gp); 
				}
	    	}  		
  			_partsToImprint.add(gp); 	
    	}
    }
    	
    
    /**
     * Adds the part to at most one list and returns whether it did. Groups 0, 5, 7, 8, 10, 11 and
     * 12 follow the rotor rules, groups 1 and 3 follow the stator rules, and any other group never
     * matches. Within a rule set the tests run in order: the key contained in the part name, then
     * the part name in the region name list, then name keywords.
     */
    private boolean getPartNameFound(GeometryPart gp, String keyNew, int group, String regnameNew) {
    	boolean partNameFound = false;
    	String partName = gp.getPresentationName();
    	String partNameLowerCase = partName.toLowerCase();
    	if(group == 0 || group == 5 || group == 7 || group == 8 || group == 10 || group == 11 || group == 12 ) { /* Look for Rotor */
    		// A part whose lower-cased name contains "s-coil" is never sorted to the rotor by this
    		// method, even when its group and key match; it returns false and the later stages of
    		// collect may still sort it.
    		if(!partNameLowerCase.contains("s-coil")) {
      			if(partName.contains(keyNew)) {
      				_partsToMeshRotor.add(gp); 
  	      			partNameFound = true;
  	      			if(_printDebugCollect) {
  	      				System.out.println("\n\tRotor-A: partName, keyNew, renameNew = " + 
  	      						partName + ", " + keyNew + ", " + regnameNew);
  	      			}
  					printForDebugCollect("Rotor", partName);
    			}
	    		else if(_regnamesRotor.contains(partName)) {
	    			_partsToMeshRotor.add(gp);
	    			partNameFound = true;
	  	      			if(_printDebugCollect) {
	  	      				System.out.println("\n\tRotor-B: partName, keyNew, renameNew = " + 
	  	      						partName + ", " + keyNew + ", " + regnameNew);
	  	      			}
					printForDebugCollect("Rotor", partName);
	    		}
	    		else if(partNameLowerCase.contains("rotor")) {
					_partsToMeshRotor.add(gp);	    			
	    			partNameFound = true;
	  	      			if(_printDebugCollect) {
	  	      				System.out.println("\n\tRotor-C: partName, keyNew, renameNew = " + 
	  	      						partName + ", " + keyNew + ", " + regnameNew);
	  	      			}
					printForDebugCollect("Rotor", partName);
	    		}    			
    		}    
    	}
    	else if(group == 1 || group == 3) { /* Look for Stator */
   			// The stator rules have no name exclusion and add the case-insensitive keywords "slot"
   			// and "epoxy" after "stator".
   			if(partName.contains(keyNew)) {
   				_partsToMeshStator.add(gp); 
  	      		partNameFound = true;
  	      		if(_printDebugCollect) {
  	      			System.out.println("\n\tStator-A: partName, keyNew, renameNew = " + 
  	      					partName + ", " + keyNew + ", " + regnameNew);
  	      		}
				printForDebugCollect("Stator", partName);
   			}
   			else if(_regnamesStator.contains(partName)) {
   				_partsToMeshStator.add(gp);
   	    		partNameFound = true;
	  	      	if(_printDebugCollect) {
        			System.out.println("\n\tStator-B: partName, keyNew, renameNew = " + 
			    			partName + ", " + keyNew + ", " + regnameNew);
	  	      	}
			printForDebugCollect("Stator", partName);
   			}	
   			else if(partNameLowerCase.contains("stator")) {
   				_partsToMeshStator.add(gp);
	    		partNameFound = true;
	  	      	if(_printDebugCollect) {	    		
        		System.out.println("\n\tStator-C: partName, keyNew, renameNew = " + 
			    			partName + ", " + keyNew + ", " + regnameNew);
	  	      	}
			printForDebugCollect("Stator", partName);
   			}    			
   			else if(partNameLowerCase.contains("slot")) {
   				_partsToMeshStator.add(gp);
   	    		partNameFound = true;
	  	      	if(_printDebugCollect) {
        		System.out.println("\n\tStator-D: partName, keyNew, renameNew = " + 
			    			partName + ", " + keyNew + ", " + regnameNew);
	  	      	}
			printForDebugCollect("Stator", partName);
   			}   			
   			else if(partNameLowerCase.contains("epoxy")) {
   				_partsToMeshStator.add(gp);
   	    		partNameFound = true;
	  	      	if(_printDebugCollect) {
        			System.out.println("\n\tStator-E: partName, keyNew, renameNew = " + 
			    			partName + ", " + keyNew + ", " + regnameNew);
	  	      	}
			printForDebugCollect("Stator", partName);
   			}   		
    	}
    	return partNameFound; 
    }    	
    	
    /**
     * Compares counts only. Every part is in _partsToImprint, so meshing is allowed when the rotor
     * and stator entries together equal that total. For example, 12 parts with 11 sorted aborts
     * meshing and lists the part that was left out.
     */
    private void partCollectionCheck() {
    	// collection checks
		int sizeAllGeometryParts = _partsToImprint.size();
		int sizeCollectedForMeshing = _partsToMeshRotor.size()+_partsToMeshStator.size();
        
		System.out.println("\n2D Operations: Collection Check: CollectedForMeshingRotor = " + _partsToMeshRotor.size());
		System.out.println("2D Operations: Collection Check: CollectedForMeshingStator = " + _partsToMeshStator.size());
		System.out.println("2D Operations: Collection Check: CollectedForMeshingAll = " + sizeCollectedForMeshing);
		System.out.println("2D Operations: Collection Check: TotalGeometryParts = " + sizeAllGeometryParts + "\n");
        		
		if(_printDebug) {
			printForDebugGeometryPartVector("Rotor", _partsToMeshRotor);
			printForDebugGeometryPartVector("Stator", _partsToMeshStator); 
			printForDebugGeometryPartVector("Imprinting (All)", _partsToImprint); 
		}
		
       	if(sizeAllGeometryParts==sizeCollectedForMeshing) {
       		_allPartsCollectedForMeshing = true;
       		System.out.println("2D Operations: All Parts Collected For Meshing\n");
       	}
       	else {
       		_allPartsCollectedForMeshing = false;
       	   	Vector<GeometryPart> leftOutParts = new Vector<GeometryPart>();
       	   	// Fewer sorted entries than parts means some parts were never matched, and they are
       	   	// found by subtracting both lists from the full list. The else branch covers more
       	   	// entries than parts, which happens when collect added a part to the lists more than
       	   	// once.
       	   	if(sizeAllGeometryParts>sizeCollectedForMeshing) {
       		   	leftOutParts.addAll(_partsToImprint);
       		   	leftOutParts.removeAll(_partsToMeshRotor);
       	   		leftOutParts.removeAll(_partsToMeshStator);
       		}
       		else {
       		   	leftOutParts.addAll(_partsToMeshStator);
       		   	leftOutParts.addAll(_partsToMeshRotor);
       		   	leftOutParts.removeAll(_partsToImprint);
       		}
       		printForDebugGeometryPartVector("Left Out Parts to Mesh", leftOutParts); 
       		System.out.println("2D Operations: Not All Parts Collected For Meshing. Meshing Aborted\n");
       	}
    }

	/**
	 * Creates a CAD imprint operation over all parts and runs it immediately; the output part
	 * names are not linked to the input parts.
	 */
	private void imprint() {
		ImprintPartsOperation imprintPartsOperation = _sim.get(MeshOperationManager.class).createImprintPartsOperation(_partsToImprint);
		imprintPartsOperation.getMergeImprintMethod().setSelected(ImprintMergeImprintMethodOption.Type.CAD_IMPRINT);
		imprintPartsOperation.setLinkOutputPartName(false);
		imprintPartsOperation.execute();
	}
	
	/**
	 * Creates and immediately runs one 2D prepare operation over every part gathered by collect.
	 */
	private void prepare() {
		PrepareFor2dOperation prepareFor2dOperation = _sim.get(MeshOperationManager.class).createPrepareFor2dOperation(_partsToImprint);
		prepareFor2dOperation.execute(); 
	}

	private void setMeshSize() {
    	// Set Airgap sizing on model 
    	if (_data.getAirGap()>0) { 
    		// The data air gap is converted by the unit factor and rounded to four decimals; a gap
    		// of zero or less falls back to 1.0.
    		_airGap_mm = round(_data.getAirGap()*_unitsConversionFactor);
    	}
    	else { 
    		_airGap_mm = 1.0;
    	}  		

    	// Set mesh background size
    	_meshBaseSize = round(_airGap_mm);
    	// The base size is capped at 2.0. For example, an air gap of 3.2 gives a base of 2.0, a
    	// minimum of 0.5 and a prism thickness of 0.25, while a gap of 0.75 gives a base of 0.75,
    	// a minimum of 0.1875 and a prism thickness of 0.0938.
    	if(_meshBaseSize>2.0) {
    		_meshBaseSize = 2.0;
    	}
    	
    	_meshMinimumSize =  round((1.0/4.0)*_meshBaseSize);
    	// With conductor index 1 or wire bodies, the minimum becomes 0.15 of the base, so a base
    	// of 0.75 gives 0.1125.
    	if(_useSPCondIndex == 1 || _hasWireBodies) {
    		_meshMinimumSize = round(0.15*_meshBaseSize);
    	}
    	
    	_meshPrismSize = round((1.0/8.0)*_meshBaseSize);
    	
    	// _radOuter is taken straight from the data: 0.05 gives floor(0.5)+1 = 1.0, and 0.12 gives
    	// floor(1.2)+1 = 2.0.
    	_meshTargetSize = Math.floor(_radOuter/0.1)+1.0; 
    	
    	// printed for debug
    	printForDebug();	
	}
	
	/**
	 * Creates one 2D automesh operation for the given parts with the polygonal and prism meshers,
	 * fills its defaults from the fields set in setMeshSize (so that method must run first), and
	 * adds a sliding-surface control when both exterior parts were found. Where the code chooses
	 * between sides with if and else, any location other than "Rotor" takes the stator values,
	 * including the combined call from execute.
	 */
	private void autoMesh(Vector<GeometryPart> partsToMesh, String location) {
			
		// Auto Mesh Operation
		AutoMeshOperation2d autoMeshOperation2d = _sim.get(MeshOperationManager.class). 
				createAutoMeshOperation2d(new StringVector(new String[] {"star.twodmesher.DualAutoMesher2d", 
				"star.prismmesher.PrismAutoMesher"}), partsToMesh);
        
		// Set base size
    	_units_mm = _sim.getUnitsManager().getObject("mm"); 
        ((BaseSize)autoMeshOperation2d.getDefaultValues().get(BaseSize.class)).setUnits(_units_mm);
        ((BaseSize)autoMeshOperation2d.getDefaultValues().get(BaseSize.class)).setValue(_meshBaseSize);
        
        // Set name
        autoMeshOperation2d.setPresentationName("Automated Mesh (2D): " + location);

        // Dual At Least Enabled By Default  
        DualAutoMesher2d dualAutoMesher2d = ((DualAutoMesher2d)autoMeshOperation2d.getMeshers().getObject("Polygonal Mesher"));
        if(location.equals("Rotor")) {
        	dualAutoMesher2d.setDoAlignedMeshing(true);
        }
        else {
        	dualAutoMesher2d.setDoAlignedMeshing(true);
        }
    	
    	// Set target size
    	PartsTargetSurfaceSize partsTargetSurfaceSize = (PartsTargetSurfaceSize)autoMeshOperation2d.getDefaultValues().
    			get(PartsTargetSurfaceSize.class);
   		partsTargetSurfaceSize.getRelativeOrAbsoluteOption().setSelected(1);
   		GenericAbsoluteSize genericAbsoluteSizeTar = partsTargetSurfaceSize.getAbsoluteSize();
   		genericAbsoluteSizeTar.getValue().setUnits(_units_mm);
    	// The target size comes from the radius formula in setMeshSize, not from the air gap.
    	genericAbsoluteSizeTar.getValue().setValue(_meshTargetSize);

    	// Set minimum size
    	PartsMinimumSurfaceSize partsMinimumSurfaceSize = (PartsMinimumSurfaceSize)autoMeshOperation2d.getDefaultValues().get(PartsMinimumSurfaceSize.class);
   		partsMinimumSurfaceSize.getRelativeOrAbsoluteOption().setSelected(1);
   		GenericAbsoluteSize genericAbsoluteSizeMin = partsMinimumSurfaceSize.getAbsoluteSize();
   		genericAbsoluteSizeMin.getValue().setUnits(_units_mm);
    	genericAbsoluteSizeMin.getValue().setValue(_meshMinimumSize);
   	 	
    	// Set prism layer relative size
        PrismThickness prismThickness = (PrismThickness) autoMeshOperation2d.getDefaultValues().get(PrismThickness.class);
        prismThickness.getRelativeOrAbsoluteOption().setSelected(1);
        GenericAbsoluteSize genericAbsoluteSize = prismThickness.getAbsoluteSize();  
        genericAbsoluteSize.getValue().setUnits(_units_mm);
        // Prism thickness is one eighth of the base size, for example 0.25 mm at a base of 2.0,
        // spread over the single layer set next.
        genericAbsoluteSize.getValue().setValue(_meshPrismSize);
        
        // Set number prism layers & time to define total prism layer thickness
        NumPrismLayers numPrismLayers = (NumPrismLayers)autoMeshOperation2d.getDefaultValues().get(NumPrismLayers.class);
        numPrismLayers.setNumLayers(_numPrismLayers);
        
        // Set Prism Growth method: uniform
        PrismAutoMesher prismAutoMesher = ((PrismAutoMesher)autoMeshOperation2d.getMeshers().getObject("Prism Layer Mesher"));
        prismAutoMesher.getPrismStretchingFunction().setSelected(0);
        
        // Set uniform if not available
        prismAutoMesher.getPrismStretchingOption().setSelected(0);
        
        // Set prism gap fill percentage
        if(_DoMaxwell==1) {
        	_gapFillPercentRotor = 30.0; 
        	_gapFillPercentStator = 30.0; 
        }
        if(location.equals("Stator")) {
		   	if(_useSPCondIndex == 1 || _hasWireBodies) {
		        // This writes the field, so the lower value persists into later calls and into the
		        // printout.
		        _gapFillPercentStator = 15.0; 
		   	}
        }
        if(location.equals("Rotor")) {
            prismAutoMesher.setGapFillPercentage(_gapFillPercentRotor);
        }
        else {
            prismAutoMesher.setGapFillPercentage(_gapFillPercentStator);
        }
        
        // Set minimum thickness and further prism layer settings
        prismAutoMesher.setMinimumThickness(10.0);
        prismAutoMesher.setLayerChoppingPercentage(50.0);
        prismAutoMesher.setBoundaryMarchAngle(50.0);
        prismAutoMesher.setConcaveAngleLimit(0.0);
        
        // Change default prism layer AR: keep as it is for airgap
        prismAutoMesher.setNearCoreLayerAspectRatio(0.5);
        if(location.equals("Stator")) {
		   	if(_useSPCondIndex == 1 || _hasWireBodies) {
        		prismAutoMesher.setNearCoreLayerAspectRatio(0.25);
		   	}
        }
        
        // Set surface growth rate
		SurfaceGrowthRate surfaceGrowthRate = (SurfaceGrowthRate) autoMeshOperation2d.getDefaultValues().get(SurfaceGrowthRate.class);
		surfaceGrowthRate.setGrowthRate(_meshGrowthRate);
		
		// Needs both exterior parts stored as solid model parts. The part for this location is
		// searched for a surface named exactly "Sliding", and if several match, the last one wins.
		if(_exteriorInnerPartFound && _exteriorOuterPartFound) {
			// Add local surface control to air gap interface (sliding surface)
			SurfaceCustomMeshControl surfaceCustomMeshControl = 
					autoMeshOperation2d.getCustomMeshControls().createSurfaceControl();
	        SolidModelPart solidModelPart = null; 
			if(location.equals("Rotor")) {
				solidModelPart = _emagExteriorParts.get("Rotor");
			}
			else if(location.equals("Stator")) {
				solidModelPart = _emagExteriorParts.get("Stator");
			}
			PartSurface partSurfaceSliding = null; 
			boolean partSurfaceFound = false; 
	    	for(PartSurface partSurface : solidModelPart.getPartSurfaceManager().getObjects()) {
	    		if(partSurface.getPresentationName().equals("Sliding")) {
	    			partSurfaceSliding = partSurface; 
	    			partSurfaceFound = true; 
	    		}
	    	}
	    	if(partSurfaceFound) {
	    		surfaceCustomMeshControl.getGeometryObjects().setObjects(partSurfaceSliding);
	    		surfaceCustomMeshControl.setPresentationName("Surface Control at Sliding Interface");
	    		PartsTargetSurfaceSizeOption partsTargetSurfaceSizeOption = surfaceCustomMeshControl.getCustomConditions().get(PartsTargetSurfaceSizeOption.class);
	    		partsTargetSurfaceSizeOption.setSelected(1);
	    		partsTargetSurfaceSize = (PartsTargetSurfaceSize)surfaceCustomMeshControl.getCustomValues().get(PartsTargetSurfaceSize.class);
	    	    partsTargetSurfaceSize.getRelativeOrAbsoluteOption().setSelected(1);
	    	    genericAbsoluteSize = partsTargetSurfaceSize.getAbsoluteSize();
	    	    genericAbsoluteSize.getValue().setUnits(_units_mm);
	    	    // The sliding surface's target size is set to _meshMinimumSize rather than
	    	    // _meshTargetSize.
	    	    genericAbsoluteSize.getValue().setValue(_meshMinimumSize);
	    	    
	    	    // Lower PartsCustomizePrismMesh setting to looked for sliding interface locations
	    	    PartsCustomizePrismMesh partsCustomizePrismMesh = 
	    	    		(PartsCustomizePrismMesh)surfaceCustomMeshControl.getCustomConditions().get(PartsCustomizePrismMesh.class);
	    	    // The custom prism option starts at 0 and switches to 1 only under Maxwell
	    	    // analysis with a positive torque radius for this location.
	    	    partsCustomizePrismMesh.getCustomPrismOptions().setSelected(0);
	    		if(_DoMaxwell==1) {
	    			double checkRadTq = checkRadTq(location);
	    			if(checkRadTq>0.0) {
		    	    	partsCustomizePrismMesh.getCustomPrismOptions().setSelected(1);
		    			PartsCustomizePrismMeshControls partsCustomizePrismMeshControls = partsCustomizePrismMesh.getCustomPrismControls();
		    			partsCustomizePrismMeshControls.setCustomizeNumLayers(true);
		    			partsCustomizePrismMeshControls.setCustomizeTotalThickness(true); 
		    	    	NumPrismLayers numPrismLayersSurfaceCustomMesh = 
		    	    			(NumPrismLayers)surfaceCustomMeshControl.getCustomValues().get(CustomPrismValuesManager.class).get(NumPrismLayers.class); 
		    	    	// The override uses two layers, and their total thickness comes from
		    	    	// getPrismSizeSurfaceCustomMesh.
		    	    	numPrismLayersSurfaceCustomMesh.setNumLayers(_numPrismLayersSurfaceCustomMesh);
		    	    	PrismThickness prismThicknessSurfaceCustomMesh = 
		    	    			(PrismThickness)surfaceCustomMeshControl.getCustomValues().get(CustomPrismValuesManager.class).get(PrismThickness.class); 
		    	    	prismThicknessSurfaceCustomMesh.getRelativeOrAbsoluteOption().setSelected(1);
		    	    	GenericAbsoluteSize genericAbsoluteSizeSurfaceCustomMesh = prismThicknessSurfaceCustomMesh.getAbsoluteSize();
		    			double meshPrismSizeSurfaceCustomMesh = getPrismSizeSurfaceCustomMesh(location);
		    	    	genericAbsoluteSizeSurfaceCustomMesh.getValue().setUnits(_units_mm);
		    	    	genericAbsoluteSizeSurfaceCustomMesh.getValue().setValue(meshPrismSizeSurfaceCustomMesh);
	    			}
	    		}
	    	}
	    	else {
	    		// Without a "Sliding" surface, the control created above is removed, so the
	    		// operation keeps no control without geometry.
	    		autoMeshOperation2d.getCustomMeshControls().remove(surfaceCustomMeshControl); 
	    	}	
		}	
		
		
		// execute automesh
		if(_skipAutoMeshExecution==false) {
	        // Runs only when execution is enabled; the plot and the success flag follow only a run
	        // of the operation.
	        autoMeshOperation2d.execute();
			
			// mesh plots
			makeMeshPlot();
			
	    	// successful building
	    	_successfulBuild = true; 
		}
		
	}
	
	/**
	 * Returns _RadTq1 for "Rotor", _RadTq2 for "Stator" and 0 for any other location, and 0 keeps
	 * the Maxwell override off.
	 */
	private double checkRadTq(String location) {
		double radTq = 0;
		if(location.equals("Rotor")) {
			radTq = _RadTq1;
		}
		else if(location.equals("Stator")) {
			radTq = _RadTq2;
		}
		return radTq; 
	}
	
	/**
	 * The thickness is 5/3.5 of the radial distance between the torque radius and the converted
	 * inner exterior radius. For example, a torque radius of 40.5 and an interface radius of 40.0
	 * give dr = 0.5 and a thickness of about 0.714.
	 */
	private double getPrismSizeSurfaceCustomMesh(String location) {
		double radTq = 0 ; 
		double meshPrismSizeSurfaceCustomMesh = 0; 
		if(location.equals("Rotor")) {
			radTq = _RadTq1;
		}
		else if(location.equals("Stator")) {
			radTq = _RadTq2;
		}
		double dr = Math.abs(radTq-_radExtInner*_unitsConversionFactor); 
		meshPrismSizeSurfaceCustomMesh = (5.0/3.5)*dr;
		// printed for debug 
		printForDebugMaxwell(location, radTq, meshPrismSizeSurfaceCustomMesh);
		return meshPrismSizeSurfaceCustomMesh; 
			
	}
	
	/**
	 * Creates a geometry scene named "Mesh Scene" and then fetches it as "Mesh Scene 1", so the
	 * lookup relies on the scene manager appending " 1" to the new name.
	 */
	private void makeMeshPlot() {
		// create a mesh scene and customise
		_sim.getSceneManager().createGeometryScene("Mesh Scene", "Outline", "Mesh", 3);
		Scene scene = _sim.getSceneManager().getScene("Mesh Scene 1");
		scene.initializeAndWait();
		scene.setBackgroundColorMode(0);
		scene.setTransparencyOverrideMode(1);
		scene.open(true);
		PartDisplayer partDisplayer1 = scene.getCreatorDisplayer(); 
		partDisplayer1.initialize();
		// The mesh displayer is styled only when one named "Mesh 1" exists in the new scene.
		if((PartDisplayer)scene.getDisplayerManager().getDisplayer("Mesh 1")!=null) {
			PartDisplayer partDisplayer2 = (PartDisplayer)scene.getDisplayerManager().getDisplayer("Mesh 1");
			partDisplayer2.initialize();
			partDisplayer2.setOutline(true);
			partDisplayer2.setFeatures(true);
			partDisplayer2.setFeatureAngle(85.0);
			partDisplayer2.setColorMode(2);
			partDisplayer2.setOpacity(1.0);
		}
		// Set appropriate view
		CurrentView currentView = scene.getCurrentView();
		
		// Set Plotting for Slot Permeance
		if(_data.getGoferAnalysisLabel().equals("SlotPermeance")) {
			// For slot permeance, the view centers on the middle of the slot's y range and
			// overwrites _pdist and _ps. For example, ymin 0.01 and ymax 0.03 give a focal point
			// of (0, 0.02, 0), a camera at (0, 0.02, 0.02) and a scale of 0.018.
			double ymin = _data.getSlotPermeanceYmin(); 
			double ymax = _data.getSlotPermeanceYmax(); 
			double ydif = ymax-ymin; 
			double ycen = (ymin+ymax)/2.0;
			_pdist = ycen; 
			_ps = 0.9*ydif; 
			currentView.setInput(new DoubleVector(new double[] {0.0, _pdist, 0.0}), 
					new DoubleVector(new double[] {0.0, _pdist, _pdist}), 
					new DoubleVector(new double[] {0.0, 1.0, 0.0}), _ps, 1);
		}
		else {
			// Otherwise the view looks at the origin from _pdist along z, with y up, using the
			// scale set in the constructor.
			currentView.setInput(new DoubleVector(new double[] {0.0, 0.0, 0.0}), 
					new DoubleVector(new double[] {0.0, 0.0, _pdist}),  
					new DoubleVector(new double[] {0.0, 1.0, 0.0}), _ps, 1);
		}
	}
	
	/**
	 * Rounds to four decimals with Math.round, which rounds halves up: 0.09375 becomes 937.5, then
	 * 938, then 0.0938.
	 */
	private double round (double value) {
		return Math.round(value*10000.0)/10000.0; 
	}
	
    private void printForDebugCollect(String location, String name) {
    	System.out.println("2D Operations: Collect: " + location + " part found = " + name);
    }

	/**
	 * Prints the sizes and flags used for meshing; the air gap line appears only when the data
	 * builds an exterior.
	 */
	private void printForDebug() {
		System.out.println("2D Operations: Automesh: Outer motor radius (mm) = " + _radOuter*_unitsConversionFactor);
		if(_data.getBuildExterior()==true) {
			System.out.println("2D Operations: Automesh: Air gap size (mm) = " + _airGap_mm);
		}
		System.out.println("2D Operations: Automesh: Maxwell analysis (DoMaxwell) = " + _DoMaxwell);
		System.out.println("2D Operations: Automesh: Rotor torque radius (RadTq1) = " + _RadTq1);
		System.out.println("2D Operations: Automesh: Stator torque radius (RadTq2) = " + _RadTq2);		
		System.out.println("2D Operations: Automesh: Base mesh size (mm) = " + _meshBaseSize);
		System.out.println("2D Operations: Automesh: Target mesh size (mm) = " + _meshTargetSize);
		System.out.println("2D Operations: Automesh: Minimum mesh size (mm) = " + _meshMinimumSize);
		System.out.println("2D Operations: Automesh: Prism layer thickness size (mm) = " + _meshPrismSize);
		System.out.println("2D Operations: Automesh: No. of prism layers = " + _numPrismLayers);
		System.out.println("2D Operations: Automesh: Gap fill percentage (Rotor) = " + _gapFillPercentRotor);
		System.out.println("2D Operations: Automesh: Gap fill percentage (Stator) = " + _gapFillPercentStator);
		System.out.println("2D Operations: Automesh: Mesh growth rate = " + _meshGrowthRate);
		System.out.println("2D Operations: Automesh: Conductor Index = " + _useSPCondIndex);
		System.out.println("2D Operations: Automesh: Is Slot Permeance = " + _isSlotPermeance);
		System.out.println("2D Operations: Automesh: Has Wire Bodies = " + _hasWireBodies);
		System.out.println("2D Operations: Automesh: Has Wire Insulation Bodies = " + _hasWireInsulationBodies);
		System.out.println("2D Operations: Automesh: Has Slot Centre Bodies = " + _hasSlotCentreBodies);
		System.out.println("2D Operations: Automesh: Number of rotor parts meshed = " + _partsToMeshRotor.size());
		System.out.println("2D Operations: Automesh: Number of stator parts meshed = " + _partsToMeshStator.size());
		System.out.println("2D Operations: Automesh: Number of total parts (imprint) = " + _partsToImprint.size());
		System.out.println("2D Operations: Automesh: Mesh rotor and stator separately = " + _meshTwoContinua); 
		System.out.println("2D Operations: Automesh: Imprinting of parts performed = " + _doImprint + "\n");
	}
	
	/**
	 * Lists each part's presentation name under the given label and then prints the count;
	 * partCollectionCheck uses it for the left-out parts even when debug is off.
	 */
	private void printForDebugGeometryPartVector(String string, Vector<GeometryPart> vector) {
		System.out.println("\t2D Operations: Collecting Geometry Parts for " + string);
    	for (Iterator<GeometryPart> it = vector.iterator(); it.hasNext();) {
    		GeometryPart gp = it.next(); 
    		System.out.println("\t\t2D Operations: GeometryPart = " + gp.getPresentationName());
    	}
		System.out.println("\t2D Operations: Size of Vector for " + string + " = " + vector.size() + "\n");
	}

	/**
	 * Prints every model subdomain region name exactly as stored, quotes included, and adds a
	 * blank line only if any were printed.
	 */
	private void printAllRegNames() {
		Vector<String> regNames = _data.getRegNamesModelSubdomains();
		Iterator<String> it = regNames.iterator();
  		while(it.hasNext()) {
  			String regname = it.next(); 
    		System.out.println("\t\t2D Operations: regname " + regname);
    	}
  		if(!regNames.isEmpty()) {
  			System.out.println("");
  		}
	}
	
	/**
	 * Prints the torque radius, the converted interface radius and the computed thickness, so the
	 * 5/3.5 calculation can be checked by hand.
	 */
	private void printForDebugMaxwell(String location, double radTq, 
			double meshPrismSizeSurfaceCustomMesh) {
		System.out.println("2D Operations: Automesh: Additional Air-Gap Interface Custom Settings for Maxwell Torque Calculations");
		System.out.println("2D Operations: Automesh: Location = " + location);
		System.out.println("2D Operations: Automesh: Torque radius (mm) = " + radTq);
		System.out.println("2D Operations: Automesh: Radius at air gap interface (mm) = " + _radExtInner*_unitsConversionFactor);
		System.out.println("2D Operations: Automesh: Prism layer thickness size at sliding interface (mm) = " + meshPrismSizeSurfaceCustomMesh);
		System.out.println("2D Operations: Automesh: No. of prism layers at sliding interface = " + _numPrismLayersSurfaceCustomMesh); 
	}
}
