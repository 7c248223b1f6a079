// Stand-in for the maker's Bluetooth SDK class BaseError: an error code, the op code it concerns and a message.
package com.jieli.bluetooth.bean.base;

public class BaseError {
    private int subCode;
    private int opCode;
    private String message;

    public BaseError() {
    }

    public BaseError(int subCode, String message) {
        this.subCode = subCode;
        this.message = message;
    }

    public int getSubCode() { return subCode; }

    public void setSubCode(int subCode) { this.subCode = subCode; }

    public void setOpCode(int opCode) { this.opCode = opCode; }

    public String getMessage() { return message; }

    public void setMessage(String message) { this.message = message; }

    @Override
    public String toString() {
        return "BaseError{subCode=" + subCode + ", opCode=" + opCode + ", message='" + message + "'}";
    }
}
