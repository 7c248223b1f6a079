/*
 * Stand-in for the maker's cloud client library enum ProductModel: the kinds of product pictures
 * the cloud holds; getValue() is the picture's key in the product data.
 */
package com.jieli.jl_http.bean;

public enum ProductModel {
    MODEL_PRODUCT_LOGO("product_logo"),
    MODEL_DEVICE_LEFT("device_left"),
    MODEL_DEVICE_RIGHT("device_right"),
    MODEL_CHARGING_BIN("charging_bin");

    private final String value;

    ProductModel(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
