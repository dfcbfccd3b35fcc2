// Stand-in for the Novate HTTP client (com.tamic.novate): subscriber whose errors arrive as a coded Throwable.
package com.tamic.novate;

import android.content.Context;

import com.tamic.novate.exception.NovateException;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    protected Context context;

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    public abstract void onError(com.tamic.novate.Throwable e);

    @Override
    public void onError(java.lang.Throwable e) {
        onError(NovateException.handleException(e));
    }
}
