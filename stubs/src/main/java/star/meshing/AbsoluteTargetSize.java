// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

/** The target surface size given as a length. */
public class AbsoluteTargetSize extends GenericAbsoluteSize {
}
