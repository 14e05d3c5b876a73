// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

/** A named object of the host's object tree. */
public class NamedObject extends ClientServerObject {
}
