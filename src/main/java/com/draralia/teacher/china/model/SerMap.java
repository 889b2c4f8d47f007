/*
 * Serializable wrapper for an Integer-to-String map. Serializing it works only if the stored map
 * is itself Serializable, as HashMap is.
 */
package com.draralia.teacher.china.model;

import java.io.Serializable;
import java.util.Map;

public class SerMap implements Serializable {

    private Map<Integer, String> map;

    public Map<Integer, String> getMap() {
        return map;
    }

    public void setMap(Map<Integer, String> map) {
        this.map = map;
    }
}
