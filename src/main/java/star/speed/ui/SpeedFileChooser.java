/*
 * Opens a file dialog limited to .xGDF files, titled and described with localized text. Static
 * fields initialize in textual order, so EXTENSIONS, DESC_FORM and XML_SPEED_DATA are set before
 * DESCRIPTIONS uses them.
 */
package star.speed.ui;

import star.coremodule.SimulationProcessObject;
import star.coremodule.ui.StarFileOpenChooser;
import star.locale.Localizer;
import star.locale.annotation.StarField;

public class SpeedFileChooser extends StarFileOpenChooser
{

  public SpeedFileChooser(final SimulationProcessObject simDataObj)
  {
    super(EXTENSIONS, DESCRIPTIONS, null, simDataObj.getSimulation());
    // force a more proper title
    setDialogTitle(LOAD_FILE);
  }

  // sets up filter for only .xGDF files
  private static final String[] EXTENSIONS = new String[] {
      "xGDF"
  };

  @StarField("%1$s (*.%2$s)")
  private static final String DESC_FORM = Localizer.getField("DESC_FORM");
  @StarField("XML ${Branding.STAR_CCM_PRODUCT_NAME} Data")
  private static final String XML_SPEED_DATA = Localizer.getField("XML_SPEED_DATA");
  /**
   * The format fills in the description and the extension, giving "<XML data text> (*.xGDF)".
   */
  private static final String[] DESCRIPTIONS = new String[] {
      String.format(DESC_FORM, XML_SPEED_DATA, EXTENSIONS[0])
  };

  @StarField("Load ${Branding.STAR_CCM_PRODUCT_NAME} Data")
  private static final String LOAD_FILE = Localizer.getField("LOAD_FILE");

}
