// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.NamedObject;

/** A field function of a simulation, found by its function name or its presentation name. */
public class FieldFunction extends NamedObject {

  String functionName() {
    return getPresentationName();
  }
}
