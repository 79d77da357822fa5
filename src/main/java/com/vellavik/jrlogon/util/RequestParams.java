/*
 * Collects string key-value pairs in insertion order and renders them as a query-style string.
 */
package com.vellavik.jrlogon.util;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RequestParams {
    /**
     * Putting a key again replaces its value but keeps the key's first position.
     */
    private LinkedHashMap params = new LinkedHashMap();

    public void put(String key, String value) {
        params.put(key, value);
    }

    @Override
    public String toString() {
        // Every pair is followed by "&", so put("a","1") then put("b","2") gives "a=1&b=2&". No
        // pairs give "", and a null value is written as "null". Values are appended as they are.
        StringBuilder result = new StringBuilder();
        if (params == null) return result.toString();
        for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) params.entrySet()) {
            result.append(entry.getKey());
            result.append("=");
            result.append(entry.getValue());
            result.append("&");
        }
        return result.toString();
    }
}
