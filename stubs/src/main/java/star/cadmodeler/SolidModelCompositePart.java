// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.common.CompositePart;

/** A composite part made from a modeler body group. */
public class SolidModelCompositePart extends CompositePart {

  SolidModelCompositePart() {
  }
}
