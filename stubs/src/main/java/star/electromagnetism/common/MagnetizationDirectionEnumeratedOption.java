// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.electromagnetism.common;

import star.common.EnumeratedOption;

/** A condition option that keeps its selected choice. */
public class MagnetizationDirectionEnumeratedOption extends EnumeratedOption {
}
