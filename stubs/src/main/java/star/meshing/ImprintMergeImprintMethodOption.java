// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.ClientServerObject;

/** How an imprint operation matches and merges faces. */
public class ImprintMergeImprintMethodOption extends ClientServerObject {

  public enum Type { CAD_IMPRINT, DISCRETE_IMPRINT, EXACT_FACE_MATCH }

  private Type _selected = Type.CAD_IMPRINT;

  public void setSelected(Type selected) {
    _selected = selected;
  }
}
