// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.report;

import star.base.neo.NamedObject;

/** A monitor: a value recorded as the solution runs. */
public class Monitor extends NamedObject {
}
