// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A plot. */
public class StarPlot extends NamedObject {
}
