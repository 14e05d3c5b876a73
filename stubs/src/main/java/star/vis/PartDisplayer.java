// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import star.common.ObjectSelection;

/** A displayer that draws part surfaces, outlines, features or the mesh. */
public class PartDisplayer extends Displayer {

  private final ObjectSelection _visibleParts = new ObjectSelection();
  private final ObjectSelection _hiddenParts = new ObjectSelection();
  private boolean _outline;
  private boolean _features;
  private boolean _mesh;
  private boolean _surface;
  private double _featureAngle;
  private double _opacity = 1.0;
  private Object _colorMode = 0;

  public ObjectSelection getVisibleParts() {
    return _visibleParts;
  }

  public ObjectSelection getHiddenParts() {
    return _hiddenParts;
  }

  public void setOutline(boolean outline) {
    _outline = outline;
  }

  public void setFeatures(boolean features) {
    _features = features;
  }

  public void setMesh(boolean mesh) {
    _mesh = mesh;
  }

  public void setSurface(boolean surface) {
    _surface = surface;
  }

  public void setFeatureAngle(double angle) {
    _featureAngle = angle;
  }

  public void setOpacity(double opacity) {
    _opacity = opacity;
  }

  public void setColorMode(int mode) {
    _colorMode = mode;
  }

  public void setColorMode(PartColorMode mode) {
    _colorMode = mode;
  }
}
