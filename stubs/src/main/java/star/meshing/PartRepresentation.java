// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.NamedObject;

/** The representation that shows parts as they are. */
public class PartRepresentation extends NamedObject {
}
