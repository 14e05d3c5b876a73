// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.prismmesher;

import star.base.neo.ClientServerObject;

/** Holds the custom prism layer values of a control, one per class, through {@code get(Class)}. */
public class CustomPrismValuesManager extends ClientServerObject {
}
