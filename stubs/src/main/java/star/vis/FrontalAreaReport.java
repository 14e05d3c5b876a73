// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import star.base.report.Report;

/** A report of the area that parts show along a direction. */
public class FrontalAreaReport extends Report {
}
