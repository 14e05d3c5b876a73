// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

/** The laboratory coordinate system: origin 0, identity basis. */
public class LabCoordinateSystem extends CoordinateSystem {
}
