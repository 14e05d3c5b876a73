/*
 * Clears a simulation of the objects an earlier build put into it, while keeping the geometry
 * parts the caller lists as user input. The public delete method runs a fixed sequence of private
 * helpers. Each helper reads one manager of the shared Simulation, collects matching objects into
 * a Vector, and removes them in one call only when that Vector is non-empty. Some helpers remove
 * every object of a kind (regions, continua, scenes, file tables, report monitors), while others
 * match exact names, name fragments or the user-part list. Interfaces are ungrouped before regions
 * go, a temporary physics continuum exists while motions and reference frames are removed, and
 * coordinate systems are removed last; resetUnsteadySolverSettings is separate and delete does not
 * call it.
 */
package star.speed.builder;

import java.util.Vector;

import star.base.neo.ClientServerObject;
import star.base.neo.ClientServerObjectGroup;
import star.base.report.ExpressionReport;
import star.base.report.Monitor;
import star.base.report.Report;
import star.base.report.ReportMonitor;
import star.cadmodeler.CadModel;
import star.cadmodeler.SolidModelManager;
import star.common.AbstractReferenceFrame;
import star.common.BoundaryInterface;
import star.common.CadModelBase;
import star.common.CartesianCoordinateSystem;
import star.common.Continuum;
import star.common.CoordinateSystem;
import star.common.CylindricalCoordinateSystem;
import star.common.EnumeratedOptionInput;
import star.common.FieldFunction;
import star.common.FileTable;
import star.common.GeometryPart;
import star.common.ImplicitUnsteadySolver;
import star.common.Interface;
import star.common.InterfaceConfigurationOption;
import star.common.LabCoordinateSystem;
import star.common.MonitorPlot;
import star.common.Part;
import star.common.PhysicalTimeStoppingCriterion;
import star.common.PhysicsContinuum;
import star.common.Region;
import star.common.Simulation;
import star.common.SimulationPartManager;
import star.common.StarPlot;
import star.common.Table;
import star.common.UserFieldFunction;
import star.metrics.ThreeDimensionalModel;
import star.motion.Motion;
import star.motion.MotionManager;
import star.motion.ReferenceFrameManager;
import star.motion.RotatingMotion;
import star.motion.UserRotatingReferenceFrame;
import star.vis.Annotation;
import star.vis.FrontalAreaReport;
import star.vis.PlaneSection;
import star.vis.ReportAnnotation;
import star.vis.Scene;
import star.vis.StreamPart;

/**
 * Keeps only the two constructor arguments as state, so delete can be called more than once on the
 * same instance; every helper re-reads the current contents of its manager instead of caching
 * anything between calls.
 */
public class SpeedDeleteAll {

    /**
     * Simulation that every helper reads from and removes from; it must be non-null before delete
     * or resetUnsteadySolverSettings runs, because each of them dereferences it on its first step.
     */
    private Simulation _sim = null;
    /**
     * Geometry parts that deleteSpeedParts must keep; membership is tested with Vector.contains,
     * so a part survives only if it is equal to an element of this vector at the time delete runs.
     */
    private Vector<GeometryPart> _userGeometryPart;

    /**
     * Stores both references as given; the Vector is not copied, so later changes the caller makes
     * to it change which parts deleteSpeedParts keeps.
     */
    public SpeedDeleteAll(Simulation sim, Vector<GeometryPart> userGeometryPart) { // constructor
        _sim = sim;
        _userGeometryPart = userGeometryPart;
    }

    /**
     * Order matters: interface groups are dissolved and regions and continua removed before parts,
     * scenes are removed before section planes, motion coordinate-system links are cleared before
     * motions and frames go, and the coordinate systems themselves are removed only at the very
     * end.
     */
    public void delete() { // delete
        deleteInterfaceGroups();
        deleteAllRegions();
        deleteAllContinua();
        deleteSpeedParts();
        deleteAllScenes();
        deleteSpeedSectionPlanes();

        // Created after the first deleteAllContinua has emptied the continuum manager and before
        // the motion and reference-frame steps, so exactly one three-dimensional physics continuum
        // exists while those steps run.
        createDummyPhysicsContinuum();
        clearSpeedMotionManagedCoordinateSystems();
        deleteSpeedRotatingMotions();
        deleteSpeedRotatingReferenceFrames();
        // Second pass over the continuum manager; it removes the temporary continuum made by
        // createDummyPhysicsContinuum, so delete leaves no continuum behind.
        deleteAllContinua();

        // From here on, plots, annotations, monitors, reports and field functions are removed; the
        // two coordinate-system helpers come last, after the motion named "Motor Rotation" has
        // already released its managed coordinate systems.
        deleteAllTables();
        deleteAllMonitorPlots();
        deleteSpeedReportAnnotations();
        deleteAllReportMonitors();
        deleteSpeedExpressionReports();
        deleteSpeedPhaseCurrentFieldFunctions();
        deleteSpeedAnisotropicKFieldFunctions();
        deleteSpeedFieldFunctions();
        deleteSpeedCylindricalCoordinateSystems();
        deleteSpeedCartesianCoordinateSystems();
    } // delete

