// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

/** String utilities. */
public class StringHelper {

  /** Escapes s for use inside a Java string literal. */
  public static String encode(String s) {
    StringBuilder b = new StringBuilder();
    for (char c : s.toCharArray()) {
      switch (c) {
        case '\\': b.append("\\\\"); break;
        case '"': b.append("\\\""); break;
        case '\n': b.append("\\n"); break;
        case '\r': b.append("\\r"); break;
        case '\t': b.append("\\t"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }
}
