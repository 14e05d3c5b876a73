/*
 * Runs the model builder end to end on sample layout files and checks the part tree, CAD features,
 * mesh operations and printed messages that it leaves behind. Each build parses a file into a
 * GDFData and hands it, with a SpeedGuiParams, to a SpeedModelBuilder bound to the shared
 * Simulation field. Whatever the build prints is captured so that assertions can match its status
 * lines. Tests that need altered input rewrite a copy of a resource in a temporary directory and
 * pass its absolute path. The helpers parts and cadModel then read back what the build created.
 */
package star.speed.builder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import star.base.neo.DoubleVector;
import star.cadmodeler.Body;
import star.cadmodeler.CadModel;
import star.cadmodeler.SolidModelManager;
import star.common.CompositePart;
import star.common.GeometryPart;
import star.common.Simulation;
import star.meshing.MeshOperation;
import star.meshing.MeshOperationManager;
import star.speed.parser.GDFData;
import star.speed.parser.GDFXmlParser;

/** A macro's import, made with the same public calls that the dialog journals. */
class SpeedModelBuilderTest {

  /**
   * JUnit Jupiter makes a new test instance for each test method by default, so every test builds
   * into its own empty Simulation.
   */
  final Simulation sim = new Simulation();
  /**
   * Text printed to System.out during the latest build call; it stays null until build runs.
   */
  String output;

  /**
   * Relative names resolve under src/test/resources/gdf, while absolute paths such as temp copies
   * are used as given. The CAD model name is the bare file name, extension included, for example
   * "v1-machine.xGDF".
   */
  static GDFData parse(String name) {
    File file = new File(name).isAbsolute() ? new File(name) : new File("src/test/resources/gdf/" + name);
    GDFData data = new GDFData();
    data.setCadModelName(file.getName());
    data.setXGDFFile(file);
    new GDFXmlParser(file, data).load();
    return data;
  }

  /**
   * Defaults to a three-dimensional build.
   */
  boolean build(String name, boolean zEqualsZeroPlaneSymmetry) {
    return build(name, zEqualsZeroPlaneSymmetry, false);
  }

  boolean build(String name, boolean zEqualsZeroPlaneSymmetry, boolean twoDimensional) {
    GDFData data = parse(name);
    SpeedGuiParams params = new SpeedGuiParams();
    params.zEqualsZeroPlaneSymmetrySim = zEqualsZeroPlaneSymmetry;
    params.twoDSim = twoDimensional;
    SpeedModelBuilder smb = new SpeedModelBuilder(sim, data);
    smb.setSpeedGUIDataParams(params);
    // System.out is swapped for a capturing stream and restored in finally, so a build that throws
    // still restores the console and still fills output before the exception propagates.
    PrintStream out = System.out;
    ByteArrayOutputStream captured = new ByteArrayOutputStream();
    System.setOut(new PrintStream(captured, true));
    try {
      // The builder's own boolean is the result; output is read only after finally has run.
      return smb.build();
    } finally {
      System.setOut(out);
      output = captured.toString();
    }
  }

  /** The part tree under a top-level composite, as "group/part" paths. */
  List<String> parts(String top) {
    // Lists exactly two levels below top, group then part. A missing top gives null, which fails
    // at getChildParts, and a child that is not a CompositePart fails the cast.
    List<String> paths = new ArrayList<>();
    GeometryPart root = sim.getGeometryPartManager().getPart(top);
    for (GeometryPart group : ((CompositePart) root).getChildParts().getObjects()) {
      for (GeometryPart part : ((CompositePart) group).getChildParts().getObjects()) {
        paths.add(group.getPresentationName() + "/" + part.getPresentationName());
      }
    }
    return paths;
  }

  CadModel cadModel() {
    // Takes the first solid model; if the build made none, next() throws NoSuchElementException.
    return (CadModel) sim.get(SolidModelManager.class).getObjects().iterator().next();
  }