    /**
     * Sorts direct boundary interfaces by topology, then dissolves the matching topology group of
     * the interface manager for each topology that has at least one such interface. The interfaces
     * themselves stay in the simulation; only their grouping is undone, and it is undone before
     * deleteAllRegions runs.
     */
    private void deleteInterfaceGroups() { // deleteInterfaceGroups
        Vector<BoundaryInterface> inplaceInterfaces = new Vector<BoundaryInterface>();
        Vector<BoundaryInterface> periodicInterfaces = new Vector<BoundaryInterface>();
        Vector<BoundaryInterface> repeatingInterfaces = new Vector<BoundaryInterface>();
        
        for (Interface intface : _sim.getInterfaceManager().getObjects()) { // iterate over all interfaces
        	
            // Interfaces that are not BoundaryInterface instances, and boundary interfaces that
            // are not direct, are skipped and do not count towards any group.
            if (intface instanceof BoundaryInterface) { // only consider boundary interfaces
                BoundaryInterface dbi = (BoundaryInterface) intface; // cast as directed boundary interface
                if (dbi.isDirect()) { // directed boundary
                    String name = dbi.getPresentationName();
                    InterfaceConfigurationOption option = dbi.getTopology(); // get interface configuration option
                    EnumeratedOptionInput enumOptionInput = option.getSelectedInput(); // get enumerated option as text
                    // The topology is compared as its enumerated symbol string with equals, so
                    // only these three exact symbols are recognised; any other topology falls
                    // through all three branches and is ignored.
                    String enumOptionInputString = enumOptionInput.getEnumeratedOptionSymbol(); // get enumerated option as string
                    if (enumOptionInputString.equals("InterfaceConfigurationOption.IN_PLACE")) // if in-place interface
                        inplaceInterfaces.add(dbi);
                    else if (enumOptionInputString.equals("InterfaceConfigurationOption.PERIODIC")) // if periodic interface
                        periodicInterfaces.add(dbi);
                    else if (enumOptionInputString.equals("InterfaceConfigurationOption.REPEATING")) // if repeating interface
                        repeatingInterfaces.add(dbi);
                } // directed boundary
            } // boundary interface
        } // iterate over all interfaces

        // The three vectors serve only as non-empty flags; their contents are never read. When,
        // for example, one periodic interface was found, only the group named "Topology: Periodic"
        // is looked up and ungrouped, and the other two group names are never requested.
        if (!inplaceInterfaces.isEmpty()) {
            ((ClientServerObjectGroup) _sim.getInterfaceManager().getGroupsManager().getObject("Topology: In-place")).getGroupsManager().unGroupObjects();
        }
        
        if (!periodicInterfaces.isEmpty()) {
            ((ClientServerObjectGroup) _sim.getInterfaceManager().getGroupsManager().getObject("Topology: Periodic")).getGroupsManager().unGroupObjects();
        }

        if (!repeatingInterfaces.isEmpty()) {
            ((ClientServerObjectGroup) _sim.getInterfaceManager().getGroupsManager().getObject("Topology: Repeating")).getGroupsManager().unGroupObjects();
        }        
    } // deleteInterfaceGroups

    /**
     * Removes every region with a single removeRegions call, gathering them first so the removal
     * happens after the loop over the manager's objects has finished. When the manager holds no
     * regions, the method does nothing.
     */
    private void deleteAllRegions() { // deleteAllRegions
        Vector<Region> regions = new Vector<Region>();
                
        for (Region reg : _sim.getRegionManager().getObjects()) { // iterate over all regions
            regions.add(reg);        	
        } // iterate over all regions
        
        if (!regions.isEmpty()) {
            _sim.getRegionManager().removeRegions(regions);
        }
    } // deleteAllRegions

    /**
     * Removes every continuum of any kind in one removeObjects call. delete calls it twice: once
     * before parts are removed, and once more to remove the temporary physics continuum.
     */
    private void deleteAllContinua() { // deleteAllContinua
        Vector<Continuum> continua = new Vector<Continuum>();
        
        for (Continuum continuum : _sim.getContinuumManager().getObjects()) { // iterate over all continua
            continua.add(continuum);        	
        } // iterate over all continua
        
        if (!continua.isEmpty()) {
            _sim.getContinuumManager().removeObjects(continua);
        }
    } // deleteAllContinua

    /**
     * Removes every geometry part through SimulationPartManager regardless of the user-part list;
     * delete calls deleteSpeedParts instead, which keeps the user's parts.
     */
    private void deleteAllParts() { // deleteAllParts
        Vector<GeometryPart> geometryParts = new Vector<GeometryPart>();

        for (GeometryPart gp : _sim.getGeometryPartManager().getObjects()) { // iterate over all geometry parts
            geometryParts.add(gp);
        } // iterate over all geometry parts

        if (!geometryParts.isEmpty()) {
            _sim.get(SimulationPartManager.class).removeParts(geometryParts);
        }
    } // deleteAllParts

    /**
     * Splits the geometry parts into those found in _userGeometryPart, which are kept and logged,
     * and all others, which are logged and then removed together through SimulationPartManager.
     * _userGeometryPart must be non-null whenever the simulation has at least one part.
     */
    private void deleteSpeedParts() { // deleteSpeedParts
        Vector<GeometryPart> geometryParts = new Vector<GeometryPart>();
        
        // Counts every part visited, kept or collected, and is used only to decide whether a blank
        // separator line is printed after the per-part log lines.
        int i = 0; // counter
        for (GeometryPart gp : _sim.getGeometryPartManager().getObjects()) { // iterate over all geometry parts
            // Example: with parts A, B and C where only B is in the user vector, B is logged as
            // kept, A and C are collected, i ends at 3, and the summary reports 2 parts to remove.
            if (_userGeometryPart.contains(gp)) // part was user input
                System.out.println("Delete All: User part omitted from deletion = " + gp.getPresentationName());
            else { // part was made by Simcenter SPEED
                System.out.println("Delete All: old Simcenter SPEED part collected for deletion = " + gp.getPresentationName());
                geometryParts.add(gp);
            }
            i += 1; // increment counter
        } // end iterate over all geometry parts
        
        if (i > 0)
            System.out.println("");
        
        // With zero collected parts neither the summary lines nor removeParts run, so a simulation
        // holding only user parts is left unchanged.
        if (!geometryParts.isEmpty()) {
            System.out.println("Delete All: " + Integer.toString(geometryParts.size()) + " old Simcenter SPEED parts to remove");
            System.out.println("");
            _sim.get(SimulationPartManager.class).removeParts(geometryParts);
        }
    } // deleteSpeedParts

