/*
 * Event carrying a success flag; posted with true after a course purchase.
 */
package com.zentenia.ist.event;

public class CourseUpdateEvent {
    public final boolean success;

    public CourseUpdateEvent(boolean success) {
        this.success = success;
    }
}
