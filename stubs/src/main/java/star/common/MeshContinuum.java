// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

/** A continuum of meshing models. */
public class MeshContinuum extends Continuum {
}
