// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import java.util.Collection;

import star.base.neo.ClientServerObject;

/** Direct mesh actions on parts. There is no mesher: imprinting changes nothing. */
public class MeshActionManager extends ClientServerObject {

  public void imprintCadParts(Collection<? extends MeshPart> parts, String method, double tolerance) {
  }
}
