// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.prismmesher;

import star.common.EnumeratedOption;

/** Whether a boundary has its own prism layer settings. */
public class CustomizeBoundaryPrismsOption extends EnumeratedOption {
}
