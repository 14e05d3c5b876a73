// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** An object of the host's object tree: it has a name, a parent, and the objects it holds. */
public class ClientServerObject {

  private String _name;
  private ClientServerObject _parent;
  private final Map<Class<?>, Object> _parts = new LinkedHashMap<>();
  /** What a manager keeps, in the order it was made. */
  protected final List<Object> _held = new ArrayList<>();

  public String getPresentationName() {
    return _name == null ? getClass().getSimpleName() : _name;
  }

  public void setPresentationName(String name) {
    _name = name;
  }

  @Override
  public String toString() {
    return getPresentationName();
  }

  public ClientServerObject getParent() {
    return _parent;
  }

  /** Sets the object that holds this one. */
  public void setParent(ClientServerObject parent) {
    _parent = parent;
  }

  /** The one object of class c that this object holds, made on first use. */
  @SuppressWarnings("unchecked")
  public <T> T get(Class<T> c) {
    Object o = _parts.get(c);
    if (o == null) {
      try {
        java.lang.reflect.Constructor<T> k = c.getDeclaredConstructor();
        k.setAccessible(true);
        o = k.newInstance();
      } catch (ReflectiveOperationException e) {
        throw new NeoException("cannot make " + c.getName() + ": " + e);
      }
      if (o instanceof ClientServerObject) {
        ((ClientServerObject) o).setParent(this);
      }
      _parts.put(c, o);
    }
    return (T) o;
  }

  /** Stand-in plumbing, public so that other stand-in packages can use it. Keeps o in this manager, as its child, and returns it. */
  public <T> T keep(T o) {
    _held.add(o);
    if (o instanceof ClientServerObject) {
      ((ClientServerObject) o).setParent(this);
    }
    return o;
  }

  /** Takes o out of this manager. */
  public boolean forget(Object o) {
    return _held.remove(o);
  }

  /** A snapshot of what this manager keeps that is of class c. */
  public <T> List<T> held(Class<T> c) {
    List<T> l = new ArrayList<>();
    for (Object o : _held) {
      if (c.isInstance(o)) {
        l.add(c.cast(o));
      }
    }
    return l;
  }

  /** The first kept object with that presentation name, else null. */
  public Object find(String name) {
    for (Object o : _held) {
      if (o instanceof ClientServerObject && ((ClientServerObject) o).getPresentationName().equals(name)) {
        return o;
      }
    }
    return null;
  }

  /** Takes all the given objects out of this manager. */
  public void forgetAll(Collection<?> c) {
    _held.removeAll(c);
  }
}
