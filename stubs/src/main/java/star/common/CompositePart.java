// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** A part made of child parts. */
public class CompositePart extends GeometryPart {

  public GeometryPartManager getChildParts() {
    return get(GeometryPartManager.class);
  }

  public Collection<GeometryPart> getLeafParts() {
    List<GeometryPart> leaves = new ArrayList<>();
    for (GeometryPart p : getChildParts().getObjects()) {
      if (p instanceof CompositePart) {
        leaves.addAll(((CompositePart) p).getLeafParts());
      } else {
        leaves.add(p);
      }
    }
    return leaves;
  }
}
