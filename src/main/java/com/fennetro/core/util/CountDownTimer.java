package com.fennetro.core.util;

/**
 * The platform countdown: onTick every countDownInterval ms, onFinish after millisInFuture ms.
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
