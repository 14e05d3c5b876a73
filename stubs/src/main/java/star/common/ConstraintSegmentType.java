// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** The constraint type of a surface segment. */
public class ConstraintSegmentType extends NamedObject {
}
