/*
 * Splash screen that requests runtime permissions and then routes by login state. A logged-in user
 * triggers an ad fetch: a non-empty list opens ADActivity with that list, while a null or empty
 * list or a failed request opens MainActivity. A logged-out user goes to LoginActivity. Every
 * route runs on a single-thread executor after a one-second sleep, and onDestroy shuts that
 * executor down.
 */
package com.zentenia.ist.activity.set;

import android.Manifest;
import android.content.Intent;

import com.fennetro.core.util.BarUtil;
import com.fennetro.core.util.ThreadFactoryBuilder;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.zentenia.ist.R;
import com.zentenia.ist.activity.MainActivity;
import com.zentenia.ist.app.XActivity;
import com.zentenia.ist.app.XAppData;
import com.zentenia.ist.app.XCallBack;
import com.zentenia.ist.model.AdvertisingModel;
import com.zentenia.ist.net.api.AdvertisingApi;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class LaunchActivity extends XActivity {

    /**
     * Created in loadData. goLogin, goMain and goAd all assume it already exists.
     */
    private ExecutorService thread;

    @Override
    public int create() {
        return R.layout.launch_activity;
    }

    @Override
    public void initView() {
        super.initView();

        BarUtil.setStatusBar(self(), false, false);
    }

    @Override
    public void loadData(boolean isLoadMore) {
        super.loadData(isLoadMore);

        // One thread with a queue of at most 1024 tasks. Under DiscardPolicy, a task handed in
        // after shutdown is dropped, so an answer that arrives after the splash is gone opens
        // nothing.
        thread = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1024), new ThreadFactoryBuilder(), new ThreadPoolExecutor.DiscardPolicy());

        // RxPermissions emits one combined Boolean for all the listed permissions, so call runs
        // once.
        RxPermissions rxPermission = new RxPermissions(self()); // 权限
        rxPermission.request(
                // 定位
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                // 读写ｓｄ卡
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                // 相机
                Manifest.permission.CAMERA,
                // 电话
                Manifest.permission.READ_PHONE_STATE
        ).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean granted) {
                // The granted flag is not read, so routing happens whether or not permissions were
                // given.
                if (XAppData.getInstance().isLogin()) {
                    getAdvertisings();
                } else {
                    goLogin();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (thread != null && !thread.isShutdown()) {
            thread.shutdownNow();
        }
        super.onDestroy();
    }

    private void getAdvertisings() {
        // Any error goes to main, so a failed ad fetch never stalls startup. complete is left
        // empty so the base complete handling is skipped.
        AdvertisingApi.getAdvertisings(3, new XCallBack<ArrayList<AdvertisingModel>>(self()) {
            @Override
            public void success(String code, String msg, ArrayList<AdvertisingModel> response, String originalResponse) {
                super.success(code, msg, response, originalResponse);

                // A null or empty ad list skips the ad screen entirely.
                if (response == null || response.isEmpty()) {
                    goMain();
                } else {
                    goAd(response);
                }
            }

            @Override
            public void error(String code, String msg) {
                goMain();
            }

            @Override
            public void complete() {
            }
        });
    }

    private void goLogin() {
        thread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sleeps on the executor thread before leaving. If shutdownNow interrupts the
                    // sleep, the catch block runs and the navigation is skipped.
                    Thread.sleep(1000);
                    goNext(LoginActivity.class, null);

                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void goMain() {
        thread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    goNext(MainActivity.class, null);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void goAd(final ArrayList<AdvertisingModel> adList) {
        thread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    Intent intent = new Intent();
                    // The whole ArrayList goes under "xx_key_intent", and ADActivity builds its
                    // banner from that list.
                    intent.putExtra("xx_key_intent", adList);

                    goNext(ADActivity.class, intent);

                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
