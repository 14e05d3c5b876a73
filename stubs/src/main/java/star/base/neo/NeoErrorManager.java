// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

/** Reports errors to the user; here on standard error. */
public class NeoErrorManager {

  private static final NeoErrorManager SINGLETON = new NeoErrorManager();

  public static NeoErrorManager getSingleton() {
    return SINGLETON;
  }

  public void notify(Throwable error) {
    System.err.println("Error: " + error.getMessage());
  }
}
