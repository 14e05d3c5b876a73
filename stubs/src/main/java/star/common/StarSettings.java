// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;
import star.base.neo.ClientServerObject;
import star.base.neo.NeoException;

/** The user's settings that outlive a session, kept with java.util.prefs. */
public class StarSettings extends ClientServerObject {

  private static final StarSettings SINGLETON = new StarSettings();
  private static final String RECENT = "recentGdfImports";
  private final Preferences _prefs = Preferences.userNodeForPackage(StarSettings.class);
  private int _max = 10;

  private StarSettings() {
  }

  public static StarSettings getSingleton() {
    return SINGLETON;
  }

  public void setMaxRecentGdfImports(int max) {
    _max = max;
  }

  public String getRecentGdfImports() {
    return String.join(";", recent());
  }

  public void addRecentGdfImports(String path) {
    List<String> recent = recent();
    recent.remove(path);
    recent.add(0, path);
    _prefs.put(RECENT, String.join(";", recent.subList(0, Math.min(_max, recent.size()))));
    try {
      _prefs.flush();
    } catch (BackingStoreException e) {
      throw new NeoException(e);
    }
  }

  private List<String> recent() {
    List<String> l = new ArrayList<>(Arrays.asList(_prefs.get(RECENT, "").split(";")));
    l.removeIf(String::isEmpty);
    return new ArrayList<>(l.subList(0, Math.min(_max, l.size())));
  }
}
