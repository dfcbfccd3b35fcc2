/*
 * Counts down a number of seconds and reports each tick to a TimerAction as whole seconds left,
 * then calls finish.
 */
package com.zentenia.ist.util;

import com.fennetro.core.util.CountDownTimer;

public class TimeCount extends CountDownTimer {
    private TimerAction action;

    public TimeCount(int second, TimerAction action) {
        super(second * 1000, 1000);
        this.action = action;
    }

    @Override
    public void onFinish() {
        if (action != null) {
            action.finish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (action != null) {
            // Rounds to the nearest second, e.g. 2,600 ms gives 3 and 2,400 ms gives 2.
            action.timing(Math.round((double) millisUntilFinished / 1000));
        }
    }

    public interface TimerAction {
        void timing(long second);

        void finish();
    }
}
