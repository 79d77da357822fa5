/*
 * Immutable holder that pairs an int key with a value of any type.
 */
package com.vellavik.jr.financial.app.entity;

public class Pair {

    private int key;
    private Object value;

    public Pair(int key, Object value) {
        this.key = key;
        this.value = value;
    }

    public int getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
