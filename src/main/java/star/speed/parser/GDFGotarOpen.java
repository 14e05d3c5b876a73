/*
 * Keeps gotar open parameters as name-to-value strings. A second add for the same name overwrites
 * the first.
 */
package star.speed.parser;

import java.util.HashMap;

/**
 * GDFGotarOpen contains the open information for gotar.
 *
 */
public class GDFGotarOpen {
    private HashMap<String,String> _value = new HashMap<String,String>();
    
    public void addValue(String name, String value) {
        if (_value.containsKey(name)) {
            _value.put(name,value);
        }
        else
           _value.put(name,value);
    }
    
    /**
     * Null is returned when the name is absent.
     */
    public String getValue(String name) {
        return _value.get(name);
    }
    
    public void printForDebug() {
        System.out.println("\t\tOpen Parameters:");
        // Keys print in HashMap order, which is unspecified.
        for (String key : _value.keySet()) {
            System.out.println("\t\t\t"+key+": "+_value.get(key));
        }
    }
}
