/*
 * Stand-in for the maker's cloud client library bean LedSettingsBean: a product's names of LED
 * scenes and LED effects.
 */
package com.jieli.jl_http.bean;

import java.util.List;

public class LedSettingsBean {
    private final List<ValueBean> scenes;
    private final List<ValueBean> effects;

    public LedSettingsBean(List<ValueBean> scenes, List<ValueBean> effects) {
        this.scenes = scenes;
        this.effects = effects;
    }

    public List<ValueBean> getScenes() {
        return scenes;
    }

    public List<ValueBean> getEffects() {
        return effects;
    }
}