    /**
     * Removes only CadModel instances from the SolidModelManager; other CadModelBase objects held
     * there are left in place. delete does not call this helper.
     */
    private void deleteAllCAD() { // deleteAllCAD
        Vector<CadModelBase> cadModels = new Vector<CadModelBase>();
        
        for (CadModelBase cmb : ((SolidModelManager) _sim.get(SolidModelManager.class)).getObjects()) { // iterate over all CAD models
        	if (cmb instanceof CadModel) { // CAD model
	            cadModels.add(cmb);
        	}      	
        } // iterate over all CAD models
        
        if (!cadModels.isEmpty()) {
        	((SolidModelManager) _sim.get(SolidModelManager.class)).removeObjects(cadModels);
        }
    } // deleteAllCAD

    /**
     * Despite its name, removes only FileTable instances from the table manager; tables of any
     * other type are kept.
     */
    private void deleteAllTables() { // deleteAllTables
        Vector<Table> fileTables = new Vector<Table>();
        for (Table ft : _sim.getTableManager().getObjects()) {
        	if (ft instanceof FileTable)
        		fileTables.add(ft);
        }
        
        if (!fileTables.isEmpty()) {            
            _sim.getTableManager().removeObjects(fileTables);
        }
    } // deleteAllTables

    /**
     * Removes every scene in one call; delete runs it before deleteSpeedSectionPlanes, so the
     * section planes and stream part are removed after the scenes.
     */
    private void deleteAllScenes() { // deleteAllScenes
        Vector<Scene> scenes = new Vector<Scene>();
       
        for (Scene scene : _sim.getSceneManager().getObjects()) { // iterate over all scenes
        	scenes.add(scene);        	
        } // iterate over all scenes
        
        if (!scenes.isEmpty()) {        	
        	_sim.getSceneManager().removeObjects(scenes);
        }
    } // deleteAllScenes

    /**
     * Removes every PlaneSection from the part manager whatever its name, while keeping derived
     * parts of other types; delete uses the name-filtered deleteSpeedSectionPlanes instead.
     */
    private void deleteAllSectionPlanes() { // deleteAllSectionPlanes
        Vector<Part> planeSections = new Vector<Part>();
        
        for (Part ps : _sim.getPartManager().getObjects()) { // iterate over all section planes
        	if (ps instanceof PlaneSection) { // object is a plane section
	            planeSections.add(ps);
        	}       	
        } // iterate over all section planes
        if (!planeSections.isEmpty()) {
        	_sim.getPartManager().removeObjects(planeSections);
        }
    } // deleteAllSectionPlanes

    /**
     * Collects two kinds of derived part by name: plane sections whose name marks an axis-zero
     * plane, and the one stream part with a fixed name. Parts of any other type, or with other
     * names, are kept.
     */
    private void deleteSpeedSectionPlanes() { // deleteSpeedSectionPlanes
        Vector<Part> planeSections = new Vector<Part>();
        
        for (Part ps : _sim.getPartManager().getObjects()) { // iterate over all section planes and extract streamlines
            String psName = ps.getPresentationName();
        	if (ps instanceof PlaneSection) { // object is a plane section
        		// Substring test, case-sensitive: "Plane Z=0" and "Section Y=0.5" both match,
        		// while "Plane z=0" does not, because the lowercase axis letter fails the
        		// comparison.
        		if (psName.contains("X=0") || psName.contains("Y=0") || psName.contains("Z=0"))
        		    planeSections.add(ps);
        	} else if (ps instanceof StreamPart) {
        		// Exact, case-sensitive match on the whole name, so a renamed or numbered copy of
        		// this stream part is not removed.
        		if (psName.equals("Streamlines for Anisotropic Thermal Conductivity"))
        		    planeSections.add(ps);            		
        	}
        } // iterate over all section planes
        
        if (!planeSections.isEmpty()) {
        	_sim.getPartManager().removeObjects(planeSections);
        }
    } // deleteSpeedSectionPlanes

    /**
     * Removes every MonitorPlot except those named exactly "Residuals"; plots of other types are
     * never touched. The key vector holds one entry, so each plot is tested once against it.
     */
    private void deleteAllMonitorPlots() { // deleteAllMonitorPlots
        Vector<StarPlot> monitorPlots = new Vector<StarPlot>();
        
        // SPEED-generic monitor plot keys
        Vector<String> mpKey = new Vector<String>();       
        mpKey.add("Residuals");
        
        int mpKeyLength = mpKey.size();
        
        for (StarPlot plot : _sim.getPlotManager().getObjects()) { // iterate over all plots
        	if (plot instanceof MonitorPlot) { // object is a monitor plot
                String mpName = plot.getPresentationName();
                for (int i = 0; i < mpKeyLength; i++) { // loop over keys
                	// A plot is collected when its name differs from the key. Example: with
                	// "Residuals" and "Torque Plot" present, only "Torque Plot" is removed.
                	if (!mpName.equals(mpKey.get(i))) { // new user monitor plot discovered
                		monitorPlots.add(plot);
                	}
                }       		
        	}       	
        } // iterate over all plots
        
        if (!monitorPlots.isEmpty()) {        	
        	_sim.getPlotManager().removeObjects(monitorPlots);        	
        }
    } // deleteAllMonitorPlots

