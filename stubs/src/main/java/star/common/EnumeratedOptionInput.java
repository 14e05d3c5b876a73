// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import star.base.neo.ClientServerObject;

/** The selected choice of an option, as the symbol "OptionClass.CHOICE". */
public class EnumeratedOptionInput extends ClientServerObject {

  private final String _symbol;

  EnumeratedOptionInput(String symbol) {
    _symbol = symbol;
  }

  public String getEnumeratedOptionSymbol() {
    return _symbol;
  }
}
