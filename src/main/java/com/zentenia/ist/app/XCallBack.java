package com.zentenia.ist.app;

import android.content.Context;
import android.text.TextUtils;

import com.fennetro.core.dialog.DialogProgress;
import com.fennetro.core.net.NetCallBack;
import com.fennetro.core.util.ToastUtil;

/**
 * The app's request callback. With showProgress the progress dialog opens on start; complete and
 * error close it, and error toasts the message. Both success methods do nothing by default.
 */
public class XCallBack<T> implements NetCallBack<T> {

    private Context context;
    private boolean showProgress;

    public XCallBack(Context context) {
        this(context, false);
    }

    public XCallBack(Context context, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
    }

    @Override
    public boolean original(String rsp) {
        return false;
    }

    @Override
    public void start() {
        if (showProgress) {
            DialogProgress.show(context);
        }
    }

    @Override
    public void complete() {
        DialogProgress.cancel();
    }

    @Override
    public void success(String code, String msg, T data, String rsp) {
    }

    @Override
    public void success(String code, String msg, String rsp) {
    }

    @Override
    public void error(String code, String msg) {
        DialogProgress.cancel();
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.show(msg);
        }
    }
}
