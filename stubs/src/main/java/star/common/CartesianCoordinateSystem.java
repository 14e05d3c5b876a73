// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

/** A local Cartesian coordinate system. */
public class CartesianCoordinateSystem extends CoordinateSystem {
}
