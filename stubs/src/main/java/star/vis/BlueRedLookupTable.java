// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import star.base.neo.NamedObject;

/** The colour map from blue to red. */
public class BlueRedLookupTable extends NamedObject {
}
