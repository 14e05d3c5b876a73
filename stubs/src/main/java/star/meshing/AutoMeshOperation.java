// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

/** An automated (volume) mesh operation. */
public class AutoMeshOperation extends MeshOperation {
}
