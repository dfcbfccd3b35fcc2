package com.fennetro.core.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fennetro.core.R;
import com.fennetro.core.widget.BottomBar;

import org.greenrobot.eventbus.EventBus;

/**
 * Main screen of tabs: the BottomBar shows each tab's fragment in R.id.containerLl. Subclasses add
 * their tabs in addTabs and end it with setup(), which shows the first tab. The screen is
 * registered with EventBus while it exists, so subclasses must declare an @Subscribe method.
 */
public abstract class BaseMainActivity extends BaseActivity {
    private BottomBar bottomBar;

    @Override
    public int create() {
        return R.layout.fennetro_main_activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        super.initView();
        bottomBar = (BottomBar) findViewById(R.id.bottomBar);
        addTabs(bottomBar);
    }

    protected abstract void addTabs(BottomBar bottomBar);

    protected void setup() {
        bottomBar.setup(getSupportFragmentManager());
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
