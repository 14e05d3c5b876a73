// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.solvermeshing;

import star.base.neo.ClientServerObject;

/** How a region places the mid-side vertices of its cells. */
public class MidSideVertexOption extends ClientServerObject {

  public enum Type { LINEAR_INTERPOLATION }

  private Type _selected = Type.LINEAR_INTERPOLATION;

  public void setSelected(Type selected) {
    _selected = selected;
  }
}
