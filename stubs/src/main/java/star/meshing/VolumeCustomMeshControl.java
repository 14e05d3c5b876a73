// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

/** A custom mesh control on a volume. */
public class VolumeCustomMeshControl extends CustomMeshControl {
}
