// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.meshing;

import star.base.neo.ClientServerObject;
import star.base.neo.NeoException;

/** The meshers of an automated mesh operation, made from their class names. */
public class MesherManager extends ClientServerObject {

  void add(String className) {
    try {
      keep(Class.forName(className).getDeclaredConstructor().newInstance());
    } catch (ReflectiveOperationException e) {
      throw new NeoException("unknown mesher " + className);
    }
  }

  public Object getObject(String name) {
    return find(name);
  }
}
