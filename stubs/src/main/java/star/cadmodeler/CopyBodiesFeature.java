// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

/** Copies bodies; the copies keep the names (made unique). */
public class CopyBodiesFeature extends BodiesFeature {

  CopyBodiesFeature() {
  }

  @Override
  void run() {
    for (Body b : bodies()) {
      newBody(b.movedFaces(p -> p), b.getPresentationName());
    }
  }
}
