// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.sweptmesher;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoObjectVector;

/** The layer distributions of a swept mesh operation. */
public class DirectedMeshDistributionManager extends ClientServerObject {

  public DirectedMeshDistribution createDirectedMeshDistribution(NeoObjectVector partCollections, String type) {
    DirectedMeshDistribution distribution = keep(new DirectedMeshDistribution());
    distribution.setPresentationName("Volume Distribution");
    return distribution;
  }

  public Object getObject(String name) {
    return find(name);
  }
}
