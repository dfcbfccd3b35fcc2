/*
 * Launches camera, picker, gallery and preview screens. Each permission-gated method asks
 * RxPermissions for the listed permissions and acts only when the emitted Boolean is true, which
 * the library emits when every requested permission is granted; on denial nothing happens. Results
 * return to the caller's onActivityResult under request codes 5 (options picker), 2 (camera) and 3
 * (image selector), which the calling Activity must match. The extras "xx_key_intent" and
 * "xx_key_door" carry different payloads per screen: option or URL lists, and a door value or
 * start position.
 */
package com.fennetro.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.fennetro.core.activity.CamereActivity;
import com.fennetro.core.activity.picker.PickerActivity;
import com.fennetro.core.activity.preview.PreviewActivity;
import com.fennetro.core.base.BaseConstant;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;

import rx.functions.Action1;

public class Tool implements BaseConstant {

  public static void showTakePhoto(final Activity context) {
    RxPermissions rxPermission = new RxPermissions(context);
    rxPermission.request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Action1<Boolean>() {
      @Override public void call(Boolean aBoolean) {
        if (aBoolean) {
          final String[] options = { "拍照", "从手机相册选择" };
          Intent intent = new Intent(context, PickerActivity.class);
          intent.putExtra("xx_key_intent", options);
          context.startActivityForResult(intent, 5);
        }
      }
    });
  }

  /**
   * door is passed through to CamereActivity unchanged under "xx_key_door".
   */
  public static void camera(final Activity context, final int door) {
    RxPermissions rxPermission = new RxPermissions(context);
    rxPermission.request("android.permission.CAMERA", "android.permission.RECORD_AUDIO",
        "android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Action1<Boolean>() {
      @Override public void call(Boolean aBoolean) {
        if (aBoolean) {
          Intent intent = new Intent(context, CamereActivity.class);
          intent.putExtra("xx_key_door", door);
          context.startActivityForResult(intent, 2);
        }
      }
    });
  }

  /**
   * With maxCount of 1 the selector runs in single mode and selects is ignored; otherwise selects
   * pre-marks images and caps the selection at maxCount.
   */
  public static void gallery(final Activity context, final int maxCount,
      final ArrayList<String> selects) {
    RxPermissions rxPermission = new RxPermissions(context);
    rxPermission.request("android.permission.READ_EXTERNAL_STORAGE",
        "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Action1<Boolean>() {
      @Override public void call(Boolean aBoolean) {
        if (aBoolean) {
          if (maxCount == 1) {
            ImageSelector.builder()
                .useCamera(true)
                .setCrop(false)
                .setSingle(true)
                .setViewImage(true)
                .start(context, 3);
          } else {
            ImageSelector.builder()
                .useCamera(true)
                .setSingle(false)
                .setMaxSelectCount(maxCount)
                .setSelected(selects)
                .setViewImage(true)
                .start(context, 3);
          }
        }
      }
    });
  }

  public static void gallery(final Activity context) {
    gallery(context, 1, null);
  }

  /**
   * Does nothing for a null or empty list, and context must be an Activity because of the cast for
   * startActivityForResult.
   */
  public static void showPicker(Context context, ArrayList pickers, int requestCode) {
    if (pickers == null || pickers.isEmpty()) {
      return;
    }

    Intent intent = new Intent(context, PickerActivity.class);
    intent.putExtra("xx_key_intent", pickers);
    ((Activity) context).startActivityForResult(intent, requestCode);
  }

  public static void preview(Context context, String url) {
    ArrayList<String> urlList = new ArrayList<>();
    urlList.add(url);
    Intent intent = new Intent(context, PreviewActivity.class);
    intent.putExtra("xx_key_intent", urlList);

    context.startActivity(intent);
  }

  /**
   * position is sent under "xx_key_door" as the preview's starting index into urlList.
   */
  public static void preview(Context context, ArrayList<String> urlList, int position) {
    Intent intent = new Intent(context, PreviewActivity.class);
    intent.putExtra("xx_key_intent", urlList);
    intent.putExtra("xx_key_door", position);

    context.startActivity(intent);
  }
}
