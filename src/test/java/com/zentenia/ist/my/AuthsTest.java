/*
 * Tests of the personal credentials feature: adding a credential by type through the add screen,
 * checking the per-type photo prompts, and opening the detail screen both from the credentials
 * list and from the exam tab. Photos are picked through a gallery screen whose result is handed
 * back with `giveBack`. The server's `credentials` and `uploads` show what was actually stored.
 */
package com.zentenia.ist.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.activity.auth.AuthsActivity;
import com.zentenia.ist.activity.auth.AuthsAddActivity;
import com.zentenia.ist.activity.auth.AuthsDetailActivity;
import com.zentenia.ist.activity.exam.ExamFrag;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.State;

public class AuthsTest extends MyTestBase {

    /** Picks a picture for one slot through the gallery screen and waits until it is compressed and shown. */
    private void photo(AuthsAddActivity add, int button, int image) {
        ImageView iv = add.findViewById(image);
        // The starting drawable is kept so the wait can tell the newly loaded bitmap apart from
        // whatever the slot showed before.
        Drawable placeholder = iv.getDrawable();
        add.findViewById(button).performClick();
        Intent gallery = nextStarted(add);
        giveBack(add, gallery, follow(gallery));
        waitUntil("photo shown", () -> iv.getDrawable() instanceof BitmapDrawable && iv.getDrawable() != placeholder);
    }

    /**
     * Taps submit and waits for the dialog that names the photo still missing.
     */
    private void submitAsks(AuthsAddActivity add, String message) {
        add.findViewById(R.id.submitBtn).performClick();
        waitUntil(message, () -> dialogTexts().contains(message));
    }

    /**
     * The front photo must load as a bitmap. The back row is visible only for types that take two
     * photos.
     */
    private void showsPhotos(AuthsDetailActivity detail, boolean back) {
        ImageView front = detail.findViewById(R.id.frontIv);
        waitUntil("front photo", () -> front.getDrawable() instanceof BitmapDrawable);
        assertEquals(back ? View.VISIBLE : View.GONE, detail.findViewById(R.id.backLl).getVisibility());
    }

    @Test
    public void addFromTheTypeMenuThenOpenIt() {
        login();
        AuthsActivity auths = start(AuthsActivity.class, titled(AuthsActivity.class, "个人证件"));
        // The first toolbar menu image opens a popup listing the credential types, which is filled
        // asynchronously.
        auths.getToolbar().getImageMenu(0).performClick();
        ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.filterLv);
        waitUntil("types", () -> types.getAdapter().getCount() == 2);
        assertEquals("从业资格证", types.getAdapter().getItem(1));
        types.performItemClick(null, 0, 0);
        Intent next = nextStarted(auths);
        assertStarted(AuthsAddActivity.class, next);
        AuthsAddActivity add = follow(next);

        // Submit asks for the front photo first and then for the back, so each side is required in
        // that order.
        submitAsks(add, "请上传身份证正面");
        photo(add, R.id.frontPhotoBtn, R.id.frontIv);
        submitAsks(add, "请上传身份证反面");
        photo(add, R.id.backPhotoBtn, R.id.backIv);
        add.findViewById(R.id.submitBtn).performClick();
        waitUntil("提交成功", () -> "提交成功".equals(latestToast()));
        assertTrue(add.isFinishing());
        State.Credential c = server.state.credentials.get(0);
        assertEquals("身份证", c.type);
        // Each image URL's last path segment is the key of its stored upload, and every stored
        // upload name must start with luban_.
        for (String url : new String[]{c.img1, c.img2}) {
            assertTrue(server.state.uploads.get(url.substring(url.lastIndexOf('/') + 1)).name.startsWith("luban_"));
        }

        // After the add screen finishes, the list shows the new credential, and tapping it opens
        // the detail with the credential's id.
        waitRows(auths, 1);
        list(auths).performItemClick(null, 0, 0);
        Intent open = nextStarted(auths);
        assertStarted(AuthsDetailActivity.class, open);
        assertEquals(c.id, open.getStringExtra("xx_key_intent"));
        showsPhotos(follow(open), true);
    }

    @Test
    public void eachTypeAsksForItsPhotosAndALicenceHasOne() {
        login();
        // Each pair is a type title and the prompt its empty submit must raise.
        String[][] asks = {{"行驶证", "请上传行驶证正本"}, {"驾驶证", "请上传驾驶证正本"}, {"从业资格证", "请上传从业资格证照片"},
                {"营业执照", "请上传营业执照照片"}};
        AuthsAddActivity add = null;
        // The loop leaves `add` on the last type, 营业执照, which the rest of the test uses.
        for (String[] t : asks) {
            add = start(AuthsAddActivity.class, titled(AuthsAddActivity.class, t[0]));
            submitAsks(add, t[1]);
        }
        // This type has no back row, so one front photo is enough to submit and `img2` stays null
        // on the server.
        assertEquals(View.GONE, add.findViewById(R.id.backLl).getVisibility());
        photo(add, R.id.frontPhotoBtn, R.id.frontIv);
        add.findViewById(R.id.submitBtn).performClick();
        waitUntil("提交成功", () -> "提交成功".equals(latestToast()));
        State.Credential c = server.state.credentials.get(0);
        assertNull(c.img2);
        showsPhotos(start(AuthsDetailActivity.class, titled(AuthsDetailActivity.class, "营业执照").putExtra("xx_key_intent", c.id)), false);
    }

    @Test
    public void examTabCredentialOpensTheSameDetail() {
        // The image URLs point at static files on the fake server, so the detail screen can load
        // real bitmaps.
        String base = server.baseUrl();
        State.Credential c = new State.Credential();
        c.id = "5000";
        c.userId = "1";
        c.type = "身份证";
        c.img1 = base + "static/id-front.png";
        c.img2 = base + "static/id-back.png";
        server.state.credentials.add(c);
        login();
        MainActivity main = start(MainActivity.class);
        ((AdapterView<?>) main.findViewById(com.fennetro.core.R.id.bottomBarGv)).performItemClick(null, 2, 2);
        main.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> frags = main.getSupportFragmentManager().getFragments();
        Fragment exam = frags.stream().filter(f -> f instanceof ExamFrag).findFirst().get();
        ListView rows = exam.getView().findViewById(R.id.listView);
        // The tab lists one row per credential type, and the wait requires both.
        waitUntil("credential rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        rows.performItemClick(null, 0, 0);
        Intent open = nextStarted(main);
        assertStarted(AuthsDetailActivity.class, open);
        // Opening from the exam tab passes the type as the title.
        assertEquals("身份证", open.getStringExtra("xx_key_title"));
        showsPhotos(follow(open), true);
    }
}
