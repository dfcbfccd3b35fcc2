/*
 * Covers the settings area reached from the main screen: password change, the pages it links to,
 * logout, feedback with images, and the update prompts driven by the version the server reports.
 * Each test logs in first through AppTestBase.login(), then either goes through the my tab or
 * starts a screen directly. open() is the shared step for each link: it clicks, checks the started
 * intent names the expected class, starts that class and checks its toolbar title. Server-side
 * effects are read back from server.state: the stored password, feedback entries and uploaded
 * files.
 */
package com.zentenia.ist.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.google.gson.Gson;
import com.fennetro.core.widget.ImageSelector;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.set.AboutActivity;
import com.zentenia.ist.activity.set.FeedbackActivity;
import com.zentenia.ist.activity.set.LaunchActivity;
import com.zentenia.ist.activity.set.LoginActivity;
import com.zentenia.ist.activity.set.PasswordModifyActivity;
import com.zentenia.ist.activity.set.PrivacyPolicyActivity;
import com.zentenia.ist.activity.set.SettingActivity;
import com.zentenia.ist.app.XAppData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.State;

public class SettingsTest extends AccountTestBase {

    /**
     * Fails if the click starts another class or the new screen's toolbar lacks the title.
     */
    private <T extends Activity> T open(Activity from, int id, Class<T> expected, String title) {
        from.findViewById(id).performClick();
        Intent intent = nextStarted(from);
        assertStarted(expected, intent);
        T screen = follow(intent);
        assertTrue(texts(screen.findViewById(R.id.toolbar)).contains(title));
        return screen;
    }

    @Test
    public void settingsFromMyTabChangesPasswordAndOpensItsPages() {
        login();
        MainActivity main = myTab();
        SettingActivity set = open(main, R.id.setBtn, SettingActivity.class, "设置");
        PasswordModifyActivity modify = open(set, R.id.passwordLl, PasswordModifyActivity.class, "修改密码");
        // Submits are ordered so each reports the next problem: empty old password, empty new
        // password, a wrong old password, then success.
        expect(modify.findViewById(R.id.submitBtn), "请输入旧密码");
        type(modify, R.id.oldPswEt, "wrong");
        expect(modify.findViewById(R.id.submitBtn), "请输入新密码");
        type(modify, R.id.newPswEt, "654321");
        expect(modify.findViewById(R.id.submitBtn), "原密码错误");
        type(modify, R.id.oldPswEt, PASSWORD);
        expect(modify.findViewById(R.id.submitBtn), "修改成功");
        assertTrue(modify.isFinishing());
        // The server must now hold the new password for the logged-in user.
        assertEquals("654321", server.state.user(MOBILE).password);

        // All three links are opened from the same settings screen; each open() takes only the
        // intent its own click started.
        open(set, R.id.feedbackLl, FeedbackActivity.class, "意见反馈");
        open(set, R.id.aboutLl, AboutActivity.class, "关于我们");
        open(set, R.id.privacyLl, PrivacyPolicyActivity.class, "隐私声明");
    }

