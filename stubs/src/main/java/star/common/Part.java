// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A derived part (plane section, streamlines, ...), kept by the simulation's part manager. */
public class Part extends NamedObject {
}
