// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.coremodule;

import star.base.neo.NamedObject;

/** The root object of a process the client is connected to. */
public class RootProcessObject extends NamedObject {
}