    @Test
    public void logoutReturnsToLoginAndTheNextLaunchAsksAgain() {
        login();
        SettingActivity set = start(SettingActivity.class);
        set.findViewById(R.id.logoutBtn).performClick();
        waitUntil("logout dialog", () -> dialogTexts().contains("确定要退出登录么？"));
        // a rotation rebuilds the shown dialog, and its cancel button closes it
        set = recreate(set);
        shadowOf(Looper.getMainLooper()).idle();
        // After the rebuild, the latest dialog must be showing again, the restored one.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The cancel button closes the dialog without logging out, so logout is clicked again on
        // the rebuilt screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeBtn).performClick();
        set.findViewById(R.id.logoutBtn).performClick();
        waitUntil("logout dialog", () -> dialogTexts().contains("确定要退出登录么？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveBtn).performClick();
        assertStarted(LoginActivity.class, nextStarted(set));
        assertFalse(XAppData.getInstance().isLogin());
        // A fresh launch screen goes straight to login, so the logout lasts beyond this screen.
        assertStarted(LoginActivity.class, nextStarted(start(LaunchActivity.class)));
    }

    @Test
    public void feedbackSendsTheShownImagesInOrderButNothingWhenEmpty() throws Exception {
        login();
        FeedbackActivity feedback = start(FeedbackActivity.class);
        feedback.findViewById(R.id.submitBtn).performClick();
        // The condition holds at once, so this only idles the looper one time before checking that
        // nothing was sent and no tip shows.
        waitUntil("idle", () -> true);
        assertTrue(server.state.feedbacks.isEmpty() && dialogTexts().isEmpty());

        ImageSelector selector = feedback.findViewById(R.id.imgSelector);
        // Clicking the first tile's image opens the image picker for a result.
        selector.getChildAt(0).findViewById(R.id.imageIv).performClick();
        Activity gallery = openForResult(feedback);
        ArrayList<String> picked = new ArrayList<>();
        // Three JPEGs with the same height and widths 150, 160 and 170, so each upload can later
        // be identified by decoding its width.
        for (int width : new int[]{150, 160, 170}) {
            File file = new File(gallery.getCacheDir(), "picked_" + width + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(width, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            picked.add(file.getAbsolutePath());
        }
        // The picker's answer: the chosen file paths in the select_result extra.
        gallery.setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        answer(feedback, gallery);
        // The selector started with one child, the tile clicked above; four children are expected
        // once the three images are added.
        waitUntil("three tiles", () -> selector.getChildCount() == 4);
        // Deleting the first tile drops the 150-wide image, so only 160 and 170 should be sent, in
        // that order.
        selector.getChildAt(0).findViewById(R.id.deleteBtn).performClick();
        type(feedback, R.id.feedbackEt, "题目图片不清楚");
        // Waits until no file slot is null, named here as compressed images, before submitting.
        waitUntil("compressed images", () -> !selector.getFiles().contains(null));
        expect(feedback.findViewById(R.id.submitBtn), "感谢您的反馈");
        State.Feedback sent = server.state.feedbacks.get(0);
        assertEquals("题目图片不清楚", sent.content);
        List<Integer> widths = new ArrayList<>();
        // imgList is a JSON array of URLs; the last path segment of each is its key in
        // server.state.uploads, and decoding the stored bytes gives back the width.
        for (Object url : new Gson().fromJson(sent.imgList, List.class)) {
            String key = url.toString().substring(url.toString().lastIndexOf('/') + 1);
            byte[] bytes = server.state.uploads.get(key).bytes;
            widths.add(BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getWidth());
        }
        assertEquals(Arrays.asList(160, 170), widths);
    }

    @Test
    public void newerOptionalVersionAsksToUpdate() {
        // Only the version is raised and force is left as the state holds it; the prompt expected
        // is the optional update one.
        server.state.version.version = "1.0.1";
        login();
        start(MainActivity.class);
        waitUntil("update dialog", () -> dialogTexts().contains("发现新版本，请及时更新"));
    }

    @Test
    public void declinedForcedUpdateLogsOutAndTheNextLaunchAsksAgain() {
        // versions compare part by part: 1.10.0 is newer than the installed 1.9.0
        Application app = RuntimeEnvironment.getApplication();
        // Sets the installed versionName through Robolectric's package manager so the comparison
        // has a known left side.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9.0";
        server.state.version.version = "1.10.0";
        server.state.version.force = true;
        login();
        MainActivity main = start(MainActivity.class);
        waitUntil("update dialog", () -> dialogTexts().contains("您的版本太低，请更新"));
        // Declining the forced update must open login, finish the main screen and clear the login.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeBtn).performClick();
        assertStarted(LoginActivity.class, nextStarted(main));
        assertTrue(main.isFinishing());
        assertFalse(XAppData.getInstance().isLogin());
        assertStarted(LoginActivity.class, nextStarted(start(LaunchActivity.class)));
    }
}
