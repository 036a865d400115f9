// Stand-in for the Contivo runtime, written from the calls of the transform in src/main/java.
package com.contivo.mixedruntime;

import java.util.HashMap;
import java.util.Map;

/**
 * The properties that describe a transform.
 */
public class TransformInfo {

    private final Map<String, Object> properties = new HashMap<String, Object>();

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
