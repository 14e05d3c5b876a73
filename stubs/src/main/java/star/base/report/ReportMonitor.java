// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.report;

/** A monitor that records a report's value. */
public class ReportMonitor extends Monitor {
}
