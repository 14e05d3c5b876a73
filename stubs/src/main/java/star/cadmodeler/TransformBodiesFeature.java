// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

/** A feature that moves its bodies, or copies of them, point by point. */
abstract class TransformBodiesFeature extends BodiesFeature {

  private int _copyOption;

  TransformBodiesFeature() {
  }

  /** 0 moves the bodies, 1 makes moved copies. */
  public void setCopyOption(int option) {
    _copyOption = option;
  }

  abstract double[] map(double[] p);

  @Override
  void run() {
    for (Body b : bodies()) {
      if (_copyOption == 1) {
        newBody(b.movedFaces(this::map), b.getPresentationName());
      } else {
        b.replaceFaces(b.movedFaces(this::map));
        result(b);
      }
    }
  }
}
