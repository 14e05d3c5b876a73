// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.electromagnetism.common;

import star.base.neo.NamedObject;
import star.common.EnumeratedOption;

/** Whether a region's local direction field is kept (0) or reversed (1). */
public class LocalDirectionFieldDirection extends NamedObject {

  public EnumeratedOption getDirectionOption() {
    return get(EnumeratedOption.class);
  }
}
