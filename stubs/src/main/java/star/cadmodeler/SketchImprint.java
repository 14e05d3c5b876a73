// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

/** Imprints a sketch on the bodies (the bodies keep their points). */
public class SketchImprint extends Feature {

  SketchImprint() {
  }

  /**
   * Ignored; nothing is imprinted.
   */
  public void setSketch(Sketch sketch) {
  }
}