  @Test
  void buildsAWholeMagnetMotorFromTheLayoutBelowVersion2() {
    assertTrue(build("v1-machine.xGDF", false));
    assertTrue(output.contains("Successful Build: Final = true"));
    assertEquals("v1-machine", cadModel().getPresentationName());
    // The thermal list must match exactly and in order, while the EMAG check uses containsAll, so
    // extra EMAG parts are allowed.
    assertEquals(List.of("Basic Bodies/Rotor Steel 1", "Basic Bodies/Stator Steel", "Basic Bodies/Shaft",
        "Air/Exterior (Outer) 2", "Air/Exterior (Inner) 2", "Magnets/Magnet 1 1", "Magnets/Magnet 2 1",
        "Stator Windings/Windings"), parts("Thermal Model"));
    List<String> emag = parts("EMAG Parts");
    assertTrue(emag.containsAll(List.of("Basic Bodies/Stator Steel 2", "Air/Exterior (Outer)",
        "Stator Coils/Slot 1 2", "Magnets/Magnet 1 1 2", "Magnets/Magnet 2 1 2")), emag.toString());
  }

  @Test
  void buildsAWholeCageMotorFromTheVersion2Layout() {
    assertTrue(build("v2-machine.xGDF", false));
    assertTrue(output.contains("Successful Build: Final = true"));
    assertTrue(parts("Thermal Model").containsAll(List.of("Cage/Cage Rotor Bar", "Basic Bodies/Rotor Steel",
        "Stator Windings/Windings", "Air/Exterior (Outer) 2")));
    List<String> emag = parts("EMAG Parts");
    // Each of slots 1 to 6 must appear as its own EMAG coil part with the " 2" suffix.
    for (int slot = 1; slot <= 6; slot++) {
      assertTrue(emag.contains("Stator Coils/Slot " + slot + " 2"), emag.toString());
    }
    assertTrue(emag.contains("Cage/Cage Rotor Bar 2"), emag.toString());
    // the first unite takes in every cage piece, so no further unite refers to a removed body
    assertEquals(1, cadModel().getFeatureManager().getObjects().stream()
        .filter(f -> f.getPresentationName().startsWith("Unite Cage Piece")).count());
  }

  @Test
  void aTwoDimensionalBuildMeshesRotorAndStator() {
    // The third argument sets twoDSim.
    assertTrue(build("v1-machine.xGDF", false, true));
    List<String> operations = new ArrayList<>();
    for (MeshOperation operation : sim.get(MeshOperationManager.class).getObjects()) {
      operations.add(operation.getPresentationName());
    }
    assertTrue(operations.containsAll(List.of("Automated Mesh (2D): Rotor", "Automated Mesh (2D): Stator")),
        operations.toString());
  }

  /** Valid files that once stopped the build with an exception: each ";"-joined text replaced once. */
  @ParameterizedTest
  @CsvSource(delimiter = '|', value = {
      // a slot copy placed by its rotation alone, without the angle property
      "v1-machine.xGDF | <material>1</material><group>1</group><tag>2</tag><angle>60</angle> | <material>1</material><group>1</group><tag>2</tag>",
      // a sector model with a body named with a word after "Coil"
      "v2-machine.xGDF | <symmetry>0</symmetry>;\"Shaft\" | <symmetry>2</symmetry>;\"Coil Former\"",
      // a body whose name holds the magnet key and a word after it
      "v1-machine.xGDF | \"Shaft\";\"Shaft\" | \"Magnet Sleeve\";\"Magnet Sleeve\""})
  void buildsFilesWithoutTheValuesThatTheBuildOnceAssumed(String file, String from, String to,
      @TempDir Path dir) throws IOException {
    // The from and to texts are split on ";" and paired by index, each pair replacing only the
    // first occurrence. Pattern.quote and Matcher.quoteReplacement keep quotes, "<" and "$"
    // literal. In the third row, the first call turns the first "\"Shaft\"" into "\"Magnet
    // Sleeve\"", so the second call reaches the next "\"Shaft\"".
    String text = Files.readString(Path.of("src/test/resources/gdf", file));
    String[] targets = from.split(";");
    for (int i = 0; i < targets.length; i++) {
      text = text.replaceFirst(Pattern.quote(targets[i]), Matcher.quoteReplacement(to.split(";")[i]));
    }
    // The copy keeps the resource's file name, so parse gives it the same CAD model name as the
    // original.
    Path copy = Files.writeString(dir.resolve(file), text);
    // The captured output becomes the failure message, which shows why the build stopped.
    assertTrue(build(copy.toAbsolutePath().toString(), false), output);
  }

