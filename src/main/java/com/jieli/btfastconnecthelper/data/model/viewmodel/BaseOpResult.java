/*
 * Generic holder for an operation's outcome. code starts at 0, which reads as success, so a
 * failure must set a non-zero code explicitly. message and response stay null until set.
 */
package com.jieli.btfastconnecthelper.data.model.viewmodel;

/**
 * Result of an operation: a code (0 for success), a message and the payload.
 */
public class BaseOpResult<T> {
    private int code;
    private String message;
    private T response;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getResponse() {
        return response;
    }

    public void setResponse(T response) {
        this.response = response;
    }
}
