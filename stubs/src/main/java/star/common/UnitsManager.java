// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.LinkedHashMap;
import java.util.Map;
import star.base.neo.IntVector;
import star.base.neo.NamedObject;

/** The units a simulation knows, found by name. */
public class UnitsManager extends NamedObject {

  private final Map<String, Units> _preferred = new LinkedHashMap<>();

  private UnitsManager() {
    double deg = Math.PI / 180.0;
    // The stub knows only these length, angle and angular-speed units, while the host program
    // defines many more kinds of units.
    Object[][] known = {
      {"m", 1.0}, {"cm", 0.01}, {"mm", 0.001}, {"um", 1.0e-6}, {"micron", 1.0e-6},
      {"in", 0.0254}, {"inch", 0.0254}, {"ft", 0.3048}, {"mil", 2.54e-5}, {"thou", 2.54e-5},
      {"radian", 1.0}, {"deg", deg}, {"radian/s", 1.0}, {"rpm", 2.0 * Math.PI / 60.0},
    };
    for (Object[] u : known) {
      keep(new Units((String) u[0], (Double) u[1]));
    }
  }

  public Units getObject(String name) {
    Units exact = (Units) find(name);
    if (exact != null) {
      return exact;
    }
    for (Units u : held(Units.class)) {
      if (u.getPresentationName().equalsIgnoreCase(name)) {
        return u;
      }
    }
    return null;
  }

  public Units getPreferredUnits(IntVector dimensions) {
    return _preferred.computeIfAbsent(dimensions.toString(), k -> keep(new Units("SI " + k, 1.0)));
  }
}
