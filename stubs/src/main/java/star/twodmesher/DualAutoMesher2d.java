// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.twodmesher;

import star.base.neo.NamedObject;

/** The polygonal 2D mesher of an automated mesh operation. */
public class DualAutoMesher2d extends NamedObject {

  private boolean _alignedMeshing;

  public DualAutoMesher2d() {
    setPresentationName("Polygonal Mesher");
  }

  public void setDoAlignedMeshing(boolean aligned) {
    _alignedMeshing = aligned;
  }
}
