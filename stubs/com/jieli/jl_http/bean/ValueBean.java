/*
 * Stand-in for the maker's cloud client library bean ValueBean: a setting value and its display name.
 */
package com.jieli.jl_http.bean;

public class ValueBean {
    private final int value;
    private final String name;

    public ValueBean(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
