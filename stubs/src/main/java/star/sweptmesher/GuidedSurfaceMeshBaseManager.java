// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.sweptmesher;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoObjectVector;
import star.base.neo.StringVector;

/** The source surface meshes of a swept mesh operation. */
public class GuidedSurfaceMeshBaseManager extends ClientServerObject {

  public DirectedAutoSourceMesh createAutoSourceMesh(StringVector meshers, NeoObjectVector partCollections) {
    DirectedAutoSourceMesh mesh = keep(new DirectedAutoSourceMesh());
    mesh.setPresentationName("Auto Mesh");
    return mesh;
  }

  public Object getObject(String name) {
    return find(name);
  }
}
