// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.Collection;

/** Removes faces from bodies (the bodies keep their points). */
public class Defeature extends Feature {

  Defeature() {
  }

  /**
   * Ignored here; the host removes these faces.
   */
  public void setFaces(Collection<?> faces) {
  }
}
