// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

/** A journal argument that refers to an object: its symbol, or the journal's own simulation. */
public class NeoJournalObjectArg implements NeoJournableArgument {

  private final Object _object;

  public NeoJournalObjectArg(Object object) {
    _object = object;
  }

  @Override
  public String asJournal(NeoJournal journal) {
    if (_object instanceof NeoJournalObject) {
      return ((NeoJournalObject) _object).asJournalSymbol();
    }
    String n = _object.getClass().getSimpleName();
    return Character.toLowerCase(n.charAt(0)) + n.substring(1);
  }
}
