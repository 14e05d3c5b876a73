// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

/** The operation that prepares parts for 2D meshing. */
public class PrepareFor2dOperation extends MeshOperation {
}
