// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

/** A plot of monitors. */
public class MonitorPlot extends StarPlot {
}
