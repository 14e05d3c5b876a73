package star.speed.parser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Set;
import org.junit.jupiter.api.Test;
import star.base.neo.NeoException;

/** The parser loads both layouts of the .xGDF file into GDFData, as the dialog calls it. */
class GDFXmlParserTest {

  static File gdf(String name) {
    // A relative path, so the tests must run with the project root as working directory.
    return new File("src/test/resources/gdf/" + name);
  }

  static GDFData load(String name) {
    GDFData data = new GDFData();
    // load() fills the GDFData it was given and returns nothing.
    new GDFXmlParser(gdf(name), data).load();
    return data;
  }

  /** What both layouts hold alike: units, points, subdomains, program, winding, BH curve. */
  static void assertCommonContent(GDFData data) {
    assertEquals("mm", data.getUnitsString());
    assertEquals(Set.of("P1", "P2", "P3"), data.getPoints().keySet());
    // a decimal comma is read as a dot, and a value within 0.0001 of a whole number snaps to it
    assertEquals(12.5, data.getPoints().get("P2").getX());
    assertEquals(-3.25, data.getPoints().get("P2").getY());
    assertEquals(30.0, data.getPoints().get("P3").getX());
    // Subdomain keys keep the quotes from the file, so lookups must include them.
    assertEquals("3", data.getBasicSubdomains().get("\"Stator Steel\"").getProperty("material"));
    assertEquals("1", data.getBasicSubdomains().get("\"Slot\"").getProperty("material"));
    assertEquals(2, data.getModelSubdomains().get("\"Slot\"").size());
    assertTrue(data.getModelSubdomains().containsKey("\"AirGap\""));
    assertEquals("brushless", data.getExterior().getValue("program"));
    assertEquals("2", data.getExterior().getValue("programid"));
    assertEquals("3", data.getExterior().getProgramVersion().getProperty("subminor"));
    GDFCoilList coils = data.getWinding().getCoilList();
    assertEquals(2, coils.getPhaseSets().size());
    assertEquals(2, coils.getPhase("1").getCoilSets().size());
    assertEquals("12", coils.getPhase("2").getCoil("1").getProperty("Turns"));
    GDFMaterialBH steel = data.getMaterials().get(0);
    assertEquals("Lamination Steel", steel.getName());
    assertEquals(4, steel.getBHPoints().size());
    assertEquals(1.8, steel.getBHPoints().get(3).getB());
  }

  @Test
  void loadsTheLayoutBelowVersion2WithItsBasic2DSubdomains() {
    GDFData data = load("v1-basic.xGDF");
    assertEquals(1.7, data.getGDFVersion());
    assertCommonContent(data);
    // below 2.0, a model subdomain with a material that <basic> lacks is a Basic2D subdomain
    assertEquals(Set.of("\"Rotor Steel\""), data.getBasicSubdomains2D().keySet());
    assertTrue(data.getBasicSubdomains().containsKey("\"Rotor Steel\""));
  }

  @Test
  void loadsTheVersion2LayoutFromModelAndAnalysis() {
    GDFData data = load("v2-basic.xGDF");
    assertEquals(2.0, data.getGDFVersion());
    assertCommonContent(data);
    // From version 2.0 on, no Basic2D subdomains are made.
    assertTrue(data.getBasicSubdomains2D().isEmpty());
  }

  @Test
  void aFileThatIsNotXmlFailsNamingTheFile() {
    NeoException e = assertThrows(NeoException.class, () -> load("not-xml.xGDF"));
    // The message carries the File's toString, which is the relative path as given, not an
    // absolute one.
    assertEquals("Problem reading .xGDF file: " + gdf("not-xml.xGDF"), e.getMessage());
  }
}
