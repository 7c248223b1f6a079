/*
 * Collects ID3 details through one setter per field, so a partial update sets only the fields it
 * names and leaves earlier values as they are.
 */
package com.jieli.btfastconnecthelper.data.model.bluetooth;

/**
 * ID3 details of the song the phone plays through the device. Fields stay null, false or zero
 * until set.
 */
public class ID3MusicInfo {
    private String title;
    private String album;
    private String artist;
    /**
     * number and total are stored independently; nothing here keeps number within total.
     */
    private int number;
    private int total;
    private String genre;
    /**
     * Times in seconds.
     */
    private int totalTime;
    /**
     * Uses the same seconds as totalTime; for example, 95 of 240 means 1:35 into a 4:00 song.
     */
    private int currentTime;
    private boolean playStatus;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    public void setPlayStatus(boolean playStatus) {
        this.playStatus = playStatus;
    }
}
