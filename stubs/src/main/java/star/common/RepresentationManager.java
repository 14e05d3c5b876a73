// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;
import star.meshing.LatestMeshProxyRepresentation;
import star.meshing.PartRepresentation;

/** The representations: "Geometry", "Latest Surface/Volume", "Volume Mesh" and "Latest". */
public class RepresentationManager extends ClientServerObject {

  RepresentationManager() {
    keep(get(PartRepresentation.class)).setPresentationName("Geometry");
    keep(get(LatestMeshProxyRepresentation.class)).setPresentationName("Latest Surface/Volume");
    keep(new FvRepresentation()).setPresentationName("Volume Mesh");
    keep(new FvRepresentation()).setPresentationName("Latest");
  }

  public ClientServerObject getObject(String name) {
    return (ClientServerObject) find(name);
  }
}
