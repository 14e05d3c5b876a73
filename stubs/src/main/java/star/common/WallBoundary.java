// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** The wall boundary type (the default). */
public class WallBoundary extends NamedObject {
}
