// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.cadmodeler;

import star.base.neo.NamedObject;

/** A named group of features in a model's history. */
public class FeatureGroup extends NamedObject {

  FeatureGroup() {
  }
}
