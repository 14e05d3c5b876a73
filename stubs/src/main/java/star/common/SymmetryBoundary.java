// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** The symmetry-plane boundary type. */
public class SymmetryBoundary extends NamedObject {
}