  @Test
  void aUnitedSlotKeepsItsSlotNameWhenAnotherRegionIsNamedEpoxy(@TempDir Path dir) throws IOException {
    String text = Files.readString(Path.of("src/test/resources/gdf/v1-machine.xGDF"));
    // a wedge piece placed in slot 1, so the slot unite joins two bodies
    Matcher slot = Pattern.compile(" *<subdomain>\\s*<name>\"Slot\"</name>.*?</subdomain>\n", Pattern.DOTALL)
        .matcher(text);
    assertTrue(slot.find());
    String wedge = slot.group().replace("\"Slot\"", "\"SlotWedge\"");
    text = text.substring(0, slot.end()) + wedge + text.substring(slot.end());
    // String.replace inserts the SlotWedge subdomain, with tag 1 and angle 0, after every
    // "<model>\n" line, not just the first.
    text = text.replace("<model>\n", "<model>\n    <subdomain>\n      <name>\"SlotWedge\"</name>\n"
        + "      <properties><material>1</material><group>1</group><tag>1</tag><angle>0</angle></properties>\n"
        + "      <geometry transform=\"rotate\"><rotate><angle>0</angle></rotate></geometry>\n    </subdomain>\n");
    // Gives the Rotor Steel region the region name "Rotor Epoxy", the other region that the test
    // name refers to.
    text = text.replace("<name>\"Rotor Steel\"</name>\n      <properties>",
        "<name>\"Rotor Steel\"</name>\n      <properties><regname>Rotor Epoxy</regname>");
    Path copy = Files.writeString(dir.resolve("v1-machine.xGDF"), text);
    assertTrue(build(copy.toAbsolutePath().toString(), false), output);
    List<String> emag = parts("EMAG Parts");
    // The united slot-1 coil is expected to carry the SlotWedge name.
    assertTrue(emag.contains("Stator Coils/SlotWedge 1 2"), emag.toString());
  }

  @ParameterizedTest
  @CsvSource(delimiter = '|', value = {
      "stop-version3.xGDF | Program Aborted. Restricted to GDF versions less than 2.0",
      "stop-program.xGDF | Program Aborted. Currently restricted to BDC, SRD, IMD, and WFC motors",
      "stop-skewed-sector.xGDF | Program Aborted. Sector model geometry cannot be skewed.",
      "stop-unequal-symmetry.xGDF | Program Aborted. Rotor and Stator Symmetry Domains are not equal"})
  void stopsWithTheCodesOwnMessage(String file, String message) {
    // A stopped build returns false, prints its reason and the final false status, and creates no
    // "Thermal Model" part.
    assertFalse(build(file, false));
    assertTrue(output.contains(message), output);
    assertTrue(output.contains("Successful Build: Final = false"));
    assertNull(sim.getGeometryPartManager().getPart("Thermal Model"));
  }

  @Test
  void zEqualsZeroPlaneSymmetryKeepsTheAxialHalfModel() {
    assertTrue(build("v1-machine.xGDF", true));
    // The axial half model is marked by this slice feature.
    assertNotNull(cadModel().getFeature("Slice for Axial Symmetry"));
    for (Body body : cadModel().getBodyManager().getObjects()) {
      DoubleVector bounds = cadModel().getSelectedBounds(new Vector<>(List.of(body)));
      // Element 4 of the bounds is treated as the body's lowest z, as the failure message states.
      assertTrue(bounds.get(4) >= 0.0, body.getPresentationName() + " reaches below z = 0");
    }
  }

  @Test
  void withoutTheSymmetryOptionTheModelSpansBothSidesOfZ0() {
    assertTrue(build("v1-machine.xGDF", false));
    assertNull(cadModel().getFeature("Slice for Axial Symmetry"));
    Body stator = cadModel().getBody("Stator Steel");
    // Without the slice, the stator's lowest z lies below zero.
    assertTrue(cadModel().getSelectedBounds(new Vector<>(List.of(stator))).get(4) < 0.0);
  }

  @Test
  void slotAndCoilCountsComeFromTheFile() {
    // no slot count in the file's gofer block: the highest tag of the "Slot" subdomains counts
    GDFData data = parse("v1-machine.xGDF");
    // The slot count is scanned before the coil-slot ratio. With 6 slots and 3 coils, the ratio is
    // 3 / 6 = 0.5.
    new SpeedScanGDFGetNSlots(data).scan();
    new SpeedScanGDFGetCoilSlotRatio(data).scan();
    assertEquals(6, data.getNSlots());
    assertEquals(3, data.getNCoils());
    assertEquals(0.5, data.getCoilSlotRatio());
  }
}
