/*
 * Seeds one certificate whose `snapList` and `credentialsList` are JSON strings as the server
 * stores them, then opens it from the certificates list and checks what the detail screen shows:
 * trimmed dates, a placeholder for the empty department, the signature image, the credential list
 * and the snap photos. It also checks that tapping a snap opens the preview at that photo's index.
 */
package com.zentenia.ist.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.fennetro.core.activity.preview.PreviewActivity;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.cer.CersActivity;
import com.zentenia.ist.activity.cer.CersDetailActivity;
import com.zentenia.ist.model.UserAuthModel;

import org.junit.Test;

import server.State;

public class CersTest extends MyTestBase {

    @Test
    public void detailShowsFieldsSignaturePhotosAndCredentials() {
        String base = server.baseUrl();
        State.Cert c = new State.Cert();
        c.id = "1";
        c.userId = "1";
        c.certName = "安全员培训合格证";
        c.createDate = "2024-06-01 10:00:00";
        c.endDate = "2025-06-01 10:00:00";
        c.realname = "张安全";
        c.mobile = MOBILE;
        c.orgName = "安全生产培训中心";
        c.dptName = "";
        c.signImg = base + "static/sign.png";
        c.snapList = "[{\"snap\":\"" + base + "static/snap-1.png\"},{\"snap\":\"" + base + "static/snap-2.png\"}]";
        c.credentialsList = "[{\"id\":\"7\",\"type\":\"身份证\",\"img1\":\"" + base + "static/id-1.png\",\"img2\":\"" + base + "static/id-2.png\"}]";
        server.state.certs.add(c);
        login();
        CersActivity cers = start(CersActivity.class, titled(CersActivity.class, "证书"));
        waitRows(cers, 1);
        list(cers).performItemClick(null, 0, 0);
        Intent open = nextStarted(cers);
        assertStarted(CersDetailActivity.class, open);
        CersDetailActivity detail = follow(open);

        assertEquals("安全员培训合格证", text(detail, R.id.cerNameTv));
        // The stored timestamps are shown with the date part only.
        assertEquals("2024-06-01", text(detail, R.id.cerStartDateTv));
        assertEquals("2025-06-01", text(detail, R.id.cerEndDateTv));
        assertEquals("张安全", text(detail, R.id.realnameTv));
        // An empty department name is shown as 无.
        assertEquals("无", text(detail, R.id.deptNameTv));
        ImageView sign = detail.findViewById(R.id.signIv);
        waitUntil("signature", () -> sign.getDrawable() instanceof BitmapDrawable);

        AdapterView<?> auths = detail.findViewById(R.id.authsLv);
        assertEquals("身份证", ((UserAuthModel) auths.getAdapter().getItem(0)).getType());
        AdapterView<?> photos = detail.findViewById(R.id.photosGv);
        assertEquals(2, photos.getAdapter().getCount());
        // Tapping the second snap opens the preview with index 1 and the full URL list, whose
        // entry 1 is snap-2.
        photos.performItemClick(null, 1, 1);
        Intent preview = nextStarted(detail);
        assertStarted(PreviewActivity.class, preview);
        assertEquals(1, preview.getIntExtra("xx_key_door", -1));
        assertTrue(preview.getStringArrayListExtra("xx_key_intent").get(1).endsWith("static/snap-2.png"));
    }
}
