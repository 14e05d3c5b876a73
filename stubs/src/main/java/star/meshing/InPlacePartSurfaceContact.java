// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.NamedObject;

/** An in-place contact between two part surfaces. */
public class InPlacePartSurfaceContact extends NamedObject {
}
