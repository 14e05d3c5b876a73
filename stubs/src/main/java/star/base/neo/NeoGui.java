// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

import java.awt.Component;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

/** Swing helpers. */
public class NeoGui {

  public static JPanel createVerticalBoxPanel() {
    JPanel p = new JPanel();
    p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));
    return p;
  }

  public static JPanel createHorizontalBoxPanel() {
    JPanel p = new JPanel();
    p.setLayout(new BoxLayout(p, BoxLayout.X_AXIS));
    return p;
  }

  public static Border createTitledBorder(String title) {
    return BorderFactory.createTitledBorder(title);
  }

  /** A row that holds the component at its left. */
  public static Component alignHorizontalLeft(JComponent component) {
    Box row = Box.createHorizontalBox();
    row.add(component);
    row.add(Box.createHorizontalGlue());
    return row;
  }
}
