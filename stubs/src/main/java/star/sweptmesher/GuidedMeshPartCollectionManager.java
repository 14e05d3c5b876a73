// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.sweptmesher;

import star.base.neo.ClientServerObject;

/** The part collections of a swept mesh operation: one, "Connected Part". */
public class GuidedMeshPartCollectionManager extends ClientServerObject {

  GuidedMeshPartCollectionManager() {
    keep(new DirectedMeshPartCollection()).setPresentationName("Connected Part");
  }

  public Object getObject(String name) {
    return find(name);
  }
}
