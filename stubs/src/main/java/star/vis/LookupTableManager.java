// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import star.base.neo.ClientServerObject;

/** The simulation's colour maps; it holds "blue-red" from the start. */
public class LookupTableManager extends ClientServerObject {

  LookupTableManager() {
    keep(new BlueRedLookupTable()).setPresentationName("blue-red");
  }

  public Object getObject(String name) {
    return find(name);
  }
}
