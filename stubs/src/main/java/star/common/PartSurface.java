// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A surface of a geometry part. */
public class PartSurface extends NamedObject {
}
