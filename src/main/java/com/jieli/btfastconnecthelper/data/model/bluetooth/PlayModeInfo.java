/*
 * Mutable wrapper around a single play-mode byte, set at construction and changeable through
 * setPlayMode.
 */
package com.jieli.btfastconnecthelper.data.model.bluetooth;

/**
 * 音乐播放模式信息
 */
public class PlayModeInfo {
    /**
     * 播放模式
     */
    private byte playMode;

    public PlayModeInfo(byte playMode) {
        this.playMode = playMode;
    }

    public byte getPlayMode() {
        return playMode;
    }

    public void setPlayMode(byte playMode) {
        this.playMode = playMode;
    }
}
