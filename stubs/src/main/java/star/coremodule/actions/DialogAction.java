// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.coremodule.actions;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import star.base.neo.NeoErrorManager;
import star.base.neo.NeoException;
import star.coremodule.RootProcessObject;
import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.BasicDialog;
import star.coremodule.ui.OkCancelDialog;
import star.locale.annotation.StarAction;
import star.locale.annotation.StarDialog;

/** A user action that opens a dialog on the root it is performed on; the host calls perform(root). */
public abstract class DialogAction {

  private RootProcessObject _root;

  protected abstract BasicDialog createDialog();

  protected String iconResource() {
    return null;
  }

  protected boolean shouldEnable(RootProcessObject rpo) {
    return rpo != null;
  }

  protected SimulationProcessObject getSimulationProcessObject() {
    if (!(_root instanceof SimulationProcessObject)) {
      throw new NeoException(getClass().getSimpleName() + " is not performed on a simulation");
    }
    return (SimulationProcessObject) _root;
  }

  public BasicDialog perform(RootProcessObject rpo) {
    if (!shouldEnable(rpo)) {
      throw new NeoException(getClass().getSimpleName() + " is not enabled for " + rpo);
    }
    _root = rpo;
    BasicDialog dialog = createDialog();
    if (!GraphicsEnvironment.isHeadless()) {
      show(dialog);
    }
    return dialog;
  }

  private void show(BasicDialog dialog) {
    JDialog window = new JDialog((Frame) null, title(dialog), true);
    window.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    window.getContentPane().add(dialog.getContent(getSimulationProcessObject()), BorderLayout.CENTER);
    if (dialog instanceof OkCancelDialog) {
      JButton ok = new JButton("OK");
      JButton cancel = new JButton("Cancel");
      ok.addActionListener(e -> {
        try {
          ((OkCancelDialog) dialog).onOk();
          window.dispose();
        } catch (RuntimeException x) {
          NeoErrorManager.getSingleton().notify(x);
        }
      });
      cancel.addActionListener(e -> window.dispose());
      JPanel buttons = new JPanel();
      buttons.add(ok);
      buttons.add(cancel);
      window.getContentPane().add(buttons, BorderLayout.SOUTH);
      window.getRootPane().setDefaultButton(ok);
    }
    String icon = iconResource();
    URL url = icon == null ? null : getClass().getClassLoader().getResource(icon);
    if (url != null) {
      window.setIconImage(new ImageIcon(url).getImage());
    }
    window.pack();
    window.setLocationRelativeTo(null);
    window.setVisible(true);
  }

  private String title(BasicDialog dialog) {
    StarDialog d = dialog.getClass().getAnnotation(StarDialog.class);
    StarAction a = getClass().getAnnotation(StarAction.class);
    String t = d != null ? d.title() : a != null ? a.display() : getClass().getSimpleName();
    // Each ${Branding...} placeholder becomes the fixed word Host here, whereas the host program
    // fills in its own names.
    return t.replaceAll("\\$\\{Branding\\.[A-Za-z0-9_]+\\}", "Host");
  }
}
