// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

/** A journal argument that is a string literal. */
public class NeoStringArg implements NeoJournableArgument {

  private final String _value;

  public NeoStringArg(String value) {
    _value = value;
  }

  @Override
  public String asJournal(NeoJournal journal) {
    return "\"" + StringHelper.encode(_value) + "\"";
  }
}
