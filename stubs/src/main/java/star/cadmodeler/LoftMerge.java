// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Lofts through sketches into a new body with one face per sketch. */
public class LoftMerge extends Feature {

  private final List<Feature> _sketches = new ArrayList<>();

  LoftMerge(Collection<?> sketches) {
    setSketches(sketches);
  }

  public void setSketches(Collection<?> sketches) {
    _sketches.clear();
    for (Object o : sketches) {
      if (o instanceof Feature) {
        _sketches.add((Feature) o);
      }
    }
  }

  public void setAutoVerticesMatch(boolean match) {
  }

  public void setStartMatchVertices(Collection<?> vertices) {
  }

  public void setGuided(boolean guided) {
  }

  public void setLoftedBodyTypeOption(int option) {
  }

  public void setPostOption(int option) {
  }

  public void setTangentStartFace(boolean tangent) {
  }

  public void setTangentEndFace(boolean tangent) {
  }

  @Override
  void run() {
    List<Face> faces = new ArrayList<>();
    for (Feature s : _sketches) {
      faces.add(faceOf(s));
    }
    newBody(faces, null);
  }
}
