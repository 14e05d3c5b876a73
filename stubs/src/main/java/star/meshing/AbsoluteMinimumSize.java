// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

/** The minimum surface size given as a length. */
public class AbsoluteMinimumSize extends GenericAbsoluteSize {
}
