// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import star.base.neo.ClientServerObject;
import star.base.neo.NeoProperty;

/** A part's metadata: a data table of named values, also readable as "{'Key':'Value', ...}". */
public class MetaData extends ClientServerObject {

  private static final Pattern ENTRY = Pattern.compile("'([^']*)'\\s*:\\s*(?:'([^']*)'|([^,}]+))");
  private NeoProperty _table = new NeoProperty();

  public NeoProperty getDataTable() {
    return _table;
  }

  public void setDataTable(NeoProperty table) {
    _table = table;
  }

  public String getDataTableString() {
    StringBuilder s = new StringBuilder("{");
    for (String key : _table.getKeys()) {
      Object v = _table.get(key);
      s.append(s.length() > 1 ? ", " : "").append('\'').append(key).append("':");
      s.append(v instanceof String ? "'" + v + "'" : String.valueOf(v));
    }
    return s.append('}').toString();
  }

  public void setDataTableString(String text) {
    NeoProperty table = new NeoProperty();
    Matcher m = ENTRY.matcher(text == null ? "" : text);
    while (m.find()) {
      table.put(m.group(1), m.group(2) != null ? m.group(2) : number(m.group(3).trim()));
    }
    _table = table;
  }

  private static Object number(String s) {
    try {
      return Integer.valueOf(s);
    } catch (NumberFormatException notInt) {
      try {
        return Double.valueOf(s);
      } catch (NumberFormatException notDouble) {
        return s;
      }
    }
  }
}
