// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.material;

import star.base.neo.NamedObject;

/** A Solid material of a material database. */
public class DataBaseSolid extends NamedObject {
}
