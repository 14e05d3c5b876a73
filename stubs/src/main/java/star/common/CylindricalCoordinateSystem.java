// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

/** A local cylindrical coordinate system (radial, tangential, axial basis). */
public class CylindricalCoordinateSystem extends CoordinateSystem {
}
