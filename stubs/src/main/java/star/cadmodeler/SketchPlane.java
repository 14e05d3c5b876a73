// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.base.neo.DoubleVector;

/** A plane that sketches are drawn on. */
public abstract class SketchPlane extends Feature {

  SketchPlane() {
  }

  public DoubleVector getWorldPoint(double[] local) {
    return Geo.dv(world(frame(), local[0], local[1]));
  }

  /** {origin, u, v, normal} in the lab frame. */
  abstract double[][] frame();

  static double[] world(double[][] f, double u, double v) {
    return Geo.add(Geo.add(f[0], f[1], u), f[2], v);
  }

  /** The frame of a sketch plane or of a face. */
  static double[][] frameOf(Object plane) {
    return plane instanceof Face ? ((Face) plane).frame() : ((SketchPlane) plane).frame();
  }
}
