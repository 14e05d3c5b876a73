// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A finite-volume representation of the regions (a mesh). */
public class FvRepresentation extends NamedObject {
}
