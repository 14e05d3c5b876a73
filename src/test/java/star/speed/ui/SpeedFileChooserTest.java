/*
 * Checks that the chooser made for a simulation has the expected title and a filter that accepts
 * .xGDF names and refuses others, running without a display.
 */
package star.speed.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import javax.swing.filechooser.FileFilter;
import org.junit.jupiter.api.Test;
import star.common.Simulation;
import star.coremodule.SimulationProcessObject;

/** The chooser for a simulation offers .xGDF files under its localized title and filter. */
class SpeedFileChooserTest {

  @Test
  void offersXgdfFilesWithLocalizedTitleAndDescription() {
    // Set before the chooser is built, because AWT reads it once, on first use.
    System.setProperty("java.awt.headless", "true");
    SpeedFileChooser chooser = new SpeedFileChooser(new SimulationProcessObject(new Simulation()));

    assertEquals("Load Host Data", chooser.getDialogTitle());
    FileFilter filter = chooser.getFileFilter();
    assertEquals("XML Host Data (*.xGDF)", filter.getDescription());
    // The filter judges by name alone, so these files need not exist.
    assertTrue(filter.accept(new File("motor.xGDF")));
    assertFalse(filter.accept(new File("motor.txt")));
  }
}
