// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.ClientServerObject;

/** Holds the mesh conditions (options) of an object, one per class, through {@code get(Class)}. */
public class MeshConditionManager extends ClientServerObject {
}