    /**
     * Removes every ReportMonitor from the monitor manager; monitors of other types, such as those
     * the solver keeps for residuals, stay in place.
     */
    private void deleteAllReportMonitors() { // deleteAllReportMonitors
        Vector<Monitor> reportMonitors = new Vector<Monitor>();
        for (Monitor rm : _sim.getMonitorManager().getObjects()) { // iterate over all monitors
            if (rm instanceof ReportMonitor) { // object is a report monitor
                reportMonitors.add(rm);
            }
        } // iterate over all monitors
        
        if (!reportMonitors.isEmpty()) {
            _sim.getMonitorManager().removeObjects(reportMonitors);
        }
    } // deleteAllReportMonitors

    /**
     * Name-filtered variant that removes only report monitors named exactly "Angle Monitor";
     * delete calls deleteAllReportMonitors instead.
     */
    private void deleteSpeedReportMonitors() { // deleteSpeedReportMonitors
        Vector<Monitor> reportMonitors = new Vector<Monitor>();
        
        for (Monitor rm : _sim.getMonitorManager().getObjects()) { // iterate over all monitors
            if (rm instanceof ReportMonitor) { // object is a report monitor
                String rmName = rm.getPresentationName();
        		if (rmName.equals("Angle Monitor"))
        		    reportMonitors.add(rm);            		
            }
        } // iterate over all monitors
        
        if (!reportMonitors.isEmpty()) {
            _sim.getMonitorManager().removeObjects(reportMonitors);
        }
    } // deleteSpeedReportMonitors

    /**
     * Removes every ReportAnnotation in one call; annotations of other types are kept. delete uses
     * the name-filtered deleteSpeedReportAnnotations.
     */
    private void deleteAllReportAnnotations() { // deleteAllReportAnnotations
        Vector<Annotation> reportAnnotations = new Vector<Annotation>();

        for (Annotation ra : _sim.getAnnotationManager().getObjects()) { // iterate over all annotations
            if (ra instanceof ReportAnnotation) { // object is a report annotation
            	reportAnnotations.add(ra);
        	}  
        } // iterate over all annotations
        
        if (!reportAnnotations.isEmpty()) {
            _sim.getAnnotationManager().removeObjects(reportAnnotations);
        }
    } // deleteAllReportAnnotations

    /**
     * Removes only report annotations whose name is exactly "Angle", leaving every other
     * annotation, including other report annotations, in place.
     */
    private void deleteSpeedReportAnnotations() { // deleteSpeedReportAnnotations
        Vector<Annotation> reportAnnotations = new Vector<Annotation>();

        for (Annotation ra : _sim.getAnnotationManager().getObjects()) { // iterate over all annotations
            if (ra instanceof ReportAnnotation) { // object is a report annotation
                String raName = ra.getPresentationName();
        		if (raName.equals("Angle"))
        		    reportAnnotations.add(ra);            		
        	}
        } // iterate over all annotations
        
        if (!reportAnnotations.isEmpty()) {
            _sim.getAnnotationManager().removeObjects(reportAnnotations);
        }
    } // deleteSpeedReportAnnotations

    /**
     * Removes every ExpressionReport from the report manager, whatever its name; delete uses the
     * key-filtered deleteSpeedExpressionReports instead.
     */
    private void deleteAllExpressionReports() { // deleteAllExpressionReports
        Vector<Report> expressionReports = new Vector<Report>();

        for (Report er : _sim.getReportManager().getObjects()) { // iterate over all reports
        	if (er instanceof ExpressionReport) { // object is an expression report
        		expressionReports.add(er);
        	}       	
        } // iterate over all reports
        
        if (!expressionReports.isEmpty()) {
            _sim.getReportManager().removeObjects(expressionReports);
        }
    } // deleteAllExpressionReports

    /**
     * Removes expression reports whose names exactly equal one of the twelve keys below; reports
     * of other types, and expression reports with any other name, are kept.
     */
    private void deleteSpeedExpressionReports() { // deleteSpeedExpressionReports
        Vector<Report> expressionReports = new Vector<Report>();

        // SPEED-generic expression report keys
        Vector<String> erKey = new Vector<String>();       
        erKey.add("Angle");
        erKey.add("TimeSpan");
        erKey.add("TimeStep");
        erKey.add("Omega");
        erKey.add("RPM");
        erKey.add("DegSpan");
        erKey.add("DegStep");
        erKey.add("NumRev");
        erKey.add("DPS");
        erKey.add("NumTimeSteps");
        erKey.add("RPS");
        erKey.add("WindingVolume");
        
        int erKeyLength = erKey.size();

        for (Report er : _sim.getReportManager().getObjects()) { // iterate over all reports
        	if (er instanceof ExpressionReport) { // object is an expression report
                String erName = er.getPresentationName();
                for (int i = 0; i < erKeyLength; i++) { // loop over keys
                	// Exact, case-sensitive equality: "RPM" is removed, while "RPM_2" or "rpm" is
                	// not. The twelve keys are distinct, so a report can match at most one of them
                	// and is added once.
                	if (erName.equals(erKey.get(i))) { // SPEED expression report discovered
                		expressionReports.add(er);
                	}
                }
        		
        	}       	
        } // iterate over all reports
        
        if (!expressionReports.isEmpty()) {
            _sim.getReportManager().removeObjects(expressionReports);
        }
    } // deleteSpeedExpressionReports

