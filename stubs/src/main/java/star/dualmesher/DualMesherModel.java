// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.dualmesher;

import star.base.neo.NamedObject;

/** The polyhedral mesher model a mesh continuum enables. */
public class DualMesherModel extends NamedObject {
}
