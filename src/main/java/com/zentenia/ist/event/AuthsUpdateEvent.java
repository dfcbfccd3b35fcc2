/*
 * Event object carrying one flag: whether the update it reports succeeded.
 */
package com.zentenia.ist.event;

public class AuthsUpdateEvent {
    public final boolean success;

    public AuthsUpdateEvent(boolean success) {
        this.success = success;
    }
}
