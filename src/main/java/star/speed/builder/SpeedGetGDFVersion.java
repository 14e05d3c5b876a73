package star.speed.builder;

import star.speed.parser.GDFData;

/**
 * Reads the GDF version once, at construction; later changes to the data object are not seen.
 */
public class SpeedGetGDFVersion {

  private double _gdfVersion;    // Declaration of GDF version

  // Class constructor
  public SpeedGetGDFVersion(GDFData data) {
    _gdfVersion = data.getGDFVersion();    // Retrieve GDF version
  }

  // Print GDF version
  public void getInfo() {

    // Print information for debug
    System.out.println("\nGet Simcenter STAR-CCM+ GDF Version: Version No. = " + _gdfVersion + "\n");
  }

  // Return GDF version
  public double getVersion() {
    // Version 2.0 and above selects the numbered "coil i" sketch naming in the depth calculation.
    return _gdfVersion;
  }
}
