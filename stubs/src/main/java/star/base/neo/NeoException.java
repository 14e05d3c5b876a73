// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

/** The host's unchecked error. */
public class NeoException extends RuntimeException {

  public NeoException(String message) {
    super(message);
  }

  public NeoException(String message, int code) {
    super(message);
  }

  public NeoException(Throwable cause) {
    super(cause.getMessage(), cause);
  }
}
