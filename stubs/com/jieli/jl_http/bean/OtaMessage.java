/*
 * Stand-in for the maker's cloud client library bean OtaMessage: the newest firmware the cloud
 * holds for a project (version, explain text, download URL).
 */
package com.jieli.jl_http.bean;

public class OtaMessage {
    private final String version;
    private final String explain;
    private final String url;

    public OtaMessage(String version, String explain, String url) {
        this.version = version;
        this.explain = explain;
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public String getExplain() {
        return explain;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "OtaMessage{version='" + version + "', explain='" + explain + "', url='" + url + "'}";
    }
}
