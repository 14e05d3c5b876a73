// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A tensor profile method given by an axis and its axial and cross-stream components. */
public class AxisymmetricTensorProfileMethod extends NamedObject {

  private final VectorProfile _axis = new VectorProfile();
  private final ScalarProfile _axial = new ScalarProfile();
  private final ScalarProfile _crossStream = new ScalarProfile();

  AxisymmetricTensorProfileMethod() {
    _axis.setParent(this);
    _axial.setParent(this);
    _crossStream.setParent(this);
  }

  public VectorProfile getAxiAxis() {
    return _axis;
  }

  public ScalarProfile getAxiProfile() {
    return _axial;
  }

  public ScalarProfile getCrossStreamProfile() {
    return _crossStream;
  }
}
