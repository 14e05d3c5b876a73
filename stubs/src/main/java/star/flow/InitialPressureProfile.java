// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.flow;

import star.common.ScalarProfile;

/** A scalar profile set on a region, boundary, interface or continuum. */
public class InitialPressureProfile extends ScalarProfile {
}
