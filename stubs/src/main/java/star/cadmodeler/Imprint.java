// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

/** Imprints bodies on each other (the bodies keep their points). */
public class Imprint extends BodiesFeature {

  Imprint() {
  }

  public void setImprintOntoToolBodies(boolean onto) {
  }

  public void setImprintOption(int option) {
  }
}