    /**
     * Would remove frontal area reports whose name contains "CoilArea", for example
     * "CoilArea_Top"; delete does not call it.
     */
    @SuppressWarnings("unused")
	private void deleteSpeedFrontalAreaReports() { // deleteSpeedFrontalAreaReports
        Vector<Report> frontalAreaReports = new Vector<Report>();

        for (Report far : _sim.getReportManager().getObjects()) { // iterate over all reports
            if (far instanceof FrontalAreaReport) { // object is a frontal area report
                String farName = far.getPresentationName();
                if (farName.contains("CoilArea"))
                	frontalAreaReports.add(far);
            }
        } // iterate over all reports
        
        if (!frontalAreaReports.isEmpty()) {
            _sim.getReportManager().removeObjects(frontalAreaReports);
        }
    } // deleteSpeedFrontalAreaReports

    /**
     * Makes a new PhysicsContinuum through the continuum manager and switches on its
     * three-dimensional model. Nothing keeps a reference to it; the later deleteAllContinua call
     * removes it along with any other continuum.
     */
    private void createDummyPhysicsContinuum() { // createDummyPhysicsContinuum
        PhysicsContinuum physicsContinuum = 
            (PhysicsContinuum) _sim.getContinuumManager().createContinuum(PhysicsContinuum.class);         // create a physics continuum
        physicsContinuum.enable(ThreeDimensionalModel.class);                                               // enable a 3D model for the physics continuum
    } // createDummyPhysicsContinuum

    /**
     * Empties the managed coordinate-system list of every rotating motion by setting it to an
     * empty array; the coordinate systems themselves are not removed here.
     */
    private void clearAllMotionManagedCoordinateSystems() { // clearAllMotionManagedCoordinateSystems
        for (Motion motion : ((MotionManager) _sim.get(MotionManager.class)).getObjects()) { // iterate over all motions
        	if (motion instanceof RotatingMotion) { // object is a rotating motion
                RotatingMotion rotatingMotion = (RotatingMotion) motion;
                rotatingMotion.getManagedCoordinateSystems().setObjects(new CoordinateSystem[]{});                  // clear managed coordinate systems	             
        	}
        } // iterate over all motions
    } // clearAllMotionManagedCoordinateSystems

    /**
     * Same as the all-motions version but limited to rotating motions named exactly "Motor
     * Rotation"; it runs before deleteSpeedRotatingMotions so the motion no longer manages any
     * coordinate system when it is removed.
     */
    private void clearSpeedMotionManagedCoordinateSystems() { // clearSpeedMotionManagedCoordinateSystems
        for (Motion motion : ((MotionManager) _sim.get(MotionManager.class)).getObjects()) { // iterate over all motions
        	if (motion instanceof RotatingMotion) { // object is a rotating motion
	            String motionName = motion.getPresentationName();
	        	if (motionName.equals("Motor Rotation")) {
		            RotatingMotion rotatingMotion = (RotatingMotion) motion;
		            rotatingMotion.getManagedCoordinateSystems().setObjects(new CoordinateSystem[]{});                  // clear managed coordinate systems           		
	        	}         	
        	}
        } // iterate over all motions
    } // clearSpeedMotionManagedCoordinateSystems

    /**
     * Removes every cylindrical coordinate system defined directly under the lab coordinate
     * system; systems nested inside other local systems are not visited because only the lab
     * system's own manager is read.
     */
    private void deleteAllCylindricalCoordinateSystems() { // deleteAllCylindricalCoordinateSystems
        Vector<CoordinateSystem> coordinateSystems = new Vector<CoordinateSystem>();
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem(); // get the lab coordinate system
        for (CoordinateSystem cs : labCoordinateSystem.getLocalCoordinateSystemManager().getObjects()) { // iterate over all local coordinate systems
        	if (cs instanceof CylindricalCoordinateSystem) { // object is a cylindrical coordinate system
                coordinateSystems.add(cs);
            }            
        } // iterate over all local coordinate systems

        if (!coordinateSystems.isEmpty()) {
            labCoordinateSystem.getLocalCoordinateSystemManager().removeObjects(coordinateSystems);  // remove the cylindrical coordinate systems
        }
    } // deleteAllCylindricalCoordinateSystems

    /**
     * Removes only cylindrical systems directly under the lab system whose name is exactly one of
     * the two rotor-axis names. Names with "Scaling" can never equal those two, so the inner check
     * keeps the same set.
     */
    private void deleteSpeedCylindricalCoordinateSystems() { // deleteSpeedCylindricalCoordinateSystems
        Vector<CoordinateSystem> coordinateSystems = new Vector<CoordinateSystem>();
        
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem(); // get the lab coordinate system
        for (CoordinateSystem cs : labCoordinateSystem.getLocalCoordinateSystemManager().getObjects()) { // iterate over all local coordinate systems
        	if (cs instanceof CylindricalCoordinateSystem) { // object is a cylindrical coordinate system
                String csName = cs.getPresentationName();
        		if (csName.equals("Rotor Axis (Cylindrical)") || csName.equals("Rotor Axis of Rotation (Cylindrical)")) {
        		    if (!csName.contains("Scaling"))
                        coordinateSystems.add(cs);            		
        		}       		
            }            
        } // iterate over all local coordinate systems

        if (!coordinateSystems.isEmpty()) {
            labCoordinateSystem.getLocalCoordinateSystemManager().removeObjects(coordinateSystems);  // remove the SPEED cylindrical coordinate systems
        }
    } // deleteSpeedCylindricalCoordinateSystems

