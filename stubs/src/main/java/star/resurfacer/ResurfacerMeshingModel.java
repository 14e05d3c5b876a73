// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.resurfacer;

import star.base.neo.NamedObject;

/** The surface remesher model a mesh continuum enables. */
public class ResurfacerMeshingModel extends NamedObject {
}
