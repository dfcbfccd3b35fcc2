package com.zentenia.ist.model;

/**
 * Face snapshot taken during an exam (URL).
 */
public class SnapModel {
    private String snap;

    public String getSnap() {
        return snap;
    }
}