    /**
     * Removes every Cartesian coordinate system defined directly under the lab coordinate system
     * in one call; nested systems and other coordinate-system types are kept.
     */
    private void deleteAllCartesianCoordinateSystems() { // deleteAllCartesianCoordinateSystems
        Vector<CoordinateSystem> coordinateSystems = new Vector<CoordinateSystem>();
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem(); // get the lab coordinate system
        for (CoordinateSystem cs : labCoordinateSystem.getLocalCoordinateSystemManager().getObjects()) { // iterate over all local coordinate systems
        	if (cs instanceof CartesianCoordinateSystem) { // object is a cartesian coordinate system
                coordinateSystems.add(cs);
            }
        } // iterate over all local coordinate systems
        
        if (!coordinateSystems.isEmpty()) {
            labCoordinateSystem.getLocalCoordinateSystemManager().removeObjects(coordinateSystems);  // remove the cartesian coordinate systems       	
        }
    } // deleteAllCartesianCoordinateSystems

    /**
     * Removes Cartesian systems under the lab system that carry either rotor-axis name, or whose
     * name contains "Bulk Winding" or "Magnetic Field", as long as the name does not also contain
     * "Scaling".
     */
    private void deleteSpeedCartesianCoordinateSystems() { // deleteSpeedCartesianCoordinateSystems
        Vector<CoordinateSystem> coordinateSystems = new Vector<CoordinateSystem>();
        LabCoordinateSystem labCoordinateSystem = _sim.getCoordinateSystemManager().getLabCoordinateSystem(); // get the lab coordinate system
        for (CoordinateSystem cs : labCoordinateSystem.getLocalCoordinateSystemManager().getObjects()) { // iterate over all local coordinate systems
        	if (cs instanceof CartesianCoordinateSystem) { // object is a cartesian coordinate system
                String csName = cs.getPresentationName();
        		// Example: "Bulk Winding 1" and "Magnetic Field Axis" are removed, while "Bulk
        		// Winding Scaling" is kept by the inner test; all tests are case-sensitive.
        		if (csName.equals("Rotor Axis (Cartesian)") || csName.equals("Rotor Axis of Rotation (Cartesian)") || 
        			csName.contains("Bulk Winding") || csName.contains("Magnetic Field")) {
        			if (!csName.contains("Scaling"))
                        coordinateSystems.add(cs);
        		}        		
            }
        } // iterate over all local coordinate systems
        
        if (!coordinateSystems.isEmpty()) {
            labCoordinateSystem.getLocalCoordinateSystemManager().removeObjects(coordinateSystems);  // remove the SPEED cartesian coordinate systems        	
        }
    } // deleteSpeedCartesianCoordinateSystems

    /**
     * Removes every RotatingMotion from the MotionManager; other motion types stay. delete calls
     * the name-filtered deleteSpeedRotatingMotions instead.
     */
    private void deleteAllRotatingMotions() { // deleteAllRotatingMotions
        Vector<Motion> motions = new Vector<Motion>();
        
        for (Motion motion : ((MotionManager) _sim.get(MotionManager.class)).getObjects()) { // iterate over all motions
        	if (motion instanceof RotatingMotion) { // object is a rotating motion
        		motions.add(motion);
        	}    	
        } // iterate over all motions
        
        if (!motions.isEmpty()) {
	        ((MotionManager) _sim.get(MotionManager.class)).removeObjects(motions);
        }
    } // deleteAllRotatingMotions

    /**
     * Removes only rotating motions named exactly "Motor Rotation"; it must run after
     * clearSpeedMotionManagedCoordinateSystems has emptied that motion's coordinate-system list.
     */
    private void deleteSpeedRotatingMotions() { // deleteSpeedRotatingMotions
        Vector<Motion> motions = new Vector<Motion>();
        
        for (Motion motion : ((MotionManager) _sim.get(MotionManager.class)).getObjects()) { // iterate over all motions
        	if (motion instanceof RotatingMotion) { // object is a rotating motion                
	            String motionName = motion.getPresentationName();
	        	if (motionName.equals("Motor Rotation"))
	        		motions.add(motion);           		
        	}    	
        } // iterate over all motions
        
        if (!motions.isEmpty()) {
	        ((MotionManager) _sim.get(MotionManager.class)).removeObjects(motions);
        }
    } // deleteSpeedRotatingMotions

    /**
     * Removes every UserRotatingReferenceFrame from the ReferenceFrameManager; other frame types
     * are kept. delete does not call this helper.
     */
    private void deleteAllRotatingReferenceFrames() { // deleteAllRotatingReferenceFrames
        Vector<AbstractReferenceFrame> referenceFrames = new Vector<AbstractReferenceFrame>();
        
        for (AbstractReferenceFrame rf : ((ReferenceFrameManager) _sim.get(ReferenceFrameManager.class)).getObjects()) { // iterate over all reference frames
        	if (rf instanceof UserRotatingReferenceFrame) { // object is a rotating reference frame
        		referenceFrames.add(rf);
        	}    	
        } // iterate over all reference frames
        
        if (!referenceFrames.isEmpty()) {
            ((ReferenceFrameManager) _sim.get(ReferenceFrameManager.class)).removeObjects(referenceFrames);
        }
    } // deleteAllRotatingReferenceFrames

