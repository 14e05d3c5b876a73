// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.NamedObject;
import star.common.ObjectSelection;

/** A mesh operation on its input parts. There is no mesher: executing it does nothing. */
public class MeshOperation extends NamedObject {

  private final ObjectSelection _inputs = new ObjectSelection();

  public ObjectSelection getInputGeometryObjects() {
    return _inputs;
  }

  public void execute() {
  }
}
