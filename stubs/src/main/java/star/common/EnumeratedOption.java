// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** An option that keeps which of its choices (by index) is selected. */
public class EnumeratedOption extends NamedObject {

  private int _selected;

  public void setSelected(int index) {
    _selected = index;
  }

  int selected() {
    return _selected;
  }
}
