// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import star.base.neo.NamedObject;

/** A scene: its displayers, camera and display settings. */
public class Scene extends NamedObject {

  private final PartDisplayer _creatorDisplayer = new PartDisplayer();
  private final PartDisplayer _highlightDisplayer = new PartDisplayer();
  private Object _backgroundColorMode = 0;
  private Object _transparencyOverride = 0;
  private boolean _transparent;
  private boolean _open;

  public DisplayerManager getDisplayerManager() {
    return get(DisplayerManager.class);
  }

  public CurrentView getCurrentView() {
    return get(CurrentView.class);
  }

  public PartDisplayer getCreatorDisplayer() {
    return _creatorDisplayer;
  }

  public PartDisplayer getHighlightDisplayer() {
    return _highlightDisplayer;
  }

  public void initializeAndWait() {
  }

  public void getSceneUpdate() {
  }

  /**
   * Empty in this stub, so the view is left unchanged; in the host program this call resets the
   * scene's camera to its default view.
   */
  public void resetCamera() {
  }

  public void open(boolean wait) {
    _open = true;
  }

  public void close(boolean wait) {
    _open = false;
  }

  public void makeTransparent(boolean transparent) {
    _transparent = transparent;
  }

  public void setBackgroundColorMode(int mode) {
    _backgroundColorMode = mode;
  }

  public void setBackgroundColorMode(BackgroundColorMode mode) {
    _backgroundColorMode = mode;
  }

  public void setTransparencyOverrideMode(int mode) {
    _transparencyOverride = mode;
  }

  public void setTransparencyOverrideMode(SceneTransparencyOverride mode) {
    _transparencyOverride = mode;
  }
}
