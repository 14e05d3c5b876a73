// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import star.base.neo.ClientServerObject;
import star.base.neo.DoubleVector;
import star.common.CadModelBase;
import star.common.CompositePart;
import star.common.GeometryPart;
import star.common.Simulation;
import star.common.SimulationPartManager;

/** A modeler model: features, bodies, body groups and design parameters, starting with the lab planes. */
public class CadModel extends CadModelBase {

  CadModel() {
    getFeatureManager().add(new CanonicalSketchPlane(Geo.X, Geo.Y), "XY");
    getFeatureManager().add(new CanonicalSketchPlane(Geo.Y, Geo.Z), "YZ");
    getFeatureManager().add(new CanonicalSketchPlane(Geo.Z, Geo.X), "ZX");
    getFeatureManager().add(new CanonicalReferenceCoordinateSystem(), "Lab Coordinate System");
  }

  public FeatureManager getFeatureManager() {
    return get(FeatureManager.class);
  }

  public BodyManager getBodyManager() {
    return get(BodyManager.class);
  }

  public BodyGroupManager getBodyGroupManager() {
    return get(BodyGroupManager.class);
  }

  public DesignParameterManager getDesignParameterManager() {
    return get(DesignParameterManager.class);
  }

  public Feature getFeature(String name) {
    return getFeatureManager().getObject(name);
  }

  public Body getBody(String name) {
    return getBodyManager().getObject(name);
  }

  /** xmin, xmax, ymin, ymax, zmin, zmax of the points of the given bodies and faces. */
  public DoubleVector getSelectedBounds(Collection<? extends TopologicalEntity> entities) {
    List<double[]> pts = new ArrayList<>();
    for (TopologicalEntity e : entities) {
      pts.addAll(e instanceof Body ? ((Body) e).points() : e instanceof Face ? ((Face) e).points() : List.of());
    }
    return Geo.bounds(pts);
  }

  /**
   * Does nothing here.
   */
  public void allowMakingPartDirty(boolean allow) {
  }

  /**
   * Makes parts in the simulation's part manager: a composite part per body group (child groups
   * inside) and a part per body, named after it, in the deepest group that holds it.
   */
  public void createParts(Collection<?> bodies, Collection<?> groups, int option, String edges, int angle,
      Object tessellation, boolean flag, double tolerance, boolean flag2) {
    List<Body> unplacedBodies = BodiesFeature.bodiesIn(bodies);
    SimulationPartManager parts = simulation().get(SimulationPartManager.class);
    ClientServerObject top = parts;
    for (Object o : groups) {
      if (o instanceof BodyGroup) {
        CompositePart c = part(parts, new SolidModelCompositePart(), ((BodyGroup) o).getPresentationName());
        fill(c, (BodyGroup) o, unplacedBodies);
        top = top == parts ? c.getChildParts() : top;
      }
    }
    for (Body b : unplacedBodies) {
      if (getBodyManager().getObjects().contains(b)) {
        part(top, new SolidModelPart(), b.getPresentationName());
      }
    }
  }

  private void fill(CompositePart c, BodyGroup g, List<Body> unplacedBodies) {
    for (BodyGroup child : g.getChildBodyGroups()) {
      fill(part(c.getChildParts(), new SolidModelCompositePart(), child.getPresentationName()), child, unplacedBodies);
    }
    for (Body b : g.bodies()) {
      if (g.getChildBodyGroups().stream().noneMatch(child -> child.getAllChildBodies().contains(b))) {
        unplacedBodies.remove(b);
        part(c.getChildParts(), new SolidModelPart(), b.getPresentationName());
      }
    }
  }

  private static <T extends GeometryPart> T part(ClientServerObject manager, T part, String name) {
    manager.keep(part).setPresentationName(name);
    return part;
  }

  Simulation simulation() {
    return (Simulation) getParent().getParent();
  }
}
