// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import star.base.neo.NamedObject;

/** A text or value shown in scenes. */
public class Annotation extends NamedObject {
}
