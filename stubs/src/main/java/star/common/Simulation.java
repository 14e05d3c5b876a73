// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;
import star.base.report.MonitorManager;
import star.base.report.ReportManager;
import star.vis.AnnotationManager;
import star.vis.SceneManager;

/** A simulation: the root of its object tree, holding one manager of each kind. */
public class Simulation extends NamedObject {

  /**
   * Unlike the host program, which writes the line to the simulation's own output, this stub
   * prints it to standard output.
   */
  public void println(String line) {
    System.out.println(line);
  }

  public UnitsManager getUnitsManager() {
    return get(UnitsManager.class);
  }

  public CoordinateSystemManager getCoordinateSystemManager() {
    return get(CoordinateSystemManager.class);
  }

  public FieldFunctionManager getFieldFunctionManager() {
    return get(FieldFunctionManager.class);
  }

  public TableManager getTableManager() {
    return get(TableManager.class);
  }

  public SimulationPartManager getGeometryPartManager() {
    return get(SimulationPartManager.class);
  }

  public PartManager getPartManager() {
    return get(PartManager.class);
  }

  public RegionManager getRegionManager() {
    return get(RegionManager.class);
  }

  public ContinuumManager getContinuumManager() {
    return get(ContinuumManager.class);
  }

  public InterfaceManager getInterfaceManager() {
    return get(InterfaceManager.class);
  }

  public SolverManager getSolverManager() {
    return get(SolverManager.class);
  }

  public SolverStoppingCriterionManager getSolverStoppingCriterionManager() {
    return get(SolverStoppingCriterionManager.class);
  }

  public PlotManager getPlotManager() {
    return get(PlotManager.class);
  }

  public RepresentationManager getRepresentationManager() {
    return get(RepresentationManager.class);
  }

  public SceneManager getSceneManager() {
    return get(SceneManager.class);
  }

  public AnnotationManager getAnnotationManager() {
    return get(AnnotationManager.class);
  }

  public ReportManager getReportManager() {
    return get(ReportManager.class);
  }

  public MonitorManager getMonitorManager() {
    return get(MonitorManager.class);
  }

  public Solution getSolution() {
    return get(Solution.class);
  }

  public SimulationServer getServer() {
    return get(SimulationServer.class);
  }

  public SystemInformation getSystemInformation() {
    return get(SystemInformation.class);
  }
}
