/*
 * Shows short toasts for text or string resource ids; the overloads without a context use
 * BaseApp.context.
 */
package com.fennetro.core.util;

import android.content.Context;
import android.widget.Toast;

import com.fennetro.core.base.BaseApp;

public class ToastUtil {

  public static void show(Context context, String msg) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }

  public static void show(String msg) {
    show(BaseApp.context, msg);
  }

  public static void show(Context context, int msg) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
  }

  public static void show(int msg) {
    show(BaseApp.context, msg);
  }
}
