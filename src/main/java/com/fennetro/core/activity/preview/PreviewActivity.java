/*
 * Pages through images whose URLs arrive as a string list in the intent, one PreviewFrag per URL,
 * starting at the index returned by getDoor(). When there is more than one image, countTv shows
 * the one-based page over the total and is updated on each page change.
 */
package com.fennetro.core.activity.preview;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.fennetro.core.R;
import com.fennetro.core.base.BaseActivity;
import com.fennetro.core.base.BaseTabAdapter;

import java.util.ArrayList;
import java.util.List;

public class PreviewActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.countTv)
    TextView countTv;
    private List<String> urlList;

    @Override
    public int create() {
        return R.layout.fennetro_preview_activity;
    }

    @Override
    public void initView() {
        super.initView();
        urlList = getIntent().getStringArrayListExtra("xx_key_intent");
        if (!urlList.isEmpty()) {
            // Titles stay null; the array only matches the page count that BaseTabAdapter
            // receives.
            String[] titles = new String[urlList.size()];
            ArrayList<Fragment> fragList = new ArrayList<>();
            for (String url : urlList) {
                fragList.add(initFrag(url));
            }
            BaseTabAdapter tabAdapter = new BaseTabAdapter(getSupportFragmentManager(), fragList, titles);
            viewPager.setAdapter(tabAdapter);
            viewPager.setCurrentItem(getDoor());
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // A single image shows no counter; for example three URLs and page index 1
                    // give 2/3.
                    if (urlList.size() > 1) {
                        countTv.setText((position + 1) + "/" + urlList.size());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The listener was added after setCurrentItem, so it never saw the start page; the
            // counter is filled here once.
            if (urlList.size() > 1) {
                countTv.setText((getDoor() + 1) + "/" + urlList.size());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // If the normal dispatch throws a RuntimeException, the trace is printed and the event is
        // reported as handled (true) instead of ending the activity.
        boolean flag = true;
        try {
            flag = super.dispatchTouchEvent(ev);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return flag;
    }

    private Fragment initFrag(String image) {
        // Each fragment gets its URL under xx_key_intent, the same key PreviewFrag reads it back
        // from.
        Bundle bundle = new Bundle();
        bundle.putString("xx_key_intent", image);
        PreviewFrag previewFrag = new PreviewFrag();
        previewFrag.setArguments(bundle);
        return previewFrag;
    }
}