    /**
     * Removes only user rotating reference frames named exactly "Motor Rotation", the same name
     * used for the motion; delete runs it right after that motion has been removed.
     */
    private void deleteSpeedRotatingReferenceFrames() { // deleteSpeedRotatingReferenceFrames
        Vector<AbstractReferenceFrame> referenceFrames = new Vector<AbstractReferenceFrame>();
        
        for (AbstractReferenceFrame rf : ((ReferenceFrameManager) _sim.get(ReferenceFrameManager.class)).getObjects()) { // iterate over all reference frames
        	if (rf instanceof UserRotatingReferenceFrame) { // object is a rotating reference frame       		
	            String rfName = rf.getPresentationName();
	        	if (rfName.equals("Motor Rotation"))
	        		referenceFrames.add(rf);           		
        	}    	
        } // iterate over all reference frames
        
        if (!referenceFrames.isEmpty()) {
            ((ReferenceFrameManager) _sim.get(ReferenceFrameManager.class)).removeObjects(referenceFrames);
        }
    } // deleteSpeedRotatingReferenceFrames

    /**
     * Public and independent of delete: sets the implicit unsteady time step to 1.0 and the
     * "Maximum Physical Time" criterion to 1.0, each in the units already set on that quantity.
     */
    public void resetUnsteadySolverSettings() { // resetUnsteadySolverSettings
        // Requires that the simulation already has an implicit unsteady solver; the result is cast
        // straight to ImplicitUnsteadySolver before its time step is set.
        ImplicitUnsteadySolver implicitUnsteadySolver = (ImplicitUnsteadySolver) _sim.getSolverManager().getSolver(ImplicitUnsteadySolver.class);
        implicitUnsteadySolver.getTimeStep().setValue(1.0);     
        // The criterion is looked up by its exact name and cast to PhysicalTimeStoppingCriterion,
        // so a criterion under that name must exist and be of that type.
        PhysicalTimeStoppingCriterion physicalTimeStoppingCriterion = (PhysicalTimeStoppingCriterion) _sim.getSolverStoppingCriterionManager().getSolverStoppingCriterion("Maximum Physical Time");
        physicalTimeStoppingCriterion.getMaximumTime().setValue(1.0);
    } // resetUnsteadySolverSettings

