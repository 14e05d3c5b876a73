// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.sweptmesher;

import star.base.neo.NamedObject;

/** The connected parts a swept mesh operation works on. */
public class DirectedMeshPartCollection extends NamedObject {
}
