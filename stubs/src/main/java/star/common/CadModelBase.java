// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** The base of the CAD models a simulation keeps. */
public class CadModelBase extends NamedObject {
}
