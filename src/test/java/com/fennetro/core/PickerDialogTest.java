/*
 * Exercises the shared picker and dialog helpers against a bare FragmentActivity that Robolectric
 * hosts, on top of the per-test server setup that AppTestBase runs first. Each test calls a
 * helper, idles the main looper so queued fragment and dialog work has run, then checks three
 * things: what is shown, which listener fired, and whether any fragment or back stack entry is
 * left behind. Dialog listeners append labels to the clicks list in call order, so a test can
 * compare button presses and cancels by their sequence.
 */
package com.fennetro.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.fennetro.core.activity.picker.PickerActivity;
import com.fennetro.core.activity.picker.PickerModel;
import com.fennetro.core.dialog.DialogManager;
import com.fennetro.core.dialog.DialogProgress;
import com.fennetro.core.util.Tool;
import com.zentenia.ist.AppTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class PickerDialogTest extends AppTestBase {
    /**
     * Rebuilt before each test; setup() takes it through create, start and resume, so dialogs can
     * be shown on it right away.
     */
    private FragmentActivity host;
    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void startHost() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @Test
    public void pickerReturnsThePickedItem() {
        ArrayList<PickerModel> options = new ArrayList<>();
        for (String s : new String[]{"男", "女", "保密"}) {
            options.add(new PickerModel(s));
        }
        // The request code 10 must come back unchanged on the for-result record read below.
        Tool.showPicker(host, options, 10);
        ShadowActivity.IntentForResult sent = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(10, sent.requestCode);
        // Starts PickerActivity from the sent intent, as the system would, so its list is built
        // from the parcelled options.
        PickerActivity picker = follow(sent.intent);
        assertTrue(texts(picker).contains("保密"));

        ListView list = picker.findViewById(R.id.listView);
        // Clicks position 1 with id 1 and no row view; with options at 0, 1 and 2, this is the
        // second string, which the result must carry as title, parcelled model and position 1.
        list.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("女", result.getStringExtra("xx_key_title"));
        assertEquals("女", ((PickerModel) result.getParcelableExtra("xx_key_intent")).getPickerValue());
        assertEquals(1, result.getIntExtra("xx_key_position", -1));
    }

    private Dialog shown() {
        // Idles first so a show queued by the fragment transaction has run before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void tipShowsMessageAndCallsPositive() {
        DialogManager.buildTip(host).setMessage("用户名或密码错误")
                .setPositiveListener((v, text, pos) -> clicks.add("ok:" + text)).show();
        Dialog dialog = shown();
        assertTrue(dialogTexts().contains("用户名或密码错误"));
        dialog.findViewById(R.id.positiveBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("ok:确定"), clicks);
        assertFalse(dialog.isShowing());
        // the closed dialog leaves no back stack entry, so back leaves the screen
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void progressShownTwiceOrRebuiltStillCloses() {
        DialogProgress.show(host);
        shadowOf(Looper.getMainLooper()).idle();
        // A second show while one is up, then a single cancel: no progress fragment may remain, so
        // a repeated show must not leave an instance that cancel misses.
        DialogProgress.show(host);
        DialogProgress.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().getFragments().isEmpty());
        host.onBackPressed();
        assertTrue(host.isFinishing());

        // a rotation rebuilds it where no cancel() reaches, so it closes by itself
        ActivityController<FragmentActivity> rotated = Robolectric.buildActivity(FragmentActivity.class).setup();
        // This activity is built here, apart from host, so the rebuild leaves host alone.
        DialogProgress.show(rotated.get());
        shadowOf(Looper.getMainLooper()).idle();
        rotated.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(rotated.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    private DialogManager message() {
        // Builds a new dialog on each call so the test can show it twice; the negative listener
        // records text plus position, which tells a button press from a cancel.
        return DialogManager.buildMessage(host).setTitle("退出").setMessage("确定要退出吗？")
                .setPositiveListener((v, text, pos) -> clicks.add("ok:" + text))
                .setNegativeListener((v, text, pos) -> clicks.add("no:" + text + pos));
    }

    @Test
    public void messageShowsTitleAndCallsNegativeOrCancel() {
        message().show();
        Dialog dialog = shown();
        // Texts come in view order, joined by newlines: title, message, then the negative and
        // positive buttons.
        assertTrue(dialogTexts().contains("退出\n确定要退出吗？\n取消\n确定"));
        dialog.findViewById(R.id.negativeBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        message().show();
        // Cancelling the dialog itself, not pressing a button, reaches the negative listener with
        // text onCancel and position -1, as the second expected entry shows.
        shown().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("no:取消0", "no:onCancel-1"), clicks);
    }
}
