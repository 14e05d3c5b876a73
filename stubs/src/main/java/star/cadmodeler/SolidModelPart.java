// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.meshing.MeshPart;

/** A geometry part made from a modeler body. */
public class SolidModelPart extends MeshPart {

  SolidModelPart() {
  }
}
