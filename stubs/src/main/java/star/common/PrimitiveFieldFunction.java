// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

/** A field function the host computes itself (such as "Volume"). */
public class PrimitiveFieldFunction extends FieldFunction {

  PrimitiveFieldFunction(String name) {
    setPresentationName(name);
  }
}
