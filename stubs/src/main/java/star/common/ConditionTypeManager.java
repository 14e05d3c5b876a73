// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;

/** The condition types (interface and segment types); get(X.class) gives the one of class X. */
public class ConditionTypeManager extends ClientServerObject {
}
