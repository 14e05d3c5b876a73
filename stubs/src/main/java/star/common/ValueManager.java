// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;

/** The values (profiles, quantities) set on an object; get(X.class) gives the one of class X. */
public class ValueManager extends ClientServerObject {
}
