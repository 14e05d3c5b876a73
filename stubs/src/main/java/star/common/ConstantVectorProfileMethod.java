// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A profile method giving one constant vector. */
public class ConstantVectorProfileMethod extends NamedObject {

  public VectorPhysicalQuantity getQuantity() {
    return get(VectorPhysicalQuantity.class);
  }
}
