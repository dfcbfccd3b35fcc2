/*
 * Payment result event; snapshots GlobalData.PAY_DOOR at construction so handlers know which entry
 * point paid.
 */
package com.zentenia.ist.event;

import com.zentenia.ist.global.GlobalData;

public class PayUpdateEvent {
    public final boolean success;
    public final int door;

    public PayUpdateEvent(boolean success) {
        this.success = success;
        this.door = GlobalData.PAY_DOOR;
    }
}
