// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

/** A sketch made from a face: the face's outline on the face's plane. */
public class FaceSketch extends Sketch {

  FaceSketch(Face face) {
    super(new TransformSketchPlane(face));
    addOutline(face.points());
  }
}
