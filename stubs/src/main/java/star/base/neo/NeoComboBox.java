// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

import javax.swing.JComboBox;

/** A combo box. */
public class NeoComboBox<E> extends JComboBox<E> {

  public NeoComboBox(E[] items) {
    super(items);
  }
}
