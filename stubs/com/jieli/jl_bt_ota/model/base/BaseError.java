// Stand-in for the maker's OTA library class BaseError: an upgrade error code and message.
package com.jieli.jl_bt_ota.model.base;

public class BaseError {
    private final int subCode;
    private final String message;

    public BaseError(int subCode, String message) {
        this.subCode = subCode;
        this.message = message;
    }

    public int getSubCode() { return subCode; }

    public String getMessage() { return message; }
}
