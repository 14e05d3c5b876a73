// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.vis;

/** A displayer that draws a vector field function as arrows. */
public class VectorDisplayer extends Displayer {

  public DisplayQuantity getVectorDisplayQuantity() {
    return get(DisplayQuantity.class);
  }
}
