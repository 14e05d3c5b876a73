// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A simulation's journal: the Java statements that replay what was done. It keeps what is declared
 * and added while it is enabled; toString gives its lines.
 */
public class NeoJournal {

  private static final Map<Object, NeoJournal> JOURNALS = new IdentityHashMap<>();
  private final List<String> _lines = new ArrayList<>();
  private boolean _enabled = true;

  public static synchronized NeoJournal getJournal(Object simulation) {
    return JOURNALS.computeIfAbsent(simulation, s -> new NeoJournal());
  }

  public void setJournalEnable(boolean enable) {
    _enabled = enable;
  }

  /** Adds a statement that makes the object under its symbol. */
  public void declare(NeoJournalObject object) {
    add(object.getClass().getName() + " " + object.asJournalSymbol() + " = " + object.asJournal(this) + ";");
  }

  /** Declares the journal objects that the argument refers to. */
  public void declareArg(NeoJournableArgument arg) {
    arg.asJournal(this);
  }

  public void add(String line) {
    if (_enabled) {
      _lines.add(line);
    }
  }

  @Override
  public String toString() {
    return String.join("\n", _lines);
  }
}
