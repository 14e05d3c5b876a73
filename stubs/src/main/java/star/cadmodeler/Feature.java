// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.List;
import java.util.Vector;
import star.base.neo.NamedObject;

/** A step of a modeler model's feature history. */
public class Feature extends NamedObject {

  private final Vector<Body> _featureBodies = new Vector<>();
  private boolean _done;

  Feature() {
  }

  public Vector<Body> getFeatureBodies() {
    return new Vector<>(_featureBodies);
  }

  public void markFeatureForEdit() {
  }

  @Override
  public void setPresentationName(String name) {
    super.setPresentationName(getParent() == null ? name : Geo.unique(this, getParent().held(Feature.class), name));
  }

  CadModel model() {
    return (CadModel) getParent().getParent();
  }

  /** Produces this feature's result, the first time it is executed. */
  final void execute() {
    if (!_done) {
      _done = true;
      run();
    }
  }

  void run() {
  }

  /** Records a body made or changed by this feature. */
  Body result(Body b) {
    _featureBodies.add(b);
    return b;
  }

  /** Makes a new body from faces and records it. */
  Body newBody(List<Face> faces, String name) {
    return result(model().getBodyManager().add(faces, name));
  }

  /** A planar face through the points of a sketch feature (on a 2D sketch's plane). */
  static Face faceOf(Feature sketch) {
    return new Face(sketch.sketchPoints(), sketch instanceof Sketch ? ((Sketch) sketch).frame() : null, true);
  }

  /** The world points of a sketch feature (none for other features). */
  List<double[]> sketchPoints() {
    return List.of();
  }
}
