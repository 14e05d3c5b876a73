// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

/** The magnitude of a vector field function. */
public class VectorMagnitudeFieldFunction extends FieldFunction {

  private VectorMagnitudeFieldFunction() {
  }
}
