// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

/** The representation that shows the latest surface or volume mesh. */
public class LatestMeshProxyRepresentation extends PartRepresentation {
}
