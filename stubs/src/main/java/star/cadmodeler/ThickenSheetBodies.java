// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Thickens faces into a new body with both sides of each face. */
public class ThickenSheetBodies extends Feature {

  private final List<Face> _faces = new ArrayList<>();

  ThickenSheetBodies() {
  }

  public void setThickenFaces(Collection<?> faces) {
    _faces.clear();
    for (Object o : faces) {
      if (o instanceof Face) {
        _faces.add((Face) o);
      }
    }
  }

  public void setThickenInputType(int type) {
  }

  public void setThickenSideOption(int option) {
  }

  @Override
  void run() {
    List<Face> faces = new ArrayList<>();
    for (int side = 0; side < 2; side++) {
      for (Face f : _faces) {
        // Faces are copied unmoved; no thickness is added.
        faces.add(f.moved(p -> p));
      }
    }
    newBody(faces, null);
  }
}
