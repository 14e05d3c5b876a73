// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.keturb;

import star.base.neo.NamedObject;

/** A model that a continuum enables by class. */
public class KEpsilonTurbulence extends NamedObject {
}
