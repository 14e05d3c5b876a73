// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.delaunaymesher;

import star.base.neo.NamedObject;

/** The tetrahedral mesher model a mesh continuum enables. */
public class DelaunayMesherModel extends NamedObject {
}
