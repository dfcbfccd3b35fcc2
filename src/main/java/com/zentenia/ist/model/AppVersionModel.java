package com.zentenia.ist.model;

/**
 * Newest app version; force asks for the update before the app can be used.
 */
public class AppVersionModel {
    private String version;
    private boolean force;
    private String url;

    public String getVersion() {
        return version;
    }

    public boolean isForce() {
        return force;
    }

    public String getUrl() {
        return url;
    }
}
