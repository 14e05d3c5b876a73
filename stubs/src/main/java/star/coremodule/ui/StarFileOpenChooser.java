// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.coremodule.ui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

import star.common.Simulation;

/** A Swing chooser for opening files with the given extensions, each under its description. */
public class StarFileOpenChooser extends JFileChooser {

  public StarFileOpenChooser(String[] extensions, String[] descriptions, File startFile, Simulation sim) {
    setDialogType(OPEN_DIALOG);
    setAcceptAllFileFilterUsed(false);
    for (int i = 0; i < extensions.length; i++) {
      addChoosableFileFilter(new FileNameExtensionFilter(descriptions[i], extensions[i]));
    }
    if (extensions.length > 0) {
      setFileFilter(getChoosableFileFilters()[0]);
    }
    if (startFile != null) {
      setSelectedFile(startFile);
    }
  }
}
