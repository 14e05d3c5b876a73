// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.motion;

import star.base.neo.NamedObject;

/** A motion of regions. */
public class Motion extends NamedObject {
}
