// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.prismmesher;

import star.base.neo.NamedObject;
import star.common.EnumeratedOption;

/** The prism layer mesher of an automated mesh operation, with its settings. */
public class PrismAutoMesher extends NamedObject {

  private final EnumeratedOption _stretchingFunction = new EnumeratedOption();
  private final EnumeratedOption _stretchingOption = new EnumeratedOption();
  private double _gapFillPercentage;
  private double _minimumThickness;
  private double _layerChoppingPercentage;
  private double _boundaryMarchAngle;
  private double _concaveAngleLimit;
  private double _nearCoreLayerAspectRatio;

  public PrismAutoMesher() {
    setPresentationName("Prism Layer Mesher");
  }

  public EnumeratedOption getPrismStretchingFunction() {
    return _stretchingFunction;
  }

  public EnumeratedOption getPrismStretchingOption() {
    return _stretchingOption;
  }

  public void setGapFillPercentage(double percentage) {
    _gapFillPercentage = percentage;
  }

  public void setMinimumThickness(double thickness) {
    _minimumThickness = thickness;
  }

  public void setLayerChoppingPercentage(double percentage) {
    _layerChoppingPercentage = percentage;
  }

  public void setBoundaryMarchAngle(double angle) {
    _boundaryMarchAngle = angle;
  }

  public void setConcaveAngleLimit(double angle) {
    _concaveAngleLimit = angle;
  }

  public void setNearCoreLayerAspectRatio(double ratio) {
    _nearCoreLayerAspectRatio = ratio;
  }
}
