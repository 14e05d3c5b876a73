// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.common.GeometryPart;

/** A geometry part that can be meshed. */
public class MeshPart extends GeometryPart {
}
