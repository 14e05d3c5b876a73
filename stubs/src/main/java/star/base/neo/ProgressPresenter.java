// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

/** Shows the progress of a long operation; here it only keeps what it is told. */
public class ProgressPresenter {

  private String _title = "";
  private String _message = "";
  private int _maximum;
  private int _value;
  private boolean _finished;

  public void setTitle(String title) {
    _title = title;
  }

  public void setMessage(String message) {
    _message = message;
  }

  public void setMaximum(int maximum) {
    _maximum = maximum;
  }

  public void setValue(int value) {
    _value = value;
  }

  public void finished() {
    _finished = true;
  }
}