    /**
     * Removes every UserFieldFunction in one call; built-in field functions are not
     * UserFieldFunction instances and stay. delete calls the filtered helpers instead.
     */
    private void deleteAllFieldFunctions() { // deleteAllFieldFunctions
        Vector<FieldFunction> fieldFunctions = new Vector<FieldFunction>();
        
        for (FieldFunction ff : _sim.getFieldFunctionManager().getObjects()) { // iterate over all field functions
        	if (ff instanceof UserFieldFunction) { // object is a user field function
        		fieldFunctions.add(ff);
        	}    	
        } // iterate over all field functions
        
        if (!fieldFunctions.isEmpty()) {
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);
        }
    } // deleteAllFieldFunctions

    /**
     * Removes user field functions whose name contains any key; the key vector holds only
     * "_phase", so each function is tested once and added at most once.
     */
    private void deleteSpeedPhaseCurrentFieldFunctions() { // deleteSpeedPhaseCurrentFieldFunctions
        Vector<FieldFunction> fieldFunctions = new Vector<FieldFunction>();
        
        // SPEED-generic field function keys
        Vector<String> ffKey = new Vector<String>();       
        ffKey.add("_phase");
        
        int ffKeyLength = ffKey.size();
        for (FieldFunction ff : _sim.getFieldFunctionManager().getObjects()) { // iterate over all field functions
        	if (ff instanceof UserFieldFunction) { // object is a user field function
        		String ffName = ff.getPresentationName();
                for (int i = 0; i < ffKeyLength; i++) { // loop over keys
                	// Case-sensitive substring match: "Current_phaseA" is removed, while
                	// "Current_PhaseA" is kept.
                	if (ffName.contains(ffKey.get(i))) { // SPEED phase current field function discovered
                		fieldFunctions.add(ff);
                	}
                }       		
        	}    	
        } // iterate over all field functions
        
        if (!fieldFunctions.isEmpty()) {
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);
        }
    } // deleteSpeedPhaseCurrentFieldFunctions

    /**
     * Looks up fifteen user field functions by exact name and removes each one that is a
     * UserFieldFunction, one removeObjects call per name, always in the order listed, so the later
     * lookups run after the earlier names are already gone.
     */
    private void deleteSpeedAnisotropicKFieldFunctions() { // deleteSpeedAnisotropicKFieldFunctions
    	FieldFunction ff01 = _sim.getFieldFunctionManager().getFunction("Winding_Path");
    	Vector<FieldFunction> fieldFunctions = new Vector<FieldFunction>();
    	// instanceof is false for null, so a lookup that returns null or a built-in function of
    	// that name leaves the list empty and the following removal is skipped.
    	if (ff01 instanceof UserFieldFunction)
    		fieldFunctions.add(ff01);
        // A fresh Vector is made for each name below, so every removeObjects call carries at most
        // one function and never repeats an earlier one.
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);
    	    	
    	FieldFunction ff02 = _sim.getFieldFunctionManager().getFunction("SlotV");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff02 instanceof UserFieldFunction)
    		fieldFunctions.add(ff02);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);

    	FieldFunction ff03 = _sim.getFieldFunctionManager().getFunction("End1V");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff03 instanceof UserFieldFunction)
    		fieldFunctions.add(ff03);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);

    	FieldFunction ff04 = _sim.getFieldFunctionManager().getFunction("End2V");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff04 instanceof UserFieldFunction)
    		fieldFunctions.add(ff04);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);

    	FieldFunction ff05 = _sim.getFieldFunctionManager().getFunction("End1S");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff05 instanceof UserFieldFunction)
    		fieldFunctions.add(ff05);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);

    	FieldFunction ff06 = _sim.getFieldFunctionManager().getFunction("End2S");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff06 instanceof UserFieldFunction)
    		fieldFunctions.add(ff06);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);

    	FieldFunction ff07 = _sim.getFieldFunctionManager().getFunction("Thetahat");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff07 instanceof UserFieldFunction)
    		fieldFunctions.add(ff07);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);

    	FieldFunction ff08 = _sim.getFieldFunctionManager().getFunction("Rhat");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff08 instanceof UserFieldFunction)
    		fieldFunctions.add(ff08);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);

    	FieldFunction ff09 = _sim.getFieldFunctionManager().getFunction("Zhat");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff09 instanceof UserFieldFunction)
    		fieldFunctions.add(ff09);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);

    	FieldFunction ff10 = _sim.getFieldFunctionManager().getFunction("Cu_Loss");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff10 instanceof UserFieldFunction)
    		fieldFunctions.add(ff10);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);

    	FieldFunction ff11 = _sim.getFieldFunctionManager().getFunction("Cu_Tref");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff11 instanceof UserFieldFunction)
    		fieldFunctions.add(ff11);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);

    	FieldFunction ff12 = _sim.getFieldFunctionManager().getFunction("Endwinding_Radii");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff12 instanceof UserFieldFunction)
    		fieldFunctions.add(ff12);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);

    	FieldFunction ff13 = _sim.getFieldFunctionManager().getFunction("Endwinding_Zcoor");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff13 instanceof UserFieldFunction)
    		fieldFunctions.add(ff13);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);

    	FieldFunction ff14 = _sim.getFieldFunctionManager().getFunction("Endwinding_Parms");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff14 instanceof UserFieldFunction)
    		fieldFunctions.add(ff14);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);

    	FieldFunction ff15 = _sim.getFieldFunctionManager().getFunction("Winding_Volume");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff15 instanceof UserFieldFunction)
    		fieldFunctions.add(ff15);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);
    } // deleteSpeedAnisotropicKFieldFunctions
    
    /**
     * Removes nine user field functions by exact name, each in its own removeObjects call; any
     * name that yields null or a non-user function is skipped by the instanceof test.
     */
    private void deleteSpeedFieldFunctions() { // deleteSpeedFieldFunctions
    	// The underscore-prefixed names differ from the expression report keys such as "Angle"
    	// removed earlier by deleteSpeedExpressionReports, so both sets are cleared separately.
    	FieldFunction ff01 = _sim.getFieldFunctionManager().getFunction("_Angle");
    	Vector<FieldFunction> fieldFunctions = new Vector<FieldFunction>();
    	if (ff01 instanceof UserFieldFunction)
    		fieldFunctions.add(ff01);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);

    	FieldFunction ff02 = _sim.getFieldFunctionManager().getFunction("_TimeSpan");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff02 instanceof UserFieldFunction)
    		fieldFunctions.add(ff02);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);
        
    	FieldFunction ff03 = _sim.getFieldFunctionManager().getFunction("_TimeStep");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff03 instanceof UserFieldFunction)
    		fieldFunctions.add(ff03);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);
        
    	FieldFunction ff04 = _sim.getFieldFunctionManager().getFunction("_Omega");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff04 instanceof UserFieldFunction)
    		fieldFunctions.add(ff04);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);
        
    	FieldFunction ff05 = _sim.getFieldFunctionManager().getFunction("_RPM");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff05 instanceof UserFieldFunction)
    		fieldFunctions.add(ff05);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);
        
    	FieldFunction ff06 = _sim.getFieldFunctionManager().getFunction("_DegStep");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff06 instanceof UserFieldFunction)
    		fieldFunctions.add(ff06);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);
        
    	FieldFunction ff07 = _sim.getFieldFunctionManager().getFunction("_NumRev");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff07 instanceof UserFieldFunction)
    		fieldFunctions.add(ff07);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);
        
    	FieldFunction ff08 = _sim.getFieldFunctionManager().getFunction("ISP");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff08 instanceof UserFieldFunction)
    		fieldFunctions.add(ff08);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);
        
    	FieldFunction ff09 = _sim.getFieldFunctionManager().getFunction("Gamma");
    	fieldFunctions = new Vector<FieldFunction>();
    	if (ff09 instanceof UserFieldFunction)
    		fieldFunctions.add(ff09);
        if (!fieldFunctions.isEmpty())
        	_sim.getFieldFunctionManager().removeObjects(fieldFunctions);
    	
    } // deleteSpeedFieldFunctions
    
} // class SpeedDeleteAll
