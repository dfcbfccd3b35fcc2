/*
 * Main screen that builds four bottom tabs from an asset JSON file, closes on a LogoutEvent, and
 * asks the server for the current app version on each data load. When compareVersion finds the
 * installed version lower than the server's, it shows an update dialog whose positive button opens
 * the returned URL with ACTION_VIEW. A forced update also wires the negative button to post a
 * LogoutEvent, open LoginActivity and finish. onLogoutEvent, when this activity is registered with
 * EventBus, clears the login flag in XAppData and closes the screen.
 */
package com.zentenia.ist.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fennetro.core.base.BaseMainActivity;
import com.fennetro.core.bean.BottomBean;
import com.fennetro.core.dialog.DialogManager;
import com.fennetro.core.eventbus.LogoutEvent;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.DeviceUtil;
import com.fennetro.core.util.StringUtil;
import com.fennetro.core.widget.BottomBar;
import com.zentenia.ist.activity.exam.ExamFrag;
import com.zentenia.ist.activity.my.MyFrag;
import com.zentenia.ist.activity.news.NewsFrag;
import com.zentenia.ist.activity.set.LoginActivity;
import com.zentenia.ist.activity.train.TrainFrag;
import com.zentenia.ist.app.XAppData;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.model.AppVersionModel;
import com.zentenia.ist.net.api.UserApi;

import java.math.BigInteger;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MainActivity extends BaseMainActivity {

    @Override
    protected void addTabs(BottomBar bottomBar) {
        // bottom_bar.json must list at least four entries in tab order, because list indexes 0 to
        // 3 pick the bar item for each fragment; fewer entries make get throw
        // IndexOutOfBoundsException.
        String bottomBarJson = StringUtil.getAssetsJson(self(), "bottom_bar.json");
        List<BottomBean> bottoms = new Gson().fromJson(bottomBarJson, new TypeToken<List<BottomBean>>() {
        }.getType());

        bottomBar.addTab(bottoms.get(0), new NewsFrag());
        bottomBar.addTab(bottoms.get(1), new TrainFrag());
        bottomBar.addTab(bottoms.get(2), new ExamFrag());
        bottomBar.addTab(bottoms.get(3), new MyFrag());

        // setup runs only after all four tabs have been added.
        setup();
    }

    @Subscribe
    public void onLogoutEvent(LogoutEvent event) {
        // The login flag is cleared before this screen closes.
        XAppData.getInstance().setLogin(false);
        finish();
    }

    @Override
    public void loadData(boolean isMore) {
        super.loadData(isMore);

        XCallBack<AppVersionModel> appVersionModelXCallBack = new XCallBack<AppVersionModel>(
                self(), true) {
            @Override
            public void success(String code, String msg, AppVersionModel response,
                                String originalResponse) {
                super.success(code, msg, response, originalResponse);
                if (response != null) {
                    // The installed version name is the left operand, so a negative result means
                    // the server has a newer version.
                    String appVersion = DeviceUtil.getVersionName();
                    // Compared part by part, so "1.9" against "1.10" is negative and a dialog
                    // shows, while equal names show nothing.
                    if (compareVersion(appVersion, response.getVersion()) < 0) {
                        // isForce chooses between the two dialogs; only the forced one sets a
                        // negative listener.
                        if (response.isForce()) {
                            DialogManager.buildMessage(self())
                                    .setMessage("您的版本太低，请更新")
                                    .setPositive("更新")
                                    .setNegativeListener(new IClick<String>() {
                                        @Override
                                        public void onClick(View view, String data, int position) {
                                            // Declining a forced update logs the user out: the
                                            // event goes to every LogoutEvent subscriber, then
                                            // LoginActivity opens and this screen finishes.
                                            EventBus.getDefault().post(new LogoutEvent(true));
                                            goNext(LoginActivity.class, null);
                                            finish();
                                        }
                                    })
                                    .setPositiveListener(new IClick<String>() {
                                        @Override
                                        public void onClick(View view, String data, int position) {
                                            // Hands the server's URL to whichever app handles
                                            // ACTION_VIEW for it; the same steps appear in the
                                            // optional-update dialog.
                                            Uri uri = Uri.parse(response.getUrl());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }
                                    })
                                    .show();
                        } else {
                            DialogManager.buildMessage(self())
                                    .setMessage("发现新版本，请及时更新")
                                    .setPositive("更新")
                                    .setPositiveListener(new IClick<String>() {
                                        @Override
                                        public void onClick(View view, String data, int position) {
                                            Uri uri = Uri.parse(response.getUrl());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }
                                    })
                                    .show();
                        }
                    }
                }
            }
        };
        UserApi.getAppVersion(appVersionModelXCallBack);
    }

    /**
     * Compares dotted versions part by part: parts made of digits as numbers, so "10" is above
     * "9", and any other part as text. A missing part counts as "0".
     */
    private static int compareVersion(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int result = 0;
        // The loop stops at the first part that differs. For example, "2.0" against "2" pads the
        // second to "2","0" and returns 0, while "1.2a" against "1.10" compares "2a" with "10" as
        // text and gives a positive result, because '2' sorts after '1'.
        for (int i = 0; result == 0 && i < Math.max(parts1.length, parts2.length); i++) {
            String part1 = i < parts1.length ? parts1[i] : "0";
            String part2 = i < parts2.length ? parts2[i] : "0";
            // BigInteger keeps digit runs too long for int or long from overflowing; the numeric
            // path is taken only when both parts are all digits.
            result = part1.matches("\\d+") && part2.matches("\\d+")
                    ? new BigInteger(part1).compareTo(new BigInteger(part2)) : part1.compareTo(part2);
        }
        return result;
    }

}
