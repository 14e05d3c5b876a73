// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

import java.util.Arrays;
import java.util.List;

/** A journal argument that is a constructor call with its own arguments. */
public class NeoConstructorArg implements NeoJournableArgument {

  private final Class<?> _class;
  private final List<NeoJournableArgument> _args;

  public NeoConstructorArg(Class<?> c, NeoJournableArgument... args) {
    this(c, Arrays.asList(args));
  }

  public NeoConstructorArg(Class<?> c, List<NeoJournableArgument> args) {
    _class = c;
    _args = args;
  }

  @Override
  public String asJournal(NeoJournal journal) {
    StringBuilder b = new StringBuilder("new ").append(_class.getName()).append("(");
    for (int i = 0; i < _args.size(); i++) {
      b.append(i > 0 ? ", " : "").append(_args.get(i).asJournal(journal));
    }
    return b.append(")").toString();
  }
}
