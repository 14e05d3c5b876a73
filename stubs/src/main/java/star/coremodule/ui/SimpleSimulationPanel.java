// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.coremodule.ui;

import java.awt.BorderLayout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/** A Swing panel for a simulation dialog, holding a vertical content panel. */
public class SimpleSimulationPanel extends JPanel {

  private final JPanel _content = new JPanel();

  public SimpleSimulationPanel() {
    super(new BorderLayout());
    _content.setLayout(new BoxLayout(_content, BoxLayout.Y_AXIS));
    add(_content, BorderLayout.CENTER);
  }

  public JPanel getContent() {
    return _content;
  }
}
