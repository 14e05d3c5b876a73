// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.extruder;

import star.base.neo.NamedObject;

/** A model that a continuum enables by class. */
public class ExtruderModel extends NamedObject {
}
