// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.prismmesher;

import star.base.neo.NamedObject;

/** The prism layer mesher model a mesh continuum enables. */
public class PrismMesherModel extends NamedObject {
}
