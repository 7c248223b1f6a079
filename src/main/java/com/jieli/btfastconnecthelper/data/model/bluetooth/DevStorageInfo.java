/*
 * Collects the status and handle of four storage kinds through separate setters. Every status and
 * handle starts at 0 and stays 0 until its setter runs, so a storage that is never set reads as
 * absent.
 */
package com.jieli.btfastconnecthelper.data.model.bluetooth;

/**
 * Storage of the device: presence flags (non-zero when present) and handles of USB, SD0, SD1 and
 * flash.
 */
public class DevStorageInfo {
    private byte ubsStatus;
    private byte sd0Status;
    private byte sd1Status;
    private byte flashStatus;
    /**
     * Handles are ints while statuses are bytes; each handle pairs with the status of the same
     * storage.
     */
    private int usbHandler;
    private int sd0Handler;
    private int sd1Handler;
    private int flashHandler;

    public void setUbsStatus(byte ubsStatus) {
        this.ubsStatus = ubsStatus;
    }

    public void setSd0Status(byte sd0Status) {
        this.sd0Status = sd0Status;
    }

    public void setSd1Status(byte sd1Status) {
        this.sd1Status = sd1Status;
    }

    public void setFlashStatus(byte flashStatus) {
        this.flashStatus = flashStatus;
    }

    public void setUsbHandler(int usbHandler) {
        this.usbHandler = usbHandler;
    }

    public void setSd0Handler(int sd0Handler) {
        this.sd0Handler = sd0Handler;
    }

    public void setSd1Handler(int sd1Handler) {
        this.sd1Handler = sd1Handler;
    }

    public void setFlashHandler(int flashHandler) {
        this.flashHandler = flashHandler;
    }
}
