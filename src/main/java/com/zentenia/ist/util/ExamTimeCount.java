/*
 * Counts down an exam's length in whole minutes and reports the time left to a TimerAction as a
 * formatted "mm:ss" text after a fixed prefix, then passes a fixed message when the base timer
 * finishes. Minutes are zero-padded to two digits only; 100 minutes or more show three digits.
 */
package com.zentenia.ist.util;

import com.fennetro.core.util.CountDownTimer;

public class ExamTimeCount extends CountDownTimer {
    private TimerAction action;

    public ExamTimeCount(long minute, TimerAction action) {
        // Minutes become milliseconds with a 1000 ms tick interval, e.g. 45 minutes gives 60 * 45
        // * 1000 = 2,700,000 ms.
        super(60 * minute * 1000, 1000);
        this.action = action;
    }

    @Override
    public void onFinish() {
        if (action != null) {
            action.finish("考试结束");
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String time = "倒计时 ";
        long minute = millisUntilFinished / (60 * 1000);
        if (minute < 10) {
            time = time + "0" + minute;
        } else {
            time = time + minute;
        }
        // The remainder after whole minutes gives seconds, e.g. 125,500 ms leaves 5,500 ms, so 5 s
        // and the text ends "02:05".
        long second = millisUntilFinished % (60 * 1000) / 1000;
        if (second < 10) {
            time = time + ":0" + second;
        } else {
            time = time + ":" + second;
        }
        if (action != null) {
            action.timing(time);
        }
    }

    public interface TimerAction {
        void timing(String time);

        void finish(String time);
    }
}
