// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.common;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import star.base.neo.ClientServerObject;

/** The objects (parts, surfaces, coordinate systems, ...) that an object works on, in order. */
public class ObjectSelection extends ClientServerObject {

  private final List<Object> _objects = new ArrayList<>();
  private Object _query;

  public void setObjects(Object... objects) {
    setObjects(Arrays.asList(objects));
  }

  public void setObjects(Collection<?> objects) {
    _objects.clear();
    addObjects(objects);
  }

  public void addObjects(Collection<?> objects) {
    for (Object o : objects) {
      if (!_objects.contains(o)) {
        _objects.add(o);
      }
    }
  }

  public void addParts(Object... parts) {
    addObjects(Arrays.asList(parts));
  }

  public void addParts(Collection<?> parts) {
    addObjects(parts);
  }

  public void eraseObjects(Collection<?> objects) {
    _objects.removeAll(objects);
  }

  public void setQuery(Object query) {
    _query = query;
  }
}
