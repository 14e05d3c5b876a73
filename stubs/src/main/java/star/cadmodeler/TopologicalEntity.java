// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.base.neo.NamedObject;

/** A body, face, edge or vertex of a modeler model. */
public class TopologicalEntity extends NamedObject {

  TopologicalEntity() {
  }
}
