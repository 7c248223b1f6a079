/*
 * Stand-in for the maker's cloud client library bean KeySettingsBean: a product's names of key
 * numbers, key actions and key functions.
 */
package com.jieli.jl_http.bean;

import java.util.List;

public class KeySettingsBean {
    private final List<ValueBean> keyNums;
    private final List<ValueBean> keyActions;
    private final List<ValueBean> keyFunctions;

    public KeySettingsBean(List<ValueBean> keyNums, List<ValueBean> keyActions, List<ValueBean> keyFunctions) {
        this.keyNums = keyNums;
        this.keyActions = keyActions;
        this.keyFunctions = keyFunctions;
    }

    public List<ValueBean> getKeyNums() {
        return keyNums;
    }

    public List<ValueBean> getKeyActions() {
        return keyActions;
    }

    public List<ValueBean> getKeyFunctions() {
        return keyFunctions;
    }
}
