/*
 * Fixes the yes-or-no outcome at construction and lets permissions and message be set afterwards;
 * both stay null when they are not set.
 */
package com.jieli.btfastconnecthelper.data.model.viewmodel;

/**
 * Outcome of a permission request: the granted permissions, or the refused one as the message.
 */
public class PermissionResult {
    private final boolean result;
    private String[] permissions;
    private String message;

    public PermissionResult(boolean result) {
        this.result = result;
    }

    public boolean isResult() {
        return result;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
