// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.electromagnetism.magneticpotential;

import star.common.VectorProfile;

/** A vector profile set on a region, boundary or continuum. */
public class MagneticVectorPotentialProfile extends VectorProfile {
}
