/*
 * A verification-code button that, once started, counts down 60 seconds, showing the seconds left
 * and staying disabled until the count ends. Enabling and disabling also swap its text color and
 * background, so the countdown's calls to setEnabled restyle it. The inner timer works on the
 * button's own text, state and the isTime flag.
 */
package com.zentenia.ist.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.Gravity;

import com.fennetro.core.util.CountDownTimer;
import com.fennetro.core.util.DeviceUtil;
import com.fennetro.core.util.ResourceUtil;
import com.zentenia.ist.R;

public class TimeButton extends AppCompatButton {
    private TimeCount timeCount;
    /**
     * True from the first tick until finish; start does nothing while it is set, so a running
     * countdown is not restarted.
     */
    private boolean isTime;

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setBackgroundResource(R.drawable.time_accent_btn);
        setTextColor(ResourceUtil.getColor(android.R.color.white));
        setGravity(Gravity.CENTER);
        setMinHeight(DeviceUtil.dp2px(44.0F));
        setMinWidth(DeviceUtil.dp2px(90.0F));
        setTextSize(14);
        setText("获取验证码");
        // 60,000 ms total with a 1,000 ms interval, so about 60 ticks.
        timeCount = new TimeCount(60000, 1000);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Restyles on each call, so every tick repaints the disabled look.
        if (enabled) {
            setTextColor(ResourceUtil.getColor(android.R.color.white));
            setBackgroundResource(R.drawable.time_accent_btn);
        } else {
            setTextColor(Color.parseColor("#2C303B"));
            setBackgroundResource(R.drawable.time_gray_btn);
        }
    }

    public void start() {
        if (!isTime) {
            timeCount.start();
        }
    }

    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Clears the flag before re-enabling so the next start is accepted.
            isTime = false;
            setText("获取验证码");
            setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isTime = true;
            // Rounds to whole seconds, e.g. 59,600 ms shows "60s".
            setText(Math.round((double) millisUntilFinished / 1000) + "s");
            setEnabled(false);
        }
    }
}
