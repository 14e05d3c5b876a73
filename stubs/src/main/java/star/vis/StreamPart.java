// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import star.common.FieldFunction;
import star.common.ObjectSelection;
import star.common.Part;

/** Streamlines of a vector field function through its input parts, from a seed. */
public class StreamPart extends Part {

  private final ObjectSelection _inputParts = new ObjectSelection();
  private FieldFunction _fieldFunction;
  private int _solver;
  private double _rotationScale;

  public ObjectSelection getInputParts() {
    return _inputParts;
  }

  public void setFieldFunction(FieldFunction fieldFunction) {
    _fieldFunction = fieldFunction;
  }

  public void setSolver(int solver) {
    _solver = solver;
  }

  public void setRotationScale(double scale) {
    _rotationScale = scale;
  }

  public SourceSeed getSourceSeed() {
    return get(SourceSeed.class);
  }

  public RK4 getFourthOrderIntegrator() {
    return get(RK4.class);
  }
}
