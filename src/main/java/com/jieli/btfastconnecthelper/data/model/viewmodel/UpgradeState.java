/*
 * Mutable record of an upgrade's progress. It holds an int state compared against the STATE_
 * constants and, for the OTA phase, a type, a progress value and a result, plus an error code, a
 * message, a file path and an OtaMessage. Only state is set by the constructor; every other field
 * keeps its Java default until its setter runs. No setter checks its input.
 */
package com.jieli.btfastconnecthelper.data.model.viewmodel;

import com.jieli.jl_http.bean.OtaMessage;

public class UpgradeState {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARE = 1;
    public static final int STATE_DOWNLOAD = 2;
    public static final int STATE_UPGRADE = 3;
    public static final int STATE_OTA_START = 4;
    public static final int STATE_OTA_WORKING = 5;
    public static final int STATE_OTA_END = 6;

    /**
     * An unset otaType is 0, so it reads as OTA_TYPE_BOOT_LOADER even if no type was ever chosen.
     */
    public static final int OTA_TYPE_BOOT_LOADER = 0;
    public static final int OTA_TYPE_FIRMWARE = 1;

    /**
     * OTA_RES_FAILED is 0, the same as an unset otaResult, so a state whose setOtaResult was never
     * called reads as a failure.
     */
    public static final int OTA_RES_FAILED = 0;
    public static final int OTA_RES_SUCCESS = 1;
    public static final int OTA_RES_CANCEL = 2;

    private int state;
    private int otaType;
    /**
     * No range is enforced; the float is stored as given and starts at 0.0.
     */
    private float progress;
    private int otaResult;
    private int code;
    private String message;
    private String otaPath;
    private OtaMessage otaMessage;

    public UpgradeState(int state) {
        setState(state);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getOtaType() {
        return otaType;
    }

    public void setOtaType(int otaType) {
        this.otaType = otaType;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public int getOtaResult() {
        return otaResult;
    }

    public void setOtaResult(int otaResult) {
        this.otaResult = otaResult;
    }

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

    public String getOtaPath() {
        return otaPath;
    }

    public void setOtaPath(String otaPath) {
        this.otaPath = otaPath;
    }

    public OtaMessage getOtaMessage() {
        return otaMessage;
    }

    public void setOtaMessage(OtaMessage otaMessage) {
        this.otaMessage = otaMessage;
    }

    /**
     * message and otaPath are printed inside single quotes, so a null one shows as 'null'.
     */
    @Override
    public String toString() {
        return "UpgradeState{" +
                "state=" + state +
                ", otaType=" + otaType +
                ", progress=" + progress +
                ", otaResult=" + otaResult +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", otaPath='" + otaPath + '\'' +
                ", otaMessage=" + otaMessage +
                '}';
    }
}
