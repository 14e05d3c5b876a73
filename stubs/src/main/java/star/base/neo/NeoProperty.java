// Stand-in for the host program's API, written from this project's calls; not the real class.
package star.base.neo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/** A table of named values. */
public class NeoProperty {

  private final Map<String, Object> _values = new LinkedHashMap<>();

  public Vector<String> getKeys() {
    return new Vector<>(_values.keySet());
  }

  public boolean containsKey(String key) {
    return _values.containsKey(key);
  }

  public Object get(String key) {
    return _values.get(key);
  }

  public void put(String key, Object value) {
    _values.put(key, value);
  }

  public NeoProperty getNeoProperty(String key) {
    return (NeoProperty) _values.get(key);
  }

  public double getDouble(String key) {
    return ((Number) _values.get(key)).doubleValue();
  }

  public DoubleVector getDoubleVector(String key) {
    return (DoubleVector) _values.get(key);
  }

  @Override
  public String toString() {
    return _values.toString();
  }
}
