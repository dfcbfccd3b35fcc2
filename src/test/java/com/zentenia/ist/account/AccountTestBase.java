/*
 * Adds account-screen helpers on top of AppTestBase: typing, clicking and waiting for a message,
 * and passing results between a caller and a screen it opened for a result. openForResult()
 * follows the next for-result intent and keeps that intent in requests under the new screen.
 * answer() later looks it up to deliver the screen's result code and data to the caller, so
 * answer() must come after openForResult() for the same screen. pick() joins both steps: it opens
 * the picker, clicks the row whose texts contain the wanted string and returns the result.
 */
package com.zentenia.ist.account;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zentenia.ist.AppTestBase;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;

import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Drives the account screens: messages, screens started for a result, pickers. */
abstract class AccountTestBase extends AppTestBase {
    /**
     * The request intent for each opened screen; Robolectric's receiveResult uses it to match the
     * result to the caller's pending request and its code.
     */
    private final Map<Activity, Intent> requests = new HashMap<>();

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks and waits for the message, as a tip dialog or a toast. */
    void expect(View button, String msg) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null) {
            // Dismissing the last dialog and resetting toasts keeps a message from an earlier
            // click from satisfying this wait.
            dialog.dismiss();
        }
        ShadowToast.reset();
        button.performClick();
        waitUntil(msg, () -> dialogTexts().contains(msg) || ShadowToast.showedToast(msg));
    }

    /** Starts the screen the caller opened for a result (plain starts, code -1, are skipped). */
    <T extends Activity> T openForResult(Activity caller) {
        IntentForResult[] next = new IntentForResult[1];
        // Each poll takes the record off the queue, so a plain start that fails the code check is
        // dropped and the next queued start is tried.
        waitUntil("a screen for a result", () -> (next[0] = shadowOf(caller).getNextStartedActivityForResult()) != null
                && next[0].requestCode >= 0);
        T screen = follow(next[0].intent);
        requests.put(screen, next[0].intent);
        return screen;
    }

    /** Hands the finished screen's result to the caller. */
    void answer(Activity caller, Activity screen) {
        // A screen not opened through openForResult has no entry here, so its request intent is
        // null.
        shadowOf(caller).receiveResult(requests.get(screen), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Picks the row showing text in the picker the caller opened. */
    void pick(Activity caller, String text) {
        Activity picker = openForResult(caller);
        ListView list = picker.findViewById(R.id.listView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are built from the adapter, not read from the list's children, so rows outside
            // the laid-out area are found too; the built row is passed to performItemClick.
            View row = list.getAdapter().getView(i, null, list);
            if (texts(row).contains(text)) {
                list.performItemClick(row, i, i);
                // The result is read right after the click, so the picker must have set it during
                // that click.
                answer(caller, picker);
                return;
            }
        }
        fail("no row " + text + " in " + texts(picker));
    }

    static void clickText(View view, String text) {
        if (!click(view, text)) {
            fail("no view " + text);
        }
    }

    private static boolean click(View view, String text) {
        // contentEquals compares the whole text exactly, so a label that only contains the text
        // does not match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // The search goes depth first and stops at the first matching view whose
                // performClick returns true; a match with no click listener returns false, and the
                // search goes on.
                if (click(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Main screen on its "my" tab. */
    MainActivity myTab() {
        MainActivity main = start(MainActivity.class);
        ((GridView) main.findViewById(R.id.bottomBarGv)).performItemClick(null, 3, 3);
        // The tab content appears after the click is handled, so the test waits until the settings
        // button is shown.
        waitUntil("my tab", () -> main.findViewById(R.id.setBtn) != null && main.findViewById(R.id.setBtn).isShown());
        return main;
    }
}
