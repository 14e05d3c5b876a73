/*
 * Drives the import dialog headless. Each test gets a dialog from the action for a new simulation,
 * sets the path in the file combo box found in its content, and presses OK. It then checks the
 * error that is thrown or printed, the journal lines written and the geometry parts made. A
 * missing file throws, while a file that fails to parse or build only prints its error. The
 * recent-imports test reads its history from the settings singleton, which is shared beyond a
 * single test.
 */
package star.speed.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.JCheckBox;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import star.base.neo.NeoComboBox;
import star.base.neo.NeoException;
import star.base.neo.NeoJournal;
import star.base.neo.StringHelper;
import star.common.Simulation;
import star.common.StarSettings;
import star.coremodule.SimulationProcessObject;
import star.speed.actions.SpeedAction;

/** The import through the dialog, as a user sets it after the host performs the action (headless). */
class SpeedDialogTest {

  final Simulation sim = new Simulation();
  final SimulationProcessObject spo = new SimulationProcessObject(sim);
  /**
   * JUnit makes a new instance for each test, so every test has its own simulation, journal and
   * dialog.
   */
  final SpeedDialog dialog = (SpeedDialog) new SpeedAction().perform(spo);
  final Container content = (Container) dialog.getContent(spo);

  /**
   * Depth-first in child order, so a nested match comes before a later sibling, and null means
   * none; the tests take the first combo box and check box they meet this way.
   */
  static <T extends Component> T find(Container c, Class<T> type) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) {
        return type.cast(child);
      }
      T t = child instanceof Container ? find((Container) child, type) : null;
      if (t != null) {
        return t;
      }
    }
    return null;
  }

  /** Types the path into the file combo box and presses OK; returns what the simulation printed. */
  String ok(String path) {
    find(content, NeoComboBox.class).setSelectedItem(path);
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    // Standard output is swapped so that what the simulation prints during OK can be returned; the
    // stream flushes on each write.
    System.setOut(new PrintStream(printed, true));
    try {
      dialog.onOk();
    } finally {
      // Restored in finally, so an OK that throws, as for a missing file, leaves later output
      // where it was.
      System.setOut(out);
    }
    return printed.toString();
  }

  @Test
  void okOnAMissingFileFails() {
    String path = "src/test/resources/gdf/missing.xGDF";
    NeoException e = assertThrows(NeoException.class, () -> ok(path));
    // The message holds the path as it was typed.
    assertEquals("Could not open .xGDF file: " + path, e.getMessage());
  }

  @Test
  void okOnAFileThatDoesNotParsePrintsTheError() {
    // A parse failure is printed, not thrown.
    assertTrue(ok("src/test/resources/gdf/not-xml.xGDF").contains("Error parsing GDF file: "));
  }

  /** The ticked symmetry box reaches the build, which makes the parts and is journaled. */
  @Test
  void okBuildsTheMachineAndJournalsTheImport() {
    // The first check box found is the symmetry option, which test 247 confirms; the click ticks
    // it.
    find(content, JCheckBox.class).doClick();
    String path = new File("src/test/resources/gdf/v1-machine.xGDF").getAbsolutePath();
    String printed = ok(path);

    // The journal writes the file as a constructor call with the path escaped as a Java literal,
    // so on Windows its backslashes appear doubled.
    String file = "new java.io.File(\"" + StringHelper.encode(path) + "\")";
    // Back-references tie the lines together. Group 1 is the data symbol, which must end the
    // parser's declaration; group 2 is the parser, whose load comes next. Group 3 is the
    // parameters, whose field assignments come just before the builder (group 4) is declared,
    // given them and built.
    Matcher m = Pattern.compile(String.join("\n",
        "star\\.speed\\.parser\\.GDFData (\\w+) = .*",
        "\\1" + Pattern.quote(".setCadModelName(" + file + ".getName());"),
        "\\1" + Pattern.quote(".setXGDFFile(" + file + ");"),
        "star\\.speed\\.parser\\.GDFXmlParser (\\w+) = .*\\1\\);",
        "\\2\\.load\\(\\);",
        "star\\.speed\\.builder\\.SpeedGuiParams (\\w+) = .*",
        "(?:\\3\\.\\w+ = .*;\n)+star\\.speed\\.builder\\.SpeedModelBuilder (\\w+) = .*",
        "\\4\\.setSpeedGUIDataParams\\(\\3\\);",
        "\\4\\.build\\(\\);"))
        .matcher(NeoJournal.getJournal(sim).toString());
    // find, not matches, so other lines may come before or after the sequence; on failure the
    // whole journal is shown.
    assertTrue(m.find(), () -> "journal:\n" + NeoJournal.getJournal(sim));
    assertTrue(NeoJournal.getJournal(sim).toString().contains(m.group(3) + ".zEqualsZeroPlaneSymmetrySim = true;"));

    assertTrue(printed.contains("Successful Build: Final = true"), printed);
    assertNotNull(sim.getGeometryPartManager().getPart("Thermal Model"));
    assertNotNull(sim.getGeometryPartManager().getPart("EMAG Parts"));
  }

  /** A build that throws leaves journaling on, so the next import is journaled whole. */
  @Test
  void aFailedBuildKeepsTheJournalOn(@TempDir Path dir) throws IOException {
    String text = Files.readString(Path.of("src/test/resources/gdf/v2-machine.xGDF"));
    // Replacing the rotor mode 0 with x makes a value that cannot be read, so the build throws.
    Path bad = Files.writeString(dir.resolve("bad-skew.xGDF"), text.replace("<rotor><mode>0", "<rotor><mode>x"));
    assertTrue(ok(bad.toString()).contains("Error parsing GDF file: "));

    String path = new File("src/test/resources/gdf/v1-machine.xGDF").getAbsolutePath();
    ok(path);
    String journal = NeoJournal.getJournal(sim).toString();
    // The second import's file line appears only if the journal was switched back on after the
    // failure.
    assertTrue(journal.contains(".setXGDFFile(new java.io.File(\"" + StringHelper.encode(path) + "\"));"), journal);
  }

  /** The history, newest first, without repeats and at most ten, is what a new dialog offers. */
  @Test
  void offersTheRecentImports() {
    StarSettings settings = StarSettings.getSingleton();
    List<String> expected = new ArrayList<>();
    for (int i = 0; i < 12; i++) {
      settings.addRecentGdfImports("/motors/m" + i + ".xGDF");
      expected.add(0, "/motors/m" + i + ".xGDF");
    }
    // Adding m5 again moves it to the front instead of repeating it.
    settings.addRecentGdfImports("/motors/m5.xGDF");
    expected.remove("/motors/m5.xGDF");
    expected.add(0, "/motors/m5.xGDF");

    SimulationProcessObject other = new SimulationProcessObject(new Simulation());
    // A new dialog for another simulation, because the field's dialog filled its combo box before
    // this history was added.
    NeoComboBox<?> combo = find((Container) new SpeedDialog(other).getContent(other), NeoComboBox.class);
    List<Object> offered = new ArrayList<>();
    for (int i = 0; i < combo.getItemCount(); i++) {
      offered.add(combo.getItemAt(i));
    }
    // Of the twelve names in order m5, m11 down to m6, then m4 down to m0, the last two, m1 and
    // m0, fall off.
    assertEquals(expected.subList(0, 10), offered);
    // No entry is preselected.
    assertEquals("", combo.getSelectedItem());
  }
}
