/*
 * Splash ad screen that shows the ads handed over by the launcher as a banner, with a countdown
 * skip button. A banner tap, the skip button or the end of the countdown each open MainActivity
 * and finish this screen. A banner tap also opens that ad's content. The timer is cancelled on
 * skip and again in onDestroy, so it cannot fire after the screen has gone.
 */
package com.zentenia.ist.activity.set;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.BarUtil;
import com.fennetro.core.widget.banner.Banner;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.global.GlobalUtil;
import com.zentenia.ist.model.AdvertisingModel;
import com.zentenia.ist.util.TimeCount;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告启动界面
 */
public class ADActivity extends XActivity {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.jumpBtn)
    TextView jumpBtn;

    private TimeCount timeCount;

    @Override
    public int create() {
        return R.layout.ad_activity;
    }

    @Override
    public void initView() {
        super.initView();

        BarUtil.setStatusBar(self(), false, false);

        // Banner positions index into this list, so it must stay in the same order as bannerUrls
        // built below.
        final List<AdvertisingModel> bannerList = getParcelableList();

        banner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        banner.setOnItemListener(new IClick<String>() {
            @Override
            public void onClick(View view, String url, int position) {
                goNext(MainActivity.class, null);

                // position maps back to the ad because bannerUrls was built from bannerList in the
                // same order. adType 0 opens web content and 1 opens rich content. Any other type
                // only leads to MainActivity.
                AdvertisingModel ad = bannerList.get(position);
                if (ad.getAdType() == 0) { // 普通网页
                    GlobalUtil.web(self(), ad.getTitle(), ad.getAdContent());
                } else if (ad.getAdType() == 1) {
                    GlobalUtil.rich(self(), ad.getTitle(), ad.getAdContent());
                }

                finish();
            }
        });

        // One image URL per ad, kept in list order so click positions line up.
        List<String> bannerUrls = new ArrayList<>();
        for (AdvertisingModel ad : bannerList) {
            bannerUrls.add(ad.getAdImg());
        }
        banner.show(bannerUrls);
    }

    @Override
    public void loadData(boolean isMore) {
        super.loadData(isMore);

        // The countdown starts at 6 and rewrites the skip label with the remaining seconds. When
        // it ends, it takes the same path as a manual skip.
        timeCount = new TimeCount(6, new TimeCount.TimerAction() {
            @Override
            public void timing(long second) {
                jumpBtn.setText("跳过广告 " + second);
            }

            @Override
            public void finish() {
                onJumpClick();
            }
        });
        timeCount.start();
    }

    @OnClick(R.id.jumpBtn)
    void onJumpClick() {
        goNext(MainActivity.class, null);

        finish();

        // timeCount is only set in loadData, so a tap before that finds it null.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also cancels the timer for exits that bypass onJumpClick, such as the back key.
        if (timeCount != null) {
            timeCount.cancel();
        }
    }
}
