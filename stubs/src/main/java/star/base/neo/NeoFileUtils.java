// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

import java.io.File;

/** File utilities. */
public class NeoFileUtils {

  /** The file name's extension without the dot, or "" when it has none. */
  public static String getExtension(File file) {
    String n = file.getName();
    int dot = n.lastIndexOf('.');
    return dot < 0 ? "" : n.substring(dot + 1);
  }
}
