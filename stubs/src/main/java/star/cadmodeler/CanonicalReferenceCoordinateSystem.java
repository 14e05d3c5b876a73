// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

/** The lab coordinate system as a feature of every model. */
public class CanonicalReferenceCoordinateSystem extends Feature {

  CanonicalReferenceCoordinateSystem() {
  }
}
