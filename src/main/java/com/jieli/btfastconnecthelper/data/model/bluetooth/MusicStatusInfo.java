/*
 * Mutable holder for a music playback snapshot: the play flag, current and total time, and a
 * device byte. Values pass through the constructor or the setters unchecked. toString lists all
 * four fields.
 */
package com.jieli.btfastconnecthelper.data.model.bluetooth;

/**
 * 音乐播放状态信息
 */
public class MusicStatusInfo {
    /**
     * 是否播放
     */
    private boolean isPlay;
    /**
     * 当前播放的时间
     */
    private int currentTime;

    /**
     * 总时间
     */
    private int totalTime;

    /**
     * 音乐播放设备
     */
    private byte currentDev;

    /**
     * Leaves every field at its default: not playing, both times 0 and device 0.
     */
    public MusicStatusInfo() {
    }

    /**
     * Stores the values as given with no range checks, so nothing stops currentTime from exceeding
     * totalTime.
     */
    public MusicStatusInfo(boolean isPlay, int currentTime, int totalTime, byte currentDev) {
        this.isPlay = isPlay;
        this.currentTime = currentTime;
        this.totalTime = totalTime;
        this.currentDev = currentDev;
    }

    public boolean isPlay() {
        return isPlay;
    }

    public void setPlay(boolean play) {
        isPlay = play;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public byte getCurrentDev() {
        return currentDev;
    }

    public void setCurrentDev(byte currentDev) {
        this.currentDev = currentDev;
    }

    @Override
    public String toString() {
        return "MusicStatusInfo{" +
                "isPlay=" + isPlay +
                ", currentTime=" + currentTime +
                ", totalTime=" + totalTime +
                ", currentDev=" + currentDev +
                '}';
    }
}
