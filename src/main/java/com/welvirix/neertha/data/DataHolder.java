/*
 * Keeps one shared map from string keys to weakly held objects, so a stored value stays reachable
 * only while something else holds it strongly.
 */
package com.welvirix.neertha.data;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DataHolder {

    private static final DataHolder holder = new DataHolder();
    private Map<String, WeakReference<Object>> data = new HashMap<>();

    public static DataHolder getInstance() {
        return holder;
    }

    public void putData(String key, Object data){
        this.data.put(key, new WeakReference<>(data));
    }

    public Object getData(String key){
        WeakReference<Object> weakReference = this.data.get(key);
        // Null both for a key never put and for a value already collected.
        return weakReference == null ? null : weakReference.get();
    }
}
