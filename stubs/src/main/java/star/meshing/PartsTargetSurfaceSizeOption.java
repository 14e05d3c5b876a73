// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.common.EnumeratedOption;

/** Whether a custom control sets its own target surface size. */
public class PartsTargetSurfaceSizeOption extends EnumeratedOption {
}
