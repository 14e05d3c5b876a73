// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

import star.base.neo.ClientServerObject;
import star.common.FieldFunction;

/** The field function a displayer shows. */
public class DisplayQuantity extends ClientServerObject {

  private FieldFunction _fieldFunction;

  public void setFieldFunction(FieldFunction fieldFunction) {
    _fieldFunction = fieldFunction;
  }
}
