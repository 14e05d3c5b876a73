// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.report;

import star.base.neo.NamedObject;

/** A report: a value computed over the simulation. */
public class Report extends NamedObject {
}
