// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

/** An object that a journal can declare and refer to by a symbol. */
public abstract class NeoJournalObject extends NamedObject {

  private static int _count = 0;
  private String _symbol;

  public abstract Object getJournalKey();

  /** The Java expression that makes this object again. */
  public abstract String asJournal(NeoJournal journal);

  /** The Java expression that makes this object again, outside any journal. */
  public String asJournal() {
    return asJournal(null);
  }

  /** The variable name under which journals refer to this object; the same for each call. */
  public String asJournalSymbol() {
    if (_symbol == null) {
      String n = getClass().getSimpleName();
      _symbol = Character.toLowerCase(n.charAt(0)) + n.substring(1) + "_" + _count++;
    }
    return _symbol;
  }
}
