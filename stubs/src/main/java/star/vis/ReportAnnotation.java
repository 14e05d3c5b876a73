// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

/** An annotation that shows a report's value. */
public class ReportAnnotation extends Annotation {
}
