/*
 * Helpers shared by the screen tests in this package: building titled intents, reading text views
 * and list rows, waiting for list contents, handing a followed screen's result back to its caller,
 * and confirming dialogs.
 */
package com.zentenia.ist.my;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zentenia.ist.AppTestBase;
import com.zentenia.ist.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

abstract class MyTestBase extends AppTestBase {

    /**
     * The screens read their title from the `xx_key_title` extra, so intents built here carry it.
     */
    protected static Intent titled(Class<?> cls, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("xx_key_title", title);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static ListView list(Activity a) {
        return a.findViewById(R.id.listView);
    }

    /**
     * Lists fill asynchronously and the adapter may still be null before the first load, so this
     * polls for both a non-null adapter and an exact row count.
     */
    protected void waitRows(Activity a, int rows) {
        waitUntil(rows + " rows", () -> list(a).getAdapter() != null && list(a).getAdapter().getCount() == rows);
    }

    /**
     * The item's type depends on the screen's adapter, so callers cast it.
     */
    protected static Object row(Activity a, int i) {
        return list(a).getAdapter().getItem(i);
    }

    /** Hands the result a followed screen set back to the screen that started it. */
    protected void giveBack(Activity caller, Intent started, Activity screen) {
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Waits until any dialog text contains the message, then clicks the positive button on the
     * most recent dialog.
     */
    protected void confirm(String message) {
        waitUntil("dialog " + message, () -> dialogTexts().contains(message));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
    }
}
