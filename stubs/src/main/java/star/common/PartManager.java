// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.Collection;
import star.base.neo.DoubleVector;
import star.base.neo.NamedObject;
import star.base.neo.NeoObjectVector;
import star.vis.PlaneSection;
import star.vis.StreamPart;

/** A simulation's derived parts, in order. */
public class PartManager extends NamedObject {

  private PartManager() {
  }

  /**
   * Every argument is ignored here; the host places the section at the given origin and normal.
   */
  public Part createImplicitPart(NeoObjectVector inputs, DoubleVector normal, DoubleVector origin, int kind, int mode, DoubleVector values) {
    PlaneSection section = keep(new PlaneSection());
    section.setPresentationName("Plane Section");
    return section;
  }

  public StreamPart createStreamPart(Collection<?> inputs, Collection<?> seeds, FieldFunction field, int a, int b, int c) {
    StreamPart part = keep(new StreamPart());
    part.setPresentationName("Streamline");
    return part;
  }

  public Collection<Part> getObjects() {
    return held(Part.class);
  }

  public Part getObject(String name) {
    return (Part) find(name);
  }

  public void removeObjects(Collection<? extends Part> parts) {
    forgetAll(parts);
  }
}
